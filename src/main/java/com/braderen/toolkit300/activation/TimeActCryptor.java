package com.braderen.toolkit300.activation;

import java.util.Locale;

/**
 *
 * Class for encoding and decoding the time activation key.
 *
 * The product ID is taken from the second and third characters of the batch ID.
 * Each character is converted into a two digit numeric value ('A' = 01, 'B' = 02 ...)
 * and the combined number is cubed. The last digits of the cube, as many as the
 * key has, are added to (encoding) or subtracted from (decoding) the key
 * digit by digit, modulo 10.
 */
public class TimeActCryptor
{

	/**
	 * This method performs the encryption and
	 * decryption the activation Key Based on flag .
	 * If the flag is true, then it will encrypt the time
	 * activation key. Otherwise it will decrypt the activation Key.
	 *
	 * @param theKey string value wich has to be encrypted or decrypted.
	 * @param isEncode performs encryption if true, otherwise
	 * decryption gets performed.
	 * @param theBatchId Batch ID.
	 * @return activation Key into encrypted form if flag is true otherwise
	 * decrypted form of activation key.
	 *
	 */
	public String encodeDecode(String theKey,boolean isEncode,String theBatchId)
	{

		// Trimming the unwanted spaces.
		theKey=theKey.trim();
		// The batch ID must have at least three characters, or getProductId throws.
		theBatchId=theBatchId.trim();

		String aProdIDStr=getProductId(theBatchId);

		// For "AC" the value is 103 and the cube is 1092727; a 4 digit key uses the last four
		// digits, 2727.
		int aProductId=Integer.parseInt(this.getProductIdValue(aProdIDStr));
		// Two letters A..Z give at most 2626, so the square fits in an int before the widening to
		// long.
		long aCubeProductId=(long) (aProductId*aProductId)*aProductId;

		String aKey=Long.toString(aCubeProductId);
		// A key longer than the cube is not padded, so it must have no more digits than the cube.
		if(aKey.length()>theKey.length())
		{
			aKey=aKey.substring(aKey.length()-theKey.length(),aKey.length());
		}
		if(isEncode)
		{
			// Example: key "1234" with "2727" encodes to "3951" (4+7=11 keeps 1) and decodes back
			// to "1234".
			return this.add(theKey,aKey);
		}
		else
		{
			return this.substract(theKey,aKey);
		}

	}

	/**
	 *
	 * Take a char and returns a number that corresponds to the numeric value
	 * of the character, ie. 'A' = 01, 'B' = 02 and so on.
	 * @param theChar - char to be treated
	 * @return string corresponding to numeric value of the character
	 */
	private String intValue(char theChar)
	{

		if(theChar=='A')
		{
			return "01";
		}
		else
		{
			// 'A' is 65, so letters map to 1..26. Characters below 'A', such as digits, give the
			// absolute offset; '0' gives "16".
			int i=theChar-64;
			if(i>0&&i<10)
			{
				return "0"+i;
			}
			else if(i>=10)
			{
				return i+"";
			}
			else
			{
				int absVal=Math.abs(i);
				return absVal+"";
			}
		}
	}

	/**
	 *
	 * Return the product ID from the batchId string
	 */
	private String getProductId(String theBatchId)
	{
		return theBatchId.toUpperCase(Locale.ENGLISH).substring(1,3);

	}

//	Calculate the value of ProdID.

	/**
	 * This method takes the prodID string as input, combines the integer values
	 * of each character and returns the String.
	 * @param theProdID string value.
	 * @return String which contains combined integer of each character in the string.
	 * For example if theProdID is 'AC', return string '0103'.
	 */
	private String getProductIdValue(String theProdID)
	{

		StringBuffer aCode=new StringBuffer();
		for(int i=0;i<theProdID.length();i++)
		{
			aCode.append(intValue(theProdID.charAt(i)));
		}
		return aCode.toString();
	}

	/**
	 * This method takes the two string values, adds each pair of digits
	 * modulo 10 and returns the digits as string.
	 *
	 * @param theKey string form of a number.
	 * @param theProducId string form of a number.
	 * @return String object which contains the digitwise sum of
	 * theKey and theProducId.
	 */
	private String add(String theKey,String theProducId)
	{

		StringBuffer aTarget=new StringBuffer();

		for(int i=0;i<theKey.length();i++)
		{

			// Each key character must be a digit, or parseInt throws NumberFormatException.
			int aAddedDigit=Integer.parseInt(theKey.charAt(i)+"");
			aAddedDigit+=Integer.parseInt(theProducId.charAt(i)+"");
			if(aAddedDigit>=10)
			{
				aTarget.append((aAddedDigit-10));
			}
			else
			{
				aTarget.append(aAddedDigit);
			}
		}

		return aTarget.toString();
	}

	/**
	 * This method takes the two numbers and subtracts each digit in
	 * the order, and returns the answer as string of the key's length.
	 * If a key digit is less than the matching digit of the second number,
	 * 10 is added to the key digit first.
	 *
	 *0 to 10, 1 to 11, 2to 12, 3to 13, 4 to 14, 5 to 15, 6 to 16, 7to 17, 8 to 18, 9to 19.
	 *
	 * @param theKey number in numeric form.
	 * @param theProductId number in numeric form.
	 * @return a string representing the digitwise difference.
	 *
	 */
	private String substract(String theKey,String theProductId)
	{
		theKey=theKey.trim();
		int aSubDigit=0;
		StringBuffer aTarget=new StringBuffer("");

		for(int i=0;i<theKey.length();i++)
		{
			// This works on char codes. The '0' offsets cancel in the difference, so '7' minus '3'
			// gives 4 without parsing.
			aSubDigit=theKey.charAt(i);

			if(aSubDigit<theProductId.charAt(i))
			{
				aSubDigit=theKey.charAt(i)+10;
			}
			aSubDigit-=theProductId.charAt(i);
			aTarget.append(aSubDigit);
		}

		return aTarget.toString();
	}

	/**
	 * Entry point; does nothing.
	 * @param args agument string.
	 */
	public static void main(String[] args)
	{
	}

}
