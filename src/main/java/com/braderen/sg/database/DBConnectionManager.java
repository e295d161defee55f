/*
 * Keeps a pool of JDBC connections to a PostgreSQL database on localhost, held by one lazily
 * created instance. Building the instance runs init. init reads the user name, password and port
 * from a preference file, and the database name and driver class from a resource bundle. It then
 * opens itsMaxConnection connections. Callers take a connection with getConnection and must give
 * it back with releaseConnection, or later callers find the pool empty; reinitialize refills the
 * pool from scratch.
 */
package com.braderen.sg.database;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.sg.resources.SGResourceBundle;
import com.braderen.utility.UtilityMT;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;
import java.util.Vector;

public class DBConnectionManager
{
        /**
         * Idle connections: taken from the front by getConnection and appended at the back by
         * releaseConnection.
         */
        private Vector itsConnectionVector;
        /**
         * Sets both how many connections init opens and how many idle ones releaseConnection
         * keeps; with 1, a second getConnection before a release gets null.
         */
        private int itsMaxConnection = 1;

        private static DBConnectionManager itsDBConnectionManager;
    /**
     * Constructor
     */
    private DBConnectionManager()
    {
        itsConnectionVector = new Vector();
        init();
    }


    /**
     * This method to get the connection from the pool
     * @return Connection
     */
    public Connection getConnection()
    {
            Connection aConnection = null;

            // An empty pool yields null, for example when init failed or the only connection is
            // checked out, so callers must cope with a null connection.
            if( itsConnectionVector.size() > 0 )
            {
                    aConnection = (Connection)itsConnectionVector.get(0);
                    itsConnectionVector.removeElementAt(0);
            }
            else
            {
                    System.out.println(" Connection not Available----------------------");
            }
            return aConnection;
   }


    /**
     * This method to release the connection
     * @param theConnection
     */
    public void releaseConnection(Connection theConnection)
    {
            // With itsMaxConnection 1 and one connection already idle, a further release is
            // refused and only printed; a null argument is likewise ignored.
            if( theConnection != null && itsConnectionVector.size() < itsMaxConnection )
            {
                    itsConnectionVector.add(theConnection);
            }
            else
            {
                    System.out.println(  " Can't submit the connection------>" + itsConnectionVector.size());
            }
    }


    /**
     * This method to initialize the connection
     */
    private void init()
    {
        String aPath =  System.getProperty("user.dir") + System.getProperty ("file.separator")+
                                "DATA" + System.getProperty ("file.separator") +
                                "Path.dat";
        String aSettingsFilePath = "";
        // In client mode the settings file sits in the DATA folder under a name taken from the
        // resource bundle; otherwise DATA/Path.dat holds the settings file's path.
        if(UtilityMT.IS_SD_CLIENT)
            aSettingsFilePath = System.getProperty("user.dir") + System.getProperty ("file.separator")+ "DATA" + System.getProperty ("file.separator")+ SGResourceBundle.RES_FILE.getString("SG.CONFIGURATION.FILE");
        else
            aSettingsFilePath = UtilityMT.readSettingsPath(aPath);
        PreferenceInfo aPreferenceInfo = UtilityMT.readPreference(aSettingsFilePath);

        ResourceBundle aDBBundle = ResourceBundle.getBundle("com.braderen.sg.resources.SG_DB");

        StringBuffer aDBURL = new StringBuffer("jdbc:postgresql://localhost:");

        String aUserName = aPreferenceInfo.getUserName();
        String aPassword = aPreferenceInfo.getPassword();
        String aDatabase = aDBBundle.getString("Database.Name");
        String aPortNo = aPreferenceInfo.getMySqlPort();

        aDBURL = aDBURL.append(aPortNo + "/" );
        aDBURL = aDBURL.append(aDatabase + "?user=" + aUserName + "&password=" + aPassword);
        // the password is the last part of the URL; mask it in the output
        System.out.println("aDBURL.toString() "+ aDBURL.substring(0, aDBURL.length() - String.valueOf(aPassword).length()) + "****");
        String aDriver = aDBBundle.getString("driver");

        try
        {
            // Any exception ends the loop and is only printed, so the pool may hold fewer
            // connections than itsMaxConnection, even none.
            for( int i=0; i < itsMaxConnection; i++)
            {
                Class.forName(aDriver);
                Connection aConnection = DriverManager.getConnection(aDBURL.toString());
                itsConnectionVector.add(aConnection);
            }
        }
        catch( Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method used to reinitialize the connection
     */
    public void reinitialize()
    {
            // Idle connections in the old vector are only dropped from the pool here, not closed,
            // and connections already checked out stay with their callers.
            itsConnectionVector = new Vector();
           init();
    }


    /**
     * It deals with singleton
     * @return
     */
    public static DBConnectionManager getInstance()
    {
        // The first call creates the instance and so opens the connections; later calls return
        // that same object.
        if( itsDBConnectionManager == null )
        {
                itsDBConnectionManager = new DBConnectionManager();
        }
        return itsDBConnectionManager;
    }
}
