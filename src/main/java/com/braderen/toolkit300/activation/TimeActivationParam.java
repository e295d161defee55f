package com.braderen.toolkit300.activation;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This class is used to store date related fields.
 *
 */
public class TimeActivationParam implements Serializable
{
	// Date and time, when application got installed.
	private Calendar itsInstallationDate = Calendar.getInstance();

	// Total number of active days for which the demo activation is valid.
	private int itsActiveDays = 0;

	// key/password to activate the demo.
	private String itsTimeActivationKey = "";

	// Current date and time.
	private Calendar itsCurrentDate = Calendar.getInstance();

	// Previous Activation key/password.
	private String itsPrevTimeActKey = null;

	// Date and time, when key/password is entered for demo activation.
	private Calendar itsKeyEnteredDate = Calendar.getInstance();

	// Valid Date and time, when key/password is entered for demo activation.
	private Calendar itsValidKeyDate = Calendar.getInstance();

	/**
	 * This method is used  to set the installation date.
	 *
	 * @param theDate installation date.
	 */
	public void setInstallationDate(Calendar theDate)
	{
		// The Calendar is stored as given, not copied, so later changes by the caller show up
		// here. The getters likewise return the stored instance.
		itsInstallationDate = theDate;
	}

	/**
	 *This method is used  to Get the installation date.
	 *
	 * @return  Calendar object which contains installation date.
	 */
	public Calendar getInstallationDate()
	{
		return itsInstallationDate;
	}

	/**
	 * This method is used to set the maximum active days.
	 *
	 * @param theDays active days.
	 */
	public void setActiveDays(int theDays)
	{
		// There is no range check; zero or a negative number is stored as is.
		itsActiveDays = theDays;
	}

	/**
	 * This method is used to get the maximum active days.
	 *
	 * @return integer which contains maximum ative days.
	 */
	public int getActiveDays()
	{
		return itsActiveDays;
	}

	/**
	 * This method is used  to set the demo activation key.
	 *
	 * @param theKey demo activation key.
	 *
	 */
	public void setTimeActivationKey(String theKey)
	{
		// Stored as given; null is accepted, and toString then shows "null".
		itsTimeActivationKey = theKey;
	}

	/**
	 * This method is used to get activation key.
	 *
	 * @return string which contains activation Key.
	 */

	public String getTimeActivationKey()
	{
		return itsTimeActivationKey;
	}

	/**
	 *This method is used to set the previous Activate key,
	 * which is not encrypted.
	 *
	 * @param theKey previous entered Demo activation Key,
	 * entered by the user.
	 */
	public void setPrevTimeActKey(String theKey)
	{
		// This stays null until set, unlike the current key, which starts as an empty string.
		itsPrevTimeActKey = theKey;
	}

	/**
	 * This method is used to get the previous Activate key,
	 * which is not encrypted.
	 *
	 * @return string which constains previous Time Activation key/password.
	 */
	public String getPrevTimeActKey()
	{
		return itsPrevTimeActKey;
	}

	/**
	 * This method is used to set the current date.
	 *
	 * @param theDate current Date.
	 */
	public void setCurrentDate(Calendar theDate)
	{
		// Unless set, this and the other date fields hold the time this object was created.
		itsCurrentDate = theDate;
	}

	/**
	 * This method is used to get the current date.
	 *
	 * @return calendar which contains current date.
	 */
	public Calendar getCurrentDate()
	{
		return itsCurrentDate;
	}

	/**
	 * This method is used to set the date, when demo is activated by the user.
	 *
	 * @param theDate demo activation date.
	 */
	public void setKeyEnteredDate(Calendar theDate)
	{
		itsKeyEnteredDate = theDate;
	}

	/**
	 * This method is used to get the date and time,
	 * when activation key is entered by the user.
	 *
	 * @return calendar which contains key enterd date.
	 */
	public Calendar getKeyEnteredDate()
	{
		return itsKeyEnteredDate;
	}

	/**
	 * This method is used to set the valid date,
	 * when activation key is entered by the user.
	 *
	 * @param theDate valid key Entered date.
	 */
	public void setValidKeyDate(Calendar theDate)
	{
		itsValidKeyDate = theDate;
	}

	/**
	 * This method is used to get the valid date,
	 * when activation key is entered by the user.
	 *
	 * @return calendar which contains valid key Entered date.
	 */
	public Calendar getValidKeyDate()
	{
		return itsValidKeyDate;
	}

	/**
	 * This method is used to return the string representation
	 * of the time activation parameters.
	 *
	 * @return string representation of the time activation parameters.
	 */
	public String toString()
	{
		// Calendar's toString lists all its internal fields, so each date appears as a long field
		// dump, not a formatted date.
		StringBuilder abStr = new StringBuilder();
		abStr.append("[ InstallDate ");

		abStr.append(itsInstallationDate);
		abStr.append (", ActiveDays ");
		abStr.append ( itsActiveDays);
		abStr.append (", TimeActivationKey ");
		abStr.append (itsTimeActivationKey);
		abStr.append (", CurrentDate ");
		abStr.append(itsCurrentDate);
		
		abStr.append (", PrevTimeActKey ");
		abStr.append (itsPrevTimeActKey);

		abStr.append (", KeyEnteredDate ");
		abStr.append (itsKeyEnteredDate);

		abStr.append (", ValidKeyDate ");
		abStr.append (itsValidKeyDate);

		abStr.append("]");

		return abStr.toString();

	}
}
