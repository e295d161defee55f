package com.braderen.product.gui;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.glycomics.control.ProfileCreatorAndLoaderThread;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.AddTemplateDlg;
import com.braderen.glycomics.gui.GenerateReportDialog;
import com.braderen.glycomics.gui.MSProfileEditorDlg;
import com.braderen.glycomics.gui.PreferencesDlg;
import com.braderen.glycomics.gui.ProjectGUIPanel;
import com.braderen.glycomics.gui.ProjectTreePanel;
import com.braderen.glycomics.gui.RemoveEditTemplateDlg;
import com.braderen.glycomics.gui.RemoveReporterMethodDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SearchParameterDlg;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.ChartManager;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.manager.GlycoPeptideExportManager;
import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.glycomics.manager.MSnFragmentationManager;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.manager.ProteinUpdateManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.manager.ProjectManager;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.server.SGMainFrame;
import com.braderen.sg.gui.ChangePortDialog;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.utility.UtilityMT;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Main application window. It builds every menu and toolbar Action and keeps their enabled state
 * in step with the open project and the node selected in the project tree.
 */
public class TopFrame extends JFrame
{
	/**
	 * Menu items whose icon is switched between the checked and the blank image when the tool bar
	 * or status bar is shown or hidden.
	 */
	protected PMenuItem itsToolBarChkBox,itsStatusBarChkBox ;

	protected JToolBar itsToolBar;

	protected ProjectManager itsProjectManager;

	public ProjectGUIPanel itsProjectGUI = null;

	protected ProfileManager itsSearchProfileManager = null;

	protected GalmetiaManager itsGalmetiaManager;
	protected GPQCManager itsGPQCManager;

	protected ChartManager itsChartManager;

	protected GlycoPeptideManager itsGlycoPeptideManager;

	protected StatusBarPanel itsStatusBar;

	protected Action itsNewProjectAction,itsOpenProjectAction, itsOpenHTPReportAction,
					 itsOpenABIFileAction, itsOpenMZXMLFileAction,itsOpenBrukerFileAction,itsOpenMZDataFileAction,
					 itsSaveProjectAsAction, itsCloseProjectAction,itsExitAction,itsOpenEditorAction,itsOpenTxtXlsFileAction,itsOpenAllFileAction,
					 itsViewGalmetiaStrucAction,itsViewFragmentsAction, itsViewGraphAction,
					 itsOpenAgilentCEFFileAction, itsOpenAgilentCEFFileBatchModeAction;
	/**
	 * Read by the open-file code path when code 18 is selected. Each of the two Agilent CEF open
	 * actions sets it just before dispatching, so the flag always matches the menu item the user
	 * last chose.
	 */
	private boolean isAgilentCEFFileLoadInBatchMode = false;
	protected Action itsWriteCEFFilesAction,itsRefreshALLProfileAction,
					 itsShowHTPSearchStatusAction,itsOpenWatersFileAction,itsOpenThermoRAWFileAction;
	private Action itsMSnSeqPathwayAction, itsViewMSnTheoriticalFragmentsAction, itsViewMSnFragmentStrucAction, itsMSnNextAction;


	/**
	 * Code of the file type picked from the Open menu, read by callActionOnOpenFile. The values
	 * set here are 5 mzXML, 6 mzData, 10 Bruker, 11 ABI, 12 text/Excel, 15 all files, 16 Waters,
	 * 17 Thermo RAW and 18 Agilent CEF. It must be assigned before callActionOnOpenFile is called.
	 */
	int itsSelectedOpenFileAction = 0;

	protected Action itsExportTextAction,itsExportImageAction, itsExportMSAnnotationAction, itsAddHTPGPQAReportTemplateAction;

	protected Action itsPreferencesAction;

	protected Action itsViewGalmetiaStrucActionForPanel,itsViewFragmentsActionForPanel;

	protected Action itsSearchParameterAction,itsSearchGlycopeptideAction,itsHighThroughputGalmetiaAction,itsGlycoPeptideSearchAction,itsSequenceSearchAction,itsGenerateReportGalmetiaPeptideSearchAction,itsGenerateReportGPQASearchAction;

	protected Action itsNewGalmetiaStructureAction,itsDeleteFileAction,itsRenameAction;

	protected Action itsStatusBarAction,itsToolBarAction, itsInternetSettingAction, itsHelpAction,itsServerSpecifiedAction;

	protected PApplication itsApp;

	protected ClassLoader itsImageLoader;

	protected String itsHelpFileName;

	/**
	 * The document frame currently shown. Many actions dereference it without a null check, so
	 * they rely on their menu items being enabled only while a frame is open.
	 */
	public static SeqInternalFrame ACTIVE_FRAME = null;

	/**
	 * Shared across the delete paths. The profile branch stores a profile type here, while the
	 * LC-MS branch stores a profile number in the same field. The tests against 2 and 4 below read
	 * whichever value was stored last.
	 */
	public static int ProfileType;

	private GalmetiaDrawingManager itsGalmetiaDrawingManagerObj ;

	public Thread itsSearchThread;

	private ThreadGroup itsSearchThreadGroup;

	private ExportManager itsExportManager;

	private GlycoPeptideExportManager itsGlycoPeptideExportManager;

	/**
	 * Tells the export manager which export to run: 1 is text export, 2 is report or image, 3 is
	 * CEF results. It starts at -1 until an export action sets it.
	 */
	private int itsIsExportFrag = -1;

	protected Action itsAddSeqAction;

	private ThreadGroup itsExportThreadGroup;

	private Thread itsExportThread;

	private ServerInfo itsServerInfo;

	/**
	 * Set while a galmetia drawing has unsaved edits. The new-structure action asks the user to save
	 * when it is true, and clears it when the user declines.
	 */
	public static boolean isImageEdited = false;

	/**
	 * Profile type passed when deleting glycopeptide nodes and when counting them. The delete
	 * action compares the remaining count against this type.
	 */
	public static int GlycoPeptideProfileType = 5;

	private AddTemplateDlg itsAddTemplateDlg;

	protected Action itsShowGalmetiaCompositionAction;

	protected Action itsShowGlycoPeptideStructureAction;

	protected Action itsShowTheoriticalFragmentsAction;

	protected Action itsCompareWithExpMSDataButtonAction;

	protected Action itsAlternateButtonAction;

	protected Action itsDeletePeptideAction;

	protected Action itsLoadProfileResults;

	private Action itsAddTemplateAction;

	private Action itsRemoveTemplateAction;

	protected Action itsUpdateProteinAction;
	protected Action itsUpdateEnzymeAction;

	private ProteinUpdateManager itsProteinUpdateManager;

	protected MSnFragmentationManager itsMSnFragmentationManager;

	private Action itsViewProjectTreePanleAction;

	private Action itsViewMSnHierarchyPanelAction ;

	protected Action itsGPQC_HTPSearchAction;

	protected Action itsGPQA_AgilentSearchAction;

	protected Action itsLoad_GPQCProfileResults;

	private Action itsViewSearchParameterAction;

	protected Action itsShowGPQCStructureAction;

	GalmetiaModule itsGalmetiaModule;

	/**
	 * Creates every Action object once. Each one checks activation and mode itself, because menu
	 * enabling alone is not relied on for demo and evaluation builds. The optional server and
	 * quantitation actions are created only when their ServerInfo flags are set.
	 */
	protected void instantiateActionObjects() {

		// Placeholder icon for menu entries that have no image of their own. It also serves as the
		// "unchecked" image for toggle items.
		Icon aBlankIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		Icon aIcon = new ImageIcon(itsImageLoader.getResource("images/New.gif"));
		itsNewProjectAction = new AbstractAction(MenuBundle.getValue("FILE_NEWPROJECT"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// The checks nest in this order: activation, then not evaluation mode (MODE 2),
				// then a verified project file. Each level shows its own message when it fails.
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				if(itsApp.isProjectFileVerified())
				{
				// Unsaved drawn structures are handled before the project is replaced. If the user
				// backs out of discarding them, deleteStrucureFromDB returns false and the new
				// project is abandoned.
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				// Profile counts are read only after the new project is created, so the enabling
				// below reflects the new project.
				itsProjectManager.newProject();
				// With no profiles loaded, every search, rename and delete action is disabled,
				// because there is nothing for them to act on.
				if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
				{
				itsDeleteFileAction.setEnabled(false);
				itsRenameAction.setEnabled(false);
				getSpecifyMZChargeStAction().setEnabled(false);
				itsSearchParameterAction.setEnabled(false);
				itsSearchGlycopeptideAction.setEnabled(false);
				itsSequenceSearchAction.setEnabled(false);
				itsGlycoPeptideSearchAction.setEnabled(false);
				itsHighThroughputGalmetiaAction.setEnabled(false);
				setEnableGPQC_HTPSearchAction(false);
				itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				itsLCMSPeakDetectionPickingAction.setEnabled(false);
				itsLCMSPeakAlignmentAction.setEnabled(false);
				itsLCMSHTPSearchAction.setEnabled(false);
				// Quantitation actions exist only in EE or TMT builds, so they are disabled only
				// there.
				if(ServerInfo.isEE || ServerInfo.isTMT )
					disableQuantitationActions();
				}
				else
				{
					// While a galmetia quantitation node, or its group node, is selected, profile
					// loading is disabled. The node's text is compared as well as its type, so
					// that the group header matches too.
					if(!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) && 
							!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))){
					setEnableOpenFileAction(true);
					itsOpenEditorAction.setEnabled(true);
					}
					else{
						itsOpenEditorAction.setEnabled(false);
						setEnableOpenFileAction(false);
					}
					itsCloseProjectAction.setEnabled(true);
					// View actions depend on an open document frame. A new project has none yet,
					// so they start disabled.
					disableViewActions();
				}
				}
				else
				{
					displayProjectFileIncompatibleMessage();
				}
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
				{
					displayDemoMessage();
				}
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Open.gif"));
		itsOpenProjectAction = new AbstractAction(MenuBundle.getValue("FILE_OPENPROJECT"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				// Runs the file chooser synchronously. The enabling below therefore sees the
				// project the user opened, or the old one if the chooser was cancelled.
				itsProjectManager.openFileChooser();
				if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
				{
				itsDeleteFileAction.setEnabled(false);
				itsRenameAction.setEnabled(false);
				getSpecifyMZChargeStAction().setEnabled(false);
				itsSearchParameterAction.setEnabled(false);
				itsSearchGlycopeptideAction.setEnabled(false);
				itsSequenceSearchAction.setEnabled(false);
				itsGlycoPeptideSearchAction.setEnabled(false);
				itsHighThroughputGalmetiaAction.setEnabled(false);
				setEnableGPQC_HTPSearchAction(false);
				itsHTPAgilentCEFFileSearchAction.setEnabled(false);
				itsLCMSPeakDetectionPickingAction.setEnabled(false);
				itsLCMSPeakAlignmentAction.setEnabled(false);
				}
				else
				{
					if(!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) && 
							!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))){
						setEnableOpenFileAction(true);
						itsOpenEditorAction.setEnabled(true);
					}
					else{
						itsOpenEditorAction.setEnabled(false);
						setEnableOpenFileAction(false);
					}
					itsCloseProjectAction.setEnabled(true);
				}

				// If the opened project shows a glycopeptide frame, the glycopeptide actions are
				// re-enabled, which overrides the state set just above.
				if(ACTIVE_FRAME != null && ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
				{
					itsDeleteFileAction.setEnabled(true);
					itsGlycoPeptideSearchAction.setEnabled(true);
					itsDeletePeptideAction.setEnabled(true);
				}
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
				{
					displayDemoMessage();
				}
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/OpenHTPReport.gif"));
		itsOpenHTPReportAction = new AbstractAction(MenuBundle.getValue("FILE_OPENHTPPROJECT"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Opening an HTP report needs only activation. Unlike opening a project,
						// it does not check evaluation mode or unsaved structures.
						if(itsApp.isActivated())
							itsProjectManager.browseFile();
						else
							displayDemoMessage();
			}
		};


		// One shared icon serves all the generic open-file entries below.
		aIcon = new ImageIcon(itsImageLoader.getResource("images/OpenSeq.gif"));

		itsOpenMZDataFileAction = new AbstractAction("mzData",aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = 6;
				callActionOnOpenFile();
			}
		};

		itsOpenMZXMLFileAction = new AbstractAction("mzXML",aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = 5;
				callActionOnOpenFile();
			}
		};


		itsOpenTxtXlsFileAction = new AbstractAction(MenuBundle.getValue("TEXT_EXCEL_OPEN_FILE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  12;
				callActionOnOpenFile();
			}
		};

		itsOpenAllFileAction = new AbstractAction(MenuBundle.getValue("ALL_OPEN_FILE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  15;
				callActionOnOpenFile();
			}
		};

		itsRefreshALLProfileAction = new AbstractAction(MenuBundle.getValue("REFRESH_POPUP_MENU"),
				new ImageIcon(itsImageLoader.getResource("images/Close.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Shows the wait cursor while the profile nodes are rebuilt. The refresh
						// flag must be set before load, so that load rebuilds existing profile
						// nodes.
						setCursor(new Cursor(Cursor.WAIT_CURSOR));
						getProjectGUIPanel().getProjectTreePanel().setIsToRefreshProfileNodes(true);
						getProjectGUIPanel().getProjectTreePanel().load(getProfileManager().getAllProfilesVctr());
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_ABI.gif"));
		itsOpenABIFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_ABI"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  11;
				callActionOnOpenFile();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_Bruker.gif"));
		itsOpenBrukerFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_BRUKER"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  10;
				callActionOnOpenFile();
			}
		};
		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_WATERS_LCS.gif"));
		itsOpenWatersFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_WATERS"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction =  16;
				callActionOnOpenFile();
			}
		};
		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_ThermoRAW.gif"));
		itsOpenThermoRAWFileAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_THERMO_RAW"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// The file type is recorded even when the Thermo reader check fails. No file is
				// opened in that case because of the return below.
				itsSelectedOpenFileAction =  17;
			
				// Thermo RAW files need an external reader to be installed. Without it, a help
				// message naming the relevant help page is shown instead.
				if(!checkInstallationofThermoMSFileReader()){
					createApplicationNotInstallMsgDialog(MSGBundle.getValue("NO_THERMO_MSFILEREADER_INSTALLED"), "Thermo_Data_Files.htm");
				return;	
				}
				
				callActionOnOpenFile();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/open_AgilentCEF.gif"));
		itsOpenAgilentCEFFileAction = new AbstractAction(MenuBundle.getValue("AGILENT_CEF_IMPORT_UPTO_THREE_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsSelectedOpenFileAction = 18;
				// The two CEF entries share code 18 and differ only in this flag. It must be set
				// before callActionOnOpenFile reads it.
				isAgilentCEFFileLoadInBatchMode = false;
				callActionOnOpenFile();
			}
		};

		itsOpenAgilentCEFFileBatchModeAction = new AbstractAction(MenuBundle.getValue("AGILENT_CEF_IMPORT_FILES_IN_BATCH_MODE"),aIcon)
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				itsSelectedOpenFileAction =  18;
				isAgilentCEFFileLoadInBatchMode = true;
				callActionOnOpenFile();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/AddTxSeq.gif"));
		itsOpenEditorAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_EDITOR"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				// checkProfileLoaded(1) reports whether the project has reached its profile limit.
				// The editor opens only below that limit; otherwise the limit is shown to the
				// user.
				if(!itsSearchProfileManager.checkProfileLoaded(1)){
					MSProfileEditorDlg aMSProfileEditorDlg = new MSProfileEditorDlg(getTopFrame(),"New_MSprofile_editor.html");
					aMSProfileEditorDlg.setVisible(true);

				} else
					JOptionPane.showMessageDialog(TopFrame.this,"In a project, you can load up to "+ProfileManager.MAX_PROFILE_ALLOWED +" profiles. You have reached this limit." ,  PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				}
				else
					displayDemoMessage();
			}
		};

		
		aIcon = new ImageIcon(itsImageLoader.getResource("images/AddTxSeq.gif"));
		// Loads profiles from a chosen output folder on a background thread. It reuses the
		// editor's label and icon.
		itsLoadProfileFromHTPFolderAction = new AbstractAction(MenuBundle.getValue("FILE_OPEN_FROM_EDITOR"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				final String  aTitle = PApplication.APP_TITLE;
				if(itsApp.isActivated())
				{	
						PFileChooser aFileChoser = new PFileChooser(new File(getOutputFolder()));
						// 1 = directories only
						aFileChoser.setFileSelectionMode(1);

						// A return value of 0 is the chooser's approve option. Cancelling leaves
						// everything unchanged.
						int aSaveDlgOption = aFileChoser.showOpenDialog(getTopFrame());

						if(aSaveDlgOption == 0 )
						{
							SGProgressBarDlg aProgressDlg = new SGProgressBarDlg(getTopFrame(), aTitle, MenuBundle.getValue("LOADING_PROFILE"));
							ProfileCreatorAndLoaderThread aCreator = new ProfileCreatorAndLoaderThread( getTopFrame(), aFileChoser.getSelectedFile().getPath() , aProgressDlg );
							// The loader thread is started before the progress dialog is shown.
							// The dialog is expected to block until the loader finishes and closes
							// it.
							aCreator.start();
							aProgressDlg.showDlg();
						}
				}
				else
					displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/AddSeq.gif"));
		itsAddSeqAction = new AbstractAction(MenuBundle.getValue("ADD_TX_SEQ"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
					if(itsApp.isActivated())
					{
						// After the sequence is loaded, a search with option 0 starts at once on
						// the shared search thread group.
						itsSearchProfileManager.loadSequence();
						itsSequenceSearchAction.setEnabled(true);
						itsGalmetiaManager.setSearchOption(0);
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
					}
					else
						displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/CloseProject.gif"));
		// Note that aBlankIcon is used here, not the CloseProject image loaded on the line above.
		itsCloseProjectAction = new AbstractAction(MenuBundle.getValue("FILE_CLOSEPROJECT"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				// The confirmation names the current project. It is built before closing, while
				// the project info still exists.
				String aMessage = MSGBundle.getValue("CLOSE_PROJECT") +
										itsProjectManager.getProjectInfo().getProjectName() + " ?";
				int aConfirmationStatus
							= JOptionPane.showConfirmDialog(TopFrame.this,
															aMessage,
															PApplication.APP_TITLE,
															JOptionPane.YES_NO_OPTION);

				// Actions are disabled only when the user confirms. Quantitation actions are
				// disabled below even if the user answers No.
				if (aConfirmationStatus == JOptionPane.YES_OPTION)
				{
					itsProjectManager.closeProject();
					setEnableOpenFileAction(false);
					itsOpenEditorAction.setEnabled(false);
					itsCloseProjectAction.setEnabled(false);
					itsSearchParameterAction.setEnabled(false);
					itsSearchGlycopeptideAction.setEnabled(false);
					itsAddSeqAction.setEnabled(false);
					itsSequenceSearchAction.setEnabled(false);
					itsNewGalmetiaStructureAction.setEnabled(false);
					itsGlycoPeptideSearchAction.setEnabled(false);
					itsDeletePeptideAction.setEnabled(false);
					itsHighThroughputGalmetiaAction.setEnabled(false);
					itsAddHTPGPQAReportTemplateAction.setEnabled(false);
					itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
					setEnableGPQC_HTPSearchAction(false);
					disableViewActions();
					itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					itsProjectManager.closeProjectAndDisableActions();
				}
				if(ServerInfo.isEE || ServerInfo.isTMT)
					disableQuantitationActions();
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
					displayDemoMessage();
			}
		};

		// Save As follows the same activation, mode and file-verification nesting as New Project.
		itsSaveProjectAsAction = new AbstractAction(MenuBundle.getValue("FILE_SAVEPROJECTAS"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if(itsApp.isActivated())
				{
				if(Application.MODE != 2)
				{
				if(itsApp.isProjectFileVerified())
				{
				itsProjectManager.saveAsProject();
				}
				else
				{
					displayProjectFileIncompatibleMessage();
				}
				}
				else
				{
					displayEvalModeMessage();
				}
				}
				else
					displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportText.gif"));
		itsExportTextAction = new AbstractAction(MenuBundle.getValue("EXPORT_MENU"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Glycopeptide nodes export through their own manager. Every other selection uses
				// the general ExportManager. In both cases the export runs on a fresh thread in a
				// new thread group, so the UI stays responsive.
				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					// Both branches use export kind 1. The manager class chosen is what differs.
					itsIsExportFrag = 1;
					itsGlycoPeptideExportManager = new GlycoPeptideExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
					itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
					itsExportThread = new Thread(itsExportThreadGroup, itsGlycoPeptideExportManager);
					itsExportThread.start();
				}
				else
				{
					itsIsExportFrag = 1;
					itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
					itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
					itsExportThread = new Thread(itsExportThreadGroup, itsExportManager);
					itsExportThread.start();
				}
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/WriteCEFResults.gif"));
		itsWriteCEFFilesAction = new AbstractAction(MenuBundle.getValue("EXPORT_CEF_RESULTS"), aIcon)
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				itsIsExportFrag = 3;
				itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
				itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
				itsExportThread = new Thread(itsExportThreadGroup, itsExportManager);
				itsExportThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
		itsExportImageAction = new AbstractAction(MenuBundle.getValue("GENERATE_REPORT"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// aSearchType is computed for profile nodes but is not passed on. Only the profile
				// number reaches the export manager; it stays -1 when a non-profile node is
				// selected.
				int aSearchType = -1;
				int aProfileNo = -1;

				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					aProfileNo = ((ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
					aSearchType = itsGalmetiaModule.getParamType(aProfileNo);
				}
				itsIsExportFrag = 2;
				itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
				itsExportManager.setSelectedProfileNo(aProfileNo);
				itsExportThreadGroup = new ThreadGroup("ExportThreadGroup");
				itsExportThread = new Thread(itsExportThreadGroup, itsExportManager);
				itsExportThread.start();

			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/export_annotation.gif"));
		itsExportMSAnnotationAction = new AbstractAction(MenuBundle.getValue("EXPORT_MS_ANNOTATION"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				if( ACTIVE_FRAME != null)
				{	
					// The glycopeptide annotation export is used for glycopeptide nodes, and for
					// profile or LC-MS nodes that have GPQC search results. Everything else uses
					// the plain MS annotation export.
					if((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) ||
							((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) && itsGPQCModule.isSearchResultsExist_ForGPQC(ACTIVE_FRAME.getProfileTreeNode().getProfileNumber())) ||
							((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) && itsGPQCModule.isSearchResultsExist_ForGPQC(getSelectedProfileNo()))){
						itsChartManager.exportGlycoPeptideMSAnnotation();
					}
					else 	
						itsChartManager.exportMSAnnotation();			
				}
			}
		};

		itsExitAction = new AbstractAction(MenuBundle.getValue("FILE_EXIT"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// On SD builds, isAllowedToTerminate(0) can veto exit before any unsaved-work
				// prompts are shown.
				if(ServerInfo.isSD && !isAllowedToTerminate(0)) {
					return;
				}
				checkImageNotSaved();
				List aUnsavedList =  getUnSavedList();
				if(aUnsavedList.size()>0) {
					if(!deleteStrucureFromDB(aUnsavedList)){
						return;
					}
				}
				String aMessage = MSGBundle.getValue("EXIT_PROJECT");
				int aConfirmationStatus
							= JOptionPane.showConfirmDialog(TopFrame.this,
															aMessage,
															PApplication.APP_TITLE,
															JOptionPane.YES_NO_OPTION);

				// Only an explicit Yes closes the application. No, or closing the dialog, keeps it
				// running.
				if (aConfirmationStatus == JOptionPane.YES_OPTION)
				{
					itsApp.closeApp();
				}

			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Delete.gif"));
		itsDeleteFileAction = new AbstractAction(MenuBundle.getValue("EDIT_DELETEFILE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Every delete path requires activation. Demo builds see a message instead.
				if(!itsApp.isActivated())
				{
					displayDemoMessage();
					return;
				}
				// Each node type has its own branch. The choice of the node to select next is made
				// before deleting, while the sibling links still exist.
				if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				{
					ProfileTreeNode aSelectedNode = (ProfileTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();
					ProfileType = aSelectedNode.getProfileType();
					DefaultMutableTreeNode aTempTreeNode = null;
					ProfileTreeNode aTempProfileTreeNode = null;
					ProfileTreeNode aNextNode = null;
					// Preference order is next sibling, then previous sibling, then a related
					// node. For type 2, a sibling group is followed down to its first leaf
					// profile, one or two levels deep.
					if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof ProfileTreeNode)
						aNextNode= (ProfileTreeNode)aSelectedNode.getNextSibling();
						else if(aSelectedNode.getNextSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							// The group's first child is used when it is a leaf. Otherwise that
							// child's first child is used. Both are cast to ProfileTreeNode.
							if(aSelectedNode.getNextSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextSibling().getFirstChild();
							else
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextSibling().getFirstChild().getChildAt(0);
						}
					} else if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof ProfileTreeNode)
						aNextNode= (ProfileTreeNode)aSelectedNode.getPreviousSibling();
						else if(aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
							else
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
						}
						else if( aSelectedNode.getPreviousSibling() != null && aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode  && 
								 aSelectedNode.getPreviousSibling().getChildCount() > 0){
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							
						}
					} else {
					// With no siblings, a type 2 profile falls back to its parent profile, then to
					// the next leaf unless that leaf is a sequence node, then to the previous
					// leaf.
					if (ProfileType == 2){
						if(aSelectedNode.getParent() instanceof ProfileTreeNode )
							aNextNode = (ProfileTreeNode)aSelectedNode.getParent();
						else if(aSelectedNode.getNextLeaf()!=null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf()!=null)
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousLeaf();
					 }
					}

					// A non-zero status means the delete did not happen, so the tree and actions
					// are left as they were.
					if(itsSearchProfileManager.delete(aSelectedNode) != 0)
						return;
					itsProjectGUI.getProjectTreePanel();
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
					DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();


					// aTempProfileTreeNode is always null here. The assignment only clears
					// aNextNode before the leaf search for type 4 profiles.
					if(aNextNode==null && ProfileType==4 ){
							aNextNode = aTempProfileTreeNode;
						if(aSelectedNode.getNextLeaf()!=null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (ProfileTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf()!=null)
							aNextNode = (ProfileTreeNode)aSelectedNode.getPreviousLeaf();

					}
					// Reselects only when the tree's first leaf is a profile node. Otherwise the
					// tree holds no profiles to select.
					if(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent() instanceof ProfileTreeNode) {
						ProfileTreeNode selectedNode = new ProfileTreeNode();

						// When no neighbour was found, the tree's first leaf profile becomes the
						// new selection.
						if(aNextNode == null)
							aNextNode = (ProfileTreeNode) new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent();

						// When the first leaf is named after the project itself, the blank node
						// created above is shown instead of the neighbour.
						if(!(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(getProjectManager().getProjectInfo().getProjectName()))) {
							selectedNode = (ProfileTreeNode) new TreePath(aNextNode.getPath()).getLastPathComponent();
						}

						// ProfileType is updated to match the node now shown. Later actions read
						// it from there.
						ProfileType = selectedNode.getProfileType();

						getProjectGUIPanel().addToSequenceWin(selectedNode);
						// The path is set on the tree, scrolled into view, then set on the
						// selection model again so that selection listeners fire for the new node.
						aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
						aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
						aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
					}

					// Once the last profile is gone, every profile-dependent action is disabled.
					if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
					{
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						itsAddHTPGPQAReportTemplateAction.setEnabled(false);
						itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
						itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
						itsGenerateReportGPQASearchAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}

					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
				{
					SequenceTreeNode aSelectedNode = (SequenceTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();

					SequenceTreeNode aNextNode = null;
					// For sequences and structures, the previous sibling is preferred. When the
					// node has no siblings it is simply deleted and the method returns, leaving
					// the selection alone.
					if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof SequenceTreeNode)
						aNextNode= (SequenceTreeNode)aSelectedNode.getPreviousSibling();
					} else if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof SequenceTreeNode)
						aNextNode= (SequenceTreeNode)aSelectedNode.getNextSibling();
					} else {
						itsSearchProfileManager.deleteSeq(aSelectedNode);
						return;
					}

					itsSearchProfileManager.deleteSeq(aSelectedNode);
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

					if(aNextNode != null) {
					getProjectGUIPanel().addToSequenceWin(aNextNode);
					aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
					aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
					aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
				}

					if(itsSearchProfileManager.getAllProfilesVctrSize()<1){
						itsDeleteFileAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSequenceSearchAction.setEnabled(false);
					}
					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					StructureTreeNode aSelectedNode = (StructureTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();

					StructureTreeNode aNextNode = null;
					if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof StructureTreeNode)
						aNextNode= (StructureTreeNode)aSelectedNode.getPreviousSibling();
					} else if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof StructureTreeNode)
						aNextNode= (StructureTreeNode)aSelectedNode.getNextSibling();
					} else {
						itsSearchProfileManager.deleteStructure(aSelectedNode);
						return;
					}

					itsSearchProfileManager.deleteStructure(aSelectedNode);
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

					if(aNextNode != null) {
					getProjectGUIPanel().addToSequenceWin(aNextNode);
					aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
					aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
					aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
				}

					// Structure deletion is gated on the structure count, not the profile count.
					if(itsSearchProfileManager.getAllStructureVctrSize()<1){
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
					}
					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					GlycopeptideTreeNode aSelectedNode = (GlycopeptideTreeNode) itsProjectGUI.
																getProjectTreePanel().
																				getSelectedNode();

					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();

					GlycopeptideTreeNode aNextGlycoPeptide = null;

					// For glycopeptides, the next sibling is preferred and the previous sibling is
					// the fallback.
					if(aSelectedNode.getNextSibling() != null)
					{
						if(aSelectedNode.getNextSibling() instanceof GlycopeptideTreeNode)
							aNextGlycoPeptide = (GlycopeptideTreeNode)aSelectedNode.getNextSibling();
					}
					else
					{
						if(aSelectedNode.getPreviousSibling() != null) {
							if(aSelectedNode.getPreviousSibling() instanceof GlycopeptideTreeNode)
								aNextGlycoPeptide = (GlycopeptideTreeNode)aSelectedNode.getPreviousSibling();
						}
					}
					int aDeleteStatus = -1;
					
					// Only leaf glycopeptide nodes are deleted. For a node with children the
					// status stays -1 and the method returns.
					if(aSelectedNode.getChildCount() == 0 && aSelectedNode instanceof GlycopeptideTreeNode)
						aDeleteStatus = itsSearchProfileManager.deleteGlycoPeptide(aSelectedNode, GlycoPeptideProfileType);

					if(aDeleteStatus != 0)
						return;


					if(aNextGlycoPeptide != null)
					{

						aSelectedNode=(GlycopeptideTreeNode) new TreePath(aNextGlycoPeptide.getPath()).getLastPathComponent();
						getProjectGUIPanel().addToSequenceWin(aSelectedNode);
						// Tab 1 of the frame is shown after moving to the next glycopeptide.
						ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

						aProjectTree.setSelectionPath(new TreePath(aNextGlycoPeptide.getPath()));
						aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
						aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
					}


					itsProjectGUI.getProjectTreePanel();

					// When no glycopeptides remain, search stays enabled so that new ones can be
					// created, while delete and rename are disabled.
					if((itsSearchProfileManager.getAllGlycoPeptideVctr(GlycoPeptideProfileType)).size() < 1)
					{
						itsDeleteFileAction.setEnabled(false);
						itsGlycoPeptideSearchAction.setEnabled(true);
						itsRenameAction.setEnabled(false);
					}
					updateExportActions();
				}
				else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					LCMSDataAnalysisTreeNode aSelectedNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
					// Stores the profile number, not a type. The checks for 2 and 4 below compare
					// against that number.
					ProfileType = aSelectedNode.getProfileNumber();
					DefaultMutableTreeNode aTempTreeNode = null;
					LCMSDataAnalysisTreeNode aTempLCMSDataAnalysisTreeNode = null;
					LCMSDataAnalysisTreeNode aNextNode = null;
					if(aSelectedNode.getNextSibling() != null) {
						if(aSelectedNode.getNextSibling() instanceof LCMSDataAnalysisTreeNode)
						aNextNode= (LCMSDataAnalysisTreeNode)aSelectedNode.getNextSibling();
						else if(aSelectedNode.getNextSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							if(aSelectedNode.getNextSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextSibling().getFirstChild();
							else
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextSibling().getFirstChild().getChildAt(0);
						}
					} else if(aSelectedNode.getPreviousSibling() != null) {
						if(aSelectedNode.getPreviousSibling() instanceof LCMSDataAnalysisTreeNode)
						aNextNode= (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling();
						else if(aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode && ProfileType == 2) {
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
							else
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
						}
						else if( aSelectedNode.getPreviousSibling() != null && aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode  && 
								aSelectedNode.getPreviousSibling().getChildCount() > 0){
							if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							
						}
					} else {
					if (ProfileType == 2){
						if(aSelectedNode.getParent() instanceof LCMSDataAnalysisTreeNode )
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getParent();
						else if(aSelectedNode.getNextLeaf()!=null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf()!=null)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousLeaf();
					 }
					}

					if(itsSearchProfileManager.delete(aSelectedNode) != 0)
						return;

					itsProjectGUI.getProjectTreePanel();
					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
					DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();

					if(aNextNode == null && ProfileType == 4){
						aNextNode = aTempLCMSDataAnalysisTreeNode;
						if(aSelectedNode.getNextLeaf() != null && !aSelectedNode.getNextLeaf().toString().startsWith(MenuBundle.getValue("SEQUENCE_NODE")))
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getNextLeaf();
						else if(aSelectedNode.getPreviousLeaf() != null)
							aNextNode = (LCMSDataAnalysisTreeNode)aSelectedNode.getPreviousLeaf();
					}

					if(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {
						LCMSDataAnalysisTreeNode selectedNode = new LCMSDataAnalysisTreeNode();

						if(aNextNode == null)
							aNextNode = (LCMSDataAnalysisTreeNode) new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent();
						if(!(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(getProjectManager().getProjectInfo().getProjectName()))) {
							selectedNode = (LCMSDataAnalysisTreeNode) new TreePath(aNextNode.getPath()).getLastPathComponent();
						}
						ProfileType = selectedNode.getProfileNumber();
						getProjectGUIPanel().addToSequenceWin(selectedNode);
						aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
						aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
						aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
					}

					if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
					{
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						itsAddHTPGPQAReportTemplateAction.setEnabled(false);
						itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
						itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
						itsGenerateReportGPQASearchAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
					updateExportActions();
				}else if( itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){
					
						// Quantitation nodes can be deleted only in EE or TMT builds. In other
						// builds this branch does nothing.
						if((ServerInfo.isEE || ServerInfo.isTMT) && 
							itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){
							GalmetiaQuantitationTreeNode aSelectedNode = (GalmetiaQuantitationTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
						DefaultMutableTreeNode aTempTreeNode = null;
						GalmetiaQuantitationTreeNode aTempGalmetiaQuantitationTreeNode = null;
						GalmetiaQuantitationTreeNode aNextNode = null;
						if(aSelectedNode.getNextSibling() != null) {
							if(aSelectedNode.getNextSibling() instanceof GalmetiaQuantitationTreeNode)
							aNextNode= (GalmetiaQuantitationTreeNode)aSelectedNode.getNextSibling();
							else if(aSelectedNode.getNextSibling() instanceof DefaultMutableTreeNode) {
								if(aSelectedNode.getNextSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextSibling().getFirstChild();
								else
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextSibling().getFirstChild().getChildAt(0);
							}
						} else if(aSelectedNode.getPreviousSibling() != null) {
							if(aSelectedNode.getPreviousSibling() instanceof GalmetiaQuantitationTreeNode)
							aNextNode= (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling();
							else if(aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode) {
								if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							}
							else if( aSelectedNode.getPreviousSibling() != null && aSelectedNode.getPreviousSibling() instanceof DefaultMutableTreeNode  && 
									aSelectedNode.getPreviousSibling().getChildCount() > 0){
								if(aSelectedNode.getPreviousSibling().getFirstChild().getChildCount() == 0)
									aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild();
								else
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousSibling().getFirstChild().getChildAt(0);
							}
						} else {
							if(aSelectedNode.getParent() instanceof GalmetiaQuantitationTreeNode )
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getParent();
							else if(aSelectedNode.getNextLeaf()!=null)
									aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextLeaf();
						}

						if(itsSearchProfileManager.delete(aSelectedNode) != 0)
							return;

						itsProjectGUI.getProjectTreePanel();
						JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
						DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();

						// With no neighbour, the next leaf is tried, then the previous leaf.
						// Either one is cast to a quantitation node.
						if(aNextNode == null){
							aNextNode = aTempGalmetiaQuantitationTreeNode;
							if(aSelectedNode.getNextLeaf() != null)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getNextLeaf();
							else if(aSelectedNode.getPreviousLeaf() != null)
								aNextNode = (GalmetiaQuantitationTreeNode)aSelectedNode.getPreviousLeaf();
						}

						if(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
							GalmetiaQuantitationTreeNode selectedNode = new GalmetiaQuantitationTreeNode();

							if(aNextNode == null)
								aNextNode = (GalmetiaQuantitationTreeNode) new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent();
							if(!(new TreePath(aRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(getProjectManager().getProjectInfo().getProjectName()))) {
								selectedNode = (GalmetiaQuantitationTreeNode) new TreePath(aNextNode.getPath()).getLastPathComponent();
							}

							getProjectGUIPanel().addToSequenceWin(selectedNode);
							aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
							aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
							aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());
							
							// Selects the first table row, if the table has any, so that the panel
							// opens with a galmetia selected.
							int aFirstRow = 0;
							if(ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() > 0)
								ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
						}
						
						if(itsSearchProfileManager.getAllProfilesVctrSize() < 1)
						{
							itsDeleteFileAction.setEnabled(false);
							itsRenameAction.setEnabled(false);
						}
						updateExportActions();
					}
					
				}
				else if( itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode )
				{
					DefaultMutableTreeNode aSelectedNode = (DefaultMutableTreeNode) itsProjectGUI.
							getProjectTreePanel().
									getSelectedNode();
					DefaultMutableTreeNode aTempTreeNode = null;
					DefaultMutableTreeNode aNextNode = null;
					if(aSelectedNode.getNextSibling() != null) {
						aNextNode= aSelectedNode.getNextSibling();
					} else if(aSelectedNode.getPreviousSibling() != null) {
						aNextNode= aSelectedNode.getPreviousSibling();
					}

					if(itsSearchProfileManager.delete(aSelectedNode) != 0)
						return;

					JTree aProjectTree = itsProjectGUI.getProjectTreePanel().getProjectTree();
					DefaultMutableTreeNode aRootNode = (DefaultMutableTreeNode)((DefaultTreeModel)aProjectTree.getModel()).getRoot();
					if(aNextNode == null) {
						aNextNode = (DefaultMutableTreeNode)aRootNode.getFirstChild();
					}


					aProjectTree.setSelectionPath(new TreePath(aNextNode.getPath()));
					aProjectTree.scrollPathToVisible(aProjectTree.getSelectionPath());
					aProjectTree.getSelectionModel().setSelectionPath(aProjectTree.getSelectionPath());

					if(itsSearchProfileManager.getAllProfilesVctrSize()<1)
					{
						itsDeleteFileAction.setEnabled(false);
						itsRenameAction.setEnabled(false);
						getSpecifyMZChargeStAction().setEnabled(false);
						itsSearchParameterAction.setEnabled(false);
						itsSearchGlycopeptideAction.setEnabled(false);
						itsHighThroughputGalmetiaAction.setEnabled(false);
						itsAddHTPGPQAReportTemplateAction.setEnabled(false);
						itsRemoveHTPGPQAReportTemplateAction.setEnabled(false);
						itsGenerateReportGalmetiaPeptideSearchAction.setEnabled(false);
						itsGenerateReportGPQASearchAction.setEnabled(false);
						setEnableGPQC_HTPSearchAction(false);
						itsHTPAgilentCEFFileSearchAction.setEnabled(false);
					}
					updateExportActions();
				}
			}
		};

		itsRenameAction = new AbstractAction(MenuBundle.getValue("RENAME"),
												 new ImageIcon(itsImageLoader.getResource("images/Close.gif")))
		{
			public void actionPerformed(ActionEvent e)
			{
				if(!itsApp.isActivated())
				{
					displayDemoMessage();
					return;
				}

				ProjectTreePanel aProjectTreePanel = itsProjectGUI.getProjectTreePanel();
				JTree aProjectTree = aProjectTreePanel.getProjectTree();
				// The tree is made editable before editing starts. The old name recorded below is
				// used when the edit is committed.
				aProjectTree.setEditable(true);
				aProjectTree.startEditingAtPath(aProjectTree.getSelectionPath());
				if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
					String aProjectTreeNodeOldName = aProjectTreePanel.getSelProfileTreeNode().getProfileName().toString().trim();
					// The pattern "0.###" keeps up to three decimals and drops trailing zeros. For
					// example, 500.0 is written as 500.
					DecimalFormat aDecimalFormat = new DecimalFormat("0.###");
					if(aProjectTreePanel.getSelProfileTreeNode().getDefaultParamObj()!=null && 
							aProjectTreeNodeOldName.indexOf("@")==-1) {
						DefaultParameter aDefaultParameter = aProjectTreePanel.getSelProfileTreeNode().getDefaultParamObj();
					if(aDefaultParameter.getPrecursorMbyZ() > 0.0 ) {
						aProjectTreeNodeOldName = aProjectTreeNodeOldName + "@" + aDecimalFormat.format(aDefaultParameter.getPrecursorMbyZ());
						if(aDefaultParameter.getChargeList() != null  && !(aDefaultParameter.getChargeList().isEmpty()) && aDefaultParameter.getSelChargeState() > 0 )
							aProjectTreeNodeOldName = aProjectTreeNodeOldName + "_" + aDefaultParameter.getSelChargeState();
						}
					}
					itsProjectTreeNodeOldName = aProjectTreeNodeOldName;
						// Reloading the node refreshes its label in the tree model.
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelProfileTreeNode());
				} else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
						itsProjectTreeNodeOldName = aProjectTreePanel.getSelSequenceTreeNode().getSequenceName().toString().trim();
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelSequenceTreeNode());
				} else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
						itsProjectTreeNodeOldName = aProjectTreePanel.getSelStructureTreeNode().getStructureName().toString().trim();
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelStructureTreeNode());
				} else if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode) {
						itsProjectTreeNodeOldName = aProjectTreePanel.getSelGlycoPeptideNode().getGlycopeptideName().toString().trim();
						aProjectTreePanel.getProjectTreeModel().reload(aProjectTreePanel.getSelGlycoPeptideNode());
		    	}
		    }
		};

		setSpecifyMZChargeStAction(new AbstractAction(MenuBundle.getValue("SPECIFY_MZ_CHARGE_VALUE"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent e)
			{
				if(itsApp.isActivated())
				{
					ProjectTreePanel aProjectTreePanel = itsProjectGUI.getProjectTreePanel();
					if( aProjectTreePanel.getSelectedNode() instanceof ProfileTreeNode ) {
						int aProfileNo = ((ProfileTreeNode) aProjectTreePanel.getSelectedNode()).getProfileNumber();
						String aProfileName = ((ProfileTreeNode) aProjectTreePanel.getSelectedNode()).getProfileName();
						String aParentName = ((ProfileTreeNode) aProjectTreePanel.getSelectedNode()).getParentName();
						// The HTP edit dialog needs the profile number, its name and its parent
						// name, all taken from the selected profile node.
						itsGalmetiaManager.launchHTPEditDlg( aProfileNo, aProfileName,aParentName);
					}
				}
				else
					displayDemoMessage();
			}
		});

		aIcon = new ImageIcon(itsImageLoader.getResource("images/analyze.gif"));
		itsSearchParameterAction = new AbstractAction(MenuBundle.getValue("RELEASED_SUBMENU"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Search option 0 runs a released-galmetia search through the galmetia manager
						// on a new thread.
						itsGalmetiaManager.setSearchOption(0);
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/analyzepep.gif"));
		itsSearchGlycopeptideAction = new AbstractAction(MenuBundle.getValue("WITH_KNW_PEPTIDE_SUBMENU"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						// Option 1 is the search with a known peptide.
						itsGalmetiaManager.setSearchOption(1);
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/HighT.gif"));
		itsHTPAgilentCEFFileSearchAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_AGILENT_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theActionEvent){
				// Search type 1 selects Agilent CEF input and option 3 selects HTP search. Both
				// must be set before the thread starts.
				itsGalmetiaManager.setSearchType(1);
				itsGalmetiaManager.setSearchOption(3);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
				// With no frame open, the profile node is expanded before the search so that its
				// progress is visible in the tree.
				if (ACTIVE_FRAME == null)
					itsProjectGUI.getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/HighT.gif"));
		itsHighThroughputGalmetiaAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_OTHER_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Search type 0 is HTP search over non-Agilent files.
				itsGalmetiaManager.setSearchType(0);
				itsGalmetiaManager.setSearchOption(3);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/GPQCSearch.gif"));
		itsGPQC_HTPSearchAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_OTHER_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// GPQC searches use option 4 in the GPQC manager. Type 0 is other files, 1 is
				// Agilent and 2 is LC-MS.
				itsGPQCManager.setSearchType(0);
				itsGPQCManager.setSearchOption(4);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager);
				if (ACTIVE_FRAME == null)
					itsProjectGUI.getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/GPQCSearch.gif"));
		itsGPQA_AgilentSearchAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_AGILENT_FILES"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsGPQCManager.setSearchType(1);
				itsGPQCManager.setSearchOption(4);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();
				itsSearchThread.start();
			}
		};

		itsLCMSHTPSearchAction = new AbstractAction(MenuBundle.getValue("RELEASED_G_AND_GPA"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Type 2 is the LC-MS search. The LC-MS node is expanded instead of the profile
				// node.
				itsGalmetiaManager.setSearchType(2);
				itsGalmetiaManager.setSearchOption(3);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandLCMSTreeNode();
				itsSearchThread.start();
			}
		};

		itsHTPLCMS_GPQASearchAction = new AbstractAction(MenuBundle.getValue("SEARCH_PARAM_GPQC"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsGPQCManager.setSearchType(2);
				itsGPQCManager.setSearchOption(4);
				itsSearchThread = new Thread(itsSearchThreadGroup, itsGPQCManager);
				if (ACTIVE_FRAME == null)
					getProjectGUIPanel().getProjectTreePanel().expandLCMSTreeNode();
				itsSearchThread.start();
			}
		};


		aIcon = new ImageIcon(itsImageLoader.getResource("images/analyze_GP.gif"));
		itsGlycoPeptideSearchAction = new AbstractAction(MenuBundle.getValue("ANALYZE_GLYCOPEPTIDE_SEARCHPARAMETER"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Unlike most actions, this search runs without activation when a glycopeptide
				// node is selected.
				if(itsApp.isActivated() || (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode))
				{
					itsGlycoPeptideManager.setIsGlycoPeptideSearch(true);
					itsSearchThread = new Thread(itsSearchThreadGroup, itsGlycoPeptideManager);
					itsSearchThread.start();
				}
				else
					displayDemoMessage();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/searchnfrag.gif"));
		itsSequenceSearchAction = new AbstractAction(MenuBundle.getValue("SEQUENCE_SEARCH"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
						itsGalmetiaManager.setSearchOption(0);
						itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);
						itsSearchThread.start();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/drawglycan.gif"));
		itsNewGalmetiaStructureAction = new AbstractAction(MenuBundle.getValue("NEW_GALMETIA_STRUCTURE"),aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
					if(itsApp.isActivated())
					{
						// Unsaved drawing edits are either saved or discarded before a new
						// structure is loaded.
						if(isImageEdited){
						int aOption = JOptionPane.showConfirmDialog(ACTIVE_FRAME,MSGBundle.getValue("STRUCTURE_SAVE"), PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
						if(aOption == JOptionPane.YES_OPTION)
							ACTIVE_FRAME.getGalmetiaPanel().saveStructure();
						else
							isImageEdited = false;
						}
						itsSearchProfileManager.loadStructure();
					}
					else
						displayDemoMessage();
			}
		};

		itsViewGalmetiaStrucAction = new AbstractAction(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE"), aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				doGalmetiaStrucAction();
			}
		};

		itsViewFragmentsAction = new AbstractAction(MenuBundle.getValue("VIEW_SHOW_FRAGMENTS"),aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				doShowGalmetiaFragments();
			}
		};

		itsShowGalmetiaCompositionAction = new AbstractAction(MenuBundle.getValue("SHOW_GALMETIA_COMPOSITION"))
		{
			public void actionPerformed(ActionEvent theActionEvent) {
				// No row selected means nothing to show. Column 0 of the table holds the profile
				// peptide id.
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				int aProFilePepID = Integer.parseInt(ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				itsGlycoPeptideManager.showCompositions(aProFilePepID);
			}
		};

		itsCompareWithExpMSDataButtonAction = new AbstractAction(MenuBundle.getValue("GLY_PEP_COMPARE_MS_DATA_DLG_TITLE"))
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				// When neither a profile, a sequence nor a glycopeptide node is selected, the
				// frame's glycopeptide node is selected first, so the dialog has a tree context.
				if( (!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) &&
								!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) &&
								!(getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode))) {

					getProjectGUIPanel().getProjectTreePanel().setSelectedNode(ACTIVE_FRAME.getGlycoPeptideTreeNode());
					getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new TreePath(ACTIVE_FRAME.getGlycoPeptideTreeNode().getPath()));
				}

				// The selected row is passed through the frame for the duration of the dialog and
				// reset to -1 afterwards.
				ACTIVE_FRAME.setGlycoPeptideSelRow(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow());

				itsGlycoPeptideManager.showMSAnnotationDialog();

				ACTIVE_FRAME.setGlycoPeptideSelRow(-1);
			}
		};

		itsShowTheoriticalFragmentsAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_THEORITICAL_FRAGMENTS"))
		{
			public void actionPerformed(ActionEvent theActionEvent) {

				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;

				// Parses the id only to check it. The parsed value is not used, but a non-numeric
				// cell throws before the fragments are shown.
				Integer.parseInt(ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(ACTIVE_FRAME.
									   getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
				itsGlycoPeptideManager.showTheoriticalFragments();
				// Showing theoretical fragments makes comparison with the experimental MS data
				// available.
				setCompareWithExpMSDataButtonActionStatus(true);

			}
		};

		itsShowGlycoPeptideStructureAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"))
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				itsGlycoPeptideManager.showStructure();
			}
		};

		itsShowGPQCFragmentsAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_THEORITICAL_FRAGMENTS"))
		{
			public void actionPerformed(ActionEvent theActionEvent) {
				int aSelectedRow = -1;
				// The row is taken from the GPQC score panel when it exists, and otherwise from
				// the LC-MS GPQC results panel. It stays -1 when neither exists.
				if(ACTIVE_FRAME.getGPQCScorePanel() != null)
					aSelectedRow = ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
				else if(ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null)
					aSelectedRow = ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();

				if(aSelectedRow == -1)
				{
					JOptionPane.showMessageDialog(TopFrame.this, "Please select a Glycopeptide." , PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
				return;
				}

				itsGPQCManager.showTheoriticalFragments();
			}
		};

        itsShowGPQCStructureAction = new AbstractAction(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE")) {
            public void actionPerformed(ActionEvent theActionEvent) {
				showGPQCStructureAction();
			}
        };

		itsAlternateButtonAction = new AbstractAction(MenuBundle.getValue("ALTERNATE_RESULT"))
		{
			public void actionPerformed(ActionEvent theActionEvent)
			{
				if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() < 0)
					return;
				itsGlycoPeptideManager.showAlternatePeptidesDlg();
			}
		};

		itsViewGalmetiaStrucActionForPanel =  new AbstractAction(MenuBundle.getValue("VIEW_GALMETIA_STRUCTURE"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				doGalmetiaStrucAction();
			}
		};

		itsViewFragmentsActionForPanel = new AbstractAction(MenuBundle.getValue("VIEW_SHOW_FRAGMENTS"))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				doShowGalmetiaFragments();
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Export_spectrum.gif"));
		itsViewGraphAction = new AbstractAction(MenuBundle.getValue("PLOT_SPECTRUM"), aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				if (ACTIVE_FRAME != null) {
					ACTIVE_FRAME.getMSAnnotationPanel().resetTableModel();
					itsChartManager.search();
				}
			}
		};

		Icon aBlankImage = new ImageIcon(itsImageLoader.getResource("images/HTP_GpQA_Status.gif"));
		itsShowHTPSearchStatusAction = new AbstractAction(MenuBundle.getValue("HTP_SEARCH_STATUS"),aBlankImage) {
			public void actionPerformed(ActionEvent theEvent) {
				itsGalmetiaManager.checkForAllProcessStatus(false);
			}
		};

		itsStatusBarAction = new AbstractAction(MenuBundle.getValue("VIEW_STATUSBAR"),
												 new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Toggles visibility, then sets the check icon from the new state.
				itsStatusBar.setVisible(!(itsStatusBar.isVisible()));

				if(itsStatusBar.isVisible())
				{
					itsStatusBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
				}
				else
				{
					itsStatusBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				}
			}
		};

		itsViewProjectTreePanleAction = new AbstractAction(MenuBundle.getValue("VIEW_VIEW_MSPROFILE_PANEL"),
				  new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				updateViewProjectTreePanelAction();
			}
		};
		
		itsViewMSnHierarchyPanelAction = new AbstractAction(MenuBundle.getValue("VIEW_MSN_HIERARCHY_PANEL"),
				  new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				updateViewMSnHierarchyPanelAction();
			}
		};
		
		itsToolBarAction = new AbstractAction(MenuBundle.getValue("VIEW_TOOLBAR"),
												 new ImageIcon(itsImageLoader.getResource("images/Checked.gif")))
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				itsToolBar.setVisible(!(itsToolBar.isVisible()));

				if(itsToolBar.isVisible())
				{
					itsToolBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
				}
				else
				{
					itsToolBarChkBox.setIcon
						( new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				}
			}
		};

		// An empty path gives the menu item no visible icon.
		itsInternetSettingAction = new AbstractAction(MenuBundle.getValue("ONLINE_INTERNETSETTING"), new ImageIcon(""))
									   {
										   public void actionPerformed(ActionEvent theEvent) {
												   InternetSettingMng.getISettingMgr().showISettingDlg(
													   TopFrame.this);
										   }
									   };

		aIcon = new ImageIcon(itsImageLoader.getResource("images/Help.gif"));
		itsHelpAction = new AbstractAction("", aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				launchHelp();
			}
		};


		aIcon = new ImageIcon(itsImageLoader.getResource("images/delete_GP.gif"));
		itsDeletePeptideAction = new AbstractAction(MenuBundle.getValue("DELETE_PEPTIDE_ACTION"), aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				if(!itsApp.isActivated())
				{
					displayDemoMessage();
					return;
				}
				// Deleting a peptide needs a glycopeptide node and a selected row. The wait cursor
				// stays on while the confirmation dialog is open.
				if((itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)) {
					if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow() <0)
					{
						return;
					}
					setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// With more than one row, only the chosen peptide is removed. With a single
					// row, the whole glycopeptide node is deleted instead.
					if(ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getRowCount() > 1) {

						String aMessage = MSGBundle.getValue("PEPTIDE_DELETE_CONFIRM");
						int aConfirmationStatus
								= JOptionPane.showConfirmDialog(TopFrame.this,
						aMessage,
						PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION);

						if (aConfirmationStatus == JOptionPane.YES_OPTION) {
							int aProfilePepId = Integer.parseInt(ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(ACTIVE_FRAME.
									   getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
							
							itsGlycoPeptideManager.deletePeptide(aProfilePepId);

							// The frame is refreshed from its glycopeptide node, then tab 1 is
							// shown again.
							getProjectGUIPanel().addToSequenceWin(ACTIVE_FRAME.getGlycoPeptideTreeNode());
							ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);

						} else {
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
					} else {

						deleteGlycopeptideNode();

					}
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		};

		itsServerSpecifiedAction = new AbstractAction(MenuBundle.getValue("EDIT_LOCAL_ADD_BTN"), aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				new EditServerDetails(TopFrame.this,"Server_Settings.htm");
			}
		};

		aIcon = new ImageIcon(itsImageLoader.getResource("images/loadHT.gif"));
		// These "Show" actions do nothing when invoked. They carry only an icon and a label.
		itsLoadProfileResults = new AbstractAction("Show", aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				
			}
		};
		
		aIcon = new ImageIcon(itsImageLoader.getResource("images/loadGPQC.gif"));
		itsLoad_GPQCProfileResults = new AbstractAction("Show", aIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				
			}
		};

		itsViewSearchParameterAction = new AbstractAction(MenuBundle.getValue("VIEW_SEARCH_PARAMETERS"), new ImageIcon(itsImageLoader.getResource("images/Close.gif"))) {
			public void actionPerformed(ActionEvent theEvent) {
				int aSearchType = -1;
				int aProfileNo = -1;
				
				if (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
					aProfileNo = ((ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
					// The result parameter type selects which stored search parameters are shown.
					// The profile and LC-MS branches differ only in the node class they read.
					aSearchType = ((MSProfileModule) getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchType);
					String aProfileName = getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
					String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
					SearchParameterDlg aStandardSearchParameterDlg = new SearchParameterDlg(getTopFrame(),
							MenuBundle.getValue("SEARCH_PARAMETERS"),
							aStandardSearchParameters,aProfileName,aReducingTerminalString);
					aStandardSearchParameterDlg.setVisible(true);
				}
				else if ( itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode )  {

					aProfileNo = ((LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
					aSearchType = ((MSProfileModule) getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
					StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchType);
					String aProfileName = getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
					String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString();
					SearchParameterDlg aStandardSearchParameterDlg = new SearchParameterDlg(getTopFrame(),
							MenuBundle.getValue("SEARCH_PARAMETERS"),
							aStandardSearchParameters,aProfileName,aReducingTerminalString);
					aStandardSearchParameterDlg.setVisible(true);
					
				}
				else if (itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
					// Quantitation nodes have their own numbering and parameter type, with a
					// dedicated dialog constructor.
					aProfileNo = ((GalmetiaQuantitationTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGalmetiaQuantitationNodeNumber();
					GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getGalmetiaQuantitationParameter(aProfileNo);
					SearchParameterDlg itsGalmetiaQuantitationSearchParameterDlg = new SearchParameterDlg(getTopFrame(),
							MenuBundle.getValue("REPORTER_ION_QUANTITATION") +" "+ MenuBundle.getValue("GALMETIA_PARAM"),
							aGalmetiaQuantitationParameter);
					itsGalmetiaQuantitationSearchParameterDlg.setVisible(true);
				}
			}
		};

		itsAddTemplateAction = new AbstractAction(MenuBundle.getValue("ADD_SEARCH_TEMPLATE_LBL"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent) {

				itsAddTemplateDlg = new AddTemplateDlg(TopFrame.this,"HTP_Search_Template.htm");
				itsAddTemplateDlg.showDlg();
			}
		};

		itsRemoveTemplateAction = new AbstractAction(MenuBundle.getValue("REMOVE_OR_EDIT_SEARCH_TEMPLATE_LBL"),aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent) {

				if(!itsApp.isActivated())
					displayDemoMessage();
				else
				{
					RemoveEditTemplateDlg aRemoveDialog = new RemoveEditTemplateDlg(TopFrame.this,"HTP_Search_Template.htm",1,MenuBundle.getValue("REMOVE_OR_EDIT_SEARCH_TEMPLATE_LBL"));
					aRemoveDialog.showDlg();
				}
			}
		};

		itsUpdateProteinAction = new AbstractAction(MenuBundle.getValue("UPDATE_PROTEIN"), aBlankIcon)
		{
			public void actionPerformed(ActionEvent theEvent) {
				// Mode 1 updates proteins and mode 2 updates enzymes. Each update runs on its own
				// plain thread.
				itsProteinUpdateManager = new ProteinUpdateManager(TopFrame.this, 1);
				Thread aSearchThread = new Thread(itsProteinUpdateManager);
				aSearchThread.start();
			}

		};
		itsUpdateEnzymeAction = new AbstractAction(MenuBundle.getValue("UPDATE_ENZYME"), aBlankIcon) {
			public void actionPerformed(ActionEvent theEvent) {
				itsProteinUpdateManager = new ProteinUpdateManager(TopFrame.this, 2);
				Thread aSearchThread = new Thread(itsProteinUpdateManager);
				aSearchThread.start();
			}
		};
		
		aIcon = new ImageIcon(itsImageLoader.getResource("images/HTPExpParams.gif"));
		itsAddHTPGPQAReportTemplateAction =	new AbstractAction(MenuBundle.getValue("ADD_REPORT_TEMPLATE_LBL"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				// Report template dialogs use mode 3 for adding. The remove/edit dialog below uses
				// mode 2.
				final GenerateReportDialog aGenerateReportDialog = new GenerateReportDialog(TopFrame.this,FileBundle.getValue("SPECIFY_HTP_GPQA_REPORT_CONTENTS_HELP_FILE"),3,MenuBundle.getValue("ADD_REPORT_TEMPLATE_LBL"),"");
				aGenerateReportDialog.showDlg();
				}
		};

	itsRemoveHTPGPQAReportTemplateAction =	new AbstractAction(MenuBundle.getValue("REMOVE_OR_EDIT_REPORT_TEMPLATE_LBL"),aBlankIcon)
	{
		public void actionPerformed(ActionEvent theActionEvent)
		{
			RemoveEditTemplateDlg aDlg	=	new RemoveEditTemplateDlg(TopFrame.this,FileBundle.getValue("SPECIFY_HTP_GPQA_REPORT_CONTENTS_HELP_FILE"),2,MenuBundle.getValue("REMOVE_OR_EDIT_REPORT_TEMPLATE_LBL"));
			aDlg.showDlg();
		}
	};

	itsPreferencesAction = new AbstractAction(MenuBundle.getValue("PREFERENCES_MENU"), aBlankIcon) {
		public void actionPerformed(ActionEvent theEvent) {
			PreferencesDlg aPreferencesDlg	= new PreferencesDlg(TopFrame.this,MenuBundle.getValue("PREFERENCES_MENU"));
			aPreferencesDlg.showDlg();
		}
	};
	
	itsViewMSnTheoriticalFragmentsAction =	new AbstractAction(MenuBundle.getValue("SHOW_PARENT_FRAG_THEORITICAL_FRAGMENTS"))
	{
		public void actionPerformed(ActionEvent theEvent){
			doShowGalmetiaFragments();
		}
	};
	
	itsMSnSeqPathwayAction =	new AbstractAction(MenuBundle.getValue("SEQUENTIAL_MSN_WORKFLOW"))
	{
		public void actionPerformed(ActionEvent theEvent){
			if (ACTIVE_FRAME != null) {
				ACTIVE_FRAME.getMSAnnotationPanel().showMSnSequencePathWay();
			}
		}
	};
	
	itsViewMSnFragmentStrucAction =	new AbstractAction(MenuBundle.getValue("VIEW_STRUCTURE"))
	{
		public void actionPerformed(ActionEvent theEvent){
			if(ACTIVE_FRAME != null)
				doGalmetiaStrucAction();
		}
	};
	
	itsMSnNextAction =	new AbstractAction(MenuBundle.getValue("GENERATE_MS"))
	{
		public void actionPerformed(ActionEvent theEvent){
			if(ACTIVE_FRAME != null)
				itsMSnFragmentationManager.generateMSnFragments();
		}
	};
	
	itsGenerateReportGalmetiaPeptideSearchAction = new AbstractAction(MenuBundle.getValue("G_GP_LBL"))
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			// The export manager is created lazily, because report generation can run before any
			// export has created one. Argument 1 is the galmetia/glycopeptide report and 2 is the
			// GPQA report.
			if(itsExportManager == null)
				itsExportManager = new ExportManager(getTopFrame(),itsGalmetiaDrawingManagerObj);
			itsExportManager.generateHTPGPQAReport(1);
		}
	};

	itsGenerateReportGPQASearchAction = new AbstractAction(MenuBundle.getValue("GPQA_GENERATE_REPORT_MENU"))
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			if(itsExportManager == null)
				itsExportManager = new ExportManager(getTopFrame(),itsGalmetiaDrawingManagerObj);
			itsExportManager.generateHTPGPQAReport(2);
		}
	};

	aIcon = new ImageIcon(itsImageLoader.getResource("images/LCMS_PeakDetection.gif"));
	itsLCMSPeakDetectionPickingAction = new AbstractAction(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING"), aIcon) {
		public void actionPerformed(ActionEvent theEvent) {
		 
			try {
				// The chromatogram flag is cleared first, so the shared dialog opens for analysis.
				// Step 1 is peak detection and picking; step 2 is alignment.
				itsLCMSDataAnalysisManager.setIsShowViewChromatogram(false);
				itsLCMSDataAnalysisManager.showLCMSDataAnalysisDlg(1);
			} catch(Exception theException) {
				theException.printStackTrace();
			}
		}
	};

	aIcon = new ImageIcon(itsImageLoader.getResource("images/LCMS_PeakAlignment.gif"));
	itsLCMSPeakAlignmentAction = new AbstractAction(MenuBundle.getValue("PEAK_ALIGNMENT"), aIcon) {
		public void actionPerformed(ActionEvent theEvent) {

			try {
				itsLCMSDataAnalysisManager.setIsShowViewChromatogram(false);
				itsLCMSDataAnalysisManager.showLCMSDataAnalysisDlg(2);
			} catch(Exception theException) {
				theException.printStackTrace();
			}
		}
	};
	
	itsLCMSPeakDetectionPickingAddTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING"))
	{
		public void actionPerformed(ActionEvent theEvent) {
			if(itsApp.isActivated())
			{
				// The remove/edit action is enabled only once a template has actually been added.
				if(itsLCMSDataAnalysisManager.addLCMSPeakDetectionPickingTemplate())
					itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(true);
			}
			else
				displayDemoMessage();
		}
	};

	itsLCMSPeakAlignmentAddTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_ALIGNMENT"))
	{
		public void actionPerformed(ActionEvent theEvent)
		{
			if(itsApp.isActivated())
			{
				if(itsLCMSDataAnalysisManager.addLCMSPeakAlignmentTemplate())
					itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(true);
			}
			else
				displayDemoMessage();
		}
	};

	itsLCMSPeakDetectionPickingRemoveEditTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING"))
	{
		public void actionPerformed(ActionEvent theEvent) {
			if(itsApp.isActivated())
			{
				int aRemainingTemplates = itsLCMSDataAnalysisManager.removeAndEditLCMSPeakDetectionPickingTemplate();
				// Returns the number of templates left. When none remain, remove/edit is disabled.
				if(aRemainingTemplates == 0)
					itsLCMSPeakDetectionPickingRemoveEditTemplateAction.setEnabled(false);
			}
			else
				displayDemoMessage();
		}
	};
	
	itsLCMSPeakAlignmentRemoveEditTemplateAction = new AbstractAction(MenuBundle.getValue("PEAK_ALIGNMENT"))
	{
		public void actionPerformed(ActionEvent theEvent) {
			if(itsApp.isActivated())
			{
				int aRemainingTemplates = itsLCMSDataAnalysisManager.removeAndEditLCMSPeakAlignmentTemplate();
				if(aRemainingTemplates == 0)
					itsLCMSPeakAlignmentRemoveEditTemplateAction.setEnabled(false);
			}
			else
				displayDemoMessage();
		}
	};
	

	itsExportAlignedPeakListAction = new AbstractAction(MenuBundle.getValue("EXPORT_PEAKLIST")) {
		public void actionPerformed(ActionEvent theEvent) {
			if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode && ACTIVE_FRAME != null)
				itsExportManager.exportLCMSPeaklist();
		}
	};
	
	itsExportProfileDataAction = new AbstractAction(MenuBundle.getValue("EXPORT_DLG_BTN")) {
		public void actionPerformed(ActionEvent theEvent) {
			int aProfileNo = -1;
			// A profile node reads the frame's profile tree node. Any other selection reads its
			// LC-MS node, so a frame must be open.
			if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
				aProfileNo = ACTIVE_FRAME.getProfileTreeNode().getProfileNumber();
			else
				aProfileNo = ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getProfileNumber();
			itsExportManager.exportProfileDataResults(aProfileNo);
		}
	};
	
	itsViewChromatogramAction = new AbstractAction(MenuBundle.getValue("VIEW_CHROMATOGRAM")) {
		public void actionPerformed(ActionEvent theEvent) {
	        if (itsApp.isActivated() && itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
	                try {                   
	                	LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
	                	itsLCMSDataAnalysisManager.setIsShowViewChromatogram(true);
	                    itsLCMSDataAnalysisManager.showLCMSViewChromatogramDlg(aLCMSDataAnalysisTreeNode.getParentProfileNo(), aLCMSDataAnalysisTreeNode.getProfileNumber());
	                } catch ( Exception theException ) {
                        theException.printStackTrace();
	                }
	        } else
	                displayDemoMessage();
		}
	};

	itsCreateFilterPeakListAction = new AbstractAction(MenuBundle.getValue("FILTER_PEAKLIST")) {
		public void actionPerformed(ActionEvent theEvent) {
	        if (itsApp.isActivated() && itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                try {                    
	                	LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode();
	                	itsLCMSDataAnalysisManager.createFilterAlignedLCMSDataAnalysisPeakList(aLCMSDataAnalysisTreeNode.getParentProfileNo(), aLCMSDataAnalysisTreeNode.getProfileNumber());
                } catch ( Exception theException ) {
                    theException.printStackTrace();
	                }
	        } else
	                displayDemoMessage();
		}
	};

	aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
	itsGenerateReportAction_LCMSPeakList = new AbstractAction(MenuBundle.getValue("GENERATE_REPORT"), aIcon) {
		public void actionPerformed(ActionEvent theEvent) {
			itsLCMSDataAnalysisManager.generateLCMSPeakListSearchResultsReport();
		}
	};

	// These actions exist only in EE or TMT builds. In other builds the fields stay unset.
	if (ServerInfo.isEE || ServerInfo.isTMT) {
		aIcon = new ImageIcon(itsImageLoader.getResource("images/Quantitation_Action.gif"));
		itsReporterIonQuantitationAction = 	new AbstractAction(MenuBundle.getValue("REPORTER_ION_QUANTITATION"), aIcon)
		{
			public void actionPerformed(ActionEvent theEvent){
				itsGalmetiaQuantitationManager.showReporterQuantitationDlg();
			}
		};
	}

	itsCompassExportPathAction = new AbstractAction(MenuBundle.getValue("SPECIFY_COMPASS_EXPORT_PATH"),aBlankIcon)
	{
		public void actionPerformed(ActionEvent theEvent) {
			launchCompassExportPathReaderDlg();
		}

	};

	if (ServerInfo.isEE || ServerInfo.isTMT) {
		aIcon = new ImageIcon(itsImageLoader.getResource("images/ExportImage.gif"));
		itsGalmetiaQuantitationGenerateReportAction = new AbstractAction(MenuBundle.getValue("GENERATE_REPORT"), aIcon){
			public void actionPerformed(ActionEvent theArg0) {
				getGalmetiaQuantitationManager().generateGalmetiaQuantitationReport();
			}
		};
	}

	if (ServerInfo.isEE || ServerInfo.isTMT) {
		itsReporterMethodRemoveTemplateAction = new AbstractAction(MenuBundle.getValue("REMOVE_REPORTER_METHOD_TEMPLATE")) {
			public void actionPerformed(ActionEvent aE) {
				List aTemplateList = ProteinDataBase.getTemplateSettingNames();
				// A TreeMap lists the templates sorted by setting name. A duplicate name keeps its
				// last parameter.
				Map aTemplateMap = new TreeMap();
				Iterator aIterator = aTemplateList.iterator();
				while (aIterator.hasNext()) {
					String aSettingName = (String) aIterator.next();
					aTemplateMap.put(aSettingName,ProteinDataBase.getTemplateParam(aSettingName));
				}
				RemoveReporterMethodDlg aRemoveReporterMethodTemplateDlg = new RemoveReporterMethodDlg(getTopFrame(), itsHelpFileName,
						aTemplateMap);
				aRemoveReporterMethodTemplateDlg.showDlg();
			}
		};
	}

	// Server-management actions exist only on SD builds.
	if(ServerInfo.isSD) {
		itsClearLogsAction = new AbstractAction(MenuBundle.getValue("DELETE_LOGS")) {
			public void actionPerformed(ActionEvent aE) {
				if(JOptionPane.showConfirmDialog(getTopFrame(),
						 MSGBundle.getValue("CONFIRM_CLEAR_LOGS"), PApplication.APP_TITLE,
						 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							UtilityMT.clearSDLogs(getTopFrame());
				}
			}
		};
		itsChangeTomcatPortAction = new AbstractAction(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_MENUITEM_LBL")) {
			public void actionPerformed(ActionEvent aE) {
				if(JOptionPane.showConfirmDialog(getTopFrame(),
						 MSGBundle.getValue("AUTOMATIC_SERVER_START_MSG"), PApplication.APP_TITLE,
						 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					// The flag is set before the dialog is opened, so the port change restarts the
					// servers.
					ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE = true;
					new ChangePortDialog(new SGMainFrame(),
										 MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE"));
					try {
						// The cached server configuration is cleared and rebuilt, so the server
						// URL uses the new port.
						itsServerInfo.setServerConfigNull();
						itsServerInfo.getSGServerURL();
					} catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			}
		};
		itsChangeMYSQLPortAction = new AbstractAction(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_MENUITEM_LBL")) {
			public void actionPerformed(ActionEvent aE) {
				if(JOptionPane.showConfirmDialog(getTopFrame(),
						 MSGBundle.getValue("AUTOMATIC_SERVER_START_MSG"), PApplication.APP_TITLE,
						 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE = true;
					new ChangePortDialog(new SGMainFrame(),
										 MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE"));
					try {
						itsServerInfo.setServerConfigNull();
						itsServerInfo.getSGServerURL();
					} catch (Exception theException) {
						theException.printStackTrace();
					}
				}
			}
		};
		itsStartServerAction = new AbstractAction(MenuBundleMT.getValue("START")+" "+MenuBundleMT.getValue("SERVER")) {
			public void actionPerformed(ActionEvent aE) {
				final PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
				// The server counts as running only when both the Tomcat port and the MySQL port
				// respond. Otherwise start is attempted.
				if(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort())) &&
				   UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()))) {
					 JOptionPane.showMessageDialog(getTopFrame(),
												   MSGBundle.getValue("SERVER_ALREADY_RUNNING"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					} else {
					 try {
						 final String aUserDir = System.getProperty("user.dir");
						 final SGProgressBarDlg aProgressBar = new SGProgressBarDlg(getTopFrame(), PApplication
						 .APP_TITLE, MSGBundleMT
						 .getValue("STARTING_SERVER"));
						 // The progress dialog cannot be closed by the user. Only the worker
						 // thread disposes it.
						 aProgressBar.disableStopOrCloseButton();
						 Runnable aCheckThread = new Runnable() {
							public void run() {
								try {
									// MySQL is started first, and the web server is started only
									// after MySQL responds.
									boolean aResult = UtilityMT.isMySqlRunning(Integer
										 .parseInt(aPreferenceInfo.getMySqlPort()));
										if(!aResult) {
											 UtilityMT.startMySqlServer(aUserDir,
											 aPreferenceInfo);
										}
                                     // Waits ten seconds for MySQL to come up before probing it
                                     // again.
                                     Thread.sleep(10000);
                                     if(!aResult) {
                                     aResult = UtilityMT.isMySqlRunning(Integer
                                                        .parseInt(aPreferenceInfo.getMySqlPort()));
                                     }
                                     if(aResult && !UtilityMT.isMySqlRunning(Integer
                                                        .parseInt(aPreferenceInfo.getTomcatPort()))) {
                                                       UtilityMT.startWebServer(aUserDir, aPreferenceInfo);
                                                     }
									 Thread.sleep(10000);
									 // Polls until both ports respond. This loop exits only on
									 // that condition or on an exception.
									 while (true) {
                                       if(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))
                                          && UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo
											 .getMySqlPort()))) {
											 break;
										 }
									 }
                                     aProgressBar.dispose();
                                     // The server configuration is refreshed once the servers are
                                     // up, so later calls see the live URL.
                                     itsServerInfo.setServerConfigNull();
                                     itsServerInfo.getSGServerURL();
									 JOptionPane.showMessageDialog(getTopFrame(),
									 MSGBundle.getValue("SERVER_STARTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								 } catch (Exception theException) {
                                     aProgressBar.dispose();
                                     theException.printStackTrace();
                                       }
								   }
							   };
							 new Thread(aCheckThread).start();
							// The progress dialog is shown after the worker thread starts, so that
							// the worker can dispose it.
							aProgressBar.showSGProgressBarDlg();
					 } catch (Exception theException) {
						 theException.printStackTrace();
						   }
				}
			 }
		};
		itsStopServerAction = new AbstractAction(MenuBundleMT.getValue("STOP")+" "+MenuBundleMT.getValue("SERVER")) {
			public void actionPerformed(ActionEvent aE) {
				final PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
				if(!UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort())) &&
				   !UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()))) {
					 JOptionPane.showMessageDialog(getTopFrame(),
												   MSGBundle.getValue("SERVER_ALREADY_STOPPED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					} else {
					// isAllowedToTerminate(1) can refuse the stop before anything is shut down.
					if(isAllowedToTerminate(1)) {
					 try {
						 final String aUserDir = System.getProperty("user.dir");
						 final SGProgressBarDlg aProgressBar = new SGProgressBarDlg(getTopFrame(), PApplication
						 .APP_TITLE, MSGBundleMT
						 .getValue("STOPPING_SERVER"));
						 aProgressBar.disableStopOrCloseButton();
						 Runnable aCheckThread = new Runnable() {
							public void run() {
								try {
									// Shutdown runs in reverse order: the web server stops first,
									// then MySQL stops once the web port no longer responds.
									boolean aResult = UtilityMT.isMySqlRunning(Integer
										 .parseInt(aPreferenceInfo.getTomcatPort()));
										if(aResult) {
											 UtilityMT.stopWebServer(aUserDir,
											 aPreferenceInfo);
										}
                                     Thread.sleep(10000);
                                     if(aResult) {
                                     aResult = UtilityMT.isMySqlRunning(Integer
                                                        .parseInt(aPreferenceInfo.getTomcatPort()));
                                     }
                                     if(!aResult && UtilityMT.isMySqlRunning(Integer
                                                       .parseInt(aPreferenceInfo.getMySqlPort()))) {
                                                       UtilityMT.stopMySqlServer(aUserDir, aPreferenceInfo);
                                                     }
									 // A shorter five-second wait is used before polling until
									 // both ports are down.
									 Thread.sleep(5000);
                                     while (true) {
                                       if(!UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))
                                          && !UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo
											 .getMySqlPort()))) {
											 break;
										 }
									 }
                                     aProgressBar.dispose();
									 JOptionPane.showMessageDialog(getTopFrame(),
									 MSGBundle.getValue("SERVER_STOPPED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								 } catch (Exception theException) {
                                     aProgressBar.dispose();
                                     theException.printStackTrace();
                                       }
								   }
							   };
							 new Thread(aCheckThread).start();
							aProgressBar.showSGProgressBarDlg();
					 } catch (Exception theException) {
						 theException.printStackTrace();
						   }
				}
				}
			 }
		};
	}
	}
}
