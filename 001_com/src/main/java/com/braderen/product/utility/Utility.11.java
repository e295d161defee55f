package com.braderen.product.utility;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ModificationDetailsSearchData;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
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
	 * These maps are shared by the whole class. The getters return these same instances, so a
	 * change made by one caller is seen by all.
	 */
	private static Map<Integer,ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	private static Map<Integer,ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	private static boolean isPeaklistAlignment = false;

	

	public static String getHTMLTagsFreeFragName_XLSFormat(String originalStringWithHTMLTags) {

		/**
		 * The String originalStringWithHTMLTags contains HTML tags like <sub>, </sub>, <sup>, </sup>, <gly>, </gly>
		 * This method is to remove the HTML tags from the String originalStringWithHTMLTags
		 */
		
		StringTokenizer stringTokenizer = new StringTokenizer(originalStringWithHTMLTags);

		String tokenizedString;
		String newFragmentName = new String();


		/**
		 * This loop is to tokenize the String originalStringWithHTMLTags with "<" as delimiter
		 */
		while(stringTokenizer.hasMoreTokens())
		{
			// The delimiter set is replaced by "<" on every call, so spaces stay inside tokens.
			// The first hasMoreTokens check still uses the default whitespace delimiters, so an
			// input of only whitespace returns an empty string.
			tokenizedString = stringTokenizer.nextToken("<");
			// Everything up to and including the first '>' is tag text. For example,
			// "Gal<sub>2</sub>" splits into "Gal", "sub>2" and "/sub>", which become "Gal", "2"
			// and "", giving "Gal2".
			if(tokenizedString.indexOf('>')>-1){

				tokenizedString = tokenizedString.substring(tokenizedString.indexOf('>')+1, tokenizedString.length());
			}
			// A closing tag leaves an empty token, which skips the entity check and adds nothing.
			if(!tokenizedString.equalsIgnoreCase("")){
				if(tokenizedString.indexOf('&')>-1){

					// The entity is read from index 1, so it is only recognised when exactly one
					// character comes before '&' and the entity runs to the end of the token. For
					// example, "a&#945;" gives prefix "a" plus the alpha character. Any other form
					// keeps only the text before '&'.
					String aAlphaBetaStr = tokenizedString.substring(1,tokenizedString.length());
					tokenizedString = tokenizedString.substring(0,tokenizedString.indexOf('&'));
					if(aAlphaBetaStr.equalsIgnoreCase("&#945;")){
						tokenizedString = tokenizedString + "\u03B1";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;")){

						tokenizedString = tokenizedString + "\u03B2";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;")){
						tokenizedString = tokenizedString + "\u03B3";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;")){
						tokenizedString = tokenizedString +"\u03B4";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;")){
						tokenizedString = tokenizedString + "\u03B5";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#945;'")){
						tokenizedString = tokenizedString + "\u03B1"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#945;''")){
						tokenizedString = tokenizedString + "\u03B1"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;'")){
						tokenizedString = tokenizedString + "\u03B2"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#946;''")){
						tokenizedString = tokenizedString + "\u03B2"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;'")){
						tokenizedString = tokenizedString + "\u03B3"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#947;''")){
						tokenizedString = tokenizedString + "\u03B3"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;'")){
						tokenizedString = tokenizedString +"\u03B4"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#948;''")){
						tokenizedString = tokenizedString +"\u03B4"+"''";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;'")){
						tokenizedString = tokenizedString + "\u03B5"+"'";
					}
					else if(aAlphaBetaStr.equalsIgnoreCase("&#949;''")){
						tokenizedString = tokenizedString + "\u03B5"+"''";
					}
					
				}
			}
			newFragmentName = newFragmentName + tokenizedString;
		}
		return newFragmentName;
	}


	public static Map<Integer, ProfileScanDetails> getLCMSProfileScanDetailMap() {
		return lcmsProfileScanDetailMap;
	}

	public static Map<Integer, ProfileScanDetails> getAlignedPeaklistProfileScanDetailMap() {
		return alignedPeaklistProfileScanDetailMap;
	}

	public static PeakList getSmoothedPeakList(PeakList peakList,
			int smoothFilterWidth) {

		PeakList peakListL = peakList;
		Smoothing smoothingActivity = new Smoothing(peakListL,smoothFilterWidth);
		// The result is whatever list the smoothing step produces, not necessarily the list passed
		// in.
		smoothingActivity.performSmoothing();
		peakListL = smoothingActivity.getFinalPeakList();
		
		return peakListL;
		
	}

	
	public static void createLCMS_OUTPUTFolder(int selectedProfileNo,
			MSProfileInfoModule msProfileInfoModule, LCMSDataAnalysisParameter lcmsDataAnalysisParameter) {
		
		String outputFolderName = "LCMS_Output";
		String mzIntensityFileName = "MZIntensity.obj";
		String defaultParamFileName = "DP.obj";
		String lcmsParamFileName = "LCMSParam.obj";
		
		
		String fileSeparator = System.getProperty("file.separator");
        String userDirectory = System.getProperty("user.dir");

        String outputFolderPath = userDirectory+fileSeparator+outputFolderName+fileSeparator;
        
        boolean isSuccess=true;
		
        File file = new File(outputFolderPath);
        
		// If the output path exists as a plain file, it is deleted and replaced by a folder. If
		// any step fails, none of the three files are written.
		if(!file.exists()){
			
			isSuccess = file.mkdirs();
			
		}else if(file.isFile()){
			isSuccess = file.delete(); 
			
			if(isSuccess)
				isSuccess = file.mkdirs();
			
		}
		
		if(isSuccess){
		
			// Both maps are keyed by scan number and keep the order given by getProfileNo. A
			// repeated scan number overwrites the earlier entry.
			LinkedHashMap<Integer, ArrayList<ArrayList<Double>>> profileNoMZIntensityListOfListMap = new LinkedHashMap<Integer, ArrayList<ArrayList<Double>>>();
		    LinkedHashMap<Integer,DefaultParameter> profileNoDefaultParameterMap = new LinkedHashMap<Integer,DefaultParameter>();
		    
		    String profileName = msProfileInfoModule.getParentName(selectedProfileNo);
		    List scanNoList = msProfileInfoModule.getProfileNo(profileName);
		    for (int i = 0; i < scanNoList.size(); i++) {
		    	
		    	int scanNumber = (Integer)scanNoList.get(i);
		    	
		    	DefaultParameter defaultParameter = msProfileInfoModule.getDefaultParameters(scanNumber);
		    	
		    	int profileNo = scanNumber;
		    	
		    	List profileInfo = msProfileInfoModule.getProfileInfo((Integer)scanNoList.get(i));
		    	
		    	// Index 0 of the profile info is taken as the m/z list and index 1 as the
		    	// intensity list. They are stored in that order, m/z first.
		    	ArrayList<Double> mByZList = (ArrayList<Double>)profileInfo.get(0);
		    	ArrayList<Double> intensityList = (ArrayList<Double>)profileInfo.get(1);
		    	
		    	ArrayList<ArrayList<Double>> mzIntensityList = new ArrayList<ArrayList<Double>>();
		    	
		    	mzIntensityList.add(mByZList);
		    	mzIntensityList.add(intensityList);

		    	profileNoMZIntensityListOfListMap.put(profileNo, mzIntensityList);
		    	profileNoDefaultParameterMap.put(profileNo,defaultParameter);
		    	
		    }
		    
		   // The boolean results are ignored, so a failed write is only reported through the
		   // printed stack trace. Existing files of the same name are overwritten.
		   writeObjectToFile (profileNoMZIntensityListOfListMap,outputFolderPath+mzIntensityFileName) ;
		   
		   profileNoMZIntensityListOfListMap = null;
		   
		   writeObjectToFile (profileNoDefaultParameterMap,outputFolderPath+defaultParamFileName);
		   
		   profileNoDefaultParameterMap = null;
		   
		   writeObjectToFile (lcmsDataAnalysisParameter,outputFolderPath+lcmsParamFileName);
		   
		   lcmsDataAnalysisParameter = null;
		}else{
			
			System.out.println("Folder LCMS_Output could not be created.");
		}
		
	}


	public static Object readObjectFromFile(String filePath) {
		try {
			// Any failure, including a missing file or an unknown class, returns null. A caller
			// cannot tell that apart from a stored null.
			ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream (filePath));
			Object readObject =  objectInputStream.readObject();
			objectInputStream.close();
			return readObject;
		} catch (Exception e) {
			
			return null;
		}
		
		
	}
	
	public static boolean writeObjectToFile(Object object,String filePath) {
		try {
			
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(filePath));
			objectOutputStream.writeObject(object);
			objectOutputStream.flush();
			objectOutputStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		
	}
	
	public static void writeGalmetiaQuantitationParameter(GalmetiaQuantitationParameter galmetiaQuantitationParameter)
	{
		
		try{
			// The Data folder is not created here. If it is absent, the exception is printed and
			// no parameter file is written.
			FileOutputStream fileOut = new FileOutputStream(System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"TMTParam.obj");
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(galmetiaQuantitationParameter);
			// closing flushes the buffered object data to the file
			out.close();
		}
		
		catch(Exception e){
			e.printStackTrace();
		}
		
	}

	private static boolean isToWriteInputObjects() {
		
	String outputFolderName = "";
			
		String fileSeparator = System.getProperty("file.separator");
        String userDirectory = System.getProperty("user.dir");

        String outputFolderPath = userDirectory+fileSeparator+"Data"+fileSeparator+"writeinputs.txt";
        File file = new File (outputFolderPath);
        
       // True only when the marker file Data/writeinputs.txt exists under the working directory.
       return file.exists();
        
       
	}


	/**
	 * @return the isPeaklistAlignment
	 */
	public static boolean isPeaklistAlignment() {
		return isPeaklistAlignment;
	}


	/**
	 * @param isPeaklistAlignment the isPeaklistAlignment to set
	 */
	public static void setPeaklistAlignment(boolean isPeaklistAlignment) {
		Utility.isPeaklistAlignment = isPeaklistAlignment;
	}
	
	/**
	 * This method is to set default Selected Exclude Monosaccharide Index and Selected Exclude Monosaccharides 
	 * @param xmlParameter
	 * @param advancedSearchParameters 
	 */
	public static void setDefaultCheckedMonosaccharides(XMLParameter xmlParameter,AdvancedSearchParameters advancedSearchParameters) {
		
		List<String> checkedExcludeMonosaccharideIndex = advancedSearchParameters.getSelectedExcludeMonosaccharideIndex();
		String[] checkedExcludeMonosaccharidesArray = advancedSearchParameters.getSelectedExcludeMonosaccharides();
		List<String> checkedExcludeMonosaccharidesList = new ArrayList<String>();
		List<String> monosaccharidesList =  xmlParameter.getExcludeMonosaccharidesList();
		List<String> uncheckedMonosaccharidesList = xmlParameter.getUncheckedMonosaccharidesList(); 
		int monosaccharideIndex = -1;
		// A monosaccharide counts as checked when it is absent from the unchecked list. Its
		// position in the exclude list is added as a string. For example, exclude [A,B,C] with
		// unchecked [B] adds indices "0" and "2" and names A and C.
		for(int i=0;i<monosaccharidesList.size();i++){
			monosaccharideIndex = uncheckedMonosaccharidesList.indexOf(monosaccharidesList.get(i));
			if(monosaccharideIndex<0){
				checkedExcludeMonosaccharideIndex.add(Integer.toString(i));
				checkedExcludeMonosaccharidesList.add(monosaccharidesList.get(i).toString());
			}
		}
		
		// This replaces the array read at the start with the newly collected names, typed as
		// String[].
		checkedExcludeMonosaccharidesArray = Arrays.copyOf(checkedExcludeMonosaccharidesList.toArray(),
				checkedExcludeMonosaccharidesList.toArray().length, String[].class);
		advancedSearchParameters.setSelectedExcludeMonosaccharides(checkedExcludeMonosaccharideIndex,checkedExcludeMonosaccharidesArray);
		
	}
	
	
	/**
	 * This method is to set selected carbohydrate modified residues and it's respective carbon position
	 * to ModificationDetailsSearchParameters
	 * @param xmlParameter
	 * @param modificationDetailsSearchParameters
	 */
	public static void setDefaultSelectedCarbohydrateModifiedResidues(XMLParameter xmlParameter,ModificationDetailsSearchParameters modificationDetailsSearchParameters) {
		
		String modifiedResidueName = null;
		Map<String,Map<String,Integer>> selectedModifiedResidueReplaceGroupMap = xmlParameter.getSelectedModifiedResidueReplaceGroupMap();
		Map<String,Integer> replacedGroupAndIsSelectedMap = null;
		List<ModificationDetailsSearchData> modificationDetailsDataList = null;
		ModificationDetailsSearchData modificationDetailsData = null;
		// Residue order follows the iteration order of the source map, and each residue gets its
		// own new list.
		Map<String,List<ModificationDetailsSearchData>> modifiedResidueDetailsMap = new LinkedHashMap<String,List<ModificationDetailsSearchData>>();
		
		for (Iterator iterator = selectedModifiedResidueReplaceGroupMap.keySet().iterator(); iterator.hasNext();) {
			modifiedResidueName = iterator.next().toString();
			replacedGroupAndIsSelectedMap = selectedModifiedResidueReplaceGroupMap.get(modifiedResidueName);
			modificationDetailsDataList = new LinkedList<ModificationDetailsSearchData>();
			for (Iterator iterator2 = replacedGroupAndIsSelectedMap.keySet().iterator(); iterator2.hasNext();) {
				
				modificationDetailsData = new ModificationDetailsSearchData();
				String replacedGroup = iterator2.next().toString();
				modificationDetailsData.setReplaceGroup(replacedGroup);
				// The map value is taken as the carbon position through toString, so it must be an
				// integer in text form. Every group receives the same replace option and delta
				// mass 13.0316.
				modificationDetailsData.setCarbonPosition(Integer.parseInt(replacedGroupAndIsSelectedMap.get(replacedGroup).toString()));
				modificationDetailsData.setReplaceWithOption("Methylamidation");
				modificationDetailsData.setModificationDetailsDeltaMass(13.0316f);
				
				modificationDetailsDataList.add(modificationDetailsData);
				
			}
			modifiedResidueDetailsMap.put(modifiedResidueName, modificationDetailsDataList);
		}
		
		modificationDetailsSearchParameters.setModifiedResidueDetailsMap(modifiedResidueDetailsMap);

		
	}
	
	public static List<String> updateSelectedDatabases(List<String> selectedDatabases, Vector<String> serverDatabases) {
		
		List<String> updatedDatabaseList = new ArrayList<String>();
		
		for (int i = 0; i < selectedDatabases.size(); i++) {
			
			String databaseName = selectedDatabases.get(i);
			
			// Selected names are kept in their given order, including duplicates, but only if the
			// server lists them.
			if(serverDatabases.contains(databaseName)){
				
				updatedDatabaseList.add(databaseName);
			}
			
		}
		
		// When no selected database is on the server, the result falls back to a single fixed
		// default name, so it is never empty.
		if(updatedDatabaseList.size()==0){
			
			updatedDatabaseList.add("SimGalmetia");
		}
		return updatedDatabaseList;
	}
	
}
