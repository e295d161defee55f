package com.braderen.product.utility;

import com.braderen.glycomics.control.IsotopicClusterAlgo;
import com.braderen.glycomics.data.AverageDataPoint;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.RawDataIsotopeGroupingParameter;
import com.braderen.product.data.MenuBundle;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Utility {
	/**
	 * Collects the peaks of the parent scans within the isotope grouping m/z window around the
	 * child precursor, averages them, and builds the monoisotope correction information from
	 * the isotopic cluster found around the most intense peak matching the precursor.
	 */
	public static MonoisotopeCorrectionInfo getMonoisotopeCorrectionInfoObject(List parentScanNoList,
			Map parentScanNoDataObjectMap, RawDataIsotopeGroupingParameter rawDataIsotopeGroupingParameter,
			double childPrecursorMz, int defaultChargeState) {
		MonoisotopeCorrectionInfo correctionInfoObjectL = null;
		try {
			List<AverageDataPoint> averageDataPointListL = new ArrayList<>();
			double[] mzRangeL = getMzRangeForIsotopeGrouping(childPrecursorMz, defaultChargeState,
					rawDataIsotopeGroupingParameter.getMaximumIsotopicPeakValue());
			double startMzL = mzRangeL[0];
			double endMzL = mzRangeL[1];
			for (int parentScanNumberIndexL = 0; parentScanNumberIndexL < parentScanNoList
					.size(); parentScanNumberIndexL++) {
				Integer parentScanNoL = (Integer) parentScanNoList.get(parentScanNumberIndexL);
				LoadScanMZIntensityData parentLoadScanMzIntensityDataL = (LoadScanMZIntensityData) parentScanNoDataObjectMap
						.get(parentScanNoL);
				// A precursor m/z of 0 or below skips every scan, so no peaks are collected and
				// null is returned.
				if (parentLoadScanMzIntensityDataL != null && (childPrecursorMz > 0)) {
					List parentMzListL = parentLoadScanMzIntensityDataL.getMbyZList();
					List parentIntensityListL = parentLoadScanMzIntensityDataL.getIntensityList();
					List parentChargeStateListL = parentLoadScanMzIntensityDataL.getProductIonChargeStateList();
					for (int indexL = 0; indexL < parentMzListL.size(); indexL++) {
						double parentMzL = (Double) parentMzListL.get(indexL);
						if (parentMzL >= startMzL && parentMzL <= endMzL) {
							double parentIntensityL = (Double) parentIntensityListL.get(indexL);
							// The m/z, intensity and charge state lists are read by the same index
							// and must stay parallel.
							int chargeStateL = (Integer) parentChargeStateListL.get(indexL);
							List<Integer> chargeStateListL = new ArrayList<>();
							chargeStateListL.add(chargeStateL);
							AverageDataPoint scanDataInformationL = new AverageDataPoint(parentMzL, parentIntensityL,
									1.0, chargeStateListL);
							averageDataPointListL.add(scanDataInformationL);
						}
					}
				}
			}
			if (averageDataPointListL.size() > 0) {
				int intensityOptionL = 1;
				String toleranceUnitL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceUnit();
				double errorToleranceL = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue();
				// Peaks are averaged by m/z tolerance alone, whatever their charge state.
				boolean isAveragingWithChargeStateL = false;
				AverageScans averageSonarScansL = new AverageScans(averageDataPointListL, intensityOptionL,
						toleranceUnitL, errorToleranceL, isAveragingWithChargeStateL);
				averageSonarScansL.performAveraging();
				List<AverageDataPoint> dataPointListAfterAveragingL = averageSonarScansL.getAveragedDataList();
				double[] mzArrayL = new double[dataPointListAfterAveragingL.size()];
				double[] intensityArrayL = new double[dataPointListAfterAveragingL.size()];
				int[] chargeStateArrayL = new int[dataPointListAfterAveragingL.size()];
				double targetMzL = 0D, targetIntensityL = 0D;
				// The target charge is always the caller's default, never read from the scan data.
				int targetChargeStateL = defaultChargeState;
				double divisorL = 1;
				// converts the m/z difference to ppm of the precursor
				if (MenuBundle.getValue("PPM").equals(toleranceUnitL))
					divisorL = 1E06 / childPrecursorMz;
				DecimalFormat intensityFormatterL = new DecimalFormat("#.0####");
				boolean isToBeReadChargeStateFromRawDataForProductIonsL = rawDataIsotopeGroupingParameter
						.getIsToBeReadProductIonChargeStateFromRawData();
				for (int i = 0; i < dataPointListAfterAveragingL.size(); i++) {
					AverageDataPoint averageDataPointL = dataPointListAfterAveragingL.get(i);
					mzArrayL[i] = averageDataPointL.getMz();
					// Rounds the averaged intensity to at most five decimal places before it is
					// compared or grouped.
					intensityArrayL[i] = Double.parseDouble(intensityFormatterL.format(averageDataPointL.getIntensity()));
					List<Integer> chargeStateListL = averageDataPointL.getChargeState();
					if (isToBeReadChargeStateFromRawDataForProductIonsL)
						chargeStateArrayL[i] = chargeStateListL.get(0);
					else
						chargeStateArrayL[i] = 0;
					// Only peaks within tolerance of the precursor can become the target; on equal
					// intensity the first one is kept. If none match, the target m/z and intensity
					// stay 0.
					if (Math.abs(mzArrayL[i] - childPrecursorMz) * divisorL <= errorToleranceL) {
						if (intensityArrayL[i] > targetIntensityL) {
							targetMzL = mzArrayL[i];
							targetIntensityL = intensityArrayL[i];
						}
					}
				}
				IsotopicClusterAlgo isotopicClusterAlgoL = new IsotopicClusterAlgo(mzArrayL, intensityArrayL,
						chargeStateArrayL, targetMzL, targetIntensityL, targetChargeStateL,
						rawDataIsotopeGroupingParameter);
				boolean isAvailableGroupedDataL = isotopicClusterAlgoL.isotopeClusterAlgo();
				if (isAvailableGroupedDataL) {
					correctionInfoObjectL = new MonoisotopeCorrectionInfo();
					List<Double> mzListAfterGroupingL = isotopicClusterAlgoL.getMz_M_PLUS();
					List<Double> intensityListAfterGroupingL = isotopicClusterAlgoL.getIntensity_M_PLUS();
					List<Integer> chargeStateListAfterGroupingL = isotopicClusterAlgoL.getChargeState_M_PLUS();
					correctionInfoObjectL.setMByZList(mzListAfterGroupingL);
					correctionInfoObjectL.setIntensityList(intensityListAfterGroupingL);
					// The cluster's charge state is taken from its first grouped peak.
					correctionInfoObjectL.setChargeState(chargeStateListAfterGroupingL.get(0));
					double totalIntensityOfIsotopicClusterL = 0.0d;
					for (int i = 0; i < intensityListAfterGroupingL.size(); i++)
						totalIntensityOfIsotopicClusterL += intensityListAfterGroupingL.get(i);
					correctionInfoObjectL.setTotalIntensityOfIsotopicCluster(totalIntensityOfIsotopicClusterL);
					return correctionInfoObjectL;
				} /* end of if block */
			} /* end of if block */
		} /* end of try block */
		catch (Exception exception) {
			// Any failure is only printed, and the method returns null, as it does when no cluster
			// is found.
			exception.printStackTrace();
		}
		return correctionInfoObjectL;
	}

	private static double[] getMzRangeForIsotopeGrouping(double targetMz, int targetChargeState,
			int highestMassIsotopePeak) {
		// A charge state of 0 is treated as 1, which also avoids dividing by zero.
		if (targetChargeState == 0)
			targetChargeState = 1;
		double[] mzRangeL = new double[2];
		// mass spacing between neighbouring isotope peaks
		double isotopeDistanceL = 1.0033;
		// Half-width is highestMassIsotopePeak isotope spacings divided by charge, e.g. m/z 500,
		// charge 2, 3 peaks gives 3 * 1.0033 / 2 = 1.50495, so the window is 498.49505 to
		// 501.50495.
		double startMzL = targetMz - ((highestMassIsotopePeak * isotopeDistanceL) / targetChargeState);
		double endMzL = targetMz + ((highestMassIsotopePeak * isotopeDistanceL) / targetChargeState);
		mzRangeL[0] = startMzL;
		mzRangeL[1] = endMzL;
		return mzRangeL;
	}
}
