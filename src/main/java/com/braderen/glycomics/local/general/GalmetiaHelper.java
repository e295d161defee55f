/*
 * Provides helpers for glycan structures: fixed tables of branch codes from GalmetiaParameter,
 * HTML labels for those codes, element-count arithmetic on CarboHydInfo, and a lookup of alternate
 * monosaccharide names. getMainBranchList and getSubBranchMap describe a three-level hierarchy:
 * CORE, then the 24 Greek-letter branches under it, then three primed variants under each Greek
 * branch. getStringForBranchType renders any code from that hierarchy as a label. addCarbHydInfo
 * and getChemCompInPermethMode each build a new CarboHydInfo from their inputs and leave the
 * inputs unchanged. Only mapMonosacNames touches the two fields, filling them from a
 * MonomersModule on every call, so the other public methods need no setup and never reach the
 * database.
 */
package com.braderen.glycomics.local.general;

import com.braderen.glycomics.local.database.MonomersModule;
import com.braderen.glycomics.parser.data.CarboHydInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalmetiaHelper {
    /**
     * Set to a new instance by each openConnection call, so loadMonosAlternateName always reads
     * the module that was just opened, or the one whose open attempt failed. Null on a fresh
     * helper until mapMonosacNames runs.
     */
    private MonomersModule itsMonomersModule;
    /**
     * Raw map from a trimmed node name to its mapped monomer name. It is null until the first
     * mapMonosacNames call, and each later call replaces it in full rather than merging into it.
     */
    private Map itsMonosAlternateNameMap;

    /**
     * Any exception from opening is printed and then dropped, so the caller is not told of a
     * failure. itsMonomersModule is assigned before the attempt either way, and mapMonosacNames
     * goes on to query it.
     */
    private void openConnection() {
        // The module is created before the try block, so the field is non-null afterwards even
        // when openConnection throws.
        itsMonomersModule = new MonomersModule();
        try {
            itsMonomersModule.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has an empty body: nothing is released here, and itsMonomersModule keeps pointing at the
     * module opened last.
     */
    private void closeConnection() {
    }


    /**
     * Must run after openConnection, because it reads itsMonomersModule, which stays null on a
     * fresh helper until openConnection assigns it.
     */
    private void loadMonosAlternateName() {
        // Stores whatever map the module returns by reference; nothing here copies, filters or
        // trims its keys.
        itsMonosAlternateNameMap = itsMonomersModule.getMonosAlternateNames();
    }

    /**
     * Returns a new list of 25 Integer codes: CORE (1) first, then the 24 Greek-letter branches in
     * ascending order from 2 to 25. This is the same key set that getSubBranchMap uses. Each call
     * builds its own list, so a caller that changes one result does not affect later calls.
     */
    public List getMainBranchList() {
        List aBranchNameList = new ArrayList();
        aBranchNameList.add(new Integer(GalmetiaParameter.CORE));
        aBranchNameList.add(new Integer(GalmetiaParameter.ALPHA));
        aBranchNameList.add(new Integer(GalmetiaParameter.BETA));
        aBranchNameList.add(new Integer(GalmetiaParameter.GAMA));
        aBranchNameList.add(new Integer(GalmetiaParameter.DELTA));
        aBranchNameList.add(new Integer(GalmetiaParameter.EPSILON));
        aBranchNameList.add(new Integer(GalmetiaParameter.ZETA));
        aBranchNameList.add(new Integer(GalmetiaParameter.ETA));
        aBranchNameList.add(new Integer(GalmetiaParameter.THETA));
        aBranchNameList.add(new Integer(GalmetiaParameter.IOTA));
        aBranchNameList.add(new Integer(GalmetiaParameter.KAPPA));
        aBranchNameList.add(new Integer(GalmetiaParameter.LAMBDA));
        aBranchNameList.add(new Integer(GalmetiaParameter.MU));
        aBranchNameList.add(new Integer(GalmetiaParameter.NU));
        aBranchNameList.add(new Integer(GalmetiaParameter.XI));
        aBranchNameList.add(new Integer(GalmetiaParameter.OMICRON));
        aBranchNameList.add(new Integer(GalmetiaParameter.PI));
        aBranchNameList.add(new Integer(GalmetiaParameter.RHO));
        aBranchNameList.add(new Integer(GalmetiaParameter.SIGMA));
        aBranchNameList.add(new Integer(GalmetiaParameter.TAU));
        aBranchNameList.add(new Integer(GalmetiaParameter.UPSILON));
        aBranchNameList.add(new Integer(GalmetiaParameter.PHI));
        aBranchNameList.add(new Integer(GalmetiaParameter.CHI));
        aBranchNameList.add(new Integer(GalmetiaParameter.PSI));
        aBranchNameList.add(new Integer(GalmetiaParameter.OMEGA));

        // The list order is the insertion order above, so index 0 is always CORE and index 24 is
        // OMEGA (25).
        return aBranchNameList;
    }

    /**
     * Builds a new map with 25 keys. CORE maps to the 24 plain Greek codes, and each Greek code
     * maps to its single, double and triple dash codes in that order. For example, the list for
     * BETA (3) is [27, 51, 75], because each dash tier sits 24 above the one before it. Primed
     * codes are never keys, so looking one of them up returns null.
     */
    public HashMap getSubBranchMap() {
        // Has the same contents and order as getMainBranchList without CORE. It is built
        // separately, so the map and that list never share objects.
        List aCoreList = new ArrayList();
        aCoreList.add(new Integer(GalmetiaParameter.ALPHA));
        aCoreList.add(new Integer(GalmetiaParameter.BETA));
        aCoreList.add(new Integer(GalmetiaParameter.GAMA));
        aCoreList.add(new Integer(GalmetiaParameter.DELTA));
        aCoreList.add(new Integer(GalmetiaParameter.EPSILON));
        aCoreList.add(new Integer(GalmetiaParameter.ZETA));
        aCoreList.add(new Integer(GalmetiaParameter.ETA));
        aCoreList.add(new Integer(GalmetiaParameter.THETA));
        aCoreList.add(new Integer(GalmetiaParameter.IOTA));
        aCoreList.add(new Integer(GalmetiaParameter.KAPPA));
        aCoreList.add(new Integer(GalmetiaParameter.LAMBDA));
        aCoreList.add(new Integer(GalmetiaParameter.MU));
        aCoreList.add(new Integer(GalmetiaParameter.NU));
        aCoreList.add(new Integer(GalmetiaParameter.XI));
        aCoreList.add(new Integer(GalmetiaParameter.OMICRON));
        aCoreList.add(new Integer(GalmetiaParameter.PI));
        aCoreList.add(new Integer(GalmetiaParameter.RHO));
        aCoreList.add(new Integer(GalmetiaParameter.SIGMA));
        aCoreList.add(new Integer(GalmetiaParameter.TAU));
        aCoreList.add(new Integer(GalmetiaParameter.UPSILON));
        aCoreList.add(new Integer(GalmetiaParameter.PHI));
        aCoreList.add(new Integer(GalmetiaParameter.CHI));
        aCoreList.add(new Integer(GalmetiaParameter.PSI));
        aCoreList.add(new Integer(GalmetiaParameter.OMEGA));

        // Each per-letter list below keeps the same order, from one dash to three, so index 0 is
        // always the single-dash code.
        List aAlphaList = new ArrayList();
        aAlphaList.add(new Integer(GalmetiaParameter.ALPHA_DASH));
        aAlphaList.add(new Integer(GalmetiaParameter.ALPHA_DOUBLE_DASH));
        aAlphaList.add(new Integer(GalmetiaParameter.ALPHA_TRIPAL_DASH));

        List aBetaList = new ArrayList();
        aBetaList.add(new Integer(GalmetiaParameter.BETA_DASH));
        aBetaList.add(new Integer(GalmetiaParameter.BETA_DOUBLE_DASH));
        aBetaList.add(new Integer(GalmetiaParameter.BETA_TRIPAL_DASH));

        List aGamaList = new ArrayList();
        aGamaList.add(new Integer(GalmetiaParameter.GAMA_DASH));
        aGamaList.add(new Integer(GalmetiaParameter.GAMA_DOUBLE_DASH));
        aGamaList.add(new Integer(GalmetiaParameter.GAMA_TRIPAL_DASH));

        List aDeltaList = new ArrayList();
        aDeltaList.add(new Integer(GalmetiaParameter.DELTA_DASH));
        aDeltaList.add(new Integer(GalmetiaParameter.DELTA_DOUBLE_DASH));
        aDeltaList.add(new Integer(GalmetiaParameter.DELTA_TRIPAL_DASH));

        List aEpsilonList = new ArrayList();
        aEpsilonList.add(new Integer(GalmetiaParameter.EPSILON_DASH));
        aEpsilonList.add(new Integer(GalmetiaParameter.EPSILON_DOUBLE_DASH));
        aEpsilonList.add(new Integer(GalmetiaParameter.EPSILON_TRIPAL_DASH));

        List aZetaList = new ArrayList();
        aZetaList.add(new Integer(GalmetiaParameter.ZETA_DASH));
        aZetaList.add(new Integer(GalmetiaParameter.ZETA_DOUBLE_DASH));
        aZetaList.add(new Integer(GalmetiaParameter.ZETA_TRIPAL_DASH));

        List aEtaList = new ArrayList();
        aEtaList.add(new Integer(GalmetiaParameter.ETA_DASH));
        aEtaList.add(new Integer(GalmetiaParameter.ETA_DOUBLE_DASH));
        aEtaList.add(new Integer(GalmetiaParameter.ETA_TRIPAL_DASH));

        List aThetaList = new ArrayList();
        aThetaList.add(new Integer(GalmetiaParameter.THETA_DASH));
        aThetaList.add(new Integer(GalmetiaParameter.THETA_DOUBLE_DASH));
        aThetaList.add(new Integer(GalmetiaParameter.THETA_TRIPAL_DASH));

        List aIotaList = new ArrayList();
        aIotaList.add(new Integer(GalmetiaParameter.IOTA_DASH));
        aIotaList.add(new Integer(GalmetiaParameter.IOTA_DOUBLE_DASH));
        aIotaList.add(new Integer(GalmetiaParameter.IOTA_TRIPAL_DASH));

        List aKappaList = new ArrayList();
        aKappaList.add(new Integer(GalmetiaParameter.KAPPA_DASH));
        aKappaList.add(new Integer(GalmetiaParameter.KAPPA_DOUBLE_DASH));
        aKappaList.add(new Integer(GalmetiaParameter.KAPPA_TRIPAL_DASH));

        List aLambdaList = new ArrayList();
        aLambdaList.add(new Integer(GalmetiaParameter.LAMBDA_DASH));
        aLambdaList.add(new Integer(GalmetiaParameter.LAMBDA_DOUBLE_DASH));
        aLambdaList.add(new Integer(GalmetiaParameter.LAMBDA_TRIPAL_DASH));

        List aMUList = new ArrayList();
        aMUList.add(new Integer(GalmetiaParameter.MU_DASH));
        aMUList.add(new Integer(GalmetiaParameter.MU_DOUBLE_DASH));
        aMUList.add(new Integer(GalmetiaParameter.MU_TRIPAL_DASH));

        List aNUList = new ArrayList();
        aNUList.add(new Integer(GalmetiaParameter.NU_DASH));
        aNUList.add(new Integer(GalmetiaParameter.NU_DOUBLE_DASH));
        aNUList.add(new Integer(GalmetiaParameter.NU_TRIPAL_DASH));

        List aXIList = new ArrayList();
        aXIList.add(new Integer(GalmetiaParameter.XI_DASH));
        aXIList.add(new Integer(GalmetiaParameter.XI_DOUBLE_DASH));
        aXIList.add(new Integer(GalmetiaParameter.XI_TRIPAL_DASH));

        List aOmicronList = new ArrayList();
        aOmicronList.add(new Integer(GalmetiaParameter.OMICRON_DASH));
        aOmicronList.add(new Integer(GalmetiaParameter.OMICRON_DOUBLE_DASH));
        aOmicronList.add(new Integer(GalmetiaParameter.OMICRON_TRIPAL_DASH));

        List aPIList = new ArrayList();
        aPIList.add(new Integer(GalmetiaParameter.PI_DASH));
        aPIList.add(new Integer(GalmetiaParameter.PI_DOUBLE_DASH));
        aPIList.add(new Integer(GalmetiaParameter.PI_TRIPAL_DASH));

        List aRHOList = new ArrayList();
        aRHOList.add(new Integer(GalmetiaParameter.RHO_DASH));
        aRHOList.add(new Integer(GalmetiaParameter.RHO_DOUBLE_DASH));
        aRHOList.add(new Integer(GalmetiaParameter.RHO_TRIPAL_DASH));

        List aSIGMAList = new ArrayList();
        aSIGMAList.add(new Integer(GalmetiaParameter.SIGMA_DASH));
        aSIGMAList.add(new Integer(GalmetiaParameter.SIGMA_DOUBLE_DASH));
        aSIGMAList.add(new Integer(GalmetiaParameter.SIGMA_TRIPAL_DASH));

        List aTAUList = new ArrayList();
        aTAUList.add(new Integer(GalmetiaParameter.TAU_DASH));
        aTAUList.add(new Integer(GalmetiaParameter.TAU_DOUBLE_DASH));
        aTAUList.add(new Integer(GalmetiaParameter.TAU_TRIPAL_DASH));

        List aUpsilonList = new ArrayList();
        aUpsilonList.add(new Integer(GalmetiaParameter.UPSILON_DASH));
        aUpsilonList.add(new Integer(GalmetiaParameter.UPSILON_DOUBLE_DASH));
        aUpsilonList.add(new Integer(GalmetiaParameter.UPSILON_TRIPAL_DASH));

        List aPHIList = new ArrayList();
        aPHIList.add(new Integer(GalmetiaParameter.PHI_DASH));
        aPHIList.add(new Integer(GalmetiaParameter.PHI_DOUBLE_DASH));
        aPHIList.add(new Integer(GalmetiaParameter.PHI_TRIPAL_DASH));

        List aCHIList = new ArrayList();
        aCHIList.add(new Integer(GalmetiaParameter.CHI_DASH));
        aCHIList.add(new Integer(GalmetiaParameter.CHI_DOUBLE_DASH));
        aCHIList.add(new Integer(GalmetiaParameter.CHI_TRIPAL_DASH));

        List aPSIList = new ArrayList();
        aPSIList.add(new Integer(GalmetiaParameter.PSI_DASH));
        aPSIList.add(new Integer(GalmetiaParameter.PSI_DOUBLE_DASH));
        aPSIList.add(new Integer(GalmetiaParameter.PSI_TRIPAL_DASH));

        List aOmegaList = new ArrayList();
        aOmegaList.add(new Integer(GalmetiaParameter.OMEGA_DASH));
        aOmegaList.add(new Integer(GalmetiaParameter.OMEGA_DOUBLE_DASH));
        aOmegaList.add(new Integer(GalmetiaParameter.OMEGA_TRIPAL_DASH));

        // Keys are Integer objects, so lookups must use Integer keys too; an int passed to get is
        // autoboxed to Integer and matches.
        HashMap aSubBranchMap = new HashMap();
        aSubBranchMap.put(new Integer(GalmetiaParameter.CORE), aCoreList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.ALPHA), aAlphaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.BETA), aBetaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.GAMA), aGamaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.DELTA), aDeltaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.EPSILON), aEpsilonList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.ZETA), aZetaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.ETA), aEtaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.THETA), aThetaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.IOTA), aIotaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.KAPPA), aKappaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.LAMBDA), aLambdaList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.MU), aMUList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.NU), aNUList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.XI), aXIList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.OMICRON), aOmicronList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.PI), aPIList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.RHO), aRHOList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.SIGMA), aSIGMAList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.TAU), aTAUList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.UPSILON), aUpsilonList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.PHI), aPHIList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.CHI), aCHIList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.PSI), aPSIList);
        aSubBranchMap.put(new Integer(GalmetiaParameter.OMEGA), aOmegaList);

        // Every value is a distinct new ArrayList, so a change to one branch's list does not show
        // in any other entry or call.
        return aSubBranchMap;
    }

    /**
     * Maps the literal values 1 to 'a' and 2 to 'b', without using GalmetiaParameter constants.
     * Any other input, including 0 and negative numbers, yields a single space, never a null
     * character.
     */
    public char getCharForAnomerType(int aType) {
        if (aType == 1)
            return 'a';
        else if (aType == 2)
            return 'b';

        return ' ';
    }

    /**
     * Sums the six element counts of the two inputs into a new CarboHydInfo and leaves both inputs
     * unchanged. It is a plain sum with nothing subtracted, so C6H12O6 plus C6H12O6 gives
     * C12H24O12. Only these six counts are set on the result, and a null argument throws
     * NullPointerException at its first getter call.
     */
    public CarboHydInfo addCarbHydInfo(CarboHydInfo theCM1, CarboHydInfo theCM2) {
        // The result is a fresh object, so callers can chain calls, as in
        // addCarbHydInfo(addCarbHydInfo(a, b), c), without any input being changed.
        CarboHydInfo aCarbohydInfo = new CarboHydInfo();

        // Each count is an independent addition, so the order of the six setter calls does not
        // matter.
        aCarbohydInfo.setNoOfOxygen(theCM1.getNoOfOxygen() + theCM2.getNoOfOxygen());
        aCarbohydInfo.setNoOfHydrogen(theCM1.getNoOfHydrogen() + theCM2.getNoOfHydrogen());
        aCarbohydInfo.setNoOfCarbon(theCM1.getNoOfCarbon() + theCM2.getNoOfCarbon());
        aCarbohydInfo.setNoOfSulphar(theCM1.getNoOfSulphar() + theCM2.getNoOfSulphar());
        aCarbohydInfo.setNoOfPhosphorus(theCM1.getNoOfPhosphorus() + theCM2.getNoOfPhosphorus());
        aCarbohydInfo.setNoOfNitrogen(theCM1.getNoOfNitrogen() + theCM2.getNoOfNitrogen());

        return aCarbohydInfo;
    }

    /**
     * Returns HTML character-reference text, not Unicode characters, so the Greek letter only
     * appears where the string is rendered as HTML; in plain text the reference shows literally.
     * CORE and any unlisted code give the empty string. The dash tiers add one, two or three
     * apostrophes after the letter, so BETA_DOUBLE_DASH (51) gives the reference for beta followed
     * by two apostrophes.
     */
    public String getStringForBranchType(int aType) {
        if (aType == GalmetiaParameter.CORE)
            return "";
        else if (aType == GalmetiaParameter.ALPHA)
            return "&#945;";            // "&945;"= &alpha;
        else if (aType == GalmetiaParameter.BETA)
            return "&#946;";            //"&946;"= &beta;
        else if (aType == GalmetiaParameter.GAMA)
            return "&#947;";            //"&947;"= &gamma;
        else if (aType == GalmetiaParameter.DELTA)
            return "&#948;";            //"&948;"= &delta;
        else if (aType == GalmetiaParameter.EPSILON)
            return "&#949;";            //"&949;"= &epsilon;
        else if (aType == GalmetiaParameter.ZETA)
            return "&#950;";            //"&950;"= &zeta;
        else if (aType == GalmetiaParameter.ETA)
            return "&#951;";            //"&951;"= &eta;
        else if (aType == GalmetiaParameter.THETA)
            return "&#952;";            //"&952;"= &theta;
        else if (aType == GalmetiaParameter.IOTA)
            return "&#953;";            //"&953;"= &iota;
        else if (aType == GalmetiaParameter.KAPPA)
            return "&#954;";            //"&954;"= &kappa;
        else if (aType == GalmetiaParameter.LAMBDA)
            return "&#955;";            //"&955;"= &lambda;
        else if (aType == GalmetiaParameter.MU)
            return "&#956;";            //"&956;"= &mu;
        else if (aType == GalmetiaParameter.NU)
            return "&#957;";            //"&957;"= &nu;
        else if (aType == GalmetiaParameter.XI)
            return "&#958;";            //"&958;"= &xi;
        else if (aType == GalmetiaParameter.OMICRON)
            return "&#959;";            //"&959;"= &omicron;
        else if (aType == GalmetiaParameter.PI)
            return "&#960;";            //"&960;"= &pi;
        else if (aType == GalmetiaParameter.RHO)
            return "&#961;";            //"&961;"= &rho;
        else if (aType == GalmetiaParameter.SIGMA)
            return "&#963;";            //"&963;"= &sigma;
        else if (aType == GalmetiaParameter.TAU)
            return "&#964;";            //"&964;"= &tau;
        else if (aType == GalmetiaParameter.UPSILON)
            return "&#965;";            //"&965;"= &upsilon;
        else if (aType == GalmetiaParameter.PHI)
            return "&#966;";            //"&966;"= &phi;
        else if (aType == GalmetiaParameter.CHI)
            return "&#967;";            //"&967;"= &chi;
        else if (aType == GalmetiaParameter.PSI)
            return "&#968;";            //"&968;"= &psi;
        else if (aType == GalmetiaParameter.OMEGA)
            return "&#969;";            //"&969;"= &omega;
        else if (aType == GalmetiaParameter.ALPHA_DASH)
            return "&#945;'";            // "&945;"= &alpha;
        else if (aType == GalmetiaParameter.BETA_DASH)
            return "&#946;'";            //"&946;"= &beta;
        else if (aType == GalmetiaParameter.GAMA_DASH)
            return "&#947;'";            //"&947;"= &gamma;
        else if (aType == GalmetiaParameter.DELTA_DASH)
            return "&#948;'";            //"&948;"= &delta;
        else if (aType == GalmetiaParameter.EPSILON_DASH)
            return "&#949;'";            //"&949;"= &epsilon;
        else if (aType == GalmetiaParameter.ZETA_DASH)
            return "&#950;'";            //"&950;"= &zeta;
        else if (aType == GalmetiaParameter.ETA_DASH)
            return "&#951;'";            //"&951;"= &eta;
        else if (aType == GalmetiaParameter.THETA_DASH)
            return "&#952;'";            //"&952;"= &theta;
        else if (aType == GalmetiaParameter.IOTA_DASH)
            return "&#953;'";            //"&953;"= &iota;
        else if (aType == GalmetiaParameter.KAPPA_DASH)
            return "&#954;'";            //"&954;"= &kappa;
        else if (aType == GalmetiaParameter.LAMBDA_DASH)
            return "&#955;'";            //"&955;"= &lambda;
        else if (aType == GalmetiaParameter.MU_DASH)
            return "&#956;'";            //"&956;"= &mu;
        else if (aType == GalmetiaParameter.NU_DASH)
            return "&#957;'";            //"&957;"= &nu;
        else if (aType == GalmetiaParameter.XI_DASH)
            return "&#958;'";            //"&958;"= &xi;
        else if (aType == GalmetiaParameter.OMICRON_DASH)
            return "&#959;'";            //"&959;"= &omicron;
        else if (aType == GalmetiaParameter.PI_DASH)
            return "&#960;'";            //"&960;"= &pi;
        else if (aType == GalmetiaParameter.RHO_DASH)
            return "&#961;'";            //"&961;"= &rho;
        else if (aType == GalmetiaParameter.SIGMA_DASH)
            return "&#963;'";            //"&963;"= &sigma;
        else if (aType == GalmetiaParameter.TAU_DASH)
            return "&#964;'";            //"&964;"= &tau;
        else if (aType == GalmetiaParameter.UPSILON_DASH)
            return "&#965;'";            //"&965;"= &upsilon;
        else if (aType == GalmetiaParameter.PHI_DASH)
            return "&#966;'";            //"&966;"= &phi;
        else if (aType == GalmetiaParameter.CHI_DASH)
            return "&#967;'";            //"&967;"= &chi;
        else if (aType == GalmetiaParameter.PSI_DASH)
            return "&#968;'";            //"&968;"= &psi;
        else if (aType == GalmetiaParameter.OMEGA_DASH)
            return "&#969;'";            //"&969;"= &omega;
        else if (aType == GalmetiaParameter.ALPHA_DOUBLE_DASH)
            return "&#945;''";            // "&945;"= &alpha;
        else if (aType == GalmetiaParameter.BETA_DOUBLE_DASH)
            return "&#946;''";            //"&946;"= &beta;
        else if (aType == GalmetiaParameter.GAMA_DOUBLE_DASH)
            return "&#947;''";            //"&947;"= &gamma;
        else if (aType == GalmetiaParameter.DELTA_DOUBLE_DASH)
            return "&#948;''";            //"&948;"= &delta;
        else if (aType == GalmetiaParameter.EPSILON_DOUBLE_DASH)
            return "&#949;''";            //"&949;"= &epsilon;
        else if (aType == GalmetiaParameter.ZETA_DOUBLE_DASH)
            return "&#950;''";            //"&950;"= &zeta;
        else if (aType == GalmetiaParameter.ETA_DOUBLE_DASH)
            return "&#951;''";            //"&951;"= &eta;
        else if (aType == GalmetiaParameter.THETA_DOUBLE_DASH)
            return "&#952;''";            //"&952;"= &theta;
        else if (aType == GalmetiaParameter.IOTA_DOUBLE_DASH)
            return "&#953;''";            //"&953;"= &iota;
        else if (aType == GalmetiaParameter.KAPPA_DOUBLE_DASH)
            return "&#954;''";            //"&954;"= &kappa;
        else if (aType == GalmetiaParameter.LAMBDA_DOUBLE_DASH)
            return "&#955;''";            //"&955;"= &lambda;
        else if (aType == GalmetiaParameter.MU_DOUBLE_DASH)
            return "&#956;''";            //"&956;"= &mu;
        else if (aType == GalmetiaParameter.NU_DOUBLE_DASH)
            return "&#957;''";            //"&957;"= &nu;
        else if (aType == GalmetiaParameter.XI_DOUBLE_DASH)
            return "&#958;''";            //"&958;"= &xi;
        else if (aType == GalmetiaParameter.OMICRON_DOUBLE_DASH)
            return "&#959;''";            //"&959;"= &omicron;
        else if (aType == GalmetiaParameter.PI_DOUBLE_DASH)
            return "&#960;''";            //"&960;"= &pi;
        else if (aType == GalmetiaParameter.RHO_DOUBLE_DASH)
            return "&#961;''";            //"&961;"= &rho;
        else if (aType == GalmetiaParameter.SIGMA_DOUBLE_DASH)
            return "&#963;''";            //"&963;"= &sigma;
        else if (aType == GalmetiaParameter.TAU_DOUBLE_DASH)
            return "&#964;''";            //"&964;"= &tau;
        else if (aType == GalmetiaParameter.UPSILON_DOUBLE_DASH)
            return "&#965;''";            //"&965;"= &upsilon;
        else if (aType == GalmetiaParameter.PHI_DOUBLE_DASH)
            return "&#966;''";            //"&966;"= &phi;
        else if (aType == GalmetiaParameter.CHI_DOUBLE_DASH)
            return "&#967;''";            //"&967;"= &chi;
        else if (aType == GalmetiaParameter.PSI_DOUBLE_DASH)
            return "&#968;''";            //"&968;"= &psi;
        else if (aType == GalmetiaParameter.OMEGA_DOUBLE_DASH)
            return "&#969;''";            //"&969;"= &omega;
        else if (aType == GalmetiaParameter.ALPHA_TRIPAL_DASH)
            return "&#945;'''";            // "&945;"= &alpha;
        else if (aType == GalmetiaParameter.BETA_TRIPAL_DASH)
            return "&#946;'''";            //"&946;"= &beta;
        else if (aType == GalmetiaParameter.GAMA_TRIPAL_DASH)
            return "&#947;'''";            //"&947;"= &gamma;
        else if (aType == GalmetiaParameter.DELTA_TRIPAL_DASH)
            return "&#948;'''";            //"&948;"= &delta;
        else if (aType == GalmetiaParameter.EPSILON_TRIPAL_DASH)
            return "&#949;'''";            //"&949;"= &epsilon;
        else if (aType == GalmetiaParameter.ZETA_TRIPAL_DASH)
            return "&#950;'''";            //"&950;"= &zeta;
        else if (aType == GalmetiaParameter.ETA_TRIPAL_DASH)
            return "&#951;'''";            //"&951;"= &eta;
        else if (aType == GalmetiaParameter.THETA_TRIPAL_DASH)
            return "&#952;'''";            //"&952;"= &theta;
        else if (aType == GalmetiaParameter.IOTA_TRIPAL_DASH)
            return "&#953;'''";            //"&953;"= &iota;
        else if (aType == GalmetiaParameter.KAPPA_TRIPAL_DASH)
            return "&#954;'''";            //"&954;"= &kappa;
        else if (aType == GalmetiaParameter.LAMBDA_TRIPAL_DASH)
            return "&#955;'''";            //"&955;"= &lambda;
        else if (aType == GalmetiaParameter.MU_TRIPAL_DASH)
            return "&#956;'''";            //"&956;"= &mu;
        else if (aType == GalmetiaParameter.NU_TRIPAL_DASH)
            return "&#957;'''";            //"&957;"= &nu;
        else if (aType == GalmetiaParameter.XI_TRIPAL_DASH)
            return "&#958;'''";            //"&958;"= &xi;
        else if (aType == GalmetiaParameter.OMICRON_TRIPAL_DASH)
            return "&#959;'''";            //"&959;"= &omicron;
        else if (aType == GalmetiaParameter.PI_TRIPAL_DASH)
            return "&#960;'''";            //"&960;"= &pi;
        else if (aType == GalmetiaParameter.RHO_TRIPAL_DASH)
            return "&#961;'''";            //"&961;"= &rho;
        else if (aType == GalmetiaParameter.SIGMA_TRIPAL_DASH)
            return "&#963;'''";            //"&963;"= &sigma;
        else if (aType == GalmetiaParameter.TAU_TRIPAL_DASH)
            return "&#964;'''";            //"&964;"= &tau;
        else if (aType == GalmetiaParameter.UPSILON_TRIPAL_DASH)
            return "&#965;'''";            //"&965;"= &upsilon;
        else if (aType == GalmetiaParameter.PHI_TRIPAL_DASH)
            return "&#966;'''";            //"&966;"= &phi;
        else if (aType == GalmetiaParameter.CHI_TRIPAL_DASH)
            return "&#967;'''";            //"&967;"= &chi;
        else if (aType == GalmetiaParameter.PSI_TRIPAL_DASH)
            return "&#968;'''";            //"&968;"= &psi;
        else if (aType == GalmetiaParameter.OMEGA_TRIPAL_DASH)
            return "&#969;'''";            //"&969;"= &omega;
        else
            return "";
    }

    /**
     * Adds one CH2 for each counted site. theNoOfOH plus theNoOfN sites give p+n extra carbons and
     * 2(p+n) extra hydrogens, while O, N, S and P are copied unchanged. For a C6H12O6 base with 5
     * hydroxyls and no nitrogens, this gives C11H22O6. Each added CH2 has the mass
     * GalmetiaParameter.METHYL_GROUP_MASS. The counts are not checked, so a negative count lowers
     * the carbon and hydrogen totals.
     */
    public CarboHydInfo getChemCompInPermethMode(CarboHydInfo theBaseChemFormula,
                                                 int theNoOfOH, int theNoOfN) {
        CarboHydInfo aChemCompInPermethMode = new CarboHydInfo();
        // The short names keep the formulas below readable; hydroxyl and nitrogen sites add the
        // same amount each, so only their sum p+n is used.
        int p = theNoOfOH;
        int n = theNoOfN;
        aChemCompInPermethMode.setNoOfOxygen(theBaseChemFormula.getNoOfOxygen());
        // Two hydrogens per site: with p=5 and n=0 this adds 10.
        aChemCompInPermethMode.setNoOfHydrogen(theBaseChemFormula.getNoOfHydrogen() + 2 * (p + n));
        // One carbon per site: with p=5 and n=0 this adds 5.
        aChemCompInPermethMode.setNoOfCarbon(theBaseChemFormula.getNoOfCarbon() + (p + n));
        // The nitrogen count is copied from the base, because theNoOfN only counts sites and adds
        // no nitrogen atoms.
        aChemCompInPermethMode.setNoOfNitrogen(theBaseChemFormula.getNoOfNitrogen());
        aChemCompInPermethMode.setNoOfSulphar(theBaseChemFormula.getNoOfSulphar());
        aChemCompInPermethMode.setNoOfPhosphorus(theBaseChemFormula.getNoOfPhosphorus());

        return aChemCompInPermethMode;
    }

    /**
     * Reopens the module and reloads the whole alternate-name map on every call, so each lookup
     * includes a full load. The open-then-load order matters because loadMonosAlternateName reads
     * the module that openConnection assigns. A null theNodeName throws NullPointerException at
     * trim.
     */
    public String mapMonosacNames(String theNodeName) {
        openConnection();
        loadMonosAlternateName();
        // Has no effect, because closeConnection is empty; the loaded map stays in
        // itsMonosAlternateNameMap until the next call replaces it.
        closeConnection();
        String aMonomer_Name;
        // The name is trimmed after the reload, so a name with leading or trailing spaces is
        // looked up by its trimmed form.
        theNodeName = theNodeName.trim();
        // The cast assumes the map's values are Strings; any other value type throws
        // ClassCastException here.
        aMonomer_Name = (String) itsMonosAlternateNameMap.get(theNodeName);
        // A missing key and a key mapped to null both end in the literal NoMap, so callers cannot
        // tell those two cases apart.
        if (aMonomer_Name != null)
            return aMonomer_Name;
        else
            return "NoMap";
    }
}
