/*
 * Builds a Swing Help menu whose items open web pages, run registration, check a server for an
 * upgrade and show an about dialog. Each constructor stores the frame and the image flag, then
 * calls init. init resolves icon resources through the class loader into static URL fields, which
 * the inner action constructors read, so those lookups must happen before any action is built.
 * Each inner AbstractAction passes its work to SiteLauncher.displaySite or to register and
 * checkUpdate, and most of them swallow exceptions. checkUpdate queries the server on a worker
 * thread while a progress dialog is up, and that thread may rewrite the version file by reading
 * every line and writing them back with keyed lines replaced.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.toolkit300.activation.BCCrypt;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.updater.JWSLauncherMT;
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
 * Extends PMenu; topFrame is the parent for the about box, the progress dialog and the message
 * boxes the update thread opens.
 */
public class HelpMenuMT extends PMenu {	
    /**
     * Page opened by the Online Tour item. Only the second constructor sets it; with the first,
     * isToShowOnlineTour stays false, so the item that reads it is never added.
     */
    private URL onlineTourURL;
    private String onlineTourLabel = "Online Tour";
       
	private JFrame topFrame = null;	
	private PMenuItem helpMenuItem;
	private boolean isImageShown;
	
       
	/**
	 * Image names are read from the RES_FILES bundle when the object is created; several fields
	 * share the EMPTY_IMAGE entry.
	 */
	private String helpImage = ApplicationMT.RES_FILES.getString("HELP_IMAGE");
	/**
	 * Default that the second constructor replaces with the caller's image name.
	 */
	private String onlineTourImage = ApplicationMT.RES_FILES.getString("EMPTY_IMAGE");
	private String homePageImage = ApplicationMT.RES_FILES.getString("HOMEPAGE_IMAGE");
	private String reqFeatureImage = ApplicationMT.RES_FILES.getString("EMPTY_IMAGE");
	private String aboutBoxImage = ApplicationMT.RES_FILES.getString("EMPTY_IMAGE");
	private String registerImage = ApplicationMT.RES_FILES.getString("EMPTY_IMAGE");
	private String checkUpdateImage = ApplicationMT.RES_FILES.getString("EMPTY_IMAGE");
	private String emptyImage = ApplicationMT.RES_FILES.getString("EMPTY_IMAGE");
       
	private URL helpURL;
	/**
	 * These are static, so every full init call overwrites them for all instances; the inner
	 * actions read them in their constructors.
	 */
	private static URL homePageURL;
	private static URL reqFeatureURL;
	private static URL aboutBoxURL;
	private static URL checkUpdateURL;
	private static URL registerURL;
	private static URL emptyImageURL;
    private RegisterAction registerAction;

       /**
        * Decides whether the Online Tour item is added; the first constructor leaves it false.
        */
       private boolean isToShowOnlineTour = false;

	/**
	* Construct the "Help" menu.
	* @param topFrame a reference to the top-level frame, needed by 
	* dialogs launched from the menu
	* @param helpMenu the "Help" string
	*/	
	public HelpMenuMT ( JFrame topFrame, String helpMenu, boolean isImageShown ) {
		super ( helpMenu );
		this.topFrame = topFrame;	
		this.isImageShown = isImageShown;
		// In the IDE, init(1) adds a single blank item instead of the full menu and resolves no
		// icons.
		if ( ApplicationMT.IS_RUNNING_IDE ) {
		    init ( 1 );
		} else {
		    init();
		}
	}
	
	/**
	 * Sets up the Online Tour item from the caller's URL, image and label, and always builds the
	 * full menu, even when IS_RUNNING_IDE is set.
	 */
	public HelpMenuMT (JFrame topFrame, String helpMenu, boolean isImageShown, URL onlineTourURL, String onlineTourImage, boolean isToShowOnlineTour, String onlineTourLabel) {
		super ( helpMenu );
		this.topFrame = topFrame;	
		this.isImageShown = isImageShown;

		this.onlineTourURL = onlineTourURL;
		this.onlineTourImage = onlineTourImage;
		this.isToShowOnlineTour = isToShowOnlineTour;
		this.onlineTourLabel = onlineTourLabel;
		
		init();
	}

	/**
	* Fill the menu with items.
	*/
	protected void init() {
	    // Requires prodInfoHashmap to hold a batchNo string. A batchNo containing "NT" hides the
	    // Request Feature item further down.
	    String batchNo = ( String ) ApplicationMT.prodInfoHashmap.get( "batchNo" );
	    boolean isForNEAT = batchNo.indexOf( "NT" ) != -1;

	    //Create image to be used 	for the menu item   
	    ClassLoader loader = getClass().getClassLoader();
	    // getResource returns null when a name is not on the classpath, and these URLs are later
	    // passed to ImageIcon constructors.
	    helpURL = loader.getResource(helpImage);
	    homePageURL = loader.getResource(homePageImage);
	    reqFeatureURL = loader.getResource(reqFeatureImage);
	    aboutBoxURL = loader.getResource(aboutBoxImage);
	    registerURL = loader.getResource(registerImage);
	    checkUpdateURL = loader.getResource ( checkUpdateImage );
	    emptyImageURL = loader.getResource(emptyImage);

	    //////////////////////////////   CONTENTS //////////////////////////////////////////
	    setMnemonic(KeyEvent.VK_H);
	    AbstractAction helpContentAction;
	    // Both branches use the same Contents label; the flag only decides whether helpURL's icon
	    // is attached.
	    if ( isImageShown ) {
		helpContentAction = new AbstractAction(ApplicationMT.RES_LABEL.getString("Contents"), new ImageIcon(helpURL)) {
		    public void actionPerformed(ActionEvent e) {}	
		};

	    } else {
		helpContentAction = new AbstractAction(ApplicationMT.RES_LABEL.getString("Contents")) {
		    public void actionPerformed(ActionEvent e) {}	
		};
	    }
	    PMenuItem menuItem = new PMenuItem(helpContentAction);		
	    add(menuItem);
		
	    menuItem.setMnemonic(KeyEvent.VK_C);
	    // The F1 accelerator is set only when osName is not 1; the same test controls the About
	    // section at the end.
	    if ( ApplicationMT.osName != 1) {
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
	    }
            

            //////////////////// Online Tour ////////////////////////////////////////////
            URL onlineTourURL = loader.getResource(onlineTourImage);
            // The icon is attached whether or not isImageShown is set.
            AbstractAction onlineAction = new AbstractAction(onlineTourLabel, new ImageIcon(onlineTourURL)) {
                public void actionPerformed(ActionEvent e) {
                    try {
			// Any failure while opening the page is printed and otherwise ignored.
			SiteLauncher.displaySite( HelpMenuMT.this.onlineTourURL.toString() );
                    } catch (Exception excp) {
                       excp.printStackTrace();
                    }                                            
                }
            };
            menuItem = new PMenuItem(onlineAction);		
            menuItem.setMnemonic(KeyEvent.VK_O);
            // The item is always built but is added only when the flag is set.
            if ( isToShowOnlineTour  ) {
             add(menuItem);
           }
            
	    //////////////////////////////   REGISTER ///////////////////////////////////////////
	    addSeparator();

	    // Kept in a field so register() can disable it once the registration check returns status
	    // 3.
	    if (isImageShown) 
		registerAction = new RegisterAction(true);
	    else 
		registerAction = new RegisterAction();

	    menuItem = new PMenuItem (registerAction);
	    // When ApplicationMT.mode is 3, the item is added but starts disabled.
	    if ( ApplicationMT.mode == 3 )
		registerAction.setEnabled( false );
	    add(menuItem);

	    menuItem.setMnemonic(KeyEvent.VK_E);
	    
	    //UPDATE or Check for UPGRADE
	    // Without a registration manager there is no security manager: not a permanent activation.
	    boolean isActivated = PActRegMngr.getInstance().getManagerForSecurity() != null && PActRegMngr.getInstance().getManagerForSecurity().isPermanentActivation();

	    // Checked only once, while the menu is built, so a later permanent activation does not
	    // remove an upgrade item that has already been added.
	    if ( !isActivated ) {
	    AbstractAction checkUpdateAction;
	    if ( isImageShown ) 
		checkUpdateAction = new UpdateCheckAction ( true );
	    else
		checkUpdateAction = new UpdateCheckAction();

	    menuItem = new PMenuItem( checkUpdateAction );
	    add(menuItem);
	    menuItem.setMnemonic( KeyEvent.VK_U );
	    }
	    //////////////////////////////	 HOME PAGE ///////////////////////////////////////////
	    addSeparator();

	    AbstractAction homePageAction;

	    if (isImageShown) 
		homePageAction = new HomePageAction(true);
	    else homePageAction = new HomePageAction();

	    menuItem = new PMenuItem(homePageAction);
	    add(menuItem);
	    menuItem.setMnemonic(KeyEvent.VK_P);

	    //Request new feature
	    AbstractAction requestFeatureAction;

	    if (isImageShown) 
		requestFeatureAction = new RequestFeatureAction(true);
	    else 
		requestFeatureAction = new RequestFeatureAction();

	    menuItem = new PMenuItem(requestFeatureAction);
	    // The item and its mnemonic are set up only when batchNo lacks "NT".
	    if ( !isForNEAT ) {
		add(menuItem);
	    menuItem.setMnemonic(KeyEvent.VK_R);
	    }

	    //////////////////////////////	 ABOUT ///////////////////////////////////////////
	    boolean isBonusRegistration = false;
	    // Any exception from the registration manager gives false.
	    try {
		isBonusRegistration = PActRegMngr.getInstance().isExtendedRegistration();
	    } catch ( Exception theExcp ) {
		isBonusRegistration = false;
	    }

	    // The separator and About item are added only when osName is not 1.
	    if ( ApplicationMT.osName != 1) {
		addSeparator();
		AbstractAction aboutBoxAction;
		if (isImageShown) 
		    aboutBoxAction = new AboutBoxAction(true);
		else aboutBoxAction = new AboutBoxAction();

		menuItem = new PMenuItem(aboutBoxAction);
		add(menuItem);
		menuItem.setMnemonic(KeyEvent.VK_A);
	    }	
	}

	/**
	 * The parameter only selects this overload. It adds one empty item and resolves no icons, so
	 * the static URL fields keep whatever an earlier full init set.
	 */
	protected void init ( int dummy ) {
	    PMenuItem menuItem = new PMenuItem();
	    add ( menuItem );
	}
	
	////////////////////    Action to access the product Home PAGE ///////////////////////////////////
      private class HomePageAction extends AbstractAction {
	  HomePageAction(){
	      super(ApplicationMT.RES_LABEL.getString( "PBI_Homepage" ) );
	  }	

	HomePageAction(boolean isImageShown){
	      super(ApplicationMT.RES_LABEL.getString( "PBI_Homepage" ), new ImageIcon(homePageURL));
	  }	

	  public void actionPerformed(ActionEvent e){
            try {
              SiteLauncher.displaySite("http://" + ( String ) ApplicationMT.prodInfoHashmap.get( "homepage" ) );
            }catch (Exception excp){
            }
	  }
            
      }

       ////////////////////    Action to access MY HOME ///////////////////////////////////
      private class MyHomeAction extends AbstractAction {
          /**
           * Built in each constructor from the public key file, then queried for stored emails
           * when the action fires.
           */
          ActivationModel activationModel; 
          MyHomeAction(){
              super( ApplicationMT.RES_LABEL.getString( "MY_HOME" ) );
	      
	      // Path is user.dir, then the DATA_FOLDER entry, then the PUB_KEY_FILE entry, joined with
	      // the platform file separator.
	      String publicKeyPath = System.getProperty( "user.dir" ) + System.getProperty( "file.separator" ) + ApplicationMT.RES_FILES.getString( "DATA_FOLDER" ) + System.getProperty( "file.separator" ) + ApplicationMT.RES_FILES.getString( "PUB_KEY_FILE" );
	      ICrypt crypt = new BCCrypt( publicKeyPath, 0 );
	      activationModel = new ActivationModel ( crypt );
	  }	
      
	      MyHomeAction(boolean isImageShown){
	      super( ApplicationMT.RES_LABEL.getString( "MY_HOME" ), new ImageIcon(homePageURL));
	      
	      String publicKeyPath = System.getProperty( "user.dir" ) + System.getProperty( "file.separator" ) + ApplicationMT.RES_FILES.getString( "DATA_FOLDER" ) + System.getProperty( "file.separator" ) + ApplicationMT.RES_FILES.getString( "PUB_KEY_FILE" );
	      ICrypt crypt = new BCCrypt( publicKeyPath, 0 );
	      activationModel = new ActivationModel ( crypt );
	  }	

	  public void actionPerformed(ActionEvent e){
            
            try {
	    // A non-blank STEmail takes priority; otherwise PIEmail is used, even when it is null. Any
	    // exception means no page is opened.
	    String emailId = ( String ) activationModel.getValue( "PIEmail" );
            if ( ( String ) activationModel.getValue( "STEmail" ) != null && !( ( String ) activationModel.getValue( "STEmail" ) ).trim().equals( "" ))
              emailId = ( String ) activationModel.getValue( "STEmail" );
              
              SiteLauncher.displaySite( HostInfo.HOST_NAME + "/servlet/com.cysavo.crm.clientside.ValidateLoginInfoServlet?Email=" + emailId );
            }catch (Exception excp){
            }
	  }  
      }
        
        ////////////////////    Action to request a new feature ///////////////////////////////////
      private class RequestFeatureAction extends AbstractAction {
	  RequestFeatureAction(){
	      super(ApplicationMT.RES_LABEL.getString( "Request_Feature" ));
	  }	

	RequestFeatureAction(boolean isImageShown){
	      // reqFeatureURL must already be set by init; otherwise the icon is built from null.
	      super(ApplicationMT.RES_LABEL.getString( "Request_Feature" ), new ImageIcon(reqFeatureURL));
	  }	

	  public void actionPerformed(ActionEvent e){
            try {
              // Opens a fixed suggestion page; failures are ignored.
              SiteLauncher.displaySite( "http://www.vendor.example/products/suggestion/suggestion.html" );
            }catch (Exception excp){
            }
	  }
      }



	//////////////////////////////    ABOUT ///////////////////////////////////////////////////

       

	 class AboutBoxAction extends AbstractAction {
	  
	     AboutBoxAction() {
		 // Label is the localized About word, a space and the appName entry, for example "About"
		 // plus " " plus the product name.
		 super( ApplicationMT.RES_LABEL.getString( "About" ) + " " + ( String ) ApplicationMT.prodInfoHashmap.get( "appName" ) );
	     }
	     AboutBoxAction( boolean isImageShown ) {
		 super( ApplicationMT.RES_LABEL.getString( "About" ) + " " + ( String ) ApplicationMT.prodInfoHashmap.get( "appName" ), new ImageIcon( aboutBoxURL ) );
	     }
	     public void actionPerformed( ActionEvent e ) {

		 // The dialog gets topFrame as its parent and the same title as the menu label; the frame
		 // is repainted after the dialog is constructed.
		 AboutBox abtBox = new AboutBox( HelpMenuMT.this.topFrame, ApplicationMT.RES_LABEL.getString( "About" ) + " " + ( String ) ApplicationMT.prodInfoHashmap.get( "appName" ) );
		 HelpMenuMT.this.topFrame.repaint();
		 
	     }
	 }

	 	////////////////////    Action to Check UPdate ///////////////////////////////////
      private class UpdateCheckAction extends AbstractAction {
	  
	  UpdateCheckAction(){
	      // Label is a literal, not taken from the RES_LABEL bundle like the others.
	      super("Check Server Upgrade...");
	  }
	  
	  UpdateCheckAction( boolean isImageShown ) {
	      super("Check Server Upgrade...", new ImageIcon( checkUpdateURL ));
	  }

	  public void actionPerformed(ActionEvent e){
	      try {
		  // Any exception thrown out of checkUpdate is swallowed here.
		  checkUpdate();
	      }catch (Exception excp){
	      }
	  }
      }

 	////////////////////    Action to Register ///////////////////////////////////
      private class RegisterAction extends AbstractAction {
	  RegisterAction(){
	      super(ApplicationMT.RES_LABEL.getString( "REGISTER_MENUITEM" ));
	  }	

	RegisterAction(boolean isImageShown){
	      // registerURL comes from init, so this constructor relies on init having already run.
	      super(ApplicationMT.RES_LABEL.getString( "REGISTER_MENUITEM" ), new ImageIcon( registerURL ));
	  }	

	  public void actionPerformed(ActionEvent e){
            try {
              // Exceptions from the registration manager are swallowed, so a failed check leaves
              // the menu unchanged.
              register();
            }catch (Exception excp){
            }
	  }
      }
      
 /**
  * The running flag and super container are set before checkRegFromHelp, so any dialog the manager
  * opens is tied to topFrame. Status 3 disables the Register item for good; status 2 shows the
  * registration panel; any other status does nothing more.
  */
 private void register(){
	 PActRegMngr theAppActRegMngr =  PActRegMngr.getInstance();
	 theAppActRegMngr.setIsApplicationRunning ( true );
	 theAppActRegMngr.setSuperContainer( topFrame );

	 int regStatus = theAppActRegMngr.checkRegFromHelp();
	 if ( regStatus == 3 ) {
	     registerAction.setEnabled( false );
	 } else if ( regStatus == 2 ) {
	     theAppActRegMngr.registrationRequiredWithRegPanel();
	 }
      }

       /**
        * Starts the server query on a new thread, then shows a progress dialog tied to the same
        * model; the thread reports completion and the result dialogs.
        */
       private void checkUpdate() {

           // Shared by the worker thread and the dialog: the thread signals completion through
           // setDone and checks isIntrupted to drop its result.
           final IProgressBarModel progressBarModel = new DefaultProgressBarModel();
           ProgressDlg progDlg = new ProgressDlg ( topFrame, progressBarModel, "Checking for Upgrade....", false );

           Thread checkUpdateThread = new Thread( ) {
                 public void run() {
                     JWSLauncherMT jwslaucher = new JWSLauncherMT();
                     try {
                           // Passes false to JWSLauncherMT.checkUpdate and reads whether an
                           // upgrade exists.
                           boolean isAvailable = jwslaucher.checkUpdate( false );

                           // If the progress was interrupted while the check ran, the result is
                           // dropped and no message is shown.
                           if ( progressBarModel.isIntrupted() ) {
                               isAvailable = false;
                               progressBarModel.setDone();
                               return;
                           }
                             
                           if ( isAvailable ) {

                                 // The model is marked done before the upgrade dialog opens.
                                 progressBarModel.setDone();
                                 UpdateMsgDialog umdlg = new UpdateMsgDialog ( topFrame, jwslaucher.getVerInfo(), false, jwslaucher.toShowBtnPanel  );
                                 int result = umdlg.showDlg();
                                 // YES sets the VER_KEY line to true and clears the rejected
                                 // version, then tells the user to restart. LATER with "remind
                                 // never" ticked records the server version as rejected. Any other
                                 // result changes nothing.
                                 if ( result == UpdateMsgDialog.YES_OPTION ) {
                                       updateVerInfo ( true );

                                       String message = ApplicationMT.RES_MSG.getString( "UPDATE_AVA_RESTARTAPP" );
                                       String title = ApplicationMT.RES_MSG.getString( "UPDATE_AVAILABLE_TITLE" );

                                       JOptionPane.showMessageDialog( topFrame, message, title, JOptionPane.INFORMATION_MESSAGE );
                                 } else if ( result == UpdateMsgDialog.LATER_OPTION ) {
                                           if ( umdlg.isRemindNever() )
                                                writeRejectedVer( jwslaucher.getServerVersion() );
                                     }
                           } else if ( jwslaucher.isOnline() ) {
                                         // No upgrade, but the server answered, so a plain
                                         // no-update notice is shown.
                                         progressBarModel.setDone();

                                       String message = ApplicationMT.RES_MSG.getString( "NO_UPDATE_AVAILABLE" );
                                       String title = ApplicationMT.RES_MSG.getString( "NO_UPDATE_AVAILABLE_TITLE" );
                                       String[] choices =  {"OK"};
                                       // A single OK choice overrides the YES_NO buttons, so the
                                       // dialog shows one button.
                                       JOptionPane.showOptionDialog( topFrame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, choices, choices[ 0 ] );

                                 } else {
                                       // Neither an upgrade nor an online server, so the
                                       // connection-refused message is shown.
                                       progressBarModel.setDone();
                                       String message = ApplicationMT.RES_MSG.getString( "CON_REFUSED" );
                                       String title = ApplicationMT.RES_MSG.getString( "CON_REFUSED_TITLE" );
                                       String[] choices = {"OK"};
                                       JOptionPane.showOptionDialog( topFrame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, choices, choices[0] );
                                 }
                     }catch (Exception excp) {
		 // A failure anywhere in the check is printed and the model is marked done, so progress
		 // does not hang.
		 excp.printStackTrace();
		 progressBarModel.setDone();
	     }
                     // Runs on every path that does not return early, so the model may get setDone
                     // more than once.
                     progressBarModel.setDone();
                 }
           };

           // The thread starts before showDlg so the query runs while the progress dialog is up.
           checkUpdateThread.start();
           progDlg.showDlg();

           if ( progressBarModel.isIntrupted() ) {
                return;
           }
       }

       /**
        * Reads the whole version file into memory, then rewrites it, replacing each line
        * containing the REJECTED_VERKEY text with "key = version". For example, 2.5f becomes
        * "<key> = 2.5". The key text comes from RES_MSG while the file path comes from RES_FILES.
        * A missing file is printed and nothing is written.
        */
       private void writeRejectedVer ( float serverVersion ) {
                   String appPath = System.getProperty( "user.dir" );
                   String SEP = System.getProperty( "file.separator" );
                   String verFile = appPath + SEP + ApplicationMT.RES_FILES.getString( "DATA_FOLDER" ) + SEP + ApplicationMT.RES_FILES.getString( "VERSION_FILE" );
                   try {
                         ArrayList list = new ArrayList();
                         BufferedReader reader = new BufferedReader( new FileReader( verFile ) );
                         String line = null;

                         while ( ( line = reader.readLine() ) != null )
                              list.add( line );

                         reader.close();

                         // Opening FileWriter truncates the file, which is why every line is read
                         // into list first.
                         BufferedWriter writer = new BufferedWriter( new FileWriter( verFile ) );
                         line = "";
                         for ( int i = 0; i < list.size(); i++ ) {
                               line = ( String ) list.get( i );

                               // A match is any line holding the key text as a substring, so every
                               // such line is replaced.
                               if ( line.indexOf( ApplicationMT.RES_MSG.getString( "REJECTED_VERKEY" ) ) != -1 )
                                   line = ApplicationMT.RES_MSG.getString( "REJECTED_VERKEY" ) + " = " + serverVersion;

                               writer.write( line );
                               writer.newLine();
                         }
                         writer.close();
                   }catch ( Exception excp ) {
                       excp.printStackTrace();
                   }

       }
       
       /**
        * Same read-then-rewrite pattern as writeRejectedVer: the VER_KEY line gets the status, for
        * example "<key> = true", and the REJECTED_VERKEY line is reset to "= 0".
        */
       private void updateVerInfo( boolean status ) {
                   String appPath = System.getProperty( "user.dir" );
                   String SEP = System.getProperty( "file.separator" );
                   String verFile = appPath + SEP + ApplicationMT.RES_FILES.getString( "DATA_FOLDER" ) + SEP + ApplicationMT.RES_FILES.getString( "VERSION_FILE" );
                   try {
                         ArrayList list = new ArrayList();
                         BufferedReader reader = new BufferedReader( new FileReader( verFile ) );
                         String line = null;

                         while ( ( line = reader.readLine() ) != null )
                              list.add( line );

                         reader.close();
						 
                         BufferedWriter writer = new BufferedWriter( new FileWriter( verFile ) );
                         line = "";
                         for ( int i = 0; i < list.size(); i++ ) {
                               line = ( String ) list.get( i );
                               // Replacement lines keep the key text, so if one line held both
                               // keys, the second check would still match and overwrite the first
                               // replacement.
                               if ( line.indexOf( ApplicationMT.RES_MSG.getString( "VER_KEY" ) ) != -1 )
									
                                   line = ApplicationMT.RES_MSG.getString( "VER_KEY" ) + " = " + status;

                               if ( line.indexOf( ApplicationMT.RES_MSG.getString( "REJECTED_VERKEY" ) ) != -1 )
                                   line = ApplicationMT.RES_MSG.getString( "REJECTED_VERKEY" ) + " = 0";

                               writer.write( line );
                               writer.newLine();
                         }
                         writer.close();
                   }catch ( Exception excp ) {	
                       excp.printStackTrace();
                   }
       }
 



	  ////////////////////    Action to access ORDER NOW ONLINE ///////////////////////////////////
 private class OrderNowOnlineAction extends AbstractAction {
	  
	  public OrderNowOnlineAction( ){
              super("Online");
	  }
	  
	  public void actionPerformed(ActionEvent e){
              try {
		  // Opens a fixed ordering form; failures are ignored.
		  SiteLauncher.displaySite( "http://www.vendor.example/jsp/customer/ordering/OrderingForm.jsp" );
              }catch (Exception excp){
              }
	  }
 }

  ////////////////////    Action to access ORDER NOW Offline ///////////////////////////////////
 private class OrderNowOfflineAction extends AbstractAction {
	  
	  public OrderNowOfflineAction( ){
              super("Offline");
	  }
	  
	  public void actionPerformed(ActionEvent e){
              try {
		  // The same ordering form with an extra query flag.
		  SiteLauncher.displaySite( "http://www.vendor.example/jsp/customer/ordering/OrderingForm.jsp?POOF=true" );
              }catch (Exception excp){
              }
	  }
 }

  ////////////////////    Action to access RENEW MAINTENANCE ONLINE ///////////////////////////////////
 private class RenewMaintenanceOnlineAction extends AbstractAction {
	  
	  public RenewMaintenanceOnlineAction( ){
              // Uses the static emptyImageURL, so this must run only after a full init.
              super("Online", new ImageIcon( emptyImageURL ) );
	  }
	  
	  public void actionPerformed(ActionEvent e){
              try {
		  
		  String userEmailId = "";
		  try {
		      // Any failure, including a null security manager or a missing response, leaves the
		      // email empty, so the page still opens.
		      userEmailId = ( String ) PActRegMngr.getInstance().getManagerForSecurity().getResponse().get( "PIEmail" );
		  } catch ( Exception excp ) {
		      userEmailId = "";
		  }
		  
		  // The email is appended to the query as it is; errors from opening the page are printed.
		  SiteLauncher.displaySite( "http://www.vendor.example/servlet/com.cysavo.crm.clientside.ValidateAMLoginInfoServlet?Email=" + userEmailId );
              }catch (Exception excp ){
		  excp.printStackTrace();
              }
	  }
 }

  ////////////////////    Action to access RENEW MAINTENANCE OFFLINE ///////////////////////////////////
 private class RenewMaintenanceOfflineAction extends AbstractAction {
	  
	  public RenewMaintenanceOfflineAction( ){
              super("Offline", new ImageIcon( emptyImageURL ) );
	  }
	  
	  public void actionPerformed(ActionEvent e){
              try {
		  // Opens a fixed PDF form; failures are ignored.
		  SiteLauncher.displaySite( "http://www.vendor.example/templates/Fax_form_AM.pdf" );
              }catch (Exception excp){
              }
	  }
 }
 
 ////////////////////    Action to GET SECOND LICENSE ONLINE ///////////////////////////////////
 private class OrderSecLicenseAction extends AbstractAction {
	  
	  public OrderSecLicenseAction( ) {
              super ( "Order Second License", new ImageIcon( emptyImageURL ) );
	  }
	  
	  public void actionPerformed(ActionEvent e){
              try {
		  
		  String userEmailId = "";
		  try {
		      // Looks up the email the same way as the renew-online action and falls back to an
		      // empty string on any exception.
		      userEmailId = ( String ) PActRegMngr.getInstance().getManagerForSecurity().getResponse().get( "PIEmail" );
		  } catch ( Exception theExcp ) {
		      userEmailId = "";
		  }
		  
		  // Adds a done parameter after the email so the server goes to the second-license form
		  // once login is validated.
		  SiteLauncher.displaySite( "http://www.vendor.example/servlet/com.cysavo.crm.clientside.ValidateLoginInfoServlet?Email=" + userEmailId + "&done=/jsp/customer/ordering/SecLicForm.jsp" );
              }catch (Exception excp){
              }
	  }
 }


}
