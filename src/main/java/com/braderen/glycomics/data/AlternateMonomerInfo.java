package com.braderen.glycomics.data;

/**
 * This class represents the information about Alternate Monomers. The column
 * names, data types, and descriptions of the table is given below:
 * 
 * <p>
 * <b>Column Name        Description</b><br>
 * AltMonomerName           Alternate Monomer Name<br>
 * MonomerID             Monomer Id of particular monomer<br>
 * MonomerName           Monomer Name of particular monomer<br>
 * SNO                   Serial No<br>
 * <p>
 * 
 */
public class AlternateMonomerInfo{
    /**
    * Serial No.
    */
    private int itsSNO;
    
    /**
    * Alternate Monomer Name.
    */
    private String itsAltMonomerName = "";
    
    /**
    * MonomerID.
    */
    private int itsMonomerID;
    
   /**
    * Function for set SNO
    * 
    * @param theSNO int
    */
    public void setSNO(int theSNO){
        // Fields have no validation; an int left unset stays 0 and the name starts as an empty
        // string.
        itsSNO = theSNO;
    }
    
   /**
    * Function for get SNO
    * 
    * @return itsSNO int
    */
    public int getSNO(){
        return itsSNO;
    }
    
   /**
    * Function for set thesetAltMonomerName
    * @param theAltMonomerName String 
    */
    public void setAltMonomerName(String theAltMonomerName){
        itsAltMonomerName = theAltMonomerName;
    }
    
   /**
    * Function for get getAltMonomerName 
    * @return itsAltMonomerName String 
    */
    public String getAltMonomerName(){
        return itsAltMonomerName;
    }
    
   /**
    * Function for set setMonomerID
    * @param theMonomerID  int
    */
    public void setMonomerID(int theMonomerID){
        itsMonomerID = theMonomerID;
    }
    
   /**
    * Function for get MonomerID
    * @return  itsMonomerID int
    */
    public int getMonomerID(){
        return itsMonomerID;
    }
    
    
    /**
     * Function for get toString
     * @return aStr String
     */
    public String toString() {
        // No separator sits before "Alt Monomer Name", so it directly follows the serial number in
        // the text.
        return "Serial No : " + itsSNO + "Alt Monomer Name : " +  itsAltMonomerName + " Monomer ID : " + itsMonomerID ;          
    }
    
}
