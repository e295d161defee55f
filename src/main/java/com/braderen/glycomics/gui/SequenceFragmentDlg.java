/*
 * Builds and runs a modal Swing dialog that collects the settings for a fragment search and stores
 * them in a shared SequenceSearchParameter. The constructor first works out whether a structure
 * node is active. It then builds every control, sizes the window and calls setParameters, which
 * copies the stored values into the controls. Listeners on the search-type, adduct, derivatisation
 * and reducing-terminal combos rebuild the top panel and keep the ion mode, charge list and delta
 * mass consistent with each choice. When Search is pressed, actions validates the input, and
 * setValues blanks fields that do not belong to the chosen search type and writes every control
 * back into the same parameter object. The dialog then sets itsOption to 0 and closes, and the
 * caller reads the result through getParameters after showDlg returns.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * It is dialog, user inter face for Galmetia Sequence Fragment
 *
 */

public class SequenceFragmentDlg extends PAbstractDlg
{

	
    /**
     * Passed with itsHelpIndex to a new HelpDialog each time Help is pressed; both can be replaced
     * after construction through the two setters near the end.
     */
    private String itsHelpFileName = "";
    private String itsHelpIndex = "";

    /**
     * The one parameter object this dialog reads in setParameters and writes in setValues;
     * getParameters returns this same instance, so the caller sees the updates in place.
     */
    SequenceSearchParameter itsSequenceSearchParameter;

    /**
     * Limit handed to the mass field's setMaximumAllowed in initializeComponents.
     */
    private final int MAX_DIGITES = 10;

    JTextField itsGIDTextField;
    JTextField itsSequenceTextField;
    JTextField itsGCompTextField;

    /**
     * Ion mode combo; the adduct listener selects Positive or Negative in it and disables it for
     * the fixed-charge adducts.
     */
    JComboBox itsModeCmb;
    JComboBox itsAdductCmb;
    JComboBox itsDerivCmb;
    JComboBox itsRedTerminalCmb;
    JComboBox itsSrchOptionComboBox;
    /**
     * Mass operator combo; its index is stored with setMassOperatorIndex and restored in
     * setParameters, and only index 0 ("=") leaves the tolerance field enabled.
     */
    JComboBox itsRangeCombo;
    /**
     * Mass and tolerance fields start at "0.0", and clearValues resets them to "0.0" rather than
     * "", because setValues parses both with Float.valueOf for every search type.
     */
    FloatField itsMassTextField;
    FloatField itsToleranceTextField;
    /**
     * Created only when ServerInfo.isEE is true and null otherwise; each panel layout tests it to
     * decide whether to add a database row to the grid.
     */
    JComboBox itsDatabaseField;
    JLabel itsDatabaseLbl;
    /**
     * Top panel whose contents are torn down and rebuilt by the search-type listener, and once
     * more by setParameters in structure mode.
     */
    JPanel itsGlyInfoPnl;
    JPanel itsMassRangePnl;
    JLabel itsGSeqLabel;
    JLabel itsGSrchTypeLabel;
    JLabel itsGIDLabel;
    JLabel itsGCompLabel;
    JLabel itsGalmetiaMass;

    /**
     * Delta mass field for the reducing terminal. Its editable flag is the signal for a
     * user-defined terminal: actions and setValues both read isEditable() to decide how to
     * validate and store it.
     */
    private FloatField itsUserDefinedTxtFld;
    private XMLParameter itsXMLParameter;

    /**
     * Set once in the constructor before initializeComponents runs; when true, the search-type
     * listener is never attached and setParameters locks the dialog to sequence search.
     */
    private boolean isCalledForStructure = false;
    private String itsStructureSequence;
    /**
     * Stays null until late in initializeComponents. The search-type listener only touches it on
     * selection changes, and the first such change happens in setParameters, after it exists.
     */
    private JCheckBox itsIncludeSubCheckBox = null;
    JPanel itsPanel;
    private JLabel itsPIMZLabel;
    private FloatField itsPIMZTextField;
    private FloatField itsPIMZErrorTextField;
    private JLabel itsChargeStateLabel;
    /**
     * Editable charge-state combo. The adduct listener replaces its items, it is also handed to
     * UserDefAdductCombinationPanel, and it is read for parent-ion searches.
     */
    private JComboBox itsChargedStateComboBox;
    private JPanel itsPIMZPanel;
    private UserDefAdductCombinationPanel itsOtherAdductPanel;
    /**
     * Preferred size of 120 by 22 given to the search-type and charge combos and to the ID field
     * each time a layout is built.
     */
    private Dimension itsDimensionUpper = new Dimension(120, 22); //for text boxes and combo boxes
    private JButton itsDefaultBtn;



    /**
     * Constructor creates object of SequenceFragmentDlg with the provided parameters
     *
     * @param theFrame              a TopFrame reference
     * @param theHelpFileName       the string specifying help file name
     * @param theHelpFileIndex      the string specifying help file index
     * @param theSequenceSearchParameter a SequenceSearchParameter instance specifying the user-set parameters for search
     * @param theXMLParameter XMLParameter object
     */
    public SequenceFragmentDlg(TopFrame theFrame, String theHelpFileName, String theHelpFileIndex,
                                 SequenceSearchParameter theSequenceSearchParameter,
                                 XMLParameter theXMLParameter)

    {
        // The window title is looked up from MenuBundle under SEARCH_FRAGMENT_DIALOG_TITLE.
        super(theFrame, MenuBundle.getValue("SEARCH_FRAGMENT_DIALOG_TITLE"));
        // Must be assigned before initializeComponents, which asks the parent frame's manager for
        // database names in the EE case and passes the frame to UserDefAdductCombinationPanel.
        itsParentFrame = theFrame;
        itsHelpFileName = theHelpFileName;
        itsHelpIndex = theHelpFileIndex;
        itsSequenceSearchParameter = theSequenceSearchParameter;
        itsXMLParameter = theXMLParameter;


        // Any RuntimeException raised while looking up the active frame's structure node, such as
        // a NullPointerException when no frame is active, is treated as a normal non-structure
        // call.
        try
        {
            if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
            {
                isCalledForStructure = true;
            }
            else
            {
                isCalledForStructure = false;
            }
        }
        catch (RuntimeException anExcep)
        {
            isCalledForStructure = false;
        }

        // Components are built first, then the content pane gets its vertical BoxLayout, then the
        // packed size is enlarged; setParameters has to wait until every listener and field
        // exists.
        initializeComponents();
        setLayout();
        // Enlarges the size produced by pack(); for example a packed 500 by 400 dialog becomes 570
        // by 420.
        Dimension aDim = new Dimension(getWidth() + 70, getHeight() + 20);
        setSize(aDim);
        // Undoes the setResizable(true) made at the end of initializeComponents, so the final
        // window has a fixed size.
        setResizable(false);
        //suspend for 50 milliseconds

        try
        {
            // Blocks the constructing thread for 50 ms before the stored values are applied; an
            // interruption is printed and the constructor goes on.
            Thread.sleep(50);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs last, so every listener is already in place; selecting the stored derivatisation,
        // terminal, search type and adduct fires those listeners, which rebuild lists and panels
        // the same way a user choice would.
        setParameters();

    }

    /*This method initializes the components
    1. top control panel for Glyco Information Panel
    2. Galmetia parameter Panel basically showing  Mode, Adduct,Derivation, Reduction Terminal info,Substituent
    */


    protected void initializeComponents()
    {
        super.initializeComponents();
        // Root panel: the search information sits in the north, the ion and derivatisation
        // parameters in the center, and the substituent row plus buttons in the south.
        itsPanel = new JPanel(new BorderLayout());
        itsGlyInfoPnl = new JPanel();
        itsGlyInfoPnl.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_FRAG_INFO_BRDR")));
        // This vertical BoxLayout is kept for normal searches; structure mode in setParameters
        // replaces it with a GridLayout.
        itsGlyInfoPnl.setLayout(new BoxLayout(itsGlyInfoPnl, BoxLayout.Y_AXIS));

       /* when it is EE version then add a database combo to the dialog*/
        if (ServerInfo.isEE)
        {
            itsDatabaseLbl = new JLabel(MenuBundle.getValue("DATABASE_LABEL") + ":");
            // The database choices come from the parent frame's manager, so itsParentFrame must
            // already be set.
            itsDatabaseField = new JComboBox(itsParentFrame.getGalmetiaManager().getDatabaseNames());

            itsDatabaseLbl.setDisplayedMnemonic(KeyEvent.VK_D);
            itsDatabaseLbl.setLabelFor(itsDatabaseField);
        }

        // If either FloatField fails to build, the exception is printed and construction
        // continues.
        try
        {

            itsMassTextField = new FloatField();
            // Applies the MAX_DIGITES limit of 10 to the mass field only; the tolerance field gets
            // no such limit here.
            itsMassTextField.setMaximumAllowed(MAX_DIGITES);
            itsToleranceTextField = new FloatField();
            itsMassTextField.setText("0.0");
            itsToleranceTextField.setText("0.0");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        itsGCompLabel = new JLabel(MenuBundle.getValue("GALMETIA_COMPOSITION_LBL") + ":");
        itsGCompTextField = new JTextField();

        itsGCompLabel.setDisplayedMnemonic(KeyEvent.VK_C);
        itsGCompLabel.setLabelFor(itsGCompTextField);


        itsGalmetiaMass = new JLabel(MenuBundle.getValue("GALMETIA_FRG_MASS_LBL") + ":");
        // The operator strings are stored verbatim through setMassOperator, and the selected index
        // is stored alongside them.
        String aRange[] = {"=", "<", ">", "<=", ">="};
        itsRangeCombo = new PComboBox(aRange);
        // actions checks whether the event came from this combo and enables the tolerance field
        // only when index 0 ("=") is selected.
        itsRangeCombo.addActionListener(itsBtnListener);
        // GridLayout ignores the column count when the row count is non-zero, so the four
        // components added below are laid out in one row of four columns, not three.
        itsMassRangePnl = new JPanel(new GridLayout(1, 3, 5, 5));
        itsMassRangePnl.add(itsRangeCombo);
        itsMassRangePnl.add(itsMassTextField);
        itsMassRangePnl.add(new JLabel("Da" + "   +/-"));
        itsMassRangePnl.add(itsToleranceTextField);
        itsGalmetiaMass.setDisplayedMnemonic(KeyEvent.VK_Y);
        itsGalmetiaMass.setLabelFor(itsRangeCombo);

        itsGIDLabel = new JLabel(MenuBundle.getValue("GALMETIA_FRAG_GID_LBL") + ":");
        itsGIDTextField = new JTextField();

        itsGIDLabel.setDisplayedMnemonic(KeyEvent.VK_I);
        itsGIDLabel.setLabelFor(itsGIDTextField);

        // Width of 120 and height of 20 used for the mode, adduct, derivatisation and
        // reducing-terminal combos.
        Dimension aDimension = new Dimension(120, 20);

        // The FloatField constructors can throw TKOutOfRangeException when the bounds read from
        // the parameter object do not fit; the exception is printed, and the rest of the
        // parent-ion panel after the failing call is skipped.
        try
        {
            itsPIMZLabel = new JLabel(MenuBundle.getValue("PARENT_ION_MBYZ") + ":");
            // The m/z field takes its bounds from the parameter object's m/z maximum, while the
            // error field below takes its start value from XMLParameter and its bounds from the
            // parameter object.
            itsPIMZTextField = new FloatField
                    (1.00f, 1.00f, itsSequenceSearchParameter.getMYZ_Max(),
                            itsSequenceSearchParameter.getMYZ_Max(), 10);

            // The range is checked when the field loses focus as well as on entry.
            itsPIMZTextField.validateOnFocusLost(true);

            itsPIMZLabel.setDisplayedMnemonic(KeyEvent.VK_O);
            itsPIMZLabel.setLabelFor(itsPIMZTextField);

            itsPIMZErrorTextField = new FloatField
                    (itsXMLParameter.getDefaultParentIonError(),
                            itsSequenceSearchParameter.getParent_Ion_Error_Min(),
                            itsSequenceSearchParameter.getParent_Ion_Error_Max(),
                            itsSequenceSearchParameter.getParent_Ion_Error_default(), 10);

            itsPIMZErrorTextField.validateOnFocusLost(true);

            itsChargeStateLabel = new JLabel(" " + MenuBundle.getValue("CHARGED_STATE") + ":  ");

            itsChargeStateLabel.setDisplayedMnemonic(KeyEvent.VK_C);

            itsChargedStateComboBox = new JComboBox();
            // Editable, so that charges other than those put in by the adduct listener can be
            // typed.
            itsChargedStateComboBox.setEditable(true);
            JTextComponent aComboEditor = (JTextComponent) itsChargedStateComboBox.getEditor()
                    .getEditorComponent();
            // Works on the combo's editor component, because key events on the editable combo
            // reach that text component rather than the combo itself.
            aComboEditor.addKeyListener(new KeyAdapter()
            {
                public void keyTyped(KeyEvent theKeyEvent)
                {

                    // Any typed character that is not a digit or backspace is replaced with char
                    // 0, so typing "2a" leaves "2". The editor can still end up empty, which
                    // actions checks for.
                    if (!(theKeyEvent.getKeyChar() >= '0' && theKeyEvent.getKeyChar() <= '9') &&
                            (theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE))
                    {
                        theKeyEvent.setKeyChar((char) 0);
                    }

                }
            });
            itsChargeStateLabel.setLabelFor(itsChargedStateComboBox);


            // Starts with a single charge of 1; the adduct listener later replaces the list with
            // "1" or "2".
            itsChargedStateComboBox.addItem("1");
            // Two cells: the m/z field, then a horizontal strip holding "+/-", the error field and
            // "Da".
            itsPIMZPanel = new JPanel(new GridLayout(1, 2, 5, 5));
            itsPIMZPanel.add(itsPIMZTextField);
            JPanel aTempPanel = new JPanel();
            aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.X_AXIS));
            JPanel aTemporaryPanel = new JPanel(new GridLayout(1, 1, 5, 5));
            aTemporaryPanel.add(new JLabel(" +/-"));
            aTempPanel.add(aTemporaryPanel);
            aTemporaryPanel = new JPanel(new GridLayout(1, 1, 5, 5));
            aTemporaryPanel.add(itsPIMZErrorTextField);
            // Gives the error field the mass field's preferred width so the parent-ion and mass
            // rows line up.
            itsPIMZErrorTextField.setPreferredSize(itsMassTextField.getPreferredSize());
            aTempPanel.add(aTemporaryPanel);
            aTemporaryPanel = new JPanel(new GridLayout(1, 1, 5, 5));
            aTemporaryPanel.add(new JLabel("  Da"));
            aTempPanel.add(aTemporaryPanel);
            itsPIMZPanel.add(aTempPanel);


        }
        catch (TKOutOfRangeException theEx)
        {
            theEx.printStackTrace();
        }

        itsGSrchTypeLabel = new JLabel(MenuBundle.getValue("GALMETIA_FRAG_SRCH_LBL") + ":");
        // The order of these labels defines the search-type indices used throughout the dialog. 0
        // is ID, 1 is sequence, 2 is composition, 3 is galmetia mass, 4 is carbohydrate mass and 5
        // is parent ion. Reordering them breaks actions, setValues, clearValues and setParameters.
        String aSrchOptions[] = {"Galmetia ID", "Galmetia Sequence", "Galmetia Composition", "Galmetia Mass",
                "Carbohydrate Mass", MenuBundle.getValue("PARENT_ION_ERROR_HTP")};
        // The selected index of this combo is stored with setSelectedSearchType and restored in
        // setParameters.
        itsSrchOptionComboBox = new PComboBox(aSrchOptions);
        itsGSrchTypeLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        itsGSrchTypeLabel.setLabelFor(itsSrchOptionComboBox);

        /*rebuild the information panel on search type change, except for Structure search */
        if (!isCalledForStructure)
        {
            // Every branch below empties itsGlyInfoPnl and builds a fresh grid whose first row is
            // the search-type label and combo. A database row is added when the database combo
            // exists: for example, ID search gets 2 rows without it and 3 rows with it.
            itsSrchOptionComboBox.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    /*when user want to search by Galmetia ID*/
                    if (itsSrchOptionComboBox.getSelectedIndex() == 0)
                    {
                        itsGlyInfoPnl.removeAll();
                        JPanel aTempPanel = new JPanel();
                        // One extra grid row for the database label and combo, matching the two
                        // add calls at the end of this branch.
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.setLayout(new GridLayout(3, 2, 5, 5));
                        }
                        else
                        {
                            aTempPanel.setLayout(new GridLayout(2, 2, 5, 5));
                        }
                        aTempPanel.setAlignmentY(TOP_ALIGNMENT);
                        aTempPanel.add(itsGSrchTypeLabel);
                        JPanel aSrchOptionPanel = new JPanel(new BorderLayout());
                        itsSrchOptionComboBox.setPreferredSize(itsDimensionUpper);
                        aSrchOptionPanel.add(itsSrchOptionComboBox, BorderLayout.WEST);
                        aTempPanel.add(aSrchOptionPanel);
                        aTempPanel.add(itsGIDLabel);
                        JPanel aGIDPanel = new JPanel(new BorderLayout());
                        itsGIDTextField.setPreferredSize(itsDimensionUpper);
                        aGIDPanel.add(itsGIDTextField, BorderLayout.WEST);
                        aTempPanel.add(aGIDPanel);
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.add(itsDatabaseLbl);
                            aTempPanel.add(itsDatabaseField);
                        }
                        itsGlyInfoPnl.add(aTempPanel);
                        itsGlyInfoPnl.revalidate();
                        // ID, sequence, composition and parent-ion searches all leave the
                        // substituent choice to the user and start it unchecked.
                        itsIncludeSubCheckBox.setEnabled(true);
                        itsIncludeSubCheckBox.setSelected(false);
                    }

                    /*when user want to search by Galmetia Sequence*/
                    if (itsSrchOptionComboBox.getSelectedIndex() == 1)
                    {
                        // Switching to sequence search blanks the galmetia ID so that a stale ID is
                        // not carried into the parameters.
                        itsGIDTextField.setText("");
                        itsGlyInfoPnl.removeAll();
                        JPanel aTempPanel = new JPanel();
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.setLayout(new GridLayout(3, 2, 5, 5));
                        }
                        else
                        {
                            aTempPanel.setLayout(new GridLayout(2, 2, 5, 5));
                        }
                        aTempPanel.add(itsGSrchTypeLabel);
                        JPanel aSrchOptionPanel = new JPanel(new BorderLayout());
                        itsSrchOptionComboBox.setPreferredSize(itsDimensionUpper);
                        aSrchOptionPanel.add(itsSrchOptionComboBox, BorderLayout.WEST);
                        aTempPanel.add(aSrchOptionPanel);
                        // The sequence label and field go straight into the grid cells, so the
                        // field stretches to the cell width instead of keeping itsDimensionUpper.
                        aTempPanel.add(itsGSeqLabel);
                        aTempPanel.add(itsSequenceTextField);
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.add(itsDatabaseLbl);
                            aTempPanel.add(itsDatabaseField);
                        }
                        itsGlyInfoPnl.add(aTempPanel);
                        itsGlyInfoPnl.revalidate();
                        itsIncludeSubCheckBox.setEnabled(true);
                        itsIncludeSubCheckBox.setSelected(false);

                    }
                    /*when it want to search by Galmetia Composition*/
                    if (itsSrchOptionComboBox.getSelectedIndex() == 2)
                    {
                        itsGlyInfoPnl.removeAll();
                        JPanel aTempPanel = new JPanel();
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.setLayout(new GridLayout(3, 2, 5, 5));
                        }
                        else
                        {
                            aTempPanel.setLayout(new GridLayout(2, 2, 5, 5));
                        }
                        aTempPanel.add(itsGSrchTypeLabel);
                        JPanel aSrchOptionPanel = new JPanel(new BorderLayout());
                        itsSrchOptionComboBox.setPreferredSize(itsDimensionUpper);
                        aSrchOptionPanel.add(itsSrchOptionComboBox, BorderLayout.WEST);
                        aTempPanel.add(aSrchOptionPanel);
                        aTempPanel.add(itsGCompLabel);
                        aTempPanel.add(itsGCompTextField);
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.add(itsDatabaseLbl);
                            aTempPanel.add(itsDatabaseField);
                        }
                        itsGlyInfoPnl.add(aTempPanel);
                        itsGlyInfoPnl.revalidate();
                        itsIncludeSubCheckBox.setEnabled(true);
                        itsIncludeSubCheckBox.setSelected(false);
                    }
                    /*when user want to search by either Galmetia Mass or Carbohydrate Mass*/
                    if (itsSrchOptionComboBox.getSelectedIndex() == 3 || itsSrchOptionComboBox.getSelectedIndex() == 4)
                    {
                        itsGlyInfoPnl.removeAll();
                        JPanel aTempPanel = new JPanel();
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.setLayout(new GridLayout(3, 2, 5, 5));
                        }
                        else
                        {
                            aTempPanel.setLayout(new GridLayout(2, 2, 5, 5));
                        }
                        aTempPanel.setAlignmentY(TOP_ALIGNMENT);

                        aTempPanel.add(itsGSrchTypeLabel);
                        JPanel aSrchOptionPanel = new JPanel(new BorderLayout());
                        itsSrchOptionComboBox.setPreferredSize(itsDimensionUpper);
                        aSrchOptionPanel.add(itsSrchOptionComboBox, BorderLayout.WEST);
                        aTempPanel.add(aSrchOptionPanel);
                        aTempPanel.add(itsGalmetiaMass);
                        aTempPanel.add(itsMassRangePnl);
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.add(itsDatabaseLbl);
                            aTempPanel.add(itsDatabaseField);
                        }
                        itsGlyInfoPnl.add(aTempPanel);
                        itsGlyInfoPnl.revalidate();
                        // Galmetia mass (3) always includes substituents and carbohydrate mass (4)
                        // never does. The check box is locked so the user cannot override either
                        // choice.
                        if (itsSrchOptionComboBox.getSelectedIndex() == 3)
                        {
                            itsIncludeSubCheckBox.setSelected(true);
                        }
                        else
                        {
                            itsIncludeSubCheckBox.setSelected(false);
                        }
                        itsIncludeSubCheckBox.setEnabled(false);
                    }

                    /*when user want to search by different type of Parent ion*/
                    if (itsSrchOptionComboBox.getSelectedIndex() == 5)
                    {
                        // Switching to parent-ion search empties the ID and m/z fields, so the m/z
                        // must be entered again.
                        itsGIDTextField.setText("");
                        itsPIMZTextField.setText("");
                        itsGlyInfoPnl.removeAll();
                        JPanel aTempPanel = new JPanel();
                        if (itsDatabaseField != null)
                        {
                            // One more row than the other layouts because this search shows both
                            // the m/z strip and the charge-state combo, for 3 rows without a
                            // database and 4 with one.
                            aTempPanel.setLayout(new GridLayout(4, 2, 5, 5));
                        }
                        else
                        {
                            aTempPanel.setLayout(new GridLayout(3, 2, 5, 5));
                        }
                        aTempPanel.setAlignmentY(TOP_ALIGNMENT);

                        aTempPanel.add(itsGSrchTypeLabel);
                        JPanel aSrchOptionPanel = new JPanel(new BorderLayout());
                        itsSrchOptionComboBox.setPreferredSize(itsDimensionUpper);
                        aSrchOptionPanel.add(itsSrchOptionComboBox, BorderLayout.WEST);
                        aTempPanel.add(aSrchOptionPanel);
                        aTempPanel.add(itsPIMZLabel);
                        aTempPanel.add(itsPIMZPanel);
                        aTempPanel.add(itsChargeStateLabel);
                        JPanel aChargestatePanel = new JPanel(new BorderLayout());
                        itsChargedStateComboBox.setPreferredSize(itsDimensionUpper);
                        aChargestatePanel.add(itsChargedStateComboBox, BorderLayout.WEST);
                        aTempPanel.add(aChargestatePanel);
                        if (itsDatabaseField != null)
                        {
                            aTempPanel.add(itsDatabaseLbl);
                            aTempPanel.add(itsDatabaseField);
                        }
                        itsGlyInfoPnl.add(aTempPanel);
                        itsGlyInfoPnl.revalidate();
                        itsIncludeSubCheckBox.setEnabled(true);
                        itsIncludeSubCheckBox.setSelected(false);
                    }
                    // Returns keyboard focus to the search-type combo, since removeAll just
                    // discarded the focused panel, then repaints the dialog.
                    itsSrchOptionComboBox.grabFocus();
                    repaint();
                }
            });
        }

        // Created after the listener is registered but before any selection event, so the sequence
        // branch finds it ready.
        itsGSeqLabel = new JLabel(MenuBundle.getValue("GALMETIA_FRAG_SEQ_LBL") + ":");

        itsSequenceTextField = new JTextField();
        itsGSeqLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        itsGSeqLabel.setLabelFor(itsSequenceTextField);


        // The initial layout matches the Galmetia ID branch above, since index 0 is selected when
        // the combo is first built.
        JPanel aTempPanel = new JPanel();
        if (itsDatabaseField != null)
        {
            aTempPanel.setLayout(new GridLayout(3, 2, 5, 5));
        }
        else
        {
            aTempPanel.setLayout(new GridLayout(2, 2, 5, 5));
        }
        aTempPanel.add(itsGSrchTypeLabel);
        JPanel aSrchOptionPanel = new JPanel(new BorderLayout());
        itsSrchOptionComboBox.setPreferredSize(itsDimensionUpper);
        aSrchOptionPanel.add(itsSrchOptionComboBox, BorderLayout.WEST);
        aTempPanel.add(aSrchOptionPanel);
        aTempPanel.add(itsGIDLabel);
        JPanel aGIDPanel = new JPanel(new BorderLayout());
        itsGIDTextField.setPreferredSize(itsDimensionUpper);
        aGIDPanel.add(itsGIDTextField, BorderLayout.WEST);
        aTempPanel.add(aGIDPanel);
        if (itsDatabaseField != null)
        {
            aTempPanel.add(itsDatabaseLbl);
            aTempPanel.add(itsDatabaseField);
        }
        itsGlyInfoPnl.add(aTempPanel);

        // Built without text; getSubstituentPanel() places a separate label beside it. It must
        // exist before createButtonPanel, which adds it to the south panel.
        itsIncludeSubCheckBox = new JCheckBox();

        itsIncludeSubCheckBox.setMnemonic('C');

        itsPanel.add(itsGlyInfoPnl, BorderLayout.NORTH);

        JPanel aGlyParamPnl = new JPanel();
        // Five rows: mode, adduct, other adducts, derivatisation and reducing terminal.
        aGlyParamPnl.setLayout(new GridLayout(5, 2, 5, 5));
        aGlyParamPnl.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_FRAG_PARAM_BRDR")));

        JLabel aModeLbl = new JLabel(MenuBundle.getValue("GALMETIA_FRAG_MODE_LBL") + ":");
        JLabel aAdductLbl = new JLabel(MenuBundle.getValue("GALMETIA_FRAG_ADDCUT_LBL") + ":");
        JLabel aDerivLbl = new JLabel(MenuBundle.getValue("GALMETIA_FRAG_DERV_LBL") + ":");
        JLabel aOtherAdductLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));

        JLabel aRedTerminalLbl = new JLabel(MenuBundle.getValue("GALMETIA_REDUCING_LBL") + ":");
        // The ion-mode combo is filled in the order of XMLParameter's list;
        // setDefaultParameterForSearch selects index 1 of it.
        List aList = itsXMLParameter.getIonModeList();
        itsModeCmb = new PComboBox(aList.toArray());


        //Drop down for adduct list
        aList = new ArrayList(itsXMLParameter.getAdductList());
        //get formate index to change the name
        int aIndex = aList.indexOf("Formate");
        // Replaces the plain "Formate" entry in the copied list with a display label. The adduct
        // listener, setValues and setParameters compare against this same label, and setValues
        // maps it back to "Formate" when storing.
        aList.set(aIndex, "Formate (HCOO" + (char) 8315 + " )");
        itsAdductCmb = new PComboBox(aList.toArray());
        // Receives the stored adduct combination and the shared charge-state combo; it is enabled
        // only while Multiple Adducts is selected.
        itsOtherAdductPanel = new UserDefAdductCombinationPanel
                (itsParentFrame,
                        itsXMLParameter,
                        itsSequenceSearchParameter.getUserDefAdductCombinationData(),
                        itsChargedStateComboBox);

        // Reads the current selection rather than the event, so it behaves the same whether it
        // runs on deselection or on selection.
        itsAdductCmb.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ie)
            {

                // The case-insensitive test splits adducts into two groups. Any adduct not named
                // here frees the mode combo and resets the charge list to "1". Named adducts lock
                // the mode: the Formate label selects Negative, the rest select Positive. Mg then
                // gets the charge list "2" and the others get "1".
                if (!((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Na") &&
                        !((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Li") &&
                        !((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("K") &&
                        !((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Mg") &&
                        !((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Formate (HCOO" + (char) 8315 + " )") &&
                        !((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") &&
                        !((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("NH4")
                )
                {
                    itsModeCmb.setEnabled(true);
                    itsChargedStateComboBox.removeAllItems();
                    itsChargedStateComboBox.addItem("1");
                    itsChargedStateComboBox.setSelectedItem("1");
                }
                else
                {
                    if (((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Formate (HCOO" + (char) 8315 + " )"))
                    {
                        itsModeCmb.setSelectedItem("Negative");
                    }
                    else
                    {
                        itsModeCmb.setSelectedItem("Positive");
                    }

                    itsModeCmb.setEnabled(false);


                    if (((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Mg"))
                    {
                        itsChargedStateComboBox.removeAllItems();
                        itsChargedStateComboBox.addItem("2");
                        itsChargedStateComboBox.setSelectedItem("2");
                    }
                    else
                    {
                        itsChargedStateComboBox.removeAllItems();
                        itsChargedStateComboBox.addItem("1");
                        itsChargedStateComboBox.setSelectedItem("1");
                    }

                }
                // Only Multiple Adducts enables the combination panel; every other choice disables
                // it.
                if (((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
                {
                    itsOtherAdductPanel.setEnableOrDisable(true);
                }
                else
                {
                    itsOtherAdductPanel.setEnableOrDisable(false);
                }
            }
        });
        //Drop down for Derivatisation list
        aList = itsXMLParameter.getDerivatisationList();
        // The index of this combo is also passed to Utility when the reducing-terminal mass is
        // computed, so the order of the XML list matters for those calculations.
        itsDerivCmb = new PComboBox(aList.toArray());
        // Rebuilds the reducing-terminal list from XMLParameter's list according to the
        // derivatisation index. Index 2 gets a short list and index 1 gets the full list. Any
        // other index leaves the current list as it is.
        itsDerivCmb.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (itsDerivCmb.getSelectedIndex() == 2)
                {
                    itsRedTerminalCmb.removeAllItems();

                    // For index 2 the list holds items 0, 1 and 2, then the items 5, 3 and 1
                    // places from the end. With a list of 10 terminals that is positions 0, 1, 2,
                    // 5, 7 and 9.
                    for (int i = 0; i <= 2; i++)
                    {
                        itsRedTerminalCmb.addItem(itsXMLParameter.getReducingTerminalList().get(i).toString());
                    }
                    itsRedTerminalCmb.addItem(itsXMLParameter.getReducingTerminalList().get(
                            itsXMLParameter.getReducingTerminalList().size() - 5).toString());
                    itsRedTerminalCmb.addItem(itsXMLParameter.getReducingTerminalList().get(
                            itsXMLParameter.getReducingTerminalList().size() - 3).toString());
                    itsRedTerminalCmb.addItem(itsXMLParameter.getReducingTerminalList().get(
                            itsXMLParameter.getReducingTerminalList().size() - 1).toString());
                }
                if (itsDerivCmb.getSelectedIndex() == 1)
                {
                    itsRedTerminalCmb.removeAllItems();

                    for (int i = 0; i < itsXMLParameter.getReducingTerminalList().size(); i++)
                    {
                        itsRedTerminalCmb.addItem(itsXMLParameter.getReducingTerminalList().get(i));
                    }
                    // For index 1 the entry stored under the OXYTMT_6 key is dropped unless the
                    // server is EE or TMT.
                    if (!ServerInfo.isEE && !ServerInfo.isTMT)
                        itsRedTerminalCmb.removeItem(MenuBundle.getValue("OXYTMT_6"));
                    return;
                }
            }
        });
        //Drop down for Terminal list
        aList = itsXMLParameter.getReducingTerminalList();
        // The combo is built from a copy, so the XMLParameter list itself is never handed to the
        // combo.
        ArrayList aList1 = new ArrayList(aList);
        itsRedTerminalCmb = new PComboBox(aList1.toArray());

        try
        {
            // The delta-mass field starts from the parameter object's terminal value and takes its
            // bounds and default from the same object; a construction failure is printed.
            itsUserDefinedTxtFld = new FloatField
                    (itsSequenceSearchParameter.getUseTerminal(),
                            itsSequenceSearchParameter.getUsrRedTerminal_Min(),
                            itsSequenceSearchParameter.getUsrRedTerminal_Max(),
                            itsSequenceSearchParameter.getUsrRedTerminal_Default(), 10);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Rebuilding the list from the derivatisation listener can leave no selection, hence the
        // null check. "UserDefined" makes the field editable, resets it to "0.0" and focuses it;
        // any other terminal fills in the computed delta mass and makes it read-only.
        itsRedTerminalCmb.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (itsRedTerminalCmb.getSelectedItem() != null)
                {
                    if (itsRedTerminalCmb.getSelectedItem().toString().equals("UserDefined"))
                    {
                        itsUserDefinedTxtFld.setEditable(true);
                        itsUserDefinedTxtFld.setText("0.0");
                        itsUserDefinedTxtFld.requestFocus();
                    }
                    else
                    {
                        setReducingVal();
                        itsUserDefinedTxtFld.setEditable(false);
                    }
                }

            }
        });

        aModeLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        aModeLbl.setLabelFor(itsModeCmb);

        aAdductLbl.setDisplayedMnemonic(KeyEvent.VK_A);
        aAdductLbl.setLabelFor(itsAdductCmb);

        aDerivLbl.setDisplayedMnemonic(KeyEvent.VK_G);
        aDerivLbl.setLabelFor(itsDerivCmb);

        aRedTerminalLbl.setDisplayedMnemonic(KeyEvent.VK_R);
        aRedTerminalLbl.setLabelFor(itsRedTerminalCmb);

        // Each combo sits WEST in its own BorderLayout panel, so it keeps its 120-pixel preferred
        // width instead of filling the grid cell.
        JPanel aPanel = new JPanel(new BorderLayout());
        itsModeCmb.setPreferredSize(aDimension);
        aPanel.add(itsModeCmb, BorderLayout.WEST);
        aGlyParamPnl.add(aModeLbl);
        aGlyParamPnl.add(aPanel);


        aPanel = new JPanel(new BorderLayout());
        itsAdductCmb.setPreferredSize(aDimension);
        aPanel.add(itsAdductCmb, BorderLayout.WEST);
        aGlyParamPnl.add(aAdductLbl);
        aGlyParamPnl.add(aPanel);

        aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.LINE_AXIS));
        aPanel.add(itsOtherAdductPanel, BorderLayout.WEST);
        aGlyParamPnl.add(aOtherAdductLabel);
        aGlyParamPnl.add(aPanel);

        aPanel = new JPanel(new BorderLayout());
        itsDerivCmb.setPreferredSize(aDimension);
        aPanel.add(itsDerivCmb, BorderLayout.WEST);
        aGlyParamPnl.add(aDerivLbl);
        aGlyParamPnl.add(aPanel);

        aGlyParamPnl.add(aRedTerminalLbl);
        JPanel aTempoPanel = new JPanel(new BorderLayout());
        itsRedTerminalCmb.setPreferredSize(aDimension);
        aTempoPanel.add(itsRedTerminalCmb, BorderLayout.WEST);

        itsUserDefinedTxtFld.setSize(170, 20);
        JPanel aRedPanel = new JPanel();
        aRedPanel.setLayout(new BoxLayout(aRedPanel, BoxLayout.X_AXIS));
        aRedPanel.add(new JLabel("  Delta Mass: "));
        aRedPanel.add(itsUserDefinedTxtFld);
        // The delta-mass strip fills the center next to the terminal combo, with the "Da" unit at
        // the east edge.
        aTempoPanel.add(aRedPanel, BorderLayout.CENTER);
        aTempoPanel.add(new JLabel(" Da "), BorderLayout.EAST);
        aGlyParamPnl.add(aTempoPanel);

        itsPanel.add(aGlyParamPnl, BorderLayout.CENTER);

        // Sets the combination panel's starting state to match the first adduct, since the adduct
        // listener runs only on later changes; an empty adduct list leaves the panel disabled.
        if (itsAdductCmb.getSelectedItem() != null)
        {
            if (((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
            {
                itsOtherAdductPanel.setEnableOrDisable(true);
            }
            else
            {
                itsOtherAdductPanel.setEnableOrDisable(false);
            }
        }
        else
        {
            itsOtherAdductPanel.setEnableOrDisable(false);
        }


        /*Add Default button*/
        itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

        // A JButton with no explicit action command uses its text as the command, and actions
        // compares commands to the SEARCH and HELP texts. The button texts therefore have to stay
        // equal to those bundle values.
        itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
        itsCancelBtn.setText(MenuBundle.getValue("CANCEL"));
        itsHelpBtn.setText(MenuBundle.getValue("HELP"));
        // Must come after the check box is created, because createButtonPanel places it through
        // getSubstituentPanel().
        itsPanel.add(createButtonPanel(), BorderLayout.SOUTH);

        // Modal, so the setVisible call in showDlg blocks until dispose or another close ends the
        // dialog.
        setModal(true);
        getContentPane().add(itsPanel);
        // pack() fixes the size that the constructor then enlarges by 70 and 20 pixels.
        pack();
        setResizable(true);

    }

    //sets the layout to box layout, y axis
    protected void setLayout()
    {
        Container aContentPane = getContentPane();
        // Called after initializeComponents has already added itsPanel, so this only changes how
        // the content pane stacks its single child.
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
    }

    /**
     * returns the substituent panel, with the check box enabled only when galmetia mass is selected
     */
    private JPanel getSubstituentPanel(boolean isGalmetiaMassSelected)
    {

        // This overload builds its own check box and replaces the itsIncludeSubCheckBox field. Its
        // starting state is selected, and it is enabled only for galmetia mass.
        JPanel aSubstituentRadioPanel = new JPanel(new BorderLayout());
        JPanel aDefaultPanel = new JPanel();
        aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));
        aSubstituentRadioPanel.add(aDefaultPanel, BorderLayout.WEST);

        itsIncludeSubCheckBox = new JCheckBox
                (MenuBundle.getValue("INCLUDE_SUBSTITUENT"), true);

        itsIncludeSubCheckBox.setMnemonic('C');

        // The check box starts selected, and only galmetia mass leaves it editable.
        itsIncludeSubCheckBox.setEnabled(isGalmetiaMassSelected);

        aDefaultPanel.add(itsIncludeSubCheckBox);

        return aSubstituentRadioPanel;

    }

    //creates panel for the include substituent check box
    private JPanel getSubstituentPanel()
    {
        // The label sits beside the check box instead of being its text.
        JPanel aSubstituentRadioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aSubstituentLabel = new JLabel(MenuBundle.getValue("INCLUDE_SUBSTITUENT"));
        aSubstituentRadioPanel.add(itsIncludeSubCheckBox);
        aSubstituentRadioPanel.add(aSubstituentLabel);
        // The etched border sets the substituent row apart from the button row below it.
        aSubstituentRadioPanel.setBorder(BorderFactory.createEtchedBorder());
        return aSubstituentRadioPanel;
    }

    protected JPanel createButtonPanel()
    {
        // Stacks the substituent row above a row that holds the Default button on the left and
        // Search, Cancel and Help on the right.
        JPanel aAllBtnPanel = new JPanel();
        aAllBtnPanel.setLayout(new BoxLayout(aAllBtnPanel, BoxLayout.Y_AXIS));
        JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);
        // The inherited focus manager is told to ignore the 'H' character and the Escape key.
        char[] aIgnoreChar = {'H'};
        int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
        TKFldMouseListener aMouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(aMouseListener);

        JPanel aDefaultPanel = new JPanel();
        itsDefaultBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Resets the derivatisation, mode, adduct and terminal combos and clears the check
                // box.
                setDefaultParameterForSearch();
            }
        });
        aDefaultPanel.add(itsDefaultBtn);


        JPanel aBtnPanel = new JPanel(new BorderLayout());
        aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);

        aAllBtnPanel.add(getSubstituentPanel());
        aAllBtnPanel.add(aBtnPanel);

        return aAllBtnPanel;
    }

    public int showDlg()
    {
        // When PApplication.itsOS is 2, mnemonics are stripped before showing, and the parent
        // frame's setAction runs after the modal dialog has closed.
        if (PApplication.itsOS == 2)
        {
            Utility.removeAllMNemonics(this);
            setVisible(true);
            itsParentFrame.setAction();
        }
        else
            setVisible(true);


        // Holds 0 after a successful search; otherwise it keeps whatever value the base dialog
        // left there.
        return itsOption;
    }

    protected void actions(ActionEvent theEvent)
    {
        // Checks run in a fixed order: the field required by the search type, the charge state for
        // parent ion, the derivatisation, terminal and adduct placeholders, the adduct
        // combination, and the user-defined mass. The first failure shows a message and returns,
        // leaving the dialog open.
        if (theEvent.getActionCommand().equals(MenuBundle.getValue("SEARCH")))
        {
            /*check Galmetia Id or Seq or composition is selected*/
            if (itsSrchOptionComboBox.getSelectedIndex() == 0)
            {
                // compareTo("") == 0 after trim means the field is empty or holds only spaces.
                if (itsGIDTextField.getText().trim().compareTo("") == 0)
                {
                    JOptionPane.showMessageDialog
                            (this,
                                    MenuBundle.getValue("GALMETIA_SEQ_ERROR") + " " +
                                            (String) itsSrchOptionComboBox.getItemAt(itsSrchOptionComboBox.getSelectedIndex()) + ".",
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                    itsGIDTextField.grabFocus();
                    return;
                }
            }
            else if (itsSrchOptionComboBox.getSelectedIndex() == 1)
            {
                if (itsSequenceTextField.getText().trim().compareTo("") == 0)
                {
                    JOptionPane.showMessageDialog
                            (this,
                                    MenuBundle.getValue("GALMETIA_SEQ_ERROR") + " " +
                                            (String) itsSrchOptionComboBox.getItemAt(itsSrchOptionComboBox.getSelectedIndex()) + ".",
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                    itsSequenceTextField.grabFocus();
                    return;
                }

            }
            else if (itsSrchOptionComboBox.getSelectedIndex() == 2)
            {
                if (itsGCompTextField.getText().trim().compareTo("") == 0)
                {
                    JOptionPane.showMessageDialog
                            (this,
                                    MenuBundle.getValue("GALMETIA_SEQ_ERROR") + " " +
                                            (String) itsSrchOptionComboBox.getItemAt(itsSrchOptionComboBox.getSelectedIndex()) + ".",
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                    itsGCompTextField.grabFocus();
                    return;
                }
            }
            else if (itsSrchOptionComboBox.getSelectedIndex() == 3 || itsSrchOptionComboBox.getSelectedIndex() == 4)
            {
                // Only an empty mass field is rejected here; "0.0" passes, and non-numeric text is
                // caught later when setValues parses it and returns false.
                if (itsMassTextField.getText().trim().compareTo("") == 0)
                {
                    JOptionPane.showMessageDialog
                            (this,
                                    MenuBundle.getValue("GALMETIA_SEQ_ERROR") + " " +
                                            (String) itsSrchOptionComboBox.getItemAt(itsSrchOptionComboBox.getSelectedIndex()) + ".",
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                    itsMassTextField.grabFocus();
                    return;
                }
            }
            //Check parention m/z
            else if (itsSrchOptionComboBox.getSelectedIndex() == 5)
            {
                if (itsPIMZTextField.getText().trim().compareTo("") == 0)
                {
                    JOptionPane.showMessageDialog
                            (this,
                                    MenuBundle.getValue("GALMETIA_SEQ_ERROR") + " " +
                                            (String) itsSrchOptionComboBox.getItemAt(itsSrchOptionComboBox.getSelectedIndex()) + ".",
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                    itsPIMZTextField.grabFocus();
                    return;
                }

                // The editable combo can be cleared by the user, so null and empty text are both
                // rejected before parsing.
                if (itsChargedStateComboBox.getSelectedItem() == null ||
                        "".equals(itsChargedStateComboBox.getSelectedItem().toString()))
                {
                    JOptionPane.showMessageDialog
                            (this,
                                    MSGBundle.getValue("SELECT_CHARGED_STATE"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                    itsChargedStateComboBox.requestFocus();
                    return;
                }

                //check for charged state of divalent ion
                if (itsChargedStateComboBox.getSelectedItem() != null &&
                        !(itsChargedStateComboBox.getSelectedItem().toString().trim().equals("")))
                {
                    // The key filter leaves only digits, so the text parses as a whole number; for
                    // example "02" becomes 2.
                    int aValue = Integer.parseInt(itsChargedStateComboBox.getSelectedItem().toString().trim());

                    if (itsAdductCmb.getSelectedItem().toString().trim().equals("Mg"))
                    {
                        // Mg needs an even charge: 2 or 4 pass, while 3 gives 3 % 2 = 1 and is
                        // rejected.
                        if (aValue % 2 != 0)
                        {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            itsChargedStateComboBox.requestFocus();
                            return;
                        }
                    }
                    // A zero charge is rejected for every adduct, including input such as "00".
                    if (aValue == 0)
                    {
                        JOptionPane.showMessageDialog
                                (this,
                                        MSGBundle.getValue("CHARGE_STATE_CANNOT_BE_ZERO"),
                                        PApplication.APP_TITLE,
                                        JOptionPane.ERROR_MESSAGE);
                        itsChargedStateComboBox.requestFocus();
                        return;
                    }
                }
            }
            // Index 0 of the derivatisation, terminal and adduct combos is treated as the "nothing
            // chosen" entry and blocks the search.
            if (itsDerivCmb.getSelectedIndex() == 0)
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (itsRedTerminalCmb.getSelectedIndex() == 0)
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (itsAdductCmb.getSelectedIndex() == 0)
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
            {
                // Both multiplicative factors of the adduct combination must be non-zero; for
                // example factors 2 and 0 are rejected.
                if (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0
                        || itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0)
                {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // An editable delta-mass field means UserDefined is selected, so an empty value is
            // rejected before it can be parsed below.
            if (itsUserDefinedTxtFld.isEditable())
            {
                if (itsUserDefinedTxtFld.getText().trim().equals(""))
                {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsUserDefinedTxtFld.requestFocus();
                    return;
                }
            }
            if (itsRedTerminalCmb.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined"))
            {
                // A user-defined delta mass that parses to zero is rejected: "0.0" fails and
                // "12.5" passes.
                if (Float.parseFloat(itsUserDefinedTxtFld.getText()) == 0.0f)
                {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    itsUserDefinedTxtFld.requestFocus();
                    return;
                }
            }
            // setValues returns false when any step throws; the dialog then stays open with
            // itsOption unchanged.
            if (setValues())
            {
                itsOption = 0;
                dispose();
            }
        }


        if (theEvent.getSource().equals(itsRangeCombo))
        {
            // Tolerance applies only to "=" (index 0); the other operators disable the tolerance
            // field.
            if (itsRangeCombo.getSelectedIndex() == 0)
            {
                itsToleranceTextField.setEnabled(true);
            }
            else
            {
                itsToleranceTextField.setEnabled(false);
            }
        }
        if (theEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
        {
            try
            {
                // A new HelpDialog is built on each press from the current help file name and
                // index; a failure is printed.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName,
                        itsHelpIndex);
                itsHelpDialog.showHelp();
            }
            catch (Exception theExcep)
            {
                theExcep.printStackTrace();
            }
        }
    }


    public boolean setValues()
    {
        // Blanks the inputs that do not belong to the selected search type before they are copied.
        // The ID, sequence and composition are all written below, so fields left over from other
        // types reach the parameter object as empty values.
        clearValues(itsSrchOptionComboBox.getSelectedIndex());
        try
        {

            itsSequenceSearchParameter.setDerivitisation(itsDerivCmb.getSelectedItem());
            itsSequenceSearchParameter.setReducingTerminal(itsRedTerminalCmb.getSelectedItem());

            /**
             * if reducing terminal is userdefined then dont pass it as it is ,
             * apply modifications as per Derivation for user defined
             */
            if (itsRedTerminalCmb.getSelectedItem().toString().equalsIgnoreCase("UserDefined"))
            {
                // For a user-defined terminal, the typed delta mass is converted through Utility
                // using the derivatisation index and stored as a float.
                float aValue = Utility.getCalMassOfUserDefinedRedTerminal
                        (itsUserDefinedTxtFld.getValue(), itsDerivCmb.getSelectedIndex());

                itsSequenceSearchParameter.setUsrTerminal(aValue);
            }
            else
            {
                // For a named terminal, the mass comes from the terminal name and derivatisation
                // index and is stored as text, so a result of 15.0 is stored as "15.0".
                double aValue = Utility.getMassForRedEndChmclDeriv
                        (itsRedTerminalCmb.getSelectedItem().toString(), itsDerivCmb.getSelectedIndex());

                itsSequenceSearchParameter.setUsrTerminal(aValue + "");
            }
            // The raw delta mass shown in the field is stored separately whenever the field has
            // text; setParameters puts this value back in the field.
            if (itsUserDefinedTxtFld.getText().length() > 0)
            {
                itsSequenceSearchParameter.setReducingEndTerminalMass_UI(itsUserDefinedTxtFld.getValue());
            }

            // The stored flag mirrors the field's editable state, which the terminal listener sets
            // to true only for UserDefined.
            if (itsUserDefinedTxtFld.isEditable())
            {
                itsSequenceSearchParameter.setUserTerminalStatus(true);
            }
            else
            {
                itsSequenceSearchParameter.setUserTerminalStatus(false);
            }

            /*when Formate is selected from Adducts, Positive is passed as the ion mode*/
            if (itsAdductCmb.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO" + (char) 8315 + " )"))
            {
                itsSequenceSearchParameter.setIonMode("Positive");
            }
            else
            {
                itsSequenceSearchParameter.setIonMode(itsModeCmb.getSelectedItem());
            }

            if (((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
            {
                // For Multiple Adducts, the adduct string is the combination's toString and the
                // charge is read back from the stored combination, so the combination must be
                // stored before the charge line.
                itsSequenceSearchParameter.setSelectedAdduct
                        (itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
                itsSequenceSearchParameter.setUserDefAdductCombination
                        (itsOtherAdductPanel.getUserDefAdductCombinationData());
                itsSequenceSearchParameter.setSelectedChargedItem(itsSequenceSearchParameter
                        .getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState() + "");

            }
            else
            {
                if (((String) itsAdductCmb.getSelectedItem()).equalsIgnoreCase("Formate (HCOO" + (char) 8315 + " )"))
                {
                    // The Formate display label is stored as plain "Formate"; setParameters
                    // reverses this mapping.
                    itsSequenceSearchParameter.setSelectedAdduct("Formate");
                }
                else
                {
                    itsSequenceSearchParameter.setSelectedAdduct((String) itsAdductCmb.getSelectedItem());
                }

                // Single-adduct searches store a new, empty combination, which replaces any
                // earlier one.
                itsSequenceSearchParameter.setUserDefAdductCombination(new UserDefAdductCombinationData());
                itsSequenceSearchParameter.setSelectedChargedItem((itsChargedStateComboBox.getSelectedItem())
                        + "");
            }

            itsSequenceSearchParameter.setSelectedSearchType(itsSrchOptionComboBox.getSelectedIndex());
            itsSequenceSearchParameter.setGalmetiaID(itsGIDTextField.getText().toString());
            itsSequenceSearchParameter.setGalmetiaSeq(itsSequenceTextField.getText().toString());
            itsSequenceSearchParameter.setGalmetiaComposition(itsGCompTextField.getText().toString().trim());

            // Float.valueOf throws NumberFormatException on non-numeric text such as "abc"; the
            // catch below turns that into a false result.
            itsSequenceSearchParameter.setGalmetiaMass(Float.valueOf(itsMassTextField.getText().trim()));
            itsSequenceSearchParameter.setMassTolerance(Float.valueOf((itsToleranceTextField.getText().trim())));
            itsSequenceSearchParameter.setMassOperator(itsRangeCombo.getSelectedItem().toString());
            itsSequenceSearchParameter.setMassOperatorIndex(itsRangeCombo.getSelectedIndex());
            // No database combo and index 0 of the combo are stored the same way, as an empty
            // name.
            if (itsDatabaseField != null && itsDatabaseField.getSelectedIndex() != 0)
            {
                itsSequenceSearchParameter.setDatabaseName(itsDatabaseField.getSelectedItem().toString());
            }
            else
            {
                itsSequenceSearchParameter.setDatabaseName("");
            }
            if (itsSrchOptionComboBox.getSelectedIndex() == 5)
            {
                // For parent-ion searches the m/z is stored as text and the charge is taken from
                // the combo, which overwrites the value set from the combination above.
                itsSequenceSearchParameter.setParentIon(itsPIMZTextField.getText());
                itsSequenceSearchParameter.setParentIonError(itsPIMZErrorTextField.getValue());
                itsSequenceSearchParameter.setSelectedChargedItem((itsChargedStateComboBox.getSelectedItem())
                        + "");
            }

            if (itsIncludeSubCheckBox.isSelected())
            {
                itsSequenceSearchParameter.setIsSubstituentToBeIncluded(true);
            }
            else
            {
                itsSequenceSearchParameter.setIsSubstituentToBeIncluded(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Keeps only the input of the selected search type, and resets the mass and tolerance to "0.0"
     * so they still parse. Mass searches (3 and 4) clear only the ID and sequence; the other types
     * also reset the mass fields.
     */
    private void clearValues(int theSelectedIndex)
    {
        if (theSelectedIndex == 0)
        {
            itsGCompTextField.setText("");
            itsMassTextField.setText("0.0");
            itsToleranceTextField.setText("0.0");
            itsSequenceTextField.setText("");
        }
        else if (theSelectedIndex == 1)
        {
            itsGIDTextField.setText("");
            itsMassTextField.setText("0.0");
            itsToleranceTextField.setText("0.0");
            itsGCompTextField.setText("");
        }
        else if (theSelectedIndex == 2)
        {
            itsGIDTextField.setText("");
            itsMassTextField.setText("0.0");
            itsToleranceTextField.setText("0.0");
            itsSequenceTextField.setText("");
        }
        else if (theSelectedIndex == 3 || theSelectedIndex == 4)
        {
            itsGIDTextField.setText("");
            itsSequenceTextField.setText("");
        }
        else if (theSelectedIndex == 5)
        {
            itsGIDTextField.setText("");
            itsSequenceTextField.setText("");
            itsMassTextField.setText("0.0");
            itsToleranceTextField.setText("0.0");
            itsSequenceTextField.setText("");
            itsGCompTextField.setText("");
        }
    }

    //sets the delta mass for the selected reducing terminal and derivatisation
    private void setReducingVal()
    {
        // Uses Utility's _UI mass for the delta-mass field, a different method from the
        // getMassForRedEndChmclDeriv call used when storing in setValues. It reads the terminal
        // and derivatisation currently selected.
        itsUserDefinedTxtFld.setText(Utility.getMassForRedEndChmclDeriv_UI(itsRedTerminalCmb.getSelectedItem().toString(), itsDerivCmb.getSelectedIndex()) + "");
        itsUserDefinedTxtFld.setEditable(false);
    }

    /**
     * Sets the initial parameters of the dialog according to itsSequenceSearchParameter
     */
    public void setParameters()
    {
        // Derivatisation is selected first because its listener rebuilds the terminal list, so the
        // terminal can only be restored after that.
        try
        {
            if (itsSequenceSearchParameter.getSelDerivitisation() != null &&
                    itsSequenceSearchParameter.getSelDerivitisation().trim().length() != 0)
            {
                itsDerivCmb.setSelectedItem(itsSequenceSearchParameter.getSelDerivitisation());
            }
            else
            {
                itsDerivCmb.setSelectedIndex(0);
            }

            //fill the delta mass text box

            if (itsSequenceSearchParameter.getUseTerminal() > 0)
            {
                itsUserDefinedTxtFld.setText(itsSequenceSearchParameter.getReducingEndTerminalMass_UI() + "");
            }
            else
            {
                if (itsSequenceSearchParameter.getSelReducingTerminal() != null &&
                        itsSequenceSearchParameter.getSelReducingTerminal().equals("Select any"))
                {
                    itsUserDefinedTxtFld.setText("0.0");
                }
                else
                {
                    setReducingVal();
                }
            }

            if (itsSequenceSearchParameter.getSelReducingTerminal() != null &&
                    itsSequenceSearchParameter.getSelReducingTerminal().trim().length() != 0)
            {
                itsRedTerminalCmb.setSelectedItem(itsSequenceSearchParameter.getSelReducingTerminal());
            }
            else
            {
                itsRedTerminalCmb.setSelectedIndex(0);
            }


            // For UserDefined, the saved delta mass is written again after selecting the terminal,
            // which may have run the listener that resets the field to "0.0".
            if (itsRedTerminalCmb.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined"))
            {
                itsUserDefinedTxtFld.setText(itsSequenceSearchParameter.getReducingEndTerminalMass_UI() + "");
            }

            if (itsSequenceSearchParameter.getSelIonMode() != null &&
                    itsSequenceSearchParameter.getSelIonMode().trim().length() != 0)
            {
                itsModeCmb.setSelectedItem(itsSequenceSearchParameter.getSelIonMode());
            }
            else
            {
                itsModeCmb.setSelectedIndex(0);
            }


            int aSelectedSrchType = itsSequenceSearchParameter.getSelectedSearchType();
            // JComboBox fires item events only when the selection changes, so a stored index of 0
            // does not run the search-type listener; the layout built in initializeComponents
            // already shows the ID search.
            itsSrchOptionComboBox.setSelectedIndex(aSelectedSrchType);

            // Only the input belonging to the stored search type is filled in.
            if (aSelectedSrchType == 0)
            {
                itsGIDTextField.setText(itsSequenceSearchParameter.getGalmetiaID());
            }
            else if (aSelectedSrchType == 2)
            {
                itsGCompTextField.setText(itsSequenceSearchParameter.getGalmetiaComposition());
            }
            else if (aSelectedSrchType == 1)
            {
                itsSequenceTextField.setText(itsSequenceSearchParameter.getGalmetiaSeq());
            }
            else if (aSelectedSrchType == 3 || aSelectedSrchType == 4)
            {
                itsRangeCombo.setSelectedIndex(itsSequenceSearchParameter.getMassOperatorIndex());
                itsToleranceTextField.setText(itsSequenceSearchParameter.getMassTolerance() + "");
                itsMassTextField.setText(itsSequenceSearchParameter.getGalmetiaMass() + "");
            }

            //parent ion error and m/z
            else if (aSelectedSrchType == 5 && itsSequenceSearchParameter != null &&
                    itsSequenceSearchParameter.getParentIon() >= itsSequenceSearchParameter.getMYZ_Min())
            {
                itsPIMZTextField.setText(itsSequenceSearchParameter.getParentIon() + "");
                itsPIMZErrorTextField.setText(itsSequenceSearchParameter.getParentIonError() + "");

                // The charge list starts with "1", so a stored charge above 1, such as 3, is added
                // as an item before it is selected.
                if (itsSequenceSearchParameter.getSelectedChargedItem() > 1)
                {
                    itsChargedStateComboBox.addItem(itsSequenceSearchParameter.getSelectedChargedItem());
                }
                itsChargedStateComboBox.setSelectedItem(itsSequenceSearchParameter.getSelectedChargedItem());

            }
            if (itsSequenceSearchParameter.getSelectedAdduct() != null &&
                    itsSequenceSearchParameter.getSelectedAdduct().trim().length() != 0)
            {
                // A stored adduct combination selects Multiple Adducts and passes the combination
                // to the panel; otherwise the stored name is selected, with "Formate" mapped to
                // its display label.
                if (itsSequenceSearchParameter.isUserDefAdductCombinationForSearch())
                {
                    itsAdductCmb.setSelectedItem("Multiple Adducts");
                    itsOtherAdductPanel.setParameters(itsSequenceSearchParameter.getUserDefAdductCombinationData());
                }
                else
                {
                    if (itsSequenceSearchParameter.getSelectedAdduct().equalsIgnoreCase("Formate"))
                    {
                        itsAdductCmb.setSelectedItem("Formate (HCOO" + (char) 8315 + " )");
                    }

                    else
                    {
                        itsAdductCmb.setSelectedItem(itsSequenceSearchParameter.getSelectedAdduct());
                    }
                }
            }
            else
            {
                // No stored adduct leaves the placeholder at index 0 selected, which actions
                // rejects until the user chooses one.
                itsAdductCmb.setSelectedIndex(0);
            }

            if (itsDatabaseField != null)
            {
                if (itsSequenceSearchParameter.getDatabaseName() != null && !itsSequenceSearchParameter.getDatabaseName().equals(""))
                {
                    itsDatabaseField.setSelectedItem(itsSequenceSearchParameter.getDatabaseName());
                }
                else
                {
                    // With no stored name, the combo falls back to a fixed database name.
                    itsDatabaseField.setSelectedItem("Simglycan");
                }
            }

            // For the two mass searches the listener has already forced and locked the check box,
            // so the stored substituent flag is applied only to the other types.
            if (itsSrchOptionComboBox.getSelectedIndex() != 3 && itsSrchOptionComboBox.getSelectedIndex() != 4)
            {
                if (itsSequenceSearchParameter.getIsSubstituentToBeIncluded())
                {
                    itsIncludeSubCheckBox.setSelected(true);
                }
                else
                {
                    itsIncludeSubCheckBox.setSelected(false);
                }
            }
            // Structure mode puts the search-type combo, fixed on sequence and disabled, plus a
            // read-only sequence field straight into the info panel as a grid. The rows follow
            // ServerInfo.isEE, the same test that creates the database combo, giving 2 rows or 3
            // with the database.
            if (isCalledForStructure)
            {
                itsGlyInfoPnl.removeAll();
                if (ServerInfo.isEE)
                {
                    itsGlyInfoPnl.setLayout(new GridLayout(3, 2, 5, 5));
                }
                else
                {
                    itsGlyInfoPnl.setLayout(new GridLayout(2, 2, 5, 5));
                }
                itsGlyInfoPnl.add(itsGSrchTypeLabel);
                JPanel aSrchOptionPanel = new JPanel(new BorderLayout());
                itsSrchOptionComboBox.setPreferredSize(itsDimensionUpper);
                aSrchOptionPanel.add(itsSrchOptionComboBox, BorderLayout.WEST);
                itsGlyInfoPnl.add(aSrchOptionPanel);
                itsSrchOptionComboBox.setEditable(false);
                // The search-type listener is not registered in structure mode, so this selection
                // does not rebuild the panel.
                itsSrchOptionComboBox.setSelectedIndex(1);
                itsSrchOptionComboBox.setEnabled(false);
                itsGlyInfoPnl.add(itsGSeqLabel);
                itsGlyInfoPnl.add(itsSequenceTextField);
                itsSequenceTextField.setEditable(false);
                //add database combo box at top panel in ee version
                if (itsDatabaseField != null)
                {
                    itsGlyInfoPnl.add(itsDatabaseLbl);
                    itsGlyInfoPnl.add(itsDatabaseField);
                }
                itsGlyInfoPnl.revalidate();
            }

        }
        catch (Exception e)
        {
            // An exception stops the restore at that point and is printed; the dialog still opens
            // with whatever was applied.
            e.printStackTrace();
        }
    }

    public SequenceSearchParameter getParameters()
    {
        // The same object given to the constructor, updated in place by setValues once a search
        // succeeds.
        return itsSequenceSearchParameter;

    }

    /*disable some item in case of demo mode */
    public void disableItemsOfDemoMode()
    {
        // Uses controls built in initializeComponents, so it is only meaningful once construction
        // has finished.
        itsGIDTextField.setEnabled(false);
        itsSequenceTextField.setEnabled(false);
        itsMassTextField.setEnabled(false);
        itsToleranceTextField.setEnabled(false);
        itsRangeCombo.setEnabled(false);
        itsGCompTextField.setEnabled(false);
        itsSrchOptionComboBox.setEnabled(false);
        itsModeCmb.setEnabled(false);
        itsDerivCmb.setEnabled(false);
        itsRedTerminalCmb.setEnabled(false);
        itsAdductCmb.setEnabled(false);
        itsPIMZTextField.setEnabled(false);
        itsPIMZErrorTextField.setEnabled(false);
        itsChargedStateComboBox.setEnabled(false);
        itsDefaultBtn.setEnabled(false);
    }

    public String getStructureSequence()
    {
        return itsStructureSequence;
    }

    public void setStructureSequence(String theStructureSequence)
    {
        // Also shows the text in the sequence field. In structure mode that field is read-only, so
        // its text comes from here or from the stored parameters.
        this.itsStructureSequence = theStructureSequence;
        itsSequenceTextField.setText(itsStructureSequence);
    }

    /**
     * Sets the help file name
     *
     * @param theName the string specifying the help file name
     */
    public void setHelpFileName(String theName)
    {
        itsHelpFileName = theName;
    }

    /**
     * Sets the help file index
     *
     * @param theIndex the string specifying the help file index
     */
    public void setHelpFileIndex(String theIndex)
    {
        itsHelpIndex = theIndex;
    }

    public void setDefaultParameterForSearch()
    {
        // Index 1 is picked in each combo because actions rejects index 0. Derivatisation is set
        // first so that its listener has rebuilt the full terminal list before terminal index 1 is
        // selected. The adduct selection can still change the mode chosen just before it.
        itsDerivCmb.setSelectedIndex(1);
        itsModeCmb.setSelectedIndex(1);
        itsAdductCmb.setSelectedIndex(1);
        itsIncludeSubCheckBox.setSelected(false);
        itsRedTerminalCmb.setSelectedIndex(1);
    }

}
