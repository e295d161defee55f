package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.data.RawDataFile;
import net.sf.mzmine.data.impl.SimplePeakList;
import net.sf.mzmine.data.impl.SimplePeakListRow;

public class LCMSDataAnalysisManager implements Runnable {
  protected TopFrame itsTopFrame;
  private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
  private LCMSModule itsLCMSModule;
  private boolean itsIsTreeLoadingRequiredAfterStop = false;

  /**
   * Does nothing unless theParentProfileNumber is 0. The stop or close button is disabled first so
   * the save cannot be interrupted halfway.
   */
  public void createFilterPeakList(SGProgressBarDlg theSGProgressBarDlg,
      int theParentProfileNumber,
      int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet) {
    theSGProgressBarDlg.disableStopOrCloseButton();
    theSGProgressBarDlg.setMessage("Saving PeakList");
    if (theParentProfileNumber == 0) {
      generatePeakList(theSGProgressBarDlg, theFilteredPeakListRowIndexSet,
          theParentProfileNumber, thePeakListNodeNumber);
      ResultSet aRSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
          .getLCMSDataAnalysisTreeNodeResultSet();
      if (aRSet != null) {
        List aAllParentProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
            .getAllParentProfileNo(17);
        boolean isLCMSNodeToSelect = true;
        // Uses a different loader overload when the tree still holds its placeholder node, without
        // the parent profile list.
        if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
          boolean isToloadSelectedParent = false;
          itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,
              isLCMSNodeToSelect, isToloadSelectedParent, null);
        }
        else {
          itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,
              aAllParentProfileNoList, isLCMSNodeToSelect);
        }
        // The tree has just been reloaded, so a later stop does not need to reload it again.
        itsIsTreeLoadingRequiredAfterStop = false;
      }
    }
  }

  private void generatePeakList(SGProgressBarDlg theSGProgressBarDlg,
      Set thePeakListSelectedRowIndexSet,
      int theParentProfileNumber, int theParentPeakListNodeNumber) {
    // Whether files without peaks are dropped is read from the panel's current setting at save
    // time.
    boolean isRemovePeaklistWithNoPeak = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().isRemovePeaklistWithNoPeak();
    int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theParentPeakListNodeNumber);
    String aPeakListParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aParentPeakListID);
    PeakList aAlignedPeakList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getLCMSPeakListObjectForSearchNode(aParentPeakListID);
    PeakList aFilterAlignedPeakList = null;
    String aBasePeakListIDList = "";
    Map aRelatedRowIndexMap = new HashMap();
    if (thePeakListSelectedRowIndexSet != null && !thePeakListSelectedRowIndexSet.isEmpty()) {
      aFilterAlignedPeakList = getFilteredAlignedPeakListObject(aAlignedPeakList, thePeakListSelectedRowIndexSet, isRemovePeaklistWithNoPeak, aPeakListParentType, aRelatedRowIndexMap);
    }
    // For a "PeakListType" parent, the base id list comes from the surviving raw files' names when
    // files were dropped. Otherwise it is taken from the stored parent record.
    if (aPeakListParentType.equals("PeakListType")) {
      if (isRemovePeaklistWithNoPeak) {
        List aBaseList = new ArrayList();
        for (int i = 0; i < aFilterAlignedPeakList.getRawDataFiles().length; i++) {
          String aRawFileName = aFilterAlignedPeakList.getRawDataFiles()[i].getName();
          int aBasePeakId = itsLCMSModule.getPeakListId(aRawFileName);
          aBaseList.add(aBasePeakId);
        }
        // Stored in List.toString() form, for example "[4, 9]".
        aBasePeakListIDList = aBaseList.toString();
      }
      else {
        aBasePeakListIDList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getBasePeaklistIDForPeakList(aParentPeakListID);
      }
    }
    else {
      aBasePeakListIDList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListBaseProfileID(aParentPeakListID);
    }
    // Nothing is saved when no rows were selected or the filter left no rows.
    if (aFilterAlignedPeakList != null && aFilterAlignedPeakList.getNumberOfRows() > 0) {
      try {
        // The parameter must be loaded before the profile details are read, because
        // getProfileDetailSacnDetailList reads its aligner flag.
        itsLCMSDataAnalysisParameter = itsLCMSModule.getLCMSDataAnalysisParameter(theParentPeakListNodeNumber, 16);
        int aPeakListNode = saveLCMSProcessedData(aFilterAlignedPeakList, aBasePeakListIDList.toString(), "", aBasePeakListIDList.toString());
        int aParentProfileNode = createProfileWithPeakList(theSGProgressBarDlg, aFilterAlignedPeakList, "", aPeakListNode, true, theParentProfileNumber, theParentPeakListNodeNumber, aRelatedRowIndexMap);
        theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
        itsLCMSModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode, aParentProfileNode);
        // Marks that the tree must be reloaded if the run is stopped after this save.
        itsIsTreeLoadingRequiredAfterStop = true;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds a new peak list that holds only the selected rows of thePeakList. The set elements are
   * read through toString(), so either Integer or numeric String indices work. Returns a list with
   * no rows when the set is empty.
   */
  public PeakList getFilteredAlignedPeakListObject(PeakList thePeakList, Set thePeakListSelectedIndexSet, boolean isRemovePeaklistWithNoPeak, String thePeakListParentType, Map theRelatedRowIndexMap) {
    Set aFilteredPeakListRowSet = new HashSet();
    int aCount = -1;
    RawDataFile[] aRawDataFile = (RawDataFile[]) null;
    // Keeps only the raw files that hold a peak in at least one selected row. The map is keyed by
    // file, so a file seen in several rows is kept once.
    if (isRemovePeaklistWithNoPeak) {
      Iterator aIterator = thePeakListSelectedIndexSet.iterator();
      Map aRawFileNameAndIndexMap = new LinkedHashMap();
      while (aIterator.hasNext()) {
        int aMByZRowIndex = new Integer(aIterator.next().toString()).intValue();
        PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
        int aPeakCount = 0;
        for (int i = 0; i < thePeakList.getRawDataFiles().length; i++) {
          ChromatographicPeak peak = (ChromatographicPeak) peakListRow.
              getPeak(thePeakList.getRawDataFiles()[i]);
          if (peak != null) {
            aRawFileNameAndIndexMap.put(thePeakList.getRawDataFiles()[i], i);
          }
        }
      }
      List aRawFilePeakList = new ArrayList();
      List aRawDataFileIndexList = new ArrayList(aRawFileNameAndIndexMap.values());
      // The kept files are ordered by their position in the source list, not by the order they
      // were found. If files 3 and 0 qualify, the new list has file 0 first and then file 3.
      Collections.sort(aRawDataFileIndexList);
      for (int aListIndex = 0; aListIndex < aRawDataFileIndexList.size(); aListIndex++) {
        aRawFilePeakList.add(thePeakList
            .getRawDataFiles()[ ( (Integer) aRawDataFileIndexList.get(aListIndex)).intValue()]);
      }
      RawDataFile[] aRawDataFiles = new RawDataFile[aRawFilePeakList.size()];
      aRawFilePeakList.toArray(aRawDataFiles);
      aRawDataFile = aRawDataFiles;
    }
    else {
      aRawDataFile = thePeakList.getRawDataFiles();
    }
    // Without filtering, the new list shares the source's raw file array, so every column is kept.
    PeakList aFilteredAlignedPeakList = new SimplePeakList(thePeakList + "", aRawDataFile);
    Iterator aIterator = thePeakListSelectedIndexSet.iterator();
    while (aIterator.hasNext()) {
      int aMByZRowIndex = new Integer(aIterator.next().toString()).intValue();
      PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
      int aParentRowIndex = ( (SimplePeakListRow) peakListRow).getParentRowIndex();
      // The new row keeps the source row index as its id. Its parent row index is reset to a
      // running counter below.
      PeakListRow newRow = new SimplePeakListRow(aMByZRowIndex);
      int isHighlightColor = 0;
      int aPeakCount = 0;
      for (int i = 0; i < aFilteredAlignedPeakList.getRawDataFiles().length; i++) {
        ChromatographicPeak peak = (ChromatographicPeak) peakListRow.
            getPeak(aFilteredAlignedPeakList.getRawDataFiles()[i]);
        if (peak != null) {
          aPeakCount++;
          // The peak object is shared with the source row, not copied. Resetting hits and the base
          // file name therefore also changes the peak as seen through thePeakList.
          peak.setNoOfHits(0);
          peak.setBaseFileName(aFilteredAlignedPeakList.getRawDataFiles()[i].getName());
          newRow.addPeak(aFilteredAlignedPeakList.getRawDataFiles()[i], peak);
        }
      }
      ( (SimplePeakListRow) newRow).setParentRowIndex( ++aCount);
      theRelatedRowIndexMap.put(aCount, aParentRowIndex);
      // 1: peak in every file, 3: peak in only one of more than two files, 2: otherwise
      if (aPeakCount == aFilteredAlignedPeakList.getRawDataFiles().length) {
        isHighlightColor = 1;
      }
      else if (aPeakCount == 1 && aFilteredAlignedPeakList.getRawDataFiles().length > 2) {
        isHighlightColor = 3;
      }
      else {
        isHighlightColor = 2;
      }
      newRow.setHightlightColor(isHighlightColor);
      aFilteredAlignedPeakList.addRow(newRow);
    }
    return aFilteredAlignedPeakList;
  }

  /**
   * Maps each CID profile number to a list of [ProfileDetails, scan detail bytes, child map]. The
   * child map is empty when it does not apply. A map that is partly built is returned if an
   * exception occurs.
   */
  private Map getFilterProfileDetailMap(PeakList theFilterAlignedPeakList,
      int theParentPeakListNodeNumber, int thProfileNodeNo, String thePeakListParentType, Map theRelatedRowIndexMap) {
    Map aFilterProfileDetailMap = new LinkedHashMap();
    int aParentProfile = 0;
    try {
      int aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(theParentPeakListNodeNumber);
      String aParentPeakListName = itsLCMSModule.getPeakListName(aParentPeakListID);
      String aPeakListFolderName = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).
          getProfileNoByProfileName(aParentPeakListName.trim()) + "";
      List aProfileNoList = new ArrayList();
      for (int i = 0; i < theFilterAlignedPeakList.getNumberOfRows(); i++) {
        PeakListRow peakListRow = theFilterAlignedPeakList.getRow(i);
        int aParentRowIndex = ( (SimplePeakListRow) peakListRow).getParentRowIndex();
        // A "PeakListType" row takes its profile from the first file that holds a peak. The break
        // stops the loop after that file.
        if (thePeakListParentType.equals("PeakListType")) {
          for (int j = 0; j < theFilterAlignedPeakList.getRawDataFiles().length; j++) {
            ChromatographicPeak peak = (ChromatographicPeak) peakListRow.
                getPeak(theFilterAlignedPeakList.getRawDataFiles()[j]);
            if (peak != null) {
              int aCIDProfileNo = ( (MSProfileModule) itsTopFrame.getProfileManager().
                  getProfileModule()).getProfileNoForCID(theParentPeakListNodeNumber,
                      peak.getCIDValue());
              List aProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aCIDProfileNo,
                  aPeakListFolderName, aParentRowIndex, theRelatedRowIndexMap);
              if (aProfileDetailSacnDetailList != null) {
                List aChildList = ( (MSProfileModule) itsTopFrame.getProfileManager().
                    getProfileModule()).getChildProfileNoList(aCIDProfileNo);
                if (aChildList != null && aChildList.size() > 0) {
                  Map aFilterChildProfileDetailMap = new LinkedHashMap();
                  for (int k = 0; k < aChildList.size(); k++) {
                    int aChildProfileNo = ( (Integer) aChildList.get(k)).intValue();
                    List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(
                        aChildProfileNo, aPeakListFolderName, aParentRowIndex, theRelatedRowIndexMap);
                    aFilterChildProfileDetailMap.put(aChildProfileNo,
                        aChildProfileDetailSacnDetailList);
                  }
                  aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
                }
                else {
                  aProfileDetailSacnDetailList.add(new HashMap());
                }
                aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
              }
              break;
            }
          }
        }
        else {
          // Other parent types look only at the first raw file. A row with no peak there adds
          // nothing.
          ChromatographicPeak peak = (ChromatographicPeak) peakListRow.getPeak(theFilterAlignedPeakList.getRawDataFiles()[0]);
          if (peak != null) {
            int aCIDProfileNo = ( (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNoForCID(theParentPeakListNodeNumber, peak.getCIDValue());
            // Each profile number is handled once, even if several rows share a CID.
            if (!aProfileNoList.contains(aCIDProfileNo)) {
              aProfileNoList.add(aCIDProfileNo);
              List aProfileDetailSacnDetailList = getFilteredCIDPeakListObject(aCIDProfileNo, theFilterAlignedPeakList, peak.getCIDValue(), theRelatedRowIndexMap);
              boolean aIsBaseIndexExist = ( (ProfileDetails) aProfileDetailSacnDetailList.get(0)).getIsotopeLabelList().contains("M+0");
              List aChildList = ( (MSProfileModule) itsTopFrame.getProfileManager().
                                 getProfileModule()).getChildProfileNoList(aCIDProfileNo);
              // Children are attached only when the profile has an "M+0" isotope label. Otherwise
              // an empty map keeps the list three elements long.
              if (aChildList != null && (aChildList.size() > 0)
                  && aIsBaseIndexExist) {
                Map aFilterChildProfileDetailMap = new LinkedHashMap();
                for (int k = 0; k < aChildList.size(); k++) {
                  int aChildProfileNo = ( (Integer) aChildList.get(k)).intValue();
                    // A child that was already added is skipped, so the same profile is never
                    // listed twice.
                    if (!aProfileNoList.contains(aChildProfileNo)) {
                      aProfileNoList.add(aChildProfileNo);
                      List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(
                          aChildProfileNo, aPeakListFolderName, aParentRowIndex, theRelatedRowIndexMap);
                      aFilterChildProfileDetailMap.put(aChildProfileNo, aChildProfileDetailSacnDetailList);
                    }
                }
                aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
              }
              else {
                aProfileDetailSacnDetailList.add(new HashMap());
              }
              aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
            }
          }
        }
      }
      return aFilterProfileDetailMap;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return aFilterProfileDetailMap;
  }

  /**
   * Returns [ProfileDetails, scan detail bytes], or an empty list when either read gives null or
   * throws.
   */
  private List getProfileDetailSacnDetailList(int theProfileNo, String aPeakListFolderName, int theParentRowIndex, Map theRelatedRowIndexMap) {
    ProfileScanDetails aProfileScanDetails = null;
    ProfileDetails aProfileDetails = null;
    List aProfileDetailSacnDetailList = new ArrayList();
    try {
      // The static alignment flag is set before the read, since the Utility read methods may
      // depend on it.
      Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
      aProfileDetails = Utility.readLCMSProfileDetails(theProfileNo,
          aPeakListFolderName + "");
      aProfileScanDetails = Utility.getProfileScanDetailsObj(theProfileNo, itsLCMSDataAnalysisParameter.isRANSACAligner(), true);
      Utility.itsIsPeaklistAlignment = itsLCMSDataAnalysisParameter.isRANSACAligner();
      if (aProfileDetails != null && aProfileScanDetails != null) {
        List aParentRowIndex = new ArrayList();
        // Builds one row index entry per m/z value, all equal to theParentRowIndex, so the two
        // lists stay the same length.
        for (int i = 0; i < aProfileDetails.getMByZList().size(); i++) {
          aParentRowIndex.add(theParentRowIndex);
        }
        aProfileDetails.setRowIndexList(aParentRowIndex);
        aProfileDetailSacnDetailList.add(aProfileDetails);
        aProfileDetailSacnDetailList.add(aProfileScanDetails.getProfileDetailsBytesToRead());
        return aProfileDetailSacnDetailList;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return aProfileDetailSacnDetailList;
  }

}
