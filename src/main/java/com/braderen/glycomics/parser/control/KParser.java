/*
 * Builds the source list for a galmetia ID. It downloads the entry page at a fixed URL prefix and
 * scans its HTML for the CCSD row, which may run over several lines until "</tr>". Each link in
 * that row is resolved through CarbBankParser.getBS. The list holds each source name with its
 * first letter uppercased, followed by a "#" entry. Read errors are printed, and whatever was
 * collected so far is returned.
 */
package com.braderen.glycomics.parser.control;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Collects the source list for a galmetia by reading its KEGG entry page and following each CCSD
 * link through CarbBankParser.
 */
public class KParser {

	/**
	 * The galmetia ID is appended directly to this prefix.
	 */
	String itsPageLinkURL = new String("http://www.genome.jp/dbget-bin/www_bget?gl:");
	CarbBankParser itsCBParser;

	public KParser() {
		itsCBParser = new CarbBankParser();
	}
	
	/**
	 * Returns null for null and "" for an empty string; otherwise it uppercases the first
	 * character only, so "homo sapiens" becomes "Homo sapiens".
	 */
	private String  getFirstUpper(String theSourceName){
		if(theSourceName == null) {
			return null;
		} else if(theSourceName.length() == 0) {
			return "";
		} else if(theSourceName.length() == 1) {
			return theSourceName.toUpperCase();
		}
		return new String(theSourceName.substring(0, 1).toUpperCase()+theSourceName.substring(1));
	}
	
	public List getURLPage(String theGalmetiaID) {

		URL aURL = null;
		URLConnection aURLConn = null;
		InputStreamReader aInStream = null;
		BufferedReader aBuff = null;
		List aBSList = new Vector();
		// Stays true while a CCSD row has not yet reached "</tr>", so the following lines are
		// handled as part of that row.
		boolean aNextLineStatus = false;

		try {
			aURL = new URL(itsPageLinkURL + theGalmetiaID);
			aURLConn = aURL.openConnection();
			aInStream = new InputStreamReader(aURLConn.getInputStream());
			aBuff = new BufferedReader(aInStream);
			String aNextLine;

			while ((aNextLine = aBuff.readLine()) != null) {

				if (aNextLine.indexOf("CCSD") != -1 || aNextLineStatus ) {
					String aODBLink;
					// On the line with the label, only the text from the first ':' onward is
					// split.
					if(aNextLine.indexOf("CCSD") != -1)
						aODBLink = new String(aNextLine.substring(aNextLine.indexOf(":")));
					else
						aODBLink=aNextLine;

					StringTokenizer aTokenizer = new StringTokenizer(aODBLink, "=");
					// The text before the first '=' is discarded.
					if(aTokenizer.hasMoreTokens())
						aTokenizer.nextToken();
					while(aTokenizer.hasMoreTokens()) {
						String aTempString = aTokenizer.nextToken();
						// Drops the first character and the two characters ending at '>': for
						// `"abc">x` the '>' is at index 5, giving substring(1, 4) = "abc". A token
						// with no '>' throws StringIndexOutOfBoundsException, which is not caught
						// in this method.
						String aCarbBankLink = aTempString.substring(1, (aTempString.indexOf(">")-1));
						String aBS = itsCBParser.getBS(aCarbBankLink);
						// Sources that resolve to null are skipped, so names and "#" entries
						// always come in pairs.
						if(aBS != null) {
							aBSList.add(getFirstUpper(aBS.trim()));
							aBSList.add(new String("#"));	
						}
					}

					if(aNextLine.indexOf("</tr>") == -1) {
						aNextLineStatus = true;
					} else {
						aNextLineStatus = false;
					}
				}	
			}

		} catch (MalformedURLException e) {
			// After either error the success message below is still printed, and the partial list
			// is returned.
			System.out.println("Please check the URL:" + e.toString());
		} catch (IOException e1) {
			System.out.println("Can't read  from the Internet: " + e1.toString());
		}

		System.out.println("Successfully get sources of Galmetia - > " + " " + theGalmetiaID);
		return aBSList;
	} 

	public List getSourceList(String theGalmetiaID) {
		return getURLPage(theGalmetiaID);
	}

	public static void main(String[] args) {
	}
}
