/*
 * Static helpers that set up and run a local PostgreSQL database server and a Tomcat web server
 * for the desktop application. They read preference files into a PreferenceInfo, write its homes,
 * ports and credentials into property files and launcher scripts, and start or stop both servers
 * through generated .bat or .sh scripts run on a CommandThread. getMode is the start-up path: it
 * starts the database when its port is free, waits, starts Tomcat when the database port is busy
 * and the Tomcat port is free, then registers a pending Key.dat. Whether a server runs is judged
 * by whether its port can be bound. Public static fields such as IS_SD_CLIENT, logGenerator and
 * the memory limits are shared process-wide and change which files are touched and how much heap
 * Tomcat gets.
 */
package com.braderen.utility;

import com.braderen.commons.app.ProdApplication;
import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.commons.general.gui.TopFrameMT;
import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.server.Server;
import com.braderen.sg.data.RegistrationInfo;
import com.braderen.sg.gui.DownLoadPrgDlgMT;
import com.braderen.sg.gui.SGProgressBarDlgMT;
import com.braderen.sg.manager.RegistrationManagerMT;
import com.braderen.sg.resources.SGResourceBundle;
import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.UtilityToolkit;
import com.sun.management.OperatingSystemMXBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * All members are static, so the public fields below act as process-wide settings that these
 * methods, and any other class, read and change.
 */
public class UtilityMT {

	public static String applicationName;

	public static String applicationExtension;

	/**
	 * Mode used when Key.dat holds no parsable number after its '='; getMode also starts from it
	 * before asking the registration manager.
	 */
	public static int sgeeTimeActivation = 102;

	public static int sgeeFullActivation = 100;
	
	/**
	 * Shared LogGenerator; the getMode worker replaces it on every run, while clearLogs and
	 * startDatabaseServer create one only when it is still null.
	 */
	public static LogGenerator logGenerator;
	
	/**
	 * When true, getPreferences turns the bundled relative homes into absolute paths, and
	 * updatePortNoInApp leaves the Tomcat preference file out and, for the HTTP port, adds the
	 * server config file under DATA.
	 */
	public static boolean IS_SD_CLIENT = false;
	
	// 5 GB
	public static int maxTomcatMemory = 5120;

	// 1GB
	public static int minTomcatMemory = 1024;
	
	/**
	 * Fraction of physical RAM, in MB, that getTotalPhysicalMemory offers to Tomcat; 0.5 of 4096
	 * MB gives 2048 MB.
	 */
	public static float percentValFromRAM = 0.5f;
	
	/**
	 * Fraction of the maximum heap used for -Xms in startWebServer; with -Xmx4096 the start heap
	 * is (int)(4096 * 0.3) = 1228 MB.
	 */
	public static final float PERCENT_VAL_FROM_HEAP = 0.3f;
	
	/** Method to read path.dat file */
	public static String readSettingsPath(String fileLocation) {

		// Returns only the first line of the file. If the file cannot be opened the initial empty
		// string comes back; if it opens but is empty, readLine yields null and null is returned,
		// so callers must handle both.
		FileReader fr = null;

		BufferedReader br = null;

		String str = "";

		try {

			fr = new FileReader(fileLocation);

			br = new BufferedReader(fr);

			str = br.readLine();

		} catch (IOException e) {

			e.printStackTrace();

		} finally {

			try {

				// Closing the BufferedReader also closes the FileReader beneath it; the second
				// close is harmless and any close error is ignored.
				if (br != null)

					br.close();

				if (fr != null)

					fr.close();

			} catch (Exception e) {

			}

		}

		return str;

	}

	/** Reading preference file and storing values to PreferenceInfo */
	public static PreferenceInfo readPreference(String fileLocation) {

		// Returns null when the file cannot be opened, because the FileReader constructor throws
		// before pfobject is created; getPreferences relies on that null to fall back to Path.dat.
		// Once the file is open, a PreferenceInfo comes back even if no key matched.
		String str = "", value = "";		

		PreferenceInfo pfobject = null;

		File file = new File(fileLocation);

		try {

			BufferedReader read = new BufferedReader(new FileReader(file));

			pfobject = new PreferenceInfo();

			// Lines are matched by substring, not by exact key, and at most one setter runs per
			// line because of the else-if chain; a later line with the same key overwrites an
			// earlier one.
			while ((str = read.readLine()) != null) {

				// The value is everything after the first '=': 'Tomcat.Port.Number=8080' gives
				// '8080'. A line with no '=' makes indexOf return -1, so the whole line becomes
				// the value.
				value = str.substring(str.indexOf("=") + 1, str.length());

				if (str.contains("JDK.Home")) // read the JDK path from preference
												// property

					pfobject.setJDKHome(value);

				else if (str.contains("MySql.Home")) // read the database path from

					// preference property
					pfobject.setMySqlHome(value);

				else if (str.contains("BackUp.Location"))

					pfobject.setBackUpLocation(value);

				else if (str.contains("MySql.password"))

					pfobject.setPassword(value);

				else if (str.contains("MySql.Port.Number"))

					pfobject.setMySqlPort(value);

				else if (str.contains("MySql.Username"))

					pfobject.setUserName(value);

				else if (str.contains("Tomcat.Home"))

					pfobject.setTomcatHome(value);

				else if (str.contains("Tomcat.Port.Number"))

					pfobject.setTomcatPort(value);

				else if (str.contains("Peptide.MySql.URL"))
					
					pfobject.setPeptideMySQLURL(value);

				else if(str.contains("Tomcat.Stop.Port.Number"))	
					
					pfobject.setTomcatStopPort(value);

			}

			read.close();

		} catch (Exception e) {

			// An exception while reading lines lands here and the object filled so far is still
			// returned.
			e.printStackTrace();

		}

		return pfobject;

	}
	
	/** Method to replace highlighted path now by new tomcat path in set environment file of tomcat */
	public static void configureWebServerFiles(PreferenceInfo pfobject, String fileLocation) {

		// Rewrites the file through a sibling whose name ends in 'temp': each line is copied,
		// except that a line containing 'set CATALINA_HOME' gets the preference Tomcat home and a
		// line containing 'set PATH' points PATH at the jre\bin folder under the working
		// directory. The temp file then replaces the original by delete and rename.
		String fileLocationtemp = fileLocation + "temp";

		File f = new File(fileLocation);

		File filetemp = new File(fileLocationtemp);

		FileReader fr = null;

		FileWriter fw = null;

		BufferedReader br = null;

		PrintWriter pw = null;

		try {

			fr = new FileReader(f);

			fw = new FileWriter(filetemp);

			br = new BufferedReader(fr);

			pw = new PrintWriter(fw);

			String str = "";			

			String comparefortomcat = "set CATALINA_HOME";

			String perfconstringtomcat = "set CATALINA_HOME="

					+ pfobject.getTomcatHome();	
			

			String comparefortomcatBIN = "set PATH";

			// Built from user.dir, not from the JDK home in pfobject; with user.dir C:\App on
			// Windows this yields 'set PATH=C:\App\jre\bin'.
			String perfconstringtomcatBIN = "set PATH="

					+ System.getProperty("user.dir")

					+ System.getProperty("file.separator") + "jre"

					+ System.getProperty("file.separator") + "bin";			

			int i=0;				

			while ((str = br.readLine()) != null) {

				// The CATALINA_HOME test comes first, so a line matching both patterns is written
				// as the Tomcat line.
				if (str.indexOf(comparefortomcat)!= -1) {

					pw.println(perfconstringtomcat);

				} else if (str.indexOf(comparefortomcatBIN)!= -1) {

					pw.println(perfconstringtomcatBIN);

				} else {

					pw.println(str);

				}

			}

		} catch (IOException e) {

		} finally {

			// Closing the FileWriter flushes everything the PrintWriter passed to it; the temp
			// file is complete only after this close.
			if (fr != null) {

				try {

					fr.close();

				} catch (IOException e) {

				}

			}

			if (fw != null) {

				try {

					fw.close();

				} catch (IOException e) {

				}

			}

		}

		// The original is deleted before the rename because File.renameTo can fail when the target
		// already exists, on Windows in particular.
		File forg = new File(fileLocation);

		if (forg.exists()) {

			forg.delete();

		}

		File flatest = new File(fileLocationtemp);

		if (flatest.exists()) {

			flatest.renameTo(new File(fileLocation));

		}

	}	
	
	/** Method to write the preferences in setting environment file of MySQL Server */
	public static void configureDBServerFiles(PreferenceInfo pfobject, String fileLocation) {

		// Same temp-file rewrite as configureWebServerFiles, for the database script: the
		// MYSQL_HOME line gets the database home, any line mentioning mysqladmin becomes a
		// shutdown command with the preference user and password, and any line mentioning
		// mysqld-nt becomes a start command on the preference port.
		String fileLocationtemp = fileLocation + "temp";

		File f = new File(fileLocation);

		File filetemp = new File(fileLocationtemp);

		FileReader fr = null;

		FileWriter fw = null;

		BufferedReader br = null;

		PrintWriter pw = null;

		try {

			fr = new FileReader(f);

			fw = new FileWriter(filetemp);

			br = new BufferedReader(fr);

			pw = new PrintWriter(fw);

			String str = "";			

			String compare = "set MYSQL_HOME";

			String perfconstring = "set MYSQL_HOME="

					+ pfobject.getMySqlHome();			

			String mysqladminCompare = "mysqladmin";

			String mysqladminConString = "mysqladmin -p"

					+ pfobject.getPassword() + " -u "

					+ pfobject.getUserName() + " shutdown";			

			String mysqldntCompare = "mysqld-nt";

			// With user 'root' and port 3306 this line reads 'mysqld-nt  -u root -b ..
			// --port=3306'.
			String mysqldntConString = "mysqld-nt "		
					
					+ " -u " + pfobject.getUserName() 
					
					+ " -b ..  --port="					

					+ pfobject.getMySqlPort();

			// Tests run in the order MYSQL_HOME, mysqladmin, mysqld-nt, so a line matching several
			// is rewritten by the first match only.
			while ((str = br.readLine()) != null) {

				if (str.indexOf(compare)!= -1) {

					pw.println(perfconstring);

				}

				else if (str.indexOf(mysqladminCompare)!= -1) {

					pw.println(mysqladminConString);

				} else if (str.indexOf(mysqldntCompare)!= -1) {

					pw.println(mysqldntConString);

				} else {

					pw.println(str);

				}

			}

		} catch (IOException e) {

		} finally {

			if (fr != null) {

				try {

					fr.close();

				} catch (IOException e) {

				}

			}

			if (fw != null) {

				try {

					fw.close();

				} catch (IOException e) {

				}

			}

		}

		File forg = new File(fileLocation);

		if (forg.exists()) {

			forg.delete();

		}

		File flatest = new File(fileLocationtemp);

		if (flatest.exists()) {

			flatest.renameTo(new File(fileLocation));

		}

	}	
	
	/** Method is used to write/store GalmetiaDB configuration settings */
	public static void writeDBPropBundle(String currFolderPath, PreferenceInfo pfobject, boolean isIntegratedSDClient) {	 

		String galmetiaDBName = SGResourceBundle.RES_DB.getString("Database.Name");
		
		SGResourceBundle.RES_DB.getString("Database.PEPTIDE.Name");
		
		System.out.println("Inside writeDBPropBundle");		    

		 try{									 
			
			 String file_separator = System.getProperty("file.separator");  
			
			 String line_separator = System.getProperty("line.separator");									    	
		    
			 File f2 = new File(currFolderPath + file_separator     		
		                    + SGResourceBundle.RES_FILE.getString("SG.LOCALSERVER.DBPropBundle"));   
			 
			 FileWriter fw = new FileWriter(f2);
				
				StringBuffer sb = new StringBuffer();				
				
				sb.append("##Connection String. " + line_separator);
				
				sb.append("sg.url=jdbc:postgresql://localhost:");
				
				sb.append(pfobject.getMySqlPort());
				
				sb.append("/" + galmetiaDBName + "?user=" + pfobject.getUserName() + "&"
						+ "password=" + pfobject.getPassword());
				
				fw.write(sb.toString());				
				
				fw.close();			 
	          	 
	         }catch(Exception e)								
	         {		      			 
				 e.printStackTrace();			
				 System.out.println("Inside exception of writeDBPropBundle");			
				 System.out.println("Inside exception of writeDBPropBundle Message " + e.getMessage());													
			} 
		
		 System.out.println("Outside writeDBPropBundle");	 	    	
		    
	    }
	
	public static void writeDBPropBundle(String currFolderPath, PreferenceInfo pfobject, String dataBasePath, boolean isIntegratedSDClient) {	 

		String galmetiaDBName = SGResourceBundle.RES_DB.getString("Database.Name");
		
		SGResourceBundle.RES_DB.getString("Database.PEPTIDE.Name");
		
		System.out.println("Inside writeDBPropBundle");		    

		 try{									 
			 
			 String file_separator = System.getProperty("file.separator");  
			 
			 String line_separator = System.getProperty("line.separator");									    	
		    
			 File f2 = new File(currFolderPath + file_separator     					    
		              + SGResourceBundle.RES_FILE.getString("SG.LOCALSERVER.DBPropBundle"));   
			 
			 FileWriter fw = new FileWriter(f2);
				
				StringBuffer sb = new StringBuffer();				
				
				sb.append("##Connection String. " + line_separator);
				
				sb.append("sg.url=" + dataBasePath);
					
				sb.append(pfobject.getMySqlPort());
				
				sb.append("/" + galmetiaDBName + "?user=" + pfobject.getUserName() + "&"
						+ "password=" + pfobject.getPassword());
				
				fw.write(sb.toString());				
				
				fw.close();			 
	          	 
	         }catch(Exception e)								
	         {		      			 
				 e.printStackTrace();			
				 System.out.println("Inside exception of writeDBPropBundle");			
				 System.out.println("Inside exception of writeDBPropBundle Message " + e.getMessage());													
			} 
		
		 System.out.println("Outside writeDBPropBundle");	 	    	
		    
	    }
	
	/**
	 * Overwrites the file named by SG.LOCALSERVER.SGDBProperties with pool settings: the driver
	 * from the database bundle, a fixed log file name, JDBC URLs for the main and the peptide
	 * database on localhost and the preference port, user and password again as separate keys, and
	 * maxconn=0. The last entry has no line separator after it.
	 */
	public static void writeSGDBProperties(String currFolderPath, PreferenceInfo pfobject, boolean isIntegratedSDClient) {	 

		String galmetiaDBName = SGResourceBundle.RES_DB.getString("Database.Name");
		
		String peptideDBName = SGResourceBundle.RES_DB.getString("Database.PEPTIDE.Name");
		
		System.out.println("Inside writeSGDBProperties");		    

		 try{									 
						
			 String file_separator = System.getProperty("file.separator");  
			
			 String line_separator = System.getProperty("line.separator");	      	    	
		    
			 File f2 = new File(currFolderPath + file_separator     		
		                    + SGResourceBundle.RES_FILE.getString("SG.LOCALSERVER.SGDBProperties"));   
			 
			 FileWriter fw = new FileWriter(f2);
				
				StringBuffer sb = new StringBuffer();				
				
				sb.append("drivers = " + SGResourceBundle.RES_DB.getString("driver") 
						+ line_separator);
				
				sb.append("logfile = Connectionlog.log" + line_separator);	
				
				/** Writing SimGalmetia Db Connection Url*/
				
				sb.append("simglycan.url=jdbc:postgresql://localhost:");
				
				sb.append(pfobject.getMySqlPort());
				
				sb.append("/" + galmetiaDBName + "?user=" + pfobject.getUserName() + "&"						
						+ "password=" + pfobject.getPassword() + line_separator);
				
				/** Writing SimGalmeTiaPeptide URL*/
								
				sb.append("simglycan.PeptideUrl=jdbc:postgresql://localhost:");
				
				sb.append(pfobject.getMySqlPort());
				
				sb.append("/" + peptideDBName + "?user=" + pfobject.getUserName() + "&"						
						+ "password=" + pfobject.getPassword()  + line_separator);
								
				sb.append("simglycan.user=" + pfobject.getUserName() + line_separator);
				
				sb.append("simglycan.password=" + pfobject.getPassword() + line_separator);
				
				sb.append("simglycan.maxconn=0");				
				
				fw.write(sb.toString());				
				
				fw.close();			 
	          	 
	         }catch(Exception e)								
	         {		      			 
				 e.printStackTrace();			
				 System.out.println("Inside exception of writeSGDBProperties");			
				 System.out.println("Inside exception of writeSGDBProperties Message " + e.getMessage());													
			} 
		
		 System.out.println("Outside writeSGDBProperties");	 	    	
		    
	    }
	
	/**
	 * Variant taking the prefix of both URLs from dataBasePath; as in the other dataBasePath
	 * overload, the prefix must end right before the port number.
	 */
	public static void writeSGDBProperties(String currFolderPath, PreferenceInfo pfobject, String dataBasePath, boolean isIntegratedSDClient) {	 

		String galmetiaDBName = SGResourceBundle.RES_DB.getString("Database.Name");
		
		String peptideDBName = SGResourceBundle.RES_DB.getString("Database.PEPTIDE.Name");
		
		System.out.println("Inside writeSGDBProperties");		    

		 try{									 
					 
			 String file_separator = System.getProperty("file.separator");  
			 
			 String line_separator = System.getProperty("line.separator");
				    	
		    
			 File f2 = new File(currFolderPath + file_separator     					    
		              + SGResourceBundle.RES_FILE.getString("SG.LOCALSERVER.SGDBProperties"));   
			 
			 FileWriter fw = new FileWriter(f2);
				
				StringBuffer sb = new StringBuffer();				
				
				sb.append("drivers = " + SGResourceBundle.RES_DB.getString("driver") 
						+ line_separator);
				
				sb.append("logfile = Connectionlog.log" + line_separator);	
				
				/** Writing SimGalmetia Db Connection Url*/
				
				sb.append("simglycan.url=" + dataBasePath);
				
				sb.append(pfobject.getMySqlPort());
				
				sb.append("/" + galmetiaDBName + "?user=" + pfobject.getUserName() + "&"						
						+ "password=" + pfobject.getPassword() + line_separator);
				
				/** Writing SimGalmeTiaPeptide URL*/
								
				sb.append("simglycan.PeptideUrl=" + dataBasePath);
				
				sb.append(pfobject.getMySqlPort());
				
				sb.append("/" + peptideDBName + "?user=" + pfobject.getUserName() + "&"						
						+ "password=" + pfobject.getPassword()  + line_separator);
								
				sb.append("simglycan.user=" + pfobject.getUserName() + line_separator);
				
				sb.append("simglycan.password=" + pfobject.getPassword() + line_separator);
				
				sb.append("simglycan.maxconn=0");				
				
				fw.write(sb.toString());				
				
				fw.close();			 
	          	 
	         }catch(Exception e)								
	         {		      			 
				 e.printStackTrace();			
				 System.out.println("Inside exception of writeSGDBProperties");			
				 System.out.println("Inside exception of writeSGDBProperties Message " + e.getMessage());													
			} 
		
		 System.out.println("Outside writeSGDBProperties");	 	    	
		    
	    }
	
	public static void writeFILEBundleProp(String currFolderPath, PreferenceInfo pfobject) {
		
		 System.out.println("Inside writeFILEBundleProp");		    

		 try{								 								    	
		    
			 String file_separator = System.getProperty("file.separator");  
			 
			 String line_separator = System.getProperty("line.separator");	
		    
			 File f2 = new File(currFolderPath + file_separator   					    
		              + SGResourceBundle.RES_FILE.getString("SG.LOCALSERVER.FILEBundleProp"));   
			 
			 FileWriter fw = new FileWriter(f2);
				
			 String webAppName = SGResourceBundle.RES_FILE.getString("SG.LOCALSERVER.APP");
				
				StringBuffer sb = new StringBuffer();				
				
				// Joined with literal backslashes, not the platform separator, so this entry is a
				// Windows-style path on every platform.
				sb.append("TableIdentifierPath="		
						+ pfobject.getTomcatHome()+"\\webapps\\"
						+ webAppName + "\\Data\\TableIdentifier.xml"+ line_separator);	
				
				sb.append("GalmetiaSearchdtdPath=http://localhost:"
						+ pfobject.getTomcatPort()
						+ "/" + webAppName + "/Data/SearchResult.dtd" + line_separator);
				
				sb.append("FragmentSearchPath=http://localhost:"
						+ pfobject.getTomcatPort()
						+ "/" + webAppName + "/Data/FragmentDetails.dtd" + line_separator);
				
				sb.append("SequenceSearchPath=http:////localhost:"
						+ pfobject.getTomcatPort()
						+ "/" + webAppName + "/Data/SeqSearchtDetails.dtd" + line_separator);				
				
				fw.write(sb.toString());				
				
				fw.close();			 
	          	 
	         }catch(Exception e)								
	         {		      			 
				 e.printStackTrace();			
				 System.out.println("Inside exception of writeFILEBundleProp");			
				 System.out.println("Inside exception of writeFILEBundleProp Message " + e.getMessage());													
			} 
		
		 System.out.println("Outside writeFILEBundleProp");	 	    			    
		    
	    }
	
	/**
	 * Start the server
	 * 
	 * @param currFolderPath
	 * @param pfobject
	 * @throws Exception 
	 */
	public static void startWebServer(String currFolderPath,
			PreferenceInfo pfobject) throws Exception {
		
		// Heap sizes in MB come from getMaxAllocationMemoryUnit; the start heap is 30 percent of
		// the maximum, so 2048 gives -Xms614 -Xmx2048 because (int)614.4 is 614.
		int maxHeapSize = getMaxAllocationMemoryUnit();
		int minHeapSize = (int)(maxHeapSize * PERCENT_VAL_FROM_HEAP);
		// windows
		String strJavaOptions = "SET JAVA_OPTS=-Djava.awt.headless=true -Dfile.encoding=UTF-8 -server -Xms"
				+  minHeapSize + "m -Xmx" + maxHeapSize + "m ";
		
		// These locale properties are passed to the Tomcat JVM in both the Windows and the shell
		// script.
		String str = " -Duser.language=en ";
		String region = " -Duser.region=US ";

		String path = "";
		
		// Check to see the existence of NativeScripts folder
		path = currFolderPath + System.getProperty("file.separator")
				+ MenuBundleMT.getValue("NATIVE_LIB");
		
		// mkdir creates only the last folder, so the parent of NATIVE_LIB must exist; otherwise
		// the script write below throws and the exception leaves startWebServer.
		File nativeScriptFile = new File(path);

		if (!nativeScriptFile.exists()) {

			nativeScriptFile.mkdir();

		}
		
		path = path + System.getProperty("file.separator") + "starttomcat.bat";

		StringBuffer aSB = new StringBuffer();		
		
		aSB.append(strJavaOptions);
		
		aSB.append(System.getProperty("line.separator"));
	
		aSB.append("set CATALINA_HOME=" + pfobject.getTomcatHome());
		
		aSB.append(System.getProperty("line.separator"));
		
		// The two cd lines cover both outcomes of the OS test; '/d' also switches drive on the
		// Windows NT family shell.
		aSB.append("if \"%OS%\"==\"Windows_NT\" cd /d %CATALINA_HOME%\\bin");

		aSB.append(System.getProperty("line.separator"));

		aSB.append("if NOT \"%OS%\"==\"Windows_NT\" cd %CATALINA_HOME%\\bin");

		aSB.append(System.getProperty("line.separator"));
		
		aSB.append("set PATH=" + pfobject.getJDKHome() + System.getProperty("file.separator")
				+ "bin");
		
		aSB.append(System.getProperty("line.separator"));

		// The classpath and the '..' values for catalina.base and catalina.home are relative to
		// CATALINA_HOME\bin, which the cd lines made current, so they resolve to the Tomcat home.
		aSB.append(" java %JAVA_OPTS%  -Xincgc  -Djava.endorsed.dirs=\"..\\common\\endorsed\" "  + str + region
				+ " -classpath \"" + pfobject.getJDKHome()
				+ "\\lib\\tools.jar;..\\bin\\bootstrap.jar;..\\bin\\tomcat-juli.jar\" "
				+ "-Dcatalina.base=\"..\"  -Dcatalina.home=\"..\"  -Djava.io.tmpdir=\"..\\temp\" "
				+ " org.apache.catalina.startup.Bootstrap start ");

		// Linux: the same steps as a shell script, run by /bin/sh (as JWSLauncherMT launches its script)
		if (ApplicationMT.osName == 2) {
			// Swaps the extension, starttomcat.bat becoming starttomcat.sh; the shell variant has
			// no JAVA_OPTS and puts the heap flags straight on the java command line.
			path = path.substring(0, path.lastIndexOf(".")) + ".sh";
			aSB = new StringBuffer();
			aSB.append("CATALINA_HOME=\"" + pfobject.getTomcatHome() + "\"\n");
			aSB.append("cd \"$CATALINA_HOME/bin\"\n");
			aSB.append("\"" + pfobject.getJDKHome() + "/bin/java\" -Djava.awt.headless=true -Dfile.encoding=UTF-8 -server -Xms"
					+ minHeapSize + "m -Xmx" + maxHeapSize + "m" + str + region
					+ " -classpath \"" + pfobject.getJDKHome() + "/lib/tools.jar:../bin/bootstrap.jar:../bin/tomcat-juli.jar\""
					+ " -Dcatalina.base=.. -Dcatalina.home=.. -Djava.io.tmpdir=../temp"
					+ " org.apache.catalina.startup.Bootstrap start\n");
		}

		System.out.println("aSB.toString()>>\n" + aSB.toString());

		File cmdFile = new File(path);

		// FileWriter replaces any script left from an earlier start.
		FileWriter aFW = new FileWriter(cmdFile);

		aFW.write(aSB.toString());

		aFW.flush();

		aFW.close();

		// Passing the script to /bin/sh means it needs no execute permission. The script runs on
		// its own CommandThread and this method returns at once, so callers that need Tomcat
		// listening must wait or poll its port themselves.
		CommandThread aCT = new CommandThread(ApplicationMT.osName == 2 ? new String[] { "/bin/sh", path } : new String[] { path });

		aCT.start();

	}

	/**
	 * Mirror of startWebServer writing stoptomcat.bat or stoptomcat.sh with 'Bootstrap stop' and
	 * no heap options. Every exception, including a failed script write, is swallowed, so a stop
	 * request can fail with no trace.
	 */
	public static void stopWebServer(String currFolderPath,
			PreferenceInfo pfobject) {
		try {
			String path = "";
			path = currFolderPath + System.getProperty("file.separator")
					+ MenuBundleMT.getValue("NATIVE_LIB");

			File nativeScriptFile = new File(path);

			if (!nativeScriptFile.exists()) {
				nativeScriptFile.mkdir();
			}
			path = path + System.getProperty("file.separator")						
					+ "stoptomcat.bat";
			
			StringBuffer stringBufferL = new StringBuffer();
			
			stringBufferL.append("set CATALINA_HOME=" + pfobject.getTomcatHome());
			
			stringBufferL.append(System.getProperty("line.separator"));
			
			stringBufferL.append("if \"%OS%\"==\"Windows_NT\" cd /d %CATALINA_HOME%\\bin");

			stringBufferL.append(System.getProperty("line.separator"));

			stringBufferL.append("if NOT \"%OS%\"==\"Windows_NT\" cd %CATALINA_HOME%\\bin");

			stringBufferL.append(System.getProperty("line.separator"));
			
			stringBufferL.append("set PATH=" + pfobject.getJDKHome() + System.getProperty("file.separator")
					+ "bin");
			
			stringBufferL.append(System.getProperty("line.separator"));
			
			stringBufferL.append("java -Djava.endorsed.dirs=\"..\\common\\endorsed\"  -classpath \""
					+ pfobject.getJDKHome()
					+ "\\lib\\tools.jar;..\\bin\\bootstrap.jar;..\\bin\\tomcat-juli.jar\" "
					+ "-Dcatalina.base=\"..\"  -Dcatalina.home=\"..\"  -Djava.io.tmpdir=\"..\\temp\" "
					+ " org.apache.catalina.startup.Bootstrap stop");

			// Linux: the same steps as a shell script, run by /bin/sh
			if (ApplicationMT.osName == 2) {
				path = path.substring(0, path.lastIndexOf(".")) + ".sh";
				stringBufferL = new StringBuffer();
				stringBufferL.append("CATALINA_HOME=\"" + pfobject.getTomcatHome() + "\"\n");
				stringBufferL.append("cd \"$CATALINA_HOME/bin\"\n");
				stringBufferL.append("\"" + pfobject.getJDKHome() + "/bin/java\" -classpath \""
						+ pfobject.getJDKHome() + "/lib/tools.jar:../bin/bootstrap.jar:../bin/tomcat-juli.jar\""
						+ " -Dcatalina.base=.. -Dcatalina.home=.. -Djava.io.tmpdir=../temp"
						+ " org.apache.catalina.startup.Bootstrap stop\n");
			}

			System.out.println("stringBufferL.toString()>>\n"
					+ stringBufferL.toString());

			File cmdFile = new File(path);

			FileWriter fw = new FileWriter(cmdFile);

			fw.write(stringBufferL.toString());

			fw.close();

			CommandThread ct = new CommandThread(ApplicationMT.osName == 2 ? new String[] { "/bin/sh", path } : new String[] { path });

			ct.start();
		} catch (Exception e) {
		
		}
	}

	/**
	 * Checks whether the given port is already in use.
	 * @param serverPort
	 * @return true if the port cannot be bound
	 */
	public static boolean isMySqlRunning(int serverPort) {
		// A port counts as busy when a ServerSocket cannot be bound on it; getMode and
		// isOther_TomcatJava_Process_Already_Running also use this for the Tomcat port. Any
		// IOException, not only BindException, counts as busy. Port 0 binds a free ephemeral port
		// and returns false, and a port outside 0 to 65535 throws IllegalArgumentException out of
		// this method. The answer can change before the caller acts on it.
		try {

			ServerSocket ss = new ServerSocket(serverPort);

			ss.close();

			ss = null;

			return false;

		} catch (BindException bindException) {

			return true;

		} catch (IOException ioException) {

			return true;

		}
	}

	/**
	 * Turns each run of path separators into exactly two backslash characters, the escaped form of
	 * one backslash in Java properties syntax. 'C:/A//B' becomes 'C:**A****B', then each '*' run
	 * keeps two backslashes and drops the rest, giving C:\\A\\B with doubled backslashes. '*'
	 * characters already in the name are treated the same way.
	 */
	public static String toStandardFilename(String fileName) {
		int i = 0;
		int counter = 0;
		StringBuffer sb = null;
		char k;
		// The '> 0' test means a separator at index 0 skips the replacement: '/opt/app' has its
		// first '/' at index 0, and indexOf reports only the first occurrence, so the name passes
		// through unchanged.
		if(fileName.indexOf("/") > 0){
			fileName= fileName.replaceAll("/", "**");
		}
		// Same '> 0' rule for backslashes; 'a\b' becomes 'a**b' before the collapse below.
		if(fileName.indexOf("\\") > 0){
			sb = new StringBuffer("");
			for(i=0; i< fileName.length() ; i++){
				if(fileName.charAt(i) == '\\')
					sb.append("**");
				else
					sb.append(fileName.charAt(i));
			}
			fileName = sb.toString();
		}
		sb = new StringBuffer("");
		// counter counts consecutive '*' characters and resets on any other character; only the
		// first two of a run emit a backslash. An already doubled 'a\\b' turns into 'a****b' and
		// back into 'a\\b', so a standard name comes back unchanged.
		for (i = 0; i < fileName.length(); i++) {
			k = fileName.charAt(i);
			if (k == '*') {
				counter++;
				if (counter < 3)
					sb.append("\\");
				else
					sb.append("");
			} else {
				counter = 0;
				sb.append(k);
			}

		}
		return sb.toString();
	}
	
	/**
	 * Reading the stored peptide preferences either from Path.dat or PREF.Properties
	 * @return pfobject
	 */
	public static PreferenceInfo getPreferences() {

		// Preferences come first from DATA/PREF.properties under the working directory; if
		// readPreference returns null because it cannot be opened, DATA/Path.dat is read in the
		// same key=value format and, when that works, copied into the configuration file named by
		// SG.CONFIGURATION.FILE.
		String prefLocation = System.getProperty("user.dir")

				+ System.getProperty("file.separator") + "DATA"

				+ System.getProperty("file.separator")

				+ "PREF.properties";

		PreferenceInfo pfobject = readPreference(prefLocation);

		// If pfobject is null then there is no PREF.properties to read preferences.
		if (pfobject == null) {
			// Check for Path.dat
			prefLocation = System.getProperty("user.dir")					
					+ System.getProperty("file.separator") + "DATA"					
					+ System.getProperty("file.separator") + "Path.dat";					
			pfobject = readPreference(prefLocation);

			// If Path.dat contains the preferences, writing them to the configuration file.
			if (pfobject != null) {					
				prefLocation = System.getProperty("user.dir")						
						+ System.getProperty("file.separator") + "DATA"						
						+ System.getProperty("file.separator")						
						+ SGResourceBundle.RES_FILE.getString("SG.CONFIGURATION.FILE");						
				// writePreference reads the target before writing, so if the configuration file
				// does not exist yet it returns 'falure' and writes nothing; on success it also
				// changes pfobject, taking the Tomcat and JDK homes from that file.
				writePreference(pfobject, prefLocation);
			}
		}
			
			// For an SD client whose JDK home equals the bundled JRE folder name, the JDK, Tomcat
			// and database homes are prefixed with the working directory and normalised, then
			// written back to prefLocation, which here is whichever file was last assigned above.
			// getJDKHome() must be non-null for this test.
			if (IS_SD_CLIENT && (pfobject != null)
					&& pfobject.getJDKHome().equals(
							SGResourceBundle.RES_FILE
									.getString("JRE.FOLDER.NAME"))) {
				
				                                 
				String appFolderPath=System.getProperty("user.dir")

						+ System.getProperty("file.separator");

				// Example on Windows: working directory C:\App and JRE folder 'jre' give
				// C:\App\jre, returned by toStandardFilename as C:\\App\\jre with doubled
				// backslashes.
				pfobject.setJDKHome(UtilityMT.toStandardFilename(appFolderPath
						+ pfobject.getJDKHome()));

				pfobject.setTomcatHome(UtilityMT.toStandardFilename(appFolderPath
						+ pfobject.getTomcatHome()));

				pfobject.setMySqlHome(UtilityMT.toStandardFilename(appFolderPath
						+ pfobject.getMySqlHome()));

				try {
					// The whole object is written with toString, replacing the file; a failure is
					// printed and the updated object is still returned.
					FileWriter fw = new FileWriter(new File(prefLocation));
					fw.write(pfobject.toString());
					fw.flush();
					fw.close();
					fw=null;
				} catch (Exception ex) {
					ex.printStackTrace();

				}

			}
			
		
		return pfobject;
	}
	
	/**
	 * Writing the preferences to the given file, taking the Tomcat and JDK homes from its current content.
	 * @param pfObject
	 * @param prefLocation
	 * @return <code>String</code> - "success" or "falure"
	 */
	public static String writePreference(PreferenceInfo pfObject,

			String prefLocation) {

		// Only the Tomcat and JDK homes are taken from the file's existing lines; the MySql.Home
		// line is read but the database home comes from pfObject. With several matching lines the
		// last wins, and an absent line leaves '' so that home becomes ''. pfObject is changed in
		// place, and its database home must be non-null because toStandardFilename dereferences
		// it.
		try {

			File prf = new File(prefLocation);

			BufferedReader in = new BufferedReader(new FileReader(prf));

			String line, mySqlLine = "", tomcatLine = "", jdkLine = "";

			while ((line = in.readLine()) != null) {

				if (line.contains("MySql.Home"))

					mySqlLine = line;

				if (line.contains("Tomcat.Home"))

					tomcatLine = line;

				if (line.contains("JDK.Home"))

					jdkLine = line;

			}

			in.close();
			in = null;

			// The reader is closed before this FileWriter truncates the same file; the whole
			// content is then replaced by pfObject.toString().
			FileWriter out = new FileWriter(prf);

			String str = "";

			pfObject.setMySqlHome(toStandardFilename(pfObject.getMySqlHome()));

			// Value after the first '=': 'Tomcat.Home=C:/Tomcat' gives 'C:/Tomcat', normalised to
			// C:\\Tomcat.
			str = tomcatLine.substring(tomcatLine.indexOf("=") + 1, tomcatLine.length());

			pfObject.setTomcatHome(toStandardFilename(str));

			str = jdkLine.substring(jdkLine.indexOf("=") + 1, jdkLine.length());

			pfObject.setJDKHome(toStandardFilename(str));

			out.write(pfObject.toString());

			out.close();
			
			out=null;

		} catch (IOException e) {

			// Only IOException becomes the 'falure' result; runtime exceptions reach the caller.
			System.out
					.println("Exception in writePeference " + e.toString());

			return "falure";

		}

		return "success";

	}
	
	/**
	 * Method is used to extract the extension of a file
	 * @param file
	 * @return String
	 */
	public static String getExtension(File file) {
		// Returns the lower-cased text after the last dot, or null when there is no dot, when the
		// dot is the first character, or when it is the last. 'Report.TXT' gives 'txt', 'a.tar.gz'
		// gives 'gz', '.profile' and 'name.' give null.
		String ext = null;
		String s = file.getName();
		int i = s.lastIndexOf('.');

		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase();
		}
		return ext;
	}
	
	/**
	 * Start-up sequence behind a progress dialog: a worker thread starts the database and Tomcat
	 * when their ports are free and registers a pending Key.dat, then the mode is read from the
	 * registration manager once showDlg returns. Mode 125 ends the process after a message box.
	 */
	public static int getMode(){
		
		int mode = sgeeTimeActivation;
		
		final IProgressBarModel progressBarModel = new DefaultProgressBarModel();		
		
		final ProgressDlg progressDlg = new ProgressDlg(new JFrame(), progressBarModel, ApplicationMT.RES_MSG.getString("UPDATE_SYS_STATE"), false);
		
		progressDlg.disableCancelBtn();					
		
		final Thread thread = new Thread() {
			@Override
			public void run() {
								
				logGenerator = new LogGenerator();
				
				// Key.dat is deleted once its key registers, so its presence means a registration
				// is still pending.
				String regFilePath = System.getProperty("user.dir")				

						+ System.getProperty("file.separator") + "DATA"

						+ System.getProperty("file.separator") + "Key.dat";

				try {
				File regFile = new File(regFilePath);

				/** Reading the database and web panel installation paths */

				String SettingsFilepath;	

				// Here Path.dat's first line is the path of the preference file, unlike
				// getPreferences, which parses Path.dat itself as a preference file.
				String pathLocation = System.getProperty("user.dir")						
						+ System.getProperty("file.separator") + "DATA"						
						+ System.getProperty("file.separator") + "Path.dat";					
				SettingsFilepath = readSettingsPath(pathLocation);
				
				PreferenceInfo pf = readPreference(SettingsFilepath);	
				
				// A null pf or a non-numeric port throws here; that leaves run through the finally
				// only, so no server is started, Key.dat is not registered, and the exception ends
				// the worker thread.
				boolean isMySqlRunning = isMySqlRunning(Integer.parseInt(pf
						.getMySqlPort()));		
				
				/** Starting the Database */
				
				if (!isMySqlRunning) {
					// The database is started only when its port is free; a busy port is taken to
					// mean it is already running.
					startDatabaseServer(System.getProperty("user.dir"), pf);

				}						

				try {

					// startDatabaseServer returns before the server listens, so the port is
					// checked again after a fixed five-second wait; if it is still free by then,
					// Tomcat is not started in this run.
					Thread.sleep(5000);
					
					if (!isMySqlRunning) {
						/** Checking whether DB successfully started or not */
						isMySqlRunning = isMySqlRunning(Integer.parseInt(pf
								.getMySqlPort()));
					}												
					
					// Tomcat is started only when the database port is busy and the Tomcat port is
					// free.
					if (isMySqlRunning) {												
						/** Again checking whether portal is already running or not */
						boolean isPortalRunning = isMySqlRunning(Integer
								.parseInt(pf.getTomcatPort()));					
						
						/** If not starting the SGWeb Panel */
						if (!isPortalRunning) {
							startWebServer(System.getProperty("user.dir"), pf);	

						}
					}					

					// Two more seconds before registration; exceptions from startWebServer are
					// caught below, so registration still runs.
					Thread.sleep(2000);

				} catch (InterruptedException e) {

					e.printStackTrace();

				} catch (Exception e) {

					e.printStackTrace();

				}				

				/** Reading the Key.dat file and registering the registration number */
				
				if (regFile.exists()) {

					String str = readSettingsPath(regFilePath);					

					int tempMode = sgeeTimeActivation;

					try {

						// Key.dat's first line is read as 'KEY=MODE': 'ABCD-1234=100' gives mode
						// 100 and key 'ABCD-1234'. The mode is cut after the first '=' and the key
						// before the last, so a line such as 'A=B=100' fails to parse, keeps the
						// default time-activation mode, and keeps the whole line as the key.
						tempMode = Integer.parseInt(str.substring(
								str.indexOf("=") + 1, str.length()));

						str = str.substring(0, str.lastIndexOf("=")).trim();

					} catch (Exception e) {
						e.printStackTrace();
					}					

					/** Registering registration info */										
					
					RegistrationManagerMT rgManager = new RegistrationManagerMT();				
					
					RegistrationInfo rinfo = new RegistrationInfo();				

					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");				
					
					rinfo.setRegistrationNum(str);				
					
					/** Expiry date is set with 1 year from registration date */

					Calendar cal = Calendar.getInstance();				

					cal.setTime(new Date(System.currentTimeMillis()));				
					
					// Expiry is today plus one calendar year, formatted yyyy-MM-dd; Calendar.add
					// clamps the day when it does not exist in the target year.
					cal.add(Calendar.YEAR, 1);				
					
					rinfo.setRegExpiryDate(df.format(cal.getTime()));					

					rinfo.setRegMode(tempMode);										
					
					int addStatus = rgManager.add(rinfo);					
					
					System.out.println("Addition Status >>>>>" + addStatus);					

					// Key.dat is removed only when add returns 1; any other status leaves it for
					// the next start to try again.
					if (addStatus == 1) {

						regFile.delete();

					}

				}					

				} finally {
				// Runs on every exit from run, including the uncaught exceptions above, so the
				// model is always marked done.
				progressBarModel.setDone();
				}

			}

		};
		
		// The worker starts before showDlg, so it runs while the dialog is up and ends it through
		// progressBarModel.
		thread.start();
		
		progressDlg.showDlg();
		
		// Read from the registration manager, not from Key.dat, so it reflects whatever the worker
		// managed to register.
		mode = new RegistrationManagerMT().getMode();
		// Mode 125 signals a database server error
		if(mode == 125){		
			JOptionPane.showMessageDialog(new JFrame(), "SGEE - PostgreSQL Server error code: 125");
			System.exit(0);
		}
		
		return mode;		
	}
	
/**
 * Updates the stored registration with the given key and mode. Keys starting with 'BR' need the
 * validation server: a GET to the SG.VALIDATE_DATE.SERVER address with the key as RegNo, whose
 * last response line becomes the expiry date; a failed request or empty answer returns without any
 * update. Other keys get a fixed expiry date and no network call.
 */
public static void updateRegistrationInfo(String reg_num, int mode){
		
		String baseURI = SGResourceBundle.RES_FILE.getString("SG.VALIDATE_DATE.SERVER");
		
		String urlRequestString;
		
		urlRequestString = baseURI + "?RegNo="+ reg_num;
		
		String line = "";
		
		String validtyDate = "";
		
		URL url;
		
		URLConnection urlConn = null;
		
		BufferedReader rd = null;
		
		if(reg_num.startsWith("BR")){

			try {
				
				url = new URL(urlRequestString);
								
				urlConn = url.openConnection();
				
				rd = new BufferedReader(
			            new InputStreamReader(urlConn.getInputStream()));
				
				while ((line = rd.readLine()) != null) { 
					
					/**
					 *  The last line of the response is the validity date.
					 */
					
					validtyDate = line;
				}
				
			} catch (Exception exec) {
				
				// Any failure, including an unreachable server, clears the date so the check below
				// returns before the stored registration is touched.
				validtyDate = "";
				
			}finally{
				
				try {
					
					if(rd != null){
						
						rd.close();
						
					}
					
				} catch (IOException e) {
					
					
					e.printStackTrace();
				}
				
			}										
			
			// An empty response body also ends here, since the loop never assigns and the initial
			// '' stays.
			if(validtyDate==null || validtyDate.length()==0)					
				
				return;
			
		}					

		RegistrationManagerMT rgManager = new RegistrationManagerMT();				
		
		RegistrationInfo rinfo = new RegistrationInfo();										
					
		rinfo.setRegistrationNum(reg_num);				
		
		rinfo.setRegMode(mode);
		
		
		if(reg_num.startsWith("BR"))        
		
		 /** Setting the expiry date */
			
		  rinfo.setRegExpiryDate(validtyDate);					
		 
		/** Expiry date is set to a fixed date if it is not a basic edition key */
		 	 
		else{
		
			  rinfo.setRegExpiryDate("2030-12-31");
		
		}
		
		
		rgManager.updateRegistrationInfo(rinfo);					
				

	}			
	
	/**
	 * Prefers the key still waiting in DATA/Key.dat, taking the text before the last '=':
	 * 'ABCD-1234=100' gives 'ABCD-1234'. A line without '=' makes substring throw, which is
	 * caught, so the whole line is returned; an empty Key.dat gives a null line and null is
	 * returned. Without Key.dat the registration manager's stored key is used.
	 */
	public static String getRegKey() {
		
		String key = "";

		String regKeyFilePath = System.getProperty("user.dir")+ System.getProperty("file.separator") 
				+"DATA" + System.getProperty("file.separator") + "Key.dat";
		
		File key_dat = new File(regKeyFilePath);
		
		if (key_dat.exists()) {
			
			key = readSettingsPath(regKeyFilePath);

			try {

				key = key.substring(0, key.lastIndexOf("=")).trim();

			} catch (Exception e) {
				
				System.out.println("UtilityMT.getRegKey() " + e.getMessage());

			}

		}else {
			
			RegistrationManagerMT rgsMgr = new RegistrationManagerMT();
			
			key = rgsMgr.getRegistrationKey();
			
		}
		
		
		
		return key;
	}
	
	/**
	 * Method clears all the log files except of current date
	 */
	public static void clearLogs(final TopFrameMT topFrame) {
		
		// Deletes log files whose names do not contain today's date, formatted dd-MMMMM-yyyy, in
		// three folders found relative to the LogGenerator's log file path, while a progress
		// dialog with its stop button disabled is shown.
		final DownLoadPrgDlgMT downloadPrgDlgMT = new DownLoadPrgDlgMT(topFrame, "Clear Logs", 2);
		
		downloadPrgDlgMT.setMessage("Deleting Log files...");
		
		downloadPrgDlgMT.getStopOrCloseButton().setEnabled(false);
				
		Thread clearLogThread = new Thread(){
			@Override
			public void run() {
				try {
					if(logGenerator == null)					
						logGenerator = new LogGenerator();
					//get todays date
					String todaysDateString = logGenerator.getPresentDate("dd-MMMMM-yyyy");
					//SGMonitorLog file path
					String folderPath = logGenerator.getLogFilePath();
					//creating file for this path
					File file = new File(folderPath);
					// Trace with the log at base/SGMonitorLog/x.log: file becomes
					// base/SGMonitorLog, SGWebPanelLog is base/Tomcat/SGWebPanelLog, and SGLog,
					// two parents up from that folder, is base/Tomcat/SGLog. If the parent path
					// lacks SGMonitorLog, file stays the log itself and both other folders are
					// resolved from the log's own folder.
					if(file.getParent().indexOf("SGMonitorLog") != -1){
						file = new File(file.getParent());
						//checking whether file exist or not
						if(file.exists() && file.isDirectory()){
							//get list of files within this folder  
							File[] fileList = file.listFiles();
							for (int i = 0; i < fileList.length; i++) {
								System.out.println("Deleting... " + fileList[i]);
								//Delete file except of today date
								if(fileList[i].getName().indexOf(todaysDateString) == -1){
									fileList[i].delete();
								}
							}
						}
					}
					//creating path of SGWebPanelLog folder path
					String folderPath2 = new File(file.getParent()) + File.separator + "Tomcat" + File.separator + "SGWebPanelLog";					  
					//creating file for this path
					file = new File(folderPath2);
					System.out.println("aSGWebPanelLog: " + folderPath2);
					//checking whether file exist or not
					if(file.exists() && file.isDirectory()){
						//get list of files within this folder
						File[] fileList = file.listFiles();
						for (int i = 0; i < fileList.length; i++) {
							//Delete file except of today date
							if(fileList[i].getName().indexOf(todaysDateString) == -1){
								fileList[i].delete();
							}
						}
					}
					//creating path of SGLog folder path
					String folderPath3 = new File(file.getParent()).getParent() + File.separator + "Tomcat" + File.separator + "SGLog";
					//creating file for this path
					file = new File(folderPath3);
					System.out.println("aSGLog: " + folderPath3);			 
					//checking whether file exist or not
					if(file.exists() && file.isDirectory()){
						//get list of files within this folder
						File[] fileList = file.listFiles();
						for (int i = 0; i < fileList.length; i++) {
							//For sub folders, delete their files except of today date
							if(fileList[i].isDirectory()){
								File file2[] = fileList[i].listFiles();
								for (int j = 0; j < file2.length; j++) {
									//Delete file except of today date
									if(file2[j].getName().indexOf(todaysDateString) == -1){
										file2[j].delete();
									}
								}
							}else {
								//Delete file except of today date
								if(fileList[i].getName().indexOf(todaysDateString) == -1){
									fileList[i].delete();
								}
							}
						}
					}
					// The dialog is disposed from the worker on both paths; listFiles returns null
					// for an unreadable folder, which ends in the catch below.
					downloadPrgDlgMT.dispose();					
				} catch (Exception e) {
					downloadPrgDlgMT.dispose();
					e.printStackTrace();
				}
			}
		};
		clearLogThread.start();
		downloadPrgDlgMT.showDlg();
	}
	
	public static void clearSDLogs(final JFrame parentFrame) {
		
		// Empties the SGLog and logs folders under the preference Tomcat home regardless of date,
		// then reports success in a message box. A null preference object or any other failure
		// disposes the dialog without the message.
		final SGProgressBarDlgMT sgProgressBarDlgMT = new SGProgressBarDlgMT(parentFrame, "Delete Logs", "Deleting log files...");
		
		sgProgressBarDlgMT.disableStopOrCloseButton();
		
		Thread clearLogThread = new Thread(){
			@Override
			public void run() {
				try {
					PreferenceInfo pfobject = getPreferences();
					File file = null;
					
					//creating path of SGLog folder path
					String SGLogFolderPath = pfobject.getTomcatHome() 
						+ File.separator +  File.separator + "SGLog";
					
					//creating file for this path
					file = new File(SGLogFolderPath);
					System.out.println("aSGLog: " + SGLogFolderPath);			 
					//checking whether file exist or not
					if(file.exists() && file.isDirectory()){
						//get list of files within this folder
						File[] fileList = file.listFiles();
						for (int i = 0; i < fileList.length; i++) {
							//Delete the files of a sub folder, then the entry itself
							if(fileList[i].isDirectory()){
								File file2[] = fileList[i].listFiles();
								for (int j = 0; j < file2.length; j++) {
									file2[j].delete();
								}
							}
							fileList[i].delete();
						}
					}
					
					//creating path of logs folder path
					String logFolderPath = pfobject.getTomcatHome() 
						+ File.separator + "logs";
					
					//creating file for this path
					file = new File(logFolderPath);
					
					//checking whether file exist or not
					if(file.exists() && file.isDirectory()){
						//get list of files within this folder
						File[] fileList = file.listFiles();
						// Entries of logs are deleted directly; a non-empty subfolder there is
						// left.
						for (int i = 0; i < fileList.length; i++) {
							fileList[i].delete();
						}
					}
					sgProgressBarDlgMT.dispose();	
					JOptionPane.showMessageDialog(parentFrame , MSGBundleMT.getValue("LOGS_DELETED_SUCCESSFULLY"), ProdApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				} catch (Exception e) {
					sgProgressBarDlgMT.dispose();
					e.printStackTrace();
				}
			}
		};
		clearLogThread.start();
		sgProgressBarDlgMT.showSGProgressBarDlg();
	}
	
	/**
	 * Attempts to see if any process is already using the configured database port number.
	 * @return isOther_MySQL_Already_Running
	 */

	public static boolean isOther_MySQL_Process_Already_Running() {

		// Same Path.dat to preference file lookup as getMode; any failure, such as an absent file
		// or a bad port, is printed and reported as false.
		boolean isOther_MySQL_Already_Running = false;		
		
		try {			
			
			/** Reading the database and web panel installation paths */

			String SettingsFilepath;	

			String pathLocation = System.getProperty("user.dir")						
					+ System.getProperty("file.separator") + "DATA"						
					+ System.getProperty("file.separator") + "Path.dat";					
			SettingsFilepath = readSettingsPath(pathLocation);
			
			PreferenceInfo pf = readPreference(SettingsFilepath);	
			
			boolean isMySqlRunning = isMySqlRunning(Integer.parseInt(pf
					.getMySqlPort()));
			
			if(isMySqlRunning)
				isOther_MySQL_Already_Running = true;
										
		} catch (Exception ex) {	
			
			ex.printStackTrace();
		
		}
		
		return isOther_MySQL_Already_Running;

	}
	
	/**
	 * Attempts to see if another java or tomcat process is already running.
	 * @return isTomcatJavaProcessAlreadyRunning
	 */
	public static boolean isOther_TomcatJava_Process_Already_Running() {

		// Same as the database check but on the Tomcat HTTP port; a busy port is reported as
		// running whatever program holds it.
		boolean isTomcatJavaProcessAlreadyRunning = false;

		try {			
			
			/** Reading the database and web panel installation paths */

			String SettingsFilepath;	

			String pathLocation = System.getProperty("user.dir")						
					+ System.getProperty("file.separator") + "DATA"						
					+ System.getProperty("file.separator") + "Path.dat";					
			SettingsFilepath = readSettingsPath(pathLocation);
			
			PreferenceInfo pf = readPreference(SettingsFilepath);	
			System.out.println("<><>Step11-<><>");
			boolean isAnyTomcatAlreadyRunning = isMySqlRunning(Integer.parseInt(pf
					.getTomcatPort()));
			
			if(isAnyTomcatAlreadyRunning)
				isTomcatJavaProcessAlreadyRunning = true;
		
		} catch (Exception ex) {

			ex.printStackTrace();
			
		}

		return isTomcatJavaProcessAlreadyRunning;

	}
	
	/**
	 * Deletes depth first so each folder is empty before its own delete. It stops at the first
	 * child that cannot be deleted and returns false, leaving that child and later siblings in
	 * place. A plain file is simply deleted.
	 */
	public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
       
        // The directory is now empty so delete it
        return dir.delete();
    }
	
	/** This method deletes all of the files from the dir */
	public static void deleteFiles(File dir) {
        // Deletes only the direct children and ignores each result, so non-empty subfolders and
        // files that cannot be removed stay; the folder itself is kept, and a path that is not a
        // folder is left alone.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            
            for (int i=0; i<children.length; i++) {
            	File file = new File(dir, children[i]);
            	file.delete();
            	file = null;
            }
        }
    }
	
	/** This method deletes the files within the SGWebPanel/UserData folder */
	public static void deleteSGWebPanel_UserData()
	{
		String file_separator = System.getProperty("file.separator");
		// Resolved under the working directory, not under the preference Tomcat home.
		String SGWebPanel_UserData_Dir = System.getProperty("user.dir") + file_separator
				+ "Tomcat" + file_separator + "webapps" + file_separator + "SGWebPanel" 
				+ file_separator + "UserData";						
		
		UtilityMT.deleteFiles(new File(SGWebPanel_UserData_Dir));	
	}
	
	/**
	 * Copies srcFile to destFile, rewriting the host of the LipidSearchDTDPath entry to ipAddress,
	 * then moves the result back over srcFile by delete and rename. Checks come first and throw
	 * IOException: the source must be an existing readable file, an existing destination must be
	 * writable and confirmed with Y or y on the console, and a new destination needs an existing
	 * parent folder.
	 */
	public static void updateTomCatPropertiesFile(String srcFile, String destFile, String ipAddress) throws IOException {			

		File sourceFile = new File(srcFile);

		File destinationFile = new File(destFile);
		
		// Verify arguments.
		if(!sourceFile.exists()){			
		    throw new IOException("FileCopy: no such source file: "+srcFile);
		}
		
		if(!sourceFile.isFile()){		    		
		  throw new IOException("FileCopy: can't copy directory: "+srcFile);		    		
		}
		if(!sourceFile.canRead()){			 
		  throw new IOException("FileCopy: source file is unreadable: "+srcFile);			 
		}

		// A folder as destination means the source's name inside that folder, as with a copy
		// command.
		if(destinationFile.isDirectory()){
			destinationFile = new File(destinationFile, sourceFile.getName());		    	
		}

		if(destinationFile.exists()){
			if(!destinationFile.canWrite()){			
				throw new IOException("FileCopy: destination file is unwriteable: "+ destFile);			
			}
			System.out.print("Overwrite existing file "+ destinationFile.getName()+ "? (Y/N): ");		    		
			System.out.flush();
		    // Blocks until a line is entered on standard input.
		    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));		    		
		    String response = in.readLine();
		    if(!response.equals("Y") && !response.equals("y")){		      
		        throw new IOException("FileCopy: existing file was not overwritten.");
		    }		    		
		}
		else{
			String parent = destinationFile.getParent();			
			if(parent == null)				 
				parent = System.getProperty("user.dir");					
			File dir = new File(parent);		    	
			if(!dir.exists()){  
				throw new IOException("FileCopy: destination directory doesn't exist: "+parent);							    
			}
			if(dir.isFile()){
				throw new IOException("FileCopy: destination is not a directory: "+parent);			    
			}  
		}                     


		// Copy the source to the destination, replacing the host in the LipidSearchDTDPath entry

		FileReader fru = null;

		FileWriter fw = null;

		BufferedReader br = null;

		PrintWriter pw = null;

		try{                     

			fru = new FileReader(sourceFile);

			fw  = new FileWriter(destinationFile);   

			br = new BufferedReader(fru);

			pw = new PrintWriter(fw);   

			if(sourceFile.getName().indexOf("FileBundle.properties")!=-1){

				String line = "";

				String localHost = "localhost";

				String lipidSearchDTDPath = "LipidSearchDTDPath";

				while((line = br.readLine())!=null){

					if(line.indexOf(lipidSearchDTDPath)!=-1){

						if(line.indexOf(localHost)!=-1){

							line = line.replace(localHost,  ipAddress);   

						}else{
							
							String currString = line.substring(line.indexOf(":") + 1);

							line = line.substring( 0, line.indexOf(":") + 3) // http://
								
													+ ipAddress + currString.substring(currString.indexOf(":"));
							
						}

					}

					pw.println(line);

				}


			}

		} finally {

			if (fru != null) {             

				try {              

					fru.close();

				} catch (IOException e) {

					e.printStackTrace();

				}            

			}            

			if (fw != null) {             

				try {

					fw.close();              

				} catch (IOException e) {

					e.printStackTrace();

				}            

			}             

		}

		File forg = new File(srcFile);           

		if(forg.exists()){

			forg.delete();          

		}           

		File flatest = new File(destFile);          

		if(flatest.exists()){

			flatest.renameTo(new File(srcFile));

		}            

	}
	
	/**
	 * Method replaces the old port number with the new one in the configuration files of the given file type
	 * 
	 * @return boolean
	 */
	public static boolean updatePortNoInApp(String filePath, String oldPortNo, String newPortNo, int serverPortCheck) {
		
		//Creating files
		File f = null;
        // Replaces oldPortNo by newPortNo in files chosen by serverPortCheck: 1 the application
        // files holding the database port, 2 the database server's own configuration
        // (postgresql.conf if present, otherwise six MySQL option files), 3 the Tomcat HTTP port,
        // 4 the Tomcat shutdown port; other values leave the lists null and the method throws.
        // Each file is copied to a paired temp file with edited lines, and originals are replaced
        // only when every copy succeeded.
        File srcFile;
        File dstFile;
        //Creating file readers and writers             
        FileReader fr = null;
        FileWriter fw = null;
        BufferedReader br = null;
        
        int i=0,temp_i=0;
        boolean isSuccessfullyUpdated = true;
        // oldFiles and toNewFiles are parallel: index i of one is the temp file for index i of the
        // other, which is why each IS_SD_CLIENT condition is applied to both lists alike.
        List oldFiles=null;
        List toNewFiles=null;
        
        try{
        	String old_file = "";
        	String to_file = "" ;
            String line = "",oldPortNoS="",newPortNoS="";
            

            if(serverPortCheck==1){
            	
            	oldFiles=new ArrayList();
                toNewFiles=new ArrayList();
                
                oldFiles.add(filePath + MenuBundleMT.getValue("SIMGLYCAN_RESOURCES_FOLDER_PATH")
                		+ MenuBundleMT.getValue("SIMGLYCAN_DB_FILENAME"));
                
                oldFiles.add(filePath + MenuBundleMT.getValue("SIMGLYCAN_RESOURCES_FOLDER_PATH")
                		+ MenuBundleMT.getValue("DB_PROP_BUNDLE_FILENAME"));

            	// For SD clients the Tomcat preference file is left out of both lists.
            	if(!IS_SD_CLIENT)
            		oldFiles.add(filePath + MenuBundleMT.getValue("TOMCAT_RESOURCES_FOLDER_PATH")
            				+ System.getProperty("file.separator")
                            +  MenuBundleMT.getValue("PREF_PROPERTIES_FILENAME"));                    
                                        
                oldFiles.add(
                		System.getProperty("user.dir")
                		+ System.getProperty("file.separator") 
                		+ MenuBundleMT.getValue("NATIVE_LIB") 
                		+ System.getProperty("file.separator")
                		+  MenuBundleMT.getValue("STOP_MYSQL_FILENAME"));
                
                toNewFiles.add(filePath + MenuBundleMT.getValue("SIMGLYCAN_RESOURCES_FOLDER_PATH")
                		+ MenuBundleMT.getValue("TEMP_SIMGLYCAN_DB_FILENAME"));
                
                toNewFiles.add(filePath + MenuBundleMT.getValue("SIMGLYCAN_RESOURCES_FOLDER_PATH")
                		+ MenuBundleMT.getValue("TEMP_DB_PROP_BUNDLE_FILENAME"));
                
                if(!IS_SD_CLIENT)
                	toNewFiles.add(filePath + MenuBundleMT.getValue("TOMCAT_RESOURCES_FOLDER_PATH")
                 		+ System.getProperty("file.separator")
                         +  MenuBundleMT.getValue("TEMP_PREF_PROPERTIES_FILENAME"));                  
                                                     
                toNewFiles.add(
                		System.getProperty("user.dir")
                		+ System.getProperty("file.separator") 
                		+ MenuBundleMT.getValue("NATIVE_LIB") 
                		+ System.getProperty("file.separator")
                		+  MenuBundleMT.getValue("TEMP_STOP_MYSQL_FILENAME"));
                
                
            }
            //MySQL option files
            if(serverPortCheck==2){

            	oldFiles=new ArrayList();
                toNewFiles=new ArrayList();

                // a PostgreSQL database server keeps its port in the cluster's postgresql.conf
                if(new File(filePath + MenuBundleMT.getValue("POSTGRESQL_CONF_FILENAME")).exists()){
                    oldFiles.add(filePath + MenuBundleMT.getValue("POSTGRESQL_CONF_FILENAME"));
                    toNewFiles.add(filePath + MenuBundleMT.getValue("TEMP_POSTGRESQL_CONF_FILENAME"));
                } else {
                // All six option files must exist: an absent one makes FileReader throw, which
                // rolls back the whole update.
                oldFiles.add(filePath + MenuBundleMT.getValue("MYSQL_MY_INI_FILENAME"));
                oldFiles.add(filePath + MenuBundleMT.getValue("MYSQL_MY_HUGE_INI_FILENAME"));
                oldFiles.add(filePath + MenuBundleMT.getValue("MYSQL_MY_HEAVY_INI_FILENAME"));
                oldFiles.add(filePath + MenuBundleMT.getValue("MYSQL_MY_LARGE_INI_FILENAME"));
                oldFiles.add(filePath + MenuBundleMT.getValue("MYSQL_MY_MEDIUM_INI_FILENAME"));
                oldFiles.add(filePath + MenuBundleMT.getValue("MYSQL_MY_SMALL_INI_FILENAME"));

                toNewFiles.add(filePath + MenuBundleMT.getValue("TEMP_MYSQL_MY_INI_FILENAME"));
                toNewFiles.add(filePath + MenuBundleMT.getValue("TEMP_MYSQL_MY_HUGE_INI_FILENAME"));
                toNewFiles.add(filePath + MenuBundleMT.getValue("TEMP_MYSQL_MY_HEAVY_INI_FILENAME"));
                toNewFiles.add(filePath + MenuBundleMT.getValue("TEMP_MYSQL_MY_LARGE_INI_FILENAME"));
                toNewFiles.add(filePath + MenuBundleMT.getValue("TEMP_MYSQL_MY_MEDIUM_INI_FILENAME"));
                toNewFiles.add(filePath + MenuBundleMT.getValue("TEMP_MYSQL_MY_SMALL_INI_FILENAME"));
                }

            }
            if(serverPortCheck==3){

            	oldFiles=new ArrayList();
                toNewFiles=new ArrayList();
                
                oldFiles.add(
                        filePath
                        + MenuBundleMT.getValue("TOMCAT_SERVER_XML_FILEPATH")
                        + System.getProperty("file.separator")
                        + MenuBundleMT.getValue("TOMCAT_SERVER_XML_FILENAME"));

                oldFiles.add(
            			filePath
                        + MenuBundleMT.getValue("TOMCAT_DATA_FOLDER_PATH")
                        + System.getProperty("file.separator")
                        + MenuBundleMT.getValue("TOMCAT_GLYCOMICS_CFG_FILENAME"));
            	
            	if(!IS_SD_CLIENT)
            		oldFiles.add(filePath
            			+ MenuBundleMT.getValue("TOMCAT_RESOURCES_FOLDER_PATH")
            			+ System.getProperty("file.separator")
											+ MenuBundleMT.getValue("PREF_PROPERTIES_FILENAME"));
            	
                toNewFiles.add(
                        filePath
                        + MenuBundleMT.getValue("TOMCAT_SERVER_XML_FILEPATH")
                        + System.getProperty("file.separator")
                        + MenuBundleMT.getValue("TEMP_TOMCAT_SERVER_XML_FILENAME"));
                
                toNewFiles.add(filePath
            			+ MenuBundleMT.getValue("TOMCAT_DATA_FOLDER_PATH")
            			+ System.getProperty("file.separator")
                        + MenuBundleMT.getValue("TEMP_TOMCAT_GLYCOMICS_CFG_FILENAME"));
                
            	if(!IS_SD_CLIENT)
                	toNewFiles.add(filePath + MenuBundleMT.getValue("TOMCAT_RESOURCES_FOLDER_PATH")
                 		+ System.getProperty("file.separator")
                         +  MenuBundleMT.getValue("TEMP_PREF_PROPERTIES_FILENAME"));    
            	
            	// Only SD clients also update the server config file under DATA for the HTTP port.
            	if(IS_SD_CLIENT){
            		oldFiles.add(
                            System.getProperty("user.dir")
                            + System.getProperty("file.separator") 
                            + MenuBundleMT.getValue("DATA") 
                            + System.getProperty("file.separator")
                            + MenuBundleMT.getValue("SERVER_CONFIG_FILE"));
            		toNewFiles.add(
                            System.getProperty("user.dir")
                            + System.getProperty("file.separator") 
                            + MenuBundleMT.getValue("DATA") 
                            + System.getProperty("file.separator")
                            + MenuBundleMT.getValue("SERVER_CONFIG_TEMP_FILE"));
            	}

            }

            //Tomcat shutdown port
            if(serverPortCheck==4){

            	oldFiles=new ArrayList();
                toNewFiles=new ArrayList();
                
                oldFiles.add(
                        filePath
                        + MenuBundleMT.getValue("TOMCAT_SERVER_XML_FILEPATH")
                        + System.getProperty("file.separator")
                        + MenuBundleMT.getValue("TOMCAT_SERVER_XML_FILENAME"));

            	if(!IS_SD_CLIENT)
            		oldFiles.add(filePath
            			+ MenuBundleMT.getValue("TOMCAT_RESOURCES_FOLDER_PATH")
            			+ System.getProperty("file.separator")
											+ MenuBundleMT.getValue("PREF_PROPERTIES_FILENAME"));
            	
                
                toNewFiles.add(
                        filePath
                        + MenuBundleMT.getValue("TOMCAT_SERVER_XML_FILEPATH")
                        + System.getProperty("file.separator")
                        + MenuBundleMT.getValue("TEMP_TOMCAT_SERVER_XML_FILENAME"));
                
            	if(!IS_SD_CLIENT)
                	toNewFiles.add(filePath + MenuBundleMT.getValue("TOMCAT_RESOURCES_FOLDER_PATH")
                 		+ System.getProperty("file.separator")
                         +  MenuBundleMT.getValue("TEMP_PREF_PROPERTIES_FILENAME"));    
            	
            }
            
            
            // Copy phase: every line is copied; only lines containing oldPortNo anywhere as text
            // are candidates, and the file name's suffix picks the rewrite rule.
            for(i=0;i<oldFiles.size();i++){

                
                System.out.println("aSourceFileNameList.get(i).toString()   "
						+ oldFiles.get(i).toString());
                    	
                        f = new File(oldFiles.get(i).toString());
                        
                        srcFile = f;
                        
                        dstFile = new File(toNewFiles.get(i).toString());
                                                
                        fr = new FileReader(f);
                        
                        fw  = new FileWriter(dstFile);
                        		

                        /** this buffer reader read the source file */
                        br = new BufferedReader(fr);
                        /** this printer writes to destination file */
                        PrintWriter out = new PrintWriter(fw);

                        /** reads the data from source and writes to destination file */

                        while ((line = br.readLine()) != null) {
                        
                                if(line.contains(oldPortNo)){
                                
                                // In .ini and .conf files a candidate line mentioning 'port' is
                                // replaced whole: 'port = 5432' with new port 5433 becomes
                                // 'port\t\t= 5433'.
                                if((f.getName()).endsWith(".ini") || (f.getName()).endsWith(".conf")){
                                    
                                    if( line.indexOf( "port")!=-1)
                                    line = "port\t\t= " + newPortNo;
                                    
                                }
                                else if((f.getName()).endsWith(MenuBundleMT.getValue("SIMGLYCAN_DB_FILENAME"))){
                                
                                        if( line.indexOf( "=jdbc:postgresql://localhost")!=-1)
                                    
                                        line = line.replace("localhost:" + oldPortNo + "/","localhost:" + newPortNo + "/");
                                    
                                }
                                else if((f.getName()).endsWith(MenuBundleMT.getValue("DB_PROP_BUNDLE_FILENAME"))){
                                    
                                    if(line.indexOf("sg.url=jdbc:postgresql")!=-1)
                                    
                                    line = line.replace("localhost:" + oldPortNo + "/","localhost:" + newPortNo + "/");
                                    
                                }
                                else if((f.getName()).endsWith(MenuBundleMT.getValue("PREF_PROPERTIES_FILENAME"))){
                                                                        
                                    // The preference file carries all three ports, so
                                    // serverPortCheck decides which key line is rewritten; the
                                    // others are copied unchanged even when they contain the old
                                    // number.
                                    if(serverPortCheck==1){
                                    
                                        if( line.indexOf("MySql.Port.Number")!=-1)
                                        
                                        line = "MySql.Port.Number=" + newPortNo;
                                        
                                    }else if(serverPortCheck==3){
                                    
                                        if( line.indexOf("Tomcat.Port.Number")!=-1)
                                        
                                        line = "Tomcat.Port.Number=" + newPortNo;
                                        
                                    }else if(serverPortCheck==4){
                                    
                                    if( line.indexOf("Tomcat.Stop.Port.Number")!=-1)
                                    
                                    line = "Tomcat.Stop.Port.Number=" + newPortNo;
                                    
                                }
                                    
                                        
                                }else if((f.getName()).endsWith(MenuBundleMT.getValue("STOP_MYSQL_FILENAME"))){
                                    
                                    // The trailing space in '--port=OLD ' keeps 5432 from matching
                                    // inside a longer number such as 54321.
                                    if( line.indexOf("simglycan --port")!=-1)
                                    
                                    line = line.replace("--port=" + oldPortNo + " ","--port=" + newPortNo + " ");
                                    
                                }else if((f.getName()).endsWith(MenuBundleMT.getValue("TOMCAT_SERVER_XML_FILENAME"))){
                                    
                                    if(serverPortCheck==3){
                                    
                                        // Only the plain HTTP/1.1 connector is rewritten, not one
                                        // with SSLEnabled; the line becomes an opening '<Connector
                                        // port="NEW" protocol="HTTP/1.1" ', so other attributes on
                                        // that same line are dropped while attributes on following
                                        // lines stay.
                                        if( line.indexOf("protocol=\"HTTP/1.1\"")!=-1 && line.indexOf("SSLEnabled") ==-1){
                                    
                                    line = "<Connector port=\"" +  newPortNo + "\" protocol=\"HTTP/1.1\" ";
                                    
                                }
                                    }
                                    else if(serverPortCheck==4){
                                    
                                    // For the shutdown port the whole line holding 'shutdown='
                                    // becomes '<Server port="NEW" shutdown="SHUTDOWN">'.
                                    if( line.indexOf("shutdown=")!=-1){
                                    
                                    line = "<Server port=\"" +  newPortNo + "\" shutdown=\"SHUTDOWN\">";
                                    
                                }
                                    }
                                    
                                }else if((f.getName()).endsWith(MenuBundleMT.getValue("TOMCAT_GLYCOMICS_CFG_FILENAME"))){
                                    
                                    if( line.indexOf("DEFAULT_APPLICATION_PORT")!=-1){
                                    
                                    line = "DEFAULT_APPLICATION_PORT=" + newPortNo;
                                    
                                }
                                    
                                }else if((f.getName()).endsWith(MenuBundleMT.getValue("SERVER_CONFIG_FILE"))){
                                    if(line.indexOf(oldPortNo)!=-1 && line.indexOf("<portno>")!=-1)
                                        line = "\t<portno>" + newPortNo + "</portno>";
                                    
                                }
                                                                
                            }
                            out.println(line);
                        }

                        // Each file's streams are closed inside the loop; the finally block closes
                        // the last ones again, which is harmless.
                        br.close();
                        out.flush();
                        out.close();
            }
            

        } catch(Exception e) {
            e.printStackTrace();
            //If any exception occurs, then delete the temp_file
            isSuccessfullyUpdated = false;
            // Rollback: on any failure each existing temp file is deleted and the originals stay
            // as they were, and false is returned.
            for(temp_i=0;temp_i<toNewFiles.size();temp_i++){
            
            if(new File(toNewFiles.get(temp_i).toString()).exists()){
              
               new File(toNewFiles.get(temp_i).toString()).delete();
              
            }
            
            }            
            
        } finally {

            if (br != null)
            try {
                br.close();
                br=null;
            } catch (Exception e) {                
                e.printStackTrace();
            }
            if (fr != null)
            try {
                fr.close();
                fr=null;
            } catch (Exception e) {                
                e.printStackTrace();
            }
            if (fw != null)
            try {
                fw.close();
                fw=null;
            } catch (Exception e) {                
                e.printStackTrace();
            }
        }

        // Swap phase: each original that exists is deleted and its temp file renamed onto it, only
        // when that delete succeeded, with a one-second pause before and after the delete, so four
        // files take about eight seconds. renameTo results are not checked, so true reflects only
        // the copy phase.
        if(isSuccessfullyUpdated){
        try
        {
            for(i=0;i<oldFiles.size();i++){

                    srcFile = new File(oldFiles.get(i).toString());

                    if(srcFile.exists()){

                        try {
                        	Thread.sleep(1000);
                        }catch(Exception ex) {
                        	ex.printStackTrace();
                        }
                        dstFile = new File(toNewFiles.get(i).toString());

						if (dstFile.exists() && srcFile.delete()) {
							try {
								Thread.sleep(1000);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							dstFile.renameTo(srcFile);
						}
                    }
                
            }   
            
        }catch(Exception e){
            e.printStackTrace();           
        }
        }
        
        return isSuccessfullyUpdated;
        
	}
	
	/**
	 * Method to check all the submitted HTP List whether completed or not
	 * 
	 * @return java.lang.String
	 */
	public static String checkAllHTPProcessStatus(){
		
		String aStatus = null;
		
		String aURLPath = "http://localhost:"	
				+ Server.DEFAULT_TOMCAT_SERVER_PORT					
				+ "/" + SGResourceBundle.RES_FILE.getString("SG.LOCALSERVER.APP");			
		
		aURLPath = aURLPath + MSGBundleMT.getValue("PENDING_HTP_SEARCH_STATUS_SERVLET_PATH");		
		
		aURLPath = aURLPath + "?";		
		
		System.out.println("aURLStr " + aURLPath);		
		
		try {						
			
			URL aURL = new URL(aURLPath);			
			
			HttpURLConnection aHTTPURLConn = (HttpURLConnection)aURL.openConnection();		
			
			aHTTPURLConn.setDoOutput(true);			
			
			aHTTPURLConn.setDoInput(true);			
			
			aHTTPURLConn.setRequestProperty("Content-Type", "text/xml");			
			
			aHTTPURLConn.setUseCaches(false);			
			
			aHTTPURLConn.setRequestMethod("GET");			
			
			// getHeaderField opens the connection and sends the GET; the body is never read.
			aStatus = aHTTPURLConn.getHeaderField("Status");			
			
			if(aStatus!=null){
				
				System.out.println("aStatus " + aStatus);
				
			}
			
			
		}catch(Exception ex){			
			ex.printStackTrace();			
		}
		
		return aStatus;		
		
	}	
	
	/**
	 * Read the contents of the product file.
	 */
	public static void readProductInfoMT() {
		//product info file
		String productInfoFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + ApplicationMT.RES_FILES.getString("DATA_FOLDER")
						+ System.getProperty("file.separator") + ApplicationMT.RES_FILES.getString("Product_Info_File");
		//creating file pointer
		File productFileObj = new File(productInfoFilePath);
		//variable declaration
		FileInputStream fileInputStream = null;
		// Loads product name, version and title from a serialized HashMap in the DATA folder into
		// ProdApplication, then sets Server's default Tomcat and database ports from
		// getPreferences. Both steps share one try, so a failed deserialization also skips the
		// ports; without the product file only the ports are set.
		ObjectInputStream objectInputStream = null;
		Map productInfoMap = null;
		try {
			//checking whether file exist or not
			if (productFileObj.exists()) {
				//reading binary object file
				fileInputStream = new FileInputStream(productFileObj);
				objectInputStream = new ObjectInputStream(fileInputStream);
				//getting hashmap from binary object file
				productInfoMap = (HashMap) objectInputStream.readObject();
				//setting product information value
				ProdApplication.appName = (String) productInfoMap.get("appName");
				ProdApplication.version = (String) productInfoMap.get("appVer");
				ProdApplication.APP_TITLE = (String) productInfoMap.get("appTitle");
			}
			PreferenceInfo preferenceInfo = UtilityMT.getPreferences();
			if (preferenceInfo != null) {
				// The Tomcat port is parsed first, so a non-numeric Tomcat port leaves both
				// defaults as they were, while a bad database port leaves only that one.
				Server.DEFAULT_TOMCAT_SERVER_PORT = Integer.parseInt(preferenceInfo.getTomcatPort());
				Server.DEFAULT_MYSQL_SERVER_PORT = Integer.parseInt(preferenceInfo.getMySqlPort());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**Get the maximum heap memory used by tomcat server 
	 * @return maximum heap size in MB
	 */
	public static int getMaxAllocationMemoryUnit() {
		// This local maxTomcatMemory hides the static field and starts at minTomcatMemory, 1024
		// MB. A number read from the memory option file under DATA is returned as is, with no cap;
		// if the file is absent or its first line is not a number, the result of
		// getTotalPhysicalMemory is used and written to the file. If that throws, 1024 is kept and
		// written.
		int maxTomcatMemory = minTomcatMemory;
		int totalPhysicalRAMSize = 0;
		try {
			String memoryPreffFile = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "DATA"
					+ System.getProperty("file.separator")
					+ SGResourceBundle.RES_FILE.getString("SG.TOMCAT.VMOPTION");
			//checking whether file exist or not
			if (new File(memoryPreffFile).exists()) {
				String maxMemoryStr = "";
				FileReader fr = null;
				BufferedReader br = null;
				try { 
					fr = new FileReader(memoryPreffFile);
					br = new BufferedReader(fr);
					maxMemoryStr = br.readLine();
					// A file holding '2048' returns 2048 MB; an empty file gives a null line,
					// parseInt throws, and the file is rewritten with the computed size.
					maxTomcatMemory = Integer.parseInt(maxMemoryStr);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						totalPhysicalRAMSize = getTotalPhysicalMemory();
						maxTomcatMemory = totalPhysicalRAMSize;
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					FileWriter fw = new FileWriter(new File(memoryPreffFile));
					// writing in property file
					fw.write(maxTomcatMemory + "");
					fw.flush();
					fw.close();
				} finally {
					try {
						if (br != null)
							br.close();
						if (fr != null)
							fr.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} else {
				try {
					totalPhysicalRAMSize = getTotalPhysicalMemory();
					maxTomcatMemory = totalPhysicalRAMSize;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				FileWriter fw = new FileWriter(new File(memoryPreffFile));
				// writing in property file
				fw.write(maxTomcatMemory + "");
				fw.flush();
				fw.close();
			}

		} catch (Exception e) {
			// A failed file write is caught here, so the computed size is still returned.
			e.printStackTrace();
		}
		return maxTomcatMemory;
	}

   /**
    * Method to get total physical RAM memory on the host platform 
    * @return share of the physical memory in MB usable by tomcat
    */
	public static int getTotalPhysicalMemory() {
		// Takes half of physical RAM in MB and caps it at the static maxTomcatMemory of 5120: 16
		// GB gives 16384, then 8192, capped to 5120; 4 GB gives 2048. A ClassCastException from
		// the com.sun.management cast reaches the caller.
		int totalRAMSize = 0;
		OperatingSystemMXBean osBean = (OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		totalRAMSize = (int)(osBean.getTotalPhysicalMemorySize()/ (1024 * 1024)); 
		System.out.println("UtilityMT.getTotalPhysicalMemory() " + totalRAMSize);
		totalRAMSize = (int)(totalRAMSize * percentValFromRAM);
		// Below 1024 MB the size is retried from UtilityToolkit.getUserSysRAMSize: its last two
		// characters are dropped, commas removed, and the rest parsed and halved, so '1,536'
		// followed by two unit characters gives 768. An empty answer keeps the first result unless
		// it is zero or less, and a parse error gives 1024. The retried value is not raised to
		// 1024.
		if (totalRAMSize < minTomcatMemory) {
			try {
				String ramSizeStr = UtilityToolkit.getUserSysRAMSize();
				if (ramSizeStr != null && !ramSizeStr.isEmpty()) {
					ramSizeStr = ramSizeStr.substring(0, ramSizeStr.length() - 2);
					if (ramSizeStr.contains(","))
						ramSizeStr = ramSizeStr.replace(",", "");
					totalRAMSize = new Double(ramSizeStr.trim()).intValue();
					totalRAMSize = (int)(totalRAMSize * percentValFromRAM);
				} else {
					if (totalRAMSize <= 0)
						totalRAMSize = minTomcatMemory;
				}
			} catch (Exception e) {
				e.printStackTrace();
				totalRAMSize = minTomcatMemory;
			}
		}
		if (totalRAMSize > maxTomcatMemory)
			return maxTomcatMemory;
		return totalRAMSize;
	}
	
	/**
	 * Method used to start Database Server
	 * 
	 * @param currFolderPath
	 * @param pfobject
	 */

	public static void startDatabaseServer(String currFolderPath,
			PreferenceInfo pfobject) {
		
		// Writes startPostgreSQL.bat, or startPostgreSQL.sh on Linux, into NATIVE_LIB and runs it
		// on a CommandThread, with pg_ctl run from pgsql/bin under the preference database home
		// and pgsql/data as data folder. It returns without waiting for the server and prints and
		// swallows every error, so getMode checks the port afterwards.
		if(logGenerator == null)
			logGenerator = new LogGenerator();
		
		try {

			String path = currFolderPath + System.getProperty("file.separator")
					+ MenuBundleMT.getValue("NATIVE_LIB");

			File nativeScriptFile = new File(path);

			if (!nativeScriptFile.exists()) {

				nativeScriptFile.mkdir();

			}	

			System.out.println("preferenceInfo " + pfobject);

			path = path + System.getProperty("file.separator")
					+ "startPostgreSQL.bat";

			StringBuffer stringBufferL = new StringBuffer();

			stringBufferL.append("set DATABASE_HOME="
					+ pfobject.getMySqlHome());	

			stringBufferL.append(System.getProperty("line.separator"));

			stringBufferL.append("cd /d %DATABASE_HOME%\\pgsql\\bin");
			
			stringBufferL.append(System.getProperty("line.separator"));

			stringBufferL.append("pg_ctl -D \"%DATABASE_HOME%\\pgsql\\data\" start");

			// Linux: the same steps as a shell script, run by /bin/sh
			if (ApplicationMT.osName == 2) {
				path = path.substring(0, path.lastIndexOf(".")) + ".sh";
				stringBufferL = new StringBuffer();
				// The home is made absolute before the script changes into bin, so a relative
				// database home still points at the same data folder after the cd.
				stringBufferL.append("DATABASE_HOME=\"$(cd \"" + pfobject.getMySqlHome() + "\" && pwd)\"\n");
				stringBufferL.append("cd \"$DATABASE_HOME/pgsql/bin\"\n");
				// pg_ctl's -l option appends server output to postgresql.log in the data folder
				// instead of the script's console.
				stringBufferL.append("./pg_ctl -D \"$DATABASE_HOME/pgsql/data\" -l \"$DATABASE_HOME/pgsql/data/postgresql.log\" start\n");
			}

			File cmdFile = new File(path);

			FileWriter fw = new FileWriter(cmdFile);

			fw.write(stringBufferL.toString());
			
			System.out.println("stringBufferL "+ stringBufferL.toString());

			fw.close();

			CommandThread ct = new CommandThread(ApplicationMT.osName == 2 ? new String[] { "/bin/sh", path } : new String[] { path });

			ct.start();

		} catch (Exception e) {

			e.printStackTrace();	

		}	

	}
	
	/**
	 * Counterpart of startDatabaseServer running 'pg_ctl ... stop' from stopPostgreSQL.bat or .sh;
	 * exceptions are swallowed without even a stack trace.
	 */
	public static void stopDatabaseServer(String currFolderPath,
			PreferenceInfo pfobject) {
		try {
			String path = "";
			path = currFolderPath + System.getProperty("file.separator")
					+ MenuBundleMT.getValue("NATIVE_LIB");

			File nativeScriptFile = new File(path);

			if (!nativeScriptFile.exists()) {
				nativeScriptFile.mkdir();
			}
			path = path + System.getProperty("file.separator")						
					+ "stopPostgreSQL.bat";
			
			StringBuffer stringBufferL = new StringBuffer();
			
			stringBufferL.append("set DATABASE_HOME=" + pfobject.getMySqlHome());
			
			stringBufferL.append(System.getProperty("line.separator"));
			
			stringBufferL.append("cd /d %DATABASE_HOME%\\pgsql\\bin");

			stringBufferL.append(System.getProperty("line.separator"));

			stringBufferL.append("pg_ctl -D \"%DATABASE_HOME%\\pgsql\\data\" stop");			
			
			// Linux: the same steps as a shell script, run by /bin/sh
			if (ApplicationMT.osName == 2) {
				path = path.substring(0, path.lastIndexOf(".")) + ".sh";
				stringBufferL = new StringBuffer();
				stringBufferL.append("DATABASE_HOME=\"$(cd \"" + pfobject.getMySqlHome() + "\" && pwd)\"\n");
				stringBufferL.append("cd \"$DATABASE_HOME/pgsql/bin\"\n");
				stringBufferL.append("./pg_ctl -D \"$DATABASE_HOME/pgsql/data\" stop\n");
			}

			File cmdFile = new File(path);

			FileWriter fw = new FileWriter(cmdFile);

			fw.write(stringBufferL.toString());

			fw.close();

			CommandThread ct = new CommandThread(ApplicationMT.osName == 2 ? new String[] { "/bin/sh", path } : new String[] { path });

			ct.start();
		} catch (Exception e) {
		
		}
	}	
}
