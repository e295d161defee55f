/*
 * Runs the life cycle of a project in the desktop app: creating one, opening it from a file
 * chooser, the history menu or after Save As, checking and upgrading its database, closing it, and
 * exiting. The project's metadata is the ProjectInfo held in itsProjectInfo. saveProjectInfo
 * writes it to the project file with Java serialisation, and readProjectInfo reads it back. The
 * database path and name taken from it are given to the application database before validate and
 * openConnection are called. Each opening path ends in openProject, which expects itsProjectInfo
 * to be set and the connection to be open; it fills the project tree and switches TopFrame actions
 * on or off. Long steps run on a worker Thread while a ProgressDlg is shown; the worker calls
 * setDone on the model, and the caller reads any outcome after showDlg returns.
 */
package com.braderen.product.manager;

import com.braderen.glycomics.control.MonomerFuncParser;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProgressBarModel;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.database.DBModuleFactory;
import com.braderen.product.database.Database;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Keeps a single current project in itsProjectInfo; the open and create paths close any project
 * flagged open by Database.IS_OPEN_PROJECT before the new one is loaded.
 */
public class ProjectManager {
	/**
	 * Metadata of the current project. newProject, the open paths and createDefaultProject replace
	 * it, and saveProjectInfo writes it back. closeProject, openProject and the message builders
	 * all read it, so it has to be set before they run.
	 */
	private ProjectInfo 	itsProjectInfo;
	private TopFrame		itsTopFrame;
	/**
	 * Folder the choosers start in. It begins as the default path and moves to the parent of each
	 * file picked in openFileChooser, browseFile or openReplacedPrj.
	 */
	private String 			itsLastVisitedDir 			= "";
	private String			itsDefaultPath;
	/**
	 * Decides whether openReplacedPrj and exitApplication run their work behind a progress dialog
	 * on a worker thread or directly on the calling thread.
	 */
	private boolean 		isOpenPrjWithPrgBar 		= true;
	/**
	 * The parser and the list below are reused by the three parse steps of insertingMonomerValues;
	 * the list is set back to null once all three tables are filled.
	 */
	MonomerFuncParser 		aMonomerFuncParser 			= null;
	/**
	 * Progress dialog made by the latest browseFile call; stopProgressBar works on this same
	 * dialog.
	 */
	private SGProgressBarDlg itsTempSGProgressBarDlg;
	List aParsedList = null;

	/**
	 * Leaves itsTopFrame null, so only members that never touch the frame, such as setProjectInfo,
	 * getProjectInfo, saveProjectInfo or readProjectInfo, can run on an instance built this way.
	 */
	public ProjectManager() {
	}

	/**
	 * theOpenPrjPrgBar sets isOpenPrjWithPrgBar, and the default path also becomes the first
	 * folder the choosers open in.
	 */
	public ProjectManager(TopFrame theTopFrame, String theDefaultPath, boolean theOpenPrjPrgBar) {
		itsTopFrame 		= theTopFrame ;
		itsDefaultPath		= theDefaultPath;
		itsLastVisitedDir   = itsDefaultPath;
		isOpenPrjWithPrgBar = theOpenPrjPrgBar;
	}

	/*
	 *  Purpose: Create New Project
	 */
	public void newProject() {
		File aDirectory = new File(itsLastVisitedDir);
		// Chooser kind 1001 is shown as a save dialog starting in the last visited folder; if the
		// user cancels, nothing changes.
		PFileChooser aNewFileChooser = itsTopFrame.createFileChooser(1001, itsLastVisitedDir);
		int aOption = aNewFileChooser.showSaveDialog(itsTopFrame);
		if (aOption == JFileChooser.APPROVE_OPTION) {
			File aSelFile = aNewFileChooser.getSelectedFile();
			// A file or folder that already exists under the chosen name is refused rather than
			// overwritten.
			if (aSelFile.exists()) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("DUPLICATE_PROJECT"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				System.gc();
				// The wait cursor stays on through database creation and tree loading. The status
				// bar's second component holds a label whose text is cleared next.
				itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				((JLabel)((JPanel)itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(""); 				
				// The new ProjectInfo comes from the chosen file plus the app extension. Its
				// database folder is created up front so createDatabase has a place to write.
				itsProjectInfo = new ProjectInfo(aSelFile, PApplication.APP_EXTN);
				File aDBDir = new File(itsProjectInfo.getDatabasePath());
				aDBDir.mkdirs();
				itsTopFrame.enableSaveOption();
				itsTopFrame.disableViewActions();
				itsTopFrame.disableAnnotationActions();
				// A project that is already open is closed before the new database is created.
				if (Database.IS_OPEN_PROJECT) {
					closeProject();
				}
				try {
					// The new database is stamped with the app version parsed as a float;
					// openFileChooser and checkAndUpdateProject later compare that stamp with the
					// running version.
					itsTopFrame.getApp().getDataBase().createDatabase(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName(),  
						Float.parseFloat(PApplication.VERSION));

					String aPrjFile = itsProjectInfo.getProjectFile();
					itsTopFrame.setTitle(PApplication.APP_TITLE + " - " + aPrjFile);
					itsTopFrame.getApp().getHistory().add(aPrjFile);	
					itsTopFrame.updateFileMenu();										
					// Switches to mode 2 and builds the project panel. The tree is then loaded
					// with an empty profile list plus the sequence, structure and glycopeptide
					// nodes held by the profile manager.
					itsTopFrame.switchToMode(2);							
					itsTopFrame.createProjectGUIPanel();
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(new ArrayList(), "", "", -1, true, true);
					//for loading the nodes in tree
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadSeq(itsTopFrame.getProfileManager().getAllSeqVctr(),0,true);
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadStructure(itsTopFrame.getProfileManager().getAllStructureVctr(),0,true);
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(itsTopFrame.getProfileManager().getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType),0,true);
					// Writes the project file right away, so a project created here can be
					// reopened even if nothing else is saved later.
					saveProjectInfo();					 
					itsTopFrame.setAction();
					itsTopFrame.setHighPopup();
					itsTopFrame.setGPQCPopUp();     				
					itsTopFrame.updateShowHTPResultsStatusMenu();
					itsTopFrame.getViewProjectTreePanleAction().setEnabled(true);
					// In a new project the report and template actions stay disabled, while the
					// search drop-downs and the high-throughput actions are enabled.
					itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
					itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
					itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
					itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
					itsTopFrame.getHTPDropDownButton().setEnabled(true);
					itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
					itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
					itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
					itsTopFrame.setEnableGPQC_HTPSearchAction(true);
				}
				catch (Exception theExcep) {
					// Any failure in database creation or GUI setup is shown as an invalid project
					// name for the chosen file. The method then returns before the panel is
					// loaded.
					theExcep.printStackTrace();
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(itsTopFrame, PApplication.APP_NAME + " " + MSGBundle.getValue("INVALID_PRJ_NAME") + " " + aSelFile.getName() + ".",
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Reached only when the whole try block above succeeded.
				itsTopFrame.getProjectGUIPanel().load();
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	/*
	 *  Purpose: To close the existing project
	 */
	public void closeProject() {
		// The order matters: open streams are closed and the project file is saved before the
		// database connection closes, and only then is the GUI torn down. The first exception
		// skips every later step and is only printed.
		try {
			Utility.closeAllStreams();
			saveProjectInfo();
			itsTopFrame.getApp().getDataBase().closeConnection();
			itsTopFrame.setTitle(PApplication.APP_TITLE);
			itsTopFrame.disableSaveOption();
			itsTopFrame.removeProjectGUIPanel();
			itsTopFrame.disableActions();
			itsTopFrame.updateExportActions();
			itsTopFrame.disableAnnotationActions();
			itsTopFrame.setAction();
			// The last searched profile is reset to -1 and the status label is cleared for
			// whatever opens next.
			itsTopFrame.getGalmetiaManager().setLastSearchedProfile(-1);
			((JLabel)((JPanel)itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(""); 
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/*
	 *  Purpose: To open the saved project
	 */
	public void openProject() {
		// Expects itsProjectInfo to be set and the database connection to be open. The project
		// file path goes into the history and the title bar.
		String aProjectFile = PApplication.APP_EXTN;
		aProjectFile = itsProjectInfo.getProjectFile();
		itsTopFrame.getApp().getHistory().add(aProjectFile);
		itsTopFrame.enableSaveOption();
		try {
			if (aProjectFile != null) {
				itsTopFrame.setTitle(PApplication.APP_TITLE + " - " + aProjectFile);
			}
			int[] aSelRows = new int[1];
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// The mode saved in ProjectInfo is restored before the panel is built, and the panel has
		// to exist before any of the tree loading below.
		itsTopFrame.switchToMode(itsProjectInfo.getMode());
		itsTopFrame.createProjectGUIPanel();
		itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(itsTopFrame.getProfileManager().
				getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType),0,false);
		itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadSeq(itsTopFrame.getProfileManager().
				getAllSeqVctr(),0,false);
		itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadStructure(itsTopFrame.getProfileManager().
				getAllStructureVctr(),0,false);	
		// Profile tree nodes are fetched now but are put into the tree only after the LCMS
		// analysis and quantitation nodes.
		List aProfileTreeNodeList = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
		getLoadProfileTreeNodeList();
		boolean isAnyProfileNodeExists = false;

		//LCMS Data Analysis Nodes
		ResultSet aRSet = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
		getLCMSDataAnalysisTreeNodeResultSet();
		if (aRSet != null) {
			List aAllParentProfileNoList = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getAllParentProfileNo(17);
			boolean isLCMSNodeToSelect = false;
			// If a dummy node is already in the tree, the LCMS nodes load from the result set
			// alone. Otherwise the parent profile number list fetched above is passed as well.
			if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()){
				boolean isToloadSelectedParent = false;
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,isLCMSNodeToSelect,isToloadSelectedParent,null);
				Utility.getGC();
			}else{
				itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,aAllParentProfileNoList,isLCMSNodeToSelect);
			}							
		}
		// Glycans quantitation
		if(ServerInfo.isEE || ServerInfo.isTMT){
			// Quantitation nodes are loaded only when ServerInfo.isEE or ServerInfo.isTMT is set.
			ResultSet aResultSet = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
			getGalmetiaQuantitationTreeNodeResultSet();  		
	      	// for loading Glycans quantitation 
	    	try {  		
				if(aResultSet != null){	 
					List aExpNameNodeProfileNoList = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
										getExpNameProfileNo(20);  	    	
					
					List aExpNoNodeProfileNoList = null;
					// Experiment numbers are looked up only when experiment names were found;
					// otherwise null is passed in their place.
					if(aExpNameNodeProfileNoList != null && aExpNameNodeProfileNoList.size() > 0){
						aExpNoNodeProfileNoList = ((MSProfileModule)itsTopFrame.getProfileManager().
								getProfileModule()).getExpNoProfileNo(20,aExpNameNodeProfileNoList);
	    	    	}
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGalmetiaQuantitationNodes(aResultSet,aExpNameNodeProfileNoList,aExpNoNodeProfileNoList,false); 
					// This result set is closed here. SQL errors are printed and the open goes on.
					aResultSet.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// The first profile node supplies the parent name, file type and profile number passed to
		// loadProfileNodes. A profile number of -1 uses the node's sheet name as the file type;
		// any other number looks the type up in the profile module. With an empty list, empty
		// names and -1 are passed instead.
		if (aProfileTreeNodeList.size() > 0) {
			ProfileTreeNode aProfileTreeNode=(ProfileTreeNode)aProfileTreeNodeList.get(0);
			String aFileType="";
			if(aProfileTreeNode.getProfileNumber()==-1){
				aFileType=aProfileTreeNode.getSheetName();
			} else{
				aFileType=((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
				getFileType(aProfileTreeNode.getProfileNumber());
			}
			isAnyProfileNodeExists=itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aProfileTreeNode.getParentName(), 
					aFileType,aProfileTreeNode.getProfileNumber(),true,false);
		} else {
			isAnyProfileNodeExists=itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,"","",-1,true,false);
		}
		itsTopFrame.updateFileMenu();
		// loadProfileNodes reports whether any profile node exists, and that result switches the
		// search, report and template actions on or off as a group. The HTP and GPQA drop-down
		// buttons are enabled in both branches.
		if(isAnyProfileNodeExists){
			itsTopFrame.enableActions();
			itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(true);
			itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(true);
			itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(true);
			itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(true);
			itsTopFrame.getHTPDropDownButton().setEnabled(true);
			itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
			itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
			itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
			itsTopFrame.setEnableGPQC_HTPSearchAction(true);
		}
		else{
			itsTopFrame.getSequenceSearchAction().setEnabled(false);
			itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
			itsTopFrame.getDeleteFileAction().setEnabled(false);
			itsTopFrame.getSearchParameterAction().setEnabled(false);
			itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
			itsTopFrame.getHighThroughputSearchAction().setEnabled(false);
			itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
			itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
			itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
			itsTopFrame.setEnableGPQC_HTPSearchAction(false);
			itsTopFrame.disableViewActions();
			itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
			itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
			itsTopFrame.getHTPDropDownButton().setEnabled(true);
			itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
		}
		
		// Delete is switched back on when glycopeptide nodes exist, even if the branch above
		// disabled it because there were no profile nodes.
		Vector aGPNodeVctr = itsTopFrame.getProfileManager().getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType);
		if(aGPNodeVctr != null && aGPNodeVctr.size()>0){
			itsTopFrame.getDeleteFileAction().setEnabled(true);			
		}
		itsTopFrame.updateExportActions();
		itsTopFrame.disableAnnotationActions();
		itsTopFrame.getViewProjectTreePanleAction().setEnabled(true);
		itsTopFrame.setAction();
		itsTopFrame.setHighPopup();
		itsTopFrame.setGPQCPopUp();
		itsTopFrame.updateShowHTPResultsStatusMenu();		
		// Resets the wait cursor set by the callers.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void openFileChooser() {
		// The start folder is created if it is missing, so the chooser can open in it.
		File aDirectory = new File(itsLastVisitedDir);
		if (!aDirectory.exists()) {
			aDirectory.mkdirs();
		}
		// Chooser kind 1002 is shown as an open dialog for an existing project.
		PFileChooser fileChooser = itsTopFrame.createFileChooser(1002, itsLastVisitedDir);
		int returnVal = fileChooser.showOpenDialog(itsTopFrame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			aDirectory = fileChooser.getSelectedFile();
			if (!aDirectory.exists()) {		 
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				String aMessage = "";
				// A selection that does not exist gets one of three messages, tested on the whole
				// absolute path. No dot gives folder not found; a dot without .sgp gives not
				// supported; otherwise the message is file not found. For example, /data/run1
				// gives folder not found, /data/a.txt gives not supported, and /data/a.sgp gives
				// file not found. A dot in any parent folder name also counts.
				if(aDirectory.getAbsolutePath().indexOf(".") == -1) {					
					aMessage = aDirectory + MSGBundle.getValue("PROFILE_FOLDER_NOT_FOUND");
				}else if(aDirectory.getAbsolutePath().indexOf(".sgp") ==-1){
					aMessage = aDirectory + MSGBundle.getValue("PROFILE_FILE_NOT_SUPPORTED");
				}else{
					aMessage = aDirectory + MSGBundle.getValue("PROFILE_FILE_NOT_FOUND");
				}
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}			 		
			itsLastVisitedDir = aDirectory.getParent();			
			// Picking the project that is already open does nothing beyond resetting the cursor.
			if (Database.IS_OPEN_PROJECT) {
				String aOpenedPrj = itsProjectInfo.getProjectFile();
				if (aOpenedPrj.equals(aDirectory.getAbsolutePath())) {
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			}
			// Final copies, so the anonymous worker thread can read them.
			final File aProjectDefaultPath= aDirectory;			
			final ProgressBarModel aProgBarModel = new ProgressBarModel();
			final ProgressDlg aDlg = new ProgressDlg(itsTopFrame, aProgBarModel, MSGBundle.getValue("OPEN_PRJ_TITLE"), false);
			aProgBarModel.setMessage(MSGBundle.getValue("OPEN_PRJ_MSG"));
			aDlg.disableCancelBtn();
			// The worker closes any open project, reads the ProjectInfo and points the database at
			// it. It calls openProject only for a valid project whose OS code and version both
			// equal the running ones. Any other valid project is left with its connection open for
			// the checks that run after the dialog.
			Thread aThread = new Thread() {
				// Set when either try block fails; the caller reads it through the overridden
				// isInterrupted once the dialog returns.
				boolean isExceptionOccured = false;

				public void run() {
					try {
						if (Database.IS_OPEN_PROJECT) {
							closeProject();
						}
						itsProjectInfo = readProjectInfo(aProjectDefaultPath.getAbsolutePath());
						itsProjectInfo.setSelectedProject(aProjectDefaultPath);
						try {
							itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName());
							if (isValidProject()) {
								itsTopFrame.getApp().getDataBase().openConnection();
								float aProjVer = itsTopFrame.getApp().getDataBase().getVersion();        						
								float aCurrAppVer = Float.parseFloat(PApplication.VERSION);
								int aProjOS = itsTopFrame.getApp().getDataBase().getOSName();
								int aCurrOS = PApplication.itsOS;
								if (aProjOS == aCurrOS && aProjVer == aCurrAppVer) {
									openProject();
								} 
							}
						}
						catch (Exception theExcep) {
							// When pointing at or opening the database fails, the general actions
							// and the open action are disabled before the flag is set.
							itsTopFrame.disableActions();
							itsTopFrame.disableOpenAction();
							theExcep.printStackTrace();
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));					
							isExceptionOccured = true;
						}
					}
					catch (Exception theException) {
						theException.printStackTrace();
						isExceptionOccured = true;
					}
					// Reached after success and after a caught failure, so the dialog is told to
					// finish in both cases.
					aProgBarModel.setDone();
				}

				// Overrides Thread.isInterrupted to return the failure flag instead of the
				// thread's interrupt status.
				public boolean isInterrupted() {
					return isExceptionOccured;
				}
			};
			aThread.start();
			aDlg.showDlg();
			// A failure in the worker ends here with the project-not-found message.
			if (aThread.isInterrupted()) {
				String aMessage = aProjectDefaultPath + "\n" + PApplication.APP_NAME + " "+ MSGBundle.getValue("PROJECT_NOT_FOUND1")+ MSGBundle.getValue("PROJECT_NOT_FOUND2") ;
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}       	
			// Repeats the worker's checks on the calling thread to decide what to tell the user. A
			// matching OS code and version falls through silently, because the worker has already
			// opened the project.
			try {
				if (isValidProject()) {
					int aProjOS = itsTopFrame.getApp().getDataBase().getOSName();

					int aCurrOS = PApplication.itsOS;
					// A different OS code closes the connection and shows the text built by
					// getMacVerErrMsg.
					if (aProjOS != aCurrOS) {
						JOptionPane.showMessageDialog(itsTopFrame, getMacVerErrMsg(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						itsTopFrame.getApp().getDataBase().closeConnection();
						return;
					}
					float aProjVer = itsTopFrame.getApp().getDataBase().getVersion();
					float aCurrAppVer = Float.parseFloat(PApplication.VERSION);
					// When the versions differ, a project version outside PREV_VERSION_FROM to
					// PREV_VERSION_TO is refused with the higher- or lower-version text; inside
					// that range the user may upgrade. For example, with a range of 2.0 to 2.9 and
					// a running version of 3.0: project 2.5 is offered the update, 1.5 gets the
					// lower-version text and 3.5 the higher-version text.
					if (aCurrAppVer != aProjVer) {
						if ((aProjVer < PApplication.PREV_VERSION_FROM) || (aProjVer > PApplication.PREV_VERSION_TO)) {
							JOptionPane.showMessageDialog(itsTopFrame, getUpdateErrMsg(aCurrAppVer, aProjVer, PApplication.PREV_VERSION_FROM), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							itsTopFrame.getApp().getDataBase().closeConnection();
							return;
						}
						int aOption = JOptionPane.showConfirmDialog(itsTopFrame, createupdateDBMsg(aProjVer), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
						// OK_OPTION and YES_OPTION share the value 0 in JOptionPane, so Yes starts
						// the upgrade, and updateDB then opens the project itself.
						if (aOption == JOptionPane.OK_OPTION) {
							updateDB(aProjVer);
							return;
						}
						else {
							// Declining closes the connection and disables the general and open
							// actions.
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							itsTopFrame.getApp().getDataBase().closeConnection();
							itsTopFrame.disableActions();
							itsTopFrame.disableOpenAction();
							return;
						}
					}
				}
				else {
					// validate returned false, so the folder is reported as not a project.
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					String aMessage = aDirectory + "\n" + PApplication.APP_NAME+ " "+ MSGBundle.getValue("PROJECT_NOT_FOUND1") + MSGBundle.getValue("PROJECT_NOT_FOUND2") ;
					JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,	JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
			catch (Exception theExcep) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				theExcep.printStackTrace();
				String aMessage = aDirectory + "\n" + PApplication.APP_NAME + " "+ MSGBundle.getValue("PROJECT_NOT_FOUND1") + MSGBundle.getValue("PROJECT_NOT_FOUND2");
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	/**
	 * Lets the user pick an existing report file and shows it through SiteLauncher while a
	 * progress dialog runs.
	 */
	public void browseFile() {
		File aDirectory = new File(itsLastVisitedDir);
		if (!aDirectory.exists()) {
			aDirectory.mkdirs();
		}
		// Chooser kind 1014 picks the report. A selection that does not exist gets the same
		// three-way message as in openFileChooser, keyed on .html instead of .sgp.
		PFileChooser fileChooser = itsTopFrame.createFileChooser(1014, itsLastVisitedDir);
		int returnVal = fileChooser.showOpenDialog(itsTopFrame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			aDirectory = fileChooser.getSelectedFile();
			if (!aDirectory.exists()) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				String aMessage = "";
				if (aDirectory.getAbsolutePath().indexOf(".") == -1) {
					aMessage = aDirectory + MSGBundle.getValue("PROFILE_FOLDER_NOT_FOUND");
				}
				else if (aDirectory.getAbsolutePath().indexOf(".html") == -1) {
					aMessage = aDirectory + MSGBundle.getValue("PROFILE_FILE_NOT_SUPPORTED");
				}
				else {
					aMessage = aDirectory + MSGBundle.getValue("PROFILE_FILE_NOT_FOUND");
				}
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			itsLastVisitedDir = aDirectory.getParent();			
			try {
				// Stored in a field so that stopProgressBar can reach the same dialog.
				itsTempSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Display HTP Report", MenuBundle.getValue("HTPREPORT_MESSAGE_LBL"));
				SGFetchResults aSGFetchResults = new SGFetchResults(itsTempSGProgressBarDlg, aDirectory);
				Thread aSearchThread = new Thread(aSGFetchResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("HTPREPORT_MESSAGE_LBL")); 			    	
				// The worker starts before showSGProgressBarDlg is called, and the cursor and
				// status bar are reset only after that call returns.
				aSearchThread.start();
				itsTempSGProgressBarDlg.showSGProgressBarDlg();						
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));     	
				if(itsTempSGProgressBarDlg.getOption()==SGProgressBarDlg.STOP_OPTION || itsTempSGProgressBarDlg.getOption()==SGProgressBarDlg.CLOSE_OPTION){
					return;
				}		  
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Runnable that passes its path and dialog to generateReport on the worker thread.
	 */
	class SGFetchResults implements Runnable {
		SGProgressBarDlg itsSGProgressBarDlg;
		File itsPath;

		public SGFetchResults(SGProgressBarDlg theSGProgressBarDlg, File thePath) {
			itsSGProgressBarDlg = theSGProgressBarDlg;
			itsPath = thePath;
		}

		public void run() {
			generateReport(itsPath, itsSGProgressBarDlg);
		}
	}
	/**
	 * Works on the dialog from the latest browseFile call: it marks the bar finite, disposes the
	 * dialog if its check box is selected, and returns the option the user chose.
	 */
	public int stopProgressBar() {
		itsTempSGProgressBarDlg.setProgressBarFinite();
		if (itsTempSGProgressBarDlg.getIsCheckBoxSelected()) {
			itsTempSGProgressBarDlg.dispose();
		}
		return itsTempSGProgressBarDlg.getOption();
	}
	/**
	 * Opens the file's absolute path with SiteLauncher.displaySite. A failure there is printed,
	 * and the progress dialog is still finished and, when its check box is selected, disposed.
	 */
	public void generateReport(File theFileLocation, SGProgressBarDlg theSGProgressBarDlg) {
		File aReportFile = null;
		try {
			aReportFile = theFileLocation;
			SiteLauncher.displaySite(aReportFile.getAbsolutePath());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		theSGProgressBarDlg.setProgressBarFinite();
		if (theSGProgressBarDlg.getIsCheckBoxSelected()) {
			theSGProgressBarDlg.dispose();
		}
		if (theSGProgressBarDlg.getOption() == SGProgressBarDlg.STOP_OPTION || theSGProgressBarDlg.getOption() == SGProgressBarDlg.CLOSE_OPTION) {
			return;
		}
	}
	/**
	 * Builds the upgrade prompt from bundle texts, the project name, the running version and a
	 * backup file name that contains the project version times 100, rounded. For example, a
	 * project Alpha at version 2.5 gives Alpha, the backup suffix, 250, a dot and the extension.
	 */
	private String createupdateDBMsg(float theProjVer) {
		String aPrjName = itsProjectInfo.getProjectName();
		StringBuffer aMsg = new StringBuffer(MSGBundle.getValue("UPDATE_PRJ_MSG1"));
		aMsg.append(" " + aPrjName + "." + PApplication.APP_EXTN + " ");
		aMsg.append(MSGBundle.getValue("UPDATE_PRJ_MSG2") + " ");
		aMsg.append(PApplication.VERSION + "\n");
		aMsg.append(MSGBundle.getValue("UPDATE_PRJ_MSG3"));
		aMsg.append(MSGBundle.getValue("UPDATE_PRJ_MSG4"));
		aMsg.append(" " + aPrjName + MSGBundle.getValue("BKUP_PRJ_SUFFIX")+Math.round(theProjVer*100) + "." + PApplication.APP_EXTN + "." + "\n");
		aMsg.append(MSGBundle.getValue("UPDATE_PRJ_MSG5"));
		return aMsg.toString();
	}
	/**
	 * Chooses the higher-version text when the project is newer than the running app, and the
	 * lower-version text otherwise.
	 */
	private String getUpdateErrMsg(float theCurrAppVer, float theProjVer, float thePrevVer) {
		if (theProjVer > theCurrAppVer) {
			return getHigherVerErrMsg(theProjVer);
		}
		return getLowerVerErrMsg(thePrevVer);
	}
	/**
	 * theNewVer appears twice: as the version the project was saved with and as the version the
	 * user needs to open it.
	 */
	private String getHigherVerErrMsg(float theNewVer) {
		String aPrjName = itsProjectInfo.getProjectName();
		StringBuffer aMsg = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG1"));
		aMsg.append(" " + aPrjName + "." + PApplication.APP_EXTN + " ");
		aMsg.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG2") + " ");
		aMsg.append(PApplication.APP_NAME + " " + theNewVer + ".");
		aMsg.append("\n");
		aMsg.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG3") + " ");
		aMsg.append(PApplication.APP_NAME + " " + PApplication.VERSION + " ");
		aMsg.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG4") + " ");
		aMsg.append(PApplication.APP_NAME + " " + theNewVer + ".");
		return aMsg.toString();
	}

	/**
	 * When PApplication.itsOS is 2, the text from getMacVerErrMsg replaces the lower-version text.
	 */
	private String getLowerVerErrMsg(float thePrevVer) {
		if (PApplication.itsOS == 2) {
			return getMacVerErrMsg();
		}
		String aPrjName = itsProjectInfo.getProjectName();
		StringBuffer aMsg = new StringBuffer(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG1"));
		aMsg.append(" " + aPrjName + "." + PApplication.APP_EXTN + " ");
		aMsg.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG2") + "\n");
		aMsg.append(PApplication.APP_NAME + " " + thePrevVer);
		aMsg.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG3") + "\n");
		aMsg.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG4"));
		aMsg.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG5") + " ");
		return aMsg.toString();
	}

	/**
	 * Shown when the OS codes differ and, through getLowerVerErrMsg, for OS code 2.
	 */
	private String getMacVerErrMsg() {
		String aPrjName = itsProjectInfo.getProjectName();
		StringBuffer aMsg = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG1"));
		aMsg.append(" " + aPrjName + "." + PApplication.APP_EXTN + " ");
		aMsg.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG2") + "\n");
		aMsg.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG3") + " ");
		aMsg.append(PApplication.APP_NAME + " " + PApplication.VERSION + " ");
		aMsg.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG4"));
		return aMsg.toString();
	}
	/**
	 * Upgrades the project's database on a worker thread: close, copy the old database under the
	 * project version, reopen, update, close. The one-element array lets the anonymous thread
	 * report a failure, and this method then throws after the dialog returns. On success the
	 * connection is reopened here and openProject loads the project.
	 */
	private void updateDB(final float theProjVer) throws Exception {
		final ProgressBarModel aPrgBarModel = new ProgressBarModel();
		aPrgBarModel.setMessage(MSGBundle.getValue("UPDATE_PRJ"));
		final ProgressDlg aDlg = new ProgressDlg(itsTopFrame, aPrgBarModel, MenuBundle.getValue("UPDATE_PRJ_TITLE"), false);
		aDlg.disableCancelBtn();
		final boolean[] aFailed = new boolean[1];
		Thread aThread = new Thread() {
			public void run() {
				try {
					itsTopFrame.getApp().getDataBase().closeConnection();
					itsTopFrame.getApp().getDataBase().copyOldDB(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName(), theProjVer);
					itsTopFrame.getApp().getDataBase().openConnection();
					itsTopFrame.getApp().getDataBase().updateDatabase();
					itsTopFrame.getApp().getDataBase().closeConnection();
				}
				catch (Exception theExcep) {
					theExcep.printStackTrace();
					aFailed[0] = true;
				}
				aPrgBarModel.setDone();
			}
		};
		aThread.start();
		aDlg.showDlg();
		if (aFailed[0]) {
			throw new Exception("Project database update failed");
		}
		itsTopFrame.getApp().getDataBase().openConnection();
		openProject();
	}
	/**
	 * Opens a project picked from the history menu; the action command names the entry whose path
	 * is looked up.
	 */
	public void openFromHistory(ActionEvent theActionEvent) {
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		final String aFilePath = itsTopFrame.getApp().getHistory().getFilePath(theActionEvent.getActionCommand());
		final ProgressBarModel aProgBarModel = new ProgressBarModel();
		final ProgressDlg aDlg = new ProgressDlg(itsTopFrame, aProgBarModel, MSGBundle.getValue("OPEN_PRJ_TITLE"), false);
		aProgBarModel.setMessage(MSGBundle.getValue("OPEN_PRJ_MSG"));
		aDlg.disableCancelBtn();
		Thread aThread = new Thread() {
			public void run() {
				try {
					// With no project open, the ProjectInfo is read from the path. If the same
					// project is already open, nothing happens. If another project is open, it is
					// closed first.
					if (!Database.IS_OPEN_PROJECT) {
						File aFile = new File(aFilePath);
						itsProjectInfo = readProjectInfo(aFile.getAbsolutePath());
						itsProjectInfo.setSelectedProject(aFile);
					}
					else {
						String aOpenedPrj = itsProjectInfo.getProjectFile();
						if (aOpenedPrj.equals(aFilePath)) {
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							aProgBarModel.setDone();
							return;
						}
						else {
							closeProject();
							File aFile = new File(aFilePath);
							itsProjectInfo = readProjectInfo(aFile.getAbsolutePath());
							itsProjectInfo.setSelectedProject(aFile);
						}
					}
					try {
						itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName());
						if (isValidProject()) {
							itsTopFrame.getApp().getDataBase().openConnection();
							// checkAndUpdateProject returns true only when the OS code and version
							// match. After an accepted upgrade, updateDB has already opened the
							// project, so false covers that case too.
							if(checkAndUpdateProject()){
								openProject();
							}else{
								aProgBarModel.setDone();
								return;
							}
						}
						else {
							// An invalid or failing project finishes the progress model before the
							// not-found message is shown, then returns.
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							String aMessage = aFilePath + "\n" + PApplication.APP_NAME + System.getProperty("space")+ MSGBundle.getValue("PROJECT_NOT_FOUND1")+ MSGBundle.getValue("PROJECT_NOT_FOUND2");
							aProgBarModel.setDone();
							JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
					catch (Exception theExcep) {
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						theExcep.printStackTrace();
						String aMessage = aFilePath + "\n" + PApplication.APP_NAME + System.getProperty("space")+ MSGBundle.getValue("PROJECT_NOT_FOUND1")+ MSGBundle.getValue("PROJECT_NOT_FOUND2");
						aProgBarModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				catch (Exception theException) {
					theException.printStackTrace();
				}
				aProgBarModel.setDone();
			}
		};
		aThread.start();
		aDlg.showDlg();
		// After the dialog returns, quantitation actions are disabled when ServerInfo.isEE or
		// isTMT is set, whatever the outcome of the open.
		if(ServerInfo.isEE||ServerInfo.isTMT){ // Glycans quantitation
			itsTopFrame.disableQuantitationActions();
		}
	}
	/**
	 * Expects an open connection and returns true only when the project's OS code equals
	 * PApplication.itsOS and its version equals the running version as floats. A different OS
	 * code, an out-of-range version or a declined upgrade closes the connection and returns false.
	 * An accepted upgrade runs updateDB, which opens the project, and also returns false.
	 * Exceptions from updateDB propagate.
	 */
	public boolean checkAndUpdateProject() throws Exception {
		int aProjOS = itsTopFrame.getApp().getDataBase().getOSName();
		int aCurrOS = PApplication.itsOS;
		if (aProjOS != aCurrOS) {
			JOptionPane.showMessageDialog(itsTopFrame, getMacVerErrMsg(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			itsTopFrame.getApp().getDataBase().closeConnection();
			return false;
		}
		float aProjVer = itsTopFrame.getApp().getDataBase().getVersion();
		float aCurrAppVer = Float.parseFloat(PApplication.VERSION);
		if (aCurrAppVer == aProjVer) {
			return true;
		}
		if ((aProjVer < PApplication.PREV_VERSION_FROM) || (aProjVer > PApplication.PREV_VERSION_TO)) {
			JOptionPane.showMessageDialog(itsTopFrame, getUpdateErrMsg(aCurrAppVer, aProjVer, PApplication.PREV_VERSION_FROM), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			itsTopFrame.getApp().getDataBase().closeConnection();
			return false;
		}
		int aOption = JOptionPane.showConfirmDialog(itsTopFrame, createupdateDBMsg(aProjVer), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
		if (aOption == JOptionPane.OK_OPTION) {
			updateDB(aProjVer);
			return false;
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		itsTopFrame.getApp().getDataBase().closeConnection();
		return false; 
	}
	public void setProjectInfo(ProjectInfo theProjectInfo) {
		itsProjectInfo = theProjectInfo;
	}
	/**
	 * Delegates to the application database's validate; callers set the path and name first with
	 * setDBPathAndName.
	 */
	public boolean isValidProject() {
		return itsTopFrame.getApp().getDataBase().validate();
	}
	public ProjectInfo getProjectInfo() {
		return itsProjectInfo;
	}
	/**
	 * Writes the whole ProjectInfo to the project file with Java object serialisation. Errors are
	 * printed and swallowed, so callers cannot tell that a save failed.
	 */
	public void saveProjectInfo() {
		try {
			String aAdpPrj = itsProjectInfo.getProjectFile();
			ObjectOutputStream aObjectOutputStream = new ObjectOutputStream(new FileOutputStream(aAdpPrj));
			aObjectOutputStream.writeObject(itsProjectInfo);
			aObjectOutputStream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		} catch (Exception theE) {
			theE.printStackTrace();
		}
	}
	/**
	 * Reads back a ProjectInfo written by saveProjectInfo. Any failure, such as a missing or empty
	 * file, returns a fresh ProjectInfo built from the path, so callers only learn of a bad file
	 * later through isValidProject.
	 */
	public ProjectInfo readProjectInfo(String theProjectPath) {
		try {
			System.out.println(theProjectPath);
			ObjectInputStream aInputStream = new ObjectInputStream(new FileInputStream(theProjectPath));
			return (ProjectInfo)aInputStream.readObject();
		}
		catch (Exception theException) {
			theException.printStackTrace();
			return new ProjectInfo(new File(theProjectPath), PApplication.APP_EXTN);
		}
	}
	/**
	 * Runs openProject on a worker behind a progress dialog with no cancel button. Exceptions are
	 * printed and setDone still runs.
	 */
	private void openProjectWithPrgBar() {
		final ProgressBarModel aProgBarModel = new ProgressBarModel();
		final ProgressDlg aDlg = new ProgressDlg(itsTopFrame, aProgBarModel, MSGBundle.getValue("OPEN_PRJ_TITLE"), false);
		aProgBarModel.setMessage(MSGBundle.getValue("OPEN_PRJ_MSG"));
		aDlg.disableCancelBtn();
		Thread aThread = new Thread() {
			public void run() {
				try {
					openProject();					
				}
				catch (Exception theExcep) {
					theExcep.printStackTrace();
				}
				aProgBarModel.setDone();
			}
		};
		aThread.start();
		aDlg.showDlg();
	}
	/**
	 * Saves the project file first, then closes the database through
	 * PAppDataBase.getDatabase().closeOnExit. Depending on isOpenPrjWithPrgBar this runs on a
	 * worker with a progress dialog whose model spans 1 to 10, or directly. Errors while closing
	 * are printed, not thrown.
	 */
	public void exitApplication() throws Exception {
		saveProjectInfo();
		if (isOpenPrjWithPrgBar) {
			final ProgressBarModel aProgBarModel = new ProgressBarModel(1, 10);
			final ProgressDlg aDlg = new ProgressDlg(itsTopFrame, aProgBarModel, MSGBundle.getValue("CLOSE_PRJ_TITLE"), false);
			aDlg.disableCancelBtn();
			aProgBarModel.setMessage(MSGBundle.getValue("CLOSE_PRJ_MSG"));
			Thread aThread = new Thread() {
				public void run() {
					try {
						itsTopFrame.getApp().getDataBase();
						PAppDataBase.getDatabase().closeOnExit();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					aProgBarModel.setDone();
				}
			};
			aThread.start();
			aDlg.showDlg();
		}
		else {
			try {
				itsTopFrame.getApp().getDataBase();
				PAppDataBase.getDatabase().closeOnExit();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Copies the project module's identifier into the project.identifier system property; a null
	 * identifier throws a bare Exception instead.
	 */
	protected void setProjectIdentifer() throws Exception {
		String aPrjIdentifier = DBModuleFactory.getProjectModule().getProjectIdentifier();
		if (aPrjIdentifier == null) {
			throw new Exception();
		}
		System.setProperty("project.identifier", aPrjIdentifier);
	}
	/**
	 * Builds a project identifier from the name with spaces turned into underscores, then an
	 * underscore and a random number from 0 to 999, and creates a folder of that name under the
	 * proxy files folder in user.dir. For example, My Project gives My_Project_417. If that folder
	 * already exists, a second random number is appended once, giving something like
	 * My_Project_41723.
	 */
	protected void createProjectIdentifer(String theProjName) {
		String aPrjIdentifier = theProjName;
		int aSerNo;
		File aTempFile;
		String aFileSep=System.getProperty("file.separator");
		if (aPrjIdentifier.indexOf(' ') != -1) {
			aPrjIdentifier.trim();
			aPrjIdentifier = aPrjIdentifier.replace(' ', '_');
		}
		aPrjIdentifier = aPrjIdentifier + "_";
		aSerNo = (int)(Math.random() * 1000);
		aPrjIdentifier = aPrjIdentifier + aSerNo;
		aTempFile = new File(System.getProperty("user.dir")+aFileSep+FileBundle.getValue("PROXY_FILES_FOLDER")+aFileSep+aPrjIdentifier);
		if (aTempFile.exists()) {
			aSerNo = (int)(Math.random() * 1000);
			aPrjIdentifier = aPrjIdentifier + aSerNo;
			aTempFile = new File(System.getProperty("user.dir")+aFileSep+FileBundle.getValue("PROXY_FILES_FOLDER")+aFileSep+aPrjIdentifier);
		}
		aTempFile.mkdirs();
		System.setProperty("project.identifier", aPrjIdentifier);
	}
	/*
	 *  Purpose:To implement Save As Project
	 */

	public void saveAsProject() {
		// Copies the open project under a new name and then opens the copy.
		try {
			// The database file is expected at projectPath/name/name.h2.db; if it is missing, Save
			// As does nothing.
			String aJDSFile = itsProjectInfo.getProjectPath()+System.getProperty("file.separator")+itsProjectInfo.getProjectName()+
					System.getProperty("file.separator")+itsProjectInfo.getProjectName()+".h2.db";
			File aLastJDSFile = new File(aJDSFile);
			if(!aLastJDSFile.exists()){
				return;
			}
			File aProfileDetailsDir = new File(itsProjectInfo.getProjectPath()+System.getProperty("file.separator")+itsProjectInfo.getProjectName()+
												System.getProperty("file.separator")+FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER"));
			String[] aExtensions = { PApplication.APP_EXTN};
			PCustomFileFilter aAdpFileFilter  = new PCustomFileFilter(aExtensions, PApplication.DEFAULT_PATH);
			PFileChooser aFileChooser = itsTopFrame.createFileChooser(0, itsLastVisitedDir);
			aFileChooser.setDialogTitle(MSGBundle.getValue("TITLE_SAVE_AS_DIALOG"));
			// The chooser's default filter is replaced by one for the app extension.
			aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
			aFileChooser.addChoosableFileFilter(aAdpFileFilter);
			int aOption = aFileChooser.showSaveDialog(itsTopFrame);
			if (aOption == JFileChooser.APPROVE_OPTION) {
				File aSelOutputFile = aFileChooser.getSelectedFile();
				String aFileName = aSelOutputFile.getName();
				// A typed extension is removed whatever its case, so Copy plus the extension and
				// plain Copy both give Copy.
				if(aFileName.toLowerCase().endsWith("."+ PApplication.APP_EXTN.toLowerCase())) {
					aFileName   = aFileName.substring(0, aFileName.length() - (PApplication.APP_EXTN.length()+1));
				}
				String aAbsolutePath = aSelOutputFile.getParent()+System.getProperty("file.separator")+aFileName;
				aSelOutputFile = new File(aAbsolutePath);
				// The name is refused, ignoring case, when the parent folder already holds an
				// entry called Copy or a project file called Copy plus the extension.
				String[] aExistingFiles = aSelOutputFile.getParentFile().list();
				for(int i=0; i<aExistingFiles.length; i++) {
					if(aFileName.equalsIgnoreCase(aExistingFiles[i])) {
						JOptionPane.showMessageDialog(itsTopFrame,aSelOutputFile.getAbsolutePath()+"."+PApplication.APP_EXTN+MSGBundle.getValue("PRJ_FILE_EXSIST"),
								     PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				for(int i=0; i<aExistingFiles.length; i++) {
					if((aFileName+ "." + PApplication.APP_EXTN).equalsIgnoreCase(aExistingFiles[i])) {
						JOptionPane.showMessageDialog(itsTopFrame, aSelOutputFile.getAbsolutePath()+"."+PApplication.APP_EXTN+MSGBundle.getValue("PRJ_FILE_NOT_EXSIST"),
								     PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				// The current project is closed, which saves its file and closes its connection,
				// before its database file is copied.
				closeProject();
				// Everything below runs only if the new folder could be created; otherwise the
				// method ends with the old project already closed.
				if(aSelOutputFile.mkdirs()){
					// Creates a log folder in the copy and copies the profile details folder when
					// it exists.
					File aOutFile = new File(aAbsolutePath+System.getProperty("file.separator")+"log" );
					aOutFile.mkdirs();
					if(aProfileDetailsDir.exists()){
						Utility.copyDirectory(aProfileDetailsDir,new File(aAbsolutePath+System.getProperty("file.separator")+
										FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER")));
					}
					String aNewJDSFile = aAbsolutePath+System.getProperty("file.separator")+aFileName+".h2.db";
					aOutFile       = new File(aAbsolutePath+System.getProperty("file.separator")+aFileName+".h2.db");
					int aRead;
					// Copies the database file byte by byte through buffered streams into
					// name.h2.db inside the new folder.
					BufferedInputStream in    = new BufferedInputStream(new FileInputStream(aJDSFile));
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(aNewJDSFile));
					aRead				= -1;
					while ((aRead = in.read()) != -1) {
						out.write(aRead);
					}
					in.close();
					out.close();
					try {
						// XML files are copied next; a failure there is printed and does not stop
						// Save As.
						copyAllPeptideXMLFiles(aAbsolutePath);
					} catch (Exception theEx) {
						theEx.printStackTrace();
					}
					// ProjectInfo takes the new name and is pointed at the new project file before
					// it is saved and reopened.
					itsProjectInfo.setProjectName(aFileName);
					itsProjectInfo.setSelectedProject(new File(aAbsolutePath+"."+PApplication.APP_EXTN));
					saveProjectInfo();
					openReplacedPrj(aAbsolutePath+"."+PApplication.APP_EXTN);
				}
		 }
		}
		catch (IOException io) {
			io.printStackTrace();
		}
	}
	/**
	 * Opens the project at the given path, first creating an empty file there if none exists.
	 */
	public void openReplacedPrj(String theDefaultPath) {
		File aDefaultPath = new File(theDefaultPath);
		try {
			if (!aDefaultPath.exists()) {
				aDefaultPath.createNewFile();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		if (!aDefaultPath.exists()) {		
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			String aMessage = aDefaultPath + "." + PApplication.APP_EXTN + MSGBundle.getValue("PROFILE_FILE_NOT_FOUND");
			JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		itsLastVisitedDir = aDefaultPath.getParent();
		// With no project open, the info is read from the file. With a different project open, the
		// ProjectInfo in memory is kept and only pointed at the new file. If the same project is
		// open, nothing happens.
		if (!Database.IS_OPEN_PROJECT) {
			itsProjectInfo=readProjectInfo(aDefaultPath.getAbsolutePath());
			itsProjectInfo.setSelectedProject(aDefaultPath);			
		}
		else {
			String aOpenedPrj = itsProjectInfo.getProjectFile();
			if (aOpenedPrj.equals(aDefaultPath.getAbsolutePath())) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			else {
				itsProjectInfo.setSelectedProject(aDefaultPath);
			}		
		}
		try {
			itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName());
			boolean isValid = isValidProject();        	       		
			// A valid project gets its connection opened, with a failure there only printed, and
			// is loaded with or without a progress dialog; this path runs no OS or version
			// comparison.
			if (isValid) {
				try {
					itsTopFrame.getApp().getDataBase().openConnection();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				if (isOpenPrjWithPrgBar) {
					openProjectWithPrgBar();
					return;
				}
				else {
					openProject();
					return;
				}
			}
			else {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				String aMessage = aDefaultPath + "\n" + PApplication.APP_NAME+ " "+ MSGBundle.getValue("PROJECT_NOT_FOUND1")+ MSGBundle.getValue("PROJECT_NOT_FOUND2");
				JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);				
				return;
			}
		}
		catch (Exception theExcep) {
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			theExcep.printStackTrace();
			String aMessage = aDefaultPath + "\n" + PApplication.APP_NAME+ " "+ MSGBundle.getValue("PROJECT_NOT_FOUND1")+ MSGBundle.getValue("PROJECT_NOT_FOUND2");
			JOptionPane.showMessageDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);			
		}
	}
	
	/**
	 * Parses three data files under user.dir/Data, named by the FileBundle keys for monomer, group
	 * info and group fragment. Each parsed list is passed to monomerTableData together with its
	 * file key. A failure is printed and skips the files that remain.
	 */
	private void insertingMonomerValues() {
		try {
			String aOutputFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+
			FileBundle.getValue("MONOMER_OUT_FILE");
			aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
			aParsedList = aMonomerFuncParser.parseMonomer();
			itsTopFrame.getApp().getDataBase().monomerTableData(aParsedList, FileBundle.getValue("MONOMER_OUT_FILE"));
			//Parsing Group Info file
			aOutputFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+
			FileBundle.getValue("GROUP_INFO_FILE");
			aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
			aParsedList = aMonomerFuncParser.parseGroupInfo();
			itsTopFrame.getApp().getDataBase().monomerTableData(aParsedList, FileBundle.getValue("GROUP_INFO_FILE"));
			//Parsing Group Frag file
			aOutputFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+
			FileBundle.getValue("GROUP_FRAG_FILE");
			aMonomerFuncParser = new MonomerFuncParser(new File(aOutputFilePath));
			aParsedList = aMonomerFuncParser.parseGroupFrag();
			itsTopFrame.getApp().getDataBase().monomerTableData(aParsedList, FileBundle.getValue("GROUP_FRAG_FILE"));	
			aParsedList = null;
		}catch (Exception theExp) {
			theExp.printStackTrace();
		}
	}
	/*
	 *  Purpose: To implement copying xml file to replaced project
	 */
	private void copyAllPeptideXMLFiles(String theAbsolutePath) throws Exception{		
		// Copies files from the current project's folder into theAbsolutePath.
		String aProjectPath = itsProjectInfo.getProjectPath()+ System.getProperty("file.separator")+
							  itsProjectInfo.getProjectName()+System.getProperty("file.separator");
		File aFolder = new File(aProjectPath);
	    FilenameFilter aFileFilter = new FilenameFilter() {
	        public boolean accept(File theDir, String theName) {
	          // Matches names ending in xml, with or without a dot before it.
	          return theName.endsWith("xml");
	        }
	    };
	    File[] aListOfFiles = aFolder.listFiles(aFileFilter);
	    // listFiles returns null when the folder is missing or cannot be read, so there is nothing
	    // to copy.
	    if(aListOfFiles==null){
	    	return;
	    }
	    for (int i = 0; i < aListOfFiles.length; i++) {
	    	
	    	 // Only regular files are copied; folders whose names end in xml are skipped.
	    	 if (aListOfFiles[i].isFile()) {
	    		 
	    		 String aNewXmlFile = theAbsolutePath+ System.getProperty("file.separator")+ aListOfFiles[i].getName();
	    		 Utility.CopyFile(aListOfFiles[i], new File(aNewXmlFile));
	    	 }
	      }
	}
	/**
	 * Closes the project on a worker thread behind a progress dialog, then disables the close,
	 * search, HTP, GPQA and LCMS actions.
	 */
	public void closeProjectAndDisableActions() {
		final ProgressBarModel aProgBarModel = new ProgressBarModel();
		final ProgressDlg aDlg = new ProgressDlg(itsTopFrame, aProgBarModel, MSGBundle.getValue("CLOSE_PRJ_TITLE"), false);
		aProgBarModel.setMessage(MSGBundle.getValue("CLOSE_PRJ_TITLE"));
		aDlg.disableCancelBtn();
		Thread aThread = new Thread() {
			public void run() {
				itsTopFrame.getCloseProjectAction().setEnabled(false);
				closeProject();
				itsTopFrame.disableSrchOpenActions();
				itsTopFrame.getHTPDropDownButton().setEnabled(false);
				itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
				itsTopFrame.getCloseProjectAction().setEnabled(false);
				itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
				itsTopFrame.disableLCMSPeakDataAnalysisActions();
				itsTopFrame.disableLCMSDataAnalysisTemplateActions();
				aProgBarModel.setDone();
				itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
				itsTopFrame.getHighThroughputSearchAction().setEnabled(false);
				itsTopFrame.setEnableGPQC_HTPSearchAction(false);				
			}
		};
		aThread.start();
		aDlg.showDlg();
	}
	/**
	 * Creates a project at theProjectPath with no dialogs or GUI changes: it builds the
	 * ProjectInfo, makes the database folder, creates the database stamped with the running
	 * version and writes the project file. Errors from createDatabase propagate.
	 */
	public ProjectInfo createDefaultProject(String theProjectPath) throws Exception{
		File aSelFile = new File(theProjectPath);		
		itsProjectInfo = new ProjectInfo(aSelFile, PApplication.APP_EXTN);
		File aDBDir = new File(itsProjectInfo.getDatabasePath());
		aDBDir.mkdirs();		
		itsTopFrame.getApp().getDataBase().createDatabase(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName(),
				  Float.parseFloat(PApplication.VERSION));
		saveProjectInfo();	
		return itsProjectInfo;
		
	}
}
