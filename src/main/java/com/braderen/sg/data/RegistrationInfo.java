/*
 * Holds a registration number, its expiry date as text and an integer mode, with getters, setters
 * and a one-line text summary.
 */
package com.braderen.sg.data;

public class RegistrationInfo
{
	private String registrationNum;
	private String regExpiryDate;
	private int regMode;

	/**
	 * Fields start as empty strings rather than null, and the mode starts at 2.
	 */
	public RegistrationInfo()
	{
		registrationNum = "";
		regExpiryDate = "";
		regMode = 2;
	}

	public String getRegistrationNum()
	{
		return registrationNum;
	}

	public void setRegistrationNum(String string)
	{
		registrationNum = string;
	}

	public String getRegExpiryDate()
	{
		return regExpiryDate;
	}

	public void setRegExpiryDate(String string)
	{
		regExpiryDate = string;
	}

	public int getRegMode()
	{
		return regMode;
	}

	public void setRegMode(int mode)
	{
		regMode = mode;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("The Registration no is ");
		buffer.append(registrationNum);
		// No space is added before this text, so number "A1" with date "X" gives "The Registration
		// no is A1And its Expiry Date is X".
		buffer.append("And its Expiry Date is ");
		buffer.append(regExpiryDate);

		return buffer.toString();
	}
}
