/*
 * Builds the advanced search dialog and links its controls to one AdvancedSearchParameters object.
 * While the controls are built, option lists from the XMLParameter are copied into arrays, and
 * every combo box, check-box list and check box is preset from the saved parameters. Listeners
 * keep the controls consistent while the user edits. The class choice refills the subclass box,
 * choosing index 0 disables that row's Exactly box, and the two sugar lists limit how many boxes
 * can be ticked. On OK, actions checks the linkage percent when the filter is on, then setValues
 * writes every control back into the same parameters object before the dialog is disposed.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog for editing an AdvancedSearchParameters object: class, subclass, source, pathway,
 * structure, galmetia type, reducing and non-reducing end sugars, database, linkage filter and extra
 * retrieval options. The parameters object is read when the controls are built and written back
 * only by setValues, which runs when OK passes validation.
 */
public class AdvSearchDlg extends PAbstractDlg {
    /**
     * Labelled from MenuBundle; the constructor gives it the D mnemonic.
     */
    private JButton itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
    /**
     * Overwritten in the constructor from a FileBundle key rather than from the constructor's help
     * file argument; actions passes it to HelpDialog when Help is pressed.
     */
    private String itsHelpFileName = "";
    private String itsHelpIndex = "";
    private PComboBox itsClassComboBox;
    private JComboBox itsSubClassComboBox;
    private PComboBox itsPathwayList;
    private PComboBox itsSourceList;
    private JComboBox itsPathwayComboBox;
    private PComboBox itsSearchStructureComboBox;
    private PComboBox itsGalmetiaTypeComboBox;
    private JCheckBoxList itsReducingCheckBoxList;
    private JCheckBoxList itsNonReducingCheckBoxList;
    private JCheckBoxList itsSourcesCheckBoxList;
    private JCheckBoxList itsExcludeMonosaccharidesCheckBoxList;
    private JCheckBox itsClassExactlyCheckBox;
    private JCheckBox itsSubClassExactlyCheckBox;
    private JCheckBox itsSourceExactlyCheckBox;
    private JCheckBox itsPathwayExactlyCheckBox;
    /**
     * Copied from the parameters only when a parameters object is supplied; otherwise it keeps the
     * default false.
     */
    private boolean itsMatchStatus;
    private JComboBox itsDatabaseName;
    private JCheckBox itsAGlycaCheckBox;
    private JCheckBox itsBiologicalSourceCheckBox;
    /**
     * The caller's object itself: controls are preset from it, and setValues writes into it
     * through its setters, so the caller sees changes after OK without any copy step.
     */
    private AdvancedSearchParameters itsAdvancedSearchParameters;
    /**
     * Filled in initializeComponents from the XMLParameter class list by toString, keeping list
     * order, so a combo index equals the index in the XMLParameter list.
     */
    public String[] itsClass;
    /**
     * Subclass names for the saved class, taken from the subclass map; left null when the map has
     * no entry for that class.
     */
    public String[] itsSubClass;
    public String[] itsSource;
    public String[] itsPathWay;
    private XMLParameter itsXMLParameter;
    public String[] itsSearchStructure;
    public String[] itsGalmetiaType;
    /**
     * With a parameters object this holds one JCheckBox per monomer name; without one it holds the
     * plain names and is the very same array as itsNonReducingType.
     */
    public Object[] itsReducingType;
    /**
     * Built with its own JCheckBox instances when parameters exist, so ticking a sugar in one list
     * does not tick the same sugar in the other.
     */
    private Object[] itsNonReducingType;
    /**
     * The class listener compares the trimmed selected class against these two names, ignoring
     * case; only these classes get a real subclass list.
     */
    public static String GLYCOPROTEIN = "GlycoProtein";
    public static String GLYCOLIPID = "Glycolipid";
    // Filter options panel
    private JCheckBox itsFilterCheckBox;
    /**
     * Holds the linkage percent; it is enabled only while itsFilterCheckBox is ticked, and
     * setValues stores its value.
     */
    private IntegerField itsLinkagePercentTextFld;

    /**
     * Both data fields are assigned before initializeComponents because that method reads them to
     * fill and preset every control.
     */
    public AdvSearchDlg(TopFrame theFrame, String theHelpFileName, String theAdvHelpIndex, XMLParameter theXMLParameter, AdvancedSearchParameters theAdvancedSearchParameters) {
        super(theFrame, MenuBundle.getValue("ADV_SRCH_PARAM"));
        itsDefaultBtn.setMnemonic('D');
        itsParentFrame = theFrame;
        // The help file name comes from the bundle key; theHelpFileName is accepted but not
        // stored.
        itsHelpFileName = FileBundle.getValue("PARAMETER_FOR_GALMETIA_STRUCTURE_PREDICTION_HELP_FILE");
        itsHelpIndex = theAdvHelpIndex;
        itsAdvancedSearchParameters = theAdvancedSearchParameters;
        itsXMLParameter = theXMLParameter;
        initializeComponents();
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                // Close the dialog on Escape
                if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Escape only disposes the dialog; setValues is not called, so the parameters
                    // object keeps its earlier values, as with Cancel.
                    dispose();
                }
            }
        });
        // Calls the empty setLayout below, so the layout is entirely the one built in
        // initializeComponents.
        setLayout();
        // Sizes the window from the preferred sizes given to the combo boxes and scroll panes.
        pack();
    }

    /**
     * Same dialog; the database chooser offers theDatabaseNames, the names the caller already read.
     */
    public AdvSearchDlg(TopFrame theFrame, String theHelpFileName, String theAdvHelpIndex, XMLParameter theXMLParameter, AdvancedSearchParameters theAdvancedSearchParameters, Vector theDatabaseNames) {
        // Runs the full build first; the database combo exists afterwards only if ServerInfo.isEE
        // was true during the build.
        this(theFrame, theHelpFileName, theAdvHelpIndex, theXMLParameter, theAdvancedSearchParameters);
        if (itsDatabaseName != null && theDatabaseNames != null) {
            // Replaces the names read from the parent frame with the caller's list; a
            // DefaultComboBoxModel built from a non-empty Vector selects its first item, which
            // setValues treats as no database.
            itsDatabaseName.setModel(new javax.swing.DefaultComboBoxModel(theDatabaseNames));
        }
    }

    /**
     * Left empty so that the constructor's setLayout call changes nothing.
     */
    protected void setLayout() {}

    /**
     * Copies the option lists, builds every panel and presets each control from the parameters;
     * listeners are attached before the saved selections are restored, so restoring also runs
     * them.
     */
    protected void initializeComponents() {
        // Base set-up runs first; itsOkBtn, itsCancelBtn, itsHelpBtn and itsBtnListener used below
        // are inherited members.
        super.initializeComponents();
        // With a parameters object, subclass names for the saved class and separate monomer check
        // boxes are built; the other branch copies the same lists but stores monomer names as
        // strings.
        if (itsAdvancedSearchParameters != null) {
            // Each list is copied element by element with toString, so index i in the array
            // matches index i in the XMLParameter list.
            int aSize = itsXMLParameter.getClassList().size();
            String aStrArray[] = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getClassList().get(i).toString();
            }
            itsClass = aStrArray;
            aSize = itsXMLParameter.getSourceList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getSourceList().get(i).toString();
            }
            itsSource = aStrArray;
            aSize = itsXMLParameter.getPathwayList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getPathwayList().get(i).toString();
            }
            itsPathWay = aStrArray;
            // The subclass map is keyed by class name; a class with no entry yields null and
            // itsSubClass stays unset.
            java.util.Vector aVector = (Vector) itsXMLParameter.getSubClassMap().get(itsAdvancedSearchParameters.getSelectedClass());
            if (aVector != null) {
                aSize = aVector.size();
                aStrArray = new String[aSize];
                for (int i = 0; i < aSize; i++) {
                    aStrArray[i] = aVector.get(i).toString();
                }
                itsSubClass = aStrArray;
            }
            aSize = itsXMLParameter.getStructureList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getStructureList().get(i).toString();
            }
            itsSearchStructure = aStrArray;
            aSize = itsXMLParameter.getGalmetiaTypeList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getGalmetiaTypeList().get(i).toString();
            }
            itsGalmetiaType = aStrArray;
            aSize = itsXMLParameter.getMonomersList().size();
            itsReducingType = new Object[aSize];
            itsNonReducingType = new Object[aSize];
            for (int i = 0; i < aSize; i++) {
                // The monomer list must hold Strings here, because each element is cast before it
                // labels a new check box.
                itsReducingType[i] = new JCheckBox((String) itsXMLParameter.getMonomersList().get(i));
                itsNonReducingType[i] = new JCheckBox((String) itsXMLParameter.getMonomersList().get(i));
            }
            // Restores the saved match flag in the same branch that builds the controls from the
            // parameters.
            itsMatchStatus = itsAdvancedSearchParameters.getMatchStatus();
        } else {
            int aSize = itsXMLParameter.getClassList().size();
            String aStrArray[] = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getClassList().get(i).toString();
            }
            itsClass = aStrArray;
            aSize = itsXMLParameter.getSourceList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getSourceList().get(i).toString();
            }
            itsSource = aStrArray;
            aSize = itsXMLParameter.getPathwayList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getPathwayList().get(i).toString();
            }
            itsPathWay = aStrArray;
            aSize = itsXMLParameter.getStructureList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getStructureList().get(i).toString();
            }
            itsSearchStructure = aStrArray;
            aSize = itsXMLParameter.getGalmetiaTypeList().size();
            aStrArray = new String[aSize];
            for (int i = 0; i < aSize; i++) {
                aStrArray[i] = itsXMLParameter.getGalmetiaTypeList().get(i).toString();
            }
            itsGalmetiaType = aStrArray;
            aSize = itsXMLParameter.getMonomersList().size();
            Object aObjArray[] = new Object[aSize];
            for (int i = 0; i < aSize; i++) {
                aObjArray[i] = itsXMLParameter.getMonomersList().get(i).toString();
            }
            itsReducingType = aObjArray;
            itsNonReducingType = aObjArray;
        }
        try {
            // The action command Ok is what actions matches, after trimming and ignoring case, to
            // run validation and setValues; any exception while relabelling is ignored.
            itsOkBtn.setText(MenuBundle.getValue("OK"));
            itsOkBtn.setActionCommand("Ok");
        } catch (Exception exp) {}
        Container aContentPane = getContentPane();
        // Panels stack top to bottom in the order they are added: main parameters, linkage filter,
        // other retrieval options, then the buttons.
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
        Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, MenuBundle.getValue("GALMETIA_ADV_PARAM"));
        aTitle.setTitleJustification(TitledBorder.LEFT);
        JPanel aClassPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsClassExactlyCheckBox = new JCheckBox();
        // The trailing spaces pad the label so the combo boxes in the FlowLayout rows start at
        // about the same place.
        JLabel aNameLabel = new JLabel(MenuBundle.getValue("CLASS").trim() + ":                   ");
        aNameLabel.setDisplayedMnemonic('C');
        aClassPanel.add(aNameLabel);
        itsClassComboBox = new PComboBox();
        aNameLabel.setLabelFor(itsClassComboBox);
        // Every class except the one whose trimmed text equals the literal below is added.
        for (int i = 0; i < itsClass.length; i++) {
            if (!itsClass[i].trim().equals("Oligosacchride/ Polysaccharide")) {
                itsClassComboBox.addItem(itsClass[i]);
            }
        }
        // Drops whichever item was added last; for example, classes A, B and C leave only A and B.
        // At least one item must have been added for this call.
        itsClassComboBox.removeItemAt(itsClassComboBox.getItemCount() - 1);
        // Keeps the subclass box in step with the class: GlycoProtein and Glycolipid load their
        // subclass vector and enable it, and every other class shows a single disabled Unknown
        // entry with its Exactly box cleared.
        itsClassComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                String aSelItem = (String) itsClassComboBox.getSelectedItem();
                itsClassComboBox.setToolTipText(aSelItem);
                Vector aVector = new Vector();
                if (itsClassComboBox.getSelectedItem().toString().trim().equalsIgnoreCase(GLYCOLIPID)) {
                    // The subclass box and its Exactly box are first created inside this listener,
                    // so the listener must fire before the subclass panel is built below.
                    if (itsSubClassComboBox == null) {
                        itsSubClassComboBox = new PComboBox();
                    }
                    if (itsSubClassExactlyCheckBox == null) {
                        itsSubClassExactlyCheckBox = new JCheckBox();
                    }
                    itsSubClassComboBox.removeAllItems();
                    // The map must hold a Vector for this class name, because the loop below reads
                    // its size without a null check.
                    aVector = (Vector) itsXMLParameter.getSubClassMap().get(itsClassComboBox.getSelectedItem());
                    itsSubClassComboBox.setEnabled(true);
                    itsSubClassExactlyCheckBox.setEnabled(true);
                    for (int i = 0; i < aVector.size(); i++) {
                        String aStr = (String) aVector.get(i);
                        itsSubClassComboBox.addItem(aStr);
                    }
                    itsSubClassComboBox.revalidate();
                    // Selecting the first subclass also runs the subclass tooltip listener once it
                    // has been attached.
                    itsSubClassComboBox.setSelectedIndex(0);
                } else if (itsClassComboBox.getSelectedItem().toString().trim().equalsIgnoreCase(GLYCOPROTEIN)) {
                    if (itsSubClassComboBox == null) {
                        itsSubClassComboBox = new PComboBox();
                    }
                    if (itsSubClassExactlyCheckBox == null) {
                        itsSubClassExactlyCheckBox = new JCheckBox();
                    }
                    itsSubClassComboBox.removeAllItems();
                    aVector = (Vector) itsXMLParameter.getSubClassMap().get(itsClassComboBox.getSelectedItem());
                    itsSubClassComboBox.setEnabled(true);
                    itsSubClassExactlyCheckBox.setEnabled(true);
                    for (int i = 0; i < aVector.size(); i++) {
                        String aStr = (String) aVector.get(i);
                        itsSubClassComboBox.addItem(aStr);
                    }
                    itsSubClassComboBox.revalidate();
                    itsSubClassComboBox.setSelectedIndex(0);
                } else {
                    if (itsSubClassComboBox == null) {
                        itsSubClassComboBox = new PComboBox();
                    }
                    itsSubClassComboBox.removeAllItems();
                    // Other classes get one placeholder entry, so setValues still stores index 0
                    // and the name Unknown for the subclass.
                    itsSubClassComboBox.addItem("Unknown");
                    itsSubClassComboBox.setSelectedIndex(0);
                    itsSubClassComboBox.setEnabled(false);
                    if (itsSubClassExactlyCheckBox == null) {
                        itsSubClassExactlyCheckBox = new JCheckBox();
                    }
                    itsSubClassExactlyCheckBox.setEnabled(false);
                    itsSubClassExactlyCheckBox.setSelected(false);
                }
                // Index 0 of the class list turns off exact class matching, clearing the box so
                // setValues stores 0.
                if (itsClassComboBox.getSelectedIndex() == 0) {
                    itsClassExactlyCheckBox.setEnabled(false);
                    itsClassExactlyCheckBox.setSelected(false);
                } else
                    itsClassExactlyCheckBox.setEnabled(true);
            }
        });
        // The same 250 by 20 size is used for every combo box, so the rows line up.
        itsClassComboBox.setPreferredSize(new Dimension(250, 20));
        // Select saved class index
        if (itsAdvancedSearchParameters.getSelectedClassIndex() >= itsClassComboBox.getItemCount()) {
            itsAdvancedSearchParameters.setSelectedClass(0);
        }
        // The class is restored by name, and only when the saved index is in range and the name is
        // not blank.
        if ((itsAdvancedSearchParameters.getSelectedClassIndex() < itsClassComboBox.getItemCount()) && (itsAdvancedSearchParameters.getSelectedClass() != null) && !itsAdvancedSearchParameters.getSelectedClass().trim().equalsIgnoreCase(""))
            itsClassComboBox.setSelectedItem(itsAdvancedSearchParameters.getSelectedClass());
        // JComboBox fires its action event on setSelectedIndex even when the selection does not
        // change, so this forces the class listener to run and create the subclass box when no
        // earlier selection has done so.
        if (itsSubClassComboBox == null)
            itsClassComboBox.setSelectedIndex(0);
        aClassPanel.add(itsClassComboBox);
        itsClassExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
        itsClassExactlyCheckBox.setMnemonic('E');
        boolean aClassExactlyCKBStatus;
        // A saved status of 1 ticks the box and any other value leaves it clear; this runs after
        // the class listener, so the saved status applies even if index 0 disabled the box.
        if (itsAdvancedSearchParameters.getClassMatchStatus() == 1)
            aClassExactlyCKBStatus = true;
        else
            aClassExactlyCKBStatus = false;
        itsClassExactlyCheckBox.setSelected(aClassExactlyCKBStatus);
        JPanel aSubClassPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aNewNameLabel = new JLabel(MenuBundle.getValue("SUBCLASS").trim() + ":            ");
        aNewNameLabel.setDisplayedMnemonic('S');
        aSubClassPanel.add(aNewNameLabel);
        aNewNameLabel.setLabelFor(itsSubClassComboBox);
        // Keeps the tooltip equal to the chosen subclass, which helps when the name is wider than
        // the 250-pixel box.
        itsSubClassComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsSubClassComboBox.setToolTipText((String) itsSubClassComboBox.getSelectedItem());
            }
        });
        itsSubClassComboBox.setPreferredSize(new Dimension(250, 20));
        // Restores the saved subclass by name; a blank or null name falls back to the first entry.
        if (itsAdvancedSearchParameters.getSelectedSubClass() != null && !itsAdvancedSearchParameters.getSelectedSubClass().trim().equalsIgnoreCase(""))
            itsSubClassComboBox.setSelectedItem(itsAdvancedSearchParameters.getSelectedSubClass());
        else
            itsSubClassComboBox.setSelectedIndex(0);
        aSubClassPanel.add(itsSubClassComboBox);
        // While subclass Exactly is ticked, class Exactly cannot be cleared: an attempt to untick
        // it is reversed at once.
        itsClassExactlyCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (itsSubClassExactlyCheckBox.isSelected()) {
                    itsClassExactlyCheckBox.setSelected(true);
                }
            }
        });
        // Ticking subclass Exactly also ticks class Exactly, so an exact subclass match always
        // comes with an exact class match.
        itsSubClassExactlyCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (itsSubClassExactlyCheckBox.isSelected()) {
                    itsClassExactlyCheckBox.setSelected(true);
                }
            }
        });
        itsSubClassExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
        itsSubClassExactlyCheckBox.setMnemonic('X');
        boolean aSubClassExactlyCKBStatus;
        // Same 1 means ticked rule as the class row; this runs after the class listener, so the
        // saved flag applies even when that listener disabled the box.
        if (itsAdvancedSearchParameters.getSubClassMatchStatus() == 1)
            aSubClassExactlyCKBStatus = true;
        else
            aSubClassExactlyCKBStatus = false;
        itsSubClassExactlyCheckBox.setSelected(aSubClassExactlyCKBStatus);
        JPanel aSourcePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsSourceExactlyCheckBox = new JCheckBox();
        aNameLabel = new JLabel(MenuBundle.getValue("SOURCE").trim() + ":");
        aNameLabel.setDisplayedMnemonic('B');
        aSourcePanel.add(aNameLabel);
        // Lists sources in XMLParameter order, so the stored source index matches both this box
        // and the source check-box list below.
        itsSourceList = new PComboBox();
        aNameLabel.setLabelFor(itsSourceList);
        for (int i = 0; i < itsSource.length; i++) {
            itsSourceList.addItem(itsSource[i]);
        }
        itsSourceList.setPreferredSize(new Dimension(250, 20));
        // The box already selects its first added item, so the tooltip starts as that source name.
        itsSourceList.setToolTipText((String) itsSourceList.getSelectedItem());
        // Index 0 turns off exact source matching; any other source enables the Exactly box
        // without ticking it.
        itsSourceList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsSourceList.setToolTipText((String) itsSourceList.getSelectedItem());
                if (itsSourceList.getSelectedIndex() == 0) {
                    itsSourceExactlyCheckBox.setEnabled(false);
                    itsSourceExactlyCheckBox.setSelected(false);
                } else
                    itsSourceExactlyCheckBox.setEnabled(true);
            }
        });
        // The saved index must lie between -1 and the item count minus one, or JComboBox rejects
        // it; selecting it also runs the listener above.
        itsSourceList.setSelectedIndex(itsAdvancedSearchParameters.getSelectedSourceIndex());
        aSourcePanel.add(itsSourceList);
        itsSourceExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
        itsSourceExactlyCheckBox.setMnemonic('A');
        boolean aSourceExactlyCKBStatus;
        if (itsAdvancedSearchParameters.getSourceMatchStatus() == 1)
            aSourceExactlyCKBStatus = true;
        else
            aSourceExactlyCKBStatus = false;
        // Applied after the listener, so a saved status of 1 is shown even when index 0 has
        // disabled the box.
        itsSourceExactlyCheckBox.setSelected(aSourceExactlyCKBStatus);
        JPanel aPathwayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsPathwayExactlyCheckBox = new JCheckBox();
        aNameLabel = new JLabel(MenuBundle.getValue("PATHWAY").trim() + ":             ");
        aNameLabel.setDisplayedMnemonic('P');
        aPathwayPanel.add(aNameLabel);
        itsPathwayList = new PComboBox();
        aNameLabel.setLabelFor(itsPathwayList);
        for (int i = 0; i < itsPathWay.length; i++) {
            itsPathwayList.addItem(itsPathWay[i]);
        }
        itsPathwayList.setPreferredSize(new Dimension(250, 20));
        // Same rule as sources: index 0 disables and clears pathway Exactly, other choices enable
        // it.
        itsPathwayList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsPathwayList.setToolTipText((String) itsPathwayList.getSelectedItem());
                if (itsPathwayList.getSelectedIndex() == 0) {
                    itsPathwayExactlyCheckBox.setEnabled(false);
                    itsPathwayExactlyCheckBox.setSelected(false);
                } else
                    itsPathwayExactlyCheckBox.setEnabled(true);
            }
        });
        // The saved pathway index must be in range for this box; selecting it runs the listener
        // above.
        itsPathwayList.setSelectedIndex(itsAdvancedSearchParameters.getSelectedPathwayIndex());
        aPathwayPanel.add(itsPathwayList);
        itsPathwayExactlyCheckBox.setText(MenuBundle.getValue("EXACTLY"));
        itsPathwayExactlyCheckBox.setMnemonic('T');
        boolean aPathwayExactlyCKBStatus;
        if (itsAdvancedSearchParameters.getPathwayMatchStatus() == 1)
            aPathwayExactlyCKBStatus = true;
        else
            aPathwayExactlyCKBStatus = false;
        itsPathwayExactlyCheckBox.setSelected(aPathwayExactlyCKBStatus);
        JPanel aSearchStructurePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel = new JLabel(MenuBundle.getValue("SEARCHSTRUCTURE").trim() + ":");
        aNameLabel.setDisplayedMnemonic('R');
        aSearchStructurePanel.add(aNameLabel);
        // Item order matters: the non-reducing listener below reads indices 0 to 4 of this box to
        // choose how many sugars may be ticked.
        itsSearchStructureComboBox = new PComboBox();
        aNameLabel.setLabelFor(itsSearchStructureComboBox);
        for (int i = 0; i < itsSearchStructure.length; i++) {
            itsSearchStructureComboBox.addItem(itsSearchStructure[i]);
        }
        itsSearchStructureComboBox.setPreferredSize(new Dimension(250, 20));
        itsSearchStructureComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsSearchStructureComboBox.setToolTipText((String) itsSearchStructureComboBox.getSelectedItem());
            }
        });
        // Restored before the item listener that clears non-reducing ticks is attached, so this
        // selection does not wipe the saved sugars.
        itsSearchStructureComboBox.setSelectedIndex(itsAdvancedSearchParameters.getSelectedSearchStructureIndex());
        aSearchStructurePanel.add(itsSearchStructureComboBox);
        JPanel aGalmetiaTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel = new JLabel(MenuBundle.getValue("GLYCANTYPE").trim() + ":       ");
        aNameLabel.setDisplayedMnemonic('Y');
        aGalmetiaTypePanel.add(aNameLabel);
        itsGalmetiaTypeComboBox = new PComboBox();
        aNameLabel.setLabelFor(itsGalmetiaTypeComboBox);
        for (int i = 0; i < itsGalmetiaType.length; i++) {
            itsGalmetiaTypeComboBox.addItem(itsGalmetiaType[i]);
        }
        itsGalmetiaTypeComboBox.setPreferredSize(new Dimension(250, 20));
        itsGalmetiaTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsGalmetiaTypeComboBox.setToolTipText((String) itsGalmetiaTypeComboBox.getSelectedItem());
            }
        });
        // The saved type index must be within this box's range; the tooltip listener runs on this
        // selection.
        itsGalmetiaTypeComboBox.setSelectedIndex(itsAdvancedSearchParameters.getSelectedGalmetiaTypeIndex());
        aGalmetiaTypePanel.add(itsGalmetiaTypeComboBox);
        JPanel aReducingEndSugarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel = new JLabel(MenuBundle.getValue("REDUCINGENDSUGAR").trim() + ":");
        aReducingEndSugarPanel.add(aNameLabel);
        itsReducingCheckBoxList = new JCheckBoxList();
        JScrollPane aReducingCheckBoxListSclPane = new JScrollPane(itsReducingCheckBoxList);
        aReducingCheckBoxListSclPane.setPreferredSize(new Dimension(120, 200));
        aNameLabel.setLabelFor(itsReducingCheckBoxList);
        // The list shows the monomer objects built earlier; the listener casts each element to
        // JCheckBox, so the list must hold check boxes.
        itsReducingCheckBoxList.setListData(itsReducingType);
        // Allows at most one reducing-end sugar: it counts the ticked boxes at press time, and if
        // more than one is ticked the pressed box is cleared and REDUCING_ERROR is shown.
        itsReducingCheckBoxList.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int index = itsReducingCheckBoxList.locationToIndex(e.getPoint());
                if (index != -1) {
                    JCheckBox checkbox = (JCheckBox) itsReducingCheckBoxList.getModel().getElementAt(index);
                    int aSize = itsReducingCheckBoxList.getModel().getSize();
                    JCheckBox aChk = null;
                    int aCount = 0;
                    for (int i = 0; i < aSize; i++) {
                        aChk = (JCheckBox) itsReducingCheckBoxList.getModel().getElementAt(i);
                        if (aChk.isSelected())
                            aCount++;
                    }
                    if (aCount <= 1) {
                        // Sets the box to its own state, so it stays as it is when the count is
                        // within the limit.
                        checkbox.setSelected(checkbox.isSelected());
                    } else {
                        checkbox.setSelected(false);
                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("REDUCING_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    }
                    // Refreshes the pressed box so its look matches the new state inside the list.
                    checkbox.updateUI();
                }
            }
        });
        // Selects the saved row and then ticks its box; -1, which setValues stores when nothing is
        // ticked, selects no row, so getSelectedValue is null and nothing is ticked.
        itsReducingCheckBoxList.setSelectedIndex(itsAdvancedSearchParameters.getSelectedReducingSugarIndex());
        JCheckBox aReducingCmb = (JCheckBox) itsReducingCheckBoxList.getSelectedValue();
        if (aReducingCmb != null)
            aReducingCmb.setSelected(true);
        aReducingEndSugarPanel.add(aReducingCheckBoxListSclPane);
        JPanel aNonReducingEndSugarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNameLabel = new JLabel(MenuBundle.getValue("NONREDUCINGENDSUGAR").trim() + ":");
        aNonReducingEndSugarPanel.add(aNameLabel);
        itsNonReducingCheckBoxList = new JCheckBoxList();
        JScrollPane aNonReducingCheckBoxListSclPane = new JScrollPane(itsNonReducingCheckBoxList);
        aNonReducingCheckBoxListSclPane.setPreferredSize(new Dimension(120, 200));
        aNameLabel.setLabelFor(itsNonReducingCheckBoxList);
        itsNonReducingCheckBoxList.setListData(itsNonReducingType);
        // The non-reducing limit depends on the structure index: 0 and 4 allow 6, 1 allows 1, 2
        // allows 2 and 3 allows 3; any other index allows 0 with an empty message. For example, at
        // index 2 with three boxes ticked, 3 exceeds 2, so the pressed box is cleared and the
        // biantennary message appears.
        itsNonReducingCheckBoxList.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int aNonReducingSelection = 0;
                String aNonReducingSugarMessage = "";
                if (itsSearchStructureComboBox.getSelectedIndex() == 0) {
                    aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_ALL");
                    aNonReducingSelection = 6;
                } else if (itsSearchStructureComboBox.getSelectedIndex() == 1) {
                    aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_LINEAR");
                    aNonReducingSelection = 1;
                } else if (itsSearchStructureComboBox.getSelectedIndex() == 2) {
                    aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_BIANTENARY");
                    aNonReducingSelection = 2;
                } else if (itsSearchStructureComboBox.getSelectedIndex() == 3) {
                    aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_TRIANTENARY");
                    aNonReducingSelection = 3;
                } else if (itsSearchStructureComboBox.getSelectedIndex() == 4) {
                    aNonReducingSugarMessage = MSGBundle.getValue("NON_REDUCING_ERROR_MULTIANTENARY");
                    aNonReducingSelection = 6;
                }
                int index = itsNonReducingCheckBoxList.locationToIndex(e.getPoint());
                if (index != -1) {
                    JCheckBox checkbox = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(index);
                    int aSize = itsNonReducingCheckBoxList.getModel().getSize();
                    JCheckBox aChk = null;
                    int aCount = 0;
                    for (int i = 0; i < aSize; i++) {
                        aChk = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(i);
                        if (aChk.isSelected())
                            aCount++;
                    }
                    // The count includes the pressed box if it is already ticked, so the
                    // comparison uses the state at press time.
                    if (aCount <= aNonReducingSelection) {
                        checkbox.setSelected(checkbox.isSelected());
                    } else {
                        checkbox.setSelected(false);
                        JOptionPane.showMessageDialog(itsParentFrame, aNonReducingSugarMessage, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    }
                    checkbox.updateUI();
                }
            }
        });
        // Saved indices are decimal strings, as setValues writes them; each is parsed, its row is
        // selected and its box ticked, leaving the last one selected.
        List aNonReducingEndList = (ArrayList) itsAdvancedSearchParameters.getSeletedNonReducingSugarIndex();
        for (int i = 0; i < aNonReducingEndList.size(); i++) {
            itsNonReducingCheckBoxList.setSelectedIndex(Integer.parseInt((String) aNonReducingEndList.get(i)));
            JCheckBox aNonReducingCmb = (JCheckBox) itsNonReducingCheckBoxList.getSelectedValue();
            if (aNonReducingCmb != null) {
                aNonReducingCmb.setSelected(true);
            }
        }
        aNonReducingEndSugarPanel.add(aNonReducingCheckBoxListSclPane);
        // Any change of structure clears every non-reducing tick, because the allowed count may
        // differ; ItemEvents come for both deselection and selection, so the clearing runs twice
        // per change.
        itsSearchStructureComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                int aSize = itsNonReducingCheckBoxList.getModel().getSize();
                JCheckBox aChk = null;
                for (int i = 0; i < aSize; i++) {
                    aChk = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(i);
                    aChk.setSelected(false);
                }
                itsNonReducingCheckBoxList.repaint();
            }
        });
        // Holds the reducing list, the non-reducing list, the source check boxes and the exclude
        // list side by side.
        JPanel aSugarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSugarPanel.add(aReducingEndSugarPanel);
        aSugarPanel.add(aNonReducingEndSugarPanel);
        // Sources and excluded monosaccharides as check box lists; the saved index lists of the
        // parameters tick their boxes.
        Object[] aSourceBoxes = new Object[itsSource.length];
        // A separate check box per source, in the same order as the source combo box, so its index
        // matches the XMLParameter source list.
        for (int i = 0; i < itsSource.length; i++) {
            aSourceBoxes[i] = new JCheckBox(itsSource[i]);
        }
        itsSourcesCheckBoxList = new JCheckBoxList();
        itsSourcesCheckBoxList.setListData(aSourceBoxes);
        // Each saved entry is turned into an index with toString and parseInt, so strings and
        // Integers both work; each must be below the source count.
        List aSavedSourceList = itsAdvancedSearchParameters.getSelectedSourceIndexList();
        for (int i = 0; i < aSavedSourceList.size(); i++) {
            ((JCheckBox) aSourceBoxes[Integer.parseInt(aSavedSourceList.get(i).toString())]).setSelected(true);
        }
        JScrollPane aSourcesSclPane = new JScrollPane(itsSourcesCheckBoxList);
        aSourcesSclPane.setPreferredSize(new Dimension(120, 200));
        aSourcesSclPane.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SOURCE").trim()));
        aSugarPanel.add(aSourcesSclPane);
        // A null exclude list from XMLParameter gives an empty check-box list instead of a
        // failure.
        java.util.List aExcludeList = itsXMLParameter.getExcludeMonosaccharidesList();
        Object[] aExcludeBoxes = new Object[aExcludeList == null ? 0 : aExcludeList.size()];
        for (int i = 0; i < aExcludeBoxes.length; i++) {
            aExcludeBoxes[i] = new JCheckBox(aExcludeList.get(i).toString());
        }
        itsExcludeMonosaccharidesCheckBoxList = new JCheckBoxList();
        itsExcludeMonosaccharidesCheckBoxList.setListData(aExcludeBoxes);
        List aSavedExcludeList = itsAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex();
        // A null saved exclude list ticks nothing; otherwise each entry is a decimal index into
        // the exclude boxes.
        for (int i = 0; aSavedExcludeList != null && i < aSavedExcludeList.size(); i++) {
            ((JCheckBox) aExcludeBoxes[Integer.parseInt(aSavedExcludeList.get(i).toString())]).setSelected(true);
        }
        JScrollPane aExcludeSclPane = new JScrollPane(itsExcludeMonosaccharidesCheckBoxList);
        aExcludeSclPane.setPreferredSize(new Dimension(120, 200));
        aSugarPanel.add(aExcludeSclPane);
        // The titled main panel stacks class and subclass at the top, source, pathway and
        // structure in the middle, and type, database and sugar lists at the bottom.
        JPanel aMainPanel = new JPanel(new BorderLayout());
        aMainPanel.setBorder(aTitle);
        JPanel aMainClassPanel = new JPanel(new BorderLayout());
        aMainClassPanel.add(aClassPanel, BorderLayout.NORTH);
        aMainClassPanel.add(aSubClassPanel, BorderLayout.CENTER);
        aMainPanel.add(aMainClassPanel, BorderLayout.NORTH);
        JPanel aSubPanel = new JPanel(new BorderLayout());
        aSubPanel.add(aSourcePanel, BorderLayout.NORTH);
        aSubPanel.add(aPathwayPanel, BorderLayout.CENTER);
        aSubPanel.add(aSearchStructurePanel, BorderLayout.SOUTH);
        JPanel aSub2Panel = new JPanel(new BorderLayout());
        // Without ServerInfo.isEE the database combo is never created, so itsDatabaseName stays
        // null and setValues stores an empty database name.
        if (ServerInfo.isEE) {
            // Database name panel
            JPanel aDatabasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            JLabel aDatabaseLbl = new JLabel(MenuBundle.getValue("DATABASE_NAME") + "            ");
            aDatabasePanel.add(aDatabaseLbl);
            aDatabaseLbl.setDisplayedMnemonic('D');
            aDatabaseLbl.setLabelFor(itsDatabaseName);
            // The database names come from the parent frame's galmetia manager when the dialog is
            // built, so later changes to the database list are not shown until it is rebuilt.
            itsDatabaseName = new JComboBox(itsParentFrame.getGalmetiaManager().getDatabaseNames());
            itsDatabaseName.setPreferredSize(new Dimension(250, 20));
            aDatabasePanel.add(itsDatabaseName);
            aSub2Panel.add(aDatabasePanel, BorderLayout.CENTER);
        }
        // The type row goes above the optional database row, and the sugar and source lists below
        // it.
        aSub2Panel.add(aGalmetiaTypePanel, BorderLayout.NORTH);
        aSub2Panel.add(aSugarPanel, BorderLayout.SOUTH);
        aMainPanel.add(aSubPanel, BorderLayout.CENTER);
        aMainPanel.add(aSub2Panel, BorderLayout.SOUTH);
        aContentPane.add(aMainPanel);
        try {
            // The saved percent is loaded into the new field; a TKOutOfRangeException from the
            // constructor or setValue is printed.
            itsLinkagePercentTextFld = new IntegerField(80, 0, 100, 80, false);
            itsLinkagePercentTextFld.setPreferredSize(new Dimension(50, 20));
            itsLinkagePercentTextFld.setValue(itsAdvancedSearchParameters.getLinkagePercent());
        } catch (TKOutOfRangeException e1) {
            e1.printStackTrace();
        }
        itsFilterCheckBox = new JCheckBox(MenuBundle.getValue("PERCENT_EVIDENT_GLYCOSIDIC_LINKAGE"));
        itsFilterCheckBox.setSelected(itsAdvancedSearchParameters.isFilterSelected());
        // The percent field is enabled only when the saved filter flag is set; actions keeps this
        // link when the box is toggled.
        itsLinkagePercentTextFld.setEnabled(itsFilterCheckBox.isSelected());
        // Shares the base listener; actions tells this box apart by its event source.
        itsFilterCheckBox.addActionListener(itsBtnListener);
        aContentPane.add(createFilterPanel());
        // This call creates itsAGlycaCheckBox and itsBiologicalSourceCheckBox, which setValues
        // reads, so it must run before OK can be pressed.
        aContentPane.add(getGalmetiaOtherInformationPanel());
        aContentPane.add(createAdvanceButtonPanel());
    }

    /**
     * Places OK, Cancel and Help in a one-row grid of equal cells with 5-pixel gaps, at the east
     * side of the returned panel, with an empty panel at the west.
     */
    protected JPanel createAdvanceButtonPanel() {
        JPanel aAllBtnPanel = new JPanel(new BorderLayout());
        JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        JPanel aDefaultPanel = new JPanel(new BorderLayout());
        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
        aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
        return aBtnPanel;
    }

    /**
     * Copies every control into the parameters object in a fixed order; an exception at any step
     * is caught and ignored, so earlier fields keep their new values and later ones keep their old
     * values.
     */
    public void setValues() {
        try {
            // Each selection is stored as both its index and its text, so the constructor can
            // later restore by index or by name.
            itsAdvancedSearchParameters.setSelectedClass(itsClassComboBox.getSelectedIndex(), (String) itsClassComboBox.getSelectedItem());
            itsAdvancedSearchParameters.setSelectedSource(itsSourceList.getSelectedIndex(), (String) itsSourceList.getSelectedItem());
            // The parameters' own source list is cleared and refilled in place with decimal index
            // strings; for example, ticks on boxes 0 and 2 give "0" and "2".
            List aSourceIndexList = itsAdvancedSearchParameters.getSelectedSourceIndexList();
            aSourceIndexList.clear();
            for (int i = 0; i < itsSourcesCheckBoxList.getModel().getSize(); i++) {
                if (((JCheckBox) itsSourcesCheckBoxList.getModel().getElementAt(i)).isSelected()) {
                    aSourceIndexList.add(Integer.toString(i));
                }
            }
            // Indices and names are collected in step, so the two lists passed on have matching
            // positions.
            List aExcludeIndexList = new ArrayList();
            List aExcludeNameList = new ArrayList();
            for (int i = 0; i < itsExcludeMonosaccharidesCheckBoxList.getModel().getSize(); i++) {
                JCheckBox aExcludeChk = (JCheckBox) itsExcludeMonosaccharidesCheckBoxList.getModel().getElementAt(i);
                if (aExcludeChk.isSelected()) {
                    aExcludeIndexList.add(Integer.toString(i));
                    aExcludeNameList.add(aExcludeChk.getText());
                }
            }
            itsAdvancedSearchParameters.setSelectedExcludeMonosaccharides(aExcludeIndexList, (String[]) aExcludeNameList.toArray(new String[0]));
            itsAdvancedSearchParameters.setSelectedPathway(itsPathwayList.getSelectedIndex(), (String) itsPathwayList.getSelectedItem());
            itsAdvancedSearchParameters.setSelectedSubClass(itsSubClassComboBox.getSelectedIndex(), (String) itsSubClassComboBox.getSelectedItem());
            itsAdvancedSearchParameters.setSelectedSearchStructure(itsSearchStructureComboBox.getSelectedIndex(), (String) itsSearchStructureComboBox.getSelectedItem());
            itsAdvancedSearchParameters.setSelectedGalmetiaType(itsGalmetiaTypeComboBox.getSelectedIndex(), (String) itsGalmetiaTypeComboBox.getSelectedItem());
            //Reducing
            int aSize = itsReducingCheckBoxList.getModel().getSize();
            // Takes the first ticked reducing sugar, or -1 with an empty name when none is ticked,
            // which the constructor then restores as nothing ticked.
            int aReducingSugarIndex = -1;
            JCheckBox aChk = null;
            String aRedSugar = "";
            for (int i = 0; i < aSize; i++) {
                aChk = (JCheckBox) itsReducingCheckBoxList.getModel().getElementAt(i);
                if (aChk.isSelected()) {
                    aReducingSugarIndex = i;
                    aRedSugar = aChk.getText();
                    break;
                }
            }
            itsAdvancedSearchParameters.setSelectedReducingSugar(aReducingSugarIndex, aRedSugar);
            //NonReducing
            aSize = itsNonReducingCheckBoxList.getModel().getSize();
            // Index strings and names are gathered in the same order; for example, ticks on rows 1
            // and 4 give "1" and "4" with those two names.
            List aNonReducingSugarIndex = new ArrayList();
            List aSelNonRedList = new ArrayList();
            for (int i = 0; i < aSize; i++) {
                aChk = (JCheckBox) itsNonReducingCheckBoxList.getModel().getElementAt(i);
                if (aChk.isSelected()) {
                    aNonReducingSugarIndex.add(i + "");
                    aSelNonRedList.add(aChk.getText());
                }
            }
            // Sized by the index list, which has the same length as the name list, so every name
            // is copied.
            String aStrArray[] = new String[aNonReducingSugarIndex.size()];
            for (int i = 0; i < aNonReducingSugarIndex.size(); i++) {
                aStrArray[i] = (String) aSelNonRedList.get(i);
            }
            itsAdvancedSearchParameters.setSelectedNonReducingSugar(aNonReducingSugarIndex, aStrArray);
            // Each Exactly box is stored as 1 for ticked and 0 for clear, the same values the
            // constructor reads back.
            if (itsClassExactlyCheckBox.isSelected())
                itsAdvancedSearchParameters.setClassMatchStatus(1);
            else
                itsAdvancedSearchParameters.setClassMatchStatus(0);
            if (itsSubClassExactlyCheckBox.isSelected())
                itsAdvancedSearchParameters.setSubClassMatchStatus(1);
            else
                itsAdvancedSearchParameters.setSubClassMatchStatus(0);
            if (itsSourceExactlyCheckBox.isSelected())
                itsAdvancedSearchParameters.setSourceMatchStatus(1);
            else
                itsAdvancedSearchParameters.setSourceMatchStatus(0);
            if (itsPathwayExactlyCheckBox.isSelected())
                itsAdvancedSearchParameters.setPathwayMatchStatus(1);
            else
                itsAdvancedSearchParameters.setPathwayMatchStatus(0);
            // Index 0 of the database box means no particular database and is stored as an empty
            // name, as is a missing combo; for example, index 2 stores that entry's text.
            if (itsDatabaseName != null && itsDatabaseName.getSelectedIndex() != 0) {
                itsAdvancedSearchParameters.setDatabaseName(itsDatabaseName.getSelectedItem().toString());
            } else {
                itsAdvancedSearchParameters.setDatabaseName("");
            }
            if (itsAGlycaCheckBox.isSelected())
                itsAdvancedSearchParameters.setisAGlycaIncluded(true);
            else
                itsAdvancedSearchParameters.setisAGlycaIncluded(false);
            if (itsBiologicalSourceCheckBox.isSelected())
                itsAdvancedSearchParameters.setisBioSourceIncluded(true);
            else
                itsAdvancedSearchParameters.setisBioSourceIncluded(false);
            // The filter flag and the field's value are stored even when the filter is off, when
            // the field holds whatever actions last set.
            itsAdvancedSearchParameters.setFilterSelected(itsFilterCheckBox.isSelected());
            itsAdvancedSearchParameters.setLinkagePercent(itsLinkagePercentTextFld.getValue());
        } catch (Exception ex) {
        }
    }

    // User action handler
    protected void actions(ActionEvent theEvent) {
        // Only this branch writes values: OK with a failing percent returns early and leaves the
        // dialog open with nothing stored.
        if (theEvent.getActionCommand().trim().equalsIgnoreCase("Ok")) {
            // The percent text is checked only when the filter is on; when validateText returns
            // false the dialog stays open.
            if (itsFilterCheckBox.isSelected() && !itsLinkagePercentTextFld.validateText()) {
                return;
            }
            // setValues runs before dispose so the parameters are updated while the controls still
            // hold the user's choices.
            setValues();
            dispose();
        }
        if (theEvent.getSource().equals(itsHelpBtn)) {
            // Opens help with the bundle-based file name from the constructor and the index the
            // caller supplied.
            itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpIndex);
            itsHelpDialog.showHelp();
        }
        // Toggling the filter replaces any typed percent: ticking enables the field with 80, and
        // clearing sets 0 and disables it, so setValues then stores 0.
        if (theEvent.getSource().equals(itsFilterCheckBox)) {
            if (itsFilterCheckBox.isSelected()) {
                itsLinkagePercentTextFld.setEnabled(true);
                itsLinkagePercentTextFld.setText("80");
            } else {
                itsLinkagePercentTextFld.setText("0");
                itsLinkagePercentTextFld.setEnabled(false);
            }
        }
    }

    /**
     * Each getter returns the live control rather than a copy, so changes made through it show in
     * the dialog and in what setValues writes.
     */
    public JComboBox getClassComboBox() {
        return itsClassComboBox;
    }

    public JComboBox getSubClassComboBox() {
        return itsSubClassComboBox;
    }

    public JComboBox getSearchStructureComboBox() {
        return itsSearchStructureComboBox;
    }

    public JComboBox getGlycantTypeComboBox() {
        return itsGalmetiaTypeComboBox;
    }

    public JCheckBoxList getReducingEndSugarCheckBoxList() {
        return itsReducingCheckBoxList;
    }

    public JCheckBoxList getNonReducingEndSugarCheckBoxList() {
        return itsNonReducingCheckBoxList;
    }

    public JCheckBoxList getSourcesCheckBoxList() {
        return itsSourcesCheckBoxList;
    }

    public JCheckBoxList getExcludeMonosaccharidesCheckBoxList() {
        return itsExcludeMonosaccharidesCheckBoxList;
    }

    public JComboBox getSourceList() {
        return itsSourceList;
    }

    public JComboBox getPathwayList() {
        return itsPathwayList;
    }

    public JCheckBox getPathwayMatchCheckBox() {
        return itsPathwayExactlyCheckBox;
    }

    public JCheckBox getSourceMatchCheckBox() {
        return itsSourceExactlyCheckBox;
    }

    public JCheckBox getClassMatchCheckBox() {
        return itsClassExactlyCheckBox;
    }

    public JCheckBox getSubClassMatchCheckBox() {
        return itsSubClassExactlyCheckBox;
    }

    /**
     * Only replaces the reference; the controls keep their current contents, and setValues later
     * writes them into the new object.
     */
    public void setAdvStdSearchParameters(AdvancedSearchParameters theAdvancedSearchParameters) {
        itsAdvancedSearchParameters = theAdvancedSearchParameters;
    }

    public AdvancedSearchParameters getAdvStdSearchParameters() {
        return itsAdvancedSearchParameters;
    }

    /**
     * Null when ServerInfo.isEE was false while the dialog was built.
     */
    public JComboBox getDatabaseField() {
        return itsDatabaseName;
    }

    public JCheckBox getAGlycaCheckBox() {
        return itsAGlycaCheckBox;
    }

    public JCheckBox getBiologicalSourceCheckBox() {
        return itsBiologicalSourceCheckBox;
    }

    /**
     * Galmetia's other information retrieval options panel
     */
    public JPanel getGalmetiaOtherInformationPanel() {
        // Each call builds new check boxes and stores them in the fields, so after a second call
        // the fields no longer point at the boxes already shown.
        Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        // The title is a fixed string here, while the check box labels come from MenuBundle.
        TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, "Galmetia's other information retrieval options");
        aTitle.setTitleJustification(TitledBorder.LEFT);
        itsAGlycaCheckBox = new JCheckBox(MenuBundle.getValue("AGLYCA_CHKB_LABEL"));
        // Both boxes start from the saved flags and are written back by setValues.
        itsAGlycaCheckBox.setSelected(itsAdvancedSearchParameters.getisAGlycaIncluded());
        itsBiologicalSourceCheckBox = new JCheckBox(MenuBundle.getValue("BIO_SOURCE_CHKB_LABEL"));
        itsBiologicalSourceCheckBox.setSelected(itsAdvancedSearchParameters.getisBioSourceincluded());
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aGalmetiaOtherInformationPanel = new JPanel();
        aGalmetiaOtherInformationPanel.setLayout(new BoxLayout(aGalmetiaOtherInformationPanel, BoxLayout.Y_AXIS));
        aGalmetiaOtherInformationPanel.add(itsAGlycaCheckBox);
        aGalmetiaOtherInformationPanel.add(itsBiologicalSourceCheckBox);
        aPanel.setBorder(aTitle);
        aPanel.add(aGalmetiaOtherInformationPanel);
        return aPanel;
    }

    /**
     * Needs itsFilterCheckBox and itsLinkagePercentTextFld already built, so initializeComponents
     * calls it only after creating both.
     */
    private JPanel createFilterPanel() {
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanel.add(itsFilterCheckBox);
        aPanel.add(itsLinkagePercentTextFld);
        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));
        return aPanel;
    }

    /**
     * Returns a filter check box
     */
    public JCheckBox getFilterCheckBox() {
        // Its state controls whether the linkage percent field is enabled and whether OK checks
        // the percent.
        return itsFilterCheckBox;
    }

    /**
     * Returns a linkage percent textFld
     */
    public IntegerField getLinkagePercentTextField() {
        // Enabled only while the filter box is ticked; actions sets its text to 80 or 0 when the
        // filter is toggled.
        return itsLinkagePercentTextFld;
    }
}
