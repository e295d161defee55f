package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.io.File;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="profileManager")
public class ProfileManager extends AbstractManager
{
	/**
	 * This field is hidden by local variables of the same name in delete, so those progress
	 * dialogs are never stored here.
	 */
	private SGProgressBarDlg itsSGProgressBarDlg;
	
	/**
	 * Upper limit on profiles per project, checked in load and shown in its error message.
	 */
	public static int MAX_PROFILE_ALLOWED = 50000;
	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	@Autowired
	private SearchParamsModule searchParamsModule;

	
	/**
	 * Runs the folder check off the Swing thread and closes the progress dialog when done, which
	 * unblocks the modal showSGProgressBarDlg call that waits on it.
	 */
	private class VerifyFolderBeforeDeleteThread implements Runnable
	{
		SGProgressBarDlg			itsProgBar;
		DefaultMutableTreeNode		itsSelectedNode;
		String						itsMessage = "";
		
		public VerifyFolderBeforeDeleteThread(SGProgressBarDlg theProgBar,
			DefaultMutableTreeNode theSelectedNode)
		{
			itsProgBar = theProgBar;
			itsSelectedNode = theSelectedNode;
		}
		
		public void run()
		{
			// Returns an empty string when the folder must not be deleted; the caller reads it
			// only after the dialog has closed.
			itsMessage = checkBeforeDeleteFolderIfProfileIsRelated_New(itsSelectedNode);
			Utility.getGC();
			itsProgBar.dispose();
		}
		
		public String getMessage()
		{
			return itsMessage;
		}
	}
	
	/**
	 * Asks the user and then deletes the node on a worker thread, showing a modal progress dialog;
	 * returns -1 when the delete is refused, or otherwise the confirmation status.
	 */
	public int delete(DefaultMutableTreeNode theSelectedNode)
	{
		String		aMessage = "";
		
		if(theSelectedNode instanceof ProfileTreeNode)
		{
			
			int aSelectedNodeNumber = ((ProfileTreeNode) theSelectedNode).getProfileNumber();
			String aSelectedNodeName = ((ProfileTreeNode) theSelectedNode).getProfileName();
			
			 // A profile used by an MSn analysis may not be deleted; the user is told why and -1
			 // is returned without asking for confirmation.
			 boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aSelectedNodeNumber);
			
			if(isRelatedToOtherMSn)
			{
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aSelectedNodeName + 
					MSGBundle.getValue("PROFILE_DELETE_COND_2") + "\"MSn\".";
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			
			// A non-empty name means another node depends on this profile, and that node's name is
			// shown so the user knows what to delete first.
			String aRelatedNodeNameStr = getRelatedNodeNameStr(aSelectedNodeNumber);
			
			if(!aRelatedNodeNameStr.equals(""))
			{
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aSelectedNodeName +
					MSGBundle.getValue("PROFILE_DELETE_COND_2") + "\"" + aRelatedNodeNameStr.toString() + "\".\n" +
					MSGBundle.getValue("PROFILE_DELETE_COND_3") + "\"" + aRelatedNodeNameStr.toString() + "\"" +
					MSGBundle.getValue("PROFILE_DELETE_COND_4");
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			
			//This method will take care that the profile is not related to any child profile 
			String aCheckChildRelated = null;
			// Which check runs depends on the tree's current selection, not on the node passed in,
			// so a caller must pass the selected node; if neither branch matches,
			// aCheckChildRelated stays null.
			if (itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			{
				aCheckChildRelated = checkBeforeDeletingRelatedProfile((ProfileTreeNode) theSelectedNode);
			}
			else if (itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof  LCMSDataAnalysisTreeNode)
			{
				aCheckChildRelated = checkBeforeDeletingRelatedProfile((LCMSDataAnalysisTreeNode) theSelectedNode);
				
			}
				
			// An empty result from the child-relation check blocks the delete, so a non-empty
			// string here means no related child profile was found.
			if (aCheckChildRelated.equals("")){
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aSelectedNodeName +
				MSGBundle.getValue("DELETE_RELATEDCHILD_MESSAGE") ;
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			
			// Asked only after every dependency check has passed, so confirming with Yes always
			// starts the deletion.
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName +	
				MSGBundle.getValue("DELETE_MS_PROFILE_PART_2");
			int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
					JOptionPane.YES_NO_OPTION);
			
			if(aConfirmationStatus == JOptionPane.YES_OPTION)
			{
				SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, 
						"Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
				itsSGProgressBarDlg.hideStopButton(false);// To show Cancel button
				
				if (itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					SGDelProgressBarClass aResults = new SGDelProgressBarClass(itsSGProgressBarDlg,
							aSelectedNodeNumber, (ProfileTreeNode) theSelectedNode );
					Thread aSearched = new Thread(aResults);
					
					itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
					aSearched.start();
					// Returns only when the dialog is disposed, so the status bar and cursor reset
					// below wait until the worker finishes or the user stops it.
					itsSGProgressBarDlg.showSGProgressBarDlg();
					
					itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					
					// Options 1 and 2 are the progress dialog's stop or close outcomes; the worker
					// thread is then halted with Thread.stop, so the deletion can end part way
					// through.
					if(itsSGProgressBarDlg.getOption() == 2 || 
							itsSGProgressBarDlg.getOption() == 1 ){
						aSearched.stop();
						return aConfirmationStatus;
						
					}
				}
				else if (itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					SGDelProgressBarClassForLCMS aResults = new SGDelProgressBarClassForLCMS(itsSGProgressBarDlg,
							aSelectedNodeNumber, (LCMSDataAnalysisTreeNode) theSelectedNode );
					
					Thread aSearched = new Thread(aResults);
					
					itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
					aSearched.start();
					itsSGProgressBarDlg.showSGProgressBarDlg();
					
					itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					
					if(itsSGProgressBarDlg.getOption() == 2 || 
							itsSGProgressBarDlg.getOption() == 1 ){
						aSearched.stop();
						return aConfirmationStatus;
						
					}
				}
				
			}
			// Returns the JOptionPane status, YES_OPTION or NO_OPTION, while -1 marks a delete
			// that was refused.
			return aConfirmationStatus;
		}
		else if(theSelectedNode instanceof LCMSDataAnalysisTreeNode)
		{
			
			// A data analysis node tied to a TMT quantitation is refused before its number and
			// name are read.
			if(checkBeforeDeleteIfProfileIsRelatedToTMT(theSelectedNode)){
				return -1;
			}
			
			int aSelectedNodeNumber = ((LCMSDataAnalysisTreeNode) theSelectedNode).getProfileNumber();
			String aSelectedNodeName = ((LCMSDataAnalysisTreeNode) theSelectedNode).getLCMSDataAnalysisNodeName();
			
			 aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName +	
			MSGBundle.getValue("DELETE_MS_PROFILE_PART_2");
			
			int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
					JOptionPane.YES_NO_OPTION);
			
			if(aConfirmationStatus == JOptionPane.YES_OPTION)
			{
				
				SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, 
						"Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
				itsSGProgressBarDlg.hideStopButton(false);// To show Cancel button
			
				SGDelProgressBarClassForLCMS aResults = new SGDelProgressBarClassForLCMS(itsSGProgressBarDlg,
						aSelectedNodeNumber, (LCMSDataAnalysisTreeNode) theSelectedNode );
				
				Thread aSearched = new Thread(aResults);
				
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();
				
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
				if(itsSGProgressBarDlg.getOption() == 2 || 
						itsSGProgressBarDlg.getOption() == 1 ){
					aSearched.stop();
					return aConfirmationStatus;
					
				}
				
			}
			
			return aConfirmationStatus;
		}
		else if(theSelectedNode instanceof GalmetiaQuantitationTreeNode && (
				ServerInfo.isEE || ServerInfo.isTMT))
		{
               
               
               int aSelectedNodeNumber = ((GalmetiaQuantitationTreeNode) theSelectedNode).getGalmetiaQuantitationNodeNumber();
               String aSelectedNodeName = ((GalmetiaQuantitationTreeNode) theSelectedNode).getGalmetiaQuantitationNodeName();
               
              boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aSelectedNodeNumber);
               
               if(isRelatedToOtherMSn)
               {
                       aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aSelectedNodeName + 
                       "\"MSn\".";
                       JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			     return -1;
                }
               
               String aRelatedNodeNameStr = getRelatedNodeNameStr(aSelectedNodeNumber);
               
               if(!aRelatedNodeNameStr.equals(""))
               {
                       aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aSelectedNodeName +
                       aRelatedNodeNameStr.toString() + "\".\n" +
                       MSGBundle.getValue("PROFILE_DELETE_COND_3") + "\"" + aRelatedNodeNameStr.toString() + "\"" +
                       MSGBundle.getValue("PROFILE_DELETE_COND_4");
                       JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		     return -1;
               }
                      
                 // This confirmation text closes with a quote and a question mark of its own
                 // instead of using DELETE_MS_PROFILE_PART_2.
                 aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName + "\"" + "?";
                 
                  int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
                               JOptionPane.YES_NO_OPTION);
	
	               if(aConfirmationStatus == JOptionPane.YES_OPTION)
	               {
	
	                       SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, 
	                               "Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
	                       itsSGProgressBarDlg.hideStopButton(false);// To show Cancel button
	       		
	                       SGDelProgressBarClassForGalmetiaQuantitation aResults = new SGDelProgressBarClassForGalmetiaQuantitation(itsSGProgressBarDlg,
	                               aSelectedNodeNumber, (GalmetiaQuantitationTreeNode) theSelectedNode );
	       			
	                       Thread aSearched = new Thread(aResults);
	       			
	                       itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
	                       aSearched.start();
	                       itsSGProgressBarDlg.showSGProgressBarDlg();
	       			
	                       itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
	                       itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	       			
	                       if(itsSGProgressBarDlg.getOption() == 2 || 
	                               itsSGProgressBarDlg.getOption() == 1 ){
	                       aSearched.stop();
	                       return aConfirmationStatus;
	       				
	               		}
	       			
	                }
	       		
	       		return aConfirmationStatus;
               
       }

		
		else
		{
			// Any other node type is treated as a folder whose contents must be checked before
			// deletion.
			String aSelectedNodeName = "";
			
			if(theSelectedNode instanceof ProfileTreeNode)
			{
				aSelectedNodeName = ((ProfileTreeNode) theSelectedNode).getProfileName();
				
				aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName +	
					MSGBundle.getValue("DELETE_MS_PROFILE_PART_2");
			}	
			else
			{	
				// The folder check runs on its own thread behind a modal dialog that cannot be
				// stopped, so its message is always complete when read below.
				SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, 
					MenuBundle.getValue("VERIFY"));
				aProgBar.disableStopOrCloseButton();
				VerifyFolderBeforeDeleteThread aResult = new VerifyFolderBeforeDeleteThread(aProgBar,
					theSelectedNode);
				
				Thread aSearched = new Thread(aResult);
				
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VERIFY"));
				aSearched.start();
				aProgBar.showSGProgressBarDlg();
				
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				
				aMessage = aResult.getMessage();
			
				// An empty message from the folder check means the delete is refused, and -1 is
				// returned without a prompt.
				if(aMessage.equals(""))
				{
					return -1;
				}
			}
			
			int aConfirmationStatus = JOptionPane.YES_OPTION;

			// When the folder holds only unrelated profiles, the delete goes ahead without a
			// second confirmation.
			if(!aMessage.equals(MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE")))
			{
				aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION);
			}
			
			if(aConfirmationStatus == JOptionPane.YES_OPTION)
			{

				SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, 
						"Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
				itsSGProgressBarDlg.hideStopButton(false);// To show Cancel button

				SGDelFolderProgressBarClass aResults = new SGDelFolderProgressBarClass(itsSGProgressBarDlg,
						theSelectedNode);
				Thread aSearched = new Thread(aResults);
					
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();
				
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
				// Setting the status to 1 (NO_OPTION) reports to the caller that a profile node in
				// the folder was kept rather than deleted.
				if(aResults.isProfileNodeTObeDeleted())
				{
					aConfirmationStatus = 1;
				}
				
				if(itsSGProgressBarDlg.getOption() == 2 || 
						itsSGProgressBarDlg.getOption() == 1 ){
					aSearched.stop();
					return aConfirmationStatus;
					
				}
				
			}

			return aConfirmationStatus;
		}
	}
	
	public void deleteSeq(SequenceTreeNode theSelectedNode)
	{
		int aSelectedNodeNumber = theSelectedNode.getSequenceNumber();
		
		String aMessage = "";
		
		aMessage = MSGBundle.getValue("DELETE_CONFIRM");
			
		int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
				JOptionPane.YES_NO_OPTION);
		
		if(aConfirmationStatus == JOptionPane.YES_OPTION)
		{
			try
			{
				// The count is read before the node is removed from the tree; the database rows
				// and search results are deleted only when it is above zero.
				int aTotalSeq = msProfileInfoModule.getTotalSequenceNumber();
				
				// The tree node and its open frame are removed before the database delete, so an
				// SQLException leaves the tree and the database out of step.
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedNode.getSequenceName());
				
				if(aTotalSeq > 0)
				{
					msProfileInfoModule.deleteSeq(theSelectedNode.getSequenceName());

					deleteSearchResults(aSelectedNodeNumber, true);
				}
					
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void deleteStructure(StructureTreeNode theSelectedNode)
	{
		int aSelectedNodeNumber = theSelectedNode.getStructureNumber();
		
		String aMessage = "";
		
		aMessage = MSGBundle.getValue("DELETE_CONFIRM_STRU");
			
		int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
				JOptionPane.YES_NO_OPTION);
		
		if(aConfirmationStatus == JOptionPane.YES_OPTION)
		{
			try
			{
				// As with sequences, the structure count is read first, and the rows and search
				// results are deleted only when structures exist.
				int aTotalStruc = msProfileInfoModule.getTotalStructureNumber();
				
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedNode.getStructureName());
				
				if(aTotalStruc > 0)
				{
					msProfileInfoModule.deleteStructure(theSelectedNode.getStructureName(),
							theSelectedNode.getStructureNumber());

					deleteSearchResults(aSelectedNodeNumber, true);
				}
					
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public int deleteGlycoPeptide(GlycopeptideTreeNode theSelectedGPNode, int theGlycoPeptideProfileType)
	{
		int aSelectedGPNodeNumber = theSelectedGPNode.getGlycopeptideNumber();
		String aSelectedGPNodeName = theSelectedGPNode.getGlycopeptideName();
		
		String aMessage = "";
		
		aMessage = MSGBundle.getValue("GLYCOPEPTIDE_DELETE_CONFIRM");
			
		int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
				JOptionPane.YES_NO_OPTION);
		
		if(aConfirmationStatus == JOptionPane.YES_OPTION)
		{
			try
			{
				// The parent profile number must be read before the glycopeptide rows are deleted,
				// because the lookup depends on them.
				int aMaxNo = msProfileInfoModule.getMaxGlycopeptideNodeNo(theGlycoPeptideProfileType);
				
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedGPNode.getGlycopeptideName());
				
				if(aMaxNo > 0)
				{
					int aParentNo = ManagerFactory.getGlycopeptideManager().getParentNodeProfileNo(aSelectedGPNodeNumber);
					
					msProfileInfoModule.deleteGlycoPeptideNode(aSelectedGPNodeNumber, aSelectedGPNodeName,
							theGlycoPeptideProfileType);
					
					searchParamsModule.deleteGlycoPeptideNode(aSelectedGPNodeNumber, aSelectedGPNodeName,
							theGlycoPeptideProfileType);
					ManagerFactory.getGlycopeptideManager().deleteGlyPepSearchResults(aSelectedGPNodeNumber);
					
					// The shared PeptideN.xml file in the database folder is removed only after
					// the last glycopeptide of parent N is gone; for a parent of 7 this is
					// Peptide7.xml.
					boolean isParentExist = ManagerFactory.getGlycopeptideManager().isParentProfileNoExist(aParentNo);
					
					if(!isParentExist)
					{
						File aPeptideFileObj = new File(ManagerFactory.getProjectManager().getProjectInfo().getDatabasePath() 
								+ System.getProperty("file.separator") + "Peptide" + aParentNo + ".xml" );
						
						if(aPeptideFileObj.exists())
						{
							try
							{
								aPeptideFileObj.delete();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
					
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return aConfirmationStatus;
	}

	public void deleteAll()
	{
		
	}
	
	public void export()
	{
		
	}
	
	public void load()
	{
		// Loading is refused once the project holds MAX_PROFILE_ALLOWED profiles (50000); the
		// argument 1 is the count about to be added.
		if(checkProfileLoaded(1))
		{
			JOptionPane.showMessageDialog(itsTopFrame, "In a project, you can load up to "+MAX_PROFILE_ALLOWED+" profiles. You have reached this limit.", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		loadMultipleFiles(null);
	}
	
}
