package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.PeakListToProfileConverter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.data.RawDataFile;
import net.sf.mzmine.data.impl.SimplePeakList;
import net.sf.mzmine.data.impl.SimplePeakListRow;
import net.sf.mzmine.util.PeakListRowSorter;
import net.sf.mzmine.util.SortingDirection;
import net.sf.mzmine.util.SortingProperty;

/**
 * Runs as a Runnable; the method shown writes child profile nodes under a parent profile node and
 * rewrites the stored peak list for the search node.
 */
public class LCMSDataAnalysisManager implements Runnable {
	protected TopFrame itsTopFrame;
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	private LCMSModule itsLCMSModule;
	private int itsPeakListMZIndex = 0;
	private Map<String, List<List<Integer>>> itsPeakListNameMSMSProfileNoListMap = null;
	private List<List<Integer>> itsMSMSProfileNoList = null;
	private int itsMaxNodeValue = -1;
	
	/**
	 * Saves one child profile node per CID group of the peak list, copies the
	 * matched MS/MS profile details and updates the stored peak list
	 */
	private void saveChildRTNode_With_Iterative_RT(SGProgressBarDlg theSGProgressBarDlg, PeakList thePeakList,
			int theParent_Profile_PeakNode, String thePeakListName,
			String theParentPeakListOrProfileNumber, int thePeakListNodeNo) {

		int aRTProfileNodeNo = -1;
		List aMZList;
		List aRetentionTimeList;
		ArrayList<Integer> aRTRangeList = null;
		List aBaseFileNameList;
		List aMatchedMSMSDataFileCountList;
		final String theMessage = theSGProgressBarDlg.getMessage();
		if (thePeakList.getMaxCIDNumber() > 0) {
			String aParentName;
			PeakList deisotopedPeakList = null;
			itsPeakListMZIndex = 0;
			Map aMSMSRetentionTimeAndProfileNoPreMZListMap = null;
			PeakList aPeakList = null;
			/* a peak list that contains all peaks */
			PeakList aFinalPeakList = null;
			int aFinalPeakId = 1;
			try {
				aPeakList = itsLCMSModule.getLCMSPeakListObjectForSearchNode(thePeakListNodeNo);
				aFinalPeakList = new SimplePeakList(aPeakList + "", aPeakList.getRawDataFiles());
				String aFileName = "";
				if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
					aMSMSRetentionTimeAndProfileNoPreMZListMap = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
							.getMSMSRetentionTimeAndProfileNoPreMZListMap(
									Integer.parseInt(theParentPeakListOrProfileNumber));
				}
			} catch (Exception theException) {
				aMSMSRetentionTimeAndProfileNoPreMZListMap = new TreeMap();
				theException.printStackTrace();
			}
			aParentName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
					.getProfileName(theParent_Profile_PeakNode);
			PeakListRow[] sortedPeaks = aPeakList.getRows();
			RawDataFile dataFile = aPeakList.getRawDataFile(0);
			/* CID values that were merged into the CID value of their parent */
			List aCIDValueRemovedList = new ArrayList();
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				/* Maps a child CID value to the CID value of its parent adduct row */
				Map<Integer, Integer> aSameGroupCIDValueMap = new LinkedHashMap();
				/* this list holds the duplicate CID values */
				List aDuplicateCIDValue = new ArrayList();
				Set aParentRowIndexList = new TreeSet();

				PeakListRow peakListRow;
				PeakListRow peakListRow_NEW;
				// Two stable sorts in a row: rows end up ordered by RT, and rows with equal RT
				// stay in m/z order. The second sort must stay last.
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));
				
				if(itsLCMSDataAnalysisParameter.isChrmatogramWithAdductSearch()){
					// CID values are numbered from 1 up to getMaxCIDNumber(), so m starts at 1 and
					// includes the maximum.
					for(int m=1; m<=aPeakList.getMaxCIDNumber(); m++){
						for (int k = 0; k < sortedPeaks.length; k++) {
							peakListRow = sortedPeaks[k];
							if (peakListRow != null) {
								for (int i = 0; i < aPeakList.getRawDataFiles().length; i++) {
									ChromatographicPeak peak = peakListRow.getPeak(aPeakList.getRawDataFiles()[i]);
									if (peak != null && peak.getCIDValue()==m
											&& ((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct() >= 0) {
										peakListRow_NEW = null;
										// A parent index at or past the array length is ignored,
										// so the row's CID gets no mapping.
										if (((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct() < sortedPeaks.length) {
											peakListRow_NEW = sortedPeaks[((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct()];
											// Only the first parent seen for a CID is kept. Later
											// hits for the same CID go to aDuplicateCIDValue, and
											// the map is never overwritten.
											if (aSameGroupCIDValueMap.containsKey(peak.getCIDValue()))
												aDuplicateCIDValue.add(peak.getCIDValue());
											else
												aSameGroupCIDValueMap.put(peak.getCIDValue(),
														peakListRow_NEW.getPeak(aPeakList.getRawDataFiles()[i]).getCIDValue());
										}
									}
								}
							}
						}
					}
				}
				/*
				 * Resolve every child CID value to the CID value of its root
				 * parent
				 */
				Integer aChild;
				Integer aParent;
				Set aSameGroupCIDValueMapKeySet = aSameGroupCIDValueMap.keySet();
				Iterator iter = aSameGroupCIDValueMapKeySet.iterator();
				while (iter.hasNext()) {
					aChild = (Integer) iter.next();
					// Each key is rewritten to its root parent, so chains collapse to one step.
					// For example, 5->3 and 3->1 both end up mapped to 1. Writing to an existing
					// key while iterating the key set does not change the map's structure, so the
					// iterator stays valid.
					aParent = getRootParentRecursively(aChild, aSameGroupCIDValueMap);
					/*
					 * set the root parent of child node to the child node
					 * recursively
					 */
					aSameGroupCIDValueMap.put(aChild, aParent);
				}
				/*
				 * all itsChild CIDValue = parent CIDValue now we have to update
				 * the CIDValue of all peaks involved rows
				 */
				if (aSameGroupCIDValueMap.size() > 0) {
					for (int k = 0; k < sortedPeaks.length; k++) {
						peakListRow = sortedPeaks[k];
						if (peakListRow != null &&
								aSameGroupCIDValueMap.containsKey(peakListRow.getPeak(dataFile).getCIDValue())) {
							// The old CID is recorded before it is overwritten. The CID loop later
							// uses this to skip values that no longer own any row.
							aCIDValueRemovedList.add(sortedPeaks[k].getPeak(dataFile).getCIDValue());
							sortedPeaks[k].getPeak(dataFile)
									.setCIDValue(
											aSameGroupCIDValueMap.get(peakListRow.getPeak(dataFile).getCIDValue()));
						}
					}
				}
				
				// The CID values changed, so the rows are sorted again by RT then m/z before
				// deisotoping walks them in order.
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.RT, SortingDirection.Ascending));

				int aIndex = -1;
				int aPeakId = 1;
				deisotopedPeakList = new SimplePeakList(aPeakList + "", aPeakList.getRawDataFiles());
				if(itsLCMSDataAnalysisParameter.isChrmatogramWithAdductSearch()){
					for (int k = 0; k < sortedPeaks.length; k++) {
						peakListRow = sortedPeaks[k];
						if (peakListRow != null) {
							// Rows with an isotope level other than M+0 are removed only when
							// deisotoping is switched on. Otherwise every row is copied into
							// deisotopedPeakList.
							if (!peakListRow.getPeak(dataFile).getIsotopeLevel().equals("M+0") && 
									itsLCMSDataAnalysisParameter.isDeisotopePeaks()) {
								/* drop the identity of the M+0 parent row of an identified isotope peak */
								if (peakListRow != null && peakListRow.getPeak(dataFile).getPeakIdentity() != null
										&& !peakListRow.getPeak(dataFile).getPeakIdentity().getName().equals("")
										&& ((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct() != -1
										&& sortedPeaks[((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct()]
									.getPeak(dataFile).getIsotopeLevel().equals("M+0"))
									sortedPeaks[((SimplePeakListRow) peakListRow).getParentRowIndexForAdduct()]
											.getPeak(dataFile).setPeakIdentity(null);
								// The slot is nulled after the parent lookup above, which uses the
								// parent index into the same array.
								sortedPeaks[k] = null;
							}
							if (sortedPeaks[k] != null) {
								PeakListRow newRow = new SimplePeakListRow(aPeakId++);
								// This drops the freshly built row and adds the original row
								// object, so peak identities and CID values changed above carry
								// over. aPeakId still advances.
								newRow = peakListRow;
								deisotopedPeakList.addRow(newRow);
							}
						}
					}
				}
				else 
					deisotopedPeakList = aPeakList;
				// getRows() gives back only the rows that were added, so sortedPeaks no longer
				// holds null slots from deisotoping.
				sortedPeaks = deisotopedPeakList.getRows(); /*
															 * we have deisotoped
															 * peaklist in
															 * sortedPeaks
															 */
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));
				// The final order is by CID, with m/z inside each CID. The CID loop below relies
				// on this: it resumes at aCurrentIndex and stops at the first larger CID.
				Arrays.sort(sortedPeaks,
						new PeakListRowSorter(SortingProperty.CID, SortingDirection.Ascending));
			}
			/* CID values that are still present in the rows after merging */
			Set aFinalCIDList = new TreeSet();
			/*
			 * we need loop it again to adjust parent row index
			 */
			for (int k = 0; k < sortedPeaks.length; k++) {
				((SimplePeakListRow) sortedPeaks[k]).setParentRowIndex(k);
				if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
					// Only the non-RANSAC path collects the CID values still present. With RANSAC
					// this set stays empty, and no CID is treated as removed.
					aFinalCIDList.add(sortedPeaks[k].getPeak(dataFile).getCIDValue());
				}
			}

			int aCIDIndex = 0;
			int aCurrentIndex = 0;
			/* Time check */
			long aCIDStartTime = System.currentTimeMillis();
			for (int j = 1; j <= aPeakList.getMaxCIDNumber(); j++) {
				/* from 1 to max CID */
				if (aCIDValueRemovedList.contains(j) && !aFinalCIDList.contains(j)) {
					/* skip CID values that were merged into another group */
					continue;
				}
				// aCIDIndex counts only the groups that survive, so node names and the renumbered
				// CID values stay contiguous: CID1, CID2, and so on, even if source CID values
				// were skipped.
				String aRT_PeakListName = "CID" + ++aCIDIndex + "@";
				/*
				 * there are peaks including adducts, isotopes etc
				 */
				PeakList aFinalCombinedPeakList = new SimplePeakList(aPeakList + "",
						aPeakList.getRawDataFiles());
				// add all info in peak list here, using parentRowIndex
				int aPeakId = 1;
				aPeakId = 1;
				boolean isCIDValueChanged = false;
				// The scan starts where the previous CID stopped, so each row is visited about
				// once across all CIDs. This depends on the CID-ascending order of sortedPeaks.
				for (int k = aCurrentIndex; k < sortedPeaks.length; k++) {
					PeakListRow peakListRow = sortedPeaks[k];
					if (peakListRow == null) {
						continue;
					}
					/* let's pick the CID value related to this peak list */
					for (ChromatographicPeak peak : peakListRow.getPeaks()) {
						if (peak != null) {
							if (peak.getCIDValue() == j) {
								peak.setBaseFileName(peak.getDataFile().getName());
								// The CID is renumbered in place on the shared peak object, so
								// aFinalPeakList and the updated stored peak list carry the
								// contiguous numbering.
								peak.setCIDValue(aCIDIndex);
								/* Add the row to aFinalCombinedPeakList */
								PeakListRow newRow = new SimplePeakListRow(aPeakId++);
								newRow.addPeak(peak.getDataFile(), peak);
								((SimplePeakListRow) newRow)
										.setParentRowIndex(((SimplePeakListRow) sortedPeaks[k]).getParentRowIndex());
								aFinalCombinedPeakList.addRow(newRow);
								if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
									/* Add the row to aFinalPeakList */
									PeakListRow aFinalrow = new SimplePeakListRow(aFinalPeakId++);
									aFinalrow.addPeak(peak.getDataFile(), peak);
									((SimplePeakListRow) aFinalrow)
											.setParentRowIndex(((SimplePeakListRow) sortedPeaks[k]).getParentRowIndex());
									aFinalPeakList.addRow(aFinalrow);
								}
							} else if (peak.getCIDValue() > j) {
								aCurrentIndex = k;
								isCIDValueChanged = true;
								break;
							}
						}
					}
					if (isCIDValueChanged) {
						break;
					}
				}
				PeakListToProfileConverter aPeakListToProfileConverter = new PeakListToProfileConverter(
						aFinalCombinedPeakList);
				/* convert the peak list to profile */
				aPeakListToProfileConverter.convertPeakListToProfile(itsLCMSDataAnalysisParameter.isRANSACAligner());
				try {
					/* Create new profile node */
					DefaultParameter aDefaultParam = new DefaultParameter();
					aDefaultParam.setMSLevel(1);
					aDefaultParam.setIonMode(itsLCMSDataAnalysisParameter.getIonMode());
					// The node name becomes "CID<n>@st_<minRT>_end_<maxRT>", using the group's
					// retention-time range from the converter.
					aRT_PeakListName = aRT_PeakListName + "st_" + aPeakListToProfileConverter.getMinRT() + "_end_"
							+ aPeakListToProfileConverter.getMaxRT();
					theSGProgressBarDlg.setMessage(theMessage + " Creating CID " + aCIDIndex);
					aRTProfileNodeNo = getNewProfileSearchNodeNo(aRT_PeakListName, aDefaultParam,
							theParent_Profile_PeakNode, false, aParentName, itsMaxNodeValue);
					// Each new node number is passed back as the next upper bound, so nodes
					// created in sequence stay ordered.
					itsMaxNodeValue = aRTProfileNodeNo;
					aMZList = aPeakListToProfileConverter.getFinalMZList();
					aRetentionTimeList = aPeakListToProfileConverter.getRetentionTimeList();
					aBaseFileNameList = aPeakListToProfileConverter.getBaseFileNameList();
					/* match the MS/MS profiles to the new node */
					if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
						aMatchedMSMSDataFileCountList = aPeakListToProfileConverter.getMatchedMSMSDataFileCountList();
						matchMSMSProfileForRTAlignment(aRTProfileNodeNo, aParentName, aPeakList,
								aMatchedMSMSDataFileCountList, aPeakListToProfileConverter.getRowIndexList(),
								aBaseFileNameList);
					} else {
						aMatchedMSMSDataFileCountList = new ArrayList();
						// In the non-RANSAC path, matching runs against aFinalPeakList, which so
						// far holds only rows of the groups up to and including this CID.
						matchMSMSProfiles(aRTProfileNodeNo, aParentName, aFinalPeakList,
								aMSMSRetentionTimeAndProfileNoPreMZListMap, aMZList, aMatchedMSMSDataFileCountList,
								aPeakListToProfileConverter.getCEFAdductList(),
								aPeakListToProfileConverter.getRowIndexList());
					}
					((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).addLCMSProfileDetails(
							aRTProfileNodeNo, aMZList, aPeakListToProfileConverter.getFinalAverageItensityList(),
							aPeakListToProfileConverter.getFinalAverageChargeStateList(),
							aPeakListToProfileConverter.getFinalNoOfHitsList(),
							aPeakListToProfileConverter.getIonTypeList(),
							aPeakListToProfileConverter.getCEFAdductList(), aRetentionTimeList,
							aMatchedMSMSDataFileCountList, aPeakListToProfileConverter.getIsotopeLabelList(),
							aBaseFileNameList, aPeakListToProfileConverter.getRowIndexList(),
							aPeakListToProfileConverter.getExtraBytesCount());
						/**
						 * Set Cursor to Default
						 */
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					aPeakListToProfileConverter = null;
					aFinalCombinedPeakList = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/* Time check */
			long aCIDEndTime = System.currentTimeMillis();
			long aTimeTaken = aCIDEndTime - aCIDStartTime;
			long aMSMSStartTime = System.currentTimeMillis();
			try {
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
				// The RANSAC path takes per-peak-list pairs keyed by peak list name. The other
				// path takes a single flat pair list. Both are cleared after copying.
				if (itsLCMSDataAnalysisParameter.isRANSACAligner() && itsPeakListNameMSMSProfileNoListMap != null
						&& !itsPeakListNameMSMSProfileNoListMap.isEmpty()) {
					/**
					 * aProfileNoList.get(0) = MS/MS profile to read the details from,
					 * aProfileNoList.get(1) = profile the details are written to
					 */
					aPeakListNameIt = itsPeakListNameMSMSProfileNoListMap.keySet().iterator();
					while (aPeakListNameIt.hasNext()) {
						aPeakListName = aPeakListNameIt.next();
						aMSMSProfileNoList = itsPeakListNameMSMSProfileNoListMap.get(aPeakListName);
						aMSMSProfileNoListIt = aMSMSProfileNoList.iterator();
						aPeakListFolderName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
								.getProfileNoByProfileName(aPeakListName.trim()) + "";
						while (aMSMSProfileNoListIt.hasNext()) {
							aProfileNoList = aMSMSProfileNoListIt.next();
							aProfileNoToBeAddedFrom = aProfileNoList.get(0);
							aProfileNoToBeAdded = aProfileNoList.get(1);
							// The alignment flag is forced off while the source MS/MS profile is
							// read, then restored to the RANSAC setting before writing.
							Utility.itsIsPeaklistAlignment = false;
							aProfileDetails = Utility.readLCMSProfileDetails(aProfileNoToBeAddedFrom, 
									aPeakListFolderName + "");
							aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom, 
									itsLCMSDataAnalysisParameter.isRANSACAligner(), false);
							Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
							if ((aProfileDetails != null) && (aProfileScanDetails != null))
								Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails, 
										2, aProfileScanDetails.getProfileDetailsBytesToRead());
						}
					}
					/* free memory */
					itsPeakListNameMSMSProfileNoListMap.clear();
				} else if (itsMSMSProfileNoList != null && !itsMSMSProfileNoList.isEmpty()) {
					/**
					 * aProfileNoList.get(0) = MS/MS profile to read the details from,
					 * aProfileNoList.get(1) = profile the details are written to
					 */
					aMSMSProfileNoListIt = itsMSMSProfileNoList.iterator();
					// The source folder and file type for every pair come from the first pair's
					// source profile, so all pairs are assumed to share one parent.
					ProfileData aProfileData = ((MSProfileModule) itsTopFrame.getProfileManager()
							.getProfileModule()).getProfileData(itsMSMSProfileNoList.get(0).get(0));
					aPeakListFolderName = aProfileData.getParentName();
					int aProfileType = aProfileData.getProfile_Type();
					String aFileType = aProfileData.getFileType();
					boolean isMZData = false;
					// For type-2 profiles from mzData files, the details are read as type 0 and
					// their charge list is emptied before writing.
					if (aProfileType == 2) {
						if (aFileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA"))) {
							isMZData = true;
							aProfileType = 0;
						}
					}
					if (isMZData) {
						while (aMSMSProfileNoListIt.hasNext()) {
							aProfileNoList = aMSMSProfileNoListIt.next();
							aProfileNoToBeAddedFrom = aProfileNoList.get(0);
							aProfileNoToBeAdded = aProfileNoList.get(1);
							Utility.itsIsPeaklistAlignment = false;
							aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom,
									aProfileType, aPeakListFolderName);
							aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom, 
									itsLCMSDataAnalysisParameter.isRANSACAligner(), false);
							Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
							if ((aProfileDetails != null) && (aProfileScanDetails != null)) {
								aProfileDetails.setChargeList(new ArrayList<>());
								Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails, 
										2, aProfileScanDetails.getProfileDetailsBytesToRead());
							}
						}
					} else {
						while (aMSMSProfileNoListIt.hasNext()) {
							aProfileNoList = aMSMSProfileNoListIt.next();
							/**
							 * List.get(0) = MS/MS profile No., List.get(1) = Profile No. to be added
							 */
							aProfileNoToBeAddedFrom = aProfileNoList.get(0);
							aProfileNoToBeAdded = aProfileNoList.get(1);
							Utility.itsIsPeaklistAlignment = false;
							aProfileDetails = Utility.readProfileDetails(aProfileNoToBeAddedFrom,
									aProfileType, aPeakListFolderName);
							aProfileScanDetails = Utility.getProfileScanDetailsObj(aProfileNoToBeAddedFrom, 
									itsLCMSDataAnalysisParameter.isRANSACAligner(), false);
							Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
							if ((aProfileDetails != null) && (aProfileScanDetails != null))
								Utility.writeLCMSProfileDetailsFile(aProfileNoToBeAdded, aProfileDetails, 
										2, aProfileScanDetails.getProfileDetailsBytesToRead());
						}
					}
					/* free memory */
					itsMSMSProfileNoList.clear();
				}
				aProfileDetails = null;
				aProfileScanDetails = null;
			} catch (Exception theException) {
				theException.printStackTrace();
			}
			/* Time check */
			long aMSMSEndTime = System.currentTimeMillis();
			long aMSMSTimeTaken = aMSMSEndTime - aMSMSStartTime;
			theSGProgressBarDlg.setMessage(theMessage + "\t" + MenuBundle.getValue("UPDATE_PEAKLIST_TITLE"));
			// Without RANSAC, the stored list is replaced by the renumbered, merged rows. With
			// RANSAC, the original list object is stored, with its peaks' CID values renumbered in
			// place.
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner())
				itsLCMSModule.updatePeakListObj(thePeakListNodeNo, aFinalPeakList);
			else {
				itsLCMSModule.updatePeakListObj(thePeakListNodeNo, aPeakList);
			}
		}
	}
}
