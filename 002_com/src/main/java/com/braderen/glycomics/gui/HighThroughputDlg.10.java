package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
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
import javax.swing.WindowConstants;

/**
 * Dialog for building a high-throughput list of profiles and scans. Each row added to the table
 * has a matching StandardSearchParameters entry in itsProfileDataMap, keyed by the profile number
 * held in the row's last column.
 */
public class HighThroughputDlg extends PAbstractDlg
{
    /**
     * Keys are profile numbers stored as strings, so lookups must use String keys (see the
     * "aSubProfileNo + """ checks), not Integer.
     */
    private HashMap itsProfileDataMap; // Map containing the profile no. along
    // with their respective selected paramters.

    private PComboBox itsSelectProfileCmb;
    private PComboBox itsChildProfileCmb;
    private PComboBox itsMSLevelCombo;
    JRadioButton itsDaRbt = null;
    JRadioButton itsmDaRbt = null;
    JRadioButton itsPpmRbt = null;
    JRadioButton itsPeakErrorDaRbt = null;
    JRadioButton itsPeakErrormDaRbt = null;
    JRadioButton itsPeakErrorPpmRbt = null;

    private PDefaultTableModel itsTableModel;

    /**
     * When true, the reducing-end, peptide-mass and peptide-sequence checks below are skipped.
     * Profiles that fail the mass test are then still added, while also being recorded in
     * aNotLoadedList.
     */
    private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;

    private JComboBox itsReducingEndComboBox;
    private JComboBox itsDerivatizedComboBox;

    private FloatField itsParentIonError;
    private FloatField itsPeaksErrorTol;
    private FloatField itsUsrRedTerminal;
    private DoubleField itsPrecursorIonMZ;
    private PComboBox itsChargedStateCmb;
    private JRadioButton itsModificationRbt;
    private JRadioButton itsPeptideMassRbt;
    private JRadioButton itsPeptideSeqRbt;
    private FloatField itsPeptideMassTxf;
    private StringField itsPeptideSeqTxf;
    private JButton itsRemoveToBtn;
    private Map itsParentProfileNoIndex = null;
    private List itsProfileDetailsList = null;
    private JButton itsEditBttn;

    /**
     * Adds the profile or scans chosen in the parent and child combos to the table. In both
     * combos, index 0 means nothing is chosen and index 1 means every remaining entry. Work runs
     * on a background thread while a modal progress dialog blocks this method until that dialog is
     * disposed.
     */
    private void addProfilesScans()
    {
        if (itsProfileDataMap == null)
        {
            itsProfileDataMap = new HashMap();
        }

        List<String> aNotLoadedList = new ArrayList<String>();

        // The returned formatter is not kept, so this call has no effect on later output.
        Utility.getDecimalFormatInstance("#0.0##");

        // Profile numbers already used in quantitation. Rows whose profile number appears here are
        // passed to profileInvolvedInQuantitation.
        List aTMTScanProfileNoList = itsParentFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule()
                .getAllScanProfileNo();

        // True when one profile is chosen rather than the "all" entry at index 1. The child combo
        // decides when it is enabled, otherwise the parent combo does. Only single-profile adds
        // take the precursor m/z and charge from the text fields. Bulk adds read them from each
        // profile's stored defaults instead.
        boolean isFlag = ((!itsChildProfileCmb.isEnabled()) && (itsSelectProfileCmb.getSelectedIndex() != 1))
                || ((itsChildProfileCmb.isEnabled()) && (itsChildProfileCmb.getSelectedIndex() != 1));

        // A child must also be chosen whenever the child combo is enabled. Index 0 in either combo
        // leads to the SELECT_PROFILE message at the bottom.
        if ((itsSelectProfileCmb.getSelectedIndex() != 0) && ((itsChildProfileCmb.isEnabled()) ? (itsChildProfileCmb.getSelectedIndex() != 0) : true))
        {
            // An enabled MS level combo with a disabled child combo means the parent still has
            // scans that have not been narrowed down, so the add is refused.
            if (itsMSLevelCombo.isEnabled() && !itsChildProfileCmb.isEnabled())
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (isFlag && (itsPrecursorIonMZ.getText()).equals(""))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MZ_VALUE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (isFlag && (itsChargedStateCmb.getSelectedItem() == null))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (isFlag && (itsChargedStateCmb.getSelectedItem().toString().equals("")))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (!itsIsToUseCommonRedEndModForHTPProfiles && itsModificationRbt.isSelected() && (itsReducingEndComboBox.getSelectedIndex() == 0))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            else if (!itsIsToUseCommonRedEndModForHTPProfiles && itsModificationRbt.isSelected() && (itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined"))
                    && ((Float.parseFloat(itsUsrRedTerminal.getText())) == 0F))
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsUsrRedTerminal.requestFocus();
                return;
            }

            else if (!itsIsToUseCommonRedEndModForHTPProfiles && itsPeptideMassRbt.isSelected() && (Float.parseFloat(itsPeptideMassTxf.getText())) == 0F)
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsPeptideMassTxf.requestFocus();
                return;
            }

            // Closing with the window button and the stop button are both disabled, so the dialog
            // can only go away through dispose() calls on the worker thread.
            int aDoNothingOnCloseOption = WindowConstants.DO_NOTHING_ON_CLOSE;
            final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame,
                    MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"), aDoNothingOnCloseOption);
            aProgDlg.setModal(true);
            aProgDlg.getStopOrCloseButton().setEnabled(false);
            aProgDlg.setMessage(MSGBundle.getValue("ADDING_PROFILES/SCANS"));
            itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"));
            // Everything from here to aProgDlg.dispose() at the end runs off the event thread. Any
            // path that returns early must dispose aProgDlg first, or showDlg() below never
            // returns.
            Thread aThread = new Thread()
            {
                public void run()
                {
                    try
                    {
                        double aPeptideMass = 0.0;
                        int aChargeState = 0;
                        // An empty, null or non-numeric charge is ignored here. The value then
                        // falls back to 1 below.
                        try
                        {
                            aChargeState = Integer.parseInt(itsChargedStateCmb.getSelectedItem().toString());
                        }
                        catch (Exception e)
                        {
                        }
                        if (aChargeState < 1)
                        {
                            aChargeState = 1;
                        }
                        PeptideParameter aTempPepParam = null;
                        // Ends up true only when a specific parent (index > 1) is chosen and
                        // either the child combo is disabled or a specific child is chosen.
                        // Choosing "all" in either combo clears it. It only gates the
                        // single-profile mass check below.
                        boolean aIsToProceedforPepParam = true;
                        if (itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
                        {
                            aIsToProceedforPepParam = true;
                            if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
                            {
                                aIsToProceedforPepParam = true;
                            }
                            else if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 1)
                            {
                                aIsToProceedforPepParam = false;
                            }
                        }
                        else
                        {
                            aIsToProceedforPepParam = false;
                        }

                        // Peptide mass comes from the stored itsPeptideParameter when one is set.
                        // Otherwise a new parameter is built from the typed sequence, with the
                        // glycosylation site set to 0.
                        if (itsPeptideSeqRbt.isSelected())
                        {
                            // Shorter than the field's minimum length is refused, but only when
                            // the common reducing-end setting is off.
                            if (!itsIsToUseCommonRedEndModForHTPProfiles && (itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters()))
                            {
                                String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
                                aProgDlg.dispose();
                                JOptionPane.showMessageDialog(itsParentFrame, aMsg,
                                        Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                                itsPeptideSeqTxf.requestFocus();
                                return;
                            }
                            itsPeptideSequencs = itsPeptideSeqTxf.getText();

                            aTempPepParam = itsPeptideParameter;
                            if (aTempPepParam == null)
                            {
                                aTempPepParam = new PeptideParameter();
                                aTempPepParam.setPeptideSeq(itsPeptideSequencs);
                                aTempPepParam.setPeptideMass((float) calculatePeptideMass());
                                aTempPepParam.setSiteOfGlycosylation(0);
                            }

                            aPeptideMass = aTempPepParam.getPeptideMass();
                        }
                        else if (itsPeptideMassRbt.isSelected())
                        {
                            aPeptideMass = itsPeptideMassTxf.getValue();
                        }
                        // Single-profile mass check: precursor m/z times charge, minus the peptide
                        // mass, must not fall below 132.0423. For example, m/z 800 at charge 2
                        // with a peptide mass 1500 gives 100, which is refused. With the
                        // modification option selected, aPeptideMass stays 0 and the check is
                        // skipped.
                        if (!itsModificationRbt.isSelected() && aIsToProceedforPepParam)
                        {
                            double aTempParentToCharge = itsPrecursorIonMZ.getValue() * aChargeState;
                            if (!itsIsToUseCommonRedEndModForHTPProfiles && ((aTempParentToCharge - aPeptideMass) < 132.0423))
                            {
                                aProgDlg.dispose();
                                String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS")
                                        + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1");
                                JOptionPane.showMessageDialog(itsParentFrame, aMsg,
                                        Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                        // Filled only for a single-profile add. In bulk mode each row gets its own
                        // aTempParam instead, and aParam is never stored.
                        StandardSearchParameters aParam = new StandardSearchParameters();

                        if (isFlag)
                        {
                            aParam.setParentIon(itsPrecursorIonMZ.getValue());
                            // Unit codes: 1 = Da, 2 = mDa, 3 = ppm. If no radio button is
                            // selected, the unit stays at the StandardSearchParameters default.
                            if (itsDaRbt.isSelected())
                            {
                                aParam.setErrorTolUnit(1);
                            }
                            else if (itsmDaRbt.isSelected())
                            {
                                aParam.setErrorTolUnit(2);
                            }
                            else if (itsPpmRbt.isSelected())
                            {
                                aParam.setErrorTolUnit(3);
                            }

                            if (itsPeakErrorDaRbt.isSelected())
                            {
                                aParam.setPeak_Error_Tol_Unit(1);
                            }
                            else if (itsPeakErrormDaRbt.isSelected())
                            {
                                aParam.setPeak_Error_Tol_Unit(2);
                            }
                            else if (itsPeakErrorPpmRbt.isSelected())
                            {
                                aParam.setPeak_Error_Tol_Unit(3);
                            }

                            // A ppm tolerance is stored as typed. Da and mDa values are converted
                            // through the precursor m/z, so the stored tolerance depends on which
                            // m/z is used.
                            if (aParam.getErrorTolUnit() == 3)
                            {
                                aParam.setParentIonError(itsParentIonError.getValue());
                            }
                            else
                            {
                                aParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(
                                        itsPrecursorIonMZ.getValue(), itsParentIonError.getValue(),
                                        aParam.getErrorTolUnit()));
                            }
                            if (aParam.getPeak_Error_Tol_Unit() == 3)
                            {
                                aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                            }
                            else
                            {
                                aParam.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(
                                        itsPrecursorIonMZ.getValue(), itsPeaksErrorTol.getValue(),
                                        aParam.getPeak_Error_Tol_Unit()));
                            }
                            aParam.setSelectedChargedItem("" + aChargeState);

                            aParam.setIsSubstituentToBeIncluded(itsIncludeSubCheckBox.isSelected());

                            // Reducing-end source: the modification option uses the combo mass, or
                            // a derived mass for "UserDefined". The peptide options store the
                            // peptide mass as the terminal mass and flag the search as a
                            // glycopeptide search.
                            if (itsModificationRbt.isSelected())
                            {
                                aParam.setSelectedReducingTerString(itsReducingEndComboBox.getSelectedItem().toString());
                                if (itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("UserDefined"))
                                {
                                    float aValue = Utility.getCalMassOfUserDefinedRedTerminal(
                                            itsUsrRedTerminal.getValue(), itsDerivatizedComboBox.getSelectedIndex());
                                    aParam.setUsrTerminal(aValue);
                                    aParam.setUserTerminalStatus(true);
                                }
                                else
                                {
                                    float aValue = (float) Utility.getMassForRedEndChmclDeriv(
                                            itsReducingEndComboBox.getSelectedItem().toString(),
                                            itsDerivatizedComboBox.getSelectedIndex());
                                    aParam.setUsrTerminal(aValue);
                                    aParam.setUserTerminalStatus(false);
                                }
                                // The typed user terminal mass is stored for the UI even when a
                                // named reducing end was chosen.
                                aParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                            }
                            else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
                            {
                                aParam.setIsGlycoPepSearch(true);
                                aParam.setSelectedReducingTerString("Peptide");
                                aParam.setUsrTerminal((float) aPeptideMass);
                                aParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                aParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                aParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                // aTempPepParam is non-null here because the sequence option set
                                // it above.
                                aParam.getPeptideParameter().setIsSiteOfGlycosylation(
                                        aTempPepParam.isSiteOfGlycosylation());
                                aParam.getPeptideParameter().setSiteOfGlycosylation(
                                        new Integer(aTempPepParam.getSiteOfGlycosylation()));

                                aParam.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                aParam.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());

                                aParam.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                aParam.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());

                                aParam.getPeptideParameter()
                                        .setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                aParam.getPeptideParameter().setPosOfModifiedMethionine(
                                        aTempPepParam.getPosOfModifiedMethionine());

                                aParam.setUserTerminalStatus(true);
                            }
                            else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
                            {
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
                        // Three ways to fill the table: every child of the chosen parent (child
                        // index 1), every parent profile (parent index 1), or one child or parent.
                        // The last way builds aAddVector as a single row, not as a list of rows.
                        if (itsChildProfileCmb.isEnabled())
                        {
                            if (itsChildProfileCmb.getSelectedIndex() == 1)
                            {
                                // The maximum includes the two leading combo entries, which are
                                // never processed, so the bar does not reach its end in this loop.
                                aProgDlg.setProgressBarMaxValue(itsChildProfileCmb.getItemCount());
                                int aTemp = 0;
                                // Starts at 2 to skip the placeholder and the "all" entry.
                                for (int i = 2; i < itsChildProfileCmb.getItemCount(); i++)
                                {
                                    int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule()
                                            .getProfileNo(itsChildProfileCmb.getItemAt(i).toString(),
                                                    itsSelectProfileCmb.getSelectedItem().toString());
                                    // Profiles already in the table are skipped, so a repeated add
                                    // creates no duplicate rows.
                                    if (!itsProfileDataMap.containsKey(aSubProfileNo
                                            + ""))
                                    {
                                        Vector aSubVector = new Vector();

                                        String aProfileName = "";

                                        // For the LC-MS search, a row is labelled with the parent
                                        // profile name, with the selected item shown in brackets.
                                        // Otherwise the child name is used instead.
                                        if (isForLCMSHTPSearch)
                                        {

                                            int aParentProfileNo = ((MSProfileModule) (itsParentFrame
                                                    .getProfileManager().getProfileModule()))
                                                    .getParentProfileNo(aSubProfileNo);

                                            aProfileName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule())).getProfileName(aParentProfileNo);

                                            aProfileName += " ("
                                                    + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                        }
                                        else
                                        {
                                            aProfileName = itsChildProfileCmb.getItemAt(i).toString() + " ("
                                                    + itsSelectProfileCmb.getSelectedItem().toString() + ")";
                                        }

                                        aSubVector.add(aProfileName);

                                        aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                                        final StandardSearchParameters aTempParam = new StandardSearchParameters();
                                        if (aParam1 != null)
                                        {
                                            // Bulk version of the mass check, using each profile's
                                            // own precursor m/z and charge. A failure is always
                                            // listed. The row is dropped only when the common
                                            // reducing-end setting is off.
                                            if (!itsModificationRbt.isSelected())
                                            {
                                                int aTempChargeState = new Integer(aParam1.getSelChargeState() + "")
                                                        .intValue();
                                                double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;
                                                if ((aTempParentToCharge - aPeptideMass) < 132.0423)
                                                {
                                                    aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());

                                                    if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                                    {
                                                        continue;
                                                    }
                                                }
                                            }

                                            // Row layout from here: 1 spectrum id, 2 MS level, 3
                                            // precursor m/z, 4 charge. Zero, negative or missing
                                            // values become "".
                                            int aSpecID = aParam1.getSpectrumId();
                                            if (aSpecID > 0)
                                            {
                                                aSubVector.add(aParam1.getSpectrumId() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("");
                                            }

                                            int aMSLevel = aParam1.getMSLevel();
                                            if (aMSLevel > 0)
                                            {
                                                aSubVector.add(aParam1.getMSLevel() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("");
                                            }

                                            double aMZ = aParam1.getPrecursorMbyZ();

                                            // A precursor m/z below 160 is shown as blank. The row
                                            // is then treated as having no m/z and goes to
                                            // itsNoMZProfiles instead of the table.
                                            if (aMZ >= 160)
                                            {
                                                aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("");
                                            }

                                            // Without a stored charge list, the charge defaults to
                                            // "1" in both the row and the parameters.
                                            if ((aParam1.getChargeList() != null) && ((aParam1.getChargeList()).size() != 0))
                                            {
                                                aSubVector.add(aParam1.getSelChargeState() + "");
                                                aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
                                            }
                                            else
                                            {
                                                aSubVector.add("1");
                                                aTempParam.setSelectedChargedItem("1");
                                            }
                                            aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
                                            if (itsDaRbt.isSelected())
                                            {
                                                aTempParam.setErrorTolUnit(1);
                                            }
                                            else if (itsmDaRbt.isSelected())
                                            {
                                                aTempParam.setErrorTolUnit(2);
                                            }
                                            else if (itsPpmRbt.isSelected())
                                            {
                                                aTempParam.setErrorTolUnit(3);
                                            }

                                            if (itsPeakErrorDaRbt.isSelected())
                                            {
                                                aTempParam.setPeak_Error_Tol_Unit(1);
                                            }
                                            else if (itsPeakErrormDaRbt.isSelected())
                                            {
                                                aTempParam.setPeak_Error_Tol_Unit(2);
                                            }
                                            else if (itsPeakErrorPpmRbt.isSelected())
                                            {
                                                aTempParam.setPeak_Error_Tol_Unit(3);
                                            }
                                            if (aTempParam.getErrorTolUnit() == 3)
                                            {
                                                aTempParam.setParentIonError(itsParentIonError.getValue());
                                            }
                                            else
                                            {
                                                // A Da or mDa tolerance is converted with this
                                                // profile's own precursor m/z, so rows added
                                                // together can hold different absolute tolerances.
                                                aTempParam.setParentIonError((float) Utility
                                                        .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                                itsParentIonError.getValue(),
                                                                aTempParam.getErrorTolUnit()));
                                            }

                                            if (aTempParam.getPeak_Error_Tol_Unit() == 3)
                                            {
                                                aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                            }
                                            else
                                            {
                                                aTempParam.setPeakTolerance((float) Utility
                                                        .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                                itsPeaksErrorTol.getValue(),
                                                                aTempParam.getPeak_Error_Tol_Unit()));
                                            }
                                        }
                                        else
                                        {
                                            // With no stored defaults and a peptide option
                                            // selected, the profile fails the mass requirement. As
                                            // above, it is dropped only when the common setting is
                                            // off.
                                            if (!itsModificationRbt.isSelected())
                                            {
                                                aNotLoadedList.add(itsChildProfileCmb.getItemAt(i).toString());

                                                if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                                {
                                                    continue;
                                                }
                                            }

                                            // Empty spectrum id, MS level and m/z, with charge 1.
                                            // An empty m/z sends this row to itsNoMZProfiles
                                            // below.
                                            aSubVector.add("");
                                            aSubVector.add("");
                                            aSubVector.add("");
                                            aSubVector.add("1");
                                            aTempParam.setSelectedChargedItem("1");
                                        }

                                        // Optional column 5 (LC-MS only): the ion species text
                                        // between the bracket strings, e.g. "M+Na-H2O". The
                                        // leading "M+" or "M-" is stripped and a trailing "-H2O"
                                        // is split off, giving "Na" with water loss. The row shows
                                        // the bracket contents, while the parameters get the
                                        // reformatted adduct.
                                        if (isForLCMSHTPSearch)
                                        {
                                            MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                                    .getProfileManager().getProfileModule());

                                            DefaultParameter aDefaultParameter = aMsProfileModule
                                                    .getDefaultParameters(aSubProfileNo);

                                            // An empty ion type skips parsing but still adds an
                                            // empty column, so later column positions do not
                                            // shift.
                                            String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();

                                            if (!aIonSpecies.isEmpty())
                                            {
                                                // If either bracket string is absent, indexOf
                                                // returns -1 and substring can throw. That exception
                                                // ends the whole run in the outer catch.
                                                aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle
                                                        .getValue("OPENING_BRKT")) + 1,
                                                        aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                                String aTempStr = aIonSpecies;

                                                if ((aIonSpecies.indexOf("M+") != -1))
                                                {
                                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                                }
                                                else if ((aIonSpecies.indexOf("M-") != -1))
                                                {
                                                    aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                                }

                                                boolean isContainH2O = false;

                                                if (aTempStr.contains("-H2O"))
                                                {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                                    isContainH2O = true;
                                                }

                                                // Adduct type 10 goes through the user-defined path.
                                                // A single "+" or "-" is spaced out, and a bare term
                                                // gets " + 0H" so the formatter always sees two
                                                // parts. Its charge comes from the combination, not
                                                // from the table.
                                                if (10 == Utility.getAdductType(aTempStr))
                                                {
                                                    if (aTempStr.contains("+"))
                                                    {
                                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                                + aTempStr.substring(aTempStr.indexOf("+") + 1,
                                                                        aTempStr.length());
                                                    }
                                                    else if (aTempStr.contains("-"))
                                                    {
                                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                                + aTempStr.substring(aTempStr.indexOf("-") + 1,
                                                                        aTempStr.length());
                                                    }
                                                    else
                                                    {
                                                        aTempStr += " + " + "0H";
                                                    }

                                                    aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                                    UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                            aTempStr);
                                                    if (isContainH2O)
                                                    {
                                                        aTempStr += "-H2O";
                                                        aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                                    }

                                                    aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                                    aTempParam.setIonSpecies(aTempStr);
                                                    aTempParam.setSelectedAdduct(
                                                            aUserDefAdductCombinationData.toString());
                                                    aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                            .getUserDefAdductCombinationChargeState() + "");
                                                }
                                                else
                                                {
                                                    // Other adducts are used by name, with "HCOO"
                                                    // renamed "Formate". Any name containing "Mg" gets
                                                    // charge 2, all others charge 1.
                                                    if (aTempStr.equalsIgnoreCase("HCOO"))
                                                    {
                                                        aTempStr = "Formate";
                                                    }
                                                    if (isContainH2O)
                                                    {
                                                        aTempStr = aTempStr + "-H2O";
                                                    }

                                                    aTempParam.setIonSpecies(aTempStr);
                                                    aTempParam.setSelectedAdduct(aTempStr);
                                                    if (aTempStr.contains("Mg"))
                                                    {
                                                        aTempParam.setSelectedChargedItem("2");
                                                    }
                                                    else
                                                    {
                                                        aTempParam.setSelectedChargedItem("1");
                                                    }
                                                }
                                            }

                                            aSubVector.add(aIonSpecies);
                                        }
                                        // Optional column holding the last search type tag. It
                                        // comes before the two hidden columns.
                                        if (isToDisplayLastSearch)
                                        {
                                            aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule()))
                                                            .getResultsSearchType_Tag(aSubProfileNo)
                                                    + "");
                                        }

                                        // The last two columns are hidden: the profile's minimum
                                        // m/z, then the profile number. The profile number must
                                        // stay last, because lastElement() is used as the map key.
                                        aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                                .getProfileModule()))
                                                        .getMinMZFromProfileInfo(aSubProfileNo)
                                                + "");
                                        aSubVector.add(aSubProfileNo + "");
                                        if (itsModificationRbt.isSelected())
                                        {
                                            aTempParam.setSelectedReducingTerString(
                                                    itsReducingEndComboBox.getSelectedItem().toString());
                                            if (itsReducingEndComboBox.getSelectedItem().toString()
                                                    .equalsIgnoreCase("UserDefined"))
                                            {
                                                float aValue = Utility.getCalMassOfUserDefinedRedTerminal(
                                                        itsUsrRedTerminal.getValue(),
                                                        itsDerivatizedComboBox.getSelectedIndex());
                                                aTempParam.setUsrTerminal(aValue);
                                                aTempParam.setUserTerminalStatus(true);
                                            }
                                            else
                                            {
                                                float aValue = (float) Utility.getMassForRedEndChmclDeriv(
                                                        itsReducingEndComboBox.getSelectedItem().toString(),
                                                        itsDerivatizedComboBox.getSelectedIndex());
                                                aTempParam.setUsrTerminal(aValue);
                                                aTempParam.setUserTerminalStatus(false);
                                            }
                                            aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                                        }
                                        else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
                                        {
                                            aTempParam.setIsGlycoPepSearch(true);
                                            aTempParam.setSelectedReducingTerString("Peptide");
                                            aTempParam.setUsrTerminal((float) aPeptideMass);
                                            aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                            aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                            aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                            aTempParam.getPeptideParameter().setIsSiteOfGlycosylation(
                                                    aTempPepParam.isSiteOfGlycosylation());
                                            aTempParam.getPeptideParameter().setSiteOfGlycosylation(
                                                    new Integer(aTempPepParam.getSiteOfGlycosylation()));

                                            aTempParam.getPeptideParameter()
                                                    .setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                            aTempParam.getPeptideParameter()
                                                    .setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());

                                            aTempParam.getPeptideParameter()
                                                    .setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                            aTempParam.getPeptideParameter()
                                                    .setSelectedMethionine(aTempPepParam.getSelectedMethionine());

                                            aTempParam.getPeptideParameter().setPosOfModifiedCysteine(
                                                    aTempPepParam.getPosOfModifiedCysteine());
                                            aTempParam.getPeptideParameter().setPosOfModifiedMethionine(
                                                    aTempPepParam.getPosOfModifiedMethionine());
                                            aTempParam.setUserTerminalStatus(true);
                                        }
                                        else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
                                        {
                                            aTempParam.setIsGlycoPepSearch(true);
                                            aTempParam.setSelectedReducingTerString("Peptide");
                                            aTempParam.setUsrTerminal((float) aPeptideMass);
                                            aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                            aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                            aTempParam.getPeptideParameter().setPeptideSeq("");
                                            aTempParam.setUserTerminalStatus(true);
                                        }
                                        aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

                                        // Only rows with a precursor m/z reach the table. Rows
                                        // with an invalid deconvoluted m/z are still added but are
                                        // also recorded in the invalid-name and invalid-number
                                        // sets.
                                        if (aSubVector.get(3).toString().trim().length() > 0)
                                        {
                                            // HIDDEN_COL_MIN_MZ_OF_PROFILE (6) and
                                            // HIDDEN_COL_PROFILE_NO (7) match the layout only when
                                            // exactly one of the two optional columns is present.
                                            if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()),
                                                    Integer.parseInt(aSubVector.get(4).toString()),
                                                    Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()),
                                                    Float.parseFloat(
                                                            aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
                                            {
                                                itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement()
                                                        .toString().trim());
                                                itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString()
                                                        .trim());
                                            }

                                            aProgDlg.increasePRogressBarValue();
                                            // The parameters are stored against the profile-number
                                            // string from the row's last column.
                                            itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
                                            aAddVector.add(aSubVector);
                                            // Removing item i shifts later items down by one, so i
                                            // is decremented to land on the next item when the
                                            // loop increments. The MS level list is then trimmed
                                            // at i + 1, the original index, so it stays aligned
                                            // with the combo.
                                            itsChildProfileCmb.removeItemAt(i--);
                                            itsChildProfileMSLevelVector.remove(i + 1);
                                            itsChildProfileNo_IndexMap.remove(aSubVector.lastElement());
                                        }
                                        else
                                        {
                                            // These rows are not added to the table here. They are
                                            // reported in the log as needing an m/z value.
                                            itsNoMZProfiles.add(aSubVector);
                                        }
                                        if (ServerInfo.isEE || ServerInfo.isTMT)
                                        {
                                            if (aTMTScanProfileNoList.contains(
                                                    aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
                                            {
                                                profileInvolvedInQuantitation(aSubVector, false);
                                            }
                                        }
                                        // Utility.getGC() is called after every 500 processed
                                        // profiles.
                                        aTemp++;

                                        if (aTemp == 500)
                                        {
                                            Utility.getGC();
                                            aTemp = 0;
                                        }
                                    }
                                }
                                // Any profile that failed the mass check marks the load as
                                // erroneous, even if it was still added. This suppresses the
                                // single-row block below and triggers the log report.
                                if (aNotLoadedList.size() > 0)
                                {
                                    aIsErrorInLoading = true;
                                }
                            }
                            else
                            {
                                // Single child: aAddVector becomes one row, starting with its
                                // display name. The remaining columns are appended after the
                                // branch.
                                aProgDlg.setProgressBarMaxValue(2);
                                int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
                                        itsChildProfileCmb.getSelectedItem().toString(),
                                        itsSelectProfileCmb.getSelectedItem().toString());
                                if (isForLCMSHTPSearch)
                                {
                                    int aParentProfileNo = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getParentProfileNo(aSubProfileNo);

                                    String aParentProfileName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getProfileName(aParentProfileNo);

                                    aAddVector.add(aParentProfileName + " (" + itsSelectProfileCmb.getSelectedItem()
                                            .toString() + ")");
                                }
                                else
                                {
                                    aAddVector.add(itsChildProfileCmb.getSelectedItem().toString() + " ("
                                            + itsSelectProfileCmb.getSelectedItem().toString() + ")");
                                }
                                // A profile already in the table stops the run with an information
                                // message. The progress dialog is disposed first so the caller is
                                // released.
                                if (itsProfileDataMap.containsKey(aSubProfileNo
                                        + ""))
                                {
                                    aProgDlg.dispose();
                                    JOptionPane.showMessageDialog(itsParentFrame,
                                            MSGBundle.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE,
                                            JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                            }
                        }
                        else if (itsSelectProfileCmb.getSelectedIndex() == 1)
                        {
                            // Every remaining parent profile in itsProfileDetailsList is added,
                            // using the same row layout and checks as the child loop above.
                            aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
                            int aTemp = 0;
                            for (int i = 0; i < itsProfileDetailsList.size(); i++)
                            {
                                ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
                                int aProfileNo = aProfileData.getProfileNo();

                                String aProfileName = "";

                                if (isForLCMSHTPSearch)
                                {
                                    int aParentProfileNo = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getParentProfileNo(aProfileNo);

                                    aProfileName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getProfileName(aParentProfileNo);
                                }
                                else
                                {
                                    aProfileName = aProfileData.getProfileName();
                                }

                                // A non-empty parent name is appended in brackets to the display
                                // name.
                                if (aProfileData.getParentName() != null && aProfileData.getParentName().length() > 0)
                                    aProfileName += " (" + aProfileData.getParentName() + ")";

                                if (!itsProfileDataMap.containsKey(aProfileNo
                                        + ""))
                                {
                                    Vector aSubVector = new Vector();
                                    aSubVector.add(aProfileName);
                                    int aSubProfileNo = aProfileNo;

                                    aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                                    final StandardSearchParameters aTempParam = new StandardSearchParameters();
                                    if (aParam1 != null)
                                    {
                                        if (!itsModificationRbt.isSelected())
                                        {
                                            int aTempChargeState = new Integer(aParam1.getSelChargeState() + "")
                                                    .intValue();
                                            double aTempParentToCharge = aParam1.getPrecursorMbyZ() * aTempChargeState;

                                            if ((aTempParentToCharge - aPeptideMass) < 132.0423)
                                            {
                                                aNotLoadedList.add(aProfileName);

                                                if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                                {
                                                    continue;
                                                }
                                            }
                                        }

                                        int aSpecID = aParam1.getSpectrumId();
                                        if (aSpecID > 0)
                                        {
                                            aSubVector.add(aParam1.getSpectrumId() + "");
                                        }
                                        else
                                        {
                                            aSubVector.add("");
                                        }

                                        int aMSLevel = aParam1.getMSLevel();
                                        if (aMSLevel > 0)
                                        {
                                            aSubVector.add(aParam1.getMSLevel() + "");
                                        }
                                        else
                                        {
                                            aSubVector.add("");
                                        }

                                        double aMZ = aParam1.getPrecursorMbyZ();

                                        if (aMZ >= 160)
                                        {
                                            aSubVector.add(aParam1.getPrecursorMbyZ() + "");
                                        }
                                        else
                                        {
                                            aSubVector.add("");
                                        }

                                        if ((aParam1.getChargeList() != null) && ((aParam1.getChargeList()).size() != 0))
                                        {
                                            aSubVector.add(aParam1.getSelChargeState() + "");
                                            aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
                                        }
                                        else
                                        {
                                            aSubVector.add("1");
                                            aTempParam.setSelectedChargedItem("1");
                                        }
                                        aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
                                        if (itsDaRbt.isSelected())
                                        {
                                            aTempParam.setErrorTolUnit(1);
                                        }
                                        else if (itsmDaRbt.isSelected())
                                        {
                                            aTempParam.setErrorTolUnit(2);
                                        }
                                        else if (itsPpmRbt.isSelected())
                                        {
                                            aTempParam.setErrorTolUnit(3);
                                        }
                                        if (itsPeakErrorDaRbt.isSelected())
                                        {
                                            aTempParam.setPeak_Error_Tol_Unit(1);
                                        }
                                        else if (itsPeakErrormDaRbt.isSelected())
                                        {
                                            aTempParam.setPeak_Error_Tol_Unit(2);
                                        }
                                        else if (itsPeakErrorPpmRbt.isSelected())
                                        {
                                            aTempParam.setPeak_Error_Tol_Unit(3);
                                        }

                                        if (aTempParam.getErrorTolUnit() == 3)
                                        {
                                            aTempParam.setParentIonError(itsParentIonError.getValue());
                                        }
                                        else
                                        {
                                            aTempParam.setParentIonError((float) Utility
                                                    .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                            itsParentIonError.getValue(),
                                                            aTempParam.getErrorTolUnit()));
                                        }
                                        if (aTempParam.getPeak_Error_Tol_Unit() == 3)
                                        {
                                            aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
                                        }
                                        else
                                        {
                                            aTempParam.setPeakTolerance((float) Utility
                                                    .getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),
                                                            itsPeaksErrorTol.getValue(),
                                                            aTempParam.getPeak_Error_Tol_Unit()));
                                        }
                                    }
                                    else
                                    {
                                        if (!itsModificationRbt.isSelected())
                                        {
                                            aNotLoadedList.add(aProfileName);

                                            if (!itsIsToUseCommonRedEndModForHTPProfiles)
                                            {
                                                continue;
                                            }
                                        }

                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("");
                                        aSubVector.add("1");
                                        aTempParam.setSelectedChargedItem("1");
                                    }

                                    if (isForLCMSHTPSearch)
                                    {
                                        MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                                .getProfileManager().getProfileModule());

                                        DefaultParameter aDefaultParameter = aMsProfileModule
                                                .getDefaultParameters(aSubProfileNo);

                                        String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();

                                        if (!aIonSpecies.isEmpty())
                                        {
                                            aIonSpecies = aIonSpecies.substring(
                                                    aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1,
                                                    aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                            String aTempStr = aIonSpecies;

                                            if ((aIonSpecies.indexOf("M+") != -1))
                                            {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                            }
                                            else if ((aIonSpecies.indexOf("M-") != -1))
                                            {
                                                aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                            }

                                            boolean isContainH2O = false;

                                            if (aTempStr.contains("-H2O"))
                                            {
                                                aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                                isContainH2O = true;
                                            }

                                            if (10 == Utility.getAdductType(aTempStr))
                                            {
                                                if (aTempStr.contains("+"))
                                                {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                            + aTempStr.substring(aTempStr.indexOf("+") + 1,
                                                                    aTempStr.length());
                                                }
                                                else if (aTempStr.contains("-"))
                                                {
                                                    aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                            + aTempStr.substring(aTempStr.indexOf("-") + 1,
                                                                    aTempStr.length());
                                                }
                                                else
                                                {
                                                    aTempStr += " + " + "0H";
                                                }

                                                aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                                UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                        aTempStr);
                                                if (isContainH2O)
                                                {
                                                    aTempStr += "-H2O";
                                                    aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                                }

                                                aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam
                                                        .setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                                aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                        .getUserDefAdductCombinationChargeState() + "");
                                            }
                                            else
                                            {
                                                if (aTempStr.equalsIgnoreCase("HCOO"))
                                                {
                                                    aTempStr = "Formate";
                                                }
                                                if (isContainH2O)
                                                {
                                                    aTempStr = aTempStr + "-H2O";
                                                }

                                                aTempParam.setIonSpecies(aTempStr);
                                                aTempParam.setSelectedAdduct(aTempStr);
                                                if (aTempStr.contains("Mg"))
                                                {
                                                    aTempParam.setSelectedChargedItem("2");
                                                }
                                                else
                                                {
                                                    aTempParam.setSelectedChargedItem("1");
                                                }
                                            }
                                        }

                                        aSubVector.add(aIonSpecies);
                                    }

                                    if (isToDisplayLastSearch)
                                    {
                                        aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                                .getProfileModule()))
                                                        .getResultsSearchType_Tag(aSubProfileNo)
                                                + "");
                                    }
                                    aSubVector.add(((MSProfileModule) (itsParentFrame.getProfileManager()
                                            .getProfileModule())).getMinMZFromProfileInfo(aSubProfileNo) + "");
                                    aSubVector.add(aSubProfileNo + "");

                                    if (itsModificationRbt.isSelected())
                                    {
                                        aTempParam.setSelectedReducingTerString(
                                                itsReducingEndComboBox.getSelectedItem().toString());
                                        if (itsReducingEndComboBox.getSelectedItem().toString()
                                                .equalsIgnoreCase("UserDefined"))
                                        {
                                            float aValue = Utility.getCalMassOfUserDefinedRedTerminal(
                                                    itsUsrRedTerminal.getValue(),
                                                    itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(true);
                                        }
                                        else
                                        {
                                            float aValue = (float) Utility.getMassForRedEndChmclDeriv(
                                                    itsReducingEndComboBox.getSelectedItem().toString(),
                                                    itsDerivatizedComboBox.getSelectedIndex());
                                            aTempParam.setUsrTerminal(aValue);
                                            aTempParam.setUserTerminalStatus(false);
                                        }
                                        aTempParam.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
                                    }
                                    else if (itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
                                    {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
                                        aTempParam.getPeptideParameter().setPeptideMass((float) aPeptideMass);
                                        aTempParam.getPeptideParameter()
                                                .setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
                                        aTempParam.getPeptideParameter()
                                                .setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
                                        aTempParam.getPeptideParameter()
                                                .setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
                                        aTempParam.getPeptideParameter()
                                                .setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
                                        aTempParam.getPeptideParameter()
                                                .setSelectedCysteine(aTempPepParam.getSelectedCysteine());
                                        aTempParam.getPeptideParameter()
                                                .setSelectedMethionine(aTempPepParam.getSelectedMethionine());
                                        aTempParam.getPeptideParameter()
                                                .setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
                                        aTempParam.getPeptideParameter().setPosOfModifiedMethionine(
                                                aTempPepParam.getPosOfModifiedMethionine());
                                        aTempParam.setUserTerminalStatus(true);
                                    }
                                    else if (itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
                                    {
                                        aTempParam.setIsGlycoPepSearch(true);
                                        aTempParam.setSelectedReducingTerString("Peptide");
                                        aTempParam.setUsrTerminal((float) aPeptideMass);
                                        aTempParam.setReducingEndTerminalMass_UI((float) aPeptideMass);
                                        aTempParam.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
                                        aTempParam.getPeptideParameter().setPeptideSeq("");
                                        aTempParam.setUserTerminalStatus(true);
                                    }
                                    aTempParam.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

                                    if (aSubVector.get(3).toString().trim().length() > 0)
                                    {
                                        if (!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()),
                                                Integer.parseInt(aSubVector.get(4).toString()),
                                                Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()),
                                                Float.parseFloat(
                                                        aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
                                        {
                                            itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString()
                                                    .trim());
                                            itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
                                        }
                                        aProgDlg.increasePRogressBarValue();
                                        aAddVector.add(aSubVector);
                                        // Added profiles leave the parent combo and its
                                        // name-to-number index. They are also removed from their
                                        // parent's list in itsProfileNameDataMap.
                                        itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
                                        ((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName()))
                                                .remove(aProfileData);
                                        itsSelectProfileCmb.removeItem(aProfileName);
                                        itsParentProfileNoIndex.remove(aProfileName);
                                    }
                                    else
                                    {
                                        itsNoMZProfiles.add(aSubVector);
                                    }
                                    if (ServerInfo.isEE || ServerInfo.isTMT)
                                    {
                                        if (aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO)
                                                .toString()))
                                        {
                                            profileInvolvedInQuantitation(aSubVector, true);
                                        }
                                    }
                                    // Once a parent has no profiles left, the parent entry itself
                                    // is removed from the combo and the index.
                                    if (((ArrayList) itsProfileNameDataMap.get(aProfileData.getParentName())).isEmpty())
                                    {
                                        itsSelectProfileCmb.removeItem(aProfileData.getParentName());
                                        itsParentProfileNoIndex.remove(aProfileData.getParentName());
                                    }
                                    aTemp++;

                                    if (aTemp == 500)
                                    {
                                        Utility.getGC();
                                        aTemp = 0;
                                    }
                                }
                            }
                            if (aNotLoadedList.size() > 0)
                            {
                                aIsErrorInLoading = true;
                            }
                        }
                        else
                        {
                            // Single parent profile: looked up by name with no parent. A duplicate
                            // ends the run as in the child case.
                            aProgDlg.setProgressBarMaxValue(2);
                            aAddVector.add(itsSelectProfileCmb.getSelectedItem().toString());
                            int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule()
                                    .getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);

                            if (itsProfileDataMap.containsKey(aSubProfileNo
                                    + ""))
                            {
                                aProgDlg.dispose();
                                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"),
                                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }

                            aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
                        }

                        // Single-profile row: spectrum id and MS level come from the stored
                        // defaults. The m/z and charge come from the text fields, with the same
                        // below-160 blanking as above.
                        if (isFlag && !aIsErrorInLoading)
                        {
                            if (aParam1 != null)
                            {
                                int aSpecID = aParam1.getSpectrumId();
                                if (aSpecID > 0)
                                {
                                    aAddVector.add(aParam1.getSpectrumId() + "");
                                }
                                else
                                {
                                    aAddVector.add("");
                                }
                                int aMSLevel = aParam1.getMSLevel();
                                if (aMSLevel > 0)
                                {
                                    aAddVector.add(aParam1.getMSLevel() + "");
                                }
                                else
                                {
                                    aAddVector.add("");
                                }
                            }
                            else
                            {
                                aAddVector.add("");
                                aAddVector.add("");
                            }

                            // Parses the typed text again. Non-numeric text throws and ends the
                            // run in the outer catch.
                            float aMZ = new Float(itsPrecursorIonMZ.getText()).floatValue();

                            if (aMZ >= 160)
                            {
                                aAddVector.add(itsPrecursorIonMZ.getText());
                            }
                            else
                            {
                                aAddVector.add("");
                            }

                            aAddVector.add(aChargeState + "");

                        }
                        else if (!itsPeptideSeqRbt.isSelected())
                        {
                            itsPeptideMassRbt.isSelected();
                        }
                        // Single child row: the optional ion species, last search and hidden
                        // columns, appended in the same order as the bulk rows. The parsed adduct
                        // and charge overwrite the charge set on aParam earlier.
                        if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1) // Child Profile
                        {
                            int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
                                    itsChildProfileCmb.getSelectedItem().toString(),
                                    itsSelectProfileCmb.getSelectedItem().toString());
                            if (isForLCMSHTPSearch)
                            {
                                MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                        .getProfileManager().getProfileModule());

                                DefaultParameter aDefaultParameter = aMsProfileModule
                                        .getDefaultParameters(aSubProfileNo);
                                String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                                if (!aIonSpecies.isEmpty())
                                {
                                    aIonSpecies = aIonSpecies.substring(
                                            aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1,
                                            aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                    String aTempStr = aIonSpecies;

                                    if ((aIonSpecies.indexOf("M+") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                    }
                                    else if ((aIonSpecies.indexOf("M-") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                    }

                                    boolean isContainH2O = false;

                                    if (aTempStr.contains("-H2O"))
                                    {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                        isContainH2O = true;
                                    }

                                    if (10 == Utility.getAdductType(aTempStr))
                                    {
                                        if (aTempStr.contains("+"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                    + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                        }
                                        else if (aTempStr.contains("-"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                    + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                        }
                                        else
                                        {
                                            aTempStr += " + " + "0H";
                                        }

                                        aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                        UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                aTempStr);
                                        if (isContainH2O)
                                        {
                                            aTempStr += "-H2O";
                                            aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                        }

                                        aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                        aParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                .getUserDefAdductCombinationChargeState() + "");
                                    }
                                    else
                                    {
                                        if (aTempStr.equalsIgnoreCase("HCOO"))
                                        {
                                            aTempStr = "Formate";
                                        }
                                        if (isContainH2O)
                                        {
                                            aTempStr = aTempStr + "-H2O";
                                        }

                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aTempStr);
                                        if (aTempStr.contains("Mg"))
                                        {
                                            aParam.setSelectedChargedItem("2");
                                        }
                                        else
                                        {
                                            aParam.setSelectedChargedItem("1");
                                        }
                                    }
                                }

                                aAddVector.add(aIonSpecies);
                            }
                            if (isToDisplayLastSearch)
                            {
                                aAddVector.add(((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                        .getResultsSearchType_Tag(aSubProfileNo) + "");
                            }
                            aAddVector.add(
                                    ((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                            .getMinMZFromProfileInfo(aSubProfileNo)
                                            + "");
                            aAddVector.add(aSubProfileNo + "");
                        }

                        else if (!itsChildProfileCmb.isEnabled() && (itsSelectProfileCmb.getSelectedIndex() != 1)) // Parent Profile
                        {
                            int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule()
                                    .getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
                            if (isForLCMSHTPSearch)
                            {
                                MSProfileModule aMsProfileModule = (MSProfileModule) (itsParentFrame
                                        .getProfileManager().getProfileModule());

                                DefaultParameter aDefaultParameter = aMsProfileModule
                                        .getDefaultParameters(aSubProfileNo);
                                String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();

                                if (!aIonSpecies.isEmpty())
                                {
                                    aIonSpecies = aIonSpecies.substring(
                                            aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1,
                                            aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));

                                    String aTempStr = aIonSpecies;

                                    if ((aIonSpecies.indexOf("M+") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+") + 2);
                                    }
                                    else if ((aIonSpecies.indexOf("M-") != -1))
                                    {
                                        aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-") + 2);
                                    }

                                    boolean isContainH2O = false;

                                    if (aTempStr.contains("-H2O"))
                                    {
                                        aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
                                        isContainH2O = true;
                                    }

                                    if (10 == Utility.getAdductType(aTempStr))
                                    {
                                        if (aTempStr.contains("+"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                                    + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                                        }
                                        else if (aTempStr.contains("-"))
                                        {
                                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                                    + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                                        }
                                        else
                                        {
                                            aTempStr += " + " + "0H";
                                        }

                                        aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                                        UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                                aTempStr);
                                        if (isContainH2O)
                                        {
                                            aTempStr += "-H2O";
                                            aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                                        }

                                        aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                                        aParam.setSelectedChargedItem(aUserDefAdductCombinationData
                                                .getUserDefAdductCombinationChargeState() + "");
                                    }
                                    else
                                    {
                                        if (aTempStr.equalsIgnoreCase("HCOO"))
                                        {
                                            aTempStr = "Formate";
                                        }
                                        if (isContainH2O)
                                        {
                                            aTempStr = aTempStr + "-H2O";
                                        }

                                        aParam.setIonSpecies(aTempStr);
                                        aParam.setSelectedAdduct(aTempStr);
                                        if (aTempStr.contains("Mg"))
                                        {
                                            aParam.setSelectedChargedItem("2");
                                        }
                                        else
                                        {
                                            aParam.setSelectedChargedItem("1");
                                        }
                                    }
                                }

                                aAddVector.add(aIonSpecies);
                            }
                            if (isToDisplayLastSearch)
                            {
                                aAddVector.add(((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                        .getResultsSearchType_Tag(aSubProfileNo) + "");
                            }
                            aAddVector.add(
                                    ((MSProfileModule) (itsParentFrame.getProfileManager().getProfileModule()))
                                            .getMinMZFromProfileInfo(aSubProfileNo)
                                            + "");
                            aAddVector.add(aSubProfileNo + "");
                        }

                        // In bulk mode, aAddVector holds finished rows, which were already checked
                        // and stored in itsProfileDataMap. Rows are added to the table unless the
                        // m/z is empty. The first failed cast stops the loop.
                        if (!isFlag)
                        {
                            aProgDlg.setProgressBarMaxValue(aAddVector.size());
                            for (int i = 0; i < aAddVector.size(); i++)
                            {
                                try
                                {
                                    Vector aSubVector = (Vector) aAddVector.get(i);
                                    if (aSubVector.get(3).toString().trim().length() > 0)
                                    {
                                        itsTableModel.addRow(aSubVector);
                                    }
                                    else
                                    {
                                        itsNoMZProfiles.add(aSubVector);
                                    }
                                }
                                catch (Exception theexException)
                                {
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // In single mode, aAddVector is itself the row. It is validated, added
                            // and stored under its last element, which is the profile number.
                            aProgDlg.setProgressBarMaxValue(2);
                            if (aAddVector.get(3).toString().trim().length() > 0)
                            {
                                itsTableModel.addRow(aAddVector);

                                if (!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(3).toString()),
                                        Integer.parseInt(aAddVector.get(4).toString()),
                                        Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()),
                                        Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
                                {
                                    itsInvalidPIMZProfileNameSet.add(aAddVector.firstElement().toString().trim());
                                    itsInvalidPIMZProfileNoSet.add(aAddVector.lastElement().toString().trim());
                                }
                                aProgDlg.increasePRogressBarValue();
                                itsProfileDataMap.put(aAddVector.lastElement(), aParam);
                            }
                            else
                            {
                                itsNoMZProfiles.add(aAddVector);
                            }
                            if (ServerInfo.isEE || ServerInfo.isTMT)
                            {
                                if (aTMTScanProfileNoList.contains(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()))
                                {
                                    profileInvolvedInQuantitation(aAddVector, false);
                                }
                            }
                        }
                        // The label and buttons follow the row count, with an empty table
                        // disabling Edit and Remove.
                        itsTableModel.fireTableDataChanged();
                        if (itsTableModel.getRowCount() > 0)
                        {
                            itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
                            itsEditBttn.setEnabled(true);
                            itsRemoveToBtn.setEnabled(true);
                        }
                        else
                        {
                            itsProfileCountLbl.setText(" ");
                            itsEditBttn.setEnabled(false);
                            itsRemoveToBtn.setEnabled(false);
                        }

                        // Failed mass checks are reported only when the common setting is off,
                        // since only then were those profiles dropped. Each ViewLog report clears
                        // and reuses the shared message document.
                        if (!itsIsToUseCommonRedEndModForHTPProfiles && aIsErrorInLoading)
                        {
                            ViewLog aVLObj = new ViewLog(itsParentFrame);
                            PApplication.itsMessageDoc.clear();
                            String aMsg = "";
                            aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
                            for (String aStr : aNotLoadedList)
                            {
                                aMsg += aStr + "\n";
                            }
                            PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                            aProgDlg.dispose();
                            aVLObj.showLog(false);
                        }

                        // itsNoMZProfiles is cleared after reporting so the names do not repeat on
                        // the next add.
                        if (!itsNoMZProfiles.isEmpty())
                        {
                            ViewLog aVLObj = new ViewLog(itsParentFrame);
                            PApplication.itsMessageDoc.clear();
                            String aMsg = "";
                            aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") + "\n\n";

                            Iterator aIt = itsNoMZProfiles.iterator();
                            while (aIt.hasNext())
                            {
                                Vector aVector = (Vector) aIt.next();
                                aMsg += (aVector.get(0).toString() + "\n");
                            }
                            PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                            aProgDlg.dispose();
                            aVLObj.showLog(false);
                            itsNoMZProfiles.clear();
                        }

                        // Profiles linked to quantitation nodes are reported and then taken out of
                        // both the table and itsProfileDataMap.
                        if (ServerInfo.isEE || ServerInfo.isTMT)
                        {
                            if (!itsQuantitationRelatedProfileVector.isEmpty())
                            {
                                ViewLog aVLObj = new ViewLog(itsParentFrame);
                                PApplication.itsMessageDoc.clear();
                                String aMsg = "";
                                aMsg = MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP") + "\n";
                                int i = 0;
                                String aTempStr = "";
                                Iterator aIt = itsQuantitationRelatedProfileVector.iterator();
                                while (aIt.hasNext())
                                {
                                    Vector aVector = (Vector) aIt.next();
                                    aMsg += " " + aVector.get(0).toString() + "\n";
                                    // itsAssociatedQuantitationNodeList is filled in step with
                                    // itsQuantitationRelatedProfileVector, so entry i belongs to
                                    // row i.
                                    List aTemp = (List) itsAssociatedQuantitationNodeList.get(i);

                                    for (int j = 0; j < aTemp.size(); j++)
                                    {
                                        int aPrfileNo = (Integer) aTemp.get(j);
                                        if (aTempStr.isEmpty())
                                        {
                                            aTempStr = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule())).getProfileName(aPrfileNo);
                                        }
                                        else
                                        {
                                            String aNewName = ((MSProfileModule) (itsParentFrame.getProfileManager()
                                                    .getProfileModule())).getProfileName(aPrfileNo);
                                            // A plain substring test, so a name contained in one
                                            // already listed is not added again.
                                            if (!aTempStr.contains(aNewName))
                                            {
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

                                for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++)
                                {
                                    Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
                                    String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);

                                    // Row profile numbers are strings, so they are converted to
                                    // Integer to match itsProfileToBeDeleted.
                                    if (itsProfileToBeDeleted.contains(new Integer(aProfileNo)))
                                    {
                                        itsProfileDataMap.remove(aProfileNo);
                                    }
                                    else
                                    {
                                        aDataVector.add(aRowVector);
                                    }
                                }

                                // If nothing remains, the table is emptied, the combos are
                                // refilled, and the run ends early. The progress dialog is
                                // disposed first.
                                if (itsProfileDataMap.size() == 0)
                                {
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
                                if (itsTableModel.getRowCount() > 0)
                                {
                                    itsProfileCountLbl
                                            .setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
                                    itsEditBttn.setEnabled(true);
                                    itsRemoveToBtn.setEnabled(true);
                                    // Editing stays disabled when the application is not
                                    // activated.
                                    if (!itsParentFrame.getApp().isActivated())
                                    {
                                        itsEditBttn.setEnabled(false);
                                    }
                                }
                                aProgDlg.dispose();
                                aVLObj.showLog(false);
                                PApplication.itsMessageDoc.clear();
                                itsQuantitationRelatedProfileVector.removeAllElements();
                                itsAssociatedQuantitationNodeList.clear();
                            }
                        }

                        // Update the child profile combo after a profile is added.
                        if (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
                        {
                            // The last element is the profile number only in single-child mode,
                            // which is what the index > 1 test selects.
                            String aProfileNo = (String) aAddVector.lastElement();
                            repopulateChildComboBox(aProfileNo + "",
                                    (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()), false);
                        }

                        // Two items left means only the placeholder and the "all" entry remain.
                        // The parent is then spent, so it is removed and the child and MS level
                        // combos are disabled.
                        if (itsChildProfileCmb.getItemCount() == 2)
                        {
                            itsChildProfileCmb.removeAllItems();
                            itsChildProfileMSLevelVector.clear();
                            itsChildProfileCmb.setEnabled(false);
                            itsMSLevelCombo.setEnabled(false);
                            itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
                            itsSelectProfileCmb.setSelectedIndex(0);
                            repopulateParentComboBox();
                        }

                        // Update the Select Profile combo box.
                        if (!itsChildProfileCmb.isEnabled() && (itsSelectProfileCmb.getSelectedIndex() > 1))
                        {
                            // The selection is reset to 0 before removal so the selected item is
                            // not the one being removed.
                            int aSelIndex = itsSelectProfileCmb.getSelectedIndex();
                            itsSelectProfileCmb.setSelectedIndex(0);
                            itsSelectProfileCmb.removeItemAt(aSelIndex);

                            // Only the placeholder and "all" remain, so the combo is emptied and
                            // disabled.
                            if (itsSelectProfileCmb.getItemCount() == 2)
                            {
                                itsSelectProfileCmb.removeAllItems();
                                itsSelectProfileCmb.setEnabled(false);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Raising the maximum just before disposing has no visible effect. Disposing
                    // here releases showDlg() on every path that reaches the end.
                    aProgDlg.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
                    aProgDlg.dispose();
                    itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
                }

                // Records a row whose profile has quantitation nodes, so the row can be reported
                // and removed after the run. When called for a single profile that has no nodes,
                // it clears the related-row list instead.
                private void profileInvolvedInQuantitation(Vector theSubVector, boolean theIsAddAllProfile)
                {
                    int aProfileNo = Utility
                            .getIntFromString(theSubVector.get(HIDDEN_COL_PROFILE_NO).toString());
                    itsQuantitationNodesList = ((MSProfileModule) (itsParentFrame.getProfileManager()
                            .getProfileModule())).getQuantitationRelatedNodeNoList(aProfileNo);

                    if (theIsAddAllProfile)
                    {
                        if (!itsQuantitationNodesList.isEmpty())
                        {
                            itsProfileToBeDeleted.add(aProfileNo);
                            itsQuantitationRelatedProfileVector.add(theSubVector);
                            itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                        }
                    }
                    else
                    {
                        if (!itsQuantitationNodesList.isEmpty())
                        {
                            itsProfileToBeDeleted.add(aProfileNo);
                            itsQuantitationRelatedProfileVector.add(theSubVector);
                            itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
                        }
                        else
                        {
                            itsQuantitationRelatedProfileVector.removeAllElements();
                        }
                    }
                }
            };
            // Starts the worker thread and then opens the modal dialog, which blocks until the
            // worker disposes it. The combo refresh below therefore runs only after the add has
            // finished.
            aThread.start();
            aProgDlg.showDlg();
            if (!itsParentFrame.getApp().isActivated())
            {
                itsEditBttn.setEnabled(false);
            }
            // The MS level combo is reset: index 2 with a child refresh for the LC-MS search, or
            // index 0 with a full rebuild otherwise.
            if (isForLCMSHTPSearch)
            {
                itsMSLevelCombo.setSelectedIndex(2);
                repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
            }
            else
            {
                itsMSLevelCombo.setSelectedIndex(0);
                createandUpdateCombobox();
            }
        }
        else
        {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Column indexes of the hidden minimum m/z and profile number. They fit rows that carry
     * exactly one optional column before the hidden ones.
     */
    private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;

    private static int HIDDEN_COL_PROFILE_NO = 7;

    private Vector itsChildProfileMSLevelVector;

    private String itsPeptideSequencs = "";

    private JCheckBox itsIncludeSubCheckBox = null;

    private PeptideParameter itsPeptideParameter;

    /**
     * Rows without a precursor m/z, kept between reporting and clearing at the end of an add.
     */
    private Vector itsNoMZProfiles = new Vector();

    private JLabel itsProfileCountLbl = new JLabel(" ");

    private Map itsChildProfileNo_IndexMap;

    private Map itsProfileNameDataMap;

    /**
     * TreeSet keeps the invalid profile names and numbers sorted and free of duplicates across
     * repeated adds.
     */
    private Set itsInvalidPIMZProfileNameSet = new TreeSet();

    private Set itsInvalidPIMZProfileNoSet = new TreeSet();

    private boolean isToDisplayLastSearch = false;

    private boolean isForLCMSHTPSearch;

    private List itsQuantitationNodesList = new ArrayList();

    private Vector itsQuantitationRelatedProfileVector = new Vector();

    private List itsAssociatedQuantitationNodeList = new ArrayList();

    private List itsProfileToBeDeleted = new ArrayList();
}
