package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.BCCrypt;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.manager.ISequrityManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.mail.MailManager;
import com.braderen.toolkit300.updater.JWSLauncher;
import com.braderen.toolkit300.updater.UpdateMsgDialog;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 *  This class denotes help component of this application.
 *	It is component UI for Help menu.
 */
public class HelpMenu extends PMenu{
	
	
		/**
			URL to whom you wanted to go if online tour wanted
		*/
	
		private URL itsOnlineTourURL;
		
		/**
			label for Online tutorial. If your wanted to change it then change it  here.
			
		*/
		
		private String itsOnlineTourLabel = "Online Tour";
		
		/**
			Pointer to top frame of this application.
		*/
		
		private JFrame itsTopFrame = null;
		
		/**
			Pointer to Help Menu Item.
		*/
		private PMenuItem itsHelpMenuItem;
		
		/**
			Specify whether image is shown or not
		*/
		
		private boolean isImageShown;
		
		/**
			Name of Help Image
		*/
		
		private String itsHelpImage = Application.RES_FILES.getString("HELP_IMAGE");
		
		/**
			Name of Online Tour Image
		*/
		
		private String itsOnlineTourImage = Application.RES_FILES.getString("EMPTY_IMAGE");
		
		
		/**
			Name of Home Page Image
		*/
		
		private String itsHomePageImage = Application.RES_FILES.getString("HOMEPAGE_IMAGE");
		
		/**
			Name of Request Image
		*/
		private String itsReqFeatureImage = Application.RES_FILES.getString("EMPTY_IMAGE");
		
		/**
			Name of About Box Image
		*/
		
		private String itsAboutBoxImage = Application.RES_FILES.getString("EMPTY_IMAGE");
		
		/**
			Name of Register Image
		*/
		
		private String itsRegisterImage = Application.RES_FILES.getString("EMPTY_IMAGE");
		
		/**
			Name of Check Update image
		*/
		
		private String itsCheckUpdateImage	= Application.RES_FILES.getString("EMPTY_IMAGE");
		
		private String itsEmptyImage	= Application.RES_FILES.getString("EMPTY_IMAGE");
		
		/**
			URL of Help Image
		*/
		
		private URL itsHelpURL;
		
		/**
			URL of Home Page Image
		*/
		
		private static URL itsHomePageURL;
		
		/**
			URL of Request feature image
		*/
		
		private static URL itsReqFeatureURL;
		
		/**
			URL of About Box Image
		*/
		
		private static URL itsAboutBoxURL;
		
		/**
			URL of check Update  Image
		*/
		
		private static URL itsCheckUpdateURL;
		
		/**
			URL of Register Image
		*/
		
		private static URL itsRegisterURL;
		
		/**
			URL of Empty Image
		*/
		
		private static URL itsEmptyImageURL;
		
		/**
			This is action for register the application.
		*/
		
		private RegisterAction itsRegisterAction;
		
		/**
			Specifies whether online tutorial is to be shown or not
		*/
		
		private boolean isToShowOnlineTour = false;
		
		/**
			This method is constructor of this class
			@param theTopFrame Top frame of this application.
			@param theHelpMenu Name of help menu.
			@param isImageShown TRUE if image associated with menu itemis shown.
				FALSE otherwise
		*/
		
		public HelpMenu(JFrame theTopFrame, String theHelpMenu, boolean isImageShown){
		
			super(theHelpMenu);
			itsTopFrame = theTopFrame;
			this.isImageShown = isImageShown;
			init();
		}
		
		/**
			This method is constructor of this class
			@param theTopFrame Top frame of this application.
			@param theHelpMenu Name of help menu.
			@param isImageShown TRUE if image associated with menu itemis shown.
				FALSE otherwise
			@param isToShowOnlineTour to show or not online tour
		*/
		
		public HelpMenu(JFrame theTopFrame, String theHelpMenu, boolean isImageShown, 
									URL theOnlineTourURL, String theOnlineTourImage, boolean isToShowOnlineTour,
									String theOnlineTourLabel){
		
			super(theHelpMenu);
			itsTopFrame = theTopFrame;
			this.isImageShown = isImageShown;
			
			// This constructor is the only way to set the online tour URL; with the other
			// constructor the tour item is never added.
			this.itsOnlineTourURL = theOnlineTourURL;
			this.itsOnlineTourImage = theOnlineTourImage;
			this.isToShowOnlineTour = isToShowOnlineTour;
			this.itsOnlineTourLabel = theOnlineTourLabel;
			init();
		}
		
		
		/**
			It will initialize this component UI.
		*/
		
		protected void init(){
		
			String aBatchNo = ((String)(Application.PROD_INFO_HASHMAP.get("batchNo")));
			// A batch number containing "NT" marks a NEAT batch, which hides Request Feature and
			// changes which separators are added; a missing batchNo entry makes this line throw
			// and the menu is never built.
			boolean isForNEAT = aBatchNo.indexOf("NT") != -1;
			// Without the registration manager (it is loaded from the toolkit jar) there is no
			// security manager, and the activation counts as not permanent.
			ISequrityManager aSecurityManager = PActRegMngr.getInstance().getManagerForSecurity();
			boolean isPermanentActivation = aSecurityManager != null && aSecurityManager.isPermanentActivation();
			
			ClassLoader aClassLoader = this.getClass().getClassLoader();
		
			// Image URLs are static and are overwritten by every HelpMenu constructed; a missing
			// resource yields a null URL.
			itsHelpURL = aClassLoader.getResource(itsHelpImage);
			itsHomePageURL =  aClassLoader.getResource(itsHomePageImage);
			itsReqFeatureURL =  aClassLoader.getResource(itsReqFeatureImage);
			itsAboutBoxURL =  aClassLoader.getResource(itsAboutBoxImage);
			itsRegisterURL =  aClassLoader.getResource(itsRegisterImage);
			itsCheckUpdateURL =  aClassLoader.getResource(itsCheckUpdateImage);
			itsEmptyImageURL =  aClassLoader.getResource(itsEmptyImage);
			
			setMnemonic(KeyEvent.VK_H);
			
			AbstractAction helpContentAction;
			
			if(isImageShown)
			{
				// Both variants share the Contents label; the icon is used only when images are
				// shown.
				helpContentAction = new AbstractAction(Application.RES_LABEL.getString("Contents"), new ImageIcon(itsHelpURL))
				{
					public void actionPerformed(ActionEvent e)
					{
					}
				};
			}
			else
			{
				
				helpContentAction = new AbstractAction(Application.RES_LABEL.getString("Contents"))
				{
					public void actionPerformed(ActionEvent e)
					{
					}
				};
			}
			
			
			PMenuItem aMenuItem = new PMenuItem(helpContentAction);
			
			add(aMenuItem);
			aMenuItem.setMnemonic(KeyEvent.VK_C);
			
			// F1 accelerator and the About item are skipped when OS_NAME is 1.
			if(Application.OS_NAME != 1)
			{
				aMenuItem.setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_F1,0));
			}
			
			/**
				Action for online tutorial
			*/
			
			URL aImageURL = aClassLoader.getResource(itsOnlineTourImage);
			
			// The icon is created even when the item is not added, so the online tour image
			// resource must still resolve.
			AbstractAction aOnlineTourAction = new AbstractAction(itsOnlineTourLabel, new ImageIcon(aImageURL))
			{
			
				public void actionPerformed(ActionEvent theEvent)
				{
					try
					{
						SiteLauncher.displaySite(itsOnlineTourURL.toString());
					}
					catch(Exception theExcep)
					{
						theExcep.printStackTrace();
					}
				}
			};
			
			aMenuItem = new PMenuItem(aOnlineTourAction);
			
			aMenuItem.setMnemonic(KeyEvent.VK_O);
			
			// Online tutorial is added only when the application asks for it.
			if(isToShowOnlineTour)
				add(aMenuItem);
			addSeparator();
			
			//Register Action
			if(isImageShown)
				itsRegisterAction = new RegisterAction(true);
			else
				itsRegisterAction = new RegisterAction();
				
			aMenuItem = new PMenuItem(itsRegisterAction);
			
			
			// In MODE 3 registration is treated as already done, so the Register item starts
			// disabled.
			if(Application.MODE == 3)
			{
				itsRegisterAction.setEnabled(false);
			}
			
			add(aMenuItem);
			aMenuItem.setMnemonic(KeyEvent.VK_E);
			
			// If Permanent activated then this menu should not come.
			if(!isPermanentActivation)
			{
				//check Update Action
				UpdateCheckAction aUpdateCheckAction;
				if(isImageShown)
					aUpdateCheckAction = new UpdateCheckAction(true);
				else
					aUpdateCheckAction = new UpdateCheckAction();
					
				aMenuItem = new PMenuItem(aUpdateCheckAction);
				add(aMenuItem);
				aMenuItem.setMnemonic(KeyEvent.VK_U);
			}
			
			addSeparator();
			
			
			// Home Page Action
			HomePageAction aHomePageAction;
			if(isImageShown)
				aHomePageAction = new HomePageAction(true);
			else
				aHomePageAction = new HomePageAction();
				
			aMenuItem = new PMenuItem(aHomePageAction);
			add(aMenuItem);
			
			aMenuItem.setMnemonic(KeyEvent.VK_P);
			
			// The account page needs the activation data loaded in MyHomeAction, so it is offered
			// only in MODE 3 and when activation is not permanent.
			if(Application.MODE == 3 && !isPermanentActivation)
			{
				// Online CRM is to managed
				MyHomeAction aMyHomeAction;
				if(isImageShown)
					aMyHomeAction = new MyHomeAction(true);
				else
					aMyHomeAction = new MyHomeAction();
				
				aMenuItem = new PMenuItem(aMyHomeAction);	
				add(aMenuItem);
				aMenuItem.setMnemonic(KeyEvent.VK_M);
			}
			// Request feature action
			RequestFeatureAction aRequestFeatureAction;
			if(isImageShown)
				aRequestFeatureAction = new RequestFeatureAction(true);
			else
				aRequestFeatureAction = new RequestFeatureAction();
				
			aMenuItem = new PMenuItem(aRequestFeatureAction);
			
			// hidden for NEAT batches
			if(!isForNEAT)
			{
				add(aMenuItem);
				aMenuItem.setMnemonic(KeyEvent.VK_R);
			}
			
			// This separator closes the update group, which exists only when activation is not
			// permanent.
			if(!isForNEAT && !isPermanentActivation)
			{
				addSeparator();
			}	
			
			boolean isBonusRegistration = false;
			try
			{
				isBonusRegistration = PActRegMngr.getInstance().isExtendedRegistration();
			}
			catch(Exception theExcp)
			{
				isBonusRegistration = false;
			}
			
			// For NEAT batches in MODE 3 without extended registration no submenus follow, so a
			// separator is added here instead.
			if(isForNEAT && Application.MODE == 3 && !isBonusRegistration)
			{
				addSeparator();
			}
			
			// The Order Now submenu appears only for non-NEAT batches in MODE 1 or 2, or when the
			// registration is an extended one; a failed extended-registration lookup above counts
			// as not extended.
			if(!isForNEAT && (Application.MODE == 1 ||
				Application.MODE == 2 || isBonusRegistration))
			{
				PMenu aSubMenu = new PMenu("Order Now");
				aSubMenu.setMnemonic(KeyEvent.VK_N);
				
				// for image alignment
				aSubMenu.setIcon(new ImageIcon(itsEmptyImageURL));
				
				//Online Action
				OrderNowOnlineAction aOrderNowOnlineAction = new OrderNowOnlineAction();
				aMenuItem = new PMenuItem(aOrderNowOnlineAction);
				
				aMenuItem.setMnemonic(KeyEvent.VK_O);
				aSubMenu.add(aMenuItem);
				
				// Offline Action
				OrderNowOfflineAction aOrderNowOfflineAction = new OrderNowOfflineAction();		
				aMenuItem = new PMenuItem(aOrderNowOfflineAction);
				
				aMenuItem.setMnemonic(KeyEvent.VK_F);
				aSubMenu.add(aMenuItem);
				
				add(aSubMenu);
			}
			
			
			
			// Maintenance Menu
			if(Application.MODE == 3 && !isBonusRegistration &&
				!isPermanentActivation)
			{
				// 100 is the fallback when the remaining days cannot be read, which keeps both
				// renewal items disabled because it is above the 60-day threshold.
				int aDaysRemaining = 100;
				try
				{
					aDaysRemaining=PActRegMngr.getInstance().getRemainingDays();
				}
				catch(Exception theExcp)
				{
					aDaysRemaining = 100;
				}
				
				PMenu aSubMenu = new PMenu("Renew Maintenance");
				aSubMenu.setMnemonic(KeyEvent.VK_M);
				
				// for image alignment
				aSubMenu.setIcon(new ImageIcon(itsEmptyImageURL));
			
				// Online Action
				RenewMaintenanceOnlineAction aRenewMaintenanceOnlineAction = new RenewMaintenanceOnlineAction();		
				aMenuItem = new PMenuItem(aRenewMaintenanceOnlineAction);
				aMenuItem.setMnemonic(KeyEvent.VK_O);
				aSubMenu.add(aMenuItem);
				// Renewal is offered only when 60 or fewer days remain; for example 61 days leaves
				// this item disabled, 60 enables it.
				if(aDaysRemaining > 60)
					aMenuItem.setEnabled(false);
				
				// Offline Action
				RenewMaintenanceOfflineAction aRenewMaintenanceOfflineAction = new RenewMaintenanceOfflineAction();		
				aMenuItem = new PMenuItem(aRenewMaintenanceOfflineAction);
				aMenuItem.setMnemonic(KeyEvent.VK_F);
				aSubMenu.add(aMenuItem);
				if(aDaysRemaining > 60)
					aMenuItem.setEnabled(false);
				
				add(aSubMenu);
			}
			
			// Order Second License
			if(Application.MODE == 3 && !isBonusRegistration &&
				!isPermanentActivation)
			{
				OrderSecLicenseAction aOrderSecLicenseAction = new OrderSecLicenseAction();
				aMenuItem = new PMenuItem(aOrderSecLicenseAction);
				
				aMenuItem.setMnemonic(KeyEvent.VK_S);
				add(aMenuItem);
			}
			
			
			/**
				About Box Menu Item
			*/
		
			if(Application.OS_NAME != 1){
				addSeparator();
				
				AboutBoxAction aAboutBoxAction;
				if(isImageShown)
					aAboutBoxAction = new AboutBoxAction(true);
				else
					aAboutBoxAction = new AboutBoxAction();
					
				aMenuItem = new PMenuItem(aAboutBoxAction);
				add(aMenuItem);
				aMenuItem.setMnemonic(KeyEvent.VK_A);
			}
		}
		
		
		// Runs the registration check from the Help menu
		
		private void register()
		{
			PActRegMngr aRMgr = PActRegMngr.getInstance();
			// The manager must know the application is running and which frame owns its dialogs
			// before checkRegFromHelp is called.
			aRMgr.setIsApplicationRunning(true);
			aRMgr.setSuperContainer(itsTopFrame);
			
				int aMode = aRMgr.checkRegFromHelp();
				// A returned mode of 3 disables the Register item so it cannot be run again in
				// this session; mode 2 opens the registration panel.
				if(aMode == 3)
				{
					itsRegisterAction.setEnabled(false);
				}
				else if(aMode == 2)
				{
					// Open components
					 aRMgr.registrationRequiredWithRegPanel();
				}
		}
		
		
		// Checks for an update in a background thread while a progress dialog is shown
		private void checkUpdate()
		{
			
			IProgressBarModel aProgressBarModel = new DefaultProgressBarModel();
			
			final ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame, aProgressBarModel, "Checking for Upgrade....", false);
			
			Thread aThread = new Thread()
			{
				public void run()
				{
					JWSLauncher aLauncher = new JWSLauncher();
					try
					{
						boolean isUpdateAvailable = aLauncher.checkUpdate(false);
						// The user may cancel the progress dialog while checkUpdate(false) is
						// still running; in that case the result is discarded so no dialog pops up
						// after the cancel.
						if(aProgressBarModel.isIntrupted())
						{
							isUpdateAvailable = false;
							aProgressBarModel.setDone();
							return;
						}
						if(isUpdateAvailable)
						{
							aProgressBarModel.setDone();
							
							//Ask user either to update or not, Show Dialog 
							UpdateMsgDialog aDlg = new UpdateMsgDialog(itsTopFrame, aLauncher.getVerInfo(),false, aLauncher.itsToShowBtnPanel);
							int aUsrResponse = aDlg.showDlg();
							if(aUsrResponse == UpdateMsgDialog.YES_OPTION)
							{
								// Accepting the update marks the version file for a forced update
								// and clears any rejected version, then the user is told to
								// restart.
								updateVerInfo(true);
								
								String aMsg = Application.RES_MSG.getString("UPDATE_AVA_RESTARTAPP");
								String aTitle = Application.RES_MSG.getString("UPDATE_AVAILABLE_TITLE");
								
								JOptionPane.showMessageDialog(itsTopFrame,
											aMsg, aTitle,JOptionPane.INFORMATION_MESSAGE);
							}
							else if(aUsrResponse == UpdateMsgDialog.LATER_OPTION)
							{
								// If user select NEVER option, then only reomve this check 
								if(aDlg.isRemindNever())
									writeRejectedVer(aLauncher.getServerVersion());
							}
							
							
						}
						else
						{
							if(aLauncher.isOnline())
							{
								//Dialog to inform user about no update is available
								aProgressBarModel.setDone();
								String aMsg = Application.RES_MSG.getString("NO_UPDATE_AVAILABLE");
								String aTitle = Application.RES_MSG.getString("NO_UPDATE_AVAILABLE_TITLE");
								String [] aOptions = {"OK"};
								JOptionPane.showOptionDialog(itsTopFrame,
								   aMsg, aTitle,
								   JOptionPane.YES_NO_OPTION,
								   JOptionPane.INFORMATION_MESSAGE,
								   null,     //do not use a custom Icon
								   aOptions,  //the titles of buttons
								   aOptions[0]); //default button title	
							}
							else
							{
								// Application is offline
								aProgressBarModel.setDone();
								
								String aMsg = Application.RES_MSG.getString("CON_REFUSED");
								String aTitle = Application.RES_MSG.getString("CON_REFUSED_TITLE");
								String [] aOptions = {"OK"};
								JOptionPane.showOptionDialog(itsTopFrame,
								   aMsg, aTitle,
								   JOptionPane.YES_NO_OPTION,
								   JOptionPane.INFORMATION_MESSAGE,
								   null,     //do not use a custom Icon
								   aOptions,  //the titles of buttons
								   aOptions[0]); //default button title	
							}
						}
					}
					catch(Exception theExc)
					{
						theExc.printStackTrace();
						aProgressBarModel.setDone();
					}
					// setDone is called again on every path that reaches here, so the progress
					// dialog closes even when an exception was caught or no branch above ran.
					aProgressBarModel.setDone();
				}
			};
			
			// The thread is started before showDlg so the check runs while the dialog is on
			// screen; showDlg is expected to return once setDone is called or the user interrupts.
			aThread.start();
			aProgressDlg.showDlg();
				if(aProgressBarModel.isIntrupted())
				{
					return;
				}
		}
		
		
		/**
			This method will write the given server version as rejected version.
			This will give option to user NOT to ask further for updates with that 
			version
			@param theRejectedVer version to be rejected from the server side
		*/
		
		private void writeRejectedVer(float theRejectedVer)
		{
			String aUsrDir = System.getProperty("user.dir");
			String aFileSep = System.getProperty("file.separator");
			
			String aVerFileStr = aUsrDir + aFileSep+ 
								   				Application.RES_FILES.getString("DATA_FOLDER")
								   				+  aFileSep +
								   				  Application.RES_FILES.getString("VERSION_FILE"); 
			
			try
			{
				ArrayList aContentList  = new ArrayList();
				// The whole version file is read into memory before the writer opens it, because
				// FileWriter truncates the file on open and a streaming rewrite would lose the
				// content.
				BufferedReader aReader = new BufferedReader(new FileReader(aVerFileStr));
				
				String aLine = null;
				
				while((aLine = aReader.readLine()) != null)
				{
					aContentList.add(aLine);
				}
				aReader.close();
				
				BufferedWriter aBWriter  = new BufferedWriter(new FileWriter(aVerFileStr));
				aLine = "";
				for(int i = 0;i < aContentList.size();i++)
				{
					aLine = (String)aContentList.get(i);
					
					// Every line containing the key text is replaced, not just an exact key match;
					// a missing key line means nothing is written for the rejected version.
					if(aLine.indexOf(Application.RES_MSG.getString("REJECTED_VERKEY")) != -1)
					{
						aLine = Application.RES_MSG.getString("REJECTED_VERKEY") + " = " + theRejectedVer;
					}
					aBWriter.write(aLine);
					aBWriter.newLine();
				}
				aBWriter.close();
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		/**
			This method will write theForceUpdate as the version entry in the version file
			and reset the rejected version to 0.
		
		*/
		
		private void updateVerInfo(boolean theForceUpdate)
		{
			String aUsrDir = System.getProperty("user.dir");
			String aFileSep = System.getProperty("file.separator");
			
			String aVerFileStr = aUsrDir + aFileSep+ 
								   				Application.RES_FILES.getString("DATA_FOLDER")
								   				+  aFileSep +
								   				  Application.RES_FILES.getString("VERSION_FILE"); 
			
			try
			{
				ArrayList aContentList  = new ArrayList();
				BufferedReader aReader = new BufferedReader(new FileReader(aVerFileStr));
				
				String aLine = null;
				
				while((aLine = aReader.readLine()) != null)
				{
					aContentList.add(aLine);
				}
				aReader.close();
				
				BufferedWriter aBWriter  = new BufferedWriter(new FileWriter(aVerFileStr));
				aLine = "";
				for(int i = 0;i < aContentList.size();i++)
				{
					aLine = (String)aContentList.get(i);
					
					// Both keys are tested on each line, so a line containing both key texts ends
					// up as the rejected-version line set to 0.
					if(aLine.indexOf(Application.RES_MSG.getString("VER_KEY")) != -1)
					{
						aLine = Application.RES_MSG.getString("VER_KEY") + " = " + theForceUpdate;
					}
					if(aLine.indexOf(Application.RES_MSG.getString("REJECTED_VERKEY")) != -1)
					{
						aLine = Application.RES_MSG.getString("REJECTED_VERKEY") + " = 0";
					}
					aBWriter.write(aLine);
					aBWriter.newLine();
				}
				aBWriter.close();
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	
		
		/**
			 Home Page action  for Company WebSite
		*/
		
		private class HomePageAction extends AbstractAction{
			
			HomePageAction(){
				super(Application.RES_LABEL.getString("PBI_Homepage"));
			}
			
			HomePageAction(boolean isImageShown){
			
				super(Application.RES_LABEL.getString("PBI_Homepage"),
										  		new ImageIcon(itsHomePageURL));
			}
			
			public void actionPerformed(ActionEvent theAEvent){
			
				try{
					SiteLauncher.displaySite("http://"+((String)(Application.PROD_INFO_HASHMAP.get("homepage"))));
				}
				catch(Exception e)
				{
				}
				
			}	
		}
		
		private class MyHomeAction extends AbstractAction
		{
			ActivationModel itsActModel;
			
			MyHomeAction()
			{
				super(Application.RES_LABEL.getString("MY_HOME"));
				String aPublicKeyPath = System.getProperty("user.dir") + System.getProperty("file.separator")+
    		  									Application.RES_FILES.getString("DATA_FOLDER") +
    		  									System.getProperty("file.separator") +	Application.RES_FILES.getString("PUB_KEY_FILE");
    		  	
    		  	// The activation model is built when the menu is created, so the key file path is
    		  	// read from user.dir at that moment, not on click.
    		  	ICrypt aCrypt = new BCCrypt(aPublicKeyPath, 0);
    		  	itsActModel = new ActivationModel(aCrypt);
			}
			
			MyHomeAction(boolean isImageShown)
			{
				super(Application.RES_LABEL.getString("MY_HOME"), new ImageIcon(itsHomePageURL));
				
				String aPublicKeyPath = System.getProperty("user.dir") + System.getProperty("file.separator")+
    		  									Application.RES_FILES.getString("DATA_FOLDER") +
    		  									System.getProperty("file.separator") +	Application.RES_FILES.getString("PUB_KEY_FILE");
    		  	
    		  	ICrypt aCrypt = new BCCrypt(aPublicKeyPath, 0);
    		  	itsActModel = new ActivationModel(aCrypt);
			}
			
			public void actionPerformed(ActionEvent theAEvent)
			{
				try
				{
					 String aEmailID = (String)itsActModel.getValue("PIEmail");
					 
					 // STEmail takes priority over PIEmail when it is non-blank; the chosen
					 // address is appended to the query string as is.
					 if(((String)itsActModel.getValue("STEmail")) != null && !((String)itsActModel.getValue("STEmail")).trim().equals(""))
					 {
					 	aEmailID = (String)itsActModel.getValue("STEmail");
					 }
					SiteLauncher.displaySite(HostInfo.HOST_NAME + "/servlet/com.cysavo.crm.clientside.ValidateLoginInfoServlet" + "?Email=" + aEmailID );
					
				}
				catch(Exception theExcp)
				{
					
				}
			}
		}
		
		private class RequestFeatureAction extends AbstractAction{
			
			RequestFeatureAction(){
				super(Application.RES_LABEL.getString("Request_Feature"));
			}
			
			RequestFeatureAction(boolean isImageShown){
			
				super(Application.RES_LABEL.getString("Request_Feature"),
										  		new ImageIcon(itsReqFeatureURL));
			}
			
			public void actionPerformed(ActionEvent theAEvent){
			
				try{
					SiteLauncher.displaySite("http://www.vendor.example/products/suggestion/suggestion.html");
				}
				catch(Exception e)
				{
				}
				
			}	
		}
	
		class AboutBoxAction extends AbstractAction{
			AboutBoxAction(){
				super(Application.RES_LABEL.getString("About") +" "
								+ ((String)(Application.PROD_INFO_HASHMAP.get("appName"))));
			}
		
			AboutBoxAction(boolean isImageShown){
			
				super(Application.RES_LABEL.getString("About") +" "
								+  ((String)(Application.PROD_INFO_HASHMAP.get("appName"))),
										  		new ImageIcon(itsAboutBoxURL));
			}
			public void actionPerformed(ActionEvent theAEvent){
				AboutBox anAboutBox = new AboutBox(itsTopFrame, Application.RES_LABEL.getString("About") +" "
								+  ((String)(Application.PROD_INFO_HASHMAP.get("appName"))));
				
				// Repaint to clear what the AboutBox leaves over the UI.
				itsTopFrame.repaint();
			}
	    }
	    
	    private class UpdateCheckAction extends AbstractAction{
			UpdateCheckAction(){
				super(Application.RES_LABEL.getString("CHECK_UPDATE_MENUITEM"));
			}
		
			UpdateCheckAction(boolean isImageShown){
			
				super(Application.RES_LABEL.getString("CHECK_UPDATE_MENUITEM"),
										  		new ImageIcon(itsCheckUpdateURL));
			}
			
			public void actionPerformed(ActionEvent theAEvent){
				try
				{
					checkUpdate();
				}
				catch(Exception e)
				{
				}
			}
	    }
	    
	    private class RegisterAction extends AbstractAction{
			RegisterAction(){
				super(Application.RES_LABEL.getString("REGISTER_MENUITEM"));
			}
		
			RegisterAction(boolean isImageShown){
			
				super(Application.RES_LABEL.getString("REGISTER_MENUITEM"),
										  		new ImageIcon(itsRegisterURL));
			}
			
			public void actionPerformed(ActionEvent theAEvent){
				try
				{
					register();
				}
				catch(Exception e)
				{
				}
			}
	    }
	    
	    
	    /**
	    	Action listener when user wanted to get in touch with us
	    	
	    */
	    
	    private class GetInTouchAction extends AbstractAction
	    {
	    	public GetInTouchAction()
	    	{
	    		 super("Get In Touch", new ImageIcon(itsEmptyImageURL));
	    	}
	    	
	    	public void actionPerformed(ActionEvent theAEvent)
	    	{
	    		try
	    		{
	    			MailManager aMailManager = new MailManager();
	    		}
	    		catch(Exception e)
	    		{
	    		}
	    		
	    	}
	    }
	    
	    /**
	    	Action listener when user wanted to order this product immediately,
	    	
	    */
	    
	    private class OrderNowOnlineAction extends AbstractAction
	    {
	    	public OrderNowOnlineAction()
	    	{
	    		 super("Online");
	    	}
	    	
	    	public void actionPerformed(ActionEvent theAEvent)
	    	{
	    		try
	    		{
	    			SiteLauncher.displaySite("http://www.vendor.example/jsp/customer/ordering/OrderingForm.jsp");
	    		}
	    		catch(Exception e)
	    		{
	    		}
	    		
	    	}
	    }
	    
	    private class OrderNowOfflineAction extends AbstractAction
	    {
	    	public OrderNowOfflineAction()
	    	{
	    		 super("Offline");
	    	}
	    	
	    	public void actionPerformed(ActionEvent theAEvent)
	    	{
	    		try
	    		{
	    			SiteLauncher.displaySite("http://www.vendor.example/jsp/customer/ordering/OrderingForm.jsp?POOF=true");
	    		}
	    		catch(Exception e)
	    		{
	    		}
	    		
	    	}
	    }
	    
	    /**
			Action for renewing maintenance online
		*/
		private class RenewMaintenanceOnlineAction extends AbstractAction
		{
			public RenewMaintenanceOnlineAction()
			{
	    		 super("Online",new ImageIcon(itsEmptyImageURL) );
	    	}
			
			public void actionPerformed(ActionEvent theAEvent)
	    	{
	    		try
	    		{
					
					String aUSerEmailID = "";
					try
					{
						// A failed lookup of the stored email falls back to an empty value, so the
						// page still opens without an address.
						aUSerEmailID = (String)PActRegMngr.getInstance().getManagerForSecurity().getResponse().get("PIEmail");
					}
					catch(Exception theExcp)
					{
						aUSerEmailID = "";
					}
					
					SiteLauncher.displaySite("http://www.vendor.example/servlet/com.cysavo.crm.clientside.ValidateAMLoginInfoServlet?Email=" + aUSerEmailID );
					
	    		}
	    		catch(Exception theExcep)
	    		{
	    			theExcep.printStackTrace();
	    		}
			}	
		}
		
		private class RenewMaintenanceOfflineAction extends AbstractAction
		{
			public RenewMaintenanceOfflineAction()
			{
	    		 super("Offline",new ImageIcon(itsEmptyImageURL) );
	    	}
			
			public void actionPerformed(ActionEvent theAEvent)
	    	{
	    		try
	    		{
					SiteLauncher.displaySite("http://www.vendor.example/templates/Fax_form_AM.pdf");
	    		}
	    		catch(Exception e)
	    		{
	    		}
			}
		}
		
		/**
			Action to order a second license
		*/
		
	    private class OrderSecLicenseAction extends AbstractAction
	    {
	    	public OrderSecLicenseAction()
	    	{
	    		 super("Order Second License",new ImageIcon(itsEmptyImageURL));
	    	}
	    		    	
	    	public void actionPerformed(ActionEvent theAEvent)
	    	{
	    		try
	    		{
					
					String aUSerEmailID = "";
					try
					{
						aUSerEmailID = (String)PActRegMngr.getInstance().getManagerForSecurity().getResponse().get("PIEmail");
					}
					catch(Exception theExcp)
					{
						aUSerEmailID = "";
					}
					
					// The login servlet receives a done parameter naming the page to open after
					// login.
					SiteLauncher.displaySite("http://www.vendor.example/servlet/com.cysavo.crm.clientside.ValidateLoginInfoServlet?Email="+aUSerEmailID+"&done=/jsp/customer/ordering/SecLicForm.jsp");
	    		}
	    		catch(Exception e)
	    		{
	    		}
	    		
	    	}
	    }
}
