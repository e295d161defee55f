package com.braderen.glycomics.control;

import com.braderen.glycomics.data.RawDataIsotopeGroupingParameter;
import com.braderen.product.data.MenuBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.product.utility.Utility;
import java.io.File;
import java.io.FileWriter;

/**
 * This Algorithm is used for searching the reported parent peak (target m/z, target intensity)
 * in all possible isotope clusters in a given mass spectrum.
 */
public class IsotopicClusterAlgo {

	/**
	 * This acts as a flag: 1 when the running cluster holds the target m/z, otherwise 0.
	 */
	private int isMInIsotopeCluster = 0;
	private List mzList; // mz List of current/new cluster
	private List intensityList; // intensity List of current/new cluster
	private List chargeStateList; // charge state List of current/new cluster
	private List mzListWithMaximumNoOfpeaks; // mz List of the largest cluster found
	private List intensityListWithMaximumNoOfpeaks;
	private List chargeStateListWithMaximumNoOfpeaks;
	private int lastDistance = 0;
	private int lastPatternSign = 0;
	private int isotope = 0;
	private int chargeState;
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
     * This is set to 1 by calculateDelta as soon as a peak with exactly the target m/z is
     * examined.
     */
    private int IS_m_in_the_isotope_cluster = 0;
    /**
     * This records up to three intensity-trend signs, +1 for falling and -1 for rising; it is only
     * ever filled left to right.
     */
    private int[] pattern = new int[3];
    private List mz_M_PLUS;
    private List Intensity_M_PLUS;
    private List chargeState_M_PLUS;
    /**
     * These are the only sign sequences accepted as an isotope envelope shape.
     */
    private static final int[] VALID_PATTERN_1 = {-1, 1, 0};
    private static final int[] VALID_PATTERN_2 = {1, 0, 0};
    private static final int[] VALID_PATTERN_3 = {-1, 0, 0};
    private int last_d = 0;
    private int last_pattern_sign = 0;
    /**
     * This is the number of peaks currently held in the candidate cluster.
     */
    private int ISO = 0;
    private double targetmz;
    private double targetIntensity;
    private int charge_state;
    private double[] mzArray;
    private double[] intensityArray;
    private int[] chargeStateArray;
    private String tol_type;
    private double tol;
    private double Lower_isotope_RI_threshold;
    private int Max_charge_state;
    private int S;

    /**
     * Constructor which sets the mass spectrum data, S (maximum isotope peak),
     * Max_charge_state (maximum isotope charge), tolerance (a mass value used for
     * determining whether the gap between two peaks in the processed isotope
     * cluster is equal to the theoretical gap of 1.0033 amu/charge state),
     * Lower_isotope_RI_threshold (for comparing the isotope RI between two
     * isotope peaks with a order of 1) into the algorithm.
     * @param theMzArray  Mass to charge ratio.
     * @param theIntensityArray Intensity array of mass values.
     * @param theChargeStateArray ChargeState Array of charge values.
     * @param theXinput target mass value.
     * @param theYinput target intensity value.
     * @param theInputChargeState input Charge State value.
     * @param theParameter parameter values that needs  
     * mass spectrum's other processing parameters.
     */
    public IsotopicClusterAlgo(double[] theMzArray, double[] theIntensityArray,
            int[] theChargeStateArray, double theXinput, double theYinput,
            int theInputChargeState, RawDataIsotopeGroupingParameter theParameter) {
        mzArray = theMzArray;
        intensityArray = theIntensityArray;
        chargeStateArray = theChargeStateArray;
        Lower_isotope_RI_threshold = theParameter.getMaximumIsotopicComparisonPeakValue();
        // The threshold is given in percent and is used as a ratio: 20 becomes 0.2.
        Lower_isotope_RI_threshold = Lower_isotope_RI_threshold / 100;
        tol_type = theParameter.getPrecursorMzToleranceUnit();
        tol = theParameter.getPrecursorMzToleranceValue();
        targetmz = theXinput;
        targetIntensity = theYinput;
        if (theParameter.getIsToBeReadPrecursorIonChargeStateFromRawData()) {
            charge_state = theInputChargeState;
        } else {
            // A charge state of 0 makes isotopeClusterAlgo try every charge from the maximum down
            // to 1.
            charge_state = 0;
        }
        Max_charge_state = theParameter.getIsotopeCharge();
        S = theParameter.getMaximumIsotopicPeakValue();
        mz_M_PLUS = new ArrayList();
        Intensity_M_PLUS = new ArrayList();
        chargeState_M_PLUS = new ArrayList();
    }


    /**
     * Searches the spectrum for an isotope cluster containing the target peak,
     * trying the charge states from the highest to the lowest.
     * @return true if a cluster of more than one peak containing the target peak was found.
     */
    public boolean isotopeClusterAlgo() {
        // This runs the search over all charge states from the highest to the lowest and stops at
        // the first one that yields a cluster holding the target. The result lists reflect the
        // last charge state tried.
        int j = 0;
        int lCurrentChargeState = 0;
        double lDelta = 0;
        int lD = 0;

        int lSize = mzArray.length;
        int lMaxChargeState = 0;
        int lMinChargeState = 0;
        if (charge_state == 0) {
            lMaxChargeState = Max_charge_state;
            lMinChargeState = 1;
        } else {
            lMaxChargeState = charge_state;
            lMinChargeState = charge_state;
        }
        int z = 0;
        // All cluster state is reset for each charge so that no peaks carry over between trials.
        for (z = lMaxChargeState; z >= lMinChargeState; z--) {
            int lIS_z_invalid = 0, isFound = 0;
            charge_state = z;
            ISO = 0;
            mz_M_PLUS = new ArrayList();
            Intensity_M_PLUS = new ArrayList();
            chargeState_M_PLUS = new ArrayList();
            IS_m_in_the_isotope_cluster = 0;
            pattern[0] = 0;
            pattern[1] = 0;
            pattern[2] = 0;
            last_d = 0;
            last_pattern_sign = 0;
            int m = 0;
            for (m = 0; m < lSize; m++) {
                lCurrentChargeState = chargeStateArray[m];
                // Peaks with an unknown charge (0) or with the charge being tried take part; all
                // others are skipped.
                if (!(lCurrentChargeState == 0 || lCurrentChargeState == charge_state)) {
                    continue;
                }
                // lD becomes the first isotope offset j (0..S) whose gap to the target is within
                // tolerance, or 999 if none fits.
                for (j = 0; j <= S; j++) {
                    lDelta = calculateDelta(j, mzArray[m]);
                    if (lDelta > tol) {
                        if (j == S) {
                            lD = 999;
                        }
                        continue;
                    } else {
                        lD = j;
                        break;
                    }
                }
                double lMass = mzArray[m];
                double lIntensity = intensityArray[m];
                // The first peak that fits any offset starts the cluster.
                if ((ISO == 0) && (lD != 999)) {
                    mz_M_PLUS.add(lMass);
                    Intensity_M_PLUS.add(lIntensity);
                    chargeState_M_PLUS.add(charge_state);
                    last_d = lD;
                    ISO++;
                    continue;
                } else if (lD == 999) {
                    // check next one
                    continue;
                } else if (Math.abs(lD - last_d) == 1
                        && ((Double) Intensity_M_PLUS.get(ISO - 1)) / lIntensity >= Lower_isotope_RI_threshold) {
                    mz_M_PLUS.add(lMass);
                    Intensity_M_PLUS.add(lIntensity);
                    chargeState_M_PLUS.add(charge_state);
                    last_d = lD;
                    ISO++;
                } else if (IS_m_in_the_isotope_cluster == 1 && ISO > 1 && isValidPattern()) {
                    if (((1.0e6) * Math.abs(targetmz - lMass) / targetmz) <= tol) {
                        ISO = 0;
                        mz_M_PLUS = new ArrayList();
                        Intensity_M_PLUS = new ArrayList();
                        chargeState_M_PLUS = new ArrayList();
                        mz_M_PLUS.add(lMass);
                        Intensity_M_PLUS.add(lIntensity);
                        chargeState_M_PLUS.add(charge_state);
                        last_d = lD;
                        ISO++;
                        pattern[0] = 0;
                        pattern[1] = 0;
                        pattern[2] = 0;
                        last_pattern_sign = 0;
                        continue;

                    } else {
                        break;
                    }
                } else if (IS_m_in_the_isotope_cluster == 1 && targetmz != lMass) {
                    // the current charge state cannot hold the target peak
                    lIS_z_invalid = 1;
                    break;
                } else {
                    ISO = 0;
                    mz_M_PLUS = new ArrayList();
                    Intensity_M_PLUS = new ArrayList();
                    chargeState_M_PLUS = new ArrayList();
                    mz_M_PLUS.add(lMass);
                    Intensity_M_PLUS.add(lIntensity);
                    chargeState_M_PLUS.add(charge_state);
                    last_d = lD;
                    ISO++;
                    pattern[0] = 0;
                    pattern[1] = 0;
                    pattern[2] = 0;
                    last_pattern_sign = 0;
                    continue;
                }
                // A trend needs two peaks, so signs are recorded only from the second peak on.
                if (ISO > 1) {
                    findPattern(intensityArray[m]);
                }
                if (!isValidPattern() && ISO > 1 && IS_m_in_the_isotope_cluster == 1) {
                    isFound = 1;
                    break;
                } else {
                    if (!isValidPattern() && IS_m_in_the_isotope_cluster == 0) {
                        ISO = 0;
                        mz_M_PLUS = new ArrayList();
                        Intensity_M_PLUS = new ArrayList();
                        chargeState_M_PLUS = new ArrayList();
                        pattern[0] = 0;
                        pattern[1] = 0;
                        pattern[2] = 0;
                        last_d = 0;
                        last_pattern_sign = 0;
                    }
                    if (!isValidPattern() && ISO > 1 && IS_m_in_the_isotope_cluster == 1) {
                        isFound = 1;
                        break;
                    } else {
                        if (!isValidPattern() && IS_m_in_the_isotope_cluster == 0) {

                            ISO = 0;
                            mz_M_PLUS = new ArrayList();
                            Intensity_M_PLUS = new ArrayList();
                            chargeState_M_PLUS = new ArrayList();
                            pattern[0] = 0;
                            pattern[1] = 0;
                            pattern[2] = 0;
                            last_d = 0;
                            last_pattern_sign = 0;
                        }
                        // When ISO reaches S + 1 the cluster is full. It is kept if it holds the
                        // target; if not, it is discarded.
                        if (!(ISO == S + 1 && IS_m_in_the_isotope_cluster == 0)) {
                            if (ISO == S + 1 && IS_m_in_the_isotope_cluster == 1) {
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            ISO = 0;
                            pattern[0] = 0;
                            pattern[1] = 0;
                            pattern[2] = 0;
                            mz_M_PLUS = new ArrayList();
                            Intensity_M_PLUS = new ArrayList();
                            chargeState_M_PLUS = new ArrayList();
                            last_d = 0;
                            last_pattern_sign = 0;
                            continue;
                        }
                    }
                }
            }
            if (isFound == 1) {
                break;
            } else if (lIS_z_invalid == 0 && isValidPattern() && IS_m_in_the_isotope_cluster == 1) {
                break;
            }
        }
        // A single peak does not count as a cluster, even at the target.
        if (mz_M_PLUS.size() > 1 && IS_m_in_the_isotope_cluster == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * calculates the  Delta value.   
     * @param theJ  int value.
     * @param theXInputForJ double value.
     * @return the deviation from the theoretical isotope gap.
     */
    private double calculateDelta(int theJ, double theXInputForJ) {
        double lDelta = 0;
        // This is the theoretical gap for offset j. For j = 1 and z = 2 it is 1.0033 / 2 =
        // 0.50165.
        double lX = (theJ) * 1.0033 / charge_state;
        // An exact target match has zero deviation and marks the target as seen; this side effect
        // drives the flag tests in isotopeClusterAlgo.
        if ((targetmz - theXInputForJ) == 0) {
            lDelta = 0;
            IS_m_in_the_isotope_cluster = 1;
        } else {

            if (tol_type.equalsIgnoreCase(MenuBundle.getValue("PPM"))) {

                // In ppm, the deviation is scaled by the target m/z. A 0.004 deviation at 800
                // gives 5 ppm.
                lDelta = (1.0e6 * Math.abs(Math.abs(targetmz - (theXInputForJ)) - lX)) / targetmz;
            } else {
                lDelta = Math.abs(Math.abs(targetmz - (theXInputForJ)) - lX);

            }
        }
        return lDelta;
    }

    /**
     * Finds pattern for  valid pattern classification 
     * using the intensity RRI patterns.   
     *
     * @param theYInputforlastmass double value.
     */
    private void findPattern(double theYInputforlastmass) {
        int Pattern_sign = 0;
        // ISO has already been incremented, so index ISO - 2 is the previous peak. A ratio above 1
        // means the intensity is falling.
        if (((Double) Intensity_M_PLUS.get(ISO - 2)) / theYInputforlastmass > 1) {
            Pattern_sign = 1;
        } else {
            Pattern_sign = -1;
        }
        // Only changes of direction are recorded, so a run such as falling, falling, rising yields
        // {1, -1, 0}.
        if (last_pattern_sign != Pattern_sign) {
            if (pattern[0] == 0 && pattern[1] == 0 && pattern[2] == 0) {
                pattern[0] = Pattern_sign;
                pattern[1] = 0;
                pattern[2] = 0;
            } else if (pattern[0] != 0 && pattern[1] == 0 && pattern[2] == 0) {
                pattern[0] = pattern[0];
                pattern[1] = Pattern_sign;
                pattern[2] = 0;
            } else if (pattern[0] != 0 && pattern[1] != 0 && pattern[2] == 0) {
                pattern[0] = pattern[0];
                pattern[1] = pattern[1];
                pattern[2] = Pattern_sign;
            }
        }
        last_pattern_sign = Pattern_sign;
    }

    /**
     * Finds out whether the isotope cluster has valid pattern.    
     * @return boolean value.
     */
    private boolean isValidPattern() {
        boolean isValid = false;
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
     * Getter for mz_M_PLUS.      
     * @return  List
     *
     */

    public List getMz_M_PLUS() {
        return mz_M_PLUS;
    }

    /**
     * Getter for Intensity_M_PLUS.      
     * @return  List
     *
     */
    public List getIntensity_M_PLUS() {
        return Intensity_M_PLUS;
    }

    /**
     * Getter for chargeState_M_PLUS.      
     * @return  List
     *
     */
    public List getChargeState_M_PLUS() {
        return chargeState_M_PLUS;
    }

    /**
     * Main method for testing it.
     */
    public static void main(String[] theArgs) {
        double[] lMzArray = new double[9];
        lMzArray[0] = 797.3205;
        lMzArray[1] = 797.82007;
        lMzArray[2] = 798.3233;
        lMzArray[3] = 798.49866;
        lMzArray[4] = 799.32568;
        lMzArray[5] = 799.82733;
        lMzArray[6] = 799.99298;
        lMzArray[7] = 800.3269;
        lMzArray[8] = 800.54071;
        double[] lIntensityArray = new double[9];
        lIntensityArray[0] = 2671422.25;
        lIntensityArray[1] = 2192002.750;
        lIntensityArray[2] = 1133441.5;
        lIntensityArray[3] = 298472.1250;
        lIntensityArray[4] = 3018169.250;
        lIntensityArray[5] = 1209778.250;
        lIntensityArray[6] = 392882.9062500;
        lIntensityArray[7] = 911194.0;
        lIntensityArray[8] = 360457.2500;
        int[] lChargeStateArray = new int[9];
        lChargeStateArray[0] = 0;
        lChargeStateArray[1] = 0;
        lChargeStateArray[2] = 0;
        lChargeStateArray[3] = 0;
        lChargeStateArray[4] = 2;
        lChargeStateArray[5] = 2;
        lChargeStateArray[6] = 0;
        lChargeStateArray[7] = 2;
        lChargeStateArray[8] = 0;
        
        // This sets a 20 % relative-intensity threshold, a 10 ppm tolerance, offsets 0 to 6 and
        // charges 4 down to 1, because the charge is not read from the raw data.
        int lIsotope_RI_threshold = 20;
        String theToleranceUnit = MenuBundle.getValue("PPM");
        double theTolerance = 10;
        int lMaximumCharge = 4;
        int lProcessedData = 6;
        RawDataIsotopeGroupingParameter lRawDataIsotopeGroupingParameter = new RawDataIsotopeGroupingParameter();
        lRawDataIsotopeGroupingParameter.setPrecursorMzToleranceValue(theTolerance);
        lRawDataIsotopeGroupingParameter.setPrecursorMzToleranceUnit(theToleranceUnit);
        lRawDataIsotopeGroupingParameter.setMaximumIsotopicPeakValue(lProcessedData);
        lRawDataIsotopeGroupingParameter.setIsotopeCharge(lMaximumCharge);
        lRawDataIsotopeGroupingParameter.setMaximumIsotopicComparisonPeakValue(lIsotope_RI_threshold);
        lRawDataIsotopeGroupingParameter.setIsToBeReadPrecursorIonChargeStateFromRawData(false);
        // The target is the peak at 799.32568.
        IsotopicClusterAlgo isotopicCorrectionAlgoLocal
                = new IsotopicClusterAlgo(lMzArray, lIntensityArray,
                lChargeStateArray, 799.32568, 3018169.250,
                2, lRawDataIsotopeGroupingParameter);
        
        if (isotopicCorrectionAlgoLocal.isotopeClusterAlgo()) {
            List lmz = isotopicCorrectionAlgoLocal.getMz_M_PLUS();
            List lintensity = isotopicCorrectionAlgoLocal.getIntensity_M_PLUS();
            isotopicCorrectionAlgoLocal.getChargeState_M_PLUS();
            for (int i = 0; i < lmz.size(); i++) {
                System.out.println(lmz.get(i) + " " + lintensity.get(i) + " " + "ISO " + i);
            }
        }
    }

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
								findClusterPattern(currentIntensity);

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
	private void findClusterPattern(double currentIntensity) {
		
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
}
