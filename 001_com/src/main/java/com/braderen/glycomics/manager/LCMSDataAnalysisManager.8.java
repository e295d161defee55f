package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.gui.LCMSPeakListGenerateReportDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import org.springframework.stereotype.Service;

@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable
{
	/**
	 * Cache of peak lists by parent profile name, created lazily. It is shared by all callers of
	 * this manager.
	 */
	private Map<String,PeakList>		profileNoPeakListMapL					= null;

	private class LCMSPeakListGenerateReportThread implements Runnable
	{
		private SGProgressBarDlg					itsSGProgressBarDlg;
		private LCMSPeakListGenerateReportParam		itsGenerateReportLCMSPeakListParam;
		private Vector								itsDataVector;
		private String								itsSelFileName;

		private boolean								itsIsReportGenerated			= true;
		private boolean								isPeptideAvailableInPeakListResults;
		private boolean								isGPQCSearchType;
		LCMSPeakListGenerateReportDlg				aGenerateReportLCMSPeakListDlg;

		/**
		 * This constructor leaves the dialog unset. It pairs with the non-GPQC export path, which
		 * uses the data vector.
		 */
		private LCMSPeakListGenerateReportThread(
				final SGProgressBarDlg theSGProgressBarDlg,
				final Vector theDataVector,
				final LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,
				final String theSelFileName, boolean theisPeptideAvailableInPeakListResults, boolean theGPQCSearchType)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsDataVector = theDataVector;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			itsSelFileName = theSelFileName;
			isPeptideAvailableInPeakListResults = theisPeptideAvailableInPeakListResults;
			isGPQCSearchType = theGPQCSearchType;
		}
		
		/**
		 * This constructor leaves the data vector and file name unset. It is the only one that
		 * sets the dialog, which the GPQC export reads its sort choices from.
		 */
		public LCMSPeakListGenerateReportThread(
				final SGProgressBarDlg theSGProgressBarDlg,
				final LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,LCMSPeakListGenerateReportDlg theLCMSPeakListGenerateReportDlg,
				boolean theGPQCSearchType)
		{
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			isGPQCSearchType = theGPQCSearchType;
			aGenerateReportLCMSPeakListDlg = theLCMSPeakListGenerateReportDlg;
		}

		@Override
		public void run()
		{
			execute();

			// When the dialog option is 2, the completion message, close button and auto-close are
			// all skipped.
			if(itsSGProgressBarDlg.getOption()==2)
			{
				return;
			}

			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

			// When the check box is selected, the dialog closes itself and the status bar returns
			// to ready.
			if(itsSGProgressBarDlg.getIsCheckBoxSelected())
			{
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		private void execute()
		{
			try
			{
				Map aSelSNoMetaboliteNoMap = null;
				Map aGalmetiaNoCarbonDoubleBondStrMap = null;
				Map aProfileNoMZIntensityStrMap = null;
				Set aGalmetiaNoSet = null;
				List aGalmetiaNoList = null;
				
				itsGenerateReportLCMSPeakListParam.getMatchedIons();
				itsGenerateReportLCMSPeakListParam.getCarbonDoubleBondCount();
				
				boolean aIsXLSCSVFileFormat = false;
				// Excel and CSV share one flag. Any other extension type produces the HTML report.
				if(itsGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL"))||
						itsGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT")))
				{
					aIsXLSCSVFileFormat = true;
				}
				
				if(!isGPQCSearchType)
				{
					if(aIsXLSCSVFileFormat)
					{
						itsIsReportGenerated = ManagerFactory.getExportManager().writeLCMSPeakListDataResultsXLSReport(itsGenerateReportLCMSPeakListParam, itsDataVector, isPeptideAvailableInPeakListResults);
					}
					else
					{
						itsIsReportGenerated = ManagerFactory.getExportManager().writeLCMSPeakListDataResultsHTMLReport(itsGenerateReportLCMSPeakListParam, itsDataVector, isPeptideAvailableInPeakListResults);
					}
				}
				else
				{
					// The GPQC export takes its primary, secondary and sort-order choices from the
					// dialog's combo boxes.
					itsIsReportGenerated=ManagerFactory.getExportManager().exportGpQA_LCMSResults(itsGenerateReportLCMSPeakListParam, aIsXLSCSVFileFormat,
							aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(), aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(), 
							aGenerateReportLCMSPeakListDlg.getSortOrderComboBox());
				}
				Utility.getGC();
			}
			catch (Exception theException)
			{
				// Any exception marks the report as not generated. The progress dialog still moves
				// on to its completion state in run.
				itsIsReportGenerated = false;
				theException.printStackTrace();
			}
		}

		private boolean getIsReportGenerated()
		{
			return itsIsReportGenerated;
		}
	}

	/**
	 * Builds one row per m/z of each searched MS profile, using the best-scoring MSMS child
	 * result. Children that are not in the searched list are ignored.
	 */
	public Vector prepareDataVectorOfLCMSSearchResults(final int theProfileNo)
	{
		Vector aDataVector = new Vector();
		
		String aProfileName = ManagerFactory.getProfileManager().getProfileName(theProfileNo);

		int aParentPeakListID = getPeakListForProfileID(theProfileNo);
		PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		// Keyed by raw data file name. If two files share a name, the later one replaces the
		// earlier.
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		LCMSRawDataFile aRawDataFile = null;
		
		for(int i = 0; i < aPeakList.getRawDataFiles().length; i++)
		{
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}
		
		List aSearchedProfileNoList = new ArrayList();
		Map aParentMSProfileNoChildMSMSProfileNoListMap = ManagerFactory.getProfileManager().getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"), aSearchedProfileNoList);
		
		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aIndex = 0;
		int aPreviousGroupId = -1;
		int aGroupId = -1;
		int aRowIndex = -1;
		StringBuffer aAdduct = null;
		ResultSet aResultSet = null;
		ProfileDetails aProfileDetails = null;
		ChromatographicPeak aPeak = null;
		String aBaseFileName = "";
		String aStartStr = "";
		String aEndStr = "";
		boolean aIsResultsExists = false;
		Vector aRowDataVector = null;
		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("#0.0###");
		Iterator aMSProfileNoIterator = aParentMSProfileNoChildMSMSProfileNoListMap.keySet().iterator();
		
		// This must stay equal to the position of P_SCORE in the row vectors built below.
		// Inserting or reordering columns before it breaks the score comparison.
		int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 11;
		
		ResultSet aMSMSRSet = null;
		
		while(aMSProfileNoIterator.hasNext())
		{
			aMSProfileNo = (Integer) aMSProfileNoIterator.next();
			List aChildMSMSProfileNoList = (List) aParentMSProfileNoChildMSMSProfileNoListMap.get(aMSProfileNo);
			
			aProfileDetails = ManagerFactory.getProfileManager().getProfileDetailsObject(aMSProfileNo);
			List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
			List aBaseFileNameList = aProfileDetails.getBaseFileNameList();
			List aRowIndexList = aProfileDetails.getRowIndexList();
			
			if(aChildMSMSProfileNoList.size() > 0)
			{
				List aMByZList = aProfileDetails.getMByZList();
				List aRetentionTimeList = aProfileDetails.getRetentionTimeList();
				
				for(int i = 0; i < aMByZList.size(); i++)
				{
					aRowDataVector = null;
					aIsResultsExists = false;
					
					// The matched-count, base-file-name, row-index and retention-time lists are
					// read with the same index as the m/z list. They must have at least as many
					// entries as it does.
					int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
					if(aMatchedMSMSDataFileCount > 0)
					{
						aBaseFileName = (String) aBaseFileNameList.get(i);
						aRowIndex = (Integer) aRowIndexList.get(i);
						// Looks up the raw file by the base file name stored in the profile
						// details. The name must match a raw data file of the peak list for
						// getPeak to find the peak.
						aRawDataFile = (LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
						aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);
						
						List aParticularMZChildList = aPeak.getChildProfileNoList();
						try
						{
							if(aParticularMZChildList != null && aParticularMZChildList.size() > 0)
							{
								for(int j = 0; j < aParticularMZChildList.size(); j++)
								{
									aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);
									if(aSearchedProfileNoList.contains(aMSMSProfileNo))
									{
										aIsResultsExists = true;
										
										aMSMSRSet = ManagerFactory.getGalmetiaManager().getHighestScoreMSMSResultsRow(aMSMSProfileNo);
										
										// The first searched child that returns a result row
										// builds the row. Later children only compete with it by
										// score.
										if(aRowDataVector == null)
										{
											if(aMSMSRSet != null)
											{
												// If the result set is empty, no row is built here.
												// The next searched child then gets another chance
												// to build the first row.
												if(aMSMSRSet.next())
												{
													aRowDataVector = new Vector();
													
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex).getPeak((LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i)).doubleValue()));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("TAG_NAME"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("MASS_SHIFT")));
													aRowDataVector.add(aMSMSRSet.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
													aRowDataVector.add(aMSMSRSet.getString("COMPOSITION"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
												}
												aMSMSRSet.close();
											}
										}
										else
										{
											if(aMSMSRSet != null && aMSMSRSet.next())
											{
												//Compare the P_SCORE
												if(aMSMSRSet.getDouble("P_SCORE") > Double.parseDouble((String)aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL)))
												{
													aRowDataVector = new Vector();
													
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex).getPeak((LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i)).doubleValue()));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("TAG_NAME"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("MASS_SHIFT")));
													aRowDataVector.add(aMSMSRSet.getInt("NUMBER_OF_MODIFIED_RESIDUES"));
													aRowDataVector.add(aMSMSRSet.getString("COMPOSITION"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
												}
											}
										}
									}
								}
							}
						}
						catch(Exception theException)
						{
							theException.printStackTrace();
							// Any failure while reading results drops the row for this m/z only.
							// The remaining m/z entries are still processed.
							aRowDataVector = null;
						}
						
						aParticularMZChildList = null;
						aPeak = null;
					}
					
					// A row is added only when at least one child was searched and a row was
					// built. So each m/z contributes at most one row, holding its highest-scoring
					// child's result.
					if(aIsResultsExists && aRowDataVector != null)
						aDataVector.add(aRowDataVector);
				}
			}
			
			aChildMSMSProfileNoList = null;
			aProfileDetails = null;
			aMatchedMSMSDataFileCountList = null;
			aBaseFileNameList = null;
			aRowIndexList = null;
			List aMByZList = null;
			List aRetentionTimeList = null;
		}
		
		aPeakList = null;
		aFileNameRawDataFileObjMap = null;
		aParentMSProfileNoChildMSMSProfileNoListMap = null;
		aSearchedProfileNoList = null;
		aRawDataFile = null;
		
		return aDataVector;
	}
	
	/**
	 * Returns max data-point intensity and average area from the peak-list row that holds the
	 * given MSMS profile.
	 */
	public Vector getIntensityAreaVector(final int theProfileNo) 
	{
		long aStartTime = System.currentTimeMillis();
		
		Vector aDataVector = null;
		
		aDataVector = new Vector();
		
		String aParentName = ManagerFactory.getProfileManager().getParentName(theProfileNo);
		if(profileNoPeakListMapL == null)
		{
			profileNoPeakListMapL = new HashMap<String, PeakList>();
		}
		
		PeakList aPeakList;
			
		// The cache is keyed by parent name. A null peak list is cached as well, so later calls
		// for that parent keep returning an empty vector until the cache is reset.
		if(profileNoPeakListMapL.containsKey(aParentName))
		{
			aPeakList = profileNoPeakListMapL.get(aParentName);
		}
		else
		{	
			//Retrieve the PeakList
			int aProfileNo = ManagerFactory.getProfileManager().getProfileNo(aParentName, aParentName);
			int aParentPeakListID = getPeakListForProfileID(aProfileNo);
			aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
			profileNoPeakListMapL.put(aParentName, aPeakList);
		}
		
		// An empty vector means no peak list was found. Callers cannot tell this apart from "no
		// matching child".
		if(aPeakList == null)
		{
			return new Vector();
		}
		
		//Create Map - RawDataFile Name v/s Raw Data File Object
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		
		//Raw Data File Object
		LCMSRawDataFile aRawDataFile = null;
						
		//Add the corresponding Raw Data File Details
		for(int i = 0; i < aPeakList.getRawDataFiles().length; i++)
		{
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			
			aRawDataFile = null;
		}
		
		List aSearchedProfileNoList = new ArrayList();
			
		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aRowIndex = -1;
	
		//Stores profile details - m/z list and corresponding details
		ProfileDetails aProfileDetails = null;
		ChromatographicPeak aPeak = null;
		String aBaseFileName = "";
		
		aMSProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(theProfileNo);
	
		//Get all MSMS Profile details against current MS Profile No
		aProfileDetails = ManagerFactory.getProfileManager().getProfileDetailsObject(aMSProfileNo);
		
		//Get all the required details of each MSMS Profile          
		List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();	//Stores Matched MSMS Data File Count
		List aBaseFileNameList = aProfileDetails.getBaseFileNameList();							//Stores Raw Data File Name
		List aRowIndexList = aProfileDetails.getRowIndexList();									//Stores Row Index
		
		int mzListSizeL = aProfileDetails.getMByZList().size();
	   
		for(int i = 0; i < mzListSizeL; i++) 
		{
			int aMatchedMSMSDataFileCount = (Integer)aMatchedMSMSDataFileCountList.get(i);
				
				if(aMatchedMSMSDataFileCount > 0) 
				{
					aBaseFileName = (String) aBaseFileNameList.get(i);
					aRowIndex = (Integer) aRowIndexList.get(i);
					aRawDataFile = (LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);					
					aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);
					
					//Get all Child Profile No's associated with current Particular MZ(MSMS)
					List aParticularMZChildList = aPeak.getChildProfileNoList();					
					
					// Only m/z entries whose peak lists the requested profile as a child are used.
					if(aParticularMZChildList != null && aParticularMZChildList.size() > 0 && aParticularMZChildList.contains(theProfileNo))
					{
						for(int j = 0; j < aParticularMZChildList.size(); j++) 
						{
							aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);
							
							if(theProfileNo == aMSMSProfileNo)
							{
								// Intensity is added first, then area. The break stops after the
								// first match, but later m/z entries can still append more pairs.
								aDataVector.add(aPeakList.getRow(aRowIndex).getDataPointMaxIntensity());
								aDataVector.add(aPeakList.getRow(aRowIndex).getAverageArea());
								break;
							}
						}
					}	
				}
		}
		long aEndTime = System.currentTimeMillis();
		Debug.println("Time Taken for Intensity and Area fetching in Sec. " + ((aEndTime-aStartTime)/(float)1000));
	
       return aDataVector;
	}
	
	/**
	 * Drops the cached peak lists so the next intensity/area call reloads them from the profile's
	 * peak list.
	 */
	public void setProfileNoPeakListMapToNull()
	{
		if(profileNoPeakListMapL != null)
		{
			profileNoPeakListMapL.clear();
			profileNoPeakListMapL = null;
		}
	}
	
	/**
	 * Returns true as soon as one profile was searched as a glycopeptide search. An empty list
	 * gives false.
	 */
	public boolean isPeptideDetailsAvailableForPeaklist(List theProfileNoList)
	{
		boolean isPeptideDetailsAvailableForPeakList = false;
		StandardSearchParameters aStandardSearchParameters = null;
		for (int i = 0; i < theProfileNoList.size(); i++)
		{
			int aSearchOption = ManagerFactory.getGalmetiaManager().getParamType((Integer)theProfileNoList.get(i));
			aStandardSearchParameters = ManagerFactory.getGalmetiaManager().getSearchParameters((Integer)theProfileNoList.get(i), aSearchOption);
			// Profiles without search parameters are skipped rather than treated as glycopeptide
			// searches.
			if(aStandardSearchParameters != null && aStandardSearchParameters.getIsGlycoPepSearch())
			{
				isPeptideDetailsAvailableForPeakList = true;
				break;
			}
		}
		
		return isPeptideDetailsAvailableForPeakList;
	}	
	
}
