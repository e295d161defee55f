/*
 * Starts a licensed desktop application. The constructor records a host name and the licence
 * seeds, stops a second copy from running by using a lock file and a loopback socket, and settles
 * the licence mode. On the installer/updater path it also extracts files and may run an update
 * before launching the product. State is shared through public static fields (mode, osName, the
 * seeds, prodInfoHashmap); readInfo copies them into Application, so Application gets the values
 * current when readInfo runs. The static initializer sets osName before any constructor runs, and
 * many branches test it: 0 for Windows, 1 for Mac, 2 for any other system. A server thread started
 * during the single-instance check answers later launches, and after launch user and system
 * details go to a server whenever the recorded version or mode has changed.
 */
package com.braderen.toolkit300.activation;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.sg.data.RegistrationInfo;
import com.braderen.sg.manager.RegistrationManagerMT;
import com.braderen.sg.resources.SGResourceBundle;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.UserSysInfo;
import com.braderen.toolkit300.handler.IAppHandler;
import com.braderen.toolkit300.handler.MacAppHandler;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.updater.JWSLauncherMT;
import com.braderen.toolkit300.updater.UpdateManager;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.IUpdaterProperties;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.UtilityToolkit;
import com.braderen.utility.UtilityMT;

import java.awt.Color;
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
import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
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
 * The constructor runs the whole startup sequence and calls overridable methods such as
 * initializePortNumAndMsg and launchProduct. A subclass override therefore runs before the
 * subclass's own field initializers and must not rely on them.
 */
public abstract class ApplicationMT  implements IApplication {

  /**
   * Not changed in this class; readInfo copies it into Application.CURRENT_MODE along with the
   * button flags below.
   */
  public static int currentMode = -1;
  /**
   * Button visibility flags that readInfo publishes to Application, so Application does not see
   * changes made after readInfo has run.
   */
  public static boolean isShowTutorialBtn = false;
  public static boolean isShowDemoBtn = false;
  public static boolean isShowEvaluateBtn = true;
  public static boolean isShowActivateBtn = false;
  /** Holds value of property productVersion. */
  private static String productVersion = "";
  /** Holds the history of appversions that have been upgraded */
  private static String upgradedProdVerHistory = "";
  /**
   * Public static flag read by the instance getter below, which has the same name.
   */
  public	static boolean isShowPreferencesOption=false;

  public boolean isShowPreferencesOption() {

	return isShowPreferencesOption;
}

	/**
	 * Marker file used by checkFile on Linux to detect another running copy.
	 */
	private File file;

  private String fileSeparator = System.getProperty("file.separator");
  /**
   * Created only when the constructor gets installerUpdater true. checkUpdateNMode uses it without
   * a null check, so that method is only reached on that path.
   */
  private JWSLauncherMT jwsLauncher = null;
  /**
   * Taken from the launcher at the end of the try block in checkUpdateNMode. It stays null on the
   * other path, or if that block throws first.
   */
  private InternetSettingMng internetSettingMng;
  /**
   * isRunning opens this stream and keeps it open for the life of the process; see the lock note
   * there.
   */
  private FileOutputStream fileOutputStream;
  /**
   * Instance field initializers run before the constructor body, so these messages are loaded
   * before any startup dialog can need them.
   */
  protected String appNameStr = ApplicationMT.RES_MSG.getString("APP_NAME_STR");
  /**
   * The leading space lets each piece be concatenated straight after the application name.
   */
  protected  String portMessage1 = " " + ApplicationMT.RES_MSG.getString("PORT_MESSAGE_1");
  protected  String portMessage2 = " " + ApplicationMT.RES_MSG.getString("PORT_MESSAGE_2");
  protected  String portMessage3 = " " + ApplicationMT.RES_MSG.getString("PORT_MESSAGE_3");
  protected  String appRunningMsg = " " + ApplicationMT.RES_MSG.getString("APP_RUNNING_MSG") + "\n" + ApplicationMT.RES_MSG.getString("APP_RUNNING_MSG2");
  /**
   * Base port for the instance server. createServerSocket may bind a higher one, and readPort
   * falls back to this value when the temp file cannot be read.
   */
  protected  int portNum = 61352;

  /**
   * True when the constructor is called without the installer/updater path.
   */
  public static boolean IS_RUNNING_IDE;
  public static int machineID;
  /**
   * Licence mode. getUserProductInfo reports 1 as demo, 2 as evaluation and 3 as activated. Mode 3
   * is set directly when UtilityMT reports full activation; otherwise the registration manager
   * decides.
   */
  public static int mode = 1;

  /**
   * The seeds, offsets and the OS-specific flag are stored by init and copied into Application by
   * readInfo.
   */
  public static int seedNum1;
  public static int seedNum2;
  public static int offset1;
  public static int offset2;
  /**
   * Set by loadLookAndFeel: 0 for Windows, 1 for Mac, 2 for any other system. It stays 0 if that
   * method throws before detection.
   */
  public static int osName = 0;
  /**
   * Full path inside the data folder, built by init from the file name passed to the constructor.
   */
  public static  String activationFileName;
  public static boolean isOSSpecificKeys;
  public static boolean isPermanentActive = false;
  /**
   * When false, checkMultipleInstances runs isRunning, which can end this process if another copy
   * is found.
   */
  public static boolean multipleAppAllowed = false;
  /**
   * Loaded from the product info file by readInfo and null until that succeeds. The keys used here
   * are appVer, batchNo, BatchNo and appTitle.
   */
  public static HashMap prodInfoHashmap;
  /**
   * A relative name, so it resolves against the working directory.
   */
  private static String colorFileName = "AppColor";

  static {
    // Runs once when the class loads, before any constructor, so osName and the look and feel are
    // ready for every constructor step.
    loadLookAndFeel();
  }

  /**
   * Order matters here. The host name is read first. The licence mode must be set before
   * launchProduct. readUserSysInfo comes last because it reports that mode and reads
   * prodInfoHashmap, which readInfo fills.
   */
  public ApplicationMT(String[] args, String actualFileName, int seedNum1, int seedNum2, int offset1, int offset2, boolean osSpecificKeys, boolean installerUpdater) {
    initHost();
    init(actualFileName, seedNum1, seedNum2, offset1, offset2, osSpecificKeys, installerUpdater);
    checkMultipleInstances(args);
    // Without the installer/updater path the product info is read directly; the licence check
    // runs on both paths, as in Application.
    if (installerUpdater) {
      // Extracts files, reads product info, sets the mode and may update the product before
      // launch; several failures there end the process.
      checkUpdateNMode();
      renameCfgOnMac();
    } else {
      // readInfo exits the process if the product info file cannot be read, so the mode check
      // below always has product data.
      readInfo();
      if (UtilityMT.getMode() == UtilityMT.sgeeFullActivation) {
        mode = 3;
      } else {
        mode = PActRegMngr.getInstance().checkForValidReg();
      }
    }
    launchProduct();

		// On Mac the application handler is registered with this instance after launch.
		if (osName == 1) {
			IAppHandler handler = new MacAppHandler(this);
			handler.registerAppHandler();
		}

		readUserSysInfo();
	}

	/**
	 * Sets HostInfo.HOST_NAME from HostInfo.txt in the working directory, keeping the trimmed last
	 * line: lines "a" and "b" leave "b". An empty file leaves the name unchanged. A missing or
	 * unreadable file falls back to HostInfo.getFinalHost().
	 */
	private void initHost() {
		try {
			String hostInfoFile = System.getProperty("user.dir") + fileSeparator
					+ "HostInfo.txt";
			FileReader fileReader = new FileReader(hostInfoFile);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				HostInfo.HOST_NAME = line.trim();
			}

		} catch (Exception exception) {
			HostInfo.HOST_NAME = HostInfo.getFinalHost();
		}
	}

  /**
   * Stores the licence parameters in the static fields, records whether the installer/updater
   * launcher is used and builds the activation file path. It creates the data folder if needed.
   */
  private void init(String theActFileName, int seedNum1, int seedNum2, int offset1, int offset2, boolean isOSSpecificKeys, boolean theInstallerUpdater) {
    ApplicationMT.seedNum1 = seedNum1;
    ApplicationMT.seedNum2 = seedNum2;
    ApplicationMT.offset1 = offset1;
    ApplicationMT.offset2 = offset2;
    ApplicationMT.isOSSpecificKeys = isOSSpecificKeys;

    if (theInstallerUpdater) {
      jwsLauncher = new JWSLauncherMT();
      IS_RUNNING_IDE = false;
    }
    else {
      IS_RUNNING_IDE = true;
    }

    // mkdir creates only the last folder level, so this expects the working directory to exist.
    String path = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER");
    File dataDir = new File(path);
    if (!dataDir.exists() || !dataDir.isDirectory())
      dataDir.mkdir();
    path = path + System.getProperty("file.separator") + theActFileName;
    activationFileName = path;
  }

  /**
   * Runs the installer/updater startup: extraction, product info, licence mode, registration
   * expiry refresh and update check. It exits when UtilityMT reports another server process
   * already running. It also exits when isRunningInstalledApp does not confirm the install,
   * stopping the web and database servers first.
   */
  protected void checkUpdateNMode() {
    final IProgressBarModel progressModel = new DefaultProgressBarModel();
    // On Mac both extractions run on a worker thread while the progress dialog shows, and the
    // worker marks the model done. On other systems both run on this thread, in the opposite
    // order.
    if (osName == 1) {
      final ProgressDlg progressDlg = new ProgressDlg(new JFrame(), progressModel, RES_MSG.getString("UPDATE_SYS_STATE"), false);
      progressDlg.disableCancelBtn();
      Thread thread = new Thread() {
        public void run() {
          jwsLauncher.extractFiles();
          extractFiles();
          progressModel.setDone();
        }
      };
      thread.start();
      progressDlg.showDlg();
    }
    else {
      extractFiles();
      jwsLauncher.extractFiles();
    }

    // Product info is read only after extraction; a read failure ends the process here.
    readInfo();

    boolean isUpdateAvailable = false;

    // A reported conflicting process ends startup with a coded message, before any licence work.
    if(UtilityMT.isOther_MySQL_Process_Already_Running()) {
              JOptionPane.showMessageDialog(new JFrame(), "SGEE - PostgreSQL Server error code: 123" );
              System.exit(0);
    }

    if(UtilityMT.isOther_TomcatJava_Process_Already_Running()) {
    	 JOptionPane.showMessageDialog(new JFrame(), "SGEE - Tomcat Server error code: 124" );
         System.exit(0);
    }

    if (UtilityMT.getMode() == UtilityMT.sgeeFullActivation) {
      mode = 3;
    } else {
      mode = PActRegMngr.getInstance().checkForValidReg();
    }
    // Must follow the mode check. It only acts when the stored registration is a full activation.
    updateRegistrationInfo();
    boolean isBonusRegNo = false;
    try {
      // Evaluation mode and permanent activation skip the update check. The security manager is
      // used here without a null check, so a null one throws into the catch below. That catch then
      // skips the installed-app check and leaves internetSettingMng unset.
      if (mode == 2 || isBonusRegNo ||
          PActRegMngr.getInstance().getManagerForSecurity().isPermanentActivation()) {
        isUpdateAvailable = false;
      }
      else {
          // In mode 1 the update check needs a verified connection; in the other modes it runs
          // without that test.
          if(mode == 1 ){

              boolean isNetAvailable = InternetSettingMng.getISettingMgr().verifyConnection();

              if(isNetAvailable){
                  isUpdateAvailable = jwsLauncher.checkUpdate(true);
              }

          }else{
              isUpdateAvailable = jwsLauncher.checkUpdate(true);
          }


      }

      //If files are deleted in the persistant folder, then the app must not run
      if(!isRunningInstalledApp()){
		  // The web and database servers are stopped before exiting so they do not outlive this
		  // process. Without stored preferences there is nothing to pass, and they are left
		  // running.
		  PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
		  if(aPreferenceInfo != null){
			  UtilityMT.stopWebServer(System.getProperty("user.dir"), aPreferenceInfo);
			  UtilityMT.stopDatabaseServer(System.getProperty("user.dir"), aPreferenceInfo);
		  }
	      JOptionPane.showMessageDialog(new JFrame(),
                ApplicationMT.RES_MSG.getString("EXIT")+"\n"+
                ApplicationMT.RES_MSG.getString("FILE_MISSING")+"\n"+
                ApplicationMT.RES_MSG.getString("REINSTALL"),
                ApplicationMT.RES_MSG.getString("SYSTEM_ERROR"), JOptionPane.ERROR_MESSAGE);
          System.exit(0);
      }

      internetSettingMng = jwsLauncher.getInternetSettingMng();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    //If update is available but machine is not in
    //either trial mode or EVAL_MODE no need to update
    if (isUpdateAvailable && mode == 118) {
      // The registration manager may replace the mode here; a result of 1 or 2 drops the pending
      // update.
      mode = PActRegMngr.getInstance().registrationRequired();
      if (mode == 1 || mode == 2) {
        isUpdateAvailable = false;
      }
    }
    // Without a registration manager there is no security manager: not permanent, no upgrade.
    isPermanentActive = PActRegMngr.getInstance().getManagerForSecurity() != null && PActRegMngr.getInstance().getManagerForSecurity().isPermanentActivation();
    // The update runs in mode 1, or in any mode whose security manager allows upgrading. The null
    // checks keep a missing manager from throwing here.
    if (isUpdateAvailable && (mode == 1 || (PActRegMngr.getInstance().getManagerForSecurity() != null && PActRegMngr.getInstance().getManagerForSecurity().canUpgrade()))) {
      UpdateManager updateManager = new UpdateManager();
      String appTitle = (String) prodInfoHashmap.get("appTitle");

      // A missing or empty appTitle is replaced by a generic title.
      if (appTitle == null || appTitle.length() == 0)
        appTitle = "Product";
      updateManager.doUpdate(appTitle);
    }

    // Updater properties are set on every path that reaches the end of this method without
    // exiting.
    IUpdaterProperties iupdaterProperties = new IUpdaterProperties();
    iupdaterProperties.set();
  }

  /**
   * Runs openServerSocket on its own thread, because the accept loop there blocks for the life of
   * the process.
   */
  private class OpenSocketClass extends Thread {
    public OpenSocketClass() {
    }

    public void run() {
      openServerSocket();
    }
  }

  /**
   * Linux-only check using a marker file. A new file is created read-only and deleted at normal
   * exit, and an existing writable one is taken over the same way. An existing read-only file
   * means another copy is taken to be running, and this process exits. Exceptions are only
   * printed, so startup then continues.
   */
  protected void checkFile() {
    String osNameStr = System.getProperty("os.name");
    if (osNameStr.toLowerCase(Locale.ENGLISH).startsWith("linux")) {
      try {
        String path = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator");
        file = new File(path + "MultiAppTemp.dat");
        if (!file.exists()) {
          file.createNewFile();
          file.setReadOnly();
          file.deleteOnExit();
        } else {
          if (!file.canWrite()) {
            JOptionPane.showMessageDialog(null, appNameStr + appRunningMsg, appNameStr, JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
          } else {
            file.setReadOnly();
            file.deleteOnExit();
          }
        }
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
  }

  /**
   * If portNum can be bound, no other copy holds it and false is returned. If binding fails, it
   * connects and sends name, port and company requests. Replies matching the handshake
   * MultiRequestThread gives on osName 2 show the already-running message. Any mismatch, null
   * line, timeout or error shows the port-in-use message instead. Both outcomes end the process.
   */
  private boolean isLinuxAppRunning() {
    boolean running = false;
    Socket socket = null;
    ServerSocket serverSocket = null;
    try {
      serverSocket = new ServerSocket(portNum);
      socket = new Socket(InetAddress.getLocalHost(), portNum);
      return false;
    } catch (Exception exception) {
      try {
        running = true;
        socket = new Socket(InetAddress.getLocalHost(), portNum);
        PrintWriter printWriter = new PrintWriter(socket.getOutputStream(), true);
        printWriter.println("name");
        printWriter.println("port");
        printWriter.println("company");
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        // Each reply is awaited for at most one second; a timeout throws into the catch that
        // reports the port as in use.
        socket.setSoTimeout(1000);

        String name = bufferedReader.readLine();
        String localPort = bufferedReader.readLine();
        String company = bufferedReader.readLine();
        if (!name.equals("application")) {
          throw new Exception();
        } else {
          // The expected port reply is the decimal form of portNum, for example "61352".
          String portStr = (new StringBuilder(String.valueOf(portNum)).toString()).trim();

          if (!localPort.equals(portStr))
            throw new Exception();
          else {
            if (!company.equals("pbi"))
              throw new Exception();
            else {
              JOptionPane.showMessageDialog(null, appNameStr + appRunningMsg, appNameStr, JOptionPane.INFORMATION_MESSAGE);
              socket.close();
              System.exit(0);
            }
          }
        }
      } catch (Exception exception1) {
        JOptionPane.showMessageDialog(null, appNameStr + portMessage1 + portNum + ". " + portMessage2 + " " + appNameStr + portMessage3, appNameStr, JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
      }
    }
    return running;
  }

  /**
   * Detects another running copy through the temp file in the data folder. If one is found, it
   * forwards this launch's first argument to that copy and exits. When it returns, the result is
   * false, and osName 2 skips the check entirely.
   */
  private boolean isRunning(String[] args) {
    ServerSocket serverSocket = null;
    if (osName == 2) {
      return false;
    }
    try {
      String path = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER");
      File dataFile = new File(path);
      if (!dataFile.exists() || !dataFile.isDirectory())
        dataFile.mkdir();
      path = path + System.getProperty("file.separator") + RES_FILES.getString("TEMP_FILE");
      File tempFile = new File(path);
      if (!tempFile.exists()) {
        tempFile.createNewFile();
      }

      // The temp file is held open by a running instance, so on Windows it cannot be deleted. On
      // Mac an open file can be deleted, so there a running instance is found by connecting to the
      // port it wrote into the temp file.
      if ((osName == 1 && tempFile.length() > 0) || !tempFile.delete()) {

        // Reached on Windows when the delete failed, or on Mac when the file holds a port.
        // readPort gives the port the other copy wrote, or portNum if the file cannot be read.
        Socket socket = null;
        PrintWriter printWriter = null;
        try {
          int port = readPort();
          socket = new Socket(InetAddress.getByName(null), port);
          printWriter = new PrintWriter(socket.getOutputStream(), true);
          // Only the first argument is forwarded. With no arguments the stream closes without
          // writing, and the receiver reads null.
          if (args.length > 0) {
            printWriter.println(args[0]);
          }
          printWriter.close();
          socket.close();
        } catch (ConnectException exception) {
        }catch(StreamCorruptedException ex){

        }
        catch (Exception exception) {
          exception.printStackTrace();
        }

        // On Mac nothing listening at that port means no instance is running, so this one goes on.
        if (osName != 1 || socket != null)
          System.exit(0);
      }
      // Keeping this stream open for the life of the process holds the lock that makes later
      // instances fail the delete above on Windows.
      fileOutputStream = new FileOutputStream(tempFile);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return false;
  }

  /**
   * Repaints the frame, restores it from the minimized state and raises it.
   */
  public void setProperties(JFrame topFrame) {
    topFrame.update(topFrame.getGraphics());
    topFrame.setState(JFrame.NORMAL);
    topFrame.toFront();
  }

  /**
   * Serves later launches. It binds the first free loopback port from portNum upward and records
   * the bound port in the temp file for readPort. Each connection then goes to its own
   * MultiRequestThread, and the loop ends only when accept throws.
   */
  public void openServerSocket() {
    if (osName == 2)
      return;
    Socket socket = null;
    ServerSocket serverSocket = null;
    int portNo = portNum;
    boolean isListening = true;
    try {
      if (osName == 2) {
        try {
          serverSocket = new ServerSocket(portNo);
        } catch (Exception exception) {
          exception.printStackTrace();
          System.exit(0);
        }
      } else {
        serverSocket = createServerSocket(serverSocket, portNo);
      }
      // The actual bound port is written because it can be higher than portNum when that port was
      // busy.
      writePort(serverSocket.getLocalPort());
      while (isListening) {

        MultiRequestThread thread = new MultiRequestThread(serverSocket.accept());
        thread.start();
      }
      serverSocket.close();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Handles one connection from another launch. On osName 2 it answers the name, port and company
   * handshake that isLinuxAppRunning checks, stopping after the company reply. Otherwise it reads
   * the single forwarded line, raises the registration dialog and passes the line to
   * handleNewAppRequest.
   */
  public class MultiRequestThread extends Thread {
    private Socket socket = null;

    public MultiRequestThread(Socket socket) {
      super("MultiRequestThread");
      this.socket = socket;
    }

    public void run() {
      try {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        if (osName == 2) {
          PrintWriter printWriter = new PrintWriter(socket.getOutputStream(), true);
          String line;
          while ((line = bufferedReader.readLine()) != null) {
            if (line.equals("name"))
              printWriter.println("application");
            else if (line.equals("port"))
              printWriter.println(socket.getLocalPort());
            else if (line.equals("company")) {
              printWriter.println("pbi");
              break;
            }
          }
          printWriter.close();
        } else {
          // Null when the other launch had no arguments, since it closes the connection without
          // writing.
          String args = bufferedReader.readLine();
          registrationDialogToFront();
          handleNewAppRequest(args);
        }
        bufferedReader.close();
        socket.close();
      } catch (IOException ioException) {
        ioException.printStackTrace();
      }
    }
  }

  /**
   * Tries successive ports on the loopback address, one recursion level per busy port: if 61352 is
   * busy it tries 61353, and so on. The backlog argument 0 lets the platform use its default queue
   * length.
   */
  public ServerSocket createServerSocket(ServerSocket serverSocket, int portNo) throws Exception {
    try {
      serverSocket = new ServerSocket(portNo, 0, InetAddress.getByName(null));
    } catch (Exception exception) {
      portNo++;
      serverSocket = createServerSocket(serverSocket, portNo);
    }
    return serverSocket;
  }

  public InternetSettingMng getInternetSettingMng() {
    return internetSettingMng;
  }

  /**
   *  description: Reads the product information map from file, builds the batch number and
   *                publishes the settings to Application. If the file cannot be read an error
   *                message is displayed and the application exits.
   */
  protected void readInfo() {
    try {

      String path = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER");
      File dataDir = new File(path);
      if (!dataDir.exists() || !dataDir.isDirectory())
        dataDir.mkdir();
      path = path + System.getProperty("file.separator") + RES_FILES.getString("Product_Info_File");
      FileInputStream fileInputStream = new FileInputStream(path);
      ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

      prodInfoHashmap = (HashMap) objectInputStream.readObject();
      // The batch number prefix marks the system: W for Windows, M for Mac, L for any other.
      String aBatchSuffixStr = "W";
      if (osName == 1) {
        aBatchSuffixStr = "M";
      } else if (osName == 2) {
        aBatchSuffixStr = "L";
      }
      // The version becomes an integer keeping two decimals: appVer "2.5" gives 2.5 * 1000000 /
      // 10000 = 250. "2.505" also gives 250, because the cast truncates. With batchNo "X" on Mac
      // the result is "MX250".
      float aVersion = Float.parseFloat(prodInfoHashmap.get("appVer").toString());
      int aLaVer = (int) (aVersion * 1000000 / 10000);
      System.out.println("After Cei laVer" + aLaVer);

      String aBatchNo = aBatchSuffixStr + prodInfoHashmap.get("batchNo") + aLaVer;

      System.out.println("aBatchNo" + aBatchNo);

      // Stored under both key spellings, and getUserProductInfo reads BatchNo. The file is reread
      // on every call, so the prefix and suffix are never applied twice.
      prodInfoHashmap.put("batchNo", aBatchNo);
      prodInfoHashmap.put("BatchNo", aBatchNo);
      // When UtilityMT reports an SD client, the values stay only in this class's static fields.
      if (!UtilityMT.IS_SD_CLIENT) {
        Application.PROD_INFO_HASHMAP = prodInfoHashmap;
        // mode is copied as it stands now; both constructor paths call readInfo before they settle
        // the mode.
        Application.MODE = mode;
        Application.MACHINE_ID = machineID;
        Application.SEED_NUM1 = seedNum1;
        Application.SEED_NUM2 = seedNum2;
        Application.OFFSET1 = offset1;
        Application.OFFSET2 = offset2;
        Application.ACTIVATION_FILE_NAME = activationFileName;
        Application.IS_OSSPECIFIC = isOSSpecificKeys;
        Application.IS_PERMANENTACTIVE = isPermanentActive;
        Application.CURRENT_MODE = currentMode;
        Application.IS_SHOW_DEMO_BTN = isShowDemoBtn;
        Application.IS_SHOW_EVALUATE_BTN = isShowEvaluateBtn;
        Application.IS_SHOW_ACTIVATE_BTN = isShowActivateBtn;
        Application.IS_SHOW_TUTORIAL_BTN = isShowTutorialBtn;
      }
      objectInputStream.close();
      fileInputStream.close();
    } catch (Exception exception) {
      exception.printStackTrace();
      JOptionPane.showMessageDialog(new JFrame(),
                                    ApplicationMT.RES_MSG.getString("EXIT")+"\n"+
                                    ApplicationMT.RES_MSG.getString("FILE_MISSING")+"\n"+
                                    ApplicationMT.RES_MSG.getString("REINSTALL"),
                                    ApplicationMT.RES_MSG.getString("SYSTEM_ERROR"), JOptionPane.ERROR_MESSAGE);
      System.exit(0);
    }
  }

  /**
   * Writes the port through ObjectOutputStream, the format readPort reads back. Any failure is
   * ignored, leaving readPort to fall back to portNum.
   */
  private void writePort(int port) {
    try {
      String path = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER");

      File dataDir = new File(path);
      if (!dataDir.exists() || !dataDir.isDirectory())
        dataDir.mkdir();
      path = path + System.getProperty("file.separator") + RES_FILES.getString("TEMP_FILE");

      FileOutputStream fileOutputStream = new FileOutputStream(path);
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);

      objectOutputStream.writeInt(port);
      objectOutputStream.flush();
      objectOutputStream.close();
      fileOutputStream.flush();
      fileOutputStream.close();
    } catch (Exception exception) {
    }

  }

  /**
   * Returns the port stored by writePort. A missing, empty or unreadable temp file gives portNum
   * instead.
   */
  private int readPort() {
    int port;
    try {
      String path = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER");
      File dataDir = new File(path);
      if (!dataDir.exists() || !dataDir.isDirectory())
        dataDir.mkdir();
      path = path + System.getProperty("file.separator") + RES_FILES.getString("TEMP_FILE");
      FileInputStream fileInputStream = new FileInputStream(path);
      ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
      port = objectInputStream.readInt();
      objectInputStream.close();
      fileInputStream.close();
    } catch (Exception exception) {
      port = portNum;
    }
    return port;
  }

  /**
   * On Mac, restores javaws.cfg from javaws_bkup.cfg in the Java Web Start application bundle and
   * in the user's .javaws folder. In the bundle, the backup is renamed only after the current file
   * is deleted; in the home folder it is renamed directly. Other systems do nothing.
   */
  protected void renameCfgOnMac() {
    try {
      if (osName == 1) {
        String cfgPath = "/Applications" + fileSeparator + "Utilities" + fileSeparator + "Java Web Start.app" + fileSeparator;
        cfgPath = cfgPath + "Contents" + fileSeparator + "MacOS" + fileSeparator;
        File cfgFile = new File(cfgPath + "javaws_bkup.cfg");
        if (cfgFile.exists()) {
          File jwsFile = new File(cfgPath + "javaws.cfg");
          if (jwsFile.delete())
            cfgFile.renameTo(new File(cfgPath + "javaws.cfg"));
        }
        cfgPath = System.getProperty("user.home") + fileSeparator + ".javaws" + fileSeparator;
        cfgFile = new File(cfgPath + "javaws_bkup.cfg");
        if (cfgFile.exists()) {
          cfgFile.renameTo(new File(cfgPath + "javaws.cfg"));
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Empty hook called before the instance check, so an override can set portNum and the messages
   * first.
   */
  public void initializePortNumAndMsg() {
  }

  /**
   * Copies the file at className into Temp.dat in the working directory, writing each byte twice,
   * so bytes A B become A A B B. It then deletes the source and renames the copy to newFileName.
   */
  public static void insertBytes(String className, String newFileName) throws Exception {
    FileInputStream fileInputStream = new FileInputStream(className);
    FileOutputStream fileOutputStream = new FileOutputStream("Temp.dat");
    int b = -1;
    while ((b = fileInputStream.read()) != -1) {
      fileOutputStream.write(b);
      fileOutputStream.write(b);
    }
    fileInputStream.close();
    fileOutputStream.close();

    new File(className).delete();
    new File("Temp.dat").renameTo(new File(newFileName));
  }

  public static void main(String[] args) {
    try {

      System.out.println("Done");
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Raises the registration container if the registration manager has one; called for each
   * forwarded launch.
   */
  private void registrationDialogToFront() {
    if (PActRegMngr.getInstance().getSuperContainer() != null) {
       PActRegMngr.getInstance().getSuperContainer().toFront();
    }
  }

  /**
   * The port hook runs first, then the optional instance check, which can exit. The server thread
   * starts in every remaining case, including when multiple copies are allowed.
   */
  private void checkMultipleInstances(String[] args){
    initializePortNumAndMsg();
    if (!multipleAppAllowed) {
      isRunning(args);
    }

    OpenSocketClass openSocketClass = new OpenSocketClass();
    openSocketClass.start();
  }




  /**
   * Disables the XP style, applies the system look and feel and sets osName from os.name. Mac also
   * gets screen menu bar and live-resize properties, with names chosen by whether the Java version
   * contains "1.4". An exception, for example from setLookAndFeel, skips OS detection and leaves
   * osName at 0.
   */
  private static void loadLookAndFeel() {
    try {
      setXPLookAndFeel();
      String javaVersion = System.getProperty("java.version");
      System.out.println("JavaVersion == " + javaVersion);
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      System.setProperty("space", " ");

      if (System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("win")) {
        osName = 0;
      } else if (System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("mac")) {
        osName = 1;
        if (javaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.4") > -1) {
          System.setProperty("apple.laf.useScreenMenuBar", "true");
          System.setProperty("com.apple.mrj.application.apple.menu.about.name ", "Beacon Designer");
          System.setProperty("com.apple.mrj.application.live-resize", "true");
        } else {
          System.setProperty("com.apple.macos.useScreenMenuBar", "true");
          System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Beacon Designer");
          System.setProperty("com.apple.mrj.application.live-resize", "true");
        }
      } else {
        osName = 2;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
  /**
   *  description: Sets the "swing.noxp" system property to true.
   */
  protected static void setXPLookAndFeel(){
    System.setProperty("swing.noxp","true");
  }


  /**
   * Sets one background colour on a fixed list of Swing default keys. Components created
   * afterwards pick it up; existing ones keep theirs until their UI is updated.
   */
  public static void setAppColor(Color color) {
    UIManager.getDefaults().put("Button.background", color);
    UIManager.getDefaults().put("CheckBox.background", color);
    UIManager.getDefaults().put("CheckBoxMenuItem.background", color);
    UIManager.getDefaults().put("ColorChooser.background", color);
    UIManager.getDefaults().put("ComboBox.background", color);
    UIManager.getDefaults().put("EditorPane.background", color);
    UIManager.getDefaults().put("FormattedTextField.background", color);
    UIManager.getDefaults().put("Label.background", color);
    UIManager.getDefaults().put("List.background", color);
    UIManager.getDefaults().put("Menu.background", color);
    UIManager.getDefaults().put("MenuBar.background", color);
    UIManager.getDefaults().put("MenuItem.background", color);
    UIManager.getDefaults().put("OptionPane.background", color);
    UIManager.getDefaults().put("Panel.background", color);
    UIManager.getDefaults().put("PasswordField.background", color);
    UIManager.getDefaults().put("PopupMenu.background", color);
    UIManager.getDefaults().put("ProgressBar.background", color);
    UIManager.getDefaults().put("RadioButton.background", color);
    UIManager.getDefaults().put("RadioButtonMenuItem.background", color);
    UIManager.getDefaults().put("ScrollPane.background", color);
    UIManager.getDefaults().put("Spinner.background", color);
    UIManager.getDefaults().put("TabbedPane.background", color);
    UIManager.getDefaults().put("Table.background", color);
    UIManager.getDefaults().put("TableHeader.background", color);
    UIManager.getDefaults().put("TextArea.background", color);
    UIManager.getDefaults().put("TextField.background", color);
    UIManager.getDefaults().put("TextField.disabled.background", color);
    UIManager.getDefaults().put("TextPane.background", color);
    UIManager.getDefaults().put("TitledBorder.background", color);
    UIManager.getDefaults().put("ToggleButton.background", color);
    UIManager.getDefaults().put("ToolBar.background", color);
    UIManager.getDefaults().put("ToolTip.background", color);
    UIManager.getDefaults().put("Tree.background", color);
    UIManager.getDefaults().put("Viewport.background", color);
    UIManager.getDefaults().put("SplitPane.background", color);
    UIManager.getDefaults().put("CheckBoxMenuItem.background", color);
    UIManager.getDefaults().put("MenuItem.background", color);
    UIManager.getDefaults().put("Menu.background", color);
    UIManager.getDefaults().put("RadioButtonMenuItem.background", color);
    UIManager.getDefaults().put("InternalFrame.background", color);
    UIManager.getDefaults().put("OptionPane.background", color);
  }

  /**
   * Serializes the colour, which may be null, to colorFileName in the working directory; write
   * errors are only printed.
   */
  public static void writeAppColor(Color color) {
    try {
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(colorFileName));
      objectOutputStream.writeObject(color);
    } catch (IOException ioException) {
      ioException.printStackTrace();
    }
  }

  /**
   * Returns the stored colour, or null when the file is missing or unreadable. In that case null
   * is written back, so later calls read null from the file.
   */
  public static Color readAppColor() {
    Color color;
    try {
      ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(colorFileName));
      color = (Color) objectInputStream.readObject();
    } catch (Exception exception) {
      //When the file is not present
      color = null;
      writeAppColor(color);
    }
    return color;
  }

  /**
   *  description: Initializes the resources for the application to be used for registration.
   *  @return boolean true:if app defs initilized successful else false
   */
  protected boolean verifyAndUpdateAppDefs() {
    boolean status = false;
    status = PActRegMngr.getInstance().initAppResources();
    return status;
  }

  /**
   * Returns the text of the first VERSION element inside the first PRODUCT_DETAIL element, or null
   * when there is no PRODUCT_DETAIL. A PRODUCT_DETAIL without a VERSION text child throws.
   */
  public String getProductVersionFromXML(Document xmlDoc) {
  	String versionStr = null;
  	NodeList nodeList = xmlDoc.getElementsByTagName("PRODUCT_DETAIL");
      if (nodeList.getLength() > 0) {
          Element element = (Element) nodeList.item(0);
          Node versionNode = element.getElementsByTagName("VERSION").item(0);
          versionStr = versionNode.getFirstChild().getNodeValue();
      }
  	return versionStr;
  }

  /**
   * Reports user and system details to the update servlet in three cases: no record file exists,
   * the version or mode differs from the record, or the mode is 2. After a successful request it
   * rewrites the record with the current mode and version. Failures are only printed, so the
   * report is retried at the next start. For example, a record of version "3.0" in mode 1 with a
   * current "3.0" in mode 3 triggers a report.
   */
  public void readUserSysInfo() {
    UtilityToolkit.parseVersionDatFileForProductVersion();
    UtilityToolkit.updateUpgradedProductVersionHistory();
    System.out.println(UtilityToolkit.getUserSysInfoObject().toString());
    try{
      productVersion = Application.PRODUCT_VERSION;
      upgradedProdVerHistory = Application.UPGRADED_PROD_VER_HISTORY;
      boolean isToUpdateUserSysInfoToCrm = true;    //Flag for checking whether to send the System info to the server
      boolean isAppUpgradedVersion = false;         //Flag for checking any upgraded version of the app

      //Read the ToolkitCRM_UPDATE_FILE from the data folder and check whether to send the information to the server
      String toolkitCrmUpdateFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
        RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + RES_FILES.getString("ToolkitCRM_UPDATE_FILE");

      File updateFile = new File(toolkitCrmUpdateFilePath);
      //If ToolkitCRM_UPDATE_FILE file doesn't exist, information to the server should be updated
      if(updateFile.exists()){
        FileInputStream fileInputStream = new FileInputStream(updateFile);
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

        UserSysInfo userSysInfo = (UserSysInfo) objectInputStream.readObject();
        if((productVersion.equalsIgnoreCase(userSysInfo.getCurrentAppVersion().trim()))&&(mode == userSysInfo.getCurrentAppMode())){
          isToUpdateUserSysInfoToCrm = false;
        }
        else{
          isAppUpgradedVersion = true;
        }

        objectInputStream.close();
        fileInputStream.close();
      }

      // Evaluation mode reports on every start, even when nothing changed.
      if((mode == 2) && (!isToUpdateUserSysInfoToCrm)){
        isToUpdateUserSysInfoToCrm = true;
      }

      if(isToUpdateUserSysInfoToCrm){
        // The report is sent as one URL-encoded query parameter on a GET request, and the response
        // lines are only logged.
        String urlServer = RES_FILES.getString("UPDATE_USER_SYS_INFO_SERVLET_URL") + "UserSysInfo" + "=";
        String urlParam = URLEncoder.encode(getUserProductInfo() + UtilityToolkit.getUserSysInfoObject().getUserSysInfo(), "UTF-8");
        URL url = new URL(urlServer + urlParam);

        Debug.println("aURL: " + url.toString());

        InputStream inputStream = url.openStream();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String aStr;
        while((aStr = bufferedReader.readLine()) != null){
          Debug.println("aStr: " + aStr);
        }

        //Write the current mode and version on to the file for the next comparison
        UserSysInfo userSysInfoObject = UtilityToolkit.getUserSysInfoObject();
        // The record is written only after the request returns, since a failed request throws
        // before this point.
        userSysInfoObject.setCurrentAppMode(mode);
        userSysInfoObject.setCurrentAppVersion(productVersion);
        FileOutputStream fileOutputStream = new FileOutputStream(updateFile);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(userSysInfoObject);
        objectOutputStream.flush();
        objectOutputStream.close();
        fileOutputStream.flush();
        fileOutputStream.close();
      }
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Builds the report as KEY|value; pairs. Modes 1 and 2 take email, batch number and machine ID
   * from local files and prodInfoHashmap. Mode 3 takes them from the security manager's response
   * map, and any other mode starts empty. Version, upgrade history, architecture and internet
   * settings are appended in every mode. Both readInfo and a security manager are needed, since
   * both are dereferenced.
   */
  public String getUserProductInfo(){
    String prodInfoStr = "";
    if (mode == 1) {
      prodInfoStr = "APPMODE|DEMO;";
      prodInfoStr = prodInfoStr + "EMAIL|" + getEmailFromFile() + ";";
      prodInfoStr = prodInfoStr + "PROD_BATCH_NO|" + prodInfoHashmap.get("BatchNo") + ";";
      prodInfoStr = prodInfoStr + "MACHINE_ID|" + getMachineIDFromFile() + ";";
    }
    else if(mode == 2) {
      prodInfoStr = "APPMODE|EVAL;";
      prodInfoStr = prodInfoStr + "EMAIL|" + getEmailFromFile() + ";";
      prodInfoStr = prodInfoStr + "PROD_BATCH_NO|" + prodInfoHashmap.get("BatchNo") + ";";
      prodInfoStr = prodInfoStr + "MACHINE_ID|" + getMachineIDFromFile() + ";";
    }
    else if(mode == 3) {
      prodInfoStr = "APPMODE|ACTIVATED;";
    }

    PActRegMngr pactRegMngr = PActRegMngr.getInstance();
    // The response map is fetched in every mode but only read in mode 3.
    HashMap aHashMap = pactRegMngr.getManagerForSecurity().getResponse();
    if(mode == 3) {
      // An empty or missing EmailID falls back to the prospect file email. The pair is left out if
      // that is blank too.
      if((aHashMap.get("EmailID") != null) && (aHashMap.get("EmailID").toString().length() > 0))
        prodInfoStr = prodInfoStr + "EMAIL|" + aHashMap.get("EmailID") + ";";
      else{
        String emailId = getEmailFromFile();
        if(emailId.trim().length() > 0)
          prodInfoStr = prodInfoStr + "EMAIL|" + emailId.trim() + ";";
      }

      // A missing student email is sent as empty, whereas the other missing response values are
      // concatenated as the text null.
      String aStudentEmail = "";
      if(aHashMap.get("STEmail") != null)
        aStudentEmail = aHashMap.get("STEmail").toString();

      prodInfoStr = prodInfoStr + "PROD_BATCH_NO|" + aHashMap.get("BatchNo") + ";";
      prodInfoStr = prodInfoStr + "MACHINE_ID|" + aHashMap.get("MachineID") + ";";
      prodInfoStr = prodInfoStr + "REG_NUM|" + aHashMap.get("RegNo") + ";";
      prodInfoStr = prodInfoStr + "PI_EMAIL|" + aHashMap.get("PIEmail") + ";";
      prodInfoStr = prodInfoStr + "ST_EMAIL|" + aStudentEmail + ";";
      prodInfoStr = prodInfoStr + "COMP_NAME|" + aHashMap.get("ComputerName") + ";";
    }

		prodInfoStr = prodInfoStr + "CURRENT_APP_VERSION|" + productVersion + ";";
		prodInfoStr = prodInfoStr + "UPGRADED_APP_VER_HISTORY|" + upgradedProdVerHistory + ";";
	    prodInfoStr = prodInfoStr + UtilityToolkit.getAppArchitectureInfo() + ";";
	    prodInfoStr = prodInfoStr + UtilityToolkit.readInternetSettingObjectFromFile() + ";";

		return prodInfoStr;
	}

	/**
	 * Returns the first email stored in the serialized prospect file in the data folder. A fixed
	 * placeholder is returned when the file is missing or cannot be read.
	 */
	public String getEmailFromFile(){
	    try{

	      String path = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + RES_FILES.getString("PROS_INFO_FILE");
	      Prospect info = null;
	      String aEmailStr = "error@error.com";
	      File prospectFile = new File(path);
	      if(prospectFile.exists()) {
	        ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(prospectFile));
	        Object info1 = objectInputStream.readObject();
	        info = (Prospect) info1;
	        aEmailStr = info.getEMailID1();

	      }
	      return aEmailStr;
	    }catch(Exception e){
	      return "error@error.com";
	    }
	}

	/**
	 * Reads mcid.dat from the data folder and keeps the last trimmed line before the end or the
	 * first blank line: lines "123", "" and "456" give "123". A missing file gives an empty
	 * string.
	 */
	public String getMachineIDFromFile(){

	String aMachineIDStr = "";

    String aDATFolderPath = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator");

    File aFileObject = new File(aDATFolderPath + "mcid.dat");
    String aReadLineStr = "";
    if(aFileObject.exists()) {
      try{
        BufferedReader inputStream = new BufferedReader(new FileReader(aFileObject));

        while(((aReadLineStr = inputStream.readLine()) != null) && (aReadLineStr.trim().length() > 0)){
          aMachineIDStr = aReadLineStr.trim();
        }

        inputStream.close();
        } catch(Exception e){
          e.printStackTrace();
        }
      }
      return aMachineIDStr;
    }

  /**
   * For a fully activated registration, a worker thread fetches the expiry date while the progress
   * dialog shows. It then saves that date through the registration manager.
   */
  private void updateRegistrationInfo(){
	  final RegistrationManagerMT rmanager = new RegistrationManagerMT();
	  final RegistrationInfo registrationInfo = rmanager.getRegistrationInfo();

	  if (registrationInfo != null && registrationInfo.getRegMode() == UtilityMT.sgeeFullActivation) {

		  final IProgressBarModel progressModel = new DefaultProgressBarModel();

		  final ProgressDlg progressDialog = new ProgressDlg(new JFrame(), progressModel, RES_MSG.getString("UPDATE_SYS_STATE"), false);
		  progressDialog.disableCancelBtn();


		  Thread thread = new Thread(){
			  public void run(){

				  String serverUrl = SGResourceBundle.RES_FILE.getString("SG.VALIDATE_DATE.SERVER");
				  Debug.println("SG.VALIDATE_DATE.SERVER "+SGResourceBundle.RES_FILE.getString("SG.VALIDATE_DATE.SERVER"));
				  String str                = "";
				  String strPrevious         = "";

				// Registration numbers starting with BR are posted to the validation server, and
				// the last response line is used as the date. Other numbers get a fixed date.
				if(registrationInfo.getRegistrationNum().startsWith("BR")){
					try
					{
						URL url = new URL(serverUrl);
						URLConnection connection = url.openConnection();
						connection.setDoOutput(true);

						PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
						printWriter.print("RegNo=" + registrationInfo.getRegistrationNum());			// data stream
						printWriter.close();

						BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(connection.getInputStream()));

						// response: the last line holds the expiry date
						while((str = bufferedReader.readLine()) != null)
						{
							strPrevious = str;
						}
					}
					catch(Exception exception)
					{
					exception.printStackTrace();
					}
				}else{
					strPrevious =  "2030-12-31";
				}

				// An empty result, as after a failed request, leaves the stored registration
				// unchanged. The model is marked done whether or not an update happened.
				if(strPrevious != null && strPrevious.length() != 0){
					registrationInfo.setRegExpiryDate(strPrevious);
					int success = rmanager.update(registrationInfo);
					Debug.println("aSuccess " + success);
				}
				progressModel.setDone();

			  }
			};
		  thread.start();
		  progressDialog.showDlg();
	  	}
  }

  /**
   * Confirms the install by matching the machine ID in the Windows registry against mcid.dat. The
   * key is built from the product info file: a company part chosen by whether the product name
   * contains a fixed word, the version as an integer (appVer "2.5" gives 250) and batchNo. A
   * missing file, no matching line, or any failure gives false; that includes a system where the
   * REG command cannot be run.
   */
  private boolean isRunningInstalledApp(){
	  boolean isInstalled   = false;
	  BufferedReader reader = null;
	  FileInputStream fis   = null;
	  ObjectInputStream ois = null;
	  try{
		  String prodInfoMapPath = System.getProperty("user.dir") + System.getProperty("file.separator") + RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + RES_FILES.getString("Product_Info_File");

		  File prodInfoFile = new File(prodInfoMapPath);
		  if(!prodInfoFile.exists()) return isInstalled;

		  HashMap prodInfoMap = null;

		  fis = new FileInputStream(prodInfoMapPath);
		  ois = new ObjectInputStream(fis);

		  prodInfoMap = (HashMap) ois.readObject();
		  if(ois != null) ois.close();
		  if(fis != null) fis.close();

		  // Read from the file, so this batchNo lacks the prefix and suffix that readInfo adds in
		  // memory.
		  String appName = prodInfoMap.get("batchNo").toString();
		  float version  = Float.parseFloat(prodInfoMap.get("appVer").toString());
		  int appVersion = (int)((version * 1000000) / 10000);

		  String companyName = "PBI";
		  if(prodInfoMap.get("name").toString().toUpperCase().indexOf("PREMIER") == -1) companyName = "CL";

		  String query = "REG QUERY \"HKLM\\SOFTWARE\\" + companyName + "\\SGEE\\" + appVersion + "\\" + appName + "\"";

		  System.out.println("ApplicationMT.isRunningInstalledApp() " + query);

		  Process p = Runtime.getRuntime().exec(query);
		  reader=new BufferedReader(new InputStreamReader(p.getInputStream()));

		  String str = "";
		  String strArr[] = null;
		  while((str = reader.readLine()) != null)
		  {
			  // Only the first line containing ID is examined; the loop breaks after it whether or
			  // not it matched.
			  if(!str.contains("ID")) continue;

			  // The third whitespace-separated field is parsed as a decimal long to drop leading
			  // zeros, then cut to nine digits. So "0001234567890" becomes "1234567890" and then
			  // "123456789".
			  strArr = str.trim().split("\\s+");

			  str = strArr[2].trim(); // MCID from registry
			  str = "" + Long.parseLong(str);

			  if(str.length() > 9) str = str.substring(0,9);

			System.out.println("ApplicationMT.isRunningInstalledApp() MCID from Registry " + str);
			System.out.println("ApplicationMT.isRunningInstalledApp() MCID from getMachineIDFromFile " + getMachineIDFromFile());

			  if(str.equals(getMachineIDFromFile())) isInstalled = true;
			  break;
		  }

		  if(reader != null) reader.close();
	  }catch(Exception e){
		  e.printStackTrace();
		  try{
			  if(reader != null) reader.close();

		      if(ois != null) ois.close();

		      if(fis != null) fis.close();

		  }catch(IOException ioe){
		  }
		  isInstalled = false;
	  }
	  return isInstalled;
  }

}
