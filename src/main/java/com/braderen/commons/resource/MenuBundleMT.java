/*
 * Supplies menu and dialog labels together with config file names, folder paths and text pieces
 * for server config lines, through a ListResourceBundle that loads itself by its own class name.
 * The static getValue looks keys up through the single bundle held in a static field. Config keys
 * mostly come in pairs, a file name and a temp file name beside it. Some values are halves of one
 * line, such as the PostgreSQL JDBC URL and the Tomcat connector tag, and a port number goes
 * between them.
 */
package com.braderen.commons.resource;

import com.braderen.toolkit300.activation.ApplicationMT;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Menu labels plus config file names and line fragments used when rewriting server settings.
 */
public class MenuBundleMT extends ListResourceBundle {

    /**
     * Built when the class initializes; getBundle creates an instance of this same class, so
     * lookups are answered from generalContents.
     */
    private static ResourceBundle resourceBundle
            = ResourceBundle.getBundle("com.braderen.commons.resource.MenuBundleMT");


    /**
     * Returns the cached bundle; callers can use it for key listing or getObject as well as
     * getValue.
     */
    public static ResourceBundle getRBInstance(){

        return resourceBundle;
    }

    public static String getValue(String key){

        return getRBInstance().getString(key);
    }


    /**
     * The table is a static array filled once when the class initializes. So the stop script names
     * take the ApplicationMT.osName value seen at that moment: with 2 they end in ".sh", with any
     * other value ".bat", and a later change to osName does not alter them.
     */
    public Object[][] getContents() {

        return generalContents;
    }

    /**
     * Each TEMP_ entry pairs with the file of the same key without the prefix.
     */
    final static Object[][] generalContents =
            {
                    //DEFAULT OPTION
                    {"DEFAULT", "Default"},


                    {"HELP_MENU", "Help"},

                    {"TOOLS_MENU", "Tools"},

                    {"SEETINGS_MENUITEM_LBL", "Settings"},
                    {"LAUNCH_MENUITEM_LBL", "Launch Web Panel"},

                    {"HELP_CONTENTS_ITEM", "Contents"},

                    {"FILE_EXIT", "Exit"},

                    {"CLOSE_CONFIRM_ONCOMPLETION", "Close Dialog on Completion"},

                    {"CLEARLOG_MENUITEM_LBL", "Clear Logs..."},
                    {"BKUP_LOCATION_MENUITEM_LBL", "Backup Location..."},
                    {"BKUP_LOCATION_DLG_TITLE", "Backup Location"},
                    {"CHANGE_TOMCAT_PORT_MENUITEM_LBL", "Change Tomcat Port..."},
                    {"CHANGE_TOMCAT_PORT_DLG_TITLE", "Tomcat Port"},
                    {"CHANGE_MYSQL_PORT_MENUITEM_LBL", "Change MySQL Port..."},
                    {"CHANGE_MYSQL_PORT_DLG_TITLE", "MySQL Port"},

                    {"LOCALHOST", "localhost"},
                    {"SIMGLYCAN_URL_FIRST_PART", "simglycan.url=jdbc:postgresql://localhost:"},
                    {"SG_URL_FIRST_PART", "sg.url=jdbc:postgresql://localhost:"},
                    {"SIMGLYCAN_URL_SECOND_PART", "/sgdb?user=simglycan&password=PASSWORD_PLACEHOLDER"},
                    {"SIMGLYCAN_DB_FILENAME", "simglycan_DB.properties"},
                    {"TEMP_SIMGLYCAN_DB_FILENAME", "SimGalmetia_DB_temp.properties"},
                    {"SIMGLYCAN_RESOURCES_FOLDER_PATH",
                            "webapps/simglycan/WEB-INF/classes/com/apticraft/glycomics/resources/"},
                    {"MYSQL_MY_INI_FILENAME", "my.ini"},
                    {"TEMP_MYSQL_MY_INI_FILENAME", "my_temp.ini"},
                    {"PORT", "port\t\t= "},

                    {"TOMCAT_SERVER_XML_FILE_PORT_STRING_FIRST_PART", "    <Connector port=\""},
                    {"TOMCAT_SERVER_XML_FILE_PORT_STRING_SECOND_PART", "\" protocol=\"HTTP/1.1\" "},
                    {"TOMCAT_SERVER_XML_FILENAME", "server.xml"},
                    {"TEMP_TOMCAT_SERVER_XML_FILENAME", "server_temp.xml"},
                    {"TOMCAT_SERVER_XML_FILEPATH", "conf"},
                    {"TOMCAT_GLYCOMICS_CFG_FILENAME", "glycomics.cfg"},
                    {"TEMP_TOMCAT_GLYCOMICS_CFG_FILENAME", "glycomics_temp.cfg"},
                    {"PREF_PROPERTIES_FILENAME", "PREF.properties"},
                    {"TEMP_PREF_PROPERTIES_FILENAME", "PREF_temp.properties"},
                    {"MYSQL_MY_HUGE_INI_FILENAME", "my-huge.ini"},
                    {"TEMP_MYSQL_MY_HUGE_INI_FILENAME", "my-huge_temp.ini"},
                    {"MYSQL_MY_HEAVY_INI_FILENAME", "my-innodb-heavy-4G.ini"},
                    {"TEMP_MYSQL_MY_HEAVY_INI_FILENAME", "my-innodb-heavy-4G_temp.ini"},
                    {"MYSQL_MY_LARGE_INI_FILENAME", "my-large.ini"},
                    {"TEMP_MYSQL_MY_LARGE_INI_FILENAME", "my-large_temp.ini"},
                    {"MYSQL_MY_MEDIUM_INI_FILENAME", "my-medium.ini"},
                    {"TEMP_MYSQL_MY_MEDIUM_INI_FILENAME", "my-medium_temp.ini"},
                    {"MYSQL_MY_SMALL_INI_FILENAME", "my-small.ini"},
                    {"TEMP_MYSQL_MY_SMALL_INI_FILENAME", "my-small_temp.ini"},

                    {"DB_PROP_BUNDLE_FILENAME", "DBPropBundle.properties"},
                    {"TEMP_DB_PROP_BUNDLE_FILENAME", "DBPropBundle_temp.properties"},
                    // the stop script that UtilityMT.stopDatabaseServer writes (.sh on Linux)
                    {"STOP_MYSQL_FILENAME", "stopPostgreSQL" + (ApplicationMT.osName == 2 ? ".sh" : ".bat")},
                    {"TEMP_STOP_MYSQL_FILENAME", "stopPostgreSQL_temp" + (ApplicationMT.osName == 2 ? ".sh" : ".bat")},
                    {"POSTGRESQL_CONF_FILENAME", "pgsql/data/postgresql.conf"},
                    {"TEMP_POSTGRESQL_CONF_FILENAME", "pgsql/data/postgresql_temp.conf"},
                    {"TOMCAT_RESOURCES_FOLDER_PATH",
                            "webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources"},

                    {"DATA", "Data"},
                    {"NATIVE_LIB", "NativeLib"},
                    {"TOMCAT_DATA_FOLDER_PATH", "webapps/simglycan/Data"},

                    {"CHANGE_SHUTDOWN_PORT_", "Tomcat Shut Down Port"},
                    {"STOP", "Stop"},
                    {"START", "Start"},
                    {"STOPPED", "Stopped"},
                    {"RUNNING", "Running"},
                    {"SERVER", "Server"},

                    {"MINIMIZE_TO_TRAY_TOOLTIP", "Minimize to tray"},
                    {"NEW_PORT", "New Port:"},
                    {"CURRENT_PORT", "Current Port:"},
                    {"SERVER_CONFIG_FILE", "ServerConfig.xml"},
                    {"SERVER_CONFIG_TEMP_FILE", "ServerConfig_temp.xml"},
                    {"HIDE", "Hide"},
                    {"EXIT", "Exit"}

            };
}
