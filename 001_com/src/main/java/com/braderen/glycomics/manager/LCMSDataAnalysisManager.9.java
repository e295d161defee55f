package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.gui.LCMSTable;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.models.LCMSTableModel;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JOptionPane;
import org.springframework.stereotype.Service;

@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable {

	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	private SGProgressBarDlg itsSGProgressBarDlg;
	private int itsLCMSDataAnalysisType;

	/**
	 * THis method perpare data vector of LCMS Search Reults NODE
	 * 
	 * @param theProfileNo
	 *            - Profile No
	 * @return - Data Vector of Search Results NODE
	 */
	public Vector prepareDataVectorOfLCMSSearchResults_GPQC(int theProfileNo) {

		Vector aDataVector = new Vector();

		String aProfileName = ManagerFactory.getProfileManager()
				.getProfileName(theProfileNo);
		int aParentPeakListID = getPeakListForProfileID(theProfileNo);

		PeakList aPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);

		@SuppressWarnings("rawtypes")
		Map aFileNameRawDataFileObjMap = new LinkedHashMap();

		LCMSRawDataFile aRawDataFile = null;
		// Get Peak List File Name VS Raw Data File Map
		for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
			aRawDataFile = aPeakList.getRawDataFiles()[i];
			aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
			aRawDataFile = null;
		}

		@SuppressWarnings({ "rawtypes", "unused" })
		List aSearchedProfileNoList = new ArrayList();
		Map aParentMSProfileNoChildMSMSProfileNoListMap = ManagerFactory.getProfileManager()
				.getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"),
						aSearchedProfileNoList);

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
		DecimalFormat aDecimalFormat = Utility
				.getDecimalFormatInstance("#0.0###");
		@SuppressWarnings("rawtypes")
		Iterator aMSProfileNoIterator = aParentMSProfileNoChildMSMSProfileNoListMap.keySet().iterator();
		// Column 9 is the P_SCORE position in the row vector: CID, MS RT, MSMS RT, theoretical
		// m/z, delta mass, sequence, peptide mass, first galmetia, second galmetia, then score. Adding
		// or reordering any column before the score requires changing this index.
		int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 9;
		ResultSet aMSMSRSet = null;
		while (aMSProfileNoIterator.hasNext()) {
			aMSProfileNo = (Integer) aMSProfileNoIterator.next();
			List aChildMSMSProfileNoList = (List) aParentMSProfileNoChildMSMSProfileNoListMap.get(aMSProfileNo);
			aProfileDetails = ManagerFactory.getProfileManager().getProfileDetailsObject(aMSProfileNo);
			List aMatchedMSMSDataFileCountList = aProfileDetails.getMatchedMSMSDataFileCountList();
			List aBaseFileNameList = aProfileDetails.getBaseFileNameList();
			List aRowIndexList = aProfileDetails.getRowIndexList();
			// Parent profiles with no child MS/MS profiles produce no rows.
			if (aChildMSMSProfileNoList.size() > 0) {

				List aMByZList = aProfileDetails.getMByZList();
				List aRetentionTimeList = aProfileDetails.getRetentionTimeList();

				for (int i = 0; i < aMByZList.size(); i++) {
					aRowDataVector = null;
					aIsResultsExists = false;

					// The count, base file name, row index and retention time lists are read by
					// the same index i as the m/z list, so they must all be as long as it and in
					// the same order.
					int aMatchedMSMSDataFileCount = (Integer) aMatchedMSMSDataFileCountList.get(i);
					if (aMatchedMSMSDataFileCount > 0) {
						aBaseFileName = (String) aBaseFileNameList.get(i);
						aRowIndex = (Integer) aRowIndexList.get(i);
						// The base file name must match a raw data file name in the peak list; the
						// map built above supplies the file object used to pick this row's peak.
						aRawDataFile = (LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
						aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);
						List aParticularMZChildList = aPeak.getChildProfileNoList();
						try {
							if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
								for (int j = 0; j < aParticularMZChildList.size(); j++) {
									aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);

									// Only children that appear in the searched list count;
									// children never searched add nothing and leave the results
									// flag unset.
									if (aSearchedProfileNoList.contains(aMSMSProfileNo)) {
										aIsResultsExists = true;

										aMSMSRSet = ManagerFactory.getGPQCManager()
												.getHighestScoreMSMSResultsRow_GPQC(aMSMSProfileNo);

										// For each peak, only one row is kept: the first searched
										// child with a result builds the row, and later children
										// may only replace it with a higher score, so the output
										// holds the best match per peak.
										if (aRowDataVector == null) {
											if (aMSMSRSet != null) {
												if (aMSMSRSet.next()) {

													int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
													int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
													int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");
													GPQCPeptideInfo aGPQCPeptideInfo = ManagerFactory.getGPQCManager()
															.getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
													GalmetiaInfo aFirstGalmetiaInfo = null;
													// A galmetia ID of -1 means no galmetia in that slot;
													// the lookup is skipped and the composition cell
													// becomes an empty string below.
													if (aProfileGalmetiaID1 != -1) {
														aFirstGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aProfileGalmetiaID1);
													}

													GalmetiaInfo aSecondGalmetiaInfo = null;
													if (aProfileGalmetiaID2 != -1) {
														aSecondGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));
													}

													aRowDataVector = new Vector();

													// CID
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak(
																	(LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName))
															.getCIDValue());
													// MS RT
													aRowDataVector.add(aDecimalFormat
															.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													// MSMS RT
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));

													// Theoretical MbyZ
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
													// Delta Mass
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));

													// Peptide Sequence
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													// Peptide Mass
													aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
													// First Galmetia
													if (aProfileGalmetiaID1 != -1) {
														aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}

													// Second Galmetia
													if (aProfileGalmetiaID2 != -1) {
														aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}

													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
													aRowDataVector.add(aProfilePeptideID);
													aRowDataVector.add(aProfileGalmetiaID1);
													aRowDataVector.add(aProfileGalmetiaID2);
													// The galmetia details and chemical formula are
													// fetched even when the ID is -1, so these calls
													// receive -1 whenever a slot is empty.
													ExportGalmetiaDetails aInfo = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID1);
													aRowDataVector.add(aInfo);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID1));
													ExportGalmetiaDetails aInfoGalmetia2 = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID2);
													aRowDataVector.add(aInfoGalmetia2);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID2));
												}
												aMSMSRSet.close();
											}

										}
										else {

											if (aMSMSRSet != null && aMSMSRSet.next()) {

												// Replaces the kept row only when this child's score
												// is strictly higher than the formatted P_SCORE at
												// column 9; on a tie the row found first stays. The
												// comparison reads back the text written by the
												// "#0.0###" format, so scores differing only past
												// the fourth decimal compare against a rounded
												// value.
												if (aMSMSRSet.getDouble("P_SCORE") > Double
														.parseDouble((String) aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL))) {

													int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
													int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
													int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");
													GPQCPeptideInfo aGPQCPeptideInfo = ManagerFactory.getGPQCManager()
															.getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
													GalmetiaInfo aFirstGalmetiaInfo = null;
													if (aProfileGalmetiaID1 != -1) {
														aFirstGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aProfileGalmetiaID1);
													}

													GalmetiaInfo aSecondGalmetiaInfo = null;
													if (aProfileGalmetiaID2 != -1) {
														aSecondGalmetiaInfo = ManagerFactory.getGalmetiaManager()
																.getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));
													}

													aRowDataVector = new Vector();

													// CID
													aRowDataVector.add(aPeakList.getRow(aRowIndex)
															.getPeak(
																	(LCMSRawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName))
															.getCIDValue());
													// MS RT
													aRowDataVector.add(aDecimalFormat
															.format(aPeakList.getRow(aRowIndex).getAverageRT()));
													// MSMS RT
													aRowDataVector.add(aDecimalFormat.format((Double) aRetentionTimeList.get(i)));

													// Theoretical MbyZ
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
													// Delta Mass
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));

													// Peptide Sequence
													aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
													// Peptide Mass
													aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
													// First Galmetia
													if (aProfileGalmetiaID1 != -1) {
														aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}

													// Second Galmetia
													if (aProfileGalmetiaID2 != -1) {
														aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
													}
													else {
														aRowDataVector.add("");
													}
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("P_SCORE")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("INTENSITY")));
													aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("AREA")));
													aRowDataVector.add(aMSMSProfileNo);
													aRowDataVector.add(aRowIndex);
													aRowDataVector.add(aBaseFileName);
													aRowDataVector.add(aProfilePeptideID);
													aRowDataVector.add(aProfileGalmetiaID1);
													aRowDataVector.add(aProfileGalmetiaID2);
													ExportGalmetiaDetails aInfo = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID1);
													aRowDataVector.add(aInfo);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID1));
													ExportGalmetiaDetails aInfoGalmetia2 = ManagerFactory.getGalmetiaManager()
															.getGalmetiaInfo(aProfileGalmetiaID2);
													aRowDataVector.add(aInfoGalmetia2);
													aRowDataVector.add(ManagerFactory.getGalmetiaManager()
															.getChemicalFormulaOfGalmetia(aProfileGalmetiaID2));

												}
											}

										}

										aMSMSRSet = null;
									}
								}
							}
						} catch (Exception theException) {
							theException.printStackTrace();
							aRowDataVector = null;
						}
						aParticularMZChildList = null;
						aPeak = null;
					}
					// A row is added only if some searched child was found and a row was actually
					// built; a searched child whose result set is null or empty leaves the row
					// null and the peak is skipped.
					if (aIsResultsExists) {
						if (aRowDataVector != null) {
							aDataVector.add(aRowDataVector);
						}
					}
				}
			}
			aChildMSMSProfileNoList = null;
			aProfileDetails = null;
			aMatchedMSMSDataFileCountList = null;
			aBaseFileNameList = null;
			aRowIndexList = null;
		}
		aPeakList = null;
		aFileNameRawDataFileObjMap = null;
		aParentMSProfileNoChildMSMSProfileNoListMap = null;
		aSearchedProfileNoList = null;
		aRawDataFile = null;

		return aDataVector;
	}

	public void setLCMSDataAnalysisParameter(LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
		itsLCMSDataAnalysisParameter = theLCMSDataAnalysisParameter;
	}

	public LCMSDataAnalysisParameter getLCMSDataAnalysisParameter() {
		return itsLCMSDataAnalysisParameter;
	}

	public void setLCMSDataAnalysisType(int theLCMSDataAnalysisType) {
		itsLCMSDataAnalysisType = theLCMSDataAnalysisType;
	}

	/**
	 * Creates a filtered peak list from the current peak list table selection and runs the work on
	 * a background thread behind a progress dialog.
	 */
	public void createFilterAlignedLCMSDataAnalysisPeakList(int theParentProfileNumber, int thePeakListNodeNumber) {

		try {

			int aNewRow = 0;
			int aIndex = 0;
			Set aPeakListSelectedRowIndexSet = null;
			Set aPeakListExcludedRowIndexSet = null;
			Set aFilteredPeakListRowIndexSet = null;
			LCMSTable itsPeakListTable;
			LCMSTableModel itsPeakListTableModel;
			PeakListRow aPeakListRow = null;

			aPeakListSelectedRowIndexSet = new TreeSet();
			aPeakListExcludedRowIndexSet = new TreeSet();
			aFilteredPeakListRowIndexSet = new TreeSet();

			// The table selection is read only when the parent profile number is 0; for any other
			// value an empty row index set is passed to the worker.
			if (theParentProfileNumber == 0)
			{

				itsPeakListTable = (LCMSTable) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable();
				itsPeakListTableModel = (LCMSTableModel) itsPeakListTable.getModel();

				// Selected view rows are converted to model rows before lookup so sorting or
				// filtering in the table does not pick the wrong peak. Parent row indices go into
				// a TreeSet, which removes duplicates and keeps them sorted.
				for (int i = 0; i < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable()
						.getSelectedRows().length; i++) {

					aNewRow = itsPeakListTable.convertRowIndexToModel(
							TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRows()[i]);
					aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
					aPeakListSelectedRowIndexSet.add(aPeakListRow.getParentRowIndex());

				}

				// In include mode the selected peaks form the new list; otherwise every visible
				// row not selected is used. Either way an empty result shows an error and stops
				// before any progress dialog is made.
				if (MenuBundle.getValue("INCLUDED_PEAK")
						.equals(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getSelectedOption())) {
					if (aPeakListSelectedRowIndexSet.size() == 0) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						return;
					}
					aFilteredPeakListRowIndexSet = aPeakListSelectedRowIndexSet;
				}
				else {

					for (aIndex = 0; aIndex < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable()
							.getRowCount(); aIndex++) {
						aNewRow = itsPeakListTable.convertRowIndexToModel(aIndex);
						aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
						if (!(aPeakListSelectedRowIndexSet.contains(aPeakListRow.getParentRowIndex()))) {
							aPeakListExcludedRowIndexSet.add(aPeakListRow.getParentRowIndex());
						}
					}

					if (aPeakListExcludedRowIndexSet.isEmpty()) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						return;
					}
					aFilteredPeakListRowIndexSet = aPeakListExcludedRowIndexSet;
				}
			}

			// Analysis type 1 gets the peak detection title; every other value gets the alignment
			// title.
			if (this.itsLCMSDataAnalysisType == 1) {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"),
						MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			} else {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"),
						MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			}

			SGCreateFilterPeakListProgressBarClass aSGCreateFilterPeakListProgressBarClass = new SGCreateFilterPeakListProgressBarClass(
					itsSGProgressBarDlg, theParentProfileNumber, thePeakListNodeNumber, aFilteredPeakListRowIndexSet);
			// The worker thread is started before the progress dialog is shown. If the dialog is
			// modal, showing it blocks this call until it closes, so starting the thread
			// afterwards would never run the work.
			Thread aSearched = new Thread(aSGCreateFilterPeakListProgressBarClass);
			if (this.itsLCMSDataAnalysisType == 1)
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			else
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
			aSearched.start();
			itsSGProgressBarDlg.showSGProgressBarDlg();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
