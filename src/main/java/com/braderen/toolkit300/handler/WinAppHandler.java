package com.braderen.toolkit300.handler;

import com.braderen.toolkit300.activation.IApplication;

/**
 *  A Windows specific application handler. Only works with Windows.
 */
public class WinAppHandler implements IAppHandler
{
    /* Container Member Variables */

	private IApplication itsApplication;


    /**
     * Constructor.
     *
     * @param theApplication pointer to the application whose os specifics are being handled
     */

    public WinAppHandler(IApplication theApplication)
    {
        itsApplication = theApplication;
    }

    /**
     * Constructor without an application; set it with setApplication.
     */
    public WinAppHandler()
    {
    }

    /**
     * Runtime type information.
     *
     * @return Class Name
     */
    public String toString()
    {
        return "WinAppHandler";
    }

    /**
    * Registing Application Handlers
    */
    public void registerAppHandler()
    {
        // No handlers are registered on Windows
    } // end method


    public IApplication getApplication()
    {
        return itsApplication;
    }

    /**
     * Kept for symmetry with the Mac handler; nothing here reads the field.
     */
    public void setApplication(IApplication theApplication)
    {
        itsApplication = theApplication;
    }

} // end WinAppHandler class
