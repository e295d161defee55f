/*
 * Builds a wizard page for editing a customer's contact details: alternate email, two phone
 * numbers in country, area, number and extension parts, technology with a "technology:details"
 * value, how heard, computer name and serial number. The constructor reads customers from the
 * handler's PI user map, builds and fills the widgets in initComponents and initPIComp, then lays
 * them out, since the layout reads those widgets. Listeners keep the how-applied text in step with
 * the technology combo box and other-tech field. doAction runs setValues to validate and store the
 * customer; for user type 6 a worker thread then updates and registers through the handler behind
 * a progress dialog.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The handler itsPActRegMngr and the button label itsOKBtnText used below are inherited, not
 * declared here. The fields hold the widgets built in initComponents and initPIComp, the customer
 * being edited, and the flags that doAction's worker thread writes and the event thread reads
 * after the progress dialog returns.
 */
public class EditInfoPanel2 extends AbstractPanel {
    /**
     * Read-only first name of the customer stored at key 1, filled in initPIComp; getPIPanel
     * places it.
     */
    private StringField itsPINameFld;
    /**
     * Read-only email taken from the registration parameters' getPIEMailID, not from a customer
     * record.
     */
    private EmailIDField itsPIEMailIDFld;
    /**
     * Entries are a "select one" label and the tech map's values sorted together, then the "other"
     * label appended; its two listeners rewrite how-applied on each change.
     */
    private JComboBox itsTechUsedCmbBox;
    /**
     * Fixed English choices with the placeholder at index 0, which validateComponents rejects, and
     * "Other" last, which opens itsHowHeardOtherTxtFld.
     */
    private JComboBox itsHowHeardComboBox;
    /**
     * Enabled only on a replace or for an old customer, and never for user type 8; setValues
     * copies it into the registration parameters only while it is enabled.
     */
    private StringField itsComputerNameFld;
    /**
     * Enabled only for user types other than 8 when the handler's isSerialNumberExists reports
     * true; setValues stores it only while enabled.
     */
    private StringField itsSerialNoFld;
    /**
     * Free-text technology, enabled only while the "other" entry is selected; each edit rebuilds
     * how-applied as its text plus ':'.
     */
    private StringField itsOtherTech;
    /**
     * Holds the "technology:details" text that setValues stores as the customer's technology and
     * that initComponents splits on ':' when the page opens.
     */
    private StringField itsHowAppliedFld;
    /**
     * Free text for a how-heard choice containing "OTHER"; setValues stores it in place of the
     * label.
     */
    private StringField itsHowHeardOtherTxtFld;
    /**
     * Alternate email, loaded from and saved to the customer's EMailID2 and required to differ
     * from EMailID1.
     */
    private EmailIDField itsEMailIDFld;
    /**
     * Phone fields ending in 1 belong to the first phone row and those ending in 2 to the second;
     * of these eight, validateComponents checks only STD1 and Phone1, while setValues stores all
     * of them trimmed.
     */
    private StringField itsCountryCode1Fld;
    private StringField itsSTD1Fld;
    private StringField itsPhone1Fld;
    private StringField itsExt1Fld;
    private StringField itsCountryCode2Fld;
    private StringField itsSTD2Fld;
    private StringField itsPhone2Fld;
    private StringField itsExt2Fld;
    private JLabel itsSerialNoLbl;
    private JLabel itsOtherTechLbl;
    private JLabel itsCompNameLbl;
    private JLabel itsTechUsedLbl;
    private JLabel itsHowHeardLabel;
    /**
     * Opens the serial-number help and is enabled or disabled together with the serial field.
     */
    private JButton itsSerialNoHelpBtn;
    private JLabel itsSerialNoHelpLabel;
    private boolean itsStatus = false;
    /**
     * The customer record being edited: key 2 of the PI user map, or key 1 for user type 6, or a
     * new empty Customer when that key holds nothing.
     */
    private Customer itsInfo;
    /**
     * itsMsg and itsTitleMsg carry the handler's result text from the worker thread in doAction to
     * the dialog shown after the progress dialog returns.
     */
    private String itsMsg = "";
    private String itsTitleMsg = "";
    private char[] itsAllowedChars = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' ', '+'};
    /**
     * Starts at 8 but the constructor overwrites it; it selects the customer key, the button text,
     * the locked fields, the border title and the neighbouring panels.
     */
    int itsUserType = 8;
    private boolean isPIEditable = true;
    /**
     * Result of the last doAction: reset at its start, then set from setValues' outcome or by the
     * worker thread.
     */
    private boolean isUpdated = false;
    /**
     * Written by the worker thread in doAction and read after the progress dialog returns, to
     * choose which field gets focus after a failure.
     */
    private boolean isToFocusCompNameFld = false;
    HashMap itsResponseMap;
    /**
     * Owning wizard: parent for every dialog, source of the background used on disabled fields,
     * and the source of the isReplace, isOldCust and isAppRunning checks.
     */
    private RegistrationWizardDlg itsWizard;

    /**
     * The user type and wizard are stored before initComponents runs, because it reads both to
     * pick the customer, the button text and which fields to lock.
     */
    public EditInfoPanel2(PActRegMngr theHandler, RegistrationWizardDlg theWizard,
                          int theUserType) {
        super(theHandler);
        itsUserType = theUserType;
        itsWizard = theWizard;
        Customer aPI = (Customer)theHandler.getPIUserMap().get(new Integer(1));
        // isPIEditable is true only for user type 8 when the customer at key 1 reports
        // isEditable() as false; a null entry at key 1 throws here.
        isPIEditable = !aPI.isEditable() && itsUserType == 8;
        // If initComponents fails partway, its catch prints the error and construction goes on
        // with the widgets built so far.
        initComponents();
        initPIComp();
        setLayout();
    }

    /**
     * Creates, fills and enables every edit widget from itsInfo, the handler's maps and the
     * wizard's mode; the try covers the whole method, so one exception skips every widget after
     * it.
     */
    private void initComponents() {
        // Default widths in columns for the wide fields and for the computer name and serial
        // fields; when Application.OS_NAME is 1 they become 23 and 15.
        int aFieldCols = 20;
        int aCompSerilNoFieldCols = 18;

        if (Application.OS_NAME == 1) {
            aFieldCols = 23;
            aCompSerilNoFieldCols = 15;
        }
        try {
            // User type 6 edits the customer stored at key 1, and every other type edits key 2;
            // setValues writes back to key 1 or key 2 in the same way.
            if (itsUserType != 6) {
                itsInfo = (Customer)itsPActRegMngr.getPIUserMap().get(new Integer(2));
            } else {
                itsInfo = (Customer)itsPActRegMngr.getPIUserMap().get(new Integer(1));
            }
            // With no stored customer, an empty Customer is used so the getters below have
            // something to read.
            if (itsInfo == null) {
                itsInfo = new Customer();
            }

            itsOKBtnText = Application.RES_LABEL.getString("NEXT_BTN_TXT");
            // User type 6 submits from this panel, as doAction shows, so its button reads "Submit"
            // instead of "Next".
            if (itsUserType == 6) {
                itsOKBtnText = Application.RES_LABEL.getString("SUBMIT_BTN_TXT");
            }

            // getResource returns null when question.gif is not on the class path, and the
            // ImageIcon constructor then throws, which the catch at the end of this method prints.
            URL aImageURL = getClass().getClassLoader().getResource("question.gif");
            ImageIcon aIcon = new ImageIcon(aImageURL);
            itsSerialNoHelpBtn = new JButton(aIcon);
            // Keeps the help button from acting as the root pane's default button, so Enter does
            // not open the serial help.
            itsSerialNoHelpBtn.setDefaultCapable(false);
            itsSerialNoHelpLabel = new JLabel(Application.RES_LABEL.getString("SR_NO_FORMAT_LABEL"));

            // The field starts with the stored EMailID2 and accepts at most 60 characters; whether
            // it stays editable is decided further down, once the phone fields are set.
            itsEMailIDFld = new EmailIDField();
            itsEMailIDFld.setText(itsInfo.getEMailID2());
            itsEMailIDFld.setColumns(aFieldCols);
            itsEMailIDFld.setMaximumCharacters(60);

            // The six country, area and extension fields share one setup: three visible columns, a
            // 1 to 15 character range and a constraint message from RES_MSG; their stored values
            // are loaded later by initPhoneFields.
            itsCountryCode1Fld = new StringField();
            itsCountryCode1Fld.setColumns(3);
            itsCountryCode1Fld.setMinimumCharacters(1);
            itsCountryCode1Fld.setMaximumCharacters(15);
            itsCountryCode1Fld.setMessage(Application.RES_MSG.getString("COUNTRYCODE_CONSTRAINT"));

            itsSTD1Fld = new StringField();
            itsSTD1Fld.setColumns(3);
            itsSTD1Fld.setMinimumCharacters(1);
            itsSTD1Fld.setMaximumCharacters(15);
            itsSTD1Fld.setMessage(Application.RES_MSG.getString("STD_CONSTRAINT"));

            itsExt1Fld = new StringField();
            itsExt1Fld.setColumns(3);
            itsExt1Fld.setMinimumCharacters(1);
            itsExt1Fld.setMaximumCharacters(15);
            itsExt1Fld.setMessage(Application.RES_MSG.
                                  getString("EXTENSION_CONSTRAINT"));

            itsCountryCode2Fld = new StringField();
            itsCountryCode2Fld.setColumns(3);
            itsCountryCode2Fld.setMinimumCharacters(1);
            itsCountryCode2Fld.setMaximumCharacters(15);
            itsCountryCode2Fld.setMessage(Application.RES_MSG.
                                          getString("COUNTRYCODE_CONSTRAINT"));

            itsSTD2Fld = new StringField();
            itsSTD2Fld.setColumns(3);
            itsSTD2Fld.setMinimumCharacters(1);
            itsSTD2Fld.setMaximumCharacters(15);
            itsSTD2Fld.setMessage(Application.RES_MSG.getString("STD_CONSTRAINT"));

            itsExt2Fld = new StringField();
            itsExt2Fld.setColumns(3);
            itsExt2Fld.setMinimumCharacters(1);
            itsExt2Fld.setMaximumCharacters(15);
            itsExt2Fld.setMessage(Application.RES_MSG.
                                  getString("EXTENSION_CONSTRAINT"));

            // The number fields allow 1 to 25 characters and, unlike the code fields, are filled
            // right here from itsInfo.
            itsPhone1Fld = new StringField();
            itsPhone1Fld.setMinimumCharacters(1);
            itsPhone1Fld.setMaximumCharacters(25);
            itsPhone1Fld.setMessage(Application.RES_MSG.getString("PHONE_CONSTRAINT"));
            itsPhone1Fld.setValue(itsInfo.getPhoneNum1());
            itsPhone1Fld.setColumns(5);

            itsPhone2Fld = new StringField();
            itsPhone2Fld.setMinimumCharacters(1);
            itsPhone2Fld.setMaximumCharacters(25);
            itsPhone2Fld.setMessage(Application.RES_MSG.getString("PHONE_CONSTRAINT"));
            // Appending "" turns a null phone number into the text "null" instead of passing null
            // on.
            itsPhone2Fld.setValue(itsInfo.getPhoneNum2()+"");
            itsPhone2Fld.setColumns(5);

            // Runs once all eight phone widgets exist; it loads the country, area and extension
            // parts that were left empty above.
            initPhoneFields();

            // validateAltEmailOnInitialize returns true only for a non-blank, well-formed
            // alternate email that differs from the primary one. Such an email is locked, and
            // otherwise the field stays editable with the normal field background.
            if (!validateAltEmailOnInitialize()) {
                itsEMailIDFld.setEditable(true);
                itsEMailIDFld.setBackground(itsCountryCode1Fld.getBackground());
            } else {
                itsEMailIDFld.setEditable(false);
                itsEMailIDFld.setBackground(getBackground());
            }

            // Only the map's values reach the combo box; its keys are not used here.
            HashMap aTechMap = itsPActRegMngr.getTechMap();

            Collection aTechUsed = aTechMap.values();

            ArrayList aList = new ArrayList();
            // The "select one" entry is sorted along with the technologies, so it is not always at
            // index 0. The "other" entry is added after sorting and is always last.
            aList.add(Application.RES_LABEL.getString("SELECT_ONE"));
            aList.addAll(aTechUsed);
            Collections.sort(aList);
            aList.add(Application.RES_LABEL.getString("OTHER_OPTION"));
            Object[] aTechArr = aList.toArray();

            // Both listeners are attached before the stored technology is selected below, so that
            // selection already runs them and writes an "item:" value into how-applied.
            itsTechUsedCmbBox = new JComboBox(aTechArr);
            itsTechUsedCmbBox.addItemListener(getItemListener());
            itsTechUsedCmbBox.addActionListener(getComboBoxActionListener());

            itsTechUsedLbl = new JLabel(Application.RES_LABEL.
                                        getString("TECHNOLOGY_USED_LBL"));
            // Alt+T moves focus to the combo box because the label is set as its label.
            itsTechUsedLbl.setDisplayedMnemonic(KeyEvent.VK_T);
            itsTechUsedLbl.setLabelFor(itsTechUsedCmbBox);

            // The document listener rebuilds how-applied on every insert and removal in this
            // field, including the setText calls made by this class itself.
            itsOtherTech = new StringField();
            itsOtherTech.getDocument().addDocumentListener(getDocumentListener());
            itsOtherTech.setColumns(7);
            itsOtherTech.setMinimumCharacters(1);
            itsOtherTech.setMaximumCharacters(25);
            itsOtherTech.setMessage(Application.RES_MSG.
                                    getString("TECHNOLOGY_CONSTRAINT"));

            itsOtherTechLbl = new JLabel(Application.RES_LABEL.
                                         getString("OTHER_TECH"));

            // Allows 1 to 200 characters and reuses the technology constraint message.
            itsHowAppliedFld = new StringField();
            itsHowAppliedFld.setColumns(aFieldCols);
            itsHowAppliedFld.setMinimumCharacters(1);
            itsHowAppliedFld.setMaximumCharacters(200);
            itsHowAppliedFld.setMessage(Application.RES_MSG.
                                        getString("TECHNOLOGY_CONSTRAINT"));

            // The stored technology has the form "technology:details"
            String aTechUsedStr = itsInfo.getTechnology();
            // StringTokenizer drops empty tokens: "Java:servlets" gives "Java" then "servlets",
            // ":servlets" gives only "servlets", and an empty value gives no token, so
            // aTechUsedStr keeps the stored text.
            StringTokenizer aTokenizer = new StringTokenizer(aTechUsedStr, ":");
            String aOtherTech = "";
            if (aTokenizer.countTokens() > 1) {
                aTechUsedStr = aTokenizer.nextToken();
                aOtherTech = aTokenizer.nextToken();
            } else if (aTokenizer.countTokens() == 1) {
                aTechUsedStr = aTokenizer.nextToken();
            }
            // binarySearch needs a sorted array, so aTechArr is sorted again here. This reorders
            // only the array, not the combo box items, which were built from it beforehand.
            Arrays.sort(aTechArr);
            // The lookup is an exact, case-sensitive match; a stored "java" does not find "Java"
            // and takes the reset branch.
            int aTechIndex = Arrays.binarySearch(aTechArr, aTechUsedStr);

            if (aTechIndex >= 0) {
                // The item listener fired by this selection writes "item:" into how-applied; the
                // block further down replaces it with the stored value when one exists.
                itsTechUsedCmbBox.setSelectedItem(aTechUsedStr);
            } else {
                // A technology that is not in the list resets the selection to the first item and
                // clears the how-applied text.
                itsTechUsedCmbBox.setSelectedIndex(0);
                itsHowAppliedFld.setText("");
            }

            // setSelectedItem above fires the item listener, which may already have set this
            // state; it is set again here so it also holds for the initial selection.
            boolean isEnable = itsTechUsedCmbBox.getSelectedItem().equals(Application.RES_LABEL.
                    getString("OTHER_OPTION"));
            itsOtherTech.setEnabled(isEnable);

            // Reached when the stored technology selected the "other" entry itself, so the field
            // receives that entry's text and its document listener rewrites how-applied, which the
            // block below then overwrites.
            if (isEnable) {
                itsOtherTech.setText(aTechUsedStr);
                itsOtherTech.requestFocus();
            } else {
                itsOtherTech.setBackground(itsWizard.getBackground());
            }

            // A stored "technology:details" value is shown unchanged. An empty value falls back to
            // the selected item followed by ':', for example "Java:".
            if (itsInfo.getTechnology().trim().length() != 0) {
                itsHowAppliedFld.setValue(itsInfo.getTechnology());
            } else {
                itsHowAppliedFld.setValue(itsTechUsedCmbBox.getSelectedItem() +
                                          ":");
            }
            // Allows 1 to 30 characters; its enabled state and starting text depend on the
            // wizard's mode below.
            itsComputerNameFld = new StringField();
            itsComputerNameFld.setMinimumCharacters(1);
            itsComputerNameFld.setMaximumCharacters(30);
            itsComputerNameFld.setMessage(Application.RES_MSG.
                                          getString("COMPUTER_NAME_CONSTRAINT"));

            // On a replace or for an old customer the computer name is cleared and left for the
            // user to enter. Otherwise it is filled from the registration parameters and cannot be
            // edited.
            if (itsWizard.isReplace()) {
                itsComputerNameFld.setEnabled(true);
                itsComputerNameFld.setValue("");
                itsComputerNameFld.setToolTipText(Application.RES_MSG.
                        getString("COMPUTER_NAME_FLD_TOOLTIP"));
            } else if (itsWizard.isOldCust) {
                itsComputerNameFld.setEnabled(true);
                itsComputerNameFld.setValue("");
                itsComputerNameFld.setToolTipText(Application.RES_MSG.
                        getString("DIFF_COMP_NAME_MSG"));
            } else {
                itsComputerNameFld.setEnabled(false);
                // Filled from the registration parameters and disabled, so setValues leaves the
                // registration copy of the name untouched in this mode.
                itsComputerNameFld.setValue(itsPActRegMngr.getRegistrationParameterForApp().getComputerName());
            }
            itsComputerNameFld.setColumns(aCompSerilNoFieldCols);

            itsSerialNoFld = new StringField();
            itsSerialNoFld.setMinimumCharacters(1);
            itsSerialNoFld.setMaximumCharacters(30);
            // The serial field's message comes from the handler's getMassageForSerialNum instead
            // of the resource bundle.
            itsSerialNoFld.setMessage(itsPActRegMngr.getMassageForSerialNum());
            itsSerialNoFld.setColumns(aCompSerilNoFieldCols);

            itsSerialNoLbl = new JLabel(Application.RES_LABEL.
                                        getString("SERIAL_NUMBER_LBL"));
            itsCompNameLbl = new JLabel(Application.RES_LABEL.
                                        getString("COMPUTER_NAME_LBL"));
            itsCompNameLbl.setDisplayedMnemonic(KeyEvent.VK_C);
            itsCompNameLbl.setLabelFor(itsComputerNameFld);

            //How Heard Fld
            Vector aHowHeardVector = new Vector();
            // The labels are fixed English text rather than resource strings, and
            // validateComponents rejects index 0, so the placeholder must stay first.
            aHowHeardVector.add("-Select one-");
            aHowHeardVector.add("Conferences/Workshops");
            aHowHeardVector.add("Distributors");
            aHowHeardVector.add("Friends/Colleagues");
            aHowHeardVector.add("Online Advertisements");
            aHowHeardVector.add("Online Journals/Magazines");
            aHowHeardVector.add("Press Releases");
            aHowHeardVector.add("Print Journals/Magazines");
            aHowHeardVector.add("Print Advertisements");
            aHowHeardVector.add("Search Engines");
            aHowHeardVector.add("Web Directories");
            aHowHeardVector.add("Other");
            itsHowHeardComboBox = new JComboBox(aHowHeardVector);
            // Starts both disabled and non-editable; only the how-heard listener opens it, and
            // validateComponents requires text in it only while it is enabled.
            itsHowHeardOtherTxtFld = new StringField();
            if (Application.OS_NAME == 1) {
                itsHowHeardOtherTxtFld.setColumns(18);
            } else {
                itsHowHeardOtherTxtFld.setColumns(aCompSerilNoFieldCols);
            }
            itsHowHeardOtherTxtFld.setEditable(false);
            itsHowHeardOtherTxtFld.setEnabled(false);
            itsHowHeardOtherTxtFld.setMessage("Please type in your choice, for How Heard.");

            // Leaving "Other" disables the field but keeps its text; setValues ignores that text
            // unless an "Other" choice is selected at save time.
            itsHowHeardComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent theEvent) {
                    String aSelOption = (String)itsHowHeardComboBox.
                                        getSelectedItem();
                    // Any option containing "OTHER" in any case turns on the free-text field; only
                    // the last option, "Other", matches.
                    if (aSelOption.trim().toUpperCase().indexOf("OTHER") >
                        -1) {
                        itsHowHeardOtherTxtFld.setEnabled(true);
                        itsHowHeardOtherTxtFld.setEditable(true);
                        itsHowHeardOtherTxtFld.requestFocus();
                    } else {
                        itsHowHeardOtherTxtFld.setEnabled(false);
                        itsHowHeardOtherTxtFld.setEditable(false);
                    }
                }
            });

            itsHowHeardLabel = new JLabel(Application.RES_LABEL.
                                          getString("HOW_HRD_LBL"));
            // Alt+H moves focus to the how-heard combo box.
            itsHowHeardLabel.setDisplayedMnemonic(KeyEvent.VK_H);
            itsHowHeardLabel.setLabelFor(itsHowHeardComboBox);
            // User type 8 cannot change the computer name or the serial number, which overrides
            // the enabling done above.
            if (itsUserType == 8) {
                itsComputerNameFld.setEnabled(false);
                itsCompNameLbl.setEnabled(false);
                itsSerialNoFld.setEnabled(false);
                itsSerialNoFld.setToolTipText("");
                itsSerialNoLbl.setEnabled(false);
                itsComputerNameFld.setBackground(itsWizard.getBackground());
                itsSerialNoHelpBtn.setEnabled(false);
                itsSerialNoHelpLabel.setEnabled(false);
            } else {
                // For other user types the serial number parts are enabled only when
                // isSerialNumberExists reports true.
                boolean isPurchasedFromDistr = itsPActRegMngr.isSerialNumberExists();
                itsSerialNoLbl.setEnabled(isPurchasedFromDistr);
                itsSerialNoFld.setEnabled(isPurchasedFromDistr);
                itsSerialNoHelpBtn.setEnabled(isPurchasedFromDistr);
                itsSerialNoHelpLabel.setEnabled(isPurchasedFromDistr);
            }
            // Disabled fields take the wizard background so they look inactive; only the enabled
            // serial field gets a tooltip.
            if (!itsSerialNoFld.isEnabled()) {
                itsSerialNoFld.setBackground(itsWizard.getBackground());
            } else {
                itsSerialNoFld.setToolTipText(Application.RES_MSG.
                                              getString(
                                                      "SERIAL_NUMBER_FLD_TOOLTIP"));
            }
            itsResponseMap = new HashMap();

            // setTraverseOrder runs last because it links every edit widget, which must all exist
            // by now.
            setTraverseOrder();

        } catch (Exception theExcep) {
            theExcep.printStackTrace();
        }
    }

    /**
     * This sets an explicit Tab order through the editable fields, ending at the serial number
     * help button.
     */
    private void setTraverseOrder() {
        // itsHowHeardOtherTxtFld and the two PI fields are not linked into this chain.
        itsEMailIDFld.setNextFocusableComponent(itsCountryCode1Fld);
        itsCountryCode1Fld.setNextFocusableComponent(itsSTD1Fld);
        itsSTD1Fld.setNextFocusableComponent(itsPhone1Fld);
        itsPhone1Fld.setNextFocusableComponent(itsExt1Fld);
        itsExt1Fld.setNextFocusableComponent(itsCountryCode2Fld);
        itsCountryCode2Fld.setNextFocusableComponent(itsSTD2Fld);
        itsSTD2Fld.setNextFocusableComponent(itsPhone2Fld);
        itsPhone2Fld.setNextFocusableComponent(itsExt2Fld);
        itsExt2Fld.setNextFocusableComponent(itsTechUsedCmbBox);
        itsTechUsedCmbBox.setNextFocusableComponent(itsOtherTech);
        itsOtherTech.setNextFocusableComponent(itsHowAppliedFld);
        itsHowAppliedFld.setNextFocusableComponent(itsHowHeardComboBox);
        itsHowHeardComboBox.setNextFocusableComponent(itsComputerNameFld);
        itsComputerNameFld.setNextFocusableComponent(itsSerialNoFld);
        itsSerialNoFld.setNextFocusableComponent(itsSerialNoHelpBtn);
    }

    /**
     * Builds the two read-only PI fields; the name comes from the key-1 customer and the email
     * from the registration parameters, so for user types other than 6 they describe a different
     * record from the one being edited.
     */
    private void initPIComp() {
        itsPINameFld = new StringField();
        itsPINameFld.setMinimumCharacters(1);
        itsPINameFld.setMaximumCharacters(30);
        itsPINameFld.setMessage(Application.RES_MSG.
                                getString("FIRST_NAME_CONSTRAINT"));
        Customer aCust = (Customer) itsPActRegMngr.getPIUserMap().get(new Integer(1));

        itsPINameFld.setColumns(15);
        itsPINameFld.setEditable(false);
        // A missing key-1 customer or a failing setValue leaves the name blank instead of stopping
        // the panel.
        try {
            itsPINameFld.setValue(aCust.getFirstName());
        } catch (Exception e) {}
        itsPIEMailIDFld = new EmailIDField();
        itsPIEMailIDFld.setText(itsPActRegMngr.getRegistrationParameterForApp().getPIEMailID());
        itsPIEMailIDFld.setColumns(15);
        itsPIEMailIDFld.setEditable(false);
        itsPIEMailIDFld.setMaximumCharacters(60);
        itsPIEMailIDFld.requestFocus();
    }

    /**
     * Stacks the two PI labels beside the two PI fields inside a titled box. With rows fixed at 2,
     * GridLayout works out the columns from the item count, so the label grid's column value of 2
     * has no effect and both labels stack vertically.
     */
    private JPanel getPIPanel() {
        JPanel aLblPanel = new JPanel(new GridLayout(2, 2, 0, 5));
        aLblPanel.add(new JLabel(Application.RES_LABEL.getString("NAME_LBL")));
        aLblPanel.add(new JLabel(Application.RES_LABEL.getString("EMAILID_LBL")));

        JPanel aTxtFldPanel = new JPanel(new GridLayout(2, 1, 0, 10));
        aTxtFldPanel.add(itsPINameFld);
        aTxtFldPanel.add(itsPIEMailIDFld);

        // A BoxLayout on the X axis puts the label column left of the field column; the 20-pixel
        // side padding sits inside the titled border.
        JPanel aPanel = new JPanel();
        Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.
                createTitledBorder(Application.RES_LABEL.
                                   getString("EDIT_BORDER_TITLE2")),
                BorderFactory.createEmptyBorder(2, 20, 2,
                20));
        aPanel.setBorder(aBorder);
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));

        aPanel.add(aLblPanel);
        aPanel.add(aTxtFldPanel);
        return aPanel;
    }

    /**
     * The other-tech field also takes the email field background when enabled and the wizard
     * background when disabled.
     */
    private void setEnabledCompnents(boolean theEnabled) {
        // Switches the contact and technology widgets together; the how-heard, computer name and
        // serial widgets keep their current state.
        itsCountryCode1Fld.setEnabled(theEnabled);
        itsSTD1Fld.setEnabled(theEnabled);
        itsPhone1Fld.setEnabled(theEnabled);
        itsExt1Fld.setEnabled(theEnabled);

        itsCountryCode2Fld.setEnabled(theEnabled);
        itsSTD2Fld.setEnabled(theEnabled);
        itsPhone2Fld.setEnabled(theEnabled);
        itsExt2Fld.setEnabled(theEnabled);

        itsEMailIDFld.setEnabled(theEnabled);
        itsTechUsedCmbBox.setEnabled(theEnabled);
        itsHowAppliedFld.setEnabled(theEnabled);
        itsOtherTech.setEnabled(theEnabled);

        if (theEnabled) {
            itsOtherTech.setBackground(itsEMailIDFld.getBackground());
        } else {
            itsOtherTech.setBackground(itsWizard.getBackground());
        }

    }

    /**
     * Loads the country, area and extension parts of both phones from itsInfo; the numbers
     * themselves are set in initComponents. An exception stops at the failing field, leaving the
     * later ones empty, and is only printed.
     */
    private void initPhoneFields() {
        try {
            itsCountryCode1Fld.setValue(itsInfo.getCountryCode1());
            itsCountryCode2Fld.setValue(itsInfo.getCountryCode2());

            itsSTD1Fld.setValue(itsInfo.getSTDCode1());
            itsSTD2Fld.setValue(itsInfo.getSTDCode2());

            itsExt1Fld.setValue(itsInfo.getExtension1());
            itsExt2Fld.setValue(itsInfo.getExtension2());

        } catch (Exception theExcep) {
            theExcep.printStackTrace();
        }
    }

    /**
     * This validates first, then copies every field into itsInfo and stores it as user 1 for type
     * 6 or user 2 otherwise. It returns false on invalid input or any exception.
     */
    public boolean setValues() {
        try {
            if (!validateComponents()) {
                return false;
            }

            // The shared registration computer name changes only when the user was allowed to edit
            // it.
            if (itsComputerNameFld.isEnabled()) {
                // Written before the record fields, so the registration copy keeps this name even
                // when a later step throws and setValues returns false.
                itsPActRegMngr.getRegistrationParameterForApp().setComputerName(itsComputerNameFld.
                        getText());
            }
            itsInfo.setComputerName(itsComputerNameFld.getText());

            // Stored untrimmed here, but validateAltEmail has already trimmed the field in place
            // during validation.
            itsInfo.setEMailID2(itsEMailIDFld.getText());

            // The how-applied text is stored as is; this is the "technology:details" value that
            // initComponents splits on ':' the next time the page opens.
            itsInfo.setTechnology(itsHowAppliedFld.getText());

            // Every phone part is trimmed again before it is stored, including the parts
            // validateComponents did not trim.
            itsInfo.setCountryCode1(itsCountryCode1Fld.getText().trim());
            itsInfo.setCountryCode2(itsCountryCode2Fld.getText().trim());

            itsInfo.setSTDCode1(itsSTD1Fld.getText().trim());
            itsInfo.setSTDCode2(itsSTD2Fld.getText().trim());

            itsInfo.setExtension1(itsExt1Fld.getText().trim());
            itsInfo.setExtension2(itsExt2Fld.getText().trim());

            itsInfo.setPhoneNum1(itsPhone1Fld.getText().trim());
            itsInfo.setPhoneNum2(itsPhone2Fld.getText().trim());

            // The how-heard label is read straight from the combo box; index 0 never gets here
            // because validateComponents rejects it.
            String itsSelOption = (String)itsHowHeardComboBox.getSelectedItem();
            // For an "Other" choice, the typed text is stored as how-heard instead of the label
            // itself.
            if (itsSelOption.trim().toUpperCase().indexOf("OTHER") > -1) {
                itsInfo.setHowHeard(itsHowHeardOtherTxtFld.getText().trim());
            } else {
                itsInfo.setHowHeard(itsSelOption);
            }

            // A disabled serial field keeps the serial number already stored in itsInfo.
            if (itsSerialNoFld.isEnabled()) {
                // The serial text is stored without trimming.
                itsInfo.setSerialNum(itsSerialNoFld.getText());
            }

            // Type 6 sets the computer name again only for a PI registration and other types only
            // for a non-PI one. Both cases just repeat the assignment made earlier at the top.
            if (itsUserType == 6) {
                if (itsPActRegMngr.getRegistrationParameterForApp().isPI()) {
                    itsInfo.setComputerName(itsComputerNameFld.getText());
                }
                // setPIOfUser receives the same Customer object that initComponents read from the
                // map, now holding the edited values.
                itsPActRegMngr.setPIOfUser(1, itsInfo);
            } else {
                if (!itsPActRegMngr.getRegistrationParameterForApp().isPI()) {
                    itsInfo.setComputerName(itsComputerNameFld.getText());
                }
                itsPActRegMngr.setPIOfUser(2, itsInfo);
            }
            return true;

        } catch (Exception theExcep) {
            theExcep.printStackTrace();
            return false;
        }
    }

    /**
     * Fields are trimmed in place first, so the trimmed text is both what is checked and what
     * setValues stores. Checks stop at the first failure, and each failing check shows its own
     * message.
     */
    public boolean validateComponents() {
        itsComputerNameFld.setText(itsComputerNameFld.getText().trim());
        itsSTD1Fld.setText(itsSTD1Fld.getText().trim());
        itsPhone1Fld.setText(itsPhone1Fld.getText().trim());
        // How-applied is saved first and written back after other-tech is reset, because setText
        // on itsOtherTech fires its document listener, which replaces how-applied with the
        // other-tech text plus ':' and would drop the typed details.
        String aHowApplied = itsHowAppliedFld.getText();
        itsOtherTech.setText(itsOtherTech.getText().trim());
        itsHowAppliedFld.setText(aHowApplied);
        // Checked in this order, stopping at the first failure: alternate email, STD1, Phone1,
        // then validateCompValue, then other-tech only while enabled. Country codes, extensions
        // and the second phone's area and number are not checked here.
        if (validateAltEmail() &&
                itsSTD1Fld.validateText() &&
                itsPhone1Fld.validateText() &&
                validateCompValue() &&
                ( (itsOtherTech.isEnabled() && itsOtherTech.validateText()) ||
                !itsOtherTech.isEnabled())) {

            // Index 0 is the "-Select one-" entry, which is never accepted as an answer.
            if (itsHowHeardComboBox.getSelectedIndex() == 0) {

                String aMessage = "The How Heard field is blank. Please choose one from the list.";

                JOptionPane.showMessageDialog(itsWizard, aMessage,
                                              Application.RES_MSG.
                                              getString("OUT_RANGE_TITLE"),
                                              JOptionPane.ERROR_MESSAGE);
                itsHowHeardComboBox.requestFocus();
                return false;
            } else if (itsHowHeardOtherTxtFld.isEnabled() &&
                       itsHowHeardOtherTxtFld.getText().trim().length() == 0) {
                String aMessage = "Please type in your choice, for How Heard.";

                JOptionPane.showMessageDialog(itsWizard, aMessage,
                                              Application.RES_MSG.
                                              getString("OUT_RANGE_TITLE"),
                                              JOptionPane.ERROR_MESSAGE);
                itsHowHeardOtherTxtFld.requestFocus();
                return false;
            } else {
                // The computer name and serial number are checked only when enabled; disabled ones
                // always pass.
                if ( ( (itsComputerNameFld.isEnabled() &&
                        itsComputerNameFld.validateText()) ||
                        !itsComputerNameFld.isEnabled()) &&
                    ( (itsSerialNoFld.isEnabled() &&
                       itsSerialNoFld.validateText()) ||
                     !itsSerialNoFld.isEnabled())) {

                    return true;
                }
            }

            // Reached when an enabled computer name or serial field fails its own validateText.
            return false;

        }
        return false;
    }

    /**
     * This must run after initComponents and initPIComp, because it reads itsTechUsedLbl and the
     * PI fields.
     */
    private void setLayout() {
        String aStr = Application.RES_LABEL.getString("EDIT_PANEL_NOTE2");
        // The note is a read-only, word-wrapped text area with the technology label's font and the
        // panel background, so it reads like a label that wraps.
        JTextArea aTxtArea = new JTextArea(aStr);
        aTxtArea.setFont(itsTechUsedLbl.getFont());
        aTxtArea.setWrapStyleWord(true);
        aTxtArea.setLineWrap(true);
        aTxtArea.setEditable(false);
        aTxtArea.setBackground(getBackground());

        JPanel aTopMsgPanel = new JPanel(new GridLayout());
        aTopMsgPanel.setBorder(BorderFactory.createEmptyBorder(10, 2, 10, 10));
        aTopMsgPanel.add(aTxtArea);

        // This call takes a LayoutManager, so it goes to the inherited Container.setLayout, not
        // back into this no-argument method.
        setLayout(new BorderLayout());
        add(aTopMsgPanel, BorderLayout.NORTH);
        add(getCenterPanel(), BorderLayout.CENTER);
        if (itsPIEMailIDFld != null) {
            itsPIEMailIDFld.requestFocus();
        }
    }

    /**
     * Builds the main area from three stacked parts: a titled box with the label column beside the
     * email, phone, technology and how-applied fields; a second box pairing the how-heard,
     * computer name and serial labels with their fields; and an instruction line.
     */
    private JPanel getCenterPanel() {
        JLabel aEmailLbl = new JLabel(Application.RES_LABEL.
                                      getString("EMAIL_2_LBL"));
        // Each mnemonic moves focus to its label's field: M for the alternate email, P for phone 1
        // and H for phone 2.
        aEmailLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        aEmailLbl.setLabelFor(itsEMailIDFld);

        JLabel aPhone1Lbl = new JLabel(Application.RES_LABEL.
                                       getString("PHONE_1_LBL"));
        aPhone1Lbl.setDisplayedMnemonic(KeyEvent.VK_P);
        aPhone1Lbl.setLabelFor(itsPhone1Fld);
        JLabel aPhone2Lbl = new JLabel(Application.RES_LABEL.
                                       getString("PHONE_2_LBL"));
        aPhone2Lbl.setDisplayedMnemonic(KeyEvent.VK_H);
        aPhone2Lbl.setLabelFor(itsPhone2Fld);

        JLabel aHowAppliedLbl = new JLabel(Application.RES_LABEL.
                                           getString("HOW_APPLIED_LBL"));
        aHowAppliedLbl.setDisplayedMnemonic(KeyEvent.VK_A);
        aHowAppliedLbl.setLabelFor(itsHowAppliedFld);

        itsSerialNoLbl.setDisplayedMnemonic(KeyEvent.VK_S);
        itsSerialNoLbl.setLabelFor(itsSerialNoFld);

        // The labels share the technology label's preferred size so the columns line up.
        aEmailLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
        aPhone1Lbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
        aPhone2Lbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());
        aHowAppliedLbl.setPreferredSize(itsTechUsedLbl.getPreferredSize());

        // The computer name label takes the serial label's size so the labels in the second box
        // line up.
        itsCompNameLbl.setPreferredSize(itsSerialNoLbl.getPreferredSize());

        new JPanel(new GridLayout(0, 4));

        // Each phone row is a four-column grid holding country, area and number in left-aligned
        // wrappers and the extension right-aligned; the caption row between the two phone rows
        // uses the same grid so each caption sits over its column.
        JPanel aP1Panel = new JPanel(new GridLayout(0, 4));

        aP1Panel.add(addToPanel(itsCountryCode1Fld));
        aP1Panel.add(addToPanel(itsSTD1Fld));
        aP1Panel.add(addToPanel(itsPhone1Fld));
        JPanel aExt1FldPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aExt1FldPanel.add(itsExt1Fld);
        aP1Panel.add(aExt1FldPanel);

        JPanel aCountryLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aAreaLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aPhoneLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aExtLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // The captions are HTML labels in small italic type.
        aCountryLblPanel.add(new JLabel("<html><font size=1>"+
                                        "<i>"+Application.RES_LABEL.getString("COUNTRY2_LBL")+" </i></font></html>",
                                        JLabel.CENTER));
        aAreaLblPanel.add(new JLabel("<html><font size=1>"+
                "<i>"+Application.RES_LABEL.getString("AREA_LBL")+" </i></font></html>",
                JLabel.CENTER));
        aPhoneLblPanel.add(new JLabel("<html><font size=1>"+
                "<i>"+Application.RES_LABEL.getString("PHONE_LBL")+" </i></font></html>",
                JLabel.CENTER));
        aExtLblPanel.add(new JLabel("<html><font size=1>"+
                "<i>"+Application.RES_LABEL.getString("EXTENSION_LBL")+" </i></font></html>",
                JLabel.CENTER));

        JPanel aP2Panel = new JPanel(new GridLayout(0, 4));
        aP2Panel.add(aCountryLblPanel);
        aP2Panel.add(aAreaLblPanel);
        aP2Panel.add(aPhoneLblPanel);
        aP2Panel.add(new JLabel("<html><font size=1>"+
                "<i>"+Application.RES_LABEL.getString("EXTENSION_LBL")+" </i></font></html>",
                JLabel.CENTER));

        JPanel aP3Panel = new JPanel(new GridLayout(0, 4));
        aP3Panel.add(addToPanel(itsCountryCode2Fld));
        aP3Panel.add(addToPanel(itsSTD2Fld));
        aP3Panel.add(addToPanel(itsPhone2Fld));
        JPanel aExt2FldPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aExt2FldPanel.add(itsExt2Fld);
        aP3Panel.add(aExt2FldPanel);


        JPanel aP4Panel = new JPanel();
        aP4Panel.setLayout(new BoxLayout(aP4Panel, BoxLayout.Y_AXIS));

        aP4Panel.add(aP1Panel);
        aP4Panel.add(aP2Panel);
        aP4Panel.add(aP3Panel);

        JPanel aLblPanel = new JPanel();
        aLblPanel.setLayout(new GridLayout(0, 1));
        JPanel aFldPanel = new JPanel();
        aFldPanel.setLayout(new BoxLayout(aFldPanel, BoxLayout.Y_AXIS));


        // GridLayout(0, 1) gives every label the same height; the blank label takes the caption
        // row's slot so Phone 2 lines up with the second phone row.
        aLblPanel.add(aEmailLbl);
        aLblPanel.add(aPhone1Lbl);
        aLblPanel.add(new JLabel(" "));
        aLblPanel.add(aPhone2Lbl);

        aLblPanel.add(itsTechUsedLbl);
        aLblPanel.add(aHowAppliedLbl);

        // The wrapper's preferred width and the email field's preferred height are taken before
        // layout and used below to size the technology widgets.
        JPanel aEMailIDFldPanel = addToPanel(itsEMailIDFld);
        double aEMailIDFldHeight = itsEMailIDFld.getPreferredSize().getHeight();
        double aEMailIDFldWidth = aEMailIDFldPanel.getPreferredSize().getWidth();
        BorderFactory.createEtchedBorder();

        JPanel aTechPanel = new JPanel();
        aTechPanel.setLayout(new BoxLayout(aTechPanel, BoxLayout.X_AXIS));

        // On platform 0 the combo box and other-tech field keep their natural sizes. On other
        // platforms the two split the email field's row width, the second being one pixel
        // narrower: a width of 201 gives 100 and 99.
        if (Application.OS_NAME == 0) {
            aTechPanel.add(addToPanel(itsTechUsedCmbBox));
            aTechPanel.add(addToPanel(itsOtherTech));
        } else {
            itsTechUsedCmbBox.setPreferredSize(new Dimension((int)
                (aEMailIDFldWidth / 2), (int) aEMailIDFldHeight));
            itsOtherTech.setPreferredSize(new Dimension(
                (int) (aEMailIDFldWidth / 2) - 1, (int) aEMailIDFldHeight));
            aTechPanel.add(addToPanel(itsTechUsedCmbBox));

            aTechPanel.add(addToPanel(itsOtherTech));
        }

        // When Application.OS_NAME is 0 the four field rows go straight into the vertical box;
        // otherwise the technology row and how-applied share a one-column grid, which gives them
        // equal heights.
        if (Application.OS_NAME == 0) {
            aFldPanel.add(aEMailIDFldPanel);
            aFldPanel.add(aP4Panel);
            aFldPanel.add(aTechPanel);
            aFldPanel.add(addToPanel(itsHowAppliedFld));

        } else {
            aFldPanel.add(aEMailIDFldPanel);
            aFldPanel.add(aP4Panel);
            JPanel aP=new JPanel(new GridLayout(0, 1));
            aP.add(aTechPanel);
            aP.add(addToPanel(itsHowAppliedFld));
            aFldPanel.add(aP);
        }
        // User type 6 uses the same title key as getPIPanel; every other type uses
        // EDIT_BORDER_TITLE1.
        String aBorderTitle = Application.RES_LABEL.getString(
                "EDIT_BORDER_TITLE1");
        if (itsUserType == 6) {
            aBorderTitle = Application.RES_LABEL.getString("EDIT_BORDER_TITLE2");
        }
        Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.
                createTitledBorder(aBorderTitle), BorderFactory.
                createEmptyBorder(4, 10, 4, 10));

        JPanel aUserInfoPanel = new JPanel();

        aUserInfoPanel.setLayout(new BoxLayout(aUserInfoPanel, BoxLayout.X_AXIS));
        aUserInfoPanel.setBorder(aBorder);

        aUserInfoPanel.add(aLblPanel);
        aUserInfoPanel.add(aFldPanel);

        // The empty label keeps a slot opposite the how-heard free-text field, so the computer
        // name and serial labels line up with their fields.
        JPanel aLbl2Panel = new JPanel(new GridLayout(0, 1));
        JPanel aFld2Panel = new JPanel();
        aFld2Panel.setLayout(new BoxLayout(aFld2Panel, BoxLayout.Y_AXIS));

        aLbl2Panel.add(itsHowHeardLabel);
        aLbl2Panel.add(new JLabel(""));
        aLbl2Panel.add(itsCompNameLbl);
        aLbl2Panel.add(itsSerialNoLbl);

        aFld2Panel.add(addToPanel(itsHowHeardComboBox));
        aFld2Panel.add(addToPanel(itsHowHeardOtherTxtFld));

        aFld2Panel.add(addToPanel(itsComputerNameFld));

        // The help button is added to the serial field's wrapper so both sit on one row.
        JPanel aa=addToPanel(itsSerialNoFld);
        aa.add(itsSerialNoHelpBtn);
        aFld2Panel.add(aa);

        JPanel aCompPanel = new JPanel();
        aCompPanel.setLayout(new BoxLayout(aCompPanel, BoxLayout.X_AXIS));

        aCompPanel.add(aLbl2Panel);
        aCompPanel.add(aFld2Panel);

        new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

        // The help button is held at 25 by 25 pixels by giving the same size as preferred, minimum
        // and maximum.
        itsSerialNoHelpBtn.setPreferredSize(new Dimension(25, 25));
        itsSerialNoHelpBtn.setMaximumSize(new Dimension(25, 25));
        itsSerialNoHelpBtn.setMinimumSize(new Dimension(25, 25));
        itsSerialNoHelpBtn.addActionListener(getActionListener());

        // The border nests an outer 2-pixel side margin, an empty-titled border that draws the
        // frame, and inner padding of 4, 10, 0 and 10 pixels.
        aBorder = BorderFactory.createCompoundBorder(BorderFactory.
                createCompoundBorder(BorderFactory.
                                     createEmptyBorder(0, 2, 0, 2),
                                     BorderFactory.
                                     createTitledBorder("")),
                BorderFactory.createEmptyBorder(4, 10, 0, 10));
        JPanel aUserInfoPanel1 = new JPanel();

        aUserInfoPanel1.setLayout(new BoxLayout(aUserInfoPanel1,
                                                BoxLayout.Y_AXIS));
        aUserInfoPanel1.setBorder(aBorder);
        
        aUserInfoPanel1.add(aCompPanel);
        
        JPanel aInstructionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aInstructionPanel.add(new JLabel(
                "<html><I><B>"+
                "<font size=2>"+Application.RES_LABEL.getString("INSTRUCTION_LBL")+
                "</font>"+
                "</B></I>"+
                "</html>"));

        // The three parts stack top to bottom: the contact box, the how-heard and hardware box,
        // then the instruction line.
        JPanel aCompletePanel = new JPanel();
        aCompletePanel.setLayout(new BoxLayout(aCompletePanel,
                                               BoxLayout.Y_AXIS));
        aCompletePanel.add(aUserInfoPanel);
        aCompletePanel.add(aUserInfoPanel1);
        aCompletePanel.add(aInstructionPanel);
        return aCompletePanel;
    }

    /**
     * Builds another arrangement of the same widgets, with each phone's four parts in one flow row
     * and the serial help label and button on their own row below the hardware box. A Swing
     * component has only one parent, so building this after getCenterPanel would move the shared
     * widgets out of the first layout.
     */
    private JPanel getCenterPanelNew() {
        JLabel aEmailLbl = new JLabel(Application.RES_LABEL.
                                      getString("EMAIL_2_LBL"));
        aEmailLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        aEmailLbl.setLabelFor(itsEMailIDFld);
        JLabel aPhone1Lbl = new JLabel(Application.RES_LABEL.
                                       getString("PHONE_1_LBL"));
        aPhone1Lbl.setDisplayedMnemonic(KeyEvent.VK_P);
        aPhone1Lbl.setLabelFor(itsPhone1Fld);
        JLabel aPhone2Lbl = new JLabel(Application.RES_LABEL.
                                       getString("PHONE_2_LBL"));
        aPhone2Lbl.setDisplayedMnemonic(KeyEvent.VK_H);
        aPhone2Lbl.setLabelFor(itsPhone2Fld);

        JLabel aHowAppliedLbl = new JLabel(Application.RES_LABEL.
                                           getString("HOW_APPLIED_LBL"));
        aHowAppliedLbl.setDisplayedMnemonic(KeyEvent.VK_A);
        aHowAppliedLbl.setLabelFor(itsHowAppliedFld);

        JPanel aPhLblPanel = new JPanel();
        aPhLblPanel.setLayout(new BoxLayout(aPhLblPanel,
                                            BoxLayout.Y_AXIS));
        aPhLblPanel.add(aPhone1Lbl);
        aPhLblPanel.add(new JLabel(""));
        aPhLblPanel.add(aPhone2Lbl);

        JPanel aLblPanel = new JPanel();
        aLblPanel.setLayout(new GridLayout(0, 1));

        // Each label is wrapped in a left-aligned flow panel, matching the wrappers used for the
        // fields.
        aLblPanel.add(addToPanel(aEmailLbl));
        
        aLblPanel.add(addToPanel(aPhone1Lbl));
        aLblPanel.add(addToPanel(new JLabel("")));
        aLblPanel.add(addToPanel(aPhone2Lbl));

        aLblPanel.add(addToPanel(itsTechUsedLbl));
        aLblPanel.add(addToPanel(aHowAppliedLbl));

        itsSerialNoLbl.setDisplayedMnemonic(KeyEvent.VK_S);
        itsSerialNoLbl.setLabelFor(itsSerialNoFld);

        JPanel aAltEmailTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aAltEmailTxtPanel.add(addToPanel(itsEMailIDFld));

        JPanel aPh1TxtPanel=new JPanel();
        aPh1TxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The four parts of each phone number sit in one left-aligned flow panel rather than a
        // grid.
        JPanel aPhonePanel=addToPanel(itsCountryCode1Fld);
        aPhonePanel.add(itsSTD1Fld);
        aPhonePanel.add(itsPhone1Fld);
        aPhonePanel.add(itsExt1Fld);
        aPh1TxtPanel.add(aPhonePanel);

        JPanel aPhLblsPanel=new JPanel();
        aPhLblsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // Captions for the four phone parts go into one flow panel in the same order as the fields
        // above them.
        JPanel aPhCodePanel=addToPanel(new JLabel("<html><font size=1>"+
                "<i>"+Application.RES_LABEL.getString("COUNTRY2_LBL")+" </i></font></html>",
                JLabel.CENTER));
        aPhCodePanel.add(new JLabel("<html><font size=1>"+
        "<i>"+Application.RES_LABEL.getString("AREA_LBL")+"</i></font></html>",
        JLabel.CENTER));
        aPhCodePanel.add(new JLabel("<html><font size=1>"+
        "<i>"+Application.RES_LABEL.getString("PHONE_LBL")+"</i></font></html>",
        JLabel.CENTER));
        aPhCodePanel.add(new JLabel("<html><font size=1>"+
        "<i>"+Application.RES_LABEL.getString("EXTENSION_LBL")+"</i></font></html>",
        JLabel.CENTER));
        
        aPhLblsPanel.add(aPhCodePanel);
        
        JPanel aPh2TxtPanel=new JPanel();
        aPh2TxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        JPanel aPhonePanel2=addToPanel(itsCountryCode2Fld);
        aPhonePanel2.add(itsSTD2Fld);
        aPhonePanel2.add(itsPhone2Fld);
        aPhonePanel2.add(itsExt2Fld);
        aPh2TxtPanel.add(aPhonePanel2);

        JPanel aTechUsedCombTxtPanel=new JPanel();
        aTechUsedCombTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel aTechPanel=addToPanel(itsTechUsedCmbBox);
        aTechPanel.add(itsOtherTech);
        aTechUsedCombTxtPanel.add(aTechPanel);

        JPanel aHowAppTxtPanel=new JPanel();
        aHowAppTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aHowAppTxtPanel.add(addToPanel(itsHowAppliedFld));

        JPanel aPhPanel=new JPanel();
        aPhPanel.setLayout(new BoxLayout(aPhPanel, BoxLayout.Y_AXIS));
        aPhPanel.add(aPh1TxtPanel);
        aPhPanel.add(aPhLblsPanel);
        aPhPanel.add(aPh2TxtPanel);
        JPanel aFieldPanel=new JPanel();
        aFieldPanel.setLayout(new BoxLayout(aFieldPanel,BoxLayout.Y_AXIS));
        aFieldPanel.add(aAltEmailTxtPanel);

        aFieldPanel.add(aPhPanel);
        aFieldPanel.add(aTechUsedCombTxtPanel);
        aFieldPanel.add(aHowAppTxtPanel);
        
        
        String aBorderTitle = Application.RES_LABEL.getString(
                "EDIT_BORDER_TITLE1");
        if (itsUserType == 6) {
            aBorderTitle = Application.RES_LABEL.getString("EDIT_BORDER_TITLE2");
        }
        Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.
                createTitledBorder(aBorderTitle), BorderFactory.
                createEmptyBorder(4, 10, 4, 10));
        // The label column and the field column sit side by side inside the titled border chosen
        // by user type.
        JPanel aLblFldPanel=new JPanel();
        aLblFldPanel.setLayout(new BoxLayout(aLblFldPanel,BoxLayout.X_AXIS));
        aLblFldPanel.add(aLblPanel);
        aLblFldPanel.add(aFieldPanel);
        aLblFldPanel.setBorder(aBorder);
        
        // The computer name and serial labels and fields form two one-column grids, so each label
        // shares a row height with its field.
        JPanel aBelowLblPanel = new JPanel();
        aBelowLblPanel.setLayout(new GridLayout(0, 1));
        aBelowLblPanel.add(addToPanel(itsCompNameLbl));
        aBelowLblPanel.add(addToPanel(itsSerialNoLbl));
        JPanel aBelowTxtPanel = new JPanel();
        aBelowTxtPanel.setLayout(new GridLayout(0, 1));
        aBelowTxtPanel.add(addToPanel(itsComputerNameFld));
        aBelowTxtPanel.add(addToPanel(itsSerialNoFld));
        JPanel aBelowLblFldPanel=new JPanel();
        aBelowLblFldPanel.setLayout(new BoxLayout(aBelowLblFldPanel,BoxLayout.X_AXIS));
        aBelowLblFldPanel.add(aBelowLblPanel);
        aBelowLblFldPanel.add(aBelowTxtPanel);
        aBorder = BorderFactory.createCompoundBorder(BorderFactory.
                createCompoundBorder(BorderFactory.
                                     createEmptyBorder(0, 2, 0, 2),
                                     BorderFactory.
                                     createTitledBorder("")),
                BorderFactory.createEmptyBorder(4, 10, 0, 10));
        aBelowLblFldPanel.setBorder(aBorder);
        
        // Unlike getCenterPanel, this layout shows the serial format label beside the help button.
        JPanel aSerialNoHelpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSerialNoHelpPanel.add(itsSerialNoHelpLabel);
        aSerialNoHelpPanel.add(itsSerialNoHelpBtn);
        JPanel aHWInfoPanel=new JPanel();
        // With rows fixed at 2, the grid stacks the hardware box over the help row and gives both
        // the same height.
        aHWInfoPanel.setLayout(new GridLayout(2,0));
        aHWInfoPanel.add(aBelowLblFldPanel);
        aHWInfoPanel.add(aSerialNoHelpPanel);
        
        JPanel aInstructionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aInstructionPanel.add(new JLabel(
                "<html><I><B>"+
                "<font size=2>"+Application.RES_LABEL.getString("INSTRUCTION_LBL")+
                "</font>"+
                "</B></I>"+
                "</html>"));

        JPanel aCompletePanel = new JPanel();
        aCompletePanel.setLayout(new BoxLayout(aCompletePanel,
                                               BoxLayout.Y_AXIS));
        aCompletePanel.add(aLblFldPanel);
        aCompletePanel.add(aHWInfoPanel);
        aCompletePanel.add(aInstructionPanel);
        return aCompletePanel;
    }

    /**
     * Wraps a component in a left-aligned FlowLayout panel, which keeps it at its preferred size
     * inside the stretching grid and box layouts and adds FlowLayout's default 5-pixel gaps around
     * it.
     */
    private JPanel addToPanel(JComponent theComponent) {
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aPanel.add(theComponent);
        return aPanel;
    }

    /**
     * Resets isUpdated, then setValues validates and stores; for user type 6 the handler then
     * updates and registers on a worker thread while a progress dialog is shown, and the outcome
     * is reported in a dialog afterwards.
     */
    @Override
    public boolean doAction() {
        isUpdated = false;
        if (setValues()) {

            if (itsUserType == 6) {
                DefaultProgressBarModel aModel = new DefaultProgressBarModel(1,
                        100);
                String aTitle = Application.RES_MSG.getString(
                        "INFORMATION_PROCESS_MSG");

                aModel.setMessage(aTitle);
                // The dialog title is the product's appTitle from PROD_INFO_HASHMAP, while the
                // model carries the processing message.
                aTitle = (String)Application.PROD_INFO_HASHMAP.get("appTitle");
                ProgressDlg aDlg = new ProgressDlg(itsWizard, aModel, aTitle,
                                                   false);
                aDlg.disableCancelBtn();
                // The worker thread writes itsMsg, itsTitleMsg, isUpdated and
                // isToFocusCompNameFld, which are read once showDlg returns; this relies on
                // showDlg blocking until aModel.setDone() is called at the end of run().
                Thread aThread = new Thread() {
                    @Override
                    public void run() {

                        int aStatus = itsPActRegMngr.updateInfoOfCustomer();
                        // 100 and 104 both count as success here, and only then is registration
                        // attempted; any other update status skips registration and shows the
                        // manager's message for that code.
                        if (aStatus != 100 &&
                            aStatus != 104) {

                            itsMsg = itsPActRegMngr.getMsg(aStatus);
                            itsTitleMsg = itsPActRegMngr.getTitleMsg(aStatus);
                            isUpdated = false;
                        } else {
                            // itsResponseMap is created empty in initComponents and passed here
                            // for registerProductActivation to use.
                            int aRegisterStatus = itsPActRegMngr.
                                                  registerProductActivation(
                                    itsResponseMap);
                            // The registration result is judged with the same two success codes as
                            // the update.
                            if ( (aRegisterStatus != 100) &&
                                (aRegisterStatus != 104)) {
                                itsMsg = itsPActRegMngr.getMsg(aRegisterStatus);
                                itsTitleMsg = itsPActRegMngr.getTitleMsg(
                                        aRegisterStatus);
                                isUpdated = false;
                            } else {
                                // On success the text is the activation message, a space, and the
                                // product title.
                                itsMsg = Application.RES_MSG.getString(
                                        "PRODUCT_ACTIVATED_MSG") +
                                         " " +
                                         (String) Application.PROD_INFO_HASHMAP.get("appTitle");
                                // When the application is already running, a relaunch notice goes
                                // on a new line after the activation message.
                                if (itsWizard.isAppRunning()) {
                                    itsMsg = itsMsg + "\n" +
                                             (Application.RES_MSG.getString("FULL_ACT_RELAUNCH"));
                                }
                                isUpdated = true;
                            }
                        }
                        // aStatus is the update status, not the registration status; when it is
                        // 406, focus goes to the computer name field instead of the serial number
                        // field.
                        if (aStatus == 406) {
                            isToFocusCompNameFld = true;
                        }
                        // setDone must stay the last step of run(), after every flag is set, so
                        // that the dialog closes only once the results are ready to be read.
                        aModel.setDone();
                    }
                };
                aThread.start();
                aDlg.showDlg();
                // After the progress dialog returns, a success shows an information box; any
                // failure shows the handler's title and message through MessageDlg, then focuses
                // the computer name or the serial field.
                if (isUpdated) {
                    JOptionPane.showMessageDialog(itsWizard, itsMsg,
                                                  Application.RES_MSG.getString(
                            "INFORMATION_UPDATED_TITLE"),
                                                  JOptionPane.INFORMATION_MESSAGE);
                } else {

                    new MessageDlg(itsWizard, itsTitleMsg, itsMsg).
                            showDialog();
                    if (isToFocusCompNameFld) {
                        itsComputerNameFld.requestFocus();
                    } else {
                        itsSerialNoFld.requestFocus();
                    }
                }
            } else {
                // User types other than 6 only store the values locally through setValues, with no
                // server call, so they always report success.
                isUpdated = true;
            }

        }
        // isUpdated is a field and is reset at the start of this method, so a false from
        // setValues returns false.
        return isUpdated;
    }

    @Override
    public String toString() {
        // Returns a fixed name for this panel, whatever the user type.
        return "Personal Info Panel";
    }

    public int demoAction() {
        // Always returns 104, one of the two status values that doAction's worker treats as
        // success.
        return 104;
    }

    @Override
    public boolean backAction() {
        // Going back is always allowed and neither validates nor stores the fields.
        return true;
    }

    @Override
    public int nextPanel() {
        // User type 8 moves on to panel 5 and every other type to panel 3.
        switch (itsUserType) {
        case 8:
            return 5;
        default:
            return 3;
        }

    }

    @Override
    public int prevPanelToShow() {
        // User type 8 goes back to panel 7; type 6 and every other type go back to panel 5.
        switch (itsUserType) {
        case 6:
            return 5;
        case 8:
            return 7;
        default:
            return 5;
        }
    }

    /**
     * Typed other-tech text replaces the how-applied value with the text plus ':'; empty text
     * clears it.
     */
    private void updateHowApplied() {
        // Each change rebuilds how-applied from scratch, so details typed after the colon are lost
        // the next time the other-tech text changes: with how-applied at "Rust:web apps", deleting
        // the final "t" of "Rust" leaves "Rus:".
        String aOtherTech = itsOtherTech.getText();
        if (aOtherTech.length() > 0) {
            itsHowAppliedFld.setText(aOtherTech + ":");
        } else {
            itsHowAppliedFld.setText("");
        }
    }

    private DocumentListener getDocumentListener() {
        return new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateHowApplied();
            }

            public void removeUpdate(DocumentEvent e) {
                updateHowApplied();
            }

            // changedUpdate reports attribute changes, not text edits, so only inserts and
            // removals rebuild how-applied.
            public void changedUpdate(DocumentEvent e) {}
        };

    }

    private ItemListener getItemListener() {
        return new ItemListener() {
            // On a switch between items, the deselect event for the old item runs before the
            // select event for the new one, so the final state follows the new item; moving from
            // "other" to "Java" first re-enables the field, then disables it and leaves "Java:".
            public void itemStateChanged(ItemEvent theEvent) {
                // Selecting "other" enables the free-text field and rebuilds how-applied from it.
                // Any other item sets how-applied to that item followed by ':'. Deselect events
                // run this too, with the item being left.
                boolean isEnabled = theEvent.getItem().equals(Application.RES_LABEL.getString(
                        "OTHER_OPTION"));

                itsOtherTech.setEnabled(isEnabled);
                if (isEnabled) {
                    itsOtherTech.setBackground(itsPhone1Fld.getBackground());
                    updateHowApplied();
                    itsOtherTech.requestFocus();
                } else {
                    itsOtherTech.setBackground(itsWizard.getBackground());
                    itsHowAppliedFld.setText(theEvent.getItem().toString() +
                                             ":");
                }
            }
        };
    }

    private ActionListener getActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String aDistributorTxt = "";
                // Distributor text is passed to the help dialog only for user type 6 and only when
                // the registration response has it.
                if (itsUserType == 6 &&
                    itsPActRegMngr.getRegistrationResponseMap().containsKey(
                        "DistributorText")) {
                    aDistributorTxt = (String) itsPActRegMngr.getRegistrationResponseMap().
                                      get("DistributorText");
                }
                // After SerialNoMsgDlg is created, focus goes back to the serial field.
                new SerialNoMsgDlg(aDistributorTxt, itsWizard);
                itsSerialNoFld.requestFocus();
            }
        };
    }

    @Override
    public JComponent getFocusableComp() {
        // The alternate email field is the focus target this panel reports, not the PI email field
        // that setLayout focuses.
        return itsEMailIDFld;
    }

    private ActionListener getComboBoxActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Choosing the first entry clears how-applied, so no "item:" value is left behind.
                if (itsTechUsedCmbBox.getSelectedIndex() == 0) {
                    itsHowAppliedFld.setText("");
                }
                // This compares the lowercased entry with the literal "other", while the item
                // listener compares with the OTHER_OPTION resource text; focus moves here only
                // when that entry reads "other" in some letter case.
                if (itsTechUsedCmbBox.getSelectedItem().toString().toLowerCase().equals(
                        "other")) {
                    itsOtherTech.requestFocus();
                }
            }
        };

    }

    /**
     * This rejects an alternate email equal to the primary one, ignoring case, and a technology
     * left at index 0. For "other" it returns the result of checking the typed technology.
     */
    public boolean validateCompValue() {
        // The primary email is compared untrimmed while the alternate one is trimmed;
        // validateAltEmail trims both sides.
        if (itsInfo.getEMailID1().equalsIgnoreCase(itsEMailIDFld.getText().trim())) {
            JOptionPane.showMessageDialog(itsWizard,
                    Application.RES_MSG.getString("EMAIL_ID_ALREADY_EXISTS"),
                    Application.RES_MSG.getString("TITLE_INVALID_EMAIL_ID"),
                    JOptionPane.ERROR_MESSAGE);
            itsEMailIDFld.requestFocus();
            return false;
        } else if (itsTechUsedCmbBox.getSelectedIndex() == 0) {
            String aMessage = Application.RES_MSG.getString("TECHNOLOGY_CONSTRAINT");
            // How-applied is cleared along with the error, so no leftover "item:" text is saved
            // later.
            itsHowAppliedFld.setText("");
            JOptionPane.showMessageDialog(itsWizard, aMessage,
                    Application.RES_MSG.getString("OUT_RANGE_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            itsTechUsedCmbBox.requestFocus();
            return false;
        } else if (itsTechUsedCmbBox.getSelectedItem().toString().toLowerCase().
                   equals("other")) {
            // Focus moves to the other-tech field before its validateText runs.
            itsOtherTech.requestFocus();
            return itsOtherTech.validateText();
        }
        return true;
    }

    /**
     * A blank alternate email is allowed and returns true. A non-blank one must be well formed and
     * differ from the primary email, ignoring case and surrounding spaces.
     */
    private boolean validateAltEmail() {
        // The trimmed text is written back into the field, so setValues stores the trimmed
        // address.
        itsEMailIDFld.setText(itsEMailIDFld.getText().trim());
        if (itsEMailIDFld.getText() != null &&
                !itsEMailIDFld.getText().equals("")) {
            // A malformed address skips the inner block and returns false without a dialog from
            // this method.
            if (itsEMailIDFld.validateText()) {
                if (!itsEMailIDFld.getText().trim().equalsIgnoreCase(itsInfo.getEMailID1().
                        trim())) {
                    return true;
                } else {
                    JOptionPane.showMessageDialog(itsWizard,
                            Application.RES_MSG.getString("EMAIL_ID_ALREADY_EXISTS"),
                            Application.RES_MSG.getString("TITLE_INVALID_EMAIL_ID"),
                            JOptionPane.ERROR_MESSAGE);
                    itsEMailIDFld.requestFocus();
                }
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * Unlike validateAltEmail, this returns false for a blank email, and it checks the format
     * without showing the field's error message. A match with the primary email still shows a
     * dialog.
     */
    private boolean validateAltEmailOnInitialize() {
        if (itsEMailIDFld.getText() != null &&
                !itsEMailIDFld.getText().equals(" ") &&
                !itsEMailIDFld.getText().equals("")) {
            if (itsEMailIDFld.validateTextWithoutErrMsg()) {
                if (!itsEMailIDFld.getText().trim().equalsIgnoreCase(itsInfo.getEMailID1().
                        trim())) {
                    return true;
                } else {
                    // This runs from initComponents, so the dialog can appear while the panel is
                    // still being built, parented to the wizard.
                    JOptionPane.showMessageDialog(itsWizard,
                            Application.RES_MSG.getString("EMAIL_ID_ALREADY_EXISTS"),
                            Application.RES_MSG.getString("TITLE_INVALID_EMAIL_ID"),
                            JOptionPane.ERROR_MESSAGE);
                    itsEMailIDFld.requestFocus();
                }
            }
            return false;
        } else {
            return false;
        }

    }
}
