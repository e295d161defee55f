package com.braderen.sg.database;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test support: lays out, in a new folder, the working folder the server monitor reads (DATA/Path.dat,
 * DATA/PREF.properties, Tomcat/conf/server.xml, the web panel stand-in files, the search web application's
 * connection strings) and a real PostgreSQL
 * cluster under PostgreSQL/pgsql (bin linked to Debian's PostgreSQL, data made by initdb) holding the
 * database of SG_DB (user, password and port as in PREF.properties), pgcrypto and the REGISTRATION
 * table. The cluster commands run as the postgres user when the tests run as root (PostgreSQL
 * refuses root). One layout per JVM, since DBConnectionManager keeps one connection pool.
 */
public class LocalPostgreSQL {

	public static final String USER = "simglycan";
	public static final String PASSWORD = "simglycan";

	private static LocalPostgreSQL itsInstance;

	private final File itsFolder;
	private int itsDBPort;
	private final int itsWebPort;
	private final int itsWebStopPort;
	private final String itsOldUserDir;

	/** The layout, made on the first call; the working folder (user.dir) points at it until release(). */
	public static synchronized LocalPostgreSQL get() throws Exception {
		if (itsInstance == null) {
			itsInstance = new LocalPostgreSQL();
		}
		// Set on every call, so a class that runs after another's release() points user.dir back
		// at the layout.
		System.setProperty("user.dir", itsInstance.itsFolder.getPath());
		return itsInstance;
	}

	/** Gives the other tests of this JVM their working folder back. */
	public static synchronized void release() {
		// The cluster and folder stay; the shutdown hook removes them when the JVM exits.
		if (itsInstance != null) {
			System.setProperty("user.dir", itsInstance.itsOldUserDir);
		}
	}

	public static boolean isRoot() {
		return "root".equals(System.getProperty("user.name"));
	}

	/**
	 * Takes the highest version folder by string order; null when it has no initdb.
	 */
	public static File findPostgreSQLBin() {
		File aRoot = new File("/usr/lib/postgresql");
		String[] aVersions = aRoot.list();
		if (aVersions == null || aVersions.length == 0) {
			return null;
		}
		Arrays.sort(aVersions);
		File aBin = new File(aRoot, aVersions[aVersions.length - 1] + "/bin");
		return new File(aBin, "initdb").exists() ? aBin : null;
	}

	private LocalPostgreSQL() throws Exception {
		File aBin = findPostgreSQLBin();
		if (aBin == null) {
			throw new IllegalStateException("PostgreSQL is not installed (apt-get install -y postgresql)");
		}
		itsFolder = Files.createTempDirectory("sgmonitor").toFile();
		itsDBPort = freePort();
		itsWebPort = freePort();
		itsWebStopPort = freePort();
		File aData = new File(itsFolder, "DATA");
		aData.mkdirs();
		// Path.dat holds one line, the path of PREF.properties.
		write(new File(aData, "Path.dat"), new File(aData, "PREF.properties").getPath() + "\n");
		write(new File(aData, "PREF.properties"), preferences(itsFolder, itsDBPort, itsWebPort, itsWebStopPort));
		File aTomcat = new File(itsFolder, "Tomcat");
		new File(aTomcat, "conf").mkdirs();
		new File(aTomcat, "bin").mkdirs();
		write(new File(aTomcat, "conf/server.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<Server port=\"" + itsWebStopPort + "\" shutdown=\"SHUTDOWN\">\n"
				+ "  <Service name=\"Catalina\">\n"
				+ "    <Connector port=\"" + itsWebPort + "\" protocol=\"HTTP/1.1\" \n"
				+ "               connectionTimeout=\"20000\" />\n"
				+ "  </Service>\n</Server>\n");
		// bin/bootstrap.jar holds the web server stand-in that the generated start script runs
		java.util.jar.Manifest aManifest = new java.util.jar.Manifest();
		aManifest.getMainAttributes().put(java.util.jar.Attributes.Name.MANIFEST_VERSION, "1.0");
		java.util.jar.JarOutputStream aJar = new java.util.jar.JarOutputStream(
				new java.io.FileOutputStream(new File(aTomcat, "bin/bootstrap.jar")), aManifest);
		aJar.putNextEntry(new java.util.jar.JarEntry("org/apache/catalina/startup/Bootstrap.class"));
		java.io.InputStream aClass = LocalPostgreSQL.class.getResourceAsStream("/org/apache/catalina/startup/Bootstrap.class");
		aClass.transferTo(aJar);
		aClass.close();
		aJar.close();
		File aCfg = new File(aTomcat, "webapps/simglycan/Data/glycomics.cfg");
		aCfg.getParentFile().mkdirs();
		write(aCfg, "DEFAULT_APPLICATION_PORT=" + itsWebPort + "\n");
		// the search web application's connection strings (the web panel stand-in's upgrade pages use sg.url)
		File aResources = new File(aTomcat, "webapps/simglycan/WEB-INF/classes/com/apticraft/glycomics/resources");
		aResources.mkdirs();
		String aDatabase = "/" + java.util.ResourceBundle.getBundle("com.braderen.sg.resources.SG_DB").getString("Database.Name")
				+ "?user=" + USER + "&password=" + PASSWORD;
		write(new File(aResources, "DBPropBundle.properties"), "sg.url=jdbc:postgresql://localhost:" + itsDBPort + aDatabase + "\n");
		write(new File(aResources, "simglycan_DB.properties"), "drivers = org.postgresql.Driver\n"
				+ "simglycan.url=jdbc:postgresql://localhost:" + itsDBPort + aDatabase + "\n");
		File aPanelPref = new File(aTomcat, "webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties");
		aPanelPref.getParentFile().mkdirs();
		write(aPanelPref, preferences(itsFolder, itsDBPort, itsWebPort, itsWebStopPort));

		File aPgsql = new File(itsFolder, "PostgreSQL/pgsql");
		aPgsql.mkdirs();
		// The link makes PostgreSQL/pgsql/bin under the layout resolve to the installed binaries.
		Files.createSymbolicLink(new File(aPgsql, "bin").toPath(), aBin.toPath());
		File aPwFile = new File(itsFolder, "pw.txt");
		// initdb reads the superuser password from the first line of this file.
		write(aPwFile, PASSWORD + "\n");
		if (isRoot()) {
			// The chown comes before initdb, so the postgres user can create the data folder and
			// read pw.txt.
			run(itsFolder, "chown", "-R", "postgres", itsFolder.getPath());
		}
		File aDataDir = new File(aPgsql, "data");
		// The superuser is USER, not postgres, and md5 asks for a password, which is why psql
		// passes PGPASSWORD.
		runAsOwner(aBin + "/initdb", "-D", aDataDir.getPath(), "-U", USER, "--pwfile=" + aPwFile.getPath(), "-A", "md5");
		// Appended lines win over earlier ones in postgresql.conf. The socket goes to /tmp, and
		// only localhost is listened on.
		runAsOwner("sh", "-c", "echo \"port = " + itsDBPort + "\" >> '" + aDataDir + "/postgresql.conf'; "
				+ "echo \"unix_socket_directories = '/tmp'\" >> '" + aDataDir + "/postgresql.conf'; "
				+ "echo \"listen_addresses = 'localhost'\" >> '" + aDataDir + "/postgresql.conf'");
		// pg_ctl -w waits until the server accepts connections, so the psql calls below can
		// connect.
		startCluster();
		psql("postgres", "CREATE DATABASE " + java.util.ResourceBundle.getBundle("com.braderen.sg.resources.SG_DB").getString("Database.Name"));
		psql(java.util.ResourceBundle.getBundle("com.braderen.sg.resources.SG_DB").getString("Database.Name"),
				"CREATE EXTENSION pgcrypto; CREATE TABLE REGISTRATION (REGKEY bytea, VALIDUPTODATE bytea, MODE integer)");
		if (isRoot()) {
			// the monitor writes NativeLib, SGMonitorLog and the script files into this folder
			run(itsFolder, "chmod", "-R", "a+rwX", itsFolder.getPath() + "/DATA", itsFolder.getPath() + "/Tomcat");
			// Only the folder itself gets a+rwx, so the monitor can create NativeLib and its other
			// files in it.
			run(itsFolder, "chmod", "a+rwx", itsFolder.getPath());
		}
		// Read after the constructor's work but before get() sets user.dir, so this is the JVM's
		// own working folder.
		itsOldUserDir = System.getProperty("user.dir");
		// Failures are dropped because the JVM is exiting anyway.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					stopCluster();
					LocalPostgreSQL.run(new File("/"), "rm", "-rf", itsFolder.getPath());
				} catch (Exception theException) {
				}
			}
		});
	}

	/**
	 * The same text goes to DATA and to the web panel's copy, so both name the same ports.
	 */
	private static String preferences(File theFolder, int theDBPort, int theWebPort, int theWebStopPort) {
		return "JDK.Home=" + System.getProperty("java.home") + "\n"
				+ "MySql.Home=" + theFolder + "/PostgreSQL\n"
				+ "MySql.Port.Number=" + theDBPort + "\n"
				+ "MySql.Username=" + USER + "\n"
				+ "MySql.password=" + PASSWORD + "\n"
				+ "Tomcat.Home=" + theFolder + "/Tomcat\n"
				+ "Tomcat.Port.Number=" + theWebPort + "\n"
				+ "BackUp.Location=Backup\n"
				+ "Peptide.MySql.URL=\n"
				+ "Tomcat.Stop.Port.Number=" + theWebStopPort + "\n";
	}

	public File getFolder() {
		return itsFolder;
	}

	/** The database port of DATA/PREF.properties (the monitor's port change moves it). */
	public int getDBPort() {
		// Re-read on every call because the monitor's port change rewrites the file. If it cannot
		// be read, the last known port stays, at first the one from freePort().
		try {
			java.util.Properties aPreferences = new java.util.Properties();
			java.io.FileReader aReader = new java.io.FileReader(new File(itsFolder, "DATA/PREF.properties"));
			aPreferences.load(aReader);
			aReader.close();
			itsDBPort = Integer.parseInt(aPreferences.getProperty("MySql.Port.Number").trim());
		} catch (Exception theException) {
			// before the layout is written
		}
		return itsDBPort;
	}

	public int getWebPort() {
		return itsWebPort;
	}

	public int getWebStopPort() {
		return itsWebStopPort;
	}

	public File getDataDir() {
		return new File(itsFolder, "PostgreSQL/pgsql/data");
	}

	public void startCluster() throws Exception {
		runAsOwner(findPostgreSQLBin() + "/pg_ctl", "-D", getDataDir().getPath(), "-l", getDataDir() + "/postgresql.log", "-w", "start");
	}

	public void stopCluster() throws Exception {
		// pg_ctl stop fails when no server runs, and run() would then throw. The pid file is
		// present only while the cluster runs.
		if (new File(getDataDir(), "postmaster.pid").exists()) {
			runAsOwner(findPostgreSQLBin() + "/pg_ctl", "-D", getDataDir().getPath(), "-w", "stop");
		}
	}

	public void psql(String theDatabase, String theSql) throws Exception {
		// ON_ERROR_STOP makes psql exit non-zero on an SQL error, so run() throws and the test
		// fails.
		List<String> aCommand = new ArrayList<String>(Arrays.asList("env", "PGPASSWORD=" + PASSWORD,
				findPostgreSQLBin() + "/psql", "-h", "localhost", "-p", "" + getDBPort(), "-U", USER, "-d", theDatabase,
				"-v", "ON_ERROR_STOP=1", "-c", theSql));
		// Runs as the test's own user over TCP with the password, not as the cluster's owner.
		run(itsFolder, aCommand.toArray(new String[0]));
	}

	/**
	 * PostgreSQL refuses root: when the tests run as root, the NativeLib script that the monitor wrote
	 * (startPostgreSQL.sh, stopPostgreSQL.sh) is run again as the postgres user.
	 */
	public void runScriptAsOwnerIfRoot(String theScript) throws Exception {
		if (isRoot()) {
			Thread.sleep(1000);
			runAsOwner("/bin/sh", new File(itsFolder, "NativeLib/" + theScript).getPath());
		}
	}

	/** Runs a command as the owner of the cluster: the postgres user when the tests run as root. */
	public void runAsOwner(String... theCommand) throws Exception {
		List<String> aCommand = new ArrayList<String>();
		if (isRoot()) {
			// runuser needs root, which is the only case that reaches it.
			aCommand.addAll(Arrays.asList("runuser", "-u", "postgres", "--"));
		}
		aCommand.addAll(Arrays.asList(theCommand));
		run(itsFolder, aCommand.toArray(new String[0]));
	}

	private static void run(File theFolder, String... theCommand) throws Exception {
		// Every command overwrites the same log, so only the last command's output is kept. A
		// non-zero exit throws.
		Process aProcess = new ProcessBuilder(theCommand).directory(theFolder).redirectErrorStream(true)
				.redirectOutput(new File(System.getProperty("java.io.tmpdir"), "sgmonitor-test-commands.log")).start();
		if (aProcess.waitFor() != 0) {
			throw new IOException("Failed (" + aProcess.exitValue() + "): " + String.join(" ", theCommand));
		}
	}

	/**
	 * A free port below Linux's ephemeral range (32768 up): the monitor tells a running server by a port
	 * it cannot bind, so a port that outgoing connections may borrow could read as a running server.
	 */
	public static int freePort() throws IOException {
		java.util.Random aRandom = new java.util.Random();
		for (int i = 0; i < 1000; i++) {
			// 20000 + nextInt(12000) gives 20000 to 31999. The port is only known free at the
			// check; it is released at once.
			int aPort = 20000 + aRandom.nextInt(12000);
			try {
				java.net.ServerSocket aSocket = new java.net.ServerSocket(aPort);
				aSocket.close();
				return aPort;
			} catch (IOException theException) {
				// in use: try another
			}
		}
		throw new IOException("no free port");
	}

	private static void write(File theFile, String theText) throws IOException {
		FileWriter aWriter = new FileWriter(theFile);
		aWriter.write(theText);
		aWriter.close();
	}
}
