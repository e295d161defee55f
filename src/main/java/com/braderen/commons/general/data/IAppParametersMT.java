package com.braderen.commons.general.data;

import java.awt.Color;

/**
 * IAppParametersMT holds all the application params.
 *
 */
public interface IAppParametersMT {

	/**
	 * OS codes run 1 to 3 here, matching itsOS in ProdApplication, but not its OS_NAME field,
	 * which runs 0 to 2.
	 */
	static final int TASKBAR_SIZE_WIN = 25;
	static final int TASKBAR_SIZE_MAC = 0;
	static final int BASE = 0;
	static final int WIN_OS = BASE + 1;
	static final int MAC_OS = BASE + 2;
	static final int LINUX_OS = BASE + 3;
	static final int HISTORY_ITEMS = BASE + 4;
	/**
	 * Dispatcher argument indexes run 0, 1 and 2 from BASE.
	 */
	static final int AD_APP_INDEX = BASE;   // APP Index for args recd for Dispatcher
	static final int BD_APP_INDEX = AD_APP_INDEX + 1;   // APP Index for args recd for Dispatcher
	static final int XP_APP_INDEX = BD_APP_INDEX + 1;   // APP Index for args recd for Dispatcher
	static final int DEFAULT_THREAD_COUNT = 10;
	/**
	 * Thread counts are meant to fall in the range 1 to 100 with 10 as the default.
	 */
	static final int MIN_THREAD_COUNT = 1;
	static final int MAX_THREAD_COUNT = 100;
	static final Color RUNNING_STATUS_BACKGROUND_COLOR = new Color(170, 255, 170);
	static final Color STOPPED_STATUS_BACKGROUND_COLOR = new Color(241, 141, 189);
	static final Color SERVER_STATUS_FOREGROUND_COLOR = Color.RED;
	/**
	 * The file kinds run 1 to 4; TOMCAT_SHUTDOWN_SERVER_XML is 4 even though it is declared last.
	 */
	public static final int SIMGLYCAN_DB_PROPERTIES = 1;
	public static final int MYSQL_MY_INI = SIMGLYCAN_DB_PROPERTIES + 1;
	public static final int TOMCAT_SERVER_XML = MYSQL_MY_INI + 1;
	public static final int PORT_NO = 7088;
	public static final int REGISTRATION_VALIDATION_FAILURE = 125;
	public static final int TOMCAT_SHUTDOWN_SERVER_XML = TOMCAT_SERVER_XML + 1;
}
