package com.braderen.glycomics.control;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Algorithm to get isotopic Cluster Data for a given set of mz values,
 * corresponding intensity values, along with a target mz and target intensity
 * value. The isotopic cluster will be a subset of the given mz and intensity
 * where the difference in mass corresponds to the given charge state
 */
public class IsotopicClusterAlgo {

	/**
	 * This acts as a flag: 1 when the running cluster holds the target m/z, otherwise 0.
	 */
	private int isMInIsotopeCluster = 0;
	/**
	 * This records up to three intensity directions in the order they change. +1 means a decrease
	 * and -1 means an increase.
	 */
	private int[] pattern = new int[3];
	private List mzList; // mz List of current/new cluster
	private List intensityList; // intensity List of current/new cluster
	private List chargeStateList; // charge state List of current/new cluster
	private List mzListWithMaximumNoOfpeaks; // mz List of the largest cluster found
	private List intensityListWithMaximumNoOfpeaks;
	private List chargeStateListWithMaximumNoOfpeaks;
	private static final int[] VALID_PATTERN_1 = { -1, 1 , 0 };
	private static final int[] VALID_PATTERN_2 = { 1 , 0 , 0 };
	private static final int[] VALID_PATTERN_3 = { -1 , 0 , 0 };
	private int lastDistance = 0;
	private int lastPatternSign = 0;
	private int isotope = 0;
	private double targetmz;
	private double targetIntensity;
	private int chargeState;
	private double[] mzArray;
	private double[] intensityArray;
	private int[] chargeStateArray;
	private String mzToleranceType;
	private double mzToleranceValue;
	private double lowerIsotopeRelativeIntensityThreshold;
	private int maxChargeState;
	private int minChargeState;
	private int maximumNoOfPeaks;
	private int minPeaksInCluster;
	private int targetMzIsotopeLevel;
	/**
	 * This stays -1 until a cluster is stored.
	 */
	private int targetMzIsotpeLevelWithMaximumNoOfpeaks = -1;
	private String filePath = "";

	/**
	 * Initialize the Isotopic Cluster algo
	 * 
	 * @param mz
	 *            mz array
	 * @param intensity
	 *            intensity array
	 * @param charge
	 *            charge array
	 * @param targetMassReduced
	 *            target mz
	 * @param targetmz_intensity
	 *            target intensity
	 * @param targarray_charge
	 *            precursor charge
	 * @param rawDataIsotopeGroupingParameter
	 *            algorithm parameters
	 * @param filePath
	 *            debug output file path
	 */
	public IsotopicClusterAlgo(double[] mz, double[] intensity, int[] charge,
			double targetMassReduced, double targetmz_intensity, int targarray_charge,
			IsotopeGroupingParameters rawDataIsotopeGroupingParameter, String filePath) {

		this.filePath = filePath;
		this.mzArray = mz; // set the mz array
		this.intensityArray = intensity; // set the intensity array
		this.chargeStateArray = charge; // set charge state of all mz's in the
		// array
		int maximumIsotopeComparisonPeak = 40; // default to 40 percent
		if (rawDataIsotopeGroupingParameter.getIsMaximumIsotopicComparisionPeakChecked()) {
			maximumIsotopeComparisonPeak = rawDataIsotopeGroupingParameter
					.getMaximumIsotopicComparisonPeakValue();
			// fetch the Maximum Isotopic Comparison Peak, which is used to validate the cluster
			// found
		}
		// The percentage becomes a ratio, e.g. 40 becomes 0.4. It is compared with the
		// previous/current intensity ratio.
		this.lowerIsotopeRelativeIntensityThreshold = maximumIsotopeComparisonPeak / 100.0;
		// set the relative intensity threshold 
		// which decides when to switch the cluster
		this.mzToleranceType = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceUnit();
		// type of MZ uncertainty
		this.mzToleranceValue = rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue();
		// mz measurement error in PPM or DALTON depending on the MZ uncertainty type
		this.targetmz = targetMassReduced;
		this.targetIntensity = targetmz_intensity;
		
		if (rawDataIsotopeGroupingParameter.getIsToBeReadPrecursorIonChargeStateFromRawData()) {
			// if to be read from raw data --TRUE
			this.chargeState = targarray_charge;
		} else {
			// A charge state of 0 tells performsIsotopeClustering to search the whole
			// minChargeState..maxChargeState range.
			this.chargeState = 0;
		}
		/* maximum charge state & minimum charge state, 
		 * will be same if the charge state is read from raw data
		 */
		this.maxChargeState = rawDataIsotopeGroupingParameter.getIsotopeCharge();
		// maximum charge that is to be searched for
		this.maximumNoOfPeaks = rawDataIsotopeGroupingParameter
				.getMaximumIsotopicPeakValue(); // user defined maximum isotopic
		// peak value
		this.minPeaksInCluster = rawDataIsotopeGroupingParameter.getMinimumIsotopicPeakValue(); 
		// user defined minimum number of isotopic peaks			
		this.minChargeState = rawDataIsotopeGroupingParameter.getMinimumIsotopeCharge(); 
		// min charge of the precursor
		mzList = new ArrayList();
		intensityList = new ArrayList();
		chargeStateList = new ArrayList();
		
		mzListWithMaximumNoOfpeaks = new ArrayList();
		intensityListWithMaximumNoOfpeaks = new ArrayList();
		chargeStateListWithMaximumNoOfpeaks = new ArrayList();
	}

	/**
	 * Method to perform isotopic cluster algo
	 * 
	 * @return true if cluster found, false otherwise
	 */
	public boolean performsIsotopeClustering() {

		int j = 1;			// to iterate over max number of isotopic peaks
		int check_charge = 0;	
		double deltamass = 0.0;
		int distance = 0;		// the distance from target to the current peak in neutron mass
		int size = mzArray.length;
		int tempMaxCharge = 0;
		int tempMinCharge = 0;

		// A fixed charge makes the loop below run exactly once.
		if (chargeState == 0) {							// charge state not provided: 
			tempMaxCharge = maxChargeState; 			// search the user defined charge range
			tempMinCharge = minChargeState;
		} else {                                        // charge state provided:
			tempMaxCharge = chargeState;   				// search only that charge
			tempMinCharge = chargeState;								
		}

		double[] copyMzs = Arrays.copyOf(mzArray, mzArray.length);	  // get copy mz array
		double[] copyIntensity = Arrays.copyOf(intensityArray,        // get copy intensity array
				intensityArray.length);

		// if debug log is set
		boolean debugFileExists = Utility.isDebugFileExists();
		FileWriter debugfw = null;
		File debugsubfile = null;
		if (debugFileExists) {
			if (!filePath.equals("")) {
				try {
					debugsubfile = new File(filePath);
					debugfw = new FileWriter(debugsubfile);

					for (int i = 0; i < mzArray.length; i++) {
						debugfw.write("\n" + mzArray[i] + "\t"
								+ intensityArray[i]);
					}

				} catch (Exception e) {
				}
			}
		}

		/******************************************************************************************
		 * CLUSTER FOR EACH CHARGE STATE FROM THE MAXIMUM DOWN TO THE MINIMUM ie. IF CHARGE STATES
		 * ARE 3,4,5,6 ie. minimum charge state = 3 and maximum charge state  = 6 
		 * KEEP THE MAXIMUM CLUSTER FORMED SO THAT THE LARGEST COINCIDENT GROUP OF PEAKS
		 * ASCRIBES THE CHARGE STATE
		 *****************************************************************************************/

		for (int k = tempMaxCharge; k >= tempMinCharge; k--) {

			mzArray = Arrays.copyOf(copyMzs, copyMzs.length);
			intensityArray = Arrays.copyOf(copyIntensity, copyIntensity.length);
			boolean exitcondition = false;
			// Each charge pass starts from fresh copies of the input, because the merge loop below
			// overwrites entries of mzArray and intensityArray. Without this, a later (lower)
			// charge would see values written by an earlier one.
			boolean ismZFound = false;
			// Condition where we need to break and check for pattern and
			// decide whether a cluster is found
			chargeState = k; // charge state under test
			// The cluster state is reset per charge, so each charge is judged on its own. Only the
			// best list in the ...WithMaximumNoOfpeaks fields is kept between passes.
			isotope = 0;
			mzList = new ArrayList();
			intensityList = new ArrayList();
			chargeStateList = new ArrayList();
			isMInIsotopeCluster = 0;
			targetMzIsotopeLevel = 0;
			pattern[0] = 0;
			pattern[1] = 0;
			pattern[2] = 0;
			lastDistance = 0;
			lastPatternSign = 0;

			for (int i = 0; i < size; i++) {
				j = 0;
				check_charge = chargeStateArray[i];
				// peak charge unknown or equal to the charge under test
				if (check_charge == 0 || check_charge == chargeState) {

					// This looks for the isotope step j (0..maximumNoOfPeaks) at which this peak
					// sits relative to the target. If no step is within tolerance, distance
					// becomes the 999 sentinel, and that peak cannot join a cluster.
					while (j <= maximumNoOfPeaks) {
						// calculateDeltaMass also sets isMInIsotopeCluster and
						// targetMzIsotopeLevel when the peak equals the target, so calling it has
						// side effects.
						deltamass = calculateDeltaMass(j, mzArray[i]);
						if (deltamass > mzToleranceValue) {
							if (j == maximumNoOfPeaks) {
								distance = 999;
							}
							j++;
						} else {
							distance = j;
							break;
						}
					}

					double currentmz = mzArray[i]; 				// get the current mz 
					double currentIntensity = intensityArray[i];// get the current mz intensity
					if (distance != 999) {						// distance not 999 means we can form a cluster
						if (targetmz != currentmz) {          	// if current mz is not the target mz
							double tempIntensity = currentIntensity;// get the highest intensity 
							double tempmz = currentmz;				
							// This is the theoretical m/z offset of step j. For example, distance
							// 2 at charge 2 gives 2 * 1.0033 / 2 = 1.0033.
							double tempDistance = (distance * 1.0033)/ chargeState;     // calculate theoretical delta mass
																		
							// Following peaks that fall on the same isotope position within
							// tolerance are merged into one. The most intense of them is kept as
							// the representative peak. The loop stops at the first peak outside
							// tolerance.
							for (int m = i + 1; m < size; m++) {        // loop over remaining data
								if (mzToleranceType.equalsIgnoreCase(MenuBundle.getValue("PPM"))) {
									deltamass = (Math.abs(Math.abs(targetmz - mzArray[m])- tempDistance) * 1000000) / targetmz;
								} else {                                // units are DALTON
									deltamass = Math.abs(Math.abs(targetmz-mzArray[m])- tempDistance);
								}
								if (deltamass > mzToleranceValue) {		// mass above tolerance
									// m - 1 is used because the outer loop's i++ then resumes at
									// m, the first peak not merged.
									i = m - 1;           				// set counter to the last checked value
									break;
								} else if (intensityArray[m] > tempIntensity) {  // m exceeds the highest
									tempIntensity = intensityArray[m];
									tempmz = mzArray[m];
									// This advances i past the merged peak so it is not visited
									// again as a new peak.
									i = m;
								} else {		  // lower peak: overwrite it with the
												  // values of the highest peak
									i = m - 1;
									mzArray[m] = tempmz;
									intensityArray[m] = tempIntensity;
								}

							}

							currentmz = tempmz;
							currentIntensity = tempIntensity;
						}

						if (isotope == 0 && distance != 999) { 	// first peak of a new cluster
							mzList.add(currentmz);
							intensityList.add(currentIntensity);
							chargeStateList.add(chargeState);
							lastDistance = distance;
							isotope++;
						} else if (distance != 999) {		// if isotope is greater than zero
							
							// if the current distance and previous distance differ by 1  & 
							// the ratio of the previous intensity to the current intensity
							// is not less than the relative intensity threshold
							if (Math.abs(distance - lastDistance) == 1
									&& (((Double) intensityList
											.get(isotope - 1)).doubleValue() / currentIntensity) >= lowerIsotopeRelativeIntensityThreshold) {
								
								// the peaks belong together: add currentmz and its
								// corresponding intensity to the lists
								mzList.add(currentmz);
								intensityList.add(currentIntensity);
								chargeStateList.add(chargeState);
								lastDistance = distance;
								isotope++;
								
								// if the current distance and the previous distance have different distance or
								// if the intensities do not concur then it means we have to switch isotopes (go to next cluster) then
							} else { 

								// A break in the sequence closes the running cluster. It is only
								// accepted as complete if it holds the target, has at least
								// minPeaksInCluster peaks and has a valid intensity pattern.
								if (isMInIsotopeCluster == 1
										&& isotope >= minPeaksInCluster
										&& isValidPattern()) { // complete cluster containing the target
									double massifferDelta = 0.0;
									if (mzToleranceType.equalsIgnoreCase(MenuBundle.getValue("PPM"))) {
										massifferDelta = (1000000 * Math.abs(targetmz - currentmz))/ (targetmz);
									} else {                                    // mzToleranceType is in DALTON
										massifferDelta = Math.abs(targetmz- currentmz);
									}
									// The break peak is still near the target, so the current peak
									// starts a new cluster. Otherwise scanning for this charge
									// stops.
									if (massifferDelta <= mzToleranceValue) { 
										isotope = 0;
										mzList = new ArrayList();
										
										if (targetmz == currentmz) {// the
											// target
											// mz
											// is
											// set
											// here
											isMInIsotopeCluster = 1;

										} else {
											isMInIsotopeCluster = 0;

										}
										targetMzIsotopeLevel = 0;
										// intensity list freed here 
										intensityList = new ArrayList();
										chargeStateList = new ArrayList();
										mzList.add(currentmz);
										intensityList.add(currentIntensity);
										chargeStateList.add(chargeState);
										lastDistance = distance;
										isotope++;
										pattern[0] = 0;
										pattern[1] = 0;
										pattern[2] = 0;

										lastPatternSign = 0;
										// continue skips the pattern checks below, since a
										// one-peak cluster has no pattern yet.
										continue;

									} else {            // current peak too far from the target: stop
										break;
									}

								} else {                                       // cluster not complete
									// A cluster without the target is discarded and restarted at
									// the current peak. A cluster with the target is only
									// restarted if the current peak is the target itself.
									// Otherwise the scan for this charge ends.
									if (isMInIsotopeCluster != 1
											|| targetmz == currentmz) {
										isotope = 0;
										mzList = new ArrayList();
										// set the target m/z member is true
										if (targetmz == currentmz) {
											isMInIsotopeCluster = 1;

										} else {
											isMInIsotopeCluster = 0;

										}
										targetMzIsotopeLevel = 0;
										intensityList = new ArrayList();
										chargeStateList = new ArrayList();
										mzList.add(currentmz);
										intensityList.add(currentIntensity);
										chargeStateList.add(chargeState);
										lastDistance = distance;
										isotope++;
										pattern[0] = 0;
										pattern[1] = 0;
										pattern[2] = 0;

										lastPatternSign = 0;
										continue;

									} else {
										exitcondition = true;
									}
								}

							}

							if (exitcondition) {
								break;
							}

							// A pattern needs at least two intensities in the cluster.
							if (isotope > 1)
								findPattern(currentIntensity);

							// Once the pattern turns invalid, a target cluster with more than
							// minPeaksInCluster peaks is taken as found. A cluster without the
							// target is dropped.
							if (!isValidPattern() && isotope > minPeaksInCluster 
									&& isMInIsotopeCluster == 1) {
								ismZFound = true;
								break;
							} else if (!isValidPattern()
									&& isMInIsotopeCluster == 0) {

								isotope = 0;
								mzList = new ArrayList();
								isMInIsotopeCluster = 0;
								targetMzIsotopeLevel = 0;
								intensityList = new ArrayList();
								chargeStateList = new ArrayList();
								pattern[0] = 0;
								pattern[1] = 0;
								pattern[2] = 0;
								lastDistance = 0;
								lastPatternSign = 0;
							}

							if (!isValidPattern() && isotope > minPeaksInCluster
									&& isMInIsotopeCluster == 1) {

								ismZFound = true;
								break;

							} else if (!isValidPattern()
									&& isMInIsotopeCluster == 0) {
								isotope = 0;
								mzList = new ArrayList();
								isMInIsotopeCluster = 0;
								targetMzIsotopeLevel = 0;
								intensityList = new ArrayList();
								chargeStateList = new ArrayList();
								pattern[0] = 0;
								pattern[1] = 0;
								pattern[2] = 0;
								lastDistance = 0;
								lastPatternSign = 0;
							}

							// A cluster without the target that reaches maximumNoOfPeaks + 1 peaks
							// is dropped. One that holds the target ends the scan.
							if (isotope == maximumNoOfPeaks + 1
									&& isMInIsotopeCluster == 0) {
								isotope = 0;
								pattern[0] = 0;
								pattern[1] = 0;
								pattern[2] = 0;
								mzList = new ArrayList();
								isMInIsotopeCluster = 0;
								targetMzIsotopeLevel = 0;
								intensityList = new ArrayList();
								chargeStateList = new ArrayList();
								lastDistance = 0;
								lastPatternSign = 0;

							} else if (isotope == maximumNoOfPeaks + 1
									&& isMInIsotopeCluster == 1) {
								break;
							}

						}
					}

				}

			}

			if (!ismZFound) {						// if m/z not found

				// The cluster is only stored if it is strictly larger than the best so far.
				// Charges run from high to low, so on a tie the higher charge keeps its cluster.
				if (!exitcondition && isValidPattern()
						&& isMInIsotopeCluster == 1
						&& mzList.size() > 0
						&& isMInIsotopeCluster == 1
						&& mzList.size() > minPeaksInCluster
						&& mzListWithMaximumNoOfpeaks.size() < mzList
								.size()) {

					mzListWithMaximumNoOfpeaks.clear();
					intensityListWithMaximumNoOfpeaks.clear();
					chargeStateListWithMaximumNoOfpeaks.clear();
					targetMzIsotpeLevelWithMaximumNoOfpeaks = targetMzIsotopeLevel;
					mzListWithMaximumNoOfpeaks.addAll(mzList);
					intensityListWithMaximumNoOfpeaks.addAll(intensityList);
					chargeStateListWithMaximumNoOfpeaks.addAll(chargeStateList);

				}
			} else {
				if (isMInIsotopeCluster == 1 && mzList.size() > 0
						&& isMInIsotopeCluster == 1
						&& mzList.size() > minPeaksInCluster
						&& mzListWithMaximumNoOfpeaks.size() < mzList.size()) {

					mzListWithMaximumNoOfpeaks.clear();
					intensityListWithMaximumNoOfpeaks.clear();
					chargeStateListWithMaximumNoOfpeaks.clear();
					targetMzIsotpeLevelWithMaximumNoOfpeaks = targetMzIsotopeLevel;
					mzListWithMaximumNoOfpeaks.addAll(mzList);
					intensityListWithMaximumNoOfpeaks.addAll(intensityList);
					chargeStateListWithMaximumNoOfpeaks
							.addAll(chargeStateList);
				}
			}

		}
		// The target must be in the best list by exact value match, since contains compares the
		// boxed doubles for equality.
		if (mzListWithMaximumNoOfpeaks.size() > minPeaksInCluster 
				&& mzListWithMaximumNoOfpeaks.contains(targetmz)) { 
			targetMzIsotopeLevel = mzList.indexOf(targetmz); // to get the position
																// of the mz...
			if (debugFileExists) {
				if (!filePath.equals("")) {
					try {
						debugfw.write("\ntargetmz " + targetmz + " charge state "
								+ chargeStateListWithMaximumNoOfpeaks.get(0));

						for (int i = 0; i < mzListWithMaximumNoOfpeaks.size(); i++) {
							debugfw.write("\n[M + " + i + "] "
									+ mzListWithMaximumNoOfpeaks.get(i) + " "
									+ intensityListWithMaximumNoOfpeaks.get(i));
						}
						debugfw.flush();
						debugfw.close();
					} catch (Exception e) {
					}
				}
			}
			return true;

		}

		return false;
	}

	/**
	 * To calculate Delta mass for the Current Peak
	 * 
	 * @param j
	 *            peak number
	 * @param currentmz
	 *            current mz
	 * @return the delta mass in PPM or DALTON
	 */

	private double calculateDeltaMass(int j, double currentmz) {
		
		double deltamass = 0.0;
		// For peak number j this is the expected m/z gap j * 1.0033 / charge. For j = 1 at charge
		// 2 it is 0.50165, the gap between 799.32568 and 799.82733 in the example data.
		double tempDistance = (j * 1.0033) / chargeState;
		
		// Exact equality marks the target peak. Its deviation is 0 so it matches at j = 0, and its
		// isotope index is recorded.
		if ((targetmz - currentmz) == 0) {// the target mz is set here
			deltamass = 0.0;
			isMInIsotopeCluster = 1;
			targetMzIsotopeLevel = isotope;
		} else {

			if (mzToleranceType.equalsIgnoreCase(MenuBundle.getValue("PPM"))) {
				// The deviation from the expected gap is scaled to parts per million of the target
				// m/z.
				deltamass = (Math.abs(Math.abs(targetmz - currentmz) - tempDistance) * 1000000)/ targetmz;
			} else { // mzTolerance type is in DALTON
				deltamass = Math.abs(Math.abs(targetmz - currentmz) - tempDistance);
			}

		}

		return deltamass;
	}

	/**
	 * method to track the pattern of intensity changes in the current cluster
	 */
	private void findPattern(double currentIntensity) {
		
		int patternsign = 0; 	// used to track the sign of pattern
		
		// +1 if the intensity decreased from the previous peak, -1 otherwise
		if ((((Double) intensityList.get(isotope - 2)).doubleValue() / currentIntensity) > 1) {
			patternsign = 1;
		} else {     // pattern sign negative
			patternsign = -1;
		}

		// Only changes in direction are recorded. Once three directions are set, further changes
		// are ignored, so the pattern cannot become valid again until it is reset.
		if (lastPatternSign != patternsign) {
			if (pattern[0] == 0 && pattern[1] == 0 && pattern[2] == 0) {
				pattern[0] = patternsign;
				pattern[1] = 0;
				pattern[2] = 0;
			} else if (pattern[0] != 0 && pattern[1] == 0 && pattern[2] == 0) {
				pattern[0] = pattern[0];
				pattern[1] = patternsign;
				pattern[2] = 0;
			} else if (pattern[0] != 0 && pattern[1] != 0 && pattern[2] == 0) {
				pattern[0] = pattern[0];
				pattern[1] = pattern[1];
				pattern[2] = patternsign;
			}
		}
		lastPatternSign = patternsign;

	}

	/**
	 * method to check if the current pattern equals one of the valid patterns
	 * ie: - +, + and -
	 * 
	 * @return true if pattern equals any one of them
	 */

	private boolean isValidPattern() {
		boolean isValid = false;
		// The valid shapes are: a rise then a fall, a steady fall, or a steady rise. Any third
		// change of direction makes the pattern invalid.
		if (Arrays.equals(VALID_PATTERN_1, pattern)) {
			isValid = true;
		} else if (Arrays.equals(VALID_PATTERN_2, pattern)) {
			isValid = true;
		} else if (Arrays.equals(VALID_PATTERN_3, pattern)) {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * This method returns the list of mz of the isotope values
	 * 
	 * @return the list of mz values of the largest cluster
	 */

	public List getMzListWithMaximumNoOfpeaks() {
		// The live list is returned, not a copy.
		return mzListWithMaximumNoOfpeaks;
	}

	/**
	 * This method returns the list of mz intensities corresponding to the
	 * targetmz values
	 * 
	 * @return the list of mz intensities of the largest cluster
	 */

	public List getIntensityListWithMaximumNoOfpeaks() {
		return intensityListWithMaximumNoOfpeaks;
	}

	/**
	 * This method returns the list of charge states corresponding to the
	 * targetmz values
	 * 
	 * @return the list of mz charge states of the largest cluster
	 */

	public List getChargeStateListWithMaximumNoOfpeaks() {
		return chargeStateListWithMaximumNoOfpeaks;
	}

	
	/**
	 * Returns the isotope level of the target mz within the largest cluster,
	 * -1 if no cluster was stored.
	 */

	public int getTargetMzIsotopeLevelWithMaximumNoOfpeaks() {
		return targetMzIsotpeLevelWithMaximumNoOfpeaks;
	}

	/**
	 * The main method
	 * 
	 * @param args
	 */

	public static void main(String[] args) {

		double[] mz12 = { 797.3205, 797.82007, 798.3233, 798.49866, 799.32568,	799.82733, 799.99298, 800.3269, 800.54071 };
		double[] intensity12 = { 2.67142225E6, 2.19200275E6, 1.1334415E6,298472.125, 3.01816925E6, 1.20977825E6, 392882.90625,911194.0, 360457.25 };
		int[] charge12 = new int[9];
		// A charge of 0 marks a peak whose charge is unknown. Such peaks are tested at every
		// charge state.
		charge12[4] = 2;
		charge12[5] = 2;
		charge12[7] = 2;
		String tolerance12 = MenuBundle.getValue("PPM");
		double mzTolerance = 10.0;
		double targetmz = 799.32568;
		double targetIntensity = 3.01816925E6;
		int targetCharge = 2;
		int maxCharge = 6;
		int minCharge = 1;
		int maxperm = 6;
		int minperm = 1;
		int maximumComparisonPeak = 20;

		IsotopeGroupingParameters rawDataIsotopeGroupingParameter  = new IsotopeGroupingParameters();
		
		rawDataIsotopeGroupingParameter.setPrecursorMzToleranceValue(mzTolerance);
		rawDataIsotopeGroupingParameter.setPrecursorMzToleranceUnit(tolerance12);
		rawDataIsotopeGroupingParameter.setMaximumIsotopicPeakValue(maxperm);
		rawDataIsotopeGroupingParameter.setMinimumIsotopicPeakValue(minperm);
		rawDataIsotopeGroupingParameter.setMinimumIsotopeCharge(minCharge);
		rawDataIsotopeGroupingParameter.setIsotopeCharge(maxCharge);
		rawDataIsotopeGroupingParameter.setMaximumIsotopicComparisonPeakValue(maximumComparisonPeak);
		rawDataIsotopeGroupingParameter.setIsToBeReadPrecursorIonChargeStateFromRawData(false);
		
		IsotopicClusterAlgo isoClusterAlgo = new IsotopicClusterAlgo(mz12, intensity12,charge12, targetmz, targetIntensity, targetCharge, rawDataIsotopeGroupingParameter,"");

		boolean ismzFound = isoClusterAlgo.performsIsotopeClustering();
		if (ismzFound) {
			List mzListWithMaximumNoOfpeaks = isoClusterAlgo
					.getMzListWithMaximumNoOfpeaks();
			List intensityListWithMaximumNoOfpeaks = isoClusterAlgo
					.getIntensityListWithMaximumNoOfpeaks();
			List chargeStateListWithMaximumNoOfpeaks = isoClusterAlgo
					.getChargeStateListWithMaximumNoOfpeaks();
			for (int i = 0; i < mzListWithMaximumNoOfpeaks.size(); i++) {
				System.out.println(mzListWithMaximumNoOfpeaks.get(i) + " "
						+ intensityListWithMaximumNoOfpeaks.get(i) + "  "
						+ chargeStateListWithMaximumNoOfpeaks.get(i) + " ISO "
						+ i);
			}
		}

	}
}
