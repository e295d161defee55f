/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.BinaryDataArrayList (the jmzML library, not served by Maven
 * Central): the binaryDataArrayList element of a spectrum.
 */
package uk.ac.ebi.jmzml.model.mzml;

import java.util.ArrayList;
import java.util.List;

public class BinaryDataArrayList {

    private List<BinaryDataArray> itsBinaryDataArray = new ArrayList<BinaryDataArray>();

    public List<BinaryDataArray> getBinaryDataArray() {
        return itsBinaryDataArray;
    }

    public Integer getCount() {
        return Integer.valueOf(itsBinaryDataArray.size());
    }
}
