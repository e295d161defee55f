/*
 * Supplies a fixed table of file names, folder names and other general strings through Java's
 * ListResourceBundle lookup, with static helpers that return the shared bundle or a single value
 * by key.
 */
package com.braderen.glycomics.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class GlycomicsFileBundle extends ListResourceBundle {

	/**
	 * Loaded once when the class initializes; getBundle builds an instance of this class through
	 * its public no-arg constructor.
	 */
	private static ResourceBundle itsResourceBundle=ResourceBundle.getBundle("com.braderen.glycomics.data.GlycomicsFileBundle");
	
	public static ResourceBundle getRBInstance() {
		return itsResourceBundle;
	}

	public static String getValue(String theKey) {
		// An unknown key throws MissingResourceException; for example, getValue("PROJ_EXT")
		// returns "sgp".
		return itsResourceBundle.getString(theKey);
	}

    public GlycomicsFileBundle() {
       super();
    }


    public Object[][] getContents() {
        return itsGenralContents;
    }
    
    /**
     * String Table used for General Purpose 
     * which do not change according to user inputs
     */
    final static Object[][] itsGenralContents = {
    	{"ACTIVATION_INFO_FILE","Simglycan.dat"},
    	{"HISTORY_FILE","SGProperties.dat"},
    	{"PROJ_EXT","sgp"},
    	{"DEFAULT_PROJ_DIR","SGProjects"},
    	{"JWS_FOLDER","Java Web Start"},
    	{"JWS_RESOURCES_FOLDER","resources"},
    	{"LAUNCH_TOUR_IMAGE","images/Play_tour.gif"},
    	{"AD_HELPFILE","Sg_PO1.hs"},
    	{"INTERNET_SET_HELP_INDEX","Internet_Settings"}
    };

}
