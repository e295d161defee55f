/*
 * Declares the activation contract that the rest of the program relies on: starting up,
 * registering or updating activation, exposing the last server response as a map, permanent
 * activation from an encrypted code, upgrade eligibility and machine identity, mostly reporting
 * outcomes as integer status codes.
 */
package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.activation.data.AppRegParam;

import java.util.HashMap;

import javax.swing.JDialog;

/**
 * ISequrityManager Interface provides methods for getting and setting sequrity
 * information
 * 
 */
public interface ISequrityManager {

	public int startup();

	public int updateActivation();

	public int registerActivation(AppRegParam theAppRegParam);

	public int registerActivation(AppRegParam theAppRegParam, HashMap theParams);

	public HashMap getResponse();
	
	public int activatePermanent(String theEncryptedCode, JDialog theDialog);
	
	public boolean canUpgrade();
	
	public long getMachineID();
	
	public boolean isPermanentActivation();
	

}
