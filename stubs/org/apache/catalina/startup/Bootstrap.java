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
 */
public class Bootstrap {

	public static void main(String[] theArgs) throws Exception {
		File aServerXml = new File(System.getProperty("catalina.base", ".."), "conf" + File.separator + "server.xml");
		int aHttpPort = readPort(aServerXml, "<Connector port=\"(\\d+)\"");
		int aShutdownPort = readPort(aServerXml, "<Server port=\"(\\d+)\"");
		if (theArgs.length > 0 && theArgs[0].equals("stop")) {
			Socket aSocket = new Socket("127.0.0.1", aShutdownPort);
			PrintWriter aWriter = new PrintWriter(aSocket.getOutputStream(), true);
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
