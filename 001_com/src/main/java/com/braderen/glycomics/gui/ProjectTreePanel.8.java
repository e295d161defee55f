package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Project tree panel that holds the current project's tree, icons and selection state. It keeps a
 * separate selected node for each node type, set through the setSelectedNode overloads.
 */
public class ProjectTreePanel extends ProductProjectTreePanel {

    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private ProjectTreeModel itsTreeModel;
    private ProjectInfo itsCurrentProject;
    private Icon itsDNASeqIcon;
    private Icon itsProteinSeqIcon;
    private Icon itsStructureIcon;
    
    private int itsSelectedTreeNodeNumber;
    ProfileTreeNode selectedNode;
    SequenceTreeNode itsSelectedSequenceNode;
    StructureTreeNode itsSelectedStructureNode;
    /**
     * These are static, so every instance of this panel shares the same selection coordinates. A
     * set through one panel is seen by all of them.
     */
    private static int itsSelXCord;
    private static int itsSelYCord;
    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;
    
    /**
     * This method is used to load the profile nodes into the project tree on a separate thread
     * while a progress bar dialog is shown.
     * 
     * @param theParentNodeNameToExpand name of the parent node to expand
     * @param theFileType file type of the profiles
     * @param theSelectedProfileNo number of the profile to select
     */
    public void loadProfileNodesWithPrgBar(final String theParentNodeNameToExpand, final String theFileType, final int theSelectedProfileNo) {
        // The dialog is created with the top frame as its parent and uses the loading scans title
        // and status text.
        final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_SCANS_TITLE"), MenuBundle.getValue("LOADING_SCANS_STATUS"));
        Thread aThread = new Thread() {
            
            @Override
            public void run() {
                
                try {
                    
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SCANS_TITLE"));
                    List aProfileTreeNodeList = ManagerFactory.getProfileManager().getLoadProfileTreeNodeList();
                    
                    // Loads the list taken from the profile manager under the given parent node,
                    // selecting the given profile number. The two trailing flags are passed as
                    // false and true.
                    loadProfileNodes(aProfileTreeNodeList, theParentNodeNameToExpand, theFileType, theSelectedProfileNo, false, true);
                    
                    aSGPrgBarDlg.setProgressBarFinite();
                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                    aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
                    
                    // The dialog closes itself only when its check box is selected. Otherwise it
                    // stays open showing the completed message, and the user closes it.
                    if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                        
                        aSGPrgBarDlg.dispose();
                        
                    }
                    
                } catch (Exception aExcep) {
                    // A failure is only printed. The dialog is not switched to its completed state
                    // here, so it keeps its loading message and disabled button.
                    aExcep.printStackTrace();
                }
                
            }
            
        };
        
        aThread.start();
        // The worker thread is started before the dialog is shown, so loading runs while the
        // dialog is up. The stop or close button stays disabled until the worker switches it to a
        // Close button.
        aSGPrgBarDlg.disableStopOrCloseButton();
        aSGPrgBarDlg.showSGProgressBarDlg();
        
    }
    
    

    @Override
    public DefaultMutableTreeNode getSelectedNode() {
        // JTree returns null when nothing is selected, so callers must allow for a null result.
        return (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
    }


    /**
     * Relative path of the node file; currently always returns an empty string.
     */
    public String getRelativePath(File fRootDir, File fNodeFile) {

        String relPath = "";
        String aPathString = "";
        String anOrgPathString = "";

        try {
            fNodeFile = fNodeFile.getCanonicalFile();

            aPathString = fNodeFile.getPath();
            anOrgPathString = fNodeFile.getPath();

            fNodeFile = fNodeFile.getParentFile();
        } catch (Exception e) {
            return relPath;
        }
        return relPath;
    }


    @Override
    public void setSelectedNode(ProfileTreeNode profileTreeNode) {
        // Each node type has its own field, so setting one kind of node leaves the others as they
        // were.
        selectedNode = profileTreeNode;
    }

    @Override
    public void setSelectedNode(SequenceTreeNode sequenceTreeNode) {
        itsSelectedSequenceNode = sequenceTreeNode;
    }

    @Override
    public void setSelectedNode(StructureTreeNode structureTreeNode) {
        itsSelectedStructureNode = structureTreeNode;
    }

    @Override
    public void setSelectedNode(LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode){
        itsSelectedLCMSDataAnalysisTreeNode = lcmsDataAnalysisTreeNode;
    }    

    public void setSelectedTreeNodeNumber(int theSelTreeNodeNumber) {
        itsSelectedTreeNodeNumber = theSelTreeNodeNumber;
    }
    
    public void setSelection(DefaultMutableTreeNode aDMTN){
        
    }
    private class ProjectTreeKeyListener extends KeyAdapter {
        /**
         * Holds the number of the node the last key press was made on, or -1 if none has been
         * recorded.
         */
        int aKeyPressedNodeNo = -1;

        @Override
        public void keyPressed(KeyEvent ke) {

            // The code is rewritten on the event itself, so any key listener that sees this event
            // afterwards receives Enter instead of Space.
            if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
                ke.setKeyCode(KeyEvent.VK_ENTER);
            }

            TreePath selPath = ((JTree) ke.getSource()).getSelectionPath();

            // This placeholder is replaced only when the selection is one of the numbered node
            // types.
            DefaultMutableTreeNode selectedNode = new DefaultMutableTreeNode();

            if (selPath != null) {
                // The project root node is matched by its display name. For that node,
                // aKeyPressedNodeNo is left at its previous value.
                if (!selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {

                    // The type test is made on the panel's last selected node, while the cast is
                    // made on this tree's selection path. Both come from the tree selection, so
                    // they must name the same node.
                    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                        selectedNode = (ProfileTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((ProfileTreeNode) selectedNode).getProfileNumber();
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                        selectedNode = (SequenceTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((SequenceTreeNode) selectedNode).getSequenceNumber();
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                        selectedNode = (StructureTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((StructureTreeNode) selectedNode).getStructureNumber();
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
                        selectedNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((GlycopeptideTreeNode) selectedNode).getGlycopeptideNumber();
                    } else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){
                        selectedNode = (LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((LCMSDataAnalysisTreeNode) selectedNode).getLCMSDataAnalysisNodeNumber();
                    } else if(ServerInfo.isEE || ServerInfo.isTMT) {
                        if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){
                         selectedNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                    aKeyPressedNodeNo = ((GalmetiaQuantitationTreeNode) selectedNode).getGalmetiaQuantitationNodeNumber();
                          } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
                        // -1 marks a selection that has no item number.
                        aKeyPressedNodeNo = -1;
                    }
                     } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
                        aKeyPressedNodeNo = -1;
                    }
                }
            }
        }
    }

    /**
     * This method is for getting DNA icon
     * @return itsDNASeqIcon returns DNA icon
     */
    public Icon getDNAIcon() {
        return itsDNASeqIcon;
    }

    /**
     * This method is for getting Protein icon
     * @return itsProteinSeqIcon returns Protein icon
     */
    public Icon getProteinIcon() {
        return itsProteinSeqIcon;
    }

    /**
     * This method is for getting the Structure icon
     * @return itsStructureIcon returns Structure icon
     */
    public Icon getStructureIcon() {
        return itsStructureIcon;
    }


    public ProjectTreeModel getProjectTreeModel() {
        return itsTreeModel;
    }
    
    public void setSelXCoord(int aXCord){
        itsSelXCord = aXCord;
    }
    
    public void setSelYCoord(int aYCord){
        itsSelYCord = aYCord;
    }
    
    public int getSelXCord(){
        return itsSelXCord;
    }
    
    public int getSelYCord(){
        return itsSelYCord;
    }

}
