/*
 * Holds a protein's id, source and classification as strings, all null until set.
 */
package com.braderen.glycomics.data;

public class ProteinInfo {
    /**
     * The fields are package-private, so classes in this package can bypass the setters.
     */
    String itsProteinId;
    String itsSource;
    String itsClassification;

    /**
     * itsProtein Id
     * @return
     */
    public String getProteinId() {
        return itsProteinId;
    }

    public void setProteinId(String theProteinId) {
        this.itsProteinId = theProteinId;
    }
    /**
     * itsProtein Source
     * @return
     */
    public String getSource() {
        return itsSource;
    }

    public void setSource(String theSource) {
        this.itsSource = theSource;
    }
    /**
     * itsProtein Classification
     * @return
     */
    public String getClassification() {
        return itsClassification;
    }

    public void setClassification(String theClassification) {
        this.itsClassification = theClassification;
    }

    @Override
    public String toString(){
        // Prints the id, classification and then source, one per line; unset values print as null.
        return "ProteinId  : "+itsProteinId+"\n Classification  : "+itsClassification+"\n Source  : "+itsSource;
    }
}
