package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel holding the project tree.
 */
public class ProjectTreePanel extends JPanel {
    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private ProjectInfo itsCurrentProject;
    private DefaultMutableTreeNode itsProfileRootNode = null;
    private ProjectTreePopupMenu itsProjectTreePopupMenu;
    private int itsSelectedTreeNodeNumber;
    ProfileTreeNode selectedNode;
    SequenceTreeNode itsSelectedSequenceNode;
    StructureTreeNode itsSelectedStructureNode;
    GlycopeptideTreeNode itsSelectedGlycopeptideNode;
    private TreePath itsLastSelectedPath = null;
    private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;
    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

    /**
     * Handles the mouse events on the project tree.
     */
    private class ProjectTreeMouseListener extends MouseInputAdapter {
        public void mouseClicked(MouseEvent e) {
            itsTopFrame.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
            LCMSDataAnalysisTreeNode aLastSelectedTreeNode = itsSelectedLCMSDataAnalysisTreeNode;
            int selRow = itsProjectTree.getRowForLocation(e.getX(), e.getY());
            TreePath selPath = itsProjectTree.getPathForLocation(e.getX(), e.getY());
            // Unsaved structure edits are offered for saving before the new click is processed.
            // The previous path is reselected so saveStructure acts on the structure being left,
            // then the clicked path is restored.
            if (itsLastSelectedPath != null && itsLastSelectedPath.getLastPathComponent() instanceof StructureTreeNode) {
                if (TopFrame.isImageEdited) {
                    int aOption = JOptionPane.showConfirmDialog(itsTopFrame,
                            MSGBundle.getValue("STRUCTURE_SAVE"),
                            PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                    if (aOption == JOptionPane.YES_OPTION) {
                        itsProjectTree.getSelectionModel().setSelectionPath(itsLastSelectedPath);
                        TopFrame.ACTIVE_FRAME.getGalmetiaPanel().saveStructure();
                        itsProjectTree.getSelectionModel().setSelectionPath(selPath);
                    } else {
                        // Declining the save clears the edited flag, so the prompt is not shown
                        // again for the same edits.
                        TopFrame.isImageEdited = false;
                    }
                }
            }

            // Keeps the profile that was selected before this click. The code after the branches
            // compares against it to decide whether to force the tree selection back to a profile.
            ProfileTreeNode aLastSelectedNode = selectedNode;
            selectedNode = new ProfileTreeNode();
            // The selected profile here is the one from before this click. If its result parameter
            // type is -1, the search parameters action is disabled until a later click enables it
            // again.
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                int aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) == -1) {
                    itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                }
            }
            if (selPath != null) {
                // A branch matches either a real node of its type or the group label with the
                // localized title. The label text is compared ignoring case against the menu
                // bundle value, so changing that bundle entry changes which rows count as group
                // headers.
                if (selPath.getLastPathComponent() instanceof ProfileTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE"))) {
                    selectedNode = new ProfileTreeNode();
                    itsLastSelectedPath = selPath;
                    // A node whose text equals the project name keeps the placeholder
                    // ProfileTreeNode rather than being cast. The group label gives null, and any
                    // other match is cast as a profile node.
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE")))
                            selectedNode = null;
                        else
                            selectedNode = (ProfileTreeNode) selPath.getLastPathComponent();
                    }
                    // The outer condition already requires a right click, so the inner
                    // isRightMouseButton test never changes the result. A popup only opens on a
                    // single right click over a real row.
                    if (selRow != -1 && e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e))
                        if (SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    // The search parameters action is enabled again only when one of the score
                    // tables has rows. The selected profile must also have a result parameter type
                    // other than -1.
                    if (TopFrame.ACTIVE_FRAME != null) {
                        if ((TopFrame.ACTIVE_FRAME.getGScorePanel() != null && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0) || (TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null && TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getRowCount() > 0)) {
                            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                                int aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                                if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1) {
                                    itsTopFrame.getViewSearchParametersAction().setEnabled(true);
                                }
                            }
                            itsProjectTree.requestFocusInWindow();
                        }
                    }
                } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE"))) {
                    itsSelectedSequenceNode = new SequenceTreeNode();
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")))
                            itsSelectedSequenceNode = null;
                        else
                            itsSelectedSequenceNode = (SequenceTreeNode) selPath.getLastPathComponent();
                    }
                    if (selRow != -1) {
                        itsLastSelectedPath = selPath;
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (selPath.getLastPathComponent() instanceof StructureTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))) {
                    itsSelectedStructureNode = new StructureTreeNode();
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
                            itsSelectedStructureNode = null;
                        else
                            itsSelectedStructureNode = (StructureTreeNode) selPath.getLastPathComponent();
                    }
                    if (selRow != -1) {
                        itsLastSelectedPath = selPath;
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {
                    itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
                    if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
                        return;
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                    }
                    if (selRow != -1) {
                        itsLastSelectedPath = selPath;
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))) {
                    itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
                            itsSelectedLCMSDataAnalysisTreeNode = null;
                        else
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                    }
                    // aLastSelectedTreeNode is read before any branch runs, so it holds the node
                    // from the previous click. Data is loaded only on the first selection or when
                    // the profile number changes. Clicking the same profile again does not reload
                    // it.
                    if (selRow != -1) {
                        // When the group label was clicked, itsSelectedLCMSDataAnalysisTreeNode is
                        // null. That skips the profile comparison and only loads if nothing was
                        // selected before.
                        if (aLastSelectedTreeNode == null || (itsSelectedLCMSDataAnalysisTreeNode != null && aLastSelectedTreeNode.getProfileNumber() != (itsSelectedLCMSDataAnalysisTreeNode).getProfileNumber())) {
                            SGProgressBarDlg aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
                                    MSGBundle.getValue("LOADING_DATA_TITLE_MSG"),
                                    MSGBundle.getValue("LOADING_DATA_STATUS_MSG"));
                            try {
                                if (itsSelectedLCMSDataAnalysisTreeNode != null && !itsSelectedLCMSDataAnalysisTreeNode.isRoot()) {
                                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                                    // ProfileType 17 is assigned as it stands. The export and
                                    // enable updates that follow read the selection made here.
                                    TopFrame.ProfileType = 17;
                                    itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                                    itsTopFrame.enableActions();
                                    itsTopFrame.updateExportActions();
                                    itsTopFrame.getRenameAction().setEnabled(false);
                                } else
                                    itsTopFrame.getViewGalmetiaStrucAction().setEnabled(false);
                                aSMPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                                aSMPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
                                // The progress dialog is disposed only when its checkbox is
                                // selected. Otherwise it stays open showing the completed message
                                // and a Close button.
                                if (aSMPrgBarDlg.getIsCheckBoxSelected())
                                    aSMPrgBarDlg.dispose();
                            } catch (Exception theException) {
                                theException.printStackTrace();
                            }
                        }
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (ServerInfo.isEE || ServerInfo.isTMT) {
                    if (selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"))) {
                        // This branch resets itsSelectedStructureNode, not the quantitation field.
                        // The quantitation field is then set only when the text differs from the
                        // project name.
                        itsSelectedStructureNode = new StructureTreeNode();
                        if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                            if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
                                itsSelectedGalmetiaQuantitationTreeNode = null;
                            else
                                itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                        }
                        if (selRow != -1) {
                            itsLastSelectedPath = selPath;
                            if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                                setSelXCoord(e.getX());
                                setSelYCoord(e.getY());
                                maybeShowPopup(e);
                            }
                        }

                        itsProjectTree.requestFocusInWindow();
                    }
                }
            }

            // After the branches, the tree's current selection wins if it is a profile different
            // from the one held before the click. The selection is re-pinned to that profile's
            // path, and any other case selects the clicked path.
            DefaultMutableTreeNode aPreviouslySelectedNode = null;
            if (itsProjectTree.getSelectionPath() != null) {
                aPreviouslySelectedNode = (DefaultMutableTreeNode) itsProjectTree.getSelectionPath().getLastPathComponent();
            }
            if (aPreviouslySelectedNode != null && aPreviouslySelectedNode instanceof ProfileTreeNode) {
                if (aPreviouslySelectedNode instanceof ProfileTreeNode && (!aPreviouslySelectedNode.equals(aLastSelectedNode))) {
                    selectedNode = (ProfileTreeNode) aPreviouslySelectedNode;
                    itsProjectTree.getSelectionModel().setSelectionPath(new TreePath(selectedNode.getPath()));
                }
            } else {
                if (selPath != null) {
                    itsProjectTree.getSelectionModel().setSelectionPath(selPath);
                }
            }
            itsTopFrame.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
            // Having no profile children leaves nothing to search or score, so those actions are
            // disabled after every click. itsProfileRootNode must be set before any click arrives,
            // or this line throws.
            if (itsProfileRootNode.getChildCount() == 0) {
                itsTopFrame.disableSearchScoreActions();
            }
        }

        /**
         * Shows the context menu for the row under the cursor. The row is selected first, so the
         * menu's actions work on that node.
         */
        private void maybeShowPopup(MouseEvent e) {
            TreePath selPath = itsProjectTree.getPathForLocation(e.getX(), e.getY());
            if (selPath != null) {
                itsProjectTree.getSelectionModel().setSelectionPath(selPath);
                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
                // The shared menu covers the group labels and the profile, sequence, structure,
                // LCMS and quantitation nodes. A new menu is built on every right click.
                if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")) || selPath.getLastPathComponent() instanceof ProfileTreeNode || selPath.getLastPathComponent() instanceof SequenceTreeNode || selPath.getLastPathComponent() instanceof StructureTreeNode || selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode || selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                    itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
                    itsProjectTreePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                    // After the menu is shown, the view search parameters action is disabled if
                    // the selected profile has no result parameter type (-1).
                    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                        int aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                        if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) == -1) {
                            itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                        }
                    }
                }
                // Glycopeptide nodes get their own menu instance. The rename action is updated for
                // the node before the menu is shown.
                if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {
                    itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
                    GlycopeptideTreeNode aSelectedNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                    updateRenameAction(aSelectedNode);
                    itsProjectTreePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }

}
