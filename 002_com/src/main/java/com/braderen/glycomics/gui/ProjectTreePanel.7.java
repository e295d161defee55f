package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends JPanel {

    private TopFrame           itsTopFrame           = null;
    private JTree              itsProjectTree;
    
    private ProjectTreeModel   itsTreeModel;
    private ProjectInfo        itsCurrentProject;
    private Icon               itsDNASeqIcon;
    private Icon               itsProteinSeqIcon;
    private Icon               itsStructureIcon;
    private int                itsSelectedTreeNodeNumber;
    ProfileTreeNode selectedNode;

    SequenceTreeNode itsSelectedSequenceNode;
    StructureTreeNode itsSelectedStructureNode;
    GlycopeptideTreeNode itsSelectedGlycopeptideNode;

    // Selection coordinates in the Project Tree.
    private static int                itsSelXCord;
    private static int                itsSelYCord;

    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

    public TopFrame getTopFrame() {
        return itsTopFrame;
    }

    /**
     * Unless the check runs and says otherwise, the answer is true. That covers no selection, a
     * null selection path (NPE) and a module failure: the exception is printed and the name counts
     * as unique. Only profile nodes pass a parent name. Other types pass null, and an unrecognised
     * node passes type -1.
     */
    public boolean isNameUnique(String theNewName) {

        boolean aIsNameUnique = true;
        try {

            String aParentName = null;
            int aProfileType = -1;
            if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
                aProfileType = TopFrame.ProfileType;
                aParentName = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getParentName();
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
                // Sequence nodes use profile type 1 and structure nodes type 3. updateProfileName
                // must use the same numbers so the lookup and the rename address the same records.
                aProfileType = 1;
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
                aProfileType = 3;
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode) {
                aProfileType = TopFrame.GlycoPeptideProfileType;
            }
            aIsNameUnique = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).isNameUnique(
                    theNewName, aParentName, aProfileType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aIsNameUnique;
    }

    /**
     * The branch follows the tree's current selection, but the id comes from the node cached by
     * setSelectedNode. If the cache was not updated for this selection, the rename hits the
     * previously cached node. A null cache throws, and the exception is only printed.
     */
    public void updateProfileName(String theNewName) {
        try {

            if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(selectedNode.getProfileNumber(),
                        theNewName, TopFrame.ProfileType);
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(itsSelectedSequenceNode.getSequenceNumber(),
                        theNewName, 1);
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(itsSelectedStructureNode.getStructureNumber(),
                        theNewName, 3);
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(
                        itsSelectedGlycopeptideNode.getGlycopeptideNumber(), theNewName,
                        TopFrame.GlycoPeptideProfileType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Nodes load on a background thread while the dialog is shown from the caller. The dialog
	 * closes itself only if its checkbox is selected; otherwise the user closes it with the button
	 * retitled CLOSE. Loading failures are printed only, and the dialog is left open.
	 */
	public void loadProfileNodesWithPrgBar(List theProfileTreeNodeList, String theParentNodeNameToExpand,
                                           String theFileType, int theSelectedProfileNo) {

        final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
                MenuBundle.getValue("LOADING_SCANS_TITLE"), MenuBundle.getValue("LOADING_SCANS_STATUS"));
        // These final copies let the anonymous Thread capture the parameters.
        final List theProfileTreeNodeList1 = theProfileTreeNodeList;
        final String theParentNodeNameToExpand1 = theParentNodeNameToExpand;
        final String theFileType1 = theFileType;
        final int theSelectedProfileNo1 = theSelectedProfileNo;
        Thread aThread = new Thread() {
            @Override
			public void run() {
                try {
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SCANS_TITLE"));

                    loadProfileNodes(theProfileTreeNodeList1, theParentNodeNameToExpand1, theFileType1,
                                     theSelectedProfileNo1, false, true);
                    aSGPrgBarDlg.setProgressBarFinite();

                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                    aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

                    if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                        aSGPrgBarDlg.dispose();
                    }
                } catch (Exception theExcep) {
                    theExcep.printStackTrace();
                }
            }
        };
        aThread.start();
        // The stop/close button is disabled before the dialog is shown, so the load cannot be
        // cancelled from it.
        aSGPrgBarDlg.disableStopOrCloseButton();
        aSGPrgBarDlg.showSGProgressBarDlg();
    }

    public DefaultMutableTreeNode getSelectedNode() {
        // This returns null when nothing is selected. It throws ClassCastException if the tree
        // holds a node that is not a DefaultMutableTreeNode.
        return (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
    }

    /**
     * Always returns an empty string: the canonical path is read and then discarded, and a failure
     * in getCanonicalFile also yields an empty string. rootDir is never read.
     */
    public String getRelativePath(File rootDir, File nodeFile) {
        String relPath = "";
        String pathString = "";
        String orgPathString = "";
        try {
            File canonicalFile = nodeFile.getCanonicalFile();
            pathString = canonicalFile.getPath();
            orgPathString = canonicalFile.getPath();
            canonicalFile = canonicalFile.getParentFile();
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public void setSelectedNode(ProfileTreeNode theProfileTreeNode) {
        selectedNode = theProfileTreeNode;
    }

    public void setSelectedNode(SequenceTreeNode theSequenceTreeNode) {
        itsSelectedSequenceNode = theSequenceTreeNode;
    }

    public void setSelectedNode(StructureTreeNode theStructureTreeNode) {
        itsSelectedStructureNode = theStructureTreeNode;
    }

    public void setSelectedNode(LCMSDataAnalysisTreeNode theLCMSDataAnalysisTreeNode) {
        itsSelectedLCMSDataAnalysisTreeNode = theLCMSDataAnalysisTreeNode;
    }

    public void setSelectedTreeNodeNumber(int theSelTreeNodeNumber) {
        itsSelectedTreeNodeNumber = theSelTreeNodeNumber;
    }

    /**
     * This does nothing. Callers should not expect the tree selection to change.
     */
    public void setSelection(DefaultMutableTreeNode theDMTN) {}

    public Icon getDNAIcon() {
        return itsDNASeqIcon;
    }

    public Icon getProteinIcon() {
        return itsProteinSeqIcon;
    }

    public Icon getStructureIcon() {
        return itsStructureIcon;
    }

    public ProjectTreeModel getProjectTreeModel() {
        return itsTreeModel;
    }

    public void setSelXCoord(int theXCord) {
        itsSelXCord = theXCord;
    }

    public void setSelYCoord(int theYCord) {
        itsSelYCord = theYCord;
    }

    public int getSelXCord() {
        return itsSelXCord;
    }

    public int getSelYCord() {
        return itsSelYCord;
    }

    /**
     * Listens to the "Space" key stroke: if Spacebar is hit on a tree node,
     * it is handled as an Enter key hit.
     */
    private class ProjectTreeKeyListener extends KeyAdapter {
        /**
         * This holds the number of the last node the key was pressed on, and -1 when none applies.
         * It keeps its value between presses, so it goes stale when a press is ignored.
         */
        int aKeyPressedNodeNo = -1;

        @Override
		public void keyPressed(KeyEvent ke) {

            // Key code 32 is VK_SPACE and 10 is VK_ENTER. Rewriting the code on the event means
            // any listener that runs after this one sees an Enter press.
            if (ke.getKeyCode() == 32) {
                // key stroke "Space" hit is now triggered as Enter key press
                ke.setKeyCode(10);
            }

            TreePath selPath = ((JTree) ke.getSource()).getSelectionPath();
            DefaultMutableTreeNode selectedNode = new DefaultMutableTreeNode();
            if (selPath != null) {
                // The root node is matched by its display text against the project name. Pressing
                // a key on the root, or on any node whose text equals that name, leaves
                // aKeyPressedNodeNo unchanged.
                if (selPath.getLastPathComponent().toString().equals(
                                                                     itsCurrentProject.getProjectName())) {
                    return;
                } else {
                   

                    // The branch is chosen by the panel's last selected node, but the cast is
                    // applied to selPath's last component. Both come from the same tree only when
                    // the event source is this panel's tree. If they differ, the cast can throw
                    // ClassCastException.
                    if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
						selectedNode =
								(ProfileTreeNode) selPath.getLastPathComponent();
						 aKeyPressedNodeNo = ((ProfileTreeNode) selectedNode).getProfileNumber();
                    	
                    } else if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
						selectedNode =
								(SequenceTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((SequenceTreeNode) selectedNode).getSequenceNumber();
                    	
                    } else if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
						selectedNode =
								(StructureTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((StructureTreeNode) selectedNode).getStructureNumber();
                    	
                    } else if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						selectedNode =
								(GlycopeptideTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((GlycopeptideTreeNode) selectedNode).getGlycopeptideNumber();
                    	
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
						selectedNode =
								(LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((LCMSDataAnalysisTreeNode) selectedNode).getLCMSDataAnalysisNodeNumber();
                    } else if ((ServerInfo.isEE || ServerInfo.isTMT) && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {

                        GalmetiaQuantitationTreeNode aQuantificationTreeNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = aQuantificationTreeNode.getGalmetiaQuantitationNodeNumber();

                    }
					else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
                    	
                    	aKeyPressedNodeNo = -1;
                    	
                    }

                }
            }  
        }
        
        }

}
