package com.braderen.product.utility;

import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.product.data.MenuBundle;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utility{
	/**
	 * Codes map onto the same entries, in the same order, as the name-based overload below: 2
	 * "Reduced" through 20 RAPIFLUOR_MS. The two must be edited together. Codes 0 and 1 and any
	 * unknown code give 0.
	 */
	public static double getMassForRedEndChmclDeriv(int chemDerivAtchd, int derivitization) {
		double massL = 0d;
        switch( chemDerivAtchd ) {
        case 0:	
        	massL=0;
            break;
        case 1:	
        	massL=0;
            break;
        case 2:
        	massL=20.0300;
            break;
        case 3:
        	massL=96.0700;
            break;
        case 4:
        	massL=167.0900;
            break;
        case 5:
        	massL=223.1600;
            break;
        case 6:
        	massL=238.1700;
            break;
        case 7:
        	massL=206.0700;
            break;
        case 8:
        	massL=149.1000;
            break;
        case 9:
        	massL=337.1600;
            break;
        case 10:
        	massL=384.9600;
            break;
        case 11:
        	massL=305.0000;
            break;
        case 12:
        	massL=212.0900;
            break;
        case 13:
        	massL=298.1800;
            break;
        case 14:
        	massL=120.0700;
            break;
        case 15:
        	massL=139.0600;
            break;
        case 16:
        	 // A derivatization outside 0..2 leaves the mass at 0 for this code and for code 18.
        	 if( derivitization==0 || derivitization==1) {
                 massL=138.0795  ;  
             }
             else if ( derivitization==2)  {               	
            	 massL=166.10965020446778 ;
             }    
            break;
        case 17:
        	massL=94.0500;
            break;
        case 18:
            if( derivitization==0 || derivitization==1) {
                 massL=139.0622;
             }
             else if ( derivitization==2)  {               	
            	 massL=153.07795020446778;
             }    
            break;
        case 19:
            massL = 319.2423;
             break;  
        case 20:
            massL = 329.1841;
             break;  
        default:
        	massL = 0.0;
            break;
        }
		return massL;
	}
/**
 * Unlike the int overload, an unmatched name yields -1, not 0. reduceTerminal must not be null.
 */
public static double getMassForRedEndChmclDeriv(String reduceTerminal, int derivitization) {
		double massL = 0d;
		if(reduceTerminal.equalsIgnoreCase("Select any")) {
			massL=0;
		}
		else if(reduceTerminal.equalsIgnoreCase("Free") ){
			massL=0;		
		}			
		else if(reduceTerminal.equalsIgnoreCase("Reduced") ) {			
			massL=20.0300;			
		}		
		else if(reduceTerminal.equalsIgnoreCase("Pa") ) {			
			massL=96.0700;
		}	
		else if(reduceTerminal.equalsIgnoreCase("Abee")){			
			massL=167.0900;
		}
		else if(reduceTerminal.equalsIgnoreCase("Abhe")){			
			massL=223.1600;	
		}		
		else if(reduceTerminal.equalsIgnoreCase("Abdeae") ) {			
			massL=238.1700;
		}
		else if(reduceTerminal.equalsIgnoreCase("Tfan")  ) {
			massL=206.0700;		  		
		}  
		else if(reduceTerminal.equalsIgnoreCase("Acp")  ) {
			massL=149.1000;		  		
		}	
		else if(reduceTerminal.equalsIgnoreCase("Bap")  ) {
			massL=337.1600;		  		
		}
		else if(reduceTerminal.equalsIgnoreCase("Ants")  ) {
			massL=384.9600;		  		
		}
		else if(reduceTerminal.equalsIgnoreCase("Aga")  ) {
			massL=305.0000;		  		
		}
		else if(reduceTerminal.equalsIgnoreCase("Amac") ) {
			massL=212.0900;		  
		}
		else if(reduceTerminal.equalsIgnoreCase("Dnpo") ) {
			massL=298.1800;	
		}	  	
		else if(reduceTerminal.equalsIgnoreCase("4abn") ) {			
			massL=120.0700;	
		}		
		else if(reduceTerminal.equalsIgnoreCase("Aba") ) {
			massL=139.0600;		  
		}	
		else if(reduceTerminal.equalsIgnoreCase("2-AB") ) {
			if( derivitization==0 || derivitization==1) {
	                 massL=138.0795;
	         } 
             else if ( derivitization==2)  {               	
            	 massL=166.10965020446778 ;
             }      
		}	  	
		else if(reduceTerminal.equalsIgnoreCase("2-AP") ) {	
			massL=94.0500;	
		}
		else if(reduceTerminal.equalsIgnoreCase("2-AA") ) {			 
            if( derivitization==0 || derivitization==1) {
                 massL=139.0622;
	         } 
             else if ( derivitization==2)  {               	
            	 massL=153.07795020446778  ;
             }         	
		}
		else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")) ) {
			massL=319.2423;
		}
		else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS")) ) {
			massL=329.1841;
		}
		else{
			massL = -1;
		}
		return massL;
	}
	public static double getMassForRedEndChmclDeriv_UI(String reduceTerminal, int derivitization) {
				double massL = 0d;
				if(reduceTerminal.equalsIgnoreCase("Select any")) {
					return 0d;
				}
				else if(reduceTerminal.equalsIgnoreCase("Free") ){
					return 0d;		
				}			
				else if(reduceTerminal.equalsIgnoreCase("Reduced") ) {			
					massL=20.0300;			
				}		
				else if(reduceTerminal.equalsIgnoreCase("Pa") ) {			
					massL=96.0700;
				}	
				else if(reduceTerminal.equalsIgnoreCase("Abee")){			
					massL=167.0900;
				}
				else if(reduceTerminal.equalsIgnoreCase("Abhe")){			
					massL=223.1600;	
				}		
				else if(reduceTerminal.equalsIgnoreCase("Abdeae") ) {			
					massL=238.1700;
				}
				else if(reduceTerminal.equalsIgnoreCase("Tfan")  ) {
					massL=206.0700;		  		
				}  
				else if(reduceTerminal.equalsIgnoreCase("Acp")  ) {
					massL=149.1000;		  		
				}	
				else if(reduceTerminal.equalsIgnoreCase("Bap")  ) {
					massL=337.1600;		  		
				}
				else if(reduceTerminal.equalsIgnoreCase("Ants")  ) {
					massL=384.9600;		  		
				}
				else if(reduceTerminal.equalsIgnoreCase("Aga")  ) {
					massL=305.0000;		  		
				}
				else if(reduceTerminal.equalsIgnoreCase("Amac") ) {
					massL=212.0900;		  
				}
				else if(reduceTerminal.equalsIgnoreCase("Dnpo") ) {
					massL=298.1800;	
				}	  	
				else if(reduceTerminal.equalsIgnoreCase("4abn") ) {			
					massL=120.0700;	
				}		
				else if(reduceTerminal.equalsIgnoreCase("Aba") ) {
					massL=139.0600;		  
				}	
				else if(reduceTerminal.equalsIgnoreCase("2-AB") ) {
					if( derivitization==0 || derivitization==1) {
			                 massL=138.0795;
			         } 
		             else if ( derivitization==2)  {               	
		            	 massL=166.10965020446778 ;
		             }      
				}	  	
				else if(reduceTerminal.equalsIgnoreCase("2-AP") ) {	
					massL=94.0500;	
				}
				else if(reduceTerminal.equalsIgnoreCase("2-AA") ) {			 
		            if( derivitization==0 || derivitization==1) {
		                 massL=139.0622;
			         } 
		             else if ( derivitization==2)  {               	
		            	 massL=153.07795020446778  ;
		             }         	
				}
				else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6")) ) {
					massL=319.2423;
				}
				else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS"))){
					massL=329.1841;
				}
				else{
					// Unknown names return -1 unrounded. Callers must check for it before using
					// the value as a mass.
					return -1;
				}
				// "Free" and "Select any" returned early, so 0 here can only come from 2-AB or
				// 2-AA with a derivatization outside 0..2. Such a value is left at 0 rather than
				// driven negative. Example: "Reduced" with derivatization 0 gives 20.0300 -
				// 18.0095 = 2.0205. With derivatization 2 it gives 16.036149... and rounds to
				// 16.0361.
				if(massL != 0) {
					// Subtract water; permethylation adds the methyl mass back
					if(derivitization == 0) {
						massL =  massL - 18.0095;
					}
					else if(derivitization == 1) {
						massL =  massL - 18.0095;
					}
					else if(derivitization == 2) {
						massL =  massL - 18.0095 + 14.015649795532227;
					}
				}
				//Round off to 4 decimals only
				DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("#.####");
				// The value is rounded by formatting and parsing back, so the pattern's output
				// must stay parseable by Double.
				massL = new Double(decimalFormatL.format(massL));
				return massL;
			}	
	
	public static List getPrimaryAdducts_ChargeStates_FormattedStringsList(Map primaryAdductChargeStatesMap) {
		List  primaryAdductsChargeStatesFormattedStringsListL = new ArrayList<>();
		String primaryAdductL,primaryAdductParameterStringL,adductL,polarityStringL;
		Iterator primaryAdductChargeStatesMapKeySetIteratorL = primaryAdductChargeStatesMap.keySet().iterator();
		while(primaryAdductChargeStatesMapKeySetIteratorL.hasNext()){
			primaryAdductL = (String)primaryAdductChargeStatesMapKeySetIteratorL.next();
			// Keys must look like "adduct*polarity". A key without "*" makes the substring calls
			// below throw.
			polarityStringL = primaryAdductL.substring(primaryAdductL.indexOf("*")+1);
			adductL = primaryAdductL.substring(0,primaryAdductL.indexOf("*"));
			primaryAdductParameterStringL = adductL+"#"+Utility.getStringFromList((List)primaryAdductChargeStatesMap.get(primaryAdductL));
			
			// "+" is encoded as *2 and any other polarity as *1, the same numbering
			// calculateMass_From_MZ uses for ionMode.
			if(polarityStringL.equals("+")){
				primaryAdductParameterStringL = primaryAdductParameterStringL+"*2";
			}
			else{
				primaryAdductParameterStringL = primaryAdductParameterStringL+"*1";
			}
			primaryAdductsChargeStatesFormattedStringsListL.add(primaryAdductParameterStringL);
		}
		return primaryAdductsChargeStatesFormattedStringsListL;
	}

	// Calculates the mass from m/z for the given adduct and charge state
	public static double calculateMass_From_MZ(double precursorMz, double adductMass, boolean isFragmentIncludesReducingEnd, String redTerminalString, float reducingEndMass, int chargeState, int ionMode, int derivatizationMode, UserDefAdductCombinationData userDefAdductCombinationData){
		float reducingEndMassL = 0;
		//---Water and end-constant mass----------------
		double constMassL = 0;
		double modEndConstPermethylatedL = 0;
		// Reducing-end terms apply only when the fragment carries the reducing end and a nonzero
		// mass was given. The label adds (reducingEndMass - 18.0095), which is subtracted from the
		// neutral mass.
		if(isFragmentIncludesReducingEnd && reducingEndMass!=0){
			reducingEndMassL = reducingEndMass;
			constMassL = 18.0095;
			// A further 14.014552 comes off only for derivatization 2, and never for the "Free"
			// terminal; redTerminalString is read only on this path.
			if((derivatizationMode == 2) && !(redTerminalString.equalsIgnoreCase("Free"))){
				modEndConstPermethylatedL = 14.014552;
			}
		}
		
		 double userDefSearchAdduct1MassL=0,userDefSearchAdduct2MassL=0;
		 int userDefSearchAdductMux1L=0,userDefSearchAdductMux2L=0;
		 double waterMassToBeSubstractedL = 0;
		 // Both factors at 0 means no user-defined combination, so the plain adduct is counted
		 // once per charge. Otherwise the combination replaces the adduct, charge state and
		 // polarity passed in. getJoiningIonMode is still read below, so
		 // userDefAdductCombinationData must never be null.
		 if( userDefAdductCombinationData.getMultiplicativeFactor1()==0 && userDefAdductCombinationData.getMultiplicativeFactor2()==0){
			userDefSearchAdduct1MassL = adductMass;
			userDefSearchAdductMux1L= chargeState ; 
		 }
		 else{//-----User Defined Search Adduct----------
	    	    userDefSearchAdduct1MassL= userDefAdductCombinationData.getAdduct1Mass() ;
	    	    userDefSearchAdduct2MassL = userDefAdductCombinationData.getAdduct2Mass();
	    	    userDefSearchAdductMux1L =  userDefAdductCombinationData.getMultiplicativeFactor1_ForCalculations();
	    	    userDefSearchAdductMux2L = userDefAdductCombinationData.getMultiplicativeFactor2_ForCalculations();
	    	    chargeState = userDefAdductCombinationData.getUserDefAdductCombinationChargeState();
	    	    ionMode = userDefAdductCombinationData.getPolarity();
	    	    if(userDefAdductCombinationData.isWithWaterLoss()){
	    	    	waterMassToBeSubstractedL = 18.0095;
	    	    }
	    	}
		
	    	 float calculatedMassL =0;
	       	 // Only ionMode 2 and 1 are handled. Any other value leaves the result at 0.
	       	 if(ionMode==2){// '/--------------positive ion mode--------------
	       	 	if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){
	       	 		 // Worked example with no user-defined combination and no reducing end: m/z
	       	 		 // 500, charge 2, adduct 1.0073. The mass is 500*2 - 2*1.0073 = 997.9854,
	       	 		 // because the multiplier defaults to the charge state and the second adduct
	       	 		 // term is 0.
	       	 		 calculatedMassL=(float) (((double)(precursorMz* chargeState)-(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL + (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)- modEndConstPermethylatedL);
	       	 	}
	       	 	else{
	       	 		// With a non-"+" joining mode the second adduct is subtracted inside the
	       	 		// adduct total, and both polarities then use this same expression.
	       	 		calculatedMassL=(float) (((double)(precursorMz* chargeState)-(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL - (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
	       	 	}
	       	 }
	       	 else if(ionMode==1){//'/-----negative ion mode-------------------
	       	 	if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){  
	       	 		 calculatedMassL=(float)(((double)(precursorMz* chargeState)+(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL + (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
	       	 	}
	       	 	else{
	       	 		calculatedMassL=(float) (((double)(precursorMz* chargeState)-(((double)userDefSearchAdductMux1L*userDefSearchAdduct1MassL - (double)userDefSearchAdductMux2L*userDefSearchAdduct2MassL-waterMassToBeSubstractedL)))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
	       	 	}
	       	 }
		// The value has already passed through float, so only about 7 significant digits survive.
		// Rounding to 9 decimals does not restore them.
		return Utility.getNineDigitDecimalFormattedValue(calculatedMassL);
	}

	/**
	 * This undoes the water and methyl adjustment made in getMassForRedEndChmclDeriv_UI for
	 * derivatization 1 and 2. Example: 2.0205 with derivatization 1 gives 20.03. Derivatization 0
	 * or any other value returns the input unchanged, although the UI method also subtracted water
	 * for 0.
	 */
	public static float getCalMassOfUserDefinedRedTerminal(float userDefinedValue, int derivitization){
		float userDefinedMassL = 0;
		if(derivitization == 1) {
			userDefinedMassL =  (float)(userDefinedValue + 18.0095);
			return userDefinedMassL;
		}
		else if(derivitization == 2) {
			userDefinedMassL =  (float)(userDefinedValue + 18.0095 - 14.015649795532227);
			return userDefinedMassL;
		}
		return userDefinedValue;
	}
	/**
	 * Entries are ordered by ascending value. All values must be mutually Comparable and non-null,
	 * or the sort throws a ClassCastException or a NullPointerException. Collections.sort is
	 * stable, so equal values keep the map's iteration order.
	 */
	public static LinkedHashMap sortMapByValue(Map map) {
		 List list = new LinkedList(map.entrySet());
		    // Sort the entries by their values
		    Collections.sort(list, new Comparator() {
		         public int compare(Object o1, Object o2) {
		            int compareValueL =((Comparable) ((Map.Entry) (o1)).getValue())
		                                   .compareTo(((Map.Entry) (o2)).getValue());
		            return compareValueL;
		         }
		    });

		    // Copy the sorted entries into a LinkedHashMap
		    // to preserve the insertion order
		    LinkedHashMap sortedMapL = new LinkedHashMap(map.size()+(map.size()/20));
		    for (Iterator it = list.iterator(); it.hasNext();) {
		           Map.Entry entry = (Map.Entry) it.next();
		           sortedMapL.put(entry.getKey(), entry.getValue());
		    } 
		    return sortedMapL;
	}
	public static double calculateFragmentMass_IncludingReducingEndMass(double fragmentMassWithoutRE,
			String reducingEndString, float reducingEndMass,
			int derivitization) {
		double fragmentMassIncludingREL = fragmentMassWithoutRE;
		// A missing mass is looked up by name only for non-empty, non-"Free" names. An unknown
		// name gives -1, which fails the check below, so the fragment mass is returned unchanged.
		// reducingEndString must not be null.
		if(reducingEndMass <= 0 && (!reducingEndString.equalsIgnoreCase("Free")) && reducingEndString.trim().length() > 0) {
			reducingEndMass = (float)Utility.getMassForRedEndChmclDeriv(reducingEndString, derivitization);
		}
		if(reducingEndMass  > 0){
			// Derivatization 0 adds nothing, even when a reducing-end mass is known.
			if ((derivitization==1)) {
				fragmentMassIncludingREL = fragmentMassWithoutRE + reducingEndMass - 18.0095;
			} else if ((derivitization==2)) {
				fragmentMassIncludingREL = fragmentMassWithoutRE + reducingEndMass - 18.0095 + 14.015649795532227;
			}
		}
		return fragmentMassIncludingREL;
	}
	public static float getCalculated_ParentIonErrorForUnit(float myz,float parentIonError, int errorToleranceUnit) {
		float calculatedParentIonErrorL = 0;
		double mByZValueL = (double)myz;
		double parentIonErrorL = (double)parentIonError;
		return calculatedParentIonErrorL = (float)getCalculated_ParentIonErrorForUnit(mByZValueL,parentIonErrorL,errorToleranceUnit);
	}
	public static double getCalculated_ParentIonErrorForUnit(double myz,double parentIonError, int errorToleranceUnit) {
		double calculatedParentIonErrorL = 0;
		String positiveOrNegativeL = "";
		// Units are 1 = Da, 2 = mDa and 3 = ppm of the given m/z. Example: 5 ppm at m/z 1000 gives
		// 0.005 Da. Any other unit gives a tolerance of 0.
		if(errorToleranceUnit == 1){
			//Dalton
			calculatedParentIonErrorL = parentIonError;
		}
		else if(errorToleranceUnit == 2){
			//mDa
			calculatedParentIonErrorL = parentIonError / 1000d;
		}
		else if(errorToleranceUnit == 3){
			//PPM
			calculatedParentIonErrorL = (myz*parentIonError) / 1000000d;
		}
		return calculatedParentIonErrorL;
	}
	public static String getHRAMUnitFromValue(int unit) {
		String unitValueL = "";
		// Unit codes follow getCalculated_ParentIonErrorForUnit. Unknown codes fall back to Da.
		if(unit == 1) {
			unitValueL = MenuBundle.getValue("DA");
		}
		else if(unit == 2) {
			unitValueL = MenuBundle.getValue("MDA");
		}
		else if(unit == 3) {
			unitValueL = MenuBundle.getValue("PPM");
		}
		else{
			unitValueL = MenuBundle.getValue("DA");
		}
		return unitValueL;
	}
	public static double getNineDigitDecimalFormattedValue(double value) {
		double ninedigitPrecisionMass = value;
		DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("0.000000000");
		ninedigitPrecisionMass = Utility.getDoubleFromString(decimalFormatL.format(ninedigitPrecisionMass));
		return ninedigitPrecisionMass;
	}
	public static String getBigDecimalNineDigitDecimalFormattedValue(float errorToleranceValue) {
		BigDecimal bigDecimalL;
		// Going through Float.toString keeps the short decimal form of the float, so 0.1f prints
		// as "0.1" and not with its binary tail. Up to 9 decimals are shown, with trailing zeros
		// dropped.
		String errorToleranceStringL = Float.toString(errorToleranceValue);
		bigDecimalL = new BigDecimal(errorToleranceStringL);
		DecimalFormat decimalFormatL = Utility.getDecimalFormatInstance("0.#########");
		decimalFormatL.setParseBigDecimal(true);
		return decimalFormatL.format( bigDecimalL.doubleValue());        
	}
	public static String getTempFolderString() {
		// The folder is created under user.dir, but only its relative name is returned. Callers
		// prefix user.dir themselves, as clearHighThroughputFolder does.
		String filePathL = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("TEMP_FOLDER");
		File folderL = new File(filePathL);
		if(!folderL.exists()){
			folderL.mkdirs();
		}
		return MenuBundle.getValue("TEMP_FOLDER");
	}
	public static int getTypeForRedEndChmclDeriv(String reducingTerminal) {
		int type;
		// Input is trimmed here, unlike the mass lookups. Every name other than the first three
		// maps to 19.
		if(reducingTerminal.trim().equalsIgnoreCase("Select any")){
			type=0;
		}
		else if(reducingTerminal.trim().equalsIgnoreCase("Free")){
			type=1;
		}
		else if(reducingTerminal.trim().equalsIgnoreCase("Reduced")){
			type=2;
		}
		else{
			type=19;
		}
		return type;
	}
	public static String replaceString(String stringValue, String replacer, String toBeReplaced) 
	   { 
	    // A null argument returns stringValue as given.
	    if (replacer == null || stringValue == null|| toBeReplaced == null) 
	    { 
	        return stringValue; 
	    } 

	    int lengthL = toBeReplaced.length(); 

	    StringBuffer stringBufferL = null; 

	    int startIndexL = 0; 
	    int endIndexL = 0; 

	    // Each pass rescans from the start of the rebuilt string, so text produced by a
	    // replacement is searched again.
	    while((startIndexL = stringValue.indexOf(toBeReplaced)) != -1) 
	    { 
	         stringBufferL = new StringBuffer(stringValue); 
	         endIndexL = startIndexL+lengthL; 
	         stringBufferL = stringBufferL.replace(startIndexL,endIndexL,replacer); 
	         stringValue = stringBufferL.toString(); 
	    } 

	    if(null == stringBufferL) 
	    { 
	        return stringValue; 
	    } 

	    return stringBufferL.toString(); 
	} 
	public static void clearHighThroughputFolder() {
		String outputFilePathL;
		File tempFileL;
		outputFilePathL = System.getProperty("user.dir")
		+ System.getProperty("file.separator") + Utility.getTempFolderString()
		+ System.getProperty("file.separator") + "HighThroughput";	
		
		tempFileL = new File(outputFilePathL);
		if(tempFileL.exists()){
			// listFiles returns null when the path is not a directory or cannot be read.
			File[] fileL = tempFileL.listFiles();
			if(fileL == null) {
				return;
			}
            for (int i=0; i< fileL.length; i++){
            	// Only direct entries are deleted. A subfolder that still holds files stays, and
            	// failed deletes are ignored.
            	fileL[i].delete();
            }
		}	
	}
	public static void showUsersSystemDetails() {
		try{
			System.out.println("Regional Settings <><><> Default Locale of USER System : "+Locale.getDefault().getDisplayName());
			if(Utility.is64bitSystem()){
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 64 bit");
			}
			else{
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 32 bit");
			}
		}
		catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}
		
		
	}
	public static boolean is64bitSystem(){
		boolean is64bitL=false;
		try{
			// On Windows the ProgramFiles(x86) variable is the signal. Elsewhere os.arch must
			// contain "64". A missing os.name throws and is caught, which reports 32 bit.
			if (System.getProperty("os.name").contains("Windows")) {
				is64bitL = (System.getenv("ProgramFiles(x86)") != null);
				System.out.println("System.getenv(\"ProgramFiles(x86)\")  : "+System.getenv("ProgramFiles(x86)"));
			} else {
				is64bitL = (System.getProperty("os.arch").indexOf("64") != -1);
				System.out.println("System.getProperty(\"os.arch\") : "+System.getProperty("os.arch"));
			} 
		}
		catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}

	    
	    
	    return is64bitL;
	}
	
}
