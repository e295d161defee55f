package com.braderen.sg.manager;

import com.braderen.commons.general.gui.TopFrameMT;
import com.braderen.sg.gui.DownLoadPrgDlgMT;

import java.io.IOException;
import java.net.URL;

/**
 * Checks that a URL can be reached on a worker thread while a progress dialog is shown on the
 * calling thread.
 */
public class ConnectionManagerMT
{
	
	/**
	 * Written by the worker thread and polled by the caller, so it is volatile; 1 means the
	 * connection attempt has finished.
	 */
	volatile int threadStatus = 0;
	private String urlString = new String();
	private TopFrameMT topFrame; 
	private ConnectionWithProgressBar connectionWithProgressBar;
	/**
	 * Static and shared by every instance; the constructor resets it and the static check
	 * overwrites it with the latest result.
	 */
	static boolean status;
	
	/**
	 * Default Constructor
	 */
	public ConnectionManagerMT()
	{
		status = false;
	}
	
	
	/**
	 * Connection established or not.
	 * @param urlString --
	 * 			
	 * @param topFrame --
	 * @return
	 */
	public static boolean verifyConnection(String urlString, TopFrameMT topFrame)
	{
		ConnectionManagerMT connectionManager = new ConnectionManagerMT();
		status = connectionManager.verifyConnection(urlString, topFrame, 2);

		return status;
	}

	/**
	 * Returns only after the worker has set threadStatus to 1, polling every 300 ms, so the caller
	 * blocks for at least one poll.
	 */
	private boolean verifyConnection(String urlString, TopFrameMT topFrame, int maximumValue)
	{
		boolean statusResult = false;
		this.topFrame = topFrame;
		DownLoadPrgDlgMT progDlg = new DownLoadPrgDlgMT(topFrame, "Verifying Connection", 1);
		// Reset before the worker starts so a result from an earlier run cannot end the wait
		// early.
		threadStatus = 0;
		connectionWithProgressBar = new ConnectionWithProgressBar(progDlg, urlString, topFrame);
		Thread thread = new Thread(connectionWithProgressBar);
		thread.start();
		// Runs after the thread starts, so the attempt proceeds even if showing the dialog blocks.
		progDlg.showDlg();
	
		/*
		 * Wait till thread completion and sets the message completed and title of downloadProgressDlg
		 * according to download completion or in-completion.
		 */
		while(threadStatus != 1)
		{
			
			try
			{
				Thread.sleep(300);
				// Checked again after the sleep so the loop exits as soon as the worker finishes.
				if(threadStatus == 1)
				{
					if (progDlg.getIsCheckBoxSelected())
					{
						progDlg.dispose();
					}
					else
					{						
						progDlg.setProgressBarFinite();
						progDlg.setProgressBarValue(progDlg.getProgressBarMaxValue());
						progDlg.setMessage("Completed");
						progDlg.setButtonTitle("Close");
					}
					break; 
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if (threadStatus != 1)
			{
				continue;
			}
	
	
			if (progDlg.getIsCheckBoxSelected())
			{
				progDlg.dispose();
			}
		
			else
			{			
				progDlg.setProgressBarFinite();
				progDlg.setProgressBarValue(progDlg.getProgressBarMaxValue());
				progDlg.setMessage("Completed");
				progDlg.setButtonTitle("Close");
			}
		}
	
		// Read only after the worker has set threadStatus, so this is the final result of the
		// attempt.
		statusResult = connectionWithProgressBar.getStatus();
	
		return statusResult;
	}
	/**
	 * @return Returns the threadStatus.
	 */
	public int getConnectionWithProgressBarStatus() {
		return threadStatus;
	}
	
	/**
	 * This class connects with update server URL and sets the status of thread according to connection success or failure.
	 */
	class ConnectionWithProgressBar implements Runnable
	{
		DownLoadPrgDlgMT downLoadPrgDlg;
		boolean status = false;
		/**
		 * constructor having downLoadProgressDlg object, urlString and topFrame
		 * 
		 * @param downLoadPrgDlg
		 * @param urlString
		 * @param topFrame
		 */
		public ConnectionWithProgressBar(DownLoadPrgDlgMT downLoadPrgDlg, String urlString, TopFrameMT topFrame) {
			this.downLoadPrgDlg = downLoadPrgDlg;
			// Sets the outer fields, so run() reads the URL passed to the most recent constructor
			// call.
			ConnectionManagerMT.this.urlString = urlString;
			ConnectionManagerMT.this.topFrame = topFrame;
		}
		
		/**
		 *This method connecting to url
		 */
		@Override
		public void run() {
			/*
			 * Status: true if the connection was established, false otherwise.
			 * threadStatus is set to 1 in both cases to signal completion.
			 */
			
			try {
				URL url = null;
				url = new URL(urlString);
				// Any IOException, including a malformed URL, counts as a failed connection.
				url.openConnection().connect();
				status = true;
				threadStatus = 1;
			}
			catch(IOException ioe){
				status = false;
				threadStatus = 1;
			}
			/*
			 * The following code changes title of downLoadProgressDlg according to thread completion or not.
			 */
			if (downLoadPrgDlg.getIsCheckBoxSelected())
			{
				downLoadPrgDlg.dispose();
			}			
			else
			{			
				downLoadPrgDlg.setProgressBarFinite();
				downLoadPrgDlg.setProgressBarValue(downLoadPrgDlg.getProgressBarMaxValue());
				downLoadPrgDlg.setMessage("Completed");
				downLoadPrgDlg.setButtonTitle("Close");
			}				
		}
		
		/**
		 * This method returns the status(Connection established or not)  of thread.
		 * @return status
		 */
		public boolean getStatus()
		{
			return status;
		}
	}	
}
