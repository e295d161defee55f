package com.braderen.toolkit300;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens web pages, mail links and local files with the system's programs.
 */
public class SiteLauncher {

	/**
	 * Opens theSite: "mailto:" links in the mail program, "http(s):"/"file:" links in the browser,
	 * anything else as a local file (path) with its program.
	 * @throws IOException when no program can be started for it
	 */
	public static void displaySite(String theSite) throws IOException {
		// theSite must not be null.
		String aSite = theSite.trim();
		try {
			// The scheme test ignores case, but the address keeps its original case when passed
			// on.
			String aLower = aSite.toLowerCase();
			boolean isDesktop = Desktop.isDesktopSupported();
			if (aLower.startsWith("mailto:")) {
				if (isDesktop && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
					// Spaces are encoded because the URI constructor rejects them. Other illegal
					// characters surface as IOException.
					Desktop.getDesktop().mail(new URI(replace(aSite, " ", "%20")));
					return;
				}
			} else if (aLower.startsWith("http:") || aLower.startsWith("https:") || aLower.startsWith("file:")) {
				if (isDesktop && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					Desktop.getDesktop().browse(new URI(replace(aSite, " ", "%20")));
					return;
				}
			} else if (new File(aSite).exists() && isDesktop && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(new File(aSite));
				return;
			}
			// Reached when the Desktop action is unsupported or the file does not exist.
			String aOSName = System.getProperty("os.name").toLowerCase();
			String[] aCommand;
			if (aOSName.startsWith("win"))
				aCommand = new String[] {"rundll32", "url.dll,FileProtocolHandler", aSite};
			else if (aOSName.startsWith("mac"))
				aCommand = new String[] {"open", aSite};
			else
				aCommand = new String[] {"xdg-open", aSite};
			// The array form keeps the address as one argument even with spaces. The started
			// process is not waited for.
			Runtime.getRuntime().exec(aCommand);
		} catch (URISyntaxException theException) {
			throw new IOException("Invalid address: " + aSite, theException);
		}
	}

	/**
	 * Replaces every occurrence of theOld in theString by theNew.
	 */
	public static String replace(String theString, String theOld, String theNew) {
		// An empty theOld would match at every index forever, so the string is returned unchanged.
		if (theString == null || theOld == null || theOld.length() == 0)
			return theString;
		StringBuffer aResult = new StringBuffer();
		int aStart = 0;
		int aIndex;
		while ((aIndex = theString.indexOf(theOld, aStart)) != -1) {
			aResult.append(theString, aStart, aIndex).append(theNew);
			// The search resumes after the replaced text, so a theNew that contains theOld is not
			// replaced again. For example, "a b c" becomes "a%20b%20c".
			aStart = aIndex + theOld.length();
		}
		aResult.append(theString.substring(aStart));
		return aResult.toString();
	}
}
