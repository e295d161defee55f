/*
 * Sends the process's standard output and error to a log file in an SGMonitorLog folder under the
 * working directory, named by the current day. Callers can also append lines to that file
 * directly, and its path is fixed once the object is built.
 */
package com.braderen.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogGenerator {
	private String itsLogFilePath;
	public LogGenerator() {
		String aSeparator = System.getProperty("file.separator");
		String aLogFolderPath = System.getProperty("user.dir") + aSeparator
				+ "SGMonitorLog";
		File aLogFolder = new File(aLogFolderPath);
		if (!aLogFolder.exists())
			aLogFolder.mkdir();
		itsLogFilePath = aLogFolderPath
				+ System.getProperty("file.separator") + "SGM_"
				+ getPresentDate("dd-MMMMM-yyyy") + ".log";
		try {
			// Append mode keeps earlier entries when the same day's log already exists.
			FileOutputStream aFileOut = new FileOutputStream(
					itsLogFilePath, true);
			// Set up a PrintStream so we can do printlns with it.
			PrintStream aPrintStream = new PrintStream(aFileOut);
			// Override the System.out and System.err PrintStreams
			// for our singular System Message Logger.
			System.setErr(aPrintStream);
			// From here on, System.out and System.err output from anywhere in the JVM goes to the
			// log file.
			System.setOut(aPrintStream);
		} catch (Throwable t) {
			System.err.println("Error overriding standard output to file.");
			t.printStackTrace(System.err);
		}
	}

	public void writeLogToFile(String theString) {
		try {
			// A fresh appending writer per call puts each line on disk before the call returns;
			// write failures are dropped without notice.
			PrintWriter aBuffer = new PrintWriter(new FileWriter(
					itsLogFilePath, true));
			aBuffer.println(theString);
			aBuffer.flush();
			aBuffer.close();
		} catch (IOException e) {
		}
	}

	public String getPresentDate(String theDateFormat) {
		DateFormat dateFormat = new SimpleDateFormat(theDateFormat);
		Date date = new Date();
		return dateFormat.format(date);
	}
	public String getLogFilePath(){
		// Chosen once at construction, so a run that passes midnight keeps writing to the earlier
		// day's file.
		return itsLogFilePath;
	}
}
