package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Internal frame holding the search result tabs of one result item, including the MS annotation
 * tab and the MSn hierarchy split view. Tab positions are fixed by index in this class, so the
 * order in which tabs are added and removed matters.
 */
public class SeqInternalFrame extends JInternalFrame {
    // Factor applied to the divider size of the split pane.
    public static double DIVIDER_SIZE_FACTOR = 1.25;
    // Reference to TopFrame class
    private TopFrame itsTopFrame;
    // Reference to GScorePanel of similar structure search.
    private GScorePanel itsGScorePanelForSimilarStructure;
    // Reference to GSCorePanel class.
    private GScorePanel itsGScorePanel;
    // Reference to MSAnnotation panel.
    private MSAnnotationPanel itsMSAnnotationPanel;
    //Key of the search result item shown in this frame.
    private static int itsKey = 0;
    //Reference to SGProgressBarDlg.
    private SGProgressBarDlg itsSGProgressBarDlg;
    // Reference to MSProfileData List.
    private List itsMSProfileDataList;
    // Zero based index of previously selected tab.
    private int itsPreviousSelectedIndex = 0;
    // Reference to MSnHierarchyPanel panel.
    private MSnHierarchyPanel itsMSnHierarchyPanel;
    // Reference to the MSn Split pane.
    private JSplitPane itsMSnSplitPane;
    //Specifies whether MS, MSn, MS/MS Adduct Combination parameters are user defined(true) or auto-selected(false).
    private boolean itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;
    
    /**
     * Set while the annotation tab is being replaced in showAnnotationVal, and cleared at its end.
     */
    private boolean isTabAdded;
    
    public JTabbedPane itsSearchTabbedPane;
    // Zero based index of previously selected tab.
    private int itsPreviousSelectedTab_SearchResults = -1;

    // Scan view model of the galmetia quantitation.
    private GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;

    /**
     * The tabs are addressed by fixed index (2 and 4) in showAnnotationVal.
     */
    JTabbedPane itsTabbedPane = new JTabbedPane();

    /**
     * This method enable and disables actions on the toolbar and menu bar.
     */
    private void updateViewActions() {
        // Checks whether fragment for the galmetia exists or not.
        boolean isFragment_Exist = itsTopFrame.getGalmetiaModule().getIsFragExist(itsKey);
        //If selected tab title is similar structure then get table from GScorePanelForSimilarStructure.
        if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE"))) {
            if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0) {
                // All View actions are enabled first, then the fragment actions are turned off
                // again when no fragment exists for this key. Reversing the order would re-enable
                // them.
                itsTopFrame.enableViewActions();
                // If fragment does not exist then disable View>fragment.
                if (!isFragment_Exist) {
                    itsTopFrame.getViewFragmentsAction().setEnabled(false);
                    itsTopFrame.getViewFragmentsActionForPanel().setEnabled(false);
                }
            } else {
                // An empty table disables every View action, including the fragment ones.
                itsTopFrame.disableViewActions();
            }
        } else {
            if (itsGScorePanel.getTable().getRowCount() > 0) {
                itsTopFrame.enableViewActions();
                // If fragment does not exist then disable View>fragment.
                if (!isFragment_Exist) {
                    itsTopFrame.getViewFragmentsAction().setEnabled(false);
                    itsTopFrame.getViewFragmentsActionForPanel().setEnabled(false);
                }
            } else {
                itsTopFrame.disableViewActions();
            }
        }
    }

    /**
     * Displays MS Annotation Tab and MSn Hierarchy.
     */
    public synchronized void showAnnotationVal() {
        // Only the first non-null tree node is handled, checked in this order: profile, structure,
        // LC-MS data analysis, galmetia quantitation. Calls are synchronized on this frame.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {

            // When GPQC search results exist for the selected profile, the GPQC annotation view is
            // shown instead and nothing below runs.
            if (itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(itsTopFrame.getSelectedProfileNo())) {
                showGPQCMSAnnotationVal();
                return;
            }

            // With an empty result table no annotation is built, and the previously selected tab
            // is restored instead.
            if (getTableModel().getRowCount() > 0) {
                int aProfileNo = itsTopFrame.getSelectedProfileNo();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                // Missing search parameters are treated as auto-selected adduct combinations
                // (false).
                if (aStandardSearchParameters != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(itsKey);
                // Rebuild the annotation panel if no fragment info exists or the panel shows another result item.
                if (aObj == null || (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getSearchResultItemID() != itsKey)) {
                    // The wait cursor is reset to the default only at the end of this block.
                    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(itsKey);
                    int aChainID = 0;

                    if (aListOfChainID != null && !aListOfChainID.isEmpty()) {
                        // Only the last chain ID in the list is used. A null or empty list leaves
                        // the chain ID at 0.
                        aChainID = (Integer) aListOfChainID.get(aListOfChainID.size() - 1);
                    }
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aObj, itsTopFrame, itsKey, itsPreviousSelectedIndex,
                            aChainID, itsIsUserDefAdductCombinationSelected_ForSelectedNode);

                    // The peak list contents are filled in before the panel is placed in the split
                    // pane.
                    itsMSAnnotationPanel.updateAnnotatedPeakListContents();

                    itsMSnSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                    itsMSnSplitPane.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                                int aDividerLoc = Integer.parseInt(evt.getNewValue().toString());
                                // A location of 0 or 1 means the hierarchy pane is collapsed, for
                                // example by the one-touch arrow, so the View checkbox icon shows
                                // it closed. Any larger value shows it as open.
                                if (aDividerLoc > 1) {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Checked.gif")));
                                } else {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));
                                }
                            }
                        }
                    });
                    itsMSnSplitPane.setOneTouchExpandable(true);
                    // The divider is widened by DIVIDER_SIZE_FACTOR, and the int cast truncates.
                    // For example, a divider size of 8 becomes 10, and 7 becomes 8 (7 * 1.25 =
                    // 8.75).
                    itsMSnSplitPane.setDividerSize((int) (itsMSnSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
                    itsMSnHierarchyPanel = new MSnHierarchyPanel(itsTopFrame, itsKey);
                    JScrollPane aMSAnnotationScrollPane = new JScrollPane(itsMSAnnotationPanel);
                    itsMSnSplitPane.add(itsMSnHierarchyPanel, JSplitPane.LEFT);
                    itsMSnSplitPane.add(aMSAnnotationScrollPane, JSplitPane.RIGHT);
                    // The divider starts at the hierarchy panel's preferred width, so the pane
                    // opens expanded. The listener above then sets the checkbox icon to checked.
                    itsMSnSplitPane.setDividerLocation((int) itsMSnHierarchyPanel.getPreferredSize().getWidth());

                    JPanel aProjectTreePanelObj = (JPanel) itsTopFrame.getProjectGUIPanel().getSplitPane().getLeftComponent();
                    // The project tree split is reset so its left panel gets its preferred width
                    // back.
                    itsTopFrame.getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
                    itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSnSplitPane);
                    // isTabAdded is true only between adding the tab and the end of this method,
                    // where line 377 clears it.
                    isTabAdded = true;
                    // The new tab is appended at the end, and then index 2 is removed. This relies
                    // on the tab it replaces sitting at index 2. Removing before adding, or
                    // changing the tab order, would drop a different tab.
                    itsTabbedPane.removeTabAt(2);
                    // The root node is selected on the active frame's hierarchy panel, not
                    // necessarily the one created above.
                    TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().selectRootNode();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(true);
            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
            }
            // This index is remembered so that a later call with no results can switch back to it.
            itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            // The structure number of the active structure node is used to check whether an MS
            // profile is loaded. Annotation needs both rows and a loaded profile.
            boolean isMSProfileLoaded = itsTopFrame.getProfileManager().getProfileModule().isProfileLoadedForStructure(TopFrame.ACTIVE_FRAME.getStructureTreeNode().getStructureNumber());
            if (getTableStructureModel().getRowCount() > 0 && isMSProfileLoaded) {
                StructureTreeNode aStructureTreeNode = null;
                // If flow is from StructureFrame's ProjectGUI
                if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                    aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                } else {
                    aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                }
                // The structure number serves as the profile number for the parameter lookups.
                int aProfileNo = aStructureTreeNode.getStructureNumber();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStructureFragmentParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                if (aStructureFragmentParameter != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStructureFragmentParameter.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aFragmentInfoDetail = null;
                // The path is the working directory, then the temp folder, then the fragment
                // search output file name, joined by the platform file separator.
                String aOutputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString()
                        + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(itsKey);
                String aSimURL = "";
                // Without fragment info there is nothing to fetch, so the previous tab is restored
                // and the method returns.
                if (aObj == null) {
                    itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                    return;
                }
                try {

                    // The error flag is cleared before the fetch so that only errors from this run
                    // are seen.
                    itsTopFrame.setErrorFlag(false);
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Fetching Fragments", MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    SGFetchLocalResults aResults = new SGFetchLocalResults(aSimURL, aOutputFilePath, aObj, itsSGProgressBarDlg);
                    // The fetch runs on its own thread while the progress dialog is shown on this
                    // one.
                    Thread aSearched = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
                    aSearched.start();
                    itsSGProgressBarDlg.showSGProgressBarDlg();

                    // Dialog options 1 and 2 abandon the fetch. The previous tab is restored and
                    // no annotation panel is built.
                    if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
                        itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                        return;
                    }
                    // This is read only after the dialog has returned. If an exception occurs
                    // before this point, it stays null.
                    aFragmentInfoDetail = aResults.getFragInfo();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Option 2 restores the previous tab instead of adding the annotation tab.
                if (itsSGProgressBarDlg.getOption() != 2) {
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aFragmentInfoDetail, itsTopFrame,
                            itsKey, itsPreviousSelectedIndex, itsIsUserDefAdductCombinationSelected_ForSelectedNode);
                    itsTabbedPane.addTab(MenuBundle.getValue("MS_ANNOTATION"), itsMSAnnotationPanel);
                    isTabAdded = true;
                    // Same add-then-remove pattern as in the profile branch, but this layout
                    // expects the tab being replaced at index 4.
                    itsTabbedPane.removeTabAt(4);
                } else {
                    itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                }

            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
            }
            itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();

        } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {

            if (itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(itsTopFrame.getSelectedProfileNo())) {
                showGPQCMSAnnotationVal();
                return;
            }
            // Either model may be null. A non-empty table in either one is enough to build the
            // annotation.
            if ((getTableModel() != null && getTableModel().getRowCount() > 0) || (getLCMSDataAnalysisSearchResultsModel() != null && getLCMSDataAnalysisSearchResultsModel().getRowCount() > 0)) {
                int aProfileNo = itsTopFrame.getSelectedProfileNo();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                if (aStandardSearchParameters != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(itsKey);
                // Rebuild the annotation panel if no fragment info exists or the panel shows another result item.
                if (aObj == null || (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getSearchResultItemID() != itsKey)) {
                    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(itsKey);
                    int aChainID = 0;

                    if (aListOfChainID != null && !aListOfChainID.isEmpty()) {
                        aChainID = (Integer) aListOfChainID.get(aListOfChainID.size() - 1);
                    }
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aObj, itsTopFrame, itsKey, itsPreviousSelectedIndex,
                            aChainID, itsIsUserDefAdductCombinationSelected_ForSelectedNode);

                    itsMSAnnotationPanel.updateAnnotatedPeakListContents();

                    itsMSnSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                    itsMSnSplitPane.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                                int aDividerLoc = Integer.parseInt(evt.getNewValue().toString());
                                if (aDividerLoc > 1) {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Checked.gif")));
                                } else {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));
                                }
                            }
                        }
                    });
                    itsMSnSplitPane.setOneTouchExpandable(true);
                    itsMSnSplitPane.setDividerSize((int) (itsMSnSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
                    itsMSnHierarchyPanel = new MSnHierarchyPanel(itsTopFrame, itsKey);
                    JScrollPane aMSAnnotationScrollPane = new JScrollPane(itsMSAnnotationPanel);
                    itsMSnSplitPane.add(itsMSnHierarchyPanel, JSplitPane.LEFT);
                    itsMSnSplitPane.add(aMSAnnotationScrollPane, JSplitPane.RIGHT);
                    itsMSnSplitPane.setDividerLocation((int) itsMSnHierarchyPanel.getPreferredSize().getWidth());

                    JPanel aProjectTreePanelObj = (JPanel) itsTopFrame.getProjectGUIPanel().getSplitPane().getLeftComponent();
                    itsTopFrame.getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
                    itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSnSplitPane);
                    isTabAdded = true;
                    // The replaced annotated peak list tab is expected at index 2, the same as in
                    // the profile branch.
                    itsTabbedPane.removeTabAt(2);
                    TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().selectRootNode();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(true);
            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
                // The search results tab is restored only when a stored index above 0 exists. The
                // initial -1 and index 0 are left alone.
                if (itsSearchTabbedPane != null && itsPreviousSelectedTab_SearchResults > 0) {
                    itsSearchTabbedPane.setSelectedIndex(itsPreviousSelectedTab_SearchResults);
                }
            }
            itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
            // The current search results tab is stored for the next call that finds no results.
            if (itsSearchTabbedPane != null) {
                itsPreviousSelectedTab_SearchResults = itsSearchTabbedPane.getSelectedIndex();
            }
        } else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
            // The quantitation branch needs the scan view model to exist and hold rows.
            if (itsGalmetiaQuantitationScanViewModel != null
                    && itsGalmetiaQuantitationScanViewModel.getRowCount() > 0) {
                int aProfileNo = itsTopFrame.getSelectedProfileNo();
                //Get search option.
                int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
                //Get the StandardSearchParameters object.
                StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);
                if (aStandardSearchParameters != null) {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
                } else {
                    itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;

                }

                FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(getKey());
                // Rebuild the annotation panel if no fragment info exists or the panel shows another result item.
                if (aObj == null || (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getSearchResultItemID() != getKey())) {
                    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(getKey());
                    int aChainID = 0;

                    if (aListOfChainID != null && !aListOfChainID.isEmpty()) {
                        aChainID = (Integer) aListOfChainID.get(aListOfChainID.size() - 1);
                    }
                    itsMSAnnotationPanel = new MSAnnotationPanel(itsMSProfileDataList, aObj, itsTopFrame, getKey(), itsPreviousSelectedIndex,
                            aChainID, itsIsUserDefAdductCombinationSelected_ForSelectedNode);

                    itsMSAnnotationPanel.updateAnnotatedPeakListContents();

                    itsMSnSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                    itsMSnSplitPane.addPropertyChangeListener(new PropertyChangeListener() {

                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equalsIgnoreCase("dividerLocation")) {
                                int aDividerLoc = Integer.parseInt(evt.getNewValue().toString());
                                if (aDividerLoc > 1) {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Checked.gif")));
                                } else {
                                    itsTopFrame.getViewMSnHierarchyPanelChkBox().setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));
                                }
                            }
                        }
                    });
                    itsMSnSplitPane.setOneTouchExpandable(true);
                    itsMSnSplitPane.setDividerSize((int) (itsMSnSplitPane.getDividerSize() * DIVIDER_SIZE_FACTOR));
                    itsMSnHierarchyPanel = new MSnHierarchyPanel(itsTopFrame, getKey());
                    JScrollPane aMSAnnotationScrollPane = new JScrollPane(itsMSAnnotationPanel);
                    itsMSnSplitPane.add(itsMSnHierarchyPanel, JSplitPane.LEFT);
                    itsMSnSplitPane.add(aMSAnnotationScrollPane, JSplitPane.RIGHT);
                    itsMSnSplitPane.setDividerLocation((int) itsMSnHierarchyPanel.getPreferredSize().getWidth());

                    JPanel aProjectTreePanelObj = (JPanel) itsTopFrame.getProjectGUIPanel().getSplitPane().getLeftComponent();
                    itsTopFrame.getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
                    itsTabbedPane.addTab(MenuBundle.getValue("ANNOTATED_PEAKLIST"), itsMSnSplitPane);
                    isTabAdded = true;
                    // The replaced annotated peak list tab is expected at index 2, the same as in
                    // the profile branch.
                    itsTabbedPane.removeTabAt(2);
                    TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().selectRootNode();
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(true);
            } else {
                itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
            }
        }
        // Reached by every branch that does not return early.
        isTabAdded = false;
    }

    /**
     * Thread class to show progress bar and perform the fetch the fragment search in a separate thread.
     */
    class SGFetchResults implements Runnable {

        /**
         * This starts as an empty object, so getFragInfo is non-null before run finishes, unless
         * the manager call returns null.
         */
        FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
        SGProgressBarDlg aSGProgressBarDlg;
        String aSelGalmetiaID;
        int aKey;
        int aSG;
        int aSC;
        int aGG;
        int aCG;
        int aLinear;

        public SGFetchResults(String theSelGalmetiaID, int theKey, int theSG, int theSC, int theGG, int theCG, int theLinear, SGProgressBarDlg theSGProgressBarDlg) {
            aSelGalmetiaID = theSelGalmetiaID;
            aKey = theKey;
            aSG = theSG;
            aSC = theSC;
            aGG = theGG;
            aCG = theCG;
            aLinear = theLinear;
            aSGProgressBarDlg = theSGProgressBarDlg;
        }
        @Override
        public void run() {
            execute();
        }

        private void execute() {

            // This runs on the worker thread and passes the dialog along so the manager can report
            // progress to it.
            aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID, aKey, aSG, aSC,
                    aGG, aCG, aLinear, true, aSGProgressBarDlg);
            if (aFragmentInfoDetail != null) {
                // The progress bar switches to finite only when a result came back.
                aSGProgressBarDlg.setProgressBarFinite();
            }
            // The dialog is disposed here only when its checkbox is selected. Otherwise it is left
            // to its own controls.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            }
        }

        /**
         * Read this only after the thread has finished. Before that, it returns the initial empty
         * object.
         */
        public FragmentInfoDetail getFragInfo() {
            return aFragmentInfoDetail;
        }
    }// End of SGFetchResults class.
}
