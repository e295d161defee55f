package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.SelectedGPQCInfo;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class SeqInternalFrame extends JInternalFrame {

    // For Divider Size
    public static double DIVIDER_SIZE_FACTOR = 1.25;

    private JSplitPane itsSplitPane;

    private TopFrame itsTopFrame;

    private GScorePanel itsGScorePanel;

    private GPQCScorePanel itsGPQCScorePanel;

    private GInfoPanel itsGInfoPanel;

    private GPQCInfoPanel itsGPQCInfoPanel;

    private GalmetiaScoreModel itsGSModel = null;

    private GPQCScoreModel itsGPQCScoreModel = null;

    private MSAnnotationPanel itsMSAnnotationPanel;

    private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;

    private SelectedGPQCInfo itsSelectedGPQCInfo;

    private GalmetiaDrawingManager itsDrawingManager;

    private static int itsEmptyProfile = 0;

    private JButton itsGalmetiaShowButton;

    private JButton itsShowGPQCStructureButton;

    private JButton itsShowGPQCFragmentButton;

    private JButton itsSimilarGalmetiaShowButton;

    private JButton itsFragShowButton;

    private JButton itsSimilarFragShowButton;

    private List itsMSProfileDataList;

    private static int itsGlycoPeptideSelRow = -1;

    private JButton itsGenerateReportButtonForPeakList;

    private boolean itsIsSearchResultsModelUpdated;

    private PDefaultTableModel itsLCMSDataAnalysisProfileModel;

    private LCMSDataAnalysisProfilePanel itsLCMSDataAnalysisProfilePanel;

    private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;

    private LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;

    private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;

    // To add LCMS Data Analysis MS/MS Search results Panels to Split Pane
    public void addLCMSDataAnalysisMSMSSearchResultsPanelsToSplitPane() {

        int aLCMSSearchNodeNo = -1;

        if (itsLCMSDataAnalysisTreeNode != null) {
            aLCMSSearchNodeNo = itsLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
        }

        // Loads the profile data list for the search node; when no tree node is set the lookup
        // runs with node number -1.
        itsMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(aLCMSSearchNodeNo);

        //parent Profile No of LCMS search Node
        int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aLCMSSearchNodeNo);

        itsMSAnnotationPanel = new MSAnnotationPanel();

        // A parent profile number of 0 means no panels are built at all: the split pane, score
        // panels and buttons stay as they were, and callers must cope with that.
        if (aParentProfileNo != 0) {
            //Search results exist for GPQC
            boolean isResultInGPQCSearchTables = itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aLCMSSearchNodeNo);
            // When GPQC search results exist, only the glycopeptide view is built and the method
            // returns early; the galmetia branch below runs only when there are no GPQC results.
            if (isResultInGPQCSearchTables) {

                Vector aDataRowVector = getLCMSDataAnalysisMSMSProfileDataRowVector();
                Vector aColNameVector = getLCMSDataAnalysisMSMSProfileColNameVector();

                itsLCMSDataAnalysisProfileModel = new PDefaultTableModel(aDataRowVector, aColNameVector);

                itsLCMSDataAnalysisProfilePanel = new LCMSDataAnalysisProfilePanel(itsLCMSDataAnalysisProfileModel, itsTopFrame, false);

                // Only one score model is live at a time; clearing the galmetia model keeps the
                // emptiness checks and other readers on the GPQC view.
                itsGSModel = null;

                Vector aDataVector = itsTopFrame.getGPQCModule().getGPQCScoreDataVectorForLCMS(aLCMSSearchNodeNo, 0);

                // The model starts empty with its columns set and is filled afterwards, so the
                // column names are fixed before the data arrives.
                itsGPQCScoreModel = new GPQCScoreModel(new Vector<Vector>(), getGPQC_LCMS_MSMSSearchResultsColNameVector(""));
                itsGPQCScoreModel.setDataVector(aDataVector);

                itsGPQCScorePanel = new GPQCScorePanel(itsGPQCScoreModel, itsTopFrame);

                // The listener is attached before the first row is selected at the end of this
                // branch, so that initial selection reaches the info panel.
                SelectionListener aListener = new SelectionListener(itsGPQCScorePanel.getTable());

                itsGPQCScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);

                itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

                itsSplitPane.add(itsGPQCScorePanel.getSearchedGPanelScrollPane());

                Vector aColVec = new Vector<String>();
                aColVec.add("");
                aColVec.add("");

                // The info table has two columns with blank headers: a caption and its value,
                // which starts empty and is filled when a row is selected.
                itsSelectedGPQCInfo = new SelectedGPQCInfo(new Vector(), aColVec);

                Vector aGPQCCaptionVector = getGlycoPeptideInfoColVector();

                // Glycopeptide captions come first and galmetia captions follow, so row indexes in
                // the info table depend on this order.
                for (int i = 0; i < aGPQCCaptionVector.size(); i++) {
                    Vector aRow = new Vector();
                    aRow.add(aGPQCCaptionVector.get(i));
                    aRow.add("");

                    itsSelectedGPQCInfo.addRow(aRow);
                    itsSelectedGPQCInfo.fireTableDataChanged();
                }

                Vector aInfoVector = getGalmetiaInfoColVector();
                for (int i = 0; i < aInfoVector.size(); i++) {
                    Vector aRowVector = new Vector();
                    aRowVector.add(aInfoVector.get(i));
                    aRowVector.add("");

                    itsSelectedGPQCInfo.addRow(aRowVector);
                    itsSelectedGPQCInfo.fireTableDataChanged();
                }

                // This is a static field shared by every frame, so each build must reset it before
                // deciding again; the value is then passed to the info panel.
                itsEmptyProfile = 0;

                //To enable/disable GPQC actions for empty profiles for Standard Search
                try {

                    // The cast assumes the selected tree node is an LCMS data analysis node; any
                    // other node type, or no selection, throws and lands in the catch, which
                    // leaves the flag at 0 and the actions as they were.
                    int aProfileNo = ((LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                    // A result parameter type of -1 marks a profile without a standard search.
                    // Only other values enable the view, export and parameter actions.
                    if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1) {

                        itsEmptyProfile = 1;
                        itsTopFrame.enableGPQCViewActions();
                        itsTopFrame.enableExportActions();
                        itsTopFrame.getViewSearchParametersAction().setEnabled(true);
                    } else {

                        itsTopFrame.disableViewActions();
                        itsTopFrame.disableExportActions();
                        itsTopFrame.getViewSearchParametersAction().setEnabled(false);

                    }

                } catch (Exception theException) {
                    theException.printStackTrace();
                }

                itsGPQCInfoPanel = new GPQCInfoPanel(itsSelectedGPQCInfo, itsEmptyProfile, itsDrawingManager, this);

                itsShowGPQCStructureButton = new JButton(itsTopFrame.getShowGPQCStructureAction());

                itsShowGPQCStructureButton.setMnemonic(KeyEvent.VK_S);

                itsShowGPQCStructureButton.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseEntered(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_STRUCTURE"));
                    }

                    @Override
                    public void mouseExited(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    }
                });

                itsShowGPQCFragmentButton = new JButton(itsTopFrame.getShowGPQCFragmentsAction());

                itsShowGPQCFragmentButton.setMnemonic(KeyEvent.VK_T);

                itsShowGPQCFragmentButton.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseEntered(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GLYCOPEPTIDE_FRAGMENTS"));
                    }

                    @Override
                    public void mouseExited(MouseEvent me) {
                        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                    }
                });

                initGenerateReportButtonForPeaklist();

                itsSplitPane.add(itsGPQCInfoPanel.getGPQCInfoPanelForLCMS());

                // to display minimize button for split pane
                itsSplitPane.setOneTouchExpandable(true);

                itsGPQCScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                // The first row is selected only when no glycopeptide row has been stored; the
                // stored row is static, so it is shared across frames.
                if (itsGPQCScorePanel.getTable().getRowCount() > 0) {
                    if (itsGlycoPeptideSelRow == -1) {
                        itsGPQCScorePanel.getTable().setRowSelectionInterval(0, 0);
                    }
                }
                // Returning here skips the galmetia setup and the larger divider that the galmetia
                // view gets.
                return;
            }

            Vector aDataRowVector = getLCMSDataAnalysisMSMSProfileDataRowVector();
            Vector aColNameVector = getLCMSDataAnalysisMSMSProfileColNameVector();

            itsLCMSDataAnalysisProfileModel = new PDefaultTableModel(aDataRowVector, aColNameVector);

            itsLCMSDataAnalysisProfilePanel = new LCMSDataAnalysisProfilePanel(itsLCMSDataAnalysisProfileModel, itsTopFrame, false);

            itsGPQCScoreModel = null;

            // Each result row must hold at least three entries, because the loop below reads
            // indexes 1 and 2.
            Vector aDataVector = itsTopFrame.getGalmetiaModule().getLCMSSearchResultsVectorforMSMS(aLCMSSearchNodeNo, 0);

            Vector aDummyVector = new Vector();
            aDummyVector.add("");
            aDummyVector.add("");
            aDummyVector.add("");

            // Set Error Tolerance for LCMS
            StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaManager().getStandardSearchParameters();
            // Unit codes: 1 is Da, 2 is mDa, 3 is ppm. With no search parameters or an unknown
            // code, the unit text stays empty and goes into the column names as it is.
            String aErrTolUnit = "";
            int aErrToleranceUnit = -1;
            if (aStandardSearchParameters != null) {
                aErrToleranceUnit = aStandardSearchParameters.getErrorTolUnit();
                // Da
                if (aErrToleranceUnit == 1) {

                    aErrTolUnit = MenuBundle.getValue("DA");
                }// End of if
                // MDa
                else if (aErrToleranceUnit == 2) {

                    aErrTolUnit = MenuBundle.getValue("MDA");
                }// End of else if
                // PPM
                else if (aErrToleranceUnit == 3) {
                    aErrTolUnit = MenuBundle.getValue("PPM");
                }// End of else if
            }// End of if
            itsGSModel = new GalmetiaScoreModel(new Vector<Vector>(), getLCMSDataAnalysisMSMSSearchResultsColNameVector(aErrTolUnit));
            itsGSModel.setDataVector(aDataVector);

            // Builds a two-column copy holding entries 1 and 2 of each result row. A row with
            // fewer than three entries throws IndexOutOfBounds.
            Vector aFilteredVector2 = new Vector();
            for (int i = 0; i < aDataVector.size(); i++) {
                Vector aTempVector = (Vector) aDataVector.get(i);
                Vector aFilteredVector1 = new Vector();
                aFilteredVector1.add(aTempVector.get(1));
                aFilteredVector1.add(aTempVector.get(2));

                aFilteredVector2.add(aFilteredVector1);
            }

            itsGScorePanel = new GScorePanel(itsGSModel, itsTopFrame, true);

            SelectionListener aListener = new SelectionListener(itsGScorePanel.getTable());

            itsGScorePanel.getTable().getSelectionModel().addListSelectionListener(aListener);

            itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

            itsSplitPane.add(itsGScorePanel.getSearchedGPanelScrollPane());

            Vector aColVec = new Vector<String>();
            aColVec.add("");
            aColVec.add("");

            itsSelectedGalmetiaInfo = new SelectedGalmetiaInfo(new Vector(), aColVec);

            Vector aCaptionVector = getInfoColVector();

            for (int i = 0; i < aCaptionVector.size(); i++) {
                Vector aRow = new Vector();
                aRow.add(aCaptionVector.get(i));
                aRow.add("");

                itsSelectedGalmetiaInfo.addRow(aRow);
                itsSelectedGalmetiaInfo.fireTableDataChanged();
            }

            itsEmptyProfile = 0;

            //To enable/disable actions for empty profiles for Standard Search
            try {

                int aProfileNo = ((LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                // Unlike the GPQC branch, the actions are enabled here only when there is also at
                // least one result row, so a standard search with no hits still disables them.
                if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1
                        && ((itsGSModel != null && itsGSModel.getRowCount() > 0) || (itsGPQCScoreModel != null && itsGPQCScoreModel.getRowCount() > 0))) {
                    itsEmptyProfile = 1;

                    itsTopFrame.enableViewActions();
                    itsTopFrame.enableExportActions();
                    itsTopFrame.getViewSearchParametersAction().setEnabled(true);

                } else {
                    itsTopFrame.disableViewActions();
                    itsTopFrame.disableExportActions();
                    itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                }

            } catch (Exception theException) {
                theException.printStackTrace();
            }

            itsGInfoPanel = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfile, itsDrawingManager, this);

            itsGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());

            itsGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);

            // The similar-galmetia button shares the same action and the G mnemonic as the main
            // galmetia button; both drive one action object.
            itsSimilarGalmetiaShowButton = new JButton(itsTopFrame.getViewGalmetiaStrucActionForPanel());

            itsSimilarGalmetiaShowButton.setMnemonic(KeyEvent.VK_G);

            itsGalmetiaShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            itsSimilarGalmetiaShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_STRUCTURE"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            itsFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());

            itsFragShowButton.setMnemonic(KeyEvent.VK_R);

            // Ignore repeated clicks within one second
            itsFragShowButton.setMultiClickThreshhold(1000);

            // This button shares the fragments action and the R mnemonic with the main fragment
            // button.
            itsSimilarFragShowButton = new JButton(itsTopFrame.getViewFragmentsActionForPanel());

            itsSimilarFragShowButton.setMnemonic(KeyEvent.VK_R);

            // Ignore repeated clicks within one second
            itsSimilarFragShowButton.setMultiClickThreshhold(1000);

            itsFragShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            itsSimilarFragShowButton.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("DISPLAY_GALMETIA_FRAGMENTS"));
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }
            });

            initGenerateReportButtonForPeaklist();

            itsSplitPane.add(itsGInfoPanel.getGInfoPanelForLCMS(false));

            // to display minimize button for split pane
            itsSplitPane.setOneTouchExpandable(true);

            //Increase Divider Size
            itsSplitPane.setDividerSize((int) (itsSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));

            itsGScorePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Selecting the first row through the listener fills the info panel straight away.
            // Here it is done without checking the stored glycopeptide row.
            if (itsGScorePanel.getTable().getRowCount() > 0) {
                itsGScorePanel.getTable().setRowSelectionInterval(0, 0);
            }

        }// end of if

    }

    /**
     * Loads the LCMS peak list search results off the event thread and reports progress through
     * the given dialog.
     */
    private class LoadLCMSDataAnalysisSearchResultsThread implements Runnable {

        private boolean itsIsModelToUpdate;

        private SGProgressBarDlg itsSGProgressBarDlg;

        // Constructor
        private LoadLCMSDataAnalysisSearchResultsThread(SGProgressBarDlg theSGProgressBarDlg, boolean theIsModelToUpdate) {
            itsSGProgressBarDlg = theSGProgressBarDlg;
            itsIsModelToUpdate = theIsModelToUpdate;
        }// End of Constructor

        // Thread Starts here
        public void run() {

            if (itsLCMSDataAnalysisTreeNode != null) {

                // Cached results are used when present; otherwise they are computed, and stored
                // only if the computed list is not empty.
                int aProfileNo = itsLCMSDataAnalysisTreeNode.getProfileNumber();

                Vector aDataVector = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListSearchResults(aProfileNo);

                // The returned vector is used without a null check, so the module must return an
                // empty vector rather than null.
                if (aDataVector.size() == 0) {
                    aDataVector = itsTopFrame.getLCMSDataAnalysisManager().prepareDataVectorOfLCMSSearchResults(aProfileNo);

                    if (aDataVector.size() > 0) {
                        itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().addLCMSPeakListSearchResults(aProfileNo, aDataVector);
                    }
                }

                // The model is filled only when it already exists, but the panel is read below
                // even when the model is null, so that panel has to be built before this runs.
                if (itsLCMSDataAnalysisSearchResultsModel != null) {

                    itsLCMSDataAnalysisSearchResultsModel.setColumnIdentifiers(getLCMSDataAnalysisSearchResultsColNameVector());
                    itsLCMSDataAnalysisSearchResultsModel.setDataVector(aDataVector);
                    // This code updates Swing components from the worker thread instead of the
                    // event dispatch thread.
                    itsLCMSDataAnalysisSearchResultsPanel.setModel(itsLCMSDataAnalysisSearchResultsModel);
                    itsLCMSDataAnalysisSearchResultsModel.fireTableDataChanged();

                }
                if (itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0) {
                    itsLCMSDataAnalysisSearchResultsPanel.getTable().setRowSelectionInterval(0, 0);
                }

            }//End of outer if

            // Checked only after the loading is done, so cancelling does not stop the work. It
            // only skips the completion message and the auto-close.
            if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
                //When progress bar is cancelled.
                return; //Do nothing.
            }

            // Set Progress Bar dialog Message
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            // Change the cancel button to close button
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // The dialog closes itself only when its checkbox is ticked; otherwise it stays open
            // with a Close button.
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {

                itsSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

            }// End of  if

        }// End of run method

    }// End of LoadLCMSDataAnalysisSearchResultsThread class

    /**
     * Builds the peak list report button. Both branches call this, so each build replaces any
     * earlier button.
     */
    private void initGenerateReportButtonForPeaklist() {
        itsGenerateReportButtonForPeakList = new JButton(itsTopFrame.getGenerateReportAction_LCMSPeakList());
        // Presses within one second of each other are ignored, which keeps one report from being
        // started twice.
        itsGenerateReportButtonForPeakList.setMultiClickThreshhold(1000);
        itsGenerateReportButtonForPeakList.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("GENERATE_REPORT_FOR_PEAKLIST"));
            }

            @Override
            public void mouseExited(MouseEvent me) {
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        });
    }

    //To get Generate Report Button For Peak List
    public JButton getGenerateReportButtonForPeakList() {
        return itsGenerateReportButtonForPeakList;
    }

    //To set IsSearchResultsModelUpdated
    public void setIsSearchResultsModelUpdated(boolean theIsSearchResultsModelUpdated) {
        itsIsSearchResultsModelUpdated = theIsSearchResultsModelUpdated;
    }

}
