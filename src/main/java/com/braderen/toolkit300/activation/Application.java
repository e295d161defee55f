/*
 * Starts a product application and checks its licence before launching it. The constructor runs a
 * fixed sequence: it sets the host name and static settings, checks for a running instance through
 * a temp file and a loopback socket, optionally extracts files, loads the product information,
 * sets MODE, optionally looks for updates, launches the product and reports system information to
 * a servlet. Later steps read what earlier ones leave in the public static fields.
 * PROD_INFO_HASHMAP must be loaded before the update check and the report, and MODE must be set
 * before either of them branches on it. The static initializer sets OS_NAME before any constructor
 * runs, because isRunning, openServerSocket and readInfo all depend on it.
 */
package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.manager.ISequrityManager;
import com.braderen.toolkit300.data.UserSysInfo;
import com.braderen.toolkit300.handler.IAppHandler;
import com.braderen.toolkit300.handler.MacAppHandler;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.updater.JWSLauncher;
import com.braderen.toolkit300.updater.UpdateManager;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.ObjStateModel;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.UtilityToolkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Licence base of the product applications (PApplication, ProductPApplication). It reads the product
 * information, asks the registration manager (loaded by PActRegMngr from the toolkit jar) for the mode
 * on every start, and only then launches the product. Where the registration manager gives no mode,
 * the activation window is shown; its demo choice sets the demo mode and closing it ends the program.
 */
public abstract class Application implements IApplication {

  /**
   * Stays null until readInfo deserializes it; this class reads the keys appTitle, appVer, batchNo
   * and BatchNo from it.
   */
  public static HashMap PROD_INFO_HASHMAP;
  /**
   * checkMode overwrites this with the checked mode, or with whatever the activation window stored
   * here.
   */
  public static int MODE = IToolkitConstants.DEMO;
  public static int CURRENT_MODE = -1;
  /**
   * Set by init: false when the installer-updater flag is true, true otherwise.
   */
  public static boolean IS_RUNNING_IDE;
  /** 0 Windows, 1 Mac, 2 any other OS. */
  public static int OS_NAME = 0;
  /**
   * Compared with the last reported version in readUserSysInfo and sent as CURRENT_APP_VERSION.
   */
  public static String PRODUCT_VERSION = "";
  public static String UPGRADED_PROD_VER_HISTORY = "";
  /**
   * The full path inside the data folder, built by init from the constructor's file name.
   */
  public static String ACTIVATION_FILE_NAME;
  /**
   * Copied from the constructor arguments by init; this class only stores it, as it does the other
   * seed and offset fields.
   */
  public static int SEED_NUM1;
  public static int SEED_NUM2;
  public static int OFFSET1;
  public static int OFFSET2;
  public static int MACHINE_ID;
  public static boolean IS_OSSPECIFIC;
  public static boolean IS_PERMANENTACTIVE = false;
  public static boolean IS_SHOW_DEMO_BTN = false;
  public static boolean IS_SHOW_EVALUATE_BTN = true;
  public static boolean IS_SHOW_ACTIVATE_BTN = false;
  public static boolean IS_SHOW_TUTORIAL_BTN = false;

  private String itsFileSeparator = System.getProperty("file.separator");
  /**
   * Stays null unless the installer-updater flag is true; extractFiles and checkUpdate call it
   * only under that same flag.
   */
  private JWSLauncher itsJWSLauncher = null;
  private InternetSettingMng itsInternetSettingMng;
  /**
   * Holds the temp file open for as long as the process runs. On Windows, a later start relies on
   * this because the open file cannot be deleted.
   */
  private FileOutputStream itsFileOutputStream;
  protected String APP_NAME_STR = RES_MSG.getString("APP_NAME_STR");
  protected String itsPortMessage1 = " " + RES_MSG.getString("PORT_MESSAGE_1");
  protected String itsPortMessage2 = " " + RES_MSG.getString("PORT_MESSAGE_2");
  protected String itsPortMessage3 = " " + RES_MSG.getString("PORT_MESSAGE_3");
  protected String itsAppRunningMsg = " " + RES_MSG.getString("APP_RUNNING_MSG") + "\n" + RES_MSG.getString("APP_RUNNING_MSG2");
  /**
   * The first port tried; createServerSocket moves up from it when the port is taken, and readPort
   * falls back to it.
   */
  protected int itsPortNum = 61352;

  static {
    // Runs before any constructor, so OS_NAME is already set when isRunning and readInfo branch on
    // it.
    loadLookAndFeel();
  }

  /**
   * The licence check runs whatever theInstallerUpdater says: that flag only decides whether the
   * files are extracted and the update server is asked.
   */
  public Application(String[] theArgs, String theActFileName, int theSeedNum1, int theSeedNum2, int theOffset1, int theOffset2, boolean isOSSpecificKeys, boolean theInstallerUpdater) {
    // Runs first so HostInfo.HOST_NAME is set before any later step can need it.
    initHost();
    init(theActFileName, theSeedNum1, theSeedNum2, theOffset1, theOffset2, isOSSpecificKeys, theInstallerUpdater);
    // Runs before extraction and the licence check, so a second start hands off its argument and
    // exits without doing either.
    checkMultipleInstances(theArgs);
    if (theInstallerUpdater) {
      extractFiles();
      itsJWSLauncher.extractFiles();
    }
    // Must precede checkUpdate and readUserSysInfo, which read PROD_INFO_HASHMAP; if the file
    // cannot be read, the program exits here.
    readInfo();
    // Sets MODE, which checkUpdate and readUserSysInfo branch on.
    checkMode();
    if (theInstallerUpdater) {
      checkUpdate();
    }
    launchProduct();

    if (OS_NAME == IToolkitConstants.MAC_OS) {
      IAppHandler aHandler = new MacAppHandler(this);
      aHandler.registerAppHandler();
    }
    readUserSysInfo();
  }

  private void initHost() {
    try {
      // Each line overwrites HOST_NAME, so the last line wins: lines "a" then "b" give "b". An
      // empty file leaves HOST_NAME unchanged, and a missing file falls back to getFinalHost.
      BufferedReader aReader = new BufferedReader(new FileReader(System.getProperty("user.dir") + itsFileSeparator + "HostInfo.txt"));
      String aLine;
      while ((aLine = aReader.readLine()) != null) {
        HostInfo.HOST_NAME = aLine.trim();
      }
      aReader.close();
    } catch (Exception theException) {
      HostInfo.HOST_NAME = HostInfo.getFinalHost();
    }
  }

  private void init(String theActFileName, int theSeedNum1, int theSeedNum2, int theOffset1, int theOffset2, boolean isOSSpecificKeys, boolean theInstallerUpdater) {
    SEED_NUM1 = theSeedNum1;
    SEED_NUM2 = theSeedNum2;
    OFFSET1 = theOffset1;
    OFFSET2 = theOffset2;
    IS_OSSPECIFIC = isOSSpecificKeys;
    if (theInstallerUpdater) {
      itsJWSLauncher = new JWSLauncher();
      IS_RUNNING_IDE = false;
    } else {
      IS_RUNNING_IDE = true;
    }
    // Creates the data folder up front, so the temp file and the files under it can be created
    // later.
    File aDataDir = new File(getDataFolderPath());
    if (!aDataDir.exists() || !aDataDir.isDirectory())
      aDataDir.mkdirs();
    ACTIVATION_FILE_NAME = getDataFolderPath() + itsFileSeparator + theActFileName;
  }

  private String getDataFolderPath() {
    return System.getProperty("user.dir") + itsFileSeparator + RES_FILES.getString("DATA_FOLDER");
  }

  /**
   * Asks the registration manager for the mode. A mode other than demo, trial or full (0 when the
   * manager can't be loaded) brings up the activation window, which returns only on its demo choice.
   */
  protected void checkMode() {
    int aMode = 0;
    ISequrityManager aSecurityManager = null;
    try {
      aMode = PActRegMngr.getInstance().checkForValidReg();
      aSecurityManager = PActRegMngr.getInstance().getManagerForSecurity();
    } catch (Exception theException) {
      theException.printStackTrace();
    }
    // Any other value, including the 0 left by a failed load, leads to the window, whose result
    // then becomes MODE.
    if (aMode != IToolkitConstants.DEMO && aMode != IToolkitConstants.TIMEACTIVATION && aMode != IToolkitConstants.FULLACTIVATION) {
      aMode = showActivationWindow();
    }
    MODE = aMode;
    // Permanent only when the mode is full activation and a security manager was actually
    // obtained.
    IS_PERMANENTACTIVE = aSecurityManager != null && aMode == IToolkitConstants.FULLACTIVATION && aSecurityManager.isPermanentActivation();
  }

  /**
   * Shows the activation window and waits for the user's choice; its demo button sets MODE to demo
   * and closing the window ends the program.
   */
  protected int showActivationWindow() {
    ObjStateModel aStateModel = new ObjStateModel();
    new ActivationGUI(aStateModel, null, null);
    aStateModel.waitForState();
    // Returns MODE rather than a value from the window, so whatever the window stored in MODE
    // becomes the checked mode.
    return MODE;
  }

  private void checkUpdate() {
    boolean isUpdateAvailable = false;
    try {
      ISequrityManager aSecurityManager = PActRegMngr.getInstance().getManagerForSecurity();
      boolean isPermanent = aSecurityManager != null && aSecurityManager.isPermanentActivation();
      // No update check runs in trial mode or with a permanent activation. In demo mode the check
      // also needs verifyConnection to succeed, while a non-permanent full activation checks
      // without that connection test.
      if (MODE != IToolkitConstants.TIMEACTIVATION && !isPermanent) {
        if (MODE != IToolkitConstants.DEMO || InternetSettingMng.getISettingMgr().verifyConnection())
          isUpdateAvailable = itsJWSLauncher.checkUpdate(true);
      }
      // Runs even when no check was made, but an exception earlier in the try leaves the field
      // unset.
      itsInternetSettingMng = itsJWSLauncher.getInternetSettingMng();
      // An available update is applied in demo mode, or in other modes only when the security
      // manager allows an upgrade.
      if (isUpdateAvailable && (MODE == IToolkitConstants.DEMO || (aSecurityManager != null && aSecurityManager.canUpgrade()))) {
        String aAppTitle = (String) PROD_INFO_HASHMAP.get("appTitle");
        if (aAppTitle == null || aAppTitle.length() == 0)
          aAppTitle = "Product";
        new UpdateManager().doUpdate(aAppTitle);
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }

  private void checkMultipleInstances(String[] theArgs) {
    // An overridable hook that is empty here; it runs before isRunning, so it can change
    // itsPortNum and the messages first.
    initializePortNumAndMsg();
    // The returned value is ignored; a running instance is handled by System.exit inside
    // isRunning.
    isRunning(theArgs);
    // The listener thread is a daemon, so its endless accept loop does not keep the JVM alive.
    Thread aSocketThread = new Thread() {
      public void run() {
        openServerSocket();
      }
    };
    aSocketThread.setDaemon(true);
    aSocketThread.start();
  }

  /**
   * A running instance holds the temp file open; a second start hands its arguments to it and ends.
   */
  private boolean isRunning(String[] theArgs) {
    // On Linux there is no single-instance check, and openServerSocket also returns at once.
    if (OS_NAME == IToolkitConstants.LINUX_OS) {
      return false;
    }
    try {
      File aTempFile = new File(getDataFolderPath() + itsFileSeparator + RES_FILES.getString("TEMP_FILE"));
      if (!aTempFile.exists()) {
        aTempFile.createNewFile();
      }
      // A running instance holds the temp file open, so on Windows it cannot be deleted. On Mac an
      // open file can be deleted, so there a running instance is found at the port in the file.
      if ((OS_NAME == IToolkitConstants.MAC_OS && aTempFile.length() > 0) || !aTempFile.delete()) {
        Socket aSocket = null;
        try {
          // Connects on the loopback address to the port the running instance wrote, and forwards
          // only the first argument. With no arguments the writer closes without sending a line.
          aSocket = new Socket(InetAddress.getByName(null), readPort());
          PrintWriter aWriter = new PrintWriter(aSocket.getOutputStream(), true);
          if (theArgs.length > 0) {
            aWriter.println(theArgs[0]);
          }
          aWriter.close();
          aSocket.close();
        } catch (Exception theException) {
          theException.printStackTrace();
        }
        // On Mac nothing listening at that port means no instance is running, so this one goes on.
        if (OS_NAME != IToolkitConstants.MAC_OS || aSocket != null)
          System.exit(0);
      }
      // Opening the stream empties the file. writePort later fills it with the port, while this
      // stream stays open for the process's lifetime.
      itsFileOutputStream = new FileOutputStream(aTempFile);
    } catch (Exception theException) {
      theException.printStackTrace();
    }
    return false;
  }

  public void openServerSocket() {
    if (OS_NAME == IToolkitConstants.LINUX_OS)
      return;
    try {
      // Binds on the loopback address only, so only local processes can reach it.
      ServerSocket aServerSocket = createServerSocket(itsPortNum);
      // Records the actual bound port, which may be above itsPortNum, so that a later start's
      // readPort finds it.
      writePort(aServerSocket.getLocalPort());
      // Each connection is served on its own thread. handleNewAppRequest receives the single line
      // read, or null when the other start sent no argument.
      while (true) {
        final Socket aSocket = aServerSocket.accept();
        new Thread() {
          public void run() {
            try {
              BufferedReader aReader = new BufferedReader(new InputStreamReader(aSocket.getInputStream()));
              String aArgs = aReader.readLine();
              handleNewAppRequest(aArgs);
              aReader.close();
              aSocket.close();
            } catch (IOException theException) {
              theException.printStackTrace();
            }
          }
        }.start();
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }

  private ServerSocket createServerSocket(int thePortNo) throws Exception {
    try {
      // A backlog of 0 uses the default. If 61352 is taken, 61353 is tried next, and so on upward.
      return new ServerSocket(thePortNo, 0, InetAddress.getByName(null));
    } catch (Exception theException) {
      return createServerSocket(thePortNo + 1);
    }
  }

  private void writePort(int thePort) {
    try {
      // ObjectOutputStream writes a stream header before the int, so readPort must read with
      // ObjectInputStream to match.
      ObjectOutputStream aStream = new ObjectOutputStream(new FileOutputStream(getDataFolderPath() + itsFileSeparator + RES_FILES.getString("TEMP_FILE")));
      aStream.writeInt(thePort);
      aStream.close();
    } catch (Exception theException) {
    }
  }

  private int readPort() {
    try {
      ObjectInputStream aStream = new ObjectInputStream(new FileInputStream(getDataFolderPath() + itsFileSeparator + RES_FILES.getString("TEMP_FILE")));
      int aPort = aStream.readInt();
      aStream.close();
      return aPort;
    } catch (Exception theException) {
      // Falls back to the default port when the file is empty or unreadable.
      return itsPortNum;
    }
  }

  public InternetSettingMng getInternetSettingMng() {
    return itsInternetSettingMng;
  }

  /**
   * Reads the product information map (serialized HashMap) from the data folder and builds the batch
   * number. If the file can't be read an error message is shown and the program ends.
   */
  protected void readInfo() {
    try {
      String aPath = getDataFolderPath() + itsFileSeparator + RES_FILES.getString("Product_Info_File");
      ObjectInputStream aStream = new ObjectInputStream(new FileInputStream(aPath));
      PROD_INFO_HASHMAP = (HashMap) aStream.readObject();
      aStream.close();
      String aBatchSuffixStr = "W";
      if (OS_NAME == IToolkitConstants.MAC_OS) {
        aBatchSuffixStr = "M";
      } else if (OS_NAME == IToolkitConstants.LINUX_OS) {
        aBatchSuffixStr = "L";
      }
      // The version is parsed as a float and multiplied by 100: for appVer "2.5",
      // 2.5*1000000/10000 = 250, so batch "B7" on Windows becomes "WB7250".
      float aVersion = Float.parseFloat(PROD_INFO_HASHMAP.get("appVer").toString());
      int aLaVer = (int) (aVersion * 1000000 / 10000);
      String aBatchNo = aBatchSuffixStr + PROD_INFO_HASHMAP.get("batchNo") + aLaVer;
      // Both spellings are stored; getUserProductInfo reads BatchNo.
      PROD_INFO_HASHMAP.put("batchNo", aBatchNo);
      PROD_INFO_HASHMAP.put("BatchNo", aBatchNo);
    } catch (Exception theException) {
      theException.printStackTrace();
      // The message is shown first and blocks until it is dismissed, and only then does the
      // program exit.
      JOptionPane.showMessageDialog(new JFrame(),
                                    RES_MSG.getString("EXIT") + "\n" +
                                    RES_MSG.getString("FILE_MISSING") + "\n" +
                                    RES_MSG.getString("REINSTALL"),
                                    RES_MSG.getString("SYSTEM_ERROR"), JOptionPane.ERROR_MESSAGE);
      System.exit(0);
    }
  }

  public void initializePortNumAndMsg() {
  }

  public void setProperties(JFrame theTopFrame) {
    // Forces a repaint, restores the frame from minimized and brings it to the front.
    theTopFrame.update(theTopFrame.getGraphics());
    theTopFrame.setState(JFrame.NORMAL);
    theTopFrame.toFront();
  }

  private static void loadLookAndFeel() {
    try {
      // Set before the look and feel is installed, so it applies to that look and feel.
      System.setProperty("swing.noxp", "true");
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      // Lowercases with Locale.ENGLISH so the prefix test does not depend on locale-specific case
      // rules.
      String aOSName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
      if (aOSName.startsWith("win")) {
        OS_NAME = IToolkitConstants.WINDOWS_OS;
      } else if (aOSName.startsWith("mac")) {
        OS_NAME = IToolkitConstants.MAC_OS;
        System.setProperty("apple.laf.useScreenMenuBar", "true");
      } else {
        OS_NAME = IToolkitConstants.LINUX_OS;
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }

  /**
   * Initializes the resources for the application to be used for registration.
   * @return true if the app defs were initialized
   */
  protected boolean verifyAndUpdateAppDefs() {
    return PActRegMngr.getInstance().initAppResources();
  }

  /**
   * Returns the text of the first VERSION inside the first PRODUCT_DETAIL element, or null when
   * there is no PRODUCT_DETAIL.
   */
  public String getProductVersionFromXML(Document theXmlDoc) {
    String aVersionStr = null;
    NodeList aNodeList = theXmlDoc.getElementsByTagName("PRODUCT_DETAIL");
    if (aNodeList.getLength() > 0) {
      Element aElement = (Element) aNodeList.item(0);
      Node aVersionNode = aElement.getElementsByTagName("VERSION").item(0);
      aVersionStr = aVersionNode.getFirstChild().getNodeValue();
    }
    return aVersionStr;
  }

  /**
   * Reports the user's system information to the CRM servlet when the version or the mode changed
   * since the last report (every start in trial mode).
   */
  public void readUserSysInfo() {
    try {
      UtilityToolkit.parseVersionDatFileForProductVersion();
      UtilityToolkit.updateUpgradedProductVersionHistory();
      boolean isToUpdate = true;
      File aUpdateFile = new File(getDataFolderPath() + itsFileSeparator + RES_FILES.getString("ToolkitCRM_UPDATE_FILE"));
      if (aUpdateFile.exists()) {
        ObjectInputStream aStream = new ObjectInputStream(new FileInputStream(aUpdateFile));
        UserSysInfo aUserSysInfo = (UserSysInfo) aStream.readObject();
        aStream.close();
        // The report is skipped only when both the saved version and the saved mode match the
        // current ones.
        if (PRODUCT_VERSION.equalsIgnoreCase(aUserSysInfo.getCurrentAppVersion().trim()) && MODE == aUserSysInfo.getCurrentAppMode()) {
          isToUpdate = false;
        }
      }
      if (MODE == IToolkitConstants.TIMEACTIVATION) {
        isToUpdate = true;
      }
      if (isToUpdate) {
        // The product and system strings are joined and URL-encoded as UTF-8 into a single
        // UserSysInfo query value.
        String aUrlParam = URLEncoder.encode(getUserProductInfo() + UtilityToolkit.getUserSysInfoObject().getUserSysInfo(), "UTF-8");
        URL aUrl = new URL(RES_FILES.getString("UPDATE_USER_SYS_INFO_SERVLET_URL") + "UserSysInfo=" + aUrlParam);
        Debug.println("aURL: " + aUrl);
        InputStream aInputStream = aUrl.openStream();
        BufferedReader aReader = new BufferedReader(new InputStreamReader(aInputStream));
        String aStr;
        // The response is only logged, and its content does not affect anything.
        while ((aStr = aReader.readLine()) != null) {
          Debug.println("aStr: " + aStr);
        }
        aReader.close();
        UserSysInfo aUserSysInfo = UtilityToolkit.getUserSysInfoObject();
        aUserSysInfo.setCurrentAppMode(MODE);
        aUserSysInfo.setCurrentAppVersion(PRODUCT_VERSION);
        // Saved only after the request has succeeded, so a failed report leaves the old file and
        // is retried on the next start.
        ObjectOutputStream aStream = new ObjectOutputStream(new FileOutputStream(aUpdateFile));
        aStream.writeObject(aUserSysInfo);
        aStream.close();
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }

  /**
   * Builds "KEY|value;" pairs: demo and trial take the email and machine id from the local files,
   * full activation from the security manager's response.
   */
  public String getUserProductInfo() {
    String aProdInfoStr = "";
    // Modes other than demo, trial and full add only the version, history, architecture and
    // internet-setting fields that follow.
    if (MODE == IToolkitConstants.DEMO || MODE == IToolkitConstants.TIMEACTIVATION) {
      aProdInfoStr = (MODE == IToolkitConstants.DEMO) ? "APPMODE|DEMO;" : "APPMODE|EVAL;";
      aProdInfoStr = aProdInfoStr + "EMAIL|" + getEmailFromFile() + ";";
      aProdInfoStr = aProdInfoStr + "PROD_BATCH_NO|" + PROD_INFO_HASHMAP.get("BatchNo") + ";";
      aProdInfoStr = aProdInfoStr + "MACHINE_ID|" + getMachineIDFromFile() + ";";
    } else if (MODE == IToolkitConstants.FULLACTIVATION) {
      aProdInfoStr = "APPMODE|ACTIVATED;";
      HashMap aHashMap = PActRegMngr.getInstance().getManagerForSecurity().getResponse();
      // Uses the email from the response when it is present and non-empty, otherwise the trimmed
      // email from the file; with neither, no EMAIL pair is added.
      if (aHashMap.get("EmailID") != null && aHashMap.get("EmailID").toString().length() > 0)
        aProdInfoStr = aProdInfoStr + "EMAIL|" + aHashMap.get("EmailID") + ";";
      else if (getEmailFromFile().trim().length() > 0)
        aProdInfoStr = aProdInfoStr + "EMAIL|" + getEmailFromFile().trim() + ";";
      // A missing STEmail becomes an empty value, while the other missing keys are concatenated as
      // the text "null".
      String aStudentEmail = aHashMap.get("STEmail") != null ? aHashMap.get("STEmail").toString() : "";
      aProdInfoStr = aProdInfoStr + "PROD_BATCH_NO|" + aHashMap.get("BatchNo") + ";";
      aProdInfoStr = aProdInfoStr + "MACHINE_ID|" + aHashMap.get("MachineID") + ";";
      aProdInfoStr = aProdInfoStr + "REG_NUM|" + aHashMap.get("RegNo") + ";";
      aProdInfoStr = aProdInfoStr + "PI_EMAIL|" + aHashMap.get("PIEmail") + ";";
      aProdInfoStr = aProdInfoStr + "ST_EMAIL|" + aStudentEmail + ";";
      aProdInfoStr = aProdInfoStr + "COMP_NAME|" + aHashMap.get("ComputerName") + ";";
    }
    aProdInfoStr = aProdInfoStr + "CURRENT_APP_VERSION|" + PRODUCT_VERSION + ";";
    aProdInfoStr = aProdInfoStr + "UPGRADED_APP_VER_HISTORY|" + UPGRADED_PROD_VER_HISTORY + ";";
    aProdInfoStr = aProdInfoStr + UtilityToolkit.getAppArchitectureInfo() + ";";
    aProdInfoStr = aProdInfoStr + UtilityToolkit.readInternetSettingObjectFromFile() + ";";
    return aProdInfoStr;
  }

  public String getEmailFromFile() {
    try {
      File aProspectFile = new File(getDataFolderPath() + itsFileSeparator + RES_FILES.getString("PROS_INFO_FILE"));
      // This default is returned when there is no prospect file, and also on any read error.
      String aEmailStr = "error@error.com";
      if (aProspectFile.exists()) {
        ObjectInputStream aStream = new ObjectInputStream(new FileInputStream(aProspectFile));
        aEmailStr = ((Prospect) aStream.readObject()).getEMailID1();
        aStream.close();
      }
      return aEmailStr;
    } catch (Exception theException) {
      return "error@error.com";
    }
  }

  public String getMachineIDFromFile() {
    String aMachineIDStr = "";
    File aFile = new File(getDataFolderPath() + itsFileSeparator + "mcid.dat");
    if (aFile.exists()) {
      try {
        BufferedReader aReader = new BufferedReader(new FileReader(aFile));
        String aLine;
        // Stops at the first blank line, and the last non-blank line before it wins: lines "A",
        // "B", "", "C" give "B".
        while ((aLine = aReader.readLine()) != null && aLine.trim().length() > 0) {
          aMachineIDStr = aLine.trim();
        }
        aReader.close();
      } catch (Exception theException) {
        theException.printStackTrace();
      }
    }
    return aMachineIDStr;
  }
}
