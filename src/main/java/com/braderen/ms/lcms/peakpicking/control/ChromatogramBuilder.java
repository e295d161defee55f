/*
 * Turns one raw LC-MS data file into a peak list of extracted-ion chromatograms, each covering one
 * run of scans around one m/z. performChromatogramBuilding drives the whole process: it smooths a
 * base-peak chromatogram to find peak-top scans, pools the strong mass-list points of those scans
 * into a sorted set of m/z values (optionally merged with preferred m/z lists by
 * preparePreferredList), then traces each m/z across all scans. Each trace is cut into runs, which
 * calculateRunsAfterSmoothing re-derives when smoothing is on, and only runs that pass width and
 * height tests are kept. The result is held in newPeakList, which both getters return, so
 * performChromatogramBuilding must run before either getter is used. Configuration is read once in
 * the constructor, while the scan numbers, the row-ID counter and the peak list are instance state
 * rewritten on each build.
 */
package com.braderen.ms.lcms.peakpicking.control;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LcmsPreferredMzListParameters;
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
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ChromatogramBuilder {

	/**
	 * When true, the build prints progress to standard output and writes tab-separated trace files
	 * into an Output folder under the working directory; these branches only fill buffers and
	 * files and do not change which chromatograms are kept.
	 */
	boolean isDebug = false;

	private LCMSRawDataFile dataFile;
	/**
	 * totalScans and scanNumbers are filled at the start of each build from
	 * dataFile.getScanNumbers(1); every per-scan array in the build is indexed by position in
	 * scanNumbers, not by scan number.
	 */
	private int totalScans;
	/**
	 * Next row ID to hand out; it starts at 1, grows by one per added row, and is reset to 1
	 * before the final list is filled, so final IDs run 1, 2, 3 in m/z order.
	 */
	private int newPeakID = 1;
	private int scanNumbers[];
	private String suffix;
	private String massListName;
	private MZTolerance mzTolerance;
	/**
	 * minimumTimeSpan is the retention-time width a run must exceed; minimumHeight is an absolute
	 * intensity that a peak-top scan's base peak must reach and that a run's maximum must exceed.
	 */
	private double minimumTimeSpan, minimumHeight;
	private PeakList newPeakList;

	/**
	 * Percent threshold taken relative to the strongest accepted run of one m/z, and in
	 * calculateRunsAfterSmoothing relative to the highest point of the smoothed trace.
	 */
	private double minimumHeight_WRT_Base_Peak_Of_XIC;
	/**
	 * Percent of a scan's base-peak intensity that a mass-list point must exceed to count toward
	 * the unique m/z set; the constructor replaces the 5.0 default with the configured value.
	 */
	private double noiseLevel = 5.0;
	/*
	 * this is used in smoothing
	 */
	private final int filterWidth;
	/**
	 * Compared with the localized PPM label to choose between parts-per-million and absolute
	 * tolerance; the constructor always overwrites this initial value.
	 */
	private String mzToleranceUnit = MenuBundle.getValue("DA");

	/**
	 * Scale for parts-per-million: a difference of 0.005 at m/z 500 is 1E6 * 0.005 / 500 = 10 ppm.
	 */
	private static final double MILLION = 1E6;

	/**
	 * Read by position in preparePreferredList: index 0 serves the base-peak option, 1 the MSMS
	 * option and 2 the manual-entry option.
	 */
	private List<List<Double>> preferredMzList = null;
	private LcmsPreferredMzListParameters lcmsPreferredMzListParameters = null;

	LCMSDataAnalysisParameter lcmsDataAnalysisParameter;

	/**
	 * Copies the detection settings out of the parameter object. Only filterWidth is chosen by
	 * case: it takes the configured smoothing width when smoothing is on and 15 otherwise, and it
	 * is read only by calculateRunsAfterSmoothing, which the build calls only when smoothing is
	 * on.
	 */
	public ChromatogramBuilder(LCMSRawDataFile dataFile, LCMSDataAnalysisParameter lcmsDataAnalysisParameter,
			MZTolerance mzTolerance, List<List<Double>> preferredMzList) {
		this.lcmsDataAnalysisParameter = lcmsDataAnalysisParameter;

		this.dataFile = dataFile;
		this.suffix = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getSuffix();
		this.massListName = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMassListName();
		this.mzTolerance = mzTolerance;
		this.minimumTimeSpan = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMinTimeSpan();
		this.minimumHeight = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getMinimumHeight();

		this.minimumHeight_WRT_Base_Peak_Of_XIC = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters()
				.getMinimumHeight_WRT_Base_Peak_Of_XIC();
		if (lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth()) {
			this.filterWidth = lcmsDataAnalysisParameter.getSmoothFilterWidth();
		} else {
			this.filterWidth = 15;
		}
		this.noiseLevel = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getNoiseLevel();
		this.mzToleranceUnit = lcmsDataAnalysisParameter.getMzToleranceUnit();
		this.preferredMzList = preferredMzList;
		this.lcmsPreferredMzListParameters = lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters()
				.getLcmsPreferredMzListParameters();
	}

	public LCMSRawDataFile getDataFile() {
		return dataFile;
	}

	/**
	 * Builds the final peak list in three phases: a base-peak chromatogram is smoothed and scanned
	 * for peak tops; the mass lists of the peak-top scans that pass the signal-to-noise and height
	 * tests yield a set of unique m/z values; then one extracted chromatogram is built per unique
	 * m/z and split into runs. Any exception is printed and newPeakList is left empty, so a failed
	 * build is never taken for a partial peak list.
	 */
	public void performChromatogramBuilding() {
		try {
			// Every per-scan array allocated below is sized by totalScans and indexed by position
			// in scanNumbers.
			this.scanNumbers = dataFile.getScanNumbers(1);
			this.totalScans = scanNumbers.length;

			int totalFinalPeakTopScans = 0;
			// This local shadows the field from here on and holds the plain number, read as Da or
			// ppm according to isPpm.
			double mzTolerance = this.mzTolerance.getMzTolerance();
			// The unit is matched against the localized label text; any other value is treated as
			// an absolute tolerance.
			boolean isPpm = this.mzToleranceUnit.equals(MenuBundle.getValue("PPM"));
			double thresholdIntensityInPercentage = this.noiseLevel;
			// Ratio threshold for step 4: a peak top passes when its intensity divided by that of
			// a neighbouring top or minimum exceeds this value.
			double signalToNoiseValue = Utility.getSignalToNoiseValue();

			// This first list holds only the base-peak chromatogram; it is replaced by the
			// smoothed list and later rebuilt from scratch for the final result.
			this.newPeakList = new PeakList(dataFile + " " + suffix, dataFile); // peak list
																				// for detected
																				// peaks
			TreeSet<Double> uniqueMZValuesFromAllScans = new TreeSet<>(); // for storing
																			// all unique
																			// MZ from all
																			// scans

			int peakTopsArr[] = new int[totalScans];
			// Per-scan 0/1 flags indexed like scanNumbers: peakTopsArr and localMinimaArr come
			// from comparing neighbouring scans, and finalPeakTopsArr marks tops that also pass
			// the signal-to-noise test.
			int finalPeakTopsArr[] = new int[totalScans];
			int localMinimaArr[] = new int[totalScans];
			// Positions of tops and minima in scan order; step 4 compares each top with its
			// neighbours in this list, not with adjacent scans.
			List<Integer> peakTopOrLocalMinimaScanNoIndexList = new ArrayList<>();

			// these will be used for checking signal to noise value
			// signalToNoiseArr signal to noise values for all peak top scan

			double signalToNoiseArr[] = new double[totalScans];

			// Step 1: build a chromatogram using base peak of the scans only.
			if (isDebug) {
				System.out.println("STEP NO 3 START Creating Chromatogram");
			}
			Chromatogram newChromatogram = new Chromatogram(dataFile); // base peak chromatogram

			long totalMZCount = 0l;
			// Each scan contributes its base peak at its own scan number; totalMZCount is only
			// printed in debug mode.
			for (int i = 0; i < totalScans; i++) {
				Scan aScan = dataFile.getScan(scanNumbers[i]);
				DataPoint[] aMZPeak = aScan.getMassList(massListName).getDataPoints();
				totalMZCount += aMZPeak.length;
				newChromatogram.addMzPeak(scanNumbers[i], new SimpleDataPoint(aScan.getBasePeak()));
			}
			if (isDebug) {
				System.out.println("Total Number of mz-intensity  pairs in all the scans : " + totalMZCount);
			}

			newChromatogram.finishChromatogram();

			// add chromatographic rows to the final list
			// Add new peak to the list
			if (newChromatogram.getRawDataPointsIntensityRange() != null) {
				PeakListRow newRow = new PeakListRow(newPeakID);
				newPeakID++;
				newRow.addPeak(dataFile, newChromatogram);
				newPeakList.addRow(newRow);
			}

			if (isDebug) {
				System.out.println("STEP NO 3 END Creating Chromatogram");
			}

			// Step 2: smoothing the chromatogram
			int aFilterWidth = 7;
			// The base-peak trace is always smoothed with width 7, independent of the configured
			// filterWidth, and peak tops are then found on this smoothed trace.
			this.newPeakList = getSmoothedPeakList(this.newPeakList, aFilterWidth);

			// Step 3 to find all peak top of the chromatogram and its peak area scans and
			// the local minima and scans

			if (this.newPeakList.getRows().length > 0) {

				// This peak list has only one row having only one peak with only one
				// chromatogram

				PeakListRow aPeakListRow = this.newPeakList.getRow(0);
				// Row 0, peak 0 is the smoothed base-peak chromatogram. The code reads its
				// getScanNumbers()[j] at the same position j as scanNumbers, so both arrays must
				// list the same scans in the same order.
				ChromatographicPeak aPeak = aPeakListRow.getPeaks()[0];

				totalFinalPeakTopScans = 0;
				StringBuilder sb = new StringBuilder();
				String debugFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output"
						+ System.getProperty("file.separator") + "PeakTop.txt";

				// Peak-top detection runs unless only the preferred list is wanted and the default
				// detected-m/z option is missing from the chosen options; in that case the unique
				// m/z set starts empty and only preparePreferredList fills it.
				if (this.lcmsPreferredMzListParameters.getIsPreferredListOnlyOptionSelected()
						&& this.lcmsPreferredMzListParameters.getPreferredListOptions()
								.contains(MenuBundle.getValue("DEFAULT_MZ_PREFERRED_LIST"))
						|| !this.lcmsPreferredMzListParameters.getIsPreferredListOnlyOptionSelected()) {

					for (int j = 0; j < this.totalScans; j++) {
						// With a single scan there are no neighbours, so no scan is flagged and
						// detection contributes no m/z.
						if (this.totalScans > 1) {
							Scan aScan = dataFile.getScan(scanNumbers[j]);
							int scanNo = aPeak.getScanNumbers()[j];
							DataPoint aScanDataPoint = aPeak.getDataPoint(scanNo); // currentPeak top.
							DataPoint aScanBasePeakDataPoint = aScan.getBasePeak();
							if (aScanDataPoint == null) {
								continue;
							}
							// The ends of the trace compare with their one neighbour. Interior
							// scans must be strictly above both neighbours to be a top, or
							// strictly below both to be a minimum, so in 50, 80, 80, 60 neither 80
							// is flagged.
							if (j == 0) {
								int nextScanNo = aPeak.getScanNumbers()[j + 1];
								Scan nextScan = dataFile.getScan(scanNumbers[j + 1]);
								DataPoint nextScanDataPoint = aPeak.getDataPoint(nextScanNo);
								DataPoint nextScanBasePeakDataPoint = nextScan.getBasePeak();

								if (aScanDataPoint.getIntensity() > nextScanDataPoint.getIntensity()) {
									// it is peak top
									peakTopsArr[j] = 1;
								} else if (aScanDataPoint.getIntensity() < nextScanDataPoint.getIntensity()) {
									// it is local minima
									localMinimaArr[j] = 1;
								}
							} else if (j == totalScans - 1) {
								int prevScanNo = aPeak.getScanNumbers()[j - 1];
								Scan previousScan = dataFile.getScan(scanNumbers[j - 1]);
								DataPoint previousScanDataPoint = aPeak.getDataPoint(prevScanNo);
								DataPoint previousScanBasePeakDataPoint = previousScan.getBasePeak();

								if (aScanDataPoint.getIntensity() > previousScanDataPoint.getIntensity()) {
									// it is peak top
									peakTopsArr[j] = 1;
								} else if (aScanDataPoint.getIntensity() < previousScanDataPoint.getIntensity()) {
									// it is local minima
									localMinimaArr[j] = 1;
								}
							} else {
								int nextScanNo = aPeak.getScanNumbers()[j + 1];
								Scan nextScan = dataFile.getScan(scanNumbers[j + 1]);
								DataPoint nextScanDataPoint = aPeak.getDataPoint(nextScanNo);
								DataPoint nextScanBasePeakDataPoint = nextScan.getBasePeak();

								int prevScanNo = aPeak.getScanNumbers()[j - 1];
								Scan previousScan = dataFile.getScan(scanNumbers[j - 1]);
								DataPoint previousScanDataPoint = aPeak.getDataPoint(prevScanNo);
								DataPoint previousScanBasePeakDataPoint = previousScan.getBasePeak();

								if (aScanDataPoint == null || previousScanDataPoint == null || nextScanDataPoint == null) {
									continue;
								}
								if (aScanDataPoint.getIntensity() > nextScanDataPoint.getIntensity()
										&& aScanDataPoint.getIntensity() > previousScanDataPoint.getIntensity()) {
									// it is peak top
									peakTopsArr[j] = 1;
								} else if (aScanDataPoint.getIntensity() < nextScanDataPoint.getIntensity()
										&& aScanDataPoint.getIntensity() < previousScanDataPoint.getIntensity()) {
									// it is local minima
									localMinimaArr[j] = 1;
								}
							}
						}

						// Flags are collected in scan order, and two tops can sit next to each
						// other in this list when no strict minimum lies between them, as in 10,
						// 50, 40, 40, 60, 20.
						if (peakTopsArr[j] == 1 || localMinimaArr[j] == 1) {
							peakTopOrLocalMinimaScanNoIndexList.add(j);
						}
					}

					// Debug only: writes each scan's raw base-peak intensity with its top and
					// minimum flags to PeakTop.txt.
					if (isDebug) {
						sb.append("Scan#" + "\t" + "RT" + "\t" + "Intensity" + "\t" + "PeakTop" + "\n"
								+ "LocalMinima");
						for (int j = 0; j < this.totalScans; j++) {
							Scan aScan = dataFile.getScan(scanNumbers[j]);

							int scanNo = aPeak.getScanNumbers()[j];
							DataPoint aScanBaseDataPoint = aScan.getBasePeak();
							DataPoint aScanDataPoint = aPeak.getDataPoint(scanNo);

							if (aScanDataPoint != null) {
								sb.append(scanNo + "\t" + aScan.getRetentionTime() + "\t" + aScanBaseDataPoint.getIntensity()
										+ "\t" + peakTopsArr[j] + "\t" + localMinimaArr[j] + "\n");

							}
						}
						try {
							Utility.writeToFile(sb.toString(), debugFileName);
							sb.setLength(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// step 4 to calculate S/N value of each peak top scan
					for (int j = 0; j < peakTopOrLocalMinimaScanNoIndexList.size(); j++) {

						int scanNoIndex = peakTopOrLocalMinimaScanNoIndexList.get(j);
						// Only tops are scored, and only when the list has at least two entries,
						// because every case below reads a neighbouring entry.
						if (peakTopsArr[scanNoIndex] == 1 && peakTopOrLocalMinimaScanNoIndexList.size() > 1) {

							Scan aScan = dataFile.getScan(scanNumbers[scanNoIndex]);
							int scanNo = aPeak.getScanNumbers()[scanNoIndex];
							DataPoint aScanDataPoint = aPeak.getDataPoint(scanNo); // currentPeak top.

							DataPoint currentScanBasePeakDataPoint = aScan.getBasePeak();
							// A first or last list entry uses its single neighbour. A list with
							// one entry has no neighbour, so its top is not scored.
							if (j == 0) {
								// The first entry is scored against the next entry only; for
								// example, a top of 900 followed by a minimum of 100 scores 9.
								int nextScanNo = aPeak.getScanNumbers()[peakTopOrLocalMinimaScanNoIndexList.get(j + 1)];
								Scan nextScan = dataFile.getScan(
										scanNumbers[peakTopOrLocalMinimaScanNoIndexList.get(j + 1)]);
								DataPoint nextScanDataPoint = aPeak.getDataPoint(nextScanNo);
								DataPoint nextScanBasePeakDataPoint = nextScan.getBasePeak();

								signalToNoiseArr[scanNoIndex] = aScanDataPoint.getIntensity()
										/ nextScanDataPoint.getIntensity();
								if (signalToNoiseArr[scanNoIndex] > signalToNoiseValue) {
									// it is FinalPeak top
									finalPeakTopsArr[scanNoIndex] = 1;
								}
							} else if (j == peakTopOrLocalMinimaScanNoIndexList.size() - 1) {
								// The last entry is scored against the previous entry only.
								int prevScanNo = aPeak.getScanNumbers()[peakTopOrLocalMinimaScanNoIndexList.get(j - 1)];
								Scan previousScan = dataFile.getScan(
										scanNumbers[peakTopOrLocalMinimaScanNoIndexList.get(j - 1)]);
								DataPoint previousScanDataPoint = aPeak.getDataPoint(prevScanNo);
								DataPoint previousScanBasePeakDataPoint = previousScan.getBasePeak();

								signalToNoiseArr[scanNoIndex] = aScanDataPoint.getIntensity()
										/ previousScanDataPoint.getIntensity();
								if (signalToNoiseArr[scanNoIndex] > signalToNoiseValue) {
									// it is FinalPeak top
									finalPeakTopsArr[scanNoIndex] = 1;
								}
							} else {
								// Interior entries score the larger of the two ratios, so one deep
								// side is enough: a top of 900 between minima of 100 and 300
								// scores max(9, 3) = 9.
								int nextScanNo = aPeak.getScanNumbers()[peakTopOrLocalMinimaScanNoIndexList.get(j + 1)];
								Scan nextScan = dataFile.getScan(
										scanNumbers[peakTopOrLocalMinimaScanNoIndexList.get(j + 1)]);
								DataPoint nextScanDataPoint = aPeak.getDataPoint(nextScanNo); // Next peak top using
																								// scan number from
																								// peak top/local
																								// minima array.
								DataPoint nextScanBasePeakDataPoint = nextScan.getBasePeak();

								int prevScanNo = aPeak.getScanNumbers()[peakTopOrLocalMinimaScanNoIndexList.get(j - 1)];
								Scan previousScan = dataFile.getScan(
										scanNumbers[peakTopOrLocalMinimaScanNoIndexList.get(j - 1)]);
								DataPoint previousScanDataPoint = aPeak.getDataPoint(prevScanNo);
								DataPoint previousScanBasePeakDataPoint = previousScan.getBasePeak();

								if (aScanDataPoint == null || previousScanDataPoint == null || nextScanDataPoint == null) {
									continue;
								}

								signalToNoiseArr[scanNoIndex] = Math.max(
										aScanDataPoint.getIntensity() / previousScanDataPoint.getIntensity(),
										aScanDataPoint.getIntensity() / nextScanDataPoint.getIntensity());
								if (signalToNoiseArr[scanNoIndex] > signalToNoiseValue) {
									// it is FinalPeak top
									finalPeakTopsArr[scanNoIndex] = 1;
								}
							}
						}

						if (finalPeakTopsArr[scanNoIndex] == 1) {
							totalFinalPeakTopScans++;
						}
					}

					debugFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output"
							+ System.getProperty("file.separator") + "FinalPeakTop.txt";

					sb = new StringBuilder();
					// Debug only: FinalPeakTop.txt adds the S/N ratio and the final flag for each
					// scan.
					if (isDebug) {
						sb.append("Scan#" + "\t" + "RT" + "\t" + "Intensity" + "\t" + "PeakTop" + "\t" + "LocalMinima"
								+ "\t" + "S/N" + "\t" + "FinalPeakTop" + "\n");

						for (int j = 0; j < this.totalScans; j++) {
							Scan aScan = dataFile.getScan(scanNumbers[j]);

							int scanNo = aPeak.getScanNumbers()[j];
							DataPoint aScanBaseDataPoint = aScan.getBasePeak();
							DataPoint aScanDataPoint = aPeak.getDataPoint(scanNo);

							if (aScanDataPoint != null) {
								sb.append(scanNo + "\t" + aScan.getRetentionTime() + "\t" + aScanBaseDataPoint.getIntensity()
										+ "\t" + peakTopsArr[j] + "\t" + localMinimaArr[j] + "\t" + signalToNoiseArr[j] + "\t"
										+ finalPeakTopsArr[j] + "\n");

							}
						}
						try {
							Utility.writeToFile(sb.toString(), debugFileName);
							sb.setLength(0);
							System.out.println("File Created " + debugFileName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					totalFinalPeakTopScans = 0;
					/*
					 * Loop to collect the unique MZ values of each final peak top scan
					 */
					for (int j = 0; j < this.totalScans; j++) {
						// Height is tested on the raw scan base peak, not on the smoothed value,
						// so a top that passed S/N on the smoothed trace can still be dropped
						// here.
						if (finalPeakTopsArr[j] == 1
								&& dataFile.getScan(scanNumbers[j]).getBasePeak().getIntensity() >= this.minimumHeight) {

							Scan aScan = dataFile.getScan(scanNumbers[j]);
							MassList massList = aScan.getMassList(massListName);
							DataPoint[] mzValues = massList.getDataPoints(); // all MZ of the current scan.

							// Here using data points of the current scan
							// create a list of mz and intensity pair having relative intensity of each
							// peak to be greater than minimum intensity

							List<DataPoint> mzIntensityGreaterThanThresholdIntensityList = new ArrayList<>();

							// Sort
							// the
							// array
							// according
							// to
							// descending
							// intensity

							Arrays.sort(mzValues,
									new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
							// This scan's raw base peak is the 100 percent base; with a base peak
							// of 2000 and noiseLevel 5, a point needs more than 100 to be kept.
							double currentScanBasePeakIntensity = aScan.getBasePeak().getIntensity();
							for (int i = 0; i < mzValues.length; i++) {

								if ((mzValues[i].getIntensity() * 100 / currentScanBasePeakIntensity) > thresholdIntensityInPercentage) {
									mzIntensityGreaterThanThresholdIntensityList.add(mzValues[i]);
								}
							}

							mzValues = mzIntensityGreaterThanThresholdIntensityList
									.toArray(new DataPoint[mzIntensityGreaterThanThresholdIntensityList.size()]);
							Arrays.sort(mzValues,
									new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));

							// create Sorted set of aggregated mz of the current scan based on mz value
							TreeSet<DataPoint> dataPointList = new TreeSet<>(
									new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
							// Greedy merge, strongest point first: each remaining point absorbs
							// every weaker point within tolerance of its own m/z, and absorbed
							// points are overwritten with the (-1, -1) marker so later passes skip
							// them. With 0.01 Da, points 500.002 (1000), 500.5 (300) and 500.009
							// (200) become 500.002 with 1200 and 500.5 with 300.
							int uniqueMzValuesCountFromCurrentScan = 0;
							for (int i = 0; i < mzValues.length; i++) {

								if (mzValues[i].getMZ() != -1 && mzValues[i].getIntensity() != -1) {
									DataPoint aDataPoint = mzValues[i];

									double intensityArea = mzValues[i].getIntensity(); // intensity for the mz value
																						// of i
									for (int k = i + 1; k < mzValues.length; k++) {
										if (mzValues[k].getMZ() != -1 && mzValues[k].getIntensity() != -1) {
											DataPoint anotherDataPoint = mzValues[k];
											// In ppm mode the difference is measured relative to
											// the stronger point's m/z, so the window widens as
											// the mass grows.
											if (!isPpm && Math.abs(aDataPoint.getMZ() - anotherDataPoint.getMZ()) <= mzTolerance
													|| isPpm
															&& Math.abs(MILLION
																	* Math.abs(aDataPoint.getMZ()
																			- anotherDataPoint.getMZ())
																	/ aDataPoint.getMZ()) <= mzTolerance) {
												intensityArea += anotherDataPoint.getIntensity();
												mzValues[k] = new SimpleDataPoint(-1, -1);
											}
										}
									}
									// The merged point keeps the stronger point's m/z with the
									// summed intensity; only the m/z enters the cross-scan set,
									// where equal values collapse into one.
									mzValues[i] = new SimpleDataPoint(mzValues[i].getMZ(), intensityArea);
									uniqueMzValuesCountFromCurrentScan += 1;
									dataPointList.add(mzValues[i]);
									uniqueMZValuesFromAllScans.add(mzValues[i].getMZ());
								}
							}
							mzValues = dataPointList.toArray(new DataPoint[dataPointList.size()]);

							totalFinalPeakTopScans += 1;
						}
					}
				}

				// Together with the test above: preferred-only with the default option gives
				// detection alone, preferred-only without it gives the preferred list alone, and
				// in every other case both sources are used.
				if (!this.lcmsPreferredMzListParameters.getIsPreferredListOnlyOptionSelected()
						|| !this.lcmsPreferredMzListParameters.getPreferredListOptions()
								.contains(MenuBundle.getValue("DEFAULT_MZ_PREFERRED_LIST"))) {
					preparePreferredList(uniqueMZValuesFromAllScans);
				}

				/*
				 * filtering the mz values..For example if there are 2 peaks has mz 619.5037 and
				 * 619.5041, we should take only one of them
				 */

				/*
				 * Creation of list needed for Chromatogram formation
				 */

				List<Double> uniqueMZList = new ArrayList<Double>(uniqueMZValuesFromAllScans);
				// Collapses the ascending m/z set into anchors. Each kept value swallows the
				// following values that lie within tolerance of it, measured from the anchor
				// rather than from the previous value. With 0.01 Da, the values 100.000, 100.004,
				// 100.008 and 100.015 keep 100.000 and 100.015.
				List<Double> filteredUniqueMZList = new ArrayList<Double>();

				sb.setLength(0);
				for (int u = 0; u < uniqueMZList.size(); u++) {
					double currentMZ = uniqueMZList.get(u);
					int k = u + 1;

					while (k < uniqueMZList.size()) {
						double nextMZ = uniqueMZList.get(k);
						if (!isPpm && Math.abs(currentMZ - nextMZ) <= mzTolerance
								|| isPpm && Math.abs(MILLION * Math.abs(currentMZ - nextMZ) / currentMZ) <= mzTolerance) {
							k++;
						} else {
							break;
						}
					}
					// Skips past the swallowed values; the loop's own increment then lands on the
					// first value outside the window.
					u = k - 1;
					filteredUniqueMZList.add(currentMZ);
					if (isDebug) {
						sb.append(currentMZ + "\n");
					}
				}

				// Debug only: the kept anchors are written to UniqueMZValues.txt.
				if (isDebug) {
					try {
						debugFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output"
								+ System.getProperty("file.separator") + "" + "UniqueMZValues.txt";

						Utility.writeToFile(sb.toString(), debugFileName);
						sb.setLength(0);
						System.out.println("File Created " + debugFileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// For each scan, this holds the index of the last mass-list point already given to
				// a lower anchor, starting at -1. Anchors are processed in ascending order and
				// each cached list is sorted by ascending m/z, so the search for the next anchor
				// resumes after that point instead of rescanning from the start.
				List<Integer> scanWiseAlreadyConsideredMzIndexList = new ArrayList<>();
				for (int i = 0; i < totalScans; i++) {
					scanWiseAlreadyConsideredMzIndexList.add(-1);
				}

				if (isDebug) {
					System.out.println("aFilteredUniqeMZList.size() " + filteredUniqueMZList.size());
				}
				Set<Chromatogram> chromatogramsForAllRuns = new LinkedHashSet<>();
				// MS data points for all scans
				// Key for the chromatogram hashmap is the scn number using which the data
				// points value is to be fetched

				int modValue = 1000;
				// Cache of each scan's mass list sorted by ascending m/z, keyed by scan number, so
				// each list is fetched and sorted once for all anchors; it is cleared after the
				// anchor loop.
				Map<Integer, DataPoint[]> scanWiseMZList = new LinkedHashMap<>();
				double leftMost = 0;
				double rightMost = 0;
				int aFilteredUniqeMZListSize = filteredUniqueMZList.size();
				for (int u = 0; u < aFilteredUniqeMZListSize; u++) {
					if (isDebug) {
						if (u % modValue == 0) {
							System.out.println(u + " out of " + filteredUniqueMZList.size());
						}
					}
					Chromatogram newChromatogramForAllRuns = new Chromatogram(dataFile);
					double mzValeForTheChromatogram = filteredUniqueMZList.get(u);
					// The window bounds come from Utility.getMzToleranceRange with the configured
					// unit, and both limits are inclusive in the search below.
					double[] mzRange = Utility.getMzToleranceRange(mzValeForTheChromatogram, mzToleranceUnit, mzTolerance);
					leftMost = mzRange[0];
					rightMost = mzRange[1];
					sb.setLength(0);
					if (isDebug) {
						sb.append("UniqueMZ" + "\t" + mzValeForTheChromatogram + "\n");
						sb.append("Scan#" + "\t" + "RT" + "\t" + "Intensity" + "\t" + "Rep.MZ" + "\t" + "PeakWidth" + "\n");
					}

					double peakWidth = 0;
					// Representative MZ list of the scans
					DataPoint[] representativeMZListForAllScans = new DataPoint[totalScans];
					// Holds a 0/1 flag per scan, not a length: 1 marks a scan inside a run, and 0
					// marks a scan that can start or close one.
					int[] lengthOfRun = new int[totalScans];
					double[] peakWidthArr = new double[totalScans];
					for (int i = 0; i < totalScans; i++) {
						int j = 0;
						Scan aScan = dataFile.getScan(scanNumbers[i]);
						MassList massList = aScan.getMassList(massListName);

						double intensityArea = 0;

						DataPoint[] mzValues = null;

						mzValues = scanWiseMZList.get(scanNumbers[i]);
						if (mzValues == null) {
							mzValues = massList.getDataPoints();
							Arrays.sort(mzValues,
									new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
							scanWiseMZList.put(scanNumbers[i], mzValues);
						}

						// A scan with no point in the window keeps m/z 0 and intensity 0, which
						// counts as no signal in the flag tests.
						representativeMZListForAllScans[i] = new SimpleDataPoint(0, 0);
						boolean isSomeMzFound = false;
						// Points below leftMost are skipped and the first point above rightMost
						// ends the search; the resume index only moves when such a point is met
						// after at least one point inside the window.
						for (j = scanWiseAlreadyConsideredMzIndexList.get(i) + 1; j < mzValues.length; j++) {
							double mz = mzValues[j].getMZ();
							if (mz < leftMost) {
								continue;
							}

							if (mz > rightMost) {
								if (isSomeMzFound) {
									scanWiseAlreadyConsideredMzIndexList.set(i, j - 1);
								}
								break;
							}
							double intensity = mzValues[j].getIntensity();
							isSomeMzFound = true;

							intensityArea += intensity;
							// The representative m/z is that of the strongest point in the window,
							// while its intensity becomes the sum of every point in the window;
							// for example, points of 200 and 50 give the stronger point's m/z with
							// intensity 250.
							if (intensity > representativeMZListForAllScans[i].getIntensity()) {
								representativeMZListForAllScans[i] = new SimpleDataPoint(mzValues[j]);
							}
						}
						representativeMZListForAllScans[i] = new SimpleDataPoint(
								representativeMZListForAllScans[i].getMZ(), intensityArea);

						// Scan i-1 is flagged when it has signal and its intensity differs from
						// scan i; the last scan flags itself against its predecessor. Intensities
						// 0, 50, 80, 60, 0, 0 give the flags 0, 1, 1, 1, 0, 0.
						if (i > 0 && i != this.totalScans - 1) {
							if (representativeMZListForAllScans[i - 1].getIntensity() > 0
									&& representativeMZListForAllScans[i].getIntensity() != representativeMZListForAllScans[i
											- 1].getIntensity()) {
								lengthOfRun[i - 1] = 1;
							}
						} else if (i == this.totalScans - 1) {
							if (representativeMZListForAllScans[i].getIntensity() > 0
									&& representativeMZListForAllScans[i].getIntensity() != representativeMZListForAllScans[i
											- 1].getIntensity()) {
								lengthOfRun[i] = 1;
							}

						}
					}

					// With smoothing on, the flags above are discarded and rebuilt from a smoothed
					// trace that also applies the relative-height cut.
					if (this.lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth()) {

						lengthOfRun = new int[totalScans];
						calculateRunsAfterSmoothing(representativeMZListForAllScans, lengthOfRun);
					}

					// Write to the debug buffer

					if (isDebug) {
						// Debug only: adds up the retention-time width across consecutive flagged
						// scans for the trace file.
						for (int i = 0; i < totalScans; i++) {
							Scan aScan = dataFile.getScan(scanNumbers[i]);
							if (i > 0 && lengthOfRun[i] == 1) {

								Scan previousScan = dataFile.getScan(scanNumbers[i - 1]);
								peakWidthArr[i] = peakWidthArr[i - 1]
										+ (aScan.getRetentionTime() - previousScan.getRetentionTime());
							}
							sb.append(scanNumbers[i] + "\t" + aScan.getRetentionTime() + "\t"
									+ representativeMZListForAllScans[i].getIntensity() + "\t"
									+ representativeMZListForAllScans[i].getMZ() + "\t" + peakWidthArr[i] + "\n");
						}
					}

					int i = 0;

					List<DataPoint> aList = new ArrayList<>();
					List<Chromatogram> aListOfChromatogram = new ArrayList<>();
					double maxIntensityForTheUniqueMz = 0;
					// Walks the flags. A run starts at a 0 entry directly followed by a 1 and ends
					// at the next 0 entry, whose scan is included and whose position then serves
					// as the start of the next run. In the 0, 1, 1, 1, 0, 0 example, the run
					// starts at position 0, takes positions 1 to 4, and its width is the retention
					// time of position 4 minus that of position 0.
					while (i < lengthOfRun.length) {
						if (lengthOfRun[i] == 0) {
							StringBuffer sbTemp = new StringBuffer();
							newChromatogramForAllRuns = new Chromatogram(dataFile);

							// The start scan seeds the maximum, the area and resMZ, but it is not
							// added to the chromatogram; only the scans from the next position up
							// to the closing 0 entry are added.
							double maxIntensityForTheRun = representativeMZListForAllScans[i].getIntensity();
							double intensityArea = representativeMZListForAllScans[i].getIntensity();
							double resMZ = representativeMZListForAllScans[i].getMZ();
							int runStart = i;
							double startRT = dataFile.getScan(scanNumbers[runStart]).getRetentionTime();
							i++;
							peakWidth = 0;
							if (i < lengthOfRun.length && lengthOfRun[i] == 1) {

								if (isDebug) {

									sbTemp.append("\n" + "Run-Started" + "\t" + "Scan#" + "\t"
											+ dataFile.getScan(scanNumbers[runStart]) + "\n");
									sbTemp.append("MZ" + "\t" + representativeMZListForAllScans[runStart].getMZ() + "\t"
											+ "Intensity" + "\t"
											+ representativeMZListForAllScans[runStart].getIntensity() + "\t"
											+ dataFile.getScan(scanNumbers[runStart]).getRetentionTime() + "\n");
								}

								for (; i < lengthOfRun.length; i++) {

									if (isDebug) {
										sbTemp.append("MZ" + "\t" + representativeMZListForAllScans[i].getMZ() + "\t"
												+ "Intensity" + "\t" + representativeMZListForAllScans[i].getIntensity()
												+ "\t" + dataFile.getScan(scanNumbers[i]).getRetentionTime() + "\n");
									}

									intensityArea += representativeMZListForAllScans[i].getIntensity();
									// resMZ follows the scan with the highest summed intensity in
									// the run.
									if (representativeMZListForAllScans[i].getIntensity() > maxIntensityForTheRun) {
										maxIntensityForTheRun = representativeMZListForAllScans[i].getIntensity();
										resMZ = representativeMZListForAllScans[i].getMZ();
									}

									newChromatogramForAllRuns.addMzPeak(scanNumbers[i],
											new SimpleDataPoint(representativeMZListForAllScans[i].getMZ(),
													representativeMZListForAllScans[i].getIntensity()));

									if (lengthOfRun[i] == 0) {
										double endRT = dataFile.getScan(scanNumbers[i]).getRetentionTime();
										peakWidth = endRT - startRT;

										break;
									}
								}

								if (i != runStart + 1) {

									try {
										// A run that reaches the last scan without a closing 0
										// leaves peakWidth at 0. Stepping i back keeps it a valid
										// index for the debug lines, and because that last flag is
										// 1, the outer loop then steps past it.
										if (i == scanNumbers.length) {
											i--;
										}
										/*
										 * Check the peak width and m/z
										 */
										if (peakWidth > this.minimumTimeSpan
												&& ((!isPpm && Math.abs(resMZ - (mzValeForTheChromatogram)) <= mzTolerance)
												|| (isPpm && Math.abs(
														MILLION * Math.abs(mzValeForTheChromatogram - (resMZ))
														/ mzValeForTheChromatogram) <= mzTolerance))) {
											if (isDebug) {
												sb.append(sbTemp);
												sbTemp.setLength(0);
												sb.append("Chromatogram" + "\t" + resMZ + "\t" + maxIntensityForTheRun
														+ "\n");

											}

											// Reached only when the run is wider than
											// minimumTimeSpan and resMZ lies within tolerance of
											// the anchor; finishChromatogram receives resMZ, the
											// m/z of the run's strongest scan.
											newChromatogramForAllRuns.finishChromatogram(resMZ);

											aList.add(new SimpleDataPoint(resMZ, maxIntensityForTheRun));
											aListOfChromatogram.add(newChromatogramForAllRuns);

											// The strongest accepted run of this anchor is the 100
											// percent base for the relative test after the walk.
											if (maxIntensityForTheUniqueMz < maxIntensityForTheRun) {
												maxIntensityForTheUniqueMz = maxIntensityForTheRun;
											}

											if (isDebug) {
												sb.append("Run-Ended" + "\t" + "Scan#" + "\t"
														+ dataFile.getScan(scanNumbers[i]) + "\n");

												sb.append("MaxIntensityForRun" + "\t" + maxIntensityForTheRun + "\n");
												sb.append("PeakWidth" + "\t" + peakWidth + "\n");
											}
										}

									} catch (ArrayIndexOutOfBoundsException e) {
										// An index error while judging a run abandons that run,
										// and the walk resumes at the current position.
										continue;

									}
								}
							}
						} else {
							i++;
						}
					}

					/*
					 * A run is kept as a chromatogram if its maximum intensity is greater than the
					 * minimum height and its intensity relative to the maximum intensity among
					 * all runs of the unique MZ (in percent) is greater than the minimum height
					 * with respect to the base peak of the XIC.
					 */

					for (int j = 0; j < aListOfChromatogram.size(); j++) {
						// For example, with minimumHeight 100 and a relative threshold of 10, runs
						// peaking at 5000 and 400 keep only the first, because 400 is 8 percent of
						// 5000.
						if (aList.get(j).getIntensity() > this.minimumHeight) {
							double relativeIntensity = aList.get(j).getIntensity() * 100 / maxIntensityForTheUniqueMz;
							if (relativeIntensity > minimumHeight_WRT_Base_Peak_Of_XIC) {
								// A LinkedHashSet stores each chromatogram object once and keeps
								// insertion order until the final sort.
								chromatogramsForAllRuns.add(aListOfChromatogram.get(j));
							}
						}
					}

					/* writing the intensity values for his MZ */
					if (isDebug) {
						// Debug only: trace files are written just for anchors inside this fixed
						// m/z window.
						if (mzValeForTheChromatogram >= 726.5 && mzValeForTheChromatogram <= 726.65) {
							try {
								debugFileName = System.getProperty("user.dir") + System.getProperty("file.separator")
										+ "Output" + System.getProperty("file.separator") + "" + "Chromatogram_"
										+ mzValeForTheChromatogram + ".txt";
								Utility.writeToFile(sb.toString(), debugFileName);
								sb.setLength(0);
								System.out.println("File Created " + debugFileName);
							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					}
				}
				// Releases the cached sorted mass lists once every anchor is done.
				if (scanWiseMZList != null) {
					scanWiseMZList.clear();
					scanWiseMZList = null;
				}

				// build the final peak list
				Chromatogram chromatogramArray[] = chromatogramsForAllRuns.toArray(new Chromatogram[0]);
				// Final rows are ordered by ascending m/z and numbered from 1 again, so IDs from
				// the base-peak stage do not carry over.
				Arrays.sort(chromatogramArray, new PeakSorter(SortingProperty.MZ, SortingDirection.Ascending));

				this.newPeakList = new PeakList(dataFile + " " + suffix, dataFile);
				newPeakID = 1;
				for (ChromatographicPeak finishedPeak : chromatogramArray) {

					// Add new peak to the list
					if (finishedPeak.getRawDataPointsIntensityRange() != null) {
						PeakListRow newRow = new PeakListRow(newPeakID);
						newPeakID++;
						newRow.addPeak(dataFile, finishedPeak);
						newPeakList.addRow(newRow);
					}
				}
			} else {
				// With no base-peak row, newPeakList stays the empty smoothed list and no m/z is
				// traced.
				return;
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			// An empty list tells the caller that no peak list was made, instead of a partial one.
			this.newPeakList = new PeakList(dataFile + " " + suffix, dataFile);
		}

	}

	/**
	 * Rebuilds the run flags for one anchor. It wraps the representative points in one
	 * chromatogram, smooths a peak list holding it with filterWidth, then reads the points back
	 * from row 0 of the list built here. Runs are flagged like the unsmoothed pass, except that
	 * scans below minimumHeight_WRT_Base_Peak_Of_XIC percent of the trace's highest point are
	 * ignored. lengthOfRun must arrive zeroed, since only 1s are written. this.newPeakList is
	 * replaced here, before the final list is rebuilt from scratch.
	 */
	private void calculateRunsAfterSmoothing(DataPoint[] representativeMZListForAllScans, int[] lengthOfRun) {
		Chromatogram newChromatogramForAllRuns = new Chromatogram(dataFile);

		long totalMZCount = 0l;
		for (int i = 0; i < this.totalScans; i++) {
			newChromatogramForAllRuns.addMzPeak(scanNumbers[i], representativeMZListForAllScans[i]);
		}

		newChromatogramForAllRuns.finishChromatogram();

		// add chromatographic rows to the final list
		// Add new peak to the list
		PeakList newPeakListForAllRuns = new PeakList(dataFile + " " + suffix, dataFile);
		int newPeakIDForAllRuns = 1;
		if (newChromatogramForAllRuns.getRawDataPointsIntensityRange() != null) {
			PeakListRow newRow = new PeakListRow(newPeakID);
			newPeakIDForAllRuns++;
			newRow.addPeak(dataFile, newChromatogramForAllRuns);
			newPeakListForAllRuns.addRow(newRow);
		}

		if (this.lcmsDataAnalysisParameter.getPeakDetectionAndPickingParameters().getIsToSmooth()) {
			this.newPeakList = getSmoothedPeakList(newPeakListForAllRuns, this.filterWidth);
		} else {
			this.newPeakList = newPeakListForAllRuns;
		}

		PeakListRow aPeakListRow = newPeakListForAllRuns.getRow(0);
		ChromatographicPeak aPeak = aPeakListRow.getPeaks()[0];

		double currentScanBasePeakIntensity = 0;

		// The highest intensity over the trace is the 100 percent base for the relative cut below.
		for (int i = 0; i < this.totalScans; i++) {

			int scanNo = aPeak.getScanNumbers()[i];
			DataPoint aScanDataPoint = aPeak.getDataPoint(scanNo); // currentPeak top.
			if (aScanDataPoint != null) {
				if (aScanDataPoint.getIntensity() > currentScanBasePeakIntensity) {
					currentScanBasePeakIntensity = aScanDataPoint.getIntensity();
				}
			}
		}

		for (int i = 0; i < this.totalScans; i++) {

			int scanNo = aPeak.getScanNumbers()[i];
			DataPoint aScanDataPoint = aPeak.getDataPoint(scanNo); // currentPeak top.
			if (aScanDataPoint != null) {
				// For interior scans, scan i-1 is flagged only when it reaches the relative
				// threshold, has signal and differs from scan i. With a highest point of 1000 and
				// a threshold of 5, a previous intensity of 40 (4 percent) stays unflagged.
				if (i > 0 && i != this.totalScans - 1) {

					int prevScanNo = aPeak.getScanNumbers()[i - 1];
					DataPoint previousScanDataPoint = aPeak.getDataPoint(prevScanNo);
					if (previousScanDataPoint != null) {
						if (previousScanDataPoint.getIntensity() * 100
								/ currentScanBasePeakIntensity < minimumHeight_WRT_Base_Peak_Of_XIC) {
							continue;
						} else {
							if (previousScanDataPoint.getIntensity() > 0
									&& aScanDataPoint.getIntensity() != previousScanDataPoint.getIntensity()) {
								lengthOfRun[i - 1] = 1;
							}
						}

					}
				} else if (i == this.totalScans - 1) {

					// The last scan is tested against the threshold itself and flagged against its
					// predecessor.
					if (this.totalScans > 1) {
						int prevScanNo = aPeak.getScanNumbers()[i - 1];
						DataPoint previousScanDataPoint = aPeak.getDataPoint(prevScanNo);
						if (previousScanDataPoint != null) {
							if (aScanDataPoint.getIntensity() * 100
									/ currentScanBasePeakIntensity < minimumHeight_WRT_Base_Peak_Of_XIC) {
								continue;
							} else {
								if (aScanDataPoint.getIntensity() > 0
										&& aScanDataPoint.getIntensity() != previousScanDataPoint.getIntensity()) {
									lengthOfRun[i] = 1;
								}
							}

						}
					}
				}
			}
		}
	}

	/**
	 * This returns the same list as getFinalPeakList. After a failed performChromatogramBuilding
	 * it is empty.
	 */
	public PeakList getSimplePeakList() {
		return this.newPeakList;
	}

	/**
	 * Returns the same field as getSimplePeakList; it is null until performChromatogramBuilding
	 * has run, and after a successful build it holds the final rows sorted by m/z.
	 */
	public PeakList getFinalPeakList() {
		return this.newPeakList;
	}

	/**
	 * This method smoothens the peak
	 * 
	 * @param aPeakList   peakList
	 * @param smoothWidth width of the smoothing filter
	 * 
	 * @return the smoothed peak list
	 */
	public static PeakList getSmoothedPeakList(PeakList aPeakList, int smoothWidth) {

		// Hands the list to Smoothing and returns the list that object reports; the build calls
		// this with width 7 for the base-peak trace and with filterWidth inside
		// calculateRunsAfterSmoothing.
		PeakList finalAllNewPeakList = aPeakList;

		/* smoothing eachPeak */

		Smoothing smoothingActivity = new Smoothing(finalAllNewPeakList, smoothWidth);
		smoothingActivity.performSmoothing();

		finalAllNewPeakList = smoothingActivity.getFinalPeakList();

		return finalAllNewPeakList;
	}

	/**
	 * @param uniqueMZValuesFromAllScans set to which the preferred MZ values are added
	 */
	private void preparePreferredList(TreeSet<Double> uniqueMZValuesFromAllScans) {

		// In preferred-only mode, only the first selected option in the order base peak, MSMS,
		// manual contributes; otherwise every selected option does. Values join the caller's
		// sorted set, where exact duplicates collapse and the later anchor merging treats them
		// like detected m/z.
		List<Double> aList = new ArrayList<>();
		List<String> preferredListOptions = this.lcmsPreferredMzListParameters.getPreferredListOptions();
		/*
		 * True for MZ of top intensity peak of all scans
		 */
		boolean isMzForMsSpectra = false;
		/*
		 * True for user preferred MZ list of MSMS
		 */
		boolean isMzForMsMsSpectra = false;
		/*
		 * True for user preferred MZ list of Manual values
		 */
		boolean isMzForManualPreferredList = false;

		// Options are matched against localized labels, so the option list must contain the exact
		// MenuBundle strings.
		if (preferredListOptions.contains(MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL"))) {
			isMzForMsSpectra = true;
		}
		if (preferredListOptions.contains(MenuBundle.getValue("MZ_VALUE_OF_THE_MSMS_SPECTRA_LBL"))) {
			isMzForMsMsSpectra = true;
		}
		if (preferredListOptions.contains(MenuBundle.getValue("ENTER_THE_PREFERRED_LIST_LBL"))) {
			isMzForManualPreferredList = true;

		}

		// For example, with base peak and manual both selected, preferred-only mode adds list 0
		// alone, while the other mode adds lists 0 and 2.
		if (this.lcmsPreferredMzListParameters.getIsPreferredListOnlyOptionSelected()) {
			if (isMzForMsSpectra) {
				aList.addAll(this.preferredMzList.get(0));
			} else if (isMzForMsMsSpectra) {
				aList.addAll(this.preferredMzList.get(1));
			} else if (isMzForManualPreferredList) {
				aList.addAll(this.preferredMzList.get(2));
			}
		} else {
			if (isMzForMsSpectra) {
				aList.addAll(this.preferredMzList.get(0));
			}
			if (isMzForMsMsSpectra) {
				aList.addAll(this.preferredMzList.get(1));
			}
			if (isMzForManualPreferredList) {
				aList.addAll(this.preferredMzList.get(2));
			}

		}

		if (aList.size() > 0) {
			uniqueMZValuesFromAllScans.addAll(aList);
		}

	}
}
