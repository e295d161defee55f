/*
 * Checks whether a URL can be reached while a progress dialog is shown. The public static entry
 * makes a fresh instance and stores the outcome in a static flag. The instance starts a worker
 * thread that opens the connection, then polls a volatile flag every 300 ms until the worker marks
 * itself done and reads the worker's result. When the internet setting check fails, some editions
 * or an IDE run may ask the user once whether to go on without internet, and then test the
 * server's DB-version URL instead of the given one.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

/**
 * This class verifies the connection with the given URL
 * 
 */
public class ConnectionManager {

	/**
	 * Written by the worker thread and polled by the calling thread, hence volatile.
	 */
	volatile int itsThreadStatus = 0; // 1 for complete and 0 for incomplete
	private String itsURLStr = new String();
	private TopFrame itsTopFrame;
	/**
	 * Holds the result of the most recent static verifyConnection call.
	 */
	static boolean status;
	private ConnectionWithProgressBar itsConnectionWithProgressBar;

	/**
	 * Once the user agrees to go on without internet, this stays true, so later calls skip both
	 * the first branch and the prompt.
	 */
	public static boolean isAllowed_WithoutInternetConnection = false;

	public ConnectionManager() {
		status = false;
	}

	/**
	 * check if the connection is working
	 * 
	 * @param theURLStr
	 *        URL String
	 * @param theTopFrame
	 *        TopFrame
	 * @return
	 */
	public static boolean verifyConnection(String theURLStr, TopFrame theTopFrame) {
		ConnectionManager ob = new ConnectionManager();
		status = ob.verifyConnection(theURLStr, theTopFrame, 2);
		return status;
	}

	/**
	 * check if the connection is working
	 * 
	 * @param theURLStr
	 *        URL String
	 * @param theTopFrame
	 *        TopFrame
	 * @param k
	 *        Integer
	 * @return
	 */
	private boolean verifyConnection(String theURLStr, TopFrame theTopFrame, int k) {
		boolean aStatus = false;
		itsTopFrame = theTopFrame;

		// First branch: runs only if the user has not already chosen offline mode and the internet
		// setting check passes.
		if ((isAllowed_WithoutInternetConnection == false) && InternetSettingMng.getISettingMgr().verifyConnection()) {
			DownLoadPrgDlg aPrDl = new DownLoadPrgDlg(theTopFrame, "Verifying Connection", 1);

			// Reset before starting the worker so the poll loop waits for this run, not an earlier
			// one.
			itsThreadStatus = 0;

			itsConnectionWithProgressBar = new ConnectionWithProgressBar(aPrDl, theURLStr, theTopFrame);

			Thread aThread = new Thread(itsConnectionWithProgressBar);
			aThread.start();

			aPrDl.showDlg();

			// Waits until the worker sets the flag to 1, which it does on success and on an
			// IOException.
			while (itsThreadStatus != 1) {

				try {

					Thread.sleep(300);

					if (itsThreadStatus == 1) {
						/* Check for the status of the progress bar dialog */
						if (aPrDl.getIsCheckBoxSelected()) {
							aPrDl.dispose();
						}
						else {
							aPrDl.setProgressBarFinite();
							aPrDl.setProgressBarValue(aPrDl.getProgressBarMaxValue());
							aPrDl.setMessage("Completed");
							aPrDl.setButtonTitle("Close");
						}

						break;
					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}
				if (aPrDl.getIsCheckBoxSelected()) {
					aPrDl.dispose();

				}
				else {
					aPrDl.setProgressBarFinite();
					aPrDl.setProgressBarValue(aPrDl.getProgressBarMaxValue());
					aPrDl.setMessage("Completed");
					aPrDl.setButtonTitle("Close");
				}

			}

			// Read after the flag is seen as 1, so the worker's result is already set.
			aStatus = itsConnectionWithProgressBar.getStatus();
		}
		else if (ServerInfo.isEE || ServerInfo.isSD || Application.IS_RUNNING_IDE) {
			try {

				if (isAllowed_WithoutInternetConnection == false) {
					int aOption = JOptionPane.showConfirmDialog(theTopFrame, MSGBundle.getValue("NO_INTERNET"),
							PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					// Yes maps to the same constant value as OK_OPTION, so only Yes continues; No
					// or closing the dialog returns false.
					if (aOption != JOptionPane.OK_OPTION) {
						isAllowed_WithoutInternetConnection = false;
						return false;
					}
					isAllowed_WithoutInternetConnection = true;
				}

				// Ignores the caller's URL and checks the server's DB-version address instead.
				theURLStr = theTopFrame.getServerInfoObj().getSGServerURL() + MSGBundle.getValue("DB_VERSION_URL");

			}
			catch (Exception theEx) {
				theEx.printStackTrace();
				return false;
			}

			DownLoadPrgDlg aPrDl = new DownLoadPrgDlg(theTopFrame, "Verifying Connection", 1);

			itsThreadStatus = 0;

			itsConnectionWithProgressBar = new ConnectionWithProgressBar(aPrDl, theURLStr, theTopFrame);

			Thread aThread = new Thread(itsConnectionWithProgressBar);
			aThread.start();

			aPrDl.showDlg();

			while (itsThreadStatus != 1) {

				try {

					Thread.sleep(300);

					if (itsThreadStatus == 1) {
						/* Check for the status of the progress bar dialog */
						if (aPrDl.getIsCheckBoxSelected()) {
							aPrDl.dispose();
						}
						else {
							aPrDl.setProgressBarFinite();
							aPrDl.setProgressBarValue(aPrDl.getProgressBarMaxValue());
							aPrDl.setMessage("Completed");
							aPrDl.setButtonTitle("Close");
						}

						break;
					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}
				if (aPrDl.getIsCheckBoxSelected()) {
					aPrDl.dispose();

				}
				else {
					aPrDl.setProgressBarFinite();
					aPrDl.setProgressBarValue(aPrDl.getProgressBarMaxValue());
					aPrDl.setMessage("Completed");
					aPrDl.setButtonTitle("Close");
				}

			}

			aStatus = itsConnectionWithProgressBar.getStatus();
			return aStatus;

		}
		return aStatus;

	}

	public int getConnectionWithProgressBarStatus() {
		return itsThreadStatus;
	}

	/**
	 * Opens a connection to the URL and updates the progress dialog.
	 */
	class ConnectionWithProgressBar implements Runnable {

		/**
		 * Dialog updated by the worker when the attempt ends.
		 */
		DownLoadPrgDlg itsDownLoadPrgDlg;

		/**
		 * Result of the attempt; false until a connection succeeds.
		 */
		boolean itsStatus = false;

		/**
		 * Constructor to initialize the global variables
		 * 
		 * @param theDownLoadPrgDlg
		 *        DownLoadPrgDlg
		 * @param theURL
		 *        String
		 * @param theTopFrame
		 *        TopFrame
		 */
		public ConnectionWithProgressBar(DownLoadPrgDlg theDownLoadPrgDlg, String theURL, TopFrame theTopFrame) {
			// Also writes the outer instance's URL and frame fields, which run() reads through the
			// outer instance.
			itsDownLoadPrgDlg = theDownLoadPrgDlg;
			itsURLStr = theURL;
			itsTopFrame = theTopFrame;
		}

		public void run() {

			try {

				URL url = new URL(itsURLStr);

				// Any URL containing "https:" in any case is opened as HTTPS with the custom
				// hostname verifier; all others use a plain connection.
				if (itsURLStr.toLowerCase().indexOf("https:") != -1) {
					HttpsURLConnection aCon = (HttpsURLConnection) url.openConnection();
					aCon.setHostnameVerifier(new CustomHostnameVerifier());
					aCon.connect();
				}
				else {
					url.openConnection().connect();
				}
				// itsStatus is set before the volatile flag, so the polling thread that sees the
				// flag at 1 also sees this value.
				itsStatus = true;
				itsThreadStatus = 1;

			}
			catch (IOException ne) {

				// A malformed URL is also an IOException, so it ends here with a false result.
				itsStatus = false;
				itsThreadStatus = 1;

			}

			// If the dialog's check box is selected the dialog closes on its own; otherwise it
			// shows a full bar, "Completed" and a Close button.
			if (itsDownLoadPrgDlg.getIsCheckBoxSelected()) {
				itsDownLoadPrgDlg.dispose();
			}
			else {
				itsDownLoadPrgDlg.setProgressBarFinite();
				itsDownLoadPrgDlg.setProgressBarValue(itsDownLoadPrgDlg.getProgressBarMaxValue());
				itsDownLoadPrgDlg.setMessage("Completed");
				itsDownLoadPrgDlg.setButtonTitle("Close");
			}
		}

		public boolean getStatus() {
			return itsStatus;
		}
	}
}
