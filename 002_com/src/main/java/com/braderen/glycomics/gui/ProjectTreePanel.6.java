package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel holding the project JTree with separate root nodes for profiles, sequences, drawn
 * structures, glycopeptides and LC-MS analyses, and remembering the last selected node of each
 * kind.
 */
public class ProjectTreePanel extends JPanel {

    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private ProjectTreeModel itsTreeModel ;
    private ProjectInfo itsCurrentProject;

    private DefaultMutableTreeNode itsProfileRootNode = null;
    private DefaultMutableTreeNode itsRootNode = null;
    private DefaultMutableTreeNode itsSeqRootNode = null;
    private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
    private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
    
    private ProjectTreePopupMenu itsProjectTreePopupMenu;
    /**
     * Number of the node last chosen by a load method; it is set from the profile, sequence,
     * structure or glycopeptide number depending on which loader ran.
     */
    private int itsSelectedTreeNodeNumber;



    ProfileTreeNode selectedNode ;
    SequenceTreeNode itsSelectedSequenceNode ;
    StructureTreeNode itsSelectedStructureNode ;
    GlycopeptideTreeNode itsSelectedGlycopeptideNode ;

    DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

    public void loadMzXMLMzData(Vector theProfileVec){
       
       
        ProfileTreeNode aProfile = null;
        int j =0;
        // A TreeSet keeps file numbers sorted and unique, so file nodes appear in ascending order
        // and each number gets one node, e.g. profiles in files 2, 1, 2 yield File1 then File2.
        Set aFileNoSet = new TreeSet();                      
                        
        Map aFileRootNode = new HashMap();                        
         // The guard checks itsRootNode but the body uses itsProfileRootNode, itsTreeModel and
         // itsProjectTree, which must all be set by then.
         if(itsRootNode != null)
        {
           itsProfileRootNode.removeAllChildren();
           itsTreeModel.reload();
          ((DefaultTreeModel)itsProjectTree.getModel()).reload();
            for(j=0 ; j<theProfileVec.size();j++){
             aProfile = (ProfileTreeNode)theProfileVec.get(j);
             if(aProfile.getFileNo() != 0){
             aFileNoSet.add(new Integer((aProfile).getFileNo())); }
            }
            Integer aFileNo;
            
         for (Iterator aFileNoSetIterator= aFileNoSet.iterator(); aFileNoSetIterator.hasNext() ;)
              { 
                aFileNo = (Integer) aFileNoSetIterator.next();
              
                DefaultMutableTreeNode aFileNode = new DefaultMutableTreeNode("File" +aFileNo.intValue());
                aFileRootNode.put(aFileNo,aFileNode);
                itsRootNode.add(aFileNode);
               }
               int aProfileNo;
               j = 0;
            // The index j advances once for the profile and once for each child it adopts, so the
            // loop ends after theProfileVec.size() placements; children are expected to follow
            // their parent in the vector, otherwise the count and the visited entries disagree.
            for( j=0 ; j<theProfileVec.size();)
             {   aProfile = (ProfileTreeNode)theProfileVec.get(j);
                 // Profiles with file number 0 were never given a file node, so this lookup
                 // returns null for them and the add below would throw.
                 DefaultMutableTreeNode aFileNode = (DefaultMutableTreeNode)aFileRootNode.get(new Integer(aProfile.getFileNo()));
                aFileNode.add(aProfile);
                j++;
                if(aProfile.getParentProfileNo() == 0)
                {
                 aProfileNo = aProfile.getProfileNumber();
                 // A child is matched by parent number against the whole vector, so a child listed
                 // before its parent is still adopted; adding an already placed node to a second
                 // parent moves it, since a Swing node has one parent.
                 for(int k=0; k < theProfileVec.size(); k++)
                   {
                       ProfileTreeNode aChildProfile = (ProfileTreeNode)theProfileVec.get(k);
                       if(aChildProfile.getParentProfileNo() == aProfileNo)
                         {
                            aProfile.add(aChildProfile);
                            j++;
                         }

                   }               
                }              
              
            }
            ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
            
             // Selection moves to the first leaf only when something was added; an empty vector
             // leaves the tree without a new selection.
             if (itsRootNode.getChildCount() != 0) {
              
                itsProjectTree.removeSelectionPath(new TreePath(itsRootNode.getPath()));
              
                selectedNode = new ProfileTreeNode();
                // When the first leaf is the project node itself, its text equals the project name
                // and a blank ProfileTreeNode stays selected, so its profile number is what gets
                // recorded.
                if (!(new TreePath(itsRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) 
                    selectedNode = (ProfileTreeNode) (new TreePath(itsRootNode.getFirstLeaf().getPath())).getLastPathComponent();
                
                itsProjectTree.setSelectionPath(new TreePath(itsRootNode.getFirstLeaf().getPath()));
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);  
                TopFrame.ACTIVE_FRAME.setVisible(true);
            }
        }
    }

   
   
   
    /**
     * Appends the sequence nodes under the sequence root and, when asked to expand, selects a
     * node: a flag of 1 picks the last leaf and opens it in the sequence window, any other flag
     * picks the first leaf without opening it.
     */
    public void loadSeq(Vector theSeqVector ,int theFlag , boolean theIsToBeExpanded) {
        SequenceTreeNode aSequence = null;

        // Nodes are appended without clearing, so calling this twice with the same nodes moves
        // them to the end rather than duplicating them.
        if (itsSeqRootNode != null) {            
            for (int j = 0; j < theSeqVector.size(); j++) {
                aSequence = (SequenceTreeNode) theSeqVector.get(j);
                itsSeqRootNode.add(aSequence);
            }
            ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
            if(theIsToBeExpanded == true)
            {
              if (itsSeqRootNode.getChildCount() == 0) {
                itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getPath()));
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            } else {
              
                itsProjectTree.removeSelectionPath(new TreePath(itsSeqRootNode.getPath()));
                itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getLastLeaf().getPath()));
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                itsSelectedSequenceNode = new SequenceTreeNode();
                if (!(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                    if(theFlag == 1)
                    itsSelectedSequenceNode = (SequenceTreeNode) (new TreePath(itsSeqRootNode.getLastLeaf().getPath())).getLastPathComponent();
                    else
                    itsSelectedSequenceNode = (SequenceTreeNode) (new TreePath(itsSeqRootNode.getFirstLeaf().getPath())).getLastPathComponent();

                    // The sequence number is looked up by name with type 1, so two sequences with
                    // the same name resolve to the same number.
                    itsSelectedSequenceNode.setSequenceNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedSequenceNode.getSequenceName(),1));
                }
                if(theFlag == 1)
                {
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                 itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                TopFrame.ACTIVE_FRAME.setVisible(true);
                }
            }
           }
        }
    }
    /**
     * Same flow as loadSeq for drawn structures, with the number looked up using type 3.
     */
    public void loadStructure(Vector theSeqVector, int theFlag, boolean theIsToBeExpanded) 
    {
        StructureTreeNode aStruNode = null;

        if (itsDrawGalmetiaRootNode != null) {
            for (int j = 0; j < theSeqVector.size(); j++) {
                aStruNode = (StructureTreeNode) theSeqVector.get(j);
                itsDrawGalmetiaRootNode.add(aStruNode);
            }
             ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
             if(theIsToBeExpanded == true)
             {
                if (itsDrawGalmetiaRootNode.getChildCount() == 0) 
                {
                    itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                } 
                else 
                {
              
                    itsProjectTree.removeSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
                    itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    itsSelectedStructureNode = new StructureTreeNode();
                    if (!(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) 
                    {
                        if(theFlag == 1)
                    itsSelectedStructureNode = (StructureTreeNode) (new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath())).getLastPathComponent();
                        else
                    itsSelectedStructureNode = (StructureTreeNode) (new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath())).getLastPathComponent();
                    itsSelectedStructureNode.setStructureNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedStructureNode.getStructureName(),3));
                    }
                    if(theFlag == 1)
                    {
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                    itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                    }
                }
            }
        }
    }
    /**
     * Rebuilds the glycopeptide branch in parent-then-children order and, when expanding,
     * reselects the node that was last in the incoming vector so the just loaded entry stays
     * selected after reordering.
     */
    public void loadGlycopeptide(Vector theGlyptdVctr, int theFlag, boolean theIsToBeExpanded) {
        GlycopeptideTreeNode aGlycopeptideNode = null;
        GlycopeptideTreeNode aGlycopeptideTreeNode = null;

        if ( theGlyptdVctr.size() > 0 ){
            // pick the last element from vector, to make it selected node after it's being loaded from database.
            aGlycopeptideTreeNode = (GlycopeptideTreeNode) theGlyptdVctr.lastElement();            
        }

        // The last element is captured before reordering, because after it the vector's last entry
        // may be a different node.
        theGlyptdVctr = reArrangeVector(theGlyptdVctr);
            
        // itsGlycopeptideRootNode is dereferenced here before the null check below, so it must
        // already be set.
        itsGlycopeptideRootNode.removeAllChildren();
        if (itsGlycopeptideRootNode != null)
        {            
            for (int j = 0; j < theGlyptdVctr.size(); j++) {
                aGlycopeptideNode = (GlycopeptideTreeNode) theGlyptdVctr.get(j);
                itsGlycopeptideRootNode.add(aGlycopeptideNode);
            }
            ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);

            if (theIsToBeExpanded == true) {
                if (itsGlycopeptideRootNode.getChildCount() == 0) {
                    itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                } else {

                    itsProjectTree.removeSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
                    int aIndex = 0;
                    if (aGlycopeptideTreeNode != null) {
                        // getIndex returns -1 if the captured node was dropped by reArrangeVector,
                        // and getChildAt(-1) would then throw.
                        aIndex = itsGlycopeptideRootNode.getIndex(aGlycopeptideTreeNode);
                        itsProjectTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)getGlycopeptideRootNode().getChildAt(aIndex)).getPath()));
                    } else {
                        itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getLastLeaf().getPath()));
                    }

                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
                    if (!(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if(theFlag == TopFrame.GlycoPeptideProfileType) {

                             if (aGlycopeptideTreeNode != null) {
                                itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) (new TreePath(((DefaultMutableTreeNode)getGlycopeptideRootNode().getChildAt(aIndex)).getPath())).getLastPathComponent();
                             } else {
                                itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) (new TreePath(itsGlycopeptideRootNode.getLastLeaf().getPath())).getLastPathComponent();
                             }

                        } else {
                            itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) (new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath())).getLastPathComponent();
                        }

                        itsSelectedGlycopeptideNode.setGlycopeptideNumber(itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getProfileNoForGlycoPeptideNode(itsSelectedGlycopeptideNode.getGlycopeptideName(), TopFrame.GlycoPeptideProfileType));
                    }
                    if (theFlag == TopFrame.GlycoPeptideProfileType) {
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                        itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                        // Switches the main frame to tab 1 after the glycopeptide is shown.
                        itsTopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                    }
                }
            }
        }
    }


    // Orders the nodes so that each node is followed by its child nodes,
    // so a node and its children can be selected from this Vector conveniently.

    private  Vector reArrangeVector(Vector theVector) {
        
        // Each node is emitted once, followed by those of its child numbers found in the input;
        // numbers already emitted are kept as strings in aSetOfNumber so a child seen earlier as a
        // child is skipped later. For input 5, 7, 6 with 6 a child of 5, the result is 5, 6, 7.
        Vector aVector = new Vector();
        Set aSetOfNumber = new HashSet();
        GlycopeptideTreeNode aGlypepTreeNode;

        for( Iterator aIterator = theVector.iterator( ); aIterator.hasNext( ); ) {

            aGlypepTreeNode = (GlycopeptideTreeNode) aIterator.next();
            int aNumber = aGlypepTreeNode.getGlycopeptideNumber();
              // Only the outer node is checked against the set; a child matching several parents
              // would be added once per parent.
              if (!(aSetOfNumber.contains(aNumber + ""))) {
                aVector.add(aGlypepTreeNode);
                Vector aVectorofChildNodeNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildNodeNo(aNumber);
                for (int aI = 0; aI < aVectorofChildNodeNo.size(); aI++) {
                      for( Iterator aIterator2 = theVector.iterator( ); aIterator2.hasNext( ); ) {
                        GlycopeptideTreeNode aTreeNode = (GlycopeptideTreeNode) aIterator2.next();
                        int aNumberofNode = ((Integer)aVectorofChildNodeNo.get(aI)).intValue();
                        if (aNumberofNode == aTreeNode.getGlycopeptideNumber()) {
                            aVector.add(aTreeNode);
                            aSetOfNumber.add(aNumberofNode +"");
                        }
                    }
                }
                aSetOfNumber.add(aNumber + "");
             }
        }

        return aVector;
    }

    public void clear()
    {

        itsProfileRootNode.removeAllChildren();
        itsTreeModel.reload();
    }
    
    

 
    /**
     * Adds a new sequence node as a child of the currently selected node.
     */
    public void addInsertedSeq() 
    {
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
        // aSeqParentNode is the same node as selNode.
        DefaultMutableTreeNode aSeqParentNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
        if (selNode != null) 
        {
            MutableTreeNode parent = (MutableTreeNode) selNode;
            // The new sequence number is one past the current child count, e.g. a node with 3
            // children gets sequence 4; after a deletion this can repeat an existing number.
            int aSeqNo = selNode.getChildCount() + 1;
            SequenceTreeNode newNode = new SequenceTreeNode(aSeqNo, MenuBundle.getValue("SEQUENCE_NODE") + aSeqNo);            
            itsTreeModel.insertNodeInto(newNode, selNode, selNode.getChildCount());
            TreeNode[] nodes = itsTreeModel.getPathToRoot(newNode);
            TreePath path = new TreePath(nodes);
            ((DefaultTreeModel) itsProjectTree.getModel()).reload(parent);
            itsProjectTree.scrollPathToVisible(path);
            itsProjectTree.setSelectionPath(path);
            itsProjectTree.startEditingAtPath(path);
        }
    }

    /**
     * Getter for property selectedNode.
     * @return Value of property selectedNode.
     */
    public ProfileTreeNode getSelProfileTreeNode() {
        return selectedNode;
    }

    /**
     * Getter for property itsSelectedSequenceNode.
     * @return Value of property itsSelectedSequenceNode.
     */
    public SequenceTreeNode getSelSequenceTreeNode() {
        return itsSelectedSequenceNode;
    }

    /**
     * Getter for property itsSelectedStructureNode.
     * @return Value of property itsSelectedStructureNode.
     */
    public StructureTreeNode getSelStructureTreeNode() {
        return itsSelectedStructureNode;
    }

    /**
     * Getter for property itsSelectedGlycopeptideNode.
     * @return Value of property itsSelectedGlycopeptideNode.
     */
    public GlycopeptideTreeNode getSelGlycoPeptideNode() {
        return itsSelectedGlycopeptideNode;
    }
    
    
    /**
     * Getter for property itsSelectedLCMSDataAnalysisTreeNode.
     * @return Value of property itsSelectedLCMSDataAnalysisTreeNode.
     */
    public LCMSDataAnalysisTreeNode getSelLCMSDataAnalysisTreeNode() {
        return itsSelectedLCMSDataAnalysisTreeNode;
    }

    public void removeSelectedNode() 
    {
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
        if (selNode != null) 
        {
            MutableTreeNode parent = (MutableTreeNode) selNode.getParent();
            if (parent != null) 
            {
                // The node to select afterwards is taken before removal: the previous sibling,
                // else the next, else the parent, so selection never points into the removed node.
                MutableTreeNode toBeSelNode = getSibling(selNode);
                if (toBeSelNode == null) 
                {
                    toBeSelNode = parent;
                }
                TreeNode[] nodes = itsTreeModel.getPathToRoot(toBeSelNode);
                itsTreeModel.removeNodeFromParent(selNode);
                // For these profile types, ancestors emptied by the removal are removed too,
                // climbing until a node labelled with the profile text, a ProfileTreeNode, or a
                // node that still has children.
                if (TopFrame.ProfileType == 2 || TopFrame.ProfileType == 4 || TopFrame.ProfileType == 6 || TopFrame.ProfileType == 7 || TopFrame.ProfileType == 9)
                {
                    // remove ancestors left empty, up to the profile level
                    do
                    {
                        if (parent == null || parent.toString().equals(MenuBundle.getValue("PROFILE")))
                            break;
                        if (parent  instanceof ProfileTreeNode)
                            break;
                        // The grandparent is read before removing parent, because removal detaches
                        // parent and its getParent would then return null.
                        MutableTreeNode aTempParent = (MutableTreeNode) parent.getParent();
                        if (parent.getChildCount() == 0)
                        {
                            itsTreeModel.removeNodeFromParent(parent);
                        }
                        parent = aTempParent;
                        itsTreeModel.reload();
                    }while(parent.getChildCount() == 0);
                }
                else
                {
                    itsTreeModel.reload(parent);
                }
                ((DefaultTreeModel) itsProjectTree.getModel()).reload(parent);
                TreePath path = new TreePath(nodes);
                itsProjectTree.scrollPathToVisible(path);
                itsProjectTree.setSelectionPath(path);
            }
        }
    }

    /**
     * Getter for property itsSeqRootNode.
     * @return Value of property itsSeqRootNode.
     */
    public DefaultMutableTreeNode getSeqRootNode() {
        return itsSeqRootNode;
    }

    public DefaultMutableTreeNode getDrawGalmetiaRootNode() {
        return itsDrawGalmetiaRootNode;
    }
    
    /**
     * Getter for property itsProfileRootNode.
     * @return Value of property itsProfileRootNode.
     */
    public DefaultMutableTreeNode getProfileRootNode() {
        return itsProfileRootNode;
    }
    
    /**
     * Getter for property itsLCMSDataAnalysisRootNode.
     * @return Value of property itsLCMSDataAnalysisRootNode.
     */
    public DefaultMutableTreeNode getLCMSDataAnalysisTreeNode() {
        return itsLCMSDataAnalysisRootNode;
    }


    public DefaultMutableTreeNode getGlycopeptideRootNode() {
        return itsGlycopeptideRootNode;
    }

    /**
     * Setter for property itsTreeModel.
     * @param theProjectTreeModel New value of property itsTreeModel.
     */
    public void setProjectTreeModel(ProjectTreeModel theProjectTreeModel) {
        itsTreeModel = theProjectTreeModel;
    }

    /**
     * Prefers the previous sibling so the selection moves up after a delete; returns null for an
     * only child.
     */
    private MutableTreeNode getSibling(DefaultMutableTreeNode selNode) 
    {
        MutableTreeNode sibling = (MutableTreeNode) selNode.getPreviousSibling();
        if (sibling == null) {
            sibling = (MutableTreeNode) selNode.getNextSibling();
        }
        return sibling;
    }

    public String getSelectedAccNo() {
        // Throws if nothing is selected, as getSelectionPath then returns null.
        return (itsProjectTree.getSelectionPath().getLastPathComponent()).toString().trim();
    }
    
    public JTree getProjectTree()
    {
         return itsProjectTree;
    }
    
    public JPopupMenu getProjectTreePopupMenu()
    {
        // Each call builds a new popup menu and replaces the stored one.
        itsProjectTreePopupMenu=new ProjectTreePopupMenu(itsTopFrame);
        return itsProjectTreePopupMenu;
    }
    
    public JPopupMenu getProjectTreeRootSequencePopupMenu()
    {
        itsProjectTreePopupMenu=new ProjectTreePopupMenu(itsTopFrame);
       return itsProjectTreePopupMenu;
    }

    void addObject(DefaultMutableTreeNode theParent, DefaultMutableTreeNode theChild) {

        setSelectionPath(theParent, theChild);

    }

    /**
     * Expands the parent first so the child row exists before it is scrolled to and selected.
     */
    void setSelectionPath(DefaultMutableTreeNode theParent, DefaultMutableTreeNode theChild) {
        TreePath parentPath = new TreePath(theParent.getPath());
        TreePath childPath = new TreePath(theChild.getPath());

        itsProjectTree.expandPath(parentPath);
        itsProjectTree.scrollPathToVisible(childPath);
        itsProjectTree.setSelectionPath(childPath);
    }
    
   
}
