/*
 * Closes JDBC connections on background threads and tracks the ones still being closed. close
 * starts a thread that puts the connection in itsConnectionList, closes it and removes it again,
 * so contains reports whether a connection to a given URL is still closing. Exceptions from
 * closing are printed.
 */
package com.braderen.product.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class ConnetionCloseManager 
{
	private Vector itsConnectionList;

	public ConnetionCloseManager()
	{
		itsConnectionList=new Vector();
	}

	public synchronized void close(final Object theConn) 
	{
		Thread aThread=new Thread()
		{					
					public void run()
					{
						try
						{
							System.currentTimeMillis();
							itsConnectionList.add(theConn);
							Connection aConn=(Connection)theConn;
							aConn.close();
							itsConnectionList.remove(theConn);
						}catch(Exception theExcp)
						{
							theExcp.printStackTrace();
						}
					}
				}
		;
		aThread.setPriority(3);
		aThread.start();

	}

	public synchronized boolean contains(String theUrl) throws SQLException
	{
		String aURL="";
		// Iterating over a copy lets the close threads add and remove entries while this loop
		// runs; a match is any connection whose URL contains theUrl as a substring.
		Iterator aIt=new Vector(itsConnectionList).iterator();
		while(aIt.hasNext())
		{
			Connection aConn=(Connection)aIt.next();
			aURL=aConn.getMetaData().getURL();
			if(aURL.indexOf(theUrl)!=-1)
			{
				return true;
			}		

		}
		return false;
	}
	public Vector getConnectionList()
	{
		return itsConnectionList;
	}


}
