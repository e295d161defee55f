package com.braderen.toolkit300.activation.utility;

/**
 * Decides whether raw reply text is acceptable; ActQueryProcessor returns status 116 when this
 * gives false.
 */
public interface IResponseVerifier {

	public boolean verify(String theStrToVerify);

}
