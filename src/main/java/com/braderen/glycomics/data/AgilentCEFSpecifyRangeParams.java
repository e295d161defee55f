package com.braderen.glycomics.data;

/**
 * This class contains Algilent CEF Parameters, which are used to search files.
 * 
 *  
 */
public class AgilentCEFSpecifyRangeParams {
    /**
     * ScanNoFromValue 
     */
    private int itsScanNoFromValue = 0;

    /**
     * ScanNoToValue  
     */
    private int itsScanNoToValue = 0;
    
    /**
     * MSLevelToBeLoaded  
     */
    private int itsMSLevelToBeLoaded = 0;
    
    /**
     * PrecursorMZPrecisionValue  
     */
    private int itsPrecursorMZPrecisionValue = 0;

    /**
     * IsRetentionTime  
     */
    private boolean itsIsRetentionTime = false;

    /**
     * IsScanNo  
     */
    private boolean itsIsScanNo = false;

    /**
     * IsPrecursorMByZ  
     */
    private boolean itsIsPrecursorMByZ = false;

    /**
     * IsMSMByZRange  
     */
    private boolean itsIsMSMByZRange = false;

    /**
     * IsMSMSMByZRange  
     */
    private boolean itsIsMSMSMByZRange = false;

    /**
     * IsMSIntensity  
     */
    private boolean itsIsMSIntensity = false;

    /**
     * IsMSMSIntensity  
     */
    private boolean itsIsMSMSIntensity = false;

    /**
     * IsIgnoreRTPrecusorMByZ  
     */
    private boolean itsIsIgnoreRTPrecusorMByZ = false;
    
    /**
     * IsPrecursorMZPrecision  
     */
    private boolean itsIsPrecursorMZPrecision = false;
    
    /**
     * RetentionTimeFromValue  
     */
    private float itsRetentionTimeFromValue = 0.0f;

    /**
     * RetentionTimeToValue  
     */
    private float itsRetentionTimeToValue = 0.0f;

    /**
     * PrecursorMByZFromValue  
     */
    private float itsPrecursorMByZFromValue = 0.0f;

    /**
     * PrecursorMByZToValue  
     */
    private float itsPrecursorMByZToValue = 0.0f;
    
    /**
     * MSMByZFromValue  
     */
    private double itsMSMByZFromValue = 0.0d;

    /**
     * MSMByZToValue  
     */
    private double itsMSMByZToValue = 0.0d;
    
    /**
     * MSMSMByZFromValue  
     */
    private double itsMSMSMByZFromValue = 0.0d;

    /**
     * MSMSMByZToValue  
     */
    private double itsMSMSMByZToValue = 0.0d;

    /**
     * MSIntensityValue  
     */
    private double itsMSIntensityValue = 0.0d;

    /**
     * MSMSIntensityValue  
     */
    private double itsMSMSIntensityValue = 0.0d;
    
    /**
     * ErrorToleranceValue  
     */
    private double itsErrorToleranceValue = 0.0d;

    /**
     * Getter Function for IsRetentionTime.
     * 
     * @return boolean for Is Retention Time value
     */
    public boolean getIsRetentionTime() {
        // Each Is flag only records whether its range or value was chosen; nothing in this class
        // ties a flag to its values.
        return itsIsRetentionTime;
    }

    /**
     * setter Function for IsRetentionTime.
     * 
     * @param theIsRetentionTime IsRetentionTime
     */
    public void setIsRetentionTime(boolean theIsRetentionTime) {
        itsIsRetentionTime = theIsRetentionTime;
    }

    /**
     * Getter Function for IsScanNo
     * 
     * @return boolean for Is Scan No value
     */
    public boolean getIsScanNo() {
        return itsIsScanNo;
    }

    /**
     * SetterFunction for IsScanNo
     * 
     * @param theIsScanNo IsScanNo
     */
    public void setIsScanNo(boolean theIsScanNo) {
        itsIsScanNo = theIsScanNo;
    }

    /**
     * getter Function for IsPrecursorMByZ
     * 
     * @return boolean for Is PrecursorMByZ Value
     */
    public boolean getIsPrecursorMByZ() {
        return itsIsPrecursorMByZ;
    }

    /**
     * Setter Function for IsPrecursorMByZ
     * 
     * @param theIsPrecursorMByZ IsPrecursorMByZ
     */
    public void setIsPrecursorMByZ(boolean theIsPrecursorMByZ) {
        itsIsPrecursorMByZ = theIsPrecursorMByZ;
    }

    /**
     * getter Function for IsMSMByZRange
     * 
     * @return boolean - for MSMByZRange Value
     */
    public boolean getIsMSMByZRange() {
        return itsIsMSMByZRange;
    }

    /**
     * setter Function for IsMSMByZRange
     * 
     * @param theIsMSMByZRange IsMSMByZRange
     */
    public void setIsMSMByZRange(boolean theIsMSMByZRange) {
        itsIsMSMByZRange = theIsMSMByZRange;
    }

    /**
     * getter Function for IsMSMSMByZRange 
     * 
     * @return boolean value for IsMSMSMByZRange
     */    
    public boolean getIsMSMSMByZRange() {
        return itsIsMSMSMByZRange;
    }

    /**
     * setIsMSMSMByZRange 
     * 
     * @param theIsMSMSMByZRange IsMSMSMByZRange
     */
    public void setIsMSMSMByZRange(boolean theIsMSMSMByZRange) {
        itsIsMSMSMByZRange = theIsMSMSMByZRange;
    }

    /**
     * getIsMSIntensity  
     * 
     * @return boolean - for IsMSIntensity value
     */
    public boolean getIsMSIntensity() {
        return itsIsMSIntensity;
    }

    /**
     * setIsMSIntensity 
     * 
     * @param theIsMSIntensity IsMSIntensity
     */
    public void setIsMSIntensity(boolean theIsMSIntensity) {
        itsIsMSIntensity = theIsMSIntensity;
    }

    /**
     * getIsMSMSIntensity 
     * 
     * @return boolean value for itsIsMSMSIntensity
     */
    public boolean getIsMSMSIntensity() {
        return itsIsMSMSIntensity;
    }

    /**
     * setIsMSMSIntensity  
     * 
     * @param theIsMSMSIntensity IsMSMSIntensity
     */
    public void setIsMSMSIntensity(boolean theIsMSMSIntensity) {
        itsIsMSMSIntensity = theIsMSMSIntensity;
    }
    
    /**
     * getIsIgnoreRTPrecusorMByZ 
     * 
     * @return boolean value for itsIsIgnoreRTPrecusorMByZ
     */
    public boolean getIsIgnoreRTPrecusorMByZ() {
        return itsIsIgnoreRTPrecusorMByZ;
    }

    /**
     * setIsIgnoreRTPrecusorMByZ 
     * 
     * @param theIsIgnoreRTPrecusorMByZ IsIgnoreRTPrecusorMByZ
     */
    public void setIsIgnoreRTPrecusorMByZ(boolean theIsIgnoreRTPrecusorMByZ) {
        itsIsIgnoreRTPrecusorMByZ = theIsIgnoreRTPrecusorMByZ;
    }

    /**
     * Getter Function for RetentionTimeFromValue
     * 
     * @return float - for itsRetentionTimeFromValue
     */
    public float getRetentionTimeFromValue() {
        return itsRetentionTimeFromValue;
    }

    /**
     * setter Function for RetentionTimeFromValue
     * 
     * @param theRetentionTimeFromValue FromValue
     */
    public void setRetentionTimeFromValue(float theRetentionTimeFromValue) {
        // From and To values are stored independently; nothing here checks that From is not
        // greater than To.
        itsRetentionTimeFromValue = theRetentionTimeFromValue;
    }

    /**
     * getRetentionTimeToValue 
     * 
     * @return float - for itsRetentionTimeToValue
     */
    public float getRetentionTimeToValue() {
        return itsRetentionTimeToValue;
    }

    /**
     * setRetentionTimeToValue 
     * 
     * @param theRetentionTimeToValue  RetentionTimeToValue
     */
    public void setRetentionTimeToValue(float theRetentionTimeToValue) {
        itsRetentionTimeToValue = theRetentionTimeToValue;
    }
    
    /**
     * getPrecursorMByZFromValue 
     * 
     * @return float value for PrecursorMByZFromValue
     */
    public float getPrecursorMByZFromValue() {
        return itsPrecursorMByZFromValue;
    }

    /**
     * setPrecursorMByZFromValue 
     * 
     * @param thePrecursorMByZFromValue PrecursorMByZFromValue
     */
    public void setPrecursorMByZFromValue(float thePrecursorMByZFromValue) {
        itsPrecursorMByZFromValue = thePrecursorMByZFromValue;
    }

    /**
     * getPrecursorMByZToValue 
     * 
     * @return float - for PrecursorMByZToValue Value
     */
    public float getPrecursorMByZToValue() {
        return itsPrecursorMByZToValue;
    }

    /**
     * setPrecursorMByZToValue 
     * 
     * @param thePrecursorMByZToValue PrecursorMByZToValue
     */
    public void setPrecursorMByZToValue(float thePrecursorMByZToValue) {
        itsPrecursorMByZToValue = thePrecursorMByZToValue;
    }

    /**
     * getScanNoFromValue 
     * 
     * @return int value for itsScanNoFromValue
     */
    public int getScanNoFromValue() {
        return itsScanNoFromValue;
    }

    /**
     * setScanNoFromValue 
     * 
     * @param theScanNoFromValue ScanNoFromValue
     */
    public void setScanNoFromValue(int theScanNoFromValue) {
        // Scan numbers default to 0 and accept any int, including negatives, so range checks
        // belong to the caller.
        itsScanNoFromValue = theScanNoFromValue;
    }

    /**
     * getScanNoToValue 
     * 
     * @return int value for ScanNoToValue
     */
    public int getScanNoToValue() {
        return itsScanNoToValue;
    }

    /**
     * setScanNoToValue 
     * 
     * @param theScanNoToValue ScanNoToValue
     */
    public void setScanNoToValue(int theScanNoToValue) {
        itsScanNoToValue = theScanNoToValue;
    }

    /**
     * getMSIntensityValue 
     * 
     * @return double - for MSIntensityValue
     */
    public double getMSIntensityValue() {
        return itsMSIntensityValue;
    }

    /**
     * setMSIntensityValue 
     * 
     * @param theMSIntensityValue MSIntensityValue
     */
    public void setMSIntensityValue(double theMSIntensityValue) {
        itsMSIntensityValue = theMSIntensityValue;
    }

    /**
     * getMSMSIntensityValue 
     * 
     * @return double - for MSMSIntensityValue
     */
    public double getMSMSIntensityValue() {
        return itsMSMSIntensityValue;
    }

    /**
     * setMSMSIntensityValue 
     * 
     * @param theMSMSIntensityValue MSMSIntensityValue
     */
    public void setMSMSIntensityValue(double theMSMSIntensityValue) {
        itsMSMSIntensityValue = theMSMSIntensityValue;
    }

    /**
     * getMSLevelToBeLoaded 
     * 
     * @return int  
     */
    public int getMSLevelToBeLoaded() {
        return itsMSLevelToBeLoaded;
    }

    /**
     * setMSLevelToBeLoaded 
     * 
     * @param theMSLevelToBeLoaded MSLevelToBeLoaded
     */
    public void setMSLevelToBeLoaded(int theMSLevelToBeLoaded) {
        itsMSLevelToBeLoaded = theMSLevelToBeLoaded;
    }

    /**
     * getMSMByZFromValue 
     * 
     * @return double value for MSMByZFromValue
     */
    public double getMSMByZFromValue() {
        return itsMSMByZFromValue;
    }

    /**
     * setMSMByZFromValue 
     * 
     * @param theMSMByZFromValue MSMByZFromValue
     */
    public void setMSMByZFromValue(double theMSMByZFromValue) {
        itsMSMByZFromValue = theMSMByZFromValue;
    }

    /**
     * getMSMByZToValue 
     * 
     * @return double value for MSMByZToValue
     */
    public double getMSMByZToValue() {
        return itsMSMByZToValue;
    }

    /**
     * setMSMByZToValue 
     * 
     * @param theMSMByZToValue MSMByZToValue
     */
    public void setMSMByZToValue(double theMSMByZToValue) {
        itsMSMByZToValue = theMSMByZToValue;
    }

    /**
     * getMSMSMByZFromValue 
     * 
     * @return double value for MSMSMByZFromValue
     */
    public double getMSMSMByZFromValue() {
        return itsMSMSMByZFromValue;
    }

    /**
     * setMSMSMByZFromValue 
     * 
     * @param theMSMSMByZFromValue MSMSMByZFromValue
     */
    public void setMSMSMByZFromValue(double theMSMSMByZFromValue) {
        itsMSMSMByZFromValue = theMSMSMByZFromValue;
    }

    /**
     * getMSMSMByZToValue 
     * 
     * @return double - for MSMSMByZToValue
     */
    public double getMSMSMByZToValue() {
        return itsMSMSMByZToValue;
    }

    /**
     * setMSMSMByZToValue 
     * 
     * @param theMSMSMByZToValue MSMSMByZToValue
     */  
    public void setMSMSMByZToValue(double theMSMSMByZToValue) {
        itsMSMSMByZToValue = theMSMSMByZToValue;
    }
    /**
     * getIsPrecursorMZPrecision 
     * 
     * @return itsIsPrecursorMZPrecision
     */
    public boolean getIsPrecursorMZPrecision() {
        return itsIsPrecursorMZPrecision;
    }

    /**
     * setIsPrecursorMZPrecision 
     * 
     * @param theIsPrecursorMZPrecision IsPrecursorMZPrecision
     */
    public void setIsPrecursorMZPrecision(boolean theIsPrecursorMZPrecision) {
        itsIsPrecursorMZPrecision = theIsPrecursorMZPrecision;
    }
    /**
     * getPrecursorMZPrecisionValue 
     * 
     * @return itsPrecursorMZPrecisionValue
     */   
    public int getPrecursorMZPrecisionValue() {
        return itsPrecursorMZPrecisionValue;
    }

    /**
     * setPrecursorMZPrecisionValue 
     * 
     * @param thePrecursorMZPrecisionValue PrecursorMZPrecisionValue
     */
    public void setPrecursorMZPrecisionValue(int thePrecursorMZPrecisionValue) {
        // Precision is a plain int with no bound here.
        itsPrecursorMZPrecisionValue = thePrecursorMZPrecisionValue;
    }

    /**
     * getErrorToleranceValue 
     * 
     * @return itsErrorToleranceValue
     */ 
    public double getErrorToleranceValue() {
        return itsErrorToleranceValue;
    }

    /**
     * setErrorToleranceValue 
     * 
     * @param theErrorToleranceValue ErrorToleranceValue
     */ 
    public void setErrorToleranceValue(double theErrorToleranceValue) {
        // The error tolerance is a double defaulting to 0.0 and has no unit or bound set in this
        // class.
        itsErrorToleranceValue = theErrorToleranceValue;
    }

    /**
     * function for toString 
     * 
     * @return String conformed in the below format aStr 
     */
    public String toString() {
        // The last four entries have no "\n" between them, so the MSMS intensity, precision flag,
        // precision value and error tolerance run together on one line.
        String aStr = "itsMSLevelToBeLoaded: " + itsMSLevelToBeLoaded + "\n"
                + "IsRetentionTime: " + itsIsRetentionTime + "\n"
                + "itsRetentionTimeFromValue: " + itsRetentionTimeFromValue + "\n"
                + "itsRetentionTimeToValue: " + itsRetentionTimeToValue + "\n"
                + "IsScanNo: " + itsIsScanNo + "\n"
                + "itsScanNoFromValue: " + itsScanNoFromValue + "\n"
                + "itsScanNoToValue: " + itsScanNoToValue + "\n"
                + "IsPrecursorMByZ: " + itsIsPrecursorMByZ + "\n"
                + "itsPrecursorMByZFromValue: " + itsPrecursorMByZFromValue + "\n"
                + "itsPrecursorMByZToValue: " + itsPrecursorMByZToValue + "\n"
                + "itsIsIgnoreRTPrecusorMByZ: " + itsIsIgnoreRTPrecusorMByZ + "\n"
                + "itsIsMSMByZRange: " + itsIsMSMByZRange + "\n"
                + "itsMSMByZFromValue: " + itsMSMByZFromValue + "\n"
                + "itsMSMByZToValue: " + itsMSMByZToValue + "\n"
                + "itsIsMSIntensity: " + itsIsMSIntensity + "\n"
                + "itsMSIntensityValue: " + itsMSIntensityValue + "\n"
                + "itsIsMSMSMByZRange: " + itsIsMSMSMByZRange + "\n"
                + "itsMSMSMByZFromValue: " + itsMSMSMByZFromValue + "\n"
                + "itsMSMSMByZToValue: " + itsMSMSMByZToValue + "\n"
                + "itsIsMSMSIntensity: " + itsIsMSMSIntensity + "\n"
                + "itsMSMSIntensityValue: " + itsMSMSIntensityValue
                + "itsIsPrecursorMZPrecision: " + itsIsPrecursorMZPrecision
                + "itsPrecursorMZPrecisionValue: " + itsPrecursorMZPrecisionValue
                + "itsErrorToleranceValue: " + itsErrorToleranceValue;

        return aStr;
    }
}
