package com.braderen.product.utility;

import com.braderen.glycomics.control.IsotopicClusterAlgo;
import com.braderen.glycomics.data.AverageDataPoint;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MenuBundle;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Utility {

    public static MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject(final List<Integer> parentScanNoList, final Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMap,
            final IsotopeGroupingParameters rawDataIsotopeGroupingParameter, final double precursorMz, final int defaultChargeState,
            final boolean isRawDataIsotopeGrouping, final String filePath) {
        // Stays null when no points fall in range, when clustering finds no group, or when any
        // exception occurs. The exception is printed, not rethrown.
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        try {
            final List<AverageDataPoint> averageDataPointListL = new ArrayList<>();
            final double[] mzRangeL = getMzRangeForIsotopeGrouping(precursorMz, defaultChargeState, rawDataIsotopeGroupingParameter.getMaximumIsotopicPeakValue());
            final double startMzL = mzRangeL[0];
            final double endMzL = mzRangeL[1];
            double targetMzL = 0.0d;
            double targetIntensityL = 0.0d;
            int targetChargeStateL = defaultChargeState;

            final int minChargeStateL = rawDataIsotopeGroupingParameter.getMinimumIsotopeCharge();
            final int maxChargeStateL = rawDataIsotopeGroupingParameter.getIsotopeCharge();
            boolean isToBeReadChargeStateFromRawDataForProductIonsL = rawDataIsotopeGroupingParameter.getIsToBeReadProductIonChargeStateFromRawData();
            Map<Integer, List<AverageDataPoint>> chargeStateDatPointMapL = new LinkedHashMap<>();
            List<AverageDataPoint> dataPointListL = null;
            double parentMzL = 0.0;
            double parentIntensityL = 0.0;
            int chargeStateL = 0;
            LoadScanMZIntensityData parentLoadScanMzIntensityDataL = null;
            Integer parentScanNoL = null;
            for (int parentScanNumberIndexL = 0; parentScanNumberIndexL < parentScanNoList.size(); ++parentScanNumberIndexL) {
                parentScanNoL = parentScanNoList.get(parentScanNumberIndexL);
                parentLoadScanMzIntensityDataL = parentScanNoDataObjectMap.get(parentScanNoL);
                // A missing scan is skipped. A non-positive precursor m/z skips every scan, which
                // leaves the point list empty and the result null.
                if (parentLoadScanMzIntensityDataL != null && precursorMz > 0.0d) {
                    final List parentMzListL = parentLoadScanMzIntensityDataL.getMbyZList();
                    final List parentIntensityListL = parentLoadScanMzIntensityDataL.getIntensityList();
                    final List parentChargeStateListL = parentLoadScanMzIntensityDataL.getProductIonChargeStateList();
                    for (int indexL = 0; indexL < parentMzListL.size(); indexL++) {
                        parentMzL = ((Double) parentMzListL.get(indexL)).doubleValue();
                        //Check product ion m/z in range
                        if (parentMzL >= startMzL && parentMzL <= endMzL) {
                            // The m/z, intensity and charge lists are read by the same index, so
                            // they must be parallel and of equal length.
                            parentIntensityL = ((Double) parentIntensityListL.get(indexL)).doubleValue();
                            chargeStateL = ((Integer) parentChargeStateListL.get(indexL)).intValue();
                            if (isToBeReadChargeStateFromRawDataForProductIonsL) {
                                final List<Integer> chargeStateListL = new ArrayList<>();
                                chargeStateListL.add(Integer.valueOf(chargeStateL));
                                final AverageDataPoint scanDataInformationL = new AverageDataPoint(parentMzL, parentIntensityL, 1.0d, chargeStateListL);
                                // Points are bucketed by charge. LinkedHashMap keeps first-seen
                                // order, so the later merge appends whole charge groups in the
                                // order their charges first appeared.
                                dataPointListL = chargeStateDatPointMapL.get(chargeStateL);
                                if (dataPointListL == null) {
                                    dataPointListL = new ArrayList<>();
                                    dataPointListL.add(scanDataInformationL);
                                    chargeStateDatPointMapL.put(chargeStateL, dataPointListL);
                                } else {
                                    dataPointListL.add(scanDataInformationL);
                                }
                            } else {
                                final List<Integer> chargeStateListL = new ArrayList<>();
                                chargeStateListL.add(Integer.valueOf(chargeStateL));
                                final AverageDataPoint scanDataInformationL = new AverageDataPoint(parentMzL, parentIntensityL, 1.0d, chargeStateListL);
                                averageDataPointListL.add(scanDataInformationL);
                            }
                        }
                    }
                }
            }
            if (isToBeReadChargeStateFromRawDataForProductIonsL) {
                final List<Integer> chargeStateListL = new ArrayList<>(chargeStateDatPointMapL.keySet());
                boolean hasNonZeroChargeStateL = false;
                Iterator<Integer> chargeStateIter = chargeStateListL.iterator();
                while (chargeStateIter.hasNext()) {
                    chargeStateL = chargeStateIter.next().intValue();
                    // The loop only needs to know whether any positive charge exists, so it stops
                    // at the first one.
                    if (!hasNonZeroChargeStateL && chargeStateL > 0) {
                        hasNonZeroChargeStateL = true;
                        break;
                    }
                }
                // With any non-zero charge state present, keep only points within the configured charge range
                for (chargeStateIter = chargeStateListL.iterator(); chargeStateIter.hasNext(); ) {
                    chargeStateL = chargeStateIter.next().intValue();
                    dataPointListL = chargeStateDatPointMapL.get(Integer.valueOf(chargeStateL));
                    if (hasNonZeroChargeStateL) {
                        if (chargeStateL >= minChargeStateL && chargeStateL <= maxChargeStateL) {
                            averageDataPointListL.addAll(dataPointListL);
                        }
                    } else {
                        averageDataPointListL.addAll(dataPointListL);
                    }
                }
                // From here on the flag means "usable charge states were found". If every charge
                // read was zero or negative, the charge array below is filled with zeros instead
                // of the raw values.
                isToBeReadChargeStateFromRawDataForProductIonsL = hasNonZeroChargeStateL;
                chargeStateDatPointMapL.clear();
                chargeStateDatPointMapL = null;
            }
            if (averageDataPointListL.size() > 0) {
                final int intensityOptionL = getIntensityOptionForAveraging();
                final String toleranceUnitL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceUnit();
                final double errorToleranceL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue();
                final boolean isAveragingWithChargeStateL = true;
                final AverageScans averageSonarScansL = new AverageScans(averageDataPointListL, intensityOptionL, toleranceUnitL, errorToleranceL, isAveragingWithChargeStateL);
                averageSonarScansL.performAveraging();
                final List<AverageDataPoint> dataPointListAfterAveragingL = averageSonarScansL.getAveragedDataListWithChargeState();
                double[] mzArrayL = new double[dataPointListAfterAveragingL.size()];
                double[] intensityArrayL = new double[dataPointListAfterAveragingL.size()];
                int[] chargeStateArrayL = new int[dataPointListAfterAveragingL.size()];
                double divisorL = 1.0d;
                if (MenuBundle.getValue("PPM").equals(toleranceUnitL)) {
                    // For a PPM tolerance, the m/z difference is scaled to parts per million of
                    // the precursor. For example, a precursor of 500 and a difference of 0.005
                    // gives 0.005 * 2000 = 10 ppm. Any other unit leaves the divisor at 1, so the
                    // raw m/z difference is compared directly.
                    divisorL = 1000000.0d / precursorMz;
                }
                final DecimalFormat intensityFormatterL = new DecimalFormat("#.0####");
                List<Integer> chargeStateListL = null;
                AverageDataPoint averageDataPointL = null;
                for (int i = 0; i < dataPointListAfterAveragingL.size(); i++) {
                    averageDataPointL = dataPointListAfterAveragingL.get(i);
                    mzArrayL[i] = averageDataPointL.getMz();
                    // Intensities are rounded to at most five decimals before the target
                    // comparison and clustering.
                    intensityArrayL[i] = Double.parseDouble(intensityFormatterL.format(averageDataPointL.getIntensity()));
                    chargeStateListL = averageDataPointL.getChargeState();
                    if (isToBeReadChargeStateFromRawDataForProductIonsL) {
                        // Only the first charge of each averaged point is used.
                        chargeStateArrayL[i] = chargeStateListL.get(0).intValue();
                    } else {
                        chargeStateArrayL[i] = 0;
                    }
                    // The target is the most intense averaged point within tolerance of the
                    // precursor. The comparison is strict, so on a tie the earlier point wins. No
                    // point can win with zero intensity. If nothing qualifies, targetMz stays 0
                    // and the charge keeps its default.
                    if (Math.abs(mzArrayL[i] - precursorMz) * divisorL <= errorToleranceL) {
                        if (intensityArrayL[i] > targetIntensityL) {
                            targetMzL = mzArrayL[i];
                            targetIntensityL = intensityArrayL[i];
                            // In raw-data grouping the caller's default charge is kept, and the
                            // winning point's charge is ignored.
                            if (!isRawDataIsotopeGrouping) {
                                targetChargeStateL = chargeStateArrayL[i];
                            }
                        }
                    }
                }
                final IsotopicClusterAlgo isotopicClusterAlgoL = new IsotopicClusterAlgo(mzArrayL, intensityArrayL, chargeStateArrayL, targetMzL, targetIntensityL, targetChargeStateL, rawDataIsotopeGroupingParameter, filePath);
                //Call Isotope Clustering Algorithm method
                final boolean isAvailableGroupedDataL = isotopicClusterAlgoL.performsIsotopeClustering();
                if (isAvailableGroupedDataL) {
                    correctionInfoObjectL = new MonoisotopeCorrectionInfo();
                    final List<Double> mzListAfterGroupingL = isotopicClusterAlgoL.getMzListWithMaximumNoOfpeaks();
                    final List<Double> intensityListAfterGroupingL = isotopicClusterAlgoL.getIntensityListWithMaximumNoOfpeaks();
                    final List<Integer> chargeStateListAfterGroupingL = isotopicClusterAlgoL.getChargeStateListWithMaximumNoOfpeaks();
                    correctionInfoObjectL.setMByZList(mzListAfterGroupingL);
                    correctionInfoObjectL.setIntensityList(intensityListAfterGroupingL);
                    // The cluster's charge is taken from its first grouped peak.
                    correctionInfoObjectL.setChargeState(chargeStateListAfterGroupingL.get(0).intValue());
                    correctionInfoObjectL.setTargetMz(targetMzL);
                    correctionInfoObjectL.setTargetMzIsotopeLevel(isotopicClusterAlgoL.getTargetMzIsotopeLevelWithMaximumNoOfpeaks());
                    double totalIntensityOfIsotopicClusterL = 0.0d;
                    for (int i = 0; i < intensityListAfterGroupingL.size(); i++) {
                        totalIntensityOfIsotopicClusterL += intensityListAfterGroupingL.get(i).doubleValue();
                    }
                    correctionInfoObjectL.setTotalIntensityOfIsotopicCluster(totalIntensityOfIsotopicClusterL);
                    // Runs after the total intensity is set on the object.
                    calculateRelativeIntensityForIsotopeCluster(correctionInfoObjectL);
                }
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return correctionInfoObjectL;
    }

    public static MonoisotopeCorrectionInfo prepareMonoisotopeCorrectionInfoObject(final Map<Integer, List<Integer>> childAndParentScanNoListMap,
            final Map<Integer, LoadScanMZIntensityData> parentScanNoDataObjectMap,
            final IsotopeGroupingParameters rawDataIsotopeGroupingParameter, final ScanData scanData, final int scanNo) {
        MonoisotopeCorrectionInfo correctionInfoObjectL = null;
        try {
            // A scan with no parent scans is left unchanged, and null is returned.
            final List<Integer> parentScanNoListL = childAndParentScanNoListMap.get(Integer.valueOf(scanNo));
            if (parentScanNoListL != null) {
                final boolean isRawDataIsotopeGroupingL = true;
                correctionInfoObjectL = getMonoisotopeCorrectionInfoObject(parentScanNoListL, parentScanNoDataObjectMap, rawDataIsotopeGroupingParameter,
                        scanData.getPrecursorMZ(), scanData.getDefaultChargeState(), isRawDataIsotopeGroupingL, "");
                if (correctionInfoObjectL != null && correctionInfoObjectL.getMByZList().size() > 0) {
                    // The precursor m/z and intensity are replaced by the first entry of the
                    // grouped cluster, and the charge by the cluster's charge.
                    scanData.setPrecursorMZ((Double) correctionInfoObjectL.getMByZList().get(0));
                    scanData.setPrecursorIntensity((Double) correctionInfoObjectL.getIntensityList().get(0));
                    scanData.setDefaultChargeState(correctionInfoObjectL.getChargeState());
                } else {
                    // Without a correction, a zero charge is raised to 1, while any other charge
                    // is left as is.
                    if (scanData.getDefaultChargeState() == 0) {
                        scanData.setDefaultChargeState(1);
                    }
                }
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
        return correctionInfoObjectL;
    }

    /**
     * This method returns the m/z range for grouping based on provided target m/z, target charge state, and number of isotope peaks.
     *
     * @param targetMz             The target m/z value.
     * @param targetChargeState    The target charge state; 0 is treated as 1.
     * @param highestMassIsotopePeak The number of isotope peaks to cover on each side of the target m/z.
     * @return An array containing the m/z range for grouping.
     */
    private static double[] getMzRangeForIsotopeGrouping(final double targetMz, int targetChargeState, final int highestMassIsotopePeak) {
        // A zero charge would divide by zero below, so it is treated as singly charged.
        if (targetChargeState == 0) {
            targetChargeState = 1;
        }

        final double[] mzRangeL = new double[2];

        final double isotopeDistanceL = 1 * 1.0033;

        // The window spans the given number of isotope spacings on each side, divided by the
        // charge. For example, m/z 500, charge 2 and 3 peaks give 500 ± 3 * 1.0033 / 2, which is
        // about 498.495 to 501.505.
        final double startMzL = targetMz - (highestMassIsotopePeak * isotopeDistanceL) / (targetChargeState);
        final double endMzL = targetMz + (highestMassIsotopePeak * isotopeDistanceL) / (targetChargeState);

        mzRangeL[0] = startMzL;
        mzRangeL[1] = endMzL;

        return mzRangeL;
    }

    public static boolean checksDefaultAdductSelection(final String adductName, final int ionMode) {
        boolean isAdductToSelectL = false;

        String[] defaultAdductToSelectL = IAppParameters.DEFAULT_POSITIVE_ADDUCTS;
        // Only ionMode 1 selects the negative list; every other value uses the positive list.
        if (ionMode == 1) {
            defaultAdductToSelectL = IAppParameters.DEFAULT_NEGATIVE_ADDUCTS;
        }

        for (int i = 0; i < defaultAdductToSelectL.length; i++) {
            // An adduct matches on an exact name or when its name contains a default entry.
            // adductName must be non-null.
            if (defaultAdductToSelectL[i].equals(adductName) || adductName.contains(defaultAdductToSelectL[i])) {
                isAdductToSelectL = true;
                break;
            }
        }

        return isAdductToSelectL;
    }
}
