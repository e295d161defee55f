/*
 * Hands out one shared instance of each data module, built on the first call to its getter and
 * returned unchanged on every later call.
 */
package com.braderen.product.database;

public class DBModuleFactory {
	  
	// constructor
	protected DBModuleFactory() {
	}

	private static SearchParamsModule itsSearchParamsModule;
	private static ProjectModule itsProjectModule;
	private static MonomerInfoDataModule itsMonomerInfoDataModule;
	
	public static SearchParamsModule getSearchParamsModule() {
		if (itsSearchParamsModule == null)
			itsSearchParamsModule = new SearchParamsModule();
		return itsSearchParamsModule;
	}

	public static ProjectModule getProjectModule() {
		if (itsProjectModule == null)
			itsProjectModule = new ProjectModule();
		return itsProjectModule;
	}
	
	public static MonomerInfoDataModule getMonomerInfoDataModule() {
		if (itsMonomerInfoDataModule == null)
			itsMonomerInfoDataModule = new MonomerInfoDataModule();
		return itsMonomerInfoDataModule;
	}

}
