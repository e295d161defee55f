/*
 * Keeps one static JDBC Connection for callers: getConnection invokes the private constructor only
 * while the field is null and then returns the field, and closeConnection closes it, printing any
 * exception.
 */
package com.braderen.glycomics.local.database;

import java.sql.Connection;

public class DatabaseManager {
	private static Connection itsConnection = null;
    
    private DatabaseManager()
    {
		System.out.println("initializing connection");
        String itsDriver = "com.mysql.jdbc.Driver";
	} 
      public static Connection getConnection() 
    {
        if(itsConnection == null)
            new DatabaseManager();
        return itsConnection;
    }  
    
      public static void closeConnection() 
    {
        try {
			System.out.println("closing connection");
            itsConnection.close();}
        catch(Exception e) {e.printStackTrace();}
    }                
}
