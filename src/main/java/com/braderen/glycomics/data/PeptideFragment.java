package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class stores the Peptide Fragment.
 */
public class PeptideFragment implements Serializable
{
	/**
	 * Fixed serial version; changing it makes stored fragments unreadable.
	 */
	static final long serialVersionUID = -3689188493892830248L;
	
    private Map itsNTerminalFragMap;

	private Map itsCTerminalFragMap;

	/**
     * This method returns the the NTerminal Map.
     * 
     * @return - the NTerminal Map.
     */
	public Map getNTerminalFragMap()
	{
		// Null until the setter runs; returns the internal copy, which callers can change.
		return itsNTerminalFragMap;
	}

	/**
     * This method sets the NTerminal Map.
     * 
     * @param theNTerminalFragMap - the NTerminal Map.
     */

	public void setNTerminalFragMap(Map theNTerminalFragMap)
	{
		// Copies the map, so later changes to the caller's map are not seen; a null argument
		// throws NullPointerException.
		itsNTerminalFragMap = new HashMap(theNTerminalFragMap);
	}

	/**
     * This method returns the the CTerminal Map.
     * 
     * @return - the CTerminal Map.
     */

	public Map getCTerminalFragMap() 
	{
		return itsCTerminalFragMap;
	}

	/**
     * This method sets the CTerminal Map.
     * 
     * @param theCTerminalFragMap - the CTerminal Map.
     */

	public void setCTerminalFragMap(Map theCTerminalFragMap)
	{
		itsCTerminalFragMap = new HashMap(theCTerminalFragMap);
	}
	
	/**
     * This method overrides toString method for the class PeptideFragment.
     * 
     * @return - the string value for class PeptideFragment.
     */

	@Override
	public String toString()
	{
		// Only the N-terminal map is printed; the C-terminal map is left out.
		return "NTERMINAL :\n" + itsNTerminalFragMap;
	}

}
