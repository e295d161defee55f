package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.database.AgilentFileInfoModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;
import java.awt.Cursor;
import java.sql.SQLException;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.gui.AgilentCEFSpecifyRangeDlg;
import com.braderen.glycomics.gui.LoadAgilentCEFScanDialog;
import com.braderen.glycomics.gui.LoadLCSProfilesDialog;
import com.braderen.glycomics.gui.LoadMZMLScanDialog;
import com.braderen.glycomics.gui.LoadProfilesDialog;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.glycomics.gui.LoadThermoRAWScanDialog;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.data.FileBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooserProfile;
import javax.swing.JFileChooser;
import javax.swing.tree.TreePath;
import com.braderen.glycomics.control.FidPeakListParser;
import com.braderen.glycomics.control.MZMLParser;
import com.braderen.glycomics.control.MZXMLFileParser;
import com.braderen.glycomics.data.ScanData;
import com.braderen.toolkit300.utility.Debug;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import com.braderen.glycomics.control.XlsFileReader;
import com.braderen.glycomics.control.MZDataFileParser;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.gui.XlsProfileChooser;
import com.braderen.glycomics.control.WatersRawFileHeaderParser;
import java.util.TreeSet;
import java.util.ListIterator;
import java.util.TreeMap;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.Sample;
import com.braderen.glycomics.gui.LoadWiffScanDialog;
import com.braderen.glycomics.utility.LoadWiffFileUtil;
import com.braderen.glycomics.data.WatersRawSpecifyRangeParams;
import com.braderen.glycomics.gui.LoadWatersRawFileScanDialog;
import com.braderen.glycomics.gui.WatersRawSpecifyRangeDlg;
import com.braderen.glycomics.utility.LoadWaterRawFileUtil;
import java.io.BufferedWriter;
import java.io.FileWriter;
import com.braderen.glycomics.control.WatersRawFileMZIntensityParser;
import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.control.AgilentCEFFileParser;
import com.braderen.glycomics.data.AgilentCEFSpecifyRangeParams;
import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.utility.ParseWiffFile;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import java.sql.ResultSet;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.gui.LoadLcdScanDialog;
import com.braderen.glycomics.utility.LoadLcdFileUtil;
import com.braderen.ms.lcms.data.Scan;
import java.sql.PreparedStatement;

@SuppressWarnings({"rawtypes", "unchecked", "unused"})
@Service("profileManager")
	
public class ProfileManager extends AbstractManager
{

	private String itsLastVisitedDir ="";
	private String itsDefaultPath; 
	private SGProgressBarDlg itsSGProgressBarDlg;
	private Integer itsSelSampleNo = null;
	private boolean itsIsSampleDlgCancel = false;
	private List itsAlreadyExistProfileList = null;
	private String itsWiffFileName;
	private int itsSelScanSize =0;
	private int itsLoadType = 1;
	private File[] itsMultipleFileArray = null;
	private List itsMSGLogFileList = new ArrayList();

	private Map itsFileErrorSheetMap = new LinkedHashMap();
	
	private Map itsErrorSheetNameMap  = new LinkedHashMap();

	private List itsSelScanFilePathList = new ArrayList();
	private List itsAlreadyLoadedScanNoList = new ArrayList();
	private Map itsAlreadyLoadedScanNoListMap = new HashMap();
	private String itsFolderLocation = "";
	private List itsSelSampleNoList = null;
	private String itsSelFileName="";
	private List itsWiffErrorFileList;
	private List itsFileNameNotAllowedList;
	
	// Upper bound on concurrent worker threads. It is compared against itsThreadCount, which is
	// volatile because more than one thread reads it.
	private final int MAX_THREAD_COUNT = 10; 
	private volatile int itsThreadCount = 0;	
	private boolean itsIsGlycoPeptideCase = false;
	private int itsGlycoPeptideProfileNo = -1;
	private int itsAddedInDB = 2;
	boolean isOpen =false;
	private boolean itsBrukerFileParsingException = false; 
	boolean itsIsXlsFileSelForGlycoPeptide = false;
	
	   Map itsXLSProfileMap;
  
	private double itsRelIntensity = 0.0;

	private String itsActualFidFileName="" ;
	
	private Vector itsProfileRowsVector = new Vector();
	private List<String> itsFormatPrecursorIonInfo;
	private List<String> itsFormatProductIonInfo;
	
	
	private List <Integer> itsRelatedProfileNumberList;
	
	private Set <Integer> itsRelatedProfileNumberSet;
	
	
	
	public boolean isToUseCompassxportForBrukerFiles = false;
	
	public static boolean isFileMbyZDataIsSorted = true;
	
	private boolean itsIsRelIntensityPercentCheck ;
	private String itsIntensityOperator = ">=";
	
	// Public and mutable, so other classes can change the profile limit while the program runs.
	public static int MAX_PROFILE_ALLOWED = 50000;
	
	private String itsPolarity = "";
	private Map itsPolarityMapForMZML = new HashMap();
	
	private boolean itsIsStructureTreeNode = false;
	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	@Autowired
	private AgilentFileInfoModule agilentFileInfoModule;
	
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;
	
	@Autowired
	private SearchParamsModule searchParamsModule;
	
	private List watersQqQErrorFileList;
	
	private List lcdErrorFileList;

	private Map<String, Map<String, LcdFileEventInfo>> eventMap = null;

	// The last visited directory starts at the default path, so the first file dialog opens there.
	public ProfileManager(TopFrame theTopFrame,String theDefaultPath,boolean theOpenPrjPrgBar){
		super(theTopFrame);
		itsTopFrame = theTopFrame;
		setDefaultPath(theDefaultPath);
		setLastVisitedDir(theDefaultPath);
	}
	
	// No-argument constructor used when the Spring container creates the "profileManager" bean.
	// The module fields are then filled by autowiring, and itsTopFrame stays unset.
	public ProfileManager(){}
	
	public void clearResults(){
		
	}
	public void delete(){
		
	}
	/**
	 * Builds a comma separated string of the names of the profiles related to the given node,
	 * including quantitation related nodes for EE and TMT servers.
	 * @param theSelectedNodeNumber
	 * @return the related profile names
	 */
	private String getRelatedNodeNameStr(int theSelectedNodeNumber) {
		List aProfileNoList = msProfileInfoModule.getRelatedProfileDetailsList(theSelectedNodeNumber);
		String aProfileNameList = "";
		String aRelatedProfileNameStr =""; 
		// With no related profiles the string stays empty, and the caller gets "" unless
		// quantitation names are appended below.
		if(aProfileNoList.size()>0){
			// The related list is fetched a second time here instead of reusing aProfileNoList, so
			// the names come from a new call to the module.
			aProfileNameList =  msProfileInfoModule.getRelatedProfileDetailsList(theSelectedNodeNumber).toString();
			// Strips the surrounding brackets from the list's toString form, e.g. "[A, B]" becomes
			// "A, B". This depends on the list's toString using brackets and ", " separators.
			aRelatedProfileNameStr = aProfileNameList.substring(1, aProfileNameList.length()-1);
		}
		// Quantitation related nodes are only appended on EE or TMT servers. On other servers only
		// the related profile names from the module are returned.
		if(ServerInfo.isEE|| ServerInfo.isTMT){
			List aListOfQuantitationNodesList = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(theSelectedNodeNumber);
			Iterator aIterator = aListOfQuantitationNodesList.iterator();
			while(aIterator.hasNext()){
				// Each element is unboxed from Integer, so a null or a non-Integer entry in the
				// quantitation list throws here.
				int aPrfileNo = (Integer) aIterator.next();
				// The first appended quantitation name gets a leading space instead of ", " when
				// no related profile names were found, so the result never starts with a comma.
				if(!aRelatedProfileNameStr.isEmpty()){
					aRelatedProfileNameStr += ", " + getProfileName(aPrfileNo);
				}else{
					aRelatedProfileNameStr += " " + getProfileName(aPrfileNo);
				}
			}
			return aRelatedProfileNameStr;
		}else
			return aRelatedProfileNameStr;
	}

	/**
	 * @param fileName
	 * @param fileType
	 * @return List of already loaded scan numbers
	 */
	private List getAlreadyLoadedScanNoList(String fileName, int fileType) {
		// The empty list is the fallback result. If the module call throws, the exception is
		// printed and an empty list is returned, so callers never get an exception from this
		// lookup.
		List alreadySelectedScanNoListL = new ArrayList();		
		try{alreadySelectedScanNoListL = msProfileInfoModule.getAlreadyLoadedScanNoinList(fileName, fileType);
		}catch(Exception exception){exception.printStackTrace();}
		return alreadySelectedScanNoListL;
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
			alreadySelectedScanNoListL = msProfileInfoModule.getAlreadyLoadedScanNoList(fileName, profileType, fileType);
		} catch (Exception theException) {theException.printStackTrace();}
		return alreadySelectedScanNoListL;
	}

	/**
	 * This field is hidden by local variables of the same name in delete, so those progress
	 * dialogs are never stored here.
	 */
	private SGProgressBarDlg itsSGProgressBarDlg;
	
	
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
	


	private SGProgressBarDlg itsSGProgressBarDlg;


















	



	
	
	
	
	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	

	
	/**
	 * This method load profile(s). and after successfully loading profile(s)
	 * show them in profile tree.
	 * 
	 */
	public boolean loadMultipleFiles(File theDefaultPath) {
		// Reset on every load because this flag is static and shared; a value left over from an
		// earlier load must not carry into this one.
		isFileMbyZDataIsSorted = true;
		// The selected project tree node decides where the profiles go. A glycopeptide node loads
		// into that glycopeptide's profile node, a structure node forces the percent intensity
		// check further down, and any other node loads as a plain profile. All three flags are set
		// in every branch so nothing from the previous call survives.
		DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		if (aSelectedNode instanceof GlycopeptideTreeNode) { //if it is in glycopeptide node then load in profile node of glycopeptide node
			itsIsGlycoPeptideCase = true;
			itsIsStructureTreeNode = false;
			itsGlycoPeptideProfileNo = ((GlycopeptideTreeNode)aSelectedNode).getGlycopeptideNumber();
		} else if (aSelectedNode instanceof StructureTreeNode) {
			itsIsStructureTreeNode = true;
			itsIsGlycoPeptideCase = false;
			itsGlycoPeptideProfileNo = -1;
		} else {
			itsIsStructureTreeNode = false;
			itsIsGlycoPeptideCase = false;
			itsGlycoPeptideProfileNo = -1;
		}

		// All per-load collections are rebuilt here. A finished load sets several of them to null
		// near the end of this method, so without this reset a second call would hit null lists.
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
		
		// When no path is passed in, the file chooser is shown and every interactive check below
		// runs. When a path is given, the chooser and all checks guarded by isOpen are skipped,
		// and the file name stands in as the file type.
		isOpen = theDefaultPath == null; //if a path is given, the file chooser is skipped

		File aDefaultPath = null;

		// Make sure the last visited directory exists so the chooser can open in it. It is created
		// if missing, and falls back to the default path the first time.
		if (isOpen) {
			if (getLastVisitedDir() == null) {
				setLastVisitedDir(getDefaultPath());
			}
			aDefaultPath = new File(getLastVisitedDir());
			if (!aDefaultPath.exists()) {
				aDefaultPath.mkdirs();
			}
		}

		PFileChooserProfile fileChooser = null;

		String aTypeOfFile = "";
		boolean aCondition = true;

		if (isOpen) {
			fileChooser = itsTopFrame.createMSProfileFileChooserForProfile(getLastVisitedDir(), true);
			// aCondition stays true when a path was given. It becomes false only when the chooser
			// is dismissed, and in that case the method returns false at the end without loading
			// anything.
			aCondition = (fileChooser.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION);
			setRelIntensity(fileChooser.getRelIntensityFieldValue());
			setRelIntensityPercentCheck(fileChooser.getRelIntensityPercentFieldValue());
			// A percent threshold always uses ">=". An operator chosen in the chooser only applies
			// to absolute intensity.
			if (!itsIsRelIntensityPercentCheck)
				itsIntensityOperator = fileChooser.getRelIntensityOperator();
			else
				itsIntensityOperator = ">=";
			// With the chooser, the type comes from the filter description. With a given path, it
			// comes from the lower-cased file name. This is why the format matching below tests
			// both mixed-case and lower-case spellings.
			aTypeOfFile = fileChooser.getFileFilter().getDescription();
		} else {
			aDefaultPath = theDefaultPath;
			aTypeOfFile = theDefaultPath.getName().toLowerCase();
		}

		// Assigned exactly once by the if/else chain below; -1 means no known format matched.
		final int aFileFormat;
		long aStart = 0;

		if (aCondition) {
			// The selected filter and directory are kept for the next chooser, and the directory
			// is also written to a file under the data folder. Only the interactive path does
			// this, because fileChooser is null otherwise.
			if(fileChooser!=null){
			TopFrame.ProfileFileFilter = (PCustomFileFilter) fileChooser.getFileFilter();
			TopFrame.ProfileSelectedFile = fileChooser.getCurrentDirectory().getAbsolutePath();

			ObjectSaverClass aObjectSaver = new ObjectSaverClass();

			String aDataFile = new StringBuilder(String.valueOf(System.getProperty("user.dir")))
					.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
					.append(System.getProperty("file.separator"))
					.append(FileBundle.getValue("LAST_VISITED_PROFILE_LOCATION_FILE")).toString();
			aObjectSaver.writeObjectToFile(TopFrame.ProfileSelectedFile, aDataFile);
			}

			if (isOpen) {
				// Bruker yep, fid and baf are loaded one at a time, so only the single selected
				// file is taken. All other types accept a multi-selection.
				if (aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1
						|| aTypeOfFile.indexOf("baf") != -1) {
					itsMultipleFileArray = new File[1];
					itsMultipleFileArray[0] = fileChooser.getSelectedFile();
				} else {
					itsMultipleFileArray = fileChooser.getSelectedFiles();
				}
			} else {
				itsMultipleFileArray = new File[1];
				itsMultipleFileArray[0] = aDefaultPath;
			}
			
			//Check if profile exceeds the limit
			if (isOpen && checkProfileLoaded(itsMultipleFileArray.length) == true) {
				int aCount = getTotalProfilesLoaded();
				JOptionPane.showMessageDialog(itsTopFrame, "In a project, you can load up to " + MAX_PROFILE_ALLOWED + " profiles.\n"+aCount+" profiles " +
						"are already loaded. You can load "+((MAX_PROFILE_ALLOWED)-(aCount))+" more.", 
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// Showing the following information : Time taken for loading 1MB files of the following formats are...
			File aFile = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
					.append(System.getProperty("file.separator"))
					.append("Data").append(System.getProperty("file.separator")).append("Launch")
					.toString());
			if (isOpen && aFile.exists()) {
				final ViewLog aVLObj = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
				PApplication.itsMessageDoc.clear();
				final String aMessage;

				aMessage = "Time taken for loading 1MB files of the following formats are:\n\n"
						+ "File type\t\t\tExtension\t\tTime taken(seconds)\n"
						+ "------------\t\t\t--------------\t\t--------------\n"
						+ "Text\t\t\ttxt\t\t4\n"
						+ "Microsoft excel\t\txls\t\t1\n"
						+ "Standard MS data files\t\tmzData\t\t12\n"
						+ "                       \t\t\tmzXML\t\t10\n"
						+ "                       \t\t\tmzML\t\t10\n"
						+ "Bruker MS native file\t\tbaf\t\t16\n"
						+ "                        \t\tyep\t\t15\n"
						+ "                         \t\tfid\t\t25\n"
						+ "SCIEX MS native file\t\tt2d\t\t29\n"
						+ "                     \t\t\tWiff(with scan files)\t45\n"
						+ "                      \t\t\tWiff(without scan files)\t12\n"
						+ "Waters Corporation MS native file\tlcs\t\t7\n"
						+ "Thermo Scientific\u2122 native files\tRAW\t\t16\n"
						+ "Agilent native file\t\tcef\t\t3\n"
						+ "\n\n"
						+ "The perfomance was recorded on systems with the following configuration:\n"
						+ "CPU:Pentium-III 800 MHz; RAM:1 GB.";

				PApplication.itsMessageDoc.insertNormalMsg(aMessage);
				aVLObj.setCheckBoxMessage("Don't show this information from next time.");
				aVLObj.setSize(aVLObj.getSize().width, aVLObj.getSize().height + 80);
				final int aHorzLocation = itsTopFrame.getWidth() / 2 - aVLObj.getSize().width / 2;
				final int aVertLocation = itsTopFrame.getHeight() / 2 - aVLObj.getSize().height / 2;
				aVLObj.setLocation(aHorzLocation, aVertLocation);

				if (aVLObj.showWithCheckBox(true)) {
					aFile.delete();
				}
			}
			aStart = System.currentTimeMillis();
			// In the glycopeptide case the percent check is always on and the operator is not
			// passed on. Structure nodes also force the percent check but keep the operator. Only
			// plain profiles use the user's percent choice.
			if(itsIsGlycoPeptideCase) {
				setRelIntensity(itsRelIntensity);
				msProfileInfoModule.setRelIntensity(itsRelIntensity);
				msProfileInfoModule.setRelIntensityPercentCheck(true);
			} else {
				msProfileInfoModule.setRelIntensity(itsRelIntensity);
				if (itsIsStructureTreeNode) {
					msProfileInfoModule.setRelIntensityPercentCheck(true);
				} else {
					msProfileInfoModule.setRelIntensityPercentCheck(itsIsRelIntensityPercentCheck);
				}
				msProfileInfoModule.setRelIntensityOperator(itsIntensityOperator);
			}
			// The wait cursor is set from here on. Every early return below must restore
			// DEFAULT_CURSOR, and the branches below that return false after this point reset it
			// before returning.
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			setLastVisitedDir(aDefaultPath.getParent());

			// Assigning file format.
			if (aTypeOfFile.indexOf("txt") != -1) {
				aFileFormat = 4;
			} else if (aTypeOfFile.indexOf("xls") != -1) {
				aFileFormat = 3;
			} else if (aTypeOfFile.indexOf("wiff") != -1) {
				aFileFormat = 8;
			} else if (aTypeOfFile.indexOf("t2d") != -1) {
				aFileFormat = 7;
			} else if (aTypeOfFile.indexOf("mzXML") != -1 || aTypeOfFile.indexOf("mzxml") != -1 
					|| aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1 || aTypeOfFile.indexOf("baf") != -1) {
				aFileFormat = 5;
			} else if (aTypeOfFile.indexOf("mzData") != -1 || aTypeOfFile.indexOf("mzdata") != -1
					|| aTypeOfFile.indexOf("xml") != -1) {
				aFileFormat = 6;
			} else if (aTypeOfFile.indexOf("lcs") != -1) {
				aFileFormat = 9;
			} else if (aTypeOfFile.indexOf("raw") != -1) {
				if(aTypeOfFile.indexOf(MenuBundle.getValue("OTHER_FILE_FILTER_NAME")) != -1) {
					aFileFormat = 14;
				} else {
					aFileFormat = 10;
				}
			} else if (aTypeOfFile.indexOf(MenuBundle.getValue("AGILENT_CEF_FILE_FORMAT")) != -1) {
				aFileFormat = 12;
			} else if(aTypeOfFile.indexOf(MenuBundle.getValue("MZML_FILE_FORMAT")) != -1 || aTypeOfFile.indexOf("mzml") != -1) {
				aFileFormat = 13;
			} else if (aTypeOfFile.indexOf("lcd") != -1) {
				aFileFormat = 15;
			} 
			else {
				aFileFormat = -1;
			}

			// Reject files named after project tree nodes.
			if (isOpen && itsMultipleFileArray.length > 0) {
				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String aFileNameStr = itsMultipleFileArray[i].toString();
					if(aFileNameStr.contains("\\" + MenuBundle.getValue("PROFILE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("GLYCOPEPTIDE_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("SEQUENCE_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE") + ".")
							|| aFileNameStr.contains("\\" + MenuBundle.getValue("DRAW_GALMETIA_TITLE") + ".")) {

						String aFileName = "";
						if(aFileNameStr.indexOf("\\") != -1) {
							// Takes the text between the last backslash and the last dot. For
							// example, "C:\\d\\Profile.txt" gives "Profile". With no backslash the
							// name stays "" and matches no node.
							aFileName = aFileNameStr.substring(aFileNameStr.lastIndexOf("\\") + 1, aFileNameStr.lastIndexOf("."));
						}
						if(aFileName.equalsIgnoreCase(MenuBundle.getValue("PROFILE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) 
								|| aFileName.equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NODE_NAME_NOT_ALLOWED"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						} else if (aFileName.contains(MenuBundle.getValue("PROFILE") + ".")
								|| aFileName.contains(MenuBundle.getValue("GLYCOPEPTIDE_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("SEQUENCE_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE") + ".")
								|| aFileName.contains(MenuBundle.getValue("DRAW_GALMETIA_TITLE") + ".")) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NODE_NAME_NOT_ALLOWED"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						}
					}
				}
			}

			// Profile already exists check.
			if (isOpen && itsMultipleFileArray.length > 0) {
				String fileTypeL = aTypeOfFile;
				if(aTypeOfFile.indexOf("lcd") != -1) {
					fileTypeL = MenuBundle.getValue("LCD_QTOF_FILES");
				}
				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String aFileNameStr = itsMultipleFileArray[i].toString();
					// Names without a separator or an extension, or with a dot right after the
					// last backslash, are skipped here rather than treated as duplicates.
					if (aFileNameStr.lastIndexOf(".") == -1 || aFileNameStr.lastIndexOf("\\") == -1
							|| aFileNameStr.lastIndexOf("\\") + 1 >= aFileNameStr.lastIndexOf(".")) {
						continue;
					}
					aFileNameStr = aFileNameStr.substring(aFileNameStr.lastIndexOf("\\") + 1,
							aFileNameStr.lastIndexOf("."));

					if (msProfileInfoModule.isProileWithSameNameExistsInDB(aFileNameStr, fileTypeL)) { 
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PROFILE_NAME_EIXST"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}

				}
			}
			// Bruker files checks.
			if (isOpen && itsMultipleFileArray.length > 1 && aFileFormat == 5
					&& (aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1
							|| aTypeOfFile.indexOf("baf") != -1)) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}

			// LCS and mzML files checks: only 3 allowed.
			if (isOpen && itsMultipleFileArray.length > 3 && (aFileFormat == 9 || aFileFormat == 13)) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}

			// mzXml/mzData files checks.
			if (isOpen && itsMultipleFileArray.length > 20 && (aFileFormat == 6 || aFileFormat == 5)) {
				JOptionPane.showMessageDialog(itsTopFrame,
						MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 20 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}
			
			//Wiff files checks
			if (isOpen && itsMultipleFileArray.length > 20 && (aFileFormat == 8)) {
				JOptionPane.showMessageDialog(itsTopFrame,
						MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 20 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}

			//For RAW THERMO Check, if more than 20 then error would be thrown
			if (isOpen && itsMultipleFileArray.length > 20 && aFileFormat == 10) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_TWENTY_FILES_NOT_ALLOWED"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return false;
			}
			
			if(isOpen && aFileFormat == 12) { //Code for Agilent CEF Checks
				if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode()) {
					if(itsMultipleFileArray.length > 100) {
						JOptionPane.showMessageDialog(itsTopFrame,
								MSGBundle.getValue("MAX_FILES_LOAD_LIMIT1") + 100 + MSGBundle.getValue("MAX_FILES_LOAD_LIMIT2"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				} else {
					if(itsMultipleFileArray.length > 3) {
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MORE_THAN_THREE_FILES_NOT_ALLOWED"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				}
			} else if(aFileFormat == 14) { //Code for Waters RAW Checks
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

			// Code for Bruker checks and launch
			if(aFileFormat == 5) {
				if(aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("baf") != -1) {
					if(!itsTopFrame.isBrukerDaltonicsInstalled()) {
						itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_BRUKER_INSTALLED"), 
								"Bruker_Daltonics_Data_Files.htm");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					} else {
						isToUseCompassxportForBrukerFiles = true; // baf and yep files require CompassXport
					}
				} else if(aTypeOfFile.indexOf("fid") != -1) {
					if(!itsTopFrame.isBrukerDaltonicsInstalled()) {
						Object[] aButtonCaptions = new Object[] { MenuBundle.getValue("YES"),
								MenuBundle.getValue("NO"), MenuBundle.getValue("HELP") };
						final int aOptionSelected = JOptionPane.showOptionDialog(itsTopFrame,
								MSGBundle.getValue("NO_BRUKER_INSTALLED_LOAD_FID_FROM_PEAKLIST"), PApplication.APP_TITLE,
								JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, aButtonCaptions,
								aButtonCaptions[0]);
						if (aOptionSelected != JOptionPane.YES_OPTION) {
							// Index 2 is the third caption, HELP, in aButtonCaptions.
							if (aOptionSelected == 2) { // Help button
								itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								HelpDialog aHelpDialog = new HelpDialog(itsTopFrame,
										"Bruker_Daltonics_Data_Files.htm", "");
								aHelpDialog.showHelp();
								return false;
							}
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							return false;
						} else { // for loading peak list using fid files
							isToUseCompassxportForBrukerFiles = false;
						}
					} else {
						isToUseCompassxportForBrukerFiles = true;
					}
				} 
				// CompassXport needs its executable path. If the path is not configured, a dialog
				// asks for it; a non-zero result stores whatever path the frame holds and stops
				// this load.
				if(itsTopFrame.isBrukerDaltonicsInstalled() && isToUseCompassxportForBrukerFiles) {
					final String aCompassXport = (String) PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");
					if(aCompassXport == null || aCompassXport.isEmpty()) {
						if (itsTopFrame.launchCompassExportPathReaderDlg() != 0) {
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							ManagerFactory.getGalmetiaManager().updateConfigDataMapFile("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH",
									itsTopFrame.getCompassExportAppPath());
							return false;
						}
					}
				}
			}			
			
			//Showing message if application is not install
			if(aFileFormat == 8) {
				if(aTypeOfFile.indexOf("wiff") != -1) {
					if(!itsTopFrame.isAnalystAppInstalled()) {
						itsTopFrame.createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_ANALYST_INSTALLED"),
								"AB_Sciex_Data_Files.htm");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				}
			}

			Parser aParser = null;
			int aNodeType = 0;
			// The folder is taken up to the last backslash of the first file. This expects a
			// Windows path containing a backslash, because lastIndexOf returning -1 would make
			// substring throw.
			String aTempStr = itsMultipleFileArray[0].toString();
			itsFolderLocation = aTempStr.substring(0, aTempStr.lastIndexOf('\\'));
			List aFileNameList = null;

			for (int i = 0; i < itsMultipleFileArray.length; i++) {
				String aFileNameStr = itsMultipleFileArray[i].toString();
				// Cut at the first dot of the full path string, so a dot in a folder name shortens
				// the name early. Names matching PROFILE, SEQUENCE_NODE or STRUCTURE_NODE are set
				// aside for the NAME_NOT_ALLOWED message instead of being loaded.
				if (aFileNameStr.indexOf(".") != -1) {
					aFileNameStr = aFileNameStr.substring(0, aFileNameStr.indexOf('.'));
				}
				if (aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("PROFILE"))
						|| aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE"))
						|| aFileNameStr.equalsIgnoreCase(MenuBundle.getValue("STRUCTURE_NODE"))) {
					itsFileNameNotAllowedList.add(aFileNameStr);
				} else {
					itsSelScanFilePathList.add(aFileNameStr);
				}
			}

			Map aScanDataMap = null;
			Map aSampleVectorMap = null;
			Map aCycleExpVectorMap = null;
			Map functionMapL = null;

			itsSelSampleNoList = new ArrayList();

			// Progress bar for reading the selected files.
			SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOAD_MZXML_MZDATA"),
					MenuBundle.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));
			// Each format branch below follows the same pattern: start a reader thread, block on
			// the modal progress dialog until it closes, then collect results. Option 2 on the
			// dialog ends the load with false before any results are read.
			if (aFileFormat == 5) {
				// aNodeType 2 sends mzXML/Bruker and mzData through the shared scan-selection
				// branch below. 7, 9, 19 and 21 mark Thermo, Agilent CEF, mzML and Waters. Formats
				// left at 0 use the generic profile loader.
				aNodeType = 2;

				// Loading mzXML scan.
				String aTitle = MenuBundle.getValue("LOAD_MZXML_MZDATA");
				// Format 5 also covers Bruker native files, so the title changes when the type is
				// not mzXML.
				if(aTypeOfFile.indexOf("mzXML") == -1 ) {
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

			} else if (aFileFormat == 6) {
				aNodeType = 2;

				// This means mzData files.
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_MZXML_MZDATA"), MenuBundle
								.getValue("LOADING_SELECTED_MZXML_MZDATA_FILE"));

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
			} else if (aFileFormat == 8) {

				// This means wiff files.
				File aFile1 = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("WIFF_LAUNCH"))
						.toString());
				// Same marker-file pattern as the timing table: the wiff notice is shown until the
				// user ticks the checkbox, which deletes the marker.
				if (isOpen && aFile1.exists()) {
					ViewLog aViewLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMessage = MSGBundle.getValue("WIFF_INFORMATION_MSG");
					PApplication.itsMessageDoc.insertNormalMsg(aMessage);
					aViewLog.setCheckBoxMessage(MSGBundle.getValue("WIFF_CHECKBOX_MSG_FOR_LOG"));
					aViewLog.removeCancelButton();
					aViewLog.setActionAndShowHelpButton(FileBundle.getValue("ABSCIEX_HELP_FILE"));
					aViewLog.setSize(aViewLog.getSize().width, aViewLog.getSize().height - 100);
					int aHorzLocation = itsTopFrame.getWidth() / 2 - aViewLog.getSize().width / 2;
					int aVertLocation = itsTopFrame.getHeight() / 2 - aViewLog.getSize().height / 2;
					aViewLog.setLocation(aHorzLocation, aVertLocation);
					if (aViewLog.showWithCheckBox(true)) {
						aFile1.delete();
					}
				}
				aParser = ParserFactory.getParser(8);
				itsSGProgressBarDlg.hideStopButton(false);
				MultipleLoadScanProgressBar aLSProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_WIFF"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread aLoadScanThread = new Thread(aLSProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				// wiff reading yields samples and cycle/experiment data per file rather than a
				// scan map, so aScanDataMap stays null for format 8.
				aSampleVectorMap = aLSProgBarObj.getSampleVectorMap();
				aCycleExpVectorMap = aLSProgBarObj.getCycleExpMap();
			} else if (aFileFormat == 9) { // LCS files
				String aTitle = MenuBundle.getValue("LOAD_LCS");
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
			} else if (aFileFormat == 10) { // Thermo RAW files
				File fileL = new File(new StringBuilder(String.valueOf(System.getProperty("user.dir")))
						.append(System.getProperty("file.separator")).append(FileBundle.getValue("DATA_FILES_FOLDER"))
						.append(System.getProperty("file.separator"))
						.append(FileBundle.getValue("THERMO_LAUNCH_DOT_NET_FRAMEWORK_COMPATIBILITY_CHECK_DIALOG"))
						.toString());
				if (isOpen && fileL.exists()) {
					ViewLog viewLogL = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMessage = MSGBundle.getValue("THERMO_REQUIRED_FRAMEWORK_MESSAGE");
					PApplication.itsMessageDoc.insertNormalMsg(aMessage);
					viewLogL.setCheckBoxMessage(MSGBundle.getValue("WIFF_CHECKBOX_MSG_FOR_LOG"));
					viewLogL.removeCancelButton();
					viewLogL.setActionAndShowHelpButton(FileBundle.getValue("THERMO_DOT_NET_FRAMEWORK_INSTALLATION_PROCESS_HELP_FILE"));
					viewLogL.setSize(viewLogL.getSize().width, viewLogL.getSize().height - 100);
					int horzontalLocationL = itsTopFrame.getWidth() / 2 - viewLogL.getSize().width / 2;
					int aVertLocation = itsTopFrame.getHeight() / 2 - viewLogL.getSize().height / 2;
					viewLogL.setLocation(horzontalLocationL, aVertLocation);
					if (viewLogL.showWithCheckBox(true)) {
						fileL.delete();
					}
				}
				aNodeType = 7;
				String aTitle = MenuBundle.getValue("LOAD_THERMO");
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
			} else if (aFileFormat == 15) { // Shimadzu lcd files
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
				aParser = ParserFactory.getParser(15);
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
			} else if (aFileFormat == 12 && !itsTopFrame.getIsAgilentCEFFileLoadInBatchMode()) { // Agilent CEF files
				aNodeType = 9;
				MultipleLoadScanProgressBar aLoadScanProgBarObj = new MultipleLoadScanProgressBar(itsSGProgressBarDlg,
						aFileFormat, itsTopFrame, MenuBundle.getValue("LOAD_AGILENT_CEF_FILES"),
						MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				Thread aLoadScanThread = new Thread(aLoadScanProgBarObj);
				aLoadScanThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_INFORMATION_FROM_FILE"));
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				if (itsSGProgressBarDlg.getOption() == 2) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				aScanDataMap = aLoadScanProgBarObj.getScanDataMap();
				aFileNameList = aLoadScanProgBarObj.getFileNameList();
			} else if (aFileFormat == 13) { // mzML files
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
			} else if (aFileFormat == 14) { // Waters RAW files
				aParser = ParserFactory.getParser(14);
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

			// The generic path covers txt (4), xls (3), t2d (7) and unmatched types (-1). Rows the
			// worker collects into itsProfileRowsVector are confirmed in LoadProfilesDialog before
			// they are saved.
			if (aNodeType == 0 && aFileFormat != 8 && aFileFormat != 9 && aFileFormat != 10 && aFileFormat != 12
					&& aFileFormat != 14 && aFileFormat != 15) {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Profile", "Loading 1 out of "
						+ itsMultipleFileArray.length + " files...");
				SGMultipleFilePBarClass aResults = null;
				aResults = new SGMultipleFilePBarClass(itsSGProgressBarDlg, null, aParser, aFileFormat);

				Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILE"));
				aSearched.start();
				itsSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				if (itsSGProgressBarDlg.getOption() == 2)
					aSearched.stop();

				// To show the list of files which arent parsed.
				if (isOpen && itsMSGLogFileList.size() > 0) {
					showMultipleFileMsgLog();
				}
				
				// The rows vector is cleared on both confirm and cancel so the next load starts
				// empty.
				if (!itsProfileRowsVector.isEmpty()) {
					LoadProfilesDialog aDlg = new LoadProfilesDialog(itsTopFrame, itsProfileRowsVector);
					if (aDlg.showDlg() != 0) {
						itsProfileRowsVector = new Vector();
						return false;
					} else {
						saveProfilesToDatabase((PDefaultTableModel)aDlg.getProfileTable().getModel(), aFileFormat);
						itsProfileRowsVector = new Vector();
					}
				}
			} else if (aNodeType == 2) {
				// A file whose scan map is null or empty could not be read. Any such file aborts
				// the whole batch after its name is logged. The same check repeats for
				// Bruker/mzXML, Thermo, LCS and mzML.
				if (aFileFormat == 6) {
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
				}

				if (aFileFormat == 5) {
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
						// Bruker native files get their own error log; mzXML in the same format 5
						// uses the general one.
						if (aTypeOfFile.indexOf("yep") != -1 || aTypeOfFile.indexOf("fid") != -1
								|| aTypeOfFile.indexOf("baf") != -1) {
							showBrukerFileErrorLog();
						} else {
							showMultipleFileMsgLog();
						}
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return false;
					}
				}

				// Scan file type 2 marks mzData; 1 is used for mzXML and Bruker, and for the other
				// scan-based formats further down.
				int aScanFileType = 0;
				if (aFileFormat == 6) {
					aScanFileType = 2;
				} else {
					aScanFileType = 1;
				}

				Map aSelectedScanDataMap = null;
				// The reader's file list replaces the names gathered from the selection, so the
				// dialog shows the names the reader actually produced.
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}

				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}

				LoadScanDialog aLoadScanDialogObj = null;
				if (itsIsGlycoPeptideCase) {
					aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType,
							aScanDataMap, true, itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase, aTypeOfFile);
				} else {
					aLoadScanDialogObj = new LoadScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType,
							aScanDataMap, true, itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule,
							itsMultipleFileArray[0].getAbsolutePath(), aTypeOfFile);
				}    

				// The scan map has already been handed to the dialog. Dropping this reference
				// before System.gc lets it be reclaimed once the dialog no longer holds it.
				aScanDataMap = null;
				System.gc();
				itsSGProgressBarDlg.setProgressBarFinite();
				if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsSGProgressBarDlg.dispose();
				} else {
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
				// isLoadScan false means the user closed the scan dialog without loading; the fid
				// name is cleared for the next load.
				if (!aLoadScanDialogObj.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsActualFidFileName = "";
					return false;
				}
				// Each selected entry maps one file name to its list of scan numbers, and the
				// sizes are summed to give the progress maximum. For example, entries with 3 and 5
				// scans give 8. Maps with no key are skipped.
				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = (List) aLoadScanDialogObj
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

				MultiFileSelLoadScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadScanPrgBarClass(
						aFileFormat, aLoadScanDialogObj, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();

				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadScanDialogObj.dispose();
				// Only the first non-empty scan error map is kept. It replaces
				// itsFileErrorSheetMap and is shown through showErrorSheetLog at the end.
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}

			} else if (aNodeType == 7 && aFileFormat == 10) {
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
					showMultipleFileThermoMessageLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				int aScanFileType = 1;
				Map aSelectedScanDataMap = null;
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}

				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}

				LoadThermoRAWScanDialog aLoadScanDialogObj = null;
				if (itsIsGlycoPeptideCase) {
					aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase, aTypeOfFile);
				} else {
					aLoadScanDialogObj = new LoadThermoRAWScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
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
				if (!aLoadScanDialogObj.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsActualFidFileName = "";
					return false;
				}
				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = (List) aLoadScanDialogObj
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

				MultiFileSelLoadThermoRAWScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadThermoRAWScanPrgBarClass(
						aFileFormat, aLoadScanDialogObj, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();

				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlgForThermo();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");

				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadScanDialogObj.dispose();
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}
				// Thermo files loaded with LC-MS parameters set up before loading trigger an
				// analysis for each of those profiles. The profile number is looked up with type
				// 7, and the LCMS tree node is selected first so the peak list shows under it.
				if (aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().size() != 0) {
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree()
					.setSelectionPath(new TreePath(itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
							.getLCMSDataAnalysisTreeNode().getPath()));
					Iterator aItr = aLoadScanDialogObj.getLCMSBeforeFileLoadingObjectMap().keySet().iterator();
					while (aItr.hasNext()) {
						String aProfileName = (String) aItr.next();
						int aProfileNo = msProfileInfoModule.getProfileNo(aProfileName, 7);
						Map aMap = new HashMap();
						// The sample list pairs the SAMPLE caption with the profile name, keyed by
						// profile number.
						List aProfileNameList = new ArrayList();
						aProfileNameList.add(MenuBundle.getValue("SAMPLE"));
						aProfileNameList.add(aProfileName);

						aMap.put(aProfileNo, aProfileNameList);

						LCMSDataAnalysisParameter aLCMSDataAnalysisParameter = (LCMSDataAnalysisParameter) aLoadScanDialogObj
						.getLCMSBeforeFileLoadingObjectMap().get(aProfileName);
						aLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().setProfileNoSampleNameMap(aMap);
						ManagerFactory.getLcmsDataAnalysisManager().setLCMSDataAnalysisParameter(aLCMSDataAnalysisParameter);
						ManagerFactory.getLcmsDataAnalysisManager().setLCMSDataAnalysisType(1);
						ManagerFactory.getLcmsDataAnalysisManager().showLCMSDataAnalysisPeakList();
					}
				}
			} else if (aFileFormat == 8) {

				// This means wiff files.
				itsAlreadyExistProfileList = new ArrayList();
				File aTempFile = new File(aTempStr);
				String aFileName = aTempFile.getName();
				// Cuts at the first dot, so "a.b.wiff" gives "a". This name is used for the
				// temporary .txt cleanup below.
				aFileName = aFileName.substring(0, aFileName.indexOf('.'));
				int aScanFileType = 1;
				Map aSelectedScanDataMap = null;
				boolean aIsFirstTimeShowDlg = true;
				int aIsSpectrumDlgShown = -1;
				itsSelScanSize = aSampleVectorMap.size();

				// Drop files that yielded no samples.
				itsWiffErrorFileList = new ArrayList();

				// Files with no samples are removed from both maps. Removing keys through keySet
				// also removes their entries, which keeps the sample and cycle maps aligned.
				for (Iterator sampleNameIterator = aSampleVectorMap.keySet().iterator(); sampleNameIterator.hasNext();) {
					String aProfileFile = sampleNameIterator.next().toString();
					List aList = (ArrayList) aSampleVectorMap.get(aProfileFile);
					if (aList.size() == 0) {
						itsWiffErrorFileList.add(aProfileFile);
					}
				}
				aSampleVectorMap.keySet().removeAll(itsWiffErrorFileList);
				aCycleExpVectorMap.keySet().removeAll(itsWiffErrorFileList);
				// When no file yields samples, only the first selected file's name is logged and
				// the load stops.
				if (aSampleVectorMap.keySet().size() == 0) {
					itsMSGLogFileList = new ArrayList();
					itsMSGLogFileList.add(aTempFile.getName());
					showMultipleWiffFileMsgLog();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}
				aIsSpectrumDlgShown = showWiffSampleDialog(aSampleVectorMap, itsTopFrame.getOutputFolder(), aScanFileType,
						"OpennewMSMSprofile.html", aFileFormat, aCycleExpVectorMap);

				// Result codes of the sample dialog as used here: -1, or any dropped files, logs
				// and deletes their temporary .txt files and carries on. 1 and -2 delete the first
				// file's .txt. 0 deletes it and ends the load with false.
				if (aIsSpectrumDlgShown == -1 || !itsWiffErrorFileList.isEmpty()) {
					if (itsMSGLogFileList.isEmpty()) {
						itsMSGLogFileList.add(aTempFile.getName());
						showMultipleWiffFileMsgLog();
					}
					for (int i = 0; i < itsWiffErrorFileList.size(); i++) {
						String aTempFileName = (String) itsWiffErrorFileList.get(i);
						File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
								aTempFileName).append(".txt").toString());
						aFileToBeDeleted.delete();
					}
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					itsIsSampleDlgCancel = false;
				} else if (aIsSpectrumDlgShown == 1 || aIsSpectrumDlgShown == -2) {
					File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					aFileToBeDeleted.delete();
				} else if (aIsSpectrumDlgShown == 0) {
					File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(aFileName)
							.append(".txt").toString());
					aFileToBeDeleted.delete();
					return false;
				}

				aIsFirstTimeShowDlg = false;
				// Deletes any leftover temporary .txt from the output folder for every selected
				// file. The name is cut at the last dot here, unlike the first dot above.
				for (int i = 0; i < itsMultipleFileArray.length; i++) {
					String aTempFileName = itsMultipleFileArray[i].getName();
					aTempFileName = aTempFileName.substring(0, aTempFileName.lastIndexOf('.'));
					File aFileToBeDeleted = new File(new StringBuilder(String.valueOf(itsTopFrame.getOutputFolder())).append(
							aTempFileName).append(".txt").toString());
					if (aFileToBeDeleted.exists()) {
						aFileToBeDeleted.delete();
					}
				}

				// itsAlreadyExistProfileList is filled while samples are loaded and is reported
				// only in interactive mode.
				if (isOpen && itsAlreadyExistProfileList.size() > 0) {
					showXlsErrorLog();
				}

				if (itsFileNameNotAllowedList.size() > 0) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NAME_NOT_ALLOWED"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				}

			} else if (aFileFormat == 9) { // LCS files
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
				int aScanFileType = 1;
				Map aSelectedScanDataMap = null;
				if (aFileNameList != null) {
					itsSelScanFilePathList.clear();
					itsSelScanFilePathList.addAll(aFileNameList);
				}
				if (itsSGProgressBarDlg.getOption() == 2) {
					return false;
				}
				LoadLCSProfilesDialog aLoadScanDialogObj = null;
				if (itsIsGlycoPeptideCase) {
					aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase);
				} else {
					aLoadScanDialogObj = new LoadLCSProfilesDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule,
							itsMultipleFileArray[0].getAbsolutePath());
				}    
				aScanDataMap = null;
				System.gc();
				itsSGProgressBarDlg.setProgressBarFinite();
				if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
					itsSGProgressBarDlg.dispose();
				} else {
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
				if (!aLoadScanDialogObj.isLoadScan) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return false;
				}

				int aTotalScans = 0;
				List aMultiFileSelScanNumberList = (List) aLoadScanDialogObj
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

				MultiFileSelLoadLCSScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadLCSScanPrgBarClass(
						aFileFormat, aLoadScanDialogObj, aSGProgressBarDlg);
				Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
				aSelProgBarThread.start();
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
				aSGProgressBarDlg.showSGProgressBarDlg();
				itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
				Map aErrorScanMap = aSLSProgBarObj.getErrorScanMap();
				aLoadScanDialogObj.dispose();
				if (!aIsError && aErrorScanMap != null && !aErrorScanMap.isEmpty()) {
					aIsError = true;
					itsFileErrorSheetMap = aErrorScanMap;
				}

			} else if(aFileFormat == 12) { //Code for Agilent CEF

				// Batch-mode CEF asks for one set of range parameters for all files and loads them
				// on a worker. Single mode first shows a per-file scan picker, and only loads if
				// the picker returns 0.
				if(itsTopFrame.getIsAgilentCEFFileLoadInBatchMode()) {
					aNodeType = 9;
					final AgilentCEFSpecifyRangeDlg aAgilentCEFSpecifyRangeDlg = new AgilentCEFSpecifyRangeDlg(itsTopFrame);

					if (aAgilentCEFSpecifyRangeDlg.showDlg() == 0) {
						SGProgressBarDlg aSLProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
								MSGBundle.getValue("RETRIEVING_SELECTED_FILES"), "Loading files...");
						final MultiFileSelLoadAgilentCEFScanPrgBarClass aSLSProgBarObj = new MultiFileSelLoadAgilentCEFScanPrgBarClass(
								aSLProgressBarDlg, aAgilentCEFSpecifyRangeDlg.getAgilentCEFSpecifyRangeParams());
						final Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
						aSelProgBarThread.start();
						itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
						aSLProgressBarDlg.showSGProgressBarDlg();
						itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				} else {
					if (aScanDataMap.size() > 0) {
						final LoadAgilentCEFScanDialog aLoadScanDlg = new LoadAgilentCEFScanDialog(itsTopFrame, aFileNameList,
								aScanDataMap, itsAlreadyLoadedScanNoListMap, itsIsGlycoPeptideCase);
						if (aLoadScanDlg.showDlg() == 0) {
							SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle
									.getValue("RETRIEVING_SCANNED_VALUE"), "Loading 1 out of " + 
									aLoadScanDlg.getTotalNoOfScansToBeLoaded() + " scans...");
							MultiFileSelLoadAgilentCEFScanPrgBarClass aMultiFileSelLoadAgilentCEFScanPrgBarClass = new MultiFileSelLoadAgilentCEFScanPrgBarClass(
									aSGProgressBarDlg, aLoadScanDlg.getFilePathSelectedScanInfoMap(), aLoadScanDlg
									.getTotalNoOfScansToBeLoaded(), aLoadScanDlg.getFileNameAgilentCEFSpecifyRangeParamsMap());
							final Thread aSelProgBarThread = new Thread(aMultiFileSelLoadAgilentCEFScanPrgBarClass);
							aSelProgBarThread.start();
							itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
							aSGProgressBarDlg.showSGProgressBarDlg();
							itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
						}
					}
				}
				// Files that failed are logged here. Agilent CEF also keeps the per-load state at
				// the end of the method.
				if (itsMSGLogFileList.size() > 0) {
					showMultipleFileMsgLog();
				}
			} else if(aFileFormat == 13) { // MZML File loading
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
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule, 
							itsMultipleFileArray[0].getAbsolutePath(), itsIsGlycoPeptideCase, aTypeOfFile);
				} else {
					aLoadMZMLScanDialog = new LoadMZMLScanDialog(itsTopFrame, itsSelScanFilePathList, aScanFileType, aScanDataMap, true,
							itsAlreadyLoadedScanNoListMap, itsActualFidFileName, msProfileInfoModule,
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
				List aMultiFileSelScanNumberList = (List) aLoadMZMLScanDialog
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
			} else if(aFileFormat == 14) { // Waters RAW File loading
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

			// The combined xls/sheet error log is shown only for the generic loader formats (txt,
			// xls, t2d and unmatched).
			if (aNodeType == 0 && aFileFormat != 8 && aFileFormat !=9 && aFileFormat !=10 && aFileFormat !=15 && aFileFormat != 12 
					&& aFileFormat != 14) {
				if (itsFileErrorSheetMap.size() > 0 || itsAlreadyExistProfileList.size() > 0
						|| itsErrorSheetNameMap.size() > 0) {
					showXlsErrorLog();
				}
			}

			// Every known format is excluded here, so the tree is reloaded this way only for an
			// unmatched type (-1) in interactive mode.
			if (isOpen && aFileFormat != 4 && aFileFormat != 7 && aFileFormat != 3 && aFileFormat != 5 && aFileFormat != 6
					&& aFileFormat != 10 && aFileFormat!=9 && aFileFormat != 8 && aFileFormat != 12
					&& aFileFormat != 13 && aFileFormat != 14 && aFileFormat != 15) {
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

			// aIsError is set only by the scan-selection branches, when their worker returned a
			// non-empty error map.
			if (aIsError) {
				String aMSGStr = showErrorSheetLog(false);
				showMzXML_MzDataErrorLog(aMSGStr);
			}
			// Release the per-load state; Agilent CEF loading keeps it.
			if(aFileFormat != 12) {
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
		// Reached when the file chooser was dismissed; nothing is loaded.
		return false;
	}





	


	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	// Load the tree after the project is opened with profiles
	@SuppressWarnings("unused")
	private void loadTree()
	{
		System.out.println("Inside loadTree");
		try {

			// The last profile's parent name and file type tell the tree which node to select
			// after the full list loads.
			int aLastProfileNo = msProfileInfoModule.lastProfileNo();	
			
			String aParentName = msProfileInfoModule.getParentName(aLastProfileNo);
			
			String aFileType   = msProfileInfoModule.getFileType(aLastProfileNo);


			// Get all Profiles
			List aProfileTreeNodeList = msProfileInfoModule.getLoadProfileTreeNodeList();
			
			// Passes true as the first flag, where loadTreeAfterDelete passes false.
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);

		} catch(Exception theException) {
			theException.printStackTrace();
		}
	}
	
	// Reloads the tree according to the parent name passed
	private void loadTreeAfterDelete(String		theParentName)
	{
		try {						
			// Get First Profile No of the parent
			int aFirstProfileNo = msProfileInfoModule.firstProfileNoOfProfileTreeNode(theParentName);	
			
			String aFileType   = msProfileInfoModule.getFileType(aFirstProfileNo);

			// Get all Profiles
			List aProfileTreeNodeList = msProfileInfoModule.getLoadProfileTreeNodeList();
			
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, theParentName, aFileType, aFirstProfileNo, false, true);
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
		}
	}

	
	// Show multiple msg log
	private void showMultipleFileMsgLog()
	{
		String aProfileListStr = new String();		
		for(int i=0; i<itsMSGLogFileList.size();i++)
		{
			aProfileListStr = aProfileListStr + " " + (String)itsMSGLogFileList.get(i);
			if(i != itsMSGLogFileList.size()-1)
				aProfileListStr = aProfileListStr + "\n";
		}
		// Strings are immutable and the result of trim() is discarded, so aProfileListStr still
		// holds its leading space.
		aProfileListStr.trim();

		ViewLog aVLObj = new ViewLog(itsTopFrame);
		// The shared message document is cleared first so that only this log's text is shown.
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")+aProfileListStr+MSGBundle.getValue("TXT_NOT_LOADING_REASONS"));
		aVLObj.showLog(false);
	}
	
	// Show multiple msg log for thermo
	private void showMultipleFileThermoMessageLog()
	{
		// This text starts with "\n", so the list begins on its own line after the heading.
		String profileListStringL = new String("\n");		
		for(int i=0; i<itsMSGLogFileList.size();i++){
			
			profileListStringL = profileListStringL + (String)itsMSGLogFileList.get(i);
			if(i != itsMSGLogFileList.size()-1)
				profileListStringL = profileListStringL + "\n";
		}
		// The discarded trim() result has no effect.
		profileListStringL.trim();

		ViewLog viewLogL = new ViewLog(itsTopFrame);
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES")+ profileListStringL +MSGBundle.getValue("THERMO_FILE_NOT_LOADING_REASONS"));
		
		viewLogL.showLog(false);
	}
	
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
			aFileName = (String) aIterator.next();
			aScanDetailStr = aScanDetailStr + "\n" + aFileName;
			// Get Sample Name and ths scan numbers inside it
			aSampleScanMap = (Map)theScanErrorMap.get(aFileName);
			Iterator<String> aSampleIterator = aSampleScanMap.keySet().iterator();
			while (aSampleIterator.hasNext())
			{
				aStr = (String)aSampleIterator.next();		 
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

	private void showMzXML_MzDataErrorLog(String theMSGStr)
	{		
		ViewLog aVLObj = new ViewLog(itsTopFrame);
		
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(theMSGStr);
		aVLObj.showLog(false);

	}
	
	//Creates Error Message for the datas of XLS file which cannot be loaded in application 
	private String showErrorSheetLog(boolean isXslFile){
		StringBuffer scanInformationStringBufferL = new StringBuffer();
		//Retrive key (File names) from map
		Iterator fileErrorSheetMapIteratorL = itsFileErrorSheetMap.keySet().iterator ();
		while(fileErrorSheetMapIteratorL.hasNext()){
			//Get File Name from map
			String errorFileNameL=(String)fileErrorSheetMapIteratorL.next();
			//Get list of erroneous sheets from file string
			List errorSheetListL=(ArrayList)itsFileErrorSheetMap.get(errorFileNameL);
			
			if (isXslFile){
				scanInformationStringBufferL.append("\nFile: " + errorFileNameL + "     Sheets: ");
			}else{
				scanInformationStringBufferL.append("\nFile: " + errorFileNameL + "     Scans: ");
			}
		
			// An empty sheet list prints only the "Sheets:" or "Scans:" label.
			if (errorSheetListL.size() > 0){				
				scanInformationStringBufferL.append(errorSheetListL.toString());
			}
		}
		
		StringBuffer messageStringBufferL = new StringBuffer();
			if (isXslFile){
				messageStringBufferL.append(MSGBundle.getValue("ERROR_LOADING_PROFILES") + scanInformationStringBufferL + "\n"
				+ MSGBundle.getValue("XLS_NOT_LOADING_REASONS"));
			
			}else{
				messageStringBufferL.append(MSGBundle.getValue("ERROR_LOADING_PROFILES_SCAN") + scanInformationStringBufferL + "\n"
				+ MSGBundle.getValue("LCS_NOT_LOADING_REASONS"));
			}
        // Clearing this local variable has no effect on the returned message.
        scanInformationStringBufferL= null;
			return messageStringBufferL.toString();
	}
	
	private String showErrorSheetNameLog()
	{
		
			String aProfileListStr = new String("");	
			Iterator aIt = itsErrorSheetNameMap.keySet().iterator();
			while(aIt.hasNext())
			{
				String aErrorFileName = (String) aIt.next();
				// The leading space is prepended to the whole accumulated text on every pass, so
				// each later file pushes earlier text one space further right.
				aProfileListStr = " " + aProfileListStr + aErrorFileName + " has sheet(s) with name(s) :";
				List aErrorSheetList = (ArrayList)itsErrorSheetNameMap.get(aErrorFileName);
				for (int i=0; i<aErrorSheetList.size(); i++)
				{
					aProfileListStr +=  " " + (String)aErrorSheetList.get(i);
					if(i != aErrorSheetList.size()-1)
					{
						aProfileListStr += ",";
					}
				}
				aProfileListStr = aProfileListStr + " ,";
			}
			// Drops the trailing " ," appended after the last file. With an empty
			// itsErrorSheetNameMap the string is empty and substring(0, -2) throws, so callers
			// must check size first, as showXlsErrorLog does.
			aProfileListStr = aProfileListStr.substring(0, aProfileListStr.length() - 2);
			aProfileListStr = aProfileListStr +" which is not allowed.";
			aProfileListStr.trim();
			return aProfileListStr;
	}
	
	//Display error message log for XLs files
	private void showXlsErrorLog()
	{
		String aProfileListStr = "";		
		
		// itsAlreadyExistProfileList starts as null, so this throws unless it was assigned a list
		// before this method runs.
		if (itsAlreadyExistProfileList.size()>0){
			aProfileListStr = aProfileListStr + showMessageLog();
		}
		if (itsFileErrorSheetMap.size()>0){
			if (!aProfileListStr.equals("")){
				aProfileListStr = aProfileListStr+"\n\n";
			}
			aProfileListStr = aProfileListStr+showErrorSheetLog(true);
		}
		if (itsErrorSheetNameMap.size()>0){
			if (!aProfileListStr.equals("")){
				// When sheet-name errors follow other messages, the whole text gains a leading
				// newline and a blank-line separator.
				aProfileListStr = "\n"+aProfileListStr+"\n\n";
			}
			aProfileListStr = aProfileListStr+showErrorSheetNameLog();
		}
		
		ViewLog aVLObj = new ViewLog(itsTopFrame);
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aProfileListStr);
		aVLObj.showLog(false);
	}
	
	// Show multiple error msg log
	private String showMessageLog()
	{
		String aProfileListStr = new String();		
		for(int i=0; i<itsAlreadyExistProfileList.size();i++)
		{
			aProfileListStr = aProfileListStr + " " + (String)itsAlreadyExistProfileList.get(i);
			if(i != itsAlreadyExistProfileList.size()-1)
				aProfileListStr = aProfileListStr + ",";
		}
		aProfileListStr.trim();
		
		aProfileListStr = MSGBundle.getValue("FOLLOWING_PROFILES_EXISTS")+"\n"+aProfileListStr;
		
		return aProfileListStr;
	}	



	/*************************************************************************
	 * This function gets invoked when the user adds the sequence from menu.
	 *************************************************************************/
	public void loadSequence() {
		try {
			// Identify the max sequence node number from the database.
			int aMaxSeqNo = msProfileInfoModule.getMaxSeqNodeNo();
			// Total number of sequences.
			int aTotalSeqNo = msProfileInfoModule.getTotalSequenceNumber();
			// The max sequence node number plus one.
			int aAssignedSeqNo = aMaxSeqNo + 1;
			
			SequenceTreeNode aSeqTreeNode = null;
			Vector aSequenceVctrForTree = null;
			
			// Stores for database
			Map aSequenceMap = new HashMap();

			DefaultMutableTreeNode aSeqRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSeqRootNode();
			if(aSeqRootNode != null)
			{
				if(aSeqRootNode.getChildCount() > 0)
				{
					for(int i=0; i<aSeqRootNode.getChildCount(); i++)
					{
						// A new map is made on every pass, so after the loop aSequenceMap holds
						// only the last child's entry. It is not passed to addSeq in this branch.
						aSequenceMap = new HashMap();
						aSeqTreeNode =(SequenceTreeNode) aSeqRootNode.getChildAt(i);
						aSequenceMap.put(i+"", aSeqTreeNode.getSequenceName());
					}
				}
				else
				{
					// With no child sequences, the first sequence is stored under the literal name
					// "Sequence1".
					aSequenceMap.put("seqname", "Sequence1");
					msProfileInfoModule.addSeq(aSequenceMap);
				}

				aSequenceVctrForTree = new Vector();
				if(aSeqRootNode.getChildCount() > 0)
				{
					//If exists then just increment the sequence postfix
					HashMap aTempHashMap = null;
					// Increments the suffix until the name is unique. For example, if the max
					// number is 2 and "<SEQUENCE_NODE>3" is taken, the result is
					// "<SEQUENCE_NODE>4".
					while(!msProfileInfoModule.isNameUnique(MenuBundle.getValue("SEQUENCE_NODE")+aAssignedSeqNo, 1))
					{
						aAssignedSeqNo++;
					}					
					
					///Insert into Database
					aTempHashMap = new HashMap();
					aTempHashMap.put("seqname", MenuBundle.getValue("SEQUENCE_NODE")+aAssignedSeqNo);
					// Only in this branch is the generated name saved to the database. The
					// empty-root branch saved "Sequence1" instead, yet the tree node below is
					// always named from aAssignedSeqNo.
					msProfileInfoModule.addSeq(aTempHashMap);
				}
				//the value that is sent to the tree starts from 1
				aSeqTreeNode = new SequenceTreeNode((aTotalSeqNo + 1), MenuBundle.getValue("SEQUENCE_NODE")+aAssignedSeqNo);

				aSequenceVctrForTree.add(aSeqTreeNode);
				
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadSeq(aSequenceVctrForTree, 1, true);

				// The cursor is reset and actions are re-enabled only on success. An exception
				// leaves both as they were.
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				itsTopFrame.enableActions();
			}
	}
		catch(Exception e) {
				e.printStackTrace();
		}
	}

	/*************************************************************************
	 * This function gets invoked when the user adds the structure from menu.
	 *************************************************************************/
	public void loadStructure() {
		
		try {
			// Identify the max structure serial number.
			int aMaxStruNo = msProfileInfoModule.getMaxStrNodeNo();
			
			// The last profile number, used as base for the new node number.
			int aTotalSeqNo = msProfileInfoModule.lastProfileNo();

			StructureTreeNode aStruTreeNode = null;
			Vector aStructureVctrForTree = null;
			
			// Stores for database
			Map aStructureMap = new HashMap();
			DefaultMutableTreeNode aStructureRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getDrawGalmetiaRootNode();
			// This call dereferences aStructureRootNode before the null check below, so a null
			// root throws here and the exception is caught by the outer catch.
			int aTotalChildCount = aStructureRootNode.getChildCount();
						
			
			if(aStructureRootNode != null)
			{
				// check if atleast one structure is present or not
				if(aTotalChildCount > 0)
				{
					aStructureMap = new HashMap();
					// Only the last existing child is recorded, keyed by its zero-based index.
					aStruTreeNode =(StructureTreeNode) aStructureRootNode.getChildAt(aTotalChildCount-1);
					aStructureMap.put((aTotalChildCount-1)+"", aStruTreeNode.getStructureName());
				}
				// else start with structure1
				else
				{
					// With no structures, the entry key is "1" and the name is "Structure".
					aStructureMap.put("1", "Structure");
				}
				msProfileInfoModule.addStructure(aStructureMap);
				
				//creating a new tree node with the max structure number plus 1.
				aStructureVctrForTree = new Vector();
				
				// The name suffix comes from the max structure node number read before
				// addStructure, plus one. For example, a max of 4 gives "<STRUCTURE_NODE>5".
				aStruTreeNode = new StructureTreeNode((aTotalSeqNo + 1), MenuBundle.getValue("STRUCTURE_NODE")+(aMaxStruNo+1));
				aStructureVctrForTree.add(aStruTreeNode);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadStructure(aStructureVctrForTree, 1, true);

				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				itsTopFrame.enableActions();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
	}

	 

	
	// This member declares the Module classes.
	@Autowired private MSProfileInfoModule	msProfileInfoModule;
	
	
	public void loadGlycopeptide() {
	
		try {
			
			
			int aMaxGlycopeptideNodeNo = 0;
			int aAssignedNo =0;
		
			// The new node number is one above the highest existing glycopeptide node number.
			aMaxGlycopeptideNodeNo = msProfileInfoModule.getMaxGPNodeNo(TopFrame.GlycoPeptideProfileType + ""); //Get the Maximum Nodeno for node title Glycopeptide1,Glycopeptide2.....
			msProfileInfoModule.getTotalGlycopeptideNo(); //Get the total of all Glycopeptide
			aAssignedNo=aMaxGlycopeptideNodeNo+1;
		
			Map aGlycopeptideMap = new HashMap();
			
			DefaultMutableTreeNode aGlycopeptideRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();
			GlycopeptideTreeNode aGlycopeptideTreeNode = null;
			Vector aGlycopeptideVctrForTree = new Vector();
			//create new GlycopeptideTreeNode
			if (aGlycopeptideRootNode != null) {
				if(aGlycopeptideRootNode.getChildCount() > 0){	
				   for (int i=0;i<aGlycopeptideRootNode.getChildCount();i++) {
					aGlycopeptideMap = new HashMap();
					aGlycopeptideTreeNode = (GlycopeptideTreeNode)aGlycopeptideRootNode.getChildAt(i);
					aGlycopeptideMap.put(i+"", aGlycopeptideTreeNode.getGlycopeptideName());
				   }
				} else {
				// With an empty root, a first entry named "<GLYCOPEPTIDE_NODE>1" is stored. The
				// map filled in the loop above is never written.
				aGlycopeptideMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") + 1);
				msProfileInfoModule.addGlycopeptide(aGlycopeptideMap, TopFrame.GlycoPeptideProfileType);
				}
			
               // After the insert above, this still reads the tree's child count, not the
               // database, so an empty tree skips this block.
               if (aGlycopeptideRootNode.getChildCount() > 0 ){
            	   if (ManagerFactory.getGlycopeptideManager().isGlycoPeptideSearch()) {
					   // Numbering starts above the max node number and climbs until the name is
					   // unused, so gaps and names added outside the tree are both handled.
					   while (!msProfileInfoModule.isNameUnique(MenuBundle.getValue("GLYCOPEPTIDE_NODE") +aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
						   aAssignedNo++;
					   }
					   HashMap aTempHashMap = new HashMap();
					   aTempHashMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") +aAssignedNo);
					   msProfileInfoModule.addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
					} else {
						String aGlycoPeptideParentName = ManagerFactory.getGlycopeptideManager().getNameOfParentGlycoPeptide() + "_";
						// Child names restart at 1 under the parent's name, e.g. parent "GP3"
						// gives "GP3_1", then "GP3_2" if that is taken.
						aAssignedNo = 1;
						while (!msProfileInfoModule.isNameUnique(aGlycoPeptideParentName+ aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
							aAssignedNo++;
						}
						HashMap aTempHashMap = new HashMap();
						aTempHashMap.put("glycopeptidename", aGlycoPeptideParentName + aAssignedNo);
						msProfileInfoModule.addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
					}
               }

			// This node is built with the GLYCOPEPTIDE_NODE prefix even in the parent-name branch;
			// the tree is actually reloaded from the database below.
			aGlycopeptideTreeNode = new  GlycopeptideTreeNode(aMaxGlycopeptideNodeNo + 1,MenuBundle.getValue("GLYCOPEPTIDE_NODE") +aAssignedNo);
			
			aGlycopeptideVctrForTree = getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType);
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(aGlycopeptideVctrForTree,TopFrame.GlycoPeptideProfileType,true);
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			itsTopFrame.enableActions();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadEditorProfile(List theMbyList, List theIntensityList) {
		
		try {
			
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			try {
				//check whether a structure node is selected
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
					aStructNodeSel = true;
				}
				//check whether a glycopeptide node is selected
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
					aGlycoPepNodeSel = true;
				}
			} catch (RuntimeException anExcep) {
				aStructNodeSel = false;
			}
			
			msProfileInfoModule.add(theMbyList,theIntensityList, aStructNodeSel, aGlycoPepNodeSel);
		
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// This method is used to add the profiles to database.
	private synchronized int addToDatabase(Map theMsProfileMap, int theFileFormat, boolean isXlsFileSelForStructure, String theSelFile, int theProfileNo) {
	
			Map aMsProfileMap = theMsProfileMap;
			
			// The existing-name list is created lazily and only when the map is non-empty; the
			// loop below adds to it, so an empty map never reaches that add.
			if(aMsProfileMap.size() > 0 && itsAlreadyExistProfileList == null) {
				itsAlreadyExistProfileList = new ArrayList();
			} 
			
			if(aMsProfileMap.size() > 0 && itsWiffErrorFileList == null && theFileFormat == 8){
				itsWiffErrorFileList = new ArrayList();
			}

			boolean aIsProfileAlreadyExists = false;

			// Check the uniqueness of the profile names.
			int aNewMSCount = aMsProfileMap.size();
			Map aNewProfileMap = new LinkedHashMap();//Map to store the non duplicate mby values.

			String aProfileName = "";
			Vector aMByZIntensityVctr = null;
			
			int aProfileType = 0;

			// Structure spreadsheets and format 3 skip the uniqueness check and are passed through
			// unchanged.
			if(isXlsFileSelForStructure) {
				aNewProfileMap = theMsProfileMap;
			} else {
				if(theFileFormat != 3) {
					if(theFileFormat == 8) {
						aProfileType = 8;
					}
					for (int i = 0; i < aNewMSCount; i++) {
						aMByZIntensityVctr = (Vector)aMsProfileMap.get((i + 1) + "");

						aProfileName = aMByZIntensityVctr.get(2).toString();

						// The name is the file name without its last extension; a name with no '.'
						// makes lastIndexOf return -1 and substring throws, which this method does
						// not catch.
						aProfileName = aProfileName.substring(0, aProfileName.lastIndexOf('.'));

						// The profile name is restricted to 60 characters.
						if(aProfileName.length() > 60) {
							aProfileName = aProfileName.substring(0, 60);
						}
						
						// When several profiles come from one batch (non-WIFF), each gets a
						// 1-based suffix, e.g. three profiles from "run.txt" become "run_1",
						// "run_2", "run_3". The suffix is added after the 60-character cut, so the
						// stored name can exceed 60.
						if(aNewMSCount > 1 && theFileFormat != 8) {
							aProfileName = aProfileName + "_" + (i+1);
						}

						// The trimmed name is written back into slot 2 of the profile vector, so
						// later inserts store this name rather than the raw file name.
						aMByZIntensityVctr.set(2, aProfileName);

						// Duplicates are dropped from both maps; surviving profiles are renumbered
						// from "1" in order, so aNewProfileMap keys stay contiguous even when
						// earlier entries were skipped.
						if(!msProfileInfoModule.isNameUnique(aProfileName, aProfileType)) {
							itsAlreadyExistProfileList.add(aProfileName);
							aIsProfileAlreadyExists = true;
							aMsProfileMap.remove((i+1) + "");
						} else {
							aNewProfileMap.put((aNewProfileMap.size()+1) + "", aMByZIntensityVctr);
						}
					}
				} else {
					aNewProfileMap = aMsProfileMap;
				}
			}
			
			// Return codes: 1 when at least one profile remains and was handed on, -2 when every
			// profile was dropped as a duplicate, 0 when the input map was empty.
			if(aMsProfileMap.size() > 0) {
				boolean aStructNodeSel = false;
				boolean aGlycoPepNodeSel = false;
				try {
					//check whether a structure node is selected
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
						aStructNodeSel = true;
					}
					//check whether a glycopeptide node is selected
					if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						aGlycoPepNodeSel = true;
					}
				} catch (RuntimeException anExcep) {
					aStructNodeSel = false;
				}
				
				// Format 8 appends returned log entries to itsMSGLogFileList, which is never
				// cleared here, so the message log shows entries from earlier calls as well.
				if(theFileFormat == 8) {
									
					List aIsMbyIntensityToBeAdded = msProfileInfoModule.add(aNewProfileMap, 8, theSelFile, aStructNodeSel, aGlycoPepNodeSel);
					if(aIsMbyIntensityToBeAdded.size() > 0) {
						itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
					}
					if(itsMSGLogFileList.size() > 0) {
						showMultipleWiffFileMsgLog();
					}
					
				} else if(theFileFormat != 3){
					
					// With a structure or glycopeptide node selected the profiles go straight to
					// the module; otherwise they are added as row vectors.
					if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						msProfileInfoModule.add(aNewProfileMap, theProfileNo, theFileFormat, aStructNodeSel, aGlycoPepNodeSel, "");
					} else {
						addToRowVector(aNewProfileMap, theProfileNo);
					}
				} else {
					if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						msProfileInfoModule.addXls(aNewProfileMap, theSelFile, aStructNodeSel, aGlycoPepNodeSel);
					} else {
						addXlsRowVector(aNewProfileMap, theSelFile);
					}
				}
				return 1;
			} else if(aIsProfileAlreadyExists) {
				return -2;
			} else {
				return 0;
			}
		
	}
	public Vector getAllProfilesVctr() {
		Vector aProfileVctrForTree = new Vector();
		
		try {
			aProfileVctrForTree = msProfileInfoModule.getProfileInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProfileVctrForTree;
	}
	
	// Returns 0 when the count query fails, so callers cannot tell a failure from an empty
	// project.
	public int getAllProfilesVctrSize() {
		try {
			return msProfileInfoModule.getTotalPrjMSProfiles();
			
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
		
	}
	
	public Vector getAllSeqVctr() {
		Vector aSeqVctrForTree = new Vector();
		
		try {
			aSeqVctrForTree = msProfileInfoModule.getSequenceInfo(); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSeqVctrForTree;
	}
	
	public int getAllSeqVctrSize() {
		try {
			return msProfileInfoModule.getTotalSequenceNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
     }
	
	public Vector getAllStructureVctr() {
		Vector aStructureVctrForTree = new Vector();
		
		try {
			aStructureVctrForTree = msProfileInfoModule.getStructureInfo(); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aStructureVctrForTree;
	}
	
	public int getAllStructureVctrSize() {
		try {
			return msProfileInfoModule.getTotalStructureNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
     }
	
	// On failure the empty Vector created above is returned instead of null.
	public Vector getAllGlycoPeptideVctr(int theGlycoPeptideProfileType) {
		Vector aGlycoPeptideVctrForTree = new Vector();

		try {
			aGlycoPeptideVctrForTree = msProfileInfoModule.getGlycoPeptideInfo(theGlycoPeptideProfileType);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aGlycoPeptideVctrForTree;
	}
	
	public int getAllGlycoPeptideVctrSize(int theGlycoPeptideProfileType) {
		
		try {
			
			return msProfileInfoModule.getTotalGlyPepNumber(theGlycoPeptideProfileType);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public void search() {
					
	}
	
	


    
    
	
	
	
	
	
	
	
	/**
     * <strong>Class:</strong> MultipleLoadScanProgressBar.
     * <p>Used for Multiple loading of different file formats.
     */
public class MultipleLoadScanProgressBar implements Runnable
	{
		private String itsFileName;
		private List itsFileNameList;
		private int itsFileFormat;
		private Map itsScanDataMap=null;
		//For Wiff File
		private Map itsSampleVectorMap=null;
		private Map itsCycleExpVectorMap=null;
		private Map functionMap =null;//for waters raw
		private SGProgressBarDlg aSGPrgBarDlg;
		boolean isOpen=true;
		//For Opening Shimadzu LCD File
		private Map<String, Map<String, LcdFileEventInfo>> eventMap=null;
		
		MultipleLoadScanProgressBar(SGProgressBarDlg theSGPrgBarDlg,int theFileFormat,TopFrame theTopFrame,String theTitle,String theMessageLabel) {
			itsFileFormat = theFileFormat;
			aSGPrgBarDlg = theSGPrgBarDlg;
			aSGPrgBarDlg.setTitle(theTitle);
			aSGPrgBarDlg.setMessage(theMessageLabel);

		}
		
			
		public void setOpen(boolean theIsOpen) {
			isOpen=theIsOpen;
		}

		@Override
		public void run()
		{
			boolean aIsBruker=false;
			
			try
			{
				Parser aParser = null;
				
				itsScanDataMap=new LinkedHashMap();
				itsSampleVectorMap=new LinkedHashMap();
				itsCycleExpVectorMap=new LinkedHashMap();
				itsFileNameList=new ArrayList();
				int aMaxProfileNo = getMsProfileInfoModule().getMaxProfileNumber(); 
				
				
				aSGPrgBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);
				// Formats 6, 9, 10 and 13 start one parse thread per file and return without
				// waiting; those threads fill the shared scan data and file name collections and
				// update the progress dialog.
				if(itsFileFormat==6)
				{
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						// Option 1 or 2 from the progress dialog stops the loop before the next
						// file; files already handed to threads keep running.
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						File aDefaultPath=itsMultipleFileArray[i];
						String aSelFileName=aDefaultPath.getName();
						
						// The sample name is the file name up to its first dot, so "a.b.mzXML"
						// gives "a"; two files that differ only after the first dot share one key
						// and the later one replaces the earlier.
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
	
						// The scan numbers already loaded for this sample are recorded, keyed by
						// sample name, before parsing starts.
						if(isOpen)
                           itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,2));
						ParseMZData_MZXMLClass aParseMZData_MZXMLClass=new ParseMZData_MZXMLClass(aSGPrgBarDlg,aDefaultPath,itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
		        	    Thread aThread= new Thread(aParseMZData_MZXMLClass);
		        	    aThread.start();
		        	   
					}
				}
				else if(itsFileFormat==5)
				{		
					
					// This flag is set once for the whole loop, so after one file fails
					// conversion, every later Bruker file also takes the fallback.
					boolean isFidXMLConversionErrorOccured= false;
					aParser = ParserFactory.getParser(5);
					((MZXMLFileParser)aParser).setSGProgressBar(aSGPrgBarDlg);
					for(int i=0; i<itsMultipleFileArray.length; i++)
					{
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						String aTempStr=null;
						itsFileName= itsMultipleFileArray[i].toString();
						
						String aSelFileName=new File(itsFileName).getName();
						
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
						// The format is taken from the last three characters of the path, so
						// "run.fid" gives "fid"; a path shorter than three characters throws and
						// ends the whole load through the outer catch.
						aTempStr = itsFileName.substring(itsFileName.length()-3);
						
						if(aTempStr.equalsIgnoreCase("baf")||aTempStr.equalsIgnoreCase("yep")||aTempStr.equalsIgnoreCase("fid"))//For Bruker System
						{
							aIsBruker=true;
							
							// For a fid file the sample name is the grandparent folder, e.g.
							// "S1/1/fid" gives "S1"; it is kept in a field, so once set it is also
							// used as the already-loaded key for every later file in this load.
							if(aTempStr.equalsIgnoreCase("fid"))
								itsActualFidFileName=new File(itsFileName).getParentFile().getParentFile().getName();
							
							// For baf and yep files the sample name is the enclosing folder,
							// because the data file name itself is the same for every sample.
							if(aTempStr.equalsIgnoreCase("baf")|| aTempStr.equalsIgnoreCase("yep"))
								aSelFileName=new File(itsFileName).getParentFile().getName();
							
							// Converted Bruker output is written to the OUTPUT folder under the
							// working directory as "bruker1.mzXML", "bruker2.mzXML" and so on,
							// numbered from the file's position in the selection, so a later load
							// with the same index overwrites the earlier file.
							String aOutputFileName = System.getProperty("user.dir") + System.getProperty("file.separator")+ MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+"bruker" + (i+1) +".mzXML";
						
							if(isToUseCompassxportForBrukerFiles)
							{
								String aCompassXport="CompassXport";
								
								aCompassXport = (String)PApplication.CONFIGURATION_DATA_MAP.get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");
								// Any configured path that does not contain "CompassXport" is
								// ignored and the bare command name is used, which then has to be
								// found on the system path.
								if(aCompassXport ==null || aCompassXport.isEmpty() )
									aCompassXport = "CompassXport";
								else if(aCompassXport.indexOf("CompassXport")==-1)
									aCompassXport = "CompassXport";
								String aCmd;
								if(aTempStr.equalsIgnoreCase("fid"))
									aCmd = "\"" +aCompassXport +"\"" +" " +" -raw 1 -a  " +"\"" +itsFileName +"\"" + "  -o " + " \"" + aOutputFileName + "\"";
								else
									aCmd = "\"" +aCompassXport +"\"" +" -a  " +"\"" +itsFileName +"\"" + "  -o " + " \"" + aOutputFileName + "\"";
                     
								
								try
								{
								
								 Debug.println ("Cmd == " + aCmd);
								 
								Process aPro = Runtime.getRuntime().exec(aCmd);
								
								BufferedReader aIn = new BufferedReader(  new InputStreamReader(aPro.getInputStream()));
								String aStr = "";
								
								// The process output is read to its end, which waits for the
								// conversion to finish before the mzXML is parsed; "Error id :
								// 64" in that output marks a failed conversion and sends the file
								// to the peak-list fallback.
								while((aStr = aIn.readLine()) != null){
									if(aStr.indexOf("Error id :  64") != -1)
										isFidXMLConversionErrorOccured = true;
								}
								aIn.close();
								
								
								}
								catch(IOException theException)
								{
									// An exec or read failure is remembered in a field and makes
									// every later converted result in this load count as an error.
									itsBrukerFileParsingException=true;
								}
								
								
							}
							itsFileName=aOutputFileName;
						}
						
						if(isOpen)
                        {
							if(itsActualFidFileName.equals(""))
								itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,2));
							else
								itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName,2));
                        }
                        

						if(aIsBruker)
						{
							itsFileNameList.add(itsFileName);
							Map aScanDataMap=null;
							
							
							// The error flag of the top frame is cleared first, so a value set
							// while parsing this file can be told apart from an earlier one.
							if(isToUseCompassxportForBrukerFiles && !isFidXMLConversionErrorOccured)
							{
								itsTopFrame.setErrorFlag(false);
								aScanDataMap=(Map)aParser.parse(new File(itsFileName));
								
								if( ((MZXMLFileParser)aParser).isError() || itsTopFrame.getErrorFlag() || itsBrukerFileParsingException )
								{
									aScanDataMap = null;
								}
							}
							
							// Fall back to the peak list of the fid file when the conversion is not used or failed
							if(!isToUseCompassxportForBrukerFiles || isFidXMLConversionErrorOccured || (aTempStr.equalsIgnoreCase("fid") && ((MZXMLFileParser)aParser).isError()) )
							{
								// The fid fallback looks for "pdata\1" beside the first selected
								// file, not the current one, and the path is cut at the last
								// backslash, so it only resolves with Windows-style separators.
								String aFidFilePath = itsMultipleFileArray[0].getAbsolutePath().substring(0, itsMultipleFileArray[0].getAbsolutePath().lastIndexOf("\\") + 1) + "pdata\\1";
								
								 if(new File(aFidFilePath).exists())
								 {
									 FidPeakListParser aFidPeakListXMLParser = new FidPeakListParser(aFidFilePath, false);
									 
									 List aDataList = aFidPeakListXMLParser.parse();
									 
									 // The error flag is set to true on a successful fallback,
									 // which the outer code can check to learn that only a peak
									 // list was loaded.
									 itsTopFrame.setErrorFlag(true);
									 
									 aScanDataMap = new LinkedHashMap();
									 
									 ScanData aScanData = new ScanData();
									 aScanData.setScanNo(1);
									 
									 // A new ScanData is checked here, so this compares its
									 // default precursor value; the precursor m/z is read from
									 // item 2 of the peak list and -1 is stored when it is not
									 // positive.
									 if(aScanData.getPrecursorMZ() < 160 )
									 {
										 double aPIMZ = Utility.getDoubleFromString(aDataList.get(2).toString());
										 if(aPIMZ > 0)
											 aScanData.setPrecursorMZ(aPIMZ);
										 else
											 aScanData.setPrecursorMZ(-1);
									 }
									 
									 // Item 3 of the peak list holds the default charge state;
									 // charge states are kept as strings, so the sort is textual,
									 // for example "10" before "2".
									 int aDefChargeState = Utility.getIntFromString(aDataList.get(3).toString());
									 
									 if(aDefChargeState > 0)
									 {
										 if(aScanData.getChargeStateList() == null)
										 {
											 List aList = new ArrayList();
											 aList.add(aDefChargeState+"");
											 aScanData.setChargeStateList(aList); 
											 aScanData.setDefaultChargeState(aDefChargeState);
										 }
										 else if(!aScanData.getChargeStateList().contains(aDefChargeState+""))
										 {
											 aScanData.getChargeStateList().add(aDefChargeState+"");
											 Collections.sort(aScanData.getChargeStateList());
										 }
									 }
									 
									 aScanDataMap.put(new Integer(1),aScanData);
								 }
								 else
								 {
									 itsTopFrame.setErrorFlag(false);
									 aScanDataMap = null;
								 }
							}		
							
							// A null value is stored when neither conversion nor fallback gave
							// data, so the sample still has an entry in the map.
							itsScanDataMap.put(aSelFileName,aScanDataMap);
							
						}
						else
						{
							ParseMZData_MZXMLClass aParseMZData_MZXMLClass=new ParseMZData_MZXMLClass(aSGPrgBarDlg,new File(itsFileName),itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
							
							
			        	    Thread aThread= new Thread(aParseMZData_MZXMLClass);
			        	    aThread.start();
			        	    
		        	    }
				}

				}
				else if(itsFileFormat==8)
				{
					itsSampleVectorMap=new LinkedHashMap();
					itsCycleExpVectorMap=new LinkedHashMap();
					// The synchronized wrappers returned here are not kept, so the maps passed to
					// the workers are the plain ones.
					Collections.synchronizedMap(itsSampleVectorMap);
					Collections.synchronizedMap(itsCycleExpVectorMap);
					for(int i=0; i< itsMultipleFileArray.length;i++){
						
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						
					    File aDefaultPath=itsMultipleFileArray[i];
					    String aSelFileName=aDefaultPath.getName();
					

				        if(aSelFileName.indexOf(".")!=-1)
					       aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
				
				        itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,8));
						
					    ParseWiffClass aParseWiffClass=new ParseWiffClass(aSGPrgBarDlg,aDefaultPath,itsFileFormat,i,aMaxProfileNo,aSelFileName,itsSampleVectorMap,itsCycleExpVectorMap);
						aParseWiffClass.execute();
							


					}
					
				}
				else if(itsFileFormat == 9)
	        	{					
					aParser = ParserFactory.getParser(9);
				
					
					Collections.synchronizedMap(itsScanDataMap);
					
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
											
						itsFileName= itsMultipleFileArray[i].toString();
						
						String aSelFileName=new File(itsFileName).getName();
						
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						
						if(isOpen)
                        {      
							if(itsActualFidFileName.equals(""))
								itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,6));
							else
								itsAlreadyLoadedScanNoListMap.put(itsActualFidFileName, getAlreadyLoadedScanNoList(itsActualFidFileName,6));
                        }
						ParseLCSClass aParseLCSFileClass=new ParseLCSClass(aSGPrgBarDlg,new File(itsFileName),itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
			        	 Thread aThread= new Thread(aParseLCSFileClass);
		        	    aThread.start();
					}
		        	
					
	        	}
				
				else if(itsFileFormat == 10)
	        	{					
					Collections.synchronizedMap(itsScanDataMap);
					
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						
						if(aSGPrgBarDlg.getOption() == 2 || aSGPrgBarDlg.getOption() == 1){
							return;
						}
						
						
						File aDefaultPath=itsMultipleFileArray[i];
						itsFileName= aDefaultPath.toString();
						
						String aSelFileName=new File(itsFileName).getName();
						
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.indexOf('.'));
						

			            if(isOpen)
			            	itsAlreadyLoadedScanNoListMap.put(aSelFileName, getAlreadyLoadedScanNoList(aSelFileName,7));
			           
					
					
						
						ParseThermoClass aParseLCSFileClass=new ParseThermoClass(aSGPrgBarDlg,new File(itsFileName),itsFileFormat,i,aMaxProfileNo,aSelFileName,itsScanDataMap,itsFileNameList);
			        	 Thread aThread= new Thread(aParseLCSFileClass);
		        	    aThread.start();
		        	    
				           
					}
					
					
		}
				
				else if(itsFileFormat == 12)
				{
					File aFilePath = null;
					String aSelFileName = "";
					List aAlreadyLoadedScanNoList = null;
					
					for(int i=0; i< itsMultipleFileArray.length; i++ ){
						
						if(aSGPrgBarDlg.getOption() == 2){
							return;
						}
						
						aFilePath = itsMultipleFileArray[i];
						itsFileName = aFilePath.toString();
						
						aSelFileName = new File(itsFileName).getName();
						
						// Unlike the other formats, only the last extension is removed here, so
						// "a.b.txt" gives "a.b".
						if(aSelFileName.indexOf(".")!=-1)
							aSelFileName=aSelFileName.substring(0,aSelFileName.lastIndexOf('.'));
						
						aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName,9);
						
						aParser = ParserFactory.getParser(12);
						// This format is parsed on this thread one file after another, so progress
						// is advanced here and the dialog is finished when the count reaches the
						// number of files.
						Map aScanDataMap = aParser.parse(aFilePath, aAlreadyLoadedScanNoList);
						
						// Files that could not be parsed are collected for the log
						if(aScanDataMap == null)
						{
							itsMSGLogFileList.add(aSelFileName);
						}
						else
						{
							itsAlreadyLoadedScanNoListMap.put(aSelFileName, aAlreadyLoadedScanNoList);
							// The parser returns a map keyed by sample name, and only this
							// sample's entry is kept.
							itsScanDataMap.put(aSelFileName, aScanDataMap.get(aSelFileName));
							itsFileNameList.add(aFilePath.toString());
						}
						
						aSGPrgBarDlg.setProgressBarValue(aSGPrgBarDlg.getProgressBarValue() + 1);
						
						if(aSGPrgBarDlg.getProgressBarValue() == itsMultipleFileArray.length)
						{
							aSGPrgBarDlg.setProgressBarFinite();
							aSGPrgBarDlg.setMessage("Completed");
							aSGPrgBarDlg.setButtonTitle("Close");
							if(aSGPrgBarDlg.getIsCheckBoxSelected()){
								aSGPrgBarDlg.dispose();
							}
							else{
								aSGPrgBarDlg.enableStopOrCloseButton();
							}
						}
					}
				}
				
				else if(itsFileFormat == 13)
				{					
					new ArrayList();
					
					aParser = ParserFactory.getParser(13);
					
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
                }
				
			}
			catch(Exception anException)
			{
				// Any failure during the load drops the scan data map for the whole selection,
				// including files that were already read.
				anException.printStackTrace();
				itsScanDataMap=null;
			}
			// Only Bruker, format 8 and Waters loads close the dialog here; threaded formats are
			// expected to finish it from their workers, and format 12 finishes it inside its loop.
			if(aIsBruker||itsFileFormat==8 || itsFileFormat == 14){
				aSGPrgBarDlg.setProgressBarFinite();
				aSGPrgBarDlg.setMessage("Completed");
				aSGPrgBarDlg.setButtonTitle("Close");
				if(aSGPrgBarDlg.getIsCheckBoxSelected()){
					aSGPrgBarDlg.dispose();
				}
				else{
					aSGPrgBarDlg.enableStopOrCloseButton();
				}
			}
			
			
        }
		

		public Map<String, Map<String, LcdFileEventInfo>> getEventMap()
		{
			return eventMap;
		}

		public Map getScanDataMap()
		{
			return itsScanDataMap;
		}

		public Map getSampleVectorMap()
		{
			return itsSampleVectorMap;
		}

		public Map getCycleExpMap()
		{
			return itsCycleExpVectorMap;
		}

		public Map getFunctionMap()
		{
			return functionMap;
		}

		public List getFileNameList()
		{
			return itsFileNameList;
		}
	}

	private SGProgressBarDlg			 itsSGProgressBarDlg;









	public class SelLoadScanProgressBarClass implements Runnable
	{
		private LoadScanDialog	itsLoadScanDlgObj;

		private Map				itsSelectedScanDataMap		= null;

		private int				itsFileFormat;

		private Map				itsScanDataMap;

		private ArrayList		itsRemoveScanList;

		private String			itsSelFileName;


		SelLoadScanProgressBarClass(int theFileFormat, Map theScanDataMap,
				LoadScanDialog theLoadScanDlg, String theTitle,
				String theMessageLabel, String theSelFileName)
		{
			itsFileFormat = theFileFormat;
			itsScanDataMap = theScanDataMap;
			itsLoadScanDlgObj = theLoadScanDlg;
			itsSelFileName = theSelFileName;
			// This writes the manager-level dialog field, so a new instance replaces the dialog
			// any earlier task was using. The stop button starts disabled because scan selection
			// runs in run().
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					theTitle, theMessageLabel);
			itsSGProgressBarDlg.disableStopOrCloseButton();
		}

		public void run()
		{
			try
			{
				itsSelectedScanDataMap = itsLoadScanDlgObj.getSelectedScanDataMap(itsSGProgressBarDlg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// On failure the result is null, so callers must check for null before using the
				// selected scans.
				itsSelectedScanDataMap = null;
			}

			try
			{
				// Pauses for one second after selection so the final progress state stays visible
				// before the dialog closes or its button is enabled.
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (itsSGProgressBarDlg.getIsCheckBoxSelected())
				itsSGProgressBarDlg.dispose();
			else
				itsSGProgressBarDlg.enableStopOrCloseButton();
		}

		public Map getSelectedScanDataMap()
		{
			return itsSelectedScanDataMap;
		}

		public ArrayList getRemoveScansList()
		{
			return itsRemoveScanList;
		}
	}

	public class MultiFileSelLoadScanPrgBarClass implements Runnable
	{
		private LoadScanDialog	itsLoadScanDlgObj;

		private Map				itsErrorScanMap		= null;

		private int				itsFileFormat;

		private SGProgressBarDlg	aSGPrgBarDlg;


		MultiFileSelLoadScanPrgBarClass(int theFileFormat,
				LoadScanDialog theLoadScanDlg, SGProgressBarDlg theSGPrgBarDlg)
		{
			itsFileFormat = theFileFormat;
			itsLoadScanDlgObj = theLoadScanDlg;
			aSGPrgBarDlg = theSGPrgBarDlg;
		}

		public void run()
		{
			try
			{
				//To get the profiles selected from the xml file.
				itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);				
				aSGPrgBarDlg.disableStopOrCloseButton();

				DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

				// The tree is refreshed only when the selection is a profile node or leads to one,
				// the profile root, or the LC-MS analysis node. For any other selection the loaded
				// profiles stay out of the tree until it is reloaded.
				if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode
						|| aSelectedNode.equals(
								itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) 
								|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
								|| aSelectedNode.equals(
										itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

					List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
					// A null list means the dialog gave no tree additions. The tree is then
					// rebuilt from the most recently stored profile number and its parent and file
					// type.
					if (aToBeAddedInTreeProfileNoListsList != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addMZXMLMZDataProfilesInTree(aToBeAddedInTreeProfileNoListsList);
						aSGPrgBarDlg.enableStopOrCloseButton();
					}
					else
					{
						//to add node in the tree.
						try
						{
							int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
							String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
							String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
							List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(
									aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
						}
						catch (Exception theException)
						{
							theException.printStackTrace();
						}
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The error flag is cleared on every path, including after an exception, so a failed
			// load does not leave the frame flagged.
			itsTopFrame.setErrorFlag(false);

			// If the user ticked the auto-close checkbox, the dialog is closed. Otherwise its
			// button is enabled so the user can close it.
			if (aSGPrgBarDlg.getIsCheckBoxSelected())
				aSGPrgBarDlg.dispose();
			else
				aSGPrgBarDlg.enableStopOrCloseButton();
		}

		public Map getErrorScanMap()
		{
			return itsErrorScanMap;
		}
	}

	//For THERMO.RAW file format.
	public class MultiFileSelLoadThermoRAWScanPrgBarClass implements Runnable
	{
		private LoadThermoRAWScanDialog	itsLoadScanDlgObj;

		private Map				itsErrorScanMap		= null;

		private int				itsFileFormat;

		private SGProgressBarDlg	aSGPrgBarDlg;


		MultiFileSelLoadThermoRAWScanPrgBarClass(int theFileFormat,
				LoadThermoRAWScanDialog theLoadScanDlg, SGProgressBarDlg theSGPrgBarDlg)
		{
			itsFileFormat = theFileFormat;
			itsLoadScanDlgObj = theLoadScanDlg;
			aSGPrgBarDlg = theSGPrgBarDlg;
		}

		public void run()
		{
			// The selected node is read before the try block so that the catch block can use it
			// too.
			DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			try
			{
				//To get the profiles selected from <file.raw>.
				itsErrorScanMap = itsLoadScanDlgObj.getMultiFileSelScanDataMap(aSGPrgBarDlg);				
				aSGPrgBarDlg.disableStopOrCloseButton();

				if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode
						|| aSelectedNode.equals(
								itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) 
								|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
								|| aSelectedNode.equals(
										itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));					
					List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
					if (aToBeAddedInTreeProfileNoListsList != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(
								aToBeAddedInTreeProfileNoListsList);
						aSGPrgBarDlg.enableStopOrCloseButton();
					}
					else
					{
						//to add node in the tree.
						try							
						{
							int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
							String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
							String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
							List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(
									aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);

						}
						catch (Exception theException)
						{
							theException.printStackTrace();
						}
					}

				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
				// When the user stopped the run during MZ/intensity parsing, the .txt files
				// already written to the OUTPUT folder for each selected raw file are deleted, so
				// no partial output is left behind. The exception message has to match this exact
				// text.
				if(itsLoadScanDlgObj.isParsingStopped &&
						e.getMessage().equals("Stopped by user - While Parsing MZ/Intensity values..."))
				{

					for(int i=0; i<itsLoadScanDlgObj.getSelectedScanDataObjList().size(); i++){
						Map aMap = (Map) itsLoadScanDlgObj.getSelectedScanDataObjList().get(i);
						// Each entry is a map whose first key is the raw file path. Entries with
						// no keys are skipped.
						if (aMap.keySet().iterator().hasNext())
						{
							String aFileName = aMap.keySet().iterator().next().toString();
							File aRawFile = new File(aFileName);
							String aOutputLocation = System.getProperty("user.dir") + System.getProperty("file.separator")
									+ MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");
							
							String aRawFileName = aRawFile.getName();
							// Everything from the last dot on is removed to get the output name,
							// so "run.1.raw" gives "run.1.txt". A name with no dot would make
							// substring throw here.
							aFileName = aRawFileName.substring(0, aRawFileName.lastIndexOf("."));
							File aOutputFile = new File(aOutputLocation + aFileName + ".txt");
							if (aOutputFile.exists())
								aOutputFile.delete();
						}
					}
				}

				// Profiles that were loaded before the failure are still added to the tree, using
				// the same selection test as the normal path.
				if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode
						|| aSelectedNode.equals(
								itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) 
								|| itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
								|| aSelectedNode.equals(
										itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					List aToBeAddedInTreeProfileNoListsList = itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();
					if (aToBeAddedInTreeProfileNoListsList != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(
								aToBeAddedInTreeProfileNoListsList);
						aSGPrgBarDlg.enableStopOrCloseButton();
					}
					else{
						try
						{
							int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
							String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
							String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
							List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(
									aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);
						}
						catch (Exception theEx)
						{
							theEx.printStackTrace();
						}
					}
			
				}
			}
			itsTopFrame.setErrorFlag(false);
			if (aSGPrgBarDlg.getIsCheckBoxSelected())
				aSGPrgBarDlg.dispose();
			else
				aSGPrgBarDlg.enableStopOrCloseButton();
		}

		public Map getErrorScanMap()
		{
			return itsErrorScanMap;
		}
	}

	class SGMultipleFilePBarClass implements Runnable
	{
		private SGProgressBarDlg	aSGProgressBarDlg;

		private File			aDefaultPath;

		private Parser			aParser;

		private int				aFileFormat;

		Map aMsProfileMap;
		
		boolean isSuccess = true;


		public SGMultipleFilePBarClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, Parser theParser, int theFileFormat)
		{
			aSGProgressBarDlg = theSGProgressBarDlg;
			aParser = theParser;
			aFileFormat = theFileFormat;
			aMsProfileMap = null;
		}

		public void run()
		{
			execute();
		}


		private void execute()
		{
			try
			{
				// A fresh list for each batch, so names skipped in an earlier batch are not
				// reported again.
				itsAlreadyExistProfileList = new ArrayList();
				aSGProgressBarDlg.setProgressBarMaxValue(itsMultipleFileArray.length);

				int aMaxProfileNo = getMsProfileInfoModule().lastProfileNo();
				
				Vector aThreadVector = new Vector();

				// The profile limit is checked before anything is loaded, and only for format 3
				// files in an open project. The profiles in all selected files are counted
				// together. For example, with 49,990 already loaded and files holding 20, the
				// whole batch is refused and the message says 10 more are allowed.
				if (isOpen && aFileFormat == 3)
				{
					int aTotalProfilesLoaded = new XlsFileReader().getNoOfProfiles(itsMultipleFileArray);
					//check whether loading these profiles would exceed the allowed total
					if (checkProfileLoaded(aTotalProfilesLoaded))
					{
						int aCount = getTotalProfilesLoaded();
						// The progress dialog is closed before the modal error box is shown, so
						// the two dialogs do not both stay on screen.
						aSGProgressBarDlg.dispose();
						JOptionPane.showMessageDialog(
								itsTopFrame,
								"In a project, you can load up to "
										+ MAX_PROFILE_ALLOWED + " profiles.\n"
										+ aCount
										+ " profiles are already loaded. You can load "
										+ (MAX_PROFILE_ALLOWED - aCount)
										+ " more.\nThe file contains "
										+ aTotalProfilesLoaded
										+ " profiles.", PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);

						return;
					}
				}
				// Reset to 2 before each batch because the parser threads read and change this
				// shared field.
				itsAddedInDB = 2;

				// Files whose base name is already in the project are only counted on the progress
				// bar and recorded. All other files are queued as ParserClass threads, so nothing
				// is parsed until the queue loop below runs.
				for (int i = 0; i < itsMultipleFileArray.length; i++)
				{
					//check if the process is terminated
					if (aSGProgressBarDlg.getOption() == 2
							|| aSGProgressBarDlg.getOption() == 1)
					{
						return;
					}
					aDefaultPath = itsMultipleFileArray[i];

					String aSelFileName = aDefaultPath.getName();

					// Only the text before the first dot is kept as the profile name, so
					// "a.b.mzXML" becomes "a". Files that differ only after their first dot
					// therefore count as the same profile in the existence check.
					if ((aSelFileName.indexOf(".")) != -1)
					{
						aSelFileName = aSelFileName.substring(0,
								aSelFileName.indexOf('.'));
					}

					if (isOpen && getMsProfileInfoModule().checkIfFileExists(aSelFileName))
					{
						itsAlreadyExistProfileList.add(aSelFileName);
						aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
						// When every file in the batch already exists, no parser thread will ever
						// finish the dialog, so this branch closes it or re-enables its button
						// once the count reaches the array length.
						if (aSGProgressBarDlg.getProgressBarValue() == itsMultipleFileArray.length)
						{
							aSGProgressBarDlg.setProgressBarFinite();
							aSGProgressBarDlg.setMessage("Completed");
							aSGProgressBarDlg.setButtonTitle("Close");
							if (aSGProgressBarDlg.getIsCheckBoxSelected())
								aSGProgressBarDlg.dispose();
							else
								aSGProgressBarDlg.enableStopOrCloseButton();
						}
					}
					else
					{
						ParserClass aParserClass = new ParserClass(
								aSGProgressBarDlg, aDefaultPath, aFileFormat, i,
								aMaxProfileNo, aSelFileName);

						Thread aThread = new Thread(aParserClass);
						aThreadVector.add(aThread);					
					}
				}

				// Starts queued parser threads in order, keeping at most 10 running at once. When
				// 10 are active the loop spins without sleeping until a finished worker lowers
				// itsThreadCount, which is why that field is volatile. The method returns once
				// every thread has been started, not when the parsing is done.
				while (aThreadVector.size() > 0)
				{
					if (itsThreadCount < 10)
					{
						Thread aThread = (Thread) aThreadVector.get(0);
						itsThreadCount++;
						aThread.start();
						aThreadVector.remove(aThread);
					}
					else{
						continue;
					}
				}				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public Map getProfileMap()
		{
			return aMsProfileMap;
		}
		
		public boolean isSuccess(){
			return isSuccess;
		}
	}








  /**
  * Class name: ParserClass
  * What it does: This class performs the task of parsing MS profile data.
  */
  class ParserClass implements Runnable
  {
    private File aDefaultPath;
    private Parser aParser;
    private int aFileFormat;
    private int aFileIndex = -1;
    private int aMaxProfileNo = -1;
    private String aSelFileName;
    private SGProgressBarDlg aSGProgressBarDlg;

    /**
    * Method name: ParserClass
    * What it does: it is constructor of this class.
    * @param theSGProgressBarDlg is progress bar object.
    * @param theDefaultPath is the path of default folder.
    * @param theFileFormat is file format.
    * @param theFileIndex is index of the file being loaded.
    * @param theMaxProfileNo is maximum profile no in database.
    * @param theSelFileName is name of file.
    */
    public ParserClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      // Every new parser task resets this shared static flag before the format 4 parser can clear
      // it.
      ProfileManager.isFileMbyZDataIsSorted = true;
    }

    /**
    * Method name: run
    * What it does: this method parses the MS file & add it to database.
    */
    public void run()
    {
      execute();
    }

    /**
    * Method name: execute
    * What it does: this method parses the MS file & add it to database.
    */
    private void execute()
    {
      try
      {
        boolean isSuccess = true;
        // Formats 3, 4 and 7 get a parser here; any other format leaves the parser null and the
        // parse call below throws, which is caught and logged.
        if (this.aFileFormat == 3) {
          this.aParser = ParserFactory.getParser(3);
        }
        else if (this.aFileFormat == 4)
        {
          this.aParser = ParserFactory.getParser(4);
        }
        else if (this.aFileFormat == 7) {
          this.aParser = ParserFactory.getParser(7);
        }

        // options 1 and 2 mean the user stopped the loading
        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        Map aMsProfileMap = (Map)this.aParser.parse(this.aDefaultPath);

        List aAllXlsDataList = new ArrayList();
        // Taken whenever a format 3 file yields at least one parent entry, so the following branch
        // that tests for exactly one entry can never be reached.
        if ((!ProfileManager.this.isOpen) && (aMsProfileMap != null) && (this.aFileFormat == 3) && (aMsProfileMap.keySet().size() >= 1)) {
          ProfileManager.this.itsIsXlsFileSelForGlycoPeptide = true;
          ArrayList aProfileNameList = new ArrayList();
          Iterator aIt = aMsProfileMap.keySet().iterator();
          while (aIt.hasNext())
          {
            Integer aParentNo = (Integer)aIt.next();
            List aXlsDataList = (ArrayList)aMsProfileMap.get(aParentNo);
            for (int i = 0; i < aXlsDataList.size(); ++i)
            {
              XlsData aXlsData = (XlsData)aXlsDataList.get(i);
              aProfileNameList.add(aXlsData.getProfileName());
            }

            aAllXlsDataList.addAll(aXlsDataList);
          }

          XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(ProfileManager.this.itsTopFrame, aProfileNameList.toArray());
          aXlsProfileChooser.show();
          int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();

          // A return value of -1 means no profile was chosen; the chooser is disposed and nothing
          // is added to the database or the error maps, though the thread count is still not
          // decremented on this path.
          if (aSelectedProfileNo == -1) {
            aXlsProfileChooser.dispose();
            return;
          }
          // The chosen index points into the flattened list of all XlsData across every parent, in
          // map iteration order, which matches the order of the names shown in the chooser.
          XlsData aXlsData = (XlsData)aAllXlsDataList.get(aSelectedProfileNo);

          // keep only the profile chosen by the user
          aMsProfileMap.clear();
          List aList = new ArrayList(1);
          aList.add(aXlsData);

          // The map is rebuilt with one entry keyed by the chosen profile's parent number, so the
          // database step sees only that profile.
          aMsProfileMap.put(new Integer(aXlsData.getParentNo()), aList);
          this.aSGProgressBarDlg.setVisible(true);
        } else if ((!ProfileManager.this.isOpen) && (aMsProfileMap != null) && (this.aFileFormat == 3) && (aMsProfileMap.keySet().size() == 1))
        {
          ProfileManager.this.itsIsXlsFileSelForGlycoPeptide = true;

          ProfileManager.this.itsXLSProfileMap = aMsProfileMap;
        }

        if ((aMsProfileMap == null) && (this.aFileFormat == 3)) {
          isSuccess = false;
          ProfileManager.this.itsMSGLogFileList.add(this.aSelFileName);
        }

        // Error sheets are recorded only for format 3 when the manager is open or nothing was
        // parsed, and then only when not every parsed entry is an error sheet.
        if (((this.aFileFormat == 3) && (((XlsFileReader)this.aParser).getErrorSheetList() != null) && (!((XlsFileReader)this.aParser).getErrorSheetList().isEmpty())) && ((ProfileManager.this.isOpen) || (aMsProfileMap == null) || (aMsProfileMap.size() <= 0)))
        {
          if ((aMsProfileMap != null) && (((XlsFileReader)this.aParser).getErrorSheetList().size() != aMsProfileMap.size()))
          {
            ProfileManager.this.itsFileErrorSheetMap.put(this.aSelFileName, ((XlsFileReader)this.aParser).getErrorSheetList());
          }

        }

        if ((this.aFileFormat == 3) && (((XlsFileReader)this.aParser).getSheetNameNotAllowedList() != null) && (!((XlsFileReader)this.aParser).getSheetNameNotAllowedList().isEmpty()) && ((ProfileManager.this.isOpen) || (aMsProfileMap == null) || (aMsProfileMap.size() <= 0)))
        {
          ProfileManager.this.itsErrorSheetNameMap.put(this.aSelFileName, ((XlsFileReader)this.aParser).getSheetNameNotAllowedList());
        }

        if ((aMsProfileMap == null) && ((this.aFileFormat == 4) || (this.aFileFormat == 7)))
        {
          isSuccess = false;
          ProfileManager.this.itsMSGLogFileList.add(this.aDefaultPath.toString());
        }

        // The sorted flag is static and reset to true in the constructor, so with several parser
        // threads running together one file's result can be overwritten by another's.
        if ((!ProfileManager.isFileMbyZDataIsSorted) && 
          (this.aFileFormat == 4))
        {
          isSuccess = false;

          ProfileManager.this.itsMSGLogFileList.add(this.aDefaultPath.toString());
        }

        int aValue = -1;
        // Profile numbers are the highest number already in the database plus the file index, so
        // each file in a multi-load gets its own number as long as the indices differ.
        int aProfileNo = this.aMaxProfileNo + this.aFileIndex;
        // The cancel check is repeated after parsing, since parsing can take long and the user may
        // stop in the meantime; returning here skips the thread count decrement below.
        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        if (isSuccess)
        {
          if (this.aFileFormat == 3) {
            aValue = ProfileManager.this.addToDatabase(aMsProfileMap, this.aFileFormat, !ProfileManager.this.isOpen, this.aSelFileName, aProfileNo);
          }
          else {
            aValue = ProfileManager.this.addToDatabase(aMsProfileMap, this.aFileFormat, false, "", aProfileNo);
          }
          // The counter starts at 2, so the message names the next file to load rather than the
          // one just added.
          if (this.aFileIndex < ProfileManager.this.itsMultipleFileArray.length)
            this.aSGProgressBarDlg.setMessage("Loading " + ProfileManager.this.itsAddedInDB++ + " out of " + ProfileManager.this.itsMultipleFileArray.length + " files...");
        }
        // The progress value counts every finished file, successful or not, and is compared
        // against the file array length to detect completion.
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      // Completion is checked even after an exception, so the dialog still finishes when the last
      // file fails inside the try block; a file that throws before its increment keeps the total
      // from ever being reached.
      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
      // Decremented without synchronisation; the volatile field makes the value visible but does
      // not make the decrement atomic.
      ProfileManager.this.itsThreadCount -= 1;
    }
  }

  /**
  * Class name: ParseMZData_MZXMLClass
  * What it does: This class parses an mzData or mzXML file into scan data.
  */
  class ParseMZData_MZXMLClass
    implements Runnable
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

    public ParseMZData_MZXMLClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theScanDataMap, List theFileNameList)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      this.itsScanDataMap = theScanDataMap;
      this.itsFileNameList = theFileNameList;
    }

    public void run()
    {
      execute();
    }

    private void execute()
    {
      try
      {
        // Format 6 uses the mzData parser; every other format falls through to the mzXML parser.
        if (this.aFileFormat == 6) {
          this.aParser = ParserFactory.getParser(6);

          ((MZDataFileParser)this.aParser).setSGProgressBarDlg(this.aSGProgressBarDlg);
          ((MZDataFileParser)this.aParser).setIsMultiLoading(true);
        }
        else
        {
          this.aParser = ParserFactory.getParser(5);

          ((MZXMLFileParser)this.aParser).setSGProgressBar(this.aSGProgressBarDlg);
          ((MZXMLFileParser)this.aParser).setIsMultiLoading(true);
        }
        Map aScanDataMap = (Map)this.aParser.parse(this.aDefaultPath);
        // On cancel the parsed data is discarded and neither the shared map nor the file list is
        // updated.
        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1))
        {
          System.out.println("Cancelled by user after " + this.aSGProgressBarDlg.getProgressBarValue() + " Profiles loading.");
          return;
        }
        // The scan map and file list are shared across threads and are written here without
        // locking.
        this.itsScanDataMap.put(this.aSelFileName, aScanDataMap);
        this.itsFileNameList.add(this.aDefaultPath.toString());
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
    }
  }

  /**
   * Parses a format 9 file into scan data and the precursor and product ion format lists.
   */
  class ParseLCSClass
    implements Runnable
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

    public ParseLCSClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theScanDataMap, List theFileNameList)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      this.itsScanDataMap = theScanDataMap;
      this.itsFileNameList = theFileNameList;
    }

    public void run()
    {
      execute();
    }

    private void execute()
    {
      try {
        this.aParser = ParserFactory.getParser(9);

        // parsed list holds precursor ion info, product ion info and the scan data map
        List aScanDataList = (List)this.aParser.parse(this.aDefaultPath);

        // Index 2 holds the scan data map, index 0 the precursor ion info and index 1 the product
        // ion info.
        Map aScanDataMap = (Map)aScanDataList.get(2);

        // These lists are stored on the manager before the cancel check, so they are updated even
        // when the load is then cancelled, and the last file parsed wins.
        ProfileManager.this.itsFormatPrecursorIonInfo = (List<String>)aScanDataList.get(0);
        ProfileManager.this.itsFormatProductIonInfo = (List<String>)aScanDataList.get(1);

        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        this.itsScanDataMap.put(this.aSelFileName, aScanDataMap);
        this.itsFileNameList.add(this.aDefaultPath.toString());
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
    }
  }

  /**
  * Class name: ParseThermoClass
  * What it does: This class runs the external MS file reader to export scan headers
  * to a text file and parses that file into scan data.
  */
  class ParseThermoClass
    implements Runnable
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

    public ParseThermoClass(SGProgressBarDlg theSGProgressBarDlg, File theDefaultPath, int theFileFormat, int theFileIndex, int theMaxProfileNo, String theSelFileName, Map theScanDataMap, List theFileNameList)
    {
      this.aDefaultPath = theDefaultPath;
      this.aFileFormat = theFileFormat;
      this.aFileIndex = theFileIndex;
      this.aMaxProfileNo = theMaxProfileNo;
      this.aSelFileName = theSelFileName;
      this.aSGProgressBarDlg = theSGProgressBarDlg;
      this.itsScanDataMap = theScanDataMap;
      this.itsFileNameList = theFileNameList;
    }

    public void run()
    {
      execute();
    }

    private void execute()
    {
      try
      {
        String aFileSep = System.getProperty("file.separator");
        String aUserDir = System.getProperty("user.dir");
        String aOutputFileName = ProfileManager.this.itsTopFrame.getOutputFolder() + this.aSelFileName + MenuBundle.getValue("TXT_EXTENTION");

        String aThermoExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep + ProfileManager.this.itsTopFrame.getThermoMSFileReaderExeName();

        // Paths are quoted so that spaces in the input or output path do not split the command.
        String aCommand = aThermoExeName + " -getScansHeaders " + "\"" + this.aDefaultPath.getAbsolutePath() + "\" -o " + "\"" + aOutputFileName + "\"";

        Process aProcess = Runtime.getRuntime().exec(aCommand);

        BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));

        // drain the reader's output until it finishes
        String aStr = "";
        while ((aStr = aBufferedReader.readLine()) != null);

        this.aParser = ParserFactory.getParser(10);

        // The output name above uses the bundle's text extension while this one hard-codes ".txt",
        // so both must stay equal for the exported file to be found.
        String aScansListTxtFile = ProfileManager.this.itsTopFrame.getOutputFolder() + this.aSelFileName + ".txt";

        Map aScanDataMap = (Map)this.aParser.parse(new File(aScansListTxtFile));

        // The raw scan header map is turned into a profile map before it is stored.
        aScanDataMap = ProfileManager.this.createMSProfileMap(aScanDataMap);

        if ((this.aSGProgressBarDlg.getOption() == 2) || (this.aSGProgressBarDlg.getOption() == 1)) return;
        this.itsScanDataMap.put(this.aSelFileName, aScanDataMap);
        this.itsFileNameList.add(this.aDefaultPath.toString());
        this.aSGProgressBarDlg.setProgressBarValue(this.aSGProgressBarDlg.getProgressBarValue() + 1);
        // The temporary text file is deleted only on success; on cancel or exception it stays in
        // the output folder.
        File aFileToBeDeleted = new File(aScansListTxtFile);
        if (aFileToBeDeleted.exists())
          aFileToBeDeleted.delete();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      if (this.aSGProgressBarDlg.getProgressBarValue() == ProfileManager.this.itsMultipleFileArray.length)
      {
        this.aSGProgressBarDlg.setProgressBarFinite();
        this.aSGProgressBarDlg.setMessage("Completed");
        this.aSGProgressBarDlg.setButtonTitle("Close");
        if (this.aSGProgressBarDlg.getIsCheckBoxSelected())
          this.aSGProgressBarDlg.dispose();
        else
          this.aSGProgressBarDlg.enableStopOrCloseButton();
      }
    }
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
						.getParser(15);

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
				// all other Waters raw files.
				if (isWaterQqQRawFile) {
				  command = "\"" + exeName + "\""
				 + " -getScansHeaders " + "\""
						+ defaultPathFile.getParent() + "\\\\"+ "\""+" \"" + defaultPathFile.getName()+ "\""
						+ " -o " + "\"" + outputFileName + "\""+" QqQ";
				} else {
					command = "\"" + exeName + "\""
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
						.getParser(14);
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
	/**
	 * Converts one WIFF file and stores its sample and cycle-experiment header maps under the file
	 * name.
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

		public ParseWiffClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, int theFileFormat, int theFileIndex,
				int theMaxProfileNo, String theSelFileName,
				Map theSampleVectorDataMap, Map theCycleExpVectorDataMap) 
		{
			aDefaultPath = theDefaultPath;
			aFileFormat = theFileFormat;
			aFileIndex = theFileIndex;
			aMaxProfileNo = theMaxProfileNo;
			aSelFileName = theSelFileName;
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSampleVectorDataMap = theSampleVectorDataMap;
			aCycleExpVectorDataMap = theCycleExpVectorDataMap;
		}

		public void execute()  {
			try {
				String aFileSep;
				String aUserDir;
				Process aProcess;
				String aOutputFileName;
				String aWiffExeName;
				String aCommand;
				aFileSep = System.getProperty("file.separator");
				aUserDir = System.getProperty("user.dir");
				aOutputFileName = itsTopFrame.getOutputFolder() 
						+ aSelFileName + MenuBundle.getValue("TXT_EXTENTION");
				aWiffExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+aFileSep
								+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+aFileSep + MenuBundle.getValue("WIFF_EXE_NAME");
				aCommand = aWiffExeName + " -getScansHeaders " + "\""
						+ aDefaultPath.getAbsolutePath() + "\"" + " -o " + "\""
						+ aOutputFileName + "\"";
				aProcess = Runtime.getRuntime().exec(aCommand);
				BufferedReader aBufferedReader = new BufferedReader(
						new InputStreamReader(aProcess.getInputStream()));
				String line = "";
				// drain the converter's output until it finishes
				while ((line = aBufferedReader.readLine()) != null) {

				}
				aParser = ParserFactory
						.getParser(11);
				
				String aScansListTxtFile = itsTopFrame.getOutputFolder()
						+ aSelFileName + ".txt";
				
				// The raw header map is split into two maps. Key 1 holds the sample data and key 2
				// holds the cycle or experiment data, and each is stored under the file name.
				Map aHeaderInfoMap = createWiffHeaderInfoDataMaps((Map) aParser.parse(new File(
						aScansListTxtFile)));
				aSampleVectorDataMap.put(aSelFileName, aHeaderInfoMap
						.get(1));
				
				aCycleExpVectorDataMap.put(aSelFileName, aHeaderInfoMap
						.get(2));
				if (aSGProgressBarDlg.getOption() 
						== 2
						|| aSGProgressBarDlg.getOption() 
						== 1) {
					return;
				}
				aSGProgressBarDlg
						.setProgressBarValue(aSGProgressBarDlg
								.getProgressBarValue() + 1);
				File aFileToBeDeleted = new File(aScansListTxtFile);
				if (aFileToBeDeleted.exists()) {
					aFileToBeDeleted.delete();
				}

			} catch (Exception anExcep) {
				anExcep.printStackTrace();
			}
			// The batch completes when every selected file has advanced the counter once. An early
			// return on option 1 or 2 leaves it short.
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
	 * Inner class to open the file in SGProgress bar.
	 */
	class SGProgressBarClass implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private File aDefaultPath;
		private Parser aParser;
		private int aFileFormat;
		Map aMsProfileMap;
		boolean isSuccess = true;
		private boolean isXlsFileSelForStructure = false;

		/**
		 * Constructor
		 * @param theSGProgressBarDlg SGProgressBarDlg.
		 * @param theDefaultPath File
		 * @param theParser Parser.
		 * @param theFileFormat -i.e. File Format int
		 */
		public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,
				File theDefaultPath, Parser theParser, int theFileFormat) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			aDefaultPath = theDefaultPath;
			aParser = theParser;
			aFileFormat = theFileFormat;
			aMsProfileMap = null;
		}

		/**
		 * A implementation of run() method of runnable interface.
		 */
		public void run() {
			execute();
		}

		/**
		 * Implementation of the calling the API of parser, and show result.
		 */
		private void execute() {

			// The file is always parsed first. For a glycopeptide .xls selection, the result is
			// then replaced by getXLSProfileMap().
			Map aMsProfileMap = (Map) aParser.parse(aDefaultPath);
			if (((itsIsXlsFileSelForGlycoPeptide))) {
				aMsProfileMap = getXLSProfileMap();
			}
			boolean isStructNodeSel = false;
			// Any runtime failure while reading the tree selection path, including having no
			// selection, counts as "structure node not selected".
			try {
				isStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel()
						.getProjectTree().getSelectionPath().toString()
						.indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
			} catch (RuntimeException anExcep) {
				anExcep.printStackTrace();
				isStructNodeSel = false;
			}
			// The profile chooser appears only for .xls input (format 3) with a structure node
			// selected and a profile count other than one.
			if ((aMsProfileMap != null) 
					&& (aFileFormat == 3) 
					&& isStructNodeSel
					&& (aMsProfileMap.keySet().size() != 1)) {
				aSGProgressBarDlg.hide();
				TreeSet aComboData=new TreeSet(aMsProfileMap.keySet());
				XlsProfileChooser aXlsProfileChooser = new XlsProfileChooser(
						itsTopFrame, aComboData.toArray());
				aXlsProfileChooser.show();
				int aSelectedProfileNo = aXlsProfileChooser.getChoseProfile();
				// A choice of -1 means the user cancelled. The result is marked unsuccessful and
				// both dialogs are closed.
				if (aSelectedProfileNo == -1) {
					isSuccess = false;
					aXlsProfileChooser.dispose();
					aSGProgressBarDlg.dispose();
					return;
				}
				// Profiles are keyed by their number as a string. The chosen profile is stored
				// again under "1" as the only entry.
				Vector aListObj = (Vector) aMsProfileMap
						.get(aSelectedProfileNo + "");
				aMsProfileMap.clear();
				aMsProfileMap.put("1", aListObj);
				isXlsFileSelForStructure = true;
			}

			// A null map is reported with a message that depends on the format: 3 is .xls, 4 is
			// .txt and 7 is .t2d. A null map with any other format falls through to the code
			// below.
			if ((aMsProfileMap == null)
					&& (aFileFormat == 3)) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(
						itsTopFrame,
						MSGBundle.getValue("MS_PROFILE_NOT_IN_XLS_FORMAT"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			
			if ((aMsProfileMap == null)
					&& (aFileFormat == 4)) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(
						itsTopFrame,
						MSGBundle.getValue("MS_PROFILE_NOT_IN_TXT_FORMAT"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			
			if ((aMsProfileMap == null)
					&& (aFileFormat == 7)) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(
						itsTopFrame,
						MSGBundle.getValue("MS_PROFILE_NOT_IN_T2D_FORMAT"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}		 

			int aValue = -1;
			if (aFileFormat == 3) {
				String aSelFileName = aDefaultPath.getName();
				if (aSelFileName.indexOf(".") != -1) {
					aSelFileName = aSelFileName.substring(0, aSelFileName
							.indexOf('.'));
				}
			}

			// The cast to XlsFileReader holds because format 3 is only parsed by that reader.
			// Errors are kept per file path and replace any earlier entry for that path.
			if ((aFileFormat == 3)
					&& !(((XlsFileReader) aParser).getErrorSheetList().isEmpty())) {
				itsFileErrorSheetMap.put(aDefaultPath.toString(),
						(((XlsFileReader) aParser).getErrorSheetList()));
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			if ((aFileFormat == 3)
					&& !(((XlsFileReader) aParser).getSheetNameNotAllowedList()
							.isEmpty())) {
				itsErrorSheetNameMap.put(aDefaultPath.toString(),
						(((XlsFileReader) aParser)
								.getSheetNameNotAllowedList()));
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			aSGProgressBarDlg.dispose();
			if (aValue == -2) {
				isSuccess = false;
				aSGProgressBarDlg.dispose();
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("PROFILE_NAME_EIXST"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			// The glycopeptide flag is cleared so the next import parses normally. The early
			// returns above leave it set.
			itsIsXlsFileSelForGlycoPeptide=false;
			if(isXlsFileSelForStructure)
			{
				StructureTreeNode aStructureTreeNode=null;
				// The selected tree node is used when it is a structure node. Otherwise the active
				// frame's structure node is used.
				if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
					aStructureTreeNode = (StructureTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				else
					aStructureTreeNode =   TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				itsTopFrame.getProjectGUIPanel().addToSequenceWin(aStructureTreeNode);
				// After a structure import, the view switches to tab index 4.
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

		/**
		 * Returns the MS profile map held by this worker.
		 * @return Map object of the MS profile.
		 */
		public Map getProfileMap() {
			// This returns the field, which the constructor sets to null. The map built in
			// execute() is a local variable of the same name.
			return aMsProfileMap;
		}

		/**
		 * Returns the success status of parsing.
		 * @return boolean i.e. parse success or not.
		 */
		public boolean isSuccess() {
			return isSuccess;
		}
	}



	
	


	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	

	class SGDelProgressBarClass implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		ProfileTreeNode aSelectedNode;
		public SGDelProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,int theSelNodeNo, ProfileTreeNode theSelectedNode){
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNodeNumber = theSelNodeNo;
			aSelectedNode = theSelectedNode;
		}
		public void run() {
			execute();
		}

		private void execute(){
			try{
				// The total is read before anything is deleted; when it is zero, only the children
				// and the tree node are removed and the selected profile's own rows stay.
				int aTotalProfiles = getMsProfileInfoModule().getTotalPrjMSProfiles();
				boolean aIsAgilentFile = false;
				// The folder name is fetched before any delete, as the lookup is keyed by the
				// profile number being removed.
				String aParentFolderName = getMsProfileInfoModule().fetchParentFolderNameForDeleting(aSelectedNodeNumber);
				if(aSelectedNode.getFileType().trim().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))){
					aIsAgilentFile = true;
				}
				if(aSelectedNode.getChildCount() > 0){
					boolean isToLoadHtpFetchMenu = false;
					// Only the last child passes true to deleteSearchResults, so the selected
					// node's own deletion below passes true again.
					for(int i=0;i< aSelectedNode.getChildCount();++i){
						if(i==aSelectedNode.getChildCount()-1)
							isToLoadHtpFetchMenu = true;
						else
							isToLoadHtpFetchMenu = false;

						ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(i);
						Utility.deleteProfileDetails(aChildNode.getProfileNumber(),aParentFolderName);
						getMsProfileInfoModule().delete(aChildNode.getProfileNumber(), aChildNode.getProfileName());
						deleteSearchResults(aChildNode.getProfileNumber(),isToLoadHtpFetchMenu);
					}
				}
				// to remove the selected profile node from the project tree
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				if(aTotalProfiles > 0){
					itsTopFrame.getProjectGUIPanel().closeSelectedFrame(aSelectedNode.getProfileName());
					Utility.deleteProfileDetails(aSelectedNodeNumber,aParentFolderName);
					getMsProfileInfoModule().delete(aSelectedNodeNumber, aSelectedNode.getProfileName());
					deleteSearchResults(aSelectedNodeNumber,true);
					// Agilent file info is dropped only once no profile of the same parent name
					// and file type remains, so sibling profiles keep it.
					if(aIsAgilentFile){
						int aCEFParentNameProfilesCount = getMsProfileInfoModule().getParentNameProfilesCount(aSelectedNode.getParentName(),aSelectedNode.getFileType());
						if(aCEFParentNameProfilesCount == 0){
							getAgilentFileInfoModule().deleteAgilentFileInfo(aSelectedNode.getParentName());
						}
					}
				}
			}catch(SQLException e){
				e.printStackTrace();
			}
			// This runs after a SQL failure too, so the dialog always reaches "Completed" whenever
			// execute returns.
			Utility.updateProfileScanDetailsMap(false);
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");			
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();			
			}else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}
	}
	
	class SGDelProgressBarClassForLCMS implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		LCMSDataAnalysisTreeNode aSelectedNode;
		public SGDelProgressBarClassForLCMS(SGProgressBarDlg theSGProgressBarDlg,int theSelNodeNo, LCMSDataAnalysisTreeNode theSelectedNode){
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNodeNumber = theSelNodeNo;
			aSelectedNode = theSelectedNode;
		}
		public void run() {
			execute_WhileTreeCollapsed();
		}
					
		/**
		 * MS/MS profiles are removed first, each with its peaklist search results, then the MS
		 * profiles of the same name.
		 */
		private void execute_WhileTreeCollapsed(){
		   try{	   
			   String aParentFolderName = getMsProfileInfoModule().fetchParentFolderNameForDeleting(aSelectedNodeNumber);
				boolean isAlignedPeaklist = Utility.isAlignedPeaklistFolder(aParentFolderName);
				String aProfileName = getMsProfileInfoModule().getProfileName(aSelectedNodeNumber);
				int counterL = 0;
				List aList = getMsProfileInfoModule().getLCMSProfileNoList(aProfileName,1);
				Iterator aIterator = aList.iterator();
				while (aIterator.hasNext()) {
					++counterL;
					Integer aMSMSProfileNo = (Integer)aIterator.next();
					Utility.deleteLCMSProfileDetails(aMSMSProfileNo,aParentFolderName);
					getMsProfileInfoModule().delete(aMSMSProfileNo.intValue());
					// The counter matches the list size only on the final profile, so only that
					// one passes true to deleteSearchResults.
					if(counterL  == aList.size()){
						deleteSearchResults(aMSMSProfileNo,true);
					}else{
						deleteSearchResults(aMSMSProfileNo,false);
					}
					//delete associated peaklist search results
					ManagerFactory.getLcmsDataAnalysisManager().deletePeakListSearchResults(aSelectedNodeNumber, aMSMSProfileNo.intValue());
				}
				//delete from list of MS profiles
				Utility.getGC();
				counterL = 0;
				// aList is reassigned to the MS profile list, so the size check below counts
				// against that list, not the MS/MS one.
				aList = getMsProfileInfoModule().getLCMSProfileNoList(aProfileName,0);
				Iterator aIterator1 = aList.iterator();
				while (aIterator1.hasNext()) {
					++counterL;
					Integer aProfileNo = (Integer)aIterator1.next();
					Utility.deleteLCMSProfileDetails(aProfileNo,aParentFolderName);
					getMsProfileInfoModule().delete(aProfileNo.intValue());
					if(counterL  == aList.size()){
						deleteSearchResults(aProfileNo,true);
					}else{
						deleteSearchResults(aProfileNo,false);
					}
				}
				Utility.getGC();
				// Only the cached scan detail map matching the folder kind is cleared before the
				// maps are rebuilt.
				if(isAlignedPeaklist){
					if(!Utility.getAlignedPeaklistProfileScanDetailMap().isEmpty())
						Utility.getAlignedPeaklistProfileScanDetailMap().clear();
				}else{
					if(!Utility.getLCMSProfileScanDetailMap().isEmpty())
						Utility.getLCMSProfileScanDetailMap().clear();
				}
				Utility.updateProfileScanDetailsMap(true);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				//delete peaklist containing this profile
				String aPeakListName = ManagerFactory.getLcmsDataAnalysisManager().getPeakListNameFromProfileID(aSelectedNodeNumber);
				int aPeakListID = ManagerFactory.getLcmsDataAnalysisManager().getPeakListId(aPeakListName);
				// -1 means no peaklist exists under that name, so none is deleted.
				if(aPeakListID !=-1){
					ManagerFactory.getLcmsDataAnalysisManager().delete(aPeakListID);
				}
		   }catch(Exception theEx){
			   // The scan map is rebuilt even on failure, since profiles may already be deleted at
			   // that point.
			   Utility.updateProfileScanDetailsMap(true);
			   theEx.printStackTrace();
		   }
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");			
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();			
			}else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}		
		}
	}
	/**
	 * Children and grandchildren are checked, two levels deep, for links to MSn data or to other
	 * nodes; linked profiles are gathered by name in insertion order.
	 */
	private String checkBeforeDeletingRelatedProfile(ProfileTreeNode theSelectedNode){
		ProfileTreeNode aSelectedNode = theSelectedNode;
		String aMessage = "";
		Map<String,String> aRelatedProfileForFileMap = new LinkedHashMap<String,String>();
		String aProfileNameStr = "";
		if(aSelectedNode.getChildCount() > 0){
			for(int i=0; i < aSelectedNode.getChildCount(); ++i){
				String aRelatedProfileString = "";
				ProfileTreeNode aChildNode = (ProfileTreeNode) aSelectedNode.getChildAt(i);
				boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aChildNode.getProfileNumber());
				if(isRelatedToOtherMSn){
					aRelatedProfileString = "\"MSn\"";
				}
				String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());
				if(!aRelatedNodeNameStr.equals("")){
					if(aRelatedProfileString.equals(""))
						aRelatedProfileString = "\""+aRelatedNodeNameStr.toString()+"\"";
					else
						aRelatedProfileString = aRelatedProfileString+", "+"\""+aRelatedNodeNameStr.toString()+"\"";
				}
				if(!aRelatedProfileString.equals("")){
					aRelatedProfileForFileMap.put(aChildNode.getProfileName(), aRelatedProfileString);
				}
				if(aChildNode.getChildCount() > 0){
					for(int j=0;j < aChildNode.getChildCount();++j){
						String aSubRelatedProfileString = "";
						ProfileTreeNode aSubChildNode = (ProfileTreeNode) aChildNode.getChildAt(j);
						boolean isSubRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aSubChildNode.getProfileNumber());
						if(isSubRelatedToOtherMSn){
							aSubRelatedProfileString = "\"Msn\"";
						}
						String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode.getProfileNumber());
						if(!aSubRelatedNodeNameStr.equals("")){
							if(aSubRelatedProfileString.equals(""))
								aSubRelatedProfileString = "\""+aSubRelatedNodeNameStr.toString()+"\"";
							else
								aSubRelatedProfileString = aSubRelatedProfileString+", "+"\""+aSubRelatedNodeNameStr.toString()+"\"";
						}
						if(!aSubRelatedProfileString.equals("")){
							aRelatedProfileForFileMap.put(aSubChildNode.getProfileName(), aSubRelatedProfileString);
						}
					}
				}
			}
		}
		// An empty string is returned when any related profile is found; otherwise the delete
		// confirmation message is returned.
		if(aRelatedProfileForFileMap.size() != 0){
			 aMessage = "";
		}else{
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		}
		return aMessage;
	}
	class SGDelFolderProgressBarClass implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		DefaultMutableTreeNode aSelectedNode;
		private boolean aISProfileNodeTObeDeleted = false;
		public SGDelFolderProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,DefaultMutableTreeNode theSelectedNode){
			aSGProgressBarDlg = theSGProgressBarDlg;
			aSelectedNode = theSelectedNode;
		}

		public void run() {
			executeDeleteProfile();
		}
		private void executeDeleteProfile(){
			try{
				String aSelectedNodeName = aSelectedNode.getUserObject().toString();
				String aParentFolderName = "";
				String aFileType = "";
				String aProfileName = "";
				//Add parent profile to list.
				ListIterator aIterator = itsRelatedProfileNumberList.listIterator();
				while(aIterator.hasNext()){
					Integer aProfileNo = (Integer)aIterator.next();
					int aParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aProfileNo);
					if((aParentProfileNo != 0) && !itsRelatedProfileNumberList.contains(aParentProfileNo)){
						aIterator.add(aParentProfileNo);
					}
				}
				//keep only the profiles that can be deleted
				List aProfileNoList = getMsProfileInfoModule().getProfileNameList(aSelectedNodeName);
				// Profiles in the folder that are related to others, or are parents of related
				// ones, stay; only the rest are deleted here.
				aProfileNoList.removeAll(itsRelatedProfileNumberList);
				if(!aProfileNoList.isEmpty()){
					if(aFileType.trim().length() == 0)
						aFileType = getMsProfileInfoModule().getFileType((Integer) aProfileNoList.get(0));
					aParentFolderName = getMsProfileInfoModule().fetchParentFolderNameForDeleting((Integer) aProfileNoList.get(0));
					int counterL = 0;
					for(Iterator aIterator1 = aProfileNoList.iterator(); aIterator1.hasNext();){
						++counterL;
						int aProfileNoToDel = (Integer)aIterator1.next();
						aProfileName = getMsProfileInfoModule().getProfileName(aProfileNoToDel);
						Utility.deleteProfileDetails(aProfileNoToDel,aParentFolderName);
						getMsProfileInfoModule().delete(aProfileNoToDel,aProfileName);
						// Only the last deletion in the batch passes true to deleteSearchResults;
						// every earlier one passes false.
						if(counterL  == aProfileNoList.size()){
							deleteSearchResults(aProfileNoToDel,true);
						}else{
							deleteSearchResults(aProfileNoToDel,false);
						}
						// Only the frame currently active is closed, and only when its title
						// matches the deleted profile's name.
						if(TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getTitle().equals(aProfileName)){	
							itsTopFrame.getProjectGUIPanel().closeSelectedFrame(aProfileName);
						}
					}
				}
				// The folder node leaves the tree only when no related profile kept anything back;
				// otherwise the tree is reloaded so the kept profiles still show.
				if(itsRelatedProfileNumberList.size() == 0){
				    // aFileType stays empty when every profile in the folder was kept, so the
				    // Agilent file info is deleted only when a profile was actually removed and
				    // the folder holds no related profiles.
				    if(aFileType.trim().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))){
						getAgilentFileInfoModule().deleteAgilentFileInfo(aSelectedNode.toString());
				    }
				    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
				}
				else{
					loadTreeAfterDelete(aSelectedNodeName);
					aISProfileNodeTObeDeleted = true;
				}
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
			Utility.updateProfileScanDetailsMap(false);
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");			
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();			
			}else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}			
		}
		public void setProfileNodeTObeDeleted(boolean aISProfileNodeTObeDeleted) {
			this.aISProfileNodeTObeDeleted = aISProfileNodeTObeDeleted;
		}
		public boolean isProfileNodeTObeDeleted() {
			return aISProfileNodeTObeDeleted;
		}
	}

	//////////////////////////// Setter and Getter Methods ///////////////////////////////////////////
	public void setLoadType( int theLoadType ) {
		itsLoadType = theLoadType;
	}

	public void setMultipleFileArray( File [] theMultipleFileArray ) {
		itsMultipleFileArray = theMultipleFileArray;

	}

	public void setWiffFileName( String theWiffFileName ) {
		itsWiffFileName = theWiffFileName;
	}

	public String getWiffFileName( ) {
		return itsWiffFileName;
	}
	public boolean getIsGlycoPeptide() {
		return itsIsGlycoPeptideCase;
	}


	private Map getXLSProfileMap() {
		return itsXLSProfileMap;
	}

	public void setRelIntensity(double theRelIntensity){
		itsRelIntensity = theRelIntensity;
	}
	
	
	public void setRelIntensityPercentCheck(boolean theIsIntensityPercentCheck){
		itsIsRelIntensityPercentCheck = theIsIntensityPercentCheck;
	}
	
	/**
	 * Returns true when adding theCount more profiles would go past MAX_PROFILE_ALLOWED, or when
	 * the lookup fails. With 49990 loaded and theCount 10 the total is exactly 50000, which is
	 * allowed.
	 */
	public boolean checkProfileLoaded(int theCount) {
		try{
			int aCount = msProfileInfoModule.getMaxProfileNumber()+theCount;
			if (aCount <= MAX_PROFILE_ALLOWED) {
				return false;
			}
		}catch (Exception e){
			e.printStackTrace();
			return true;
		}
		
		return true;
	}
	
	/**
	 * Returns the highest profile number as the loaded count, or 0 when the lookup fails.
	 */
	public int getTotalProfilesLoaded(){
		int aMaxProfile = 0;
		try{
			 aMaxProfile =  msProfileInfoModule.getMaxProfileNumber();
		}catch(Exception theEx){
			theEx.printStackTrace();
		}
		return aMaxProfile;
	}
	
	/**
	 * Map keys are the strings "1" to size, so the map must hold every key in that range or the
	 * get returns null and the next line throws. Each entry appends 7 cells to one shared row
	 * vector: name, precursor m/z, empty, precursor m/z again, empty, profile number and the whole
	 * map.
	 */
	private void addToRowVector( Map theNewProfileMap, int theProfileNo ) {

		Vector aRowVector = new Vector<Object>();
		Vector aMByZIntensityVctr = null;
		String aProfileName="";

		for(int i=0; i<theNewProfileMap.size(); i++){
			// Index 2 holds the profile name and the optional index 3 holds the precursor m/z as a
			// Double.
			aMByZIntensityVctr = (Vector) theNewProfileMap.get(""+(i+1));

			double aPrecursorIonMZ = 0.0;
			aProfileName = aMByZIntensityVctr.get(2).toString();
			if (aMByZIntensityVctr.size() > 3) {
				aPrecursorIonMZ = (Double)aMByZIntensityVctr.get(3);
			}

			aRowVector.add( aProfileName );
			// A precursor m/z of 0.0, or one left out, shows as an empty cell.
			if( aPrecursorIonMZ != 0.0 ) {
				aRowVector.add( aPrecursorIonMZ+"" );
			} else {
				aRowVector.add( "" );
			}

			aRowVector.add( "" );

			if( aPrecursorIonMZ != 0.0 ) {
				aRowVector.add( aPrecursorIonMZ+"" );
			} else {
				aRowVector.add( "" );
			}
			aRowVector.add( "" );

			aRowVector.add( new Integer(theProfileNo) );
			aRowVector.add(theNewProfileMap);

			// The same row vector is added once per map entry, so the rows vector ends up holding
			// as many references to one growing row as the map has entries.
			itsProfileRowsVector.add( aRowVector );
		}

	}


	@Autowired
	private MSProfileInfoModule msProfileInfoModule;


	/* Builds one table row per profile of the given sheet map and adds it to itsProfileRowsVector */
	public void addXlsRowVector (Map theProfileMap, final String theSelFileName)
	{
		try
		{
			List aSheetNoList = new ArrayList(theProfileMap.keySet());

			for(int i=0;i<aSheetNoList.size();i++)
			{
				Integer aParentSheetNo =(Integer) aSheetNoList.get(i);
				final ArrayList aChildXlsDataObjList ;

				// i is always below size here, so the else branch never returns.
				if(i < aSheetNoList.size())
					aChildXlsDataObjList =(ArrayList) theProfileMap.get(aParentSheetNo);
				else
					return;

				for(int aCount = 0; aCount<aChildXlsDataObjList.size();aCount++)
				{
					final XlsData aChildXlsDataObj =(XlsData) aChildXlsDataObjList.get(aCount);
					Vector aRowVector = new Vector();
					aRowVector.add(theSelFileName + "_"+ aChildXlsDataObj.getProfileName());
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					// Every row of the same file shares this same map object, so the xls branch of
					// run can keep just one map per file name.
					aRowVector.add(theProfileMap);// this is total file object
					aRowVector.add(aChildXlsDataObj); // this is child info object
					itsProfileRowsVector.add(aRowVector); // this is final parent vector
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	private void saveProfilesToDatabase(final PDefaultTableModel theTableModel,final int theFileFormat)
	{
		// The worker thread starts before the dialog is shown, so it runs while
		// showSGProgressBarDlg is in progress. The status text goes back to "Ready" only once that
		// call returns.
		final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"), "Loading 1 out of "+theTableModel.getRowCount()+" profiles...");
		aSGProgressBarDlg.setProgressBarFinite();
		LoadProfilesThread aSLSProgBarObj = new LoadProfilesThread(theTableModel,theFileFormat, aSGProgressBarDlg);
		Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
		aSelProgBarThread.start();

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILES_STATUS"));
		aSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
	}



	/**
	 * Works on the rows of theTableModel, and the column meaning depends on the file format.
	 * Formats 4 and 7 read column 5 as an Integer profile number and column 6 as a map. Format 3
	 * uses the layout built by addXlsRowVector.
	 */
	class LoadProfilesThread implements Runnable
	{

		int itsProfilesCount = 0;
		int itsSelFileFormat = 0;
		SGProgressBarDlg itsSGProgressBarDlg;
		PDefaultTableModel itsTableModel = null;


		public LoadProfilesThread(final PDefaultTableModel theTableModel, final int theFileFormat, final SGProgressBarDlg theSGProgressBarDlg)
		{
			itsProfilesCount = theTableModel.getRowCount();
			itsSelFileFormat = theFileFormat;
			itsSGProgressBarDlg = theSGProgressBarDlg;
			// Closing is blocked while loading. Only the branches that add profiles to the tree
			// turn the button back on.
			itsSGProgressBarDlg.disableStopOrCloseButton();

			itsTableModel	= theTableModel;
		}


		public void run()
		{

			int aCount = 1;
			boolean aIsProfileCase = false;
			final DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

			if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()))
				aIsProfileCase = true;

			if(itsSelFileFormat == 4 || itsSelFileFormat == 7)
			{
				itsSGProgressBarDlg.setProgressBarMaxValue(itsProfilesCount);
				List aSuccessfullyAddedProfileNoList= null ;
				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
					aSuccessfullyAddedProfileNoList= new ArrayList();
				for(int i=0; i<itsProfilesCount; i++)
				{
					Map aNewProfileMap = (Map)itsTableModel.getValueAt(i,6);

					if(aNewProfileMap != null)
					{
						int aProfileNo = (Integer)itsTableModel.getValueAt(i,5);
						String aPiMz = (String)itsTableModel.getValueAt(i,1);
						String aChargeState = (String)itsTableModel.getValueAt(i,2);

						// The map is keyed by the strings "1" to "n", not by 0-based integers, so
						// a map of size 2 is read at "1" and "2".
						for(int aI =0; aI < aNewProfileMap.size(); aI++)
						{
							Vector aMByZIntensityVctr =(Vector)aNewProfileMap.get(aI+1+"");

							// A vector of size 3 gets columns 1 and 2 appended at positions 3 and
							// 4. A longer vector has position 3 replaced and the charge appended.
							// A blank or null cell becomes 0.0 or "0".
							if(aMByZIntensityVctr.size() == 3)
							{
								if(aPiMz != null && !"".equals(aPiMz.trim()))
									aMByZIntensityVctr.add(new Double(aPiMz));
								else
									aMByZIntensityVctr.add(new Double(0));

								if(aChargeState != null && !"".equals(aChargeState.trim()))
									aMByZIntensityVctr.add(aChargeState);
								else
									aMByZIntensityVctr.add("0");
							}
							else if(aMByZIntensityVctr.size() >3)
							{
								if(aPiMz != null && !"".equals(aPiMz.trim()))
									aMByZIntensityVctr.set(3,new Double(aPiMz));
								else
									aMByZIntensityVctr.set(3,new Double(0));

								if(aChargeState != null && !"".equals(aChargeState.trim()))
									aMByZIntensityVctr.add(aChargeState);
								else
									aMByZIntensityVctr.add("0");
							}

							// From here on, aPiMz and aChargeState hold columns 3 and 4. Any later
							// key of the same map therefore takes those values in the step above
							// too.
							aPiMz = (String)itsTableModel.getValueAt(i,3);
							aChargeState = (String)itsTableModel.getValueAt(i,4);

							if(aPiMz != null && !"".equals(aPiMz.trim()))
								aMByZIntensityVctr.add(new Double(aPiMz));
							else
								aMByZIntensityVctr.add(new Double(0));

							if(aChargeState != null && !"".equals(aChargeState.trim()))
								aMByZIntensityVctr.add(aChargeState);
							else
								aMByZIntensityVctr.add("0");
						}

						boolean aStructNodeSel = false;
						boolean aGlycoPepNodeSel = false;
						try{
							if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
								aStructNodeSel = true;

							if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
								aGlycoPepNodeSel = true;
						}catch(RuntimeException anExcep){aStructNodeSel = false;}

						List aIsMbyIntensityToBeAdded = getMsProfileInfoModule().add(aNewProfileMap,aProfileNo, itsSelFileFormat, aStructNodeSel, aGlycoPepNodeSel, TopFrame.ProfileFileFilter.getFilterName());
						// A non-empty result lists entries that could not be loaded. Only a row
						// with an empty result is queued for the tree, as profile number + 1.
						if(!aIsMbyIntensityToBeAdded.isEmpty())
							itsMSGLogFileList.addAll(aIsMbyIntensityToBeAdded);
						else
							if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
								aSuccessfullyAddedProfileNoList.add(new Integer(aProfileNo+1));
					}

					// With a single profile the bar is set to 2 against a maximum of 1, so it
					// shows full.
					if(itsProfilesCount > 1 )
					{
						itsSGProgressBarDlg.setProgressBarValue(aCount);
						itsSGProgressBarDlg.setMessage("Loading "+ aCount++ +" out of "+itsProfilesCount +" profiles...");
					}
					else
						itsSGProgressBarDlg.setProgressBarValue(++aCount);
				}

				if(itsMSGLogFileList.size() > 0)
					showMultipleFileMsgLog();

				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					// The numbers are sorted so that the tree adds them in ascending order.
					Collections.sort(aSuccessfullyAddedProfileNoList);
					itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addTextT2DProfilesInTree(aSuccessfullyAddedProfileNoList);itsSGProgressBarDlg.enableStopOrCloseButton();
				}
			}
			else if(itsSelFileFormat == 3) // for xls
			{

				// Keyed by file name, so files are saved in name order. A later row of the same
				// file replaces the map stored for it, and each file is saved only once.
				Map aSetOfSelFiles = new TreeMap();
				for(int i=0; i<itsProfilesCount; i++)
				{
					Map aNewProfileMap = (Map)itsTableModel.getValueAt(i,5);
					XlsData aChildXlsDataObj = (XlsData)itsTableModel.getValueAt(i,6);

					String aSelFile = aChildXlsDataObj.getFileName();
					String aPrecursorIon = (String) itsTableModel.getValueAt(i,1);
					// A blank precursor keeps the m/z already in the XlsData. Text that is not a
					// number throws NumberFormatException out of run.
					if(aPrecursorIon != null && !"".equals(aPrecursorIon))
						aChildXlsDataObj.setPrecursorMbyZ(Float.parseFloat(aPrecursorIon));
					String aChargeState = (String)itsTableModel.getValueAt(i,2);

					List aList = new ArrayList();
					if(aChargeState != null && !"".equals(aChargeState.trim()))
						aList.add(aChargeState);
					else
						aList.add("0");

					aChildXlsDataObj.setChargeList(aList);

					if(aSetOfSelFiles.containsKey(aSelFile))
					{
						aSetOfSelFiles.remove(aSelFile);
						aSetOfSelFiles.put(aSelFile,aNewProfileMap);
					}
					else
						aSetOfSelFiles.put(aSelFile,aNewProfileMap);
				}// all  detail of selected profiles is in Map

				Iterator aIt = aSetOfSelFiles.keySet().iterator();

				itsSGProgressBarDlg.setProgressBarMaxValue(aSetOfSelFiles.size());
				List aSuccessfullyAddedProfileNoListsList = null ;
				List aTempProfileNoList = null;

				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode )
					aSuccessfullyAddedProfileNoListsList= new ArrayList();

				int aLastProfileNo = 0;
				int aLastProfileNoAfterSaveProfies = 0;
				while(aIt.hasNext())
				{
					try{
						// The last profile number is read before each file and again after it. If
						// the number went up, only lastProfileNo + 1 is recorded for that file.
						// For example, 10 before and 13 after gives [11].
						aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
					}catch(SQLException theException){	aLastProfileNo = 0; theException.printStackTrace();}

					String aSelFile = (String)aIt.next();
					Map aSelProfileMap = (Map) aSetOfSelFiles.get(aSelFile); // list of total profiles for perticular selected file
					itsSGProgressBarDlg.setMessage("Loading "+ aCount++ +" out of "+aSetOfSelFiles.size() +" files...");

					boolean aStructNodeSel = false;
					boolean aGlycoPepNodeSel = false;
					try{
						if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
							aStructNodeSel = true;

						if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
							aGlycoPepNodeSel = true;
					}catch(RuntimeException anExcep){aStructNodeSel = false;}

					Map aFileErrorSheetMap = getMsProfileInfoModule().addXls( aSelProfileMap, aSelFile, aStructNodeSel, aGlycoPepNodeSel);
					if(!aFileErrorSheetMap.isEmpty())
						itsFileErrorSheetMap.putAll(aFileErrorSheetMap);

					if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
					{
						try{
							aLastProfileNoAfterSaveProfies = getMsProfileInfoModule().lastProfileNo();
						}catch(SQLException theException){	aLastProfileNoAfterSaveProfies = 0; theException.printStackTrace();}

						if(aLastProfileNoAfterSaveProfies > aLastProfileNo) // some profiles are really added by new method call
						{
							aTempProfileNoList = new ArrayList();
							aLastProfileNo++; // added this profile no in tree node
							aTempProfileNoList.add(new Integer(aLastProfileNo));
							aSuccessfullyAddedProfileNoListsList.add(aTempProfileNoList);
						}
					}
					itsSGProgressBarDlg.setProgressBarValue(aCount);
				}

				// The error sheets of all files are collected and shown once, after the loop.
				if(!itsFileErrorSheetMap.isEmpty()) // do this after all file loading over
					showErrorSheetLog(true);

				if(aIsProfileCase || itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode()))
				{
					itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aSuccessfullyAddedProfileNoListsList);
					itsSGProgressBarDlg.enableStopOrCloseButton();
				}
			}
			// The dialog is disposed on this worker thread in every format, including formats
			// other than 3, 4 and 7, which load nothing.
			itsSGProgressBarDlg.dispose();
		}
	}


	/**
	 * Joins the names returned for the profile, skipping nulls. Each later name wraps the text
	 * built so far, so ["F","P"] gives "P (F)" and [null,"P"] gives "P".
	 */
	public String getFormattedProfileName(final int theProfileNo)
	{
		String aProfileName = "";
		final List aProfile_SheetNameList  = (ArrayList) msProfileInfoModule.getProfileAndSheetName(theProfileNo);
		final Iterator aIterator = aProfile_SheetNameList.iterator();

		while(aIterator.hasNext())
		{
			String  aName =(String) aIterator.next();
			if(aName != null && aProfileName.length() > 0)
				aProfileName = aName + " ("+aProfileName +")";
			else if(aName != null)
				aProfileName +=aName;
		}

		return aProfileName;
	}


	/**
	 * Element 0 is the parent file name and element 1 the profile name. ["F","P"] gives "P (F)"
	 * and [null,"P"] gives "P". If element 0 is an empty string, the result is "".
	 */
	public String getFormattedProfileNameWithBracket(final int theProfileNo)
	{
		String aParentFileName = "";
		final List aProfileSheetList = (ArrayList) msProfileInfoModule.getProfileAndSheetName(theProfileNo);

		// equalsIgnoreCase returns false for null, so a null parent also enters this block.
		if(!aParentFileName.equalsIgnoreCase((String)aProfileSheetList.get(0))) // parent file name is not empty
		{
			aParentFileName = (String)aProfileSheetList.get(0);
			if(aParentFileName == null) // if file is single profile file then profile is Parent
				aParentFileName = (String)aProfileSheetList.get(1);
			else
					aParentFileName = (String)aProfileSheetList.get(1) +" ("+aParentFileName +")";
		}
		return aParentFileName;
	}




	private void showMultipleWiffFileMsgLog()
	{
		String aProfileListStr = new String();
		// The TreeSet drops duplicate names and sorts them before they are listed one per line.
		final Set aSetOFMSGLogFiles = new TreeSet();

		if(itsMSGLogFileList != null)
			aSetOFMSGLogFiles.addAll(itsMSGLogFileList);

		final List aSortedMSGLogFiles = new ArrayList(aSetOFMSGLogFiles);
		for(int i=0;i<aSetOFMSGLogFiles.size();i++)
		{
			aProfileListStr += " "+ (String)aSortedMSGLogFiles.get(i) ;
			if(i !=aSetOFMSGLogFiles.size()-1)
				aProfileListStr +="\n";
		}
		aProfileListStr.trim();

		final ViewLog aVLObj = new ViewLog(itsTopFrame);

		// The shared application message document is cleared first, so the log shows only this
		// message.
		PApplication.itsMessageDoc.clear();
		String aMSG ="";
		// The singular or plural text is chosen from the number of distinct names, not from the
		// size of the list.
		if(aSetOFMSGLogFiles.size() > 1)
			aMSG = MSGBundle.getValue("MULTIPLE_WIFF_FILES_COULD_NOT_BE_LOADED")+ aProfileListStr;
		else
			aMSG = MSGBundle.getValue("SINGLE_WIFF_FILE_COULD_NOT_BE_LOADED")+ aProfileListStr;
		aMSG += "\n"+ MSGBundle.getValue("WIFF_NOT_LOADING_REASONS");

		PApplication.itsMessageDoc.insertNormalMsg(aMSG);
		aVLObj.showLog(false);
	}




    @Autowired	
    private MSProfileInfoModule msProfileInfoModule;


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

    private void showBrukerFileErrorLog() {
	String aProfileListStr = new String();

	for (int i = 0; i < itsMSGLogFileList.size(); i++) {
	    aProfileListStr = aProfileListStr + " "
		    + (String) itsMSGLogFileList.get(i);
	    if (i != (itsMSGLogFileList.size() - 1)) {
		aProfileListStr = aProfileListStr + "\n";
	    }
	}

	aProfileListStr.trim();

	ViewLog aVLObj = new ViewLog(itsTopFrame);
	PApplication.itsMessageDoc.clear();
	PApplication.itsMessageDoc.insertNormalMsg(MSGBundle
		.getValue("ERROR_LOADING_PROFILES")
		+ aProfileListStr
		+ MSGBundle.getValue("POSSIBLE_BRUKER_PROFIL_LOADING_ERRORS"));

	aVLObj.showLog(false);
    }

    /**
     * Rows are looked up by the keys "1" to "n", so the map must hold consecutive string keys from
     * 1; any gap makes get() return null and the cast or get(1) then fails.
     */
    public Map createMSProfileMap(Map theMap) {
	Map aTempMap = new LinkedHashMap();

	if (theMap.size() > 0) {
	    for (int i = 0; i < theMap.size(); i++) {
		// Vector layout: 1 = scan number, 2 = MS level, 3 = precursor m/z, 4 = charge-state list,
		// 5 = analyzer type, 6 = retention time (a Double, not parsed), 7 = base peak intensity, 8
		// = TIC, 9 = polarity. Index 0 is not read.
		Vector aVector = (Vector) theMap.get((i + 1) + "");
		ScanData aScanData = new ScanData();
		aScanData.setScanNo(Integer.parseInt(aVector.get(1).toString()));
		aScanData.setMSLevel(Integer.parseInt(aVector.get(2).toString()));
		aScanData.setPrecursorMZ(Double.parseDouble(aVector.get(3)
			.toString()));
		aScanData.setChargeStateList((List) aVector.get(4));
		List aList = (List) aVector.get(4);
		// The first charge state becomes the default. An empty list leaves the default unset.
		if (aList.size() > 0) {
		    aScanData.setDefaultChargeState(Integer.parseInt(aList.get(0)
			    .toString()));
		}
		aScanData.setThermoMassAnalyzerType(aVector.get(5).toString());
		aScanData.setRetentionTime((Double) aVector.get(6));
		aScanData.setRetentionTimeUnit(MenuBundle
			.getValue("UNIT_MINUTES"));
		aScanData.setBasePeakIntensity(Double.parseDouble(aVector
			.get(7).toString()));
		aScanData.setTotalIonCurrent(Double.parseDouble(aVector.get(8)
			.toString()));
		aScanData.setPolarity(aVector.get(9).toString());

		// The result is keyed by scan number in input order, so a repeated scan number replaces
		// the earlier ScanData and keeps the first one's position.
		aTempMap.put(aScanData.getScanNo(), aScanData);
	    }

	    return aTempMap;
	} else {
	    return aTempMap;
	}
    }

    /**
     * Returns key 1 -> sample names and key 2 -> one single-entry map per sample (element 0 of its
     * vector, as text, -> element 1), both lists in the key order of theMap. Each key is trimmed
     * before the lookup, so a key with surrounding spaces is not found.
     */
    private Map createWiffHeaderInfoDataMaps(Map theMap) {
	Iterator aMapIterator = theMap.keySet().iterator();
	List aSampleNameList = new ArrayList();
	List aCycleExpList = new ArrayList();

	while (aMapIterator.hasNext()) {
	    String aSampleName = aMapIterator.next().toString().trim();
	    aSampleNameList.add(aSampleName);

	    Vector aCycleExpVector = (Vector) theMap.get(aSampleName);
	    Map aCycleExpMap = new HashMap();
	    aCycleExpMap.put(aCycleExpVector.get(0) + "",
		    aCycleExpVector.get(1));
	    aCycleExpList.add(aCycleExpMap);
	}

	Map aListMap = new LinkedHashMap();
	aListMap.put(Integer.valueOf(1), aSampleNameList);
	aListMap.put(Integer.valueOf(2), aCycleExpList);

	return aListMap;
    }

    /**
     * Result is three strings: profile number, process ID, process number. This assumes the
     * selected tree node is a ProfileTreeNode; any other node fails the cast.
     */
    public List getProfileAndProcessID(int theSearchType) {
	int aPNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel()
		.getProjectTreePanel().getSelectedNode()).getProfileNumber();

	int aProcessNo = this.msProfileInfoModule.getProcessNO(aPNo,
		theSearchType);

	String aProcessID = msProfileInfoModule.getProcessID(aProcessNo,
		theSearchType);

	List aList = new ArrayList();
	aList.add(aPNo + "");
	aList.add(aProcessID);
	aList.add(aProcessNo + "");

	return aList;
    }

    public String getProcessID(int theProcessNo, int theSearchType) {
	return this.msProfileInfoModule
		.getProcessID(theProcessNo, theSearchType);
    }

    public List getMSProfileDataList(int theProfileNumber) {
	List aMbYZList = this.msProfileInfoModule.getProfileInfo(theProfileNumber);
	return aMbYZList;
    }

    /**
     * Search type 4 is GPQC and 3 is HTP. A process number of 0 means the profile has no earlier
     * search.
     */
    public Map getErrorLogForGPQCAndHTPSearch(Map theProfileDataMap) {
	int aOption = 0;
	List aProfileList = new ArrayList(theProfileDataMap.keySet());

	String aErrorMsg = "";
	ArrayList aProfileWithHTPSearchList = new ArrayList();
	ArrayList aProfileWithGPQCSearchList = new ArrayList();
	Map aProfileWithAleradySearch = new HashMap();

	for (int i = 0; i < aProfileList.size(); i++) {
	    int aProfileNo = new Integer(aProfileList.get(i).toString())
		    .intValue();
	    List<Integer> aProcessNoAndSearchType = this.msProfileInfoModule
		    .getProcessNoForProfile(aProfileNo);
	    int aProcessNo = aProcessNoAndSearchType.get(0);
	    if (aProcessNo != 0) {
		if (aProcessNoAndSearchType.get(1) == 4) {
		    aProfileWithGPQCSearchList.add(aProfileNo);
		} else if (aProcessNoAndSearchType.get(1) == 3) {
		    aProfileWithHTPSearchList.add(aProfileNo);
		}
		// Every previously searched profile is recorded with its search type, including types
		// other than 3 and 4, although only 3 and 4 are listed in the message.
		aProfileWithAleradySearch.put(aProfileNo,
			aProcessNoAndSearchType.get(1));
	    }
	}

	if (aProfileWithGPQCSearchList.size() > 0) {

	    List aGPQCList = this.msProfileInfoModule.getHighProfile(aProfileWithGPQCSearchList, 4);
	    if (aGPQCList.size() > 0) {
		StringBuffer aProfileWithGPQCSearch = new StringBuffer(MSGBundle.getValue("PREVIOUS_GPQCSEARCH") + "\n");
		// getHighProfile returns flat pairs (name, optional detail), so it is read two at a time.
		// An odd-length list would fail on k + 1.
		for (int k = 0; k < aGPQCList.size(); k += 2) {
		    aProfileWithGPQCSearch.append(aGPQCList.get(k).toString().trim());
		    if (aGPQCList.get(k + 1) != null) {
			aProfileWithGPQCSearch.append("(" + aGPQCList.get(k + 1).toString().trim() + ")\n");
		    } else {
			aProfileWithGPQCSearch.append("\n");
		    }
		}
		aErrorMsg = aErrorMsg + aProfileWithGPQCSearch.toString();
	    }
	}
	if (aProfileWithHTPSearchList.size() > 0) {
	    List aHTPList = this.msProfileInfoModule.getHighProfile(aProfileWithHTPSearchList, 3);
	    if (aHTPList.size() > 0) {
		StringBuffer aProfileWithHTPSearch = new StringBuffer(MSGBundle.getValue("PREVIOUS_HIGH") + "\n");
		for (int k = 0; k < aHTPList.size(); k += 2) {
		    aProfileWithHTPSearch.append(aHTPList.get(k).toString().trim());
		    if (aHTPList.get(k + 1) != null) {
			aProfileWithHTPSearch.append("(" + aHTPList.get(k + 1).toString().trim() + ")\n");
		    } else {
			aProfileWithHTPSearch.append("\n");
		    }
		}
		aErrorMsg = aErrorMsg + "\n" + aProfileWithHTPSearch.toString();

	    }
	}
	// Return contract: with no earlier searches, an empty map and no dialog. Option 0 (OK) with
	// the box checked returns the profiles to exclude; OK unchecked returns an empty map; anything
	// else returns null, which callers must treat as cancel.
	if (aProfileWithAleradySearch.size() > 0) {
	    ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
	    PApplication.itsMessageDoc.clear();
	    PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
	    aLog.setCheckBoxMessage(MenuBundle.getValue("EXCLUDE_PROFILES_FROM_HTP_SEARCH"));
	    aLog.setOkCancelBtnTxt("OK", "Cancel");

	    boolean isExcludeSelected = aLog.showWithCheckBox(true);
	    aOption = aLog.getOption();
	    PApplication.itsMessageDoc.clear();
	    if ((isExcludeSelected == true) && (aOption == 0)) {
		return aProfileWithAleradySearch;
	    } else if ((isExcludeSelected == false) && (aOption == 0)) {
		aProfileWithAleradySearch = new HashMap();
		return aProfileWithAleradySearch;
	    } else {
		return null;
	    }
	} else {
	    return aProfileWithAleradySearch;
	}
    }

    public boolean getIsToIncludeProductIonChargeState(int theProfileNumber) {
	boolean isToIncludeProductIonChargeState = false;
	// Any failure in the lookup is reported as false, so a database error reads the same as "do
	// not include".
	try {
	    isToIncludeProductIonChargeState = this.msProfileInfoModule
		    .getIsToIncludeProductIonChargeState(theProfileNumber);
	} catch (Exception e) {
	    isToIncludeProductIonChargeState = false;
	    e.printStackTrace();
	}
	return isToIncludeProductIonChargeState;
    }

    public void addProfile(List theMbyList, List theIntensityList,
	    DefaultParameter theDefaultParameter, int theProfileNo,
	    String theProfileName) {
	try {
	    this.msProfileInfoModule.add(theMbyList, theIntensityList,
		    theDefaultParameter, theProfileNo, theProfileName);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public void loadProfiles() {
	try {
	    loadTree();
	    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();

	    // Follow-up actions run only when the reselected node is a profile. A folder or empty
	    // selection skips them without error.
	    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) 
	    {	
			ProfileTreeNode selectedNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
			itsTopFrame.getProjectGUIPanel().enableSearchActions(ManagerFactory.getGalmetiaManager().getParamType(selectedNode.getProfileNumber()));	
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(selectedNode);
			int aSelectedTreeNodeNumber=selectedNode.getProfileNumber();
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedTreeNodeNumber(aSelectedTreeNodeNumber);

			// View actions are enabled only when the active tab is the search result tab and its
			// table has rows.
			if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")) && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0) 
			{
				itsTopFrame.enableViewActions();
		    } 
			else 
			{		
				itsTopFrame.disableViewActions();		    
		    }
	    }
} catch (Exception e) 
	{
	    e.printStackTrace();
	}
    }

    /**
     * Returns "" when any child or grandchild is related (MSn or another node), after showing the
     * reason. Otherwise it returns the plain delete prompt. Leaves the related profile numbers in
     * itsRelatedProfileNumberList.
     */
    private String checkBeforeDeleteFolderIfProfileIsRelatedForLCMS(
	    final DefaultMutableTreeNode theSelectedNode) {
	final DefaultMutableTreeNode aSelectedNode = theSelectedNode;
	itsRelatedProfileNumberList = new ArrayList<Integer>();
	String aMessage = "";
	final List aProfileNameList = new ArrayList();
	Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();

	String aProfileNameStr = "";
	if (aSelectedNode.getChildCount() > 0) {
	    final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(
		    itsTopFrame, PApplication.APP_TITLE,
		    MenuBundle.getValue("VERIFY"));

	    // The worker fills aRelatedProfileForFileMap, which is read below once
	    // showSGProgressBarDlg returns. That dialog must block until the worker disposes it, or
	    // the map may still be incomplete.
	    Thread aThread = new Thread() {
		@Override
		public void run() {
		    String aRelatedNodeNameStr = "";

		    for (int i = 0; i < aSelectedNode.getChildCount(); i++) {
			String aRelatedProfileString = "";
			LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode) aSelectedNode
				.getChildAt(i);
			boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager()
				.isProfileAssociatedInMSn(
					aChildNode.getProfileNumber());

			if (isRelatedToOtherMSn == true) {
			    aProfileNameList.add(aChildNode
				    .getLCMSDataAnalysisNodeName());
			    itsRelatedProfileNumberList.add(aChildNode
				    .getProfileNumber());

			    aRelatedProfileString = "\"MSn\"";
			}

			aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode
				.getProfileNumber());
			if (!(aRelatedNodeNameStr.equals(""))) {
			    // A child related both through MSn and to another node is added to the name and
			    // number lists twice.
			    aProfileNameList.add(aChildNode
				    .getLCMSDataAnalysisNodeName());
			    itsRelatedProfileNumberList.add(aChildNode
				    .getProfileNumber());

			    if (aRelatedProfileString.equals("")) {
				aRelatedProfileString = "\""
					+ aRelatedNodeNameStr.toString() + "\"";
			    } else {
				aRelatedProfileString = aRelatedProfileString
					+ ", " + "\""
					+ aRelatedNodeNameStr.toString() + "\"";
			    }
			}

			if (!aRelatedProfileString.equals("")) {
			    // Keyed by node name, so two nodes with the same name keep only the last reason
			    // string.
			    aRelatedProfileForFileMap.put(aChildNode
				    .getLCMSDataAnalysisNodeName(),
				    aRelatedProfileString);
			}

			if (aChildNode.getChildCount() > 0) {
			    for (int j = 0; j < aChildNode.getChildCount(); j++) {
				String aSubRelatedProfileString = "";
				LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode) aChildNode
					.getChildAt(j);
				String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode
					.getProfileNumber());
				if (!aSubRelatedNodeNameStr.equals("")) {
				    aProfileNameList.add(aSubChildNode
					    .getLCMSDataAnalysisNodeName());
				    itsRelatedProfileNumberList
					    .add(aSubChildNode
						    .getProfileNumber());

				    if (aSubRelatedProfileString.equals("")) {
					aSubRelatedProfileString = "\""
						+ aSubRelatedNodeNameStr
							.toString() + "\"";
				    } else {
					aSubRelatedProfileString = aSubRelatedProfileString
						+ ", "
						+ "\""
						+ aSubRelatedNodeNameStr
							.toString() + "\"";
				    }
				}

				if (!aSubRelatedProfileString.equals("")) {
				    aRelatedProfileForFileMap.put(
					    aSubChildNode
						    .getLCMSDataAnalysisNodeName(),
					    aSubRelatedProfileString);
				}
			    }
			}
		    }

		    // Dispose only after the whole scan; this is what releases the waiting dialog.
		    aSGProgressBarDlg.dispose();
		}
	    };

	    itsTopFrame.getStatusBar().setStatusBarLbl(
		    MenuBundle.getValue("FETCHING_PROFILE"));

	    aThread.start();
	    aSGProgressBarDlg.showSGProgressBarDlg();
	    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	if (aRelatedProfileForFileMap.size() != 0) {
	    Iterator aIt = aRelatedProfileForFileMap.keySet().iterator();
	    aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE");
	    while (aIt.hasNext()) {
		String aFileName = (String) aIt.next();
		String aRelatedProfileStr = (String) aRelatedProfileForFileMap
			.get(aFileName);
		String aNewMesasage = "\""
			+ aFileName
			+ "\""
			+ MSGBundle.getValue("PROFILE_DELETE_COND_2")
			+ aRelatedProfileStr;

		aMessage = aMessage + "\n" + aNewMesasage;
	    }

	    ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
	    boolean isYesNoButtonForContinue = false;
	    aLog.setOkCancelBtnTxt(" OK ", "");
	    PApplication.itsMessageDoc.clear();
	    PApplication.itsMessageDoc.insertNormalMsg(aMessage);
	    int aOption = aLog.showLog(isYesNoButtonForContinue);
	    PApplication.itsMessageDoc.clear();

	    // The flag stays false, so any related profile ends here with "", which blocks the delete.
	    if (!isYesNoButtonForContinue || aOption == 1) {
		return "";
	    }
	    if (aOption == 0) {
		aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
		return aMessage;
	    }
	}

	aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
	return aMessage;
    }



	
	


	
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;
	
	
	private String checkBeforeDeletingRelatedProfile(
			LCMSDataAnalysisTreeNode theSelectedNode) {
		LCMSDataAnalysisTreeNode aSelectedNode = theSelectedNode;
		String aMessage = "";
		Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();
		String aProfileNameStr = "";
		//Get the selected Tree Node children
		if (aSelectedNode.getChildCount() > 0 ) {
			for(int i=0;i<aSelectedNode.getChildCount();i++){
				String aRelatedProfileString = "";
				LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getChildAt(i);

				boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aChildNode.getProfileNumber());
				if(isRelatedToOtherMSn){
					aRelatedProfileString = "\"MSn\"";
				}
				String aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode.getProfileNumber());
				if(!aRelatedNodeNameStr.equals("")){
					if(aRelatedProfileString.equals(""))
						aRelatedProfileString = "\"" +aRelatedNodeNameStr.toString()+"\"";
					else
						aRelatedProfileString = aRelatedProfileString + ", " + "\"" +aRelatedNodeNameStr.toString()+"\"";
				}
				if (aChildNode.getChildCount() > 0 ) {
					for(int j=0;j<aChildNode.getChildCount();j++){
						String aSubRelatedProfileString = "";
						LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode)aChildNode.getChildAt(j);

						boolean isSubRelatedToOtherMSn = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aSubChildNode.getProfileNumber());
						if(isSubRelatedToOtherMSn){
							aSubRelatedProfileString = "\"Msn\"";
						}
						String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode.getProfileNumber());
						if(!aSubRelatedNodeNameStr.equals("")){
							if(aSubRelatedProfileString.equals(""))
								aSubRelatedProfileString = "\"" +aSubRelatedNodeNameStr.toString()+"\"";
							else
								aSubRelatedProfileString = aSubRelatedProfileString + ", " + "\"" +aSubRelatedNodeNameStr.toString()+"\"";
						}
					}
				}
			}
		}
		if(aRelatedProfileForFileMap.size()!=0){
			aMessage = "";
		}else
			aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
		return aMessage;
	}
	
	/**
	 * Deletes a quantitation node, all of its experiment and replicate descendants, and their
	 * results and search parameters, then prunes parents left empty.
	 */
	class SGDelProgressBarClassForGalmetiaQuantitation implements Runnable{
		private SGProgressBarDlg aSGProgressBarDlg;
		private int aSelectedNodeNumber;
		GalmetiaQuantitationTreeNode aSelectedNode ;

		public SGDelProgressBarClassForGalmetiaQuantitation(
				SGProgressBarDlg theSGProgressBarDlg, int theSelNodeNo,
				GalmetiaQuantitationTreeNode theSelectedNode) {
			this.aSGProgressBarDlg=theSGProgressBarDlg;
			this.aSelectedNodeNumber=theSelNodeNo;
			this.aSelectedNode = theSelectedNode;
		}
		
		public void run() {
			//Execute the Background Thread for the selected Node
			execute();
		}
		private void execute(){
			try{
				
				int aParentProfileNo =aSelectedNode.getParentProfileNo();
				
				if(aSelectedNode.getChildCount()>0){
					for(int i=0;i<aSelectedNode.getChildCount();i++){
						if(aSelectedNode.getChildAt(i)instanceof GalmetiaQuantitationTreeNode){
							GalmetiaQuantitationTreeNode aExpNoNode=(GalmetiaQuantitationTreeNode) aSelectedNode.getChildAt(i);
							if(aExpNoNode.getChildCount()>0){

								for(int j=0;j<aExpNoNode.getChildCount();j++){
									GalmetiaQuantitationTreeNode aRepNoNode = (GalmetiaQuantitationTreeNode)aExpNoNode.getChildAt(j);
									// Both parent numbers are looked up before delete runs on the
									// replicate number. Results are removed keyed by experiment
									// name, experiment number and replicate.
									int aExNoNode = getMsProfileInfoModule().getParentProfileNo(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									int aExNameNode = getMsProfileInfoModule().getParentProfileNo(aExNoNode);
									ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNameNode,aExNoNode,aRepNoNode.getGalmetiaQuantitationNodeNumber());
									getMsProfileInfoModule().delete(aRepNoNode.getGalmetiaQuantitationNodeNumber(), 20);

									ManagerFactory.getGalmetiaManager().deleteSrchResults(aRepNoNode.getGalmetiaQuantitationNodeNumber());
									ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aRepNoNode.getGalmetiaQuantitationNodeNumber());
								}

							}
							int aExNameNode = getMsProfileInfoModule().getParentProfileNo(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNameNode,aExpNoNode.getGalmetiaQuantitationNodeNumber());
							getMsProfileInfoModule().delete(aExpNoNode.getGalmetiaQuantitationNodeNumber(), 20);

							ManagerFactory.getGalmetiaManager().deleteSrchResults(aExpNoNode.getGalmetiaQuantitationNodeNumber());
							ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aExpNoNode.getGalmetiaQuantitationNodeNumber());
						}
					}
				}
				// Tree depth is found from parent links. A parent of 0 means an experiment-name
				// node. A grandparent of 0 means an experiment-number node. Otherwise the node is
				// a replicate.
				int aExNameParentProfileNo  = aSelectedNode.getParentProfileNo();
				if(aExNameParentProfileNo==0){ //Exp Name
					ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
				}else{ //Exp No
					int aExNoParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aSelectedNode.getParentProfileNo());
					if(aExNoParentProfileNo==0){ //delete the Quantitation result of Exp No
						ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNoParentProfileNo,aSelectedNode.getGalmetiaQuantitationNodeNumber());
						ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationSearchParam(aSelectedNode.getGalmetiaQuantitationNodeNumber());
					}else{ 	//Rep No
						int aRepNoParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aExNoParentProfileNo);
						if(aRepNoParentProfileNo==0){ //delete the all Quantitation result of Rep No
							ManagerFactory.getGalmetiaQuantitationManager().deleteGalmetiaQuantitationResults(aExNoParentProfileNo,aExNameParentProfileNo,aSelectedNode.getGalmetiaQuantitationNodeNumber());
						}
					}
				}
				getMsProfileInfoModule().delete(aSelectedNode.getGalmetiaQuantitationNodeNumber(), 20);
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();

				//If the parent has no children left, delete it and then its own parent if that becomes empty too
				if(getMsProfileInfoModule().getChildProfileNoList(aParentProfileNo).size()==0){
					//Get the Exp Name
					int aExpNameNode = getMsProfileInfoModule().getParentProfileNo(aParentProfileNo);
					getMsProfileInfoModule().delete(aParentProfileNo, 20);
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					
					// Empty ancestors are removed at most two levels up. A value of 0 means there
					// is no further parent.
					if (aExpNameNode > 0 && getMsProfileInfoModule().getChildProfileNoList(aExpNameNode).size()==0) {
						getMsProfileInfoModule().delete(aExpNameNode, 20);
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			// With the checkbox selected, the dialog closes on its own. Otherwise the user closes
			// it.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()){
				aSGProgressBarDlg.dispose();
			}
			else{
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}
	}


	/**
	 * Checks in a background thread whether the selected profile is related to TMT
	 * and shows the related profiles to the user.
	 * @param theSelectedNode
	 * @return true if the profile is related
	 */
	public boolean checkBeforeDeleteIfProfileIsRelatedToTMT(
			DefaultMutableTreeNode theSelectedNode) {
		
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle.getValue("VERIFY"));
		ClassForCheckingIfProfileIsRelatedToTMT aObj = new ClassForCheckingIfProfileIsRelatedToTMT(aSGProgressBarDlg,theSelectedNode);
		Thread aSearched = new Thread(aObj);

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VERIFY"));
		aSearched.start();
		// The result is read only after showSGProgressBarDlg returns. The worker disposes this
		// dialog at the end of its run.
		aSGProgressBarDlg.showSGProgressBarDlg();
		String aMessage = aObj.getMessage();
		if (aMessage != null) {
			if (aObj.isMSMSNode()) {
				// This expects the message to contain at least one double quote. Without one,
				// indexOf returns -1 and substring throws. The quoted span, from the first quote
				// to the last one inclusive, is reused in the closing sentence.
				String aTempString = aMessage.substring(aMessage.indexOf("\""),
						aMessage.lastIndexOf("\"")+1);
				// Only the first line break is removed, so the message joins the leading text on
				// one line.
				aMessage = aMessage.replaceFirst("\n", "");
				aMessage = MSGBundle.getValue("PROFILE_DELETE_COND_1")+
					aMessage + "\n" +
					MSGBundle.getValue("PROFILE_DELETE_COND_3")+
					aTempString + MSGBundle.getValue("PROFILE_DELETE_COND_4");
				JOptionPane.showMessageDialog(itsTopFrame,
						aMessage,
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE );
			} else {
				aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE")+aMessage;
				ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE); 
				aLog.setOkCancelBtnTxt("OK","");
				// The shared message document is cleared before and after use so that no text
				// leaks into or out of this log.
				PApplication.itsMessageDoc.clear();
				
				PApplication.itsMessageDoc.insertNormalMsg(aMessage);
				aLog.showLog(false);
				PApplication.itsMessageDoc.clear();
			}
			return true;
		}
		return false;
	}

	/**
	 * ClassForCheckingIfProfileIsRelatedToTMT
	 * 
	 * Collects the profile numbers of the selected node and checks them against TMT.
	 */
	class ClassForCheckingIfProfileIsRelatedToTMT implements Runnable {

		private SGProgressBarDlg aSGProgressBarDlg;
		private DefaultMutableTreeNode aSelectedNode;
		private String aMessage = null;
		private boolean isMSMSNode = false;

		public ClassForCheckingIfProfileIsRelatedToTMT(
				SGProgressBarDlg theSGProgressBarDlg,
				DefaultMutableTreeNode theSelectedNode) {
			aSGProgressBarDlg = theSGProgressBarDlg;
			// The close button stays disabled while the check runs.
			aSGProgressBarDlg.disableStopOrCloseButton();
			aSelectedNode = theSelectedNode;
		}


		public void run() {
			List aList = new ArrayList();
			// The set is recreated on every run, so results from an earlier check never carry
			// over.
			itsRelatedProfileNumberSet = new TreeSet<Integer>();
			// The selected node must be an LCMSDataAnalysisTreeNode, or this cast throws.
			int aSelectedNodeNo = ((LCMSDataAnalysisTreeNode)aSelectedNode).getProfileNumber();
			int aParentProfileNo = getMsProfileInfoModule().getParentProfileNo(aSelectedNodeNo);
			DefaultParameter aDefaultParameter = getMsProfileInfoModule().getDefaultParameters(aSelectedNodeNo);
			int aMSLevel = aDefaultParameter.getMSLevel();
			// The selection is classified by position. A child node above MS level 1 is checked on
			// its own and flagged as MS/MS. Any other child is checked through its children. A
			// top-level node is checked through all level-1 LCMS profiles with its name.
			if (aParentProfileNo != 0 && aMSLevel > 1) {
				aList.add(aSelectedNodeNo);
				isMSMSNode = true;
			} else if (aParentProfileNo != 0) {
				aList = getMsProfileInfoModule().getChildProfileNoList(aSelectedNodeNo);
			} else {
				String aProfileName = getMsProfileInfoModule().getProfileName(aSelectedNodeNo);
				aList = getMsProfileInfoModule().getLCMSProfileNoList(aProfileName, 1);
			}
			// With no profile numbers, aMessage stays null and the caller reports the node as
			// unrelated.
			if(!aList.isEmpty()) {
				aMessage = ManagerFactory.getGalmetiaQuantitationManager().isProfileRelatedToTMT(aList, itsRelatedProfileNumberSet, true);
			}
			// The progress dialog is disposed whether or not a message was found.
			aSGProgressBarDlg.dispose();
		}

		public String getMessage() {
			return aMessage;
		}
		public boolean isMSMSNode() {
			return isMSMSNode;
		}
	}
	
	/**
	 * Checks whether the profiles of the selected folder are related to other data
	 * and asks the user whether to continue.
	 * @param theSelectedNode
	 * @return the delete message, or "" if the user declined
	 */
	private String checkBeforeDeleteFolderIfProfileIsRelated_New(DefaultMutableTreeNode theSelectedNode) {
		DefaultMutableTreeNode aSelectedNode = theSelectedNode;
		itsRelatedProfileNumberList = new ArrayList<Integer>();
		itsRelatedProfileNumberSet = new TreeSet<Integer>();
		String aMessage = "";
		String aErrorMsg = MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE1");
		
		List aProfileNameList = new ArrayList();
		List aTempList = new ArrayList();
		int aINQueryLimit = 1000;
		String aSelectedNodeName = aSelectedNode.getUserObject().toString();
		
		aProfileNameList = msProfileInfoModule.getProfileNameList(aSelectedNodeName);
		Set aSet = new TreeSet();
		int i = 0; 
		// Query in batches so each IN clause stays within the limit
		while (!aProfileNameList.isEmpty()) {
			if (aProfileNameList.size() > aINQueryLimit) {
				aTempList = aProfileNameList.subList(0, aINQueryLimit);
				aProfileNameList = aProfileNameList.subList(aINQueryLimit, aProfileNameList.size());
				i += aINQueryLimit;
			} else {
				aTempList = aProfileNameList.subList(0, aProfileNameList.size());
				// An empty view ends the loop after this last partial or exact batch.
				aProfileNameList = aProfileNameList.subList(0, 0);
			}
			// All three checks add into the same itsRelatedProfileNumberSet, so related numbers
			// build up across every batch. aSet is a TreeSet, so a name reported by several checks
			// or batches is listed once, in sorted order.
			Set aMSnSet = ManagerFactory.getGalmetiaManager().isProfileAssociatedInMSn(aTempList,itsRelatedProfileNumberSet);
			if (!aMSnSet.isEmpty())
				aSet.addAll(aMSnSet);
			Set aStr_GMFSet = msProfileInfoModule.isProfileRelatedToStructureOrGMF(aTempList,itsRelatedProfileNumberSet);
			if (!aStr_GMFSet.isEmpty())
				aSet.addAll(aStr_GMFSet);
			Set aTMTSet = ManagerFactory.getGalmetiaQuantitationManager().isProfileRelatedToTMT(aTempList,itsRelatedProfileNumberSet);
			if (!aTMTSet.isEmpty())
				aSet.addAll(aTMTSet);
		}
		// The TreeSet copies in ascending order without duplicates, and that is the order the list
		// is read in afterwards.
		itsRelatedProfileNumberList.addAll(itsRelatedProfileNumberSet);
		if (!aSet.isEmpty()) {
			aErrorMsg = aErrorMsg + "\n";
			aErrorMsg = aErrorMsg + Utility.getListAsString(new ArrayList(aSet));
			aErrorMsg = aErrorMsg + "\n" +
				MSGBundle.getValue("CANNOT_DELETE_RELATED_MESSAGE2");
			ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE); 
			boolean isYesNoButtonForContinue = false;
			aLog.setMessageOptions("Continue?");
			aLog.setOkCancelBtnTxt("Yes","No");
			isYesNoButtonForContinue = true;
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
			int aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();
			// Option 1 (No) returns "", which means do not delete. Option 0 (Yes) deletes only the
			// unrelated profiles. Any other value falls through to the plain delete message below.
			if (isYesNoButtonForContinue) {
				if (aOption == 1)
					return "";
				else if (aOption == 0) {
					aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
					return aMessage;
				}
			}
		}
		return MSGBundle.getValue("DELETE_MS_PROFILE");
	}

	public void UpdateWiffErrorFileList(List theWiffErrorFileList) {
		itsWiffErrorFileList.addAll(theWiffErrorFileList);
	}
	
	public void updateWaterQqQErrorFileList(List waterQqQErrorFileList) {
		this.watersQqQErrorFileList = waterQqQErrorFileList;
	}
	
	public List getMSGLogFileList() {
		return itsMSGLogFileList;
	}
	
	public void setAlreadyExistProfileList(List theAlreadyExistProfileList) {
		itsAlreadyExistProfileList = theAlreadyExistProfileList;
	}

    /**
     * This attribute represents SGProgressBarDlg
     */
    private SGProgressBarDlg itsSGProgressBarDlg;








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
                aParser = ParserFactory.getParser(13);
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
                itsScanDataMap.put(aSelFileName, aScanDataMap);
                itsFileNameList.add(aDefaultPath.toString());
                aSGProgressBarDlg.setProgressBarValue(aSGProgressBarDlg.getProgressBarValue() + 1);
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
                            int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                            String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                            String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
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
                            int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                            String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                            String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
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
    
    public Map getPolarityMapForMZML() {
        return itsPolarityMapForMZML;
    }
    /**
     * This method shows Spectrum dialog for multi selection of wiff file.
     * @param theSampleVectorMap HashMap containing vector of samples for wiff
     * file.
     * @param theScanFilePath String object containing wiff file path.
     * @param theScanFileType int object containing .wiff file type
     * @param theHelpFileName String object containing help file name.
     * @param theFileFormat int object containing file format which is .wiff
     * @param theCycleExpVectorMap CycleExpMap containing vector of cycle and experiment in
     * sample for wiff file.
     * @return -1 if no sample data is present, 1 if the selected samples are being loaded, else 0.
     */
    private int showWiffSampleDialog(Map theSampleVectorMap, String theScanFilePath,
            int theScanFileType, String theHelpFileName, int theFileFormat, Map theCycleExpVectorMap)
    {
        // The maps must be HashMap instances, otherwise these casts throw ClassCastException.
        HashMap aCycleExpVectorMap = (HashMap)theCycleExpVectorMap;
        HashMap aSampleVectorMap = (HashMap)theSampleVectorMap;
        String aScanFilePath = theScanFilePath;
        int aScanFileType = theScanFileType;
        String aHelpFileName = theHelpFileName;
        int aFileFormat = theFileFormat;
        boolean aIsProceedToParse = false;
        int aIsSpectrumDlgShown = 0;
        LoadWiffFileUtil aLoadWiffFileUtil = new LoadWiffFileUtil(itsTopFrame,
                aSampleVectorMap, aCycleExpVectorMap, aScanFilePath,
                aScanFileType, itsFolderLocation);
        LoadWiffScanDialog aLoadWiffScanDialog = aLoadWiffFileUtil.createWiffScanDilaog();
        long aDataVectorMapSize = aLoadWiffScanDialog.getDataVectorSizeFromMap();
        // Errors from this dialog are appended to the existing list, so itsWiffErrorFileList must
        // be non-null before this call. Errors from earlier calls remain in the list.
        itsWiffErrorFileList.addAll(aLoadWiffScanDialog.getWiffErrorList());
        // The message log list and the error list become the same object, so later changes to one
        // show in the other.
        itsMSGLogFileList = itsWiffErrorFileList;
        if (itsWiffErrorFileList.size() > 0) {
            showMultipleWiffFileMsgLog();
        }
        // With no sample data, the cursor is reset and -1 is returned without showing the dialog.
        if(aDataVectorMapSize < 1)
        {
            aLoadWiffScanDialog = null;
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return -1;
        }
        //return of selected sample
        Map aSelSampleArrayMap = aLoadWiffScanDialog.getSelSampleArrayMap();
        Set aFileNameSet = aSelSampleArrayMap.keySet();
        Iterator aIt = aSelSampleArrayMap.keySet().iterator();
        boolean aIsSingleExperiment = false;
        // For each file, one entry is built per selected sample that has exactly one cycle with
        // exactly one experiment.
        while(aIt.hasNext())
        {
            String aFileName = (String)aIt.next();
            int aSelSampleArray[] = (int[])aSelSampleArrayMap.get(aFileName);
            aIsSingleExperiment = false;
            double aRetentionTime = 0.00d;
            List aList = new ArrayList();
            Map aSampleMap = (Map)aLoadWiffFileUtil.getSampleMap().get(aFileName);
            // Selected sample indices are 0-based while sample map keys are 1-based, hence the +1.
            for(int i = 0; i < aSelSampleArray.length; i++)
            {
                Sample aSelSample = (Sample)aSampleMap.get(new Integer(aSelSampleArray[i] + 1));
                int aExperimentNo = -1;
                List aCycleList = aSelSample.getCycleList();
                // A sample with no cycles is skipped without ending the loop.
                if(aCycleList.size() == 1)
                {
                    Cycle aCycle = (Cycle)aCycleList.get(0);
                    List aExperimentList = aCycle.getExperimentList();
                    if(aExperimentList.size() == 1)
                    {
                        aRetentionTime = ((Experiment)aExperimentList.get(0)).getRetentionTime();
                        aExperimentNo = ((Experiment)aExperimentList.get(0)).getExperimentNo();
                        aIsSingleExperiment = true;
                        // The entry format is sample_cycle_experiment_retentionTime. For example,
                        // index 0 with cycle 3, experiment 2 and retention time 0.5 gives
                        // "1_3_2_0.5".
                        aList.add((aSelSampleArray[i] + 1) + "_" + aCycle.getCycleNo() + "_"
                                + aExperimentNo + "_" + aRetentionTime);
                    }
                    else
                    {
                        // The first sample with several experiments or cycles stops the scan of
                        // that file's remaining samples. The outer loop then moves on to the next
                        // file.
                        aIsSingleExperiment = false;
                        break;
                    }
                }
                else if(aCycleList.size() > 1)
                {
                    aIsSingleExperiment = false;
                    break;
                }
            }
        }
        // A return value of 0 from the dialog means the user chose to load the selected samples.
        // Any other value returns 0 with the default cursor restored.
        if(aLoadWiffScanDialog.showDlg() == 0)
        {
            aIsProceedToParse = true;
        }
        else
        {
            aIsProceedToParse = false;
        }
        if(aIsProceedToParse)
        {
            try
            {
                /*
                 *Start Wiff sample progress bar.
                 */
                aIsSpectrumDlgShown = 1;
                SelWiffMultipleSamplePrgBarClass aSLSProgBarObj = new
                        SelWiffMultipleSamplePrgBarClass(aFileFormat, aLoadWiffScanDialog, aLoadWiffFileUtil, 
                        aFileNameSet, MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                        MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                // The worker thread is started before the progress dialog is shown, so the worker
                // can report progress to that dialog.
                Thread aSelProgBarThread = new Thread(aSLSProgBarObj);
                aSelProgBarThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SAMPLE_NO_VALUE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                // The status bar returns to Ready only after showing the progress dialog returns.
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                
                aSLSProgBarObj.getSelectedSampleMap();
                /*
                 *End Wiff sample progress bar.
                 */
                if(aLoadWiffScanDialog.geFileNameSampleScanNoMap().size() > 0)
                {
                    showMultipleFilScanErrorMsgLog(aLoadWiffScanDialog.geFileNameSampleScanNoMap());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        // The method returns -1 when there is no data, 1 when loading was started, and 0 when the
        // user declined.
        return aIsSpectrumDlgShown;
    }



    private SGProgressBarDlg itsSGProgressBarDlg;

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
            // fails and no parsing starts. Cursor 0 is the default arrow, restored because no load
            // will follow.
            if (dataVectorMapSizeL < 1L) {
                loadWatersRawFileScanDialogL = null;
                this.itsTopFrame.setCursor(new Cursor(0));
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
            this.itsTopFrame.setCursor(new Cursor(0));
        }
        return infoToBeReturnedL;
    }

    /**
     * Runs a multi-file LCS scan load on a worker thread and then refreshes the project tree. Read
     * getErrorScanMap only after run finishes; it stays null if loading threw.
     */
    public class MultiFileSelLoadLCSScanPrgBarClass implements Runnable {

        private LoadLCSProfilesDialog itsLoadScanDlgObj;
        private Map itsErrorScanMap = null;
        private int itsFileFormat;
        private SGProgressBarDlg aSGPrgBarDlg;

        MultiFileSelLoadLCSScanPrgBarClass(int theFileFormat, LoadLCSProfilesDialog theLoadScanDlg, SGProgressBarDlg theSGPrgBarDlg) {
            this.itsFileFormat = theFileFormat;
            this.itsLoadScanDlgObj = theLoadScanDlg;
            this.aSGPrgBarDlg = theSGPrgBarDlg;
        }

        @Override
        public void run() {
            try {
                this.itsErrorScanMap = this.itsLoadScanDlgObj.getMultiFileSelScanDataMap(this.aSGPrgBarDlg,
                        itsFormatPrecursorIonInfo, itsFormatProductIonInfo);
                DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();

                // The close button stays disabled while tree nodes are added and is turned back on
                // afterwards.
                this.aSGPrgBarDlg.disableStopOrCloseButton();
                // Profiles are put into the tree only when the selection is under the profile root
                // or the LC-MS data analysis node. Any other selection leaves the tree unchanged,
                // though the scan data is still loaded.
                if (aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame
                        .getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()) || itsTopFrame
                                .getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                        || aSelectedNode
                                .equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode())) {

                    this.aSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));

                    List aToBeAddedInTreeProfileNoListsList = this.itsLoadScanDlgObj.getToBeAddedInTreeProfileNoListsList();

                    // A null list means the dialog gave no explicit profile numbers, so the tree
                    // is rebuilt from the last profile number in the info module.
                    if (aToBeAddedInTreeProfileNoListsList != null) {
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
                        this.aSGPrgBarDlg.enableStopOrCloseButton();
                    } else {
                        try {
                            int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                            String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                            String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                            List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();

                            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,
                                    aParentName, aFileType, aLastProfileNo, true, true);
                        } catch (Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checked means the dialog closes itself when done. Otherwise the user must close it.
            if (this.aSGPrgBarDlg.getIsCheckBoxSelected()) {
                this.aSGPrgBarDlg.dispose();
            } else {
                this.aSGPrgBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getErrorScanMap() {
            return itsErrorScanMap;
        }
    }

    /**
     * Worker that loads each selected wiff file in turn. It reports progress through the manager's
     * progress dialog, which its constructor replaces.
     */
    private class SelWiffMultipleSamplePrgBarClass implements Runnable {

        private Map itsSelectedScanDataMap = null;
        private int itsFileFormat;
        private LoadWiffFileUtil itsLoadWiffFileUtil;
        private LoadWiffScanDialog itsLoadWiffScanDialog;
        private Set itsSelFileNameSet;
        private int itsErrorVal = 0;
        private String messageLabel = "";

        public SelWiffMultipleSamplePrgBarClass(int theFileFormat, LoadWiffScanDialog theLoadWiffScanDialog,
                LoadWiffFileUtil theLoadWiffFileUtil, Set theFileNameSet, String theTitle, String theMessageLabel) {
            this.itsFileFormat = theFileFormat;
            this.itsLoadWiffFileUtil = theLoadWiffFileUtil;
            this.itsLoadWiffScanDialog = theLoadWiffScanDialog;
            this.itsSelFileNameSet = theFileNameSet;
            this.messageLabel = theMessageLabel;
            // This replaces the manager's shared progress dialog, so it must be constructed before
            // anything calls showSGProgressBarDlg for this load.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, theTitle, theMessageLabel);
        }

        @Override
        public void run() {
            try {
                itsSGProgressBarDlg.hideStopButton(false);
                Iterator aIt = this.itsSelFileNameSet.iterator();
                int countL = 0;
                boolean aIsAnyNewWiffProfileLoaded = false;
                Map<String, Integer> fileNameTotalScanMap = this.itsLoadWiffScanDialog.getFileNameTotalScanMap();
                List aToBeAddedInTreeWiffProfileNoListsList = new ArrayList();

                while (aIt.hasNext()) {
                    itsSGProgressBarDlg.setMessage(messageLabel);
                    String fileNameL = (String) aIt.next();
                    // Files with no entry in the total-scan map are skipped without error.
                    // itsSelectedScanDataMap keeps only the last processed file's map.
                    if (fileNameTotalScanMap.containsKey(fileNameL)) {
                        countL = fileNameTotalScanMap.get(fileNameL);
                        this.itsLoadWiffFileUtil.generateWiffFileData(fileNameL, countL);
                        this.itsSelectedScanDataMap = this.itsLoadWiffScanDialog.getSelectedScanDataMap(itsSGProgressBarDlg,
                                fileNameL);

                        List tempProfileNoListL = this.itsLoadWiffScanDialog.getProfileNoListTobeAdded();

                        if (tempProfileNoListL.size() > 0) {
                            aIsAnyNewWiffProfileLoaded = true;
                            aToBeAddedInTreeWiffProfileNoListsList.addAll(tempProfileNoListL);
                        }
                    }
                }
                List aWiffProfileNoList = null;

                // When any selected wiff file was already loaded, the collected profile numbers
                // are thrown away. The tree then falls back to reloading from the last profile
                // number, and only if something new was loaded.
                if (this.itsLoadWiffScanDialog.isAnySelectedWiffFileAlreadyLoaded()) {
                    aToBeAddedInTreeWiffProfileNoListsList = new ArrayList();
                }

                itsSGProgressBarDlg.disableStopOrCloseButton();
                itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
                // Profile numbers collected in the loop are added to the tree directly. Otherwise,
                // if the dialog reported new profiles, the tree is rebuilt from the profile info
                // module's last entry.
                if ((aToBeAddedInTreeWiffProfileNoListsList != null) && (aToBeAddedInTreeWiffProfileNoListsList.size() > 0)) {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                            .addProfilesInTree(aToBeAddedInTreeWiffProfileNoListsList);
                    itsSGProgressBarDlg.enableStopOrCloseButton();
                } else if (aIsAnyNewWiffProfileLoaded) {
                    try {
                        int aLastProfileNo = getMsProfileInfoModule().lastProfileNo();
                        String aParentName = getMsProfileInfoModule().getParentName(aLastProfileNo);
                        String aFileType = getMsProfileInfoModule().getFileType(aLastProfileNo);
                        List aProfileTreeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, aParentName,
                                aFileType, aLastProfileNo, true, true);
                    } catch (Exception theException) {
                        // If rebuilding the tree fails, the first leaf under the profile root is
                        // selected instead, so the tree keeps a valid selection.
                        itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath(
                                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getFirstLeaf().getPath()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.itsSelectedScanDataMap = null;
            }
            // These steps run even after an exception, so the dialog is always closed or left with
            // its close button on. The check box picks between auto-dispose and manual close.
            itsSGProgressBarDlg.setProgressBarFinite();
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            } else {
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }
        }

        public Map getSelectedSampleMap() {
            return this.itsSelectedScanDataMap;
        }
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


	private SGProgressBarDlg itsSGProgressBarDlg;
	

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

						int newProfileNo = getMsProfileInfoModule()
								.lastProfileNo();

						String parentName = getMsProfileInfoModule()
								.getParentName(newProfileNo);
						String groupName = getMsProfileInfoModule()
								.getFileType(newProfileNo);
						List nodeList = getMsProfileInfoModule()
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
	 * Maps a file name without its extension to the scan numbers already loaded from it, used in
	 * per-scan mode.
	 */



	/**
	 * <Code>msProfileInfoModule</Code> msProfileInfoModule class object.
	 */
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;

	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;

	/**
	 * Loads Agilent CEF files in the background, either all selected files in
	 * batch mode or the selected scans of each file.
	 */
	private class MultiFileSelLoadAgilentCEFScanPrgBarClass implements Runnable {
		private SGProgressBarDlg itsSGPrgBarDlg;
		private Map itsFilePathSelectedScanInfoMap;
		private Map itsFileNameAgilentCEFSpecifyRangeParamsMap;
		private int itsTotalNoOfScansToBeLoaded;
		private AgilentCEFSpecifyRangeParams itsAgilentCEFSpecifyRangeParams;
		private boolean itsIsBatchMode = false;
		private boolean itsIsStructNodeSel = false;

		/**
		 * Per-scan mode: each file path maps to its selected scan info and its own range
		 * parameters.
		 */
		MultiFileSelLoadAgilentCEFScanPrgBarClass(
				SGProgressBarDlg theSGProgressBarDlg,
				Map theFilePathSelectedScanInfoMap,
				int theTotalNoOfScansToBeLoaded,
				Map theFileNameAgilentCEFSpecifyRangeParamsMap) {
			this.itsSGPrgBarDlg = theSGProgressBarDlg;
			this.itsFilePathSelectedScanInfoMap = theFilePathSelectedScanInfoMap;
			this.itsTotalNoOfScansToBeLoaded = theTotalNoOfScansToBeLoaded;
			this.itsFileNameAgilentCEFSpecifyRangeParamsMap = theFileNameAgilentCEFSpecifyRangeParamsMap;
			this.itsIsBatchMode = false;
			// The load counts as under the structure node when the selected tree path contains the
			// draw-galmetia title; this needs a selection, or getSelectionPath returns null and the
			// call throws.
			this.itsIsStructNodeSel = ProfileManager.this.itsTopFrame.itsProjectGUI
					.getProjectTreePanel().getProjectTree().getSelectionPath()
					.toString().indexOf(
							MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
		}

		/**
		 * Batch mode: every file in the multiple-file array is loaded with the same range
		 * parameters.
		 */
		MultiFileSelLoadAgilentCEFScanPrgBarClass(
				SGProgressBarDlg theSLProgressBarDlg,
				AgilentCEFSpecifyRangeParams theAgilentCEFSpecifyRangeParams) {
			this.itsSGPrgBarDlg = theSLProgressBarDlg;
			this.itsAgilentCEFSpecifyRangeParams = theAgilentCEFSpecifyRangeParams;
			this.itsIsBatchMode = true;
			this.itsIsStructNodeSel = ProfileManager.this.itsTopFrame.itsProjectGUI
					.getProjectTreePanel().getProjectTree().getSelectionPath()
					.toString().indexOf(
							MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
		}

		public void run() {
			AgilentCEFFileParser aAgilentCEFFileParser = new AgilentCEFFileParser(
					ManagerFactory.getGalmetiaManager().getXMLParameter()
							.getAdductList(),
					ProfileManager.this.itsIsGlycoPeptideCase,
					this.itsIsStructNodeSel);
			List aToBeAddedInTreeProfileNoListsList = null;
			boolean isAnyProfileAlreadyLoaded = false;
			boolean isAnyNewScanLoaded = false;
			boolean aIsWholeTreeToReload = true;
			AgilentFileData aFileDataObj = null;

			if (this.itsIsBatchMode) {
				boolean isMSDataOnlyToBeLoaded = false;
				boolean isMSMSDataOnlyToBeLoaded = false;
				if (this.itsAgilentCEFSpecifyRangeParams != null) {
					// MS level 1 loads only MS data and level 2 only MS/MS data; any other value,
					// or no parameters, loads both.
					if (this.itsAgilentCEFSpecifyRangeParams
							.getMSLevelToBeLoaded() == 1) {
						isMSDataOnlyToBeLoaded = true;
					} else if (this.itsAgilentCEFSpecifyRangeParams
							.getMSLevelToBeLoaded() == 2) {
						isMSMSDataOnlyToBeLoaded = true;
					}
				}
				File aSelectedFile = null;
				String aSelFileName = "";
				List aAlreadyLoadedScanNoList = null;
				int aTotalNoOfProfileAlreadyLoaded = 0;
				try {
					// If the maximum profile number cannot be read, counting starts from 0 and the
					// error is only printed.
					aTotalNoOfProfileAlreadyLoaded = ProfileManager.this
							.getMsProfileInfoModule().getMaxProfileNumber();
				} catch (SQLException theSQLException) {
					theSQLException.printStackTrace();
				}
				int aTotalNoOfAlreadyLoadedFiles = 0;
				for (int i = 0; i < ProfileManager.this.itsMultipleFileArray.length; i++) {
					aSelectedFile = ProfileManager.this.itsMultipleFileArray[i];
					aSelFileName = new File(aSelectedFile.toString()).getName();
					// The name is cut at its first dot, so "a.b.cef" becomes "a".
					if (aSelFileName.indexOf(".") != -1) {
						aSelFileName = aSelFileName.substring(0, aSelFileName
								.indexOf('.'));
					}
					aAlreadyLoadedScanNoList = ProfileManager.this
							.getAlreadyLoadedScanNoList(aSelFileName, 9);
					if (aAlreadyLoadedScanNoList.size() > 0) {
						isAnyProfileAlreadyLoaded = true;
						aTotalNoOfAlreadyLoadedFiles++;
					}
				}
				// When every selected file already has profiles, only the new profiles are added
				// and the whole tree is not reloaded.
				if (aTotalNoOfAlreadyLoadedFiles == ProfileManager.this.itsMultipleFileArray.length) {
					aIsWholeTreeToReload = false;
				}

				// A fresh list is used only when no file was loaded before; otherwise the tree is
				// refreshed from the database after the loop, so this stays null.
				if (!isAnyProfileAlreadyLoaded) {
					aToBeAddedInTreeProfileNoListsList = new ArrayList();
				}

				for (int i = 0; i < ProfileManager.this.itsMultipleFileArray.length; i++) {
					aSelectedFile = ProfileManager.this.itsMultipleFileArray[i];
					aSelFileName = new File(aSelectedFile.toString()).getName();
					this.itsSGPrgBarDlg.setMessage("Loading File "
							+ aSelFileName);
					if (aSelFileName.indexOf(".") != -1) {
						aSelFileName = aSelFileName.substring(0, aSelFileName
								.indexOf('.'));
					}
					aAlreadyLoadedScanNoList = ProfileManager.this
							.getAlreadyLoadedScanNoList(aSelFileName, 9);
					List aTempToBeAddedInTreeProfileNoList;
					if (aAlreadyLoadedScanNoList.size() > 0) {
						// An earlier load of this file exists, so its stored data object is reused
						// and the already loaded scan numbers are passed on, letting the parser
						// skip them.
						aFileDataObj = ProfileManager.this
								.getAgilentFileInfoModule()
								.getAgilentFileDataObject(aSelFileName);
						aFileDataObj.setPath(aSelectedFile.toString());
						aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser
								.parseFileInBatchMode(aSelectedFile.getPath(),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										aTotalNoOfProfileAlreadyLoaded,
										this.itsAgilentCEFSpecifyRangeParams,
										aAlreadyLoadedScanNoList,
										isMSDataOnlyToBeLoaded,
										isMSMSDataOnlyToBeLoaded,
										aFileDataObj
												.getCompoundNoScanNosListMap());
						// Stored file info is only written for plain galmetia loads; glycopeptide
						// loads and loads under the structure node leave it unchanged.
						if ((!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.updateAgilentFileDataObject(aSelFileName,
											aFileDataObj);
						}
					} else {
						aFileDataObj = new AgilentFileData();
						aFileDataObj.setPath(aSelectedFile.toString());
						aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser
								.parseFileInBatchMode(aSelectedFile.getPath(),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										aTotalNoOfProfileAlreadyLoaded,
										this.itsAgilentCEFSpecifyRangeParams,
										aAlreadyLoadedScanNoList,
										isMSDataOnlyToBeLoaded,
										isMSMSDataOnlyToBeLoaded,
										aFileDataObj
												.getCompoundNoScanNosListMap());
						// A new file is recorded only when at least one profile came out of it, so
						// files that yielded nothing leave no stored entry.
						if ((aTempToBeAddedInTreeProfileNoList.size() > 0)
								&& (!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.addAgilentFileInfo(aSelFileName,
											aFileDataObj);
						}
					}
					if (aTempToBeAddedInTreeProfileNoList.size() > 0) {
						isAnyNewScanLoaded = true;
						if (!isAnyProfileAlreadyLoaded) {
							// Only the first profile number of each file is kept for the tree; for
							// example a file giving profiles 12, 13 and 14 adds the list [12].
							aToBeAddedInTreeProfileNoListsList
									.add(aTempToBeAddedInTreeProfileNoList
											.subList(0, 1));
						}
					} else {
						// Files that gave no new profile are collected here so they can be
						// reported afterwards.
						ProfileManager.this.itsMSGLogFileList
								.add(aSelFileName);
					}
					aAlreadyLoadedScanNoList = null;
					System.gc();
					// The running total moves on by the number of profiles this file produced, so
					// the next file's numbering starts after them.
					aTotalNoOfProfileAlreadyLoaded += aTempToBeAddedInTreeProfileNoList
							.size();
					// Loading stops once the total equals the profile limit exactly, or once the
					// dialog option is no longer 0. A total that jumps past the limit without
					// equalling it does not stop the loop.
					if ((ProfileManager.MAX_PROFILE_ALLOWED == aTotalNoOfProfileAlreadyLoaded)
							|| (this.itsSGPrgBarDlg.getOption() != 0)) {
						break;
					}
				}
			} else {
				Iterator aIt = this.itsFilePathSelectedScanInfoMap.keySet()
						.iterator();
				int aTotalNoOfAlreadyLoadedFiles = 0;
				while (aIt.hasNext()) {
					String aFilePath = (String) aIt.next();
					// The file name is taken between the last path separator and the last dot; a
					// path with no dot makes lastIndexOf return -1, and substring then throws.
					String aSelFileName = aFilePath.substring(aFilePath
							.lastIndexOf(System.getProperty("file.separator")) + 1,
							aFilePath.lastIndexOf("."));
					// Every selected file name must have an entry in the already loaded map; a
					// missing entry gives null and this line throws.
					if (((List) ProfileManager.this.itsAlreadyLoadedScanNoListMap
							.get(aSelFileName)).size() > 0) {
						isAnyProfileAlreadyLoaded = true;
						aTotalNoOfAlreadyLoadedFiles++;
					}
				}
				if (aTotalNoOfAlreadyLoadedFiles == this.itsFilePathSelectedScanInfoMap
						.size()) {
					aIsWholeTreeToReload = false;
				}

				if (!isAnyProfileAlreadyLoaded) {
					aToBeAddedInTreeProfileNoListsList = new ArrayList();
				}
				aIt = this.itsFilePathSelectedScanInfoMap.keySet().iterator();
				int aMaxProfileNo = -1;
				List aMaxProfileNoList = null;
				while (aIt.hasNext()) {
					String aFilePath = (String) aIt.next();
					String aSelFileName = aFilePath.substring(aFilePath
							.lastIndexOf(System.getProperty("file.separator")) + 1,
							aFilePath.lastIndexOf("."));
					if (((List) ProfileManager.this.itsAlreadyLoadedScanNoListMap
							.get(aSelFileName)).size() > 0) {
						aFileDataObj = ProfileManager.this
								.getAgilentFileInfoModule()
								.getAgilentFileDataObject(aSelFileName);
						aFileDataObj.setPath(aFilePath);
						// In this mode the parser returns the highest profile number it created; a
						// value of 0 or less means nothing was loaded from the file.
						aMaxProfileNo = aAgilentCEFFileParser
								.parseFile(aFilePath,
										(Map) this.itsFilePathSelectedScanInfoMap
												.get(aFilePath),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										this.itsTotalNoOfScansToBeLoaded,
										(AgilentCEFSpecifyRangeParams) this.itsFileNameAgilentCEFSpecifyRangeParamsMap
												.get(aFilePath),
										aFileDataObj
												.getCompoundNoScanNosListMap());
						if ((!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.updateAgilentFileDataObject(aSelFileName,
											aFileDataObj);
						}
					} else {
						aFileDataObj = new AgilentFileData();
						aFileDataObj.setPath(aFilePath);
						aMaxProfileNo = aAgilentCEFFileParser
								.parseFile(aFilePath,
										(Map) this.itsFilePathSelectedScanInfoMap
												.get(aFilePath),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										this.itsTotalNoOfScansToBeLoaded,
										(AgilentCEFSpecifyRangeParams) this.itsFileNameAgilentCEFSpecifyRangeParamsMap
												.get(aFilePath),
										aFileDataObj
												.getCompoundNoScanNosListMap());
						if ((aMaxProfileNo > 0)
								&& (!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.addAgilentFileInfo(aSelFileName,
											aFileDataObj);
						}
					}
					if (aMaxProfileNo > 0) {
						isAnyNewScanLoaded = true;
						if (!isAnyProfileAlreadyLoaded) {
							aMaxProfileNoList = new ArrayList();
							aMaxProfileNoList.add(new Integer(aMaxProfileNo));
							aToBeAddedInTreeProfileNoListsList
									.add(aMaxProfileNoList);
						}
					} else {
						ProfileManager.this.itsMSGLogFileList.add(aFilePath
								.substring(aFilePath
										.lastIndexOf(System
												.getProperty("file.separator")) + 1,
										aFilePath.lastIndexOf(".")));
					}
				}
			}
			DefaultMutableTreeNode aSelectedNode = ProfileManager.this.itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			// The tree is only updated when the selected node ends in a profile leaf or is the
			// profile root itself.
			if ((aSelectedNode.getLastLeaf() instanceof ProfileTreeNode)
					|| (aSelectedNode.equals(ProfileManager.this.itsTopFrame
							.getProjectGUIPanel().getProjectTreePanel()
							.getProfileRootNode()))) {
				// Stop is disabled before the tree is changed so the tree update cannot be cut off
				// partway.
				this.itsSGPrgBarDlg.disableStopOrCloseButton();
				this.itsSGPrgBarDlg.setMessage(MSGBundle
						.getValue("LOADING_PROFILES_IN_TREE"));
				if (aToBeAddedInTreeProfileNoListsList != null) {
					ProfileManager.this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().addProfilesInTree(
									aToBeAddedInTreeProfileNoListsList);
				} else {
					if (isAnyNewScanLoaded) {
						try {
							// After an incremental load, the newest profile number gives the
							// parent name and file type that say where in the tree the new nodes
							// go.
							int aLastProfileNo = ProfileManager.this
									.getMsProfileInfoModule().lastProfileNo();
							String aParentName = ProfileManager.this
									.getMsProfileInfoModule().getParentName(
											aLastProfileNo);
							String aFileType = ProfileManager.this
									.getMsProfileInfoModule().getFileType(
											aLastProfileNo);
							List aProfileTreeNodeList = ProfileManager.this
									.getMsProfileInfoModule()
									.getLoadProfileTreeNodeList();
							ProfileManager.this.itsTopFrame.getProjectGUIPanel()
									.getProjectTreePanel().loadProfileNodes(
											aProfileTreeNodeList, aParentName,
											aFileType, aLastProfileNo, true,
											true);
						} catch (Exception theException) {
							theException.printStackTrace();
						}
					}
				}
			}
			// The error flag is cleared and the dialog switched to its finished state on every
			// path, including when loading stopped early.
			ProfileManager.this.itsTopFrame.setErrorFlag(false);
			this.itsSGPrgBarDlg.setProgressBarFinite();
			this.itsSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			this.itsSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// The dialog closes itself when its check box is selected; otherwise Close is enabled
			// and the user dismisses it.
			if (this.itsSGPrgBarDlg.getIsCheckBoxSelected()) {
				this.itsSGPrgBarDlg.dispose();
			} else {
				this.itsSGPrgBarDlg.enableStopOrCloseButton();
			}
		}
	}

	/**
	 * Generates the final text file from the parsed wiff file.
	 * 
	 * @param theWiffFileLocation
	 * @param theSelSampleArray
	 */
	public void generateFinalOutput(String theWiffFileLocation,
			int[] theSelSampleArray) {
		File aTempFile = new File(getWiffFileName().toString());
		String aFileName = aTempFile.getName();
		// This cut needs a dot in the name; without one indexOf gives -1 and substring throws.
		aFileName = aFileName.substring(0, aFileName.indexOf('.'));
		String aOutputFile = this.itsTopFrame.getOutputFolder() + aFileName
				+ ".txt";
		ParseWiffFile aParseWiffFile = new ParseWiffFile(getWiffFileName(),
				aOutputFile);
		aParseWiffFile.generateFinalTextFile(theSelSampleArray);
	}

	/**
	 * Generates the final text file from the given wiff file for the selected
	 * samples.
	 * 
	 * @param theWiffFileLocation
	 * @param theSelSampleMap
	 * @param theSampleNoArr
	 * @param theIsLoadWithPrecIonMzOnly
	 */
	public void generateFinalOutputNew(String theWiffFileLocation,
			TreeMap theSelSampleMap, int[] theSampleNoArr,
			boolean theIsLoadWithPrecIonMzOnly) {
		File aTempFile = new File(theWiffFileLocation);
		String aFileName = aTempFile.getName();
		aFileName = aFileName.substring(0, aFileName.indexOf('.'));
		String aOutputFile = this.itsTopFrame.getOutputFolder() + aFileName
				+ ".txt";
		ParseWiffFile aParseWiffFile = new ParseWiffFile(theWiffFileLocation,
				aOutputFile, theIsLoadWithPrecIonMzOnly);
		aParseWiffFile.setSampleMap(theSelSampleMap);
		aParseWiffFile.generateFinalTextFile(theSampleNoArr);
	}

	/**
	 * To load the profile names from database in a separate thread while a
	 * progress dialog is shown.
	 * 
	 * @param theTopFrame
	 * @param theTitle
	 * @return The obtained profile name list.
	 */
	public Vector getProfileNamesByThread(TopFrame theTopFrame, String theTitle) {
		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(theTopFrame,
				theTitle, MSGBundle.getValue("LOADING_SEQ"));
		aProgBar.disableStopOrCloseButton();
		final Vector aVector = new Vector();
		// The profile names are read on a worker thread while the modal dialog blocks this caller;
		// the thread disposes the dialog, so the vector is filled by the time this method returns.
		Thread aThread = new Thread() {
			public void run() {
				aVector.addAll(ProfileManager.this.msProfileInfoModule
						.getProfileNames());
				Utility.getGC();
				aProgBar.dispose();
			}
		};
		aThread.start();
		aProgBar.showSGProgressBarDlg();
		return aVector;
	}

	/**
	 * Gets profile number based on selected file name and parent name
	 * 
	 * @param itsSelectedFileName
	 * @param theParentName
	 * @return profile number
	 */
	public int getProfileNo(String itsSelectedFileName, String theParentName) {
		return this.msProfileInfoModule.getProfileNo(itsSelectedFileName,
				theParentName);
	}

	/**
	 * To get parent profile number for given profile number
	 * 
	 * @param profileNo
	 * @return parent profile number
	 */
	public int getParentProfileNo(int profileNo) {
		return this.msProfileInfoModule.getParentProfileNo(profileNo);
	}

	/**
	 * Checks whether an HTP process exists
	 * 
	 * @return true if HTP process exists otherwise return false
	 */
	public boolean isHTPProcessExists() {
		return this.msProfileInfoModule.isHTPProcessExists();
	}

	/**
	 * Returns result param type for given profile number
	 * 
	 * @param profileNo
	 * @return result param type
	 */
	public int getResultParamType(int profileNo) {
		return this.lastSearchParamsModule.getResultParamType(profileNo);
	}

	/**
	 * Get MS file's information for the given profile.
	 * 
	 * @param profileNo
	 *            Profile No. for which information is required.
	 * @return List Profile information list
	 */
	public List getProfileInfo(int profileNo) {
		return this.msProfileInfoModule.getProfileInfo(profileNo);
	}

	/**
	 * To get the high requests for the given process search type
	 * 
	 * @param processSearchType
	 * @return list of high requests
	 */
	public List getHighRequests(int processSearchType) {
		return this.msProfileInfoModule.getHighRequests(processSearchType);
	}

	/**
	 * To get Profile No List for which structure search result exists
	 * 
	 * @return Profile No List for which structure search result exists
	 */
	public List getStruProfileNoListInSaveNewGly() {
		return this.msProfileInfoModule.getStruProfileNoListInSaveNewGly();
	}

	/**
	 * returns all the profiles which has structure node attached as a parent
	 * 
	 * @return list
	 */
	public List getStructureProfileNoList() {
		return this.msProfileInfoModule.getStructureProfileNoList();
	}

	/**
	 * checks is profile loaded for structure node id
	 * 
	 * @param structureNumber
	 * @return boolean
	 */
	public boolean isProfileLoadedForStructure(int structureNumber) {
		return this.msProfileInfoModule
				.isProfileLoadedForStructure(structureNumber);
	}

	/**
	 * Deletes all profiles corresponding to structure name
	 * 
	 * @param structureName
	 */
	public void deleteStructProfile(String structureName) {
		this.msProfileInfoModule.deleteStructProfile(structureName);
	}

	/**
	 * Check if child having Analyze Result exists for profile/file node
	 * 
	 * @param parentProfileNo
	 * @param isProfileNode
	 * @return true/false
	 */
	public boolean isChildWithResultsExists(int parentProfileNo,
			boolean isProfileNode) {
		return this.msProfileInfoModule.isChildWithResultsExists(
				parentProfileNo, isProfileNode);
	}

	/**
	 * Returns the map of LCMS mode parent names to profile numbers
	 * 
	 * @return Map LCMS mode parent name to profile number map
	 */
	public Map getLCMSParentNameProfileNoMap() {
		return this.msProfileInfoModule.getLCMSParentNameProfileNoMap();
	}

	public boolean isMZXmlMZDataThermoProfilesLoaded() {
		return this.msProfileInfoModule.isMZXmlMZDataThermoProfilesLoaded();
		
	}





	@Autowired
	private MSProfileInfoModule					msProfileInfoModule;

	@Autowired
	private AgilentFileInfoModule				agilentFileInfoModule;

	@Autowired
	private LastSearchParamsModule				lastSearchParamsModule;

	@Autowired
	private SearchParamsModule					searchParamsModule;

	@Override
	public ResultSet getLCMSDataAnalysisTreeNodeResultSet() {
		return msProfileInfoModule.getLCMSDataAnalysisTreeNodeResultSet();
	}

	@Override
	public List getAllParentProfileNo(int lcmsPeakListNumber) {
		return msProfileInfoModule.getAllParentProfileNo(lcmsPeakListNumber);
	}

	@Override
	public Map getMSMSRetentionTimeAndProfileNoPreMZListMap(int profileNo) {
		return msProfileInfoModule.getMSMSRetentionTimeAndProfileNoPreMZListMap(profileNo);
	}

	@Override
	public String getProfileName(int profileNo) {
		return msProfileInfoModule.getProfileName(profileNo);
	}

	@Override
	public void addLCMSProfileDetails(int retentionTimeProfileNodeNo, List mByZList, List finalAverageIntensityList, List finalAverageChargeStateList, List finalNoOfHitsList, List ionTypeList, List cefAdductList, List retentionTimeList, List matchedMSMSDataFileCountList, List isotopeLabelList, List baseFileNameList, List rowIndexList, int extraBytesCount) {
		// All thirteen arguments are passed through in their given order. The lists are passed as
		// they are, without copying or length checks here.
		msProfileInfoModule.addLCMSProfileDetails(retentionTimeProfileNodeNo, mByZList, finalAverageIntensityList, finalAverageChargeStateList, finalNoOfHitsList, ionTypeList, cefAdductList, retentionTimeList, matchedMSMSDataFileCountList, isotopeLabelList, baseFileNameList, rowIndexList, extraBytesCount);

	}

	@Override
	public int getProfileNoByProfileName(String profileName) {
		return msProfileInfoModule.getProfileNoByProfileName(profileName);
	}

	@Override
	public ProfileData getProfileData(Integer profileNo) {
		return msProfileInfoModule.getProfileData(profileNo);
	}

	@Override
	public void copyMSMSProfileForLCMSDataAnalysis(Integer profileNo, int profileNoToBeAdded, int parentProfileNo, String parentName, int ionMode, String adduct, boolean isRTAlignment, double baseMzForMSMSPrecursor, String rawDataFileName, double retentionTimeOfCid, int chargeStateOfCid) {

		// Every argument is passed through to the module unchanged.
		msProfileInfoModule.copyMSMSProfileForLCMSDataAnalysis(profileNo, profileNoToBeAdded, parentProfileNo, parentName, ionMode, adduct, isRTAlignment, baseMzForMSMSPrecursor, rawDataFileName, retentionTimeOfCid, chargeStateOfCid);
	}

	@Override
	public String getParentName(int selectedProfileNo) {
		return msProfileInfoModule.getParentName(selectedProfileNo);
	}

	/**
	 * Returns a list for a profile name. The getProfileNo(String, int) overload further down
	 * returns a single int instead.
	 */
	@Override
	public List getProfileNo(String profileName) {
		return msProfileInfoModule.getProfileNo(profileName);
	}

	@Override
	public DefaultParameter getDefaultParameters(Integer profileNo) {
		return msProfileInfoModule.getDefaultParameters(profileNo);
	}

	/**
	 * Unlike most methods here, this one overrides nothing in AbstractManager, so it can only be
	 * reached through a reference typed as ProfileManager.
	 */
	public List getScanAndParentScanForProfile(Integer profileNumber) {
		return msProfileInfoModule.getScanAndParentScanForProfile(profileNumber);
	}

	@Override
	public String getFileType(int profileNumber) {
		return msProfileInfoModule.getFileType(profileNumber);
	}

	/**
	 * Any SQLException from the module is passed on to the caller rather than handled here.
	 */
	@Override
	public int lastProfileNo() throws SQLException {
		return msProfileInfoModule.lastProfileNo();
	}

	@Override
	public void addLCMSProfileSearchDetails(int maximumNodeNumber, int parentProfileNumber, String peakListName, DefaultParameter defaultParameter, boolean isParent, String parentName) {
		msProfileInfoModule.addLCMSProfileSearchDetails(maximumNodeNumber, parentProfileNumber, peakListName, defaultParameter, isParent, parentName);
	}

	@Override
	public Map getSearchedChildProfileNoMap(String profileName, String fileType, List searchedProfileNoList) {
		return msProfileInfoModule.getSearchedChildProfileNoMap(profileName, fileType, searchedProfileNoList);
	}

	@Override
	public ProfileDetails getProfileDetailsObject(int profileNo) {
		return msProfileInfoModule.getProfileDetailsObject(profileNo);
	}

	@Override
	public int getProfileNoForCID(int theParentPeakListNodeNumber, int cidValue) {
		return msProfileInfoModule.getProfileNoForCID(theParentPeakListNodeNumber, cidValue);
	}

	@Override
	public List getChildProfileNoList(int cidProfileNo) {
		return msProfileInfoModule.getChildProfileNoList(cidProfileNo);
	}

	@Override
	public void copyCIDProfileForFilterPeaklistLCMSDataAnalysis(int cidProfileNo, int maximumNodeNumber, int parentProfilePeakNode, String peakListName) {
		msProfileInfoModule.copyCIDProfileForFilterPeaklistLCMSDataAnalysis(cidProfileNo, maximumNodeNumber, parentProfilePeakNode, peakListName);

	}

	@Override
	public boolean isProfileNamesOtherThanAgilentCEFLoaded() {
		return msProfileInfoModule.isProfileNamesOtherThanAgilentCEFLoaded();
	}

	@Override
	public String getProfileForProcess(int processNo, int processSearchType) {
		return msProfileInfoModule.getProfileForProcess(processNo, processSearchType);
	}

	@Override
	public void updateHighFlag(ArrayList profileNoList, int processNo, int processSearchType) {
		msProfileInfoModule.updateHighFlag(profileNoList, processNo, processSearchType);

	}

	@Override
	public int getProcessNO(int profileNo, int processSearchType) {
		return msProfileInfoModule.getProcessNO(profileNo, processSearchType);
	}

	@Override
	public List getHighProfile(ArrayList profileNoList, int processSearchType) {
		return msProfileInfoModule.getHighProfile(profileNoList, processSearchType);
	}

	@Override
	public int getProfileNoFromProfileName_And_NodeType(String profileName, int profileType) {
		return msProfileInfoModule.getProfileNoFromProfileName_And_NodeType(profileName, profileType);
	}

	@Override
	public int getSearchResultType(int profileNo) {
		return msProfileInfoModule.getSearchResultType(profileNo);
	}

	@Override
	public String getResultsSearchType_Tag(int profileNumber) {
		return msProfileInfoModule.getResultsSearchType_Tag(profileNumber);
	}

	@Override
	public String getProfileType(int profileNumber) {
		return msProfileInfoModule.getProfileType(profileNumber);
	}

	@Override
	public List getProfileAndSheetName(int profileNo) {
		return msProfileInfoModule.getProfileAndSheetName(profileNo);
	}

	@Override
	public ArrayList getProfileListForProcess(int processNo, int processSearchType) {
		return msProfileInfoModule.getProfileListForProcess(processNo, processSearchType);
	}

	@Override
	public void updateSearchParamType(int selectedProfileNo, int searchOption, int searchType) {
		// This update goes through searchParamsModule, unlike the neighbouring profile updates,
		// which go through msProfileInfoModule.
		searchParamsModule.updateSearchParamType(selectedProfileNo, searchOption, searchType);
	}

	@Override
	public void updateDefaultParameterInfo(int profileNo, DefaultParameter defaultParameter) {
		msProfileInfoModule.updateDefaultParameterInfo(profileNo, defaultParameter);

	}

	@Override
	public void updateProfileName(int profileNo, String newProfileName, int profileType) {
		msProfileInfoModule.updateProfileName(profileNo, newProfileName, profileType);
	}

	@Override
	public List getHTPProcessDataList() {
		return msProfileInfoModule.getHTPProcessDataList();
	}

	@Override
	public Vector getParentNameCountDataVectorForHTP(boolean isWatersRawFileHTPSearch) {
		return msProfileInfoModule.getParentNameCountDataVectorForHTP(isWatersRawFileHTPSearch);
	}

	/**
	 * returns proifles for LCMS Data Analysis in a Vector.
	 *
	 *
	 */
	public Vector getParentNameProfileCountVectorForHTPForLCMS() {
		// Not an override, so it can only be reached through a ProfileManager reference.
		return msProfileInfoModule.getParentNameProfileCountVectorForHTPForLCMS();
	}

	@Override
	public Vector getParentNameProfileCountVectorForHTP(String fileType, int profileType) {
		return msProfileInfoModule.getParentNameProfileCountVectorForHTP(fileType, profileType);
	}

	@Override
	public ProfileDetails getProfileDetails(Integer profileNo) {
		return msProfileInfoModule.getProfileDetails(profileNo);
	}

	@Override
	public void delete(int replicateProfileNo, int tmtProfileType) {
		msProfileInfoModule.delete(replicateProfileNo, tmtProfileType);
	}

	@Override
	public List getTMTExperimentNamesList(int tmtProfileType) {
		return msProfileInfoModule.getTMTExperimentNamesList(tmtProfileType);
	}

	@Override
	public Map getGalmetiaQuantiationParentNameAndProfileNameMap(List oxyTMTRIList, boolean isToApplyFilterOfProfiles) {
		return msProfileInfoModule.getGalmetiaQuantiationParentNameAndProfileNameMap(oxyTMTRIList, isToApplyFilterOfProfiles);
	}

	@Override
	public void addTMTProfileSearchDetails(int profileNo, int parentProfileNo, String nodeName, DefaultParameter defaultParameter, boolean isParent, String parentName, GalmetiaQuantitationParameter galmetiaQuantitationParameter) {
		msProfileInfoModule.addTMTProfileSearchDetails(profileNo, parentProfileNo, nodeName, defaultParameter, isParent, parentName, galmetiaQuantitationParameter);

	}

	@Override
	public ResultSet getGalmetiaQuantitationTreeNodeResultSet() {
		return msProfileInfoModule.getGalmetiaQuantitationTreeNodeResultSet();
	}

	@Override
	public List getExpNoProfileNo(int tmtProfileType, List experimentNameNodeProfileNoList) {
		return msProfileInfoModule.getExpNoProfileNo(tmtProfileType, experimentNameNodeProfileNoList);
	}

	@Override
	public List getExpNameProfileNo(int tmtProfileType) {
		return msProfileInfoModule.getExpNameProfileNo(tmtProfileType);
	}

	@Override
	public int getScanNo(int profileNo) {
		return msProfileInfoModule.getScanNo(profileNo);
	}

	@Override
	public List getProfileTypeInfoList(int profileNumber) {
		return msProfileInfoModule.getProfileTypeInfoList(profileNumber);
	}

	@Override
	public List getGPQASearchResultsExistChildProfileNosList(String parentName, String fileType) {
		return msProfileInfoModule.getGPQASearchResultsExistChildProfileNosList(parentName, fileType);
	}

	@Override
	public Vector getCEFParentNamesVector() {
		return msProfileInfoModule.getCEFParentNamesVector();
	}

	/**
	 * Not an override, so it can only be reached through a ProfileManager reference.
	 */
	public Vector getAllProfilesParentNamesVectorForHTPReport() {
		return msProfileInfoModule.getAllProfilesParentNamesVectorForHTPReport();

	}

	/**
	 * Not an override, so it can only be reached through a ProfileManager reference.
	 */
	public Vector getAllProfilesParentNamesVectorForGPQAReport() {
		return msProfileInfoModule.getAllProfilesParentNamesVectorForGPQAReport();
	}

	@Override
	public int getGPQASearchResultsExistNoParentProfileNo(String profileName, String fileType) {
		return msProfileInfoModule.getGPQASearchResultsExistNoParentProfileNo(profileName, fileType);
	}

	@Override
	public Object getProfileNoForNoParent(String profileName, String fileType, List profileNoList) {
		return msProfileInfoModule.getProfileNoForNoParent(profileName, fileType, profileNoList);
	}

	@Override
	public Map getGalmetiaHTPSearchPerformedChildProfileNosMap(String parentName, String fileType, List profileNoList) {
		return msProfileInfoModule.getGalmetiaHTPSearchPerformedChildProfileNosMap(parentName, fileType, profileNoList);
	}

	@Override
	public int getProfileNoForGlycopep(int profileNo) {
		return msProfileInfoModule.getProfileNoForGlycopep(profileNo);
	}

	/**
	 * Method : deleteSearchResults <br>
	 * Description : This method is calling to delete search results of a profile
	 *
	 */
	@Override
	public void deleteSearchResults(int profileNo, boolean isToLoadHtpFetchMenu) {
		// Reads the search option first because the later calls depend on it: updateSearchParam
		// and msProfileInfoModule.deleteSearchResults both take it, so it has to be fetched before
		// anything for this profile is deleted or changed.
		int aSearchOption = lastSearchParamsModule.getParamType(profileNo);
		searchParamsModule.updateSearchParam(profileNo, aSearchOption);
		// Galmetia results for the profile are deleted through the galmetia manager before the profile
		// module removes its own search-result records. The only order shown here is that both run
		// after the search parameters are updated.
		ManagerFactory.getGalmetiaManager().deleteSrchResults(profileNo);
		msProfileInfoModule.deleteSearchResults(profileNo, aSearchOption);
		// The HTP and GPQC popup menus on the top frame are refreshed only when the caller asks
		// for it. Callers that delete results for many profiles in a loop can pass false and
		// refresh once at the end.
		if (isToLoadHtpFetchMenu) {
			itsTopFrame.setHighPopup();
			itsTopFrame.setGPQCPopUp();
		}
	}

	@Override
	public void updateFileType(int structureGlycopeptideProfileNo, String fileType) {
		msProfileInfoModule.updateFileType(structureGlycopeptideProfileNo, fileType);
	}

	@Override
	public void updateProfileDetailsId(int selectedStructureNo, int selectedStructureNo2) {
		msProfileInfoModule.updateProfileDetailsId(selectedStructureNo, selectedStructureNo2);

	}

	@Override
	public List getLoadProfileTreeNodeList() {
		return msProfileInfoModule.getLoadProfileTreeNodeList();
	}

	@Override
	public boolean isProfileLoadedForHTPSearch() {
		return msProfileInfoModule.isProfileLoadedForHTPSearch();
	}

	/**
	 * Not an override, so it can only be reached through a ProfileManager reference.
	 */
	public List getProfileDataResultSet(List profileNoList) {
		return msProfileInfoModule.getProfileDataResultSet(profileNoList);
	}

	@Override
	public ResultSet getProfileNodesInfoResultSetList(String parentName, String fileType, int profileType) {
		return msProfileInfoModule.getProfileNodesInfoResultSetList(parentName, fileType, profileType);
	}

	@Override
	public ResultSet getLCMSDataAnalysisTreeNodeResultSetForProfile(String parentName) {
		return msProfileInfoModule.getLCMSDataAnalysisTreeNodeResultSetForProfile(parentName);
	}

	@Override
	public boolean isNameUnique(String newName, String parentName, int profileType) {
		return msProfileInfoModule.isNameUnique(newName, parentName, profileType);
	}

	@Override
	public List getAllProfile() {
		return msProfileInfoModule.getAllProfile();
	}

	@Override
	public float getMinMZFromProfileInfo(int subProfileNo) {
		return msProfileInfoModule.getMinMZFromProfileInfo(subProfileNo);
	}

	@Override
	public List getProfileNamesForHTPAgilentCEFSearch(Map selectedCEFProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams) {
		return msProfileInfoModule.getProfileNamesForHTPAgilentCEFSearch(selectedCEFProfilesMap, htpSelectProfilesSpecifyRangeParams);
	}

	@Override
	public List getProfileDataListForOtherThanAgilentCEFProfiles(Map selectedOtherProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams, List msLevelCounterList) {
		return msProfileInfoModule.getProfileDataListForOtherThanAgilentCEFProfiles(selectedOtherProfilesMap, htpSelectProfilesSpecifyRangeParams, msLevelCounterList);
	}

	@Override
	public List getOthersProfileParentInfoForHTPForLCMS(Map selectedOtherProfilesMap, HTPSelectProfilesSpecifyRangeParams htpSelectProfilesSpecifyRangeParams, List msLevelCounterList) {
		return msProfileInfoModule.getOthersProfileParentInfoForHTPForLCMS(selectedOtherProfilesMap, htpSelectProfilesSpecifyRangeParams, msLevelCounterList);
	}

	@Override
	public Map getAlreadyLoadedScansForWiff(String selectedFileName, Set sampleNoSet) {
		return msProfileInfoModule.getAlreadyLoadedScansForWiff(selectedFileName, sampleNoSet);
	}

	@Override
	public List addWiff(Vector mByZIntensityVector, String selectedFileName, int fileFormat, int lastProfileNo, int fileNo, int maximumNodeNo, boolean structureNodeSelected, boolean glycoPepNodeSelected) {
		// The arguments are passed through unchanged, and the module's list is returned as is.
		return msProfileInfoModule.addWiff(mByZIntensityVector, selectedFileName, fileFormat, lastProfileNo, fileNo, maximumNodeNo, structureNodeSelected, glycoPepNodeSelected);
	}

	/**
	 * Any SQLException from the module is passed on to the caller.
	 */
	@Override
	public int getMaxProfileNumber() throws SQLException {
		return msProfileInfoModule.getMaxProfileNumber();
	}

	@Override
	public boolean checkIfWIFFFileExists(String parentName, String profileName, int profileType) {
		return msProfileInfoModule.checkIfWIFFFileExists(parentName, profileName, profileType);
	}

	@Override
	public int getFileNo(String currentSampleFileName, int fileFormat) {
		return msProfileInfoModule.getFileNo(currentSampleFileName, fileFormat);
	}

	@Override
	public int getMaxProfileNodeNo() {
		return msProfileInfoModule.getMaxProfileNodeNo();
	}

	@Override
	public String giveStructureSequence(int selectedtructureProfileNo) {
		return msProfileInfoModule.giveStructureSequence(selectedtructureProfileNo);
	}

	@Override
	public AgilentFileData getAgilentFileDataObjectForExport(String fileName, String getAgilentFileDataObjectForExportQuery) {
		// This is the only call routed through agilentFileInfoModule. The query text is supplied
		// by the caller and passed through as given.
		return agilentFileInfoModule.getAgilentFileDataObjectForExport(fileName, getAgilentFileDataObjectForExportQuery);
	}

	/**
	 * returns default path
	 *
	 * @return itsDefaultPath
	 */
	public String getDefaultPath() {
		return itsDefaultPath;
	}

	/**
	 * set itsDefaultPath with defaultPath
	 *
	 * @param defaultPath
	 */
	public void setDefaultPath(String defaultPath) {
		itsDefaultPath = defaultPath;
	}

	public String getLastVisitedDir() {
		return itsLastVisitedDir;
	}

	public void setLastVisitedDir(String lastVisitedDir) {
		itsLastVisitedDir = lastVisitedDir;
	}

	public MSProfileInfoModule getMsProfileInfoModule() {
		return msProfileInfoModule;
	}

	public void setMsProfileInfoModule(MSProfileInfoModule msProfileInfoModule) {
		this.msProfileInfoModule = msProfileInfoModule;
	}

	public AgilentFileInfoModule getAgilentFileInfoModule() {
		return agilentFileInfoModule;
	}

	public void setAgilentFileInfoModule(AgilentFileInfoModule agilentFileInfoModule) {
		this.agilentFileInfoModule = agilentFileInfoModule;
	}

	/**
	 * @return the lastSearchParamsModule
	 */
	public LastSearchParamsModule getLastSearchParamsModule() {
		return lastSearchParamsModule;
	}

	/**
	 * @param lastSearchParamsModule
	 *            the lastSearchParamsModule to set
	 */
	public void setLastSearchParamsModule(LastSearchParamsModule lastSearchParamsModule) {
		this.lastSearchParamsModule = lastSearchParamsModule;
	}

	@Override
	public ResultSet getScanInfoResultSet(String fileName, String fileType, String getScanInfoResultSetQuery) {
		// The query text is supplied by the caller and passed to the module as given.
		return msProfileInfoModule.getScanInfoResultSet(fileName, fileType, getScanInfoResultSetQuery);
	}

	@Override
	public void setSearchResultStatus(int profileNo, int gpqcHtpSearch) {
		msProfileInfoModule.setSearchResultStatus(profileNo, gpqcHtpSearch);

	}

	/**
	 * Overloads getProfileNo(String), but takes a number as well and returns a single profile
	 * number rather than a list.
	 */
	@Override
	public int getProfileNo(String sequencName, int number) {
		return msProfileInfoModule.getProfileNo(sequencName, number);
	}

	@Override
	public int getR_ConditionNo(int profileNo) {
		return msProfileInfoModule.getR_ConditionNo(profileNo);
	}

	/**
	 * This method is calling to get formatted Profile Name Map
	 */
	@Override
	public Map getFormattedProfileNameMap() {
		// A TreeMap keeps the entries ordered by ascending profile number, whatever order
		// getProfileNames returns them in. If two entries share a profile number, the later one
		// replaces the earlier, so the map holds one name per profile number.
		Map<Integer, String> mapOfNames = new TreeMap<Integer, String>();
		// Each element of this list is cast to ProfileData in the loop below. Any other element
		// type fails with a ClassCastException. An empty list yields an empty map.
		List profileDetailsList = msProfileInfoModule.getProfileNames();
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
	 * Method : giveProfileDBversion() <br>
	 * Description : This method is calling to give profile DB version <br>
	 */
	@Override
	public float giveProfileDBversion(int profileNumber) throws Exception {
		// Declared to throw Exception, so callers must handle any failure raised by the module.
		return msProfileInfoModule.giveProfileDBversion(profileNumber);
	}

	/**
	 * Method : updateDBVersion() <br>
	 * Description : This method is calling to update the DB version <br>
	 */
	@Override
	public void updateDBVersion(int profileNo, float dbVersion) throws SQLException {
		// Any SQLException from the module is passed on to the caller.
		msProfileInfoModule.updateDBVersion(profileNo, dbVersion);
	}

	/**
	 * Returns the profile number of the glycopeptide node with the given name
	 * and profile type.
	 */
	@Override
	public int getProfileNoForGlycoPeptideNode(String glycoPeptideNodeName, int glycoPeptideProfileType) {
		return msProfileInfoModule.getProfileNoForGlycoPeptideNode(glycoPeptideNodeName, glycoPeptideProfileType);
	}

    /**
     * Replaced for each LCD load by the progress runnable's constructor.
     */
    private SGProgressBarDlg itsSGProgressBarDlg;
    @Autowired
    private MSProfileInfoModule msProfileInfoModule;

    public boolean isGlycoPeptideProfileDetailsExist(int profileNo)
    {
        return msProfileInfoModule.isGlycoPeptideProfileDetailsExist(profileNo);
    }

    public void addGlycoPeptideProfileDetails(Map newProfileMap,
			int glycoPeptideProfileNo, int profileType,
			String selSCDMFileName)
    {
        msProfileInfoModule.addGlycoPeptideProfileDetails(newProfileMap, glycoPeptideProfileNo, profileType, selSCDMFileName);
    }

    /**
     * The query text is passed through unchanged to the module.
     */
    public ResultSet getGOrGPSearchResultsResultSet(int theProfileNumber, String aGGPAndHTPSearchResultsQuery)
    {
        return msProfileInfoModule.getGOrGPSearchResultsResultSet(theProfileNumber,aGGPAndHTPSearchResultsQuery);
    }

    public ResultSet getGPQCSearchResultsResultSet(int profileNo, String gpqcSearchResultsQuery)
    {
    	return msProfileInfoModule.getGPQCSearchResultsResultSet(profileNo, gpqcSearchResultsQuery);
    }

    public void addGlycoPeptideEditorProfile(List listMByZ, List listIAT,
                                             int theGlycoPeptideProfileNumber)
    {
        // The trailing flag is always passed as true from this entry point.
        msProfileInfoModule.addGlycoPeptideEditorProfile(listMByZ, listIAT, theGlycoPeptideProfileNumber, true);
    }

    public Scan getScanInfo(int theProfileNo)
    {
        return msProfileInfoModule.getScanInfo(theProfileNo);
    }

    /**
     * This is a pure delegation, and all arguments reach the module unchanged.
     */
    public List addWatersRawData(Vector vectorMZandIAT,
			String selSCDMFileName, int theLastProfileNo, int tempCounter,
			int nextAvailableNodeNo , int nodeNumber, boolean isSearchResultsForWatersWiff,
			String searchResultsFileName, MonoisotopeCorrectionInfo monoisotopeCorrectionInfo)
    {
    	return msProfileInfoModule.addWatersRawData(vectorMZandIAT,selSCDMFileName,theLastProfileNo,tempCounter,
                nextAvailableNodeNo,nodeNumber,isSearchResultsForWatersWiff,searchResultsFileName,monoisotopeCorrectionInfo);
    }

    public Map getAlreadyLoadedScansForWatersRaw(String selSCDMFileName,
			Set functionNamesSet, boolean isSearchResultsForMGF,
			Map functionWiseAlreadyLoadedScanMap)
    {
    	return msProfileInfoModule.getAlreadyLoadedScansForWatersRaw(selSCDMFileName,functionNamesSet,isSearchResultsForMGF,
                functionWiseAlreadyLoadedScanMap);
    }

    public int getSearchResultType(int profileNumber, int postSearchResult_Flag,
    		int theSearchStatus, StandardSearchParameters stdSearchPara)
    {
    	return msProfileInfoModule.getSearchResultType(profileNumber,postSearchResult_Flag,theSearchStatus,stdSearchPara);
    }

    public String getResultsSearchType_Tag(int theSearchResultsType, int profileNo,
    									   StandardSearchParameters aSearchParameters)
    {
        return msProfileInfoModule.getResultsSearchType_Tag(theSearchResultsType,profileNo,aSearchParameters);
    }

    public Set<Integer> getParentProfileNoSearchedChildSet (String sampleFileName,
                                                            String providerType,
                                                            int searchResultsType,
                                                            int ggpParentProfileNo)
    {
        return msProfileInfoModule.getParentProfileNoSearchedChildSet(sampleFileName,
                                                                      providerType,
                                                                      searchResultsType,
                                                                      ggpParentProfileNo);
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
                    int lastProfileNo = getMsProfileInfoModule().lastProfileNo();
                    String parentName = getMsProfileInfoModule().getParentName(lastProfileNo);
                    String fileType = getMsProfileInfoModule().getFileType(lastProfileNo);
                    List treeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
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
     * The prepared statement belongs to the caller, and this method only forwards it.
     */
    public List addLcdData(Vector vectorMZandIAT, String selSCDMSampleFileName,
			int theLastProfileNo, int tempCounter,
			int nextAvailableNodeNo, String eventNoName, boolean isAQFileSelected,
			PreparedStatement prepStatement, MonoisotopeCorrectionInfo moniCorrInfo) {
        return msProfileInfoModule.addLcdData(vectorMZandIAT,selSCDMSampleFileName,theLastProfileNo,tempCounter,
                nextAvailableNodeNo,eventNoName,isAQFileSelected,prepStatement,moniCorrInfo);
    }

}
