/*
 * Starts, runs and shuts down a desktop monitor application built on ProdApplication. The static
 * main method sets Swing fonts, reads the command line and constructs the application with fixed
 * seed and offset numbers. launchProduct reads product details from a shared map, then runs the
 * inherited start-up steps in a fixed order, builds the SGMainFrame, shows it and sends a status
 * report over HTTP. closeApp may stop the web and database servers before handing off to the
 * inherited close. Inherited fields such as operatingSystem, topFrame and version are shared
 * across these methods.
 */
package com.braderen.sg.app;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.commons.resource.FileBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.server.SGMainFrame;
import com.braderen.sg.manager.ConnectionManagerMT;
import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.FileExtractorMT;
import com.braderen.utility.UtilityMT;

import java.awt.Font;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.UIManager;

public class SGMonitorApp extends ProdApplication {
    /**
     * Copied into the inherited prevVersionFrom field by launchProduct; PREV_VERSION_TO below goes
     * into prevVersionTo the same way.
     */
    private final float PREV_VERSION_FROM = (float) 5.61;
    private final float PREV_VERSION_TO = (float) 5.7;
    /**
     * These four numbers are passed unchanged from main to the constructor, and from there to the
     * superclass.
     */
    private static final int FIRST_SEED_NUM = 25;
    private static final int SECOND_SEED_NUM = 52;
    private static final int FIRST_OFFSET_NUM = 83;
    private static final int SECOND_OFFSET_NUM = 159;
    private static boolean isSettingsDlgToLaunch = false;

    //Disable Prefs.Dlg....
    public void showPrefsBox(){
    }

    /**
     * Always returns false, and showPrefsBox above has an empty body, so this class itself never
     * opens a preferences dialog.
     */
    public boolean isShowPreferencesOption(){
        return false;
    }

    /**
     * Forwards every argument to ProdApplication in the same order, with the seventh superclass
     * argument always set to true.
     */
    public SGMonitorApp(String[] args, String activationFileName,
                        int firstSeedNo, int secondSeedNo,
                        int firstOffsetNo, int secondOffsetNo,
                        boolean isUpdaterOn) {

        super(args, activationFileName, firstSeedNo, secondSeedNo, firstOffsetNo,
              secondOffsetNo, true, isUpdaterOn);
    }

    /**
     * Empty body, so the initDBModules step in launchProduct's sequence does nothing for this
     * class.
     */
    protected void initDBModules() {
    }

    public void launchProduct() {
        try {
            // appName is read through ApplicationMT.prodInfoHashmap; version and title come from
            // the inherited prodInfoHashmap. A missing key yields null and is stored as null.
            appName = (String) ApplicationMT.prodInfoHashmap.get("appName");
            version = (String) prodInfoHashmap.get(
                    "appVer");
            System.out.println("VERSION:" + version);
            APP_TITLE = (String) prodInfoHashmap.
                         get("appTitle");

            prevVersionFrom = PREV_VERSION_FROM;
            prevVersionTo = PREV_VERSION_TO;

            // The order matters: SGMainFrame is built only after the application steps have run,
            // and the status report comes last because it passes topFrame to the connection check.
            // Any exception is printed, and every step after the failing one is skipped.
            launchSplash();
            initApplication();
            initDBModules();
            createApplication();
            topFrame = new SGMainFrame(this);
            openApplication();
            topFrame.setVisible(true);
            // Runs on the same thread as start-up, so launchProduct does not return until the
            // network check and request have finished or failed.
            updateEEServerStatusToSGServer();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty body: this class sets no port number or message.
     */
    public void initializePortNumAndMsg() {

    }

    /**
     * Extracts proddata.jar into the data folder under the working directory, tagged "Prod". Only
     * when operatingSystem is 1 does it also extract JWSResources.jar into a resources folder
     * under the working directory.
     */
    public void extractFiles() {
        FileExtractorMT fext = new FileExtractorMT();
        String strFS = System.getProperty("file.separator");
        String strHome = System.getProperty("user.dir") + strFS;

        fext.extractFile("proddata.jar", strHome + "data", "Prod");

        if (operatingSystem == 1) {
            String strJwsResPath = System.getProperty("user.dir") + strFS +
                    "Java Web Start" + strFS + "resources";
            fext.extractFile("JWSResources.jar", strJwsResPath,
                             "JWSResources");

        }
    }

    /**
     * Builds a directory path for the value of operatingSystem. For 2 it starts under the user's
     * home cache folder and walks down two levels by name: getFile finds the matching entry in the
     * cache folder, then the matching entry inside that one, and then it appends Contents,
     * Resources and Java. For 1 it returns the UninstallerData folder under the working directory.
     * Any other value returns an empty string.
     */
    private String findUninstallerPath() {
        String uninstallerJarPath = "";
        ClassLoader loader = getClass().getClassLoader();
        String strFS = System.getProperty("file.separator");
        String fileSep1 = "";
        if (operatingSystem == 2) {
            fileSep1 = System.getProperty("user.home") + strFS +
                "Library" + strFS + "Caches" + strFS + "Java Web Start" +strFS+ "Cache" + strFS;
        // If getFile finds no match it returns "", so only the separator is added at this level.
        fileSep1 += getFile(fileSep1);
        fileSep1 += strFS;
        fileSep1 += getFile(fileSep1);
        fileSep1 += strFS;
        fileSep1 += "Contents"+strFS+"Resources"+strFS+"Java";
        } else if (operatingSystem == 1) {
            fileSep1 = System.getProperty("user.dir") + strFS + "UninstallerData";
        }

        return fileSep1;
    }
    
    /**
     * Returns the name, not the full path, of the first entry in the directory whose name starts
     * with the fixed prefix. listFiles gives null when the path is not a readable directory; that
     * case returns "", as does a directory with no match. listFiles guarantees no order, so if
     * several entries match, the one returned depends on the listing.
     */
    private String getFile(String uFileSep1){
       File f = new File(uFileSep1);
       File[] files = f.listFiles();
       if(files == null){
           return "";
       }
       for(int i=0;i<files.length;i++){
           String fileName = files[i].getName();
           if(fileName.startsWith("Uninstall TMA Foresight")){
               return fileName;
           }
       }
       
       return "";
    }

    public static void main(String[] args) {
        boolean isUpdaterOn = true;
        // When osName is 0, every listed UIManager key gets a plain 12-point MSSansSerif font.
        // This is done before the application, and so any Swing component, is created, so the
        // components pick it up. Keys listed more than once are simply overwritten with an equal
        // font.
        if (ApplicationMT.osName == 0) {
            UIManager.getDefaults().put("Font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Dialog.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Panel.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Button.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Label.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TextField.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TextArea.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("RadioButton.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("CheckBox.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TabbedPane.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TitledBorder.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Spinner.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("FormattedTextField", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("JFormattedTextField", new Font("MSSansSerif", Font.PLAIN, 12));


            UIManager.getDefaults().put("AbstractButton", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Menu.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("MenuItem.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("CheckBoxMenuItem.acceleratorFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("CheckBoxMenuItem.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ColorChooser.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ComboBox.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("EditorPane.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("FormattedTextField.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("InternalFrame.titleFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("List.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Menu.acceleratorFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("MenuItem.acceleratorFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("OptionPane.buttonFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("OptionPane.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("OptionPane.buttonFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("OptionPane.messageFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Panel.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("PasswordField.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("OptionPane.buttonFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("PopupMenu.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ProgressBar.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("PopupMenu.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("RadioButtonMenuItem.acceleratorFont", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("RadioButtonMenuItem.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ScrollPane.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Spinner.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TabbedPane.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Table.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TableHeader.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TextArea.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TextField.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TextPane.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("TitledBorder.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ToggleButton.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ToolBar.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ToolTip.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Tree.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("ViewPort.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Button.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Label.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("RadioButton.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("CheckBox.font", new Font("MSSansSerif", Font.PLAIN, 12));
            UIManager.getDefaults().put("Component.font", new Font("MSSansSerif", Font.PLAIN, 12));


        }

        // Only the first argument is read. For args {"0"} the updater is turned off and
        // projectPath is left alone. For args {"work"} projectPath becomes "work" and the updater
        // stays on. With no arguments both keep their defaults.
        if (args.length > 0) {
            String arg0 = args[0];
            if (arg0.equals("0")) {
                isUpdaterOn = false;
            }
            else {
                projectPath = arg0;
            }
        }
        System.out.println("UPDATER : "+isUpdaterOn);
        String actInfoFile = FileBundleMT.getValue("ACTIVATION_INFO_FILE");
        // The full args array is still forwarded, including the first argument handled above. The
        // instance is not kept or used further in main.
        SGMonitorApp app = new SGMonitorApp(args, actInfoFile, FIRST_SEED_NUM,
                                            SECOND_SEED_NUM, FIRST_OFFSET_NUM,
                                            SECOND_OFFSET_NUM, isUpdaterOn);

    }

    /**
     * When preferences are null, the frame and server checks are skipped and only the inherited
     * close runs. Otherwise, if the frame refuses to terminate, this method returns and the
     * application stays open.
     */
    public void closeApp() {
      PreferenceInfo pInfo = UtilityMT.getPreferences();
      if (pInfo != null) {
        if (! (topFrame.isAllowedToTerminate())) {
          return;
        }

        // The button showing the localized STOP label is taken to mean the servers are running.
        // The web server is stopped before the database server, each with the working directory
        // and the preferences, and a line is logged to the frame's output area before each stop.
        if (((SGMainFrame) topFrame).
            getMySqlBtn().getText().equals(MenuBundleMT.getValue("STOP"))) {
          ( (SGMainFrame) topFrame).getOuputArea().append(
              "Stopping Tomcat...\n");
          UtilityMT.stopWebServer(System.getProperty("user.dir"), pInfo);

          ( (SGMainFrame) topFrame).getOuputArea().append(
              "Stopping PostgreSQL...\n");
          UtilityMT.stopDatabaseServer(System.getProperty("user.dir"), pInfo);

        }
      }

      super.closeApp();
    }

    /**
     * Builds a GET URL whose query carries the activation mode, email, product version and
     * registration key. The values are joined into the string as they are, with no encoding.
     */
    public void updateEEServerStatusToSGServer() {
        String status = null;
        String host = "http://statusserver.example";
        String urlstring = host + "/simglycan/servlet/com.braderen.glycomics.control.SGEEServerStartStatusServlet";
        urlstring += "?";

        String emailId = "";
        String activationMode = "" + ApplicationMT.mode;
        String prodVersion = ProdApplication.version;
        String regKey = UtilityMT.getRegKey();

        urlstring += ("&ActMode=" + activationMode + "&EmailID=" + emailId +
                      "&PVersion=" + prodVersion + "&RegKey=" + regKey);
        Debug.println(urlstring);
        try {
            // The request is attempted only when verifyConnection reports true for the host. Any
            // failure in the check or the request is printed and never reaches launchProduct.
            boolean netStatus = ConnectionManagerMT.verifyConnection(host,
                    topFrame);
            if (netStatus == true) {
                URL url = new URL(urlstring);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setDoOutput(true);
                con.setDoInput(true);
                con.setRequestProperty("Content-Type", "text/xml");
                con.setUseCaches(false);
                con.setRequestMethod("GET");

                // HttpURLConnection connects on its own when a header is read, so this call is
                // what actually sends the request.
                status = con.getHeaderField("Status");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
