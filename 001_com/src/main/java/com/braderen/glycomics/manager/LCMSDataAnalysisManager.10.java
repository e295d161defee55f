package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.database.LCMSDataAnalysisNodeDetailsModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable
{
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	private boolean itsIsTreeLoadingRequiredAfterStop = false;
	@Autowired
	private LCMSDataAnalysisNodeDetailsModule lcmsDataAnalysisNodeDetailsModule;
	@Autowired
	private SearchParamsModule searchParamsModule;

	
	private class SGCreateFilterPeakListProgressBarClass implements Runnable
	{
		SGProgressBarDlg aSGProgressBarDlg;
		String aErrorMsg = "";
		int aParentProfileNumber;
		int aPeakListNodeNumber;
		Set aFilteredPeakListRowIndexSet;

		public SGCreateFilterPeakListProgressBarClass(SGProgressBarDlg theSGProgressBarDlg,
				int theParentProfileNumber, int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet)
		{
			aSGProgressBarDlg = theSGProgressBarDlg;
			aParentProfileNumber = theParentProfileNumber;
			aPeakListNodeNumber = thePeakListNodeNumber;
			aFilteredPeakListRowIndexSet = theFilteredPeakListRowIndexSet;					
		}

		public void run()
		{
			execute();
		}

		private void execute()
		{
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
			createFilterPeakList(aSGProgressBarDlg, aParentProfileNumber,
					aPeakListNodeNumber, aFilteredPeakListRowIndexSet);
			
			// Option 2 leaves the dialog as it is and skips the completion message.
			if (aSGProgressBarDlg.getOption() == 2)
				return;

			// change the progressBar's status to Finite
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));

			aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// If checkBox is selected dispose the dialog. Do not display completed message.
			if (aSGProgressBarDlg.getIsCheckBoxSelected() == true)
			{
				aSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
			else
				aSGProgressBarDlg.enableStopOrCloseButton();
		}

		public String getErrorString()
		{
			return aErrorMsg;
		}
	}
	
	/**
	 * Only a parent profile number of 0 does any work; other values return at once. The tree is
	 * reloaded only if the node result set is non-null.
	 */
	public void createFilterPeakList(final SGProgressBarDlg theSGProgressBarDlg, final int theParentProfileNumber,
			final int thePeakListNodeNumber, Set theFilteredPeakListRowIndexSet)
	{
		theSGProgressBarDlg.disableStopOrCloseButton();
		theSGProgressBarDlg.setMessage("Saving PeakList");
		
		if(theParentProfileNumber == 0)
		{
			generatePeakList(theSGProgressBarDlg, theFilteredPeakListRowIndexSet,theParentProfileNumber,thePeakListNodeNumber);
			ResultSet aRSet =  ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
			if (aRSet != null)
			{
				List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
				// Holds when the tree has no dummy node; loadLCMSDataAnalysisNodes is then called
				// with the full list of parent profile numbers.
				boolean isLCMSNodeToSelect = true;
				if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded())
				{
					boolean isToloadSelectedParent = false;
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,isLCMSNodeToSelect, isToloadSelectedParent, null);
				}
				else{
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet,aAllParentProfileNoList, isLCMSNodeToSelect);
				}
				
				itsIsTreeLoadingRequiredAfterStop = false;
			}		
		}
	}

	private void generatePeakList(final SGProgressBarDlg theSGProgressBarDlg, Set thePeakListSelectedRowIndexSet, int theParentProfileNumber, int theParentPeakListNodeNumber ) 
	{
		boolean isRemovePeaklistWithNoPeak = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().isRemovePeaklistWithNoPeak();
		int aParentPeakListID = getPeakListForProfileID(theParentPeakListNodeNumber);
		String aPeakListParentType = getPeakListType(aParentPeakListID);
		PeakList aAlignedPeakList = getLCMSPeakListObjectForSearchNode(aParentPeakListID);
		PeakList aFilterAlignedPeakList = null;
		String aBasePeakListIDList = "";
		Map aRelatedRowIndexMap = new HashMap();
		if(thePeakListSelectedRowIndexSet != null && !thePeakListSelectedRowIndexSet.isEmpty())
		{
			aFilterAlignedPeakList = getFilteredAlignedPeakListObject(aAlignedPeakList, thePeakListSelectedRowIndexSet, isRemovePeaklistWithNoPeak,aPeakListParentType,aRelatedRowIndexMap);
		}		
		
		// For "PeakListType" parents, base peak-list ids come from the kept raw files when empty
		// ones are removed. Otherwise they come from the module's stored base list.
		if(aPeakListParentType.equals("PeakListType"))
		{
			if(isRemovePeaklistWithNoPeak)
			{
				List aBaseList = new ArrayList();
				// aFilterAlignedPeakList is only built when the selection set is non-empty. With
				// an empty or null selection this branch dereferences null.
				for (int i = 0; i < aFilterAlignedPeakList.getRawDataFiles().length; i++)
				{
					String aRawFileName = aFilterAlignedPeakList.getRawDataFiles()[i].getName();
					final int aBasePeakId = lcmsDataAnalysisNodeDetailsModule.getPeakListId(aRawFileName);
					aBaseList.add(aBasePeakId);
				}
				// List.toString yields a bracketed, comma-separated text such as "[4, 9]". This
				// text is passed on as the base peak-list id list.
				aBasePeakListIDList =aBaseList.toString();
			}
			else{
				aBasePeakListIDList = lcmsDataAnalysisNodeDetailsModule.getBasePeaklistIDForPeakList(aParentPeakListID);
			}
			
		}
		else{
			aBasePeakListIDList = lcmsDataAnalysisNodeDetailsModule.getPeakListBaseProfileID(aParentPeakListID);
		}
		
		// Nothing is saved when no row was selected or the filtered list has no rows.
		if(aFilterAlignedPeakList != null && aFilterAlignedPeakList.getNumberOfRows() > 0)
		{
			try
			{
				this.itsLCMSDataAnalysisParameter = searchParamsModule.getLCMSDataAnalysisParameter(theParentPeakListNodeNumber, 16);
				int aPeakListNode = saveLCMSProcessedData(aFilterAlignedPeakList, aBasePeakListIDList.toString(), "", aBasePeakListIDList.toString());
				// read datapoint from initial peak list
				Utility.closeDataPointStreamForReadOnly();
				Utility.openDataPointStreamInReadMode(aParentPeakListID + FileBundle.getValue("PEAK_DATA_POINT_FILE"));
				Map aScanDataPointMap;
				for ( int k = 0 ; k < aFilterAlignedPeakList.getRawDataFiles().length; k++ )
				{
					ChromatographicPeak [] aChromatographicPeaks = aFilterAlignedPeakList.getPeaks(aFilterAlignedPeakList.getRawDataFiles()[k]);
					for ( int j = 0 ; j < aChromatographicPeaks.length; j++)
					{
						ChromatographicPeak aPeak = aChromatographicPeaks[j];
						// Data points are loaded while the parent's stream is open. The new file
						// written after closing it is built from these in-memory points.
						aScanDataPointMap = Utility.readScanDataPointMap(aPeak.getScanCount(), aPeak.getOffset(), aPeak.getByteToRead());
						aPeak.setDataPoint(aScanDataPointMap);
					}
				}
				Utility.closeDataPointStreamForReadOnly();
				// now create the data point file with the new peak list rows.
				Utility.createDataPointFile(aPeakListNode, aFilterAlignedPeakList);
				int aParentProfileNode = createProfileWithPeakList(theSGProgressBarDlg,aFilterAlignedPeakList, "",aPeakListNode, true,theParentProfileNumber,theParentPeakListNodeNumber,aRelatedRowIndexMap,false);
				theSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
				lcmsDataAnalysisNodeDetailsModule.updateLCMSDataAnalysisPeakTableForProfileInformation(aPeakListNode,aParentProfileNode);
				// Set so a stopped run still reloads the tree. It is cleared again once
				// createFilterPeakList reloads it.
				itsIsTreeLoadingRequiredAfterStop = true;
			}
			catch (Exception e)
			{
				// Any failure while saving is only printed. The method returns normally, and the
				// progress dialog still reaches its completed state.
				e.printStackTrace();
			}
		}	
	}
	
	public PeakList getFilteredAlignedPeakListObject(PeakList thePeakList, Set thePeakListSelectedIndexSet,boolean isRemovePeaklistWithNoPeak,String thePeakListParentType,Map theRelatedRowIndexMap)
	{
		PeakList aFilterAlignedPeakList;
		Set aAllFilteredPeakListRowSet = new HashSet();
		int aCount = -1;
		LCMSRawDataFile[] aRawDataFile = null;
		if(isRemovePeaklistWithNoPeak)
		{
			Iterator aIterator = thePeakListSelectedIndexSet.iterator();
			Map aRawFileNameAndIndexMap = new LinkedHashMap();
			
			while(aIterator.hasNext())
			{
				// Set elements are read through toString, so both Integer and String row indexes
				// are accepted; anything that is not a decimal integer throws
				// NumberFormatException.
				int aMByZRowIndex = Integer.valueOf(aIterator.next().toString());
				PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
				
				int aPeakCount = 0;
				for (int i = 0; i < thePeakList.getRawDataFiles().length; i++)
				{
					ChromatographicPeak peak = peakListRow.getPeak(thePeakList.getRawDataFiles()[i]);
					if (peak != null)
					{
						// A LinkedHashMap keyed by raw file keeps each file once, however many
						// selected rows have a peak in it. The value is the file's index in the
						// source list.
						aRawFileNameAndIndexMap.put(thePeakList.getRawDataFiles()[i],i);
					}
				}
			}
			List aRawFilePeakList = new ArrayList();
			List aRawDataFileIndexList = new ArrayList(aRawFileNameAndIndexMap.values());
			// Sorting the indexes keeps the kept files in their original column order. For
			// example, files seen first at indexes 3, 0, 2 come out as 0, 2, 3.
			Collections.sort(aRawDataFileIndexList);
			
			for (int aListIndex = 0;aListIndex < aRawDataFileIndexList.size(); aListIndex++)
			{
				aRawFilePeakList.add(thePeakList.getRawDataFiles()[((Integer) aRawDataFileIndexList.get(aListIndex)).intValue()]);
			}
			LCMSRawDataFile[] aRawDataFiles = new LCMSRawDataFile[aRawFilePeakList.size()];
			aRawFilePeakList.toArray(aRawDataFiles);
			aRawDataFile = aRawDataFiles;
		}
	 	else{
			aRawDataFile = thePeakList.getRawDataFiles();
	 	}
		
		// When removing peak lists with no peak, only raw files holding a peak in at least one
		// selected row become columns. Otherwise all source files are kept.
		aFilterAlignedPeakList = new PeakList(thePeakList+"",aRawDataFile);
		Iterator aIterator = thePeakListSelectedIndexSet.iterator();
		while(aIterator.hasNext())
		{
			int aMByZRowIndex = Integer.valueOf(aIterator.next().toString());
			PeakListRow peakListRow = thePeakList.getRow(aMByZRowIndex);
			int aParentRowIndex = peakListRow.getParentRowIndex();
			// The new row keeps the selected row's index as its id. Its parent row index is set
			// below to its position in the filtered list.
			PeakListRow newRow = new PeakListRow(aMByZRowIndex);
			int isHighlightColor = 0;
			
			int aPeakCount = 0;
			for (int i = 0; i < aFilterAlignedPeakList.getRawDataFiles().length; i++)
			{
				ChromatographicPeak peak = peakListRow.getPeak(aFilterAlignedPeakList.getRawDataFiles()[i]);
				if (peak != null)
				{
					aPeakCount++;
					// These peak objects come from the source list, not copies, so resetting hits
					// and base file name also changes them there.
					peak.setNoOfHits(0);
					peak.setBaseFileName(aFilterAlignedPeakList.getRawDataFiles()[i].getName());
					newRow.addPeak(aFilterAlignedPeakList.getRawDataFiles()[i], peak);
				}
			}
			// aCount starts at -1, so the first selected row gets position 0.
			// theRelatedRowIndexMap maps each new position to the source row's parent index, e.g.
			// {0: 7, 1: 12}.
			aCount ++;
			newRow.setParentRowIndex(aCount);
			theRelatedRowIndexMap.put(aCount, aParentRowIndex);
			
			// 1: peak in every raw file, 3: peak in only one of more than two files, 2: otherwise
			if(aPeakCount == aFilterAlignedPeakList.getRawDataFiles().length)
			{
				isHighlightColor = 1;
			}
			else if(aPeakCount == 1 && aFilterAlignedPeakList.getRawDataFiles().length > 2)
			{
				isHighlightColor = 3;
			}
			else{
				isHighlightColor = 2;
			}
			newRow.setHightlightColor(isHighlightColor);
			aFilterAlignedPeakList.addRow(newRow);
		}
		return aFilterAlignedPeakList;
	}
	
	 private Map getFilterProfileDetailMap(PeakList theFilterAlignedPeakList,
			int theParentPeakListNodeNumber, int thProfileNodeNo,
			String thePeakListParentType, Map theRelatedRowIndexMap)
	{
		Map aFilterProfileDetailMap = new LinkedHashMap();
		int aParentProfile = 0;
		try
		{
			int aParentPeakListID = getPeakListForProfileID(theParentPeakListNodeNumber);
			String aParentPeakListName = getPeakListName(aParentPeakListID);
			String aPeakListFolderName = ManagerFactory.getProfileManager().getProfileNoByProfileName(aParentPeakListName.trim()) + "";
					
			List aProfileNoList = new ArrayList();
			
			for(int i = 0; i<theFilterAlignedPeakList.getNumberOfRows(); i++)
			{
				PeakListRow peakListRow = theFilterAlignedPeakList.getRow(i);
				int aParentRowIndex = peakListRow.getParentRowIndex();
				
				if(thePeakListParentType.equals("PeakListType"))
				{
					for (int j = 0; j < theFilterAlignedPeakList.getRawDataFiles().length; j++)
					{
						ChromatographicPeak peak = peakListRow.getPeak(theFilterAlignedPeakList.getRawDataFiles()[j]);
			  			if (peak != null)
						{
			  				int aCIDProfileNo = ManagerFactory.getProfileManager().getProfileNoForCID(theParentPeakListNodeNumber,peak.getCIDValue());
        					
    						List aProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aCIDProfileNo, aPeakListFolderName,aParentRowIndex,theRelatedRowIndexMap);
    						if(aProfileDetailSacnDetailList != null )
    						{
	    						List aChildList = ManagerFactory.getProfileManager().getChildProfileNoList(aCIDProfileNo);
	    						
	    						if(aChildList != null && aChildList.size() > 0)
	    						{
	    							Map aFilterChildProfileDetailMap = new LinkedHashMap();
	    							for (int k = 0; k < aChildList.size(); k++)
	    							{
	    								int aChildProfileNo = (Integer) aChildList.get(k);
	    								List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aChildProfileNo, aPeakListFolderName,aParentRowIndex,theRelatedRowIndexMap);
	    								
	    								aFilterChildProfileDetailMap.put(aChildProfileNo,aChildProfileDetailSacnDetailList);
	    							}	    							
	    							aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
	    						}
	    						else{
	    							// An empty map keeps the entry shape as details, bytes to
	    							// read, then a child map, even with no children.
	    							aProfileDetailSacnDetailList.add(new HashMap());
	    						}
	    						aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
    						}
							// For "PeakListType" parents, only the first raw file with a peak in
							// the row is used; later files are skipped.
							break;/* Get only base filtered Profile details for increase speed.*/
						}
					}
				}
				else{
	  				ChromatographicPeak peak = peakListRow.getPeak(theFilterAlignedPeakList.getRawDataFiles()[0]);
	  				if (peak != null)
					{
		  				int aCIDProfileNo = ManagerFactory.getProfileManager().getProfileNoForCID(theParentPeakListNodeNumber,peak.getCIDValue());
	  					// aProfileNoList makes each CID profile and child profile appear once
	  					// across all rows, even when several rows share a CID.
	  					if(!aProfileNoList.contains(aCIDProfileNo))
	  					{
	  						aProfileNoList.add(aCIDProfileNo);
	    					List aProfileDetailSacnDetailList = getFilteredCIDPeakListObject(aCIDProfileNo, theFilterAlignedPeakList, peak.getCIDValue(),theRelatedRowIndexMap);
	    					// This dereferences the list before its null check below. An empty
	    					// list from getFilteredCIDPeakListObject throws here and is caught by
	    					// the outer handler, returning the map built so far.
	    					boolean aIsBaseIndexExist = ((ProfileDetails)aProfileDetailSacnDetailList.get(0)).getIsotopeLabelList().contains("M+0");
	    					if(aProfileDetailSacnDetailList != null )
	    					{
	    						List aChildList = ManagerFactory.getProfileManager().getChildProfileNoList(aCIDProfileNo);
	    						
	    						// Child profiles are attached only when the base entry carries the
	    						// "M+0" isotope label. Otherwise an empty map is appended, so
	    						// every entry has the same three-part shape.
	    						if(aChildList != null && aChildList.size() > 0 && aIsBaseIndexExist)
	    						{
	    							Map aFilterChildProfileDetailMap = new LinkedHashMap();
	    							for (int k = 0; k < aChildList.size(); k++)
	    							{
	    								int aChildProfileNo = (Integer) aChildList.get(k);
	    								if(!aProfileNoList.contains(aChildProfileNo))
	    	    						{
	    									aProfileNoList.add(aChildProfileNo);
	    	    							List aChildProfileDetailSacnDetailList = getProfileDetailSacnDetailList(aChildProfileNo, aPeakListFolderName,aParentRowIndex,theRelatedRowIndexMap);
	    	    							
	        								aFilterChildProfileDetailMap.put(aChildProfileNo,aChildProfileDetailSacnDetailList);
	    	    						}
	    							}
	    							aProfileDetailSacnDetailList.add(aFilterChildProfileDetailMap);
	    						}
	    						else{
	    							aProfileDetailSacnDetailList.add(new HashMap());
	    						}
	    						aFilterProfileDetailMap.put(aCIDProfileNo, aProfileDetailSacnDetailList);
	    					}
	  					}
					}
				}
			}
			return aFilterProfileDetailMap;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aFilterProfileDetailMap;
	}

	/**
	 * Returns [ProfileDetails, bytes-to-read, ...], or an empty list when either read gives null
	 * or fails. Callers appending a child map to an empty list get a misaligned entry.
	 */
	private List getProfileDetailSacnDetailList(int theProfileNo,String aPeakListFolderName,int theParentRowIndex,Map theRelatedRowIndexMap)
	{
		ProfileScanDetails aProfileScanDetails = null;
        ProfileDetails aProfileDetails = null;
        List aProfileDetailSacnDetailList =  new ArrayList();
       
		try
		{
			// The alignment flag is set both before and after reading. The scan-details call takes
			// the same flag as an argument, so the second call restores this value for later
			// reads.
			Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
			aProfileDetails = Utility.readLCMSProfileDetails(theProfileNo, aPeakListFolderName+"");
			aProfileScanDetails = Utility.getProfileScanDetailsObj(theProfileNo, itsLCMSDataAnalysisParameter.isRANSACAligner(), true);
			Utility.setPeaklistAlignment(itsLCMSDataAnalysisParameter.isRANSACAligner());
			
			if(aProfileDetails != null && aProfileScanDetails != null)
			{
				List aParentRowIndex =  new ArrayList();
				// Every m/z entry of the profile gets the same parent row index, so the index list
				// matches the m/z list in length.
				for (int i = 0; i < aProfileDetails.getMByZList().size(); i++)
				{
					aParentRowIndex.add(theParentRowIndex);
				}
				
				aProfileDetails.setRowIndexList(aParentRowIndex);
				aProfileDetailSacnDetailList.add(aProfileDetails);
				aProfileDetailSacnDetailList.add(aProfileScanDetails.getProfileDetailsBytesToRead());
				return aProfileDetailSacnDetailList;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aProfileDetailSacnDetailList;
	}
}
