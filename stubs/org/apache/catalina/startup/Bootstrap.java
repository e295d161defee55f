package org.apache.catalina.startup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the web server (Tomcat's Bootstrap, the class the generated starttomcat/stoptomcat scripts
 * run) and for the web panel application, which is not in this source. "start" reads the HTTP port
 * (the Connector line) and the shutdown port (the Server line) from conf/server.xml under catalina.base,
 * as the port-change dialog writes them, and answers every page with a plain web panel page that
 * reports no pending searches; "stop" sends SHUTDOWN to the shutdown port.
 * The web panel's two upgrade pages, which the monitor's Upgrade Database dialog posts to, do their work
 * with PostgreSQL's psql on the database named by the search web application's connection string
 * (sg.url in webapps/simglycan/.../DBPropBundle.properties): DBSQLUpgradeServletNew runs the posted
 * DBSQLPATH file, DBUpgradeServletNew runs the .sql files of the posted DBFOLDERPATH folder in name
 * order; each answers "1" when every statement ran and "0" otherwise.
 */
public class Bootstrap {

	public static void main(String[] theArgs) throws Exception {
		File aServerXml = new File(System.getProperty("catalina.base", ".."), "conf" + File.separator + "server.xml");
		// Unlike Tomcat, which parses server.xml as XML, this takes the first matching line, even
		// one inside an XML comment, and only when port is the first attribute.
		int aHttpPort = readPort(aServerXml, "<Connector port=\"(\\d+)\"");
		int aShutdownPort = readPort(aServerXml, "<Server port=\"(\\d+)\"");
		if (theArgs.length > 0 && theArgs[0].equals("stop")) {
			Socket aSocket = new Socket("127.0.0.1", aShutdownPort);
			PrintWriter aWriter = new PrintWriter(aSocket.getOutputStream(), true);
			// The command is fixed here; Tomcat sends and awaits the Server element's shutdown
			// attribute.
			aWriter.println("SHUTDOWN");
			aWriter.close();
			aSocket.close();
			return;
		}
		final HttpServer aServer = HttpServer.create(new InetSocketAddress(aHttpPort), 0);
		aServer.createContext("/", (HttpExchange theExchange) -> {
			byte[] aPage = ("<html><body>Web panel stand-in: " + theExchange.getRequestURI().getPath()
					+ "</body></html>").getBytes("UTF-8");
			theExchange.getResponseHeaders().add("Content-Type", "text/html");
			theExchange.sendResponseHeaders(200, aPage.length);
			OutputStream aOut = theExchange.getResponseBody();
			aOut.write(aPage);
			aOut.close();
		});
		final File aDBPropBundle = new File(System.getProperty("catalina.base", ".."),
				"webapps/simglycan/WEB-INF/classes/com/apticraft/glycomics/resources/DBPropBundle.properties");
		aServer.createContext("/SGWebPanel/DBSQLUpgradeServletNew", (HttpExchange theExchange) -> {
			File aFile = new File(readPosted(theExchange, "DBSQLPATH="));
			answer(theExchange, aFile.isFile() && runSql(aDBPropBundle, new File[] { aFile }) ? "1" : "0");
		});
		aServer.createContext("/SGWebPanel/DBUpgradeServletNew", (HttpExchange theExchange) -> {
			File[] aFiles = new File(readPosted(theExchange, "DBFOLDERPATH=")).listFiles((File theFile) -> theFile.getName().endsWith(".sql"));
			if (aFiles != null) {
				java.util.Arrays.sort(aFiles);
			}
			answer(theExchange, aFiles != null && aFiles.length > 0 && runSql(aDBPropBundle, aFiles) ? "1" : "0");
		});
		aServer.start();
		System.out.println("Web server stand-in on port " + aHttpPort + ", shutdown port " + aShutdownPort);
		ServerSocket aShutdownSocket = new ServerSocket(aShutdownPort);
		while (true) {
			Socket aSocket = aShutdownSocket.accept();
			String aLine = new BufferedReader(new InputStreamReader(aSocket.getInputStream())).readLine();
			aSocket.close();
			if ("SHUTDOWN".equals(aLine)) {
				break;
			}
		}
		aShutdownSocket.close();
		aServer.stop(0);
		System.exit(0);
	}

	private static String readPosted(HttpExchange theExchange, String theName) throws java.io.IOException {
		String aBody = new String(theExchange.getRequestBody().readAllBytes(), "UTF-8").trim();
		return aBody.startsWith(theName) ? aBody.substring(theName.length()) : "";
	}

	private static void answer(HttpExchange theExchange, String theLine) throws java.io.IOException {
		byte[] aAnswer = (theLine + "\n").getBytes("UTF-8");
		theExchange.sendResponseHeaders(200, aAnswer.length);
		OutputStream aOut = theExchange.getResponseBody();
		aOut.write(aAnswer);
		aOut.close();
	}

	/** Runs the files, each statement stopping on the first error, with psql on sg.url's database. */
	private static boolean runSql(File theDBPropBundle, File[] theFiles) {
		try {
			java.util.Properties aProperties = new java.util.Properties();
			FileReader aReader = new FileReader(theDBPropBundle);
			aProperties.load(aReader);
			aReader.close();
			// jdbc:postgresql://host:port/database?user=...&password=...
			java.net.URI aUri = new java.net.URI(aProperties.getProperty("sg.url").substring("jdbc:".length()));
			java.util.Map<String, String> aQuery = new java.util.HashMap<String, String>();
			for (String aPair : aUri.getQuery().split("&")) {
				aQuery.put(aPair.substring(0, aPair.indexOf('=')), aPair.substring(aPair.indexOf('=') + 1));
			}
			java.util.List<String> aCommand = new java.util.ArrayList<String>(java.util.Arrays.asList("psql", "-h", aUri.getHost(),
					"-p", "" + aUri.getPort(), "-U", aQuery.get("user"), "-d", aUri.getPath().substring(1), "-v", "ON_ERROR_STOP=1"));
			for (File aFile : theFiles) {
				aCommand.add("-f");
				aCommand.add(aFile.getPath());
			}
			ProcessBuilder aBuilder = new ProcessBuilder(aCommand).inheritIO();
			aBuilder.environment().put("PGPASSWORD", aQuery.get("password"));
			return aBuilder.start().waitFor() == 0;
		} catch (Exception theException) {
			theException.printStackTrace();
			return false;
		}
	}

	private static int readPort(File theServerXml, String thePattern) throws Exception {
		Pattern aPattern = Pattern.compile(thePattern);
		BufferedReader aReader = new BufferedReader(new FileReader(theServerXml));
		try {
			String aLine;
			while ((aLine = aReader.readLine()) != null) {
				Matcher aMatcher = aPattern.matcher(aLine);
				if (aMatcher.find()) {
					return Integer.parseInt(aMatcher.group(1));
				}
			}
		} finally {
			aReader.close();
		}
		throw new Exception("No port in " + theServerXml + " for " + thePattern);
	}
}
