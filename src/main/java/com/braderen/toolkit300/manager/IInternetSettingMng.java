package com.braderen.toolkit300.manager;

import com.braderen.toolkit300.data.InternetSettings;

import javax.swing.JFrame;

/**
 * Interface defines the abstracts methods which would return the values from the function
 * according to the result of the tests performed on the InternetSettingMng class.
 * 
 */

public interface IInternetSettingMng {	
	
	/**
	 * Connection status codes returned by getConStatus and stored by setConStatus; USE_OFFLINE is
	 * the implementation's starting value and is set whenever the user declines to re-enter proxy
	 * settings.
	 */
	public static final int DIRECT            =   0; 
	public static final int PROXY_CONNECTED   =   1;
	public static final int UNSUPPORTED_PROXY =   2;
	public static final int USE_OFFLINE       =   3;

	/**
	 * Shows the InternetSettingDlg.
   */
	public void showISettingDlg(JFrame theFrame);

	/**
	 * Shows the ProxyUserNameDlg.
	 * 
	 * @return option pressed
	 */
	public int showUserPWDlg();

	/**
	 * Returns the value of itsUserPWDlgVisible boolean.
	 * 
	 * @return boolean value
	 */
	public boolean getUserPWDlgVisible();
	
	/**
	 * Sets the value of itsStatus boolean.
	 * 
	 * @param theStatus value to be set to itsStatus variable
	 */
	public void setStatus(boolean theStatus);
	
	/**
	 * Returns the value of itsStatus boolean.
	 * 
	 * @return boolean value
	 */
	public boolean getStatus();
	
	/**
	 * Returns the present object of InternetSettings.
	 * 
	 * @return InternetSettings
	 */
	public InternetSettings getInternetSettings();
	
	/**
	 * Sets the description for the proxy description.
	 * 
	 * @param theProxyDlgHelpIndex is the proxy dialog help index
	 */
	public void setProxyDlgHelpIndex(String theProxyDlgHelpIndex);
	
	/**
	 * Sets the description for the user name description.
	 * 
	 * @param theUserNameDlgHelpIndex is the user name dialog help index
	 */
	public void setUserNameDlgHelpIndex(String theUserNameDlgHelpIndex);
	
	/**
	 * Returns the parent frame for the dialog boxes
	 */
	public JFrame getParentFrame();
	
	/**
	 * Return the help index for the user name dialog
	 */
	public String getUserNameDlgHelpIndex();
	 	
	/**
	 * Sets the connectivity status
	 */
	public void setConStatus(int theStatus);
	
	/**
	 * Returns the connectivity status
	 */
	public int getConStatus();
	
	/**
	 * When the flag is set, a failed proxy verification ends without the failure message, and the
	 * flag is cleared for the next attempt.
	 */
	public void setOperationCancelled(boolean theCancelStatus);
	public boolean isOperationCancelled();

	/**
	 * Each returns true once a connection is confirmed; a confirmed status is cached, so later
	 * calls skip the network check.
	 */
	public boolean checkDirectConnection();
	public boolean verifyConnection();
	public boolean verifyProxyServer();
	
}
