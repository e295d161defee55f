/*
 * Builds request URLs for a server whose base address comes from a configuration source that
 * subclasses parse. getSGServerURL parses on first use, caches the result in itsServerConfigStr
 * and returns it, and the fetch-URL methods append a bundle value to that base.
 * setServerConfigNull clears the cache so the next call parses again.
 */
package com.braderen.glycomics.utility;

import com.braderen.product.data.MSGBundle;

public abstract class ProductServerInfo 
{
		
	/**
	 * Cached base URL; null means not yet parsed, so subclasses' parseServerConfigFile must assign
	 * it.
	 */
	public String itsServerConfigStr			= null;
	public String aEmailId						= null;
	public String aRegKey						= null;
	public String aActMode						= null;
	public String aMachineId					= null;
	public String aProductVersion				= null;
	public String aUrl = null;
	public String aSimURL = null;
	public static boolean		IS_HTTPS_PROTOCOL = false;
	public abstract void parseServerConfigFile() throws Exception;
	
	public static boolean isEE = false;
	public static boolean isTMT = false;
	public static boolean isSD = false;

    /**
     * Builds the URL for the fragment search.
     *
     * @param theRCondId The reducing condition id
     * @param theGalmetiaID The string containing the glycans for which the fragments
     * needs to be searched - this is of the format galmetiaID1,intensity;galmetiaID2,intensity;galmetiaID3,intensity
     * @throws Exception
     */
    public abstract String getFragmentSrchUrl(int theRCondId, 
            String theGalmetiaID,
            int theSG, int theSC, int theGG, int theCG,
            int theLinear, int theIonMode,
            String theSelReducingTerminal,
            int theAdductType,
            double theAdductMass,
            float thePeptideMass,
            String thePeptideSequence,
            int theSubstituentStatus, String theUserDefAdductCombinationStr, String theChargeState) throws Exception;
    
    public abstract String getLocalFragSearchURL() throws Exception;
	
	
	public String getSGServerURL() throws Exception
	{
		// If parsing leaves the field null, null is returned and every later call parses again.
		if(itsServerConfigStr == null)
		{
			//parse the server config file
			parseServerConfigFile();
		}
		
		return itsServerConfigStr;
	}
	
	public void setServerConfigNull()
	{
		// The next getSGServerURL call, or any fetch-URL method, re-runs parseServerConfigFile.
		itsServerConfigStr = null;
	}
	
	public String getDatabaseFetchURL() throws Exception
	{
		// A null base yields a URL starting with "null", since Java concatenation turns null into
		// that text.
		return getSGServerURL() + MSGBundle.getValue("FETCH_DATABASE_NAMES_URL");
	}
	
	public String getPeptideDatabaseFetchURL() throws Exception
	{
		return getSGServerURL() + MSGBundle.getValue("FETCH_PEPTIDE_DATABASE_NAMES_URL");
	}
	
	public String getCustomDBFetchURL() throws Exception
	{
		return getSGServerURL() + MSGBundle.getValue("FETCH_CUSTOM_DB_NAMES_COUNT_URL");
	}
	
	
}
