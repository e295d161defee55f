package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class SeqInternalFrame extends JInternalFrame {

    /**
     * Public and static, so one value is shared by every frame of this class; -1 means no row is
     * marked as last selected.
     */
    public static int LAST_SELECTED_ROW = -1;

    private JSplitPane itsSplitPane;
    private TopFrame itsTopFrame;
    private JSplitPane itsSimilarStructureSplitPane;

    private GScorePanel itsGScorePanelForSimilarStructure;
    private GInfoPanel itsGInfoPanelForSimilarStructure;

    private GalmetiaScoreModel itsStructureModelForSimilarStructure = null;

    private MSAnnotationPanel itsMSAnnotationPanel;

    private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;
    private ProfileTreeNode itsProfileTreeNode = null;
    private StructureTreeNode itsStructureTreeNode = null;

    private GalmetiaDrawingManager itsDrawingManager;

    /**
     * These statics are shared by all instances, so setKey or setSelectedRow on one frame changes
     * what every other frame returns.
     */
    private static int itsKey = 0;
    private static int itsSelectedRow = 0;
    private static int itsEmptyProfile = 0;
    private static int itsEmptyProfileForSimilar = 0;
    private static String itsGalmetiaID = new String();

    private int itsType = 0;
    private boolean isGlycoPeptide = false;

    private GalmetiaQuantitationGalmetiaViewPanel itsGalmetiaQuantitationGalmetiaViewPanel;
    private GalmetiaQuantitationScanViewPanel itsGalmetiaQuantitationScanViewPanel;

    private GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;
    private GalmetiaQuantitationGalmetiaViewModel itsGalmetiaQuantitationGalmetiaViewModel;
    JTabbedPane itsTabbedPane = new JTabbedPane();
    private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
    private GalmetiaQuantitationTreeNode itsGalmetiaQuantitationTreeNode;

    /**
     * Rebuilds the results tab for a profile or LC-MS analysis node and resets the divider and the
     * shared last-row marker; with neither node set, only the divider and marker change.
     */
    public void updateSearchResultsPanel() {
        if (itsProfileTreeNode != null) {
            itsSplitPane.removeAll();
            addPanelsToSplitPane();

            // Replaces tab index 1, so the tabbed pane must already hold at least two tabs or
            // Swing throws IndexOutOfBoundsException.
            itsTabbedPane.setComponentAt(1, itsSplitPane);
        } else if (itsLCMSDataAnalysisTreeNode != null) {
            itsSplitPane.removeAll();
            addLCMSDataAnalysisMSMSSearchResultsPanelsToSplitPane();
            itsTabbedPane.setComponentAt(1, itsSplitPane);
        } 

        // Places the divider 270 pixels above the bottom of the project panel; a 900-pixel panel
        // gives 630, and a panel under 270 pixels gives a negative location.
        int aDividerLocation = itsTopFrame.getProjectGUIPanel().getHeight() - 270;
        setDividerLocation(aDividerLocation);

        // Cleared after the rebuild so no row index from the old table carries over.
        LAST_SELECTED_ROW = -1;
    }

    /**
     * Reloads the similar-structure table from the galmetia manager and refreshes the hit count,
     * info panel and tab state.
     */
    public void updateModelforStructure() {
        Vector aStruVector = itsTopFrame.getGalmetiaManager().getStructureVectorForSmilarResult(itsStructureTreeNode);

        itsStructureModelForSimilarStructure = null;
        itsStructureModelForSimilarStructure = new GalmetiaScoreModel(aStruVector, getSeqColNameVector());

        itsGScorePanelForSimilarStructure.setModel(itsStructureModelForSimilarStructure);
        // JTable.removeColumn removes only the view column, so "GNo" stays in the model and model
        // indices run one ahead of view indices.
        itsGScorePanelForSimilarStructure.getTable().removeColumn(itsGScorePanelForSimilarStructure.getTable().getColumnModel().getColumn(0));

        itsStructureModelForSimilarStructure.fireTableDataChanged();

        // Counted after setModel so the status bar shows the rows of the new model.
        String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanelForSimilarStructure.getTable().getRowCount();
        ((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);

        itsStructureModelForSimilarStructure.setSelIndex(0);

        if (itsGScorePanelForSimilarStructure.getTable().getRowCount() > 0) {
            // 1 tells GInfoPanel there are hits, 0 that the result is empty.
            itsEmptyProfileForSimilar = 1;
            itsGInfoPanelForSimilarStructure = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfileForSimilar, itsDrawingManager, this);
            // Guarded by the row count because setRowSelectionInterval(0, 0) on an empty table
            // throws IllegalArgumentException.
            itsGScorePanelForSimilarStructure.getTable().setRowSelectionInterval(0, 0);

            // Tab 2 exists only in some layouts, so it is enabled only when present.
            if (itsTabbedPane.getTabCount() > 2) {
                itsTabbedPane.setEnabledAt(2, true);
            }
        } else {
            itsEmptyProfileForSimilar = 0;
            itsGInfoPanelForSimilarStructure = new GInfoPanel(itsSelectedGalmetiaInfo, itsEmptyProfileForSimilar, itsDrawingManager, this);
        }
    }

    /**
     * The order here fixes the model column indices, so reordering must match the table model that
     * reads them.
     */
    private Vector getScoreColNameVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("GID"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));
        aColNameVctr.add(MenuBundle.getValue("USER_GALMETIA_SCORE"));
        aColNameVctr.add(MenuBundle.getValue("RESEARCHER_ANNOTATION"));
        return aColNameVctr;
    }
    private Vector getGPQCScoreColNameVector() {
                Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("GQPC_RANK"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_PEPTIDE_MASS"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA1"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_GALMETIA2"));
        aColNameVctr.add(MenuBundle.getValue("GQPC_COMBINED_SCORE"));

        return aColNameVctr;
    }

    /**
     * "GNo" is a literal rather than a bundle key; it is column 0, the one hidden from the view in
     * updateModelforStructure.
     */
    private Vector getSeqColNameVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add("GNo");
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        return aColNameVctr;
    }

    private Vector getStructureColNameVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add("GNo");
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_ID"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        return aColNameVctr;
    }

    private Vector getInfoColVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("NAME"));
        aColNameVctr.add(MenuBundle.getValue("GALMETIA_SEQUENCE"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aColNameVctr.add(MenuBundle.getValue("MASS"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aColNameVctr.add(MenuBundle.getValue("CLASS"));
       
        aColNameVctr.add(MenuBundle.getValue("REACTION"));
        aColNameVctr.add(MenuBundle.getValue("PATHWAY"));
        aColNameVctr.add(MenuBundle.getValue("ENZYME"));
        aColNameVctr.add(MenuBundle.getValue("OTHER_DB"));
        aColNameVctr.add(MenuBundle.getValue("GLY_MATCH"));
        aColNameVctr.add(MenuBundle.getValue("CROSS_MATCH"));
        return aColNameVctr;
    }

    /**
     * Same as getInfoColVector but uses the SEQUENCE key and stops before GLY_MATCH and
     * CROSS_MATCH, giving 12 columns instead of 14.
     */
    private Vector getSeqInfoColVector() {
        Vector aColNameVctr = new Vector();
        aColNameVctr.add(MenuBundle.getValue("NAME"));
        aColNameVctr.add(MenuBundle.getValue("SEQUENCE"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION"));
        aColNameVctr.add(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
        aColNameVctr.add(MenuBundle.getValue("MASS"));
        aColNameVctr.add(MenuBundle.getValue("COMPOSITION_MASS"));
        aColNameVctr.add(MenuBundle.getValue("PARENT_MBYZ_CHARGE"));
        aColNameVctr.add(MenuBundle.getValue("CLASS"));
       
        aColNameVctr.add(MenuBundle.getValue("REACTION"));
        aColNameVctr.add(MenuBundle.getValue("PATHWAY"));
        aColNameVctr.add(MenuBundle.getValue("ENZYME"));
        aColNameVctr.add(MenuBundle.getValue("OTHER_DB"));
        return aColNameVctr;
    }

    

    @Override
    public void pack() {
        int aHeight = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getPreferredSize().height;

        // Width keeps this frame's preferred width; height follows the project tree panel so both
        // line up.
        setSize(getPreferredSize().width, aHeight);
    }

    /**
     * @return the itsTopFrame
     */
    public TopFrame getTopFrameObj() {
        return itsTopFrame;
    }

    public int getKey() {
        // In EE or TMT mode with a quantitation node selected, the key is read from the selected row of the galmetia or scan view
        if ((ServerInfo.isEE || ServerInfo.isTMT) && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
            int aProfileGalmetiaID = -1;
            // The tab title is compared with the localized string, so the GALMETIA_VIEW key must
            // match the one used when the tab was titled.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane() != null && TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equals(MenuBundle.getValue("GALMETIA_VIEW"))) {
                // The galmetia ID is read from the second-to-last model column; the value must be an
                // Integer, or the cast throws ClassCastException, and a null throws
                // NullPointerException on unboxing.
                aProfileGalmetiaID = (Integer) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount() - 2);
            } else {
                aProfileGalmetiaID = (Integer) itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount() - 2);
            }
            return aProfileGalmetiaID;
        } else {
            return itsKey;
        }
    }

    public void setKey(int theKey) {
        itsKey = theKey;
    }

    /**
     * The first non-null node type in this chain decides the actions, so an earlier branch wins
     * when several are set.
     */
    private void setExportAndViewActions() {
        if (itsProfileTreeNode != null) {
            // The annotation tab is index 2 for profile, glycopeptide, LC-MS and quantitation
            // nodes but index 4 for structure nodes.
            if (itsTabbedPane.getSelectedIndex() == 2) {
                if (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getTable().getRowCount() > 0) {
                    itsMSAnnotationPanel.updateActions(true);
                } else {
                    itsMSAnnotationPanel.updateActions(false);
                }
            } else {
                // Outside the annotation tab, the graph, export and MSn hierarchy actions are
                // always disabled.
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
                
            }
        } else if (itsStructureTreeNode != null) {
            if (itsTabbedPane.getSelectedIndex() == 4) {
                itsTopFrame.getViewGraphAction().setEnabled(true);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(true);
            } else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
            }
            // The MSn hierarchy action is never enabled for structure or glycopeptide nodes,
            // whatever tab is selected.
            itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
            
        } else if (isGlycoPeptide) {
            if (itsTabbedPane.getSelectedIndex() == 2) { //for glycopeptide
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(true);
            } else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
            }
            itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
        } else if (itsLCMSDataAnalysisTreeNode != null) {
            if (itsTabbedPane.getSelectedIndex() == 2) {
                if (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getTable().getRowCount() > 0) {
                    itsMSAnnotationPanel.updateActions(true);
                } else {
                    itsMSAnnotationPanel.updateActions(false);
                }
            } 
            else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
            }
        } else if (itsGalmetiaQuantitationTreeNode != null) {
            if (itsTabbedPane.getSelectedIndex() == 2) {
                if (itsMSAnnotationPanel != null && itsMSAnnotationPanel.getTable().getRowCount() > 0) {
                    itsMSAnnotationPanel.updateActions(true);
                } else {
                    itsMSAnnotationPanel.updateActions(false);
                }
            } else {
                itsTopFrame.getViewGraphAction().setEnabled(false);
                itsTopFrame.getExportMSAnnotationAction().setEnabled(false);
                itsTopFrame.getViewMSnHierarchyPanelAction().setEnabled(false);
            }
        }
      
    }

    public int getSelectedRow() {
        return itsSelectedRow;
    }

    public void setSelectedRow(int theRow) {
        itsSelectedRow = theRow;
    }

    public int getIsEmptyProfile() {
        return itsEmptyProfile;
    }

    public String getGalmetiaID() {
        return itsGalmetiaID;
    }

    public void setDividerLocation(int location) {
        itsSplitPane.setDividerLocation(location);
        // Type 3 frames carry a second split pane that is kept at the same divider position.
        if (itsType == 3) {
            itsSimilarStructureSplitPane.setDividerLocation(location);
        }
    }

    public JTabbedPane getTabbedPane() {
        return itsTabbedPane;
    }
}
