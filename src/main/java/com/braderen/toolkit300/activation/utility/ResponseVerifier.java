/*
 * Rejects a reply that contains either of two marker texts loaded from ActResources when the class
 * initialises, and accepts every other reply, including an empty one.
 */
package com.braderen.toolkit300.activation.utility;

import com.braderen.toolkit300.activation.ActResources;

public class ResponseVerifier implements IResponseVerifier {

	private static final String INTER_SERVER_ERROR_STR = ActResources.getValue("INTERNAL_SERVER_ERROR");

	private static final String SERVLET_NOT_FOUND_STR = ActResources.getValue("SERVLET_NOT_FOUND");
	
	public boolean verify(String theStrToVerify) {
		// A null reply throws NullPointerException here instead of returning false.
		if(theStrToVerify.indexOf(INTER_SERVER_ERROR_STR) > -1 || theStrToVerify.indexOf(SERVLET_NOT_FOUND_STR) > -1 ) {
			return false;	
		}
		return true;
	}

}
