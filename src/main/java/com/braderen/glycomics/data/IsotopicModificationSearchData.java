/*
 * Holds one isotopic-modification search setting as a serializable bean: two integer counts and a
 * map from a mass value to a tag name, read and written through plain getters and setters. The
 * no-argument constructor leaves both counts at 0 and the map null. The three-argument constructor
 * fills all three fields in one step.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.Map;

public class IsotopicModificationSearchData implements Serializable 
{    
	private static final long serialVersionUID = -3310199420631066143L;
	private int numberOfGroups;
    private int numberOfIsotopicMassShifts;
    /**
     * Keys are boxed Float values, so a lookup finds an entry only when the float value is exactly
     * equal; two masses that differ only in the last bit are separate keys.
     */
    private Map<Float, String> modificationMassTagNameMap;

    public IsotopicModificationSearchData() 
    {
        
    }
    
    /**
     * The start argument becomes numberOfGroups and increment becomes numberOfIsotopicMassShifts.
     * The map reference is kept as given, so later changes made through the caller's map show up
     * here.
     */
    public IsotopicModificationSearchData(int start, int increment, Map<Float, String> massTagNameMap) 
    {
        this.numberOfGroups = start;
        this.numberOfIsotopicMassShifts = increment;
        this.modificationMassTagNameMap = massTagNameMap;
    }

    public int getNumberOfGroups() 
    {
        return numberOfGroups;
    }


    public void setNumberOfGroups(int numberOfGroups) 
    {
        this.numberOfGroups = numberOfGroups;
    }


    public int getNumberOfIsotopicMassShifts() 
    {
        return numberOfIsotopicMassShifts;
    }


    public void setNumberOfIsotopicMassShifts(int numberOfIsotopicMassShifts) 
    {
        this.numberOfIsotopicMassShifts = numberOfIsotopicMassShifts;
    }


    public Map<Float, String> getModificationMassTagNameMap() 
    {
        return modificationMassTagNameMap;
    }


    public void setModificationMassTagNameMap(Map<Float, String> modificationMassTagNameMap) 
    {
        this.modificationMassTagNameMap = modificationMassTagNameMap;
    }


    @Override
    public String toString() 
    {
        return "IsotopicModificationData [ numberOfGroups=" + numberOfGroups + ", numberOfIsotopicMassShifts=" + numberOfIsotopicMassShifts
                + ", modificationMassTagNameMap=" + modificationMassTagNameMap + "]";
    }
}
