package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.DataPoint;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.data.RawDataFile;
import net.sf.mzmine.data.impl.SimpleDataPoint;
import net.sf.mzmine.data.impl.SimpleScan;
import net.sf.mzmine.project.impl.RawDataFileImpl;
import net.sf.mzmine.util.ScanUtils;

public class LCMSDataAnalysisManager implements Runnable {
    protected TopFrame itsTopFrame;
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter = null;
    private int itsPeakListMZIndex = 0;
    private Map<String, List<List<Integer>>> itsPeakListNameMSMSProfileNoListMap = null;
    private List<List<Integer>> itsMSMSProfileNoList = null;
    private int itsMaxNodeValue = -1;

    /**
     * Follows the child-to-parent links in the given map until a row is reached
     * that has no parent entry of its own.
     */
    @SuppressWarnings("unchecked")
    private int getRootParentRecursively(Integer theChildRowNumber, Map<Integer, Integer> theSameGroupCIDValueMap) {
        int aParentNumber = -1;
        aParentNumber = theSameGroupCIDValueMap.get(theChildRowNumber);
        // A parent that is not itself a key is the root. Child links that form a cycle make this
        // recurse without end, and a child with no entry makes the lookup return null and the
        // unboxing fail.
        if (theSameGroupCIDValueMap.keySet().contains(aParentNumber)) {
            aParentNumber = getRootParentRecursively(aParentNumber, theSameGroupCIDValueMap);
            if (!theSameGroupCIDValueMap.keySet().contains(aParentNumber)) {
                return aParentNumber;
            }
        } else {
            return aParentNumber;
        }
        return aParentNumber;
    }

    @SuppressWarnings("unchecked")
    private void matchMSMSProfiles(int theParentProfileNo, String theParentName, PeakList theParentPeakList,
            Map theMSMSRetentionTimeAndProfileNoPreMZListMap, List theMZList, List theMatchedMSMSFileDataCountList,
            List theAdductList, List theRowIndexList) {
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
                String aAdduct = "";
                List aChildProfileNoList = null;
                List aProfileNoPrecurserMZList = null;
                PeakListRow aPeakListRow = null;
                ChromatographicPeak aPeak = null;
                List<Integer> aProfileNosList = null;
                for (int i = 0; i < theMZList.size(); i++) {
                    aPeakListRow = null;
                    aPeak = null;
                    aChildProfileNoList = new ArrayList();
                    aMatchedMSMSDataFileCount = 0;
                    aMZ = (Double) theMZList.get(i);
                    // A "not available" adduct is passed on as an empty string.
                    if (((String) (theAdductList.get(i))).trim().equals(MenuBundle.getValue("NOT_AVAILABLE"))) {
                        aAdduct = "";
                    } else {
                        aAdduct = ((String) (theAdductList.get(i))).trim();
                    }
                    aPeakListRow = theParentPeakList.getRow((Integer) theRowIndexList.get(i));
                    if (aPeakListRow != null) {
                        // Only the peak from the row's first raw data file is used.
                        aPeak = aPeakListRow.getPeak(aPeakListRow.getRawDataFiles()[0]);
                    }
                    if (aPeak != null) {
                        aMinRT = aPeak.getRawDataPointsRTRange().getMin();
                        aMaxRT = aPeak.getRawDataPointsRTRange().getMax();
                        // The scan for scans past the peak relies on the map's key order; with
                        // ascending retention times, the break below ends the search at the first
                        // gap.
                        aRetentionTimeIterator = theMSMSRetentionTimeAndProfileNoPreMZListMap.keySet().iterator();
                        while (aRetentionTimeIterator.hasNext()) {
                            aRetentionTime = (Double) aRetentionTimeIterator.next();
                            // Only MS/MS scans whose retention time lies inside the peak's
                            // raw-data RT range, inclusive at both ends, are tested against the
                            // precursor m/z.
                            if ((aRetentionTime >= aMinRT) && (aRetentionTime <= aMaxRT)) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap
                                        .get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                // The m/z window is open at both ends: with a tolerance of 0.5 and
                                // an m/z of 500.0, a precursor of 499.6 matches but 499.5 and
                                // 500.5 do not.
                                if (((aMZ - aErrorTol) < aPrecursorMZ) && ((aMZ + aErrorTol) > aPrecursorMZ)) {
                                    aMatchedMSMSDataFileCount++;
                                    // Child profile numbers are handed out one after another from
                                    // the parent number, so with parent 10 the first match becomes
                                    // 11, the next 12, and so on within this call.
                                    aLastProfileNoAdded++;
                                    // Holds the highest child number handed out so far; later code
                                    // can read it to know which profile numbers are already taken.
                                    itsMaxNodeValue = aLastProfileNoAdded;
                                    // Remembers the source profile number of the last match so
                                    // that scans past the RT range can be checked for being
                                    // directly consecutive to it.
                                    aLastProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                    ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                                            .copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList
                                                    .get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                                    itsLCMSDataAnalysisParameter.getIonMode(), aAdduct, false, aPeak
                                                            .getBaseMzForMSMSPrecursor(), aPeakListRow
                                                            .getRawDataFiles()[0].getName(), aPeak.getRT());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList = new ArrayList<Integer>();
                                    aProfileNosList.add((Integer) aProfileNoPrecurserMZList.get(0));
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    // Each entry pairs the source MS/MS profile number with the
                                    // new child number it was copied to.
                                    itsMSMSProfileNoList.add(aProfileNosList);
                                }
                                aProfileNoPrecurserMZList = null;
                            } else if (aRetentionTime > aMaxRT) {
                                aProfileNoPrecurserMZList = (List) theMSMSRetentionTimeAndProfileNoPreMZListMap
                                        .get(aRetentionTime);
                                aPrecursorMZ = (Double) aProfileNoPrecurserMZList.get(1);
                                aCurrentProfileNumber = (Integer) aProfileNoPrecurserMZList.get(0);
                                // Past the peak's RT range only directly consecutive profiles are still taken
                                if ((aCurrentProfileNumber - aLastProfileNumber) == 1) {
                                    if (((aMZ - aErrorTol) < aPrecursorMZ) && ((aMZ + aErrorTol) > aPrecursorMZ)) {
                                        aMatchedMSMSDataFileCount++;
                                        aLastProfileNoAdded++;
                                        itsMaxNodeValue = aLastProfileNoAdded;
                                        aLastProfileNumber = aCurrentProfileNumber;
                                        ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                                                .copyMSMSProfileForLCMSDataAnalysis((Integer) aProfileNoPrecurserMZList
                                                        .get(0), aLastProfileNoAdded, theParentProfileNo, theParentName,
                                                        itsLCMSDataAnalysisParameter.getIonMode(), aAdduct, false, aPeak
                                                                .getBaseMzForMSMSPrecursor(), aPeakListRow
                                                                .getRawDataFiles()[0].getName(), aPeak.getRT());
                                        aChildProfileNoList.add(aLastProfileNoAdded);
                                        aProfileNosList = new ArrayList<Integer>();
                                        aProfileNosList.add((Integer) aProfileNoPrecurserMZList.get(0));
                                        aProfileNosList.add(aLastProfileNoAdded);
                                        itsMSMSProfileNoList.add(aProfileNosList);
                                    }
                                    aProfileNoPrecurserMZList = null;
                                } else {
                                    // Leaves the retention-time loop for this m/z only; the outer
                                    // loop goes on with the next entry.
                                    break;
                                }
                            }
                        }
                        // The peak's count and child list are only written when at least one match
                        // was found, so a peak without matches keeps whatever it held before.
                        if (aMatchedMSMSDataFileCount > 0) {
                            aPeak.setMatchedMSMSDataFileCount(aMatchedMSMSDataFileCount);
                            aPeak.setChildProfileNoList(aChildProfileNoList);
                        }
                    }
                    // Gets one entry per m/z that is processed, including zero, so it stays
                    // index-aligned with theMZList, theRowIndexList and the adduct list.
                    theMatchedMSMSFileDataCountList.add(aMatchedMSMSDataFileCount);
                    aChildProfileNoList = null;
                }
            }
        } catch (Exception theException) {
            // An exception leaves the remaining m/z entries unprocessed, so the count list can be
            // shorter than theMZList.
            itsPeakListMZIndex++;
            theException.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void matchMSMSProfileForRTAlignment(int theParentProfileNo, String theParentName, PeakList thePeakList,
            List theMatchedMSMSDataFileCountList, List theRowIndexList, List theBaseFileNameList) {
        try {
            int aMatchedMSMSDataFileCount = 0;
            int aMSMSProfileNo = 0;
            int aLastProfileNoAdded = theParentProfileNo;
            List aPreviousChildProfileNoList = null;
            String aBaseFileName = "";
            Map aFileNameRawDataFileObjMap = new LinkedHashMap();
            RawDataFile aRawDataFile = null;
            ChromatographicPeak aPeak = null;
            List<List<Integer>> aMSMSProfileNoList = null;
            List<Integer> aProfileNosList = null;
            // Works from the match counts that were built earlier; an empty list means nothing is
            // copied.
            if (theMatchedMSMSDataFileCountList.size() > 0) {
                // Raw data files are looked up by name below, so two files with the same name keep
                // only the last one.
                for (int i = 0; i < thePeakList.getRawDataFiles().length; i++) {
                    aRawDataFile = thePeakList.getRawDataFiles()[i];
                    aFileNameRawDataFileObjMap.put(aRawDataFile.getName(), aRawDataFile);
                }
                for (int i = 0; i < theMatchedMSMSDataFileCountList.size(); i++) {
                    aMatchedMSMSDataFileCount = (Integer) (theMatchedMSMSDataFileCountList.get(i));
                    if (aMatchedMSMSDataFileCount > 0) {
                        aBaseFileName = (String) (theBaseFileNameList.get(i));
                        aRawDataFile = (RawDataFile) aFileNameRawDataFileObjMap.get(aBaseFileName);
                        // Index i must line up across the count, row index and base file name
                        // lists.
                        aPeak = thePeakList.getRow((Integer) theRowIndexList.get(i)).getPeak(aRawDataFile);
                        if (aPeak != null) {
                            aPreviousChildProfileNoList = aPeak.getChildProfileNoList();
                            if (aPreviousChildProfileNoList != null) {
                                List aChildProfileNoList = new ArrayList();
                                for (int j = 0; j < aPreviousChildProfileNoList.size(); j++) {
                                    aMSMSProfileNo = (Integer) aPreviousChildProfileNoList.get(j);
                                    // Child numbers again count upward from the parent number, one
                                    // for each copied child profile.
                                    aLastProfileNoAdded++;
                                    itsMaxNodeValue = aLastProfileNoAdded;
                                    ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                                            .copyMSMSProfileForLCMSDataAnalysis(aMSMSProfileNo, aLastProfileNoAdded,
                                                    theParentProfileNo, theParentName, 255, "", true, 0, "", aPeak
                                                            .getRT());
                                    aChildProfileNoList.add(aLastProfileNoAdded);
                                    aProfileNosList = new ArrayList<Integer>();
                                    // Pairs are grouped by base file name, and a group's list is
                                    // created the first time that name shows up.
                                    aMSMSProfileNoList = (List<List<Integer>>) itsPeakListNameMSMSProfileNoListMap
                                            .get(aBaseFileName);
                                    if (aMSMSProfileNoList == null) {
                                        aMSMSProfileNoList = new ArrayList<List<Integer>>();
                                    }
                                    aProfileNosList.add(aMSMSProfileNo);
                                    aProfileNosList.add(aLastProfileNoAdded);
                                    aMSMSProfileNoList.add(aProfileNosList);
                                    itsPeakListNameMSMSProfileNoListMap.put(aBaseFileName, aMSMSProfileNoList);
                                }
                                // The peak's child list is replaced only when at least one copy
                                // was made.
                                if (aChildProfileNoList.size() > 0) {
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

    private RawDataFile createRawDataFile(int theSelectedProfileNo) {
        RawDataFile aFinalRawDataFile = null;
        // Fixed symbols so that the formatted value can be parsed back with Double.parseDouble
        DecimalFormat aFormat = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        try {
            String aProfileName = ((MSProfileModule) (itsTopFrame.getProfileManager().getProfileModule()))
                    .getParentName(theSelectedProfileNo);
            RawDataFileImpl aRawDataFileImpl = new RawDataFileImpl(aProfileName);
            List aScanNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
                    .getProfileNo(aProfileName);
            MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule();
            for (int i = 0; i < aScanNoList.size(); i++) {
                DefaultParameter aDefaultParameter = aMSProfileModule.getDefaultParameters((Integer) aScanNoList
                        .get(i));
                List aScanAndParentScanForProfile = ((MSProfileModule) itsTopFrame.getProfileManager()
                        .getProfileModule()).getScanAndParentScanForProfile((Integer) aScanNoList.get(i));
                List aProfileInfo = itsTopFrame.getProfileManager().getProfileModule().getProfileInfo(
                        ((Integer) aScanNoList.get(i)).intValue());
                List aMBYZList = (List) aProfileInfo.get(0);
                List aIntensityList = (List) aProfileInfo.get(1);
                try {
                    int aScanNumber = (Integer) (aScanAndParentScanForProfile.get(0));
                    int aMSLevel = aDefaultParameter.getMSLevel();
                    // Only scans at the configured MS level go into the raw data file; scans at
                    // other levels are skipped.
                    if (aMSLevel == itsLCMSDataAnalysisParameter.getMsLevel()) {
                        double aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime().trim());
                        String aFileType = aMSProfileModule.getFileType(aScanNumber);
                        // For these two file types the stored retention time is divided by 60, so
                        // 300 becomes 5.0; other file types keep their value as stored.
                        if (aFileType.equals(MenuBundle.getValue("MZXML"))
                                || aFileType.equals(MenuBundle.getValue("BRUKER_FILE_TYPE_BAF"))) {
                            aRetentionTime = Double.parseDouble(aDefaultParameter.getRetentionTime().trim()) / 60.0;
                        }
                        // Rounds to at most four decimals, so 5.123456 becomes 5.1235.
                        aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime));
                        int aParentScan = (Integer) (aScanAndParentScanForProfile.get(1));
                        SimpleScan buildingScan = new SimpleScan(null, aScanNumber, aMSLevel, aRetentionTime,
                                aParentScan, 0.0, 0, null, new DataPoint[0], false);
                        buildingScan.setPrecursorMZ(aDefaultParameter.getPrecursorMbyZ());
                        buildingScan.setPrecursorCharge(aDefaultParameter.getSelChargeState());
                        DataPoint[] completeDataPoints;
                        completeDataPoints = new DataPoint[aMBYZList.size()];
                        for (int j = 0; j < aMBYZList.size(); j++) {
                            completeDataPoints[j] = new SimpleDataPoint(((Double) aMBYZList.get(j)).doubleValue(),
                                    ((Double) aIntensityList.get(j)).doubleValue());
                        }
                        // The data points are checked for centroiding before zero points are
                        // removed, and that result decides how the removal treats them.
                        boolean centroided = ScanUtils.isCentroided(completeDataPoints);
                        buildingScan.setCentroided(centroided);
                        DataPoint[] optimizedDataPoints = ScanUtils.removeZeroDataPoints(completeDataPoints, centroided);
                        buildingScan.setDataPoints(optimizedDataPoints);
                        // A spectrum type of 1 marks profile data; any other value marks the scan
                        // as not profile data.
                        if (aDefaultParameter.getSpectrumType() == 1) {
                            buildingScan.setIsProfileData(true);
                        } else {
                            buildingScan.setIsProfileData(false);
                        }
                        aRawDataFileImpl.addScan(buildingScan);
                        aScanAndParentScanForProfile = null;
                        aMBYZList = null;
                        aIntensityList = null;
                        buildingScan = null;
                        completeDataPoints = null;
                        completeDataPoints = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The file is finished even when no scan was added.
            aFinalRawDataFile = aRawDataFileImpl.finishWriting();
            return aFinalRawDataFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when building the file fails outside the per-scan handling.
        return aFinalRawDataFile;
    }
}
