package com.braderen.toolkit300.data;

import com.braderen.toolkit300.IToolkitConstants;

import java.io.Serializable;

/**
 * Serializable proxy settings; keep serialVersionUID unchanged, or previously saved instances will
 * fail to deserialize.
 */
public class InternetSettings implements Serializable {
	static final long serialVersionUID = -661296778104606775L;
	/**
	 * Internet Settings
	 * 
	 */
	protected boolean isProxySet = false;
	/**
	 * Package-private and not transient, so this is written out along with the protected fields.
	 */
	String itsProxyHandlerName = "";
	boolean isProxySetPrev = false;
	protected String itsHost = "";
	protected int itsPort = IToolkitConstants.DEFAULT_PORT;
	protected boolean isAuthenticateProxy = false;
	protected LoginInfo itsLoginInfo = new LoginInfo();
	

	/**
	 * These constants are the allowed values of itsProxySettingType; the setter accepts any int
	 * without checking it.
	 */
	public static final int DIRECT_NO_PROXY = 0;
	public static final int MANUAL_PROXY = 1;
	public static final int AUTOMATIC_SCRIPT_PROXY = 2;
	
	protected int itsProxySettingType = DIRECT_NO_PROXY;
	protected String itsAutomaticScriptURL = "";
	protected boolean isManualFieldsToDisplay = false;
	protected boolean isAutomaticFieldsToDisplay = false; 
	// in below section, we store the current settings information
	protected String itsManualHostAddress = "";
	protected int itsManualPortNo = IToolkitConstants.DEFAULT_PORT; // default value.

	/**
	 * @return Returns the isProxySet.
	 */
	public boolean isProxySet() {
		return isProxySet;
	}

	/**
     * @return Returns the isAuthenticateProxy.
     */
    public boolean isAuthenticateProxy() {
        return isAuthenticateProxy;
    }
    /**
     * @param theAuthenticateProxy The isAuthenticateProxy to set.
     */
    public void setAuthenticateProxy(boolean theAuthenticateProxy) {
        isAuthenticateProxy = theAuthenticateProxy;
    }
	
	/**
	 * @param theStatus
	 *            The isProxySet to set.
	 */
	public void setProxySet(boolean theStatus) {
		isProxySet = theStatus;
	}

	/**
	 * @return Returns the host.
	 */
	public String getHost() {
		return itsHost;
	}

	/**
	 * @param theHost
	 *            The host to set.
	 */
	public void setHost(String theHost) {
		itsHost = theHost;
	}

	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return itsPort;
	}

	/**
	 * @param thePort
	 *            The port to set.
	 */
	public void setPort(int thePort) {
		itsPort = thePort;
	}

	/**
	 * @return Returns the loginInfo.
	 */
	public LoginInfo getLoginInfo() {
		return itsLoginInfo;
	}

	/**
	 * @param theLoginInfo
	 *            The loginInfo to set.
	 */
	public void setLoginInfo(LoginInfo theLoginInfo) {
		itsLoginInfo = theLoginInfo;
	}


	/**
	 * Includes itsLoginInfo, and LoginInfo.toString prints the password, so this output carries
	 * the proxy password.
	 */
	public String toString() {
		StringBuilder aStringbuffer = new StringBuilder();
		aStringbuffer.append("Proxy Set ").append(isProxySet);
		aStringbuffer.append("\t");
		aStringbuffer.append("Address ").append(itsHost);
		aStringbuffer.append("\t");
		aStringbuffer.append("Port ").append(itsPort);
		aStringbuffer.append("\n");
		aStringbuffer.append("LoginInfo  ").append(itsLoginInfo);
		return aStringbuffer.toString();

	}
	
	/**
	 * Builds "KEY|value;" pairs with a trailing ";", the format that
	 * UserSysInfo.updateUserSysInfoMap parses; a host or URL containing "|" or ";" would corrupt
	 * the parse.
	 */
	public String getProxyInfo() {
        StringBuilder aProxyInfo = new StringBuilder();
        aProxyInfo.append("PROXY_ISPROXYSET").append("|").append(isProxySet);
        aProxyInfo.append(";");
        aProxyInfo.append("PROXY_ADDRESS").append("|").append(itsHost);
        aProxyInfo.append(";");
        aProxyInfo.append("PROXY_PORT").append("|").append(itsPort);
        aProxyInfo.append(";");
        // The script URL is always included, whatever itsProxySettingType is.
        aProxyInfo.append("PROXY_SCRIPTURL").append("|").append(itsAutomaticScriptURL);
        aProxyInfo.append(";");
        return aProxyInfo.toString();
        
    }

	public void setProxyHandlerName(String theProxyHandlerName) {
		itsProxyHandlerName = theProxyHandlerName;
	}

	public String getProxyHandlerName() {
		return itsProxyHandlerName;
	}
	public void setIsProxySetPrev(boolean theProxySetPrev) {
		isProxySetPrev = theProxySetPrev;
	}

	public boolean getIsProxySetPrev() {
		return isProxySetPrev;
	}

	/**
	 * @return Returns the proxySettingType.
	 */
	public int getProxySettingType() {
		return itsProxySettingType;
	}


	/**
	 * @param theProxySettingType The proxySettingType to set.
	 */
	public void setProxySettingType(int theProxySettingType) {
		itsProxySettingType = theProxySettingType;
	}

	
	/**
	 * @return Returns the itsAutomaticScriptURL.
	 */
	public String getAutomaticScriptURL() {
		return itsAutomaticScriptURL;
	}

	/**
	 * @param theScriptURL The itsAutomaticScriptURL to set.
	 */
	public void setAutomaticScriptURL(String theScriptURL) {
		itsAutomaticScriptURL = theScriptURL;
	}	


	/**
	 * @return Returns the isManualFieldsToDisplay.
	 */
	public boolean isManualFieldsToDisplay() {
		return isManualFieldsToDisplay;
	}

	/**
	 * @return Returns the isAutomaticFieldsToDisplay.
	 */
	public boolean isAutomaticFieldsToDisplay() {
		return isAutomaticFieldsToDisplay;
	}

	/**
	 * @param theManualFieldsToDisplay The isManualFieldsToDisplay to set.
	 */
	public void setManualFieldsToDisplay(boolean theManualFieldsToDisplay) {
		isManualFieldsToDisplay = theManualFieldsToDisplay;
	}

	/**
	 * @param theAutomaticFieldsToDisplay The isAutomaticFieldsToDisplay to set.
	 */
	public void setAutomaticFieldsToDisplay(boolean theAutomaticFieldsToDisplay) {
		isAutomaticFieldsToDisplay = theAutomaticFieldsToDisplay;
	}

	public void setManualHostAddress(String theManualHostAdd) {
		itsManualHostAddress = theManualHostAdd;		
	}

	public void setManualPortNo(int theManualPortNo) {
		itsManualPortNo = theManualPortNo;		
	}

	public String getManualHostAddress() {
		return itsManualHostAddress;		
	}

	public int getManualPortNo() {
		return itsManualPortNo;		
	}	

}
