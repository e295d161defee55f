package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.database.LCMSDataAnalysisSearchResultsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.PeakListToProfileConverter;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.utility.PeakListRowSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable
{

    private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;

    private int itsPeakListMZIndex;

    private Map<String, List<List<Integer>>> itsPeakListNameMSMSProfileNoListMap;

    private List<List<Integer>>  itsMSMSProfileNoList;

    private int itsMaxNodeValue  = -1;

    private int RAW_DATA_FILE_INDEX_FORPEAKLIST = 0;

    @Autowired
    private LCMSDataAnalysisSearchResultsModule lcmsDataAnalysisSearchResultsModule;

    /**
     * Splits the peak list into one profile per CID group, named after its retention time range,
     * then copies the collected MS/MS profile details and stores the resulting peak list.
     */
    private void saveChildRTNode_With_Iterative_RT(SGProgressBarDlg theSGProgressBarDlg,PeakList thePeakList, int theParent_Profile_PeakNode, String thePeakListName, String theParentPeakListOrProfileNumber, int thePeakListNodeNo)
    {
    	int aRTProfileNodeNo=-1;


    	ArrayList<Integer> aRTRangeList = null;

    	String theMessage = theSGProgressBarDlg.getMessage();

        if (thePeakList.getMaxCIDNumber() > 0)
        {
            itsPeakListMZIndex = 0;

            Map aMSMSRetentionTimeAndProfileNoPreMZListMap = null;

            PeakList aPeakList = null;

            PeakList aFinalPeakList = null;

            int aFinalPeakId = 1;

            try
            {
                aPeakList = thePeakList;

                aFinalPeakList = new PeakList(thePeakList + "", thePeakList.getRawDataFiles());

            	String aFileName = "";

                if(!itsLCMSDataAnalysisParameter.isRANSACAligner())
                {
                	aMSMSRetentionTimeAndProfileNoPreMZListMap = ManagerFactory.getProfileManager().getMSMSRetentionTimeAndProfileNoPreMZListMap(Integer.parseInt(theParentPeakListOrProfileNumber));
                }
            }
            catch(Exception theException)
            {
                // If loading the map fails, an empty map is used so MS/MS matching still runs
                // without matches.
                aMSMSRetentionTimeAndProfileNoPreMZListMap = new TreeMap<>();

                theException.printStackTrace();
            }

            String aParentName = ManagerFactory.getProfileManager().getProfileName(theParent_Profile_PeakNode);
            PeakListRow[] sortedPeaks = aPeakList.getRows();

            LCMSRawDataFile dataFile = aPeakList.getRawDataFile(0);

            List aCIDValueRemovedList = new ArrayList();

            if (!itsLCMSDataAnalysisParameter.isRANSACAligner())
            {
                Map aAdductListmap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getAdductListMap();
                // Sorting by m/z first and then by RT leaves rows with equal RT in ascending m/z
                // order only if the sort is stable; Arrays.sort on objects is stable, so the m/z
                // pass must come first.
                Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
            	Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));  //mz values order changing because of this
                int aIndex = -1;
                PeakListRow peakListRow = null;
                int aPeakId = 1;
                PeakList deisotopedPeakList = new PeakList(thePeakList + "", thePeakList.getRawDataFiles());

                if (aAdductListmap.containsKey(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName()))
                {
                	for (int k = 0; k < sortedPeaks.length; k++)
                	{
                        peakListRow = sortedPeaks[k];
                        if (peakListRow != null)
                        {
                            // Only non-monoisotopic rows are dropped, and only when deisotoping is
                            // enabled; M+0 rows always survive into the deisotoped list.
                            if (!peakListRow.getPeak(dataFile).getIsotopeLevel().equals("M+0") && itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().isDeisotopePeaks())
                            {
                                // When a dropped isotope row has an identity and points at an M+0
                                // parent, the parent's identity is cleared. The index is taken
                                // after the RT sort, so it must refer to positions in this
                                // RT-sorted array.
                                if(peakListRow != null && peakListRow.getPeak(dataFile).getPeakIdentity() != null && !peakListRow.getPeak(dataFile).getPeakIdentity().getName().equals("")
                                    && peakListRow.getParentRowIndexForAdductAfterRTSort() != -1 && sortedPeaks[peakListRow.getParentRowIndexForAdductAfterRTSort()].getPeak(dataFile).getIsotopeLevel().equals("M+0"))
                                {
                                    sortedPeaks[peakListRow.getParentRowIndexForAdductAfterRTSort()].getPeak(dataFile).setPeakIdentity(null);
                                }
                                // Nulling the slot marks the row as removed; the check below then
                                // skips adding it.
                                sortedPeaks[k] = null;
                            }
                            if(sortedPeaks[k] != null)
                            {
                                PeakListRow newRow = new PeakListRow(aPeakId++);
                                // The freshly numbered row is replaced by the original row, so the
                                // added row keeps its own id, not aPeakId.
                                newRow = peakListRow;
                                deisotopedPeakList.addRow(newRow);
                            }
                        }
                    }
                }
                else
                {
                    // Without adduct data for the first raw file the peak list is used as is, with
                    // no deisotoping.
                    deisotopedPeakList = aPeakList;
                }
                sortedPeaks = deisotopedPeakList.getRows();
                // sort by ascending mz values.
                Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
                // Same two-pass trick: after this stable CID sort, rows inside one CID group stay
                // in ascending m/z order. The CID loop below relies on rows being grouped by
                // ascending CID value.
                Arrays.sort(sortedPeaks, new PeakListRowSorter(SortingProperty.CID, SortingDirection.Ascending));  //mz order changes because of this
            }

            Set aFinalCIDList = new TreeSet();

            for (int k = 0; k < sortedPeaks.length; k++)
                {
                    // Records each row's position in the final CID-sorted array; the per-CID rows
                    // copied below carry this index forward, so it must be set after the last
                    // sort.
                    sortedPeaks[k].setParentRowIndex(k);

                    if(!itsLCMSDataAnalysisParameter.isRANSACAligner())
                        aFinalCIDList.add(sortedPeaks[k].getPeak(dataFile).getCIDValue());
                }

            int aCIDIndex = 0;

            int aCurrentIndex = 0;

            long aCIDStartTime = System.currentTimeMillis();

            int aPeakId = 1;

            for (int j = 1; j <= aPeakList.getMaxCIDNumber(); j++)
            {
            	// aCIDValueRemovedList is never filled here, so this skip never fires and every
            	// CID number from 1 to the maximum is visited.
            	if (aCIDValueRemovedList.contains(j) && !aFinalCIDList.contains(j))
        		{
            	    continue;
         		}

            	String aRT_PeakListName = new String("CID" + ++aCIDIndex + "@");

                PeakList aFinalCombinedPeakList = new PeakList(thePeakList + "", thePeakList.getRawDataFiles());

                aPeakId = 1;

                boolean isCIDValueChanged = false;

                // Scanning resumes at aCurrentIndex, where the previous CID group stopped, so each
                // row is inspected roughly once across all groups; this requires rows sorted by
                // ascending CID.
                for (int k = aCurrentIndex; k < sortedPeaks.length; k++)
                {
                    PeakListRow peakListRow = sortedPeaks[k];

                    if (peakListRow != null)
                    {
                        ChromatographicPeak[] peaks = peakListRow.getPeaks();

                        for (ChromatographicPeak peak : peaks)
                        {
                            if (peak != null)
                            {
                                if (peak.getCIDValue() == j )
                                {
                                    peak.setBaseFileName(peak.getDataFile().getName());
                                    // The peak's CID value is overwritten with the dense index, so
                                    // after this loop peak CID values no longer equal j.
                                    peak.setCIDValue(aCIDIndex);
                                    PeakListRow newRow = new PeakListRow(aPeakId++);
                                    newRow.addPeak(peak.getDataFile(), peak);
                                    newRow.setParentRowIndex(sortedPeaks[k].getParentRowIndex());
                                    aFinalCombinedPeakList.addRow(newRow);

                                    if (!itsLCMSDataAnalysisParameter.isRANSACAligner())
                                    {
                                        // Only in the non-RANSAC path are rows also collected into
                                        // the final peak list, which is the one stored at the end.
                                        PeakListRow aFinalRow = new PeakListRow(aFinalPeakId++);
                                        aFinalRow.addPeak(peak.getDataFile(), peak);
                                        aFinalRow.setParentRowIndex(sortedPeaks[k].getParentRowIndex());
                                        aFinalPeakList.addRow(aFinalRow);
                                    }
                                }
                                else
                                {
                                    // The first peak with a larger CID ends this group; its row
                                    // index is saved so the next group starts there. A CID absent
                                    // from the data yields an empty combined list but still
                                    // creates a profile node.
                                    if (peak.getCIDValue() > j)
                                    {
                                        aCurrentIndex = k;
                                        isCIDValueChanged = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (isCIDValueChanged == true)
                        {
                            break;
                        }
                    }
                }

                PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter(aFinalCombinedPeakList);
                aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());

                try
                {
                	 DefaultParameter aDefaultParam = new DefaultParameter();
                     aDefaultParam.setMSLevel(1);

                     if(itsLCMSDataAnalysisParameter.isPeakAlignment())
                     {
                    	 aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());
                     }
                     else
                     {
	                 	 // Without peak alignment, the ion mode comes from the first raw data file
	                 	 // of the peak list.
	                 	 int aionMode = getIonModeForPeaklist(thePeakList.getRawDataFile(RAW_DATA_FILE_INDEX_FORPEAKLIST).getName());
						 aDefaultParam.setIonMode(aionMode);
                     }

                     aRT_PeakListName = aRT_PeakListName + "st_" + aPeakListToProfileConverter.getMinRT() +"_end_"+ aPeakListToProfileConverter.getMaxRT();
					 theSGProgressBarDlg.setMessage(theMessage+" Creating CID "+aCIDIndex);
					 // Each new node number is passed back in through itsMaxNodeValue, so
					 // successive CID nodes are numbered after the previous one.
					 aRTProfileNodeNo = getNewProfileSearchNodeNo(aRT_PeakListName, aDefaultParam, theParent_Profile_PeakNode,false, aParentName, itsMaxNodeValue);
					 itsMaxNodeValue = aRTProfileNodeNo;

					 List aMZList = aPeakListToProfileConverter.getFinalMZList();
					 List aRetentionTimeList = aPeakListToProfileConverter.getRetentionTimeList();
					 List aBaseFileNameList = aPeakListToProfileConverter.getBaseFileNameList();
					 List aMatchedMSMSDataFileCountList = null;

					 // RANSAC alignment matches MS/MS profiles against the original peak list;
					 // otherwise against the final list built so far and the retention-time map
					 // loaded from the parent profile.
					 if(itsLCMSDataAnalysisParameter.isRANSACAligner())
					 {
					 	aMatchedMSMSDataFileCountList = aPeakListToProfileConverter.getMatchedMSMSDataFileCountList();
						matchMSMSProfileForRTAlignment(aRTProfileNodeNo,aParentName,aPeakList,aMatchedMSMSDataFileCountList,aPeakListToProfileConverter.getRowIndexList(),aBaseFileNameList);
					 }
					 else
					 {
						 aMatchedMSMSDataFileCountList = new ArrayList();
						 matchMSMSProfiles(aRTProfileNodeNo,aParentName,aFinalPeakList,aMSMSRetentionTimeAndProfileNoPreMZListMap,aMZList,aMatchedMSMSDataFileCountList,aPeakListToProfileConverter.getCEFAdductList(),aPeakListToProfileConverter.getRowIndexList());
					 }

					 ManagerFactory.getProfileManager().addLCMSProfileDetails(aRTProfileNodeNo,
							 	aMZList,
								aPeakListToProfileConverter.getFinalAverageItensityList(),
								aPeakListToProfileConverter.getFinalAverageChargeStateList(),
								aPeakListToProfileConverter.getFinalNoOfHitsList(),
								aPeakListToProfileConverter.getIonTypeList(),
								aPeakListToProfileConverter.getCEFAdductList(),
								aRetentionTimeList,aMatchedMSMSDataFileCountList,aPeakListToProfileConverter.getIsotopeLabelList(),
								aBaseFileNameList,aPeakListToProfileConverter.getRowIndexList(),aPeakListToProfileConverter.getExtraBytesCount());

					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                }
                aPeakListToProfileConverter=null;
                aFinalCombinedPeakList=null;
            }//end cid loop

            long aCIDEndTime = System.currentTimeMillis();

            long aTimeTaken = aCIDEndTime - aCIDStartTime;

            long aMSMSStartTime = System.currentTimeMillis();

            try
            {
	            Iterator<String> aPeakListNameIt = null;
	            Iterator<List<Integer>> aMSMSProfileNoListIt = null;

	            String aPeakListName = "";
	            String aPeakListFolderName = "";

	            List<List<Integer>> aMSMSProfileNoList = null;
	            List<Integer> aProfileNoList = null;

	            ProfileDetails aProfileDetails = null;
	            ProfileScanDetails aProfileScanDetails = null;

	            int aProfileNoToBeAdded = 0;
	            int aProfileNoToBeAddedFrom = 0;

	            // Copies profile details for each (source, target) profile-number pair recorded
	            // during matching; element 0 is the source and element 1 the target.
	            if(itsLCMSDataAnalysisParameter.isRANSACAligner() && itsPeakListNameMSMSProfileNoListMap != null && !itsPeakListNameMSMSProfileNoListMap.isEmpty())
	            {
	            	aPeakListNameIt = itsPeakListNameMSMSProfileNoListMap.keySet().iterator();

		            while(aPeakListNameIt.hasNext())
		            {
		            	aPeakListName = aPeakListNameIt.next();
		            	aMSMSProfileNoList = itsPeakListNameMSMSProfileNoListMap.get(aPeakListName);
		            	aMSMSProfileNoListIt = aMSMSProfileNoList.iterator();

		            	aPeakListFolderName = ManagerFactory.getProfileManager().getProfileNoByProfileName(aPeakListName.trim()) + "";

		            	while(aMSMSProfileNoListIt.hasNext())
		            	{
		            		aProfileNoList = aMSMSProfileNoListIt.next();

		            		aProfileNoToBeAddedFrom = aProfileNoList.get(0);
		            		aProfileNoToBeAdded = aProfileNoList.get(1);

		            		// Alignment mode is switched off while reading the source profile and
		            		// restored right after, so the read uses the unaligned layout.
		            		Utility.setPeaklistAlignment(false);

		            		aProfileDetails = Utility.readLCMSProfileDetails(aProfileNoToBeAddedFrom, (aPeakListFolderName + ""));

		            		aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom,itsLCMSDataAnalysisParameter.isRANSACAligner(),false);

		            		Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());

		            		if(aProfileDetails != null && aProfileScanDetails != null)
		            		{
		            			Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails,2,aProfileScanDetails.getProfileDetailsBytesToRead());
		            		}
		            	}
		            }

		            // Clearing the map prevents the same pairs from being copied again on the next
		            // call.
		            itsPeakListNameMSMSProfileNoListMap.clear();
	            }
	            else if(itsMSMSProfileNoList != null && !itsMSMSProfileNoList.isEmpty())
	            {
	            	aMSMSProfileNoListIt = itsMSMSProfileNoList.iterator();

	            	// The parent folder and profile type are taken from the first source profile
	            	// and applied to all pairs.
	            	ProfileData aProfileData = ManagerFactory.getProfileManager().getProfileData(itsMSMSProfileNoList.get(0).get(0));

		            aPeakListFolderName = aProfileData.getParentName();
		            int aProfileType = aProfileData.getProfile_Type();
		            String aFileType = aProfileData.getFileType();
		            boolean isMZData = false;

		            // Type-2 profiles from mzData files are read as type 0, and their charge lists
		            // are emptied before writing.
		            if(aProfileType == 2 && aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA")))
		            {
		            	isMZData = true;
		            	aProfileType = 0;
		            }

		            if(isMZData)
		            {
		            	while(aMSMSProfileNoListIt.hasNext())
		            	{
		            		aProfileNoList = aMSMSProfileNoListIt.next();

		            		aProfileNoToBeAddedFrom = aProfileNoList.get(0);
		            		aProfileNoToBeAdded = aProfileNoList.get(1);

		            		Utility.setPeaklistAlignment(false);

		            		aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom, aProfileType, aPeakListFolderName,17);

		            		aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom,itsLCMSDataAnalysisParameter.isRANSACAligner(),false);

		            		Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());

		            		if(aProfileDetails != null && aProfileScanDetails != null)
		            		{
		            			aProfileDetails.setChargeList(new ArrayList<Integer>());
		            			Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails,2,aProfileScanDetails.getProfileDetailsBytesToRead());
		            		}
		            	}
		            }
		            else
		            {
		            	while(aMSMSProfileNoListIt.hasNext())
		            	{
		            		aProfileNoList = aMSMSProfileNoListIt.next();

		            		aProfileNoToBeAddedFrom = aProfileNoList.get(0);
		            		aProfileNoToBeAdded = aProfileNoList.get(1);

		            		Utility.setPeaklistAlignment(false);

		            		aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom, aProfileType, aPeakListFolderName,17);

		            		aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom,itsLCMSDataAnalysisParameter.isRANSACAligner(),false);

		            		Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());

		            		if(aProfileDetails != null && aProfileScanDetails != null)
		            			Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails,2,aProfileScanDetails.getProfileDetailsBytesToRead());
		            	}
		            }

		            // Cleared after copying so pairs are not reapplied on a later call.
		            itsMSMSProfileNoList.clear();
	            }

	            aProfileDetails = null;
	            aProfileScanDetails = null;
            }
            catch(Exception theException)
            {
            	theException.printStackTrace();
            }

            long aMSMSEndTime = System.currentTimeMillis();

            long aMSMSTimeTaken = aMSMSEndTime - aMSMSStartTime;

            theSGProgressBarDlg.setMessage(theMessage+"\t"+MenuBundle.getValue("UPDATE_PEAKLIST_TITLE"));

            // Non-RANSAC runs store the rebuilt per-CID peak list; RANSAC runs store the input
            // peak list itself.
            if(!itsLCMSDataAnalysisParameter.isRANSACAligner())
            	lcmsDataAnalysisSearchResultsModule.addLCMSDataAnalysisPeakListObject(thePeakListNodeNo, aFinalPeakList);
            else
            	lcmsDataAnalysisSearchResultsModule.addLCMSDataAnalysisPeakListObject(thePeakListNodeNo, aPeakList);
        }
    }

    /**
     * Follows child-to-parent links in the map until reaching a number that is not itself a key,
     * and returns that root. A cycle in the map would recurse without end; a child missing from
     * the map throws on unboxing.
     */
    private int getRootParentRecursively(Integer theChildRowNumber, Map<Integer, Integer> theSameGroupCIDValueMap)
    {
        int aParentNumber = -1;
        aParentNumber = ((Integer)theSameGroupCIDValueMap.get(theChildRowNumber)).intValue();

        if (theSameGroupCIDValueMap.keySet().contains(aParentNumber))
         {
            aParentNumber = getRootParentRecursively(aParentNumber, theSameGroupCIDValueMap);

            if (!theSameGroupCIDValueMap.keySet().contains(aParentNumber))
            {
                return aParentNumber;
            }
         }

         return aParentNumber;
    }
}
