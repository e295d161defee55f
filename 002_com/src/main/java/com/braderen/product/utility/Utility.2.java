package com.braderen.product.utility;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.product.data.MenuBundle;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class Utility
{  


 public static String getFormattedString(String stringToBeFormatted) {
    String stringL =null;
    try {
    NumberFormat numberFormatL = getNumberFormatInstance( );
    
    // Always nine decimals. With comma grouping, "1234.5" becomes "1,234.500000000" and then
    // "1234.500000000" below.
    numberFormatL.setMaximumFractionDigits(9);
    numberFormatL.setMinimumFractionDigits(9);

    stringL = numberFormatL.format(Double.parseDouble(stringToBeFormatted));

    // strip grouping separators
    char[] charArrayL = stringL.toCharArray();
    stringL = new String();
    
    for (int c = 0; c < charArrayL.length; c++) {
        // Only ',' is removed; any other grouping character stays in the text.
        if(charArrayL[c] != ',') {
            stringL = stringL + charArrayL[c];
        }
    }
    } catch(Exception exception) {
         exception.printStackTrace();
    } 
    return stringL;
  }//end_of_function getFormattedString()
  
  /**
   * Contents are deleted depth-first because File.delete fails on a non-empty directory. Only the
   * top-level delete decides the result; failures below it are ignored. A missing path returns
   * false.
   */
  public static boolean deleteDirectory(File filePath) {
    if(filePath.exists() ) {
        File[] filesListL = filePath.listFiles();
        // listFiles returns null for a plain file, which is then deleted directly below.
        if(filesListL != null) {
            for(int i=0; i<filesListL.length; i++) {
                if(filesListL[i].isDirectory()) {
                    deleteDirectory(filesListL[i]);
                }
                else {
                    filesListL[i].delete();
                }
            }
        }
    }
    return(filePath.delete());
  }
  
    /**
     * Codes 0 to 6 are plain adducts and 11 to 17 their water-loss forms. They must agree with
     * both getAdductMassValue overloads and getAdductStr_By_AdductType. K-H2O is 15 and Mg-H2O is
     * 14. Matching is case-sensitive and a null name throws.
     */
    public static int getAdductType(String adduct) {
	int adductTypeL = -1;
	if(adduct.equals("H")) {
		adductTypeL = 0;
	} else if(adduct.equals("Na")) {
		adductTypeL = 1;
	}

	else if(adduct.equals("Li")) {
		adductTypeL = 2;
	}

	else if(adduct.equals("K")) {
		adductTypeL = 3;
	}

	else if(adduct.equals("Mg")) {
		adductTypeL = 4;
	}  else if(adduct.equals("Formate")) {
		adductTypeL = 5;
	}     else if(adduct.equals("NH4")) {
		adductTypeL = 6;
	}    else if(adduct.equals("H-H2O")) {
		adductTypeL = 11;
	}     else if(adduct.equals("Na-H2O")) {
		adductTypeL = 12;
	}     else if(adduct.equals("Li-H2O")) {
		adductTypeL = 13;
	}     else if(adduct.equals("K-H2O")) {
		adductTypeL = 15;
	}     else if(adduct.equals("Mg-H2O")) {
		adductTypeL = 14;
	}     else if(adduct.equals("Formate-H2O")) {
	    adductTypeL = 16;
	} 	else if(adduct.equals("NH4-H2O")) {
		adductTypeL = 17;
	} else {
		// 10 marks an unknown name. getAdductMassValue(int) turns it into 0 and
		// getAdductStr_By_AdductType into null.
		adductTypeL = 10;
	}
	return adductTypeL;
}

	public static double getAdductMassValue(String adduct) {
		double adductMassValueL = 0;  
		if(adduct.equals("H")) {
			adductMassValueL = 1.007276;
		} else if(adduct.equals("Na")) {
			adductMassValueL = 22.989218;
		}

		else if(adduct.equals("Li")) {
			adductMassValueL = 7.015455;
		}

		else if(adduct.equals("K")) {
			adductMassValueL = 38.963158;
		}

		else if(adduct.equals("Mg")) {
			adductMassValueL = 11.991973;
		}  else if(adduct.equals("Formate")) {
			adductMassValueL = 44.998203;
		}     else if(adduct.equals("NH4")) {
			adductMassValueL = 18.033823;
		}    else if(adduct.equals("H-H2O")) {
			// Each water-loss entry is the plain mass less 18.01059913635254, e.g. 1.007276 −
			// 18.010599 = −17.003323.
			adductMassValueL = -17.003323136352538;
		}     else if(adduct.equals("Na-H2O")) {
			adductMassValueL = 4.978618863647462;
		}     else if(adduct.equals("Li-H2O")) {
			adductMassValueL = -10.99514413635254;
		}     else if(adduct.equals("K-H2O")) {
			adductMassValueL = 20.95255886364746;
		}     else if(adduct.equals("Mg-H2O")) {
			adductMassValueL = -6.018626136352539;
		}     else if(adduct.equals("Formate-H2O")) {
		    adductMassValueL = 26.987603863647458;
		} 	else if(adduct.equals("NH4-H2O")) {
			adductMassValueL = 0.02322386364746265;
		} else {
			System.out.println("In Utility.getAdductMassValue(String) : UNKNOWN AdductType...Either UserDefAdductCombination Or Need to CHECK" + adduct);
		} 
		return adductMassValueL;
	}
	
	public static double getAdductMassValue(int adductType) {
		double adductMassValueL = 0;  
		switch(adductType) {
		case 0 : 
			adductMassValueL = 1.007276;
			break;
		case 1 : 
			adductMassValueL = 22.989218;
			break;
		case 2 : 
			adductMassValueL = 7.015455;
			break;			
		case 3 : 
			adductMassValueL = 38.963158;
			break;
		case 4 : 
			adductMassValueL = 11.991973;
			break;
		case 5 : 
			adductMassValueL = 44.998203;
			break;
		case 6 : 
			adductMassValueL = 18.033823;
			break;			
		case 11 : 
			adductMassValueL = -17.003323136352538;
			break;			
		case 12 : 
			adductMassValueL = 4.978618863647462;
			break;			
		case 13 : 
			adductMassValueL = -10.99514413635254;
			break;			
		case 15 : 
			adductMassValueL = 20.95255886364746;
			break;
		case 14 : 
			adductMassValueL = -6.018626136352539;
			break;			
		case 17 : 
			adductMassValueL = 0.02322386364746265;
			break;
		case 16 : 
		    adductMassValueL = 26.987603863647458;
			break;
	    // Unknown codes, 10 included, give 0.
	    default:		    
	    	System.out.println("Err in Utility.getAdductMassValue(Int) : UNKNOWN AdductType..." + adductType);
		}
		return adductMassValueL;
	}
	
	public static String getAdductStr_By_AdductType(int adductType) {
		String adductL = null;
		switch(adductType) {
		case 0 : 
            adductL = "H";
			break;
		case 1 : 
	        adductL = "Na";
			break;
		case 2 : 
            adductL = "Li";
			break;			
		case 3 : 
	        adductL = "K";
			break;
		case 4 : 
		    adductL = "Mg";
			break;
		case 5 : 
			adductL = "Formate";
			break;
		case 6 : 
			adductL = "NH4";
			break;			
			
		// Water-loss codes map back to the plain name, so the "-H2O" part is lost on a round trip
		// through getAdductType.
		case 11 : 
	        adductL = "H";
			break;			
		case 12 : 
		    adductL = "Na";
			break;			
		case 13 : 
            adductL = "Li";
			break;			
		case 15 : 
		    adductL = "K";
			break;
		case 14 : 
		    adductL = "Mg";
			break;			
		case 17 : 
			adductL = "NH4";
			break;
		case 16 : 
		    adductL = "Formate";
			break;
	    // Unknown codes leave the result null.
	    default:		    
	    	System.out.println("Err in Utility.getAdductStr_By_AdductType() : UNKNOWN AdductType..." + adductType);
		}
		return adductL;
	}	

	@Deprecated	
	public static double getUserDefAdductCombinationMass(com.braderen.glycomics.data.UserDefAdductCombinationData adductData) {
		return adductData.getUserDefAdductCombinationMass();
	} //end_of_function()
	
	@Deprecated
	public static double getUserDefAdductCombinationMassNew(com.braderen.glycomics.data.UserDefAdductCombinationData adductData) {
		return adductData.getUserDefAdductCombinationMass();
	} //end_of_function()	

	@Deprecated	
	public static String getStringFromList(List contentsList) {
       StringBuffer stringBufferL = new StringBuffer();
       // Joins with ',' and no spaces. An empty list gives "" and a null element becomes "null".
       for(int i = 0; i < contentsList.size(); i++) {
             stringBufferL.append(contentsList.get(i)+"");
	      if(contentsList.size() != i+1) {
	           stringBufferL.append(",");
	      }
       }
       return stringBufferL.toString();
	}//end_of_function()
	
	public static AdductData parsePrimaryAdductData(String primaryAdductString) {
	     AdductData adductDataL = new AdductData();
	     // Expected form is "name#charges" with an optional "*polarity". For example "Na#1,2*2"
	     // gives name "Na", charges 1 and 2, polarity 2. Without '#' this substring throws
	     // StringIndexOutOfBoundsException.
	     String adductNameL = primaryAdductString.substring(0,primaryAdductString.indexOf("#"));
	     adductDataL.setAdductName(adductNameL);
	     // Any '+' or '-' sends the name to the combination parser, so a name like "H-H2O" never
	     // reaches the water-loss entries of getAdductMassValue here. The object built above is
	     // replaced by the parser's result.
	     if(adductNameL.indexOf("+")!=-1 || adductNameL.indexOf("-")!=-1) {
	         //for PrimaryAdduct
	         adductDataL = getAdductCombinationData(adductNameL);
	         adductDataL.setCombinedAdduct(true);
	     }
	     else {
	         adductDataL.setAdductMass(Utility.getAdductMassValue(adductNameL));
	         adductDataL.setCombinedAdduct(false);
		 adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
	     }
	     if(primaryAdductString.indexOf("*")!=-1) {
	         String adductPolarityL = primaryAdductString.substring(primaryAdductString.indexOf("*")+1);
	         adductDataL.setAdductPolarity(getIntFromString(adductPolarityL));
	         // The polarity part is cut off before the charges are read, so "*2" never lands in
	         // the charge-state list.
	         primaryAdductString = primaryAdductString.substring(0,primaryAdductString.indexOf("*"));	         
	     }
	     String chargeStateStringL = primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
	     adductDataL.setChargeStateList(getListFromString(chargeStateStringL,",",1));
	     return adductDataL;
        }//end_of_function()
	
	public static AdductData parsePrimaryAdductDataNew(String primaryAdductString) {
	     AdductData adductDataL = new AdductData();
	     // Same format and steps as parsePrimaryAdductData; only the combination parser differs.
	     String adductNameL = primaryAdductString.substring(0,primaryAdductString.indexOf("#"));
	     adductDataL.setAdductName(adductNameL);
	     if(adductNameL.indexOf("+")!=-1 || adductNameL.indexOf("-")!=-1) {
	         //for PrimaryAdduct
	         adductDataL = getAdductCombinationDataNew(adductNameL);
	         adductDataL.setCombinedAdduct(true);
	     }
	     else {
	         adductDataL.setAdductMass(Utility.getAdductMassValue(adductNameL));
	         adductDataL.setCombinedAdduct(false);
		 adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData());
	     }
	     if(primaryAdductString.indexOf("*")!=-1) {
	         String adductPolarityL = primaryAdductString.substring(primaryAdductString.indexOf("*")+1);
	         adductDataL.setAdductPolarity(getIntFromString(adductPolarityL));
	         primaryAdductString = primaryAdductString.substring(0,primaryAdductString.indexOf("*"));	         
	     }
	     String chargeStateStringL = primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
	     adductDataL.setChargeStateList(getListFromString(chargeStateStringL,",",1));
	     return adductDataL;
	}//end_of_function()	
	
	public static double calculateMZ(double fragmentMass, double adductMass, FragmentInfo fragmentInfo, String redTerminalString, float reducingEndMass, int chargeState, int ionMode, int derivatizationMode, UserDefAdductCombinationData userDefAdductCombinationData) {
	    boolean isFragmentIncludesReducingEndL = false;
            // Without fragment info, or with a zero reducing-end mass, the fragment is treated as
            // not carrying the reducing end.
            if(fragmentInfo != null && reducingEndMass != 0.0f) {
		isFragmentIncludesReducingEndL = isReducingTypeFragment(fragmentInfo);
            }
            return calculateMZ(fragmentMass,adductMass,isFragmentIncludesReducingEndL,redTerminalString,reducingEndMass,chargeState,ionMode,derivatizationMode,userDefAdductCombinationData);
	}//end_of_function()
	
	/*
	 * Calculate mass/charge value of the given galmetia fragment by the given adduct ion and charge state and reducing end modification state.
	 * */
	public static double calculateMZ(double fragmentMass, double adductMass, boolean isFragmentIncludesReducingEnd, String redTerminalString, float reducingEndMass, int chargeState, int ionMode, int derivatizationMode, UserDefAdductCombinationData userDefAdductCombinationData) {
            float reducingEndMassL = 0;
            double constMassL = 0;
            double modEndConstPermethylatedL = 0;
            //if fragment includes reducing end and if it is reducing end fragment if not 'isFragmentIncludesReducingEnd' would be false
            if(isFragmentIncludesReducingEnd && (reducingEndMass != 0.0f) ) {
	            reducingEndMassL = reducingEndMass;
	            constMassL = 18.01059913635254;
	            // redTerminalString is read only on this path and must then be non-null. Mode 2
	            // adds 14.014552 unless the terminal is "Free", case ignored.
	            if(derivatizationMode == 2  && !(redTerminalString.equalsIgnoreCase("Free")) ) {
	              	modEndConstPermethylatedL = 14.014552;
	            }	            
            }
            
            double userDefSearchAdduct1MassL = 0;
            double userDefSearchAdduct2MassL = 0;
            
            int userDefSearchAdductMux1L = 0; 
            int userDefSearchAdductMux2L = 0;
            
            double waterMassToBeSubstractedL = 0;
            
            // userDefAdductCombinationData must not be null. It is read here and again for the
            // joining sign below, even for plain adducts.
            if(userDefAdductCombinationData.getMultiplicativeFactor1() != 0 || userDefAdductCombinationData.getMultiplicativeFactor2() != 0) {
                    userDefSearchAdduct1MassL = userDefAdductCombinationData.getAdduct1Mass();
            	    userDefSearchAdduct2MassL = userDefAdductCombinationData.getAdduct2Mass();
	
	            userDefSearchAdductMux1L = userDefAdductCombinationData.getMultiplicativeFactor1_ForCalculations();
        	    userDefSearchAdductMux2L = userDefAdductCombinationData.getMultiplicativeFactor2_ForCalculations();
	            //new ChargeState is set as chargeState 
	            chargeState = userDefAdductCombinationData.getUserDefAdductCombinationChargeState();
	            ionMode = userDefAdductCombinationData.getPolarity();
		    
		    if(userDefAdductCombinationData.isWithWaterLoss()) {
		    	waterMassToBeSubstractedL = 18.01059913635254;
		    }
		    
            } else {
		    //No Need to set Mux Factor explicitly as both Mux Factors value is '0'.
                    userDefSearchAdduct1MassL = adductMass;
	
	            // Plain adduct: one adduct per charge. Example, fragment 1000.0, H, charge 2,
	            // positive, no reducing end: (1000.0 + 2 × 1.007276) / 2 = 501.007276.
	            userDefSearchAdductMux1L = chargeState;
	    }
            
	    float calculatedMZL = 0;
	    double caclMZL = 0;
	    //positive ion mode
            if(ionMode == 2) {
		    // For a plain adduct the second factor is 0, so both branches give the same value.
		    if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
			    // Computed in float, so the result keeps only about seven significant digits
			    // before the nine-digit formatting; near m/z 1000 the steps are about 0.00006.
			    calculatedMZL = (float)((fragmentMass + ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) + ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL)  + modEndConstPermethylatedL ) / chargeState) ;
		    }
		    else {
			    calculatedMZL = (float)((fragmentMass + ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) - ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL)  + modEndConstPermethylatedL) / chargeState) ;
		    }
		    caclMZL = fragmentMass + ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) - ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL)  + modEndConstPermethylatedL ;
		    caclMZL = caclMZL / chargeState;
	    }
	    //negative ion mode
	    else if(ionMode == 1) {
		if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
			calculatedMZL = (float)((fragmentMass - ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) + ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL)  + (reducingEndMassL - constMassL ) + modEndConstPermethylatedL) / chargeState) ;
		}
		else {
			calculatedMZL = (float)((fragmentMass - ((userDefSearchAdductMux1L * userDefSearchAdduct1MassL ) - ( userDefSearchAdductMux2L * userDefSearchAdduct2MassL) - waterMassToBeSubstractedL ) + ( reducingEndMassL - constMassL) + modEndConstPermethylatedL ) / chargeState) ;
		}
	    }
	    return getNineDigitDecimalFormattedValue(calculatedMZL);
	} //end_of_function()


	
	/**
	 * @param fragmentInfo
	 * @return true If selected fragment type includes reducing end otherwise returns false
	 */
	public static boolean isReducingTypeFragment(FragmentInfo fragmentInfo) {
	       boolean isSelectedFragmentIncludesReducingEndL =false;
	       int selectedFragmentTypeL = fragmentInfo.getFragType();
	       // Only types 1 to 4 are checked; any other type returns false. The object's class must
	       // match its type code or the cast throws ClassCastException.
	       switch(selectedFragmentTypeL){
	          case 1:
                          GlycosidicFragmentInfo glycosidicFragmentInfoL = (GlycosidicFragmentInfo) fragmentInfo;
               		  boolean isReducingGlycosidicFragmentsL = isReducingTypeFragment(glycosidicFragmentInfoL.getClvgeType());
                          isSelectedFragmentIncludesReducingEndL = isReducingGlycosidicFragmentsL;
               		  break;
                  case 2:
                          CrossRingFragmentInfo crossRingFragmentInfoL = (CrossRingFragmentInfo) fragmentInfo;
                          boolean isReducingCrossRingFragmentsL = isReducingTypeFragment(crossRingFragmentInfoL.getClvgeType());
                          isSelectedFragmentIncludesReducingEndL = isReducingCrossRingFragmentsL;
                	  break;
                  case 3:
                          GlycosidicGlycosidicFragmentInfo glycosidicGlycosidicFragmentInfoL = (GlycosidicGlycosidicFragmentInfo) fragmentInfo;
                          boolean isGlycoFragment1RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.getLeftFragmentClvgeType());
                          boolean isGlycoFragment2RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.getRightFragmentClvgeType());
                          // A double cleavage keeps the reducing end only if both cleavages are
                          // reducing-type.
                          isSelectedFragmentIncludesReducingEndL = isGlycoFragment1RedL && isGlycoFragment2RedL;  
                	  break;
                  case 4:
                          CrossRingGlycosidicFragmentInfo crossRingGlycosidicFragmentInfoL = (CrossRingGlycosidicFragmentInfo) fragmentInfo;
                          boolean isCrossRingFragmentRedL = isReducingTypeFragment(crossRingGlycosidicFragmentInfoL.getCRClvgeType());
                          boolean isGlycoFragmentRedL = isReducingTypeFragment(crossRingGlycosidicFragmentInfoL.getGlycosidicClvgeType());
                          isSelectedFragmentIncludesReducingEndL = isCrossRingFragmentRedL && isGlycoFragmentRedL;
                	  break;                 
          }
          return isSelectedFragmentIncludesReducingEndL;
    }//end_of_function()
	

  public static double getFourDigitDecimalFormattedValue(double value) {
      DecimalFormat decimalFormatL =  getDecimalFormatInstance("#0.0###");
      // The value goes through text, keeping at least one and at most four decimals.
      return Utility.getDoubleFromString(decimalFormatL.format(value));
  } //end_of_function()
  
    public static double getTwoDigitDecimalFormattedValue(double valueL) {
        DecimalFormat decimalFormatL =  getDecimalFormatInstance("0.00");
        // The value goes through text, rounded to two decimals.
        return getDoubleFromString(decimalFormatL.format(valueL));
    } //end_of_function()
  
  /**
   * Codes 2 to 20 follow the same order as the names in the String overload, from "Reduced" to the
   * RAPIFLUOR_MS label. Codes 0, 1 and unknown codes give 0.
   */
  public static double getMassForRedEndChmclDeriv(int chemDerivAtchd, int derivitization) {
    double massL = 0;
    switch(chemDerivAtchd){
      
        case 2: massL= 20.03;
                            break;                            
        case 3 : massL = 96.07;
                            break;
        case 4 : massL = 167.09;
                            break; 
        case 5 : massL = 223.16;
                            break;                                          
        case 6 : massL = 238.17;
                            break; 
        case 7 : massL = 206.07;
                            break;     
        case 8 : massL = 149.1;
                            break;                                    
        case 9 : massL = 337.16;
                            break;
                            
        case 10 : massL = 384.96;
                            break; 
        case 11 : massL = 305.00;
                            break; 
        case 12 : massL = 212.09;
                            break;
        case 13 : massL = 298.18;
                            break; 
        case 14 : massL = 120.07;
                            break; 
        case 15 : massL = 139.06;
                            break; 
        // Codes 16 and 18 depend on derivatization: 0 or 1 gives one mass, 2 a higher one, any
        // other value 0.
        case 16 : if(0 == derivitization || 1 == derivitization) {
                                 massL = 138.08059913635253;//138.06 + 0.02059913635255 ;
                             } else if(2 == derivitization) {
                                 massL = 166.11074934082032;
                             } 
                             break;
        case 17 : massL = 94.05;
                            break; 
        case 18 : 
                            if(0 == derivitization || 1 == derivitization) {
                                massL = 139.06329913635255;//139.0582 + 0.00509913635255 ;
                            } else if(2 == derivitization) {
                                massL = 153.07904934082032;
                            }
                            break;
                            
        case 19: massL = 319.2423;
                            break;
                            
        case 20: massL = 329.18519913635254;
                            break;   

        default: massL = 0.0;
    }
    return massL;   
  }//end_of_function()
  
  public static double getMassForRedEndChmclDeriv(String reduceTerminal, int derivitization) {
    double massL = 0;
    // Names match ignoring case. Unknown names give -1, unlike the int overload's 0, which keeps
    // them apart from "Free" and "Select any".
    if(reduceTerminal.equalsIgnoreCase("Select any")) {
        massL=0;
    } else if(reduceTerminal.equalsIgnoreCase("Free")) {
        massL=0;                     
    } else if(reduceTerminal.equalsIgnoreCase("Reduced")) {
        massL= 20.03;
    } else if(reduceTerminal.equalsIgnoreCase("Pa")) {
        massL = 96.07;
    } else if(reduceTerminal.equalsIgnoreCase("Abee")) {
        massL = 167.09;
    } else if(reduceTerminal.equalsIgnoreCase("Abhe")) {
        massL = 223.16;
    } else if(reduceTerminal.equalsIgnoreCase("Abdeae")) {
        massL = 238.17;
    } else if(reduceTerminal.equalsIgnoreCase("Tfan")) {
        massL = 206.07;
    } else if(reduceTerminal.equalsIgnoreCase("Acp")) {
        massL = 149.1;
    } else if(reduceTerminal.equalsIgnoreCase("Bap")) {
        massL = 337.16;
    } else if(reduceTerminal.equalsIgnoreCase("Ants")) {
        massL = 384.96;
    } else if(reduceTerminal.equalsIgnoreCase("Aga")) {
        massL = 305.00;
        
    } else if(reduceTerminal.equalsIgnoreCase("Amac")) {
        massL = 212.09;
    } else if(reduceTerminal.equalsIgnoreCase("Dnpo")) {
        massL = 298.18;
    } else if(reduceTerminal.equalsIgnoreCase("4abn")) {
        massL = 120.07;
    } else if(reduceTerminal.equalsIgnoreCase("Aba")) {
        massL = 139.06;
    } else if(reduceTerminal.equalsIgnoreCase("2-AB")) {
         if(0 == derivitization || 1 == derivitization) {
            massL = 138.08059913635253;//138.06 + 0.02059913635255 ;
        } else if(2 == derivitization) {
            massL = 166.11074934082032;
        }                          
    } else if(reduceTerminal.equalsIgnoreCase("2-AP")) {
        massL = 94.05;
    } else if(reduceTerminal.equalsIgnoreCase("2-AA")) {
        if(0 == derivitization || 1 == derivitization) {
            massL = 139.06329913635255;//139.0582 + 0.00509913635255 ;
        } else if(2 == derivitization) {
            massL = 153.07904934082032;
        }                            
                  
    } else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6"))) {
        massL = 319.2423;
    } else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS"))) {
        massL = 329.18519913635254;
    } else {
        massL = -1;
    }
    return massL;   
  }//end_of_function()

}
