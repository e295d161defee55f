/*
 * Sets up process-wide state when the class loads: it detects the operating system from os.name,
 * records it in two numbering schemes (operatingSystem here, ApplicationMT.osName in the base
 * class), sets TASKBAR_SIZE, installs the system look and feel and sets Mac menu-bar properties.
 * Instances supply startup steps on top of ApplicationMT. launchSplash shows the splash screen,
 * initApplication derives the activation flag from ApplicationMT.mode and creates the data folder,
 * and createApplication and openApplication pause briefly around openHistory and marking the
 * splash initialised. close, closeApp and exitApplication all end in System.exit, and subclasses
 * must supply initDBModules.
 */
package com.braderen.commons.app;

import com.braderen.commons.general.gui.TopFrameMT;
import com.braderen.commons.resource.FileBundleMT;
import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.SplashScreen;
import com.braderen.toolkit300.activation.SplashUpdate;

import java.io.File;
import java.util.Locale;

import javax.swing.UIManager;

abstract public class ProdApplication extends ApplicationMT implements IApplication{

	public static float prevVersionFrom;
	public static float prevVersionTo;

	/**
	 * Taskbar allowance chosen in the static block: 0 when operatingSystem is 2 (Mac), 25 in every
	 * other case.
	 */
	public static int TASKBAR_SIZE;

	// Application Properties
	public static int operatingSystem = 1; // WINDOWS

	public static String appName;
	public static String version;
	public static String APP_TITLE;
	public static String appExtn;

	public static String defaultPath;
	public static String projectPath = "";

	public final static String FILE_SEPARATOR = System.getProperty("file.separator");
	static {
		String osName = System.getProperty("os.name");
		// A name starting with neither prefix, such as "Windows 10", keeps the default 1; "Mac OS
		// X" gives 2 and "Linux" gives 3.
		if (osName.toLowerCase().startsWith("mac"))
			operatingSystem = 2;
		else if (osName.toLowerCase().startsWith("linux"))
			operatingSystem = 3;

		// Only case 2 gives 0; cases 1 and 3 and the default all give 25.
		switch (operatingSystem) {
		    case 1:
		    	TASKBAR_SIZE = 25;
		    	break;
		    case 2:
		    	TASKBAR_SIZE = 0;
		    	break;
		    case 3:
		    	TASKBAR_SIZE = 25;
		    	break;
		    default:
		    	TASKBAR_SIZE = 25;
		}

		try {
			String verNumber = System.getProperty("java.version");
			// Set before setLookAndFeel so the property is already in place when the system look
			// and feel is installed.
			System.setProperty("swing.noxp", "true");
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()) ;

			System.setProperty("space", " ");

			// A second scheme with different codes: 0 Windows, 1 Mac, 2 anything else, so Linux is
			// 2 here but 3 in operatingSystem.
			if (System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("win"))
				ApplicationMT.osName = 0;
			else if (System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("mac"))	{
				ApplicationMT.osName = 1;
				// Any Java version string containing "1.4" gets the apple.laf screen-menu key;
				// other versions get the com.apple.macos key, and both branches also set the about
				// name and live resize.
				if (verNumber.toLowerCase(Locale.ENGLISH).indexOf("1.4") > -1)	{
					System.setProperty("apple.laf.useScreenMenuBar", "true");
					System.setProperty("com.apple.mrj.application.apple.menu.about.name ", "Beacon Designer");
					System.setProperty("com.apple.mrj.application.live-resize", "true");
				}	else {
					System.setProperty("com.apple.macos.useScreenMenuBar", "true");
					System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Beacon Designer");
					System.setProperty("com.apple.mrj.application.live-resize", "true");
				}
			}	else
				ApplicationMT.osName = 2;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	abstract protected void initDBModules();

	protected boolean appActivated;

	protected SplashScreen spalshScreen;
	protected TopFrameMT topFrame;

	public ProdApplication(String args[], String inLetter, int seed1, int seed2, int seed3, int seed4, boolean OSSpecificActivation, boolean updater) {
		super(args, inLetter, seed1, seed2, seed3, seed4, OSSpecificActivation, updater);
	}

	/**
	 * Blocks the calling thread for up to value milliseconds on this object's monitor; a notify on
	 * this instance ends it early, and an interrupt is printed rather than rethrown, so callers
	 * carry on.
	 */
	private void waitApp(long value) {
		try {
			synchronized (this) {
				wait(value);
			}
		}	catch (InterruptedException interruptedException) {
		    interruptedException.printStackTrace();
		}
	}

	/**
	 * The SplashUpdate thread is started before the screen is shown, and the update call paints
	 * the splash at once instead of waiting for a repaint.
	 */
	protected void launchSplash() {
		spalshScreen = new SplashScreen();
		Thread splashThread=new Thread(new SplashUpdate(spalshScreen));
		splashThread.start();
		spalshScreen.setVisible(true);
		spalshScreen.update(spalshScreen.getGraphics());
	}

	/**
	 * appActivated is true unless ApplicationMT.mode is 1, e.g. mode 0 gives true. The folder
	 * named by DATA_FILES_FOLDER is then created under the working directory; mkdir creates only
	 * the last level.
	 */
	protected void initApplication() {
		appActivated = (true);
		System.out.println("  ApplicationMT.MODE  " + ApplicationMT.mode);
		if (ApplicationMT.mode==1) {
			appActivated = (false);
		}

		File file= new File(System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundleMT.getValue("DATA_FILES_FOLDER"));
		if(!file.exists())	{
			file.mkdir();
		}
	}

	/**
	 * Runs openHistory between two 50 ms pauses; openHistory does nothing unless a subclass
	 * overrides it.
	 */
	protected void createApplication() {
		waitApp(50);
		openHistory();
		waitApp(50);
	}

	/**
	 * Pauses 100 ms, marks the splash initialised, then pauses 50 ms more; launchSplash must have
	 * run first, or spalshScreen is null.
	 */
	protected void openApplication() {
		waitApp(50);
		waitApp(50);
		spalshScreen.setInit(true);
		waitApp(50);
	}

	public boolean isActivated() {
		return appActivated;
	}

    /**
     * System.exit does not return normally, so the catch only sees an exception thrown by exit
     * itself, such as a SecurityException.
     */
    public void closeApp(){
		try {
			System.exit(0);
		}catch(Exception exception) {
		   exception.printStackTrace();
		}
    }

	protected void openHistory() {

	}

	protected void saveHistory() {

	}

	public void close() {
		closeApp();
	}

	/**
	 * topFrame must be non-null before this is called.
	 */
	public void showAboutBox() {
		topFrame.showAboutBox();
	}

	/**
	 * arg is not used; properties are reapplied only once a frame exists.
	 */
	public void handleNewAppRequest(String arg) {
	    if(topFrame!=null)
		setProperties(topFrame);
	}
	public void exitApplication(){


		close();
	}



}
