/*
 * Lets the user pick, view, edit, save and delete named tables of reporter-ion correction factors.
 * Each row holds an ion's name, its mass and percentage columns that run from minus offsets,
 * through a "% of 0" column, to plus offsets. Stored tables are read from and written to
 * ProteinDataBase by setting name. Before display they are reshaped to the current reporter ion
 * count, by trimming percentage columns from both ends or padding them with zeros, and by adding
 * or dropping rows. The combo box drives loading through settingsList, the lock check box switches
 * the isEditable flag that the table model reads, and OK copies the selected name and
 * aTableModel's rows into the GalmetiaQuantitationParameter.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class GalmetiaQuantitationCorrectionFactorDlg extends PAbstractDlg {
    
    /**
     * Preferred width and height of the table's scroll pane only; pack sizes the whole dialog
     * around its contents.
     */
    private final int CORRECTION_FACTOR_DLG_WIDTH = 700;
    private final int CORRECTION_FACTOR_DLG_HEIGHT = 137;
    /**
     * Preferred size of the setting-name field; the same height is also given to the Save Settings
     * button.
     */
    private final int SETTINGS_NAME_TEXTFLD_WIDTH = 250;
    private final int SETTINGS_NAME_TEXTFLD_HEIGHT = 25;
    private final int SAVE_SETTINGS_BUTTON_WIDTH = 100;
    
    /**
     * Lists the names in itsSettingNames; its action listener, added in initComponent, runs
     * settingsList on every selection, including the setSelectedItem and setSelectedIndex calls
     * made after save and delete.
     */
    private PComboBox itsCFSettingsComboBox;
    
    private JScrollPane itsTableScrollPane;
    
    // Table to set corection factor of the isobaric tags on different reporter ions
    private JTable itsCorrectionFactorTable;
    
    private PJTextField itsCFSettingsTable;
    
    private JLabel itsSelectDistributionLabel;
    
    private JPanel itsTablePanel;
    
    private JPanel itsButtonPanel;
  
    private JButton itsDeleteButton;
    
    /**
     * Receives itsTempVector when a setting is saved and is handed out by
     * getCorrectionFactorTableData.
     */
    private Vector itsCorrectionFactorTableData = new Vector();
    
    private JPanel itsSelectDistributionPanel;
    
    private JPanel itsSetSettingspanel;
    
    private JLabel itsSettingsNameLabel;
    
    private StringField itsSettingsNameTxtFeild;
    
    private JButton itsSaveSettingsButton;
    
    private JLabel itsLockSettings;
    
    private JCheckBox itsLockSettingsChckBox;
    
    /**
     * Names shown in the combo box, rebuilt from ProteinDataBase by
     * setCorrectionFactorSettingsNames at start and after every save or delete.
     */
    private String[] itsSettingNames;
    
    /**
     * Rows currently shown: starts as the caller's vector, which createTable edits in place, and
     * is replaced by the reshaped rows of each settingsList call.
     */
    private Vector itsTempVector = new Vector();
    
    /**
     * Reporter ion count; the table has one row per ion and 2 * count + 1 columns: name, mass,
     * count - 1 minus columns, "% of 0" and count - 1 plus columns.
     */
    private int itsRICount = 0;
    
    /**
     * Model whose data vector OK and save read; the lock-state methods repoint it to a new model
     * over itsTempVector.
     */
    private CorrectionFactorTableModel aTableModel;
    
    /**
     * Read by CorrectionFactorTableModel.isCellEditable at each edit attempt, so changing it
     * changes the shown table's editability without replacing its model.
     */
    private boolean isEditable = false;
    
    private int itsEditableCellVal;
    
    private List<Integer> aColVal = new ArrayList<>();
    
    /**
     * Number of percentage columns the table needs, 2 * itsRICount - 1, set by settingsList.
     */
    private int itsTotalColSize = 0;
    
    /**
     * Number of percentage columns in the stored rows last loaded, that is the row size minus the
     * name and mass cells; compared with itsTotalColSize to choose between trimming and padding.
     */
    private int itsDataColSize = 0;
    
    /**
     * Receives the chosen setting name and the table rows when OK is pressed; its stored setting
     * name also preselects the combo box at start.
     */
    private GalmetiaQuantitationParameter itsGalmetiaQuantitationParameter;
    
    /**
     * When false, the default setting is listed under the DEFAULT label and its percentages other
     * than 0 and 100 are cleared on load; it also changes which new names saveSettings adds
     * without asking.
     */
    private boolean isOxyTMTSelected = false;

    /**
     * Caller's ion rows; createTable reads only element 1 (the name) and element 2 (the mass as a
     * String) of each.
     */
    private Vector<Vector> itsIonMassVector = new Vector<>();
    
    /**
     * One [name, mass] row per ion, built by createTable, with the mass a String rounded to two
     * decimals. Every reshaping method takes names and masses from here by row index, so it needs
     * at least as many rows as are being filled.
     */
    private Vector<Vector> itsTempIonVect = new Vector<>();
    
    /**
     * Holds the trimmed rows built at first load when there are fewer than six ions.
     */
    private Vector<Vector> itsDefaultDataVec = new Vector<>();
    
    /**
     * Range of a percentage cell, enforced by CFtableCellEditor.
     */
    private final double CORRECTION_FACTOR_TBL_MIN_VAL = 0;
    
    private final double CORRECTION_FACTOR_TBL_MAX_VAL = 100;
    
    /**
     * Model index of the "% of 0" column, itsRICount + 1. It is rewritten by every
     * createColumnNameVector call and used to place 100 in newly added rows.
     */
    private int itsZeroColumnPosition;
    
    //constructor to initialize and Create the Correction Factor Dialog.
    public GalmetiaQuantitationCorrectionFactorDlg(TopFrame theParent ,int theRICount, Vector theTempVector, GalmetiaQuantitationParameter theGalmetiaQuantitationParameter,Vector theIonMassVect,boolean theOxyTMT6Selected) {
        
        // The fields are set before initComponent because createTable and settingsList read the
        // ion count, the ion list and the parameter. setLayout must follow initComponent, which
        // creates the panels it fills, and pack then sizes the dialog.
        super(theParent,MenuBundle.getValue("SPECIFY_REPORTER_ION_DLG"));
        this.itsTempVector = theTempVector;
        this.itsRICount = theRICount;
        this.itsGalmetiaQuantitationParameter = theGalmetiaQuantitationParameter;
        this.itsIonMassVector = theIonMassVect;
        this.isOxyTMTSelected = theOxyTMT6Selected;
        initComponent();
        setLayout();
        setResizable(true);  
        pack();
        
    }
    
    //initializes the variables and the listener of the button needed for the Correction Factor dialog.
    public void initComponent() {
        
        // Runs before the controls below are built, because they take their sizes from
        // itsCancelBtn and attach itsBtnListener, both inherited from PAbstractDlg.
        super.initializeComponents();

        itsCFSettingsComboBox = new PComboBox();
        
        // Builds the table from the caller's rows; the settingsList call at the end of this method
        // then loads the selected stored setting into a new model.
        createTable(itsTempVector);
        
        itsTableScrollPane = new JScrollPane(itsCorrectionFactorTable);
        itsTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED); // Horizontal scroller appears when needed. 
        itsTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED); // Vertical scroller appears when needed.
        itsCorrectionFactorTable.setCellSelectionEnabled(true);
        itsCorrectionFactorTable.setShowHorizontalLines(true);
        itsCorrectionFactorTable.setSurrendersFocusOnKeystroke(true);
        // With fewer than five ions all columns are squeezed to the viewport width; with more,
        // columns keep their widths and the horizontal scroll bar appears. For example, 4 ions
        // give 9 columns and 10 ions give 21.
        if(itsRICount < 5)
        {
            itsCorrectionFactorTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }
        else
        {
            itsCorrectionFactorTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
        itsTableScrollPane.setViewportView(itsCorrectionFactorTable);
        itsCorrectionFactorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsTableScrollPane.setPreferredSize(new Dimension(CORRECTION_FACTOR_DLG_WIDTH, CORRECTION_FACTOR_DLG_HEIGHT));
        //Set Correction Factor Table settings
        setCorrectionFactorSettingsNames();
        // The combo model is filled before the action listener is attached, so neither this nor
        // the setSelectedItem below triggers settingsList; that call is made explicitly at the
        // end.
        itsCFSettingsComboBox.setModel(new DefaultComboBoxModel<>(itsSettingNames));
        // Without a stored choice, the parameter is given the default setting name and the combo
        // keeps its model's first item; otherwise the earlier choice is reselected.
        if(itsGalmetiaQuantitationParameter.getCorrectionFactorSettingName() == null)
        {
            itsGalmetiaQuantitationParameter.setCorrectionFactorSettingName(MenuBundle.getValue("DEFAULT_CORRECTION_FACTOR_NAME"));
        }
        else
        {
            itsCFSettingsComboBox.setSelectedItem(itsGalmetiaQuantitationParameter.getCorrectionFactorSettingName());
        }
            
        // Any selection, by the user or by code after save and delete, reloads the table from the
        // store.
        itsCFSettingsComboBox.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        settingsList();
                    }
                });
       
        // Set the layout of the table panel
        itsTablePanel = new JPanel();
        
        itsButtonPanel = new JPanel();
        itsButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // Sized like the Cancel button. It starts disabled, and settingsList enables it only for
        // non-default settings; its label text also serves as the action command that actions
        // matches.
        itsDeleteButton = new JButton(MenuBundle.getValue("DELETE_SNP_MENUITEM"));
        itsDeleteButton.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsDeleteButton.setMinimumSize(itsCancelBtn.getMinimumSize());
        itsDeleteButton.setMaximumSize(itsCancelBtn.getMaximumSize());
        itsDeleteButton.setMnemonic(KeyEvent.VK_D);
        itsDeleteButton.setEnabled(false);
        itsDeleteButton.addActionListener(itsBtnListener);
        
        // set panel that includes combo box & delete button
        itsSelectDistributionPanel = new JPanel();
        itsSelectDistributionPanel.setLayout(new BoxLayout(itsSelectDistributionPanel, BoxLayout.LINE_AXIS));
        
        //panel that includes Settings name, lock settings   
        itsSetSettingspanel = new JPanel(new BorderLayout());
        //setting Label
        itsSettingsNameLabel = new JLabel(MenuBundle.getValue("SETTINGS_NAME_LBL"));
        
        // Name field for saving; it stays disabled until the lock check box is cleared.
        itsSettingsNameTxtFeild = new StringField("abcdefghijklmnopqrstuvwxyz1234567890/,'-",5, 40);
        itsSettingsNameTxtFeild.setPreferredSize(new Dimension( SETTINGS_NAME_TEXTFLD_WIDTH, SETTINGS_NAME_TEXTFLD_HEIGHT));
        itsSettingsNameTxtFeild.setEnabled(false);
        
        // The mnemonic moves focus to the setting-name field this label is attached to, not to the
        // combo box it sits beside in the layout.
        itsSelectDistributionLabel = new JLabel(MenuBundle.getValue("SELECT_EXISTING_DISTRIBUTION_LBL"));
        itsSelectDistributionLabel.setLabelFor(itsSettingsNameTxtFeild);
        itsSelectDistributionLabel.setDisplayedMnemonic(KeyEvent.VK_E);
        
        
        // Enabled only while the table is unlocked; its label text is the action command that
        // actions compares against.
        itsSaveSettingsButton =  new JButton(MenuBundle.getValue("SAVE_SETTINGS_BTN"));
        itsSaveSettingsButton.setEnabled(false);
        itsSaveSettingsButton.setMnemonic(KeyEvent.VK_S);
        itsOkBtn.setEnabled(true);
        itsSaveSettingsButton.addActionListener(itsBtnListener);
        
        JPanel aPanelForTextField = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPanelForTextField.add(itsSettingsNameLabel);
        aPanelForTextField.add(itsSettingsNameTxtFeild);
        itsSaveSettingsButton.setPreferredSize(new Dimension(SAVE_SETTINGS_BUTTON_WIDTH, SETTINGS_NAME_TEXTFLD_HEIGHT));
        aPanelForTextField.add(itsSaveSettingsButton);
        itsSetSettingspanel.add(aPanelForTextField, BorderLayout.WEST);
        
        itsLockSettings = new JLabel(MenuBundle.getValue("LOCK_SETTINGS_LBL"));
        // Starts selected, meaning locked; its text is the action command that actions routes to
        // lockSettings.
        itsLockSettingsChckBox = new JCheckBox(MenuBundle.getValue("LOCK_SETTINGS_LBL"));
        itsLockSettingsChckBox.setSelected(true);
        isEditable = false;
        itsLockSettingsChckBox.setOpaque(false);
        itsLockSettingsChckBox.setMnemonic(KeyEvent.VK_L);
        itsLockSettingsChckBox.addActionListener(itsBtnListener);
        
        itsSetSettingspanel.add(itsLockSettingsChckBox, BorderLayout.EAST);
        
        // Loads the selected setting, replacing the model createTable built, and leaves the table
        // locked.
        settingsList();
        

    }

    @Override
    protected void actions(ActionEvent theActionEvent) {
        
        //If ok is clicked
        if (theActionEvent.getSource().equals(itsOkBtn)) {

            // OK is disabled by lockSettings while the table is unlocked, so this runs only in the
            // locked state; the parameter takes the combo's current name and aTableModel's rows.
            itsGalmetiaQuantitationParameter.setCorrectionFactorSettingName(itsCFSettingsComboBox.getSelectedItem().toString());
            itsGalmetiaQuantitationParameter.setCorrectionFactorVector(aTableModel.getDataVector());
            dispose();
        } //If cancel is clicked
        else if (theActionEvent.getSource().equals(itsCancelBtn)) {
            dispose();
        } //If help is clicked
        else if (theActionEvent.getSource().equals(itsHelpBtn)) {
            try {
                // A failure to open the help file is printed and the dialog stays open.
                itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle.getValue("GALMETIA_QUANTITATION_HELP_FILE"));
                itsHelpDialog.showHelp();
            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }        
        }
        else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("SAVE_SETTINGS_BTN")))
        {
            // The remaining sources are told apart by action command, which for these buttons and
            // the check box defaults to their label text, so both sides read the same MenuBundle
            // key.
            saveSettings();
        }
        else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("DELETE_SNP_MENUITEM")))
        {
            deleteCorrectionFactorTable();
        }
        else if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("LOCK_SETTINGS_LBL")))
        {
            lockSettings(theActionEvent);
        }
    }

    @Override
    protected void setLayout() {
       
        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
    
        // The OK, Cancel and Help buttons are placed here, in the right-aligned button row.
        itsButtonPanel.add(itsOkBtn);
        itsButtonPanel.add(itsCancelBtn);
        itsButtonPanel.add(itsHelpBtn);
        
        itsTablePanel.add(itsTableScrollPane);
        itsSelectDistributionPanel.add(Box.createHorizontalStrut(5));
        itsSelectDistributionPanel.add(itsSelectDistributionLabel);
        itsSelectDistributionPanel.add(Box.createHorizontalStrut(15));
        itsSelectDistributionPanel.add(itsCFSettingsComboBox);
        itsSelectDistributionPanel.add(Box.createHorizontalStrut(7));
        itsSelectDistributionPanel.add(itsDeleteButton);
        // The wide trailing strut keeps the label, combo box and Delete button toward the left of
        // the row.
        itsSelectDistributionPanel.add(Box.createHorizontalStrut(290));
        JPanel aFinalPanel = getGalmetiaQuantitationPanel();
        aContentPane.add(aFinalPanel);
   }
    
    //--- creates the column name vector
     private Vector createColumnNameVector(int theIonCount) {

         // Takes the percentage column count n = 2 * ions - 1 and names two fixed columns, then (n
         // - 1) / 2 descending minus columns, "% of 0" and as many ascending plus columns. For n =
         // 11 this gives name, mass, -5 to -1, "% of 0" at index 7, then +1 to +5: 13 names. It
         // also records itsZeroColumnPosition, so code that needs that value must call this first.
         Vector aColNameVector = new Vector();
         aColNameVector.add(MenuBundle.getValue("REPORTER_ION_NAMES"));
         aColNameVector.add(MenuBundle.getValue("REPORTER_ION_MASSES"));
         int aColValue = (theIonCount - 1) / 2;
         int aVal = aColValue;
         for (int i = 0; i < aColValue; i++) {
             aColNameVector.add(MenuBundle.getValue("PERCENT_OF_MINUS")+aVal);
             aVal--;

         }
         itsZeroColumnPosition = aColNameVector.size();
         aColNameVector.add("% of 0");
         aVal = 1;
         for (int i = 0; i < aColValue; i++) {
             aColNameVector.add(MenuBundle.getValue("PERCENT_OF_PLUS")+aVal);
             aVal++;
         }
         return aColNameVector;
     }
     
    // Create the table for correction factor .
    private void createTable(Vector theRowDataVector) {
        
        // Percentage column count; for example, 6 ions give 11, which createColumnNameVector turns
        // into 13 column names.
        int aColCount = (itsRICount * 2) - 1; 
        // An alias, not a copy: the branches below change the caller's rows in place.
        Vector<Vector> aNewVector = theRowDataVector;
        // A shallow copy of the ion list, so each row can be swapped for a new [name, mass] row
        // without changing the caller's vector.
        Vector<Vector> aDataVect = new Vector<Vector>(itsIonMassVector);
        DecimalFormat aDecimalFormat = new DecimalFormat("0.##");
        if (!aDataVect.isEmpty()) {
            for (int i = 0; i < aDataVect.size(); i++) {
                Vector aRowVec = new Vector();
                // Keeps elements 1 and 2 of each ion row; the mass is parsed and reformatted with
                // at most two decimals, so "126.127726" becomes "126.13", and it stays a String.
                for (int j = 1; j < 3; j++) {
                    if (j == 2) {
                        String aReporterIon = (String) aDataVect.get(i).get(j);
                        double aReporterIonValue = Double.parseDouble(aReporterIon);
                        aReporterIon = aDecimalFormat.format(aReporterIonValue);
                        aRowVec.add(aReporterIon);
                    } else {
                        aRowVec.add(aDataVect.get(i).get(j));
                    }
                }
                aDataVect.set(i, aRowVec);
            }
            
            itsTempIonVect = aDataVect;
        }
        // Exactly six ions: the caller's rows keep their width, and only their name and mass cells
        // are replaced, with the mass parsed back to a Double.
        if (itsRICount == 6) {
            Vector aTempNewVector = new Vector();
            for (int k = 0; k < theRowDataVector.size(); k++) {
                for (int j = 0; j < 1; j++) {
                    aNewVector.get(k).setElementAt(itsTempIonVect.get(k).get(j), j);
                }
                for (int m = 1; m < 2; m++) {
                    aNewVector.get(k).setElementAt(Double.parseDouble((String) itsTempIonVect.get(k).get(m)), m);
                }

            }
            
        }
        else if (itsRICount > 6) {
            int aRowCount = itsRICount - 6;
            int aZeroPercentColVal = (theRowDataVector.size() + 1) / 2;
            // More than six ions: existing rows get TMT names and String masses 126.13 plus the
            // row index, and rows 6 to itsRICount - 1 are appended with zeros in cells 2 to
            // aColCount - 1. addZeroOnFirstInitialization later replaces every name and mass from
            // itsTempIonVect and pads the percentages.
            for (int k = 0; k < theRowDataVector.size(); k++) {
                for (int j = 0; j < 1; j++) {
                    aNewVector.get(k).setElementAt(MenuBundle.getValue("TMT") + (k + 1), j);
                }
                for (int m = 1; m < 2; m++) {
                    String aStr = Double.toString(126.13 + k);
                    aNewVector.get(k).setElementAt(aStr, m);

                }

            }
            
            for (int i = 6; i < itsRICount; i++) {
                Vector aNewRowVect = new Vector();
                for (int j = 0; j < 1; j++) {
                    aNewRowVect.add(j, MenuBundle.getValue("TMT")+(i + 1));
                }
                for (int k = 1; k < 2; k++) {
                    String aStr = Double.toString(126.13+(i+1));
                    aNewRowVect.add(k, aStr);
                }
                for (int m = 2; m < aColCount; m++) {
                    aNewRowVect.add(m, new Double("0"));
                }

                aNewVector.add(i, aNewRowVect);            
                
            }
           
        }
        else if (itsRICount < 6) {
            // Fewer than six ions: only the first itsRICount caller rows are kept. Their masses
            // are set as Strings because addZeroOnFirstInitialization casts the first two cells to
            // String, and the shortened list replaces theRowDataVector for the trimming step.
            int aRowCount = 6 - itsRICount;
            Vector<Vector> aTempVect = new Vector<Vector>();
            for (int i = 0; i < itsRICount; i++) {

                Vector aNewDataVector = aNewVector.get(i);
                aTempVect.add(i, aNewDataVector);

            }
            for (int j = 0; j < itsRICount; j++) {
                for (int k = 0; k < 1; k++) {                    
                    aTempVect.get(j).setElementAt(MenuBundle.getValue("TMT") + (j + 1), k);
                }
                for (int m = 1; m < 2; m++) {
                    String aStr = Double.toString(126.13 + j);
                    aTempVect.get(j).setElementAt(aStr, m);
                }
            }
            theRowDataVector = aTempVect;
        }
         // Fits the percentage columns to itsRICount and fills names and masses from
         // itsTempIonVect.
         Vector aNewVec = addZeroOnFirstInitialization(theRowDataVector);
         //--- Declare the column name vector

        Vector aColumnNameVector = createColumnNameVector(aColCount);

         // The model starts empty and receives the rows through PDefaultTableModel.setModel.
         aTableModel = new CorrectionFactorTableModel(new Vector(),aColumnNameVector);
        aTableModel.setModel(aNewVec);
        
        // JTable recreates its columns whenever a model is set, so this override reinstalls a
        // CFtableCellEditor on every percentage column (index 2 onward). It does so both during
        // construction and when settingsList swaps in a new model.
        itsCorrectionFactorTable = new JTable(aTableModel){
            
            @Override
            public void setModel(TableModel dataModel) {
                super.setModel(dataModel);
                for(int i=2; i<getColumnModel().getColumnCount();i++){
                    getColumnModel().getColumn(i).setCellEditor(new CFtableCellEditor());
                }
            }    
        };
        
        // Columns stay in model order, so the headers keep their minus, zero, plus sequence.
        itsCorrectionFactorTable.getTableHeader().setReorderingAllowed(false);
       
    }
     
    private JPanel getGalmetiaQuantitationPanel() {
        
        // Stacks the selection row, the table and the settings row inside a titled border, with
        // the OK, Cancel and Help row at the bottom right.
        JPanel aGalmetiaQuantitationPanel = new JPanel();
        aGalmetiaQuantitationPanel.setLayout(new BoxLayout(aGalmetiaQuantitationPanel, BoxLayout.Y_AXIS));
        aGalmetiaQuantitationPanel.add(itsSelectDistributionPanel);
        aGalmetiaQuantitationPanel.add(Box.createVerticalStrut(5));
        aGalmetiaQuantitationPanel.add(itsTablePanel);
        aGalmetiaQuantitationPanel.add(Box.createVerticalStrut(5));
        aGalmetiaQuantitationPanel.add(itsSetSettingspanel);
        aGalmetiaQuantitationPanel.add(Box.createVerticalStrut(5));
        JPanel aTitledPanel = new JPanel();
        aTitledPanel.setLayout(new BorderLayout());
        aTitledPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SPECIFY_BORDER_TITLE")));
        
        aTitledPanel.add(aGalmetiaQuantitationPanel,BorderLayout.CENTER);
                
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setLayout(new BorderLayout());
        aButtonPanel.add(itsButtonPanel,BorderLayout.EAST);
        
        JPanel aMainPnl = new JPanel();
        aMainPnl.setLayout(new BorderLayout());
        aMainPnl.add(aTitledPanel, BorderLayout.CENTER);
        aMainPnl.add(aButtonPanel, BorderLayout.SOUTH);
        
        return aMainPnl;
        
    }
    
    private void lockSettings(ActionEvent ae)
    {
        // Selected means locked: the table becomes read-only, saving is off and OK is on. Unlocked
        // reverses this and clears the name field, so OK stays off until the table is saved or
        // locked again. The init method in each branch sets the isEditable value that
        // isCellEditable reads, after the assignment just before it.
        if(itsLockSettingsChckBox.isSelected())
        {
            isEditable = true;
            itsCorrectionFactorTable.setCellSelectionEnabled(false);
            initNonEditableCorrectionFactorTable();
            itsSaveSettingsButton.setEnabled(false);
            itsOkBtn.setEnabled(true);
            itsSettingsNameTxtFeild.setEnabled(false);
        }
        else
        {
            isEditable = false;
            itsCorrectionFactorTable.setCellSelectionEnabled(true);
            initEditableCorrectionfactorTable();
            itsSaveSettingsButton.setEnabled(true);
            itsOkBtn.setEnabled(false);
            itsSettingsNameTxtFeild.setText("");
            itsSettingsNameTxtFeild.setEnabled(true);
        }
    }
    
    private void saveSettings()
    {
        // Acts only while the table is unlocked, since the Save button is enabled only in that
        // state.
        if(itsSaveSettingsButton.isEnabled())
        {
            String aSettingName = itsSettingsNameTxtFeild.getText().trim();

            // Blank names, and the two default names compared ignoring case, are rejected with a
            // message, and nothing is stored.
            if(aSettingName.isEmpty())
            {
                JOptionPane.showMessageDialog(itsCorrectionFactorTable, MSGBundle.getValue("ENTER_NAME_FOR_CORRECTION_FACTOR"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            else if(aSettingName.equalsIgnoreCase(MenuBundle.getValue("DEFAULT"))|| aSettingName.equalsIgnoreCase(MenuBundle.getValue("DEFAULT_CORRECTION_FACTOR_NAME")))
            {
                JOptionPane.showMessageDialog(itsCorrectionFactorTable,MSGBundle.getValue("DUPLICATE_NAME_NOT_ALLOWED_MSG"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            }
            else if(!ProteinDataBase.getCorrectionFactorSettingNameList().contains(aSettingName) && (isOxyTMTSelected || !ProteinDataBase.getCorrectionFactorSettingNameList().contains(MenuBundle.getValue("DEFAULT"))))
            {
                // A name not yet in the store is added without a prompt when OxyTMT is selected or
                // the store's name list lacks the DEFAULT label; any other name goes to the
                // overwrite prompt below.
                isEditable = false;
                // Commits a cell that is still being edited, so its value is in the rows written
                // to the store.
                updateCellEditedValue_IfAny(itsCorrectionFactorTable);
                initNonEditableCorrectionFactorTable();
                // Records the shown rows as the data returned by getCorrectionFactorTableData.
                setCorrectionFactorTableData(itsTempVector);
                
                // Stores aTableModel's rows under the trimmed name; the line above repointed
                // aTableModel to a model over itsTempVector.
                ProteinDataBase.addCorrectionFactorData(itsSettingsNameTxtFeild.getText().trim(),aTableModel.getDataVector());
                
                setCorrectionFactorSettingsNames();
                itsCFSettingsComboBox.setModel(new DefaultComboBoxModel<>(itsSettingNames));
                // setSelectedItem fires the combo box's action event, so settingsList reloads the
                // saved setting and relocks the table.
                itsCFSettingsComboBox.setSelectedItem(aSettingName);
                itsLockSettingsChckBox.setSelected(true);
                itsSettingsNameTxtFeild.setText("");   
            }
            else
            {
                // Yes updates the existing entry with the same steps as adding; No leaves the
                // store and the unlocked table unchanged.
                int value = JOptionPane.showConfirmDialog(itsCorrectionFactorTable, MSGBundle.getValue("OVERWRITE_CORRECTION_FACTOR_SETTING_MSG"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                if(value == JOptionPane.YES_OPTION)
                {
                   updateCellEditedValue_IfAny(itsCorrectionFactorTable);
                   initNonEditableCorrectionFactorTable();
                   setCorrectionFactorTableData(itsTempVector);
                   ProteinDataBase.updateCorrectionFactorData(itsSettingsNameTxtFeild.getText().trim(),aTableModel.getDataVector());
                   setCorrectionFactorSettingsNames();
                   itsCFSettingsComboBox.setModel(new DefaultComboBoxModel<>(itsSettingNames)); 
                   itsCFSettingsComboBox.setSelectedItem(aSettingName);
                   itsLockSettingsChckBox.setSelected(true);
                   isEditable = false;                   
                   itsSettingsNameTxtFeild.setText("");
                }
            }
        }
    }
    
    private void deleteCorrectionFactorTable()
    {
        // Delete is enabled only for non-default settings, so the default entries cannot be
        // removed from here.
        if(itsDeleteButton.isEnabled())
        {
            int aValue = JOptionPane.showConfirmDialog(this, MSGBundle.getValue("DELETE_CORRECTION_FACTOR_MSG"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
            if(aValue == JOptionPane.YES_OPTION )
            {
                    // Removes the selected setting; after the names are refreshed, selecting index
                    // 0 fires settingsList, which loads the first listed setting.
                    ProteinDataBase.deleteCorrectionFactorData(itsCFSettingsComboBox.getSelectedItem().toString());
                    setCorrectionFactorSettingsNames();
                    itsCFSettingsComboBox.setModel(new DefaultComboBoxModel<>(itsSettingNames));
                    itsCFSettingsComboBox.setSelectedIndex(0);
                    itsLockSettingsChckBox.setSelected(true);
                    isEditable = false;
                    itsDeleteButton.setEnabled(false);
                    
            }
            
            // Runs whether or not deletion was confirmed, leaving the table read-only.
            initNonEditableCorrectionFactorTable();
        }
    }
    
    public void setCorrectionFactorSettingsNames()
    {
        // Copies the store's names into itsSettingNames. Without OxyTMT the default setting's name
        // is shown as the DEFAULT label, and that replacement is also written into the list the
        // store returned.
        List aListOfName = ProteinDataBase.getCorrectionFactorSettingNameList();
        
        int size = aListOfName.size();
        itsSettingNames = new String[size];
        for(int i=0;i<size;i++)
        {
            if(!isOxyTMTSelected && aListOfName.get(i).equals(MenuBundle.getValue("DEFAULT_CORRECTION_FACTOR_NAME")))
            {
                
                aListOfName.set(i, MenuBundle.getValue("DEFAULT"));
                
            }
            itsSettingNames[i] = (String) aListOfName.get(i);
        }
    }
    
    public void settingsList() {
        // Both default names disable Delete; any other name enables it.
        String itsSettingsName = itsCFSettingsComboBox.getSelectedItem().toString();
        if(itsSettingsName.equals(MenuBundle.getValue("DEFAULT_CORRECTION_FACTOR_NAME"))  || itsSettingsName.equals(MenuBundle.getValue("DEFAULT")) )
        {
            itsDeleteButton.setEnabled(false);
        }
        else
        {
            itsDeleteButton.setEnabled(true);
        }
        // Loads the stored rows for the selection; for either default name, the rows stored under
        // the default setting name are used instead.
        Vector aTempVect = ProteinDataBase.getCorrectionFactorData(itsSettingsName);
        if(itsSettingsName.equals(MenuBundle.getValue("DEFAULT_CORRECTION_FACTOR_NAME")) || itsSettingsName.equals(MenuBundle.getValue("DEFAULT")))
        {
            Vector aDataVector = ProteinDataBase.getCorrectionFactorData(MenuBundle.getValue("DEFAULT_CORRECTION_FACTOR_NAME"));
            if(!isOxyTMTSelected)
            {
                
                // Without OxyTMT, every percentage cell of the default rows that is neither 0 nor
                // 100 is set to 0, so [name, mass, 0.0, 4.5, 100.0, 2.1] becomes [name, mass, 0.0,
                // 0.0, 100.0, 0.0]. The cells must be Double, and the column bound comes from the
                // first row.
                for(int i = 0; i < aDataVector.size(); i++ )
                {
                    for(int j = 2; j < ((Vector)aDataVector.get(0)).size(); j++)
                    {
                        Double aVal = (Double) ((Vector)aDataVector.get(i)).get(j);
                        if(!aVal.equals(Double.parseDouble("0.0")) && !aVal.equals(Double.parseDouble("100.0")))
                        {
                            ((Vector)aDataVector.get(i)).set(j, 0.0);

                        }
                    }
                }
            }
            aTempVect = aDataVector;
        }
        // The table needs 2 * ions - 1 percentage columns, while the stored rows have their size
        // minus 2; for example, 4 ions against six-ion data give 7 against 11.
        // createColumnNameVector runs first so itsZeroColumnPosition matches the new table before
        // padding, and an empty stored vector fails at get(0).
        int aSize = (itsRICount * 2) - 1;
        Vector aColumnNameVector = createColumnNameVector(aSize);
        itsTotalColSize = aSize;
        itsDataColSize = (((Vector)aTempVect.get(0)).size()) - 2;
        Vector aNewVec = new Vector();
        aNewVec = addZeroToTableOnComboItemSelection(aTempVect);
        aTableModel = new CorrectionFactorTableModel(new Vector(),aColumnNameVector);
        aTableModel.setModel(aNewVec);
        // Setting the model makes the JTable override reinstall the percentage editors.
        itsCorrectionFactorTable.setModel(aTableModel);
        itsTempVector = aNewVec;   
        // Every load ends locked: initNonEditableCorrectionFactorTable sets isEditable to false
        // after the true set here and repoints aTableModel to the rows just loaded.
        itsLockSettingsChckBox.setSelected(true);
        isEditable = true;
        itsSaveSettingsButton.setEnabled(false);
        itsOkBtn.setEnabled(true);
        itsSettingsNameTxtFeild.setEnabled(false);
        initNonEditableCorrectionFactorTable();
        
    } 
    
     public Vector addZeroOnFirstInitialization(Vector theDataVec)
    {   
         // Narrows six-ion-wide rows by dropping 6 - itsRICount cells from each end of the
         // percentage block. For 4 ions with 13-cell rows, cells 4 to 10 are kept: seven values,
         // the width 4 ions need.
         if( itsRICount < 6)
        {
            int aRemovalIonVal = 6 - itsRICount;
            int aTempVal= 0;
            Vector aTempVect = new Vector();
            int aSize = ((Vector)theDataVec.get(0)).size();
            Vector<Vector> aTempDataVec = new <Vector>Vector();
            for( int k = 0; k < theDataVec.size(); k++ )
            {
                for( int i = 2; i <= aSize; i++)
                {
                    if( i> (aRemovalIonVal + 2 - 1) && i < (aSize - aRemovalIonVal))
                    {
                        aTempVect.add(((Vector)theDataVec.get(k)).get(i));
                    }

                }
                aTempDataVec.add(k,new Vector(aTempVect));
                aTempVect.removeAllElements();
            }
            // Re-inserts the first two cells of each source row ahead of the kept percentages;
            // they must be Strings, as createTable sets them.
            for( int i = 0; i < 2; i++ )
            {
                for(int p = 0; p < theDataVec.size(); p++ )
                {
                    String s =  (String)((Vector)theDataVec.get(p)).get(i);
                    aTempDataVec.get(p).add(i,new String(s));
                }
            }
            // The name, and the mass parsed to a Double, then come from itsTempIonVect by row
            // index.
            for( int i = 0; i < aTempDataVec.size(); i++)
            {
                for( int j = 0; j < 1; j++)
                {
                    aTempDataVec.get(i).setElementAt(itsTempIonVect.get(i).get(j),j);
                }
                for (int k = 1; k < 2; k++) 
                {
                    aTempDataVec.get(i).setElementAt(Double.parseDouble((String)itsTempIonVect.get(i).get(k)),k);
                }

            }
            theDataVec = aTempDataVec;
            itsDefaultDataVec = aTempDataVec;
            return theDataVec;
        }   
        else if( itsRICount >= 6)
        {
            // Six or more ions: itsRICount - 6 zeros are inserted at the start and at the end of
            // the percentage block. For 8 ions, zeros go in at 2 and 3 (aTempVal 3), then at 15
            // and 16, so a 13-cell six-ion row becomes 17 cells, 2 + 15. With exactly 6 ions
            // aTempVal stays 0 and neither loop runs.
            int aRemovalIonVal = itsRICount - 6;
            int aTempVal= 0;
            
            for( int i = 2; i <= (aRemovalIonVal + 1); i++)
            {
                for( int p = 0; p < theDataVec.size(); p++)
                {
                    Vector aTempVec = (Vector)theDataVec.get(p);
                    aTempVec.add(i, new Double("0"));
                    aTempVal = i;

                }    
            }    
            // aTempVal + 12 equals the length of a 13-cell row after aTempVal - 1 leading zeros
            // were inserted, so the zeros below are appended at its end.
            int aRemovalIndex = aTempVal + 11 + 1;
            
            // Adding zero to row data on the basis of Column name & data size.
            for( int j = aRemovalIndex; j < aRemovalIndex + (aTempVal -1); j++ )
            {
                for( int p = 0; p <  theDataVec.size(); p++ )
                {
                    Vector aTempVec = (Vector)theDataVec.get(p);
                    aTempVec.add(j, new Double("0") );
                }

            }
            // Rows from index 6 onward, appended by createTable, get 100 in the "% of 0" column,
            // itsRICount + 1.
            for( int i = 6; i < theDataVec.size(); i++)
            {
                for( int k = itsRICount+1; k< itsRICount+2; k++)
                {
                    ((Vector)theDataVec.get(i)).setElementAt(new Double("100"),k);
                }
            }
            // Names and masses, with the mass parsed to a Double, are taken from itsTempIonVect by
            // row index.
            for( int i = 0; i < theDataVec.size(); i++)
            {
                for( int j = 0; j < 1; j++)
                {
                    ((Vector)theDataVec.get(i)).setElementAt(itsTempIonVect.get(i).get(j),j);
                }
                for (int k = 1; k < 2; k++) 
                {
                    ((Vector)theDataVec.get(i)).setElementAt(Double.parseDouble((String)itsTempIonVect.get(i).get(k)),k);
                }

            }
            

            return theDataVec;
        }
        
        return theDataVec;
    }
     
     /**
     * Fits the stored correction factor data to the current reporter ion count.
     * Surplus percentage columns are trimmed from both sides when the stored data is wider
     * than the table; otherwise missing columns and rows are padded with zeros.
     * Ion names and masses are taken from the current reporter ion list.
     * @param theDataVec the stored row data
     * @return the adjusted row data
    */
    public Vector addZeroToTableOnComboItemSelection(Vector theDataVec)
    {
        //The condition here is that RI < 6
        if( itsRICount < 6)
        {
            // Positive when the stored rows are wider: stored 11 columns against 4 ions (7) trims
            // 2 cells from each end, as in removeDataForRICount.
            int aRemovalIonVal = (itsDataColSize - itsTotalColSize)/2;
            int aColVal = (itsRICount * 2) - 1;
            if(aRemovalIonVal >= 0)
            {
                Vector aTempVec = new Vector();
                int aSize = ((Vector)theDataVec.get(0)).size();
                Vector<Vector> aTempDataVec = new <Vector>Vector();
                for( int k = 0; k < theDataVec.size(); k++ )
                {
                    for( int i = 2; i <= aSize; i++)
                    {
                        if( i> (aRemovalIonVal + 2 - 1) && i < (aSize - aRemovalIonVal))
                        {
                            aTempVec.add(((Vector)theDataVec.get(k)).get(i));
                        }  
                    }
                    aTempDataVec.add(k,new Vector(aTempVec));
                    aTempVec.removeAllElements();
                }
                for( int i = 0; i < 2; i++ )
                {
                    // Names and masses come from itsTempIonVect as Strings, and only the first
                    // itsRICount rows are returned, so the stored data must have at least that
                    // many rows.
                    for(int p = 0; p < itsRICount; p++ )
                    {
                        String aStr =  (String)itsTempIonVect.get(p).get(i);
                        aTempDataVec.get(p).add(i,new String(aStr));
                    }
                }
                Vector<Vector> aRowVector = new <Vector>Vector();
                for(int i = 0; i < itsRICount; i++)
                {
                    Vector aTempRowVect = aTempDataVec.get(i);
                    aRowVector.add(i, new Vector(aTempRowVect));
                }
                theDataVec = aRowVector;
                return theDataVec;
            }
            else
            {
                // Stored rows narrower than the table are padded in place and returned by the
                // final return.
                addDataForRICount(theDataVec);
            }
        }// The condition here is that RI > 6 or RI = 6
        else if( itsRICount >= 6)
        {
            // Six or more ions: 8 ions (15) against six-ion data (11) give 2 zeros at each end, at
            // 2 and 3 and then, with aRemovalIndex 3 + 11 + 1 = 15, at 15 and 16.
            int aRemovalIonVal = (itsTotalColSize - itsDataColSize)/2;
            if(aRemovalIonVal >= 0)
            {
                int aTempVal= 0;
                for( int i = 2; i <= (aRemovalIonVal + 1); i++)
                {
                    for( int p = 0; p < theDataVec.size(); p++)
                    {
                        Vector aTempVec = (Vector)theDataVec.get(p);
                        aTempVec.add(i, new Double("0"));
                        aTempVal = i;

                    }    
                }
                int aRemovalIndex = aTempVal + itsDataColSize + 1;
                // Adding zero to row data on the basis of Column name & data size.
                for( int j = aRemovalIndex; j < aRemovalIndex + (aTempVal -1); j++ )
                {
                    for( int p = 0; p <  theDataVec.size(); p++ )
                    {
                        Vector aTempVec = (Vector)theDataVec.get(p);
                        aTempVec.add(j, new Double("0"));

                    }

                }
                for( int i = 0; i < theDataVec.size(); i++)
                {
                    for( int j = 0; j < 1; j++)
                    {
                        ((Vector)theDataVec.get(i)).setElementAt(itsTempIonVect.get(i).get(j),j);
                    }
                    for (int k = 1; k < 2; k++) 
                    {
                        ((Vector)theDataVec.get(i)).setElementAt(Double.parseDouble((String)itsTempIonVect.get(i).get(k)),k);
                    }

                }
                Vector<Vector> aTempDataVector = theDataVec;
                // Ions past the last stored row get new rows with the mass as a Double and zero
                // percentages, and 100 is inserted at itsZeroColumnPosition ahead of that slot's
                // zero.
                for(int i = theDataVec.size(); i < itsRICount; i++)
                {

                    Vector aVec = new Vector();
                    for( int j = 0; j <1; j++)
                    {                   
                        aVec.add(j,itsTempIonVect.get(i).get(j));                   
                    }
                    for (int m = 1; m < 2; m++) {
                        aVec.add(m, Double.valueOf(Double.parseDouble((String)itsTempIonVect.get(i).get(m))));
                    }   
                    for( int m = 2; m < (itsRICount * 2) - 1 + 2; m++)
                    {
                            aVec.add(m, new Double("0"));
                            if(m == itsZeroColumnPosition)
                            {
                                aVec.add(m, new Double("100"));
                            }
                    }
                    theDataVec.add(i,aVec);
                }

                return theDataVec;
            }
            else
            {
                // Stored rows wider than the table are trimmed.
                theDataVec = removeDataForRICount(theDataVec);
            }
        }
        return theDataVec;
    }
     
    // Pads each row with zero columns up to the table width and adds the missing reporter ion rows.
    public void addDataForRICount(Vector theDataVector)
    {
        // Pads with the same end-zero scheme: stored 5 columns (3 ions) for 4 ions (7) gives one
        // zero at index 2 (aTempVal 2), then one at 2 + 5 + 1 = 8, making each row 2 + 7 cells.
        int aRemovalIonVal = (itsTotalColSize - itsDataColSize)/2;
        int aTempVal= 0;
        for( int i = 2; i <= (aRemovalIonVal + 1); i++)
        {
            for( int p = 0; p < theDataVector.size(); p++)
            {
                Vector aTempVec = (Vector)theDataVector.get(p);
                aTempVec.add(i, new Double("0"));
                aTempVal = i;

            }    
        }
        int aRemovalIndex = aTempVal + itsDataColSize + 1;
        // Adding zero to row data on the basis of Column name & data size.
        for( int j = aRemovalIndex; j < aRemovalIndex + (aTempVal -1); j++ )
        {
            for( int p = 0; p <  theDataVector.size(); p++ )
            {
                Vector aTempVec = (Vector)theDataVector.get(p);
                aTempVec.add(j, new Double("0"));

            }

        }
        for( int i = 0; i < theDataVector.size(); i++)
        {
            for( int j = 0; j < 1; j++)
            {
                ((Vector)theDataVector.get(i)).setElementAt(itsTempIonVect.get(i).get(j),j);
            }
            for (int k = 1; k < 2; k++) 
            {
                ((Vector)theDataVector.get(i)).setElementAt(Double.parseDouble((String)itsTempIonVect.get(i).get(k)),k);
            }

        }
        // Ions past the last stored row get new rows carrying the mass String from itsTempIonVect,
        // zero percentages, and 100 inserted at itsZeroColumnPosition.
        for(int i = theDataVector.size(); i < itsRICount; i++)
        {
            Vector aVec = new Vector();
            for( int j = 0; j <1; j++)
            {                   
                aVec.add(j,itsTempIonVect.get(i).get(j));                   
            }
            for (int j = 1; j < 2; j++) {
                aVec.add(j, itsTempIonVect.get(i).get(j) );
            }
            for( int m = 2; m < (itsRICount * 2) - 1 + 2; m++)
            {
                aVec.add(m, new Double("0"));
                if(m == itsZeroColumnPosition)
                {
                    aVec.add(m, new Double("100"));
                }
            }
            theDataVector.add(i,aVec); 
        }
    }
     
    public Vector removeDataForRICount(Vector theDataVector)
    {
        // Trims half the surplus from each end of the percentage block: eight-ion rows (17 cells,
        // 15 percentages) for 6 ions (11) lose 2 at each end, keeping cells 4 to 14. It then
        // prefixes the String name and mass and keeps the first itsRICount rows, which the stored
        // data must have.
        int aRemovalIonVal = (itsDataColSize - itsTotalColSize)/2;
        Vector aTemVec = new Vector();
        int aSize = ((Vector)theDataVector.get(0)).size();
        Vector<Vector> aTempDataVec = new <Vector>Vector();
        for( int k = 0; k < theDataVector.size(); k++ )
        {
            for( int i = 2; i <= aSize; i++)
            {
                if( i> (aRemovalIonVal + 2 - 1) && i < (aSize - aRemovalIonVal))
                {
                    aTemVec.add(((Vector)theDataVector.get(k)).get(i));
                }

            }
            aTempDataVec.add(k,new Vector(aTemVec));
            aTemVec.removeAllElements();
        }
        for( int i = 0; i < 2; i++ )
        {
            for(int p = 0; p < itsRICount; p++ )
            {
                String aStr =  (String)itsTempIonVect.get(p).get(i);
                aTempDataVec.get(p).add(i,aStr);
            }
        }
        Vector<Vector> aRowVector = new <Vector>Vector();
        for(int i = 0; i < itsRICount; i++)
        {
            Vector aTempRowVect = aTempDataVec.get(i);
            aRowVector.add(aTempRowVect);
        }
        theDataVector = aRowVector;
        return theDataVector;
    }
     
    
    /**
     * Get data Vector for the row data of the Correction factor table.
     */
    public Vector getCorrectionFactorTableData() {
        return itsCorrectionFactorTableData;
    }

    public void setCorrectionFactorTableData(Vector theCorrectionFactorTableData) {
        this.itsCorrectionFactorTableData = theCorrectionFactorTableData;
    }
    
    public JTable getCorrectionFactorTable()
    {
        return itsCorrectionFactorTable;
    }

    public void initEditableCorrectionfactorTable()
    {
        // Sets the flag read by the shown table's model, making the percentage cells other than "%
        // of 0" editable, and repoints aTableModel to a new model over itsTempVector with the
        // current column names.
        int aVal = (itsRICount * 2) - 1;
        isEditable = true;
        aTableModel = new CorrectionFactorTableModel(itsTempVector,createColumnNameVector(aVal));
        aTableModel.isCellEditable(itsRICount, aVal);
    }

    public void initNonEditableCorrectionFactorTable() {
        // Clears the flag read by the shown table's model, so no cell is editable, and repoints
        // aTableModel to a new model over itsTempVector.
        int aVal = (itsRICount * 2) - 1;
        isEditable = false;
        aTableModel = new CorrectionFactorTableModel(itsTempVector,createColumnNameVector(aVal));
        aTableModel.isCellEditable(itsRICount, aVal);
    }

    class CorrectionFactorTableModel extends PDefaultTableModel{
        
        Vector itsRowData = new Vector();

        CorrectionFactorTableModel(Vector theRowData, Vector theColData) {
            
            super(theRowData, theColData);
            itsRowData = theRowData;
        }

        //Only percentage cells other than the "% of 0" column are editable, and only while the table is editable.
        @Override
        public boolean  isCellEditable(int row, int col) {
            if(isEditable)
            {
                // Equals itsZeroColumnPosition; for example, 6 ions put "% of 0" at column 7.
                int aPercentOfZeroColumn = itsRICount + 1;
                if(col == 0 || col == 1 || col == aPercentOfZeroColumn)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                return false;
            }
        }
        
    }
    /**
     * Edits one percentage cell through a DoubleField bounded by CORRECTION_FACTOR_TBL_MIN_VAL and
     * CORRECTION_FACTOR_TBL_MAX_VAL and hands the value back as a String.
     */
    class CFtableCellEditor extends AbstractCellEditor implements TableCellEditor {
        PJTextField itsInputField;
        double itsFieldType;
        
        public CFtableCellEditor() {
            try {
                // A failure while building the field is printed and leaves itsInputField unset.
                itsInputField = new DoubleField(CORRECTION_FACTOR_TBL_MIN_VAL, CORRECTION_FACTOR_TBL_MAX_VAL,100);
                ((DoubleField) itsInputField).validateOnFocusLost(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Only records the field type; no input field is created by this constructor.
         */
        public CFtableCellEditor(int theFieldType) {
           itsFieldType = theFieldType;
        }
        @Override
        public Object getCellEditorValue() {
            
            Double aDouble;
            // Empty text, or text that both starts and ends with a dot such as ".", gives 0.0; any
            // other text is parsed, so "5." gives 5.0.
            if(!itsInputField.getText().isEmpty())
            {
                if(!itsInputField.getText().endsWith(".") || !itsInputField.getText().startsWith("."))
                {
                    aDouble = Double.parseDouble(itsInputField.getText());
                }
                else
                {
                    aDouble = 0.0;
                }
            }
            else
            {
                aDouble = 0.0;
            }
            // Out-of-range values call validateText on the field, and the cell receives "0.0". The
            // result is always a String, so edited cells hold text while loaded cells hold Double
            // values.
            if(aDouble < CORRECTION_FACTOR_TBL_MIN_VAL || aDouble > CORRECTION_FACTOR_TBL_MAX_VAL)
            {
                ((DoubleField) itsInputField).validateText();
                return Double.toString(CORRECTION_FACTOR_TBL_MIN_VAL);
            }
            else
            {
                return aDouble.toString();
            }
            
        }
        
        int itsEditorRow = -1;
        
        int itsEditorCol = -1;

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex) {
            try { 
                // Remembers the cell for stopCellEditing; a null value throws inside the try and
                // is printed, leaving the field's previous text.
                itsEditorRow = rowIndex;
                itsEditorCol = columnIndex;
                itsInputField.setText(value.toString());
            } catch (Exception theE) {
                theE.printStackTrace();
            }

            return itsInputField;
        }
        
        @Override
        public boolean stopCellEditing() {

            // Writes the raw text first when both indices are above 0; super.stopCellEditing then
            // fires editingStopped, after which JTable stores getCellEditorValue's checked String
            // in the same cell.
            if(itsEditorRow > 0  && itsEditorCol > 0) {
                itsCorrectionFactorTable.setValueAt(itsInputField.getText(),itsEditorRow, itsEditorCol);
            }
            return super.stopCellEditing();
        }
    }
    
    private void updateCellEditedValue_IfAny(JTable theTable)
    {
        // Only the percentage columns (index 2 onward) carry a CFtableCellEditor, so the name and
        // mass columns and an empty selection (-1) are skipped. Stopping the editor commits text
        // the user typed but has not yet confirmed.
        int aCol = theTable.getSelectedColumn();
        if(aCol > 1) {
        theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
        }
    }

    @Override
    protected JRootPane createRootPane() {
        // JDialog calls this while the dialog is being constructed, before this class's fields are
        // set, so it only registers the binding. Pressing Escape anywhere in the window sets
        // itsOption and disposes the dialog without writing to the parameter.
        JRootPane aRootPane = new JRootPane();
        KeyStroke aStroke = KeyStroke.getKeyStroke("ESCAPE");
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                itsOption = 1;
                dispose();
            }
        };
        InputMap inputMap = aRootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(aStroke, "ESCAPE");
        aRootPane.getActionMap().put("ESCAPE", escapeAction);
        return aRootPane;
    }
}
