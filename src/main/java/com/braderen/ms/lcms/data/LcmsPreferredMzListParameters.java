package com.braderen.ms.lcms.data;

import com.braderen.product.data.MenuBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Preferred mz list parameters for a adductSearch. 
 *
 */

public class LcmsPreferredMzListParameters implements Serializable
{
	/**
	 * Starts with one entry, the localized default preferred list name added by the constructor,
	 * so a fresh instance is never empty.
	 */
	List<String> preferredListOptions = new ArrayList<String>();
	boolean isPreferredListOnlyOptionSelected = true;
	
	/**
	 * Null until a caller sets a manual list; readers must handle null as well as an empty list.
	 */
	List<Double> manualMzList=null;

	

	/**
	 * The default option text comes from MenuBundle at construction time, so it follows the locale
	 * active when the object is built.
	 */
	public LcmsPreferredMzListParameters()
	{
		preferredListOptions.add(MenuBundle.getValue("DEFAULT_MZ_PREFERRED_LIST"));
	}
	/**
	 * GET the Manual mz List 
	 */
	public List<Double> getManualMzList() {
		return manualMzList;
	}
	
	/**
	 * SET the Manual mz List
	 */

	public void setManualMzList(List<Double> manualMzList) {
		// Stores the caller's list itself; later changes by the caller show through this object.
		this.manualMzList = manualMzList;
	}
	
	/**
	 * GET the list of preferred name 
	 */

	public List<String> getPreferredListOptions() {
		return preferredListOptions;
	}

	/**
	 * SET the preferred mz List Options
	 */

	public void setPreferredListOptions(List<String> preferredListOptions) {
		// Replaces the whole options list, including the constructor's default entry.
		this.preferredListOptions = preferredListOptions;
	}

	/**
	 * GET the boolean value if only preferred name is selected 
	 */
	public boolean getIsPreferredListOnlyOptionSelected() {
		return isPreferredListOnlyOptionSelected;
	}
	
	/**
	 * SET the boolean value if only preferred name is selected 
	 */

	public void setIsPreferredListOnlyOptionSelected(
			boolean isPreferredListOnlyOptionSelected) {
		this.isPreferredListOnlyOptionSelected = isPreferredListOnlyOptionSelected;
	}
	
	@Override
	public String toString() 
	{
		return new StringBuilder("LcmsPreferredMzListParameters [preferredListOptions=")
				.append(preferredListOptions).append(", isPreferredListOnlyOptionSelected=")
				.append(isPreferredListOnlyOptionSelected).append(", manualMzList=").append(manualMzList)
				.append("]").toString();
	}


}
