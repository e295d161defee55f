/*
 * Handles installation-based activation. It builds query strings from registration parameters or
 * stored activation values, sends them through an ActQueryProcessor, and decrypts and parses the
 * response with the injected cryptor. The result goes into the shared ActivationModel, which is
 * saved after each query whose status is 100. Status codes returned to callers come from the
 * model's registration and validation statuses, and a NetCRM/validation pair is recorded in the
 * model's app-info map through setValidationStatus. Permanent activation checks a key with
 * ProxyFullActivation, fills the model locally, then asks the server for a product type and writes
 * a license file and a registration-number file under the working directory.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.ProxyFullActivation;
import com.braderen.toolkit300.activation.data.ActivationModel;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.gui.GeneralParentFrame;
import com.braderen.toolkit300.activation.gui.MessageDlg;
import com.braderen.toolkit300.activation.utility.ActQueryProcessor;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.activation.utility.IResponseVerifier;
import com.braderen.toolkit300.activation.utility.ResponseVerifier;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.MessageUtility;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;

/**
 * Class implementation of ISequrityManager for installation based activation
 * 
 */
public class InstallationSecurityManager implements ISequrityManager{
	
	/**
	 * Assigned once in the constructor; processQuery uses it to decrypt each response chunk, and
	 * the ActivationModel receives it as well.
	 */
	private ICrypt itsCryptor;
	/**
	 * Shared by every method: it holds the parsed response map, the statuses and the app-info
	 * values, and is persisted through saveActInfo.
	 */
	protected ActivationModel itsActivationModel;
	/**
	 * Supplies the current machine ID, the machine ID list and the key check used by
	 * activatePermanent.
	 */
	protected ProxyFullActivation itsActivation;
	
	/**
	 * Constructor, initialises the object with the given cryptor
	 */
	public InstallationSecurityManager(ICrypt theCryptor){	
		itsCryptor = theCryptor;
		// The proxy must exist before the model is built, because the model's constructor takes
		// getMachineID(), which reads from itsActivation; appending "" turns the long into a
		// String.
		itsActivation = new ProxyFullActivation();
		itsActivationModel = new ActivationModel(getMachineID()+"",itsCryptor);
	}
	
	/**
	 * @ return status of application, (Activated)
	 */
	public int startup() {	
		// Answers from the stored model alone, without any network call: 202 when the model
		// reports registered, otherwise 201.
		if (itsActivationModel.isRegistered()) 
			return 202;
		else
			return 201;
		
	}
	
	/**
	 * This method query server for registration and save the values in the
	 * files.
	 * 
	 * @param theRegParam
	 *            registration parameters sent with the query
	 */
	public int registerActivation(AppRegParam theRegParam) {
		
		// Each parameter becomes "key=value&" in HashMap iteration order, so parameter order in
		// the URL is not fixed. MachineID and ReqDate (current time in milliseconds, no trailing
		// '&') are then appended. Example: {RegNo=7} with machine ID 42 gives
		// "RegNo=7&MachineID=42&ReqDate=<millis>".
		HashMap aRegParamMap = theRegParam.getQueryParam();
		Set aKeySet = aRegParamMap.keySet();
		Iterator aKeyIterator = aKeySet.iterator();
		StringBuffer aParamsBuf = new StringBuffer();
		Object aKey = null;
		String aValue = null;
		
		while (aKeyIterator.hasNext()) {
			aKey = aKeyIterator.next();
			aValue = (String) aRegParamMap.get(aKey);
			aParamsBuf.append(aKey + "=" + aValue + "&");
		}
		aParamsBuf.append("MachineID" + "=" + getMachineID() + "&");
		aParamsBuf.append("ReqDate" +"="+ new java.util.Date().getTime());
		String aServerAdd = HostInfo.HOST_NAME + ActResources.getValue("SERVER_ADDRESS");
		String aQuery = aServerAdd + aParamsBuf.toString();
		// Only spaces are replaced by %20; every other character is sent as it stands.
		aQuery = SiteLauncher.replace(aQuery, " ", "%20");
		// processQuery parses and saves the response into the model before returning, so
		// getRegisStatus below reads the new values.
		int aRegStatus = processQuery(aQuery);
		Debug.println("registerActivation Query " + aQuery + "\nResponse\n"+ itsActivationModel.getActivationInfoMap() + "\nRegStatus = "+ aRegStatus);
		if (aRegStatus == 100) {
			// The message is shown on a worker thread that is joined before showDlg, so the model
			// is already marked done when the dialog opens; exceptions from start, join or showDlg
			// are swallowed.
			final DefaultProgressBarModel aModel = new DefaultProgressBarModel(1, 100);
			String aTitle = Application.RES_MSG.getString("REGISTRATION_PROCESS_MSG");
			aModel.setMessage(aTitle);
			// aTitle is reused: it first holds the progress message, then the application title
			// used for the dialog.
			aTitle = (String) Application.PROD_INFO_HASHMAP.get("appTitle");
			 
				ProgressDlg aDlg = new ProgressDlg(new GeneralParentFrame(),
						aModel, aTitle, false);
				Thread aThread = new Thread() {
					public void run() {
						MessageUtility.showMessage(
								itsActivationModel.getActivationInfoMap(),
								"DisplayMsg");
						aModel.setDone();
					}
				};
				try {
					aThread.start();
					aThread.join();
					aDlg.showDlg();
				} catch (Exception exp) {
				}
			
			// Records NetCRM 114 with the registration status, then maps that status: 100 or 108
			// gives 100, 104 gives 104, anything else gives 101.
			setValidationStatus(114,itsActivationModel.getRegisStatus());
			if((itsActivationModel.getRegisStatus() == 100) || (itsActivationModel.getRegisStatus() == 108)){
				return 100;
			}else if(itsActivationModel.getRegisStatus() == 104){
				return 104;
			}
 			return 101;
		} else
		{
			
			// On a non-100 query status, NetCRM defaults to 114, but 115 and 116 are passed
			// through. Validation is set to 113 in every case, and the caller gets 101.
			int aNetCrmStatus = 114;
			
			
			if (aRegStatus ==  115) {
				aNetCrmStatus = 115;
				
			} else if (aRegStatus ==  116) {
				aNetCrmStatus =  116;
			}
			
			setValidationStatus(aNetCrmStatus,113);
			
			return 101;
		} 
	}
	
	/**
	 * This method updates the already local activation copy. If an update is
	 * needed, it queries the server and updates the local values.
	 */
	public int updateActivation() {
		
		// When no update is needed, 114 and the current validation status are recorded and 100 is
		// returned without contacting the server.
		if (itsActivationModel.needActivationUpdate()) {
			// A stored validation status of 118 returns 118 at once, and no query is sent.
			if (itsActivationModel.getValidationStatus() == 118) {
				 return 118;
			}else {
				// builds queries for updating earlier activation.
				String aServerAdd = HostInfo.HOST_NAME+ ActResources.getValue("SERVER_ADDRESS");
				
				// getValidMachineID may return the previously activated ID instead of the current
				// one, so an ID change that getMachineIDList accepts keeps the old ID in the
				// query.
				long aMachineID = getValidMachineID();
						
				// Field values come from the stored model and from BatchNo in the product info,
				// not from fresh user input; a missing value is concatenated as "null".
				String aQuery = aServerAdd
				+ "RegNo" + "="+ itsActivationModel.getValue("RegNo") + "&"
				+ "RegReqType" + "="+ itsActivationModel.getValue("RegReqType") + "&" 
				+ "ComputerName"	+ "="+ itsActivationModel.getValue("ComputerName") + "&" 
				+ "PIEmail" + "=" + itsActivationModel.getValue("PIEmail")	+ "&"
				+ "STEmail" 	+ "=" + itsActivationModel.getValue("STEmail") + "&"	
				+ "BatchNo" + "="+ Application.PROD_INFO_HASHMAP.get("BatchNo") + "&" 
				+ "MachineID" + "=" + aMachineID + "&"
				+ "ReqDate" + "=" + new java.util.Date().getTime();	
			
				aQuery= SiteLauncher.replace(aQuery, " ", "%20");
				// The connection check only records 114/115 in the app-info map. The query is sent
				// anyway, and the setValidationStatus calls below overwrite those values.
				boolean isNetAvailable = InternetSettingMng.getISettingMgr().verifyConnection();
				if (!isNetAvailable){
					setValidationStatus(114,115);
				}
				int aUpdateStatus = processQuery(aQuery);
				Debug.println("updateActivation Query: " + aQuery +"\nResponse:\n" + itsActivationModel.getActivationInfoMap()	+ "\naUpdateStatus = " + aUpdateStatus);
				// With status 100, registration statuses 100, 108 and 104 all set validation to
				// 100, save, and return 100. Any other registration status returns 101, and the
				// model keeps what processQuery saved.
				if (aUpdateStatus == 100) {
					MessageUtility.showMessage(itsActivationModel.getActivationInfoMap(),"DisplayMsg");
					setValidationStatus(114,itsActivationModel.getRegisStatus());
					
					Debug.print("#### Update Success "+itsActivationModel.getRegisStatus());

					if((itsActivationModel.getRegisStatus() == 100) || (itsActivationModel.getRegisStatus() == 108) || (itsActivationModel.getRegisStatus() == 104)){
						setValidationStatus(aUpdateStatus,100);
						itsActivationModel.setValidationStatus(100);
						itsActivationModel.saveActInfo() ;
					    return 100;
					}
			        return 101;
				}
				else {
					
					// On a failed query, the result comes from the stored validation status: 109
					// or 110 gives 101, 111 gives 102, 112 gives 100, and any other value is
					// returned unchanged. Example: a stored 111 returns 102.
					int aStatus = itsActivationModel.getValidationStatus();
					switch (itsActivationModel.getValidationStatus()) {
					
					case 109:
					case 110:
						aStatus = 101;
						break;
					
					case 111:
						aStatus = 102;
						break;
					
					case 112:
						aStatus = 100;
						break;
						
					}
					
					// update the NetCRM status and tell the caller what to do.
					setValidationStatus(aUpdateStatus,itsActivationModel.getValidationStatus());

					return aStatus;
				}
				
			}
		} else {
			setValidationStatus(114,itsActivationModel.getValidationStatus());
			return 100;
		}
	}
	
	/**
	 * returns the response values in Map.
	 */
	public HashMap getResponse() {
		// getValidMachineID reads the activated MachineID from this map.
		return itsActivationModel.getActivationInfoMap();
	}
	
	/**
	 * Main query processing routine....sets the activation model values on success
	 */
	protected int processQuery(String theQuery) {
		// A new processor and verifier are made on each call. On status 100, each encrypted chunk
		// is decrypted on its own and the results are joined in order before parsing. setValues
		// receives the encrypted array together with the parsed map.
		IResponseVerifier aRespVerifier = new ResponseVerifier();
		ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
		int aProcessStatus = aQueryProcessor.processQuery(theQuery, aRespVerifier);
		if (aProcessStatus == 100) {
			StringBuffer aRespBuff = new StringBuffer();
			String[] anEncryptedRespArr = aQueryProcessor.getResponse();
			String aDecryptedStr = null;
			for (int i = 0; i < anEncryptedRespArr.length; i++) {
				aDecryptedStr = itsCryptor.decrypt(anEncryptedRespArr[i]);
				aRespBuff.append(aDecryptedStr);
			}
			String aResponse = aRespBuff.toString();
			ActivationInfoParser aParser = new ActivationInfoParser();
			HashMap aActInfoMap = aParser.parse(aResponse);
			// DateChange is reset to false before the new response values are stored.
			itsActivationModel.setValueInAppInfoMap("DateChange", new Boolean(false));
			itsActivationModel.setValues(anEncryptedRespArr, aActInfoMap);
			String aValidationStatusStr = null;
			int aValidationStatus;
			// If "Status" is absent or not an integer, the exception is swallowed and the previous
			// validation status stays; the model is saved either way.
			try {
				aValidationStatusStr = (String) aActInfoMap.get("Status");
				aValidationStatus = Integer.parseInt(aValidationStatusStr);
				itsActivationModel.setValidationStatus(aValidationStatus);
			} catch (Exception e) {
			}
			itsActivationModel.saveActInfo(); 
			return aProcessStatus;
		}
		// Any status other than 100 is returned unchanged and leaves the model untouched; callers
		// map 115 and 116 to NetCRM values.
		return aProcessStatus;
	}
	
	/**
	 * Activates permanently if the given key is valid for this machine.
	 * @param theReqKey
	 * @return status of the activation
	 */
	public int activatePermanent(String theReqKey, JDialog theParent) {
		// The parent dialog is set on the proxy before the key is checked.
		itsActivation.setParent(theParent);
		if (itsActivation.isValidKeyIDPair(theReqKey)) {
			// For a valid key the model is filled locally: status "108" as a String, the valid
			// machine ID, request time, stored email and an empty encrypted-info array. It is
			// saved before the product-type query, so the model stays at 108 whatever that query
			// does. The method returns 100 regardless of the product type. An invalid key returns
			// 101 and leaves the model untouched.
			itsActivationModel.setValueInAppInfoMap("BatchNo", Application.PROD_INFO_HASHMAP.get("BatchNo"));
			itsActivationModel.setValueInAppInfoMap("MachineID",getValidMachineID()+"");
			itsActivationModel.setValueInAppInfoMap("Status", "108");
			itsActivationModel.setValueInAppInfoMap("ReqDate",new java.util.Date().getTime() + "");
			itsActivationModel.setValueInAppInfoMap("PIEmail",PActRegMngr.getInstance(1).getEmailStoredInFile());
			String[] aEncInfoArr = new String[0];
			itsActivationModel.setActivationInfo(aEncInfoArr);
			itsActivationModel.saveActInfo();
			//send packey to get the product type.
			getPActProductType(theReqKey);
			return 100;
		} else
			return 101;
	}
	
	/**
	 * returns the machineID
	 */
	public long getMachineID() {
		return itsActivation.getMachineID();
		
	}
	

	/**
	 * This will return the machineID list of system
	 */
	public ArrayList getMachineIDList() {
		return itsActivation.getMachineIDList();
	}
	
	public boolean canUpgrade(){
		Debug.println("New Changes ################");
		
		try {
			// Sends the same fields as updateActivation, but to the upgrade-validation servlet
			// address.
			String aServerAdd = HostInfo.HOST_NAME + ActResources.getValue("VALIDATE_FOR_UPGRADE_SERVLET");
		    
		    long aMachineID = getValidMachineID();
		    
			String aQuery = aServerAdd 
			+ "RegNo" + "="+ itsActivationModel.getValue("RegNo") + "&"
			+ "RegReqType" + "="+ itsActivationModel.getValue("RegReqType") + "&" 
			+ "ComputerName"	+ "="+ itsActivationModel.getValue("ComputerName") + "&" 
			+ "PIEmail" + "=" + itsActivationModel.getValue("PIEmail")	+ "&"
			+ "STEmail" 	+ "=" + itsActivationModel.getValue("STEmail") + "&"	
			+ "BatchNo" + "="+ Application.PROD_INFO_HASHMAP.get("BatchNo") + "&" 
			+ "MachineID" + "=" + aMachineID + "&"
			+ "ReqDate" + "=" + new java.util.Date().getTime();

			Debug.println("Inside canUpgrade of InstallationSecurityManager  itsActivationModel.getValue(ISecurityConstants.MACHINE_ID) "+itsActivationModel.getValue("MachineID"));

			aQuery= SiteLauncher.replace(aQuery, " ", "%20");

			Debug.println("UpgradeCheck query : " + aQuery);

					// Here the response chunks are joined as received, without decryption, and a
					// successful reply stores nothing in the model.
					IResponseVerifier aRespVerifier = new ResponseVerifier();
					ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
					int aProcessStatus = aQueryProcessor.processQuery(aQuery, aRespVerifier);
					if (aProcessStatus == 100) {
						StringBuffer aRespBuff = new StringBuffer();
						String[] anEncryptedRespArr = aQueryProcessor.getResponse();
						for (int i = 0; i < anEncryptedRespArr.length; i++) {
							aRespBuff.append(anEncryptedRespArr[i]);
						}
						String aResponse = aRespBuff.toString();
						ActivationInfoParser aParser = new ActivationInfoParser();
						HashMap aResponseMap = aParser.parse(aResponse);
						Debug.println("UpgradeResponse "+aResponseMap); 
						int anUpgradeInterval = 0;
						String aMsgStr;
						String anUpgradeIntervalStr = "";
						if (aProcessStatus == 100) {
							MessageUtility.showMessage(aResponseMap, "DisplayMsg");
						}
						// A missing or blank UpgradeInter leaves the interval at 0; a non-numeric
						// value throws NumberFormatException, which the outer catch turns into
						// false.
						if(aResponseMap!=null && aResponseMap.containsKey("UpgradeInter")){
							
							anUpgradeIntervalStr = (String)aResponseMap.get("UpgradeInter");
								if(anUpgradeIntervalStr.trim().length() > 0){
									anUpgradeInterval = Integer.parseInt(anUpgradeIntervalStr.trim());
								}
						}
						
						String aStatusStr = null;
						// With no Status key the value stays -1, which leads to the refusal
						// branch.
						int aUpgradeStatus = -1;
						if(aResponseMap.containsKey("Status")){
							aStatusStr = (String)aResponseMap.get("Status");
							aUpgradeStatus = Integer.parseInt(aStatusStr);
						}
						
						Debug.println("UpgradeStatus\t"+aUpgradeStatus+"\tUpgradeInterval\t"+anUpgradeInterval);
						// Only an upgrade status of 100 returns true. Otherwise a positive
						// interval shows the disallow message, while zero or less stores the
						// interval and NetCRM status and shows the update error.
						if(aUpgradeStatus == 100){
							return true;
						}
						else{
							if(anUpgradeInterval > 0){
								aMsgStr = Application.RES_MSG.getString("AM_NOT_EXPIRED_BUT_DISALLOW");
								MessageDlg aMsgDlg = new MessageDlg(new GeneralParentFrame(),(String)Application.PROD_INFO_HASHMAP.get("appName"), aMsgStr);
								aMsgDlg.showDialog();
								return false;
							}else{
								itsActivationModel.setValueInAppInfoMap("UpgradeInter", anUpgradeIntervalStr);
								// StatusNetCRM is written here as a String, while
								// setValidationStatus writes Integer objects under the same key.
								itsActivationModel.setValueInAppInfoMap("StatusNetCRM", (new Integer(aProcessStatus)).toString());
								PActRegMngr.getInstance().displayUpdateErrorMsg();
								return false;
							}
						}
					}else{
						// When the query itself fails, the processor's status is recorded as a
						// String before the update error is shown.
						itsActivationModel.setValueInAppInfoMap("StatusNetCRM", (new Integer(aProcessStatus)).toString());
						PActRegMngr.getInstance().displayUpdateErrorMsg();
							return false;
					}
		} catch (Exception theExcp) {
			// Any exception, including number parsing of the response, makes the check answer
			// false.
			theExcp.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Both values are stored as Integers in the app-info map. Nothing is saved here; they persist
	 * only through a later saveActInfo.
	 */
	private void setValidationStatus(int theNetCrmStatus,int theValidationStatus){
		itsActivationModel.setValueInAppInfoMap("StatusNetCRM", new Integer(theNetCrmStatus));
		itsActivationModel.setValueInAppInfoMap("StatusValidation",new Integer(theValidationStatus));
	}
	
	public boolean isPermanentActivation(){
		try{
			// True only for validation status exactly 108; an exception from the model also gives
			// false.
			int aRegStatus = itsActivationModel.getValidationStatus();
			if(aRegStatus != 108)
				return false;
			else
				return true;
		}catch(Exception theExcp){
			return false;
		}
	}
	
	public void setExpiryData(){
		// Sets validation to 109 and replaces the stored values with a one-element array holding
		// null and an empty map, then saves. With 109 stored, a later failed update query returns
		// 101.
		itsActivationModel.setValidationStatus(109);
		String[] aData = new String[1];
		itsActivationModel.setValues(aData,new HashMap());
		itsActivationModel.saveActInfo();
	}
	
	/**
	 * Formats epoch milliseconds in the default time zone as "<Month> <day>, <year>" using Date
	 * getters. getMonth counts from 0, so 0 maps to January, and getYear counts from 1900, hence
	 * the +1900.
	 */
	String getStringFormatedDate(long theDate){
		Date aDate = new Date(theDate);
		String aFormatedDate = "";
		
		switch(aDate.getMonth()){
			case 0:
				aFormatedDate +="January ";
				break;
			case 1:
				aFormatedDate +="February ";
				break;
			case 2:
				aFormatedDate +="March ";
				break;
			case 3:
				aFormatedDate +="April ";
				break;
			case 4:
				aFormatedDate +="May ";
				break;
			case 5:
				aFormatedDate +="June ";
				break;
			case 6:
				aFormatedDate +="July ";
				break;
			case 7:
				aFormatedDate +="August ";
				break;
			case 8:
				aFormatedDate +="September ";
				break;
			case 9:
				aFormatedDate +="October ";
				break;
			case 10:
				aFormatedDate +="November ";
				break;
			case 11:
				aFormatedDate +="December ";
				break;
		}
		
		aFormatedDate += aDate.getDate()+", "+(aDate.getYear()+1900);
		
		return aFormatedDate;
	}
	
	/**
	 * Builds the same query and the same status mapping as the one-argument registerActivation,
	 * but shows no progress dialog or server message.
	 */
	public int registerActivation(AppRegParam theRegParam,HashMap aResponseMap) {
		
		HashMap aRegParamMap = theRegParam.getQueryParam();
		Set aKeySet = aRegParamMap.keySet();
		Iterator aKeyIterator = aKeySet.iterator();
		StringBuffer aParamsBuf = new StringBuffer();
		Object aKey = null;
		String aValue = null;
		
		while (aKeyIterator.hasNext()) {
			aKey = aKeyIterator.next();
			aValue = (String) aRegParamMap.get(aKey);
			aParamsBuf.append(aKey + "=" + aValue + "&");
		}
		aParamsBuf.append("MachineID" + "=" + getMachineID() + "&");
		aParamsBuf.append("ReqDate" +"="+ new java.util.Date().getTime());
		String aServerAdd = HostInfo.HOST_NAME+ ActResources.getValue("SERVER_ADDRESS");
		String aQuery = aServerAdd + aParamsBuf.toString();
		aQuery = SiteLauncher.replace(aQuery, " ", "%20");
		
		int aRegStatus = processQuery(aQuery);
		Debug.println("registerActivation Query " + aQuery + "\nResponse\n"+ itsActivationModel.getActivationInfoMap() + "\nRegStatus = "+ aRegStatus);
		if (aRegStatus == 100) {
			setValidationStatus(114,itsActivationModel.getRegisStatus());
			aResponseMap = itsActivationModel.getActivationInfoMap();
			
			if((itsActivationModel.getRegisStatus() == 100) || (itsActivationModel.getRegisStatus() == 108)){
				return 100;
			}else if(itsActivationModel.getRegisStatus() == 104){
				return 104;
			}
 			return 101;
		} else
		{
			
			// Failure mapping matches the one-argument version: NetCRM 114, 115 or 116, with
			// validation 113 and result 101.
			int aNetCrmStatus = 114;
			if (aRegStatus ==  115) {
				aNetCrmStatus = 115;
			} else if (aRegStatus ==  116) {
				aNetCrmStatus =  116;
			}
			
			setValidationStatus(aNetCrmStatus,113);
			
			return 101;
		} 
	}
	
	/**
	 * If the current ID, as text, equals the MachineID in the response map, that ID is used.
	 * Otherwise, when the machine ID list contains the model's stored MachineID, the response's
	 * MachineID is parsed and returned; in all other cases the current ID is used. Example:
	 * current 42, response "7" with the stored value in the list gives 7.
	 */
	public long getValidMachineID(){
		
		Debug.println("Start of getValidMachineID() of InstallationSecurityManager");
		long aMachineID = 0;
		
		long aCurrentMachineID = getMachineID();
		
		String aActivatedMachineID = "";
		if(getResponse() != null){
			if(getResponse().get("MachineID") != null){
				aActivatedMachineID = getResponse().get("MachineID").toString();
			}
		}
		if((aCurrentMachineID+"").equals(aActivatedMachineID)){
			Debug.println("NO CHANGE IN ADDRESS ");
			
			aMachineID = aCurrentMachineID;
			
		}else{
			Debug.println("MIGHT BE CHANGE IN ADDRESS");	
			ArrayList aMachineIDList = getMachineIDList();
			if(aMachineIDList != null){
				
				if(aMachineIDList.contains(itsActivationModel.getValue("MachineID"))){
					aMachineID = Long.parseLong(aActivatedMachineID);	
				}else{
					aMachineID = aCurrentMachineID;
				}
					
			}else{
				aMachineID = aCurrentMachineID;	
			}
		}
		Debug.println("End of getValidMachineID() of InstallationSecurityManager  aMachineID  "+aMachineID);
		return aMachineID;
	}
	
	
	/**
	 * This method calls the servlet on the server for getting product type(isobaric, spectral counting),<br>
	 * which will be saved in the product license file
	 */
	public void getPActProductType(String theReqKey)
	{
		// Both stay empty unless a usable response is parsed, and the code after the try block
		// depends on that.
		String aProductType = "";
		String aRegNo = "";
	
		try
		{
			long aMachineID = getValidMachineID();
			// Query is host + PACT_PRODUCT_TYPE_URL + "PACT_KEY=<key>&MAC_ID=<id>"; the key is
			// appended as given, and spaces are not replaced.
			String aQuery = HostInfo.HOST_NAME + ActResources.getValue("PACT_PRODUCT_TYPE_URL");
			aQuery += "PACT_KEY=";
			aQuery += theReqKey;
			aQuery += "&MAC_ID=";
			aQuery += aMachineID;
			ActQueryProcessor aQueryProcessor = new ActQueryProcessor();
			// This overload takes no verifier, and the reply is read as one plain string through
			// getResponseStr.
			int aStatus = aQueryProcessor.processQuery(aQuery);
			String aResult = "";
			if(aStatus == 100 )
			{
				aResult = aQueryProcessor.getResponseStr();
				// An empty or null reply returns at once, so neither the license file nor the
				// RegNo file is written.
				if(aResult == null || aResult.trim().length() == 0){
					return;
				}
				// get the Reg No from Result
				if(aResult.indexOf(Application.RES_FILES.getString("REG_START_LBL")) != -1 ){
					// The RegNo is the text between the end of the start label and the start of
					// the end label. If the end label is missing, substring throws, the catch
					// below runs, and the product type stays empty.
					aRegNo = aResult.substring(aResult.indexOf(Application.RES_FILES.getString("REG_START_LBL"))
							+ Application.RES_FILES.getString("REG_START_LBL").length(), 
							aResult.indexOf(Application.RES_FILES.getString("REG_END_LBL")));
				}
				
				// The product type is the first two characters of the reply, matched against four
				// resource codes and mapped to "A" to "D". No match, or a reply shorter than two
				// characters (which throws), leaves it empty.
				int aFirstIndex = 0;
				int aLastIndex = 2;
				// get product type from Result
				aResult = aResult.substring(aFirstIndex, aLastIndex);
				
				if(aResult.equals(Application.RES_FILES.getString("PRODUCT_TYPE_SPECTRAL_COUNTING")))
				{
					aProductType = "A";
				}
				else if(aResult.equals(Application.RES_FILES.getString("PRODUCT_TYPE_ISOBARIC")))
				{
					aProductType = "B";
				}
				else if(aResult.equals(Application.RES_FILES.getString("PRODUCT_TYPE_ISOTOPIC")))
				{
					aProductType = "C";
				}
				else if(aResult.equals(Application.RES_FILES.getString("PRODUCT_TYPE_LABEL_FREE")))
				{
					aProductType = "D";
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Runs even after an exception; an empty type writes no file. The RegNo file and the
		// resource initialisation happen only when a non-blank RegNo was found.
		createProductLicenseFile(aProductType);
		// If Reg No present create a File with RegNo info
		if(aRegNo.trim().length() > 0){
			createRegNoFile(aRegNo);
			PActRegMngr.getInstance(1).
			initAppResourcesForPermanentActivateUser();
		}
	}
	
	
	/**
	 * This method create the isobaric, spectral counting license file(isobaric and 
	 * spectral counting dto is saved inside it)
	 * @param aProductType
	 */
	private void createProductLicenseFile(String aProductType)
	{
		// Path is user.dir/DATA_FOLDER/PRODUCT_TYPE_FILE. For a non-empty type it serialises a
		// two-entry map with license type "1", replacing any earlier file; write errors are
		// swallowed.
		String aLicenseType = "1";
		Map aProductTypeMap = new HashMap();
		String aPath = System.getProperty("user.dir");
		aPath += System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER");
		aPath += System.getProperty("file.separator") + Application.RES_FILES.getString("PRODUCT_TYPE_FILE");
		File aFile = new File(aPath);

		if (aProductType != null && aProductType.trim().length() != 0)
		{
			aProductTypeMap.put(Application.RES_FILES.getString("KEY_PRODUCTTYPE"), aProductType);
			aProductTypeMap.put(Application.RES_FILES.getString("KEY_LICENSETYPE"), aLicenseType);

			try
			{
				// writing the product type map
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(aFile));
				out.writeObject(aProductTypeMap);
				out.close();
			} catch (Exception e)
			{

			}
		}
		else{
			aProductType = "A";
			aLicenseType = "0";
		}
	}
	/**
	 * This method create the file saving the registration no
	 * @param theReqNo
	 */
	private void createRegNoFile(String theReqNo){
		// Path is user.dir/DATA_FOLDER/REGISTRATION_NO_FILE. The file is overwritten with the
		// registration number text, and errors are only printed.
		String aPath = System.getProperty("user.dir");
		aPath += System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER");
		aPath += System.getProperty("file.separator") + Application.RES_FILES.getString("REGISTRATION_NO_FILE");
		File aFile = new File(aPath);
		try{
			FileWriter aWriter = new FileWriter(aFile);
			aWriter.write(theReqNo);
			aWriter.flush();
			aWriter.close();
			aWriter = null;
		}catch(Exception theExcep){
			theExcep.printStackTrace();
		}
	}
}
