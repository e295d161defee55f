package com.braderen.product.database;

/**
 * Data module for per-profile parameters, each addressed by a profile number and a parameter type.
 */
public abstract class AbstractParamModule extends AbstractDataModule
{		
	/**This method used for:
	 * While adding a new profile or replacement profile, add a result parameter (like GalmetiaList, PeptideList, ScanList).
	 * While adding Isotope list for Replacement profile, replacement profile details for Replacement profile and 
	 * process details for profile(like GNA, Sequence, PCA, Glycopeptide) add a parameter
	 */
	public abstract void add(int theProfileNo, int theParamType, Object theParamData);

	/**
	 ** Delete a parameter of the given type (like GalmetiaList, PeptideList, ScanList) from the profile.
	 ** Use this method to delete Isotope list for Replacement profile, replacement profile details for Replacement profile and 
	 * process details for profile(like GNA, Sequence, PCA, Glycopeptide)
	 **/
	public abstract void delete(int theProfileNo, int theParamType );

	/** 
	 * Get a parameter depending on the profile no and parameter type.
	 * **/
	public abstract Object getParam(int theProfileNo, int theParamType);	
}
