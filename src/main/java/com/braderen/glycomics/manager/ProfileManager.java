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
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.control.Parser;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.gui.AgilentCEFSpecifyRangeDlg;
import com.braderen.glycomics.gui.LoadAgilentCEFScanDialog;
import com.braderen.glycomics.gui.LoadLCSProfilesDialog;
import com.braderen.glycomics.gui.LoadProfilesDialog;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.glycomics.gui.LoadThermoRAWScanDialog;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.data.FileBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooserProfile;
import javax.swing.JFileChooser;
import javax.swing.tree.TreePath;
import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.Sample;
import com.braderen.glycomics.gui.LoadCycleExpDlg;
import com.braderen.glycomics.gui.WiffSpectrumDialog;
import javax.swing.JTree;
import com.braderen.glycomics.control.FidPeakListParser;
import com.braderen.glycomics.control.MZXMLFileParser;
import com.braderen.glycomics.data.ScanData;
import com.braderen.toolkit300.utility.Debug;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import com.braderen.glycomics.control.XlsFileReader;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.gui.XlsProfileChooser;
import com.braderen.glycomics.control.MZDataFileParser;
import java.util.TreeSet;
import com.braderen.glycomics.control.AgilentCEFFileParser;
import com.braderen.glycomics.data.AgilentCEFSpecifyRangeParams;
import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.utility.ParseWiffFile;
import java.util.TreeMap;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.glycomics.control.WatersRawFileHeaderParser;
import java.io.BufferedWriter;
import java.io.FileWriter;
import com.braderen.glycomics.control.WatersRawFileMZIntensityParser;
import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.data.WatersRawSpecifyRangeParams;
import com.braderen.glycomics.gui.LoadLcdScanDialog;
import com.braderen.glycomics.gui.LoadWatersRawFileScanDialog;
import com.braderen.glycomics.gui.WatersRawSpecifyRangeDlg;
import com.braderen.glycomics.utility.LoadLcdFileUtil;
import com.braderen.glycomics.utility.LoadWaterRawFileUtil;
import com.braderen.glycomics.control.MZMLParser;
import com.braderen.glycomics.gui.LoadMZMLScanDialog;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import java.sql.ResultSet;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import java.sql.PreparedStatement;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.ms.lcms.data.Scan;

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




    //------------------------------------------------------------------------------------------------------------------

    /**
     * Deletes a structure and its corresponding search results, if any
     * @param theSelectedNode the selected node
     */
    public void deleteStructure(StructureTreeNode theSelectedNode)
    {
        int aSelectedNodeNumber = theSelectedNode.getStructureNumber();

        String aMessage = MSGBundle.getValue("DELETE_CONFIRM_STRU");
        int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
            JOptionPane.YES_NO_OPTION);

        if (aConfirmationStatus == JOptionPane.YES_OPTION)
        {
            try
            {
                // The count is read before the tree node and frame go away; the database rows are
                // deleted only when it is positive, while the node and frame are removed either
                // way.
                int aTotalStruc = itsProfileModule.getTotalStructureNumber();

                // remove the selected node
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();

                // close the frame of the selected node
                itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedNode.getStructureName());

                if (aTotalStruc > 0)
                {
                    ((MSProfileModule)itsProfileModule).
                        deleteStructure(theSelectedNode.getStructureName(), theSelectedNode.getStructureNumber());

                    // delete associated search results
                    ((MSProfileModule)itsProfileModule).deleteSearchResults(aSelectedNodeNumber);
                }
            }
            catch (SQLException e)
            {
                // The failure is only printed; the tree node and frame may already be gone while
                // the database rows remain.
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes a glycopeptide and its corresponding search results, if any
     * @param theSelectedGPNode the selected node
     * @param theGlycoPeptideProfileType the glycopeptide profile type
     * @return the user's confirmation status
     */
    public int deleteGlycoPeptide(GlycopeptideTreeNode theSelectedGPNode, int theGlycoPeptideProfileType)
    {
        int aSelectedGPNodeNumber = theSelectedGPNode.getGlycopeptideNumber();
        String aSelectedGPNodeName = theSelectedGPNode.getGlycopeptideName();

        String aMessage = MSGBundle.getValue("GLYCOPEPTIDE_DELETE_CONFIRM");
        int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
            JOptionPane.YES_NO_OPTION);

        if (aConfirmationStatus == JOptionPane.YES_OPTION)
        {
            try
            {
                // Read before the node is removed; when it is not positive only the tree node and
                // frame are dropped and no database or file cleanup runs.
                int aMaxNo = itsProfileModule.getMaxGlycopeptideNodeNo(theGlycoPeptideProfileType);

                // remove the selected node
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();

                // close the frame of the selected node
                itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedGPNode.getGlycopeptideName());

                if (aMaxNo > 0)
                {
                    // The parent number must be fetched before the glycopeptide row is deleted,
                    // since the lookup goes through that row's number.
                    int aParentNo = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                                               .getParentNodeProfileNo(aSelectedGPNodeNumber);
                    ((MSProfileModule)itsProfileModule).deleteGlycoPeptideNode(
                                                            aSelectedGPNodeNumber, aSelectedGPNodeName, theGlycoPeptideProfileType);

                    // delete associated search results
                    itsTopFrame.getGlycoPeptideManager().deleteGlyPepSearchResults(aSelectedGPNodeNumber);

                    // when the parent profile node is no longer needed, delete parent node XML file respectively
                    boolean isParentExist = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                                                       .isParentProfileNoExist(aParentNo);
                    if(!isParentExist)
                    {
                        // For parent 7 the file is the database path plus the separator plus
                        // "Peptide7.xml".
                        File aPeptideFileObj = new File(itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath()
                            + System.getProperty("file.separator") + "Peptide" + aParentNo + ".xml");
                        if(aPeptideFileObj.exists())
                        {
                            try
                            {
                                // The boolean result is ignored, so a file that cannot be deleted
                                // is left in place without notice.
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
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
        // Callers get the dialog result even when the deletion fails with an SQLException, which
        // is only printed.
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
        // checks the maximum limit of profiles loaded per project
        if(checkProfileLoaded(1))
        {
            JOptionPane.showMessageDialog(itsTopFrame, "In a project, "
                + "you can load up to " + MAX_PROFILE_ALLOWED + " profiles. You have reached this limit.",
                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // A null argument is handed straight to loadMultipleFiles.
        loadMultipleFiles(null);
    }


    
    public boolean loadMultipleFiles(File theDefaultPath)
    {
        // This static flag is reset to true at the start of every load, because a previous load
        // may have cleared it.
        isFileMbyZDataIsSorted = true;
        
        DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        
        // The node selected in the project tree decides whether the files become glycopeptide
        // data, stored under that node's number, or ordinary profiles. The glycopeptide number is
        // -1 when the node is not a glycopeptide.
        if(aSelectedNode instanceof GlycopeptideTreeNode) 
        {
            itsIsGlycoPeptideCase = true;
            itsGlycoPeptideProfileNo = ((GlycopeptideTreeNode)aSelectedNode).getGlycopeptideNumber();
        }
        else
        {
            itsIsGlycoPeptideCase = false;
            itsGlycoPeptideProfileNo = -1;
        }  
        
        // All per-load collections are recreated here, so messages and errors from an earlier call
        // are never reported again.
        itsFileNameNotAllowedList = new ArrayList();
        itsMSGLogFileList = new ArrayList();
        itsFileErrorSheetMap = new LinkedHashMap();
        itsErrorSheetNameMap = new LinkedHashMap();
        itsSelScanFilePathList = new ArrayList();
        itsAlreadyLoadedScanNoList = new ArrayList();
        itsAlreadyLoadedScanNoListMap = new HashMap();
        itsActualFidFileName = "";     
		// These hold the results of the Waters RAW (14) and Shimadzu lcd (15) dialogs. They stay
		// null for every other format, so they may only be read inside branches guarded by those
		// format numbers.
		ArrayList<ArrayList> aLoadedProfileNoList = null;
		ArrayList<ArrayList> aMaxTICList = null;
		ArrayList<ArrayList> aMaxBPIList = null;
		List aToBeAddedInTreeProfileNoListsList = null;
		Map functionNameNotLoadedScanNoMapForWaters = null;
		Map eventNameNotLoadedScanNoMapForLcd = null;
        boolean aIsError = false; 
        // A null path means the user picks files interactively. A non-null path loads exactly that
        // one file without showing the chooser.
        isOpen = ((theDefaultPath == null) ? true : false);   
        File aDefaultPath = null;

        if(isOpen)
        {
            // A missing last directory falls back to the default path, and the folder is created,
            // so the chooser always opens on an existing directory.
            if(itsLastVisitedDir == null)
            {
                itsLastVisitedDir = itsDefaultPath;
            }
            aDefaultPath = new File(itsLastVisitedDir);
            if(!aDefaultPath.exists())
            {
                aDefaultPath.mkdirs();
            } 
        }
        PFileChooserProfile fileChooser = null;
        String aTypeOfFile = "";
        boolean aCondition = true;
        
        if(isOpen)
        {
            fileChooser = itsTopFrame.createMSProfileFileChooserForProfile(itsLastVisitedDir, true);
            aCondition = fileChooser.showOpenDialog(itsTopFrame)== JFileChooser.APPROVE_OPTION;
            setRelIntensity(fileChooser.getRelIntensityFieldValue());            
            setRelIntensityPercentCheck(fileChooser.getRelIntensityPercentFieldValue());
            
            // When the value is given as a percentage, the operator is always ">=". The chooser's
            // own operator is used only for absolute values.
            if(!itsIsRelIntensityPercentCheck)
            {
                itsIntensityOperator = fileChooser.getRelIntensityOperator();
            }
            else
            {
                itsIntensityOperator = ">=";
            }            
            
            aTypeOfFile = (fileChooser.getFileFilter()).getDescription();
        }
        else
        {
            aDefaultPath = theDefaultPath;
            // With no chooser, the format is taken from the lowercased file name, not from a
            // filter description. The uppercase mzXML and mzData checks below therefore never
            // match this path, but their lowercase forms do.
            aTypeOfFile = (theDefaultPath.getName()).toLowerCase();   
        }
        int aFileFormat = -1;
        long aStart = 0;
        if(aCondition )
        {
            if(fileChooser != null)
            {
                // The chosen filter and directory are remembered statically and written to a data
                // file, so the next chooser opens in the same place.
                TopFrame.ProfileFileFilter = (PCustomFileFilter)fileChooser.getFileFilter();
                TopFrame.ProfileSelectedFile = fileChooser.getCurrentDirectory().getAbsolutePath();                

                // saves the last visited path of Profile
                ObjectSaverClass aObjectSaver = new ObjectSaverClass(); 
                String aDataFile = System.getProperty("user.dir") + System.getProperty("file.separator") + 
                    FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + 
                    FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE");        
                aObjectSaver.writeObjectToFile(TopFrame.ProfileSelectedFile, aDataFile);
            }  
            
            if(isOpen)
            {
                // The yep, fid and baf filters take a single file, so only getSelectedFile is read
                // for them. Every other filter reads the whole multi-selection array.
                if((aTypeOfFile.indexOf("yep") == -1) && (aTypeOfFile.indexOf("fid") == -1) && (aTypeOfFile.indexOf("baf") == -1))
                {
                    itsMultipleFileArray = fileChooser.getSelectedFiles();
                }
                else
                {
                    itsMultipleFileArray = new File[1];
                    itsMultipleFileArray[0] = fileChooser.getSelectedFile(); 
                }   
            }
            else
            {
                itsMultipleFileArray = new File[1];
                itsMultipleFileArray[0] = aDefaultPath;                
            }           
            
            // maximum number of profiles in a project
            if(isOpen)      
            {            
                // The total across the project may not exceed MAX_PROFILE_ALLOWED. The message
                // shows how many slots remain, for example 50000 - 49998 = 2.
                if(checkProfileLoaded(itsMultipleFileArray.length))
                {
                    int aCount = getTotalProfilesLoaded();
                    JOptionPane.showMessageDialog(itsTopFrame, "In a project, you can load up to " + MAX_PROFILE_ALLOWED + "" +
                            " profiles.\n"+aCount+" profiles are already loaded. You can load " +
                             (MAX_PROFILE_ALLOWED - aCount)+" more.", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            File aFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "Data"
                + System.getProperty("file.separator") + "Launch");  

            // The timing table appears only while the Launch marker file exists. Ticking the
            // checkbox deletes that file, so the table is not shown again.
            if(isOpen && aFile.exists())
            {               
                ViewLog aVLObj = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
                PApplication.itsMessageDoc.clear();
                
                String aMessage = "Time taken for loading 1MB files of the following formats are:\n\n" +
                    "File type\t\t\tExtension\t\tTime taken(seconds)\n" +
                    "------------\t\t\t--------------\t\t--------------------------\n" +
                    "Text\t\t\ttxt\t\t4\n" +
                    "Microsoft excel\t\txls\t\t1\n" +
                    "Standard MS data files\t\tmzData\t\t12\n" +
                    "                       \t\t\tmzXML\t\t10\n" +
                    "Bruker MS native file\t\tbaf\t\t16\n" +
                    "                        \t\tyep\t\t15\n" +
                    "                         \t\tfid\t\t25\n" +
                    "AB SCIEX MS native file\t\tt2d\t\t29\n" + 
                    "                     \t\t\tWiff(with scan files)\t45\n" +
                    "                      \t\t\tWiff(without scan files)\t12\n" +
                    "Waters Corporation MS native file\tlcs\t\t7\n" +
                    "Thermo Scientific\u2122 native files\tRAW\t\t16\n" +
                    "Agilent native file\t\tcef\t\t3\n\n\n" +
                    "The perfomance was recorded on systems with the following configuration:\n" +
                    "CPU:Pentium-III 800 MHz; RAM:1 GB.";  
                PApplication.itsMessageDoc.insertNormalMsg(aMessage);                
                aVLObj.setCheckBoxMessage("Don't show this information from next time.");  
                aVLObj.setSize(aVLObj.getSize().width, aVLObj.getSize().height + 80);

                // This centers the dialog on the main frame: half the frame width minus half the
                // dialog width, and the same for height.
                int aHorzLocation = (itsTopFrame.getWidth() / 2) - (aVLObj.getSize().width / 2);
                int aVertLocation = (itsTopFrame.getHeight() / 2) - (aVLObj.getSize().height / 2);
                aVLObj.setLocation(aHorzLocation, aVertLocation);
                if(aVLObj.showWithCheckBox(true))
                {
                   aFile.delete(); 
                } 
            }   
            
            aStart = System.currentTimeMillis(); 

            // Intensity settings go to the glycopeptide module only as a value. Ordinary profiles
            // also receive the percent flag and the operator.
            if(itsIsGlycoPeptideCase)
            {
                itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().setRelIntensity(itsRelIntensity);
            }
            else
            {
                ((MSProfileModule)itsProfileModule).setRelIntensity(itsRelIntensity); 
                ((MSProfileModule)itsProfileModule).setRelIntensityPercentCheck(itsIsRelIntensityPercentCheck);
                ((MSProfileModule)itsProfileModule).setRelIntensityOperator(itsIntensityOperator);
            }
    
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The parent of the chosen path becomes the next starting directory. On the
            // interactive path aDefaultPath is the old directory itself, so the chooser moves up
            // one level each time.
            itsLastVisitedDir = aDefaultPath.getParent();  
            if(aTypeOfFile.indexOf("txt") != -1) // if text file is selected
            {
                aFileFormat = 4;
            }                
            else
            {
                if(aTypeOfFile.indexOf("xls") != -1) // if xls file is selected
                {
                    aFileFormat = 3;
                }
                else 
                {
                    if(aTypeOfFile.indexOf("wiff") != -1) // if wiff file is selected
                    {
                        aFileFormat = 8;
                    }
                    else
                    {
                        if(aTypeOfFile.indexOf("t2d") != -1) // if t2d file is selected
                        {
                            aFileFormat = 7;
                        }
                        else
                        {
                            if(aTypeOfFile.indexOf("mzXML") != -1 || aTypeOfFile.indexOf("mzxml") != -1 ||
                                aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1 || aTypeOfFile.indexOf("baf") != -1) // if mzXML|YEP|FID|BAF file is selected
                            {
                                aFileFormat = 5;
                            }
                            else
                            {
                                // This test runs after the mzXML check, so a bare "xml" match here
                                // is treated as mzData only when mzXML did not match first.
                                if(aTypeOfFile.indexOf("mzData") != -1 || aTypeOfFile.indexOf("mzdata") != -1 || aTypeOfFile.indexOf("xml") != -1) // if mzData file is selected
                                {
                                    aFileFormat = 6;
                                }
                                else
                                {
                                    if(aTypeOfFile.indexOf("lcs") != -1) // if lcs file is selected
                                    {
                                        aFileFormat = 9;
                                    }
                                    else if(aTypeOfFile.indexOf("raw") != -1)
                                    {
				if(aTypeOfFile.indexOf(MenuBundle.getValue("OTHER_FILE_FILTER_NAME")) != -1) {
					aFileFormat = 14;
				} else {
                                        aFileFormat = 10;
				}
                                    } 
                                    else if(aTypeOfFile.indexOf(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT")) != -1)
                                    {
                                        aFileFormat = 12;
                                    }  
                                    else if(aTypeOfFile.indexOf(MenuBundle.getValue("MZML_FILE_FORMAT")) != -1 || aTypeOfFile.indexOf("mzml") != -1)
                                    {
                                        aFileFormat = 13;
                                    }
			else if (aTypeOfFile.indexOf("lcd") != -1) {
				aFileFormat = 15;
			} 
                                } 
                            }                               
                        }                            
                    }                          
                }                    
            }   
            
            // This is a second guard for the yep, fid and baf filters. It rejects more than one
            // file whenever format 5 was reached through one of those filters, in case the chooser
            // returned several.
            if(isOpen && (itsMultipleFileArray.length > 1) && (aFileFormat == 5) &&
                    ((aTypeOfFile.indexOf("yep") != -1) || (aTypeOfFile.indexOf("fid") != -1) || (aTypeOfFile.indexOf("baf") != -1)))
            {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            } 
           
            System.out.println("ProfileManager.loadMultipleFiles() aFileFormat "+ aFileFormat);
            
            // multi file limit of 3
            if(isOpen && itsMultipleFileArray.length > 3 && (aFileFormat == 6 || aFileFormat == 5 || aFileFormat == 8 || aFileFormat == 9 || aFileFormat == 13)) //mzData, mzXml, Wiff, LCS File Format
            {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            }
            
            // multi file limit of 20
            if(isOpen && itsMultipleFileArray.length > 20 && (aFileFormat == 10)) //RAW File Format
            {
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_TWENTY_FILES_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return false;
            }            
            
            // For cef files (format 12), batch mode allows up to 100 files and interactive mode
            // allows at most three. Both limits read the same TopFrame flag that later picks the
            // loading branch.
            if(isOpen && aFileFormat == 12)
            {
                if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode() && itsMultipleFileArray.length > 100) //cef File Format
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1")+100+MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                } 
                
                if(!itsTopFrame.getIsAgilentCEFFileLoadInBatchMode() && itsMultipleFileArray.length > 3) //cef File Format
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE); 
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                } 
            }
            
			if(isOpen && aFileFormat == 14) { //Code for Waters RAW Checks
				if(itsTopFrame.getSelectedOpenFileAction() == itsTopFrame.getMultipleFileSelectionOption()) {
					itsTopFrame.setWatersFileLoadInBatchMode(true);
					itsTopFrame.setWatersOthersFile(true);
				}
				if(itsTopFrame.isWatersFileLoadInBatchMode()) {
					if(itsMultipleFileArray.length > 500) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 500 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				} else {
					if(itsTopFrame.isWatersOthersFile()) {
						if(itsMultipleFileArray.length > 3) {
							JOptionPane.showMessageDialog(itsTopFrame,
									MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 3 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						}
					}
				}
			}
            // For yep and baf files, the external converter is required, so its absence aborts the
            // load. For fid files, the user may instead continue without it (YES), which clears
            // isToUseCompassxportForBrukerFiles. Plain mzXML reaches here without touching the
            // flag, so it keeps the value from the previous call.
            if(aFileFormat == 5) // if format is mzXML or Bruker
            {
                if((aTypeOfFile.indexOf("yep") != -1) || (aTypeOfFile.indexOf("baf") != -1))  // if YEP|BAF is selected
                {
                    if(!itsTopFrame.isBrukerDaltonicsInstalled())
                    {
                        itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_BRUKER_INSTALLED"), "Bruker_Daltonics_Data_Files.htm"); 
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return false;
                    }
                    else
                    {
                        isToUseCompassxportForBrukerFiles = true;
                    }
                }
                else
                {
                    if(aTypeOfFile.indexOf("fid") != -1)  // if FID is selected
                    {
                        if(!itsTopFrame.isBrukerDaltonicsInstalled())
                        {
                            Object[] aButtonCaptions = {MenuBundle.getValue("YES"), MenuBundle.getValue("NO"),MenuBundle.getValue("HELP")};
                            int aOptionSelected = JOptionPane.showOptionDialog(itsTopFrame, MSGBundle.getValue("NO_BRUKER_INSTALLED_LOAD_FID_FROM_PEAKLIST"), PApplication.APP_TITLE, JOptionPane.YES_NO_CANCEL_OPTION, 
                                JOptionPane.QUESTION_MESSAGE, null, aButtonCaptions, aButtonCaptions[0]);  

                            // The third custom button, Help, is returned as CANCEL_OPTION because
                            // the dialog uses YES_NO_CANCEL_OPTION. That is why the help page
                            // opens on CANCEL_OPTION, and why closing the dialog or pressing No
                            // just aborts.
                            if(aOptionSelected!=JOptionPane.YES_OPTION)
                            {
                                if(aOptionSelected == JOptionPane.CANCEL_OPTION)
                                {
                                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                    HelpDialog aHelpDialog=new HelpDialog(itsTopFrame,"Bruker_Daltonics_Data_Files.htm","");
                                    aHelpDialog.showHelp();
                                    return false;
                                }                    
                                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                return false;
                            } 
                            else
                            {
                                isToUseCompassxportForBrukerFiles = false;
                            }                             
                        }
                        else
                        {
                            isToUseCompassxportForBrukerFiles = true;
                        }
                    }
                } 
                // The converter path comes from the configuration map. If it is null or empty, the
                // user is asked for it, and any answer other than YES aborts before any file is
                // parsed.
                if(itsTopFrame.isBrukerDaltonicsInstalled() && isToUseCompassxportForBrukerFiles)
                {
                    String aCompassXport = (String)PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");
                    if (aCompassXport == null || aCompassXport.isEmpty())
                        if(itsTopFrame.launchCompassExportPathReaderDlg() != JOptionPane.YES_OPTION)
                        {
                            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            return false;
                        }                                    
                }                
            } 
            // Wiff files need the vendor reader installed. Without it, the user sees a help dialog
            // and nothing is parsed.
            if(aFileFormat == 8 && aTypeOfFile.indexOf("wiff") != -1) // if wiff file is selected and analyst software is not installed
            {
                if(!itsTopFrame.isAnalystAppInstalled())
                {
                    itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_ANALYST_INSTALLED"),"AB_Sciex_Data_Files.htm");                        
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
            }
            // RAW files likewise need their reader installed before any parsing starts.
            if(aFileFormat == 10 && aTypeOfFile.indexOf("raw") != -1) // if RAW file is selected and MSFileReader is not installed
            {
                if(!itsTopFrame.checkInstallationofThermoMSFileReader())
                {
                    itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_THERMO_MSFILEREADER_INSTALLED"), "Thermo_Data_Files.htm"); 
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
            } 
            
            Parser aParser = null;
            int aNodeType = 0;
            
            // The folder is cut at the last separator of the platform.
            String aTempStr = itsMultipleFileArray[0].toString();
            itsFolderLocation = aTempStr.substring(0, aTempStr.lastIndexOf(File.separatorChar));            
            List aFileNameList = null;
            
            for(int i=0; i<itsMultipleFileArray.length; i++)
            {
                String aFileNameStr = itsMultipleFileArray[i].toString(); 

                // The name is cut at the first dot anywhere in the full path, not only in the file
                // name. For example, "C:\a.b\x.txt" becomes "C:\a". Reserved names are compared
                // against this cut string.
                if(aFileNameStr.indexOf(".") != -1)
                {
                    aFileNameStr = aFileNameStr.substring(0, aFileNameStr.indexOf('.')); // removes the extension
                }
                // A file whose stripped name equals a tree-node label (profile, sequence or
                // structure) is kept out of itsSelScanFilePathList. It is listed in
                // itsFileNameNotAllowedList so a message can be shown later.
                if(aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("PROFILE")) || aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) || 
                    aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("STRUCTURE_NODE")))
                {
                    itsFileNameNotAllowedList.add(aFileNameStr);
                }
                else
                {
                    itsSelScanFilePathList.add(aFileNameStr);
                }                    
            }
            
            Map aScanDataMap = null;
            Map aSampleVectorMap = null;
            Map aCycleExpVectorMap = null;
			Map functionMapL = null;
            itsSelSampleNoList = new ArrayList();
            // This local declaration shadows the field of the same name. Every itsSGProgressBarDlg
            // below refers to the local dialog, and the field keeps whatever value it held before.
            SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOAD_MZXML_MZDATA"), MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
            
            if(aFileFormat == 5)
            {
                aNodeType = 2;
                
                String aTitle = MenuBundle.getValue("LOAD_MZXML_MZDATA");
                if(aTypeOfFile.indexOf("mzXML") == -1)
                {
                    aTitle = MenuBundle.getValue("LOAD_BRUKER");
                }
                // Each scan-based format follows the same pattern. Parsing runs on a worker thread
                // while showSGProgressBarDlg blocks this thread, and the results are read only
                // after the dialog returns. Reading them before that would see incomplete maps.
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
                aLSProgBarObj.setOpen(isOpen);
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready"); 
                // When the user cancels while files are being read, the method returns at once.
                // The per-call lists were already reset at the top, so nothing is left
                // half-filled.
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            }
            else if(aFileFormat == 6)
            {
                aNodeType = 2;
                
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, itsTopFrame, 
                    MenuBundle.getValue("LOAD_MZXML_MZDATA"), MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));  
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            }
            else if(aFileFormat == 8)
            {
                aParser = ParserFactory.getParser(ParserFactory.WIFF_FILE_PARSER);
                itsSGProgressBarDlg.hideStopButton(false);

                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame,MenuBundle.getValue("LOAD_WIFF"),MenuBundle.getValue("LOADING_SELECTED_WIFF_FILE"));  
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_WIFF_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }                
                aSampleVectorMap = aLSProgBarObj.getSampleVectorMap();
                aCycleExpVectorMap = aLSProgBarObj.getCycleExpMap();
            }
            else if(aFileFormat == 9) // for LCS format
            {
                String aTitle = MenuBundle.getValue("LOAD_LCS");
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
                aLSProgBarObj.setOpen(isOpen);
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready"); 
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            }
            else if(aFileFormat == 10)
            {
                aNodeType = 7;
                String aTitle = MenuBundle.getValue("LOAD_THERMO");
                MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE")); 
                aLSProgBarObj.setOpen(isOpen);
                Thread aLoadScanThread = new Thread(aLSProgBarObj);
                aLoadScanThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready"); 
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                aScanDataMap = aLSProgBarObj.getScanDataMap();
                aFileNameList = aLSProgBarObj.getFileNameList();
            } 
            			else if (aFileFormat == 15) { // Shimadzu lcd files
				File fileL = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
						.append(System.getProperty("file.separator"))
						.append(FileBundle.getValue("SHIMADZU_LAUNCH_DOT_NET_FRAMEWORK_COMPATIBILITY_CHECK_DIALOG"))
						.toString());
				if (isOpen && fileL.exists()) {
					ViewLog viewLogL = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMessage = MSGBundle.getValue("SHIMADZU_REQUIRED_FRAMEWORK_MESSAGE");
					PApplication.itsMessageDoc.insertNormalMsg(aMessage);
					viewLogL.setCheckBoxMessage(MSGBundle.getValue("WIFF_CHECKBOX_MSG_FOR_LOG"));
					viewLogL.removeCancelButton();
					viewLogL.setActionAndShowHelpButton(FileBundle.getValue("LOAD_SHIMADZU_PROFILE_HELP_FILE"));
					viewLogL.setSize(viewLogL.getSize().width, viewLogL.getSize().height - 100);
					int horizontalLocationL = itsTopFrame.getWidth() / 2 - viewLogL.getSize().width / 2;
					int verticalLocationL = itsTopFrame.getHeight() / 2 - viewLogL.getSize().height / 2;
					viewLogL.setLocation(horizontalLocationL, verticalLocationL);
					if (viewLogL.showWithCheckBox(true)) {
						fileL.delete();
					}
				}
				aParser = ParserFactory.getParser(ParserFactory.LCD_FILE_PARSER);
				itsSGProgressBarDlg.hideStopButton(false);
				MultipleLoadScanProgressBar multipleLoadScanProgressBarL = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_LCD"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread loadScanThreadL = new Thread(multipleLoadScanProgressBarL);
				loadScanThreadL.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				eventMap = multipleLoadScanProgressBarL.getEventMap();
			}
            			else if (aFileFormat == 14) { // Waters RAW files
				aParser = ParserFactory.getParser(ParserFactory.WATERS_DDA_FILE_PARSER);
				itsSGProgressBarDlg.hideStopButton(false);
				MultipleLoadScanProgressBar sGProgBarObjL = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_OTHER"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread loadScanThreadL = new Thread(sGProgBarObjL);
				loadScanThreadL.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				functionMapL = sGProgBarObjL.getFunctionMap();
			}
            else if (aFileFormat == 13) { // mzML files
				aNodeType = 19;
				String aTitle = MenuBundle.getValue("LOAD_MZML");
				if(aTypeOfFile.indexOf(MenuBundle.getValue("MZML_FILE_FORMAT")) == -1) {
					aTitle = MenuBundle.getValue("LOAD_BRUKER");
				}
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, aTitle, MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				aLSProgBarObj.setOpen(isOpen);
				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLSProgBarObj.getScanDataMap();
				aFileNameList = aLSProgBarObj.getFileNameList();
			}
            else if(aFileFormat == 12 && !itsTopFrame.getIsAgilentCEFFileLoadInBatchMode())
            {
                aNodeType = 9;
                MultipleLoadScanProgressBar aLoadScanProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,aFileFormat, 
                    itsTopFrame,  MenuBundle.getValue("LOAD_AGILENT_CEF_FILES"), MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));  
                Thread aLoadScanThread = new Thread(aLoadScanProgBarObj);
                aLoadScanThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                } 
                aScanDataMap = aLoadScanProgBarObj.getScanDataMap();
                aFileNameList = aLoadScanProgBarObj.getFileNameList();
            }  
            // aNodeType stays 0 for text, xls and t2d files (formats 4, 3, 7). It also stays 0 for
            // the wiff and lcs branches, which never set it. Those two are excluded explicitly so
            // they don't fall into the generic workbook loader.
            if(aNodeType == 0 && aFileFormat != 8 && aFileFormat != 9 && aFileFormat != 10 && aFileFormat != 12
					&& aFileFormat != 14 && aFileFormat != 15) // text, xls or t2d files
            { 
                // This assignment replaces the local dialog created above, so the generic loader
                // gets a new progress dialog titled for profiles rather than scans.
                itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Profile", "Loading 1 out of " + itsMultipleFileArray.length + " files...");
                SGMultipleFilePBarClass aResults = null;
                aResults = new SGMultipleFilePBarClass(itsSGProgressBarDlg, null,aParser,aFileFormat);   
                Thread aSearched = new Thread(aResults);
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILE"));
                aSearched.start();  
                
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    // Thread.stop is the only way this code interrupts the workbook loader when
                    // the user cancels. Anything that loader already saved stays saved.
                    aSearched.stop();
                }
                
                if(isOpen && itsMSGLogFileList.size() > 0)
                {
                    showMultipleFileMsgLog();
                }  
                
                // The loader thread fills itsProfileRowsVector with candidate rows. Nothing is
                // written to the database until the user confirms in LoadProfilesDialog. The
                // vector is cleared on both outcomes so rows don't carry over into the next load.
                if(!itsProfileRowsVector.isEmpty())
                {
                    LoadProfilesDialog aDlg = new LoadProfilesDialog(itsTopFrame, itsProfileRowsVector);
                    if(aDlg.showDlg() != JOptionPane.OK_OPTION)
                    {
                        itsProfileRowsVector = new Vector();
                        return false;
                    }
                    else
                    {
                        saveProfilesToDatabase((PDefaultTableModel)aDlg.getProfileTable().getModel(), aFileFormat);
                        itsProfileRowsVector = new Vector();
                    } 
                } 
            } 
            else if(aNodeType == 2) // mzXML, mzData or Bruker files
            {
                // A file whose scan map is null or empty counts as unreadable. If even one such
                // file exists, the whole batch stops before any scan dialog opens, so a partial
                // multi-file load never starts.
                if(aFileFormat == 6)
                {
                    Iterator aIt = aScanDataMap.keySet().iterator();
                    List aErrorFileList = new ArrayList();
                    while(aIt.hasNext())
                    {
                        String aTempName = (String)aIt.next();
                        Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                        if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                        {
                            aErrorFileList.add(aTempName);
                        }                             
                    }    
                    if(!aErrorFileList.isEmpty())
                    {
                        itsMSGLogFileList = aErrorFileList;
                        showMultipleFileMsgLog();
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return false;
                    } 
                }
                
                if(aFileFormat == 5)
                {
                    Iterator aIt = aScanDataMap.keySet().iterator();
                    List aErrorFileList = new ArrayList();
                    while(aIt.hasNext())
                    {
                        String aTempName = (String)aIt.next();
                        Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                        if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                        {
                            aErrorFileList.add(aTempName);
                        }                             
                    }    
                    if(!aErrorFileList.isEmpty())
                    {
                        itsMSGLogFileList = aErrorFileList;
                        // A failed yep, fid or baf file gets its own error log. Other format-5
                        // files share the generic multi-file log.
                        if((aTypeOfFile.indexOf("yep") == -1) && (aTypeOfFile.indexOf("fid") == -1) && (aTypeOfFile.indexOf("baf") == -1))
                        {
                            showMultipleFileMsgLog();
                        }
                        else
                        {
                            showBrukerFileErrorLog();
                        }                            
                        
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return false;
                    } 
                }                
                LoadScanDialog aLoadScanDialogObj;
                int aScanFileType = 0;
                // The scan dialog uses type 2 for mzData and type 1 for everything else that
                // reaches this branch (mzXML and the yep, fid and baf files).
                if(aFileFormat == 6) //for aFileFormat == 6(mzData File format)
                {
                    aScanFileType = 2;
                }
                else
                    aScanFileType = 1;
                
                Map aSelectedScanDataMap = null;
                // When the reader returns its own file list, it replaces the names gathered from
                // the selection. This keeps the dialog's file list matched to the keys of
                // aScanDataMap.
                if(aFileNameList != null)
                {
                    itsSelScanFilePathList.clear();
                    itsSelScanFilePathList.addAll(aFileNameList);
                }
                
                // Selected scans are read from the loading dialog. A cancel that arrives after
                // parsing still stops the load here.
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    return false;
                }
                
                if(itsIsGlycoPeptideCase)
                {
                    aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap,itsActualFidFileName, ((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(),itsIsGlycoPeptideCase, aTypeOfFile); 
                }
                else
                {
                    aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap,itsActualFidFileName, ((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile);   
                }
                // The parsed scan map has already been handed to the dialog. The local reference
                // is dropped before the selected scans are loaded, so this method no longer holds
                // the only other reference.
                aScanDataMap = null;
                System.gc();
                itsSGProgressBarDlg.setProgressBarFinite();                 
                
                // If the progress dialog's checkbox is ticked, the dialog is closed. Otherwise it
                // stays open with its stop button turned into a close button.
                if (itsSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    itsSGProgressBarDlg.dispose();
                }
                else
                {
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                }
                if(!aLoadScanDialogObj.isLoadScan)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsActualFidFileName = "";
                    return false;
                }
                // Each list entry is a single-key map from file name to its selected scans. The
                // total is the sum of those list sizes. For example, two files with 3 and 5
                // selected scans give 8, which becomes the progress bar maximum.
                int aTotalScans = 0;
                List aMultiFileSelScanNumberList = aLoadScanDialogObj.getSelectedScanDataObjList();
                for(int aC=0; aC<aMultiFileSelScanNumberList.size(); aC++)
                {
                    Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
                    Iterator aItr = aSelFileMap.keySet().iterator();
                    if(aItr.hasNext())
                    {
                        String aKeyFileName = (String)new ArrayList(aSelFileMap.keySet()).get(0);
                        aTotalScans = aTotalScans + ((ArrayList)aSelFileMap.get(aKeyFileName)).size();
                    }                    
                }
                
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aTotalScans +  " scans...");
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);
                
                MultiFileSelLoadScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadScanPrgBarClass(aFileFormat, aLoadScanDialogObj,aSGProgressBarDlg); 
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                aSelProgBarThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                aSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
                aLoadScanDialogObj.dispose(); 
                // Only the first non-empty error map is kept, and aIsError latches it. The error
                // sheet shown after loading comes from itsFileErrorSheetMap.
                if(!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty())
                {
                    aIsError = true;
                    itsFileErrorSheetMap = aErrorScanMap; 
                } 
            }
            else if(aNodeType == 7 && aFileFormat == 10)
            {
                Iterator aIt = aScanDataMap.keySet().iterator();
                List aErrorFileList = new ArrayList();
                while(aIt.hasNext())
                {
                    String aTempName = (String)aIt.next();
                    Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                    if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                    {
                        aErrorFileList.add(aTempName);
                    }                             
                }    
                if(!aErrorFileList.isEmpty())
                {
                    itsMSGLogFileList = aErrorFileList;
                    showMultipleFileMsgLog();  

                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }                 
                
                LoadThermoRAWScanDialog aLoadScanDialogObj;
                int aScanFileType = 0;                
                aScanFileType = 1; 
                Map aSelectedScanDataMap = null;
                if(aFileNameList != null)
                {
                    itsSelScanFilePathList.clear();
                    itsSelScanFilePathList.addAll(aFileNameList);
                }
                
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    return false;
                }  
                
                if(itsIsGlycoPeptideCase)
                {
                    aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(),itsIsGlycoPeptideCase, aTypeOfFile);
                }
                else
                {
                    aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile); 
                } 

                aScanDataMap = null;
                System.gc();
                itsSGProgressBarDlg.setProgressBarFinite();                 
                
                if (itsSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    itsSGProgressBarDlg.dispose();
                }
                else
                {
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                }
                if(!aLoadScanDialogObj.isLoadScan)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsActualFidFileName = "";
                    return false;
                }
                int aTotalScans = 0;
                List aMultiFileSelScanNumberList = aLoadScanDialogObj.getSelectedScanDataObjList();
                for(int aC=0; aC<aMultiFileSelScanNumberList.size(); aC++)
                {
                    Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
                    Iterator aItr = aSelFileMap.keySet().iterator();
                    if(aItr.hasNext())
                    {
                        String aKeyFileName = (String)new ArrayList(aSelFileMap.keySet()).get(0);
                        aTotalScans = aTotalScans + ((ArrayList)aSelFileMap.get(aKeyFileName)).size();
                    }                    
                }
                
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aTotalScans +  " scans...");
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);
                
                MultiFileSelLoadThermoRAWScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadThermoRAWScanPrgBarClass(aFileFormat, aLoadScanDialogObj,aSGProgressBarDlg); 
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                aSelProgBarThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                aSGProgressBarDlg.showSGProgressBarDlgForThermo();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
                aLoadScanDialogObj.dispose(); 
                if(!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty())
                {
                    aIsError = true;
                    itsFileErrorSheetMap = aErrorScanMap; 
                } 
                
                // For RAW files, the dialog can queue analysis parameters per loaded profile. The
                // tree selection moves to the analysis node first, so the peak list opens under
                // it. Each profile number is then looked up by name with type 7 and paired with a
                // label list of ["Sample", name].
                if(aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().size() != 0)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath( 
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode().getPath()));                     
                    Iterator aItr = aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().keySet().iterator();
                    while(aItr.hasNext())
                    {
                        String aProfileName = (String)aItr.next();
                        
                        int aProfileNo = ((MSProfileModule)getProfileModule()).getProfileNo(aProfileName, 7);
                        Map aMap = new HashMap();
                        List aProfileNameList = new ArrayList();
                        aProfileNameList.add(MenuBundle.getValue("SAMPLE"));
                        aProfileNameList.add(aProfileName);
                        aMap.put(aProfileNo,aProfileNameList);  
                        
                        LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter)aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().get(aProfileName);
                        aLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setProfileNoSampleNameMap(aMap);
                        
                        itsTopFrame.getLCMSDataAnalysisManager().setLCMSDataAnalysisParameter(aLCMSDataAnalysisParameter);
                        itsTopFrame.getLCMSDataAnalysisManager().setLCMSDataAnalysisType(1);
                        itsTopFrame.getLCMSDataAnalysisManager().showLCMSDataAnalysisPeakList();
                    }
                }
            }
            else if(aFileFormat == 8) // if .wiff format is selected
            {
                itsAlreadyExistProfileList = new ArrayList() ;
                File aTempFile = new File(aTempStr);
                String aFileName = aTempFile.getName();
                aFileName = aFileName.substring(0, aFileName.indexOf('.')); // removes the extension of the file
                int aScanFileType;
                aScanFileType = 1; 
                Map aSelectedScanDataMap = null;   
                boolean aIsFirstTimeShowDlg = true;
                int aIsSpectrumDlgShown = -1;
                // Samples with an empty list are removed from both the sample map and the cycle
                // map, so the two stay keyed alike. If no sample is left, only the wiff file name
                // is logged and the load stops.
                itsSelScanSize = aSampleVectorMap.size(); 
                itsWiffErrorFileList = new ArrayList();
                
                Iterator aSampleNameIterator = aSampleVectorMap.keySet().iterator();
                while(aSampleNameIterator.hasNext()) 
                {
                    String aProfileFile = aSampleNameIterator.next().toString();
                    List aList = (ArrayList)aSampleVectorMap.get(aProfileFile);
                    if(aList.size() == 0)
                    {
                        itsWiffErrorFileList.add(aProfileFile);
                    }                        
                }
                aSampleVectorMap.keySet().removeAll(itsWiffErrorFileList);
                aCycleExpVectorMap.keySet().removeAll(itsWiffErrorFileList);
                
                if(aSampleVectorMap.keySet().size() == 0)
                {
                    itsMSGLogFileList = new ArrayList();
                    itsMSGLogFileList.add(aTempFile.getName());
                    showMultipleWiffFileMsgLog();
                    itsTopFrame.setCursor(Cursor.DEFAULT_CURSOR);
                    return false;
                }                 
            
                // The return value of showWiffSampleDialog is handled as follows. -1 is an error.
                // 1 and -2 continue after deleting the temporary peak-list file. 0 deletes that
                // file and aborts.
                aIsSpectrumDlgShown = showWiffSampleDialog(aSampleVectorMap, itsTopFrame.getOutputFolder(), 
                    aScanFileType, "Open_newMSMSprofile.html", aFileFormat,aCycleExpVectorMap); 

                // Samples dropped as empty also count as an error here, even when the dialog
                // itself succeeded. Execution then continues past this block, so the clean-up and
                // name checks below still run.
                if(aIsSpectrumDlgShown == -1 || !itsWiffErrorFileList.isEmpty()) // if an error occurs in wiff file
                {
                    itsMSGLogFileList = itsWiffErrorFileList;
                    // When the dialog failed but no sample was marked bad, the file name itself is
                    // logged, so the log is never empty.
                    if(itsMSGLogFileList.isEmpty())
                    {
                        itsMSGLogFileList.add(aTempFile.getName());
                    }
                    showMultipleWiffFileMsgLog();

                    //Delete the peak list text files
                    for(int i=0; i<itsWiffErrorFileList.size(); i++)
                    {
                        String aTempFileName = (String)itsWiffErrorFileList.get(i);
                        File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aTempFileName + ".txt");
                        aFileToBeDeleted.delete();
                    }                    
                                   
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsIsSampleDlgCancel = false;
                }
                else if(aIsSpectrumDlgShown == 1 || aIsSpectrumDlgShown == -2)
                {
                    File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aFileName + ".txt");
                    aFileToBeDeleted.delete();
                }
                else if(aIsSpectrumDlgShown == 0)
                {                      
                    //Delete the peak list text files
                    File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aFileName + ".txt");
                    aFileToBeDeleted.delete();
                    return false;
                } 
                
                aIsFirstTimeShowDlg = false;   
                String aTempFileName;
                // The temporary peak-list files in the output folder are named after each selected
                // wiff file, using the text before the last dot plus ".txt". They are deleted if
                // they still exist.
                for(int i=0; i<itsMultipleFileArray.length; i++)
                {
                    aTempFileName = (itsMultipleFileArray[i]).getName();
                    aTempFileName = aTempFileName.substring(0, aTempFileName.lastIndexOf('.')); // removes the extension of the file
                    File aFileToBeDeleted = new File(itsTopFrame.getOutputFolder() + aTempFileName + ".txt");
                    if(aFileToBeDeleted.exists())
                    {
                        aFileToBeDeleted.delete();
                    }    
                }            
                if(isOpen && itsAlreadyExistProfileList.size() > 0) // if already exist files 
                {
                    showXlsErrorLog();
                }                    
                if(itsFileNameNotAllowedList.size() > 0)
                {
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NAME_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                } 
            }
            else if(aFileFormat == 9)
            {
                Iterator aIt = aScanDataMap.keySet().iterator();
                List aErrorFileList = new ArrayList();
                while(aIt.hasNext())
                {
                    String aTempName = (String)aIt.next();
                    Map aTempScanDataMap = (Map)aScanDataMap.get(aTempName);
                    if(aTempScanDataMap == null || aTempScanDataMap.isEmpty())
                    {
                        aErrorFileList.add(aTempName);
                    }                             
                }    
                if(!aErrorFileList.isEmpty())
                {
                    itsMSGLogFileList = aErrorFileList;
                    showMultipleFileMsgLog();

                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }                 
                
                LoadLCSProfilesDialog aLoadScanDialogObj;
                int aScanFileType = 0;                
                aScanFileType = 1;
                Map aSelectedScanDataMap = null;
                if(aFileNameList != null)
                {
                    itsSelScanFilePathList.clear();
                    itsSelScanFilePathList.addAll(aFileNameList);
                }
                
                if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION)
                {
                    return false;
                }  
                
                if(itsIsGlycoPeptideCase)
                {
                    aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath(),itsIsGlycoPeptideCase); 
                }
                else
                {
                    aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap,true, 
                        itsAlreadyLoadedScanNoListMap, itsActualFidFileName,((MSProfileModule)itsProfileModule),itsMultipleFileArray[0].getAbsolutePath());   
                } 

                aScanDataMap = null;
                System.gc();
                itsSGProgressBarDlg.setProgressBarFinite();                 
                
                if (itsSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    itsSGProgressBarDlg.dispose();
                }
                else
                {
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                }
                if(!aLoadScanDialogObj.isLoadScan)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return false;
                }
                int aTotalScans = 0;
                List aMultiFileSelScanNumberList = aLoadScanDialogObj.getSelectedScanDataObjList();
                for(int aC=0; aC<aMultiFileSelScanNumberList.size(); aC++)
                {
                    Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
                    Iterator aItr = aSelFileMap.keySet().iterator();
                    if(aItr.hasNext())
                    {
                        String aKeyFileName = (String)new ArrayList(aSelFileMap.keySet()).get(0);
                        aTotalScans = aTotalScans + ((ArrayList)aSelFileMap.get(aKeyFileName)).size();
                    }                    
                }
                
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aTotalScans +  " scans...");
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);
                
                MultiFileSelLoadLCSScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadLCSScanPrgBarClass(aFileFormat, aLoadScanDialogObj,aSGProgressBarDlg); 
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                aSelProgBarThread.start();
                
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                aSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
                aLoadScanDialogObj.dispose(); 
                if(!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty())
                {
                    aIsError = true;
                    itsFileErrorSheetMap = aErrorScanMap; 
                } 
            }   
            			else if(aFileFormat == 14) { // Waters RAW File loading
				List tempListL = new ArrayList();
				int  aWaterDDAScanDlgShown = -1;
				itsAlreadyExistProfileList = new ArrayList();
				File tempFileL = new File(aTempStr);
				String aFileName = tempFileL.getName();
				if(aFileName.indexOf('.') != -1) {
					aFileName = aFileName.substring(0, aFileName.indexOf('.'));
				}

				// Drop files that yielded no functions.
				watersQqQErrorFileList = new ArrayList();

				// Waters files that produced no functions are dropped from functionMapL through
				// its key set. If none remain, every selected file name is logged and the load
				// stops.
				for (Iterator eventNameIterator = functionMapL.keySet().iterator(); eventNameIterator.hasNext();) {
					String aProfileFile = eventNameIterator.next().toString();
					if (((LinkedHashMap) functionMapL.get(aProfileFile)).size() == 0) {
						watersQqQErrorFileList.add(aProfileFile);
					}
				}
				functionMapL.keySet().removeAll(watersQqQErrorFileList);
				if (functionMapL.keySet().size() == 0) {
					itsMSGLogFileList = new ArrayList();
					for(int i = 0; i < itsMultipleFileArray.length; i++) {
						File fileNameL = itsMultipleFileArray[i];
						itsMSGLogFileList.add(fileNameL.getName());
					}
					showMultipleWiffFileMsgLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				// Both branches set node type 21; the boolean tells the function dialog whether
				// batch mode is on.
				if(functionMapL.keySet().size() > 0) {
					if(itsTopFrame.isWatersFileLoadInBatchMode()) {
						aNodeType  = 21;
						tempListL = showWatersFunctionDialog(functionMapL, itsTopFrame.getOutputFolder(), 
								FileBundle.getValue("LOAD_PROFILES_HELP_FILE"), aFileFormat, true);

					} else {
						aNodeType  = 21;
						tempListL = showWatersFunctionDialog(functionMapL, itsTopFrame.getOutputFolder(), 
								FileBundle.getValue("LOAD_PROFILES_HELP_FILE"), aFileFormat, false);
					}
				}
				// An empty result from the function dialog means nothing was loaded, and the load
				// ends with false.
				if(tempListL.size() <= 0) {
					return false;
				}
				// The dialog result is positional: 0 is the dialog code, 1 is the loaded profile
				// numbers, 2 is max TIC, 3 is max BPI, 4 is the profile number lists to add to the
				// tree, and 5 is the map of scans not loaded per function. Shimadzu uses the same
				// layout below.
				aWaterDDAScanDlgShown = Integer.parseInt(tempListL.get(0) + "");
				aLoadedProfileNoList = (ArrayList)tempListL.get(1);
				aMaxTICList = (ArrayList)tempListL.get(2);
				aMaxBPIList = (ArrayList)tempListL.get(3);
				aToBeAddedInTreeProfileNoListsList = (List)tempListL.get(4);
				functionNameNotLoadedScanNoMapForWaters = (Map)tempListL.get(5);
				// Nothing loaded and no scan failures means every remaining file failed, so all of
				// their names are logged.
				if(aLoadedProfileNoList.size() == 0 && functionNameNotLoadedScanNoMapForWaters.size() == 0) {
					itsMSGLogFileList = new ArrayList();
					itsMSGLogFileList.addAll(functionMapL.keySet());
				} else if (aWaterDDAScanDlgShown == -1 || !watersQqQErrorFileList.isEmpty()) {// check error log for qqq profiles
					if (itsMSGLogFileList.isEmpty() && functionNameNotLoadedScanNoMapForWaters.size() == 0) {
						itsMSGLogFileList.addAll(watersQqQErrorFileList);
					} 
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else if(aWaterDDAScanDlgShown == 0) {
					return false;
				}

				for(int i = 0; i < itsMultipleFileArray.length; i++) {
					String aTempFileName = itsMultipleFileArray[i].getName();
					// Only ".raw" entries have a temporary .txt to remove; the match is
					// case-sensitive.
					if(aTempFileName.endsWith(".raw")) {
						aTempFileName = aTempFileName.substring(0, aTempFileName.lastIndexOf('.'));
						File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
								aTempFileName).append(".txt").toString());
						if (aFileToBeDeleted.exists()) {
							aFileToBeDeleted.delete();
						}
					}
				}

				if (itsAlreadyExistProfileList.size() > 0) {
					showXlsErrorLog();
				}

				if(itsMSGLogFileList.size() > 0 ) {
					showWatersRAWMultipleFileMessageLog();
				}
			} else if (aFileFormat == 15) {
				// This means lcd files.
				itsAlreadyExistProfileList = new ArrayList();
				File aTempFile = new File(aTempStr);
				String aFileName = aTempFile.getName();
				// Cuts at the first dot and expects the name to contain one; without a dot,
				// indexOf returns -1 and substring throws.
				aFileName = aFileName.substring(0, aFileName.indexOf('.'));


				// Drop files that yielded no events.
				lcdErrorFileList = new ArrayList();

				// lcd files with no events are dropped from eventMap through its key set. If none
				// remain, their names are logged and the load stops.
				for (Iterator eventNameIterator = eventMap.keySet().iterator(); eventNameIterator.hasNext();) {
					String aProfileFile = eventNameIterator.next().toString();
					LinkedHashMap aEventMap = (LinkedHashMap) eventMap.get(aProfileFile);
					if (aEventMap.size() == 0) {
						lcdErrorFileList.add(aProfileFile);
					}
				}
				eventMap.keySet().removeAll(lcdErrorFileList);
				if (eventMap.keySet().size() == 0) {
					itsMSGLogFileList = new ArrayList();
					itsMSGLogFileList.addAll(lcdErrorFileList);
					showMultipleShimadzuFileMessageLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				int  lcdScanDlgShownL = -1;

				List tempListL = showLcdEventDialog(eventMap, itsTopFrame.getOutputFolder(), aFileFormat);
				if(tempListL.size() <= 0) {
					return false;

				}
				lcdScanDlgShownL = Integer.parseInt(tempListL.get(0).toString());
				aLoadedProfileNoList = (ArrayList)tempListL.get(1);
				aMaxTICList = (ArrayList)tempListL.get(2);
				aMaxBPIList = (ArrayList)tempListL.get(3);
				aToBeAddedInTreeProfileNoListsList = (List)tempListL.get(4);
				eventNameNotLoadedScanNoMapForLcd = (Map)tempListL.get(5);


				// Same result codes as the wiff sample dialog: -1 or dropped files log and clean
				// up and continue, 1 and -2 delete the first file's .txt, and 0 deletes it and
				// ends the load.
				if (lcdScanDlgShownL == -1 || !lcdErrorFileList.isEmpty()) {
					if (itsMSGLogFileList.isEmpty()) {
						itsMSGLogFileList.addAll(lcdErrorFileList);
						showMultipleShimadzuFileMessageLog();
					}
					for (int i = 0; i < lcdErrorFileList.size(); i++) {
						File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
								lcdErrorFileList.get(i)).append(".txt").toString());
						fileToBeDeletedL.delete();
					}
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} else if (lcdScanDlgShownL == 1 || lcdScanDlgShownL == -2) {
					File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					fileToBeDeletedL.delete();
				} else if (lcdScanDlgShownL == 0) {
					File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					fileToBeDeletedL.delete();
					return false;
				}

				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String tempFileNameL = itsMultipleFileArray[i].getName();
					tempFileNameL = tempFileNameL.substring(0, tempFileNameL.lastIndexOf('.'));
					File fileToBeDeletedL = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
							tempFileNameL).append(".txt").toString());
					if (fileToBeDeletedL.exists()) {
						fileToBeDeletedL.delete();
					}
				}

				if (itsAlreadyExistProfileList.size() > 0) {
					showXlsErrorLog();
				}

				if (itsFileNameNotAllowedList.size() > 0) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NAME_NOT_ALLOWED"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				}
			}
            else if(aFileFormat == 13) { // MZML File loading
				Iterator aIt = aScanDataMap.keySet().iterator();
				List aErrorFileList = new ArrayList();
				while (aIt.hasNext()) {
					String aTempName = (String) aIt.next();
					Map aTempScanDataMap = (Map) aScanDataMap.get(aTempName);
					if (aTempScanDataMap == null || aTempScanDataMap.isEmpty()) {
						aErrorFileList.add(aTempName);
					}
				}
				if (!aErrorFileList.isEmpty()) {
					itsMSGLogFileList = aErrorFileList;
					showMultipleFileMsgLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				Map aSelectedScanDataMap = null;
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}
				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}
				LoadMZMLScanDialog aLoadMZMLScanDialog = null;
				final int aScanFileType = 1;
				if (itsIsGlycoPeptideCase) {
					aLoadMZMLScanDialog = new LoadMZMLScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, ((MSProfileModule)itsProfileModule), 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase, aTypeOfFile);
				} else {
					aLoadMZMLScanDialog = new LoadMZMLScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, ((MSProfileModule)itsProfileModule),
							itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile);
				}
				aScanDataMap = null;
				System.gc();
				itsSGProgressBarDlg.setProgressBarFinite();
				if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsSGProgressBarDlg.dispose();
				} else {
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
				if (!aLoadMZMLScanDialog.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsActualFidFileName = "";
					return false;
				}

				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = aLoadMZMLScanDialog
				.getSelectedScanDataObjList();  // Count scans to size the progress bar
				for (int aC = 0; aC < aMultiFileSelScanNumberList.size(); aC++) {
					Map aSelFileMap = (Map) aMultiFileSelScanNumberList.get(aC);
					if (aSelFileMap.keySet().iterator().hasNext()) {
						String aKeyFileName = (String) new ArrayList(aSelFileMap.keySet()).get(0);
						aTotalScans += ((ArrayList) aSelFileMap.get(aKeyFileName)).size();
					}
				}
				SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), new StringBuilder("Loading 1 out of ")
						.append(aTotalScans).append(" scans...").toString());
				aSGProgressBarDlg.setProgressBarFinite();
				aSGProgressBarDlg.setProgressBarMaxValue(aTotalScans);

				MultiFileSelLoadMZMLScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadMZMLScanPrgBarClass(
						aFileFormat, aLoadMZMLScanDialog, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadMZMLScanDialog.dispose();
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}
			}
            else if(aFileFormat == 12) // agilent cef files loading
            {
                // In batch mode no scan map was read earlier. The user sets a range once, and
                // every file is loaded with those parameters. In interactive mode the scans come
                // from the map read above, and nothing is loaded if that map is empty.
                if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode())
                {
                    aNodeType = 9;
                    AgilentCEFSpecifyRangeDlg aAgilentCEFSpecifyRangeDlg = new AgilentCEFSpecifyRangeDlg(itsTopFrame);
                    if(aAgilentCEFSpecifyRangeDlg.showDlg() == JOptionPane.OK_OPTION)
                    {
                        SGProgressBarDlg aSLProgressBarDlg = new SGProgressBarDlg(itsTopFrame,MSGBundle.getValue("RETRIEVING_SELECTED_FILES"), "Loading files...");
                        MultiFileSelLoadAgilentCEFScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadAgilentCEFScanPrgBarClass(aSLProgressBarDlg, aAgilentCEFSpecifyRangeDlg.getAgilentCEFSpecifyRangeParams());
                        Thread aSelProgBarThread = new Thread(aSLSProgBarObj);  
                        aSelProgBarThread.start();

                        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                        aSLProgressBarDlg.showSGProgressBarDlg();
                        itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                }
                else
                {
                    if(aScanDataMap.size() > 0)
                    {
                        LoadAgilentCEFScanDialog aLoadScanDlg = new LoadAgilentCEFScanDialog(itsTopFrame,aFileNameList,aScanDataMap,itsAlreadyLoadedScanNoListMap, 
                            itsIsGlycoPeptideCase);
                        if(aLoadScanDlg.showDlg() == JOptionPane.OK_OPTION)
                        {
                            SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + aLoadScanDlg.getTotalNoOfScansToBeLoaded() + " scans...");
                            MultiFileSelLoadAgilentCEFScanPrgBarClass aMultiFileSelLoadAgilentCEFScanPrgBarClass = new MultiFileSelLoadAgilentCEFScanPrgBarClass(aSGProgressBarDlg, aLoadScanDlg.getFilePathSelectedScanInfoMap(),aLoadScanDlg.getTotalNoOfScansToBeLoaded(),
                                aLoadScanDlg.getFileNameAgilentCEFSpecifyRangeParamsMap());
                            Thread aSelProgBarThread = new Thread(aMultiFileSelLoadAgilentCEFScanPrgBarClass);  
                            aSelProgBarThread.start();
                            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                            aSGProgressBarDlg.showSGProgressBarDlg();
                            itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                        }   
                    }
                } 
                // Errors logged by the cef loaders are shown after either mode finishes.
                if(itsMSGLogFileList.size() > 0)
                {
                    showMultipleFileMsgLog();
                }                   
            }
            // Only the text, xls and t2d path reports workbook and sheet errors and duplicate
            // profiles here. itsAlreadyExistProfileList must already be non-null by this point,
            // because nothing in this method creates it for that path.
            if(aNodeType == 0 && aFileFormat != 8 && aFileFormat != 9 && aFileFormat != 10 && aFileFormat != 12
					&& aFileFormat != 14 && aFileFormat != 15) // text, xls or t2d files
            {   
                if(itsFileErrorSheetMap.size() > 0 ||  itsAlreadyExistProfileList.size() > 0 || itsErrorSheetNameMap.size() > 0) // if errors occur while loading the workbooks
                {                    
                    showXlsErrorLog();
                }
            }
            // Every format code this method assigns is excluded, so loadTree runs only when the
            // description matched no known format and aFileFormat stayed -1.
            if(isOpen && (aFileFormat != 4 && aFileFormat != 7 && aFileFormat != 3 && aFileFormat != 5 && aFileFormat!=6
                 && aFileFormat != 10 && aFileFormat != 9 && aFileFormat != 8 && aFileFormat!= 12
                 && aFileFormat != 13 && aFileFormat != 14 && aFileFormat != 15))
            {
                loadTree();
            }   

			// Scans that failed inside otherwise loaded Waters functions or lcd events are
			// reported after the tree update. These maps are non-null only for formats 14 and 15.
			if(aFileFormat == 14) {
				if(functionNameNotLoadedScanNoMapForWaters.size() > 0) {
					showMultipleFilScanErrorMsgLog(functionNameNotLoadedScanNoMapForWaters);
				}
			} else if(aFileFormat == 15) {
				if(eventNameNotLoadedScanNoMapForLcd.size() > 0) {
					showMultipleFilScanErrorMsgLog(eventNameNotLoadedScanNoMapForLcd);
				}
			}
            
            if(aIsError)
            {
                String aMSGStr = showErrorSheetLog(false); // shows error message
                showMzXML_MzDataErrorLog(aMSGStr);
            }
            // The per-call collections are released after a load, except for cef files, whose
            // lists stay live after this method returns. Any later reader must expect null for
            // every other format.
            if(aFileFormat != 12)
            {
                itsMSGLogFileList = null;
                itsFileErrorSheetMap = null;
                itsErrorSheetNameMap = null;
                itsSelScanFilePathList = null;
                itsAlreadyLoadedScanNoList = null;
                itsAlreadyLoadedScanNoListMap = null;
            }            
            
            itsIsSampleDlgCancel = false;
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return true;
        }
        else
        {
            return false;
        }
    }            








    /**
     * This method loads the tree in the DefaultMutTreeNode from DB
     */
    private void loadTree() {
        try {
            // The name and file type are looked up for the last profile number, so they describe
            // the newest profile, and loadProfileNodes gets the same number to place it.
            int aLastProfileNo = ((MSProfileModule) getProfileModule()).lastProfileNo();
            String aParentName = ((MSProfileModule) getProfileModule()).getParentName(aLastProfileNo);
            String aFileType = ((MSProfileModule) getProfileModule()).getFileType(aLastProfileNo);

            List aProfileTreeNodeList = ((MSProfileModule) getProfileModule()).getLoadProfileTreeNodeList();

            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);


        } catch (Exception theException) {
            // Errors are only printed; the project tree is left as it was and the caller gets no
            // signal.
            theException.printStackTrace();
        }
    }

    /**
     * Method for showing error or ViewLog
     */
    private void showMultipleFileMsgLog() {
        String aProfileListStr = new String();
        for (int i = 0; i < itsMSGLogFileList.size(); i++) {
            aProfileListStr += " " + (String) itsMSGLogFileList.get(i);
            if (i != itsMSGLogFileList.size() - 1)
                aProfileListStr += "\n";
        }
        // String is immutable and the result of trim() is discarded, so the leading space added
        // before the first name stays in the message.
        aProfileListStr.trim();
        ViewLog aVLObj = new ViewLog(itsTopFrame);
        PApplication.itsMessageDoc.clear();
        PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES") + aProfileListStr + MSGBundle.getValue("TXT_NOT_LOADING_REASONS"));
        aVLObj.showLog(false);

    }

    private void showMzXML_MzDataErrorLog(String theMSGStr) {

        ViewLog aVLObj = new ViewLog(itsTopFrame);
        PApplication.itsMessageDoc.clear();
        PApplication.itsMessageDoc.insertNormalMsg(theMSGStr);
        aVLObj.showLog(false);

    }

    /**
     * Builds the error message listing the scans or sheets that could not be loaded
     */
    private String showErrorSheetLog(boolean theIsXLS) {
        String aProfileListStr = new String();
        Iterator aIt = itsFileErrorSheetMap.keySet().iterator();
        while (aIt.hasNext()) {
            String aErrorFileName = (String) aIt.next();
            // Each value in itsFileErrorSheetMap must be an ArrayList; any other List type fails
            // this cast with ClassCastException.
            List aErrorSheetList = (ArrayList) itsFileErrorSheetMap.get(aErrorFileName);
            if (!theIsXLS)
                aProfileListStr += "\nFile: " + aErrorFileName + "     Scans: ";
            else
                aProfileListStr += "\nFile: " + aErrorFileName + "     Sheets: ";
            for (int i = 0; i < aErrorSheetList.size(); i++) {
                aProfileListStr += " " + aErrorSheetList.get(i).toString();
                if (i != aErrorSheetList.size() - 1)
                    aProfileListStr += ",";
            }
        }
        // The period is appended once, after every file has been listed; with an empty map the
        // list part is just ".".
        aProfileListStr += ".";
        aProfileListStr.trim();

        if (!theIsXLS)
            aProfileListStr = MSGBundle.getValue("ERROR_LOADING_PROFILES_SCAN") + aProfileListStr + "\n" + MSGBundle.getValue("LCS_NOT_LOADING_REASONS");
        else
            aProfileListStr = MSGBundle.getValue("ERROR_LOADING_PROFILES") + aProfileListStr + "\n" + MSGBundle.getValue("XLS_NOT_LOADING_REASONS");
        return aProfileListStr;
    }

    private String showErrorSheetNameLog() {
        String aProfileListStr = new String("");
        Iterator aIt = itsErrorSheetNameMap.keySet().iterator();
        while (aIt.hasNext()) {
            String aErrorFileName = (String) aIt.next();
            // The leading space is prepended to the whole accumulated text on every pass, so each
            // extra file pushes one more space onto the front.
            aProfileListStr = " " + aProfileListStr + aErrorFileName + " has sheet(s) with name(s) :";
            List aErrorSheetList = (ArrayList) itsErrorSheetNameMap.get(aErrorFileName);
            for (int i = 0; i < aErrorSheetList.size(); i++) {
                aProfileListStr += " " + (String) aErrorSheetList.get(i);
                if (i != aErrorSheetList.size() - 1)
                    aProfileListStr += ",";
            }
            aProfileListStr += " ,";
        }
        // Drops the trailing " ," written after the last file, so the text ends with that file's
        // last sheet name. With an empty map the string is shorter than two characters and
        // substring throws StringIndexOutOfBoundsException, so callers check size first.
        aProfileListStr = aProfileListStr.substring(0, aProfileListStr.length() - 2);
        aProfileListStr += " which is not allowed.";
        aProfileListStr.trim();
        return aProfileListStr;
    }

    /**
     * Method for showing error or ViewLog for xls profiles
     */
    private void showXlsErrorLog() {
        String aProfileListStr = "";

        // itsAlreadyExistProfileList starts as null, so it has to be set before this method runs
        // or size() throws NullPointerException.
        if (itsAlreadyExistProfileList.size() > 0) {
            aProfileListStr += showMessageLog();
        }

        if (itsFileErrorSheetMap.size() > 0) {
            if (!aProfileListStr.equals(""))
                aProfileListStr += "\n\n";
            aProfileListStr += showErrorSheetLog(true);
        }
        if (itsErrorSheetNameMap.size() > 0) {
            if (!aProfileListStr.equals(""))
                aProfileListStr = "\n" + aProfileListStr + "\n\n";
            aProfileListStr += showErrorSheetNameLog();
        }
        ViewLog aVLObj = new ViewLog(itsTopFrame);

        PApplication.itsMessageDoc.clear();
        PApplication.itsMessageDoc.insertNormalMsg(aProfileListStr);
        aVLObj.showLog(false);

    }

    /**
     * Builds the message listing the profiles that already exist
     */
    private String showMessageLog() {
        String aProfileListStr = new String();
        for (int i = 0; i < itsAlreadyExistProfileList.size(); i++) {
            aProfileListStr += " " + (String) itsAlreadyExistProfileList.get(i);
            if (i != itsAlreadyExistProfileList.size() - 1)
                aProfileListStr += ",";
        }
        aProfileListStr.trim();
        aProfileListStr = MSGBundle.getValue("FOLLOWING_PROFILES_EXISTS") + "\n" + aProfileListStr;
        return aProfileListStr;
    }

    /**
     * This method loads the sequence
     */
    public void loadSequence() {
        try {

            int aMaxSeqNo = itsProfileModule.getMaxSeqNodeNo();
            int aTotalSeqNo = itsProfileModule.getTotalSequenceNumber();
            // The candidate name starts one past the highest stored sequence node number and only
            // rises, so names freed below that number are not reused.
            int aAssignedSeqNo = aMaxSeqNo + 1;
            Map aSequenceMap = new HashMap();

            DefaultMutableTreeNode aSeqRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSeqRootNode();
            if (aSeqRootNode != null) {
                if (aSeqRootNode.getChildCount() > 0) {
                    int aTotalChild = aSeqRootNode.getChildCount();
                    for (int i = 0; i < aTotalChild; i++) {
                        // A new map is made on every pass, so after the loop it holds only the
                        // last child's name; nothing after the loop reads it.
                        aSequenceMap = new HashMap();
                        SequenceTreeNode aSeqTreeNode = (SequenceTreeNode) aSeqRootNode.getChildAt(i);
                        aSequenceMap.put("" + i, aSeqTreeNode.getSequenceName());
                    }
                } else {
                    aSequenceMap.put("seqname", "Sequence1");
                    ((MSProfileModule) itsProfileModule).addSeq(aSequenceMap);
                }

                Vector aSequenceVctrForTree = new Vector();

                // This re-reads the child count from before any node is added here, so this branch
                // runs only when the tree already had sequences.
                if (aSeqRootNode.getChildCount() > 0) {
                    // find the first sequence name that is not yet taken
                    while (!((MSProfileModule) itsProfileModule).isNameUnique(MenuBundle.getValue("SEQUENCE_NODE") + aAssignedSeqNo, 1)) {
                        aAssignedSeqNo += 1;
                    }
                    HashMap aTempHashMap = new HashMap();
                    aTempHashMap.put("seqname", MenuBundle.getValue("SEQUENCE_NODE") + aAssignedSeqNo);
                    ((MSProfileModule) itsProfileModule).addSeq(aTempHashMap);

                }

                // The tree node is labelled with the SEQUENCE_NODE text plus aAssignedSeqNo, so
                // for an empty tree it shows the bundle text plus max+1 while the stored name is
                // "Sequence1".
                SequenceTreeNode aSequenceTreeNode = new SequenceTreeNode(aTotalSeqNo + 1, MenuBundle.getValue("SEQUENCE_NODE") + aAssignedSeqNo);
                aSequenceVctrForTree.add(aSequenceTreeNode);
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadSeq(aSequenceVctrForTree, 1, true);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                itsTopFrame.enableActions();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method loads the Structure
     */
    public void loadStructure() {
        try {
            int aMaxStruNo = itsProfileModule.getMaxStrNodeNo();
            int aTotalSeqNo = itsProfileModule.lastProfileNo();
            Map aStructureMap = new HashMap();

            DefaultMutableTreeNode aStructureRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getDrawGalmetiaRootNode();
            // aStructureRootNode is not null-checked, so a missing structure root throws here and
            // ends in the catch below.
            int aTotalChildCount = aStructureRootNode.getChildCount();
            if (aTotalChildCount > 0) {
                aStructureMap = new HashMap();
                // Only the last child is recorded, keyed by its index; with 3 children the map is
                // {"2": name of child 2}.
                StructureTreeNode aStruTreeNode = (StructureTreeNode) aStructureRootNode.getChildAt(aTotalChildCount - 1);
                aStructureMap.put("" + (aTotalChildCount - 1), aStruTreeNode.getStructureName());
            } else {
                aStructureMap.put("1", "Structure");
            }

            ((MSProfileModule) itsProfileModule).addStructure(aStructureMap);
            //ShowTree
            Vector aStructureVctrForTree = new Vector();
            // The node number comes from lastProfileNo while the label uses the max structure
            // number plus one; no uniqueness check is done on the label.
            StructureTreeNode aStruTreeNode = new StructureTreeNode(aTotalSeqNo + 1, MenuBundle.getValue("STRUCTURE_NODE") + (aMaxStruNo + 1));
            aStructureVctrForTree.add(aStruTreeNode);
            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadStructure(aStructureVctrForTree, 1, true);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            itsTopFrame.enableActions();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadGlycopeptide() {
        try {
            int aMaxGlycopeptideNodeNo = itsProfileModule.getMaxGPNodeNo();
            // The return value is discarded; only the call itself is made.
            itsProfileModule.getTotalGlycopeptideNo();
            int aAssignedNo = aMaxGlycopeptideNodeNo + 1;
            Map aGlycopeptideMap = new HashMap();

            DefaultMutableTreeNode aGlycopeptideRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();
            Vector aGlycopeptideVctrForTree = new Vector();
            if (aGlycopeptideRootNode != null) {
                if (aGlycopeptideRootNode.getChildCount() > 0) {
                    int aTotalChild = aGlycopeptideRootNode.getChildCount();
                    for (int i = 0; i < aTotalChild; i++) {

                        aGlycopeptideMap = new HashMap();
                        GlycopeptideTreeNode aGlycopeptideTreeNode = (GlycopeptideTreeNode) aGlycopeptideRootNode.getChildAt(i);
                        aGlycopeptideMap.put("" + i, aGlycopeptideTreeNode.getGlycopeptideName());
                    }

                } else {
                    aGlycopeptideMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") + "1");
                    ((MSProfileModule) itsProfileModule).addGlycopeptide(aGlycopeptideMap, TopFrame.GlycoPeptideProfileType);

                }

                String aGlycopeptideParentName;
                // A non-empty root means glycopeptides already existed before this call, so a
                // uniquely numbered new name is stored.
                if (aGlycopeptideRootNode.getChildCount() > 0) {
                    if (itsTopFrame.getGlycoPeptideManager().isGlycoPeptideSearch()) {
                        while (!((MSProfileModule) itsProfileModule).isNameUnique(MenuBundle.getValue("GLYCOPEPTIDE_NODE") + aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
                            aAssignedNo += 1;
                        }
                        HashMap aTempHashMap = new HashMap();
                        aTempHashMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") + aAssignedNo);
                        ((MSProfileModule) itsProfileModule).addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
                    } else {
                        // child glycopeptides are named after their parent with a numeric suffix
                        aGlycopeptideParentName = itsTopFrame.getGlycoPeptideManager().getNameOfParentGlycoPeptide() + "_";
                        // Suffix numbering restarts at 1 for each parent. For example, with "P_1"
                        // and "P_2" taken, the new child is "P_3".
                        aAssignedNo = 1;
                        while (!((MSProfileModule) itsProfileModule).isNameUnique(aGlycopeptideParentName + aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
                            aAssignedNo += 1;
                        }
                        HashMap aTempHashMap = new HashMap();
                        aTempHashMap.put("glycopeptidename", aGlycopeptideParentName + aAssignedNo);
                        ((MSProfileModule) itsProfileModule).addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
                    }
                }


                // This node is built and then discarded; the tree is reloaded from
                // getAllGlycoPeptideVctr on the next line.
                new GlycopeptideTreeNode(aMaxGlycopeptideNodeNo + 1, MenuBundle.getValue("GLYCOPEPTIDE_NODE") + aAssignedNo);

                // The whole glycopeptide list is fetched again so that the tree shows every stored
                // entry, including the one just added.
                aGlycopeptideVctrForTree = itsTopFrame.getProfileManager().getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType);
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(aGlycopeptideVctrForTree, TopFrame.GlycoPeptideProfileType, true);
                // The cursor is reset and actions re-enabled only on success; if an exception is
                // thrown, both stay as they were.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                itsTopFrame.enableActions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called when add data points is pressed in profile editor
     */
    public void loadEditorProfile(List theMbyList, List theIntensityList) {
        try {
            ((MSProfileModule) itsProfileModule).add(theMbyList, theIntensityList);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




	public void search() {
		
	}
	
	// File format 8 is a set of WIFF files, file format 3 is an Excel sheet
	private int addToDatabase(Map theMsProfileMap, SGProgressBarDlg theSGProgressBarDlg,int theFileFormat , boolean isXlsFileSelForStructure,String theSelFile, boolean theIsProfileCase, List theTempProfileNoList) {

		DefaultMutableTreeNode aParentNode = 
			(DefaultMutableTreeNode)itsTopFrame
										.getProjectGUIPanel()
											.getProjectTreePanel()
												.getSelectedNode()
												.getParent();

		Map aMsProfileMap = theMsProfileMap;
		SGProgressBarDlg aSGProgressBarDlg = theSGProgressBarDlg;

		// The list is created once and then reused, so names already found in earlier calls stay
		// in it.
		if(aMsProfileMap.size() > 0 && this.itsAlreadyExistProfileList == null) {
			this.itsAlreadyExistProfileList = new ArrayList();
		}

		// Only WIFF imports (format 8) need the error list; showWiffSampleDialog adds to it.
		if(aMsProfileMap.size() > 0 && this.itsWiffErrorFileList == null && theFileFormat == 8) {
			this.itsWiffErrorFileList = new ArrayList();
		}

		boolean aIsProfileAlreadyExists = false;
		int aNewMSCount = aMsProfileMap.size();
		Map aNewProfileMap = new LinkedHashMap();

		//Check if XLS name exists in Database.if exists donot add the profile'
		int aProfileType = 0;
		if (isXlsFileSelForStructure) {
			// A structure Excel sheet is passed through unchanged, with no name check.
			aNewProfileMap = theMsProfileMap;	
		} else if(theFileFormat != 3) {
			if(theFileFormat == 8) {
				// Profile type 4 marks WIFF profiles for the existence check and for the
				// glycopeptide save.
				aProfileType = 4;
			}
		// The count is taken before the loop because entries are removed from aMsProfileMap inside
		// it; afterwards its size is the number of profiles kept.
		for(int i=0; i< aNewMSCount;i++) {
							
				Vector aMByZIntensityVctr = (Vector) aMsProfileMap.get(i+1+"");
				String aProfileName = aMByZIntensityVctr
								.get(2).toString();
				// Drops the extension, for example "run.wiff" becomes "run".
				aProfileName = 
					aProfileName.substring(0,aProfileName.lastIndexOf('.'));
				
				if(aProfileName.length() > 60) {
					aProfileName = aProfileName.substring(0,60);
				}
				
				// With several profiles from one non-WIFF file each gets its position as a suffix,
				// for example the second of three becomes "run_2". The suffix is added after the
				// 60-character cut, so names can end up longer than 60.
				if(aMsProfileMap.size() > 1 && theFileFormat != 8) {
					aProfileName = aProfileName+"_"+(i+1);
				} 
			// The shortened name is written back so the saved profile uses it.
			aMByZIntensityVctr.set(2,aProfileName);				
				if(((MSProfileModule)this.itsProfileModule).checkIfWIFFFileExists(theSelFile,aProfileName,aProfileType)) {
					this.itsAlreadyExistProfileList.add(aProfileName);
					aIsProfileAlreadyExists = true;
					aMsProfileMap.remove((i+1)+"");
					// Under the glycopeptide node an existing profile is still passed on, since
					// all its files share one profile number.
					if(aParentNode.toString().equals(
							MenuBundle.getValue("GLYCOPEPTIDE_NODE"))) {
						// Kept entries are renumbered from "1" with no gaps, so the saving code
						// can read them in order.
						aNewProfileMap.put((aNewProfileMap.size()+1)+"",aMByZIntensityVctr);
					}
				} else {
					aNewProfileMap.put((aNewProfileMap.size()+1)+"",aMByZIntensityVctr);	
				}
			}
		} else {
			aNewProfileMap = aMsProfileMap;
		}
		if(aMsProfileMap.size() > 0) {
			// In the glycopeptide case every file goes to the profile number of the selected
			// glycopeptide node.
			if(this.itsIsGlycoPeptideCase) {
				//if it is glycopeptide case add all wiff files to same profile number
				GlycopeptideTreeNode aGlycoPeptideNode = 
					(GlycopeptideTreeNode)this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
					.getSelectedNode();
				int aGlycoPeptideProfileNo = aGlycoPeptideNode.getGlycopeptideNumber();
					this.itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule()
					.addGlycoPeptideProfileDetails(aNewProfileMap,aGlycoPeptideProfileNo,aProfileType,theSelFile);		
			}else {
				if(aMsProfileMap.size() > 0) {
				
					if(theFileFormat == 8) {
						int aLastProfileNo = 0;
						int aLastProfileNoAfterSaveProfies = 0;
						if(theIsProfileCase) 
							try {
								// The highest profile number is read before and after saving to
								// find the number the save created. A read failure counts as 0.
								aLastProfileNo = ((MSProfileModule)this.itsProfileModule).lastProfileNo();
							} catch (SQLException theException) {
								aLastProfileNo = 0;
								theException.printStackTrace();
							}
					
						List aIsMbyIntensityToBeAdded = ((MSProfileModule)this.itsProfileModule).add(aNewProfileMap,theFileFormat,theSelFile);
						if(aIsMbyIntensityToBeAdded.size() > 0)
							this.itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
						if(theIsProfileCase) {
							try {
								aLastProfileNoAfterSaveProfies = ((MSProfileModule)this.itsProfileModule).lastProfileNo();
							} catch (SQLException theException) {
								aLastProfileNoAfterSaveProfies = 0;
								theException.printStackTrace();
							}
							// Only one new number is recorded: for example 7 before and 9 after
							// adds 8 only.
							if(aLastProfileNoAfterSaveProfies > aLastProfileNo) {
								theTempProfileNoList.add(new Integer(++aLastProfileNo));
							}
						}
						// The log list keeps growing across calls, so messages from earlier
						// imports are shown again.
						if(this.itsMSGLogFileList.size() > 0) {
							this.showMultipleWiffFileMsgLog();
						}
					} else if(theFileFormat != 3) {
								((MSProfileModule)this.itsProfileModule).add(aNewProfileMap);
					} else {
						((MSProfileModule)this.itsProfileModule).addXls(aNewProfileMap,theSelFile);
					}
							
					return 1;
				}
			}
			return 1;
		} else {
			// Reached when every profile was dropped as already existing.
			if(aIsProfileAlreadyExists) {
				if(this.itsIsGlycoPeptideCase) {
					//if it is glycopeptide case add all wiff files to same profile number
					GlycopeptideTreeNode aGlycoPeptideNode = 
						(GlycopeptideTreeNode)this.itsTopFrame
						.getProjectGUIPanel()
						.getProjectTreePanel()
						.getSelectedNode();
					int aGlycoPeptideProfileNo = aGlycoPeptideNode.getGlycopeptideNumber();
					
					JTree aProjectTree = this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
					.getProjectTree();
					
					// The node index is read before the tree is reloaded so the same node can be
					// selected again afterwards.
					int aSelectedNodeIndex = this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
					.getGlycopeptideRootNode()
					.getIndex(aGlycoPeptideNode);
						
					this.itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule()
					.addGlycoPeptideProfileDetails(
							aNewProfileMap,aGlycoPeptideProfileNo,aProfileType,theSelFile);	
				
					// The glycopeptide branch is rebuilt from the database so the added details
					// appear.
					this.itsTopFrame
					.getProjectGUIPanel()
					.getProjectTreePanel()
						.loadGlycopeptide(this.itsTopFrame.
								getProfileManager()
								.getAllGlycoPeptideVctr(
										TopFrame.GlycoPeptideProfileType),
										TopFrame.GlycoPeptideProfileType,true);

					this.itsTopFrame.getGlycoPeptideManager()
					.selectGlycoPeptideNode(aGlycoPeptideNode,
								aSelectedNodeIndex,
								aProjectTree);			
					
				return 1;
			}
				return -2;
			}
		}
		
		return 0;
	}

	/**
	 * Same name checks as the method above, but uniqueness is tested by name and type only, and
	 * the result goes into the given profile number. Returns 1, -2 or 0 in the same way.
	 */
	private synchronized int addToDatabase(Map theMsProfileMap, int theFileFormat, boolean isXlsFileSelForStructure, String theSelFile, int theProfileNo) {

		Map aMsProfileMap = theMsProfileMap;

		if(aMsProfileMap.size() > 0 && this.itsAlreadyExistProfileList == null) {
			this.itsAlreadyExistProfileList = new ArrayList();
		}

		if(aMsProfileMap.size() > 0 && this.itsWiffErrorFileList == null && theFileFormat == 8) {
			this.itsWiffErrorFileList = new ArrayList();
		}

		boolean aIsProfileAlreadyExists = false;
		int aNewMSCount = aMsProfileMap.size();
		Map aNewProfileMap = new LinkedHashMap();

		//Profiles whose name is not unique in the database are not added
		int aProfileType = 0;
		if (isXlsFileSelForStructure) {
			aNewProfileMap = theMsProfileMap;
		} else if(theFileFormat != 3) {
			if(theFileFormat == 8) {
				aProfileType = 4;
			}
			for(int i=0; i< aNewMSCount;i++) {

				Vector aMByZIntensityVctr = (Vector) aMsProfileMap.get(i+1+"");
				String aProfileName = aMByZIntensityVctr
								.get(2).toString();
				aProfileName = 
					aProfileName.substring(0,aProfileName.lastIndexOf('.'));

				if(aProfileName.length() > 60) {
					aProfileName = aProfileName.substring(0,60);
				}

				if(aMsProfileMap.size() > 1 && theFileFormat != 8) {
					aProfileName = aProfileName+"_"+(i+1);
				}
				aMByZIntensityVctr.set(2,aProfileName);
				if(!((MSProfileModule)this.itsProfileModule).isNameUnique(aProfileName,aProfileType)) {
					this.itsAlreadyExistProfileList.add(aProfileName);
					aIsProfileAlreadyExists = true;
					aMsProfileMap.remove((i+1)+"");
				} else {
					aNewProfileMap.put((aNewProfileMap.size()+1)+"",aMByZIntensityVctr);
				}
			}
		} else {
			aNewProfileMap = aMsProfileMap;
		}
		if(aMsProfileMap.size() > 0) {
			if(theFileFormat == 8) {
				List aIsMbyIntensityToBeAdded = ((MSProfileModule)this.itsProfileModule).add(aNewProfileMap,theFileFormat,theSelFile);
				if(aIsMbyIntensityToBeAdded.size() > 0)
					this.itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
				if(this.itsMSGLogFileList.size() > 0) {
					this.showMultipleWiffFileMsgLog();
				}
			} else if(theFileFormat != 3) {
				// If neither a structure nor a glycopeptide node is selected, rows are added to
				// the selected profile through the row-vector helpers rather than saved straight
				// to the module.
				if(!(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
						&& !(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)) {
					this.addToRowVector(aNewProfileMap,theProfileNo);
				} else {
					((MSProfileModule)this.itsProfileModule).add(aNewProfileMap,theProfileNo,theFileFormat);
				}
			} else if(!(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
					&& !(this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)) {
				this.addXlsRowVector(aNewProfileMap,theSelFile);
			} else {
				((MSProfileModule)this.itsProfileModule).addXls(aNewProfileMap,theSelFile);
			}
			return 1;
		}
		if(aIsProfileAlreadyExists) {
			return -2;
		}
		return 0;
	}
	
	/**
	 * On any failure an empty vector is returned, so callers always get a non-null result.
	 */
	public Vector getAllProfilesVctr() {
		Vector aProfileVctrForTree = new Vector();
		try {
			aProfileVctrForTree = this.itsProfileModule.getProfileInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileVctrForTree;
	}
	
	/**
	 * Returns 0 when the count query fails.
	 */
	public int getAllProfilesVctrSize() {
		try {
			return this.itsProfileModule.getTotalPrjMSProfiles();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public Vector getAllSeqVctr() {
		Vector aSeqVctrForTree = new Vector();
		try {
			aSeqVctrForTree = this.itsProfileModule.getSequenceInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSeqVctrForTree;
	}
	
	public int getAllSeqVctrSize() {
		try {
			return this.itsProfileModule.getTotalSequenceNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public Vector getAllStructureVctr() {
		Vector aStructureVctrForTree = new Vector();
		try {
			aStructureVctrForTree = this.itsProfileModule.getStructureInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStructureVctrForTree;
	}
	
	public int getAllStructureVctrSize() {
		try {
			return this.itsProfileModule.getTotalStructureNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public Vector getAllGlycoPeptideVctr(int theGlycoPeptideProfileType) {
		Vector aGlycoPeptideVctrForTree = new Vector();
		try {
			return this.itsProfileModule.getGlycoPeptideInfo(theGlycoPeptideProfileType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGlycoPeptideVctrForTree;
	}
	
	public int getAllGlycoPeptideVctrSize(int theGlycoPeptideProfileType) {
		try {
			return this.itsProfileModule.getTotalGlyPepNumber(theGlycoPeptideProfileType);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	
	/**
	 * Returns 1 once the chosen scans have been loaded, 0 when the spectrum dialog is cancelled,
	 * and -1 when no spectrum data was found. A cancel in either dialog sets itsIsSampleDlgCancel
	 * and restores the default cursor.
	 */
	private int showWiffSampleDialog(Map theSampleVectorMap, String theScanFilePath, int theScanFileType, String theHelpFileName, int theFileFormat,Map theCycleExpVectorMap)
	{

		HashMap aCycleExpVectorMap = (HashMap)theCycleExpVectorMap;
		HashMap aSampleVectorMap=(HashMap)theSampleVectorMap;
		String aScanFilePath=theScanFilePath;
		int aScanFileType=theScanFileType;
		String aHelpFileName = theHelpFileName;
		int aFileFormat = theFileFormat;
		boolean aIsProceedToParse = false;
		int aIsSpectrumDlgShown=0;
		LoadCycleExpDlg aCycleExpDialog= new LoadCycleExpDlg(this.itsTopFrame,aHelpFileName,"",this.itsMultipleFileArray,aSampleVectorMap,aCycleExpVectorMap,aScanFilePath,aScanFileType,this.itsFolderLocation);
		if(aCycleExpDialog.showDlg()==0)//ok selected
		{
			
		WiffSpectrumDialog aWiffSpectrumDialog= aCycleExpDialog.createSpectrumDilaog();
		int aDataVectorMapSize = aWiffSpectrumDialog.getDataVectorSizeFromMap();
		// itsWiffErrorFileList must already exist; addToDatabase creates it only for format 8.
		this.itsWiffErrorFileList.addAll(aWiffSpectrumDialog.getWiffErrorList());

		if(aDataVectorMapSize < 1) {
			aWiffSpectrumDialog = null;
			this.itsIsSampleDlgCancel = true;
			this.itsTopFrame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
			return -1;
		}
				
		Map aSelSampleArrayMap = aWiffSpectrumDialog.getSelSampleArrayMap();
		Iterator aIt = aSelSampleArrayMap.keySet().iterator();
		while (aIt.hasNext())//loop for map
		  {
			String aFileName = (String)aIt.next();
		  // Positions are zero-based, while the sample map is keyed by position plus one.
		  int [] aSelSampleArray =(int[]) aSelSampleArrayMap.get(aFileName);
		  boolean aIsSingleExperiment=false;
		  double aRetentionTime=0;
		  int aCycleNo=0;
		  int aExperimentNo=-1;
		  List aCycleList=null;
		  List aExperimentList=null;
		  List aList = new ArrayList();
		  Map aSampleMap =(Map)aCycleExpDialog.getSampleMap().get(aFileName);
		  
		  for(int i=0;i<aSelSampleArray.length;i++)
		  {
		  Sample aSelSample = (Sample)aSampleMap.get(new Integer(aSelSampleArray[i]+1));
		  
		  aCycleList=aSelSample.getCycleList();
		  // A sample with exactly one cycle and one experiment is recorded as
		  // "sample_cycle_experiment_retentionTime", for example "3_1_2_0.5". The first sample
		  // with more cycles or experiments ends the loop for that file.
		  if(aCycleList.size()==1)
		  {
		  Cycle aCycle=(Cycle)aCycleList.get(0);
		  aExperimentList= aCycle.getExperimentList();
		  if(aExperimentList.size()==1)
		  {
			  aRetentionTime= ((Experiment)aExperimentList.get(0)).getRetentionTime();
			  aCycleNo= aCycle.getCycleNo();
			  aExperimentNo= ((Experiment)aExperimentList.get(0)).getExperimentNo();
			  aIsSingleExperiment=true;
			  aList.add((aSelSampleArray[i]+1)+"_"+aCycleNo+"_"+aExperimentNo+"_"+aRetentionTime);
		  }
		  else
		  {
			  aIsSingleExperiment=false;
			  break;
		  }
		  }
		  else if(aCycleList.size()>1)
		  {
			  aIsSingleExperiment=false;
			  break;
		  }
		  	  	   
		  }
		
		}
		if(aWiffSpectrumDialog.showDlg()== 0)//ok selected
			aIsProceedToParse=true;
		else
		//close the dialog as Cancel is pressed.
			aIsProceedToParse=false;
			
		if(aIsProceedToParse)
			{
				try {
					aIsSpectrumDlgShown=1;
					Map aSelScanDataMap = aWiffSpectrumDialog.getSelectedScanDataMap();

					SelMultipleSamplePrgBarClass aSLSProgBarObj = 
						new SelMultipleSamplePrgBarClass(aFileFormat ,aSelScanDataMap,MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
					// The loading work runs on its own thread and is started before the progress
					// dialog is shown, so it runs while the dialog is up.
					Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
					aSelProgBarThread.start();
					this.itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SAMPLE_NO_VALUE"));
					this.itsSGProgressBarDlg.showSGProgressBarDlg();
					// The status bar is reset only after the progress dialog call returns.
					this.itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
					aSLSProgBarObj.getSelectedSampleMap();
					
					aWiffSpectrumDialog.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
else
this.itsTopFrame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );

		}//end of if of ok selected of dialog
		else
		{
			this.itsIsSampleDlgCancel = true;
			this.itsTopFrame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );
		}
		return aIsSpectrumDlgShown;
	}

	public ProfileModule getProfileModule() {
		return this.itsProfileModule;
	}





    // Loads the selected files of one format in the background and reports progress to the dialog.
    public class MultipleLoadScanProgressBar implements Runnable {

        private String itsFileName;
        private List itsFileNameList;
        private int itsFileFormat;
        private Map itsScanDataMap = null;
        private Map itsSampleVectorMap = null;
        private Map itsCycleExpVectorMap = null;
		private Map functionMap =null;//for waters raw
        private SGProgressBarDlg aSGPrgBarDlg;
        boolean isOpen = true;
		//For Opening Shimadzu LCD File
		private Map<String, Map<String, LcdFileEventInfo>> eventMap=null;

        MultipleLoadScanProgressBar(SGProgressBarDlg theSGPrgBarDlg, int theFileFormat, TopFrame theTopFrame, String theTitle, String theMessageLabel) {
            itsFileFormat = theFileFormat;
            aSGPrgBarDlg = theSGPrgBarDlg;
            aSGPrgBarDlg.setTitle(theTitle);
            aSGPrgBarDlg.setMessage(theMessageLabel);
        }

        public void setOpen(boolean theIsOpen) {
            isOpen = theIsOpen;
        }

        @Override
        public void run() {
            boolean aIsBruker = false;
            try {
                Parser aParser = null;
                itsScanDataMap = new LinkedHashMap();
                itsSampleVectorMap = new LinkedHashMap();
                itsCycleExpVectorMap = new LinkedHashMap();
                itsFileNameList = new ArrayList();
                // All files in one run share the profile number read once here.
                int aMaxProfileNo = itsProfileModule.getMaxProfileNumber();

                // The progress bar maximum is the number of selected files. The per-file threads
                // are expected to advance it.
                aSGPrgBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);
                if (itsFileFormat == 6) {
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        // An option of 1 or 2 on the dialog stops the loop before the next file.
                        // Files already handed to threads keep running.
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        File aDefaultPath = itsMultipleFileArray[i];
                        String aSelFileName = aDefaultPath.getName();
                        // The key is the file name cut at its first dot. For example,
                        // "run.01.mzXML" gives "run", so files that differ only after the first
                        // dot share one key.
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }

                        // The scan numbers already loaded are recorded only when isOpen is true.
                        // Format 8 and format 12 record them regardless of isOpen.
                        if (isOpen) {
                            itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 2));
                        }
                        ParseMZData_MZXMLClass aParseMZData_MZXMLClass = new ParseMZData_MZXMLClass(aSGPrgBarDlg, aDefaultPath, itsFileFormat, i,
                                aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);
                        Thread aThread = new Thread(aParseMZData_MZXMLClass);
                        aThread.start();
                    }
                } else if (itsFileFormat == 5) {
                    boolean isFidXMLConversionErrorOccured = false;
                    aParser = ParserFactory.getParser(ParserFactory.MZXML_FILE_PARSER);
                    ((MZXMLFileParser) aParser).setSGProgressBar(aSGPrgBarDlg);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        itsFileName = itsMultipleFileArray[i].toString();
                        String aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }

                        // The format is told apart only by the last three characters of the full
                        // path. For example, "C:\\data\\x.baf" gives "baf". A path shorter than
                        // three characters throws here, and the outer catch then sets
                        // itsScanDataMap to null.
                        String aTempStr = itsFileName.substring(itsFileName.length() - 3);
                        if (aTempStr.equalsIgnoreCase("baf") || aTempStr.equalsIgnoreCase("yep") || aTempStr.equalsIgnoreCase("fid")) { //if the file chosen is the bruker file

                            //It is the Bruker File. So set the Flag TRUE.
                            aIsBruker = true;
                            if (aTempStr.equalsIgnoreCase("fid")) {//for fid file
                                // For a fid file, the sample name is taken from the folder two
                                // levels above it, that is, the fid file's grandparent directory.
                                itsActualFidFileName = new File(itsFileName).getParentFile().getParentFile().getName();
                            }
                            if (aTempStr.equalsIgnoreCase("baf") || aTempStr.equalsIgnoreCase("yep")) {
                                // For baf/yep files, the base name is replaced by the name of the
                                // folder that holds them.
                                aSelFileName = new File(itsFileName).getParentFile().getName();
                            }
                            //Create the Output File Name
                            String aOutputFileName = System.getProperty("user.dir")
                                    + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT")
                                    + System.getProperty("file.separator") + "bruker" + (i + 1) + ".mzXML";
                            //Now execute the Process to convert the Bruker File to mzXML File
                            //use the CompassXport exe file to get the mzXML file
                            if (isToUseCompassxportForBrukerFiles) {
                                String aCompassXport = "CompassXport";

                                // A configured path is used only if it contains "CompassXport". A
                                // missing, empty or different path falls back to the bare command
                                // name, which is then found on the system path.
                                aCompassXport = (String) PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");

                                if (aCompassXport == null || aCompassXport.isEmpty()) {
                                    aCompassXport = "CompassXport";
                                } else {
                                    if (aCompassXport.indexOf("CompassXport") == -1) {
                                        aCompassXport = "CompassXport";//to handle the file name changed to other than CompassXport
                                    }
                                }
                                // the arguments one by one: a quoted program path in one command string is
                                // found only by a Windows command line
                                String[] aCmd;
                                if (aTempStr.equalsIgnoreCase("fid")) {//to handle in case of fid file
                                    aCmd = new String[] { aCompassXport, "-raw", "1", "-a", itsFileName, "-o", aOutputFileName };
                                } else {
                                    aCmd = new String[] { aCompassXport, "-a", itsFileName, "-o", aOutputFileName };
                                }
                                try {
                                    Debug.println("Cmd == " + String.join(" ", aCmd));
                                    Process aPro = Runtime.getRuntime().exec(aCmd);

                                    BufferedReader aIn = new BufferedReader(new InputStreamReader(aPro.getInputStream()));
                                    String aStr = "";

                                    while ((aStr = aIn.readLine()) != null) {
                                        System.out.println(aStr);
                                        // The converter's standard output is read to the end. This
                                        // waits for it to finish, and it sets the fallback flag
                                        // when the text "Error id :  64" appears. The flag is
                                        // never cleared, so it also applies to every later file in
                                        // the same run.
                                        if (aStr.indexOf("Error id :  64") != -1) {
                                            isFidXMLConversionErrorOccured = true;
                                        }
                                    }
                                    aIn.close();
                                } catch (IOException theException) {
                                    // A failure to start or read the converter marks every later
                                    // parse in this run as failed (see the check after parse).
                                    itsBrukerFileParsingException = true;
                                }
                            }//end if for isToUseCompassxportForBrukerFiles
                            //Continue with the converted output file instead of the bruker file
                            itsFileName = aOutputFileName;
                        }
                        if (isOpen) {
                            // Once any fid file has set itsActualFidFileName, it stays set for the
                            // rest of this run. Every later file is then keyed by that fid name
                            // instead of its own.
                            if (itsActualFidFileName.equals("")) {
                                itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 2));
                            } else {
                                itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName, 2));
                            }
                        }
                        if (aIsBruker) {

                            itsFileNameList.add(itsFileName);
                            Map aScanDataMap = null;
                            // Parsing the converted mzXML is skipped if an earlier conversion
                            // error was seen.
                            if (isToUseCompassxportForBrukerFiles && !isFidXMLConversionErrorOccured) {
                                itsTopFrame.setErrorFlag(false);
                                //Use the parser to get the Scandatas stored in the fileparser object
                                aScanDataMap = (Map) aParser.parse(new File(itsFileName));
                                // The parse result is thrown away if the parser, the top frame or
                                // the earlier converter call reported an error. The top frame's
                                // flag is cleared just before parsing so that only this parse can
                                // set it.
                                if (((MZXMLFileParser) aParser).isError() || itsTopFrame.getErrorFlag() || itsBrukerFileParsingException) {
                                    aScanDataMap = null;//set it to the null
                                }
                            }
                            // The peak-list fallback runs when CompassXport is off, when the
                            // conversion reported error 64, or when parsing a converted fid file
                            // failed. A map set to null just above for other reasons stays null
                            // unless one of these holds.
                            if (!isToUseCompassxportForBrukerFiles || isFidXMLConversionErrorOccured || (aTempStr.equalsIgnoreCase("fid") && (((MZXMLFileParser) aParser).isError()))) {
                                String aFidFilePath = itsMultipleFileArray[0].getAbsolutePath().substring(0, itsMultipleFileArray[0].getAbsolutePath().lastIndexOf(File.separator) + 1) + "pdata" + File.separator + "1";
                                if (new File(aFidFilePath).exists()) {
                                    FidPeakListParser aFidPeakListXMLParser = new FidPeakListParser(aFidFilePath, false);
                                    List aDataList = aFidPeakListXMLParser.parse();
                                    itsTopFrame.setErrorFlag(true);
                                    aScanDataMap = new LinkedHashMap();
                                    ScanData aScanData = new ScanData();
                                    aScanData.setScanNo(1);
                                    if (aScanData.getPrecursorMZ() < 160) {
                                        // The precursor m/z is read from item 2 of the peak-list
                                        // data. A value of zero or less is stored as -1.0.
                                        double aPIMZ = Utility.getDoubleFromString(aDataList.get(2).toString());
                                        if (aPIMZ > 0) {
                                            aScanData.setPrecursorMZ(aPIMZ);
                                        } else {
                                            aScanData.setPrecursorMZ(-1.0);
                                        }
                                    }
                                    // The default charge state is read from item 3. It is added
                                    // only when positive, and each charge state is stored once as
                                    // a string.
                                    int aDefChargeState = Utility.getIntFromString(aDataList.get(3).toString());
                                    if (aDefChargeState > 0) {
                                        if (aScanData.getChargeStateList() == null) {
                                            List aList = new ArrayList();
                                            aList.add(aDefChargeState + "");
                                            aScanData.setChargeStateList(aList);
                                            aScanData.setDefaultChargeState(aDefChargeState);
                                        } else if (!aScanData.getChargeStateList().contains(aDefChargeState + "")) {
                                            aScanData.getChargeStateList().add(aDefChargeState + "");

                                            // The charge states are strings, so they sort as text:
                                            // "10" comes before "2".
                                            Collections.sort(aScanData.getChargeStateList());
                                        }
                                    }
                                    // The fallback always yields a single scan, stored under scan
                                    // number 1.
                                    aScanDataMap.put(new Integer(1), aScanData);
                                } else {
                                    itsTopFrame.setErrorFlag(false);
                                    aScanDataMap = null;
                                }
                            }
                            // A null value under a file's name records that the Bruker file gave
                            // no scans. The key is the parent folder for baf/yep files and the
                            // base name for fid files.
                            itsScanDataMap.put(aSelFileName, aScanDataMap);
                        } else {//Not a Bruker File
                            ParseMZData_MZXMLClass aParseMZData_MZXMLClass = new ParseMZData_MZXMLClass(aSGPrgBarDlg, new File(itsFileName), itsFileFormat, i,
                                    aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);
                            Thread aThread = new Thread(aParseMZData_MZXMLClass);
                            aThread.start();
                        }
                    }
                } else if (itsFileFormat == 8) {
                    Collections.synchronizedMap(itsSampleVectorMap);
                    Collections.synchronizedMap(itsCycleExpVectorMap);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        File aDefaultPath = itsMultipleFileArray[i];
                        String aSelFileName = aDefaultPath.getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }

                        itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 2));
                        ParseWiffClass aParseWiffClass = new ParseWiffClass(aSGPrgBarDlg, aDefaultPath, itsFileFormat, i, aMaxProfileNo, aSelFileName, itsSampleVectorMap, itsCycleExpVectorMap);
                        aParseWiffClass.execute();
                    }
                } else if (itsFileFormat == 9) {
                    aParser = ParserFactory.getParser(ParserFactory.LCS_FILE_PARSER);
                    Collections.synchronizedMap(itsScanDataMap);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }
                        itsFileName = itsMultipleFileArray[i].toString();
                        String aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }
                        if (isOpen) {
                            if (itsActualFidFileName.equals("")) {
                                itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 6));
                            } else {
                                itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName, 6));
                            }
                        }
                        ParseLCSClass aParseLCSFileClass = new ParseLCSClass(aSGPrgBarDlg, new File(itsFileName), itsFileFormat, i, aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);

                        Thread aThread = new Thread(aParseLCSFileClass);
                        aThread.start();
                    }
                } else if (itsFileFormat == 10) {
                    Collections.synchronizedMap(itsScanDataMap);
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        if (aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1) {
                            return;
                        }

                        File aDefaultPath = itsMultipleFileArray[i];

                        itsFileName = aDefaultPath.toString();
                        String aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }
                        if (isOpen) {
                            itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName, 7));
                        }
                        ParseThermoClass aParseLCSFileClass = new ParseThermoClass(aSGPrgBarDlg, new File(itsFileName), itsFileFormat, i, aMaxProfileNo, aSelFileName, itsScanDataMap, itsFileNameList);
                        Thread aThread = new Thread(aParseLCSFileClass);
                        aThread.start();
                    }
                } else if(itsFileFormat == 13)
				{					
					new ArrayList();
					
					aParser = ParserFactory.getParser(ParserFactory.MZML_FILE_PARSER);
					
					((MZMLParser)aParser).setSGProgressBar(aSGPrgBarDlg);
					
					for(int i=0; i<itsMultipleFileArray.length; i++)
					{
						
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						
						File aDefaultPath=itsMultipleFileArray[i];
						
						String aSelFileName=aDefaultPath.getName();
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
						
						if(isOpen)
							itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,19));
						
						
						ParseMZMLClass aParseANDROMEDAFileClass=new ParseMZMLClass(aSGPrgBarDlg,aDefaultPath,itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
						Thread aThread= new Thread(aParseANDROMEDAFileClass);
						aThread.start();
						
					}
		}
                else if(itsFileFormat == 15)
                {  
                    	                	
                	eventMap =new LinkedHashMap<String,Map<String,LcdFileEventInfo>>();
                	
                	Collections.synchronizedMap(eventMap);
                    boolean isShimadzuQtofFileL = false;
                    
                    String fileTypeL=MenuBundle.getValue("LCD_FILES");

                    if(itsTopFrame.getShimadzuLcdFileType()==2)
                    {
                    	isShimadzuQtofFileL=true;
                    	fileTypeL=MenuBundle.getValue("LCD_QTOF_FILES");
                    }
                    

                    
                    for(int i=0; i< itsMultipleFileArray.length; i++ ){
                        //loop for multiple file loading..........
                    	
                    	if(isShimadzuQtofFileL)
                    		aSGPrgBarDlg.setMessage("Loading file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    	else{
                    		aSGPrgBarDlg.setMessage("Loading events of file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EVENT"));
                    	}
                    	
                       if(aSGPrgBarDlg.getOption() == 2){
                           return;
                      }
                        File aDefaultPathFileL= itsMultipleFileArray[i];
                                                
                        String selFileNameL = aDefaultPathFileL.getName();
                        
                        if(selFileNameL.indexOf(".") != -1){
                            selFileNameL = selFileNameL.substring(0, selFileNameL.indexOf('.'));
                        }
                        
                        // Shimadzu and Waters files pass the file type so the already-loaded
                        // lookup is made for that specific type.
                        itsAlreadyLoadedScanNoListMap.put(selFileNameL, getAlreadyLoadedScanNoList(selFileNameL, 22, fileTypeL));
                        
                        ParseLcdClass parseLcdClassL = new ParseLcdClass(aSGPrgBarDlg,aDefaultPathFileL,selFileNameL,eventMap);
                        parseLcdClassL.execute();

                    }//end of for loop for multiple shimadzu loading
                }
                else if(itsFileFormat == 14){
                	                	
                	functionMap =new LinkedHashMap<String, Map>();
                	
                	Collections.synchronizedMap(functionMap);
                    
                
                    for(int i=0; i< itsMultipleFileArray.length; i++ ){
                        //loop for multiple file loading..........
                    	
                    	if(itsTopFrame.isWatersQqQFile())
                    		aSGPrgBarDlg.setMessage("Loading functions of file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    	else{
                    		aSGPrgBarDlg.setMessage("Loading file " + (i+1) + " out of " + itsMultipleFileArray.length + " files...");
                    	}
                    	
                    	itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_FUNCTION"));
                    	
                       if(aSGPrgBarDlg.getOption() == 2){
                           return;
                      }
                        File aDefaultPathFileL= itsMultipleFileArray[i];
                                                
                        String selFileNameL = aDefaultPathFileL.getName();
                        // Only ".raw" entries are parsed; any other entry waits one second and
                        // then gets an empty function map, unless its name is already present.
                        if(selFileNameL.endsWith(".raw")){
                        	 if(selFileNameL.indexOf(".") != -1){
                                 selFileNameL = selFileNameL.substring(0, selFileNameL.indexOf('.'));
                             }
                             
                             itsAlreadyLoadedScanNoListMap.put(selFileNameL, getAlreadyLoadedScanNoList(selFileNameL, 21, MenuBundle.getValue("WATERS_QQQ_FILES")));
                             ParseWatersRawClass parseWatersRawClassL = new ParseWatersRawClass(aSGPrgBarDlg,aDefaultPathFileL, itsFileFormat,i,selFileNameL,functionMap, itsTopFrame.isWatersQqQFile());
     
                             parseWatersRawClassL.execute();
                        }else{
                        	try
                        	{
                        	Thread.sleep(1000);
                        	
                        	}catch (Exception e){
                        		
                        	}
                        	
                        	if(!functionMap.containsKey(selFileNameL)){
                        		functionMap.put(selFileNameL, new LinkedHashMap());
                        	}
                        	
                        }
                               

                    }//end of for loop for multiple Waters loading
                } else if (itsFileFormat == 12) {
                    File aFilePath = null;
                    String aSelFileName = "";
                    List aAlreadyLoadedScanNoList = null;
                    for (int i = 0; i < itsMultipleFileArray.length; i++) {
                        // Unlike the other formats, this loop stops only on option 2.
                        if (aSGPrgBarDlg.getOption() == 2) {
                            return;
                        }
                        aFilePath = itsMultipleFileArray[i];
                        itsFileName = aFilePath.toString();
                        aSelFileName = new File(itsFileName).getName();
                        if (aSelFileName.indexOf(".") != -1) {
                            aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                        }
                        aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName, 9);
                        aParser = ParserFactory.getParser(ParserFactory.AGILENT_CEF_FILE_PARSER);
                        // A null result counts as a failed file. Its base name goes to the log
                        // list and nothing is stored for it.
                        Map aScanDataMap = aParser.parse(aFilePath, aAlreadyLoadedScanNoList);
                        if (aScanDataMap == null) {
                            itsMSGLogFileList.add(aSelFileName);
                        } else {
                            itsAlreadyLoadedScanNoListMap.put(aSelFileName, aAlreadyLoadedScanNoList);
                            // Only the entry under the file's own base name is taken from the
                            // parser result.
                            itsScanDataMap.put(aSelFileName, aScanDataMap.get(aSelFileName));
                            itsFileNameList.add(aFilePath.toString());
                        }

                        // Progress is advanced once per file, whether or not it loaded. The dialog
                        // completes when the count reaches the number of files.
                        aSGPrgBarDlg.setProgressBarValue(aSGPrgBarDlg.getProgressBarValue() + 1);

                        if (aSGPrgBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                            aSGPrgBarDlg.setProgressBarFinite();
                            aSGPrgBarDlg.setMessage("Completed");
                            aSGPrgBarDlg.setButtonTitle("Close");
                            if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                                aSGPrgBarDlg.dispose();
                            } else {
                                aSGPrgBarDlg.enableStopOrCloseButton();
                            }
                        }
                    } // for end loop
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception discards everything loaded so far. Callers see a null scan map.
                itsScanDataMap = null;
            }
            // Only the Bruker path and format 8 are closed off here, because both run on this
            // thread. The other formats hand each file to its own thread, and those threads finish
            // the dialog. Format 12 finishes the dialog inside its own loop.
            if (aIsBruker || (itsFileFormat == 8) || itsFileFormat == 14) {
                aSGPrgBarDlg.setProgressBarFinite();
                aSGPrgBarDlg.setMessage("Completed");
                aSGPrgBarDlg.setButtonTitle("Close");
                if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                    aSGPrgBarDlg.dispose();
                } else {
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
            }
        }

        public Map getScanDataMap() {
            return itsScanDataMap;
        }

        public Map getSampleVectorMap() {
            return itsSampleVectorMap;
        }

        public Map getCycleExpMap() {
            return itsCycleExpVectorMap;
        }

		public Map<String, Map<String, LcdFileEventInfo>> getEventMap()
		{
			return eventMap;
		}

		public Map getFunctionMap()
		{
			return functionMap;
		}

        public List getFileNameList() {
            return itsFileNameList;
        }
    }

    /**
     * Gets the scans chosen in the load-scan dialog on a background thread, while its own progress
     * dialog is shown.
     */
    public class SelLoadScanProgressBarClass implements Runnable {

        private LoadScanDialog itsLoadScanDlgObj;
        private Map itsSelectedScanDataMap = null;
        private int itsFileFormat;
        private Map itsScanDataMap;
        private ArrayList itsRemoveScanList;
        private String itsSelFileName;

        SelLoadScanProgressBarClass(int theFileFormat, Map theScanDataMap, LoadScanDialog theLoadScanDlg, String theTitle, String theMessageLabel, String theSelFileName) {
            itsFileFormat = theFileFormat;
            itsScanDataMap = theScanDataMap;
            itsLoadScanDlgObj = theLoadScanDlg;
            itsSelFileName = theSelFileName;
            // This constructor replaces the manager-wide progress dialog with a new one. The
            // dialog's stop/close button stays disabled until run ends.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, theTitle, theMessageLabel);
            itsSGProgressBarDlg.disableStopOrCloseButton();
        }

        @Override
        public void run() {
            try {
                // If getting the selection throws, the selected map is null, and the dialog is
                // still closed or enabled below.
                itsSelectedScanDataMap = itsLoadScanDlgObj.getSelectedScanDataMap(itsSGProgressBarDlg);
            } catch (Exception e) {
                e.printStackTrace();
                itsSelectedScanDataMap = null;
            }
            try {
                // Waits one second before closing the dialog or enabling its button. An interrupt
                // only skips the rest of the wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            } else {
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getSelectedScanDataMap() {
            return itsSelectedScanDataMap;
        }

        /**
         * Nothing in this class assigns this list, so it returns whatever was set elsewhere, or
         * null.
         */
        public ArrayList getRemoveScansList() {
            return itsRemoveScanList;
        }
    }

        

    /**
     * Background task that loads scans for several files chosen in LoadScanDialog, reports through
     * the progress dialog, and then adds the resulting profiles to the project tree.
     */
    public class MultiFileSelLoadScanPrgBarClass implements Runnable 
    { 
      private LoadScanDialog itsLoadScanDlgObj;
      private Map itsErrorScanMap = null;
      private int itsFileFormat;
      private SGProgressBarDlg aSGPrgBarDlg;
      
      /**
       * The file format is stored but not read by run.
       */
      MultiFileSelLoadScanPrgBarClass(int theFileFormat,LoadScanDialog theLoadScanDlg,SGProgressBarDlg theSGPrgBarDlg)
      {
         itsFileFormat = theFileFormat;
         itsLoadScanDlgObj = theLoadScanDlg;
         aSGPrgBarDlg=theSGPrgBarDlg;            
      }
      
      public void run() 
      {
        try
        {
            itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);
            aSGPrgBarDlg.disableStopOrCloseButton();
            // In this task the selection is read after parsing, so a node the user selects during
            // loading decides where profiles are added.
            DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            
            // Tree nodes are only added when the selection lies in the profile area or the LC-MS
            // data analysis area. Otherwise the loaded data is kept but the tree is left
            // unchanged.
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
            		|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
            		|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
            	
                aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                // A non-null list names exactly which profiles to add. With null, the tree is
                // rebuilt from the last profile number recorded in the profile module.
                List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                
                if(aToBeAddedInTreeProfileNoListsList !=null)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addMZXMLMZDataProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                    // The button is re-enabled only on this path. The other path leaves it
                    // disabled until the closing step below.
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
                else
                {
                    // Failures while reloading from the profile module are printed and swallowed,
                    // so the dialog is still closed or re-enabled below.
                    try
                    {
                        {
                            // The last profile number is the key for fetching the parent name and
                            // file type that loadProfileNodes groups the nodes under.
                            int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                            
                            String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                            
                            String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                            
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                        }
                        
                    }
                    catch(Exception theException)
                    {
                        theException.printStackTrace();
                    } 
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The error flag is cleared whether the load succeeded or threw.
        itsTopFrame.setErrorFlag(false);
        // When the dialog's checkbox is selected, the dialog closes by itself. Otherwise it stays
        // open with its stop/close button enabled so the user can dismiss it.
        if(aSGPrgBarDlg.getIsCheckBoxSelected())
        {
            aSGPrgBarDlg.dispose();
        }
        else
        {
            aSGPrgBarDlg.enableStopOrCloseButton();
        }
      }
      
      
      
      /**
       * Returns null until run has got past the parse call, and also when that call threw.
       */
      public Map getErrorScanMap()
      {
        return itsErrorScanMap;
      }
    }
    
    
    /**
     * Background task for multi-file Thermo RAW loading. Unlike the other tasks, it removes
     * partial text outputs when the user stops parsing and refreshes the tree on failure too.
     */
    public class MultiFileSelLoadThermoRAWScanPrgBarClass implements Runnable 
    { 
      private LoadThermoRAWScanDialog itsLoadScanDlgObj;
      private Map itsErrorScanMap = null;
      private int itsFileFormat;
      private SGProgressBarDlg aSGPrgBarDlg;      
      
      MultiFileSelLoadThermoRAWScanPrgBarClass(int theFileFormat,LoadThermoRAWScanDialog theLoadScanDlg,SGProgressBarDlg theSGPrgBarDlg)
      {
         itsFileFormat = theFileFormat;
         itsLoadScanDlgObj = theLoadScanDlg;
         aSGPrgBarDlg=theSGPrgBarDlg;            
      }
      
      public void run() 
      {
        // Here the selected node is read before parsing starts, so the refresh targets the node
        // selected when loading began. It is also needed by the catch block below.
        DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        try
        {
           itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);
           // The stop button is disabled once parsing returns, so the user cannot interrupt the
           // tree update.
           aSGPrgBarDlg.disableStopOrCloseButton();
           if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
           		|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
           		|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
                aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                
                if(aToBeAddedInTreeProfileNoListsList !=null)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
                else
                {
                    try
                    {
                        {
                            int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                            
                            String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                            
                            String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                            
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                        }
                    }
                    catch(Exception theException)
                    {
                        theException.printStackTrace();
                    }                        
                }
             }
          }
          catch(Exception e)
          {
             e.printStackTrace();
             // When the user stopped parsing, remove the partial output files of the selected raw files
             if ((itsLoadScanDlgObj.isParsingStopped) && (e.getMessage().equals("Stopped by user - While Parsing MZ/Intensity values...")))
             {
                for (int i =0; i< itsLoadScanDlgObj.getSelectedScanDataObjList().size(); i++)
                {
                   Map aMap= (Map)itsLoadScanDlgObj.getSelectedScanDataObjList().get(i);
                   // Each selected entry is a map whose first key is taken as the raw file path.
                   // Empty maps are skipped.
                   if (aMap.keySet().iterator().hasNext())
                   {
                      File aRawFile = new File(aMap.keySet().iterator().next().toString());
                      // The output folder is resolved against the working directory and the
                      // localized OUTPUT bundle value, with a trailing separator.
                      String aOutputLocation = System.getProperty("user.dir")+System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");
                      String aRawFileName = aRawFile.getName();
                      // The output name is the raw name without its last extension. For example,
                      // "sample.raw" becomes "sample", giving <user.dir>/<OUTPUT>/sample.txt.
                      String aFileName = aRawFileName.substring(0, aRawFileName.lastIndexOf("."));
                      File aOutputFile = new File(aOutputLocation+aFileName+".txt");
                      if(aOutputFile.exists())
                         aOutputFile.delete();
                      
                   }
                }
             }
            
            // Even after a stop or failure, the tree is refreshed under the same selection rule as
            // the success path, so profiles stored before the interruption still show up.
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
            	|| 	itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
            	|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
             {
                 List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                 
                 if(aToBeAddedInTreeProfileNoListsList !=null)
                 {
                     itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                     aSGPrgBarDlg.enableStopOrCloseButton();
                 }
                 else
                 {
                     try
                     {
                         {
                             int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                             
                             String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                             
                             String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                             List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                             
                             itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                         }
                     }
                     catch(Exception theEx)
                     {
                        theEx.printStackTrace();
                     }                        
                 }
              }
          }
          itsTopFrame.setErrorFlag(false);
          
          if(aSGPrgBarDlg.getIsCheckBoxSelected())
          {
              aSGPrgBarDlg.dispose();
          }
          else
          {
              aSGPrgBarDlg.enableStopOrCloseButton();
          }
      }
      
      
      
      public Map getErrorScanMap()
      {
        return itsErrorScanMap;
      }
        
    }
    
    /**
     * Background task for multi-file LCS profile loading. It uses this manager's precursor and
     * product ion format lists. It does not clear the frame's error flag.
     */
    public class MultiFileSelLoadLCSScanPrgBarClass implements Runnable 
    { 
      private LoadLCSProfilesDialog itsLoadScanDlgObj;
      private Map itsErrorScanMap = null;
      private int itsFileFormat;
      private SGProgressBarDlg aSGPrgBarDlg;      
      
      MultiFileSelLoadLCSScanPrgBarClass(int theFileFormat,LoadLCSProfilesDialog theLoadScanDlg,SGProgressBarDlg theSGPrgBarDlg)
      {
         itsFileFormat = theFileFormat;
         itsLoadScanDlgObj = theLoadScanDlg;
         aSGPrgBarDlg=theSGPrgBarDlg; 
        
      } 
      
      public void run() 
      {
        try
        {
            // The outer manager's format lists are passed as they are when run starts.
            itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg, itsFormatPrecursorIonInfo, itsFormatProductIonInfo);
            DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            aSGPrgBarDlg.disableStopOrCloseButton();
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())
            		|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
            		|| aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
                aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
                
                if(aToBeAddedInTreeProfileNoListsList !=null)
                {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                    aSGPrgBarDlg.enableStopOrCloseButton();
                }
                else
                {
                    try
                    {
                        {
                            int aLastProfileNo = (( MSProfileModule )getProfileModule()).lastProfileNo();
                            
                            String aParentName = (( MSProfileModule )getProfileModule()).getParentName(aLastProfileNo);
                            
                            String aFileType = (( MSProfileModule )getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = (( MSProfileModule )getProfileModule()).getLoadProfileTreeNodeList();
                            
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName,aFileType,aLastProfileNo,true,true);
                        }
                    }
                    catch(Exception theException)
                    {
                        theException.printStackTrace();
                    }                        
                }
             }
          }
          catch(Exception e)
          {
             e.printStackTrace();
          }
          
          if(aSGPrgBarDlg.getIsCheckBoxSelected())
          {
              aSGPrgBarDlg.dispose();
          }
          else
          {
              aSGPrgBarDlg.enableStopOrCloseButton();
          }
      }
      
      
      
      public Map getErrorScanMap()
      {
        return itsErrorScanMap;
      }
        
    }
      
    
   

    
     
    /**
     * Loads the scans chosen per WIFF file into the database on a background thread while showing
     * progress; only file format 8 is stored.
     */
    public class SelMultipleSamplePrgBarClass implements Runnable{
        private WiffSpectrumDialog itsWiffSpectrumDialogObj;
        private Map itsSelectedScanDataMap=null;
        private int itsFileFormat;
        private int itsErrorVal=0;
        public SelMultipleSamplePrgBarClass(int theFileFormat,
                                            Map theSelScanDataMap,
                                            String theTitle,
                                            String theMessageLabel){
            itsFileFormat=theFileFormat;
            itsSelectedScanDataMap=theSelScanDataMap;
            itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,theTitle,theMessageLabel);
        }//end Contructor
        
        public void run(){            
            
            // Chooses between the plain load path and the profile-tree path based on whether the
            // selected tree node is the profile root or has a profile leaf.
            DefaultMutableTreeNode aSelectedNode=itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            boolean aIsProfileCase=false;
            if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || 
               aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode())){
                aIsProfileCase=true;
            }//end if
            if(!aIsProfileCase){
                try{
                    int aCounter=1;
                    for (Iterator aIt = itsSelectedScanDataMap.keySet().iterator(); aIt.hasNext();) {
                          itsSGProgressBarDlg.setMessage("Loading scans of file "+(aCounter++)+" out of "+itsSelectedScanDataMap.size()+" files...");
                          String aFileName=(String)aIt.next();
                          Map aSelectedScanDataMap=(Map)itsSelectedScanDataMap.get(aFileName);
                          // Every scan map after the first adds its size minus one to the running
                          // scan total; an empty map marks the file as an error once, without
                          // duplicates.
                          if(aSelectedScanDataMap.size()>=1){
                                itsSelScanSize=itsSelScanSize+aSelectedScanDataMap.size()-1;
                          }//end if
                          else{
                              if(!itsWiffErrorFileList.contains(aFileName)){
                                  itsWiffErrorFileList.add(aFileName);
                              }//end if
                          }//end else
                          if(aSelectedScanDataMap!=null && aSelectedScanDataMap.size()>0){
                                if(itsFileFormat==8) {
                                
                                    if(itsSGProgressBarDlg.getOption()==2 || itsSGProgressBarDlg.getOption()==1) {
                                        break;
                                    }
                                    itsErrorVal=addToDatabase(aSelectedScanDataMap,itsSGProgressBarDlg,itsFileFormat,false,aFileName,aIsProfileCase,null);  
                                                                       
                                }               
                          }
                          else if(aSelectedScanDataMap.size()<=0){
                                itsErrorVal=-1;
                          }//end if
                    }//end for
                }
                catch(Exception e) {
                    e.printStackTrace();
                    // A failure clears the result map, so callers see null from
                    // getSelectedSampleMap.
                    itsSelectedScanDataMap = null;
                }
            }//end if
            else{
                try{
                        int aCounter=1;
                        boolean aIsAnySelectedWiffFileAlreadyLoaded=false;
                        boolean aIsAnyNewWiffProfileLoaded=false;
                        List aToBeAddedInTreeWiffProfileNoListsList=null;
                        List aTempProfileNoList=null;
                        for (Iterator aIt = itsSelectedScanDataMap.keySet().iterator(); aIt.hasNext();) {
                              // If any selected WIFF file is already in the database, new profiles
                              // are loaded into the tree by reloading from the last profile number
                              // rather than by adding the collected profile-number lists.
                              String aFileName=(String)aIt.next();
                              int aFileNo=((MSProfileModule)itsProfileModule).getFileNo(aFileName,
                                                                                        4,
                                                                                        MenuBundle.getValue("WIFF"));
                              if(aFileNo>-1){
                                aIsAnySelectedWiffFileAlreadyLoaded=true;
                                break;
                              }//end if
                        }//end for
                        if(!aIsAnySelectedWiffFileAlreadyLoaded){
                            aToBeAddedInTreeWiffProfileNoListsList=new ArrayList();
                        }//end if
                        for (Iterator aIt = itsSelectedScanDataMap.keySet().iterator(); aIt.hasNext();) {
                              itsSGProgressBarDlg.setMessage("Loading scans of file "+(aCounter++)+" out of "+itsSelectedScanDataMap.size()+" files...");
                              String aFileName=(String)aIt.next();
                              Map aSelectedScanDataMap=(Map)itsSelectedScanDataMap.get(aFileName);
                              if(aSelectedScanDataMap.size()>=1){
                                    itsSelScanSize=itsSelScanSize+aSelectedScanDataMap.size()-1;
                              }//end if
                              else{
                                  if(!itsWiffErrorFileList.contains(aFileName)){
                                      itsWiffErrorFileList.add(aFileName);
                                  }//end if
                              }//end else
                              if(aSelectedScanDataMap!=null && aSelectedScanDataMap.size()>0){
                                  if(itsFileFormat==8) {
                                  if(itsSGProgressBarDlg.getOption()==2 || 
                                            itsSGProgressBarDlg.getOption()==1) {
                                        break;
                                  }//end if
                                  aTempProfileNoList=new ArrayList();
                                  itsErrorVal=addToDatabase(aSelectedScanDataMap,itsSGProgressBarDlg,itsFileFormat,false,aFileName,aIsProfileCase,aTempProfileNoList);  
                                  if(aTempProfileNoList.size()>0){
                                      aIsAnyNewWiffProfileLoaded=true;
                                      if(!aIsAnySelectedWiffFileAlreadyLoaded){
                                        aToBeAddedInTreeWiffProfileNoListsList.add(aTempProfileNoList);
                                      }//end if
                                  }//end if
                                 }               
                              }
                              else if(aSelectedScanDataMap.size()<=0){
                                    itsErrorVal=-1;
                              }//end if
                        }//end for
                    // The stop button is disabled while the tree is updated so the user cannot
                    // interrupt a half-built tree.
                    itsSGProgressBarDlg.disableStopOrCloseButton();
                    itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                    if(aToBeAddedInTreeWiffProfileNoListsList!=null && aToBeAddedInTreeWiffProfileNoListsList.size()>0){
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeWiffProfileNoListsList);
                        itsSGProgressBarDlg.enableStopOrCloseButton();
                    }//end if
                    else if(aIsAnyNewWiffProfileLoaded){
                        try{
                            int aLastProfileNo=((MSProfileModule)itsProfileModule).lastProfileNo();
                            String aParentName=((MSProfileModule)itsProfileModule).getParentName(aLastProfileNo);
                            String aFileType=((MSProfileModule)itsProfileModule).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList=((MSProfileModule)itsProfileModule).getLoadProfileTreeNodeList();
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,
                                                                                                    aParentName,
                                                                                                    aFileType,
                                                                                                    aLastProfileNo,
                                                                                                    true,
                                                                                                    true);
                        }
                        catch(Exception theException){
                            theException.printStackTrace();
                        }//end catch
                    }//end else
                }
                catch(Exception e) {
                    e.printStackTrace();
                    itsSelectedScanDataMap = null;
                }
            }//end else
            // The dialog either closes itself when its checkbox is set or waits for the user to
            // close it.
            itsSGProgressBarDlg.setProgressBarFinite();  
            if(itsSGProgressBarDlg.getIsCheckBoxSelected()) itsSGProgressBarDlg.dispose();
            else {
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }//end else
        }//end run method
        
        public Map getSelectedSampleMap(){ return itsSelectedScanDataMap;}
        public int getErrorVal(){return itsErrorVal;}
    }
    
    /**
     * Parses the selected files on parser threads and stores the data
     * into database.
     */
    class SGMultipleFilePBarClass implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        Map aMsProfileMap;
        boolean isSuccess=true;
        /** creates new SGMultipleFilePBarClass */
        public SGMultipleFilePBarClass(SGProgressBarDlg theSGProgressBarDlg,
                                        File theDefaultPath,
                                        Parser theParser,
                                        int theFileFormat) {
            
            aSGProgressBarDlg = theSGProgressBarDlg;
            aParser = theParser;
            aFileFormat = theFileFormat;
            aMsProfileMap = null;
        }//end constructor
        /**
         * public method to accomodate run method.
         */
        public void run() {
            execute();
        }//end run
        
        private void execute(){
            try{
                itsAlreadyExistProfileList=new ArrayList();
                aSGProgressBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);
                int aMaxProfileNo=itsProfileModule.lastProfileNo();
                Vector aThreadVector=new Vector();
                // With the workspace open, XLS loading is refused up front if the total profile
                // count in the chosen files would exceed MAX_PROFILE_ALLOWED.
                if(isOpen && aFileFormat==3) {
                    XlsFileReader aXlsFileReader = new XlsFileReader();
                    int aTotalProfilesLoaded = aXlsFileReader.getNoOfProfiles(itsMultipleFileArray);
                    if(checkProfileLoaded(aTotalProfilesLoaded)){
                        int aCount=getTotalProfilesLoaded();
                        aSGProgressBarDlg.dispose();
                        JOptionPane.showMessageDialog(itsTopFrame, 
                                "In a project, you can load up to "+MAX_PROFILE_ALLOWED+" profiles.\n"+aCount+" profiles are already loaded."+" You can load "+(MAX_PROFILE_ALLOWED-aCount)+" more.\nThe file contains "+aTotalProfilesLoaded +" profiles.",PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }//end if
                }//end if
                 // Reset per batch so the "Loading n out of m" message restarts from the second
                 // file.
                 itsAddedInDB=2;
                for(int i=0;i<itsMultipleFileArray.length;i++){
                    // Option values 1 and 2 from the progress dialog mean stop or close was
                    // pressed; processing ends without starting further work.
                    if(aSGProgressBarDlg.getOption()==2 || 
                        aSGProgressBarDlg.getOption()==1) {
                        return;
                    }//end if
                    aDefaultPath=itsMultipleFileArray[i];
                    String aSelFileName=aDefaultPath.getName();
                    // The file name up to its first dot is used as the profile file name, so
                    // "a.b.xls" is checked and stored as "a".
                    if(aSelFileName.indexOf(".")!=-1){
                        aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
                    }//end if
                    // Files already present in an open workspace are not parsed; they are only
                    // counted toward progress and listed in itsAlreadyExistProfileList.
                    if(isOpen && itsProfileModule.checkIfFileExists(aSelFileName)){
                        itsAlreadyExistProfileList.add(aSelFileName);
                        aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                        if(aSGProgressBarDlg.getProgressBarValue()==itsMultipleFileArray.length){
                            aSGProgressBarDlg.setProgressBarFinite();
                            aSGProgressBarDlg.setMessage("Completed");
                            aSGProgressBarDlg.setButtonTitle("Close");
                            if(aSGProgressBarDlg.getIsCheckBoxSelected()) aSGProgressBarDlg.dispose();
                            else aSGProgressBarDlg.enableStopOrCloseButton();
                        }//end if
                        continue;
                    }//end if
                    ParserClass aParserClass=new ParserClass(aSGProgressBarDlg,
                                                            aDefaultPath,
                                                            aFileFormat,
                                                            i, 
                                                            aMaxProfileNo,
                                                            aSelFileName);
                    Thread aThread=new Thread(aParserClass);
                    aThreadVector.add(aThread);
                }//end for
                // start the parser threads, keeping at most 10 running at a time
                while(aThreadVector.size()>0){
                    // This loop polls without sleeping and starts one queued thread whenever fewer
                    // than ten parsers are running; it ends only after every queued thread has
                    // been started, and relies on each parser reaching the itsThreadCount
                    // decrement to free a slot.
                    if(itsThreadCount<10){
                        Thread aThread=(Thread)aThreadVector.get(0);
                        itsThreadCount++;
                        aThread.start();
                        aThreadVector.remove(aThread);
                    }//end if
                }//end while
            }//end try
            catch(Exception e){ e.printStackTrace();}
        }//end execute
        
        public Map getProfileMap() { return aMsProfileMap; }
        public boolean isSuccess() { return isSuccess; }
    }//end SGMultipleFilePBarClass
    /**
     * Parses a single file, reports parse and sheet errors into the shared lists and maps, and
     * stores the result under its derived profile number.
     */
    class ParserClass implements Runnable{
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex=-1;
        private int aMaxProfileNo=-1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        public ParserClass(SGProgressBarDlg theSGProgressBarDlg,
                            File theDefaultPath,
                            int theFileFormat,
                            int theFileIndex,
                            int theMaxProfileNo,
                            String theSelFileName){
            aDefaultPath=theDefaultPath;
            aFileFormat=theFileFormat;
            aFileIndex=theFileIndex;
            aMaxProfileNo=theMaxProfileNo;
            aSelFileName=theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            // Resetting this shared static flag on each construction means any parser constructed
            // later clears a flag set by an earlier file's parse, so the sorted-m/z check below
            // depends on the order in which threads run.
            isFileMbyZDataIsSorted=true;
        }
        public void run(){ execute(); }
        
        private void execute(){
            try {
                boolean isSuccess=true;
                if(aFileFormat==3) {
                    aParser=ParserFactory.getParser(ParserFactory.XLS_FILE_PARSER);
                }//end if
                else if(aFileFormat==4) {
                    aParser=ParserFactory.getParser(ParserFactory.TXT_FILE_PARSER);
                }//end if
                else if(aFileFormat==7){
                    aParser=ParserFactory.getParser(ParserFactory.T2D_FILE_PARSER);
                }//end if
                if(aSGProgressBarDlg.getOption()==2 || 
                    aSGProgressBarDlg.getOption()==1) {
                    return;
                }//end if
                Map aMsProfileMap=(Map)aParser.parse(aDefaultPath);
                List aAllXlsDataList = new ArrayList();
                // When the workspace is not open and an XLS file yields profiles, the user picks
                // exactly one; the map is then reduced to that single profile under its parent
                // number. The chooser index is taken over all profiles of all parents in map
                // iteration order, so the two lists built here must stay in step.
                if(!isOpen && aMsProfileMap!=null && aFileFormat==3  && aMsProfileMap.keySet().size()>=1){
                    itsIsXlsFileSelForGlycoPeptide=true;
                    ArrayList aProfileNameList = new ArrayList();
                    for(Iterator aIt = aMsProfileMap.keySet().iterator(); aIt.hasNext();) {
                        Integer aParentNo =(Integer)aIt.next();
                        List aXlsDataList = (ArrayList)aMsProfileMap.get(aParentNo);
                        for(int i=0; i< aXlsDataList.size(); i++) {
                            XlsData aXlsData = (XlsData)aXlsDataList.get(i);
                            aProfileNameList.add(aXlsData.getProfileName());
                        }//end for
                        aAllXlsDataList.addAll(aXlsDataList);
                    }//end for
                    XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(itsTopFrame, aProfileNameList.toArray());
                    aXlsProfileChooser.show();
                    int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();
                    // A cancelled choice ends this parser without storing anything and without
                    // releasing its thread slot.
                    if(aSelectedProfileNo==-1) {
                        aXlsProfileChooser.dispose();
                        return;
                    }//end if
                    XlsData aXlsData = (XlsData)aAllXlsDataList.get(aSelectedProfileNo);
                    aMsProfileMap.clear();
                    List aList = new ArrayList(1);
                    aList.add(aXlsData);
                    aMsProfileMap.put(new Integer(aXlsData.getParentNo()),aList);
                    aSGProgressBarDlg.setVisible(true);
                }
                else if(!isOpen && aMsProfileMap!=null && aFileFormat==3  && aMsProfileMap.keySet().size()==1){
                    itsIsXlsFileSelForGlycoPeptide=true;
                    itsXLSProfileMap=aMsProfileMap;
                }//end if
                if(aMsProfileMap==null && aFileFormat==3){
                    isSuccess=false;
                    itsMSGLogFileList.add(aSelFileName);
                }//end if
                // Error sheets are recorded for the file only when the workspace is open or
                // nothing parsed, and only when the parsed map is non-null and its size differs
                // from the error count.
                if(aFileFormat==3 && 
                    ((XlsFileReader)aParser).getErrorSheetList()!=null &&
                    !((XlsFileReader)aParser).getErrorSheetList().isEmpty() &&
                        (isOpen ||
                        aMsProfileMap==null ||
                        aMsProfileMap.size()<=0) &&
                         (aMsProfileMap!=null &&
                         ((XlsFileReader)aParser).getErrorSheetList().size()!=aMsProfileMap.size())
                ){
                    itsFileErrorSheetMap.put(aSelFileName,((XlsFileReader)aParser).getErrorSheetList());
                }//end if
                if(aFileFormat==3 && 
                    ((XlsFileReader)aParser).getSheetNameNotAllowedList()!=null &&
                    !((XlsFileReader)aParser).getSheetNameNotAllowedList().isEmpty() &&
                    (isOpen || aMsProfileMap==null ||
                        aMsProfileMap.size()<=0 )
                ){
                    itsErrorSheetNameMap.put(aSelFileName,((XlsFileReader)aParser).getSheetNameNotAllowedList());
                }//end if
                if(aMsProfileMap==null && (aFileFormat==4 || aFileFormat==7)){
                    isSuccess=false;
                    itsMSGLogFileList.add(aDefaultPath.toString());
                }//end if
                // Format 4 data whose m/z values were reported as unsorted is logged as a failure
                // and not stored.
                if(isFileMbyZDataIsSorted==false && aFileFormat==4){
                    isSuccess=false;
                    itsMSGLogFileList.add(aDefaultPath.toString());
                }//end if
                int aValue=-1;
                // Profile numbers are derived from the last number in the database plus the file's
                // position in the selected array, e.g. a last number of 120 and index 3 gives 123;
                // files skipped as already existing leave gaps in this sequence.
                int aProfileNo=aMaxProfileNo+aFileIndex;
                if(aSGProgressBarDlg.getOption()==2 || 
                    aSGProgressBarDlg.getOption()==1) {
                    return;
                }//end if
                if(isSuccess){
                        if(aFileFormat==3){
                            aValue=addToDatabase(aMsProfileMap,aFileFormat,!isOpen,aSelFileName,aProfileNo);
                        }//end if
                        else{
                            aValue=addToDatabase(aMsProfileMap,aFileFormat,false,"",aProfileNo);
                        }//end else
                        // The message counter starts at 2 because it announces the next file after
                        // this one has been stored.
                        if(aFileIndex<itsMultipleFileArray.length){
                            aSGProgressBarDlg.setMessage("Loading "+(itsAddedInDB++)+" out of "+itsMultipleFileArray.length+" files...");
                        }//endif
                }//end if
                synchronized (aSGProgressBarDlg) { // parsers of several files run at once
                    aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                }
            }//end try
            catch(Exception e){ e.printStackTrace();}
            // Completion is detected by the progress value reaching the file count; skipped files
            // in SGMultipleFilePBarClass increment the same value, so both paths must bump it
            // exactly once per file.
            if(aSGProgressBarDlg.getProgressBarValue()==itsMultipleFileArray.length){
                    aSGProgressBarDlg.setProgressBarFinite();
                    aSGProgressBarDlg.setMessage("Completed");
                    aSGProgressBarDlg.setButtonTitle("Close");
                    if(aSGProgressBarDlg.getIsCheckBoxSelected())  aSGProgressBarDlg.dispose();
                    else aSGProgressBarDlg.enableStopOrCloseButton();
            }//end if
            // Decrementing here, after the completion check, frees one of the ten slots the
            // scheduler loop in SGMultipleFilePBarClass waits on; a parser that returns early from
            // the stop check or the chooser cancel skips this line, so its slot is never released.
            itsThreadCount--;
        }//end execute
    }//end Parser Class



    /**
     * When set, the next single-file load ignores the parser's result and uses the XLS profile map
     * instead. A single-file load clears it again after it succeeds.
     */

    /**
     * Inner class ParseMZData_MZXMLClass.
     */
    class ParseMZData_MZXMLClass implements Runnable {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseMZData_MZXMLClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                Map aScanDataMap;
                // Format 6 gets the mzData parser. Every other format falls through to the mzXML
                // parser. Both are put in multi-loading mode so they report progress to the shared
                // dialog.
                if (aFileFormat == 6) {
                    aParser = ParserFactory.getParser(ParserFactory.MZDATA_FILE_PARSER);
                    ((MZDataFileParser) aParser).setSGProgressBarDlg(aSGProgressBarDlg);
                    ((MZDataFileParser) aParser).setIsMultiLoading(true);
                } else {
                    aParser = ParserFactory.getParser(ParserFactory.MZXML_FILE_PARSER);
                    ((MZXMLFileParser) aParser).setSGProgressBar(aSGProgressBarDlg);
                    ((MZXMLFileParser) aParser).setIsMultiLoading(true);
                }

                aScanDataMap = (Map) aParser.parse(aDefaultPath);
                // Option 1 or 2 means the user stopped the load. The check comes after parsing, so
                // the parsed data is discarded. Nothing is added to the shared maps and the count
                // stays the same.
                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    System.out.println("Cancelled by user after " + aSGProgressBarDlg.getProgressBarValue() + " Profiles loading.");
                    return;
                }
                // Results are keyed by the selected file name. Two files with the same name leave
                // one map entry, but both paths are added to the file list.
                synchronized (aSGProgressBarDlg) { // workers of several files run at once
                    itsScanDataMap.put(aSelFileName, aScanDataMap);
                    itsFileNameList.add(aDefaultPath.toString());
                    aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                }
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            // This is shared by all workers on one dialog. Only the worker whose success brings
            // the count up to the number of selected files switches the dialog to its finished
            // state. A file that throws or is cancelled never adds to the count.
            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
        }
    }

    /**
     * Inner class for LCS converter
     *
     */
    class ParseLCSClass implements Runnable {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseLCSClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                Map aScanDataMap;
                aParser = ParserFactory.getParser(ParserFactory.LCS_FILE_PARSER);
                List aScanDataList = (List) aParser.parse(aDefaultPath);

                // the parser returns precursor ion info, product ion info and the scan data map, in that order
                aScanDataMap = (Map) aScanDataList.get(2);
                // These fields belong to the manager, not to the worker. When several LCS files
                // load, the last one to finish decides the ion info that is kept.
                itsFormatPrecursorIonInfo = (List) aScanDataList.get(0);
                itsFormatProductIonInfo = (List) aScanDataList.get(1);

                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    return;
                }
                synchronized (aSGProgressBarDlg) { // workers of several files run at once
                    itsScanDataMap.put(aSelFileName, aScanDataMap);
                    itsFileNameList.add(aDefaultPath.toString());
                    aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                }
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
        }
    }

    /**
     * Inner class ParseThermoClass.
     */
    class ParseThermoClass implements Runnable {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseThermoClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                String aFileSep = System.getProperty("file.separator");
                String aUserDir = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder() + aSelFileName + MenuBundle.getValue("TXT_EXTENTION");

                String aThermoExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")
                        + aFileSep + itsTopFrame.getThermoMSFileReaderExeName();

                //running the Thermo Exe to write the scan headers into a TXT File
                String aCommand = aThermoExeName + " -getScansHeaders \"" + aDefaultPath.getAbsolutePath() + "\"" + " -o \"" + aOutputFileName + "\"";

                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                // wait for the converter by draining its output
                String aStr = "";
                // Reading until end of stream returns only after the converter closes its output.
                // This is what makes the scan-header text file ready to parse on the next lines.
                while ((aStr = aBufferedReader.readLine()) != null) {
                }

                Map aScanDataMap;
                aParser = ParserFactory.getParser(ParserFactory.THERMO_FILE_PARSER);
                // This must match the output path passed to the converter above. The converter
                // writes to the output folder plus file name plus the configured text extension.
                String aScansListTxtFile = itsTopFrame.getOutputFolder() + aSelFileName + ".txt";
                aScanDataMap = createMSProfileMap((Map) aParser.parse(new File(aScansListTxtFile)));

                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    return;
                }
                synchronized (aSGProgressBarDlg) { // workers of several files run at once
                    itsScanDataMap.put(aSelFileName, aScanDataMap);
                    itsFileNameList.add(aDefaultPath.toString());
                    aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                }

                // The temporary header file is deleted only after a successful, uncancelled load.
                // On cancel or on an exception it stays in the output folder.
                File aFileToBeDeleted = new File(aScansListTxtFile);
                if (aFileToBeDeleted.exists()) {
                    aFileToBeDeleted.delete();
                }
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
        }
    }

    /**
     * Inner class for WIFF parser
     *
     */
    class ParseWiffClass {

        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map aSampleVectorDataMap;
        private Map aCycleExpVectorDataMap;

        public ParseWiffClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theSampleVectorDataMap, Map theCycleExpVectorDataMap) {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSampleVectorDataMap = theSampleVectorDataMap;
            aCycleExpVectorDataMap = theCycleExpVectorDataMap;
        }

        public void execute() {
            try {
                String aFileSep = System.getProperty("file.separator");
                String aUserDir = System.getProperty("user.dir");
                String aOutputFileName = itsTopFrame.getOutputFolder() + aSelFileName + MenuBundle.getValue("TXT_EXTENTION");

                String aWiffExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")
                        + aFileSep + MenuBundle.getValue("WIFF_EXE_NAME");

                //running the WIFF Exe to write the scan headers into a TXT File
                String aCommand = aWiffExeName + " -getScansHeaders \"" + aDefaultPath.getAbsolutePath() + "\"" + " -o \"" + aOutputFileName + "\"";

                Process aProcess = Runtime.getRuntime().exec(aCommand);
                BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

                // wait for the converter by draining its output
                String aStr = "";
                while ((aStr = aBufferedReader.readLine()) != null) {
                }

                Map aHeaderInfoMap;
                aParser = ParserFactory.getParser(ParserFactory.WIFF_FILE_HEADER_INFO_PARSER);
                String aScansListTxtFile = itsTopFrame.getOutputFolder() + aSelFileName + ".txt";
                aHeaderInfoMap = createWiffHeaderInfoDataMaps((Map) aParser.parse(new File(aScansListTxtFile)));
                // Entry 1 of the header map holds the sample vectors and entry 2 holds the cycle
                // and experiment vectors. Both are stored under the selected file name.
                aSampleVectorDataMap.put(aSelFileName, aHeaderInfoMap.get(1));
                aCycleExpVectorDataMap.put(aSelFileName, aHeaderInfoMap.get(2));

                // Unlike the other workers, the WIFF maps are filled before the cancel check. A
                // cancelled load therefore still leaves its header entries behind.
                if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
                    return;
                }
                synchronized (aSGProgressBarDlg) { // workers of several files run at once
                    aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                }

                File aFileToBeDeleted = new File(aScansListTxtFile);
                if (aFileToBeDeleted.exists()) {
                    aFileToBeDeleted.delete();
                }
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length) {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");

                if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                    aSGProgressBarDlg.dispose();
                } else {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }

            }
        }
    }

    /**
     * Inner class SGProgressBarClass.
     */
    class SGProgressBarClass implements Runnable {

        private SGProgressBarDlg aSGProgressBarDlg;
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        Map aMsProfileMap;
        /**
         * This starts true and is set to false only on the cancel and failure paths above. Callers
         * read it after the worker ends.
         */
        boolean isSuccess = true;
        private boolean isXlsFileSelForStructure = false;

        public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, Parser theParser, int theFileFormat) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aDefaultPath = theDefaultPath;
            aParser = theParser;
            aFileFormat = theFileFormat;
            aMsProfileMap = null;
        }

        public void run() {
            execute();
        }

        private void execute() {
            // The file is always parsed, even when the glycopeptide flag then replaces the result.
            Map aMsProfileMap = (Map) aParser.parse(aDefaultPath);

            // use the XLS profile map for glycopeptide files
            if (itsIsXlsFileSelForGlycoPeptide) {
                aMsProfileMap = getXLSProfileMap();
            }

            boolean isStructNodeSel = false;
            try {
                // When the tree has no selection the path is null. The resulting runtime exception
                // is caught and treated as "no structure node selected".
                isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString().indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
            } catch (RuntimeException anExcep) {
                anExcep.printStackTrace();
                isStructNodeSel = false;
            }

            // let the user choose one profile when the file holds more than one
            if (aMsProfileMap != null && aFileFormat == 3 && isStructNodeSel && !(aMsProfileMap.keySet().size() == 1)) {
                aSGProgressBarDlg.hide();
                // Profile keys are strings, so the sorted set orders them as text. For example,
                // "10" comes before "2".
                TreeSet aComboData = new TreeSet(aMsProfileMap.keySet());
                XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(itsTopFrame, aComboData.toArray());
                aXlsProfileChooser.show();
                int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();
                // A result of -1 means the chooser was closed without a choice. The load counts as
                // failed and both dialogs are closed.
                if (aSelectedProfileNo == -1) {
                    isSuccess = false;
                    aXlsProfileChooser.dispose();
                    aSGProgressBarDlg.dispose();
                    return;
                }
                // The chosen number is looked up as a string key. The map is then cut down to that
                // one profile, re-keyed as "1".
                Vector aListObj = (Vector) aMsProfileMap.get("" + aSelectedProfileNo);
                aMsProfileMap.clear();
                aMsProfileMap.put("1", aListObj);
                isXlsFileSelForStructure = true;
            }

            // A null result is reported with a message specific to XLS (3), TXT (4) or T2D (7)
            // files. For any other format a null map continues on without a message.
            if (aMsProfileMap == null && aFileFormat == 3) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MS_PROFILE_NOT_IN_XLS_FORMAT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (aMsProfileMap == null && aFileFormat == 4) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MS_PROFILE_NOT_IN_TXT_FORMAT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } else if (aMsProfileMap == null && aFileFormat == 7) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MS_PROFILE_NOT_IN_T2D_FORMAT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            int aValue = -1;
            if (aFileFormat == 3) {
                String aSelFileName = aDefaultPath.getName();
                if (aSelFileName.indexOf(".") != -1) {
                    aSelFileName = aSelFileName.substring(0, aSelFileName.indexOf('.'));
                }
            }

            // Sheets that failed to load and sheets whose names are not allowed are recorded per
            // file path. This does not stop the load.
            if (aFileFormat == 3 && !((XlsFileReader) aParser).getErrorSheetList().isEmpty()) {
                itsFileErrorSheetMap.put(aDefaultPath.toString(), ((XlsFileReader) aParser).getErrorSheetList());
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            if (aFileFormat == 3 && !((XlsFileReader) aParser).getSheetNameNotAllowedList().isEmpty()) {
                itsErrorSheetNameMap.put(aDefaultPath.toString(), ((XlsFileReader) aParser).getSheetNameNotAllowedList());
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            // The progress dialog is closed here, before the structure window is updated. The
            // finishing calls further down act on the already-closed dialog.
            aSGProgressBarDlg.dispose();
            if (aValue == -2) {
                isSuccess = false;
                aSGProgressBarDlg.dispose();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PROFILE_NAME_EIXST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // The glycopeptide flag is cleared so that the next load uses the parser's own result.
            itsIsXlsFileSelForGlycoPeptide = false;
            if (isXlsFileSelForStructure) {
                StructureTreeNode aStructureTreeNode = null;

                // The currently selected tree node is preferred. The active frame's structure node
                // is used only when the selection is not a structure.
                if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)) {
                    aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                } else {
                    aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                }
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(aStructureTreeNode);
                // Tab index 4 is the tab shown after a profile has been attached to a structure.
                TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(4);
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            } else {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getProfileMap() {
            return aMsProfileMap;
        }

        public boolean isSuccess() {
            return isSuccess;
        }
    }



    class SGDelProgressBarClass implements Runnable
    {
        private SGProgressBarDlg aSGProgressBarDlg;

        private int aSelectedNodeNumber;
        ProfileTreeNode aSelectedNode;

        public SGDelProgressBarClass(
                final SGProgressBarDlg theSGProgressBarDlg,
                final int theSelNodeNo,
                final ProfileTreeNode theSelectedNode)
        {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSelectedNodeNumber = theSelNodeNo;
            aSelectedNode = theSelectedNode;
        }

        @Override
        public void run()
        {
            execute();
        }

        private void execute()
        {
            try
            {
                // The total is read before anything is deleted. The selected profile's own files
                // and rows are removed only when it is above zero, but its children are deleted
                // regardless.
                int aTotalProfiles =
                    itsProfileModule.getTotalPrjMSProfiles();
                boolean aIsAgilentFile = false;
                // The parent folder name is looked up by profile number before any rows are
                // deleted. Every file deletion below, for the children and for the selected node,
                // uses this one folder.
                final String aParentFolderName = ((MSProfileModule) itsProfileModule)
                    .fetchParentFolderNameForDeleting(
                        aSelectedNodeNumber);

                // The file type is trimmed before it is compared with the bundle value, so stray
                // whitespace around the stored type still matches. The result is kept in a flag so
                // the Agilent cleanup at the end can be decided once.
                if (aSelectedNode
                    .getFileType().trim().equals(
                        MenuBundle.getValue(
                            "AGILENT_CEF_FILE_CHOOSER_TYPE")))
                {
                    aIsAgilentFile = true;
                }
                // Children are deleted before the selected node: first their files, then their
                // profile rows, then their search results. Only one level of children is visited,
                // so grandchildren get no deletion of their own here.
                if (aSelectedNode.getChildCount() > 0)
                {
                    for (int i = 0;
                            i < aSelectedNode.getChildCount();
                            i++)
                    {
                        final ProfileTreeNode aChildNode =
                            (ProfileTreeNode) aSelectedNode
                                .getChildAt(i);

                        Utility.deleteProfileDetails(
                            aChildNode.getProfileNumber(),
                            aParentFolderName);
                        ((MSProfileModule) itsProfileModule)
                            .delete(
                                aChildNode.getProfileNumber(),
                                aChildNode
                                    .getProfileName());
                        ((MSProfileModule) itsProfileModule)
                            .deleteSearchResults(
                                aChildNode.getProfileNumber());
                        // Monoisotope correction data is removed only for children whose type is
                        // the Thermo raw file type. Every other type skips this step.
                        if (aChildNode.getFileType().trim()
                            .equals(
                                MenuBundle
                                    .getValue("THERMO_RAW_FILES")))
                        {
                            ((MSProfileModule) itsProfileModule)
                                .deleteMonoisotopeCorrectionInfoObject(
                                    aChildNode.getProfileNumber());
                        }
                    }
                }

                // The tree node is removed from the panel before the database work for the
                // selected profile. If a later step throws, the node is already gone from the tree
                // even though some rows may remain.
                itsTopFrame.getProjectGUIPanel()
                    .getProjectTreePanel()
                    .removeSelectedNode();
                if (aTotalProfiles > 0)
                {
                    // The open frame is closed by profile name, so it must run while the node's
                    // name is still available and before its rows are gone.
                    itsTopFrame.getProjectGUIPanel()
                        .closeSelectedFrame(aSelectedNode
                            .getProfileName());

                    Utility.deleteProfileDetails(
                        aSelectedNodeNumber,
                        aParentFolderName);
                    ((MSProfileModule) itsProfileModule)
                        .delete(aSelectedNodeNumber,
                            aSelectedNode.getProfileName());
                    ((MSProfileModule) itsProfileModule)
                        .deleteSearchResults(
                            aSelectedNodeNumber);

                    if (aSelectedNode.getFileType().trim()
                        .equals(
                            MenuBundle
                                .getValue("THERMO_RAW_FILES")))
                    {
                        ((MSProfileModule) itsProfileModule)
                            .deleteMonoisotopeCorrectionInfoObject(
                                aSelectedNodeNumber);
                    }

                    if (aIsAgilentFile)
                    {
                        // This count is taken after the selected profile has been deleted. It
                        // therefore counts only the other profiles that still share this parent
                        // name and file type.
                        int aCEFParentNameProfilesCount =
                            ((MSProfileModule) itsProfileModule)
                                .getParentNameProfilesCount(
                                    aSelectedNode
                                        .getParentName(),
                                    aSelectedNode
                                        .getFileType());

                        // remove the Agilent file info once no profile refers to it
                        if (aCEFParentNameProfilesCount == 0)
                        {
                            ((MSProfileModule) itsProfileModule)
                                .deleteAgilentFileInfo(aSelectedNode
                                    .getParentName());
                        }
                    }
                }
            }
            catch (final SQLException e)
            {
                // Only SQLException is caught here. Any runtime exception skips the completion
                // steps below, so the dialog is never switched to its finished state.
                e.printStackTrace();
            }
            // The scan details map is refreshed with false on every path that reaches here,
            // whether or not the deletion succeeded.
            Utility.updateProfileScanDetailsMap(false);
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            // When the dialog's check box is selected, the dialog closes on its own. Otherwise it
            // stays open with its button enabled and titled "Close".
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
            else
            {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }
    }

    // for lcms. to delete profile and all the searched data
    class SGDelProgressBarClassForLCMS implements Runnable
    {
        private SGProgressBarDlg aSGProgressBarDlg;

        private int aSelectedNodeNumber;

        LCMSDataAnalysisTreeNode aSelectedNode;

        public SGDelProgressBarClassForLCMS(
                final SGProgressBarDlg theSGProgressBarDlg,
                final int theSelNodeNo,
                final LCMSDataAnalysisTreeNode theSelectedNode)
        {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSelectedNodeNumber = theSelNodeNo;
            aSelectedNode = theSelectedNode;
        }

        @Override
        public void run()
        {
            // The thread runs the collapsed-tree path. The child-walking execute method is marked
            // deprecated and is not called from run.
            execute_WhileTreeCollapsed();
        }

        @Deprecated
        private void execute()
        {
            try
            {
                final String aParentFolderName =
                    ((MSProfileModule) itsProfileModule)
                        .fetchParentFolderNameForDeleting(
                            aSelectedNodeNumber);

                // The result of this call is discarded here.
                Utility.isAlignedPeaklistFolder(aParentFolderName);

                if (aSelectedNode.getChildCount() > 0)
                {
                    // every child node is CID
                    for (int i = 0; i < aSelectedNode.getChildCount(); i++)
                    {
                        // Children that are not LCMS data analysis nodes are skipped without
                        // error.
                        if (aSelectedNode
                            .getChildAt(i) instanceof LCMSDataAnalysisTreeNode)
                        {
                            // get every cid node
                            final LCMSDataAnalysisTreeNode aCIDNode =
                                (LCMSDataAnalysisTreeNode) aSelectedNode
                                    .getChildAt(i);

                            // check if the cid node has childs
                            if (aCIDNode.getChildCount() > 0)
                            {
                                // every child is MS/MS node
                                for (int j = 0; j < aCIDNode
                                    .getChildCount(); j++)
                                {
                                    // get every ms_ms node
                                    final LCMSDataAnalysisTreeNode aMSMSNode =
                                        (LCMSDataAnalysisTreeNode) aCIDNode
                                            .getChildAt(j);

                                    // The lookup walks two steps up the parent chain, from MS/MS
                                    // to CID to the top profile. Peak list search results are
                                    // keyed by that top profile number together with the MS/MS
                                    // profile number.
                                    final int aParentNode =
                                        ((MSProfileModule) itsTopFrame
                                            .getProfileManager()
                                            .getProfileModule())
                                            .getParentProfileNo(aMSMSNode
                                                .getProfileNumber());

                                    final int aParentNode1 =
                                        ((MSProfileModule) itsTopFrame
                                            .getProfileManager()
                                            .getProfileModule())
                                            .getParentProfileNo(aParentNode);

                                    itsTopFrame
                                        .getLCMSDataAnalysisManager()
                                        .getLCMSModule()
                                        .deletePeakListSearchResults(
                                            aParentNode1,
                                            aMSMSNode
                                                .getProfileNumber());

                                    /*** to delete the folder corresponding to this profile */
                                    Utility.deleteLCMSProfileDetails(
                                        aMSMSNode.getProfileNumber(),
                                        aParentFolderName);

                                    ((MSProfileModule) itsProfileModule)
                                        .delete(aMSMSNode
                                            .getProfileNumber());
                                    ((MSProfileModule) itsProfileModule)
                                        .deleteSearchResults(aMSMSNode
                                            .getProfileNumber());
                                    // Search results are also cleared through the galmetia module,
                                    // in addition to the profile module's deleteSearchResults.
                                    itsTopFrame
                                        .getGalmetiaModule()
                                        .deleteSrchResults(aMSMSNode
                                            .getProfileNumber());
                                }
                            }

                            // find the parent of the cid node
                            final int aParentNode =
                                ((MSProfileModule) itsTopFrame
                                    .getProfileManager()
                                    .getProfileModule())
                                    .getParentProfileNo(aCIDNode
                                        .getProfileNumber());

                            // get the main parent of the cid node
                            final int aParentNode1 =
                                ((MSProfileModule) itsTopFrame
                                    .getProfileManager()
                                    .getProfileModule())
                                    .getParentProfileNo(aParentNode);
                            itsTopFrame
                                .getLCMSDataAnalysisManager()
                                .getLCMSModule()
                                .deletePeakListSearchResults(
                                    aParentNode1,
                                    aCIDNode.getProfileNumber());

                            /*** to delete the folder corresponding to this profile */
                            Utility.deleteLCMSProfileDetails(
                                aCIDNode.getProfileNumber(),
                                aParentFolderName);

                            ((MSProfileModule) itsProfileModule)
                                .delete(aCIDNode.getProfileNumber());
                            ((MSProfileModule) itsProfileModule)
                                .deleteSearchResults(aCIDNode
                                    .getProfileNumber());

                            itsTopFrame
                                .getGalmetiaModule()
                                .deleteSrchResults(aCIDNode
                                    .getProfileNumber());
                        }
                    }
                }

                // To delete the selected the node
                final int aMSParentProfileNo =
                    itsTopFrame
                        .getProjectGUIPanel()
                        .getProjectTreePanel()
                        .getSelLCMSDataAnalysisTreeNode()
                        .getParentProfileNo();
                final int aParentNode =
                    ((MSProfileModule) itsTopFrame
                        .getProfileManager()
                        .getProfileModule())
                        .getParentProfileNo(aMSParentProfileNo);
                // A parent number of 0 means the selected node has no grandparent. In that case
                // the single-argument overload is used, keyed only by the selected profile number.
                if (aParentNode != 0)
                {
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .deletePeakListSearchResults(
                            aParentNode,
                            aSelectedNode.getProfileNumber());
                }
                else
                {
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .deletePeakListSearchResults(
                            aSelectedNode.getProfileNumber());
                }

                /*** to delete the folder corresponding to this profile */
                Utility.deleteLCMSProfileDetails(
                    aSelectedNode.getProfileNumber(),
                    aParentFolderName);

                // The scan details map is refreshed with true before the selected profile's rows
                // are deleted.
                Utility.updateProfileScanDetailsMap(true);

                ((MSProfileModule) itsProfileModule)
                    .delete(aSelectedNode.getProfileNumber());
                ((MSProfileModule) itsProfileModule)
                    .deleteSearchResults(aSelectedNode
                        .getProfileNumber());

                itsTopFrame.getProjectGUIPanel()
                    .getProjectTreePanel()
                    .removeSelectedNode();

                // get the name of the peak list of the selected node
                final String aPeakListName =
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .getPeakListNameFromProfileID(
                            aSelectedNodeNumber);
                // The peak list name is looked up by the selected profile number after the profile
                // rows are gone.
                int aPeakListID =
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().getPeakListId(
                            aPeakListName);
                // A result of -1 means no peak list matches the name, so nothing is deleted.
                if (aPeakListID != -1)
                {
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().delete(aPeakListID);
                }
            }
            catch (final Exception e)
            {
                // The map is refreshed in the failure path too, so it is updated whether or not
                // the deletion completed.
                Utility.updateProfileScanDetailsMap(true);
                e.printStackTrace();
            }
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
            else
            {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        /**
         * This path does not walk the tree's children, so it works even when the node was never
         * expanded. Profiles are found by name in two passes: flag 1 first, then flag 0. Peak list
         * search results are removed only in the first pass, keyed by the selected node number.
         */
        private void execute_WhileTreeCollapsed()
        {
            try
            {
                final String aParentFolderName =
                    ((MSProfileModule) itsProfileModule)
                        .fetchParentFolderNameForDeleting(
                            aSelectedNodeNumber);

                boolean isAlignedPeaklist =
                    Utility.isAlignedPeaklistFolder(aParentFolderName);

                // The profile name is read while the profile row still exists. Both lookups below
                // are keyed by this name.
                String aProfileName =
                    ((MSProfileModule) itsProfileModule)
                        .getProfileName(aSelectedNodeNumber);

                List aList =
                    ((MSProfileModule) itsProfileModule)
                        .getLCMSProfileNoList(aProfileName, 1);

                Iterator aIterator = aList.iterator();
                while (aIterator.hasNext())
                {
                    // The list is untyped, so each element is cast to Integer. Any other element
                    // type would throw a ClassCastException, which lands in the catch below.
                    Integer aMSMSProfileNo = ((Integer) aIterator.next());

                    Utility.deleteLCMSProfileDetails(
                        aMSMSProfileNo,
                        aParentFolderName);

                    ((MSProfileModule) itsProfileModule)
                        .delete(aMSMSProfileNo.intValue());
                    ((MSProfileModule) itsProfileModule)
                        .deleteSearchResults(aMSMSProfileNo);

                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .deletePeakListSearchResults(
                            aSelectedNodeNumber,
                            aMSMSProfileNo.intValue());
                }

                // This call is made between the two batches and again after the second.
                Utility.getGC();

                aList =
                    ((MSProfileModule) itsProfileModule)
                        .getLCMSProfileNoList(aProfileName, 0);

                aIterator = aList.iterator();
                while (aIterator.hasNext())
                {
                    Integer aProfileNo = ((Integer) aIterator.next());

                    Utility.deleteLCMSProfileDetails(
                        aProfileNo,
                        aParentFolderName);
                    ((MSProfileModule) itsProfileModule)
                        .delete(aProfileNo.intValue());
                    ((MSProfileModule) itsProfileModule)
                        .deleteSearchResults(aProfileNo);
                }

                Utility.getGC();

                // Only the cache that matches the folder kind is cleared: the aligned peak list
                // map for aligned folders, the LCMS map otherwise. Each is cleared only when it is
                // not already empty.
                if (isAlignedPeaklist)
                {
                    if (!Utility.getAlignedPeaklistProfileScanDetailMap()
                            .isEmpty())
                    {
                        Utility.getAlignedPeaklistProfileScanDetailMap()
                            .clear();
                    }
                }
                else
                {
                    if (!Utility.getLCMSProfileScanDetailMap()
                            .isEmpty())
                    {
                        Utility.getLCMSProfileScanDetailMap()
                            .clear();
                    }
                }
                // The refresh runs after the cache has been cleared.
                Utility.updateProfileScanDetailsMap(true);

                // The tree node is removed only after all database and file deletion has
                // succeeded. If an exception is thrown, the node stays in the tree.
                itsTopFrame.getProjectGUIPanel()
                    .getProjectTreePanel()
                    .removeSelectedNode();

                // get the name of the peak list of the selected node
                final String aPeakListName =
                    itsTopFrame
                        .getLCMSDataAnalysisManager()
                        .getLCMSModule()
                        .getPeakListNameFromProfileID(
                            aSelectedNodeNumber);
                int aPeakListID =
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().getPeakListId(
                            aPeakListName);
                // A peak list id of -1 means no peak list has that name, and the delete is
                // skipped.
                if (aPeakListID != -1)
                {
                    itsTopFrame.getLCMSDataAnalysisManager()
                        .getLCMSModule().delete(aPeakListID);
                }
            }
            catch (Exception theEx)
            {
                // On any exception the map is still refreshed with true, and the dialog is still
                // finished below.
                Utility.updateProfileScanDetailsMap(true);
                theEx.printStackTrace();
            }

            // The dialog always ends showing "Completed", whether or not an exception was caught
            // above.
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected())
            {
                aSGProgressBarDlg.dispose();
            }
            else
            {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }
    }

    /**
     * This method returns an empty string when any child or grandchild profile is related to
     * something else. When none is related, it returns the delete confirmation message. Only two
     * levels below the selected node are examined. The map is used only for its size; the text
     * built for each profile never reaches the result.
     */
    private String checkBeforeDeletingRelatedProfile(
            final ProfileTreeNode theSelectedNode)
    {

        ProfileTreeNode aSelectedNode = theSelectedNode;
        String aMessage = "";

        Map<String, String> aRelatedProfileForFileMap =
            new LinkedHashMap<String, String>();

        String aProfileNameStr = "";

        // A node with no children yields an empty map, so the confirmation message is returned.
        if (aSelectedNode.getChildCount() > 0)
        {
            for (int i = 0; i < aSelectedNode.getChildCount(); i++)
            {
                String aRelatedProfileString = "";
                ProfileTreeNode aChildNode =
                    (ProfileTreeNode) aSelectedNode.getChildAt(i);

                // An MSn association alone is enough to mark a child as related.
                final boolean isRelatedToOtherMSn =
                    itsTopFrame.getGalmetiaModule()
                        .isProfileAssociatedInMSn(
                            aChildNode.getProfileNumber());
                if (isRelatedToOtherMSn)
                {
                    aRelatedProfileString += "\"MSn\"";
                }

                // The related names come back as one string. An empty string means there are none.
                final String aRelatedNodeNameStr =
                    getRelatedNodeNameStr(aChildNode
                        .getProfileNumber());
                if (!aRelatedNodeNameStr.equals(""))
                {
                    // The quoted name is joined with a leading comma only when an MSn marker is
                    // already present. For example, an MSn association plus a related name X gives
                    // "MSn", "X", with each part in quotes.
                    if (aRelatedProfileString.equals(""))
                    {
                        aRelatedProfileString +=
                            "\""
                                + aRelatedNodeNameStr.toString()
                                + "\"";
                    }
                    else
                    {
                        aRelatedProfileString +=
                            ", "
                                + "\""
                                + aRelatedNodeNameStr
                                    .toString()
                                + "\"";
                    }
                }

                if (!aRelatedProfileString.equals(""))
                {
                    // Entries are keyed by profile name, so two related profiles with the same
                    // name keep only the later text. The map still counts as non-empty.
                    aRelatedProfileForFileMap.put(
                        aChildNode.getProfileName(),
                        aRelatedProfileString);
                }

                if (aChildNode.getChildCount() > 0)
                {
                    for (int j = 0; j < aChildNode.getChildCount(); j++)
                    {
                        String aSubRelatedProfileString = "";
                        ProfileTreeNode aSubChildNode =
                            (ProfileTreeNode) aChildNode
                                .getChildAt(j);

                        final boolean isSubRelatedToOtherMSn =
                            itsTopFrame
                                .getGalmetiaModule()
                                .isProfileAssociatedInMSn(
                                    aSubChildNode
                                        .getProfileNumber());
                        // The grandchild entry starts from the MSn marker when that grandchild has
                        // an MSn association.
                        if (isSubRelatedToOtherMSn)
                        {
                            aSubRelatedProfileString = "\"Msn\"";
                        }

                        String aSubRelatedNodeNameStr =
                            getRelatedNodeNameStr(aSubChildNode
                                .getProfileNumber());
                        if (!aSubRelatedNodeNameStr.equals(""))
                        {
                            if (aSubRelatedProfileString
                                .equals(""))
                            {
                                aSubRelatedProfileString +=
                                    "\""
                                        + aSubRelatedProfileString
                                            .toString()
                                        + "\"";
                            }
                            else
                            {
                                aSubRelatedProfileString +=
                                    ", "
                                        + "\""
                                        + aRelatedNodeNameStr
                                            .toString()
                                        + "\"";
                            }
                        }

                        // A grandchild is added only when it produced some text, that is, when it
                        // has an MSn association or a non-empty related name.
                        if (!aSubRelatedProfileString.equals(""))
                        {
                            aRelatedProfileForFileMap.put(
                                aSubChildNode.getProfileName(),
                                aSubRelatedProfileString);
                        }
                    }
                }
            }
        }

        // Any related entry at all turns the result into the empty string. Callers get no list of
        // which profiles are related.
        if (aRelatedProfileForFileMap.size() != 0)
        {
            aMessage = "";
        }
        else
        {
            aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
        }
        return aMessage;
    }



    class SGDelFolderProgressBarClass implements Runnable {

        private SGProgressBarDlg aSGProgressBarDlg;
        DefaultMutableTreeNode aSelectedNode;
        private boolean aISProfileNodeTObeDeleted = false;

        public SGDelFolderProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,
                DefaultMutableTreeNode theSelectedNode) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aSelectedNode = theSelectedNode;
        }

        public void run() {
            execute();
        }

        private void execute() {
            try {
                DefaultMutableTreeNode selNode = null;
                String aMessage = "";
                String aFileType = "";
                String aParentFolderName = "";
                int aProfileType = 0;
                // With no children nothing is deleted here; the steps after this block still run,
                // so the node itself may be removed below.
                if (aSelectedNode.getChildCount() > 0) {
                    // A single child with profile number -1 is treated as a placeholder rather
                    // than a real profile; the real profile numbers are looked up from the module
                    // by parent name, sheet name and profile type.
                    if (aSelectedNode.getChildCount() == 1
                            && aSelectedNode.getChildAt(0) instanceof ProfileTreeNode
                            && ((ProfileTreeNode) aSelectedNode.getChildAt(0)).getProfileNumber() == -1) {
                        ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(0);
                        List aToDelChildProfileNoList = ((MSProfileModule) ProfileManager.this.itsProfileModule).getProfileNoList(aChildNode.getParentName(),
                                aChildNode.getSheetName(), aChildNode.getProfileType());
                        // aFileType is always empty at this point, so the file type is read from
                        // the first profile in the list; an empty list makes get(0) throw, which
                        // the catch below absorbs.
                        if (aFileType.trim().length() == 0) {
                            aFileType = ((MSProfileModule) ProfileManager.this.itsProfileModule).getFileType(
                                    (Integer) aToDelChildProfileNoList.get(0));
                        }

                        // The parent folder name is fetched once, from the first profile, and
                        // reused for every profile in this group.
                        aParentFolderName = ((MSProfileModule) ProfileManager.this.itsProfileModule).fetchParentFolderNameForDeleting(
                                (Integer) aToDelChildProfileNoList.get(0));
                        for (int i = 0; i < aToDelChildProfileNoList.size(); i++) {
                            int aProfileNoToDel = (Integer) aToDelChildProfileNoList.get(i);
                            String aProfileName = ((MSProfileModule) ProfileManager.this.itsProfileModule).getProfileName(aProfileNoToDel);
                            // Each profile is removed in a fixed order: stored details, then the
                            // profile record, then its search results, then monoisotope correction
                            // data for Thermo raw files only.
                            Utility.deleteProfileDetails(aProfileNoToDel, aParentFolderName);

                            ((MSProfileModule) ProfileManager.this.itsProfileModule).delete(
                                    aProfileNoToDel, aProfileName);
                            ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteSearchResults(
                                    aProfileNoToDel);
                            if (aFileType.trim().equals(MenuBundle.getValue("THERMO_RAW_FILES"))) {
                                ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteMonoisotopeCorrectionInfoObject(
                                        aProfileNoToDel);
                            }
                            // An open frame titled with the deleted profile's name is closed so it
                            // does not keep showing removed data.
                            if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getTitle().equals(
                                    aProfileName)) {
                                ProfileManager.this.itsTopFrame.getProjectGUIPanel().closeSelectedFrame(
                                        aProfileName);
                            }
                        }
                    } else {

                        // Every child here is cast to ProfileTreeNode; a child of another type
                        // makes the cast throw and stops the deletion part way through.
                        aParentFolderName = ((MSProfileModule) ProfileManager.this.itsProfileModule).fetchParentFolderNameForDeleting(
                                ((ProfileTreeNode) aSelectedNode.getChildAt(0)).getProfileNumber());
                        for (int i = 0; i < aSelectedNode.getChildCount(); i++) {
                            boolean aIsParentTobeDeleted = true;
                            ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(i);
                            aFileType = aChildNode.getFileType();
                            aProfileType = aChildNode.getProfileType();
                            // Profiles in itsRelatedProfileNumberList are kept, along with
                            // everything beneath them.
                            if (!ProfileManager.this.itsRelatedProfileNumberList.contains(aChildNode.getProfileNumber())) {
                                if (aChildNode.getChildCount() > 0) {

                                    // Only one level of grandchildren is checked; deeper nodes are
                                    // not visited.
                                    for (int j = 0; j < aChildNode.getChildCount(); j++) {
                                        ProfileTreeNode aSubChildNode = (ProfileTreeNode) aChildNode.getChildAt(j);
                                        if (!ProfileManager.this.itsRelatedProfileNumberList.contains(aSubChildNode.getProfileNumber())) {
                                            Utility.deleteProfileDetails(aSubChildNode.getProfileNumber(),
                                                    aParentFolderName);
                                            ((MSProfileModule) ProfileManager.this.itsProfileModule).delete(
                                                    aSubChildNode.getProfileNumber(), aSubChildNode.getProfileName());
                                            ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteSearchResults(
                                                    aSubChildNode.getProfileNumber());
                                            if (aSubChildNode.getFileType().trim().equals(
                                                    MenuBundle.getValue("THERMO_RAW_FILES"))) {
                                                ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteMonoisotopeCorrectionInfoObject(
                                                        aSubChildNode.getProfileNumber());
                                            }
                                            if (TopFrame.ACTIVE_FRAME != null
                                                    && TopFrame.ACTIVE_FRAME.getTitle().equals(
                                                    aSubChildNode.getProfileName())) {
                                                ProfileManager.this.itsTopFrame.getProjectGUIPanel().closeSelectedFrame(
                                                        aSubChildNode.getProfileName());
                                            }
                                        } else {
                                            // If any grandchild is kept, its parent profile is
                                            // kept as well, so a kept child never loses its
                                            // parent.
                                            aIsParentTobeDeleted = false;
                                        }
                                    }
                                }
                                if (aIsParentTobeDeleted) {
                                    Utility.deleteProfileDetails(aChildNode.getProfileNumber(),
                                            aParentFolderName);
                                    ((MSProfileModule) ProfileManager.this.itsProfileModule).delete(
                                            aChildNode.getProfileNumber(),
                                            aChildNode.getProfileName());
                                    ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteSearchResults(
                                            aChildNode.getProfileNumber());
                                    if (aChildNode.getFileType().trim().equals(
                                            MenuBundle.getValue("THERMO_RAW_FILES"))) {
                                        ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteMonoisotopeCorrectionInfoObject(
                                                aChildNode.getProfileNumber());
                                    }
                                    if (TopFrame.ACTIVE_FRAME != null
                                            && TopFrame.ACTIVE_FRAME.getTitle().equals(
                                            aChildNode.getProfileName())) {
                                        ProfileManager.this.itsTopFrame.getProjectGUIPanel().closeSelectedFrame(
                                                aChildNode.getProfileName());
                                    }
                                }
                            }
                        }
                    }
                }

                // With no related profiles, the selected node can be removed from the tree
                // directly. Otherwise some profiles were kept, so the tree is reloaded from the
                // module and the flag records that the profile node counts as deleted.
                if (ProfileManager.this.itsRelatedProfileNumberList.size() == 0) {
                    // aFileType holds the type of the last child visited, or the looked-up type
                    // for a placeholder child, so the Agilent info is removed only when that value
                    // matches.
                    if (aFileType.trim().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
                        ((MSProfileModule) ProfileManager.this.itsProfileModule).deleteAgilentFileInfo(
                                aSelectedNode.toString());
                    }
                    ProfileManager.this.itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                            removeSelectedNode();
                } else {
                    ProfileManager.this.loadTree();
                    aISProfileNodeTObeDeleted = true;
                }
            } catch (Exception e) {
                // Exceptions are only printed; the cleanup below still runs, so the dialog always
                // ends up showing "Completed" even after a failure.
                e.printStackTrace();
            }
            /*Reset the profileScanDetailsMap*/
            Utility.updateProfileScanDetailsMap(false);
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            // If the check box is selected, the dialog closes by itself; otherwise it stays open
            // and the user has to close it.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            } else {
                aSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        /**
         * Set from outside; execute() also sets it to true when the tree is reloaded because some
         * profiles were kept.
         */
        public void setProfileNodeTObeDeleted(boolean aISProfileNodeTObeDeleted) {
            this.aISProfileNodeTObeDeleted = aISProfileNodeTObeDeleted;
        }

        public boolean isProfileNodeTObeDeleted() {
            return aISProfileNodeTObeDeleted;
        }
    }

	/** Loads profiles from Agilent CEF files in the background and adds them to the project tree */
	private class MultiFileSelLoadAgilentCEFScanPrgBarClass implements Runnable
	{
	private SGProgressBarDlg itsSGPrgBarDlg;
	private Map itsFilePathSelectedScanInfoMap;
	private Map itsFileNameAgilentCEFSpecifyRangeParamsMap;
	private int itsTotalNoOfScansToBeLoaded;
	private AgilentCEFSpecifyRangeParams itsAgilentCEFSpecifyRangeParams;
	private boolean itsIsBatchMode = false;
	private boolean itsIsStructNodeSel = false;
	
	/**
	 * Constructor
	 * @param theSGProgressBarDlg
	 * @param theFilePathSelectedScanInfoMap
	 */
	MultiFileSelLoadAgilentCEFScanPrgBarClass(SGProgressBarDlg theSGProgressBarDlg, Map theFilePathSelectedScanInfoMap, int theTotalNoOfScansToBeLoaded,Map theFileNameAgilentCEFSpecifyRangeParamsMap)
	{
		itsSGPrgBarDlg = theSGProgressBarDlg;
		itsFilePathSelectedScanInfoMap = theFilePathSelectedScanInfoMap;
		itsTotalNoOfScansToBeLoaded = theTotalNoOfScansToBeLoaded;
		itsFileNameAgilentCEFSpecifyRangeParamsMap = theFileNameAgilentCEFSpecifyRangeParamsMap;
		itsIsBatchMode = false; // false because its load scan for single/multiple files
		// True only when the current project-tree selection path contains the DRAW_GALMETIA_TITLE
		// text; a tree with no selection would make getSelectionPath() null and fail here. While
		// true, file info is not stored in the profile module.
		itsIsStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString().
																indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))!=-1;
		
	}
	
	MultiFileSelLoadAgilentCEFScanPrgBarClass(SGProgressBarDlg theSLProgressBarDlg, AgilentCEFSpecifyRangeParams theAgilentCEFSpecifyRangeParams)
	{
		itsSGPrgBarDlg = theSLProgressBarDlg;
		itsAgilentCEFSpecifyRangeParams = theAgilentCEFSpecifyRangeParams;
		itsIsBatchMode = true;// true because its batch mode load
		itsIsStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString().
																indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))!=-1;
	}
	
	//----------
	// Run
	//----------
	public void run() 
	{
		AgilentCEFFileParser aAgilentCEFFileParser = new AgilentCEFFileParser(itsTopFrame.getGalmetiaManager().getXMLParameter().getAdductList(),itsIsGlycoPeptideCase,itsIsStructNodeSel);
		List aToBeAddedInTreeProfileNoListsList = null;
		
		boolean isAnyProfileAlreadyLoaded = false;
		boolean isAnyNewScanLoaded = false;
		boolean aIsWholeTreeToReload = true;
		AgilentFileData aFileDataObj = null;
		
		if(itsIsBatchMode) // Load File In Batch Mode i.e. select all scans in batch mode
		{
			boolean isMSDataOnlyToBeLoaded = false;
			boolean isMSMSDataOnlyToBeLoaded = false;
			if(itsAgilentCEFSpecifyRangeParams != null)
			{
				if(itsAgilentCEFSpecifyRangeParams.getMSLevelToBeLoaded() == 1)
				{
					isMSDataOnlyToBeLoaded = true;
				}
				else if(itsAgilentCEFSpecifyRangeParams.getMSLevelToBeLoaded() == 2)
				{
					isMSMSDataOnlyToBeLoaded = true;
				}
			}
			
			File aSelectedFile = null;
			String aSelFileName = "";
			List aAlreadyLoadedScanNoList = null;
			int aTotalNoOfProfileAlreadyLoaded  = 0;
		
			try
			{
				// If the query fails the count stays 0, and the parser and the limit check start
				// from zero profiles.
				aTotalNoOfProfileAlreadyLoaded = itsProfileModule.getMaxProfileNumber();
			}
			catch(SQLException theSQLException)
			{
				theSQLException.printStackTrace();
			}
			
			// First Find whether all are already loaded or not 
			int aTotalNoOfAlreadyLoadedFiles = 0;
			for (int i=0; i < itsMultipleFileArray.length; i++)
			{
				aSelectedFile = itsMultipleFileArray[i];
				aSelFileName = new File(aSelectedFile.toString()).getName();
			
				if(aSelFileName.indexOf(".") != -1)
				{
					// Cut at the first dot, so "a.b.cef" gives "a"; the file lookups use this
					// stem.
					aSelFileName = aSelFileName.substring(0,aSelFileName.indexOf('.'));
				}
			
				// The first pass only counts files with scans already loaded, so the second pass
				// knows from the start whether to collect per-file profile numbers.
				aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName,9);
				
				if(aAlreadyLoadedScanNoList.size() > 0)
				{
					isAnyProfileAlreadyLoaded = true;
					aTotalNoOfAlreadyLoadedFiles++;
				}
			}
			
			// When every selected file already has scans loaded, this flag is cleared; run() never
			// reads it afterwards.
			if(aTotalNoOfAlreadyLoadedFiles == itsMultipleFileArray.length)
			{
				aIsWholeTreeToReload = false;
			}
			
			if(!isAnyProfileAlreadyLoaded)
			{
				// A per-file list is built only when nothing was loaded before; otherwise the list
				// stays null and the tree is refreshed from the module's last profile further
				// down.
				aToBeAddedInTreeProfileNoListsList = new ArrayList();
			}
			
			for (int i=0; i < itsMultipleFileArray.length; i++)
		   	{
				aSelectedFile = itsMultipleFileArray[i];
				aSelFileName = new File(aSelectedFile.toString()).getName();
				
				itsSGPrgBarDlg.setMessage("Loading File "+aSelFileName);
				
				if(aSelFileName.indexOf(".") != -1)
				{
					aSelFileName = aSelFileName.substring(0,aSelFileName.indexOf('.'));
				}
			
				aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName,9);
				
				{
					List aTempToBeAddedInTreeProfileNoList;
					
					// A file with earlier scans reuses its stored data object so its
					// compound-to-scan map is extended, and it is updated in place. A new file
					// gets a fresh object, which is added only when the parse returned profiles.
					if(aAlreadyLoadedScanNoList.size() > 0) // means At least one scan already loaded
					{
						aFileDataObj = ((MSProfileModule)itsProfileModule).getAgilentFileDataObject(aSelFileName);
						aFileDataObj.setPath(aSelectedFile.toString());
				    	aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser.parseFileInBatchMode(aSelectedFile.getPath(),(MSProfileModule)itsProfileModule, itsSGPrgBarDlg,aTotalNoOfProfileAlreadyLoaded,itsAgilentCEFSpecifyRangeParams,aAlreadyLoadedScanNoList,isMSDataOnlyToBeLoaded,isMSMSDataOnlyToBeLoaded,aFileDataObj.getCompoundNoScanNosListMap());
				    	if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
				    	{
				    		((MSProfileModule)itsProfileModule).updateAgilentFileDataObject(aSelFileName,aFileDataObj); 
				    	}
					}
					else
					{
						aFileDataObj = new AgilentFileData();
						aFileDataObj.setPath(aSelectedFile.toString());
						aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser.parseFileInBatchMode(aSelectedFile.getPath(),(MSProfileModule)itsProfileModule, itsSGPrgBarDlg,aTotalNoOfProfileAlreadyLoaded,itsAgilentCEFSpecifyRangeParams,aAlreadyLoadedScanNoList,isMSDataOnlyToBeLoaded,isMSMSDataOnlyToBeLoaded,aFileDataObj.getCompoundNoScanNosListMap());
						if(aTempToBeAddedInTreeProfileNoList.size() > 0)
						{
							if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
							{
								((MSProfileModule)itsProfileModule).addAgilentFileInfo(aSelFileName,aFileDataObj);
							}
						}
					}
					
					if(aTempToBeAddedInTreeProfileNoList.size() > 0)
			    	{
						isAnyNewScanLoaded = true;
						if(!isAnyProfileAlreadyLoaded)
						{
							// Only the first profile number of each file is kept, as a one-element
							// view over the parser's list; the tree adds one entry per file from
							// these.
							aToBeAddedInTreeProfileNoListsList.add((aTempToBeAddedInTreeProfileNoList.subList(0,1)));
						}
			    	}
					else
					{
						// Files that added no profiles are logged by stem name.
						itsMSGLogFileList.add(aSelFileName);
					}
					
					aAlreadyLoadedScanNoList = null;
					System.gc();
						
					// Advances the starting profile number handed to the parser for the next file.
					aTotalNoOfProfileAlreadyLoaded += aTempToBeAddedInTreeProfileNoList.size();
					
					// Exact equality test: if one file pushes the running count past
					// MAX_PROFILE_ALLOWED without landing on it, the loop goes on to the next
					// file.
					if(aTotalNoOfProfileAlreadyLoaded == MAX_PROFILE_ALLOWED)
					{
						break;
					}
					
					// Any option other than 0 means the dialog's stop button was pressed, so
					// remaining files are skipped; the current file is already finished.
					if(itsSGPrgBarDlg.getOption() != 0)
					{
						break;
					}
				}
			 }
		}
		else
		{
			Iterator aIt = itsFilePathSelectedScanInfoMap.keySet().iterator();
			
			String aFilePath;
			
			// First Find whether all are already loaded or not 
			int aTotalNoOfAlreadyLoadedFiles = 0;
			
			while(aIt.hasNext())
			{
				aFilePath = (String)aIt.next();
			
				// Stem is taken between the last separator and the last dot, unlike batch mode,
				// which cuts at the first dot. A path without a dot throws here.
				String aSelFileName = aFilePath.substring(aFilePath.lastIndexOf(System.getProperty("file.separator"))+1,aFilePath.lastIndexOf("."));
			
				// itsAlreadyLoadedScanNoListMap must hold an entry for every selected file stem; a
				// missing key throws a NullPointerException.
				if(((List)itsAlreadyLoadedScanNoListMap.get(aSelFileName)).size() > 0)
				{
					isAnyProfileAlreadyLoaded = true;
					aTotalNoOfAlreadyLoadedFiles++;
				}
			}
			
			if(aTotalNoOfAlreadyLoadedFiles == itsFilePathSelectedScanInfoMap.size())
			{
				aIsWholeTreeToReload = false;
			}
			
			// No list is collected here: the tree is reloaded below, so that each loaded profile
			// stands in it as a whole node.
			
			// A fresh iterator is needed because the counting pass used up the first one.
			aIt = itsFilePathSelectedScanInfoMap.keySet().iterator();
			
			int aMaxProfileNo  = -1;
			
		   while(aIt.hasNext())
		   {
				aFilePath = (String)aIt.next();
			
				String aSelFileName = aFilePath.substring(aFilePath.lastIndexOf(System.getProperty("file.separator"))+1,aFilePath.lastIndexOf("."));
			
				if(((List)itsAlreadyLoadedScanNoListMap.get(aSelFileName)).size() > 0)
				{
					aFileDataObj = ((MSProfileModule)itsProfileModule).getAgilentFileDataObject(aSelFileName);
					aFileDataObj.setPath(aFilePath);
					// parseFile returns the highest new profile number, or a value of 0 or less
					// when none was added.
					aMaxProfileNo = aAgilentCEFFileParser.parseFile(aFilePath,(Map)itsFilePathSelectedScanInfoMap.get(aFilePath),(MSProfileModule)itsProfileModule,itsSGPrgBarDlg,itsTotalNoOfScansToBeLoaded,(AgilentCEFSpecifyRangeParams)itsFileNameAgilentCEFSpecifyRangeParamsMap.get(aFilePath),aFileDataObj.getCompoundNoScanNosListMap());
					if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
			    	{
			    		((MSProfileModule)itsProfileModule).updateAgilentFileDataObject(aSelFileName,aFileDataObj);
			    	}
				}
				else
				{
					aFileDataObj = new AgilentFileData();
					aFileDataObj.setPath(aFilePath);
					aMaxProfileNo = aAgilentCEFFileParser.parseFile(aFilePath,(Map)itsFilePathSelectedScanInfoMap.get(aFilePath),(MSProfileModule)itsProfileModule,itsSGPrgBarDlg,itsTotalNoOfScansToBeLoaded,(AgilentCEFSpecifyRangeParams)itsFileNameAgilentCEFSpecifyRangeParamsMap.get(aFilePath),aFileDataObj.getCompoundNoScanNosListMap());
					if(aMaxProfileNo > 0)
					{
						if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
				    	{
							((MSProfileModule)itsProfileModule).addAgilentFileInfo(aSelFileName,aFileDataObj);
				    	}
					}
				}
				
				if(aMaxProfileNo > 0)
				{
					isAnyNewScanLoaded = true;
				}
				else
				{
					itsMSGLogFileList.add(aFilePath.substring(aFilePath.lastIndexOf(System.getProperty("file.separator"))+1,aFilePath.lastIndexOf(".")));
				}
		   }
		}
	
		 // Add the Parsed scans to the Tree
		 DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		
		 // Profiles are added to the tree only when the selected node is the profile root or its
		 // last leaf is a profile node.
		 if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()))
		 {
			 // Stop is disabled first so the tree update cannot be interrupted halfway.
			 itsSGPrgBarDlg.disableStopOrCloseButton();
			 itsSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
			 
			 if(aToBeAddedInTreeProfileNoListsList != null)
			 {
				 {
					 itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
				 }
			 }
			 else if(isAnyNewScanLoaded)
			 {
				try
				{
					// Refreshes from the last stored profile, taking its parent name and file
					// type, since no per-file list was collected in this case.
					int aLastProfileNo = ((MSProfileModule)getProfileModule()).lastProfileNo();
					
					String aParentName = ((MSProfileModule)getProfileModule()).getParentName(aLastProfileNo);
				
					String aFileType = ((MSProfileModule)getProfileModule()).getFileType(aLastProfileNo);
					
					List aProfileTreeNodeList = ((MSProfileModule)getProfileModule()).getLoadProfileTreeNodeList();
				
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName, aFileType,aLastProfileNo,true,true);
				}
				catch(Exception theException)
				{
					theException.printStackTrace();
				}
			 }
		}	
			
		// Always reached, even after a stop or failure, so the dialog always ends in its completed
		// state.
		itsTopFrame.setErrorFlag(false);
		
		itsSGPrgBarDlg.setProgressBarFinite();
		itsSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
		itsSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
		
		// The checkbox chooses between closing the dialog at once and leaving it open with a Close
		// button.
		if(itsSGPrgBarDlg.getIsCheckBoxSelected()) 
		{
			itsSGPrgBarDlg.dispose();
		}
		else
		{
		  itsSGPrgBarDlg.enableStopOrCloseButton();
		}
	 }
	}
	
	/** set load type */
	public void setLoadType(int theLoadType)
	{
		itsLoadType = theLoadType;
	}
	
	/** set the Multiple Agilent File Array */
	public void  setMultipleFileArray(File[] theMultipleFileArray)
	{
		itsMultipleFileArray = theMultipleFileArray;
	}
	

	/** set the name of the Wiff File */
	public void setWiffFileName(String theWiffFileName)
	{
		itsWiffFileName = theWiffFileName;
	}
	
	/** get the name of the Wiff File */
	public String getWiffFileName()
	{
		return itsWiffFileName;
	}
	
	
	/** GenerateFinal Output */
	public void generateFinalOutput(String theWiffFileLocation,int[] theSelSampleArray)
	{
		File aTempFile = new File(getWiffFileName().toString());
		String aFileName = aTempFile.getName();
		// Throws if the file name has no dot. Otherwise the output is named after the part before
		// the first dot, e.g. "run.1.wiff" gives "run.txt" in the output folder.
		aFileName = aFileName.substring(0,aFileName.indexOf('.'));
		
		String aOutputFile = itsTopFrame.getOutputFolder()+aFileName+".txt";
		
		ParseWiffFile aParseWiffFile = new ParseWiffFile(getWiffFileName(),aOutputFile);
		aParseWiffFile.generateFinalTextFile(theSelSampleArray);
	}

	/** GenerateFinal Output */
	public void generateFinalOutputNew(String theWiffFileLocation,TreeMap theSelSampleMap,int[] theSampleNoArr,boolean theIsLoadWithPrecIonMzOnly)
	{
		File aTempFile = new File(theWiffFileLocation);
		String aFileName = aTempFile.getName();
		// Same naming rule as generateFinalOutput, but the path comes from the argument, not the
		// stored Wiff file name.
		aFileName = aFileName.substring(0,aFileName.indexOf('.'));
	
		String aOutputFile = itsTopFrame.getOutputFolder()+aFileName+".txt";
	
		ParseWiffFile aParseWiffFile = new ParseWiffFile(theWiffFileLocation,aOutputFile,theIsLoadWithPrecIonMzOnly);
		aParseWiffFile.setSampleMap(theSelSampleMap);
		aParseWiffFile.generateFinalTextFile(theSampleNoArr);
	}
	
	
	/** get Is GlycoPeptide */
	public boolean getIsGlycoPeptide()
	{
		return itsIsGlycoPeptideCase;
	}
	
	/** get the XLS Profile Map */
	private Map getXLSProfileMap()
	{
		return itsXLSProfileMap;
	}

	/** set Relative Intensity */
	public void setRelIntensity(double theRelIntensity)
	{
		itsRelIntensity = theRelIntensity;
	}

	/** set Relative Intensity Percent Check box */
	public void setRelIntensityPercentCheck(boolean theIsIntensityPercentCheck)
	{
		itsIsRelIntensityPercentCheck = theIsIntensityPercentCheck;
	}
	
	
	/**
	 * Returns true when adding theCount profiles would exceed MAX_PROFILE_ALLOWED, e.g. 49990
	 * loaded plus 20 is 50010, giving true. A failed query also returns true, so loading is
	 * refused.
	 */
	public boolean checkProfileLoaded(int theCount)
	{
		try
		{
			int aCount = itsProfileModule.getMaxProfileNumber() + theCount;
		
			if(aCount <= MAX_PROFILE_ALLOWED)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return true;
		}
	}

	/** get the total number of profiles loaded */
	public int getTotalProfilesLoaded()
	{
		// Returns 0 when the query fails, so callers cannot tell that apart from an empty project.
		try
		{
			return itsProfileModule.getMaxProfileNumber();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * addToRowVector
	 */
	private void addToRowVector(Map theNewProfileMap,int theProfileNo)
	{
		// One row vector is created outside the loop, so every entry's seven fields pile up in the
		// same vector, and it is added once per entry.
		Vector aRowVector = new Vector();
		Vector aMByZIntensityVctr = null;
		String aProfileName = "";
	
		// Keys are the strings "1" to "n" matching the map size; a gap in the numbering gives null
		// and a NullPointerException.
		for (int i = 0; i <theNewProfileMap.size(); i++)
		{
			aMByZIntensityVctr = (Vector)theNewProfileMap.get((i+1)+"");
			double aPrecursorIonMZ = 0.0;
			// Index 2 holds the name and optional index 3 a Double precursor m/z. A value of 0.0
			// is treated as absent and shown as an empty string.
			aProfileName = aMByZIntensityVctr.get(2).toString();
			
			if(aMByZIntensityVctr.size() > 3)
			{
				aPrecursorIonMZ = ((Double)aMByZIntensityVctr.get(3)).doubleValue();
			}
			aRowVector.add(aProfileName);
			
			if(aPrecursorIonMZ != 0.0)
			{
				aRowVector.add(aPrecursorIonMZ+"");
			}
			else
			{
				aRowVector.add("");
			}
			
			aRowVector.add("");
			
			if(aPrecursorIonMZ != 0.0)
			{
				aRowVector.add(aPrecursorIonMZ+"");
			}
			else
			{
				aRowVector.add("");
			}
			
			aRowVector.add("");
			
			aRowVector.add(new Integer(theProfileNo));
			aRowVector.add(theNewProfileMap);
		
			itsProfileRowsVector.add(aRowVector);
		}
	 }

	
	
	
	
	
	
	
	
	

  
  
   /**
    * This method created a Profile Map to be added in the Profile Table Model
    */
   public void addXlsRowVector(Map theProfileMap, String theSelFileName)
   {
       try
       {
           List aSheetNoList = new ArrayList(theProfileMap.keySet());
           for(int i = 0 ; i < aSheetNoList.size() ; i++)
           {
               // The guard after this line can never fire, since the loop condition already bounds
               // i.
               Integer aParentSheetNo = (Integer)aSheetNoList.get(0+i);
               if(i>=aSheetNoList.size())
                   return ;
               ArrayList aChildXlsDataObjList = (ArrayList)theProfileMap.get(aParentSheetNo);
               for(int aCount=0;aCount < aChildXlsDataObjList.size();aCount++)
               {
                   XlsData aChildXlsDataObj = (XlsData)aChildXlsDataObjList.get(aCount);
                   Vector aRowVector = new Vector();
                   aRowVector.add(theSelFileName + "_" + aChildXlsDataObj.getProfileName());
                   aRowVector.add("");
                   aRowVector.add("");
                   aRowVector.add("");
                   aRowVector.add("");
                   // Columns 1 to 4 start empty for the user to fill; column 5 holds the whole
                   // profile map and column 6 the XlsData, matching the reads in the format 3 path
                   // of LoadProfilesThread.
                   aRowVector.add(theProfileMap);
                   aRowVector.add(aChildXlsDataObj);   
                   itsProfileRowsVector.add(aRowVector);
               }
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
   }
  
  /**This method calls the LoadProfilesThread class to load the profies from the tablemodel*/
    private void saveProfilesToDatabase(PDefaultTableModel theTableModel,
            int theFileFormat)
    {
        // The dialog message starts at profile 1 because the worker thread only updates it after
        // each row is handled.
        SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"),
                ("Loading 1 out of " + theTableModel.getRowCount() + " profiles..."));
        aSGProgressBarDlg.setProgressBarFinite();
        LoadProfilesThread aSLSProgBarObj = new LoadProfilesThread(theTableModel,
                theFileFormat, aSGProgressBarDlg);
        Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
        aSelProgBarThread.start();
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILES_STATUS"));
        // The worker runs on its own thread while this call shows the dialog; the status bar goes
        // back to "Ready" only after this call returns.
        aSGProgressBarDlg.showSGProgressBarDlg();
        itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
    }

    /**
     * Saves the profiles listed in the table model to the database
     * while updating the progress dialog.
    */
    class LoadProfilesThread implements Runnable
    {
      int itsProfilesCount = 0;
      int itsSelFileFormat = 0;
      SGProgressBarDlg itsSGProgressBarDlg;
      PDefaultTableModel itsTableModel = null;

      public LoadProfilesThread(PDefaultTableModel theTableModel, int theFileFormat,
                                  SGProgressBarDlg theSGProgressBarDlg)
      {
        // The row count is fixed here, so rows added to the table model after construction are not
        // saved.
        itsProfilesCount = theTableModel.getRowCount();
        itsSelFileFormat = theFileFormat;
        itsSGProgressBarDlg = theSGProgressBarDlg;
        // The close button stays disabled until loading into the tree ends; paths that skip that
        // step leave it disabled until the dialog is disposed.
        itsSGProgressBarDlg.disableStopOrCloseButton();
        itsTableModel = theTableModel;
      }

      public void run()
      {
        int aCount = 1;
        DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        boolean aIsProfileCase = false;
//      Either the user has selected profile or a file, 
//      ie either profile or FileTreeNode will be selected
//       in the JTree, So in case pf File tree node we need to use getLastLeaf method.
        if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode ||
            aSelectedNode.equals(
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()))
          aIsProfileCase = true;
        
        if(itsSelFileFormat == 4 ||
            itsSelFileFormat == 7)
        {
          itsSGProgressBarDlg.setProgressBarMaxValue(itsProfilesCount);
          List aSuccessfullyAddedProfileNoList = null;
          if(aIsProfileCase ||
              itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof
                      LCMSDataAnalysisTreeNode || aSelectedNode
                      .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            aSuccessfullyAddedProfileNoList = new ArrayList();
          
          for(int i = 0; i < itsProfilesCount; i++)
          {
            // Column 6 holds the m/z-intensity map keyed "1" to "n"; rows with no map are skipped
            // for saving but still advance the progress count.
            Map aMBYIntensitiesMap = (Map)itsTableModel.getValueAt(i, 6);
            if(aMBYIntensitiesMap != null)
            {
                int aProfileNo = ((Integer)itsTableModel.getValueAt(i, 5)).intValue();
                String aPiMz = (String)itsTableModel.getValueAt(i, 1);
                String aChargeState = (String)itsTableModel.getValueAt(i, 2);
                for(int aI = 0; aI < aMBYIntensitiesMap.size(); aI++)
                {
                    // Keys are looked up as the strings "1" to "n", so the map must hold exactly
                    // those keys; a gap or other key type yields null here and the size() call
                    // below throws.
                    Vector aMByZIntensityVctr = (Vector)aMBYIntensitiesMap.get((aI+1)+"");
                    // A vector of exactly three entries gets the first precursor m/z and charge
                    // appended; a longer one, already enriched by an earlier save, has slot 3
                    // overwritten and a charge appended, so repeated saves keep growing it.
                    if(aMByZIntensityVctr.size() == 3)
                    {
                        // An empty or blank precursor m/z is stored as 0.0 and an empty charge as
                        // "0", so each vector gets a value in every slot; a non-numeric m/z throws
                        // NumberFormatException out of run().
                        if(aPiMz != null && !"".equals(aPiMz.trim()))
                          aMByZIntensityVctr.add(new Double(aPiMz));
                        else
                          aMByZIntensityVctr.add(new Double(0.0));
                        if(aChargeState != null && !"".equals(aChargeState.trim()))
                          aMByZIntensityVctr.add(aChargeState);
                        else
                          aMByZIntensityVctr.add("0");
                    }
                    else if(aMByZIntensityVctr.size() > 3)
                    {
                        if(aPiMz != null && !"".equals(aPiMz.trim()))
                          aMByZIntensityVctr.set(3, new Double(aPiMz));
                        else
                          aMByZIntensityVctr.set(3, new Double(0.0));
                        if(aChargeState != null && !"".equals(aChargeState.trim()))
                          aMByZIntensityVctr.add(aChargeState);
                        else
                          aMByZIntensityVctr.add("0");
                    }
                    // After the first map entry aPiMz and aChargeState hold columns 3 and 4, so
                    // every later entry gets the second pair in its first slots too, not columns 1
                    // and 2.
                    aPiMz = (String)itsTableModel.getValueAt(i, 3);
                    aChargeState = (String)itsTableModel.getValueAt(i, 4);
                    if(aPiMz != null && !"".equals(aPiMz.trim()))
                        aMByZIntensityVctr.add(new Double(aPiMz));
                      else
                        aMByZIntensityVctr.add(new Double(0.0));
                      if(aChargeState != null && !"".equals(aChargeState.trim()))
                        aMByZIntensityVctr.add(aChargeState);
                      else
                        aMByZIntensityVctr.add("0");
                }
                // A non-empty result lists profiles that could not be added and goes to the
                // message log; only an empty result counts the profile as added.
                List aIsMbyIntensityToBeAdded = ((MSProfileModule)itsProfileModule).add(
                        aMBYIntensitiesMap, aProfileNo, itsSelFileFormat);
                if(!aIsMbyIntensityToBeAdded.isEmpty())
                  itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
                else if(aIsProfileCase || itsTopFrame.getProjectGUIPanel()
                        .getProjectTreePanel().getSelectedNode() instanceof
                          LCMSDataAnalysisTreeNode || aSelectedNode
                          .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
                  aSuccessfullyAddedProfileNoList.add(new Integer(aProfileNo + 1));
            }  
            // With a single profile the message stays at its initial "Loading 1 out of 1" and only
            // the bar moves, to 2.
            if(itsProfilesCount > 1)
            {
              itsSGProgressBarDlg.setProgressBarValue(aCount);
              itsSGProgressBarDlg.
                      setMessage("Loading " + aCount++ + " out of " + itsProfilesCount + " profiles...");
            }
            else
              itsSGProgressBarDlg.setProgressBarValue(++aCount);
          }
          
          if(itsMSGLogFileList.size() > 0)
            showMultipleFileMsgLog();

          if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode
                          .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
          {
              // This list is only created when the same three-way tree selection check passed at
              // the start, so the checks here must match it or the sort hits null.
              Collections.sort(aSuccessfullyAddedProfileNoList);
              itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
              itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addTextT2DProfilesInTree(
                      aSuccessfullyAddedProfileNoList);
              itsSGProgressBarDlg.enableStopOrCloseButton();
          }
        }
        else if(itsSelFileFormat == 3)
        {
          // Group the profile maps by their source file.
          Map aSetOfSelFiles = new TreeMap();
          for(int i = 0; i < itsProfilesCount; i++)
          {
            Map aNewProfileMap = (Map)itsTableModel.getValueAt(i, 5);
            
            XlsData aChildXlsDataObj = (XlsData)itsTableModel.getValueAt(i, 6);
            String aSelFile = aChildXlsDataObj.getFileName();
            String aPrecursorIon = (String)itsTableModel.getValueAt(i, 1);
            // An empty precursor ion leaves the XlsData value unchanged; a non-numeric one throws
            // NumberFormatException.
            if(aPrecursorIon != null && !"".equals(aPrecursorIon))
              aChildXlsDataObj.setPrecursorMbyZ(Float.parseFloat(aPrecursorIon));

            String aChargeState = (String)itsTableModel.getValueAt(i, 2);
            List aList = new ArrayList();
            if(aChargeState != null && !"".equals(aChargeState.trim()))
              aList.add(aChargeState);
            else
              aList.add("0");
            aChildXlsDataObj.setChargeList(aList);
            
            // Only the last profile map seen for each file is kept; removing first and putting
            // again has the same effect as a plain put on a TreeMap.
            if(aSetOfSelFiles.containsKey(aSelFile))
            {
              aSetOfSelFiles.remove(aSelFile);
              aSetOfSelFiles.put(aSelFile, aNewProfileMap);
            }
            else
              aSetOfSelFiles.put(aSelFile, aNewProfileMap);
          }
          Iterator aIt = aSetOfSelFiles.keySet().iterator();
          itsSGProgressBarDlg.setProgressBarMaxValue(aSetOfSelFiles.size());
          
          List aSuccessfullyAddedProfileNoListsList = null;
          List aTempProfileNoList = null;
          // This check omits the LCMS analysis root node, which the later checks accept; selecting
          // that node would make the add below hit a null list.
          if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
            aSuccessfullyAddedProfileNoListsList = new ArrayList();
          
          int aLastProfileNoAfterSaveProfies = 0;
          while(aIt.hasNext())
          {
            int aLastProfileNo = 0;
            try
            {
              // The highest profile number is read before and after each file is saved; a rise
              // means the file produced profiles, and only the first new number (old last plus
              // one) is recorded for the tree.
              aLastProfileNo = ((MSProfileModule)itsProfileModule).lastProfileNo(); 
            }
            catch(SQLException theException)
            {
              // A failed lookup counts as 0, so a later successful read is taken as a rise.
              aLastProfileNo = 0;
              theException.printStackTrace();
            }
            String aSelFile = (String)aIt.next();
            Map aSelProfileMap = (Map)aSetOfSelFiles.get(aSelFile);
            itsSGProgressBarDlg.setMessage("Loading " + aCount++ +
                        " out of " + aSetOfSelFiles.size() + " files...");
            Map aFileErrorSheetMap = ((MSProfileModule)itsProfileModule).addXls(aSelProfileMap,aSelFile); 
            if(!aFileErrorSheetMap.isEmpty())
              itsFileErrorSheetMap.putAll(aFileErrorSheetMap);
            if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode
                  .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
            {
              try
              {
                aLastProfileNoAfterSaveProfies = ((MSProfileModule)itsProfileModule)
                        .lastProfileNo();
              }
              catch(SQLException theException)
              {
                aLastProfileNoAfterSaveProfies = 0;
                theException.printStackTrace();
              }
              if(aLastProfileNoAfterSaveProfies > aLastProfileNo)
              {
                aTempProfileNoList = new ArrayList();
                aTempProfileNoList.add(new Integer(++aLastProfileNo));
                aSuccessfullyAddedProfileNoListsList.add(aTempProfileNoList);
              }
            }
            itsSGProgressBarDlg.setProgressBarValue(aCount);
          }
          if(!itsFileErrorSheetMap.isEmpty())
            showErrorSheetLog(true);
                    
          if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                  .getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode
                    .equals( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
          {
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
            itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                    .addProfilesInTree(aSuccessfullyAddedProfileNoListsList);
            itsSGProgressBarDlg.enableStopOrCloseButton();
          } 
        }
        itsSGProgressBarDlg.dispose();
    }
  }
  public String getFormattedProfileName(int theProfileNo)
  {
    String aProfileName = "";
    List aProfile_SheetNameList = (ArrayList)(
            (MSProfileModule)itsProfileModule).getProfileAndSheetName(theProfileNo);
    Iterator aIterator = aProfile_SheetNameList.iterator();
    while(aIterator.hasNext())
    {
      String aName = (String)aIterator.next();
      // The first non-null name becomes the base and each later one wraps it, e.g. names "A" then
      // "B" give "B (A)"; null entries are skipped.
      if(aName != null && aProfileName.length() > 0)
        aProfileName = aName + " (" + aProfileName + ")";
      else if(aName != null)
      aProfileName += aName;
    }
    return aProfileName;
  } 
  
  public String getFormattedProfileNameWithBracket(int theProfileNo)
  {
    String aParentFileName = "";
    List aProfileSheetList = (ArrayList)
    ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
    getProfileAndSheetName(theProfileNo);
    // aParentFileName is always empty here, so this check only skips the block when entry 0 is
    // empty; a null entry 0 returns entry 1 alone, otherwise "entry1 (entry0)".
    if(!aParentFileName.equalsIgnoreCase((String)aProfileSheetList.get(0)))
    {
      aParentFileName =  (String)aProfileSheetList.get(0);
      if(aParentFileName == null)
        aParentFileName = (String)aProfileSheetList.get(1);
      else
        aParentFileName = (String)aProfileSheetList.get(1) + " (" + aParentFileName + ")";
    }
    return aParentFileName;
  }
  
  /** 
   * This method shows the text editor containing all the profiles which are not loaded
   * while reading Wiff Files, together with the reasons for not loading them.
  */
  private void showMultipleWiffFileMsgLog()
  {
    String aProfileListStr = new String();
    // The TreeSet drops duplicate log entries and sorts them before listing.
    Set aSetOFMSGLogFiles = new TreeSet();
    if(itsMSGLogFileList != null)
      aSetOFMSGLogFiles.addAll(itsMSGLogFileList);
    List aSortedLogFiles = new ArrayList(aSetOFMSGLogFiles);
    for(int i = 0; i < aSetOFMSGLogFiles.size(); i++)
    {
      aProfileListStr += " " + (String)aSortedLogFiles.get(i);
      if(i != (aSetOFMSGLogFiles.size() - 1))
        aProfileListStr += "\n";
    }
    // trim() returns a new string that is discarded, so the leading space before the first entry
    // stays.
    aProfileListStr.trim();
    
    ViewLog aVLObj = new ViewLog(itsTopFrame);
    PApplication.itsMessageDoc.clear();
    String aMSG = "";
    // The plural message is chosen only when more than one distinct entry exists.
    if(aSetOFMSGLogFiles.size() > 1)
      aMSG = MSGBundle.getValue("MULTIPLE_WIFF_FILES_COULD_NOT_BE_LOADED");
    else
      aMSG = MSGBundle.getValue("SINGLE_WIFF_FILE_COULD_NOT_BE_LOADED");
    aMSG += aProfileListStr;
    aMSG += "\n" + MSGBundle.getValue("WIFF_NOT_LOADING_REASONS");
    PApplication.itsMessageDoc.insertNormalMsg(aMSG);
    aVLObj.showLog(false); 
  }
  
  /**
   * This method is called when there is a problm while saving the Bruker Profiles.
   * This method displays those profile names which were not properly loaded in the database.
   */
  private void showBrukerFileErrorLog()
  {
    String aProfileListStr = new String();
    for(int i = 0; i < itsMSGLogFileList.size(); i++)
    {
      aProfileListStr += " " + (String)itsMSGLogFileList.get(i);
      if(i != (itsMSGLogFileList.size() - 1))
        aProfileListStr += "\n";
    }
    aProfileListStr.trim();
    ViewLog aVLObj = new ViewLog(itsTopFrame);
    PApplication.itsMessageDoc.clear();
    PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")
        + aProfileListStr + MSGBundle.getValue("POSSIBLE_BRUKER_PROFIL_LOADING_ERRORS"));
    aVLObj.showLog(false);
  }

  /**
   * Converts the scan vectors of theMap, keyed "1" to "n", into ScanData objects
   * keyed by scan number.
   */
  public Map createMSProfileMap(Map theMap)
  {
    Map aTempMap = new LinkedHashMap();
    if(theMap.size() > 0)
    {
      for(int i=0;i<theMap.size();i++)
      {
        // Each vector must hold scan number, MS level, precursor m/z, charge list, analyzer type,
        // retention time, base peak intensity and total ion current in slots 1 to 8; slot 0 is not
        // read.
        Vector aVector = (Vector)theMap.get((i+1)+"");
        ScanData aScanData = new ScanData();
        aScanData.setScanNo(Integer.parseInt(aVector.get(1).toString()));
        aScanData.setMSLevel(Integer.parseInt(aVector.get(2).toString()));
        aScanData.setPrecursorMZ(Double.parseDouble(aVector.get(3).toString()));
        aScanData.setChargeStateList((List)aVector.get(4));
        List aList = (List)aVector.get(4);
        // The first charge in the list becomes the default; an empty list leaves the default
        // unset.
        if(aList.size() > 0)
          aScanData.setDefaultChargeState(Integer.parseInt(aList.get(0).toString()));
        aScanData.setThermoMassAnalyzerType(aVector.get(5).toString());
        aScanData.setRetentionTime((Double)aVector.get(6));
        aScanData.setRetentionTimeUnit(MenuBundle.getValue("UNIT_MINUTES"));
        aScanData.setBasePeakIntensity(Double.parseDouble(aVector.get(7).toString()));
        aScanData.setTotalIonCurrent(Double.parseDouble(aVector.get(8).toString()));
        // Keys are scan numbers, so two vectors with the same scan number keep only the later one.
        aTempMap.put(aScanData.getScanNo(),aScanData);
      }
      return aTempMap;
    }
    return aTempMap;
  }
  
  /**
   * this method creates the lists required for storing WIFF header information i.e. 
   * cycle - expriment list
   * sample name
   * From theMap.
   * The sample name list is returned under key 1, the cycle - experiment list under key 2.
   */
  private Map createWiffHeaderInfoDataMaps(Map theMap)
  {
    // create maps for Sample Names and Cycle Experiment Lists.
    Iterator aMapIterator = theMap.keySet().iterator();
    List aSampleNameList = new ArrayList();
    List aCycleExpList = new ArrayList();
    while(aMapIterator.hasNext())
    {
      String aSampleName = aMapIterator.next().toString().trim();
      aSampleNameList.add(aSampleName);
      // The map is read with the trimmed key, so a key with surrounding spaces looks up null and
      // the next line throws.
      Vector aCycleExpVector = (Vector)theMap.get(aSampleName);
      Map aCycleExpMap = new HashMap();
      // Each sample's vector gives a one-entry map from its first element as a string to its
      // second element.
      aCycleExpMap.put(aCycleExpVector.get(0)+"", aCycleExpVector.get(1));
      aCycleExpList.add(aCycleExpMap);
    }
      
    Map aListMap = new LinkedHashMap();
    // Both lists are in the same order as theMap's keys, so index i in one matches index i in the
    // other.
    aListMap.put(1, aSampleNameList);
    aListMap.put(2, aCycleExpList);
    
    return aListMap;
  }






	/**
	 * Returns three elements in order: the profile number as a string, the process ID, and the
	 * process number as a string. The selected tree node must be a ProfileTreeNode, or the cast
	 * throws.
	 */
	public List getProfileAndProcessID(int theSearchType) {
		// profile number, process ID and process number for the node selected
		// in the tree view
		int aPNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode()).getProfileNumber();
		int aProcessNo = itsProfileModule.getProcessNO(aPNo, theSearchType);
		String aProcessID = itsProfileModule.getProcessID(aProcessNo, theSearchType);
		List aList = new ArrayList();
		aList.add(new StringBuilder(String.valueOf(aPNo)).toString());
		aList.add(aProcessID);
		aList.add(new StringBuilder(String.valueOf(aProcessNo)).toString());
		return aList;
	}

	public String getProcessID(int theProcessNo, int theSearchType) {
		return itsProfileModule.getProcessID(theProcessNo, theSearchType);
	}

	public List getMSProfileDataList(int theProfileNumber) {
		return itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(theProfileNumber);
	}

	/**
	 * Checks which of the given profiles already have a stored search. If any do, the user is
	 * asked whether to exclude them. Only the keys of theProfileDataMap are used, parsed as
	 * profile numbers from their toString form.
	 */
	public Map getErrorLogForGPQCAndHTPSearch(Map theProfileDataMap) {
		int aOption = 0;
		List aProfileList = new ArrayList(theProfileDataMap.keySet());
		String aErrorMsg = "";
		ArrayList aProfileWithHTPSearchList = new ArrayList();
		ArrayList aProfileWithGPQCSearchList = new ArrayList();
		Map aProfileWithAleradySearch = new HashMap();

		for (int i = 0; i < aProfileList.size(); i++) {

			int aProfileNo = new Integer(aProfileList.get(i).toString());

			// process number and search type for the profile number
			List<Integer> aProcessNoAndSearchType = itsProfileModule.getProcessNoForProfile(aProfileNo);

			int aProcessNo = aProcessNoAndSearchType.get(0);
			// A process number of 0 means no earlier search, so the profile is skipped. Every
			// other search type still goes into the returned map, even though only types 4 and 3
			// get listed in the message.
			if (aProcessNo != 0) {

				// 4 marks a GPQC search
				if (aProcessNoAndSearchType.get(1) == 4) {
					aProfileWithGPQCSearchList.add(aProfileNo);
				} // 3 marks an HTP search
				else if (aProcessNoAndSearchType.get(1) == 3) {
					aProfileWithHTPSearchList.add(aProfileNo);
				}

				aProfileWithAleradySearch.put(aProfileNo, aProcessNoAndSearchType.get(1));
			}
		}

		if (aProfileWithGPQCSearchList.size() > 0) {
			List aGPQCList = itsProfileModule.getHighProfile(aProfileWithGPQCSearchList, 4);
			if (aGPQCList.size() > 0) {

				StringBuffer aProfileWithGPQCSearch = new StringBuffer(
						new StringBuilder(String.valueOf(MSGBundle.getValue("PREVIOUS_GPQCSEARCH"))).append("\n")
								.toString());

				// getHighProfile returns a flat list of pairs: a profile name at each even index
				// and an optional detail, or null, right after it. An odd-length list would throw
				// at k + 1. For ["P1", "x", "P2", null] this prints "P1(x)" and "P2".
				for (int k = 0; k < aGPQCList.size(); k = k + 2) {
					aProfileWithGPQCSearch.append(aGPQCList.get(k).toString().trim());
					if (aGPQCList.get(k + 1) != null)
						aProfileWithGPQCSearch.append("(" + aGPQCList.get(k + 1).toString().trim() + ")" + "\n");
					else
						aProfileWithGPQCSearch.append("\n");
				}

				aErrorMsg = aErrorMsg + aProfileWithGPQCSearch.toString();
			}
		}

		if (aProfileWithHTPSearchList.size() > 0) {
			List aHTPList = itsProfileModule.getHighProfile(aProfileWithHTPSearchList, 3);
			if (aHTPList.size() > 0) {

				StringBuffer aProfileWithHTPSearch = new StringBuffer(
						new StringBuilder(String.valueOf(MSGBundle.getValue("PREVIOUS_HIGH"))).append("\n").toString());

				for (int k = 0; k < aHTPList.size(); k = k + 2) {
					aProfileWithHTPSearch.append(aHTPList.get(k).toString().trim());
					if (aHTPList.get(k + 1) != null)
						aProfileWithHTPSearch.append("(" + aHTPList.get(k + 1).toString().trim() + ")" + "\n");
					else
						aProfileWithHTPSearch.append("\n");
				}

				// The blank line separates this block from the GPQC block above. If only HTP hits
				// exist, the message starts with an empty line.
				aErrorMsg = aErrorMsg + "\n" + aProfileWithHTPSearch.toString();
			}
		}

		// With no earlier searches, no dialog is shown, and the empty map tells the caller to
		// include everything.
		if (aProfileWithAleradySearch.size() > 0) {
			ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);

			// ViewLog shows what is in the shared message document, so it is cleared before and
			// after. This keeps text from other dialogs out of this one.
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);

			aLog.setCheckBoxMessage(MenuBundle.getValue("EXCLUDE_PROFILES_FROM_HTP_SEARCH"));
			aLog.setOkCancelBtnTxt("OK", "Cancel");
			boolean isExcludeSelected = aLog.showWithCheckBox(true);
			aOption = aLog.getOption();
			// A null return means the dialog was cancelled. An empty map means go on with every
			// profile. A filled map, keyed by profile number with the stored search type (4 or 3)
			// as value, lists the profiles to leave out.
			PApplication.itsMessageDoc.clear();

			if (isExcludeSelected && aOption == JOptionPane.YES_OPTION) {
				return aProfileWithAleradySearch;
			} else if (!isExcludeSelected && aOption == JOptionPane.YES_OPTION) {
				aProfileWithAleradySearch = new HashMap();
				return aProfileWithAleradySearch;
			} else
				return null;

		} else
			return aProfileWithAleradySearch;

	}

	/**
	 * Any failure while reading the setting is logged and treated as false, so callers never see
	 * the exception.
	 */
	public boolean getIsToIncludeProductIonChargeState(int theProfileNumber) {
		boolean isToIncludeProductIonChargeState = false;
		try {
			isToIncludeProductIonChargeState = getProfileModule()
					.getIsToIncludeProductIonChargeState(theProfileNumber);
		} catch (Exception e) {
			isToIncludeProductIonChargeState = false;
			e.printStackTrace();
		}
		return isToIncludeProductIonChargeState;
	}

	/**
	 * Assumes itsProfileModule is an MSProfileModule. Failures, including a failed cast, are only
	 * printed and not passed on to the caller.
	 */
	public void addProfile(List theMbyList, List theIntensityList, DefaultParameter theDefaultParameter,
			int theProfileNo, String theProfileName) {

		try {
			((MSProfileModule) itsProfileModule).add(theMbyList, theIntensityList, theDefaultParameter, theProfileNo,
					theProfileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After the tree is rebuilt, the selected profile is reselected and shown in the sequence
	 * window. View actions are enabled only when the search result tab is active and its table has
	 * rows.
	 */
	public void loadProfiles() {
		try {
			loadTree();
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
			// Only profile nodes drive this update. When a folder or nothing is selected, the view
			// actions keep their current state.
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
				ProfileTreeNode selectedNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel()
						.getProjectTreePanel().getSelectedNode();
				itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(selectedNode);
				int aSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
						.setSelectedTreeNodeNumber(aSelectedTreeNodeNumber);
				if (TopFrame.ACTIVE_FRAME.getTabbedPane()
						.getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())
						.equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))
						&& TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0) {
					itsTopFrame.enableViewActions();
				} else {
					itsTopFrame.disableViewActions();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks whether the profiles under the folder to be deleted are related to
	 * other processes and builds the message shown before the folder is
	 * deleted.
	 */
	private String checkBeforeDeleteFolderIfProfileIsRelatedForLCMS(DefaultMutableTreeNode theSelectedNode) {

		final DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		// Reset on every call. It collects the numbers of each profile found to be related, and a
		// profile related both to MSn and to another node is added twice.
		itsRelatedProfileNumberList = new ArrayList<Integer>();
		String aMessage = "";
		final List aProfileNameList = new ArrayList();

		// LinkedHashMap keeps the tree order of the nodes, so the message lists them in the order
		// they were scanned.
		final Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();
		final String aProfileNameStr = "";

		if (aSelectedNode.getChildCount() > 0) {
			final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE,
					MenuBundle.getValue("VERIFY"));
			// The child scan runs on its own thread while the progress dialog is shown. The thread
			// disposes the dialog when the scan ends. aRelatedProfileForFileMap is read only after
			// showSGProgressBarDlg returns, which relies on that call not returning until the
			// dialog is disposed.
			final Thread aThread = new Thread() {
				public void run() {

					for (int i = 0; i < aSelectedNode.getChildCount(); i++) {

						// The text is built as a quoted, comma-separated list, for example "MSn",
						// "NodeA". A child gets a map entry only when it has at least one
						// relation.
						String aRelatedProfileString = "";

						final LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode) aSelectedNode.getChildAt(i);

						// check for MSn-data
						final boolean isRelatedToOtherMSn = itsTopFrame.getGalmetiaModule()
								.isProfileAssociatedInMSn(aChildNode.getProfileNumber());

						if (isRelatedToOtherMSn) {
							aProfileNameList.add(aChildNode.getLCMSDataAnalysisNodeName());
							itsRelatedProfileNumberList.add(aChildNode.getProfileNumber());
							aRelatedProfileString = "\"MSn\"";
						}

						final String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());

						if (!aRelatedNodeNameStr.equals("")) {
							aProfileNameList.add(aChildNode.getLCMSDataAnalysisNodeName());
							itsRelatedProfileNumberList.add(aChildNode.getProfileNumber());
							if (aRelatedProfileString.equals("")) {
								aRelatedProfileString = new StringBuilder("\"").append(aRelatedNodeNameStr.toString())
										.append("\"").toString();
							} else {
								aRelatedProfileString = new StringBuilder(String.valueOf(aRelatedProfileString))
										.append(", ").append("\"").append(aRelatedNodeNameStr.toString()).append("\"")
										.toString();
							}
						}

						if (!aRelatedProfileString.equals("")) {
							aRelatedProfileForFileMap.put(aChildNode.getLCMSDataAnalysisNodeName(),
									aRelatedProfileString);
						}

						// At the second level only the node-name relation is checked, not MSn.
						if (aChildNode.getChildCount() > 0) {
							for (int j = 0; j < aChildNode.getChildCount(); j++) {
								String aSubRelatedProfileString = "";
								final LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode) aChildNode
										.getChildAt(j);

								final String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode
										.getProfileNumber());

								if (!aSubRelatedNodeNameStr.equals("")) {
									aProfileNameList.add(aSubChildNode.getLCMSDataAnalysisNodeName());
									itsRelatedProfileNumberList.add(aSubChildNode.getProfileNumber());
									if (aSubRelatedProfileString.equals("")) {
										aSubRelatedProfileString = new StringBuilder("\"").append(
												aSubRelatedNodeNameStr.toString()).append("\"").toString();
									} else {
										aSubRelatedProfileString = new StringBuilder(
												String.valueOf(aSubRelatedProfileString)).append(", ").append("\"")
												.append(aSubRelatedNodeNameStr.toString()).append("\"").toString();
									}
								}

								if (!aSubRelatedProfileString.equals("")) {
									aRelatedProfileForFileMap.put(aSubChildNode.getLCMSDataAnalysisNodeName(),
											aSubRelatedProfileString);
								}
							}
						}
					} // main for loop ends here

					aSGProgressBarDlg.dispose();

				}
			};
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FETCHING_PROFILE"));
			aThread.start();
			aSGProgressBarDlg.showSGProgressBarDlg();
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// An empty string return means the folder is not to be deleted. A non-empty return is the
		// confirmation text for the deletion.
		if (aRelatedProfileForFileMap.size() != 0) {
			final Iterator aIt = aRelatedProfileForFileMap.keySet().iterator();
			aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE");

			while (aIt.hasNext()) {
				final String aFileName = (String) aIt.next();
				final String aRelatedProfileStr = aRelatedProfileForFileMap.get(aFileName);
				final String aNewMesasage = new StringBuilder("\"").append(aFileName).append("\"")
						.append(MSGBundle.getValue("PROFILE_DELETE_COND_2")).append(aRelatedProfileStr).toString();
				aMessage = new StringBuilder(String.valueOf(aMessage)).append("\n").append(aNewMesasage).toString();
			}

			final ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
			// Since this flag stays false, the branch at 318 cannot run. Whenever a related
			// profile exists, the method returns an empty string after the message is shown.
			boolean isYesNoButtonForContinue = false;
			aLog.setOkCancelBtnTxt(" OK ", "");
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aMessage);
			final int aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();

			if (isYesNoButtonForContinue && aOption == JOptionPane.NO_OPTION) {
				return "";
			} else if (isYesNoButtonForContinue == true && aOption == JOptionPane.YES_OPTION) {
				aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
			} else {
				return "";
			}
		} else {
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		}

		return aMessage;
	}

	/**
	 * Walks two levels below the node and builds relation text for each child. The result decides
	 * only between an empty string and the delete-confirmation message, based on
	 * aRelatedProfileForFileMap.
	 */
	private String checkBeforeDeletingRelatedProfile(LCMSDataAnalysisTreeNode theSelectedNode) {

		final LCMSDataAnalysisTreeNode aSelectedNode = theSelectedNode;
		String aMessage = "";
		final Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();
		final String aProfileNameStr = "";

		if (aSelectedNode.getChildCount() > 0) {
			for (int i = 0; i < aSelectedNode.getChildCount(); i++) {
				String aRelatedProfileString = "";
				final LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode) aSelectedNode.getChildAt(i);
				final boolean isRelatedToOtherMSn = itsTopFrame.getGalmetiaModule()
						.isProfileAssociatedInMSn(aChildNode.getProfileNumber());
				if (isRelatedToOtherMSn) {
					aRelatedProfileString = "\"MSn\"";
				}
				final String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());
				if (!aRelatedNodeNameStr.equals("")) {
					if (aRelatedProfileString.equals("")) {
						aRelatedProfileString = new StringBuilder("\"").append(aRelatedNodeNameStr.toString())
								.append("\"").toString();
					} else {
						aRelatedProfileString = new StringBuilder(String.valueOf(aRelatedProfileString)).append(", ")
								.append("\"").append(aRelatedNodeNameStr.toString()).append("\"").toString();
					}
				}
				if (aChildNode.getChildCount() > 0) {
					for (int j = 0; j < aChildNode.getChildCount(); j++) {
						String aSubRelatedProfileString = "";
						final LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode) aChildNode
								.getChildAt(j);
						final boolean isSubRelatedToOtherMSn = itsTopFrame.getGalmetiaModule()
								.isProfileAssociatedInMSn(aSubChildNode.getProfileNumber());
						if (isSubRelatedToOtherMSn) {
							aSubRelatedProfileString = "\"Msn\"";
						}
						final String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode.getProfileNumber());
						if (!aSubRelatedNodeNameStr.equals("")) {
							if (aSubRelatedProfileString.equals("")) {
								aSubRelatedProfileString = new StringBuilder("\"")
										.append(aSubRelatedNodeNameStr.toString()).append("\"").toString();
							} else {
								aSubRelatedProfileString = new StringBuilder(String.valueOf(aSubRelatedProfileString))
										.append(", ").append("\"").append(aSubRelatedNodeNameStr.toString())
										.append("\"").toString();
							}
						}
					}
				}
			}
		}
		if (aRelatedProfileForFileMap.size() != 0) {
			aMessage = "";
		} else {
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		}

		return aMessage;
	}


		
	
	/**
	 * Returns true only when related quantitation data was found and reported. The caller should
	 * then keep the node. A null message from the worker means nothing was found, or nothing was
	 * checked.
	 */
	public boolean checkBeforeDeleteIfProfileIsRelatedToTMT(DefaultMutableTreeNode theSelectedNode) {
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue("VERIFY"));
		ClassForCheckingIfProfileIsRelatedToTMT aObj = new ClassForCheckingIfProfileIsRelatedToTMT(aSGProgressBarDlg, theSelectedNode);
		Thread aSearched = new Thread(aObj);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VERIFY"));
        aSearched.start();
        // Blocks until the worker disposes the dialog, so getMessage below sees the worker's
        // result. The dialog is modal and is shown only after start(), because showing it first
        // would block before the worker runs.
        aSGProgressBarDlg.showSGProgressBarDlg();
        
        String aMessage = aObj.getMessage();
        if (aMessage != null) {
        	if (aObj.isMSMSNode()) {
        		// Keeps the first through last double quote, quotes included, to put it back into
        		// the closing sentence. The message must hold a quote, or indexOf returns -1 and
        		// substring throws.
        		String aTempString = aMessage.substring(aMessage.indexOf("\""), aMessage.lastIndexOf("\"") +1);
        		aMessage = aMessage.replaceFirst("\n", "");
        		aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1") + aMessage + "\n" + MSGBundle.getValue("PROFILE_DELETE_COND_3") + aTempString + MSGBundle.getValue("PROFILE_DELETE_COND_4");
        		JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        	} else {
        		aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE") + aMessage;
	        	ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
	            aLog.setOkCancelBtnTxt("OK", "");
				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMessage);
				aLog.showLog(false);
				PApplication.itsMessageDoc.clear();
        	}
        	
        	// Return True when related data was found
        	return true;
        }

        // Return False for all other cases
        return false;
	}
	
	class ClassForCheckingIfProfileIsRelatedToTMT implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private DefaultMutableTreeNode aSelectedNode;
		private String aMessage = null;
		private boolean isMSMSNode = false;

		public ClassForCheckingIfProfileIsRelatedToTMT(SGProgressBarDlg theSGProgressBarDlg, DefaultMutableTreeNode theSelectedNode) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			// The check cannot be stopped partway. The dialog only closes when run() disposes it.
			aSGProgressBarDlg.disableStopOrCloseButton();
			aSelectedNode = theSelectedNode;
		}

		public void run() {
			List aList = new ArrayList();
			// A fresh set on each check, so profile numbers from an earlier check don't carry
			// over. This writes the outer manager's field, which the folder check also resets.
			itsRelatedProfileNumberSet = new TreeSet();
			
			int aSelectedNodeNo = ((LCMSDataAnalysisTreeNode) aSelectedNode).getProfileNumber();			
			int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSelectedNodeNo);
			DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelectedNodeNo);
			int aMSLevel = aDefaultParameter.getMSLevel();
			// A node with a parent and an MS level above 1 is checked on its own. A node with a
			// parent but MS level 1 is checked through its children. A node with no parent (0) is
			// matched by name against LCMS profiles.
			if (aParentProfileNo != 0 && aMSLevel > 1) { // Selected node is MS2/3/4 node
				aList.add(aSelectedNodeNo);
				isMSMSNode = true;
			} 
			else if (aParentProfileNo != 0) { // Selected node is MS or MS1 or LCMS node
				// In any case we just simply pass its child node(s) which are MS2(MS3,MS4) node lists to get its associated data.
				aList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aSelectedNodeNo);
			} else { // Top-level node: use the LCMS profiles with the same name
	    		String aProfileName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileName(aSelectedNodeNo);
	    		aList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSProfileNoList(aProfileName, 1);
			}
			// An empty list leaves aMessage null, which the caller reads as "nothing related".
			if(!aList.isEmpty()){				
				aMessage = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().isProfileRelatedToTMT(aList, itsRelatedProfileNumberSet, true);
			}
			// Disposing the dialog is what lets the waiting caller go on. If anything above
			// throws, the dialog stays open and the caller stays blocked.
			aSGProgressBarDlg.dispose();
		}

		public String getMessage() {
			return aMessage;
		}
		public boolean isMSMSNode() {
			return isMSMSNode;
		}
	} 
	
	class SGDelProgressBarClassForGalmetiaQuantitation implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		GalmetiaQuantitationTreeNode aSelectedNode;

		public SGDelProgressBarClassForGalmetiaQuantitation(
				SGProgressBarDlg theSGProgressBarDlg, int theSelNodeNo, GalmetiaQuantitationTreeNode theSelectedNode) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNodeNumber = theSelNodeNo;
			aSelectedNode = theSelectedNode;
		}
		
		public void run() {
			execute();
		}

		/**
		 * Deletes bottom-up: grandchildren first, then children, then the node itself, then parent
		 * levels left empty. For each level the results and search params go before the profile
		 * row, because the results are found through the parent numbers looked up from that row.
		 */
		private void execute() {
			try {
				int aParentProfileNo = aSelectedNode.getParentProfileNo();
				if (aSelectedNode.getChildCount() > 0) {
					for(int i=0; i<aSelectedNode.getChildCount(); i++) {
						if (aSelectedNode.getChildAt(i) instanceof GalmetiaQuantitationTreeNode) {
							GalmetiaQuantitationTreeNode aExpNoNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getChildAt(i);
							
							if (aExpNoNode.getChildCount() > 0) {
								for(int j=0; j<aExpNoNode.getChildCount(); j++) {
									GalmetiaQuantitationTreeNode aRepNoNode = (GalmetiaQuantitationTreeNode) aExpNoNode.getChildAt(j);
									
									// Walks up two levels from the grandchild to get the numbers
									// under which its results are stored.
									int aExNoNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									int aExNameNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aExNoNode);

									itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNameNode, aExNoNode, aRepNoNode.getGalmetiaQuantitationNodeNumber());									
									((MSProfileModule)itsProfileModule).delete(aRepNoNode.getGalmetiaQuantitationNodeNumber(), 20);
									//Delink the search results.
									itsTopFrame.getGalmetiaModule().deleteSrchResults(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aRepNoNode.getGalmetiaQuantitationNodeNumber());
								}
							}
							
							int aExNameNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							
							itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNameNode, aExpNoNode.getGalmetiaQuantitationNodeNumber());
							((MSProfileModule)itsProfileModule).delete(aExpNoNode.getGalmetiaQuantitationNodeNumber(), 20);
							//Delink the search results.
							itsTopFrame.getGalmetiaModule().deleteSrchResults(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aExpNoNode.getGalmetiaQuantitationNodeNumber());
						}
					}					
				}
					
				// The depth of the selected node decides which deleteGalmetiaQuantitationResults
				// overload runs. A parent of 0 means a top-level node. A grandparent of 0 means
				// the second level, and a great-grandparent of 0 means the third. Deeper nodes get
				// no results deletion here.
				int aExNameParentProfileNo = aSelectedNode.getParentProfileNo();
				if (aExNameParentProfileNo == 0){
					itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
				} else {
					int aExNoParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSelectedNode.getParentProfileNo());
					if (aExNoParentProfileNo == 0) {
						itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNameParentProfileNo, aSelectedNode.getGalmetiaQuantitationNodeNumber());
						itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					}
					else {
						int aRepNoParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aExNoParentProfileNo);
						if (aRepNoParentProfileNo == 0){
							itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().deleteGalmetiaQuantitationResults(aExNoParentProfileNo, aExNameParentProfileNo, aSelectedNode.getGalmetiaQuantitationNodeNumber());
						}
					}
				}
				
				((MSProfileModule)itsProfileModule).delete(aSelectedNode.getGalmetiaQuantitationNodeNumber(), 20);
				// Each removeSelectedNode call takes off the node that is currently selected in
				// the tree. The repeated calls below depend on the tree moving the selection up to
				// the parent after each removal.
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				
				// If deleting this node left its parent with no children, the parent is deleted
				// too. The same is then done once more for the grandparent.
				if (((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aParentProfileNo).size() == 0) {
					// Read before the parent row is deleted, since the lookup needs that row.
					int aExpNameNode = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aParentProfileNo);
					((MSProfileModule)itsProfileModule).delete(aParentProfileNo, 20);
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					
					System.out.println("aExpNameNode  " +aExpNameNode);
					System.out.println(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aExpNameNode).size());
					// A value of 0 means the parent was top-level and has nothing above it to
					// clean up.
					if (aExpNameNode > 0 && ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildProfileNoList(aExpNameNode).size() == 0) {
						((MSProfileModule)itsProfileModule).delete(aExpNameNode, 20);
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			// With the checkbox set, the dialog closes on its own. Otherwise the user closes it.
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			} else {
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}
	}
	
	
	/**
	 * Collects, in batches, the profiles with the selected node's name that are linked to MSn,
	 * structure/GMF or TMT data. It fills itsRelatedProfileNumberSet and the list with their
	 * numbers. If any are linked, it asks the user whether to go on. It returns "" when the user
	 * declines, the unrelated-only delete message when the user continues, and otherwise the
	 * delete-all message.
	 */
	private String checkBeforeDeleteFolderIfProfileIsRelated_New(DefaultMutableTreeNode theSelectedNode) {
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
	    
		itsRelatedProfileNumberList = new ArrayList<Integer>();
		itsRelatedProfileNumberSet = new TreeSet<Integer>();
		
		String	aMessage = "";
		String aErrorMsg = MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE1");
		List aProfileNameList = new ArrayList();
		List aTempList = new ArrayList();
		// Keeps each batch passed to the IN-style queries at 1000 names or fewer. For example,
		// 2500 names go as 1000, 1000 and 500.
		int aINQueryLimit = 1000;
		
    	String aSelectedNodeName = aSelectedNode.getUserObject().toString();
    	aProfileNameList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNameList(aSelectedNodeName);
    	
    	StringBuffer aSB_MSn = new StringBuffer();
    	StringBuffer aSB_TMT = new StringBuffer();
    	StringBuffer aSB_Structure_GMF = new StringBuffer();
    	
    	Set aMSnSet, aTMTSet;
    	Set aStr_GMFSet;
    	
    	int i = 0;
    	// Query in chunks of at most aINQueryLimit names
    	while(!aProfileNameList.isEmpty()) {
    		if(aProfileNameList.size() > aINQueryLimit) {
    			aTempList = aProfileNameList.subList(0, aINQueryLimit);
    			// subList is a view, so the loop narrows views of the original list. The original
    			// must not change structurally while the loop runs.
    			aProfileNameList = aProfileNameList.subList(aINQueryLimit, aProfileNameList.size());
    			i = i + aINQueryLimit;
    		}
    		else {
    			aTempList = aProfileNameList.subList(0, aProfileNameList.size());
    			// An empty view ends the loop.
    			aProfileNameList = aProfileNameList.subList(0, 0);
    		}
    		
    		aMSnSet = itsTopFrame.getGalmetiaModule().isProfileAssociatedInMSn(aTempList, itsRelatedProfileNumberSet);

    		if(!aMSnSet.isEmpty())
    			aSB_MSn.append(Utility.getListAsString(new ArrayList<>(aMSnSet)) + ", ");

    		aStr_GMFSet = (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).isProfileRelatedToStructureOrGMF(aTempList, itsRelatedProfileNumberSet));

    		if(!aStr_GMFSet.isEmpty()) {
    			aSB_Structure_GMF.append(Utility.getListAsString(new ArrayList<>(aStr_GMFSet)) + ", ");    			
    		}			
    		
			aTMTSet = itsTopFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().isProfileRelatedToTMT(aTempList, itsRelatedProfileNumberSet);
			
			if(!aTMTSet.isEmpty())
				aSB_TMT.append(Utility.getListAsString(new ArrayList<>(aTMTSet)) + ", ");
    	}

    	itsRelatedProfileNumberList.addAll(itsRelatedProfileNumberSet);
    	
		//Check if MSMS, Structure OR GMF or Quantitation Data is associated.
		if(!aSB_MSn.toString().isEmpty() || !aSB_Structure_GMF.toString().isEmpty() || !aSB_TMT.toString().isEmpty()){
			aErrorMsg = aErrorMsg + "\n";
			
			if(!aSB_MSn.toString().isEmpty())
				aErrorMsg = aErrorMsg + aSB_MSn.toString();
			if(!aSB_Structure_GMF.toString().isEmpty())
				aErrorMsg = aErrorMsg + aSB_Structure_GMF.toString();
			if(!aSB_TMT.toString().isEmpty())
				aErrorMsg = aErrorMsg + aSB_TMT.toString();
			
			// Each non-empty group adds a trailing ", ". After trimming, only the final comma has
			// to be cut off.
			aErrorMsg = aErrorMsg.trim();
			if(aErrorMsg.endsWith(","))
				aErrorMsg = aErrorMsg.substring(0, aErrorMsg.length() -1);
			
			aErrorMsg = aErrorMsg + "\n" + MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE2");
			
			ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
			int aOption;
			boolean isYesNoButtonForContinue = false;
			aLog.setMessageOptions("Continue?");
			aLog.setOkCancelBtnTxt("Yes", "No");
			isYesNoButtonForContinue = true;
			
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
			
			aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();
			
			if(isYesNoButtonForContinue) {
				// Option 1 is taken as declining, and the empty result stops the delete. Option 0
				// continues with the unrelated profiles only. Any other option falls through to
				// the delete-all message.
				if (aOption == 1) {
					return "";
				} else if (aOption == 0) {
					aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
					return aMessage;
				}
			}
		}
		
		return MSGBundle.getValue("DELETE_MS_PROFILE");
	}

	/**
	 * Any SQLException from the module is passed on to the caller rather than handled here.
	 */
	public int lastProfileNo() throws SQLException {
		return ((MSProfileModule) itsProfileModule).lastProfileNo();
	}

	public int getFileNo(String theSelFileName, int theFileFormat) {
		return ((MSProfileModule) itsProfileModule).getFileNo(theSelFileName, theFileFormat);
	}

	public int getMaxProfileNodeNo() {
		return ((MSProfileModule) itsProfileModule).getMaxProfileNodeNo();
	}

	public List getMSGLogFileList() {
		return itsMSGLogFileList;
	}

	public void setAlreadyExistProfileList(List theAlreadyExistProfileList) {
		itsAlreadyExistProfileList = theAlreadyExistProfileList;
	}

	public void UpdateWiffErrorFileList(List theWiffErrorFileList) {
		itsWiffErrorFileList.addAll(theWiffErrorFileList);
	}

	/**
	 * To get parent profile number for given profile number
	 * 
	 * @param profileNo
	 * @return parent profile number
	 */
	public int getParentProfileNo(int profileNo) {
		return ((MSProfileModule) itsProfileModule).getParentProfileNo(profileNo);
	}

	/**
	 * Returns result param type for given profile number
	 * 
	 * @param profileNo
	 * @return result param type
	 */
	public int getResultParamType(int profileNo) {
		return ((MSProfileModule) itsProfileModule).getResultParamType(profileNo);
	}

	public ProfileData getProfileData(Integer profileNo) {
		return ((MSProfileModule) itsProfileModule).getProfileData(profileNo);
	}

	public String getProfileType(int profileNumber) {
		return ((MSProfileModule) itsProfileModule).getProfileType(profileNumber);
	}

	public ProfileDetails getProfileDetails(Integer profileNo) {
		return ((MSProfileModule) itsProfileModule).getProfileDetails(profileNo);
	}

	public List getTMTExperimentNamesList(int tmtProfileType) {
		return ((MSProfileModule) itsProfileModule).getTMTExperimentNamesList(tmtProfileType);
	}

	public Map getGalmetiaQuantiationParentNameAndProfileNameMap(List oxyTMTRIList, boolean isToApplyFilterOfProfiles) {
		return ((MSProfileModule) itsProfileModule).getGalmetiaQuantiationParentNameAndProfileNameMap(oxyTMTRIList, isToApplyFilterOfProfiles);
	}

	public void addTMTProfileSearchDetails(int profileNo, int parentProfileNo, String nodeName, DefaultParameter defaultParameter, boolean isParent, String parentName, GalmetiaQuantitationParameter galmetiaQuantitationParameter) {
		DatabaseModuleFactory.getMSProfileInfoModule().addTMTProfileSearchDetails(profileNo, parentProfileNo, nodeName, defaultParameter, isParent, parentName, galmetiaQuantitationParameter);

	}

	public ResultSet getGalmetiaQuantitationTreeNodeResultSet() {
		return ((MSProfileModule) itsProfileModule).getGalmetiaQuantitationTreeNodeResultSet();
	}

	public List getExpNoProfileNo(int tmtProfileType, List experimentNameNodeProfileNoList) {
		return ((MSProfileModule) itsProfileModule).getExpNoProfileNo(tmtProfileType, experimentNameNodeProfileNoList);
	}

	public List getExpNameProfileNo(int tmtProfileType) {
		return ((MSProfileModule) itsProfileModule).getExpNameProfileNo(tmtProfileType);
	}

	public Map getAlreadyLoadedScansForWiff(String selectedFileName, Set sampleNoSet) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getAlreadyLoadedScansForWiff(selectedFileName, sampleNoSet);
	}

	public List addWiff(Vector mByZIntensityVector, String selectedFileName, int fileFormat, int lastProfileNo, int fileNo, int maximumNodeNo, boolean structureNodeSelected, boolean glycoPepNodeSelected) {
		// The arguments are passed through unchanged, and the module's list is returned as is.
		return DatabaseModuleFactory.getMSProfileInfoModule().addWiff(mByZIntensityVector, selectedFileName, fileFormat, lastProfileNo, fileNo, maximumNodeNo, structureNodeSelected, glycoPepNodeSelected);
	}

	public int getR_ConditionNo(int profileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getR_ConditionNo(profileNo);
	}

	/**
	 * This method is calling to get formatted Profile Name Map
	 */
	public Map getFormattedProfileNameMap() {
		// A TreeMap keeps the entries ordered by ascending profile number, whatever order
		// getProfileNames returns them in. If two entries share a profile number, the later one
		// replaces the earlier, so the map holds one name per profile number.
		Map<Integer, String> mapOfNames = new TreeMap<Integer, String>();
		// Each element of this list is cast to ProfileData in the loop below. Any other element
		// type fails with a ClassCastException. An empty list yields an empty map.
		List profileDetailsList = ((MSProfileModule) itsProfileModule).getProfileNames();
		Iterator aIterator = profileDetailsList.iterator();
		while (aIterator.hasNext()) {
			ProfileData profileData = (ProfileData) aIterator.next();
			// The display name is rebuilt from the profile number through
			// getFormattedProfileNameWithBracket. The name held in the ProfileData entry is not
			// used here, so the map reflects whatever formatting that helper applies.
			String aProfileName = getFormattedProfileNameWithBracket(profileData.getProfileNo());
			mapOfNames.put(profileData.getProfileNo(), aProfileName);
		}
		return mapOfNames;
	}

	/**
	 * Returns the profile number of the glycopeptide node with the given name
	 * and profile type.
	 */
	public int getProfileNoForGlycoPeptideNode(String glycoPeptideNodeName, int glycoPeptideProfileType) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileNoForGlycoPeptideNode(glycoPeptideNodeName, glycoPeptideProfileType);
	}

	public void updateWaterQqQErrorFileList(List waterQqQErrorFileList) {
		this.watersQqQErrorFileList = waterQqQErrorFileList;
	}

	public Map getPolarityMapForMZML() {
		return itsPolarityMapForMZML;
	}

    /**
     * Returns the already loaded scan numbers. A QTOF file gets a single entry keyed by the file
     * name. Other files get one entry per event, keyed by the event name. A null or empty event
     * set gives an empty map.
     */
    public Map getAlreadyLoadedScansForLcd(String theSelectedFileName,
                                           Set theAvailableEventNamesSet, boolean isQTOFFile)
    {
        // Each value in the returned map is the list from getAlreadyLoadedScanNoList for that key.
        Map eventNoWiseAlreadyLoadedScanMap = new HashMap();
        List alreadyLoadedScansList = null;
        if(isQTOFFile){
            alreadyLoadedScansList = getAlreadyLoadedScanNoList(theSelectedFileName,
                                                                22);
            eventNoWiseAlreadyLoadedScanMap.put(theSelectedFileName,alreadyLoadedScansList);
        }else{
            String tabName = "";
            String chromatGramNoName = "";
            String eventNoName = "";
            String underScore = "_";
            if(theAvailableEventNamesSet != null && !theAvailableEventNamesSet.isEmpty())
            {
                Iterator keyIterator = theAvailableEventNamesSet.iterator();
                String eventNameOne = "";
                while(keyIterator.hasNext())
                {
                    eventNameOne = (String)keyIterator.next();
                    alreadyLoadedScansList = new ArrayList();
                    // The per-event table name is the file name, an underscore and the event name.
                    // For example, "run1" with event "2" gives "run1_2".
                    eventNoName = underScore + eventNameOne;
                    tabName = theSelectedFileName + eventNoName;
                    alreadyLoadedScansList = getAlreadyLoadedScanNoList(tabName,
                                                                        22);
                    eventNoWiseAlreadyLoadedScanMap.put(eventNameOne,alreadyLoadedScansList);
                }
            }
        }
        return eventNoWiseAlreadyLoadedScanMap;
    }

    /**
     * Errors accumulate across calls. Nothing in this class clears the list.
     */
    public void updateLcdErrorFileList(List errorFileList)
    {
        lcdErrorFileList.addAll(errorFileList);
    }

    /**
     * The prepared statement belongs to the caller, and this method only forwards it.
     */
    public List addLcdData(Vector vectorMZandIAT, String selSCDMSampleFileName,
			int theLastProfileNo, int tempCounter,
			int nextAvailableNodeNo, String eventNoName, boolean isAQFileSelected,
			PreparedStatement prepStatement, MonoisotopeCorrectionInfo moniCorrInfo) {
        return DatabaseModuleFactory.getMSProfileInfoModule().addLcdData(vectorMZandIAT,selSCDMSampleFileName,theLastProfileNo,tempCounter,
                nextAvailableNodeNo,eventNoName,isAQFileSelected,prepStatement,moniCorrInfo);
    }

	public void addLCMSProfileDetails(int retentionTimeProfileNodeNo, List mByZList, List finalAverageIntensityList, List finalAverageChargeStateList, List finalNoOfHitsList, List ionTypeList, List cefAdductList, List retentionTimeList, List matchedMSMSDataFileCountList, List isotopeLabelList, List baseFileNameList, List rowIndexList, int extraBytesCount) {
		// All thirteen arguments are passed through in their given order. The lists are passed as
		// they are, without copying or length checks here.
		DatabaseModuleFactory.getMSProfileInfoModule().addLCMSProfileDetails(retentionTimeProfileNodeNo, mByZList, finalAverageIntensityList, finalAverageChargeStateList, finalNoOfHitsList, ionTypeList, cefAdductList, retentionTimeList, matchedMSMSDataFileCountList, isotopeLabelList, baseFileNameList, rowIndexList, extraBytesCount);

	}

	public void addLCMSProfileSearchDetails(int maximumNodeNumber, int parentProfileNumber, String peakListName, DefaultParameter defaultParameter, boolean isParent, String parentName) {
		DatabaseModuleFactory.getMSProfileInfoModule().addLCMSProfileSearchDetails(maximumNodeNumber, parentProfileNumber, peakListName, defaultParameter, isParent, parentName);
	}

    public List addWatersRawData(Vector vectorMZandIAT,
			String selSCDMFileName, int theLastProfileNo, int tempCounter,
			int nextAvailableNodeNo , int nodeNumber, boolean isSearchResultsForWatersWiff,
			String searchResultsFileName, MonoisotopeCorrectionInfo monoisotopeCorrectionInfo)
    {
    	return DatabaseModuleFactory.getMSProfileInfoModule().addWatersRawData(vectorMZandIAT,selSCDMFileName,theLastProfileNo,tempCounter,
                nextAvailableNodeNo,nodeNumber,isSearchResultsForWatersWiff,searchResultsFileName,monoisotopeCorrectionInfo);
    }

	public void copyCIDProfileForFilterPeaklistLCMSDataAnalysis(int cidProfileNo, int maximumNodeNumber, int parentProfilePeakNode, String peakListName) {
		DatabaseModuleFactory.getMSProfileInfoModule().copyCIDProfileForFilterPeaklistLCMSDataAnalysis(cidProfileNo, maximumNodeNumber, parentProfilePeakNode, peakListName);

	}

	public void copyMSMSProfileForLCMSDataAnalysis(Integer profileNo, int profileNoToBeAdded, int parentProfileNo, String parentName, int ionMode, String adduct, boolean isRTAlignment, double baseMzForMSMSPrecursor, String rawDataFileName, double retentionTimeOfCid, int chargeStateOfCid) {

		// Every argument is passed through to the module unchanged.
		DatabaseModuleFactory.getMSProfileInfoModule().copyMSMSProfileForLCMSDataAnalysis(profileNo, profileNoToBeAdded, parentProfileNo, parentName, ionMode, adduct, isRTAlignment, baseMzForMSMSPrecursor, rawDataFileName, retentionTimeOfCid, chargeStateOfCid);
	}

	public List getAllParentProfileNo(int lcmsPeakListNumber) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getAllParentProfileNo(lcmsPeakListNumber);
	}

    public Map getAlreadyLoadedScansForWatersRaw(String selSCDMFileName,
			Set functionNamesSet, boolean isSearchResultsForMGF,
			Map functionWiseAlreadyLoadedScanMap)
    {
    	return DatabaseModuleFactory.getMSProfileInfoModule().getAlreadyLoadedScansForWatersRaw(selSCDMFileName,functionNamesSet,isSearchResultsForMGF,
                functionWiseAlreadyLoadedScanMap);
    }

	public List getChildProfileNoList(int cidProfileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getChildProfileNoList(cidProfileNo);
	}

	public DefaultParameter getDefaultParameters(Integer profileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getDefaultParameters(profileNo);
	}

	public ResultSet getLCMSDataAnalysisTreeNodeResultSet() {
		return DatabaseModuleFactory.getMSProfileInfoModule().getLCMSDataAnalysisTreeNodeResultSet();
	}

	public Map getLCMSParentNameProfileNoMap() {
		return DatabaseModuleFactory.getMSProfileInfoModule().getLCMSParentNameProfileNoMap();
	}

	public Map getMSMSRetentionTimeAndProfileNoPreMZListMap(int profileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getMSMSRetentionTimeAndProfileNoPreMZListMap(profileNo);
	}

	public String getParentName(int selectedProfileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getParentName(selectedProfileNo);
	}

	public ProfileDetails getProfileDetailsObject(int profileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileDetailsObject(profileNo);
	}

	public List getProfileInfo(int profileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileInfo(profileNo);
	}

	public String getProfileName(int profileNo) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileName(profileNo);
	}

	public int getProfileNo(String itsSelectedFileName, String theParentName) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileNo(itsSelectedFileName,
				theParentName);
	}

	public List getProfileNo(String profileName) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileNo(profileName);
	}

	public int getProfileNo(String sequencName, int number) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileNo(sequencName, number);
	}

	public int getProfileNoByProfileName(String profileName) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileNoByProfileName(profileName);
	}

	public int getProfileNoForCID(int theParentPeakListNodeNumber, int cidValue) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getProfileNoForCID(theParentPeakListNodeNumber, cidValue);
	}

	public List getScanAndParentScanForProfile(Integer profileNumber) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getScanAndParentScanForProfile(profileNumber);
	}

    public Scan getScanInfo(int theProfileNo)
    {
        return DatabaseModuleFactory.getMSProfileInfoModule().getScanInfo(theProfileNo);
    }

	public Map getSearchedChildProfileNoMap(String profileName, String fileType, List searchedProfileNoList) {
		return DatabaseModuleFactory.getMSProfileInfoModule().getSearchedChildProfileNoMap(profileName, fileType, searchedProfileNoList);
	}

	public void delete(int replicateProfileNo, int tmtProfileType) {
		DatabaseModuleFactory.getMSProfileInfoModule().delete(replicateProfileNo, tmtProfileType);
	}

    /**
     * inner class for MZML file parsing
     */
    class ParseMZMLClass implements Runnable
    {
        private File aDefaultPath;
        private Parser aParser;
        private int aFileFormat;
        private int aFileIndex = -1;
        private int aMaxProfileNo = -1;
        private String aSelFileName;
        private SGProgressBarDlg aSGProgressBarDlg;
        private Map itsScanDataMap;
        private List itsFileNameList;

        public ParseMZMLClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath,
                int theFileFormat, int theFileIndex, int theMaxProfileNo,
                String theSelFileName, Map theScanDataMap, List theFileNameList)
        {
            aDefaultPath = theDefaultPath;
            aFileFormat = theFileFormat;
            aFileIndex = theFileIndex;
            aMaxProfileNo = theMaxProfileNo;
            aSelFileName = theSelFileName;
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsScanDataMap = theScanDataMap;
            itsFileNameList = theFileNameList;
        }

        public void run()
        {
            execute();
        }

        private void execute()
        {
            try
            {
                // Each run empties the shared polarity map before parsing, so the map only holds
                // entries added after the latest run started.
                itsPolarityMapForMZML.clear();
                // parsing MZML file
                aParser = ParserFactory.getParser(ParserFactory.MZML_FILE_PARSER);
                ((MZMLParser)aParser).setSGProgressBar(aSGProgressBarDlg);
                ((MZMLParser)aParser).setIsMultiLoading(true);
                Map aScanDataMap = (Map)aParser.parse(aDefaultPath);

                // if cancel or Stop button is clicked while MZML scanning
                if(aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1)
                {
                    System.out.println("Cancelled by user after "+aSGProgressBarDlg.getProgressBarValue()+" Profiles loading.");
                    return;
                }      
                // The scan data and file name are stored before the counter is advanced, so
                // whichever run reaches the final count already sees its own file in the shared
                // map and list.
                synchronized (aSGProgressBarDlg) { // workers of several files run at once
                    itsScanDataMap.put(aSelFileName, aScanDataMap);
                    itsFileNameList.add(aDefaultPath.toString());
                    aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
                }
            }
            catch (Exception e)
            {
                // A file that fails to parse is not counted, so the progress value then stays
                // below the number of selected files.
                e.printStackTrace();
            }
            /**
             * if all selected MZML files have been loaded then mark the progress as completed
             */
            if(aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length)
            {
                aSGProgressBarDlg.setProgressBarFinite();
                aSGProgressBarDlg.setMessage("Completed");
                aSGProgressBarDlg.setButtonTitle("Close");
                // If the checkbox is selected, the dialog closes on completion. Otherwise, it
                // stays open with its button enabled and titled Close.
                if(aSGProgressBarDlg.getIsCheckBoxSelected())
                {
                    aSGProgressBarDlg.dispose();
                }
                else
                {
                    aSGProgressBarDlg.enableStopOrCloseButton();
                }
            }
            // This runs after the completion check and also after a caught parse exception. The
            // shared polarity field therefore holds the value of whichever run wrote it last.
            itsPolarity = ((MZMLParser)aParser).getPolarity();
            itsPolarityMapForMZML.put(aSelFileName, itsPolarity);
        }
    }

    public class MultiFileSelLoadMZMLScanPrgBarClass implements Runnable
    {
        private LoadMZMLScanDialog itsLoadMZMLScanDialogObj;
        private Map itsErrorScanMap = null;
        private int itsFileFormat;
        private SGProgressBarDlg aSGPrgBarDlg;
        MultiFileSelLoadMZMLScanPrgBarClass(int theFileFormat, LoadMZMLScanDialog theLoadMZMLScanDialog,
                SGProgressBarDlg theSGPrgBarDlg)
        {
            itsFileFormat = theFileFormat;
            itsLoadMZMLScanDialogObj = theLoadMZMLScanDialog;
            aSGPrgBarDlg = theSGPrgBarDlg;
        }

        public void run()
        {
            // The tree selection is read once before loading, and both the success and failure
            // paths use it to decide whether the tree is refreshed.
            DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
            try
            {
                itsErrorScanMap = itsLoadMZMLScanDialogObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);
                // The Stop/Close button is disabled while the loaded profiles are put into the
                // tree, and re-enabled afterwards.
                aSGPrgBarDlg.disableStopOrCloseButton();
                // The tree is refreshed only when the selection is a profile node, the profile
                // root, an LC-MS data analysis node or the LC-MS data analysis root.
                if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) ||
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
                {
                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                    // A null list means the dialog supplied no profile numbers. The tree is then
                    // rebuilt from the last profile number recorded by the profile info module.
                    List aToBeAddedInTreeProfileNoListsList = itsLoadMZMLScanDialogObj.getToBeAddedInTreeProfileNoListsList();
                    if(aToBeAddedInTreeProfileNoListsList != null)
                    {
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addMZXMLMZDataProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                        aSGPrgBarDlg.enableStopOrCloseButton();
                    }
                    else
                    {
                        try
                        {
                            int aLastProfileNo = ((MSProfileModule) getProfileModule()).lastProfileNo();
                            String aParentName = ((MSProfileModule) getProfileModule()).getParentName(aLastProfileNo);
                            String aFileType = ((MSProfileModule) getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = ((MSProfileModule) getProfileModule()).getLoadProfileTreeNodeList();
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                                    loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
                        }
                        catch(Exception theException)
                        {
                            theException.printStackTrace();
                        }
                    }
                } //end of if part
            }
            catch (Exception e)
            {
                e.printStackTrace();
                //delete the output files of the selected scans when parsing was stopped
                if(itsLoadMZMLScanDialogObj.isParsingStopped() && e.getMessage().equals("Stopped while Parsing..."))
                {
                    for(int i=0; i < itsLoadMZMLScanDialogObj.getSelectedScanDataObjList().size(); i++)
                    {
                        Map aMap = (Map)itsLoadMZMLScanDialogObj.getSelectedScanDataObjList().get(i);
                        if(aMap.keySet().iterator().hasNext())
                        {
                            // The first key of each selected-scan map is taken as the source file
                            // path. Only that key is used.
                            File aMZMLFile = new File(aMap.keySet().iterator().next().toString());
                            // The output path is built as <working dir>/<OUTPUT>/<base name>.txt.
                            // For example, "run1.mzML" maps to "run1.txt". A name without a dot
                            // gives an empty base, so the path ends in ".txt".
                            String aOutputLocation=System.getProperty("user.dir")+System.getProperty("file.separator")+
                                MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator");
                            String aMZMLFileName = aMZMLFile.getName();
                            String aFileName="";
                            if(!aMZMLFileName.isEmpty() && aMZMLFileName.lastIndexOf(".")!= -1)
                            {
                                aFileName = aMZMLFileName.substring(0, aMZMLFileName.lastIndexOf("."));
                            }
                            File aOutputFile = new File(aOutputLocation+aFileName+".txt");
                            if(aOutputFile.exists())
                            {
                                aOutputFile.delete();
                            }
                        }
                    }
                }
                // Even after a failure, any profiles already recorded are added to the tree, using
                // the same selection rule as the success path.
                if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) ||
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode ||
                    aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
                {
                    List aToBeAddedInTreeProfileNoListsList = itsLoadMZMLScanDialogObj.getToBeAddedInTreeProfileNoListsList();
                    if(aToBeAddedInTreeProfileNoListsList != null)
                    {
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                        aSGPrgBarDlg.enableStopOrCloseButton();
                    }
                    else
                    {
                        try
                        {
                            int aLastProfileNo = ((MSProfileModule) getProfileModule()).lastProfileNo();
                            String aParentName = ((MSProfileModule) getProfileModule()).getParentName(aLastProfileNo);
                            String aFileType = ((MSProfileModule) getProfileModule()).getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = ((MSProfileModule) getProfileModule()).getLoadProfileTreeNodeList();
                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                                    loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
                        }
                        catch(Exception theEx)
                        {
                            theEx.printStackTrace();
                        }
                    }
                }
            }
            // The error flag is cleared and the dialog is closed or its button enabled on every
            // path, whether the load succeeded or failed.
            itsTopFrame.setErrorFlag(false);
            if(aSGPrgBarDlg.getIsCheckBoxSelected())
            {
                aSGPrgBarDlg.dispose();
            }
            else
            {
                aSGPrgBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getErrorScanMap()
        {
            return itsErrorScanMap;
        }
    }
    /**
     * This method will return polarity of current File which has been parsed
     * 
     * @return polarity
     */
    public String getPolarity() {
        return itsPolarity;
    }

	private String itsPolarity = "";

	// Show multiple Scan error msg log
	private void showMultipleFilScanErrorMsgLog(Map theScanErrorMap)
	{	
		String aScanDetailStr = "";
		String aFileName = "";
		String aStr = "";
		// Get The FileNames
		Iterator<String> aIterator = theScanErrorMap.keySet().iterator();
		Map aSampleScanMap = null;
		while(aIterator.hasNext())
		{
			aFileName = aIterator.next();
			aScanDetailStr = aScanDetailStr + "\n" + aFileName;
			// Get Sample Name and ths scan numbers inside it
			aSampleScanMap = (Map)theScanErrorMap.get(aFileName);
			Iterator<String> aSampleIterator = aSampleScanMap.keySet().iterator();
			while (aSampleIterator.hasNext())
			{
				aStr = aSampleIterator.next();		 
				// Assumes each value's toString() is bracketed like a List, for example "[3, 7]";
				// substring drops the brackets to give "3, 7". A value without "]" makes
				// lastIndexOf return -1 and substring throws.
				aScanDetailStr = aScanDetailStr + "\n" + aStr +" - "+ " Scan Numbers : "+ aSampleScanMap.get(aStr).toString().substring(1,aSampleScanMap.get(aStr).toString().lastIndexOf("]"));
			}
			aScanDetailStr = aScanDetailStr + "\n";	
		}
		aScanDetailStr.trim();
		
		ViewLog aVLObj = new ViewLog(itsTopFrame);
		
		PApplication.itsMessageDoc.clear();
		
		String aMSG = "";
		
		aMSG = MSGBundle.getValue("ERROR_LOADING_PROFILES_SCAN")+"\n";
		
		aMSG = aMSG + aScanDetailStr;
		
		aMSG = aMSG + "\n" + MSGBundle.getValue("WIFF_SCAN_NOT_LOADING_REASONS");
		
		PApplication.itsMessageDoc.insertNormalMsg(aMSG);
		
		aVLObj.showLog(false);
	}

	// Show multiple msg log
	private void showWatersRAWMultipleFileMessageLog()
	{
		String profileListStringL = new String();		
		for(int i=0; i<itsMSGLogFileList.size();i++)
		{
			profileListStringL = profileListStringL + (String)itsMSGLogFileList.get(i);
			if(i != itsMSGLogFileList.size()-1)
				profileListStringL = profileListStringL + "\n";
		}
		
		profileListStringL.trim();

		ViewLog viewLogL = new ViewLog(itsTopFrame);
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")+"\n\n"+ profileListStringL +"\n"+ MSGBundle.getValue("WATERS_RAW_FILES_NOT_LOADING_REASONS"));
		viewLogL.showLog(false);
	}

    /**
     * File names are run through a TreeSet, so duplicates are shown once and the list comes out
     * sorted. The single or multiple wording depends on this distinct count.
     */
    private void showMultipleShimadzuFileMessageLog() {
	String profileListStringL = new String();
	Set setOfMsgLogFilesL = new TreeSet();

	if (itsMSGLogFileList != null) {
	    setOfMsgLogFilesL.addAll(itsMSGLogFileList);
	}

	// Distinct file names in sorted order
	List sortedMsgLogFilesL = new ArrayList(setOfMsgLogFilesL);
	for (int i = 0; i < setOfMsgLogFilesL.size(); i++) {
	    profileListStringL = profileListStringL + " "
		+ (String) sortedMsgLogFilesL.get(i);
	    if (i != (setOfMsgLogFilesL.size() - 1)) {
		profileListStringL = profileListStringL + "\n";
	    }
	}

	profileListStringL.trim();

	ViewLog viewLogL = new ViewLog(itsTopFrame);
	PApplication.itsMessageDoc.clear();
	String messageL = "";

	if (setOfMsgLogFilesL.size() > 1) {
	    messageL = MSGBundle.getValue("MULTIPLE_WIFF_FILES_COULD_NOT_BE_LOADED");
	} else {
	    messageL = MSGBundle.getValue("SINGLE_WIFF_FILE_COULD_NOT_BE_LOADED");
	}

	messageL = messageL + profileListStringL;

	// Type 2 gets the QTOF reasons; every other value falls back to the QQQ reasons.
	if (itsTopFrame.getShimadzuLcdFileType() == 2) {
	    messageL = messageL
		    + "\n"
		    + MSGBundle.getValue("SHIMADZU_QTOF_NOT_LOADING_REASONS");
	} else {
	    messageL = messageL + "\n"
		    + MSGBundle.getValue("SHIMADZU_QQQ_NOT_LOADING_REASONS");
	}

	PApplication.itsMessageDoc.insertNormalMsg(messageL);

	viewLogL.showLog(false);
    }

	/**
	 * When this is true, the next profile import takes its map from getXLSProfileMap(). It is
	 * cleared after a successful import.
	 */
	/**
	 * Converts one Shimadzu LCD file to a scans text file with the native converter, parses it
	 * into eventMap, then deletes the text file.
	 */
	private class ParseLcdClass {
		private File defaultFilePath;
		private Parser parser;
		private String selectedFileName;
		private SGProgressBarDlg sgProgressBarDlg;
		private Map<String, Map<String, LcdFileEventInfo>> eventMap;

		private ParseLcdClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, String theSelFileName, Map<String, Map<String, LcdFileEventInfo>> eventMap)
		{
			this.defaultFilePath = theDefaultPath;
			this.selectedFileName = theSelFileName;
			this.sgProgressBarDlg = theSGProgressBarDlg;
			this.eventMap = eventMap;
		}

		private void execute() {
			try {
				String fileSeparator;
				String userDir;
				String outputFileName;
				String exeName;
				String shimadzuQtofFlag = "n";
				// The converter's isQTOF argument is "y" only when the Shimadzu LCD file type is
				// 2, and "n" for every other value.
				if (itsTopFrame.getShimadzuLcdFileType() == 2) {
					shimadzuQtofFlag = "y";
				}
				fileSeparator = System.getProperty("file.separator");
				userDir = System.getProperty("user.dir");
				outputFileName = itsTopFrame.getOutputFolder() + selectedFileName
						+ MenuBundle.getValue("TXT_EXTENTION");
				exeName = userDir + fileSeparator+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+fileSeparator+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+fileSeparator+ MenuBundle.getValue("LCD_EXE_NAME");

				String command = exeName + " -getScansHeaders " + "\""
						+ defaultFilePath.getAbsolutePath() + "\""
						+ " -o " + "\"" + outputFileName + "\"" + " isQTOF "
						+ shimadzuQtofFlag;

				Process p = Runtime.getRuntime().exec(command);
				BufferedReader in = new BufferedReader(
						new InputStreamReader(p.getInputStream()));
				String line = "";
				// drain the converter's output until it finishes
				while ((line = in.readLine()) != null) {
				}
				parser = ParserFactory
						.getParser(ParserFactory.LCD_FILE_PARSER);

				// The converter writes to the output folder plus the file name plus the
				// TXT_EXTENTION value. This path must name that same file with a literal ".txt"
				// suffix.
				String scansListTxtFile = itsTopFrame.getOutputFolder()
						+ selectedFileName + ".txt";
				// Parsed events are stored under the selected file name, so a later file with the
				// same name replaces the earlier entry.
				eventMap.put(selectedFileName,
						(Map) parser.parse(new File(scansListTxtFile)));

				// When the dialog option is 1 or 2, the method returns from inside the try. The
				// counter is not advanced, the completion block below does not run, and the scans
				// text file is not deleted.
				if (sgProgressBarDlg.getOption() == 2
						|| sgProgressBarDlg.getOption() == 1) {
					return;
				}
				sgProgressBarDlg.setProgressBarValue(sgProgressBarDlg
						.getProgressBarValue() + 1);

				File fileToBeDeleted = new File(scansListTxtFile);
				if (fileToBeDeleted.exists())
					fileToBeDeleted.delete();

			} catch (Exception anExcep) {
				anExcep.printStackTrace();
			}
			// This runs after the try, so it also runs when the conversion threw. The dialog
			// switches to "Completed" only once the counter equals the number of selected files,
			// so the last file to finish closes out the batch. For example, with three files the
			// third increment makes the value 3.
			if (sgProgressBarDlg.getProgressBarValue() 
					== itsMultipleFileArray.length) {
				sgProgressBarDlg.setProgressBarFinite();
				sgProgressBarDlg.setMessage("Completed");
				sgProgressBarDlg.setButtonTitle("Close");
				if (sgProgressBarDlg.getIsCheckBoxSelected()) {
					sgProgressBarDlg.dispose();
				} else {
					sgProgressBarDlg.enableStopOrCloseButton();
				}
			}
		}
	}

	/**
	 * Converts one Waters raw file with the converter named by the top frame, parses the scan
	 * headers into functionMap, and removes the text file.
	 */
	private class ParseWatersRawClass
	{

		private File defaultPathFile;
		private Parser parser;
		private int fileFormat;
		private int fileIndex = -1;
		private String selFileName;
		private SGProgressBarDlg sLProgressBarDlg;
		private Map functionMap;
		private int totalScanCount;
		private boolean isWaterQqQRawFile;

		private ParseWatersRawClass(SGProgressBarDlg theSLProgressBarDlg,
				File theDefaultPathFile, int theFileFormat, int theFileIndex,
				String theSelFileName,Map theFunctionMap, boolean isWaterQqQRawFile) {
			defaultPathFile = theDefaultPathFile;
			fileFormat = theFileFormat;
			fileIndex = theFileIndex;
			selFileName = theSelFileName;
			sLProgressBarDlg = theSLProgressBarDlg;
			functionMap=theFunctionMap;
			this.isWaterQqQRawFile=isWaterQqQRawFile;

		}

		private void execute() {
			try {
				String fileSeparator;
				String userDir;
				String outputFileName;
				String exeName;
				String command;
				Process p;
				BufferedReader in;
				String line;
				fileSeparator = System.getProperty("file.separator");
				userDir = System.getProperty("user.dir");
				outputFileName = itsTopFrame.getOutputFolder() + selFileName
						+ MenuBundle.getValue("TXT_EXTENTION");
				String watersExeFileName = itsTopFrame
						.getWatersExeFileName();
				 exeName = userDir + fileSeparator+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+fileSeparator
					+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+fileSeparator+ watersExeFileName;
				 command="";
				// The trailing mode argument is "QqQ" for Waters QqQ raw files and "Others" for
				// all other Waters raw files. The program's name is given bare (Runtime.exec keeps
				// quotes), as LoadWaterRawFileUtil gives it for the scans' data.
				if (isWaterQqQRawFile) {
				  command = exeName
				 + " -getScansHeaders " + "\""
						+ defaultPathFile.getParent() + "\\\\"+ "\""+" \"" + defaultPathFile.getName()+ "\""
						+ " -o " + "\"" + outputFileName + "\""+" QqQ";
				} else {
					command = exeName
							 + " -getScansHeaders " + "\""
									+ defaultPathFile.getParent() + "\\\\"+ "\""+" \"" + defaultPathFile.getName()+ "\""
									+ " -o " + "\"" + outputFileName + "\""+" Others";
				}
				p = Runtime.getRuntime().exec(command);
				in = new BufferedReader(new InputStreamReader(p
						.getInputStream()));
				line = "";
				// drain the converter's output until it finishes
				while ((line = in.readLine()) != null) {
				}
				parser = ParserFactory
						.getParser(ParserFactory.WATERS_DDA_FILE_PARSER);
				((WatersRawFileHeaderParser) parser).setIsWaterQqQRawFile(itsTopFrame.isWatersQqQFile());
				String scansListTxtFile = itsTopFrame.getOutputFolder()+ selFileName+ ".txt";
											
				functionMap.put(selFileName,(Map) parser.parse(new File(scansListTxtFile)));
			
				File fileToBeDeleted = new File(scansListTxtFile);
				if (fileToBeDeleted.exists())
					fileToBeDeleted.delete();
				// Unlike the LCD worker, the scans file is deleted before this check, so it is
				// removed even when the method returns early here.
				if (sLProgressBarDlg.getOption() 
						== 2
						|| sLProgressBarDlg.getOption() == 
							1) {
					return;
				}
				sLProgressBarDlg
						.setProgressBarValue(sLProgressBarDlg
								.getProgressBarValue() + 1);
				
			} catch (Exception anExcep) {
				anExcep.printStackTrace();
			}
		
			// The dialog completes only when the shared counter reaches the length of
			// itsMultipleFileArray, which must be set for the batch before any worker runs.
			if (sLProgressBarDlg.getProgressBarValue() 
					== itsMultipleFileArray.length) {
				sLProgressBarDlg.setProgressBarFinite();
				sLProgressBarDlg.setMessage("Completed");
				sLProgressBarDlg.setButtonTitle("Close");
				if (sLProgressBarDlg.getIsCheckBoxSelected()) {
					sLProgressBarDlg.dispose();
				} else {
					sLProgressBarDlg.enableStopOrCloseButton();
				}
			}

		}
	}

    private List showWatersFunctionDialog(Map functionMap, String theScanFilePath, String theHelpFileName,
            int theFileFormat, boolean isBatchMode) {
        String helpFileNameL = theHelpFileName;
        int fileFormatL = theFileFormat;
        int isSpectrumDlgShownL = 0;
        WatersRawSpecifyRangeDlg loadScanSpecifyRangeDialogL = null;
        LoadWatersRawFileScanDialog loadWatersRawFileScanDialogL = null;
        long dataVectorMapSizeL = -1L;
        LoadWaterRawFileUtil loadWatersRawFileUtilL = new LoadWaterRawFileUtil(this.itsTopFrame,
                functionMap, theScanFilePath, this.itsFolderLocation);

        if (isBatchMode) {
            loadScanSpecifyRangeDialogL = loadWatersRawFileUtilL.createWatersRawFileBatchLoadDialog();
        } else {
            loadWatersRawFileScanDialogL = loadWatersRawFileUtilL.createWatersRawFileScanDialog();
            dataVectorMapSizeL = loadWatersRawFileScanDialogL.getDataVectorSizeFromMap();
            // Errors from every interactive call build up in watersQqQErrorFileList; nothing in
            // this method clears them.
            this.watersQqQErrorFileList.addAll(loadWatersRawFileScanDialogL.getWatersQqQRawErrorList());
            // From here both fields refer to the same list, so entries later added to the QqQ
            // error list also appear in the MSG log list.
            this.itsMSGLogFileList = this.watersQqQErrorFileList;

            // An empty data vector map drops the scan dialog, so the check at the showDlg step
            // fails and no parsing starts. The default arrow cursor is restored because no load
            // will follow.
            if (dataVectorMapSizeL < 1L) {
                loadWatersRawFileScanDialogL = null;
                this.itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                new ArrayList().add(Integer.valueOf(-1));
            }

        }

        Set fileNameSetL = functionMap.keySet();
        boolean isProceedToParseL = true;
        // Only one of the two dialogs is non-null, chosen by isBatchMode, so only that dialog is
        // shown. A return value of 0 is the only one that lets parsing go ahead. If both are null,
        // as after an empty data vector map in interactive mode, nothing is parsed.
        if (((loadWatersRawFileScanDialogL != null) && (loadWatersRawFileScanDialogL.showDlg() == 0))
                || ((loadScanSpecifyRangeDialogL != null) && (loadScanSpecifyRangeDialogL.showDlg() == 0))) {
            isProceedToParseL = true;
        } else {
            isProceedToParseL = false;
        }

        // On cancel or an empty map this list comes back empty. On success, element 0 is the flag
        // 1, then the loaded profile numbers, max TIC, max BPI, the profile lists to add to the
        // tree, and a file-to-sample/scan map. Callers index by this position.
        List infoToBeReturnedL = new ArrayList();
        if (isProceedToParseL) {
            try {
                isSpectrumDlgShownL = 1;
                infoToBeReturnedL.add(Integer.valueOf(isSpectrumDlgShownL));

                SelWatersQqQMultipleSamplePrgBarClass sLSProgBarObjL;
                if (isBatchMode) {
                    sLSProgBarObjL = new SelWatersQqQMultipleSamplePrgBarClass(fileFormatL,
                            loadScanSpecifyRangeDialogL, loadWatersRawFileUtilL, fileNameSetL,
                            MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                            MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"), functionMap);
                } else {
                    sLSProgBarObjL = new SelWatersQqQMultipleSamplePrgBarClass(fileFormatL,
                            loadWatersRawFileScanDialogL, loadWatersRawFileUtilL, fileNameSetL,
                            MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                            MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"), functionMap);
                }

                // The load runs on a worker thread while showSGProgressBarDlg blocks this thread,
                // so the getters below are read only after the dialog returns.
                Thread selProgBarThreadL = new Thread(sLSProgBarObjL);
                selProgBarThreadL.start();

                this.itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                this.itsSGProgressBarDlg.showSGProgressBarDlg();
                this.itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

                infoToBeReturnedL.add(sLSProgBarObjL.getLoadedProfileNoList());
                infoToBeReturnedL.add(sLSProgBarObjL.getMaxTICList());
                infoToBeReturnedL.add(sLSProgBarObjL.getMaxBPIList());
                infoToBeReturnedL.add(sLSProgBarObjL.getToBeAddedInTreeProfileNoListsList());

                // Batch mode takes the file/sample/scan map from the worker's error map.
                // Interactive mode takes it from the scan dialog, which is non-null here because
                // it was shown to reach this branch.
                if (isBatchMode) {
                    infoToBeReturnedL.add(sLSProgBarObjL.getfileNameSampleNameScanNoErrorMap());
                } else {
                    infoToBeReturnedL.add(loadWatersRawFileScanDialogL.geFileNameSampleScanNoMap());
                }
            } catch (Exception theEx) {
                theEx.printStackTrace();
            }

        } else {
            this.itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        return infoToBeReturnedL;
    }

    /**
     * Writes a two-line CSV with the header and the scan range to
     * <user.dir>/<OUTPUT_FOLDER_NAME>/<fileName>_Selected.txt, overwriting any existing file.
     * Failures, such as a missing folder, are silently ignored.
     */
    public void createSelectedDataFileForBatchMode(WatersRawSpecifyRangeParams loadScansSpecifyRangeParams,
            int totalScans, String fileName) {
        String userDirL = System.getProperty("user.dir");
        String fileSeparatorL = System.getProperty("file.separator");
        String outputFolderNameL = MenuBundle.getValue("OUTPUT_FOLDER_NAME");
        String outputTxtFilePathL = userDirL + fileSeparatorL + outputFolderNameL + fileSeparatorL;

        outputTxtFilePathL += fileName + "_Selected" + ".txt";

        int scanNoFromL = 1;
        int scanNoToL = 0;

        try {
            FileWriter fileWriter = new FileWriter(new File(outputTxtFilePathL));
            BufferedWriter bufferedWriterL = new BufferedWriter(fileWriter);

            if (loadScansSpecifyRangeParams.getIsScanNo()) {
                scanNoFromL = loadScansSpecifyRangeParams.getScanNoFromValue();
                scanNoToL = loadScansSpecifyRangeParams.getScanNoToValue();
                // A reversed range is swapped so From is never greater than To. For example,
                // From=50 and To=10 is written as "10,50".
                if (scanNoFromL > scanNoToL) {
                    scanNoFromL = loadScansSpecifyRangeParams.getScanNoToValue();
                    scanNoToL = loadScansSpecifyRangeParams.getScanNoFromValue();
                }
            } else {
                // Without an explicit scan range, all scans are taken: From stays 1 and To is
                // totalScans. For example, 240 scans gives "1,240".
                scanNoToL = totalScans;
            }
            bufferedWriterL.write("ScanFrom,ScanTo\n");
            bufferedWriterL.write(scanNoFromL + "," + scanNoToL + "\n");

            fileWriter.flush();
            bufferedWriterL.flush();

            fileWriter.close();
            bufferedWriterL.close();
        } catch (Exception e) {
        }
    }

	/**
	 * Start Glycomics Waters,Others Raw file data parse from generated text and provide to user
	 */
	public List getSelectedScanDataList(SGProgressBarDlg theSGPrgBarDlg,
			Map functionMap, Set selFileNameSet,
			WatersRawSpecifyRangeParams loadScansSpecifyRangeParams,
			int totalScanCount, Map alreadySelectedFileFunctionMap) throws Exception {
		// Result is positional; the order of the adds below must match the *_INDEX constants in
		// SelWatersQqQMultipleSamplePrgBarClass (0 profile nos, 1 TIC, 2 BPI, 3 profile nos to
		// add, 4 error map, 5 already-loaded flag).
		List selectedScanDataList = new ArrayList();
		Iterator fileNameIterator = selFileNameSet.iterator();
		String underscoreFunction = MenuBundle.getValue("UNDERSCORE_FUNCTION");
		List profileNoToBeAddedList = new ArrayList();
		int lastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
		Map fileNameFunctionNameScanNoErrorMap = new LinkedHashMap();
		Map<String,ArrayList<Integer>> functionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();
		int scanLoadedCount = 0;
		List loadedProfileNoList = new ArrayList();
		List maxBPIList = new ArrayList();
		List maxTICList = new ArrayList();
		List profileNoListTobeAdded = new ArrayList();
		functionMap.values().iterator();
		boolean isWatersQqQFileAlreadyLoaded = false;

		while (fileNameIterator.hasNext()) {

			String fileName = (String) fileNameIterator.next();
			Map multipleFunctionMap = (Map) functionMap.get(fileName);
			Iterator multipleFunctionMapIt = multipleFunctionMap.keySet().iterator();
			Map alreadySelectedFunctionScansMap = (Map) alreadySelectedFileFunctionMap.get(fileName);
			// Reset per file so errors of one file are never recorded under another; only
			// non-empty maps are stored at the end of each pass.
			functionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();
			

			// Only the first key of each file's function map is parsed here, since this is an if
			// and not a loop; any further functions of the same file are not read in this method.
			if (multipleFunctionMapIt.hasNext()) {
				int scansNo = 0;
				String functionName= (String)multipleFunctionMapIt.next();
				functionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();

				// The per-file map is looked up by the file name again, not by the function name,
				// so the scans list comes from the entry keyed by fileName inside that file's map.
				List alreadySelectedScansList = (List) alreadySelectedFunctionScansMap.get(fileName);
				WatersRawFileFunctionInfo watersRawFileFunctionInfo = (WatersRawFileFunctionInfo) multipleFunctionMap.get(functionName);
				WatersRawFileMZIntensityParser watersRawFileMZIntensityParser = 
						new WatersRawFileMZIntensityParser(loadScansSpecifyRangeParams, 
								itsTopFrame, theSGPrgBarDlg, scansNo, scanLoadedCount, 
								totalScanCount, alreadySelectedScansList,
								watersRawFileFunctionInfo.getScanList());
				// The parser reads a text file named output folder + file name + the
				// UNDERSCORE_FUNCTION suffix + ".txt", which must already have been produced for
				// this file.
				File waterQqQToTxtFile = new File(itsTopFrame
						.getOutputFolder()
						+ fileName
						+ underscoreFunction
						+ ".txt");

				watersRawFileMZIntensityParser.parse(waterQqQToTxtFile);
				scansNo = watersRawFileMZIntensityParser.getLastCount();

				// The generated text file is removed after parsing, so every load of a file needs
				// the text regenerated first.
				if (waterQqQToTxtFile.exists()) {
					waterQqQToTxtFile.delete();

				}
				lastProfileNo = watersRawFileMZIntensityParser.getLastProfileNo();
				if (watersRawFileMZIntensityParser.getProfileNoToBeAddedList() != null
						&& watersRawFileMZIntensityParser.getProfileNoToBeAddedList().size() > 0) {
					// Null and empty results are skipped here, but the size check further down
					// calls the same getter without a null test.
					profileNoToBeAddedList.addAll(watersRawFileMZIntensityParser.getProfileNoToBeAddedList());
				}
				loadedProfileNoList.addAll(watersRawFileMZIntensityParser.getSelectedProfileNoList());
				maxBPIList.add(watersRawFileMZIntensityParser
						.getMaxBPIListForSelectedScans());
				maxTICList.add(watersRawFileMZIntensityParser
						.getMaxTICListForSelectedScans());
				// The flag becomes true if any parsed file both has profiles to add and reports an
				// already loaded file; it is never reset to false inside the loop.
				if (watersRawFileMZIntensityParser.getProfileNoToBeAddedList().size() > 0
						&& watersRawFileMZIntensityParser.isAnySelectedWatersQqQFileAlreadyLoaded()) {
					isWatersQqQFileAlreadyLoaded = true;
				}
				if (watersRawFileMZIntensityParser.getScanNoErrorList().size() > 0) {
					functionNameScanNoErrorMap.put(watersRawFileMZIntensityParser.getLastFunctionName(), watersRawFileMZIntensityParser.getScanNoErrorList());

				}

				if (watersRawFileMZIntensityParser.getWatersQqQErrorList()
						.size() > 0) {
					// Error file entries are appended to the instance field, so they accumulate
					// across calls until the list is replaced elsewhere.
					watersQqQErrorFileList
							.addAll(watersRawFileMZIntensityParser
									.getWatersQqQErrorList());
				}
				// The running loaded-scan count is handed to the next file's parser so progress
				// continues across files instead of restarting at zero.
				scanLoadedCount = watersRawFileMZIntensityParser
						.getLoadedScanCount();
			}

			if (functionNameScanNoErrorMap.size() > 0) {
				fileNameFunctionNameScanNoErrorMap.put(fileName,functionNameScanNoErrorMap);
			}
		}

		
		// The collected error list is handed over after all files are parsed, once per call.
		ManagerFactory.getProfileManager().updateWaterQqQErrorFileList(
				watersQqQErrorFileList);

		profileNoListTobeAdded = profileNoToBeAddedList;

		selectedScanDataList.add(loadedProfileNoList);
		selectedScanDataList.add(maxTICList);
		selectedScanDataList.add(maxBPIList);
		selectedScanDataList.add(profileNoListTobeAdded);
		selectedScanDataList.add(fileNameFunctionNameScanNoErrorMap);	
		selectedScanDataList.add(Boolean.valueOf(isWatersQqQFileAlreadyLoaded));
		return selectedScanDataList;
	}

	/**
	 * Loads the selected scans of Waters raw files while showing a progress dialog
	 */
	private class SelWatersQqQMultipleSamplePrgBarClass implements Runnable {
		private int fileFormat;
		private Map selectedScanDataMap = null;
		private LoadWaterRawFileUtil loadWaterRawFileUtil; 
		private int itsErrorVal = 0; 	
		private boolean isBatchMode;
		private LoadWatersRawFileScanDialog loadWatersRawFileScanDialog;
		private WatersRawSpecifyRangeDlg loadScanSpecifyRangeDialog;
		private ArrayList<ArrayList> loadedProfileNoList;
		private ArrayList<ArrayList> maxTICList;
		private ArrayList<ArrayList> maxBPIList;
		private List toBeAddedInTreeWaterQqQProfileNoListsList;
		private Set selFileNameSet;
		private Map functionMap;
		private List functionDataList;
		private boolean isAnyWatersQqQFileAlreadyLoaded = false;
		private Map fileNameSampleNameScanNoErrorMap;
		
		/**
		 * Positions in the list returned by getSelectedScanDataList; they must stay in step with
		 * the order it adds entries.
		 */
		private int LOADED_PROFILE_NO_LIST_INDEX = 0;
		private int MAX_TIC_LIST_INDEX = 1;
		private int MAX_BPI_LIST_INDEX = 2;
		private int PROFILENO_LIST_TO_BE_ADDED_INDEX = 3;
		private int FILENAME_SAMPLENAME_SCAN_NO_ERROR_MAP_INDEX = 4;
		private int SELECTED_WATER_FILE_ALREADY_LOADED = 5;
		
		

		/**
		 * Constructor for loading scans chosen in the scan dialog
		 */
		public SelWatersQqQMultipleSamplePrgBarClass(
				int theFileType,
				LoadWatersRawFileScanDialog theLoadWatersRawFileScanDialog,
				LoadWaterRawFileUtil theLoadWaterRawFileUtil,
				Set fileNameSet, String theSGProgressTitle,
				String theSGProgressMsg, Map functionsMap) {
			// Not batch mode: scans come from the scan dialog, and loadScanSpecifyRangeDialog
			// stays null.
			toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
			fileFormat = theFileType;
			selFileNameSet = fileNameSet;
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					 theSGProgressTitle, theSGProgressMsg);

			loadWaterRawFileUtil = theLoadWaterRawFileUtil;
			loadWatersRawFileScanDialog = theLoadWatersRawFileScanDialog;
			functionMap = functionsMap;
			isBatchMode = false;

		}
		
		/**
		 * Constructor for batch mode with a specified scan range
		 */
		public SelWatersQqQMultipleSamplePrgBarClass(
				int theFileType,
				WatersRawSpecifyRangeDlg theLoadWatersRawFileScanDialog,
				LoadWaterRawFileUtil theLoadWaterRawFileUtil,
				Set fileNameSet, String theSGProgressTitle,
				String theSGProgressMsg, Map functionsMap) {
			// Batch mode: scans come from a range dialog, and loadWatersRawFileScanDialog stays
			// null.
			toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
			fileFormat = theFileType;
			selFileNameSet = fileNameSet;
			loadWaterRawFileUtil = theLoadWaterRawFileUtil;
			loadScanSpecifyRangeDialog = theLoadWatersRawFileScanDialog;
			functionMap = functionsMap;
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					theSGProgressTitle, theSGProgressMsg);
			isBatchMode = true;
			isAnyWatersQqQFileAlreadyLoaded = false;
		}

		/**
		 * Start getting Selected Scans Intensity Values.
		 */
		@Override
		public void run() {
			try {
				itsSGProgressBarDlg.hideStopButton(false);
				Iterator selFileNameIterator = selFileNameSet.iterator();
				boolean isCentroidData = false;
				List wiffProfileNoList = null;
				List tempProfileNoList = null;
				boolean isAnyNewWiffProfileLoaded = false;	
				int totalScanCount = 0;
				int scanSelected = 0;
				Map alreadySelectedFileFunctionMap = new HashMap();
				Iterator fileNames = selFileNameSet.iterator();

				if (itsTopFrame.isWatersOthersFile()) {
					// In batch mode with a scan number range, every function counts as the range
					// size instead of its own scan list size.
					boolean	 isBatchModeAndScanNo = false;
					int cnt = 0;
					
					if (isBatchMode
							&& loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getIsScanNo()) {
						isBatchModeAndScanNo = true;
						// The range may be entered in either order; e.g. from 10 to 3 and from 3
						// to 10 both count 8 scans, with both ends included.
						if (loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoFromValue() <= loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoToValue()) {
							cnt = loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoToValue()
									- loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoFromValue()
									+ 1;
						} else {
							cnt = loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoFromValue()
									- loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoToValue()
									+ 1;
						}
					}
					// Totals are only computed for Waters "others" files; otherwise totalScanCount
					// stays 0 in batch mode.
					while (fileNames.hasNext()) {					
						String fileName = (String) fileNames.next();
						Map multipleFunctionMap = (Map) functionMap
								.get(fileName);
						Iterator functionNamesIterator = multipleFunctionMap.keySet().iterator();

						Map alreadyLoadedScansMap = ManagerFactory
								.getProfileManager()
								.getAlreadyLoadedScansForWatersRaw(
										fileName,
										multipleFunctionMap.keySet(),
										itsTopFrame.isWatersQqQFile(),multipleFunctionMap);
						// Scans already loaded are collected per file before parsing, so the
						// parser can tell them apart from newly selected scans.
						alreadySelectedFileFunctionMap.put(fileName,
							alreadyLoadedScansMap);
						while (functionNamesIterator.hasNext()) {
							WatersRawFileFunctionInfo watersRawFileFunctionInfo = (WatersRawFileFunctionInfo) multipleFunctionMap.get(functionNamesIterator.next());
							scanSelected = watersRawFileFunctionInfo
									.getScanList().size();
							if (isBatchMode && isBatchModeAndScanNo) {
								totalScanCount = totalScanCount + cnt;
							} else {
								totalScanCount = totalScanCount + scanSelected;
							}
						}
					}
				}
				// Text data for every selected file is generated first; parsing of the generated
				// text runs only after this loop ends.
				while (selFileNameIterator.hasNext()) {
					String selFileName = (String) selFileNameIterator.next();
					
					if (isBatchMode) {
						isCentroidData = loadScanSpecifyRangeDialog
								.isCentroidData();
						createSelectedDataFileForBatchMode(
								loadScanSpecifyRangeDialog
										.getWatersRawSpecifyRangeParams(),
								totalScanCount, selFileName);
					} else {
						isCentroidData = loadWatersRawFileScanDialog
								.isCentroidData();
						// Outside batch mode the dialog's selected scan count replaces the
						// computed total.
						totalScanCount = loadWatersRawFileScanDialog
								.getSelectedScanCount();
					}
					loadWaterRawFileUtil.generateWatersQqQFileData(
							selFileName,
							totalScanCount,	isCentroidData,isBatchMode);
				}
				if (isBatchMode) {
					functionDataList = getSelectedScanDataList(
							itsSGProgressBarDlg, functionMap, selFileNameSet,
							loadScanSpecifyRangeDialog
									.getWatersRawSpecifyRangeParams(),
							totalScanCount,
							alreadySelectedFileFunctionMap);
					
					loadedProfileNoList = (ArrayList) functionDataList
							.get(LOADED_PROFILE_NO_LIST_INDEX);
					maxTICList = (ArrayList) functionDataList
							.get(MAX_TIC_LIST_INDEX);
					maxBPIList = (ArrayList) functionDataList
							.get(MAX_BPI_LIST_INDEX);
					tempProfileNoList = (ArrayList) functionDataList
							.get(PROFILENO_LIST_TO_BE_ADDED_INDEX);
					fileNameSampleNameScanNoErrorMap = (Map) functionDataList
							.get(FILENAME_SAMPLENAME_SCAN_NO_ERROR_MAP_INDEX);
					isAnyWatersQqQFileAlreadyLoaded = (Boolean) functionDataList
							.get(SELECTED_WATER_FILE_ALREADY_LOADED);
					
					if (tempProfileNoList.size() > 0) {
						isAnyNewWiffProfileLoaded = true;
						toBeAddedInTreeWaterQqQProfileNoListsList
								.addAll(tempProfileNoList);
					}
					// If any selected file was already loaded, nothing is added to the tree, even
					// for profiles that are new.
					if (isAnyWatersQqQFileAlreadyLoaded) {
						toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
					}
				} else {
					selectedScanDataMap = loadWatersRawFileScanDialog
							.getSelectedScanDataMap(
									alreadySelectedFileFunctionMap,
									itsSGProgressBarDlg);
					tempProfileNoList = loadWatersRawFileScanDialog
							.getProfileNoListTobeAdded();
					if (tempProfileNoList.size() > 0) {
						isAnyNewWiffProfileLoaded = true;
						toBeAddedInTreeWaterQqQProfileNoListsList
								.addAll(tempProfileNoList);
					}
					
					// Same rule as in batch mode: an already loaded file clears the list of
					// profiles to add to the tree.
					if (loadWatersRawFileScanDialog.isAnyWatersQqQFileAlreadyLoaded()) {
						toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
					}

					loadedProfileNoList = loadWatersRawFileScanDialog
							.getLoadedProfileNoList();
					maxTICList = loadWatersRawFileScanDialog.getMaxTICList();
					maxBPIList = loadWatersRawFileScanDialog.getMaxBPIList();
				}

				// The stop button is disabled while the tree is updated and re-enabled afterwards
				// or at the end.
				itsSGProgressBarDlg.disableStopOrCloseButton();
				itsSGProgressBarDlg.setMessage(MSGBundle
						.getValue("LOADING_PROFILES_IN_TREE"));
				// A non-empty list adds those profiles to the tree; otherwise, when new profiles
				// were loaded, the latest profile number drives the tree load instead.
				if (toBeAddedInTreeWaterQqQProfileNoListsList != null
						&& toBeAddedInTreeWaterQqQProfileNoListsList.size() > 0) {
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
							.addProfilesInTree(
									toBeAddedInTreeWaterQqQProfileNoListsList);
					itsSGProgressBarDlg.enableStopOrCloseButton();
				} else if (isAnyNewWiffProfileLoaded) {
					try {

						int newProfileNo = ((MSProfileModule) getProfileModule())
								.lastProfileNo();

						String parentName = ((MSProfileModule) getProfileModule())
								.getParentName(newProfileNo);
						String groupName = ((MSProfileModule) getProfileModule())
								.getFileType(newProfileNo);
						List nodeList = ((MSProfileModule) getProfileModule())
								.getLoadProfileTreeNodeList();

						itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
								.loadProfileNodes(nodeList, parentName,
										groupName, newProfileNo, true, true);
					} catch (Exception e) {
						// If loading the nodes fails, the first leaf under the profile root is
						// selected so the tree still has a selection.
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
								.getProjectTree().setSelectionPath(
										new TreePath(itsTopFrame
												.getProjectGUIPanel()
												.getProjectTreePanel()
												.getProfileRootNode()
												.getFirstLeaf().getPath()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure leaves no selected scan data, so getSelectedSampleMap returns null.
				selectedScanDataMap = null;
			}
			// Runs whether or not loading failed, so the dialog is always finished or closed.
			itsSGProgressBarDlg.setProgressBarFinite();
			// With the box checked the dialog closes itself; otherwise the user has to close it.
			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
			} else {
				itsSGProgressBarDlg.enableStopOrCloseButton();
			}
		}

		/**
		 * Provide BPI List for Selected Scans.
		 * 
		 * @return CollectionorList
		 */
		public ArrayList<ArrayList> getMaxBPIList() {
			// Null until run has loaded data; in batch mode each entry is the BPI result of one
			// file.
			return maxBPIList;
		}

		/**
		 * Provide TIC List for Selected Scans
		 * 
		 * @return CollectionorList
		 */
		public ArrayList<ArrayList> getMaxTICList() {
			return maxTICList;
		}

		/**
		 * Provide loaded Profile no List for selected scan
		 * 
		 * @return CollectionorList
		 */
		public ArrayList<ArrayList> getLoadedProfileNoList() {
			return loadedProfileNoList;
		}

		/**
		 * Provide ProfileNo List to ADD current Profile in Tree
		 */
		public List getToBeAddedInTreeProfileNoListsList() {
			return toBeAddedInTreeWaterQqQProfileNoListsList;
		}

		/**
		 * Provide Selected Scans Intensity Values
		 * 
		 * @return Map
		 */
		public Map getSelectedSampleMap() {
			return selectedScanDataMap;
		}

		/**
		 * Provide error Scan nos for file in map
		 */
		public Map getfileNameSampleNameScanNoErrorMap() {
			return fileNameSampleNameScanNoErrorMap;
		}

	}

    /**
     * Returns a positional list that callers read by index. With no scan data it holds only -1. On
     * cancel it is empty. On OK it holds 1, then the loaded profile numbers, the max TIC list, the
     * max BPI list, the profile numbers to add to the tree, and the file-to-sample-scan map, in
     * that order. If an exception is thrown partway, the list stops early.
     */
    private List showLcdEventDialog(Map eventWiseAllScanDataMap,
									String selLcdFileName,
									int providerNo) {
    	LoadLcdFileUtil loadLcdFileUtil = new LoadLcdFileUtil(itsTopFrame,eventWiseAllScanDataMap,selLcdFileName,itsFolderLocation);
    	LoadLcdScanDialog loadLcdScanDialog = loadLcdFileUtil.createLcdScanDilaog();
        lcdErrorFileList.addAll(loadLcdScanDialog.getLcdErrorList());
        // The log list now aliases lcdErrorFileList, so later additions through
        // updateLcdErrorFileList also appear in it.
        itsMSGLogFileList = lcdErrorFileList;
        if (lcdErrorFileList.size() > 0) {
                showMultipleShimadzuFileMessageLog();
        }
        long sizeOfVector = loadLcdScanDialog.getDataVectorSizeFromMap();
        // No scan data at all means the dialog is discarded without being shown, and the caller
        // gets the -1 marker.
        if(sizeOfVector < 1){
        	loadLcdScanDialog = null;
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // -1 marks that no scan data is available
                List lcdproDataExtraList = new ArrayList();
                lcdproDataExtraList.add(Integer.valueOf(-1));
                return lcdproDataExtraList;
        }
        Set eventNamesSet = eventWiseAllScanDataMap.keySet();
        boolean isProceedToParse = true;
        // Only an OK answer loads scans. Any other answer returns an empty list and resets the
        // cursor.
        if(loadLcdScanDialog.showDlg() ==JOptionPane.OK_OPTION ){
                isProceedToParse = true;
        }else{
                isProceedToParse = false;
        }
        int spectrumDialogShown = 0;
        List infoToBeReturned = new ArrayList();
        if(isProceedToParse) {
        	try {
        		spectrumDialogShown =1;
        		infoToBeReturned.add(Integer.valueOf(spectrumDialogShown));
                // The runnable's constructor assigns the shared itsSGProgressBarDlg. It must
                // therefore be built before showSGProgressBarDlg below, or that call would use a
                // stale or null dialog.
                SelLcdMultipleSamplePrgBarClass selectedProgBarRunnable = new SelLcdMultipleSamplePrgBarClass(providerNo,
                    														  loadLcdScanDialog,
                    														  loadLcdFileUtil,
                    														  eventNamesSet,
                    														  MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                    														  MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                Thread selectedProgBarThread = new Thread(selectedProgBarRunnable);
                // Loading runs on its own thread, while the progress dialog is shown from the
                // calling thread.
                selectedProgBarThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                // These getters read fields that the worker thread sets. They are read only after
                // showSGProgressBarDlg returns. They stay null if run failed before assigning
                // them.
                infoToBeReturned.add(selectedProgBarRunnable.getLoadedProfileNoList());
                infoToBeReturned.add(selectedProgBarRunnable.getMaxTicList());
                infoToBeReturned.add(selectedProgBarRunnable.getMaxBpiList());
                infoToBeReturned.add(selectedProgBarRunnable.getToBeAddedInTreeProfileNoList());
                infoToBeReturned.add(loadLcdScanDialog.geFileNameSampleScanNoMap());
    		    } catch(Exception e) {
                    e.printStackTrace();
            }
        } else {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    	return infoToBeReturned;
    }

    private class SelLcdMultipleSamplePrgBarClass implements Runnable
    {
        private Map selectedScanDataMap;
        private int fileFormat;
        private LoadLcdScanDialog loadLcdScanDialog;
        private LoadLcdFileUtil loadLcdFileUtil ;
        private Set selectedFileNameSet;
        private ArrayList<ArrayList> loadedProfileNoList;
        private ArrayList<ArrayList> maxTicList;
        private ArrayList<ArrayList> maxBpiList;
        private List	toBeAddedInTreeLcdProfileNoList = new ArrayList();

        /**
         * theSelectedFileNameSet receives the event names of the map passed to showLcdEventDialog.
         */
        public SelLcdMultipleSamplePrgBarClass(int theFileFormatNo,
				LoadLcdScanDialog loadLcdScanDialog,
				LoadLcdFileUtil loadLcdFileUtil,
				Set theSelectedFileNameSet,
				String progBarTitle, String progBarMessage)
		{
            fileFormat = theFileFormatNo;
            selectedFileNameSet  = theSelectedFileNameSet;
            // This assigns the outer manager's dialog field, not a field of the runnable, so each
            // new load replaces the previous dialog.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,progBarTitle,progBarMessage);
            this.loadLcdFileUtil = loadLcdFileUtil;
            this.loadLcdScanDialog = loadLcdScanDialog;
        }

        public void run(  ) {

            boolean isAnyNewWiffProfileLoaded =false;
            try {
            	selectedScanDataMap = loadLcdScanDialog.getSelectedScanDataMap(itsSGProgressBarDlg,loadLcdFileUtil);
                List tempProfileNoList = null;
                // Profiles reported here are queued for the tree, and they mark that a new profile
                // was loaded.
                tempProfileNoList = loadLcdScanDialog.getProfileNoListTobeAdded();
                if(tempProfileNoList.size() > 0)
                {
                    isAnyNewWiffProfileLoaded =true;
                    toBeAddedInTreeLcdProfileNoList.addAll(tempProfileNoList);
                }
                // If any selected file was already loaded, the list of new profiles is dropped.
                // The tree is then refreshed through the last-profile path below instead of by
                // adding these numbers.
                if(loadLcdScanDialog.isAnySelectedLcdFileAlreadyLoaded()){
                    toBeAddedInTreeLcdProfileNoList = new ArrayList();
                }
                // The stop button is disabled while profiles are placed in the tree, so the user
                // cannot interrupt that stage.
                itsSGProgressBarDlg.disableStopOrCloseButton();
                itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE") );
                loadedProfileNoList = loadLcdScanDialog.getLoadedProfileNoList();
                maxTicList = loadLcdScanDialog.getMaxTICList();
                maxBpiList = loadLcdScanDialog.getMaxBPIList();
            } catch(Exception e) {
            	e.printStackTrace();
                selectedScanDataMap = null;
                // A failed load is still treated as "something new may exist", so the tree refresh
                // below is attempted.
                isAnyNewWiffProfileLoaded = true;
            }
            // These completion steps run whether or not loading succeeded.
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage("Completed");
            itsSGProgressBarDlg.setButtonTitle("Close");
            // If the dialog's check box is selected, the dialog closes itself on completion.
            // Otherwise the button is re-enabled so the user can close it.
            if(itsSGProgressBarDlg.getIsCheckBoxSelected())
            {
                itsSGProgressBarDlg.dispose();
            }else{
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }
            // New profile numbers are added to the tree directly. Without them, the tree is
            // rebuilt from the last stored profile, but only when a load happened or failed.
            if(toBeAddedInTreeLcdProfileNoList != null && toBeAddedInTreeLcdProfileNoList.size() > 0)
            {
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(toBeAddedInTreeLcdProfileNoList);
                // The close button is enabled again after the tree update, even when the check box
                // path already disposed the dialog.
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }else if(isAnyNewWiffProfileLoaded){
                try {
                    int lastProfileNo = ((MSProfileModule) getProfileModule()).lastProfileNo();
                    String parentName = ((MSProfileModule) getProfileModule()).getParentName(lastProfileNo);
                    String fileType = ((MSProfileModule) getProfileModule()).getFileType(lastProfileNo);
                    List treeNodeList = ((MSProfileModule) getProfileModule()).getLoadProfileTreeNodeList();
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                                                    .loadProfileNodes(treeNodeList,
                                                                      parentName,
                                                                      fileType,
                                                                      lastProfileNo, true, true);
                } catch (Exception e) {
                    // If the tree could not be rebuilt, the selection falls back to the first leaf
                    // under the profile root.
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree()
                                                    .setSelectionPath(new TreePath(itsTopFrame.getProjectGUIPanel()
                                                    .getProjectTreePanel().getProfileRootNode().getFirstLeaf().getPath()));
                }
            }
        }

        public ArrayList<ArrayList> getMaxBpiList() {
			return maxBpiList;
		}

		public ArrayList<ArrayList> getMaxTicList() {
			return maxTicList;
		}

		public ArrayList<ArrayList> getLoadedProfileNoList() {
			return loadedProfileNoList;
		}

		public List getToBeAddedInTreeProfileNoList()
        {
            return toBeAddedInTreeLcdProfileNoList;
        }

        public Map getSelectedSampleMap()
        {
            return selectedScanDataMap;
        }

    }

	/**
	 * @param fileName
	 * @param profileType
	 * @param fileType
	 * @return List of already loaded scan numbers
	 */
	private List getAlreadyLoadedScanNoList(String fileName, int profileType, String fileType) {
		// Same fallback as the two-argument overload: on any exception from the module the caller
		// gets an empty list. This overload also takes a profile type and passes the file type as
		// a String.
		List alreadySelectedScanNoListL = new ArrayList();
		try {
			alreadySelectedScanNoListL = DatabaseModuleFactory.getMSProfileInfoModule().getAlreadyLoadedScanNoList(fileName, profileType, fileType);
		} catch (Exception theException) {theException.printStackTrace();}
		return alreadySelectedScanNoListL;
	}

	private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;

	private Map itsPolarityMapForMZML = new HashMap();

	private List watersQqQErrorFileList;

	private List lcdErrorFileList;

}
