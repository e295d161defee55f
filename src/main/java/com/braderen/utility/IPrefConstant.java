/*
 * Constant string keys naming settings: install folders for a JDK, MySQL and Tomcat, their port
 * numbers, a Tomcat stop port, a backup location, MySQL login details, and a database name, driver
 * and MySQL URL.
 */
package com.braderen.utility;

public interface IPrefConstant {
	public static final String JDKHOME = "JDK.Home";
	public static final String MYSQLHOME = "MySql.Home";
	public static final String TOMCATHOME = "Tomcat.Home";	
	public static final String MYSQLPORTNO = "MySql.Port.Number";
	public static final String TOMCATPORTNO = "Tomcat.Port.Number";
	public static final String BACKUPLOCATION = "BackUp.Location";
	public static final String MYSQLUSERNAME = "MySql.Username";
	public static final String MYSQLPASSWORD = "MySql.password";
	public static final String DATABASENAME = "Database.Name";
	public static final String DATABASEDRIVER = "driver";
	public static final String PEPTIDEMYSQLURL  = "Peptide.MySql.URL";
	public static final String TOMCAT_STOP_PORTNO = "Tomcat.Stop.Port.Number";
}
