package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.loader.JarClassLoader;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.MessageDlg;
import com.braderen.toolkit300.utility.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.JDialog;

/**
 * Proxy class for 'FullActivation'. It loads the full activation class dynamically
 * from the toolkit jar, which contains core functionalities for implementing the
 * full activation scheme, and calls its methods through reflection.
 */
public class ProxyFullActivation {
	
	/**
	 * Stays null if the constructor fails. Every method below then catches the resulting
	 * NullPointerException and returns its default value.
	 */
	private Object itsFullActivation = null;
	private JDialog itsParent = null; 
	
	public ProxyFullActivation() {
		
		//Load the temp stored jar file
		String aJarPath = calJarPath();
		String aJarName = Application.RES_FILES.getString("TOOLKIT_JARFILE");
		
		JarClassLoader aClassLoader = new JarClassLoader(aJarPath);
		aClassLoader.setJarName(aJarName);  
		
		try {
			//Name of the file containing full activation class
			aClassLoader.setFileName(Application.RES_FILES.getString("FRET_ACT"));
			//Class that will be loaded dynamically
			//e.g. Full Activation
			Class aFullActivationClass = aClassLoader.loadClass(Application.RES_FILES.getString("FULLACT_CLASS_NAME"));

			//Create Parameter array of the respective constructor
			Class [] aConsParams = {int.class, int.class, int.class, int.class, boolean.class};
			// getConstructor matches exact parameter types, so the order must be four int values
			// and then a boolean. newInstance unboxes the wrapper objects.
			Object [] aConsArg = {new Integer(Application.SEED_NUM1), new Integer(Application.SEED_NUM2), new Integer(Application.OFFSET1), new Integer(Application.OFFSET2), new Boolean(Application.IS_OSSPECIFIC)};
			
			//Create constructor object			
			Constructor aCons = aFullActivationClass.getConstructor(aConsParams);

			//Create the instance of the FullActivation class
			itsFullActivation = aCons.newInstance(aConsArg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructs the jar path
	 * @return jar path
	 */
	private String calJarPath() {
		String aJarPath = "";
		
		String aFileSep = System.getProperty("file.separator");
		aJarPath = System.getProperty("user.dir") + aFileSep;
		
		ClassLoader aClassLoader = this.getClass().getClassLoader();
		//Path of the resource class - To get the jnlp path, if jnlp file is used.
		String aLocation = aClassLoader.getResource(Application.RES_FILES.getString("TK_RESOURCE")).getPath();
				
		// Example: for a path "/x/http/h/app/r/T.properties" the result is user.dir +
		// "/http/h/app". If the path has no "http", substring(-1) throws, and that exception
		// escapes the constructor.
		aLocation = aJarPath + aLocation.substring(aLocation.indexOf("http"));
		aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
		aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
		
		return aLocation;
	}
	
	/**
	 * Set the parent dialog
	 * @param theDialog - parent dialog
	 */
	public void setParent(JDialog theDialog) {
		itsParent = theDialog;		
	}
		
	/**
	 * Check validity of key and generate message accordingly
	 * @param theUserKey - user entered key
	 * @return boolean - whether to proceed for launching product or not, depending upon key validation
	 */
	public boolean isValidKeyIDPair(String theUserKey) {
		
		// Stays false when reflection fails.
		boolean isCopied = false;
		
		try {
			//Parameter array of method to be called
			Class [] aMethodParam = {Class.forName("java.lang.String")};
			Object [] aMethodArgs = {theUserKey};
			
			//Get the method to be called
			Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("IS_COPIED_METHOD"), aMethodParam);
			//Call the method with given parameter
			Object aReturnVal = aMethod.invoke(itsFullActivation, aMethodArgs);
						
			// The configured method must be declared on that class itself, because
			// getDeclaredMethod ignores inherited ones. It must take one String and return
			// Boolean.
			isCopied = ((Boolean)aReturnVal).booleanValue();
			
			// Get the returned message for further reference
			aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_MESSAGE_METHOD"), null);
			// The message is read after the check, so it describes that call's result.
			String aMessage = (String)aMethod.invoke(itsFullActivation, null);
			
			MessageDlg aMsgDlg = null;
			
			//Display the message as per the status of key which can be entered further.
			if (isCopied) {
				aMsgDlg = new MessageDlg(new GeneralParentFrame(), (String)Application.PROD_INFO_HASHMAP.get("appTitle"), aMessage);
			} else {
				aMsgDlg = new MessageDlg(new GeneralParentFrame(), (String)Application.PROD_INFO_HASHMAP.get("appTitle"), aMessage);
			}
			aMsgDlg.showDialog();			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return isCopied;
	}
	
	/**
	 * Get the product key corresponding to the Machine ID 
	 * @return long - product key 
	 */
	public long getKey() {
		// Stays 0 when the call fails.
		long aKey = 0;
		
		try{
			Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_KEY_METHOD"), null);
			Object aReturnVal = aMethod.invoke(itsFullActivation, null);
			
			// The reflected method must return a Long, or the cast throws and 0 is returned.
			aKey = ((Long)aReturnVal).longValue();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return aKey;
	}
	
	/**
	 * Get the client Machine ID
	 * @return long - client Machine ID
	 */
	public long getMachineID(){
		
		long aMachineId = 0;
		
		try {
			Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_MACHINEID_METHOD"), null);
			Object aReturnVal = aMethod.invoke(itsFullActivation, null);
			
			aMachineId = ((Long)aReturnVal).longValue();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		Debug.println("Machine ID - Actual Read >>>"+aMachineId);
		
		try {
			//Check whether the machine ID is already stored or not, if it is not stored then file will be created
			//and stored in the data folder
			File aFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + "mcid.dat");
			// On the first run the computed ID is stored. On later runs the stored ID replaces the
			// computed one.
			if(!aFile.exists()) {
				// If DATA_FOLDER does not exist this throws, and the computed ID is returned
				// without being stored.
				aFile.createNewFile();
				
				FileOutputStream aFileOut = new FileOutputStream(aFile);
				PrintWriter aOut = new PrintWriter(aFileOut, true);
				
				aOut.println(aMachineId);
				
				aOut.close();
				aFileOut.close();
				
				Debug.println("M" + aMachineId + "ID");
			} else {
				//Read the stored machine ID from file, up to the first empty line
				try {
				    BufferedReader aBufferReader = new BufferedReader(new FileReader(aFile));
				    String aLine = "";
				    // Reading stops at end of file or at the first blank line, and the last number
				    // read wins. A non-numeric line stops reading and keeps the value parsed
				    // before it.
				    while ((aLine = aBufferReader.readLine()) != null && aLine.trim().length()>0)   {
				    	aMachineId = Long.parseLong(aLine);
				    }
				    aBufferReader.close();
				    Debug.println("Machine ID - Updated >>>"+aMachineId);
				} catch (Exception theEx){
					theEx.printStackTrace();
				}
							
			}
			
		} catch (Exception theExcp){
			theExcp.printStackTrace();
		}
				
		return aMachineId;
	}
	
	/** 
	 * Get the list containing machine ID
	 * @return ArrayList - ArrayList containing Machine ID
	 */
	public ArrayList getMachineIDList() {
		ArrayList aMachineIdList = null;
		
		try {
			Method aMethod = itsFullActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_MACHINEIDLIST_METHOD"), null);
			Object aReturnVal = aMethod.invoke(itsFullActivation, null);
			
			// Stays null when the call fails.
			aMachineIdList = (ArrayList)aReturnVal;
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return aMachineIdList;
	}
		
}
