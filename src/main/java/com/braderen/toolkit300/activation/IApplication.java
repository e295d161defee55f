package com.braderen.toolkit300.activation;

import java.util.ResourceBundle;

/**
 * This is the generic interface implemented by main application class that extracts the 
 * various <i>class files</i> and <i>resources</i> and launches an <i>Applet/Application</i>.
 * <BR><BR>
 * This interface has been defined in order to isolate the processes involved in the 
 * <code>Tools</code> and provides the control over them.
 *
 */

public interface IApplication
{
	/**
	 * This ResourceBundle holds messages displayed by Application
	 */
	static ResourceBundle RES_MSG 		= ResourceBundle.getBundle("ToolKitMsg");
	/**
	 * This ResourceBundle holds labels displayed by Application
	 */
	static ResourceBundle RES_LABEL 	= ResourceBundle.getBundle("ToolKitLabels");
	/**
	 * This ResourceBundle holds files and other configuration settings supported by 'ToolKit'
	 */
	static ResourceBundle RES_FILES 	= ResourceBundle.getBundle("ToolKitLimitsAndFiles");
	
	/**
	 * Interface fields are implicitly public static final. The bundles above load when the
	 * interface is first initialized, and a missing bundle throws MissingResourceException at that
	 * point.
	 */
	static String JWS_CONFIG_FILE 		= "javaws.cfg";
	static String JWS_CONFIG_FILE_BKUP 	= "javaws_bkup.cfg";	
		
	/**
	 * Handles close request from the user
	 */
	public void exitApplication();
	
	/**
	 * Shows 'About Dialog' upon user's click on the button.
	 */
	public void showAboutBox();
	
	/**
	 * Shows <i>Preference Dialog</i> upon click on the button
	 */
	public void showPrefsBox();

	/**
	 * Checks whether <i>Preferences Option</i> is to be displayed or not.
	 */
	public boolean isShowPreferencesOption();
	
	/**
	 * Handles the new Application Request received from user.
	 */
	public void handleNewAppRequest(String file);

	/**
	 * Launch the deployed product
	 */
	public void launchProduct();

	/**
	 * Extracts the files from various .jar files
	 */
	public void extractFiles();
	
	/**
	 * Initializes the <i>port number</i> and <i>port message</i>.
	 */
	public void initializePortNumAndMsg();

	/**
	 * Reads the System Information of the user
	 */
	public void readUserSysInfo();

	public String getUserProductInfo();

	/**
	 * Extracts user's e-mail ID from file.
	 */
	public String getEmailFromFile();

	/**
	 * Extracts user's Machine ID from file.
	 */
	public String getMachineIDFromFile();
}
