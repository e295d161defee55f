package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager {

	private TopFrame itsTopFrame;

	private String itsLastVisitedDir = "";

	private String itsDefaultPath;

	private ProfileModule itsProfileModule;
	
	private SGProgressBarDlg itsSGProgressBarDlg;

	/**
	 * null means no sample is selected.
	 */
	private Integer itsSelSampleNo = null;
	
	private boolean itsIsSampleDlgCancel = false;
	
	private List itsAlreadyExistProfileList = null;
	
	private String itsWiffFileName;
	
	private int itsSelScanSize = 0;

	private int itsLoadType = 1;
	
	private File itsMultipleFileArray[] = null;
	
	private List itsMSGLogFileList = new ArrayList();
	
	private Map itsFileErrorSheetMap = new LinkedHashMap();
	
	private Map itsErrorSheetNameMap = new LinkedHashMap();
	
	private List itsSelScanFilePathList = new ArrayList();
	
	private List itsAlreadyLoadedScanNoList = new ArrayList();
	
	private Map itsAlreadyLoadedScanNoListMap = new HashMap();
	
	private String itsFolderLocation = "";
	
	private List itsSelSampleNoList = null;
	
	private String itsSelFileName = "";
	
	private List itsWiffErrorFileList;
	private List itsFileNameNotAllowedList;
	
	/**
	 * Upper bound meant for the number of concurrent worker threads counted in itsThreadCount.
	 */
	private final int MAX_THREAD_COUNT = 10;
	
	/**
	 * Marked volatile so counter updates made on worker threads are seen by other threads.
	 */
	private volatile int itsThreadCount = 0;

	private boolean itsIsGlycoPeptideCase = false;
	
	/**
	 * -1 means no glyco-peptide profile number has been set.
	 */
	private int itsGlycoPeptideProfileNo = -1;
	/**
	 * Starts at 2 for each new manager.
	 */
	private int itsAddedInDB = 2;
	boolean isOpen = false;
	private boolean itsBrukerFileParsingException = false;

	boolean itsIsXlsFileSelForGlycoPeptide = false;
	Map itsXLSProfileMap;

	private double itsRelIntensity = 0;	
	private String itsActualFidFileName = "";
	private Vector itsProfileRowsVector = new Vector();
	private List<String> itsFormatPrecursorIonInfo;
	private List<String> itsFormatProductIonInfo;
	private List<Integer> itsRelatedProfileNumberList;
	private Set<Integer> itsRelatedProfileNumberSet;
	public boolean isToUseCompassxportForBrukerFiles = false;
	/**
	 * This value is shared across all instances, and any code can change it.
	 */
	public static boolean isFileMbyZDataIsSorted = true;
	private boolean itsIsRelIntensityPercentCheck;
	private String itsIntensityOperator = ">=";
	/**
	 * This value is public and static, so a change applies to every ProfileManager instance.
	 */
	public static int MAX_PROFILE_ALLOWED = 50000;

	/**
	 * @param theTopFrame
	 * @param theDefaultPath
	 * @param theOpenPrjPrgBar
	 */
	public ProfileManager(TopFrame theTopFrame, String theDefaultPath, boolean theOpenPrjPrgBar) {
		super(theTopFrame);
		itsTopFrame = theTopFrame;
		itsDefaultPath = theDefaultPath;
		// The last visited directory starts at the default path until a folder is picked.
		itsLastVisitedDir = itsDefaultPath;

		// Several methods cast this field to MSProfileModule, so it must stay that type.
		itsProfileModule = new MSProfileModule(itsTopFrame);
	}
	
	@Override
	public void clearResults() {


	}

	@Override
	public void delete() {

	}
	/** Gets all the related nodes of a profile and returns them as a string.
	 * @param theSelectedNodeNumber: The profile whose related nodes are to be found.
	 * @return   aRelatedProfileNameStr: the names of all related nodes.
	 */
	private String getRelatedNodeNameStr(int theSelectedNodeNumber){		
		/* if the selected profile has another related profile(s). */				
		List aProfileNoList = itsProfileModule.getRelatedProfileDetailsList(theSelectedNodeNumber);				
		String aProfileNameList = "";
		String aRelatedProfileNameStr = "";
		if(aProfileNoList.size() > 0)
		{
			// A non-empty result here means the profile is referenced elsewhere, and delete() will
			// refuse to remove it.
			aProfileNameList = itsProfileModule.getRelatedProfileDetailsList(theSelectedNodeNumber).toString();
			// The list's toString gives a bracketed form such as "[A, B]"; cutting the first and
			// last characters leaves "A, B" for the message.
			aRelatedProfileNameStr = aProfileNameList.substring(1, aProfileNameList.length()-1);
		}
		// Quantitation nodes count as related only in EE or TMT builds. Other builds report just
		// the profile-detail names.
		if(ServerInfo.isEE || ServerInfo.isTMT) {
			List aListOfQuantitationNodesList = ((MSProfileModule)itsProfileModule).getQuantitationRelatedNodeNoList(theSelectedNodeNumber);
			Iterator aIterator = aListOfQuantitationNodesList.iterator();
			while (aIterator.hasNext()) {
				int aPrfileNo = (Integer)aIterator.next();
				// The first appended name gets a leading space and later ones get ", ". So two
				// quantitation names with no earlier names give " Q1, Q2".
				if(aRelatedProfileNameStr.isEmpty()) {
					aRelatedProfileNameStr += " " + ((MSProfileModule)itsProfileModule).getProfileName(aPrfileNo);
				}
				else {
					aRelatedProfileNameStr += ", " + ((MSProfileModule)itsProfileModule).getProfileName(aPrfileNo);
				}
			}
			return aRelatedProfileNameStr;
		}
		return aRelatedProfileNameStr;
	}
	/**
	 * @param theFileName
	 * @return
	 */
	private List getAlreadyLoadedScanNoList(String theFileName, int theFileType){
		List aAlreadySelectedScanNoList = new ArrayList();
		try {
			// Any failure is printed and an empty list is returned, so callers cannot tell an
			// error from "nothing loaded".
			aAlreadySelectedScanNoList = itsProfileModule.getAlreadyLoadedScanNoinList(theFileName, theFileType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aAlreadySelectedScanNoList;
	}
	
	/**
	 * Deletes the selected node after checking its related profiles and asking the user to confirm.
	 * @param theSelectedNode
	 * @return the confirmation status, or -1 when the node may not be deleted
	 */
	public int delete(DefaultMutableTreeNode theSelectedNode) {
		
		String aMessage = "";

		if(theSelectedNode instanceof ProfileTreeNode){

			int aSelectedNodeNumber = ((ProfileTreeNode)theSelectedNode).getProfileNumber();
			
			String aSelectedNodeName = ((ProfileTreeNode)theSelectedNode).getProfileName();
			
			// MSn check
			boolean isRelatedToOtherMSn = itsTopFrame.getGalmetiaModule().isProfileAssociatedInMSn(aSelectedNodeNumber);
			// A profile used in MSn cannot be deleted. The user is told why and -1 is returned
			// before any other check.
			if(isRelatedToOtherMSn){
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aSelectedNodeName + MSGBundle.getValue("PROFILE_DELETE_COND_2") + "\"MSn\".";
				JOptionPane.showMessageDialog(itsTopFrame,aMessage,PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			String aRelatedNodeNameStr = getRelatedNodeNameStr(aSelectedNodeNumber);
			
			/*if the selected profile has another related profile(s).*/
			if(!aRelatedNodeNameStr.equals("")){
				aMessage =	MSGBundle.getValue("PROFILE_DELETE_COND_1")+
				aSelectedNodeName+
				MSGBundle.getValue("PROFILE_DELETE_COND_2")+
				"\""+aRelatedNodeNameStr.toString()+"\".\n" +
				MSGBundle.getValue("PROFILE_DELETE_COND_3")+
				"\""+aRelatedNodeNameStr.toString()+"\""+
				MSGBundle.getValue("PROFILE_DELETE_COND_4");		
				JOptionPane.showMessageDialog(itsTopFrame,aMessage,PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				return -1;
			}			
			{
				// Only a result of "" blocks the deletion here, with the related-children message.
				// Any other value lets it continue to confirmation.
				String aCheckChildRelated = null;
				// This choice follows the tree's current selection, not the type of the argument,
				// so both are expected to refer to the same node.
				if(itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
					aCheckChildRelated = checkBeforeDeletingRelatedProfile((ProfileTreeNode)theSelectedNode);
				else if(itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
					aCheckChildRelated = checkBeforeDeletingRelatedProfile((LCMSDataAnalysisTreeNode)theSelectedNode);
				}
				/*if the selected profile has any related children profiles.*/
				if(aCheckChildRelated.equals("")){
					aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1")+ aSelectedNodeName +
								MSGBundle.getValue("DELETE_RELATEDCHILD_MESSAGE");					
					JOptionPane.showMessageDialog(itsTopFrame,aMessage,PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return -1;
				}
				
				/*if the selected profile does not have any related profiles.*/								
				aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName
							+ MSGBundle.getValue("DELETE_MS_PROFILE_PART_2");
				
				int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
				if (aConfirmationStatus == JOptionPane.YES_OPTION) {				

					SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
					itsSGProgressBarDlg.hideStopButton(false);
					
					if(itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
						SGDelProgressBarClass aResults = new SGDelProgressBarClass(itsSGProgressBarDlg, aSelectedNodeNumber, (ProfileTreeNode) theSelectedNode);
						
						Thread aSearched = new Thread(aResults);
						itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
						aSearched.start(); 
						
						// The status bar and cursor are reset only after this dialog call returns.
						itsSGProgressBarDlg.showSGProgressBarDlg();
						itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						
						if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION
								|| itsSGProgressBarDlg.getOption()  == JOptionPane.CLOSED_OPTION) {
							// If the user cancels or closes the progress dialog, the worker thread
							// is stopped. The yes status is still returned.
							aSearched.stop();
							return aConfirmationStatus;
						}
					}
					else if(itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
						SGDelProgressBarClassForLCMS aResults = new SGDelProgressBarClassForLCMS(itsSGProgressBarDlg, aSelectedNodeNumber, (LCMSDataAnalysisTreeNode) theSelectedNode);
						
						Thread aSearched = new Thread(aResults);
						itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
						aSearched.start(); 
					
						itsSGProgressBarDlg.showSGProgressBarDlg();
						itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						
						if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION
								|| itsSGProgressBarDlg.getOption()  == JOptionPane.CLOSED_OPTION) {
							aSearched.stop();
							return aConfirmationStatus;
						}
					}
				}
				return aConfirmationStatus;
			}
		} else if(theSelectedNode instanceof LCMSDataAnalysisTreeNode) {
			/* if the selected profile has related profile tmt */
			if(checkBeforeDeleteIfProfileIsRelatedToTMT(theSelectedNode)) {
				return -1;
			}
			int aSelectedNodeNumber = ((LCMSDataAnalysisTreeNode)theSelectedNode).getProfileNumber();
			String aSelectedNodeName = ((LCMSDataAnalysisTreeNode)theSelectedNode).getLCMSDataAnalysisNodeName();
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName
			+ MSGBundle.getValue("DELETE_MS_PROFILE_PART_2");
			int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
			if (aConfirmationStatus == JOptionPane.YES_OPTION) {
				SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
				itsSGProgressBarDlg.hideStopButton(false);
				
				SGDelProgressBarClassForLCMS aResults = new SGDelProgressBarClassForLCMS(itsSGProgressBarDlg, aSelectedNodeNumber, (LCMSDataAnalysisTreeNode) theSelectedNode);
				
				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
				aSearched.start(); 
			
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
				if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION
						|| itsSGProgressBarDlg.getOption()  == JOptionPane.CLOSED_OPTION) {
					aSearched.stop();
					return aConfirmationStatus;
				}
			}
			return aConfirmationStatus;
		} 
		else if (theSelectedNode instanceof GalmetiaQuantitationTreeNode && (ServerInfo.isEE || ServerInfo.isTMT) ) {
			int aSelectedNodeNumber = ((GalmetiaQuantitationTreeNode)theSelectedNode).getGalmetiaQuantitationNodeNumber();
			String aSelectedNodeName = ((GalmetiaQuantitationTreeNode)theSelectedNode).getGalmetiaQuantitationNodeName();
			boolean isRelatedToOtherMSn = itsTopFrame.getGalmetiaModule().isProfileAssociatedInMSn(aSelectedNodeNumber);
			int aConfirmationStatus = 0;
			if(isRelatedToOtherMSn) {
				// This message leaves out PROFILE_DELETE_COND_2, unlike the profile branch.
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aSelectedNodeName + "\"MSn\".";
				JOptionPane.showMessageDialog(itsTopFrame,aMessage,PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			
			String aRelatedNodeNameStr = getRelatedNodeNameStr(aSelectedNodeNumber);
			/*if the selected profile has another related profile(s).*/
			if(!aRelatedNodeNameStr.equals("")) {
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1")+
				aSelectedNodeName+
				aRelatedNodeNameStr.toString()+"\".\n" +
				MSGBundle.getValue("PROFILE_DELETE_COND_3")+
				"\""+aRelatedNodeNameStr.toString()+"\""+
				MSGBundle.getValue("PROFILE_DELETE_COND_4");		
				JOptionPane.showMessageDialog(itsTopFrame,aMessage,PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			// The quoted name is closed with "\"?" here, not with DELETE_MS_PROFILE_PART_2.
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName + "\"" + "?";
			aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
			if (aConfirmationStatus == JOptionPane.YES_OPTION) {
				SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
				
				itsSGProgressBarDlg.hideStopButton(false);
				
				SGDelProgressBarClassForGalmetiaQuantitation aResults = new SGDelProgressBarClassForGalmetiaQuantitation(itsSGProgressBarDlg, 
																											aSelectedNodeNumber, 
																											(GalmetiaQuantitationTreeNode) theSelectedNode);
				
				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
				aSearched.start(); 
			
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
				if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION
						|| itsSGProgressBarDlg.getOption()  == JOptionPane.CLOSED_OPTION) {
					aSearched.stop();
					return aConfirmationStatus;
				}
			}
			return aConfirmationStatus;
		}
		else {
			String aSelectedNodeName = "";
			if (theSelectedNode instanceof ProfileTreeNode) {
				aSelectedNodeName = ((ProfileTreeNode)theSelectedNode).getProfileName();
				aMessage = MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSelectedNodeName
				+ MSGBundle.getValue("DELETE_MS_PROFILE_PART_2");
			} else {
				// Folder verification runs on its own thread behind a dialog with no stop or close
				// button, so it always runs to completion.
				SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue("VERIFY"));
				aProgBar.disableStopOrCloseButton();
				VerifyFolderBeforeDeleteThread aResult = new VerifyFolderBeforeDeleteThread(aProgBar,theSelectedNode);

				Thread aSearched = new Thread(aResult);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VERIFY"));
				aSearched.start();
				aProgBar.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				// The message is read only after the progress dialog returns, and the verify
				// worker disposes that dialog when it finishes.
				aMessage = aResult.getMessage();
				// An empty verification message stops the deletion with -1, and no confirmation is
				// shown.
				if(aMessage.equals(""))
					return -1;
			}
			// 0 has the same value as JOptionPane.YES_OPTION, so this default counts as a yes
			// unless a dialog replaces it.
			int aConfirmationStatus = 0;
			
			// When the verification message equals DELETE_UNRELATED_MS_PROFILE, no dialog is
			// shown. The status then stays 0, which is JOptionPane.YES_OPTION, so the folder
			// deletion below runs without asking.
			if(!aMessage.equals(MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE")))
				aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);

			if (aConfirmationStatus == JOptionPane.YES_OPTION) {
				SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Deleting Profile", MenuBundle.getValue("DELETING_PROFILE"));
				itsSGProgressBarDlg.hideStopButton(false);
				
				SGDelFolderProgressBarClass aResults = new SGDelFolderProgressBarClass(itsSGProgressBarDlg,theSelectedNode);

				Thread aSearched = new Thread(aResults); 
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("DELETING_PROFILE"));
				aSearched.start(); 
			
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
				// When the worker reports this flag, the returned status becomes 1 instead of the
				// yes value 0. Callers can use this to tell the two outcomes apart.
				if(aResults.isProfileNodeTObeDeleted()){
					aConfirmationStatus = 1;
				}

				if (itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION
						|| itsSGProgressBarDlg.getOption()  == JOptionPane.CLOSED_OPTION) {
					aSearched.stop();
					return aConfirmationStatus;
				}
			}
			return aConfirmationStatus;
		}		
	}

	/** Performs deletion in the SEQ folder.
	 * @param theSelectedNode
	 */
	public void deleteSeq(SequenceTreeNode theSelectedNode) {
		
		int aSelectedNodeNumber = theSelectedNode.getSequenceNumber();	
		 String aMessage = MSGBundle.getValue("DELETE_CONFIRM");
		 int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
		 
		 if (aConfirmationStatus == JOptionPane.YES_OPTION) {
			   try {
				   // The total is read before the tree changes. Database rows are deleted only
				   // when it is positive.
				   int aTotalSeq = itsProfileModule.getTotalSequenceNumber();
				   // The node is removed from the tree and its frame closed before the database
				   // calls. If those calls throw SQLException, the tree already lacks the node,
				   // and the error is only printed.
				   itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				   itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedNode.getSequenceName());
				   if(aTotalSeq>0){
							((MSProfileModule)itsProfileModule).deleteSeq(theSelectedNode.getSequenceName());
							((MSProfileModule)itsProfileModule).deleteSearchResults(aSelectedNodeNumber);
				   }
			   }catch(SQLException e){
				   e.printStackTrace();
			   }
				
		   }
	 }
	
	/**
	 * Verifies the selected folder before deletion and keeps the resulting message.
	 */
	private class VerifyFolderBeforeDeleteThread implements Runnable {
		
		SGProgressBarDlg itsProgBar;
		DefaultMutableTreeNode itsSelectedNode;
		
		String itsMessage = "";

		public VerifyFolderBeforeDeleteThread(SGProgressBarDlg theProgBar,DefaultMutableTreeNode theSelectedNode) {
			itsProgBar = theProgBar;
			itsSelectedNode = theSelectedNode;
		}

		public void run() {
			// The verify result is kept as a message string. delete() uses its value to decide
			// whether to ask, skip the dialog, or abort.
			itsMessage = checkBeforeDeleteFolderIfProfileIsRelated_New(itsSelectedNode);
			
			// The dialog is disposed last, after the message is stored. This ensures the waiting
			// caller sees the final message.
			Utility.getGC();
			itsProgBar.dispose();

		}

		public String getMessage() {
			return itsMessage;
		}
	}

}
