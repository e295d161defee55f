package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This is Bean class for AgilentCEFPeptideModification.
 * 
 *  
 */
public class AgilentCEFPeptideModification extends PeptideModification implements Serializable {
	
    /**
     * ModPosition 
     */
    private String itsModPosition = ""; 
    
    /**
     * function for setModPosition.
     * 
     * @param theModPosition Modification Position 
     */
    public void setModPosition(String theModPosition) {
        // The value is stored as given, with no parsing or check; null replaces the empty-string
        // default.
        itsModPosition = theModPosition;
    }
    
    /**
     * function for getModPosition 
     * 
     * @return String itsModPosition
     */
    public String getModPosition() {
        return itsModPosition;
    }    
    
     
}
