package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * Dialog for the high-throughput search. It loads profile lists, fills the
 * parent and child selection boxes, checks for duplicate selections, computes
 * a peptide mass and reacts to user selections.
 */
public class HighThroughputDlg extends PAbstractDlg {

    /**
     * Input-related parameter values read from xml.
     */
    private XMLParameter itsXMLParameter;

    /**
     * Map to store details of the selected parent profiles when Search button
     * is clicked.
     */
    private HashMap itsProfileDataMap;

    /**
     * Select profile combo box to display some profiles information. It is a
     * user-defined component with uneditable as default.
     */
    private PComboBox itsSelectProfileCmb;

    /**
     * Child profile combo is used to display child profiles. It is a
     * user-defined component with uneditable as default.
     */
    private PComboBox itsChildProfileCmb;

    /**
     * MS level vector to indicate the level of MS.
     */
    private Vector itsChildProfileMSLevelVector;

    /**
     * Tatget precursor lable field.
     * <p>
     * It is used to get target precursor input value.
     * </p>
     */
    private DoubleField itsPrecursorIonMZ;

    /**
     * Charged state combo box.
     */
    private PComboBox itsChargedStateCmb;

    /**
     * Peptide Mass radio button.
     * <p>
     * It is used to get results while search with the mass of peptide
     * monoisotopic input value.
     * </p>
     */
    private JRadioButton itsPeptideMassRbt;

    /**
     * Peptide sequence radio button.
     * <p>
     * It is used to get results while search with peptide sequence input value.
     * </p>
     */
    private JRadioButton itsPeptideSeqRbt;

    /**
     * Peptide Mass text field.
     * <p>
     * It is used to get mass of the peptide monoisotopic input value.
     * </p>
     */
    private FloatField itsPeptideMassTxf;

    /**
     * Peptide sequence text field.
     * <p>
     * It is used to get peptide sequence input value.
     * </p>
     */
    private StringField itsPeptideSeqTxf;

    /**
     * Store peptide sequence value temporarily. to avoid repeatition.
     */
    private String itsPeptideSequencs = "";

    /**
     * Maps a name shown in the select profile combo box to its parent name.
     */
    private Map itsParentProfileNoIndex = null;

    /**
     * List to store details of the profiles.
     */
    private List itsProfileDetailsList = null;

    /**
     * Table model for HTP summary tablr.
     */
    private PDefaultTableModel itsTableModel;

    private Map itsChildProfileNo_IndexMap;

    /**
     * Map of parent profile name to the list of its profile data.
     */
    private Map itsProfileNameDataMap;

    /**
     * Boolean value to verify that derivative combo box is checked or not.
     */
    private boolean itsIsDerivatizedComboBoxChecked = true;

    /**
     * MS Level combo box to display different MS level items.
     */
    private PComboBox itsMSLevelCombo;

    /**
     * flag to check whether it is search for high throughput LCMS search or
     * not.
     */
    private boolean isForLCMSHTPSearch;

    /**
     * flag to check whether file type is agilentCEF or not.
     */
    private boolean isAgilentCEFFileType;

    /**
     * Map to store details of the selected profiles when search is user
     * specified.
     */
    private Map itsSelectedCEFProfilesMap;

    /**
     * class object to store data for specifying range of oreprofile related
     * parameters.
     */
    private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;

    /**
     * Map to store details of the selected profiles for the high-throughput
     * search of types other than agilentCEF.
     */
    private Map itsSelectedOtherProfilesMap;

    /**
     * Boolean flag to track search type other than agilentCEF type.
     */
    private boolean isOtherTypeHTP;

    /**
     * Make profile names appear in the select profile combobox.
     * 
     * @return the profile names for the select profile combo box.
     */
    private Vector getProfileNames() {
        List aMSLevelCounterList = new ArrayList();
        // Two zero counters are passed to some profile-manager loaders; both slots must exist
        // before the call, and nothing in this method reads them afterwards.
        aMSLevelCounterList.add(new Integer(0));
        aMSLevelCounterList.add(new Integer(0));

        // Exactly one loader runs, with agilentCEF taking precedence over other types and LCMS. If
        // no flag is set, itsProfileDetailsList keeps its previous value, and if that is null the
        // loop below throws.
        if (isAgilentCEFFileType) {
            itsProfileDetailsList = ManagerFactory.getProfileManager()
                    .getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap,
                            itsHTPSelectProfilesSpecifyRangeParams);
        }
        else if (isOtherTypeHTP) {
            itsProfileDetailsList = ManagerFactory.getProfileManager()
                    .getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap,
                            itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
        }
        else if (isForLCMSHTPSearch()) {
            itsProfileDetailsList = ManagerFactory.getProfileManager()
                    .getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap,
                            itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
        }

        ProfileData aProfileData = null;
        Vector aProfileNameVector = new Vector();
        itsParentProfileNoIndex = new HashMap();
        // SELECT_ANY and SELECT_ALL map to themselves, so createandUpdateCombobox can recognise
        // these entries by looking at the mapped value.
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"), MenuBundle.getValue("SELECT_ANY"));
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
        itsProfileNameDataMap = new HashMap();
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"), MenuBundle.getValue("SELECT_ALL"));
        // The two fixed entries take indexes 0 and 1. The item listener depends on this order when
        // it treats a selected index of 1 or less as no real profile.
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));

        for (int i = 0; i < itsProfileDetailsList.size(); i++) {

            aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            // A type-0 profile is listed under its own name and mapped to its parent name. If that
            // parent name is null, it becomes the text "null" after concatenation.
            if (aProfileType == 0) {
                aProfileNameVector.add(aProfileName);
                // The + "" turns a null parent name into the text "null", which
                // createandUpdateCombobox reads as having no children.
                itsParentProfileNoIndex.put(aProfileName, aParentName + "");
            }
            else if (aParent_profileno == 0 && aFile_no != 0 && (!aProfileNameVector.contains(aParentName))) {
                aProfileNameVector.add(aParentName);
                itsParentProfileNoIndex.put(aParentName, aParentName);
            }
            // Every row is grouped by parent name, whether or not it was shown in the box. A null
            // parent name becomes a key of its own.
            if (itsProfileNameDataMap.containsKey(aParentName)) {
                List aTempList = (List) itsProfileNameDataMap.get(aParentName);
                aTempList.add(aProfileData);
            }
            else {
                List aTempList = new ArrayList();
                aTempList.add(aProfileData);
                itsProfileNameDataMap.put(aParentName, aTempList);
            }

        }

        return aProfileNameVector;
    }

    private void createandUpdateCombobox() {

        int aProfileIndex = 0;
        String aSelProfileNo = null;
        try {

            // A selection missing from the map gives null, and the equals call below then throws a
            // NullPointerException. That exception is caught and the method returns without
            // changing the child box.
            aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
            if (aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY"))) {
                return;
            }

        }
        catch (RuntimeException anExcep) {
            return;
        }

        try {

            // The "null" text marks a type-0 entry without a parent. The later null check never
            // changes the result, because a null value has already left through the catch.
            if (!aSelProfileNo.equals("null") && aSelProfileNo != null) {
                repopulateChildComboBoxNew(aSelProfileNo);
            }
            else {
                // Without a parent, the child box and MS-level box are emptied and disabled so
                // that no stale child can stay selected.
                itsChildProfileCmb.removeAllItems();
                itsChildProfileCmb.setEnabled(false);
                itsChildProfileMSLevelVector.clear();
                itsMSLevelCombo.setEnabled(false);
            }

        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Repopulate the Parent combo box (item deleted from list after search
     * button, So repopulate the parent combo box)
     */
    private void repopulateParentComboBox() {

        Vector aProfileNameVector = new Vector();
        itsParentProfileNoIndex = new HashMap();

        for (int i = 0; i < itsProfileDetailsList.size(); i++) {
            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            // Profiles whose number is already a key in itsProfileDataMap are left out, so
            // searched items do not return to the box. If the map is null, this line throws.
            if (!itsProfileDataMap.containsKey(aProfileNo + "")) {
                if (aParentName != null) {

                    if (!aProfileNameVector.contains(aParentName)) {
                        aProfileNameVector.add(aParentName);
                    }
                    itsParentProfileNoIndex.put(aParentName, aParentName);
                }
                else {
                    aProfileNameVector.add(aProfileName);
                    // A row without a parent name is listed under its own name and mapped to the
                    // text "null", in the same way getProfileNames does for type-0 rows.
                    itsParentProfileNoIndex.put(aProfileName, aParentName + "");
                }
            }
        }

        itsSelectProfileCmb.removeAllItems();
        // The two fixed entries are added again first, so they keep indexes 0 and 1.
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        for (int i = 0; i < aProfileNameVector.size(); i++) {
            itsSelectProfileCmb.addItem(aProfileNameVector.get(i));
        }

        // When the application is not activated, the rebuilt box stays disabled.
        if (!itsParentFrame.getApp().isActivated()) {
            itsSelectProfileCmb.setEnabled(false);
        }
        else {
            itsSelectProfileCmb.setEnabled(true);
        }

        itsSelectProfileCmb.repaint();
    }

    /**
     * Repopulate the Child combo box (item deleted from list after search
     * button, So repopulate the Child combo box)
     */
    private void repopulateChildComboBox(String aSelProfileNo, String aSelProfileName, boolean isToAdd) {

        String aSelProfileName1 = aSelProfileName;
        String aSelProfileNo1 = aSelProfileNo;
        Vector aChildProfileNameVector = new Vector();
        Vector aChildProfileMSLevelVector = new Vector();

        itsChildProfileNo_IndexMap = new HashMap();
        for (int i = 0; i < itsProfileDetailsList.size(); i++) {

            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            int aMSLevel = aProfileData.getMSLevel();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            // Only non-type-0 children whose parent name equals the trimmed selection qualify. A
            // child with a null parent name throws here.
            if (aProfileType != 0 && aParentName.equals(aSelProfileName1.trim())) {
                boolean add1 = true;

                // When isToAdd is false, the profile given by number is left out, so the entry
                // being removed does not appear again.
                if (!isToAdd && (aProfileNo + "").equals(aSelProfileNo)) {
                    add1 = false;
                }
                if (add1) {
                    if (!itsProfileDataMap.containsKey(aProfileNo + "")) {
                        // Names are deduplicated, but one MS level is still added per profile.
                        // When two profiles share a name, the level list grows longer than the
                        // name list, and the copy below then pairs names with the wrong levels.
                        if (!aChildProfileNameVector.contains(aProfileName)) {
                            aChildProfileNameVector.add(aProfileName);
                        }
                        aChildProfileMSLevelVector.add(new Integer(aMSLevel));
                        itsChildProfileNo_IndexMap.put(aProfileNo + "", new Integer(i));
                    }
                }
            }
        }

        itsChildProfileCmb.removeAllItems();
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        itsChildProfileMSLevelVector.clear();
        // The two -1 entries line up with SELECT_ANY and SELECT_ALL, so the level at index i
        // belongs to the combo item at index i.
        itsChildProfileMSLevelVector.add(new Integer(-1));
        itsChildProfileMSLevelVector.add(new Integer(-1));
        for (int i = 0; i < aChildProfileNameVector.size(); i++) {
            itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
            itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
        }

        itsChildProfileCmb.setEnabled(true);
        itsMSLevelCombo.setEnabled(true);
        itsChildProfileCmb.repaint();
    }

    /**
     * Repopulate the Child combo box with the children of the given parent
     * that are neither searched nor already in the table.
     */
    private void repopulateChildComboBoxNew(String aSelProfileNo) {

        String aSelProfileNo1 = aSelProfileNo;
        Vector aChildProfileNameVector = new Vector();
        Vector aChildProfileMSLevelVector = new Vector();
        itsChildProfileNo_IndexMap = new HashMap();

        for (int i = 0; i < itsProfileDetailsList.size(); i++) {

            ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            int aMSLevel = aProfileData.getMSLevel();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();

            if (aProfileType != 0 && aParentName.equals(aSelProfileNo1.trim())) {

                // A null itsProfileDataMap means nothing has been searched yet, so every child
                // qualifies.
                if (itsProfileDataMap == null
                        || (itsProfileDataMap != null && !itsProfileDataMap.containsKey(aProfileNo + ""))) {

                    if (!aChildProfileNameVector.contains(aProfileName)) {
                        aChildProfileNameVector.add(aProfileName);

                    }
                    aChildProfileMSLevelVector.add(new Integer(aMSLevel));
                    // Maps each profile number to its row index in itsProfileDetailsList. When
                    // profiles share a name, the last row wins.
                    itsChildProfileNo_IndexMap.put(aProfileNo + "", new Integer(i));
                }
            }

        }
        itsChildProfileCmb.removeAllItems();
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        itsChildProfileMSLevelVector.clear();
        itsChildProfileMSLevelVector.add(new Integer(-1));
        itsChildProfileMSLevelVector.add(new Integer(-1));

        for (int i = 0; i < aChildProfileNameVector.size(); i++) {

            // A child already listed in column 0 of the table is skipped. Its MS level is skipped
            // too, so the level vector stays aligned with the combo items.
            if (itsTableModel.getRowCount() > 0) {

                boolean isAdded = true;
                for (int j = 0; j < itsTableModel.getRowCount(); j++) {
                    if (itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())) {
                        isAdded = false;
                        break;
                    }
                }

                if (isAdded) {
                    itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
                    itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
                }
            }
            else {
                itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
                itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
            }
        }

        itsChildProfileCmb.setEnabled(true);
        itsMSLevelCombo.setEnabled(true);
        itsChildProfileCmb.repaint();

    } // End of repopulateChildComboBoxNew

    /**
     * Check whether the item (from ComboBox) is already added or not.
     * 
     * @param isParent
     *            if true, Checks the Parent ComboBox & if false, Child
     *            ComboBox.
     * @return true if item not already added.
     */
    private boolean checkAdded(boolean isParent) {
        try {
            // check whether the item is added in the table or not
            for (int i = 0; i < itsTableModel.getRowCount(); i++) {
                if (isParent) {
                    // Column 7 of the table holds the profile number as text, and a value that is
                    // not a number throws NumberFormatException. That exception is caught below
                    // and the method returns false.
                    if (ManagerFactory.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(),
                            null) == Integer.parseInt(itsTableModel.getValueAt(i, 7).toString())) {
                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        // On a duplicate, the selection goes back to SELECT_ANY at index 0.
                        itsSelectProfileCmb.setSelectedIndex(0);
                        return false;
                    }
                }
                else {

                    if (itsChildProfileCmb.getSelectedItem() != null) {
                        if (ManagerFactory.getProfileManager().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(),
                                itsSelectProfileCmb.getSelectedItem().toString()) == Integer.parseInt(itsTableModel
                                .getValueAt(i, 7).toString())) {
                            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            itsChildProfileCmb.setSelectedIndex(0);
                            if (isForLCMSHTPSearch) {
                                // Index 2 is the LCMS default MS level, and index 0 is the default
                                // otherwise. The item listener resets to the same values.
                                itsMSLevelCombo.setSelectedIndex(2);
                                return false;
                            }
                            else {
                                itsMSLevelCombo.setSelectedIndex(0);
                                return false;
                            }
                        }
                    }
                }
            }
            // An empty table always passes.
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including a null parent selection, is treated as already added.
        return false;
    }

    /**
     * Calculate the monoisotopic mass of the peptide based on the input
     * sequence the user has given.
     * 
     * @return the calculated value of the mass
     */
    private double calculatePeptideMass() {
        double aAminoAcidMass = 0.0;
        double aPeptideMass;
        int aPeptideLength = itsPeptideSequencs.length();
        Map aAminoAcidMassMap = itsXMLParameter.getAminoAcidMap();
        int aCistinePosCount = 0;
        int aMethoninePosCount = 0;

        double aDNi = 0.0;
        double aDCj = 0.0;

        for (int i = 0; i < itsPeptideSequencs.length(); i++) {
            char aChar = itsPeptideSequencs.charAt(i);
            // Every character must be a key in the amino-acid map. An unknown letter gives null
            // and throws a NullPointerException. Lowercase letters are not converted.
            aAminoAcidMass += ((AminoAcidData) aAminoAcidMassMap.get(aChar + "")).getAminoAcidMass();

        }

        // one water mass is lost per peptide bond
        aPeptideMass = (aAminoAcidMass - ((aPeptideLength - 1) * 18.0095)) + (aDNi + aDCj);

        return (aPeptideMass);
    }

    /**
     * ItemListener for selectProfile combo box.
     */
    class myItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent theEvent) {
            // Any real profile enables the inputs. Only the parent box's own events reset the MS
            // level and reload the children; the same listener on another box only refreshes the
            // defaults.
            if (theEvent.getStateChange() == ItemEvent.SELECTED
                    && !theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY"))
                    && !theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL"))) {
                itsPrecursorIonMZ.setEnabled(true);
                itsPrecursorIonMZ.setEditable(true);
                itsChargedStateCmb.setEnabled(true);
                itsChargedStateCmb.setEditable(true);

                itsPeptideSeqRbt.setEnabled(true);
                itsPeptideMassRbt.setEnabled(true);
                itsPeptideMassTxf.setEnabled(true);
                itsPeptideSeqTxf.setEnabled(true);
                itsChildProfileCmb.setEnabled(true);
                itsMSLevelCombo.setEnabled(true);
                updateHTPPeptide(itsIsDerivatizedComboBoxChecked);

                if (theEvent.getSource().equals(itsSelectProfileCmb)) {
                    if (isForLCMSHTPSearch) {
                        itsMSLevelCombo.setSelectedIndex(2);
                        repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
                    }
                    else {
                        itsMSLevelCombo.setSelectedIndex(0);
                        createandUpdateCombobox();
                    }
                }

                updateDefaultParam();

                // This runs last so that demo-mode restrictions override the enabling done above.
                disableItemsOfDemoMode();
            }
            else if (theEvent.getStateChange() == ItemEvent.SELECTED
                    && (theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) || theEvent.getItem()
                            .toString().equals(MenuBundle.getValue("SELECT_ALL")))) {
                itsPrecursorIonMZ.setText(""); // clear mass and charged state
                itsChargedStateCmb.removeAllItems();

                itsPrecursorIonMZ.setEnabled(false);
                itsPrecursorIonMZ.setEditable(false);
                itsChargedStateCmb.setEnabled(false);
                itsChargedStateCmb.setEditable(false);

                // The child and MS-level boxes are reset only when the parent box itself is on a
                // fixed entry. A SELECT_ANY or SELECT_ALL event from another box only clears the
                // precursor fields.
                if (itsSelectProfileCmb.getSelectedIndex() <= 1) {
                    if (itsChildProfileCmb.getItemCount() > 0) {
                        itsChildProfileCmb.setSelectedIndex(0);
                    }
                    itsChildProfileCmb.setEnabled(false);

                    if (isForLCMSHTPSearch) {
                        itsMSLevelCombo.setSelectedIndex(2);
                    }
                    else {
                        itsMSLevelCombo.setSelectedIndex(0);
                    }
                    itsMSLevelCombo.setEnabled(false);
                }
            }
        }
    }

    /**
     * MS Level item listener to change item in child profile combo box..
     * according to the MS level combo box.
     */
    class MSLevelItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent theEvent) {

            // The selected item is read before the state check, but it is used only when the state
            // is SELECTED. Deselect events are ignored.
            Object aItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
            if (theEvent.getStateChange() == ItemEvent.SELECTED) {
                repopulateChildComboForMsLevel(aItem);
            }
        }
    }

}
