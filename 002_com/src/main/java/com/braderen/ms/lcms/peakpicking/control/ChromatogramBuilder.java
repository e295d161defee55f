/*
 * Detects chromatographic peaks in a raw LC-MS data file in two passes and stores them in a
 * PeakList that both getters return. The first pass builds a base-peak chromatogram over the scans
 * from getScanNumbers(1) and smooths it. It then marks that chromatogram's local maxima and minima
 * and keeps the maxima that stand more than three times above a neighbouring extremum. The merged
 * m/z values from those apex scans' mass lists are collapsed into a sorted list of target m/z
 * values. The second pass builds a summed intensity trace for each target, lets
 * calculateRunsAfterSmoothing mark runs in it, and keeps runs that are wide enough, centred on the
 * target and high enough. performChromatogramBuilding must run first, because it sets
 * itsScanNumbers and itsTotalScans, which the private helper reads.
 */
package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.MassList;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.peakpicking.data.Chromatogram;
import com.braderen.ms.lcms.utility.DataPointSorter;
import com.braderen.ms.lcms.utility.PeakSorter;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ChromatogramBuilder{
	/**
	 * When true, progress lines are printed and tab-separated tables are written under the Output
	 * folder of user.dir. Otherwise no file is written.
	 */
	boolean isDebug=false;
	private LCMSRawDataFile itsDataFile;
	private int itsTotalScans;
	/**
	 * Row ID counter for the peak list. It is reset to 1 before the final list is filled, so final
	 * rows are numbered 1, 2, 3 in m/z order.
	 */
	private int itsNewPeakID = 1;
	/**
	 * Set by performChromatogramBuilding. Every per-scan array in this class is indexed in the
	 * same order as this array.
	 */
	private int[] itsScanNumbers;
	private String itsSuffix, itsMassListName;
	private MZTolerance itsMzTolerance;
	private double itsMinimumTimeSpan, itsMinimumHeight;
	private PeakList itsNewPeakList;
	private double itsMinimumHeight_WRT_Base_Peak_Of_XIC;
	/**
	 * Smoothing width used for each per-m/z trace in calculateRunsAfterSmoothing. The base-peak
	 * chromatogram always uses a width of 7 instead.
	 */
	private final int itsFilterWidth;
	/**
	 * Percentage of a scan's base-peak intensity that a mass-list point must exceed to be kept in
	 * step 6. For example, with base peak 20000 and level 5, a point needs more than 1000. The
	 * constructor always overwrites this default.
	 */
	private double itsNoiseLevel=5;
	public ChromatogramBuilder(LCMSRawDataFile dataFile, LCMSDataAnalysisParameter theLCMSDataAnalysisParameter, MZTolerance theMzTolerance){
		itsDataFile = dataFile;
		itsSuffix = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getSuffix(); 
		itsMassListName = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassListName();		
		itsMzTolerance = theMzTolerance; 
		itsMinimumTimeSpan = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMinTimeSpan();
		itsMinimumHeight = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMinimumHeight();
		itsMinimumHeight_WRT_Base_Peak_Of_XIC = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMinimumHeight_WRT_Base_Peak_Of_XIC();

		// If smoothing is switched off, the traces are still smoothed, with a fixed width of 15.
		if(theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth()==true){
			itsFilterWidth = theLCMSDataAnalysisParameter.getSmoothFilterWidth();
		}else{
			itsFilterWidth = 15;
		}
		itsNoiseLevel = theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getNoiseLevel();
	}
	public LCMSRawDataFile getDataFile(){
		
		return itsDataFile;
	}

	/**
	 * Fills itsNewPeakList, and both getters return it. Any exception is printed and the list is
	 * left empty, so a failed build is never taken for a partial peak list.
	 */
	public void performChromatogramBuilding(){
		
		try {			
			// Everything after this indexes scans by position in this array, not by scan number.
			itsScanNumbers = itsDataFile.getScanNumbers(1);
			itsTotalScans = itsScanNumbers.length;
			
			double aMZTolerance = itsMzTolerance.getMzTolerance();
			// aThresholdIntensityInPercentage is the noise cut of step 6. aSignalToNoiseValue is
			// the ratio a peak top must exceed in step 5.
			double aThresholdIntensityInPercentage=itsNoiseLevel;
			double aSignalToNoiseValue=3;
			itsNewPeakList = new PeakList(itsDataFile + " " + itsSuffix, itsDataFile);
			int aFinalTotalPeakTopScans=0;
			// A TreeSet keeps the merged m/z values sorted ascending and drops exact duplicates.
			// Step 6b depends on that order to group neighbours.
			TreeSet<Double> aUniqueMZValuesFromAllScansSet = new TreeSet<>();
			
			int[] aPeakTopsArr = new int[itsTotalScans];
			int[] aFinalPeakTopsArr = new int[itsTotalScans];
			int[] aLocalMinimaArr = new int[itsTotalScans];
			List<Integer> aPeakTop_Or_LocalMinima_ScanNoIndexList = new ArrayList<>();
			
			
			double[] aSignalToNoiseArr = new double[itsTotalScans];
			
			if(isDebug==true){
				System.out.println("STEP NO 3 START Creating Chromatogram");
			}
			Chromatogram aChromatogram = new Chromatogram(itsDataFile);
			long aMZCount = 0;
			// Builds the base-peak chromatogram with exactly one point per scan, the scan's most
			// intense peak. aMZCount is only printed in debug mode.
			for (int i = 0; i < itsTotalScans; i++) {
				Scan currentscan = itsDataFile.getScan(itsScanNumbers[i]);
				aMZCount = aMZCount + currentscan.getMassList(itsMassListName).getDataPoints().length;
				aChromatogram.addMzPeak(itsScanNumbers[i], new SimpleDataPoint(currentscan.getBasePeak()));
			}
			if(isDebug==true){
				System.out.println("Total Number of mz-intensity  pairs in all the scans : "+aMZCount);
			}
			aChromatogram.finishChromatogram();

			// A row is added only when the chromatogram has an intensity range. Otherwise the list
			// stays empty and the branch at the row-count check skips all later steps.
			if (aChromatogram.getRawDataPointsIntensityRange() != null) {
				PeakListRow newRow = new PeakListRow(itsNewPeakID);
				itsNewPeakID++;
				newRow.addPeak(itsDataFile, aChromatogram);
				itsNewPeakList.addRow(newRow);
			}
			if(isDebug==true){
				System.out.println("STEP NO 3 END Creating Chromatogram");
			}
			
			int aSmoothFilterWidth = 7;
			// The peak-top search below reads the smoothed copy. The later per-m/z traces are
			// smoothed separately.
			itsNewPeakList=Utility.getSmoothedPeakList(itsNewPeakList, aSmoothFilterWidth);
			if(itsNewPeakList.getRows().length>0){
				PeakListRow aSimplePeakListRow = itsNewPeakList.getRow(0);
				ChromatographicPeak aChromatographicPeak = (ChromatographicPeak) aSimplePeakListRow.getPeaks()[0];
				aFinalTotalPeakTopScans=0;
				// Step 4 compares each scan's smoothed intensity with its neighbours. The first
				// scan is compared only with the next, and the last only with the previous. Equal
				// intensities mark neither a top nor a minimum.
				for (int i = 0; i < itsTotalScans; i++) {
					//Step 4 Code available in '' aPeakTopsArr''	
					if(itsTotalScans>1){
					
						Scan currentscan = itsDataFile.getScan(itsScanNumbers[i]);
						// Uses the same index i for the smoothed peak's scan numbers and for
						// itsScanNumbers. Both are taken to list the same scans in the same order,
						// one point per scan.
						int aCurrentScanNumber = aChromatographicPeak.getScanNumbers()[i];
						DataPoint aCurrentScanDataPoint = aChromatographicPeak.getDataPoint(aCurrentScanNumber);
						DataPoint aCurrentScanBasePeak = currentscan.getBasePeak();
						if(aCurrentScanDataPoint!=null){
						
						if (i == 0) {
							//Its a First Scan
							int aNextScanNumber = aChromatographicPeak.getScanNumbers()[i+1];
							Scan nextscan = itsDataFile.getScan(itsScanNumbers[i+1]);
							DataPoint aNextScanDataPoint = aChromatographicPeak.getDataPoint(aNextScanNumber);						
							DataPoint aNextScanBasePeak = nextscan.getBasePeak();
							if ((aCurrentScanDataPoint.getIntensity() > aNextScanDataPoint.getIntensity())) {
								aPeakTopsArr[i] =1;
							}else if(aCurrentScanDataPoint.getIntensity() < aNextScanDataPoint.getIntensity()){
								aLocalMinimaArr[i]=1;
							}
						}else if(i==itsTotalScans-1){
							//Its a Last Scan
							int aPrevousScanNumber = aChromatographicPeak.getScanNumbers()[i-1];
							Scan previousscan = itsDataFile.getScan(itsScanNumbers[i-1]);
							DataPoint aPrevousScanDataPoint = aChromatographicPeak.getDataPoint(aPrevousScanNumber);						
							DataPoint aPrevousScanBasePeak = previousscan.getBasePeak();
							if ((aCurrentScanDataPoint.getIntensity() > aPrevousScanDataPoint.getIntensity())) {
								aPeakTopsArr[i] =1;
							}else if(aCurrentScanDataPoint.getIntensity() < aPrevousScanDataPoint.getIntensity()){
								aLocalMinimaArr[i]=1;
							}
								
						}else{
							//Its a Intermediate Scan
							int aNextScanNumber = aChromatographicPeak.getScanNumbers()[i+1];
							Scan nextscan = itsDataFile.getScan(itsScanNumbers[i+1]);
							DataPoint aNextScanDataPoint = aChromatographicPeak.getDataPoint(aNextScanNumber);	
							@SuppressWarnings("unused")
							DataPoint aNextScanBasePeak = nextscan.getBasePeak();
							
							int aPrevousScanNumber = aChromatographicPeak.getScanNumbers()[i-1];
							Scan previousscan = itsDataFile.getScan(itsScanNumbers[i-1]);
							DataPoint aPrevousScanDataPoint = aChromatographicPeak.getDataPoint(aPrevousScanNumber);						
							@SuppressWarnings("unused")
							DataPoint aPrevousScanBasePeak = previousscan.getBasePeak();
							if(aCurrentScanDataPoint==null || aPrevousScanDataPoint==null || aNextScanDataPoint==null){
								continue;
							}
							// An intermediate scan is a top only if it is strictly above both
							// neighbours. For example, intensities 400, 900, 900 mark nothing at
							// the middle scan, because a plateau fails the strict test.
							if ((aCurrentScanDataPoint.getIntensity() > aNextScanDataPoint.getIntensity()) && (aCurrentScanDataPoint.getIntensity() > aPrevousScanDataPoint.getIntensity())) {
								aPeakTopsArr[i] =1;
							}else if((aCurrentScanDataPoint.getIntensity() < aNextScanDataPoint.getIntensity()) && (aCurrentScanDataPoint.getIntensity() < aPrevousScanDataPoint.getIntensity())){
								aLocalMinimaArr[i]=1;
								
							}
						}
					}}
					
					// The list holds the tops and minima in scan order. Step 5 treats list
					// neighbours as the surrounding extrema.
					if(aPeakTopsArr[i]==1 || aLocalMinimaArr[i]==1){
						aPeakTop_Or_LocalMinima_ScanNoIndexList.add(i);
					}
					
				}
				
				
				// The debug tables use the smoothed point only as a null filter. The intensity
				// column prints the scan's raw base peak.
				String aFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+System.getProperty("file.separator")+"PeakTop.txt";
				StringBuilder aSB = new StringBuilder();
				if(isDebug==true){
					aSB.append("Scan#\tRT\tIntensity\tPeakTop\nLocalMinima");
					for (int i = 0; i < itsTotalScans; i++) {
						Scan currentscan = itsDataFile.getScan(itsScanNumbers[i]);
						int aCurrentScanNumber = aChromatographicPeak.getScanNumbers()[i];
						DataPoint aCurrentScanBasePeak = currentscan.getBasePeak();
						DataPoint aCurrentScanDataPoint = aChromatographicPeak.getDataPoint(aCurrentScanNumber);
						if(aCurrentScanDataPoint!=null){
						aSB.append(aCurrentScanNumber+"\t"+currentscan.getRetentionTime()+"\t"+aCurrentScanBasePeak.getIntensity()+"\t"+aPeakTopsArr[i]+"\t"+aLocalMinimaArr[i]+"\n");
						}
					}
					try {
						Utility.writeToFile(aSB.toString(), aFilePath);
						aSB.setLength(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					
				}
				
				//Step 5 Calculate Signal To Noise Ratio.
				for (int i = 0; i < aPeakTop_Or_LocalMinima_ScanNoIndexList.size(); i++) {
					// aScanIndex is a scan position, while i is a position in the extrema list.
					// Neighbours are taken from the list, not from adjacent scans.
					int aScanIndex = aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i);
					// A list with one entry has no neighbour, so its top is not scored.
					if(aPeakTopsArr[aScanIndex]==1 && aPeakTop_Or_LocalMinima_ScanNoIndexList.size() > 1){
						Scan currentscan = itsDataFile.getScan(itsScanNumbers[aScanIndex]);
						int aCurrentScanNumber = aChromatographicPeak.getScanNumbers()[aScanIndex];
						DataPoint aCurrentScanDataPoint = aChromatographicPeak.getDataPoint(aCurrentScanNumber);
						DataPoint aCurrentScanBasePeak = currentscan.getBasePeak();
						if (i == 0) {
							//Its a First Scan
							int aNextScanNumber = aChromatographicPeak.getScanNumbers()[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i+1)];
							Scan nextscan = itsDataFile.getScan(itsScanNumbers[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i+1)]);
							DataPoint aNextScanDataPoint = aChromatographicPeak.getDataPoint(aNextScanNumber);						
							DataPoint aNextScanBasePeak = nextscan.getBasePeak();
							// The ratio is the top's intensity over the next extremum's intensity.
							// For example, 9000 over 2000 gives 4.5, which exceeds 3, so the scan
							// becomes a final peak top.
							aSignalToNoiseArr[aScanIndex] = aCurrentScanDataPoint.getIntensity() / aNextScanDataPoint.getIntensity();
							if ((aSignalToNoiseArr[aScanIndex]>aSignalToNoiseValue)) {
								aFinalPeakTopsArr[aScanIndex] =1;
							}
						}else if(i==aPeakTop_Or_LocalMinima_ScanNoIndexList.size()-1){
							//Its a Last Scan
							int aPrevousScanNumber = aChromatographicPeak.getScanNumbers()[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i-1)];
							Scan previousscan = itsDataFile.getScan(itsScanNumbers[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i-1)]);
							DataPoint aPrevousScanDataPoint = aChromatographicPeak.getDataPoint(aPrevousScanNumber);						
							DataPoint aPrevousScanBasePeak = previousscan.getBasePeak();
							aSignalToNoiseArr[aScanIndex] = aCurrentScanDataPoint.getIntensity() / aPrevousScanDataPoint.getIntensity();
							if ((aSignalToNoiseArr[aScanIndex]>aSignalToNoiseValue)) {
								aFinalPeakTopsArr[aScanIndex] =1;
							}
								
						}else{
							//Its a Intermediate Scan
							int aNextScanNumber = aChromatographicPeak.getScanNumbers()[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i+1)];
							Scan nextscan = itsDataFile.getScan(itsScanNumbers[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i+1)]);
							DataPoint aNextScanDataPoint = aChromatographicPeak.getDataPoint(aNextScanNumber);	
							@SuppressWarnings("unused")
							DataPoint aNextScanBasePeak = nextscan.getBasePeak();
							
							int aPrevousScanNumber = aChromatographicPeak.getScanNumbers()[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i-1)];
							Scan previousscan = itsDataFile.getScan(itsScanNumbers[aPeakTop_Or_LocalMinima_ScanNoIndexList.get(i-1)]);
							DataPoint aPrevousScanDataPoint = aChromatographicPeak.getDataPoint(aPrevousScanNumber);						
							@SuppressWarnings("unused")
							DataPoint aPrevousScanBasePeak = previousscan.getBasePeak();
							if(aCurrentScanDataPoint==null || aPrevousScanDataPoint==null || aNextScanDataPoint==null){
								continue;
							}
							// An intermediate top takes the larger of its two ratios. For example,
							// 9000 with neighbours 2000 and 4000 gives max(4.5, 2.25) = 4.5, so it
							// passes even though one side alone would not.
							aSignalToNoiseArr[aScanIndex] = Math.max(aCurrentScanDataPoint.getIntensity() / aPrevousScanDataPoint.getIntensity(),aCurrentScanDataPoint.getIntensity() / aNextScanDataPoint.getIntensity());
							if (aSignalToNoiseArr[aScanIndex]>aSignalToNoiseValue) {
								aFinalPeakTopsArr[aScanIndex] =1;
							}
							
						}
					}
					if(aFinalPeakTopsArr[aScanIndex]==1){
						aFinalTotalPeakTopScans++;
					}
					
				}
				
				aFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+System.getProperty("file.separator")+"FinalPeakTop.txt";
				aSB = new StringBuilder();
				if(isDebug==true){
					aSB.append("Scan#\tRT\tIntensity\tPeakTop\tLocalMinima\tS/N\tFinalPeakTop\n");
					for (int i = 0; i < itsTotalScans; i++) {
						Scan currentscan = itsDataFile.getScan(itsScanNumbers[i]);
						int aCurrentScanNumber = aChromatographicPeak.getScanNumbers()[i];
						DataPoint aCurrentScanBasePeak = currentscan.getBasePeak();
						DataPoint aCurrentScanDataPoint = aChromatographicPeak.getDataPoint(aCurrentScanNumber);
						if(aCurrentScanDataPoint!=null){
						
						aSB.append(aCurrentScanNumber+"\t"+currentscan.getRetentionTime()+"\t"+aCurrentScanBasePeak.getIntensity()+"\t"+aPeakTopsArr[i]+"\t"+aLocalMinimaArr[i]+"\t"+aSignalToNoiseArr[i]+"\t"+aFinalPeakTopsArr[i]+"\n");
						}
					}
					
					try {
						Utility.writeToFile(aSB.toString(), aFilePath);
						aSB.setLength(0);
						System.out.println("File Created "+aFilePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//Step 5 END
				
				
				
				//Step 6. Calculate UniqueMZ index for every signal...
				
				aFinalTotalPeakTopScans=0;
				// Step 6 runs only on scans confirmed as peak tops. It turns each one's mass list
				// into merged m/z values for the shared set.
				for (int i = 0; i < itsTotalScans; i++) {
					if(aFinalPeakTopsArr[i]==1){
						Scan currentscan = itsDataFile.getScan(itsScanNumbers[i]);
						MassList massList = currentscan.getMassList(itsMassListName);
						DataPoint[] mzValues = massList.getDataPoints();
						
						List<DataPoint> aMZItensityGreaterThanThresholdIntensityList = new ArrayList<>();
						
						// Sorting by descending intensity makes the strongest point of each
						// cluster its anchor in the merge below.
						Arrays.sort(mzValues, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
						double aBasePeakIntensity = currentscan.getBasePeak().getIntensity();
						for (int aMZIndex = 0; aMZIndex < mzValues.length; aMZIndex++) {
							// The threshold is relative to the scan's own base peak, so a quiet
							// scan keeps weaker absolute signals than a loud one.
							if(((100*mzValues[aMZIndex].getIntensity())/aBasePeakIntensity)>aThresholdIntensityInPercentage){
								aMZItensityGreaterThanThresholdIntensityList.add(mzValues[aMZIndex]);
							}
						}
						mzValues = aMZItensityGreaterThanThresholdIntensityList.toArray(new DataPoint[0]);
						
						Arrays.sort(mzValues, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
						TreeSet<DataPoint> aDataPointList = new TreeSet<DataPoint>(new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
						int aNonEmptyMZValuesCount = 0;
						for (int j = 0; j < mzValues.length; j++) {
							// An m/z and intensity pair of (-1, -1) marks a point already absorbed
							// into an earlier anchor, so it is skipped both as an anchor and as a
							// candidate.
							if (mzValues[j].getMZ() != -1 && mzValues[j].getIntensity() != -1) {
								DataPoint aDataPoint = mzValues[j];
								double aSumIntensity = mzValues[j].getIntensity();
								for (int k = j + 1; k < mzValues.length; k++) {
									if (mzValues[k].getMZ() != -1 && mzValues[k].getIntensity() != -1) {
										DataPoint aNextDataPoint = mzValues[k];
										// Distance is measured from the anchor, not from the last
										// absorbed point. For example, with tolerance 0.02, the
										// values 600.00 (500), 600.015 (200) and 599.99 (100) all
										// merge into m/z 600.00 with intensity 800.
										if ((Math.abs(aDataPoint.getMZ() - aNextDataPoint.getMZ()) <= aMZTolerance)) {
											aSumIntensity = aSumIntensity + aNextDataPoint.getIntensity();
											mzValues[k] = new SimpleDataPoint(-1.0, -1.0);
										} 
									}
							
								}
								mzValues[j] = new SimpleDataPoint(mzValues[j].getMZ(), aSumIntensity);
								aNonEmptyMZValuesCount++;
								aDataPointList.add(mzValues[j]);
								// Only the anchor's m/z enters the shared set. The summed
								// intensity is kept only in the per-scan arrays.
								aUniqueMZValuesFromAllScansSet.add(mzValues[j].getMZ());
								
							}
					
						}
				
						
						
						
						mzValues = aDataPointList.toArray(new DataPoint[0]);
						aFinalTotalPeakTopScans++;
						
					
					}
				}
				List<Double> aUniqeMZList = new ArrayList<>(aUniqueMZValuesFromAllScansSet);
				List<Double> aFilteredUniqeMZList = new ArrayList<>();
				aSB.setLength(0);
				// Collapses the sorted m/z values into targets. Each group starts at aMZValue and
				// extends while later values stay within tolerance of that first value. With
				// tolerance 0.01, the values 500.000, 500.005 and 500.012 give the targets 500.000
				// and 500.012.
				for (int i = 0; i < aUniqeMZList.size(); i++) {
					double aMZValue = aUniqeMZList.get(i);
					int j = i+1;
					for (; j < aUniqeMZList.size(); j++) {
						double aNextMZValue = aUniqeMZList.get(j);
						if(!(Math.abs(aMZValue - aNextMZValue) <= aMZTolerance)){
							break;
						}
					}
					// Setting i to the last grouped index makes the loop's i++ land on the first
					// value outside the group.
					i=j-1;
					
					aFilteredUniqeMZList.add(aMZValue);
					if(isDebug==true){
						aSB.append(aMZValue+"\n");
					}
				}
				if(isDebug==true){
					try {
					aFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+System.getProperty("file.separator")+"UniqueMZValues.txt";
					Utility.writeToFile(aSB.toString(), aFilePath);
					aSB.setLength(0);
					System.out.println("File Created "+aFilePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				
				
				//Now Scan by Scan from Start to End
				List<Integer> aScanWise_AlreadyConsideredMzIndex_List = new ArrayList<>();
				// Per-scan cursor into the m/z-sorted mass list; -1 means start at index 0. It is
				// shared across targets and only moves forward, which works because targets are
				// visited in ascending m/z.
				for (int i = 0; i < itsTotalScans; i++) {
					aScanWise_AlreadyConsideredMzIndex_List.add(-1);
				}
				
				
				
				
				if(isDebug==true){
					System.out.println("aFilteredUniqeMZList.size() "+aFilteredUniqeMZList.size());
				}
				
				 Set<Chromatogram> buildingChromatograms = new LinkedHashSet<>();
				 
				 
				 // Caches each scan's mass list after one m/z sort, so the sort runs once per scan
				 // and not once per target.
				 Map<Integer, DataPoint[]> aScan_MZValues_Map = new LinkedHashMap<>();
				 
				for (int aUniqueMZIndex = 0; aUniqueMZIndex < aFilteredUniqeMZList.size(); aUniqueMZIndex++) {
					if(isDebug==true){
						if(aUniqueMZIndex%1000==0){
							System.out.println(aUniqueMZIndex+" out of "+aFilteredUniqeMZList.size());
						}
					}
					
					Chromatogram bestChromatogram = new Chromatogram(itsDataFile);
					double aMZ = aFilteredUniqeMZList.get(aUniqueMZIndex);
					aSB.setLength(0);
					if(isDebug==true){
					aSB.append("UniqueMZ\t"+aMZ+"\n");
					aSB.append("Scan#\tRT\tIntensity\tRep.MZ\tPeakWidth\n");
					}
					DataPoint[] aDataPointArrForAllScans = new DataPoint[itsTotalScans];
					int[] aRunArr = new int[itsTotalScans];
					double[] aPeakWidthArr = new double[itsTotalScans];
					
					for (int i = 0; i < itsTotalScans; i++) {
						//Step 1.Collect search space i.e. MZ values from current Scan
						Scan currentscan = itsDataFile.getScan(itsScanNumbers[i]);
						MassList massList = currentscan.getMassList(itsMassListName);
						
						double aSumIntensity = 0;
						
						
						DataPoint[] mzValues = null; 
				
						if(aScan_MZValues_Map.containsKey(itsScanNumbers[i])){
							mzValues = aScan_MZValues_Map.get(itsScanNumbers[i]);
						}else{
							mzValues = massList.getDataPoints();
							Arrays.sort(mzValues, new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
							aScan_MZValues_Map.put(itsScanNumbers[i], mzValues);
						}
						// A scan with no match keeps m/z 0 and intensity 0, so the trace always
						// has one entry per scan.
						aDataPointArrForAllScans[i] = new SimpleDataPoint(0.0, 0.0);
						boolean isToleranceMatchFound=false;
						// All points within tolerance of the target are summed. The m/z kept is
						// that of the single most intense match.
						for (int j = aScanWise_AlreadyConsideredMzIndex_List.get(i)+1; j <mzValues.length; j++) {
							if (Math.abs(mzValues[j].getMZ() - aMZ) <= aMZTolerance) {
								isToleranceMatchFound=true;
								aSumIntensity = aSumIntensity + mzValues[j].getIntensity();
									if (mzValues[j].getIntensity() > aDataPointArrForAllScans[i].getIntensity()) {
									aDataPointArrForAllScans[i] = new SimpleDataPoint(mzValues[j]);
								}
							}else{
								// At the first non-match after a match, the cursor moves to the
								// last matching index and the scan stops. For example, with target
								// 500.00, tolerance 0.01 and list 499.5, 499.995, 500.008, 500.4,
								// indices 1 and 2 are summed, the cursor becomes 2, and the next
								// target starts at 500.4. Without a match, or if matches reach the
								// list end, the cursor stays where it was.
								if(isToleranceMatchFound==true){
									aScanWise_AlreadyConsideredMzIndex_List.set(i, j-1);
									break;
								}
							}
							
						}
						aDataPointArrForAllScans[i] = new SimpleDataPoint(aDataPointArrForAllScans[i].getMZ(), aSumIntensity);
						if(i>0 && i!=itsTotalScans-1){
							if(aDataPointArrForAllScans[i-1].getIntensity()>0 && (aDataPointArrForAllScans[i].getIntensity()!=aDataPointArrForAllScans[i-1].getIntensity())){
								
								aRunArr[i-1] = 1;
								}
						}else{
							if(i==itsTotalScans-1){
								if(aDataPointArrForAllScans[i].getIntensity()>0 && (aDataPointArrForAllScans[i].getIntensity()!=aDataPointArrForAllScans[i-1].getIntensity())){
									aRunArr[i] = 1;
								}
							}
							
						}
					}
					//Step 2.Create Runs(Peaks) from the smoothed intensities
					aRunArr = new int[itsTotalScans];
					calculateRunsAfterSmoothing(aDataPointArrForAllScans, aRunArr);
				
					if(isDebug==true){
					for (int i = 0; i <itsTotalScans; i++) {
						
						Scan currentscan = itsDataFile.getScan(itsScanNumbers[i]);
						if(i>0 && aRunArr[i]==1){
							Scan previousscan = itsDataFile.getScan(itsScanNumbers[i-1]);
							aPeakWidthArr[i] = aPeakWidthArr[i-1] + (currentscan.getRetentionTime()-previousscan.getRetentionTime());
						}
						aSB.append(itsScanNumbers[i]+"\t"+currentscan.getRetentionTime()+"\t"+aDataPointArrForAllScans[i].getIntensity()+"\t"+aDataPointArrForAllScans[i].getMZ()+"\t"+aPeakWidthArr[i]+"\n");
						
					}
				}
					
					List<DataPoint> aDataPointListForAllRuns = new ArrayList<>();
					List<Chromatogram> aChromatogramListForAllRuns = new ArrayList<>();
					double aMaxIntensityForAllRuns = 0;
					// Run layout: a scan marked 0 followed by scans marked 1 starts a run, and the
					// next 0 ends it. The start scan seeds the maximum and area but is not added
					// to the chromatogram. Points are added from the following scan through the
					// end scan.
					for (int aRunIndex = 0; aRunIndex < aRunArr.length; aRunIndex++) {
						if(aRunArr[aRunIndex]==0){
							//Its a run start
							StringBuffer aSBTemp = new StringBuffer();
							bestChromatogram = new Chromatogram(itsDataFile);
							double aMaxIntensityForSingleRun = aDataPointArrForAllScans[aRunIndex].getIntensity();
							double aSumIntensity_AREA = aDataPointArrForAllScans[aRunIndex].getIntensity();
							double aMZForMaxIntensityForSingleRun = aDataPointArrForAllScans[aRunIndex].getMZ();
							double aRTForRunStart = itsDataFile.getScan(itsScanNumbers[aRunIndex]).getRetentionTime();
							double aPeakWidth=0;
							int aRunIndex2=aRunIndex+1;
							// A 0 not followed by a 1 is not a run start and is skipped.
							if(aRunIndex2<aRunArr.length && aRunArr[aRunIndex2]==1){
								if(isDebug==true){
								aSBTemp.append("\nRun-Started\tScan#\t"+itsDataFile.getScan(itsScanNumbers[aRunIndex])+"\n");
								aSBTemp.append("MZ\t"+aDataPointArrForAllScans[aRunIndex].getMZ()+"\tIntensity\t"+aDataPointArrForAllScans[aRunIndex].getIntensity()+"\t"+itsDataFile.getScan(itsScanNumbers[aRunIndex]).getRetentionTime()+"\n");
								}
								//Upto Next Run End
								for (; aRunIndex2 < aRunArr.length; aRunIndex2++) {
									if(isDebug==true){
										aSBTemp.append("MZ\t"+aDataPointArrForAllScans[aRunIndex2].getMZ()+"\tIntensity\t"+aDataPointArrForAllScans[aRunIndex2].getIntensity()+"\t"+itsDataFile.getScan(itsScanNumbers[aRunIndex2]).getRetentionTime()+"\n");
									}
									aSumIntensity_AREA = aSumIntensity_AREA + aDataPointArrForAllScans[aRunIndex2].getIntensity();
									if(aDataPointArrForAllScans[aRunIndex2].getIntensity()>aMaxIntensityForSingleRun){
										aMaxIntensityForSingleRun = aDataPointArrForAllScans[aRunIndex2].getIntensity();
										aMZForMaxIntensityForSingleRun = aDataPointArrForAllScans[aRunIndex2].getMZ();
									}
									bestChromatogram.addMzPeak(itsScanNumbers[aRunIndex2], new SimpleDataPoint(aDataPointArrForAllScans[aRunIndex2].getMZ(), aDataPointArrForAllScans[aRunIndex2].getIntensity()));
						
									if(aRunArr[aRunIndex2]==0){
										//Run End
										double aRTForRunEnd = itsDataFile.getScan(itsScanNumbers[aRunIndex2]).getRetentionTime();
										// Width is measured in retention time from the start scan
										// to the end scan. If the trace ends before another 0
										// appears, the width stays 0 and the run fails the
										// time-span test unless the minimum is negative.
										aPeakWidth = aRTForRunEnd - aRTForRunStart;
										
										break;
									}
								}
								if(aRunIndex2!=aRunIndex+1){
									//Proper Run is Identified..
									try {
										// Falling off the end leaves the index one past the last
										// scan. Stepping back keeps the debug lookup of the end
										// scan inside the array.
										if(aRunIndex2==itsScanNumbers.length){
											aRunIndex2=aRunIndex2-1;
										}
										

										// A run is kept only if it is wider than the minimum time
										// span and its apex m/z lies within tolerance of the
										// target. This drops runs carried by a neighbouring ion
										// picked up at the tolerance edge.
										if(aPeakWidth>itsMinimumTimeSpan && (Math.abs(aMZForMaxIntensityForSingleRun - aMZ) <= aMZTolerance)){
								
											
											if(isDebug==true){
												aSB.append(aSBTemp);
												aSBTemp.setLength(0);
												aSB.append("Chromatogram\t"+aMZForMaxIntensityForSingleRun+"\t"+aMaxIntensityForSingleRun+"\n");
											}
											
											// The chromatogram is finished with the apex m/z, so
											// its reported m/z is the intensity-weighted winner
											// and not the target.
											bestChromatogram.finishChromatogram(aMZForMaxIntensityForSingleRun);

											
											aDataPointListForAllRuns.add(new SimpleDataPoint(aMZForMaxIntensityForSingleRun, aMaxIntensityForSingleRun));
											aChromatogramListForAllRuns.add(bestChromatogram);
											
											if(aMaxIntensityForAllRuns<aMaxIntensityForSingleRun){
												aMaxIntensityForAllRuns = aMaxIntensityForSingleRun;
											}
								
											if(isDebug==true){
											aSB.append("Run-Ended\tScan#\t"+itsDataFile.getScan(itsScanNumbers[aRunIndex2])+"\n");
											aSB.append("MaxIntensityForRun\t"+aMaxIntensityForSingleRun+"\n");
											aSB.append("PeakWidth\t"+aPeakWidth+"\n");
											}
										}
									} catch (ArrayIndexOutOfBoundsException e) {
									}
									
								}
								// The loop's increment then resumes at the end scan, whose 0 mark
								// can start the next run.
								aRunIndex = aRunIndex2-1;
							}
							
						}
					}

					// Kept runs of one target must exceed the absolute minimum height and also the
					// relative height against this target's tallest kept run. For example, apexes
					// 1000 and 80 with a 10% limit give 80*100/1000 = 8, so the second run is
					// dropped.
					for (int aChromatograIndex = 0; aChromatograIndex < aChromatogramListForAllRuns.size(); aChromatograIndex++) {
						if(aDataPointListForAllRuns.get(aChromatograIndex).getIntensity()> itsMinimumHeight){
							double aRelativeIntensity = (aDataPointListForAllRuns.get(aChromatograIndex).getIntensity()*100)/aMaxIntensityForAllRuns;
								if(aRelativeIntensity>itsMinimumHeight_WRT_Base_Peak_Of_XIC){
								buildingChromatograms.add(aChromatogramListForAllRuns.get(aChromatograIndex));
							}
						}
					}

					if(isDebug==true){
						// The per-target debug table is written only for targets inside this m/z
						// window.
						if(aMZ>=726.50 && aMZ<=726.65){
						try {
							aFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+System.getProperty("file.separator")+"Chromatogram_"+aMZ+".txt";
							Utility.writeToFile(aSB.toString(), aFilePath);
							aSB.setLength(0);
							System.out.println("File Created "+aFilePath);
						} catch (Exception e) {
							e.printStackTrace();
						}
						}
					}
				}
				// All chromatograms, from every target, are sorted by m/z ascending and numbered
				// from 1 into a fresh list. That list replaces anything the helper left in
				// itsNewPeakList.
				Chromatogram[] chromatograms = buildingChromatograms.toArray(new Chromatogram[0]);
				Arrays.sort(chromatograms, new PeakSorter(SortingProperty.MZ, SortingDirection.Ascending));
				ChromatographicPeak finishedPeak;
				itsNewPeakList = new PeakList(itsDataFile + " " + itsSuffix, itsDataFile);
				itsNewPeakID=1;
				for (ChromatographicPeak buildingChromatogram : chromatograms) {
					finishedPeak = buildingChromatogram;
					if (finishedPeak.getRawDataPointsIntensityRange() != null) {
						PeakListRow newRow = new PeakListRow(itsNewPeakID);
						itsNewPeakID++;
						newRow.addPeak(itsDataFile, finishedPeak);
						itsNewPeakList.addRow(newRow);
					}
				}	
			}
			
			
		} catch (Exception e) {
			// The catch covers every step above, including any failure inside
			// calculateRunsAfterSmoothing.
			e.printStackTrace();
			// An empty list tells the caller that no peak list was made, instead of a partial one.
			itsNewPeakList = new PeakList(itsDataFile + " " + itsSuffix, itsDataFile);
		}
	}

	
	
	/**
	 * Marks in theRunArr the scans whose intensities pass the minimum height
	 * and relative height criteria and differ from their neighbour.
	 * @param theDataPointArrForAllScans
	 * @param theRunArr
	 */
	private void calculateRunsAfterSmoothing(DataPoint[] theDataPointArrForAllScans, int[] theRunArr) {
		// Wraps the per-scan trace in a one-row peak list, so the shared smoothing utility can
		// process it the same way as the base-peak chromatogram.
		Chromatogram aChromatogram = new Chromatogram(itsDataFile);
		long aMZCount = 0;
		for (int i = 0; i < itsTotalScans; i++) {
			aChromatogram.addMzPeak(itsScanNumbers[i], theDataPointArrForAllScans[i]);
		}
		aChromatogram.finishChromatogram();
		PeakList aPeakList = new PeakList(itsDataFile + " " + itsSuffix, itsDataFile);
		
		int anewPeakID = 1;
		if (aChromatogram.getRawDataPointsIntensityRange() != null) {
			PeakListRow newRow = new PeakListRow(itsNewPeakID);
			anewPeakID++;
			newRow.addPeak(itsDataFile, aChromatogram);
			aPeakList.addRow(newRow);
		}
		// Stores the smoothed copy in itsNewPeakList. The caller later replaces that field with
		// the final list. The marking below reads the chromatogram held in aPeakList.
		itsNewPeakList=Utility.getSmoothedPeakList(aPeakList, itsFilterWidth);
		PeakListRow aSimplePeakListRow = aPeakList.getRow(0);
		ChromatographicPeak aChromatographicPeak = (ChromatographicPeak) aSimplePeakListRow.getPeaks()[0];
		double aMaxIntensity = 0;
		// Finds the tallest point of the trace, which is the base for the relative height test.
		for (int i = 0; i < itsTotalScans; i++) {
			int aCurrentScanNumber = aChromatographicPeak.getScanNumbers()[i];
			DataPoint aCurrentScanDataPoint = aChromatographicPeak.getDataPoint(aCurrentScanNumber);
			if (aCurrentScanDataPoint != null){
				if(aCurrentScanDataPoint.getIntensity()>aMaxIntensity){
					aMaxIntensity = aCurrentScanDataPoint.getIntensity();
				}
			}
		}
		for (int i = 0; i < itsTotalScans; i++) {
			
			int aCurrentScanNumber = aChromatographicPeak.getScanNumbers()[i];
			DataPoint aCurrentScanDataPoint = aChromatographicPeak.getDataPoint(aCurrentScanNumber);
			
			if(aCurrentScanDataPoint!=null){
				// For an intermediate scan i, the mark goes on scan i-1. It is set when that
				// previous point passes both height tests, is above 0, and differs from scan i.
				// Scan 0 is only ever marked through scan 1.
				if(i>0 && i!=itsTotalScans-1){
					int aPrevousScanNumber = aChromatographicPeak.getScanNumbers()[i-1];
					DataPoint aPrevousScanDataPoint = aChromatographicPeak.getDataPoint(aPrevousScanNumber);
					//Check MinHeight and Relative Peak Height Criteria
					if (aPrevousScanDataPoint != null && (aPrevousScanDataPoint.getIntensity() < itsMinimumHeight) == false
							&& ((aPrevousScanDataPoint.getIntensity()*100)/aMaxIntensity < itsMinimumHeight_WRT_Base_Peak_Of_XIC) == false) {
						if(aPrevousScanDataPoint.getIntensity()>0 && (aCurrentScanDataPoint.getIntensity()!=aPrevousScanDataPoint.getIntensity())){
							theRunArr[i-1] = 1;
						}
					}
				}else{
					// The last scan marks itself, not its predecessor. It does so when it passes
					// both height tests, is above 0, and differs from the previous point.
					if(i==itsTotalScans-1){
						int aPrevousScanNumber = aChromatographicPeak.getScanNumbers()[i-1];
						DataPoint aPrevousScanDataPoint = aChromatographicPeak.getDataPoint(aPrevousScanNumber);
						//Check MinHeight and Relative Peak Height Criteria
						if(aPrevousScanDataPoint!=null && (aCurrentScanDataPoint.getIntensity() < itsMinimumHeight) == false && ((aCurrentScanDataPoint.getIntensity()*100)/aMaxIntensity < itsMinimumHeight_WRT_Base_Peak_Of_XIC) == false){
							if(aCurrentScanDataPoint.getIntensity()>0 && (aCurrentScanDataPoint.getIntensity()!=aPrevousScanDataPoint.getIntensity())){
								theRunArr[i] = 1;
							}
						}
					}
				}
				
			}
		}
	}

	/**
	 * Returns null until performChromatogramBuilding has run.
	 */
	public PeakList getSimplePeakList() {
		return itsNewPeakList;
	}

	public PeakList getFinalPeakList() {
		return itsNewPeakList;
	}
}
