package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends JPanel
{
  /*******************************************Start of Declaration*************************************************/
 
  
  private TopFrame itsTopFrame=null;
  
  private JTree itsProjectTree;
  
  private ProjectTreeModel itsTreeModel;  
  
  private ProjectInfo itsCurrentProject;
  
  
  private DefaultMutableTreeNode itsProfileRootNode  =null;    
  
  private DefaultMutableTreeNode itsRootNode=null;
  private DefaultMutableTreeNode itsSeqRootNode=null;
  private DefaultMutableTreeNode itsGlycopeptideRootNode=null;
  private int itsSelectedTreeNodeNumber;
  
  ProfileTreeNode selectedNode;
  SequenceTreeNode itsSelectedSequenceNode;
  GlycopeptideTreeNode itsSelectedGlycopeptideNode;
 
  
  private boolean itsIsProjectTreeLoadedForFirstTime=true;
  private boolean itsIsToRefreshProfileNodes=false;
  private boolean isNodeToCollapseManually=true;
 
  private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode=null;
  private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;

  
  DefaultMutableTreeNode itsLCMSDataAnalysisRootNode=null;
  private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;
  
  /*******************************************End of Declaration***************************************************/
  
 
  public boolean loadProfileNodes(List theProfileTreeNodeList,String theParentNodeNameToExpand,String theFileType,int theSelectedProfileNo, boolean theIsWholeTreeToReload,boolean theIsToBeExpanded )
  {
    boolean isAnyProfileNodeExists=false;
    TreePath aNewlyAddedProfileNodePath =  null;
    
    if(itsProfileRootNode != null)
    {
      // The child count is taken before any rebuild. The checks further down use this earlier
      // count.
      int aCount = itsProfileRootNode.getChildCount();
      boolean aIsSelectedNodeFound=false;
      int i=0;
      try
      {
        ProfileTreeNode aProfileTreeNode = null;              
        DefaultMutableTreeNode aParentNode=null;
        
        if(!theIsWholeTreeToReload)
        {
 
          for(i=0;i<itsProfileRootNode.getChildCount();i++)
          {
            aParentNode=(DefaultMutableTreeNode)itsProfileRootNode.getChildAt(i);
            if(aParentNode.toString().equals(theParentNodeNameToExpand) && !(aParentNode instanceof ProfileTreeNode))
            {
              // The group's file type is read from its last leaf. Profile number -1 takes it from
              // the sheet name; other numbers ask the profile module.
              aProfileTreeNode= (ProfileTreeNode)aParentNode.getLastLeaf();
              int aProfileType=aProfileTreeNode.getProfileType();
              String aFileType="";
              if(aProfileTreeNode.getProfileNumber() == -1) aFileType=aProfileTreeNode.getSheetName();
              else aFileType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getFileType(aProfileTreeNode.getProfileNumber());
              if(aFileType.equals(theFileType) )
              {                  
                aParentNode.removeAllChildren();                 
                loadProfileChildNodesOnParentExpansion(aParentNode,theSelectedProfileNo,aFileType,aProfileType);
                // This relies on selectedNode having been set by the child load just above.
                aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());                
                itsTreeModel.reload(aParentNode);
                itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);                
                itsProjectTree.grabFocus();                 
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
              }
              else
              {
                if(itsProjectTree.isExpanded(new TreePath(aParentNode.getPath())))
                {
                  // The flag is cleared before the collapse so that this collapse is marked as not
                  // made by the user.
                  isNodeToCollapseManually=false;
                  itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                }
              }
            }
            else
            {
              if(itsProjectTree.isExpanded(new TreePath(aParentNode.getPath())))
              {
                isNodeToCollapseManually=false;
                itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
              }
            }
          }
        }
        else
        {
          itsProfileRootNode.removeAllChildren();
          for(int aRecordCounter=0; aRecordCounter<theProfileTreeNodeList.size(); aRecordCounter++)
          {
            aProfileTreeNode = (ProfileTreeNode)theProfileTreeNodeList.get(aRecordCounter);
            if(aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals(""))
            {
              aParentNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());           
              itsProfileRootNode.add(aParentNode);
              // A grouped profile whose parent name differs from theParentNodeNameToExpand has its
              // children loaded from the module, but only when its profile number is -1 and its
              // sheet name equals theFileType. Stops after the first such hit.
              if(theIsToBeExpanded && !aIsSelectedNodeFound && (aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals(theParentNodeNameToExpand)))
              {
                int aProfileNo = aProfileTreeNode.getProfileNumber();
                if(aProfileNo ==-1 )
                {
                  int aProfileType=aProfileTreeNode.getProfileType();                
                  String aFileType=aProfileTreeNode.getSheetName();
                  if(aFileType.equals(theFileType))
                  {                 
                    loadProfileChildNodesOnParentExpansion(aParentNode,theSelectedProfileNo,aFileType,aProfileType);
                    aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());
                    aIsSelectedNodeFound=true;

                  } 
                  else
                  {
                    aParentNode.add(aProfileTreeNode);
                  }
                }
              }
              else
              {
                aParentNode.add(aProfileTreeNode);
              }
            }
            else
            {
              itsProfileRootNode.add(aProfileTreeNode);
              // The first ungrouped profile whose number equals theSelectedProfileNo becomes the
              // node to select after the reload.
              if(!aIsSelectedNodeFound && theSelectedProfileNo == aProfileTreeNode.getProfileNumber())
              {
                aNewlyAddedProfileNodePath = new TreePath(aProfileTreeNode.getPath());
                selectedNode = aProfileTreeNode;
                aIsSelectedNodeFound=true;
              }
            }
          }
        }
      }
      catch(Exception theException)
      {
        theException.printStackTrace();
      }
      if(theIsWholeTreeToReload)
      {
        ((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);//Reload the root so that the whole tree is refreshed
      }
      if(theIsToBeExpanded)
      {
        if(itsProfileRootNode.getChildCount() == 0)
        {
       
          // With no profile nodes, each non-empty group in turn takes the selection: sequences,
          // then glycopeptides, then LC-MS analyses, then galmetia quantitation. The last non-empty
          // one decides what is finally shown.
          if(itsSeqRootNode.getChildCount()!=0)
          {
            itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
            if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount()>2)
            {
              // After index 0 is removed the tabs shift down, so the second call removes the tab
              // that was originally at index 2.
              TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
              TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
               System.gc();
            }
            itsSelectedTreeNodeNumber=itsSelectedSequenceNode.getSequenceNumber();
            TopFrame.ACTIVE_FRAME.setVisible(true);
          }
          else
            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
          
         
          if(itsGlycopeptideRootNode.getChildCount()!=0)
          {
            itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);           
            itsSelectedTreeNodeNumber=itsSelectedGlycopeptideNode.getGlycopeptideNumber();
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
            TopFrame.ACTIVE_FRAME.setVisible(true);
          }
          else
            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));         
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
          
       
          if(itsLCMSDataAnalysisRootNode.getChildCount()!=0)
          {
            itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);   
            
            itsSelectedTreeNodeNumber=itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
            if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() >1) TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
            TopFrame.ACTIVE_FRAME.setVisible(true);
          }
          else
            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));         
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());       
          // The galmetia quantitation group is considered only when ServerInfo.isEE or
          // ServerInfo.isTMT is set.
          if(ServerInfo.isEE ||ServerInfo.isTMT)
          {
            if(itsGalmetiaQuantitationRootNode.getChildCount()!=0)
            {
              itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()));
              itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGalmetiaQuantitationTreeNode);   
              
              itsSelectedTreeNodeNumber=itsSelectedGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
              if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() >0) TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);
              TopFrame.ACTIVE_FRAME.setVisible(true);
              int aFirstRow=0;
              // The first table row is selected only when the table has rows, so an empty table is
              // left untouched.
              if( TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount()>0)
              {
                TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow,aFirstRow); 
              }
            }
            else
              itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));         
            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
          }
        }
        else
        {
          isAnyProfileNodeExists=true;
          itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
          ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();
          // If the first leaf is not followed directly by the sequence node and profiles existed
          // before the rebuild, the target moves to the last profile group. For a grouped entry
          // that is its first child, or the grandchild when that child has children.
          if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) && aCount != 0)
          {
            aCount = itsProfileRootNode.getChildCount()-1;          
            if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
              aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
            else
            {
              if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
              else
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
            }
          }
       
          if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) && aCount != 0)
          {
            aCount = itsProfileRootNode.getChildCount()-1;
             if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
            else
            {
              if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
              else
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);             
            }
          }
          // A pending refresh selects the first leaf of the profile root, or the root itself when
          // it has no children or the lookup throws. The project-name check keeps the project root
          // from being cast to ProfileTreeNode.
          if(itsIsToRefreshProfileNodes)
          {
            TreePath aFirstLeafPath;
            try{
              if(itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null ) 
              {
                
                aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
               
              }
              else
              {
                aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
              }
            }
            catch(Exception e){              
              aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
            }
            
            itsProjectTree.setSelectionPath(aFirstLeafPath);           
            if(!aFirstLeafPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
              selectedNode=(ProfileTreeNode)aFirstLeafPath.getLastPathComponent();
              
            }           
            itsProjectTree.grabFocus();                      
          }
          else if(theIsWholeTreeToReload)
          {
            // The newly added path is used only after the first load. On the first load the
            // fallback node aTreeNode is selected.
            if(aNewlyAddedProfileNodePath !=null && !itsIsProjectTreeLoadedForFirstTime)
            {
              itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);
            }
            else
            {
              itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath()));
              if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {                
                selectedNode=(ProfileTreeNode)new TreePath(aTreeNode.getPath()).getLastPathComponent();
              }
            }
          }           
          itsProjectTree.grabFocus();        
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());       
          if(!selectedNode.isRoot())
          {          
            // Profiles with file number 0 and parent profile number 0 set the global profile type
            // to 0. Others take the node's own type.
            if(selectedNode.getFileNo() == 0 && (selectedNode.getFileNo() == 0 && selectedNode.getParentProfileNo() == 0)) 
            {
              TopFrame.ProfileType=0;
            }
            else
            {
              TopFrame.ProfileType=selectedNode.getProfileType();
            }
                    
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
            itsSelectedTreeNodeNumber=selectedNode.getProfileNumber();
          }
          
          TopFrame.ACTIVE_FRAME.setVisible(true);
          
        }
      
      }
      else itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
    
    }
    // These flags are reset after every call, whatever the branch, so a refresh request applies to
    // one load only.
    itsIsProjectTreeLoadedForFirstTime=false;
    itsIsToRefreshProfileNodes=false; 
    aNewlyAddedProfileNodePath =  null;
    Utility.getGC();
    return isAnyProfileNodeExists;
  }

 
 
  /**
   * Rebuilds the children of one parent group from the profile module's result set and sets
   * selectedNode to the profile numbered theToBeSelectedProfileNo. Rows are grouped by comparing
   * each one only with the row before it, so the grouping holds only when rows of one parent name
   * and sheet arrive next to each other.
   */
  public void loadProfileChildNodesOnParentExpansion(DefaultMutableTreeNode theParentTreeNode,int theToBeSelectedProfileNo, String theFileType,int theProfileType)
  {
    
    ProfileTreeNode aProfileTreeNode;
    String aPrevSheetName="";
    String aPrevParentName="";
    DefaultMutableTreeNode aSheetNameNode=null;
    
    theParentTreeNode.removeAllChildren();
    Map aParentNameMap = new HashMap();  
    try
    {
      ResultSet aResultSet = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileNodesInfoResultSetList(theParentTreeNode.toString(),theFileType, theProfileType);
      int aCounter=1;
      if(aResultSet != null)
      {
        while(aResultSet.next())
        {
          aProfileTreeNode= new ProfileTreeNode(aResultSet.getInt(1),aResultSet.getString(2),aResultSet.getInt(3),aResultSet.getInt(4),aResultSet.getInt(5));
          aProfileTreeNode.setParentName(aResultSet.getString("PARENT_NAME"));
          aProfileTreeNode.setSheetName(aResultSet.getString("SHEET_SCAN"));
          aProfileTreeNode.setFileType(theFileType);
          aProfileTreeNode.setDefaultParamObj(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aResultSet.getInt(1)));           
          aProfileTreeNode.setSearchType(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aResultSet.getInt(1)));
           // A requested number of -1 means the first row read becomes the one to select. For
           // example, if the first row is profile 12, then 12 is selected.
           if(theToBeSelectedProfileNo == -1) theToBeSelectedProfileNo=aProfileTreeNode.getProfileNumber();
           if(aPrevParentName!=null && aPrevParentName.equals(aProfileTreeNode.getParentName()))
           {
             // Types 2, 6, 7 and 9 nest under their parent profile, which is found through
             // aParentNameMap by parent profile number. A parent profile number of 0 starts a new
             // top-level entry.
             if(aProfileTreeNode.getProfileType() == 2 || aProfileTreeNode.getProfileType()==6 || aProfileTreeNode.getProfileType()==7 || aProfileTreeNode.getProfileType()==9)
             {
               if(aProfileTreeNode.getParentProfileNo() ==0) aSheetNameNode= null;
               else
               {
                 aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));               
               }
             }
             else if(!aPrevSheetName.equals(aProfileTreeNode.getSheetName())) aSheetNameNode= null;
           }
           else aSheetNameNode= null;
           boolean aIsProfileAdded=false;
           if(aSheetNameNode == null)
           {
             // A nesting-type row becomes its own container and is registered by profile number,
             // so later rows can attach to it as their parent.
             if(aProfileTreeNode.getProfileType() == 2 || aProfileTreeNode.getProfileType()==6 || aProfileTreeNode.getProfileType()==7 || aProfileTreeNode.getProfileType()==9)
             {
               aSheetNameNode=aProfileTreeNode;   
               aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()),aSheetNameNode);
               // The collector is requested only every 500th row, and only on this branch. For
               // example, rows 500 and 1000 trigger it when they land here.
               if(aCounter%500==0)
               {                
                Utility.getGC();
               }
               aIsProfileAdded=true;
             }
             else aSheetNameNode= new DefaultMutableTreeNode(aProfileTreeNode.getSheetName());
           }
           else
           {
             aSheetNameNode.add(aProfileTreeNode);             
             aIsProfileAdded=true;
           }
 
           // Only rows without a parent profile are attached to theParentTreeNode. Child rows were
           // already added under their container node.
           if(aProfileTreeNode.getParentProfileNo() == 0)
           {
             // Types 4 and 8 are added directly under the parent, with no sheet-name node.
             // Clearing aSheetNameNode keeps the next row from reusing it.
             if(aProfileTreeNode.getProfileType() == 4 || aProfileTreeNode.getProfileType() == 8) 
             {
               if(!aIsProfileAdded)
               {
                 theParentTreeNode.add(aProfileTreeNode);
               }
               aSheetNameNode =null;
             }
             else
             {
               if(!aIsProfileAdded) 
               {
                 aSheetNameNode.add(aProfileTreeNode);
               }
               theParentTreeNode.add(aSheetNameNode);
             }
           }
           aPrevParentName = aProfileTreeNode.getParentName();
           aPrevSheetName = aProfileTreeNode.getSheetName();
           // The last row matching the requested number wins. If nothing matches, selectedNode
           // keeps its earlier value.
           if(aProfileTreeNode.getProfileNumber()== theToBeSelectedProfileNo) selectedNode=aProfileTreeNode;
           aCounter++;
            
        }
        aResultSet.close();       
      }
    }
    catch(Exception theException)
    {
      theException.printStackTrace();
    }
    theParentTreeNode=null;
    aSheetNameNode=null;
    aParentNameMap=null;
    aProfileTreeNode=null;  
  }
  
}
