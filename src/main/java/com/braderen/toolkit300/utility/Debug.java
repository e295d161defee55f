package com.braderen.toolkit300.utility;

import java.io.File;

/**
 * Prints debug output when a Debug.txt file exists in the working directory.
 */

public class Debug {
	
	//print statements
	private static boolean isDebug = false;
	static
	{
		// The file is checked once, when the class loads; creating or deleting Debug.txt later has
		// no effect.
		String aDebugFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "Debug.txt";
		File aFile = new File(aDebugFile);
		if(aFile.exists())
		{
			isDebug = true;
		}
	}
	
	//DEBUG Values
	public static int DEBUG_VALUE = 5;
	
	
	
	/**
	 * Prints the string when debugging is on.
	 * @param theStr
	 */
	public static void print(String theStr)
	{
		if(isDebug)
		{
			System.out.print(theStr);
		}
	}
	
	/**
	 * Prints the string and a line break when debugging is on.
	 * @param theStr
	 */
	public static void println(String theStr)
	{
		if(isDebug)
		{
			System.out.println(theStr);
		}
	}
}
