package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the vendor's update web server (not part of this source). It serves a release folder
 * on this machine under /<context>/: the version file that Help > Check Update and the start read
 * (JWSLauncher: "<server>/version.txt" with "ApplicationVer = x.y"), and the file lists and jars that
 * UpdateManager downloads. The answer is whatever release the folder holds; a missing file is a 404.
 *
 * Usage: java updateserver.UpdateServer <port> <context> <release folder>
 *        e.g. 8765 update stubs/updateserver/release (the address in ToolKitLimitsAndFiles TK_RESOURCE)
 */
public class UpdateServer {

	private HttpServer itsServer;
	private File itsReleaseFolder;

	public UpdateServer(int thePort, String theContext, File theReleaseFolder) throws IOException {
		itsReleaseFolder = theReleaseFolder;
		itsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", thePort), 0);
		final String aPrefix = "/" + theContext + "/";
		itsServer.createContext(aPrefix, new HttpHandler() {
			public void handle(HttpExchange theExchange) throws IOException {
				String aName = theExchange.getRequestURI().getPath().substring(aPrefix.length());
				File aFile = new File(itsReleaseFolder, aName);
				byte[] aBody;
				int aCode;
				if (aName.length() > 0 && !aName.contains("..") && aFile.isFile()) {
					aBody = Files.readAllBytes(aFile.toPath());
					aCode = 200;
				} else {
					aBody = ("Not found: " + aName).getBytes("UTF-8");
					aCode = 404;
				}
				theExchange.sendResponseHeaders(aCode, aBody.length);
				OutputStream aOut = theExchange.getResponseBody();
				aOut.write(aBody);
				aOut.close();
			}
		});
	}

	public void start() {
		itsServer.start();
	}

	public void stop() {
		itsServer.stop(0);
	}

	public static void main(String[] theArgs) throws Exception {
		new UpdateServer(Integer.parseInt(theArgs[0]), theArgs[1], new File(theArgs[2])).start();
		System.out.println("Update server on http://127.0.0.1:" + theArgs[0] + "/" + theArgs[1] + "/ serving " + theArgs[2]);
	}
}
