package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Project tree panel. Both load methods rebuild the children of itsProfileRootNode from a flat,
 * ordered list of ProfileTreeNode objects, then reattach itsRootNode to the tree model and choose
 * which node to select.
 */
public class ProjectTreePanel extends JPanel
{
    private TopFrame itsTopFrame = null;
    private JTree itsProjectTree;
    private ProjectInfo itsCurrentProject;
    private DefaultMutableTreeNode itsProfileRootNode =null;
    private DefaultMutableTreeNode itsRootNode =null;
    private DefaultMutableTreeNode itsSeqRootNode =null;
    private DefaultMutableTreeNode itsGlycopeptideRootNode =null;
    private TreePath itsNewlyAddedProfileNodePath=null;
    private TreePath itsHTPProfileNodePath=null;
    private int itsSelectedTreeNodeNumber;
    ProfileTreeNode selectedNode;
    SequenceTreeNode itsSelectedSequenceNode;
    GlycopeptideTreeNode itsSelectedGlycopeptideNode;
    private boolean itsIsProjectTreeLoadedForFirstTime = true;
    private boolean itsIsToRefreshProfileNodes =false;

   
        
    /**
     * Rebuilds the profile subtree from theProfileVec, whose items must be ProfileTreeNode. It
     * selects the profile whose number equals lastProfileNo() of the profile module. Grouping
     * depends on list order: rows with the same parent name must be adjacent, and within a parent
     * the rows of one sheet must be adjacent. Otherwise a parent or sheet node is created again
     * for each run.
     */
    public void load(Vector theProfileVec) 
    {              
        ProfileTreeNode aProfile = null; 
 	  // The child count is read before the children are cleared. Later it serves as a flag for
 	  // whether the tree held profiles before this reload, so the read must stay ahead of
 	  // removeAllChildren.
 	  int aCount=itsProfileRootNode.getChildCount();
 	  itsProfileRootNode.removeAllChildren();
 	  // Maps a profile number to the node of a profile of type 2, 6, 7 or 9. Later rows of those
 	  // types that name it as their parent profile are hung under it. It holds entries only for
 	  // this one rebuild.
 	  Map  aParentNameMap = new HashMap();
        if (itsProfileRootNode != null)
        {
            List   aSheetNamesLst = new ArrayList();
            String aPrevSheetName = "";
            String aPrevParentName = "";
            DefaultMutableTreeNode aParentNameNode = null;
            DefaultMutableTreeNode aSheetNameNode = null;
            int theProfileNo = -1;
            try {            
                // If this lookup fails, theProfileNo stays -1 and no profile is chosen as newly
                // added.
                theProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).lastProfileNo() ;
            }
           catch (Exception e) 
           {
                e.printStackTrace();
            }
            for (int j = 0; j < theProfileVec.size(); j++) 
            {
                aProfile = (ProfileTreeNode)theProfileVec.get(j);
                // A profile with a null or empty parent name becomes a direct child of the profile
                // root, with no parent or sheet grouping.
                if(aProfile.getParentName()==null || aProfile.getParentName().equals(""))
                {
                    itsProfileRootNode.add(aProfile);
                }
                else 
                {
                    // The parent and sheet nodes from the previous row are reused only while the
                    // parent name stays the same. A change of parent name starts a new parent node
                    // and a new sheet node.
                    if(aPrevParentName!=null && aPrevParentName.equals(aProfile.getParentName())) 
                    {
                    	/*
                         * If the profile is of type accessory profile then we add it as a 
                         * child of the Parent Profile not as a Child of Sheet Name. hence 
                         * we need to check this condition also.
                         */
                        if(aProfile.getProfileType()==2 
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            // A parent profile number of 0 means this row has no parent profile.
                            // It starts a fresh group node instead of attaching under one.
                            if(aProfile.getParentProfileNo()==0)
                            {
                                aSheetNameNode = null;
                            }
                            else
                            {
                                // If the referenced parent profile came later in the list or is
                                // missing, the map returns null. A new group then starts with this
                                // profile.
                                aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfile.getParentProfileNo()));
                            }
                        } 
                        else
                        {
                            // For other types, a new sheet node starts only when the sheet name
                            // changes. Equal consecutive sheet names share one node.
                            if(!aPrevSheetName.equals(aProfile.getSheetName())) 
                            {
                                aSheetNameNode = null;
                            }
                        }
                    }
                    else 
                    {
                        aParentNameNode = null;
                        aSheetNameNode = null;
                    }
                    
                    if(aParentNameNode==null) 
                    {
                        aParentNameNode = new DefaultMutableTreeNode(aProfile.getParentName());
                        itsProfileRootNode.add(aParentNameNode);
                    }
                   // Records whether the profile has already been inserted somewhere, so the steps
                   // below do not add it a second time.
                   boolean aIsProfileAdded = false;
                    if(aSheetNameNode==null) 
                    {
                        if(aProfile.getProfileType() == 2
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            // A profile of type 2, 6, 7 or 9 acts as its own group node. It is
                            // registered in the map so that child profiles can find it by number.
                            aSheetNameNode = (ProfileTreeNode)aProfile;
                            aParentNameMap.put(new Integer(aProfile.getProfileNumber()),aSheetNameNode);
                            aIsProfileAdded = true;
                        } 
                        else
                        {
                            aSheetNameNode = new DefaultMutableTreeNode(aProfile.getSheetName());
                        }
                    }
                    else 
                    {
                        aSheetNameNode.add(aProfile);
                        aIsProfileAdded = true;
                    }                
                    // A group node is attached to the parent-name node only for rows with parent
                    // profile number 0. Rows that hang under an existing node are already in the
                    // tree.
                    if(aProfile.getParentProfileNo()==0)
                    {
                        // Types 4 and 8 go straight under the parent-name node with no sheet
                        // level. The sheet node is cleared so the next row does not join it.
                        if(aProfile.getProfileType()==4 || aProfile.getProfileType()==8)
                        {
                            if(!aIsProfileAdded)
                            {
                               aParentNameNode.add(aProfile);
                            }
                            aSheetNameNode = null;
                        }
                        else
                        {
                            if(!aIsProfileAdded)
                            {
                               aSheetNameNode.add(aProfile);
                            }
                            // This appends aSheetNameNode to the parent again for every row that
                            // has parent profile number 0. DefaultMutableTreeNode.add first
                            // detaches a node from its current parent, so a node that was already
                            // attached only moves to the end.
                            aParentNameNode.add(aSheetNameNode); 
                        }
                    }
                }
                
                aPrevParentName = aProfile.getParentName();
                aPrevSheetName = aProfile.getSheetName();
                // Remembers the path and node of the newly added profile. The path is taken after
                // insertion, so it reaches up to the profile root.
                if (aProfile.getProfileNumber() == theProfileNo) 
                {
                    itsNewlyAddedProfileNodePath = new TreePath(aProfile.getPath());
                    selectedNode = aProfile;
                }
            }
            int j=0;
           
            ((DefaultTreeModel)(itsProjectTree.getModel())).setRoot(itsRootNode);
            // No profiles: the selection falls to the first sequence or glycopeptide leaf, or else
            // to the profile root. The glycopeptide branch runs after the sequence branch, so its
            // selection wins when both exist.
            if(itsProfileRootNode.getChildCount() ==0)
            {
                if(itsSeqRootNode.getChildCount() !=0)
                {
                    this.itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount()> 2)
                    {
                        // After remove(0) the tabs shift down by one, so remove(1) takes away the
                        // tab that was third originally.
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                        System.gc();
                    }
                    itsSelectedTreeNodeNumber = ((SequenceTreeNode)itsSelectedSequenceNode).getSequenceNumber();
                     TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                 this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));   
            
              if(itsGlycopeptideRootNode.getChildCount() !=0)
                {
                    this.itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                    itsSelectedTreeNodeNumber = ((GlycopeptideTreeNode)itsSelectedGlycopeptideNode).getGlycopeptideNumber();
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                    this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                 itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            }
            else
            {
                // Profiles exist: pick a fallback node. At first this is the first leaf, a
                // ProfileTreeNode. The cast fails if the first leaf is a parent or sheet label.
                this.itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();
                // If the leaf after the first one is not the sequence header and profiles were
                // present before the reload, the fallback moves to the last child of the profile
                // root. If that child is a group, it takes its first child, or the first
                // grandchild when that child has children of its own.
                if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) &&  aCount !=0)
                {
                     aCount=itsProfileRootNode.getChildCount() -1;
                    
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
                
               // The same fallback as above, checked against the glycopeptide header.
               if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) &&  aCount !=0)
                {
                     aCount=itsProfileRootNode.getChildCount() -1;
                    
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
               
               // A refresh request selects the first leaf, or the profile root if there is none.
               // The flag is reset at the end of the method, so it applies to one load only.
               if(itsIsToRefreshProfileNodes)
               {
                   TreePath aFirstLeafPath =null;
                   try
                   {
                        if (itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null)
                        {
                            aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
                        }
                        else
                        {
                            aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                        }
                   }
                   catch(Exception e)
                   {
                       aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                   }
                   itsProjectTree.setSelectionPath(aFirstLeafPath);
                   
                   // The first leaf is made the selected profile only when its label is not the
                   // project name, because the project root node is not a ProfileTreeNode.
                   if(!aFirstLeafPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                   {
                       selectedNode = new ProfileTreeNode();
                       selectedNode = (ProfileTreeNode)aFirstLeafPath.getLastPathComponent();
                   }
               }
               else if (itsNewlyAddedProfileNodePath != null && !itsIsProjectTreeLoadedForFirstTime)
                   itsProjectTree.setSelectionPath(itsNewlyAddedProfileNodePath);
               else
               { 
                   this.itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath()));
                   
                   if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                   {
                       selectedNode = new ProfileTreeNode();
                       selectedNode = (ProfileTreeNode)new TreePath(aTreeNode.getPath()).getLastPathComponent();
                   }
               }
               this.itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                // selectedNode must be non-null at this point. If no path above assigned it, it is
                // still the value from an earlier load.
                itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                if(!selectedNode.isRoot())
                {
                    // This reduces to: file number is 0 and parent profile number is 0. In that
                    // case the global ProfileType is set to 0. Otherwise it takes the node's own
                    // type.
                    if((selectedNode.getFileNo() == 0) && (selectedNode.getFileNo() != 0 || (selectedNode.getParentProfileNo() == 0)))
                        TopFrame.ProfileType = 0;
                    else
                        TopFrame.ProfileType = selectedNode.getProfileType();
                    itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                }
                TopFrame.ACTIVE_FRAME.setVisible(true);
            }
        }
        // Later loads may now select the newly added profile, and any refresh request has been
        // used up.
        itsIsProjectTreeLoadedForFirstTime = false;
        itsIsToRefreshProfileNodes =false;
    }

    /**
     * Builds ProfileTreeNode objects from the rows of getAllProfile() and rebuilds the tree in the
     * same way as load(Vector). The profile to select is the first element of theProfileNoSet,
     * whose iteration order depends on the Set implementation. A wait cursor is shown until the
     * end.
     */
    public void load(Set theProfileNoSet) 
    {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        List aProfileList = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getAllProfile();
        Vector aProfileVctrForTree = new Vector();
        for(int i =0;i< aProfileList.size();i++)
        {
            List aTmpList = (List)aProfileList.get(i);
            // Expected row layout, by index: 0 number (parsed from text), 1 name, 2 to 4 Integer
            // fields, 5 DefaultParameter, 6 parent name, 7 sheet name, 8 file type, 9 search type.
            // Any other types at these positions throw a ClassCastException.
            ProfileTreeNode aProfileTreeNode = new ProfileTreeNode(Integer.parseInt(aTmpList.get(0).toString()),
                aTmpList.get(1).toString() ,((Integer)aTmpList.get(2)).intValue(),
                ((Integer)aTmpList.get(3)).intValue(),((Integer)aTmpList.get(4)).intValue());
            aProfileTreeNode.setDefaultParamObj((DefaultParameter)aTmpList.get(5));
            aProfileTreeNode.setParentName((String)aTmpList.get(6));
            aProfileTreeNode.setSheetName((String)aTmpList.get(7));
            aProfileTreeNode.setFileType((String)aTmpList.get(8));
            aProfileTreeNode.setSearchType((String)aTmpList.get(9));
            aProfileVctrForTree.add(aProfileTreeNode);
        }
        Vector theProfileVec = aProfileVctrForTree;
        ProfileTreeNode aProfile = null; 
 	  int aCount=itsProfileRootNode.getChildCount();
 	  itsProfileRootNode.removeAllChildren();
 	  Map  aParentNameMap = new HashMap();
        if (itsProfileRootNode != null)
        {
            List   aSheetNamesLst = new ArrayList();
            String aPrevSheetName = "";
            String aPrevParentName = "";
            DefaultMutableTreeNode aParentNameNode = null;
            DefaultMutableTreeNode aSheetNameNode = null;
            int theProfileNo = -1;
            try {     
                ArrayList aList = new ArrayList();
                // A null or empty set leaves theProfileNo at -1, so no profile is marked for
                // selection.
                if(theProfileNoSet !=null && !theProfileNoSet.isEmpty())
                {
                    aList.addAll(theProfileNoSet);
                    theProfileNo = Integer.parseInt(aList.get(0).toString()) ;
                }
            }
           catch (Exception e) 
           {
                e.printStackTrace();
            }
            for (int j = 0; j < theProfileVec.size(); j++) 
            {
                aProfile = (ProfileTreeNode)theProfileVec.get(j);
                if(aProfile.getParentName()==null || aProfile.getParentName().equals(""))
                {
                    itsProfileRootNode.add(aProfile);
                }
                else 
                {
                    if(aPrevParentName!=null && aPrevParentName.equals(aProfile.getParentName())) 
                    {
                    	/*
                         * If the profile is of type accessory profile then we add it as a 
                         * child of the Parent Profile not as a Child of Sheet Name. hence 
                         * we need to check this condition also.
                         */
                        if(aProfile.getProfileType()==2 
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            if(aProfile.getParentProfileNo()==0)
                            {
                                aSheetNameNode = null;
                            }
                            else
                            {
                                aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfile.getParentProfileNo()));
                            }
                        } 
                        else
                        {
                            if(!aPrevSheetName.equals(aProfile.getSheetName())) 
                            {
                                aSheetNameNode = null;
                            }
                        }
                    }
                    else 
                    {
                        aParentNameNode = null;
                        aSheetNameNode = null;
                    }
                    
                    if(aParentNameNode==null) 
                    {
                        aParentNameNode = new DefaultMutableTreeNode(aProfile.getParentName());
                        itsProfileRootNode.add(aParentNameNode);
                    }
                   boolean aIsProfileAdded = false;
                    if(aSheetNameNode==null) 
                    {
                        if(aProfile.getProfileType() == 2
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            aSheetNameNode = (ProfileTreeNode)aProfile;
                            aParentNameMap.put(new Integer(aProfile.getProfileNumber()),aSheetNameNode);
                            aIsProfileAdded = true;
                        } 
                        else
                        {
                            aSheetNameNode = new DefaultMutableTreeNode(aProfile.getSheetName());
                        }
                    }
                    else 
                    {
                        aSheetNameNode.add(aProfile);
                        aIsProfileAdded = true;
                    }                
                    if(aProfile.getParentProfileNo()==0)
                    {
                        if(aProfile.getProfileType()==4 || aProfile.getProfileType()==8)
                        {
                            if(!aIsProfileAdded)
                            {
                               aParentNameNode.add(aProfile);
                            }
                            aSheetNameNode = null;
                        }
                        else
                        {
                            if(!aIsProfileAdded)
                            {
                               aSheetNameNode.add(aProfile);
                            }
                            aParentNameNode.add(aSheetNameNode); 
                        }
                    }
                }
                
                aPrevParentName = aProfile.getParentName();
                aPrevSheetName = aProfile.getSheetName();
                if (aProfile.getProfileNumber() == theProfileNo) 
                {
                    // Unlike load(Vector), this stores the match in itsHTPProfileNodePath. That
                    // field is never cleared in this method, so a path from an earlier call can
                    // still be selected when no row matches.
                    itsHTPProfileNodePath = new TreePath(aProfile.getPath());
                    selectedNode = aProfile;
                }
            }
            int j=0;
           
            ((DefaultTreeModel)(itsProjectTree.getModel())).setRoot(itsRootNode);
            if(itsProfileRootNode.getChildCount() ==0)
            {
                if(itsSeqRootNode.getChildCount() !=0)
                {
                    this.itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount()> 2)
                    {
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                        System.gc();
                    }
                    itsSelectedTreeNodeNumber = ((SequenceTreeNode)itsSelectedSequenceNode).getSequenceNumber();
                     TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                 this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));   
            
              if(itsGlycopeptideRootNode.getChildCount() !=0)
                {
                    this.itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                    itsSelectedTreeNodeNumber = ((GlycopeptideTreeNode)itsSelectedGlycopeptideNode).getGlycopeptideNumber();
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                    this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                 itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            }
            else
            {
                this.itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();
                if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) &&  aCount !=0)
                {
                     aCount=itsProfileRootNode.getChildCount() -1;
                    
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
                
               // Unlike load(Vector), aCount is not recomputed here. It requires a count above 1
               // and indexes with the value left by the earlier check. If that check did not run,
               // aCount is the child count from before the reload and may be out of range.
               if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) &&  aCount >1)
                {
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
              
               // A stored path, from this call or an earlier one, takes precedence over the
               // fallback node. selectedNode is changed only in the fallback branch.
               if (itsHTPProfileNodePath != null)
                   itsProjectTree.setSelectionPath(itsHTPProfileNodePath);
               else
               { 
                   this.itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath()));
                   if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                   {
                       selectedNode = new ProfileTreeNode();
                       selectedNode = (ProfileTreeNode)new TreePath(aTreeNode.getPath()).getLastPathComponent();
                   }
               }
               this.itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                if(!selectedNode.isRoot())
                {
                    if((selectedNode.getFileNo() == 0) && (selectedNode.getFileNo() != 0 || (selectedNode.getParentProfileNo() == 0)))
                        TopFrame.ProfileType = 0;
                    else
                        TopFrame.ProfileType = selectedNode.getProfileType();
                    itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                }
                TopFrame.ACTIVE_FRAME.setVisible(true);
                // Brings tab index 1 to the front after every load that has profiles. That tab
                // must exist.
                TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                            
            }
        }
        // The cursor is reset only on normal return. An exception thrown above leaves the wait
        // cursor in place.
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
