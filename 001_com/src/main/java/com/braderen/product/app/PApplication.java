/*
 * Drives the desktop application's startup and shutdown on top of ProductPApplication.
 * initApplication prepares working folders, writes default LC-MS peak-detection and
 * isotopic-labeling templates, and loads a local configuration, a server-fetched glycomics
 * configuration and the build version. createApplication loads the project history.
 * openApplication sizes the main frame, picks a project (default, last used or demo) and opens its
 * database and a shared constant database, or leaves the frame with most actions disabled.
 * closeApp closes the databases, saves the search parameters and history, and ends the JVM;
 * history, the search-condition map and the configuration maps live in inherited fields these
 * methods fill and read.
 */
package com.braderen.product.app;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.glycomics.data.IsotopicModificationSearchData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LcmsPreferredMzListParameters;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.History;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.database.Database;
import com.braderen.product.database.H2Database;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.MessageDialog;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.MessageStyledDocument;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.SplashScreen;
import com.braderen.toolkit300.activation.SplashUpdate;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.utility.UtilityMT;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import sun.misc.BASE64Encoder;

/**
 * Abstract because initDBModules is left to subclasses; the other lifecycle hooks of
 * ProductPApplication are filled in here.
 */
public abstract class PApplication extends ProductPApplication
{
	/**
	 * Passes every argument unchanged to ProductPApplication; no state of this class is set here.
	 */
	public PApplication(String[] theArgs, String theFileName, int theSeed1, int theSeed2, int theSeed3, int theSeed4,
			boolean isOSSpecificActivation, boolean isUpdaterOn)
	{
		super(theArgs, theFileName, theSeed1, theSeed2, theSeed3, theSeed4, isOSSpecificActivation, isUpdaterOn);
	}

	/**
	 * Static, so the verified flag is shared by all instances; it starts true and changes only
	 * through setProjectFileVerified.
	 */
	static boolean isProjectFileUptoDate = true;

	@Override
	public boolean isProjectFileVerified()
	{
		return isProjectFileUptoDate;
	}

	@Override
	public void setProjectFileVerified(boolean isTheProjectFileVerified)
	{
		isProjectFileUptoDate = isTheProjectFileVerified;
	}

	/**
	 * The frame must be set before openApplication runs, since that method uses it without a null
	 * check.
	 */
	public void setTopFrame(TopFrame theTopFrame)
	{
		itsTopFrame = theTopFrame;
	}

	/**
	 * Method to stop the application for the given time or until it is
	 * notified by asynchronous call.
	 * 
	 * @param theTime
	 *            time duration for which application has to wait.
	 */
	@Override
	public void waitApp(long theTime)
	{
		try
		{
			// Object.wait requires holding this object's monitor, hence the synchronized block;
			// the call returns after theTime milliseconds, or earlier if another thread calls
			// notify or notifyAll on this application object, and a value of 0 waits until
			// notified.
			synchronized (this)
			{
				wait(theTime);
			}
		} catch (InterruptedException theExcp)
		{
			// An interrupt ends the wait early; the method then prints the trace and returns
			// normally.
			theExcp.printStackTrace();
		}
	}

	/**
	 * Subclasses supply their own database module setup.
	 */
	@Override
	protected abstract void initDBModules();

	@Override
	protected void launchSplash()
	{
		// The SplashUpdate runnable runs on its own thread, leaving this thread free to continue
		// startup; update then paints the window once with its current graphics.
		itsSpalshScreen = new SplashScreen();
		Thread aSplashTh = new Thread(new SplashUpdate(itsSpalshScreen));
		aSplashTh.start();
		itsSpalshScreen.setVisible(true);
		itsSpalshScreen.update(itsSpalshScreen.getGraphics());
	}

	@Override
	protected void initApplication()
	{
		// Starts from a fresh History keyed to APP_EXTN; openHistory may later replace it with the
		// saved one.
		itsProjHistory = new History(APP_EXTN);

		// Activation is assumed except when Application.MODE is 1; openApplication and closeApp
		// branch on this flag.
		isAppActivated = true;

		if (Application.MODE == 1)
		{
			isAppActivated = false;
		}

		// The history, search-parameter, configuration and version files used by later methods all
		// live in this data folder, so it is created first when absent.
		String aDataFileDirectoryPath = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER");
		File aDataFileDir = new File(aDataFileDirectoryPath);
		if (!aDataFileDir.exists())
		{
			aDataFileDir.mkdirs();
		}
		String aDirectoryPath = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ MenuBundle.getValue("OUTPUT");
		File aDirectory = new File(aDirectoryPath);
		if (!aDirectory.exists())
		{
			aDirectory.mkdirs();
		}

		// The peak-detection template folder must exist before the three template writers below,
		// since they create files directly inside it.
		String aLCMSPeakDetectionFolderPath = System.getProperty("user.dir") + FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("PEAK_DETECTION_PICKING");
		File aLCMSPeakDetectionFolderDirectory = new File(aLCMSPeakDetectionFolderPath);
		if (!aLCMSPeakDetectionFolderDirectory.exists())
		{
			aLCMSPeakDetectionFolderDirectory.mkdirs();
		}

		// Each of these three writers catches its own exceptions, so one failing template does not
		// stop the others from being written.
		createOT_FusionTemplate(aLCMSPeakDetectionFolderPath);
		createQExectiveTemplate(aLCMSPeakDetectionFolderPath);
		createDragLcmsTemplate(aLCMSPeakDetectionFolderPath);

		// Same pattern for the isotopic labeling template folder: create it if missing, then write
		// the template into it.
		String isotopeModificationTemplatePathL = System.getProperty("user.dir") + FILE_SEPARATOR
				+ FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR
				+ FileBundle.getValue("ISOTOPIC_LABELING_METHOD_TEMPLATE_FOLDER");
		File isotopeModificationDirectoryL = new File(isotopeModificationTemplatePathL);

		if (!isotopeModificationDirectoryL.exists())
		{
			isotopeModificationDirectoryL.mkdirs();
		}
		createLabelingMethodTemplate(isotopeModificationTemplatePathL);

		// Configuration parsing runs last, after the folders exist; parseGlycomicsConfig writes
		// its cache file into the data folder created above.
		parseConfiguration();
		parseGlycomicsConfig();
		parseVersionDatFileForBuildVersion();
	}

	@Override
	protected void createApplication()
	{
		// Short pauses around loading the history; if no saved history file exists, the History
		// already held is kept.
		waitApp(50);
		openHistory();
		waitApp(50);
	}

	@Override
	protected void openApplication()
	{
		waitApp(50);
		itsMessageDoc = new MessageStyledDocument();
		// Frame height is the screen height minus 25 pixels; on a 1920x1080 screen the frame
		// becomes 1920x1055.
		itsTopFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit()
				.getScreenSize().height - 25);
		itsViewLog = new ViewLog(itsTopFrame);
		MessageDialog.createMsgDlg(itsTopFrame, APP_TITLE);
		waitApp(50);

		// The path and two flags depend on activation: a first run after activation, or a history
		// that cannot be read, opens the default project under DEFAULT_PATH without asking;
		// otherwise the most recent history entry is offered to the user; without activation, or
		// when Application.MODE is 2, the demo project opens directly.
		String pathL = "";
		boolean isNewProject = false;
		File projectFileL;

		boolean isOpenDirectlyL = false;

		if (isAppActivated && Application.MODE != 2)
		{
			if (ActivationGUI.isFirstTimeActivated)
			{
				pathL = System.getProperty("user.dir") + FILE_SEPARATOR + DEFAULT_PATH + FILE_SEPARATOR
						+ FileBundle.getValue("DEFAULT_PROJECT") + "." + APP_EXTN;
				isNewProject = true;

				isOpenDirectlyL = true;
			} else
			{
				try
				{
					// Any exception from reading the first history entry is treated like a first
					// run and falls back to the default project, opened without asking.
					pathL = (String) itsProjHistory.get(0);
				} catch (Exception theExcep)
				{
					pathL = System.getProperty("user.dir") + FILE_SEPARATOR + DEFAULT_PATH + FILE_SEPARATOR
							+ FileBundle.getValue("DEFAULT_PROJECT") + "." + APP_EXTN;
					isNewProject = true;
					isOpenDirectlyL = true;
				}

			}
			projectFileL = new File(pathL);
		} else
		{
			pathL = System.getProperty("user.dir") + FILE_SEPARATOR + FileBundle.getValue("DEMO_PROJECT")
					+ FILE_SEPARATOR + FileBundle.getValue("DEMO_PROJECT") + "." + APP_EXTN;
			projectFileL = new File(pathL);

			isOpenDirectlyL = true;

			waitApp(50);
		}

		ProjectInfo projectInfoL = null;
		try
		{
			// A default project is created only when it is new and its file is absent; an existing
			// default project file, or any history or demo path, is read instead, and a read
			// failure jumps to the catch block below.
			if (isNewProject && !new File(pathL).exists())
			{
				projectInfoL = ManagerFactory.getProjectManager().createDefaultProject(pathL);
			} else
			{
				projectInfoL = ManagerFactory.getProjectManager().readProjectInfo(pathL);
			}

			// The splash is marked done and the frame shown before the confirm dialog, so the
			// dialog has a visible parent.
			itsSpalshScreen.setInit(true);
			itsTopFrame.setVisible(true);

			// The shared constant database under SGProjects/ConstantDB in the working directory is
			// opened whichever project is chosen; the catch block repeats these steps so it is
			// opened even when project loading fails.
			Database databaseL = new H2Database();
			ProteinDataBase.setDatabase(databaseL);
			ProteinDataBase.setDBPathAndName(System.getProperty("user.dir") + System.getProperty("file.separator")
					+ "SGProjects" + System.getProperty("file.separator") + "ConstantDB", "ConstantDB");
			ProteinDataBase.openConnection("pbi", "pbi");

			// Yes or No JOption pane
			int optionL = -1;
			// optionL stays -1 when the project opens directly; if the user closes the dialog
			// without answering, showConfirmDialog returns CLOSED_OPTION and neither branch below
			// runs.
			if (!isOpenDirectlyL)
			{
				optionL = JOptionPane.showConfirmDialog(itsTopFrame,
						MSGBundle.getValue("OPEN_LAST_WORKED_PROJECT_MESSAGE") + " '"
								+ projectInfoL.getProjectName() + "' ?", APP_TITLE, JOptionPane.YES_NO_OPTION);
			}

			if (isOpenDirectlyL || optionL == JOptionPane.YES_OPTION)
			{
				// The project must be registered with the project manager before its database
				// connection opens and checkAndUpdateProject runs; the project is then opened with
				// the progress bar only when that check returns true.
				projectInfoL.setSelectedProject(projectFileL);
				ManagerFactory.getProjectManager().setProjectInfo(projectInfoL);

				itsDatabase.setDBPathAndName(projectInfoL.getDatabasePath(), projectInfoL.getDatabaseName());
				itsDatabase.openConnection();

				if (ManagerFactory.getProjectManager().checkAndUpdateProject())
				{
					ManagerFactory.getProjectManager().openProjectWithPrgBar();
				}
			} else if (optionL == JOptionPane.NO_OPTION)
			{
				// Declining leaves no project open: the title is reset, project-dependent actions
				// and buttons are disabled, the status text is cleared, and
				// Database.IS_OPEN_PROJECT is set false, which closeApp checks before calling
				// exitApplication.
				itsTopFrame.setTitle(APP_TITLE);
				itsTopFrame.disableActions();

				itsTopFrame.disableSrchOpenActions();
				itsTopFrame.disableDelSrchOpenCloseSaveAsActions();
				itsTopFrame.getHTPDropDownButton().setEnabled(false);
				itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
				itsTopFrame.getCloseProjectAction().setEnabled(false);
				itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
				itsTopFrame.disableLCMSPeakDataAnalysisActions();
				itsTopFrame.disableLCMSDataAnalysisTemplateActions();
				itsTopFrame.getHighThroughputSearchAction().setEnabled(false);
				itsTopFrame.getHtpWatersOtherFileSearchAction().setEnabled(false);
				itsTopFrame.setEnableGPQC_HTPSearchAction(false);
				itsTopFrame.getAddSeqAction().setEnabled(false);
				itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
				itsTopFrame.getWriteCEFFilesAction().setEnabled(false);
				itsTopFrame.getExportImageAction().setEnabled(false);
				itsTopFrame.getExportTextAction().setEnabled(false);
				itsTopFrame.getExportMSAnnotationAction().setEnabled(false);

				// The reporter-ion action is disabled only in the EE or TMT server configurations.
				if (ServerInfo.isEE || ServerInfo.isTMT)
				{
					itsTopFrame.getReporterIonQuantitationAction().setEnabled(false);
				}
				itsTopFrame.getViewGraphAction().setEnabled(false);
				itsTopFrame.disableViewActions();

				// Relies on the status bar's second component being a panel whose first child is
				// the status label.
				JLabel l = (JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0);
				l.setText("");

				Database.IS_OPEN_PROJECT = false;
			}
		} catch (Exception theExcep)
		{

			// Any failure while reading or creating the project, opening its database or asking
			// the user ends here: the frame is still shown with the base title and its project
			// actions reduced, a project-not-found message naming pathL is displayed, and the
			// constant database is opened again.
			theExcep.printStackTrace();

			itsSpalshScreen.setInit(true);
			itsTopFrame.setTitle(APP_TITLE);
			itsTopFrame.setVisible(true);
			itsTopFrame.disableDelSrchOpenCloseSaveAsActions();
			String messageL = pathL + ".\n" + APP_NAME + " " + MSGBundle.getValue("PROJECT_NOT_FOUND1") + "\n"
					+ MSGBundle.getValue("PROJECT_NOT_FOUND2");
			JOptionPane.showMessageDialog(itsTopFrame, messageL, APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			try
			{

				Database databaseL = new H2Database();
				ProteinDataBase.setDatabase(databaseL);
				ProteinDataBase.setDBPathAndName(System.getProperty("user.dir") + System.getProperty("file.separator")
						+ "SGProjects" + System.getProperty("file.separator") + "ConstantDB", "ConstantDB");
				ProteinDataBase.openConnection("pbi", "pbi");
			} catch (Exception theE)
			{
				theE.printStackTrace();

			}
		}
		waitApp(50);
	}

	@Override
	public boolean isActivated()
	{
		return isAppActivated;
	}

	@Override
	public History getHistory()
	{
		return itsProjHistory;
	}

	@Override
	public int getDefaultAppMode()
	{
		return itsDefaultAppMode;
	}

	@Override
	public void setDefaultAppMode(int theMode)
	{
		itsDefaultAppMode = theMode;
	}

	@Override
	public void closeApp()
	{
		// In the ServerInfo.isSD configuration the shutdown runs on a worker thread while a
		// progress dialog without a stop or close button is shown on this thread; otherwise the
		// same steps, minus the server shutdown, run directly.
		if (ServerInfo.isSD)
		{
			final SGProgressBarDlg aProgressBarDlg = new SGProgressBarDlg(itsTopFrame, APP_TITLE,
					MSGBundle.getValue("CLOSING_APP"));
			try
			{
				Runnable aProgressThread = new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// Order matters: the open project is closed through the project
							// manager before the constant database, then the search parameters
							// and, only for an activated app, the history are saved.
							if (Database.IS_OPEN_PROJECT)
							{
								ManagerFactory.getProjectManager().exitApplication();
							}

							if (ProteinDataBase.getDatabase() != null)
							{
								ProteinDataBase.getDatabase().closeOnExit();
							}
							saveSearchParams();
							if (isAppActivated)
							{
								saveHistory();
							}
							// Both ports from the preferences are checked with
							// UtilityMT.isMySqlRunning, the first for the web server and the
							// second for the database server, and each one reported running is
							// stopped before exit.
							PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
							if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort())))
							{
								UtilityMT.stopWebServer(System.getProperty("user.dir"), aPreferenceInfo);
							}
							if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort())))
							{
								UtilityMT.stopDatabaseServer(System.getProperty("user.dir"),
										aPreferenceInfo);
							}

							// The frame's two delete calls come last, right before System.exit(0),
							// which ends the JVM and with it the progress dialog.
							itsTopFrame.deleteDBversionFile();
							itsTopFrame.deleteCopyGalmetiaFile();
							System.exit(0);
						} catch (Exception theException)
						{
							// On failure the dialog is disposed and the application keeps running,
							// skipping any steps after the one that threw.
							aProgressBarDlg.dispose();
							theException.printStackTrace();
						}
					}
				};
				new Thread(aProgressThread).start();
				aProgressBarDlg.disableStopOrCloseButton();
				aProgressBarDlg.showSGProgressBarDlg();
			} catch (Exception theEx)
			{
				theEx.printStackTrace();
			}
		} else
		{
			try
			{
				// Same sequence as the worker above without the server shutdown; an exception
				// skips the remaining steps and System.exit, so the application stays open.
				if (Database.IS_OPEN_PROJECT)
				{
					ManagerFactory.getProjectManager().exitApplication();
				}
				if (ProteinDataBase.getDatabase() != null)
				{
					ProteinDataBase.getDatabase().closeOnExit();
				}
				saveSearchParams();
				if (isAppActivated)
				{
					saveHistory();
				}
				itsTopFrame.deleteDBversionFile();
				itsTopFrame.deleteCopyGalmetiaFile();
				System.exit(0);
			} catch (Exception theException)
			{
				theException.printStackTrace();
			}
		}
	}

	@Override
	protected void openHistory()
	{
		// Reads the serialized History from the data folder; a missing file keeps the History
		// already held, and an unreadable or incompatible one is replaced by a fresh History for
		// APP_EXTN.
		String aFileName = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ itsHistoryFileName;
		File aFile = new File(aFileName);
		if (aFile.exists())
		{
			try
			{
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(aFileName));
				itsProjHistory = (History) in.readObject();
			} catch (Exception e)
			{
				itsProjHistory = new History(APP_EXTN);
			}
		}
	}

	@Override
	protected void saveHistory()
	{
		// Replaces the history file with the serialized itsProjHistory; closeApp calls this only
		// when the app is activated.
		String aFileName = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ itsHistoryFileName;
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(aFileName));
			out.writeObject(itsProjHistory);
			out.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void readSearchParams()
	{
		// Loads the serialized search-condition map; on any failure, including a missing file,
		// itsRCondMap is left as it was and nothing is printed.
		String aFileName = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("SEARCH_PARAM_FILE");
		try
		{
			ObjectInputStream aObjIn = new ObjectInputStream(new FileInputStream(aFileName));
			itsRCondMap = (HashMap) aObjIn.readObject();
			aObjIn.close();
		} catch (Exception e)
		{
		}
	}

	@Override
	public void saveSearchParams()
	{
		// Writes itsRCondMap to the same file readSearchParams loads, replacing its previous
		// contents.
		String aFileName = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("SEARCH_PARAM_FILE");
		try
		{
			ObjectOutputStream aObjOut = new ObjectOutputStream(new FileOutputStream(aFileName));
			aObjOut.writeObject(itsRCondMap);
			aObjOut.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public PAppDataBase getDataBase()
	{
		return itsDatabase;
	}

	@Override
	public void close()
	{
		// Both close and exitApplication end in closeApp, which on success never returns because
		// of System.exit.
		closeApp();
	}

	@Override
	public void showAboutBox()
	{
		itsTopFrame.showAboutBox();
	}

	@Override
	public void handleNewAppRequest(String theStr)
	{
		// Reapplies properties to the main frame only when one has been set.
		if (itsTopFrame != null)
		{
			setProperties(itsTopFrame);
		}
	}

	@Override
	public void exitApplication()
	{
		close();
	}

	@Override
	public HashMap getRCondMap()
	{
		return itsRCondMap;
	}

	@Override
	public void setAppMode(int theMode)
	{
		itsApp_Mode = theMode;
	}

	@Override
	public int getAppMode()
	{
		return itsApp_Mode;
	}

	@Override
	public void parseConfiguration()
	{
		// Reads key=value lines from the local configuration file into CONFIGURATION_DATA_MAP,
		// trimming both sides; a missing file leaves the map untouched.
		File aCnfFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("CNF_FILES_PATH"));

		if (aCnfFile.exists())
		{
			try
			{
				BufferedReader aBr = new BufferedReader(new FileReader(aCnfFile));
				String aLine = "";
				String aTKey, aTValue;
				while ((aLine = aBr.readLine()) != null)
				{
					// Tokens are consumed in pairs, so 'Port = 8080' stores Port -> 8080 and a
					// line such as 'a=b=c=d' stores a -> b and c -> d; a blank line yields no
					// tokens and is skipped, and later lines overwrite earlier keys.
					StringTokenizer aStrTok = new StringTokenizer(aLine, "=");
					while (aStrTok.hasMoreTokens())
					{
						aTKey = aStrTok.nextToken();
						aTValue = aStrTok.nextToken();

						if (aTKey != null && aTValue != null)
						{
							CONFIGURATION_DATA_MAP.put(aTKey.trim(), aTValue.trim());
						}
					}
				}
			} catch (Exception theEx)
			{
				theEx.printStackTrace();
			}
			Debug.println("Configuration Data Key Values : " + CONFIGURATION_DATA_MAP.toString());
		}
	}

	@Override
	public void parseGlycomicsConfig()
	{
		// The data-folder file named by GLYCOMICS_CNF_FILES_PATH is a cache: it is rewritten with
		// the serialized map after each successful download and read back when the download or
		// parsing fails.
		File aCnfFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("GLYCOMICS_CNF_FILES_PATH"));

		try
		{
			BufferedReader aBufferedReader = null;
			String aRegKey = ProductInformation.getInstance(
					Application.IS_RUNNING_IDE).getProdRegKey();
			// The registration key is Base64 encoded and then URL encoded, because Base64 text can
			// contain '+', '/' and '=', which would otherwise change meaning inside a query
			// string.
			if (aRegKey != null && aRegKey.length() > 0)
			{
				BASE64Encoder aEncoder = new BASE64Encoder();
				aRegKey = aEncoder.encodeBuffer(aRegKey.getBytes());
				aRegKey = URLEncoder.encode(aRegKey);
			}

			// The query carries the email id, the encoded key, the activation mode and the IDE
			// flag, and is appended to the server URL plus the GET_CONFIG_DATA_URL path.
			String aString = "?EMail_ID="
					+ ProductInformation.getInstance(
							Application.IS_RUNNING_IDE).getEmailId() + "&SessionVarID=" + aRegKey
					+ "&Act_Mode="
					+ ProductInformation.getInstance(
							Application.IS_RUNNING_IDE).getActMode() + "&RunIDE="
					+ Application.IS_RUNNING_IDE;

			URL aUrl = new URL(new ServerInfo().getSGServerURL()
					+ MSGBundle.getValue("GET_CONFIG_DATA_URL") + aString);

			Debug.println(aUrl.toString());
			// HTTPS is used only when ServerInfo.IS_HTTPS_PROTOCOL is set; both branches yield a
			// line reader over the response body.
			if (ServerInfo.IS_HTTPS_PROTOCOL)
			{
				HttpsURLConnection aCon = (HttpsURLConnection) aUrl.openConnection();
				aBufferedReader = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
			} else
			{
				aBufferedReader = new BufferedReader(new InputStreamReader(aUrl.openStream()));
			}

			String anInputLine = null;

			// The response is copied line by line into Data/configuration.dat under the working
			// directory after deleting any earlier copy, then parsed from that file with the same
			// pairwise tokenizing as parseConfiguration.
			String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator") + "configuration.dat";
			File aFile = new File(aFilePath);
			if (aFile.exists())
			{
				aFile.delete();
			}

			BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath));

			while ((anInputLine = aBufferedReader.readLine()) != null)
			{
				aBufferedWriter.write(anInputLine + System.getProperty("line.separator"));
			}
			aBufferedWriter.close();
			aBufferedReader.close();

			BufferedReader aBr = new BufferedReader(new FileReader(aFile));
			String aLine = "";
			String aTKey, aTValue;
			while ((aLine = aBr.readLine()) != null)
			{
				StringTokenizer aStrTok = new StringTokenizer(aLine, "=");
				while (aStrTok.hasMoreTokens())
				{
					aTKey = aStrTok.nextToken();
					aTValue = aStrTok.nextToken();

					if (aTKey != null && aTValue != null)
					{
						GLYCOMICS_CONFIG_DATA_MAP.put(aTKey.trim(), aTValue.trim());
					}
				}
			}
			aBr.close();

			// The downloaded copy is deleted after parsing; only the serialized map in aCnfFile
			// persists.
			aFile = new File(aFilePath);
			if (aFile.exists())
			{
				aFile.delete();
			}
			// Serialization

			ObjectOutputStream aOS = new ObjectOutputStream(new FileOutputStream(aCnfFile));
			aOS.writeObject(GLYCOMICS_CONFIG_DATA_MAP);
			aOS.flush();
			aOS.close();
		}

		catch (Exception theEx)
		{
			// Any failure, from building the URL to writing the cache, lands here and the cached
			// map replaces GLYCOMICS_CONFIG_DATA_MAP; if reading the cache also fails, the map
			// keeps whatever entries were put into it before the failure.
			theEx.getMessage();
			try
			{
				FileInputStream aFIS = new FileInputStream(aCnfFile);
				ObjectInputStream aOIS = new ObjectInputStream(aFIS);
				GLYCOMICS_CONFIG_DATA_MAP = (Map) aOIS.readObject();
				aOIS.close();
			} catch (Exception theExc)
			{
				theExc.printStackTrace();
			}
		}
		Debug.println("Glycomics Configuration Data Key Values : "
				+ GLYCOMICS_CONFIG_DATA_MAP.toString());
	}

	@Override
	public void parseVersionDatFileForBuildVersion()
	{
		File aVersionDatFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("VERSION_DAT_FILE"));

		if (aVersionDatFile.exists())
		{
			try
			{
				BufferedReader aBr = new BufferedReader(new FileReader(aVersionDatFile));
				String aLine = "";
				boolean aFlag = false;
				while ((aLine = aBr.readLine()) != null)
				{
					// Scans lines until a token containing ApplicationVer is found, takes the next
					// token as the version and keeps its last two characters, so 'ApplicationVer =
					// 3.0.12' gives BUILD_VERSION '12'; aFlag then stops both loops after that
					// first match.
					StringTokenizer aStrTok = new StringTokenizer(aLine, "=");
					while (!aFlag && aStrTok.hasMoreTokens())
					{
						String aApplicationStr = aStrTok.nextToken();
						String aVersionStr = "";
						if (aApplicationStr.trim().contains("ApplicationVer"))
						{
							aFlag = true;
							aVersionStr = aStrTok.nextToken();
							aVersionStr = aVersionStr.trim();
							String aVersionValue = aVersionStr.substring(aVersionStr.length() - 2,
									aVersionStr.length());
							BUILD_VERSION = aVersionValue;
							System.out.println("BUILD_VERSION: " + BUILD_VERSION);
						}
					}
					if (aFlag)
					{
						break;
					}
				}
				aBr.close();
			} catch (Exception theEx)
			{
				theEx.printStackTrace();
			}
		}
	}

	/**
	 * Returns "00" in place of a null or empty BUILD_VERSION, for instance when the version file
	 * is missing or parsing did not reach an ApplicationVer entry.
	 */
	public static String getBuildVersion()
	{
		if (BUILD_VERSION != null && !BUILD_VERSION.equalsIgnoreCase(""))
		{
			return BUILD_VERSION;
		} else
		{
			return "00";
		}
	}

	@Override
	protected SplashScreen getSplashScreen()
	{
		return itsSpalshScreen;
	}

	/**
	 * Writes this template unless a file modified at or after the cutoff already exists: an older
	 * file is deleted first, and its absence then triggers the rewrite.
	 */
	public void createOT_FusionTemplate(String theLCMSPeakDetectionFolderPath)
	{
		try
		{
			String aTemplateFilePath = theLCMSPeakDetectionFolderPath + FILE_SEPARATOR
					+ FileBundle.getValue("OT_FUSION_TEMPLATE") + MenuBundle.getValue("DAT_EXTENTION");

			File aTemplateFile = new File(aTemplateFilePath);

			boolean IsAlignPeaklist = false;
			// Templates older than this timestamp are recreated
			if (aTemplateFile.exists())
			{
				// A negative difference means the file was last modified before the cutoff; a file
				// stamped 1000 ms earlier gives -1000 and is deleted.
				long aDateDiff = aTemplateFile.lastModified() - 1450246117769L;
				if (aDateDiff < 0)
				{
					aTemplateFile.delete();
				}
			}
			if (!aTemplateFile.exists())
			{
				// Starts from the parameter object's defaults and overrides only the m/z tolerance
				// (0.01 in the DA unit), the preferred-list options (not limited to the list,
				// built from MS/MS spectrum m/z values), noise level 1.0, maximum fold difference
				// 10 with its check on, isotope charge 5 and adduct m/z tolerance 20.
				LCMSDataAnalysisParameter aLcmsDataAnalysisParameter = new LCMSDataAnalysisParameter();
				PeakDetectionAndPickingParameters aPeakDetectionAndPickingParameters = aLcmsDataAnalysisParameter
						.getPeakDetectionAndPickingParameters();
				aLcmsDataAnalysisParameter.setMzToleranceUnit(MenuBundle.getValue("DA"));
				aLcmsDataAnalysisParameter.setMzTolerance(0.01);

				// create preferred set peak list
				LcmsPreferredMzListParameters lcmsPreferredMzListParametersObjL = new LcmsPreferredMzListParameters();
				lcmsPreferredMzListParametersObjL.setIsPreferredListOnlyOptionSelected(false);
				List<String> preferredListGenerationTechList = new ArrayList<String>();
				preferredListGenerationTechList.add(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL"));
				lcmsPreferredMzListParametersObjL.setPreferredListOptions(preferredListGenerationTechList);

				// set preferred set peak list
				aPeakDetectionAndPickingParameters
						.setLcmsPreferredMzListParameters(lcmsPreferredMzListParametersObjL);

				aPeakDetectionAndPickingParameters.setNoiseLevel(1.0);
				aPeakDetectionAndPickingParameters.setMaxFoldDiffChecked(true);
				aPeakDetectionAndPickingParameters.setIsotopeCharge(5);
				aPeakDetectionAndPickingParameters.setAdductMZTolerance(20);

				aPeakDetectionAndPickingParameters.setMaximumFoldDiffOfHighAndLowPeak(10);
				aLcmsDataAnalysisParameter
						.setPeakDetectionAndPickingParameters(aPeakDetectionAndPickingParameters);

				// The whole parameter object is stored with Java object serialization, so its
				// class must stay serialization-compatible for saved templates to load.
				ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aTemplateFilePath));
				aOut.writeObject(aLcmsDataAnalysisParameter);
				aOut.flush();
				aOut.close();
			}

		} catch (Exception theException)
		{
			theException.printStackTrace();
		}
	}

	/**
	 * Same cutoff rule as the template above, but only the adduct m/z tolerance of 20 differs from
	 * the parameter defaults.
	 */
	public void createQExectiveTemplate(String theLCMSPeakDetectionFolderPath)
	{
		try
		{
			String aTemplateFilePath = theLCMSPeakDetectionFolderPath + FILE_SEPARATOR
					+ FileBundle.getValue("QEXACTIVE_TEMPLATE") + MenuBundle.getValue("DAT_EXTENTION");

			File aTemplateFile = new File(aTemplateFilePath);

			boolean IsAlignPeaklist = false;
			if (aTemplateFile.exists())
			{
				long aDateDiff = aTemplateFile.lastModified() - 1450246117769L;
				if (aDateDiff < 0)
				{
					aTemplateFile.delete();
				}
			}
			if (!aTemplateFile.exists())
			{
				LCMSDataAnalysisParameter aLcmsDataAnalysisParameter = new LCMSDataAnalysisParameter();
				PeakDetectionAndPickingParameters aPeakDetectionAndPickingParameters = aLcmsDataAnalysisParameter
						.getPeakDetectionAndPickingParameters();

				aPeakDetectionAndPickingParameters.setAdductMZTolerance(20);

				aLcmsDataAnalysisParameter
						.setPeakDetectionAndPickingParameters(aPeakDetectionAndPickingParameters);

				ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aTemplateFilePath));
				aOut.writeObject(aLcmsDataAnalysisParameter);
				aOut.flush();
				aOut.close();
			}

		} catch (Exception theException)
		{
			theException.printStackTrace();
		}
	}

	/**
	 * Unlike the two templates above, this one is written only when missing and is never replaced
	 * by age.
	 */
	public void createDragLcmsTemplate(String lcmsPeakDetectionFolderPath)
	{
		try
		{
			String templateFilePathL = lcmsPeakDetectionFolderPath + FILE_SEPARATOR
					+ FileBundle.getValue("DRAG_LCMS_TEMPLATE") + MenuBundle.getValue("DAT_EXTENTION");

			File templateFileL = new File(templateFilePathL);

			if (!templateFileL.exists())
			{
				// Overrides smoothing width 7, m/z tolerance 0.01 in the DA unit, minimum time
				// span 0.07, preferred-list-only mode, noise level 1.0, minimum height 10000 and
				// 0.05 relative to the XIC base peak, fold difference check at 10, maximum peak
				// duration 1, isotope charge 4, maximum isotopic peak value 4 and isomer
				// deconvolution off.
				LCMSDataAnalysisParameter lcmsDataAnalysisParameterL = new LCMSDataAnalysisParameter();
				lcmsDataAnalysisParameterL.setSmoothFilterWidth(7);

				PeakDetectionAndPickingParameters peakDetectionAndPickingParametersL = lcmsDataAnalysisParameterL
						.getPeakDetectionAndPickingParameters();
				lcmsDataAnalysisParameterL.setMzToleranceUnit(MenuBundle.getValue("DA"));
				lcmsDataAnalysisParameterL.setMzTolerance(0.01);

				peakDetectionAndPickingParametersL.setMinTimeSpan(0.07);

				// create preferred set peak list
				LcmsPreferredMzListParameters lcmsPreferredMzListParametersObjL = new LcmsPreferredMzListParameters();
				lcmsPreferredMzListParametersObjL.setIsPreferredListOnlyOptionSelected(true);
				List<String> preferredListGenerationTechList = new ArrayList<String>();
				preferredListGenerationTechList.add(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL"));
				lcmsPreferredMzListParametersObjL.setPreferredListOptions(preferredListGenerationTechList);

				// set preferred set peak list
				peakDetectionAndPickingParametersL
						.setLcmsPreferredMzListParameters(lcmsPreferredMzListParametersObjL);

				peakDetectionAndPickingParametersL.setNoiseLevel(1.0);
				peakDetectionAndPickingParametersL.setMinimumHeight_WRT_Base_Peak_Of_XIC(0.05);
				peakDetectionAndPickingParametersL.setMinimumHeight(10000.0);
				peakDetectionAndPickingParametersL.setMaxFoldDiffChecked(true);
				peakDetectionAndPickingParametersL.setMaximumFoldDiffOfHighAndLowPeak(10);
				peakDetectionAndPickingParametersL.setMaxPeakDuration(1);
				peakDetectionAndPickingParametersL.setIsotopeCharge(4);
				peakDetectionAndPickingParametersL.setMaximumIsotopicPeakValue(4);
				peakDetectionAndPickingParametersL.setDeconvoluteIsomersTypeSeleted(false);
				lcmsDataAnalysisParameterL
						.setPeakDetectionAndPickingParameters(peakDetectionAndPickingParametersL);

				// Written through Utility.writeObjectToFile rather than the direct object stream
				// the other two templates use.
				Utility.writeObjectToFile(lcmsDataAnalysisParameterL, templateFilePathL);
			}
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Unlike the other templates there is no existence or age check here; the file is passed to
	 * Utility.writeObjectToFile on every call.
	 */
	private void createLabelingMethodTemplate(String isotopeModificationTemplatePath)
	{
		String templateFilePathL = isotopeModificationTemplatePath + FILE_SEPARATOR
				+ FileBundle.getValue("ISOTOPIC_LABELING_METHOD_C12C13")
				+ MenuBundle.getValue("DAT_EXTENTION");

		int numberOfGroupsL = 2;
		int numberOfIsotopicMassShiftL = 2;

		// LinkedHashMap keeps insertion order, so the 0.0 shift tagged C12 comes before the 6.02
		// shift tagged C13; the counts of two groups and two mass shifts are passed alongside this
		// two-entry map.
		Map<Float, String> modificationMassTagNameMapL = new LinkedHashMap<Float, String>();
		modificationMassTagNameMapL.put(0.0f, "C12");
		modificationMassTagNameMapL.put(6.02f, "C13");

		IsotopicModificationSearchData isotopicModificationDataL = new IsotopicModificationSearchData(
				numberOfGroupsL, numberOfIsotopicMassShiftL, modificationMassTagNameMapL);

		Utility.writeObjectToFile(isotopicModificationDataL, templateFilePathL);
	}

}
