/*
 * Opens a URL built from a query string, reads the server reply line by line and maps network
 * failures to integer status codes: 100 on success, 115 when the host cannot be resolved or
 * reached, and 116 for any other failure or a reply the verifier rejects. Results are kept in
 * fields and read through the getters afterwards, so getResponse and getResponseStr only hold data
 * after a processQuery call. The no-argument processQuery only opens the stream for the
 * constructor's query and leaves the reading to the caller through getInputStream.
 */
package com.braderen.toolkit300.activation.utility;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to process the server query and get the response
 * 
 */
public class ActQueryProcessor {

	private String itsQueryStr;

	private String[] itsEncResponse;

	/**
	 * Starts empty and is only appended to, so on a reused instance it holds the text of every
	 * query read so far.
	 */
	private String itsResponseStr = "";

	private InputStream itsInputStream;

	public ActQueryProcessor() {

	}

	public ActQueryProcessor(String theQuery) {

		itsQueryStr = theQuery;
	}

	/**
	 * Process the query and verify the response using IResponseVerifier
	 * 
	 * @param theQuery
	 * @param theResponseVarifier
	 * @return
	 */
	public int processQuery(String theQuery, IResponseVerifier theResponseVarifier) {

		List aResponseList = new ArrayList();

		try {
			URL aURL;
			aURL = new URL(theQuery);
			itsInputStream = aURL.openStream();
			BufferedReader aBr = new BufferedReader(new InputStreamReader(itsInputStream));

			String aStr;
			while ((aStr = aBr.readLine()) != null) {
				// Lines are joined with no separator, so "A=1" and "B=2" become "A=1B=2", while
				// the list keeps them apart for the array built later.
				itsResponseStr = itsResponseStr + aStr;
				aResponseList.add(aStr);
			}

			// The verifier sees the whole joined reply, and returning 116 here skips the array
			// copy below, so getResponse keeps its earlier value.
			if (theResponseVarifier.verify(itsResponseStr) == false) {
				return 116;
			}

		}

		catch (NoRouteToHostException theExcp) {
			// NoRouteToHostException and ConnectException are subclasses of IOException, so they
			// must be caught before it to get their own codes.
			return 115;
		} catch (UnknownHostException theExcp) {
			return 115;
		} catch (ConnectException theExcp) {
			return 116;
		} catch (FileNotFoundException theExcp) {
			return 116;
		} catch (IOException theExcp) {
			return 116;
		} catch (Exception theExcp) {
			return 116;
		}

		// Reached only when reading and verification succeeded, and it replaces the previous
		// array.
		itsEncResponse = new String[aResponseList.size()];
		for (int i = 0; i < aResponseList.size(); i++) {
			itsEncResponse[i] = (String) aResponseList.get(i);
		}

		return 100;
	}

	/**
	 * Process the query, only opening the stream to the stored query URL
	 * 
	 * @return
	 */
	public int processQuery() {

		List aResponseList = new ArrayList();

		try {
			URL aURL;
			aURL = new URL(itsQueryStr);
			// The stream is left open and unread, so the caller must read and close it through
			// getInputStream.
			itsInputStream = aURL.openStream();

		} catch (NoRouteToHostException theExcp) {
			return 115;
		} catch (UnknownHostException theExcp) {
			return 115;
		} catch (ConnectException theExcp) {
			return 116;
		} catch (FileNotFoundException theExcp) {
			return 116;
		} catch (IOException theExcp) {
			return 116;
		} catch (Exception theExcp) {
			return 116;
		}

		return 100;
	}

	public InputStream getInputStream() {
		return itsInputStream;
	}

	public String[] getResponse() {
		return itsEncResponse;
	}

	public String getResponseStr() {
		return itsResponseStr;
	}

	/**
	 * Same reading path as the verifying overload, but without any check on the reply text.
	 */
	public int processQuery(String theQuery) {

		List aResponseList = new ArrayList();

		try {
			URL aURL;
			aURL = new URL(theQuery);
			itsInputStream = aURL.openStream();
			BufferedReader aBr = new BufferedReader(new InputStreamReader(itsInputStream));

			String aStr;
			while ((aStr = aBr.readLine()) != null) {
				itsResponseStr = itsResponseStr + aStr;
				aResponseList.add(aStr);
			}

		} catch (NoRouteToHostException theExcp) {
			return 115;
		} catch (UnknownHostException theExcp) {
			return 115;
		} catch (ConnectException theExcp) {
			return 116;
		} catch (FileNotFoundException theExcp) {
			return 116;
		} catch (IOException theExcp) {
			return 116;
		} catch (Exception theExcp) {
			return 116;
		}

		itsEncResponse = new String[aResponseList.size()];
		for (int i = 0; i < aResponseList.size(); i++) {
			itsEncResponse[i] = (String) aResponseList.get(i);
		}

		return 100;
	}

}
