package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisParameter;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.mzmine.data.ChromatographicPeak;
import net.sf.mzmine.data.PeakIdentity;
import net.sf.mzmine.data.PeakList;
import net.sf.mzmine.data.PeakListRow;
import net.sf.mzmine.modules.peaklistmethods.alignment.ransac.RansacAlignerParameters;
import net.sf.mzmine.modules.peaklistmethods.alignment.ransac.RansacAlignerTask;
import net.sf.mzmine.modules.peaklistmethods.gapfilling.samerange.SameRangeGapFillerParameters;
import net.sf.mzmine.modules.peaklistmethods.gapfilling.samerange.SameRangeTask;
import net.sf.mzmine.modules.peaklistmethods.identification.adductsearch.AdductSearchParameters;
import net.sf.mzmine.modules.peaklistmethods.identification.adductsearch.AdductSearchTask;
import net.sf.mzmine.modules.peaklistmethods.identification.adductsearch.AdductType;
import net.sf.mzmine.modules.peaklistmethods.isotopes.deisotoper.IsotopeGrouperParameters;
import net.sf.mzmine.modules.peaklistmethods.isotopes.deisotoper.IsotopeGrouperTask;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.DeconvolutionTask;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.PeakResolver;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.minimumsearch.MinimumSearchPeakDetector;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.minimumsearch.MinimumSearchPeakDetectorParameters;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.savitzkygolay.SavitzkyGolayPeakDetector;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.deconvolution.savitzkygolay.SavitzkyGolayPeakDetectorParameters;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.smoothing.SmoothingParameters;
import net.sf.mzmine.modules.peaklistmethods.peakpicking.smoothing.SmoothingTask;
import net.sf.mzmine.parameters.ParameterSet;
import net.sf.mzmine.parameters.parametertypes.MZTolerance;
import net.sf.mzmine.parameters.parametertypes.RTTolerance;
import net.sf.mzmine.taskcontrol.Task;
import net.sf.mzmine.util.Range;

/**
 *
 * Manager for the LC/MS data analysis. It analyses the LCMS data.
 *
 */
public class LCMSDataAnalysisManager implements Runnable {
	protected TopFrame itsTopFrame;
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	private LCMSModule itsLCMSModule;
	private boolean isShowViewChromatogram;

	/**
	 * Method used to process the given unprocessed peaklist w.r.t the
	 * LCMSDataAnalysisParameters
	 *
	 * @param thePeakList
	 * @param theLCMSDataAnalysisParameter
	 */
	public PeakList getProcessedPeakList(
			final PeakList thePeakList,
			final LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
		Task aTask = null;
		PeakList[] peakLists = new PeakList[1];
		PeakList aPeakList;
		aPeakList = thePeakList;
		ParameterSet parameters = null;
		PeakResolver aPeakResolver = null;
		try {
			MZTolerance aMzTolerance;
			aMzTolerance = new MZTolerance(
					itsLCMSDataAnalysisParameter.getMzTolerance(),
					itsLCMSDataAnalysisParameter.getPpmTolerance());
			// Smoothing is never applied on the RANSAC path, even when the caller asks for it.
			if (theLCMSDataAnalysisParameter.getIsToSmooth()
					&& !itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				parameters = new SmoothingParameters();
				parameters.getParameter(SmoothingParameters.SUFFIX).setValue(
						"Smoothed");
				parameters.getParameter(SmoothingParameters.FILTER_WIDTH)
				.setValue(
						theLCMSDataAnalysisParameter.getSmoothFilterWidth());
				parameters.getParameter(SmoothingParameters.REMOVE_ORIGINAL)
				.setValue(true);

				aTask = new SmoothingTask(aPeakList, parameters);
				aTask.run();
				// Each stage replaces aPeakList with the first object its task created, so every
				// later stage works on the previous stage's output rather than the input list.
				aPeakList = (PeakList) aTask.getCreatedObjects()[0];
			}
			// Peak detection runs only when the input is not a selected peak list and a detector
			// type was chosen. A detector name matching neither menu value leaves the list
			// undetected.
			if (!theLCMSDataAnalysisParameter.isPeakListSelected()
					&& itsLCMSDataAnalysisParameter
					.isPeakDetectorTypeSeleted()) {
				if (itsLCMSDataAnalysisParameter
						.getPeakDetectorType()
						.equalsIgnoreCase(MenuBundle.getValue("SAVITZKY_GOLAY"))) {

					parameters = new SavitzkyGolayPeakDetectorParameters();
					aPeakResolver = new SavitzkyGolayPeakDetector();

					parameters.getParameter(
							SavitzkyGolayPeakDetectorParameters.MIN_PEAK_HEIGHT)
							.setValue(
									Double.valueOf(theLCMSDataAnalysisParameter
									.getMinimumHeight()));
					final Range aRange;
					// The peak duration range runs from the minimum time span to the maximum peak
					// duration. The minimum time span is also reused below as the local minima
					// search range.
					aRange = new Range(
							theLCMSDataAnalysisParameter.getMinTimeSpan(),
							theLCMSDataAnalysisParameter.getMaxPeakDuration());
					parameters
					.getParameter(
							SavitzkyGolayPeakDetectorParameters.PEAK_DURATION)
							.setValue(aRange);
					parameters
					.getParameter(
							SavitzkyGolayPeakDetectorParameters.DERIVATIVE_THRESHOLD_LEVEL)
							.setValue(0.5);
					aTask = new DeconvolutionTask(aPeakList, parameters, true,
							aPeakResolver);
					aTask.run();
					aPeakList = (PeakList) aTask.getCreatedObjects()[0];

				} else if (itsLCMSDataAnalysisParameter
						.getPeakDetectorType().equalsIgnoreCase(
								MenuBundle.getValue("LOCAL_MINIMA"))) {

					parameters = new MinimumSearchPeakDetectorParameters();
					aPeakResolver = new MinimumSearchPeakDetector();
					final Range aRange;
					aRange = new Range(
							theLCMSDataAnalysisParameter.getMinTimeSpan(),
							theLCMSDataAnalysisParameter.getMaxPeakDuration());
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.CHROMATOGRAPHIC_THRESHOLD_LEVEL)
							.setValue(0.001);
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.SEARCH_RT_RANGE)
							.setValue(Double.valueOf(theLCMSDataAnalysisParameter.getMinTimeSpan()));
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.MIN_RELATIVE_HEIGHT)
							.setValue(0.002);
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.MIN_ABSOLUTE_HEIGHT)
							.setValue(
									Double.valueOf(theLCMSDataAnalysisParameter
									.getMinimumHeight()));
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.MIN_RATIO)
							.setValue(0.5);
					parameters
					.getParameter(
							MinimumSearchPeakDetectorParameters.PEAK_DURATION)
							.setValue(aRange);

					aTask = new DeconvolutionTask(aPeakList, parameters, true,
							aPeakResolver);
					aTask.run();
					aPeakList = (PeakList) aTask.getCreatedObjects()[0];

				}
			}
			// Deisotoping is skipped for RANSAC runs and for an empty list, so an empty list
			// reaches the adduct search unchanged.
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner() && aPeakList.getNumberOfRows()>0) {
				aPeakList = getDeIsotopicPeaks(aPeakList, aMzTolerance,
						itsLCMSDataAnalysisParameter);
			}
			// The adduct search reads peakLists[0], so this assignment must follow deisotoping or
			// the search would run on the undeisotoped list.
			peakLists[0] = aPeakList;
			final boolean isAdductSearch = theLCMSDataAnalysisParameter
					.isChrmatogramWithAdductSearch();
			if (isAdductSearch) {

				parameters = new AdductSearchParameters();
				final RTTolerance aRtTolerance = new RTTolerance(
						itsLCMSDataAnalysisParameter
						.isAdductRetentionAbsoluteValue(),
						itsLCMSDataAnalysisParameter
						.getAdductRetentionTol());

				parameters.getParameter(AdductSearchParameters.RT_TOLERANCE)
				.setValue(aRtTolerance);
				parameters.getParameter(AdductSearchParameters.MZ_TOLERANCE)
				.setValue(aMzTolerance);
				parameters.getParameter(
						AdductSearchParameters.MAX_ADDUCT_HEIGHT).setValue(1d);
				final AdductType[] aLCMSAdductType;
				aLCMSAdductType = itsLCMSDataAnalysisParameter
						.getAdductList()
						.toArray(
								new AdductType[itsLCMSDataAnalysisParameter
								               .getAdductList().size()]);
				parameters.getParameter(AdductSearchParameters.ADDUCTS)
				.setValue(aLCMSAdductType);

				aTask = new AdductSearchTask(parameters, peakLists[0]);
				((AdductSearchTask) aTask)
				.setDefaultAdductType(itsLCMSDataAnalysisParameter
						.getDefaultAdductType());
				aTask.run();
				aPeakList = (PeakList) aTask.getCreatedObjects()[0];

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aPeakList;
	}

	/**
	 * Peaks are edited in place, so the returned list is the same object that was passed in.
	 */
	private PeakList assignSameAdductToCluster(final PeakList thePeakList) {
		Iterator aKeyIterator;
		int aGroupStartIndex;
		int aGroupEndIndex;
		ArrayList<Integer> aRTRangeList;
		PeakList aPeakList;
		aKeyIterator = null;
		aGroupStartIndex = 0;
		aGroupEndIndex = 0;
		aRTRangeList = null;
		aPeakList = thePeakList;
		aKeyIterator = aPeakList.getRTGroupRangeMap().keySet().iterator();
		if (aPeakList.getRTGroupRangeMap() != null
				&& aPeakList.getRTGroupRangeMap().size() > 0) {

			int aRTGroupIndex;
			List aClusterRowIndexList;
			aClusterRowIndexList = new ArrayList();
			PeakIdentity aPeakIdentity;
			aPeakIdentity = null;
			while (aKeyIterator.hasNext()) {
				aRTGroupIndex = (Integer) aKeyIterator.next();
				aRTRangeList = (ArrayList<Integer>) aPeakList
						.getRTGroupRangeMap().get(aRTGroupIndex);
				aGroupStartIndex = aRTRangeList.get(0);
				aGroupEndIndex = aRTRangeList.get(1);

				// The stored group range is 1-based and inclusive. For example, a range of [3, 5]
				// visits row indexes 2, 3 and 4.
				for (int aRowIndex = aGroupStartIndex - 1; aRowIndex < aGroupEndIndex; aRowIndex++) {
					final PeakListRow aPeakListRow = aPeakList
							.getRow(aRowIndex);
					String aIsotope = "";
					for (final ChromatographicPeak aPeak : aPeakListRow
							.getPeaks()) {
						if (aPeak != null) {
							aIsotope = aPeak.getIsotopeLevel();
							// An M+0 peak opens a new cluster. The cluster collected so far is
							// given one identity only if it spans more than one row index and one
							// of its peaks had an identity.
							if (aIsotope.equals("M+0")) {
								if (aClusterRowIndexList.size() > 1
										&& aPeakIdentity != null) {
									for (int aClusterIndex = 0; aClusterIndex < aClusterRowIndexList
											.size(); aClusterIndex++) {
										final PeakListRow aRow = aPeakList
												.getRow((Integer) aClusterRowIndexList
														.get(aClusterIndex));
										for (final ChromatographicPeak aChromatographicPeak : aRow
												.getPeaks()) {
											if (aChromatographicPeak != null) {
												aChromatographicPeak
												.setPeakIdentity(aPeakIdentity);
											}
										}
									}
									aPeakIdentity = null;
								} else {
									aPeakIdentity = null;
								}
								// The identity used for a cluster is the first non-null identity
								// met in it, whether on its M+0 peak or on a later isotope peak.
								if (aPeak.getPeakIdentity() != null
										&& aPeakIdentity == null) {
									aPeakIdentity = aPeak.getPeakIdentity();
								}
								aClusterRowIndexList = new ArrayList();
								aClusterRowIndexList.add(aRowIndex);
							} else {
								if (aPeak.getPeakIdentity() != null
										&& aPeakIdentity == null) {
									aPeakIdentity = aPeak.getPeakIdentity();
								}
								// A row may be added more than once if it holds several non-null
								// non-M+0 peaks. That only repeats the identical identity
								// assignment.
								aClusterRowIndexList.add(aRowIndex);
							}
						}
					}
				}
			}
		} else {
			return aPeakList;
		}
		return aPeakList;
	}

	/**
	 * Method used to align the processed peak list using RANSAC Alignment
	 * method
	 *
	 * @param theAllProcessedPeakListsForRansacAligner
	 */
	private PeakList getPeaklistAfterRANSACAlignment(
			final PeakList[] theAllProcessedPeakListsForRansacAligner) {
		Task aTask;
		PeakList aProcessedPeakList;
		aTask = null;
		aProcessedPeakList = null;
		try {
			final MZTolerance aMzTolerance = new MZTolerance(
					itsLCMSDataAnalysisParameter.getMzTolerance(),
					itsLCMSDataAnalysisParameter.getPpmTolerance());
			final ParameterSet parameters = new RansacAlignerParameters();
			parameters.getParameter(RansacAlignerParameters.peakLists).setValue(
					theAllProcessedPeakListsForRansacAligner);
			// The remaining RANSAC settings below are fixed here. Only the m/z tolerance and the
			// two retention time tolerances come from the analysis parameters.
			parameters.getParameter(RansacAlignerParameters.peakListName)
			.setValue("Peak Aligment");
			parameters.getParameter(RansacAlignerParameters.MZTolerance)
			.setValue(aMzTolerance);
			RTTolerance aRtTolerance;
			aRtTolerance = new RTTolerance(
					true,
					itsLCMSDataAnalysisParameter.getRetentionTimeBeforeCorrection());
			parameters
			.getParameter(RansacAlignerParameters.RTToleranceBefore)
			.setValue(aRtTolerance);
			RTTolerance aAfterRtTolerance;
			aAfterRtTolerance = new RTTolerance(
					true,
					itsLCMSDataAnalysisParameter
					.getRetentionTimeAfterCorrection());
			parameters.getParameter(RansacAlignerParameters.RTToleranceAfter)
			.setValue(aAfterRtTolerance);
			parameters.getParameter(RansacAlignerParameters.Iterations)
			.setValue(0);
			parameters.getParameter(RansacAlignerParameters.NMinPoints)
			.setValue(0.2);
			parameters.getParameter(RansacAlignerParameters.Margin).setValue(
					0.07);
			parameters.getParameter(RansacAlignerParameters.Linear).setValue(
					false);
			parameters.getParameter(
					RansacAlignerParameters.SameChargeRequired).setValue(false);
			aTask = new RansacAlignerTask(theAllProcessedPeakListsForRansacAligner,
					parameters);
			aTask.run();
			aProcessedPeakList = (PeakList) aTask.getCreatedObjects()[0];
			// With gap filling on, the gap-filled list replaces the aligned list as the result.
			// With gap filling off, the aligned list is returned.
			if (itsLCMSDataAnalysisParameter.isRANSACWithGapFilling()) {
				final ParameterSet aSameRangeGapFillerParameters = new SameRangeGapFillerParameters();
				aSameRangeGapFillerParameters.getParameter(
						SameRangeGapFillerParameters.autoRemove).setValue(true);
				aSameRangeGapFillerParameters.getParameter(
						SameRangeGapFillerParameters.mzTolerance).setValue(
								aMzTolerance);
				aSameRangeGapFillerParameters.getParameter(
						SameRangeGapFillerParameters.suffix).setValue(
								"gap-filled");

				// This reads the same RANSAC result already held in aProcessedPeakList, so the gap
				// filler always starts from the aligned list.
				aTask = new SameRangeTask((PeakList) aTask.getCreatedObjects()[0],
						aSameRangeGapFillerParameters,
						itsTopFrame);
				aTask.run();
				aProcessedPeakList = (PeakList) aTask.getCreatedObjects()[0];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aProcessedPeakList;
	}

	/**
	 * Method used to detect and remove the deisotopic peaks from the given
	 * peak list
	 *
	 * @param thePeakList
	 * @param theMzTolerance
	 * @param theLCMSDataAnalysisParameter
	 */
	private PeakList getDeIsotopicPeaks(final PeakList thePeakList,
			final MZTolerance theMzTolerance,
			final LCMSDataAnalysisParameter theLCMSDataAnalysisParameter) {
		Task aTask;
		PeakList aProcessedPeakList;
		aTask = null;
		aProcessedPeakList = null;
		try {
			final ParameterSet parameters = new IsotopeGrouperParameters();

			parameters.getParameter(IsotopeGrouperParameters.suffix).setValue(
					"deisotoped");
			parameters.getParameter(IsotopeGrouperParameters.mzTolerance)
			.setValue(theMzTolerance);
			RTTolerance aRtTolerance;
			// The isotope grouping reuses the adduct retention tolerance and its absolute/relative
			// flag.
			aRtTolerance = new RTTolerance(
					theLCMSDataAnalysisParameter.isAdductRetentionAbsoluteValue(),
					theLCMSDataAnalysisParameter.getAdductRetentionTol());
			parameters.getParameter(IsotopeGrouperParameters.rtTolerance)
			.setValue(aRtTolerance);
			parameters.getParameter(IsotopeGrouperParameters.monotonicShape)
			.setValue(false);

			parameters.getParameter(IsotopeGrouperParameters.maximumCharge)
			.setValue(Integer.valueOf(theLCMSDataAnalysisParameter.getIsotopeCharge()));

			parameters
			.getParameter(
					IsotopeGrouperParameters.representativeIsotope)
					.setValue("Lowest m/z");
			parameters.getParameter(IsotopeGrouperParameters.autoRemove)
			.setValue(true);
			parameters.getParameter(IsotopeGrouperParameters.isToDeIsotpe)
			.setValue(
					theLCMSDataAnalysisParameter.isDeisotopePeaks());

			parameters
			.getParameter(
					IsotopeGrouperParameters.isAfterRTAlignment)
					.setValue( theLCMSDataAnalysisParameter.isRANSACAligner());

			aTask = new IsotopeGrouperTask(thePeakList,
					parameters,theLCMSDataAnalysisParameter.isRANSACWithGapFilling());
			aTask.run();
			aProcessedPeakList = (PeakList) aTask.getCreatedObjects()[0];
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Null is returned if grouping throws, and the caller then stores null as its current
		// list.
		return aProcessedPeakList;
	}

	/*
	 * For saving the processed peaklist object in DB
	 */
	private int saveLCMSProcessedData(final PeakList thePeakList, String theParentPeakListOrProfileName,
			String theSampleName,String theParentPeakListOrProfileNumber) {
		int aNodeNo;
		aNodeNo = -1;

		try {
			String aParentType = "";
			String aListOfPeaklistID = "";
			String aListOfProfileID = "";
			// A selected peak list is recorded as a PeakListType parent. Anything else is recorded
			// as a ProfileType parent, with the other ID left empty.
			if (itsLCMSDataAnalysisParameter.isPeakListSelected()) {
				aParentType = "PeakListType";
				aListOfPeaklistID = theParentPeakListOrProfileName;
			} else {
				aParentType = "ProfileType";
				aListOfProfileID = theParentPeakListOrProfileName;

			}
			// Get New search node no under same sample
			aNodeNo = getNewLCMSSearchNodeNo(aParentType, aListOfPeaklistID,
					aListOfProfileID, theSampleName,theParentPeakListOrProfileNumber);
			// The name is looked up by node number, so it relies on the node details written just
			// above.
			final String aPeakListName = itsLCMSModule.getPeakListName(aNodeNo);
			thePeakList.setName(aPeakListName);
			itsLCMSModule.addLCMSDataAnalysisPeakListObject(aNodeNo, thePeakList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is -1 only if no node number was obtained. A number can still come back when
		// storing the peak list failed.
		return aNodeNo;
	}

	/**
	 * For getting the new node no for creating a new LCMS search result
	 */
	private int getNewLCMSSearchNodeNo(String theParentType,
			String theListOfPeaklistID, String theListOfProfileID,
			String theSampleName, String theParentPeakListOrProfileNumber) {
		int aMaxLCMSSearchNo;
		String aParentName;
		int aMaxNodeNo;
		aMaxLCMSSearchNo = 0;
		aMaxNodeNo = -1;

		try {

			// The new node number is the last stored one plus one. For example, a last number of 7
			// gives node 8.
			aMaxNodeNo = itsLCMSModule.lastPeakListNo();

			// increment by one for new child
			aMaxNodeNo++;
			aParentName = "";
			if (!itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				// A non-numeric parent number throws NumberFormatException here. The incremented
				// number is still returned, but no node details are added.
				aParentName = ((MSProfileModule) itsTopFrame.getProfileManager()
						.getProfileModule()).getParentName(Integer
								.parseInt(theParentPeakListOrProfileNumber));
			}
			String aLCMSSrchNodeName = "";

			if (itsLCMSDataAnalysisParameter.isRANSACAligner()) {
				// Aligned lists are named from the bundle text plus the node number, for example
				// "<aligned text> 8". Other lists are named parent name, "_", the bundle initials
				// and then the number.
				aLCMSSrchNodeName = MenuBundle.getValue("ALIGNED_LCMS_PEAK_LIST_NODE")
						+ " " + aMaxNodeNo;
			} else {
				aLCMSSrchNodeName = aParentName + "_"
						+ MenuBundle.getValue("LCMS_CHILDRENNODE_NAME_INITIALS")
						+ aMaxNodeNo;
			}
			itsLCMSModule.addLCMSDataAnalysisPeakNodeDetails(aMaxNodeNo,
					aLCMSSrchNodeName, theParentType, theListOfPeaklistID,
					theListOfProfileID, theSampleName);

		} catch (Exception theSQLEx) {
			theSQLEx.printStackTrace();
		}
		// This value is -1 only if reading the last peak list number failed.
		return aMaxNodeNo;
	}

	/*
	 * For getting the new node no and add a entry into profile table for all
	 * created search nodes
	 */
	private int getNewProfileSearchNodeNo(final String thePeakListName,
			final DefaultParameter theDefaultParameter,
			final int theParent_ProfileNo, final boolean isParent,
			final String theParentName, final int theMaxNode) {
		int aMaxNodeNo;
		aMaxNodeNo = -1;

		try {
			// A value of -1 means reading the last profile number from the profile module. Any
			// other value is used as the base, so a caller can number several nodes in a row by
			// passing back the previous result.
			if (theMaxNode == -1) {
				aMaxNodeNo = ((MSProfileModule) itsTopFrame.getProfileManager()
						.getProfileModule()).lastProfileNo();
			} else {
				aMaxNodeNo = theMaxNode;
			}
			// increment by one for new child
			aMaxNodeNo++;

			itsTopFrame.getProfileManager().getProfileModule()
			.addLCMSProfileSearchDetails(aMaxNodeNo,
					theParent_ProfileNo, thePeakListName,
					theDefaultParameter, isParent, theParentName);

		} catch (Exception theSQLEx) {
			theSQLEx.printStackTrace();
		}
		// On failure after the increment, the incremented number is returned even though no
		// profile entry was added.
		return aMaxNodeNo;
	}

	/**
	 * @return the itsLCMSModule
	 */
	public LCMSModule getLCMSModule() {
		return itsLCMSModule;
	}

	/**
	 * @param theIsShowViewChromatogram
	 *            the isShowViewChromatogram to set
	 */
	public void setIsShowViewChromatogram(boolean theIsShowViewChromatogram) {
		this.isShowViewChromatogram = theIsShowViewChromatogram;
	}
}
