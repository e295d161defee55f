/*
 * Stand-in for com.borland.datastore.jdbc.DataStoreDriver (the JDBC driver of the embedded
 * JDataStore library, which no public registry serves). It takes the local URL
 * "jdbc:borland:dslocal:<store file>" and hands the connection on to the H2 database that the
 * DataStore stand-in keeps beside the store file. The store keeps no user list, so any user name
 * and password open it. The store's column type STRING is defined in H2 as VARCHAR, and, as with
 * the store's own driver, a prepared statement also runs an SQL text given to executeQuery(String),
 * executeUpdate(String) or execute(String).
 */
package com.borland.datastore.jdbc;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class DataStoreDriver implements Driver
{
	public static final String URL_PREFIX = "jdbc:borland:dslocal:";

	private static final String H2_USER = "DATASTORE";
	private static final String H2_PASSWORD = "";

	static
	{
		try
		{
			DriverManager.registerDriver(new DataStoreDriver());
		}
		catch (SQLException theExcep)
		{
			throw new ExceptionInInitializerError(theExcep);
		}
	}

	/**
	 * Opens the H2 database of the store file theStoreFile, creating it when new.
	 */
	public static Connection openStore(String theStoreFile) throws SQLException
	{
		try
		{
			Class.forName("org.h2.Driver");
		}
		catch (ClassNotFoundException theExcep)
		{
			throw new SQLException("H2 driver not found", theExcep);
		}
		Connection aConnection = DriverManager.getConnection("jdbc:h2:" + new File(theStoreFile).getAbsolutePath(),
				H2_USER, H2_PASSWORD);
		Statement aStmt = aConnection.createStatement();
		aStmt.execute("CREATE DOMAIN IF NOT EXISTS STRING AS VARCHAR");
		aStmt.close();
		return aConnection;
	}

	public Connection connect(String theUrl, Properties theInfo) throws SQLException
	{
		if (!acceptsURL(theUrl))
			return null;
		String aStoreFile = theUrl.substring(URL_PREFIX.length());
		if (!new File(aStoreFile).isFile())
			throw new SQLException("DataStore not found: " + aStoreFile);
		final Connection aConnection = openStore(aStoreFile);
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class[] { Connection.class }, new InvocationHandler()
				{
					public Object invoke(Object theProxy, Method theMethod, Object[] theArgs) throws Throwable
					{
						Object aResult = call(aConnection, theMethod, theArgs);
						if (aResult instanceof PreparedStatement && theMethod.getName().equals("prepareStatement"))
							return wrapStatement((PreparedStatement) aResult, aConnection);
						return aResult;
					}
				});
	}

	private static Object wrapStatement(final PreparedStatement theStatement, final Connection theConnection)
	{
		return Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
				new Class[] { PreparedStatement.class }, new InvocationHandler()
				{
					public Object invoke(Object theProxy, Method theMethod, Object[] theArgs) throws Throwable
					{
						String aName = theMethod.getName();
						if (theArgs != null && theArgs.length == 1 && theArgs[0] instanceof String
								&& (aName.equals("executeQuery") || aName.equals("executeUpdate") || aName.equals("execute")))
						{
							// a plain statement runs the text; one that gives a result set stays
							// open with it, as Database.executeQuery leaves its statements
							Statement aStmt = theConnection.createStatement();
							if (aName.equals("executeQuery"))
								return aStmt.executeQuery((String) theArgs[0]);
							try
							{
								return call(aStmt, theMethod, theArgs);
							}
							finally
							{
								aStmt.close();
							}
						}
						return call(theStatement, theMethod, theArgs);
					}
				});
	}

	private static Object call(Object theTarget, Method theMethod, Object[] theArgs) throws Throwable
	{
		try
		{
			return theMethod.invoke(theTarget, theArgs);
		}
		catch (InvocationTargetException theExcep)
		{
			throw theExcep.getCause();
		}
	}

	public boolean acceptsURL(String theUrl)
	{
		return theUrl != null && theUrl.startsWith(URL_PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String theUrl, Properties theInfo)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
