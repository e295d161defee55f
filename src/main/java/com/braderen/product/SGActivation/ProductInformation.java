/*
 * Holds the product's activation details (e-mail, registration key, machine id, computer name,
 * activation mode and version) in one instance that getInstance creates on its first call and
 * shares afterwards. Unless running from the IDE, construction branches on the numeric application
 * mode: demo and trial read the e-mail from a serialized Prospect file, and activated takes the
 * key, e-mail and machine id from the security manager's response map. Every getInstance call also
 * re-reads the registration number file, and a non-blank first line there overrides the key.
 */
package com.braderen.product.SGActivation;

import com.braderen.product.app.PApplication;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.utility.PActRegMngr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.util.HashMap;

/**
 * This class contains the information about the product which
 * is being used to manage the activation process. This may contain 
 * following data
 * 1. E_Mail id of User.
 * 2. Registration key.
 * 3. Product Type etc....
 * 
 *
 */

public class ProductInformation {

	private String itsEmailId;

	private String itsProdRegKey;

	private String itsMachineId;

	private String itsActMode;

	/**
	 * Shared instance; only getInstance stores into it, after the constructor has returned.
	 */
	private static ProductInformation itsProductInformation;

	private String itsProductVersion;
	
	/**
	 * Starts empty, so toString prints nothing here unless mode 3 copies the machine id in.
	 */
	private String itsComputerName="";

	private ProductInformation() {

		itsEmailId = null;

		itsProdRegKey = null;

		itsMachineId = null;

		// This clears the static field during construction, but getInstance stores the new object
		// after the constructor returns.
		itsProductInformation = null;

		itsProductVersion = (String) PApplication.PROD_INFO_HASHMAP.get("appVer");

	    intializeProductInformation();

	}

	private ProductInformation(boolean theRunningFromIDE) {

		itsEmailId = "";

		itsProdRegKey = "";

		itsMachineId = "";

		itsActMode = "";

		itsProductVersion = (String) PApplication.PROD_INFO_HASHMAP.get("appVer");

		itsProductInformation = null;

		// With the IDE flag set the fields stay empty strings and nothing is read.
		if (!theRunningFromIDE) {
			intializeProductInformation();
		}
	}

	public static ProductInformation getInstance(boolean theRunningFromIDE) {

		// Later calls reuse the first instance and ignore their flag.
		if (itsProductInformation == null) {

			itsProductInformation = new ProductInformation(theRunningFromIDE);

		}

		File aRegNoFile = new File(System.getProperty("user.dir") 
		    		+ System.getProperty("file.separator")  
		    		+ Application.RES_FILES.getString("DATA_FOLDER")
		    		+ System.getProperty("file.separator")
		    		+ Application.RES_FILES.getString("REGISTRATION_NO_FILE"));

		// Checked on every call, so a key written to the file later replaces the initialized one.
		if(aRegNoFile.exists()) {

			try {

				BufferedReader aReader = new BufferedReader(new FileReader(aRegNoFile));

				String aRegNo = aReader.readLine();
			    				    			
			    // A missing or blank first line leaves the key unchanged; otherwise the line is
			    // stored untrimmed.
			    if(aRegNo != null && aRegNo.trim().length() > 0) {

			    	itsProductInformation.setProdRegKey(aRegNo);
			        
			    }

			} catch (Exception theException) {

				theException.printStackTrace();
			}

		}
		return itsProductInformation;
	}

	public String getEmailId() {

		return itsEmailId;

	}

	public String getProdRegKey() {

		return itsProdRegKey;

	}

	public String getMachineId() {

		return itsMachineId;

	}

	public String getActMode() {

		return itsActMode;

	}

	public void setEmailId(String theEmailId) {

		itsEmailId = theEmailId;

	}

	public void setProdRegKey(String theProdregKey) {

		itsProdRegKey = theProdregKey;

	}

	public void setMachineId(String theMachineId) {

		itsMachineId = theMachineId;

	}

	public void setActMode(String theActMode) {

		itsActMode = theActMode;

	}

	/**
	 * @return Returns the itsProductVersion.
	 */
	public String getVersion() {
		return itsProductVersion;
	}

	private void intializeProductInformation()  {
		
        // Read once, at construction; later changes to PApplication.MODE are not seen.
        int aStatus = PApplication.MODE ; 		
		
		//mode 1: demo
		
		 if(aStatus == 1){
		
			setActMode(ProductConstants.DEMOMODE);
			setEmailId(getEmailFromFile());
		
		}else {
		
			//mode 2: trial, mode 3: activated
			if(aStatus == 2){
				
				setActMode(ProductConstants.TIMEACTIVATION);
				
				setEmailId(getEmailFromFile());

			}else if(aStatus == 3){
				
				setActMode(ProductConstants.FULLACTIVATION);
							
			}
			
			// Fetched for every mode except 1, but only mode 3 reads from it.
			PActRegMngr aRg = PActRegMngr.getInstance();
			HashMap aMp = aRg.getManagerForSecurity().getResponse();
			
			//If Activated then set the Registration Number and EMail Address
			if (aStatus == 3) {
				if(aMp.get("RegNo") != null) {
					setProdRegKey(aMp.get("RegNo").toString());
				} else {
					// The entry is null here, so the key is set to null.
					setProdRegKey((String)aMp.get("RegNo"));
					
				}
				
				// A missing PIEmail or MachineID entry throws NullPointerException out of the
				// constructor and getInstance.
				setEmailId(aMp.get("PIEmail").toString());
				
				String aMachienId=aMp.get("MachineID").toString();
				setMachineId(aMachienId);
				// The computer name is set to the machine id.
				setComputerName((String)aMp.get("MachineID"));
			}

		}

	}

	public String toString() {

		StringBuffer aBuf = new StringBuffer();

		aBuf.append("EmailId:").append(itsEmailId).append("\n");

		aBuf.append("Reg Key:").append(itsProdRegKey).append("\n");

		aBuf.append("Machine Id:").append(itsMachineId).append("\n");

		aBuf.append("Computer Name:").append(itsComputerName).append("\n");
		aBuf.append("ActMode:").append(itsActMode).append("\n");

		return aBuf.toString();

	}

	/**
	 * Extract Email from local object
	 * @return Prospect EMai ID
	 */
	public String getEmailFromFile() {

		try {

			String aPath = System.getProperty("user.dir") 
			+ System.getProperty("file.separator")  
			+ Application.RES_FILES.getString("DATA_FOLDER")
			+ System.getProperty("file.separator")
			+ Application.RES_FILES.getString("PROS_INFO_FILE");
			
			// Returned when the file is absent; the catch below returns it on any read or cast
			// failure.
			String aEmail = "error@error.com";

			File aFile = new File(aPath);

			if (aFile.exists()) {

				ObjectInputStream aOIS = new ObjectInputStream(
						new FileInputStream(aFile));

				// Only the first serialized object is read, and it must be a Prospect.
				Prospect aInfo = (Prospect) aOIS.readObject();

				aEmail = aInfo.getEMailID1();

			}
			
			return aEmail;

		} catch (Exception e) {

		}

		return "error@error.com";

	}
	/**
	 * @param theComputerName The computerName to set.
	 */
	public void setComputerName(String theComputerName) {
		this.itsComputerName = theComputerName;
	}
	/**
	 * @return Returns the computerName.
	 */
	public String getComputerName() {
		return itsComputerName;
	}
}
