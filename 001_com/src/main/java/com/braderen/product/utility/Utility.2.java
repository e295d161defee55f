package com.braderen.product.utility;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Utility {

  /**
   * Splits the given string by the token and converts each trimmed part to the
   * type of objectType (String, Integer or Double).
   * @param stringValue
   * @param token
   * @param objectType
   * @return the list of converted parts
   */
  public static List getListFromString(String  stringValue ,String  token ,Object  objectType ){

  		List  listFromStringL  = null ;
  		listFromStringL  = new ArrayList();

  		StringTokenizer  paramTokenizerL  = new StringTokenizer(stringValue ,
  		token);
  		try{
  		   while(paramTokenizerL.hasMoreTokens()){
  			String tempStringL = (paramTokenizerL.nextToken()).trim();

    			// Only the runtime type of objectType matters. Any type other than String, Integer
    			// or Double adds nothing for the token. On an exception the parts converted so far
    			// are returned.
    			if(objectType instanceof String ) {
    			   listFromStringL.add(tempStringL);
    			 }else if (objectType instanceof Integer ){
    			  listFromStringL.add(
    			  Integer.valueOf(Utility.getIntFromString(tempStringL)));
    			}else if(objectType instanceof Double  ){
    			   listFromStringL.add(Double.valueOf(Utility.getDoubleFromString(
    			   tempStringL)));
    			}//if..else


  		  } // while
  		}catch(Exception exception ){
  		  exception.printStackTrace();
  		}//catch
  		return listFromStringL;

  }// getListFromString

  public static boolean isReducingTypeFragment(int fragmentCleavageType){
  		boolean isReducingTypeFragmentL  = false ;

  		// 13, 14 and 22 include the reducing end, and 11, 12 and 21 do not. Any other code prints
  		// a warning and counts as not reducing.
  		switch(fragmentCleavageType){

  		  case 14:
  		  case 13:
  			case 22:
  		  isReducingTypeFragmentL  = true ;
  		  break;
  		  case 11:
  		  case 12:
  			case 21:
  		  isReducingTypeFragmentL  = false ;
  		  break;
  		  default:
  		  System.out.println("NEED TO BE CHECKED FOR CLVG TYPE...");
  		  break;

  		}//switch
  		return isReducingTypeFragmentL;
  } // isReducingTypeFragment


  /**
   * getPeptideSeqFragmentFormatter
   *@param  stringValue
   *@return String
   */
  public static String getPeptideSeqFragmentFormatter(String  stringValue ,boolean isPeptideFragment, boolean isForFragment ){

  	String htmlStringL = null ;
  	// A null stringValue throws here.
  	String tempStringL  = new String(stringValue);
  	StringBuffer stringBufferL  = null ;
  	// The test is > 0, so an entity at index 0 is not replaced.
  	while(tempStringL.indexOf("&lt;")>0  ){
  	  stringBufferL   = new StringBuffer(tempStringL);
  	  stringBufferL.replace(tempStringL.indexOf("&lt;"),
  	  tempStringL.indexOf("&lt;")+4,"<");
  	  tempStringL  = ( stringBufferL ).toString();
  	}//while

  	while(tempStringL.indexOf("&gt;")>0  ){
  	  stringBufferL   = new StringBuffer(tempStringL);
  	  stringBufferL.replace(tempStringL.indexOf("&gt;"),
  	  tempStringL.indexOf("&gt;")+4,">");
  	  tempStringL  = ( stringBufferL ).toString();
  	}//while


  	// &amp; is decoded last, so "&amp;lt;" ends up as the text "&lt;" and not as "<".
  	while(tempStringL.indexOf("&amp;")>0 ){
  	  stringBufferL   = new StringBuffer(tempStringL);
  	  stringBufferL.replace(tempStringL.indexOf("&amp;"),
  	  tempStringL.indexOf("&amp;")+5,"&");
  	  tempStringL  = ( stringBufferL ).toString();
  	}//while

  	String formatedStringL = "";
  	// With isForFragment false no prefix is added and isPeptideFragment is ignored.
  	if(isForFragment){
  	 if(isPeptideFragment){
  	   formatedStringL = new String("Peptide Fragment :");
  	  }else {
  	     formatedStringL = new String("Fragment name :");
  	  }//if..else
  	}//if..else

  	try{
  	  formatedStringL += tempStringL;
  	}catch(Exception exception){
  	   exception.printStackTrace();
  	}//catch
  	return formatedStringL;
  } // getPeptideSeqFragmentFormatter


  /**This method is used to get the formatted form of the partcular numeric
   * value of type String passed as input. The value is formatted with exactly
   * 9 digits after the decimal and without grouping commas.
   *@param_name stringToBeFormatted  contains the numeric value which has to be
   * formatted of String type.
   *@return String :  the formatted form of the given numeric value.
   */
  public static String  getFormattedString(String  stringToBeFormatted){

  	String stringL = null ;
  	try{
  		NumberFormat numberFormatL  =  Utility.getNumberFormatInstance();

  		numberFormatL.setMaximumFractionDigits(9);
  		numberFormatL.setMinimumFractionDigits(9);
  		stringL  = numberFormatL.format(
  		Double.parseDouble(stringToBeFormatted));
  		// Every ',' is dropped from the formatted text. Example: a format of "1,234.500000000"
  		// becomes "1234.500000000". If parsing fails, null is returned.
  		char [] charArrayL    = stringL.toCharArray();
  		stringL   = new String();
  		for(int c = 0 ;c < charArrayL.length ;c++){
  			if(charArrayL[c] != ','){
  				stringL += String.valueOf(charArrayL[c]);
  			}//if
  		}//for

  	}catch(Exception exception){
  	  exception.printStackTrace();

  	}//catch
  	return stringL;
  } //getFormattedString


  /**This method deletes all the files in this abstract path and also deletes
   * the directory. If the specified laction is a directory as well then that
   * directory is also deleted.
   * @param_name filePath  Contains the abstract path name  which has to be
   * deleted.
   * @return boolean: the result of deleting the given path itself.
   */
  public static boolean deleteDirectory(File  filePath ){
  		if (filePath.exists() == true){
  		   // Children are deleted first because File.delete fails on a non-empty directory. A
  		   // failed child delete is ignored, and only the result for filePath itself is returned.
  		   File [] filesListL = filePath.listFiles();
  		   // listFiles() gives null for a plain file or on an I/O error
  		   if (filesListL != null){
  		   for(int i=0; i<filesListL.length; i++){
  			if(filesListL[i].isDirectory()  ==true ) {
  			   deleteDirectory(filesListL[i] );
  			}else{
  				filesListL[i].delete();
  			}//if..else
  		   }// for
  		   }//if
  		}//if
  		// A path that does not exist returns false here.
  		return ( filePath.delete() ) ;

  }// deleteDirectory


 public static int getAdductType(String adduct){
 	int adductTypeL = -1;
 	// Base adducts map to 0..6 and their water-loss forms to 11..17. Mg-H2O is 14 and K-H2O is 15,
 	// out of the base order. Any unknown name gives 10, and a null name throws.
 	if      (adduct.equals("H"          ))  adductTypeL = 0;
 	else if (adduct.equals("Na"         ))  adductTypeL = 1;
 	else if (adduct.equals("Li"         ))  adductTypeL = 2;
 	else if (adduct.equals("K"          ))  adductTypeL = 3;
 	else if (adduct.equals("Mg"         ))  adductTypeL = 4;
 	else if (adduct.equals("Formate"    ))  adductTypeL = 5;
 	else if (adduct.equals("NH4"        ))  adductTypeL = 6;

 	else if (adduct.equals("H-H2O"      ))  adductTypeL = 11;
 	else if (adduct.equals("Na-H2O"     ))  adductTypeL = 12;
 	else if (adduct.equals("Li-H2O"     ))  adductTypeL = 13;
 	else if (adduct.equals("K-H2O"      ))  adductTypeL = 15;
 	else if (adduct.equals("Mg-H2O"     ))  adductTypeL = 14;
 	else if (adduct.equals("Formate-H2O"))  adductTypeL = 16;
 	else if (adduct.equals("NH4-H2O"    ))  adductTypeL = 17;

     else adductTypeL = 10;

 	return adductTypeL;
 } //getAdductType

 public static double getAdductMassValue(String adduct){
   double adductMassValueL = 0.0;
   if      (adduct.equals("H")     )  adductMassValueL = 1.007276;
   else if (adduct.equals("Na")    )  adductMassValueL = 22.989218;
   else if (adduct.equals("Li")    )  adductMassValueL = 7.015455;
   else if (adduct.equals("K")     )  adductMassValueL = 38.963158;
   else if (adduct.equals("Mg")    )  adductMassValueL = 11.991973;
   else if (adduct.equals("Formate"))  adductMassValueL = 44.998203;
   else if (adduct.equals("NH4")   )  adductMassValueL = 18.033823;

   else if (adduct.equals("H-H2O")      )  adductMassValueL = -17.002224;
   else if (adduct.equals("Na-H2O")     )  adductMassValueL = 4.979718000000002;
   else if (adduct.equals("Li-H2O")     )  adductMassValueL = -10.994045;
   else if (adduct.equals("K-H2O")      )  adductMassValueL = 20.953658;
   else if (adduct.equals("Mg-H2O")     )  adductMassValueL = -6.017526999999999;
   else if (adduct.equals("Formate-H2O"))  adductMassValueL = 26.988702999999997;
   else if (adduct.equals("NH4-H2O")    )  adductMassValueL = 0.024323000000002537;

   else System.out.println("In Utility.getAdductMassValue(String) : UNKNOWN AdductType..."+
   						   "Either UserDefAdductCombination Or Need to CHECK"+adduct);

   return adductMassValueL;
 } //getAdductMassValue(String adduct)

 public static double getAdductMassValue(int adductType){
   double adductMassValueL = 0.0;
   switch(adductType){
   	case 0 : adductMassValueL = 1.007276;break;
   	case 1: adductMassValueL = 22.989218;break;
   	case 2: adductMassValueL = 7.015455;break;
   	case 3 : adductMassValueL = 38.963158;break;
   	case 4: adductMassValueL = 11.991973;break;
   	case 5: adductMassValueL = 44.998203;break;
   	case 6: adductMassValueL = 18.033823;break;
   	
   	case 11: adductMassValueL = -17.002224;break;
   	case 12: adductMassValueL = 4.979718000000002;break;
   	case 13: adductMassValueL = -10.994045;break;
   	case 15: adductMassValueL = 20.953658;break;
   	case 14: adductMassValueL = -6.017526999999999;break;
   	case 16: adductMassValueL = 26.988702999999997;break;
   	case 17: adductMassValueL = 0.024323000000002537;break;
   	
   	// An unknown code prints a message and yields 0.0, so the caller cannot tell it from a real
   	// zero.
   	default: System.out.println("Err in Utility.getAdductMassValue(Int) : UNKNOWN AdductType..."+ adductType);break;
   }//switch
   return adductMassValueL;
 }//getAdductMassValue(int adductType)


 public static String getAdductStr_By_AdductType(int adductType){
 	String adductL = null ;

   switch(adductType){
   case 0 : adductL = "H" ;break;
   case 1: adductL = "Na";break;
   case 2: adductL = "Li";break;
   case 3 : adductL = "K" ;break;
   case 4: adductL = "Mg";break;
   case 5: adductL = "Formate";break;
   case 6: adductL = "NH4";break;
   
   // Water-loss codes map back to the base name, so "Na-H2O" -> 12 -> "Na" does not round-trip. An
   // unknown code returns null.
   case 11: adductL = "H";break;
   case 12: adductL = "Na" ;break;
   case 13: adductL = "Li" ;break;
   case 15:  adductL = "K" ;break;
   case 14: adductL = "Mg" ;break;
   case 16: adductL = "Formate" ;break;
   case 17: adductL = "NH4" ;break;

	
   default: System.out.println("Err in Utility.getAdductStr_By_AdductType() : UNKNOWN AdductType..."
                               + adductType);break;
   }//switch
   return adductL;

 } //getAdductStr_By_AdductType(int)


 /** Gets the user defined adduct combination's mass
  * @param userDefAdductCombinationData UserDefAdductCombinationData obj
  holding the user defined adduct combination data
  * @return double user defined adduct combination's mass
  */
 @Deprecated
 public static double getUserDefAdductCombinationMass(
 UserDefAdductCombinationData  userDefAdductCombinationData ){
   return userDefAdductCombinationData.getUserDefAdductCombinationMass();
 }//getUserDefAdductCombinationMass

/** Gets the user defined adduct combination's mass
  * @param userDefAdductCombinationData UserDefAdductCombinationData obj
  holding the user defined adduct combination data
  * @return double user defined adduct combination's mass
  */
 @Deprecated
 public static double getUserDefAdductCombinationMassNew(
 UserDefAdductCombinationData  userDefAdductCombinationData ){
   return userDefAdductCombinationData.getUserDefAdductCombinationMass();
 }//getUserDefAdductCombinationMassNew


 /**
 * Joins the list elements into one comma separated string.
 * @param contentsList
 * @return the comma separated string
 */
 @Deprecated
 public static String getStringFromList(List contentsList){
 	StringBuffer  stringBufferL  = new StringBuffer();
 	// An empty list gives "". Example: [1, 2, 3] -> "1,2,3", and a null element appears as "null".
 	for(int i = 0;i < contentsList.size();i++ ){
 	  stringBufferL.append(""+contentsList.get(i));
 	  if(contentsList.size() != i+1){
 		stringBufferL.append(",");
 	  }//if
 	}//for
 	return stringBufferL.toString();
 }//getStringFromList

/**
  * This method parses the primaryAdductString (name#chargeStates*polarity)
  * and then ... this returns the AdductData
  */
  public static AdductData parsePrimaryAdductData(String primaryAdductString){
  	AdductData adductDataL = new AdductData();

  	//get adductName
  	String adductNameL = primaryAdductString.substring(0 ,primaryAdductString.indexOf("#"));
  	adductDataL.setAdductName(adductNameL);

  	// A name holding '+' or '-' is read as a combination. This includes the "-H2O" names, which
  	// never reach the water-loss table from here.
  	if((adductNameL.indexOf("+")==-1) && (adductNameL.indexOf("-")==-1)  ){
  	  adductDataL.setAdductMass(getAdductMassValue(adductNameL ));
  	  adductDataL.setCombinedAdduct(false );

  	  //even though this is not a combined adduct..we will set this object for generalisation
  	  adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData() );

  	} else {
        // The object built above is replaced, so only what getAdductCombinationData sets survives,
        // plus the flag below.
        adductDataL  = Utility.getAdductCombinationData(adductNameL);
        adductDataL.setCombinedAdduct(true);
  	}//if..else


    // Polarity must be cut off before the charge states are read, or "Na#1,2*1" would give "1,2*1"
    // as the charge part. That string yields name Na, polarity 1 and charges [1, 2].
    if(primaryAdductString.indexOf("*")!=-1){

    	//take adductPolarity
    	String adductPolarityL =
    	primaryAdductString.substring(primaryAdductString.indexOf("*")+1);

  	    adductDataL.setAdductPolarity(Utility.getIntFromString(adductPolarityL));
  	    primaryAdductString =
      primaryAdductString.substring(0 ,primaryAdductString.indexOf("*"));
    }//for adductPolarity parsing


  	//get chargeStateList
  	String chargeStateStringL =
  	primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
  	// The literal 1 autoboxes to Integer, which selects integer conversion in getListFromString.
  	adductDataL.setChargeStateList(getListFromString(chargeStateStringL ,",",1));

  	return adductDataL;

  } //parsePrimaryAdductData


 //same as parsePrimaryAdductData but uses getAdductCombinationDataNew for combined adducts
  public static AdductData parsePrimaryAdductDataNew(String primaryAdductString){
   	AdductData adductDataL = new AdductData();

   	//get adductName
   	String adductNameL = primaryAdductString.substring(0 ,primaryAdductString.indexOf("#"));
   	adductDataL.setAdductName(adductNameL);

   	if((adductNameL.indexOf("+")==-1) && (adductNameL.indexOf("-")==-1)  ){
   	  adductDataL.setAdductMass(getAdductMassValue(adductNameL ));
   	  adductDataL.setCombinedAdduct(false );

   	  //even though this is not a combined adduct..we will set this object for generalisation
   	  adductDataL.setUserDefAdductCombinationData(new UserDefAdductCombinationData() );

   	} else {
         adductDataL  = Utility.getAdductCombinationDataNew(adductNameL);
         adductDataL.setCombinedAdduct(true);
   	}//if..else


     if(primaryAdductString.indexOf("*")!=-1){

     	//take adductPolarity
     	String adductPolarityL =
     	primaryAdductString.substring(primaryAdductString.indexOf("*")+1);

   	    adductDataL.setAdductPolarity(Utility.getIntFromString(adductPolarityL));
   	    primaryAdductString =
       primaryAdductString.substring(0 ,primaryAdductString.indexOf("*"));
     }//for adductPolarity parsing


   	//get chargeStateList
   	String chargeStateStringL =
   	primaryAdductString.substring(primaryAdductString.indexOf("#")+1);
   	adductDataL.setChargeStateList(getListFromString(chargeStateStringL ,",",1));

   	return adductDataL;

   } //parsePrimaryAdductDataNew



public static double calculateMZ(double fragmentMass ,double adductMass ,
    FragmentInfo fragmentInfo ,
    String redTerminalString , float reducingEndMass ,
    int chargeState , int ionMode , int derivatizationMode ,
    UserDefAdductCombinationData  userDefAdductCombinationData ){


    boolean isFragmentIncludesReducingEndL = false ;
    // A null fragmentInfo or a zero reducingEndMass skips the fragment lookup and means no
    // reducing end.
    if(fragmentInfo!=null && reducingEndMass!=0 ){
      isFragmentIncludesReducingEndL  = Utility.isReducingTypeFragment
        (fragmentInfo);
    }//if

    return calculateMZ(fragmentMass, adductMass, isFragmentIncludesReducingEndL, redTerminalString
    				   , reducingEndMass, chargeState, ionMode, derivatizationMode, userDefAdductCombinationData);


}//calculateMZ



public static double calculateMZ(double fragmentMass ,double adductMass ,
                           boolean isFragmentIncludesReducingEnd ,
                           String redTerminalString , float reducingEndMass ,
                           int chargeState , int ionMode , int derivatizationMode ,
                           UserDefAdductCombinationData  userDefAdductCombinationData){

    float reducingEndMassL  = 0 ;
    double constMassL = 0.0 ;
    double modEndConstPermethylatedL  = 0.0;
    // The reducing-end term is reducingEndMass - 18.0095. Permethylation (mode 2) with a terminal
    // other than "Free" adds 14.014552. redTerminalString must be non-null in that case.
    if(isFragmentIncludesReducingEnd && reducingEndMass !=0 ){

      reducingEndMassL  = reducingEndMass ;
      constMassL  = 18.0095 ;

      if( derivatizationMode == 2 &&
      !(redTerminalString.equalsIgnoreCase("Free")))
      {//if permethylated & name mod is other than 'Free'
    	modEndConstPermethylatedL  =
    	14.014552;
      }//if

    }//if

    double userDefSearchAdduct1MassL  = 0.0 ;
    double userDefSearchAdduct2MassL =  0.0 ;
    int userDefSearchAdductMux1L = 0 ;
    int userDefSearchAdductMux2L = 0 ;
    double waterMassToBeSubstractedL  = 0.0 ;
    // When both factors are 0 this is a plain adduct, and its mass is counted chargeState times.
    // Otherwise the combination object supplies the masses, the charge state and the polarity,
    // overriding the arguments. The object must never be null here.
    if(userDefAdductCombinationData.getMultiplicativeFactor1() == 0 &&
       userDefAdductCombinationData.getMultiplicativeFactor2() == 0
      ){
       userDefSearchAdduct1MassL  =  adductMass;
       userDefSearchAdductMux1L  =  chargeState;
    }else{

       userDefSearchAdduct1MassL  =
         userDefAdductCombinationData.getAdduct1Mass();
       userDefSearchAdduct2MassL  =  userDefAdductCombinationData.getAdduct2Mass();
       userDefSearchAdductMux1L  =  userDefAdductCombinationData.
                                   getMultiplicativeFactor1_ForCalculations();
       userDefSearchAdductMux2L  =  userDefAdductCombinationData.
                                   getMultiplicativeFactor2_ForCalculations()      ;
       //take the charge state from the userDefAdduct Obj itself.
       chargeState  = userDefAdductCombinationData.
                          getUserDefAdductCombinationChargeState();
       //take the ionMode from the userDefAdduct Obj itself.
       ionMode  = userDefAdductCombinationData.getPolarity();
       if(userDefAdductCombinationData.isWithWaterLoss()){
         waterMassToBeSubstractedL = 18.0095  ;
       }//if
    }//if..else

    // The result is built as a float, so only about seven significant digits survive before the
    // nine-digit rounding. An ionMode other than 1 or 2 leaves it at 0. A chargeState of 0 gives
    // Infinity or NaN.
    float calculatedMZL = 0 ;
    double caclMZL = 0.0 ;
    if(ionMode == 2){
    		if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){
		      // Adduct terms are added in this mode. Example: fragment 1000.0, H adduct 1.007276,
		      // charge 2, no reducing end, both factors 0: (1000.0 + 2 * 1.007276) / 2 =
		      // 501.007276, before float rounding.
		      calculatedMZL = (float)((fragmentMass + ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )+
									  (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
				          		   waterMassToBeSubstractedL ) + 
								  (reducingEndMassL -constMassL)+
					  			  modEndConstPermethylatedL ) / chargeState);
    		} else {
    			calculatedMZL = (float)((fragmentMass + ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )-
						  				  			(userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
					                       				waterMassToBeSubstractedL ) + 
						                       		(reducingEndMassL -constMassL)+
												  			modEndConstPermethylatedL ) / chargeState);
		    }
    		
		    caclMZL = (fragmentMass + ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )-
						 (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
						 waterMassToBeSubstractedL ) + 
						 (reducingEndMassL -constMassL)+
						 modEndConstPermethylatedL ) / chargeState;
	    							  
    } else if (ionMode == 1){
    		if(userDefAdductCombinationData.getJoiningIonMode().equals("+")){
		      // Adduct terms are subtracted in this mode. The outer minus flips the water term, so
		      // fragment - (a1 + a2 - w) gives fragment - a1 - a2 + w.
		      calculatedMZL = (float)((fragmentMass - ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )+
			                                     (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
				                         waterMassToBeSubstractedL ) + (reducingEndMassL -constMassL)+
					                     modEndConstPermethylatedL ) / chargeState);
    		} else {
    			calculatedMZL = (float)((fragmentMass - ( (userDefSearchAdductMux1L * userDefSearchAdduct1MassL )-
		                                     (userDefSearchAdductMux2L * userDefSearchAdduct2MassL )-
			                         waterMassToBeSubstractedL ) + (reducingEndMassL -constMassL)+
				                     modEndConstPermethylatedL ) / chargeState);    			
    		}
    }//if..else

  //round the result to nine decimal places
  return Utility.getNineDigitDecimalFormattedValue(calculatedMZL);
}//calculateMZ


  public static boolean isReducingTypeFragment(FragmentInfo fragmentInfo){
   	boolean isSelectedFragmentIncludesReducingEndL = false ;
    int selectedFragmentTypeL = fragmentInfo.getFragType();

    // The casts assume getFragType matches the subclass, or they throw ClassCastException. Types 3
    // and 4 are reducing only when both cleavages are. Any other type gives false.
    switch(selectedFragmentTypeL){

      case 1:
       GlycosidicFragmentInfo glycosidicFragmentInfoL = (GlycosidicFragmentInfo)fragmentInfo;
        isSelectedFragmentIncludesReducingEndL =
                      isReducingTypeFragment(glycosidicFragmentInfoL.getClvgeType());

      break;

      case 2:
         CrossRingFragmentInfo crossRingFragmentInfoL =
             (CrossRingFragmentInfo)fragmentInfo;
        isSelectedFragmentIncludesReducingEndL =
                         isReducingTypeFragment(crossRingFragmentInfoL.getClvgeType() );

      break;

      case 3 :
     GlycosidicGlycosidicFragmentInfo glycosidicGlycosidicFragmentInfoL =
      (GlycosidicGlycosidicFragmentInfo)fragmentInfo;

    boolean isGlycoFragment1RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.
                                        getLeftFragmentClvgeType() );
    boolean isGlycoFragment2RedL = isReducingTypeFragment(glycosidicGlycosidicFragmentInfoL.
                                        getRightFragmentClvgeType() );

      isSelectedFragmentIncludesReducingEndL  = (isGlycoFragment1RedL && isGlycoFragment2RedL ) ;

      break;

      case 4:
     //the first fragment information here is crossringfragmentInfo
     CrossRingGlycosidicFragmentInfo crossRingGlycosidicFragmentInfoL =
     (CrossRingGlycosidicFragmentInfo)fragmentInfo;

    boolean isCrossRingFragmentRedL  = isReducingTypeFragment(
    crossRingGlycosidicFragmentInfoL.getCRClvgeType() );

    boolean isGlycoFragmentRedL = isReducingTypeFragment(
      crossRingGlycosidicFragmentInfoL.getGlycosidicClvgeType() );

      isSelectedFragmentIncludesReducingEndL  = isCrossRingFragmentRedL && isGlycoFragmentRedL ;

      break;

   }//switch

   return isSelectedFragmentIncludesReducingEndL ;
  }//isReducingTypeFragment(FragmentInfo fragmentInfo)

  /**
   * Rounds the value to at most four decimal places.
   * @param value
   * @return the rounded value
   */
  public static double getFourDigitDecimalFormattedValue(double value) {
  	// At least one and at most four decimals are kept, for example 3.14159 -> "3.1416" -> 3.1416.
  	// The value goes through text and back to a double.
  	DecimalFormat decimalFormatL  =   getDecimalFormatInstance("#0.0###");

  	return getDoubleFromString(  decimalFormatL.format(value) );
  }

  /**
   * Rounds the value to two decimal places.
   * @param valueL
   * @return the rounded value
   */
  public static double getTwoDigitDecimalFormattedValue(double  valueL ){

  		// Example: 1.236 -> "1.24" -> 1.24.
  		DecimalFormat decimalFormatL  =
  		getDecimalFormatInstance("0.00");
  		return getDoubleFromString(  decimalFormatL.format(valueL) );
  }

}
