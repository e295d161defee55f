package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.PeakListToProfileConverter;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.data.impl.SimplePeakList;
import net.sf.mzmine.data.impl.SimplePeakListRow;

public class LCMSDataAnalysisManager implements Runnable 
{

    private LCMSModule itsLCMSModule;
    protected TopFrame itsTopFrame;
    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;

    private void saveChildRTNodeForFilterPeakList(PeakList thePeakList,
            Map theFilterProfileDetailMap, int theParent_Profile_PeakNode,
            String thePeakListName, String theParentPeakListOrProfileNumber,
            int thePeakListNodeNo, int theParentProfileNumber,
            int theParentPeakListNodeNumber) 
    {
        try {
            ProfileDetails aProfileDetails = null;

            String aPeakListName = "";

            aPeakListName = itsLCMSModule.getPeakListName(thePeakListNodeNo);

            Map aProfileNumberFromAndToMap = new HashMap();

            Iterator aFilterProfileDetailMapIterator = theFilterProfileDetailMap.keySet().iterator();

            // New node numbers continue from the last existing profile number, one per parent
            // profile and one per MS/MS child, so none collides with an existing profile.
            int aMaxNodeNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).lastProfileNo();
            while (aFilterProfileDetailMapIterator.hasNext()) {
                aMaxNodeNo++;
                int aCIDProfileNo = ((Integer) aFilterProfileDetailMapIterator.next()).intValue();
                // Entry layout: index 0 is the ProfileDetails, index 1 the byte count to read,
                // index 2 an optional map of MS/MS child entries in the same layout.
                List aProfileDetailSacnDetailList = (List) theFilterProfileDetailMap.get(Integer.valueOf(aCIDProfileNo));
                // The parent's new node number is kept so each child copy is attached under it,
                // since aMaxNodeNo keeps advancing while children are processed.
                int aParentCIDProfileNo = aMaxNodeNo;

                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).copyCIDProfileForFilterPeaklistLCMSDataAnalysis(aCIDProfileNo, aMaxNodeNo, theParent_Profile_PeakNode, aPeakListName);

                // The alignment flag is set again before every write because the write reads it
                // from this shared static field.
                Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
                aProfileDetails = (ProfileDetails) aProfileDetailSacnDetailList.get(0);

                int aProfileDetailsBytesToRead = ((Integer) aProfileDetailSacnDetailList.get(1)).intValue();

                // Level 1 marks a parent CID profile; children below are written with level 2.
                Utility.writeLCMSProfileDetailsFile(aMaxNodeNo, aProfileDetails, 1, aProfileDetailsBytesToRead);

                Map aMSMSChildMap = (Map) aProfileDetailSacnDetailList.get(2);
                if ((aMSMSChildMap != null) && (aMSMSChildMap.size() > 0)) {
                    Iterator aFilterChildProfileDetailMapIterator = aMSMSChildMap.keySet().iterator();
                    while (aFilterChildProfileDetailMapIterator.hasNext()) {
                        int aChildMSMProfileNo = ((Integer) aFilterChildProfileDetailMapIterator.next()).intValue();
                        List aChildProfileDetailSacnDetailList = (List) aMSMSChildMap.get(Integer.valueOf(aChildMSMProfileNo));
                        aMaxNodeNo++;
                        // Only child profiles are recorded here; the row loop below uses this map
                        // to rewrite child profile numbers on the peaks.
                        aProfileNumberFromAndToMap.put(Integer.valueOf(aChildMSMProfileNo), Integer.valueOf(aMaxNodeNo));
                        ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).copyCIDProfileForFilterPeaklistLCMSDataAnalysis(aChildMSMProfileNo, aMaxNodeNo, aParentCIDProfileNo, aPeakListName);
                        Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
                        aProfileDetails = (ProfileDetails) aChildProfileDetailSacnDetailList.get(0);
                        aProfileDetailsBytesToRead = ((Integer) aChildProfileDetailSacnDetailList.get(1)).intValue();
                        Utility.writeLCMSProfileDetailsFile(aMaxNodeNo, aProfileDetails, 2, aProfileDetailsBytesToRead);
                    }
                }
            }

            // Replace the child profile numbers of each peak with the newly created node numbers
            for (int i = 0; i < thePeakList.getNumberOfRows(); i++) {
                PeakListRow aPeakListRow = thePeakList.getRow(i);
                for (ChromatographicPeak aPeak : aPeakListRow.getPeaks()) {
                    if (aPeak != null) {
                        List aChildProfileList = aPeak.getChildProfileNoList();
                        List aUpdatedChildProfileList = new ArrayList();
                        // Peaks with a null or empty child list are left untouched.
                        if ((aChildProfileList != null) && (aChildProfileList.size() > 0)) {
                            for (int j = 0; j < aChildProfileList.size(); j++) {
                                // Child numbers with no new node are dropped, so a peak's list can
                                // shrink, possibly to empty.
                                if (aProfileNumberFromAndToMap.containsKey(aChildProfileList.get(j))) {
                                    aUpdatedChildProfileList.add(aProfileNumberFromAndToMap.get(aChildProfileList.get(j)));
                                }
                            }
                            aPeak.setChildProfileNoList(aUpdatedChildProfileList);
                        }
                    }
                }
            }

            // The peak list is stored only after all profiles are copied, so the stored rows refer
            // to the new node numbers.
            this.itsLCMSModule.updatePeakListObj(thePeakListNodeNo, thePeakList);
        } catch (Exception anException) {
            anException.printStackTrace();
        }
    }

    public List getFilteredCIDPeakListObject(int theCIDProfileNo,
            PeakList thePeakList, int theCIDProfile, Map theRelatedRowIndexMap) {
        Set aPeakWithDifferentCIDValues = new HashSet();
        // aCount is never read.
        int aCount = -1;
        PeakList aFilteredAlignedPeakList = new SimplePeakList(thePeakList + "", thePeakList.getRawDataFiles());
        for (int i = 0; i < thePeakList.getNumberOfRows(); i++) {
            PeakListRow aPeakListRow = thePeakList.getRow(i);
            // aPeakCount is reset on every row, so each new row is created with ID 1.
            int aPeakCount = 0;
            // Only the peak from the first raw data file is read; rows with no peak for it are
            // skipped.
            ChromatographicPeak peak = aPeakListRow.getPeak(aFilteredAlignedPeakList.getRawDataFiles()[0]);
            if (peak != null) {
                if (peak.getCIDValue() > theCIDProfile) {
                    break;
                }
                if (peak.getCIDValue() == theCIDProfile) {
                    aPeakCount++;
                    PeakListRow newRow = new SimplePeakListRow(aPeakCount);
                    // The matched peak is modified in place, so its hit count and base file name
                    // also change in the source list.
                    peak.setNoOfHits(0);
                    peak.setBaseFileName(aFilteredAlignedPeakList.getRawDataFiles()[0].getName());

                    newRow.addPeak(aFilteredAlignedPeakList.getRawDataFiles()[0], peak);
                    ((SimplePeakListRow) newRow).setParentRowIndex(((SimplePeakListRow) aPeakListRow).getParentRowIndex());

                    aFilteredAlignedPeakList.addRow(newRow);
                }
            }
        }

        PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter(aFilteredAlignedPeakList);
        aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());

        List aProfileDetailSacnDetailList = new ArrayList();

        ProfileDetails aProfileDetails = new ProfileDetails();
        aProfileDetails.setMByZList(aPeakListToProfileConverter.getFinalMZList());

        aProfileDetails.setIntensityList(aPeakListToProfileConverter.getFinalAverageItensityList());
        aProfileDetails.setChargeList(aPeakListToProfileConverter.getFinalAverageChargeStateList());
        aProfileDetails.setNoOfHitsList(aPeakListToProfileConverter.getFinalNoOfHitsList());
        aProfileDetails.setIonTypeList(aPeakListToProfileConverter.getIonTypeList());
        aProfileDetails.setCEFAdductList(aPeakListToProfileConverter.getCEFAdductList());
        aProfileDetails.setRetentionTimeList(aPeakListToProfileConverter.getRetentionTimeList());
        aProfileDetails.setMatchedMSMSDataFileCountList(aPeakListToProfileConverter.getMatchedMSMSDataFileCountList());
        aProfileDetails.setIsotopeLabelList(aPeakListToProfileConverter.getIsotopeLabelList());
        aProfileDetails.setBaseFileNameList(aPeakListToProfileConverter.getBaseFileNameList());
        aProfileDetails.setRowIndexList(aPeakListToProfileConverter.getRowIndexList());

        // Result holds the profile details followed by the extra byte count
        aProfileDetailSacnDetailList.add(aProfileDetails);
        aProfileDetailSacnDetailList.add(Integer.valueOf(aPeakListToProfileConverter.getExtraBytesCount()));

        aPeakListToProfileConverter = null;

        return aProfileDetailSacnDetailList;
    }
}
