/*
 * Loads three resource bundles once, when the class initializes, and shares them through public
 * static fields.
 */
package com.braderen.sg.resources;

import java.util.ResourceBundle;

public class SGResourceBundle
{
	/**
	 * If a bundle is missing, getBundle throws and class initialization fails.
	 */
	public static ResourceBundle RES_FILE =
		ResourceBundle.getBundle("com.braderen.sg.resources.FileBundle");
	public static ResourceBundle RES_DB =
		ResourceBundle.getBundle("com.braderen.sg.resources.SG_DB");
	public static ResourceBundle RES_MESSAGESANDLABEL =
		ResourceBundle.getBundle("com.braderen.sg.resources.MessageAndLabel");
		
}
