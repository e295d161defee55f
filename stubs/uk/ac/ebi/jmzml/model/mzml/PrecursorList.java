/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.PrecursorList (the jmzML library, not served by Maven
 * Central): the precursorList element of a spectrum.
 */
package uk.ac.ebi.jmzml.model.mzml;

import java.util.ArrayList;
import java.util.List;

public class PrecursorList {

    private List<Precursor> itsPrecursor = new ArrayList<Precursor>();

    public List<Precursor> getPrecursor() {
        return itsPrecursor;
    }

    public Integer getCount() {
        return Integer.valueOf(itsPrecursor.size());
    }
}
