/*
 * Collects reporter-ion quantitation settings and a list of experiments in a dialog with two
 * pages, then writes them into a GalmetiaQuantitationParameter for the caller. The first page
 * takes the experiment name, the choice between the fixed aminoxyTMT6 ion set and a custom ion set
 * (typed in or loaded from a template), ion masses, correction factors, mass tolerance and the
 * peak options. Next checks these and swaps in the second page, where reporter-ion combo boxes are
 * built from the chosen masses. On that page each replicate row holds a profile selection in
 * hidden table columns, and Add Experiment turns the replicate rows into a summary row and an
 * ExperimentInfoParameter. OK copies everything through setValues. Experiment and replicate
 * numbers freed by removals are handed out again through sorted sets.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ExperimentInfoParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Relies on the base dialog for itsParentFrame, itsOkBtn, itsCancelBtn, itsHelpBtn,
 * itsBtnListener, itsHelpDialog and itsOption. The overridden actions method tells events apart by
 * comparing their source, or their action command text, with the components built here.
 */
public class ReporterIonQuantitationDlg extends PAbstractDlg{

	/**
	 * Keys are the template names listed in the template combo box. The template listener reads
	 * each value as a list by position: setting name, method name, a Vector of ion rows, and an
	 * Integer ion count. The constructor replaces this empty default with the caller's map.
	 */
	private Map itsTemplateMap = new TreeMap(); //contain all template
	/**
	 * Passed to SelectReplicateFilesDlg when profiles are chosen for a replicate. In custom mode
	 * it is replaced by a fetch keyed on the current ion masses. In aminoxyTMT6 mode Next sets it
	 * back to itsOxyTMTProfileNameNumberMap.
	 */
	private Map itsProfileNameNumberMap = new TreeMap(); //map of profile name and profile no to be displayed
	/**
	 * The constructor sets this to the same map object the caller passed, so the aminoxyTMT6
	 * profile list can be restored after a custom fetch has replaced itsProfileNameNumberMap.
	 */
	private Map itsOxyTMTProfileNameNumberMap = new TreeMap(); //map of profile name and profile no for the aminoxyTMT6 ions
	/**
	 * Passed on to SelectReplicateFilesDlg. The Help button on the second page opens a file named
	 * in FileBundle instead.
	 */
	private String itsHelpIndex = "";
	/**
	 * Both method radio buttons share one group and aminoxyTMT6 starts selected. Most branches
	 * test itsOxyTMT6Rbt.isSelected() to choose between the fixed six-ion vectors and the custom
	 * ion vectors.
	 */
	private JRadioButton itsOxyTMT6Rbt;
	private JRadioButton itsCustomRbt;
	private PComboBox itsTemplateComboBox;
	private StringField itsExperimentNameFld;      	// Field for Experiment name
	private StringField itsMethodNameFld;          	// Field for Method name
	private StringField itsSettingNameFld;         	// Field for Setting name
	/**
	 * Its value sets how many ion rows, reporter-ion combo boxes and correction factor rows are
	 * used. It is editable only in custom mode and is reset to its default when aminoxyTMT6 is
	 * chosen.
	 */
	private IntegerField itsNoOfIonsFld;           	// Field for No of ion masses
	private JButton itsIonMassBtn;
	private JButton itsCorrectionFactorBtn;
	private JCheckBox itsExtractDataChkBox;			// Check box to enable or disable extraction data property
	private FloatField itsMassToleranceFld;         // Field for Mass Tolerance Value                            
	/**
	 * Passed to the FloatField of the mass tolerance as its digit limit.
	 */
	private final int NO_OF_DIGITS_ALLOWED = 9;        // default no of digits allowed
	private JRadioButton itsClosestPeakRbt;         // Radio Button for closest peaks property
	private JRadioButton itsHighestIntensityRbt;    // Radio Button for highest intensity property
	private JRadioButton itsTotalPeakRbt;           // Radio Button for total peaks property 
	private JRadioButton itsSumIntensityRbt;        // Radio Button for sum intensity property
	private JRadioButton itsAvgIntensityRbt;        // Radio Button for average intensity property
	private JRadioButton itsFullWidthHalfMassRbt;   // Radio Button for full width half mass property 
	private JButton itsDefaultBtn;
	private JButton itsNextBtn;
	private JButton itsCancel1Btn;       			// Reusable cancel button instance
    private JButton itsHelp1Btn;         			// Reusable help button instance
    
    private static final int TXT_BOX_HEIGHT                 = 20;
    private static final int TXT_BOX_WIDTH                  = 70;
    private static final int INT_TXT_BOX_WIDTH              = 25;
    /**
     * Add Replicate refuses once the replicate model already holds this many rows.
     */
    private static final int MAX_ROW_COUNT_FOR_REPLICATE_TABLE    = 10;
    /**
     * Both Add Replicate and Add Experiment refuse once the summary table holds this many
     * experiments.
     */
    private static final int MAX_ROW_COUNT_FOR_DATA_SUMMARY_TABLE   = 20; 
    /**
     * Lower and upper bounds given to the mass tolerance FloatField.
     */
    private static final float MASS_TOLERANCE_MIN = 0.0f;
    private static final float MASS_TOLERANCE_MAX = 0.99f;
    
    /**
     * Only model columns 0 to 2 appear in the view. Columns 3 to 5 are removed from the column
     * model but stay in the table model, where the HIDDEN_ indices below read them.
     */
    private JTable itsReplicateTable;		// JTable to display the replicates of an experiment
    private JTable itsDataSummaryTable;        	// JTable to display the data used for the process
    private PDefaultTableModel itsReplicateTableModel;     // Table Model for replicate table
    private PDefaultTableModel itsDataSummaryTableModel;   // Table Model for data summary table
    private SelectReplicateFilesDlg itsSelectFilesDlg;  // Dialog for selecting profiles of a scan type/table
    private JButton itsAddReplicateBtn;             // Button for adding a replicate into replicate table
    private JButton itsRemoveReplicateBtn;          // Button for removing a replicate from replicate table
    /**
     * Model column indices of the replicate table. The visible ones come first and the hidden ones
     * last, so for visible columns the view index and the model index are the same.
     */
    private final int EXPERIMENT_NO_COL_INDEX                   = 0;      // Column index of No column
    private final int REPLICATE_NO_COL_INDEX                 = 1;      // Column index of replicate no column
    private final int SELECTFILE_COL_INDEX                   = 2;      // Column index of Field for selecting filename
    /**
     * The value is Boolean. It becomes true once a profile selection has been confirmed; the
     * button renderer shows Edit or Select from it, and Add Experiment refuses any row where it is
     * still false.
     */
    private final int HIDDEN_COL_INDEX                   = 3;   // Column index of CheckBox which decides if the row is with or without profiles
    /**
     * Holds the Map returned by the selection dialog, which addExperimentDetails walks to collect
     * profile names and numbers.
     */
    private final int HIDDEN_COL_FOR_SELECTED_PROFILES_INDEX     = 4;   // Column index of JTable hidden column for the selected profile map
    /**
     * Holds the scan count returned by the selection dialog as an Integer. It is passed back into
     * the dialog when the row is edited.
     */
    private final int HIDDEN_COL_FOR_SELECTED_SCAN_COUNTER     	  = 5;   // Column index for number of total scans for the selected profiles 
    /**
     * Model index of the summary table column that holds the map from replicate number to that
     * replicate's profile selection. It is removed from the view.
     */
    private final int HIDDEN_COL_FOR_DATA_SUMMARY_TBL_FOR_SELECTED_PROFILES_LIST = 4; // Column index of hidden column for the replicate profiles map
    
    /**
     * The experiment number that the next replicate rows and the next summary row receive. After
     * an experiment is added it moves to the next number not in itsExperimentCountSet. A number
     * freed by Remove Experiment is reused once the replicate table is empty.
     */
    private int itsExperimentNo = 1;                  // Counter for detailed serial no
    /**
     * The replicate number for the next row. It restarts at 1 after each experiment and otherwise
     * fills the smallest gap left by Remove Replicate.
     */
    private int itsReplicateNo = 1;                   // Counter for replicate no to be added
    /**
     * Becomes the hidden flag of every new replicate row, so new rows start with no profile
     * selection.
     */
    private boolean isFileSelected = false;         // To decide if the replicate is with or without profiles
    /**
     * Replicate numbers freed by Remove Replicate. The smallest one becomes the next number handed
     * out.
     */
    private TreeSet itsDeletedRowCountSet = new TreeSet();       // TreeSet to keep the deleted row serial no
    /**
     * Replicate numbers that rows in the table hold now. They are used to skip taken numbers when
     * itsReplicateNo moves forward after a gap is filled.
     */
    private TreeSet itsRemainingRowCountSet = new TreeSet();     // TreeSet to keep the remaining row serial no
    /**
     * Experiment numbers freed by Remove Experiment. The smallest one is reused when a new set of
     * replicates starts on an empty table.
     */
    private TreeSet itsDeletedExperimentCountSet = new TreeSet();
    /**
     * Experiment numbers held by rows in the summary table. It is used to skip taken numbers when
     * itsExperimentNo moves forward.
     */
    private TreeSet itsExperimentCountSet = new TreeSet();
    
    /**
     * Registered only on the control combo box. When that box changes, the listener refills the
     * other reporter-ion boxes.
     */
    private ReporterIonComboBoxItemListener itsCmbBoxListener = new ReporterIonComboBoxItemListener();
    private PComboBox itsControlComboBox;
    /**
     * Index 0 is the control combo box and each later index is one more reporter ion.
     * addComboBoxesToPanel rebuilds the array at the size of the ion count on every Next.
     */
    private PComboBox [] itsRprtrIonCmbArray;
    private final String BLANK_STRING = "";  
    /**
     * Entry 0 is the blank string, followed by each ion mass as text formatted with "0.##". All
     * reporter-ion combo boxes and the custom profile fetch are filled from it.
     */
    private Vector itsReporterIonVector = new Vector();	//vector to populate the reporter ion masses
    
    private JButton itsBackBtn;
    private JButton itsRemoveExperimentBtn;         // Button for removing experiment from summary table
    private JButton itsAddExperimentBtn;
    // Declaring container to be used for ReporterIonQuantitationDlg
    private Container itsContentPane;
    /**
     * The first and second pages. Next and Back swap these two panels in the content pane, and
     * itsComboBoxPanel is emptied on Back and refilled on Next.
     */
    private JPanel itsRprtrQuantPanel;
    private JPanel itsExpInfoPanel;
    private JPanel itsComboBoxPanel;
    
    /**
     * The correction factor dialog receives this object and writes correction factors into it, and
     * setValues fills in the rest. The caller reads it through getGalmetiaQuantitationParameter.
     */
    private GalmetiaQuantitationParameter itsGalmetiaQuantitationParameter;
    private JLabel[] itsLabelArray;
    /**
     * Custom ion rows. Each row is a Vector holding the row number as text, the ion name at index
     * 1 and the mass as text at index 2.
     */
    private Vector itsIonMassDataVector = new Vector();
    /**
     * aminoxyTMT6 ion rows in the same three-entry layout, built on first use by
     * initIonMassDataVector.
     */
    private Vector itsIonMassDataVector_oxyTMT = new Vector();
    /**
     * Names and masses of the six fixed ions. The entries at the same index describe the same ion.
     */
    private Vector itsOxyTMTIonNameVector = new Vector();
    private Vector itsOxyTMTIonMassVector = new Vector();
    /**
     * Set when the user agrees to overwrite a setting whose name already exists in itsTemplateMap.
     */
    private boolean isTemplateToBeUpdate;
    /**
     * True only when Save Settings is ticked and the setting name field is enabled at the time OK
     * is pressed.
     */
    private boolean isTemplateToBeInsertedOrUpdated;
    /**
     * Keyed by experiment number. An experiment gets an entry only when at least one of its
     * replicates returned glycans.
     */
    private Map itsExperimentInfoParameterMap = new TreeMap(); 	//map to store details of replicate profiles and reporter ions of each experiment
    /**
     * True once the custom profile fetch has succeeded. Next clears it in custom mode so that the
     * masses entered since then are fetched again.
     */
    private boolean isProfileMapUpdated=false;
    public static final boolean IS_CUSTOM_REPORTER_ION_NEEDED = true;
    /**
     * Names of experiments that already exist. Next rejects a trimmed name that matches one of
     * them, ignoring case.
     */
    private List itsExpNameList; 
    /**
     * Reset at the start of each addExperimentDetails run. It collects one line for each replicate
     * whose profiles returned no glycans.
     */
    private String itsErrString;
    private JCheckBox itsSaveSettingsCheckBox;
    private JLabel itsTempNameLbl;
    private JLabel itsNoOfIonsLbl;
    
    /**
     * Maps each ion mass, rounded with "0.##" and parsed back to a Double, to its ion name.
     * setValues fills it.
     */
    private Map itsIonMassNameMap = new TreeMap();
    /**
     * The maps and the parameter object must be stored before initializeComponents runs, because
     * it fills the template combo box from itsTemplateMap. IS_CUSTOM_REPORTER_ION_NEEDED is a true
     * constant, so the two-page layout is the one built.
     */
    public ReporterIonQuantitationDlg(TopFrame theFrame,Map theTemplateMap,Map theProfileNameNUmberMap,
    													String theHelpFileName,List theExpNameList) 
    {
        super(theFrame,MenuBundle.getValue("REPORTER_ION_QUANTITATION_DLG_TITLE") );      // Calling super class constructor with a "String" title 
        itsParentFrame = theFrame;
        itsTemplateMap = theTemplateMap;
        itsProfileNameNumberMap = theProfileNameNUmberMap;
        // At first both fields hold the same map object. Only the custom fetch later points
        // itsProfileNameNumberMap at a different map.
        itsOxyTMTProfileNameNumberMap = theProfileNameNUmberMap;
        itsHelpIndex = theHelpFileName;
        itsGalmetiaQuantitationParameter = new GalmetiaQuantitationParameter(); 
        itsExpNameList = theExpNameList;
        initializeComponents();
        if(IS_CUSTOM_REPORTER_ION_NEEDED)
        {    	
        	setLayoutWithCustom();
        }
        else
        {
            setLayout();
        }
        // Sizes the window from the preferred size that the layout method set.
        this.pack();
    }

	/**
	 * Creates every control, both tables and their listeners. Both layout methods only place
	 * components created here, so this must run first.
	 */
	@Override
    protected void initializeComponents() {
        super.initializeComponents();   // Calling super class method
       // To initialize the dialog components
        // To define the groups for radio buttons
       //Create the radio buttons for Reporter Ion Quantitaion Method.
        ButtonGroup aRprtrIonButtonGroup = new ButtonGroup();
        // aminoxyTMT6 starts selected, so the dialog opens with the template, setting, method name
        // and ion count controls disabled.
        itsOxyTMT6Rbt = new JRadioButton(MenuBundle.getValue("OXY_TMT6_LBL"));
        itsOxyTMT6Rbt.setMnemonic(KeyEvent.VK_6);
        itsOxyTMT6Rbt.setSelected(true);
        itsOxyTMT6Rbt.addActionListener(itsBtnListener);
        itsCustomRbt = new JRadioButton(MenuBundle.getValue("CUSTOM_LBL"));
        itsCustomRbt.setMnemonic(KeyEvent.VK_C);
        itsCustomRbt.addActionListener(itsBtnListener);
        aRprtrIonButtonGroup.add(itsOxyTMT6Rbt);
        aRprtrIonButtonGroup.add(itsCustomRbt);
        
       //Create the vectors for oxy-TMT6ionName and ionMass.
        itsOxyTMTIonNameVector.add("aminoxyTMT6 126");
        // initIonMassDataVector and addComboBoxesToPanel pair the name list and the mass list by
        // index. The six entries must stay in the same order in both.
        itsOxyTMTIonNameVector.add("aminoxyTMT6 127");
        itsOxyTMTIonNameVector.add("aminoxyTMT6 128");
        itsOxyTMTIonNameVector.add("aminoxyTMT6 129");
        itsOxyTMTIonNameVector.add("aminoxyTMT6 130");
        itsOxyTMTIonNameVector.add("aminoxyTMT6 131");
        itsOxyTMTIonMassVector.add(IAppParameters.MASS_OXY_TMT_126);
        itsOxyTMTIonMassVector.add(IAppParameters.MASS_OXY_TMT_127);
        itsOxyTMTIonMassVector.add(IAppParameters.MASS_OXY_TMT_128);
        itsOxyTMTIonMassVector.add(IAppParameters.MASS_OXY_TMT_129);
        itsOxyTMTIonMassVector.add(IAppParameters.MASS_OXY_TMT_130);
        itsOxyTMTIonMassVector.add(IAppParameters.MASS_OXY_TMT_131);
        
       // create the label for numbers of ions.
        itsNoOfIonsLbl = new JLabel("  "+MenuBundle.getValue("NO_OF_IONS_LBL"));
        itsNoOfIonsLbl.setLabelFor(itsNoOfIonsFld);
        itsNoOfIonsLbl.setDisplayedMnemonic(KeyEvent.VK_O);
        
       // Create the combobox for template.
        itsTempNameLbl = new JLabel(MenuBundle.getValue("REPORTER_TEMPLATE_TITLE"));
        itsTempNameLbl.setLabelFor(itsTemplateComboBox);
        itsTempNameLbl.setDisplayedMnemonic(KeyEvent.VK_T);
        // Lists the template names in the key order of the template map.
        itsTemplateComboBox = new PComboBox(itsTemplateMap.keySet().toArray());
        itsTemplateComboBox.setPreferredSize(new Dimension(117, 23));
        //add -----select-----
        itsTemplateComboBox.insertItemAt("Select any", 0);
        itsTemplateComboBox.setSelectedIndex(0);
        // Selecting a template copies its settings into the custom fields. Selecting "Select any"
        // clears them again and starts an empty custom ion vector.
        itsTemplateComboBox.addItemListener(new ItemListener() 
        {
            public void itemStateChanged(ItemEvent theEvent) 
            {
                try 
                {
                    String aTemplateName = ((PComboBox) theEvent.getSource()).getSelectedItem().toString();
                    if (aTemplateName.equalsIgnoreCase("Select any")) 
                    {
                    	// With no template, Save Settings becomes available again. The setting
                    	// name field is re-enabled only if the box is still ticked.
                    	itsSaveSettingsCheckBox.setEnabled(true);
                    	if(itsSaveSettingsCheckBox.isSelected())
                    	{itsSettingNameFld.setEnabled(true);}
                    	itsSettingNameFld.setText("");
                    	itsMethodNameFld.setText("");
                    	// Both reset steps matter: with an empty vector at the default count, the
                    	// Ion Masses button builds fresh default rows next time.
                    	itsNoOfIonsFld.setValue(itsNoOfIonsFld.getDefaultValue());
                    	itsIonMassDataVector = new Vector();
                    }

                    else 
                    {
                        // Reads the template list by position: 0 setting name, 1 method name, 2
                        // the ion row Vector, 3 the Integer ion count.
                        List aTemplateObjectList = (ArrayList) itsTemplateMap.get(aTemplateName);
                        itsSettingNameFld.setText((String) aTemplateObjectList.get(0));
                        // A template's setting name cannot be edited. Because the field is
                        // disabled, OK leaves the insert and update flags as they were for a
                        // loaded template.
                        itsSettingNameFld.setEnabled(false);
                        itsMethodNameFld.setText((String) aTemplateObjectList.get(1));
                        itsIonMassDataVector.removeAllElements();
                        // new Vector copies only the outer vector. Adding or removing rows leaves
                        // the template's stored vector unchanged, but the row Vectors inside are
                        // the same objects.
                        itsIonMassDataVector = new Vector((Vector) aTemplateObjectList.get(2));
                        itsSaveSettingsCheckBox.setEnabled(false);
                        itsNoOfIonsFld.setValue(((Integer) aTemplateObjectList.get(3)).intValue());
                    }
                } catch (Exception theEx) 
                {
                    theEx.printStackTrace();
                }
            }
        });
        // Stays disabled until the Custom radio button calls enableCustomPanel.
        itsTemplateComboBox.setEnabled(false);            	
        itsTempNameLbl.setEnabled(false);
        // Create the field for experiment name to be added
		itsExperimentNameFld = new StringField("_abcdefghijklmnopqrstuvwxyz1234567890/,'-", 7, 50);
		itsExperimentNameFld.setColumns(15);
		itsExperimentNameFld.grabFocus();
		
        // Create the field for method name.
		itsMethodNameFld = new StringField("abcdefghijklmnopqrstuvwxyz1234567890/,'-"
                , 7, 30);
		// Filled from a template. It stays disabled until custom mode is chosen.
		itsMethodNameFld.setColumns(10);
		itsMethodNameFld.setEnabled(false);
		
        // Create the field for new setting name.
		itsSettingNameFld = new StringField("abcdefghijklmnopqrstuvwxyz1234567890/,-",
                7,30);
        itsSettingNameFld.setColumns(14);
       
        // Enabled only while Save Settings is ticked and no template is loaded.
        itsSettingNameFld.setEnabled(false);
        // Field for number of ions;
        try {
			// Built inside try because construction can throw. If it does, the field stays null
			// and later calls on it fail.
			itsNoOfIonsFld = new IntegerField(6, 2, 20, 6);
			itsNoOfIonsFld.setPreferredSize(new Dimension(INT_TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsNoOfIonsFld.setEnabled(false);
			itsNoOfIonsLbl.setEnabled(false);
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
        
		 //create button for ion masses;
		itsIonMassBtn = new JButton(MenuBundle.getValue("ION_MASSES_DLG_TTL"));
		itsIonMassBtn.setMnemonic(KeyEvent.VK_I);
		itsIonMassBtn.addActionListener(itsBtnListener);
		
		// create button for correction factor
		itsCorrectionFactorBtn = new JButton(MenuBundle.getValue("REPORTER_ION_CORRECTION_FACTOR"));
		itsCorrectionFactorBtn.setMnemonic(KeyEvent.VK_F);
		itsCorrectionFactorBtn.addActionListener(itsBtnListener);
		
		//checkbox for extract data
		itsExtractDataChkBox = new JCheckBox(MenuBundle.getValue("EXTRACT_DATA_LBL"));
		itsExtractDataChkBox.setMnemonic(KeyEvent.VK_3);
		
        // Field for entering mass tolerance value: Using FloatField
		try 
		{
			// The Default button restores this field through getDefaultValue.
			itsMassToleranceFld = new FloatField(0.01f,MASS_TOLERANCE_MIN, MASS_TOLERANCE_MAX, 0.01f, NO_OF_DIGITS_ALLOWED);
			itsMassToleranceFld.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
		} catch (Exception theEx) 
		{
			theEx.printStackTrace();
		}
		
		
        //Create the radio buttons for Reporter Ion selection.
        ButtonGroup aSelectetionButtonGroup = new ButtonGroup();
        // The first group decides how multiple peaks within the tolerance are handled. Only the
        // total area choice enables the second group, which decides how the peaks are combined.
        itsClosestPeakRbt = new JRadioButton(MenuBundle.getValue("CLOSEST_PEAK_REPORTER_ION_LBL"));
        itsClosestPeakRbt.setSelected(true);
        itsClosestPeakRbt.addActionListener(itsBtnListener);
        aSelectetionButtonGroup.add(itsClosestPeakRbt);
        itsHighestIntensityRbt = new JRadioButton(MenuBundle.getValue("HIGHEST_INTENSITY_PEAK_LBL"));
        itsHighestIntensityRbt.setMnemonic(KeyEvent.VK_W);
        itsHighestIntensityRbt.addActionListener(itsBtnListener);
        aSelectetionButtonGroup.add(itsHighestIntensityRbt);
        itsTotalPeakRbt = new JRadioButton(MenuBundle.getValue("TOTAL_AREA_PEAK_LBL"));
        itsTotalPeakRbt.setMnemonic(KeyEvent.VK_P);
        itsTotalPeakRbt.addActionListener(itsBtnListener);
        aSelectetionButtonGroup.add(itsTotalPeakRbt);
        
        //Create the radio buttons to combine data.
        ButtonGroup aTotalPeakButtonGroup = new ButtonGroup();
        // The combine group starts disabled with sum selected. actions keeps it that way except
        // while total area is chosen.
        itsSumIntensityRbt = new JRadioButton(MenuBundle.getValue("SUM_INTENSITY"));
        itsSumIntensityRbt.setMnemonic(KeyEvent.VK_U); 
        itsSumIntensityRbt.setSelected(true);
        itsSumIntensityRbt.setEnabled(false);
        aTotalPeakButtonGroup.add(itsSumIntensityRbt);
        itsAvgIntensityRbt = new JRadioButton(MenuBundle.getValue("AVG_INTENSITY"));
        itsAvgIntensityRbt.setMnemonic(KeyEvent.VK_V);
        itsAvgIntensityRbt.setEnabled(false);
        aTotalPeakButtonGroup.add(itsAvgIntensityRbt);
        itsFullWidthHalfMassRbt = new JRadioButton(MenuBundle.getValue("FULL_WIDTH_HALF_MASS"));
        itsFullWidthHalfMassRbt.setEnabled(false);
        aTotalPeakButtonGroup.add(itsFullWidthHalfMassRbt);
        
		 //create default button for including default values.
        itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
        itsDefaultBtn.setDefaultCapable(false);
        itsDefaultBtn.addActionListener(itsBtnListener);
        
        //create next button to select other panel.
        itsNextBtn=new JButton(MenuBundle.getValue("NEXT")+"  >>");
        itsNextBtn.setMnemonic(KeyEvent.VK_X);
        itsNextBtn.setDefaultCapable(false);
        itsNextBtn.addActionListener(itsBtnListener);
        // The base dialog's buttons sit on the second page, so the first page needs its own Cancel
        // and Help. This Cancel takes the base button's action command as its label and closes
        // straight through closeDialog instead of going through actions.
        itsCancel1Btn = new JButton(itsCancelBtn.getActionCommand());
        itsCancel1Btn.addActionListener
       (new ActionListener() 
        	{
            public void actionPerformed(ActionEvent e) {
            	closeDialog();
               } 
        	});
       itsHelp1Btn = new JButton(itsHelpBtn.getActionCommand());
       itsHelp1Btn.setMnemonic(KeyEvent.VK_H);
       itsHelp1Btn.addActionListener(itsBtnListener);
       //create back button to select other panel.
       itsBackBtn = new JButton("<<  "+MenuBundle.getValue("BACK"));
       itsBackBtn.setMnemonic(KeyEvent.VK_B);
       itsBackBtn.setDefaultCapable(false);
       itsBackBtn.addActionListener(itsBtnListener);
       //create button to add replicate to the table.
       itsAddReplicateBtn = new JButton(MenuBundle.getValue("ADD_REPLICATE"));
       itsAddReplicateBtn.setDefaultCapable(false);
       itsAddReplicateBtn.addActionListener(itsBtnListener);
       // create button to remove replicate from the table.
       itsRemoveReplicateBtn = new JButton(MenuBundle.getValue("REMOVE_REPLICATE"));
       itsRemoveReplicateBtn.setDefaultCapable(false);
       itsRemoveReplicateBtn.addActionListener(itsBtnListener);
       //create button to add experiment to the table.
       itsAddExperimentBtn = new JButton(MenuBundle.getValue("ADD_EXPERIMENT"));
       itsAddExperimentBtn.setMnemonic(KeyEvent.VK_A);
       itsAddExperimentBtn.setDefaultCapable(false);
       itsAddExperimentBtn.addActionListener(itsBtnListener);
       // create button to remove experiment from the table.
       itsRemoveExperimentBtn = new JButton(MenuBundle.getValue("REMOVE_EXPERIMENT"));
       itsRemoveExperimentBtn.setMnemonic(KeyEvent.VK_R);
       itsRemoveExperimentBtn.setDefaultCapable(false);
       // Stays disabled until the first experiment row exists, because removeExperimentDetails
       // works on the selected row.
       itsRemoveExperimentBtn.setEnabled(false);
       itsRemoveExperimentBtn.addActionListener(itsBtnListener);
   
       //creat replicate table
       try 
       {
			 // Column Title Vector
  			Vector aColumnVector = new Vector();
  			// Six model columns: three titled visible ones and three blank ones for the selection
  			// flag, the profile map and the scan count.
  			Vector aDataVector = new Vector();
  			// Add column titles to the Vector
  			aColumnVector.add(MenuBundle.getValue("EXPERIMENT_NO_COL"));
  			aColumnVector.add(MenuBundle.getValue("REPLICATE_NO_COL"));
  			aColumnVector.add(MenuBundle.getValue("SELECT_FILE_COL"));
  			aColumnVector.add("");
  			aColumnVector.add("");
  			aColumnVector.add("");
  			itsReplicateTableModel = new PDefaultTableModel();
  			// Initialize the table model with Column Titles
  			itsReplicateTableModel.setDataVector(aDataVector, aColumnVector);
  			// Initialize the table with table Model
  			itsReplicateTable = new JTable(itsReplicateTableModel)
					{
						public TableCellRenderer getCellRenderer(int theRow,
								int theColumn) 
						{
							TableColumn aTableColumn = getColumnModel()
									.getColumn(theColumn);
							TableCellRenderer aRenderer = aTableColumn
									.getCellRenderer();

							if (aRenderer == null) 
							{
								Class aClass = getColumnClass(theColumn);
								if (aClass.equals(Object.class)) 
								{
									Object aObject = getValueAt(theRow,
											theColumn);
									if (aObject != null)
										aClass = getValueAt(theRow, theColumn)
												.getClass();
								}
								aRenderer = getDefaultRenderer(aClass);
							}
							return aRenderer;
						}	
				};
  			itsReplicateTable.getTableHeader().setReorderingAllowed(false);
  			// Adds the first replicate row, so the second page opens with one row ready. This must
  			// come after the model and table exist and before columns are hidden.
  			addRowForNewReplicate();
  			// register header listener on the table header.
  			itsReplicateTableModel.addHeaderListener(itsReplicateTable
  					.getTableHeader());
  			// Remove the column title added to avoid displaying in the table View
  			itsReplicateTable.removeColumn(itsReplicateTable.getColumnModel()
  					.getColumn(5));
  			// The hidden columns are removed from the view in descending index order (5, 4, then
  			// 3), so no removal shifts a column still to be removed. The data stays in the model.
  			itsReplicateTable.removeColumn(itsReplicateTable.getColumnModel()
  					.getColumn(4));
  			itsReplicateTable.removeColumn(itsReplicateTable.getColumnModel()
  					.getColumn(HIDDEN_COL_INDEX));
  			// Set the default renderer used for the table cells.
  			TableCellRenderer aRenderer = new CustomTableCellRenderer();
  			itsReplicateTable.setDefaultRenderer(Object.class,
  					aRenderer);
  			// set the selection mode to single row selection
  			itsReplicateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  			//get last row of table
  			int lastRow = itsReplicateTable.convertRowIndexToView(itsReplicateTableModel.getRowCount()-1);
  			//Initially select the last row
  			itsReplicateTable.setRowSelectionInterval(lastRow,lastRow);
  			// Add the mouse listener 
  			itsReplicateTable.addMouseListener(new MouseAdapter() 
  			{
				// A click in the select-file column opens the profile selection for that row. In
				// custom mode the profiles matching the current ion masses are fetched first, once
				// after each Next.
				public void mouseClicked(MouseEvent theMouseEvent) 
				{
					//Get the column No
					int aColumnNo = itsReplicateTable
							.columnAtPoint(theMouseEvent.getPoint());
					//Get the row No
					int aRowNo = itsReplicateTable.rowAtPoint(theMouseEvent
							.getPoint());
					// columnAtPoint gives a view index. Because reordering is off and the hidden
					// columns come last, view column 2 is model column 2.
					if (aColumnNo == SELECTFILE_COL_INDEX)
					{
						// aminoxyTMT6 mode uses the profile map it was given. A custom fetch is
						// done again only after Next has cleared the flag.
						if(!itsOxyTMT6Rbt.isSelected()&& !isProfileMapUpdated)
						{
							SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsParentFrame,
	    		   					 PApplication.APP_TITLE,MenuBundle.getValue("FETCHING_PROFILE"));				    		    
	    		    		// The fetch runs on a worker thread so that the progress dialog can be
	    		    		// shown. The code after showSGProgressBarDlg reads
	    		    		// itsProfileNameNumberMap, so it depends on that call returning only
	    		    		// after the worker disposes the dialog.
	    		    		Thread aThread = new Thread()
	    		    		{
	    		        		public void run()
	    		        		{
	    		        			try
	    		        			{
	    		        			List aReporterIonList = new ArrayList(itsReporterIonVector);
	    		        			// Entry 0 of the reporter ion vector is the blank placeholder
	    		        			// added by addComboBoxesToPanel, so it is dropped before the
	    		        			// ion masses are used to fetch profiles; the masses are held
	    		        			// there as text and the fetch compares them as numbers.
	    		        			aReporterIonList.remove(0);
	    		        			for (int i = 0; i < aReporterIonList.size(); i++)
	    		        			{
	    		        				// Each mass text becomes a Double. Text that is not a
	    		        				// number throws here, the finally block still closes the
	    		        				// progress dialog, and the flag below stays false.
	    		        				aReporterIonList.set(i, Double.valueOf((String) aReporterIonList.get(i)));
	    		        			}
	    		        			itsProfileNameNumberMap = ((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule()).getGalmetiaQuantiationParentNameAndProfileNameMap(aReporterIonList,true);
	       		        			
	    		        			}
	    		        			finally
	    		        			{
	    		        			// Closed even when the fetch throws, or the handler would wait on it for good.
	    		        			aSGProgressBarDlg.dispose();
	    		        			}
	    		        			// Reached only when the fetch returns normally, so a failed
	    		        			// fetch is tried again on the next click.
	    		        			isProfileMapUpdated=true;
	    		        		}
	    		    		};
	    		    		itsParentFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FETCHING_PROFILE"));
	    		    		aThread.start();
	    		    		aSGProgressBarDlg.showSGProgressBarDlg();

	    		    		// Resets the frame cursor after the fetch path.
	    		    		itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						// Open the profile selection dialog and keep the selection in the hidden columns
						Map aSelectedProfileMap = new HashMap(); // map containg Dialog map of profile name and child.
						// A new selection starts from an empty map and zero scans. An edit starts
						// from the values stored in the row.
						int aSelectedScanCounter = 0;
						// The hidden flag picks between a first selection, which opens the dialog
						// with true, and an edit, which opens it with the stored map and false.
						if (!(Boolean) itsReplicateTableModel.getValueAt(aRowNo,HIDDEN_COL_INDEX))
						{ 
							itsReplicateTable.repaint();
							// When no profiles are available, an error log is shown and the
							// selection dialog is not opened.
							if(!itsProfileNameNumberMap.isEmpty())
							{
								itsSelectFilesDlg = new SelectReplicateFilesDlg(itsParentFrame,
										itsProfileNameNumberMap, itsHelpIndex, true,aSelectedProfileMap,aSelectedScanCounter);
								// A result of 0 is treated as confirmation. Only then are the
								// flag, map and count written to the row, so cancelling leaves the
								// row unchanged.
								if (itsSelectFilesDlg.showDlg() == 0) 
								{
									aSelectedProfileMap = itsSelectFilesDlg.getSelectedProfileScanMap();
									aSelectedScanCounter = itsSelectFilesDlg
											.getSelectedScanCounter();
									itsReplicateTableModel.setValueAt(new Boolean(true), aRowNo, HIDDEN_COL_INDEX);
									itsReplicateTableModel.setValueAt(aSelectedProfileMap, aRowNo, HIDDEN_COL_FOR_SELECTED_PROFILES_INDEX);
									// Stored as an autoboxed Integer, which the edit branch casts
									// back to Integer.
									itsReplicateTableModel.setValueAt(aSelectedScanCounter, aRowNo, HIDDEN_COL_FOR_SELECTED_SCAN_COUNTER);
								}
							}
							else
							{
								ViewLog aVLObj = new ViewLog(itsParentFrame);
								// The shared message document is cleared before and after, so the
								// log shows only this message and nothing is left behind for later
								// logs.
								PApplication.itsMessageDoc.clear();
								PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("POSSIBLE_REPLICATE_PROFILES_LOADING_ERRORS"));
								aVLObj.showLog(false);
								PApplication.itsMessageDoc.clear();
								return;
							}
						} 
						else 
						{
							aSelectedProfileMap = (Map) itsReplicateTableModel.
									getValueAt(aRowNo, HIDDEN_COL_FOR_SELECTED_PROFILES_INDEX);
							aSelectedScanCounter = ((Integer) itsReplicateTableModel.
									getValueAt(aRowNo, HIDDEN_COL_FOR_SELECTED_SCAN_COUNTER)).intValue();
							itsSelectFilesDlg = new SelectReplicateFilesDlg(itsParentFrame,
									itsProfileNameNumberMap, itsHelpIndex, false,aSelectedProfileMap,aSelectedScanCounter);
							
							if (itsSelectFilesDlg.showDlg() == 0) 
							{
								aSelectedProfileMap = itsSelectFilesDlg.getSelectedProfileScanMap();
								aSelectedScanCounter = itsSelectFilesDlg.getSelectedScanCounter();
								itsReplicateTableModel.setValueAt(new Boolean(true), aRowNo, HIDDEN_COL_INDEX);
								itsReplicateTableModel.setValueAt(aSelectedProfileMap, aRowNo,
												HIDDEN_COL_FOR_SELECTED_PROFILES_INDEX);
								itsReplicateTableModel.setValueAt(aSelectedScanCounter, aRowNo,
												HIDDEN_COL_FOR_SELECTED_SCAN_COUNTER);
							}

						}
					}
				};
			});
			// Shows a hand cursor over the select-file column, which the renderer draws as a
			// button.
			itsReplicateTable.addMouseMotionListener(new MouseMotionAdapter(){
				public void mouseMoved(MouseEvent theMouseEvent) 
				{
					//Get the column No
					int aColumnNo = itsReplicateTable
							.columnAtPoint(theMouseEvent.getPoint());
					if (aColumnNo == SELECTFILE_COL_INDEX)
					{ itsReplicateTable.setCursor(new Cursor(Cursor.HAND_CURSOR)); }
					else
					{ itsReplicateTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); }
					super.mouseMoved(theMouseEvent);
				}
			});
					
  		} catch (Exception theException) {
  			theException.printStackTrace();
  		}
       
   
       try 
       {
   			Vector aColumnVector = new Vector();
   			Vector aDataVector = new Vector();
   			aColumnVector.add(MenuBundle.getValue("EXPERIMENT_NO_COL"));
   			aColumnVector.add(MenuBundle.getValue("NO_OF_REPLICATES_COL"));
   			aColumnVector.add(MenuBundle.getValue("SELECTED_FILES_COL"));
   			aColumnVector.add(MenuBundle.getValue("CONTROL_ION_COL"));
   			// The untitled fifth column holds the replicate profile map of each experiment and is
   			// removed from the view further down.
   			aColumnVector.add("");
   			itsDataSummaryTableModel = new PDefaultTableModel();
   			itsDataSummaryTableModel.setDataVector(aDataVector, aColumnVector);
   			// getCellRenderer picks the renderer from the cell value's class in the same way as
   			// the replicate table. getCellEditor reads the column's own editor but then always
   			// replaces it with the default editor for the value's class.
   			itsDataSummaryTable = new JTable(itsDataSummaryTableModel){
   				public TableCellRenderer getCellRenderer(int theRow,
						int theColumn) 
				{
					TableColumn aTableColumn = getColumnModel().getColumn(
							theColumn);
					TableCellRenderer aRenderer = aTableColumn
							.getCellRenderer();

					if (aRenderer == null) 
					{
						Class aClass = getColumnClass(theColumn);
						if (aClass.equals(Object.class)) 
						{
							Object aObject = getValueAt(theRow, theColumn);
							if (aObject != null)
								aClass = getValueAt(theRow, theColumn).getClass();
						}
						aRenderer = getDefaultRenderer(aClass);
					}

					return aRenderer;
				}
				public TableCellEditor getCellEditor(int theRow, int theColumn) 
				{
					TableColumn aTableColumn = getColumnModel().getColumn(
							theColumn);
					TableCellEditor aEditor = aTableColumn.getCellEditor();

					Class aClass = getColumnClass(theColumn);
						if (aClass.equals(Object.class)) 
						{
							Object aObject = getValueAt(theRow, theColumn);
							if (aObject != null)
								aClass = getValueAt(theRow, theColumn).getClass();
						}
					aEditor = getDefaultEditor(aClass);
					
					return aEditor;
				}
		
        		
   			};
   			
   			itsDataSummaryTable.getTableHeader().setReorderingAllowed(false);
   			// Initialize the table model with Column Titles
   			itsDataSummaryTableModel.setColumnIdentifiers(aColumnVector);
   			// Every summary cell is drawn with the striped renderer defined at the end of the
   			// class.
   			itsDataSummaryTable.setDefaultRenderer(Object.class,
					new DataSummaryTableCellRenderer());
   			// set the selection mode to single row selection
   			itsDataSummaryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   			
   			// Remove the hidden column title added to avoid displaying in the table View
  			itsDataSummaryTable.removeColumn(itsDataSummaryTable.getColumnModel()
  					.getColumn(HIDDEN_COL_FOR_DATA_SUMMARY_TBL_FOR_SELECTED_PROFILES_LIST));
   		} catch (Exception theException) {
   			theException.printStackTrace();
   		}
       
  }
    
    
    /**
     * Appends six rows to the aminoxyTMT6 vector: the row number text, the name, and the mass as
     * text. For example, index 0 gives "1", "aminoxyTMT6 126" and the first mass. Every caller
     * calls it only while the vector is empty, because each call appends another six rows.
     */
    public void initIonMassDataVector() 
    {
		try 
		{
			// Matches the six entries placed in each fixed ion vector.
			int aNoOfIonMass = 6;
			for (int i = 0; i < aNoOfIonMass; i++) {
				Vector aRowVector = new Vector();
				aRowVector.add(i + 1 + "");
				aRowVector.add(itsOxyTMTIonNameVector.get(i));
				aRowVector.add(itsOxyTMTIonMassVector.get(i)+"");
				itsIonMassDataVector_oxyTMT.add(aRowVector);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}

    
	/**
	 * Each handler is its own if, so one event is checked against every case. Some handlers match
	 * by source and others by the MenuBundle text of the action command.
	 */
	@Override
	protected void actions(ActionEvent theEvent) 
	{
		 
		 /**
		  * Action performed on RadioButton
		  */
		// Action performed when OxyTMT6Rbt button is pressed
	     if (theEvent.getSource().equals(itsOxyTMT6Rbt))
	     {
	     	disableCustomPanel();
	     }
	     // Action performed when Custom RadioBtn is pressed
	     if (theEvent.getSource().equals(itsCustomRbt))
	     {
	     	enableCustomPanel();
	     }
	     //action performed on Ion mass button 
	     if(theEvent.getSource().equals(itsIonMassBtn))
	     {
	    // Opens the ion mass editor for the active method. In custom mode the row vector is first
	    // brought to the current ion count, and the dialog receives a copy of the outer vector.
	    ReporterIonMassDlg aIonMassDlg = null;
		try 
		{
			int aNoOfIonMass = itsNoOfIonsFld.getValue();
			if (!itsOxyTMT6Rbt.isSelected()) 
			{
				if (itsIonMassDataVector.isEmpty()) 
				{
					// No rows yet: one row is built per ion with a default name and a blank mass.
					// For 3 ions this gives rows "1", "2" and "3" with names CUSTOM_ION_NAMES
					// followed by 1, 2 and 3.
					for (int i = 0; i < aNoOfIonMass; i++) 
					{
						Vector aRowVector = new Vector();
						aRowVector.add(i + 1 + "");
						aRowVector.add(MenuBundle.getValue("CUSTOM_ION_NAMES")+(i+1) + "");
						aRowVector.add(BLANK_STRING);
						itsIonMassDataVector.add(aRowVector);
					}
				} 
				else if (!(aNoOfIonMass == itsIonMassDataVector.size())) 
				{
					if (aNoOfIonMass > itsIonMassDataVector.size()) 
					{
						// Grows the vector to the new count. Each row's number comes from the
						// vector's size, so growing from 4 rows to 6 adds rows 5 and 6 while i
						// only counts the steps.
						for (int i = itsIonMassDataVector.size() + 1; i <= aNoOfIonMass; i++) 
						{
							Vector aRowVector = new Vector();
							aRowVector.add(itsIonMassDataVector.size() + 1 + "");
							aRowVector.add(MenuBundle.getValue("CUSTOM_ION_NAMES") + (itsIonMassDataVector.size()+1) + "");
							aRowVector.add(BLANK_STRING);
							itsIonMassDataVector.add(aRowVector);
						}
					} 
					else if (aNoOfIonMass < itsIonMassDataVector.size()) 
					{
						// Shrinks to the first N rows. For example, 6 rows and a count of 4 keep
						// rows 1 to 4.
						Vector aNewVector = new Vector();
						Vector aRowVector = new Vector();
						for (int i = 0; i < aNoOfIonMass; i++) 
						{
							aRowVector.add(itsIonMassDataVector.get(i));
						}
						itsIonMassDataVector = aRowVector;
					}
				}
				 aIonMassDlg = new ReporterIonMassDlg(itsParentFrame,
						aNoOfIonMass,false, new Vector(itsIonMassDataVector));
			} 
			else 
			{
				// aminoxyTMT6 rows are built on first use and kept afterwards.
				if (itsIonMassDataVector_oxyTMT.isEmpty()) 
				{
					initIonMassDataVector();
				}
				 aIonMassDlg = new ReporterIonMassDlg(
						itsParentFrame, aNoOfIonMass,true, new Vector(
								itsIonMassDataVector_oxyTMT));
			}
			
			// Whatever showDlg returns, the rows from the dialog's data vector replace the stored
			// rows of the active method.
			if (aIonMassDlg.showDlg() == 0) 
				{
					if (!itsOxyTMT6Rbt.isSelected()) 
					{
						itsIonMassDataVector = aIonMassDlg.getDataVector();
					} 
					else 
					{
						itsIonMassDataVector_oxyTMT = aIonMassDlg.getDataVector();
					}
				} 
				else 
				{
					if (!itsOxyTMT6Rbt.isSelected()) 
					{
						itsIonMassDataVector = aIonMassDlg.getDataVector();
					} 
					else 
					{
						itsIonMassDataVector_oxyTMT = aIonMassDlg.getDataVector();
					}
				}
		} 
		catch (Exception theEx) 
		{
			theEx.printStackTrace();
		}
				
			}
	     //action performed on Default button
	     if (theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT")))
	     {
	    	 // Resets the first page to its defaults: empty name, aminoxyTMT6, default tolerance,
	    	 // closest peak, and sum selected with the combine group disabled.
	    	 try 
	    	 {
	    		 	itsExperimentNameFld.setText("");
					itsOxyTMT6Rbt.setSelected(true);
					disableCustomPanel();
		    		itsMassToleranceFld.setValue(itsMassToleranceFld.getDefaultValue());
		  
		    		itsClosestPeakRbt.setSelected(true);
		    		
		    		itsSumIntensityRbt.setSelected(true);
		    		itsSumIntensityRbt.setEnabled(false);
		    		itsAvgIntensityRbt.setEnabled(false);
		    		itsFullWidthHalfMassRbt.setEnabled(false);
	    	 }
	    	 catch (Exception theEx) {
					theEx.printStackTrace();
				}
		    		
	     }
	     // OK is accepted only when at least one experiment exists and the replicate table is
	     // empty, which means every replicate row has been turned into an experiment.
	     if (theEvent.getSource().equals(itsOkBtn))
	     {
	    	//check with the data summary table 
	    	if(itsDataSummaryTable.getRowCount()==0)
	    	{	
	    		JOptionPane.showMessageDialog(itsParentFrame,
	    				MSGBundle.getValue("NO_EXPERIMENT_ADDED"),
	    				PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
			return;
	    	}
	   
	    	//check with the JTable 
	    	if(itsReplicateTable.getRowCount()!=0)
	    		{	
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("PLEASE_ADD_EXPERIMENT"),
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsAddExperimentBtn.grabFocus();
				return;
	    	}
	    
	    	
	    	// check if the template is to be saved or not.
	    	// if yes and the settingName exists --> confirm OverWrite?
	    	//   		yes---> isTemplateToBeUpdate = true
	    	//   		no---> go back to the first panel.
	    	//else if no
	    	// 	simply set isTemplateToBeInsertedOrUpdated = false.
	    	try 
	    	{
				// Decides whether the custom setting is saved as a template, and whether an
				// existing template is overwritten.
				if (!itsSaveSettingsCheckBox.isSelected()) 
				{
					isTemplateToBeInsertedOrUpdated = false;
					
				} 
				else 
				{
					// The setting name field is disabled after a template was chosen. In that case
					// neither flag is changed here.
					if (itsSettingNameFld.isEnabled()) 
					{
						isTemplateToBeInsertedOrUpdated = true;
						// The setting name already exists. Answering No goes back to the first
						// page through Back, clears the name and stops OK.
						if (itsTemplateMap.keySet().contains(
								itsSettingNameFld.getText())) {
							int aOption = JOptionPane.showConfirmDialog(
									itsParentFrame,
									MSGBundle.getValue("SETTING_NAME_EXIST"),
									PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
							if (aOption == JOptionPane.YES_OPTION)
							{isTemplateToBeUpdate = true;}
							else 
							{
								itsBackBtn.doClick();
								itsSettingNameFld.setText("");	
								itsSettingNameFld.grabFocus();
								return;
							}
						}
					}
				}
			} catch (Exception theEx) 
			{
				theEx.printStackTrace();
			}
	    	// setValues returns false on any exception, and the dialog then stays open.
	    	if (setValues())
	        {
	            itsOption = 0;
	            dispose();
	        }
	     }
	     
	     if(theEvent.getActionCommand().equals(MenuBundle.getValue("ADD_REPLICATE")))
	     {
	    	 // Refuses when the model already holds 10 rows, that is, more than
	    	 // MAX_ROW_COUNT_FOR_REPLICATE_TABLE - 1.
	    	 if(itsReplicateTableModel.getRowCount()>MAX_ROW_COUNT_FOR_REPLICATE_TABLE-1)
	    	 {
	    		 JOptionPane.showMessageDialog(itsParentFrame,
	 					MSGBundle.getValue("MAX_REPLICATE_ADD_LIMIT"),
	 					PApplication.APP_TITLE,
	 					JOptionPane.ERROR_MESSAGE);
	    		 return;
	    	 }
	    	 // No replicate is added once the summary table is full, because the replicates could
	    	 // not become an experiment.
	    	 if(itsDataSummaryTable.getRowCount()==MAX_ROW_COUNT_FOR_DATA_SUMMARY_TABLE)
	    	 {
	    		 JOptionPane.showMessageDialog(itsParentFrame,
	 					MSGBundle.getValue("MAX_EXPERIMENT_ADD_LIMIT"),
	 					PApplication.APP_TITLE,
	 					JOptionPane.ERROR_MESSAGE);
	    		 return;
	    	 }
	    	 
	    	 addRowForNewReplicate();
	    	 //get last row of table
	   		int lastRow = itsReplicateTable.convertRowIndexToView(itsReplicateTableModel.getRowCount()-1);
	   		//Initially select the last row
	   		itsReplicateTable.setRowSelectionInterval(lastRow,lastRow);
	   		// The first row after an empty table turns Remove Replicate and Add Experiment back
	   		// on. They were turned off when the table emptied or an experiment was added.
	   		if(itsReplicateTableModel.getRowCount()==1)
	   		{
	   			itsRemoveReplicateBtn.setEnabled(true);
	   			itsAddExperimentBtn.setEnabled(true);
	   		}
	     }
	     
	     if(theEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE_REPLICATE")))
	     {
	    	 // Removes the selected row and frees its replicate number for reuse.
	    	 removeReplicateRow();
	    	 if(itsReplicateTableModel.getRowCount()<1)
			    {
	    		 	itsRemoveReplicateBtn.setEnabled(false);
	    		 	itsAddExperimentBtn.setEnabled(false);
			    }
	    	 
	     }
	     
	     if(theEvent.getActionCommand().equals(MenuBundle.getValue("ADD_EXPERIMENT")))
	     {
	    	// check if max table data limit
	    	if(itsDataSummaryTableModel.getRowCount()>MAX_ROW_COUNT_FOR_DATA_SUMMARY_TABLE-1)
	    	 {
 	    		// Shown once the summary model already holds 20 rows.
 	    		JOptionPane.showMessageDialog(itsParentFrame,
	 					MSGBundle.getValue("MAX_EXPERIMENT_ADD_LIMIT"),
	 					PApplication.APP_TITLE,
	 					JOptionPane.ERROR_MESSAGE);
	    		 return;
	    	 }
	    	//validate the reporter ion combo box
	    	try 
	    	{
				// Starts at 1 because the control box, at index 0, has no blank entry. In every
				// other box index 0 is the blank, which means no ion was chosen.
				for(int i=1;i<itsNoOfIonsFld.getValue();i++)
				{
					if(itsRprtrIonCmbArray[i].getSelectedIndex()==0)
					{
						JOptionPane.showMessageDialog(itsParentFrame,
								MSGBundle.getValue("NO_ITEM_SELECTED"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						itsRprtrIonCmbArray[i].grabFocus();
						return;
					}
				}
				// == compares the item objects. All boxes are filled from the same String
				// instances in itsReporterIonVector, so two boxes showing the same mass hold the
				// same object.
				for(int j=0; j<itsNoOfIonsFld.getValue();j++)
				{
					for(int k=j+1; k<itsNoOfIonsFld.getValue();k++)
					{
						if(itsRprtrIonCmbArray[j].getSelectedItem()==itsRprtrIonCmbArray[k].getSelectedItem())
						{
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("DUPLICATE_VALUES_NOT_ALLOWED"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsRprtrIonCmbArray[k].grabFocus();
							return;
						}
							
					}
				}
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
		
	    	// Every replicate row must have a confirmed profile selection before the experiment is
	    	// built.
	    	for(int i=0;i<itsReplicateTable.getRowCount();i++)
    		{
	    		if(!((Boolean) itsReplicateTableModel.getValueAt(i,HIDDEN_COL_INDEX)))
	    		{
	    			JOptionPane.showMessageDialog(itsParentFrame,
    			    		   MSGBundle.getValue("SELECT_ATLEAST_ONE_SCAN"),
    			    		   PApplication.APP_TITLE,
    			    		   JOptionPane.ERROR_MESSAGE);
	    			return;
	    		}
    		}
	    	// addExperimentDetails runs on a worker thread while the progress dialog is shown. The
	    	// table updates it makes are queued on the event thread.
	    	final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsParentFrame,
 					 PApplication.APP_TITLE,MenuBundle.getValue("ADDING_EXPERIMENT"));				    		    
   		Thread aThread = new Thread()
   		{
       		public void run()
       		{
       			try
       			{
       			addExperimentDetails();
       			}
       			finally
       			{
       			// Queued after the table updates addExperimentDetails hands to the event thread,
       			// and also when it throws, so the dialog never waits on it for good.
       			SwingUtilities.invokeLater(new Runnable()
       			{
       				public void run()
       				{
       					aSGProgressBarDlg.dispose();
       				}
       			});
       			}
       		}
   		};
   		
    		aThread.start();
    		aSGProgressBarDlg.showSGProgressBarDlg();
    		
	    	
	     }
	     
	     // action performed on remove experiment button
	     if(theEvent.getActionCommand().equals(MenuBundle.getValue("REMOVE_EXPERIMENT")))
	     {
	    	 // Removes the selected experiment and frees its number.
	    	 removeExperimentDetails();
	    	
	     }
		// Action performed when closest peak Rbt button is pressed
	     if (theEvent.getSource().equals(itsClosestPeakRbt)&& itsClosestPeakRbt.isSelected())
	     {
	    	 	// Closest peak and highest intensity pick one peak, so the combine options are
	    	 	// turned off and reset to sum.
	    	 	itsSumIntensityRbt.setEnabled(false);
	    	 	itsAvgIntensityRbt.setEnabled(false);
	    	 	itsFullWidthHalfMassRbt.setEnabled(false);
				itsSumIntensityRbt.setSelected(true);
	     }
	     // Action performed when highest intensity Rbt button is pressed
	     if (theEvent.getSource().equals(itsHighestIntensityRbt)&& itsHighestIntensityRbt.isSelected())
	     {
	    	 	itsSumIntensityRbt.setEnabled(false);
	    	 	itsAvgIntensityRbt.setEnabled(false);
	    	 	itsFullWidthHalfMassRbt.setEnabled(false);
				itsSumIntensityRbt.setSelected(true);
	     }
	     // Action performed when total Rbt button is pressed
	     if (theEvent.getSource().equals(itsTotalPeakRbt)&& itsTotalPeakRbt.isSelected())
	     {
	    	 	// Total area combines several peaks, so the sum, average and full width half mass
	    	 	// options become available.
	    	 	itsSumIntensityRbt.setEnabled(true);
	    	 	itsAvgIntensityRbt.setEnabled(true);
	    	 	itsFullWidthHalfMassRbt.setEnabled(true);
	     }

	     
	     if(theEvent.getSource().equals(itsHelpBtn))
	      {
	    	   try 
	    	   {
	               // Opens the help file named in FileBundle. Help goes by the source, so only the
	               // base dialog's Help button matches here.
	               itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle.getValue("GALMETIA_QUANTITATION_HELP_FILE"));
	               itsHelpDialog.showHelp();
	           } 
	    	   catch (Exception theExcep) 
	    	   {
	               theExcep.printStackTrace();
	           }
	      }
	    
	     // Checks the first page in order (name, setting name, duplicate name, correction factors,
	     // tolerance), stopping at the first failure. It then builds the reporter-ion combo boxes
	     // and swaps in the second page.
	     if (theEvent.getSource().equals(itsNextBtn)) 
	     {
	    	 if (itsExperimentNameFld.getText().isEmpty()) 
	    	 {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SPECIFY_EXPERIMENT_NAME_MSG"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsExperimentNameFld.grabFocus();
				return;
			} 
	    	 // A setting name is needed only when a custom setting is to be saved.
	    	 if (itsCustomRbt.isSelected()
					&& itsSaveSettingsCheckBox.isSelected()
					&& itsSettingNameFld.getText().isEmpty()) 
			 {
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("SPECIFY_SETTING_FIELD_MSG"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsSettingNameFld.grabFocus();
					return;
			 }
	    	 
	    	 // The typed name is trimmed before the comparison; the stored names are not.
	    	 for (int i = 0; i < itsExpNameList.size(); i++) {
					if (itsExperimentNameFld.getText().trim().equalsIgnoreCase(
							(String) itsExpNameList.get(i))) {
						JOptionPane.showMessageDialog(itsParentFrame,
								MSGBundle.getValue("DUPLICATE_EXPERIMENT_NAME"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsExperimentNameFld.grabFocus();
						return;
					}
				}
	    	 // Next needs correction factors to be set first; they come from the correction factor
	    	 // dialog, which writes into itsGalmetiaQuantitationParameter.
	    	 if (itsGalmetiaQuantitationParameter.getCorrectionFactorVector().isEmpty()) 
			 {
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("SPECIFY_CORRECTION_FACTOR_MSG"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsCorrectionFactorBtn.grabFocus();
					return;
			 }
	    	 // An invalid tolerance stops Next here without a message from this method.
	    	 if(!itsMassToleranceFld.validateText())
			 {
			     return;
			 }
			setTitle(MenuBundle.getValue("EXPERIMENT_INFORMATION_DLG_TITLE"));
			//call the function to add combo boxes 
			addComboBoxesToPanel();
			// Removing one panel and adding the other replaces the page shown. The updateUI call
			// that follows refreshes the new panel.
			itsContentPane.remove(itsRprtrQuantPanel);
			itsContentPane.add(itsExpInfoPanel);
			itsBackBtn.requestFocus();
			((JPanel)itsContentPane.getComponent(0)).updateUI();
			// Leaving the first panel in custom mode clears the profile flag, so the next file
			// selection refetches profiles for the ion masses now entered; in aminoxyTMT6 mode the
			// profiles fetched for its ions are listed again.
			if(!itsOxyTMT6Rbt.isSelected())
			{
				isProfileMapUpdated=false;
			}
			else
			{
				itsProfileNameNumberMap = itsOxyTMTProfileNameNumberMap;
			}
	     }
	     // Back keeps both tables and their data. Only the combo boxes are removed, because Next
	     // builds them again.
	     if (theEvent.getSource().equals(itsBackBtn)) 
	     {
	         setTitle(MenuBundle.getValue("REPORTER_ION_QUANTITATION_DLG_TITLE"));
	         // Empties the combo box panel so that the next Next does not add a second set of
	         // boxes.
	         itsComboBoxPanel.removeAll();
	         itsContentPane.remove(itsExpInfoPanel);
	         itsContentPane.add(itsRprtrQuantPanel);
	         itsNextBtn.requestFocus();
	         ((JPanel)itsContentPane.getComponent(0)).updateUI(); 
	     }
	     // action performed on correction factor button
	     if(theEvent.getSource().equals(itsCorrectionFactorBtn))
	     {
	    	 // Before the correction factor dialog opens, the ion rows of the active method must
	    	 // match the ion count, every mass must be filled in, and names and masses must have
	    	 // no duplicates.
	    	 try 
	    	 {
				Vector aVec = new Vector();
				if(itsOxyTMT6Rbt.isSelected())
				{
					if (itsIonMassDataVector_oxyTMT.isEmpty()) 
					{
						initIonMassDataVector();
					}
					aVec = itsIonMassDataVector_oxyTMT;
				}
				else
				{
					aVec = itsIonMassDataVector;
				}
				// In custom mode rows exist only after the Ion Masses dialog has run or a template
				// was loaded. Otherwise the ion mass message is shown.
				if (!aVec.isEmpty() && aVec.size() == itsNoOfIonsFld.getValue())
				{
					for (int i = 0; i < itsNoOfIonsFld.getValue(); i++) {
						boolean aEmptyCheck = ((String) ((Vector) aVec.get(i))
								.get(2)).isEmpty();
						if (aEmptyCheck) {
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("SPECIFY_ION_MASS"),
									PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							return;
						}
					}					
					
					// Loads the correction factor table stored under the default name from
					// ProteinDataBase.
					Vector aDataVector = ProteinDataBase
							.getCorrectionFactorData(MenuBundle
									.getValue("DEFAULT_CORRECTION_FACTOR_NAME"));
					//check and set the value of correction factor table to 0 other than aminoxyTMT
					if (!itsOxyTMT6Rbt.isSelected()) 
					{
						// In custom mode, every value from column 2 onward that is neither 0.0 nor
						// 100.0 is set to 0.0. For example, 4.5 becomes 0.0 and 100.0 is kept. The
						// column count is taken from row 0.
						for (int i = 0; i < aDataVector.size(); i++) 
						{
							for (int j = 2; j < ((Vector) aDataVector.get(0))
									.size(); j++) 
							{
								Double aVal = (Double) ((Vector) aDataVector
										.get(i)).get(j);
								if (!aVal.equals(Double.parseDouble("0.0")) && !aVal.equals(Double.parseDouble("100.0"))) 
								{
									((Vector) aDataVector.get(i)).set(j, 0.0);
								}
							}
						}
					}

					//check for duplicate ion name and ion Mass
					Vector aIonMassVector = new Vector();
					// Collects the mass texts (index 2) and names (index 1) of every row for the
					// duplicate checks.
					Vector aIonNameVector = new Vector();
					for (int i = 0; i < aVec.size(); i++) {
						aIonMassVector.add(((Vector) aVec.get(i)).get(2));
						aIonNameVector.add(((Vector) aVec.get(i)).get(1));
					}
					// Compares text ignoring case, so the masses "126.1" and "126.10" count as
					// different.
					if (checkDuplicateValues(aIonNameVector)) {
						JOptionPane.showMessageDialog(itsParentFrame,
								MSGBundle.getValue("DUPLICATE_ION_LABEL_NAME"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					if (checkDuplicateValues(aIonMassVector)) {
						JOptionPane.showMessageDialog(this,
								MSGBundle.getValue("DUPLICATE_ION_MASS"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					
					// The correction factor dialog receives the ion count, the factor table, the
					// shared parameter object, the ion rows and the mode. It writes the correction
					// factors that Next checks into the parameter object.
					GalmetiaQuantitationCorrectionFactorDlg aDlg = new GalmetiaQuantitationCorrectionFactorDlg(
							itsParentFrame, itsNoOfIonsFld.getValue(),
							aDataVector,itsGalmetiaQuantitationParameter,aVec,itsOxyTMT6Rbt.isSelected());
					aDlg.showDlg();
				} 
				else 
				{
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("SPECIFY_ION_MASS"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	     }
	}
	/* Function:- setLayoutWithCustom.
	 * Description:- It contains the method to set the layout.
	 * */
	protected void setLayoutWithCustom() 
	{
        // Builds both pages once but shows only the first. The reporter-ion combo boxes are not
        // built here; Next builds them.
        itsContentPane = getContentPane();
        itsContentPane.setLayout(new BoxLayout(itsContentPane,
				BoxLayout.Y_AXIS));
        //call the tab1 i.e., reporter Quantitaion Panel.
        itsRprtrQuantPanel = createRprtrQuantPanel();
        //call the tab2 i.e., experiment Information Panel.
        itsExpInfoPanel = createExpInfoPanel();
        itsContentPane.add(itsRprtrQuantPanel);
        // A fixed preferred size, which the constructor's pack call uses.
        setPreferredSize(new Dimension(630,470));
	}
	
	/* Function:- createRprtrQuantPanel.
	 * Description:- It contains the method to creaet the Reporter Quantitation Panel.
	 * */
	private JPanel createRprtrQuantPanel()
	{
		// The first page: a titled box with the experiment name, the method panel and the data
		// type panel, with the Default, Next, Cancel and Help buttons at the bottom.
		JPanel aCmpltPanel = new JPanel();
		aCmpltPanel.setLayout(new BorderLayout());
		JPanel aRprtrQuantPanel = new JPanel();
		aRprtrQuantPanel.setLayout( new BoxLayout( aRprtrQuantPanel, BoxLayout.Y_AXIS) );
		aRprtrQuantPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("REPORTER_ION_QUANTITATION_DLG_TITLE")));
		//add the experiment name field in the panel.
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel aLabel = new JLabel(MenuBundle.getValue("EXPERIMENT_NAME_LBL"));
		aLabel.setLabelFor(itsExperimentNameFld);
        aLabel.setDisplayedMnemonic(KeyEvent.VK_E);
		aPanel.add(aLabel);
		aPanel.add(itsExperimentNameFld);
		aRprtrQuantPanel.add(aPanel);
		//add method panel
        aRprtrQuantPanel.add(createMethodPanel());
      //add datatype panel
        aRprtrQuantPanel.add(createDataTypePanel());
		//add buton panel
		 aCmpltPanel.add(aRprtrQuantPanel,BorderLayout.CENTER);
		 aCmpltPanel.add(createBtnPanel(),BorderLayout.SOUTH);
		 
		 return aCmpltPanel;
	}
	
	/* Function:- createMethodPanel.
	 * Description:- It contains the method to create method Panel.
	 * */
	private JPanel createMethodPanel()
	{
		// Stacks the two method radio buttons above the custom controls.
		JPanel aMethodPanel = new JPanel();
		aMethodPanel.setLayout( new BoxLayout( aMethodPanel, BoxLayout.Y_AXIS ) ); 
		JPanel aPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel1.add(itsOxyTMT6Rbt);
		aPanel1.add(itsCustomRbt);
		// Each Swing component has a single parent. createNewCustomPanel adds these same two
		// buttons to its own panel, so that is where they end up, and this panel is left without
		// them.
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsIonMassBtn);
		aBtnPanel.add(itsCorrectionFactorBtn);
		//add labels,fields, combo and buttons.
		aMethodPanel.add(aPanel1);
		aMethodPanel.add(createNewCustomPanel());
		aMethodPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHOOSE_REPORTER_METHOD_LBL")));
		return aMethodPanel;
	}
	
	
	/* Function:- createCustomPanel.
	 * Description:- It contains the method to create custom Panel.
	 * */
	private JPanel createCustomPanel()
	{
		// Lays out the template, method name, save setting and ion count controls in four
		// side-by-side columns. It creates itsSaveSettingsCheckBox with the same enabling listener
		// as createNewCustomPanel.
		JPanel aCustomPanel = new JPanel();
		aCustomPanel.setLayout(new BoxLayout(aCustomPanel,BoxLayout.X_AXIS));
		//create combo box panel
		JPanel aComboBoxPanel1 = new JPanel();
		aComboBoxPanel1.setLayout(new BoxLayout(aComboBoxPanel1,BoxLayout.Y_AXIS));
		JPanel aPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aTempNameLbl = new JLabel(MenuBundle.getValue("TEMPLATE_LBL"));
		aTempNameLbl.setLabelFor(itsTemplateComboBox);
        aTempNameLbl.setDisplayedMnemonic(KeyEvent.VK_T);
		aPanel1.add(aTempNameLbl);
		JPanel aPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aMethodNameLbl = new JLabel(MenuBundle.getValue("METHOD_NAME_LBL"));
		aMethodNameLbl.setLabelFor(itsMethodNameFld);
        aMethodNameLbl.setDisplayedMnemonic(KeyEvent.VK_N);
		aPanel2.add(aMethodNameLbl);
		aComboBoxPanel1.add(aPanel1);
		aComboBoxPanel1.add(aPanel2);
		
		//create the combo box panel
		JPanel aComboBoxPanel2 = new JPanel();
		aComboBoxPanel2.setLayout(new BoxLayout(aComboBoxPanel2,BoxLayout.Y_AXIS));
		JPanel aPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel3.add(itsTemplateComboBox);
		JPanel aPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel4.add(itsMethodNameFld);
		aComboBoxPanel2.add(aPanel3);
		aComboBoxPanel2.add(aPanel4);
		//create combo box panel
				JPanel aComboBoxPanel3 = new JPanel();
				aComboBoxPanel3.setLayout(new BoxLayout(aComboBoxPanel3,BoxLayout.Y_AXIS));
				JPanel aPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				itsSaveSettingsCheckBox = new JCheckBox(MenuBundle.getValue("SAVE_SETTING_LBL"));				
				aPanel5.add(itsSaveSettingsCheckBox);
				// The box is enabled only if Custom is selected when the panel is built.
				if(itsCustomRbt.isSelected())
				{
					itsSaveSettingsCheckBox.setEnabled(true);
				}
				else
				{
					itsSaveSettingsCheckBox.setEnabled(false);
				}
				// Ticking enables and clears the setting name field. Unticking disables and clears
				// it.
				itsSaveSettingsCheckBox.addItemListener(new ItemListener() 
				{
		            public void itemStateChanged(ItemEvent theEvent) 
		            {
		                try 
		                {
		                    if (itsSaveSettingsCheckBox.isSelected() ) 
		                    {
		                    	itsSettingNameFld.setEnabled(true);
		                    	itsSettingNameFld.setText("");	                    	       
		                    }
		                    else
		                    {
		                        itsSettingNameFld.setEnabled(false);
		                        itsSettingNameFld.setText("");	                        
		                    }

		                } catch (Exception theEx) {
		                    theEx.printStackTrace();
		                }
		            }
		        });
			
				JPanel aPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				JLabel aNoOfIonsLbl = new JLabel(MenuBundle.getValue("NO_OF_IONS_LBL"));
				aNoOfIonsLbl.setLabelFor(itsNoOfIonsFld);
		        aNoOfIonsLbl.setDisplayedMnemonic(KeyEvent.VK_O);
				aPanel6.add(aNoOfIonsLbl);
				aComboBoxPanel3.add(aPanel5);
				aComboBoxPanel3.add(aPanel6);
		//create combo box panel
		JPanel aComboBoxPanel4 = new JPanel();
		aComboBoxPanel4.setLayout(new BoxLayout(aComboBoxPanel4,BoxLayout.Y_AXIS));
		JPanel aPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel7.add(itsSettingNameFld);
		JPanel aPanel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel8.add(itsNoOfIonsFld);
		aComboBoxPanel4.add(aPanel7);
		aComboBoxPanel4.add(aPanel8);
		//add these panels to the custom panel
		aCustomPanel.add(aComboBoxPanel1);
		aCustomPanel.add(aComboBoxPanel2);
		aCustomPanel.add(aComboBoxPanel3);
		aCustomPanel.add(aComboBoxPanel4);
		return aCustomPanel;
	}
	
	private JPanel createNewCustomPanel()
	{
		// Three GridLayout columns with one control per row: labels, fields, buttons. Row 1 holds
		// the template, row 2 Save Settings with the setting name, row 3 the ion count and the two
		// buttons.
		JPanel aCustomPanel = new JPanel();
		aCustomPanel.setLayout(new BoxLayout(aCustomPanel,BoxLayout.X_AXIS));
		//create combo box panel		
		JPanel aLabelPanel = new JPanel();
		aLabelPanel.setLayout(new GridLayout(0,1));
		JPanel aLblPnl = new JPanel();
		aLblPnl.setLayout(new BorderLayout());
		// Adding the label to aLabelPanel on the next line moves it out of aLblPnl, because a
		// component can have only one parent.
		aLblPnl.add(itsTempNameLbl,BorderLayout.CENTER);
		aLabelPanel.add(itsTempNameLbl);	
		// itsSaveSettingsCheckBox is created here, so this panel must be built before anything
		// reads the box. aminoxyTMT6 starts selected, so it starts disabled.
		itsSaveSettingsCheckBox = new JCheckBox(MenuBundle.getValue("SAVE_SETTING_LBL"));		
		if(itsCustomRbt.isSelected())
		{
			itsSaveSettingsCheckBox.setEnabled(true);
		}
		else
		{
			itsSaveSettingsCheckBox.setEnabled(false);
		}
		// Keeps the setting name field in step with the box and clears the field on every change.
		itsSaveSettingsCheckBox.addItemListener(new ItemListener() 
		{
            public void itemStateChanged(ItemEvent theEvent) 
            {
                try 
                {
                    if (itsSaveSettingsCheckBox.isSelected() ) 
                    {
                    	itsSettingNameFld.setEnabled(true);
                    	itsSettingNameFld.setText("");	                    	       
                    }
                    else
                    {
                        itsSettingNameFld.setEnabled(false);
                        itsSettingNameFld.setText("");	                        
                    }
                } catch (Exception theEx) {
                    theEx.printStackTrace();
                }
            }
        });
		JPanel aSettingPnl = new JPanel();
		aSettingPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		aSettingPnl.add(itsSaveSettingsCheckBox);
		aLabelPanel.add(aSettingPnl);
		JPanel aIonsPnl = new JPanel();
		aIonsPnl.setLayout(new FlowLayout(FlowLayout.LEFT));						
		aIonsPnl.add(itsNoOfIonsLbl);
		// As with the template label, the last add wins, so the ion count label sits in
		// aLabelPanel and aIonsPnl stays empty.
		aLabelPanel.add(itsNoOfIonsLbl);
	
		JPanel aFieldPanel = new JPanel();
		aFieldPanel.setLayout(new GridLayout(0,1));
		JPanel aFieldPanel1 = new JPanel();
		aFieldPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		aFieldPanel1.add(itsTemplateComboBox);
		aFieldPanel.add(aFieldPanel1);
		
		JPanel aFieldPanel2 = new JPanel(); 
		aFieldPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		aFieldPanel2.add(itsSettingNameFld);
		aFieldPanel.add(aFieldPanel2);
		JPanel aFieldPanel3 = new JPanel();
		aFieldPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));	
		aFieldPanel3.add(itsNoOfIonsFld);
		aFieldPanel.add(aFieldPanel3);

		
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new GridLayout(0,1));
		// Two blank rows push the buttons down into the third row, level with the ion count.
		aButtonPanel.add(new JLabel("       "));
		aButtonPanel.add(new JLabel("       "));
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsIonMassBtn);
		aBtnPanel.add(itsCorrectionFactorBtn);
		aButtonPanel.add(aBtnPanel);
	
		aCustomPanel.add(aLabelPanel);
		aCustomPanel.add(aFieldPanel);
		aCustomPanel.add(aButtonPanel);
		return aCustomPanel;
	}
	/* Function:- createDataTypePanel.
	 * Description:- It contains the method to create data type panel.
	 * */
	private JPanel createDataTypePanel()
	{
		// The data type box: the tolerance field, then the peak choices, then the combine choices
		// indented under them by a blank label.
		JPanel aDataTypePanel = new JPanel();
		aDataTypePanel.setLayout( new BoxLayout( aDataTypePanel, BoxLayout.Y_AXIS) );
		aDataTypePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATA_TYPE_LBL")));
		JPanel aPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLabel = new JLabel(MenuBundle.getValue("MASS_TOLERANCE_FOR_MATCHING_ION_LBL"));
		aLabel.setLabelFor(itsMassToleranceFld);
        aLabel.setDisplayedMnemonic(KeyEvent.VK_M);
		aPanel2.add(aLabel);
		aPanel2.add(itsMassToleranceFld);
		JPanel aPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLabel2 = new JLabel(MenuBundle.getValue("MULTIPLE_PEAKS_WITHIN_MASS_TOLERANCE_LBL"));
		aPanel3.add(aLabel2);
		JPanel aPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel4.add(itsClosestPeakRbt);
		aPanel4.add(itsHighestIntensityRbt);
		JPanel aPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel5.add(itsTotalPeakRbt);
		JPanel aPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLabel3 = new JLabel("        "); //add blank label to adjust the box
		aPanel6.add(aLabel3);
		aPanel6.add(itsSumIntensityRbt);
		aPanel6.add(itsAvgIntensityRbt);
		aDataTypePanel.add(aPanel2);
		aDataTypePanel.add(aPanel3);
		aDataTypePanel.add(aPanel4);
		aDataTypePanel.add(aPanel5);
		aDataTypePanel.add(aPanel6);
		
		return aDataTypePanel;
	}
	
	/* Function:- createBtnPanel.
	 * Description:- It contains the method to create button panel.
	 * */
	
	private JPanel createBtnPanel()
	{
		// Default sits on the left; Next, Cancel and Help for the first page sit on the right.
		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout( new BoxLayout( aBtnPanel, BoxLayout.LINE_AXIS ) );
		JPanel aBackBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aBackBtnPanel.add(itsDefaultBtn);
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aPanel.add(itsNextBtn);
        aPanel.add(itsCancel1Btn);
        aPanel.add(itsHelp1Btn);
        aBtnPanel.add(aBackBtnPanel);
        aBtnPanel.add(aPanel);
      
		return aBtnPanel;
	}
	 /**
     * Function Name    : createExpInfoPanel
     * Description      : Create Experiment Information Panel
     *
     * @return JPanel 	 : Panel for Experiment Information
     */
	private JPanel createExpInfoPanel()
	{
		// The second page: reporter ions, replicate table and Add Experiment above the summary
		// table, with Back, OK, Cancel and Help below.
		JPanel aCmpltPanel = new JPanel();
		aCmpltPanel.setLayout( new BoxLayout( aCmpltPanel, BoxLayout.Y_AXIS) );
		JPanel aExpInfoPanel = new JPanel();
		aExpInfoPanel.setLayout( new BoxLayout( aExpInfoPanel, BoxLayout.Y_AXIS) );
		aExpInfoPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("EXPERIMENT_INFORMATION_DLG_TITLE")));
		aExpInfoPanel.add(createCombinePanel());
		aExpInfoPanel.add(createMassSpectrometricDataSummaryPanel());
		aCmpltPanel.add(aExpInfoPanel);
		aCmpltPanel.add(createButtonPanel());
		return aCmpltPanel;
	}

	/**
     * Function Name    : createCombinePanel
     * Description      : Create panel with reporter ions, replicate data and add experiment button
     *
     * @return JPanel 	 : Combined Panel
     */
	private JPanel createCombinePanel()
	{
		JPanel aCombinePanel = new JPanel();
		aCombinePanel.setLayout(new BoxLayout(aCombinePanel,BoxLayout.Y_AXIS));
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aBtnPanel.add(itsAddExperimentBtn);
		aCombinePanel.add(createReporterIonPanel());
		aCombinePanel.add(createSpecifyDataPanel());
		aCombinePanel.add(aBtnPanel);
		return aCombinePanel;
	}
	
	 /**
     * Function Name    : createReporterIonPanel
     * Description      : Create Reporter Ion Panel
     *
     * @return JPanel 	 : Panel for Reporter Ion combo boxes
     */
	private JPanel createReporterIonPanel()
	{
		JPanel aReporterIonPanel = new JPanel();
		aReporterIonPanel.setLayout( new BoxLayout( aReporterIonPanel, BoxLayout.Y_AXIS ) );
		JPanel aLblPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aLabel = new JLabel(MenuBundle.getValue("ASSIGN_REPORTER_IONS"));
		aLblPanel.add(aLabel);
		aReporterIonPanel.add(aLblPanel);
		// Left empty here. addComboBoxesToPanel fills it on each Next, and Back empties it.
		itsComboBoxPanel = new JPanel();
		itsComboBoxPanel.setLayout( new BoxLayout( itsComboBoxPanel, BoxLayout.Y_AXIS));
		aReporterIonPanel.add(itsComboBoxPanel);
		return aReporterIonPanel;
	}
	
	/**
     * Function Name    : createSpecifyDataPanel
     * Description      : Create Specify Data Panel
     *
     * @return JPanel 	 : Panel for Replicate Table
     */
	private JPanel createSpecifyDataPanel()
	{
		JPanel aSpecifyDataPanel = new JPanel();
		aSpecifyDataPanel.setLayout( new BoxLayout( aSpecifyDataPanel, BoxLayout.Y_AXIS ) );
		JPanel aLblPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aLabel = new JLabel(MenuBundle.getValue("SPECIFY_DATA"));
		aLblPanel.add(aLabel);
		aSpecifyDataPanel.add(aLblPanel);
		aSpecifyDataPanel.add(createReplicateTablePanel());
		return aSpecifyDataPanel;
	}
	
	/**
     * Function Name    : createReplicateTablePanel
     * Description      : Create Replicate Table Panel
     *
     * @return JPanel 	 : Panel for Replicate Table and its buttons
     */
	private JPanel createReplicateTablePanel()
	{
		JPanel aReplicateTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Create a Scroll pane : To scroll the table
		JScrollPane aPane = new JScrollPane();
		// Add Table & Label to panel
		aPane.getViewport().add(itsReplicateTable);
		// A fixed viewport size shows only a few rows; further rows scroll.
		aPane.setPreferredSize(new Dimension(450,70));
		aReplicateTablePanel.add(aPane);
		// Create button Panel 
		JPanel aBtnPnl = new JPanel(new GridLayout( 2, 1, 5, 5 ) );
		// Add the Buttons to button panel
		aBtnPnl.add( itsAddReplicateBtn );
		aBtnPnl.add( itsRemoveReplicateBtn );
		aReplicateTablePanel.add(new JPanel());
		aReplicateTablePanel.add( aBtnPnl );
		return aReplicateTablePanel;
	}
	
	/**
     * Function Name    : createMassSpectrometricDataSummaryPanel
     * Description      : Create Mass Spectrometric Data Summary Panel
     *
     * @return JPanel 	 : Panel for Data Summary Table
     */
	private JPanel createMassSpectrometricDataSummaryPanel()
	{
		JPanel aMassSpectrometricDataSummaryPanel = new JPanel();
		aMassSpectrometricDataSummaryPanel.setLayout( new BoxLayout( aMassSpectrometricDataSummaryPanel, BoxLayout.Y_AXIS ) );
		JPanel aLblPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aLabel = new JLabel(MenuBundle.getValue("MASS_SPECTROMETRIC_DATA_SUMMARY"));
		aLblPanel.add(aLabel);
		aMassSpectrometricDataSummaryPanel.add(aLblPanel);
		aMassSpectrometricDataSummaryPanel.add(createDataSummaryTablePanel());
		return aMassSpectrometricDataSummaryPanel;
	}
	
	
	/**
     * Function Name    : createDataSummaryTablePanel
     * Description      : Create Data Summary Table Panel
     *
     * @return JPanel 	 : Panel for Data Summary Table
     */
	private JPanel createDataSummaryTablePanel()
	{
		JPanel aSummaryTablePanel = new JPanel();
		aSummaryTablePanel.setLayout(new BoxLayout(aSummaryTablePanel,BoxLayout.Y_AXIS));
		// Create a Scroll pane : To scroll the table
		JScrollPane aPane = new JScrollPane();
		// Add Table & Label to panel
		aPane.getViewport().add(itsDataSummaryTable);
		// A fixed viewport size for the summary table; rows beyond it scroll.
		aPane.setPreferredSize( new Dimension(430, 134)); 
		// Create button Panel 
		JPanel aBtnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT)); 
		// Add the Buttons to button panel
		aBtnPnl.add( itsRemoveExperimentBtn );
		aSummaryTablePanel.add(aPane);
		aSummaryTablePanel.add(aBtnPnl);
		return aSummaryTablePanel;
	}
	
	/**
     * Function Name    : createButtonPanel
     * Description      : Create button panel of the Experiment Information Panel
     *
     * @return JPanel 	 : Panel for buttons
     */
	private JPanel createButtonPanel()
	{
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new BoxLayout(aButtonPanel,BoxLayout.LINE_AXIS));
		JPanel aBackBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aBackBtnPanel.add(itsBackBtn);
        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // The base dialog's OK, Cancel and Help. actions handles OK and Help by comparing the
        // event source with these buttons.
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(itsCancelBtn);
        aBtnPanel.add(itsHelpBtn);
        aButtonPanel.add(aBackBtnPanel);
        aButtonPanel.add(aBtnPanel);
        return aButtonPanel;
	}
	
	/**
     * Function Name    : addComboBoxesToPanel
     * Description      : Create the reporter ion combo boxes, ten per row
     */
	private void addComboBoxesToPanel()
	{
		// Builds itsReporterIonVector from the active ion masses and lays out one combo box per
		// ion, ten to a row. Box 0 is the control ion and has no blank entry.
		int aNoOfIons = 0;
		try
		{
			aNoOfIons = itsNoOfIonsFld.getValue();
			if(!itsOxyTMT6Rbt.isSelected())
			{	
				// With no custom rows, default rows are made whose mass is 126.13 plus the row
				// index. The third row holds about 128.13 as text, which the "0.##" format below
				// rounds to two places.
				if (itsIonMassDataVector.isEmpty()) 
				{
					for (int i = 0; i < aNoOfIons; i++) 
					{
						Vector aRowVector = new Vector();
						aRowVector.add(i + 1 + "");
						aRowVector.add(MenuBundle.getValue("TMT") + (i + 1)+ "");
						aRowVector.add("" + (126.13 + i));
						itsIonMassDataVector.add(aRowVector);
					}
				}
				// Appends rows when the count is larger than the vector. When it is smaller, the
				// extra rows stay but only the first N are read below.
				if (aNoOfIons != itsIonMassDataVector.size()) {
					for (int i = itsIonMassDataVector.size() + 1; i <= aNoOfIons; i++) {
						Vector aRowVector = new Vector();
						aRowVector.add(itsIonMassDataVector.size() + 1 + "");
						aRowVector.add(MenuBundle.getValue("TMT") + (itsIonMassDataVector.size() + 1) + "");
						aRowVector.add("" + (126.13 + itsIonMassDataVector
								.size()));
						itsIonMassDataVector.add(aRowVector);
					}
				}
			}			
			// Rebuilt from scratch on every call. The blank at index 0 lets a reporter box show
			// that no ion has been chosen.
			itsReporterIonVector.removeAllElements();
			itsReporterIonVector.add(BLANK_STRING);
			// "0.##" keeps at most two decimals and drops trailing zeros; for example, 126.10
			// becomes "126.1". This text is what is parsed back to a double later.
			DecimalFormat aDecimalFormat = Utility
					.getDecimalFormatInstance("0.##");
			if (itsOxyTMT6Rbt.isSelected()) 
			{
				for (int i = 0; i < aNoOfIons; i++) 
				{
					double aReporterIonValue = (Double) itsOxyTMTIonMassVector
							.get(i);
					String aReporterIon = aDecimalFormat.format(aReporterIonValue);		
					itsReporterIonVector.add(aReporterIon + "");
				}
			} 
			else 
			{
				for (int i = 0; i < aNoOfIons; i++) 
				{
					Vector aTempVector = (Vector) itsIonMassDataVector.get(i);
					String aReporterIon = (String) aTempVector.get(2);
					// A blank or non-numeric mass throws here, which skips the rest of the layout
					// through the catch.
					double aReporterIonValue = Double.parseDouble(aReporterIon);
					aReporterIon = aDecimalFormat.format(aReporterIonValue);
					itsReporterIonVector.add(aReporterIon);
				}
			}
			
			// The control box drops the blank, so it always holds an ion. It then preselects the
			// entry whose text is "126.13", if there is one.
			itsControlComboBox = new PComboBox(itsReporterIonVector.toArray());
			itsControlComboBox.removeItemAt(0);
			itsControlComboBox.setSelectedItem("126.13");
			// Added after the preselection, so setting the default does not trigger the refill of
			// the other boxes.
			itsControlComboBox.addItemListener(itsCmbBoxListener);
			
			// Sized to the full ion count. Index 0 holds the control label and box, and label
			// number i matches array index i.
			itsLabelArray = new JLabel[aNoOfIons];
			itsRprtrIonCmbArray = new PComboBox[aNoOfIons];
			
			JLabel aControlLabel = new JLabel(MenuBundle.getValue("CONTROL_ION"),SwingConstants.CENTER);
			aControlLabel.setLabelFor(itsControlComboBox);
			itsLabelArray[0] = aControlLabel;
			itsRprtrIonCmbArray[0]=itsControlComboBox;
			int aTempNo = 0;
			JPanel aCmpltPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel aComboBoxPanel1 = new JPanel();
			// The first row holds at most 10 boxes, and aTempNo keeps the rest. With 14 ions the
			// first row gets 10 (the control plus 9) and aTempNo becomes 4.
			if(aNoOfIons > 10)
			{
				aTempNo = aNoOfIons - 10;
				aNoOfIons = 10;	
			}
			
			
			// Two grid rows: the labels on top and their combo boxes directly below.
			aComboBoxPanel1.setLayout( new GridLayout( 2,aNoOfIons,5,5 ) );
			aComboBoxPanel1.setBorder(BorderFactory.createEtchedBorder());
			aComboBoxPanel1.add(itsLabelArray[0]);//control combo box label
			for(int i=1; i< aNoOfIons; i++)
			{
				JLabel aIonLabel = new JLabel((MenuBundle.getValue("REPORTER_ION_LBL")+" "+i),SwingConstants.CENTER);
				itsLabelArray[i] = aIonLabel;
				aComboBoxPanel1.add(itsLabelArray[i]);//other combo box label
			}
			aComboBoxPanel1.add(itsRprtrIonCmbArray[0]);//control combo box
			for(int i=1 ; i < aNoOfIons; i++)
			{
				PComboBox aIonComboBox = new PComboBox(itsReporterIonVector.toArray());
				// Index i+1 in the full vector, which has the blank at 0, is the (i+1)-th mass.
				// With masses a, b and c, box 1 starts on b and box 2 on c.
				aIonComboBox.setSelectedIndex(i+1);
				itsRprtrIonCmbArray[i]= aIonComboBox;
				itsLabelArray[i].setLabelFor(itsRprtrIonCmbArray[i]);
				aComboBoxPanel1.add(itsRprtrIonCmbArray[i]);//other combo box
			}
			JPanel aBlankPanel1 = new JPanel();
			aCmpltPanel1.add(aComboBoxPanel1);
			aCmpltPanel1.add(aBlankPanel1);
			itsComboBoxPanel.add(aCmpltPanel1);
			if(aTempNo>0)
			{int aNo = 0;
			JPanel aCmpltPanel[];
			JPanel aComboBoxPanel[];
			JPanel aBlankPanel[];
			// One panel slot per further row of up to ten boxes. aTempNo of 4 gives one slot.
			aCmpltPanel = new JPanel[(aTempNo/10)+1];
			aComboBoxPanel = new JPanel[(aTempNo/10)+1];
			aBlankPanel = new JPanel[(aTempNo/10)+1];
				int i=0;
				int aCount = 0;
				while(aTempNo>0)
				{
					// A full row takes 10 boxes, the last row takes the remainder. With aTempNo 4,
					// one row of 4 is built.
					if(aTempNo-10>=0)
					{	aNo = 10; }
					else
					{ aNo = aTempNo%10; }
					aCmpltPanel[i]=new JPanel(new FlowLayout(FlowLayout.LEFT));
					aComboBoxPanel[i] = new JPanel();
					aComboBoxPanel[i].setLayout( new GridLayout( 2,aNo,5,5 ) );
					aComboBoxPanel[i].setBorder(BorderFactory.createEtchedBorder());
					aBlankPanel[i] = new JPanel();
					for(int j=0; j< aNo; j++)
					{
						// Numbering continues from the first row. With 14 ions the extra labels
						// are 10 to 13, stored at the same array indices.
						JLabel aIonLabel = new JLabel((MenuBundle.getValue("REPORTER_ION_LBL")+" "+(aNoOfIons+aCount+j)),SwingConstants.CENTER);
						itsLabelArray[aNoOfIons+aCount+j] = aIonLabel;
						aComboBoxPanel[i].add(itsLabelArray[aNoOfIons+aCount+j]);//other combo box label
					}
						int k;
						for( k=0 ; k < aNo; k++)
						{
							PComboBox aIonComboBox = new PComboBox(itsReporterIonVector.toArray());
							// In the first extra row, box 10+k starts on vector entry 11+k, the
							// mass at that same position.
							aIonComboBox.setSelectedIndex(k+(aNoOfIons+1));
							itsRprtrIonCmbArray[aNoOfIons+aCount+k]= aIonComboBox;
							itsLabelArray[aNoOfIons+aCount+k].setLabelFor(itsRprtrIonCmbArray[aNoOfIons+aCount+k]);
							aComboBoxPanel[i].add(itsRprtrIonCmbArray[aNoOfIons+aCount+k]);//other combo box
						}
						aCount = aCount+k;
						aCmpltPanel[i].add(aComboBoxPanel[i]);
						aCmpltPanel[i].add(aBlankPanel[i]);
						itsComboBoxPanel.add(aCmpltPanel[i]);
						aTempNo = aTempNo-10;
						i++;
					}
					
				} 
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		
		
	}
	
	 /**
	  * Function Name	: addRowForNewReplicate
	  * Description		: Add a new replicate to table.
	  */
	 private void addRowForNewReplicate()
	 {
		 // Appends a replicate row holding the experiment number, the replicate number, a button
		 // for the renderer, the selection flag and an empty profile map. It then moves
		 // itsReplicateNo on to the next free number.
		 Vector aAddVector = new  Vector();
		 

	     // When a new set of replicates starts on an empty table, the smallest experiment number
	     // freed by Remove Experiment is used. For example, after experiments 1, 2 and 3 are added
	     // and 2 is removed, the next set becomes experiment 2.
	     if (itsReplicateTable.getRowCount() == 0 && !itsDeletedExperimentCountSet.isEmpty()) 
	     {
	         itsExperimentNo = ((Integer) itsDeletedExperimentCountSet.first()).intValue();
	         itsDeletedExperimentCountSet.remove(itsDeletedExperimentCountSet.first());
	     }

		    aAddVector.add(Integer.valueOf(itsExperimentNo));
		    aAddVector.add(Integer.valueOf(itsReplicateNo));
		    aAddVector.add(new JButton()) ;
		    aAddVector.add(Boolean.valueOf(isFileSelected));
		    aAddVector.add(new HashMap());
		    itsReplicateTableModel.addRow(aAddVector);
		    // Records the number as taken, so later gap filling skips it.
		    itsRemainingRowCountSet.add(Integer.valueOf(itsReplicateNo));
	     itsReplicateNo++;
	     // When a gap was being filled, that number leaves the freed set. itsReplicateNo then
	     // skips numbers still in use. For example, rows 1 to 3 with 2 removed: row 2 is added,
	     // and 3 is skipped, so the next is 4.
	     if (!itsDeletedRowCountSet.isEmpty()) 
	     {
	         itsDeletedRowCountSet.remove(itsDeletedRowCountSet.first());

	         while (itsReplicateNo <= ((Integer) itsRemainingRowCountSet.last()).intValue()&&itsRemainingRowCountSet.contains(Integer.valueOf(itsReplicateNo))) {itsReplicateNo++;}
	         return;
	     }
	
		
	 }
		 
	 /**
	  * Function Name	: removeReplicateRow
	  * Description		: remove a replicate from table.
	  */
	 private void removeReplicateRow()
	 {
		 int aSelRow = itsReplicateTable.getSelectedRow();
		 // The freed replicate number is recorded before the row is removed, while it can still be
		 // read from the model.
		 itsDeletedRowCountSet.add(itsReplicateTableModel.getValueAt(aSelRow, REPLICATE_NO_COL_INDEX)); 
		 itsRemainingRowCountSet.remove(itsReplicateTableModel.getValueAt(aSelRow, REPLICATE_NO_COL_INDEX));
		 itsReplicateTableModel.removeRow(aSelRow);
		 // The next row reuses the smallest freed number. For example, removing row 3 while row 2
		 // is also free gives 2.
		 itsReplicateNo = ((Integer) itsDeletedRowCountSet.first()).intValue();
		 itsReplicateTableModel.fireTableDataChanged();
		 // With no sorter, converting index -1 of an empty model returns -1, so nothing is
		 // selected when the table is empty.
		 if(itsReplicateTable.convertRowIndexToView(itsReplicateTableModel.getRowCount()-1)!=-1)
		 {
			 //get last row of table
	   		int lastRow = itsReplicateTable.convertRowIndexToView(itsReplicateTableModel.getRowCount()-1);
	   		//Initially select the last row after deleting one
	   		itsReplicateTable.setRowSelectionInterval(lastRow,lastRow);
		 }
	 }
	 
	 /**
	  * Function Name	: addExperimentDetails
	  * Description		: add an experiment to the data summary table
	  */
	private void addExperimentDetails() 
	{

		// Runs on the worker thread started by Add Experiment. It builds the summary row, the
		// ExperimentInfoParameter and the number bookkeeping from the replicate rows, and queues
		// every table and button change on the event thread.
		Vector aAddVector = new Vector();
		aAddVector.add(itsExperimentNo + "");
		// get no of replicate data
		int aNoOfReplicates = itsReplicateTable.getRowCount();
		// Counts every replicate row, including those whose profiles return no glycans.
		aAddVector.add(aNoOfReplicates + "");
		// A TreeSet, so the profile names are sorted and a name chosen in several replicates
		// appears once.
		Set aFileNameSet = new TreeSet();
		Map aReplicateProfilesMap = new HashMap();
		Map aMapOfMapOfGalmetia_ProfileNoList = new HashMap();
		itsErrString="";
		for (int i = 0; i < itsReplicateTable.getRowCount(); i++) 
		{
			Map aSelectedProfileMap = (Map) itsReplicateTableModel
					.getValueAt(i, HIDDEN_COL_FOR_SELECTED_PROFILES_INDEX);
			//get the profile names.
			Iterator aIt = aSelectedProfileMap.keySet().iterator();
			while (aIt.hasNext()) 
			{
				aFileNameSet.add(aIt.next());
			}

			// Replicate number mapped to that replicate's selection map. This map ends up in the
			// hidden summary column.
			aReplicateProfilesMap.put(itsReplicateTableModel.getValueAt(i,REPLICATE_NO_COL_INDEX), aSelectedProfileMap);

			Iterator aSelectedProfileItr = aSelectedProfileMap.keySet()
					.iterator();
			//get the List of profile no.
			List aListOfProfileNo = new ArrayList();
			
			while (aSelectedProfileItr.hasNext()) 
			{

				String aParentNameKey = (String) aSelectedProfileItr.next();
				// Each value is a JCheckBoxList whose model holds one JCheckBox per profile. A
				// profile number is looked up for every box, but only the ticked ones are kept.
				JCheckBoxList aSelectedProfileList = (JCheckBoxList) aSelectedProfileMap.get(aParentNameKey);
				for (int aIndex = 0; aIndex < aSelectedProfileList.getModel().getSize(); aIndex++) 
				{
					JCheckBox aTempCheckBox = (JCheckBox) aSelectedProfileList.getModel().getElementAt(aIndex);
					String aCompleteProfileName = aTempCheckBox.getName();
					// Cuts the name just before the space in front of the last "(". For example,
					// "Sample A (12)" gives "Sample A".
					String aProfileName = aCompleteProfileName.substring(0,	aCompleteProfileName.lastIndexOf("(") - 1);
					int aProfileNo = itsParentFrame.getProfileManager().getProfileModule()
							.getProfileNo(aProfileName, aParentNameKey);
					if (aTempCheckBox.isSelected()) 
					{
						aListOfProfileNo.add(aProfileNo);			
					}
				}
			}
			//get the glycans of the selected profiles.
			Map aMapOfGalmetia_ProfileNoList = itsParentFrame.getGalmetiaQuantitationManager().getGlycans(aListOfProfileNo);
			// A replicate whose profiles return no glycans is left out of the parameter map and
			// listed in itsErrString instead.
			if(!aMapOfGalmetia_ProfileNoList.isEmpty())
			{
				aMapOfMapOfGalmetia_ProfileNoList.put(itsReplicateTableModel.getValueAt(i,REPLICATE_NO_COL_INDEX), aMapOfGalmetia_ProfileNoList);
			}
			//else if there is no galmetia  for a experiment than insert in string
			else
			{
				// Adds one line per such replicate: the experiment label and number, a tab, then
				// the replicate label and number.
				itsErrString = itsErrString +MenuBundle.getValue("EXPERIMENT_NO")+" "+
					itsExperimentNo+"\t"+MenuBundle.getValue("REPLICATE_NO")+" "+
					itsReplicateTableModel.getValueAt(i,REPLICATE_NO_COL_INDEX)+"\n";
			}
		}
		
		// Strips the brackets from the set's text form, so [a, b] becomes "a, b" and an empty set
		// becomes "".
		String aFilesName = aFileNameSet.toString().substring(1,aFileNameSet.toString().length() - 1);
		aAddVector.add(aFilesName);
		// The control box holds mass text, which is parsed here and stored as both a double and
		// text.
		double aControlIonValue = Double.parseDouble((String)itsControlComboBox.getSelectedItem());
		aAddVector.add(aControlIonValue+ "");
		aAddVector.add(aReplicateProfilesMap);
		// This runs on a worker thread, so the tables and buttons are changed on the event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Selects the new summary row. The first row enables Remove Experiment.
				itsDataSummaryTableModel.addRow(aAddVector);
				int lastRow = itsDataSummaryTable.convertRowIndexToView(itsDataSummaryTableModel.getRowCount()-1);
				itsDataSummaryTable.setRowSelectionInterval(lastRow,lastRow);
				if (itsDataSummaryTableModel.getRowCount() == 1) 
				{
					itsRemoveExperimentBtn.setEnabled(true);
				}
			}
		});
		// Create Experiment Information Parameter Object. 
		 if(!aMapOfMapOfGalmetia_ProfileNoList.isEmpty())
		 {
			 // Built only when at least one replicate returned glycans. Otherwise the experiment
			 // gets a summary row but no entry in itsExperimentInfoParameterMap.
			 ExperimentInfoParameter aExperimentInfoParameter = new ExperimentInfoParameter();
			 aExperimentInfoParameter.setExperimentNo(itsExperimentNo);
			 aExperimentInfoParameter.setNoOfReplicates(aNoOfReplicates);
			 aExperimentInfoParameter.setSelectedReplicateProfileSet(aFileNameSet);
			 aExperimentInfoParameter.setControlIonValue(aControlIonValue);
			 aExperimentInfoParameter.setReplicateGalmetia_ProfileNoListMap(aMapOfMapOfGalmetia_ProfileNoList);
			 List aRIValueList = new ArrayList();
			 // Collects the masses in combo box order, with the control ion first.
			 for (int i = 0; i < itsRprtrIonCmbArray.length; i++) 
			 {
				 aRIValueList.add(Double.parseDouble((String)itsRprtrIonCmbArray[i].getSelectedItem()));
			 }
			 aExperimentInfoParameter.setReporterIonValueList(aRIValueList);
			 aExperimentInfoParameter.setErrorString(itsErrString);
			 // The key is an autoboxed Integer, the same form removeExperimentDetails uses to
			 // remove it.
			 itsExperimentInfoParameterMap.put(itsExperimentNo, aExperimentInfoParameter);
		 }
		 SwingUtilities.invokeLater(new Runnable()
		 {
			 public void run()
			 {
				 // The replicate table is about to be emptied, so both buttons stay off until a
				 // replicate is added again.
				 itsAddExperimentBtn.setEnabled(false);
				 itsRemoveReplicateBtn.setEnabled(false);
			 }
		 });
		 //remember the used experiment no.
		 itsExperimentCountSet.add(itsExperimentNo);
		 //Increase the experiment count.  
		 itsExperimentNo++;
	     // Moves to the next number not in use. For example, with 1, 2 and 3 in use after 1 was
	     // reused, the next is 4.
	     while (itsExperimentCountSet.contains(itsExperimentNo)) {itsExperimentNo++;}
		 // Replicate numbering starts again at 1 for the next experiment, with no freed or used
		 // numbers left over.
		 itsReplicateNo =1;
		 itsRemainingRowCountSet.clear();
		 itsDeletedRowCountSet.clear();
				 //empty the replicate JTable and row count also.
		 SwingUtilities.invokeLater(new Runnable()
		 {
			 public void run()
			 {
				 // Empties the model's data vector and fires a change, so the table shows no rows.
				 itsReplicateTableModel.getDataVector().removeAllElements();
				 itsReplicateTableModel.fireTableDataChanged();
			 }
		 });
	
	
	}
	
	/**
	  * Function Name	: setValues
	  * Description		: set the values of Reporter Ion Panel
	  */
    private boolean setValues()
    {
    	// Copies every first-page control, the experiment map and the template flags into the
    	// parameter object. It uses the ion rows of the active method and builds the map from
    	// rounded mass to ion name.
    	try 
    	{
    		itsGalmetiaQuantitationParameter.setExperimentName(itsExperimentNameFld.getText());
    		itsGalmetiaQuantitationParameter.setOxyTMT6Method(itsOxyTMT6Rbt.isSelected());
    		itsGalmetiaQuantitationParameter.setCustomMethod(itsCustomRbt.isSelected());
    		// Holds "Select any" when no template was chosen.
    		itsGalmetiaQuantitationParameter.setTemplateName((String)itsTemplateComboBox.getSelectedItem());
    		itsGalmetiaQuantitationParameter.setSettingName(itsSettingNameFld.getText());
    		itsGalmetiaQuantitationParameter.setExtractDataChkBoxSelected(itsExtractDataChkBox.isSelected());
    		itsGalmetiaQuantitationParameter.setMassTolerance(itsMassToleranceFld.getValue());
    		itsGalmetiaQuantitationParameter.setClosestPeakRbtSelected(itsClosestPeakRbt.isSelected());
    		itsGalmetiaQuantitationParameter.setHighestIntensityRbtSelected(itsHighestIntensityRbt.isSelected());
    		itsGalmetiaQuantitationParameter.setTotalPeakRbtSelected(itsTotalPeakRbt.isSelected());
    		itsGalmetiaQuantitationParameter.setSumIntensityRbtSelected(itsSumIntensityRbt.isSelected());
    		itsGalmetiaQuantitationParameter.setAvgIntensityRbtSelected(itsAvgIntensityRbt.isSelected());
    		itsGalmetiaQuantitationParameter.setFullWidthHalfMassRbtSelected(itsFullWidthHalfMassRbt.isSelected());
    		itsGalmetiaQuantitationParameter.setExperimentInfoParameterMap(itsExperimentInfoParameterMap);
    		itsGalmetiaQuantitationParameter.setTemplateToBeUpdate(isTemplateToBeUpdate);
    		// The ion rows come from the active method, so both vectors may hold data but only one
    		// is passed on.
    		if(itsOxyTMT6Rbt.isSelected())
    		{
    			itsGalmetiaQuantitationParameter.setIonMassDataVector(itsIonMassDataVector_oxyTMT);
    		}
    		else
    		{
    			itsGalmetiaQuantitationParameter.setIonMassDataVector(itsIonMassDataVector);
    		}
    		itsGalmetiaQuantitationParameter.setNoOfIonMass(itsNoOfIonsFld.getValue());
    		itsGalmetiaQuantitationParameter.setTemplateToBeInsertedOrUpdated(isTemplateToBeInsertedOrUpdated);
    		itsGalmetiaQuantitationParameter.setSelectedAlgoType();
    		//map the formatted ion masses to the ion names.
    		DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("0.##");
    		Vector aIonMassNameVector = itsGalmetiaQuantitationParameter.getIonMassDataVector();
    		for(int i= 0;i < aIonMassNameVector.size(); i++)
    		{
    			Vector aRowVector = (Vector)aIonMassNameVector.get(i);
    			// Each mass is rounded with "0.##" and parsed back, so the keys match the masses
    			// shown in the combo boxes. For example, "126.1277" becomes 126.13.
    			double aRIValue = Double.parseDouble((String)aRowVector.get(2));
    			String aRIString = aDecimalFormat.format(aRIValue);
    			itsIonMassNameMap.put(Double.parseDouble(aRIString), aRowVector.get(1));
    		}
    		itsGalmetiaQuantitationParameter.setIonMassNameMap(itsIonMassNameMap);
    		return true;

    	} catch (Exception theException) {
    		theException.printStackTrace();
    		return false;
    	}
    	
    }
	/**
	  * Function Name	: removeExperimentDetails
	  * Description		: remove a experiment from detailed table
	  */
	public void removeExperimentDetails()
	{
		 // Removes the selected summary row and its ExperimentInfoParameter, then frees the
		 // experiment number for reuse.
		 int aSelRow = itsDataSummaryTable.getSelectedRow();
		// remove the experience information object from the hashmap
	     int aExperimentNoToRemove = Utility.getIntFromString((String)itsDataSummaryTable.getModel().getValueAt(aSelRow, 0));
	     // The number comes from column 0 of that row as text. Experiments without glycans have no
	     // map entry, and removing one of them changes nothing in the map.
	     itsExperimentInfoParameterMap.remove(aExperimentNoToRemove);
		 itsDataSummaryTableModel.removeRow(aSelRow);
	     itsDataSummaryTableModel.fireTableDataChanged();
	     // get last row of table and set it as Selected
	    	if(itsDataSummaryTable.convertRowIndexToView(itsDataSummaryTableModel.getRowCount()-1)!=-1)
	    	{
	    		 //get last row of table
	  	   		int lastRow = itsDataSummaryTable.convertRowIndexToView(itsDataSummaryTableModel.getRowCount()-1);
	  	   		//Initially select the last row after deleting one
	  	   		itsDataSummaryTable.setRowSelectionInterval(lastRow,lastRow);
	    	}
	     // With no experiments left, Remove Experiment is turned off, because it needs a selected
	     // row.
	     if(itsDataSummaryTableModel.getRowCount()<1)
		    {itsRemoveExperimentBtn.setEnabled(false);}
	     // store the experiment No to reuse it
	     itsDeletedExperimentCountSet.add( Integer.valueOf( aExperimentNoToRemove ) );
	     // Keeps the freed number out of the used set, so a later advance of itsExperimentNo may
	     // return to it.
	     itsExperimentCountSet.remove(aExperimentNoToRemove);
	 
	}
	
	public void disableCustomPanel()
	{
		// Returns the custom controls to their default, disabled state when aminoxyTMT6 is chosen
		// or Default is pressed.
		try 
		{
			itsTemplateComboBox.setEnabled(false);
        	itsTempNameLbl.setEnabled(false);
        	// If this changes the selection, the template listener runs: it clears the fields,
        	// empties the custom ion vector and enables Save Settings. The lines below must
        	// therefore come after it to disable the box again.
        	itsTemplateComboBox.setSelectedIndex(0);
    		itsSaveSettingsCheckBox.setEnabled(false);
			itsSaveSettingsCheckBox.setSelected(false);
			itsSettingNameFld.setEnabled(false);
			itsMethodNameFld.setEnabled(false);
			itsNoOfIonsFld.setEnabled(false);
			itsNoOfIonsLbl.setEnabled(false);
			itsSettingNameFld.setText("");
			itsMethodNameFld.setText("");
			// The ion count goes back to its default, which matches the six aminoxyTMT6 ions only
			// if the default is 6.
			itsNoOfIonsFld.setValue(itsNoOfIonsFld.getDefaultValue());
		} 
		catch (Exception theEx) 
		{
			theEx.printStackTrace();
		}	
	}
	
	public void enableCustomPanel()
	{
		// Turns the custom controls on when Custom is chosen.
		itsTemplateComboBox.setEnabled(true);
    	itsTempNameLbl.setEnabled(true);
    	itsSettingNameFld.setEnabled(true);
    	itsMethodNameFld.setEnabled(true);
    	itsNoOfIonsFld.setEnabled(true);
    	itsNoOfIonsLbl.setEnabled(true);
    	itsSaveSettingsCheckBox.setEnabled(true);
    	// The setting name field ends disabled; the Save Settings listener enables it when the box
    	// is ticked.
    	itsSettingNameFld.setEnabled(false);
	}
	/**
	 * Function: getGalmetiaQuantitationParameter.
	 * Description:- this function is to get galmetia data.
	 */
	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter()
	{
		// Returns the same object that setValues and the correction factor dialog wrote into.
		return itsGalmetiaQuantitationParameter;
	}
	
	 public void setGalmetiaQuantitationParameter(GalmetiaQuantitationParameter theGalmetiaQuantitationParameter)
	{
		// Replaces the object that later correction factor dialogs and setValues write into.
		itsGalmetiaQuantitationParameter = theGalmetiaQuantitationParameter;
	}
	
	public Vector getIonMassDataVector()
    {  
    	// Returns the custom ion rows, the same Vector this dialog keeps editing.
    	return itsIonMassDataVector;
    }
    /**
     * @param theIonMassDataVector
     *            The itsIonMassDataVector to set.
     */
    public void setIonMassDataVector(Vector theIonMassDataVector)
    {
        // Replaces the custom ion rows that the Ion Masses button, Next and setValues use.
        itsIonMassDataVector = theIonMassDataVector;
    }
	//custom renderer for theselectFile button the table
		private class CustomTableCellRenderer extends DefaultTableCellRenderer 
		{
			/**
			 * Draws the JButton stored in column 2 inside a panel. It is labelled Edit when the
			 * row's hidden flag is true and Select otherwise.
			 */
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) 
			{

				Component aCell = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				// The column index is the view index, which equals the model index here because
				// the hidden columns come last.
				if (column == 2 && value != null && value instanceof JButton) 
				{
					JButton aButton = (JButton) value;
					
					JPanel aPanel = new JPanel(new BorderLayout());
					aPanel.setBackground(table.getBackground());
					// Reads the flag straight from the model with the view row, which is the same
					// row because no sorter is set.
					boolean aIsFileSelected = ((Boolean) itsReplicateTableModel
							.getValueAt(row, HIDDEN_COL_INDEX)).booleanValue();
					if (aIsFileSelected) 
					{
						aButton.setText(MenuBundle.getValue("EDIT"));
					} 
					else 
					{
						aButton.setText(MenuBundle.getValue("SELECT"));
					}
					
					aPanel.add(aButton);
					aCell = aPanel;
				}
				return aCell;
			}
		}
	
			/**
			 * Stripes the summary rows: even rows yellow, odd rows blue, with the selection
			 * colours taking priority.
			 */
			private class DataSummaryTableCellRenderer extends DefaultTableCellRenderer 
			{
				public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column) 
				{
					Component aCell = null;
					aCell = super.getTableCellRendererComponent(table, value,
							isSelected, hasFocus, row, column);
					// The renderer component is reused for every cell, so the foreground is reset
					// to black before the selection colours may override it.
					aCell.setForeground(Color.black);
					if (isSelected) 
					{
						aCell.setForeground(Utility.getSelectionFGColor());
						aCell.setBackground(Utility.getSelectionBGColor());
					} 
					else if (row % 2 == 0) 
					{
						aCell.setBackground(Utility.TABLE_YELLOW_COLOR);
					} 
					else 
					{
						aCell.setBackground(Utility.TABLE_BLUE_COLOR);
					}
					return aCell;
				}
			}
	  	
	 // item state listener for Reporter Ion Comboboxes 
			private class ReporterIonComboBoxItemListener implements ItemListener   
			{
				/**
				 * Runs only for the control box. Every other reporter box is refilled with every
				 * entry of itsReporterIonVector except the chosen control ion.
				 */
				public void itemStateChanged(ItemEvent theEvent) 
				{
					if (theEvent.getSource().equals(itsControlComboBox) )
					{
							//refill the other combo boxes with all ions except the control ion
							for(int i=1; i< itsRprtrIonCmbArray.length;i++)
							{
								// Empties the boxes first, so that the refill does not add entries
								// twice.
								itsRprtrIonCmbArray[i].removeAllItems();
								
							}
							for(int i=0; i< itsReporterIonVector.size();i++)
							{
								// The blank at index 0 is kept, so the other boxes still offer the
								// empty choice. With masses a, b, c, d and control b, each other
								// box holds "", a, c and d.
								if(!(itsReporterIonVector.get(i).equals(itsControlComboBox.getSelectedItem())))
								{
									for(int j=1; j<itsRprtrIonCmbArray.length; j++)
									{
										itsRprtrIonCmbArray[j].addItem(itsReporterIonVector.get(i));
									}
								}
								
							}
							for(int j=1; j<itsRprtrIonCmbArray.length; j++)
							{
								// Box j selects index j. In the example above, box 1 shows a, box
								// 2 shows c and box 3 shows d.
								itsRprtrIonCmbArray[j].setSelectedIndex(j);
							}	
					}
				}
			}
			/*
			 * Function Name : setLayout Description : It contains methods to set
			 * the Layout
			 */
			protected void setLayout() {
				// A single-page layout for aminoxyTMT6 only. Both panels are shown at once, and
				// the combo boxes are built right away rather than on Next.
				itsContentPane = getContentPane();
				itsContentPane.setLayout(new BoxLayout(itsContentPane,
						BoxLayout.Y_AXIS));
				
		        itsRprtrQuantPanel = new JPanel();
		        itsRprtrQuantPanel.setLayout( new BoxLayout( itsRprtrQuantPanel, BoxLayout.Y_AXIS) );
				itsRprtrQuantPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("OXY_TMT6_LBL")));
				
				//add the experiment name field in the panel.
				JPanel aPanel = new JPanel();
				aPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
				JLabel aLabel = new JLabel(MenuBundle.getValue("EXPERIMENT_NAME_LBL"));
				aLabel.setLabelFor(itsExperimentNameFld);
		        aLabel.setDisplayedMnemonic(KeyEvent.VK_E);
				aPanel.add(aLabel);
				aPanel.add(itsExperimentNameFld);
				JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aBtnPanel.add(itsIonMassBtn);
				aBtnPanel.add(itsCorrectionFactorBtn);
				JPanel aOxyTMTPanel = new JPanel(new BorderLayout());
				aOxyTMTPanel.add(aPanel,BorderLayout.WEST);
				aOxyTMTPanel.add(aBtnPanel,BorderLayout.EAST);
				itsRprtrQuantPanel.add(aOxyTMTPanel);
			 //add datatype panel
		        itsRprtrQuantPanel.add(createDataTypePanel());
		    //create experiment information panel.
		    itsExpInfoPanel=createExpInfoPanel();
		    // populate the Reporter ion combo boxes;
		    addComboBoxesToPanel();
			itsContentPane.add(itsRprtrQuantPanel);
			itsContentPane.add(itsExpInfoPanel);
		
	}
	/**
	 * Compares every pair of entries by their text, ignoring case, and stops at the first match.
	 * An empty or one-entry vector returns false. For example, "126.1", "127.1", "126.1" matches
	 * at the first and third entries.
	 */
	public boolean checkDuplicateValues(Vector aVector)
	{
		int aVal1=0,aVal2=0;
		boolean isDuplicate = false;
		// The outer loop stops one short of the end, because the inner loop starts one entry after
		// it.
		for(aVal1=0;aVal1<aVector.size()-1;aVal1++)
	    {
			for(aVal2=aVal1+1;aVal2<aVector.size();aVal2++)
	        {
	          if((aVector.elementAt(aVal1).toString()).equalsIgnoreCase(aVector.elementAt(aVal2).toString()))
	            	{	isDuplicate = true;
	                    break;
	        		}
	    	  }
			if(isDuplicate)
			{
				break;
			}
	    }
		return isDuplicate;
	}
}
