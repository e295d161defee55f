/*
 * Installs and launches a Java Web Start application and checks a server for newer versions. The
 * constructor derives serverPath from the location a bundled resource was loaded from.
 * extractFiles unpacks bundled jars under user.dir, and launchJNLP starts javaws in a way chosen
 * by ApplicationMT.osName and then exits the JVM. For updates, checkUpdate opens a stream to the
 * server's version file and keeps it in inputStream. compareVersions or isUpdateAvailable then
 * consume that stream through readServerVersion, which also copies it to a temporary version file
 * that getVerInfo turns into dialog text. Local version keys, including a rejected version the
 * user chose never to be reminded about, are read from and rewritten into the version file in the
 * data folder.
 */
package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.FileExtractorMT;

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

public class JWSLauncherMT {

	/**
	 * Version parsed from the server's version file; it stays 1 until readServerVersion finds an
	 * APP_VER line, and each read resets it to 1 first.
	 */
	private float serverVersion = 1.0f;

	private URLConnection urlConnection = null;
	/**
	 * Assigned by openConnection and read to its end by readServerVersion, so one connection
	 * supports one version read.
	 */
	private InputStream inputStream;
	private String userHome = System.getProperty("user.home");
	private String userDirectory = "";
	private String fileSeparator = System.getProperty("file.separator");
	private HashMap prodHashMap;
	/**
	 * Derived once in the constructor. It is used as a relative folder under userDirectory for the
	 * local JNLP files and, after unformatPath, as the base URL of the server version file.
	 */
	private String serverPath = "";
	private InternetSettingMng internetSettingManagement;
	private boolean isOnline = true;

	/**
	 * Passed to UpdateMsgDialog; starts at 1 and is overwritten by getVerInfo when the temporary
	 * version file has a BTN line.
	 */
	public int toShowBtnPanel = 1;

	//----------- Constructor ------------------------------------------------------------------///
	public JWSLauncherMT() {
		// Needs ApplicationMT.RES_FILES to be loaded already; readServerPath throws if the
		// resource is not found or its path lacks "http" or two '/' separators.
		serverPath =readServerPath();
		// Both branches assign user.dir, so userDirectory does not depend on osName.
		if (ApplicationMT.osName == 0 || ApplicationMT.osName == 2) {
			userDirectory = System.getProperty("user.dir");
		}
		else{
			userDirectory = 	System.getProperty("user.dir");
		}
	}

	public InternetSettingMng getInternetSettingMng(){
		return internetSettingManagement;
	}
	/*--- Extracting Native Lib, Demo project, data, Tomcat and web app files -----*/
	public void extractFiles(){

		FileExtractorMT fext = new FileExtractorMT();

		String fileSeparator = System.getProperty("file.separator");
		// Because userDirectory is user.dir, this base matches the user.dir-based Tomcat paths
		// used further down.
		String location = userDirectory+fileSeparator;

		if(ApplicationMT.osName == 0){

			// osName 0 gets the native library jar and one demo project jar, 2 gets only a demo
			// project jar, and any other value gets a different native library jar plus its own
			// demo project jar; all demo projects land in the same DEMOPRJ_FOLDER.
			fext.extractFile(ApplicationMT.RES_FILES.getString("DLL_JARFILE"),(location + ApplicationMT.RES_FILES.getString("NATIVELIB_FOLDER")),"dllFiles");
			fext.extractFile(ApplicationMT.RES_FILES.getString("WINDEMOPRJ_JARFILE"),(location + ApplicationMT.RES_FILES.getString("DEMOPRJ_FOLDER")),"DemoProject");

		}else if(ApplicationMT.osName == 2){

			fext.extractFile(ApplicationMT.RES_FILES.getString("LINUX_DEMOPRJ_JARFILE"),(location + ApplicationMT.RES_FILES.getString("DEMOPRJ_FOLDER")),"DemoProject");

		}else{
			fext.extractFile(ApplicationMT.RES_FILES.getString("JNILIB_JARFILE"),(location + ApplicationMT.RES_FILES.getString("NATIVELIB_FOLDER")),"dllFiles");
			fext.extractFile(ApplicationMT.RES_FILES.getString("MACDEMOPRJ_JARFILE"),(location + ApplicationMT.RES_FILES.getString("DEMOPRJ_FOLDER")),"DemoProject");
		}

		fext.extractFile(ApplicationMT.RES_FILES.getString("DATA_JARFILE"),(location+ApplicationMT.RES_FILES.getString("DATA_FOLDER")),"dataFiles");

		// Tomcat.jar is extracted to user.dir/Tomcat, and each web app jar then goes into a folder
		// named after it under Tomcat/webapps.
		String javaFile = System.getProperty("user.dir")+ fileSeparator + "Tomcat" + fileSeparator + "webapps";
		String javaFileTC = System.getProperty("user.dir")+ fileSeparator + "Tomcat";
		fext.extractFile("Tomcat.jar", javaFileTC,"Tomcat");

		String javaFileName = "SGWebPanel";
		javaFileTC = javaFile + fileSeparator + javaFileName;
		fext.extractFile("SGWebPanel.jar", javaFileTC, "SGWebPanel");

		javaFileName = "simglycan";
		javaFileTC = javaFile + fileSeparator + javaFileName;
		fext.extractFile("simglycan.jar", javaFileTC, "simglycan");

		// The version jar is unpacked into the same data folder as the data jar, which is where
		// getVersion and compareRejVersion later look for VERSION_FILE.
		fext.extractFile(ApplicationMT.RES_FILES.getString("VERSION_JARFILE"),(location+ApplicationMT.RES_FILES.getString("DATA_FOLDER")), "version");
	}

	/* -----Launching JNLP----- */
	public void launchJNLP(){
		// For osName 0 and 2 the config file in ~/.javaws is renamed before javaws starts; the
		// remaining branch does its own config handling inside launchMacJNLP.
		if(ApplicationMT.osName == 0) {
			System.out.println("launch win JNLP");
			renameConfigFile();
			launchWinJNLP();
		}else if(ApplicationMT.osName==2){
			System.out.println("launch linux JNLP");
			renameConfigFile();
			launchLinuxJNLP();
		}else{
			System.out.println("in launch Mac JNLP");
			launchMacJNLP();
		}
		// Runtime.exec children are separate processes, so the JVM exits right after starting them
		// without waiting for the launched application.
		System.exit(0);
	}

	// ------- Launch Windows JNLP -------------//
	private int launchWinJNLP(){
		Runtime runtime = Runtime.getRuntime();
		try{

			// The command is the javaws executable inside userDirectory's "Java Web Start" folder,
			// then a space, then the quoted path of the "AM" JNLP file under serverPath.
			String app = userDirectory+fileSeparator+"Java Web Start" +fileSeparator + "javaws " ;
			String jnlpFile = userDirectory + fileSeparator + serverPath +fileSeparator+ "AM" +ApplicationMT.RES_FILES.getString("JNLP_FILENAME");
			String arg = "\""+jnlpFile+"\"";
			runtime.exec(app + arg);

		}catch(Exception e){
			e.printStackTrace();
		}
		// Always returns 0; exec failures are only printed.
		return 0;
	}

	// ------- Lauch MAC JNLP ----------------//
	private void launchMacJNLP(){

		// The file is deleted and then reopened in append mode, so it ends up holding only the
		// single cache.dir line written below.
		String filePath = userHome+fileSeparator+ "Library" +fileSeparator+ "Caches"+fileSeparator+ "Java Web Start" +fileSeparator +"deployment.properties";

		File file = new File(filePath);
		if(file.exists()){
			//delete old deployment.properties file
			file.delete();
		}

		//set JWS cache dir to user.dir
		FileWriter fileWriter;
		try {
			fileWriter = new FileWriter(filePath,true);
			fileWriter.write("deployment.javaws.cache.dir=" + System.getProperty("user.dir"));
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Runtime runtime = Runtime.getRuntime();
		try{
			String[] environ = null;
			// Order matters: javaws.cfg is rewritten before the launch script is created and run.
			configureJWS();
			// create a sh file that launches JWS
			String app =userDirectory+fileSeparator+"NativeLib"+fileSeparator+"launchJWS.sh";

			createLaunchJWS(app);

			app =userDirectory+fileSeparator+"NativeLib";
			// changing permission to run the file
			String temp="chmod 700 launchJWS.sh";
			Process pr2 = runtime.exec(temp,environ,new File(app));
			pr2.waitFor();

			temp="/bin/sh launchJWS.sh";
			// The script runs in the background; its process is not waited on.
			Process pr = runtime.exec(temp,environ,new File(app));
		}catch(Exception e){
			e.printStackTrace();
		}


	}

	// -------Create sh file to launch JWS--------//
	private void createLaunchJWS(String fileString){
		// Default JNLP path is local; when os.name is "Mac OS X" and os.version contains "10.5",
		// the path under the user's Library/Caches/Java/Cache/Javaws folder is used instead.
		String jnlpFile = userDirectory + fileSeparator + serverPath + fileSeparator + "AM" + ApplicationMT.RES_FILES.getString("JNLP_FILENAME");
		if((System.getProperty("os.name")).equalsIgnoreCase("Mac OS X")){
			if((System.getProperty("os.version")).indexOf("10.5")!=-1){
				jnlpFile = userHome+fileSeparator+ "Library" +fileSeparator+ "Caches"+fileSeparator+ "Java" +fileSeparator +"Cache"+fileSeparator+ "Javaws" +fileSeparator +serverPath+fileSeparator+ "AM" + ApplicationMT.RES_FILES.getString("JNLP_FILENAME");
			}
		}

		File launchJWSFile = new File(fileString);

		// An existing script is reused as is, so a changed serverPath or JNLP location is not
		// written into a script that already exists.
		if(!launchJWSFile.exists()) {
			try {
				File parentFile = new File(launchJWSFile.getParent()) ;
				if(!parentFile.exists()) {
					Debug.println(parentFile.getPath()+ " Dir not found.... trying to create it");
					// Creates NativeLib (and any missing parents) so the FileWriter below can
					// create the script.
					parentFile.mkdirs() ;
					Debug.println("Done..");
				}
				FileWriter fileWriter = new FileWriter(launchJWSFile);

				String str = "/Applications" + fileSeparator +"Utilities" + fileSeparator+ "Java Web Start.app";
				File jwsFile=new File(str);
				// Falls back to the Utilities/Java location when the first bundle is missing; the
				// fallback is used without checking that it exists.
				if(!jwsFile.exists()){
					Debug.println(jwsFile.getPath()+" File not exists");
					str = "/Applications" + fileSeparator +"Utilities" + fileSeparator+"Java" + fileSeparator +"Java Web Start.app";
					Debug.println("Trying for.... "+str);

				}

				// The script holds two lines: a cd into the bundle's Contents/MacOS folder, then
				// an open -a of the quoted JNLP path.
				String temp = "cd \"" + str + fileSeparator +"Contents" +fileSeparator+"MacOS" +"\"";

				fileWriter.write(temp);
				fileWriter.write("\n");

				String temp2 = "open -a \"Java Web Start\" \"" + jnlpFile + "\"";

				fileWriter.write(temp2);

				fileWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// -------- Configure JWS cache location ----- //
	private void configureJWS() {

		// Folder of javaws.cfg inside the Java Web Start app bundle, kept with a trailing
		// separator so the file name can be appended.
		String fileToCreate = "/Applications" + fileSeparator + "Utilities" + fileSeparator + "Java Web Start.app"+fileSeparator+"Contents"+fileSeparator+"MacOS"+fileSeparator;

		File cfgFile = new File(fileToCreate + "javaws.cfg");
		ArrayList contentList = new ArrayList();
		if(cfgFile.exists()){
			// Lines are read before renameCfgFile moves the file away, and are then written back
			// into the new file.
			contentList = readContents(cfgFile);
		}

		renameCfgFile(cfgFile);

		// now create new file
		cfgFile = new File(fileToCreate + "javaws.cfg");
		saveCachePathInfo(cfgFile,contentList);
	}

	private void renameCfgFile(File cfgFile){
		//first rename old one (if exists)
		if(cfgFile.exists()){
			// Both the bundle's javaws.cfg and ~/.javaws/javaws.cfg are renamed to javaws_bkup.cfg
			// in their own folders.
			cfgFile.renameTo((new File(cfgFile.getParent()+ fileSeparator+ "javaws_bkup.cfg")));
		}

		String path = userHome +fileSeparator+".javaws" + fileSeparator+"javaws.cfg";
		File cfgFileL = new File(path);
		if(cfgFileL.exists()){
			cfgFileL.renameTo((new File(cfgFileL.getParent()+ fileSeparator+ "javaws_bkup.cfg")));
		}
	}

	private void saveCachePathInfo(File file ,List contentsList){

		//get user install location
		String str = System.getProperty("user.dir");

		// on Mac OS X 10.5 the cache lives in Library/Caches/Java/Cache/Javaws of the user's home
		if((System.getProperty("os.name")).equalsIgnoreCase("Mac OS X")){
			if((System.getProperty("os.version")).indexOf("10.5")!=-1){
				str =  userHome + fileSeparator + "Library"+fileSeparator+"Caches"+fileSeparator+ "Java"+fileSeparator+"Cache"+fileSeparator+"Javaws";
			}
		}

		try{
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			String tempRead = "";
			// Every earlier line containing "cache.dir" is dropped so that exactly one cache.dir
			// entry remains, the last line, written without a trailing newline.
			for(int i =0 ;i<contentsList.size();i++){
				tempRead = (String) contentsList.get(i);
				if(tempRead.indexOf("cache.dir")==-1){
					writer.write(tempRead);
					writer.newLine();
				}
			}
			writer.write("javaws.cfg.cache.dir = "+str);
			writer.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	//------- Launch Linux JNLP -------------//
	private int launchLinuxJNLP(){

		Runtime runtime = Runtime.getRuntime();
		try{
			// The JNLP path is appended after one space and, unlike the osName 0 command, is not
			// quoted.
			String app = userDirectory + fileSeparator + "javaws" + fileSeparator + "javaws ";
			String jnlpFile = userDirectory + fileSeparator + serverPath + fileSeparator + "AM" + ApplicationMT.RES_FILES.getString("JNLP_FILENAME");
			String arg = jnlpFile ;
			runtime.exec(app + arg);
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	//rename <<javaws.cfg>> file to the temp config file name
	private void renameConfigFile(){

		// Only a file that exists is renamed, to TEMP_CFG_FILE in the same ~/.javaws folder.
		String jwsConfigFile = userHome + fileSeparator +".javaws"+ fileSeparator + ApplicationMT.RES_FILES.getString("JWS_CFG_FILE");
		String tempFile =userHome + fileSeparator +".javaws"+ fileSeparator + ApplicationMT.RES_FILES.getString("TEMP_CFG_FILE");

		File jwsFile = new File(jwsConfigFile);
		if(jwsFile.exists()){
			//rename old one (if exists)
			jwsFile.renameTo((new File(tempFile)));
		}
	}

	//******************* Application Update by client*******************//

	public boolean checkUpdate(boolean compareRejVersion) throws Exception{
		isOnline = true;
		boolean ret = false;
		// initializing internet settings
		String fileSeparator = System.getProperty("file.separator");
		String str = System.getProperty("user.dir")+fileSeparator+ApplicationMT.RES_FILES.getString("DATA_FOLDER")+fileSeparator+ApplicationMT.RES_FILES.getString("INTERNET_SETT_FILE");
		internetSettingManagement = InternetSettingMng.getISettingMgr();

		String versionPath = unformatPath(serverPath);
		versionPath = versionPath + "/" + ApplicationMT.RES_FILES.getString("VERSION_FILE");
		// On failure isOnline becomes false and nothing below runs, so the result is false and
		// inputStream is left as it was.
		isOnline = openConnection(versionPath);

		System.out.println("isOnline "+ isOnline);
		if(isOnline){
			// check for forced update first
			String tempString = getVersion(ApplicationMT.RES_MSG.getString("VER_KEY"));
			// The forced key wins: a value that Boolean.parseBoolean reads as true returns true
			// with no version comparison or dialog; an empty or other value falls through.
			if(tempString.trim().length()>0){
				ret = Boolean.parseBoolean(tempString);
			}

			//if not forced
			//Check if not available in reject list
			if(!ret){
				// true asks the user through a dialog and honours the rejected version; false only
				// compares version numbers.
				if(compareRejVersion){
					ret = compareVersions();

				}else{
					ret = isUpdateAvailable();

				}

			}

		}
		return ret;
	}

	public boolean compareVersions(){
		boolean ret = false;

		//read version files from server
		readServerVersion();
		//get current Version
		float actualVersion = 1;
		float rejectedVersion = 1;
		// An empty or non-numeric APP_VER value makes parseFloat throw NumberFormatException,
		// which leaves this method uncaught.
		String  buildNoStr = getVersion(ApplicationMT.RES_MSG.getString("APP_VER"));
		actualVersion = Float.parseFloat(buildNoStr);
		if(serverVersion > actualVersion){

			//check whether the rejected Version ==  version present on server
			String rejectedVerStr = getVersion(ApplicationMT.RES_MSG.getString("REJECTED_VERKEY"));
			// A missing rejected key becomes 0, so any newer server version is offered.
			if(rejectedVerStr.trim().length()>0){
				rejectedVersion = Float.parseFloat(rejectedVerStr);
			}else rejectedVersion =0;

			//don't ask user if he has rejected this version
			if(serverVersion!= rejectedVersion){

				// Arguments are evaluated left to right, so getVerInfo runs first and may update
				// toShowBtnPanel before its value is passed.
				UpdateMsgDialog updateMsgDialogObj = new UpdateMsgDialog(null,getVerInfo(),true,toShowBtnPanel);
				int updateMsgDlgRet =updateMsgDialogObj.showDlg();
				if(updateMsgDlgRet == UpdateMsgDialog.YES_OPTION){
					ret = true;
				}else if(updateMsgDlgRet == UpdateMsgDialog.LATER_OPTION){
					//if final option is never, write the new rejected version in the rejected version key of the version file
					if(updateMsgDialogObj.isRemindNever()){

						compareRejVersion(serverVersion);
					}
				}
			}
		}

		return ret;
	}

	public boolean isUpdateAvailable(){
		boolean ret = false;

		//read version files from server
		readServerVersion();
		//get current Version
		float actualVersion = 1;
		float rejectedVersion = 1;
		String  buildNoStr = getVersion(ApplicationMT.RES_MSG.getString("APP_VER"));
		actualVersion = Float.parseFloat(buildNoStr);
		// Strict greater-than: equal versions give false; no dialog and no rejected-version check.
		if(serverVersion > actualVersion){
			ret = true;
		}

		return ret;
	}


	/**
	 * Scans the local version file for lines containing verTYPE anywhere and keeps the last match.
	 * Example: "key = 3.2" splits on '=' into "key " and " 3.2", giving "3.2". A missing file or
	 * key returns "".
	 */
	private String getVersion(String verTYPE){

		String verFileStr = "" ;
		verFileStr = userDirectory+fileSeparator+ApplicationMT.RES_FILES.getString("DATA_FOLDER")+fileSeparator+ApplicationMT.RES_FILES.getString("VERSION_FILE");
		File verFile = new File(verFileStr);
		String ver ="";
		if(verFile.exists()){
		// read File
			try{
				// read version file
				BufferedReader verBReader = new BufferedReader(new FileReader(verFile));
				String tempString = "";
				while((tempString = verBReader.readLine())!=null){
					if(tempString.indexOf(verTYPE)!=-1){
						// A matching line without '=' makes nextToken throw; the catch keeps
						// whatever value an earlier line set.
						StringTokenizer verST = new StringTokenizer(tempString,"=");
						verST.nextToken();
						 ver = verST.nextToken().trim();
					}
				}
				verBReader.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return ver;
	}

	/**
	 * Rewrites the local version file, replacing every line containing REJECTED_VERKEY with "KEY =
	 * number"; if no such line exists the file is written back unchanged.
	 */
	private void compareRejVersion(float currentNumber){

		String userDir = System.getProperty("user.dir");
		String fileSeparator = System.getProperty("file.separator");

		String verFileStr = userDir+fileSeparator+ApplicationMT.RES_FILES.getString("DATA_FOLDER")+fileSeparator+ApplicationMT.RES_FILES.getString("VERSION_FILE");
		try{
			//read whole file in arrayList and then write it again
			ArrayList contentsList = new ArrayList();

			BufferedReader fReader = new BufferedReader(new FileReader(verFileStr));
			String tempReader = null;
			while((tempReader = fReader.readLine())!=null){
				contentsList.add(tempReader);
			}
			fReader.close();
			//write it again
			BufferedWriter verBReader = new BufferedWriter(new FileWriter(verFileStr));

			tempReader = "";
			for(int i =0 ;i<contentsList.size();i++){
				//write rejected Version number in the version file
				tempReader = (String) contentsList.get(i);
				if(tempReader.indexOf(ApplicationMT.RES_MSG.getString("REJECTED_VERKEY"))!=-1){
					//update and replace it with currentVersionNo
					tempReader = ApplicationMT.RES_MSG.getString("REJECTED_VERKEY") +" = " +currentNumber ;
				}
				verBReader.write(tempReader);
				verBReader.newLine();
			}
			verBReader.close();

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * With checkDevice false, isProxySetByUser stays false and every javaws.cfg line containing
	 * "cfg.proxy" is removed.
	 */
	private void updateConfigFile(boolean checkDevice,InternetSettings internetSettings){
		
		InternetSettings isettings = internetSettings;
		boolean isProxySetByUser = checkDevice;

		if(checkDevice){
			// take the proxy setting the user has set
			isProxySetByUser = isettings.isProxySet();

		}	

		String fileSeparator = System.getProperty("file.separator");
		String configFile = "";

		if(ApplicationMT.osName == 0){
			configFile = System.getProperty("user.dir")+ fileSeparator +"Java Web Start"+ fileSeparator + ApplicationMT.RES_FILES.getString("JWS_CFG_FILE");

		}else if(ApplicationMT.osName == 2){
			configFile = System.getProperty("user.dir")+ fileSeparator + "javaws" + fileSeparator + ApplicationMT.RES_FILES.getString("JWS_CFG_FILE");
		}else{
			// For osName values other than 0 and 2 the file is in the user's Library/Caches/Java
			// Web Start folder; readContents returns an empty list if it is missing.
			configFile = System.getProperty("user.home")+fileSeparator+ "Library" +fileSeparator+ "Caches"+fileSeparator+ "Java Web Start" +fileSeparator +ApplicationMT.RES_FILES.getString("JWS_CFG_FILE");
		}
		ArrayList configInfoList = readContents(new File(configFile));
		ArrayList removeProxyListInfo = new ArrayList();

		boolean isJN320ProxySet = false;

		for(int i =0;i <configInfoList.size();i++){
			String str = ((String) configInfoList.get(i));
			// The flag is reset for each line, so after the loop it reports only whether the last
			// line contained "cfg.proxy".
			isJN320ProxySet = false;

			if(str.indexOf("cfg.proxy")!=-1){
				isJN320ProxySet = true;
			}
			if(isJN320ProxySet && !isProxySetByUser ){
				removeProxyListInfo.add(configInfoList.get(i));
			}

		}
		configInfoList.removeAll(removeProxyListInfo);
		// Three manual proxy lines are appended only when the user set a proxy and the last line
		// had none.
		if(!isJN320ProxySet && isProxySetByUser && isettings.isProxySet() ){
			configInfoList.add("javaws.cfg.proxy.setting=MANUAL");
			configInfoList.add("javaws.cfg.proxy.http="+isettings.getHost());
			configInfoList.add("javaws.cfg.proxy.httpport="+isettings.getPort());
		}

		//write contents again to file - if changed (includes when removed)
		if((isProxySetByUser && !isJN320ProxySet) || (!isProxySetByUser && isJN320ProxySet)){
			writeContents(new File(configFile),configInfoList);
		}
	}

	/**************
	     read Internet settings info
	 ***/
	private InternetSettings readInternetSettingInfo(String filePath){
		boolean checkDevice = false;
		//		setting object is null initially
		InternetSettings settingsObject = null;
		// Any failure, such as a missing or unreadable file, yields a new default
		// InternetSettings, so the result is never null.
		try{
			ObjectInputStream oInputStream = new ObjectInputStream(new FileInputStream(filePath));
			settingsObject = (InternetSettings) oInputStream.readObject();

		}catch(Exception e){
			settingsObject = new InternetSettings();

		}

		return 	settingsObject;

	}

	public float getServerVersion(){

		return serverVersion;
	}

	private void readServerVersion(){
		serverVersion = 1;
		try{
			// Precondition: openConnection has set inputStream. Each line is copied to
			// TEMP_VERSION_FILE and lines holding APP_VER set serverVersion, with the last such
			// line winning.
			DataInputStream dis = new DataInputStream(inputStream);

			String fileToBeWrittenStr = userDirectory+fileSeparator+ApplicationMT.RES_FILES.getString("DATA_FOLDER")+fileSeparator+ApplicationMT.RES_FILES.getString("TEMP_VERSION_FILE");
			FileWriter fileWriter = new FileWriter(fileToBeWrittenStr);
			String tempString = "";
			while((tempString = dis.readLine())!=null){
				// write version info in the file
				fileWriter.write(tempString);
				fileWriter.write("\n");

				// get Server Version and build Number
				if(tempString.indexOf(ApplicationMT.RES_MSG.getString("APP_VER"))>=0){
					// Example: "APP_VER = 2.1" gives " 2.1", which parseFloat accepts because it
					// ignores surrounding whitespace; a failed parse stops the copy here.
					serverVersion = Float.parseFloat(parseBuildNo(tempString));			}
			}
			fileWriter.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*************
	    get Version information from the temporary version file
	 *************/
	public String getVerInfo(){
		String versionFileStr = userDirectory+fileSeparator+ApplicationMT.RES_FILES.getString("DATA_FOLDER")+fileSeparator+ApplicationMT.RES_FILES.getString("TEMP_VERSION_FILE");
		String message ="<HTML><BODY><B>"+ ApplicationMT.RES_MSG.getString("UPDATE_AVAILABLE") +"</B><BR><BR>";
		try{
			FileReader verFileReader = new FileReader(versionFileStr);
			BufferedReader verBReader = new BufferedReader(verFileReader);
			// read version file
			String tempVerFileString = "";
			String description = "";
			String url = "";
			String size = "";
			while((tempVerFileString = verBReader.readLine())!=null){
				// The checks are substring tests in this order, so a line containing both
				// "Description" and "Size" is shown only as a description.
				if(tempVerFileString.indexOf("Description")!=-1){
					description = parse(tempVerFileString);
					message = message +"<B>Upgrade Description:</B> "+escapeHtml(description)+"<BR>" ;
				}else if(tempVerFileString.indexOf("Size")!=-1){
					size = parse(tempVerFileString);
					message = message +"<B>Download Size:</B> "+escapeHtml(size)+"<BR>" ;
				}else if((tempVerFileString.toUpperCase()).indexOf("CALL OUR SUPPORT LINE")!=-1){
					message = message + escapeHtml(tempVerFileString);
				}else if(tempVerFileString.indexOf("BTN")!=-1){
					String btnPanel = parse(tempVerFileString);
					// A non-numeric BTN value throws, ending the loop; the message built so far is
					// returned without its closing tags.
					toShowBtnPanel = Integer.parseInt(btnPanel.trim());
				}
			}

			message = message +"</body></html>";

			verBReader.close();
			verFileReader.close();
		}catch(Exception e){
			e.printStackTrace();
		}

		return message;
	}

	/**
	 * Escapes server-supplied text before it is put into the HTML message, so it shows as text.
	 * Example: "a<b & c" becomes "a&lt;b &amp; c".
	 */
	private String escapeHtml(String text){
		StringBuffer buff = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch(c){
				case '<': buff.append("&lt;"); break;
				case '>': buff.append("&gt;"); break;
				case '&': buff.append("&amp;"); break;
				case '"': buff.append("&quot;"); break;
				case '\'': buff.append("&#39;"); break;
				default: buff.append(c);
			}
		}
		return buff.toString();
	}

	/**
	 * Returns the text between the first and second '='. Example: "k=1.5" gives "1.5"; a line
	 * without '=' throws NoSuchElementException.
	 */
	private String parseBuildNo(String tempString){
		StringTokenizer tempST = new StringTokenizer(tempString,"=");
		tempST.nextToken();
		return tempST.nextToken();
	}

	private String parse(String tempVerFileString){
		// Everything after the first '='. Example: "Size=3 MB" gives "3 MB"; with no '=', indexOf
		// gives -1 and the whole line is returned.
		return tempVerFileString.substring(tempVerFileString.indexOf("=")+1);
	}

	private String getUsrDir(){
		String userHome = System.getProperty("user.home");
		String usrDir ="";
		String fileSeparator = System.getProperty("file.separator");
		// Looks up USERDIR_MAC_FILE in the lowercase "javaws" cache folder under serverPath; any
		// read error returns "".
		String userFileString = userHome+fileSeparator+ "Library" +fileSeparator+ "Caches"+fileSeparator+ "Java" +fileSeparator +"Cache"+fileSeparator+ "javaws" +fileSeparator +serverPath+fileSeparator+ApplicationMT.RES_FILES.getString("USERDIR_MAC_FILE");

		try{
			FileReader verFileReader = new FileReader(userFileString);
			BufferedReader verBReader = new BufferedReader(verFileReader);
			// read user dir file
			String tempVerFileString = null;
			while((tempVerFileString = verBReader.readLine())!=null){
				// Splits on '=' and line breaks; the last line whose name starts with "user.dir"
				// supplies the value.
				StringTokenizer tempST = new StringTokenizer(tempVerFileString,"=\n\r");
				String tempName = tempST.nextToken();
				if((tempName.trim()).startsWith("user.dir")){
					usrDir = tempST.nextToken().trim();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return usrDir;
	}
	/**
	 * Parses only the first line of the local version file as a number; an empty file, a missing
	 * file or a "key = value" first line all give 1.
	 */
	private float getLocalVer() throws Exception{
		String verFileStr = "" ;
		verFileStr = userDirectory+fileSeparator+ApplicationMT.RES_FILES.getString("DATA_FOLDER")+fileSeparator+ApplicationMT.RES_FILES.getString("VERSION_FILE");

		File verFile = new File(verFileStr);
		float ver = 1;
		if(verFile.exists()){
		// read File
			try{
				// read version file
				BufferedReader verBReader = new BufferedReader(new FileReader(verFile));
				String tempString = verBReader.readLine();
				ver = Float.parseFloat(tempString);
				verBReader.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ver;
	}

	private void updateStatus(boolean bool){

		String jnlpFileString = "";

		if(ApplicationMT.osName == 0 || ApplicationMT.osName == 2){
			// Both branches build the same "AL" JNLP path; an osName outside 0 to 2 leaves the
			// path empty.
			jnlpFileString = userDirectory + fileSeparator + serverPath +fileSeparator+ "AL" +ApplicationMT.RES_FILES.getString("JNLP_FILENAME");

		}else if(ApplicationMT.osName == 1){
			jnlpFileString = userDirectory + fileSeparator + serverPath +fileSeparator+ "AL" +ApplicationMT.RES_FILES.getString("JNLP_FILENAME");

		}
		File jnlpFile = new File(jnlpFileString);

		ArrayList contentsList = readContents(jnlpFile);

		//Read contents here
		String tempString ="";

		for(int i =0;i<contentsList.size();i++){
			tempString = (String)contentsList.get(i);
			// Entries containing forcedUpdateCheck are removed from the scanned list, and the new
			// entry is always appended at the end of the file.
			if(tempString.indexOf("forcedUpdateCheck")!=-1){
				contentsList.remove(i);
			}
		}

		contentsList.add("_default.forcedUpdateCheck="+bool);
		writeContents(jnlpFile,contentsList);

	}

	/**
	 * Overwrites the file, ending every line, including the last, with the platform line
	 * separator; errors are only printed.
	 */
	private void writeContents(File file,ArrayList contentsList){
		try{
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			String tempRead = "";
			for(int i =0 ;i<contentsList.size();i++){
				tempRead = (String) contentsList.get(i);
				writer.write(tempRead);
				writer.newLine();
			}
			writer.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A missing file or a read error gives the lines gathered so far, possibly none, instead of an
	 * exception.
	 */
	private ArrayList readContents(File theFile){

		ArrayList values = new ArrayList(); // this stores all the lines of the file
		try{
			BufferedReader reader = null;
			if(theFile.exists()) {
				reader = new BufferedReader(new FileReader(theFile));
				String tempString = null;
				while((tempString = reader.readLine())!=null){
					values.add(tempString);
				}
				reader.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return values;
	}

	public String getServerPath(){
		return this.serverPath;
	}

	private String readServerPath(){
		String path ="";
		ClassLoader classLoader = this.getClass().getClassLoader();
		path  = classLoader.getResource(ApplicationMT.RES_FILES.getString("TK_RESOURCE")).getPath();

		// Example: a resource path "/c/http/XYhost/P80/XYdir/res" becomes
		// "http/XYhost/P80/XYdir/res", then "http/XYhost/P80/XYdir", then "http/XYhost/P80".
		path=path.substring(path.indexOf("http"));

		// strip the resource jar name
		path= path.substring(0,path.lastIndexOf("/"));

		// strip the last folder
		path= path.substring(0,path.lastIndexOf("/"));

		return path;


	}

	/**
	 * Rebuilds a URL from the '/' tokens: a token with "http" gains "://", one with "premier"
	 * loses its first character, one with "P80" is dropped, and any other loses its first two
	 * characters and gains a '/'.
	 */
	private String unformatPath(String path){
		StringTokenizer sTokenizer = new StringTokenizer(path,"/");
		StringBuffer buff = new StringBuffer();
		while(sTokenizer.hasMoreTokens()){
			String temp = sTokenizer.nextToken();
			if(temp.indexOf("http")!=-1){
				buff.append(temp+"://");
			}else if(temp.indexOf("premier")!=-1){
				buff.append(temp.substring(1)+"/");
			}else if(temp.indexOf("P80")!=-1){
				buff.append("");
			}
			else{
				buff.append(temp.substring(2)+"/");
			}
		}

		// Removes the trailing '/' left by the last token; a path yielding no tokens leaves the
		// buffer empty and deleteCharAt throws.
		buff.deleteCharAt(buff.length()-1);

		return buff.toString();
	}

	/**
	 * Only opens the stream and returns whether that worked; the caller reads the content later
	 * through readServerVersion.
	 */
	private boolean openConnection(String versionPath) throws Exception{
		boolean ret = true;
		try{
			URL url = new URL(versionPath);
			inputStream = url.openStream();

		}catch(Exception e){
			ret = false;

			e.printStackTrace();

		}
		return ret;
	}
	/**
	 * Reflects the last checkUpdate; it is true before any check has run.
	 */
	public boolean isOnline(){
		return isOnline;
	}
}
