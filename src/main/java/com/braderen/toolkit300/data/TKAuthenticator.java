/*
 * Supplies credentials to Java networking when it asks for them, reading them from the internet
 * settings manager. If the manager says the user/password dialog should show, the dialog is shown.
 * On OK the login from the settings is returned; on cancel the URL manager is flagged as cancelled
 * and null is returned. Otherwise the stored login is returned with no prompt.
 */
package com.braderen.toolkit300.data;

import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.manager.StandardURLManager;
import com.braderen.toolkit300.utility.Debug;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import javax.swing.JOptionPane;

public class TKAuthenticator extends Authenticator {
	private InternetSettingMng itsISettingManager;
	private boolean isProxyScriptUsed = false;

	public TKAuthenticator(InternetSettingMng theISettingManager) {
		itsISettingManager = theISettingManager;
	}

	public TKAuthenticator(InternetSettingMng theISettingManager,
			boolean isScriptUsed) {
		itsISettingManager = theISettingManager;
		isProxyScriptUsed = isScriptUsed;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		Debug.println("TKAuthenticator: coming in getPasswordAuthentication()...");

		// Set before the dialog check, so the manager sees the flag on every request when built
		// for a script, whether or not a prompt follows.
		if (isProxyScriptUsed) {
			itsISettingManager
					.setIsProxyScriptURLAuthenticationRequired(true);
		}

		// Check if we are called for showing the dialog..
		if (itsISettingManager.getUserPWDlgVisible()) {
			int aResult = itsISettingManager.showUserPWDlg();
			// On OK the login info read afterwards is expected to have been filled in by the
			// dialog.
			if (aResult == JOptionPane.OK_OPTION) {
				LoginInfo aLoginInfo = itsISettingManager
						.getInternetSettings().getLoginInfo();
				return new PasswordAuthentication(aLoginInfo.getUserName(),
						aLoginInfo.getPassWord().toCharArray());
			}
			else {
				// Returning null gives the networking layer no credentials; the static cancelled
				// flag records that the user declined.
				StandardURLManager.setIsCancelled(true);
				return null;
			}
		} else {
			// Otherwise use the stored login info without asking
			LoginInfo aLoginInfo = itsISettingManager
					.getInternetSettings().getLoginInfo();
			return new PasswordAuthentication(aLoginInfo.getUserName(),
					aLoginInfo.getPassWord().toCharArray());
		}
	}

	public String toString() {
		return "TKAuthenticator ";
	}
	
	
	
	
}
