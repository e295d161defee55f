package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.ICrypt;
import com.braderen.toolkit300.activation.manager.InstallationSecurityManager;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.PActRegMngr;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class used for setting and getting the activation information.
 *
 */
public class ActivationModel
{

	// declare instance variable.
	private HashMap itsAppInfoMap;
	/**
	 * Stamped at construction and again in setValues; saveActInfo writes it as the
	 * "ProdLastLaunch" millisecond value.
	 */
	private Date itsLaunchedDate = new Date();
	// Status code 113 is used when no registration status is available.
	private int itsValidationStatus = 113;

	/** itsMachineID is the MachineID read from the local machine.*/
	private String itsMachineID;

	/** itsActivationInfo is the encrypted activation info which
	 *will be stored in the activation file*/

	private String[] itsActivationInfo;

	//itsActivationInfoMap is the activationInfo will be in Map.
	private HashMap itsActivationInfoMap;

	/** itsProdLastLaunchedDate is the date when the product is launched last*/

	private Date itsProdLastLaunchedDate;

	/* itsCryptor is the cipher used to decrypt the ActivationInfo.*/
	protected ICrypt itsCryptor;

	/**
	 * This is the constructor for ActivationModel.
	 *
	 * @param theMachineID MachineID of the local system where this product has
	 * been installed.
	 * @param theCryptor cipher used to decrypt the ActivationInfo.
	 */
	public ActivationModel(String theMachineID, ICrypt theCryptor)
	{
		Debug.println("Inside ActivationModel(String theMachineID, ICrypt theCryptor)");
		this.itsMachineID = theMachineID;
		this.itsCryptor = theCryptor;

		itsAppInfoMap = new HashMap();
		itsActivationInfoMap = new HashMap();
		// readActInfo must run before init, which decrypts the array it loads. Any failure, a
		// missing file included, is swallowed and leaves empty maps, so isRegistered then returns
		// false.
		try
		{
			this.readActInfo();
			this.init();
		}
		catch (Exception theExp)
		{
		}
	}

	/**
	 * This is the constructor for ActivationModel.
	 *
	 * @param theCryptor cipher used to decrypt the ActivationInfo.
	 */
	public ActivationModel(ICrypt theCryptor)
	{
		// itsMachineID stays null here, so the direct machine ID comparison in isRegistered never
		// matches.
		this.itsCryptor = theCryptor;

		itsAppInfoMap = new HashMap();

		itsActivationInfoMap = new HashMap();
		try
		{
			this.readActInfo();
			this.init();
		}
		catch (Exception theExp)
		{
		}
	}

	/**
	 * This method is used to set the values to data members.
	 *
	 * @param theEncrypInfo activation info.
	 * @param theActivationInfoMap map contains the activation info.
	 */
	public void setValues(String[] theEncrypInfo,
			HashMap theActivationInfoMap)
	{

		this.itsActivationInfo = theEncrypInfo;
		this.itsActivationInfoMap = theActivationInfoMap;

		this.itsLaunchedDate = new Date();
	}

	/**
	 * This method is used to get the Activation Information..
	 *
	 * @return Map conatains the activation information and
	 * also the application information.
	 */
	public HashMap getActivationInfoMap()
	{
		// Returns a new map. Where both maps hold a key, the application info value wins, the
		// reverse of getValue.
		HashMap aAllInfoMap = new HashMap();
		Set aKeySet = itsActivationInfoMap.keySet();
		Iterator aItKey = aKeySet.iterator();

		while (aItKey.hasNext())
		{
			String aKey = (String) aItKey.next();
			aAllInfoMap.put(aKey, itsActivationInfoMap.get(aKey));
		}
		aKeySet = itsAppInfoMap.keySet();
		aItKey = aKeySet.iterator();

		while (aItKey.hasNext())
		{
			String aKey = (String) aItKey.next();
			aAllInfoMap.put(aKey, itsAppInfoMap.get(aKey));
		}

		return aAllInfoMap;
	}

	/**
	 * This method is used to check whether the user is registred
	 * one or not.
	 *
	 * It checks the stored machine ID against the local machine ID
	 * (on Mac also against the list of known machine IDs) and
	 * the registration status.
	 *
	 * @return true if user is registered, false if user is not registered.
	 */
	public boolean isRegistered()
	{
		try
		{
			// Both maps are empty when nothing was read or the stored info was cleared for status
			// 109.
			if (itsActivationInfoMap.isEmpty() && itsAppInfoMap.isEmpty())
			{
				Debug.println("itsActivationInfoMap.isEmpty() && itsAppInfoMap.isEmpty()");
				return false;
			}
			int aRegStatus = getRegisStatus();

			// A missing MachineID throws in equals, and the catch below then returns false.
			String aMachineID = (String) getValue("MachineID");
			Debug.println("aMachineID.equals(itsMachineID)" + aMachineID.equals(itsMachineID));
			Debug.println("aMachineID  " + aMachineID + " itsMachineID " + itsMachineID);

			boolean isMachineIDValid = false;
			// OS_NAME 1 is Mac OS.
			Debug.println("Application.OS_NAME == IToolkitConstants.MAC_OS" + (Application.OS_NAME == 1));
			if (Application.OS_NAME == 1)
			{
				if (aMachineID.equals(itsMachineID))
				{
					Debug.println("NO CHANGE IN ADDRESS FOR MAC");
					isMachineIDValid = true;
				}
				else
				{
					Debug.println("CHANGE CHANGE IN ADDRESS FOR MAC");
					// On Mac a changed ID still passes if it is in the security manager's list of
					// known machine IDs.
					ArrayList aMachineIDList = ((InstallationSecurityManager) PActRegMngr
							.getInstance().getManagerForSecurity())
							.getMachineIDList();
					if ((aMachineIDList != null)
							&& aMachineIDList.contains(aMachineID))
					{
						isMachineIDValid = true;
					}
				}
			}
			else
			{ // windows
				if (aMachineID.equals(itsMachineID))
				{
					Debug.println("NO CHANGE IN ADDRESS FOR WIN");
					isMachineIDValid = true;
				}
			}
			Debug.println("isMachineIDValid      " + isMachineIDValid);

			// Only statuses 100, 104 and 108 count as registered; the default 113 never does.
			if (isMachineIDValid
					&& (aRegStatus == 100
					|| aRegStatus == 104
					|| aRegStatus == 108))
			{
				return true;
			}
		}
		catch (Exception theExcp)
		{
			theExcp.printStackTrace();
		}
		return false;
	}

	/**
	 *This method is used to check whether the user has got the
	 * permanent activation key or not.
	 * It will return true, if user has permanent activated
	 * the product, otherwise false.
	 *
	 * @return true, if permanent activation is done otherwise false.
	 */
	private boolean isPermanentActivation()
	{
		try
		{
			int aRegStatus = getRegisStatus();
			// Status code 108 is the permanent activation.
			if (aRegStatus == 108)
			{
				return true;
			}
		}
		catch (Exception theEx)
		{
			return false;
		}
		return false;
	}

	/**
	 *This method is used to check whether product activation information
	 * is to be updated.
	 *
	 * It checks the registration and expiry dates against the current date
	 * and the last launch date, detects date changes and sets the
	 * validation status accordingly.
	 *
	 * @return true if activation updatetion is needed,otherwise false.
	 */
	public boolean needActivationUpdate()
	{
		// Return status. 'true' even though, when one case off updatetion
		// cases are satisfied.
		boolean isUpdationNeeded = false;

		// In case of permanent activation, no updation will be performed.
		// Otherwise all the updation checking will be performed.

		if (!this.isPermanentActivation())
		{
			// get the date of Registration.
			String aRegDateStr = (String) getValue("ReqDate");

			// convert Activation interval into integer.
			int aActivationInterval = Integer
					.parseInt((String) getValue("ActInter"));

			// Get the current Date.
			Date aCurrDate = new Date();

			// registration date.
			Date aRegDate = this.getDate(aRegDateStr);

			// Get the date after adding Activetion interval.
			Date aExpDate = this.increaseDateBy(aRegDate,
					aActivationInterval);

			// ActInter is parsed above and UpdateIntr below with parseInt; a missing or
			// non-numeric value throws out of this method.
			boolean isDateChanged = false;

			// Get the user's date changed or not.
			Boolean aDateChanStatus = (Boolean) this
					.getValue("DateChange");
			if (aDateChanStatus != null)
			{
				isDateChanged = aDateChanStatus.booleanValue();
			}
			else
			{
				isDateChanged = false;
			}

			// get the difference between the registration date and current date.
			int aUpdateInterval = ActivationModel.getDaysDiff(aRegDate, aCurrDate);
			// get the difference between the current date and expiring date.
			int aActRemainingDays = ActivationModel.getDaysDiff(aCurrDate, aExpDate);

			// get the updatetion interval in integer.
			int aUpdateIntervalAllowed = Integer
					.parseInt((String) getValue("UpdateIntr"));

			// Status code 104 is the time activation.
			if (this.getRegisStatus() == 104)
			{
				// Status 104 always asks for an update, whatever the dates.
				isUpdationNeeded = true;
				itsValidationStatus = 104;
				this.saveActInfo();
			}

			// Test for activation expired or date changed.
			else
			{
				// This is the valid window: now lies between registration and expiry and after the
				// last launch, the last launch lies inside that span, and no date change was
				// flagged.
				if (aCurrDate.after(aRegDate)
						&& aCurrDate.before(aExpDate)
						&& aCurrDate.after(itsProdLastLaunchedDate)
						&& aRegDate.before(itsProdLastLaunchedDate)
						&& aExpDate.after(itsProdLastLaunchedDate)
						&& !isDateChanged)
				{
					// Example: registered on day 10 with ActInter 30 and UpdateIntr 7. On day 20
					// the interval is 10, which is not below 7, and 20 days remain, so the status
					// is 112.
					if (aUpdateInterval >= 0
							&& aUpdateInterval < aUpdateIntervalAllowed)
					{

						itsValidationStatus = this.getRegisStatus();
						isUpdationNeeded = false;
					}
					else if (aActRemainingDays <= 5 && aActRemainingDays > 0)
					{
						itsValidationStatus = 111;
						isUpdationNeeded = true;
					}
					else
					{
						itsValidationStatus = 112;
						isUpdationNeeded = true;
					}
					this.setValueInAppInfoMap("DateChange", new Boolean(false));
					this.saveActInfo();
				}
				else
				{
					isUpdationNeeded = true;
					// Status code 109: activation expired.
					itsValidationStatus = 109;

					// A clock set back, or a flag left from an earlier run, turns 109 into 110.
					// The flag is saved, so it persists across launches.
					if (isDateChanged
							|| itsProdLastLaunchedDate.after(aCurrDate)
							|| itsProdLastLaunchedDate.before(aRegDate)
							|| aCurrDate.before(aRegDate))
					{
						// Status code 110: date changed.
						itsValidationStatus = 110;
						this.setValueInAppInfoMap("DateChange", new Boolean(true));
					}
					this.saveActInfo();
				}
			}
		}
		else
		{
			itsValidationStatus = 108;
			isUpdationNeeded = false;
			this.saveActInfo();
		}
		return isUpdationNeeded;
	}

	/**
	 * This method will check the connection with the Internet by verifying
	 * the connection settings and opening the home page.
	 *
	 * @return true if the internet is alaiable otherwise false.
	 */
	private boolean isNetConnected()
	{
		try
		{
			boolean isConnectionAvailable = InternetSettingMng
					.getISettingMgr().verifyConnection();
			if (!isConnectionAvailable)
			{
				return false;
			}
			URL aURL = new URL(Application.RES_FILES
					.getString("homepage"));
			InputStream aStream = aURL.openStream();
			if (aStream == null)
			{
				return false;
			}
		}
		catch (Exception theExcep)
		{
			return false;
		}
		return true;
	}

	/**
	 * This method stores activation information.
	 */
	public void saveActInfo()
	{
		try
		{

			// This is written before the 109 check, so an expired activation clears it too.
			itsAppInfoMap.put("ProdLastLaunch", "" + itsLaunchedDate.getTime());
			FileOutputStream aFout = new FileOutputStream(
					Application.ACTIVATION_FILE_NAME);
			// The file holds two objects in fixed order, the map and then the array (possibly
			// null); readActInfo reads them back in the same order.
			ObjectOutputStream aOut = new ObjectOutputStream(aFout);
			// An expired activation clears the stored information.
			if (itsValidationStatus == 109)
			{
				// With an empty map and a null array, the next launch finds no activation and
				// isRegistered returns false.
				itsAppInfoMap.clear();
				itsActivationInfo = null;
			}
			aOut.writeObject(itsAppInfoMap);
			aOut.writeObject(itsActivationInfo);
			aOut.close();
			aFout.close();
		}
		catch (Exception theExcp)
		{
			theExcp.printStackTrace();
		}
	}

	/**
	 * This method is used to read the activation info.
	 *
	 * @exception Exception for file operation.
	 */
	public void readActInfo() throws Exception
	{
		FileInputStream aFin = new FileInputStream(
				Application.ACTIVATION_FILE_NAME);
		ObjectInputStream aIn = new ObjectInputStream(aFin)
		{
			// Any class outside isStoredType is rejected before it is loaded, so the file can only
			// yield these types.
			protected Class resolveClass(ObjectStreamClass theDesc)
					throws IOException, ClassNotFoundException
			{
				if (!isStoredType(theDesc.getName()))
				{
					throw new InvalidClassException(theDesc.getName(),
							"Unexpected class in activation file");
				}
				return super.resolveClass(theDesc);
			}
		};
		itsAppInfoMap = (HashMap) aIn.readObject();
		Object aObj = aIn.readObject();
		if (aObj != null)
		{
			// Read reflectively so that any stored array is accepted; each element must be a
			// String or the cast throws.
			int aEncInfoNum = Array.getLength(aObj);
			itsActivationInfo = new String[aEncInfoNum];
			for (int i = 0; i < aEncInfoNum; i++)
			{
				itsActivationInfo[i] = (String) Array.get(aObj, i);
			}
		}
		aIn.close();
		aFin.close();
	}

	/**
	 * Tells whether a class may appear in the activation file.
	 *
	 * @param theName class name from the stream.
	 * @return true if the class is one of the stored types.
	 */
	private static boolean isStoredType(String theName)
	{
		// resolveClass also sees superclass descriptors, so Number is listed for Integer and Long.
		// A new stored type needs its serializable supertypes added too.
		return "java.util.HashMap".equals(theName)
				|| "java.lang.String".equals(theName)
				|| "[Ljava.lang.String;".equals(theName)
				|| "java.lang.Boolean".equals(theName)
				|| "java.lang.Number".equals(theName)
				|| "java.lang.Integer".equals(theName)
				|| "java.lang.Long".equals(theName);
	}

	/**
	 * This method is used to initialize the data
	 * by decrypting and parsing the read activation info.
	 */
	private void init()
	{
		StringBuffer aActivationInfoBuff = new StringBuffer();

		// itsActivationInfo must be set. The decrypted chunks are joined in stored order before
		// parsing.
		for (int i = 0; i < itsActivationInfo.length; i++)
		{
			String aDecryptedResponse = itsCryptor.decrypt(itsActivationInfo[i]);
			aActivationInfoBuff.append(aDecryptedResponse);
		}
		String anActivationInfo = aActivationInfoBuff.toString();

		ActivationInfoParser aParser = new ActivationInfoParser();
		itsActivationInfoMap = aParser.parse(anActivationInfo);
		// A missing or non-numeric ProdLastLaunch leaves the date null.
		itsProdLastLaunchedDate = this.getDate((String) itsAppInfoMap
				.get("ProdLastLaunch"));

	}

	/**
	 * This method is used to get value from activationInfo/application information.
	 *
	 * @param theKey key for activationInfoMap.
	 * @return Object which is the value for theKey.
	 */
	public Object getValue(String theKey)
	{
		Object aValue = null;
		try
		{
			// Activation info takes precedence over application info for the same key.
			aValue = itsActivationInfoMap.get(theKey);
			if (aValue == null)
			{
				aValue = itsAppInfoMap.get(theKey);
			}
		}
		catch (Exception theExcp)
		{
			theExcp.printStackTrace();
		}
		return aValue;
	}

	/**
	 * This method is used to set the values in application Info map.
	 * it's used while storing the activation info /
	 * while checking the date change.
	 *
	 * @param theKey key for application info map .
	 * @param theValue Object which is the value for key.
	 */
	public void setValueInAppInfoMap(String theKey, Object theValue)
	{
		itsAppInfoMap.put(theKey, theValue);
	}

	/**
	 * Returns the difference between two dates in number of days.
	 *
	 * @param theDate1 first date.
	 * @param theDate2 second date.
	 * @return difference between two dates in number of days.
	 */
	public static int getDaysDiff(Date theDate1, Date theDate2)
	{
		Calendar aCal1 = Calendar.getInstance();
		aCal1.setTime(theDate1);
		Calendar aCal2 = Calendar.getInstance();
		aCal2.setTime(theDate2);

		int aYear1 = aCal1.get(Calendar.YEAR);
		int aYear2 = aCal2.get(Calendar.YEAR);

		int aDayDiff = 0;

		// Example: Dec 30 to Jan 2, with a 365 day current year, gives 365 - 364 + 2 = 3. The year
		// length comes from today's year, and only one year boundary is counted.
		if (aYear2 > aYear1)
		{
			Calendar aTempCal = Calendar.getInstance();
			aTempCal.set(Calendar.MONTH, 11);
			aTempCal.set(Calendar.DAY_OF_MONTH, 31);
			aDayDiff = aTempCal.get(Calendar.DAY_OF_YEAR)
					- aCal1.get(Calendar.DAY_OF_YEAR)
					+ aCal2.get(Calendar.DAY_OF_YEAR);
		}
		else
		{
			aDayDiff = aCal2.get(Calendar.DAY_OF_YEAR)
					- aCal1.get(Calendar.DAY_OF_YEAR);
		}
		return aDayDiff;
	}

	/**
	 * This method is used to return the validation status.
	 *
	 * @return integer which is the  Validation Status.
	 */
	public int getValidationStatus()
	{
		return itsValidationStatus;
	}

	/**
	 * This method is used to return the registration status.
	 *
	 * @return integer which is the registration Status.
	 */
	public int getRegisStatus()
	{
		int aRegStatus;
		try
		{
			String aRegStatusStr = (String) getValue("Status");

			// A missing or non-numeric Status gives 113, the no-status code.
			aRegStatus = Integer.parseInt(aRegStatusStr.trim());
		}
		catch (Exception theExcp)
		{
			theExcp.printStackTrace();

			aRegStatus = 113;
		}

		return aRegStatus;
	}

	/**
	 * This method is used to return date object
	 * corresponding to the date string.
	 *
	 * @param theDateStr date string.
	 * @return date object corresponding to the date string.
	 */
	private Date getDate(String theDateStr)
	{
		Date aDate = null;
		try
		{
			// Expects milliseconds since the epoch as text; null or bad input returns null.
			long aDateValue = Long.parseLong(theDateStr.trim());
			aDate = new Date(aDateValue);
		}
		catch (Exception theExcp)
		{
			theExcp.printStackTrace();
		}
		return aDate;
	}

	/**
	 * This method is used to increase date by theNumDays and return new date.
	 *
	 * @param theDate date which will be changed.
	 * @param theNumDays number of days which has to be incremented
	 * to the date.
	 * @return date object which is incremented by theNumDays.
	 */
	private Date increaseDateBy(Date theDate, int theNumDays)
	{
		Calendar aCalender = Calendar.getInstance();
		aCalender.setTime(theDate);
		int aDate = aCalender.get(Calendar.DAY_OF_YEAR);
		// Calendar is lenient by default, so overflow rolls into the next year: day 360 plus 30 in
		// a 365 day year gives day 25.
		aCalender.set(Calendar.DAY_OF_YEAR, aDate + theNumDays);

		return aCalender.getTime();
	}

	/**
	 * This method is used to set the activation information.
	 *
	 * @param theEncInfoArr encrypted information as Array.
	 */
	public void setActivationInfo(String[] theEncInfoArr)
	{
		itsActivationInfo = theEncInfoArr;
	}

	/**
	 * This method is used to set the validation status.
	 *
	 * @param theValidationStatus integer which tells
	 * the current validation status.
	 */
	public void setValidationStatus(int theValidationStatus)
	{
		itsValidationStatus = theValidationStatus;
	}
}
