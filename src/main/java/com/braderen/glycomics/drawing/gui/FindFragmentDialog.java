/*
 * Searches the fragment tables of the owning window by name, mass or m/z, then moves the matching
 * rows to the top of each table and selects them. One of three constructors fixes the data set:
 * glycosidic and cross-ring rows with drawing info, N- and C-terminal peptide rows, or the GlyPep
 * glycosidic and cross-ring rows. After the Search button, actions() runs the matching search
 * routine, which scans two tables in turn. For each table, every hit goes to a populate method
 * that fills shared match lists, and then that table's update method reorders the rows, selects
 * the hits and clears the lists before the next scan. isMatchFound then decides whether a
 * no-result message appears.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.CTerminalModel;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlyPepFragModel;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.CrossRingModel;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlyPepFragModel;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.glycomics.data.NTerminalModel;
import com.braderen.glycomics.gui.FragmentInfoDialog;
import com.braderen.glycomics.gui.GreekLetterDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This class is used to search fragment in dialog.It has the option of search by mass
 * , by name or by m/z and search by pattern also.
 */

public class FindFragmentDialog extends PAbstractDlg {
    /**
     * Owning frame, used as the parent of every message box this dialog shows.
     */
    private TopFrame itsTopFrame;

    /**
     * Name input. setLayout gives it either the galmetia or the peptide character set. Its text is
     * always turned into markup before any comparison, so the raw input is never compared with
     * stored names directly.
     */
    private StringField itsSrchStrTxt;
    /**
     * Mass input, shown only in By Mass mode. Its text is read with Double.parseDouble. Non-exact
     * searches accept rows within 0.5 of it on either side, and exact ones need an equal double.
     */
    private FloatField itsSrchMassFld;
    /**
     * m/z input, shown only in By m/z mode. It is read and compared the same way as the mass
     * field.
     */
    private FloatField itsSrchMbyZFld;

    /**
     * Chooses the branch in every search routine. Unchecked means a substring test on names and a
     * closed window of 0.5 either side on numbers. Checked means equal markup or equal doubles.
     */
    private JCheckBox itsSearchExactlyCheckBox;

    /**
     * Mode buttons. They share one ButtonGroup, so exactly one is selected at a time. actions()
     * and the search routines test each button separately and rely on that.
     */
    private JRadioButton itsByName;
    private JRadioButton itsByMass;
    private JRadioButton itsByMbyZ;
    /**
     * Reset by setPosition to 0; no search routine reads it.
     */
    private int itsPosition = 0;

    /**
     * Galmetia data. Row i of each model's data vector belongs with element i of the matching
     * drawing vector. The update methods move both lists together, so that pairing survives a
     * search.
     */
    private GlycosidicModel itsGlycosidicModel;
    private Vector itsGlycosidicDrawingVector;
    private CrossRingModel itsCrossRingModel;
    private Vector itsCrossRingDrawingVector;
    /**
     * Gives access to the glycosidic, cross-ring, N-terminal and C-terminal tables, whose first
     * column and selection are refreshed after a reorder. The GlyPep update methods use their own
     * table fields instead.
     */
    private FragmentInfoDialog itsFragmentTables;
    /**
     * Rows matched in the current table pass. Reset by emptyDataItems after each table update so
     * the next table starts empty.
     */
    private Vector itsFinalDataVector = new Vector();
    /**
     * Drawing-info objects for the matched galmetia rows, in the same order as itsFinalDataVector.
     * The peptide and GlyPep populate methods leave it empty.
     */
    private Vector itsFinalDrawingVector = new Vector();
    /**
     * Original row indices of the matches, in ascending order because every search loop walks rows
     * from 0 upward. The update methods depend on that order.
     */
    private ArrayList itsIndexList = new ArrayList();
    /**
     * Set true only by the populate methods. It decides whether the "no fragments" message appears
     * after a search.
     */
    private boolean isMatchFound = false;
    /**
     * Maps one- or two-letter keys to numeric HTML character references without the closing ';'.
     * Callers append ';' themselves. Filled only by the galmetia constructor.
     */
    private HashMap itsGreekMap = new HashMap();
    /**
     * Help document handed to HelpDialog when the Help button fires.
     */
    private String itsHelpFile;
    /**
     * Set only by the peptide constructor. updateNTerminalTable and updateCTerminalTable replace
     * these models' rows.
     */
    private NTerminalModel itsNTerminalModel = null;
    private CTerminalModel itsCTerminalModel = null;
    /**
     * Together with itsIsPeptideFragTab, picks the search routine in actions(). Galmetia if this is
     * true, otherwise peptide if that is true, otherwise galmetia-peptide.
     */
    private boolean itsIsGalmetiaFragTab = true;
    /**
     * Peptide rows, one Vector per row. Index 1 is the name (a String or a panel holding a label),
     * index 2 is the m/z text and index 3 is the mass text.
     */
    private Vector itsNTerminalDataVector = null;
    private Vector itsCTerminalDataVector = null;
    private double itsMaxMZVal, itsMinMZVal, itsMaxMassVal, itsMinMassVal;
    /**
     * GlyPep models and their row vectors, set only by the GlyPep constructor. The rows use the
     * same column layout as the peptide rows.
     */
    private GlycosidicGlyPepFragModel itsGlycosidicGlyPepFragModel;
    private CrossRingGlyPepFragModel itsCrossRingGlyPepFragModel;
    private Vector itsGlycosidicGlyPepFragDataVtr;
    private Vector itsCrossRingGlyPepFragDataVtr;
    private boolean itsIsPeptideFragTab = true;
    private int itsSelectedTabIndex;
    /**
     * Tables refreshed by the GlyPep update methods. Only the GlyPep constructor sets them, so
     * they stay null in the other two modes.
     */
    JTable itsGlycosidicGlyPepTable = null;
    JTable itsCrossRingGlyPepTable = null;

    PButton itsInfoBtn;

    /**
     * Galmetia-fragment constructor. Searches glycosidic and cross-ring tables, whose rows are
     * paired index-for-index with drawing-info vectors.
     */
    public FindFragmentDialog(TopFrame theTopFrame,
                              GlycosidicModel theGlycosidicModel,
                              Vector theGlycosidicDrawingVector,
                              CrossRingModel theCrossRingModel,
                              Vector theCrossRingDrawingVector,
                              FragmentInfoDialog theFragmentTables,
                              String theHelpFile) {
        super(theTopFrame, "Search Fragments");
        // Must run before setLayout, which uses itsOkBtn, itsCancelBtn, itsHelpBtn and the focus
        // manager from the base dialog.
        super.initializeComponents();
        // itsIsGalmetiaFragTab keeps its default true, and that alone makes actions() call
        // searchFragment. This flag is not read in that case.
        itsIsPeptideFragTab = false;
        itsHelpFile = theHelpFile;
        itsGlycosidicModel = theGlycosidicModel;
        itsGlycosidicDrawingVector = theGlycosidicDrawingVector;
        itsCrossRingModel = theCrossRingModel;
        itsCrossRingDrawingVector = theCrossRingDrawingVector;
        itsTopFrame = theTopFrame;
        itsFragmentTables = theFragmentTables;
        // The three icons are loaded as resources through this class's class loader and handed to
        // PButton.
        ClassLoader aImageLoader = this.getClass().getClassLoader();
        // Only this constructor creates the info button, so setLayout and callOnSelect check it
        // for null.
        itsInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_3.png")),
                new ImageIcon(aImageLoader.getResource("images/info_5.png")),
                new ImageIcon(aImageLoader.getResource("images/info_4.png")));
        // The preferred width is fixed at 25 pixels. The height is whatever getHeight reports at
        // this point.
        itsInfoBtn.setPreferredSize(new Dimension(25, itsInfoBtn.getHeight()));
        // The listener only delegates to showInfoDlg, which builds a new Greek-letter dialog on
        // each click.
        itsInfoBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showInfoDlg();
            }
        });

        // Must come before any galmetia name search, because searchFragment looks up lowercase
        // letters in this map.
        populateGreekLetterMap();
        // Builds the fields, so grabFocus on itsSrchStrTxt is only possible after it.
        setLayout();
        itsSrchStrTxt.grabFocus();
    }

    /**
     * Peptide constructor. Searches the N- and C-terminal row vectors. itsIsGalmetiaFragTab is
     * cleared and itsIsPeptideFragTab keeps its default true, so actions() calls
     * searchPepFragment.
     */
    public FindFragmentDialog(TopFrame theTopFrame,
                              NTerminalModel theNTerminalModel,
                              CTerminalModel theCTerminalModel,
                              Vector theNTerminalDataVector,
                              Vector theCTerminalDataVector,
                              FragmentInfoDialog theFragmentTables,
                              String theHelpFile) {
        super(theTopFrame, "Search Fragments");
        super.initializeComponents();
        itsIsGalmetiaFragTab = false;
        itsHelpFile = theHelpFile;

        // Only the peptide fields are set here. The galmetia and GlyPep fields stay null, which is
        // why the tab flags must route actions() to searchPepFragment.
        itsNTerminalModel = theNTerminalModel;
        itsCTerminalModel = theCTerminalModel;
        itsNTerminalDataVector = theNTerminalDataVector;
        itsCTerminalDataVector = theCTerminalDataVector;

        itsTopFrame = theTopFrame;
        itsFragmentTables = theFragmentTables;
        // setLayout reads itsIsGalmetiaFragTab to choose the character set of the name field. The
        // flag therefore has to be cleared before this call, and here the peptide set is
        // installed.
        setLayout();
        itsSrchStrTxt.grabFocus();
    }

    /**
     * Galmetia-peptide constructor. Both tab flags are cleared, so actions() calls
     * searchGalmetiaPeptideFragment. The passed tables get the new row selection.
     */
    public FindFragmentDialog(TopFrame theTopFrame,
                              GlycosidicGlyPepFragModel theGlycosidicGlyPepFragModel,
                              CrossRingGlyPepFragModel theCrossRingGlyPepFragModel,
                              Vector theNTrmGlyPepFragDataVector,
                              Vector theCTrmGlyPepFragDataVector,
                              FragmentInfoDialog theFragmentTables,
                              String theHelpFile,
                              int theSelectedTabIndex,
                              JTable theGlycosidicGlyPepTable,
                              JTable theCrossRingGlyPepTable) {
        super(theTopFrame, "Search Fragments");
        super.initializeComponents();
        // The GlyPep update methods refresh and select rows in these two tables directly, not
        // through itsFragmentTables.
        itsGlycosidicGlyPepTable = theGlycosidicGlyPepTable;
        itsCrossRingGlyPepTable = theCrossRingGlyPepTable;
        itsIsGalmetiaFragTab = false;
        itsIsPeptideFragTab = false;
        itsHelpFile = theHelpFile;
        itsGlycosidicGlyPepFragModel = theGlycosidicGlyPepFragModel;
        itsCrossRingGlyPepFragModel = theCrossRingGlyPepFragModel;
        // The N-terminal-named argument becomes the glycosidic GlyPep row vector, and the
        // C-terminal-named argument becomes the cross-ring one.
        itsGlycosidicGlyPepFragDataVtr = theNTrmGlyPepFragDataVector;
        itsCrossRingGlyPepFragDataVtr = theCTrmGlyPepFragDataVector;
        itsTopFrame = theTopFrame;
        itsFragmentTables = theFragmentTables;
        // Stored for the GlyPep update methods, which copy it into a local.
        itsSelectedTabIndex = theSelectedTabIndex;
        // Both flags are already false here, so setLayout installs the peptide character set for
        // this mode as well.
        setLayout();
        itsSrchStrTxt.grabFocus();
    }

    // Listerner for all button click on this dialog
    protected void actions(ActionEvent actionEvent) {
        // Only the base dialog's OK button, relabeled "Search" in setLayout, starts a search. The
        // test compares the event source, so the new label has no effect on it.
        if (actionEvent.getSource().equals(itsOkBtn)) {
            // Each mode checks only its own field. An empty field in a mode that is not selected
            // does not block the search.
            if ((itsByName.isSelected() && itsSrchStrTxt.getText().equalsIgnoreCase(""))
                || (itsByMbyZ.isSelected() && itsSrchMbyZFld.getText().equalsIgnoreCase(""))
                    || (itsByMass.isSelected() && itsSrchMassFld.getText().equalsIgnoreCase(""))) {
                // Because of the return below, the dialog stays open after this message, so the
                // user can type a value and search again.
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_VALUE_TO_SEARCH_FOR_FRAGMENT"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
                return;
            }
            // The dialog closes before the search runs. Results appear in the fragment tables, and
            // any message box is parented to the top frame.
            dispose();
            // An unparsable number or a missing row throws here. The user then sees the general
            // error message instead of a result.
            try {
                if (itsIsGalmetiaFragTab) {
                    searchFragment();
                } else if (itsIsPeptideFragTab) {
                    searchPepFragment();
                } else
                    searchGalmetiaPeptideFragment();
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), MSGBundle.getValue("NO_FRAGMENT"), JOptionPane.OK_OPTION);

            }
        }
        // Help is matched by action command, not by source, and is checked separately from the
        // Search branch above.
        if (actionEvent.getActionCommand().equals("Help")) {
            try {
                // A new HelpDialog is built on every click. A failure is only printed, and the
                // search dialog stays usable.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, "VFrag");
                itsHelpDialog.showHelp();
            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }
        }
    }

    // set the layout of the search dialog
    protected void setLayout() {
        Container aContentPane = getContentPane();

        // The main panel puts the radio row at NORTH and the search row at CENTER. The radio row
        // is added first, so the search row becomes child 1, where callOnSelect looks for it.
        JPanel aMainPanel = new JPanel(new BorderLayout());

        Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, "Search");
        aMainPanel.setBorder(aTitle);

        // One row of three equal cells with 10-pixel gaps, one cell per mode button.
        JPanel aTopPanel = new JPanel(new GridLayout(1, 3, 10, 10));

        itsByName = new JRadioButton("By Name");
        itsByMass = new JRadioButton("By Mass");
        // The trailing space is part of the action command, and callOnSelect compares against "By
        // m/z " with that space.
        itsByMbyZ = new JRadioButton("By m/z ");
        // Switching mode swaps the input field shown in the search row.
        MyActionListener aChangeListener = new MyActionListener();
        itsByName.addActionListener(aChangeListener);
        itsByMass.addActionListener(aChangeListener);
        itsByMbyZ.addActionListener(aChangeListener);
        // The search routines test the modes with separate if statements. Without this group,
        // several modes could be on at once, and a routine would run one block per selected mode.
        ButtonGroup abuttonGroup = new ButtonGroup();
        abuttonGroup.add(itsByMbyZ);
        abuttonGroup.add(itsByMass);
        abuttonGroup.add(itsByName);
        // Alt+N, Alt+M and Alt+Z select the three modes from the keyboard.
        itsByName.setMnemonic(KeyEvent.VK_N);
        itsByMass.setMnemonic(KeyEvent.VK_M);
        itsByMbyZ.setMnemonic(KeyEvent.VK_Z);

        aTopPanel.add(itsByName);
        aTopPanel.add(itsByMass);
        aTopPanel.add(itsByMbyZ);
        // By Name is the default mode, matching the string field that is added below.
        itsByName.setSelected(true);
        aMainPanel.add(aTopPanel, BorderLayout.NORTH);

        JPanel aMiddlePanel = new JPanel();
        aMiddlePanel.setLayout(new BoxLayout(aMiddlePanel, BoxLayout.X_AXIS));

        // Alt+S moves focus to whichever field is set with setLabelFor. callOnSelect builds a new
        // label each time it swaps fields.
        JLabel aSearchLabel = new JLabel(" Search :   ");
        aSearchLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        if (itsIsGalmetiaFragTab) {
            // Allowed input characters. Galmetia names use uppercase cleavage letters, lowercase
            // Greek-letter keys, digits, ',', '/', quote and '-'. Peptide names use lowercase ion
            // letters, digits, '/', ',' and '*'.
            itsSrchStrTxt = new StringField("ABCXYZabcdeghiklmnoprstuwxz1234567890/,\'-", 2, 20);
        } else {
            itsSrchStrTxt = new StringField("abcoxyz1234567890/,*", 2, 20);
            // Peptide ion letters are lowercase, so the field must not convert input to capitals.
            itsSrchStrTxt.setShowCaps(false);
        }

        // FloatField's constructor declares TKOutOfRangeException. Here that exception is only
        // printed.
        try {
            // Mass and m/z accept 0 up to Float.MAX_VALUE. Only one of these fields is visible at
            // a time.
            itsSrchMbyZFld = new FloatField(0.0f, Float.MAX_VALUE, 15);
            itsSrchMassFld = new FloatField(0.0f, Float.MAX_VALUE, 15);
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }
        // At start the label points to the name field, matching the default By Name mode.
        aSearchLabel.setLabelFor(itsSrchStrTxt);
        // Alt+E toggles the Exactly box.
        itsSearchExactlyCheckBox = new JCheckBox("Exactly");
        itsSearchExactlyCheckBox.setMnemonic(KeyEvent.VK_E);
        aMiddlePanel.add(aSearchLabel);
        aMiddlePanel.add(itsSrchStrTxt);
        if (itsInfoBtn != null) {
            aMiddlePanel.add(itsInfoBtn);
        }
        aMiddlePanel.add(itsSearchExactlyCheckBox);

        itsOkBtn.setText("Search");
        // The button panel is added before the main panel, so the main panel ends up as child 1 of
        // the content pane, the index callOnSelect reads. Swapping these two adds would break mode
        // switching.
        aContentPane.add(createButtonPanel(), BorderLayout.SOUTH);
        aMainPanel.add(aMiddlePanel, BorderLayout.CENTER);

        aContentPane.add(aMainPanel, BorderLayout.NORTH);
        itsSrchStrTxt.grabFocus();

        // pack sizes the dialog once, around the name field. callOnSelect never packs again, so
        // swapping fields keeps this size.
        pack();
        setResizable(false);
    }

    // create bottom Button Panel in search dialog
    protected JPanel createButtonPanel() {
        // Places Search, Cancel and Help at the right of the bottom area, with an empty panel on
        // the left.
        JPanel aAllBtnPanel = new JPanel(new BorderLayout());

        // One row of three equal cells with 5-pixel gaps, so the buttons share one width.
        JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
        // The empty border leaves 5 pixels at top, bottom and right, and none on the left.
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);

        // 'H' and Escape are excluded from the field focus manager's key handling.
        char[] aIgnoreChar = new char[]{'H'};
        int[] aIgnoreKey = new int[]{KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
        TKFldMouseListener aMouseListener = null;
        aMouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(aMouseListener);

        // An empty label fills the WEST side, which keeps the button row at the EAST edge.
        JPanel aDefaultPanel = new JPanel();
        aDefaultPanel.add(new JLabel(""));

        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);

        aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
        // aBtnPanel is returned. aAllBtnPanel only wraps it locally.
        return aBtnPanel;
    }

    // Reset the search position to 0
    private void setPosition() {
        itsPosition = 0;
    }

    /**
     * This method is used to search the Peptide Fragment. If the Search Exactly check box is checked
     * then it will search the fragments exactly with the same string provided in text field otherwise
     * it will match the fragment which contains this string.
     */
    private void searchPepFragment() {
        boolean aFlag = false;
        int aPos = -1;
        String aFragName = "";
        double aFragMass = 0;                       // Default value of Mass
        double aFragMbyZ = 0;
        boolean isMatchExactly = false;
        String aFirstString = "";
        String aSecondString = "";

        // Non-exact mode. A name matches when it contains the built markup, and a number matches
        // when it lies in the closed window from value minus 0.5 to value plus 0.5.
        if (!itsSearchExactlyCheckBox.isSelected()) {
            if (itsByName.isSelected()) {
                // Turns the input into a markup fragment. Example "y10*": 'y' is copied and sets
                // isAfter; "10" is read as one digit run and becomes "<sub>10</sub>"; '*' after
                // the letter becomes "<sup>*</sup>". The result is "y<sub>10</sub><sup>*</sup>".
                String aTxt = itsSrchStrTxt.getText();
                StringBuffer aBuf = new StringBuffer();
                char[] aCharArr = aTxt.toCharArray();
                boolean isAfter = false;
                boolean aGeneralpattern = false;
                // i can jump forward inside the loop when a digit run is consumed.
                for (int i = 0; i < aCharArr.length; i++) {
                    String aTemp = new String(String.valueOf(aCharArr[i]));
                    // The six peptide ion letters are copied unchanged. Every character after the
                    // first of them is treated as following a letter.
                    if (aTemp.equals("a") || aTemp.equals("b") || aTemp.equals("c") || aTemp.equals("x") || aTemp.equals("y") || aTemp.equals("z")) {
                        aBuf.append(aTemp);
                        isAfter = true;
                    } else {
                        // 48..57 are the ASCII digits '0'..'9'. Example: "y10" gives "y" followed
                        // by "<sub>10</sub>".
                        if (i + 1 < aCharArr.length && aCharArr[i + 1] >= 48 && aCharArr[i + 1] <= 57) {
                            // The loop reads ahead while the next character is a digit and
                            // advances i, so the outer loop resumes after the whole run.
                            while (i + 1 < aCharArr.length && aCharArr[i + 1] >= 48 && aCharArr[i + 1] <= 57) {
                                aTemp = aTemp + aCharArr[++i];
                            }
                        }
                        // Before any ion letter, '*' or 'o' opens a superscript and leaves it
                        // open, so "*y" gives "<sup>*y" and matches names that start that way. A
                        // lone "0" stays plain, and any other run becomes a closed subscript.
                        if (!isAfter) {
                            if (aTemp.equals("*") || aTemp.equals("o")) {
                                aBuf.append("<sup>" + aTemp);
                            } else {
                                if (!aTemp.equals("0")) {
                                    aBuf.append("<sub>" + aTemp + "</sub>");
                                } else {
                                    aBuf.append(aTemp);
                                }
                            }
                        } else if (isAfter) {
                            String aNextChar = "";
                            if (i < aCharArr.length - 1) {
                                aNextChar = new String(String.valueOf(aCharArr[i + 1]));
                            }
                            // After an ion letter, '*' and 'o' become a closed superscript, "0"
                            // stays plain, and any other run becomes a closed subscript.
                            if (!aTemp.equals("*") && !aTemp.equals("o")) {
                                if (!aTemp.equals("0")) {
                                    aBuf.append("<sub>" + aTemp + "</sub>");
                                } else {
                                    aBuf.append(aTemp);
                                }
                            } else {
                                aBuf.append("<sup>"+ aTemp + "</sup>");
                            }
                        } else {
                            if (i < aCharArr.length - 1) {
                                aTemp = aTemp + aCharArr[++i] + aCharArr[++i];
                            }
                            if (aBuf.length() == 0) {
                                aBuf.append("<sup>" + aTemp + "</sup>");
                            }
                        }
                    }
                }
                // aGeneralpattern is never set in this method, so only the first branch runs here.
                if (!aGeneralpattern) {
                    //Searches N-terminal fragments first
                    if (aBuf.length() == 0) {
                        // Every input character appends something, so only an empty input leaves
                        // the buffer empty. In that case no table is touched and the no-fragment
                        // message follows.
                        isMatchFound = false;
                    } else {
                        // Column 1 holds the name either as a String or as a panel whose first
                        // child panel carries the name label at child index 1.
                        for (int i = 0; i < itsNTerminalDataVector.size(); i++) {
                            if (((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1) instanceof String) {
                                aFragName = ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1).toString();
                            } else {
                                aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                            }
                            // This is a substring test. "y1" is built as "y<sub>1</sub>", so it
                            // matches names whose subscript is exactly 1 but not "y<sub>10</sub>",
                            // while "y" alone matches every y ion.
                            if (aFragName.indexOf(aBuf.toString()) > -1) {
                                populateFinalNTerminalVectors(i);
                            }
                        }
                        // N-terminal matches must be applied, and the shared match lists cleared,
                        // before the C-terminal scan fills them again.
                        updateNTerminalTable();

                        //Then searches C-terminal fragments
                        for (int i = 0; i < itsCTerminalDataVector.size() && !aFlag; i++) {
                            if (((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1) instanceof String) {
                                aFragName = ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1).toString();
                            } else {
                                aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                            }
                            if (aFragName.indexOf(aBuf.toString()) > -1) {
                                populateFinalCTerminalVectors(i);
                            }
                        }
                        updateCTerminalTable();
                    }
                } else {
                    //Searches N-terminal fragments matching the pattern first
                    for (int i = 0; i < itsNTerminalDataVector.size(); i++) {
                        if (((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1) instanceof String) {
                            aFragName = ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1).toString();
                        } else {
                            aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                        }
                        if ((aFragName.indexOf(aFirstString) > -1) && (aFragName.indexOf(aSecondString) > -1)) {
                            if (aFragName.indexOf(aFirstString) < aFragName.indexOf(aSecondString)) {
                                populateFinalNTerminalVectors(i);
                            }
                        }
                    }
                    updateNTerminalTable();

                    //Then searches C-terminal fragments matching the pattern
                    for (int i = 0; i < itsCTerminalDataVector.size() && !aFlag; i++) {
                        if (((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1) instanceof String) {
                            aFragName = ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1).toString();
                        } else {
                            aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                        }
                        if ((aFragName.indexOf(aFirstString) > -1) && (aFragName.indexOf(aSecondString) > -1)) {
                            if (aFragName.indexOf(aFirstString) < aFragName.indexOf(aSecondString)) {
                                populateFinalCTerminalVectors(i);
                            }
                        }
                    }
                    updateCTerminalTable();
                }
            }
            if (itsByMbyZ.isSelected()) {
                //Searches N-terminal fragments first
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());
                for (int i = 0; i < itsNTerminalDataVector.size(); i++) {
                    // Column 2 holds m/z as text. Column 3 holds mass.
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(2));
                    if ((aUserMbyZ - 0.5 <= aFragMbyZ) && (aFragMbyZ <= aUserMbyZ + 0.5)) {
                        populateFinalNTerminalVectors(i);
                    }
                }
                updateNTerminalTable();

                //Then searches C-terminal fragments
                for (int i = 0; i < itsCTerminalDataVector.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(2));
                    if (aUserMbyZ - 0.5 <= aFragMbyZ && aFragMbyZ <= aUserMbyZ + 0.5) {
                        populateFinalCTerminalVectors(i);
                    }
                }
                updateCTerminalTable();
            }
            if (itsByMass.isSelected()) {
                //Searches N-terminal fragments first
                double aUserMass= Double.parseDouble(itsSrchMassFld.getText());
                for (int i = 0; i < itsNTerminalDataVector.size(); i++) {
                    aFragMass = Double.parseDouble((String) ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(3));
                    if ((aUserMass - 0.5 <= aFragMass) && (aFragMass <= aUserMass + 0.5)) {
                        populateFinalNTerminalVectors(i);
                    }
                }
                updateNTerminalTable();

                //Then searches C-terminal fragments
                for (int i = 0; i < itsCTerminalDataVector.size() && !aFlag; i++) {
                    aFragMass = Double.parseDouble((String) ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(3));
                    if ((aUserMass - 0.5 <= aFragMass) && (aFragMass <= aUserMass + 0.5)) {
                        populateFinalCTerminalVectors(i);
                    }
                }
                updateCTerminalTable();
            }
        } else {
            // Exact mode. Names must equal the markup built by getPepFormattedString, and m/z
            // values must be equal doubles.
            if (itsByName.isSelected()) {
                String aTxt = itsSrchStrTxt.getText();
                // Exact mode builds the full stored markup, e.g. "y3*" becomes
                // "y<sub>3</sub><sup>*</sup>", and compares it with equals.
                aTxt = getPepFormattedString(aTxt);

                //Searches N-terminal fragments first for exact fragment name
                for (int i = 0; i < itsNTerminalDataVector.size(); i++) {
                    if (((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1) instanceof String) {
                        aFragName = ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1).toString();
                    } else {
                        aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                    }
                    // N-terminal names may start with "<html>", which is six characters long. That
                    // prefix is removed before comparing.
                    if(aFragName.indexOf("<html>")!=-1) aFragName = aFragName.substring(6, aFragName.length());
                    if (aFragName.equals(aTxt)) {
                        populateFinalNTerminalVectors(i);
                    }
                }
                updateNTerminalTable();

                //Then searches C-terminal fragments for exact fragment name
                for (int i = 0; i < itsCTerminalDataVector.size() && !aFlag; i++) {
                    if (((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1) instanceof String) {
                        aFragName = ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1).toString();
                    } else {
                        aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                    }
                    // C-terminal names are compared as read, without the "<html>" removal applied
                    // to N-terminal names above.
                    if (aFragName.equals(aTxt)) {
                        populateFinalCTerminalVectors(i);
                    }
                }
                updateCTerminalTable();
            } else if (itsByMbyZ.isSelected()) {
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());

                //Searches N-terminal fragments first for exact m/z value
                for (int i = 0; i < itsNTerminalDataVector.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(2));
                    // Exact m/z is a plain double equality, so only a value parsed to the
                    // identical double matches.
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalNTerminalVectors(i);
                    }
                }
                updateNTerminalTable();

                //Then searches C-terminal fragments for exact m/z value
                for (int i = 0; i < itsCTerminalDataVector.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(2));
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalCTerminalVectors(i);
                    }
                }
                updateCTerminalTable();
            }
            // This block also runs when By m/z is selected in exact mode. It re-scans the rows
            // that the previous block has already reordered.
            if (itsByMbyZ.isSelected()) {
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());

                //Searches N-terminal fragments first for exact m/z value
                for (int i = 0; i < itsNTerminalDataVector.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsNTerminalDataVector.elementAt(i)).elementAt(2));
                    // Here the update runs inside the loop, so each match is moved to the top on
                    // its own and replaces the previous selection. The last match moved ends up as
                    // the only selected row.
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalNTerminalVectors(i);
                        updateNTerminalTable();
                    }
                }

                //Then searches C-terminal fragments for exact m/z value
                for (int i = 0; i < itsCTerminalDataVector.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsCTerminalDataVector.elementAt(i)).elementAt(2));
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalCTerminalVectors(i);
                        updateCTerminalTable();
                    }
                }
            }
        }
        // Any populate call during this search sets isMatchFound, so a single hit in either table
        // suppresses the message.
        if (!isMatchFound) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_SEARCH_FRAGMENTS"), MSGBundle.getValue("NO_FRAGMENT"), JOptionPane.OK_OPTION);
        }
    }

    /**
     * This method is used to search the Galmetia Fragment. If the Search Exactly check box is checked
     * then it will search the fragments exactly with the same string provided in text field otherwise
     * it will match the fragment which contains this string.
     */
    private void searchFragment() {
        boolean aFlag = false;
        int aPos = -1;
        String aFragName = "";
        double aFragMass = 0;                       // Default value of Mass
        double aFragMbyZ = 0;
        boolean isGly = true;
        boolean isMatchExactly = false;
        String aFirstString = "";
        String aSecondString = "";

        // Non-exact mode, with the same contract as the peptide routine: a substring or pattern
        // test on names, and a closed window of 0.5 either side on m/z and mass.
        if (!itsSearchExactlyCheckBox.isSelected()) {
            if (itsByName.isSelected()) {
                String aTxt = itsSrchStrTxt.getText();
                String aDerStr = "";
                // Example: "Y2-Me" gives aTxt "Y2" and aDerStr "-Me".
                if (aTxt.indexOf("-") != -1) {
                    aDerStr = aTxt.substring(aTxt.indexOf("-"));
                    aTxt = aTxt.substring(0, aTxt.indexOf("-"));
                }
                StringBuffer aBuf = new StringBuffer();
                char[] aCharArr = aTxt.toCharArray();
                boolean isAfter = false;
                boolean aGeneralpattern = false;
                // Example "2,4A": '2' is followed by ',', so it opens "<sup>2"; ',' copies itself
                // together with '4' as ",4"; 'A' closes the superscript. The result is
                // "<sup>2,4</sup>A".
                for (int i = 0; i < aCharArr.length; i++) {
                    String aTemp = new String(String.valueOf(aCharArr[i]));
                    // Uppercase cleavage letters set isAfter, after which digits are written as
                    // subscripts.
                    if (aTemp.equals("A") || aTemp.equals("B") || aTemp.equals("C") || aTemp.equals("X") || aTemp.equals("Y") || aTemp.equals("Z")) {
                        // Closes a superscript opened by leading digits. aBuf.charAt(i - 1)
                        // assumes buffer positions line up with input positions.
                        if (i != 0 && aBuf.charAt(i - 1) != '/') {
                            aBuf.append("</sup>");
                        }
                        aBuf.append(aTemp);
                        isAfter = true;
                    } else if (aCharArr[i] > 96 && aCharArr[i] < 122) {
                        if (i + 1 < aCharArr.length && aCharArr[i + 1] > 96 && aCharArr[i + 1] < 122) {
                            aBuf.append((String) itsGreekMap.get(new String(String.valueOf(aCharArr[i]) + aCharArr[++i]) )+ ";</sub>");
                        } else {
                            aBuf.append((String) itsGreekMap.get(new String(String.valueOf(aCharArr[i])) )+ ";</sub>");
                        }
                    } else {
                        // ',' or '/' also copies the next character. A trailing '/' turns on
                        // pattern mode, in which aFirstString must appear before aSecondString in
                        // the name.
                        if (aTemp.equals(",") || aTemp.equals("/")) {
                            if (i < aCharArr.length - 1) {
                                aBuf.append(aTemp + aCharArr[++i]);
                            }
                            else if (i == aCharArr.length - 1 && aTemp.equals("/")) {
                                aGeneralpattern = true;
                                aFirstString = aBuf.toString();
                                aSecondString = "</sub>" + "/";
                            } else if (i == aCharArr.length - 1 && aTemp.equals(",")) {
                                aBuf = new StringBuffer();
                                aBuf.append(aTemp);
                            }

                            String aBuffString = aBuf.toString();
                            // A three-character buffer like "X/Y" becomes the pair "X<sub>" then
                            // "/Y<sub>". A name matches when the first occurs before the second.
                            if (aBuffString.length() == 3 && aBuffString.indexOf("/") == 1) {
                                aFirstString = aBuffString.charAt(0) + "<sub>";
                                aSecondString = "/" + aBuffString.charAt(2) + "<sub>";
                                aGeneralpattern = true;
                            }
                        } else {

                            // Before any cleavage letter, a final character becomes a closed
                            // subscript, one followed by ',' opens a superscript, and any other
                            // character is copied plainly.
                            if (!isAfter) {
                                if (i == aCharArr.length - 1) {
                                    aBuf.append("<sub>" + aTemp + "</sub>");
                                } else if (aCharArr[i + 1] != ',') {
                                    aBuf.append(aTemp);
                                } else {
                                    aBuf.append("<sup>" + aTemp);
                                }
                                isGly = false;

                            } else if (isAfter) {
                                String aNextChar = "";
                                if (i < aCharArr.length - 1) {
                                    aNextChar = new String(String.valueOf(aCharArr[i + 1]));
                                }
                                // After a letter, a digit is closed with </sub> only if '/'
                                // follows. Otherwise the subscript is left open for more
                                // characters.
                                if (aNextChar.equals("/")) {
                                    aBuf.append("<sub>" + aTemp + "</sub>");
                                } else {
                                    aBuf.append("<sub>" + aTemp);
                                }
                            } else {
                                if (i < aCharArr.length - 1 && aCharArr[i + 1] == ',') {
                                    aTemp = aTemp + aCharArr[++i] + aCharArr[++i];
                                } else if (aBuf.charAt(0) == '/') {
                                    aBuf.append("<sub>" + aTemp + "</sub>");
                                }

                                if (aBuf.length() == 0) {
                                    aBuf.append("<sup>" + aTemp + "</sup>");
                                }

                            }
                        }
                    }
                }
                if (!aDerStr.equals("")) {
                    // Closes any open subscript before appending the '-' suffix, so the result
                    // lines up with the stored names.
                    if (aBuf.length() != 0 && !aBuf.toString().endsWith("</sub>")) {
                        aBuf.append("</sub>" + aDerStr);
                    } else {
                        aBuf.append(aDerStr);
                    }
                }
                if (!aGeneralpattern) {
                    if (aBuf.length() == 0) {
                        isMatchFound = false;
                    } else {

                        for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
                            // Column 4 is a type code. "1" rows pair with GlycosidicFragmentInfo
                            // and "3" rows with GlycosidicGlycosidicFragmentInfo. Other codes keep
                            // the previous row's name.
                            if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1")) {
                                aFragName = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName;
                            } else if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3")) {
                                aFragName = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName;
                            }
                            if (aFragName.indexOf(aBuf.toString()) > -1) {
                                populateFinalGlyVectors(i);
                            }
                        }
                        // The glycosidic hits are applied and the shared match lists emptied here,
                        // before the cross-ring scan fills them again with its own row indices.
                        updateGlyTable();


                        for (int i = 0; i < itsCrossRingModel.getDataVector().size() && !aFlag; i++) {
                            // Cross-ring type codes are "2" for CrossRingFragmentInfo and "4" for
                            // CrossRingGlycosidicFragmentInfo.
                            if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2")) {
                                aFragName = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsFragmentName;
                            } else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4")) {
                                aFragName = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsFragmentName;
                            }
                            if (aFragName.indexOf(aBuf.toString()) > -1) {
                                populateFinalCrossVectors(i);
                            }
                        }
                        updateCrossTable();
                    }
                } else {
                    //Searches glycosidic fragments matching the pattern first
                    for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
                        if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1")) {
                            aFragName = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName;
                        } else if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3")) {
                            aFragName = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName;
                        }
                        // Both markers must be present, and the first must come earlier in the
                        // name.
                        if ((aFragName.indexOf(aFirstString) > -1) && (aFragName.indexOf(aSecondString) > -1)) {
                            if (aFragName.indexOf(aFirstString) < aFragName.indexOf(aSecondString)) {
                                populateFinalGlyVectors(i);
                            }
                        }
                    }
                    updateGlyTable();

                    //Then searches cross-ring fragments matching the pattern
                    for (int i = 0; i < itsCrossRingModel.getDataVector().size() && !aFlag; i++) {
                        if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2")) {
                            aFragName = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsFragmentName;
                        } else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4")) {
                            aFragName = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsFragmentName;
                        }
                        if ((aFragName.indexOf(aFirstString) > -1) && (aFragName.indexOf(aSecondString) > -1)) {
                            if (aFragName.indexOf(aFirstString) < aFragName.indexOf(aSecondString)) {
                                populateFinalCrossVectors(i);
                            }
                        }
                    }
                    updateCrossTable();
                }
            }
            if (itsByMbyZ.isSelected()) {
                //Searches glycosidic fragments first
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());
                // m/z and mass come from the drawing-info objects, not from the table text.
                for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
                    if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1")) {
                        aFragMbyZ = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMbyZ;
                    } else if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3")) {
                        aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMbyZ;
                    }
                    // The same closed window of 0.5 either side as in the peptide search, applied
                    // to itsMbyZ of the row's drawing-info object.
                    if (aUserMbyZ - 0.5 <= aFragMbyZ && aFragMbyZ <= aUserMbyZ + 0.5) {
                        populateFinalGlyVectors(i);
                    }
                }
                updateGlyTable();

                //Then searches cross-ring fragments
                for (int i = 0; i < itsCrossRingModel.getDataVector().size(); i++) {
                    if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2")) {
                        aFragMbyZ = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMbyZ;
                    } else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4")) {
                        aFragMbyZ = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMbyZ;
                    }
                    if (aUserMbyZ - 0.5 <= aFragMbyZ && aFragMbyZ <= aUserMbyZ + 0.5) {
                        populateFinalCrossVectors(i);
                    }
                }
                updateCrossTable();
            }
            if (itsByMass.isSelected()) {
                //Searches glycosidic fragments first
                double aUserMass= Double.parseDouble(itsSrchMassFld.getText());
                for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {

                    // Mass comes from itsMass of the drawing-info object for type codes "1" and
                    // "3". For any other code, the mass of the previous row is reused.
                    if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1")) {
                        aFragMass = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMass;
                    } else if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3")) {
                        aFragMass = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMass;
                    }
                    if (aUserMass - 0.5 <= aFragMass && aFragMass <= aUserMass + 0.5) {
                        populateFinalGlyVectors(i);
                    }
                }
                updateGlyTable();

                //Then searches cross-ring fragments
                for (int i = 0; i < itsCrossRingModel.getDataVector().size() && !aFlag; i++) {
                    if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2")) {
                        aFragMass = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMass;
                    } else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4")) {
                        aFragMass = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMass;
                    }
                    if (aUserMass - 0.5 <= aFragMass && aFragMass <= aUserMass + 0.5) {
                        populateFinalCrossVectors(i);
                    }
                }
                updateCrossTable();
            }
        } else {
            if (itsByName.isSelected()) {
                String aTxt = itsSrchStrTxt.getText();
                // Exact mode builds the full markup, e.g. "2,4A" becomes "<sup>2,4</sup>A", and
                // requires an equal name.
                aTxt = getFormattedString(aTxt);
                //Searches glycosidic fragments first for exact fragment name
                for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
                    if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1")) {
                        aFragName = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName;
                    } else if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3")) {
                        aFragName = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsFragmentName;
                    }
                    // This is equality, not containment, so a stored name with any extra text
                    // around the built markup does not match.
                    if (aFragName.equals(aTxt)) {
                        populateFinalGlyVectors(i);
                    }
                }
                updateGlyTable();

                //Then searches cross-ring fragments for exact fragment name
                for (int i = 0; i < itsCrossRingModel.getDataVector().size() && !aFlag; i++) {
                    if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2")) {
                        aFragName = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsFragmentName;
                    } else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4")) {
                        aFragName = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsFragmentName;
                    }
                    if (aFragName.equals(aTxt)) {
                        populateFinalCrossVectors(i);
                    }
                }
                updateCrossTable();
            } else if (itsByMbyZ.isSelected()) {
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());

                //Searches glycosidic fragments first for exact m/z value
                for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
                    if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1")) {
                        aFragMbyZ = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMbyZ;
                    } else if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3")) {
                        aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMbyZ;
                    }
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalGlyVectors(i);
                    }
                }
                updateGlyTable();

                //Then searches cross-ring fragments for exact m/z value
                for (int i = 0; i < itsCrossRingModel.getDataVector().size(); i++) {
                    if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2")) {
                        aFragMbyZ = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMbyZ;
                    } else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4")) {
                        aFragMbyZ = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMbyZ;
                    }
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalCrossVectors(i);
                    }
                }
                updateCrossTable();
            }
            // Also runs in exact By m/z mode, after the block above has already reordered rows.
            if (itsByMbyZ.isSelected()) {
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());

                //Searches glycosidic fragments first for exact m/z value
                for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
                    if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("1")) {
                        aFragMbyZ = ((GlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMbyZ;
                    } else if (((String) itsGlycosidicModel.getDataVector().elementAt(i).get(4)).equals("3")) {
                        aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) itsGlycosidicDrawingVector.elementAt(i)).itsMbyZ;
                    }
                    if (aUserMbyZ == aFragMbyZ) {
                        // As in the peptide routine, each hit is applied on its own, leaving only
                        // the last moved row selected.
                        populateFinalGlyVectors(i);
                        updateGlyTable();
                    }
                }

                //Then searches cross-ring fragments for exact m/z value
                for (int i = 0; i < itsCrossRingModel.getDataVector().size(); i++) {
                    if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("2")) {
                        aFragMbyZ = ((CrossRingFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMbyZ;
                    } else if (((String) itsCrossRingModel.getDataVector().elementAt(i).get(4)).equals("4")) {
                        aFragMbyZ = ((CrossRingGlycosidicFragmentInfo) itsCrossRingDrawingVector.elementAt(i)).itsMbyZ;
                    }
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalCrossVectors(i);
                        updateCrossTable();
                    }
                }
            }
        }
        if (!isMatchFound) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_SEARCH_FRAGMENTS"), MSGBundle.getValue("NO_FRAGMENT"), JOptionPane.OK_OPTION);
        }
    }

    /**
     * Swaps in fresh lists. The vectors just passed to setDataVector now belong to the table model
     * and must not be reused.
     */
    private void emptyDataItems() {
        itsFinalDataVector = new Vector();
        itsFinalDrawingVector = new Vector();
        itsIndexList = new ArrayList();

    }

    /**
     * Moves the matched glycosidic rows to the top of the table, keeps their drawing info at the
     * same positions, selects them and clears the match lists. It expects itsIndexList in
     * ascending order and the final vectors filled by populateFinalGlyVectors in that same order.
     */
    private void updateGlyTable() {
        int aIndex;
        int j = 0;
        // Each removal shifts later rows down by one, so j subtracts the number already removed.
        // Example: indices 2 and 5 remove position 2, then position 4.
        for (int i = 0; i < itsIndexList.size(); i++) {
            // The boxed Integer is turned back into an int through its string form.
            aIndex = Integer.parseInt(itsIndexList.get(i) + "") - j;
            if (aIndex <= itsGlycosidicDrawingVector.size())
                itsGlycosidicDrawingVector.removeElementAt(aIndex);
            if (aIndex <= itsGlycosidicModel.getDataVector().size()) {
                itsGlycosidicModel.getDataVector().removeElementAt(aIndex);
                j++;
            }
        }
        // Taken before the remaining rows are appended, so it counts only the matches.
        int aSelectionSize = itsFinalDataVector.size();
        // No matches: nothing has been removed and the table stays as it is.
        if (aSelectionSize <= 0) return;
        // Final order is the matches first, in their original order, followed by the remaining
        // rows.
        itsFinalDataVector.addAll(itsGlycosidicModel.getDataVector());
        // Cleared only after its rows were copied into itsFinalDataVector above. Clearing it first
        // would lose every non-matching row.
        itsGlycosidicModel.getDataVector().clear();
        itsGlycosidicModel.setDataVector(itsFinalDataVector);
        itsFinalDrawingVector.addAll(itsGlycosidicDrawingVector);
        // itsFinalDrawingVector is a separate list, so clearing the shared drawing vector does not
        // touch the copy just added to it.
        itsGlycosidicDrawingVector.clear();
        // The drawing vector is refilled in place because the caller holds the same object.
        itsGlycosidicDrawingVector.addAll(itsFinalDrawingVector);
        // Tells the table that any row may have changed. The column refresh and the selection
        // below are applied after this.
        itsGlycosidicModel.fireTableDataChanged();
        // Widening by one and then narrowing back leaves the width unchanged but forces the column
        // to lay out again with the new rows.
        itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
        itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getGlycosidicTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
        // The matches occupy rows 0..n-1, so this interval selects exactly them.
        itsFragmentTables.getGlycosidicTable().setRowSelectionInterval(0, aSelectionSize - 1);

        // The early return skips this when nothing matched, but in that case all three match lists
        // are still empty.
        emptyDataItems();
    }

    /**
     * Same steps as updateGlyTable, applied to the cross-ring model, its drawing vector and the
     * cross-ring table.
     */
    private void updateCrossTable() {
        int aIndex;
        int j = 0;
        for (int i = 0; i < itsIndexList.size(); i++) {
            aIndex = Integer.parseInt(itsIndexList.get(i) + "") - j;
            if (aIndex <= itsCrossRingDrawingVector.size())
                itsCrossRingDrawingVector.removeElementAt(aIndex);
            if (aIndex <= itsCrossRingModel.getDataVector().size()) {
                itsCrossRingModel.getDataVector().removeElementAt(aIndex);
                j++;
            }
        }
        int aSelectionSize = itsFinalDataVector.size();
        if (aSelectionSize <= 0) return;
        // Copied before the clear on the next line, as in updateGlyTable.
        itsFinalDataVector.addAll(itsCrossRingModel.getDataVector());
        itsCrossRingModel.getDataVector().clear();
        itsCrossRingModel.setDataVector(itsFinalDataVector);
        itsFinalDrawingVector.addAll(itsCrossRingDrawingVector);
        itsCrossRingDrawingVector.clear();
        itsCrossRingDrawingVector.addAll(itsFinalDrawingVector);
        itsCrossRingModel.fireTableDataChanged();
        itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
        itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCrossRingTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
        itsFragmentTables.getCrossRingTable().setRowSelectionInterval(0, aSelectionSize - 1);

        emptyDataItems();
    }

    /**
     * Peptide version. Matches are removed from itsNTerminalDataVector, the remaining rows of that
     * vector follow the matches, and the N-terminal model receives the combined vector. There is
     * no drawing vector to keep in step.
     */
    private void updateNTerminalTable() {
        int aIndex;
        int j = 0;
        for (int i = 0; i < itsIndexList.size(); i++) {
            // The same shift by j as in updateGlyTable: each earlier removal lowers the later
            // indices by one.
            aIndex = Integer.parseInt(itsIndexList.get(i) + "") - j;
            if (aIndex <= itsNTerminalDataVector.size()) {
                itsNTerminalDataVector.removeElementAt(aIndex);
                j++;
            }
        }
        int aSelectionSize = itsFinalDataVector.size();
        if (aSelectionSize <= 0) return;
        itsFinalDataVector.addAll(itsNTerminalDataVector);
        // The model's own vector is emptied before the new combined vector is installed.
        itsNTerminalModel.getDataVector().clear();
        itsNTerminalModel.setDataVector(itsFinalDataVector);
        itsNTerminalModel.fireTableDataChanged();
        itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
        itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getNTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
        // Selects rows 0 to n-1 of the N-terminal table in itsFragmentTables, where n is the
        // number of matches.
        itsFragmentTables.getNTerminalTable().setRowSelectionInterval(0, aSelectionSize - 1);
        emptyDataItems();

    }

    /**
     * C-terminal counterpart of updateNTerminalTable, with the same steps on the C-terminal
     * vector, model and table.
     */
    private void updateCTerminalTable() {
        int aIndex;
        int j = 0;
        for (int i = 0; i < itsIndexList.size(); i++) {
            aIndex = Integer.parseInt(itsIndexList.get(i) + "") - j;
            if (aIndex <= itsCTerminalDataVector.size()) {
                itsCTerminalDataVector.removeElementAt(aIndex);
                j++;
            }
        }
        int aSelectionSize = itsFinalDataVector.size();
        if (aSelectionSize <= 0) return;
        itsFinalDataVector.addAll(itsCTerminalDataVector);
        itsCTerminalModel.getDataVector().clear();
        itsCTerminalModel.setDataVector(itsFinalDataVector);
        itsCTerminalModel.fireTableDataChanged();
        itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() + 1);
        itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).setPreferredWidth(itsFragmentTables.getCTerminalTable().getColumnModel().getColumn(0).getPreferredWidth() - 1);
        itsFragmentTables.getCTerminalTable().setRowSelectionInterval(0, aSelectionSize - 1);
        emptyDataItems();


    }

    /**
     * Records galmetia row i as a match. The row and its drawing info go to the end of the final
     * vectors and i goes to itsIndexList. Callers scan upward, so the list stays ascending.
     */
    private void populateFinalGlyVectors(int i) {
        itsFinalDataVector.addElement(itsGlycosidicModel.getDataVector().elementAt(i));
        itsFinalDrawingVector.addElement(itsGlycosidicDrawingVector.elementAt(i));
        itsIndexList.add(new Integer(i));
        isMatchFound = true;
    }

    /**
     * Cross-ring counterpart of populateFinalGlyVectors.
     */
    private void populateFinalCrossVectors(int i) {
        itsFinalDataVector.addElement(itsCrossRingModel.getDataVector().elementAt(i));
        itsFinalDrawingVector.addElement(itsCrossRingDrawingVector.elementAt(i));
        itsIndexList.add(new Integer(i));
        isMatchFound = true;
    }

    /**
     * Peptide rows carry no drawing info, so only the row and its index are recorded.
     */
    private void populateFinalNTerminalVectors(int i) {
        itsFinalDataVector.addElement(itsNTerminalDataVector.elementAt(i));
        itsIndexList.add(new Integer(i));
        isMatchFound = true;
    }

    private void populateFinalCTerminalVectors(int i) {
        itsFinalDataVector.addElement(itsCTerminalDataVector.elementAt(i));
        itsIndexList.add(new Integer(i));
        isMatchFound = true;
    }

    /**
     * Keys are single letters plus the pairs "et", "th", "ph", "ch" and "ps". searchFragment looks
     * up a pair whenever two lowercase letters are adjacent, and a single letter otherwise.
     */
    private void populateGreekLetterMap() {
        itsGreekMap.put("a", "&#945");
        itsGreekMap.put("b", "&#946");
        itsGreekMap.put("g", "&#947");
        itsGreekMap.put("d", "&#948");
        itsGreekMap.put("e", "&#949");
        itsGreekMap.put("z", "&#950");
        itsGreekMap.put("et", "&#951");
        itsGreekMap.put("th", "&#952");
        itsGreekMap.put("i", "&#953");
        itsGreekMap.put("k", "&#954");
        itsGreekMap.put("l", "&#955");
        itsGreekMap.put("m", "&#956");
        itsGreekMap.put("n", "&#957");
        itsGreekMap.put("x", "&#958");
        itsGreekMap.put("o", "&#959");
        itsGreekMap.put("p", "&#960");
        itsGreekMap.put("r", "&#961");
        itsGreekMap.put("s", "&#963");
        itsGreekMap.put("t", "&#964");
        itsGreekMap.put("u", "&#965");
        itsGreekMap.put("ph", "&#966");
        itsGreekMap.put("ch", "&#967");
        itsGreekMap.put("ps", "&#968");
        itsGreekMap.put("w", "&#969");
    }

    /**
     * Builds the complete stored markup for an exact galmetia name search. Uppercase cleavage
     * letters form the core. Characters before the first of them become a leading superscript, and
     * characters after it become a trailing subscript. Lowercase letters are mapped one at a time,
     * each entry followed by ';', so two-letter keys are never used here. Example "Y2a" gives
     * "Y<sub>2", the "a" entry, then ";</sub>".
     */
    public String getFormattedString(String theString) {
        String aMainString = theString;
        StringBuffer aMainStringBuffer = new StringBuffer();
        StringBuffer aRightBuffer = new StringBuffer();
        StringBuffer aLeftBuffer = new StringBuffer();
        char[] aCharArray = aMainString.toCharArray();
        boolean isAfterFlag = false;
        for (int i = 0; i < aCharArray.length; i++) {
            if (aCharArray[i] == 'A' || aCharArray[i] == 'B' || aCharArray[i] == 'C' || aCharArray[i] == 'X' || aCharArray[i] == 'Y' || aCharArray[i] == 'Z') {
                aMainStringBuffer.append(aCharArray[i]);
                isAfterFlag = true;
            } else if (aCharArray[i] > 96 && aCharArray[i] < 122) {
                if (isAfterFlag) {
                    aRightBuffer.append((String) itsGreekMap.get(aCharArray[i]+"")+";");
                } else {
                    aLeftBuffer.append((String) itsGreekMap.get(aCharArray[i]+"")+";");
                }

            } else {
                // Digits and other marks follow the same split: before the first cleavage letter
                // they go to the superscript, after it to the subscript.
                if (isAfterFlag) {
                    aRightBuffer.append(aCharArray[i] + "");
                } else {
                    aLeftBuffer.append(aCharArray[i] + "");
                }
            }

        }
        if (aRightBuffer.length() > 0) {
            aMainStringBuffer = aMainStringBuffer.append("<sub>" + aRightBuffer.toString() + "</sub>");
        }
        String aTemp = "";
        if (aLeftBuffer.length() > 0) {
            aTemp = "<sup>" + aLeftBuffer + "</sup>";
        }

        aTemp += aMainStringBuffer.toString();
        return aTemp;
    }

    /**
     * Builds the complete stored markup for an exact peptide name search. Ion letters form the
     * core. '0' and '*' are collected into a superscript placed after the core, and every other
     * character goes into a subscript placed between the core and the superscript. Example: "c5"
     * gives "c<sub>5</sub>" and "y*" gives "y<sup>*</sup>".
     */
    public String getPepFormattedString(String theString) {
        String aMainString = theString;
        StringBuffer aMainStringBuffer = new StringBuffer();
        StringBuffer aRightBuffer = new StringBuffer();
        StringBuffer aLeftBuffer = new StringBuffer();
        char[] aCharArray = aMainString.toCharArray();
        boolean isAfterFlag = false;
        for (int i = 0; i < aCharArray.length; i++) {
            if (aCharArray[i] == 'a' || aCharArray[i] == 'b' || aCharArray[i] == 'c' || aCharArray[i] == 'x' || aCharArray[i] == 'y' || aCharArray[i] == 'z') {
                aMainStringBuffer.append(aCharArray[i]);
                isAfterFlag = true;
            } else {
                // '0' and '*' always go to the superscript, wherever they appear in the input.
                if (aCharArray[i] == '0' || aCharArray[i] == '*') {
                    aLeftBuffer.append(aCharArray[i] + "");
                } else {
                    aRightBuffer.append(aCharArray[i] + "");
                }
            }

        }
        if (aRightBuffer.length() > 0) {
            aMainStringBuffer = aMainStringBuffer.append("<sub>" + aRightBuffer.toString() + "</sub>");
        }
        String aTemp = "";
        if (aLeftBuffer.length() > 0) {
            aTemp = "<sup>" + aLeftBuffer + "</sup>";
        }

        // Unlike getFormattedString, the superscript is appended after the core rather than placed
        // before it.
        aTemp = aMainStringBuffer.toString() + aTemp;
        return aTemp;
    }

    /**
     * Forwards radio-button changes so the input field matches the selected mode.
     */
    private class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            callOnSelect(ae.getActionCommand());
        }
    }

    /**
     * Rebuilds the search row around the field for the chosen mode. The Exactly box stays last.
     */
    private void callOnSelect(String theActionCommand) {
        try {
            JLabel aSearchLabel = new JLabel(" Search :   ");
            aSearchLabel.setDisplayedMnemonic(KeyEvent.VK_S);
            // Child 1 of the content pane is the main panel, and its child 1 is the search row.
            // This depends on the add order in setLayout.
            JPanel aPanel = (JPanel) ((JPanel) getContentPane().getComponent(1)).getComponent(1);
            // All children are removed so that the label, the field and the Exactly box are added
            // back in a fixed order.
            aPanel.removeAll();
            aPanel.add(aSearchLabel);
            if (theActionCommand.equals("By Name")) {
                aPanel.add(itsSrchStrTxt);
                // The info button belongs with the name field only, and it exists only in the
                // galmetia dialog.
                if (itsInfoBtn != null) {
                    aPanel.add(itsInfoBtn);
                }

                aSearchLabel.setLabelFor(itsSrchStrTxt);
            } else if (theActionCommand.equals("By Mass")) {
                // The row uses BoxLayout, which ignores the BorderLayout constraint and places
                // components in the order they are added.
                aPanel.add(itsSrchMassFld, BorderLayout.CENTER);
                aSearchLabel.setLabelFor(itsSrchMassFld);
            } else if (theActionCommand.equals("By m/z ")) {
                aPanel.add(itsSrchMbyZFld, BorderLayout.CENTER);
                aSearchLabel.setLabelFor(itsSrchMbyZFld);
            }

            aPanel.add(itsSearchExactlyCheckBox);
            // Needed because the row's children were replaced after the dialog was packed.
            aPanel.updateUI();
        } catch (Exception e) {
            // A failure while rebuilding is only printed. The row may then keep only the
            // components added before the failure.
            e.printStackTrace();
        }
    }

    /**
     * This method is used to search the Galmetia-Peptide Fragment. If the Search Exactly check box is checked
     * then it will search the fragments exactly with the same string provided in text field otherwise
     * it will match the fragment which contains this string.
     */
    private void searchGalmetiaPeptideFragment() {
        boolean aFlag = false;
        int aPos = -1;
        double aFragMass = 0;          // Default value of Mass
        double aFragMbyZ = 0;
        boolean isMatchExactly = false;
        String aFragName = "";

        // Non-exact mode: a substring test on a name built from the galmetia and peptide parts,
        // and a closed window of 0.5 either side on m/z and mass.
        if (!itsSearchExactlyCheckBox.isSelected()) {
            if (itsByName.isSelected()) {
                // Example "Y2/y3": the part before '/' gives "Y<sub>2", and the part after gives
                // "</sub>/y<sub>3</sub>". The search string is therefore
                // "Y<sub>2</sub>/y<sub>3</sub>".
                String aTxt = itsSrchStrTxt.getText();
                StringBuffer aBuf = new StringBuffer();
                boolean isGalmetiaFrag = false;
                boolean isPeptideFrag = false;
                // Only X, Y and Z mark a galmetia part here. A, B and C do not.
                if (aTxt.indexOf("X") != -1 || aTxt.indexOf("Y") != -1 || aTxt.indexOf("Z") != -1) {
                    isGalmetiaFrag = true;
                }
                // Lowercase ion letters mark a peptide part. A text can have both parts, one of
                // them, or neither.
                if (aTxt.indexOf("a") != -1 || aTxt.indexOf("b") != -1 || aTxt.indexOf("c") != -1 || aTxt.indexOf("x") != -1 || aTxt.indexOf("y") != -1 || aTxt.indexOf("z") != -1) {
                    isPeptideFrag = true;
                }

                //searching for the Galmetia in the String
                if (isGalmetiaFrag) {
                    String aGalmetiaFragStr = "";
                    if (aTxt.indexOf("/") != -1) {
                        aGalmetiaFragStr = aTxt.substring(0, aTxt.indexOf("/"));
                    } else {
                        // Without '/', the whole text is taken as the galmetia part.
                        aGalmetiaFragStr = aTxt;
                    }
                    aBuf.append(getGalmetiaBuffer(aGalmetiaFragStr));
                }
                //searching for the peptide in the String
                if (isPeptideFrag) {
                    String aPeptideFragStr = "";
                    if (aTxt.indexOf("/") != -1) {
                        aPeptideFragStr = aTxt.substring(aTxt.indexOf("/") + 1, aTxt.length());
                    } else {
                        // Without '/', the whole text is taken as the peptide part. "y3" alone
                        // gives "</sub>/y<sub>3</sub>", which is found after any subscript that
                        // precedes a '/'.
                        aPeptideFragStr = aTxt;
                    }
                    // The peptide part begins with "</sub>/", so it follows a galmetia subscript in
                    // the combined name.
                    aBuf.append(getPeptideBuffer(aPeptideFragStr));
                }
                // The buffer is empty only when the text has none of the letters tested above.
                // Then no table changes and the no-fragment message follows.
                if (aBuf.length() != 0) {
                    for (int i = 0; i < itsGlycosidicGlyPepFragDataVtr.size(); i++) {
                        if (((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(1) instanceof String) {
                            aFragName = ((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(1).toString();
                        } else {
                            aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                        }
                        if (aFragName.indexOf(aBuf.toString()) > -1) {
                            populateFinalGlycosidicGlyPepFrgVectors(i);
                        }
                    }
                    // The glycosidic GlyPep table is reordered and the lists are cleared before
                    // the cross-ring scan reuses them.
                    updateGlycosidicGlyPepFragTable();

                    for (int i = 0; i < itsCrossRingGlyPepFragDataVtr.size() && !aFlag; i++) {
                        if (((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(1) instanceof String) {
                            aFragName = ((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(1).toString();
                        } else {
                            aFragName = ((JLabel) ((JPanel) ((JPanel) ((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                        }
                        if (aFragName.indexOf(aBuf.toString()) > -1) {
                            populateFinalCrossRingGlyPepFrgVectors(i);
                        }
                    }
                    updateCrossRingGlyPepFragTable();
                } else {
                    isMatchFound = false;
                }
            }
            if (itsByMbyZ.isSelected()) {
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());
                for (int i = 0; i < itsGlycosidicGlyPepFragDataVtr.size(); i++) {
                    // The same closed window as the peptide routine, on column 2 here and on
                    // column 3 for mass below.
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(2));
                    if (aUserMbyZ - 0.5 <= aFragMbyZ && aFragMbyZ <= aUserMbyZ + 0.5) {
                        populateFinalGlycosidicGlyPepFrgVectors(i);
                    }
                }
                updateGlycosidicGlyPepFragTable();

                for (int i = 0; i < itsCrossRingGlyPepFragDataVtr.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(2));
                    if (aUserMbyZ - 0.5 <= aFragMbyZ && aFragMbyZ <= aUserMbyZ + 0.5) {
                        populateFinalCrossRingGlyPepFrgVectors(i);
                    }
                }
                updateCrossRingGlyPepFragTable();
            }
            if (itsByMass.isSelected()) {
                double aUserMass= Double.parseDouble(itsSrchMassFld.getText());
                for (int i = 0; i < itsGlycosidicGlyPepFragDataVtr.size(); i++) {
                    aFragMass = Double.parseDouble((String) ((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(3));
                    if (aUserMass - 0.5 <= aFragMass && aFragMass <= aUserMass + 0.5) {
                        populateFinalGlycosidicGlyPepFrgVectors(i);
                    }
                }
                updateGlycosidicGlyPepFragTable();

                for (int i = 0; i < itsCrossRingGlyPepFragDataVtr.size() && !aFlag; i++) {
                    aFragMass = Double.parseDouble((String) ((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(3));
                    if (aUserMass - 0.5 <= aFragMass && aFragMass <= aUserMass + 0.5) {
                        populateFinalCrossRingGlyPepFrgVectors(i);

                    }
                }
                updateCrossRingGlyPepFragTable();
            }
        } else {
            if (itsByName.isSelected()) {
                String aTxt = itsSrchStrTxt.getText();
                StringBuffer aBuf = new StringBuffer();
                // Exact names in these tables start with "<html>", so the expected string is built
                // with that prefix. aBuf is therefore never empty from here on.
                aBuf.append("<html>");
                boolean isGalmetiaFrag = false;
                boolean isPeptideFrag = false;
                if (aTxt.indexOf("X") != -1 || aTxt.indexOf("Y") != -1 || aTxt.indexOf("Z") != -1) {
                    isGalmetiaFrag = true;
                }
                if (aTxt.indexOf("a") != -1 || aTxt.indexOf("b") != -1 || aTxt.indexOf("c") != -1 || aTxt.indexOf("x") != -1 || aTxt.indexOf("y") != -1 || aTxt.indexOf("z") != -1) {
                    isPeptideFrag = true;
                }

                //searching for the Galmetia in the String
                if (isGalmetiaFrag) {
                    String aGalmetiaFragStr = "";
                    if (aTxt.indexOf("/") != -1) {
                        aGalmetiaFragStr = aTxt.substring(0, aTxt.indexOf("/"));
                    } else {
                        aGalmetiaFragStr = aTxt;
                    }
                    aBuf.append(getGalmetiaBuffer(aGalmetiaFragStr));
                }
                //searching for the peptide in the String
                if (isPeptideFrag) {
                    String aPeptideFragStr = "";
                    if (aTxt.indexOf("/") != -1) {
                        aPeptideFragStr = aTxt.substring(aTxt.indexOf("/") + 1, aTxt.length());
                    } else {
                        aPeptideFragStr = aTxt;
                    }
                    aBuf.append(getPeptideBuffer(aPeptideFragStr));
                }

                if (aBuf.length() != 0) {

                    for (int i = 0; i < itsGlycosidicGlyPepFragDataVtr.size(); i++) {
                        if (((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(1) instanceof String) {
                            aFragName = ((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(1).toString();
                        } else {
                            aFragName = ((JLabel)((JPanel)((JPanel) ((Vector)itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                        }

                        // This is full equality with "<html>" plus both parts. For example,
                        // "Y2/y3" must equal "<html>Y<sub>2</sub>/y<sub>3</sub>".
                        if (aFragName.equals(aBuf.toString())) {
                            populateFinalGlycosidicGlyPepFrgVectors(i);
                        }
                    }
                    updateGlycosidicGlyPepFragTable();

                    for (int i = 0; i < itsCrossRingGlyPepFragDataVtr.size() && !aFlag; i++) {
                        if (((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(1) instanceof String) {
                            aFragName = ((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(1).toString();
                        } else {
                            aFragName = ((JLabel)((JPanel)((JPanel) ((Vector)itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(1)).getComponent(0)).getComponent(1)).getText();
                        }


                        if (aFragName.equals(aBuf.toString())) {
                            populateFinalCrossRingGlyPepFrgVectors(i);
                        }
                    }
                    updateCrossRingGlyPepFragTable();
                } else {
                    isMatchFound = false;
                }
            } else if (itsByMbyZ.isSelected()) {
                double aUserMbyZ= Double.parseDouble(itsSrchMbyZFld.getText());
                for (int i = 0; i < itsGlycosidicGlyPepFragDataVtr.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(2));
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalGlycosidicGlyPepFrgVectors(i);
                    }
                }
                updateGlycosidicGlyPepFragTable();

                for (int i = 0; i < itsCrossRingGlyPepFragDataVtr.size(); i++) {
                    aFragMbyZ = Double.parseDouble((String) ((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(2));
                    if (aUserMbyZ == aFragMbyZ) {
                        populateFinalCrossRingGlyPepFrgVectors(i);
                    }
                }
                updateCrossRingGlyPepFragTable();
            }
            // Exact mass uses double equality, as m/z does.
            if (itsByMass.isSelected()) {
                double aUserMass= Double.parseDouble(itsSrchMassFld.getText());
                for (int i = 0; i < itsGlycosidicGlyPepFragDataVtr.size(); i++) {
                    aFragMass = Double.parseDouble((String) ((Vector) itsGlycosidicGlyPepFragDataVtr.elementAt(i)).elementAt(3));
                    if (aUserMass == aFragMass) {
                        populateFinalGlycosidicGlyPepFrgVectors(i);
                    }
                }
                updateGlycosidicGlyPepFragTable();

                for (int i = 0; i < itsCrossRingGlyPepFragDataVtr.size() && !aFlag; i++) {
                    aFragMass = Double.parseDouble((String) ((Vector) itsCrossRingGlyPepFragDataVtr.elementAt(i)).elementAt(3));
                    if (aUserMass == aFragMass) {
                        populateFinalCrossRingGlyPepFrgVectors(i);
                    }
                }
                updateCrossRingGlyPepFragTable();
            }
        }
        if (!isMatchFound) {
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_SEARCH_FRAGMENTS"), MSGBundle.getValue("NO_FRAGMENT"), JOptionPane.OK_OPTION);
        }
    }

    /**
     * GlyPep rows carry no drawing info, so only the row and its index are kept, as for peptide
     * rows.
     */
    private void populateFinalGlycosidicGlyPepFrgVectors(int i) {
        itsFinalDataVector.addElement(itsGlycosidicGlyPepFragDataVtr.elementAt(i));
        itsIndexList.add(new Integer(i));
        isMatchFound = true;
    }

    private void populateFinalCrossRingGlyPepFrgVectors(int i) {
        itsFinalDataVector.addElement(itsCrossRingGlyPepFragDataVtr.elementAt(i));
        itsIndexList.add(new Integer(i));
        isMatchFound = true;
    }

    /**
     * Moves the matched glycosidic GlyPep rows to the top of itsGlycosidicGlyPepTable and selects
     * them. It follows the same steps as updateNTerminalTable, including copying the remaining
     * rows before the model's vector is cleared.
     */
    private void updateGlycosidicGlyPepFragTable() {
        int aSelectedTabIndex = itsSelectedTabIndex;
        int aIndex;
        int j = 0;

        for (int i = 0; i < itsIndexList.size(); i++) {
            aIndex = Integer.parseInt(itsIndexList.get(i) + "") - j;

            if (aIndex <= itsGlycosidicGlyPepFragDataVtr.size()) {
                itsGlycosidicGlyPepFragDataVtr.removeElementAt(aIndex);
                j++;
            }
        }
        int aSelectionSize = itsFinalDataVector.size();
        if (aSelectionSize <= 0) return;
        itsFinalDataVector.addAll(itsGlycosidicGlyPepFragDataVtr);
        itsGlycosidicGlyPepFragModel.getDataVector().clear();
        itsGlycosidicGlyPepFragModel.setDataVector(itsFinalDataVector);

        itsGlycosidicGlyPepFragModel.fireTableDataChanged();
        itsGlycosidicGlyPepTable.getColumnModel().getColumn(0).setPreferredWidth(itsGlycosidicGlyPepTable.getColumnModel().getColumn(0).getPreferredWidth() + 1);
        itsGlycosidicGlyPepTable.getColumnModel().getColumn(0).setPreferredWidth(itsGlycosidicGlyPepTable.getColumnModel().getColumn(0).getPreferredWidth() - 1);
        itsGlycosidicGlyPepTable.setRowSelectionInterval(0, aSelectionSize - 1);
        emptyDataItems();

    }

    /**
     * Cross-ring counterpart of updateGlycosidicGlyPepFragTable, working on the cross-ring GlyPep
     * vector, model and table.
     */
    private void updateCrossRingGlyPepFragTable() {
        int aSelectedTabIndex = itsSelectedTabIndex;
        int aIndex;
        int j = 0;

        for (int i = 0; i < itsIndexList.size(); i++) {
            aIndex = Integer.parseInt(itsIndexList.get(i) + "") - j;

            if (aIndex <= itsCrossRingGlyPepFragDataVtr.size()) {
                itsCrossRingGlyPepFragDataVtr.removeElementAt(aIndex);
                j++;
            }
        }
        int aSelectionSize = itsFinalDataVector.size();
        if (aSelectionSize <= 0) return;
        itsFinalDataVector.addAll(itsCrossRingGlyPepFragDataVtr);
        itsCrossRingGlyPepFragModel.getDataVector().clear();
        itsCrossRingGlyPepFragModel.setDataVector(itsFinalDataVector);

        itsCrossRingGlyPepFragModel.fireTableDataChanged();
        itsCrossRingGlyPepTable.getColumnModel().getColumn(0).setPreferredWidth(itsCrossRingGlyPepTable.getColumnModel().getColumn(0).getPreferredWidth() + 1);
        itsCrossRingGlyPepTable.getColumnModel().getColumn(0).setPreferredWidth(itsCrossRingGlyPepTable.getColumnModel().getColumn(0).getPreferredWidth() - 1);
        itsCrossRingGlyPepTable.setRowSelectionInterval(0, aSelectionSize - 1);
        emptyDataItems();
    }

    private void makeAllObjNull() {
        itsHelpFile = null;
        itsGlycosidicModel = null;
        itsGlycosidicDrawingVector = null;
        itsCrossRingModel = null;
        itsCrossRingDrawingVector = null;
        itsTopFrame = null;
        itsFragmentTables = null;
    }

    /**
     * Builds the galmetia part of a GlyPep name search. It uses the rules of the name loop in
     * searchFragment, but without the '-' split and without map lookups: lowercase letters fall
     * through to the digit branch. Only the buffer is returned, so "Y2" gives "Y<sub>2".
     */
    private StringBuffer getGalmetiaBuffer(String theText) {
        String aFirstString = "";
        String aSecondString = "";
        StringBuffer aBuf = new StringBuffer();

        char[] aCharArr = theText.toCharArray();
        boolean isAfter = false;
        boolean aGeneralpattern = false;
        for (int i = 0; i < aCharArr.length; i++) {
            String aTemp = new String(String.valueOf(aCharArr[i]));
            if (aTemp.equals("A") || aTemp.equals("B") || aTemp.equals("C") || aTemp.equals("X") || aTemp.equals("Y") || aTemp.equals("Z")) {
                // aBuf.charAt(i - 1) reads the buffer, not the input. It lines up with the input
                // only while the earlier characters were copied one for one.
                if (i != 0 && aBuf.charAt(i - 1) != '/') {
                    aBuf.append("</sup>");
                }
                aBuf.append(aTemp);
                isAfter = true;
            } else {
                if (aTemp.equals(",") || aTemp.equals("/")) {
                    if (i < aCharArr.length - 1) {
                        aBuf.append(aTemp + aCharArr[++i]);
                    }
                    else if (i == aCharArr.length - 1 && aTemp.equals("/")) {
                        aGeneralpattern = true;
                        aFirstString = aBuf.toString();
                        aSecondString = "</sub>" + "/";
                    } else if (i == aCharArr.length - 1 && aTemp.equals(",")) {
                        aBuf = new StringBuffer();
                        aBuf.append(aTemp);
                    }

                    String aBuffString = aBuf.toString();
                    if (aBuffString.length() == 3 && aBuffString.indexOf("/") == 1) {
                        aFirstString = aBuffString.charAt(0) + "<sub>";
                        aSecondString = "/" + aBuffString.charAt(2) + "<sub>";
                        aGeneralpattern = true;
                    }
                } else {

                    if (!isAfter) {
                        if (i == aCharArr.length - 1) {
                            aBuf.append("<sub>" + aTemp + "</sub>");
                        } else if (aCharArr[i + 1] != ',') {
                            aBuf.append(aTemp);
                        } else {
                            aBuf.append("<sup>" + aTemp);
                        }

                    } else if (isAfter) {
                        String aNextChar = "";
                        if (i < aCharArr.length - 1) {
                            aNextChar = new String(String.valueOf(aCharArr[i + 1]));
                        }
                        // The caller cuts the text before the first '/', so when a '/' is present
                        // the digit here has no '/' after it. It then stays an open subscript,
                        // which the peptide part's leading "</sub>" closes.
                        if (aNextChar.equals("/")) {
                            aBuf.append("<sub>" + aTemp + "</sub>");
                        } else {
                            aBuf.append("<sub>" + aTemp);
                        }
                    } else {
                        if (i < aCharArr.length - 1 && aCharArr[i + 1] == ',') {
                            aTemp = aTemp + aCharArr[++i] + aCharArr[++i];
                        } else if (aBuf.charAt(0) == '/') {
                            aBuf.append("<sub>" + aTemp + "</sub>");
                        }

                        if (aBuf.length() == 0) {
                            aBuf.append("<sup>" + aTemp + "</sup>");
                        }

                    }
                }
            }
        }
        return aBuf;
    }

    /**
     * Builds the peptide part of a GlyPep name search with the rules of the name loop in
     * searchPepFragment, except that each ion letter is preceded by "</sub>/". Example "y3*" gives
     * "</sub>/y<sub>3</sub><sup>*</sup>".
     */
    private StringBuffer getPeptideBuffer(String theText) {
        StringBuffer aBuf = new StringBuffer();
        char[] aCharArr = theText.toCharArray();
        boolean isAfter = false;
        for (int i = 0; i < aCharArr.length; i++) {
            String aTemp = new String(String.valueOf(aCharArr[i]));
            if (aTemp.equals("a") || aTemp.equals("b") || aTemp.equals("c") || aTemp.equals("x") || aTemp.equals("y") || aTemp.equals("z")) {
                aBuf.append("</sub>/" + aTemp);
                isAfter = true;
            } else {
                // Codes 48 to 57 are the digits. A run of digits is consumed as one token, so
                // "y12" gives "<sub>12</sub>" rather than two subscripts.
                if (i + 1 < aCharArr.length && aCharArr[i + 1] >= 48 && aCharArr[i + 1] <= 57) {
                    while (i + 1 < aCharArr.length && aCharArr[i + 1] >= 48 && aCharArr[i + 1] <= 57) {
                        aTemp = aTemp + aCharArr[++i];
                    }
                }
                if (!isAfter) {
                    if (aTemp.equals("*") || aTemp.equals("o")) {
                        aBuf.append("<sup>" + aTemp);
                    } else {
                        if (!aTemp.equals("0")) {
                            aBuf.append("<sub>" + aTemp + "</sub>");
                        } else {
                            aBuf.append(aTemp);
                        }
                    }
                } else if (isAfter) {
                    String aNextChar = "";
                    if (i < aCharArr.length - 1) {
                        aNextChar = new String(String.valueOf(aCharArr[i + 1]));
                    }
                    if (!aTemp.equals("*") && !aTemp.equals("o")) {
                        if (!aTemp.equals("0")) {
                            aBuf.append("<sub>" + aTemp + "</sub>");
                        } else {
                            aBuf.append(aTemp);
                        }
                    } else {
                        aBuf.append("<sup>"+ aTemp + "</sup>");
                    }
                } else {
                    if (i < aCharArr.length - 1) {
                        aTemp = aTemp + aCharArr[++i] + aCharArr[++i];
                    }
                    if (aBuf.length() == 0) {
                        aBuf.append("<sup>" + aTemp + "</sup>");
                    }
                }

            }
        }
        return aBuf;
    }

    private JPanel getSubBranchPanel() {
        JPanel aMainPanel = new JPanel(new GridLayout(0, 3, 10, 10));
        JPanel aMainBrPnl = new JPanel(new GridLayout(24, 0, 10, 10));
        JPanel aSecBrPnl = new JPanel(new GridLayout(24, 0, 10, 10));
        JPanel aThrBrPnl = new JPanel(new GridLayout(24, 0, 10, 10));
        aMainBrPnl.add(new JLabel("&#945;"));
        aSecBrPnl.add(new JLabel("\u03b1"));
        aThrBrPnl.add(new JLabel("\u03d8"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainBrPnl.add(new JLabel("\u03d8 -> a"));
        aSecBrPnl.add(new JLabel("\u03d8' -> a'"));
        aThrBrPnl.add(new JLabel("\u03d8'' -> a''"));
        aMainPanel.add(aMainBrPnl);
        aMainPanel.add(aSecBrPnl);
        aMainPanel.add(aThrBrPnl);
        return aMainPanel;
    }

    /**
     * Opens the Greek-letter reference for the letter keys accepted by galmetia name search.
     */
    private void showInfoDlg() {

        GreekLetterDialog aGreekLetterDialog = new GreekLetterDialog(itsTopFrame);
        aGreekLetterDialog.showDialog();
    }

}
