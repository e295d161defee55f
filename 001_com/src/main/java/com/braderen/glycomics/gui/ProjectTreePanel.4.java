package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

// Project tree panel: loads and refreshes the profile nodes of the project tree
// and selects the node to show.
public class ProjectTreePanel extends ProductProjectTreePanel {

    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private ProjectTreeModel itsTreeModel;
    private ProjectInfo itsCurrentProject;

    private DefaultMutableTreeNode itsProfileRootNode = null;
    private DefaultMutableTreeNode itsRootNode = null;

    private DefaultMutableTreeNode itsSeqRootNode = null;
    private DefaultMutableTreeNode itsGlycopeptideRootNode = null;

    private int itsSelectedTreeNodeNumber;
    ProfileTreeNode selectedNode;

    SequenceTreeNode itsSelectedSequenceNode;
    GlycopeptideTreeNode itsSelectedGlycopeptideNode;

    private boolean itsIsProjectTreeLoadedForFirstTime = true;
    private boolean itsIsToRefreshProfileNodes = false; 
    private boolean isNodeToCollapseManually = true;

    private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;
    private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;

    DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;
    
    /**
     * Rebuilds or refreshes the profile subtree and picks the node to select. Returns true only
     * when the profile root has at least one child after loading and expansion was requested. Does
     * nothing to the tree when itsProfileRootNode is null, but still resets the first-load and
     * refresh flags and runs the WIFF check at the end.
     */
    public boolean loadProfileNodes(List theProfileTreeNodeList, String theParentNodeNameToExpand, String theFileType,
            int theSelectedProfileNo, boolean theIsWholeTreeToReload, boolean theIsToBeExpanded)
    {
        boolean isAnyProfileNodeExists = false;
        TreePath aNewlyAddedProfileNodePath = null;//If a node is to be selected other than the default one then this will be used to set that selection
        if(itsProfileRootNode != null)
        {
            // The child count is taken before any reload. In the pick-last-node steps below, a
            // value of 0 here skips them, so a tree that was empty before this call keeps the
            // first leaf as its candidate.
            int aCount = itsProfileRootNode.getChildCount();
            boolean aIsSelectedNodeFound = false;
            try
            {
                ProfileTreeNode aProfileTreeNode = null; 
                DefaultMutableTreeNode aParentNameNode = null;
                // Partial reload only touches the child whose name matches
                // theParentNodeNameToExpand; theProfileTreeNodeList is not read on this path.
                if(!theIsWholeTreeToReload)//Case when only the parent node to expand is to be reloaded
                {
                    for (int i = 0; i < itsProfileRootNode.getChildCount(); i++) 
                    {
                        DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) itsProfileRootNode
                        .getChildAt(i);

                        // A ProfileTreeNode placed straight under the profile root is a lone
                        // profile, not a group node, so it is never reloaded here even when its
                        // name matches.
                        if (aParentNode.toString().equals(theParentNodeNameToExpand) && !(aParentNode instanceof ProfileTreeNode)) 
                        {
                            // The last leaf of the group is cast to ProfileTreeNode, so each group
                            // is expected to hold at least one profile leaf. An empty group
                            // returns the group node itself and the cast fails into the catch
                            // below.
                            aProfileTreeNode = (ProfileTreeNode) aParentNode.getLastLeaf();

                            int aProfileType = aProfileTreeNode.getProfileType();
                            String aFileType = "";
                            // Profile number -1 marks a node with no stored profile; its file type
                            // is read from the sheet name rather than asked of the profile
                            // manager.
                            if(aProfileTreeNode.getProfileNumber() == -1)
                            {
                                aFileType = aProfileTreeNode.getSheetName();
                            }
                            else
                            {
                               aFileType = ManagerFactory.getProfileManager().getFileType(aProfileTreeNode.getProfileNumber());
                            }
                            if(aFileType.equals(theFileType))
                            {
                                // Children are dropped before reloading so the group is not filled
                                // twice. The reload is expected to set selectedNode, which the
                                // next line dereferences.
                                aParentNode.removeAllChildren();
                                loadProfileChildNodesOnParentExpansion(aParentNode, theSelectedProfileNo, aFileType, aProfileType);
                                aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());

                                // Only the reloaded group is refreshed in the model, so expansion
                                // state elsewhere in the tree is kept.
                                itsTreeModel.reload(aParentNode);
                                itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);
                                itsProjectTree.grabFocus();
                                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                                // The selection is set a second time through the selection model
                                // so that listeners on the model also see it.
                                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                            } 
                            else 
                            {
                                if (itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))) 
                                {
                                    //false when I want to collapse everything else(rest of the nodes ).
                                    isNodeToCollapseManually = false;
                                    itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                                }
                            }
                        }
                        else
                        {
                            if (itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))) 
                            {   //false when I want to collapse everything else(rest of the nodes ).
                                //Other expanded parent nodes are collapsed
                                isNodeToCollapseManually = false;
                                itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                            }
                            
                        }
                    } 
                }
                else
                {
                    // Full reload: every profile is re-added from the list in list order. Each
                    // entry with a non-empty parent name gets its own new group node, so two
                    // entries with the same parent name produce two separate groups.
                    itsProfileRootNode.removeAllChildren();
                    for (int i = 0; i < theProfileTreeNodeList.size(); i++) 
                    {
                        aProfileTreeNode = (ProfileTreeNode)theProfileTreeNodeList.get(i);
                        if (aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals("")) 
                        {
                            aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());

                            itsProfileRootNode.add(aParentNameNode);
                            // Only the first group that qualifies is loaded lazily. Once
                            // aIsSelectedNodeFound is set, later groups just hold their own node.
                            // A group whose name equals theParentNodeNameToExpand always takes the
                            // plain add branch.
                            if(theIsToBeExpanded && !aIsSelectedNodeFound && aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals(theParentNodeNameToExpand) )
                            {

                                int aProfileNo = aProfileTreeNode.getProfileNumber();
                                // When the profile number is not -1 inside this branch, the
                                // profile is not added to its group, which is left empty.
                                if(aProfileNo == -1)
                                {
                                    int aProfileType = aProfileTreeNode.getProfileType();
                                    String aFileType = aProfileTreeNode.getSheetName();
                                    if(aFileType.equals(theFileType))
                                    {
                                        loadProfileChildNodesOnParentExpansion(aParentNameNode, theSelectedProfileNo, aFileType, aProfileType);

                                        //Select the selected profile; for a WIFF file without one, select the first profile leaf
                                        if(theFileType.equals(MenuBundle.getValue("WIFF")) && selectedNode == null )
                                        {
                                            // For a WIFF file with no selected node, the first
                                            // leaf of the whole profile root is selected instead.
                                            aNewlyAddedProfileNodePath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
                                        }
                                        else
                                        {
                                             aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());
                                        }

                                        aIsSelectedNodeFound = true;
                                    }
                                    else
                                    {
                                        aParentNameNode.add(aProfileTreeNode);
                                    }
                                }
                            }
                            else
                            {
                                aParentNameNode.add(aProfileTreeNode);
                            }

                        }
                        else 
                        {
                            // A profile without a parent name sits directly under the profile
                            // root. It becomes the selection when its number matches
                            // theSelectedProfileNo.
                            itsProfileRootNode.add(aProfileTreeNode);
                            //Set the newly added profile as a selected path
                            if(!aIsSelectedNodeFound && theSelectedProfileNo == aProfileTreeNode.getProfileNumber())
                            {
                                aNewlyAddedProfileNodePath = new TreePath(aProfileTreeNode.getPath());
                                selectedNode = aProfileTreeNode;
                                aIsSelectedNodeFound = true;

                            }
                        }
                    }
                }
            }
            catch (Exception theException) 
            {
                theException.printStackTrace();
            }

            // Setting the root again makes the model fire a structure change for the whole tree
            // after the full rebuild.
            if(theIsWholeTreeToReload)
            {
                ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
            }
            if(theIsToBeExpanded)
            {
                // With no profiles, the sequence, glycopeptide, LCMS and galmetia quantitation roots
                // are tried in that order. Each later match overrides the selection made by an
                // earlier one, so the last non-empty root wins.
                if(itsProfileRootNode.getChildCount() == 0)
                {
                    // no profile: select the first node of the other roots that have children
                     if (itsSeqRootNode.getChildCount() != 0) 
                     {
                         //select the sequence node when profile does not exist
                        
                        itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                        // Tabs 0 and 1 are removed in that order. After the first removal, indices
                        // shift, so the second call removes the tab that was originally at index
                        // 2.
                        if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) 
                        {
                            TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                            TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                            System.gc();
                        } 
                        itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                    } 
                    else 
                    {
                        itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    }
                     
                      if (itsGlycopeptideRootNode.getChildCount() != 0) 
                     {
                         //select the glycopeptide node when profile does not exist
                        itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                        itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                    } 
                    else 
                    {
                        itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    }
                     
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    
                   // Each of the sequence, glycopeptide and LCMS roots is expected to be non-null
                   // here; only the profile root is checked for null at the top.
                   if (itsLCMSDataAnalysisRootNode.getChildCount() != 0) 
                   {
                       //select the LCMSDataAnalysis node when profile does not exist
                       itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
                       itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                       itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                       if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 1) 
                       {
                           TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                       }
                       
                       TopFrame.ACTIVE_FRAME.setVisible(true);
                   } 
                   else 
                   {
                       itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                   }
                   itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                   itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

                    //select the galmetia quantitation node when profile does not exist
                   if (ServerInfo.isEE || ServerInfo.isTMT) {
                       if (itsGalmetiaQuantitationRootNode.getChildCount() != 0) {
                           itsProjectTree.setSelectionPath(new TreePath(
                                   itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()));
                           itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGalmetiaQuantitationTreeNode);
                           itsSelectedTreeNodeNumber = itsSelectedGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
                           if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 0) {
                               TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);
                           }
                           TopFrame.ACTIVE_FRAME.setVisible(true);

                           //Select the first row in the galmetia view table
                           int aFirstRow = 0;
                           if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() > 0) {
                               TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
                           }
                       } else {
                           itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                       }
                       itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                       itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                   }

                }
                else
                {
                    isAnyProfileNodeExists = true;
                    itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    // The first leaf is cast to ProfileTreeNode, so the first leaf under the
                    // profile root must be a profile. getNextLeaf is then dereferenced, so a
                    // following leaf is also expected to exist.
                    ProfileTreeNode aTreeNode = (ProfileTreeNode) itsProfileRootNode.getFirstLeaf();
                    //Pick the last profile node in the profile structure
                    if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) && aCount != 0)
                    {
                        // Takes the last child of the profile root. For a group, it takes the
                        // group's first child, or that child's first child when the group nests
                        // one more level.
                        aCount = itsProfileRootNode.getChildCount() - 1;
                        if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                        else
                        {
                            if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0);
                            }
                            else
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0).getChildAt(0);
                            }

                        }
                    }
                    // This repeats the previous pick with the glycopeptide node name as the stop
                    // marker. Both blocks resolve to the same last node when they both run.
                    if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) && aCount != 0)
                    {
                        aCount = itsProfileRootNode.getChildCount() - 1;
                        if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                        else
                        {
                            if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0);
                            }
                            else
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0).getChildAt(0);
                            }

                        }
                    }

                    // A pending refresh overrides every other choice and selects the first profile
                    // leaf, falling back to the profile root when no leaf can be reached.
                    if (itsIsToRefreshProfileNodes) {
                        TreePath aFirstLeafPath = null;
                        try {
                            if (itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null) {
                                aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
                            } else {
                                aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                            }
                        } catch (Exception e) {
                            aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                        }
                        itsProjectTree.setSelectionPath(aFirstLeafPath);
                        // selectedNode is not changed when the chosen node is the project-named
                        // root, because that node is not a ProfileTreeNode.
                        if (!aFirstLeafPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
                            selectedNode = (ProfileTreeNode) aFirstLeafPath.getLastPathComponent();
                        }
                        itsProjectTree.grabFocus();
                    }
                    else if(theIsWholeTreeToReload)
                    {
                        //To set newly added profile as selected path, else select the last profile node
                        if(aNewlyAddedProfileNodePath != null && !itsIsProjectTreeLoadedForFirstTime)
                        {
                            itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);                    
                        }
                        else
                        {
                            itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath())); 
                            if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                            {
                                selectedNode = (ProfileTreeNode) new TreePath(aTreeNode.getPath()).getLastPathComponent();
                            }
                        }
                    }
                    itsProjectTree.grabFocus();
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    // When the selection was not reset above, selectedNode still holds its value
                    // from an earlier call. It is expected to be non-null here.
                    if(!selectedNode.isRoot())
                    {
                         // A node with file number 0 and parent profile number 0 sets the profile
                         // type to 0 instead of the node's own type.
                         if((selectedNode.getFileNo() == 0) && (selectedNode.getFileNo() == 0 && selectedNode.getParentProfileNo() == 0))
                        {
                            TopFrame.ProfileType = 0; 
                        }
                        else
                        {
                            TopFrame.ProfileType = selectedNode.getProfileType();
                        }

                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
                        itsTopFrame.getProjectGUIPanel().enableSearchActions(ManagerFactory.getGalmetiaManager().getParamType(selectedNode.getProfileNumber()));
                        itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();                        
                    }
                    
                    
                    {
                        if(TopFrame.ACTIVE_FRAME != null)
                        {
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        }
                    }

                }
            }
            else
            {
                itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
            }

        }

        // These flags are one-shot: after any call, later calls are no longer treated as the first
        // load, and a refresh request is consumed.
        itsIsProjectTreeLoadedForFirstTime = false;
        itsIsToRefreshProfileNodes = false;
        aNewlyAddedProfileNodePath = null;
        Utility.getGC();
        // For WIFF files, when the current selection path does not contain the profile label, the
        // first profile leaf is selected instead. This expects a selection path to exist at this
        // point.
        if(theFileType.equals(MenuBundle.getValue("WIFF")))
        {
            if(!itsProjectTree.getSelectionPath().toString().contains(MenuBundle.getValue("PROFILE")))
                itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getFirstLeaf().getPath()));
        }
        return isAnyProfileNodeExists;

    }
}
