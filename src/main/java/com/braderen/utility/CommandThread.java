/*
 * Runs an external command on its own thread and starts two helper threads that drain the child's
 * output and error streams, echoing each line. Once the process exits, it prints the joined
 * command. Any failure to start or wait is printed as a stack trace.
 */
package com.braderen.utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommandThread extends Thread {

	String[] itsCommand;
	
	public CommandThread(String... theCommand) {
		this.itsCommand = theCommand;
	}
	
	public void run() {
		try {
			// Each argument goes to exec as it is, so a path containing spaces is kept intact.
			Process aPro = Runtime.getRuntime().exec(itsCommand);
			
			// The process's input stream carries the child's standard output; both readers start
			// before waitFor, since an undrained pipe can stall the child.
			ReadStream aInReader = new ReadStream("stdin", aPro.getInputStream());
			ReadStream aErrReader = new ReadStream("stderr", aPro.getErrorStream());
			
			aInReader.start();
			aErrReader.start();
			
			// The reader threads are never joined, so their last lines may print after the message
			// below.
			aPro.waitFor();
			
			System.out.println("Executed... : " + String.join(" ", itsCommand));
		} catch (Throwable ie) {
			ie.printStackTrace();
		}
		
	}
	
	// Drains a process output stream on its own thread, echoing each line with the stream's name.
	private class ReadStream implements Runnable {
		private String itsName;
		private InputStream itsIStream;
		private Thread itsThread;
		
		public ReadStream(String name, InputStream is) {
	        itsName = name;
	        itsIStream = is;
	    }

		
	    public void start() {
	        itsThread = new Thread(this);
	        itsThread.start();
	    }

	    @Override
	    public void run() {
	        try {
	            InputStreamReader aIsr = new InputStreamReader(itsIStream);
	            BufferedReader aBr = new BufferedReader(aIsr);
	            while (true) {
	                String aString = aBr.readLine();
	                // readLine returns null only at end of stream, which ends the loop.
	                if (aString == null) break;
	                System.out.println("[" + itsName + "] " + aString);
	            }
	            // If reading throws, this close is skipped.
	            itsIStream.close();
	        } catch (Exception theEx) {
	        	System.out.println("Problem reading stream " + itsName + "... :" + theEx);
	        }
	    }

	}

}
