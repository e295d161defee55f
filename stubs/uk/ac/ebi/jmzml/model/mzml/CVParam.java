/*
 * Stands in for uk.ac.ebi.jmzml.model.mzml.CVParam (the jmzML library, not served by Maven Central):
 * one controlled-vocabulary parameter of an mzML element, with the members MZMLParser calls.
 */
package uk.ac.ebi.jmzml.model.mzml;

public class CVParam {

    private String itsAccession;
    private String itsName;
    private String itsValue;

    public CVParam(String theAccession, String theName, String theValue) {
        itsAccession = theAccession;
        itsName = theName;
        itsValue = theValue;
    }

    public String getAccession() {
        return itsAccession;
    }

    public String getName() {
        return itsName;
    }

    public String getValue() {
        return itsValue;
    }
}
