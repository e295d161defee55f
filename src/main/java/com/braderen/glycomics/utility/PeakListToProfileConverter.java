/*
 * Flattens a peak list into parallel per-peak lists (m/z, height, retention time, isotope label,
 * base file name, charge, ion type, adduct, row index, matched MS/MS count), visiting rows in
 * ascending m/z order. convertPeakListToProfile must run before the getters, which otherwise
 * return null lists and zero values. The same pass records the overall retention-time span and a
 * running character count of the stored strings.
 */
package com.braderen.glycomics.utility;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.utility.PeakListRowSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class PeakListToProfileConverter
{
	private PeakList itsPeakList;
	
	private ProductTopFrame itsTopFrame;
	
	/**
	 * Index i in each of these lists refers to the same peak, in the order
	 * convertPeakListToProfile visits them.
	 */
	private List itsFinalMZList;
	
	private List itsFinalAverageItensityList;
	
	private List itsFinalAverageChargeStateList;
	
	private List itsFinalNoOfHitsList;
	
	private List itsIonTypeList;
	
	private List itsCEFAdductList;

	private List itsRetentionTimeList;

	private List itsIsotopeLabelList;
	
	private List itsBaseFileNameList;
	
	private List itsRowIndexList;
	
	private List itsMatchedMSMSDataFileCountList;
	
	/**
	 * Smallest and largest raw-data retention time over all peaks; both stay 0 until a conversion
	 * processes at least one peak.
	 */
	private double itsMinRT = 0;
	
	private double itsMaxRT = 0;
	
	/**
	 * Sum of the isotope label, ion type and adduct lengths, the base file name length in
	 * alignment mode, and 1 per charge list.
	 */
	private int itsExtraBytesCount = 0;
	
	/**
	 * 
	 * @param thePeakList
	 */
	public PeakListToProfileConverter(PeakList thePeakList)
	{
		itsPeakList = thePeakList;
	}
	
	
	/**
	 * 
	 * @param thePeakList
	 * @param theTopFrame
	 */
	public PeakListToProfileConverter(PeakList thePeakList, ProductTopFrame theTopFrame)
	{
		itsPeakList = thePeakList;
		itsTopFrame = theTopFrame;
	}

	public void convertPeakListToProfile(boolean theIsPeaklistAlignment)
	{
		// New lists each call, so a second conversion replaces the results instead of appending to
		// them.
		itsFinalMZList = new ArrayList();
		itsFinalAverageItensityList = new ArrayList();
		itsFinalAverageChargeStateList = new ArrayList();
		itsFinalNoOfHitsList = new ArrayList();
		itsIonTypeList = new ArrayList();
		itsCEFAdductList = new ArrayList();
		itsRetentionTimeList = new ArrayList();
		itsIsotopeLabelList = new ArrayList();
		itsBaseFileNameList = new ArrayList();
		itsRowIndexList = new ArrayList();
		itsMatchedMSMSDataFileCountList = new ArrayList();
		
		itsExtraBytesCount = 0;
		
		String aBaseFileName = "";
		String aIsotopicLevel = "";
		String aCEFAdduct = "";
		String aIonTypeStr = "";
		
		TreeSet aRTSet = new TreeSet();
		// The list must have at least one row, and the first row at least one peak, or the next
		// line throws.
		PeakListRow[] aSortedPeaks = itsPeakList.getRows();

			// The min and max are seeded from the first row's first peak and then widened by every
			// peak in the loop below.
			double aMinRT = aSortedPeaks[0].getPeaks()[0].getRawDataPointsRTRange().getMin();
			double aMaxRT = aSortedPeaks[0].getPeaks()[0].getRawDataPointsRTRange().getMax();
			
			
			
			Arrays.sort(aSortedPeaks, new PeakListRowSorter(SortingProperty.MZ, SortingDirection.Ascending));

			for (PeakListRow row : aSortedPeaks)
			{
				for(ChromatographicPeak peak : row.getPeaks())
				{
					if(aMinRT>peak.getRawDataPointsRTRange().getMin())
					{
						aMinRT=peak.getRawDataPointsRTRange().getMin();
					}
					if(aMaxRT<peak.getRawDataPointsRTRange().getMax())
					{
						aMaxRT=peak.getRawDataPointsRTRange().getMax();
					}
					itsFinalMZList.add(peak.getMZ());
					itsFinalAverageItensityList.add(peak.getHeight());
					double aRT = peak.getRT();
					// The set only tells whether any peak was seen; the retention-time list keeps
					// every value, duplicates included.
					aRTSet.add(new Double(aRT));
					itsRetentionTimeList.add(aRT);

					aIsotopicLevel = peak.getIsotopeLevel();
					// The isotope level must not be null, since its length is counted.
					itsExtraBytesCount += aIsotopicLevel.length();
					itsIsotopeLabelList.add(aIsotopicLevel);
					
					aBaseFileName = peak.getBaseFileName();
					// A null base file name is still stored, but a name adds to the count only in
					// alignment mode.
					if(aBaseFileName != null && theIsPeaklistAlignment)
						itsExtraBytesCount += aBaseFileName.length();
					itsBaseFileNameList.add(aBaseFileName);
					
					// Each peak gets its own single-element charge list, so this always adds 1 to
					// the count.
					List aTempChargeStateList = new ArrayList();
					Integer aTempChargeState = new Integer(peak.getCharge());
                    aTempChargeStateList.add(aTempChargeState);
                    itsExtraBytesCount += aTempChargeStateList.size(); 
                    itsFinalAverageChargeStateList.add(aTempChargeStateList);
                    
                    // The hit count starts at 0 for every peak.
                    itsFinalNoOfHitsList.add(new Integer(0));
                    itsRowIndexList.add(row.getParentRowIndex());
                    itsMatchedMSMSDataFileCountList.add(peak.getMatchedMSMSDataFileCount());
                    
                    /* The ion type is the text inside the brackets of the identity name, the adduct keeps the brackets */
                    if(peak.getPeakIdentity() != null)
                    {
                    	String aIonType = peak.getPeakIdentity().getName();
                    	// The name must hold "[" before "]": "Hex3 [M+H]" gives ion type "M+H" and
                    	// adduct "[M+H]".
                    	aIonTypeStr = aIonType.substring(aIonType.indexOf("[")+1, aIonType.indexOf("]"));
                    	aCEFAdduct = aIonType.substring(aIonType.indexOf("["), aIonType.indexOf("]")+1);
                    }
                    else
                    {
                    	// Without an identity, both the ion type and the adduct take the same
                    	// bundle text.
                    	aIonTypeStr = MenuBundle.getValue("NOT_AVAILABLE");
                    	aCEFAdduct = aIonTypeStr;
                    }
                    itsIonTypeList.add(aIonTypeStr);
                    itsExtraBytesCount += aIonTypeStr.length();
                    itsCEFAdductList.add(aCEFAdduct);
                    itsExtraBytesCount += aCEFAdduct.length();
                    
                    aBaseFileName = "";
        			aIsotopicLevel = "";
        			aCEFAdduct = "";
        			aIonTypeStr = "";
				}
			}
			// With no peaks, the previous min and max are left unchanged.
			if(aRTSet.size() >0)
			{
				itsMinRT = aMinRT;
				itsMaxRT = aMaxRT;
			}
	}
	
	/**
	 * @return the itsFinalMZList
	 */
	public List getFinalMZList()
	{
		return itsFinalMZList;
	}
	
	/**
	 * @return the itsFinalAverageItensityList
	 */
	public List getFinalAverageItensityList()
	{
		return itsFinalAverageItensityList;
	}


	/**
	 * @return the itsFinalAverageChargeStateList
	 */
	public List getFinalAverageChargeStateList()
	{
		return itsFinalAverageChargeStateList;
	}


	/**
	 * @return the itsFinalNoOfHitsList
	 */
	public List getFinalNoOfHitsList()
	{
		return itsFinalNoOfHitsList;
	}
	
	/**
	 * @return the itsIonTypeList
	 */
	public List getIonTypeList()
	{
		return itsIonTypeList;
	}
	
	/**
	 * @return the itsCEFAdductList
	 */
	public List getCEFAdductList()
	{
		return itsCEFAdductList;
	}
	
	
	/**
	 * @return the itsRetentionTimeList
	 */
	public List getRetentionTimeList()
	{
		return itsRetentionTimeList;
	}


	/**
	 * @return the itsIsotopeLabelList
	 */
	public List getIsotopeLabelList()
	{
		return itsIsotopeLabelList;
	}
	
	
	/**
	 * Returns 0 until a conversion has processed a peak.
	 */
	public double getMinRT()
	{
		return itsMinRT;
	}
	
	
	public double getMaxRT()
	{
		return itsMaxRT;
	}
	
	/**
	 * @return the itsBaseFileNameList
	 */
	public List getBaseFileNameList()
	{
		return itsBaseFileNameList;
	}
	
	/**
	 * @return the itsRowIndexList
	 */
	public List getRowIndexList()
	{
		return itsRowIndexList;
	}
	
	/**
	 * @return the itsMatchedMSMSDataFileCountList
	 */
	public List getMatchedMSMSDataFileCountList()
	{
		return itsMatchedMSMSDataFileCountList;
	}
	
	/**
	 * Only valid after convertPeakListToProfile, which resets it to 0 first.
	 */
	public int getExtraBytesCount() 
	{
		return itsExtraBytesCount;
	}
}
