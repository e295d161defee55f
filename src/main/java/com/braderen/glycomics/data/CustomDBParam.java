/*
 * Plain serializable bean that carries a database name, a count and a selection flag through
 * getters and setters, with no validation, so the fields stay null, zero and false until they are
 * set.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * <code>CustomDBParam</code> class holds the custom database parameters
 */

public class CustomDBParam implements Serializable
{

	/** Serial ID */
	private static final long serialVersionUID = 6575560498195069766L;
	
	private String customDBName;
	private int galmetiaCount;
	/**
	 * The accessors are named isCustomDBSelected and setCustomDBSelected, so JavaBeans-based tools
	 * see this as the boolean property customDBSelected.
	 */
	private boolean isCustomDBSelected;
	
	
	public String getCustomDBName() 
	{
		return customDBName;
	}

	public void setCustomDBName(String customDBName) 
	{
		this.customDBName = customDBName;
	}
	public int getGalmetiaCount() {
		return galmetiaCount;
	}

	public void setGalmetiaCount(int galmetiaCount) {
		this.galmetiaCount = galmetiaCount;
	}

	public boolean isCustomDBSelected() 
	{
		return isCustomDBSelected;
	}

	public void setCustomDBSelected(boolean isCustomDBSelected) 
	{
		this.isCustomDBSelected = isCustomDBSelected;
	}

}
