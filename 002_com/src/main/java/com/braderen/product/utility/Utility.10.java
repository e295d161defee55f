package com.braderen.product.utility;
import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ModificationDetailsSearchData;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.ProfileParameters;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.peakpicking.control.Smoothing;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class Utility {
	
	/**
	 * These maps are static, so every caller in the process shares them. Nothing here clears them.
	 */
	private static Map<Integer,ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer,ProfileScanDetails>();
	private static Map<Integer,ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer,ProfileScanDetails>();
	
	/**
	 * This is a process-wide flag shared by every caller of Utility.
	 */
	private static boolean isPeaklistAlignment = false;
	

	/**
     * The methods returns a clean HTML fragment string
     * @param originalStringWithHTMLTags Fragment name containing HTML tag
	 * @return String 
     */
	public static String getHTMLTagsFreeFragName_XLSFormat(String originalStringWithHTMLTags) {
		// Splitting on "<" makes each token the text after one tag opening. For "Y<sub>3</sub>"
		// the tokens are "Y", "sub>3" and "/sub>", which give "Y" + "3" + "" = "Y3".
		StringTokenizer stringTokenizer = new StringTokenizer(originalStringWithHTMLTags);
		String tokenizedString;
		String newFragmentName = new String();
		String  aAlphaBetaStr;
			while (stringTokenizer.hasMoreTokens()) {
			tokenizedString = stringTokenizer.nextToken("<");
			// Everything up to the first '>' is the tag body and is dropped. Only the text after
			// it is kept.
			if (tokenizedString.indexOf('>') > -1)
				tokenizedString = tokenizedString.substring(tokenizedString.indexOf('>')+1, tokenizedString.length());
			if (!(tokenizedString.equalsIgnoreCase("")) && tokenizedString.indexOf('&') > -1) {
				// This assumes exactly one character comes before '&', as in "B&#946;", which
				// gives "B" plus β. If the entity sits elsewhere, nothing below matches and only
				// the text before '&' survives.
				aAlphaBetaStr = tokenizedString.substring(1, tokenizedString.length());
				tokenizedString = tokenizedString.substring(0, tokenizedString.indexOf('&'));
				
				// Greek letters α to ε are handled, with up to two trailing primes. Any other
				// entity drops everything from '&' onward.
				if (aAlphaBetaStr.equalsIgnoreCase("&#945;"))
					tokenizedString += "\u03B1";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#946;"))
					tokenizedString += "\u03B2";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#947;"))
					tokenizedString += "\u03B3";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#948;"))
					tokenizedString += "\u03B4";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#949;"))
					tokenizedString += "\u03B5";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#945;'"))
					tokenizedString += "\u03B1"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#945;''"))
					tokenizedString += "\u03B1"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#946;'"))
					tokenizedString += "\u03B2"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#946;''"))
					tokenizedString += "\u03B2"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#947;'"))
					tokenizedString += "\u03B3"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#947;''"))
					tokenizedString += "\u03B3"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#948;'"))
					tokenizedString += "\u03B4"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#948;''"))
					tokenizedString += "\u03B4"+"'"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#949;'"))
					tokenizedString += "\u03B5"+"'";
				else if (aAlphaBetaStr.equalsIgnoreCase("&#949;''"))
					tokenizedString += "\u03B5"+"'"+"'";
			}
			newFragmentName += tokenizedString;
		}
		return newFragmentName;
	}
	
	/**
	 * The method provides map of scan details of profiles in LCMS
	 * @return Map<Integer,ProfileScanDetails>
	 */
	public static Map<Integer,ProfileScanDetails> getLCMSProfileScanDetailMap(){
		// The live map is returned, so changes a caller makes are seen by all other callers.
		return lcmsProfileScanDetailMap;
	}
	
	/**
	 * The method provides map of scan details of profiles in aligned peak list
	 * @return Map<Integer,ProfileScanDetails>
	 */
	public static Map<Integer,ProfileScanDetails> getAlignedPeaklistProfileScanDetailMap(){
		return alignedPeaklistProfileScanDetailMap;
	}
	
	/**
	 * The method returns PeakList object, performs the smoothing on the given PeakList
	 * @param peakList Given peak list
	 * @param smoothFilterWidth The number to be passes for smoothing
	 * @return PeakList
	 */
	public static PeakList getSmoothedPeakList(PeakList peakList, int smoothFilterWidth) {
		PeakList peakListResult = peakList;
		Smoothing smoothingActivity = new Smoothing(peakListResult, smoothFilterWidth);
		smoothingActivity.performSmoothing();
		peakListResult = smoothingActivity.getFinalPeakList();
		return peakListResult;
	}
	
	/**
	 * The method creates folder LCMS_Output with list of m/z intensity, default parameters, LCMSAnalysis parameters in .obj format
	 * @param selectedProfileNo Current profile no
	 * @param msProfileInfoModule Profile information module
	 * @param lcmsDataAnalysisParameter LCMSAnalysis parameters
	 */
	public static void createLCMS_OUTPUTFolder(int selectedProfileNo,MSProfileInfoModule msProfileInfoModule,LCMSDataAnalysisParameter lcmsDataAnalysisParameter) {
		String LCMS_OUTPUT_folderName 	= "LCMS_Output";
		String mzIntensityOBJInLCMSOUTPUT_folderFile  	= "MZIntensity.obj";
		String DPOBJInLCMSOUTPUT_folderFile  			= "DP.obj";
		String LCMSPARAMOBJInLCMSOUTPUT_folderFile   	= "LCMSParam.obj";
		String FILE_SEPARATOR 	= System.getProperty("file.separator");
		String userDirString 	= System.getProperty("user.dir");
		String createdFolderPath = userDirString+FILE_SEPARATOR+LCMS_OUTPUT_folderName+FILE_SEPARATOR;
		boolean isSuccess = true;
		File folderExistsCheck = new File(createdFolderPath); 
		//create a folder at user directory. 
		//If nothing exists there create the folder; if a file exists there, delete it and then create the folder.
		if (!folderExistsCheck.exists()) {
			isSuccess = folderExistsCheck.mkdirs();
		} else if (folderExistsCheck.isFile()) {
			isSuccess = folderExistsCheck.delete();
			if (isSuccess)
				isSuccess = folderExistsCheck.mkdirs();
		}
		if (isSuccess) {
			LinkedHashMap<Integer, ArrayList<ArrayList<Double>>> profileNoMzIntensityListOfListMap = new LinkedHashMap<Integer, ArrayList<ArrayList<Double>>>();
			LinkedHashMap<Integer, ProfileParameters> profileNoDefaultParameterMap = new LinkedHashMap<Integer, ProfileParameters>();
			String profileName = msProfileInfoModule.getParentName(selectedProfileNo);
			List scanNoList = msProfileInfoModule.getProfileNo(profileName);
			// Maps are keyed by scan number in the order of scanNoList. A repeated scan number
			// keeps only its last entry.
			for (int i = 0; i < scanNoList.size(); i++) {
				int scanNumber = (Integer) scanNoList.get(i);
				ProfileParameters defaultParameterProfile = msProfileInfoModule.getDefaultParameters(scanNumber);
				int profileNo = scanNumber;
				List profileInfoList = msProfileInfoModule.getProfileInfo((Integer) scanNoList.get(i));
				// Index 0 of the profile info holds the masses and index 1 the intensities. The
				// pair is stored in that same order.
				ArrayList<Double> massList = (ArrayList<Double>) profileInfoList.get(0);
				ArrayList<Double> intensityList = (ArrayList<Double>) profileInfoList.get(1);
				ArrayList<ArrayList<Double>> massIntensityList = new ArrayList<ArrayList<Double>>();
				massIntensityList.add(massList);
				massIntensityList.add(intensityList);
				profileNoMzIntensityListOfListMap.put(profileNo, massIntensityList);
				profileNoDefaultParameterMap.put(profileNo, defaultParameterProfile);
			}
			writeObjectToFile(profileNoMzIntensityListOfListMap, createdFolderPath+mzIntensityOBJInLCMSOUTPUT_folderFile);
			// Dropping the reference lets the map be collected before the next map is written.
			profileNoMzIntensityListOfListMap = null;
			
			writeObjectToFile(profileNoDefaultParameterMap, createdFolderPath+DPOBJInLCMSOUTPUT_folderFile);
			profileNoDefaultParameterMap = null;
			
			writeObjectToFile(lcmsDataAnalysisParameter, createdFolderPath+LCMSPARAMOBJInLCMSOUTPUT_folderFile);
			
			lcmsDataAnalysisParameter = null;
		}else{
			System.out.println("Folder "+LCMS_OUTPUT_folderName+" could not be created.");
		}
	}
	
	/**
	 * This method reads a serialized object from specified path 
	 * @param path Object name with complete file path
	 * @return the object read, or null if it could not be read
	 */
	public static Object readObjectFromFile(String path) {
		Object object;
		try {
			// Any failure gives null, including a missing file, an unreadable stream or an unknown
			// class. A stored null looks the same as a failure.
			ObjectInputStream inStream = new ObjectInputStream(new FileInputStream(path));
			object = inStream.readObject();
			return object;
		}catch (Exception excGen) {
			return null;
		}
	}
	
	/**
	 * This method writes an object to a specified path 
	 * 
	 * @param object the object to be written to a file
	 * @param path the complete file path
	 * @return true if the object was written, false otherwise
	 */
	public static boolean writeObjectToFile(Object object, String path) {
		try {
			// An existing file at this path is overwritten. On failure the stack trace is printed
			// and false is returned.
			ObjectOutputStream objectStream = new ObjectOutputStream(new FileOutputStream(path));
			objectStream.writeObject(object);
			objectStream.flush();
			objectStream.close();
			return true;
		}catch (Exception gex) {
			gex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * This method writes the galmetia quantitation parameter to TMTParam.obj in the Data folder
	 * 
	 * @param galmetiaQuantitationParameter the parameter to be written
	 * @return void
	 */
	public static void writeGalmetiaQuantitationParameter(GalmetiaQuantitationParameter galmetiaQuantitationParameter) {
		try {
			// The Data folder is not created here. If it is missing, the error is only printed and
			// nothing is written.
			FileOutputStream fos = new FileOutputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"TMTParam.obj");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(galmetiaQuantitationParameter);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	/**
	 * This method check whether input objects needs to be written or not, depending upon the "writeinputs.txt" file in Data folder 
	 * 
	 * @return boolean
	 */
	private static boolean isToWriteInputObjects() {
		String WRITEINPUTS = "";
		String FILE_SEPARATOR 	= System.getProperty("file.separator");
		String userDirString 	= System.getProperty("user.dir");
		String folderFileName = userDirString+FILE_SEPARATOR+"Data"+FILE_SEPARATOR+"writeinputs.txt";
		File existsCheck = new File(folderFileName);
		// Only the presence of writeinputs.txt matters; its content is never read.
		return existsCheck.exists() ;
	}

		
	public static boolean isPeaklistAlignment() {
		return isPeaklistAlignment;
	}
	
	public static void setPeaklistAlignment(boolean isPeaklistAlignment) {
		Utility.isPeaklistAlignment = isPeaklistAlignment;
	}

	
	
	/**
	 * This method sets default check monosaccharides 
	 * @param xmlParameter
	 * @param advancedSearchParameters
	 * @return void
	 */
	public static void setDefaultCheckedMonosaccharides(XMLParameter xmlParameter, AdvancedSearchParameters advancedSearchParameters ){	
		List<String> selectedExcludeMonosaccharideIndex = advancedSearchParameters.getSelectedExcludeMonosaccharideIndex(); 
		String[] selectedExcludeMonosaccharidesArray = advancedSearchParameters.getSelectedExcludeMonosaccharides();
		List<String> selectedExcludeMonosaccharidesList = new ArrayList<String>();

		List<String> excludeMonosaccharidesList = xmlParameter.getExcludeMonosaccharidesList();
		List<String> uncheckedExcludeMonosaccharidesList = xmlParameter.getUncheckedMonosaccharidesList();
		
		// Every excluded monosaccharide not on the unchecked list counts as selected. For exclude
		// [A, B, C] and unchecked [B], this adds the indices "0" and "2" and the names A and C.
		for(int i = 0; i < excludeMonosaccharidesList.size(); i++){
			int index = uncheckedExcludeMonosaccharidesList.indexOf(excludeMonosaccharidesList.get(i));
			if(!(index >= 0)){//element not found
				// Indices are positions in excludeMonosaccharidesList, stored as strings. They are
				// added to the list the getter returned, after any entries it already holds.
				selectedExcludeMonosaccharideIndex.add(Integer.toString(i));
				selectedExcludeMonosaccharidesList.add(excludeMonosaccharidesList.get(i).toString());
			}
		}
		 
		 // Passing String[].class is needed because toArray() yields Object[]. An empty selection
		 // gives a zero-length array.
		 selectedExcludeMonosaccharidesArray = Arrays.copyOf(selectedExcludeMonosaccharidesList.toArray(), selectedExcludeMonosaccharidesList.toArray().length, String[].class);
		
		advancedSearchParameters.setSelectedExcludeMonosaccharides(selectedExcludeMonosaccharideIndex, selectedExcludeMonosaccharidesArray);
		 
	}
		
	
	/**
	 * The method generates modificationDetailsSearchParameters based on the xml parameteres
	 * @param xmlParameter
	 * @param modificationDetailsSearchParameters
	 * @return void
	 */
	public static void setDefaultSelectedCarbohydrateModifiedResidues(XMLParameter xmlParameter,ModificationDetailsSearchParameters modificationDetailsSearchParameters){
		
		String carbohydrateModifiedKey = null;
		Map<String, Map<String, Integer>> carbohydrateModificationXMLMap = xmlParameter.getSelectedModifiedResidueReplaceGroupMap();
		Map<String, Integer> ResiduesMap = null;
		List<ModificationDetailsSearchData> modificationDetailsSearchParameter = null;
		ModificationDetailsSearchData modificationDetailsSearchData = null;
		
		Map<String, List<ModificationDetailsSearchData>> modificationDetailsSearchParameterMap = new LinkedHashMap <String, List<ModificationDetailsSearchData>>();
		
		// The outer key is a modification key, and its inner map goes from replace group to carbon
		// position. The result keeps the iteration order of the XML map.
		for (Iterator it1 = carbohydrateModificationXMLMap.keySet().iterator(); it1.hasNext();){
			carbohydrateModifiedKey = it1.next().toString();
			ResiduesMap = carbohydrateModificationXMLMap.get(carbohydrateModifiedKey);
			modificationDetailsSearchParameter = new LinkedList<ModificationDetailsSearchData>(); 
			
			String residueKey = null;
			for(Iterator it = ResiduesMap.keySet().iterator(); it.hasNext(); ){
				modificationDetailsSearchData = new ModificationDetailsSearchData();
				residueKey = it.next().toString();
				modificationDetailsSearchData.setReplaceGroup(residueKey);
				// A null position here throws, because toString() is called on it.
				modificationDetailsSearchData.setCarbonPosition(Integer.parseInt(ResiduesMap.get(residueKey).toString()));
				modificationDetailsSearchData.setReplaceWithOption("Methylamidation");
				// Every residue gets the same replace option, "Methylamidation", and the fixed
				// delta mass 13.0316.
				modificationDetailsSearchData.setModificationDetailsDeltaMass(13.0316f);
				modificationDetailsSearchParameter.add(modificationDetailsSearchData);			
			}
			modificationDetailsSearchParameterMap.put(carbohydrateModifiedKey, modificationDetailsSearchParameter);			
		}
		
		// This replaces the whole residue details map on the parameters object.
		modificationDetailsSearchParameters.setModifiedResidueDetailsMap(modificationDetailsSearchParameterMap);
		
	}
	
	public static List<String> updateSelectedDatabases(List<String> selectedDatabases, Vector<String> databaseList){
		List<String> updatedSelectedDatabases = new ArrayList<String>();
		// Selected names keep their order and duplicates stay. Names missing from databaseList are
		// dropped.
		for(int index = 0; index < selectedDatabases.size(); index++){
			String selectedDatabase = selectedDatabases.get(index);
			if(databaseList.contains(selectedDatabase)) updatedSelectedDatabases.add(selectedDatabase);
		}
		// If nothing survives, a single default database name is used, so the result is never
		// empty.
		if(updatedSelectedDatabases.size() == 0) updatedSelectedDatabases.add("SimGalmetia");
		return updatedSelectedDatabases;
	}
	
	
}
