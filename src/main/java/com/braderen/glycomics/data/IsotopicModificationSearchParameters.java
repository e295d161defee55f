/*
 * Bundles the settings of an isotopic-modification search: the chosen experiment number, the
 * method name and one IsotopicModificationSearchData. Beside them it keeps default, minimum and
 * maximum values for the group count and the mass-shift count, plus a fixed delta mass and a
 * bounded user-defined value. The bounds sit next to the values rather than inside them. No setter
 * here checks a value against its minimum or maximum, so any code that reads these bounds must
 * apply them itself. The class is Serializable, which works because the nested data class is
 * Serializable too.
 */
package com.braderen.glycomics.data;

import java.io.Serializable;

public class IsotopicModificationSearchParameters implements Serializable 
{
	private static final long serialVersionUID = 1404654031007152407L;
	/**
	 * Starts at 0 until a caller selects an experiment through the setter.
	 */
	private int selectedDesignModelExperimentNumber = 0;
    private String selectedMethodName;
    /**
     * The constructor creates this object, so it is non-null unless a caller passes null to the
     * setter.
     */
    private IsotopicModificationSearchData selectedIsotopicModificationData;

    /**
     * The default group count equals the minimum, 2, and the upper bound is 100. Keep the default
     * between the two bounds if any of them changes.
     */
    private int defaultValueOfNumberOfGroups = 2;
    private int minimumValueOfNumberOfGroups = 2;
    private int maximumValueOfNumberOfGroups = 100;
    
    /**
     * The default mass-shift count also equals its minimum, 2, and the upper bound is 1000.
     */
    private int defaultValueOfNumberOfIsotopicMassShifts = 2;
    private int minimumValueOfNumberOfIsotopicMassShifts = 2;
    private int maximumValueOfNumberOfIsotopicMassShifts = 1000;
    
    /**
     * A fixed default stored as a float literal. A float holds about seven significant digits, so
     * comparing it against a double with the same decimal digits needs a tolerance rather than ==.
     */
    private float galmetiaReducingEndAdditionalDeltaMass = 13.0316F;
    /**
     * The user-defined value starts at 0, which is also its lower bound; the upper bound is 10000.
     */
    private float galmetiaReducingEndAdditionalUserDefined = 0;
    private float galmetiaReducingEndAdditionalUserDefinedMin = 0;
    private float galmetiaReducingEndAdditionalUserDefinedMax = 10000;
    
    public IsotopicModificationSearchParameters() 
    {
        // Without this line the getter would return null until a setter ran. The new object still
        // has both counts at 0 and a null map, which is below the minimum of 2, until a caller
        // fills it in or replaces it.
        this.selectedIsotopicModificationData = new IsotopicModificationSearchData();
    }

    public int getSelectedDesignModelExperimentNumber() 
    {
        return selectedDesignModelExperimentNumber;
    }

    public void setSelectedDesignModelExperimentNumber(int selectedDesignModelExperimentNumber) 
    {
        this.selectedDesignModelExperimentNumber = selectedDesignModelExperimentNumber;
    }

    public String getSelectedMethodName() 
    {
        return selectedMethodName;
    }

    public void setSelectedMethodName(String selectedMethodName) 
    {
        this.selectedMethodName = selectedMethodName;
    }

    public IsotopicModificationSearchData getSelectedIsotopicModificationData() 
    {
        return selectedIsotopicModificationData;
    }

    public void setSelectedIsotopicModificationData(IsotopicModificationSearchData selectedIsotopicModificationData) 
    {
        this.selectedIsotopicModificationData = selectedIsotopicModificationData;
    }

    public int getDefaultValueOfNumberOfGroups() 
    {
        return defaultValueOfNumberOfGroups;
    }

    public void setDefaultValueOfNumberOfGroups(int defaultValueOfNumberOfGroups) 
    {
        this.defaultValueOfNumberOfGroups = defaultValueOfNumberOfGroups;
    }

    public int getMinimumValueOfNumberOfGroups() 
    {
        return minimumValueOfNumberOfGroups;
    }

    public void setMinimumValueOfNumberOfGroups(int minimumValueOfNumberOfGroups) 
    {
        this.minimumValueOfNumberOfGroups = minimumValueOfNumberOfGroups;
    }

    public int getMaximumValueOfNumberOfGroups() 
    {
        return maximumValueOfNumberOfGroups;
    }

    public void setMaximumValueOfNumberOfGroups(int maximumValueOfNumberOfGroups) 
    {
        this.maximumValueOfNumberOfGroups = maximumValueOfNumberOfGroups;
    }

    public int getDefaultValueOfNumberOfIsotopicMassShifts() 
    {
        return defaultValueOfNumberOfIsotopicMassShifts;
    }

    public void setDefaultValueOfNumberOfIsotopicMassShifts(int defaultValueOfNumberOfIsotopicMassShifts) 
    {
        this.defaultValueOfNumberOfIsotopicMassShifts = defaultValueOfNumberOfIsotopicMassShifts;
    }

    public int getMinimumValueOfNumberOfIsotopicMassShifts() 
    {
        return minimumValueOfNumberOfIsotopicMassShifts;
    }

    public void setMinimumValueOfNumberOfIsotopicMassShifts(int minimumValueOfNumberOfIsotopicMassShifts) 
    {
        this.minimumValueOfNumberOfIsotopicMassShifts = minimumValueOfNumberOfIsotopicMassShifts;
    }

    public int getMaximumValueOfNumberOfIsotopicMassShifts() 
    {
        return maximumValueOfNumberOfIsotopicMassShifts;
    }

    public void setMaximumValueOfNumberOfIsotopicMassShifts(int maximumValueOfNumberOfIsotopicMassShifts) 
    {
        this.maximumValueOfNumberOfIsotopicMassShifts = maximumValueOfNumberOfIsotopicMassShifts;
    }
    
    public float getGalmetiaReducingEndAdditionalDeltaMass() 
    {
        return galmetiaReducingEndAdditionalDeltaMass;
    }

    public void setGalmetiaReducingEndAdditionalDeltaMass(float galmetiaReducingEndAdditionalDeltaMass) 
    {
        this.galmetiaReducingEndAdditionalDeltaMass = galmetiaReducingEndAdditionalDeltaMass;
    }

    public float getGalmetiaReducingEndAdditionalUserDefined() 
    {
        return galmetiaReducingEndAdditionalUserDefined;
    }

    public void setGalmetiaReducingEndAdditionalUserDefined(float galmetiaReducingEndAdditionalUserDefined) 
    {
        this.galmetiaReducingEndAdditionalUserDefined = galmetiaReducingEndAdditionalUserDefined;
    }

    public float getGalmetiaReducingEndAdditionalUserDefinedMin() 
    {
        return galmetiaReducingEndAdditionalUserDefinedMin;
    }

    public void setGalmetiaReducingEndAdditionalUserDefinedMin(float galmetiaReducingEndAdditionalUserDefinedMin) 
    {
        this.galmetiaReducingEndAdditionalUserDefinedMin = galmetiaReducingEndAdditionalUserDefinedMin;
    }

    public float getGalmetiaReducingEndAdditionalUserDefinedMax() 
    {
        return galmetiaReducingEndAdditionalUserDefinedMax;
    }

    public void setGalmetiaReducingEndAdditionalUserDefinedMax(float galmetiaReducingEndAdditionalUserDefinedMax) 
    {
        this.galmetiaReducingEndAdditionalUserDefinedMax = galmetiaReducingEndAdditionalUserDefinedMax;
    }

    @Override
    public String toString() 
    {
        // Prints only the three selection fields, with the nested data shown through its own
        // toString; the bounds, defaults and delta-mass fields are left out of the text.
        return "IsotopicModificationParameters [selectedDesignModelExperimentNumber=" + selectedDesignModelExperimentNumber + ", "
                + "selectedMethodName=" + selectedMethodName + ", isotopicModificationData="
                + selectedIsotopicModificationData + "]";
    }
}
