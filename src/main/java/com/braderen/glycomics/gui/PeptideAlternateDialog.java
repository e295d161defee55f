/*
 * Shows the alternate peptides of a glycopeptide profile as pages of 100 table rows, read from a
 * Peptide<n>.xml file in the project database folder, and lets the user tick up to 100 of them
 * across pages for a new search. Next, Previous and Go each clear the table model, set
 * itsPageCounter and rebuild the rows through createRowVector. After that, selectOnPreviousNextBtn
 * restores the ticks from itsSelectedPeptideMap, which outlives page changes and is keyed by
 * "peptideId,peptideIndex". Mouse releases on the tick column and the Select All / Clear All
 * button both go through createSelectedPeptideIDMap, which keeps itsCheckBoxCount in step with the
 * map and enforces the limit. Peptides in the searched list stored for the profile are shown
 * ticked and locked. OK turns the selected map into an XML document handed to TopFrame, and
 * deletePeptideIDs writes the selected indexes back into that searched list.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.PeptideResultXMLParser;
import com.braderen.glycomics.control.PeptideXMLBuilder;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.PeptideData;
import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;

import org.w3c.dom.Document;

/**
 * This dialog will be loaded on to the screen when Go to peptide alternates is
 * selected.
 * 
 */
public class PeptideAlternateDialog extends PAbstractDlg
{

    /** TopFrame **/
    private TopFrame itsTopFrame;
    /**
     * Gives access to the glycopeptide module, used for every database read here (searched list,
     * source details, search parameters, precursor mass) and for saving the searched list.
     */
    private GlycoPeptideManager itsGlycoPeptideManager;

    /** ButtonComponents **/
    private JButton itsNextButton; // Button to load more rows

    /**
     * Starts disabled because page 1 is shown first; Next enables it, and Previous or Go disable
     * it again when they land on page 1.
     */
    private JButton itsPreviousButton; //Button toload previous rows

    /**
     * Its text flips between the SELECT_ALL and CLEAR_ALL labels, and actions tells the two uses
     * apart by that text, so the label must be reset after every change of selection state.
     */
    private JButton itsSelectAllButton;

    /** Labels **/
    private JLabel itsStatusLabel;

    /** JTable for showing rows with search string **/
    private JTable itsTable;

    /** ScrollPane for the JTable **/
    private JScrollPane itsScrollPane;

    /** Row vector for the table **/
    private Vector itsRowVector;

    /** Column vector for the table **/
    private Vector itsColVector;

    /** TableModel **/
    private PeptideTableModel itsTableModel;

    /** COnstant to identify the selectable peptides **/
    private final int EDITABLE_COL = 4;

    /** Column no. of the hidden peptide id column **/
    private final int PEPTIDEID_COLNO = 5;

    /** Map to store the peptides which are selected. **/
    private Map itsSelectedPeptideMap;

    /** No. of peptides shown on a page. **/
    private final int PEPTIDE_SHOW_COUNT = 100;

    /** Hidden value for the peptide Id column **/
    private final int PEPTIDE_ID_HIDDEN_VALUE = 5;

    /** Hidden value for the peptide Index column **/
    private final int PEPTIDE_INDEX_HIDDEN_VALUE = 6;

    /** Counter that keeps information about the page no. **/
    private int itsPageCounter = 1;

    /**
     * no of alternates peptides for each p/rager peptide found after running
     * search
     **/
    private int itsAltPepCount;

    /** Peptides of the current page keyed by peptide id and peptide index **/
    private Map itsPeptideMap = null;

    /**
     * Maximum no. of selections that can be made
     * for p/rager search
     **/
    private final int CHECKBOX_COUNT = 100;

    /** Will keep count of no. of checkboxes selected **/
    private int itsCheckBoxCount;

    /** To keep track of selected row of the table **/
    private int itsSelectedRow;

    /** Corresponding profile no. of selected node of the tree **/
    private int itsProfileNo;

    /** List of peptide indexes already searched for particular protein proile **/
    private ArrayList itsAlreadySearchedPIDList = null;

    /**
     * Count of ticked, selectable rows per page, keyed by page number; createCurrentPageSelMap
     * fills it just before the Select All branch reads it.
     */
    private Map itsCurrentPageCheckedMap;

    /**
     * Note text shown above the buttons.
     */
    private JLabel itsNoteLabel;

    /**
     * Shows the total page count after the page number field.
     */
    private JLabel itsOfLabel;

    /**
     * Loads the page whose number is typed in itsPageTextField.
     */
    private JButton itsGoButton;

    /**
     * Page number field; createRowVector writes the current page into it on every page load, so it
     * also shows where Next and Previous have moved to.
     */
    private IntegerField itsPageTextField;

    /**
     * 40 by 20 pixels, applied to the page field in initializeComponents.
     */
    private Dimension itsPageTextFieldDim;

    /**
     * Peptide indexes already searched for this profile, read once in the constructor; may be
     * null, and every null check then treats all rows as selectable.
     */
    private List itsSearchedPIDList = null;

    /**
     * Constructor
     * 
     * @param theGlycoPeptideManager
     *        GlycoPeptideManager
     * @param theTopFrame
     *        TopFrame
     * @param theAltPepCount
     *        no. of alternate peptides.
     * @param theProfileNo
     *        Corresponding profile no. of selected node of the tree.
     */
    public PeptideAlternateDialog(GlycoPeptideManager theGlycoPeptideManager, TopFrame theTopFrame,
                    int theAltPepCount, int theProfileNo)
    {
        super(theTopFrame, MenuBundle.getValue("PEPTIDE_ALTERNATE_DLG_TITLE"));
        itsGlycoPeptideManager = theGlycoPeptideManager;
        itsTopFrame = theTopFrame;
        itsAltPepCount = theAltPepCount;
        itsProfileNo = theProfileNo;

        // Read before the table is built because createRowVector, the cell renderer and the table
        // model all consult it.
        itsSearchedPIDList = itsGlycoPeptideManager.getGlycoPeptideModule()
                        .getPeptideSearchListFromDataBase(itsProfileNo);
        itsSelectedPeptideMap = new TreeMap();
        itsCurrentPageCheckedMap = new TreeMap();
        // initializeComponents must run before createTable, since createRowVector updates the Next
        // and Select All buttons and the page field; setLayout needs the scroll pane that
        // createTable makes.
        initializeComponents();
        createTable();
        setLayout();

        // Also fixes the size at 640 by 250, so it comes after the content is added.
        setDialogLocation();

        // Closing the window only disposes the dialog; no selection is sent to TopFrame, so only
        // OK passes peptides on.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(final WindowEvent e)
            {
                dispose();
            }
        });
    }

    /**
     * The table's scroll pane fills the centre, with the note, buttons and page controls below it.
     */
    protected void setLayout()
    {
        setResizable(false);
        final JPanel aFinalPanel = new JPanel();
        aFinalPanel.setLayout(new BorderLayout());

        final JPanel aBtnPanel = createButtonPanel();
        aFinalPanel.add(itsScrollPane, BorderLayout.CENTER);
        aFinalPanel.add(aBtnPanel, BorderLayout.SOUTH);

        this.getContentPane().add(aFinalPanel);
    }

    /**
     * Initializes the components
     */
    public void initializeComponents()
    {
        // Runs the parent's setup before itsOkBtn and itsBtnListener, both inherited, are used
        // below.
        super.initializeComponents();
        itsPageTextFieldDim = new Dimension(40, 20);
        itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_OK"));

        // A JButton with no explicit action command reports its text, so actions matches these
        // buttons by their MenuBundle labels; changing a label key means changing the matching
        // branch too.
        itsNextButton = new JButton(MenuBundle.getValue("NEXT"));
        itsNextButton.setMnemonic(KeyEvent.VK_N);
        itsNextButton.addActionListener(itsBtnListener);

        itsPreviousButton = new JButton(MenuBundle.getValue("PREVIOUS"));
        itsPreviousButton.setMnemonic(KeyEvent.VK_V);
        itsPreviousButton.setEnabled(false);
        itsPreviousButton.addActionListener(itsBtnListener);

        itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL"));
        itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
        itsSelectAllButton.addActionListener(itsBtnListener);

        itsStatusLabel = new JLabel();
        itsStatusLabel.setText(MenuBundle.getValue("PEP_ALT_DLG_PAGES"));

        itsNoteLabel = new JLabel();
        itsNoteLabel.setText(MenuBundle.getValue("PEP_ALT_DLG_NOTE_LBL"));

        itsGoButton = new JButton(MenuBundle.getValue("PEP_ALT_DLG_GO_BTN"));
        itsGoButton.setMnemonic(KeyEvent.VK_G);
        itsGoButton.addActionListener(itsBtnListener);

        try {
            // The highest page number is itsAltPepCount / 100 + 1 with integer division: 250
            // peptides give 3, 99 give 1 and exactly 200 give 3.
            itsPageTextField = new IntegerField(1, 1, (itsAltPepCount / PEPTIDE_SHOW_COUNT) + 1, 1);
            itsPageTextField.setPreferredSize(itsPageTextFieldDim);
            itsPageTextField.validateOnFocusLost(true);

        } catch (final TKOutOfRangeException theException) {
            // A range error is only printed, and itsPageTextField then stays null.
            theException.printStackTrace();
        }

        itsStatusLabel.setLabelFor(itsPageTextField);
        itsStatusLabel.setDisplayedMnemonic(KeyEvent.VK_P);

        itsOfLabel = new JLabel();
        // Same page count as the field's upper bound, appended to the localized prefix.
        itsOfLabel.setText(MenuBundle.getValue("PEP_ALT_DLG_OF_LBL") + ((itsAltPepCount / PEPTIDE_SHOW_COUNT) + 1));

    }

    /**
     * This method creates the JTable
     */
    private void createTable()
    {
        // Page 1 starts at peptide 1; createRowVector also sets the Next and Select All buttons
        // for it.
        itsRowVector = createRowVector(1);
        itsColVector = createColumnNameVector();
        itsTableModel = new PeptideTableModel(itsRowVector, itsColVector);

        itsTable = new JTable(itsTableModel)
        {
            public Component prepareRenderer(TableCellRenderer theRenderer, int theRow, int theCol)
            {
                final Component aComp = super.prepareRenderer(theRenderer, theRow, theCol);
                final JComponent aJcomp = (JComponent) aComp;
                if (aComp == aJcomp) {
                    // Column 0 and the tick column carry no tooltip; the others show their own
                    // text, wrapped by getFormattedToolTip when it is long.
                    if (theCol == 0 || theCol == 4) {
                        aJcomp.setToolTipText(null);
                    } else {
                        aJcomp.setToolTipText(getFormattedToolTip((String) getValueAt(theRow, theCol)));
                    }
                    // Absolute 1-based position of the row across pages: row 0 on page 2 gives
                    // 101. This position, not the hidden index column, is what the renderer
                    // compares with the searched list.
                    final Integer aSelectedRow = new Integer(((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) + theRow + 1);

                    //disable the checkbox of peptides already searched
                    if (itsSearchedPIDList != null) {
                        // Only the tick cell of a searched row is greyed out; other cells are
                        // enabled again because the same renderer component is reused for many
                        // cells.
                        if (itsSearchedPIDList.contains(aSelectedRow) && theCol == 4) {
                            aJcomp.setEnabled(false);
                        } else {
                            aJcomp.setEnabled(true);
                        }
                    }

                }

                return aComp;
            }
        };
        // Mouse releases on the tick column feed the selection map through GPResultTableListener.
        itsTable.addMouseListener(new GPResultTableListener());
        // Escape closes the dialog without sending a selection, the same as closing the window.
        itsTable.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent ke)
            {
                if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        // A fixed column order keeps view column 4 equal to EDITABLE_COL, which the mouse listener
        // compares against columnAtPoint.
        itsTable.getTableHeader().setReorderingAllowed(false);
        itsTable.setRowSelectionAllowed(false);
        itsTable.setColumnSelectionAllowed(false);
        itsScrollPane = new JScrollPane(itsTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        itsScrollPane.setViewportView(itsTable);
        itsScrollPane.setBackground(Color.white);
        // Hides the peptide id and index columns from view while keeping them in the model:
        // removing view column 5 drops the id column, the index column then moves to 5, and the
        // second call drops it.
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(PEPTIDEID_COLNO));
        itsTable.removeColumn(itsTable.getColumnModel().getColumn(PEPTIDEID_COLNO));
    }

    /**
     * Creates a button panel
     * 
     * @return the panel holding the note, the buttons and the page controls
     */
    private JPanel createButtonPanel()
    {
        final JPanel aNotePanel = new JPanel();
        aNotePanel.add(itsNoteLabel);

        final JPanel aFinalNotePanel = new JPanel(new BorderLayout());
        aFinalNotePanel.add(aNotePanel, BorderLayout.WEST);

        // Four buttons in one row; with a non-zero row count GridLayout works out the number of
        // columns from the component count.
        final JPanel aBtnPanel = new JPanel(new GridLayout(1, 3, 5, 5));
        aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

        aBtnPanel.add(itsSelectAllButton);
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(itsPreviousButton);
        aBtnPanel.add(itsNextButton);

        final JPanel aLabelPanel = new JPanel();
        aLabelPanel.setLayout(new BoxLayout(aLabelPanel, BoxLayout.X_AXIS));

        aLabelPanel.add(itsStatusLabel);
        final JPanel aTextFieldPanel = new JPanel();
        aTextFieldPanel.add(itsPageTextField);
        aLabelPanel.add(aTextFieldPanel);
        aLabelPanel.add(itsOfLabel);
        aLabelPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        aLabelPanel.add(itsGoButton);

        // Page controls go on the left and action buttons on the right, below the note.
        final JPanel aFinalBtnPanel = new JPanel(new BorderLayout());
        aFinalBtnPanel.add(aBtnPanel, BorderLayout.EAST);
        aFinalBtnPanel.add(aLabelPanel, BorderLayout.WEST);

        final JPanel aCompletePanel = new JPanel();
        aCompletePanel.setLayout(new BoxLayout(aCompletePanel, BoxLayout.Y_AXIS));

        aCompletePanel.add(aFinalNotePanel);
        aCompletePanel.add(Box.createRigidArea(new Dimension(0, 5)));
        aCompletePanel.add(aFinalBtnPanel);
        return aCompletePanel;
    }

    /**
     * Return Vector
     * 
     * @return Return rows to JTable
     */
    private Vector createRowVector(int theStartIndex)
    {
        // The peptide file is Peptide<n>.xml in the project database folder, where n is the
        // profile number of the parent of the active tree node, not itsProfileNo.
        final String aPeptideMappingFilePath =
                        itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath() +
                                        System.getProperty("file.separator");

        final int aNodeNo = itsGlycoPeptideManager.getGlycoPeptideModule().getParentNodeProfileNo(
                        TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode().getGlycopeptideNumber());

        final File aFinalPeptideFile =
                        new File(aPeptideMappingFilePath + "Peptide" + aNodeNo + ".xml");

        // Read again on each page load; the mouse listener checks this copy, while the renderer,
        // model and tick helpers use itsSearchedPIDList from the constructor.
        itsAlreadySearchedPIDList = itsGlycoPeptideManager.getGlycoPeptideModule()
                        .getPeptideSearchListFromDataBase(itsProfileNo);

        ArrayList aPIDList = null;
        if (itsAlreadySearchedPIDList != null) {
            aPIDList = new ArrayList(itsAlreadySearchedPIDList);
        }
        // The parser is given the start index and the page size, for example 101 and 100 for page
        // 2; parse fills itsPeptideMap, the source of the PeptideData values put into the
        // selection map.
        final PeptideResultXMLParser aPeptideResultXMLParser =
                        new PeptideResultXMLParser(theStartIndex, PEPTIDE_SHOW_COUNT);
        itsPeptideMap = aPeptideResultXMLParser.parse(aFinalPeptideFile);

        // Next stays enabled while the end of this page is below the total: with 150 alternates,
        // page 1 gives 100 < 150 (enabled) and page 2 gives 200 < 150 (disabled). itsPageCounter
        // must already hold the new page when this runs.
        if ((((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) + PEPTIDE_SHOW_COUNT) < itsAltPepCount) {
            itsNextButton.setEnabled(true);
        } else {
            itsNextButton.setEnabled(false);
        }

        final Set aPeptideMapKeys = itsPeptideMap.keySet();
        final Vector aGPResultRowData = new Vector();
        final List aPepList = aPeptideResultXMLParser.getPeptideList();
        final Iterator aIt = aPepList.iterator();
        int aIsDisabledCheckBoxCount = 0;
        while (aIt.hasNext()) {
            final Vector aRowData = new Vector();
            final PeptideData aPeptideData = (PeptideData) aIt.next();

            // The returned list is read as the source at position 0 and the classification at
            // position 1.
            final List aSrcClassList =  itsGlycoPeptideManager.getGlycoPeptideModule()
                            .getSrcClassificationDetails(aPeptideData.getProteinId());


            // The row layout follows createColumnNameVector: id, source, classification, sequence,
            // Boolean tick, then peptide id and index as strings for the hidden columns.
            aRowData.add(aPeptideData.getProteinId());
            aRowData.add((String) aSrcClassList.get(0)); //source
            aRowData.add((String) aSrcClassList.get(1)); //classification
            aRowData.add(aPeptideData.getSequence());
            if (itsSearchedPIDList != null) {
                // Peptides whose index was already searched start ticked and are counted, so
                // Select All can be turned off when the whole page consists of them.
                if (!itsSearchedPIDList.contains(new Integer(aPeptideData.getPeptideIndex()))) {
                    aRowData.add(new Boolean(false));

                } else {
                    aIsDisabledCheckBoxCount++;
                    aRowData.add(new Boolean(true));
                }
            } else {
                aRowData.add(new Boolean(false));
            }
            aRowData.add(new StringBuilder(String.valueOf(aPeptideData.getPeptideId())).toString());
            aRowData.add(new StringBuilder(String.valueOf(aPeptideData.getPeptideIndex()))
                            .toString());
            aGPResultRowData.add(aRowData);
        }

        //if all peptides are disabled then disable the select all btn,
        // else make it enabled
        if (aIsDisabledCheckBoxCount == aGPResultRowData.size()) {
            // An empty page also lands here, because 0 disabled rows equals 0 rows.
            itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL"));
            itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
            itsSelectAllButton.setEnabled(false);
        } else {
            itsSelectAllButton.setEnabled(true);
        }

        try {
            // Keeps the page field in step with Next, Previous and Go; a rejected value is only
            // printed.
            itsPageTextField.setValue(itsPageCounter);
        } catch (final Exception e) {
            e.printStackTrace();

        }

        return aGPResultRowData;

    }

    /**
     * Creates the Column name vector
     * 
     * @return aGPResultTblColNameVctr Vector
     */
    public Vector createColumnNameVector()
    {
        // The order must match the row vectors built in createRowVector and the column constants
        // 4, 5 and 6; the last two columns are removed from view in createTable.
        final Vector aGPResultTblColNameVctr = new Vector();
        aGPResultTblColNameVctr.add(MenuBundle.getValue("PROTEIN_ID"));
        aGPResultTblColNameVctr.add(MenuBundle.getValue("ORG_SOURCE"));
        aGPResultTblColNameVctr.add(MenuBundle.getValue("ORG_CLASSIFICATION"));
        aGPResultTblColNameVctr.add(MenuBundle.getValue("PEP_SEQUENCE"));
        aGPResultTblColNameVctr.add(MenuBundle.getValue("SELECT"));
        aGPResultTblColNameVctr.add(MenuBundle.getValue("PEPTIDE_ID"));
        aGPResultTblColNameVctr.add(MenuBundle.getValue("PEPTIDE_INDEX"));

        return aGPResultTblColNameVctr;
    }

    /**
     * Sets dialog location.
     */
    private void setDialogLocation()
    {
        final Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
        final int aScrHeight = (int) aScreensize.getHeight();
        final int aScrWidth = (int) aScreensize.getWidth();

        final Dimension aDim = this.getSize();
        // Positions the dialog around a quarter of the screen: a 1920 by 1080 screen and a current
        // size of 200 by 100 give x = 480 - 100 - 60 = 320 and y = 270 - 50 + 20 = 240.
        this.setBounds((aScrWidth / 4) - (aDim.width / 2) - 60,
                        (aScrHeight / 4) - (aDim.height / 2) + 20, 640, 250);

    }

    /**
     * This method sets the TableModel
     * 
     * @param theTableModel
     *        the PeptideTree TableModel
     */

    private void setGPResultTblModel(PeptideTableModel theTableModel)
    {
        itsTableModel = null;
        itsTableModel = theTableModel;
        // Passing the instance that is already set leaves JTable's columns as they are, so the
        // hidden id and index columns stay hidden.
        itsTable.setModel(itsTableModel);
    }

    /**
     * This method will return the selected peptide Id list from the dialog
     * @return the map of selected peptides
     */
    public Map getSelectedPeptideListMap()
    {
        // Returns the live map, not a copy; keys are "peptideId,peptideIndex" and values are the
        // PeptideData objects taken from the page that was showing when each was ticked.
        return (itsSelectedPeptideMap);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.braderen.product.gui.PAbstractDlg#actions(java.awt.event.ActionEvent)
     */
    protected void actions(final ActionEvent theActionEvent)
    {
        // Commands are matched against the localized labels, so the Select All button reaches this
        // branch or the Clear All branch depending on its current text.
        if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ALL"))) {
            //selects all selectable peptides of the current page, unless
            //peptides of other pages are already selected

            createCurrentPageSelMap(itsPageCounter);
            // Count of ticked, selectable rows on this page, just stored by
            // createCurrentPageSelMap.
            final int aCurrentPageSelCount = Integer.parseInt(itsCurrentPageCheckedMap.get(
                            new Integer(itsPageCounter)).toString());

            // Selections on other pages: for example, 40 in total with 10 on this page leaves 30.
            final int aOtherPagesSelCount = itsCheckBoxCount - aCurrentPageSelCount;
            if (aOtherPagesSelCount > 0) {
                // Here itsCheckBoxCount is at least 1, so the sum is over 100; the limit message
                // is shown and nothing is ticked.
                if (itsCheckBoxCount + CHECKBOX_COUNT > 100) {
                    JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("MORE_THAN_LIMIT_SEL_MSG1") + 100 +
                                                    MSGBundle.getValue("MORE_THAN_LIMIT_SEL_MSG2"),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    return;
                }

            } else {
                // This page's ticks are taken off the count first because selectAll counts every
                // selectable row again. With 30 ticked here and none elsewhere, the count drops to
                // 0 and ends at the number of selectable rows on the page.
                itsCheckBoxCount = itsCheckBoxCount - aCurrentPageSelCount;
                selectAll();
            }
            itsSelectAllButton.setText(MenuBundle.getValue("CLEAR_ALL"));
            itsSelectAllButton.setMnemonic(KeyEvent.VK_R);

        } else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("CLEAR_ALL"))) {
            clearAll();
            itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL"));
            itsSelectAllButton.setMnemonic(KeyEvent.VK_A);

        } else if (theActionEvent.getActionCommand().equals(
                        MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            boolean isNotToCreateNewNode = false;
            // OK needs at least one ticked peptide.
            if (itsCheckBoxCount <= 0) {
                JOptionPane.showMessageDialog(itsParentFrame,
                                MSGBundle.getValue("SELECT_ATLEAST_ONE"), PApplication.APP_TITLE,
                                JOptionPane.ERROR_MESSAGE);
                return;
            }
            final int aChoice =
                            JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle
                                            .getValue("GLYCOPEPTIDE_RESEARCH"),
                                            PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
            // Yes passes true to setPeptideSearchDoc and No passes false; closing the prompt
            // leaves the dialog open with the selection intact.
            if (aChoice == JOptionPane.YES_OPTION) {
                isNotToCreateNewNode = true;
            } else if (aChoice == JOptionPane.NO_OPTION) {
                isNotToCreateNewNode = false;
            } else if (aChoice == JOptionPane.CLOSED_OPTION) {
                return;
            }

            Document aDoc = null;
            try {
                // The document is built from the selected map, the stored search parameters for
                // this profile and its precursor mass.
                final double aPIMass = itsGlycoPeptideManager.getGlycoPeptideModule().getPrecursorIonByProfileNo(itsProfileNo);
                final GlycoPeptideSearchParameters aGlycoPeptideSearchParameters = itsGlycoPeptideManager.getGlycoPeptideModule()
                                .getSearchParameters(itsProfileNo,
                                                TopFrame.GlycoPeptideProfileType);
                final PeptideXMLBuilder aPeptideXMLBuilder = new PeptideXMLBuilder();
                aDoc = aPeptideXMLBuilder.getPeptideDocumentObj(itsSelectedPeptideMap,
                                aGlycoPeptideSearchParameters, aPIMass);
                itsTopFrame.setPeptideSearchDoc(this, aDoc, isNotToCreateNewNode);

            } catch (final Exception e) {
                // A failure is only printed, and the dialog is disposed either way.
                e.printStackTrace();
            }
            dispose();

        } else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("NEXT"))) {
            // The rows are cleared and the page counter is advanced before the page is rebuilt,
            // since createRowVector reads itsPageCounter for the Next button and the page field.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            itsPreviousButton.setEnabled(true);
            Vector aDataVector = itsTableModel.getDataVector();
            aDataVector.removeAllElements();
            itsPageCounter++;
            // Page 3 starts at (3 - 1) * 100 + 1 = 201.
            final Vector aGPResultRowData = createRowVector(((itsPageCounter - 1) *
                            PEPTIDE_SHOW_COUNT) + 1);
            aDataVector = aGPResultRowData;
            itsTableModel.setDataVector(aDataVector);
            setGPResultTblModel(itsTableModel);
            itsTableModel.fireTableDataChanged();
            // Restores the ticks of peptides selected on earlier visits, then sets the Select All
            // label from whether every row is ticked.
            selectOnPreviousNextBtn();
            if (getIsAllSelected()) {
                // A page of only searched peptides reads as all ticked, but its button was
                // disabled in createRowVector and keeps the Select All label.
                if (itsSelectAllButton.isEnabled()) {
                    itsSelectAllButton.setText(MenuBundle.getValue("CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_R);
                }
            } else {
                itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL"));
                itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
            }
            // Each newly loaded page is shown from its first row.
            itsScrollPane.getVerticalScrollBar().setValue(0);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        } else if (theActionEvent.getActionCommand().equals(MenuBundle.getValue("PREVIOUS"))) {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Decremented before rebuilding, as with Next; the Next button is set again inside
            // createRowVector.
            itsPageCounter--;
            Vector aDataVector = itsTableModel.getDataVector();
            aDataVector.removeAllElements();
            final int aIndex = (((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) + 1);
            final Vector aGPResultRowData = createRowVector(aIndex);
            aDataVector = aGPResultRowData;
            itsTableModel.setDataVector(aDataVector);
            setGPResultTblModel(itsTableModel);
            itsTableModel.fireTableDataChanged();
            // Previous is disabled only on page 1.
            if (itsPageCounter == 1) {
                itsPreviousButton.setEnabled(false);
            }
            selectOnPreviousNextBtn();
            if (getIsAllSelected()) {
                if (itsSelectAllButton.isEnabled()) {
                    itsSelectAllButton.setText(MenuBundle.getValue("CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_R);
                }
            } else {
                itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL"));
                itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
            }
            itsScrollPane.getVerticalScrollBar().setValue(0);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } else if (theActionEvent.getActionCommand().equals(
                        MenuBundle.getValue("PEP_ALT_DLG_GO_BTN"))) {
            // The page number is parsed from the field text, then the same rebuild as Next and
            // Previous follows, with Previous enabled unless the page is 1.
            final String aPageTextFieldVal = itsPageTextField.getText();
            final int aGoToPageValue = Integer.parseInt(aPageTextFieldVal);
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            Vector aDataVector = itsTableModel.getDataVector();
            aDataVector.removeAllElements();
            itsPageCounter = aGoToPageValue;
            final int aIndex = (((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) + 1);
            final Vector aGPResultRowData = createRowVector(aIndex);
            aDataVector = aGPResultRowData;
            itsTableModel.setDataVector(aDataVector);
            if (itsPageCounter == 1) {
                itsPreviousButton.setEnabled(false);
            } else {
                itsPreviousButton.setEnabled(true);
            }
            setGPResultTblModel(itsTableModel);
            itsTableModel.fireTableDataChanged();
            selectOnPreviousNextBtn();
            if (getIsAllSelected()) {
                if (itsSelectAllButton.isEnabled()) {
                    itsSelectAllButton.setText(MenuBundle.getValue("CLEAR_ALL"));
                    itsSelectAllButton.setMnemonic(KeyEvent.VK_R);
                }
            } else {
                itsSelectAllButton.setText(MenuBundle.getValue("SELECT_ALL"));
                itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
            }
            itsScrollPane.getVerticalScrollBar().setValue(0);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        }
    }

    /**
     * Ticks every selectable row on the page in the model and adds each row to the selection map.
     * Callers must first take this page's existing ticks off itsCheckBoxCount, since each call
     * with true counts the row again.
     */
    private void selectAll()
    {
        final PDefaultTableModel aModel = (PDefaultTableModel) itsTable.getModel();
        final Vector aRowVector = aModel.getDataVector();
        for (int i = 0; i < aRowVector.size(); i++) {
            // Already searched rows are skipped by their peptide index. Each
            // selectable row adds to itsCheckBoxCount through createSelectedPeptideIDMap, which
            // can raise the limit message part way through the page.
            final Integer aSelectedRow = new Integer(aModel.getValueAt(i, PEPTIDE_INDEX_HIDDEN_VALUE)
                            .toString().trim());

            if (itsSearchedPIDList != null) {
                if (!itsSearchedPIDList.contains(aSelectedRow)) {

                    aModel.setValueAt(new Boolean(true), i, EDITABLE_COL);
                    final String aPeptideID = (String) aModel.getValueAt(i, PEPTIDE_ID_HIDDEN_VALUE);
                    final String aPeptideIndex = (String) aModel.getValueAt(i, PEPTIDE_INDEX_HIDDEN_VALUE);
                    createSelectedPeptideIDMap(aPeptideID, aPeptideIndex, true);
                }
            } else {
                aModel.setValueAt(new Boolean(true), i, EDITABLE_COL);
                final String aPeptideID = (String) aModel.getValueAt(i, PEPTIDE_ID_HIDDEN_VALUE);
                final String aPeptideIndex = (String) aModel.getValueAt(i, PEPTIDE_INDEX_HIDDEN_VALUE);
                createSelectedPeptideIDMap(aPeptideID, aPeptideIndex, true);
            }
        }

    }

    /**
     * Unticks every row except those whose page position is in the searched list, and asks for
     * each row's key to be removed from the selection map; rows that were never selected leave the
     * map and the count unchanged.
     */
    private void clearAll()
    {
        final PDefaultTableModel aModel = (PDefaultTableModel) itsTable.getModel();
        final Vector aRowVector = aModel.getDataVector();
        for (int i = 0; i < aRowVector.size(); i++) {
            final Integer aSelectedRow = new Integer(((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) +
                            i + 1);

            if (itsSearchedPIDList != null) {
                if (!(itsSearchedPIDList.contains(aSelectedRow))) {
                    itsTable.getModel().setValueAt(new Boolean(false), i, EDITABLE_COL);
                }
            } else {
                itsTable.getModel().setValueAt(new Boolean(false), i, EDITABLE_COL);
            }

            final String aPeptideID = (String) aModel.getValueAt(i, PEPTIDE_ID_HIDDEN_VALUE);
            final String aPeptideIndex = (String) aModel.getValueAt(i, PEPTIDE_INDEX_HIDDEN_VALUE);
            
            createSelectedPeptideIDMap(aPeptideID, aPeptideIndex, false);
        }
    }

    /**
     * This method creates the Map which having selected peptide Ids as key
     * 
     * @param thePeptideID
     *        the peptide id of the row
     * @param thePeptideIndex
     *        the peptide index of the row
     * @param theSelectionStatus
     *        the mouse selection status
     */
    private void createSelectedPeptideIDMap(String thePeptideID, String thePeptideIndex, boolean theSelectionStatus)
    {
        // Keys join peptide id and index with a comma, for example "12,345"; every lookup of this
        // map uses the same format.
        final boolean isKeyExist = itsSelectedPeptideMap.containsKey(thePeptideID + "," + thePeptideIndex);
        // Deselecting a key that is absent does nothing.
        if (isKeyExist && !theSelectionStatus) {
            itsCheckBoxCount--;
            itsSelectedPeptideMap.remove(thePeptideID + "," + thePeptideIndex);
        } else if (theSelectionStatus) {
            // Selecting always adds to the count, even for a key already present.
            itsCheckBoxCount++;
            // On the 101st selection the message is shown, the tick is removed from itsSelectedRow
            // (the row of the last mouse release) and the count is put back to 100.
            if (itsCheckBoxCount > CHECKBOX_COUNT) {
                JOptionPane.showMessageDialog(itsParentFrame,
                                MSGBundle.getValue("MORE_THAN_LIMIT_SEL_MSG1") + CHECKBOX_COUNT +
                                                MSGBundle.getValue("MORE_THAN_LIMIT_SEL_MSG2"),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsTable.getModel().setValueAt(new Boolean(false), itsSelectedRow, EDITABLE_COL);
                itsCheckBoxCount--;
            } else {
                // The value is the current page's PeptideData from itsPeptideMap, so the key must
                // belong to the page that is loaded.
                itsSelectedPeptideMap.put(thePeptideID + "," + thePeptideIndex, itsPeptideMap.get(thePeptideID
                                + "," + thePeptideIndex));
            }
        }

    }

    /**
     * True when no tick cell reads "false", so an empty page counts as all selected; pre-ticked
     * searched rows count as ticked.
     */
    private boolean getIsAllSelected()
    {
        boolean isAllSelected = true;
        final PDefaultTableModel aModel = (PDefaultTableModel) itsTable.getModel();
        final Vector aRowVector = aModel.getDataVector();
        for (int i = 0; i < aRowVector.size(); i++) {
            if (aModel.getValueAt(i, EDITABLE_COL).toString().trim().equals("false")) {
                isAllSelected = false;
                break;
            }
        }

        return isAllSelected;
    }

    /**
     * Rebuilds the tick column of a freshly loaded page. A row is ticked if its key is in
     * itsSelectedPeptideMap or its page position is in the searched list, and cleared otherwise;
     * createRowVector alone only knows about searched peptides.
     */
    private void selectOnPreviousNextBtn()
    {
        final PDefaultTableModel aModel = (PDefaultTableModel) itsTable.getModel();
        final Vector aRowVector = aModel.getDataVector();
        for (int i = 0; i < aRowVector.size(); i++) {
            final String aPeptideID = aModel.getValueAt(i, PEPTIDE_ID_HIDDEN_VALUE).toString().trim();
            final String aPeptideIndex = aModel.getValueAt(i, PEPTIDE_INDEX_HIDDEN_VALUE).toString().trim();
            if (itsSelectedPeptideMap.containsKey(aPeptideID + "," + aPeptideIndex)) {
                aModel.setValueAt(new Boolean(true), i, EDITABLE_COL);
            } else {
                final Integer aSelectedRow =
                                new Integer(((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) + i + 1);

                if (itsSearchedPIDList != null) {
                    if (!itsSearchedPIDList.contains(aSelectedRow)) {

                        aModel.setValueAt(new Boolean(false), i, EDITABLE_COL);

                    } else {
                        aModel.setValueAt(new Boolean(true), i, EDITABLE_COL);
                    }
                } else {
                    aModel.setValueAt(new Boolean(false), i, EDITABLE_COL);
                }
            }
        }

    }

    /**
     * Adds the peptide index of every selected peptide to the searched indexes and hands the
     * combined list to the module for itsProfileNo.
     */
    public void deletePeptideIDs()
    {
        final ArrayList aIndexList = new ArrayList();

        final Set aPepIDSet = itsSelectedPeptideMap.keySet();
        final Iterator aIt = aPepIDSet.iterator();
        while (aIt.hasNext()) {
            final String aPepID = (String) aIt.next();
            final PeptideData aPeptideData = (PeptideData) itsSelectedPeptideMap.get(aPepID);
            aIndexList.add(new Integer(aPeptideData.getPeptideIndex()));
        }

        final List aFinalSearchedList = new ArrayList();
        // itsAlreadySearchedPIDList is extended in place, so this dialog's copy holds the new
        // indexes too.
        if (itsAlreadySearchedPIDList != null) {
            itsAlreadySearchedPIDList.addAll(aIndexList);
            aFinalSearchedList.addAll(itsAlreadySearchedPIDList);
        } else {
            aFinalSearchedList.addAll(aIndexList);
        }

        // updating the peptide indexes which are searched for particular protein profile
        itsGlycoPeptideManager.getGlycoPeptideModule().updatePeptideSearchListByParentNodeNo(
                        aFinalSearchedList, itsProfileNo);

    }

    /**
     * This Method overwrites the DefaultTableModel to prevent the Column
     * Editing.
     * 
     * 
     */
    class PeptideTableModel extends PDefaultTableModel
    {

        /**
         * Constructor
         * 
         * @param theRowVector
         *        Vector
         * @param theColumnVector
         *        Vector
         */
        public PeptideTableModel(Vector theRowVector, Vector theColumnVector)
        {
            super(theRowVector, theColumnVector);
        }

        /**
         * Return the class of the object
         * 
         * @param theColumn
         *        int
         * @return Class
         */
        public Class getColumnClass(int theColumn)
        {

            // The column class comes from row 0, so column 4 is reported as Boolean and JTable
            // shows it as a checkbox; a null value in row 0 gives null.
            if (getValueAt(0, theColumn) != null) {
                return getValueAt(0, theColumn).getClass();
            } else {
                return null;
            }

        }

        /**
         * Return true if the cell is editable
         * 
         * @param theRow
         *        int
         * @param theColumn
         *        int
         * @return boolean
         */

        public boolean isCellEditable(int theRow, int theColumn)
        {
            // The tick column cannot be edited for rows whose peptide index is in the searched
            // list. Every other column can never be edited.
            final Integer aSelectedRow = new Integer(getValueAt(theRow, PEPTIDE_INDEX_HIDDEN_VALUE)
                            .toString().trim());
            if (itsSearchedPIDList != null) {
                if (itsSearchedPIDList.contains(aSelectedRow) && theColumn == EDITABLE_COL) {
                    return false;
                }
                if (theColumn == EDITABLE_COL) {
                    return true;
                } else {
                    return false;
                }

            } else {
                if (theColumn != EDITABLE_COL) {
                    return false;
                } else {
                    return true;
                }
            }

        }

    }

    /**
     * A listner class for the GPResultTable.
     * 
     * 
     */
    class GPResultTableListener extends MouseAdapter
    {

        public void mouseReleased(MouseEvent theMouseEvent)
        {
            // columnAtPoint and rowAtPoint give view positions; column 4 matches the model because
            // reordering is off and only columns after it are hidden.
            final int aColumnNo = itsTable.columnAtPoint(theMouseEvent.getPoint());
            final int aRowNo = itsTable.rowAtPoint(theMouseEvent.getPoint());

            // A position-based check against the list read again by createRowVector; searched rows
            // are ignored before itsSelectedRow is touched.
            final Integer aSelectedRow = new Integer(((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) +
                            aRowNo + 1);
            if (((itsAlreadySearchedPIDList != null)) && (itsAlreadySearchedPIDList.contains(aSelectedRow))) {
                return;
            }
            // Remembered so that createSelectedPeptideIDMap can untick this row when the limit is
            // passed.
            itsSelectedRow = aRowNo;
            if (aColumnNo == EDITABLE_COL) {
                final PDefaultTableModel aGPResultTblModel =
                                (PDefaultTableModel) itsTable.getModel();
                boolean isSelected = false;

                final String aPeptideID = aGPResultTblModel.getValueAt(aRowNo, PEPTIDE_ID_HIDDEN_VALUE).toString().trim();
                final String aPeptideIndex = aGPResultTblModel.getValueAt(aRowNo, PEPTIDE_INDEX_HIDDEN_VALUE).toString().trim();

                // The tick value the cell holds when the release is handled is passed on as the
                // new selection state.
                if (aGPResultTblModel.getValueAt(aRowNo, EDITABLE_COL).toString().trim().equals(
                                "true")) {
                    isSelected = true;
                } else {
                    isSelected = false;
                }
                createSelectedPeptideIDMap(aPeptideID, aPeptideIndex, isSelected);

            }
        }

    }

    /**
     * Counts the ticked rows on the page and stores the count under theCurrentPage. Rows whose
     * page position is in the searched list are left out because they are pre-ticked and never
     * counted; for example, 10 ticked rows of which 3 are searched store 7.
     */
    private void createCurrentPageSelMap(int theCurrentPage)
    {
        final PDefaultTableModel aModel = (PDefaultTableModel) itsTable.getModel();
        final Vector aRowVector = aModel.getDataVector();
        int aCurrentPageSelectionCount = 0;

        for (int i = 0; i < aRowVector.size(); i++) {
            if (aModel.getValueAt(i, EDITABLE_COL).toString().trim().equals("true")) {
                // The position uses itsPageCounter; the only caller passes that same value as
                // theCurrentPage.
                final Integer aSelectedRow = new Integer((((itsPageCounter - 1) * PEPTIDE_SHOW_COUNT) + i + 1));

                if (itsSearchedPIDList != null) {
                    if (!itsSearchedPIDList.contains(aSelectedRow)) {
                        aCurrentPageSelectionCount++;
                    }
                } else {
                    aCurrentPageSelectionCount++;
                }
            }
        }
        itsCurrentPageCheckedMap.put(new Integer(theCurrentPage), new Integer(
                        aCurrentPageSelectionCount));
    }

    /**
     * This method will add the <HTML> tags in to a String if its length is more
     * than particular limit
     * @param theToolTipStr
     *        the tool tip text
     * @return the tool tip text, wrapped in HTML with line breaks if it is long
     */
    private String getFormattedToolTip(String theToolTipStr)
    {
        // Text under 100 characters is returned as it is.
        if (theToolTipStr.length() < 100) {
            return theToolTipStr;
        }

        StringBuffer aSB = new StringBuffer();
        aSB.append("<HTML><P>");
        // Splits on whitespace and adds each word plus a space, inserting a <BR> once the run
        // since the last break passes 100 characters. Two 60-character words give 61 and then 122,
        // so the break comes after the second word.
        StringTokenizer aSTOkenizer = new StringTokenizer(theToolTipStr);
        int aCount = 0;
        while (aSTOkenizer.hasMoreTokens()) {
            String aToken = aSTOkenizer.nextToken() + " ";
            aCount += aToken.length();
            aSB.append(aToken);
            if (aCount > 100) {
                aCount = 0;
                aSB.append("<BR>");
            }
        }
        aSB.append("</P></HTML>");
        return aSB.toString();
    }
}
