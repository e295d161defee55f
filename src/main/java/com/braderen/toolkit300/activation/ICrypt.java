package com.braderen.toolkit300.activation;

import java.util.List;

/**
 * This interface provides the contract for the classes that want to 
 * provide ability of encryption and decryption of the strings.
 * This interface is implemented by <a href="#">BCCrypt</a> class.
 *
 */
public interface ICrypt
{
	/**
	 * Function to encrypt the the String
	 * @param theStringForEncyption - String for encryption
	 * @return List - encrypted string 
	 */
	public List encrypt(String theStringForEncyption);

	/**
	 * Function to decrypt the string
	 * @param theStringForDecryption - String for decryption
	 * @return String - decrypted string
	 */
	public String decrypt(String theStringForDecryption);

}
