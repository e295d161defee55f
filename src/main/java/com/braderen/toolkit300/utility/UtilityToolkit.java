package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.ProductVersionInfo;
import com.braderen.toolkit300.data.UserSysInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class UtilityToolkit
{
	static UserSysInfo itsUserSysInfo;
	
	public UtilityToolkit()
	{}
	
	/**
	 * This method is to creates(if not present) and persist the ProductVersionInfo Object into the upgrade history file
	 * In this file, history of the product version update are kept maintained
	 */
	public static void createOrUpdateUpgradeHistoryDatFile()
	{
		// The path is resolved against user.dir, so the history file follows the working directory
		// rather than a fixed install path.
		String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + Application.RES_FILES.getString("PRODUPGRADEHISTORY_DAT_FILE");
		File aFile = new File(aFilePath);
		try
		{
			if(aFile.exists())	// If Upgrade History Object persisted file already exists then simply update the productversiondata.
			{				
				ProductVersionInfo aPersistedProductVersionInfo = null;
				ObjectInputStream aObjectInputStream = new ObjectInputStream(new FileInputStream(aFile));
				boolean isObjectPersisted = true;
				try
				{
					aPersistedProductVersionInfo = (ProductVersionInfo)aObjectInputStream.readObject();
				}
				catch(Exception theExcep)
				{
					theExcep.printStackTrace();
					isObjectPersisted = false;
				}
				aObjectInputStream.close();
				
				ObjectOutputStream aObjectOutputStream = null;
				// Opening this stream truncates the file, so the persisted object must be fully
				// read and the input stream closed before this line runs.
				aObjectOutputStream = new ObjectOutputStream(new FileOutputStream(aFile));
				// A file that cannot be deserialised, or that holds null, is replaced by a fresh
				// history holding only the current version, so earlier entries are dropped in that
				// case.
				if(isObjectPersisted && aPersistedProductVersionInfo!=null)
				{
					List aList = aPersistedProductVersionInfo.getUpgradedProductVersionList();
					// Keeps each version at most once, so running the same version again leaves
					// the history unchanged.
					if(!aList.contains(Application.PRODUCT_VERSION))
					{
						aList.add(Application.PRODUCT_VERSION);
					}
					aPersistedProductVersionInfo.setUpgradedProductVersionList(aList);
				}
				else	// If previously persisted object could not be read or is null
				{
					aPersistedProductVersionInfo = new ProductVersionInfo();
					List aList = new ArrayList();
					aList.add(Application.PRODUCT_VERSION);
					aPersistedProductVersionInfo.setUpgradedProductVersionList(aList);
				}
				aObjectOutputStream.writeObject(aPersistedProductVersionInfo);
				aObjectOutputStream.flush();
				aObjectOutputStream.close();
			}
			else	// first time creation of ProductUpgrade history file
			{
				// Creates an empty file first; the stream on the next line would also create it,
				// but the exists check above now sees it on later runs.
				aFile.createNewFile();
				ObjectOutputStream aObjectOutputStream = new ObjectOutputStream(new FileOutputStream(aFile));
				
				List aProductVerList = new ArrayList();
				aProductVerList.add(Application.PRODUCT_VERSION);
				ProductVersionInfo aProductVersionInfo = new ProductVersionInfo();
				aProductVersionInfo.setUpgradedProductVersionList(aProductVerList);
				aObjectOutputStream.writeObject(aProductVersionInfo);
				aObjectOutputStream.flush();
				aObjectOutputStream.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * This method returns the Upgraded HistoryVersion(When the product getting upgraded in the current system, the upgraded
	 * productverison number is noted from a .dat file. Also, each time in the  .dat file is new upgraded version is getting added.)
	 * @return String of Upgraded History Version
	 */
	public static String readProductVersionInfoObjectFromFile()
	{
		String aUpgradeProdVerHistory = "";
		String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + Application.RES_FILES.getString("PRODUPGRADEHISTORY_DAT_FILE");
		File aFile = new File(aFilePath);
		boolean isSuccess = true;
		ProductVersionInfo aProductVersionInfo = null;
		try
		{
			// A missing file leaves isSuccess true and the object null, so the method returns an
			// empty string rather than an error.
			if(aFile.exists())
			{
				ObjectInputStream aObjectInputStream = new ObjectInputStream(new FileInputStream(aFile));
				aProductVersionInfo = (ProductVersionInfo)aObjectInputStream.readObject();
			}
		}
		catch(Exception e)
		{
			// Any read or cast failure also yields the empty string, so callers cannot tell a
			// corrupt file from a missing one.
			isSuccess = false;
		}
		if(isSuccess && aProductVersionInfo!=null)
		{
			aUpgradeProdVerHistory = aProductVersionInfo.toString();
		}
		return aUpgradeProdVerHistory;
	}
	
	/**
	 * This method returns the Product installed location
	 * @return String String of the location path
	 */
	public static String getProductInstallationLocation()
	{
		return System.getProperty("user.dir");
	}
	
	/**
	 * This method returns the System date and time value
	 * @return String of current system date and time
	 */
	public static String getUserSysDateTime()
	{
		String aUserSysDateTime = "";
		try {
			// Time and date are formatted from two separate Date objects, so across midnight the
			// two parts can come from different days. The result looks like "16-06-2012,14:02:30".
			DateFormat aDateFormat = new SimpleDateFormat("HH:mm:ss");
			Date aCurrentTime = new Date();
			String aTime = aDateFormat.format(aCurrentTime);

			aDateFormat = new SimpleDateFormat("dd-MM-yyyy");
			Date aCurrentDate = new Date();
			String aDate = aDateFormat.format(aCurrentDate);
			
			aUserSysDateTime = aDate +","+ aTime;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			aUserSysDateTime = "Exception occurs during fetching Date and Time";
		}
		return aUserSysDateTime;
	}

	/**
	 * This method returns the account type of the logged-in user
	 * @return String representing user type as: UserAdmin/MasterAdmin/User/NA
	 */
	public static String getUserAccountType()
	{
		String aUserType = "NA";
		if(Application.OS_NAME == 0)	// On Windows OS, get the Account type of logged-in user
		{
			try
			{
				/**** if "UserAdmin" then it shares both Administrators and Users local groups
				*	If "MasterAdmin" then it shares only Administrators
				*	If "User" then it shares only Users local groups
				*/
				String aHostName = System.getProperty("user.name");
				// The pipe runs inside cmd, which is why the command goes through cmd /C. waitFor
				// is called before the output is read, so the child must not fill its output
				// buffer before exiting.
				Process process = Runtime.getRuntime().exec("cmd /C net user \"" + aHostName + "\""+ " | find \"Local Group Memberships\"");
				process.waitFor();
				
				BufferedReader aReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String aOutput = null;
				while((aOutput = aReader.readLine()) != null)
				{
					// Only the line carrying the group label is inspected; if several match, the
					// last one decides the result.
					if(aOutput.indexOf("Local Group Memberships") != -1)
					{
						// Both groups must be checked together first, because the single-group
						// branches below would otherwise match a user in both.
						if(aOutput.indexOf("Administrators") != -1 && aOutput.indexOf("Users") != -1)
						{
							aUserType = "UserAdmin";
						}
						else if(aOutput.indexOf("Administrators") != -1)
						{
							aUserType = "MasterAdmin";
						}
						else if(aOutput.indexOf("Users") != -1)
						{
							aUserType = "User";
						}
						else
						{
							aUserType = "NA";
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// On failure the returned value is this message, not one of the four account
				// types, so callers comparing against those types see no match.
				aUserType = "Exception occurs during fetching User Account Type";
			}
		}
		return aUserType;
	}

	/**
	 * This method returns the System RAM size 
	 * @return String representing System RAM size
	 */
	public static String getUserSysRAMSize()
	{
		String aRamSize = "";
		// Any other OS value returns the empty string, not "NA".
		if(Application.OS_NAME == 1)					// On OS X OS, get the System RAM size
		{
			try
			{
				String aCommand="sysctl -a | grep hw.memsize";
				// run through a shell so that the pipe is honoured
				Process process = Runtime.getRuntime().exec(new String[] {"/bin/sh", "-c", aCommand});
				process.waitFor();
				BufferedReader aConsoleReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String aConsoleOutput = "";
				long aRSize = 0;
				while ( (aConsoleOutput=aConsoleReader.readLine())!=null )
				{
					if( aConsoleOutput.indexOf("hw.memsize") != -1 )
					{
						// Both "key = value" and "key: value" forms are accepted. For example
						// "hw.memsize: 8589934592" gives 8589934592/1024/1024 = 8192 MB.
						if( aConsoleOutput.indexOf("=") != -1 )
						{
							aConsoleOutput = aConsoleOutput.substring(aConsoleOutput.indexOf("=")+1);
							// A value that is not a plain integer throws here and the result
							// becomes "NA".
							aRSize = Long.parseLong(aConsoleOutput.trim());
							aRamSize = aRSize/1024/1024+" MB"; // Size in MB
						}
						else if( aConsoleOutput.indexOf(":") != -1 )
						{
							aConsoleOutput = aConsoleOutput.substring(aConsoleOutput.indexOf(":")+1);
							aRSize = Long.parseLong(aConsoleOutput.trim());
							aRamSize = aRSize/1024/1024+" MB"; // Size in MB
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				aRamSize = "NA";
			}
		}
		else if(Application.OS_NAME == 0)	// On Windows OS, get the System RAM size
		{
			try
			{
				Process process = Runtime.getRuntime().exec("cmd /c systeminfo |find \"Total Physical Memory:\"");
				process.waitFor();
				BufferedReader aConsoleReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String aConsoleOutput = "";
				while ( (aConsoleOutput=aConsoleReader.readLine())!=null )
				{
					// Splits on the colon, so "Total Physical Memory:     8,192 MB" yields the
					// text after the label, trimmed to "8,192 MB"; the Windows value keeps its own
					// formatting and unit.
					StringTokenizer aTokenizer = new StringTokenizer(aConsoleOutput,":");
					while(aTokenizer.hasMoreTokens())
					{
						String aTemp = aTokenizer.nextToken();
						if(aTemp.indexOf("Total Physical Memory") != -1 && aTokenizer.hasMoreTokens())
						{
							aRamSize = aTokenizer.nextToken().toString().trim();
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				aRamSize = "NA";
			}
		}
		return aRamSize;
	}
	
	/**
	 * This method returns the default locale of the current system 
	 * @return String representing System Default Locale 
	 */
	public static String getUserSysDefaultLocale()
	{
		String aDefaultLocale = "";
		try
		{
			aDefaultLocale = Locale.getDefault().getDisplayName();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			aDefaultLocale = "Exception occurs during fetching Default Locale";
		}
		return aDefaultLocale;
	}
	
	/**
	 * This method returns the OS name, version and architecture
	 * @return String representing System OS info
	 */
	public static String getUserSysOSInfo()
	{
		String aOSInfo = "";
		try
		{
			// The result is a pipe-and-semicolon keyed string, so the "OS|" and ";OS_ARCH|" keys
			// must stay in this form for whoever parses it.
			if(is64bitOperatingSystem())
			{
				aOSInfo = "OS|"+System.getProperty("os.name")+"_"+System.getProperty("os.version")+";OS_ARCH|64 bit";
			}
			else
			{
				aOSInfo = "OS|"+System.getProperty("os.name")+"_"+System.getProperty("os.version")+";OS_ARCH|32 bit";
			}
		}
		catch(Exception e)
		{
			aOSInfo = "Exception occurs during fetching OS Architecture";
		}
		return aOSInfo;
	}
	
	/**
	 * Reports the operating system's width, not the JVM's: on Windows a 32-bit JVM still sees the
	 * ProgramFiles(x86) variable on a 64-bit system.
	 */
	public static boolean is64bitOperatingSystem()
	{
		boolean is64bit = false;
		try
		{
			if (System.getProperty("os.name").contains("Windows"))
			{
				// The ProgramFiles(x86) variable is only defined on 64-bit Windows, so its
				// presence stands in for the architecture.
				is64bit = (System.getenv("ProgramFiles(x86)") != null);
			}
			else
			{
				is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception occurs during fetching OS Architecture");
		}
        return is64bit;
    }
	
	/**
	 * Reports the JVM's own data model, which can differ from the operating system's width.
	 */
	public static boolean is64BitVM()
	{
		// The "?" default marks a JVM that does not set sun.arch.data.model; only then is the VM
		// name checked for "64".
		String bits = System.getProperty("sun.arch.data.model", "?");
	    if (bits.equals("64"))
	    {
	        return true;
	    }
	    if (bits.equals("?"))
	    {
	        // If java.vm.name is also absent, this throws, and getAppArchitectureInfo then returns
	        // its error message.
	        if (System.getProperty("java.vm.name").toLowerCase().indexOf("64") >= 0)
	        {
	            return true;
	        }
	        else
	        {
	            return false;
	        }
	    }
	    else
	    {
	        return false;
	    }
	}
	/**
	 * This method returns the application Architecture type
	 * @return String representing application Architecture
	 */
	public static String getAppArchitectureInfo()
	{
		String aAppArchitectureInfo = "";
		try
		{
			if(is64BitVM())
			{
				aAppArchitectureInfo = "APP_ARCH|64 bit";
			}
			else
			{
				aAppArchitectureInfo = "APP_ARCH|32 bit";
			}
		}
		catch(Exception e)
		{
			aAppArchitectureInfo = "Exception occurs during fetching Application Architecture";
		}
		return aAppArchitectureInfo;
	}
	
	/**
	 * This method returns the System TimeZone value
	 * @return String representing user's system's TimeZone value
	 */
	public static String getUserSysTimeZone()
	{
		String aTimeZoneName = "";
		try
		{
			Calendar aCal = Calendar.getInstance();
			TimeZone aTimeZone = aCal.getTimeZone();
			aTimeZoneName = aTimeZone.getDisplayName();
		}
		catch(Exception theException) 
		{
			theException.printStackTrace();
			aTimeZoneName = "Exception occurs during fetching Time Zone";
		}
		return aTimeZoneName;
	}
	
	/**
	 * This method returns the UserSysInfo object
	 * itsUserSysInfo object getting instantiated only for once, rest execution
	 * returns the same instance.
	 * @return UserSysInfo object
	 */
	public static UserSysInfo getUserSysInfoObject()
	{
		// The values are gathered once and cached, so the date and time stored here stay those of
		// the first call. The check is not synchronised, so concurrent first calls may each build
		// an instance.
		if(itsUserSysInfo == null)
		{
			itsUserSysInfo = new UserSysInfo();
			
			itsUserSysInfo.setDefaultLocale(getUserSysDefaultLocale());
			itsUserSysInfo.setOSInfo(getUserSysOSInfo());
			itsUserSysInfo.setProductInstallationLocation(getProductInstallationLocation());
			// This starts external processes and waits for them, so the first call can be slow.
			itsUserSysInfo.setRamSize(getUserSysRAMSize());
			itsUserSysInfo.setUserType(getUserAccountType());
			itsUserSysInfo.setUserHostName(System.getProperty("user.name"));
			itsUserSysInfo.setDateTime(getUserSysDateTime());
			itsUserSysInfo.setTimeZone(getUserSysTimeZone());
		}
		return itsUserSysInfo;
	}
	
	public static void parseVersionDatFileForProductVersion()
	{
		File aVersionDatFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + Application.RES_FILES.getString("VERSION_DAT_FILE"));
		
		if(aVersionDatFile.exists())
		{
			try 
			{
				BufferedReader aBr = new BufferedReader(new FileReader(aVersionDatFile));
				String aLine = "";
				StringTokenizer aStrTok;
				boolean aFlag = false;
				// The label lets the first matching key end the whole file scan, not just the
				// tokenizer loop for one line.
				lineLabel:while ((aLine=aBr.readLine())!=null) 
				{
					aStrTok = new StringTokenizer(aLine, "=");
					while(aStrTok.hasMoreTokens())
					{
						String aApplicationStr = aStrTok.nextToken();
						
						String aAppVersionStr = "";
						// The key is matched by substring, so any key containing "ApplicationVer"
						// counts. A line holding that key with nothing after "=" throws on the
						// next token and leaves PRODUCT_VERSION unchanged.
						if(aApplicationStr.trim().contains("ApplicationVer"))
						{
							aFlag = true;
							aAppVersionStr = aStrTok.nextToken().toString().trim();
							Application.PRODUCT_VERSION = aAppVersionStr;
							
							System.out.println("PRODUCT_VERSION: " + Application.PRODUCT_VERSION);
							
						}
						if(aFlag)
						{
							break lineLabel;
						}
					}
				}
				aBr.close();
			} 
			catch (Exception theEx)
			{
				theEx.printStackTrace();
			}
		}
	}
	
	public static void updateUpgradedProductVersionHistory()
	{
		// The history must be written before it is read back, so that the current version appears
		// in the cached history string.
		UtilityToolkit.createOrUpdateUpgradeHistoryDatFile();
		Application.UPGRADED_PROD_VER_HISTORY = UtilityToolkit.readProductVersionInfoObjectFromFile();
		
		System.out.println("UPGRADED_PROD_VER_HISTORY: " + Application.UPGRADED_PROD_VER_HISTORY);
	}
	
	public static String readInternetSettingObjectFromFile()
	{
		String aProxyInfo = "";
		InternetSettings aInternetSettings = null;
		boolean isSuccess = true;
		
		String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + Application.RES_FILES.getString("INTERNET_SETT_FILE");
		File aFile = new File(aFilePath);
		if(aFile.exists())
		{
			try
			{
				ObjectInputStream aObjectInputStream = new ObjectInputStream(new FileInputStream(aFile));
				aInternetSettings = (InternetSettings)aObjectInputStream.readObject();
			}
			catch(Exception e)
			{
				isSuccess = false;
			}
		}
		// As with the version history, a missing or unreadable settings file yields an empty
		// string.
		if(isSuccess && aInternetSettings!=null)
		{
			aProxyInfo = aInternetSettings.getProxyInfo();
		}
		return aProxyInfo;
	}

	public static void main( String args[] )
	{
		UserSysInfo aUserSysInfo = new UserSysInfo();
		aUserSysInfo.updateUserSysInfoMap("OS|Windows XP_5.1;OS_ARCH|32 bit;LOCALE|English (United States);INSTALLATION_LOC|C:\\Program Files\\SimGalmetia 4.0;CURRENT_TIME|16-06-2012,14:02:30;TIME_ZONE|GMT+05:30;USER_ACC_TYPE|MasterAdmin;RAM_SIZE|1,015 MB;CURRENT_APP_VERSION|401002;PROXY_ISPROXYSET|true;PROXY_ADDRESS|192.168.0.3;PROXY_PORT|8080;PROXY_LOGIN_USERNAME|;PROXY_LOGIN_PASSWORD|;PROXY_SCRIPTURL|;");
		
		System.out.println("==========================================");
		System.out.println("aUserSysInfo.getUserSysInfoMap().toString()>>>\n" + aUserSysInfo.getUserSysInfoMap().toString());
	}
	
}
