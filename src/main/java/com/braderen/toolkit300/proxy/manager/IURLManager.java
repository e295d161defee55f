/*
 * Declares what a connection handler offers: applying the settings, checking the proxy, building
 * URLs with or without parameters, and giving its progress dialog.
 */
package com.braderen.toolkit300.proxy.manager;

import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Connection handler chosen by the internet settings (StandardURLManager by default).
 */
public interface IURLManager {

	public void doSettings();

	public boolean verifyProxy() throws UnknownHostException, IOException;

	public URL getNewURL(String theURLStr);

	public URL getNewURL(String theURLStr, String theParams);

	public ProgressDlg getProgressDlg();
}
