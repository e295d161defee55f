package com.braderen.glycomics.control;

import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.ebi.jmzml.model.mzml.BinaryDataArray;
import uk.ac.ebi.jmzml.model.mzml.BinaryDataArrayList;
import uk.ac.ebi.jmzml.model.mzml.Spectrum;
import uk.ac.ebi.jmzml.xml.io.MzMLObjectIterator;
import uk.ac.ebi.jmzml.xml.io.MzMLUnmarshaller;

public  class LoadScanMZMLParser {
	
	/**
	 * Contains the file location to be parsed
	 */
	private String 				itsFileToBeParsed;
	
	/**
	 * List containing the scan number to be searched from the given mzml file
	 */
	private List 				itsSpecIDToBeSearchedList = null;
	
	/**
	 * List containing the failed scans to be loaded
	 */
	private List 				itsErrorScanList;
	
	/**
	 * List containing the profile no added into the search profile menu node
	 */
	private List 				itsSuccessfullyAddedProfileNoList;
	
	
	/**
	 * Contains the start tag
	 */
	private static final String START_TAG               		= "mzData";
	

	/**
	 * Contains the mz array binary
	 */
	private static final String MZ_ARRAY_BINARY         		= "mzArrayBinary";
	
	/**
	 * Contains the intensity array binary
	 */
	private static final String INTENSITY_ARRAY_BINARY  		= "intenArrayBinary";

	/**
	 * Contains the string "data"
	 */
	private static final String DATA = "data";

	private int itsChargeStateCount = 0;
	private int itsLastScanNo = 0;
	
	/**
	 * Contains an reference of SLPProgressBar
	 */
	private SGProgressBarDlg 	itsSLProgressBar;
	
	/**
	 * Contains the reference of Scan Data Map
	 */
	private Map	itsScanDataMap;

	/**
	 *Contains the name of the selected file name
	 */
	private String itsSelFileName;
	
	/**
	 * Contains the reference of MSProfileModule
	 */
	private MSProfileModule itsProfileModule;
	

	/**
	 * Constants for from and to value for M by Z
	 */
	private double itsMSMByZFromValue = 0;
	private double itsMSMByZToValue = 0;

	/**
	 * Constant for from value of intensity
	 */
	private double itsMSIntensityValue = 0;
	
	/**
	 * Constants for from and to value for M/M by Z
	 */
	private double itsMSMSMByZFromValue = 0;
	private double itsMSMSMByZToValue = 0;

	/**
	 * Constant for from value of intensity
	 */
	private double itsMSMSIntensityValue = 0;
	
	/**
	 * Constant for the file type
	 */
	private boolean itsIsBigEndian;
	
	/**
	 * Constant for m by z ranges
	 */
	private boolean itsIsMSMByZFilteredByRange = false;
	private boolean itsIsMSMSMByZFilteredByRange = false;
	

	/**
	 * Contants for intensity
	 */
	private boolean itsMSIntensity = false;
	private boolean itsMSMSIntensity = false;
	
	/**
	 * Constant for knowing any profile already present
	 */
	private boolean itsIsAnyProfileAlreadyLoaded = false;
	
	/**
	 * Map containing the mzml scan id as the key and the scan no created from it as the value
	 */
	private Map<String, Integer> itsScanNoScanIDMap = new HashMap<String, Integer>();
	
	/**
	 * Map containing info about the scan header - this has values like scan no, scan event, scan type precursor scan id etc.
	 */
	private Map<Integer, ScanData> itsScanHeaderInfoMap = null;
	
	/**
	 * Contructor for the class
	 * @param theMZDataFile
	 * @param theSpectrumIDList
	 * @param theSGProgressBar
	 * @param theScanDataMap
	 * @param theSelFileName
	 * @param theProfileModule
	 * @param theLoadScansSpecifyRangeParams
	 */
	public LoadScanMZMLParser(String theMZDataFile, List theSpectrumIDList, SGProgressBarDlg theSGProgressBar, 
							  Map theScanDataMap, String theSelFileName, MSProfileModule theProfileModule, 
							  LoadScansSpecifyRangeParams theLoadScansSpecifyRangeParams){
		itsFileToBeParsed				=	theMZDataFile;
		itsSpecIDToBeSearchedList		=   theSpectrumIDList;
		itsSLProgressBar				=   theSGProgressBar;
		itsScanDataMap					= 	theScanDataMap;
		itsSelFileName					=   theSelFileName;
		itsProfileModule				=   theProfileModule;
		
		itsErrorScanList               	= new ArrayList();
		itsSuccessfullyAddedProfileNoList = new ArrayList();
		
		// With no range params, every filter stays off and all data points are kept.
		if(theLoadScansSpecifyRangeParams != null) {
			
			itsIsMSMByZFilteredByRange     	= theLoadScansSpecifyRangeParams.getIsMSMByZRange();
			itsIsMSMSMByZFilteredByRange   	= theLoadScansSpecifyRangeParams.getIsMSMSMByZRange();
	    
			if(itsIsMSMByZFilteredByRange){
				itsMSMByZFromValue               	= theLoadScansSpecifyRangeParams.getMSMByZFromValue();
				itsMSMByZToValue                 	= theLoadScansSpecifyRangeParams.getMSMByZToValue(); 
			}
        
			if(itsIsMSMSMByZFilteredByRange){
				itsMSMSMByZFromValue               = theLoadScansSpecifyRangeParams.getMSMSMByZFromValue();
				itsMSMSMByZToValue                 = theLoadScansSpecifyRangeParams.getMSMSMByZToValue();	
			}
			
			itsMSIntensity								= theLoadScansSpecifyRangeParams.getIsMSIntensity();
			if(itsMSIntensity) {
				itsMSIntensityValue                		= theLoadScansSpecifyRangeParams.getMSIntensityValue();
			}
			
			itsMSMSIntensity							= theLoadScansSpecifyRangeParams.getIsMSMSIntensity();
			if(itsMSMSIntensity) {
				itsMSMSIntensityValue                		= theLoadScansSpecifyRangeParams.getMSMSIntensityValue();
			}
		}
		
		//Remove a leading negative scan number from the itsSpecIDToBeSearchedList
		if( ((Integer)itsSpecIDToBeSearchedList.get(0)).intValue()<0) {
			itsSpecIDToBeSearchedList.remove(0);
		}
		
	}
	
	
	/**
	 * Parses the itsFileToBeParsed. Sends the corresponding records for each scan to itsProfileModule
	 * @param theIsAnyProfileAlreadyLoaded
	 * @return list of the scan numbers that could not be loaded
	 */
	public synchronized List parse(boolean theIsAnyProfileAlreadyLoaded) {	
		
		itsIsAnyProfileAlreadyLoaded = theIsAnyProfileAlreadyLoaded;		
			
		PreparedStatement aAddMSProfileInfoPStmt =  PAppDataBase.getDatabase().getPreparedStatement(PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE","ADD_PROPS_QRY_PROFILE_LOADING"));
		PreparedStatement aAddProfileDtlsPStmt = PAppDataBase.getDatabase().getPreparedStatement(PAppDataBase.getQueryManager().getQuery("PROFILEDETAILS","ADD_PROPS_QRY"));
		List aLoadedScanNoList = new ArrayList();
try {
	  MzMLUnmarshaller unmarshaller = new MzMLUnmarshaller(new File(itsFileToBeParsed));
	  	
	  ProfileDetails aProfileDetailsObj = null;

      // create an iterator to unmarshal 'spectrum' elements. If you
      // want to start from a particular spectrum (e.g. if you want to 
      // continue a previously interrupted parsing run ) you can set the XPath here
      // or reset it later via it.setXPath(String xpath)
      MzMLObjectIterator<Spectrum> spectrumIterator = unmarshaller.unmarshalCollectionFromXpath("/run/spectrumList/spectrum", Spectrum.class);
      
      int aLastProfileNo = itsProfileModule.lastProfileNo();
		int aLastSortProfileNo	= itsProfileModule.getLastSortProfileNo();
		// New profile numbers must come after both the last profile number and the last sort
		// profile number, so the larger of the two is used.
		if(aLastSortProfileNo > aLastProfileNo) {
			aLastProfileNo = aLastSortProfileNo;
		}
		
		//-- if the file is new we need not delete anything
		//-- if the file is already present in the internal frame we add the records, if records present delete the records and add
		int aFileNo = itsProfileModule.getFileNo(itsSelFileName, 19, MenuBundle.getValue("MZML_FILE_FORMAT"));
		// -1 means the file is not yet known, so the first free profile number becomes its file
		// number.
		if(aFileNo == -1) {
			aFileNo = aLastProfileNo + 1;
		} 

     /**
		 * Variable contains the max profile no
		 */
		int aMaxNodeNo = itsProfileModule.getMaxProfileNodeNo();
		// These statement parameters stay the same for every scan. Parameter 5, the node number,
		// is set inside the loop for each scan.
		aAddMSProfileInfoPStmt.setInt(3, 0);
		aAddMSProfileInfoPStmt.setInt(4, 19);
        aAddMSProfileInfoPStmt.setInt(7, aFileNo);
		aAddMSProfileInfoPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
		aAddMSProfileInfoPStmt.setString(12, MenuBundle.getValue("MZML_FILE_FORMAT"));
		Utility.openProfileDetailsStream(itsSelFileName, 19);
      // this is when we actually iterate and unmarshal - thats in the loop here
      while (spectrumIterator.hasNext()) {
          Spectrum spectrum = spectrumIterator.next();
          
          String scanId = spectrum.getId();
          int scanNumber = convertScanIdToScanNumber(scanId); 
          
          // Relies on autoboxing: contains() compares an Integer with the list's elements, so the
          // list must hold Integers, not Strings or Longs.
          if(itsSpecIDToBeSearchedList.contains(scanNumber)){
        		//-- increment max no
    			aMaxNodeNo++;
    			
    			aAddMSProfileInfoPStmt.setInt(5, aMaxNodeNo);
    			
    			// Every requested scan number must have an entry in itsScanDataMap. Otherwise
    			// aScanData is null, the NPE is caught in parse(), and the remaining spectra are
    			// skipped.
    			ScanData aScanData = (ScanData)itsScanDataMap.get(scanNumber);
    	  		
    	  		int aParentProfileNo =  aScanData.getParentSpecID();
                   
    			// A scan with no data array, or with every point filtered out, ends up in
    			// itsErrorScanList instead of being stored.
    			aProfileDetailsObj = extractProfileDetails(spectrum, aScanData.getMSLevel());
    			
    			if(aProfileDetailsObj.getMByZList() != null && aProfileDetailsObj.getIntensityList() != null && aProfileDetailsObj.getMByZList().size() > 0 && aProfileDetailsObj.getIntensityList().size() > 0) {
    				this.itsChargeStateCount = aProfileDetailsObj.getChargeList().size();
    	    		// Option 2 on the progress dialog stops the load. The resources are closed
    	    		// here and closed again in finally; that second close is wrapped in its own
    	    		// try.
    	    		if(itsSLProgressBar.getOption() == 2)
    	    		{
						Utility.closeProfileDetailsStream();
						aAddProfileDtlsPStmt.close();
						aAddMSProfileInfoPStmt.close();
						throw new Exception("Stopped by user");
    	    		}
    			//--pass preparedstatement
    			int aSuccessfullyAddedNo = itsProfileModule.addMZMLData(aParentProfileNo,aLastProfileNo,aScanData, itsSLProgressBar,itsSelFileName, aAddMSProfileInfoPStmt,aAddProfileDtlsPStmt, aProfileDetailsObj,itsChargeStateCount);
    			this.itsChargeStateCount = 0;
    			aLoadedScanNoList.add(new Integer(scanNumber));
    			// When addMZMLData returns the previous last profile number, nothing new was
    			// added, so the node number reserved above is given back and the scan is
    			// recorded as an error scan.
    			if(aSuccessfullyAddedNo == aLastProfileNo){
    				aMaxNodeNo--;
    				itsErrorScanList.add(new Integer(scanNumber));
    			}
    			
    			// Later scans are numbered after whatever this call returned, so the order of
    			// spectra in the file decides profile numbering.
    			aLastProfileNo = aSuccessfullyAddedNo;
    			
    			//-- if no profile is loaded yet, remember only the first
    			//-- successfully added profile no
    			if(!itsIsAnyProfileAlreadyLoaded && itsSuccessfullyAddedProfileNoList.isEmpty()){
    				itsSuccessfullyAddedProfileNoList.add(new Integer(aSuccessfullyAddedNo));
    			}
    			
    			if(scanNumber>=0) {
    				itsSLProgressBar.setMessage("Loading "+ itsSLProgressBar.getProgressBarValue() + " out of " + itsSLProgressBar.getProgressBarMaxValue() + " scans...");
    			}
    			
    			}else{
    				itsSLProgressBar.increasePRogressBarValue();
    				//-- no data points, record as error scan
    				itsErrorScanList.add(new Integer(scanNumber));
    			}
          }
      }//End Of while loop
      
    
      }//End of try block
		catch (Exception theException) {
		theException.printStackTrace();
		//-- loading stopped: record every requested scan not loaded as error scan
		for(int i = 0; i < itsSpecIDToBeSearchedList.size(); i++) {
			if(!aLoadedScanNoList.contains(itsSpecIDToBeSearchedList.get(i)) && !itsErrorScanList.contains(itsSpecIDToBeSearchedList.get(i))) {
				itsErrorScanList.add(itsSpecIDToBeSearchedList.get(i));
			}
		}
		}
finally{
       try {
			Utility.closeProfileDetailsStream();
			aAddProfileDtlsPStmt.close();
		    aAddMSProfileInfoPStmt.close();
		} catch (Exception theException) {
			theException.printStackTrace();
		}
}	
	return itsErrorScanList;
	}

	/**
	 * Maps an mzML spectrum id to an integer scan number and caches it, so the same id always maps
	 * to the same number. For example, an id containing "scan=42" yields 42. Ids without that
	 * pattern get consecutive numbers counted from itsLastScanNo, so they depend on the order in
	 * which unmatched ids are first seen.
	 */
	private int convertScanIdToScanNumber(String scanId) {
		
		if(itsScanNoScanIDMap.containsKey(scanId)) {
			return (itsScanNoScanIDMap.get(scanId)).intValue();
		}
		
		String aRegexpFilter = "scan=([0-9]+)";
		Pattern p = Pattern.compile(aRegexpFilter);
		
		Matcher m = p.matcher(scanId);
		
		boolean aScanNumFound = m.find();
		
		if(aScanNumFound) {
			// parseInt throws NumberFormatException when the digits exceed the int range. parse()
			// catches it and stops the whole load.
			int aScanNum = Integer.parseInt(m.group(1));
			itsScanNoScanIDMap.put(scanId, aScanNum);
			return aScanNum;
		} else {
			// Fallback numbering ignores numbers already taken by matched ids, so a generated
			// number can equal one parsed from another id.
			int aScanNum = itsLastScanNo + 1;
			itsLastScanNo++;
			itsScanNoScanIDMap.put(scanId, aScanNum);
			return aScanNum;
		}
	}


	/**
	 * Extracts the profile details 
	 * 
	 * @param spectrum
	 * @return proflie details object
	 */
	private ProfileDetails extractProfileDetails(Spectrum spectrum, int theMSLevel) {
		  	List<Double> aMZList = new ArrayList<Double>();
			List<Double> aIntensityList = new ArrayList<Double>();
			List<List<Integer>> aChargeList = new ArrayList<List<Integer>>();
			List<Integer> aSubChargeList = new ArrayList<Integer>();
			List<Integer> aNoOfHitsList = new ArrayList<Integer>();
			
			ProfileDetails aProfileDetails = new ProfileDetails();
			
			BinaryDataArrayList dataList = spectrum.getBinaryDataArrayList();
			if ( dataList == null || dataList.getCount().equals(0)) {
				return aProfileDetails; 
			}
			
			// Takes the first array as m/z and the second as intensity without checking their
			// types. A spectrum with only one array throws IndexOutOfBoundsException, which aborts
			// parse().
			List<BinaryDataArray> binArrays = dataList.getBinaryDataArray();  //assume first is mZ, second is intensity
			BinaryDataArray mzArray = binArrays.get(0);
			BinaryDataArray intensityArray = binArrays.get(1);
			

			Number[] aMzValues = mzArray.getBinaryDataAsNumberArray();
			Number[] aIntensityValues = intensityArray.getBinaryDataAsNumberArray();

			// The point count comes from the m/z array. A shorter intensity array throws
			// ArrayIndexOutOfBoundsException.
			int aTotalScans = aMzValues.length;
			
			double aMZ = 0;
			double aIntensity = 0;

			aSubChargeList.add(new Integer(1));
			
			for (int i = 0; i < aTotalScans; i++) {
				
				aMZ = aMzValues[i].doubleValue();
				aIntensity = aIntensityValues[i].doubleValue();
				
				if(theMSLevel > 1) {
					
					if(itsIsMSMSMByZFilteredByRange) {
						if(aMZ >= itsMSMSMByZFromValue && aMZ <= itsMSMSMByZToValue) {
							//-- check of intensity is filtered also
							if(itsMSMSIntensity){
								if(aIntensity >= itsMSMSIntensityValue) {
									aMZList.add(new Double(aMZ));
				
									aIntensityList.add(new Double(aIntensity));
									
									// The same list instance is added each time, so changing one
									// point's charges changes them for all points.
									aChargeList.add(aSubChargeList);
				
									aNoOfHitsList.add(new Integer(0));
								}
							} else {
								aMZList.add(new Double(aMZ));
								aIntensityList.add(new Double(aIntensity));
								aChargeList.add(aSubChargeList);
								aNoOfHitsList.add(new Integer(0));
							}
						}
					} else {
						if(itsMSMSIntensity){
							if(aIntensity >= itsMSMSIntensityValue) {
								aMZList.add(new Double(aMZ));
			
								aIntensityList.add(new Double(aIntensity));
								
								aChargeList.add(aSubChargeList);
			
								aNoOfHitsList.add(new Integer(0));
							}
						} else {
							aMZList.add(new Double(aMZ));
			
							aIntensityList.add(new Double(aIntensity));
							
							aChargeList.add(aSubChargeList);
		
							aNoOfHitsList.add(new Integer(0));
						}						
					}
				} else {
					if(itsIsMSMByZFilteredByRange) {
						if(aMZ >= itsMSMByZFromValue && aMZ <= itsMSMByZToValue) {
							//-- check of intensity is filtered also
							if(itsMSIntensity){
								if(aIntensity >= itsMSIntensityValue) {
									aMZList.add(new Double(aMZ));
				
									aIntensityList.add(new Double(aIntensity));
									
									aChargeList.add(aSubChargeList);
				
									aNoOfHitsList.add(new Integer(0));
								}
							} else {
								aMZList.add(new Double(aMZ));
								aIntensityList.add(new Double(aIntensity));
								aChargeList.add(aSubChargeList);
								aNoOfHitsList.add(new Integer(0));
							}
						}
					} else {
						if(itsMSIntensity){
							if(aIntensity >= itsMSIntensityValue) {
								aMZList.add(new Double(aMZ));
			
								aIntensityList.add(new Double(aIntensity));
								
								aChargeList.add(aSubChargeList);
			
								aNoOfHitsList.add(new Integer(0));
							}
						} else {
							aMZList.add(new Double(aMZ));
			
							aIntensityList.add(new Double(aIntensity));
							
							aChargeList.add(aSubChargeList);
		
							aNoOfHitsList.add(new Integer(0));
						}
					}
				}
			}
			
			aProfileDetails.setMByZList(aMZList);
			aProfileDetails.setIntensityList(aIntensityList);
			aProfileDetails.setChargeList(aChargeList);
		    aProfileDetails.setNoOfHitsList(aNoOfHitsList);
			
			return aProfileDetails;

	}
	
	
	/**
	 * Method to add the parent profile no set into itsSpecIDToBeSearchedList
	 * For ex: for 1,2,9,10
	 * Suppose profile 1 is the parent for profile no.2 then profile no 1 has to added in the set
	 */
	public void fetchParentProfileNoForSelectedScans(){
		List<Integer> aScanNoList = new ArrayList();
		int aCurrentScanNo = 0;
		int aParentProfileNo = 0;
		
		for(int i=0; i < itsSpecIDToBeSearchedList.size();i++){
			aCurrentScanNo = ((Integer)itsSpecIDToBeSearchedList.get(i)).intValue();
			//-- make sure that its more than 0 ie a valid scan no
			if(aCurrentScanNo > 0){
				// Each positive scan number must be present in itsScanDataMap, or this throws
				// NullPointerException.
				ScanData aScanData = (ScanData)itsScanDataMap.get(aCurrentScanNo);
				aParentProfileNo =  aScanData.getParentSpecID();
				
				if(!aScanNoList.contains(aParentProfileNo)){
					aScanNoList.add(new Integer(aParentProfileNo));
				}
				
				aScanNoList.add(new Integer(aCurrentScanNo));
			}
		}
		
		itsSpecIDToBeSearchedList.clear();
		itsSpecIDToBeSearchedList.addAll(aScanNoList);
	}
	
	/**
	 * MEthod to return the list containing the profile no added into the node
	 * @return list of successfully added profile numbers
	 */
	public List getSuccessfullyAddedProfileNoList() {
		return itsSuccessfullyAddedProfileNoList;
	}
}
