package com.braderen.product.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.ProjectGUIPanel;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

// This file is an excerpt of the class TopFrame. It holds the fields and the methods that
// enable, disable and look up the frame's actions, the structure and fragment display
// commands, and the accessors for export, search and location state. The members below are
// declared in other parts of the class and are used by the code here:
//   public void updateExportActions()
//   public void updateSearchActions()
//   private void setEnableOpenFileAction(boolean theFlag)
//   public Action getSpecifyMZChargeStAction()
//   public void updateHTPFetchResultsMenuAndButton()
//   public void updateGPQCFetchResultsMenuAndButton()
//   public void setEnableGPQC_HTPSearchAction(boolean isEnable)
//   public void disableLCMSPeakDataAnalysisActions()
public class TopFrame extends JFrame

   {
      public ProjectGUIPanel            itsProjectGUI                        = null;
      protected Action                  itsSaveProjectAsAction;
      protected Action                  itsCloseProjectAction;
      
   
      protected Action                  itsOpenEditorAction;
      protected Action                  itsViewGalmetiaStrucAction;
      protected Action                  itsViewFragmentsAction;
      protected Action                  itsViewGraphAction;
      protected Action                  itsShowHTPSearchStatusAction;
      protected Action                  itsExportMSAnnotationAction;
      protected Action                  itsAddHTPGPQAReportTemplateAction;
      
         
      protected Action                  itsViewGalmetiaStrucActionForPanel;
      protected Action                  itsViewFragmentsActionForPanel;
      
      
      
      protected Action                  itsDeleteFileAction;
      protected Action                  itsRenameAction;
   
      
      protected Action                  itsSearchParameterAction;
      protected Action                  itsSearchGlycopeptideAction;
      protected Action                  itsHighThroughputGalmetiaAction;
      protected Action                  itsGlycoPeptideSearchAction;
      protected Action                  itsSequenceSearchAction;
     
      

            
      
      
      protected Action                  itsGenerateReportGalmetiaPeptideSearchAction;
      protected Action                  itsGenerateReportGPQASearchAction;
      protected Action                  itsNewGalmetiaStructureAction;
      public static SeqInternalFrame    ACTIVE_FRAME                         = null;
      private GalmetiaDrawingManager      itsGalmetiaDrawingManagerObj;
      public Thread                     itsSearchThread                      = null;
      private ThreadGroup               itsSearchThreadGroup;
      protected Map                     itsProfileResultMap                  = null;
    
      private ExportManager             itsExportManager;
      private int                       itsIsExportFrag                      = -1;
                                                                                
      protected Action                  itsAddSeqAction;
      private ThreadGroup               itsExportThreadGroup;
      private ServerInfo                   itsServerInfo;
      private Action                       itsViewProjectTreePanleAction;
      private Action                       itsViewMSnHierarchyPanelAction;
      private List                         itsRequestList;
      private Action            itsRemoveHTPGPQAReportTemplateAction;
      private Action            itsHTPAgilentCEFFileSearchAction;
      protected Action          itsGenerateReportAction_LCMSPeakList;
      private String                       itsDirectoryPath;                                                
        
      
      /**
       * Shows the glycopeptide structure for the row selected in whichever GPQC results table the
       * active frame holds. The score panel is checked first, so when both panels exist its
       * selection wins. ACTIVE_FRAME must be non-null here; unlike the other view commands this
       * method does not check it.
       */
      public void showGPQCStructureAction() {
   	    int aSelectedRow = -1;
   	    if(ACTIVE_FRAME.getGPQCScorePanel()!= null){
	   	    aSelectedRow = ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
	    }else if(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC()!= null)
   	    {
   	    	aSelectedRow = ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
   	    }
	    
	    // -1 means no row is selected, or neither results panel exists. In both cases the user
	    // gets an error dialog and no structure window opens.
	    if (aSelectedRow == -1) {
	        JOptionPane.showMessageDialog(this, "Please select a Glycopeptide.", 
	            		 					  PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
		}
	    itsGalmetiaDrawingManagerObj.showStructure_GPQC();
		
	    
      }
      
    /**
     * Opens the structure window for the active frame's data. If the tree selection is not a data
     * node, the selection is first moved to the frame's own node so that the structure matches the
     * frame the user is working in. Nothing happens when no frame is active.
     */
    public void doGalmetiaStrucAction()
      {

         // Every branch below reads ACTIVE_FRAME, so a null frame ends the command silently.
         if (ACTIVE_FRAME != null)
         {
        	// The structure window should be opened with the current node that has been selected in the active frame.
            if (!(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                  &&  ! (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
            {

               // The frame's nodes are tried in a fixed order: profile, sequence, structure, LC-MS
               // analysis, then galmetia quantitation. The first non-null one is selected in both
               // the panel and the JTree so the two selections agree.
               JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
               if (ACTIVE_FRAME.getProfileTreeNode() != null)
               {
               	// Updating TreeView with selection corresponding to ProfileTreeNode.
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getProfileTreeNode());

                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getProfileTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getSequenceTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getSequenceTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getSequenceTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getStructureTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getStructureTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getStructureTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode());
                  aProjectTree.setSelectionPath(
                        new TreePath(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getPath()));
               }else if (ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode());
                  aProjectTree.setSelectionPath(
                        new TreePath(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getPath()));
               }
               

            }

            // This is checked again after the re-selection above. If the frame had no node at all,
            // the selection is still not a data node and no structure is shown.
            if (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode
                  || (Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode
                  || (Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode
                  || itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                  || itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
            {
            	// When the MS annotation tab is selected, show the structure for the selected parent fragment
               if( (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
            		                     && ACTIVE_FRAME.getTabbedPane().getSelectedIndex()==2)
               {
            	   // Tab index 2 of a profile frame is the MS annotation tab, where the structure
            	   // is drawn for the selected parent fragment rather than for the whole sequence.
            	   // Reordering the tabs would change which branch runs.
            	   int aParentFragID=ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
            	   itsGalmetiaDrawingManagerObj.showStructure(ACTIVE_FRAME.getKey(),aParentFragID,ACTIVE_FRAME.getSelectedSequence());
               }
               else 
                   itsGalmetiaDrawingManagerObj.showStructure(ACTIVE_FRAME.getKey(),ACTIVE_FRAME.getSelectedSequence());
            }
         }
      }

      /**
       * Shows the fragments for the active frame's data on a separate thread so the event thread
       * is not blocked while they are drawn. Nothing happens when no frame is active.
       */
      public void doShowGalmetiaFragments()
      {

         System.gc();
         /*
          * For opening multiple dialogs we have to change the
          * current node with the selected form node.
          */
         if (ACTIVE_FRAME != null)
         {

            // This test also excludes GalmetiaQuantitationTreeNode, which doDoGalmetiaStrucAction's
            // first test does not. When the selection is not a data node it is only moved to the
            // frame's node, and setStructureDetails is skipped. The thread below is still started
            // with whatever details the drawing manager already holds.
            if (!(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
                  && !((Object) itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
                  && !(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
                  && !(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode))
            {
               JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
               if (ACTIVE_FRAME.getProfileTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getProfileTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getProfileTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getSequenceTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getSequenceTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getSequenceTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getStructureTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getStructureTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getStructureTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getPath()));
               }
               else if (ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
               {
                  itsProjectGUI.getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode());
                  aProjectTree.setSelectionPath(
                     new TreePath(ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getPath()));
               }
               
            }else
            {	
            	   // Same tab-index-2 rule as in doGalmetiaStrucAction: in the MS annotation tab,
            	   // the fragments are for the selected parent fragment.
            	   if( (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
            		                     && ACTIVE_FRAME.getTabbedPane().getSelectedIndex()==2)
            	   {
            		   int aParentFragID=ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
            		   itsGalmetiaDrawingManagerObj.setStructureDetails(ACTIVE_FRAME.getKey(),aParentFragID,
            				   ACTIVE_FRAME.getSelectedSequence());
            	   }
            	   else	   
                itsGalmetiaDrawingManagerObj.setStructureDetails(ACTIVE_FRAME.getKey(),ACTIVE_FRAME.getSelectedSequence());
            }
            // The drawing manager runs as the thread's Runnable inside the search thread group,
            // and the thread is named "ViewFr". This replaces any earlier itsSearchThread
            // reference without stopping that thread.
            itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaDrawingManagerObj, "ViewFr");
            // 0 marks this run as a view, not an export, so the export flag is reset before the
            // thread starts and can read it.
            this.itsIsExportFrag = 0;
            itsSearchThread.start();
      }
      }
     

     

      /**
       * Turns off every file and search command. It also drops the pending request list before
       * refreshing the HTP and GPQC fetch-results controls, so those controls see it as null.
       */
      public void disableActions()
      {
         itsDeleteFileAction.setEnabled(false);
         itsRenameAction.setEnabled(false);
         getSpecifyMZChargeStAction().setEnabled(false);
         itsSearchParameterAction.setEnabled(false);
         itsSearchGlycopeptideAction.setEnabled(false);
         itsSequenceSearchAction.setEnabled(false);
         itsGlycoPeptideSearchAction.setEnabled(false);
         itsHighThroughputGalmetiaAction.setEnabled(false);
         itsAddHTPGPQAReportTemplateAction.setEnabled(false);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
         setEnableGPQC_HTPSearchAction(false);
         
         itsViewProjectTreePanleAction.setEnabled(false);
         itsViewMSnHierarchyPanelAction.setEnabled(false);
         itsRequestList=null;
         this.updateHTPFetchResultsMenuAndButton();
         this.updateGPQCFetchResultsMenuAndButton();
         itsShowHTPSearchStatusAction.setEnabled(false);
         itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
         itsGenerateReportGPQASearchAction.setEnabled(false);
         itsHTPAgilentCEFFileSearchAction.setEnabled(false);
         this.disableLCMSPeakDataAnalysisActions();
      }
      /**
       * Re-enables only delete and rename. Search actions are left to updateSearchActions, which
       * decides their state rather than forcing them on.
       */
      public void enableActions()
      {
         itsDeleteFileAction.setEnabled(true);
         itsRenameAction.setEnabled(true);
         updateSearchActions();
      }

      /**
       * Export actions are refreshed after the view actions are enabled, so their state is
       * recomputed rather than set directly.
       */
      public void enableViewActions()
      {
         itsViewGalmetiaStrucAction.setEnabled(true);
         itsViewFragmentsAction.setEnabled(true);
         itsViewGalmetiaStrucActionForPanel.setEnabled(true);
         itsViewFragmentsActionForPanel.setEnabled(true);
         itsGenerateReportAction_LCMSPeakList.setEnabled(true);
         
         updateExportActions();
      }
      /**
       * Both this method and disableExportActions delegate to updateExportActions. Their effect
       * depends on the current state, not on which of the two is called.
       */
      public void enableExportActions()
      {
    	  updateExportActions();
      }
      public void disableExportActions()
      {
    	  updateExportActions();
      }

      public void disableSaveOption()
      {
         itsSaveProjectAsAction.setEnabled(false);
      }
      /**
       * Also re-enables the project tree panel view, which disableSaveOption does not turn off.
       */
      public void enableSaveOption()
      {
         itsSaveProjectAsAction.setEnabled(true);
         itsViewProjectTreePanleAction.setEnabled(true);
      }

      /**
       * This does not refresh export actions, unlike enableViewActions.
       */
      public void disableViewActions()
      {
         itsViewGalmetiaStrucAction.setEnabled(false);
         itsViewFragmentsAction.setEnabled(false);
         itsViewGalmetiaStrucActionForPanel.setEnabled(false);
         itsViewFragmentsActionForPanel.setEnabled(false);
         itsGenerateReportAction_LCMSPeakList.setEnabled(false);
         
      }
      public void disableSearchScoreActions()
      {
    	  itsSearchParameterAction.setEnabled(false);
    	  itsSearchGlycopeptideAction.setEnabled(false);
	      itsHighThroughputGalmetiaAction.setEnabled(false);
	      itsAddHTPGPQAReportTemplateAction.setEnabled(false);
	      itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
	      setEnableGPQC_HTPSearchAction(false);
	      itsHTPAgilentCEFFileSearchAction.setEnabled(false);
      }
      public void enableSearchScoreActions()
      {
    	  itsSearchParameterAction.setEnabled(true);
    	  itsSearchGlycopeptideAction.setEnabled(true);
	      itsHighThroughputGalmetiaAction.setEnabled(true);
	      itsAddHTPGPQAReportTemplateAction.setEnabled(true);
	      itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
	      setEnableGPQC_HTPSearchAction(true);
	      itsHTPAgilentCEFFileSearchAction.setEnabled(true);
      }
      public Action getViewGalmetiaStrucAction()
      {
         return itsViewGalmetiaStrucAction;
      }

      public Action getViewFragmentsAction()
      {
         return itsViewFragmentsAction;
      }
      public Action getDeleteFileAction()
      {
          return itsDeleteFileAction;
      }

       public Action getRenameAction()
       {
           return itsRenameAction;
       }
      public Action getSearchParameterAction()
      {
         return itsSearchParameterAction;
      }

      public Action getSearchPGlycopeptideAction()
      {
         return itsSearchGlycopeptideAction;
      }

      public Action getNewGalmetiaStructureAction()
      {
         return itsNewGalmetiaStructureAction;
      }

      public Action getSequenceSearchAction()
      {
         return itsSequenceSearchAction;
      }

      public Action getGlycoPeptideSearchAction()
      {
         return itsGlycoPeptideSearchAction;
      }

      public Action getViewGraphAction()
      {
         return itsViewGraphAction;
      }
      public Action getExportMSAnnotationAction()
      {
    	  return itsExportMSAnnotationAction;
      }
      
      /**
       * Turns off everything in disableActions' file and search set plus open, editor, save-as and
       * close. It does not touch view, report or fetch-results controls.
       */
      public void disableDelSrchOpenCloseSaveAsActions()
      {
         itsDeleteFileAction.setEnabled(false);
         itsRenameAction.setEnabled(false);
         getSpecifyMZChargeStAction().setEnabled(false);
         itsSearchParameterAction.setEnabled(false);
         itsSearchGlycopeptideAction.setEnabled(false);
         itsSequenceSearchAction.setEnabled(false);
         itsGlycoPeptideSearchAction.setEnabled(false);
         itsHighThroughputGalmetiaAction.setEnabled(false);
         itsAddHTPGPQAReportTemplateAction.setEnabled(false);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
         setEnableGPQC_HTPSearchAction(false);
         setEnableOpenFileAction(false);
         itsOpenEditorAction.setEnabled(false);
         itsSaveProjectAsAction.setEnabled(false);
         itsCloseProjectAction.setEnabled(false);
         itsHTPAgilentCEFFileSearchAction.setEnabled(false);
      }

      /**
       * Close, save-as, sequence search and glycopeptide search stay in the state that
       * disableDelSrchOpenCloseSaveAsActions left them; they are not turned back on here.
       */
      public void enableDelSrchOpenActions()
      {
         itsDeleteFileAction.setEnabled(true);
         itsRenameAction.setEnabled(true);
         getSpecifyMZChargeStAction().setEnabled(true);
         itsSearchParameterAction.setEnabled(true);
         itsSearchGlycopeptideAction.setEnabled(true);
         setEnableOpenFileAction(true);
         itsOpenEditorAction.setEnabled(true);
         itsHighThroughputGalmetiaAction.setEnabled(true);
         itsAddHTPGPQAReportTemplateAction.setEnabled(true);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
         setEnableGPQC_HTPSearchAction(true);
         itsHTPAgilentCEFFileSearchAction.setEnabled(true);
      }

      public void enableSrchOpenActions()
      {
         itsSearchParameterAction.setEnabled(true);
         itsSearchGlycopeptideAction.setEnabled(true);
         itsHighThroughputGalmetiaAction.setEnabled(true);
         itsAddHTPGPQAReportTemplateAction.setEnabled(true);
         itsRemoveHTPGPQAReportTemplateAction.setEnabled(true);
         setEnableGPQC_HTPSearchAction(true);
         setEnableOpenFileAction(true);
         itsOpenEditorAction.setEnabled(true);
         itsHTPAgilentCEFFileSearchAction.setEnabled(true);
      }

      /**
       * This is narrower than enableSrchOpenActions: the HTP, template, GPQC and CEF search
       * actions keep their current state.
       */
      public void disableSrchOpenActions()
      {
         itsSearchParameterAction.setEnabled(false);
         itsSearchGlycopeptideAction.setEnabled(false);
         setEnableOpenFileAction(false);
         itsOpenEditorAction.setEnabled(false);
      }

      public void enableOpenAction()
      {
         setEnableOpenFileAction(true);
         itsOpenEditorAction.setEnabled(true);
      }

      public void disableOpenAction()
      {
         setEnableOpenFileAction(false);
         itsOpenEditorAction.setEnabled(false);
      }

      public Action getViewGalmetiaStrucActionForPanel()
      {
         return itsViewGalmetiaStrucActionForPanel;
      }

      public Action getViewFragmentsActionForPanel()
      {
         return itsViewFragmentsActionForPanel;
      }

    

      public Map getProfileResultMap()
      {
         return itsProfileResultMap;
      }

     

      public Action getAddSeqAction()
      {
         return itsAddSeqAction;
      }

     
      /**
       * The value is read back through getExportFrag. doShowGalmetiaFragments sets it to 0; -1 is
       * the initial value.
       */
      public void setIsExportViewFrag(int theIsExportViewFrag)
      {
    	  itsIsExportFrag = theIsExportViewFrag;
      }
      
      public int getExportFrag()
      {
         return itsIsExportFrag;
      }

      // Horizontal position that centers a window of the given size on the screen
      public int getHorizontalLocation(Dimension theSize)
      {
          // Centers against the whole screen, not against this frame. For example, a 1920-wide
          // screen and a 400-wide dialog give 960 - 200 = 760. A dialog wider than the screen
          // gives a negative x, and integer division drops odd halves.
          Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension aDlgSize = theSize;
         	int aHorizontal = (aParentSize.width /2)-(aDlgSize.width/2);
         	return aHorizontal;
      }

      // Vertical position that centers a window of the given size on the screen
      public int getVerticalLocation(Dimension theSize)
      {
          // For example, a 1080-high screen and a 300-high dialog give 540 - 150 = 390.
          Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension aDlgSize = theSize;
     	 	int aVertical = (aParentSize.height /2) - (aDlgSize.height/2);
     	 	return aVertical;
      }
      public Thread getSearchThread(){
    	  return this.itsSearchThread;
      }
      public void setSearchThread(final Thread theThread){
    	   this.itsSearchThread=theThread;
      }
      public ThreadGroup getSearchThreadGroup(){
    	  return this.itsSearchThreadGroup;
      }
      /**
       * The manager is created lazily on first use and is bound to this frame and its drawing
       * manager. After setExportManager clears it, the next call builds a fresh one.
       */
      public ExportManager getExportManager(){
    	  if(this.itsExportManager==null)
    	  {
    		  this.itsExportManager=new ExportManager(this,this.itsGalmetiaDrawingManagerObj);
    	  }
    	  return itsExportManager;
      }
      /**
       * Resets the export manager to null.
       */
      public void setExportManager(){
    	    // Dropping the reference lets the old manager's data be collected, and the next
    	    // getExportManager call creates a new instance. System.gc() is only a request to the
    	    // runtime.
    	    this.itsExportManager = null;
    	  System.gc();
      }
      /**
       * Returns the instance of this.
       * @return this frame
       */
      public TopFrame getTopFrame() {
    	return this;
      }
     
      /**
       * Fetches the output folder.
       */
      public String getOutputFolder() {
    	    return this.itsDirectoryPath;
      }

      public ThreadGroup getExportThreadGroup() {
    	  return this.itsExportThreadGroup;
      }
      
      // Returns the server info object.
      public ServerInfo getServerInfoObj() {
    	  return itsServerInfo;
      }

      
   }
