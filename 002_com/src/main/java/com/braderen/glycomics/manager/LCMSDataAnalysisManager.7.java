package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.LCMSPeakListGenerateReportDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.RawDataFile;

public class LCMSDataAnalysisManager implements Runnable {

	/**
	 * It is LCMSPeakListGenerateReportThread class based on Runnable Interface
	 */
	private class LCMSPeakListGenerateReportThread implements Runnable {

		private SGProgressBarDlg itsSGProgressBarDlg;
		private LCMSPeakListGenerateReportParam itsGenerateReportLCMSPeakListParam;
		private Vector itsDataVector;
		private String itsSelFileName;
		private boolean itsIsReportGenerated = true;
		private boolean isPeptideAvailableInPeakListResults;
		private boolean isGPQCSearchType;
		LCMSPeakListGenerateReportDlg aGenerateReportLCMSPeakListDlg;

		/**
		 * Constructor for LCMSPeakListGenerateReportThread class
		 * 
		 * @param theSGProgressBarDlg
		 * @param theDataVector
		 * @param theGenerateReportLCMSPeakListParam
		 * @param theSelFileName
		 * @param theisPeptideAvailableInPeakListResults
		 * @param theGPQCSearchType
		 */
		private LCMSPeakListGenerateReportThread(SGProgressBarDlg theSGProgressBarDlg, Vector theDataVector,
				LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam, String theSelFileName,
				boolean theisPeptideAvailableInPeakListResults, boolean theGPQCSearchType) {

			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsDataVector = theDataVector;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			itsSelFileName = theSelFileName;
			isPeptideAvailableInPeakListResults = theisPeptideAvailableInPeakListResults;
			isGPQCSearchType = theGPQCSearchType;
		}
		
		public LCMSPeakListGenerateReportThread(SGProgressBarDlg theSGProgressBarDlg,
				LCMSPeakListGenerateReportParam theGenerateReportLCMSPeakListParam,
				LCMSPeakListGenerateReportDlg theLCMSPeakListGenerateReportDlg, boolean theGPQCSearchType) {

			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsGenerateReportLCMSPeakListParam = theGenerateReportLCMSPeakListParam;
			isGPQCSearchType = theGPQCSearchType;
			aGenerateReportLCMSPeakListDlg = theLCMSPeakListGenerateReportDlg;
		}

		/**
		 * Generates the report and updates the progress dialog when done.
		 */
		@Override
		public void run() {

			execute();

			// Option 2 leaves the dialog untouched once the export has finished.
			if (itsSGProgressBarDlg.getOption() == 2) {
				return;
			}

			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// When the dialog's check box is selected, the dialog closes itself and the status bar
			// is reset.
			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
		}

		/**
		 * Execute the LCMSPeakListGenerateReportThread
		 */
		private void execute() {
			try {

				Map aSelSNoMetaboliteNoMap = null;
				Map aGalmetiaNoCarbonDoubleBondStrMap = null;
				Map aProfileNoMZIntensityStrMap = null;

				Set aGalmetiaNoSet = null;
				List aGalmetiaNoList = null;
				itsGenerateReportLCMSPeakListParam.getMatchedIons();
				itsGenerateReportLCMSPeakListParam.getCarbonDoubleBondCount();
				boolean aIsXLSCSVFileFormat = false;

				// Excel and CSV share one writer path; any other extension type goes to the HTML
				// writer.
				if (itsGenerateReportLCMSPeakListParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL"))
						|| itsGenerateReportLCMSPeakListParam.getFileExtensionType()
								.equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
					aIsXLSCSVFileFormat = true;
				}

				if (!isGPQCSearchType) {
					
					if (aIsXLSCSVFileFormat) {
						itsIsReportGenerated = itsTopFrame.getExportManager().writeLCMSPeakListDataResultsXLSReport(
								itsGenerateReportLCMSPeakListParam, itsDataVector,isPeptideAvailableInPeakListResults);
					} else {
						itsIsReportGenerated = itsTopFrame.getExportManager().writeLCMSPeakListDataResultsHTMLReport(
								itsGenerateReportLCMSPeakListParam, itsDataVector, isPeptideAvailableInPeakListResults);
					}
				} else {
					// In the GPQC case the dialog must have been supplied, because its sort combo
					// boxes are read here.
					itsIsReportGenerated = itsTopFrame.getExportManager().exportGpQA_LCMSResults(
							itsGenerateReportLCMSPeakListParam, aIsXLSCSVFileFormat,
							aGenerateReportLCMSPeakListDlg.getPrimarySortComboBox(),
							aGenerateReportLCMSPeakListDlg.getSecondarySortComboBox(),
							aGenerateReportLCMSPeakListDlg.getSortOrderComboBox());
				}
			} catch (Exception theException) {
				itsIsReportGenerated = false;
				theException.printStackTrace();
			}
		}

		/**
		 * Returns the IsReportGenerated flag
		 * 
		 * @return Returns the IsReportGenerated flag
		 */
		private boolean getIsReportGenerated() {
			return itsIsReportGenerated;
		}
	}
	protected TopFrame itsTopFrame;

	/**
	 * Builds one report row per m/z entry of each parent MS profile, taken from the
	 * highest-scoring searched MS/MS child. The row layout is: galmetia id, CID value, average RT,
	 * entry RT, parent m/z, delta mass, galmetia id string, sequence, score, intensity, area, MS/MS
	 * profile number, true, row index and base file name.
	 */
	public Vector prepareDataVectorOfLCMSSearchResults(int theProfileNo) {

		Vector aDataVector = new Vector();

		String aProfileName =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theProfileNo);
		int aParentPeakListID =
				itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theProfileNo);

		PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		RawDataFile aRawDataFile = null;
		// Maps each raw data file name to its object so peaks can be found from the base file
		// names stored in the profile details.
		for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}



		List aSearchedProfileNoList = new ArrayList();
		Map aParentMSProfileNoChildMSMSProfileNoListMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
				.getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"), aSearchedProfileNoList);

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
		// Position of the formatted P_SCORE string within a row vector, used to compare a later
		// child's score against the current best row. It must stay in step with the order of the
		// add calls below.
		final int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 8;
		ResultSet aMSMSRSet = null;
		while (aMSProfileNoIterator.hasNext()) {
			aMSProfileNo = (Integer) aMSProfileNoIterator.next();
			List aChildMSMSProfileNoList = (List) aParentMSProfileNoChildMSMSProfileNoListMap.get(aMSProfileNo);
			aProfileDetails = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetailsObject(aMSProfileNo);
			List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
			List aBaseFileNameList = aProfileDetails.getBaseFileNameList();
			List aRowIndexList = aProfileDetails.getRowIndexList();
			if (aChildMSMSProfileNoList.size() > 0) {
				List aMByZList = aProfileDetails.getMByZList();
				List aRetentionTimeList = aProfileDetails.getRetentionTimeList();

				for (int i = 0; i < aMByZList.size(); i++) {
					aRowDataVector = null;
					aIsResultsExists = false;
					// Only peaks that matched at least one MS/MS data file are looked up; a count
					// of zero leaves the row out of the result.
					int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
					if (aMatchedMSMSDataFileCount > 0) {
						aBaseFileName = (String) aBaseFileNameList.get(i);
						aRowIndex = (Integer) aRowIndexList.get(i);
						// The base file name has to match a raw data file name of the peak list.
						// Otherwise the peak lookup below gets a null file.
						aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
						aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);		

						List aParticularMZChildList = aPeak.getChildProfileNoList();						
						try {						
							if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
								for (int j = 0; j < aParticularMZChildList.size(); j++) {
									aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);	
									// Child profiles of the peak that were not searched under this
									// profile name are ignored.
									if(aSearchedProfileNoList.contains(aMSMSProfileNo)) {
										aIsResultsExists = true;
										aMSMSRSet = itsTopFrame.getGalmetiaModule().getHighestScoreMSMSResultsRow(aMSMSProfileNo);
										// The result set is closed only on this path. When a row
										// already exists, the reference is dropped without
										// closing.
										if (aRowDataVector == null) {
											
											// The first child profile with a result row starts the
											// row vector. Later children can only replace it
											// through the score check in the else branch.
											if (aMSMSRSet != null) {
												if (aMSMSRSet.next()) {
													aRowDataVector = new Vector();
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);

													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
												}
												aMSMSRSet.close();
											}
										} else {
											// Once a row exists, only a strictly higher P_SCORE
											// replaces it. On equal scores the earlier child
											// profile in the peak's list is kept.
											if (aMSMSRSet != null && aMSMSRSet.next()) {
												// The stored score is compared after a round trip
												// through the decimal format, so it holds at most
												// four fraction digits. For example, a stored
												// "12.3457" loses to a new score of 12.34571 even
												// when the raw values differ by less than that.
												if (aMSMSRSet.getDouble("P_SCORE") > Double
														.parseDouble((String) aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL))) {
													aRowDataVector = new Vector();
													aRowDataVector.add(aMSMSRSet.getInt("PROFILE_GALMETIA_ID"));
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
													aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("PARENT_ION_MBYZ")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
													aRowDataVector.add(aMSMSRSet.getString("GALMETIA_ID"));
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(true);

													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
												}
											}
										}
										
										aMSMSRSet = null;										
									}
								}
							}
						} 
						catch (Exception theException) {
							theException.printStackTrace();
							aRowDataVector = null;
						}
						aParticularMZChildList = null;
						aPeak = null;
					}
					// A row is added only if some child profile of the peak was part of the
					// searched list and its result set returned a row, so each m/z entry adds at
					// most one row.
					if (aIsResultsExists && (aRowDataVector != null)) {
						aDataVector.add(aRowDataVector);
					}
				}
			}
			aChildMSMSProfileNoList = null;
			aProfileDetails = null;
			aMatchedMSMSDataFileCountList = null;
			aBaseFileNameList = null;
			aRowIndexList = null;
			List aMByZList = null;
		}
		aPeakList = null;
		aFileNameRawDataFileObjMap = null;
		aParentMSProfileNoChildMSMSProfileNoListMap = null;
		aSearchedProfileNoList = null;
		aRawDataFile = null;

		return aDataVector;
	}

	/**
	 * Returns max intensity and average area pairs, in that order, for each peak of the parent MS
	 * profile whose child list holds this profile number. If several peaks match, the pairs follow
	 * one after another.
	 */
	public Vector getIntensityAreaVector(int theProfileNo) {

		long aStartTime = System.currentTimeMillis();

		Vector aDataVector = new Vector();

		((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theProfileNo);
		String aParentName =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentName(theProfileNo);
		// The parent name is passed as both arguments, and the result is used to find the peak
		// list.
		int aProfileNo =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNo(aParentName, aParentName);
		int aParentPeakListID =
				itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aProfileNo);

		PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();
		RawDataFile aRawDataFile = null;
		for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}

		List aSearchedProfileNoList = new ArrayList();

		int aMSProfileNo = 0;
		int aMSMSProfileNo = 0;
		int aRowIndex = -1;

		ProfileDetails aMSProfileDetails = null;
		ChromatographicPeak aPeak = null;

		String aBaseFileName = "";

		// Only the given profile counts as searched here, so only peaks that link to it
		// contribute.
		aSearchedProfileNoList.add(theProfileNo);

		aMSProfileNo =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(theProfileNo);
		aMSProfileDetails =
				((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDetailsObject(aMSProfileNo);
		List aMatchedMSMSDataFileCountList = aMSProfileDetails.getMatchedMSMSDataFileCountList();
		List aBaseFileNameList = aMSProfileDetails.getBaseFileNameList();
		List aRowIndexList = aMSProfileDetails.getRowIndexList();
		List aMByZList = aMSProfileDetails.getMByZList();

		for (int i = 0; i < aMByZList.size(); i++) {

			int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
			if (aMatchedMSMSDataFileCount > 0) {
				aBaseFileName = (String) aBaseFileNameList.get(i);
				aRowIndex = (Integer) aRowIndexList.get(i);
				aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
				aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);

				List aParticularMZChildList = aPeak.getChildProfileNoList();

				if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
					for (int j = 0; j < aParticularMZChildList.size(); j++) {
						aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);

						if (aSearchedProfileNoList.contains(aMSMSProfileNo)) {
							aDataVector.add(aPeakList.getRow(aRowIndex).getDataPointMaxIntensity());
							aDataVector.add(aPeakList.getRow(aRowIndex).getAverageArea());
						}

					}
				}

			}
		}
		long aEndTime = System.currentTimeMillis();
		// Elapsed milliseconds divided by 1000.0f gives seconds; for example, 2500 ms prints 2.5.
		Debug.println("Time Taken for Intensity and Area fetching in Sec. " + (aEndTime - aStartTime) / (1000.0f));

		return aDataVector;
	}
	
	
	/**
	 * Returns true if Peptide Details available for the PeakList else return false
	 * 
	 * @param theProfileNoList
	 * @return Returns true if Peptide Details available for the PeakList else return
	 *         false
	 */
	public boolean isPeptideDetailsAvailableForPeaklist(List theProfileNoList) {
		boolean isPeptideDetailsAvailableForPeakList = false;
		StandardSearchParameters aStandardSearchParameters = null;

		for (int i = 0; i < theProfileNoList.size(); i++) {

			int aSearchOption =
					itsTopFrame.getGalmetiaModule().getParamType((Integer) theProfileNoList.get(i));

			aStandardSearchParameters = itsTopFrame.getGalmetiaModule()
					.getSearchParameters((Integer) theProfileNoList.get(i), aSearchOption);

			if (aStandardSearchParameters != null && aStandardSearchParameters.getIsGlycoPepSearch()) {
				isPeptideDetailsAvailableForPeakList = true;
				break;
			}
		}
		return isPeptideDetailsAvailableForPeakList;
	}
	
	
}
