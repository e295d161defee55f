package com.braderen.toolkit300.data;

import java.io.Serializable;

/**
 * Serializable credential holder; the username and password are serialized as plain strings.
 */
public class LoginInfo implements Serializable {
	static final long serialVersionUID = -3555925764627198696L;
	protected boolean isPersistanceAllow = false;
	protected String itsUserName = "";
	protected String itsPassWord = "";

	public LoginInfo() {
		// Both fields start as empty strings, not null.
		this("", "");
	}

	/**
	 * @param theUserName
	 * @param thePassWord
	 */
	public LoginInfo(String theUserName, String thePassWord) {
		itsUserName = theUserName;
		itsPassWord = thePassWord;
	}

	/**
	 * @return Returns the userName.
	 */
	public String getUserName() {
		return itsUserName;
	}

	/**
	 * @param theUserName
	 *            The userName to set.
	 */
	public void setUserName(String theUserName) {
		itsUserName = theUserName;
	}

	/**
	 * @return Returns the passWord.
	 */
	public String getPassWord() {
		return itsPassWord;
	}

	/**
	 * @param thePassWord
	 *            The passWord to set.
	 */
	public void setPassWord(String thePassWord) {
		itsPassWord = thePassWord;
	}

	/**
	 * @return Returns the isPersistanceAllow.
	 */
	public boolean isPersistanceAllow() {
		return isPersistanceAllow;
	}

	/**
	 * @param theState
	 *            The isPersistanceAllow to set.
	 */
	public void setPersistanceAllow(boolean theState) {
		isPersistanceAllow = theState;
	}

	/**
	 * Prints the password in clear text; anything that logs this object or InternetSettings will
	 * expose it.
	 */
	public String toString() {
		StringBuilder aStringbuffer = new StringBuilder();
		aStringbuffer.append("UserName: ").append(itsUserName);
		aStringbuffer.append(" PassWord: ").append(itsPassWord);
		return aStringbuffer.toString();
	}

}
