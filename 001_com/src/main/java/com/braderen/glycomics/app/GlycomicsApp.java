/*
 * Starts the desktop application on top of PApplication. main reads an optional first argument,
 * either "0" to turn the updater off or a project path, and builds the application. launchProduct
 * fills PApplication's static product settings and, when a server marker file exists, starts and
 * checks a local database server and web server, quitting the process if they fail. It then reads
 * configuration flags, creates the database modules and top frame, and stores the server database
 * version in Data/dbversion.dat. Most shared state is static fields on PApplication, UtilityMT,
 * ServerInfo and ProfileManager.
 */
package com.braderen.glycomics.app;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.glycomics.data.GlycomicsFileBundle;
import com.braderen.glycomics.database.GlycomicsDatabase;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.gui.EditServerDetails;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.FileExtractor;
import com.braderen.utility.UtilityMT;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class GlycomicsApp extends PApplication {
	
	/** The Constant PREV_VERSION_FROM. */
	private final float PREV_VERSION_FROM = 5.94f;
	
	/** The Constant PREV_VERSION_TO. */
	private final float PREV_VERSION_TO = 5.95f;
	
	/** The Constant FIRST_SEED_NUM. */
	private static final int FIRST_SEED_NUM = 817;
	
	/** The Constant SECOND_SEED_NUM. */
	private static final int SECOND_SEED_NUM = 27;
	
	/** The Constant FIRST_OFFSET_NUM. */
	private static final int FIRST_OFFSET_NUM = 31;
	
	/** The Constant SECOND_OFFSET_NUM. */
	private static final int SECOND_OFFSET_NUM = 523;
	
	/** Whether the actual charge state is read from Waters LCS files. */
	public static boolean IS_TOREAD_ACTUAL_CHARGESTATE_FROM_LCS_FILE = false;


	/**
	 * Instantiates a new glycomics app.
	 * 
	 * @param theArgs
	 *            the the args
	 * @param theActiavtionFileName
	 *            the the activaion file name
	 * @param theFirstSeedNo
	 *            the the first seed no
	 * @param theSecondSeedNo
	 *            the the second seed no
	 * @param theFirstOffSetNo
	 *            the the first off set no
	 * @param theSecondOffsetNo
	 *            the the second offset no
	 * @param isUpdaterOn the is updater on
	 */
	public GlycomicsApp(String[] theArgs, String theActiavtionFileName, int theFirstSeedNo, int theSecondSeedNo,
			int theFirstOffSetNo, int theSecondOffsetNo, boolean isUpdaterOn) {
		// The true argument is fixed for this application; only the updater flag varies, coming
		// from main.
		super(theArgs, theActiavtionFileName, theFirstSeedNo, theSecondSeedNo, theFirstOffSetNo, theSecondOffsetNo, true,
			isUpdaterOn);
	}
	
	/* (non-Javadoc)
	 * @see com.braderen.product.app.PApplication#initDBModules()
	 */
	protected void initDBModules() {
		
		// aDoc stays null if the GMTables.xml resource cannot be read or parsed; the exception is
		// only printed and the null document is still passed to the column-map lookups below.
		Document aDoc = null;
		
		try {

			// get a ClassLoader instance
			ClassLoader aCL = this.getClass().getClassLoader();
			
			// get a DocumentBuilderFactory.
			DocumentBuilderFactory aDBF = DocumentBuilderFactory.newInstance();

			// get a DocumentBuilder
			DocumentBuilder aDB = aDBF.newDocumentBuilder();

			// read the xmlfile into Document object.
			aDoc = aDB.parse(aCL.getResourceAsStream("XMLFiles/GMTables.xml"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Both modules take their column-name maps from the same document, under the table names
		// MSPROFILEINFO and PROJECTINFO; the profile module is also kept in an inherited field.
		this.itsProfileModule = DatabaseModuleFactory.getMSProfileInfoModule();
		
		this.itsProfileModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(aDoc, "MSPROFILEINFO"));

		DatabaseModuleFactory.getProjectInfoModule().setColNamesMap(
			PAppDataBase.getQueryManager().getTabColNamesMap(aDoc, "PROJECTINFO"));
		
	}
	
	/* (non-Javadoc)
	 * @see com.braderen.product.app.PApplication#launchProduct()
	 */
	public void launchProduct() {

		// A requested reset of user.dir/SGProjects/ConstantDB runs before any other startup step.
		if (Utility.checkCDBReset()) {
			
			File aDir = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "SGProjects"
				+ System.getProperty("file.separator") + "ConstantDB");
			Utility.resetConstantDB(aDir, false);
		}
		
		Utility.updateDefault_SystemLocale();
		
		setDefaultAppMode(2);
		
		try {

			System.out.println("JDK Version == " + System.getProperty("java.version"));
			
			// Name, version and title come from the activation product-info map and are cast to
			// String.
			PApplication.APP_NAME = (String) Application.PROD_INFO_HASHMAP.get("appName");
			
			PApplication.VERSION = (String) Application.PROD_INFO_HASHMAP.get("appVer");
			
			GlycomicsApp.APP_TITLE = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
			
			PApplication.APP_EXTN = GlycomicsFileBundle.getValue("PROJ_EXT");
			
			PApplication.DEFAULT_PATH = GlycomicsFileBundle.getValue("DEFAULT_PROJ_DIR");
			
			PApplication.PREV_VERSION_FROM = PREV_VERSION_FROM;
			
			PApplication.PREV_VERSION_TO = PREV_VERSION_TO;
			
			PApplication.itsHistoryFileName = GlycomicsFileBundle.getValue("HISTORY_FILE");
			
			launchSplash();

			// Starting the server only if the machine is server machine.

			if (new File(System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("IS_SD_CLIENT")).exists()) {
				
				// The marker file DATA_FILES_FOLDER/IS_SD_CLIENT under user.dir selects server
				// mode; ServerInfo.isSD and UtilityMT.IS_SD_CLIENT are always set together in both
				// branches, so they agree.
				ServerInfo.isSD = true;
				
				UtilityMT.IS_SD_CLIENT = true;

				// startIntegratedServer can itself end the process. isServerRunning then succeeds
				// only if the server's DB version URL answers with a positive integer.
				startIntegratedServer();

				if (!isServerRunning())
				{
					getSplashScreen().setInit(true);
					
					JOptionPane.showMessageDialog(new JFrame(), MSGBundle.getValue("SERVER_START_FAILED"), APP_TITLE,
						JOptionPane.ERROR_MESSAGE);

					PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
					
					// isMySqlRunning is used as a port check for both the web server port and the
					// database port.
					if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))) {
						
						UtilityMT.stopWebServer(System.getProperty("user.dir"), aPreferenceInfo);
					
					}
					if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()))) {
						
						UtilityMT.stopDatabaseServer(System.getProperty("user.dir"), aPreferenceInfo);
					
					}

					// wait until both servers have stopped
					while (true)
					{
						// This spins without pausing until neither port answers, then ends the
						// process with status 0.
						if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()))
							|| UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))) {
							
							continue;
						}

						break;
					}
					
					System.exit(0);
				}
			
				// The registration key is sent only in server mode, and only when it is non-blank.
				ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);

				if (aProdInfo.getProdRegKey() != null && aProdInfo.getProdRegKey().trim().length() > 0) {
					
					UtilityMT.updateRegistrationInfo(aProdInfo.getProdRegKey(), Application.MODE);
				}
			}
			else {
				
				ServerInfo.isSD = false;
				
				UtilityMT.IS_SD_CLIENT = false;
			}
			
			initApplication();
			
			int aValue = 0;
			
			// Example: a value of "2" parses to 2 and turns the flag on, while "0" or a missing
			// key leaves it off. A non-numeric value throws NumberFormatException, which skips the
			// rest of launchProduct and lands in the outer catch.
			if (PApplication.GLYCOMICS_CONFIG_DATA_MAP.containsKey("READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE")) {
				
				aValue = Integer.parseInt(PApplication.GLYCOMICS_CONFIG_DATA_MAP.get(
					"READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE").toString());
			}
			
			if (aValue == 0) {
				
				GlycomicsApp.IS_TOREAD_ACTUAL_CHARGESTATE_FROM_LCS_FILE = false;
			}
			else {
				
				GlycomicsApp.IS_TOREAD_ACTUAL_CHARGESTATE_FROM_LCS_FILE = true;
			}
		
			// itsTopFrame must be assigned before getServerDBVersion runs, because that method
			// reads the server URL through it.
			itsDatabase = new GlycomicsDatabase();
			
			initDBModules();
			
			createApplication();
			
			itsTopFrame = new TopFrame(this, "SimGalmetia.jpg", GlycomicsFileBundle.getValue("AD_HELPFILE"));
				
			super.setTopFrame(itsTopFrame);
		
			Utility.checkAndCreateOutPutFolder(itsTopFrame.getOutputFolder());
			
			Utility.checkAndCreateOutPutFolder(itsTopFrame.getTempDirectoryPath());

			setAppMode(2);
			
			// A failure to get the database version is only logged, so startup goes on.
			try {
				
				getServerDBVersion();
			} 
			catch (Exception e1) {

				System.out.println("Unable to get Server dataBase version " + e1);
			}

			// The configured value is used when it is positive; otherwise the current default
			// stays.
			ProfileManager.MAX_PROFILE_ALLOWED = getMaxProfileCount();
							
			openApplication();

			itsTopFrame.parseMonomerDetails();

			itsTopFrame.setExtendedState(itsTopFrame.getExtendedState() | JFrame.MAXIMIZED_BOTH);

			itsTopFrame.setVisible(true);

			// A missing key is treated as "1", so the process-status check runs unless the key
			// holds another value.
			String aCheckForAllProcessStatusOnStartUp = (String) CONFIGURATION_DATA_MAP
				.get("CHECK_HTP_SEARCH_STATUS_ON_STARTUP");
			
			if (aCheckForAllProcessStatusOnStartUp == null) {
				aCheckForAllProcessStatusOnStartUp = Integer.toString(1);
			}

			if (Utility.getIntFromString(aCheckForAllProcessStatusOnStartUp) == 1) {
				
				ManagerFactory.getGalmetiaManager().checkForAllProcessStatus(true);
			}

			// The LocalIP file is looked up under MenuBundle's data folder, while the IS_EE_CLIENT
			// marker is looked up under a literal "Data" folder. The server prompt appears only
			// when the marker exists and LocalIP does not.
			File aLocalIPFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator")
				+ MenuBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "LocalIP");
			
			if (new File(System.getProperty("user.dir") + System.getProperty("file.separator") + "Data"
				+ System.getProperty("file.separator") + FileBundle.getValue("IS_EE_CLIENT")).exists()
				&& !aLocalIPFile.exists()) {
				
				int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle
					.getValue("LOCAL_SERVER_MSG"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
				
				if (aConfirmationStatus == JOptionPane.YES_OPTION) {
					
					new EditServerDetails(itsTopFrame, "ServerSettings.html");
				}
			}
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}

	}
	
	/**
	 * Gets the server db version.
	 *
	 * @return the server db version
	 * @throws Exception the exception
	 */
	private void getServerDBVersion() throws Exception {
		// When the configuration map already holds DB_Version, that value is written straight to
		// the file. Otherwise the version is fetched from the server URL plus DB_VERSION_URL.
		// Either way Data/dbversion.dat is replaced.
		String aServerDBVersion = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("DB_Version");
		if (aServerDBVersion == null) {

			URL aUrl = new URL((itsTopFrame.getServerInfoObj().getSGServerURL()) + (MSGBundle.getValue("DB_VERSION_URL")));
			Debug.println((itsTopFrame.getServerInfoObj().getSGServerURL()) + (MSGBundle.getValue("DB_VERSION_URL")));

			BufferedReader aBufferedReader = null;

			// The HTTPS path installs CustomHostnameVerifier on the connection before reading; the
			// plain path reads through URL.openStream.
			if (ServerInfo.IS_HTTPS_PROTOCOL) {
				HttpsURLConnection aCon = (HttpsURLConnection) aUrl.openConnection();
				CustomHostnameVerifier aMatchVerify = new CustomHostnameVerifier();
				aCon.setHostnameVerifier(aMatchVerify);
				aBufferedReader = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
			} else {
				aBufferedReader = new BufferedReader(new InputStreamReader(aUrl.openStream()));
			}
			
			String anInputLine = null;
			
			String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator") + "dbversion.dat";
			
			File aFile = new File(aFilePath);
			if (aFile.exists()) {
				aFile.delete();
			}
			
			BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath));

			// Each response line is copied with the platform line separator. Any IOException
			// propagates to launchProduct's inner catch, which logs it.
			while ((anInputLine = aBufferedReader.readLine()) != null) {
				aBufferedWriter.write(anInputLine + System.getProperty("line.separator"));

			}
			aBufferedWriter.close();
			aBufferedReader.close();
		}
		else{
			
			String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Data"
					+ System.getProperty("file.separator") + "dbversion.dat";

			File aFile = new File(aFilePath);

			if (aFile.exists()) {
				aFile.delete();
			}

			BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath));
			aBufferedWriter.write(aServerDBVersion + System.getProperty("line.separator"));
			aBufferedWriter.close();			
		}

	}

	/**
	 * Gets the max profile count.
	 *
	 * @return the max profile count
	 */
	private int getMaxProfileCount() {
		// Starts from the current ProfileManager value, so if the lookup throws, that value is
		// kept. Example: a config value of "50" returns 50, while "0" or a negative number returns
		// the current value.
		int aMaxProfileCount = ProfileManager.MAX_PROFILE_ALLOWED;
		try {

			aMaxProfileCount = Utility.getIntFromString((String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("MAX_PROFILE_ALLOWED"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("aMaxProfileCount " + aMaxProfileCount);

		if (aMaxProfileCount > 0) {
			return aMaxProfileCount;
		} else {
			return ProfileManager.MAX_PROFILE_ALLOWED;
		}
	}

	/**
	 * The main method.
	 * 
	 * @param theArgs
	 *            the the args
	 */
	public static void main(String[] theArgs) {

		// Example: {"0"} or {" 0 "} turns the updater off, {"/x/proj"} sets PROJECT_PATH with the
		// updater on, and no arguments leaves the updater on.
		boolean isUpdaterOn = true;
		if (theArgs.length > 0) {

			String aStr = theArgs[0];

			if (aStr.trim().equals("0")) {

				isUpdaterOn = false;
			}
			else {

				PROJECT_PATH = aStr;
			}
		}

		// The created instance is not stored.
		new GlycomicsApp(theArgs, GlycomicsFileBundle.getValue("ACTIVATION_INFO_FILE"), GlycomicsApp.FIRST_SEED_NUM,
			SECOND_SEED_NUM, FIRST_OFFSET_NUM, SECOND_OFFSET_NUM, isUpdaterOn);
	}

	/* (non-Javadoc)
	 * @see com.braderen.product.app.PApplication#extractFiles()
	 */
	public void extractFiles() {

		// Always extracts Proddata.jar into user.dir/Data under "Prod". When itsOS is 1, it also
		// extracts ConstantDB.jar into the default project folder and updates Uninstall.dat.
		FileExtractor aFileExtractor = new FileExtractor();
		String aFileSep = System.getProperty("file.separator");

		String aUserDir = ((String) System.getProperty("user.dir") + aFileSep);

		aFileExtractor.extractFile("Proddata.jar", (aUserDir + "Data"), "Prod");
		aUserDir += GlycomicsFileBundle.getValue("DEFAULT_PROJ_DIR");

		// Windows
		if (itsOS == 1) {

			new File(aUserDir + System.getProperty("file.separator") + "DefaultProject.adp");

			aFileExtractor.extractFile("ConstantDB.jar", aUserDir, "ConstantDB");
			updateUninstallInfo();

		}
		
	}

	/**
	 * Finds the uninstaller path for the current operating system.
	 *
	 * @return the uninstaller path
	 */
	private String findUninstallerPath() {

		String aJarPath = "";
		ClassLoader aCl = this.getClass().getClassLoader();
		String aFileSep = System.getProperty("file.separator");
		String aUninstallerPath = "";

		// Mac
		if (itsOS == 2)
		{
			aUninstallerPath = System.getProperty("user.home") + aFileSep + "Library" + aFileSep + "Caches" + aFileSep
				+ "Java Web Start" + aFileSep + "Cache" + aFileSep;
			// getFile returns "" when no entry matches, which leaves a doubled separator in the
			// path.
			aUninstallerPath = aUninstallerPath + getFile(aUninstallerPath) + aFileSep;
			aUninstallerPath = aUninstallerPath + getFile(aUninstallerPath) + aFileSep;
			aUninstallerPath = aUninstallerPath + "Contents" + aFileSep + "Resources" + aFileSep + "Java";

		}
		// Windows
		else if (itsOS == 1)
		{
			aUninstallerPath = System.getProperty("user.dir") + aFileSep + "UninstallerData";
		}
		// Unix
		else if (itsOS == 3)
		{
			aUninstallerPath = System.getProperty("user.dir") + aFileSep + "UninstallerData";

		}
		return aUninstallerPath;
	}

	/**
	 * Gets the file.
	 * 
	 * @param theBaseFile
	 *            the the base file
	 * @return the file
	 */
	private String getFile(String theBaseFile) {

		File aFile = new File(theBaseFile);
		File[] aFileList = aFile.listFiles();

		// Returns the first entry whose name starts with "Uninstall Simglycan", in listFiles
		// order. If the directory does not exist, listFiles returns null and the loop throws
		// NullPointerException.
		for (int i = 0; i < aFileList.length; i++) {

			String aFileName = aFileList[i].getName();

			if (aFileName.startsWith("Uninstall Simglycan")) {

				return aFileName;
			}
		}

		return "";
	}

	/**
	 * Update uninstall info.
	 */
	private void updateUninstallInfo() {

		try {

			String aUserDir = System.getProperty("user.dir");

			String aFileSeparator = System.getProperty("file.separator");

			File aFile = new File(aUserDir + aFileSeparator + "Uninstall.dat");

			// Uninstall.dat is only updated if it already exists. A line starting with "Data"
			// marks it as done, so repeated runs append "Data" at most once.
			if (aFile.exists()) {

				FileReader aFileRd = new FileReader(aUserDir + aFileSeparator + "Uninstall.dat");
				BufferedReader aBr = new BufferedReader(aFileRd);
				String str;
				boolean isUpdated = false;

				while ((str = aBr.readLine()) != null) {

					if (str.indexOf("Data") == 0) {

						isUpdated = true;
						break;
					}
				}

				aBr.close();

				aFileRd.close();
				if (!isUpdated) {

					FileWriter aFileWr = new FileWriter(aUserDir + aFileSeparator + "Uninstall.dat", true);

					BufferedWriter aBw = new BufferedWriter(aFileWr);

					aBw.write("Data\n");
					aBw.flush();
					aBw.close();
					aFileWr.close();
				}
			}
		}
		catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.braderen.product.app.PApplication#initializePortNumAndMsg()
	 */
	public void initializePortNumAndMsg() {

		// Sets the inherited application-name string used by the superclass.
		APP_NAME_STR = "SimGalmetia";

	}

	public boolean isShowPreferencesOption() {

		// Always true; showPrefsBox below does nothing.
		return true;
	}

	public void showPrefsBox() {}

	/**
	 * Starts the database server and then the web server, waiting 10 s and 5 s to recheck each
	 * port. If a port is already in use before start, or still silent after the wait, it shows a
	 * message, stops what it started and ends the process.
	 */
	private void startIntegratedServer() {
		try {

			UtilityMT.readProductInfoMT();

			final PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();

			boolean isDatabaseServerRunningL = false;

			String aUserDir = System.getProperty("user.dir");

			isDatabaseServerRunningL = UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()));
			// MySQL already listening before start counts as a failure, and the process ends.
			if (!isDatabaseServerRunningL) {
				UtilityMT.startDatabaseServer(aUserDir, aPreferenceInfo);
			} else {

				JOptionPane.showMessageDialog(new JFrame(), MSGBundle.getValue("MYSQL_ALREADY_RUNNING"));
				System.exit(0);
			}

			Thread.sleep(10000);

			if (!isDatabaseServerRunningL) {
				isDatabaseServerRunningL = UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()));
			}

			// If MySQL is still not answering after 10 s, the database server is stopped and the
			// process ends with the MYSQL_ALREADY_RUNNING message.
			if (!isDatabaseServerRunningL) {
				UtilityMT.stopDatabaseServer(aUserDir, aPreferenceInfo);

				JOptionPane.showMessageDialog(new JFrame(), MSGBundle.getValue("MYSQL_ALREADY_RUNNING"));
				System.exit(0);
			}

			if (isDatabaseServerRunningL) {

				// The web server follows the same pattern; a failure stops the database server
				// too, and a failure after the wait also stops the web server.
				boolean isTomcatServerRunningL = UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo
					.getTomcatPort()));
				// Code to start webServer. If MySql is started

				if (!isTomcatServerRunningL) {
					UtilityMT.startWebServer(aUserDir, aPreferenceInfo);
				} else {
					UtilityMT.stopDatabaseServer(aUserDir, aPreferenceInfo);

					JOptionPane.showMessageDialog(new JFrame(), MSGBundle.getValue("TOMCAT_ALREADY_RUNNING"));
					System.exit(0);
				}
				// Code ends to start webServer.
				Thread.sleep(5000);

				if (!isTomcatServerRunningL) {

					isTomcatServerRunningL = UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()));
				}

				if (!isTomcatServerRunningL) {
					UtilityMT.stopDatabaseServer(aUserDir, aPreferenceInfo);
					UtilityMT.stopWebServer(aUserDir, aPreferenceInfo);
					JOptionPane.showMessageDialog(new JFrame(), MSGBundle.getValue("TOMCAT_ALREADY_RUNNING"));
					System.exit(0);

				}
			}

			// waits until both the web server and the database server are up
			Runnable aCheckThread = new Runnable() {

				// Spins until both ports answer. The thread is not joined, so
				// startIntegratedServer returns without waiting for it.
				public void run() {
					while (true) {

						if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))
							&& UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort()))) {

							break;
						}
					}
				}
			};

			Thread aThread = new Thread(aCheckThread);

			aThread.start();

		} catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/**
	 * Only the last line of the response is kept, and it must parse to a positive integer.
	 * Example: "12" gives true, while an empty body gives false. "abc" throws, is caught and
	 * printed, and gives false; a connection failure is handled the same way.
	 */
	public static boolean isServerRunning() {

		boolean isStarted = false;
		try {

			ServerInfo aServerInfo = new ServerInfo();

			String aServerURL = aServerInfo.getSGServerURL();

			String aDbVersion = "";
			String aLine = "";
			URL aUrl = new URL(aServerURL + MSGBundle.getValue("DB_VERSION_URL"));
			Debug.println(aServerURL + MSGBundle.getValue("DB_VERSION_URL"));

			BufferedReader aBufferedReader = null;

			if (ServerInfo.IS_HTTPS_PROTOCOL) {
				HttpsURLConnection aCon = (HttpsURLConnection) aUrl.openConnection();
				CustomHostnameVerifier aMatchVerify = new CustomHostnameVerifier();
				aCon.setHostnameVerifier(aMatchVerify);
				aBufferedReader = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
			} else {
				aBufferedReader = new BufferedReader(new InputStreamReader(aUrl.openStream()));
			}
			
			while ((aLine = aBufferedReader.readLine()) != null) {
				aDbVersion = aLine;
			}

			isStarted = !aDbVersion.equals("") && Integer.parseInt(aDbVersion) > 0;
		} catch (Exception theException) {
			theException.printStackTrace();
		}
		return isStarted;
	}
	

}
