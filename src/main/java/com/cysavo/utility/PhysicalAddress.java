package com.cysavo.utility;

import com.braderen.toolkit300.utility.Debug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *@description This class derives nine digit machine ids from the
 * 	physical (MAC) addresses of the machine.
 */
public class PhysicalAddress {
    /**
     * Returned whenever no id can be derived, so callers always get a list with at least one
     * entry.
     */
    public static final Long CONSTANT_NINE_DIGIT_ID = 999999999L;
    public static final String CONSTANT_DIGIT_APPENDED_IN_EXCEPTION = "9";
    public static final String CONSTANT_DIGIT_APPENDED = "1";

    //============| Physical Address Related Methods |=========================

	/**
	 * @return The nine digit ids built from the physical addresses of the present machine,
	 * read from the output of "ipconfig /all"
	 */

	public List getPhysicalAddress() {
		
		List aNineDigitAddressList = new ArrayList();
        
        Map aAlphbateAndEncryptedValueMap = getAlphabetAndEncryptedValueMap(); //map which holds combination of
        //Alphabet and Numbers
		try {
			String aCommand = "ipconfig /all";
			// Execute a Windows command
			Process aProcess = Runtime.getRuntime().exec(aCommand);
			// Read the output of the command
			BufferedReader aReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));
			// Parse the output to get the MAC address
			Pattern aPattern = Pattern.compile(".*Physical Address.*: (.*)");
			String aLine = "";
			String aAddressInHexaDec = "";
			Matcher aMatcher = null;
			List aMACAddressList = new ArrayList();
			StringBuilder aAddressInNineDigit = null;
			// Now loop through the output until you see the MAC address
			while ((aLine = aReader.readLine()) != null)
			{
				aMatcher = aPattern.matcher(aLine);
				if (aMatcher.matches())
				{
					aAddressInHexaDec = aMatcher.group(1).trim();
					Debug.println("MAC:  " + aAddressInHexaDec);
					if(aAddressInHexaDec.length() > 0) {
						aAddressInNineDigit = new StringBuilder();
						try {
							aMACAddressList.add(aAddressInHexaDec); //added all the MAC Address to a list
							// Digits are placed before letters, not in address order. Example:
							// "00-1A-2B-3C-4D-5E" gives "0012345" then "34567", so "001234534567".
							for(int j = 0; j < aAddressInHexaDec.length(); j++) { //adding the digits
                                                        //to the 9 digit machine id first
								if(Character.isDigit(aAddressInHexaDec.charAt(j))) {
									aAddressInNineDigit.append(aAddressInHexaDec.charAt(j));
								}
							}	
							for(int j = 0; j < aAddressInHexaDec.length(); j++) { //then the letters converted to numbers
								if(Character.isLetter(aAddressInHexaDec.charAt(j))) {
									// Only upper-case A to F are in the map; any other letter,
									// lower case included, appends "9".
									if(aAlphbateAndEncryptedValueMap.get(aAddressInHexaDec.charAt(j)) == null) {
										aAddressInNineDigit.append(CONSTANT_DIGIT_APPENDED_IN_EXCEPTION);
									} else {
										aAddressInNineDigit.append(
                                                        "" + aAlphbateAndEncryptedValueMap.get(aAddressInHexaDec.charAt(j)) + "");
									}
								}
							}
						} catch (Exception theException) {
							// On failure the partial id is padded with "9" up to nine characters.
							for (int i = aAddressInNineDigit.toString().trim().length(); i < 9; i++) {
								aAddressInNineDigit.append(CONSTANT_DIGIT_APPENDED_IN_EXCEPTION);
							}
						}
						// Parsing drops leading zeros, so "001234534567" becomes 1234534567.
						Long aMachineID = new Long(aAddressInNineDigit.toString().trim());
						String aMachineIDStr = aMachineID + "";
                        // Ids with the value 0 or 7 are never added to the list.
                        if (aMachineID != 0) {
                            if (aMachineID != 7) {
                                // Short ids are right-padded with "1" up to nine digits; long ones
                                // keep their first nine, so 1234534567 becomes 123453456.
                                if(aMachineIDStr.trim().length() <= 9) {
                                    for (int i = aMachineIDStr.trim().length(); i < 9; i++) {
                                        aMachineIDStr += CONSTANT_DIGIT_APPENDED;
                                    }
                                } else {
                                    aMachineIDStr = aMachineIDStr.trim().substring(0, 9);
                                }	
                                aNineDigitAddressList.add(new Long(aMachineIDStr.trim()));
                            }
                        }
					}
				}
			}
			// When no address qualifies, an id is built from the user name, OS name and OS version
			// instead.
			if (aNineDigitAddressList.size() == 0) {
                Debug.println("physical address not available... ");
				String aUserName = System.getProperty("user.name").toUpperCase().trim();
				String aOS = System.getProperty("os.name").toUpperCase().trim();
				String aOSVersion = System.getProperty("os.version").toUpperCase().trim();
				aUserName += aOS + aOSVersion;
				aAddressInNineDigit = new StringBuilder();
				for (int i = 0; i < aUserName.length(); i++) {
					// Each character code modulo 10 gives a single digit; for example 'A' (65)
					// gives 5.
					aAddressInNineDigit.append(aUserName.charAt(i)%10);
				}
				// Only the first 14 digits are taken, which fits in a Long.
				Long aMachineID = new Long(aAddressInNineDigit.substring(0, 14).toString().trim());
				String aMachineIDStr = aMachineID + "";
                if (aMachineID != 0) {
                    if(aMachineIDStr.trim().length() <= 9) {
                        for (int i = aMachineIDStr.trim().length(); i < 9; i++) {
                            aMachineIDStr += CONSTANT_DIGIT_APPENDED;
                        }
                    } else {
                        aMachineIDStr = aMachineIDStr.trim().substring(0, 9);
                    }	
                } else {
                    // An all-zero fallback id falls back to 999999999.
                    aMachineIDStr = "" + CONSTANT_NINE_DIGIT_ID + "";
                }
				aNineDigitAddressList.add(new Long(aMachineIDStr.trim()));
				Debug.println("Customized Machine ID... : " + aMachineIDStr);
				return aNineDigitAddressList;
			} else {
				return aNineDigitAddressList;
			}
		} catch (Exception theException) {
            //YOu are still here then simply a default 9 digit number please
            theException.printStackTrace();
            // Any failure reading the command output still leaves exactly the constant id in the
            // list.
            aNineDigitAddressList.add(CONSTANT_NINE_DIGIT_ID);
		}
		return aNineDigitAddressList;
	}
   
	   /**
		 * @return : Map which has combinations of Alphabet and Number
		 * This method is used by getPhysicalAddress method as a helper method
		 */
	    private Map getAlphabetAndEncryptedValueMap() {
	    	// Letters A to F map to 3 to 8 in order.
	    	Map aAlphbateAndEncryptedValueMap = new LinkedHashMap();
	        aAlphbateAndEncryptedValueMap.put('A',3);
	        aAlphbateAndEncryptedValueMap.put('B',4);
	        aAlphbateAndEncryptedValueMap.put('C',5);
	        aAlphbateAndEncryptedValueMap.put('D',6);
	        aAlphbateAndEncryptedValueMap.put('E',7);
	        aAlphbateAndEncryptedValueMap.put('F',8);
	        return aAlphbateAndEncryptedValueMap;
	    }
	    
	    public static void main(String[] args) {
	    	PhysicalAddress aAddress = new PhysicalAddress();
	    	System.out.println("9D  "+aAddress.getPhysicalAddress());
		}
}
