package com.braderen.product.utility;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class Utility {
	
	/**
	 * All stream state is static, so only one profile details file can be open at a time and calls
	 * must not overlap.
	 */
	private static RandomAccessFile profileDetailsRaf = null;
	private static String profileFolderPath = "";
	private static String glycopeptideFolderPath = "";
	private static String structureFolderPath = "";
	private static String fileNameFolderPath = "";
    
	private static String FILE_SEP = System.getProperty("file.separator");
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
    
	private static String lcmsProfileDetailsFolderPath = "";
	
	private static Map<Integer,ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
		
	private static int GLYCOCPEPTIDE_TYPE = 5;
	private static int STRUCTURE_TYPE = 3;
	private static int NODE_TYPE = 0;
	
	private static String dataPointFileFolderPath;
	
	/**
	 * This method updates the default locale value of USER SYSTEM to required REGIONAL Settings
	 */
	public static void updateDefault_SystemLocale(){
		showUsersSystemDetails();
		// All later formatting that uses the default locale follows US rules from this point.
		Locale.setDefault(Locale.US);
		System.out.println("Regional Settings <><><> Updated Default Locale of USER System : "+Locale.getDefault().getDisplayName());
		
		//Show default Program Files LOCATION
		getWindows_Default_ProgramFiles_Location();
	}
	
	public static String getWindows_Default_ProgramFiles_Location(){
		String windowsEnvironmentVariableName = "programfiles";		
		String windowsEnvVariableValue = System.getenv(windowsEnvironmentVariableName);
		if(windowsEnvVariableValue == null || windowsEnvVariableValue.trim().length() == 0){
			windowsEnvVariableValue = getWindows_Environment_Var_Value(windowsEnvironmentVariableName);
		}
		// A value without a separator, such as an unexpanded "%programfiles%" echo, falls back to
		// the fixed default.
		if(windowsEnvVariableValue == null || !windowsEnvVariableValue.contains(System.getProperty("file.separator"))){
			windowsEnvVariableValue = "C://Program Files";
		}
		return windowsEnvVariableValue;
	}
	
	/**
	 * This method shows the correct environment variable path name of any Windows system
	 * @param windowsEnvironmentVariableName Complete Environment Variable Name
	 */
	public static String getWindows_Environment_Var_Value(String windowsEnvironmentVariableName){
		String windowsEnvVariableValue = null;
		try{
			Process process = null;
			Runtime runTime = Runtime.getRuntime();
			// "echo ON" prints a line first; only the last output line is kept as the value.
			String command = "cmd.exe /c echo ON && echo %"+windowsEnvironmentVariableName+"%";
			process = runTime.exec(command);
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String outputLine;
			while ((outputLine = bufferReader.readLine()) != null) {
				 System.out.println(windowsEnvironmentVariableName+" >>> " + outputLine);
				 windowsEnvVariableValue = outputLine;
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return windowsEnvVariableValue;
	}
	
	/**
	 * This method returns the formatted String value of Double value upto four decimal places(0.0000).
	 * 
	 * @return Instance of {@link DecimalFormat} class
	 */	
	public static DecimalFormat getDecimalFormatInstance_FourDigits(){
		return getDecimalFormatInstance("0.0000");
	}
	
	public static DecimalFormat getDecimalFormatInstance(String pattern){
		// The US NumberFormat always uses '.' as the decimal separator whatever the default locale
		// is: 1.5 with "0.0000" gives "1.5000".
		DecimalFormat decimalFormat = (DecimalFormat)getNumberFormatInstance();
		decimalFormat.applyPattern(pattern);
		return decimalFormat;
	}
	
	/*
	 * This method returns the NumberFormat instance which has Locale set to US
	 */
	public static NumberFormat getNumberFormatInstance(){
		return NumberFormat.getInstance(Locale.US);
	}
	
	public static Map getOtherDBInfoFromString(String otherDBInfo){

		Map otherDBInfoMap = new LinkedHashMap();

		try{
			StringTokenizer stringTokenizer = new StringTokenizer(otherDBInfo, " ");
			List idList = new ArrayList();
			String dbName = "";
			int j = 0;
			while(stringTokenizer.hasMoreTokens()){
				String nextToken = stringTokenizer.nextToken();
				// A ";" token ends the current group. The name is not reset, so IDs after it with
				// no new "name:" token go under the previous name.
				if(nextToken.equals(";")){
					if(idList.size() > 0){
						// A repeated database name replaces the earlier ID list but keeps its
						// first position in the LinkedHashMap. Groups with no IDs are skipped.
						// Example: "kegg: C1 C2 ; pdb: 1AB" gives {KEGG ID=[C1, C2], PDB=[1AB]}.
						otherDBInfoMap.put(dbName, idList);	
					}
					idList = new ArrayList();
				}else if(nextToken.indexOf(":") != -1){
					// The name is the token minus its last character, which is assumed to be the
					// colon: "kegg:" becomes "kegg", then "KEGG ID". Names not listed below are
					// kept as given.
					dbName = nextToken.substring(0,nextToken.length()-1);
					if(dbName.equalsIgnoreCase("glycosciences.de")){
						dbName = "GLYCOSCIENCES.de";
					}else if(dbName.equalsIgnoreCase("carbbank") ||dbName.equalsIgnoreCase("CCSD")){
						dbName = "CCSD";
					}else if(dbName.equalsIgnoreCase("bcsdb")){
						dbName = "BCSDB";
					}else if(dbName.equalsIgnoreCase("cfg")){
						dbName = "CFG";
					}else if(dbName.equalsIgnoreCase("glyaffinity")){
						dbName = "GlyAffinity";
					}else if(dbName.equalsIgnoreCase("glycobase(lille)")){
						dbName = "GlycoBase (Lille)";
					}else if(dbName.equalsIgnoreCase("kegg")){
						dbName = "KEGG ID";
					}else if(dbName.equalsIgnoreCase("GlycomeDB")){
						dbName = "GlycomeDB";
					}else if(dbName.equalsIgnoreCase("JCGGDB")){
						dbName = "JCGGDB";
					}else if(dbName.equalsIgnoreCase("LipidBank")){
						dbName = "LipidBank";
					}else if(dbName.equalsIgnoreCase("eurocarbdb(ebi)")){
						dbName = "EUROCarbDB (EBI)";
					}else if(dbName.equalsIgnoreCase("eurocarbdb(nibrt)")){
						dbName = "EUROCarbDB (NIBRT)";
					}else if(dbName.equalsIgnoreCase("pdb")){
						dbName = "PDB";
					}
				}else{
					// IDs that come before any "name:" token are filed under CCSD.
					if(j == 0){
						dbName = "CCSD";
					}
					idList.add(nextToken);
				}
				j++;
			}
			if(dbName.trim().length() > 0){
				if(idList.size() > 0){
					otherDBInfoMap.put(dbName, idList);
				}	
			}
		}catch(Exception exception){
			// A null input fails in the tokenizer and ends up here, so the caller gets an empty
			// map.
			exception.printStackTrace();
		}

		return otherDBInfoMap;
	}

	/**
	 * This method resolves the Glyco Compont Adduct combination values
	 * 
	 * @param adductName Adduct combination name
	 */

	public static AdductData getAdductCombinationData(String adductName){
		AdductData adductData = new AdductData();
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0.0;
		adductString = adductName;
		adductData.setAdductName(adductString);
		String tokens[] = new String[3];
		tokens = adductString.split(" ");
		for(int i=0;i<tokens.length;i++){
			if(!tokens[i].trim().equals("+") && !tokens[i].trim().equals("-")){
				String adduct = tokens[i].trim();
				//Store Mux value if available
				String muxString = "";
				int size = 1;
				// Each pass moves one more leading character from the adduct into the multiplier,
				// but only while the characters taken so far still parse as an integer,
				// getAdductType returns 10 and more than one character remains.
				while(getAdductType(adduct) == 10 && size < adduct.length()){
					try{
						muxString = muxString+adduct.substring(0, size);
						Integer.parseInt(muxString);
						adduct = adduct.substring(size);
					}catch(NumberFormatException numberFormatException){
						break;
					}
				}				
				adductList.add(adduct);
				if(muxString.equals("")){
					//default Mux value is considered as 1
					muxString = "1";
				}
				muxList.add(Integer.parseInt(muxString));
			}
		}
		// At least two adduct tokens must remain after dropping the lone "+" and "-" tokens, or
		// get(1) throws IndexOutOfBoundsException; any tokens past the second are ignored.
		adduct1 = (String)adductList.get(0);
		adduct2 = (String)adductList.get(1);

		// '+' is tested before '-', so a name containing both is joined with '+'. With neither,
		// the formatted string stays empty.
		if(adductString.indexOf('+') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"+"+muxList.get(1)+"*"+adduct2;
		}else if(adductString.indexOf('-') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"-"+muxList.get(1)+"*"+adduct2;
		}
		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);		
		adductData.setAdductMass(userDefAdductCombinationData.getUserDefAdductCombinationMass());
		return adductData;
	}
	
	/**
	 * 
	 * This method resolves the Glyco Compont Adduct combination values
	 * 
	 * @param adductName Adduct combination name
	 */

	public static AdductData getAdductCombinationDataNew(String adductName){
		AdductData adductData = new AdductData();
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0.0;
		adductString = adductName;
		adductData.setAdductName(adductString);
		String tokens[] = new String[3];
		tokens = adductString.split(" ");
		for(int i=0;i<tokens.length;i++){
			if(!tokens[i].trim().equals("+") && !tokens[i].trim().equals("-")){
				String adduct = tokens[i].trim();
				//Store Mux value if available
				String muxString = "";
				int size = 1;
				while(getAdductType(adduct) == 10 && size < adduct.length()){
					try{
						muxString = muxString+adduct.substring(0, size);
						Integer.parseInt(muxString);
						adduct = adduct.substring(size);
					}catch(NumberFormatException numberFormatException){
						break;
					}
				}				
				adductList.add(adduct);
				if(muxString.equals("")){
					//default Mux value is considered as 1
					muxString = "1";
				}
				muxList.add(Integer.parseInt(muxString));
			}
		}
		adduct1 = (String)adductList.get(0);
		adduct2 = (String)adductList.get(1);
		if(adductString.indexOf('+') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"+"+muxList.get(1)+"*"+adduct2;
		}else if(adductString.indexOf('-') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"-"+muxList.get(1)+"*"+adduct2;
		}
		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);		
		adductData.setAdductMass(userDefAdductCombinationData.getUserDefAdductCombinationMass());
		return adductData;
	}
	
	/**
	 * Reads the file list from UFF directory with the configured data file extention 
	 * @param fileObject target UFF list of files folder
	 * @return list of names in ArrayList object
	 */
	public static List getFileNamesList(File fileObject){
		List templateNamesList = new ArrayList();
		if(fileObject.isDirectory()){
			String fileNameArray[] = fileObject.list();
			for(int i=0;i<fileNameArray.length;i++){
				// The name is cut at the last place the extension appears, so "a.dat" gives "a". A
				// path that is not a directory gives an empty list.
				int lastIndex = fileNameArray[i].lastIndexOf(MenuBundle.getValue("DAT_EXTENTION"));
				if(lastIndex > -1){
					templateNamesList.add(fileNameArray[i].substring(0, lastIndex));
				}
			}
			return templateNamesList;
		}else{
			return templateNamesList;
		}
	}
	
	public static String getUserDefFormattedAdductString(String stringValue){
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = stringValue;
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		String tokens[] = new String[3];
		tokens = stringValue.split(" ");
		for(int i=0;i<tokens.length;i++){
			if(!tokens[i].trim().equals("+") && !tokens[i].trim().equals("-")){
				String adduct = tokens[i].trim();
				//Store Mux value if available
				String muxString = "";
				int size = 1;
				// Any token containing HCOO is replaced by "Formate" before the multiplier is
				// read, so a leading count such as "2HCOO" gives multiplier 1.
				if(adduct.contains("HCOO")){
					adduct = "Formate";					
				}
				while(getAdductType(adduct) == 10 && size < adduct.length()){
					try{
						muxString = muxString+adduct.substring(0, size);
						Integer.parseInt(muxString);
						adduct = adduct.substring(size);
					}catch(NumberFormatException numberFormatException){
						break;
					}
				}				
				adductList.add(adduct);
				if(muxString.equals("")){
					//default Mux value is considered as 1
					muxString = "1";
				}
				muxList.add(Integer.parseInt(muxString));
			}
		}
		adduct1 = (String)adductList.get(0);
		adduct2 = (String)adductList.get(1);
		if(adductString.indexOf('+') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"+"+muxList.get(1)+"*"+adduct2;
		}else if(adductString.indexOf('-') != -1){
			formattedAdductString = muxList.get(0)+"*"+adduct1+"-"+muxList.get(1)+"*"+adduct2;
		}		
		return formattedAdductString;
	}
	
	public static void openProfileDetailsStream(String parentProfileName, int profileType){
		String currentParentFolderPath = "";		
		try{
			NODE_TYPE = profileType;
			// Glycopeptide and structure types only make sure their folder exists. They open no
			// file and clear fileNameFolderPath, so the next close writes no folder and deletes
			// nothing.
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE || NODE_TYPE == STRUCTURE_TYPE){
				File folderFile = null;
				if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
					folderFile = new File(glycopeptideFolderPath);
				}else{
					folderFile = new File(structureFolderPath);
				}
				if(!folderFile.isDirectory() || !folderFile.exists()){
					folderFile.mkdirs();
				}				
				fileNameFolderPath = "";
				return;
			}
			
			currentParentFolderPath = profileFolderPath+FILE_SEP+parentProfileName;
			// Reopening the parent that is already open is a no-op that keeps the current file and
			// scan map; the path match ignores case.
			if(parentProfileName == null || parentProfileName.equals("null") || currentParentFolderPath.equalsIgnoreCase(fileNameFolderPath)){
				return;
			}
			// This is recorded before the file is opened, so if opening fails the later close
			// still sees this folder with a zero length and deletes it.
			fileNameFolderPath = currentParentFolderPath;
			File parentProfileFolderFile = new File(currentParentFolderPath);
			//Create parent foler, if it does not exists
			if(!parentProfileFolderFile.exists()){
				parentProfileFolderFile.mkdirs();
			}
			profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
			if(profileDetailsRaf != null){
				profileDetailsRaf.close();
			}
			profileDetailsRaf = new RandomAccessFile(currentParentFolderPath+FILE_SEP+FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"), READ_WRITE_MODE);
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
	
	public static void setProfileDetailsParentFolderPath(String databaseFolderPath){		
		String profileDetailFolder = FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER")+FILE_SEP;
		// databaseFolderPath is joined without a separator, so it must end with one. This must run
		// before openProfileDetailsStream, or the folders resolve relative to the working
		// directory.
		profileFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("PROFILE_DETAILS_FOLDER");
		glycopeptideFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("GLYCOPEPTIDE_FOLDER");
		structureFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("STRUCTURE_FOLDER");
		lcmsProfileDetailsFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("LCMS_FOLDER");
		dataPointFileFolderPath = databaseFolderPath+profileDetailFolder+FileBundle.getValue("DATAPOINT_FOLDER");
	}

	public static void closeProfileDetailsStream(){
		//write profile scan details map file
		writeProfileScanDetailsMapFile(profileScanDetailsMap, fileNameFolderPath);
		long profileDetailsFileLength = 0l;
		try{
			if(profileDetailsRaf != null){
				// The length is read before closing. With no open file it stays 0, so a recorded
				// folder is deleted.
				profileDetailsFileLength = profileDetailsRaf.length();
				profileDetailsRaf.close();
				profileDetailsRaf = null;
			}
			//Delete the folder when its details file is empty
			if(!fileNameFolderPath.equals("") && profileDetailsFileLength == 0){
				deleteProfileDetailsFolder(fileNameFolderPath);
			}
			// Clearing the path makes the next open of the same parent reload the map and reopen
			// the file rather than return early.
			fileNameFolderPath = "";
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}
	
}
