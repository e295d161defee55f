/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.Precursor (the jmzML library, not served by Maven Central):
 * one precursor element with its selected ion list.
 */
package uk.ac.ebi.jmzml.model.mzml;

public class Precursor {

    private SelectedIonList itsSelectedIonList;

    public SelectedIonList getSelectedIonList() {
        return itsSelectedIonList;
    }

    public void setSelectedIonList(SelectedIonList theSelectedIonList) {
        itsSelectedIonList = theSelectedIonList;
    }
}
