/*
 * JWSLauncher extracts bundled archives into the working directory, checks a remote version file
 * against a local one, and starts Java Web Start in a way that depends on Application.OS_NAME. The
 * server path is taken from the URL of a class-loader resource when the object is built.
 * checkUpdate must run before compareVersions or isUpdateAvailable, because its openConnection
 * call sets the shared itsInputStream that readServerVersion reads. readServerVersion also copies
 * the server file into TEMP_VERSION_FILE, which getVerInfo then parses for the update dialog text
 * and button setting. launchJNLP edits configuration files, starts an external process and then
 * ends the JVM.
 */
package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.FileExtractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class manages the launching of JNLP - Java Web Start.
 */
public class JWSLauncher {
	/**
	 * Stays 1.0 until readServerVersion finds an APP_VER line in the server stream;
	 * readServerVersion resets it to 1.0 before every read.
	 */
	private float itsServerVersion = 1.0f;

	private URLConnection itsURLCon = null;

	/**
	 * Set by openConnection and consumed line by line by readServerVersion; it stays null if no
	 * connection was ever opened.
	 */
	private InputStream itsInputStream;

	private String itsaUsrHome = System.getProperty("user.home");

	/**
	 * Base directory for extracted folders, JNLP files and the data folder; the constructor sets
	 * it from user.dir.
	 */
	private String itsUsrDir = "";

	private String itsFileSep = System.getProperty("file.separator");

	private HashMap itsProdHashMap;

	private String itsServerPath = "";

	private InternetSettingMng itsInternetSettingMng;

	private boolean isOnline = true;

	/**
	 * Button setting handed to UpdateMsgDialog; getVerInfo overwrites it from a BTN line in the
	 * downloaded version file.
	 */
	public int itsToShowBtnPanel = 1;

	/**
	 * This method is the constructor.
	 */
	public JWSLauncher() {
		// readServerPath runs first, and it throws if the resource URL path has no "http" in it,
		// so construction fails in that case.
		itsServerPath = readServerPath();

		if ((Application.OS_NAME == 0)
				|| (Application.OS_NAME == 2)) {
			itsUsrDir = System.getProperty("user.dir");
		} else {
			itsUsrDir = System.getProperty("user.dir");
		}

	}

	/**
	 * This method gets InternetSettingMng object.
	 * 
	 * @return
	 */
	public InternetSettingMng getInternetSettingMng() {
		return itsInternetSettingMng;
	}

	/**
	 * This method extracts files.
	 */
	public void extractFiles() {
		// Each call passes an archive name, a destination built from itsUsrDir and a folder key,
		// and a third string; all names come from the RES_FILES bundle.
		FileExtractor aFileExtractor = new FileExtractor();
		String aSeparator = System.getProperty("file.separator");

		String aLocation = itsUsrDir + itsFileSep;
		// The OS_NAME 0 and other-value branches extract a native library archive and a demo
		// project archive, while value 2 extracts only a demo project archive.
		if (Application.OS_NAME == 0) {
			aFileExtractor.extractFile(Application.RES_FILES
					.getString("DLL_JARFILE"), aLocation
					+ Application.RES_FILES.getString("NATIVELIB_FOLDER"),
					"dllFiles");
			aFileExtractor.extractFile(Application.RES_FILES
					.getString("WINDEMOPRJ_JARFILE"), aLocation
					+ Application.RES_FILES.getString("DEMOPRJ_FOLDER"),
					"DemoProject");
		} else if (Application.OS_NAME == 2) {
			aFileExtractor
					.extractFile(Application.RES_FILES
							.getString("LINUX_DEMOPRJ_JARFILE"), aLocation
							+ Application.RES_FILES
									.getString("DEMOPRJ_FOLDER"),
							"DemoProject");
		} else {
			aFileExtractor.extractFile(Application.RES_FILES
					.getString("JNILIB_JARFILE"), aLocation
					+ Application.RES_FILES.getString("NATIVELIB_FOLDER"),
					"dllFiles");
			aFileExtractor.extractFile(Application.RES_FILES
					.getString("MACDEMOPRJ_JARFILE"), aLocation
					+ Application.RES_FILES.getString("DEMOPRJ_FOLDER"),
					"DemoProject");
		}
		// The data and version archives are extracted on every platform and both go into
		// DATA_FOLDER.
		aFileExtractor.extractFile(Application.RES_FILES
				.getString("DATA_JARFILE"), aLocation
				+ Application.RES_FILES.getString("DATA_FOLDER"), "dataFiles");

		aFileExtractor.extractFile(Application.RES_FILES
				.getString("VERSION_JARFILE"), aLocation
				+ Application.RES_FILES.getString("DATA_FOLDER"), "version");

	}

	/**
	 * This method launches JNLP.
	 */
	public void launchJNLP() {
		// OS_NAME 0 and 2 move the ~/.javaws config file aside before launching; the remaining
		// branch rewrites its own configuration inside launchMacJNLP.
		if (Application.OS_NAME == 0) {
			System.out.println("launch win JNLP");
			renameConfigFile();
			launchWinJNLP();
		} else if (Application.OS_NAME == 2) {
			// for linux
			System.out.println("launch linux JNLP");
			renameConfigFile();
			launchLinuxJNLP();
		} else {
			System.out.println("in launch Mac JNLP");
			launchMacJNLP();
		}
		// Exits no matter how the launch went; failures inside the launch methods are only
		// printed, and the started process runs on independently.
		System.exit(0);
	}

	/**
	 * This method launches JNLP for windows.
	 * 
	 * @return
	 */
	private int launchWinJNLP() {
		// Builds the javaws path under itsUsrDir and the "AM"-prefixed JNLP path under the server
		// path, then starts the process without waiting for it; it always returns 0.
		Runtime aRuntime = Runtime.getRuntime();

		try {
			// application name
			String aApp = itsUsrDir + itsFileSep + "Java Web Start" + itsFileSep
					+ "javaws ";

			// file location
			String aJNLPLocation = itsUsrDir + itsFileSep + itsServerPath
					+ itsFileSep + "AM"
					+ Application.RES_FILES.getString("JNLP_FILENAME");
			String aArg = "\"" + aJNLPLocation + "\"";

			// executing the JNLP
			aRuntime.exec(aApp + aArg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * This method launches JNLP for MAC.
	 */
	private void launchMacJNLP() {
		// The deployment.properties file is deleted and recreated so that it holds only one entry,
		// pointing the cache directory at user.dir.
		String aStr = itsaUsrHome + itsFileSep + "Library" + itsFileSep
				+ "Caches" + itsFileSep + "Java Web Start" + itsFileSep
				+ "deployment.properties";

		File aFile = new File(aStr);
		if (aFile.exists()) {
			aFile.delete();
		}

		try {
			FileWriter aFileWriter = new FileWriter(aStr, true);
			aFileWriter
					.write("deployment.javaws.cache.dir=" + System.getProperty("user.dir"));
			aFileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Runtime aRuntime = Runtime.getRuntime();
		try {

			String[] aEnv = null;

			// Must run before the script is created and launched, so that javaws.cfg already names
			// the cache location when Java Web Start starts.
			configureJWS();

			String aApp = itsUsrDir + itsFileSep + "NativeLib" + itsFileSep
					+ "launchJWS.sh";
			// The script is written only if it does not exist yet; an existing script is reused
			// unchanged.
			createLaunchJWS(aApp);

			aApp = itsUsrDir + itsFileSep + "NativeLib";
			// chmod is awaited with waitFor so the script is executable before it is run; the
			// second process is not awaited.
			String aCmd = "chmod 700 launchJWS.sh";
			Process aProcess = aRuntime.exec(aCmd, aEnv, new File(aApp));
			aProcess.waitFor();
			aCmd = "/bin/sh launchJWS.sh";
			// Both commands run with NativeLib as the working directory, which is why the relative
			// name launchJWS.sh resolves.
			aProcess = aRuntime.exec(aCmd, aEnv, new File(aApp));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method creates launch JWS.
	 * 
	 * @param theFileStr
	 */
	private void createLaunchJWS(String theFileStr) {
		// The default JNLP path matches the one used by the other launchers; when os.name is "Mac
		// OS X" and os.version contains "10.5" (so "10.5.8" also matches), the cached copy under
		// ~/Library/Caches/Java/Cache/Javaws is used instead.
		String aJNLPLocation = itsUsrDir + itsFileSep + itsServerPath
				+ itsFileSep + "AM"
				+ Application.RES_FILES.getString("JNLP_FILENAME");

		// since the OS is MAC 10.5, the file location will be different.
		if (System.getProperty("os.name").equalsIgnoreCase("Mac OS X")
				&& System.getProperty("os.version").indexOf("10.5") != -1) {
			aJNLPLocation = itsaUsrHome + itsFileSep + "Library" + itsFileSep
					+ "Caches" + itsFileSep + "Java" + itsFileSep + "Cache"
					+ itsFileSep + "Javaws" + itsFileSep + itsServerPath
					+ itsFileSep + "AM"
					+ Application.RES_FILES.getString("JNLP_FILENAME");
		}

		File aLaunchJWSFile = new File(theFileStr);
		// The whole body is skipped when the script exists, so the JNLP path in an older script is
		// not refreshed.
		if (!aLaunchJWSFile.exists()) {
			try {
				File aParentFile = new File(aLaunchJWSFile.getParent());

				if (!aParentFile.exists()) {
					Debug.println(aParentFile.getPath()
							+ " Dir not found.... trying to create it");
					aParentFile.mkdirs();
					Debug.println("Done..");
				}
				FileWriter aWriter = new FileWriter(aLaunchJWSFile);
				String aJavaWebStartLocation = "/Applications" + itsFileSep
						+ "Utilities" + itsFileSep + "Java Web Start.app";
				File aJWSFile = new File(aJavaWebStartLocation);

				// If the first Java Web Start.app location is missing, the script uses the second
				// location without checking that it exists.
				if (!aJWSFile.exists()) {
					Debug.println(aJWSFile.getPath() + " File not exists");
					aJavaWebStartLocation = "/Applications" + itsFileSep
							+ "Utilities" + itsFileSep + "Java" + itsFileSep
							+ "Java Web Start.app";
					Debug.println("Trying for.... " + aJavaWebStartLocation);
				}

				// The script holds two lines: a cd into the app's Contents/MacOS folder, then an
				// open -a command with the JNLP path in quotes.
				String aCmd = "cd \"" + aJavaWebStartLocation + itsFileSep
						+ "Contents" + itsFileSep + "MacOS" + "\"";

				aWriter.write(aCmd);
				aWriter.write("\n");
				aCmd = "open -a \"Java Web Start\" \"" + aJNLPLocation + "\"";
				aWriter.write(aCmd);

				aWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method configures java web start.
	 */
	private void configureJWS() {
		String aCfgPath = "/Applications" + itsFileSep + "Utilities"
				+ itsFileSep + "Java Web Start.app" + itsFileSep + "Contents"
				+ itsFileSep + "MacOS" + itsFileSep;
		File aCfgFile = new File(aCfgPath + "javaws.cfg");

		// The contents must be read before renameCfgFile moves the file; if there is no file, the
		// list stays empty and the new file holds only the cache line.
		List aContentList = new ArrayList();
		if (aCfgFile.exists()) {
			aContentList = readContents(aCfgFile);
		}

		renameCfgFile(aCfgFile);

		// A fresh File for the same path is needed because the old object now names a file that
		// has been renamed away.
		aCfgFile = new File(aCfgPath + "javaws.cfg");
		saveCachePathInfo(aCfgFile, aContentList);
	}

	/**
	 * This method renames the config file.
	 * 
	 * @param theCfgFile
	 */
	private void renameCfgFile(File theCfgFile) {
		if (theCfgFile.exists()) {
			// Both the app-bundle config and ~/.javaws/javaws.cfg are renamed to javaws_bkup.cfg
			// in their own folders; the boolean result of renameTo is not checked.
			theCfgFile.renameTo(new File(theCfgFile.getParent() + itsFileSep
					+ "javaws_bkup.cfg"));
		}

		String aCfgPath = itsaUsrHome + itsFileSep + ".javaws" + itsFileSep
				+ "javaws.cfg";
		File aCfgFile = new File(aCfgPath);

		if (aCfgFile.exists()) {
			aCfgFile.renameTo(new File(aCfgFile.getParent() + itsFileSep
					+ "javaws_bkup.cfg"));
		}
	}

	/**
	 * This method saves cache path into the file.
	 * 
	 * @param theFile
	 * @param theContentsList
	 */
	private void saveCachePathInfo(File theFile, List theContentsList) {
		// The cache location is user.dir unless os.name is Mac OS X and os.version contains
		// "10.5", as in createLaunchJWS.
		String aCacheLocation = System.getProperty("user.dir");

		// Since the OS is MAC 10.5, the file location will be different.
		if (System.getProperty("os.name").equalsIgnoreCase("Mac OS X")
				&& System.getProperty("os.version").indexOf("10.5") != -1) {
			aCacheLocation = itsaUsrHome + itsFileSep + "Library" + itsFileSep
					+ "Caches" + itsFileSep + "Java" + itsFileSep + "Cache"
					+ itsFileSep + "Javaws";
		}

		try {
			BufferedWriter aBWriter = new BufferedWriter(new FileWriter(theFile));
			String aLine = "";

			for (int i = 0; i < theContentsList.size(); i++) {
				aLine = (String) theContentsList.get(i);
				// Every line containing "cache.dir" is dropped, so the file ends with exactly one
				// cache entry, the one written after the loop.
				if (aLine.indexOf("cache.dir") == -1) {
					aBWriter.write(aLine);
					aBWriter.newLine();
				}
			}
			aBWriter.write("javaws.cfg.cache.dir = " + aCacheLocation);
			aBWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method launches Linux JNLP.
	 */
	private int launchLinuxJNLP() {
		// Same flow as launchWinJNLP, but javaws is taken from a "javaws" folder and the JNLP path
		// is passed without quotes; it always returns 0.
		Runtime aRuntime = Runtime.getRuntime();
		try {

			// application name
			String aApp = itsUsrDir + itsFileSep + "javaws" + itsFileSep
					+ "javaws ";

			// file location
			String aJNLPLocation = itsUsrDir + itsFileSep + itsServerPath
					+ itsFileSep + "AM"
					+ Application.RES_FILES.getString("JNLP_FILENAME");
			String aArg = aJNLPLocation;

			// executing the JNLP
			aRuntime.exec(aApp + aArg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * This method renames the JNLP config file.
	 */
	private void renameConfigFile() {
		// Both file names come from the RES_FILES bundle; nothing happens when the config file is
		// missing.
		String aCfgFilePath = itsaUsrHome + itsFileSep + ".javaws" + itsFileSep
				+ Application.RES_FILES.getString("JWS_CFG_FILE");
		String aRenamedPath = itsaUsrHome + itsFileSep + ".javaws" + itsFileSep
				+ Application.RES_FILES.getString("TEMP_CFG_FILE");

		File aCfgFile = new File(aCfgFilePath);
		if (aCfgFile.exists()) {
			aCfgFile.renameTo(new File(aRenamedPath));
		}
	}

	/**
	 * This method checks for update
	 * 
	 * @param theCompareRejVersion
	 * @return
	 * @throws Exception
	 */
	public boolean checkUpdate(boolean theCompareRejVersion) throws Exception {
		// The field is reset so that isOnline() reports the result of this call.
		isOnline = true;
		boolean isForceUpdate = false;
		String aSeparator = System.getProperty("file.separator");
		String aFileLoc = System.getProperty("user.dir")
				+ aSeparator
				+ Application.RES_FILES.getString("DATA_FOLDER")
				+ aSeparator
				+ Application.RES_FILES.getString("INTERNET_SETT_FILE");

		// Cached so that getInternetSettingMng can return it later.
		itsInternetSettingMng = InternetSettingMng.getISettingMgr();

		// The remote URL is the rebuilt server path plus the same VERSION_FILE name that
		// getVersion reads locally.
		String aServerPath = unformatPath(itsServerPath);
		aServerPath = aServerPath + "/"
				+ Application.RES_FILES.getString("VERSION_FILE");

		isOnline = openConnection(aServerPath);

		System.out.println("isOnline " + isOnline);

		// Offline always yields false. Online, a VER_KEY value of "true" (case ignored by
		// Boolean.parseBoolean) forces an update without any server comparison.
		if (isOnline) {
			// read force update flag from the local version file
			String aStr = getVersion(Application.RES_MSG
					.getString("VER_KEY"));

			if (aStr.trim().length() > 0) {
				isForceUpdate = Boolean.parseBoolean(aStr);
			}

			if (!isForceUpdate) {
				// true goes through compareVersions, which may show a dialog and honours a
				// rejected version; false only compares numbers in isUpdateAvailable.
				if (theCompareRejVersion) {
					isForceUpdate = compareVersions();
				} else {
					isForceUpdate = isUpdateAvailable();
				}
			}
		}

		return isForceUpdate;
	}

	/**
	 * This method compares versions.
	 * 
	 * @return
	 */
	public boolean compareVersions() {
		// Returns true only when the server version is newer, differs from the stored rejected
		// version, and the user answers YES in the dialog.
		boolean isForceUpdate = false;
		float aLocalVer = 1.0f;
		float aRejectedVer = 1.0f;

		readServerVersion();

		// An empty or missing APP_VER value makes Float.parseFloat throw NumberFormatException,
		// which reaches the caller.
		aLocalVer = Float.parseFloat(getVersion(Application.RES_MSG
				.getString("APP_VER")));

		if (itsServerVersion > aLocalVer) {
			// call check update dialog
			String aRejVersionStr = getVersion(Application.RES_MSG
					.getString("REJECTED_VERKEY"));

			// A blank rejected value becomes 0, so any newer server version still prompts.
			// Example: server 2.0, local 1.5, rejected blank, so the dialog is shown.
			if (aRejVersionStr.trim().length() > 0) {
				aRejectedVer = Float.parseFloat(aRejVersionStr);
			} else {
				aRejectedVer = 0f;
			}

			if (itsServerVersion != aRejectedVer) {
				// getVerInfo runs before itsToShowBtnPanel is read, because Java evaluates
				// arguments left to right, so the BTN value from the downloaded file is what the
				// dialog receives.
				UpdateMsgDialog aDlg = new UpdateMsgDialog(null,
						getVerInfo(), true, itsToShowBtnPanel);
				int aUsrResponse = aDlg.showDlg();

				if (aUsrResponse == UpdateMsgDialog.YES_OPTION) {
					isForceUpdate = true;
				} else if (aUsrResponse == UpdateMsgDialog.LATER_OPTION
						&& aDlg.isRemindNever()) {
					writeRejectedVer(itsServerVersion);
				}
			}
		}
		return isForceUpdate;
	}

	public boolean isUpdateAvailable() {
		// Pure numeric check with no dialog and no rejected-version handling. Example: server 1.2
		// against local 1.1 gives true; an equal version gives false.
		boolean isForceUpdate = false;
		float aLocalVer = 1.0f;
		float aRejectedVer = 1.0f;

		readServerVersion();

		aLocalVer = Float.parseFloat(getVersion(Application.RES_MSG
				.getString("APP_VER")));

		if (itsServerVersion > aLocalVer) {
			isForceUpdate = true;
		}
		return isForceUpdate;
	}

	/**
	 * This method gets version.
	 * 
	 * @param theVerType
	 * @return
	 */
	private String getVersion(String theVerType) {
		// Reads the local version file line by line; every line that contains the key text counts,
		// and the last match wins. Example: "key = 2.1" yields "2.1".
		String aVerFileStr = "";

		aVerFileStr = itsUsrDir + itsFileSep
				+ Application.RES_FILES.getString("DATA_FOLDER") + itsFileSep
				+ Application.RES_FILES.getString("VERSION_FILE");

		File aFile = new File(aVerFileStr);
		String aVer = "";

		if (aFile.exists()) {
			try {
				BufferedReader aReader = new BufferedReader(new FileReader(aFile));
				String aStr = "";
				while ((aStr = aReader.readLine()) != null) {
					if (aStr.indexOf(theVerType) != -1) {
						StringTokenizer aTokenizer = new StringTokenizer(aStr, "=");
						// A matching line with no value after "=" makes the second nextToken
						// throw; the catch ends the scan and keeps any earlier match.
						aTokenizer.nextToken();
						aVer = aTokenizer.nextToken().trim();
					}
				}
				aReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A missing file or a missing key yields "", which checkUpdate treats as "no flag" and
		// compareVersions as "no rejected version".
		return aVer;
	}

	/**
	 * This method writes rejected version.
	 * 
	 * @param theRejectedVer
	 */
	private void writeRejectedVer(float theRejectedVer) {
		String aUsrDir = System.getProperty("user.dir");
		String aFileSep = System.getProperty("file.separator");

		String aVerFileStr = aUsrDir
				+ aFileSep
				+ Application.RES_FILES.getString("DATA_FOLDER")
				+ aFileSep
				+ Application.RES_FILES.getString("VERSION_FILE");

		try {
			// The whole file is read into memory first because the FileWriter below truncates the
			// same file.
			ArrayList aContentList = new ArrayList();
			BufferedReader aReader = new BufferedReader(new FileReader(aVerFileStr));
			String aLine = null;

			while ((aLine = aReader.readLine()) != null) {
				aContentList.add(aLine);
			}
			aReader.close();

			BufferedWriter aBWriter = new BufferedWriter(new FileWriter(aVerFileStr));
			aLine = "";
			for (int i = 0; i < aContentList.size(); i++) {
				aLine = (String) aContentList.get(i);
				// Only existing lines that contain REJECTED_VERKEY are replaced, written as "key =
				// 2.0" for 2.0; if the key is absent, nothing is added.
				if (aLine.indexOf(Application.RES_MSG
						.getString("REJECTED_VERKEY")) != -1) {
					aLine = Application.RES_MSG
							.getString("REJECTED_VERKEY")
							+ " = " + theRejectedVer;
				}
				aBWriter.write(aLine);
				aBWriter.newLine();
			}

			aBWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method updates the Java Web Start config file.
	 * 
	 * @param theForceUpdate
	 * @param theInternetSettings
	 */
	private void updateConfigFile(boolean theForceUpdate, InternetSettings theInternetSettings) {
		InternetSettings aISettings = theInternetSettings;
		// A proxy counts as wanted only when theForceUpdate is true and the settings say a proxy
		// is set.
		boolean aProxySet = theForceUpdate;

		if (theForceUpdate) {
			aProxySet = aISettings.isProxySet();
		}
		String aFileSep = System.getProperty("file.separator");
		String aConfigFile = "";

		// The config file lives under user.dir for OS_NAME 0 and 2, and under
		// ~/Library/Caches/Java Web Start for any other value.
		if (Application.OS_NAME == 0) {
			aConfigFile = System.getProperty("user.dir") + aFileSep
					+ "Java Web Start" + aFileSep
					+ Application.RES_FILES.getString("JWS_CFG_FILE");
		} else if (Application.OS_NAME == 2) {
			aConfigFile = System.getProperty("user.dir") + aFileSep
					+ "javaws" + aFileSep
					+ Application.RES_FILES.getString("JWS_CFG_FILE");
		} else {
			aConfigFile = System.getProperty("user.home") + aFileSep + "Library"
					+ aFileSep + "Caches" + aFileSep + "Java Web Start"
					+ aFileSep
					+ Application.RES_FILES.getString("JWS_CFG_FILE");
		}
		ArrayList aConfigInfoList = readContents(new File(aConfigFile));
		ArrayList aRemoveList = new ArrayList();
		boolean isProxySetInFile = false;

		for (int i = 0; i < aConfigInfoList.size(); i++) {
			String aLine = (String) aConfigInfoList.get(i);
			isProxySetInFile = false;

			if (aLine.indexOf("cfg.proxy") != -1) {
				isProxySetInFile = true;
			}
			// Lines containing "cfg.proxy" are collected and removed when no proxy is wanted.
			if (isProxySetInFile && !aProxySet) {
				aRemoveList.add(aConfigInfoList.get(i));
			}
		}
		aConfigInfoList.removeAll(aRemoveList);

		// Adds a MANUAL proxy setting with host and port taken from the settings.
		if (!isProxySetInFile && aProxySet && aISettings.isProxySet()) {
			aConfigInfoList.add("javaws.cfg.proxy.setting=MANUAL");
			aConfigInfoList.add("javaws.cfg.proxy.http="
					+ aISettings.getHost());
			aConfigInfoList.add("javaws.cfg.proxy.httpport="
					+ aISettings.getPort());
		}
		// The file is rewritten only when the wanted proxy state and the proxy flag disagree;
		// otherwise it is left untouched.
		if ((aProxySet && !isProxySetInFile)
				|| (!aProxySet && isProxySetInFile)) {
			writeContents(new File(aConfigFile), aConfigInfoList);
		}
	}

	/**
	 * This method reads internet setting info from the specified file.
	 * 
	 * @param theFilePath
	 * @return
	 */
	private InternetSettings readInternetSettingInfo(String theFilePath) {
		boolean isProxySet = false;
		InternetSettings aInternetSettings = null;

		try {
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(
					theFilePath));
			// Expects a serialized InternetSettings object; any failure, including a missing file
			// or a different class, returns a default InternetSettings, so the result is never
			// null.
			aInternetSettings = (InternetSettings) aIn.readObject();
		} catch (Exception theExce) {
			aInternetSettings = new InternetSettings();
		}

		return aInternetSettings;
	}

	/**
	 * This returns version of the server building.
	 * 
	 * @return
	 */
	public float getServerVersion() {
		return itsServerVersion;
	}

	/**
	 * This method reads version from the server.
	 */
	private void readServerVersion() {
		// The reset means that a server file without an APP_VER line, or a failed read, leaves
		// 1.0.
		itsServerVersion = 1.0f;
		try {

			DataInputStream aDataStream = new DataInputStream(itsInputStream);
			String aOutputFileStr = itsUsrDir + itsFileSep
					+ Application.RES_FILES.getString("DATA_FOLDER")
					+ itsFileSep
					+ Application.RES_FILES.getString("TEMP_VERSION_FILE");
			// Every server line is copied to TEMP_VERSION_FILE so that getVerInfo can build the
			// dialog text from it afterwards.
			FileWriter aWriter = new FileWriter(aOutputFileStr);
			String aLine = "";

			while ((aLine = aDataStream.readLine()) != null) {
				aWriter.write(aLine);
				aWriter.write("\n");

				if (aLine.indexOf(Application.RES_MSG.getString("APP_VER")) >= 0) {
					// The value after the first "=" is parsed, so "APP_VER = 2.0" gives 2.0
					// because Float.parseFloat ignores the surrounding spaces.
					itsServerVersion = Float.parseFloat(parseBuildNo(aLine));
				}
			}

			aWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This string gets version information
	 * 
	 * @return
	 */
	public String getVerInfo() {
		String aVersionFileStr = itsUsrDir + itsFileSep
				+ Application.RES_FILES.getString("DATA_FOLDER") + itsFileSep
				+ Application.RES_FILES.getString("TEMP_VERSION_FILE");
		// Builds an HTML message for the update dialog from TEMP_VERSION_FILE; a read error
		// returns the text built so far, without the closing tags.
		String aMsg = "<HTML><BODY><B>"
				+ Application.RES_MSG.getString("UPDATE_AVAILABLE")
				+ "</B><BR><BR>";

		try {
			FileReader aReader = new FileReader(aVersionFileStr);
			BufferedReader aBReader = new BufferedReader(aReader);
			String aLine = "";
			String aDescription = "";
			String aURL = "";
			String aSize = "";

			while ((aLine = aBReader.readLine()) != null) {
				// The checks are tried in order and only the first match is used, so a line
				// containing both "Description" and "BTN" is treated only as a description.
				if (aLine.indexOf("Description") != -1) {
					aDescription = parse(aLine);
					aMsg += "<B>Upgrade Description:</B> " + aDescription + "<BR>";
				} else if (aLine.indexOf("Size") != -1) {
					aSize = parse(aLine);
					aMsg += "<B>Download Size:</B> " + aSize + "<BR>";
				} else if (aLine.toUpperCase().indexOf("CALL OUR SUPPORT LINE") != -1) {
					aMsg += aLine;
				} else if (aLine.indexOf("BTN") != -1) {
					String aBtnPanelStr = parse(aLine);
					// Example: "BTN=0" sets itsToShowBtnPanel to 0; a value that is not a number
					// throws inside the try and stops the parse.
					itsToShowBtnPanel = Integer.parseInt(aBtnPanelStr.trim());
				}
			}
			aMsg += "</body></html>";

			aBReader.close();
			aReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMsg;
	}

	/**
	 * This string parses build number.
	 * 
	 * @param theLine
	 * @return
	 */
	private String parseBuildNo(String theLine) {
		// Returns the text between the first and second "=", untrimmed; "v=1.5" gives "1.5". A
		// line without "=" makes the second nextToken throw.
		StringTokenizer aTokenizer = new StringTokenizer(theLine, "=");
		aTokenizer.nextToken();
		return aTokenizer.nextToken();
	}

	/**
	 * This string parse the information
	 * 
	 * @param theLine
	 * @return
	 */
	private String parse(String theLine) {
		// Everything after the first "=", spaces kept; "Size = 2 MB" gives " 2 MB". With no "=",
		// indexOf gives -1, so the whole line comes back.
		return theLine.substring(theLine.indexOf("=") + 1);
	}

	/**
	 * This string gets the user directory.
	 * 
	 * @return
	 */
	private String getUsrDir() {
		String aUserHome = System.getProperty("user.home");
		String aInstallPath = "";
		String aFileSep = System.getProperty("file.separator");
		// Reads a key=value file inside the Java cache folder for this server path; "user.dir=/x"
		// yields "/x" and the last such line wins. Any failure returns "".
		String aPathFileStr = aUserHome + aFileSep + "Library" + aFileSep
				+ "Caches" + aFileSep + "Java" + aFileSep + "Cache" + aFileSep
				+ "javaws" + aFileSep + itsServerPath + aFileSep + Application.RES_FILES.getString("USERDIR_MAC_FILE");

		try {
			FileReader aReader = new FileReader(aPathFileStr);
			BufferedReader aBReader = new BufferedReader(aReader);
			String aLine = null;

			while ((aLine = aBReader.readLine()) != null) {
				StringTokenizer aTokenizer = new StringTokenizer(aLine, "=\n\r");
				String aToken = aTokenizer.nextToken();

				if (aToken.trim().startsWith("user.dir")) {
					aInstallPath = aTokenizer.nextToken().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aInstallPath;
	}

	/**
	 * This method gets local version.
	 * 
	 * @return
	 * @throws Exception
	 */
	private float getLocalVer() throws Exception {
		String aVerFileStr = "";

		aVerFileStr = itsUsrDir + itsFileSep
				+ Application.RES_FILES.getString("DATA_FOLDER") + itsFileSep
				+ Application.RES_FILES.getString("VERSION_FILE");

		File aFile = new File(aVerFileStr);
		float aVer = 1.0f;

		if (aFile.exists()) {
			try {
				BufferedReader aReader = new BufferedReader(new FileReader(aFile));
				// Only the first line is parsed as a float; a missing file or an unparsable line
				// gives 1.0.
				String aStr = aReader.readLine();
				aVer = Float.parseFloat(aStr);
				aReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return aVer;
	}

	/**
	 * This method updates status.
	 * 
	 * @param theForceUpdate
	 */
	private void updateStatus(boolean theForceUpdate) {
		String aJNLPFileStr = "";
		// Both branches build the same "AL"-prefixed JNLP path; for an OS_NAME outside 0 to 2 the
		// path stays empty.
		if ((Application.OS_NAME == 0)
				|| (Application.OS_NAME == 2)) {
			aJNLPFileStr = itsUsrDir + itsFileSep + itsServerPath + itsFileSep
					+ "AL"
					+ Application.RES_FILES.getString("JNLP_FILENAME");
		} else if (Application.OS_NAME == 1) {
			aJNLPFileStr = itsUsrDir + itsFileSep + itsServerPath + itsFileSep
					+ "AL"
					+ Application.RES_FILES.getString("JNLP_FILENAME");
		}

		File aJNLPFile = new File(aJNLPFileStr);
		ArrayList aContentsList = readContents(aJNLPFile);
		String aLine = "";

		for (int i = 0; i < aContentsList.size(); i++) {
			aLine = (String) aContentsList.get(i);
			if (aLine.indexOf("forcedUpdateCheck") != -1) {
				aContentsList.remove(i);
			}
		}

		// After the old forcedUpdateCheck lines are taken out, a single
		// "_default.forcedUpdateCheck=true" or "=false" line is appended and the file is
		// rewritten.
		aContentsList
				.add("_default.forcedUpdateCheck=" + theForceUpdate);

		writeContents(aJNLPFile, aContentsList);
	}

	/**
	 * This method writes the contents to the file.
	 * 
	 * @param theFile
	 * @param theContentsList
	 */
	private void writeContents(File theFile, ArrayList theContentsList) {
		try {
			// Overwrites the file with one list entry per line; errors are printed and then
			// ignored.
			BufferedWriter aBWriter = new BufferedWriter(new FileWriter(theFile));
			String aLine = "";

			for (int i = 0; i < theContentsList.size(); i++) {
				aLine = (String) theContentsList.get(i);
				aBWriter.write(aLine);
				aBWriter.newLine();
			}
			aBWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method reads the contents from the file.
	 * 
	 * @param theFile
	 * @return
	 */
	private ArrayList readContents(File theFile) {
		// A missing file or a read error gives an empty list rather than null, so callers can loop
		// over it without a check.
		ArrayList aContentList = new ArrayList();

		try {
			BufferedReader aReader = null;

			if (theFile.exists()) {
				aReader = new BufferedReader(new FileReader(theFile));
				String aLine = null;

				while ((aLine = aReader.readLine()) != null) {
					aContentList.add(aLine);
				}
				aReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aContentList;
	}

	/**
	 * This method gets server path.
	 * 
	 * @return
	 */
	public String getServerPath() {
		return itsServerPath;
	}

	/**
	 * This method reads the server path.
	 * 
	 * @return
	 */
	private String readServerPath() {
		ClassLoader aClassLoader = getClass().getClassLoader();

		// The resource URL path is expected to contain "http". Example: ".../http/a/b/c/res.txt"
		// becomes "http/a/b/c/res.txt", and dropping the last two segments gives "http/a/b".
		String aLocation = aClassLoader.getResource(
				Application.RES_FILES.getString("TK_RESOURCE"))
				.getPath();
		aLocation = aLocation.substring(aLocation.indexOf("http"));
		aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));
		aLocation = aLocation.substring(0, aLocation.lastIndexOf("/"));

		return aLocation;
	}

	/**
	 * This method unformat the path.
	 * 
	 * @param thePath
	 * @return
	 */
	private String unformatPath(String thePath) {
		StringTokenizer aTokenizer = new StringTokenizer(thePath, "/");
		StringBuffer aPath = new StringBuffer();

		while (aTokenizer.hasMoreTokens()) {
			String aToken = aTokenizer.nextToken();
			if (aToken.indexOf("http") != -1) {
				aPath.append(aToken + "://");
			} else if (aToken.indexOf("premier") != -1) {
				aPath.append(aToken.substring(1) + "/");
			} else if (aToken.indexOf("P80") != -1) {
				aPath.append("");
			} else {
				aPath.append(aToken.substring(2) + "/");
			}
		}
		// Removes the trailing "/" left by the last segment; an empty path makes this throw.
		aPath.deleteCharAt(aPath.length() - 1);

		return aPath.toString();
	}

	/**
	 * This method do connection to url
	 * 
	 * @param theServerPath
	 * @return
	 * @throws Exception
	 */
	private boolean openConnection(String theServerPath) throws Exception {

		// The local variable hides the field; checkUpdate is the method that stores the result in
		// the field.
		boolean isOnline = true;
		try {
			URL aUrl = new URL(theServerPath);
			// On success the open stream is kept in the field for readServerVersion; any failure,
			// such as a bad URL or no network, gives false.
			itsInputStream = aUrl.openStream();
		} catch (Exception e) {
			isOnline = false;
			e.printStackTrace();
		}
		return isOnline;
	}

	public boolean isOnline() {
		return isOnline;
	}
}
