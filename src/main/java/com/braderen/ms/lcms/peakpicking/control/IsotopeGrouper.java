package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.RTTolerance;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleChromatographicPeak;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.peakpicking.data.Chromatogram;
import com.braderen.ms.lcms.utility.PeakListRowSorter;
import com.braderen.ms.lcms.utility.Range;
import com.braderen.ms.lcms.utility.ScanUtils;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IsotopeGrouper
{

	private PeakList peakList, deisotopedPeakList;
	private int totalPeaks;
	private String suffix;
	private MZTolerance mzTolerance;
	private RTTolerance rtTolerance;
	private boolean isAfterRTAlignment;
	private int highlightColor = 1;
	private int finalCIDValue = 0;
	private static final double MILLION = 1000000.0;
	private LCMSDataAnalysisParameter lcmsDataAnalysisParameter;

	public IsotopeGrouper(PeakList peakList,
			LCMSDataAnalysisParameter lcmsDataAnalysisParameter,
			boolean isAfterGapFilling, MZTolerance mzTolerance)
	{
		super();
		this.peakList = peakList;
		this.lcmsDataAnalysisParameter = lcmsDataAnalysisParameter;
		this.suffix = "deisotoped";
		this.mzTolerance = mzTolerance;

		if (lcmsDataAnalysisParameter.isPeakAlignment())
			rtTolerance = new RTTolerance(
					lcmsDataAnalysisParameter.isAdductRetentionAbsoluteValue(),
					lcmsDataAnalysisParameter.getAdductRetentionTol());
		else
			rtTolerance = new RTTolerance(
					lcmsDataAnalysisParameter
							.getPeakDetectionAndPickingParameters()
							.isAdductRetentionAbsoluteValue(),
					lcmsDataAnalysisParameter
							.getPeakDetectionAndPickingParameters()
							.getAdductRetentionTol());

		isAfterRTAlignment = lcmsDataAnalysisParameter.isRANSACAligner();
	}

	private void getDeisotopePeakList_Iterative_RT_Single_Aligned()
	{
		// Without RT alignment the peaks are grouped into isotope clusters; after alignment the
		// rows are only copied and numbered.
		if (!isAfterRTAlignment)
		{
			/*
			 * If aligner is not performed, perform isotope grouping on the
			 * peak list
			 */
			performIsotopeGrouping();
			PeakListRow[] sortedPeaksL = deisotopedPeakList.getRows();
			// Sort Peak by RT
			Arrays.sort(sortedPeaksL, new PeakListRowSorter(
					SortingProperty.RT, SortingDirection.Ascending));
			totalPeaks = sortedPeaksL.length;
			// The index in RT order is stored on each row before the list is sorted back by
			// cluster ID.
			for (int i = 0; i < totalPeaks; i++)
			{
				PeakListRow peakListRowL = sortedPeaksL[i];
				peakListRowL.setRowIndexAfterRTSort(i);
			}

			Arrays.sort(
					sortedPeaksL,
					new PeakListRowSorter(SortingProperty.CID,
							SortingDirection.Ascending));
			// Rows with no cluster leave no gap in IDs, so the final counter equals the number of
			// clusters.
			deisotopedPeakList.setMaxCIDNumber(finalCIDValue);
		} else
		{
			/*
			 * If aligner is performed, copy the aligned rows and assign
			 * cluster IDs in RT order
			 */
			getDeisotopePeakList_Single_AlignedPeakList();
			PeakListRow[] sortedPeaksL = peakList.getRows();
			// Sort Peak by RT
			Arrays.sort(sortedPeaksL, new PeakListRowSorter(
					SortingProperty.RT, SortingDirection.Ascending));
			totalPeaks = sortedPeaksL.length;
			for (int indexL = 0; indexL < totalPeaks; indexL++)
			{
				PeakListRow peakListRowL = sortedPeaksL[indexL];
				if (peakListRowL != null)
				{
					// After alignment each row gets its own cluster ID, 1-based in RT order,
					// written to every file's peak of that row.
					for (int i = 0; i < peakList.getRawDataFiles().length; i++)
					{
						ChromatographicPeak chromatographicPeakL = peakListRowL
								.getPeak(peakList.getRawDataFiles()[i]);
						if (chromatographicPeakL != null)
							chromatographicPeakL.setCIDValue(indexL + 1);
					}
				}
			}
			// One ID per row, so the maximum ID equals the row count.
			deisotopedPeakList.setMaxCIDNumber(peakList.getNumberOfRows());
		}
	}

	/*
	 * This method will not perform any deisotoping operation but copy the rows
	 * and assign default isotope levels and highlight colors
	 */
	private void getDeisotopePeakList_Single_AlignedPeakList()
	{
		LCMSRawDataFile rawDataFilesL = peakList.getRawDataFile(0);
		deisotopedPeakList = new PeakList(peakList + " " + suffix,
				peakList.getRawDataFiles());

		PeakListRow[] sortedPeaksL = peakList.getRows();
		// Sort Peak by RT
		Arrays.sort(sortedPeaksL, new PeakListRowSorter(SortingProperty.RT,
				SortingDirection.Ascending));
		totalPeaks = sortedPeaksL.length;
		int peakIdL = 1;
		int indexL = 0;
		for (PeakListRow peakL : sortedPeaksL)
		{
			indexL++;
			int peakCountL = 0;
			if (peakL != null)
			{
				PeakListRow newRowL = new PeakListRow(peakIdL++);
				// The row itself is added rather than a copy, so the isotope level and colour
				// written below also change the source peak list. The new row built above is
				// discarded, but its ID still advances the counter.
				newRowL = peakL;
				if (isAfterRTAlignment)
				{
					/*
					 * This is to assign color codes to the rows of deisotoped
					 * peak list
					 */
					for (int i = 0; i < peakList.getRawDataFiles().length; i++)
					{
						ChromatographicPeak chromatographicPeakL = newRowL
								.getPeak(peakList.getRawDataFiles()[i]);
						if (chromatographicPeakL != null)
						{
							peakCountL++;
							// Peaks with no isotope level get the M+0, charge 1 defaults.
							if (chromatographicPeakL.getIsotopeLevel() == null)
							{
								chromatographicPeakL.setIsotopeLevel("M+0");
								chromatographicPeakL.setCharge(1);
							}
						}
					}
					// Colour 1 means present in every file; 3 means present in a single file when
					// more than two files exist; everything else gets 2.
					if (peakCountL == peakList.getRawDataFiles().length)
						highlightColor = 1;
					else if (peakCountL == 1
							&& peakList.getRawDataFiles().length > 2)
						highlightColor = 3;
					else
						highlightColor = 2;
					newRowL.setHightlightColor(highlightColor);
				}

				deisotopedPeakList.addRow(newRowL);
			}
		}
	}

	public void performGrouping()
	{
		getDeisotopePeakList_Iterative_RT_Single_Aligned();
	}

	public PeakList getFinalPeakList()
	{
		return deisotopedPeakList;
	}

	/*
	 * First Stage Peak Detection. Sort the peak list based on intensities. Get
	 * the most intense peak and its isotope cluster. Peaks with matching
	 * retention time and mz within tolerance of each isotope level are
	 * searched among the less intense peaks.
	 */
	private void performIsotopeGrouping()
	{
		MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = null;
		LCMSRawDataFile dataFileL = peakList.getRawDataFile(0);
		PeakListRow[] peakListRowArrayL = peakList.getRows();
		Arrays.sort(peakListRowArrayL, new PeakListRowSorter(
				SortingProperty.Intensity, SortingDirection.Descending));

		PeakListRow peakListRowL = null, tempPeakListRowL = null;
		ChromatographicPeak chromatographicPeakL = null, tempChromatographicPeakL = null;
		finalCIDValue = 0;
		deisotopedPeakList = new PeakList(peakList + " " + suffix,
				peakList.getRawDataFiles());
		int peakIdL = 1;

		double mzToleranceValueL = mzTolerance.getMzTolerance();
		int peakListRowCountL = 0, indexOfXicCorrespondingToNearestRiL;
		boolean isRowRemovedL = false;
		int[] scanNumbersL;
		double[] adductMzToleranceL;
		String adductMzToleranceUnitL = lcmsDataAnalysisParameter
				.getPeakDetectionAndPickingParameters()
				.getAdductMZToleranceUnit();
		boolean isToPerformGapFillingL = true;
		double isotopeLevelMzL = 0, targetMzL = 0;
		double toleranceRangeStartL, toleranceRangeEndL;
		// Shared cache of scan data points keyed by scan number, so each scan is read from the raw
		// file at most once over the whole grouping run.
		Map<Integer, DataPoint[]> scanDataPointMapL = new HashMap<>();

		String filePath = "";
		// In debug mode each run clears the files in the per-file output folder; subfolders are
		// kept. Each cluster writes to a file named after the cluster ID.
		if (Utility.isDebugFileExists())
		{
			filePath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ MenuBundle.getValue("OUTPUT")
					+ System.getProperty("file.separator")
					+ peakList.getRawDataFiles()[0].getName();
			File directoryL = new File(filePath);
			if (new File(filePath).exists())
			{
				for (File file : directoryL.listFiles())
				{
					if (!file.isDirectory()) // don't delete directories
					{
						file.delete();
					}
				}
			} else
			{
				directoryL.mkdir();
			}
		}

		// Perform grouping of isotopes
		while (peakListRowCountL < peakListRowArrayL.length)
		{
			isRowRemovedL = false;
			peakListRowL = peakListRowArrayL[peakListRowCountL];
			chromatographicPeakL = peakListRowL.getPeak(dataFileL);
			// Rows with no peak for the first raw data file are skipped; grouping only ever looks
			// at file 0.
			if (chromatographicPeakL == null)
			{
				peakListRowCountL++;
				continue;
			}

			double xicRtL = chromatographicPeakL.getRT();

			// Prepare the input MS Object for Isotope Clustering
			monoisotopeCorrectionInfoL = prepareInputsForIsotopeCluster(
					chromatographicPeakL, dataFileL, scanDataPointMapL,
					filePath + System.getProperty("file.separator")
							+ finalCIDValue + ".txt");
			if (chromatographicPeakL.getClass().equals(Chromatogram.class))
				((Chromatogram) chromatographicPeakL).getScanNumbersOfPeak();
			else
				scanNumbersL = chromatographicPeakL.getScanNumbers();

			/*
			 * If no isotope cluster found, increase the peak list row count
			 * and continue the loop
			 */
			if (monoisotopeCorrectionInfoL == null)
			{
				peakListRowCountL++;
				continue;
			}
			// The cluster ID is advanced before any row of this cluster is created, so every row
			// built below carries the same value.
			finalCIDValue++;
			double baseMzForMsmsPrecursorL = chromatographicPeakL.getMZ();
			List<Double> mbyZListL = monoisotopeCorrectionInfoL.getMByZList();
			int chargeStateL = monoisotopeCorrectionInfoL.getChargeState();
			targetMzL = monoisotopeCorrectionInfoL.getTargetMz();
			List<Double> relativeIntesityListL = monoisotopeCorrectionInfoL
					.getRelativeIntensityList();
			int basePeakMzIsotopeLevelL = monoisotopeCorrectionInfoL
					.getBasePeakMzIsotopeLevel();
			int targetMzIsotopeLevelL = monoisotopeCorrectionInfoL
					.getTargetMzIsotopeLevel();
			int monoisotopeCorrectionMzSizeL = mbyZListL.size();
			if (chromatographicPeakL.getClass().equals(Chromatogram.class))
				scanNumbersL = ((Chromatogram) chromatographicPeakL)
						.getScanNumbersOfPeak();
			else
				scanNumbersL = chromatographicPeakL.getScanNumbers();
			// The target peak becomes the first row of the cluster, labelled with its own isotope
			// level.
			createNewPeakRow(chromatographicPeakL, scanNumbersL, peakIdL,
					dataFileL, baseMzForMsmsPrecursorL, chargeStateL,
					targetMzIsotopeLevelL);

			double relativeIntensityOfTargetIsotopeL = relativeIntesityListL
					.get(targetMzIsotopeLevelL);
			double intensityOfBasePeakL = chromatographicPeakL.getHeight();
			double intensityOfTargetIsotopeL = chromatographicPeakL.getHeight();
			indexOfXicCorrespondingToNearestRiL = -1;
			double previousRiDifferenceL = 0;

			// Consider base peak and look for its isotopes.
			if (basePeakMzIsotopeLevelL != targetMzIsotopeLevelL)
			{
				isotopeLevelMzL = mbyZListL.get(basePeakMzIsotopeLevelL);

				// Consider the major base peak
				isToPerformGapFillingL = true;
				// Check all rows, since the base peak may be more intense than the target
				int rowCounterL = 0;

				adductMzToleranceL = Utility.getMzToleranceRange(
						isotopeLevelMzL, adductMzToleranceUnitL,
						mzToleranceValueL);
				toleranceRangeStartL = adductMzToleranceL[0];
				toleranceRangeEndL = adductMzToleranceL[1];

				int matchCountL = 0;

				// Move down the peak list rows
				while (rowCounterL < peakListRowArrayL.length)
				{
					isRowRemovedL = false;
					// Get next peak row from the peak list
					tempPeakListRowL = peakListRowArrayL[rowCounterL];
					// If the peak row is vacated or is the target row, avoid further check
					tempChromatographicPeakL = tempPeakListRowL
							.getPeak(dataFileL);
					if (tempChromatographicPeakL == null
							|| rowCounterL == peakListRowCountL)
					{
						rowCounterL++;
						continue;
					}
					/*
					 * Check whether the mz lies within the tolerance range of
					 * the isotope level mz. If so, further check the
					 * Retention Time.
					 */
					if (tempChromatographicPeakL.getMZ() < toleranceRangeStartL
							|| tempChromatographicPeakL.getMZ() > toleranceRangeEndL)
						;
					// Proceed to next row from the start of iteration
					else
					{
						if (rtTolerance.checkWithinTolerance(xicRtL,
								tempChromatographicPeakL.getRT()))
						{
							// A candidate dimmer than the target isotope is skipped, so the
							// base-peak match is never less intense than the target; this keeps
							// the ratio below at or under 100.
							if (intensityOfTargetIsotopeL > tempChromatographicPeakL
									.getHeight())
							{
								rowCounterL++;
								continue;
							}
							// Expected relative intensity of the target isotope against the
							// candidate taken as base peak. Example: target height 40, candidate
							// height 80 gives 100*40/80 = 50, compared with the listed value for
							// the target level.
							double differenceOfRelativeIntensityL = Math
									.abs(relativeIntensityOfTargetIsotopeL
											- ((100.0
													* intensityOfTargetIsotopeL) /
													tempChromatographicPeakL
															.getHeight()));
							/*
							 * Keep the row whose relative intensity is closest
							 * to the expected relative intensity
							 */
							if (matchCountL == 0)
							{
								previousRiDifferenceL = differenceOfRelativeIntensityL;
								indexOfXicCorrespondingToNearestRiL = rowCounterL;
								isToPerformGapFillingL = false;
								matchCountL++;
							} else
							{
								if (previousRiDifferenceL > differenceOfRelativeIntensityL)
								{
									previousRiDifferenceL = differenceOfRelativeIntensityL;
									indexOfXicCorrespondingToNearestRiL = rowCounterL;
									isToPerformGapFillingL = false;
								}
							}
						}
					}
					rowCounterL++;
				}

				// A match found for the base-peak level replaces gap filling for that level and
				// supplies the base intensity used for the other levels.
				if (indexOfXicCorrespondingToNearestRiL != -1)
				{
					tempPeakListRowL = peakListRowArrayL[indexOfXicCorrespondingToNearestRiL];
					tempChromatographicPeakL = tempPeakListRowL
							.getPeak(dataFileL);
					intensityOfBasePeakL = tempChromatographicPeakL.getHeight();
					if (tempChromatographicPeakL.getClass().equals(
							Chromatogram.class))
						scanNumbersL = ((Chromatogram) tempChromatographicPeakL)
								.getScanNumbersOfPeak();
					else
						scanNumbersL = tempChromatographicPeakL
								.getScanNumbers();
					createNewPeakRow(tempChromatographicPeakL, scanNumbersL,
							peakIdL, dataFileL, baseMzForMsmsPrecursorL,
							chargeStateL, basePeakMzIsotopeLevelL);

					// Removing the matched row and re-reading and re-sorting the array keeps later
					// searches from claiming it again. The outer index is moved back when the
					// removed row lay before it, so it keeps pointing at the current row in the
					// rebuilt array.
					if (indexOfXicCorrespondingToNearestRiL < peakListRowCountL)
						peakListRowCountL--;
					peakList.removeRow(tempPeakListRowL);
					peakListRowArrayL = peakList.getRows();
					Arrays.sort(peakListRowArrayL, new PeakListRowSorter(
							SortingProperty.Intensity, SortingDirection.Descending));
					isRowRemovedL = true;
					isToPerformGapFillingL = false;
				}

				// Reached only when no row within m/z and RT tolerance was found; the peak is then
				// rebuilt from raw scans using the general m/z tolerance, not the adduct tolerance
				// used for matching.
				if (isToPerformGapFillingL)
				{
					double[] toleranceRangeL = Utility
							.getMzToleranceRange(
									isotopeLevelMzL,
									lcmsDataAnalysisParameter
											.getMzToleranceUnit(),
									lcmsDataAnalysisParameter.getMzTolerance());
					performGapFillingAndSmoothing(chromatographicPeakL,
							dataFileL, isotopeLevelMzL, scanDataPointMapL,
							toleranceRangeL[0], toleranceRangeL[1], peakIdL++,
							baseMzForMsmsPrecursorL, chargeStateL,
							monoisotopeCorrectionInfoL
									.getBasePeakMzIsotopeLevel());
					// The gap-filled base peak is the last row just added, and its height becomes
					// the reference for the relative intensities of the other isotope levels. This
					// read assumes gap filling produced a row.
					tempChromatographicPeakL = deisotopedPeakList.getPeak(
							deisotopedPeakList.getNumberOfRows() - 1,
							dataFileL);
					intensityOfBasePeakL = tempChromatographicPeakL
							.getHeight();
				}
			}

			// Every remaining isotope level is searched separately; the target and base-peak
			// levels are skipped because both rows already exist.
			for (int z = 0; z < monoisotopeCorrectionMzSizeL; z++)
			{
				if (z == targetMzIsotopeLevelL || z == basePeakMzIsotopeLevelL)
					continue;
				isotopeLevelMzL = mbyZListL.get(z);

				// Consider the isotope level z
				isToPerformGapFillingL = true;
				// Increment row count to check the subsequent rows
				int rowCounterL = peakListRowCountL + 1;

				adductMzToleranceL = Utility.getMzToleranceRange(
						isotopeLevelMzL, adductMzToleranceUnitL,
						mzToleranceValueL);
				toleranceRangeStartL = adductMzToleranceL[0];
				toleranceRangeEndL = adductMzToleranceL[1];

				// Reset per level so a match left over from the base-peak search or from an
				// earlier level is not reused.
				indexOfXicCorrespondingToNearestRiL = -1;
				previousRiDifferenceL = 0;
				int matchCountL = 0;
				// Move down the peak list rows
				while (rowCounterL < peakListRowArrayL.length)
				{
					isRowRemovedL = false;
					// Get next peak row from the peak list
					tempPeakListRowL = peakListRowArrayL[rowCounterL];
					// If the peak row is vacated, avoid further check
					tempChromatographicPeakL = tempPeakListRowL
							.getPeak(dataFileL);
					if (tempChromatographicPeakL == null)
					{
						rowCounterL++;
						continue;
					}
					/*
					 * Check whether the mz lies within the tolerance range of
					 * the isotope level mz. If so, further check the
					 * Retention Time.
					 */
					if (tempChromatographicPeakL.getMZ() < toleranceRangeStartL
							|| tempChromatographicPeakL.getMZ() > toleranceRangeEndL)
						;
					// Proceed to next row from the start of iteration
					else
					{
						if (rtTolerance.checkWithinTolerance(xicRtL,
								tempChromatographicPeakL.getRT()))
						{
							// Relative intensity here is measured against the chosen base peak,
							// whether matched or gap-filled. Example: candidate height 30, base
							// peak 60 gives 50, compared with the expected value for level z.
							double differenceOfRelativeIntensityL = Math
									.abs(relativeIntesityListL.get(z)
											- ((100 * tempChromatographicPeakL
													.getHeight()) /
													intensityOfBasePeakL));
							/*
							 * Keep the row whose relative intensity is closest
							 * to the expected relative intensity
							 */
							if (matchCountL == 0)
							{
								previousRiDifferenceL = differenceOfRelativeIntensityL;
								indexOfXicCorrespondingToNearestRiL = rowCounterL;
								isToPerformGapFillingL = false;
								matchCountL++;
							} else
							{
								if (previousRiDifferenceL > differenceOfRelativeIntensityL)
								{
									previousRiDifferenceL = differenceOfRelativeIntensityL;
									indexOfXicCorrespondingToNearestRiL = rowCounterL;
									isToPerformGapFillingL = false;
								}
							}
						}
					}
					rowCounterL++;
				}

				/*
				 * If a matching row is found, move it to the deisotoped peak
				 * list. Else build the peak from the raw data.
				 */
				if (indexOfXicCorrespondingToNearestRiL != -1)
				{
					tempPeakListRowL = peakListRowArrayL[indexOfXicCorrespondingToNearestRiL];
					tempChromatographicPeakL = tempPeakListRowL
							.getPeak(dataFileL);
					if (tempChromatographicPeakL.getClass().equals(
							Chromatogram.class))
						scanNumbersL = ((Chromatogram) tempChromatographicPeakL)
								.getScanNumbersOfPeak();
					else
						scanNumbersL = tempChromatographicPeakL
								.getScanNumbers();
					createNewPeakRow(tempChromatographicPeakL, scanNumbersL,
							peakIdL, dataFileL, baseMzForMsmsPrecursorL,
							chargeStateL, z);

					// Remove row
					peakList.removeRow(tempPeakListRowL);
					peakListRowArrayL = peakList.getRows();
					Arrays.sort(peakListRowArrayL, new PeakListRowSorter(
							SortingProperty.Intensity, SortingDirection.Descending));
					isRowRemovedL = true;
					isToPerformGapFillingL = false;
				}
				if (isToPerformGapFillingL)
				{
					double[] toleranceRangeL = Utility
							.getMzToleranceRange(
									isotopeLevelMzL,
									lcmsDataAnalysisParameter
											.getMzToleranceUnit(),
									lcmsDataAnalysisParameter.getMzTolerance());
					performGapFillingAndSmoothing(chromatographicPeakL,
							dataFileL, isotopeLevelMzL, scanDataPointMapL,
							toleranceRangeL[0], toleranceRangeL[1], peakIdL++,
							baseMzForMsmsPrecursorL, chargeStateL, z);
				}
			}
			peakListRowCountL++;
		}

		// destroy the map which holds the scannumber and datapoints data
		if (scanDataPointMapL != null)
		{
			scanDataPointMapL.clear();
			scanDataPointMapL = null;
		}
	}

	/*
	 * Prepare the XIC object for Isotope Clustering before that decide whether
	 * to group single scan or consecutive and neighbour case
	 */
	private MonoisotopeCorrectionInfo prepareInputsForIsotopeCluster(
			ChromatographicPeak chromatographicPeak, LCMSRawDataFile dataFile,
			Map<Integer, DataPoint[]> scanDataPointMap, String filePath)
	{
		PeakDetectionAndPickingParameters peakDetectionAndPickingParametersL = lcmsDataAnalysisParameter
				.getPeakDetectionAndPickingParameters();
		// to distinguish the scan number to perform the isotope clustering
		// 1. Consider representative scan
		// 2. Consider Scans of XIC which have intensity greater than or equal
		// to the user given percentage of xic value
		// 3. Consider x scans before and after the representative scan
		// (representative scan is corresponding to the highest data point of
		// XIC)
		int isotopeClusterOptionL = peakDetectionAndPickingParametersL
				.getIsotopeClusterOption();
		Scan scanL = null;
		int[] chargeStateArrayL = null;
		// get Scan for the given scan number
		int representativeScanNumberL = chromatographicPeak
				.getRepresentativeScanNumber();
		scanL = dataFile.getScan(representativeScanNumberL);
		// Data Point List for holding mz, intensity and product charge of each
		// Scans involved during the deisotoping process
		List<Double> mzListL = new ArrayList<Double>();
		List<Double> intensityListL = new ArrayList<Double>();
		List<Integer> chargeStateListL = new ArrayList<Integer>();

		DataPoint[] dataPointArrayL = null;
		DataPoint dataPointL = null;
		int scanNumberL = 0;

		// Option 1 uses only the representative scan; 2 uses scans at or above a percentage of the
		// peak height; 3 uses the representative scan plus up to N neighbours on each side. Any
		// other value passes empty lists on.
		if (isotopeClusterOptionL == 1)
		{
			// considering only representative scan
			scanL = dataFile.getScan(representativeScanNumberL);
			chargeStateArrayL = scanL.getChargeState();
			dataPointArrayL = scanDataPointMap.get(representativeScanNumberL);
			if (dataPointArrayL == null)
			{
				dataPointArrayL = scanL.getDataPoints();
				scanDataPointMap.put(representativeScanNumberL,
						dataPointArrayL);
			}
			for (int dataPointIndexL = 0; dataPointIndexL < dataPointArrayL.length; dataPointIndexL++)
			{
				dataPointL = dataPointArrayL[dataPointIndexL];
				// DataPoint ion list for groupIsotopes
				mzListL.add(dataPointL.getMZ());
				intensityListL.add(dataPointL.getIntensity());
				// The charge array is read with the data point index, so it must have at least as
				// many entries as the scan has data points.
				chargeStateListL.add(chargeStateArrayL[dataPointIndexL]);
			}
		} else if (isotopeClusterOptionL == 2)
		{
			// user option to consider only scans which have >=X% of XIC value.
			int collateScansPercentageOfXicValueL = lcmsDataAnalysisParameter
					.getPeakDetectionAndPickingParameters()
					.getCollateScansPercentageOfXicValue();
			double targetIntensityL = chromatographicPeak.getHeight();
			int[] scanNumberArrayL = chromatographicPeak.getScanNumbers();
			for (int i = 0; i < scanNumberArrayL.length; i++)
			{
				scanNumberL = scanNumberArrayL[i];
				dataPointL = chromatographicPeak.getDataPoint(scanNumberL);
				// Example: with height 1000 and a 20 percent setting, a scan point of 150 gives 15
				// and is skipped.
				if (dataPointL == null
						|| ((100 * dataPointL.getIntensity()) / targetIntensityL) < collateScansPercentageOfXicValueL)
					continue;
				else
				{
					scanL = dataFile.getScan(scanNumberL);
					chargeStateArrayL = scanL.getChargeState();
					dataPointArrayL = scanDataPointMap.get(scanNumberL);
					if (dataPointArrayL == null)
					{
						dataPointArrayL = scanL.getDataPoints();
						scanDataPointMap.put(scanNumberL, dataPointArrayL);
					}

					for (int dataPointIndexL = 0; dataPointIndexL < dataPointArrayL.length; dataPointIndexL++)
					{
						dataPointL = dataPointArrayL[dataPointIndexL];
						// DataPoint ion list for groupIsotopes
						mzListL.add(dataPointL.getMZ());
						intensityListL.add(dataPointL.getIntensity());
						chargeStateListL
								.add(chargeStateArrayL[dataPointIndexL]);
					}
				}
			}
		} else if (isotopeClusterOptionL == 3)
		{
			// user option to consider the representative scan plus 'X'
			// neighbouring scans before and after it
			int collateNeighbouringScansOfXicValueL = lcmsDataAnalysisParameter
					.getPeakDetectionAndPickingParameters()
					.getCollateNeighboringScansOfXicValue();
			int countScanL = 0;
			double retentionTimeL = 0;
			Range retentionTimeRangeL = chromatographicPeak
					.getRawDataPointsRTRange();
			int[] scanNumberArrayL = chromatographicPeak.getScanNumbers();
			// If the representative scan is not among the peak's scans this stays -1, and indexing
			// with it below throws.
			int indexOfTargetScanL = -1;
			for (int i = 0; i < scanNumberArrayL.length; i++)
			{
				if (scanNumberArrayL[i] == representativeScanNumberL)
				{
					indexOfTargetScanL = i;
					break;
				}
			}

			// Move upward and get data points for specified number of scans
			countScanL = 0;
			// Only scans whose RT lies inside the peak's raw RT range count toward the neighbour
			// limit. Out-of-range scans are passed over without counting, and the walk goes on.
			for (int i = indexOfTargetScanL - 1; i >= 0; i--)
			{
				scanNumberL = scanNumberArrayL[i];
				scanL = dataFile.getScan(scanNumberL);
				chargeStateArrayL = scanL.getChargeState();
				retentionTimeL = scanL.getRetentionTime();
				if (retentionTimeL >= retentionTimeRangeL.getMin()
						&& retentionTimeL <= retentionTimeRangeL.getMax())
				{
					dataPointArrayL = scanDataPointMap.get(scanNumberL);
					if (dataPointArrayL == null)
					{
						dataPointArrayL = scanL.getDataPoints();
						scanDataPointMap.put(scanNumberL, dataPointArrayL);
					}

					for (int dataPointIndexL = 0; dataPointIndexL < dataPointArrayL.length; dataPointIndexL++)
					{
						dataPointL = dataPointArrayL[dataPointIndexL];
						// DataPoint ion list for groupIsotopes
						mzListL.add(dataPointL.getMZ());
						intensityListL.add(dataPointL.getIntensity());
						chargeStateListL
								.add(chargeStateArrayL[dataPointIndexL]);
					}
					countScanL++;
				}
				if (countScanL == collateNeighbouringScansOfXicValueL)
					break;
			}

			// pickup the representative scan data points
			scanL = dataFile.getScan(scanNumberArrayL[indexOfTargetScanL]);
			chargeStateArrayL = scanL.getChargeState();
			retentionTimeL = scanL.getRetentionTime();
			if (retentionTimeL >= retentionTimeRangeL.getMin()
					&& retentionTimeL <= retentionTimeRangeL.getMax())
			{
				dataPointArrayL = scanDataPointMap
						.get(scanNumberArrayL[indexOfTargetScanL]);
				if (dataPointArrayL == null)
				{
					dataPointArrayL = scanL.getDataPoints();
					scanDataPointMap.put(scanNumberArrayL[indexOfTargetScanL],
							dataPointArrayL);
				}
				for (int dataPointIndexL = 0; dataPointIndexL < dataPointArrayL.length; dataPointIndexL++)
				{
					dataPointL = dataPointArrayL[dataPointIndexL];
					// DataPoint ion list for groupIsotopes
					mzListL.add(dataPointL.getMZ());
					intensityListL.add(dataPointL.getIntensity());
					chargeStateListL.add(chargeStateArrayL[dataPointIndexL]);
				}
			}

			// Move downward and get data points for specified number of scans
			countScanL = 0;
			for (int i = indexOfTargetScanL + 1; i < scanNumberArrayL.length; i++)
			{
				scanNumberL = scanNumberArrayL[i];
				scanL = dataFile.getScan(scanNumberL);
				chargeStateArrayL = scanL.getChargeState();
				retentionTimeL = scanL.getRetentionTime();
				if (retentionTimeL >= retentionTimeRangeL.getMin()
						&& retentionTimeL <= retentionTimeRangeL.getMax())
				{
					dataPointArrayL = scanDataPointMap.get(scanNumberL);
					if (dataPointArrayL == null)
					{
						dataPointArrayL = scanL.getDataPoints();
						scanDataPointMap.put(scanNumberL, dataPointArrayL);
					}

					for (int dataPointIndexL = 0; dataPointIndexL < dataPointArrayL.length; dataPointIndexL++)
					{
						dataPointL = dataPointArrayL[dataPointIndexL];
						// DataPoint ion list for groupIsotopes
						mzListL.add(dataPointL.getMZ());
						intensityListL.add(dataPointL.getIntensity());
						chargeStateListL
								.add(chargeStateArrayL[dataPointIndexL]);
					}
					countScanL++;
				}
				if (countScanL == collateNeighbouringScansOfXicValueL)
					break;
			}
		}

		// Update the object in the format to perform isotope deconvolution
		LoadScanMZIntensityData parentLoadScanMzIntensityDataL = new LoadScanMZIntensityData();
		parentLoadScanMzIntensityDataL.setMbyZList(mzListL);
		parentLoadScanMzIntensityDataL.setIntensityList(intensityListL);
		parentLoadScanMzIntensityDataL
				.setProductIonChargeStateList(chargeStateListL);

		// All collated points are filed under the representative scan number, so they are handed
		// over as one merged spectrum.
		Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMapL = new LinkedHashMap<>();
		parentScanNoDataObjectMapL.put(representativeScanNumberL,
				parentLoadScanMzIntensityDataL);

		List<Integer> scanNoListL = new ArrayList<Integer>();
		scanNoListL.add(representativeScanNumberL);

		// Prepare the parameters for isotope detection
		IsotopeGroupingParameters isotopeGroupingParameterL = new IsotopeGroupingParameters();
		isotopeGroupingParameterL
				.setPrecursorMzToleranceValue(peakDetectionAndPickingParametersL
						.getAdductMZTolerance());
		isotopeGroupingParameterL
				.setPrecursorMzToleranceUnit(peakDetectionAndPickingParametersL
						.getAdductMZToleranceUnit());
		isotopeGroupingParameterL
				.setMinimumIsotopicPeakValue(peakDetectionAndPickingParametersL
						.getMinimumIsotopicPeakValue());
		isotopeGroupingParameterL
				.setMaximumIsotopicPeakValue(peakDetectionAndPickingParametersL
						.getMaximumIsotopicPeakValue());
		isotopeGroupingParameterL
				.setMinimumIsotopeCharge(peakDetectionAndPickingParametersL
						.getMinimumIsotopeCharge());
		isotopeGroupingParameterL
				.setIsotopeCharge(peakDetectionAndPickingParametersL
						.getIsotopeCharge());
		isotopeGroupingParameterL
				.setMaximumIsotopicComparisonPeakValue(peakDetectionAndPickingParametersL
						.getMaximumIsotopicComparisonPeakValue());
		isotopeGroupingParameterL
				.setIsToBeReadProductIonChargeStateFromRawData(peakDetectionAndPickingParametersL
						.getIsReadProductIonChargeStateFromRawData());
		// The precursor charge is always read from raw data; the charge passed is the
		// representative scan's precursor charge.
		isotopeGroupingParameterL
				.setIsToBeReadPrecursorIonChargeStateFromRawData(true);
		boolean isRawDataIsotopeGroupingL = false;

		double targetMzL = chromatographicPeak.getMZ();
		int targetChargeStateL = dataFile.getScan(representativeScanNumberL)
				.getPrecursorCharge();
		MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = Utility
				.getMonoisotopeCorrectionInfoObject(scanNoListL,
						parentScanNoDataObjectMapL, isotopeGroupingParameterL,
						targetMzL, targetChargeStateL,
						isRawDataIsotopeGroupingL, filePath);

		return monoisotopeCorrectionInfoL;
	}

	/*
	 * Build an XIC for the isotope level mz from the raw scans within the RT
	 * range of the given peak and add it as a new row
	 */
	private ChromatographicPeak performGapFillingAndSmoothing(
			ChromatographicPeak chromatographicPeak, LCMSRawDataFile dataFile,
			double isotopeLevelMz, Map<Integer, DataPoint[]> scanDataPointMap,
			double toleranceRangeStart, double toleranceRangeEnd, int peakIdL,
			double baseMzForMsmsPrecursor, int chargeState, int isotopeLevel)
	{
		TreeMap<Integer, DataPoint> scanNumberAndDataPointMapL = new TreeMap<>();
		// List of scan which will be used to create the peak
		List<Integer> updatedScanNumberL = new ArrayList<>();

		List<DataPoint> dataPointPerScanL = new ArrayList<>();
		DataPoint dataPointL = null;
		DataPoint maxDataPointL = null;
		double maxIntensityL = 0;
		double intensityL = 0;
		double areaL = 0;
		int maxScanNumberL = 0;
		Scan scanL = null;

		Range intensityRangeL = null;
		Range mzRangeL = null, rtRangeL = null;

		mzRangeL = new Range(toleranceRangeStart, toleranceRangeEnd);
		rtRangeL = new Range(chromatographicPeak.getRawDataPointsRTRange());

		assert (mzRangeL != null);
		assert (rtRangeL != null);

		// Select the MS1 scans within the RT range of the original XIC from
		// raw data file
		int[] scanNumberArrayL = dataFile.getScanNumbers(1, rtRangeL);
		int scanArraySizeL = scanNumberArrayL.length;

		for (int i = 0; i < scanArraySizeL; i++)
		{
			// loop through each scan to create XIC
			int scanNumberL = scanNumberArrayL[i];
			scanL = dataFile.getScan(scanNumberL);

			DataPoint[] dpArrL = scanDataPointMap.get(scanNumberL);
			if (dpArrL == null)
			{
				dpArrL = scanL.getDataPoints();
				scanDataPointMap.put(scanNumberL, dpArrL);
			}
			/*
			 * Skip scans without data points
			 */
			if (dpArrL.length == 0)
				continue;
			{
				// A scan with no signal in the m/z window still gets a zero-intensity point at the
				// window centre, so the trace stays continuous until the ends are trimmed.
				dataPointL = ScanUtils.findBasePeak(scanL, mzRangeL, true);
				if (dataPointL == null)
					dataPointL = new SimpleDataPoint(mzRangeL.getAverage(), 0);
				scanNumberAndDataPointMapL.put(scanNumberL, dataPointL);
				if (dataPointL != null)
				{
					updatedScanNumberL.add(scanNumberL);
					dataPointPerScanL.add(dataPointL);
					intensityL = dataPointL.getIntensity();
					if (intensityL > maxIntensityL)
					{
						maxIntensityL = intensityL;
						maxScanNumberL = scanNumberL;
						maxDataPointL = dataPointL;
					}
					// Area is the plain sum of point intensities over every scan; it is computed
					// before trimming, and trimmed zeros add nothing.
					areaL += intensityL;
					if (intensityRangeL == null)
						intensityRangeL = new Range(intensityL);
					else
						intensityRangeL.extendRange(intensityL);
				}
			}
		}
		/*
		 * Remove scan with intensity 0 from the start and end.
		 */
		if (updatedScanNumberL.size() > 0 && dataPointPerScanL.size() > 0)
		{
			TrimZeroIntensityDataPoint(updatedScanNumberL, dataPointPerScanL);
		}

		int scanNumbersArrayL[] = Arrays
				.stream(updatedScanNumberL.toArray(new Integer[updatedScanNumberL
						.size()])).mapToInt(Integer::intValue).toArray();

		// pre-build chromatographic peak
		ChromatographicPeak peakL = null;
		// filled data points
		if (maxDataPointL != null)
		{
			peakL = new SimpleChromatographicPeak(dataFile, isotopeLevelMz,
					chromatographicPeak.getRT(), maxDataPointL.getIntensity(),
					areaL, scanNumbersArrayL, dataPointPerScanL
							.toArray(new DataPoint[dataPointPerScanL.size()]),
					maxScanNumberL,
					chromatographicPeak.getMostIntenseFragmentScanNumber(),
					new Range(chromatographicPeak.getRawDataPointsRTRange()),
					new Range(chromatographicPeak.getRawDataPointsMZRange()),
					intensityRangeL);

			ChromatographicPeak newPeakL = null;
			// Smooth if it is enabled
			if (lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters()
					.getIsToSmooth())
			{
				newPeakL = getSmoothedXic(dataFile, peakL);
			} else
				newPeakL = peakL;
			// Update cluster ID. isotope level and charge to the peak
			newPeakL.setCIDValue(finalCIDValue);
			newPeakL.setMZ(isotopeLevelMz);
			newPeakL.setIsotopeLevel("M+" + isotopeLevel);
			newPeakL.setCharge(chargeState);
			newPeakL.setBaseMzForMSMSPrecursor(baseMzForMsmsPrecursor);
			// Create a new row
			PeakListRow newRowL = new PeakListRow(peakIdL++);
			newRowL.addPeak(dataFile, newPeakL);
			// Add row to the peak list
			deisotopedPeakList.addRow(newRowL);
		}
		return peakL;
	}

	/*
	 * Perform smoothing operation on the provided XIC input
	 */
	private ChromatographicPeak getSmoothedXic(LCMSRawDataFile dataFile,
			ChromatographicPeak peak)
	{
		ChromatographicPeak chromatographicPeakL = null;
		PeakList newPeakList = new PeakList(dataFile + "", dataFile);
		int newPeakIdL = 1;

		PeakListRow newRowL = new PeakListRow(newPeakIdL);
		newRowL.addPeak(dataFile, peak);
		newPeakList.addRow(newRowL);
		int smoothFilterWidthL = lcmsDataAnalysisParameter
				.getSmoothFilterWidth();
		newPeakList = Utility.getSmoothedPeakList(newPeakList,
				smoothFilterWidthL);

		// Returns null if smoothing gives an empty list, and the caller then fails when it sets
		// values on the result.
		if (newPeakList.getRows().length > 0)
		{
			PeakListRow simplePeakListRowL = newPeakList.getRow(0);
			chromatographicPeakL = simplePeakListRowL.getPeaks()[0];
		}
		return chromatographicPeakL;
	}

	private void createNewPeakRow(ChromatographicPeak chromatographicPeak,
			int[] scanNumbers, int peakId, LCMSRawDataFile dataFile,
			double baseMzForMsmsPrecursor, int chargeState, int isotopeLevel)
	{
		PeakListRow newRowL = null;
		ChromatographicPeak newPeakL = null;
		newRowL = new PeakListRow(peakId);
		newPeakL = new SimpleChromatographicPeak(dataFile,
				chromatographicPeak.getMZ(), chromatographicPeak.getRT(),
				chromatographicPeak.getHeight(), chromatographicPeak.getArea(),
				scanNumbers, chromatographicPeak.getDataPointsPerScan(),
				chromatographicPeak.getRepresentativeScanNumber(),
				chromatographicPeak.getMostIntenseFragmentScanNumber(),
				new Range(chromatographicPeak.getRawDataPointsRTRange()),
				new Range(chromatographicPeak.getRawDataPointsMZRange()),
				new Range(chromatographicPeak.getRawDataPointsIntensityRange()));
		// All rows of one cluster share the current counter value as their cluster ID.
		newPeakL.setCIDValue(finalCIDValue);
		// Set the base mz from which other peaks are obtained
		newPeakL.setBaseMzForMSMSPrecursor(baseMzForMsmsPrecursor);
		newPeakL.setIsotopeLevel("M+" + isotopeLevel);
		newPeakL.setCharge(chargeState);
		newRowL.addPeak(dataFile, newPeakL);
		deisotopedPeakList.addRow(newRowL);
	}

	// Method to Trim 0 Intensity values from the Scan X array from starting
	// and trailing part of the XIC
	public void TrimZeroIntensityDataPoint(List<Integer> scanNumberList,
			List<DataPoint> dataPointPerScanList)
	{
		// List trimming from start
		while (!scanNumberList.isEmpty()
				&& !(dataPointPerScanList.get(0).getIntensity() > 0))
		{
			scanNumberList.remove(0);
			dataPointPerScanList.remove(0);

		}
		// List trimming from end
		while (!scanNumberList.isEmpty())
		{
			int indexL = scanNumberList.size() - 1;
			if (dataPointPerScanList.get(indexL).getIntensity() > 0)
				break;
			scanNumberList.remove(indexL);
			dataPointPerScanList.remove(indexL);
		}
	}
}
