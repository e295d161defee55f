package com.braderen.product.utility;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.product.data.MenuBundle;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class Utility {

	/**
	 * This API is used to get mass of the specified Red Terminal Chemical Derivative value,
	 * adjusted for the derivatization. Unknown values give -1.
	 * This API is having hard-coded values for the supported reducing terminals.
	 *   
	 * @param reduceTerminal
	 * @param derivitization
	 * @return double
	 */
	public static double getMassForRedEndChmclDeriv_UI(String reduceTerminal, int derivitization){
		double massL = 0.0d;
		if(reduceTerminal.equalsIgnoreCase("Select any")){
			massL = 0.0d;
		} else if(reduceTerminal.equalsIgnoreCase("Free")){
			massL = 0.0d;
		} else if(reduceTerminal.toLowerCase().equalsIgnoreCase("Reduced")){
			massL = 1*20.03d;
		} else if(reduceTerminal.equalsIgnoreCase("Pa")){
			massL = 1*96.07d;
		} else if(reduceTerminal.equalsIgnoreCase("Abee")){
			massL = 167.09d;
		} else if(reduceTerminal.equalsIgnoreCase("Abhe")){
			massL = 223.16d;
		} else if(reduceTerminal.equalsIgnoreCase("Abdeae")){
			massL = 238.17d;
		} else if(reduceTerminal.equalsIgnoreCase("Tfan")){
			massL = 206.07d;
		} else if(reduceTerminal.equalsIgnoreCase("Acp")){
			massL = 149.10d;
		} else if(reduceTerminal.equalsIgnoreCase("Bap")){
			massL = 337.16d;
		} else if(reduceTerminal.equalsIgnoreCase("Ants")){
			massL = 384.96d;
		} else if(reduceTerminal.equalsIgnoreCase("Aga")){
			massL = 305.00d;
		} else if(reduceTerminal.equalsIgnoreCase("Amac")){
			massL = 212.09d;
		} else if(reduceTerminal.equalsIgnoreCase("Dnpo")){
			massL = 298.18d;
		} else if(reduceTerminal.equalsIgnoreCase("4abn")){
			massL = 120.07d;
		} else if(reduceTerminal.equalsIgnoreCase("Aba")){
			massL = 139.06d;
		} else if(reduceTerminal.equalsIgnoreCase("2-AB")){
			// For 2-AB and 2-AA, a derivitization other than 0, 1 or 2 leaves massL at 0, so the
			// method returns 0 rather than -1.
			if((derivitization==0) || (derivitization==1)){
				massL = 138.08059913635253d;
			} else if(derivitization==2){
				massL = 166.11074934082032d;
			}
		} else if(reduceTerminal.equalsIgnoreCase("2-AP")){
			massL = 94.05d;
		} else if(reduceTerminal.equalsIgnoreCase("2-AA")){
			if((derivitization==0) || (derivitization==1)){
				massL = 139.06329913635255d;
			} else if(derivitization==2){
				massL = 153.07904934082032d;
			}
		} else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("OXYTMT_6"))){
			massL = 319.2423d;
		} else if(reduceTerminal.equalsIgnoreCase(MenuBundle.getValue("RAPIFLUOR_MS"))){
			massL = 329.18519913635254d;
		} else {
			// Unknown terminals return before adjustment and rounding, so callers get exactly -1.
			return -1.0d;
		}
		// "Select any" and "Free" stay at exactly 0 here, so they skip the water adjustment.
		if(massL != 0){
			if((derivitization==0) || (derivitization==1)){
				// Pa with derivitization 1 gives 96.07 - 18.0106 = 78.0594. With derivitization 2
				// it gives 78.0594 + 14.0156 = 92.0751 after rounding.
				massL = massL - 18.01059913635254d;
			} else if(derivitization == 2){
				massL = massL - 18.01059913635254d + 14.015649795532227d; 
			}
		}
		// The US-locale format always writes '.' as the decimal separator, so the Double parse
		// works under any default locale. The result keeps at most four decimals.
		DecimalFormat decimalFormatL = getDecimalFormatInstance("#.####");
		massL = new Double(decimalFormatL.format(massL)).doubleValue();
		return massL;		
	}

	/**
	 * @param primaryAdductChargeStatesMap
	 * @return List
	 */
	public static List getPrimaryAdducts_ChargeStates_FormattedStringsList(Map primaryAdductChargeStatesMap) {
		List primaryAdductsChargeStatesFormattedStringsListL = new ArrayList();
		for (Iterator primaryAdductChargeStatesMapKeySetIteratorL = primaryAdductChargeStatesMap.keySet().iterator(); primaryAdductChargeStatesMapKeySetIteratorL.hasNext();) {
			String primaryAdductL = (String)primaryAdductChargeStatesMapKeySetIteratorL.next();
			// Keys must have the form "adduct*polarity". A key without '*' makes the substring on
			// the next line throw. For example, "Na*+" becomes "Na#<charge states>*2", and any
			// other polarity text ends in "*1".
			String polarityStringL = primaryAdductL.substring((primaryAdductL.indexOf("*")+1));
			String adductL = primaryAdductL.substring(0,primaryAdductL.indexOf("*"));
			String primaryAdductParameterStringL = adductL+"#"+Utility.getStringFromList((List)primaryAdductChargeStatesMap.get(primaryAdductL));
			if(polarityStringL.equals("+")) {
				primaryAdductParameterStringL += "*"+2;
			} else {
				primaryAdductParameterStringL += "*"+1;
			}
			primaryAdductsChargeStatesFormattedStringsListL.add(primaryAdductParameterStringL);			
		}
		return primaryAdductsChargeStatesFormattedStringsListL;
	}
	
	/**
	 * This API is used for calculating the mass of the fragments.
	 * The API is having condition to check considering whether reducing end is rquired
	 * while calculating the massof the fragment. If fragment is having reducing end,
	 * then corresponding mass has to be passed by the calling(upstream) API. 
	 * If Reducing end is not considered, provide '0.0' of this float variable 'redTermMass'.
	 * 
	 * @param peakMZ
	 * @param searchAdductMass
	 * @param isFragmentIncludesReducingEnd
	 * @param redTerminalChmclDerivString
	 * @param redTermMass
	 * @param searchAdductMux
	 * @param polarity
	 * @param derivatization
	 * @param userDefAdductCombinationData
	 * @return double
	 */
	public static double calculateMass_From_MZ(double peakMZ, double searchAdductMass, boolean isFragmentIncludesReducingEnd, String redTerminalChmclDerivString, 
			float redTermMass, int searchAdductMux, int polarity, int derivatization, UserDefAdductCombinationData userDefAdductCombinationData) {
		float reducingEndMassL=0.0f;
		double constMassL=0.0d;
		double modEndConstPermethylatedL=0.0d;
		// The reducing-end correction applies only when the fragment includes it and redTermMass
		// is non-zero. It subtracts (redTermMass - water), so the water removed from the tag mass
		// is put back.
		if ((isFragmentIncludesReducingEnd) && (redTermMass != 0)) {
			reducingEndMassL = redTermMass;
			constMassL=18.01059913635254d;
			if ((derivatization==2) && (!redTerminalChmclDerivString.equalsIgnoreCase("Free"))) {
				modEndConstPermethylatedL = 14.014552d;
			}
		}
		double userDefSearchAdduct1MassL = 0.0d;
		double userDefSearchAdduct2MassL = 0.0d;
		int userDefSearchAdductMux1L = 0;
		int userDefSearchAdductMux2L = 0;
		double waterMassToBeSubstractedL = 0.0d;
		// Both factors being 0 means no user-defined combination, so the search adduct is used.
		// Otherwise the combination's charge state and polarity replace the passed-in
		// searchAdductMux and polarity. The combination data must be non-null in every case.
		if((userDefAdductCombinationData.getMultiplicativeFactor1() == 0)&&(userDefAdductCombinationData.getMultiplicativeFactor2() == 0)) {
			userDefSearchAdduct1MassL = searchAdductMass;
			userDefSearchAdductMux1L = searchAdductMux;
		} else {
			userDefSearchAdduct1MassL = userDefAdductCombinationData.getAdduct1Mass();
			userDefSearchAdduct2MassL = userDefAdductCombinationData.getAdduct2Mass();
			userDefSearchAdductMux1L = userDefAdductCombinationData.getMultiplicativeFactor1_ForCalculations();
			userDefSearchAdductMux2L = userDefAdductCombinationData.getMultiplicativeFactor2_ForCalculations();
			searchAdductMux = userDefAdductCombinationData.getUserDefAdductCombinationChargeState();
			polarity = userDefAdductCombinationData.getPolarity();
			if(userDefAdductCombinationData.isWithWaterLoss()) {
				waterMassToBeSubstractedL = 18.01059913635254d;
			}
		}
		float calculatedMassL = 0.0f;
		// Polarity 2 subtracts the adduct term and polarity 1 adds it. Any other polarity returns
		// 0.
		if (polarity==2) {							
			if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
				// In the default case the second adduct factor is 0, so both joining modes give
				// the same value. For example, polarity 2, charge 2, adduct 1.007276 and m/z 500
				// give 1000 - 2.014552 = 997.985448. The float cast limits the result to float
				// precision before the nine-digit rounding.
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))-(((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)+(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL));
			} else {
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))-((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)-(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
			}
		} else if (polarity==1) {
			if(userDefAdductCombinationData.getJoiningIonMode().equals("+")) {
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))+(((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)+(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL));
			} else {
				calculatedMassL = (float)(((peakMZ*(searchAdductMux))-((userDefSearchAdductMux1L*userDefSearchAdduct1MassL)-(userDefSearchAdductMux2L*userDefSearchAdduct2MassL)-waterMassToBeSubstractedL))-(reducingEndMassL-constMassL)-modEndConstPermethylatedL);
			}
		}
		return getNineDigitDecimalFormattedValue(calculatedMassL);
	}
	
	/**
	 * This API is used to calculate the Calculate Mass of Red Section Chemical Derivative 
	 * which is provided by the user explicitly.
	 * Here UserDefined Monoisotopic mass value of the Red Section Chemical Derivative value 
	 * has to be provided and depending upon the Derivitization type, corresponding mass of 
	 * the Red Section Chemical Derivative value has been added to the provided mass value.
	 * The newly formed value has been returned to calling API.
	 * 
	 * @param userDefinedValue
	 * @param currRedTermDeriv
	 * @return float
	 */
	public static float getCalMassOfUserDefinedRedTerminal(float userDefinedValue, int currRedTermDeriv) {
		float userDefinedMassL = 0.0f;

		// For 1 and 2 this adds back, to float precision, the amounts subtracted in
		// getMassForRedEndChmclDeriv_UI. Any other value is returned unchanged.
		if(currRedTermDeriv==1){
			userDefinedMassL = userDefinedValue + 18.0106f;
		} else if(currRedTermDeriv==2){
			userDefinedMassL = userDefinedValue + 18.0106f - 14.01565f;
		} else {
			userDefinedMassL = userDefinedValue;
		}
		return userDefinedMassL;
	}
	
	/**
	 * It is used to sort or arrange data of the sent Map on the basis of Value.
	 * The Arranged Map values are returned to the calling API.
	 * 
	 * @param map
	 * @return LinkedHashMap
	 */
	public static LinkedHashMap sortMapByValue(Map map) {
		// Values must be mutually Comparable and non-null, or the sort throws ClassCastException
		// or NullPointerException. Order is ascending.
		Comparator comparatorL = new Comparator() {
			public int compare(Object object1, Object object2) {
				int compareValueL = ((Comparable)((Map.Entry)(object1)).getValue())
				.compareTo(((Map.Entry)(object2)).getValue());
				return compareValueL;
			}
		};
		List<Map.Entry> mapEntriesL = new LinkedList<Map.Entry>(map.entrySet());
		// Collections.sort is stable, so entries with equal values keep the map's original
		// iteration order.
		Collections.sort(mapEntriesL, comparatorL);
		// The initial capacity is the entry count plus 5%.
		LinkedHashMap sortedMapL = new LinkedHashMap<>(map.size() + (map.size()/20));
		for(Iterator iterator=mapEntriesL.iterator();iterator.hasNext();) {
			Map.Entry entry=(Map.Entry)iterator.next();
			sortedMapL.put(entry.getKey(), entry.getValue());
		}
		return sortedMapL;
	}

	/**
	 * @param fragmentMassWithoutRE
	 * @param reducingEndString
	 * @param reducingEndMass
	 * @param derivatization
	 * @return double
	 */
	public static double calculateFragmentMass_IncludingReducingEndMass(double fragmentMassWithoutRE, String reducingEndString, float reducingEndMass, int derivatization) {
		double fragmentMassIncludingREL = fragmentMassWithoutRE;
		// A lookup by name happens only when no positive mass was passed. reducingEndString must
		// then be non-null, and a blank or "Free" name leaves the mass as is.
		if(reducingEndMass <= 0.0f) {
			if(!("Free".equalsIgnoreCase(reducingEndString))) {
				if(reducingEndString.trim().length() > 0) {
					reducingEndMass = (float)getMassForRedEndChmclDeriv(reducingEndString, derivatization);
				}
			}
		}
		// A mass that is still not positive, or a derivatization other than 1 or 2, returns the
		// input mass unchanged.
		if(reducingEndMass > 0.0f) {
			if(derivatization==1) {
				fragmentMassIncludingREL = (fragmentMassWithoutRE + reducingEndMass) - 18.01059913635254d;
			} else if(derivatization==2){ 
				fragmentMassIncludingREL = (fragmentMassWithoutRE + reducingEndMass) - 18.01059913635254d + 14.015649795532227d;
			}
		}		
		return fragmentMassIncludingREL;
	}
	
	/**
	 * This API is a multi-functional API. It takes one 'MZ' float value, Error value specified
	 * by the user and its corresponding error Tolerance Unit. Depending upon the Error Tolerance
	 * Unit which has been specified, it calculates the newly modified Error Value.
	 * The newly generated error value is based on the Error Tolerance Unit.
	 * 
	 * @param myz
	 * @param parentIonError
	 * @param errorToleranceUnit
	 * @return float
	 */
	public static float getCalculated_ParentIonErrorForUnit(float myz, float parentIonError, int errorToleranceUnit) {
		float calculatedParentIonErrorL = 0.0f;
		double myzL = (double)myz;
		double parentIonErrorL = (double)parentIonError;
		// Widens to double, delegates, then narrows the result back to float.
		calculatedParentIonErrorL = (float)getCalculated_ParentIonErrorForUnit(myzL, parentIonErrorL, errorToleranceUnit);
		return calculatedParentIonErrorL;
	}

	/**
	 * This API is a multi-functional API. It takes one 'MZ' double value, Error value specified
	 * by the user and its corresponding error Tolerance Unit. Depending upon the Error Tolerance
	 * Unit which has been specified, it calculates the newly modified Error Value.
	 * The newly generated error value is based on the Error Tolerance Unit.
	 * 
	 * @param myz
	 * @param parentIonError
	 * @param errorToleranceUnit
	 * @return double
	 */
	public static double getCalculated_ParentIonErrorForUnit(double myz, double parentIonError, int errorToleranceUnit) {
		double calculatedParentIonErrorL = 0.0d;
		String positiveOrNegativeL="";

		// Units match getHRAMUnitFromValue: 1 Da as given, 2 mDa divided by 1000, 3 ppm relative
		// to myz. For example, m/z 1000 at 5 ppm gives 0.005. Any other unit gives 0.
		if(errorToleranceUnit==1) {
			calculatedParentIonErrorL = parentIonError;
		} else if(errorToleranceUnit==2) {
			calculatedParentIonErrorL = parentIonError/1000d;
		} else if(errorToleranceUnit==3) {
			calculatedParentIonErrorL = (myz * parentIonError)/1000000d;
		}
		return calculatedParentIonErrorL;
	}

	/**
	 * This API is used to get HRAM(High Resolution Accurate Mass) Unit value.
	 * It is used to get the HRAM Unit value corresponding to the HighResoluationErrorToleranceUnit.
	 * It takes one parameter and return string value.
	 * The parameter is the value for which corresponding unit value has to be find out
	 * and returned to calling API.
	 * 
	 * @param unit
	 * @return String
	 */
	public static String getHRAMUnitFromValue(int unit){
		String unitValueL = "";
		if(unit == 1){
			unitValueL = MenuBundle.getValue("DA");
		} else if(unit == 2){
			unitValueL = MenuBundle.getValue("MDA");
		} else if(unit == 3){
			unitValueL = MenuBundle.getValue("PPM");
		} else {
			unitValueL = MenuBundle.getValue("DA");
		}
		return unitValueL;
	}
	
	/**
	 * This API is used to get the value of the input double data rounded to 9 digits
	 * after the decimal point.
	 * @param value
	 * @return double
	 */
	public static double getNineDigitDecimalFormattedValue(double value){
		// DecimalFormat rounds half-even to nine places, and the US locale keeps '.' so the string
		// can be read back as a number.
		DecimalFormat decimalFormatL = getDecimalFormatInstance("0.000000000"); 
		return getDoubleFromString(decimalFormatL.format(value));
	}
	
	public static String getBigDecimalNineDigitDecimalFormattedValue(float errorToleranceValue){
		// Float.toString gives the shortest decimal form, for example 0.1f gives "0.1" rather than
		// its binary expansion. The pattern drops trailing zeros after up to nine places.
		String errorToleranceStringL = Float.toString(errorToleranceValue);
		BigDecimal bigDecimalL = new BigDecimal(errorToleranceStringL);
		DecimalFormat decimalFormatL = getDecimalFormatInstance("0.#########"); 
		decimalFormatL.setParseBigDecimal(true);
		return decimalFormatL.format(bigDecimalL.doubleValue());
	}
	
	/**
	 * This API is used to create the Temp folder if it does not exist and then returns 
	 * the temp folder name to the calling API.
	 * 
	 * @return String
	 */
	public static String getTempFolderString() {
		String filePathL = System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("TEMP_FOLDER");
		File folderL = new File(filePathL);
		if(!folderL.exists()){
			folderL.mkdirs();
		}
		// Only the folder name is returned, not the full path, so callers prefix user.dir
		// themselves as clearHighThroughputFolder does.
		return MenuBundle.getValue("TEMP_FOLDER");
	}
	
	public static int getTypeForRedEndChmclDeriv(String reducingTerminal){
		int type = 0;
		// Any name other than these three, recognised or not, maps to 19. Surrounding spaces are
		// ignored.
		if(reducingTerminal.trim().equalsIgnoreCase("Select any")){
			type = 0;
		} else if(reducingTerminal.trim().equalsIgnoreCase("Free")){
			type = 1; 
		} else if(reducingTerminal.trim().equalsIgnoreCase("Reduced")){
			type = 2;
		} else {
			type = 19;
		}
		return type;
	}

	/**
	 * This API is used to replace every occurrence of a character string by another 
	 * character string. It takes string value in which replacement has to be done as 
	 * first parameter, replacement character string as second parameter, and the 
	 * character string to be replaced as third parameter.
	 * 
	 * @param stringValue
	 * @param repeatWith
	 * @param tobeRepeated
	 * @return String
	 */
	public static String replaceString(String stringValue, String repeatWith, String tobeRepeated){
	    if (repeatWith == null || stringValue == null || tobeRepeated == null)
	      return stringValue;
	    int length = tobeRepeated.length();
	    StringBuffer stringBufferL = null;
	    int start = 0, end = 0;
	    // Each pass searches again from the start of the whole string, so tobeRepeated must be
	    // non-empty and must not occur inside repeatWith, or this loop never ends.
	    while ((start = stringValue.indexOf(tobeRepeated)) != -1) {
	    	stringBufferL = new StringBuffer(stringValue);
	    	end = start + length;
	    	stringBufferL = stringBufferL.replace(start,end,repeatWith);
	    	stringValue = stringBufferL.toString();
	    }
	    if (stringBufferL == null)
	      return stringValue;
	    return stringBufferL.toString();
	  }	
	
	/**
	 * This API deletes all the files in the HighThroughput temp folder.
	 */
	public static void clearHighThroughputFolder(){
		String outputFilePathL = System.getProperty("user.dir")+System.getProperty("file.separator")+Utility.getTempFolderString()+System.getProperty("file.separator")+"HighThroughput";
		File tempFileL = new File(outputFilePathL);
		File[] fileL;
		if(tempFileL.exists()) {
			fileL = tempFileL.listFiles();
			if(fileL != null) {
				for (int i = 0; i < fileL.length; i++) {
					// Only direct entries are removed. File.delete does not remove a non-empty
					// subfolder.
					fileL[i].delete();
				}
			}
		}
	}
	
	public static void showUsersSystemDetails(){
		try{
			System.out.println("Regional Settings <><><> Default Locale of USER System : "+java.util.Locale.getDefault().getDisplayName());
			if(is64bitSystem()) {
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 64 bit");
			} else {
				System.out.println("Operating System is - "+System.getProperty("os.name")+"("+System.getProperty("os.version")+") "+" and Operating System Architecture is 32 bit");
			}
		} catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}
	}
	
	/**
	 * For Windows system:
	 * 64-bit (x64) processors: If there is an environment variable called "ProgramFiles(x86)" 
	 * then you have a 64-bit OS, and a 32-bit JVM. If not then you must have a 32-bit OS and JVM.
	 * For other systems the "os.arch" property is checked for "64".
	 */
	public static boolean is64bitSystem(){
		boolean is64bitL = false;
		try{
			// On Windows the test is whether ProgramFiles(x86) exists, elsewhere whether os.arch
			// contains "64". Any exception yields false.
			if(System.getProperty("os.name").contains("Windows")){
				is64bitL = (System.getenv("ProgramFiles(x86)") != null);
				System.out.println("System.getenv(\"ProgramFiles(x86)\")  : "+System.getenv("ProgramFiles(x86)"));
			}else{
				is64bitL = (System.getProperty("os.arch").indexOf("64") != -1);
				System.out.println("System.getProperty(\"os.arch\") : "+System.getProperty("os.arch"));
			}
		} catch(Exception exception){
			System.out.println("Exception occurs during fetching OS Architecture");
		}
		return is64bitL;
	}	

	public static void updateDefault_SystemLocale(){
		showUsersSystemDetails();
		// This changes the default locale for the whole JVM. The details are logged first so the
		// log shows the original locale.
		java.util.Locale.setDefault(java.util.Locale.US); 
		System.out.println("Regional Settings <><><> Updated Default Locale of USER System : "+java.util.Locale.getDefault().getDisplayName());
		getWindows_Default_ProgramFiles_Location();
	}
	
	/**
	 * Fetches the Program Files location from the environment, falling back to the
	 * cmd exec command and then to a default path.
	 * 
	 * @return
	 */
	public static String getWindows_Default_ProgramFiles_Location() {
		String windowsEnvVariableNameL = "programfiles";
		String programFilesLocationL = System.getenv(windowsEnvVariableNameL);

		if((programFilesLocationL == null) || (programFilesLocationL.trim().length() == 0)) {
			programFilesLocationL = getWindows_Environment_Var_Value(windowsEnvVariableNameL);
		}
		// A value without a path separator, such as unexpanded echo output, falls back to the
		// fixed path.
		if((programFilesLocationL == null) || !(programFilesLocationL.contains(System.getProperty("file.separator")))) {
			programFilesLocationL = "C://Program Files";
		}
		return programFilesLocationL;
	}

	/**
	 * For Windows OS only 
	 * 
	 * @param windowsEnvironmentVariableName
	 * @return
	 */
	public static String getWindows_Environment_Var_Value(String windowsEnvironmentVariableName) {
		String windowsEnvVariableValueL = null;
		try {
			Process processL = null;
			Runtime runTimeL = Runtime.getRuntime();
			String commandL = "cmd.exe /c echo ON && echo %"+windowsEnvironmentVariableName+"%";
			processL = runTimeL.exec(commandL);
			BufferedReader bufferReaderL = new BufferedReader(new InputStreamReader(processL.getInputStream()));
			String outputLineL = null;
			while ((outputLineL = bufferReaderL.readLine()) != null) {
				System.out.println(windowsEnvironmentVariableName+" >>> "+outputLineL);
				// Only the last line of the command output is kept.
				windowsEnvVariableValueL = outputLineL;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return windowsEnvVariableValueL;
	}
	
	/*============================================
	 * Number Format/Decimal Format related APIs 
	 */
	
	public static DecimalFormat getDecimalFormatInstance_FourDigits() {
		return getDecimalFormatInstance("0.0000");
	}
	
	public static DecimalFormat getDecimalFormatInstance(String pattern) {
		// NumberFormat for Locale.US is used so that every pattern formats with '.' whatever the
		// default locale is.
		DecimalFormat decimalFormatL = (DecimalFormat)getNumberFormatInstance();
		decimalFormatL.applyPattern(pattern);
		return decimalFormatL;
	}

	public static NumberFormat getNumberFormatInstance() {
		return NumberFormat.getInstance(Locale.US);
	}
	
	public static Map getOtherDBInfoFromString(String otherDBInfo) {
		Map otherDBInfoMapL = new LinkedHashMap();
		try {
		// Tokens are space separated. "name:" starts a group, ids follow, and ";" closes the
		// group. For example, "kegg: G1 G2 ; cfg: 12" gives {"KEGG ID"=[G1, G2], "CFG"=[12]}.
		StringTokenizer stringTokenizerL = new StringTokenizer(otherDBInfo," ");
		List idListL = new ArrayList();
		int j=0;
		String dbNameL="";
		while(stringTokenizerL.hasMoreTokens()) {
		String nextTokenL = stringTokenizerL.nextToken();
		if(nextTokenL.equals(";")) {
		if(idListL.size()>0) {
		// A repeated database name replaces its earlier id list. Empty groups are not stored.
		otherDBInfoMapL.put(dbNameL,idListL);
		}
		idListL = new ArrayList();
		} else if(nextTokenL.indexOf(":")!=-1) {
		// The last character is dropped, so the colon must end the token. An id containing ':' is
		// also taken as a database name.
		dbNameL = nextTokenL.substring(0,nextTokenL.length()-1);
		if(dbNameL.equalsIgnoreCase("glycosciences.de")) {
		dbNameL= "GLYCOSCIENCES.de";
		} else if(dbNameL.equalsIgnoreCase("carbbank")||dbNameL.equalsIgnoreCase("CCSD")) { 
		dbNameL= "CCSD";
		} else if(dbNameL.equalsIgnoreCase("bcsdb")) { 
		dbNameL= "BCSDB";
		} else if(dbNameL.equalsIgnoreCase("cfg")) { 
		dbNameL= "CFG";
		} else if(dbNameL.equalsIgnoreCase("glyaffinity")) { 
		dbNameL= "GlyAffinity";
		} else if(dbNameL.equalsIgnoreCase("glycobase(lille)")) { 
		dbNameL= "GlycoBase (Lille)";
		} else if(dbNameL.equalsIgnoreCase("kegg")) { 
		dbNameL= "KEGG ID";
		} else if(dbNameL.equalsIgnoreCase("GlycomeDB")) { 
		dbNameL= "GlycomeDB";
		} else if(dbNameL.equalsIgnoreCase("JCGGDB")) { 
		dbNameL= "JCGGDB";
		} else if(dbNameL.equalsIgnoreCase("LipidBank")) { 
		dbNameL= "LipidBank";
		} else if(dbNameL.equalsIgnoreCase("eurocarbdb(ebi)")) { 
		dbNameL= "EUROCarbDB (EBI)";
		} else if(dbNameL.equalsIgnoreCase("eurocarbdb(nibrt)")) { 
		dbNameL= "EUROCarbDB (NIBRT)";
		} else if(dbNameL.equalsIgnoreCase("pdb")) { 
		dbNameL= "PDB";
		}
		} else {
		// Ids that come first, with no name before them, go under CCSD.
		if(j==0) {
		dbNameL= "CCSD";
		}
		idListL.add(nextTokenL);
		}
		j++;
		}
		// A final group without a closing ";" is still stored.
		if((dbNameL.trim().length()>0)&&(idListL.size()>0)) {
		otherDBInfoMapL.put(dbNameL,idListL);
		}
		} catch(Exception exception) {
		exception.printStackTrace();
		}  
		return otherDBInfoMapL;
	}
}
