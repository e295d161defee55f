package com.braderen.glycomics.data;

import com.braderen.product.data.IAppParameters;

import java.io.Serializable;

/**
 * This class contains C Terminal Fragment info, ordered by m/z.
 * 
 */
public class CTerminalFragmentInfo implements Serializable, Comparable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible as long as the fields do not
     * change in an incompatible way.
     */
    static final long serialVersionUID = -3689188493892830248L;

    /**
     * itsFragmentName String 
     */
    private String itsFragmentName = null;

    /**
     * itsFragMbyZ  double 
     */
    private double itsFragMbyZ = -1;

    /**
     * itsFragMass  double
     */
    private double itsFragMass = -1;

    /**
     * itsClvgeType
     */
    private int itsClvgeType = -1;
    
    /**
     * itsAminoAcidLoss
     */
    private String itsAminoAcidLoss = "";
    
     /**
     * getter function for ItsFragmentName
     * 
     * @return String value for itsFragmentName
     */
    public String getFragmentName() {
        return itsFragmentName;
    }

    /**
     * Setter function for ItsFragmentName
     * 
     * @param theFragmentName  FragmentName
     */ 
    public void setFragmentName(String theFragmentName) {
        itsFragmentName = theFragmentName;
    }

   /**
    * getter function for ItsFragMbyZ
    * 
    * @return double value for ItsFragMbyZ
    */
    public double getFragMbyZ() {
        return itsFragMbyZ;
    }

   /**
    * setter function for ItsFragMbyZ
    * 
    * @param theFragMbyZ FragMbyZ
    */
    public void setFragMbyZ(double theFragMbyZ) {
        itsFragMbyZ = theFragMbyZ;
    }

    /**
     * getFragMass
     * 
     * @return double value for ItsFragMass
     */
    public double getFragMass() {
        return itsFragMass;
    }

   /**
    * setFragMass
    * 
    * @param theFragMass FragMass
    */
    public void setFragMass(double theFragMass) {
        itsFragMass = theFragMass;
    }

   /** 
    * toString Method 
    * 
    * @return String value of fragments
    */
   public String toString() {
        // Mass and m/z are printed using the shared default decimal format, so the text is rounded
        // to that format's precision.
        String aStr = "\nitsFragmentName : " + itsFragmentName + "\n" + " itsFragMass: "
                + IAppParameters.DEFAULT_DECIMAL_FORMAT.format(itsFragMass) + "\n"
                + " itsFragMbyZ: " + IAppParameters.DEFAULT_DECIMAL_FORMAT.format(itsFragMbyZ)
                + "\n";

        return aStr;
    }

    /**
     * ClvgeType
     * 
     * @return int value for ItsClvgeType
     */
    public int getClvgeType() {
        return itsClvgeType;
    }

    /**
     * setClvgeType
     * 
     * @param theClvgeType ClvgeType
     */
    public void setClvgeType(int theClvgeType) {
        itsClvgeType = theClvgeType;
    }
    
    /**
     * getAminoAcidLoss
     * 
     * @return  String
     */
    public String getAminoAcidLoss() {
        return itsAminoAcidLoss;
    }

    /**
     * setAminoAcidLoss
     * 
     * @param theAminoAcidLoss AminoAcidLoss
     */
    public void setAminoAcidLoss(String theAminoAcidLoss) {
        itsAminoAcidLoss = theAminoAcidLoss;
    }
    
    /**
     * compareTo
     * 
     * @param obj Object
     * 
     * @return int value
     */ 
    public int compareTo(Object obj) {
        // Ordering uses only m/z. A non-fragment object compares as equal (0), and null also
        // returns 0 instead of throwing, so this ordering does not agree with equals.
        if (obj instanceof CTerminalFragmentInfo) {
            CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo) obj;
            // Plain comparisons treat NaN as equal to every value, which breaks the ordering if
            // NaN is present.
            if (itsFragMbyZ > aCTerminalFragmentInfo.getFragMbyZ()) {
                return 1;
            } else if (itsFragMbyZ < aCTerminalFragmentInfo.getFragMbyZ()) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

}
