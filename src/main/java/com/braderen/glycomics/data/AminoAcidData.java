package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This class contains the information about AmimoAcid. 
 * 
 */
public class  AminoAcidData implements Serializable{
    
    /**
     * A fixed serialVersionUID keeps serialized instances compatible as long as the fields do not
     * change in an incompatible way.
     */
    static final long serialVersionUID = -8462384928232262119L;
    /**
     * instance of itsAminoAcidName for set.
     * get Values of String data type
     */
    private String itsAminoAcidName = "";
    
    /**
     * itsThreeCodeName instance of string data type.
     */
    private String itsThreeCodeName = "";
    
    /**
     * itsOneCodeName instance of string data type.
     */
    private String itsOneCodeName  = "";
    
    /**
     * itsAminoAcidMass instance of double data type.
     */
    private double itsAminoAcidMass = 0.0;
    
    /**
     * Getter function.
     *
     * @return  returns itsAminoAcidName name
     */
    public String getAminoAcidName() {
        return itsAminoAcidName;
    }
    
    /**
     * Setter function .
     * 
     * @param theAminoAcidName to set value into itsAminoAcidName.
     */
    public void setAminoAcidName(String theAminoAcidName) {
        // Names start as empty strings, not null, but a null passed in here is stored as given.
        itsAminoAcidName = theAminoAcidName;
    }
    
    /**
     * Getter function .
     * 
     * @return  Value returned when getThreeCodeName is called.
     */
    public String getThreeCodeName() {
        return itsThreeCodeName;
    }
    
    /**
     * Setter function .
     * 
     * @param theThreeCodeName to set value into itsThreeCodeName.
     */
    public void setThreeCodeName(String theThreeCodeName) {
        itsThreeCodeName = theThreeCodeName;
    }
    
    /**
     * Getter function.
     * 
     * @return Value returned when getOneCodeName is called.
     */
    public String getOneCodeName() {
        return itsOneCodeName ;
    }
    
    /**
     * Setter Function.
     * 
     * @param theOneCodeName to set value into itsOneCodeName.
     */
    public void setOneCodeName(String theOneCodeName) {
        itsOneCodeName = theOneCodeName;
    }
    
    /**
     * Getter function.
     * 
     * @return Value returned when getAminoAcidMass is called.
     */
    public double getAminoAcidMass() {
        return itsAminoAcidMass;
    }
    
    /**
     * Setter function.
     * 
     * @param theAminoAcidMass to set value into itsAminoAcidMass.
     */
    public void setAminoAcidMass(double theAminoAcidMass) {
        // The mass defaults to 0.0, so a mass that was never set cannot be told apart from a real
        // value of 0.0.
        itsAminoAcidMass = theAminoAcidMass;
    }

    
}
