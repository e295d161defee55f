/*
 * Builds request URLs for a remote server from a base address that is read from a config file in
 * the working directory's Data folder and cached in itsServerConfigStr. getSGServerURL parses on
 * first use, and setServerConfigNull clears the cache so the next call parses again. A LocalIP
 * file, when present, is used instead of the file named by SERVER_CONFIG_FILE. Parsing also sets
 * the static flags isEE, isSD, isTMT and IS_HTTPS_PROTOCOL, which getFragmentSrchUrl reads later.
 * Activation details loaded in the constructor are added to every URL as query parameters.
 */
package com.braderen.glycomics.utility;

import com.braderen.glycomics.control.ServerConfigParser;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.StringTokenizer;

/**
* Builds the server URLs used by the client from the local server
* configuration and the product activation details.
*/
public class ServerInfo {	

	// base URL of the server
	private String itsServerConfigStr = null;
	
	/**
	 * Activation details copied once in the constructor; the email and machine ID are URL-encoded
	 * when sent, the key, mode and version are sent as they are.
	 */
	String aEmailId = null;
	String aRegKey = null;
	String aActMode = null;
	String aMachineId = null;
	String aProductVersion = null;
	String aUrl = null;
	String aSimURL = null;
	private double itsPeptideMass = 0;
	
	/**
	 * Static, so they are shared by every instance; the most recent parse by any instance decides
	 * their values.
	 */
	public static boolean IS_HTTPS_PROTOCOL = false; 
	public static boolean isEE = false;
	public static boolean isTMT = false;
	public static boolean isSD = false;
	
	public ServerInfo()
	{
		ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		aEmailId		=	aProdInfo.getEmailId();
		aRegKey			=	aProdInfo.getProdRegKey();
		aActMode 		=	aProdInfo.getActMode();
		aMachineId 		=	aProdInfo.getMachineId();
		aProductVersion = 	aProdInfo.getVersion() +"_" +PApplication.BUILD_VERSION;		
	}
	
	/**
	 * Reads the Server Config file.
	 * @throws Exception 
	 *
	 */
	private void parseServerConfigFile() throws Exception {
		String aSep = System.getProperty( "file.separator" );
		String aFileName = System.getProperty("user.dir") + 
						aSep + "Data" + aSep + "LocalIP";
		try {
			File aFile = new File(aFileName);
			if(aFile.exists()) {
				BufferedReader aIn = new BufferedReader(new FileReader(aFile));
				String aStr = "";
				StringTokenizer aToken = null;
				int aI, aJ = 0;
				String aHostAdd = "";
				int aPort = 0;
				while((aStr = aIn.readLine()) != null) {					
					aToken = new StringTokenizer(aStr, ":");
					aI = 0;
					while(aToken.hasMoreTokens()) {
						if(aI == 1) {
							if(aJ == 0)
								aHostAdd = aToken.nextToken();
							else {
								if(aJ == 1)
									aPort = new Integer(aToken.nextToken()).intValue();
							}
						} else {
							aToken.nextToken();
						}
						aI++;
					}
					aJ++;
				}
				aIn.close();
				if(aHostAdd.indexOf("/") != -1) {
					if(aPort == 80 || aPort == 0) {
						itsServerConfigStr = "http://" + aHostAdd;
					} else {
						itsServerConfigStr = "http://" + aHostAdd.substring(0, aHostAdd.indexOf("/"))+":"+ aPort 
												+ aHostAdd.substring(aHostAdd.indexOf("/"));
					}
				} else {
					if(aPort == 80 || aPort == 0) {
						itsServerConfigStr = "http://" + aHostAdd + "/simglycan";
					} else {
						itsServerConfigStr = "http://" + aHostAdd +":"+ aPort + "/simglycan";
					}
				}
				// This branch always builds an http URL and does not touch IS_HTTPS_PROTOCOL.
				isEE = true;
				isSD = false;
			} else {
				ServerConfigParser aConfigParser = null;
				
				String aServerConfigFile = System.getProperty("user.dir")+
		        System.getProperty( "file.separator" ) + "Data" + System.getProperty( "file.separator" )
		        + FileBundle.getValue( "SERVER_CONFIG_FILE" );
				
				aConfigParser = new ServerConfigParser( new File( aServerConfigFile ) );
				aConfigParser.parse();
				
				String aProtocolStr = aConfigParser.getProtocol();
				String aServerName = aConfigParser.getServerName();
				String aIPAddress = aConfigParser.getIPAddress();
				
				// Port 80 or 0 is left out of the URL; the protocol string is used as the URL
				// prefix.
				if(aConfigParser.getPortNo() == 80 || aConfigParser.getPortNo() == 0) {
					itsServerConfigStr = aProtocolStr + aIPAddress + "/" 
					+ aServerName;
				} else {
					itsServerConfigStr = aProtocolStr + aIPAddress + ":"+ aConfigParser.getPortNo()+ "/" 
						+ aServerName;
				}
				aConfigParser = null;
				isEE=false;
				// The comparison is case-insensitive because of toUpperCase, and it matches only
				// when the protocol string includes "://".
				if(aProtocolStr.toUpperCase().equals("HTTPS://"))
				{
					IS_HTTPS_PROTOCOL = true;
				}
				else 
				{
					IS_HTTPS_PROTOCOL = false;
				}
				Debug.println("HTTPS Protocol is set " + IS_HTTPS_PROTOCOL);
			}
			// Checked after either branch, so isTMT depends only on whether this file exists.
			if(new File(System.getProperty("user.dir")+
			        System.getProperty( "file.separator" ) + "Data" + System.getProperty( "file.separator" ) + 
			        FileBundle.getValue( "IS_EE_CLIENT" )).exists()) {
				isTMT = true;
			} else {
				isTMT = false;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
	
	/**
     * Method to get the server URL, reading the configuration on first use
     * 
     */
    public String getSGServerURL() throws Exception {    	
        // Lazy cache: the files are read only while no URL is held.
        if( itsServerConfigStr == null ) {
            parseServerConfigFile();
        }
        return itsServerConfigStr;
    }
    
    public void setServerConfigNull(){
    	itsServerConfigStr = null;
    }
    
    /**
     * Null passes through unchanged; the one-argument encode uses the platform's default charset.
     */
    private static String encodeParam(String theValue) {
    	return theValue == null ? null : URLEncoder.encode(theValue);
    }
    
    /**
     * Method to get generate URL string for fragmentation
     * @throws Exception 
     */
	public String getFragmentSrchUrl(int theRCondId,String theGalmetiaID,int theSG,int theSC,int theGG,int theCG,int theLinear,int theIonMode,
			String theSelReducingTerminal, int theAdductType,double theAdductMass,float thePeptideMass,String thePeptideSequence,int theSubstituentStatus,
			String theUserDefAdductCombinationStr, String theChargeState) throws Exception {
		
		// The fragment flags are joined with no separators, e.g. SG 1, SC 0, GG 1, CG 0, Linear 0
		// gives "SG:1SCR:0GLY_GLY:1GLY_CR:0LINEAR:0".
		String aSimURL=getSGServerURL()
							  + MSGBundle.getValue( "FRAGMENT_SERVLET_PATH" ) + "?"
		+ "rID=" + theRCondId+"&SearchType=global&galmetiaID=" + encodeParam(theGalmetiaID) 
		+ "&Runide=" + Application.IS_RUNNING_IDE + "&RegKey=" + aRegKey 
		+ "&ActMode=" + aActMode + "&EailID=" + encodeParam(aEmailId) + "&MachineId=" 
		+ encodeParam(aMachineId) + "&FragmentType=" + "SG:" + theSG +"SCR:"+theSC + "GLY_GLY:"+theGG + "GLY_CR:"+theCG + "LINEAR:"+theLinear  
		+ "&PVersion=" + aProductVersion+ "&ReducingTerminalStr="+encodeParam(theSelReducingTerminal)+"&SubstituentStatus="+theSubstituentStatus;
		
		String aUserDef = "";
		// A mass of -1 marks a user-defined terminal: for "Peptide" the peptide mass text is used,
		// otherwise the terminal text itself. Either value must parse as a float in the test
		// below, or NumberFormatException is thrown.
		if(Utility.getMassForRedEndChmclDeriv(theSelReducingTerminal, 0) == -1){
			if(theSelReducingTerminal.equalsIgnoreCase("Peptide")){
				aUserDef = new StringBuilder().append(thePeptideMass).toString();;
			}else{
				aUserDef = theSelReducingTerminal;
			}
		}
		// Adduct type 10 forces ion mode 2 before the mode is written.
		if(theAdductType==10){
			theIonMode = 2;
		}
		//for User Defined case, if peptide mass is added, send user reducing terminal along with peptide mass and peptide sequence
		if(aUserDef != null && aUserDef.length() > 0 && Float.parseFloat(aUserDef) > 0){
			if(thePeptideMass == 0 && thePeptideSequence.trim().equals("")){
				aSimURL += "&IonMode="+theIonMode+"&UserReducingTerminal="+aUserDef+"&Adduct="+theAdductType;
			}else {
				aSimURL += "&IonMode="+theIonMode+"&UserReducingTerminal="+aUserDef+"&Adduct="+theAdductType+"&PeptideMass="+thePeptideMass+"&PeptideSequence="+encodeParam(thePeptideSequence);;
			}
		}else{
			aSimURL += "&IonMode="+theIonMode+"&Adduct="+theAdductType;
		}
		aSimURL += "&" + "adductmass" + "=" + theAdductMass;
		
		// An empty combination string still produces the parameter with an empty value; a null
		// string throws.
		if(theUserDefAdductCombinationStr.length()>0){
			theUserDefAdductCombinationStr = URLEncoder.encode(theUserDefAdductCombinationStr);
		}
		
		aSimURL += "&" + "UserDef_Adduct_For_Search_Name" + "=" 
		+ theUserDefAdductCombinationStr;
		// The charge state parameter is left out entirely when it is null.
		if(theChargeState != null)
			aSimURL += "&" + "chargestate" + "=" + theChargeState;
		//IF USER IS SIMGLYCAN ENTERPRISE EDITION, then ISEE_Client is set true.
		aSimURL += "&" + "isSGEE_Client" + "=" + isEE;
		
		System.out.println("aSimURL "+aSimURL);
		
		return aSimURL;
	}
	
	/**
	 * Method to get generate URL string for local fragment search
	 * @throws Exception 
	 */
	public String getLocalFragSearchURL() throws Exception {
		


		// Carries the same activation parameters as the fragment search, but no search settings.
		String aSimURL=getSGServerURL()
		  + MSGBundle.getValue( "FRAGMENT_SERVLET_PATH" ) + "?"
		 +"SearchType=localsearch" + "&Runide=" + Application.IS_RUNNING_IDE 
		+ "&RegKey=" + aRegKey + "&ActMode=" + aActMode + "&EailID=" + encodeParam(aEmailId) 
		+ "&MachineId=" + encodeParam(aMachineId)	
		+ "&PVersion=" + aProductVersion;
		
		return aSimURL;
		
	}
	
	
	/**
	 * Method to get generate URL string for database name Fetch
	 * @throws Exception 
	 */
	public String getDatabaseFetchURL() throws Exception {
		// The bundle value is appended to the base URL with no separator added.
		return getSGServerURL()   
				  + MSGBundle.getValue( "FETCH_DATABASE_NAMES_URL" );
	}
	/**
	 * Method to get generate URL string for peptide database name Fetch
	 * @throws Exception 
	 */
	public String getPeptideDatabaseFetchURL() throws Exception {
		return getSGServerURL()   
				  + MSGBundle.getValue( "FETCH_PEPTIDE_DATABASE_NAMES_URL" );
	}
	/**
	 * Method to get generate URL string for custom database name Count Fetch
	 * @throws Exception 
	 */
	public String getCustomDBFetchURL() throws Exception {		
		return getSGServerURL()   
		  + MSGBundle.getValue( "FETCH_CUSTOM_DB_NAMES_COUNT_URL" );
	}
}
