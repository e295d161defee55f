/*
 * Starts, runs and shuts down the desktop application on top of ProductPApplication, which
 * supplies the shared static state used here (OS code, bundles, paths, configuration maps, splash
 * screen, databases). The subclass hooks run in sequence. launchSplash shows the splash screen.
 * initApplication creates folders and LC-MS parameter templates, then loads the local
 * configuration, the server-side glycomics configuration and the build version. createApplication
 * loads the project history. openApplication sizes the main window, picks and opens a project and
 * its databases, or falls back to a constant-database-only state. closeApp saves search parameters
 * and history, shuts the databases and exits the JVM.
 */
package com.braderen.product.app;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.History;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.database.Database;
import com.braderen.product.database.JDSDatabase;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.MessageDialog;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.ProjectManager;
import com.braderen.product.utility.MessageStyledDocument;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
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
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

import java.util.Base64;

public abstract class PApplication extends ProductPApplication
{
  /**
   * Map read from the search-parameter file by readSearchParams and written back by
   * saveSearchParams on every close; it stays null until a read succeeds.
   */
  private HashMap itsRCondMap;

  private int itsApp_Mode;

  /**
   * Static main window shared by every instance; setTopFrame must run before openApplication,
   * closeApp or showAboutBox, since they use it directly.
   */
  public static TopFrame itsTopFrame;
  private int itsDefaultAppMode;
  /**
   * Static and starting as true, so every instance shares one verification flag.
   */
  static boolean isProjectFileUptoDate = true;
  /*
    Establish various operating system configurations.
    1 = Windows, 2 = Mac, 3 = Linux
  */
  static
  {
    // Only "mac" and "linux" name prefixes change itsOS, compared case-insensitively; any other
    // name keeps the value itsOS already has from the superclass.
    String aOSName = System.getProperty("os.name");
    
    if (aOSName.toLowerCase().startsWith("mac"))
      itsOS = 2;
    else if (aOSName.toLowerCase().startsWith("linux"))
      itsOS = 3;
    // Courier New is the fixed-width font everywhere except Linux (itsOS 3), which switches to the
    // logical "monospaced" family.
    Utility.EQUAL_SIZE_FONT = "Courier New";
    switch (itsOS)
    {
      case 1 :
        TASKBAR_SIZE = 25;
        break;
      case 2 :
        // The taskbar allowance is 0 on Mac and 25 pixels in every other case, including unknown
        // OS codes.
        TASKBAR_SIZE = 0;
        break;
      case 3 :
        Utility.EQUAL_SIZE_FONT = "monospaced";
        TASKBAR_SIZE = 25;
        break;
      default :
        TASKBAR_SIZE = 25;
        break;
    }
  }
  public PApplication(
    String[] theArgs,
    String theFileName,
    int theSeed1,
    int theSeed2,
    int theSeed3,
    int theSeed4,
    boolean isOSSpecificActivation,
    boolean isUpdaterOn)
  {
    super(theArgs, theFileName, theSeed1, theSeed2, theSeed3, theSeed4, isOSSpecificActivation,
    		isUpdaterOn);
  }
  public boolean isProjectFileVerified() {
	  return isProjectFileUptoDate;
  }
  public void setProjectFileVerified(boolean isTheProjectFileVerified) {
	  isProjectFileUptoDate = isTheProjectFileVerified;
  }
  public void setTopFrame(TopFrame theTopFrame)
  {
    itsTopFrame = theTopFrame;
  }
  /**
   * Blocks the calling thread on this object's monitor for up to theTime milliseconds, or until it
   * is notified; an interrupt is printed and the method returns early.
   */
  public void waitApp(long theTime)
  {
    try
    {
      synchronized (this)
      {
        wait(theTime);
      }
    }
    catch (InterruptedException theExcp)
    {
    	theExcp.printStackTrace();
    	
    }
  }
  protected abstract void initDBModules();
  protected void launchSplash()
  {
  		// A separate SplashUpdate thread drives the splash screen, and update with the screen's
  		// own Graphics paints it at once.
  		itsSpalshScreen = new SplashScreen();
  		Thread aSplashTh = new Thread(new SplashUpdate(itsSpalshScreen));
  		aSplashTh.start();
  		itsSpalshScreen.setVisible(true);
  		itsSpalshScreen.update(itsSpalshScreen.getGraphics());
  }
  protected void initApplication()
  {
    // Starts with an empty history for the application's extension; createApplication later
    // replaces it only if a saved history can be read.
    itsProjHistory = new History(APP_EXTN);
    isAppActivated = true;
    // MODE 1 forces the non-activated path, which makes openApplication open the demo project and
    // stops closeApp from saving history.
    if (MODE == 1)
      isAppActivated = false;
		
		/** Creating data files folder **/
    File aDataFileDir =
				new File(
					System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("DATA_FILES_FOLDER"));
    // mkdirs also creates any missing parent folders; the result is not checked, so later writes
    // into a folder that could not be made fail in their own catch blocks.
    if(!aDataFileDir.exists())
    	aDataFileDir.mkdirs();
		
		/** Creating output folder **/
    String aDirectoryPath =  System.getProperty("user.dir") + System.getProperty("file.separator")+ 
    									  MenuBundle.getValue("OUTPUT");
    File aDirectory = new File(aDirectoryPath);
    if(!aDirectory.exists())
    	aDirectory.mkdirs();
		
    /** Creating *.dat file required for lcms search **/
    String aLCMSPeakDetectionFolderPath = System.getProperty("user.dir") + FILE_SEPARATOR + 
    									  FileBundle.getValue("TEMPLATES_FOLDER") + FILE_SEPARATOR + 
    									  FileBundle.getValue("LCMS_SEARCH_FOLDER") + FILE_SEPARATOR +
    									  FileBundle.getValue("PEAK_DETECTION_PICKING");
		
    File aLCMSPeakDetectionFolderDirectory = new File(aLCMSPeakDetectionFolderPath);
    if(!aLCMSPeakDetectionFolderDirectory.exists())
    	aLCMSPeakDetectionFolderDirectory.mkdirs();
    // Both templates are written into the peak-detection folder made just above, so the folder has
    // to exist before these calls.
    createOT_FusionTemplate(aLCMSPeakDetectionFolderPath);
    createQExectiveTemplate(aLCMSPeakDetectionFolderPath);
    
    parseConfiguration();
    // Contacts the configuration server and falls back to the cached copy on failure, so startup
    // can block here for as long as the connection takes.
    parseGlycomicsConfig();
    
    parseVersionDatFileForBuildVersion();
  }
  protected void createApplication()
  {
    // Relies on initApplication having created a History already, because openHistory leaves
    // itsProjHistory unchanged when no history file exists.
    waitApp(50);
    openHistory();
    waitApp(50);
  }
  protected void  openApplication()
  {
    waitApp(50);

    itsMessageDoc = new MessageStyledDocument();

    // The window fills the screen width and is 25 pixels shorter than the screen, for example
    // 1920x1080 gives 1920x1055.
    itsTopFrame.setSize(
    	Toolkit.getDefaultToolkit().getScreenSize().width,
      Toolkit.getDefaultToolkit().getScreenSize().height
        - 25);

    itsViewLog = new ViewLog(itsTopFrame);
    MessageDialog.createMsgDlg(itsTopFrame, APP_TITLE);

    
    waitApp(50);

    ProjectManager aPrjMgr = itsTopFrame.getProjectManager();
    String aPath = "";
    boolean isNewProject = false;
    File aPrjFile;

    // An activated start outside MODE 2 opens the default project on first activation, otherwise
    // the project from getProjectToOpen; any other start opens DEMO_PROJECT/DEMO_PROJECT.APP_EXTN
    // under the working directory.
    if (isAppActivated && (MODE != 2))
    {
      if (ActivationGUI.isFirstTimeActivated)
      {
        aPath =
          System.getProperty("user.dir") + FILE_SEPARATOR +
          	DEFAULT_PATH + FILE_SEPARATOR +
          	FileBundle.getValue("DEFAULT_PROJECT") + "." +
          	APP_EXTN;
          	isNewProject = true;
      }
      else
      {
        try
        {
          // An empty or unreadable history falls back to creating the default project.
          aPath = getProjectToOpen();
        }
        catch (Exception theExcep)
        {
          aPath =
            System.getProperty("user.dir") + FILE_SEPARATOR +
            DEFAULT_PATH + FILE_SEPARATOR +
            FileBundle.getValue("DEFAULT_PROJECT") + "." +
            APP_EXTN;
            isNewProject = true;
        }
      }
      aPrjFile = new File(aPath);
    }
    else
    {
      aPath =
      System.getProperty("user.dir") + FILE_SEPARATOR +
      FileBundle.getValue("DEMO_PROJECT") + FILE_SEPARATOR +
      FileBundle.getValue("DEMO_PROJECT") +
      "." + APP_EXTN;
      aPrjFile = new File(aPath);
      waitApp(50);
    }
    ProjectInfo aProjectinfo = null;
    try
    {
      // A default project is created only for a new start whose file is still missing; an existing
      // default file, a history entry or the demo file are all read as they are.
      if(isNewProject && (!(new File(aPath).exists())))
        aProjectinfo  = aPrjMgr.createDefaultProject(aPath);
      else
      	aProjectinfo = aPrjMgr.readProjectInfo(aPath);
      // The selected project is the path computed above, whether the project info was created or
      // read.
      aProjectinfo.setSelectedProject(aPrjFile);
      aPrjMgr.setProjectInfo(aProjectinfo);
      // The project database opens with the path and name stored in the project info, so it must
      // run after the info is loaded.
      itsDatabase.setDBPathAndName(aProjectinfo.getDatabasePath(), aProjectinfo.getDatabaseName());
      itsDatabase.openConnection();
      
      Database aDatabase = new JDSDatabase();
      ProteinDataBase.setDatabase(aDatabase);
    
      // The constant database always sits at <working dir>/SGProjects/ConstantDB, separate from
      // the project database.
      ProteinDataBase.setDBPathAndName(System.getProperty("user.dir") +
    			System.getProperty("file.separator") +	"SGProjects" + System.getProperty("file.separator") +
				"ConstantDB" , "ConstantDB");

      ProteinDataBase.openConnection("pbi", "pbi");

      // Marks the splash as done before the project opens; the project opens only if
      // checkAndUpdateProject returns true.
      itsSpalshScreen.setInit(true);
      if(aPrjMgr.checkAndUpdateProject())
      	aPrjMgr.openProject();
    }
    catch (Exception theExcep)
    {
    	theExcep.printStackTrace();
      itsSpalshScreen.setInit(true);
      // On any failure the window is still shown, but with the delete, search, open, close and
      // save-as actions disabled, and a message names the path that could not be opened.
      itsTopFrame.setTitle(APP_TITLE);
      itsTopFrame.setVisible(true);
      itsTopFrame.disableDelSrchOpenCloseSaveAsActions();
      
      String aMessage = aPath + ".\n" + APP_NAME+ " "
        + MSGBundle.getValue("PROJECT_NOT_FOUND1") + "\n"
        + MSGBundle.getValue("PROJECT_NOT_FOUND2");
      JOptionPane.showMessageDialog(itsTopFrame,
					aMessage,
					APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
      try
      {
        // The constant database is set up again here so it is usable without a project; if it had
        // already opened before the failure, a new JDSDatabase replaces the earlier one.
        Database aDatabase = new JDSDatabase();
        ProteinDataBase.setDatabase(aDatabase);
      
        ProteinDataBase.setDBPathAndName(System.getProperty("user.dir") +
      			System.getProperty("file.separator") +
						"SGProjects" + System.getProperty("file.separator") +
						"ConstantDB" , "ConstantDB");
        ProteinDataBase.openConnection("pbi", "pbi");
      }
      catch(Exception theE)
      {
      	theE.printStackTrace();
        
      }
    }
    waitApp(50);
  }
  ////////////////////////////////////////////////////////////////////////////
  //                  Interface IApplication Implementation                 //
  ////////////////////////////////////////////////////////////////////////////
  public boolean isActivated()
  {
    return isAppActivated;
  }
  public History getHistory()
  {
    return itsProjHistory;
  }
  /** The project an activated start opens: the one its first argument names, else the first history entry (the most recent). */
  public String getProjectToOpen()
  {
    return PROJECT_PATH.length() > 0 ? PROJECT_PATH : (String)itsProjHistory.get(0);
  }
  public int getDefaultAppMode()
  {
    return itsDefaultAppMode;
  }
  public void setDefaultAppMode(int theMode)
  {
    itsDefaultAppMode = theMode;
  }
  public void closeApp()
  {
  	// Both branches close in the same order: exit the open project, close the constant database,
  	// save search parameters, save history only when activated, delete the two helper files, then
  	// exit. Under ServerInfo.isSD this runs on a worker thread behind a progress dialog and first
  	// stops the web and database servers.
  	if (ServerInfo.isSD)
		{
			final SGProgressBarDlg aProgressBarDlg = new SGProgressBarDlg(itsTopFrame, APP_TITLE, MSGBundle.getValue("CLOSING_APP"));
			try
			{
				Runnable aProgressThread = new Runnable()
				{
					public void run()
					{
						try
						{
							if(Database.IS_OPEN_PROJECT)
								itsTopFrame.getProjectManager().exitApplication();

							if(ProteinDataBase.getDatabase() != null)
								ProteinDataBase.getDatabase().closeOnExit();
						
				  		saveSearchParams();
				  		if (isAppActivated)
				     	saveHistory();

							PreferenceInfo aPreferenceInfo = UtilityMT.getPreferences();
							// Each server is stopped only when UtilityMT.isMySqlRunning reports
							// its configured port, the Tomcat port for the web server and the
							// MySQL port for the database; the ports are parsed as integers, so a
							// non-numeric preference ends up in the catch.
							if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getTomcatPort())))
								 UtilityMT.stopWebServer(System.getProperty("user.dir"), aPreferenceInfo);
							if (UtilityMT.isMySqlRunning(Integer.parseInt(aPreferenceInfo.getMySqlPort())))
							  UtilityMT.stopDatabaseServer(System.getProperty("user.dir"), aPreferenceInfo);
							itsTopFrame.deleteDBversionFile();
							itsTopFrame.deleteCopyGalmetiaFile();
							// System.exit is reached only if every step before it succeeded; on an
							// exception the dialog is disposed and the application keeps running.
							System.exit(0);
						}
						catch (Exception theException)
						{
							aProgressBarDlg.dispose();
							theException.printStackTrace();
						}
					}
				};
				
				// The worker starts before the dialog is shown, and the dialog's stop and close
				// buttons are disabled so the user cannot interrupt the shutdown.
				Thread aProgressBarThread = new Thread(aProgressThread);
				aProgressBarThread.start();
				aProgressBarDlg.disableStopOrCloseButton();
				aProgressBarDlg.showSGProgressBarDlg();
			}
			catch (Exception theEx)
			{
				theEx.printStackTrace();
			}
		}
		else
		{
			try
			{
				if(Database.IS_OPEN_PROJECT)
					itsTopFrame.getProjectManager().exitApplication();

				if(ProteinDataBase.getDatabase() != null)
					ProteinDataBase.getDatabase().closeOnExit();

				saveSearchParams();
				// A non-activated (demo) run never writes history, so demo launches leave the
				// saved project list as it was.
				if (isAppActivated)
				  saveHistory();
				itsTopFrame.deleteDBversionFile();
				itsTopFrame.deleteCopyGalmetiaFile();
        System.exit(0);
			}
			catch (Exception theException)
			{
				theException.printStackTrace();
			}
		}
  }
  protected void openHistory()
  {
    // The history is a Java-serialized History object in the data-files folder under the name
    // itsHistoryFileName.
    String aFileName =
      System.getProperty("user.dir") + System.getProperty("file.separator") +
      FileBundle.getValue("DATA_FILES_FOLDER")+
      System.getProperty("file.separator") + itsHistoryFileName;
    File aFile = new File(aFileName);
    if (aFile.exists())
    {
      try
      {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(aFileName));
        itsProjHistory = (History)in.readObject();
      }
      catch (Exception e)
      {
        // An unreadable or incompatible file is replaced in memory by an empty history; the file
        // itself is left alone until saveHistory overwrites it.
        itsProjHistory = new History(APP_EXTN);
      }
    }
  }
  protected void saveHistory()
  {
    String aFileName =
      System.getProperty("user.dir") + System.getProperty("file.separator") +
      FileBundle.getValue("DATA_FILES_FOLDER")+
      System.getProperty("file.separator") + itsHistoryFileName;
    try
    {
      ObjectOutputStream out =
        new ObjectOutputStream(new FileOutputStream(aFileName));
      // Overwrites the whole history file with the current object each time.
      out.writeObject(itsProjHistory);
      out.close();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
      
    }
  }
  public void readSearchParams()
  {
    String aFileName =
      System.getProperty("user.dir") + System.getProperty("file.separator") +
      FileBundle.getValue("DATA_FILES_FOLDER")+
      System.getProperty("file.separator") +
      FileBundle.getValue("SEARCH_PARAM_FILE");
    try
    {
      ObjectInputStream aObjIn =
        new ObjectInputStream(new FileInputStream(aFileName));
      // Any failure, including a missing file, is ignored, and itsRCondMap keeps its previous
      // value.
      itsRCondMap = (HashMap)aObjIn.readObject();
      aObjIn.close();
    }
    catch (Exception e)
    {
      
    }
  }
  public void saveSearchParams()
  {
    String aFileName =
      System.getProperty("user.dir") + System.getProperty("file.separator") +
      FileBundle.getValue("DATA_FILES_FOLDER")+
      System.getProperty("file.separator") +
      FileBundle.getValue("SEARCH_PARAM_FILE");
    try
    {
      ObjectOutputStream aObjOut =
       new ObjectOutputStream(new FileOutputStream(aFileName));
      // Writes itsRCondMap even when it is null; Java serialization stores the null, and a later
      // readSearchParams reads it back as null.
      aObjOut.writeObject(itsRCondMap);
      aObjOut.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      
    }
  }
  public PAppDataBase getDataBase()
  {
    return itsDatabase;
  }
  public void close()
  {
    // close and exitApplication both end in closeApp, so every exit path goes through the same
    // save-and-shutdown sequence.
    closeApp();
  }
  public void showAboutBox()
  {
    itsTopFrame.showAboutBox();
  }
  /*
    Handles the new app request
  */
  public void handleNewAppRequest(String theStr)
  {
    // The request string is not used; it only calls setProperties on the main window once that
    // window exists.
    if (itsTopFrame != null)
    {
      setProperties(itsTopFrame);
    }
  }

  public void exitApplication()
  {
    close();
  }
  public HashMap getRCondMap()
  {
    return itsRCondMap;
  }
  public void setAppMode(int theMode)
  {
    itsApp_Mode = theMode;
  }
  public int getAppMode()
  {
  	return itsApp_Mode;
  }

	public void parseConfiguration(){
		File aCnfFile = new File(System.getProperty("user.dir")+System.getProperty("file.separator")
				+FileBundle.getValue("DATA_FILES_FOLDER") +System.getProperty("file.separator")
				+ FileBundle.getValue("CNF_FILES_PATH"));
		if(aCnfFile.exists())
		{
			try 
			{
				BufferedReader aBr=new BufferedReader(new FileReader(aCnfFile));
				String aLine = "";
				// Each line is split on '=' and its tokens are taken in pairs, so "a = b" stores
				// key "a" with value "b" after trimming, and "a=b=c=d" stores two pairs. A line
				// with a key but no value throws in nextToken; the catch then stops the read, and
				// pairs stored before that line remain.
				while((aLine = aBr.readLine()) != null){
					StringTokenizer aStrTok=new StringTokenizer(aLine,"=");
					while(aStrTok.hasMoreTokens()){
						String aTKey = aStrTok.nextToken();
						String aTValue = aStrTok.nextToken();						
						if((aTKey != null) && (aTValue != null)){
							CONFIGURATION_DATA_MAP.put(aTKey.trim(), aTValue.trim());
						}
					}
				}
			}
			catch(Exception theEx)
			{
				theEx.printStackTrace();
				
			}
			// Logs the map only when the configuration file exists, and also after a parse error.
			Debug.println("Configuration Data Key Values : "+CONFIGURATION_DATA_MAP.toString());
		}		
	}
	public void parseGlycomicsConfig(){
		File aCnfFile = new File(System.getProperty("user.dir")+System.getProperty("file.separator")
				+FileBundle.getValue("DATA_FILES_FOLDER") +System.getProperty("file.separator")
				+ FileBundle.getValue("GLYCOMICS_CNF_FILES_PATH"));
		try
		{
			// The registration key is MIME Base64-encoded in 76-character lines separated by '\n',
			// with a trailing newline, then URL-encoded for the query. For example, a 60-byte key
			// gives 80 Base64 characters, split into 76 plus 4. A null key is concatenated into
			// the query as the text "null".
			String aRegKey = ProductInformation.getInstance(IS_RUNNING_IDE).getProdRegKey();
			if(aRegKey != null && aRegKey.length() > 0)
			{
				aRegKey = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(aRegKey.getBytes()) + "\n";
				aRegKey = URLEncoder.encode(aRegKey);
			}
			String aString ="?EMail_ID="+ProductInformation.getInstance(IS_RUNNING_IDE).getEmailId()
					+"&SessionVarID="+aRegKey+"&Act_Mode="+ProductInformation.getInstance(IS_RUNNING_IDE).getActMode()
					+"&RunIDE="+IS_RUNNING_IDE;
			URL aUrl = new URL(new ServerInfo().getSGServerURL()+MSGBundle.getValue("GET_CONFIG_DATA_URL")+aString);
			// The query carries the registration key, so only the address without it is logged
			Debug.println(aUrl.getProtocol()+"://"+aUrl.getAuthority()+aUrl.getPath());
			BufferedReader aBufferedReader = null;
			// The HTTPS and plain branches read the response the same way; HTTPS only goes through
			// an HttpsURLConnection explicitly.
			if (ServerInfo.IS_HTTPS_PROTOCOL)
			{
				HttpsURLConnection aCon = (HttpsURLConnection) aUrl.openConnection();
		  	aBufferedReader = new BufferedReader(new InputStreamReader(aCon.getInputStream()));
			}
			else
			{
				aBufferedReader = new BufferedReader(new InputStreamReader(aUrl.openStream()));
			}
			String anInputLine=null;
		
			// The response goes to a temporary configuration.dat under the "Data" folder, which is
			// deleted first so that no old content remains.
			String aFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")
					+"Data"+System.getProperty("file.separator")+"configuration.dat";
			File aFile = new File(aFilePath);
			if(aFile.exists())
			{
				aFile.delete();
			}
		
			BufferedWriter aBufferedWriter = new BufferedWriter(new FileWriter(aFilePath));
			while((anInputLine=aBufferedReader.readLine())!=null)
			{
				aBufferedWriter.write(anInputLine+System.getProperty("line.separator"));
			}
			aBufferedWriter.close();
			aBufferedReader.close();
			BufferedReader aBr=new BufferedReader(new FileReader(aFile));
			String aLine = "";
			// Uses the same pair-wise '=' parsing as parseConfiguration, adding into
			// GLYCOMICS_CONFIG_DATA_MAP without clearing it first.
			while((aLine = aBr.readLine()) != null){
				StringTokenizer aStrTok=new StringTokenizer(aLine,"=");
				while(aStrTok.hasMoreTokens()){
					String aTKey = aStrTok.nextToken();
					String aTValue = aStrTok.nextToken();						
					if((aTKey != null) && (aTValue != null)){
						GLYCOMICS_CONFIG_DATA_MAP.put(aTKey.trim(), aTValue.trim());
					}
				}
			}
			aBr.close();
			aFile=new File(aFilePath);
			if(aFile.exists())
				aFile.delete();
			// Caches the parsed map by serializing it to the glycomics configuration file, so a
			// later start without the server can still load it.
			ObjectOutputStream aOS=new ObjectOutputStream(new FileOutputStream(aCnfFile));
			aOS.writeObject(GLYCOMICS_CONFIG_DATA_MAP);
			aOS.flush();
			aOS.close();	
			
		}
		catch(Exception theEx)
		{
			theEx.printStackTrace();
			try
			{
				// Any failure before this point (network, I/O or parse) falls back to the map
				// cached by the last successful fetch; if that read fails too, the map keeps
				// whatever it held.
				FileInputStream aFIS=new FileInputStream(aCnfFile);
				ObjectInputStream aOIS=new ObjectInputStream(aFIS);
				GLYCOMICS_CONFIG_DATA_MAP=(Map) aOIS.readObject();
				aOIS.close();
			}
			catch(Exception theExc)
			{
				theExc.printStackTrace();
				
			}
		}
		Debug.println("Glycomics Configuration Data Key Values : "+GLYCOMICS_CONFIG_DATA_MAP.toString());
	}
	
	public void parseVersionDatFileForBuildVersion(){
		File aVersionDatFile = new File(System.getProperty("user.dir")+System.getProperty("file.separator")
				+FileBundle.getValue("DATA_FILES_FOLDER") +System.getProperty("file.separator")
				+ FileBundle.getValue("VERSION_DAT_FILE"));
		if(aVersionDatFile.exists())
		{
			try 
			{
				BufferedReader aBr=new BufferedReader(new FileReader(aVersionDatFile));
				String aLine = "";
				boolean aFlag = false;
				// Scans lines until the first token containing "ApplicationVer"; the flag ends the
				// outer loop after that first match.
				while((aLine = aBr.readLine()) != null){
					StringTokenizer aStrTok=new StringTokenizer(aLine,"=");
					while(aStrTok.hasMoreTokens()){
						String aApplicationStr = aStrTok.nextToken();
						String aVersionStr = "";
						if(aApplicationStr.trim().contains("ApplicationVer")){
							aFlag = true;
							aVersionStr = aStrTok.nextToken();
							aVersionStr = aVersionStr.trim();
							// BUILD_VERSION is the last two characters of the trimmed value, for
							// example "ApplicationVer = 3.1.07" gives "07". A value shorter than
							// two characters throws in substring, which the catch absorbs, leaving
							// BUILD_VERSION unchanged.
							String aVersionValue = aVersionStr.substring(aVersionStr.length()-2, aVersionStr.length());
							BUILD_VERSION = aVersionValue;
							System.out.println("BUILD_VERSION: "+BUILD_VERSION);
							break;
						}
					}
					if(aFlag){
						break;
					}
				}
				aBr.close();
			}
			catch(Exception theEx)
			{
				theEx.printStackTrace();
				
			}
		}	
	}
	
	public static String getBuildVersion(){
		// Returns "00" when no build version was read or it is empty.
		if((BUILD_VERSION != null) && !(BUILD_VERSION.equalsIgnoreCase("")))
			return BUILD_VERSION;
		else
			return "00";
	}

	private void createOT_FusionTemplate(String theLCMSPeakDetectionFolderPath){
		try
		{
			String aTemplateFilePath = theLCMSPeakDetectionFolderPath + FILE_SEPARATOR +
											 FileBundle.getValue("OT_FUSION_TEMPLATE") + MenuBundle.getValue("DAT_EXTENTION");
			File aTemplateFile = new File(aTemplateFilePath);
			
			// An existing template is deleted when its last-modified time in epoch milliseconds is
			// below the fixed constant, so the block below writes it again with the current
			// defaults.
			if(aTemplateFile.exists())
			{
				long aDateDiff = aTemplateFile.lastModified() - 1407905819754L;
				if(aDateDiff < 0)
					aTemplateFile.delete();
			}
			if(!aTemplateFile.exists())
			{
				// The defaults are serialized as one LCMSDataAnalysisParameter object; compared
				// with the Q Exactive template, this one uses noise 5000, minimum height 50000,
				// m/z tolerance 0.0163 and the SAVITZKY_GOLAY isomer deconvolution type.
				LCMSDataAnalysisParameter aLcmsDataAnalysisParameter = new LCMSDataAnalysisParameter();
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMassDetector(MenuBundle.getValue("EXACT_MASS"));
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setNoiseLevel(5000.00);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMinTimeSpan(0.3);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMaxPeakDuration(3.0);
				aLcmsDataAnalysisParameter.setIsotopeCharge(3);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsToSmooth(true);
				aLcmsDataAnalysisParameter.setSmoothFilterWidth(19);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMinimumHeight(50000.00);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsChrmatogramWithAdductSearch(false);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setAdductListMap(null);
				aLcmsDataAnalysisParameter.setAdductRetentionTol(0.1);
				aLcmsDataAnalysisParameter.setAdductRetentionAbsoluteValue(true);
				aLcmsDataAnalysisParameter.setIsDeisotopePeaks(false);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setFTMSShoulderPeakFilter(false);
				aLcmsDataAnalysisParameter.setMzTolerance(0.0163);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsToSmooth (true);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersTypeSeleted(true);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle.getValue("SAVITZKY_GOLAY"));
				ObjectOutputStream aOut =
						new ObjectOutputStream(new FileOutputStream(aTemplateFilePath));
				aOut.writeObject(aLcmsDataAnalysisParameter);
				aOut.flush();
				aOut.close();
			}		
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
			
		}
	}
	
	private void createQExectiveTemplate(String theLCMSPeakDetectionFolderPath){
		try
		{
			String aTemplateFilePath = theLCMSPeakDetectionFolderPath + FILE_SEPARATOR +
											 FileBundle.getValue("QEXACTIVE_TEMPLATE") + MenuBundle.getValue("DAT_EXTENTION");
			File aTemplateFile = new File(aTemplateFilePath);
			
			if(aTemplateFile.exists())
			{
				// Uses the same age rule as the Fusion template: a file older than the fixed
				// threshold is removed and regenerated.
				long aDateDiff = aTemplateFile.lastModified() - 1407905819754L;
				if(aDateDiff < 0)
					aTemplateFile.delete();
			}
			if(!aTemplateFile.exists())
			{
				// The same parameter set as the Fusion template except noise 100, minimum height
				// 40000, m/z tolerance 0.1 and the LOCAL_MINIMA deconvolution type.
				LCMSDataAnalysisParameter aLcmsDataAnalysisParameter = new LCMSDataAnalysisParameter();
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMassDetector(MenuBundle.getValue("EXACT_MASS"));
				aLcmsDataAnalysisParameter.setMzTolerance(0.1);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setNoiseLevel(100.00);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMinTimeSpan(0.3);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMaxPeakDuration(3.0);
				aLcmsDataAnalysisParameter.setIsotopeCharge(3);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsToSmooth(true);
				aLcmsDataAnalysisParameter.setSmoothFilterWidth(19);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setMinimumHeight(40000.00);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsChrmatogramWithAdductSearch(false);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setAdductListMap(null);
				aLcmsDataAnalysisParameter.setAdductRetentionTol(0.1);
				aLcmsDataAnalysisParameter.setAdductRetentionAbsoluteValue(true);
				aLcmsDataAnalysisParameter.setIsDeisotopePeaks(false);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setFTMSShoulderPeakFilter(false);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setIsToSmooth (true);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersTypeSeleted(true);
				aLcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().setDeconvoluteIsomersType(MenuBundle.getValue("LOCAL_MINIMA"));
				ObjectOutputStream aOut =
						new ObjectOutputStream(new FileOutputStream(aTemplateFilePath));
				aOut.writeObject(aLcmsDataAnalysisParameter);
				aOut.flush();
				aOut.close();
			}		
		}
		catch(Exception theException)
		{
			theException.printStackTrace();
			
		}
	}
	protected SplashScreen getSplashScreen()
	{
			// Returns the splash screen created in launchSplash; openApplication calls setInit on
			// it, so launchSplash has to run before openApplication.
			return itsSpalshScreen;
	}
}
