package com.braderen.glycomics.data;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class is responsible for the resource bundling of menu indices
 * @see java.util.ListResourceBundle 
 */
public class GlycomicsMenuBundle extends ListResourceBundle{
	/**
	 * Loaded once when the class is initialized. A failure here makes the class unusable.
	 */
	private static ResourceBundle itsResourceBundle=
			ResourceBundle.getBundle("com.braderen.glycomics.data.GlycomicsMenuBundle");
	
	public static ResourceBundle getRBInstance(){
		return itsResourceBundle;
	}
	
	/**
	 * Keys must match exactly, including any trailing space. For example, the OK key is
	 * "DIALOG_BUTTON_OK " with a space, so looking up "DIALOG_BUTTON_OK" throws
	 * MissingResourceException.
	 */
	public static String getValue(String theKey){
		return itsResourceBundle.getString(theKey);
	}
	
	public Object[][] getContents(){
		return itsGenralContents;
	}
	
	/**
	 * The key is defined,found byt indexing the resource bundle
	 * This table has the generic contents about general menus
	 */
	final Object[][] itsGenralContents = {
			{"DIALOG_BUTTON_SEARCH", "Search"},
			{"ADVANCE_BTN", "Advanced..."},
			{"DIALOG_BUTTON_OK ","OK"},// key keeps its trailing space
			{"DIALOG_BUTTON_CANCEL", "Cancel" },
			{"DIALOG_BUTTON_HELP", "Help" },
			{"DIALOG_BUTTON_DEFAULT", "Default" },
			{"ABOUT_LBL", "About "},
			{"LOAD_MASKED_SEQUENCE", "Load Masked Sequence(s)..."},
			{"FILE_LOADTILINGSEQUENCE_MENU", "Sequence"},
			{"FILE_LOADGENOMESEQUENCE_MENU", "Sequence"},
			{"FILE_LOADMASKEDSEQUENCE_MENU", "Masked Sequence(s)"},
			{"FILE_LOADMASKEDSEQUENCE", "Open Masked Sequence(s) From File"}
	};
}
