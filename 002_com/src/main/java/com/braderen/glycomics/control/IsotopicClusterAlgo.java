package com.braderen.glycomics.control;

import com.braderen.glycomics.data.RawDataIsotopeGroupingParameter;
import com.braderen.product.data.MenuBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This Algorithm is used for searching the reported parent peak (target m/z, target intensity)
 * in all possible isotope clusters in a given mass spectrum.
 */
public class IsotopicClusterAlgo {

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
}
