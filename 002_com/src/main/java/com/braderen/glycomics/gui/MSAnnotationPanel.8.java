package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JTable;

/**
 * Annotates an MS peak list with the galmetia and peptide fragments whose calculated m/z falls
 * within peak tolerance, and fills the annotation table and per-fragment-type peak sets.
 */
public class MSAnnotationPanel extends ProductMSAnnotationPanel {

    private JTable itsTable;

    private PDefaultTableModel itsTableModel;

    private FragmentInfoDetail itsFragmentInfoDetail;

    private Map itsMbyZFragObjMap;

    LinkedHashMap itsFragIntensityMap;

    LinkedHashMap itsMatchedFragDeconv_MZ_Mass_Map;

    private List itsIndexList;

    private Map itsDrawGalmetiaDlgMap;

    private Map itsDrawPeptideDlgMap;

    private StructureInfoDetail itsStructureInfoDetail;

    private int itsSearchResultItemID;

    private SGProgressBarDlg itsSGProgressBarDlg;

    private DecimalFormat itsDecimalFormat;

    private Map itsRowNoFragTypeMap;

    private Map itsRowNoShowFragMap;

    Set itsMatchedGlySet = new HashSet();

    Set itsMatchedGlyGlySet = new HashSet();

    Set itsMatchedCRSet = new HashSet();

    Set itsMatchedCRGlySet = new HashSet();

    private LinkedHashSet itsBFragSet = new LinkedHashSet();

    private LinkedHashSet itsCFragSet = new LinkedHashSet();

    private LinkedHashSet itsYFragSet = new LinkedHashSet();

    private LinkedHashSet itsZFragSet = new LinkedHashSet();

    private LinkedHashSet itsAFragSet = new LinkedHashSet();

    private LinkedHashSet itsXFragSet = new LinkedHashSet();

    private LinkedHashSet itsZZFragSet = new LinkedHashSet();

    private LinkedHashSet itsYYFragSet = new LinkedHashSet();

    private LinkedHashSet itsYBFragSet = new LinkedHashSet();

    private LinkedHashSet itsCZFragSet = new LinkedHashSet();

    private LinkedHashSet itsYZFragSet = new LinkedHashSet();

    private LinkedHashSet itsBZFragSet = new LinkedHashSet();

    private LinkedHashSet itsCYFragSet = new LinkedHashSet();

    private LinkedHashSet itsAYFragSet = new LinkedHashSet();

    private LinkedHashSet itsAZFragSet = new LinkedHashSet();

    private LinkedHashSet itsXYFragSet = new LinkedHashSet();

    private LinkedHashSet itsXZFragSet = new LinkedHashSet();

    private LinkedHashSet itsXBFragSet = new LinkedHashSet();

    private LinkedHashSet itsXCFragSet = new LinkedHashSet();

    private LinkedHashSet itsPAFragSet = new LinkedHashSet();

    private LinkedHashSet itsPBFragSet = new LinkedHashSet();

    private LinkedHashSet itsPCFragSet = new LinkedHashSet();

    private LinkedHashSet itsPHAFragSet = new LinkedHashSet();

    private LinkedHashSet itsPHBFragSet = new LinkedHashSet();

    private LinkedHashSet itsPAAFragSet = new LinkedHashSet();

    private LinkedHashSet itsPABFragSet = new LinkedHashSet();

    private LinkedHashSet itsPXFragSet = new LinkedHashSet();

    private LinkedHashSet itsPYFragSet = new LinkedHashSet();

    private LinkedHashSet itsPZFragSet = new LinkedHashSet();

    private LinkedHashSet itsPHYFragSet = new LinkedHashSet();

    private LinkedHashSet itsPAYFragSet = new LinkedHashSet();

    private String itsPeptideSequence;

    private Map itsNTerminalMap;

    private Map itsCTerminalMap;

    private Vector itsNTerminalVector = null;

    private Vector itsCTerminalVector = null;

    private boolean itsIsPepSearch = false;

    private int itsSelectedParentFragID;

    List itsAdductDataList = null;

    private boolean isItsGenerateReport = false;

    private int itsGalmetiaIDforReport = 0;

    private DecimalFormat itsRelativeIntensityDecimalFormat = null;

    private Vector itsTMTFragDataVector = new Vector();

    private float massShift = 0.0F;

    // This class is responsible to generate Fragment Information
    public class SGGeneratePercentageMatchResults implements Runnable {

        SGProgressBarDlg itsSGProgressBarDlg;

        List itsMbYZList;

        List itsIntensityList;

        List itsChargeStatePerMZList;

        StandardSearchParameters aParams = null;

        int itsProductIonChargeState = 0;

        int itsPeakTolUnit;

        private double itsMaxIntensity = 0.0;

        /**
         * The matching scans assume the peak list and each fragment vector are in ascending m/z
         * order. The fragment vectors are sorted here, so the peak list must already be ascending,
         * or the resumed scans below will skip matches.
         */
        private void execute() {
            List aListOfSelectedRI_IntensityValues = new ArrayList();

            // A value of -1 marks a tolerance that was not chosen. Only one of the two
            // reporter-ion tolerances gets set, depending on the quantitation peak-picking mode,
            // and later code uses "> -1" to tell which mode is active.
            double aMassToleranceForRIQ = -1;
            double aMassTol = -1;

            Map aIonMassNameMap = new TreeMap();

            if (ProductTopFrame.ACTIVE_FRAME != null && ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                int aSelectedNodeNo = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
                GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = ManagerFactory.getGalmetiaQuantitationManager().getGalmetiaQuantitationParameter(aSelectedNodeNo);

                if (aGalmetiaQuantitationParameter.isClosestPeakRbtSelected() || aGalmetiaQuantitationParameter.isHighestIntensityRbtSelected()) {
                    Map aRIMap = ManagerFactory.getGalmetiaQuantitationManager().getScanViewDataRawIntensitiesMap(aSelectedNodeNo);
                    aListOfSelectedRI_IntensityValues = ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getSelectedRowRI_IntensityList(aRIMap);
                    aMassTol = aGalmetiaQuantitationParameter.getMassTolerance();
                } else {
                    aMassToleranceForRIQ = aGalmetiaQuantitationParameter.getMassTolerance();
                }

                aIonMassNameMap = aGalmetiaQuantitationParameter.getIonMassNameMap();

                // Keys are rounded to two decimals so they match values looked up from the
                // reporter-ion list. For example, 126.1277 is stored under 126.13.
                DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("0.##");

                // This map is rebuilt from the table rows only when the parameter holds no map.
                // Column 2 of each row is the mass as text and column 1 is the ion name.
                if (aIonMassNameMap == null) {
                    Vector aIonMassNameVector = aGalmetiaQuantitationParameter.getIonMassDataVector();
                    aIonMassNameMap = new TreeMap();

                    for (int i = 0; i < aIonMassNameVector.size(); i++) {
                        Vector aRowVector = (Vector) aIonMassNameVector.get(i);
                        double aRIValue = Double.parseDouble((String) aRowVector.get(2));
                        String aRIString = aDecimalFormat.format(aRIValue);
                        aIonMassNameMap.put(Double.parseDouble(aRIString), aRowVector.get(1));
                    }
                }
            }

            Vector aGlyDrawingVector = itsFragmentInfoDetail.getGlycosidicDrawingVector();
            Vector aCrossDrawingVector = itsFragmentInfoDetail.getCrossRingDrawingVector();

            // When all four cleavage families are enabled, the full drawing vectors are used as
            // they are. Otherwise only the fragment patterns that were selected are kept.
            if (aParams.getFragmentationPatternData().isGlycosidic_All_Cleavage() && aParams.getFragmentationPatternData().isCrossRing_All_Cleavage() && aParams.getFragmentationPatternData().isGlycosidic_Glycosidic_All_Cleavage() && aParams.getFragmentationPatternData().isGlycosidic_CrossRing_All_Cleavage()) {
            } else {
                List aFragPatternSelectionList = MSAnnotationPanel.this.getSelectedFragList(aParams);

                aGlyDrawingVector = MSAnnotationPanel.this.getFilteredGlycosidicFrag(MSAnnotationPanel.this.itsFragmentInfoDetail.getGlycosidicDrawingVector(), aFragPatternSelectionList);
                aCrossDrawingVector = MSAnnotationPanel.this.getFilteredCrossRingFrag(MSAnnotationPanel.this.itsFragmentInfoDetail.getCrossRingDrawingVector(), aFragPatternSelectionList);
            }

            // Sorting is needed because each scan stops at the first fragment above the peak
            // window. The sorted vectors are written back so later lookups by index use the same
            // order.
            Collections.sort(aGlyDrawingVector, new MZComparator());
            Collections.sort(aCrossDrawingVector, new MZComparator());
            itsFragmentInfoDetail.setGlycosidicDrawingVector(aGlyDrawingVector);
            itsFragmentInfoDetail.setCrossRingDrawingVector(aCrossDrawingVector);
            MSAnnotationPanel.this.clearAllFragmentSets();

            itsMbyZFragObjMap = new LinkedHashMap();

            itsRowNoFragTypeMap = new LinkedHashMap();

            itsRowNoShowFragMap = new LinkedHashMap();

            itsFragIntensityMap = new LinkedHashMap();

            itsMatchedFragDeconv_MZ_Mass_Map = new LinkedHashMap();

            double aToleranceVal = 0;

            if (MSAnnotationPanel.this.isItsGenerateReport) {
                aToleranceVal = aParams.getPeakTolerance();
            } else {
                aToleranceVal = ManagerFactory.getGalmetiaManager().getPeakToleranceVal();
            }

            float aPeakTolerance = (float) aToleranceVal;

            List aNandCTerminalMapList;

            // Peptide fragments are used only for a glycopeptide search. In report mode the flag
            // comes from the saved parameters, otherwise from the live galmetia manager.
            if ((MSAnnotationPanel.this.isItsGenerateReport && aParams.getIsGlycoPepSearch()) || (!MSAnnotationPanel.this.isItsGenerateReport && ManagerFactory.getGalmetiaManager().isGlycoPepSearch())) {
                aNandCTerminalMapList = null;

                if (MSAnnotationPanel.this.isItsGenerateReport) {
                    aNandCTerminalMapList = ManagerFactory.getGalmetiaManager().getNandCTerminalMaps(aParams, itsGalmetiaIDforReport, true);
                } else {
                    aNandCTerminalMapList = ManagerFactory.getGalmetiaManager().getNandCTerminalMaps(aParams, -1);
                }

                // If no N- and C-terminal maps come back, itsIsPepSearch keeps its earlier value
                // and the terminal vectors are not reset.
                if (aNandCTerminalMapList != null) {
                    itsNTerminalMap = (Map) aNandCTerminalMapList.get(0);
                    itsCTerminalMap = (Map) aNandCTerminalMapList.get(1);
                    itsNTerminalVector = new Vector();
                    itsCTerminalVector = new Vector();
                    Set aNTerminalKeySet = itsNTerminalMap.keySet();
                    Set aCTerminalKeySet = itsCTerminalMap.keySet();
                    Iterator aIt = aNTerminalKeySet.iterator();

                    while (aIt.hasNext()) {
                        String aFrgName = (String) aIt.next();
                        NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo) itsNTerminalMap.get(aFrgName);
                        int aFragType = aNTerminalFragmentInfo.getClvgeType();

                        // A terminal fragment is dropped when its cleavage letter is switched off.
                        // Each letter covers three type codes, for example 41, 47 and 44 for a.
                        if ((!aParams.getFragmentationPatternData().is_a_Cleavage() && (aFragType == 41 || aFragType == 47 || aFragType == 44)) || (!aParams.getFragmentationPatternData().is_b_Cleavage() && (aFragType == 42 || aFragType == 48 || aFragType == 45)) || (!aParams.getFragmentationPatternData().is_c_Cleavage() && (aFragType == 43 || aFragType == 49 || aFragType == 46))) {
                        } else {
                            itsNTerminalVector.add(aNTerminalFragmentInfo);
                        }
                    }

                    aIt = aCTerminalKeySet.iterator();

                    while (aIt.hasNext()) {
                        String aFrgName = (String) aIt.next();
                        CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo) itsCTerminalMap.get(aFrgName);
                        int aFragType = aCTerminalFragmentInfo.getClvgeType();

                        if ((!aParams.getFragmentationPatternData().is_x_Cleavage() && (aFragType == 51 || aFragType == 57 || aFragType == 54)) || (!aParams.getFragmentationPatternData().is_y_Cleavage() && (aFragType == 52 || aFragType == 58 || aFragType == 55)) || (!aParams.getFragmentationPatternData().is_z_Cleavage() && (aFragType == 53 || aFragType == 59 || aFragType == 56))) {
                        } else {
                            itsCTerminalVector.add(aCTerminalFragmentInfo);
                        }
                    }

                    if (MSAnnotationPanel.this.isItsGenerateReport) {
                        itsPeptideSequence = aParams.getPeptideParameter().getPeptideSeq();
                    } else {
                        itsPeptideSequence = ManagerFactory.getGalmetiaManager().getPeptideSequence();
                    }

                    itsIsPepSearch = true;
                }
            } else {
                itsNTerminalMap = null;
                itsCTerminalMap = null;
                itsNTerminalVector = null;
                itsCTerminalVector = null;
                itsPeptideSequence = "";
                itsIsPepSearch = false;
            }

            float aReducingEndMass = 0.0F;
            String aReducingEndTermialStr = "";
            float aReducingEndMass_UI = 0.0F;

            // For a peptide search the peptide mass replaces the reducing-end terminal mass. If
            // the peptide mass is 0, the terminal mass is used instead.
            aReducingEndMass = aParams.getUseTerminal();
            aReducingEndTermialStr = aParams.getSelectedReducingTerString();
            aReducingEndMass_UI = aParams.getReducingEndTerminalMass_UI();

            if (itsIsPepSearch) {
                aReducingEndMass = aParams.getPeptideParameter().getPeptideMass();

                if (aReducingEndMass == 0.0F) {
                    aReducingEndMass = aParams.getUseTerminal();
                }

                aReducingEndTermialStr = "Peptide";
                aReducingEndMass_UI = aReducingEndMass;
            }

            // The mass shift and the optional extra reducing-end delta are added after the peptide
            // substitution, so they apply in both modes.
            aReducingEndMass += massShift;

            if (aParams.getGalmetiaReducingEndAdditionalChecked()) {
                aReducingEndMass += aParams.getGalmetiaReducingEndAdditionalDeltaMass();
            }

            // Peaks are formatted to three decimals to build the keys of the deconvoluted m/z and
            // mass map and the tooltip lookup. For example, 512.34567 becomes "512.346".
            DecimalFormat aFormat = new DecimalFormat("#.000");

            double aLastGlyMbyZ = 0;
            double aLastCRMbyZ = 0;
            double aLastGlyMass = 0;
            double aLastCRMass = 0;
            double aFirstGlyMass = 0;
            double aFirstCRMass = 0;
            FragmentInfo aLastGlyFragInfo = null;
            FragmentInfo aLastCRFragInfo = null;
            FragmentInfo aFirstGlyFragInfo = null;
            FragmentInfo aFirstCRFragInfo = null;

            // The first and last fragments of each kind are recorded here so their m/z can be
            // recomputed for each charge state and adduct. With an empty vector they stay null and
            // 0.
            if (aGlyDrawingVector.size() > 0) {
                aLastGlyMbyZ = ((FragmentInfo) aGlyDrawingVector.lastElement()).getMbyZ();
                aLastGlyMass = ((FragmentInfo) aGlyDrawingVector.lastElement()).getMass();
                aLastGlyFragInfo = (FragmentInfo) aGlyDrawingVector.lastElement();
            }

            if (aCrossDrawingVector.size() > 0) {
                aLastCRMbyZ = ((FragmentInfo) aCrossDrawingVector.lastElement()).getMbyZ();
                aLastCRMass = ((FragmentInfo) aCrossDrawingVector.lastElement()).getMass();
                aLastCRFragInfo = (FragmentInfo) aCrossDrawingVector.lastElement();
            }

            double aLastNTerMbyZ = 0;
            double aLastCTerMbyZ = 0;
            double aFirstGlyMbyZ = 0;
            double aFirstCRMbyZ = 0;

            if (aGlyDrawingVector.size() > 0) {
                aFirstGlyMbyZ = ((FragmentInfo) aGlyDrawingVector.firstElement()).getMbyZ();
                aFirstGlyMass = ((FragmentInfo) aGlyDrawingVector.firstElement()).getMass();
                aFirstGlyFragInfo = (FragmentInfo) aGlyDrawingVector.firstElement();
            }

            if (aCrossDrawingVector.size() > 0) {
                aFirstCRMbyZ = ((FragmentInfo) aCrossDrawingVector.firstElement()).getMbyZ();
                aFirstCRMass = ((FragmentInfo) aCrossDrawingVector.firstElement()).getMass();
                aFirstCRFragInfo = (FragmentInfo) aCrossDrawingVector.firstElement();
            }

            double aFirstNTerMbyZ = 0;
            double aFirstCTerMbyZ = 0;
            double aLastNTerMass = 0;
            double aLastCTerMass = 0;
            double aFirstNTerMass = 0;
            double aFirstCTerMass = 0;

            // The terminal bounds are filled only when both terminal vectors are non-empty.
            // Otherwise they stay 0, and the lower-bound skip below never fires for peptide
            // searches.
            if (itsIsPepSearch && itsNTerminalVector.size() > 0 && itsCTerminalVector.size() > 0) {
                aLastNTerMbyZ = ((NTerminalFragmentInfo) itsNTerminalVector.lastElement()).getFragMbyZ();
                aLastCTerMbyZ = ((CTerminalFragmentInfo) itsCTerminalVector.lastElement()).getFragMbyZ();
                aFirstNTerMbyZ = ((NTerminalFragmentInfo) itsNTerminalVector.firstElement()).getFragMbyZ();
                aFirstCTerMbyZ = ((CTerminalFragmentInfo) itsCTerminalVector.firstElement()).getFragMbyZ();
                aLastNTerMass = ((NTerminalFragmentInfo) itsNTerminalVector.lastElement()).getFragMass();
                aLastCTerMass = ((CTerminalFragmentInfo) itsCTerminalVector.lastElement()).getFragMass();
                aFirstNTerMass = ((NTerminalFragmentInfo) itsNTerminalVector.firstElement()).getFragMass();
                aFirstCTerMass = ((CTerminalFragmentInfo) itsCTerminalVector.firstElement()).getFragMass();
            }

            // Charges run from 1 up to the product-ion charge state. An adduct contributes only at
            // the charges in its charge-state list.
            for (int aCharge = 1; aCharge <= itsProductIonChargeState; aCharge++) {
                for (int aAdductIndex = 0; aAdductIndex < itsAdductDataList.size(); aAdductIndex++) {
                    AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);

                    if (aAdductData.getChargeStateList().contains(new Integer(aCharge))) {
                        String aAdductString = aAdductData.getAdductName();
                        // The resume indices restart at 0 for every charge and adduct pair,
                        // because the fragment m/z values change with both.
                        int aLastIteratedGlyCounter = 0;
                        int aLastIteratedCrossCounter = 0;
                        int aLastIteratedCTerminalCounter = 0;
                        int aLastIteratedNTerminalCounter = 0;
                        // The derivatisation selection is passed as an index one below the stored
                        // value.
                        aLastGlyMbyZ = Utility.calculateMZ(aLastGlyMass, aAdductData.getAdductMass(), aLastGlyFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        aLastCRMbyZ = Utility.calculateMZ(aLastCRMass, aAdductData.getAdductMass(), aLastCRFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        aFirstGlyMbyZ = Utility.calculateMZ(aFirstGlyMass, aAdductData.getAdductMass(), aFirstGlyFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        aFirstCRMbyZ = Utility.calculateMZ(aFirstCRMass, aAdductData.getAdductMass(), aFirstCRFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                        if (itsIsPepSearch) {
                            aLastNTerMbyZ = Utility.calculateMZ(aLastNTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                            aLastCTerMbyZ = Utility.calculateMZ(aLastCTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                            aFirstNTerMbyZ = Utility.calculateMZ(aFirstNTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                            aFirstCTerMbyZ = Utility.calculateMZ(aFirstCTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        }

                        for (int aMbyZCount = 0; aMbyZCount < itsMbYZList.size(); aMbyZCount++) {
                            Double aDoubleVal = (Double) itsMbYZList.get(aMbyZCount);
                            // Two different keys are built from the same peak. The raw Double text
                            // keys itsFragIntensityMap and is later matched with
                            // itsMbYZList.get(i).toString(). The three-decimal text keys the
                            // deconvoluted map and the tooltip.
                            String aDoubleOrignalStr = aDoubleVal + "";
                            String aDoubleStr = aFormat.format(aDoubleVal);
                            Double aUserMbyZVal = aDoubleVal;

                            // When a charge is known for each peak, a peak is matched only at its
                            // own charge. Without per-peak charges it is tried at every charge.
                            if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty()) {
                                int aChargeWithMZ = new Double(itsChargeStatePerMZList.get(aMbyZCount).toString()).intValue();

                                if (aCharge == aChargeWithMZ) {
                                } else {
                                    continue;
                                }
                            }

                            // With unit 3 the tolerance is recomputed from each peak's own m/z, so
                            // the window grows with m/z. With other units the fixed tolerance from
                            // above is used.
                            if (itsPeakTolUnit == 3) {
                                aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit((aDoubleVal).floatValue(), (float) aToleranceVal, 3);
                            }

                            double aMinVal = aDoubleVal - aPeakTolerance;
                            double aMaxVal = aDoubleVal + aPeakTolerance;

                            double aMinValNew = 0;
                            double aMaxValNew = 0;

                            // Skip peaks lying below the smallest fragment m/z of every fragment kind
                            if (aFirstGlyMbyZ > aMaxVal && aFirstCRMbyZ > aMaxVal && (!itsIsPepSearch || (aFirstNTerMbyZ > aMaxVal && aFirstCTerMbyZ > aMaxVal))) {
                                continue;
                            }

                            // The window of the next peak is needed so each scan can resume at the
                            // first fragment that can still match it. For the last peak it stays
                            // [0, 0], which matches nothing.
                            if (aMbyZCount < itsMbYZList.size() - 1) {
                                Double aDoubleValNew = (Double) itsMbYZList.get(aMbyZCount + 1);

                                if (itsPeakTolUnit == 3) {
                                    aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit((aDoubleValNew).floatValue(), (float) aToleranceVal, 3);
                                }

                                aMinValNew = aDoubleValNew - aPeakTolerance;
                                aMaxValNew = aDoubleValNew + aPeakTolerance;
                            }

                            boolean aGlyFlag = false;
                            boolean aCrossFlag = false;
                            boolean aNTerminalFlag = false;
                            boolean aCTerminalFlag = false;

                            // This is a resumable scan. It starts at the first fragment that also
                            // fell in the previous peak's window, or at the first fragment found
                            // above that window. It stops at the first fragment above the current
                            // window.
                            for (int i = aLastIteratedGlyCounter; i < aGlyDrawingVector.size(); i++) {
                                List aFragObjsList = new ArrayList();
                                double aMbyZ = ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMbyZ();

                                // The stored m/z is ignored. The value is recalculated for the
                                // current charge, adduct and reducing end.
                                aMbyZ = Utility.calculateMZ(((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMass(), aAdductData.getAdductMass(), ((FragmentInfo) aGlyDrawingVector.elementAt(i)), aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                    String aFragmentName = ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getFragmentName();

                                    // All fragments that match one peak are collected in a single
                                    // list keyed by the peak's Double value. The remove-then-put
                                    // moves that key to the end of insertion order, which does not
                                    // matter because the map is re-sorted later.
                                    if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                        aFragObjsList.add((FragmentInfo) aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                    } else {
                                        List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo) aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                    }

                                    // Only the last matching index for a fragment name is kept.
                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    // The key joins fragment name, raw peak text and adduct name.
                                    // If the same fragment matches the same peak again at a higher
                                    // charge, the later charge replaces the earlier one.
                                    if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMassIncludingRE());
                                    } else {
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMassIncludingRE());
                                    }

                                    // Only the first fragment that also lies in the next peak's
                                    // window becomes the resume point. Later matches must not move
                                    // it forward, or they would skip fragments.
                                    if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                        if (!aGlyFlag) {
                                            aLastIteratedGlyCounter = i;
                                            aGlyFlag = true;
                                        }
                                    }
                                } else if (aMbyZ > aMaxVal && !aGlyFlag) {
                                    aLastIteratedGlyCounter = i;

                                    break;
                                }
                            }

                            for (int i = aLastIteratedCrossCounter; i < aCrossDrawingVector.size(); i++) {
                                List aFragObjsList = new ArrayList();

                                double aMbyZ = ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMbyZ();

                                aMbyZ = Utility.calculateMZ(((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMass(), aAdductData.getAdductMass(), ((FragmentInfo) aCrossDrawingVector.elementAt(i)), aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                    String aFragmentName = ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getFragmentName();

                                    if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                        aFragObjsList.add((FragmentInfo) aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                    } else {
                                        List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo) aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                    }

                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMassIncludingRE());
                                    } else {
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMassIncludingRE());
                                    }

                                    if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                        if (!aCrossFlag) {
                                            aLastIteratedCrossCounter = i;
                                            aCrossFlag = true;
                                        }
                                    }
                                } else if (aMbyZ > aMaxVal && !aCrossFlag) {
                                    aLastIteratedCrossCounter = i;

                                    break;
                                }

                            }

                            if (itsIsPepSearch) {
                                for (int i = aLastIteratedNTerminalCounter; i < itsNTerminalVector.size(); i++) {
                                    List aFragObjsList = new ArrayList();

                                    NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo) itsNTerminalVector.elementAt(i);
                                    double aMbyZ = aNTerminalFragmentInfo.getFragMbyZ();

                                    // Terminal fragments are calculated with no reducing-end
                                    // string or mass, unlike galmetia fragments.
                                    aMbyZ = Utility.calculateMZ(aNTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0F, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                    if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                        String aFragmentName = aNTerminalFragmentInfo.getFragmentName();

                                        if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                            aFragObjsList.add(aNTerminalFragmentInfo);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                        } else {
                                            List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                            aTempList.add(aNTerminalFragmentInfo);
                                            itsMbyZFragObjMap.remove(aUserMbyZVal);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                        }

                                        itsDrawPeptideDlgMap.put(aFragmentName, new Integer(i));

                                        if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aNTerminalFragmentInfo.getFragMass());
                                        } else {
                                            itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                            itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aNTerminalFragmentInfo.getFragMass());
                                        }

                                        if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                            if (!aNTerminalFlag) {
                                                aLastIteratedNTerminalCounter = i;
                                                aNTerminalFlag = true;
                                            }
                                        }
                                    } else if (aMbyZ > aMaxVal && !aNTerminalFlag) {
                                        aLastIteratedNTerminalCounter = i;

                                        break;
                                    }
                                }

                                for (int i = aLastIteratedCTerminalCounter; i < itsCTerminalVector.size(); i++) {
                                    List aFragObjsList = new ArrayList();

                                    CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo) itsCTerminalVector.elementAt(i);
                                    double aMbyZ = aCTerminalFragmentInfo.getFragMbyZ();

                                    aMbyZ = Utility.calculateMZ(aCTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0F, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                    if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                        String aFragmentName = aCTerminalFragmentInfo.getFragmentName();

                                        if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                            aFragObjsList.add(aCTerminalFragmentInfo);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                        } else {
                                            List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                            aTempList.add(aCTerminalFragmentInfo);
                                            itsMbyZFragObjMap.remove(aUserMbyZVal);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                        }

                                        itsDrawPeptideDlgMap.put(aFragmentName, new Integer(i));

                                        if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aCTerminalFragmentInfo.getFragMass());
                                        } else {
                                            itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                            itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aCTerminalFragmentInfo.getFragMass());
                                        }

                                        if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                            if (!aCTerminalFlag) {
                                                aLastIteratedCTerminalCounter = i;
                                                aCTerminalFlag = true;
                                            }
                                        }
                                    } else if (aMbyZ > aMaxVal && !aCTerminalFlag) {
                                        aLastIteratedCTerminalCounter = i;

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Vector aDataVector = new Vector();

            // Re-keying into a TreeMap puts the matched peaks in ascending m/z order. The
            // gap-filling below depends on that order.
            Map aTempSortedMap = new TreeMap(itsMbyZFragObjMap);
            itsMbyZFragObjMap = aTempSortedMap;

            Iterator aMapIterator = itsMbyZFragObjMap.keySet().iterator();
            itsIndexList = new ArrayList();
            int itsExtraAddedCount = 0;
            int aStartIndex = -1;
            int aEndIndex = 0;

            while (aMapIterator.hasNext()) {
                Double aMybZVal = (Double) aMapIterator.next();
                // indexOf returns the first equal value, so peaks with the same m/z all map to the
                // first one's row.
                int aValIndex = itsMbYZList.indexOf(aMybZVal);
                aEndIndex = aValIndex;
                boolean isTMT = false;

                // Unmatched peaks between the previous matched peak and this one get plain rows,
                // so the table keeps every peak in list order.
                for (int i = aStartIndex + 1; i < aEndIndex; i++) {
                    Vector aRowVector = new Vector();
                    aRowVector.add(new String(i + 1 + ""));
                    aRowVector.add(itsMbYZList.get(i));
                    aRowVector.add(itsIntensityList.get(i));
                    // Relative intensity is a percentage of the largest intensity. For example,
                    // 250 against a maximum of 1000 gives 25.
                    aRowVector.add(itsRelativeIntensityDecimalFormat.format(((Double) itsIntensityList.get(i)).doubleValue() / itsMaxIntensity * 100));

                    if (ProductTopFrame.ACTIVE_FRAME != null && ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                        double aMzValue = (Double) itsMbYZList.get(i);
                        List aRIList = ProductTopFrame.ACTIVE_FRAME.getReporterIonColumnNameList();

                        if (!aRIList.isEmpty()) {
                            double aLowerRange = new Double(aRIList.get(0).toString());
                            double aUpperRange = new Double(aRIList.get(aRIList.size() - 1).toString());

                            // The reporter-ion window runs from the floor of the first reporter
                            // mass to the ceiling of the last, with the top end excluded. For
                            // example, 126.127 to 131.138 covers [126, 132).
                            if (aMzValue >= Math.floor(aLowerRange) && aMzValue < Math.ceil(aUpperRange)) {
                                // In this mode each reporter mass is checked within the RIQ
                                // tolerance, and the first mass that contains the peak supplies
                                // the ion name.
                                if (aMassToleranceForRIQ > -1) {
                                    String aRIIonName = "";
                                    double aRIMass = -1;
                                    boolean isFound = false;
                                    Iterator aIte = aRIList.iterator();

                                    while (aIte.hasNext()) {
                                        Double aRiValue = (Double) aIte.next();
                                        double aLowerRangeIn = aRiValue - aMassToleranceForRIQ;
                                        double aUpperRangeOut = aRiValue + aMassToleranceForRIQ;

                                        if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                            isFound = true;
                                            aRIMass = aRiValue;
                                            aRIIonName = (String) aIonMassNameMap.get(aRiValue);

                                            break;
                                        }
                                    }

                                    if (isFound) {
                                        // Reporter rows put the ion name in the fragment column
                                        // and 1 in the charge column.
                                        aRowVector.add("<html>" + aRIIonName + "<sub>" + "</sub>");

                                        if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                            aRowVector.add(new Integer(1));
                                        } else {
                                            aRowVector.add(new Integer(1));
                                        }

                                        // An extra adduct column exists only when user-defined
                                        // adducts are selected. Every row must add it under the
                                        // same condition so all rows have the same number of
                                        // columns.
                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }

                                        isTMT = true;
                                    } else {
                                        aRowVector.add("");
                                        aRowVector.add("");

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }
                                    }
                                } else {
                                    itsDecimalFormat = new DecimalFormat("0.####");

                                    // In closest-peak or highest-intensity mode, a peak counts as
                                    // a reporter ion only if its intensity, formatted to four
                                    // decimals, is among the selected values. The loop does not
                                    // break, so the last matching mass in ascending order supplies
                                    // the name.
                                    if (aListOfSelectedRI_IntensityValues.contains(itsDecimalFormat.format(new Double(itsIntensityList.get(i).toString())))) {
                                        String aRIName = "";
                                        double aRIMass = -1;
                                        Iterator aIterator = aIonMassNameMap.keySet().iterator();

                                        while (aIterator.hasNext()) {
                                            double aRI = ((Double) aIterator.next());
                                            double aLowerRangeIn = aRI - aMassTol;
                                            double aUpperRangeOut = aRI + aMassTol;

                                            if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                                aRIMass = aRI;
                                                aRIName = (String) aIonMassNameMap.get(aRI);
                                            }
                                        }

                                        aRowVector.add("<html>" + aRIName + "<sub>" + "</sub>");

                                        if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                            aRowVector.add(new Integer(1));
                                        } else {
                                            aRowVector.add(new Integer(1));
                                        }

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }

                                        isTMT = true;
                                    } else {
                                        aRowVector.add("");
                                        aRowVector.add("");

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }

                                    }
                                }
                            } else {
                                aRowVector.add("");
                                aRowVector.add("");

                                if (getIsUserDefinedAdductSelected()) {
                                    aRowVector.add("");
                                }

                            }
                        } else {
                            aRowVector.add("");
                            aRowVector.add("");

                            if (getIsUserDefinedAdductSelected()) {
                                aRowVector.add("");
                            }
                        }
                    } else {
                        aRowVector.add("");
                        aRowVector.add("");

                        if (getIsUserDefinedAdductSelected()) {
                            aRowVector.add("");
                        }
                    }

                    boolean aUnusedFlag = false;
                    // Each row ends with a Boolean flag, the fragment ID (-1 when there is none)
                    // and the tooltip text. The TMT flag column follows only when the quantitation
                    // panel is open.
                    aRowVector.add(new Boolean(aUnusedFlag));
                    aRowVector.add(new Integer(-1));
                    aRowVector.add("");

                    if (ProductTopFrame.ACTIVE_FRAME != null && ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                        aRowVector.add(isTMT);
                    }

                    if (isTMT == true) {
                        itsTMTFragDataVector.add(aRowVector);
                    }
                    aDataVector.add(aRowVector);
                    isTMT = false;
                }

                // The next block of gap rows starts after this peak.
                aStartIndex = aValIndex;
                List aValList = (List) itsMbyZFragObjMap.get(aMybZVal);

                for (int i = 0; i < aValList.size(); i++) {
                    // One row is made for each adduct under which this fragment actually matched.
                    // The intensity-map lookup below filters out the other adducts.
                    for (int aAdductIndex = 0; aAdductIndex < itsAdductDataList.size(); aAdductIndex++) {
                        AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                        String aAdductString = aAdductData.getAdductName();

                        Object aObj = aValList.get(i);

                        String aFragmentName = new String();
                        int aFrag_ID = -1;
                        int aFragType = 0;
                        int aShowFragVal = 0;

                        if (aObj instanceof GlycosidicFragmentInfo) {
                            aShowFragVal = 1;
                            aFragmentName = ((GlycosidicFragmentInfo) aObj).getFragmentName().trim();
                            aFrag_ID = ((GlycosidicFragmentInfo) aObj).getFragID();
                            itsMatchedGlySet.add(aFragmentName);

                            // Glycosidic cleavage codes 14, 11, 12 and 13 map to table types 1 to
                            // 4. These types choose the per-type peak set further down.
                            if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 14) {
                                aFragType = 1;
                            } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 11) {
                                aFragType = 2;
                            } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 12) {
                                aFragType = 3;
                            } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 13) {
                                aFragType = 4;
                            }
                        } else if (aObj instanceof GlycosidicGlycosidicFragmentInfo) {
                            aShowFragVal = 3;
                            aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aObj).getFragmentName().trim();
                            aFrag_ID = ((GlycosidicGlycosidicFragmentInfo) aObj).getFragID();
                            itsMatchedGlyGlySet.add(aFragmentName);

                            // A double glycosidic fragment is classified by its pair of cleavage
                            // codes in either order. Only the equal pairs 14/14 and 13/13 are
                            // checked in left/right order, since their order does not matter.
                            if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 11)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 11))) {
                                aFragType = 5;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 12)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 12))) {
                                aFragType = 6;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14))) {
                                aFragType = 7;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 11)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 11))) {
                                aFragType = 8;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 12 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 12 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14))) {
                                aFragType = 9;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14))) {
                                aFragType = 12;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13))) {
                                aFragType = 11;
                            }
                        } else if (aObj instanceof CrossRingFragmentInfo) {
                            aFragmentName = ((CrossRingFragmentInfo) aObj).getFragmentName().trim();
                            aFrag_ID = ((CrossRingFragmentInfo) aObj).getFragID();
                            itsMatchedCRSet.add(aFragmentName);

                            if (((CrossRingFragmentInfo) aObj).getClvgeType() == 21) {
                                aFragType = 13;
                            } else if (((CrossRingFragmentInfo) aObj).getClvgeType() == 22) {
                                aFragType = 14;
                            }

                            aShowFragVal = 2;
                        } else if (aObj instanceof CrossRingGlycosidicFragmentInfo) {
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aObj;
                            aFragmentName = aCRGlyObj.getFragmentName().trim();
                            aFrag_ID = (aCRGlyObj).getFragID();
                            itsMatchedCRGlySet.add(aFragmentName);

                            // A cross-ring plus glycosidic fragment is classified by its
                            // cross-ring code (21 or 22) and its glycosidic code. Types 15 to 20
                            // follow that pairing.
                            if ((aCRGlyObj).getCRClvgeType() == 21 && (aCRGlyObj).getGlycosidicClvgeType() == 14) {
                                aFragType = 15;
                            } else if ((aCRGlyObj).getCRClvgeType() == 21 && (aCRGlyObj).getGlycosidicClvgeType() == 13) {
                                aFragType = 17;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 14) {
                                aFragType = 16;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 13) {
                                aFragType = 18;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 11) {
                                aFragType = 19;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 12) {
                                aFragType = 20;
                            }

                            aShowFragVal = 4;
                        } else if (aObj instanceof NTerminalFragmentInfo) {
                            NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aObj;
                            aFragmentName = aNTerminalFragInfoObj.getFragmentName().trim();
                            // Terminal fragments keep their own cleavage code (41 and above) as
                            // the type, so they cannot collide with the galmetia types 1 to 20.
                            aFragType = aNTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 1;
                        } else if (aObj instanceof CTerminalFragmentInfo) {
                            CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aObj;
                            aFragmentName = aCTerminalFragInfoObj.getFragmentName().trim();
                            aFragType = aCTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 2;
                        }

                        // The lookup key is built with toString() of the same Double, which gives
                        // the same text as the raw string used when matching.
                        if (itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString) != null) {
                            Vector aRowVector = new Vector();

                            // The first fragment at a peak gets row label "n". Each further
                            // fragment gets "n.i", for example "12.1" for the second fragment at
                            // peak 12.
                            if (i != 0) {
                                aRowVector.add(new String((aValIndex + 1) + "." + i + ""));
                            } else {
                                aRowVector.add(new String((aValIndex + 1) + ""));
                            }

                            aRowVector.add(itsMbYZList.get(aValIndex));
                            aRowVector.add(itsIntensityList.get(aValIndex));
                            aRowVector.add(itsRelativeIntensityDecimalFormat.format(((Double) itsIntensityList.get(aValIndex)).doubleValue() / itsMaxIntensity * 100));

                            if (ProductTopFrame.ACTIVE_FRAME != null && ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                                double aMzValue = (Double) itsMbYZList.get(aValIndex);

                                List aRIList = ProductTopFrame.ACTIVE_FRAME.getReporterIonColumnNameList();

                                if (!aRIList.isEmpty()) {
                                    double aLowerRange = new Double(aRIList.get(0).toString());
                                    double aUpperRange = new Double(aRIList.get(aRIList.size() - 1).toString());

                                    if ((Double) itsMbYZList.get(aValIndex) >= Math.floor(aLowerRange) && (Double) itsMbYZList.get(aValIndex) < Math.ceil(aUpperRange)) {
                                        if (aMassToleranceForRIQ > -1) {
                                            String aRIIonName = "";
                                            double aRIMass = -1;
                                            boolean isFound = false;
                                            Iterator aIte = aRIList.iterator();

                                            while (aIte.hasNext()) {
                                                Double aRiValue = (Double) aIte.next();
                                                double aLowerRangeIn = aRiValue - aMassToleranceForRIQ;
                                                double aUpperRangeOut = aRiValue + aMassToleranceForRIQ;

                                                if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                                    isFound = true;
                                                    aRIMass = aRiValue;
                                                    aRIIonName = (String) aIonMassNameMap.get(aRiValue);

                                                    break;
                                                }
                                            }

                                            if (isFound) {
                                                String aIndex = (String) aRowVector.get(0);

                                                // Only the main row of a peak shows the reporter-ion
                                                // name. Extra "n.i" rows show their fragment name
                                                // even inside the reporter window.
                                                if (!aIndex.contains(".")) {
                                                    aRowVector.add("<html>" + aRIIonName + "<sub>" + "</sub>");

                                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                                        aRowVector.add(new Integer(1));
                                                    } else {
                                                        aRowVector.add(new Integer(1));
                                                    }

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add("");
                                                    }

                                                    isTMT = true;
                                                } else {
                                                    aRowVector.add("<html>" + aFragmentName);
                                                    aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add(aAdductData.getAdductName());
                                                    }

                                                }
                                            } else {
                                                aRowVector.add("<html>" + aFragmentName);
                                                aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                if (getIsUserDefinedAdductSelected()) {
                                                    aRowVector.add(aAdductData.getAdductName());
                                                }
                                            }
                                        } else {
                                            itsDecimalFormat = new DecimalFormat("0.####");

                                            if (aListOfSelectedRI_IntensityValues.contains(itsDecimalFormat.format(new Double(itsIntensityList.get(aValIndex).toString())))) {
                                                String aIndex = (String) aRowVector.get(0);

                                                if (!aIndex.contains(".")) {
                                                    String aRIName = "";
                                                    double aRIMass = -1;
                                                    Iterator aIterator = aIonMassNameMap.keySet().iterator();

                                                    while (aIterator.hasNext()) {
                                                        double aRI = ((Double) aIterator.next());
                                                        double aLowerRangeIn = aRI - aMassTol;
                                                        double aUpperRangeOut = aRI + aMassTol;

                                                        if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                                            aRIMass = aRI;
                                                            aRIName = (String) aIonMassNameMap.get(aRI);
                                                        }
                                                    }

                                                    aRowVector.add("<html>" + aRIName + "<sub>" + "</sub>");

                                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                                        aRowVector.add(new Integer(1));
                                                    } else {
                                                        aRowVector.add(new Integer(1));
                                                    }

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add("");
                                                    }

                                                    isTMT = true;
                                                } else {
                                                    aRowVector.add("<html>" + aFragmentName);
                                                    aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add(aAdductData.getAdductName());
                                                    }
                                                }
                                            } else {
                                                aRowVector.add("<html>" + aFragmentName);
                                                aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                if (getIsUserDefinedAdductSelected()) {
                                                    aRowVector.add(aAdductData.getAdductName());
                                                }
                                            }
                                        }
                                    } else {
                                        aRowVector.add("<html>" + aFragmentName);
                                        aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add(aAdductData.getAdductName());
                                        }
                                    }
                                } else {
                                    aRowVector.add("<html>" + aFragmentName);
                                    aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add(aAdductData.getAdductName());
                                    }

                                }
                            } else {
                                aRowVector.add("<html>" + aFragmentName);
                                aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                if (getIsUserDefinedAdductSelected()) {
                                    aRowVector.add(aAdductData.getAdductName());
                                }

                            }

                            boolean aUnusedFlag = false;

                            aRowVector.add(new Boolean(aUnusedFlag));

                            aRowVector.add(new Integer(aFrag_ID));
                            // The tooltip is looked up with the three-decimal key that was used
                            // when filling the deconvoluted m/z and mass map.
                            aRowVector.add(getFormattedFragMassMzToolTip(aFragmentName + aFormat.format(itsMbYZList.get(aValIndex)) + aAdductString, aReducingEndTermialStr, aReducingEndMass_UI));

                            if (ProductTopFrame.ACTIVE_FRAME != null && ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                                aRowVector.add(isTMT);
                            }

                            if (i == 0) {
                                if (isTMT == true) {
                                    itsTMTFragDataVector.add(aRowVector);
                                }
                                aDataVector.add(aRowVector);
                            } else {
                                // Each extra fragment row moves later table rows down by one. This
                                // count turns a peak index into a table row index.
                                itsExtraAddedCount++;

                                if (isTMT == true) {
                                    itsTMTFragDataVector.add(aRowVector);
                                }

                                aDataVector.add(aRowVector);
                            }
                            isTMT = false;

                            // Keyed by table row index, which is the peak index plus the extra
                            // rows added so far.
                            itsRowNoFragTypeMap.put(new Integer(aValIndex + itsExtraAddedCount), new Integer(aFragType));

                            String aKeyValue = "";

                            if (i != 0) {
                                aKeyValue = (aValIndex + 1) + "." + i;
                            } else {
                                aKeyValue = (aValIndex + 1) + "";
                            }

                            // Keyed by the row label text ("n" or "n.i"), not by the row index.
                            itsRowNoShowFragMap.put(aKeyValue, new Integer(aShowFragVal));

                            // Each type code adds the peak m/z to its set. Sets are
                            // insertion-ordered, and a peak is added once even if it matched
                            // several times.
                            if (aFragType == 2) {
                                itsBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 3) {
                                itsCFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 1) {
                                itsYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 4) {
                                itsZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 13) {
                                itsAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 14) {
                                itsXFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 11) {
                                itsZZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 12) {
                                itsYYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 5) {
                                itsYBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 6) {
                                itsCZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 7) {
                                itsYZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 8) {
                                itsBZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 9) {
                                itsCYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 15) {
                                itsAYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 17) {
                                itsAZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 16) {
                                itsXYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 18) {
                                itsXZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 19) {
                                itsXBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 20) {
                                itsXCFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 41) {
                                itsPAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 42) {
                                itsPBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 43) {
                                itsPCFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 44) {
                                itsPHAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 45) {
                                itsPHBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 47) {
                                itsPAAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 48) {
                                itsPABFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 51) {
                                itsPXFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 52) {
                                itsPYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 53) {
                                itsPZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 55) {
                                itsPHYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 58) {
                                itsPAYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            }

                            // Records the table row of every annotated row, main and extra alike.
                            itsIndexList.add(new Integer(aValIndex + itsExtraAddedCount));
                        }
                    }
                }
            }

            setTable(itsTable);

            System.gc();

            // Peaks after the last matched peak get plain rows. If nothing matched, aStartIndex is
            // -1 and every peak gets a plain row.
            for (int i = aStartIndex + 1; i < itsMbYZList.size(); i++) {
                Vector aRowVector = new Vector();
                boolean isTMT = false;
                aRowVector.add(new String(i + 1 + ""));
                aRowVector.add(itsMbYZList.get(i));
                aRowVector.add(itsIntensityList.get(i));
                aRowVector.add(itsRelativeIntensityDecimalFormat.format(((Double) itsIntensityList.get(i)).doubleValue() / itsMaxIntensity * 100));

                if (ProductTopFrame.ACTIVE_FRAME != null && ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                    double aMzValue = (Double) itsMbYZList.get(i);

                    List aRIList = ProductTopFrame.ACTIVE_FRAME.getReporterIonColumnNameList();

                    if (!aRIList.isEmpty()) {
                        double aLowerRange = new Double(aRIList.get(0).toString());
                        double aUpperRange = new Double(aRIList.get(aRIList.size() - 1).toString());

                        if (aMzValue >= Math.floor(aLowerRange) && aMzValue < Math.ceil(aUpperRange)) {
                            if (aMassToleranceForRIQ > -1) {
                                boolean isFound = false;

                                String aRIIonName = "";
                                double aRIMass = -1;

                                Iterator aIte = aRIList.iterator();

                                while (aIte.hasNext()) {
                                    Double aRiValue = (Double) aIte.next();
                                    double aLowerRangeIn = aRiValue - aMassToleranceForRIQ;
                                    double aUpperRangeOut = aRiValue + aMassToleranceForRIQ;

                                    if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                        isFound = true;
                                        aRIMass = aRiValue;
                                        aRIIonName = (String) aIonMassNameMap.get(aRiValue);

                                        break;
                                    }
                                }

                                if (isFound) {
                                    aRowVector.add("<html>" + aRIIonName + "<sub>" + "</sub>");

                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                        aRowVector.add(new Integer(1));
                                    } else {
                                        aRowVector.add(new Integer(1));
                                    }

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }

                                    isTMT = true;
                                } else {
                                    aRowVector.add("");
                                    aRowVector.add("");

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }
                                }
                            } else {
                                itsDecimalFormat = new DecimalFormat("0.####");

                                if (aListOfSelectedRI_IntensityValues.contains(itsDecimalFormat.format(new Double(itsIntensityList.get(i).toString())))) {
                                    String aRIName = "";
                                    double aRIMass = -1;

                                    Iterator aIterator = aIonMassNameMap.keySet().iterator();

                                    while (aIterator.hasNext()) {
                                        double aRI = ((Double) aIterator.next());
                                        double aLowerRangeIn = aRI - aMassTol;
                                        double aUpperRangeOut = aRI + aMassTol;

                                        if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                            aRIName = (String) aIonMassNameMap.get(aRI);
                                        }
                                    }

                                    aRowVector.add("<html>" + aRIName + "<sub>" + "</sub>");

                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                        aRowVector.add(new Integer(1));
                                    } else {
                                        aRowVector.add(new Integer(1));
                                    }

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }

                                    isTMT = true;
                                } else {
                                    aRowVector.add("");
                                    aRowVector.add("");

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }

                                }
                            }
                        } else {
                            aRowVector.add("");
                            aRowVector.add("");

                            if (getIsUserDefinedAdductSelected()) {
                                aRowVector.add("");
                            }

                        }
                    } else {
                        aRowVector.add("");
                        aRowVector.add("");

                        if (getIsUserDefinedAdductSelected()) {
                            aRowVector.add("");
                        }
                    }
                } else {
                    aRowVector.add("");
                    aRowVector.add("");

                    if (getIsUserDefinedAdductSelected()) {
                        aRowVector.add("");
                    }
                }

                aRowVector.add(new Boolean(false));
                aRowVector.add(new Integer(-1));
                aRowVector.add("");

                if (ProductTopFrame.ACTIVE_FRAME != null && ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                    aRowVector.add(isTMT);
                }

                if (isTMT == true) {
                    itsTMTFragDataVector.add(aRowVector);
                }
                aDataVector.add(aRowVector);
            }

            // The model is replaced in one call after all rows are built.
            itsTableModel.setModel(aDataVector);

            // The progress dialog exists only for interactive runs. In report mode it is not
            // touched.
            if (!isItsGenerateReport) {
                itsSGProgressBarDlg.setProgressBarFinite();

                if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                    itsSGProgressBarDlg.dispose();
                }
            }

            // Structure info is loaded last. A failure is only printed, and the previous value is
            // kept.
            try {
                itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(itsSearchResultItemID, itsSelectedParentFragID);
            } catch (Exception theE) {
                theE.printStackTrace();
            }
        }

    }
}
