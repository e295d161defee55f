package com.braderen.toolkit300.activation;

import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * This class provides an implementation for the 'ICrypt' interface and uses
 * the 'Bouncy Castle' provider for RSA cryptography.
 * <BR><BR>
 * The key is read from a file, either as an X.509 encoded <font color=red>public</font> key
 * or as a PKCS#8 encoded private key. Encrypted data is represented as a <code>String</code>
 * of space separated byte values.
 */
public class BCCrypt implements ICrypt {
	
	/**
	 * Each part goes through a single RSA doFinal call, so its bytes in the default charset must
	 * fit within the block size the key allows. The limit counts characters, not bytes.
	 */
	private int MAX_SUPPORTED_LENGTH = 100;
	public static final int PUBLIC_KEY = 0;
	public static final int PRIVATE_KEY = 1;
	
	protected int itsKeyType;
	
    private String ALGO="RSA";
    private String PROVIDER="BC";
    public String itsFileName;

	/**
	 * Initialize class and public/private key file
	 * @param theKeyFile - name of the file containing public/private key.
	 * @param theKeyType - type of the key : Public / Private key.
	 */
	public BCCrypt(String theKeyFile, int theKeyType) {
		try {
			//Assign the name of the file containing the key.
			itsFileName = theKeyFile;
			//Assign the type of key : Public / Private key
			itsKeyType = theKeyType;
						
			//Add provider
			addProvider();
		} catch (Exception theExcp){
			// A construction failure is only printed, and the object is still returned to the
			// caller.
			theExcp.printStackTrace();
		}
	}
	
	/**
	 * Function to decrypt the byte values
	 * @param theStringForDecryption - String for decryption //byte values in String form
	 * @return String - decrypted string
	 */
	public String decrypt(String theStringForDecryption) {
		// Stays null when tokenizing, key loading or decryption fails, so callers get null instead
		// of an exception.
		String aDecryptedStr = null;
		
		try {
			// Decrypt the byte array
			byte[] aDecryptedByteArr = crypt(Cipher.DECRYPT_MODE, StringToBin(theStringForDecryption));
			// Convert the byte array into corresponding String
			aDecryptedStr=new String(aDecryptedByteArr);
		} catch (Exception theExcp){
			theExcp.printStackTrace();
		}
		return aDecryptedStr;
	}
	
	/**
	 * Function to encrypt the the String
	 * @param theStringForEncyption - String for encryption
	 * @return List - encrypted string parts //byte values in String form
	 */
	public List encrypt(String theStringForEncyption) {
		// On failure this holds only the parts encrypted before the failing one.
		List anEncStrList = new ArrayList();
		
		// This is outside the try block, so a null input throws NullPointerException to the
		// caller.
		String [] aStrForEncArr = getStringInParts(theStringForEncyption);
		
		try {

			for (int i=0; i<aStrForEncArr.length; i++) {
				// Encrypt the string by converting it to byte array using the default charset
				byte[] anEncryptedByteArr = crypt(Cipher.ENCRYPT_MODE, (aStrForEncArr[i]).getBytes());
				// Bytes are written as signed decimals, e.g. {-12, 45} becomes "-12 45 ".
				String anEncryptedStr = binaryToStr(anEncryptedByteArr);
				
				// Store the encrypted byte array in string format
				anEncStrList.add(anEncryptedStr);
			}
			
			// Return the encrypted string list
			return anEncStrList;
		} catch (Exception theExcp){
			theExcp.printStackTrace();
		}
		
		return anEncStrList;
	}

	/**
	 * Private Function
	 * This function breaks the string into parts of at most MAX_SUPPORTED_LENGTH characters,
	 * so that strings longer than that can be encrypted part by part.
	 * @param theStr the input string for encryption
	 * @return aStringArr array containing String will be used for encryption
	 */
	private String [] getStringInParts(String theStr) {
		String [] aStringArr = null;
		
		//String length
		int aStringLen = theStr.length();
		int aMaxObjects = 1;
		
		//If the string is larger than supported range
		if(theStr.length() > MAX_SUPPORTED_LENGTH) {
			//aMaxObjects = total number of array element required to encrypt the string
			aMaxObjects = aStringLen / MAX_SUPPORTED_LENGTH;
			// Example: 250 characters gives 250 / 100 = 2, so 3 parts: [0,100), [100,200) and
			// [200,250).
			aStringArr = new String [aMaxObjects + 1];
		
			int aStartIndex = 0;
			int aEndIndex = Math.min(MAX_SUPPORTED_LENGTH,aStringLen);

			//Create the sub strings within the supported length
			for (int i=0; i<aStringArr.length; i++) {
				aStringArr[i] = theStr.substring(aStartIndex, aEndIndex);

				// Clamping to the length keeps the last substring inside the string when it is
				// shorter than MAX_SUPPORTED_LENGTH.
				aStartIndex = Math.min((aStartIndex + MAX_SUPPORTED_LENGTH), aStringLen);
				aEndIndex = Math.min((aEndIndex + MAX_SUPPORTED_LENGTH), aStringLen);
			}
			
			return aStringArr;
		} else {
			aStringArr = new String [1];
			aStringArr[0] = theStr;
		}
		
		//else return the input string as the only part
		return aStringArr;
	}
	
	/**
	 * Add provider for cryptography
	 */
	private void addProvider() throws Exception {
	  Provider provider = new BouncyCastleProvider();
	  // Security.addProvider leaves an already installed provider in place and returns -1, so
	  // constructing many instances registers "BC" once.
	  Security.addProvider(provider);
	}
	
	/**
	 * Function to generate Public Key
	 * @return PublicKey
	 */ 
	private PublicKey getPublicKey() throws Exception	{
		KeyFactory keyFactory = null;
		X509EncodedKeySpec itsPubKeySpec = null;
		
		try { 
			FileInputStream keyfis = new FileInputStream(itsFileName);
	 		byte[] encKey = new byte[keyfis.available()];
	 		keyfis.read(encKey);
	 		keyfis.close();
	 		itsPubKeySpec = new X509EncodedKeySpec(encKey);
			// "BC" must match the name of the provider registered in addProvider.
			keyFactory = KeyFactory.getInstance(ALGO,PROVIDER);
		} catch(Exception theExcp){
			theExcp.printStackTrace();
		}
		// If reading the file failed, keyFactory is still null here and this throws
		// NullPointerException, which getKey catches.
		return keyFactory.generatePublic(itsPubKeySpec);
	}
	
	/**
	 * Function to generate Private Key
	 * @return PrivateKey
	 */ 
	private PrivateKey getPrivateKey() throws Exception {
 		FileInputStream keyfis = new FileInputStream(itsFileName);
 		byte[] encKey = new byte[keyfis.available()];
 		keyfis.read(encKey);
   		keyfis.close();
   		PKCS8EncodedKeySpec prKeySpec = new PKCS8EncodedKeySpec(encKey);
   		KeyFactory keyFactory = KeyFactory.getInstance(ALGO,PROVIDER);
   		PrivateKey aPvtKey = keyFactory.generatePrivate(prKeySpec);
   		return aPvtKey;
	}
   
	/**
	 * According to the type of key, either public/private key will be returned
	 * @param theKeyType - either public / private key
	 * @return Key - key value
	 */
	private Key getKey(int theKeyType) {
		// Stays null for a key type other than PUBLIC_KEY or PRIVATE_KEY, or when loading fails.
		// Cipher.init then fails, and encrypt or decrypt catches that.
		Key aKey = null;
		
		try {
			if (theKeyType == PUBLIC_KEY){
				aKey = getPublicKey();
			} else if (theKeyType == PRIVATE_KEY) {
				aKey = getPrivateKey();
			}
		} catch (Exception theExcp){
			theExcp.printStackTrace();
		}
		return aKey;
	}

	/**
	 * Function to encrypt/decrypt the data
	 * @param theMode Cipher.ENCRYPT_MODE/Cipher.DECRYPT_MODE
	 * @param theInStr - data to be encrypted/decrypted
	 * @return - encrypted/decrypted data	 
	 */
    private byte[] crypt(int theMode, byte[] theInStr) throws Exception {
		// Only "RSA" is given, so the provider chooses the mode and padding. Both sides must use
		// the same provider.
		Cipher c = Cipher.getInstance(ALGO,PROVIDER);
	    // The key file is read again on every call, once per encrypted part.
	    c.init(theMode, getKey(itsKeyType));
	    byte[] data=c.doFinal(theInStr);
	    return data;
    }
    
    /**
     * Function to convert string of space separated byte values to byte array
     * @param theStr - input string
     * @return byte[] - output bytes
     */
    private byte[] StringToBin(String theStr) throws Exception {
    	//Tokenise the string
    	StringTokenizer token = new StringTokenizer(theStr, " ");
    	//Create byte[] to store binary form of string    	
    	byte[] aBin = new byte[token.countTokens()];
    	int i = 0;
    	//Convert string to byte array
    	while(token.hasMoreElements()) {
    		String s=token.nextToken();
    		// Byte accepts only -128 to 127. Any other token throws NumberFormatException, which
    		// makes decrypt return null.
    		Byte b=new Byte(s);
    		aBin[i]=b.byteValue();
    		i++;
    	}
    	// StringTokenizer skips repeated and trailing spaces, so the array holds exactly one entry
    	// per value.
    	return aBin;
    }
    
    /**
     * Function to convert byte array to string of space separated byte values
	 * @param theBin - byte array
	 * @return String - String object
     */
    private String binaryToStr(byte[] theBin) throws Exception {
		int size=theBin.length;
		StringBuffer str=new StringBuffer();
		for(int i=0;i<size;i++){
			// The last value is followed by a space too. StringToBin ignores it.
			str.append(theBin[i]);
			str.append(' ');
		}
		return str.toString();
    }

    /**
     * Function to test the class
     * @param args
     */    
    public static void main(String[] args){
    	try {
	    	
	    	System.out.println("ENCRYPTION through PRIVATE_KEY");
	    	
	    	//String for Encryption - longer strings are broken into parts
	    	String aStrForEncryption = "The response from the server. It may be greater than the supported range. It that situation it will break the string in different parts.";
	    	System.out.println("For Encryption: " + aStrForEncryption.length() + "\t" + aStrForEncryption);
	    	
	    	String anEncryptedStr = null;
	    	String aDecryptedStr = null;
	    	
	    	// Create object of BCCrypt class which provides implementation to 'Bouncy Castle Provider' 
	    	String aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PrivateKey";
	    	// Data encrypted with the private key is decrypted with the public key, and the second
	    	// run reverses the pair. Both key files are read from the working directory.
	    	ICrypt aEncryptor = new BCCrypt(aKeyFile, PRIVATE_KEY);
	    	
	    	//Encrypted String list
	    	List anEncStrList = aEncryptor.encrypt(aStrForEncryption);
	    	
	    	// Create object of BCCrypt class which provides implementation to 'Bouncy Castle Provider' 
	    	aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PublicKey";
	    	ICrypt aDecryptor = new BCCrypt(aKeyFile, PUBLIC_KEY);
	    	
	    	//Decrypt encrypted string
	    	for(int i=0; i<anEncStrList.size();i++) {
	    		anEncryptedStr = (String)anEncStrList.get(i);
	    		System.out.println("Encrypted String: " + anEncryptedStr.length() + "\t" + anEncryptedStr);
	    		aDecryptedStr = aDecryptor.decrypt(anEncryptedStr);
	    		System.out.println("Decrypted String: " + aDecryptedStr.length() + "\t" + aDecryptedStr);
	    	}
	    	
	    	System.out.println("");
	    	System.out.println("ENCRYPTION through PUBLIC_KEY");
	    	
	    	//String for Encryption
	    	aStrForEncryption = "The request from the client to server. It may be larger than the supported range. As we know that the encryption and decryption requires key pairs - Public key and private keys.";
	    	System.out.println("For Encryption: " + aStrForEncryption.length() + "\t" + aStrForEncryption);
	    	
	    	aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PublicKey";
	    	aEncryptor = new BCCrypt(aKeyFile, PUBLIC_KEY);
	    	anEncStrList = aEncryptor.encrypt(aStrForEncryption);
	    	
	    	aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PrivateKey";
	    	aDecryptor = new BCCrypt(aKeyFile, PRIVATE_KEY);
	    	
	    	for(int i=0; i<anEncStrList.size();i++) {
	    		anEncryptedStr = (String)anEncStrList.get(i);
	    		System.out.println("Encrypted String: " + anEncryptedStr.length() + "\t" + anEncryptedStr);
	    		aDecryptedStr = aDecryptor.decrypt(anEncryptedStr);
	    		System.out.println("Decrypted String: " + aDecryptedStr.length() + "\t" + aDecryptedStr);
	    	}
	    	
    	} catch (Exception theExcp){
    		theExcp.printStackTrace();
    	}
    }	
}
