package com.braderen.glycomics.data;

/**
 * Holds one functional node record: numeric id and type, full and abbreviated names, and mass.
 */
public class FuncNodeInfo {


    private int itsFuncNodeID;          // ID for the Func Node
    /**
     * Both names start as empty strings, so an unset name prints as nothing rather than null;
     * setters accept null and store it as given.
     */
    private String itsFuncNodeName = "";        // Name of the FUNCtional NODE   ex : N { Asparagine} or Asn
    private String itsFuncNodeAbbrName = "";        // This is the Abbr name for the Func Node eg. Asn -> N
    /**
     * Type and id default to 0 and mass to 0.0 until set.
     */
    private int itsFuncNodeType;        // The type of FUNCtional NODE

    private double itsMass;



    public void setFuncNodeID(int theFuncNodeID) {
        itsFuncNodeID = theFuncNodeID;
    }


    public int getFuncNodeID() {
        return itsFuncNodeID;
    }


    public void setFuncNodeName(String theFuncNodeName) {
        itsFuncNodeName = theFuncNodeName;
    }



    public String getFuncNodeName() {
        return itsFuncNodeName;
    }


    public void setFuncNodeAbbrName(String theFuncNodeAbbrName) {
        itsFuncNodeAbbrName = theFuncNodeAbbrName;
    }



    public String getFuncNodeAbbrName() {
        return itsFuncNodeAbbrName;
    }



    public void setFuncNodeType(int theFuncNodeType) {
        itsFuncNodeType = theFuncNodeType;
    }



    public int getFuncNodeType() {
        return itsFuncNodeType;
    }



    public double getMass() {
        return itsMass;
    }



    public void setMass(double theMass) {
        itsMass = theMass;
    }


    /**
     * The fields are joined with no separator before the name labels, so the id runs straight into
     * "FuncNode Name".
     */
    @Override
    public String toString() {
        //CHECKSTYLE:OFF
        final String aStr = "FuncNode ID : " + itsFuncNodeID + "FuncNode Name : " + itsFuncNodeName + "FuncNode ABBR Name : " + itsFuncNodeAbbrName + " FuncNode Type : " + itsFuncNodeType;
        //CHECKSTYLE:ON
        return aStr;
    }
}
