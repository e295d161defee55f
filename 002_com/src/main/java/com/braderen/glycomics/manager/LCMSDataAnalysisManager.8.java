package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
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

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.data.RawDataFile;
import net.sf.mzmine.data.impl.SimplePeakListRow;
import net.sf.mzmine.modules.visualization.peaklist.table.PeakListTable;
import net.sf.mzmine.modules.visualization.peaklist.table.PeakListTableModel;

public class LCMSDataAnalysisManager implements Runnable {

    protected TopFrame itsTopFrame;
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
    private SGProgressBarDlg itsSGProgressBarDlg;
    private int itsLCMSDataAnalysisType;

    /**
     * Builds one table row per m/z of each parent MS profile that has searched child MSMS
     * profiles. Each row holds the highest P_SCORE GPQC match across that peak's searched
     * children. Returns an empty vector when no profile has results.
     */
    public Vector prepareDataVectorOfLCMSSearchResults_GPQC(int theProfileNo) {
        // the table rows

        Vector aDataVector = new Vector();

        //get the peak list of the profile and map its raw data files by name

        String aProfileName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(theProfileNo);
        int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theProfileNo);
        PeakList aPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);

        // Insertion order keeps the raw data files in peak list order. If two files share a name,
        // the later one wins.
        Map aFileNameRawDataFileObjMap = new LinkedHashMap();
        RawDataFile aRawDataFile = null;
        for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
            aRawDataFile = aPeakList.getRawDataFiles()[i];
            aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
            aRawDataFile = null;
        }


        List aSearchedProfileNoList = new ArrayList();
        
        //get searched child MSMS profiles per parent MS profile
        Map aParentMSProfileNoChildMSMSProfileNoListMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getSearchedChildProfileNoMap(aProfileName, MenuBundle.getValue("LCMS_PEAK_LIST"), aSearchedProfileNoList);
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

        // The index of the P_SCORE entry in the row vector below. Adding or moving a column ahead
        // of it would make the score comparison read the wrong value.
        int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 9;
        ResultSet aMSMSRSet=null;
        
        while (aMSProfileNoIterator.hasNext()) {

            aMSProfileNo = (Integer) aMSProfileNoIterator.next();

            //get child MSMS Profile No List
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

                    // The count, base file name, row index, m/z and retention time lists are read
                    // with the same index i, so they must be parallel and at least as long as the
                    // m/z list.
                    int aMatchedMSMSDataFileCount =(Integer)(aMatchedMSMSDataFileCountList.get(i));

                    if (aMatchedMSMSDataFileCount > 0) {
                        aBaseFileName = (String) aBaseFileNameList.get(i);
                        aRowIndex = (Integer) aRowIndexList.get(i);
                        // The base file name is resolved through the name map built above. A name
                        // that is not among the peak list's raw data files yields null, and the
                        // peak lookup is then given null.
                        aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
                        aPeak = aPeakList.getRow(aRowIndex).getPeak(aRawDataFile);


                        List aParticularMZChildList = aPeak.getChildProfileNoList();

                        try {
                            if (aParticularMZChildList != null && aParticularMZChildList.size() > 0) {
                                for (int j = 0; j < aParticularMZChildList.size(); j++) {
                                    aMSMSProfileNo = (Integer) aParticularMZChildList.get(j);

                                    // Only children listed as searched have result rows to read.
                                    // Others are skipped without setting the results flag.
                                    if (aSearchedProfileNoList.contains(aMSMSProfileNo)) {
                                        aIsResultsExists = true;
                                        aMSMSRSet = itsTopFrame.getGPQCModule().getHighestScoreMSMSResultsRow_GPQC(aMSMSProfileNo);

                                        // The first searched child with a result row builds the
                                        // table row, and later children of the same peak can only
                                        // replace it through the score check in the else branch.
                                        if (aRowDataVector == null) {
                                            if (aMSMSRSet != null) {
                                                if (aMSMSRSet.next()) {

                                                    int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
                                                    int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
                                                    int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");

                                                    GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);
                                                    
                                                    GalmetiaInfo aFirstGalmetiaInfo = null;
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
                                                    }

                                                    GalmetiaInfo aSecondGalmetiaInfo = null;
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));
                                                    }
                                                    // The column order must match the table model and
                                                    // SCORE_COL. The columns are CID, average RT, RT,
                                                    // theoretical m/z, delta mass, sequence, peptide
                                                    // mass, galmetia 1, galmetia 2, P_SCORE, intensity and
                                                    // area, followed by keys for later lookups: MSMS
                                                    // profile no, row index, base file name, peptide ID
                                                    // and both galmetia IDs.
                                                    aRowDataVector = new Vector();
                                                    aRowDataVector.add((int) aPeakList.getRow(aRowIndex).getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
                                                    aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
                                                    aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i))));

                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
                                                    aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
                                                    aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
                                                    // An ID of -1 means no galmetia, and the column gets
                                                    // an empty string so that every row keeps the same
                                                    // width.
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
                                                    } else {
                                                        aRowDataVector.add("");
                                                    }
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
                                                    } else {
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


                                                }
                                                //close result set
                                                aMSMSRSet.close();
                                            }
                                        } else {
                                            if (aMSMSRSet != null && aMSMSRSet.next()) {
                                                // Column 9 holds the P_SCORE string formatted with
                                                // "#0.0###", so this comparison parses that text
                                                // back, and a stored score is compared at no more
                                                // than four decimals.
                                                if (aMSMSRSet.getDouble("P_SCORE") > Double.parseDouble((String) aRowDataVector.get(LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL))) {
                                                    int aProfilePeptideID = aMSMSRSet.getInt("PROFILE_PEPTIDE_ID");
                                                    int aProfileGalmetiaID1 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_1");
                                                    int aProfileGalmetiaID2 = aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2");

                                                    GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePeptideID);

                                                    GalmetiaInfo aFirstGalmetiaInfo = null;
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aFirstGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aProfileGalmetiaID1);
                                                    }

                                                    GalmetiaInfo aSecondGalmetiaInfo = null;
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aSecondGalmetiaInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(aMSMSRSet.getInt("PROFILE_GALMETIA_ID_2"));

                                                    }
                                                    // A strictly higher score replaces the whole row, so
                                                    // when two child MSMS profiles tie, the one met
                                                    // first in the child list is kept.
                                                    aRowDataVector = new Vector();
                                                    aRowDataVector.add((int) aPeakList.getRow(aRowIndex).getPeak((RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName)).getCIDValue());
                                                    aRowDataVector.add(aDecimalFormat.format(aPeakList.getRow(aRowIndex).getAverageRT()));
                                                    aRowDataVector.add(aDecimalFormat.format(((Double) aRetentionTimeList.get(i))));

                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("THEORETICALMBYZ")));
                                                    aRowDataVector.add(aDecimalFormat.format(aMSMSRSet.getDouble("DELTAMASS")));
                                                    aRowDataVector.add(aMSMSRSet.getString("SEQUENCE"));
                                                    aRowDataVector.add(aGPQCPeptideInfo.getPeptideMass());
                                                    if (aProfileGalmetiaID1 != -1) {
                                                        aRowDataVector.add(aFirstGalmetiaInfo.getComposition());
                                                    } else {
                                                        aRowDataVector.add("");
                                                    }
                                                    if (aProfileGalmetiaID2 != -1) {
                                                        aRowDataVector.add(aSecondGalmetiaInfo.getComposition());
                                                    } else {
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
                    // A row is added only when at least one child profile was searched and a row
                    // was built. A peak whose children were all unsearched, or whose result sets
                    // were empty, adds nothing.
                    if (aIsResultsExists && aRowDataVector != null) {
                        aDataVector.add(aRowDataVector);
                    }
                }
            }


            aChildMSMSProfileNoList = null;
            aProfileDetails = null;
            aMatchedMSMSDataFileCountList = null;
            aBaseFileNameList = null;
            aRowIndexList = null;
            List aMByZList  = null;
            Object aObject = null;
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
     * A parent profile number of 0 means the filter set is taken from the rows shown in the active
     * peak list table. Any other value passes an empty set on. The work runs on a separate thread
     * while the modal progress dialog is shown.
     */
    public void createFilterAlignedLCMSDataAnalysisPeakList(int theParentProfileNumber, int thePeakListNodeNumber) {
        try {
            int aNewRow = 0;
            PeakListRow aPeakListRow = null;
            Set aPeakListSelectedRowIndexSet = new TreeSet<Integer>(); //index set for selected rows
            Set aPeakListExcludedRowIndexSet = new TreeSet<Integer>(); //index set for excluded rows
            Set aFilteredPeakListRowIndexSet = new TreeSet<Integer>(); //index set for filtered rows

            if (theParentProfileNumber == 0) {
                PeakListTable aPeakListTable = (PeakListTable) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable();
                PeakListTableModel itsPeakListTableModel = (PeakListTableModel) aPeakListTable.getModel();
                for (int i = 0; i < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRows().length; i++) {

                    // Selected view rows are converted to model rows and then mapped to their
                    // parent row indexes, so sorting or filtering the table does not change which
                    // parent peaks are chosen.
                    aNewRow = aPeakListTable.convertRowIndexToModel(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getSelectedRows()[i]);
                    aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
                    aPeakListSelectedRowIndexSet.add(((SimplePeakListRow)aPeakListRow).getParentRowIndex());
                }

                //checking what option is selected
                //if Included is selected then the selected row for peak list table will be included in filtered peak list
                //if Excluded is selected then the not selected row for peak list table will be included in filtered peak list

                if (MenuBundle.getValue("INCLUDED_PEAK").equals(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getSelectedOption())) {
                    // Included mode with nothing selected would give an empty peak list, so the
                    // user is told and nothing is started.
                    if (aPeakListSelectedRowIndexSet.size() == 0) {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    aFilteredPeakListRowIndexSet = aPeakListSelectedRowIndexSet;
                } else { //else case means excluded peak
                    //constructing the excluded row set from the selected row set
                    for (int aIndex = 0; aIndex < TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getRowCount(); aIndex++) {
                        aNewRow = aPeakListTable.convertRowIndexToModel(aIndex);
                        aPeakListRow = itsPeakListTableModel.getPeakList().getRow(aNewRow);
                        if (!aPeakListSelectedRowIndexSet.contains(((SimplePeakListRow)aPeakListRow).getParentRowIndex())) {
                            aPeakListExcludedRowIndexSet.add(((SimplePeakListRow)aPeakListRow).getParentRowIndex());
                        }
                    }
                    if (aPeakListExcludedRowIndexSet.isEmpty()) {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PEAK_AVAILABLE_FOR_PEAKLIST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    aFilteredPeakListRowIndexSet = aPeakListExcludedRowIndexSet;
                }
            }

            // type 1 is peak detection and picking
            if (itsLCMSDataAnalysisType == 1) {
                itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
            } else {
                itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
            }

            SGCreateFilterPeakListProgressBarClass aSGCreateFilterPeakListProgressBarClass = new SGCreateFilterPeakListProgressBarClass(itsSGProgressBarDlg,
                    theParentProfileNumber, thePeakListNodeNumber, aFilteredPeakListRowIndexSet);
            Thread aSearched = new Thread(aSGCreateFilterPeakListProgressBarClass);
            if (itsLCMSDataAnalysisType == 1) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
            } else {
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
            }
            // The worker is started before the dialog is shown because showing the dialog blocks
            // this thread until it closes.
            aSearched.start();
            itsSGProgressBarDlg.showSGProgressBarDlg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the filtered peak list in a background thread while the progress dialog is shown
     */
    private class SGCreateFilterPeakListProgressBarClass implements Runnable {

        SGProgressBarDlg aSGProgressBarDlg;
        String aErrorMsg = "";
        int aParentProfileNumber;
        int aPeakListNodeNumber;
        Set aFilteredPeakListRowIndexSet;

        public SGCreateFilterPeakListProgressBarClass(SGProgressBarDlg theSGProgressBarDlg, int theParentProfileNumber, int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet) {

            aSGProgressBarDlg = theSGProgressBarDlg;
            aParentProfileNumber = theParentProfileNumber;
            aPeakListNodeNumber = thePeakListNodeNumber;
            aFilteredPeakListRowIndexSet = theFilteredPeakListRowIndexSet;
        }

        /**
         * Method to run inside the progress bar thread
         */
        @Override
        public void run() {
            execute();
        }

        /**
         * The dialog is updated from the worker thread. When the user cancelled (option 2), it
         * returns before the dialog is marked complete.
         */
        private void execute() {
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));

            createFilterPeakList(aSGProgressBarDlg, aParentProfileNumber, aPeakListNodeNumber, aFilteredPeakListRowIndexSet);

            // option 2 means the dialog was cancelled
            if (aSGProgressBarDlg.getOption() == 2) {
                return;
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

            // If the checkbox is selected, the dialog is closed automatically and the status bar
            // reset. Otherwise the user has to close it with the button.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            } else {
                aSGProgressBarDlg.enableStopOrCloseButton();

            }
        }

        public String getErrorString() {
            return aErrorMsg;
        }
    }
}
