package com.braderen.ms.lcms.peakalignment.control;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.RTTolerance;
import com.braderen.ms.lcms.peakalignment.data.AlignStructMol;
import com.braderen.ms.lcms.peakalignment.data.RTs;
import com.braderen.ms.lcms.peakalignment.data.RowVsRowScore;
import com.braderen.ms.lcms.utility.Range;
import com.braderen.product.data.MenuBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * RANSAC alignment of peak lists. The peak lists are joined one after the other into one aligned
 * list. For each list, the row pairs within the m/z tolerance and the retention time tolerance
 * before correction are the candidates of a RANSAC fit of the retention time shift between the
 * list and the aligned list. Rows are then paired, best score first, when the m/z tolerance and
 * the retention time tolerance after correction hold; a row left unpaired starts a new row.
 */
public class RansacAlignment {

	// The fixed values the pre-processing always used for the aligner: the share of candidate
	// pairs a model must hold, the retention time margin of an inlier and a non-linear model.
	private static final double N_MIN_POINTS = 0.2;
	private static final double MARGIN = 0.07;
	private static final boolean LINEAR = false;

	private final PeakList[] itsPeakLists;
	private final MZTolerance itsMzTolerance;
	private final boolean isPpm;
	private final RTTolerance itsRtToleranceBefore;
	private final RTTolerance itsRtToleranceAfter;
	private PeakList itsFinalPeakList;
	/**
	 * The fixed seed makes the random pair draws, and so the whole alignment, repeat from run to
	 * run.
	 */
	private final Random itsRandom = new Random(1);

	public RansacAlignment(PeakList[] thePeakLists, LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
		itsPeakLists = thePeakLists;
		itsMzTolerance = new MZTolerance(theLCMSDataAnalysisParameter.getMzTolerance(),
				theLCMSDataAnalysisParameter.getPpmTolerance());
		// Any unit other than the value MenuBundle gives for PPM counts as Da in getMzRange.
		isPpm = theLCMSDataAnalysisParameter.getMzToleranceUnit().equals(MenuBundle.getValue("PPM"));
		itsRtToleranceBefore = new RTTolerance(true, theLCMSDataAnalysisParameter.getRetentionTimeBeforeCorrection());
		itsRtToleranceAfter = new RTTolerance(true, theLCMSDataAnalysisParameter.getRetentionTimeAfterCorrection());
	}

	public void performAlignment() {
		// The linked set keeps the files in first-seen order and holds a file shared by several
		// lists only once.
		Set<LCMSRawDataFile> aRawDataFiles = new LinkedHashSet<LCMSRawDataFile>();
		for (PeakList aPeakList : itsPeakLists) {
			if (aPeakList != null) {
				aRawDataFiles.addAll(Arrays.asList(aPeakList.getRawDataFiles()));
			}
		}
		itsFinalPeakList = new PeakList("Peak Aligment", aRawDataFiles.toArray(new LCMSRawDataFile[0]));
		int aNewRowID = 1;
		for (PeakList aPeakList : itsPeakLists) {
			if (aPeakList == null) {
				continue;
			}
			// Snapshot of the rows aligned so far. The first list meets an empty aligned list,
			// gets the identity model and all its rows start new rows.
			PeakListRow[] aAlignedRows = itsFinalPeakList.getRows();
			double[] aModel = getRTModel(aPeakList.getRows(), aAlignedRows);

			List<RowVsRowScore> aScores = new ArrayList<RowVsRowScore>();
			for (PeakListRow aRow : aPeakList.getRows()) {
				// The model maps this list's retention time onto the aligned list's time scale.
				double aCorrectedRT = applyModel(aModel, aRow.getAverageRT());
				Range aMzRange = getMzRange(aRow.getAverageMZ());
				Range aRtRange = itsRtToleranceAfter.getToleranceRange(aCorrectedRT);
				for (PeakListRow aAlignedRow : aAlignedRows) {
					if (aMzRange.contains(aAlignedRow.getAverageMZ()) && aRtRange.contains(aAlignedRow.getAverageRT())) {
						try {
							// Half of each window size is passed as the tolerance. The retention
							// time half is held at least Double.MIN_VALUE, so it is never zero.
							aScores.add(new RowVsRowScore(aRow, aAlignedRow, aMzRange.getSize() / 2,
									Math.max(aRtRange.getSize() / 2, Double.MIN_VALUE), aCorrectedRT));
						} catch (Exception e) {
							// A pair whose score cannot be built is dropped; the other pairs still
							// count.
							e.printStackTrace();
						}
					}
				}
			}
			// Highest score first; each row and each aligned row is paired at most once.
			Collections.sort(aScores);
			Set<PeakListRow> aPairedRows = new LinkedHashSet<PeakListRow>();
			Set<PeakListRow> aPairedAlignedRows = new LinkedHashSet<PeakListRow>();
			for (RowVsRowScore aScore : aScores) {
				if (aPairedRows.contains(aScore.getPeakListRow()) || aPairedAlignedRows.contains(aScore.getAlignedRow())) {
					continue;
				}
				addPeaks(aScore.getAlignedRow(), aScore.getPeakListRow());
				aPairedRows.add(aScore.getPeakListRow());
				aPairedAlignedRows.add(aScore.getAlignedRow());
			}
			// Rows paired with nothing become new aligned rows, numbered on from 1 across all
			// lists. They are matched against later lists only, since the snapshot was taken
			// before.
			for (PeakListRow aRow : aPeakList.getRows()) {
				if (!aPairedRows.contains(aRow)) {
					PeakListRow aNewRow = new PeakListRow(aNewRowID++);
					addPeaks(aNewRow, aRow);
					itsFinalPeakList.addRow(aNewRow);
				}
			}
		}
	}

	public PeakList getFinalPeakList() {
		return itsFinalPeakList;
	}

	/**
	 * The m/z window around the given m/z, in ppm or Da after the m/z tolerance unit.
	 */
	private Range getMzRange(double theMZ) {
		// Example: 10 ppm at m/z 500 gives 500 * 10 / 1000000 = 0.005, a window of 499.995 to
		// 500.005.
		double aTolerance = isPpm ? theMZ * itsMzTolerance.getMzTolerance() / 1000000 : itsMzTolerance.getMzTolerance();
		return new Range(theMZ - aTolerance, theMZ + aTolerance);
	}

	private void addPeaks(PeakListRow theTargetRow, PeakListRow theSourceRow) {
		for (LCMSRawDataFile aRawDataFile : theSourceRow.getRawDataFiles()) {
			ChromatographicPeak aPeak = theSourceRow.getPeak(aRawDataFile);
			theTargetRow.addPeak(aRawDataFile, aPeak);
		}
	}

	/**
	 * Fits the aligned retention time as a function of the list's retention time. The result is
	 * the coefficients {a, b, c} of a + b*rt + c*rt*rt; no candidate pairs give the identity.
	 */
	private double[] getRTModel(PeakListRow[] theRows, PeakListRow[] theAlignedRows) {
		// Candidates use the tolerance before correction, since no model exists yet.
		List<AlignStructMol> aCandidates = new ArrayList<AlignStructMol>();
		for (PeakListRow aRow : theRows) {
			Range aMzRange = getMzRange(aRow.getAverageMZ());
			Range aRtRange = itsRtToleranceBefore.getToleranceRange(aRow.getAverageRT());
			for (PeakListRow aAlignedRow : theAlignedRows) {
				if (aMzRange.contains(aAlignedRow.getAverageMZ()) && aRtRange.contains(aAlignedRow.getAverageRT())) {
					aCandidates.add(new AlignStructMol(aRow, aAlignedRow));
				}
			}
		}
		double[] aIdentity = { 0, 1, 0 };
		// One pair gives a pure shift, e.g. rt1 10.0 and rt2 10.3 give {0.3, 1, 0}; no pairs give
		// the identity.
		if (aCandidates.size() < 2) {
			return aCandidates.size() == 1 ? new double[] { aCandidates.get(0).rt2 - aCandidates.get(0).rt1, 1, 0 } : aIdentity;
		}
		Collections.sort(aCandidates, new AlignStructMol());

		// RANSAC: lines through two random candidate pairs; the line holding the most pairs
		// within the margin wins and is refitted on those pairs.
		int aIterations = Math.max(100, aCandidates.size() * 10);
		// Example: 30 candidates run 300 draws and need ceil(0.2 * 30) = 6 inliers; fewer than 10
		// candidates still run 100 draws.
		int aMinInliers = (int) Math.ceil(N_MIN_POINTS * aCandidates.size());
		double[] aBestModel = null;
		int aBestCount = -1;
		for (int k = 0; k < aIterations; k++) {
			AlignStructMol aFirst = aCandidates.get(itsRandom.nextInt(aCandidates.size()));
			// Both draws may pick the same pair, which leads to the equal rt1 branch below.
			AlignStructMol aSecond = aCandidates.get(itsRandom.nextInt(aCandidates.size()));
			double[] aModel;
			if (aFirst.rt1 == aSecond.rt1) {
				// Equal rt1 values would divide by zero, so the model becomes a shift to the mean
				// of the two rt2 values.
				aModel = new double[] { (aFirst.rt2 + aSecond.rt2) / 2 - aFirst.rt1, 1, 0 };
			} else {
				double aSlope = (aSecond.rt2 - aFirst.rt2) / (aSecond.rt1 - aFirst.rt1);
				aModel = new double[] { aFirst.rt2 - aSlope * aFirst.rt1, aSlope, 0 };
			}
			int aCount = 0;
			for (AlignStructMol aCandidate : aCandidates) {
				// The flags are overwritten on every draw; only the count is kept between draws.
				aCandidate.isRansacMaybeInLiers = Math.abs(applyModel(aModel, aCandidate.rt1) - aCandidate.rt2) <= MARGIN;
				if (aCandidate.isRansacMaybeInLiers) {
					aCount++;
				}
			}
			// Strict greater-than keeps the earliest of equally good models.
			if (aCount > aBestCount) {
				aBestCount = aCount;
				aBestModel = aModel;
			}
		}
		// With too few inliers the list is matched with no correction at all.
		if (aBestCount < aMinInliers) {
			return aIdentity;
		}
		List<RTs> aInliers = new ArrayList<RTs>();
		for (AlignStructMol aCandidate : aCandidates) {
			// The margin is the same as in the draws, so these inliers are exactly those counted
			// for the best model.
			aCandidate.isRansacAlsoInLiers = Math.abs(applyModel(aBestModel, aCandidate.rt1) - aCandidate.rt2) <= MARGIN;
			if (aCandidate.isRansacAlsoInLiers) {
				RTs aRTs = new RTs();
				aRTs.rt1 = aCandidate.rt1;
				aRTs.rt2 = aCandidate.rt2;
				aInliers.add(aRTs);
			}
		}
		// A quadratic needs at least three points; with fewer the refit is a line. A singular
		// refit returns the best drawn line.
		return fit(aInliers, LINEAR || aInliers.size() < 3 ? 1 : 2, aBestModel);
	}

	/**
	 * Least squares polynomial of the given degree (1 or 2); a singular system keeps the fallback.
	 */
	private double[] fit(List<RTs> thePoints, int theDegree, double[] theFallback) {
		int aSize = theDegree + 1;
		// Normal equations as an augmented matrix: sums of powers of rt1, and in the last column
		// powers of rt1 times rt2.
		double[][] aMatrix = new double[aSize][aSize + 1];
		for (RTs aPoint : thePoints) {
			// The square term goes unused when the degree is 1.
			double[] aPowers = { 1, aPoint.rt1, aPoint.rt1 * aPoint.rt1 };
			for (int r = 0; r < aSize; r++) {
				for (int c = 0; c < aSize; c++) {
					aMatrix[r][c] += aPowers[r] * aPowers[c];
				}
				aMatrix[r][aSize] += aPowers[r] * aPoint.rt2;
			}
		}
		for (int c = 0; c < aSize; c++) {
			// The largest entry in the column is taken as the pivot to limit rounding error.
			int aPivot = c;
			for (int r = c + 1; r < aSize; r++) {
				if (Math.abs(aMatrix[r][c]) > Math.abs(aMatrix[aPivot][c])) {
					aPivot = r;
				}
			}
			// A near-zero pivot, as when every point has the same rt1, means there is no single
			// solution.
			if (Math.abs(aMatrix[aPivot][c]) < 1e-12) {
				return theFallback;
			}
			double[] aTemp = aMatrix[c];
			aMatrix[c] = aMatrix[aPivot];
			aMatrix[aPivot] = aTemp;
			// Rows both above and below the pivot are cleared, leaving a diagonal matrix.
			for (int r = 0; r < aSize; r++) {
				if (r != c) {
					double aFactor = aMatrix[r][c] / aMatrix[c][c];
					for (int k = c; k <= aSize; k++) {
						aMatrix[r][k] -= aFactor * aMatrix[c][k];
					}
				}
			}
		}
		// With degree 1 the square coefficient stays 0.
		double[] aModel = { 0, 0, 0 };
		for (int r = 0; r < aSize; r++) {
			aModel[r] = aMatrix[r][aSize] / aMatrix[r][r];
		}
		return aModel;
	}

	private static double applyModel(double[] theModel, double theRT) {
		// Example: {0.3, 1, 0} maps 10.0 to 10.3.
		return theModel[0] + theModel[1] * theRT + theModel[2] * theRT * theRT;
	}
}
