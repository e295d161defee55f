package com.braderen.toolkit300.proxy.manager;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.TKAuthenticator;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.IOException;
import java.net.Authenticator;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * This is the default implementation class of IURLManager interface. 
 */

public class StandardURLManager implements IURLManager {
    
    /** The itsURL is of type URL.  */
    URL itsURL = null;
    
    /** The itsInternetSettingMng is of type InternetSettingMng.  */
    InternetSettingMng itsInternetSettingMng = null;
    
    /** The itsInternetSettings is of type InternetSettings.  */
    InternetSettings itsInternetSettings = null;
    
    /** The itsTKAuthenticator is of type Authenticator.  */
    Authenticator itsTKAuthenticator = null;
    
    /** The itsIsUnknownHostException is of type boolean.  */
    static boolean itsIsUnknownHostException = false;
    
    /** The itsIsCancelled is of type boolean.  */
    static boolean itsIsCancelled = false;


    /** The itsProgressDlg is of type ProgressDlg.  */
    private ProgressDlg itsProgressDlg;
    
    /** The itsParams is of type String.  */
    String itsParams;

    /** Constructs an StandardURLManager.  */
    public StandardURLManager(){
        
    }
    
    /** Constructs an StandardURLManager with given argument.
     * @param theInternetSettingMng is of type InternetSettingMng.
     */
    public StandardURLManager( InternetSettingMng theInternetSettingMng ) {
        super();

        itsInternetSettingMng = theInternetSettingMng;
        // The no-argument constructor leaves both of these null, so doSettings and verifyProxy
        // need an instance built with this constructor.
        itsInternetSettings = itsInternetSettingMng.getInternetSettings();
    }

    /**
     * This method applies the proxy settings to the system properties.
     */
    public void doSettings(){
        // This is stored as a Boolean rather than a String, so System.getProperty("proxySet")
        // returns null and only get() sees it.
        System.getProperties().put( "proxySet", new Boolean( itsInternetSettings.isProxySet() ) );                        
        
        Debug.println( "StandardURLManager: doSettings()...ProxyHost<"+itsInternetSettings.getHost()+">   ProxyPort<"+itsInternetSettings.getPort()+">" );
        if( itsInternetSettings.isProxySet() ){
            Debug.println( "StandardURLManager: doSettings()...itsInternetSettings.isProxySet()<true>" );
            System.getProperties().put("proxyHost",itsInternetSettings.getHost() );                        
            System.getProperties().put("proxyPort",""+itsInternetSettings.getPort() );                        
                
            // The authenticator is installed once per instance, and Authenticator.setDefault
            // applies to the whole JVM. Switching the proxy off later does not remove it.
            if ( itsTKAuthenticator == null ) {
                itsTKAuthenticator = new TKAuthenticator( itsInternetSettingMng );
                Authenticator.setDefault( itsTKAuthenticator );
            }
        } else{
            Debug.println( "StandardURLManager: doSettings()...itsInternetSettings.isProxySet()<false>" );
            // Empty strings are used rather than removing the keys, so the equals("") check in
            // verifyProxy() works.
            System.getProperties().put("proxyHost","");
            System.getProperties().put("proxyPort","");
        }
        
    }    
    
    /** This method verifies whether proxy setting is proper or not.
     * @return true if proxy settings are proper, otherwise returns false.
     * @throws UnknownHostException if the testing host could not be resolved.
     * @throws IOException if the operation was cancelled.
     */
    public boolean verifyProxy() throws UnknownHostException, IOException {
        doSettings();
        boolean aVerified = false;

        // Verify Proxy
        aVerified = verifyProxy( false );

        if( aVerified ){
            // doSettings has just run, so proxyHost is never null here. It is "" for a direct
            // connection (DIRECT) and the host for a proxy (PROXY_CONNECTED).
            if( ( System.getProperty("proxyHost") ).equals("") ){
                itsInternetSettingMng.setConStatus( InternetSettingMng.DIRECT );
            } else {
                itsInternetSettingMng.setConStatus( InternetSettingMng.PROXY_CONNECTED );
            }
        } else {
            // Both flags are static and shared by all instances. Each is cleared before throwing
            // so the next call starts clean. Unknown host is checked first, so if both are set,
            // itsIsCancelled stays set.
            if( itsIsUnknownHostException ){
                itsIsUnknownHostException = false;
                throw new UnknownHostException();
            }  else if( itsIsCancelled ){
                itsIsCancelled = false;
                // The manager is told about the cancellation before the IOException reaches the
                // caller.
                itsInternetSettingMng.setOperationCancelled( true );
                throw new IOException();
            } 
        }
        return aVerified;
    }    
    
    /**
     * This method gets new URL for given URL string.
     * @param theURLStr is of type String.
     * @return  URL object by setting given URL string.
     */
    public URL getNewURL( String theURLStr ){
        // On a malformed string the exception is swallowed and the previous itsURL is returned, or
        // null on the first call.
        try { itsURL = new URL( theURLStr ); } catch( Exception e ){}
        return itsURL;
    }
    
    /**
     * This method gets new URL for given URL string and params.
     * @param theURLStr is of type String.
	 * @param theParams is of type String.
     * @return  URL object by setting given URL string and params.
     */
    public URL getNewURL( String theURLStr,String theParams ) {
        // itsParams is kept even when the URL cannot be built, and the previous itsURL is then
        // returned.
        itsParams = theParams;
        try {
            itsURL = new URL( theURLStr );
        } catch ( Exception e ) {}

        return itsURL;
    }

    /**
     * This method sets cancelled status.
     * @param isCancelled is of type boolean.
     */
    public static void setIsCancelled( boolean isCancelled ) {
        // Static, so cancelling affects every instance. verifyProxy() resets it once it throws.
        StandardURLManager.itsIsCancelled = isCancelled;
    }

    /**
     * This method verifies whether proxy setting is proper or not.
     * @param isToShowMsg is of type boolean.
     * @return true if proxy settings are proper, otherwise returns false.
     */
    public boolean verifyProxy( boolean isToShowMsg ) {
        return verifyProxy(
                isToShowMsg,
                Application.RES_MSG.getString( "PROXY_VERIFYING_TITLE" )
        );
    }

    /**
     * This method verifies whether proxy setting is proper or not.
     * @param isToShowMsg is of type boolean.
     * @param theTitle is of type String.
     * @return true if proxy settings are proper, otherwise returns false.
     */
    public boolean verifyProxy( boolean isToShowMsg, String theTitle ) {
        final String aURLStr = Application.RES_FILES.getString( "INTERNET_TESTING_URL_1" );
        return verifyProxy( isToShowMsg, theTitle, aURLStr );
    }
    
    /**
     * This method verifies whether proxy setting is proper or not.
     * @param isToShowMsg is of type boolean.
     * @param theTitle is of type String.
     * @param theURLStr is of type String.
     * @return true if proxy settings are proper, otherwise returns false.
     */
    public boolean verifyProxy( boolean isToShowMsg,String theTitle,final String theURLStr ) {
       
        // If already varified, no need to verify again.
        if( itsInternetSettingMng.getStatus() ){
            // Once the status is true, no network check runs until the status is cleared
            // elsewhere.
            return true;
        }
        // Reaching here means the status is false, which the fallback block relies on.
        itsInternetSettingMng.setStatus( false );
        
        final IProgressBarModel aProgressBarModel = new DefaultProgressBarModel();
        
        itsProgressDlg = new ProgressDlg( itsInternetSettingMng.getParentFrame(),aProgressBarModel,theTitle,false );
        
        Thread aThread = new Thread(){

            public void run(){
                try{
                    System.out.println( "Verifying Internet settings...." );
		
                    URL aTesting_URL_1 = new URL( theURLStr );
                    Debug.println( "Opening connection....."+aTesting_URL_1 );
                    URLConnection aURLCon = aTesting_URL_1.openConnection();
		
                    Debug.println( "Done. Now getting input stream....." );
                    // Interruption is checked between openConnection and getInputStream, because
                    // getInputStream is what actually performs the request.
                    if( aProgressBarModel.isIntrupted() ){
                        System.out.println( "Interrupted" );
                        itsInternetSettingMng.setStatus( false );

                        // Mark progress bar model as done.
                        aProgressBarModel.setDone();

                        return;
                    }
                    // The stream is requested only to force the connection; its contents are never
                    // read.
                    aURLCon.getInputStream();
		
                    Debug.println( "Done. Now Set Status" );
                    itsInternetSettingMng.setStatus( true );
		
                    Debug.println( "Done. Now set Model status done" );
                            aProgressBarModel.setDone();
                            
                            System.out.println( "All the steps of Verifying Internet connection Done.......... verified successfully" );
                } catch ( UnknownHostException uhe ) {
                    // Only the flag is set here, not the status. The status was already false from
                    // line 189, so the fallback URLs in the finally block are still tried.
                    itsIsUnknownHostException = true;

                } catch( IOException ioe ) {
                    ioe.printStackTrace();
                    itsInternetSettingMng.setStatus( false );

                } catch ( Exception theExcep ) {
                    theExcep.printStackTrace();

                    itsInternetSettingMng.setStatus( false );

                    Debug.println( "ISA - Proxy ..." );

                } finally {
                    // Fall back to the second and third testing URLs.
                    if( !itsInternetSettingMng.getStatus() ) {

                        URL aTesting_URL;
                        URLConnection aURLCon;
                        try{
                            // This first fallback runs on the worker thread only when the first
                            // URL left the status false. The third URL is tried only if this one
                            // fails too.
                            aTesting_URL = new URL( Application.RES_FILES.getString( "INTERNET_TESTING_URL_2" ) );
                            Debug.println( "Trying once again - 1................."+aTesting_URL );
                            aURLCon = aTesting_URL.openConnection();
                            if( aProgressBarModel.isIntrupted() ){
                                itsInternetSettingMng.setStatus( false );

                                // Mark progress bar model as done.
                                aProgressBarModel.setDone();
                                    
                                return;
                            }
                            aURLCon.getInputStream();
                            itsInternetSettingMng.setStatus( true );
                                    
                            // A successful fallback clears a flag set by an earlier attempt, so
                            // verifyProxy() does not throw after a good result.
                            itsIsUnknownHostException = false;
                        } catch ( Exception theExcp ) {
                            itsInternetSettingMng.setStatus( false );
                            
                            System.out.println( "This is an UnknownHostException  ...In the StandardURLManager..."+theExcp.getMessage()+"\n"+theExcp.getMessage() );
                            // Any exception at this point sets the unknown-host flag, not only an
                            // unresolved host. If all three URLs fail, verifyProxy() then throws
                            // UnknownHostException.
                            itsIsUnknownHostException = true;
                        } finally {
                            if( !itsInternetSettingMng.getStatus() ) {
                                try{
                                    aTesting_URL = new URL( Application.RES_FILES.getString( "INTERNET_TESTING_URL_3" ) );
                                    Debug.println( "Trying once again - 2 ................."+aTesting_URL );
                                    aURLCon = aTesting_URL.openConnection();
                                    if( aProgressBarModel.isIntrupted() ){
                                        itsInternetSettingMng.setStatus( false );

                                        // Mark progress bar model as done.
                                        aProgressBarModel.setDone();

                                        return;
                                    }
                                    aURLCon.getInputStream();
                                    itsInternetSettingMng.setStatus( true );
                                    
                                    itsIsUnknownHostException = false;
                                } catch ( Exception theExcp ) {
                                    itsInternetSettingMng.setStatus( false );
                                    
                                    System.out.println( "This is an UnknownHostException  ...In the StandardURLManager..."+theExcp.getMessage()+"\n"+theExcp.getMessage() );
                                    itsIsUnknownHostException = true;
                                }
                            }
                        }
                    }
                }
                
                // Reached on every path except the interrupted returns, and those mark the model
                // done themselves.
                aProgressBarModel.setDone();
            }
        };
        aThread.setPriority( Thread.MAX_PRIORITY );
        
        aThread.start();        
        
        // The result is read only after showDlg returns. It reflects whatever status the worker
        // thread has set by that point.
        itsProgressDlg.showDlg();
        
        return itsInternetSettingMng.getStatus();
    }


    /**
     * This method returns the ProgressDlg object.
     * @return the itsProgressDlg
     */
    public ProgressDlg getProgressDlg() {
        return itsProgressDlg;
    }
}
