/*
 * Holds the settings of a galmetia search: query strings, mass and tolerance, derivatisation,
 * reducing terminal, ion mode, adduct and charge, together with bounds for the m/z, parent ion
 * error and user reducing-terminal inputs. Most members only store and return a value. Two values
 * are derived. The adduct mass prefers a user-defined adduct combination with a nonzero mass over
 * the mass of the selected adduct name. The reducing-end terminal mass shown in the UI is computed
 * from the user terminal and the derivatisation unless a nonzero value was stored. Being
 * Serializable, all its non-static, non-transient fields, the instance constants included, make up
 * its saved form.
 */
package com.braderen.glycomics.data;

import com.braderen.product.utility.Utility;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Serializable holder for the galmetia search settings; the serialVersionUID must stay fixed so that
 * saved instances still load.
 */
public class SequenceSearchParameter implements Serializable
{    
    
    /**
     * Serial Version UID
     */
    static final long	serialVersionUID = -3892839188490236848L;
	/**
	 * These bound constants are instance finals rather than static, so every object holds and
	 * serializes its own copy; they only seed the protected default, min and max fields below.
	 */
	public  final float MYZ_DEFAULT = (float)160.00;
	public  final float MYZ_MIN = (float)160.00;
	/**
	 * The m/z input ranges from 160 to one million, and 160 is also the default.
	 */
	public  final float MYZ_MAX = (float)1.0E6;
	/**
	 * Parent ion error runs from 0 to 2 with a default of 0, and the user reducing terminal runs
	 * from 0 to 10000 with a default of 136.15.
	 */
	public  final float PARENT_ION_ERROR_DEFAULT = 0F;
	public  final float PARENT_ION_ERROR_MIN = 0F;
	public  final float PARENT_ION_ERROR_MAX = 2F;
	public  final float USR_DEFINED_RT_DEFAULT = 136.15F;
	public  final float USR_DEFINED_RT_MIN = 0F;
	public  final float USR_DEFINED_RT_MAX = 10000F;
	/**
	 * The getters return these protected copies, not the constants, so a subclass could change the
	 * bounds; in this class only setUserDefinedValues writes them again, and it writes the
	 * constant values.
	 */
	protected float itsUsrRedTer_default = USR_DEFINED_RT_DEFAULT;
	protected float itsUsrRedTer_min = USR_DEFINED_RT_MIN;
	protected float itsUsrRedTer_max = USR_DEFINED_RT_MAX;
        /**
         * User reducing-terminal mass, set from a float or from trimmed text, and the starting
         * value for getReducingEndTerminalMass_UI.
         */
        private float itsSelectedUsrTerminal;
        private boolean itsUsrTerminalStatus;
	protected float itsMYZ_default = MYZ_DEFAULT;
	protected float itsMYZ_min = MYZ_MIN;
	protected float itsMYZ_max = MYZ_MAX;
	/**
	 * The current m/z and parent ion error start at their minimums, 160 and 0.
	 */
	protected float itsMYZ = MYZ_MIN;
	protected float itsParent_Ion_Error_default = PARENT_ION_ERROR_DEFAULT;
	protected float itsParent_Ion_Error_min = PARENT_ION_ERROR_MIN;
	protected float itsParent_Ion_Error_max = PARENT_ION_ERROR_MAX;
	protected float itsParent_Ion_Error = PARENT_ION_ERROR_MIN;
        private String itsSelectedDerivitisation;
        private String itsSelectedReducing;
        private String itsSelectedIonMode;
        
        private String itsSelectedAdduct;
        private double itsAdductMass;
        
        private String itsGalmetiaID;
        private String itsGalmetiaSequence;
        private String itsGalmetiaComposition;
        private float itsGalmetiaMass;
        private float itsMassTolerance;
        private String itsMassOperator;
        private int itsMassOperatorIndex;
        private int itsSelectedSearchType = 0; /* 0 - Composition, 1- Mass, 2 - ID etc */
        private String itsDatabaseName = "";
        private boolean itsIsSubstituentToBeIncluded = false;
        private String itsGalmetiaMSComposition = "";
        // 0 - N-Glyan, 1 - O-Galmetia
        private int itsGalmetiaType = 0;
        private String itsReducingEndComposition;
        
        private float itsParentIon;
        private float itsParentIonError;
        
        /**
         * Charge starts at 1, the same value setSelectedChargedItem falls back to when it cannot
         * parse the text.
         */
        private int itsSelectedChargedItem = 1;
        
        private UserDefAdductCombinationData itsUserDefAdductCombination;
        
        /**
         * Zero here means no stored override; getReducingEndTerminalMass_UI then derives the value
         * from the user terminal.
         */
        private float itsReducingEndTerminalMass_UI = 0;
        
        private boolean isAGlycaIncluded = false;
        private boolean isBioSourceincluded = false;
        
        /**
         * Leaves every object field null, including the galmetia ID, sequence and composition, so
         * toString prints the word null for them, unlike the other two constructors.
         */
        public SequenceSearchParameter() {
            
        }
        /**
         * Neither argument is read; only the three galmetia strings are set to empty, and the other
         * object fields stay null.
         */
        public SequenceSearchParameter(StandardSearchParameters theStandardSearchparam) {            

 		itsGalmetiaID = new String();
 		itsGalmetiaSequence = new String();
 		itsGalmetiaComposition = new String();  			
	}

	/**
	 * Has the same effect as the StandardSearchParameters constructor, and the XML parameter is
	 * not read.
	 */
	public SequenceSearchParameter(XMLParameter theXMLParameter)
	{
				
 		itsGalmetiaID = new String();
 		itsGalmetiaSequence = new String();
 		itsGalmetiaComposition = new String();
 		
	}
	
	public String getGalmetiaID() {
		return itsGalmetiaID;
	}

	public String getGalmetiaSeq() {
		return itsGalmetiaSequence;
	}

	public String getGalmetiaComposition() {
		return itsGalmetiaComposition;
	}
	
	public void setGalmetiaID(String theGalmetiaID) {
		this.itsGalmetiaID = theGalmetiaID;
	}
	
	public void setGalmetiaComposition(String theGalmetiaComposition) {
		this.itsGalmetiaComposition = theGalmetiaComposition;
	}
	
	public void setGalmetiaSeq(String theGalmetiaSequence) {
		this.itsGalmetiaSequence = theGalmetiaSequence;
	}
	
        public void setDerivitisation( Object theDerivitisation) {
            
            // The cast needs a String or null, and any other object throws ClassCastException; the
            // reducing terminal and ion mode setters behave the same way.
            itsSelectedDerivitisation = (String)theDerivitisation;
        } 
        
        public String getSelDerivitisation() {
            
            return itsSelectedDerivitisation;
        }
        
        public void setReducingTerminal( Object theReducing) {
            
            itsSelectedReducing = (String)theReducing;
        }
        
        public String getSelReducingTerminal() {
            
            return itsSelectedReducing;
        }
        
        public void setIonMode(Object theIonMode) {
            
            itsSelectedIonMode = (String)theIonMode;
        } 
        
        public String getSelIonMode() {
            
            return itsSelectedIonMode;
        }
        
        public void setSelectedAdduct(String theSelectedAdduct){
            itsSelectedAdduct = theSelectedAdduct;
        }
        
        public String getSelectedAdduct() {
            return itsSelectedAdduct;
        }
        
        // setters and getters for Galmetia mass.
        public void setGalmetiaMass(float theGalmetiaMass) {
            
            itsGalmetiaMass = theGalmetiaMass;            
        }
        
        public float getGalmetiaMass() {
            
            return itsGalmetiaMass;
        }
        
        // setters and getters for Mass Tolerance.
        public void setMassTolerance(float theTolerance) {
            
            itsMassTolerance = theTolerance;            
        }
        
        public float getMassTolerance() {
            
            return itsMassTolerance;
        }
        
        // setters and getters for Mass Operator.
        public void setMassOperator(String theMassOperator) {
            
            itsMassOperator = theMassOperator;            
        }
        
        public String getMassOperator() {
            
            return itsMassOperator;
        }
        
        // setters and getters for Mass Operator Index.
        public void setMassOperatorIndex(int theMassOperatorIndex) {
            
            itsMassOperatorIndex = theMassOperatorIndex;            
        }
        
        public int getMassOperatorIndex() {
            
            return itsMassOperatorIndex;
        }
        
        public float getMYZ_default() {

            return itsMYZ_default;
        }

        public float getMYZ_Min() {

            return itsMYZ_min;
        }

        public float getMYZ_Max() {

            return itsMYZ_max;
        }
        
        public float getParent_Ion_Error_default() {

            return itsParent_Ion_Error_default;
        }

        public float getParent_Ion_Error_Min() {

            return itsParent_Ion_Error_min;
        }

        public float getParent_Ion_Error_Max() {

            return itsParent_Ion_Error_max;
        }
        
                /* Getting the min max and default values for reducing terminals */
	public float getUsrRedTerminal_Min() {
		return itsUsrRedTer_min;
	}

	public float getUsrRedTerminal_Max() {
		return itsUsrRedTer_max;
	}

	public float getUsrRedTerminal_Default() {
		return itsUsrRedTer_default;
	}       

	public void setSelectedSearchType(int theSelectedSrchType) {

		itsSelectedSearchType = theSelectedSrchType;
	}

	public int getSelectedSearchType() {

		return itsSelectedSearchType;
	}
        
        /**
         * Whether the user terminal is in use; it is only stored and is not consulted by
         * getReducingEndTerminalMass_UI.
         */
        public void setUserTerminalStatus(boolean theUsrTerminalStatus){
            itsUsrTerminalStatus = theUsrTerminalStatus;
        }
        
        public boolean getUseTerminalStatus(){
            return itsUsrTerminalStatus;
        }
        
        public void setUsrTerminal(float theUsrterminal){
            itsSelectedUsrTerminal = theUsrterminal;
        }
        
        public void setUsrTerminal(String theUsrterminal){
            // Float.valueOf parses the trimmed text, so " 12.5 " gives 12.5; null throws
            // NullPointerException, and non-numeric text throws NumberFormatException, which is
            // not caught here.
            itsSelectedUsrTerminal = Float.valueOf(theUsrterminal.trim());
        }       
        
        public float getUseTerminal(){
            return itsSelectedUsrTerminal;
        }
	
	public String toString()
	{
            // Joins ID, sequence, composition and mass with commas: ID G1, sequence S, composition
            // C and mass 1500 give G1,S,C,1500.0.
            String aToString = itsGalmetiaID + "," + itsGalmetiaSequence + "," + itsGalmetiaComposition + "," + itsGalmetiaMass;

            return aToString;
	}
        
        public void setUserDefinedValues(){
            
            // Restores the reducing-terminal default, maximum and minimum to 136.15, 10000 and 0.
            itsUsrRedTer_default = USR_DEFINED_RT_DEFAULT;
            itsUsrRedTer_max = USR_DEFINED_RT_MAX;
            itsUsrRedTer_min = USR_DEFINED_RT_MIN;
        }
        
        /**
         * Gives the GalmetiaMSComposition (N3H3NA4)
         */
        public String getGalmetiaMSComposition() {
            return itsGalmetiaMSComposition;
        }

        /**
         * Sets the GalmetiaMSComposition (N3H3NA4)
         */
        public void setGalmetiaMSComposition(String theGalmetiaMSComposition) {
            itsGalmetiaMSComposition = theGalmetiaMSComposition;
        }
        
        /**
         * Sets the Galmetia Type
         */
        public void setGalmetiaType(int theGalmetiaType) {
            itsGalmetiaType = theGalmetiaType;
        }
        
        /**
         * Gets the Galmetia Type
         */
        public int getGalmetiaType() {
            return itsGalmetiaType;
        }
        
        public void setReducingEndComposition(String theReducingEndComposition) {            
            itsReducingEndComposition = theReducingEndComposition;
        }
        
        public String getReducingEndComposition() {
            return itsReducingEndComposition;
        }
        
        public String getDatabaseName() {
            return itsDatabaseName;
        }
        
        public void setDatabaseName(String theDatabaseName) {
            itsDatabaseName = theDatabaseName;
        }   
        
        public boolean getIsSubstituentToBeIncluded() {
            return itsIsSubstituentToBeIncluded;
        }
        
        public void setIsSubstituentToBeIncluded(boolean theIsSubstituentToBeIncluded) {
            itsIsSubstituentToBeIncluded = theIsSubstituentToBeIncluded;
        }
        
        // Parent Ion
        public void setParentIon(String theParentIon) {
            // Like the text form of setUsrTerminal, this trims and parses and throws on null or
            // non-numeric input; the text form of the parent ion error setter below behaves the
            // same.
            itsParentIon = Float.valueOf(theParentIon.trim());
        }
        
        public void setParentIon(float theParentIon) {
            itsParentIon = theParentIon;
        }
        
        // Parent Ion Tolerance
        public void setParentIonError(String theParentIonError) {
            itsParentIonError = Float.valueOf(theParentIonError.trim());
        }
        
        public void setParentIonError(float theParentIonError) {
            itsParentIonError = theParentIonError;
        }
        
        public float getParentIon() {
            return itsParentIon;
        }
        
        public float getParentIonError() {
            return itsParentIonError;
        }
        
        // Falls back to a charge of 1 when the text is not a number
        public void setSelectedChargedItem(String theSelectedChargedItem) {
            try{
                // Integer.parseInt accepts only plain integer text: "2" gives 2, while "2+", " 2"
                // or null raise NumberFormatException and leave a charge of 1.
                itsSelectedChargedItem = Integer.parseInt(theSelectedChargedItem);
            }
            catch(NumberFormatException theEx){
                itsSelectedChargedItem = 1;
            }         
        }
        
        public int getSelectedChargedItem() {
            return itsSelectedChargedItem;
        }
        
        /*
        * Returns the int representation of the selected adduct
        */
       public int getAdductType() {
           
           // The mapping from name to number lives in Utility.getAdductType and is applied to the
           // stored adduct name.
           return Utility.getAdductType(itsSelectedAdduct);
       }
       
       public void setUserDefAdductCombination(UserDefAdductCombinationData theUserDefAdductCombination) {
           
           itsUserDefAdductCombination = theUserDefAdductCombination;
       }
       
       public UserDefAdductCombinationData getUserDefAdductCombinationData() {
           
           // Creates and keeps an empty combination on the first call, so callers never get null
           // and later reads share the same object.
           if(itsUserDefAdductCombination == null) {
               itsUserDefAdductCombination = new UserDefAdductCombinationData();
           }
           
           return itsUserDefAdductCombination;
       }
       
       public double getUserDefAdductCombinationMass() {
           
           // Unlike the getter above, this never creates a combination: with none set the mass is
           // 0, and otherwise Utility computes it from the stored data.
           if(itsUserDefAdductCombination != null) {
               return Utility.getUserDefAdductCombinationMass(itsUserDefAdductCombination);
           }
           
           return 0;
       }
       
       public boolean isUserDefAdductCombinationForSearch() {
           
           // Going through the getter creates an empty combination if none exists, and any nonzero
           // mass, negative included, selects the user-defined combination.
           if(getUserDefAdductCombinationData().getUserDefAdductCombinationMass() == 0) {
               return false;
           }
           
           return true;
       }
       
       public double getAdductMass() {
           
           // The user-defined combination wins whenever its mass is nonzero; only a zero mass
           // falls back to the mass Utility gives for the selected adduct name.
           if(isUserDefAdductCombinationForSearch()) {
               return getUserDefAdductCombinationData().getUserDefAdductCombinationMass();
           
           } else {
               return Utility.getAdductMassValue(itsSelectedAdduct);
           }
       }

        public float getReducingEndTerminalMass_UI() {
            
            // Results are rounded to at most four decimals by formatting the value and then
            // parsing the text back.
            DecimalFormat aFormat = Utility.getDecimalFormatInstance("#.####");
            
            // A stored value of 0 cannot force a zero result, because 0 is read as no override and
            // the value is derived instead.
            if(itsReducingEndTerminalMass_UI == 0) {
                // A derivatisation must be set before this point because its text is read
                // directly; the match ignores case and surrounding spaces.
                if(getSelDerivitisation().toString().trim().equalsIgnoreCase("Underivatized")) {

                    // Underivatized subtracts 18.0106, so a terminal of 20 gives 1.9894; a
                    // terminal of 10 would go negative, so the raw 10 is returned unrounded.
                    if(itsSelectedUsrTerminal- 18.0106f >= 0) {
                        
                        float aMass = itsSelectedUsrTerminal - 18.0106f;
                       return Float.parseFloat(aFormat.format(aMass)) ; 
                    }
                    else {
                        return itsSelectedUsrTerminal;
                    }                    

                } else if(getSelDerivitisation().toString().trim().equalsIgnoreCase("Permethylated")) {
                    
                    // Permethylated subtracts 18.0106 and adds 14.01565, a net drop of 3.99495, so
                    // a terminal of 20 gives about 16.005; a negative result again returns the raw
                    // terminal.
                    if(itsSelectedUsrTerminal- 18.0106f + 14.01565f >= 0) {
                        
                        float aMass = itsSelectedUsrTerminal - 18.0106f + 14.01565f;
                       return Float.parseFloat(aFormat.format(aMass)) ; 
                    }
                    else {
                        return itsSelectedUsrTerminal;
                    }                   
                    
                } else {
                    // Any other derivatisation returns the user terminal unchanged and unrounded.
                    return itsSelectedUsrTerminal;
                }                
            }
            
            return itsReducingEndTerminalMass_UI;
        }
        
        public void  setReducingEndTerminalMass_UI(float theReducingEndTerminalMass_UI) {
           // The getter returns any nonzero value set here as it is and skips the derivation.
           itsReducingEndTerminalMass_UI = theReducingEndTerminalMass_UI;
        }
   /**
    * Flags for whether AGlyca and biological source data are included; both start false.
    */
   public void setisAGlycaIncluded(boolean theisAGlycaIncluded ){
       isAGlycaIncluded = theisAGlycaIncluded;
   } 
   
   public boolean getisAGlycaIncluded(){
       return isAGlycaIncluded;
   }
   
   public void setisBioSourceIncluded(boolean theisBioSourceincluded){
       isBioSourceincluded = theisBioSourceincluded;
   }
   
   public boolean getisBioSourceincluded(){
       return isBioSourceincluded;
   }
}
