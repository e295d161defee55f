/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.SelectedIonList (the jmzML library, not served by Maven
 * Central): the selectedIonList of a precursor; each selectedIon is a ParamGroup ("selected ion m/z",
 * "charge state" ...).
 */
package uk.ac.ebi.jmzml.model.mzml;

import java.util.ArrayList;
import java.util.List;

public class SelectedIonList {

    private List<ParamGroup> itsSelectedIon = new ArrayList<ParamGroup>();

    public List<ParamGroup> getSelectedIon() {
        return itsSelectedIon;
    }

    public Integer getCount() {
        return Integer.valueOf(itsSelectedIon.size());
    }
}
