package com.braderen.ms.lcms.peakpicking.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LcmsPreferredMzListParameters;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.data.SimpleMassList;
import com.braderen.ms.lcms.data.SimpleScan;
import com.braderen.ms.lcms.utility.DataPointSorter;
import com.braderen.ms.lcms.utility.ScanUtils;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;

import com.braderen.ms.lcms.gui.LCMSTableModel;
import com.braderen.ms.lcms.gui.PeakListColumns;
import com.braderen.product.data.MenuBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Peak detection and picking on LC-MS profiles made here: the scans are turned into a raw
 * data file and mass lists the way LCMSDataAnalysisManager does it, then the chromatogram builder
 * picks the peaks.
 */
public class ChromatogramBuilderTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	public static final double MZ_A = 500.25, MZ_B = 750.40, MZ_BACKGROUND = 421.20;

	/**
	 * One compound: {m/z, apex retention time (min), apex intensity}. The scans run from 0 to
	 * 5.9 min every 0.1 min, with a background ion under the minimum height in every scan.
	 */
	public static LCMSRawDataFile makeProfile(String theName, double[][] theCompounds) {
		LCMSRawDataFile aRawDataFile = new LCMSRawDataFile(theName);
		for (int aScanNumber = 1; aScanNumber <= 60; aScanNumber++) {
			double aRT = (aScanNumber - 1) / 10.0;
			List<DataPoint> aPoints = new ArrayList<DataPoint>();
			aPoints.add(new SimpleDataPoint(MZ_BACKGROUND, 5000 + (aScanNumber % 3) * 200));
			for (double[] aCompound : theCompounds) {
				double aIntensity = aCompound[2] * Math.exp(-Math.pow(aRT - aCompound[1], 2) / (2 * 0.15 * 0.15));
				if (aIntensity >= 1) {
					aPoints.add(new SimpleDataPoint(aCompound[0], aIntensity));
				}
			}
			DataPoint[] aDataPoints = aPoints.toArray(new DataPoint[0]);
			Arrays.sort(aDataPoints, new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
			List<Integer> aChargeStates = new ArrayList<Integer>();
			for (int i = 0; i < aDataPoints.length; i++) {
				aChargeStates.add(1);
			}
			SimpleScan aScan = new SimpleScan(null, aScanNumber, 1, aRT, 0, 0.0, 0, null, new DataPoint[0], false);
			boolean isCentroided = ScanUtils.isCentroided(aDataPoints);
			aScan.setCentroided(isCentroided);
			List<Object> aDataPointChargeStateList = ScanUtils.removeZeroDataPoints(aDataPoints, isCentroided, aChargeStates);
			aScan.setDataPoints((DataPoint[]) aDataPointChargeStateList.get(0));
			aScan.setChargeState((int[]) aDataPointChargeStateList.get(1));
			aScan.setIsProfileData(false);
			aRawDataFile.addScan(aScan);
		}
		aRawDataFile.finishWriting();
		return aRawDataFile;
	}

	public static LCMSDataAnalysisParameter makeParameters() {
		LCMSDataAnalysisParameter aParameter = new LCMSDataAnalysisParameter();
		PeakDetectionAndPickingParameters aPeakParameters = new PeakDetectionAndPickingParameters();
		aPeakParameters.setMinimumHeight(10000);
		aPeakParameters.setMinTimeSpan(0.3);
		aPeakParameters.setMaxPeakDuration(2);
		aParameter.setPeakDetectionAndPickingParameters(aPeakParameters);
		aParameter.setMsLevel(1);
		aParameter.setRetentionTimeBeforeCorrection(0.5);
		aParameter.setRetentionTimeAfterCorrection(0.2);
		return aParameter;
	}

	/**
	 * The mass lists, as the manager makes them: the scan's points above the noise level (percent
	 * of the base peak), in ascending m/z order.
	 */
	public static void addMassLists(LCMSRawDataFile theRawDataFile, LCMSDataAnalysisParameter theParameter) {
		for (int aScanNumber : theRawDataFile.getScanNumbers(1)) {
			Scan aScan = theRawDataFile.getScan(aScanNumber);
			DataPoint[] aMzPeaks = aScan.getDataPoints().clone();
			Arrays.sort(aMzPeaks, new DataPointSorter(SortingProperty.Intensity, SortingDirection.Descending));
			TreeSet<DataPoint> aDataPointList = new TreeSet<DataPoint>(new DataPointSorter(SortingProperty.MZ, SortingDirection.Ascending));
			for (DataPoint aDataPoint : aMzPeaks) {
				if (aDataPoint.getIntensity() * 100 / aScan.getBasePeak().getIntensity() < theParameter.getPeakDetectionAndPickingParameters().getNoiseLevel()) {
					break;
				}
				aDataPointList.add(aDataPoint);
			}
			aScan.addMassList(new SimpleMassList(theParameter.getPeakDetectionAndPickingParameters().getMassListName(), aScan,
					aDataPointList.toArray(new DataPoint[0])));
		}
	}

	public static PeakList pickPeaks(LCMSRawDataFile theRawDataFile, LCMSDataAnalysisParameter theParameter) {
		addMassLists(theRawDataFile, theParameter);
		ChromatogramBuilder aBuilder = new ChromatogramBuilder(theRawDataFile, theParameter,
				new MZTolerance(theParameter.getMzTolerance(), theParameter.getPpmTolerance()), new ArrayList<List<Double>>());
		aBuilder.performChromatogramBuilding();
		return aBuilder.getFinalPeakList();
	}

	public static PeakListRow findRow(PeakList thePeakList, double theMZ, double theRT) {
		for (PeakListRow aRow : thePeakList.getRows()) {
			if (Math.abs(aRow.getAverageMZ() - theMZ) < 0.01 && Math.abs(aRow.getAverageRT() - theRT) <= 0.15) {
				return aRow;
			}
		}
		return null;
	}

	@Test
	public void picksTheChromatographicPeaksOfTheProfile() {
		LCMSDataAnalysisParameter aParameter = makeParameters();
		LCMSRawDataFile aRawDataFile = makeProfile("sample1", new double[][] { { MZ_A, 2.0, 1000000 }, { MZ_B, 4.0, 500000 } });

		PeakList aPeakList = pickPeaks(aRawDataFile, aParameter);

		PeakListRow aRowA = findRow(aPeakList, MZ_A, 2.0);
		PeakListRow aRowB = findRow(aPeakList, MZ_B, 4.0);
		assertTrue("no peak at m/z 500.25, RT 2.0 in " + Arrays.toString(aPeakList.getRows()), aRowA != null);
		assertTrue("no peak at m/z 750.40, RT 4.0 in " + Arrays.toString(aPeakList.getRows()), aRowB != null);
		assertEquals(1000000, aRowA.getPeaks()[0].getHeight(), 1000000 * 0.2);
		assertEquals(500000, aRowB.getPeaks()[0].getHeight(), 500000 * 0.2);
		assertTrue(aRowA.getPeaks()[0].getArea() > 0);
	}

	@Test
	public void leavesOutAPeakUnderTheMinimumHeight() {
		LCMSDataAnalysisParameter aParameter = makeParameters();
		aParameter.getPeakDetectionAndPickingParameters().setMinimumHeight(600000);
		LCMSRawDataFile aRawDataFile = makeProfile("sample1", new double[][] { { MZ_A, 2.0, 1000000 }, { MZ_B, 4.0, 500000 } });

		PeakList aPeakList = pickPeaks(aRawDataFile, aParameter);

		assertTrue(findRow(aPeakList, MZ_A, 2.0) != null);
		assertTrue(findRow(aPeakList, MZ_B, 4.0) == null);
	}

	/**
	 * A run that ends while its only ion is still rising: the base-peak trace is flat, then rises
	 * to the last scan, so its one extremum is that last scan. The run has no apex and no peak is
	 * picked; the base-peak trace itself is not handed back as a peak.
	 */
	@Test
	public void picksNoPeakFromARunWhoseBasePeakOnlyRises() {
		LCMSDataAnalysisParameter aParameter = makeParameters();
		LCMSRawDataFile aRawDataFile = new LCMSRawDataFile("rising");
		double[] aIntensities = { 100000, 100000, 100000, 300000, 600000, 600000 };
		for (int aScanNumber = 1; aScanNumber <= aIntensities.length; aScanNumber++) {
			SimpleScan aScan = new SimpleScan(null, aScanNumber, 1, (aScanNumber - 1) / 10.0, 0, 0.0, 0, null,
					new DataPoint[] { new SimpleDataPoint(MZ_A, aIntensities[aScanNumber - 1]) }, true);
			aScan.setChargeState(new int[] { 1 });
			aRawDataFile.addScan(aScan);
		}
		aRawDataFile.finishWriting();

		PeakList aPeakList = pickPeaks(aRawDataFile, aParameter);

		assertEquals(Arrays.toString(aPeakList.getRows()), 0, aPeakList.getNumberOfRows());
	}

	/**
	 * A build that fails part way (the base-peak m/z list is chosen, but no preferred lists are
	 * handed in) gives no peaks, so the manager logs the profile instead of saving the base-peak
	 * trace as its peak list.
	 */
	@Test
	public void aFailedBuildGivesNoPeaksRatherThanTheBasePeakTrace() {
		LCMSDataAnalysisParameter aParameter = makeParameters();
		LcmsPreferredMzListParameters aPreferred = aParameter.getPeakDetectionAndPickingParameters().getLcmsPreferredMzListParameters();
		aPreferred.setIsPreferredListOnlyOptionSelected(false);
		aPreferred.setPreferredListOptions(new ArrayList<String>(Arrays.asList(MenuBundle.getValue("MZ_VALUE_OF_THE_BASE_PEAK_LBL"))));

		PeakList aPeakList = pickPeaks(makeProfile("sample1", new double[][] { { MZ_A, 2.0, 1000000 } }), aParameter);

		assertEquals(Arrays.toString(aPeakList.getRows()), 0, aPeakList.getNumberOfRows());
	}

	/**
	 * The picked peak list is stored as a serialized object (the form Utility reads back for a
	 * stored peak list) and shown in the peak list table model.
	 */
	@Test
	public void storesAndShowsThePickedPeakList() throws Exception {
		LCMSDataAnalysisParameter aParameter = makeParameters();
		PeakList aPeakList = pickPeaks(makeProfile("sample1", new double[][] { { MZ_A, 2.0, 1000000 }, { MZ_B, 4.0, 500000 } }),
				aParameter);
		File aFile = itsFolder.newFile("peaklist.obj");
		try (ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(aFile))) {
			aOut.writeObject(aPeakList);
		}
		PeakList aStoredPeakList;
		try (ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(aFile))) {
			aStoredPeakList = (PeakList) aIn.readObject();
		}

		LCMSTableModel aModel = new LCMSTableModel(aStoredPeakList);

		assertEquals(aPeakList.getNumberOfRows(), aModel.getRowCount());
		List<Double> aShownMZ = new ArrayList<Double>();
		for (int i = 0; i < aModel.getRowCount(); i++) {
			aShownMZ.add((Double) aModel.getValueAt(i, PeakListColumns.AVERAGEMZ.ordinal()));
		}
		assertTrue(aShownMZ.toString(), aShownMZ.contains(findRow(aPeakList, MZ_A, 2.0).getAverageMZ()));
		assertTrue(aShownMZ.toString(), aShownMZ.contains(findRow(aPeakList, MZ_B, 4.0).getAverageMZ()));
		assertEquals("sample1", aStoredPeakList.getRawDataFile(0).getName());
	}
}
