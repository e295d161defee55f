package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * Dialog for collecting profiles and scans for a high-throughput search. Each added profile
 * becomes one table row, and its StandardSearchParameters are stored in itsProfileDataMap under
 * the profile number as a String.
 */
public class HighThroughputDlg extends PAbstractDlg {

    /**
     * Row index of the profile's minimum m/z, read when the deconvoluted m/z is validated. It must
     * match the column order the rows are built with in addProfilesScans.
     */
    private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;

    /**
     * Row index of the profile number. Rows are built so that the profile number is always their
     * last element, and lastElement() is used for it interchangeably with this index.
     */
    private static int HIDDEN_COL_PROFILE_NO = 8;

    private boolean isToDisplayLastSearch = false;

    private FloatField itsParentIonError;

    private FloatField itsPeaksErrorTol;

    private JComboBox itsDerivatizedComboBox;

    private JComboBox itsReducingEndComboBox;

    private FloatField itsUsrRedTerminal;

    private HashMap itsProfileDataMap;

    private PComboBox itsSelectProfileCmb;

    private PComboBox itsChildProfileCmb;

    private Vector itsChildProfileMSLevelVector;

    private DoubleField itsPrecursorIonMZ;

    private PComboBox itsChargedStateCmb;

    private JRadioButton itsModificationRbt;

    private JRadioButton itsPeptideMassRbt;

    private JRadioButton itsPeptideSeqRbt;

    private FloatField itsPeptideMassTxf;

    private StringField itsPeptideSeqTxf;

    private JButton itsRemoveToBtn;

    private String itsPeptideSequencs = "";

    private Map itsParentProfileNoIndex = null;

    private List itsProfileDetailsList = null;

    private PDefaultTableModel itsTableModel;

    private JCheckBox itsIncludeSubCheckBox = null;

    private JButton itsEditBttn;

    private PeptideParameter itsPeptideParameter;

    private Vector itsNoMZProfiles = new Vector();

    private JLabel itsProfileCountLbl = new JLabel(" ");

    private Map itsChildProfileNo_IndexMap;

    private Map itsProfileNameDataMap;

    private PComboBox itsMSLevelCombo;

    /**
     * Static, so the setting is shared by every instance of the dialog. While it is true, the
     * reducing-end and peptide-mass checks are skipped, and profiles that fail the peptide-mass
     * threshold are still added.
     */
    private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;

    private boolean isForLCMSHTPSearch;

    JRadioButton itsDaRbt = null;

    JRadioButton itsmDaRbt = null;

    JRadioButton itsPpmRbt = null;

    JRadioButton itsPeakErrorDaRbt = null;

    JRadioButton itsPeakErrormDaRbt = null;

    JRadioButton itsPeakErrorPpmRbt = null;

    private Vector itsQuantitationRelatedProfileVector = new Vector();

    private List itsQuantitationNodesList = new ArrayList();

    private List itsAssociatedQuantitationNodeList = new ArrayList();

    private List itsProfileToBeDeleted = new ArrayList();

    private Vector itsNoRTProfilesVector = new Vector();

    private Set itsInvalidPIMZProfileNameSet = new TreeSet();

    private Set itsInvalidPIMZProfileNoSet = new TreeSet();

    /**
     * Validates the current selection, then builds table rows and search parameters on a
     * background thread while a modal progress dialog blocks this call. When the dialog closes,
     * the MS-level and profile combo boxes are refreshed. Index 0 of each profile combo is a
     * placeholder and index 1 means "all entries"; real profiles start at index 2.
     */
    private void addProfilesScans() {

        if (itsProfileDataMap == null) {
            itsProfileDataMap = new HashMap();

        }
        final List aNotLoadedList = new ArrayList();
        Utility.getDecimalFormatInstance("#0.0##");

        List aTMTScanProfileNoList = ManagerFactory.
                getGalmetiaQuantitationManager().getAllScanProfileNo();
        // True when exactly one profile is chosen rather than "all" at index 1: the parent when no
        // child combo is active, otherwise the child. Only then are the manual precursor m/z and
        // charge fields used and required.
        final boolean isFlag = (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.
                getSelectedIndex() != 1) || (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.
                getSelectedIndex() != 1);

        // Index 0 is the placeholder, so nothing has been picked yet.
        if (itsSelectProfileCmb.getSelectedIndex() == 0 || (itsChildProfileCmb.
                isEnabled() && itsChildProfileCmb.getSelectedIndex() == 0)) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_PROFILE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        } else if (itsMSLevelCombo.isEnabled() && !itsChildProfileCmb.isEnabled()) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_PROFILE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (isFlag && itsPrecursorIonMZ.getText().equals("")) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_MZ_VALUE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;

        }
        if (isFlag && itsChargedStateCmb.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;

        }
        // Guards against an empty selected item. The null case was already rejected above, so
        // toString() is reachable here.
        if (isFlag && itsChargedStateCmb.getSelectedItem().toString().equals("")) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                    getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!itsIsToUseCommonRedEndModForHTPProfiles) {
            if (itsModificationRbt.isSelected()) {
                if (itsReducingEndComboBox.getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                            getValue("SELECT_REDUCING_TERMINAL"),
                            PApplication.APP_TITLE, JOptionPane.
                            ERROR_MESSAGE);
                    return;
                } else if (itsReducingEndComboBox.getSelectedItem().toString().
                        trim().equalsIgnoreCase("User Defined") && Float.
                        parseFloat(itsUsrRedTerminal.getText()) == 0.0f) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                            getValue("SELECT_REDUCING_MASS"),
                            PApplication.APP_TITLE, JOptionPane.
                            ERROR_MESSAGE);
                    itsUsrRedTerminal.requestFocus();
                    return;
                }

            }
            if (itsPeptideMassRbt.isSelected()) {
                if (Float.parseFloat(itsPeptideMassTxf.getText()) == 0.0f) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.
                            getValue("SELECT_PEPTIDE_MASS"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsPeptideMassTxf.requestFocus();
                    return;

                }
            }
        }

        // Zero is passed as the close option, so the progress dialog cannot be closed by the user.
        // The stop button is disabled as well, so it closes only through dispose() calls in the
        // worker.
        int aDoNothingOnCloseOption = 0;
        final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame,
                MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"),
                aDoNothingOnCloseOption);
        aProgDlg.setModal(true);
        aProgDlg.getStopOrCloseButton().setEnabled(false);
        aProgDlg.setMessage(MSGBundle.getValue("ADDING_PROFILES/SCANS"));
        itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue(
                "ADDING_PROFILES/SCANS_TITLE_STATUS"));

        // All loading runs off the calling thread. The modal aProgDlg.showDlg() below returns only
        // after the worker disposes the dialog, so the code after it sees the finished table.
        Thread aThread = new Thread() {

            public void run() {
                try {
                    double aPeptideMass = 0.0d;
                    int aChargeState = 0;
                    // An unparsable or empty charge falls back to 0 and is then raised to 1, so
                    // the later multiplications never use a charge below 1.
                    try {
                        aChargeState = Integer.parseInt(itsChargedStateCmb.getSelectedItem().
                                toString());
                    } catch (Exception anEx) {
                    }
                    if (aChargeState < 1) {
                        aChargeState = 1;
                    }
                    PeptideParameter aTempPepParam = null;
                    boolean aIsToProceedforPepParam = true;
                    // The peptide-mass threshold below applies only to a single concrete profile:
                    // a parent beyond index 1 with no child, or a child beyond index 1. When "all"
                    // is chosen, each profile is checked inside the loops instead.
                    if (itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1) {
                        aIsToProceedforPepParam = true;
                        if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1) {
                            aIsToProceedforPepParam = true;
                        } else if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 1) {
                            aIsToProceedforPepParam = false;
                        }
                    } else {
                        aIsToProceedforPepParam = false;
                    }
                    if (itsPeptideSeqRbt.isSelected()) {
                        // The minimum sequence length is enforced only when the common
                        // reducing-end setting is off. The dialog is disposed before the message
                        // so that the message is not hidden behind the modal progress dialog.
                        if (!itsIsToUseCommonRedEndModForHTPProfiles && itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters()) {
                            String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
                            aProgDlg.dispose();
                            JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.
                                    getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                            itsPeptideSeqTxf.requestFocus();
                            return;
                        }
                        itsPeptideSequencs = itsPeptideSeqTxf.getText();
                        // Prefers the peptide parameter that was already configured. Otherwise a
                        // minimal one is built with the computed mass and glycosylation site 0.
                        aTempPepParam = itsPeptideParameter;
                        if (aTempPepParam == null) {
                            aTempPepParam = new PeptideParameter();
                            aTempPepParam.setPeptideSeq(itsPeptideSequencs);
                            aTempPepParam.setPeptideMass((float) calculatePeptideMass());
                            aTempPepParam.setSiteOfGlycosylation(0);
                        }
                        aPeptideMass = aTempPepParam.getPeptideMass();
                    } else if (itsPeptideMassRbt.isSelected()) {
                        aPeptideMass = itsPeptideMassTxf.getValue();
                    }
                    if (!itsModificationRbt.isSelected() && aIsToProceedforPepParam) {
                        // The precursor m/z times charge, minus the peptide mass, must leave at
                        // least 132.0423. Example: m/z 800.0 at charge 2 gives 1600.0; with a
                        // peptide mass of 1500.0 the remainder is 100.0, so the profile is
                        // rejected.
                        double aTempParentToCharge = itsPrecursorIonMZ.getValue() * aChargeState;
                        if (!itsIsToUseCommonRedEndModForHTPProfiles && aTempParentToCharge - aPeptideMass < 132.0423) {
                            aProgDlg.dispose();
                            String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1");
                            JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.
                                    getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }
                    StandardSearchParameters aParam = new StandardSearchParameters();
                    // For a single selection, the search parameters come from the dialog fields
                    // rather than from the stored defaults of the profile.
                    if (isFlag) {

                        aParam.setParentIon(itsPrecursorIonMZ.getValue());
                        if (itsChildProfileCmb.getSelectedItem() != null && itsSelectProfileCmb.getSelectedItem() != null) {
                            int aSubProfileNo = ManagerFactory.getProfileManager().
                                    getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                            itsSelectProfileCmb.getSelectedItem().toString());
                            DefaultParameter aParam1 = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);
                            // The stored retention time is a String. An empty or null value
                            // becomes 0.0, and a non-numeric value throws and ends the whole
                            // worker through the outer catch.
                            if (aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty()) {
                                aParam.setRetentionTimeVal(Double.parseDouble(aParam1.getRetentionTime()));
                            } else {
                                aParam.setRetentionTimeVal(0.0);
                            }
                        } else {
                            aParam.setRetentionTimeVal(0.0);
                        }

                        // Units are encoded as 1 = Da, 2 = mDa and 3 = ppm. If no radio button is
                        // selected, the unit keeps its default from StandardSearchParameters.
                        if (itsDaRbt.isSelected()) {
                            aParam.setErrorTolUnit(1);
                        } else if (itsmDaRbt.isSelected()) {
                            aParam.setErrorTolUnit(2);
                        } else if (itsPpmRbt.isSelected()) {
                            aParam.setErrorTolUnit(3);
                        }
                        if (itsPeakErrorDaRbt.isSelected()) {
                            aParam.setPeak_Error_Tol_Unit(1);
                        } else if (itsPeakErrormDaRbt.isSelected()) {
                            aParam.setPeak_Error_Tol_Unit(2);
                        } else if (itsPeakErrorPpmRbt.isSelected()) {
                            aParam.setPeak_Error_Tol_Unit(3);
                        }

                        // A ppm tolerance is stored as entered. Da and mDa tolerances are
                        // converted by the utility relative to the precursor m/z, so the result
                        // depends on the m/z as well as on the entered value.
                        if (aParam.getErrorTolUnit() == 3) {
                            aParam.setParentIonError(itsParentIonError.getValue());
                        } else {
                            aParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsParentIonError.getValue(), aParam.getErrorTolUnit()));
                        }
                        if (aParam.getPeak_Error_Tol_Unit() == 3) {
                            aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                        } else {
                            aParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsPeaksErrorTol.getValue(), aParam.getPeak_Error_Tol_Unit()));
                        }
                        aParam.setSelectedChargedItem(aChargeState + "");
                        aParam.setIsSubstituentToBeIncluded(itsIncludeSubCheckBox.isSelected());
                        // Exactly one of three reducing-end modes fills the terminal mass:
                        // chemical modification, peptide sequence, or peptide mass. In both
                        // peptide modes the peptide mass is used as the terminal mass, and the
                        // search is marked as a glycopeptide search.
                        if (itsModificationRbt.isSelected()) {
                            aParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().
                                    toString());
                            if (itsReducingEndComboBox.getSelectedItem().toString().
                                    equalsIgnoreCase("User Defined")) {
                                float aValue = Utility.
                                        getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.
                                                getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                aParam.setUsrTerminal(aValue);
                                aParam.setUserTerminalStatus(true);

                            } else {
                                float aValue = (float) Utility.
                                        getMassForRedEndChmclDeriv(itsReducingEndComboBox.
                                                getSelectedItem().toString(),
                                                itsDerivatizedComboBox.getSelectedIndex());
                                aParam.setUsrTerminal(aValue);
                                aParam.setUserTerminalStatus(false);

                            }
                            aParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                        } else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected()) {
                            aParam.setIsGlycoPepSearch(true);
                            aParam.setSelectedReducingTerString("Peptide");
                            aParam.setUsrTerminal((float) aPeptideMass);
                            aParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                            aParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                            aParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                            // aTempPepParam is set only on the peptide-sequence path above, which
                            // is the same condition that guards this branch.
                            aParam.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                            aParam.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                            aParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                            aParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                            aParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                            aParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                            aParam.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                            aParam.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());
                            aParam.setUserTerminalStatus(true);

                        } else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected()) {
                            aParam.setIsGlycoPepSearch(true);
                            aParam.setSelectedReducingTerString("Peptide");
                            aParam.setUsrTerminal((float) aPeptideMass);
                            aParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                            aParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                            aParam.getPeptideParameter().setPeptideSeq("");
                            aParam.setUserTerminalStatus(true);
                        }
                        aParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

                    }
                    Vector aAddVector = new Vector();

                    DefaultParameter aParam1 = null;
                    boolean aIsErrorInLoading = false;
                    // Three cases follow: an active child combo ("all children" or one child), the
                    // parent "all" at index 1, or one parent without children.
                    if (itsChildProfileCmb.isEnabled()) {
                        if (itsChildProfileCmb.getSelectedIndex() == 1) {
                            aProgDlg.setProgressBarMaxValue(itsChildProfileCmb.getItemCount());
                            int aTemp = 0;
                            // Starts at 2 to skip the two placeholder entries. Added items are
                            // removed from the combo inside the loop, so i is stepped back after
                            // each removal.
                            for (int i = 2; i < itsChildProfileCmb.getItemCount(); i++) {
                                int aSubProfileNo = ManagerFactory.getProfileManager().
                                        getProfileNo(itsChildProfileCmb.getItemAt(i).toString(),
                                                itsSelectProfileCmb.getSelectedItem().toString());
                                // A profile already in the map is skipped. This prevents a profile
                                // from being added twice across repeated Add actions.
                                if (!itsProfileDataMap.containsKey(aSubProfileNo + "")) {
                                    Vector aSubVector = new Vector();
                                    String aProfileName = "";
                                    // For LC/MS high-throughput searches, the row is labelled with
                                    // the name of the parent profile of the scan, followed by the
                                    // selected parent combo text in parentheses.
                                    if (isForLCMSHTPSearch) {
                                        int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aSubProfileNo);
                                        aProfileName = ManagerFactory.getProfileManager().getProfileName(aParentProfileNo);
                                        aProfileName = aProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                    } else {
                                        aProfileName = itsChildProfileCmb.getItemAt(i).toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                    }
                                    aSubVector.add(aProfileName);
                                    aParam1 = ManagerFactory.getProfileManager().
                                            getDefaultParameters(aSubProfileNo);
                                    StandardSearchParameters aTempParam = new StandardSearchParameters();
                                    if (aParam1 != null) {
                                        if (!itsModificationRbt.isSelected()) {

                                            // The same 132.0423 threshold as above, using the
                                            // stored precursor and charge of this profile. A
                                            // failing profile is always listed in aNotLoadedList,
                                            // but it is skipped only when the common reducing-end
                                            // setting is off.
                                            int aTempChargeState = new Integer(aParam1.getSelChargeState() + "");
                                            double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;
                                            if (aTempParentToCharge - aPeptideMass < 132.0423) {
                                                aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());
                                                if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                                    continue;
                                                }
                                            }
                                        }

                                        double aTempRT = Utility.
                                                getDoubleFromString(aParam1.getRetentionTime());
                                        // Blank cells stand for a missing value: retention time 0,
                                        // spectrum id or MS level not above 0, or precursor m/z
                                        // below 160.0. An empty m/z cell later routes the row to
                                        // itsNoMZProfiles instead of the table.
                                        if (aTempRT != 0) {
                                            aSubVector.add(BigDecimal.valueOf(aTempRT) + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        int aSpecID = aParam1.getSpectrumId();
                                        if (aSpecID > 0) {
                                            aSubVector.add(aParam1.getSpectrumId() + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        int aMSLevel = aParam1.getMSLevel();
                                        if (aMSLevel > 0) {
                                            aSubVector.add(aParam1.getMSLevel() + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        double aMZ = aParam1.getPrecursorMbyZ();
                                        if (aMZ >= 160.0) {
                                            aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                        } else {
                                            aSubVector.add("");
                                        }
                                        // With neither a selected charge nor a charge list, the
                                        // charge defaults to 1. Otherwise the stored charge is
                                        // used as-is, even when it is 0 or negative.
                                        if (aParam1.getSelChargeState() <= 0 && (aParam1.getChargeList() == null || aParam1.getChargeList().size() == 0)) {
                                            aSubVector.add("1");
                                            aTempParam.setSelectedChargedItem("1");
                                        } else {
                                            aSubVector.add(aParam1.getSelChargeState() + "");
                                            aTempParam.setSelectedChargedItem(aParam1.
                                                    getSelChargeState() + "");
                                        }
                                        aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
                                        if (aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty()) {
                                            aTempParam.setRetentionTimeVal(Double.parseDouble(aParam1.getRetentionTime()));
                                        } else {
                                            aTempParam.setRetentionTimeVal(0.0);
                                        }

                                        if (itsDaRbt.isSelected()) {
                                            aTempParam.setErrorTolUnit(1);
                                        } else if (itsmDaRbt.isSelected()) {
                                            aTempParam.setErrorTolUnit(2);
                                        } else if (itsPpmRbt.isSelected()) {
                                            aTempParam.setErrorTolUnit(3);
                                        }
                                        if (itsPeakErrorDaRbt.isSelected()) {
                                            aTempParam.setPeak_Error_Tol_Unit(1);
                                        } else if (itsPeakErrormDaRbt.isSelected()) {
                                            aTempParam.setPeak_Error_Tol_Unit(2);
                                        } else if (itsPeakErrorPpmRbt.isSelected()) {
                                            aTempParam.setPeak_Error_Tol_Unit(3);
                                        }

                                        if (aTempParam.getErrorTolUnit() == 3) {
                                            aTempParam.setParentIonError(itsParentIonError.getValue());
                                        } else {
                                            // The tolerance is converted against the precursor m/z
                                            // of this profile, so identical entered Da values can
                                            // give different stored values per profile.
                                            aTempParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
                                        }
                                        if (aTempParam.getPeak_Error_Tol_Unit() == 3) {
                                            aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                        } else {
                                            aTempParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
                                        }
                                    } else {
                                        // A profile without stored defaults has no precursor to
                                        // check. In a peptide mode it is reported as not loaded,
                                        // and it is added only when the common setting is on. Five
                                        // cells are still added so the row keeps its column
                                        // positions.
                                        if (!itsModificationRbt.isSelected()) {
                                            aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());
                                            if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                                continue;
                                            }
                                        }
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("1");
                                        aTempParam.setSelectedChargedItem("1");
                                    }
                                    // Adds an ion-species column and derives the adduct from the
                                    // text inside the configured brackets. Example: "[M+Na]" gives
                                    // "Na". A trailing "-H2O" is split off, flagged as water loss,
                                    // and appended again afterwards.
                                    if (isForLCMSHTPSearch) {
                                        DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                                getDefaultParameters(aSubProfileNo);
                                        String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                                        // Both bracket strings must be present; a missing one
                                        // makes substring throw, which ends the worker through the
                                        // outer catch.
                                        if (!aIonSpecies.isEmpty()) {
                                            aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                            String aTempStr = aIonSpecies;
                                            if (aIonSpecies.indexOf("M+") != -1) {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                            } else if (aIonSpecies.indexOf("M-") != -1) {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                            }
                                            boolean isContainH2O = false;
                                            if (aTempStr.contains("-H2O")) {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                                isContainH2O = true;
                                            }
                                            // Adduct type 10 is handled as a user-defined
                                            // combination. Its text is reformatted with spaced
                                            // operators, and a bare species gets " + 0H" so that
                                            // the combination parser always sees two terms.
                                            if (10 == Utility.getAdductType(aTempStr)) {
                                                if (aTempStr.contains("+")) {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                                } else if (aTempStr.contains("-")) {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                                } else {
                                                    aTempStr = aTempStr + " + " + "0H";
                                                }
                                                aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                                UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                                if (isContainH2O) {
                                                    aTempStr = aTempStr + "-H2O";
                                                    aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                                }
                                                aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                                aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                            } else {
                                                // HCOO is stored under the name "Formate", and any
                                                // species containing "Mg" forces charge 2. Otherwise
                                                // the stored charge of the profile is kept.
                                                if (aTempStr.equalsIgnoreCase("HCOO")) {
                                                    aTempStr = "Formate";
                                                }
                                                if (isContainH2O) {
                                                    aTempStr = aTempStr + "-H2O";
                                                }
                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam.setSelectedAdduct(aTempStr);
                                                if (aTempStr.contains("Mg")) {
                                                    aTempParam.setSelectedChargedItem("2");
                                                } else {
                                                    aTempParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                                }
                                            }

                                        }
                                        aSubVector.add(aIonSpecies);
                                    }

                                    // The optional last-search column sits before the minimum m/z
                                    // and the profile number. The profile number must stay the
                                    // final element because lastElement() is read as the profile
                                    // number.
                                    if (isToDisplayLastSearch) {

                                        aSubVector.
                                                add(ManagerFactory.getProfileManager().
                                                        getResultsSearchType_Tag(aSubProfileNo) + "");

                                    }

                                    aSubVector.add(ManagerFactory.getProfileManager().
                                            getMinMZFromProfileInfo(aSubProfileNo) + "");
                                    aSubVector.add(aSubProfileNo + "");
                                    if (itsModificationRbt.isSelected()) {
                                        aTempParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().
                                                toString());
                                        if (itsReducingEndComboBox.getSelectedItem().toString().
                                                equalsIgnoreCase("User Defined")) {
                                            float aValue = Utility.
                                                    getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.
                                                            getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(true);

                                        } else {
                                            float aValue = (float) Utility.
                                                    getMassForRedEndChmclDeriv(itsReducingEndComboBox.
                                                            getSelectedItem().toString(),
                                                            itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(false);

                                        }
                                        aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());

                                    } else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected()) {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                        aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                                        aTempParam.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                                        aTempParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                        aTempParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                                        aTempParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                        aTempParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                                        aTempParam.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                        aTempParam.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());
                                        aTempParam.setUserTerminalStatus(true);

                                    } else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected()) {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                        aTempParam.getPeptideParameter().setPeptideSeq("");
                                        aTempParam.setUserTerminalStatus(true);
                                    }
                                    aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
                                    // Only rows with a precursor m/z are stored in the map and
                                    // removed from the child combo. Rows without one go to
                                    // itsNoMZProfiles, which lists them in a log and does not add
                                    // them.
                                    if (aSubVector.get(4).toString().trim().length() > 0) {
                                        // A failed deconvoluted-m/z check does not block adding
                                        // the row; the profile is only recorded in the
                                        // invalid-precursor sets.
                                        if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(5).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                                            itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
                                            itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
                                        }
                                        aProgDlg.increasePRogressBarValue();
                                        itsProfileDataMap.
                                                put(aSubVector.lastElement(), aTempParam);
                                        aAddVector.add(aSubVector);

                                        // Steps i back so the next loop pass reads the item that
                                        // shifted into the removed slot. The MS-level vector and
                                        // the index map are kept in step with the combo.
                                        int aIndex = i--;
                                        itsChildProfileCmb.
                                                removeItemAt(aIndex);
                                        itsChildProfileMSLevelVector.remove(aIndex);
                                        itsChildProfileNo_IndexMap.remove(aSubVector.lastElement());
                                    } else {
                                        itsNoMZProfiles.add(aSubVector);
                                    }
                                    // In the EE or TMT editions, profiles with quantitation scans
                                    // are checked for linked quantitation nodes, and rows without
                                    // a retention time are tracked separately. A row without m/z
                                    // is never also counted as missing a retention time.
                                    if (ServerInfo.isEE || ServerInfo.isTMT) {
                                        if (aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString())) {
                                            profileInvolvedInQuantitation(aSubVector, false);
                                        }
                                        if (aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector)) {
                                            if (!itsNoMZProfiles.contains(aSubVector)) {
                                                itsNoRTProfilesVector.add(aSubVector);
                                            }
                                        }
                                    }
                                    // Requests a garbage collection after every 500 processed
                                    // profiles to limit memory use during very large additions.
                                    if (++aTemp == 500) {
                                        Utility.getGC();
                                        aTemp = 0;
                                    }
                                }
                            }
                            if (aNotLoadedList.size() > 0) {
                                aIsErrorInLoading = true;
                            }
                        } else {
                            // A single child needs no per-profile loop. The name is added here,
                            // and the remaining cells are appended after the shared block below,
                            // once aParam1 is known.
                            aProgDlg.setProgressBarMaxValue(2);
                            int aSubProfileNo = ManagerFactory.getProfileManager().
                                    getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                            itsSelectProfileCmb.getSelectedItem().toString());
                            if (isForLCMSHTPSearch) {
                                int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aSubProfileNo);
                                String aParentProfileName = ManagerFactory.getProfileManager().getProfileName(aParentProfileNo);
                                aAddVector.add(aParentProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
                            } else {
                                aAddVector.add(itsChildProfileCmb.getSelectedItem().toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
                            }
                            // Adding the same single profile again only shows a notice and adds
                            // nothing.
                            if (itsProfileDataMap.containsKey(aSubProfileNo + "")) {
                                aProgDlg.dispose();
                                JOptionPane.showMessageDialog(itsParentFrame,
                                        MSGBundle.getValue("PROFILE_SELECTED"),
                                        PApplication.APP_TITLE,
                                        JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            aParam1 = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);

                        }
                    } else if (itsSelectProfileCmb.getSelectedIndex() == 1) {
                        // Parent "all": walks every loaded profile detail, building rows the same
                        // way as the child loop above.
                        aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
                        int aTemp = 0;
                        for (int i = 0; i < itsProfileDetailsList.size(); i++) {
                            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
                            int aProfileNo = aProfileData.getProfileNo();
                            String aProfileName = "";
                            if (isForLCMSHTPSearch) {
                                int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aProfileNo);
                                aProfileName = ManagerFactory.getProfileManager().getProfileName(aParentProfileNo);
                            } else {
                                aProfileName = aProfileData.getProfileName();
                            }
                            if (aProfileData.getParentName() != null && aProfileData.getParentName().length() > 0) {
                                aProfileName = aProfileName + " (" + aProfileData.getParentName() + ")";
                            }
                            // The map key is the profile number as a String, matching the
                            // lastElement() of each row.
                            if (!itsProfileDataMap.containsKey(aProfileNo + "")) {
                                Vector aSubVector = new Vector();
                                aSubVector.add(aProfileName);
                                int aSubProfileNo = aProfileNo;

                                aParam1 = ManagerFactory.getProfileManager().
                                        getDefaultParameters(aSubProfileNo);
                                StandardSearchParameters aTempParam = new StandardSearchParameters();
                                if (aParam1 != null) {
                                    if (!itsModificationRbt.isSelected()) {
                                        // Peptide mass check
                                        int aTempChargeState = new Integer(aParam1.getSelChargeState() + "");
                                        double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;
                                        if (aTempParentToCharge - aPeptideMass < 132.0423) {
                                            aNotLoadedList.add(aProfileName);
                                            if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                                continue;
                                            }
                                        }
                                    }
                                    double aTempRT = Utility.
                                            getDoubleFromString(aParam1.getRetentionTime());
                                    if (aTempRT != 0) {
                                        aSubVector.add(BigDecimal.valueOf(aTempRT) + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    int aSpecID = aParam1.getSpectrumId();
                                    if (aSpecID > 0) {
                                        aSubVector.add(aParam1.getSpectrumId() + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    int aMSLevel = aParam1.getMSLevel();
                                    if (aMSLevel > 0) {
                                        aSubVector.add(aParam1.getMSLevel() + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    double aMZ = aParam1.getPrecursorMbyZ();
                                    if (aMZ >= 160.0) {
                                        aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                    } else {
                                        aSubVector.add("");
                                    }
                                    if (aParam1.getSelChargeState() <= 0
                                            && (aParam1.getChargeList() == null
                                            || aParam1.getChargeList().size() == 0)) {
                                        aSubVector.add("1");
                                        aTempParam.setSelectedChargedItem("1");
                                    } else {
                                        aSubVector.add(aParam1.getSelChargeState() + "");
                                        aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
                                    }
                                    aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
                                    if (aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty()) {
                                        aTempParam.setRetentionTimeVal(Double.parseDouble(aParam1.getRetentionTime()));
                                    } else {
                                        aTempParam.setRetentionTimeVal(0.0);
                                    }
                                    if (itsDaRbt.isSelected()) {
                                        aTempParam.setErrorTolUnit(1);
                                    } else if (itsmDaRbt.isSelected()) {
                                        aTempParam.setErrorTolUnit(2);
                                    } else if (itsPpmRbt.isSelected()) {
                                        aTempParam.setErrorTolUnit(3);
                                    }
                                    if (itsPeakErrorDaRbt.isSelected()) {
                                        aTempParam.setPeak_Error_Tol_Unit(1);
                                    } else if (itsPeakErrormDaRbt.isSelected()) {
                                        aTempParam.setPeak_Error_Tol_Unit(2);
                                    } else if (itsPeakErrorPpmRbt.isSelected()) {
                                        aTempParam.setPeak_Error_Tol_Unit(3);
                                    }

                                    if (aTempParam.getErrorTolUnit() == 3) {
                                        aTempParam.setParentIonError(itsParentIonError.getValue());
                                    } else {
                                        aTempParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
                                    }
                                    if (aTempParam.getPeak_Error_Tol_Unit() == 3) {
                                        aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                    } else {
                                        aTempParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
                                    }
                                } else {
                                    if (!itsModificationRbt.isSelected()) {
                                        aNotLoadedList.add(aProfileName);
                                        if (!itsIsToUseCommonRedEndModForHTPProfiles) {
                                            continue;
                                        }
                                    }
                                    aSubVector.add("");
                                    aSubVector.add("");
                                    aSubVector.add("");
                                    aSubVector.add("");
                                    aSubVector.add("1");
                                    aTempParam.setSelectedChargedItem("1");
                                }
                                if (isForLCMSHTPSearch) {
                                    DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                            getDefaultParameters(aSubProfileNo);
                                    String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                                    if (!aIonSpecies.isEmpty()) {
                                        aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                        String aTempStr = aIonSpecies;
                                        if (aIonSpecies.indexOf("M+") != -1) {
                                            aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                        } else if (aIonSpecies.indexOf("M-") != -1) {
                                            aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                        }
                                        boolean isContainH2O = false;
                                        if (aTempStr.contains("-H2O")) {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                            isContainH2O = true;
                                        }
                                        if (10 == Utility.getAdductType(aTempStr)) {
                                            if (aTempStr.contains("+")) {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                            } else if (aTempStr.contains("-")) {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                            } else {
                                                aTempStr = aTempStr + " + " + "0H";
                                            }
                                            aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                            UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                            if (isContainH2O) {
                                                aTempStr = aTempStr + "-H2O";
                                                aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                            }
                                            aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                            aTempParam.setIonSpecies(aTempStr);
                                            aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                            aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                        } else {
                                            if (aTempStr.equalsIgnoreCase("HCOO")) {
                                                aTempStr = "Formate";
                                            }
                                            if (isContainH2O) {
                                                aTempStr = aTempStr + "-H2O";
                                            }
                                            aTempParam.setIonSpecies(aTempStr);
                                            aTempParam.setSelectedAdduct(aTempStr);
                                            if (aTempStr.contains("Mg")) {
                                                aTempParam.setSelectedChargedItem("2");
                                            } else {
                                                aTempParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                            }
                                        }

                                    }
                                    aSubVector.add(aIonSpecies);
                                }
                                if (isToDisplayLastSearch) {
                                    aSubVector.
                                            add(ManagerFactory.getProfileManager().
                                                    getResultsSearchType_Tag(aSubProfileNo) + "");
                                }
                                aSubVector.
                                        add(ManagerFactory.getProfileManager().
                                                getMinMZFromProfileInfo(aSubProfileNo) + "");
                                aSubVector.add(aSubProfileNo + "");
                                if (itsModificationRbt.isSelected()) {
                                    aTempParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().
                                            toString());
                                    if (itsReducingEndComboBox.getSelectedItem().toString().
                                            equalsIgnoreCase("User Defined")) {
                                        float aValue = Utility.
                                                getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.
                                                        getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                        aTempParam.setUsrTerminal(aValue);
                                        aTempParam.setUserTerminalStatus(true);

                                    } else {
                                        float aValue = (float) Utility.
                                                getMassForRedEndChmclDeriv(itsReducingEndComboBox.
                                                        getSelectedItem().toString(),
                                                        itsDerivatizedComboBox.getSelectedIndex());
                                        aTempParam.setUsrTerminal(aValue);
                                        aTempParam.setUserTerminalStatus(false);

                                    }
                                    aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());

                                } else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected()) {
                                    aTempParam.setIsGlycoPepSearch(true);
                                    aTempParam.setSelectedReducingTerString("Peptide");
                                    aTempParam.setUsrTerminal((float) aPeptideMass);
                                    aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                    aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                    aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                    aTempParam.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                                    aTempParam.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                                    aTempParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                    aTempParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                                    aTempParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                    aTempParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                                    aTempParam.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                    aTempParam.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());
                                    aTempParam.setUserTerminalStatus(true);

                                } else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected()) {
                                    aTempParam.setIsGlycoPepSearch(true);
                                    aTempParam.setSelectedReducingTerString("Peptide");
                                    aTempParam.setUsrTerminal((float) aPeptideMass);
                                    aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                    aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                    aTempParam.getPeptideParameter().setPeptideSeq("");
                                    aTempParam.setUserTerminalStatus(true);
                                }

                                aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
                                if (aSubVector.get(4).toString().trim().length() > 0) {
                                    if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(5).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                                        itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
                                        itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
                                    }
                                    aProgDlg.increasePRogressBarValue();
                                    aAddVector.add(aSubVector);
                                    itsProfileDataMap.
                                            put(aSubVector.lastElement(), aTempParam);
                                    ((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName())).remove(aProfileData);

                                    itsSelectProfileCmb.removeItem(aProfileName);
                                    itsParentProfileNoIndex.remove(aProfileName);
                                } else {
                                    itsNoMZProfiles.add(aSubVector);
                                }
                                if (ServerInfo.isEE || ServerInfo.isTMT) {
                                    if (aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString())) {
                                        profileInvolvedInQuantitation(aSubVector, true);
                                    }
                                    if (aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector)) {
                                        if (!itsNoMZProfiles.contains(aSubVector)) {
                                            itsNoRTProfilesVector.add(aSubVector);
                                        }
                                    }
                                }
                                if (((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName())).isEmpty()) {
                                    itsSelectProfileCmb.removeItem(aProfileData.getParentName());
                                    itsParentProfileNoIndex.remove(aProfileData.getParentName());
                                }
                                if (++aTemp == 500) {
                                    Utility.getGC();
                                    aTemp = 0;
                                }
                            }
                        }
                        if (aNotLoadedList.size() > 0) {
                            aIsErrorInLoading = true;
                        }
                    } else {
                        aProgDlg.setProgressBarMaxValue(2);
                        // A single parent without children: the row starts with the combo text,
                        // and the remaining cells follow in the shared block below.
                        aAddVector.add(itsSelectProfileCmb.getSelectedItem().toString());
                        int aSubProfileNo = ManagerFactory.getProfileManager().
                                getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
                        if (itsProfileDataMap.containsKey(aSubProfileNo + "")) {
                            aProgDlg.dispose();
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("PROFILE_SELECTED"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                        aParam1 = ManagerFactory.getProfileManager().
                                getDefaultParameters(aSubProfileNo);

                    }
                    // Completes the single-selection row. The retention time, spectrum id and MS
                    // level come from stored defaults; the m/z and charge come from the dialog
                    // fields, so a manual m/z overrides the stored one.
                    if (isFlag && !aIsErrorInLoading) {
                        if (aParam1 != null) {
                            double aTempRT = Utility.
                                    getDoubleFromString(aParam1.getRetentionTime());
                            if (aTempRT != 0) {
                                aAddVector.add(BigDecimal.valueOf(aTempRT) + "");
                            } else {
                                aAddVector.add("");

                            }
                            int aSpecID = aParam1.getSpectrumId();
                            if (aSpecID > 0) {
                                aAddVector.add(aParam1.getSpectrumId() + "");
                            } else {
                                aAddVector.add("");
                            }
                            int aMSLevel = aParam1.getMSLevel();
                            if (aMSLevel > 0) {
                                aAddVector.add(aParam1.getMSLevel() + "");
                            } else {
                                aAddVector.add("");
                            }


                        } else {
                            aAddVector.add("");
                            aAddVector.add("");
                            aAddVector.add("");
                        }
                        // The field text was checked as non-empty earlier. The same 160.0 lower
                        // bound applies here as for stored precursors.
                        float aMZ = new Float(itsPrecursorIonMZ.getText());
                        if (aMZ >= 160.0F) {
                            aAddVector.add(itsPrecursorIonMZ.getText());
                        } else {
                            aAddVector.add("");
                        }

                        aAddVector.add(aChargeState + "");
                    } else {
                        if (itsPeptideSeqRbt.isSelected()) {
                        } else if (itsPeptideMassRbt.isSelected()) {
                        }
                    }
                    // Appends the trailing cells for a single child, in the same order as the loop
                    // rows: ion species, optional last-search tag, minimum m/z, then profile
                    // number.
                    if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1) {
                        int aSubProfileNo = ManagerFactory.getProfileManager().
                                getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                        itsSelectProfileCmb.getSelectedItem().toString());
                        if (isForLCMSHTPSearch) {
                            DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);
                            String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                            if (!aIonSpecies.isEmpty()) {
                                aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                String aTempStr = aIonSpecies;
                                if (aIonSpecies.indexOf("M+") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                } else if (aIonSpecies.indexOf("M-") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                }
                                boolean isContainH2O = false;
                                if (aTempStr.contains("-H2O")) {
                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                    isContainH2O = true;
                                }
                                if (10 == Utility.getAdductType(aTempStr)) {
                                    if (aTempStr.contains("+")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                    } else if (aTempStr.contains("-")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                    } else {
                                        aTempStr = aTempStr + " + " + "0H";
                                    }
                                    aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                    UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                        aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                    }
                                    aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                    aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                } else {
                                    if (aTempStr.equalsIgnoreCase("HCOO")) {
                                        aTempStr = "Formate";
                                    }
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                    }
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aTempStr);
                                    if (aTempStr.contains("Mg")) {
                                        aParam.setSelectedChargedItem("2");
                                    } else {
                                        aParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                    }
                                }

                            }
                            aAddVector.add(aIonSpecies);
                        }
                        if (isToDisplayLastSearch) {
                            aAddVector.
                                    add(ManagerFactory.getProfileManager().
                                            getResultsSearchType_Tag(aSubProfileNo) + "");
                        }
                        aAddVector.add(ManagerFactory.getProfileManager().
                                getMinMZFromProfileInfo(aSubProfileNo) + "");
                        aAddVector.add(aSubProfileNo + "");
                    } else if (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.
                            getSelectedIndex() != 1) {
                        int aSubProfileNo = ManagerFactory.getProfileManager().
                                getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
                        if (isForLCMSHTPSearch) {
                            DefaultParameter aDefaultParameter = ManagerFactory.getProfileManager().
                                    getDefaultParameters(aSubProfileNo);
                            String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                            if (!aIonSpecies.isEmpty()) {
                                aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
                                String aTempStr = aIonSpecies;
                                if (aIonSpecies.indexOf("M+") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                } else if (aIonSpecies.indexOf("M-") != -1) {
                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);

                                }
                                boolean isContainH2O = false;
                                if (aTempStr.contains("-H2O")) {
                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                    isContainH2O = true;
                                }
                                if (10 == Utility.getAdductType(aTempStr)) {
                                    if (aTempStr.contains("+")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                    } else if (aTempStr.contains("-")) {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                    } else {
                                        aTempStr = aTempStr + " + " + "0H";
                                    }
                                    aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                    UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                        aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                    }
                                    aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                    aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState() + "");
                                } else {
                                    if (aTempStr.equalsIgnoreCase("HCOO")) {
                                        aTempStr = "Formate";
                                    }
                                    if (isContainH2O) {
                                        aTempStr = aTempStr + "-H2O";
                                    }
                                    aParam.setIonSpecies(aTempStr);
                                    aParam.setSelectedAdduct(aTempStr);
                                    if (aTempStr.contains("Mg")) {
                                        aParam.setSelectedChargedItem("2");
                                    } else {
                                        aParam.setSelectedChargedItem(aDefaultParameter.getSelChargeState() + "");
                                    }
                                }

                            }
                            aAddVector.add(aIonSpecies);
                        }
                        if (isToDisplayLastSearch) {
                            aAddVector.
                                    add(ManagerFactory.getProfileManager().
                                            getResultsSearchType_Tag(aSubProfileNo) + "");
                        }
                        aAddVector.add(ManagerFactory.getProfileManager().
                                getMinMZFromProfileInfo(aSubProfileNo) + "");
                        aAddVector.add(aSubProfileNo + "");

                    }
                    // In the "all" cases, every element of aAddVector is a row. Rows are put into
                    // the table only here; the loops above only filled the map.
                    if (!isFlag) {
                        aProgDlg.setProgressBarMaxValue(aAddVector.size());
                        for (int i = 0; i < aAddVector.size(); i++) {
                            try {
                                Vector aSubVector = (Vector) aAddVector.get(i);
                                if (aSubVector.get(4).toString().trim().length() > 0) {
                                    itsTableModel.addRow(aSubVector);
                                } else {
                                    itsNoMZProfiles.add(aSubVector);
                                }
                                if (aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector)) {
                                    if (!itsNoMZProfiles.contains(aSubVector)) {
                                        itsNoRTProfilesVector.add(aSubVector);
                                    }
                                }
                            } catch (Exception theexException) {
                                break;
                            }

                        }
                    } else {
                        // A single selection: aAddVector is itself the row. It is stored in the
                        // map with the parameters taken from the dialog fields.
                        aProgDlg.setProgressBarMaxValue(2);
                        if (aAddVector.get(4).toString().trim().length() > 0) {
                            itsTableModel.addRow(aAddVector);
                            if (!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(4).toString()), Integer.parseInt(aAddVector.get(5).toString()), Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
                                itsInvalidPIMZProfileNameSet.add(aAddVector.firstElement().toString().trim());
                                itsInvalidPIMZProfileNoSet.add(aAddVector.lastElement().toString().trim());
                            }
                            aProgDlg.increasePRogressBarValue();
                            itsProfileDataMap.
                                    put(aAddVector.lastElement(), aParam);
                        } else {
                            itsNoMZProfiles.add(aAddVector);
                        }
                        if (ServerInfo.isEE || ServerInfo.isTMT) {
                            if (aTMTScanProfileNoList.contains(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString())) {
                                profileInvolvedInQuantitation(aAddVector, false);
                            }
                            if (aAddVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aAddVector)) {
                                if (!itsNoMZProfiles.contains(aAddVector)) {
                                    itsNoRTProfilesVector.add(aAddVector);
                                }
                            }
                        }
                    }
                    itsTableModel.fireTableDataChanged();

                    if (itsTableModel.getRowCount() > 0) {
                        itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
                        itsEditBttn.setEnabled(true);
                        itsRemoveToBtn.setEnabled(true);
                    } else {
                        itsProfileCountLbl.setText(" ");
                        itsEditBttn.setEnabled(false);
                        itsRemoveToBtn.setEnabled(false);
                    }
                    // The not-loaded log is shown only when failing profiles were actually
                    // skipped, that is, when the common reducing-end setting is off.
                    if (!itsIsToUseCommonRedEndModForHTPProfiles && aIsErrorInLoading) {
                        ViewLog aVLObj = new ViewLog(itsParentFrame);
                        PApplication.itsMessageDoc.clear();
                        String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
                        for (String aStr : (List<String>) aNotLoadedList) {
                            aMsg = aMsg + aStr + "\n";
                        }
                        PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        aProgDlg.dispose();
                        aVLObj.showLog(false);
                    }
                    if (!itsNoMZProfiles.isEmpty()) {
                        ViewLog aVLObj = new ViewLog(itsParentFrame);
                        PApplication.itsMessageDoc.clear();
                        String aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") +
                                "\n\n";

                        // Lists each row without a precursor m/z by its name column. The list is
                        // cleared afterwards, so the next Add reports only its own rows.
                        for (Iterator aIt = itsNoMZProfiles.iterator(); aIt.hasNext();) {
                            Vector aVector = (Vector) aIt.next();
                            aMsg += aVector.get(0).toString() + "\n";
                        }
                        PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        aProgDlg.dispose();
                        aVLObj.showLog(false);
                        itsNoMZProfiles.clear();
                    }
                    // Profiles linked to quantitation nodes are reported and then taken back out
                    // of the map and the table. The names of the linked profiles are joined
                    // without repeats.
                    if ((ServerInfo.isEE || ServerInfo.isTMT) && !itsQuantitationRelatedProfileVector.isEmpty()) {
                        ViewLog aVLObj = new ViewLog(itsParentFrame);
                        PApplication.itsMessageDoc.clear();
                        String aMsg = (MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP")) + "\n";
                        int i = 0;
                        String aTempStr = "";
                        for (Iterator aIt = itsQuantitationRelatedProfileVector.iterator(); aIt.hasNext();) {
                            Vector aVector = (Vector) aIt.next();
                            aMsg += " " + aVector.get(0).toString() + "\n";
                            // itsAssociatedQuantitationNodeList runs parallel to
                            // itsQuantitationRelatedProfileVector, so index i pairs each row with
                            // its node list.
                            List aTemp = (List) itsAssociatedQuantitationNodeList.get(i);
                            for (int j = 0; j < aTemp.size(); j++) {
                                int aPrfileNo = (Integer) aTemp.get(j);
                                if (aTempStr.isEmpty()) {
                                    aTempStr = ManagerFactory.getProfileManager().getProfileName(aPrfileNo);
                                } else {
                                    String aNewName = ManagerFactory.getProfileManager().getProfileName(aPrfileNo);
                                    if (!aTempStr.contains(aNewName)) {
                                        aTempStr += ", " + aNewName;
                                    }
                                }
                            }
                            i++;
                        }
                        aMsg += MSGBundle.getValue("GALMETIA_SEARCH_COND_2_FOR_HTP");
                        aMsg += "\n " + aTempStr;
                        PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        Vector aDataVector = new Vector();
                        for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
                            Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
                            String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
                            // Profile numbers are stored as Integer, while row cells hold Strings,
                            // so the cell is converted before the lookup.
                            if (itsProfileToBeDeleted.contains(new Integer(aProfileNo))) {
                                itsProfileDataMap.remove(aProfileNo);
                            } else {
                                aDataVector.add(aRowVector);
                            }
                        }
                        // If removing the linked profiles empties the map, the table and the combo
                        // boxes are reset and the method ends early. The dialog is disposed and
                        // the log shown before returning.
                        if (itsProfileDataMap.size() == 0) {
                            itsTableModel.getDataVector().removeAllElements();
                            itsTableModel.fireTableDataChanged();
                            repopulateParentComboBox();
                            itsProfileCountLbl.setText(" ");
                            itsEditBttn.setEnabled(false);
                            itsRemoveToBtn.setEnabled(false);
                            aProgDlg.dispose();
                            aVLObj.showLog(false);
                            PApplication.itsMessageDoc.clear();
                            itsQuantitationRelatedProfileVector.removeAllElements();
                            itsAssociatedQuantitationNodeList.clear();
                            return;
                        }
                        repopulateParentComboBox();
                        itsTableModel.getDataVector().removeAllElements();
                        itsTableModel.setDataVector(aDataVector);
                        itsTableModel.fireTableDataChanged();
                        if (itsTableModel.getRowCount() > 0) {
                            itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
                            itsEditBttn.setEnabled(true);
                            itsRemoveToBtn.setEnabled(true);
                            // Editing stays disabled while the application is not activated, even
                            // when rows exist.
                            if (!itsParentFrame.getApp().isActivated()) {
                                itsEditBttn.setEnabled(false);

                            }
                        }
                        aProgDlg.dispose();
                        aVLObj.showLog(false);
                        PApplication.itsMessageDoc.clear();
                        itsQuantitationRelatedProfileVector.removeAllElements();
                        itsAssociatedQuantitationNodeList.clear();
                    }
                    // Refreshes the children of the current parent after a single child was added.
                    // The row's last element is that child's profile number.
                    if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1) {
                        String aProfileNo = (String) aAddVector.lastElement();
                        repopulateChildComboBox(aProfileNo + "", (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()), false);
                    }
                    // Two remaining items means only the placeholders are left. The child combo is
                    // disabled, and the exhausted parent is removed from the parent combo.
                    if (itsChildProfileCmb.getItemCount() == 2) {
                        itsChildProfileCmb.removeAllItems();
                        itsChildProfileMSLevelVector.clear();
                        itsChildProfileCmb.setEnabled(false);
                        itsMSLevelCombo.setEnabled(false);
                        itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
                        itsSelectProfileCmb.setSelectedIndex(0);
                        repopulateParentComboBox();
                    }
                    // A single parent without children is removed after adding. The selection
                    // moves to index 0 first, so removing the selected item does not leave it
                    // selected. A combo with only the two placeholders left is cleared and
                    // disabled.
                    if (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1) {
                        int aSelIndex = itsSelectProfileCmb.getSelectedIndex();
                        itsSelectProfileCmb.setSelectedIndex(0);
                        itsSelectProfileCmb.removeItemAt(aSelIndex);
                        if (itsSelectProfileCmb.getItemCount() == 2) {
                            itsSelectProfileCmb.removeAllItems();
                            itsSelectProfileCmb.setEnabled(false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the worker failed, so the modal dialog always closes and the
                // status bar returns to ready.
                aProgDlg.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
                aProgDlg.dispose();
                itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.
                        getValue("READY"));
            }

            // Records a profile linked to quantitation nodes, for later reporting and removal. For
            // single additions (theIsAddAllProfile false), a profile with no linked nodes clears
            // every previously recorded linked profile.
            private void profileInvolvedInQuantitation(Vector theSubVector, boolean theIsAddAllProfile) {
                int aProfileNo = Utility.getIntFromString(theSubVector.get(HIDDEN_COL_PROFILE_NO).toString());
                itsQuantitationNodesList = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(aProfileNo);
                if (theIsAddAllProfile) {
                    if (!itsQuantitationNodesList.isEmpty()) {
                        itsProfileToBeDeleted.add(aProfileNo);
                        itsQuantitationRelatedProfileVector.add(theSubVector);
                        itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                    }
                } else {
                    if (!itsQuantitationNodesList.isEmpty()) {
                        itsProfileToBeDeleted.add(aProfileNo);
                        itsQuantitationRelatedProfileVector.add(theSubVector);
                        itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                    } else {
                        itsQuantitationRelatedProfileVector.removeAllElements();
                    }
                }
            }
        };
        aThread.start();
        // Blocks until the worker disposes the progress dialog.
        aProgDlg.showDlg();
        if (!itsParentFrame.getApp().isActivated()) {
            itsEditBttn.setEnabled(false);
        }
        // Resets the MS-level filter, to index 2 for LC/MS searches and to index 0 otherwise, and
        // rebuilds the profile combos from the remaining entries.
        if (isForLCMSHTPSearch) {
            itsMSLevelCombo.setSelectedIndex(2);
            repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
        } else {
            itsMSLevelCombo.setSelectedIndex(0);
            createandUpdateCombobox();
        }
        return;
    }

}
