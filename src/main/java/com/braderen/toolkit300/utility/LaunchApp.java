/*
 * Opens a file with the program the operating system associates with it, choosing a route by
 * comparing the os.name system property with strings from Application.RES_FILES. The Windows route
 * returns readable messages and the Mac route returns the two public constants.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

public class LaunchApp
{
    public static String ERROR_IN_ASSOCIATION = "ERROR_IN_ASSOCIATION";
    public static String FOUND_ASSOCIATION = "FOUND_ASSOCIATION";
       
    public LaunchApp()
    {
    }

    private native String getLine(String theInput);
    
    public String launchApplication(String fileName)
    {
        // indexOf means os.name only has to contain the resource string, while the second test
        // demands a full case-insensitive match.
        if (System.getProperty("os.name").indexOf(Application.RES_FILES.getString("Win_ID")) != -1)
        {
            // The three FileHandler codes map to fixed messages; any other code gives "Unknown Error".
            switch (FileHandler.displayFile(fileName))
            {
                case FileHandler.SUCCESS:
                    return "Success";

                case FileHandler.ERROR_IN_ASSOC:
                    return "Error in Association";
        
                case FileHandler.FILE_NOT_EXIST:
                   return (fileName + " not exists.");
            

                default:
                return "Unknown Error";
            }
        }    

    else
    {
    if (System.getProperty("os.name").equalsIgnoreCase(Application.RES_FILES.getString("Mac_ID")))
    {
        String retValue;
        retValue = launchFileOnMac(fileName);
        return( retValue );
    }
   
    }
        // Reached when neither platform string matches, so other systems report
        // ERROR_IN_ASSOCIATION without trying to open anything.
        return(ERROR_IN_ASSOCIATION);
        
    }

    private String launchFileOnMac(String aFile)
    {
        try
        {
            // Passing an array keeps a file name containing spaces as one argument to open.
            String[] arr = {"open", aFile};

            Runtime.getRuntime().exec(arr);
        }
        catch (Exception ioe)
        {
            // Only a failure to start the process lands here; exec does not wait, so any later
            // failure of open still yields FOUND_ASSOCIATION.
            return( ERROR_IN_ASSOCIATION );
        }

        
        return( FOUND_ASSOCIATION );
    }
}
