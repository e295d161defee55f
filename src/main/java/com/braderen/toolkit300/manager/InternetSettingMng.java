package com.braderen.toolkit300.manager;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.LoginInfo;
import com.braderen.toolkit300.data.TKAuthenticator;
import com.braderen.toolkit300.proxy.PCustomProxySelector;
import com.braderen.toolkit300.proxy.manager.IURLManager;
import com.braderen.toolkit300.proxy.manager.StandardURLManager;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.InstanceCreator;
import com.braderen.toolkit300.utility.InternetSettingDlg;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.ProxyUserNameDlg;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class deals with serialization and de-serialization of the InternetSettings objects to disk and hence 
 * persistance is maintained through this class. It also displays the dialog boxes for keying in the 
 * user identification and proxy information along with the verification of the connectivity for the 
 * Proxy. It also handles multiple protocol handlers, used for communication with the proxy server,
 * and their verification.
 */
public class InternetSettingMng implements IInternetSettingMng {

	// the file path where the serialized objects of InternetSetting is s(retrieved)/d(saved) from/to disk
	private String itsFilePath;
	
	// InternetSettingMng's object for singleton instance 
	public static InternetSettingMng itsISettingManager = null;
	
	// declaration for the InternetSettings object
	private InternetSettings itsInternetSettings;
	
	// connection verification status
	private static TKAuthenticator itsTKAuthenticator;
	/**
	 * Static, so every instance shares it; the process starts offline until a check or the user
	 * changes it.
	 */
	private static int itsConStatus = IInternetSettingMng.USE_OFFLINE;
	
	// status for the InternetSettingMng
	private boolean itsStatus = false;
	
	// variable for the ProgressDlg; used in this class wherever it is to be set as parent
	private ProgressDlg itsProgressDlg;
	
	// the flag to determine whether to show ProxyUserNameDlg or not
	private boolean itsUserPWDlgVisible;
	
	// help index for the proxy and userName dialog boxes
	private String itsUserNameDlgHelpIndex = "";
	/**
	 * Both help indexes start empty; getISettingMgr replaces them with the configured index plus
	 * ".htm".
	 */
	private String itsProxyDlgHelpIndex = "";
	
	private JFrame itsParentFrame ;
	/**
	 * Only ever set to false here, so the prompt in verifyConnection is shown on every failed
	 * direct check.
	 */
	private boolean isDirectCon = false;
	
	// handler used for the current proxy verification
	IURLManager itsHandler = null;

	/**
	 * Array of string specifying the various protocol handlers to be used for communicating with the ProxyServer.
	 * User can add a new handler with similar class definition to allow connectivity through that scheme.
	 */
	static String[] itsProxyNames = {"com.braderen.toolkit300.proxy.manager.StandardURLManager"};
	
	/**
	 * Set from outside when the user cancels a verification; verifyProxyServer reads it to
	 * suppress the failure message once, then clears it.
	 */
	private boolean itsOperationCancelled = false;
	private boolean isProxyScriptURLAuthenticationRequired = false;

	/**
	 * Written by the worker thread in verifyLocalResource and read after the progress dialog
	 * returns; it holds the last check's result until the next one.
	 */
	boolean itsLocalServerStatus = false;
	String HTTP_UNAVAILABLE = "503";
	/**
	 * Constructs the InternetSettingMng object by reading from the provided file.
	 * 
	 * @param theFrame is the parent frame for the dialog boxes
	 * @param theFilePath is the file path to read the InternetSettings stored in serialized form
	 */
	private InternetSettingMng(JFrame theFrame , String theFilePath) 
	{
		// The user/password dialog is enabled by default.
		this(theFrame , theFilePath , true);
	}
	
	/**
	 * Constructs the InternetSettingMng object by reading from the provided file.
	 * 
	 * @param theFrame is the parent frame for the dialog boxes
	 * @param theFilePath is the file path to read the InternetSettings stored in serialized form
	 */
	private InternetSettingMng(JFrame theFrame , String theFilePath , boolean theUserPWDlgVisible) 
	{
		itsParentFrame = theFrame;
		itsFilePath = theFilePath;
		itsUserPWDlgVisible = theUserPWDlgVisible;
		// Never null: a missing or unreadable file yields fresh default settings.
		itsInternetSettings = readInternetSettings(itsFilePath);
	}
	
	/** 
	 * Displays the InternetSettingDlg. The settings are saved only when a proxy is set.
	 */
	public void showISettingDlg(JFrame theFrame) 
	{
		itsParentFrame = theFrame;
		// Opening the settings dialog always re-enables the user/password dialog, whatever a
		// caller set before.
		itsUserPWDlgVisible = true;
		InternetSettingDlg aDlg = new InternetSettingDlg(itsParentFrame , 
				itsProxyDlgHelpIndex , this);
		
		if(aDlg.showDlg()==JOptionPane.OK_OPTION) {
			itsInternetSettings = aDlg.getInternetSettings();
		
			// Settings without a proxy are kept in memory only, so a direct setup is not written
			// over the saved file.
			if(itsInternetSettings.isProxySet()) {				
				writeInternetSettings(itsFilePath);
			}		
		}
	}

	/**
	 * Displays the ProxyUserNameDlg.
	 * 
	 * @return the value of pressedOption
	 */
	public int showUserPWDlg() 
	{
		// Without an active handler the login dialog gets an unowned parent; otherwise it sits on
		// the handler's progress dialog so it appears above it.
		JDialog aBaseDlg = new JDialog();
		if (itsHandler != null){
			itsProgressDlg = itsHandler.getProgressDlg();
			aBaseDlg = itsProgressDlg;
		}
		
		ProxyUserNameDlg aDlg = new ProxyUserNameDlg(aBaseDlg ,
				itsUserNameDlgHelpIndex, itsInternetSettings.getLoginInfo());
		
		int aOption = aDlg.showDlg();
		if (aOption == JOptionPane.OK_OPTION){
			LoginInfo aLoginInfo = aDlg.getLoginInfo();
		
			itsInternetSettings.setLoginInfo(aLoginInfo);
			// Written to disk at once; whether the password survives a reload depends on the
			// persistence flag checked in readInternetSettings.
			writeInternetSettings(itsFilePath);
		}
		return aOption;
	}

	public boolean getUserPWDlgVisible() 
	{
		return itsUserPWDlgVisible;
	}

	public void setUserPWDlgVisible(boolean isToShowUserPWDlg) 
	{		
		itsUserPWDlgVisible = isToShowUserPWDlg;
	}
		
	public void setStatus(boolean theStatus) 
	{
		itsStatus = theStatus;
	}
	public boolean getStatus() 
	{
		return itsStatus;
	}

	public void setIsProxyScriptURLAuthenticationRequired(boolean isScriptURLAuthenticationRequired){
		isProxyScriptURLAuthenticationRequired = isScriptURLAuthenticationRequired;
	}
	
	public boolean isProxyScriptURLAuthenticationRequired(){
		return isProxyScriptURLAuthenticationRequired;
	}

	/**
	 * The method reads the serialized InternetSettings objects from disk.
	 * 
	 * @param theFilePath is the file name of the stored settings
	 * @return InternetSettings is returned 
	 */
	public InternetSettings readInternetSettings(String theFilePath) 
	{
		InternetSettings aInternetSettings = new InternetSettings();
		try 
		{
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
			// Any failure here (missing file, wrong class, corrupt data) is swallowed and the
			// default object from above is returned.
			aInternetSettings = ((InternetSettings) aIn.readObject()) ;				
			Debug.println("InternetSettingMng: Reading from the ISettings.dat File..."  + aInternetSettings);
			
			// checks whether the password is to be allowed to get stored on disk.
			if(!aInternetSettings.getLoginInfo().isPersistanceAllow()) {
				aInternetSettings.setLoginInfo(new LoginInfo());
			}
			// Not reached if an exception is thrown, so the stream stays open on that path.
			aIn.close();

		} catch (Exception theE) {
		}
		return aInternetSettings;
	}
	
	/**
	 * This method writes the serialized InternetSettings object to the disk.
	 * 
	 * @param theFilePath is the file name to store the data
	 */
	private void writeInternetSettings(String theFilePath) 
	{
		// A password the user did not allow to be kept is left out of the file.
		LoginInfo aLoginInfo = itsInternetSettings.getLoginInfo();
		boolean aSkipLogin = aLoginInfo != null && !aLoginInfo.isPersistanceAllow();
		if (aSkipLogin) {
			itsInternetSettings.setLoginInfo(new LoginInfo());
		}
		try 
		{
			 // Overwrites the whole file each time; only IOException is caught and reported.
			 ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
			 aOut.writeObject(itsInternetSettings);
			 
			 Debug.println("InternetSettingMng: Writing to the ISettings.dat File..." + itsInternetSettings);

			 aOut.close();
		} catch (IOException theExce) {
			theExce.printStackTrace();
		} finally {
			if (aSkipLogin) {
				itsInternetSettings.setLoginInfo(aLoginInfo);
			}
		}		
	}
	
	/**
	 * Returns the internet setting parameters
	 */
	public InternetSettings getInternetSettings() 
	{
		return itsInternetSettings;
	}
	
	/**
	 * Sets the internet Setting Parameters
	 */
	public void setInternetSettings(InternetSettings theInternetSettings) 
	{
		itsInternetSettings =  theInternetSettings;
	}
	
	/**
	 * Sets the description for the proxy description.
	 * 
	 * @param theProxyDlgHelpIndex is the proxy dialog help index
	 */
	public void setProxyDlgHelpIndex(String theProxyDlgHelpIndex) {
		itsProxyDlgHelpIndex = theProxyDlgHelpIndex;
	}
	
	/**
	 * Sets the description for the user name description.
	 * 
	 * @param theUserNameDlgHelpIndex is the user name dialog help index
	 */
	public void setUserNameDlgHelpIndex(String theUserNameDlgHelpIndex) {
		itsUserNameDlgHelpIndex = theUserNameDlgHelpIndex;
	}
	
	/**
	 * Returns the parent frame of the ISettingManger
	 */
	public JFrame getParentFrame() 
	{
		return itsParentFrame;
	}
	
	/**
	 * Returns the help index for the ProxyUserNameDlg
	 */
	public String getUserNameDlgHelpIndex() 
	{
		return itsUserNameDlgHelpIndex;
	}

	/**
	 * This method is used for binding with proxy server and contains logic for exception handling
	 *
	 */
	private boolean verifyConnectivity()
	{
		boolean aVerify = false;
		// A true itsStatus means a connection was already confirmed, so no handler is created
		// again.
		if(!itsStatus)
		{
			if(getInternetSettings().getIsProxySetPrev())
			{
				//checks for the type of the proxy
				if(getInternetSettings().getProxySettingType() != InternetSettings.AUTOMATIC_SCRIPT_PROXY)
				{
					Debug.println("InternetSettingMng: Non-Script Proxy Verifications Ref initialized...");
				
					Class[] aArgsType = {InternetSettingMng.class};
					Object[] aArgsValues = {this};
					// Rebuilds the handler class saved by a previous successful verifyProxyServer;
					// the class must have a constructor taking InternetSettingMng.
					itsHandler = (IURLManager)InstanceCreator.createObj(getInternetSettings().getProxyHandlerName(), 
							aArgsValues, aArgsType);

					try 
					{
						aVerify = itsHandler.verifyProxy();
					} catch (UnknownHostException theUHE) {
						int aInt = JOptionPane.showConfirmDialog(new GeneralParentFrame(), 
							Application.RES_MSG.getString("PROXY_DISCONNECT") + "\n" + 
							Application.RES_MSG.getString("CURR_PROXY_SETTINGS_MSG") + "\n" + 
							"Host: " + this.getISettingMgr().getInternetSettings().getHost() + ", "
							+ "Port: " + this.getISettingMgr().getInternetSettings().getPort() + "\n" +
							Application.RES_MSG.getString("PROXY_VERIFY"),
							(String)Application.PROD_INFO_HASHMAP.get("appTitle"),
							JOptionPane.YES_NO_OPTION);
						
						if (aInt == JOptionPane.YES_OPTION)
						{
							// After the user edits the settings, aVerify stays false; the caller
							// must verify again.
							showISettingDlg(new GeneralParentFrame());
						}
						else
						{
							this.setConStatus(IInternetSettingMng.USE_OFFLINE);
						}
					} catch (IOException theIOE) {
						// No Action will be taken
					}
				} else {
					try
					{
						Debug.println("InternetSettingMng: Script Proxy Verifications Ref initialized...");
					
						PCustomProxySelector aPacProxySelector = new PCustomProxySelector(this);
						
						// The script is resolved to a concrete host and port, and the settings
						// become a plain proxy before verification.
						aPacProxySelector.validateScriptFile(getInternetSettings().getAutomaticScriptURL());
						getInternetSettings().setProxySet(true);
						// A non-numeric port from the script throws NumberFormatException, which
						// the general catch below silently turns into a false result.
						getInternetSettings().setPort(Integer.parseInt(aPacProxySelector.getProxyServerPort()));
						getInternetSettings().setHost(aPacProxySelector.getProxyServerIPAddress());
						Debug.println("InternetSettingMng: Verification Continued...InternetSettings_Obj..." + itsInternetSettings);
						
						boolean aStatus = true;
						
						if(getInternetSettings().getIsProxySetPrev())
						{
							Class[] aArgsType = {InternetSettingMng.class};
							Object[] aArgsValues = {this};
							itsHandler = (IURLManager)InstanceCreator.createObj(getInternetSettings().getProxyHandlerName(), 
									aArgsValues, aArgsType);
							
							aVerify = itsHandler.verifyProxy();
						}
						else 
						{
							aVerify = verifyProxyServer(); 
						}
					}catch(IllegalArgumentException theExcp)
					{
						// An IllegalArgumentException from the script path is reported to the user
						// as the server not running.
						JOptionPane.showMessageDialog(new GeneralParentFrame(), 
								"Server is not running.",
								(String)Application.PROD_INFO_HASHMAP.get("appTitle"),
								JOptionPane.ERROR_MESSAGE);
					} catch (Exception e) {						
					}
				}
				
			} else {
				Debug.println("InternetSettingMng: verifyConnectivity() ...");
				aVerify = verifyProxyServer();
			}
		} else {
			aVerify = true;
		}
		
		// Only success is cached; a failure leaves itsStatus as it was, so the next call tries
		// again.
		if(aVerify) 
		{
			itsStatus = aVerify;
		}
		
		return aVerify;
	}

	public boolean isOperationCancelled() {
		return itsOperationCancelled;
	}
	
	public void setOperationCancelled(boolean theCancelStatus) {
		itsOperationCancelled = theCancelStatus;
	}
	
	/**
	 * The method verifies the connectivity and returns the connection 
	 * status through boolean value; the method is the one which is get called form the 
	 * external classes to implement the connectivity.
	 * 
	 * @return true or false indicating the connectivity status
	 */
	public boolean verifyConnection() 
	{
		boolean aVerified = false;
				
		if(!itsStatus)
		{		
			// With no previously working proxy, a direct connection is tried first, then the user
			// is asked whether to set up a proxy.
			if(!getInternetSettings().getIsProxySetPrev()) {
				if(!itsStatus) 
				{	
					aVerified = checkDirectConnection();
				}

				if(!aVerified)
				{
					if(!isDirectCon) 
					{
						int aInt = JOptionPane.showConfirmDialog(new GeneralParentFrame(), 
							Application.RES_MSG.getString("PROXY_DISCONNECT_OPTION"),
							(String)Application.PROD_INFO_HASHMAP.get("appTitle"),
							JOptionPane.YES_NO_OPTION);
						
						if (aInt == JOptionPane.YES_OPTION)
						{
							showISettingDlg(new GeneralParentFrame());
							// showISettingDlg does not itself verify, so this reflects only a
							// status confirmed elsewhere in the meantime.
							aVerified = itsStatus;
						}
						else {
							this.setConStatus(IInternetSettingMng.USE_OFFLINE);
						}
					}		
				} else {
					itsStatus = aVerified;
				}
			} else {
				try {
					aVerified = verifyConnectivity();
				} catch (Exception e) {				
				}
			}
		} else {
			aVerified = itsStatus;
		}
		
		return aVerified;
	}

	public boolean checkDirectConnection() 
	{
		// Cleared first so a thrown exception leaves the status false rather than a stale true.
		itsStatus = false;
		IURLManager aHandler = new StandardURLManager(this);
		try {
			itsStatus = aHandler.verifyProxy();
		} catch(UnknownHostException theUhe) {
			isDirectCon = false;
		}catch (IOException e1) {
			
		}
			
		return itsStatus;
		
	}
	
	/**
	 * Verifies the proxy server settings by sending the data to the server and 
	 * receiving back the results from it.
	 */
	public boolean verifyProxyServer()  
	{
		List aProxyList = new ArrayList();
		String aProxyHandlerName = "";		
		
		for(int i = 0; i < itsProxyNames.length; i++)
		{
			aProxyList.add(itsProxyNames[i]);
		}
		
		Class[] aArgsType = {InternetSettingMng.class};
		Object[] aArgsValues = {this};
		
		boolean aStatus = false;
		boolean aCheckNext = true;
		
		// Handlers are tried in itsProxyNames order; the first that verifies wins and its class
		// name is saved for later use.
		for(int i = 0; i < aProxyList.size(); i++)
		{
			itsStatus = false;
			itsHandler = (IURLManager)InstanceCreator.createObj((String)aProxyList.get(i), 
					aArgsValues, aArgsType);
			
			// Tested after creating the next handler, but the catches below break out before this
			// can be true, so it never returns from here.
			if(!aCheckNext)
			{
				return aStatus;
			}			
			try {
				aStatus = itsHandler.verifyProxy();
				Debug.println("InternetSettingMng: The Value of the Status in the ProxyMaangaer ..." + aStatus);
			} catch(UnknownHostException uhe) {
				aCheckNext = false;
				aStatus = false;
				break;
			} catch(IOException ie) {
				aCheckNext = false;
				aStatus = false;
				break;
			}
			itsStatus = aStatus;
			if(aStatus) 
			{	
				// Saved so verifyConnectivity can reuse the same handler next time without
				// searching again.
				itsInternetSettings.setProxyHandlerName((String)aProxyList.get(i));
				itsInternetSettings.setIsProxySetPrev(aStatus);
				itsStatus = true;
				break;
			}
		}
		
		// The user always gets a success or failure message unless the failure came from a
		// cancelled operation.
		if(itsStatus) {
			JOptionPane.showMessageDialog(new GeneralParentFrame(), 
				Application.RES_MSG.getString("PROXY_CONNECT"),
				(String)Application.PROD_INFO_HASHMAP.get("appTitle"),
				JOptionPane.INFORMATION_MESSAGE);
		} else {
			if(!itsOperationCancelled)
			{
				JOptionPane.showMessageDialog(new GeneralParentFrame(), 
					Application.RES_MSG.getString("PROXY_DISCONNECT"),
					(String)Application.PROD_INFO_HASHMAP.get("appTitle"),
					JOptionPane.ERROR_MESSAGE);
			} else {
				itsOperationCancelled = false;
			}
			
		}
		
		// opens the testing URL once the proxy is verified
		if(aStatus) {
			try {
				String aReadUrl = "";
				URL aUrl = new URL(Application.RES_FILES.getString("TESTING_URL"));
				// The stream is opened but never read or closed.
				InputStream IS = aUrl.openStream();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
				
		return aStatus;
	}
	
	/**
	 * This method is used to get the object inctance of InternetSettingMng
	 */
	public static InternetSettingMng getISettingMgr() 
	{
		// Lazy creation without synchronization; the first caller fixes the file path from
		// user.dir and the resource bundle, and the parent frame starts null.
		if (itsISettingManager == null)
		{
			String aSeparator = System.getProperty("file.separator");
			String aFileName = System.getProperty("user.dir") + aSeparator +
				Application.RES_FILES.getString("DATA_FOLDER") + aSeparator + 
				Application.RES_FILES.getString("INTERNET_SETT_FILE");
			itsISettingManager = new InternetSettingMng(null, aFileName);
			itsISettingManager.setProxyDlgHelpIndex(Application.RES_FILES.getString("INTERNET_SET_HELP_INDEX")+".htm");
			itsISettingManager.setUserNameDlgHelpIndex(Application.RES_FILES.getString("INTERNET_SET_HELP_INDEX")+".htm");
		}
		return itsISettingManager; 
	}
	
	/**
	 * @see com.braderen.toolkit300.manager.IInternetSettingMng#setConStatus(int)
	 */
	public void setConStatus(int theConStatus)
	{
		itsConStatus = theConStatus;
	}
	
	/**
	 * @see com.braderen.toolkit300.manager.IInternetSettingMng#getConStatus()
	 */
	public int getConStatus()
	{
		return itsConStatus;
	}
	
	public String getFilePath() {
		return itsFilePath;
	}
	
		
	/**
	 * For checking the local Host availability
	 * 
	 * @param theTitle contains the title of the ProgressDlg which is to be set as parent
	 * @param theURLStr URL String for checking the local Host availability
	 */
	public boolean verifyLocalResource(boolean isToShowMsg, String theTitle, final String theURLStr) {

		IProgressBarModel aProgressBarModel = new DefaultProgressBarModel();				

		// The progress dialog shows while the check runs; the cancel button is disabled, so the
		// user must wait for the thread.
		itsProgressDlg = new ProgressDlg(itsParentFrame, aProgressBarModel, theTitle, false);
		itsProgressDlg.disableCancelBtn();

		Thread aThread = new Thread() {
			
			public void run() {
				
				InputStream aStream = null;
				try {		
					
					URL aURL = new URL (theURLStr);
					aStream=aURL.openStream();
					if(aStream==null){
						itsLocalServerStatus = false;
					} else {
						itsLocalServerStatus = true;
						aStream.close();													
					}
					
				} catch(UnknownHostException uhe) {
					itsLocalServerStatus = false;
					Debug.println("This is an UnknownHostException  ...In the InternetSettingMng..."+uhe.getMessage());
				} catch(IOException ioe) {
					String aStr = ioe.getMessage(); 
					Debug.println("In the InternetSettingMng ...Exception : "+aStr);
					// A message containing "503" is treated as the local server being unavailable
					// and is shown to the user; other IO errors only give false.
					if(aStr != null && aStr.indexOf(HTTP_UNAVAILABLE)!=-1) {
						JOptionPane.showMessageDialog(itsProgressDlg, Application.RES_MSG.getString("LOCAL_SERVER_ERR_MSG"),
								(String)Application.PROD_INFO_HASHMAP.get("appTitle"),
						JOptionPane.ERROR_MESSAGE);
					}
					itsLocalServerStatus = false;
				
				} catch (Exception e) {
					e.printStackTrace();
					itsLocalServerStatus = false;
					Debug.println("ISA - Proxy ...");
				}
				// Marking the model done is what lets the dialog close and showDlg below return.
				aProgressBarModel.setDone();
			}
		};
			aThread.start();

			// Expected to block until setDone is called, so the status read next comes from the
			// finished thread.
			itsProgressDlg.showDlg();				
				
		return itsLocalServerStatus;
	}

}
