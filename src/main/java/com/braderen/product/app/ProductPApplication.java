/*
 * Abstract base for a desktop application built on the toolkit Application class. Process-wide
 * settings live in static fields: OS kind, taskbar size, version strings, configuration maps, the
 * top frame and the log view. Per-instance state covers the database, project history and modes. A
 * static initializer detects the OS before any instance exists. Subclasses supply the startup
 * steps, history and search-parameter persistence, and configuration parsing. close and
 * exitApplication both end in the subclass's closeApp.
 */
package com.braderen.product.app;

import com.braderen.product.data.History;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.MessageStyledDocument;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.SplashScreen;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class ProductPApplication extends Application implements IApplication
{
	public static float PREV_VERSION_FROM;
	public static float PREV_VERSION_TO; 
	
	public static int TASKBAR_SIZE;
	public static int itsOS = 1;//1 for win, 2 for mac and , 3 for Linux. By default set for windows 
	public static String APP_NAME;
	public static String VERSION ;
	public static String BUILD_VERSION;
	public static String APP_TITLE; 
	public static String APP_EXTN;
	public static String DEFAULT_PATH;
	public HashMap itsRCondMap;
	public static ProfileModule itsProfileModule;
	protected PAppDataBase	itsDatabase;
	public static Map CONFIGURATION_DATA_MAP = new TreeMap();
	public static Map GLYCOMICS_CONFIG_DATA_MAP = new TreeMap();
	/**
	 * Static, so every instance shares one verified flag through isProjectFileVerified and
	 * setProjectFileVerified.
	 */
	static boolean isProjectFileUptoDate = true; 
	public int itsApp_Mode;
	public static String PROJECT_PATH = "";
	public static final  String FILE_SEPARATOR = System.getProperty("file.separator");
	public static ViewLog itsViewLog;
	public static MessageStyledDocument itsMessageDoc;
	
	public static ProductTopFrame itsTopFrame;
	protected History itsProjHistory;
	public static int MIN_THREAD = 10;
	
	public ProductPApplication(String[] theArgs,
								String theFileName,
								int theSeed1,
								int theSeed2,int theSeed3,int theSeed4,
								boolean isOSSpecificActivation,
								boolean isUpdaterOn)
	{
		super(theArgs,theFileName,theSeed1,theSeed2,theSeed3,theSeed4,isOSSpecificActivation,isUpdaterOn);
	}
	
	
	protected abstract void initDBModules();
	
	protected abstract void initApplication();
	
	protected abstract void openApplication();

	public abstract void closeApp();

	public abstract void parseGlycomicsConfig();
	
    static 
    {
		// The lowercased name is matched by prefix, and any other name keeps the default 1. For
		// example, "Windows 10" stays 1 and gets a taskbar size of 25.
		String aOSName = System.getProperty("os.name");
		
		if (aOSName.toLowerCase().startsWith("mac"))
		{
			itsOS = 2;
		}
		else if (aOSName.toLowerCase().startsWith("linux"))
		{
			itsOS = 3;
		}
		
		// Set before the switch so that only the Linux case replaces it, with "monospaced".
		Utility.EQUAL_SIZE_FONT = "Courier New";
		
		switch (itsOS)
		{
		    case 1:
		    	TASKBAR_SIZE = 25;
		    	break;
		    
		    case 2:
				TASKBAR_SIZE = 0;
		    	break;
		    case 3:
				Utility.EQUAL_SIZE_FONT = "monospaced";
				TASKBAR_SIZE = 25;
		    	break;
		    default:
		    	TASKBAR_SIZE = 25;
		    	break;
		}
   }

 	public boolean isProjectFileVerified()
	{
		return ProductPApplication.isProjectFileUptoDate;
	}

    public void setProjectFileVerified(boolean isTheProjectFileVerified)
    {
    	ProductPApplication.isProjectFileUptoDate = isTheProjectFileVerified;
    
    }

    
	public void setTopFrame(ProductTopFrame theTopFrame)
	{	    	
    	itsTopFrame = theTopFrame;
	}
	/**
	 * Blocks on this instance's monitor for up to theTime milliseconds, and returns earlier if
	 * another thread calls notify on the same instance. A value of 0 waits until notified. An
	 * interruption prints its stack trace and the method returns.
	 */
	public void waitApp(long theTime)
	{
		   try 
		   		{
		   			synchronized(this)
		   			{
		   				wait(theTime);
		   			}
		   		}
			 catch (InterruptedException theExcp) 
		   		{
		   				theExcp.printStackTrace();
		   		}
	}


	protected abstract void launchSplash();
	protected abstract void createApplication();
	
	public boolean isActivated()
	{
		return isAppActivated;
	}

	public History getHistory()
	{
		return itsProjHistory;
	}
	
	public int getDefaultAppMode()
	{
		return itsDefaultAppMode;
	}
	
	public void setDefaultAppMode(int theMode)
	{
		itsDefaultAppMode = theMode;
	}
	
	protected abstract void openHistory();
	protected abstract void saveHistory();
	public abstract void readSearchParams();
	public abstract void saveSearchParams();
	
	
	public PAppDataBase getDataBase()
	{
		return itsDatabase;
	}
	
	 public void close()
	 {
		 closeApp();
	  }
	  public void showAboutBox()
	  {
		  // No null check here, so setTopFrame must have been called with a frame first.
		  itsTopFrame.showAboutBox();
	  }
	  
	  public void handleNewAppRequest(String theStr)
	  {
		  // Unlike showAboutBox, this tolerates a missing frame by doing nothing.
		  if (itsTopFrame != null)
				setProperties(itsTopFrame);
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
   
	protected SplashScreen itsSpalshScreen;	 
	protected String itsHistoryFileName;
	public int itsDefaultAppMode;
	protected boolean isAppActivated;
    public abstract void parseConfiguration();
    public abstract void parseVersionDatFileForBuildVersion();
    public static String getBuildVersion()
    {
    	// A null or empty build version, compared ignoring case against "", falls back to "00".
    	// For example, an unset BUILD_VERSION yields "00".
    	if((BUILD_VERSION!=null)&&(!BUILD_VERSION.equalsIgnoreCase("")))
    	{
    		return BUILD_VERSION;
    	}
    	else
    	{
    		return "00";
    	}
    }
	protected SplashScreen getSplashScreen()
	{
		return itsSpalshScreen;
	}
	
}
