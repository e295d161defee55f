/*
 * Groups the settings for a modification search: a map from string keys to lists of
 * ModificationDetailsSearchData entries, numeric bounds for a delta mass, and a reducing-end mass
 * offset. Every setter stores its argument directly with no checks, so the minimum, maximum and
 * digit limit are values for other code to read and are not applied here. The map is held by
 * reference. Changes made to the map returned by the getter, or to a map passed to the setter,
 * show through this object.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ModificationDetailsSearchParameters 
		implements Serializable
{
    private static final long serialVersionUID = 7541312102997747990L;
    /**
     * Null until setModifiedResidueDetailsMap is called, so code that reads it must handle null.
     */
    private Map<String, List<ModificationDetailsSearchData>> modifiedResidueDetailsMap;
    /**
     * The default sits at the minimum of 0.0f, inside the 0.0f to 10000.0f range set below.
     */
    private float carbohydrateModificationDetailsDeltaMassDefaultValue = 0.0f; 
    private float carbohydrateModificationDetailsDeltaMassMinimumValue = 0.0f;
    private float carbohydrateModificationDetailsDeltaMassMaximumValue = 10000.0f;
    /**
     * Stored as an int count; nothing in this class compares it with the digits of any mass.
     */
    private int carbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed = 12;
    
    // Additional mass introduced by reducing end modification
    private float galmetiaReducingEndAdditionalDeltaMass = 13.0316f;
    
    public Map<String, List<ModificationDetailsSearchData>> getModifiedResidueDetailsMap() {
		return modifiedResidueDetailsMap;
	}
	public void setModifiedResidueDetailsMap(
			Map<String, List<ModificationDetailsSearchData>> modifiedResidueDetailsMap) {
		// Assigns the caller's map itself rather than a copy, so later edits by the caller affect
		// this object.
		this.modifiedResidueDetailsMap = modifiedResidueDetailsMap;
	}
	
	public float getCarbohydrateModificationDetailsDeltaMassDefaultValue() {
      return carbohydrateModificationDetailsDeltaMassDefaultValue;
    }
    public void setCarbohydrateModificationDetailsDeltaMassDefaultValue(
        float carbohydrateModificationDetailsDeltaMassDefaultValue) {
      this.carbohydrateModificationDetailsDeltaMassDefaultValue = carbohydrateModificationDetailsDeltaMassDefaultValue;
    }
    public float getCarbohydrateModificationDetailsDeltaMassMinimumValue() {
      return carbohydrateModificationDetailsDeltaMassMinimumValue;
    }
    public void setCarbohydrateModificationDetailsDeltaMassMinimumValue(
        float carbohydrateModificationDetailsDeltaMassMinimumValue) {
      this.carbohydrateModificationDetailsDeltaMassMinimumValue = carbohydrateModificationDetailsDeltaMassMinimumValue;
    }
    public float getCarbohydrateModificationDetailsDeltaMassMaximumValue() {
      return carbohydrateModificationDetailsDeltaMassMaximumValue;
    }
    public void setCarbohydrateModificationDetailsDeltaMassMaximumValue(
        float carbohydrateModificationDetailsDeltaMassMaximumValue) {
      this.carbohydrateModificationDetailsDeltaMassMaximumValue = carbohydrateModificationDetailsDeltaMassMaximumValue;
    }
    public int getCarbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed() {
      return carbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed;
    }
    public void setCarbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed(
        int carbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed) {
      this.carbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed = carbohydrateModificationDetailsDeltaMassMaximumDigitsAllowed;
    }
    /**
     * @return the galmetiaReducingEndAdditionalDeltaMass
     */
    public float getGalmetiaReducingEndAdditionalDeltaMass () {
      return galmetiaReducingEndAdditionalDeltaMass;
    }
    /**
     * @param galmetiaReducingEndAdditionalDeltaMass the galmetiaReducingEndAdditionalDeltaMass to set
     */
    public void setGalmetiaReducingEndAdditionalDeltaMass (
        float galmetiaReducingEndAdditionalDeltaMass) {
      this.galmetiaReducingEndAdditionalDeltaMass = galmetiaReducingEndAdditionalDeltaMass;
    }
    @Override
    public String toString() {
      // Prints only the map, so two objects with different bounds or offsets can produce the same
      // text; an unset map shows as "modifiedResidueDetailsMap=null".
      return "ModificationDetailsParameters [modifiedResidueDetailsMap="
          + modifiedResidueDetailsMap
          + "]";
    }
}
