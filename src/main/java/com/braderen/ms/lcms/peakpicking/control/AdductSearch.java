package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LCMSMenuBundle;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakIdentity;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.RTTolerance;
import com.braderen.ms.lcms.peakpicking.data.AdductIdentity;
import com.braderen.ms.lcms.peakpicking.data.AdductType;
import com.braderen.ms.lcms.utility.PeakListRowSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * This class is for AdductIdentity search operation.
 */
public class AdductSearch {

	private int totalRows;
	private final PeakList peakList;
	private final RTTolerance rtTolerance;
	private final MZTolerance mzTolerance;
	private final double maxAdductHeight;
	private final AdductType[] selectedAdducts;
	
	/**
	 * Never returns 0; equal mass differences compare as greater.
	 */
	private class AddustMass_Ascending_Order_Comparator implements Comparator<AdductType>
	{
	    
	    @Override
	    public int compare(AdductType adductType1, AdductType adductType2) {
	        if(adductType1.getMassDifference() < adductType2.getMassDifference())
	            return -1;
	        else
	            return 1;
	    }
	}
	
	/**
	 * Replaced in the constructor by the configured unit, which is matched against the "PPM"
	 * bundle value to choose ppm or Da comparison.
	 */
	private String adductMZToleranceUnit = LCMSMenuBundle.getValue("DA");
	private static final double MILLION = 1E06;

	public AdductSearch(LCMSDataAnalysisParameter analysisParameters, PeakList finPeakList) {

		// save PeakList and parameters locally
		this.peakList = finPeakList;
		totalRows = 0;
		this.rtTolerance = new RTTolerance(analysisParameters.getPeakDetectionAndPickingParameters().isAdductRetentionAbsoluteValue(),
                analysisParameters.getPeakDetectionAndPickingParameters().getAdductRetentionTol());
        this.mzTolerance = new MZTolerance(analysisParameters.getPeakDetectionAndPickingParameters().getAdductMZTolerance(),
                analysisParameters.getPpmTolerance());
		this.adductMZToleranceUnit = analysisParameters.getPeakDetectionAndPickingParameters().getAdductMZToleranceUnit();
		this.maxAdductHeight = 1.0;

		// list of all available AdductIdentity types
		Map adductListSubMap = (Map)analysisParameters.getPeakDetectionAndPickingParameters().
                        getAdductListMap().get(peakList.getRawDataFile(0).getName());
		
                 // Only the first value of the sub-map is used; an empty sub-map throws
                 // ArrayIndexOutOfBoundsException.
                 List adductList = (List)adductListSubMap.values().toArray()[0];
                AdductType[] totalAdducts = (AdductType[]) adductList.toArray(new AdductType[adductList.size()]);
                
                // The array itself is kept, and performAdductSearch sorts it in place.
                this.selectedAdducts = totalAdducts;
    }

	/**
	 * To find out CID relations for the final peak list.
	 */
	public void performAdductSearch() {
        // All rows of the aligned peak list
        PeakListRow[] rows = peakList.getRows();
		// sort the adduct types by ascending mass difference
		Arrays.sort(selectedAdducts, new AddustMass_Ascending_Order_Comparator());
		int numberOfAdducts = selectedAdducts.length;
		this.totalRows = rows.length;
		
		// Rows are walked by descending height, so the tallest unprocessed M+0 row opens each
		// group and becomes its parent at group index 0.
		Arrays.sort(rows,
                        new PeakListRowSorter(SortingProperty.Height,
                                        SortingDirection.Descending));
		
		long st = System.currentTimeMillis();
		long et = System.currentTimeMillis();
		long totalTimeInRtRangeRowSearch = 0;
				
		// 0 means still open; -1 marks rows already put in a group or not usable (not M+0, or no
		// isotope level), and later loops skip them.
		int[] processedRowArr = new int[totalRows];		
    	try {
			// outer loop to go over each row of the aligned peak list
    		for (int outerRowIndex = 0; outerRowIndex < totalRows; ++outerRowIndex) {
    			if(processedRowArr[outerRowIndex] != -1) {		// not processed already
    				// Only the peak in the first raw data file decides the isotope level; a row
    				// without a peak there is treated as having no isotope level.
    				ChromatographicPeak firstPeak = rows[outerRowIndex].getPeak(peakList.getRawDataFiles()[0]);
    				String isotpeLevel_FirstPeak = firstPeak == null ? null : firstPeak.getIsotopeLevel();
		 			if(isotpeLevel_FirstPeak != null) {
		 				if(isotpeLevel_FirstPeak.equals("M+0")) {		// check only M+0 peaks
	    				List<Integer> rowIndexesWithinRtTolerance = new ArrayList<Integer>();
	                	rowIndexesWithinRtTolerance.add(outerRowIndex);
	    				// We have RT tolerance for that row
	    				
	    				// This is just for measuring the time 
	    				long stt = System.currentTimeMillis();
	                	
	                	// inner loop to go over the remaining rows of the aligned peak list
	                	for (int innerRowIndex = (outerRowIndex + 1); innerRowIndex < totalRows; ++innerRowIndex) {
	    					if(processedRowArr[innerRowIndex] != -1) {		// check whether the peak is assigned any AdductIdentity or not
	    						ChromatographicPeak secondPeak = rows[innerRowIndex].getPeak(peakList.getRawDataFiles()[0]);
	    						String isotpeLevel_SecondPeak = secondPeak == null ? null : secondPeak.getIsotopeLevel();
	                			if(isotpeLevel_SecondPeak != null) {
	                				if(isotpeLevel_SecondPeak.equals("M+0")) {		// check only M+0 peaks
	    		                   		// Every inner row is compared with the outer row's RT
	    		                   		// only, not with the other rows in the group.
	    		                   		if (rtTolerance.checkWithinTolerance(
				    							rows[outerRowIndex].getAverageRT(),
				    							rows[innerRowIndex].getAverageRT())) {
				    						// insert the rows that are matching within the range
				    						rowIndexesWithinRtTolerance.add(innerRowIndex);
				    					}
	                				}
	                				else processedRowArr[innerRowIndex] = -1;		// only M+0 peaks are considered
	                			}	                			
	                			else processedRowArr[innerRowIndex] = -1;		// because no isotope level info
	                		}
	                	}
	                	
	                	// This is just for measuring the time 
	                	totalTimeInRtRangeRowSearch += (System.currentTimeMillis()-stt);
	                	
	                	// Now rowIndexesWithinRtTolerance contains indices of the rows with +-RT tolerance
	                	if(rowIndexesWithinRtTolerance.size()>1) {		// because for any two rows within tolerance we would try to predict the Adducts
	                		int numberOfRows = rowIndexesWithinRtTolerance.size();
	                		// Calculate the mass of each row for all Adducts
	                		double[][] rowWiseMassForAllAdducts = new double[rowIndexesWithinRtTolerance.size()][selectedAdducts.length];
	                		
	                		for(int i=0; i<rowIndexesWithinRtTolerance.size(); i++) {
	                			for(int j=0; j<selectedAdducts.length; j++) {
	                				AdductType adductType = selectedAdducts[j];
	                				// The charge comes from the row's first peak.
	                				int mzChargeState = rows[rowIndexesWithinRtTolerance.get(i)].getPeaks()[0].getCharge(); // to get the charge state of the row
	                				// Neutral mass = (m/z - massDifference) * charge; e.g. m/z
	                				// 301.0, difference 1.0, charge 1 gives 300.0.
	                				if((adductType.isMultipleAdduct()==false)) {		// for single adduct
	                					// Mass = (m/z- adductMass)*charge
		                				rowWiseMassForAllAdducts[i][j] = (rows[rowIndexesWithinRtTolerance.get(i)].getAverageMZ() 
		                						- adductType.getMassDifference()) * mzChargeState;
	                				}
	                				else if(adductType.isMultipleAdduct()==true) {		// for multiple adduct
	                					// Mass = (m/z - difference/charge) * charge / prefix; e.g.
	                					// m/z 401.0, difference 2.0, charge 2, prefix 2 gives
	                					// 400.0. A charge mismatch stores -1.
	                					if(mzChargeState == adductType.getChargestate())		// we can calculate the mass if and only if charge state match with adduct charge state
	                						// Mass = (m/z- totalAdductMass/charge)*charge/actualSpeciesA
		                					rowWiseMassForAllAdducts[i][j] = (rows[rowIndexesWithinRtTolerance.get(i)].getAverageMZ() 
		                							- adductType.getMassDifference()/mzChargeState) * mzChargeState / adductType.getMassTypePrefix();		                				
	                					else rowWiseMassForAllAdducts[i][j] = -1; 		// invalid
	                				}
	                			}
	                		}
	                		
	                		// test whether all Adducts are giving consistent mass
	                		int[] runLengthForEachAdduct = new int[numberOfAdducts];
	                		// For each adduct k assumed on the parent row, each other row records
	                		// the first adduct j whose mass agrees within tolerance; j runs in
	                		// ascending mass-difference order.
	                		String[][] adductIdentifiedInEachRowForEachRun = new String[numberOfRows][numberOfAdducts];
	                		for(int k=0; k<numberOfAdducts; k++) {
	                			runLengthForEachAdduct[k] = 0;
	                			adductIdentifiedInEachRowForEachRun[0][k] = selectedAdducts[k].getName();
	                			// Masses of zero or below mark impossible combinations, including
	                			// the -1 marker and rows with charge 0.
	                			if(rowWiseMassForAllAdducts[0][k] <= 0) 
	                				continue;		// 'cause invalid mass
	                			for(int i=1; i<numberOfRows; i++) {
	                    			for(int j=0; j<numberOfAdducts; j++) {
	                    				if(rowWiseMassForAllAdducts[i][j] <= 0) 
		                    				continue;		// 'cause invalid mass
	                    				if (adductMZToleranceUnit.equals(LCMSMenuBundle.getValue("PPM"))) {
                                            // Check within the tolerance
                                            double deltaMzPpm = (Math.abs(rowWiseMassForAllAdducts[i][j]
                                                            - rowWiseMassForAllAdducts[0][k]) / rowWiseMassForAllAdducts[0][k])
                                                            * MILLION;
                                            if (deltaMzPpm <= mzTolerance.getMzTolerance()) {
                                            	runLengthForEachAdduct[k]++;
                                                adductIdentifiedInEachRowForEachRun[i][k] = selectedAdducts[j].getName();
                                                // The break counts each row at most once per k, so a
                                                // run length never exceeds numberOfRows - 1.
                                                break;		// to go out of internal FOR for each adduct
                                            }
                                    }
	                                else {
	                                	double deltaMzDa = Math.abs(rowWiseMassForAllAdducts[0][k]
                                                    - rowWiseMassForAllAdducts[i][j]);
	                                	if (deltaMzDa <= mzTolerance.getMzTolerance()) {
	                                		runLengthForEachAdduct[k]++;
	                                		adductIdentifiedInEachRowForEachRun[i][k] = selectedAdducts[j].getName();
	                                        break;		// to go out of internal FOR for each adduct
	                                	}
	                                }
	                    		}
	                		}
	                		}
	                		// Now, runLengthForEachAdduct array contains the number of concordant rows between pair wise comparison for each Adduct
	                		//// find out the maximum run length
	                		int columnIndexForAdductWithMaxRunLength = 0;
	                		// Only a strictly greater count replaces the best, so ties keep the
	                		// lowest index, the adduct with the smallest mass difference.
	                		int maxRunLength = runLengthForEachAdduct[0];
	                		for(int k=0; k<runLengthForEachAdduct.length; k++) {
		    					if(runLengthForEachAdduct[k] > maxRunLength) {
		    						columnIndexForAdductWithMaxRunLength = k;
		    						maxRunLength = runLengthForEachAdduct[k];
		    					}
	                		}
	                		
	                		// Zero means no other row agreed with any parent adduct, so nothing is
	                		// tagged.
	                		if(maxRunLength > 0) {		// positive result for Adduct detection
	                			for(int i=0; i<numberOfRows; i++) {
	                				// Add AdductIdentity to the respective PeakListRow which is identified & already tagged by AdductIdentity parameters
	                				if(adductIdentifiedInEachRowForEachRun[i][columnIndexForAdductWithMaxRunLength] != null) {
		                				rows[rowIndexesWithinRtTolerance.get(i)].addPeakIdentity(
			                					new AdductIdentity(rows[rowIndexesWithinRtTolerance.get(i)], 
			                							adductIdentifiedInEachRowForEachRun[i][columnIndexForAdductWithMaxRunLength]), 
			                					false);
			                			// The row's preferred identity is copied onto its peak in
			                			// every raw data file.
			                			for(int j=0; j<peakList.getRawDataFiles().length; j++) {
			                                final ChromatographicPeak p = rows[rowIndexesWithinRtTolerance
                                                        .get(i)].getPeak(peakList.getRawDataFiles()[j]);
			                                if (p != null) {
			                                    p.setPeakIdentity(rows[rowIndexesWithinRtTolerance.get(i)]
                                                                    .getPreferredPeakIdentity());
			                                }
			                            }
			                			
			                			// Child rows point to the parent by the parent's index
			                			// after the RT sort.
			                			if(i>0)		// row 0 is the parent row
			                				rows[rowIndexesWithinRtTolerance.get(i)].
                                                        setParentRowIndexForAdductAfterRTSort(
                                                                        rows[rowIndexesWithinRtTolerance.get(0)].
			                            		getRowIndexAfterRTSort());
			                			
			                			// Tagged rows are skipped later, so a row joins at most
			                			// one adduct group.
			                			processedRowArr[rowIndexesWithinRtTolerance.get(i)] = -1;
	                				}
	                			}
	                		}
	                	}
    				}
    				else processedRowArr[outerRowIndex] = -1;
    				}
    				else processedRowArr[outerRowIndex] = -1;
    			}
    		}
    		// Arrays.sort on objects is stable, so after these three sorts rows are ordered by
    		// CID, ties by m/z, then by RT.
    		Arrays.sort(
                    rows,
                    new PeakListRowSorter(SortingProperty.RT,
                                    SortingDirection.Ascending));

    		Arrays.sort(
                    rows,
                    new PeakListRowSorter(SortingProperty.MZ,
                                    SortingDirection.Ascending));
    		
    		Arrays.sort(
                    rows,
                    new PeakListRowSorter(SortingProperty.CID,
                                    SortingDirection.Ascending));
    		
    		// Within each CID, in that order, a peak that is not an M+0 with an identity takes the
    		// identity of the last such M+0 peak before it, or null if none came earlier.
    		for (int curCID = 1; curCID <= peakList
                    .getMaxCIDNumber(); ++curCID) {
                        PeakIdentity iden = null;
                        for (int m = 0; m < rows.length; ++m) {
                        	PeakListRow row =rows[m];
            	            if (row != null) {
            	            	ChromatographicPeak peak = row.getPeak(peakList.getRawDataFiles()[0]);
                                if (peak != null && peak.getCIDValue() == curCID) { 
                                	
                                	if("M+0".equals(rows[m].getPeak(peakList.getRawDataFiles()[0]).getIsotopeLevel()) && rows[m].getPeak(peakList.getRawDataFiles()[0]).getPeakIdentity()!=null)
                                		iden = rows[m].getPeak(peakList.getRawDataFiles()[0]).getPeakIdentity();
                				else 
                					rows[m].getPeak(peakList.getRawDataFiles()[0]).setPeakIdentity(iden);
            	            	}
            	            }
                        }
                }
	        	
    		et = System.currentTimeMillis();
         }
         catch(Exception e) {
         	// Any exception stops the remaining work; rows tagged before it keep their identities.
         	e.printStackTrace();
         }

	}
	
	public PeakList getFinalPeakList() {
		return peakList;
	}
}
