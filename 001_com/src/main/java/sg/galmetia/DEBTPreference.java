/*
 * Wraps java.util.Properties read from configurationFile so get(key) returns a setting, or null
 * when absent. The file is first read into a defaults table, then read again into the main table
 * layered over those defaults when the path is non-empty and readable.
 */
package sg.galmetia;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class DEBTPreference
{
	Properties properties = new Properties();
	boolean loadInit = true;

	/**
	 * When b is false nothing is loaded and properties stays empty, so get returns null.
	 */
	public DEBTPreference( String productName, String configurationFile, boolean b )
	{
		loadInit = b;
		if ( b )
		{
			Properties defaults = new Properties();
			Object obj = null;
			try
			{
				InputStream ris = new FileInputStream( new File( configurationFile ) );
				defaults.load( ris );
			}
			catch ( Exception ex )
			{
				// A failed read is only reported; loading continues with empty defaults.
				System.out.println( "Can not read property file in Jar. : " + productName );
				ex.printStackTrace();
			}
			properties = new Properties( defaults );
			if ( configurationFile.length() > 0 )
			{
				try
				{
					File ff;
					ff = new File( configurationFile );
					if ( ff.exists() && ff.canRead() )
						properties.load( new FileInputStream( ff ) );
				}
				catch ( Exception ex )
				{
					ex.printStackTrace();
				}
			}
		}
	}
	
	public DEBTPreference( String productName, String configurationFile )
	{
		this( productName, configurationFile, true );
	}

	public String get( String key )
	{
		return properties.getProperty( key );
	}
}
