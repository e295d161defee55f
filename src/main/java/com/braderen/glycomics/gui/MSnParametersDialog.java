/*
 * Collects MSn fragment-matching settings in a Swing dialog, checks them when the Match button is
 * pressed, and writes them into a shared StandardSearchParameters object. The constructor reads
 * the project tree and XML defaults. initializeComponents then creates every widget from the
 * stored parameters, and setLayout assembles the visible panels; setLayout must come second
 * because its panels add widgets created earlier. Choosing a parent peak list rebuilds the child
 * list and refreshes the precursor m/z and charge state, either from the profile's stored defaults
 * or from the selected annotation-table row. setValues copies the widget state back into the
 * parameters, and a nested dialog shows the fragment settings read-only.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Extends PAbstractDlg, from which itsOkBtn, itsCancelBtn, itsHelpBtn, itsBtnListener,
 * itsParentFrame and itsOption are inherited; actions dispatches on the event source or the action
 * command.
 */
public class MSnParametersDialog extends PAbstractDlg
{
    //widgets
    private JButton itsFragParamButton;
    /**
     * Computed once in the constructor from the number of children under the profile root node of
     * the project tree.
     */
    private boolean isAnyPRofileLoaded = false;
    // to decide whether peptideseq and etc should be enabled or not
    private boolean isGPSearch = false;
    /**
     * Holds true only until the constructor copies its argument in.
     */
    private boolean isMSProfileLoaded = true;
    /**
     * Shows the XML adduct list with the formate entry relabelled; its item listener locks the ion
     * mode for adducts that fix the polarity.
     */
    private JComboBox itsAdductComboBox;
    /**
     * Editable combo that accepts digits only; its item becomes the precursor charge, and also the
     * product charge when the product-charge combo is on its first entry.
     */
    private JComboBox itsChargedStateComboBox;
    /**
     * Lists derived profiles of the chosen parent; it is disabled while the parent combo is on
     * SELECT_ANY or the parent has no map entry.
     */
    private PComboBox itsChildProfileNameCombo = null;

    /**
     * Parallel to the child combo: entry i holds the profile number of combo item i as a string,
     * with the SELECT_ANY text at index 0.
     */
    private List itsChildProfileNoIndex = null;
    /**
     * Its selected index is stored as the derivatisation and, outside glycopeptide search, decides
     * which reducing-terminal entries are offered.
     */
    private JComboBox itsDerivatizedComboBox;

    // help files
    private String itsHelpAdvIndex;
    /**
     * Passed to HelpDialog together with itsHelpAdvIndex when the help button is pressed.
     */
    private String itsHelpIndex;
    /**
     * Holds the NEGATIVE and POSITIVE texts in that order, so index 0 is negative and index 1 is
     * positive.
     */
    private JComboBox itsIonModeComboBox;
    /**
     * Index 0 means use the precursor charge; indices 1 to 8 hold explicit product-ion charges.
     */
    private PComboBox itsMatchIonChargeStateCombo = null;
    /**
     * Reused for every label built in getFirstPanel, so afterwards it refers only to the last
     * label created.
     */
    private JLabel itsNameLabel = null;
    /**
     * Precursor-ion error; its limits change with the Da, mDa or ppm radio button chosen.
     */
    private FloatField itsParentIonError;
    /**
     * Lists SELECT_ANY followed by the parent entries built by getProfileNames.
     */
    private PComboBox itsParentProfileNameCombo = null;
    /**
     * Parallel to the parent combo: index 0 holds SELECT_ANY and later entries hold a profile
     * number or, for file-derived entries, the parent name.
     */
    private List itsParentProfileNoIndex = null;
    /**
     * Maps each parent combo entry name to the parent name that repopulateChildComboBoxNew matches
     * children against.
     */
    private Map itsParentProfileList = null;
    /**
     * Fragment (peak) error tolerance, with its own group of unit radio buttons.
     */
    private FloatField itsPeaksErrorTol = null;
    /**
     * Precursor m/z, limited to the MYZ minimum and maximum of the search parameters.
     */
    private DoubleField itsPrecursorIonMZTxtFld;
    /**
     * Profile rows fetched in getProfileNames and reused by repopulateChildComboBoxNew, so
     * getProfileNames must run first.
     */
    private List itsProfileDetailsList = null;

//parameter for fragmentaion tab
    private JComboBox itsReducingEndComboBox;
    /**
     * Profile number stored when Match succeeds; setValues uses it to look up the profile type and
     * data list.
     */
    private int itsSelectedProfileNo;

// information for detail page of findglyco is stored in here.
    private StandardSearchParameters itsStandardSearchParameters = null;
    /**
     * Marker beside the precursor value: emptied when the m/z comes from stored defaults, set to a
     * space when it comes from the annotation table.
     */
    private JLabel itsStarLabel;
    /**
     * Main frame giving access to the project tree, the profile manager and the analysis module.
     */
    private TopFrame itsTopFrame = null;
    /**
     * Editable MSn-level combo holding 1 to 9; the Match check requires a value above the stored
     * MSn level.
     */
    private JComboBox itsUserMSnComboBox;
    /**
     * Reducing-end or peptide mass; read-only unless the reducing terminal is UserDefined.
     */
    private FloatField itsUsrRedTerminal;

    //defualt values
    private XMLParameter itsXMLParameter;

    //width
    Dimension itsPreferredDimension;

    /**
     * Set in getProfileNames to the parent entry that matches the current tree selection.
     */
    private String itsParentProfileSelectedItem;
    /**
     * Set while repopulateChildComboBoxNew runs, to the name of the selected tree node.
     */
    private String itsChildProfileSelectedItem;

    /** The panel that contains the UI fields to add other adduct values and
     * their multipliers*/
    private UserDefAdductCombinationPanel itsOtherAdductPanel;
    /**
     * Parent-ion error unit buttons; setValues stores them as codes 1 (Da), 2 (mDa) and 3 (ppm).
     */
    JRadioButton itsDaRbt = null;
    JRadioButton itsmDaRbt = null;
    JRadioButton itsPpmRbt = null;
    /**
     * Fragment-error unit buttons, stored with the same 1, 2, 3 codes as the parent-ion group.
     */
    JRadioButton itsPeakErrorDaRbt = null;
    JRadioButton itsPeakErrormDaRbt = null;
    JRadioButton itsPeakErrorPpmRbt = null;

    /**
     * Constructor to initialize class parameters when MSProfile is loaded.
     * 
     * @param theFrame
     * @param theStandardSearchParameters
     * @param theMSProfileLoaded
     * @param theHelpFileName
     * @param theHelpAdvIndex
     */
    public MSnParametersDialog(TopFrame theFrame,
        StandardSearchParameters theStandardSearchParameters,
        boolean theMSProfileLoaded, String theHelpFileName,
        String theHelpAdvIndex)
    {
        // The title comes from the menu bundle; the superclass constructor runs before any field
        // here is assigned.
        super(theFrame, MenuBundle.getValue("MSn_FRAGMENT_PARAMETERS_DIALOG_TITLE"));
        itsTopFrame = theFrame;
        itsStandardSearchParameters = theStandardSearchParameters;
        isMSProfileLoaded = theMSProfileLoaded;
        isAnyPRofileLoaded = (itsTopFrame.getProjectGUIPanel()
            .getProjectTreePanel().getProfileRootNode().getChildCount() != 0);
        // isGPSearch and itsXMLParameter must be set before initializeComponents, which uses them
        // to choose the derivatisation, reducing-terminal and adduct entries.
        isGPSearch = itsStandardSearchParameters.getIsGlycoPepSearch();
        itsXMLParameter = itsTopFrame.getGalmetiaManager().getXMLParameter();
        itsHelpIndex = theHelpFileName;
        itsHelpAdvIndex = theHelpAdvIndex;
        //initialize components **GUI**
        initializeComponents();
        //set layout **GUI**
        setLayout();

        // pack runs last, after setLayout has added every panel, so the window takes the panels'
        // preferred sizes.
        pack();
    }

    /**
     * With SELECT_ANY chosen in the parent combo, clears and disables the child list, precursor
     * m/z, parent-ion error and charge fields; otherwise it enables them and rebuilds the child
     * list from the parent's mapped name. Example: entries [SELECT_ANY, Run1] with index list
     * [SELECT_ANY, 5] and map Run1→Run1; picking Run1 enables the fields and lists derived
     * profiles whose parent name is Run1.
     */
    private void createAndUpdateCombobox()
    {
        int aProfileIndex = 0;
        String aSelProfileNo = null;
        String aSelectedProfile = "";

        try
        {
            // Looking up the display name gives the parent name that children are matched against;
            // the result is null when the entry has no map entry.
            aSelProfileNo = (String) (itsParentProfileList
                .get(itsParentProfileNameCombo.getSelectedItem()));

            // The index list is read at the combo's position, which relies on getProfileNames
            // filling both in the same order.
            aSelectedProfile = (String) itsParentProfileNoIndex
                .get(itsParentProfileNameCombo.getSelectedIndex());

            // Only index 0 of the index list holds the SELECT_ANY text, so this test detects the
            // "no parent chosen" entry.
            if (aSelectedProfile.equals(MenuBundle.getValue("SELECT_ANY")))
            {
                itsChildProfileNameCombo.removeAllItems();
                itsChildProfileNameCombo.setEnabled(false);
                itsPrecursorIonMZTxtFld.setText("");
                itsPrecursorIonMZTxtFld.setEnabled(false);
                itsParentIonError.setEnabled(false);
                itsChargedStateComboBox.setSelectedItem("");
                itsChargedStateComboBox.setEnabled(false);
                itsStarLabel.setText("");

                return;
            }
            else
            {
                itsPrecursorIonMZTxtFld.setEnabled(true);
                itsParentIonError.setEnabled(true);
                itsChargedStateComboBox.setEnabled(true);
            }
        }
        catch (Exception anExcep)
        {
            // Any failure, such as an index of -1 on an empty combo, is printed and the child list
            // is left unchanged.
            anExcep.printStackTrace();

            return;
        }

        try
        {
            // A parent without a map entry gives no key for finding children, so the child list is
            // emptied and disabled.
            if (aSelProfileNo == null)
            {
                itsChildProfileNameCombo.removeAllItems();
                itsChildProfileNameCombo.setEnabled(false);
            }
            else
            {
                repopulateChildComboBoxNew(aSelProfileNo);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * to repopulate ChildProfileNameComboBox using new objects.
     * 
     * @param theSelProfileNo
     */
    private void repopulateChildComboBoxNew(String theSelProfileNo)
    {
        // Rebuilds the child combo and its parallel index list; both start with SELECT_ANY, so
        // combo index i maps to entry i of itsChildProfileNoIndex.
        String aSelProfileNo = theSelProfileNo;
        Vector aChildProfileNameVector = new Vector();
        itsChildProfileNoIndex = new ArrayList();

        aChildProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
        itsChildProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY"));

        String aSelectedProfileName = "";

        // Reads the name of the selected tree node, for profile and LCMS analysis nodes only; any
        // other node leaves the name empty.
        if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
            .getSelectedNode() instanceof ProfileTreeNode))
        {
            aSelectedProfileName = ((ProfileTreeNode) (itsTopFrame
                .getProjectGUIPanel().getProjectTreePanel().getSelectedNode()))
                .getProfileName();
        }
        else if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
            .getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
        {
            aSelectedProfileName = ((LCMSDataAnalysisTreeNode) (itsTopFrame
                .getProjectGUIPanel().getProjectTreePanel().getSelectedNode()))
                .getLCMSDataAnalysisNodeName();
        }

        // Only rows of non-zero profile type whose parent name equals the trimmed key become
        // children. Example: key "Run1 " trims to "Run1", so a type-1 row with parent name Run1
        // and number 12 adds its name to the combo and "12" to the index list.
        for (int i = 0; i < itsProfileDetailsList.size(); i++)
        {
            ProfileData aProfileData = (ProfileData) (itsProfileDetailsList
                .get(i));

            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();

            int aParentProfileNo = aProfileData.getParent_profileno();
            int aFileNo = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();

            if ((aProfileType != 0)
                && aParentName.equals(aSelProfileNo.trim()))
            {
                aChildProfileNameVector.add(aProfileName);
                itsChildProfileNoIndex.add("" + aProfileNo);
            }
        }

        // Old entries are removed before refilling; the index list has already been replaced, so
        // combo and list stay aligned.
        itsChildProfileNameCombo.removeAllItems();

        //add the selected string to new combo
        for (int i = 0; i < aChildProfileNameVector.size(); i++)
        {
            if (aSelectedProfileName.equalsIgnoreCase(aChildProfileNameVector
                .get(i).toString()))
            {
            }

            itsChildProfileSelectedItem = aSelectedProfileName;

            itsChildProfileNameCombo.addItem(aChildProfileNameVector.get(i));
        }

        // The vector always holds at least the SELECT_ANY entry, so the combo is enabled and set
        // to index 0, which updateDefaultParam treats as no child chosen.
        if (aChildProfileNameVector.size() > 0)
        {
            itsChildProfileNameCombo.setEnabled(true);
            itsChildProfileNameCombo.setSelectedIndex(0);
            itsChildProfileNameCombo.repaint();
        }
    }

    /**
     * Enables both profile combos unconditionally; because the parent is then enabled, it rebuilds
     * the child list from the current parent selection.
     */
    private void doEnableDisableForCompare()
    {
        boolean aCond = true;
        itsParentProfileNameCombo.setEnabled(aCond);
        itsChildProfileNameCombo.setEnabled(aCond);

        if (itsParentProfileNameCombo.isEnabled())
        {
            createAndUpdateCombobox();
        }
    }

    /*************************************************************************
     * Builds the fragment parameter panel
     *************************************************************************/
    private JPanel getFirstPanel()
    {
        // Builds the read-only fragment panel shown by SearchParamDlg: a label column and a field
        // column side by side, each in a GridLayout whose rows must line up one to one.
        boolean isPepSeqToShow = false;
        String aPeptideSeq = itsStandardSearchParameters.getPeptideParameter()
            .getPeptideSeq();

        if ((aPeptideSeq != null) && (aPeptideSeq.length() > 0))
        {
            isPepSeqToShow = true;
        }

        //displayed panel
        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.X_AXIS));

        // Six rows: mode, adduct, other adducts, the select-adduct button row, derivatisation and
        // reducing terminal; two more are added for the peptide sequence and glycosylation site
        // when a peptide sequence exists.
        JPanel aFieldsPanel = new JPanel(new GridLayout(6, 1));
        JPanel aLabelPanel = new JPanel(new GridLayout(6, 1));

        if (isPepSeqToShow)
        {
            aFieldsPanel = new JPanel(new GridLayout(8, 1));
            aLabelPanel = new JPanel(new GridLayout(8, 1));
        }

        //Mode
        JPanel aModeLblPanel = new JPanel();
        aModeLblPanel.setLayout(new BoxLayout(aModeLblPanel, BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("MODE"));
        // setLabelFor ties the mnemonic to the combo, so the mnemonic key moves focus to it.
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_O); // Set mnemonic as
        itsNameLabel.setLabelFor(itsIonModeComboBox); // 'O'
        aModeLblPanel.add(itsNameLabel);

        //Adduct
        JPanel aAdductLblPanel = new JPanel();
        aAdductLblPanel.setLayout(new BoxLayout(aAdductLblPanel,
            BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("ADDUCT_REAC"));
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_A); // Set mnemonic as
        itsNameLabel.setLabelFor(itsAdductComboBox); // 'A'
        aAdductLblPanel.add(itsNameLabel);

        //Other Adduct
        JPanel aOtherAdductLblPanel = new JPanel();
        aOtherAdductLblPanel.setLayout(new BoxLayout(aOtherAdductLblPanel,
            BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));
        aOtherAdductLblPanel.add(itsNameLabel);

        //Derivitisation
        JPanel aDerivitisationLblPanel = new JPanel();
        aDerivitisationLblPanel.setLayout(new BoxLayout(
            aDerivitisationLblPanel, BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("GALMETIA_DERIVITISATION"));
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_G); // Set mnemonic as
        itsNameLabel.setLabelFor(itsDerivatizedComboBox); // 'G'
        aDerivitisationLblPanel.add(itsNameLabel);

        //Reducing Terminal
        JPanel aReducingTermLblPanel = new JPanel();
        aReducingTermLblPanel.setLayout(new BoxLayout(aReducingTermLblPanel,
            BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("REDUCING_TERMINAL_REAC"));
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_R); // Set mnemonic as
        itsNameLabel.setLabelFor(itsReducingEndComboBox); // 'R'
        aReducingTermLblPanel.add(itsNameLabel);

        // addin labels to the panel
        aLabelPanel.add(aModeLblPanel);
        aLabelPanel.add(aAdductLblPanel);
        aLabelPanel.add(aOtherAdductLblPanel);
        // The blank label keeps the label column aligned with the select-adduct button row in the
        // field column.
        aLabelPanel.add(new JLabel(""));
        aLabelPanel.add(aDerivitisationLblPanel);
        aLabelPanel.add(aReducingTermLblPanel);

        // The peptide rows come last on both sides, matching the two extra grid rows.
        if (isPepSeqToShow)
        {
            JPanel aPetideSeqPanel = new JPanel();
            aPetideSeqPanel
                .setLayout(new BoxLayout(aPetideSeqPanel, BoxLayout.X_AXIS));
            itsNameLabel = new JLabel(" "
                + MenuBundle.getValue("PEPTIDE_SEQUENCE"));
            aPetideSeqPanel.add(itsNameLabel);
            aLabelPanel.add(aPetideSeqPanel);

            JPanel aPetideGsitePanel = new JPanel();
            aPetideGsitePanel.setLayout(new BoxLayout(aPetideGsitePanel,
                BoxLayout.X_AXIS));
            itsNameLabel = new JLabel(" " + MenuBundle.getValue("SITE_GLYCO"));
            aPetideGsitePanel.add(itsNameLabel);
            aLabelPanel.add(aPetideGsitePanel);
        }

        aMainPanel.add(aLabelPanel);

        JPanel aRowPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Adding a widget to this new panel removes it from any earlier parent, so each time the
        // sub-dialog is built these widgets move into it.
        aRowPanel1.add(itsIonModeComboBox);
        itsIonModeComboBox.setPreferredSize(itsPreferredDimension);

        JPanel aRowPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aRowPanel2.add(itsAdductComboBox);
        itsAdductComboBox.setPreferredSize(itsPreferredDimension);

        //set other adduct contents
        JPanel aRowPanel1_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // The other-adduct combos get the shared preferred size, and the panel holding them gets a
        // fixed size.
        itsOtherAdductPanel.getOtherAdductsCombobox()
            .setPreferredSize(itsPreferredDimension);
        itsOtherAdductPanel.getOtherAdductsCombobox_2()
            .setPreferredSize(itsPreferredDimension);
        itsOtherAdductPanel.setPreferredSize(new Dimension(328, 22));

        aRowPanel1_2.add(itsOtherAdductPanel);
        aRowPanel1_2.setPreferredSize(new Dimension(328, 25));

        JPanel aRowPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aRowPanel3.add(itsDerivatizedComboBox);
        itsDerivatizedComboBox.setPreferredSize(itsPreferredDimension);

        JPanel aRowPanel4 = new JPanel();
        aRowPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
        aRowPanel4.add(itsReducingEndComboBox);
        itsReducingEndComboBox.setPreferredSize(itsPreferredDimension);

        JPanel aUserDefPanel = new JPanel();
        aUserDefPanel.setLayout(new BoxLayout(aUserDefPanel, BoxLayout.X_AXIS));
        aUserDefPanel.add(new JLabel(" "));
        aUserDefPanel.add(itsUsrRedTerminal);
        itsUsrRedTerminal.setPreferredSize(itsPreferredDimension);
        itsNameLabel = new JLabel(" Da ");
        aUserDefPanel.add(itsNameLabel);
        aRowPanel4.add(aUserDefPanel);

        aFieldsPanel.add(aRowPanel1);
        aFieldsPanel.add(aRowPanel2);
        aFieldsPanel.add(aRowPanel1_2);

        JPanel aSearchParameterPanel_3 = new JPanel(new FlowLayout(
            FlowLayout.LEADING));
        // Only the select-adduct button of the other-adduct panel goes in this row, on its own.
        aSearchParameterPanel_3.add(itsOtherAdductPanel.getSelectAdductBtn());

        aFieldsPanel.add(aSearchParameterPanel_3);
        aFieldsPanel.add(aRowPanel3);
        aFieldsPanel.add(aRowPanel4);

        if (isPepSeqToShow)
        {
            JPanel aRowPanel5 = new JPanel();
            aRowPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
            aRowPanel5.add(new JLabel(aPeptideSeq));
            aFieldsPanel.add(aRowPanel5);

            JPanel aRowPanel6 = new JPanel();
            aRowPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
            aRowPanel6.add(new JLabel(""
                + itsStandardSearchParameters.getPeptideParameter()
                    .getSiteOfGlycosylation()));
            aFieldsPanel.add(aRowPanel6);
        }

        aMainPanel.add(aFieldsPanel);
        aMainPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
            .getValue("FRAGMENT_PARAMETER")));

        // For glycopeptide search the reducing combo shows its last entry, the "Peptide" item
        // appended in populateAllCombo, and setReducingVal fills the field with the peptide mass.
        if (isGPSearch)
        {
            // setting reducing combo box as last element V/P.
            //from existing data onlt reduced terminal is selected but in case of
            //gly pep search this should be not selectable.
            itsReducingEndComboBox
                .setSelectedIndex(itsReducingEndComboBox.getItemCount() - 1);
            itsReducingEndComboBox.setEnabled(false);
            setReducingVal();
        }

        // All four combos end up disabled, so this panel only displays the current values and user
        // input cannot change them here.
        itsIonModeComboBox.setEnabled(false);
        itsReducingEndComboBox.setEnabled(false);
        itsDerivatizedComboBox.setEnabled(false);
        itsAdductComboBox.setEnabled(false);

        return aMainPanel;
    }

    /**
     * Builds the main editable panel from seven labels and seven field rows in two GridLayouts
     * placed side by side. Labels and fields must be added in matching order: MSn level, peak
     * list, precursor m/z, parent-ion error with units, charge state, fragment tolerance with
     * units, product charge.
     */
    private JPanel getMiddlePanel()
    {
        JPanel aFieldsPanel = new JPanel(new GridLayout(7, 1));
        JPanel aLabelPanel = new JPanel(new GridLayout(7, 1));

        // Precursor Ion
        JLabel aNameLabel = new JLabel("  "
            + MenuBundle.getValue("PARENT_ION_ERROR_HTP") + ":");
        aNameLabel.setDisplayedMnemonic(KeyEvent.VK_M); // Set mnemonic as 'M'
        aNameLabel.setLabelFor(itsPrecursorIonMZTxtFld);

        // Precursor Ion Error
        JLabel aParentIonErrTolLabel = new JLabel("  "
            + MenuBundle.getValue("PARENT_ION_ERROR") + "\t\t" + ": +/-");
        aParentIonErrTolLabel.setDisplayedMnemonic(KeyEvent.VK_E);
        aParentIonErrTolLabel.setLabelFor(itsParentIonError);

        //ChargedState
        JLabel aChargeStateLabel = new JLabel("  "
            + MenuBundle.getValue("CHARGED_STATE") + ":");
        aChargeStateLabel.setDisplayedMnemonic(KeyEvent.VK_C);
        aChargeStateLabel.setLabelFor(itsChargedStateComboBox);

        // Putting Fragment Ion error label here to adjust with right combobox
        JLabel aPeakErrTolLabel = new JLabel("  "
            + MenuBundle.getValue("GLY_PEP_PEAK_TOLERANCE") + ": +/-");
        aPeakErrTolLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        aPeakErrTolLabel.setLabelFor(itsPeaksErrorTol);

        //Product ChargeState
        JLabel aProdChargeStateCmbLabel = new JLabel("  "
            + MenuBundle.getValue("GLY_PEP_MATCH_PROD_TITLE") + ": \u2264");
        aProdChargeStateCmbLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        aProdChargeStateCmbLabel.setLabelFor(itsMatchIonChargeStateCombo);

        //User Ms3
        JLabel aUsrMSnLabel = new JLabel("  "
            + MenuBundle.getValue("USER_MSN_LABEL"));
        aUsrMSnLabel.setDisplayedMnemonic(KeyEvent.VK_N); // Set mnemonic as 'N'
        aUsrMSnLabel.setLabelFor(itsUserMSnComboBox);

        JLabel aSelectPeakListLable = new JLabel("  "
            + MenuBundle.getValue("SELECT_PEAKLIST_DATA"));
        aSelectPeakListLable.setDisplayedMnemonic(KeyEvent.VK_E);
        aSelectPeakListLable.setLabelFor(itsParentProfileNameCombo);

        //Add Labels to Panel
        aLabelPanel.add(aUsrMSnLabel);
        aLabelPanel.add(aSelectPeakListLable);

        aLabelPanel.add(aNameLabel);

        aLabelPanel.add(aParentIonErrTolLabel);
        aLabelPanel.add(aChargeStateLabel);
        aLabelPanel.add(aPeakErrTolLabel);
        aLabelPanel.add(aProdChargeStateCmbLabel);

        // Precursor Ion
        JPanel aPrecursorIonPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPrecursorIonPnl.add(itsPrecursorIonMZTxtFld);

        // Precursor Ion Error
        JPanel aParentIonErrTolPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aParentIonErrTolPnl.add(itsParentIonError);
        aParentIonErrTolPnl.add(itsDaRbt);
        aParentIonErrTolPnl.add(itsmDaRbt);
        aParentIonErrTolPnl.add(itsPpmRbt);
        itsPrecursorIonMZTxtFld.setPreferredSize(itsPreferredDimension);
        itsParentIonError.setPreferredSize(itsPreferredDimension);

        //Charged State combo
        JPanel aChargeStateCmbPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aChargeStateCmbPnl.add(itsChargedStateComboBox);
        itsChargedStateComboBox.setPreferredSize(itsPreferredDimension);

        //Peak Error Tolerance
        JPanel aPeakErrTolPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPeakErrTolPnl.add(itsPeaksErrorTol);
        aPeakErrTolPnl.add(itsPeakErrorDaRbt);
        aPeakErrTolPnl.add(itsPeakErrormDaRbt);
        aPeakErrTolPnl.add(itsPeakErrorPpmRbt);
        itsPeaksErrorTol.setPreferredSize(itsPreferredDimension);

        //Product Charge State
        JPanel aProductChargeStateCmbPnl = new JPanel(new FlowLayout(
            FlowLayout.LEFT));
        aProductChargeStateCmbPnl.add(itsMatchIonChargeStateCombo);

        //User Ms3
        JPanel aUserMSnComboBoxPanel = new JPanel(new FlowLayout(
            FlowLayout.LEFT));
        itsUserMSnComboBox.setPreferredSize(itsPreferredDimension);
        aUserMSnComboBoxPanel.add(itsUserMSnComboBox);

        aFieldsPanel.add(aUserMSnComboBoxPanel);
        // getProfileNamesComboPanel also runs createAndUpdateCombobox, so the child list matches
        // the parent selection once this panel exists.
        aFieldsPanel.add(getProfileNamesComboPanel());

        aFieldsPanel.add(aPrecursorIonPnl);
        aFieldsPanel.add(aParentIonErrTolPnl);
        aFieldsPanel.add(aChargeStateCmbPnl);
        aFieldsPanel.add(aPeakErrTolPnl);
        aFieldsPanel.add(aProductChargeStateCmbPnl);

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));

        JLabel aBlankLabel = new JLabel("     ");
        aPanel.add(aLabelPanel);
        aPanel.add(aFieldsPanel);
        aPanel.add(aBlankLabel);

        return aPanel;
    }

    /**
     * Places Match, Cancel and Help on the right and the fragment-parameter button on the left;
     * the inherited OK button is only relabelled MATCH, and actions still identifies it by source.
     */
    private JPanel getOKBtnPanel()
    {
        JPanel aMainButtonPnl = new JPanel(new BorderLayout());

        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aPanel.add(itsOkBtn);
        aPanel.add(itsCancelBtn);
        aPanel.add(itsHelpBtn);
        aMainButtonPnl.add(aPanel, BorderLayout.EAST);

        aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanel.add(itsFragParamButton);
        aMainButtonPnl.add(aPanel, BorderLayout.WEST);

        itsOkBtn.setText(MenuBundle.getValue("MATCH"));

        return aMainButtonPnl;
    }

    /**
     * Returns the peptide mass as text when it is positive, else the stored use-terminal value as
     * text. Example: mass 1200.5 gives "1200.5"; mass 0 falls back to getUseTerminal.
     * populateAllCombo parses the result as a float, and setReducingVal writes it straight into
     * the mass field.
     */
    private String getPeptideMass()
    {
        if (itsStandardSearchParameters.getPeptideParameter().getPeptideMass() > 0)
        {
            return ""
                + itsStandardSearchParameters.getPeptideParameter()
                    .getPeptideMass();
        }
        else
        {
            return "" + itsStandardSearchParameters.getUseTerminal();
        }
    }

    /**
     * This method will return profile name vector to display in the jcombo box.
     * @return
     */
    private Vector getProfileNames()
    {
        // Fetches the profile rows and builds, in step, the returned display vector,
        // itsParentProfileNoIndex and the name-to-parent map. Vector and index list both start
        // with SELECT_ANY so that their positions match.
        itsProfileDetailsList = ((MSProfileModule) itsTopFrame
            .getProfileManager().getProfileModule()).getProfileNamesByThread();

        ProfileData aProfileData = null;

        Vector aProfileNameVector = new Vector();
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));

        itsParentProfileList = new HashMap();

        itsParentProfileNoIndex = new ArrayList();
        itsParentProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY"));

        // The frame's selected profile number and the tree node's parent name decide which entry
        // is remembered as the current parent.
        int aSelectedProfileNo = itsTopFrame.getSelectedProfileNo();

        String aSelectParentName = "";

        if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
            .getSelectedNode() instanceof ProfileTreeNode))
        {
            aSelectParentName = ((ProfileTreeNode) (itsTopFrame
                .getProjectGUIPanel().getProjectTreePanel().getSelectedNode()))
                .getParentName();
        }
        else if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
            .getSelectedNode() instanceof LCMSDataAnalysisTreeNode))
        {
            aSelectParentName = ((LCMSDataAnalysisTreeNode) (itsTopFrame
                .getProjectGUIPanel().getProjectTreePanel().getSelectedNode()))
                .getParentName();
        }

        // Type-0 rows are parents in their own right; rows with no parent profile number but a
        // file number contribute their parent name instead. All other rows are skipped here and
        // appear only as children.
        for (int i = 0; i < itsProfileDetailsList.size(); i++)
        {
            aProfileData = (ProfileData) (itsProfileDetailsList.get(i));

            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            int aParentProfileNo = aProfileData.getParent_profileno();
            int aFileNo = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();

            //if the profiles are parent profiles
            if (aProfileType == 0)
            {
                //if the profiles match the nodes profile number, then take that profile, and set the selected index
                if (aProfileNo == aSelectedProfileNo)
                {
                    itsParentProfileSelectedItem = aProfileName;
                }

                aProfileNameVector.add(aProfileName);

                // The map value is the row's parent name, which repopulateChildComboBoxNew
                // compares with each child's parent name.
                itsParentProfileList.put(aProfileName, aParentName);

                itsParentProfileNoIndex.add("" + aProfileNo);
            }
            else if ((aParentProfileNo == 0) && (aFileNo != 0))
            {
                // The contains check adds a shared parent name only once. Example: two file rows
                // with parent name Batch1 give a single Batch1 entry, mapped to itself, with
                // "Batch1" also in the index list.
                if (!((aProfileNameVector.contains(aParentName))))
                {
                    //if the parent name matches the selected node's parent, select it
                    if (aParentName.equalsIgnoreCase(aSelectParentName))
                    {
                        itsParentProfileSelectedItem = aParentName;
                    }

                    aProfileNameVector.add(aParentName);

                    itsParentProfileList.put(aParentName, aParentName);
                    itsParentProfileNoIndex.add("" + aParentName);
                }
            }
        }

        return aProfileNameVector;
    }
    
    /**
     * Places the parent and child combos side by side and syncs the child list with the parent
     * selection. It runs during setLayout, after initializeComponents has created both combos and
     * the precursor fields that createAndUpdateCombobox enables or disables.
     */
    private JPanel getProfileNamesComboPanel()
    {   
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));

        JPanel aParentCmbPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aParentCmbPnl.add(itsParentProfileNameCombo);
        aParentCmbPnl.add(new JLabel(" "));
        
        JPanel aChildCmbPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aChildCmbPnl.add(itsChildProfileNameCombo);
        
        aPanel.add(aParentCmbPnl);
        aPanel.add(aChildCmbPnl);

        itsParentProfileNameCombo.setPreferredSize(itsPreferredDimension);
        itsChildProfileNameCombo.setPreferredSize(itsPreferredDimension);
        
        createAndUpdateCombobox();

        return aPanel;
    }

    /**
     * Wraps a freshly built fragment panel for SearchParamDlg; each call builds a new one.
     */
    private JPanel getReactionConditionPanel()
    {
        JPanel aContentPaneForReactionConditionDlg = new javax.swing.JPanel();

        // creating panel
        aContentPaneForReactionConditionDlg
            .setLayout(new java.awt.BorderLayout(20, 10));
        aContentPaneForReactionConditionDlg.add(getFirstPanel(),
            java.awt.BorderLayout.CENTER);

        return aContentPaneForReactionConditionDlg;
    }

    /*************************************************************************
     * Returns the m/z of the selected annotation row
     *************************************************************************/
    private String getSelectedMZString()
    {
        // Reads the m/z text from column 1 of the active frame's selected annotation-table row;
        // with no row selected it returns an empty string and leaves the star label unchanged.
        String aMZSelected = "";

        int aRowSel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTable()
            .getSelectedRow();

        if (aRowSel != -1)
        {
            aMZSelected = (String) TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
                .getTable().getValueAt(aRowSel, 1);
            itsStarLabel.setText(" ");
        }

        return aMZSelected;
    }

    /**
     * Parses the profile number from the index list of whichever combo decides the profile: the
     * child when enabled, else the parent. Index 0 holds the SELECT_ANY text, which parseInt
     * rejects, so callers check for an index of 1 or more first, as actions does.
     */
    private int getSelectedProfileNoFromCombo()
    {
        if (itsChildProfileNameCombo.isEnabled())
        {
            return Integer
                .parseInt((String) itsChildProfileNoIndex
                    .get(itsChildProfileNameCombo.getSelectedIndex()));
        }
        else
        {
            return Integer
                .parseInt((String) itsParentProfileNoIndex
                    .get(itsParentProfileNameCombo.getSelectedIndex()));
        }
    }

    /**
    * To populate all the ComboBoxes in SearchDialog.
    */
    private void populateAllCombo()
    {
        try
        {
            // Creates the fragment widgets from the stored parameters and XML lists, before the
            // profile combos exist. The mass field's value, minimum, maximum and default come from
            // the search parameters, and it stays read-only until UserDefined is picked.
            itsUsrRedTerminal = new FloatField(itsStandardSearchParameters
                .getReducingEndTerminalMass_UI(), itsStandardSearchParameters
                .getUsrRedTerminal_Min(), itsStandardSearchParameters
                .getUsrRedTerminal_Max(), itsStandardSearchParameters
                .getUsrRedTerminal_Default(), 12);
            itsUsrRedTerminal.setEditable(false);

            // Glycopeptide search shows the peptide mass in place of a reducing-end mass.
            if (isGPSearch)
            {
                itsUsrRedTerminal.setValue((Float
                    .parseFloat(getPeptideMass())));
            }
        }
        catch (TKOutOfRangeException anExcep)
        {
            anExcep.printStackTrace();
        }

        //Ion Mode Combo Box
        String[] aIonModeArr = { MenuBundle.getValue("NEGATIVE"),
            MenuBundle.getValue("POSITIVE")
        };
        // Order matters: index 0 is negative and index 1 positive, and setValues stores that index
        // as the ion mode.
        itsIonModeComboBox = new PComboBox(aIonModeArr);
        itsIonModeComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox
                    .getSelectedItem());
            }
        });

        //Adduct Combo Box
        List aList = new ArrayList(itsXMLParameter.getAdductList());
        // The XML "Formate" entry is shown with its formula; setValues maps the display text back
        // to "Formate", and the selection further down maps the stored name to the display text.
        int aIndex = aList.indexOf("Formate");
        aList.set(aIndex, "Formate (HCOO\u207b )");
        itsAdductComboBox = new PComboBox(aList.toArray());
        // Adducts that fix the polarity lock the ion mode: the listed cations, NH4 and Multiple
        // Adducts force positive, formate forces negative, and any other adduct unlocks it.
        // setSelectedItem ignores an item not in the list, so these literals take effect only when
        // they equal the bundle's mode texts.
        itsAdductComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ie)
            {
                if (((String) itsAdductComboBox.getSelectedItem())
                    .equalsIgnoreCase("Na")
                    || ((String) itsAdductComboBox.getSelectedItem())
                        .equalsIgnoreCase("Li")
                    || ((String) itsAdductComboBox.getSelectedItem())
                        .equalsIgnoreCase("K")
                    || ((String) itsAdductComboBox.getSelectedItem())
                        .equalsIgnoreCase("Mg")
                    || ((String) itsAdductComboBox.getSelectedItem())
                        .equalsIgnoreCase("Multiple Adducts")
                    || ((String) itsAdductComboBox.getSelectedItem())
                        .equalsIgnoreCase("NH4"))
                {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }
                else if (((String) itsAdductComboBox.getSelectedItem())
                    .equalsIgnoreCase("Formate (HCOO\u207b )"))
                {
                    itsIonModeComboBox.setSelectedItem("Negative");
                    itsIonModeComboBox.setEnabled(false);
                }
                else
                {
                    itsIonModeComboBox.setEnabled(true);
                }
            }
        });

        //Derivatization Combo Box
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter
            .getDerivatisationList().toArray());
        itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox
            .getSelectedItem());

        // Glycopeptide search drops the derivatisation item at index 2 and selects index 1.
        if (isGPSearch)
        {
            itsDerivatizedComboBox.removeItemAt(2);
            itsDerivatizedComboBox.setSelectedIndex(1);
        }

        //Reducing Terminal Combo Box
        List aReducingTerminalList = new ArrayList(itsXMLParameter
            .getReducingTerminalList());

        // "Peptide" is appended last, so selecting the last index picks it.
        if (isGPSearch)
        {
            aReducingTerminalList.add("Peptide");
        }

        itsReducingEndComboBox = new PComboBox(aReducingTerminalList.toArray());

        // The OXYTMT_6 entry is offered only on EE or TMT servers.
        if (!ServerInfo.isEE && !ServerInfo.isTMT)
        {
            itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6")); //TMT
        }

        if (isGPSearch)
        {
            itsReducingEndComboBox
                .setSelectedIndex(itsReducingEndComboBox.getItemCount() - 1);
            itsReducingEndComboBox.setEnabled(false);
        }

        //action listener on UserDefined field
        itsReducingEndComboBox.addActionListener(new ActionListener()
        {
            // UserDefined makes the mass field editable; any other choice recomputes the mass
            // through setReducingVal, which also makes the field read-only again.
            public void actionPerformed(ActionEvent e)
            {
                itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox
                    .getSelectedItem());

                if ((itsReducingEndComboBox.getSelectedItem() != null)
                    && (itsReducingEndComboBox.getSelectedItem().toString()
                        .equals("UserDefined")))
                {
                    itsUsrRedTerminal.setEditable(true);
                }
                else
                {
                    setReducingVal();
                }
            }
        });

        itsDerivatizedComboBox.addActionListener(new ActionListener()
        {
            // Outside glycopeptide search, derivatisation index 2 narrows the reducing list to the
            // first three XML entries plus the entries fifth and third from the end, and index 1
            // restores the full list. Example: with ten XML entries, index 2 offers entries 0, 1,
            // 2, 5 and 7.
            public void actionPerformed(ActionEvent e)
            {
                itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox
                    .getSelectedItem());

                if (!isGPSearch)
                {
                    if (itsDerivatizedComboBox.getSelectedIndex() == 2)
                    {
                        // Each removal or addition can change the selected reducing item, which
                        // fires the reducing listener above and recomputes the mass.
                        itsReducingEndComboBox.removeAllItems();

                        for (int i = 0; i <= 2; i++)
                        {
                            itsReducingEndComboBox
                                .addItem(itsXMLParameter
                                    .getReducingTerminalList().get(i)
                                    .toString());
                        }

                        itsReducingEndComboBox
                            .addItem(itsXMLParameter
                                .getReducingTerminalList()
                                .get(
                                    itsXMLParameter.getReducingTerminalList()
                                        .size() - 5).toString());

                        itsReducingEndComboBox
                            .addItem(itsXMLParameter
                                .getReducingTerminalList()
                                .get(
                                    itsXMLParameter.getReducingTerminalList()
                                        .size() - 3).toString());
                    }

                    if (itsDerivatizedComboBox.getSelectedIndex() == 1)
                    {
                        itsReducingEndComboBox.removeAllItems();

                        for (int i = 0; i < itsXMLParameter
                            .getReducingTerminalList().size(); i++)
                        {
                            itsReducingEndComboBox.addItem(itsXMLParameter
                                .getReducingTerminalList().get(i));
                        }

                        // The TMT filter is applied again because the full list has just been
                        // re-added.
                        if (!ServerInfo.isEE && !ServerInfo.isTMT)
                        {
                            itsReducingEndComboBox.removeItem(MenuBundle
                                .getValue("OXYTMT_6"));
                        }
                    }
                }
            }
        });

        // The stored derivatisation is one-based and the combo index zero-based, so stored 2
        // selects index 1. This selection fires the derivatisation listener, so the reducing list
        // may be rebuilt here.
        itsDerivatizedComboBox.setSelectedIndex((itsStandardSearchParameters
            .getSelectedDerivitisation() - 1));

        // When a terminal is in use, the stored mass and reducing terminal are restored and the
        // mass field is disabled.
        if (itsStandardSearchParameters.getUseTerminalStatus() == true)
        {
            itsUsrRedTerminal
                .setText(""
                    + itsStandardSearchParameters.getReducingEndTerminalMass_UI());
            itsReducingEndComboBox
                .setSelectedItem(itsStandardSearchParameters
                    .getSelectedReducingTerString());
            itsUsrRedTerminal.setEnabled(false);
        }

        // Adduct selection mirrors setValues: Multiple Adducts when a user combination is set, the
        // formate display text for "Formate", otherwise the stored name. Selecting fires the
        // adduct listener, which may lock the ion mode.
        if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch())
        {
            itsAdductComboBox.setSelectedItem("Multiple Adducts");
        }
        else if (itsStandardSearchParameters.getSelectedAdduct()
            .equalsIgnoreCase("Formate"))
        {
            itsAdductComboBox.setSelectedItem("Formate (HCOO\u207b )");
        }
        else
        {
            itsAdductComboBox.setSelectedItem(itsStandardSearchParameters
                .getSelectedAdduct());
        }

        // The stored ion mode is one-based; a stored formate adduct then forces the negative entry
        // by its literal text.
        itsIonModeComboBox.setSelectedIndex((itsStandardSearchParameters
            .getSelectedIonMode() - 1));

        if (itsStandardSearchParameters.getSelectedAdduct().equalsIgnoreCase(
            "Formate"))
        {
            itsIonModeComboBox.setSelectedItem("Negative");
        }

        // The stored reducing terminal is reselected last because the derivatisation selection
        // above may have rebuilt the list; glycopeptide search keeps "Peptide".
        if (!isGPSearch)
        {
            itsReducingEndComboBox
                .setSelectedItem(itsStandardSearchParameters
                    .getSelectedReducingTerString());
        }
    }

    /**
     * This method will set the UserDefined Field with peptide mass/reducing
     * terminal mass.
     */
    private void setReducingVal()
    {
        // Fills the mass field with the peptide mass for glycopeptide search. Otherwise it uses
        // the utility's mass for the chosen terminal and derivatisation index, or 0.0 for
        // UserDefined or no selection. The field always ends read-only.
        if (isGPSearch)
        {
            itsUsrRedTerminal.setText(getPeptideMass());
        }
        else
        {
            if ((itsReducingEndComboBox.getSelectedItem() != null)
                && !itsReducingEndComboBox.getSelectedItem().toString()
                    .equalsIgnoreCase("UserDefined"))
            {
                itsUsrRedTerminal.setText(""
                    + Utility.getMassForRedEndChmclDeriv_UI(
                        itsReducingEndComboBox.getSelectedItem().toString(),
                        itsDerivatizedComboBox.getSelectedIndex()));
            }
            else
            {
                itsUsrRedTerminal.setText("0.0");
            }
        }

        itsUsrRedTerminal.setEditable(false);
    }

    /**
     * This method will update the charge state combo box.
     * @param theChargeList the charge states to offer
     * @param theIsMSPanelItemSelected
     * @param theDefSelChargeSt
     */
    private void updateChargeState(List theChargeList,
        boolean theIsMSPanelItemSelected, int theDefSelChargeSt)
    {
        // Refills the charge combo. With stored profile defaults it lists their charges, or just 1
        // when there are none, and selects the default when it is positive. Without them it offers
        // one entry: the given default, or 1 when that is zero or less. Example: list [2, 3] with
        // default 3 gives items 2 and 3 with 3 selected; default 0 leaves the first added item
        // selected.
        if (theIsMSPanelItemSelected)
        {
            itsChargedStateComboBox.removeAllItems();

            if ((theChargeList == null) || (theChargeList.isEmpty()))
            {
                itsChargedStateComboBox.addItem("1");
            }
            else
            {
                for (int i = 0; i < theChargeList.size(); i++)
                {
                    itsChargedStateComboBox.addItem(theChargeList.get(i));
                }

                //don't select, if default not set
                if (theDefSelChargeSt > 0)
                {
                    // setSelectedItem matches with equals, so the autoboxed Integer selects an
                    // entry only if the list holds Integer values.
                    itsChargedStateComboBox.setSelectedItem(theDefSelChargeSt);
                }
            }
        }
        else
        {
            itsChargedStateComboBox.removeAllItems();

            if ((theDefSelChargeSt > 0))
            {
                itsChargedStateComboBox.addItem(new Integer(theDefSelChargeSt));
                itsChargedStateComboBox.setSelectedItem(theDefSelChargeSt);
            }
            else
            {
                itsChargedStateComboBox.addItem(new Integer(1));
            }
        }
    }

    /**
     * Works out which profile the profile combos point to, then fills the precursor m/z and charge
     * state from that profile's stored defaults, falling back to the selected annotation-table
     * row.
     */
    private void updateDefaultParam()
    {
        int aProfileNo = 0;
        StandardSearchParameters aStandardSearchParameters = null;

        if (itsChildProfileNameCombo.isEnabled())
        {
            // A child on SELECT_ANY (index 0) or on nothing (-1) disables the precursor fields and
            // stops, so no defaults are loaded.
            if (itsChildProfileNameCombo.getSelectedIndex() < 1)
            {
                itsPrecursorIonMZTxtFld.setText("");
                itsPrecursorIonMZTxtFld.setEnabled(false);
                itsParentIonError.setEnabled(false);
                itsChargedStateComboBox.setSelectedItem("");
                itsChargedStateComboBox.setEnabled(false);
                itsStarLabel.setText("");

                return;
            }
            else
            {
                itsPrecursorIonMZTxtFld.setEnabled(true);
                itsParentIonError.setEnabled(true);
                itsChargedStateComboBox.setEnabled(true);

                // Child profiles are looked up by child name and parent name together.
                aProfileNo = itsTopFrame
                    .getProfileManager()
                    .getProfileModule()
                    .getProfileNo(
                        itsChildProfileNameCombo.getSelectedItem().toString(),
                        itsParentProfileNameCombo.getSelectedItem().toString());
            }
        }
        else if (itsParentProfileNameCombo.isEnabled())
        {
            // With only the parent enabled, the lookup uses the parent name and a null child name.
            aProfileNo = itsTopFrame.getProfileManager().getProfileModule()
                .getProfileNo(
                    itsParentProfileNameCombo.getSelectedItem().toString(),
                    null);
        }
        else
        {
            // With both combos disabled, the number comes from the selected tree node, which must
            // then be a ProfileTreeNode.
            aProfileNo = (((ProfileTreeNode) (itsTopFrame.getProjectGUIPanel()
                .getProjectTreePanel().getSelectedNode())).getProfileNumber());
        }

        DefaultParameter aParam = itsTopFrame.getGalmetiaModule()
            .getDefaultParameters(aProfileNo);

        if (aParam != null)
        {
            try
            {
                // A stored precursor m/z below 160.0 is treated as unset, and the annotation row
                // is used instead. Example: 850.4 fills the field and offers the stored charge
                // list; 0.0 takes the m/z and charge from the selected table row.
                if (aParam.getPrecursorMbyZ() >= 160.0)
                {
                    itsPrecursorIonMZTxtFld
                        .setText(""+ aParam.getPrecursorMbyZ());

                    itsStarLabel.setText("");

                    updateChargeState(aParam.getChargeList(), true, aParam
                        .getSelChargeState());
                }
                else
                {
                    itsPrecursorIonMZTxtFld.setText(getSelectedMZString());

                    updateChargeState(null, false, getSelectedChargeState());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            itsPrecursorIonMZTxtFld.setText(getSelectedMZString());

            updateChargeState(null, false, getSelectedChargeState());
        }
    }

    /**
    * For getting Profile No.
    * 
     * @return
     */
    public int getSelectedProfileNo()
    {
        return itsSelectedProfileNo;
    }

    /**
     * Returns the parameter object passed to the constructor, which setValues updates in place.
     */
    public StandardSearchParameters getStandardSearchParameters()
    {
        return itsStandardSearchParameters;
    }

    /**
     * Overrides the profile number that setValues uses for its profile type and data lookups.
     */
    public void setSelectedProfileNo(int theSelectedProfileNo)
    {
        this.itsSelectedProfileNo = theSelectedProfileNo;
    }

    /**
     * This method is written to achieve abstract support.
     * 
     * @param theEvent
     */
    protected void actions(ActionEvent theEvent)
    {
        // Dispatches by source to the parent combo, Cancel, Match, Help and the fragment-parameter
        // button, and by action command to the unit radio buttons.
        if (theEvent.getSource().equals(itsParentProfileNameCombo))
        {
            createAndUpdateCombobox();

            if (theEvent.getSource().equals(itsParentProfileNameCombo))
            {
                // Focus moves to the precursor field only when the child list is disabled yet not
                // at index 0, and the field is enabled.
                if (((itsChildProfileNameCombo.getSelectedIndex() != 0)
                    && (!itsChildProfileNameCombo.isEnabled()))
                    && itsPrecursorIonMZTxtFld.isEnabled())
                {
                    itsPrecursorIonMZTxtFld.requestFocus();
                }
            }
        }
        else if (theEvent.getSource().equals(itsCancelBtn))
        {
            dispose();
        }
        else if (theEvent.getSource().equals(itsOkBtn))
        {
            try
            {
                // Checks run in order: MSn level, charge present, Mg charge parity, non-zero
                // charge, then profile choice. Each failure shows a message, focuses the field and
                // returns, leaving the dialog open.
                int aMSnUserSelected = 0;

                String aSeletedValue = itsUserMSnComboBox.getSelectedItem()
                    .toString();

                if ((aSeletedValue != null) && (aSeletedValue.length() > 0))
                {
                    aMSnUserSelected = Utility.getIntFromString(aSeletedValue);
                }

                //[added checks for selecting correct Ms Ms/Ms/Ms
                if (itsStandardSearchParameters.getSelectedUserMSn() >= aMSnUserSelected)
                {
                    String aMsg = MSGBundle.getValue("PLS_SELECT_MSn_GREATER_THAN")
                        + itsStandardSearchParameters.getSelectedUserMSn()
                        + ".";
                    JOptionPane.showMessageDialog(itsParentFrame, aMsg,
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsUserMSnComboBox.requestFocus();
                    return;
                }

                if (itsChargedStateComboBox != null)
                {
                    if ((itsChargedStateComboBox.getSelectedItem() == null)
                        || (itsChargedStateComboBox.getSelectedItem()
                            .toString().equals("")))
                    {
                        JOptionPane.showMessageDialog(itsParentFrame,
                            MSGBundle.getValue("SELECT_CHARGED_STATE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsChargedStateComboBox.requestFocus();

                        return;
                    }

                    if ((itsChargedStateComboBox.getSelectedItem() != null)
                        && (!itsChargedStateComboBox.getSelectedItem()
                            .toString().trim().equals("")))
                    {
                        int aValue = Integer.parseInt(itsChargedStateComboBox
                            .getSelectedItem().toString().trim());

                        // For the Mg adduct stored in the parameters, charges must be even: with
                        // the product charge on the precursor option the precursor charge is
                        // checked, otherwise the chosen product charge is. Example: charge 3 at
                        // index 0 is rejected and charge 2 passes.
                        if (itsStandardSearchParameters.getSelectedAdduct()
                            .equals("Mg"))
                        {
                            if ((itsMatchIonChargeStateCombo.getSelectedIndex() == 0)
                                && ((aValue % 2) != 0))
                            {
                                JOptionPane.showMessageDialog(
                                    itsParentFrame,
                                    MSGBundle
                                        .getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                                itsChargedStateComboBox.requestFocus();

                                return;
                            }

                            if ((itsMatchIonChargeStateCombo.getSelectedIndex() > 0))
                            {
                                int aProdChargeValue = Integer
                                    .parseInt(itsMatchIonChargeStateCombo
                                        .getSelectedItem().toString().trim());

                                if ((aProdChargeValue % 2) != 0)
                                {
                                    JOptionPane.showMessageDialog(
                                        itsParentFrame,
                                        MSGBundle
                                            .getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),
                                        PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                                    itsMatchIonChargeStateCombo.requestFocus();

                                    return;
                                }
                            }
                        }

                        // A charge of 0 is rejected; the key filter already keeps non-digits out
                        // of the field.
                        if (aValue == 0)
                        {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                MSGBundle.getValue("CHARGE_STATE_CANNOT_BE_ZERO"),
                                PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                            itsChargedStateComboBox.requestFocus();

                            return;
                        }
                    }
                }
            }
            catch (Exception e) 
            {
                // Any exception, for example a number too large for parseInt, is printed and
                // handling continues with the profile checks.
                e.printStackTrace();
            }

            // The profile checks apply only while the parent combo is enabled; on success the
            // chosen profile number is stored and the dialog disposed.
            if (itsParentProfileNameCombo.isEnabled())
            {
                try
                {
                    if (itsParentProfileNameCombo.getSelectedIndex() < 1)
                    {
                        JOptionPane.showMessageDialog(itsParentFrame,
                            MSGBundle.getValue("SELECT_PROFILE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsParentProfileNameCombo.requestFocus();

                        return;
                    }
                    else if (itsChildProfileNameCombo.isEnabled()
                        && (itsChildProfileNameCombo.getSelectedIndex() < 1))
                    {
                        JOptionPane.showMessageDialog(itsParentFrame,
                            MSGBundle.getValue("SELECT_PROFILE"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsChildProfileNameCombo.requestFocus();

                        return;
                    }

                    // Reached only with index 1 or more in the deciding combo, so the SELECT_ANY
                    // entry is never parsed.
                    itsSelectedProfileNo = getSelectedProfileNoFromCombo();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                dispose();
            }

            // itsOption records OK once none of the checks above has returned.
            itsOption = JOptionPane.OK_OPTION;
        }
        else if (theEvent.getActionCommand().equals("Da")
            || theEvent.getActionCommand().equals("mDa")
            || theEvent.getActionCommand().equals("ppm"))
        {
            // Switching the parent-ion unit resets that field's range, default and current value;
            // the fragment tolerance is untouched.
            setMinMaxFor_DifferentUNIT(true, false);
        }
        else if (theEvent.getActionCommand().equals("PeakDa")
            || theEvent.getActionCommand().equals("PeakmDa")
            || theEvent.getActionCommand().equals("Peakppm"))
        {
            setMinMaxFor_DifferentUNIT(false, true);
        }
        else if (theEvent.getSource().equals(itsHelpBtn))
        {
            try
            {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex,
                    itsHelpAdvIndex);
                itsHelpDialog.showHelp();
            }
            catch (Exception theExcep)
            {
                theExcep.printStackTrace();
            }
        }
        else if (theEvent.getSource().equals(itsFragParamButton))
        {
            // The Thread object serves only as a Runnable: invokeLater runs its run method on the
            // event dispatch thread, and no separate thread is started. The sub-dialog opens only
            // when all three numeric fields hold valid data.
            Thread aThread = new Thread()
            {
                public void run()
                {
                    if (itsPrecursorIonMZTxtFld.isValidData()
                        && itsParentIonError.isValidData()
                        && itsPeaksErrorTol.isValidData())
                    {
                        SearchParamDlg aDlg = new SearchParamDlg(itsParentFrame);
                        aDlg.showDlg();
                    }
                }
            };

            SwingUtilities.invokeLater(aThread);
        }
    }

    /**
     * This method is written to achieve abstract support.
     */
    @Override
    protected void initializeComponents()
    {
        // Builds every widget before setLayout places them; populateAllCombo comes first because
        // its combos and mass field are used later by listeners and panels.
        populateAllCombo();

        // getProfileNames fills the parent lists and itsProfileDetailsList, which later child
        // rebuilds depend on.
        itsParentProfileNameCombo = new PComboBox(getProfileNames().toArray());
        itsChildProfileNameCombo = new PComboBox();
        itsChildProfileNameCombo.setEnabled(false);
        
        // Both profile combos share ProfileItemListener; the parent also reports to actions
        // through itsBtnListener.
        itsParentProfileNameCombo.addItemListener(new ProfileItemListener());
        itsChildProfileNameCombo.addItemListener(new ProfileItemListener());

        itsParentProfileNameCombo.addActionListener(itsBtnListener);
        itsParentProfileNameCombo.setEnabled(true);

        //Charge State
        itsChargedStateComboBox = new JComboBox();
        itsChargedStateComboBox.setEditable(true);
        itsChargedStateComboBox.setPreferredSize(itsPreferredDimension);

        JTextComponent aComboEditor = (JTextComponent) itsChargedStateComboBox
            .getEditor().getEditorComponent();
        aComboEditor.addKeyListener(new KeyAdapter()
        {
            // Replaces any typed character other than a digit or backspace with the null
            // character, so only digits reach the editor.
            public void keyTyped(KeyEvent theKeyEvent)
            {
                if (((theKeyEvent.getKeyChar() < '0') || (theKeyEvent
                    .getKeyChar() > '9'))
                    && (theKeyEvent.getKeyChar() != '\b'))
                {
                    theKeyEvent.setKeyChar('\0');
                }
            }
        });

        // Uses the charge in column 5 of the selected annotation row, or 1 when no row is
        // selected.
        Integer aSelectedRowChargeState = new Integer(1);

        if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTable()
            .getSelectedRow() != -1)
        {
            aSelectedRowChargeState = new Integer(
                TopFrame.ACTIVE_FRAME
                    .getMSAnnotationPanel()
                    .getTable()
                    .getValueAt(
                        TopFrame.ACTIVE_FRAME.getMSAnnotationPanel()
                            .getTable().getSelectedRow(), 5).toString());
        }

        // Stored charges are added as Integer values, converting others through their text, and
        // aCount records whether the row's charge is among them. Example: stored [1, 2] with row
        // charge 3 gives items 1, 2, 3 with 3 selected; with row charge 2 nothing extra is added.
        if ((itsStandardSearchParameters.getChargeList() != null)
            && (itsStandardSearchParameters.getChargeList().size() > 0))
        {
            int aCount = 0;
            Object aChargeState;
            Iterator aIterator = itsStandardSearchParameters.getChargeList()
                .iterator();

            while (aIterator.hasNext())
            {
                aChargeState = aIterator.next();

                if (aChargeState instanceof Integer)
                {
                    itsChargedStateComboBox.addItem(aChargeState);

                    if (((Integer) aChargeState).intValue() == aSelectedRowChargeState
                        .intValue())
                    {
                        aCount++;
                    }
                }
                else
                {
                    Integer aItem = new Integer(aChargeState + "");
                    itsChargedStateComboBox.addItem(aItem);

                    if (aItem.intValue() == aSelectedRowChargeState.intValue())
                    {
                        aCount++;
                    }
                }
            }

            if (aCount == 0)
            {
                itsChargedStateComboBox.addItem(aSelectedRowChargeState);
            }

            itsChargedStateComboBox.setSelectedItem(aSelectedRowChargeState);
        }
        else if ((itsStandardSearchParameters.getSelectedChargedItem() != null)
            && !"".equals(itsStandardSearchParameters.getSelectedChargedItem()))
        {
            //adding charge state value which is selected from previous search
            itsChargedStateComboBox.addItem(new Integer(
                itsStandardSearchParameters.getSelectedChargedItem()));

            // The previous search's charge has just been added; a differing row charge is added
            // too and selected. Example: previous "2" with row 3 gives items 2 and 3, with 3
            // selected; row 2 leaves only 2.
            if (aSelectedRowChargeState.intValue() != Integer.parseInt(
                itsStandardSearchParameters.getSelectedChargedItem()))
            {
                itsChargedStateComboBox.addItem(aSelectedRowChargeState);
                itsChargedStateComboBox.setSelectedItem(aSelectedRowChargeState);
            }
        }
        else
        {
            // Default when nothing is stored: charge 1.
            itsChargedStateComboBox.addItem(new Integer(1));
        }

        //Match Product Charge State
        String[] aChargeArr = { MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2",
            "3", "4", "5", "6", "7", "8" };
        // Index 0 means use the precursor charge; 1 to 8 are explicit product charges.
        itsMatchIonChargeStateCombo = new PComboBox(aChargeArr);

        // A stored product charge equal to the stored precursor charge text selects index 0.
        // Example: product 2 with charged "2" gives index 0; product 4 with charged "2" selects
        // "4"; product 0 or less also gives index 0.
        if ((itsStandardSearchParameters.getProductChargeState() + "")
            .equalsIgnoreCase(
                itsStandardSearchParameters.getSelectedChargedItem()))
        {
            itsMatchIonChargeStateCombo.setSelectedIndex(0);
        }
        else
        {
            int aSelectedChargeState = itsStandardSearchParameters
                .getProductChargeState();

            if (aSelectedChargeState > 0)
            {
                itsMatchIonChargeStateCombo.setSelectedItem(aSelectedChargeState
                    + "");
            }
            else
            {
                itsMatchIonChargeStateCombo.setSelectedIndex(0);
            }
        }

        //User MSn combo box
        String[] aUserMSnArr = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
        // MSn levels 1 to 9, editable, with the same digit-only filter as the charge combo.
        itsUserMSnComboBox = new PComboBox(aUserMSnArr);
        itsUserMSnComboBox.setEditable(true);

        JTextComponent aCmbEditor = (JTextComponent) itsUserMSnComboBox
            .getEditor().getEditorComponent();
        aCmbEditor.addKeyListener(new KeyAdapter()
        {
            public void keyTyped(KeyEvent theKeyEvent)
            {
                if (((theKeyEvent.getKeyChar() < '0') || (theKeyEvent
                    .getKeyChar() > '9'))
                    && (theKeyEvent.getKeyChar() != '\b'))
                {
                    theKeyEvent.setKeyChar('\0');
                }
            }
        });

        // Preselects one above the stored level, the smallest value the Match check accepts; with
        // nothing stored it shows 3.
        if (itsStandardSearchParameters.getSelectedUserMSn() > 0)
        {
            itsUserMSnComboBox.setSelectedItem(""
                + (itsStandardSearchParameters.getSelectedUserMSn() + 1));
        }
        else
        {
            itsUserMSnComboBox.setSelectedItem("3");
        }

//    	Tolerance unit.
    	 
    	 itsDaRbt = new JRadioButton("Da");
    	 itsmDaRbt = new JRadioButton("mDa");
    	 itsPpmRbt = new JRadioButton("ppm");
    	 // Da is the starting choice; the stored unit code below may change it.
    	 itsDaRbt.setSelected(true);
    	 
    	 ButtonGroup aTolButtonGroup = new ButtonGroup();
    	 aTolButtonGroup.add(itsDaRbt);
    	 aTolButtonGroup.add(itsmDaRbt);
    	 aTolButtonGroup.add(itsPpmRbt);
    	 // Fragment Ion Error Tolerance Unit.    	 
    	 itsPeakErrorDaRbt = new JRadioButton("Da");
    	 itsPeakErrormDaRbt = new JRadioButton("mDa");
    	 itsPeakErrorPpmRbt = new JRadioButton("ppm");

    	 itsPeakErrorDaRbt.setSelected(true);
    	 
    	 ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
    	 aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
    	 aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
    	 aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

        try
        {
            // The m/z field's value, minimum, maximum and default come from the MYZ settings.
            itsPrecursorIonMZTxtFld = new DoubleField(
                itsStandardSearchParameters.getMYZ_default(),
                itsStandardSearchParameters.getMYZ_Min(),
                itsStandardSearchParameters.getMYZ_Max(),
                itsStandardSearchParameters.getMYZ_default(), 12);

            itsPrecursorIonMZTxtFld.validateOnFocusLost(true);
            itsStarLabel = new JLabel(" ");
            itsStarLabel.setPreferredSize(new JLabel(" ")
                .getPreferredSize());

            // A stored parent ion at or above the MYZ default is restored; otherwise the
            // annotation table supplies the m/z.
            if ((itsStandardSearchParameters.getParentIon() >= itsStandardSearchParameters
                .getMYZ_default()))
            {
                itsPrecursorIonMZTxtFld.setValue(itsStandardSearchParameters
                    .getParentIon());
                itsStarLabel.setText("");
            }
            else
            {
                itsPrecursorIonMZTxtFld.setText(getSelectedMZString());
            }

            itsParentIonError = new FloatField(itsStandardSearchParameters
                .getParent_Ion_Error_default(),
                itsStandardSearchParameters.getParent_Ion_Error_Min(),
                itsStandardSearchParameters.getParent_Ion_Error_Max(),
                itsStandardSearchParameters.getParent_Ion_Error_default(), 12);
            itsParentIonError.validateOnFocusLost(true);
            itsPeaksErrorTol = new FloatField(itsStandardSearchParameters
                .getPeak_tolerence_default(),
                itsStandardSearchParameters.getPeak_tolerence_Min(),
                itsStandardSearchParameters.getPeak_tolerence_Max(),
                itsStandardSearchParameters.getPeak_tolerence_default(), 12);
            itsPeaksErrorTol.validateOnFocusLost(true);

            // Codes 1, 2 and 3 select Da, mDa and ppm, the same codes setValues writes; any other
            // code keeps Da.
            if (itsStandardSearchParameters.getErrorTolUnit() == 1)
            {
            	 itsDaRbt.setSelected(true);
            }
            else if (itsStandardSearchParameters.getErrorTolUnit() == 2)
            {
            	 itsmDaRbt.setSelected(true);
            }
            else if (itsStandardSearchParameters.getErrorTolUnit() == 3)
            {
            	 itsPpmRbt.setSelected(true);
            }
    	
            if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 1)
            {
            	 itsPeakErrorDaRbt.setSelected(true);
            }
            else if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 2)
            {
            	 itsPeakErrormDaRbt.setSelected(true);
            }
            else if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3)
            {
            	 itsPeakErrorPpmRbt.setSelected(true);
            }

            // Applying the ranges writes each unit's default into the fields, so the stored GUI
            // values are written afterwards; the reverse order would replace them with defaults.
            setMinMaxFor_DifferentUNIT(true, true);

            itsParentIonError.setText(Utility
                .getBigDecimalNineDigitDecimalFormattedValue(itsStandardSearchParameters
                    .getParentIonError_GUI()));

            itsPeaksErrorTol.setText(Utility
                .getBigDecimalNineDigitDecimalFormattedValue(itsStandardSearchParameters
                    .getPeakTolerance_GUI()));
            
        }
        catch (TKOutOfRangeException theEx)
        {
            theEx.printStackTrace();
        }

        //Fragment parameters button
        itsFragParamButton = new JButton(MenuBundle
            .getValue("MSn_SEARCH_PARAMETERS"));
        itsFragParamButton.setMnemonic(KeyEvent.VK_S); // Set mnemonic as 'S'
        itsFragParamButton.addActionListener(itsBtnListener);

        // The parent starts on SELECT_ANY, so the child list and precursor fields start disabled
        // once createAndUpdateCombobox runs during setLayout.
        itsParentProfileNameCombo.setSelectedIndex(0);

        super.initializeComponents();

        // The other-adduct panel receives the stored adduct combination; its spinners and combos
        // are disabled, so it only displays values.
        itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame,
            itsXMLParameter, itsStandardSearchParameters
                .getUserDefAdductCombinationData());
        itsOtherAdductPanel.getOtherAdducts_JSpinner().setEnabled(false);
        itsOtherAdductPanel.getOtherAdducts_JSpinner_2().setEnabled(false);
        itsOtherAdductPanel.getOtherAdductsCombobox().setEnabled(false);
        itsOtherAdductPanel.getOtherAdductsCombobox_2().setEnabled(false);
        itsOtherAdductPanel.getPositiveNegativeSpinner().setEnabled(false);

        	// The unit buttons report through itsBtnListener with distinct action commands, with
        	// the prefix "Peak" for the fragment group, which is how actions tells the two groups
        	// apart.
        	itsDaRbt.addActionListener(itsBtnListener);
            itsmDaRbt.addActionListener(itsBtnListener);
            itsPpmRbt.addActionListener(itsBtnListener);
            itsDaRbt.setActionCommand("Da");
       	    itsmDaRbt.setActionCommand("mDa");
       	    itsPpmRbt.setActionCommand("ppm");
            
        	itsPeakErrorDaRbt.addActionListener(itsBtnListener);
            itsPeakErrormDaRbt.addActionListener(itsBtnListener);
            
            itsPeakErrorPpmRbt.addActionListener(itsBtnListener);
       	    itsPeakErrorDaRbt.setActionCommand("PeakDa");
       	    itsPeakErrormDaRbt.setActionCommand("PeakmDa");
       	    itsPeakErrorPpmRbt.setActionCommand("Peakppm");
    }

    /**
     * This method is written to achieve abstract support.
     */
    protected void setLayout()
    {
        //content panel
        Container aContentPane = getContentPane();

        // itsPreferredDimension must be set before getMiddlePanel, which sizes the fields with it.
        JPanel aMainPanel = new JPanel(new BorderLayout());
        itsPreferredDimension = new Dimension(115, 21);
        aMainPanel.add(getMiddlePanel(), BorderLayout.CENTER);
        aMainPanel.setBorder(BorderFactory.createTitledBorder(
            MenuBundle.getValue("MSn_FRAGMENT_PARAMETERS")));

        // Panel for buttons
        JPanel aBtnPanel = new JPanel();
        aBtnPanel.setLayout(new BorderLayout());
        aBtnPanel.add(getOKBtnPanel(), BorderLayout.SOUTH);

        //add ok or cancel ,
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
        aPanel.add(aMainPanel);
        aPanel.add(aBtnPanel);

        aContentPane.add(aPanel, BorderLayout.CENTER);

        // Once built, both profile combos take the product-charge combo's width while keeping
        // their own height.
        itsParentProfileNameCombo.setPreferredSize(new Dimension(
            itsMatchIonChargeStateCombo.getPreferredSize().width,
            itsParentProfileNameCombo.getPreferredSize().height));

        itsChildProfileNameCombo.setPreferredSize(new Dimension(
            itsMatchIonChargeStateCombo.getPreferredSize().width,
            itsChildProfileNameCombo.getPreferredSize().height));
    }

    //inner classes
    ///////////////////////////////////////////////////////////////////////////
    //
    // Class Name: ProfileItemListener
    ///////////////////////////////////////////////////////////////////////////
    class ProfileItemListener implements ItemListener
    {
        /**
         * Decides if other field needs to be enabled or disabled. This method
         * gets called only when the state of item at combo is a change.
         * 
         * @param theEvent
         *                The evnt which has come from selected ItemListener.
         */
        public void itemStateChanged(ItemEvent theEvent)
        {
            // JComboBox reports a selection change as a DESELECTED and a SELECTED event; only
            // SELECTED is handled, so the work runs once. A parent change rebuilds the child list
            // before defaults reload, because updateDefaultParam reads the child combo.
            if (theEvent.getStateChange() == ItemEvent.SELECTED)
            {
                if (theEvent.getSource().equals(itsParentProfileNameCombo))
                {
                    createAndUpdateCombobox();
                }

                updateDefaultParam();

                // Focus moves to the precursor field only for a real child choice, not for
                // SELECT_ANY.
                if (theEvent.getSource().equals(itsChildProfileNameCombo)
                    && itsPrecursorIonMZTxtFld.isEnabled()
                    && (itsChildProfileNameCombo.getSelectedIndex() != 0))
                {
                    itsPrecursorIonMZTxtFld.requestFocus();
                }
            }
        }
    }

    /**
     * Copies the widget state into the search parameters and returns true, or prints the exception
     * and returns false. itsSelectedProfileNo must already hold the chosen profile, because the
     * profile type and data are looked up with it.
     */
    public boolean setValues()
    {
        try
        {
            int aMSnUserSelected = 0;

            String aSeletedValue = itsUserMSnComboBox.getSelectedItem()
                .toString();

            if ((aSeletedValue != null) && (aSeletedValue.length() > 0))
            {
                aMSnUserSelected = Utility.getIntFromString(aSeletedValue);
            }
            // Unit codes 1, 2 and 3 mirror the ones read in initializeComponents.
            if (itsDaRbt.isSelected())
            {
            	itsStandardSearchParameters.setErrorTolUnit(1);

            }
            else if (itsmDaRbt.isSelected())
            {
            	itsStandardSearchParameters.setErrorTolUnit(2);
            }
            else if (itsPpmRbt.isSelected())
            {
            	itsStandardSearchParameters.setErrorTolUnit(3);
            }
        	if (itsPeakErrorDaRbt.isSelected())
            {
        		itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);

            }
            else if (itsPeakErrormDaRbt.isSelected())
            {
            	itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
            }
            else if (itsPeakErrorPpmRbt.isSelected())
            {
            	itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
            }   
            itsStandardSearchParameters.setSelectedUserMSn(aMSnUserSelected);

            // Stores the explicit product charge at index 1 or more, else the precursor charge.
            // Example: index 0 with charge 2 stores 2.
            if (itsMatchIonChargeStateCombo.getSelectedIndex() > 0)
            {
                itsStandardSearchParameters.setProductChargeState(new Integer(
                    itsMatchIonChargeStateCombo.getSelectedItem().toString()));
            }
            else
            {
                itsStandardSearchParameters.setProductChargeState(new Integer(
                    itsChargedStateComboBox.getSelectedItem().toString()));
            }

            // The precursor text must parse as a double; if it does not, the exception ends the
            // method with false.
            itsStandardSearchParameters.setParentIon(Double.valueOf(
                itsPrecursorIonMZTxtFld.getText().trim()).doubleValue());

            // The formate display text maps back to "Formate"; the block below sets the adduct
            // again and, for Multiple Adducts, stores the combination's text instead.
            if (itsAdductComboBox.getSelectedItem().toString()
                .equalsIgnoreCase("Formate (HCOO\u207b )"))
            {
                itsStandardSearchParameters.setSelectedAdduct("Formate");
            }
            else
            {
                itsStandardSearchParameters
                    .setSelectedAdduct((String) itsAdductComboBox
                        .getSelectedItem());
            }

            if (((String) itsAdductComboBox.getSelectedItem())
                .equalsIgnoreCase("Multiple Adducts"))
            {
                itsStandardSearchParameters
                    .setSelectedAdduct(itsOtherAdductPanel
                        .getUserDefAdductCombinationData().toString());
            }
            else if (itsAdductComboBox.getSelectedItem().toString()
                .equalsIgnoreCase("Formate (HCOO\u207b )"))
            {
                itsStandardSearchParameters.setSelectedAdduct("Formate");
            }
            else
            {
                itsStandardSearchParameters
                    .setSelectedAdduct((String) itsAdductComboBox
                        .getSelectedItem());
            }

            // The GUI values keep the numbers as typed. The working value is taken as is for ppm,
            // and for Da or mDa the utility computes it from the precursor m/z, the entered value
            // and the unit code.
            itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());
            
            itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());

            if (itsStandardSearchParameters.getErrorTolUnit() == 3)
            {
                itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
            }
            else
            {
                itsStandardSearchParameters.setParentIonError((float) Utility
                    .getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZTxtFld
                        .getValue(), itsParentIonError.getValue(),
                        itsStandardSearchParameters.getErrorTolUnit()));
            }

            if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3)
            {
                itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
            }
            else
            {
                itsStandardSearchParameters.setPeakTolerance((float) Utility
                    .getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZTxtFld
                        .getValue(), itsPeaksErrorTol.getValue(),
                        itsStandardSearchParameters.getPeak_Error_Tol_Unit()));
            }

            // The ion mode is stored as the combo index, 0 for negative and 1 for positive, unless
            // the selected text equals "Formate".
            if ((itsIonModeComboBox.getSelectedItem()).toString()
                .equalsIgnoreCase("Formate"))
            {
                itsStandardSearchParameters.setIonMode(1);
            }
            else
            {
                itsStandardSearchParameters.setIonMode(itsIonModeComboBox
                    .getSelectedIndex());
            }

            // The derivatisation is stored as the zero-based combo index.
            itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox
                .getSelectedIndex());
            itsStandardSearchParameters
                .setSelectedChargedItem(""
                    + ((itsChargedStateComboBox.getSelectedItem())));

            itsStandardSearchParameters
                .setSelectedReducingTerString((String) itsReducingEndComboBox
                    .getSelectedItem());

            // Any adduct other than Multiple Adducts resets the stored combination to a new empty
            // data object.
            if (((String) itsAdductComboBox.getSelectedItem())
                .equalsIgnoreCase("Multiple Adducts"))
            {
                itsStandardSearchParameters
                    .setUserDefAdductCombination(itsOtherAdductPanel
                        .getUserDefAdductCombinationData());
            }
            else
            {
                itsStandardSearchParameters
                    .setUserDefAdductCombination(new UserDefAdductCombinationData());
            }

            // A missing configuration flag defaults to "0", which leaves that rule off.
            String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
                .get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");

            if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
            {
                //default value
                aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";
            }

            String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
                .get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");

            if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
            {
                //default value
                aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";
            }

            String aProfileType = itsTopFrame.getProfileManager()
                .getProfileModule().getProfileType(itsSelectedProfileNo);

            List aMSProfileDataList = itsTopFrame.getProfileManager()
                .getMSProfileDataList(itsSelectedProfileNo);

            // Element 2 of the profile data list is a per-m/z charge list. When the Thermo flag is
            // 1 and the profile is a Thermo RAW file, or the all-files flag is 1, or the profile
            // is an Agilent CEF file, the product charge becomes the maximum of that list.
            if ((aMSProfileDataList != null) && (aMSProfileDataList.size() > 2))
            {
                if (((Utility
                    .getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1)
                    && aProfileType.equalsIgnoreCase("Thermo RAW Files"))
                    || (Utility
                        .getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1)
                    || aProfileType.equals(MenuBundle
                        .getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))
                {
                    List aChargeStatePerMzList = (List) aMSProfileDataList
                        .get(2);

                    if ((aChargeStatePerMzList != null)
                        && (!aChargeStatePerMzList.isEmpty()))
                    {
                        // Collections.max needs mutually comparable elements; its text is parsed
                        // as a double and truncated. Example: charges [1.0, 3.0, 2.0] give "3.0"
                        // and product charge 3.
                        String aMaxChargeStateStr = Collections.max(
                            aChargeStatePerMzList).toString();

                        int aMaxProductIonCharge = new Double(aMaxChargeStateStr)
                            .intValue();

                        itsStandardSearchParameters
                            .setProductChargeState(aMaxProductIonCharge);
                    }
                }
            }
            
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Class Name: SearchParamDlg
    ///////////////////////////////////////////////////////////////////////////
    private class SearchParamDlg extends PAbstractDlg
    {
        /**
         * Opens a second dialog over the same frame that shows the read-only fragment settings; as
         * an inner class, it builds its panel from the outer dialog's widgets.
         */
        public SearchParamDlg(TopFrame theTopFrame)
        {
            super(theTopFrame, MenuBundle.getValue("SEARCH_PARAMETERS"));
            // This is the inherited PAbstractDlg initializeComponents, not the outer dialog's
            // override, because this class extends PAbstractDlg directly.
            initializeComponents();
            setLayout();
        }

        /**
         * This method is written to achieve abstarct support.
         */
        protected void setLayout()
        {
            // getReactionConditionPanel belongs to the outer dialog and moves the outer fragment
            // widgets into this dialog's panel.
            JPanel aPanel = new JPanel(new BorderLayout());
            aPanel.add(getReactionConditionPanel(), java.awt.BorderLayout.CENTER);

            // Set Button Name
            itsOkBtn.setText(MenuBundle.getValue("CLOSE"));

            // itsOkBtn here is this dialog's own inherited button, relabelled CLOSE, not the outer
            // Match button.
            JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)); // add
                                                                              // right
            aBtnPanel.add(itsOkBtn);
            aPanel.add(aBtnPanel, java.awt.BorderLayout.SOUTH);

            getContentPane().add(aPanel);
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

            pack();
            setResizable(false);
            setModal(true);
        }

        /**
         * Only the CLOSE button is handled; it disposes this dialog and leaves the outer one open.
         */
        protected void actions(ActionEvent theEvent)
        {
            if (theEvent.getSource().equals(itsOkBtn))
            {
                dispose();
            }
        }
    }

    /**
     * Returns the charge in column 5 of the selected annotation row, or 1 with no selection; the
     * cell is cast to Integer, whereas initializeComponents parses the cell's text.
     */
    private int getSelectedChargeState()
    {
        int aChargeSelected = 1;

        int aRowSel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTable()
            .getSelectedRow();

        if (aRowSel != -1)
        {
            aChargeSelected = ((Integer) (TopFrame.ACTIVE_FRAME
                .getMSAnnotationPanel().getTable().getValueAt(aRowSel, 5)))
                .intValue();
        }

        return aChargeSelected;
    }

    /**
     * This method will set the min and max values depending on the unit selected by the user.
     * 
     * @param theIsParentError
     * @param theIsPeakError
     */
    public void setMinMaxFor_DifferentUNIT(boolean theIsParentError,
        boolean theIsPeakError)
    {
        // For each requested field, applies the range and default of its selected unit and resets
        // both text and value to that default, replacing what the user typed. Example: choosing
        // mDa for the parent-ion error loads the mDa maximum, minimum and default. Any exception
        // is discarded, so settings after a failing setter are not applied.
        try
        {
            if (theIsParentError)
            {
                if (itsDaRbt.isSelected())
                {
                    itsParentIonError
                        .setMaximumValue(itsStandardSearchParameters
                            .getParent_Ion_Error_Max());
                    itsParentIonError
                        .setMinimumValue(itsStandardSearchParameters
                            .getParent_Ion_Error_Min());

                    itsParentIonError
                        .setDefaultValue(itsStandardSearchParameters
                            .getParent_Ion_Error_default());

                    itsParentIonError.setText(Float
                        .toString(itsStandardSearchParameters
                            .getParent_Ion_Error_default()));
                    itsParentIonError
                        .setValue(itsStandardSearchParameters
                            .getParent_Ion_Error_default());
                }
                else if (itsmDaRbt.isSelected())
                {
                    itsParentIonError
                        .setMaximumValue(itsStandardSearchParameters
                            .getParent_Ion_Error_max_mDa());
                    itsParentIonError
                        .setMinimumValue(itsStandardSearchParameters
                            .getParent_Ion_Error_min_mDa());

                    itsParentIonError
                        .setDefaultValue(itsStandardSearchParameters
                            .getParent_Ion_Error_default_mDa());
                    itsParentIonError.setText(Float
                        .toString(itsStandardSearchParameters
                            .getParent_Ion_Error_default_mDa()));
                    itsParentIonError
                            .setValue(itsStandardSearchParameters
                                .getParent_Ion_Error_default_mDa());
                }
                else if (itsPpmRbt.isSelected())
                {
                    itsParentIonError
                        .setMaximumValue(itsStandardSearchParameters
                            .getParent_Ion_Error_max_ppm());
                    itsParentIonError
                        .setMinimumValue(itsStandardSearchParameters
                            .getParent_Ion_Error_min_ppm());

                    itsParentIonError
                        .setDefaultValue(itsStandardSearchParameters
                            .getParent_Ion_Error_default_ppm());
                    itsParentIonError.setText(Float
                        .toString(itsStandardSearchParameters
                            .getParent_Ion_Error_default_ppm()));
                    itsParentIonError
                            .setValue(itsStandardSearchParameters
                                .getParent_Ion_Error_default_ppm());

                }
            }

            if (theIsPeakError)
            {
                if (itsPeakErrorDaRbt.isSelected())
                {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters
                        .getPeak_tolerence_Max());

                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters
                        .getPeak_tolerence_Min());

                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters
                        .getPeak_tolerence_default());

                    itsPeaksErrorTol.setText(Float
                        .toString(itsStandardSearchParameters
                            .getPeak_tolerence_default()));
                    itsPeaksErrorTol
                        .setValue(itsStandardSearchParameters
                            .getPeak_tolerence_default());
                }
                else if (itsPeakErrormDaRbt.isSelected())
                {
                    itsPeaksErrorTol
                        .setMaximumValue(itsStandardSearchParameters
                            .getPeak_tolerence_max_mDa());

                    itsPeaksErrorTol
                        .setMinimumValue(itsStandardSearchParameters
                            .getPeak_tolerence_min_mDa());

                    itsPeaksErrorTol
                        .setDefaultValue(itsStandardSearchParameters
                            .getPeak_tolerence_default_mDa());

                    itsPeaksErrorTol.setText(Float
                        .toString(itsStandardSearchParameters
                            .getPeak_tolerence_default_mDa()));
                    itsPeaksErrorTol
                        .setValue(itsStandardSearchParameters
                            .getPeak_tolerence_default_mDa());
                }
                else if (itsPeakErrorPpmRbt.isSelected())
                {
                    itsPeaksErrorTol
                        .setMaximumValue(itsStandardSearchParameters
                            .getPeak_tolerence_max_ppm());

                    itsPeaksErrorTol
                        .setMinimumValue(itsStandardSearchParameters
                            .getPeak_tolerence_min_ppm());

                    itsPeaksErrorTol
                        .setDefaultValue(itsStandardSearchParameters
                            .getPeak_tolerence_default_ppm());

                    itsPeaksErrorTol.setText(Float
                        .toString(itsStandardSearchParameters
                            .getPeak_tolerence_default_ppm()));
                    itsPeaksErrorTol
                        .setValue(itsStandardSearchParameters
                            .getPeak_tolerence_default_ppm());
                }

            }

        }
        catch (Exception e)
        {
        }
    }

}
