package com.braderen.glycomics.parser.control;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the biological source (the "BS" field) of a CarbBank (CCSD) record page.
 */
public class CarbBankParser {

	String itsSiteURL = new String("http://www.genome.jp");

	public CarbBankParser() {
	}

	/**
	 * Returns the text of the first BS field of the record at the link (a link without a host is
	 * taken on the KEGG site), or null when the page has none or can't be read.
	 */
	public String getBS(String theCarbBankLink) {
		BufferedReader aBuff = null;
		try {
			// A link not starting with "http" is taken as a path on itsSiteURL. For example, "/x"
			// becomes itsSiteURL + "/x".
			String aLink = theCarbBankLink.startsWith("http") ? theCarbBankLink : itsSiteURL + theCarbBankLink;
			aBuff = new BufferedReader(new InputStreamReader(new URL(aLink).openStream()));
			String aNextLine;
			while ((aNextLine = aBuff.readLine()) != null) {
				// Tags and &nbsp; become spaces, so a BS label and its value in separate cells
				// read as one line starting with "BS".
				String aText = aNextLine.replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").trim();
				// The third character must be white space, '=' or ':', so a word that merely
				// begins with BS is not taken as the field.
				if (aText.startsWith("BS") && aText.length() > 2
						&& (Character.isWhitespace(aText.charAt(2)) || aText.charAt(2) == '=' || aText.charAt(2) == ':')) {
					String aBS = aText.substring(2).trim();
					if (aBS.startsWith("=") || aBS.startsWith(":")) {
						aBS = aBS.substring(1).trim();
					}
					// An empty BS field is passed over, and the search goes on to the next line.
					if (!aBS.equals("")) {
						return aBS;
					}
				}
			}
		} catch (IOException e) {
			System.out.println("Can't read the CarbBank record: " + e.toString());
		} finally {
			try {
				if (aBuff != null) aBuff.close();
			} catch (IOException e) {
			}
		}
		// Reached when no line has a BS value or the page could not be read.
		return null;
	}
}
