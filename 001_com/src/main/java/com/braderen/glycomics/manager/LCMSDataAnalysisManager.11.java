package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.GalmetiaLCMSParamXMLParser;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.database.LCMSDataAnalysisNodeDetailsModule;
import com.braderen.glycomics.database.LCMSDataAnalysisSearchResultsModule;
import com.braderen.glycomics.gui.LCMSDataAnalysisAddAdductInfoDlg;
import com.braderen.glycomics.utility.PeakListToProfileConverter;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable{
    
    private final String FILE_SEPARATOR = System.getProperty("file.separator");
    private final String USER_DIR = System.getProperty("user.dir");
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;

	@Autowired
	private LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule;

	@Autowired
	private LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule;
    
   
  
    /**
     * Copies each filtered CID profile, and its MS/MS child profiles, into new profile nodes under
     * the given parent node, then remaps each peak's child profile numbers to the new nodes and
     * stores the peak list under thePeakListNodeNo.
     */
    private void saveChildRTNodeForFilterPeakList(   PeakList thePeakList,
    		                                         Map theFilterProfileDetailMap,
    		                                         int theParent_Profile_PeakNode,
    		                                         String thePeakListName,
    		                                         String theParentPeakListOrProfileNumber,
    		                                         int thePeakListNodeNo,
    		                                         int theParentProfileNumber,
    		                                         int theParentPeakListNodeNumber){
  
      // Any exception is only printed, never rethrown, so profiles and files already written
      // before the failure stay in place.
      try{
        
         ProfileDetails aProfileDetails = null;
         int aProfileDetailsBytesToRead = 0;
         int aMaxNodeNo = 0;
         String  aPeakListName = "";
     
         aPeakListName = getPeakListName(thePeakListNodeNo);
         // Maps each original child MS/MS profile number to the new node number it was copied to;
         // the peak remap below reads it.
         Map aProfileNumberFromAndToMap = new HashMap();
                                        	 
               Iterator aFilterProfileDetailMapIterator = theFilterProfileDetailMap.keySet().iterator();
               // New node numbers continue from the last existing profile number. Each parent
               // takes one number and its children the numbers after it: with lastProfileNo 40 and
               // two parents with two children each, the nodes are 41, then 42 and 43, then 44,
               // then 45 and 46.
               aMaxNodeNo = ManagerFactory.getProfileManager().lastProfileNo();
               while( aFilterProfileDetailMapIterator.hasNext() ){
                   aMaxNodeNo++;
                   int aCIDProfileNo = ( Integer ) aFilterProfileDetailMapIterator.next();
                   // Each value is a list holding the ProfileDetails at index 0, the byte count to
                   // read at index 1 and the child MS/MS map at index 2.
                   List aProfileDetailSacnDetailList = ( List ) theFilterProfileDetailMap.get( aCIDProfileNo);
                   
                   // Kept aside because aMaxNodeNo moves on as children are added, and the
                   // children must hang under this parent node.
                   int aParentCIDProfileNo = aMaxNodeNo;
                   
                   ManagerFactory.getProfileManager().copyCIDProfileForFilterPeaklistLCMSDataAnalysis( aCIDProfileNo,
                                                                                                       aMaxNodeNo,
                                                                                                       theParent_Profile_PeakNode,
                                                                                                       aPeakListName);
                   
                    Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
                   // profile details of the parent CID profile, written to the LCMS profile details file
                   aProfileDetails =  ( ProfileDetails ) aProfileDetailSacnDetailList.get( 0 );
                   aProfileDetailsBytesToRead =  ( Integer ) aProfileDetailSacnDetailList.get( 1 );
                   
                   // Level 1 marks a parent CID profile; children below are written with level 2.
                   Utility.writeLCMSProfileDetailsFile( aMaxNodeNo,aProfileDetails,1,aProfileDetailsBytesToRead);
                   
                   Map aMSMSChildMap =  ( Map ) aProfileDetailSacnDetailList.get( 2 );
                  
                   // A missing or empty child map only skips the child copies; the parent profile
                   // is still written.
                   if( aMSMSChildMap != null && aMSMSChildMap.size() > 0 ){
                             
                   	Iterator aFilterChildProfileDetailMapIterator = aMSMSChildMap.keySet().iterator();
                                while( aFilterChildProfileDetailMapIterator.hasNext() ){
                             
                                   int aChildMSMProfileNo = ( Integer ) aFilterChildProfileDetailMapIterator.next();
                                   List aChildProfileDetailSacnDetailList = (  List ) aMSMSChildMap.get( aChildMSMProfileNo);
                             
                                   aMaxNodeNo++;
                                   aProfileNumberFromAndToMap.put(aChildMSMProfileNo, aMaxNodeNo);
                             
                                   ManagerFactory.getProfileManager().copyCIDProfileForFilterPeaklistLCMSDataAnalysis( aChildMSMProfileNo,
                                		                                                                               aMaxNodeNo,
                                		                                                                               aParentCIDProfileNo,
                                		                                                                               aPeakListName);
                                     Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
                   
                                   aProfileDetails =  ( ProfileDetails )    aChildProfileDetailSacnDetailList.get( 0 );
                                   aProfileDetailsBytesToRead =  ( Integer ) aChildProfileDetailSacnDetailList.get( 1 );
                                   Utility.writeLCMSProfileDetailsFile( aMaxNodeNo,aProfileDetails,2,aProfileDetailsBytesToRead);
                                  
                                } //end while
                             
                   } //end if
               }//end while
               
             
           // remap the child profile numbers of each peak to the newly created profile numbers
           for(int i=0; i< thePeakList.getNumberOfRows(); i++){
         	  
               PeakListRow aPeakListRow = thePeakList.getRow(i);
         	  
               for(ChromatographicPeak aPeak: aPeakListRow.getPeaks()){
         		 
                    if(aPeak != null){
                       	 
                       // Child numbers with no entry in the map are dropped, so a peak keeps only
                       // children copied in this call.
                       List  aChildProfileList = aPeak.getChildProfileNoList();
                       List  aUpdatedChildProfileList = new ArrayList();
                       
                       	 
                       if(aChildProfileList != null && aChildProfileList.size() > 0){
                       	 
                            for(int j=0; j< aChildProfileList.size(); j++){
                          	  
                            	if(aProfileNumberFromAndToMap.containsKey(aChildProfileList.get(j))) 
                                    aUpdatedChildProfileList.add(aProfileNumberFromAndToMap.get(aChildProfileList.get(j)));
                            }
                            // Replaces the list even when none of the numbers matched, leaving the
                            // peak with an empty child list.
                            aPeak.setChildProfileNoList(aUpdatedChildProfileList);
                       }
                    }
               }
           }
    		  
           // Stored only after every peak has been remapped, so the saved list holds the new node
           // numbers.
           lcmsDataAnalysisSearchResultsModule.addLCMSDataAnalysisPeakListObject(thePeakListNodeNo, thePeakList);
       }
    
      catch (Exception e) {
    	  e.printStackTrace();
      }
     
    }



	/**
	 * Builds a peak list holding only the peaks whose CID value equals theCIDProfile and converts
	 * it to a profile. The returned list holds the ProfileDetails at index 0 and the extra byte
	 * count at index 1.
	 */
	public List getFilteredCIDPeakListObject(int theCIDProfileNo, 
			                                 PeakList thePeakList, 
			                                 int theCIDProfile, 
			                                 Map theRelatedRowIndexMap){

		Set<String> aValidOldAlignedPeakListRowIndex = new HashSet<String>();

		int aCount = -1;
		PeakListRow aNewRow;
		PeakListRow aPeakListRow;  
		List aProfileDetailSacnDetailList;
		ProfileDetails aProfileDetails;


		// new peak list holding only the peaks whose CID value matches theCIDProfile
		PeakList aFilteredAlignedPeakList = new PeakList( thePeakList + "", thePeakList.getRawDataFiles() );

		// copy the matching peaks; rows are ordered by CID value, so stop at the first greater one
		for( int i = 0; i < thePeakList.getNumberOfRows(); i++ ){

			aPeakListRow = thePeakList.getRow( i );
			int aPeakCount=0;
			// Only the peak for the first raw data file of the list is looked at; rows with no
			// peak for that file are skipped.
			ChromatographicPeak aPeak = aPeakListRow.getPeak( aFilteredAlignedPeakList.getRawDataFiles()[ 0 ] );

			if( aPeak != null ){
					// Relies on rows being in ascending CID order; any matching rows after the
					// first greater CID value are never reached.
					if( aPeak.getCIDValue() > theCIDProfile ){
						break;
					}else if( aPeak.getCIDValue() == theCIDProfile ){
						aPeakCount++;
				
				     	aNewRow = new PeakListRow( aPeakCount );
						// This changes the peak object itself, which is also held by the source
						// peak list, not a copy.
						aPeak.setNoOfHits(0);
						aPeak.setBaseFileName(aFilteredAlignedPeakList.getRawDataFiles()[ 0 ].getName());
						aNewRow.addPeak( aFilteredAlignedPeakList.getRawDataFiles()[ 0 ], aPeak );
					    // Keeps the link to the row of the source list so the converted profile
					    // can refer back to it.
					    aNewRow.setParentRowIndex(aPeakListRow.getParentRowIndex());
						aFilteredAlignedPeakList.addRow(aNewRow);
					}
				}

			// for loop end
			}



			// here converting filtered peaklist and assigning values to aProfileDetailSacnDetailList and then returning
			PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter( aFilteredAlignedPeakList);
			aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());

			aProfileDetailSacnDetailList =  new ArrayList();

			aProfileDetails = new ProfileDetails();
			aProfileDetails.setMByZList( aPeakListToProfileConverter.getFinalMZList() );
			aProfileDetails.setIntensityList( aPeakListToProfileConverter.getFinalAverageItensityList() );
			aProfileDetails.setChargeList( aPeakListToProfileConverter.getFinalAverageChargeStateList() );
			aProfileDetails.setNoOfHitsList(aPeakListToProfileConverter.getFinalNoOfHitsList() );
			aProfileDetails.setIonTypeList(aPeakListToProfileConverter.getIonTypeList());
		    aProfileDetails.setCEFAdductList(aPeakListToProfileConverter.getCEFAdductList());
		    aProfileDetails.setRetentionTimeList(aPeakListToProfileConverter.getRetentionTimeList());
			aProfileDetails.setMatchedMSMSDataFileCountList(aPeakListToProfileConverter.getMatchedMSMSDataFileCountList());
			aProfileDetails.setIsotopeLabelList(aPeakListToProfileConverter.getIsotopeLabelList());
	        aProfileDetails.setBaseFileNameList(aPeakListToProfileConverter.getBaseFileNameList());
			aProfileDetails.setRowIndexList(aPeakListToProfileConverter.getRowIndexList());
			aProfileDetailSacnDetailList.add( aProfileDetails );
			// Taken from the converter after the conversion above, so it matches the profile just
			// built.
			aProfileDetailSacnDetailList.add( aPeakListToProfileConverter.getExtraBytesCount());
	
			aPeakListToProfileConverter = null;
		return aProfileDetailSacnDetailList;
	}
	
	/**
	 * Opens the adduct info dialog and returns the parameters chosen there, or the given
	 * parameters unchanged when the dialog is not accepted.
	 */
	public PeakDetectionAndPickingParameters addAdductInfoLCMSDataAnalysis(LCMSDataAnalysisParameter theLCMSDataAnalysisParameter, PeakDetectionAndPickingParameters thePeakDetectionAndPickingParameters, boolean theIsLaunchedFromLCMSDataAnalysisDlg,String theSampleName,String thePolarity, Map<String, Map<Integer, List<AdductType>>> adductListMap) {
		
			String aHelpFileName = "";
		
		
	        // A help file is only set when the dialog is not opened from the LCMS data analysis
	        // dialog; otherwise the empty name is passed on.
	        if ( !theIsLaunchedFromLCMSDataAnalysisDlg) {

	        	aHelpFileName = FileBundle.getValue( "LCMS_DATA_ANALYSIS_HELP_FILE" );
	           
			}	
	      
	        
	        //Parsing of the galmetia LCMS parameter file
	    	GalmetiaLCMSParamXMLParser aMetaboliteParamXMLParser = null;
	   		
	   		String aMetaboliteParamFileName = new StringBuilder()
	   	        .append( USER_DIR )
	   	        .append( FILE_SEPARATOR )
	   	        .append( MenuBundle.getValue( "DATA_FILES_FOLDER" ) )
	   	        .append( FILE_SEPARATOR )
	   	        .append( FileBundle.getValue( "GALMETIA_LCMS_PARAMS_FILE" ) )
	   	        .toString();

	   		
	   		aMetaboliteParamXMLParser = new GalmetiaLCMSParamXMLParser();
	   		// The parameter file is parsed again on every call, so edits to it take effect on the
	   		// next opening of the dialog.
	   		aMetaboliteParamXMLParser.executeParser( aMetaboliteParamFileName );

			LCMSDataAnalysisAddAdductInfoDlg aAddAdductInfoLCMSDataAnalysisDlg = new LCMSDataAnalysisAddAdductInfoDlg(
							   itsTopFrame,aHelpFileName,
	    				       aMetaboliteParamXMLParser,
					           theLCMSDataAnalysisParameter,
					           thePeakDetectionAndPickingParameters,
					           theIsLaunchedFromLCMSDataAnalysisDlg,
							   theSampleName,
							   thePolarity,
							   ManagerFactory.getGalmetiaManager().getXMLParameter(),
							   adductListMap );
	           
	       	int aOption =  aAddAdductInfoLCMSDataAnalysisDlg.showDlg();

	       	// Option 0 is the accepting button; any other result keeps the incoming parameters.
	       	if( aOption == 0 ){
	       		
	       		
	           aAddAdductInfoLCMSDataAnalysisDlg.dispose();
	      	   // Read after dispose, so the chosen values must stay held by the dialog object once
	      	   // its window is gone.
	      	   thePeakDetectionAndPickingParameters = aAddAdductInfoLCMSDataAnalysisDlg.getPeakDetectionAndPickingSearchParams();
	        }
	  
	       	return thePeakDetectionAndPickingParameters;
	}

	/**
	 * Returns a new array of square roots or of squares of the input; the input array is left as
	 * it is. Square roots of negative values give NaN.
	 */
	private double[] prepareTransformedIntensities(double[] theIntensityArray, boolean isSquareRootOperation)
	{
		double[] aTranformedIntensityArray = new double[theIntensityArray.length];
		
		for (int i = 0; i < theIntensityArray.length; i++) {
			
			if(isSquareRootOperation)
				aTranformedIntensityArray[i] = Math.sqrt(theIntensityArray[i]);
			else
				aTranformedIntensityArray[i] = theIntensityArray[i]*theIntensityArray[i];
		}
		
		return aTranformedIntensityArray;
	}

	
	//Method for getting Peaklist from detected PeakList after removing peaks with at least the defined percentage "Baseline/max. peak height" value.
	private PeakList removePeaksWithBaseline(PeakList thePeaklist,double theBaselinePercentValue)
	{
		
		// Filtered rows are renumbered from 1, and rows left with no peaks are not added.
		PeakList aFilteredAlignedPeakList = new PeakList( thePeaklist + "", thePeaklist.getRawDataFiles() );
		 
		   double aBaselineValue;
		   double aMINBaselineValue;
		   double aPeakIntensity;
		   int aPeakID = 1;
		   PeakListRow aNewRow;
		   
		   for (PeakListRow aRow : thePeaklist.getRows()) {
		
			   aNewRow = new PeakListRow(aPeakID++);
			   
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
					
				   	final int[] aScanNumbers = aPeak.getScanNumbers();
				   	
				    final int aNumScans = aScanNumbers.length;
				    final double[] aIntensities = new double[aNumScans];
				    
				    final LCMSRawDataFile aDataFile = aPeak.getDataFile();
		
				    aBaselineValue = 0;	aMINBaselineValue = 0;	aPeakIntensity = 0;
					
				    // first non-zero intensity from the start of the peak
				    for (int aScanIndex = 0; aScanIndex < aNumScans; aScanIndex++) {
					   
				        final DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[aScanIndex]);
				        // A missing data point counts as zero intensity, so scans without data are
				        // skipped when looking for the edge value.
				        aBaselineValue = aDataPoint == null ? 0.0 : aDataPoint.getIntensity();
			        	
				        if (aBaselineValue > 0.0) {
				            break;
				        }
				    }
				   
				    // first non-zero intensity from the end of the peak
				    for (int aScanIndex = aNumScans - 1; aScanIndex >= 0; aScanIndex--) {
				         
				        final DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[aScanIndex]);
				        aMINBaselineValue = aDataPoint == null ? 0.0 : aDataPoint.getIntensity();
							
				        if (aMINBaselineValue > 0.0) {
				            break;
				        }
				    }
				    
				    // Worked example: edge intensities 10 and 20 with height 200 give 100 * 10 /
				    // 200 = 5 percent, and the peak is kept only if 5 is below
				    // theBaselinePercentValue.
				    aPeakIntensity = aPeak.getHeight();
				
					//only peaks whose height is not below either edge intensity are considered
			        if (aPeakIntensity >= aBaselineValue && aPeakIntensity >= aMINBaselineValue) {
						
			        	//Calculating "Baseline/max. peak height"
				        final double aFilterValue = 100.0 * Math.min(aBaselineValue, aMINBaselineValue) / aPeakIntensity;
		
				        // With a height and both edge values of zero the ratio is 0/0, which is
				        // NaN; NaN compares false, so such a peak is dropped.
				        if (aFilterValue < theBaselinePercentValue) {
					   
					   		aNewRow.addPeak(aDataFile,aPeak);
					    } //end of if
					}//end of if
				} //end of foreach-peaks
			   
			    if (aNewRow.getPeaks().length > 0)
			    	aFilteredAlignedPeakList.addRow(aNewRow);
		   } //end of foreach-row 
	    return aFilteredAlignedPeakList;
	}
	
	//Method for getting Peaklist from detected PeakList keeping only peaks with fewer local maxima than the defined value. 
	private PeakList removePeaksWithLocalMaxima(PeakList thePeaklist,int theLocalMaximaValue)
	{
		// Rows are renumbered from 1, and rows with no remaining peaks are left out.
		PeakList aFilteredAlignedPeakList = new PeakList( thePeaklist + "", thePeaklist.getRawDataFiles() );
		   int aSumOfLocalMaxima;
		   short aLocalMaxFound = 1;
		   int aPeakID = 1;
		   PeakListRow aNewRow;
		   
		   for (PeakListRow aRow : thePeaklist.getRows()) {
			   
			   aNewRow = new PeakListRow(aPeakID++);
			   
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
		
				   	final int[] aScanNumbers = aPeak.getScanNumbers();
				   	
				    final int aNumScans = aScanNumbers.length;
				    final double[] aIntensityArray = new double[aNumScans];
				    
				    final LCMSRawDataFile aDataFile = aPeak.getDataFile();


				    for (int aScanIndex = 0; aScanIndex < aNumScans; aScanIndex++) {
						 
						 final DataPoint aDataPoint = aPeak.getDataPoint(aScanNumbers[aScanIndex]);
						 aIntensityArray[aScanIndex] = aDataPoint == null ? 0.0 : aDataPoint.getIntensity();
					}
				 
					//Count the local maxima of the intensity profile
					aSumOfLocalMaxima = 0;
					
					// Strict comparisons mean flat tops are not counted. The first and last scans
					// count when higher than their one neighbour. Example: intensities 1, 5, 2, 6,
					// 3 have maxima at 5 and 6, a count of 2.
					for (int j = 0; j < aNumScans; j++)		
					{
						if (j == 0)
						{					
							if(aIntensityArray[j]>aIntensityArray[j+1])
								aSumOfLocalMaxima++;
						}
						else if (j == aNumScans -1) 
						{
							if(aIntensityArray[j]>aIntensityArray[j-1])
								aSumOfLocalMaxima++;
						}
						else 
						{
							if(aIntensityArray[j]>aIntensityArray[j-1] && aIntensityArray[j]>aIntensityArray[j+1])
								aSumOfLocalMaxima++;
						}
					}      
			        
			        //To remove Peaks considered as Noise.
			        if(aSumOfLocalMaxima < theLocalMaximaValue)	
			        	 aNewRow.addPeak(aDataFile,aPeak);
			   }
			   if (aNewRow.getPeaks().length > 0)
			    	aFilteredAlignedPeakList.addRow(aNewRow);
		   }
		   return aFilteredAlignedPeakList;
	}

	
	//Return aionMode for the given PeakList
    public int getIonModeForPeaklist(String theRawDataFileName)
    {
    	Map aAdductmap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductListMap();
    	// 255 is returned when the raw data file has no entry in the adduct map.
    	int aionMode = 255;
    	
    	if( aAdductmap.containsKey(theRawDataFileName)) {
    		
    		Map aSubMap = (Map) aAdductmap.get(theRawDataFileName);
    		// Uses the first key of the file's sub map; which key comes first depends on the
    		// iteration order of that map.
    		aionMode = (Integer) aSubMap.keySet().toArray()[0];
    	}
    	else
    	{	
    		aionMode = 255;
    	}
    	return aionMode;
    }
    
 // Keeps peaks whose height lies within the given number of orders of magnitude of the highest peak
	private PeakList removePeaksWithCompoundDetectionRange(PeakList thePeaklist,int theCompoundDetectionRange)
	{
	
		// Two passes over the rows: the first finds the highest peak of the whole list, the second
		// keeps each peak by its distance from that peak.
		PeakList aFilteredAlignedPeakList = new PeakList( thePeaklist + "", thePeaklist.getRawDataFiles() );  
		   short aLocalMaxFound = 1;
		   int aPeakID = 1;
		   PeakListRow aNewRow;
		   double aMaxIntensity=0;
				   
         // The row objects made in this pass are discarded, but aPeakID still counts up, so ids in
         // the second pass start after the number of rows.
         for (PeakListRow aRow : thePeaklist.getRows()) {
			   
			   aNewRow = new PeakListRow(aPeakID++);
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
			        
			        if(aPeak.getHeight() > aMaxIntensity)
			        	aMaxIntensity = aPeak.getHeight();
			   }
		   }    

		   
		   for (PeakListRow aRow : thePeaklist.getRows()) {
			   
			   aNewRow = new PeakListRow(aPeakID++);
			   
			   for (ChromatographicPeak aPeak : aRow.getPeaks()) {
		
				    final LCMSRawDataFile aDataFile = aPeak.getDataFile();
		
					
			   // Example: a highest peak of 1,000,000 and a height of 1,000 give log10(1000) = 3,
			   // kept only when theCompoundDetectionRange is above 3. A height of zero gives an
			   // infinite ratio, so that peak is dropped.
			   if(Math.log10(aMaxIntensity/aPeak.getHeight()) < theCompoundDetectionRange)	
						 
				   {
					 aNewRow.addPeak(aDataFile,aPeak);
								
				   }
			   }
			   if (aNewRow.getPeaks().length > 0)
			    	aFilteredAlignedPeakList.addRow(aNewRow);
		   }
		   return aFilteredAlignedPeakList;  
	}
	
	
	
	
	/**
	 * Counts the peak lists loaded under the given parent type.
	 * @param parentType
	 * @return 
	 */
	public int getTotalPeakListsLoaded(String parentType) {

		return lcmsDataAnalysisNodeDetailsModule.getTotalPeakListsLoaded(parentType);
	}

	
	/**
	 * Returns the name of the peak list for the given profile id.
	 * @param peakListProfileId
	 */

	public String getPeakListNameFromProfileID(int peakListProfileId){
    	
    	return lcmsDataAnalysisNodeDetailsModule.getPeakListNameFromProfileID(peakListProfileId);
    }
	
	
 	/**
 	 * Returns the id of the peak list with the given name.
 	 * @param peakListName
 	 * @return
 	 */
 	public int getPeakListId(String peakListName) {
 		
 		return lcmsDataAnalysisNodeDetailsModule.getPeakListId(peakListName);
 	}
 	
 	/**
 	 * It would delete a peak list together with its search results
 	 * @param peakListId
 	 */
 	public void delete(int peakListId) {
 		
 		// Search results are removed before the peak list node they belong to.
 		lcmsDataAnalysisNodeDetailsModule.deleteFromLCMSDataAnalysisNodeSearchResults(peakListId);
 		lcmsDataAnalysisNodeDetailsModule.delete(peakListId);
 	}
 	
  	


}
