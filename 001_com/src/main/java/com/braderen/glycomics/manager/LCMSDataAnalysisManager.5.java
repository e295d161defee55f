package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LcmsPreferredMzListParameters;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.data.SimpleScan;
import com.braderen.ms.lcms.utility.ScanUtils;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.stereotype.Service;

@SuppressWarnings({"rawtypes", "unchecked"})
@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable {
    private int itsPeakListMZIndex=0;
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
    private Map<String, List<List<Integer>>> itsPeakListNameMSMSProfileNoListMap=null;
    private List<List<Integer>> itsMSMSProfileNoList=null;
    private int itsMaxNodeValue=-1;

    // Matches each m/z of the parent peak list against MS/MS scans by retention time window and
    // precursor m/z, and copies each match as a new child profile. theMZList, theAdductList and
    // theRowIndexList are read by the same index i, so they must have equal length and order.
    private void matchMSMSProfiles(int theParentProfileNo, String theParentName, PeakList theParentPeakList, Map theMSMSRetentionTimeAndProfileNoPreMZListMap, List theMZList,
                                   List theMatchedMSMSFileDataCountList, List theAdductList, List theRowIndexList) {
        try {
            if (theMSMSRetentionTimeAndProfileNoPreMZListMap.size() > 0) {
                int aCurrentProfileNumber = -1;
                int aLastProfileNumber = -1;
                Iterator aRetentionTimeIterator = null;
                int aLastProfileNoAdded = theParentProfileNo;
                int aMatchedMSMSDataFileCount = 0;
                double aMZ = 0;
                double aPrecursorMZ = 0;
                double aMinRT = 0;
                double aMaxRT = 0;
                double aRetentionTime = 0;
                double aErrorTol = itsLCMSDataAnalysisParameter.getMzTolerance();
                boolean isPpmL = itsLCMSDataAnalysisParameter.getMzToleranceUnit().equals(MenuBundle.getValue("PPM"));
                double MILLION = 1000000;
                String aAdduct = "";
                List aChildProfileNoList = null;
                List aProfileNoPrecurserMZList = null;
                PeakListRow aPeakListRow = null;
                ChromatographicPeak aPeak = null;
                List<Integer> aProfileNosList=null;
                for (int i = 0; i < theMZList.size(); i++) {
                    aPeakListRow = null;
                    aPeak = null;
                    aChildProfileNoList = new ArrayList();
                    aMatchedMSMSDataFileCount = 0;
                    aMZ = (Double) theMZList.get(i);
                    if (((String) theAdductList.get(i)).trim().equals(MenuBundle.getValue("NOT_AVAILABLE")))
                        aAdduct = "";
                    else
                        aAdduct = ((String) theAdductList.get(i)).trim();
                    aPeakListRow = theParentPeakList.getRow((Integer) theRowIndexList.get(i));
                    if (aPeakListRow != null)
                        aPeak = aPeakListRow.getPeak(aPeakListRow.getRawDataFiles()[0]);
                    if (aPeak != null) {
                        aMinRT = aPeak.getRawDataPointsRTRange().getMin();
                        aMaxRT = aPeak.getRawDataPointsRTRange().getMax();
                        aRetentionTimeIterator = theMSMSRetentionTimeAndProfileNoPreMZListMap.keySet().iterator();
                        while (aRetentionTimeIterator.hasNext()) {
                            aRetentionTime = (Double) aRetentionTimeIterator.next();
                            if (aRetentionTime >= aMinRT && aRetentionTime <= aMaxRT) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap.get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                // In ppm mode the tolerance is relative to aMZ, e.g. aMZ 1000 and
                                // precursor 1000.005 give 0.005 * 1000000 / 1000 = 5 ppm. In
                                // absolute mode the raw difference is compared directly.
                                if ((!isPpmL && Math.abs(aMZ - aPrecursorMZ) <= aErrorTol) ||
                                        (isPpmL && Math.abs((MILLION * Math.abs(aMZ - aPrecursorMZ)) / aMZ) <= aErrorTol)) {
                                    aMatchedMSMSDataFileCount++;
                                    // New child numbers are handed out one after another from the
                                    // parent number, e.g. parent 40 gives 41, 42, ... The counter
                                    // is local, so a second call with the same parent starts again
                                    // at parent + 1.
                                    aLastProfileNoAdded+=1;
                                    // Keeps the highest child number handed out so far.
                                    itsMaxNodeValue=aLastProfileNoAdded;
                                    aLastProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                    ManagerFactory.getProfileManager().copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList.get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                            getIonModeForPeaklist(theParentPeakList.getRawDataFile(0).getName()), aAdduct, false, aPeak.getBaseMzForMSMSPrecursor(), aPeakListRow.getRawDataFiles()[0].getName(),
                                            aPeak.getRT(), aPeak.getCharge());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList=new ArrayList<Integer>();
                                    aProfileNosList.add((Integer)aProfileNoPrecurserMZList.get(0));
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    // Each entry records the source MS/MS profile number and the
                                    // new child number, in that order.
                                    itsMSMSProfileNoList.add(aProfileNosList);
                                }
                                aProfileNoPrecurserMZList = null;
                            } else if (aRetentionTime > aMaxRT) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap.get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                aCurrentProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                if ((aCurrentProfileNumber - aLastProfileNumber) != 1) {
                                    break;
                                } else {
                                    if ((!isPpmL && Math.abs(aMZ - aPrecursorMZ) <= aErrorTol) ||
                                            (isPpmL && Math.abs((MILLION * Math.abs(aMZ - aPrecursorMZ)) / aMZ) <= aErrorTol)) {
                                        aMatchedMSMSDataFileCount++;
                                        aLastProfileNoAdded+=1;
                                        itsMaxNodeValue=aLastProfileNoAdded;
                                        aLastProfileNumber = aCurrentProfileNumber;
                                        ManagerFactory.getProfileManager().copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList.get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                                getIonModeForPeaklist(theParentPeakList.getRawDataFile(0).getName()), aAdduct, false, aPeak.getBaseMzForMSMSPrecursor(), aPeakListRow.getRawDataFiles()[0].getName(),
                                                aPeak.getRT(), aPeak.getCharge());
                                        aChildProfileNoList.add(aLastProfileNoAdded);
                                        aProfileNosList=new ArrayList<Integer>();
                                        aProfileNosList.add((Integer)aProfileNoPrecurserMZList.get(0));
                                        aProfileNosList.add(aLastProfileNoAdded);
                                        itsMSMSProfileNoList.add(aProfileNosList);
                                    }
                                    aProfileNoPrecurserMZList = null;
                                }
                            }
                        }
                        if (aMatchedMSMSDataFileCount > 0) {
                            aPeak.setMatchedMSMSDataFileCount(aMatchedMSMSDataFileCount);
                            aPeak.setChildProfileNoList(aChildProfileNoList);
                        }
                    }
                    // Exactly one count is added per m/z, including 0 when no row or peak was
                    // found. This keeps the list index-aligned with theMZList for
                    // matchMSMSProfileForRTAlignment.
                    theMatchedMSMSFileDataCountList.add(aMatchedMSMSDataFileCount);
                    aChildProfileNoList = null;
                }
            }
        } catch (Exception theException) {
            // Any failure abandons the remaining m/z values of this call. Only this counter
            // records it.
            itsPeakListMZIndex++;
            theException.printStackTrace();
        }
    }

    // Re-copies the children already attached to matched peaks, one raw data file per entry.
    // theMatchedMSMSDataFileCountList, theRowIndexList and theBaseFileNameList are read by the
    // same index.
    private void matchMSMSProfileForRTAlignment(int theParentProfileNo, String theParentName, PeakList thePeakList,
    		List theMatchedMSMSDataFileCountList, List theRowIndexList, List theBaseFileNameList) {
        try {
            int aMatchedMSMSDataFileCount = 0;
            int aMSMSProfileNo = 0;
            int aLastProfileNoAdded = theParentProfileNo;
            List aPreviousChildProfileNoList = null;
            String aBaseFileName = "";
            // File names are the lookup key. If two raw data files share a name, the later one
            // wins.
            Map aFileNameRawDataFileObjMap = new LinkedHashMap();
            
            LCMSRawDataFile aRawDataFile = null;
            ChromatographicPeak aPeak = null;
            List<List<Integer>> aMSMSProfileNoList=null;
            List<Integer> aProfileNosList=null;
            if (theMatchedMSMSDataFileCountList.size() > 0) {
                for (int i = 0; i < thePeakList.getRawDataFiles().length; i++) {
                	aRawDataFile= thePeakList.getRawDataFiles()[i];
                	aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
                }
                for (int i = 0; i < theMatchedMSMSDataFileCountList.size(); i++) {
                	aMatchedMSMSDataFileCount = (Integer) theMatchedMSMSDataFileCountList.get(i);
                    if (aMatchedMSMSDataFileCount > 0) {
                    	aBaseFileName = (String) theBaseFileNameList.get(i);
                    	// A base file name not in the peak list gives null here, and the peak
                    	// looked up for it then decides whether anything is copied.
                    	aRawDataFile = (LCMSRawDataFile)aFileNameRawDataFileObjMap.get(aBaseFileName);
                    	aPeak = thePeakList.getRow(
                                (Integer) theRowIndexList.get(i)).getPeak(aRawDataFile);
                        
                        if (aPeak != null) {
                            aPreviousChildProfileNoList = aPeak.getChildProfileNoList();
                            
                            if (aPreviousChildProfileNoList != null) {
                                List aChildProfileNoList = new ArrayList();
                                
                                for (int j = 0; j < aPreviousChildProfileNoList.size(); j++) {
                                    aMSMSProfileNo = (Integer) aPreviousChildProfileNoList.get(j);
                                    aLastProfileNoAdded+=1;
                                    itsMaxNodeValue=aLastProfileNoAdded;
                                    ManagerFactory.getProfileManager().copyMSMSProfileForLCMSDataAnalysis(aMSMSProfileNo, aLastProfileNoAdded, theParentProfileNo, theParentName,
                                            255, "", true, 0, "", aPeak.getRT(), aPeak.getCharge());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList=new ArrayList<Integer>();
                                    aMSMSProfileNoList=itsPeakListNameMSMSProfileNoListMap.get(aBaseFileName);
                                    if(aMSMSProfileNoList==null)
                                    	aMSMSProfileNoList = new ArrayList<List<Integer>>();
                                    aProfileNosList.add(aMSMSProfileNo);
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    // Pairs are grouped per base file name and appended across
                                    // calls, since the map entry is reused if present.
                                    aMSMSProfileNoList.add(aProfileNosList);//ProfileNos for Old and New MSMS Node
                                   	itsPeakListNameMSMSProfileNoListMap.put(aBaseFileName, aMSMSProfileNoList);
                                }
                                
                                if (aChildProfileNoList.size() > 0) {
                                    // The peak's children are replaced by the new copies only when
                                    // at least one was made.
                                    aPeak.setChildProfileNoList(aChildProfileNoList);
                                }
                            }
                        }
                   }
                }
            }
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    
// Builds one raw data file from every scan of the selected profile's parent and fills
// preferredMzList with exactly three lists, in this order: base peak m/z values, precursor m/z
// values, manual m/z values. Returns null if anything outside the per-scan try fails, including an
// empty scan list at the first-scan read.
private LCMSRawDataFile createRawDataFile(int theSelectedProfileNo, boolean isAutoMassRange, double massRangeMinimum, double massRangeMaximum, List<List<Double>> preferredMzList) {
    List<Double> basePeakMzListL=new ArrayList<Double>();
    List<Double> precursorMzListL=new ArrayList<Double>();
	// The preferred list options decide whether base peak and precursor m/z values are collected
	// at all. Unselected kinds still get an empty list in preferredMzList.
	LcmsPreferredMzListParameters lcmsPreferredMzListParametersL=itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getLcmsPreferredMzListParameters();
	List<String> preferredListOptionsL=lcmsPreferredMzListParametersL.getPreferredListOptions();
	boolean isMzForMsSpectraL=false;
	if(preferredListOptionsL.contains(MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL")))
		isMzForMsSpectraL=true;

	boolean isMzForMsMsSpectraL=false;
	if(preferredListOptionsL.contains(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL")))
		isMzForMsMsSpectraL=true;
     LCMSRawDataFile aFinalRawDataFile = null;
        DecimalFormat aFormat = new DecimalFormat("0.####");
        try {
            String aProfileName = ManagerFactory.getProfileManager().getParentName(theSelectedProfileNo);
            LCMSRawDataFile aRawDataFileImpl = new LCMSRawDataFile(aProfileName);
            List aScanNoList = ManagerFactory.getProfileManager().getProfileNo(aProfileName);
            //the profile type is read once, from the first scan
            ProfileData profileDataL=ManagerFactory.getProfileManager().getProfileData((Integer)aScanNoList.get(0));
            int profileTypeL=profileDataL.getProfile_Type();
            for (int i = 0; i < aScanNoList.size(); i++) {
                DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().getDefaultParameters((Integer) aScanNoList.get(i));
                List aScanAndParentScanForProfile = ManagerFactory.getProfileManager().getScanAndParentScanForProfile((Integer) aScanNoList.get(i));
                List aProfileInfo = ManagerFactory.getProfileManager().getProfileInfo((Integer) aScanNoList.get(i));
                List aMBYZList = (List)aProfileInfo.get(0);
                List aIntensityList = (List)aProfileInfo.get(1);
                List<Integer> chargeStateListL=null;
                // When there is no charge state data, zeros are added, one per m/z, so
                // chargeStateListL.get(j) below stays in range.
                if(aProfileInfo.size()<=2){//no charge state data
                	//Just build a list of size equal to aMBYZList and pass value as zero to avoid breaking the flow
                	chargeStateListL=new ArrayList<Integer>();
                	for(int mzIndexL=0;mzIndexL<aMBYZList.size();mzIndexL++){
                		chargeStateListL.add(0);
                	}
                }
                else if(profileTypeL==2 ||profileTypeL==19)
                {
                	List<List<Integer>> subChargeStateListL=(List<List<Integer>>)aProfileInfo.get(2);
                	//get max charge state for the Peak data
                	chargeStateListL=new ArrayList<Integer>();
                	for(int mzIndexL=0;mzIndexL<aMBYZList.size();mzIndexL++){
                		chargeStateListL.add(Collections.max(subChargeStateListL.get(mzIndexL)));
                	}
                }else {
                	chargeStateListL = (List<Integer>)aProfileInfo.get(2);
                }
                // A failure here skips only this scan. The loop continues with the next one.
                try {
                	int aScanNumber = (Integer) aScanAndParentScanForProfile.get(0);
                	int aMSLevel = aDefaultParameter.getMSLevel();
                    // Only scans at the configured MS level become scans of the file. Other levels
                    // only contribute their precursor m/z.
                    if (aMSLevel == itsLCMSDataAnalysisParameter.getMsLevel()) {
                        double aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime().trim());
                        // Retention time is rounded to at most four decimals, e.g. 12.345678
                        // becomes 12.3457.
                        aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime));
                        int aParentScan = (Integer) aScanAndParentScanForProfile.get(1);
                       
                        SimpleScan buildingScan = new SimpleScan(null, aScanNumber, aMSLevel,
                                aRetentionTime, aParentScan, 0.0, 0, null, new DataPoint[0],
                                false);
                        buildingScan.setPrecursorMZ(aDefaultParameter.getPrecursorMbyZ());
                        buildingScan.setPrecursorCharge(aDefaultParameter.getSelChargeState());
                        
                        DataPoint[] completeDataPoints=new DataPoint[aMBYZList.size()];
                        List<DataPoint> completeDataPointsListL=new ArrayList<DataPoint>();
                        List<Integer> dataPointsChargeStateListL=new ArrayList<Integer>();
                        // Mass range bounds are inclusive at both ends. Data points and charge
                        // states are added together so their indexes stay aligned.
                        for (int j = 0; j <aMBYZList.size(); j++) {
                        	 if(isAutoMassRange){
                        		 DataPoint lcmsDataPointL=null;
                        		 lcmsDataPointL=new SimpleDataPoint((Double)aMBYZList.get(j), (Double)aIntensityList.get(j));
                        		 completeDataPointsListL.add(lcmsDataPointL);
                        		 dataPointsChargeStateListL.add(chargeStateListL.get(j));
                         	}else{
                        		double mzValueL=(Double)aMBYZList.get(j);
                        		if(mzValueL>=massRangeMinimum && mzValueL<=massRangeMaximum){
                        			DataPoint lcmsDataPointL=null;
                        			lcmsDataPointL=new SimpleDataPoint((Double)aMBYZList.get(j), (Double)aIntensityList.get(j));
                    				completeDataPointsListL.add(lcmsDataPointL);
                    				dataPointsChargeStateListL.add(chargeStateListL.get(j));
                        		}
                        	}
                         }
                        
                        // A scan with no point in range is neither added nor used for the base
                        // peak list.
                        if(completeDataPointsListL.size()==0)//NO Data POINT ADDED
                        	continue;
                        completeDataPoints=completeDataPointsListL.toArray(new DataPoint[completeDataPointsListL.size()]);
                        boolean centroided = ScanUtils.isCentroided(completeDataPoints);
                        // setting the centroid value
                        buildingScan.setCentroided(centroided);
                        // The result holds the filtered data points at index 0 and the matching
                        // int[] charge states at index 1.
                        List<Object> dataPointChargeStateListL=ScanUtils.removeZeroDataPoints(completeDataPoints,centroided,dataPointsChargeStateListL);
                        DataPoint[] optimizedDataPoints=(DataPoint[])dataPointChargeStateListL.get(0);
                        int[] chrageStateArrayL=(int[])dataPointChargeStateListL.get(1);
                        buildingScan.setDataPoints(optimizedDataPoints);
                        buildingScan.setChargeState(chrageStateArrayL);
                        if (aDefaultParameter.getSpectrumType() == 1) {
                            buildingScan.setIsProfileData(true);
                        } else {
                            buildingScan.setIsProfileData(false);
                        }
                        
                        //bound the base peak mz in the selected mass range
                        if(isMzForMsSpectraL){
                        	double basePeakMzL=buildingScan.getBasePeak().getMZ();
                        	if(isAutoMassRange)
                        		basePeakMzListL.add(basePeakMzL);
                        	else{
                        		if(basePeakMzL>=massRangeMinimum && basePeakMzL<=massRangeMaximum)
                        			basePeakMzListL.add(basePeakMzL);
                        	}
                        }
                            
                        aRawDataFileImpl.addScan(buildingScan);
                        aScanAndParentScanForProfile=null;
                        aMBYZList=null;
                        aIntensityList=null;
                        buildingScan=null;
                        completeDataPoints=null;
                        completeDataPoints=null;
                    }
                    else{
                    	if(isMzForMsMsSpectraL){
                    	double precursorMzL=aDefaultParameter.getPrecursorMbyZ();
                    	if(isAutoMassRange)
                    		precursorMzListL.add(precursorMzL);
                    	else{
                    		if(precursorMzL>=massRangeMinimum && precursorMzL<=massRangeMaximum)
                    			precursorMzListL.add(precursorMzL);
                    	}
                    	}
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called once after every scan has been added.
            aFinalRawDataFile = aRawDataFileImpl.finishWriting();
            
            preferredMzList.add(basePeakMzListL);
            preferredMzList.add(precursorMzListL);
            List<Double> manualMzListL=lcmsPreferredMzListParametersL.getManualMzList();
            // A null manual list still adds an empty third entry, so callers can always read three
            // lists.
            if(manualMzListL==null)
            	preferredMzList.add(new ArrayList<Double>());//add empty list
            else{
            	List<Double> mzListL=new ArrayList<Double>();//bound the manual mz in the selected mass range
            	for(int i=0;i<manualMzListL.size();i++){
            		double mzValueL=manualMzListL.get(i);
            		if(isAutoMassRange)
            			mzListL.add(mzValueL);
                	else{
                		if(mzValueL>=massRangeMinimum && mzValueL<=massRangeMaximum)
                			mzListL.add(mzValueL);
                	}
            	}
            	preferredMzList.add(mzListL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aFinalRawDataFile;
    }
}
