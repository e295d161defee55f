package com.braderen.toolkit300.handler;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJPrefsHandler;
import com.apple.mrj.MRJQuitHandler;
import com.braderen.toolkit300.activation.IApplication;

/**
 *	A MacOS Classic specific application handler. Only works with MacOS.
 */
public class MacAppHandler implements IAppHandler
{
	/* Container Member Variable */
    IApplication itsApplication;

    /**
     * Constructor.
     *
     * @param theApplication pointer to the application whose os specifics are being handled
     */
    public MacAppHandler(IApplication theApplication)
    {
        itsApplication = theApplication;
    }

    /**
     * Constructor without an application; set it with setPApplication.
     */
    public MacAppHandler()
    {
    }

    /**
     * Runtime type information.
     *
     * @return Class Name
     */
    public String toString()
    {
        return "MacAppHandler";
    }

    /**
    * Register the Application Handlers
    */
    public void registerAppHandler()
    {
        // Quit and About are always registered; Preferences only when the application asks for it.
        MRJApplicationUtils.registerQuitHandler(new AppQuitHandler());
        MRJApplicationUtils.registerAboutHandler(new AppAboutHandler());
        // Dereferences itsApplication, so the no-argument constructor must be followed by
        // setPApplication before this call, or it throws NullPointerException.
        if (itsApplication.isShowPreferencesOption())
        {
            MRJApplicationUtils.registerPrefsHandler(new AppPrefsHandler());
        }
    }
    // end registerAppHandler method

    /*********************************************************************
     *	Inner Classes
     ********************************************************************/

    /*
    ** Class that implements the Quit Handler.
    */
    class AppQuitHandler implements MRJQuitHandler
    {
        public void handleQuit()
        {
            // Work runs on a new thread so the runtime callback returns at once instead of
            // blocking on a dialog.
            new Thread()
            {
                public void run()
                {
                    System.out.println("Exiting Application.............");
                    itsApplication.exitApplication();
                }
            }.start();
            System.out.println("throwing IllegalStateException");
            // The exception tells the MRJ runtime not to quit on its own; exitApplication, run on
            // the thread started above, decides whether to exit.
            throw new IllegalStateException("Quit Pending User Confirmation");
        } // end method
    } // end AppQuitHandler class


    /*
    ** Inner class that implements the About Handler.
    */
	class AppAboutHandler implements MRJAboutHandler
	{
		public void handleAbout()
		{
            // Shown from a separate thread so the MRJ callback returns without waiting for the
            // modal about box.
            new Thread()
            {
                public void run()
                {
                    System.out.println("Showing AboutBox option.............");
                    itsApplication.showAboutBox();
                }
            }.start();
		} // end method
	} // end AppAboutHandler class


	/*
	** Inner class that implements the Preferences Handler
	*/
	class AppPrefsHandler implements MRJPrefsHandler
	{
	    public void handlePrefs()
	    {
            // Runs on its own thread for the same reason as the About handler.
            new Thread()
            {
                public void run()
                {
                    System.out.println("Showing Preferences options.............");
                	itsApplication.showPrefsBox();
                }
            }.start();
	    } // end method
	} // end AppPrefsHandler class

    // ### Getters and Setters
    public IApplication getApplication()
    {
        return itsApplication;
    }

    /**
     * Required after the no-argument constructor; registerAppHandler reads this field.
     */
    public void setPApplication(IApplication theApplication)
    {
        itsApplication = theApplication;
    }

} // end MacAppHandler class
