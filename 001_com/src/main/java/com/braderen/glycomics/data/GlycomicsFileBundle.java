/*
 * Serves nine fixed key-value strings as a ListResourceBundle. A static field loads the bundle
 * named after this class once, at class initialisation, and getValue looks keys up in it; an
 * unknown key makes getString throw MissingResourceException. getContents hands out the shared
 * array itself, not a copy.
 */
package com.braderen.glycomics.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class GlycomicsFileBundle extends ListResourceBundle {
	// The list of file Constants for Simglycan Search Engine
	private static ResourceBundle resourceBundle = ResourceBundle
			.getBundle("com.braderen.glycomics.data.GlycomicsFileBundle");

	public static ResourceBundle getRBInstance() {
		return resourceBundle;
	}

	public static String getValue(String theKey) {
		return resourceBundle.getString(theKey);
	}

	@Override
	public Object[][] getContents() {
		return generalContents;
	}

    static final Object[][] generalContents = {
        {"ACTIVATION_INFO_FILE", "Simglycan.dat"},
        {"HISTORY_FILE", "SGProperties.dat"},
        {"PROJ_EXT", "sgp"},
        {"DEFAULT_PROJ_DIR", "SGProjects"},
        {"JWS_FOLDER","Java Web Start"},
        {"JWS_RESOURCES_FOLDER","resources"},
        {"LAUNCH_TOUR_IMAGE","images/Play_tour.gif"},
        {"AD_HELPFILE","ApplicationHelp.hs"},
        {"INTERNET_SET_HELP_INDEX","Internet_Settings"}
        };
}
