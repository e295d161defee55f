package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.loader.JarClassLoader;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.MessageDlg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.JDialog;

/**
 * Proxy class for 'TimeActivation'. It loads the time activation class dynamically
 * from the toolkit jar, which contains core functionalities for implementing the
 * time activation scheme, and calls its methods through reflection.
 */
public class ProxyTimeActivation {
	
	private Object itsTimeActivation = null;
	private JDialog itsParentFrame = null;
	/**
	 * Saved by writeActivationInfo as mode 2 when true and mode 1 when false.
	 */
	private boolean isTimeActivate = false;
	private boolean isAppRunning = false;
	
	public ProxyTimeActivation(JDialog theFrame, boolean theAppRunning) {
		isAppRunning = theAppRunning;
		// init does not use itsParentFrame, so it is safe to assign that field afterwards.
		init();
		itsParentFrame = theFrame;
	}
	
	private void init() {
		
		boolean aStatus = false;
		
		//Load the temp stored jar file
		String aJarPath = calJarPath();
		String aJarName = Application.RES_FILES.getString("TOOLKIT_JARFILE");
		
		JarClassLoader aClassLoader = new JarClassLoader(aJarPath);
		aClassLoader.setJarName(aJarName);
		
		try {
			// Name of the file containing 'time activation' class
			aClassLoader.setFileName(Application.RES_FILES.getString("TAG_ACT"));
			//Class that will be loaded dynamically
			//e.g. Time Activation
			Class aTimeActivationClass = aClassLoader.loadClass(Application.RES_FILES.getString("TIMEACT_CLASS_NAME"));

			//Create object of TimeActivation
			itsTimeActivation = aTimeActivationClass.newInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Check validity of key and generate message accordingly
	 * @param theKey - Entered key
	 * @return boolean - whether to proceed for launching product or not, depending upon key validation	 
	 */
	public boolean checkKeyValidity(String theKey, JDialog theParentDialog) {
		
		try {
			
			String aTimeActivationType = (String)Application.PROD_INFO_HASHMAP.get("timeact");
			
			// Locale.ENGLISH keeps the upper-casing of the type independent of the default locale.
			if(aTimeActivationType != null && aTimeActivationType.toUpperCase(Locale.ENGLISH).equals("PD")) {
				TimeActCryptor aTimeCryptor = new TimeActCryptor();
				theKey = aTimeCryptor.encodeDecode(theKey.trim(), false, (String)Application.PROD_INFO_HASHMAP.get("BatchNo"));
			}
			
			//Parameter array of method to be called
			Class [] aMethodParam = {Class.forName("java.lang.String")};
			Object [] aMethodArgs = {theKey};
			
			//Get the method to be called
			Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("CHECK_KEYVALIDITY_METHOD"), aMethodParam);
			//Call the method with given parameter
			Object aReturnVal = aMethod.invoke(itsTimeActivation, aMethodArgs);

			// If any earlier step throws, the field keeps its previous value, and that value is
			// returned.
			isTimeActivate = ((Boolean)aReturnVal).booleanValue();
			
			//Get the message returned by the time activation class
			aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_MESSAGE_METHOD"), null);
			String aMessage = (String)aMethod.invoke(itsTimeActivation, null);

			if(isTimeActivate) {					
				// Set the application mode to Time Activation
				Application.MODE = 2;					
				
				if(isAppRunning) {
					aMessage = aMessage + "\n" + Application.RES_MSG.getString("FULL_ACT_RELAUNCH");
				}
								
				MessageDlg aMsgDlg = new MessageDlg(theParentDialog, (String)Application.PROD_INFO_HASHMAP.get("appTitle"), aMessage);
				aMsgDlg.showDialog();
				
			} else {
				MessageDlg aMsgDlg = new MessageDlg(theParentDialog, (String)Application.PROD_INFO_HASHMAP.get("appTitle"), aMessage,
						Application.RES_FILES.getString("CONTACT_US"),
						System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + Application.RES_FILES.getString("OFFLINE_CONTACT_US"));
				aMsgDlg.showDialog();
			}
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return(isTimeActivate);
	}
	
	/**
	 * Check the status of the activation
	 * @return boolean
	 */
	public boolean checkStatus() {
		
		// Last written mode information
		int aMode = readActivationInfo();

		// The status is checked again only when the last recorded mode was 2. Otherwise
		// isTimeActivate keeps its current value.
		if(aMode == 2) {
			try {
				//Get the method to be called
				Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("CHECK_STATUS_METHOD"), null);
				//Call the method
				Object aReturnVal = aMethod.invoke(itsTimeActivation, null);

				isTimeActivate = ((Boolean)aReturnVal).booleanValue();
			} catch (Exception theExcep){
				theExcep.printStackTrace();
				if(itsParentFrame == null) {
					itsParentFrame = new JDialog();
				}
				MessageDlg aDlg = new MessageDlg(new GeneralParentFrame(), (String)Application.PROD_INFO_HASHMAP.get("appTitle"), (String)Application.PROD_INFO_HASHMAP.get("appName") + " " + Application.RES_MSG.getString("Premature_Expire"));
				aDlg.showDialog();
			}
		}
		
		// Record the activation information in the local file
		writeActivationInfo();
		
		return(isTimeActivate);				
	}
	
	/**
	 * Read information about the activation 
	 * @return int - activation mode
	 */
	private int readActivationInfo(){
		
		// Defaults to 1 when the file is missing or unreadable.
		int aMode = 1;
		boolean aStatus = false;
		FileInputStream aFIS = null;
		ObjectInputStream aOIS = null;
		
		File aFile = new File(Application.ACTIVATION_FILE_NAME);
		
		if(aFile.exists()) {
			try {
				aFIS = new FileInputStream(aFile);
				aOIS = new ObjectInputStream(aFIS);
				//First value read is the mode
				aMode = aOIS.readInt();
			//If file can not be opened or unable to read settings, do not set the activation mode	
			} catch (Exception e){
			}
		}

		// aMode can be 2 only after readInt succeeded, so aOIS is open here.
		if(aMode == 2){
			try {
				//After reading the activation mode read the model object
				//Read the activation model object
				TimeActivationParam aTimeObj = (TimeActivationParam)aOIS.readObject();
				
				//Close the input stream
				aOIS.close();
				aFIS.close();
				
				//Set the activation object inside the time activation class
				Class [] aMethodParam = {Class.forName(Application.RES_FILES.getString("TIMEACTPARAM_CLASS_NAME"))};
				Object [] aArg = {aTimeObj};
				
				Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("SET_TIMEACTPARAM_METHOD"), aMethodParam);
				//Call the method with given parameter
				aMethod.invoke(itsTimeActivation, aArg);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		
		return aMode;
	}
	
	/**
	 * Write the result of the activation check
	 * @return void
	 */
	public void writeActivationInfo(){
		try{
			File aFile = new File(Application.ACTIVATION_FILE_NAME);			
			// Each call replaces the whole file.
			FileOutputStream aFOS = new FileOutputStream(aFile);
			ObjectOutputStream aOOS = new ObjectOutputStream(aFOS);
			
			//Check the mode
			if(isTimeActivate){ // Time activation mode = 2
				aOOS.writeInt(2);
			} else {
				aOOS.writeInt(1);
			}
			
			//Write the time activation parameter used in the calculation activation
			Method aMethod = itsTimeActivation.getClass().getDeclaredMethod(Application.RES_FILES.getString("GET_TIMEACTPARAM_METHOD"), null);
			//Get the object calling
			TimeActivationParam aReturnVal = (TimeActivationParam)aMethod.invoke(itsTimeActivation, null);
			
			// The parameter object is written for both modes, after the int.
			aOOS.writeObject(aReturnVal);
			
			aOOS.close();
			aFOS.close();
					
		} catch (Exception exception){
			exception.printStackTrace();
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
				
		// Same path rule as in ProxyFullActivation: everything from "http" onward is appended to
		// the working directory, then the last two segments are dropped.
		aLocation = aJarPath + aLocation.substring(aLocation.indexOf("http"));
		aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
		aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
		
		return aLocation;
	}
	
}
