/*
 * Starts the desktop application and brings it to a usable state in a fixed order. main reads the
 * first argument and constructs the app, handing the activation file name, four fixed numbers and
 * the updater flag to PApplication. launchProduct is the main sequence. It sets global names, and
 * if a client marker file exists it starts the local database and web servers. It then initializes
 * the application, builds the database and its table-column maps from the GMTables.xml resource,
 * and creates and shows the top frame. Along the way it writes dbversion.dat and sets the profile
 * limit. itsTopFrame must exist before getServerDBVersion runs, because that method reads the
 * server URL from the frame.
 */
package com.braderen.glycomics.app;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.glycomics.data.GlycomicsFileBundle;
import com.braderen.glycomics.database.GlycomicsDatabase;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DBModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProjectModule;
import com.braderen.product.gui.EditServerDetails;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.FileExtractor;
import com.braderen.utility.UtilityMT;

import java.awt.Frame;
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

import net.sf.mzmine.main.MZmineCore;

import org.w3c.dom.Document;

/**
 * The {@code GlycomicsApp} class is the entry-point for the Glycomics
 * application and it's derived from the {@code PApplication} class.
 *
 */
public class GlycomicsApp extends PApplication {

  /** The {@code TopFrame} object. */
  TopFrame itsTopFrame;

  /** The previous application version from. */
  private final float PREV_VERSION_FROM = 0;

  /** The previous application version to. */
  private final float PREV_VERSION_TO = 5.1F;

  /** The Constant FIRST_SEED_NUM. */
  private static final int FIRST_SEED_NUM = 11;

  /** The Constant SECOND_SEED_NUM. */
  private static final int SECOND_SEED_NUM = 29;

  /** The Constant FIRST_OFFSET_NUM. */
  private static final int FIRST_OFFSET_NUM = 281;

  /** The Constant SECOND_OFFSET_NUM. */
  private static final int SECOND_OFFSET_NUM = 129;
  /**
   * Set only by launchProduct from the READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE configuration
   * key: a missing key or the value 0 gives false, and any other integer gives true.
   */
  public static boolean IS_TOREAD_ACTUAL_CHARGESTATE_FROM_LCS_FILE = false;

  /**
   * The {@code GlycomicsApp} constructor method.
   *
   * @param theArgs the the arguments for the application
   * @param theActiavtionFileName the activation filename
   * @param theFirstSeedNo the first seed no
   * @param theSecondSeedNo the second seed no
   * @param theFirstOffSetNo the first off set no
   * @param theSecondOffsetNo the second offset no
   * @param isUpdaterOn the is updater on
   */
  public GlycomicsApp(String[] theArgs, String theActiavtionFileName,
                      int theFirstSeedNo, int theSecondSeedNo,
                      int theFirstOffSetNo, int theSecondOffsetNo,
                      boolean isUpdaterOn) {
    // The arguments go to PApplication unchanged, apart from the literal true inserted before the
    // updater flag.
    super(theArgs, theActiavtionFileName, theFirstSeedNo, theSecondSeedNo, theFirstOffSetNo, theSecondOffsetNo, true, isUpdaterOn);
  }

  /**
   * Method for the initialization of DBModules
   */
  protected void initDBModules() {
    // initialize app defs
    verifyAndUpdateAppDefs_init();

    // aDoc stays null if loading or parsing fails; the exception is only printed, and the null
    // document is still passed to both getTabColNamesMap calls below.
    Document aDoc = null;
    try {
      ClassLoader aCL = this.getClass().getClassLoader();
      DocumentBuilderFactory aDBF = DocumentBuilderFactory.newInstance();
      DocumentBuilder aDB = aDBF.newDocumentBuilder();

      // The path is resolved from the class loader root; if the resource is absent the stream is
      // null, parse throws, and the catch above handles it.
      aDoc = aDB.parse(aCL.getResourceAsStream("XMLFiles/GMTables.xml"));

    } catch(Exception e) {
      e.printStackTrace();
    }

    // Each module gets a column-name map taken from the same parsed document, selected by table
    // name (MSPROFILEINFO here, PROJECTINFO below).
    itsProfileModule = new MSProfileModule();
    itsProfileModule.setColNamesMap(PAppDataBase.getQueryManager().
                                    getTabColNamesMap(aDoc, "MSPROFILEINFO"));

    // The project module comes from DBModuleFactory rather than being constructed here, so only
    // its column map is set.
    ProjectModule projectModule = DBModuleFactory.getProjectModule();
    projectModule.setColNamesMap(PAppDataBase.getQueryManager().
                                 getTabColNamesMap(aDoc, "PROJECTINFO"));
  }

  /**
   * Method for the main launch of product
   */
  public void launchProduct() {
    // When a reset is flagged, SGProjects/ConstantDB under the working directory is reset before
    // any other launch step runs.
    boolean aIsCDBReseted = Utility.checkCDBReset();
    if(aIsCDBReseted) {
      File aDir = new File(System.getProperty("user.dir") + System.getProperty(
          "file.separator") + "SGProjects" + System.getProperty("file.separator") + "ConstantDB");
      Utility.resetConstantDB(aDir, false);
    }
    Utility.updateDefault_SystemLocale();
    setDefaultAppMode(2);
    try {
      System.out.println("JDK Version == " + System.getProperty(
          "java.version"));
      // Values from the product info map are cast to String; a missing key leaves the
      // corresponding global null.
      PApplication.APP_NAME = (String)PROD_INFO_HASHMAP.get("appName");
      PApplication.VERSION = (String)PROD_INFO_HASHMAP.get("appVer");
      PApplication.APP_TITLE = (String)PROD_INFO_HASHMAP.get("appTitle");

      APP_EXTN = GlycomicsFileBundle.getValue("PROJ_EXT");
      DEFAULT_PATH = GlycomicsFileBundle.getValue("DEFAULT_PROJ_DIR");
      // These static PApplication fields receive the same values, 0 and 5.1, as this class's
      // PREV_VERSION_FROM and PREV_VERSION_TO constants.
      PApplication.PREV_VERSION_FROM = 0;
      PApplication.PREV_VERSION_TO = (float)5.1;

      itsHistoryFileName = GlycomicsFileBundle.getValue("HISTORY_FILE");

      launchSplash();
      /** Server Functionality **/
      File aServer = new File(System.getProperty("user.dir") + System.getProperty(
          "file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("IS_SD_CLIENT"));
      // The mere existence of the marker file under the data folder switches the whole launch into
      // client mode, flagged both in ServerInfo and UtilityMT.
      if(aServer.exists()) {
    	  ServerInfo.isSD = true;
          UtilityMT.IS_SD_CLIENT = true;
          // This call blocks for at least twenty seconds because of its two fixed sleeps.
          startIntegratedServer();
          // If the server is still not running, the user is shown an error, each server whose port
          // responds is stopped, and the process exits with status 0 once neither port responds.
          if(! Utility.isServerRunning()) {
            getSplashScreen().setInit(true);
            JOptionPane.showMessageDialog(new JFrame(),
                                          MSGBundle.getValue("SERVER_START_FAILED"),
                                          APP_TITLE,
                                          JOptionPane.ERROR_MESSAGE);
            PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
            if(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.
                getTomcatPort()))) {
              UtilityMT.stopWebServer(System.getProperty("user.dir"),
                                      aPreferenceInfo);

            }
            if(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.
                getMySqlPort()))) {
              UtilityMT.stopDatabaseServer(System.getProperty("user.dir"),
                                        aPreferenceInfo);
            }
            // This loop re-checks both ports with no pause between checks and exits only when
            // neither responds.
            while(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort())) ||
                  UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort()))) {
              continue;
            }
            System.exit(0);
          }
          // The registration key is pushed to UtilityMT only when it is non-null and not blank.
          ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
          if(aProdInfo.getProdRegKey() != null && aProdInfo.getProdRegKey().trim().length() > 0) {
            UtilityMT.updateRegistrationInfo(aProdInfo.getProdRegKey(), Application.MODE);
          }
       }
        else {
        ServerInfo.isSD = false;
        UtilityMT.IS_SD_CLIENT=false;
      }
        /** Server Functionality end **/
      initApplication();
      // aValue defaults to 0 when the key is missing. The value is concatenated with "" and then
      // parsed, so a non-integer entry throws NumberFormatException; the outer catch then skips
      // the rest of the launch.
      int aValue=0;
      if(CONFIGURATION_DATA_MAP.containsKey("READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE"))
      {
       aValue=Integer.parseInt(CONFIGURATION_DATA_MAP.get("READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE")+"");
      }
       if(aValue==0) {
               IS_TOREAD_ACTUAL_CHARGESTATE_FROM_LCS_FILE = false;
             }else {
               IS_TOREAD_ACTUAL_CHARGESTATE_FROM_LCS_FILE = true;;
             }
      // The database object, the module column maps and createApplication are set up in this
      // order, and all of it happens before the top frame exists.
      itsDatabase = new GlycomicsDatabase();
      initDBModules();

      createApplication();

      // MZmine parameters are initialized before the frame is built.
      MZmineCore aMZmineCore = new MZmineCore();
      aMZmineCore.initializeMzMineParameters();

      itsTopFrame = new TopFrame(this, "SimGalmetia.jpg",
                                 GlycomicsFileBundle.getValue("AD_HELPFILE"));
      // The frame is stored both here and in PApplication, so code in either class can reach it.
      super.setTopFrame(itsTopFrame); // sets the same in PApplication class
      // The frame's output and temp directories are created here if needed, before the frame is
      // opened.
      Utility.checkAndCreateOutPutFolder(itsTopFrame.getOutputFolder());
      Utility.checkAndCreateOutPutFolder(itsTopFrame.getTempDirectoryPath());
      setAppMode(2);
      // Any failure while reading or writing the server database version is only logged, and the
      // launch continues.
      try {
            getServerDBVersion();
          }

      catch(Exception e) {
        System.out.println("Unable to get Server dataBase version " + e);
      }
      // The limit is the configured positive value or the existing ProfileManager default; see
      // getMaxProfileCount.
      int aDefMaxProfileCount = getMaxProfileCount();
      ProfileManager.MAX_PROFILE_ALLOWED = aDefMaxProfileCount;
      openApplication();
      
      // parse monomers details to check for sugar and protein monomers
      itsTopFrame.parseMonomerDetails();
      // MAXIMIZED_BOTH is ORed into the current state so that any other state bits already set are
      // kept.
      int aState = itsTopFrame.getExtendedState();
      aState |= Frame.MAXIMIZED_BOTH;
      itsTopFrame.setExtendedState(aState);
      itsTopFrame.setVisible(true);

      String aCheckForAllProcessStatusOnStartUp = (String)CONFIGURATION_DATA_MAP.
          get("CHECK_HTP_SEARCH_STATUS_ON_STARTUP");

      // A missing key defaults to "1", so the process status check runs unless the configuration
      // sets a different value, such as "0".
      if(aCheckForAllProcessStatusOnStartUp == null) {
        aCheckForAllProcessStatusOnStartUp = "1";
      }
      if(Utility.getIntFromString(aCheckForAllProcessStatusOnStartUp) == 1) {
        itsTopFrame.getGalmetiaManager().checkForAllProcessStatus(true);
      }

      // check if Local Server Url Configured
      // check whether this installation is Enterprise
      // if yes the check is installation is Client, if so the prompt dialog box for local server configuration
      // before that check whether Local IP file is available or not
      File aLocalIPFile = new File(System.getProperty("user.dir") + System.getProperty(
          "file.separator") + MenuBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "LocalIP");

      // for Enterprise installation
      File aDataFilesFolder = new File(System.getProperty("user.dir") + System.getProperty(
          "file.separator") + "Data" + System.getProperty("file.separator") + FileBundle.getValue("IS_EE_CLIENT"));
      // The prompt appears only when the enterprise client marker exists and the LocalIP file does
      // not, so it is shown on every launch until LocalIP is present. The marker is looked up
      // under a literal "Data" folder, while LocalIP is looked up under the folder named by
      // MenuBundle.
      if(aDataFilesFolder.exists() && ! aLocalIPFile.exists()) {
        int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame,
            MSGBundle.getValue("LOCAL_SERVER_MSG"),
            PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
        if(aConfirmationStatus == JOptionPane.YES_OPTION) {
          new EditServerDetails(itsTopFrame, "Server_Settings.htm");
        }
      }

    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces Data/dbversion.dat with the database version. If the configuration map has
   * DB_Version, that value is written as a single line. Otherwise the server URL plus
   * DB_VERSION_URL is fetched and the response is copied into the file. Any I/O or URL error
   * propagates to the caller.
   */
  private void getServerDBVersion() throws Exception {

    String aServerDBVersion = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get(
        "DB_Version");
    if(aServerDBVersion == null) {
      URL aUrl = new URL(itsTopFrame.getServerInfoObj().getSGServerURL() +
                         MSGBundle.getValue("DB_VERSION_URL"));
      Debug.println(itsTopFrame.getServerInfoObj().getSGServerURL() +
                         MSGBundle.getValue("DB_VERSION_URL"));
      BufferedReader aBufferedReader = null;

      // For HTTPS, the connection gets a CustomHostnameVerifier before it is read; otherwise the
      // stream is opened directly from the URL.
      if(ServerInfo.IS_HTTPS_PROTOCOL ) {
        HttpsURLConnection aCon = (HttpsURLConnection)aUrl.openConnection();
        aCon.setHostnameVerifier(new CustomHostnameVerifier());
        aBufferedReader = new BufferedReader(new InputStreamReader(aCon.
            getInputStream()));
      } else {
        aBufferedReader = new BufferedReader(new InputStreamReader(aUrl.
            openStream()));
      }
      String anInputLine = null;
      String aFilePath = System.getProperty("user.dir") +  System.getProperty("file.separator") + "Data" + System.
                                     getProperty("file.separator") + "dbversion.dat";
      File aFile = new File(aFilePath);
      // Any existing file is deleted first, so the file holds only this run's content.
      if(aFile.exists()) {
        aFile.delete();
      }

      BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(
          aFilePath));
      // Each line is copied with the platform line separator appended, so the original line
      // endings are replaced.
      while((anInputLine = aBufferedReader.readLine()) != null) {
        aBufferedWriter.write(anInputLine+System.getProperty("line.separator"));
      }

      aBufferedWriter.close();
      aBufferedReader.close();
    } else{
      String aFilePath = System.getProperty("user.dir") +  System.getProperty("file.separator") + "Data" + System.
                                     getProperty("file.separator") + "dbversion.dat";
      File aFile = new File(aFilePath);
      if(aFile.exists()) {
        aFile.delete();
      }
      BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(
          aFilePath));
      // With a configured version, the file holds exactly one line, for example "3.2" followed by
      // the separator.
      aBufferedWriter.write(aServerDBVersion+System.getProperty("line.separator"));
      aBufferedWriter.close();
    }

  }

  /**
   * Method to get the maximum profile count
   */
  private int getMaxProfileCount() {
    // The existing ProfileManager default is kept if parsing throws. A parsed value of 0 or less
    // also falls back to the default, so "50" gives 50 while "0" or "-1" gives the default.
    int aMaxProfileCount = ProfileManager.MAX_PROFILE_ALLOWED;
    try {
      aMaxProfileCount = Utility.getIntFromString(
          (String)GLYCOMICS_CONFIG_DATA_MAP.get("MAX_PROFILE_ALLOWED"));
    } catch(Exception e) {
      e.printStackTrace();
    }
    System.out.println("aMaxProfileCount "+aMaxProfileCount);
    if(aMaxProfileCount > 0) {
      return aMaxProfileCount;
    }
    return ProfileManager.MAX_PROFILE_ALLOWED;
  }

  /**
   * Main method for the {@code GlycomicsApp} class
   *
   * @param theArgs the arguments for the {@code GlycomicsApp} class
   */
  public static void main(String[] theArgs) {
    // With no arguments, the updater stays on and no project path is set. A first argument of "0",
    // after trimming (so " 0 " counts), turns the updater off. Any other first argument becomes
    // PROJECT_PATH with the updater left on.
    boolean isUpdaterOn = true;
    if(theArgs.length > 0) {
      String aStr  = theArgs[0];
      if(aStr.trim().equals("0"))
        isUpdaterOn = false;
      else
        PROJECT_PATH = aStr;
    }

    String aActivationFile = GlycomicsFileBundle.getValue("ACTIVATION_INFO_FILE");

    // No reference to the instance is kept; the rest of the application is driven from the
    // constructor chain.
    new GlycomicsApp(theArgs, aActivationFile, FIRST_SEED_NUM, SECOND_SEED_NUM,
                     FIRST_OFFSET_NUM, SECOND_OFFSET_NUM,
                     isUpdaterOn);
  }

  /**
   * Method for the extracting the files
   */
  public void extractFiles() {
    // Proddata.jar is extracted into the Data folder under the working directory, and
    // JDSLicense.jar into the working directory itself.
    FileExtractor aFileExtractor = new FileExtractor();

    String aFileSep = System.getProperty("file.separator");

    String aUserDir = new StringBuilder(System.getProperty("user.dir")).append(
        aFileSep).toString();

    aFileExtractor.extractFile("Proddata.jar", aUserDir + "Data", "Prod");
    aFileExtractor.extractFile("JDSLicense.jar", aUserDir, "JDSLicense");

    // From here on, aUserDir points to the default project directory named in GlycomicsFileBundle.
    aUserDir = aUserDir + GlycomicsFileBundle.getValue("DEFAULT_PROJ_DIR");

    // only the Windows installation extracts the constant database
    if(itsOS == 1) {
      File aFile = new File(aUserDir + System.getProperty("file.separator") +
                            "DefaultProject.adp");
      // ConstantDB.jar is extracted into the default project directory, and Uninstall.dat is then
      // updated, only when itsOS is 1.
      aFileExtractor.extractFile("ConstantDB.jar",
          aUserDir, "ConstantDB");
      updateUninstallInfo();
    }
  }

  /**
   * Method to get the base path
   *
   * @return string
   */
  private String findUninstallerPath() {
    // The path depends on itsOS. For 2 it is built under the user's cache folders, descending
    // twice into the entry found by getFile and ending in Contents/Resources/Java. For 1 and 3 it
    // is UninstallerData under the working directory. Any other value gives "".
    String aJarPath = "";
    ClassLoader aClassLoader = this.getClass().getClassLoader();
    String aFileSep = System.getProperty("file.separator");

    String aBasePath = "";

    if(itsOS == 2) {
      aBasePath = System.getProperty("user.home") + aFileSep + "Library" +
          aFileSep + "Caches" + aFileSep + "Java Web Start" + aFileSep +
          "Cache" + aFileSep;
      // If getFile finds no match it returns "", and the path just gains an extra separator at
      // that step.
      aBasePath += getFile(aBasePath) + aFileSep;
      aBasePath += getFile(aBasePath) + aFileSep;
      aBasePath += "Contents" + aFileSep + "Resources" + aFileSep + "Java";
    } else if(itsOS == 1) {
      aBasePath = System.getProperty("user.dir") + aFileSep +
          "UninstallerData";
    } else if(itsOS == 3) {
      aBasePath = System.getProperty("user.dir") + aFileSep +"UninstallerData";
    }
    return aBasePath;
  }

  /**
   * Method to get the file
   *
   * @param theBaseFile the base file
   * @return string
   */
  private String getFile(String theBaseFile) {
    // Returns the name of the first entry, in listing order, whose name starts with the fixed
    // prefix, or "" if no entry matches.
    File aFile = new File(theBaseFile);
    File[] aFileList = aFile.listFiles();
    for(int i = 0; i < aFileList.length; i++) {
      String aFileName = aFileList[i].getName();
      if(aFileName.startsWith("Uninstall Simglycan")) {
        return aFileName;
      }
    }
    return "";
  }

  /**
   * Method for the update uninstall information
   */
  private void updateUninstallInfo() {
    // Nothing happens unless Uninstall.dat exists in the working directory. If no line in it
    // starts with "Data", the line "Data" is appended. A second run then finds that line and
    // writes nothing, so repeated calls add it only once.
    try {
      // first we will check whether uninstall path is already updated before updating!
      String aUserDir = System.getProperty("user.dir");
      String aFileSeparator = System.getProperty("file.separator");
      File aFile = new File(aUserDir + aFileSeparator + "Uninstall.dat");
      if(aFile.exists()) {
        FileReader aFileRd = new FileReader(aUserDir + aFileSeparator +
                                            "Uninstall.dat");
        BufferedReader aBr = new BufferedReader(aFileRd);
        boolean isUpdated = false;
        String aStr = "";
        while((aStr = aBr.readLine()) != null) {
          // An index of 0 means the line starts with "Data", so a line such as "DataFiles" also
          // counts as already updated.
          if(aStr.indexOf("Data") == 0) {
            isUpdated = true;
            break;
          }
        }
        aBr.close();
        aFileRd.close();
        if(!isUpdated) { // then we will update the uninstall information
          FileWriter aFileWr = new FileWriter(aUserDir + aFileSeparator +
                                              "Uninstall.dat", true);
          BufferedWriter aBw = new BufferedWriter(aFileWr);

          // The literal "\n" is written regardless of the platform line separator, and the file is
          // opened in append mode so existing content is kept.
          aBw.write("Data\n");
          aBw.flush();
          aBw.close();
          aFileWr.close();

        }
      }
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /** Method to initialize the port number and message. */
  public void initializePortNumAndMsg() {
    // Only APP_NAME_STR is assigned; no port number is set here.
    APP_NAME_STR = "SimGalmetia";
  }

  /**
   * Method to get the boolean status of show preferences option
   *
   * @return boolean
   */
  public boolean isShowPreferencesOption() {
    // Always true.
    return true;
  }

  /** Method to show the preference box. */
  public void showPrefsBox() {

  }

  /**
   * Method to verify and update the application initialization
   */
  private void verifyAndUpdateAppDefs_init() {
    // When the version stored in the app defs document differs from appVer after trimming, the
    // defs are updated and reloaded, but only if the connection check passes. If the check fails,
    // the project file is marked unverified. A null document or matching versions leave everything
    // unchanged.
    boolean isCheckedAndUpdated = false;
    Document aDocument = PAppDataBase.getQueryManager().getAppDefsDocument();

    if(aDocument != null) {
      if(! (getProductVersionFromXML(aDocument).trim()).equals(Application.
          PROD_INFO_HASHMAP.get("appVer").toString().trim())) {
        InternetSettingMng aSettingMgr = InternetSettingMng.getISettingMgr();
        if(aSettingMgr.verifyConnection()) {
          verifyAndUpdateAppDefs();
          PAppDataBase.getQueryManager().reInitAppDefsDocument();
          isCheckedAndUpdated = true;
        }
        if(!isCheckedAndUpdated) {
          setProjectFileVerified(false);
        }
      }
    }
  }

  /** Method to initialize jar path. */
  private void initJarPath() {
    // Takes the resource path from its first "http" onward and removes the last two path segments.
    // For example, "x/http/h/d/f" becomes "http/h/d" and then "http/h", plus the file separator.
    // The result is stored in Utility.jarPathLocacation. A path without "http" makes substring
    // throw.
    String aJarPath = "";

    ClassLoader aClassLoader = this.getClass().getClassLoader();
    String aFileSep = System.getProperty("file.separator");
    String aLocation = aClassLoader.getResource(Application.RES_FILES.
                                                getString("TK_RESOURCE")).
        getPath();

    String aCachePath = "";
    aLocation = aCachePath + aLocation.substring(aLocation.indexOf("http"));

    aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
    aJarPath = aLocation.substring(0, aLocation.lastIndexOf("/"));
    aJarPath = aJarPath + aFileSep;
    System.out.println("Init JarPath: " + aJarPath);
    Utility.jarPathLocacation = aJarPath;
  }

  /** Method to start the integrated server. */
  private void startIntegratedServer() {
    // The database server is started only if its port does not respond. The method then sleeps ten
    // seconds unconditionally and checks the port again. The web server is started only when the
    // database port responds and the web port does not, followed by another ten-second sleep.
    // Exceptions are printed and not rethrown.
    try {
      UtilityMT.readProductInfoMT();
      final PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
      final String aUserDir = System.getProperty("user.dir");
      boolean aResult = UtilityMT.isMySqlRunning(Integer.parseInt(
          aPreferenceInfo.getMySqlPort()));
      if(!aResult) {
        UtilityMT.startDatabaseServer(aUserDir, aPreferenceInfo);
      }
      Thread.sleep(10000);
      if(!aResult) {
        aResult = UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.
            getMySqlPort()));
      }
      if(aResult && !UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.
          getTomcatPort()))) {
        UtilityMT.startWebServer(aUserDir, aPreferenceInfo);
      }
      Thread.sleep(10000);
      // This thread polls both ports with no pause and ends once both respond. launchProduct does
      // not wait for it; it checks Utility.isServerRunning instead. The captured locals are final
      // so the anonymous class can use them.
      Runnable aCheckThread = new Runnable() {
        public void run() {
          while(true) {
            if(UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.
                    getTomcatPort())) &&
               UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.
                    getMySqlPort()))) {
              break;
            }
          }

        }
      };
      new Thread(aCheckThread).start();
    } catch(Exception theException) {
      theException.printStackTrace();
    }
  }
}
