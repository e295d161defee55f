package com.braderen.ms.lcms.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Labels of the LC-MS pre-processing. The values are the same as those of MenuBundle, because
 * stored settings written with either bundle are compared with each other.
 */
public class LCMSMenuBundle extends ListResourceBundle {

	/**
	 * Loaded once with the class; a key that is not in contents makes getValue throw
	 * MissingResourceException.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.ms.lcms.data.LCMSMenuBundle");

	public static String getValue(String theKey) {
		return itsResourceBundle.getString(theKey);
	}

	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The unit labels start with a space, so a number followed by the label reads "10 ppm".
	 */
	static final Object[][] contents = {
		{"DA", " Da"},
		{"PPM", " ppm"},
		{"LOCAL_MINIMA", "Local Minima"},
	};
}
