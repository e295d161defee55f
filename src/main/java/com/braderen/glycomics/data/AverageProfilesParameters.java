package com.braderen.glycomics.data;

import java.io.Serializable;

/**
 * This class contains Average Profiles Parameters.
 * 
 * 
 */

public class AverageProfilesParameters implements Serializable {
    /**
    * serialversionuid 
    */
    private static final long serialVersionUID = -2859851219989236348L;

    /**
     * Minimum Value of MZ Precision Slider
     */
    public final int MZ_PRECISION_MIN = 0;
    
    /**
     * Default Value of MZ Precision Slider
     */
    public final int MZ_PRECISION_DEFAULT = 4;

    /**
     * Maximum Value of MZ Precision Slider
     */
    public final int MZ_PRECISION_MAX = 4;

    /**
     * Minimum Value of Relative Intensity Slider
     */
    public final float THRESHOLD_INTENSITY_MIN = 0;
    
    /**
     * Default Value of Relative Intensity Slider
     */
    public final float THRESHOLD_INTENSITY_DEFAULT = 0;

    /**
     * Maximum Value of Relative Intensity Slider
     */
    public final float THRESHOLD_INTENSITY_MAX = 99.9f;

    /**
     * Minimum Value of MZ Precision Slider
     */
    private int itsMZPrecision_Min = MZ_PRECISION_MIN;

    /**
     * Default Value of MZ Precision Slider
     */
    private int itsMZPrecision_Default = MZ_PRECISION_DEFAULT;

    /**
     * Maximum Value of MZ Precision Slider
     */
    private int itsMZPrecision_Max = MZ_PRECISION_MAX;
    /**
     * The threshold value starts at 0 and is not clamped to the min and max bounds below.
     */
    private float itsThresholdValue;
    /**
     * Minimum Value of Relative Intensity Slider
     */
    private float itsThresholdValue_Min = THRESHOLD_INTENSITY_MIN;

    /**
     * Default Value of Relative Intensity Slider
     */
    private float itsThresholdValue_Default = THRESHOLD_INTENSITY_DEFAULT;

    /**
     * Maximum Value of Relative Intensity Slider
     */
    private float itsThresholdValue_Max = THRESHOLD_INTENSITY_MAX;

    /**
     * Default Selection Of Relative Intensity RadioButton
     */
    private boolean itsIsThresholdRelativeIntensity = true;
    
    /**
     * itsMZPrecisionUptoDecimalPoints  itsMZPrecisionUptoDecimalPoints
     */
    private int itsMZPrecisionUptoDecimalPoints;

    /**
     * itsIsPeaksFromAllSamplesChacked derived constant.
     */
    private boolean itsIsPeaksFromAllSamplesChacked;
   /**
    * itsIsAverageIntensity object.
    */
    private boolean itsIsAverageIntensity;

    /**
     * This method is used to get the MZPrecisionUptoDecimalPoints
     * @return  Value returned when getMZPrecisionUptoDecimalPoints  is called.
     */
    public int getMZPrecisionUptoDecimalPoints() {
        return itsMZPrecisionUptoDecimalPoints;
    }

    /**
     * This method is used to set the MZPrecisionUptoDecimalPoints.
     * @param theMZPrecisionUptoDecimalPoints  Value to be set for setMZPrecisionUptoDecimalPoints.
     */
    public void setMZPrecisionUptoDecimalPoints(int theMZPrecisionUptoDecimalPoints) {
        // This value is not checked against the 0 to 4 precision bounds and starts at 0, not at
        // the default of 4.
        itsMZPrecisionUptoDecimalPoints = theMZPrecisionUptoDecimalPoints;
    }
    
    /**
     * This method is used to get the IsPeaksFromAllSamplesChacked
     * @return  Value returned when IsPeaksFromAllSamplesChacked is called.
     */
    public boolean getIsPeaksFromAllSamplesChacked() {
        return itsIsPeaksFromAllSamplesChacked;
    }

    /**
     * This method is used to set the IsPeaksFromAllSamplesChacked.
     * @param theIsPeaksFromAllSamplesChacked  Value to be set.
     */
    public void setIsPeaksFromAllSamplesChacked(boolean theIsPeaksFromAllSamplesChacked) {
        this.itsIsPeaksFromAllSamplesChacked = theIsPeaksFromAllSamplesChacked;
    }


    /**
     * This method is used to get the IsAverageIntensity
     * @return  Value returned when AverageIntensity is called.
     */
    public boolean getIsAverageIntensity() {
        return itsIsAverageIntensity;
    }

    /**
     * This method is used to set the AverageIntensity.
     * @param theIsAverageIntensity  Value to be set for setAverageIntensity.
     */
    public void setIsAverageIntensity(boolean theIsAverageIntensity) {
        itsIsAverageIntensity = theIsAverageIntensity;
    }

    /**
     * Getter function for itsMZPrecision_Min.
     * 
     * @return  Value returned when getMZPrecisionMin is called.
     */
    public int getMZPrecisionMin() {
        return itsMZPrecision_Min;
    }

    /**
     * Getter function for itsMZPrecision_Default.   
     * @return  Value returned when getMZPrecisionDefault is called.
     */
    public int getMZPrecisionDefault() {
        return itsMZPrecision_Default;
    }

    /**
     * Getter function for itsMZPrecision_Max.   
     * @return  Value returned when getMZPrecisionMax is called.
     */
    public int getMZPrecisionMax() {
        return itsMZPrecision_Max;
    }

    /**
     * Setter function for itsThresholdValue.   
     * @param theThresholdValue  float itsThresholdValue.
     */
    public void setThresholdValue(float theThresholdValue) {
        itsThresholdValue = theThresholdValue;
    }

    /**
     * Getter function for itsThresholdValue.   
     * @return  Value returned when getThresholdValue is called.
     */
    public float getThresholdValue() {
        return itsThresholdValue;
    }
    
    /**
     * Getter function for itsThresholdValue_Min.   
     * @return  Value returned when getThresholdValueMin is called.
     */
    public float getThresholdValueMin() {
        return itsThresholdValue_Min;
    }

    /**
     * Getter function for itsThresholdValue_Default.   
     * @return  Value returned when getThresholdValueDefault is called.
     */
    public float getThresholdValueDefault() {
        return itsThresholdValue_Default;
    }

    /**
     * Getter function for itsThresholdValue_Max.   
     * @return  Value returned when getThresholdValueMax is called.
     */
    public float getThresholdValueMax() {
        return itsThresholdValue_Max;
    }

    /**
     * Getter function for itsIsThresholdRelativeIntensity.   
     * @return  Value returned when getIsThresholdRelativeIntensity is called.     
     */
    public boolean getIsThresholdRelativeIntensity() {
        return itsIsThresholdRelativeIntensity;
    }

    /**
     * setIsThresholdRelativeIntensity.   
     * @param theIsThresholdRelativeIntensity  itsIsThresholdRelativeIntensity.
     */
    public void setIsThresholdRelativeIntensity(boolean theIsThresholdRelativeIntensity) {
        itsIsThresholdRelativeIntensity = theIsThresholdRelativeIntensity;
    }
    /**
     * To String method declared for Viewing output.
     * @return  Returns the parameters as a String.
     */
    public String toString(){
        // Only the user-set values are printed; the fixed min, default and max bounds are left
        // out.
        String aStr = "" +
        "MZ Precision: " + itsMZPrecisionUptoDecimalPoints+"\n" + 
        "Is Peaks From All Samples: " + itsIsPeaksFromAllSamplesChacked+"\n" + 
        "Is Average Intensity: " + itsIsAverageIntensity+"\n" + 
        "Threshhold Value: " + itsThresholdValue+"\n" + 
        "Is Relative Intensity: " + itsIsThresholdRelativeIntensity;
        return aStr;
    }
}
