package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends JPanel {

    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private ProjectInfo itsCurrentProject;
    private DefaultMutableTreeNode itsProfileRootNode = null;
    private DefaultMutableTreeNode itsSeqRootNode = null;
    private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
    private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
    /**
     * This is cleared just before each keyboard-driven collapse.
     */
    private boolean isNodeToCollapseManually = true;
    /**
     * This is shared across all instances; it records that a plain category node was just
     * collapsed by key.
     */
    private static boolean itsFlag = false;

    private class ProjectTreeKeyListener extends KeyAdapter {

        /**
         * This starts at -1 and is passed unchanged to the LC-MS loader.
         */
        int aKeyPressedNodeNo = -1;

        @Override
        public void keyReleased(KeyEvent ke) {

            // Space is rewritten to Enter on the shared event object, so any later handler of this
            // same event sees Enter.
            if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
                ke.setKeyCode(KeyEvent.VK_ENTER);
            }

            // Every key release rebuilds the selection from scratch. A freshly made node has no
            // parent, so isRoot() is true; these placeholders mean "nothing of this kind is
            // selected". This keeps a node picked on an earlier key from carrying over.
            TreePath selPath = ((JTree) ke.getSource()).getSelectionPath();
            selectedNode = new ProfileTreeNode();
            itsSelectedSequenceNode = new SequenceTreeNode();
            itsSelectedStructureNode = new StructureTreeNode();
            itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
            itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

            // The project-name node and a null selection both leave every placeholder in place.
            // The GalmetiaQuantitation field is never reset here, so it keeps whatever an earlier
            // release stored.
            if (selPath != null && !selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
                if (selPath.getLastPathComponent() instanceof ProfileTreeNode) {
                    selectedNode = (ProfileTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode) {
                    itsSelectedSequenceNode = (SequenceTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof StructureTreeNode) {
                    itsSelectedStructureNode = (StructureTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {
                    itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {
                    itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                } else if ((ServerInfo.isEE || ServerInfo.isTMT) && selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                    if (selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                        itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                    }
                }
            }

            // This holds only when nothing type-specific is selected and a GalmetiaQuantitation node
            // was stored earlier and is itself a root. In that case view actions are off and
            // export actions are refreshed.
            if (selectedNode.isRoot() && itsSelectedSequenceNode.isRoot() && itsSelectedStructureNode.isRoot() && itsSelectedGlycopeptideNode.isRoot()
                    && itsSelectedLCMSDataAnalysisTreeNode.isRoot() && itsSelectedGalmetiaQuantitationTreeNode != null && itsSelectedGalmetiaQuantitationTreeNode.isRoot()) {
                itsTopFrame.disableViewActions();
                itsTopFrame.updateExportActions();
            } else {
                // From here on the selection path is dereferenced without a null check, and the
                // branch is picked by node class.
                if (selPath.getLastPathComponent() instanceof ProfileTreeNode) {

                    // Profile and LC-MS nodes enable viewing only on the search-result tab while
                    // no sequence table model is loaded.
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")) && TopFrame.ACTIVE_FRAME.getTableSeqModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }

                } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode) {

                    // With no sequence table model, the view action state is left as it was.
                    if (TopFrame.ACTIVE_FRAME.getTableSeqModel() != null) {
                        if (TopFrame.ACTIVE_FRAME.getTableSeqModel().getRowCount() > 0) {
                            itsTopFrame.enableViewActions();
                        } else {
                            itsTopFrame.disableViewActions();
                        }
                    }

                } else if (selPath.getLastPathComponent() instanceof StructureTreeNode) {

                    if (TopFrame.ACTIVE_FRAME.getTableStructureModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }

                } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {

                    itsTopFrame.disableViewActions();

                } else if (selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {

                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))
                            && TopFrame.ACTIVE_FRAME.getTableSeqModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }

                } else if (selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_VIEW")) && TopFrame.ACTIVE_FRAME.getTableSeqModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }
                }
                itsTopFrame.updateExportActions();
            }

            if (selPath.getLastPathComponent() instanceof ProfileTreeNode) {

                if (!selectedNode.isRoot()) {
                    // The whole test reduces to fileNo == 0 and parentProfileNo == 0. For example,
                    // fileNo 0 with parent 0 gives type 0, while fileNo 0 with parent 5 takes the
                    // node's own profile type.
                    if ((selectedNode.getFileNo() == 0) && ((selectedNode.getFileNo() != 0)
                            || (selectedNode.getParentProfileNo() == 0))) {
                        TopFrame.ProfileType = 0;
                    } else {
                        TopFrame.ProfileType = selectedNode.getProfileType();
                    }
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
                    itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                } else {
                    // A collapsed profile root with no profiles sends the selection to the first
                    // item of another category. Sequences are tried first; otherwise structures
                    // and then glycopeptides are tried.
                    if (!itsProjectTree.isExpanded(new TreePath(itsProfileRootNode.getPath()))) {
                        if (itsProfileRootNode.getChildCount() == 0) {
                            if (itsSeqRootNode.getChildCount() != 0) {
                                itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                                // This passes the node stored at the start of this event, not the
                                // leaf just selected by setSelectionPath above.
                                itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                                // remove(0) shifts the remaining tabs left before remove(1) runs.
                                // So from tabs A,B,C,D this removes A and C, leaving B,D. The
                                // guard needs at least three tabs for both removals.
                                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
                                    TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                                    TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                                }
                                itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                                TopFrame.ACTIVE_FRAME.setVisible(true);
                            } else {
                                if (itsDrawGalmetiaRootNode.getChildCount() != 0) {
                                    itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()));
                                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                                    itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                                    TopFrame.ACTIVE_FRAME.setVisible(true);
                                } else {
                                    itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                                }

                                // This runs after the structure step, so a non-empty glycopeptide
                                // category overrides the structure selection. An empty one resets
                                // the selection to the profile root, even when a structure leaf
                                // was just chosen.
                                if (itsGlycopeptideRootNode.getChildCount() != 0) {
                                    itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                                    itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                                    TopFrame.ACTIVE_FRAME.getTabbedPane();
                                    TopFrame.ACTIVE_FRAME.setVisible(true);
                                } else {
                                    itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                                }
                            }

                            // The path is re-applied through the selection model after scrolling
                            // so the final selection from the steps above is the one shown.
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        } else {
                            // The profile root is deselected and its first leaf selected, so a
                            // keypress on a collapsed, non-empty root opens onto its first
                            // profile.
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getFirstLeaf().getPath()));
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        // The flag is cleared before collapsePath so that any code reacting to
                        // this collapse sees it as keyboard-driven and not manual.
                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }
                    // A category root is never viewable, whichever branch ran above.
                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }

                itsProjectTree.requestFocusInWindow();

            } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode) {

                if (!itsSelectedSequenceNode.isRoot()) {
                    // Each category sets its own profile type before loading: 1 for sequences, 3
                    // for structures, and the glycopeptide constant for glycopeptides.
                    TopFrame.ProfileType = 1;
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                    }
                    itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                } else {
                    if (!itsProjectTree.isExpanded(new TreePath(itsSeqRootNode.getPath()))) {
                        if (itsSeqRootNode.getChildCount() != 0) {
                            itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
                                TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                                TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                            }
                            itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        } else {
                            // An empty category just re-applies and reveals the current selection;
                            // nothing is loaded.
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }
                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }

                itsProjectTree.requestFocusInWindow();

            } else if (selPath.getLastPathComponent() instanceof StructureTreeNode) {

                if (!itsSelectedStructureNode.isRoot()) {
                    TopFrame.ProfileType = 3;
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                    itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                } else {
                    if (!itsProjectTree.isExpanded(new TreePath(itsDrawGalmetiaRootNode.getPath()))) {
                        if (itsDrawGalmetiaRootNode.getChildCount() != 0) {
                            itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()));
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                            itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        } else {
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }

                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }
                itsProjectTree.requestFocusInWindow();
            } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {

                if (!itsSelectedGlycopeptideNode.isRoot()) {
                    TopFrame.ProfileType = TopFrame.GlycoPeptideProfileType;
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                    itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                    // Glycopeptide results are always brought up on the second tab.
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                } else {
                    if (!itsProjectTree.isExpanded(new TreePath(itsGlycopeptideRootNode.getPath()))) {
                        if (itsGlycopeptideRootNode.getChildCount() != 0) {
                            itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                            itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        } else {
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }

                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }
                itsProjectTree.requestFocusInWindow();

            } else if ((selPath != null) && selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {
                KeyEvent aKeyEvent = ke;
                // Only arrow keys trigger loading of LC-MS data; other keys on these nodes just
                // restore focus.
                if ((ke.getKeyCode() == KeyEvent.VK_LEFT) || (ke.getKeyCode() == KeyEvent.VK_UP) || (ke.getKeyCode() == KeyEvent.VK_RIGHT) || (ke.getKeyCode() == KeyEvent.VK_DOWN)) {
                    final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("LOADING_DATA_TITLE_MSG"), MSGBundle.getValue("LOADING_DATA_STATUS_MSG"));
                    // Loading runs on a separate thread so the event thread stays free to show the
                    // progress dialog. The dialog closes itself on completion only when its
                    // checkbox is ticked; otherwise it shows Close.
                    Thread aThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // aKeyPressedNodeNo is never changed from -1 in this listener.
                                loadLCMSDataAnalysisKeySelectedNode(aKeyPressedNodeNo);

                                aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                                aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

                                if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                                    aSGPrgBarDlg.dispose();
                                }
                            } catch (Exception theExcep) {
                                // A failed load is only printed; the dialog then stays without the
                                // completed message.
                                theExcep.printStackTrace();
                            }
                        }

                    };
                    aThread.start();
                    // The close button is disabled before the dialog is shown. It is re-enabled
                    // only through setButtonTitle once loading succeeds.
                    aSGPrgBarDlg.disableStopOrCloseButton();
                    aSGPrgBarDlg.showSGProgressBarDlg();

                }

                itsProjectTree.requestFocusInWindow();
            } else if (selPath.getLastPathComponent() instanceof DefaultMutableTreeNode) {
                // itsFlag is static, so the state is shared by every panel instance. Two releases
                // alternate: the first collapses an expanded category node and sets the flag, and
                // the next re-selects that category root and clears it.
                if (itsFlag) {
                    itsProjectTree.setExpandsSelectedPaths(true);
                    DefaultMutableTreeNode aSelNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
                    // Category nodes are matched by their localized label, so a label change in
                    // MenuBundle breaks this mapping. No structure category is handled here.
                    if (aSelNode.toString().equals(MenuBundle.getValue("PROFILE"))) {
                        itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    } else if (aSelNode.toString().equals(MenuBundle.getValue("SEQUENCE_NODE"))) {
                        itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getPath()));
                    } else if (aSelNode.toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))) {
                        itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));

                    }

                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsFlag = false;
                } else {
                    if (itsProjectTree.isExpanded(itsProjectTree.getSelectionPath())) {
                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
                        itsFlag = true;
                    }
                }
                itsProjectTree.requestFocusInWindow();
            }
        }
    }

    /**
     * This holds the number of the last item loaded from the tree; which getter fills it depends
     * on the category.
     */
    private int itsSelectedTreeNodeNumber;
    ProfileTreeNode selectedNode;
    SequenceTreeNode itsSelectedSequenceNode;
    StructureTreeNode itsSelectedStructureNode;
    GlycopeptideTreeNode itsSelectedGlycopeptideNode;
    /**
     * Only the key listener sets this, and only in EE or TMT editions; it may stay null.
     */
    private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;
    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;
}
