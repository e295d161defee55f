package com.braderen.toolkit300.proxy;

import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Proxy selector for an automatic configuration script: validateScriptFile reads the script and takes
 * the first "PROXY host:port" it returns. The script's conditions are not evaluated. Error status:
 * 0 valid, 1 no script file found, 2 invalid file location, 3 no proxy in the script.
 */
public class PCustomProxySelector extends ProxySelector {

	private InternetSettingMng itsInternetSettingMng;
	private String itsProxyServerIPAddress;
	private String itsProxyServerPort;
	/**
	 * Stays 1 until validateScriptFile sets another status.
	 */
	private int itsErrorStatus = 1;
	/** Set by the last validation: true when it gave no proxy host and port. */
	public static boolean isEmpty_IP_PORT = true;

	public PCustomProxySelector(InternetSettingMng theInternetSettingMng) {
		itsInternetSettingMng = theInternetSettingMng;
	}

	/**
	 * @throws IllegalArgumentException when the script names no proxy
	 */
	public void validateScriptFile(String theScriptURL) throws IOException {
		// Reset first, so any failure below leaves it true.
		isEmpty_IP_PORT = true;
		URL aURL;
		try {
			aURL = new URL(theScriptURL);
		} catch (MalformedURLException theException) {
			itsErrorStatus = 2;
			throw theException;
		}
		BufferedReader aReader;
		try {
			aReader = new BufferedReader(new InputStreamReader(aURL.openStream()));
		} catch (IOException theException) {
			itsErrorStatus = 1;
			throw theException;
		}
		StringBuffer aScript = new StringBuffer();
		String aLine;
		while ((aLine = aReader.readLine()) != null)
			aScript.append(aLine).append('\n');
		aReader.close();
		// Takes the first match anywhere in the text, commented-out lines included. For example,
		// "PROXY host:8080" gives host "host" and port "8080"; the host stops at a colon,
		// semicolon, quote or whitespace.
		Matcher aMatcher = Pattern.compile("PROXY\\s+([^:;\"'\\s]+):(\\d+)").matcher(aScript);
		if (!aMatcher.find()) {
			itsErrorStatus = 3;
			throw new IllegalArgumentException("No proxy in " + theScriptURL);
		}
		// The fields change only on success. After a failed validation select still uses the
		// previous proxy, while isEmpty_IP_PORT reads true.
		itsProxyServerIPAddress = aMatcher.group(1);
		itsProxyServerPort = aMatcher.group(2);
		itsErrorStatus = 0;
		isEmpty_IP_PORT = false;
	}

	public int getErrorStatus() {
		return itsErrorStatus;
	}

	public String getProxyServerIPAddress() {
		return itsProxyServerIPAddress;
	}

	public String getProxyServerPort() {
		return itsProxyServerPort;
	}

	public List select(URI theURI) {
		List aList = new ArrayList();
		// Direct connection until a validation has succeeded once.
		if (itsProxyServerIPAddress == null)
			aList.add(Proxy.NO_PROXY);
		else
			aList.add(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(itsProxyServerIPAddress, Integer.parseInt(itsProxyServerPort))));
		return aList;
	}

	/**
	 * Failures are ignored; select keeps returning the same proxy.
	 */
	public void connectFailed(URI theURI, SocketAddress theAddress, IOException theException) {
	}
}
