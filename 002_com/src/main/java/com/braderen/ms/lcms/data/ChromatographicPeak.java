/*
 * Declares the read side of a detected chromatographic peak: its m/z, retention time, height,
 * area, the raw data file and scans it came from, per-scan data points and the raw-data ranges it
 * spans. Paired setters and getters carry annotations added after detection, such as charge,
 * isotope level, identity, normalization result, hit counts and CID values, and the interface
 * fixes no order for calling them.
 */
package com.braderen.ms.lcms.data;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.utility.Range;

import java.util.List;

/**
 * Chromatographic peak -  LCMS 
 * 
 */
public interface ChromatographicPeak {

    double getMZ();

    double getRT();

    double getHeight();

    double getArea();

    LCMSRawDataFile getDataFile();

    int[] getScanNumbers();

    int getRepresentativeScanNumber();

    DataPoint getDataPoint(int scanNumber);

    Range getRawDataPointsRTRange();

    Range getRawDataPointsMZRange();

    Range getRawDataPointsIntensityRange();

    int getMostIntenseFragmentScanNumber();

    int getCharge();
    
    void setCharge(int selectedCharge);
    
    String getIsotopeLevel();

    void setIsotopeLevel(String isotopeLevel);
    
    
    String getBaseFileName();
    
    void setBaseFileName(String baseFileName);

    void setNoOfHits(int noOfHits);
    
    int getNoOfHits();
    
    void setMatchedMSMSDataFileCount(int matchedMSMSDataFileCount);
    
    int getMatchedMSMSDataFileCount();
    
    NormalizationResultInfo getNormalizationResultInfo();
    
    void setNormalizationResultInfo(NormalizationResultInfo normalizationResultInfo);
    
    
    PeakIdentity getPeakIdentity();

    void setPeakIdentity(PeakIdentity peakIdentity);
    
    
    /**
     * Raw List, so the element type is not fixed by the signature and callers must cast what they
     * read back.
     */
    void setChildProfileNoList(List childProfileNoList);

    List getChildProfileNoList();
      
    void setCidBeforeAdductSearch(int cidBeforeAdductSearch);
    
    int getCidBeforeAdductSearch();
    
    void setCIDValue(int ce);

    int getCIDValue();
    
    void setBaseMzForMSMSPrecursor(double mz);

    double getBaseMzForMSMSPrecursor();

    
    DataPoint[] getDataPointsPerScan();

}
