/*
 * Holds the message table for a ListResourceBundle that loads itself: the static field asks
 * ResourceBundle.getBundle for this class's own name, and getBundle builds an instance whose
 * getContents supplies the key and text pairs. Static getValue reads through getRBInstance, so
 * every lookup shares one bundle that is loaded once when the class initializes. getBundle uses
 * the default locale, so a class with a matching locale suffix on the classpath would be chosen
 * before this one.
 */
package com.braderen.commons.resource;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * User-facing message texts looked up by key through getValue.
 */
public class MSGBundleMT extends ListResourceBundle {

    /**
     * Runs during class initialization; if getBundle throws here, the first use of the class fails
     * with ExceptionInInitializerError instead of a MissingResourceException.
     */
    private static ResourceBundle resourceBundle
            = ResourceBundle.getBundle("com.braderen.commons.resource.MSGBundleMT");


    /**
     * Returns the one bundle cached in the static field; no new lookup or load happens per call.
     */
    public static ResourceBundle getRBInstance(){

        return resourceBundle;
    }

    /**
     * Throws MissingResourceException when the key is absent; callers get no default.
     */
    public static String getValue(String key){

        // getString casts the stored value to String; every entry in this table is a String, so
        // the cast holds. For example, getValue("READY") returns "Ready".
        return getRBInstance().getString(key);
    }


    /**
     * ListResourceBundle reads this array to build its key lookup, so each key must be a non-null
     * String. Fragment entries are meant to be joined: PORT_CONFLICT_MSG_1 + "Tomcat port" +
     * PORT_CONFLICT_MSG_2 gives "This is your current Tomcat port number. Please provide different
     * port number."
     */
    public Object[][] getContents() {

        return generalContents;
    }

    /**
     * Several entries are fragments joined by callers, so their leading and trailing spaces are
     * part of the text.
     */
    final static Object[][] generalContents = {



            {"TOOLTIP_HELP_CONTENTS", "Help Contents"},

            {"STATUSBAR_HELP", "Displays help topics"},
            {"READY","Ready"},



            {"INTERNET_SETTING_DLG_TITLE", "Internet Settings"},

            {"PROXY_CONNECT",
                    "The proxy internet settings provided are verified successfully."},
            {"PROXY_DISCONNECT", "Connection with the server could not be established, check the proxy internet settings."},
            {"PROXY_VERIFY_TITLE","Proxy Settings Verification"},
            {"PROXY_VERIFY","Do you want to verify the proxy internet settings?"},
            {"PROXY_VERIFYING_TITLE","Verifying Internet Connection..."},
            {"LOCAL_NW_VERIFYING_TITLE","Verifying Network Connection..."},


            {"PROXY_AUTH_DLG_TITLE", "Authenticate Proxy"},



            {"INVALID_PORT_RANGE", "Please enter a proxy server port between "},


            {"INVALID_HOST_TITLE", "Invalid Server Name/IP Address"},

            {"INVALID_ROOTDB_TITLE", "Invalid Root Directory"},

            {"VALID_HOSTADD", "Please specify valid server name/IP address."},


            {"DELETE_LOGS",
                    "Are you sure to delete all the previous log files from SimGalmetia enterprise edition server?"},

			        {"PENDING_HTP_SEARCH_STATUS_SERVLET_PATH",
					        "/servlet/com.braderen.glycomics.control.PendingHTPSearchStatusServlet"},

            {"NOT_UPDATED_SUCCESSFULLY",
                    " could not be updated successfully."},
            {"UPDATED_SUCCESSFULLY",
                    " updated successfully."},
            {"PORT_CONFLICT_MSG_1",
                    "This is your current "},
            {"PORT_CONFLICT_MSG_2",
                    " number. Please provide different port number."},
            {"PLEASE_ENTER_DIFFERENT_PORT_MSG",
                    "Please enter different port number."},
            {"PLEASE_ENTER_NEW_PORT_MSG",
                    "Please enter new port number."},
            {"PORT_ALREADY_IN_USE_MSG",
                    "This port number is already in use."},
            {"UPDATING_PORT_MSG",
                    "Updating Port"},
            {"UPDATING_STATUS",
                    "Updating..."},
            {"PORT_ALREADY_RESERVED_MSG",
                    "This port number is reserved by your system. Please enter different port number."},
            {"STOP_SERVERS_MSG",
                    "Please stop the server."},
            {"STOPPING_SERVER",
                    "Stopping Server..."},
            {"STARTING_SERVER",
                    "Starting Server..."},
            {"SERVER_PROBLEM_MSG",
                    "An error occured during server starting. Please try again."},

            {"CONNECTION_TIME_OUT_FOR_PROGRESS_BAR_MSG",
					        "Connection time out. Please try again."},

			        {"LOGS_DELETED_SUCCESSFULLY",
					        "Logs deleted successfully."},

            {"DEACTIVATED_IN_DEMO", "This function is not available in Demo mode."}

    };

}
