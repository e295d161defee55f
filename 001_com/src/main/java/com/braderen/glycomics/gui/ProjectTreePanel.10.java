package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ProjectTreePanel
    extends ProductProjectTreePanel
{


    private TopFrame itsTopFrame = null;

    
    private JTree itsProjectTree;
    private ProjectTreeModel itsTreeModel;

        
    private ProjectInfo itsCurrentProject;
    
    private DefaultMutableTreeNode itsProfileRootNode = null;
    private DefaultMutableTreeNode itsRootNode = null;
 
     private int itsSelectedTreeNodeNumber;
     ProfileTreeNode  selectedNode;
     private boolean isNodeToCollapseManually =true;


     private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;

     
     private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;
     protected boolean isDummyNodeAdded = true; 

    DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;

    
    private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

    
    public void loadLCMSDataAnalysisNodeWithPrgBar(final LCMSDataAnalysisTreeNode theExpandedLCMSDataAnalysisTreeNode, final boolean theIsPeakListNode)
      {
    
    
        SGProgressBarDlg aSMPrgBarDlg;
        
        if(theIsPeakListNode)
        {
              aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("LOADING_PEAKLIST_TITLE"), MSGBundle.getValue("LOADING_PEAKLIST_MSG"));
        
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("LOADING_PEAKLIST_TITLE"));
        }
        else
        {
            aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"), MenuBundle.getValue("LOADING_PROFILES_STATUS"));
            
            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"));
            
        }
  
  
        // The worker thread is started before the progress dialog is shown, so loading runs while
        // the dialog is on screen. The dialog closes itself only when its check box is selected.
        // Otherwise it stays open with a Close button.
        Thread aThread = new Thread()
        {
            public void run()
            {
                try
                {
                    
                    // Child nodes are fetched only while isDummyNodeAdded is set. Without it, the
                    // existing children are reused and only the selection and sequence window are
                    // updated.
                    if (isDummyNodeAdded)
                    {
                        boolean isLCMSNodeToSelect = true;
                        boolean isToloadSelectedParent = true;
                        // The expanded node's name is passed so that the reload can select that
                        // node after it rebuilds the branch.
                        loadLCMSDataAnalysisNodes(null, isLCMSNodeToSelect, isToloadSelectedParent, theExpandedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
                        Utility.getGC();
                    }
                    
                    itsProjectTree.setSelectionPath(new TreePath(theExpandedLCMSDataAnalysisTreeNode.getPath()));
          
                    // Passes the current selection to the selection model again, so the same path
                    // is set through the model as well as the tree.
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedLCMSDataAnalysisTreeNode);                        
                    itsSelectedLCMSDataAnalysisTreeNode = theExpandedLCMSDataAnalysisTreeNode;
                    
                    itsProjectTree.grabFocus();
                    
                    aSMPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                    
                    aSMPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
                    
                    if(aSMPrgBarDlg.getIsCheckBoxSelected() )
                        aSMPrgBarDlg.dispose();
        
                    Utility.getGC();
                }
                
                catch(Exception theExcep){
                    
                    // Failures are only printed. The dialog then stays at its loading message.
                    theExcep.printStackTrace();
                    
                }
            }
            
        };
        
        Utility.getGC();
        
        aThread.start();
        aSMPrgBarDlg.disableStopOrCloseButton();
        aSMPrgBarDlg.showSGProgressBarDlg();
        
        
    }    
    
    /**
     * Handles keyboard navigation in the LC-MS branch. A non-root node updates the current node
     * number and the search actions. The root either selects its first leaf or, if the root is
     * already expanded, is collapsed.
     */
    public void loadLCMSDataAnalysisKeySelectedNode(int theKeyPressedNodeNo)
    {


          if(!itsSelectedLCMSDataAnalysisTreeNode.isRoot() )
          {
            
              TopFrame.ProfileType = 17;

              
              // The sequence window is refreshed only when the key moved to a different node
              // number. This avoids re-adding the node already shown.
              if(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber() != theKeyPressedNodeNo)
              {
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
             
          }
            
            itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
            
            // MS level 2 enables the galmetia and glycopeptide searches, and level 1 disables them.
            // Any other level leaves both actions as they were.
            if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 2)
            {
                itsTopFrame.getGalmetiaSearchAction().setEnabled(true);
                itsTopFrame.getSearchPGlycopeptideAction().setEnabled(true);
            }
            
            if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 1)
            {
                itsTopFrame.getGalmetiaSearchAction().setEnabled(false);
                itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
            }


        }
        
        else
        {

            // A collapsed root with children selects its first leaf. A collapsed root with no
            // children only re-applies the current selection.
            if(!itsProjectTree.isExpanded(new TreePath(itsLCMSDataAnalysisRootNode.getPath())))
            {
                if(itsLCMSDataAnalysisRootNode.getChildCount() !=0) 
                {
                    
                itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
                    
                if(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber() != theKeyPressedNodeNo)
                {
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                }
                
                // Removing index 0 shifts the remaining tabs left, so the second call removes the
                // tab that was third. For example, tabs A,B,C,D become B,C,D and then B,D.
                if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2)
                         {
                             TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                             TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                         }
                
        
                itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
        
                TopFrame.ACTIVE_FRAME.setVisible(true);
                     
            }
                else
                {
    
                    itsProjectTree.setShowsRootHandles(true); 
            itsProjectTree.setExpandsSelectedPaths(true);
            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());

            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

                }
          }
          
          else {
                
                // The flag is cleared before collapsePath, so anything that reads it during the
                // collapse sees false.
                isNodeToCollapseManually =false;
                itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
                
            }

            // Both branches of the root/non-root check reach this point, so the structure view is
            // always disabled and the export actions refreshed.
            itsTopFrame.getViewGalmetiaStrucAction().setEnabled(false);
            itsTopFrame.updateExportActions();
       }
        
    
    }
    
    
     /**
      * Rebuilds the galmetia quantitation branch from theRSet. Column 1 is the profile number,
      * column 2 is the name, and PARENT_NAME and PARENT_PROFILENO name the parent. Rows must
      * arrive with parents before children, because a parent is looked up only among nodes already
      * read.
      */
     public void loadGalmetiaQuantitationNodes(ResultSet theRSet, List theExpNameNodeProfileNoList, List theExpNoNodeProfileNoList, boolean theIsToBeExpanded)
    {
         
         GalmetiaQuantitationTreeNode aTemp = null; 

         boolean isAnyLCMSNodeExists = false;
         TreePath aNewlyAddedLCMSNodePath = null;
             
        if(itsGalmetiaQuantitationRootNode!=null)
        {
                              
            // Clears the old children and reloads both models before rebuilding, so stale nodes
            // never mix with the new rows.
            itsGalmetiaQuantitationRootNode.removeAllChildren();
            
            itsTreeModel.reload();
                       
            ((DefaultTreeModel)itsProjectTree.getModel()).reload();
                        
            Map aExpNoTreeNodeMap = new LinkedHashMap();
            Map aExpNameTreeNodeMap = new LinkedHashMap();
            Map aProfileNoTreeNodeMap = new LinkedHashMap();
            
            GalmetiaQuantitationTreeNode aGalmetiaQuantitationTreeNode=null;
            GalmetiaQuantitationTreeNode aParentNode  = null;
            
            GalmetiaQuantitationTreeNode aLastNodeAdded =null;
            
            int aProfileNo =0;
              
                try
                {
                    if(theRSet != null)
                    {
                        
                        while(theRSet.next())
                        {
                           
                          aProfileNo = theRSet.getInt(1);
                          
                            aGalmetiaQuantitationTreeNode = new GalmetiaQuantitationTreeNode(aProfileNo, theRSet.getString(2));
                            aGalmetiaQuantitationTreeNode.setGalmetiaQuantitationNodeName(theRSet.getString(2));
                            aGalmetiaQuantitationTreeNode.setParentName(theRSet.getString("PARENT_NAME"));
                            aGalmetiaQuantitationTreeNode.setProfileNumber(aProfileNo);
                            aGalmetiaQuantitationTreeNode.setParentProfileNo(theRSet.getInt("PARENT_PROFILENO"));
                            
                            if(theExpNameNodeProfileNoList.contains(aProfileNo) )
                            {
                                aExpNameTreeNodeMap.put(aProfileNo, aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                            else if(theExpNoNodeProfileNoList.contains(aProfileNo) )
                            {
                                aExpNoTreeNodeMap.put(aProfileNo, aGalmetiaQuantitationTreeNode);
                                aTemp = aGalmetiaQuantitationTreeNode;
                                
                            }
                            
                            // A parent profile number of 0 marks a top-level node, which hangs
                            // directly under the quantitation root. The last such node becomes
                            // aLastNodeAdded, which is selected later.
                            if(aGalmetiaQuantitationTreeNode.getParentProfileNo() == 0)
                            {
                                
                                itsGalmetiaQuantitationRootNode.add(aGalmetiaQuantitationTreeNode);
                                
                                aLastNodeAdded= aGalmetiaQuantitationTreeNode;
                                
                            }
                            
                            else if(aExpNameTreeNodeMap.containsKey(aProfileNo))
                            {
                                
                                aParentNode= (GalmetiaQuantitationTreeNode) aExpNameTreeNodeMap.get(aGalmetiaQuantitationTreeNode.getParentProfileNo());
                                
                                // If the parent has not been read yet, the node is left out of the
                                // tree without any message.
                                if(aParentNode != null)
                                    aParentNode.add(aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                            else if(aExpNoTreeNodeMap.containsKey(aProfileNo))
                            {
                                // Nodes from the experiment-number list look up their parent in
                                // the experiment-name map, not in their own map.
                                aParentNode= (GalmetiaQuantitationTreeNode) aExpNameTreeNodeMap.get(aGalmetiaQuantitationTreeNode.getParentProfileNo());
                                
                                if(aParentNode != null)
                                    aParentNode.add(aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                            else
                            {
                              // Rows in neither list attach to the most recent experiment-number
                              // node read so far. Such rows are dropped if no experiment-number
                              // node has appeared yet.
                              if(aTemp!=null)
                                  aTemp.add(aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                        this.repaint();
                        
                        }
                        
                        // The result set is closed only when every row was read without an
                        // exception.
                        theRSet.close();
                    }
                    
                }catch(Exception theException){theException.printStackTrace();}

                ((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
                                
 // With no children, the quantitation root itself is selected. Otherwise the last top-level node
 // added is selected. A non-null aGalmetiaQuantitationTreeNode means at least one row was read.
 if(theIsToBeExpanded)
 {
     
                
                if(itsGalmetiaQuantitationRootNode.getChildCount() == 0)
                {
        
                    itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            
        
                }
             
        else
                {
                    
                    itsProjectTree.removeSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()));
                    
                    
                    int aIndex  = 0;
                    if(aGalmetiaQuantitationTreeNode!= null)
                    {
                        aIndex = itsGalmetiaQuantitationRootNode.getIndex(aLastNodeAdded);
                        itsProjectTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)this.getGalmetiaQuantitationRootNode().getChildAt(aIndex)).getPath()));
                        
                    }
                    
                    else 
                        itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getLastLeaf().getPath()));
                    
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());

                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
     
                    itsSelectedGalmetiaQuantitationTreeNode = new GalmetiaQuantitationTreeNode();
     
 
                    // When the first leaf is the node carrying the project name, the selected node
                    // stays the empty node created above.
                    if(!(new TreePath(itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName() )))
                    {
                        
                    if(aGalmetiaQuantitationTreeNode != null)
                        itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode)(new TreePath(aLastNodeAdded.getPath()).getLastPathComponent());

                    else
                        itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode)(new TreePath(itsGalmetiaQuantitationRootNode.getLastLeaf().getPath()).getLastPathComponent());
                    }
                    
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                        
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);

                        int aFirstRow = 0;


                         // setRowSelectionInterval throws on an empty table, so the first row is
                         // selected only when rows exist.
                         if( TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() >0)
                         TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
     
     
                }

 
 }
 
        }

    }
    
    
public  DefaultMutableTreeNode getGalmetiaQuantitationRootNode()
{
    return itsGalmetiaQuantitationRootNode;
}

@Override
public void setSelectedNode( GalmetiaQuantitationTreeNode theGalmetiaQuantitationTreeNode)
{
    itsSelectedGalmetiaQuantitationTreeNode = theGalmetiaQuantitationTreeNode;
}     
    


    /**
     * Unlike the LC-MS variant, the loading is handed to the Swing event thread with invokeLater,
     * because the worker thread is never the event thread. Tree and table updates therefore run on
     * the event thread.
     */
    public void loadGalmetiaQuantitationNodeWithPrgBar(final GalmetiaQuantitationTreeNode theExpandedGalmetiaQuantitationTreeNode, final boolean theIsExpNameNode )
      {

        SGProgressBarDlg aSGPrgBarDlg;

        if(theIsExpNameNode)
        {
            aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_EXPERIMENT_TITLE"), MenuBundle.getValue("LOADING_EXPERIMENT_MSG"));
        
            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EXPERIMENT_TITLE"));

        }
        
        else 
        {

            aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_TITLE"), MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_MSG"));
        
            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_TITLE"));

        }
            
         
        Thread aThread = new Thread() 
        {

            public void run() {
                
                if (!SwingUtilities.isEventDispatchThread()) 
                {

                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                        
                        loadGalmetiaQuantitationNodeProcess(theExpandedGalmetiaQuantitationTreeNode);
        
                        aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            
                        aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            
                        if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                            
                            aSGPrgBarDlg.dispose();
                            
                        }
                        
                        }
                    });

                            
                } 
                else 
                {
            
                    loadGalmetiaQuantitationNodeProcess(theExpandedGalmetiaQuantitationTreeNode);
                            
                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            
                    aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            
                    if (aSGPrgBarDlg.getIsCheckBoxSelected()) 
                    {
                        
                        aSGPrgBarDlg.dispose();
                        
                    }
            
                }
            }
            
        };

        aThread.start();
        aSGPrgBarDlg.disableStopOrCloseButton();
        aSGPrgBarDlg.showSGProgressBarDlg();

        
    }
    
    
    /**
     * Selects the expanded node, shows it in the sequence window and selects the first table row.
     * Exceptions are printed and stop the remaining steps.
     */
    public void loadGalmetiaQuantitationNodeProcess(GalmetiaQuantitationTreeNode theExpandedGalmetiaQuantitationTreeNode)
    {
      
        try
        {
            itsProjectTree.setSelectionPath(new TreePath( theExpandedGalmetiaQuantitationTreeNode.getPath()));
   
            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedGalmetiaQuantitationTreeNode);
            itsSelectedGalmetiaQuantitationTreeNode = theExpandedGalmetiaQuantitationTreeNode;
            
            itsProjectTree.grabFocus();
            
            int aFirstRow = 0;
            if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() >0)
                    TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);

        }catch(Exception theExcep){theExcep.printStackTrace();}
  
     
        
    }

 
    
     /**
      * Method for expand the profile tree node
      */
     @Override
     @Deprecated 
         public void expandProfileTreeNode()
    {

        // Selects the first leaf of the profile branch. When the profile root has no children, the
        // LC-MS branch is tried instead.
        if( itsProfileRootNode.getChildCount()>0)
     {
         itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
         
         TreePath aFirstLeafPath = null;  
         
         try 
       {
           if ( (itsProfileRootNode.getChildCount()>0) && (itsProfileRootNode.getFirstLeaf()!= null)) {

               aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf()
                       .getPath());

           } else {

               aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());

           }

       } 
       catch (Exception e) 
       {

           // Any failure while finding the first leaf falls back to selecting the profile root
           // itself.
           aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());

       }

         itsProjectTree.setSelectionPath(aFirstLeafPath);
         
         // The cast to ProfileTreeNode is made only when the selected node is not the one named
         // after the project.
         if (!(aFirstLeafPath.getLastPathComponent().toString()).equals(itsCurrentProject.getProjectName()))
         {
             
             selectedNode = (ProfileTreeNode) aFirstLeafPath.getLastPathComponent();
         }
         itsProjectTree.grabFocus();
     }
     
     else
     {
         this.expandLCMSTreeNode();
     }
     
    }

         
         
    
         @Deprecated 
    public void expandLCMSTreeNode()
    {
        if(itsLCMSDataAnalysisRootNode.getChildCount()>0)
        {
            itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
            
            TreePath aFirstLeafPath = null;  
         
         try 
       {
           // The LC-MS branch selects its first child, not its first leaf as the profile branch
           // does. Nothing is selected when this branch is empty.
           if ( (itsLCMSDataAnalysisRootNode.getChildCount()>0) && (((DefaultMutableTreeNode)itsLCMSDataAnalysisRootNode.getFirstChild()).getPath()!= null)) {

               aFirstLeafPath = new TreePath(((DefaultMutableTreeNode)itsLCMSDataAnalysisRootNode.getFirstChild())
                       .getPath());

           } else {

               aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());

           }

       } 
       catch (Exception e) 
       {

           aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());

       }
            itsProjectTree.setSelectionPath(aFirstLeafPath);
            itsProjectTree.grabFocus();
        }
    }
    
    

}
