package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CustomDBParam;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.IsotopicModificationSearchParameters;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ProductServerInfo;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * The state shared across methods is the widgets below plus members inherited from PAbstractDlg:
 * itsParentFrame, itsOkBtn, itsCancelBtn, itsHelpBtn, itsBtnListener, itsOption, itsHelpDialog and
 * itsTKFldFocusManager. Buttons and radios registered with itsBtnListener have their commands
 * handled in actions.
 */
public class SearchDlg extends PAbstractDlg {

    /**
     * Precursor m/z entry, bounded by the MYZ min and max of the parameter object. Besides feeding
     * setParentIon, its value is multiplied by the charge in the glycopeptide mass check and is
     * used to convert Da and mDa tolerances. Its preferred size, 100 by 25 once a layout sets it,
     * is the size template for several other widgets.
     */
    private DoubleField itsParentMassToCharge;

    /**
     * Precursor tolerance entry. setMinMaxFor_DifferentUNIT swaps its minimum, maximum and default
     * whenever the Da, mDa or ppm radio of its group changes, and it resets the typed value to
     * that unit's default.
     */
    private FloatField itsParentIonError;

    /**
     * Fragment peak tolerance entry. It is handled like itsParentIonError but is driven by the
     * second unit group, whose commands start with "Peak".
     */
    private FloatField itsPeaksErrorTol;

    /**
     * Carries the MenuBundle "ADVANCED" text. With no explicit command set, a JButton reports its
     * text as its action command, and that is what actions compares against.
     */
    private JButton itsAdvanceBtn;

    /**
     * Default button. It is always built, but createButtonPanel only adds it and wires its
     * listener when the selected tree node supplies a DefaultParameter.
     */
    private JButton itsDefaultBtn;
    /**
     * Fragmentation pattern button; actions identifies it by the event source rather than by its
     * command.
     */
    private JButton itsFragPatternBtn;

    /**
     * Digit limit handed to the m/z, tolerance and additional delta mass fields.
     */
    private final int MAX_DIGITES = 12;

    /**
     * Help index used by the Help command and passed on to the retention time and fragmentation
     * dialogs and to the advanced dialog.
     */
    private String itsHelpIndex = "";

    private String itsHelpAdvIndex = "";

    /**
     * Advanced search dialog. Every showAdvSearchDlg call builds a new one, so getAdvSearchDlg
     * returns null until Advanced has been pressed and the latest instance after that.
     */
    private AdvSearchDlg itsAdvanceDlg;

    /**
     * Ion mode choice. initializeComponents fills it with the NEGATIVE label and then the POSITIVE
     * label, so index 0 is negative and index 1 is positive; setValues stores the selected index.
     */
    private JComboBox itsIonModeComboBox;

    /**
     * Derivatisation choice, created in the layout methods rather than in initializeComponents.
     * Search refuses index 0, and setValues stores the selected index, which the reducing-end mass
     * lookups also take.
     */
    private JComboBox itsDerivatizedComboBox;

    /**
     * Reducing terminal choice. Only createGalmetiaReducingEndPanel creates it, so in the
     * glycopeptide layout it stays null, and every use is guarded by a search option of 0 or by a
     * null check.
     */
    private JComboBox itsReducingEndComboBox;

    /**
     * Precursor charge state. The layouts make it editable with a digit-only key filter, and its
     * text is parsed as an int by the Search checks, by setValues and by the glycopeptide mass
     * check. It starts empty and is filled by setParameters or by the Default button.
     */
    private JComboBox itsChargedStateComboBox;

    private JTextField itsAdductTxtFld;

    /**
     * Adduct choice built from the XML adduct list, with "Formate" shown as a formate label;
     * setValues and setParameters translate between the two forms. Search rejects index 0.
     */
    private JComboBox itsAdductComboBox;

    private Component itsOwnerComponent;
    /**
     * Peptide mass entry for the glycopeptide layout, read when the peptide mass radio is
     * selected.
     */
    private FloatField itsPeptideMassTxf;
    /**
     * Precursor m/z restored by the Default button; a value of 0 or below leaves the field empty
     * instead.
     */
    private float itsDefaultPrecursorMByZ;

    /**
     * Charge states loaded into the charge combo by the Default button. setValues also stores this
     * list as the parameter charge list, even when it is null.
     */
    private List itsDefaultChargedList;

    /**
     * Ion mode index selected by the Default button.
     */
    private int itsDefaultIonMode;

    /**
     * Adduct index selected by the Default button; no code in this class changes it from 0.
     */
    private int itsDefaultAdductIndex = 0;

    /**
     * Parameter object that this dialog reads from and writes to. The first constructor makes a
     * fresh one, and the second edits the caller's instance in place.
     */
    public StandardSearchParameters itsStandardSearchParameters;

    /**
     * Source of the derivatisation, reducing terminal, adduct, additional reducing end and
     * modification type lists, and of several defaults.
     */
    private XMLParameter itsXMLParameter;

    /**
     * Reducing-end delta mass in Da. For named terminals it is read-only and filled by
     * setReducingVal. For the user defined terminal it becomes editable at "0.0", and Search
     * refuses that value while it is still zero.
     */
    private FloatField itsUsrRedTerminal;

    /**
     * Peptide mass last computed. It starts from getUseTerminal, is recomputed from the sequence
     * or the mass field on Search, and becomes the terminal mass stored by setValues in
     * glycopeptide mode.
     */
    double itsPeptideMass = 0.0;

    /**
     * A value of 1 selects the glycopeptide layout and peptide handling. The constructors give
     * every other value the galmetia layout, while several branches test explicitly for 0.
     */
    private int itsSearchOption;

    /**
     * Fragment charge state. Entry 0 means use the precursor charge, and entries 1 to 8 are
     * explicit charges.
     */
    private JComboBox itsProductChargeState;

    /**
     * Peptide mass radio; only the glycopeptide layout creates it, so it is null otherwise.
     */
    private JRadioButton itsPeptideMassRbt = null;

    /**
     * Peptide sequence radio, paired with itsPeptideMassRbt in one button group.
     */
    private JRadioButton itsPeptideSeqRbt = null;

    /**
     * Glycosylation site checkbox, enabled only while the sequence radio is selected.
     */
    private JCheckBox itsSiteofGlycoCkb = null;

    /**
     * Peptide sequence field, created in initlizePeptidePanel for every search option; it accepts
     * only the twenty letters listed there.
     */
    private StringField itsPeptideSeqTxf = null;

    /**
     * Glycosylation site position, counted from one; its maximum follows the sequence length.
     */
    private IntegerField itsSiteofGlycoTxf = null;

    private String itsHelpPepIndex = "";

    /**
     * Peptide settings, taken from the parameter object when it is marked as a glycopeptide search
     * and otherwise null until setValues makes one.
     */
    private PeptideParameter itsPeptideParameter = null;

    /**
     * Sequence text, captured on focus loss and on Search.
     */
    private String itsPeptideSequencs = "";

    /**
     * N-terminal flag set by setEnableDisable from the site position and the radio choice; the
     * cases are worked through there.
     */
    boolean itsNterminalEnable = true;

    /**
     * C-terminal counterpart of itsNterminalEnable, set in the same method.
     */
    boolean itsCterminalEnable = true;

    /**
     * Info button beside the sequence field; it opens itsPeptidePropSeqInfoDlg.
     */
    private PButton itsPeptideSeqInfoBtn = null;

    /**
     * Sequence information dialog, built once in initlizePeptidePanel and shown again on each
     * button press.
     */
    private PeptidePropSeqInfoDlg itsPeptidePropSeqInfoDlg = null;

    private final int MAX_DIGITS = 8;

    /**
     * Include-substituent checkbox, initialised from the parameter object and copied back by
     * setValues.
     */
    private JCheckBox itsIncludeSubCheckBox = null;

    /**
     * Peptide modification panel. It is only built for search option 1, so the peptide listeners
     * and setValues reach it only in that mode.
     */
    private PeptideModificationPanel itsPeptideModificationPanel;
    /**
     * Panel for the "Multiple Adducts" choice. It is given the charge, ion mode and adduct combos
     * and is enabled only while that adduct is selected. It provides the combination data and the
     * hydrogen-adduct flag that setValues stores.
     */
    private UserDefAdductCombinationPanel itsOtherAdductPanel;

    // Parent Ion Tolerence Panel
    JRadioButton itsDaRbt = null;

    /**
     * Together with itsDaRbt above, these are the three precursor tolerance unit radios, created
     * anew by the layout methods. setValues stores Da, mDa and ppm as units 1, 2 and 3, and
     * setParameters maps them back.
     */
    JRadioButton itsmDaRbt = null;

    JRadioButton itsPpmRbt = null;

    /**
     * Fragment peak tolerance unit radios, stored as Peak_Error_Tol_Unit 1, 2 and 3 in the same
     * order.
     */
    JRadioButton itsPeakErrorDaRbt = null;

    JRadioButton itsPeakErrormDaRbt = null;

    JRadioButton itsPeakErrorPpmRbt = null;

    /**
     * Specified-ion search checkbox. It is created only for CEF files, so it is used only behind
     * the CEF flag.
     */
    private JCheckBox itsSearchSpecifiedIonCheckBx;

    /**
     * Info button for that checkbox; it opens the specified-ion note dialog defined at the end of
     * this class.
     */
    private JButton itsIButton;

    /**
     * True when the selected profile node's file type equals the CEF chooser type. It decides
     * whether the specified-ion controls exist.
     */
    private boolean isAgilentCEFFileType;

    /**
     * Set by isForLCMSHTPSearch. When true, setValues overrides the adduct, ion species and
     * charges from the LCMS node's default parameters.
     */
    private boolean isForLCMSSearch = false;

    /**
     * Retention time and custom database panel, built only when ProductServerInfo.isEE is true;
     * every use checks that flag first.
     */
    RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;

    /**
     * Custom databases currently available; filterCustomDBList keeps only the stored selections
     * still named here.
     */
    private List<CustomDBParam> itsCustomDBList = new ArrayList<CustomDBParam>();
    /**
     * Database names, used to prune the stored database selection and passed to the advanced
     * dialog.
     */
    private Vector databaseNamesVector = new Vector();
    //Additional reducing end components.
    private JCheckBox additionalReducingEndTerminalCheckBox;
    /**
     * Additional reducing end combo, value field and isotopic modification button. The value field
     * is enabled only when the checkbox is ticked and the combo is not on the methylamidation
     * item.
     */
    private JComboBox additionalReducingEndTerminalComboBox;
    private FloatField additionalReducingEndTerminalValue;
    private JButton isotopicModificationButton;

    /**
     * Modified carbohydrate residue controls. The percentage field is editable only when the
     * checkbox is ticked and the type is not the fixed item.
     */
    private JCheckBox modifiedCarbohydrateResiduesCheckBox;
    private JButton modificationDetailsButton;
    private JComboBox modificationTypeComboBox;
    private IntegerField minimnumPercentOfCarbohydrateResidues;

    /** Creates new form SearchDlg */
    public SearchDlg(ProductTopFrame theFrame, String theHelpFileName, String theHelpAdvIndex,
                     XMLParameter theXMLParameter, int theSearchOption, List<CustomDBParam> theCustomDBParamList,
                     Vector databaseNamesVector) {

        // This constructor is for a fresh search: it starts from new default parameters and the
        // default monosaccharide choices.
        super(theFrame, MenuBundle.getValue("SEARCH_PARAM"));
        // Option 1 replaces the title with the glycopeptide title.
        if (theSearchOption == 1) {
            super.setTitle(MenuBundle.getValue("SEARCH_PARAM_GLYCOPEPTIDE"));
        }
        // The frame is stored before the tree lookups below and before the layouts, which read the
        // selected node through it.
        itsParentFrame = theFrame;
        itsHelpIndex = theHelpFileName;
        itsHelpAdvIndex = theHelpAdvIndex;
        itsXMLParameter = theXMLParameter;
        itsStandardSearchParameters = new StandardSearchParameters();
        itsSearchOption = theSearchOption;
        itsCustomDBList = theCustomDBParamList;
        this.databaseNamesVector = databaseNamesVector;

        //Get the file type to decide whether to display search on specified ion panel or not.
        if (theFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
            isAgilentCEFFileType = ((ProfileTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                    .getSelectedNode()).getFileType().equals(MenuBundle
                    .getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));
        } else if (theFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            isAgilentCEFFileType = false;
        }

        // The returned value is ignored; the call is made for its effect on isForLCMSSearch, which
        // setValues reads.
        isForLCMSHTPSearch();
        // Preselects default monosaccharides in the advanced parameters. The second constructor
        // skips this step, so a caller's selection survives there.
        Utility.setDefaultCheckedMonosaccharides(itsXMLParameter, itsStandardSearchParameters.getAdvSrchParam());
        // The fields must exist before either layout runs, since the layouts size, label and wire
        // them.
        initializeComponents();

        if (theSearchOption == 1) {
            setLayout();
        } else {
            setLayoutNew();
        }

        pack();

    }

    public SearchDlg(ProductTopFrame theFrame, String theHelpFileName, String theHelpAdvIndex,
                     XMLParameter theXMLParameter, StandardSearchParameters theStandardSearchParameters,
                     int theSearchOption, List<CustomDBParam> theCustomDBParamList, Vector databaseNamesVector) {

        // This constructor is for editing: it reuses the caller's parameters, so the dialog writes
        // straight back into them.
        super(theFrame, MenuBundle.getValue("SEARCH_PARAM"));
        if (theSearchOption == 1) {
            super.setTitle(MenuBundle.getValue("SEARCH_PARAM_GLYCOPEPTIDE"));
        }
        itsHelpIndex = theHelpFileName;
        itsHelpAdvIndex = theHelpAdvIndex;
        itsXMLParameter = theXMLParameter;
        itsStandardSearchParameters = theStandardSearchParameters;
        itsSearchOption = theSearchOption;
        itsCustomDBList = theCustomDBParamList;
        this.databaseNamesVector = databaseNamesVector;
        // Reconciles the stored database selection with the names now available, before any widget
        // reads it.
        List<String> parametersUpdatedDatabaseListL = Utility.updateSelectedDatabases(itsStandardSearchParameters
                .getAdvSrchParam().getSelectedDatabaseNameList(), this.databaseNamesVector);
        itsStandardSearchParameters.getAdvSrchParam().setSelectedDatabaseNameList(parametersUpdatedDatabaseListL);
        // Unlike the first constructor there is no LCMS branch here, but the outcome is the same:
        // the CEF flag stays false for non-profile nodes.
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
            isAgilentCEFFileType = ((ProfileTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                    .getSelectedNode()).getFileType().equals(MenuBundle
                    .getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));
        }

        isForLCMSHTPSearch();
        initializeComponents();

        if (theSearchOption == 1) {
            setLayout();
        } else {
            setLayoutNew();
        }

        pack();

    }

    /**
     * Returns the same object this dialog edits. Its fields reflect the widgets only after
     * setValues has run on a successful Search.
     */
    public StandardSearchParameters getParameters() {
        return itsStandardSearchParameters;
    }

    /**
     * Builds the galmetia layout. A titled block holds three columns: labels, fields, and the ion
     * mode, adduct, other-adduct and fragmentation controls. Below it the reducing end, modified
     * residue, optional retention time, substituent and button panels are stacked vertically. The
     * method also wires the derivatisation and adduct listeners that keep the dependent combos
     * consistent.
     */
    protected void setLayoutNew() {

        String aLeadingSpaceForLable = "     ";
        // Starts the precursor field empty, so the XML default is not shown until setParameters or
        // the Default button supplies a value.
        itsParentMassToCharge.setText("");

        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

        Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, MenuBundle
                .getValue("GALMETIA_PARAM"));
        aTitle.setTitleJustification(TitledBorder.LEFT);
        JPanel aTextLabelPanel = new JPanel();
        aTextLabelPanel.setLayout(new BoxLayout(aTextLabelPanel, BoxLayout.X_AXIS));

        aTextLabelPanel.setBorder(aTitle);

        // The label and field columns each have seven rows, filled strictly in add order. Every
        // label row therefore needs a matching field row, including the blank rows that face the
        // unit radios.
        JPanel aLablePanel = new JPanel(new GridLayout(7, 1, 2, 10));

        JPanel aSecondTextPanel = new JPanel(new GridLayout(7, 1, 2, 0));

        JLabel aNameLabel = new JLabel("<html>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
        aNameLabel.setDisplayedMnemonic('M');
        JPanel aNameLabelPane = null;
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aNameLabelPane.add(aNameLabel);

        aLablePanel.add(aNameLabelPane);
        aNameLabel.setLabelFor(itsParentMassToCharge);

        aNameLabel = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":  ");
        aNameLabel.setDisplayedMnemonic('C');
        // Made editable so any charge can be typed, not just the listed ones. An editable combo
        // also accepts setSelectedItem values that are not in its list.
        itsChargedStateComboBox.setEditable(true);
        JTextComponent aComboEditor = (JTextComponent) itsChargedStateComboBox.getEditor()
                .getEditorComponent();
        // Rewrites the character of every key other than a digit or backspace to char 0. This
        // keeps the typed charge numeric for the int parsing done on Search.
        aComboEditor.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent theKeyEvent) {
                if ((theKeyEvent.getKeyChar() < '0' || theKeyEvent.getKeyChar() > '9') &&
                        theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
                    theKeyEvent.setKeyChar((char) 0);
                }
            }
        });

        aNameLabel.setLabelFor(itsChargedStateComboBox);

        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabelPane.add(aNameLabel);
        aLablePanel.add(aNameLabelPane);
        aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR") + ":");
        aNameLabel.setDisplayedMnemonic('P');
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel.setLabelFor(itsParentIonError);

        aNameLabelPane.add(aNameLabel);
        aLablePanel.add(aNameLabelPane);

        // Blank row facing the precursor unit radios.
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabelPane.add(new JLabel(""));
        aLablePanel.add(aNameLabelPane);

        aNameLabel = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE") + ":");
        aNameLabel.setDisplayedMnemonic('S');
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel.setLabelFor(itsPeaksErrorTol);

        aNameLabelPane.add(aNameLabel);
        aLablePanel.add(aNameLabelPane);

        // Blank row facing the peak unit radios.
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabelPane.add(new JLabel(""));
        aLablePanel.add(aNameLabelPane);

        aNameLabel = new JLabel(MenuBundle.getValue("DERIVATISATION") + ":");
        aNameLabel.setDisplayedMnemonic('Z');
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel.setLabelFor(itsDerivatizedComboBox);

        aNameLabelPane.add(aNameLabel);
        aLablePanel.add(aNameLabelPane);

        // The derivatisation combo is created only here and in setLayout, so any code using it
        // must run after the layout call.
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());

        if (itsSearchOption == 1) {
            itsDerivatizedComboBox.setSelectedIndex(1);
            itsDerivatizedComboBox.removeItemAt(2);
        }

        JLabel aNameLabelForOtherAdduct = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));
        JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
        // Common size for the precursor, charge, tolerance and derivatisation widgets.
        Dimension aDimension = new Dimension(100, 25);
        Dimension aDimension_2 = new Dimension(75, 25);

        itsParentMassToCharge.setPreferredSize(aDimension);
        aTmpPnl.add(itsParentMassToCharge);

        // Right-aligned Ion Mode label sharing the row with the precursor field; the combo itself
        // sits in the third column.
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        aNameLabel = new JLabel("Ion Mode:");
        aNameLabel.setDisplayedMnemonic('I');
        aPanel.add(aNameLabel);

        JPanel aLinePanel = new JPanel();
        aLinePanel.setLayout(new BoxLayout(aLinePanel, BoxLayout.LINE_AXIS));
        aLinePanel.add(aTmpPnl);
        aLinePanel.add(aPanel);

        aSecondTextPanel.add(aLinePanel);
        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
        itsChargedStateComboBox.setPreferredSize(aDimension);
        aTmpPnl.add(itsChargedStateComboBox);

        aPanel = new JPanel();
        aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        aNameLabel = new JLabel("Adduct:");
        aNameLabel.setDisplayedMnemonic('I');
        aPanel.add(aNameLabel);

        aLinePanel = new JPanel();
        aLinePanel.setLayout(new BoxLayout(aLinePanel, BoxLayout.LINE_AXIS));
        aLinePanel.add(aTmpPnl);
        aLinePanel.add(aPanel);

        aSecondTextPanel.add(aLinePanel);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel("+/-"));
        itsParentIonError.setPreferredSize(aDimension);
        aTmpPnl.add(itsParentIonError);

        aNameLabel.setLabelFor(itsParentIonError);
        aPanel = new JPanel();
        aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        aPanel.add(aNameLabelForOtherAdduct);
        aLinePanel = new JPanel();
        aLinePanel.setLayout(new BoxLayout(aLinePanel, BoxLayout.LINE_AXIS));
        aLinePanel.add(aTmpPnl);
        aLinePanel.add(aPanel);
        aSecondTextPanel.add(aLinePanel);

        // Precursor tolerance unit group, with Da selected by default. Each radio goes through
        // itsBtnListener to actions, which resets this field's range and default for the chosen
        // unit.
        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsDaRbt = new JRadioButton("Da");
        itsmDaRbt = new JRadioButton("mDa");
        itsPpmRbt = new JRadioButton("ppm");
        itsDaRbt.setSelected(true);

        ButtonGroup aTolButtonGroup = new ButtonGroup();
        aTolButtonGroup.add(itsDaRbt);
        aTolButtonGroup.add(itsmDaRbt);
        aTolButtonGroup.add(itsPpmRbt);

        itsDaRbt.addActionListener(itsBtnListener);
        itsmDaRbt.addActionListener(itsBtnListener);
        itsPpmRbt.addActionListener(itsBtnListener);

        // actions matches these exact strings.
        itsDaRbt.setActionCommand("Da");
        itsmDaRbt.setActionCommand("mDa");
        itsPpmRbt.setActionCommand("ppm");

        aTmpPnl.add(new JLabel("   "));
        aTmpPnl.add(itsDaRbt);
        aTmpPnl.add(itsmDaRbt);
        aTmpPnl.add(itsPpmRbt);

        aSecondTextPanel.add(aTmpPnl);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel("+/-"));
        itsPeaksErrorTol.setPreferredSize(aDimension);
        aTmpPnl.add(itsPeaksErrorTol);

        aNameLabel.setLabelFor(itsPeaksErrorTol);

        aSecondTextPanel.add(aTmpPnl);

        // Second unit group, for fragment peaks. The "Peak" prefix on its commands keeps actions
        // from confusing it with the precursor group.
        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsPeakErrorDaRbt = new JRadioButton("Da");
        itsPeakErrormDaRbt = new JRadioButton("mDa");
        itsPeakErrorPpmRbt = new JRadioButton("ppm");
        itsPeakErrorDaRbt.setSelected(true);

        ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
        aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

        itsPeakErrorDaRbt.addActionListener(itsBtnListener);
        itsPeakErrormDaRbt.addActionListener(itsBtnListener);
        itsPeakErrorPpmRbt.addActionListener(itsBtnListener);

        itsPeakErrorDaRbt.setActionCommand("PeakDa");
        itsPeakErrormDaRbt.setActionCommand("PeakmDa");
        itsPeakErrorPpmRbt.setActionCommand("Peakppm");

        aTmpPnl.add(new JLabel("   "));
        aTmpPnl.add(itsPeakErrorDaRbt);
        aTmpPnl.add(itsPeakErrormDaRbt);
        aTmpPnl.add(itsPeakErrorPpmRbt);

        aSecondTextPanel.add(aTmpPnl);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
        itsDerivatizedComboBox.setPreferredSize(aDimension);
        aTmpPnl.add(itsDerivatizedComboBox);

        aSecondTextPanel.add(aTmpPnl);
        // Besides the tooltip, this listener rebuilds the reducing end list for derivatisation
        // indices 1 and 2 in galmetia mode. Any other index keeps whatever list is showing.
        itsDerivatizedComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());
                // With derivatisation index 2 in a galmetia search, the reducing-end list is cut
                // down to its first three entries plus the entries at size-6, size-4 and size-1.
                // The list therefore needs at least six entries.
                if (itsDerivatizedComboBox.getSelectedIndex() == 2 && itsSearchOption == 0) {
                    itsReducingEndComboBox.removeAllItems();
                    for (int i = 0; i <= 2; i++) {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i)
                                .toString());
                    }
                    itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(
                            itsXMLParameter.getReducingTerminalList().size() - 6).toString());
                    itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(
                            itsXMLParameter.getReducingTerminalList().size() - 4).toString());
                    itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(
                            itsXMLParameter.getReducingTerminalList().size() - 1).toString());
                }
                // Index 1 restores the full list, again without OXYTMT_6 outside the EE and TMT
                // builds.
                if (itsDerivatizedComboBox.getSelectedIndex() == 1 && itsSearchOption == 0) {
                    itsReducingEndComboBox.removeAllItems();
                    for (int i = 0; i < itsXMLParameter.getReducingTerminalList().size(); i++) {
                        itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i));
                    }

                    if (!ProductServerInfo.isEE && !ProductServerInfo.isTMT) {
                        itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
                    }
                }
            }
        });

        itsAdvanceBtn.addActionListener(itsBtnListener);
        // Ties the ion mode and fragment charge to the adduct. Na, Li, K, Mg, NH4 and Multiple
        // Adducts select Positive and lock the ion mode; the formate label selects Negative and
        // locks it; any other adduct unlocks it without changing it. The same listener exists in
        // setLayout, so both copies must be changed together.
        itsAdductComboBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent ie) {
                if (!((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
                        && !((String) itsAdductComboBox.getSelectedItem())
                        .equalsIgnoreCase("Multiple Adducts")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) {
                    if (((String) itsAdductComboBox.getSelectedItem())
                            .equalsIgnoreCase("Formate (HCOO\u207b )")) {
                        itsIonModeComboBox.setSelectedItem("Negative");
                        itsIonModeComboBox.setEnabled(false);
                    } else {
                        itsIonModeComboBox.setEnabled(true);
                    }
                } else {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }

                // Multiple Adducts turns on the combination panel and pins the fragment charge to
                // entry 0, the precursor charge.
                if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
                    itsOtherAdductPanel.setEnableOrDisable(true);
                    itsProductChargeState.setSelectedIndex(0);
                    itsProductChargeState.setEnabled(false);
                } else {
                    itsOtherAdductPanel.setEnableOrDisable(false);
                    itsProductChargeState.setEnabled(true);
                }
                // The panel is told the new adduct. When it differs from the stored adduct, the
                // hydrogen-adduct box is ticked.
                itsOtherAdductPanel.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
                if (itsStandardSearchParameters != null && itsStandardSearchParameters.getSelectedAdduct() != null
                        && !itsStandardSearchParameters.getSelectedAdduct().equalsIgnoreCase(
                        (String) itsAdductComboBox.getSelectedItem())) {
                    itsOtherAdductPanel.setIsHAdductChkBoxSelected(true);
                }
            }
        });

        itsAdductComboBox.setPreferredSize(new java.awt.Dimension(120, 22));

        itsIonModeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
            }
        });

        itsIonModeComboBox.setPreferredSize(new java.awt.Dimension(120, 22));
        // Third column, with seven rows to line up with the first two: ion mode, adduct,
        // other-adduct panel, its select button, the fragmentation button and two blanks.
        JPanel aLinePanel_2 = new JPanel();
        aLinePanel_2.setLayout(new GridLayout(7, 1, 2, 10));

        aPanel = new JPanel(new BorderLayout());
        aPanel.add(itsIonModeComboBox, BorderLayout.WEST);
        aPanel.add(new JLabel(""), BorderLayout.CENTER);
        aLinePanel_2.add(aPanel);
        aPanel = new JPanel(new BorderLayout());
        aPanel.add(itsAdductComboBox, BorderLayout.WEST);
        aLinePanel_2.add(aPanel);

        aPanel = new JPanel(new BorderLayout());
        aPanel.add(itsOtherAdductPanel, BorderLayout.CENTER);
        aLinePanel_2.add(aPanel);
        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(itsOtherAdductPanel.getSelectAdductBtn(), BorderLayout.WEST);
        aLinePanel_2.add(aBtnPanel);

        JPanel aFragPatternBtnPanel = new JPanel(new BorderLayout());
        aFragPatternBtnPanel.add(itsFragPatternBtn, BorderLayout.WEST);
        aLinePanel_2.add(aFragPatternBtnPanel);

        aLinePanel_2.add(new JLabel(""));
        aLinePanel_2.add(new JLabel(""));
        aTextLabelPanel.add(aLablePanel);
        aTextLabelPanel.add(aSecondTextPanel);
        aTextLabelPanel.add(aLinePanel_2);

        aContentPane.add(aTextLabelPanel);

        // Sections below the main block, added in display order.
        aContentPane.add(createGalmetiaReducingEndPanel());
        aContentPane.add(createModifiedCarbohydrateResiduePanel());

        // Retention time and custom database search exist only in EE builds. The panel gets the
        // selected node's default parameters when the node provides them.
        if (ProductServerInfo.isEE) {
            boolean isHTP_GPQASearch = false;
            DefaultParameter aParamObj = null;
            if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                aParamObj = ((ProfileTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                        .getSelectedNode()).getDefaultParamObj();
            } else if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                aParamObj = ((LCMSDataAnalysisTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                        .getSelectedNode()).getDefaultParamObj();
            }

            itsRetentionTimeCustomDBSearchPanel = new RetentionTimeCustomDBSearchPanel(itsStandardSearchParameters,
                    aParamObj, isHTP_GPQASearch, itsParentFrame, itsCustomDBList, itsHelpIndex);
            itsRetentionTimeCustomDBSearchPanel.setCustomDBList(itsCustomDBList);
            aContentPane.add(itsRetentionTimeCustomDBSearchPanel);
        }

        aContentPane.add(getSubstituentPanelForGalmetiaSearch());

        aContentPane.add(createButtonPanel());

        // Sets the combination panel's initial state directly, because the item listener only
        // fires on later changes.
        if (itsAdductComboBox.getSelectedItem() != null
                && ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
            itsOtherAdductPanel.setEnableOrDisable(true);
        } else {
            itsOtherAdductPanel.setEnableOrDisable(false);
        }
        // Must come after the retention time panel is built, since it asks that panel whether
        // custom DB search is selected.
        filterCustomDBList();
    }

    /**
     * Creates the panel for Galmetia Reducing End fields.
     */
    private JPanel createGalmetiaReducingEndPanel() {

        // The left block holds the reducing terminal combo and its delta mass. The right block
        // holds the additional reducing end controls and the isotopic modification button.
        JPanel reducingEndBorderPanelL = new JPanel(new BorderLayout(5, 0));
        reducingEndBorderPanelL.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_REDUCING_END")));

        JLabel reducingTerminalDeltaMassLabelL = new JLabel(MenuBundle.getValue("DELTA_MASS") + ":");
        reducingTerminalDeltaMassLabelL.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        reducingTerminalDeltaMassLabelL.setDisplayedMnemonic('A');
        reducingTerminalDeltaMassLabelL.setBackground(Color.GREEN);
        reducingTerminalDeltaMassLabelL.setLabelFor(itsUsrRedTerminal);

        itsUsrRedTerminal.setEditable(false);
        // Sizes are copied from the precursor field, which setLayoutNew has already set to 100 by
        // 25 before calling this method.
        Dimension preferredSizeL = itsParentMassToCharge.getPreferredSize();
        Dimension preferredSizeMassL = new Dimension((int) preferredSizeL.getWidth(), (int) preferredSizeL.getHeight());
        itsUsrRedTerminal.setPreferredSize(preferredSizeMassL);
        itsUsrRedTerminal.setText("");

        // The reducing end combo is created only here, hence null in the glycopeptide layout.
        itsReducingEndComboBox = new PComboBox(itsXMLParameter.getReducingTerminalList().toArray());
        // OXYTMT_6 is offered only in EE or TMT builds.
        if (!ProductServerInfo.isEE && !ProductServerInfo.isTMT) {
            itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
        }
        // Choosing User Defined opens the delta mass for typing at 0.0. Any other choice lets
        // setReducingVal fill it from the terminal and the current derivatisation. The
        // glycopeptide flag is also reset from the search option on every change.
        itsReducingEndComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());
                if (itsReducingEndComboBox.getSelectedItem() != null
                        && itsReducingEndComboBox.getSelectedItem().toString().equals(
                        MenuBundle.getValue("USER_DEFINED"))) {
                    itsUsrRedTerminal.setEditable(true);
                    itsUsrRedTerminal.setText("0.0");
                    itsUsrRedTerminal.requestFocus();
                } else {
                    setReducingVal();
                }

                if (itsSearchOption == 1) {
                    itsStandardSearchParameters.setIsGlycoPepSearch(true);
                } else if (itsSearchOption == 0) {
                    itsStandardSearchParameters.setIsGlycoPepSearch(false);
                }
            }
        });

        // Sets the initial tooltip, since the listener only runs on later selections.
        itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox.getSelectedItem());
        itsReducingEndComboBox.setPreferredSize(preferredSizeL);

        JLabel reducingEndLabelL = new JLabel(MenuBundle.getValue("REDUCING_TERMINAL") + ":");
        reducingEndLabelL.setDisplayedMnemonic('R');
        reducingEndLabelL.setLabelFor(itsReducingEndComboBox);
        JPanel reducingTerminalPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
        reducingTerminalPanelL.add(reducingEndLabelL);
        reducingTerminalPanelL.add(itsReducingEndComboBox);
        reducingTerminalPanelL.add(reducingTerminalDeltaMassLabelL);
        reducingTerminalPanelL.add(itsUsrRedTerminal);
        reducingTerminalPanelL.add(new JLabel("  Da"));

        //Panel containing additional information.
        JLabel additionalReducingTerminalDeltaMassLabelL = new JLabel(MenuBundle.getValue("DELTA_MASS") + ":");
        additionalReducingTerminalDeltaMassLabelL.setDisplayedMnemonic('A');
        additionalReducingTerminalDeltaMassLabelL.setBackground(Color.GREEN);
        additionalReducingTerminalDeltaMassLabelL.setLabelFor(itsUsrRedTerminal);

        additionalReducingEndTerminalComboBox.setPreferredSize(new Dimension(preferredSizeL.width + 20, preferredSizeL
                .height));
        additionalReducingEndTerminalValue.setPreferredSize(preferredSizeMassL);
        isotopicModificationButton.setPreferredSize(new Dimension(isotopicModificationButton.getPreferredSize().width,
                preferredSizeL.height));

        JPanel additionalReducingTerminalPanelL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        additionalReducingTerminalPanelL.add(additionalReducingEndTerminalCheckBox);
        additionalReducingTerminalPanelL.add(additionalReducingEndTerminalComboBox);
        additionalReducingTerminalPanelL.add(additionalReducingTerminalDeltaMassLabelL);
        additionalReducingTerminalPanelL.add(additionalReducingEndTerminalValue);
        additionalReducingTerminalPanelL.add(new JLabel("  Da"));

        additionalReducingTerminalPanelL.add(isotopicModificationButton);

        reducingEndBorderPanelL.add(reducingTerminalPanelL, BorderLayout.WEST);
        reducingEndBorderPanelL.add(additionalReducingTerminalPanelL, BorderLayout.EAST);

        return reducingEndBorderPanelL;
    }

    /**
     * Creates the panel for Modified Carbohydrate Residues fields.
     */
    private JPanel createModifiedCarbohydrateResiduePanel() {

        // The checkbox is drawn inside the panel's title border through ComponentTitledBorder, and
        // the panel height is fixed at 64.
        JPanel modifiedCarbohydrateResiduePanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
        modifiedCarbohydrateResiduePanelL.setPreferredSize(new Dimension(
                modifiedCarbohydrateResiduePanelL.getPreferredSize().width, 64));
        ComponentTitledBorder componentBorderL = new ComponentTitledBorder(modifiedCarbohydrateResiduesCheckBox,
                modifiedCarbohydrateResiduePanelL, BorderFactory.createTitledBorder(""));
        Border borderL = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2),
                componentBorderL);
        modifiedCarbohydrateResiduePanelL.setBorder(borderL);

        // Widths and heights follow the precursor field so these rows align with the other
        // sections.
        Dimension preferredSizeL = itsParentMassToCharge.getPreferredSize();
        JLabel modificationTypeL = new JLabel(MenuBundle.getValue("MODIFICATION_TYPE") + ":");
        modificationTypeL.setBorder(BorderFactory.createEmptyBorder(0, 51, 0, 0));
        JLabel minimumPercentOfCarbonhydrateResiduesL = new JLabel(MenuBundle
                .getValue("MINIMUM_PERCENT_OF_MODIFIED_CARBOHYDRATE_RESIDUES")
                + ":");
        minimumPercentOfCarbonhydrateResiduesL.setBorder(BorderFactory.createEmptyBorder(0, 54, 0, 0));
        modificationDetailsButton.setPreferredSize(new Dimension(modificationDetailsButton.getPreferredSize().width,
                preferredSizeL.height));
        modificationTypeComboBox.setPreferredSize(preferredSizeL);

        Dimension preferredSizeMassL = new Dimension((int) preferredSizeL.getWidth(), (int) preferredSizeL.getHeight());
        minimnumPercentOfCarbohydrateResidues.setPreferredSize(preferredSizeMassL);

        modifiedCarbohydrateResiduePanelL.add(modificationDetailsButton);
        modifiedCarbohydrateResiduePanelL.add(modificationTypeL);
        modifiedCarbohydrateResiduePanelL.add(modificationTypeComboBox);
        modifiedCarbohydrateResiduePanelL.add(minimumPercentOfCarbonhydrateResiduesL);
        modifiedCarbohydrateResiduePanelL.add(minimnumPercentOfCarbohydrateResidues);
        JLabel percentageL = new JLabel(MenuBundle.getValue("PERCENT_IN_CASE_OF_VARIABLE_MODIFICATION"));
        modifiedCarbohydrateResiduePanelL.add(percentageL);

        return modifiedCarbohydrateResiduePanelL;
    }

    /**
     * Builds the glycopeptide layout. A titled block holds four columns of ten rows: labels,
     * fields, right labels and right fields. Below it come a fragment charge row, the optional
     * retention time panel, the substituent panel, the peptide modification panel and the buttons.
     * Every column must keep ten rows; see the padding near the end.
     */
    protected void setLayout() {

        String aLeadingSpaceForLable = "     ";
        itsParentMassToCharge.setText("");

        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

        Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, MenuBundle
                .getValue("GALMETIA_PARAM"));
        aTitle.setTitleJustification(TitledBorder.LEFT);

        JPanel aTextLabelPanel = new JPanel();
        aTextLabelPanel.setLayout(new BoxLayout(aTextLabelPanel, BoxLayout.X_AXIS));

        JPanel aLablePanel = new JPanel(new GridLayout(10, 1, 2, 10));

        JPanel aSecondTextPanel = new JPanel(new GridLayout(10, 1, 2, 0));

        JPanel aThirdLabelPanel = new JPanel(new GridLayout(10, 1, 2, 10));
        JPanel aFourthTextPanel = new JPanel(new GridLayout(10, 1, 2, 10));

        Dimension aDimension = new Dimension(100, 25);
        Dimension aDimension_2 = new Dimension(75, 25);

        JPanel aNameLabelPane = null;

        JLabel aNameLabel = new JLabel("<html>" + MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
        aNameLabel.setDisplayedMnemonic('M');
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aNameLabelPane.add(aNameLabel);

        aLablePanel.add(aNameLabelPane);
        aNameLabel.setLabelFor(itsParentMassToCharge);

        JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel(aLeadingSpaceForLable));

        itsParentMassToCharge.setPreferredSize(aDimension);
        aTmpPnl.add(itsParentMassToCharge);

        // Kept for the retention time panel created further down.
        DefaultParameter aParamObj = null;
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
            aParamObj = ((ProfileTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                    .getSelectedNode()).getDefaultParamObj();
        } else if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            aParamObj = ((LCMSDataAnalysisTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                    .getSelectedNode()).getDefaultParamObj();
        }
        aSecondTextPanel.add(aTmpPnl);

        aNameLabel = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":  ");
        aNameLabel.setDisplayedMnemonic('C');
        itsChargedStateComboBox.setEditable(true);
        JTextComponent aComboEditor = (JTextComponent) itsChargedStateComboBox.getEditor()
                .getEditorComponent();
        aComboEditor.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent theKeyEvent) {
                // Same digit-only filter as the galmetia layout, so the charge state always parses
                // as an integer.
                if ((theKeyEvent.getKeyChar() < '0' || theKeyEvent.getKeyChar() > '9') &&
                        theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
                    theKeyEvent.setKeyChar((char) 0);
                }
            }
        });

        aNameLabel.setLabelFor(itsChargedStateComboBox);

        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabelPane.add(aNameLabel);
        aLablePanel.add(aNameLabelPane);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
        itsChargedStateComboBox.setPreferredSize(aDimension);
        aTmpPnl.add(itsChargedStateComboBox);

        DefaultParameter aParam = null;
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
            aParam = ((ProfileTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode())
                    .getDefaultParamObj();
        } else if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            aParam = ((LCMSDataAnalysisTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                    .getSelectedNode()).getDefaultParamObj();
        }
        aSecondTextPanel.add(aTmpPnl);

        // The Ion Mode label heads the third column, and its combo heads the fourth.
        JPanel aGalmetiaIon_ModePanel = new JPanel(new BorderLayout());
        aNameLabel = new JLabel(MenuBundle.getValue("ION_MODE") + ":  ");
        aNameLabel.setDisplayedMnemonic('I');
        aGalmetiaIon_ModePanel.add(aNameLabel, BorderLayout.EAST);
        aThirdLabelPanel.add(aGalmetiaIon_ModePanel);
        itsIonModeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
            }
        });
        aNameLabel.setLabelFor(itsIonModeComboBox);
        itsIonModeComboBox.setPreferredSize(new java.awt.Dimension(120, 22));
        JPanel aTempPanel = new JPanel(new BorderLayout());
        aTempPanel.add(itsIonModeComboBox, BorderLayout.WEST);
        aTempPanel.add(new JLabel("    "), BorderLayout.CENTER);
        aFourthTextPanel.add(aTempPanel);

        aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR") + ":");
        aNameLabel.setDisplayedMnemonic('P');
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aNameLabelPane.add(aNameLabel);

        aLablePanel.add(aNameLabelPane);

        // Blank label row facing the precursor unit radios.
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabelPane.add(new JLabel(""));
        aLablePanel.add(aNameLabelPane);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel("+/-"));
        itsParentIonError.setPreferredSize(aDimension);
        aTmpPnl.add(itsParentIonError);

        aNameLabel.setLabelFor(itsParentIonError);

        aSecondTextPanel.add(aTmpPnl);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsDaRbt = new JRadioButton("Da");
        itsmDaRbt = new JRadioButton("mDa");
        itsPpmRbt = new JRadioButton("ppm");
        itsDaRbt.setSelected(true);

        ButtonGroup aTolButtonGroup = new ButtonGroup();
        aTolButtonGroup.add(itsDaRbt);
        aTolButtonGroup.add(itsmDaRbt);
        aTolButtonGroup.add(itsPpmRbt);

        itsDaRbt.addActionListener(itsBtnListener);
        itsmDaRbt.addActionListener(itsBtnListener);
        itsPpmRbt.addActionListener(itsBtnListener);

        itsDaRbt.setActionCommand("Da");
        itsmDaRbt.setActionCommand("mDa");
        itsPpmRbt.setActionCommand("ppm");

        aTmpPnl.add(new JLabel("   "));
        aTmpPnl.add(itsDaRbt);
        aTmpPnl.add(itsmDaRbt);
        aTmpPnl.add(itsPpmRbt);

        aSecondTextPanel.add(aTmpPnl);
        aNameLabel = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE") + ":");
        aNameLabel.setDisplayedMnemonic('S');
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aNameLabelPane.add(aNameLabel);

        aLablePanel.add(aNameLabelPane);
        // Blank label row facing the peak unit radios.
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabelPane.add(new JLabel(""));
        aLablePanel.add(aNameLabelPane);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel("+/-"));
        itsPeaksErrorTol.setPreferredSize(aDimension);
        aTmpPnl.add(itsPeaksErrorTol);

        aNameLabel.setLabelFor(itsPeaksErrorTol);

        aSecondTextPanel.add(aTmpPnl);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsPeakErrorDaRbt = new JRadioButton("Da");
        itsPeakErrormDaRbt = new JRadioButton("mDa");
        itsPeakErrorPpmRbt = new JRadioButton("ppm");
        itsPeakErrorDaRbt.setSelected(true);

        ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
        aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

        itsPeakErrorDaRbt.addActionListener(itsBtnListener);
        itsPeakErrormDaRbt.addActionListener(itsBtnListener);
        itsPeakErrorPpmRbt.addActionListener(itsBtnListener);

        itsPeakErrorDaRbt.setActionCommand("PeakDa");
        itsPeakErrormDaRbt.setActionCommand("PeakmDa");
        itsPeakErrorPpmRbt.setActionCommand("Peakppm");

        aTmpPnl.add(new JLabel("   "));
        aTmpPnl.add(itsPeakErrorDaRbt);
        aTmpPnl.add(itsPeakErrormDaRbt);
        aTmpPnl.add(itsPeakErrorPpmRbt);

        aSecondTextPanel.add(aTmpPnl);
        // Third column rows 2 to 5: the Adduct label, the Other Adducts label, and two blanks
        // facing the select-adduct and fragmentation buttons.
        JPanel aGalmetia_AdductPanel = new JPanel(new BorderLayout());
        aNameLabel = new JLabel(MenuBundle.getValue("ADDUCT") + ":  ");
        aNameLabel.setDisplayedMnemonic('U');
        aGalmetia_AdductPanel.add(aNameLabel, BorderLayout.EAST);

        aThirdLabelPanel.add(aGalmetia_AdductPanel);
        aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));
        JPanel aLabPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aLabPanel.add(aNameLabel);
        aThirdLabelPanel.add(aLabPanel);

        aThirdLabelPanel.add(new JLabel(""));
        aThirdLabelPanel.add(new JLabel(""));

        // Same adduct rules as in setLayoutNew; keep the two copies identical.
        itsAdductComboBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent ie) {
                if (!((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
                        && !((String) itsAdductComboBox.getSelectedItem())
                        .equalsIgnoreCase("Multiple Adducts")
                        && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) {
                    if (((String) itsAdductComboBox.getSelectedItem())
                            .equalsIgnoreCase("Formate (HCOO\u207b )")) {
                        itsIonModeComboBox.setSelectedItem("Negative");
                        itsIonModeComboBox.setEnabled(false);
                    } else {
                        itsIonModeComboBox.setEnabled(true);
                    }
                } else {
                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }

                if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
                    itsOtherAdductPanel.setEnableOrDisable(true);
                    itsProductChargeState.setSelectedIndex(0);
                    itsProductChargeState.setEnabled(false);
                } else {
                    itsOtherAdductPanel.setEnableOrDisable(false);
                    itsProductChargeState.setEnabled(true);
                }
                itsOtherAdductPanel.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
                if (itsStandardSearchParameters != null && itsStandardSearchParameters.getSelectedAdduct() != null
                        && !itsStandardSearchParameters.getSelectedAdduct().equalsIgnoreCase(
                        (String) itsAdductComboBox.getSelectedItem())) {
                    itsOtherAdductPanel.setIsHAdductChkBoxSelected(true);
                }

            }
        });
        itsAdductComboBox.setPreferredSize(new java.awt.Dimension(120, 22));
        aNameLabel.setLabelFor(itsAdductComboBox);
        aTempPanel = new JPanel(new BorderLayout());
        aTempPanel.add(itsAdductComboBox, BorderLayout.WEST);
        aFourthTextPanel.add(aTempPanel);
        aFourthTextPanel.add(itsOtherAdductPanel);
        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(itsOtherAdductPanel.getSelectAdductBtn(), BorderLayout.WEST);
        aFourthTextPanel.add(aBtnPanel);

        JPanel aFragPatternBtnPanel = new JPanel(new BorderLayout());
        aFragPatternBtnPanel.add(itsFragPatternBtn, BorderLayout.WEST);
        aFourthTextPanel.add(aFragPatternBtnPanel);

        aNameLabel = new JLabel(MenuBundle.getValue("DERIVATISATION") + ":");
        aNameLabel.setDisplayedMnemonic('Z');
        aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

        aNameLabelPane.add(aNameLabel);

        aLablePanel.add(aNameLabelPane);
        // With option 1, index 1 is preselected and the item at index 2 is dropped, so the
        // derivatisation list here is one entry shorter.
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
        if (itsSearchOption == 1) {
            itsDerivatizedComboBox.setSelectedIndex(1);
            itsDerivatizedComboBox.removeItemAt(2);
        }
        itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());
        aNameLabel.setLabelFor(itsDerivatizedComboBox);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
        itsDerivatizedComboBox.setPreferredSize(aDimension);
        aTmpPnl.add(itsDerivatizedComboBox);

        aSecondTextPanel.add(aTmpPnl);

        // Peptide input rows: a mass or sequence radio, plus a site checkbox that stays disabled
        // until a sequence is chosen. These fill the last three rows of the first two columns.
        if (itsSearchOption == 1) {
            ButtonGroup aButtonGroup = new ButtonGroup();
            itsPeptideMassRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_MASS"), true);

            itsPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_SEQ"));

            itsPeptideMassRbt.setMnemonic('T');
            itsPeptideSeqRbt.setMnemonic('R');

            aButtonGroup.add(itsPeptideMassRbt);
            aButtonGroup.add(itsPeptideSeqRbt);

            // Keeps the radios out of keyboard focus traversal.
            itsPeptideMassRbt.setFocusable(false);
            itsPeptideSeqRbt.setFocusable(false);

            itsSiteofGlycoCkb = new JCheckBox(MenuBundle.getValue("SITE_GLYCO"));
            itsSiteofGlycoCkb.setMnemonic('G');
            itsSiteofGlycoCkb.setEnabled(false);

            aLablePanel.add(itsPeptideMassRbt);
            aLablePanel.add(itsPeptideSeqRbt);
            aLablePanel.add(itsSiteofGlycoCkb);

            // enableDisableComp sets each peptide control from the current radio and checkbox
            // states.
            itsPeptideSeqRbt.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent theE) {
                    enableDisableComp(true);
                }
            });

            // In mass mode the mass field is editable, and the sequence, site and modification
            // controls are off.
            itsPeptideMassRbt.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent theE) {
                    itsPeptideMassTxf.setEnabled(true);
                    itsPeptideMassTxf.setEditable(true);

                    itsPeptideSeqTxf.setEnabled(false);
                    itsPeptideSeqTxf.setEditable(false);
                    itsSiteofGlycoCkb.setEnabled(false);
                    itsSiteofGlycoTxf.setEnabled(false);
                    itsSiteofGlycoTxf.setEditable(false);

                    itsPeptideModificationPanel.enableDisableComp(false);
                }
            });

            itsSiteofGlycoCkb.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent theE) {
                    enableDisableComp(true);
                }
            });
            // Marks the parameters as a glycopeptide search and shows the stored peptide mass.
            itsStandardSearchParameters.setIsGlycoPepSearch(true);
            itsPeptideMassTxf.setText(Double.toString(itsStandardSearchParameters.getPeptideParameter()
                    .getPeptideMass()));
            JLabel aLabel = new JLabel("Da");
            aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
            itsPeptideMassTxf.setPreferredSize(aDimension_2);
            aTmpPnl.add(itsPeptideMassTxf);
            aTmpPnl.add(aLabel);
            aSecondTextPanel.add(aTmpPnl);

            aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
            itsPeptideSeqTxf.setPreferredSize(aDimension_2);
            aTmpPnl.add(itsPeptideSeqTxf);
            itsPeptideSeqTxf.setShowCaps(true);
            aLabel = new JLabel(" Da  ");
            itsPeptideSeqInfoBtn.setPreferredSize(new Dimension(20, 20));
            aTmpPnl.add(itsPeptideSeqInfoBtn);

            aSecondTextPanel.add(aTmpPnl);

            aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
            aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
            itsSiteofGlycoTxf.setPreferredSize(aDimension);
            aTmpPnl.add(itsSiteofGlycoTxf);
            aSecondTextPanel.add(aTmpPnl);
            aSecondTextPanel.setPreferredSize(new Dimension(160, 200));
        }

        // Fragment charge row, placed below the column block rather than in the grid.
        aNameLabel = new JLabel(MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
        aNameLabel.setDisplayedMnemonic('E');
        Dimension aDim = new Dimension(100, 10);

        aNameLabel.setLabelFor(itsProductChargeState);

        aNameLabelPane = new JPanel(new GridLayout(1, 1));
        aNameLabelPane.add(aNameLabel);

        aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTmpPnl.add(itsProductChargeState);
        JPanel aProdChargeStatePanel = new JPanel();
        aProdChargeStatePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        JPanel aProdChargeStPanel = new JPanel(new GridLayout(1, 1));
        aProdChargeStPanel.add(itsProductChargeState);
        JPanel aTempLabelPanel = new JPanel(new GridLayout(1, 1, 2, 10));

        aTempLabelPanel.add(new JLabel("                 "));
        aProdChargeStatePanel.add(aNameLabelPane);
        aProdChargeStatePanel.add(aProdChargeStPanel);
        aProdChargeStatePanel.add(aTempLabelPanel);
        aProdChargeStatePanel.add(Box.createHorizontalStrut(185));
        // No reducing end combo exists in this layout, so derivatisation changes only update the
        // tooltip.
        itsDerivatizedComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                itsDerivatizedComboBox.setToolTipText((String) itsDerivatizedComboBox.getSelectedItem());
            }
        });

        itsAdvanceBtn.addActionListener(itsBtnListener);

        JPanel aUserDefPanel = new JPanel(new BorderLayout());
        aUserDefPanel.add(itsUsrRedTerminal, BorderLayout.CENTER);
        aUserDefPanel.add(new JLabel(" Da "), BorderLayout.EAST);

        // Pads the third and fourth columns to ten rows. The third column has ion mode, adduct,
        // other adducts and two blanks, plus five here. The fourth has the ion mode combo, adduct
        // panel, other-adduct panel, select button and fragmentation button, plus five here.
        aThirdLabelPanel.add(new JLabel("      "));
        aThirdLabelPanel.add(new JLabel("      "));
        aThirdLabelPanel.add(new JLabel("      "));
        aThirdLabelPanel.add(new JLabel("      "));
        aThirdLabelPanel.add(new JLabel("      "));
        aFourthTextPanel.add(new JLabel("      "));
        aFourthTextPanel.add(new JLabel("      "));
        aFourthTextPanel.add(new JLabel("      "));
        aFourthTextPanel.add(new JLabel("      "));
        aFourthTextPanel.add(new JLabel("      "));
        aTextLabelPanel.add(aLablePanel);
        aTextLabelPanel.add(aSecondTextPanel);
        aTextLabelPanel.add(aThirdLabelPanel);
        aTextLabelPanel.add(aFourthTextPanel);

        aTempPanel = new JPanel();
        aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.Y_AXIS));
        aTempPanel.setBorder(aTitle);
        aTempPanel.add(aTextLabelPanel);
        JPanel aSmallPanel = new JPanel();
        aSmallPanel.setPreferredSize(new Dimension(1, 5));
        aTempPanel.add(aProdChargeStatePanel);
        aContentPane.add(aTempPanel);

        // Same EE-only retention time panel as in the galmetia layout.
        if (ProductServerInfo.isEE) {
            boolean isHTP_GPQASearch = false;
            itsRetentionTimeCustomDBSearchPanel = new RetentionTimeCustomDBSearchPanel(itsStandardSearchParameters,
                    aParamObj, isHTP_GPQASearch, itsParentFrame, itsCustomDBList, itsHelpIndex);
            itsRetentionTimeCustomDBSearchPanel.setCustomDBList(itsCustomDBList);
            aContentPane.add(itsRetentionTimeCustomDBSearchPanel);
        }
        // This layout uses the plain substituent panel; the fragment charge sits in its own row
        // above it.
        aContentPane.add(getSubstituentPanel());
        // Only reached in option 1, where initializeComponents created the peptide modification
        // panel.
        aContentPane.add(itsPeptideModificationPanel.getPeptidePanel());

        aContentPane.add(createButtonPanel());

        itsParentMassToCharge.requestFocus();

        if (itsAdductComboBox.getSelectedItem() != null
                && ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
            itsOtherAdductPanel.setEnableOrDisable(true);
        } else {
            itsOtherAdductPanel.setEnableOrDisable(false);
        }
        filterCustomDBList();
    }

    private JPanel getSubstituentPanel() {
        // Holds the include-substituent checkbox. For CEF files a second row adds the
        // specified-ion checkbox and its info button, which exist only in that case.
        Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

        JPanel aSubstituentRadioPanel = new JPanel(new BorderLayout());
        aSubstituentRadioPanel.setBorder(aLoweredetchedBarder);

        JPanel aDefaultPanel = new JPanel();
        aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));
        itsIncludeSubCheckBox.setMnemonic('C');
        if (isAgilentCEFFileType) {
            aDefaultPanel.setLayout(new GridLayout(2, 1));
            JPanel aTempPanel = new JPanel();
            aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.X_AXIS));

            aTempPanel.add(itsSearchSpecifiedIonCheckBx);
            aTempPanel.add(itsIButton);
            aDefaultPanel.add(itsIncludeSubCheckBox);
            aDefaultPanel.add(aTempPanel);
        } else {
            aDefaultPanel.add(itsIncludeSubCheckBox);
        }

        aSubstituentRadioPanel.add(aDefaultPanel, BorderLayout.WEST);

        return aSubstituentRadioPanel;
    }

    /**
     * Creates the panel containing substituent panel, fragment ion charge state.
     */
    private JPanel getSubstituentPanelForGalmetiaSearch() {
        // Combines the fragment charge combo and the include-substituent checkbox in one row, with
        // the CEF controls below when present.
        Border loweredetchedBarderL = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

        JPanel substituentPanelForGalmetiaSearchL = new JPanel(new BorderLayout());
        Border borderL = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 2, 0, 2),
                loweredetchedBarderL);
        substituentPanelForGalmetiaSearchL.setBorder(borderL);

        // A Swing component has only one parent, so adding the checkbox and CEF controls to the
        // new panels below moves them out of the panel this call builds.
        JPanel substituentPanelL = getSubstituentPanel();
        substituentPanelL.setBorder(null);

        JLabel fragmentIonChargeStateLabelL = new JLabel(MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
        fragmentIonChargeStateLabelL.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        fragmentIonChargeStateLabelL.setDisplayedMnemonic('E');

        fragmentIonChargeStateLabelL.setLabelFor(itsProductChargeState);
        // Matches the height of the precursor field.
        itsProductChargeState.setPreferredSize(new Dimension(itsProductChargeState.getPreferredSize().width,
                itsParentMassToCharge.getPreferredSize().height));
        itsIncludeSubCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 60, 0, 0));

        JPanel fragmentIonPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fragmentIonPanelL.add(fragmentIonChargeStateLabelL);
        fragmentIonPanelL.add(itsProductChargeState);

        JPanel fragmentIonAndSubstitutionPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The negative left inset pulls the row back to line up with the blocks above.
        fragmentIonAndSubstitutionPanelL.setBorder(BorderFactory.createEmptyBorder(2, -2, 0, 0));
        fragmentIonAndSubstitutionPanelL.add(fragmentIonPanelL);
        fragmentIonAndSubstitutionPanelL.add(itsIncludeSubCheckBox);

        itsIncludeSubCheckBox.setMnemonic('C');
        if (isAgilentCEFFileType) {
            JPanel tempPanelL = new JPanel();
            tempPanelL.setBorder(BorderFactory.createEmptyBorder(-3, 3, 6, 0));
            tempPanelL.setLayout(new BoxLayout(tempPanelL, BoxLayout.X_AXIS));

            tempPanelL.add(itsSearchSpecifiedIonCheckBx);
            tempPanelL.add(itsIButton);
            substituentPanelForGalmetiaSearchL.add(fragmentIonAndSubstitutionPanelL, BorderLayout.NORTH);
            substituentPanelForGalmetiaSearchL.add(tempPanelL, BorderLayout.CENTER);
        } else {
            substituentPanelForGalmetiaSearchL.add(fragmentIonAndSubstitutionPanelL, BorderLayout.CENTER);
        }

        return substituentPanelForGalmetiaSearchL;
    }

    /**
     * Builds the sequence and site fields, the info button and its dialog. It also wires focus
     * listeners that keep the modification panel and the site limit in step with the sequence.
     * initializeComponents calls it after itsPeptideMassTxf exists, because the sequence field
     * copies that field's size.
     */
    public void initlizePeptidePanel() {
        try {
            Dimension aDimension = new Dimension(150, 24);

            // Site field created with value, minimum, maximum and default of 1, 1, 100 and 1; the
            // maximum is narrowed to the sequence length later.
            itsSiteofGlycoTxf = new IntegerField(1, 1, 100, 1, false);

            // The twenty standard one-letter amino acid codes are the only characters accepted.
            char[] aAllowedChar = {'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S',
                    'T', 'W', 'Y', 'V'
            };
            itsPeptideSeqTxf = new StringField(aAllowedChar, 1, 40);
            itsPeptideSeqTxf.setPreferredSize(itsPeptideMassTxf.getPreferredSize());

            ClassLoader aImageLoader = getClass().getClassLoader();
            itsPeptideSeqInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
                    new ImageIcon(aImageLoader.getResource("images/info_2.png")), new ImageIcon(aImageLoader
                    .getResource("images/info_1.png")));
            itsPeptideSeqInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
            // add listeners
            itsPeptideSeqTxf.addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent e) {
                    itsPeptideSequencs = itsPeptideSeqTxf.getText();
                    itsPeptideModificationPanel.updatePanelOnFocusLost(itsPeptideSequencs);
                    setEnableDisable();
                    try {
                        if (!itsPeptideSequencs.equals("")) {
                            itsSiteofGlycoTxf.setMaximumValue(itsPeptideSequencs.length());
                        }
                    } catch (TKBadRangeException br) {
                        br.printStackTrace();
                    }
                }
            });
            // Refreshes the terminal flags once the site has been edited.
            itsSiteofGlycoTxf.addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent e) {
                    itsPeptideSequencs = itsPeptideSeqTxf.getText();
                    setEnableDisable();
                }
            });
            itsPeptidePropSeqInfoDlg = new PeptidePropSeqInfoDlg(itsParentFrame, "", "", itsXMLParameter);

            itsPeptideSeqInfoBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent theActionEvent) {
                    itsPeptidePropSeqInfoDlg.showDlg();
                }
            });

            // Both fields stay disabled until the sequence radio is chosen.
            itsPeptideSeqTxf.setEnabled(false);
            itsSiteofGlycoTxf.setEnabled(false);
        } catch (Exception anExcep) {
            anExcep.printStackTrace();
        }
    }

    /**
     * Returns the zero-based positions of theChar in theArg. For example, ("NCTC", 'C') gives [1,
     * 3], and no match gives an empty array. The positions pass through the list as strings and
     * are parsed back.
     */
    private int[] givePeptideIndex(String theArg, char theChar) {
        char[] aArg = theArg.toCharArray();
        ArrayList aList = new ArrayList();
        for (int i = 0; i < aArg.length; i++) {
            if (aArg[i] == theChar) {
                aList.add(Integer.toString(i));
            }
        }
        int[] aIndexArry = new int[aList.size()];
        Iterator anIt = aList.iterator();
        int anIndex = 0;
        while (anIt.hasNext()) {
            aIndexArry[anIndex++] = Integer.parseInt((String) anIt.next());
        }
        return aIndexArry;
    }

    /**
     * Replaces the list with one checkbox per position, labelled from one: [1, 3] gives "2" and
     * "4".
     */
    private void updateList(int[] theIndexArr, JCheckBoxList theCheckBox) {
        Object[] aMObj = new Object[theIndexArr.length];
        for (int i = 0; i < aMObj.length; i++) {
            aMObj[i] = new JCheckBox(Integer.toString(theIndexArr[i] + 1));
        }
        theCheckBox.setListData(aMObj);
        theCheckBox.updateUI();
    }

    /**
     * Derives the N- and C-terminal flags. With the site box ticked and the sequence "NKT", site 1
     * gives N off and C on, site 3 gives N on and C off, and site 2 gives both on; a one-letter
     * sequence at site 1 turns both off. With the box unticked, the mass radio turns both off and
     * the sequence radio turns both on.
     */
    private void setEnableDisable() {
        try {
            if (itsSiteofGlycoCkb.isSelected()) {
                // An empty site returns at once, skipping the modification panel update at the
                // end.
                if (itsSiteofGlycoTxf.getText().equals("")) {
                    return;
                }
                int aSiteOfGly = 0;
                if (!itsSiteofGlycoTxf.getText().trim().equals("")) {
                    // A non-numeric site throws here and is caught below. That leaves the flags
                    // unchanged but still updates the modification panel.
                    aSiteOfGly = new Integer(itsSiteofGlycoTxf.getText()).intValue();
                }
                if (aSiteOfGly == 1 && aSiteOfGly == itsPeptideSeqTxf.getText().length()) {
                    itsNterminalEnable = false;
                    itsCterminalEnable = false;
                } else if (aSiteOfGly == 1) {
                    itsNterminalEnable = false;
                    itsCterminalEnable = true;
                } else if (aSiteOfGly == itsPeptideSeqTxf.getText().length()) {
                    itsNterminalEnable = true;
                    itsCterminalEnable = false;
                } else {
                    itsNterminalEnable = true;
                    itsCterminalEnable = true;
                }
            } else {
                if (itsPeptideMassRbt.isSelected()) {
                    itsNterminalEnable = false;
                    itsCterminalEnable = false;
                } else {
                    if (itsPeptideSeqRbt.isSelected()) {
                        itsNterminalEnable = true;
                        itsCterminalEnable = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The modification panel follows the sequence radio, whatever the flags came out as.
        itsPeptideModificationPanel.enableDisableComp(itsPeptideSeqRbt.isSelected());
    }

    //Wraps the ok, cancel and help buttons in a flow layout next to the default and advanced buttons.
    protected JPanel createButtonPanel() {

        // OK, Cancel and Help go on the right; Default, when available, and Advanced go on the
        // left.
        JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        char[] aIgnoreChar = {'H'};
        int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

        TKFldMouseListener aMouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(aMouseListener);
        JPanel aDefaultPanel = new JPanel();
        // The Default button is offered only when the selected tree node supplies a
        // DefaultParameter.
        DefaultParameter aParamObj = null;
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
            aParamObj = ((ProfileTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                    .getSelectedNode()).getDefaultParamObj();
        } else if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
            aParamObj = ((LCMSDataAnalysisTreeNode) itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
                    .getSelectedNode()).getDefaultParamObj();
        }
        if (aParamObj != null) {
            // Restores the node defaults in order: ion mode, charge list (or just "1"), precursor
            // m/z and adduct, then every other widget through setDefaultParameterForSearch.
            itsDefaultBtn.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    itsIonModeComboBox.setSelectedIndex(itsDefaultIonMode);
                    // A non-empty default list replaces the charge items. Otherwise "1" becomes
                    // the selected text, which an editable combo accepts even when it is not
                    // listed.
                    if (itsDefaultChargedList != null && !itsDefaultChargedList.isEmpty()) {
                        int i = 0;
                        itsChargedStateComboBox.removeAllItems();
                        for (; i < itsDefaultChargedList.size(); i++) {
                            itsChargedStateComboBox.addItem(itsDefaultChargedList.get(i).toString());
                        }
                    } else {
                        itsChargedStateComboBox.setSelectedItem("1");
                    }
                    // A positive default m/z is shown; 0 or less clears the field and puts focus
                    // there.
                    if (itsDefaultPrecursorMByZ > 0) {
                        itsParentMassToCharge.setText(Float.toString(itsDefaultPrecursorMByZ));
                    } else {
                        itsParentMassToCharge.requestFocus();
                        itsParentMassToCharge.setText("");
                    }
                    itsAdductComboBox.setSelectedIndex(itsDefaultAdductIndex);
                    setDefaultParameterForSearch();
                    itsParentMassToCharge.requestFocus();

                }
            });
            aDefaultPanel.add(itsDefaultBtn);
        }
        aDefaultPanel.add(itsAdvanceBtn);
        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
        return aBtnPanel;

    }

    /**Initialize the GUI fields
     */

    protected void initializeComponents() {
        // Builds every field the layouts need. The peptide panel, product charge combo, ion mode
        // and adduct widgets are created in one try block, so a failure there leaves the rest of
        // that block unassigned.
        super.initializeComponents();

        try {

            // A product charge of 0 counts as unset. It becomes 1 here, and the flag remembers the
            // original state for the combo selection below.
            boolean aProductChargeUnset = itsStandardSearchParameters.getProductChargeState() == 0;
            if (aProductChargeUnset) {
                itsStandardSearchParameters.setProductChargeState(1);
            }
            // Only a glycopeptide search keeps its peptide settings, and a non-empty stored
            // sequence seeds the sequence text.
            if (itsStandardSearchParameters.getIsGlycoPepSearch()) {
                itsPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
                if (!itsPeptideParameter.getPeptideSeq().equals("")) {
                    itsPeptideSequencs = itsPeptideParameter.getPeptideSeq();
                }
            } else {
                itsPeptideParameter = null;
            }
            // The modification panel exists only in option 1. It is seeded with the stored peptide
            // settings when there are any.
            if (itsSearchOption == 1) {
                PeptideModificationsCompositeData aPeptideModificationsCompositeData = null;
                if (itsPeptideParameter != null) {
                    aPeptideModificationsCompositeData = new PeptideModificationsCompositeData(itsPeptideParameter);
                }

                itsPeptideModificationPanel = new PeptideModificationPanel(itsParentFrame, itsXMLParameter,
                        itsPeptideSequencs, aPeptideModificationsCompositeData, itsSearchOption);
            }
            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
            itsAdvanceBtn.setMnemonic(KeyEvent.VK_F);
            itsAdvanceBtn.setDefaultCapable(false);
            itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
            itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
            // The range fields take an initial value, minimum, maximum, default and digit limit.
            // The ranges come from the parameter object, and the initial values come from the XML
            // defaults.
            itsParentMassToCharge = new DoubleField(itsXMLParameter.getDefaultParentIon(),
                    itsStandardSearchParameters.getMYZ_Min(), itsStandardSearchParameters.getMYZ_Max(),
                    itsStandardSearchParameters.getMYZ_default(), MAX_DIGITES);

            itsParentIonError = new FloatField(itsXMLParameter.getDefaultParentIonError(),
                    itsStandardSearchParameters.getParent_Ion_Error_Min(), itsStandardSearchParameters
                    .getParent_Ion_Error_Max(), itsStandardSearchParameters.getParent_Ion_Error_default(),
                    MAX_DIGITES);
            itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(),
                    itsStandardSearchParameters.getPeak_tolerence_Min(), itsStandardSearchParameters.getPeak_tolerence_Max(),
                    itsStandardSearchParameters.getPeak_tolerence_default(), MAX_DIGITES);

            itsPeptideMass = itsStandardSearchParameters.getUseTerminal();

            // The reducing-end delta mass starts at the stored UI value, and 12 is its digit
            // limit.
            itsUsrRedTerminal = new FloatField(itsStandardSearchParameters.getReducingEndTerminalMass_UI(),
                    itsStandardSearchParameters.getUsrRedTerminal_Min(), itsStandardSearchParameters
                    .getUsrRedTerminal_Max(), itsStandardSearchParameters.getUsrRedTerminal_Default(), 12);
            // These fields validate themselves when focus leaves them.
            itsUsrRedTerminal.validateOnFocusLost(true);
            itsPeptideMassTxf = new FloatField(itsStandardSearchParameters.getPeptideParameter().getPeptideMass(),
                    itsStandardSearchParameters.getPeptideParameter().getMinPeptideMass(), itsStandardSearchParameters
                    .getPeptideParameter().getMaxPeptideMass(), itsStandardSearchParameters.getPeptideParameter()
                    .getDefaultPeptideMass(), 12);
            itsPeptideMassTxf.validateOnFocusLost(true);

            itsParentMassToCharge.validateOnFocusLost(true);
            itsParentIonError.validateOnFocusLost(true);
            itsPeaksErrorTol.validateOnFocusLost(true);
            // actions recognises this button by the command "Search", which a JButton takes from
            // its text when no command is set.
            itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
            initlizePeptidePanel();
            // Entry 0 stands for the precursor charge, and entries 1 to 8 are explicit fragment
            // charges.
            String[] aChargeArr = {MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2", "3", "4", "5", "6",
                    "7", "8"};
            itsProductChargeState = new JComboBox(aChargeArr);
            // A product charge differing from the precursor charge is shown explicitly, unless it was
            // unset or is 1 with no precursor charge stored.
            // Otherwise the "precursor charge" entry is selected.
            if (!aProductChargeUnset
                    && !Integer.toString(itsStandardSearchParameters.getProductChargeState()).equals(
                    itsStandardSearchParameters.getSelectedChargedItem())
                    && (itsStandardSearchParameters.getProductChargeState() != 1
                    || itsStandardSearchParameters.getSelectedChargedItem() != null)) {
                // For example, a stored product charge of 2 with precursor "3" shows "2". Product
                // 3 with precursor "3" shows entry 0, and product 1 with no stored precursor
                // charge also shows entry 0.
                itsProductChargeState.setSelectedItem(Integer.toString(itsStandardSearchParameters
                        .getProductChargeState()));
            } else {
                itsProductChargeState.setSelectedIndex(0);
            }
            itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"));
            itsIncludeSubCheckBox.setSelected(itsStandardSearchParameters.getIsSubstituentToBeIncluded());
            //Set the properties of search specified ion based search for agilent
            if (isAgilentCEFFileType) {
                // Built only for CEF files; the layouts and setValues check the same flag before
                // touching these controls.
                itsSearchSpecifiedIonCheckBx = new JCheckBox(MenuBundle
                        .getValue("SPECIFIED_ION_BASED_SEARCH")
                        + ".");
                itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);
                ClassLoader aImageLoader = getClass().getClassLoader();
                itsIButton = new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
                itsIButton.setFocusPainted(false);
                itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
                itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));
                itsIButton.setBorderPainted(false);
                itsIButton.setPreferredSize(new Dimension(21, 21));
                itsIButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent theActionEvent) {
                        AgilentCEFSpecifiedIonMSGDlg aDlg = new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
                        aDlg.showDlg();
                    }
                });
            }

            // Starts empty; setParameters or the Default button fill it.
            itsChargedStateComboBox = new JComboBox();

            String[] ar = {MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE")};

            itsIonModeComboBox = new PComboBox(ar);

            // The XML list must contain "Formate". Otherwise indexOf gives -1, set throws, and the
            // catch below leaves the adduct combo and the other-adduct panel unassigned.
            List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
            aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO\u207b )");

            itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
            // The panel gets the charge, ion mode and adduct combos themselves, plus the stored
            // combination, the hydrogen-adduct flag and the stored adduct.
            itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter,
                    itsStandardSearchParameters.getUserDefAdductCombinationData(), itsChargedStateComboBox,
                    itsIonModeComboBox, itsAdductComboBox, itsStandardSearchParameters.isWithHydrogenAdduct(),
                    itsStandardSearchParameters.getSelectedAdduct());
        } catch (Exception e) {
            e.printStackTrace();
        }
        itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
        itsFragPatternBtn.addActionListener(itsBtnListener);

        try {
            // The stored user-defined value serves as both the initial value and the default,
            // bounded by its own stored min and max.
            additionalReducingEndTerminalValue = new FloatField(itsStandardSearchParameters
                    .getGalmetiaReducingEndAdditionalUserDefined(), itsStandardSearchParameters
                    .getGalmetiaReducingEndAdditionalUserDefinedMin(), itsStandardSearchParameters
                    .getGalmetiaReducingEndAdditionalUserDefinedMax(), itsStandardSearchParameters
                    .getGalmetiaReducingEndAdditionalUserDefined(), MAX_DIGITES);

            additionalReducingEndTerminalValue.setCustomErrorMessageInformation(true, MSGBundle
                    .getValue("ENTER_VALID_DELTA_MASS_MESSAGE"));

        } catch (TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }

        // The shown text is then replaced by the stored additional delta mass.
        additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters
                .getGalmetiaReducingEndAdditionalDeltaMass()));

        //Component for Additional Selection

        additionalReducingEndTerminalCheckBox = new JCheckBox(MenuBundle.getValue("ADDITIONAL") + ":");
        additionalReducingEndTerminalCheckBox.setSelected(itsStandardSearchParameters
                .getGalmetiaReducingEndAdditionalChecked());
        // Ticking refreshes the value for the current combo item and enables the controls.
        // Unticking disables them and resets the combo to methylamidation.
        additionalReducingEndTerminalCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                setAdditionalReducingValue();
                if (additionalReducingEndTerminalCheckBox.isSelected()) {
                    setEnabledAndDisableAdditionalReducingEndComponents(true);
                } else {
                    setEnabledAndDisableAdditionalReducingEndComponents(false);
                }
            }
        });
        additionalReducingEndTerminalComboBox = new PComboBox(itsXMLParameter.getGalmetiaReducingEndAdditionalList()
                .toArray());
        additionalReducingEndTerminalComboBox.setSelectedItem(itsStandardSearchParameters
                .getSelectedAdditionalModification());
        // Any item other than methylamidation restores the user-defined value and opens the field
        // for typing. Methylamidation fills its own fixed delta and locks the field.
        additionalReducingEndTerminalComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                additionalReducingEndTerminalComboBox.setToolTipText((String) additionalReducingEndTerminalComboBox
                        .getSelectedItem());
                if (additionalReducingEndTerminalComboBox.getSelectedItem() != null
                        && !additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(
                        itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())) {
                    additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters
                            .getGalmetiaReducingEndAdditionalUserDefined()));
                    setEnabledAndDisableAdditionalReducingEndComponents(true);
                    additionalReducingEndTerminalValue.requestFocus();
                } else {
                    setAdditionalReducingValue();
                }

                if (itsSearchOption == 1) {
                    itsStandardSearchParameters.setIsGlycoPepSearch(true);
                } else if (itsSearchOption == 0) {
                    itsStandardSearchParameters.setIsGlycoPepSearch(false);
                }
            }
        });

        //Modified Carbohydrate Residues Check Box
        modifiedCarbohydrateResiduesCheckBox = new JCheckBox(MenuBundle.getValue("MODIFIED_CARBOHYDRATE_RESIDUE"));
        modifiedCarbohydrateResiduesCheckBox.setSelected(itsStandardSearchParameters.getModifiedCarbResidueChecked());
        // Ticking enables the modification controls and fills default residues if none exist.
        // Unticking resets the controls and the stored details.
        modifiedCarbohydrateResiduesCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                if (modifiedCarbohydrateResiduesCheckBox.isSelected()) {
                    setEnabledAndDisableCarbohydrateResiduesComponents(true);
                } else {
                    setEnabledAndDisableCarbohydrateResiduesComponents(false);
                }
            }
        });

        //Isotopic Modification Button
        isotopicModificationButton = new JButton(MenuBundle.getValue("ISOTOPIC_MODIFICATION"));
        isotopicModificationButton.addActionListener(itsBtnListener);

        //Modification Details Button
        modificationDetailsButton = new JButton(MenuBundle.getValue("MODIFICATION_DETAILS"));
        modificationDetailsButton.addActionListener(itsBtnListener);

        //Modification Type Combo Box
        modificationTypeComboBox = new PComboBox(itsXMLParameter.getModificationTypeList().toArray());
        modificationTypeComboBox.setSelectedItem(itsStandardSearchParameters.getSelectedModificationType());
        // The percentage field this listener touches is created further down. That order works
        // because the listener only runs on user changes after construction.
        modificationTypeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                if (modificationTypeComboBox.getSelectedItem().toString().equals(
                        itsStandardSearchParameters.getCarbohydateModifiedResiduesFixedItem())) {
                    //Fixed type: the fixed percentage is used and cannot be edited.
                    minimnumPercentOfCarbohydrateResidues.setEnabled(false);
                    try {
                        minimnumPercentOfCarbohydrateResidues.setValue(itsStandardSearchParameters
                                .getFixedMinimumPercentageOfModifiedCarbohydrateResidues());
                    } catch (TKOutOfRangeException tkOutOfRangeException) {
                        tkOutOfRangeException.printStackTrace();
                    }
                } else {
                    //Other types: the user can change the percentage of residues.
                    minimnumPercentOfCarbohydrateResidues.setEnabled(true);
                }
            }
        });

        try {
            // Percentage field with the stored value as both the initial and the default value,
            // bounded by the stored min and max.
            minimnumPercentOfCarbohydrateResidues = new IntegerField(itsStandardSearchParameters
                    .getMinModifiedCarbPercentage(), itsStandardSearchParameters.getMinModifiedCarbPercentageMin(),
                    itsStandardSearchParameters.getMinModifiedCarbPercentageMax(), itsStandardSearchParameters
                    .getMinModifiedCarbPercentage(), false);

            // Builds the range message. For example, with min 1 and max 100 it reads the base
            // message, then "1 and 100 for ", then the field name.
            String customErrorMessageL = MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MESSAGE");
            customErrorMessageL = customErrorMessageL
                    + itsStandardSearchParameters.getMinModifiedCarbPercentageMin() + " and "
                    + itsStandardSearchParameters.getMinModifiedCarbPercentageMax();

            customErrorMessageL = customErrorMessageL + " for "
                    + MSGBundle.getValue("MINIMUM_PERCENTAGE_OF_MODIFIED_RESIDUES");

            minimnumPercentOfCarbohydrateResidues.setCustomErrorMessageInformation(true, customErrorMessageL);

        } catch (TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }

        // Starts disabled. The call below re-enables it only when the residue box is ticked and
        // the type is not fixed.
        minimnumPercentOfCarbohydrateResidues.setEnabled(false);

        //Set the Parameters by default.
        setEnabledAndDisableAdditionalReducingEndComponents(itsStandardSearchParameters
                .getGalmetiaReducingEndAdditionalChecked());
        // Applies the stored checkbox states; both helpers need every widget above to exist.
        setEnabledAndDisableCarbohydrateResiduesComponents(itsStandardSearchParameters.getModifiedCarbResidueChecked());
    } //End of initialise Component.

    //Set Additional Reducing End Panel Parameters.
    private void setEnabledAndDisableAdditionalReducingEndComponents(boolean isEnabled) {
        // Enabling opens the combo and the value, except that the methylamidation item keeps the
        // value locked. Disabling also resets the combo to methylamidation and clears the stored
        // checked flag. Unticking is therefore recorded right away, since setValues only writes
        // these settings while the box is ticked.
        additionalReducingEndTerminalComboBox.setEnabled(isEnabled);
        additionalReducingEndTerminalValue.setEnabled(isEnabled);
        if (isEnabled
                && additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(
                itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())) {
            additionalReducingEndTerminalValue.setEnabled(false);
        }

        if (!isEnabled) {
            additionalReducingEndTerminalComboBox.setSelectedItem(itsStandardSearchParameters
                    .getGalmetiaAdditionalReducingEndMethylamidationItem());
            itsStandardSearchParameters.setGalmetiaReducingEndAdditionalChecked(isEnabled);
        }
    }

    //Set the Carbohydrate Residues Panel Parameters.
    private void setEnabledAndDisableCarbohydrateResiduesComponents(boolean isEnabled) {
        // Follows the same pattern for the residue controls. The fixed type keeps the percentage
        // locked. Disabling resets the type to fixed, replaces the modification details with an
        // empty object and clears the stored flag. Enabling supplies default modified residues
        // when no residue map exists yet.
        modificationDetailsButton.setEnabled(isEnabled);
        modificationTypeComboBox.setEnabled(isEnabled);
        minimnumPercentOfCarbohydrateResidues.setEnabled(isEnabled);

        if (isEnabled
                && modificationTypeComboBox.getSelectedItem().toString().equals(
                itsStandardSearchParameters.getCarbohydateModifiedResiduesFixedItem())) {
            minimnumPercentOfCarbohydrateResidues.setEnabled(false);
        }
        if (!isEnabled) {
            modificationTypeComboBox.setSelectedItem(itsStandardSearchParameters
                    .getCarbohydateModifiedResiduesFixedItem());
            itsStandardSearchParameters.setModificationDetailsParameters(new ModificationDetailsSearchParameters());
            itsStandardSearchParameters.setModifiedCarbResidueChecked(isEnabled);
        }

        if (isEnabled) {
            //Fill in the default modified residues when none are set yet.
            ModificationDetailsSearchParameters modificationDetailsParametersL = null;
            if (itsStandardSearchParameters.getModificationDetailsParameters().getModifiedResidueDetailsMap() == null) {
                modificationDetailsParametersL = new ModificationDetailsSearchParameters();
                Utility.setDefaultSelectedCarbohydrateModifiedResidues(itsXMLParameter,
                        modificationDetailsParametersL);
                itsStandardSearchParameters.setModificationDetailsParameters(modificationDetailsParametersL);
            }
        }
    }

    /**Implements the actions performed when the user clicks on a particular JButton.
    @param theEvent Actionevent for a particular JButton
    */

    protected void actions(ActionEvent theEvent) {

        // On the Search path, each check below returns early with a message or with the field's
        // own validation, leaving the dialog open. The order matters because later steps parse
        // values that earlier steps have checked.
        if (theEvent.getActionCommand().equals("Search")) {
            if (!itsParentIonError.isValidData()) {
                return;
            }
            if (!itsPeaksErrorTol.isValidData()) {
                return;
            }
            // Index 0 of the derivatisation list is refused as no choice.
            if (itsDerivatizedComboBox.getSelectedIndex() == 0) {

                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"),
                        ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The reducing terminal is required only in galmetia mode, where its combo exists.
            if (itsSearchOption == 0 && itsReducingEndComboBox.getSelectedIndex() == 0) {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
                        ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (itsAdductComboBox.getSelectedIndex() == 0) {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"),
                        ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Mg requires an even charge; see validateChargeForMG.
            if (!validateChargeForMG()) {
                return;
            }

            // User Defined starts at 0.0 when chosen, so the user must type a non-zero delta mass.
            if (itsSearchOption == 0 && itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase(
                    "User Defined")) {
                if (Float.parseFloat(itsUsrRedTerminal.getText()) == 0) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
                            ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsUsrRedTerminal.requestFocus();
                    return;
                }
            } else if (itsSearchOption == 1 && itsPeptideMassRbt.isSelected()) {
                if (itsPeptideMassTxf.getText().trim().equalsIgnoreCase("")) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"),
                            ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsPeptideMassTxf.requestFocus();
                    return;
                } else {
                    if (Float.parseFloat(itsPeptideMassTxf.getText()) == 0) {
                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_MASS"),
                                ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsPeptideMassTxf.requestFocus();
                        return;
                    }
                }
            }

            // The charge must be present and non-zero. The key filter keeps it to digits, but a
            // string too large for an int, such as "99999999999", makes parseInt throw here, and
            // this method does not catch it.
            if (itsChargedStateComboBox != null) {
                if (itsChargedStateComboBox.getSelectedItem() == null
                        || "".equals(itsChargedStateComboBox.getSelectedItem().toString())) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGED_STATE"),
                            ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsChargedStateComboBox.requestFocus();
                    return;
                } else if (itsChargedStateComboBox.getSelectedItem() != null
                        && !itsChargedStateComboBox.getSelectedItem().toString().trim().equals("")) {
                    int aValue = Integer.parseInt(itsChargedStateComboBox.getSelectedItem().toString().trim());
                    if (aValue == 0) {
                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
                                .getValue("CHARGE_STATE_CANNOT_BE_ZERO"), ProductPApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                        itsChargedStateComboBox.requestFocus();
                        return;
                    }
                }

            }

            // The glycopeptide checks all sit inside one try whose catch only prints, so a thrown
            // exception lets the search continue past them.
            if (itsSearchOption == 1) {
                try {

                    if (itsPeptideSeqRbt.isSelected()) {
                        // The sequence must have at least the field's minimum number of
                        // characters.
                        if (itsPeptideSeqTxf.getText().length() >= itsPeptideSeqTxf.getMinimumCharacters()) {
                        } else {
                            String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
                            JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG
                                    .getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                            itsPeptideSeqTxf.requestFocus();
                            return;
                        }

                        itsPeptideSequencs = itsPeptideSeqTxf.getText();
                        int aVal = -1;
                        // An empty site reads as -1, which is out of range whenever the site box
                        // is ticked.
                        if (!itsSiteofGlycoTxf.getText().equals("")) {
                            aVal = Integer.parseInt(itsSiteofGlycoTxf.getText());
                        }
                        // For "NKT", whose maximum is 3 after focus loss, a site of 5 shows the
                        // range message built around the length 3.
                        if (itsSiteofGlycoCkb.isSelected()
                                && (aVal < itsSiteofGlycoTxf.getMinimumValue() || aVal > itsSiteofGlycoTxf
                                .getMaximumValue())) {
                            String aMsg = MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1")
                                    + itsPeptideSequencs.length() + MSGBundle.getValue("GLYCOPEPTIDE_RANGE_2");

                            JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG
                                    .getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                            itsSiteofGlycoTxf.requestFocus();
                            return;

                        } else {

                            // The modification panel validates itself against the sequence, and a
                            // false result stops the search.
                            boolean aPeptideStandValue = itsPeptideModificationPanel.checkBounds(itsPeptideSeqTxf
                                    .getText());
                            if (!aPeptideStandValue) {
                                return;
                            }
                            itsPeptideSequencs = itsPeptideSeqTxf.getText();
                            // A changed sequence rebuilds the modification panel before its mass
                            // is read.
                            if (itsPeptideParameter != null
                                    && !itsPeptideParameter.getPeptideSeq().equals(itsPeptideSequencs)) {
                                itsPeptideModificationPanel.updatePanelOnFocusLost(itsPeptideSequencs);
                            }
                            itsPeptideMass = itsPeptideModificationPanel.calculatePeptideMass();

                        }

                    } else {
                        itsPeptideMass = getPeptideMass();
                    }

                    int aChargeState = 0;
                    // The charge text has to be an integer. A parse failure lands in the catch
                    // below, which only prints the trace, so the search goes on without the
                    // galmetia-mass check.
                    aChargeState = new Integer(itsChargedStateComboBox.getSelectedItem().toString()).intValue();
                    // The precursor mass is m/z times charge, and it must exceed the peptide mass
                    // by at least 132.0423. For example, m/z 1000.5 at charge 2 gives 2001.0. A
                    // peptide of 1869.0 leaves 132.0 and is refused, while 1868.0 leaves 133.0 and
                    // passes.
                    double aTempParentToCharge = itsParentMassToCharge.getValue() * aChargeState;
                    if (aTempParentToCharge - itsPeptideMass < 132.0423) {
                        String aMsg = (MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle
                                .getValue("INVALID_PEPTIDE_MASS_1"));
                        JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG
                                .getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A combination with either multiplicative factor equal to 0 is refused.
            if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
                if (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0
                        || itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0) {
                    JOptionPane.showMessageDialog(itsParentFrame,
                            MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"),
                            ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            //Additional and Modified Carbohydrate Residues Validation.
            if (!(additionalReducingEndTerminalCheckBox.isSelected() && !additionalReducingEndTerminalValue
                    .validateText())) {
                if (!(modifiedCarbohydrateResiduesCheckBox.isSelected() && !minimnumPercentOfCarbohydrateResidues
                        .validateText())) {
                    // An EE custom DB search needs a valid retention time, a valid tolerance and
                    // at least one custom database; an invalid retention time is reset to the
                    // default and the search stops. Without custom DB search, the stored list is
                    // emptied and database-specific m/z is switched off.
                    if (ProductServerInfo.isEE) {
                        if (itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
                            if (!itsRetentionTimeCustomDBSearchPanel.getRetentionTimeField().validateText()) {
                                try {
                                    itsRetentionTimeCustomDBSearchPanel.getRetentionTimeField().setValue(
                                            itsStandardSearchParameters.getDefaultRetentionTimeVal());
                                } catch (TKOutOfRangeException e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            if (!itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().validateText()) {
                                return;
                            }
                            if (itsStandardSearchParameters.getCustomDBInfoList() == null
                                    || itsStandardSearchParameters.getCustomDBInfoList().isEmpty()) {
                                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
                                        .getValue("SELECT_ATLEAST_ONE_CUSTOM_DB"),
                                        ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                itsRetentionTimeCustomDBSearchPanel.setFocusToSelectDBButton();
                                return;
                            }
                        } else {
                            itsStandardSearchParameters.setCustomDBInfoList(new ArrayList<CustomDBParam>());
                            itsStandardSearchParameters.setUseDbSpecificPrecursorMz(false);
                        }
                    }
                    // Only a successful setValues marks the dialog as accepted and closes it.
                    // Before that, missing advanced settings get the fallbacks "Unknown", "All",
                    // and an empty reducing sugar at index -1.
                    if (setValues()) {
                        itsOption = 0;
                        if (itsStandardSearchParameters.getAdvSrchParam().getSelectedClass() == null) {
                            itsStandardSearchParameters.getAdvSrchParam().setSelectedClass(0, "Unknown");
                        }
                        if (itsStandardSearchParameters.getAdvSrchParam().getSelectedPathway() == null) {
                            itsStandardSearchParameters.getAdvSrchParam().setSelectedPathway(0, "Unknown");
                        }
                        if (itsStandardSearchParameters.getAdvSrchParam().getBiologicalSourceList() == null) {
                            List sourceListL = new ArrayList();
                            sourceListL.add("Unknown");
                            itsStandardSearchParameters.getAdvSrchParam().setBiologicalSourceList(sourceListL);
                        }
                        if (itsStandardSearchParameters.getAdvSrchParam().getSelectedSearchStructure() == null) {
                            itsStandardSearchParameters.getAdvSrchParam().setSelectedSearchStructure(0, "All");
                        }
                        if (itsStandardSearchParameters.getAdvSrchParam().getSelectedGalmetiaType() == null) {
                            itsStandardSearchParameters.getAdvSrchParam().setSelectedGalmetiaType(0, "All");
                        }
                        if (itsStandardSearchParameters.getAdvSrchParam().getSelectedReducingSugar() == null) {
                            itsStandardSearchParameters.getAdvSrchParam().setSelectedReducingSugar(-1, "");
                        }
                        String aStrArray[] = null;
                        aStrArray = new String[0];
                        if (itsStandardSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar() == null) {
                            itsStandardSearchParameters.getAdvSrchParam().setSelectedNonReducingSugar(
                                    new ArrayList(), aStrArray);
                        }
                        dispose();
                    }
                }
            }
        }

        // The advanced, fragmentation, isotopic and modification dialogs are opened through
        // SwingUtilities.invokeLater. The Thread objects serve only as Runnables, so run executes
        // on the event thread and no new thread starts.
        if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED"))) {

            Thread aThread = new Thread() {

                public void run() {
                    // The precursor and tolerance fields must be valid, and so must the
                    // reducing-end delta when it is enabled; && binds tighter than ||.
                    if (itsParentMassToCharge.isValidData() && itsParentIonError.isValidData()
                            && itsPeaksErrorTol.isValidData()) {
                        if (!itsUsrRedTerminal.isEnabled() || itsUsrRedTerminal.isEnabled()
                                && itsUsrRedTerminal.isValidData()) {
                            showAdvSearchDlg();
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }

        // Switching a unit resets the matching field to that unit's range and default value.
        if (theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa")
                || theEvent.getActionCommand().equals("ppm")) {

            setMinMaxFor_DifferentUNIT(true, false);
        } else if (theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa")
                || theEvent.getActionCommand().equals("Peakppm")) {

            setMinMaxFor_DifferentUNIT(false, true);
        } else if (theEvent.getSource().equals(itsFragPatternBtn)) {
            Thread aThread = new Thread() {

                public void run() {
                    if (itsParentMassToCharge.isValidData() && itsParentIonError.isValidData()
                            && itsPeaksErrorTol.isValidData()) {
                        if (!itsUsrRedTerminal.isEnabled() || itsUsrRedTerminal.isEnabled()
                                && itsUsrRedTerminal.isValidData()) {
                            FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame,
                                    itsSearchOption, itsStandardSearchParameters.getFragmentationPatternData(),
                                    itsHelpIndex);
                            int aOption = aFragPatternDlg.showDlg();
                            if (aOption == 0) {
                                itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg
                                        .getFragmentationPatternData());
                            }
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }

        if (theEvent.getActionCommand().equals("Help")) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
                itsHelpDialog.showHelp();
            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }
        }

        //Show Isotopic Modification Details
        if (theEvent.getActionCommand().equals(MenuBundle.getValue("ISOTOPIC_MODIFICATION"))) {
            // The isotopic and modification dialogs receive the parameter object's current
            // sub-objects; nothing is assigned back here.
            Thread isotopicModificationDetailsDialogThreadL = new Thread() {

                public void run() {
                    IsotopicModificationDetailsDialog isotopicModificationDetailsDialogL = new IsotopicModificationDetailsDialog(
                            itsParentFrame, itsStandardSearchParameters.getIsotopicModificationParameters());
                    isotopicModificationDetailsDialogL.showDlg();
                }
            };
            SwingUtilities.invokeLater(isotopicModificationDetailsDialogThreadL);
        }

        //Show Modification Details
        if (theEvent.getActionCommand().equals(MenuBundle.getValue("MODIFICATION_DETAILS"))) {
            Thread modificationDetailsDialogThreadL = new Thread() {

                public void run() {
                    ModificationDetailsDialog modificationDetailsDialogL = new ModificationDetailsDialog(
                            itsParentFrame, itsXMLParameter, itsStandardSearchParameters
                            .getModificationDetailsParameters());
                    modificationDetailsDialogL.showDlg();
                }
            };
            SwingUtilities.invokeLater(modificationDetailsDialogThreadL);
        }
    }

    private void showAdvSearchDlg() {
        // A new advanced dialog is built on every call, around the shared advanced parameters. In
        // EE builds its database selection is disabled while custom DB search is selected.
        itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex, itsHelpAdvIndex, itsXMLParameter,
                itsStandardSearchParameters.getAdvSrchParam(), databaseNamesVector);
        itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
        if (ProductServerInfo.isEE) {
            if (itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
                itsAdvanceDlg.setDatabaseSelectionField(false);
            } else {
                itsAdvanceDlg.setDatabaseSelectionField(true);
            }
        }
        itsAdvanceDlg.showDlg();
    }

    private boolean setValues() {

        try {
            // Validates the focused field first; a false result stops the method before anything
            // is written.
            boolean aValue = checkBounds();
            if (!aValue) {
                return false;
            }
            itsStandardSearchParameters.setParentIon(itsParentMassToCharge.getValue());

            // The charge list comes from the default list, not from the combo items.
            itsStandardSearchParameters.setChargeList(itsDefaultChargedList);

            if (itsChargedStateComboBox != null) {
                itsStandardSearchParameters.setSelectedChargedItem(itsChargedStateComboBox.getSelectedItem()
                        .toString());
            }
            itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

            // Galmetia mode stores the terminal name and its mass, both worked out through
            // Utility. A user defined terminal converts the typed delta using the derivatisation
            // index; a named terminal is looked up by its name and that index.
            if (itsSearchOption == 0) {
                itsStandardSearchParameters.setSelectedReducingTerString((String) itsReducingEndComboBox
                        .getSelectedItem());

                if (itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("User Defined")) {
                    float aUserDefinedValue = Utility.getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.getValue(),
                            itsDerivatizedComboBox.getSelectedIndex());
                    itsStandardSearchParameters.setUsrTerminal(aUserDefinedValue);
                } else {
                    float aMassValue = (float) Utility.getMassForRedEndChmclDeriv(itsReducingEndComboBox
                            .getSelectedItem().toString(), itsDerivatizedComboBox.getSelectedIndex());
                    itsStandardSearchParameters.setUsrTerminal(aMassValue);
                }

                itsStandardSearchParameters.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());

            } else {
                // Glycopeptide mode stores "Peptide" as the terminal and the peptide mass as both
                // terminal masses.
                itsStandardSearchParameters.setSelectedReducingTerString("Peptide");
                itsStandardSearchParameters.setUsrTerminal((float) itsPeptideMass);
                itsStandardSearchParameters.setReducingEndTerminalMass_UI((float) itsPeptideMass);

            }

            // The user terminal status is false only outside option 1 with a read-only delta, that
            // is, for a named reducing terminal.
            if (!itsUsrRedTerminal.isEditable() && itsSearchOption != 1) {
                itsStandardSearchParameters.setUserTerminalStatus(false);
            } else {
                itsStandardSearchParameters.setUserTerminalStatus(true);
            }
            // The formate label forces ion mode 1, whatever the ion mode combo shows.
            if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")) {
                itsStandardSearchParameters.setIonMode(1);
            } else {
                itsStandardSearchParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
            }

            // The stored adduct is the combination's text for Multiple Adducts, the plain
            // "Formate" for the formate label, and otherwise the item itself.
            if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
                itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData()
                        .toString());
            } else {
                if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")) {
                    itsStandardSearchParameters.setSelectedAdduct("Formate");
                } else {
                    itsStandardSearchParameters.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
                }
            }

            // Entry 0 resolves to the precursor charge. For example, entry 0 with charge "3"
            // stores 3, and entry "2" stores 2.
            if (!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase(
                    itsProductChargeState.getSelectedItem().toString())) {
                itsStandardSearchParameters.setProductChargeState(new Integer(itsProductChargeState.getSelectedItem()
                        .toString()));
            } else {
                itsStandardSearchParameters.setProductChargeState(new Integer(itsChargedStateComboBox
                        .getSelectedItem().toString()));
            }

            // Fills the peptide settings. Sequence mode stores the sequence with mass 0, and mass
            // mode stores the mass with an empty sequence. A site is stored only when both the
            // sequence radio and the site box are selected; otherwise 0 is stored.
            if (itsSearchOption == 1) {
                if (itsStandardSearchParameters.getIsGlycoPepSearch()) {
                    itsPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
                } else {
                    itsPeptideParameter = new PeptideParameter();
                }

                if (itsPeptideSeqRbt.isSelected()) {
                    itsPeptideParameter.setPeptideMass(0.0f);
                    itsPeptideParameter.setPeptideSeq(itsPeptideSeqTxf.getText());
                } else {
                    itsPeptideParameter.setPeptideMass(getPeptideMass());
                    itsPeptideParameter.setPeptideSeq("");
                }
                itsPeptideParameter.setIsSiteOfGlycosylation(itsSiteofGlycoCkb.isSelected());

                if (itsPeptideSeqRbt.isSelected() && itsSiteofGlycoCkb.isSelected()) {
                    itsPeptideParameter.setSiteOfGlycosylation(new Integer(itsSiteofGlycoTxf.getText()));
                } else {
                    itsPeptideParameter.setSiteOfGlycosylation(0);
                }

                // Terminal, cysteine and methionine choices are copied only when the modification
                // panel accepts its values.
                if (itsPeptideModificationPanel.setValues()) {
                    PeptideModificationsCompositeData aPeptideStandardParam = itsPeptideModificationPanel
                            .getPeptideModificationsCompositeData();
                    itsPeptideParameter.setSelectedNTerminal(aPeptideStandardParam.getSelectedNTerminal());
                    itsPeptideParameter.setSelectedCTerminal(aPeptideStandardParam.getSelectedCTerminal());
                    itsPeptideParameter.setSelectedCysteine(aPeptideStandardParam.getSelectedCysteine());
                    itsPeptideParameter.setSelectedMethionine(aPeptideStandardParam.getSelectedMethionine());
                    itsPeptideParameter.setPosOfModifiedCysteine(aPeptideStandardParam.getPosOfModifiedCysteine());
                    itsPeptideParameter.setPosOfModifiedMethionine(aPeptideStandardParam.getPosOfModifiedMethionine());
                }
            }

            if (itsIncludeSubCheckBox.isSelected()) {
                itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
            } else {
                itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);
            }
            if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
                itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel
                        .getUserDefAdductCombinationData());
            } else {
                itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
            }
            //Tolerance details.
            itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());
            itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());
            // Units are stored as 1 for Da, 2 for mDa and 3 for ppm.
            if (itsDaRbt.isSelected()) {
                itsStandardSearchParameters.setErrorTolUnit(1);
            } else if (itsmDaRbt.isSelected()) {
                itsStandardSearchParameters.setErrorTolUnit(2);
            } else if (itsPpmRbt.isSelected()) {
                itsStandardSearchParameters.setErrorTolUnit(3);
            }

            if (itsPeakErrorDaRbt.isSelected()) {
                itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
            } else if (itsPeakErrormDaRbt.isSelected()) {
                itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
            } else if (itsPeakErrorPpmRbt.isSelected()) {
                itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
            }

            // ppm values are stored as typed. Da and mDa values go through
            // Utility.getCalculated_ParentIonErrorForUnit with the precursor m/z and the unit. The
            // peak tolerance uses the same method and the same m/z.
            if (itsStandardSearchParameters.getErrorTolUnit() == 3) {
                itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
            } else {
                itsStandardSearchParameters.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(
                        itsParentMassToCharge.getValue(), itsParentIonError.getValue(), itsStandardSearchParameters
                                .getErrorTolUnit()));
            }
            if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3) {
                itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
            } else {
                itsStandardSearchParameters.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(
                        itsParentMassToCharge.getValue(), itsPeaksErrorTol.getValue(), itsStandardSearchParameters
                                .getPeak_Error_Tol_Unit()));
            }
            //Set for Specified Ion Based Search checkbox.
            if (isAgilentCEFFileType) {
                itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
            } else {
                itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
            }

            if (ProductServerInfo.isEE) {
                // For an EE custom DB search, the retention time and its tolerance are stored from
                // the panel.
                if (itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
                    itsStandardSearchParameters.setSearchFromCustomDB(true);
                    itsStandardSearchParameters.setRetentionTimeVal(itsRetentionTimeCustomDBSearchPanel
                            .getRetentionTimeField().getValue());
                    itsStandardSearchParameters.setRetentionTimeTolVal(itsRetentionTimeCustomDBSearchPanel
                            .getRetentionTimeTolField().getValue());
                } else {
                    itsStandardSearchParameters.setSearchFromCustomDB(false);
                }
            }
            //Set data for LCMS HTP search
            if (isForLCMSSearch) {
                // For LCMS searches, the adduct, ion species and charges come from the node's CEF
                // MS/MS ion type, overriding what was set from the widgets above. The code takes
                // the text between the OPENING_BRKT and CLOSING_BRKT markers, then the part after
                // "M+" or "M-", and then splits off a trailing "-H2O". For example, a bracketed
                // "M+Na-H2O" gives "Na" with water loss.
                LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsParentFrame
                        .getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                DefaultParameter aDefaultParameter = aLCMSDataAnalysisTreeNode.getDefaultParamObj();
                String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
                // An empty ion type leaves the widget-derived settings in place.
                if (!aIonSpecies.isEmpty()) {
                    aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT")) + 1,
                            aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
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

                    // 10: user defined adduct combination
                    if (10 == Utility.getAdductType(aTempStr)) {
                        // The first sign gets spaces around it, and an unsigned text gets " + 0H"
                        // appended: "2Na+H" becomes "2Na + H", and "K" becomes "K + 0H". Utility
                        // then formats the result for UserDefAdductCombinationData.
                        if (aTempStr.contains("+")) {
                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + "
                                    + aTempStr.substring(aTempStr.indexOf("+") + 1, aTempStr.length());
                        } else if (aTempStr.contains("-")) {
                            aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - "
                                    + aTempStr.substring(aTempStr.indexOf("-") + 1, aTempStr.length());
                        } else {
                            aTempStr = aTempStr + " + " + "0H";
                        }

                        aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
                        UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
                                aTempStr);
                        // The water loss is marked on the combination and appended to the ion
                        // species.
                        if (isContainH2O) {
                            aTempStr = aTempStr + "-H2O";
                            aUserDefAdductCombinationData.setIsWithWaterLoss(true);
                        }
                        itsStandardSearchParameters.setUserDefAdductCombination(aUserDefAdductCombinationData);
                        itsStandardSearchParameters.setIonSpecies(aTempStr);
                        itsStandardSearchParameters.setSelectedAdduct(aUserDefAdductCombinationData.toString());
                        // Both charge states come from the combination.
                        itsStandardSearchParameters.setSelectedChargedItem(Integer.toString(aUserDefAdductCombinationData
                                .getUserDefAdductCombinationChargeState()));
                        itsStandardSearchParameters.setProductChargeState(aUserDefAdductCombinationData
                                .getUserDefAdductCombinationChargeState());
                    } else {
                        //set data
                        if (isContainH2O) {
                            aTempStr = aTempStr + "-H2O";
                        }
                        itsStandardSearchParameters.setIonSpecies(aTempStr);
                        itsStandardSearchParameters.setSelectedAdduct(aTempStr);
                        // Any adduct containing "Mg" is given charge 2; others take the node's
                        // selected charge.
                        if (aTempStr.contains("Mg")) {
                            itsStandardSearchParameters.setSelectedChargedItem("2");
                            itsStandardSearchParameters.setProductChargeState(2);
                        } else {
                            itsStandardSearchParameters.setSelectedChargedItem(Integer.toString(aDefaultParameter
                                    .getSelChargeState()));
                            itsStandardSearchParameters.setProductChargeState(aDefaultParameter.getSelChargeState());
                        }

                        // A stored combination is dropped so the single adduct governs.
                        if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {
                            itsStandardSearchParameters.setUserDefAdductCombination(null);
                        }
                    }
                }
            }

            //Settings fo Additional Reducing End
            if (additionalReducingEndTerminalCheckBox.isSelected()) {
                itsStandardSearchParameters.setGalmetiaReducingEndAdditionalChecked(additionalReducingEndTerminalCheckBox
                        .isSelected());
                itsStandardSearchParameters.setSelectedAdditionalModification(additionalReducingEndTerminalComboBox
                        .getSelectedItem().toString());
                itsStandardSearchParameters
                        .setGalmetiaReducingEndAdditionalDeltaMass(additionalReducingEndTerminalValue.getValue());
            }

            if (modifiedCarbohydrateResiduesCheckBox.isSelected()) {
                itsStandardSearchParameters.setModifiedCarbResidueChecked(modifiedCarbohydrateResiduesCheckBox
                        .isSelected());
                itsStandardSearchParameters.setSelectedModificationType(modificationTypeComboBox.getSelectedItem()
                        .toString());
                itsStandardSearchParameters.setMinModifiedCarbPercentage(minimnumPercentOfCarbohydrateResidues
                        .getValue());
            }
            itsStandardSearchParameters.setIsWithHydrogenAdduct(itsOtherAdductPanel.getIsHAdductChkBoxSelected());
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return true;
    }

    public DoubleField getParentIonMassToChargeField() {
        return itsParentMassToCharge;
    }

    public FloatField getParentIonErrorField() {
        return itsParentIonError;
    }

    public FloatField getPeakErrorToleranceField() {
        return itsPeaksErrorTol;
    }

    public JTextField getAdductTxtFld() {
        return itsAdductTxtFld;

    }

    public JComboBox getAdductComboBox() {
        return itsAdductComboBox;
    }

    public JComboBox getIonModeComboBox() {
        return itsIonModeComboBox;

    }

    public JComboBox getDerivatizedComboBox() {
        return itsDerivatizedComboBox;
    }

    public JComboBox getChargedStateComboBox() {
        return itsChargedStateComboBox;
    }

    public JComboBox getReducingEndComboBox() {
        return itsReducingEndComboBox;
    }

    public AdvSearchDlg getAdvSearchDlg() {

        return itsAdvanceDlg;
    }

    /**
     * Pushes the stored parameters into the widgets. Call it only after construction, because the
     * unit radios and the derivatisation and reducing end combos exist only once a layout has run.
     */
    public void setParameters() {

        getParentIonMassToChargeField().setText(Double.toString(itsStandardSearchParameters.getParentIon()));
        if (itsStandardSearchParameters.getErrorTolUnit() == 1) {
            itsDaRbt.setSelected(true);
        } else if (itsStandardSearchParameters.getErrorTolUnit() == 2) {
            itsmDaRbt.setSelected(true);
        } else if (itsStandardSearchParameters.getErrorTolUnit() == 3) {
            itsPpmRbt.setSelected(true);
        }

        if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 1) {
            itsPeakErrorDaRbt.setSelected(true);
        } else if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 2) {
            itsPeakErrormDaRbt.setSelected(true);
        } else if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3) {
            itsPeakErrorPpmRbt.setSelected(true);
        }

        // Stored charges are appended without clearing, so each call adds the list again.
        if (getChargedStateComboBox() != null) {
            if (itsStandardSearchParameters.getChargeList() != null) {
                int i = 0;
                while (i < itsStandardSearchParameters.getChargeList().size()) {
                    getChargedStateComboBox().addItem(itsStandardSearchParameters.getChargeList().get(i++));
                }
            }

            // Without a stored charge, "1" is added and selected.
            if (itsStandardSearchParameters.getSelectedChargedItem() != null) {
                getChargedStateComboBox().setSelectedItem(itsStandardSearchParameters.getSelectedChargedItem());
            } else if (itsStandardSearchParameters.getSelectedChargedItem() == null) {
                getChargedStateComboBox().addItem("1");
                getChargedStateComboBox().setSelectedItem("1");
            }
        }

        // Resets both tolerance fields to their unit ranges; the stored GUI values are then
        // written over the defaults.
        setMinMaxFor_DifferentUNIT(true, true);

        getParentIonErrorField().setText(
                Utility.getBigDecimalNineDigitDecimalFormattedValue(itsStandardSearchParameters
                        .getParentIonError_GUI()));

        getPeakErrorToleranceField().setText(
                Utility
                        .getBigDecimalNineDigitDecimalFormattedValue(itsStandardSearchParameters
                                .getPeakTolerance_GUI()));

        // A stored ion species takes precedence. A user defined combination whose two adducts
        // match is shown as that single adduct, and one with different adducts as Multiple Adducts
        // with the panel filled in. Other species lose any "-H2O" and map "Formate" to its label.
        String aIonSpecies = itsStandardSearchParameters.getIonSpecies();
        if (aIonSpecies != null && !aIonSpecies.isEmpty()) {
            // 10: user defined adduct combination
            if (10 == Utility.getAdductType(aIonSpecies)) {
                UserDefAdductCombinationData aAdductCombinationData = itsStandardSearchParameters
                        .getUserDefAdductCombinationData();
                if (aAdductCombinationData.getAdduct1().equals(aAdductCombinationData.getAdduct2())) {
                    getAdductComboBox().setSelectedItem(aAdductCombinationData.getAdduct1());
                } else {
                    getAdductComboBox().setSelectedItem("Multiple Adducts");
                    itsOtherAdductPanel.setParameters(aAdductCombinationData);
                }
            } else {
                if (aIonSpecies.contains("-H2O")) {
                    aIonSpecies = aIonSpecies.substring(0, aIonSpecies.indexOf("-H2O"));
                }
                if (aIonSpecies.equalsIgnoreCase("Formate")) {
                    getAdductComboBox().setSelectedItem("Formate (HCOO\u207b )");
                } else {
                    getAdductComboBox().setSelectedItem(aIonSpecies);
                }
            }
        } else {
            // Without a species, the combination flag or the stored adduct decides; the stored
            // adduct must not be null on this path.
            if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {
                getAdductComboBox().setSelectedItem("Multiple Adducts");
                itsOtherAdductPanel.setParameters(itsStandardSearchParameters.getUserDefAdductCombinationData());
            } else {
                if (itsStandardSearchParameters.getSelectedAdduct().equalsIgnoreCase("Formate")) {
                    getAdductComboBox().setSelectedItem("Formate (HCOO\u207b )");
                } else {
                    getAdductComboBox().setSelectedItem(itsStandardSearchParameters.getSelectedAdduct());
                }
            }
        }

        // The stored derivatisation and ion mode values are one higher than the combo index
        // selected here.
        getDerivatizedComboBox().setSelectedIndex(itsStandardSearchParameters.getSelectedDerivitisation() - 1);
        itsUsrRedTerminal.setText(Float.toString(itsStandardSearchParameters.getReducingEndTerminalMass_UI()));
        if (itsSearchOption == 0) {
            getReducingEndComboBox().setSelectedItem(itsStandardSearchParameters.getSelectedReducingTerString());
            if (itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("User Defined")) {
                itsUsrRedTerminal.setText(Float.toString(itsStandardSearchParameters.getReducingEndTerminalMass_UI()));
            }
        }
        // Adduct type 5 selects ion mode index 0 regardless of the stored mode.
        if (itsStandardSearchParameters.getAdductType() == 5) {
            getIonModeComboBox().setSelectedIndex(0);
        } else {
            getIonModeComboBox().setSelectedIndex(itsStandardSearchParameters.getSelectedIonMode() - 1);
        }

        // Restores the peptide controls. A stored sequence switches to sequence mode and enables
        // the site controls, ticking the site box when the stored site is above 0. The site
        // maximum becomes the sequence length, and an out-of-range stored site is ignored.
        if (itsSearchOption == 1) {
            try {
                itsPeptideMassTxf.setText(Float.toString(itsStandardSearchParameters.getPeptideParameter()
                        .getPeptideMass()));
                String aPeptideSeq = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq();
                if (!aPeptideSeq.equals("")) {
                    itsPeptideSeqRbt.setSelected(true);
                    itsPeptideMassTxf.setEnabled(false);

                    itsPeptideSeqTxf.setEnabled(true);
                    itsSiteofGlycoCkb.setEnabled(true);
                    itsSiteofGlycoTxf.setEnabled(true);
                    itsSiteofGlycoTxf.setEditable(true);

                    if (itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation() > 0) {
                        itsSiteofGlycoCkb.setSelected(true);
                    }
                }

                itsPeptideSeqTxf.setText(aPeptideSeq);
                if (itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().length() != 0) {
                    itsSiteofGlycoTxf.setMaximumValue(itsStandardSearchParameters.getPeptideParameter()
                            .getPeptideSeq().length());
                }

                if (itsStandardSearchParameters.getPeptideParameter().isSiteOfGlycosylation()) {
                    try {
                        itsSiteofGlycoTxf.setValue(itsStandardSearchParameters.getPeptideParameter()
                                .getSiteOfGlycosylation());
                    } catch (Exception ex) {
                        //do nothing
                    }
                } else {
                    itsSiteofGlycoTxf.setText("");
                }

                // Reapplies the enable rules after the radio changes above.
                enableDisableComp(true);
                itsStandardSearchParameters.getPeptideParameter().getSelectedNTerminal();
                if (itsStandardSearchParameters.getIsSubstituentToBeIncluded()) {
                    itsIncludeSubCheckBox.setSelected(true);
                } else {
                    itsIncludeSubCheckBox.setSelected(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Locks the main inputs and the Default button.
     */
    public void disableItemsOfDemoMode() {
        getParentIonMassToChargeField().setEnabled(false);
        getDerivatizedComboBox().setEnabled(false);
        // The reducing end combo is null in the glycopeptide layout, hence the check.
        if (getReducingEndComboBox() != null) {
            getReducingEndComboBox().setEnabled(false);
        }
        getIonModeComboBox().setEnabled(false);
        getAdductComboBox().setEnabled(false);
        itsDefaultBtn.setEnabled(false);
    }

    private Component getOwnerComponent() {
        return itsOwnerComponent;
    }

    private void setOwnerComponent(Component theComponent) {
        itsOwnerComponent = theComponent;
    }

    /**
     * Validates only the field that has focus, since focus-lost validation covers fields the user
     * has left. A StringField shorter than its minimum moves focus to OK and fails, and any other
     * PJTextField fails when validateText does. For an invalid integer or float field, getValue is
     * called so its range exception gets printed.
     */
    private boolean checkBounds() {

        boolean aCheck = true;
        Component aComp = getFocusOwner();

        if (aComp instanceof PJTextField) {
            if (aComp instanceof StringField) {
                int aCount = ((StringField) aComp).getMinimumCharacters();
                if (((StringField) aComp).getText().length() < aCount) {
                    itsOkBtn.requestFocus();
                    return false;
                }
            }

            aCheck = ((PJTextField) aComp).validateText();

            try {
                if (aCheck == false) {
                    if (aComp instanceof IntegerField) {
                        ((IntegerField) aComp).getValue();
                    }

                    if (aComp instanceof FloatField) {
                        ((FloatField) aComp).getValue();
                    }
                }
            } catch (TKOutOfRangeException theTKExcep) {
                theTKExcep.printStackTrace();
            }
        }
        return aCheck;
    }

    /**
     * On OS code 2, the mnemonics are removed before showing and the frame's setAction runs
     * afterwards. The result is itsOption as it stands when setVisible returns: 0 after a
     * successful Search.
     */
    public int showDlg() {
        if (ProductPApplication.itsOS == 2) {
            Utility.removeAllMNemonics(this);
            this.setVisible(true);
            itsParentFrame.setAction();
        } else {
            this.setVisible(true);
        }
        return itsOption;
    }

    /**
     * Borderless note explaining the specified-ion search option. The close icon is its only
     * control, so actions has nothing to handle.
     */
    private class AgilentCEFSpecifiedIonMSGDlg extends PAbstractDlg {

        public AgilentCEFSpecifiedIonMSGDlg(ProductTopFrame theTopFrame) {
            super(theTopFrame);
            // Undecorated must be set before pack makes the dialog displayable, or Swing throws.
            setUndecorated(true);
            initializeComponents();
            this.setLayout();
            this.setModal(true);
            this.pack();
        }

        protected void setLayout() {

            JPanel aMSGPanel = new JPanel(new BorderLayout());
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")), BorderLayout.CENTER);
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2") + "\""
                    + MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + "\""
                    + MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")), BorderLayout.SOUTH);
            aMSGPanel.setBorder(BorderFactory.createEmptyBorder());

            ClassLoader aImageLoader = this.getClass().getClassLoader();
            JLabel aCloseBtn = new JLabel(new ImageIcon(aImageLoader.getResource("images/icon-close.gif")));
            // Clicking the close icon disposes the note.
            aCloseBtn.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent theE) {
                    dispose();
                }
            });
            JPanel aClosePanel = new JPanel(new BorderLayout());
            aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
            aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);

            // One background colour is shared by all three panels so the note reads as a single
            // box.
            Color aClr = new Color(250, 250, 210);
            JPanel aMainPanel = new JPanel(new BorderLayout());
            aMainPanel.setBackground(aClr);
            aMSGPanel.setBackground(aClr);
            aClosePanel.setBackground(aClr);

            //If there is any panel above the aMainPanel then the focus is automatically
            //set to the button on that panel because it is coming first in sequence. so
            //to prevent the aMainPanel will be forcefully set as default button by adding
            //one button to it of size zero.
            JButton aHiddenButton = new JButton();
            aHiddenButton.setPreferredSize(new Dimension(0, 0));

            aMainPanel.add(aClosePanel, BorderLayout.EAST);
            aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
            aMainPanel.add(aMSGPanel, BorderLayout.WEST);
            aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
            aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);

            this.getContentPane().add(aMainPanel);

        }

        protected void actions(ActionEvent theEvent) {

        }
    }

    public float getDefaultPrecursorMByZ() {
        return itsDefaultPrecursorMByZ;
    }

    /**
     * Used by the Default button; 0 or less means there is no default m/z.
     */
    public void setDefaultPrecursorMByZ(float theDefaultPrecursorMByZ) {
        this.itsDefaultPrecursorMByZ = theDefaultPrecursorMByZ;
    }

    public List getDefaultChargedList() {
        return itsDefaultChargedList;
    }

    /**
     * Used by the Default button and stored by setValues as the charge list.
     */
    public void setDefaultChargedList(List theDefaultChargedList) {
        this.itsDefaultChargedList = theDefaultChargedList;
    }

    public int getDefaultIonMode() {
        return itsDefaultIonMode;
    }

    /**
     * Index into the ion mode combo: 0 is negative and 1 is positive.
     */
    public void setDefaultIonMode(int theDefaultIonMode) {
        this.itsDefaultIonMode = theDefaultIonMode;
    }

    /**
     * Named terminals get a read-only delta from Utility for the terminal and the current
     * derivatisation index. User Defined, or no selection (for example while the list is being
     * rebuilt), gives an editable 0.0.
     */
    private void setReducingVal() {
        if (itsReducingEndComboBox.getSelectedItem() != null
                && !itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase(
                MenuBundle.getValue("USER_DEFINED"))) {
            itsUsrRedTerminal.setText(Double.toString(Utility.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox
                    .getSelectedItem().toString(), itsDerivatizedComboBox.getSelectedIndex())));
            itsUsrRedTerminal.setEditable(false);
        } else {
            itsUsrRedTerminal.setEditable(true);
            itsUsrRedTerminal.setText("0.0");
        }
    }

    //For setting additional reducing values.
    private void setAdditionalReducingValue() {
        // Methylamidation shows its fixed delta and locks the field. Any other item, or none,
        // shows the stored user-defined value and unlocks the field.
        if (additionalReducingEndTerminalComboBox.getSelectedItem() != null
                && additionalReducingEndTerminalComboBox.getSelectedItem().toString().equalsIgnoreCase(
                itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())) {
            additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters
                    .getGalmetiaReducingEndAdditionalDeltaMassForMethylamidation()));
            additionalReducingEndTerminalValue.setEnabled(false);
        } else {
            additionalReducingEndTerminalValue.setEnabled(true);
            additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters
                    .getGalmetiaReducingEndAdditionalUserDefined()));
        }
    }

    public void enableDisableComp(boolean theFlag) {
        // Mass mode disables the sequence and site controls but leaves the mass field as it is.
        // Sequence mode sets each control from the radios and updates the modification panel. The
        // site field then follows the site box, enabled only when the box is both ticked and
        // enabled.
        if (itsPeptideMassRbt.isSelected()) {
            itsPeptideSeqTxf.setEnabled(false);
            itsSiteofGlycoCkb.setEnabled(false);
            itsSiteofGlycoTxf.setEnabled(false);
            itsSiteofGlycoTxf.setEditable(false);
        } else {
            itsPeptideMassTxf.setEnabled(itsPeptideMassRbt.isSelected());
            itsPeptideMassTxf.setEditable(itsPeptideMassRbt.isSelected());

            itsPeptideSeqTxf.setEnabled(itsPeptideSeqRbt.isSelected());
            itsPeptideSeqTxf.setEditable(itsPeptideSeqRbt.isSelected());
            itsSiteofGlycoCkb.setEnabled(itsPeptideSeqRbt.isSelected());
            itsPeptideModificationPanel.enableDisableComp(itsPeptideSeqRbt.isSelected());
        }

        itsSiteofGlycoTxf.setEnabled(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
        itsSiteofGlycoTxf.setEditable(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
    }

    public float getPeptideMass() {
        try {
            // An out-of-range value is printed, and the previous itsPeptideMass is returned
            // instead.
            itsPeptideMass = itsPeptideMassTxf.getValue();
        } catch (TKOutOfRangeException anExcep) {
            anExcep.printStackTrace();
        }
        return (float) itsPeptideMass;
    }

    public void setDataExists(boolean isExists) {
        // Only disables; passing true leaves the controls as they are.
        if (!isExists) {
            itsProductChargeState.setEnabled(false);
            itsPeaksErrorTol.setEnabled(false);
        }
    }

    public void setMinMaxFor_DifferentUNIT(boolean theIsParentError, boolean theIsPeakError) {
        // For each requested group, sets the selected unit's maximum, minimum and default, and
        // replaces the typed value with that default. Any exception, such as a range the field
        // rejects, is dropped silently and leaves the field partly updated.
        try {
            if (theIsParentError) {
                if (itsDaRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_Max());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_Min());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default());
                } else if (itsmDaRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_mDa());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_mDa());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters
                            .getParent_Ion_Error_default_mDa()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
                } else if (itsPpmRbt.isSelected()) {
                    itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_ppm());
                    itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_ppm());
                    itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
                    itsParentIonError.setText(Float.toString(itsStandardSearchParameters
                            .getParent_Ion_Error_default_ppm()));
                    itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
                }
            }
            if (theIsPeakError) {
                if (itsPeakErrorDaRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_Max());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_Min());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default());
                } else if (itsPeakErrormDaRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_mDa());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_mDa());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters
                            .getPeak_tolerence_default_mDa()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
                } else if (itsPeakErrorPpmRbt.isSelected()) {
                    itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_ppm());
                    itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_ppm());
                    itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
                    itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters
                            .getPeak_tolerence_default_ppm()));
                    itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
                }
            }
        } catch (Exception e) {

        }
    }

    public void setDefaultParameterForSearch() {
        // Resets derivatisation, ion mode and adduct to index 1, the units to Da and the
        // substituent box to off, and in galmetia mode the reducing terminal to index 1.
        itsDerivatizedComboBox.setSelectedIndex(1);
        itsIonModeComboBox.setSelectedIndex(1);
        itsAdductComboBox.setSelectedIndex(1);
        itsIncludeSubCheckBox.setSelected(false);
        itsDaRbt.setSelected(true);
        itsPeakErrorDaRbt.setSelected(true);
        setMinMaxFor_DifferentUNIT(true, true);
        if (itsSearchOption == 0) {
            itsReducingEndComboBox.setSelectedIndex(1);
        }
        // The retention panel exists only in EE builds.
        if (ProductServerInfo.isEE) {
            itsRetentionTimeCustomDBSearchPanel.setCustomDBPanelParameterToDefault();
            this.repaint();
        }
        //Set reset values of additional reducing end
        additionalReducingEndTerminalCheckBox.setSelected(false);
        additionalReducingEndTerminalComboBox.setSelectedIndex(0);
        additionalReducingEndTerminalComboBox.setEnabled(false);

        // The isotopic and modification details are replaced by fresh objects. The residue and
        // additional reducing end controls are then disabled, and the additional value is
        // refreshed.
        itsStandardSearchParameters.setModificationDetailsParameters(new ModificationDetailsSearchParameters());
        itsStandardSearchParameters.setIsotopicModificationParameters(new IsotopicModificationSearchParameters());

        modifiedCarbohydrateResiduesCheckBox.setSelected(false);
        modificationTypeComboBox.setSelectedIndex(0);
        try {
            minimnumPercentOfCarbohydrateResidues.setValue(itsStandardSearchParameters
                    .getMinModifiedCarbPercentage());
        } catch (TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }
        setEnabledAndDisableCarbohydrateResiduesComponents(false);
        setEnabledAndDisableAdditionalReducingEndComponents(false);
        setAdditionalReducingValue();
    }

    //Validation for multivalent metal ion MG.
    private boolean validateChargeForMG() {
        // Mg needs an even charge: 3 is refused, while 2 or 4 pass. A charge of 0 passes here and
        // is then refused by the zero check in actions.
        if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")) {
            String aChargeSelected = itsChargedStateComboBox.getSelectedItem().toString();
            int aCharge = Utility.getIntFromString(aChargeSelected);
            if (aCharge != 0 && aCharge % 2 != 0) {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),
                        ProductPApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsChargedStateComboBox.requestFocus();
                return false;
            }
        }
        return true;
    }

    public UserDefAdductCombinationPanel getOtherAdductPanel() {
        return itsOtherAdductPanel;
    }

    /*
     * Checks whether the search is started on the LCMS Data Analysis node
     * or on a file under that node.
     */
    public boolean isForLCMSHTPSearch() {
        // True when the selected node is an LCMS analysis node, or when the last path element's
        // text equals the LCMS node label. The result is also kept in isForLCMSSearch for
        // setValues.
        if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                || itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getSelectionPath()
                .getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))) {
            isForLCMSSearch = true;
        } else {
            isForLCMSSearch = false;
        }
        return isForLCMSSearch;
    }

    /*
     * Keeps only the custom databases of the search parameters that still
     * exist in the current custom database list.
     */
    private void filterCustomDBList() {
        // Runs only in EE builds, with custom DB search selected and a non-empty stored list.
        if (ProductServerInfo.isEE && itsStandardSearchParameters.getCustomDBInfoList() != null
                && !itsStandardSearchParameters.getCustomDBInfoList().isEmpty()
                && itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
            List<CustomDBParam> aStdSrchParamCustomDBParamList = itsStandardSearchParameters.getCustomDBInfoList();
            List aNewCustomDBParamList = new ArrayList();
            // Matching is by name. Each stored entry's count and selection are copied onto the
            // matching current entry, and that current object goes into the new list. For example,
            // stored [A, B] against current [A, C] gives [A], carrying the stored values of A. An
            // empty current list yields an empty selection.
            if (itsCustomDBList != null && !itsCustomDBList.isEmpty()) {
                for (CustomDBParam aStdCustomDBParam : aStdSrchParamCustomDBParamList) {
                    for (CustomDBParam aCustomDBParam : itsCustomDBList) {
                        if (aCustomDBParam.getCustomDBName().equals(aStdCustomDBParam.getCustomDBName())) {
                            CustomDBParam aNewCustomDBParam = new CustomDBParam();
                            aCustomDBParam.setCustomDBName(aStdCustomDBParam.getCustomDBName());
                            aCustomDBParam.setGalmetiaCount(aStdCustomDBParam.getGalmetiaCount());
                            aCustomDBParam.setCustomDBSelected(aStdCustomDBParam.isCustomDBSelected());
                            aNewCustomDBParamList.add(aCustomDBParam);
                        }
                    }
                }
            }
            itsStandardSearchParameters.setCustomDBInfoList(aNewCustomDBParamList);
        }
    }

}
