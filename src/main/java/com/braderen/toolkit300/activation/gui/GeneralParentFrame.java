/*
 * Builds an invisible frame that carries the product title and icon, so dialogs opened from
 * EmailFieldPanel and elsewhere have a parent window; the icon path comes from
 * Application.PROD_INFO_HASHMAP.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;

/**
 * GeneralParentFrame is a frame that is used everywhere in the program to act as a
 * parent frame for message dialog etc.
 */

public class GeneralParentFrame extends JFrame {
	/**
	 * The constructor.
	 */
	public GeneralParentFrame() {
		URL aImagePath = null;
		String aICon = (String) Application.PROD_INFO_HASHMAP.get("winIcon");
		if(Application.OS_NAME == 1){
			// When Application.OS_NAME is 1, the macIcon entry replaces the winIcon path.
			aICon = (String) Application.PROD_INFO_HASHMAP.get("macIcon");		
		}
		 ClassLoader aImageLoader = this.getClass().getClassLoader();							
		 aImagePath = aImageLoader.getResource(aICon); 
		// If the icon is not found at the classpath root, the same name is retried under the data/
		// prefix.
		if (aImagePath == null){
			 try {
				aImagePath = this.getClass().getClassLoader().getResource("data/"+aICon) ;
			} catch (Exception e) {
				System.out.println(" jar opening exception in general parent frame.");
			}
		}
		setTitle((String) Application.PROD_INFO_HASHMAP.get("appTitle"));
		setIconImage(Toolkit.getDefaultToolkit().getImage(aImagePath));	
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension aDlgSize = getSize();
		// getSize() runs before setSize, so a new frame's size is still 0x0 and the frame lands at
		// the screen centre, e.g. (960, 540) on a 1920x1080 screen.
		int aHorzLocation = (aParentSize.width/2) - (aDlgSize.width/2);
		int aVertLocation = (aParentSize.height/2) - (aDlgSize.height/2);
		setLocation(aHorzLocation, aVertLocation);
		setSize(10, 10);
		setVisible(false);
	}
}
