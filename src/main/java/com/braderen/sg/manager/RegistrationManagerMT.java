package com.braderen.sg.manager;

import com.braderen.sg.data.RegistrationInfo;
import com.braderen.sg.database.RegistrationDBManager;

/**
 *This class handles the Registration related manager,
 * performing all operation which take place at the time of Add and Update Registration.
 * This class acts as an interface between the GUI and DB layer 
 *
 */
public class RegistrationManagerMT
{

	//Object of RegistrationDBManager to perform operation of Registration on Database.
	RegistrationDBManager  registrationDBManager = new RegistrationDBManager();
	
	
	/**
	 * Inserts the Registration into database
	 * @param registrationInfo 
	 * @return int 
	 */
	public int add(RegistrationInfo registrationInfo)
	{
					
		return registrationDBManager.add(registrationInfo);
	}


	/**
	 * update the currently entry of registration info in database 
	 * @param registrationInfo 
	 * @return int
	 */
	public int update(RegistrationInfo registrationInfo)
	{

		return registrationDBManager.update(registrationInfo);
	}
	
	/**
	 * Returns the currently entry of registration info from database 
	 * @return RegistrationInfo 
	 */
	public RegistrationInfo getRegistrationInfo()
	{
		return registrationDBManager.getRegistrationInfo();
	}
	
	/**
	 * Returns the Registration mode from DB 
	 * @return int 
	 */
	public int getMode()
	{					
		return registrationDBManager.getMode();
	}

	/**
	 * Passes straight through to the database layer, with no caching.
	 */
	public String getRegistrationKey()
	{
		return registrationDBManager.getRegistrationKey();

	}
	
	/**
	 * update the currently entry of registration info in database 
	 * @param registrationInfo 
	 * @return int
	 */
	public int updateRegistrationInfo(RegistrationInfo registrationInfo)
	{
					
		return registrationDBManager.updateRegistrationInfo(registrationInfo);
	}

	
}
