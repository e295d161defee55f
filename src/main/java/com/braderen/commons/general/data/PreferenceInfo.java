/*
 * Holds configuration values as strings, each with a getter and setter: a database home, port,
 * user name, password and URL, a server home, port and stop port, a JDK home and a backup
 * location. toString writes all of them as key=value lines in a fixed order. equals and hashCode
 * use only four of them: mySqlPort, password, tomcatPort and userName.
 */
package com.braderen.commons.general.data;

public class PreferenceInfo {
	private String jdkHome;
	private String mySqlHome;
	private String mySqlPort;
	private String userName;
	private String password;
	private String backUpLocation;
	private String tomcatHome;
	private String tomcatPort;
	private String peptideMySqlURL;
	private String tomcatStopPort;

	/**
	 * Every field starts as an empty string except tomcatStopPort, which stays null until
	 * setTomcatStopPort is called.
	 */
	public PreferenceInfo()	{
		jdkHome ="";
		mySqlHome ="";
		mySqlPort ="";
		userName ="";
		password ="";
		backUpLocation ="";
		tomcatHome ="";
		tomcatPort ="";
		peptideMySqlURL ="";
	}

  public String getMySqlPort() {
    return mySqlPort;
  }

  public void setMySqlPort(String mySqlPort) {
    this.mySqlPort = mySqlPort;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getBackUpLocation() {
    return backUpLocation;
  }

  public void setBackUpLocation(String backUpLocation) {
    this.backUpLocation = backUpLocation;
  }

  public String getTomcatPort() {
    return tomcatPort;
  }

  public void setTomcatPort(String value) {
    this.tomcatPort = value;
  }

  public String getTomcatHome()  {
    return tomcatHome;
  }

  public void setTomcatHome(String tomcatHome) {
    this.tomcatHome = tomcatHome;
  }

  public String getMySqlHome() {
    return mySqlHome;
  }

  public void setMySqlHome(String mySqlHome)  {
    this.mySqlHome = mySqlHome;
  }

  public String getJDKHome() {
    return jdkHome;
  }

  public void setJDKHome(String value) {
    this.jdkHome = value;
  }

  public void setPeptideMySQLURL(String value) {
  	this.peptideMySqlURL=value;
  }

  public String getPeptideMySQLURL() {
  	return this.peptideMySqlURL;
  }

  public void setTomcatStopPort(String value) {
  	this.tomcatStopPort=value;
  }

  public String getTomcatStopPort() {
  	return this.tomcatStopPort;
  }

  /**
   * Each entry is key=value followed by the platform line separator, including after the last one.
   * For example, jdkHome "C:\jdk" on a "\n" platform begins the text with "JDK.Home=C:\jdk\n". A
   * null field prints as the text null.
   */
  public String toString() {
  	String delim="=";
  	String lineDelim=System.getProperty("line.separator");

  	String strBuf=
  		"JDK.Home"+delim+this.jdkHome+lineDelim+
  		"MySql.Home"+delim+this.mySqlHome+lineDelim+
  		"MySql.Port.Number"+delim+this.mySqlPort+lineDelim+
  		"MySql.Username"+delim+this.userName+lineDelim+
  		"MySql.password"+delim+this.password+lineDelim+
  		"Tomcat.Home"+delim+this.tomcatHome+lineDelim+
  		"Tomcat.Port.Number"+delim+this.tomcatPort+lineDelim+
  		"BackUp.Location"+delim+this.backUpLocation+lineDelim+
  		"Peptide.MySql.URL"+delim+this.peptideMySqlURL+lineDelim+
  		"Tomcat.Stop.Port.Number"+delim+this.tomcatStopPort+lineDelim;
  	return strBuf;
  }

  /**
   * Two instances are equal when they have exactly this class and their mySqlPort, password,
   * tomcatPort and userName are each both null or equal strings. The other six fields are ignored,
   * so instances that differ only in backUpLocation are equal.
   */
  @Override
public boolean equals( Object o )
    {
    if ( o == this )
      {
      return true;
      }

    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain PreferenceInfo.
    if ( o == null || o.getClass() != this.getClass() )
      {
      return false;
      }
    PreferenceInfo pi = (PreferenceInfo) o;
    return  ( mySqlPort  == pi.mySqlPort  || ( mySqlPort  != null && mySqlPort.equals(pi.mySqlPort ))) &&
            ( password == pi.password      || ( password != null && password.equals(pi.password  ))) &&
            ( tomcatPort == pi.tomcatPort  || ( tomcatPort  != null && tomcatPort.equals(pi.tomcatPort ))) &&
            ( userName == pi.userName      || ( userName  != null && userName.equals(pi.userName )));
    }

    /**
     * Uses the same four fields as equals, so equal objects hash alike. The four string hashes are
     * summed and added to 31*7 = 217, with a null field adding 0; for example, all four null gives
     * 217. Integer overflow wraps silently.
     */
    @Override
	public int hashCode()
    {
    int hash = 7;
    return 31 * hash + ( null == mySqlPort ? 0 : mySqlPort.hashCode() )
        + ( null == password ? 0 : password.hashCode() )
        + ( null == tomcatPort ? 0 : tomcatPort.hashCode() )
        + ( null == userName ? 0 : userName.hashCode() );
    }
}
