/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.ScanList (the jmzML library, not served by Maven Central):
 * the scanList element of a spectrum.
 */
package uk.ac.ebi.jmzml.model.mzml;

import java.util.ArrayList;
import java.util.List;

public class ScanList extends ParamGroup {

    private List<Scan> itsScan = new ArrayList<Scan>();

    public List<Scan> getScan() {
        return itsScan;
    }

    public Integer getCount() {
        return Integer.valueOf(itsScan.size());
    }
}
