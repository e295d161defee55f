/*
 * Builds a Swing dialog where the user picks which columns of an LCMS peak list report to export,
 * how glycan structures are drawn, how rows are sorted and which file to write. The constructor
 * looks up the active LCMS analysis node, its parent peak list and whether peptide details exist.
 * It then calls initializeComponents, which creates the widgets and loads saved choices through
 * setComponents, and setLayout, which arranges them into one of three option layouts. Listeners
 * keep the sort boxes, the structure radio buttons and the file extension consistent while the
 * dialog is open. On OK, actions asks before overwriting an existing file, and setValues copies
 * the widget state into a new LCMSPeakListGenerateReportParam held in a static field, which
 * callers read through getGenerateReportLCMSPeakListParam after showDlg returns.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Relies on members inherited from PAbstractDlg: itsOkBtn, itsCancelBtn, itsHelpBtn,
 * itsBtnListener, itsOption, itsHelpDialog and itsParentFrame are used here but declared in the
 * base class.
 */
public class LCMSPeakListGenerateReportDlg extends PAbstractDlg {
	
	private static final long serialVersionUID = -2613490365253983629L;
	private JPanel itsMainPanel;
	private TopFrame itsTopFrame;
	private JButton itsSelectAllbttn;
	private JButton itsUnSelectAllbttn;
	private JButton itsFileChooserBttn;
	private JTextField itsFileChooserTextField;
	private JCheckBox itsObservedMBYZCheckBox;
	private JCheckBox itsIntensityCheckBox;
	private JCheckBox itsCompositionCheckBox;
	private JCheckBox itsDeltaMassCheckBox;
	private JCheckBox itsAvgRetentionTimeChkBox;
	private JCheckBox itsFileNameCheckBox;
	private JCheckBox itsAreaCheckBox;
	private JCheckBox itsCommanNameCheckBox;
	private JCheckBox itsProximityScoreCheckBox;
	private JCheckBox itsCIDCheckBox;
	private JCheckBox itsGalmetiaIDCheckBox;
	private JCheckBox itsGalmetiaSeqChkBox;
	private JCheckBox itsCompositionChckBox;
	private JCheckBox itsChemicalFormChkBox;
	private JCheckBox itsGalmetiaMassChckBox;
	private JCheckBox itsReactionChkBox;
	private JCheckBox itsPathwayChkBox;
	private JCheckBox itsEnzymeChkBox;
	private JCheckBox itsOtherDBChkBox;
	private JCheckBox itsGlyMatchChkBox;
	private JCheckBox itsCrossRingMtchChkBox;
	private JCheckBox itsObsrvdRetTimeChkBox;
	private JCheckBox itsAverageMBYZChkBox;
	private JCheckBox itsClassCheckBox;
	private File itsSelFile;
	/**
	 * Static, so every instance of the dialog shares one parameter object: the constructor
	 * overwrites it with the caller's object, and setValues replaces it with a freshly built one
	 * when OK is accepted.
	 */
	private static LCMSPeakListGenerateReportParam itsGenerateReportLCMSPeakListParam;
	private String itsHelpIndex             = "";
	private String itsFileExtension         = "";
	private PComboBox itsFileExtensionComboBox;
	
	private JLabel itsPrimarySortLabel;
	private JLabel itsSecondarySortLabel;
	/**
	 * When any of these file-type flags is true, the sort boxes are filled from the raw-scan
	 * option lists instead of the peak-list lists, and the default sort indices differ.
	 */
	private boolean itsIsTxtXlsFile;
	private boolean itsIsPKLFile;
	private boolean itsIsABSciexFile;	
	private boolean itsIsThermoRAWFile;
	private boolean isSortingDone;
	private boolean itsIsAgilentFile;
	
	private PComboBox itsSelectedProfileComboBox;
	private PComboBox itsPrimarySortComboBox;
	private PComboBox itsSecondarySortComboBox;	
	private PComboBox itsSortOrderComboBox;
	private JLabel itsSelectProfileLabel;
	private JLabel itsSortOrderLabel;
	private JButton itsPepSelectAllbttn;
	private JButton itsPepUnSelectAllbttn;
	private JCheckBox itsPepMassCheckBox;
	private JCheckBox itsPepSeqCheckBox;
	private JCheckBox itsSiteOfGlyCheckBox;
	private JCheckBox itsPeptidePercentMatch;
	/**
	 * Stays -1 when no LCMS analysis tree node exists; that value is still passed to the peak-list
	 * and profile lookups in the constructor.
	 */
	private int aLCMSSearchNodeNo = -1;
	private int aParentPeakListID;
	private String aPeakListParentType = "";
	/**
	 * True only when the parent peak list type is the exact string "PeakListType"; it adds the
	 * observed m/z and observed retention time boxes and switches to the longer aligned sort list.
	 */
	private boolean aIsRTAlignmentNode = false;
	private boolean isPeptideAvailableInPeakListResults = false;
	private boolean isForGpQC_SearchType = false;
	private JCheckBox itsRankCheckBox;
	private JCheckBox itsProteinIDCheckBox;
	private JCheckBox itsOrgSourceChckBx;
	private JCheckBox itsPepModificationChckBx;
	private JCheckBox itsGlycoPepMassChckBox;
	private JCheckBox itsPepFragMatchChckBox;
	private JCheckBox itsGlyPepfragMatchChckBox;
	private JButton itsProteinSelectALLbtn;
	private JButton itsProteinUnSlctAllbtn;
	private JCheckBox itsScanNoCheckBox;
	private JRadioButton itsSymblicRepresntaionRbt = null;
	private JRadioButton itsCarbohydrateFormRbt = null;
	private JRadioButton itsSmallImageSizeRbt = null;
	private JRadioButton itsMediumImageSizeRbt = null;
	private JRadioButton itsEnlargeImageSizeRbt = null;
	private JRadioButton itsWithAnomericLinkageInfoRbt = null;
	private JRadioButton itsWithoutAnomericLinkageInfoRbt = null;
	private JCheckBox itsGalmetiaStructureCheckBox;
	/**
	 * Step used by setValues for the image size: small stores its negative, medium stores zero,
	 * large stores it as is.
	 */
	private int itsDisplacementFactor = 4;
	/**
	 * Both arrays are filled in initializeComponents and read again by the primary sort listener
	 * each time it rebuilds the secondary box, so they must stay fields rather than locals.
	 */
	private String[] aSortOptionsArr;
	private String[] aSortOptionsGpQCArr;
	
	/**
	 * Creates the generate report dialog for the current LCMS peak list.
	 * @param theFrame
	 * @param theGenerateReportPeakListParam 
	 * @param isGPQCSearchType
	 * @param theHelpFileName 
	 */	
	public LCMSPeakListGenerateReportDlg(TopFrame theFrame,
			LCMSPeakListGenerateReportParam theGenerateReportPeakListParam, boolean isGPQCSearchType, String theHelpFileName) {
		super(theFrame, MenuBundle.getValue("GENERATE_REPORT_DLG_TITLE"));
		this.isForGpQC_SearchType = isGPQCSearchType;
		itsTopFrame = theFrame;
		aLCMSSearchNodeNo = -1;
		
		// Without an LCMS analysis tree node the node number stays -1, and that -1 is still what
		// the lookups below receive.
		if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode() != null) {		
			aLCMSSearchNodeNo = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getLCMSDataAnalysisNodeNumber();
		}

		// The parent peak list ID later decides which sort options exist: a value above zero adds
		// average retention time and CID to the general and GpQC sort lists.
		this.aParentPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aLCMSSearchNodeNo);
	
		aPeakListParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aParentPeakListID);
		
		aIsRTAlignmentNode = false;
		
		// The comparison is exact and case sensitive; any other parent type, including an empty
		// one, leaves the dialog in plain peak-list mode.
		if(aPeakListParentType.equals("PeakListType"))
			aIsRTAlignmentNode = true;
		else
			aIsRTAlignmentNode = false;
		
		// Profile numbers of the search result panel for this node; they feed the peptide check
		// below, which decides whether the peptide tab is shown.
		List aTemp = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getProfileNoListForPeaklistSearchRsltPanel(aLCMSSearchNodeNo);
		
		this.isPeptideAvailableInPeakListResults = itsTopFrame.getLCMSDataAnalysisManager().isPeptideDetailsAvailableForPeaklist(aTemp);
		
		this.itsHelpIndex = theHelpFileName;
		// Stored before initializeComponents runs, because setComponents at the end of that method
		// reads the saved choices from this static field rather than from its argument.
		LCMSPeakListGenerateReportDlg.itsGenerateReportLCMSPeakListParam = theGenerateReportPeakListParam;
		// Starting point for the selected file; browseFile replaces it with the chooser's choice.
		itsSelFile = new File(getHomeDir());

		// Must be set before initializeComponents, because setComponents builds the default export
		// path from the current extension.
		this.itsFileExtension = MenuBundle.getValue("XLS_EXTENSION");
		
		// This method just creates the components needed 
		initializeComponents();
		// This method sets out layout for this dialog
		setLayout();
						
		// pack runs after setLayout so the dialog is sized to the finished panel tree; the dialog
		// is then fixed at that size.
		pack();
		setResizable(false);
			
		itsFileChooserBttn.grabFocus();
		itsFileChooserBttn.setFocusPainted(true);
		// initializeComponents creates the three sort boxes disabled; they become usable only
		// here, after the layout is complete.
		this.itsPrimarySortComboBox.setEnabled(true);
		this.itsSecondarySortComboBox.setEnabled(true);
		this.itsSortOrderComboBox.setEnabled(true);
		
		
	}
	
	
	/**
	 * Creates all of the components used in this dialog.
	 */	
	@Override
	public void initializeComponents() {
		
		// Base class setup runs before any widget of this dialog is created.
		super.initializeComponents();
				
		// File name, CID and Galmetia ID are mandatory columns. Each listener re-ticks its box when
		// the user clears it, and setValues() stores true for them whatever the box shows.
		itsFileNameCheckBox  = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_FILE_NAME"));
		itsFileNameCheckBox.setMnemonic(KeyEvent.VK_F);
		itsFileNameCheckBox.setSelected(true);
		itsFileNameCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!itsFileNameCheckBox.isSelected()) {
					itsFileNameCheckBox.setSelected(true);
				}
			}
		});
		
		itsAvgRetentionTimeChkBox  = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_AVERAGE_RETENTION_TIME_LBL"));
		itsAvgRetentionTimeChkBox.setMnemonic(KeyEvent.VK_R);
		
		itsObservedMBYZCheckBox  = new JCheckBox(MenuBundle.getValue("OBSERVED_MZ_LBL"));
		itsObservedMBYZCheckBox.setMnemonic(KeyEvent.VK_Z);
		
		itsIntensityCheckBox  = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_INTENSITY"));
		itsIntensityCheckBox.setMnemonic(KeyEvent.VK_T);
		
		itsAreaCheckBox  = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_AREA"));
		itsAreaCheckBox.setMnemonic(KeyEvent.VK_A);
		
		
		itsCommanNameCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_COMMON_NAME"));
		itsCommanNameCheckBox.setMnemonic(KeyEvent.VK_N);

		itsDeltaMassCheckBox = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_DELTA_MASS"));
		itsDeltaMassCheckBox.setMnemonic(KeyEvent.VK_M);
		
		itsProximityScoreCheckBox  = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_PROXIMITY_CHECK"));
		itsProximityScoreCheckBox.setMnemonic(KeyEvent.VK_P);
		
		itsCompositionCheckBox  = new JCheckBox(MenuBundle.getValue("COMPOSITION"));
		itsCompositionCheckBox.setMnemonic(KeyEvent.VK_O);
		
		itsCIDCheckBox  = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_CID"));		
		itsCIDCheckBox.setMnemonic(KeyEvent.VK_C);
		itsCIDCheckBox.setSelected(true);
		itsCIDCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!itsCIDCheckBox.isSelected()) {
					itsCIDCheckBox.setSelected(true);
				}
			}
		});
		
		itsGalmetiaIDCheckBox  = new JCheckBox(MenuBundle.getValue("GALMETIA_FRAG_GID_LBL"));
		itsGalmetiaIDCheckBox.setMnemonic(KeyEvent.VK_G);
		itsGalmetiaIDCheckBox.setSelected(true);
		// This works the same way as the file name box: the Galmetia ID column cannot be turned off
		// from the dialog.
		itsGalmetiaIDCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!itsGalmetiaIDCheckBox.isSelected()) {
					itsGalmetiaIDCheckBox.setSelected(true);
				}
			}
		});
		 
		itsGalmetiaSeqChkBox = new JCheckBox(MenuBundle.getValue("GALMETIA_FRAG_SEQ_LBL"));
		itsGalmetiaSeqChkBox.setMnemonic(KeyEvent.VK_Q);
		
		itsChemicalFormChkBox = new JCheckBox(MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
		itsChemicalFormChkBox.setMnemonic(KeyEvent.VK_V);
		
		itsGalmetiaMassChckBox = new JCheckBox(MenuBundle.getValue("MASS"));
		itsGalmetiaMassChckBox.setMnemonic(KeyEvent.VK_U);
		
		itsReactionChkBox = new JCheckBox(MenuBundle.getValue("REACTION"));
		itsReactionChkBox.setMnemonic(KeyEvent.VK_T);
		
		itsPathwayChkBox = new JCheckBox(MenuBundle.getValue("PATHWAY"));
		itsPathwayChkBox.setMnemonic(KeyEvent.VK_W);
		
		itsEnzymeChkBox = new JCheckBox(MenuBundle.getValue("ENZYME"));
		itsEnzymeChkBox.setMnemonic(KeyEvent.VK_E);
		
		itsOtherDBChkBox = new JCheckBox(MenuBundle.getValue("OTHER_DB"));
		itsOtherDBChkBox.setMnemonic(KeyEvent.VK_H);	
	
		itsGlyMatchChkBox = new JCheckBox(MenuBundle.getValue("GLY_MATCH"));
		itsGlyMatchChkBox.setMnemonic(KeyEvent.VK_Y);
	
		itsCrossRingMtchChkBox = new JCheckBox(MenuBundle.getValue("CROSS_MATCH"));
		itsCrossRingMtchChkBox.setMnemonic(KeyEvent.VK_X);
		
		itsObsrvdRetTimeChkBox = new JCheckBox(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"));
		itsObsrvdRetTimeChkBox.setMnemonic(KeyEvent.VK_S);
		
		itsAverageMBYZChkBox = new JCheckBox(MenuBundle.getValue("GPQC_EXPORT_DLG_AVERAGE_MZ_LBL"));
		itsAverageMBYZChkBox.setMnemonic(KeyEvent.VK_B);
		
		itsClassCheckBox = new JCheckBox(MenuBundle.getValue("CLASS"));
		itsClassCheckBox.setMnemonic(KeyEvent.VK_L);	
	
		
		// A JButton's action command defaults to its label, and actions() compares the label
		// against SELECT_ALL_LBL and CLEAR_ALL_LBL, so the label keys and those comparisons must
		// stay the same.
		itsSelectAllbttn = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
		itsSelectAllbttn.setMnemonic(KeyEvent.VK_E);
		itsSelectAllbttn.setDefaultCapable(false);
			
		itsUnSelectAllbttn = new JButton(MenuBundle.getValue("CLEAR_ALL_LBL"));
		itsUnSelectAllbttn.setMnemonic(KeyEvent.VK_L);
		itsUnSelectAllbttn.setDefaultCapable(false);
			
		// The field is disabled and cannot be typed into; its text changes only through
		// setComponents, browseFile and the file-type listener. The black disabled colour keeps
		// the path readable.
		itsFileChooserTextField  = new JTextField();
		itsFileChooserTextField.setDisabledTextColor(Color.black);
		itsFileChooserTextField.disable();
		itsFileChooserTextField.setPreferredSize(new Dimension(350,20));
		itsFileChooserTextField.setMinimumSize(new Dimension(350,20));
		
		// Its action command is its label, which actions() compares, ignoring case, with the
		// EXPORT_BROWSE_BTN_LABEL value to route the click to browseFile.
		itsFileChooserBttn = new JButton(MenuBundle.getValue("BROWSE_BTN"));
		itsFileChooserBttn.addActionListener(itsBtnListener);
		itsFileChooserBttn.setMnemonic(KeyEvent.VK_W);
		itsFileChooserBttn.setDefaultCapable(false);//FALSE IS SET SO AS TO PREVENT THE ENTER KEY FROM HAVING ANY EFFECT.
		
		String[] aFileExtensionArray = new String[3];
        aFileExtensionArray[0] = MenuBundle.getValue("MS_EXCEL");
        itsFileExtensionComboBox = new PComboBox(aFileExtensionArray);
    	// Updates the extension of the export file when the file type changes
        
        itsFileExtensionComboBox.addActionListener(new ActionListener() {
        	// Maps the chosen file type to an extension: the MS_EXCEL entry gives XLS_EXTENSION,
        	// the CSV entry gives DOT_CSV, and any other entry falls through to DOT_HTML.
        	public void actionPerformed(ActionEvent e) {
        		if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("MS_EXCEL"))){
        			itsFileExtension = MenuBundle.getValue("XLS_EXTENSION");
            	}else if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("CSV"))) {
            		itsFileExtension = MenuBundle.getValue("DOT_CSV");
            	}
            	else {
            		itsFileExtension = MenuBundle.getValue("DOT_HTML");
            	}
        		// The old extension is the text from the last dot to the end, dot included, so
        		// this expects the field to contain a dot; for "/out/report.xls" it is ".xls".
        		String aFileChooserOldExtension = itsFileChooserTextField.getText().substring(itsFileChooserTextField.getText().lastIndexOf("."));
        		
        		
        		// replace swaps every occurrence of the old extension text, not only the trailing
        		// one; "/out/report.xls" becomes "/out/report" followed by the new
        		// itsFileExtension.
        		itsFileChooserTextField.setText(itsFileChooserTextField.getText().replace(aFileChooserOldExtension, itsFileExtension));
        		
        	}
		});
        
        // A parent peak list ID above zero gives seven general and six GpQC sort options;
        // otherwise the lists lose average retention time and CID.
        if(this.aParentPeakListID > 0) { 
        	this.aSortOptionsArr = new String[] {MenuBundle.getValue("AREA"),
	        	 MenuBundle.getValue("AVERAGE_MZ_LBL"), MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"),
	        	 MenuBundle.getValue("CID_LBL"), MenuBundle.getValue("DELTA_MASS"),
	        	 MenuBundle.getValue("GALMETIA_MASS"), MenuBundle.getValue("INTENSITY")};
        	
        	// The GpQC list is the same as the general one minus galmetia mass.
        	this.aSortOptionsGpQCArr = new String[] {MenuBundle.getValue("AREA"),
							        	MenuBundle.getValue("AVERAGE_MZ_LBL"), MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"),
							        	MenuBundle.getValue("CID_LBL"), MenuBundle.getValue("DELTA_MASS"),
							        	MenuBundle.getValue("INTENSITY")};
        	
        }
        else {
        	// Without a parent peak list the general list keeps five options and the GpQC list
        	// four.
        	this.aSortOptionsArr = new String [] {MenuBundle.getValue("AREA"),
	        	 MenuBundle.getValue("AVERAGE_MZ_LBL"),
	        	 MenuBundle.getValue("DELTA_MASS"),
	        	 MenuBundle.getValue("GALMETIA_MASS"), MenuBundle.getValue("INTENSITY")};
        	
        	this.aSortOptionsGpQCArr = new String [] {MenuBundle.getValue("AREA"),
	   	        		MenuBundle.getValue("AVERAGE_MZ_LBL"),
		        	MenuBundle.getValue("DELTA_MASS"),
		        	MenuBundle.getValue("INTENSITY")};
        }
	        			
		boolean aAddAdditionalComboItem = false;
		
		if(aAddAdditionalComboItem) {
			int i = aSortOptionsArr.length;
			aSortOptionsArr[i] = MenuBundle.getValue("CLASS_FOR_COMBOBOX");
			++i;
			aSortOptionsArr[i] = MenuBundle.getValue("GALMETIA_ID");
			++i;
			aSortOptionsArr[i] = MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX");
			++i;
			aSortOptionsArr[i] = MenuBundle.getValue("PROXIMITY_SCORE");
			++i;
		}
		
		// Used for RT alignment nodes outside GpQC mode; observed m/z sits at index 5, which the
		// default primary selection below relies on.
		String[] aSortOptionsArrForAlignedPeaklistNode = new String [] {MenuBundle.getValue("AREA"),
			        	MenuBundle.getValue("AVERAGE_MZ_LBL"), 	MenuBundle.getValue("DELTA_MASS"),
			        	 MenuBundle.getValue("GALMETIA_MASS"), MenuBundle.getValue("INTENSITY"),
			        	 MenuBundle.getValue("OBSERVED_MZ_LBL"), MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"),};
					
		if(aAddAdditionalComboItem) {
			int i = aSortOptionsArrForAlignedPeaklistNode.length;
			aSortOptionsArrForAlignedPeaklistNode[i] = MenuBundle.getValue("CLASS_FOR_COMBOBOX");
			++i;
			aSortOptionsArrForAlignedPeaklistNode[i] = MenuBundle.getValue("GALMETIA_ID");
			++i;
			aSortOptionsArrForAlignedPeaklistNode[i] = MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX");
			++i;
			aSortOptionsArrForAlignedPeaklistNode[i] = MenuBundle.getValue("PROXIMITY_SCORE");
			++i;
		}
		
		// Raw-scan options used when any of the text, XLS, PKL, AB Sciex or Thermo RAW file flags
		// is set.
		String[] aSortOptionsArrTxtXLSPKL = new String [] {MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"),
																MenuBundle.getValue("CHARGE_STATE_LBL"),
																MenuBundle.getValue("INTENSITY"),
																MenuBundle.getValue("RETENTION_TIME"),
																 MenuBundle.getValue("DRIFT_TIME")};
		
		// The Agilent list has three entries, without intensity and drift time.
		String[] aSortOptionsArrAgilent = new String [] {MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"),
		MenuBundle.getValue("CHARGE_STATE_LBL"),
		MenuBundle.getValue("RETENTION_TIME")};
		

		// GpQC mode takes precedence over the file-type flags and the RT alignment flag when
		// filling the primary box.
		if(this.isForGpQC_SearchType ) { 
			itsPrimarySortComboBox = new PComboBox(aSortOptionsGpQCArr); 
		}
		else if (itsIsTxtXlsFile || itsIsPKLFile || itsIsABSciexFile
				|| itsIsThermoRAWFile) {
			itsPrimarySortComboBox = new PComboBox(aSortOptionsArrTxtXLSPKL);
		}
		else if(itsIsAgilentFile) {
			itsPrimarySortComboBox = new PComboBox(aSortOptionsArrAgilent);
		}
		else {	        		
			if(aIsRTAlignmentNode && !this.isForGpQC_SearchType)
				itsPrimarySortComboBox = new PComboBox(aSortOptionsArrForAlignedPeaklistNode);
			else
				itsPrimarySortComboBox = new PComboBox(aSortOptionsArr);
		}
		
		// Created disabled; the constructor enables it after the layout is built.
		itsPrimarySortComboBox.setPreferredSize(new Dimension(110, 20));
		itsPrimarySortComboBox.setEnabled(false);
		
		itsPrimarySortLabel = new JLabel(MenuBundle.getValue("GPQC_EXPORT_DLG_SORT_BY_LBL"));
		itsPrimarySortLabel.setLabelFor(itsPrimarySortComboBox);
		itsPrimarySortLabel.setDisplayedMnemonic(KeyEvent.VK_B);
		
		// Outside the file-type cases the secondary box starts empty and is filled only by the
		// primary box's listener below.
		if (itsIsTxtXlsFile || itsIsPKLFile || itsIsABSciexFile
				|| itsIsThermoRAWFile) {
			itsSecondarySortComboBox = new PComboBox(aSortOptionsArrTxtXLSPKL);
		}
		else if(itsIsAgilentFile) {
			itsSecondarySortComboBox = new PComboBox(aSortOptionsArrAgilent);
		}
		else
			itsSecondarySortComboBox = new PComboBox();
		
		// Refills the secondary sort options with everything except the primary choice
		itsPrimarySortComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Rebuilt from scratch on every primary change, always starting with NONE_LBL so
				// that no secondary sort is a valid choice.
				itsSecondarySortComboBox.removeAllItems();		
				itsSecondarySortComboBox.addItem(MenuBundle.getValue("NONE_LBL"));
				
				// The aligned list wins here when both the RT alignment and GpQC flags are set,
				// whereas the primary box prefers the GpQC list in that case.
				if(aIsRTAlignmentNode) {
					for(int i = 0 ;i < aSortOptionsArrForAlignedPeaklistNode.length; i++) {
						
						// The match ignores case, so only the primary choice is left out; with the
						// seven-entry general list and average m/z chosen, the box gets NONE_LBL
						// plus the other six.
						if(!aSortOptionsArrForAlignedPeaklistNode[i].equalsIgnoreCase(itsPrimarySortComboBox.getSelectedItem().toString()))
							itsSecondarySortComboBox.addItem(aSortOptionsArrForAlignedPeaklistNode[i]);
						
					}
				}
				else if(isForGpQC_SearchType) {
					for(int i = 0; i < aSortOptionsGpQCArr.length; i++) {
						
						if(!aSortOptionsGpQCArr[i].equalsIgnoreCase(itsPrimarySortComboBox.getSelectedItem().toString()))
							itsSecondarySortComboBox.addItem(aSortOptionsGpQCArr[i]);
						
					}
				}
				else {
					for(int i = 0; i < aSortOptionsArr.length; i++) {
						
						if(!aSortOptionsArr[i].equalsIgnoreCase(itsPrimarySortComboBox.getSelectedItem().toString()))
							itsSecondarySortComboBox.addItem(aSortOptionsArr[i]);
						
					}
				}
				
				itsSecondarySortComboBox.revalidate();				
			}
		});
		itsSecondarySortComboBox.setPreferredSize(new Dimension(110, 20));
		itsSecondarySortComboBox.setEnabled(false);
		
		// Scan type goes to the front of both boxes, shifting the other options down by one.
		if(itsIsTxtXlsFile) {
			itsPrimarySortComboBox.insertItemAt(MenuBundle.getValue("SCAN_TYPE"), 0);
			itsSecondarySortComboBox.insertItemAt(MenuBundle.getValue("SCAN_TYPE"), 0);
		}
		
		// Default primary choice: index 5 of the aligned list is observed m/z; index 1 of the
		// general or GpQC list is average m/z. It is made before the secondary index is set,
		// because only the primary listener fills the secondary box.
		if( !itsIsTxtXlsFile && !itsIsPKLFile && !itsIsABSciexFile
				&& !itsIsThermoRAWFile && !itsIsAgilentFile){
			if(!this.isForGpQC_SearchType) {
					if(aIsRTAlignmentNode)
						itsPrimarySortComboBox.setSelectedIndex(5);
					else
						itsPrimarySortComboBox.setSelectedIndex(1);
				}
			else				
				itsPrimarySortComboBox.setSelectedIndex(1);
		}
		else
			itsPrimarySortComboBox.setSelectedIndex(0);
		
			
		// Index 0 of the refilled secondary box is NONE_LBL, so by default no secondary sort
		// applies; in the file-type cases index 1 picks the second entry of that box.
		if( !itsIsTxtXlsFile && !itsIsPKLFile && !itsIsABSciexFile
				&& !itsIsThermoRAWFile && !itsIsAgilentFile){		
					itsSecondarySortComboBox.setSelectedIndex(0);
				}
		else				
			itsSecondarySortComboBox.setSelectedIndex(1);
		
		itsSecondarySortLabel = new JLabel(MenuBundle.getValue("GPQC_EXPORT_DLG_THEN_BY_LBL"));
		itsSecondarySortLabel.setLabelFor(itsSecondarySortComboBox);
		itsSecondarySortLabel.setDisplayedMnemonic(KeyEvent.VK_T);
		
		// Two entries, ascending first, so ascending is the default order.
		String[] aSortOrderElements = {MenuBundle.getValue("ASCENDING_LBL"), MenuBundle.getValue("DESCENDING_LBL")};
	
		itsSortOrderComboBox = new PComboBox(aSortOrderElements);
		itsSortOrderComboBox.setPreferredSize(new Dimension(90, 20));
		itsSortOrderComboBox.setEnabled(false);
		
		itsSortOrderLabel = new JLabel(MenuBundle.getValue("GPQC_EXPORT_DLG_ORDER_LBL"));
		itsSortOrderLabel.setLabelFor(itsSortOrderComboBox);
		itsSortOrderLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		
		// The peptide boxes appear either on the peptide tab or on the glycopeptide tab, depending
		// on which layout setLayout chooses; the same objects are used in both.
		itsPepMassCheckBox  = new JCheckBox(MenuBundle.getValue("LCMS_GQPC_PEPTIDE_MASS"));
		itsPepMassCheckBox.setMnemonic(KeyEvent.VK_P);
		
		itsPepSeqCheckBox  = new JCheckBox(MenuBundle.getValue("LCMS_PEPTIDE_SEQUENCE"));
		itsPepSeqCheckBox.setMnemonic(KeyEvent.VK_E);
		
		itsSiteOfGlyCheckBox  = new JCheckBox(MenuBundle.getValue("LCMS_SITE_OF_GLYCOSYLATION"));
		itsSiteOfGlyCheckBox.setMnemonic(KeyEvent.VK_O);

		itsPeptidePercentMatch = new JCheckBox(MSGBundle.getValue("PEPTIDE_MATCH"));
		itsPeptidePercentMatch.setMnemonic(KeyEvent.VK_H);
		
		itsRankCheckBox = new JCheckBox(MenuBundle.getValue("LCMS_GQPC_RANK"));
		
		itsProteinIDCheckBox  = new JCheckBox(MenuBundle.getValue("PROTEIN_ID"));
		
		itsOrgSourceChckBx = new JCheckBox(MenuBundle.getValue("ORGANISM_SOURCE"));
		
		itsPepModificationChckBx = new JCheckBox(MenuBundle.getValue("LCMS_PEPTIDE_MODIFICATION"));
		
		itsGlycoPepMassChckBox = new JCheckBox(MenuBundle.getValue("GLYCOPEPTIDE_MASS"));
		
		itsPepFragMatchChckBox = new JCheckBox(MenuBundle.getValue("PEPTIDE_MATCH"));
		
		itsGlyPepfragMatchChckBox = new JCheckBox(MenuBundle.getValue("GLYCOPEPTIDE_MATCH"));
		
		itsScanNoCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		
		// The title of the structure section changes with the mode: galmetia structure outside
		// GpQC, glycopeptide structure in GpQC.
		if(!isForGpQC_SearchType)
			itsGalmetiaStructureCheckBox  = new JCheckBox(MenuBundle.getValue("GALMETIA_STRUCTURE"));	
		else
			itsGalmetiaStructureCheckBox  = new JCheckBox(MenuBundle.getValue("SHOW_GLYCOPEPTIDE_STRUCTURE"));
		
		itsSymblicRepresntaionRbt = new JRadioButton(MenuBundle.getValue("SYMBOLIC_LBL"));
		itsSymblicRepresntaionRbt.setMnemonic(KeyEvent.VK_I);
		itsSymblicRepresntaionRbt.setEnabled(true);
		
		// Created already selected; the ButtonGroup set up below decides which of the two form
		// buttons stays selected.
		itsCarbohydrateFormRbt = new JRadioButton(MenuBundle.getValue("CARBOHYDRATE_NAME"), true);
		itsCarbohydrateFormRbt.setMnemonic(KeyEvent.VK_R);
		itsCarbohydrateFormRbt.setEnabled(true);
		
		itsSmallImageSizeRbt = new JRadioButton(MenuBundle.getValue("SMALL_GALMETIA_IMAGE"));
		itsSmallImageSizeRbt.setMnemonic(KeyEvent.VK_M);
		itsSmallImageSizeRbt.setEnabled(true);
		
		itsMediumImageSizeRbt = new JRadioButton(MenuBundle.getValue("MEDIUM_GALMETIA_IMAGE"));
		itsMediumImageSizeRbt.setMnemonic(KeyEvent.VK_U);
		itsMediumImageSizeRbt.setEnabled(true);
		
		// Medium, large, small and symbolic buttons all run the same check: the anomeric linkage
		// choice is enabled only for symbolic drawing at small size, and re-enabling it resets it
		// to the with-linkage option.
		itsMediumImageSizeRbt.addItemListener (new ItemListener() {	
			// This is registered before the anomeric buttons are assigned; the body runs only on a
			// later state change, by which time those fields hold the buttons created below.
			public void itemStateChanged(ItemEvent theItemEvent) {
				if(itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()){
					itsWithAnomericLinkageInfoRbt.setEnabled(true);
					itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
					itsWithAnomericLinkageInfoRbt.setSelected(true);
				}
			else{
				itsWithAnomericLinkageInfoRbt.setEnabled(false);
				itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
				}
			}
		});
		
		itsEnlargeImageSizeRbt = new JRadioButton(MenuBundle.getValue("LARGE_GALMETIA_IMAGE"));
		itsEnlargeImageSizeRbt.setMnemonic(KeyEvent.VK_G);
		itsEnlargeImageSizeRbt.setEnabled(true);
		
		// Same check as for the medium button; selecting large disables the anomeric choice.
		itsEnlargeImageSizeRbt.addItemListener(new ItemListener() {	
			public void itemStateChanged(ItemEvent theItemEvent) {
				if(itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()){
					itsWithAnomericLinkageInfoRbt.setEnabled(true);
					itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
					itsWithAnomericLinkageInfoRbt.setSelected(true);
				}
			else{
				itsWithAnomericLinkageInfoRbt.setEnabled(false);
				itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
				}
			}
		});
		
		itsWithAnomericLinkageInfoRbt = new JRadioButton(MenuBundle.getValue("WITH_ANOMERIC_LINKAGE_INFO"));
		itsWithAnomericLinkageInfoRbt.setMnemonic(KeyEvent.VK_W);
		itsWithAnomericLinkageInfoRbt.setEnabled(true);
		
		itsWithoutAnomericLinkageInfoRbt = new JRadioButton(MenuBundle.getValue("WITHOUT_ANOMERIC_LINKAGE_INFO"));
		itsWithoutAnomericLinkageInfoRbt.setMnemonic(KeyEvent.VK_O);
		itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
		
		// Choosing the carbohydrate form deselects this button through their group, which fires
		// this listener too and disables the anomeric choice.
		itsSymblicRepresntaionRbt.addItemListener (new ItemListener() {	
			public void itemStateChanged(ItemEvent theItemEvent) {
				if(itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()){
					itsWithAnomericLinkageInfoRbt.setEnabled(true);
					itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
					itsWithAnomericLinkageInfoRbt.setSelected(true);
				}
			else{
				itsWithAnomericLinkageInfoRbt.setEnabled(false);
				itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
				}
			}
		});
		// Same check again; this is the listener that re-enables the anomeric choice when small is
		// picked while symbolic drawing is active.
		itsSmallImageSizeRbt.addItemListener (new ItemListener() {	
			public void itemStateChanged(ItemEvent theItemEvent) {
				if(itsSymblicRepresntaionRbt.isSelected() && itsSmallImageSizeRbt.isSelected()){
					itsWithAnomericLinkageInfoRbt.setEnabled(true);
					itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
					itsWithAnomericLinkageInfoRbt.setSelected(true);
				}
			else{
				itsWithAnomericLinkageInfoRbt.setEnabled(false);
				itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
				}
			}
		});
		
		// Ticking the box re-enables every structure option and resets them to symbolic, small and
		// with-linkage; unticking disables them all but leaves their selections, which setValues
		// still reads.
		itsGalmetiaStructureCheckBox.addItemListener (new ItemListener() {	
			public void itemStateChanged(ItemEvent theItemEvent) {
				if (theItemEvent.getStateChange() == ItemEvent.SELECTED) {
					itsSymblicRepresntaionRbt.setEnabled(true);
					itsSymblicRepresntaionRbt.setSelected(true);
					itsCarbohydrateFormRbt.setEnabled(true);
					itsSmallImageSizeRbt.setEnabled(true);
					itsSmallImageSizeRbt.setSelected(true);
					itsMediumImageSizeRbt.setEnabled(true);
					itsEnlargeImageSizeRbt.setEnabled(true);
					itsWithAnomericLinkageInfoRbt.setEnabled(true);
					itsWithAnomericLinkageInfoRbt.setSelected(true);
					itsWithoutAnomericLinkageInfoRbt.setEnabled(true);
				}
			else{
				itsSymblicRepresntaionRbt.setEnabled(false);
				itsCarbohydrateFormRbt.setEnabled(false);
				itsSmallImageSizeRbt.setEnabled(false);
				itsMediumImageSizeRbt.setEnabled(false);
				itsEnlargeImageSizeRbt.setEnabled(false);
				itsWithAnomericLinkageInfoRbt.setEnabled(false);
				itsWithoutAnomericLinkageInfoRbt.setEnabled(false);
				}
			}
		});
		
		// The box starts unticked, so this call fires the SELECTED branch above, which sets the
		// defaults; the next three calls set the same defaults again.
		itsGalmetiaStructureCheckBox.setSelected(true);
		itsSymblicRepresntaionRbt.setSelected(true);
		itsSmallImageSizeRbt.setSelected(true);
		itsWithAnomericLinkageInfoRbt.setSelected(true);
		
		// ButtonGroup.add clears a newly added button that is selected when the group already has
		// a selection, so the symbolic button, added first, stays chosen and the carbohydrate
		// button created selected is cleared.
		ButtonGroup aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsSymblicRepresntaionRbt);
		aButtonGroup.add(itsCarbohydrateFormRbt);
		
		aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsSmallImageSizeRbt);
		aButtonGroup.add(itsMediumImageSizeRbt);
		aButtonGroup.add(itsEnlargeImageSizeRbt);
		
		aButtonGroup = new ButtonGroup();
		aButtonGroup.add(itsWithAnomericLinkageInfoRbt);
		aButtonGroup.add(itsWithoutAnomericLinkageInfoRbt);
	
		// Saved choices are loaded last, after the groups exist, so restoring one anomeric radio
		// button clears its partner.
		setComponents(itsGenerateReportLCMSPeakListParam);
			
	
	}
	
	/**
	 * Set up overall dialog layout.
	 */
	public void setLayout() {
		// Builds the main panel from top to bottom: column options (tabbed or a single panel),
		// structure options, sort options, output file, then the OK and Cancel row.
		itsMainPanel = new JPanel();
		itsMainPanel.setLayout(new BoxLayout(itsMainPanel, BoxLayout.Y_AXIS));
		Container aContentPane = getContentPane();

		aContentPane.setLayout(new BorderLayout());		
			
		/**Output -> Options panel**/
		// defining labels and their layouts
		TitledBorder aBorder           = new TitledBorder(MenuBundle.getValue("FILE_OPTIONS"));
		JLabel aFileChooserLabel = new JLabel(MenuBundle.getValue("EXPORT_TO_FILE"));
		
		
		
		JPanel aGalmetiaOptionPanel = new JPanel(new BorderLayout());
		JPanel aGalmetiaInfoPanel = null;
				
		// A GridLayout with a nonzero row count keeps eight rows and adds columns as the number of
		// boxes requires, so the extra RT alignment boxes can widen the grid.
		aGalmetiaInfoPanel = new JPanel(new GridLayout(8,2));		
		
		aGalmetiaInfoPanel.add(itsFileNameCheckBox);
		aGalmetiaInfoPanel.add(itsCIDCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaIDCheckBox);
		aGalmetiaInfoPanel.add(itsAvgRetentionTimeChkBox);
		aGalmetiaInfoPanel.add(itsIntensityCheckBox);
		aGalmetiaInfoPanel.add(itsAreaCheckBox);
		aGalmetiaInfoPanel.add(itsCommanNameCheckBox);
		aGalmetiaInfoPanel.add(itsDeltaMassCheckBox);
		aGalmetiaInfoPanel.add(itsProximityScoreCheckBox);
		aGalmetiaInfoPanel.add(itsCompositionCheckBox);
		aGalmetiaInfoPanel.add(itsGalmetiaSeqChkBox);
		aGalmetiaInfoPanel.add(itsChemicalFormChkBox);
		aGalmetiaInfoPanel.add(itsGalmetiaMassChckBox);	
		aGalmetiaInfoPanel.add(itsReactionChkBox);	
		aGalmetiaInfoPanel.add(itsPathwayChkBox);	
		aGalmetiaInfoPanel.add(itsEnzymeChkBox);
		aGalmetiaInfoPanel.add(itsOtherDBChkBox);
		aGalmetiaInfoPanel.add(itsGlyMatchChkBox);
		aGalmetiaInfoPanel.add(itsCrossRingMtchChkBox);
		aGalmetiaInfoPanel.add(itsAverageMBYZChkBox);
		aGalmetiaInfoPanel.add(itsClassCheckBox);	
		aGalmetiaInfoPanel.add(itsClassCheckBox);
		aGalmetiaInfoPanel.add(itsScanNoCheckBox);
		
		// Observed retention time and observed m/z are offered only on RT alignment nodes;
		// selectAll and clearAll still change them when they are hidden.
		if(aIsRTAlignmentNode) {	
			aGalmetiaInfoPanel.add(itsObsrvdRetTimeChkBox);
			aGalmetiaInfoPanel.add(itsObservedMBYZCheckBox);
		}
		
		JPanel aSelUnSelPanel    = new JPanel(new FlowLayout(FlowLayout.RIGHT)); //panel for Select all and unselect all
		aSelUnSelPanel.add(itsSelectAllbttn);
		aSelUnSelPanel.add(itsUnSelectAllbttn);
		
	
		TitledBorder aInfoTitle = new TitledBorder(MenuBundle.getValue("EXPORT_DLG_GALMETIA_BORDER"));
		
		aGalmetiaOptionPanel.setBorder(aInfoTitle);
		aGalmetiaOptionPanel.add(aGalmetiaInfoPanel, BorderLayout.NORTH);
		aGalmetiaOptionPanel.add(aSelUnSelPanel, BorderLayout.EAST);
	
		
		// There are three layouts. A non-GpQC peptide result gets a galmetia tab plus a peptide tab.
		// A plain galmetia search gets only the galmetia panel. GpQC gets a galmetia tab plus a
		// glycopeptide tab.
		if(!this.isForGpQC_SearchType && (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
				|| this.isPeptideAvailableInPeakListResults()) ) {
			
			
			JTabbedPane aOptionsTabbedPane = new JTabbedPane();
			aOptionsTabbedPane.addTab(MenuBundle.getValue("GPQC_GALMETIA_OPTION_DLG_TITLE"), aGalmetiaOptionPanel);
			
			
			JPanel aPepFragInformationPanel = new JPanel(new BorderLayout());
		
			JPanel aPepFragInfoPanel = null;
			
			// With two rows and seven cells GridLayout computes four columns ((7 + 2 - 1) / 2):
			// mass and site fill the start of the top row, and sequence starts the second row.
			aPepFragInfoPanel = new JPanel(new GridLayout(2,2,0,0));
			
			JPanel aSelUnSelPanel1 = new JPanel();
			JPanel aSelUnSelPanel2 = new JPanel();
			
			// The peptide boxes are restored here, because setComponents restores them only in
			// GpQC mode.
			itsPepMassCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getPepMass());
			itsSiteOfGlyCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getSiteOfGlycosylation());
			itsPepSeqCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getPepSeq());
			
			aPepFragInfoPanel.add(itsPepMassCheckBox);
			aPepFragInfoPanel.add(itsSiteOfGlyCheckBox);
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(itsPepSeqCheckBox);
			aPepFragInfoPanel.add(new JLabel(""));
			aPepFragInfoPanel.add(new JLabel(""));
			
			aPepFragInformationPanel.add(aPepFragInfoPanel, BorderLayout.NORTH);
			

			// These buttons exist only in this layout and have their own listeners, which call
			// selectAllPep and clearAllPep directly.
			itsPepSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_SELECT_BTN_LABEL"));
			itsPepSelectAllbttn.setName("Peptide Select All");
			itsPepSelectAllbttn.setMnemonic(KeyEvent.VK_S);
			itsPepSelectAllbttn.setDefaultCapable(false);

			itsPepUnSelectAllbttn = new JButton(MSGBundle.getValue("EXPORT_PEP_CLEAR_BTN_LABEL"));
			itsPepUnSelectAllbttn.setName("Peptide Clear All");
			itsPepUnSelectAllbttn.setMnemonic(KeyEvent.VK_A);
			itsPepUnSelectAllbttn.setDefaultCapable(false);

			JPanel aSelectAllPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)); // panel for Select all and unselect all
			aSelectAllPanel.add(itsPepSelectAllbttn);
			aSelectAllPanel.add(itsPepUnSelectAllbttn);

			aPepFragInformationPanel.add(aSelectAllPanel, BorderLayout.SOUTH);
			aInfoTitle = new TitledBorder(MSGBundle.getValue("EXPORT_DLG_PEP_BORDER"));
			aPepFragInformationPanel.setBorder(aInfoTitle);
			aOptionsTabbedPane.addTab(MenuBundle.getValue("GPQC_PEPTIDE_OPTION_DLG_TITLE"), aPepFragInformationPanel);
			itsPepSelectAllbttn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					selectAllPep();
				}
			});
			
			itsPepUnSelectAllbttn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					clearAllPep();
				}
			});
			
			itsMainPanel.add(aOptionsTabbedPane);
			
			
		}
		else if (!itsTopFrame.getGalmetiaManager().isGlycoPepSearch() && !this.isForGpQC_SearchType) {
		
			itsMainPanel.add(aGalmetiaOptionPanel);
		}
		else if (isForGpQC_SearchType ) {
			JTabbedPane aOptionsTabbedPane = new JTabbedPane();
			aOptionsTabbedPane.addTab(MenuBundle.getValue("GPQC_GALMETIA_OPTION_DLG_TITLE"), aGalmetiaOptionPanel);
			JPanel aProteinOptionPanel = new JPanel(new BorderLayout());
			JPanel aProteinInfoPanel = null;
			
			JPanel aSelUnSelPanel1 = new JPanel();
			JPanel aSelUnSelPanel2 = new JPanel();
			
			// Nine boxes in seven rows give two columns ((9 + 7 - 1) / 7): rank and protein ID
			// share the first row, and the glycopeptide fragment match box sits alone in the fifth
			// row.
			aProteinInfoPanel = new JPanel(new GridLayout(7,2));	
			//GlycoPeptide Options
			aProteinInfoPanel.add(itsRankCheckBox);
			aProteinInfoPanel.add(itsProteinIDCheckBox);
			aProteinInfoPanel.add(itsOrgSourceChckBx);
			aProteinInfoPanel.add(itsPepSeqCheckBox);
			aProteinInfoPanel.add(itsSiteOfGlyCheckBox);
			aProteinInfoPanel.add(itsPepMassCheckBox);
			aProteinInfoPanel.add(itsPepFragMatchChckBox);
			aProteinInfoPanel.add(itsGlycoPepMassChckBox);
			aProteinInfoPanel.add(itsGlyPepfragMatchChckBox);
			TitledBorder aProteinInfoTitle = new TitledBorder(MenuBundle.getValue("EXPORT_DLG_PROTEIN_BORDER"));
			
			aProteinOptionPanel.setBorder(aProteinInfoTitle);
			aProteinOptionPanel.add(aProteinInfoPanel, BorderLayout.NORTH);
			
			aOptionsTabbedPane.addTab(MenuBundle.getValue("GPQC_GLYCOPEPTIDE_OPTION_DLG_TITLE"), aProteinOptionPanel);
			itsMainPanel.add(aOptionsTabbedPane);
			
			// Created only in GpQC mode; their listeners call selectAllGlycoPeptideOptions and
			// clearAllGlycoPeptideOptions.
			itsProteinSelectALLbtn = new JButton(MSGBundle.getValue("EXPORT_PROTEIN_SELECT_BTN_LABEL"));
			itsProteinSelectALLbtn.setName(MSGBundle.getValue("PROTEIN_SELECTALL_OPTION"));
			itsProteinSelectALLbtn.setMnemonic(KeyEvent.VK_S);
			itsProteinSelectALLbtn.setDefaultCapable(false);
			
			itsProteinUnSlctAllbtn = new JButton(MSGBundle.getValue("EXPORT_PROTEIN_CLEAR_BTN_LABEL"));
			itsProteinUnSlctAllbtn.setName(MSGBundle.getValue("PROTEIN_CLEARALL_OPTION"));
			itsProteinUnSlctAllbtn.setMnemonic(KeyEvent.VK_A);
			itsProteinUnSlctAllbtn.setDefaultCapable(false);

			
			// The two empty labels fill the first two of three equal cells, pushing the select and
			// clear buttons into the right-hand third.
			JPanel aSelUnSelPanelForProtein = new JPanel (new GridLayout(1, 3, 1, 1));
			aSelUnSelPanelForProtein.add(new JLabel(""));
			aSelUnSelPanelForProtein.add(new JLabel(""));
			
			JPanel aSelectAllPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)); // panel for Select all and unselect all
			aSelectAllPanel.add(this.itsProteinSelectALLbtn);
			aSelectAllPanel.add(this.itsProteinUnSlctAllbtn);
			aSelUnSelPanelForProtein.add(aSelectAllPanel);
			
			aProteinOptionPanel.add(aSelUnSelPanelForProtein, BorderLayout.SOUTH);
			
			this.itsProteinSelectALLbtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					selectAllGlycoPeptideOptions();
				}
			});
			
			this.itsProteinUnSlctAllbtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					clearAllGlycoPeptideOptions();
				}
			});
			
		}
		
		//Row 1
		JLabel aFileTypeLabel     = new JLabel(MenuBundle.getValue("FILE_TYPE_LBL"));
		// The file type row shows a fixed Microsoft Excel label next to the caption; the extension
		// combo box is not placed in the dialog, so its value comes only from setComponents.
		aFileTypeLabel.setDisplayedMnemonic(KeyEvent.VK_Y);
		aFileTypeLabel.setLabelFor(itsFileExtensionComboBox);
		
		JPanel aOutputFileExtensionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aOutputFileExtensionPanel.add(aFileTypeLabel);
		aOutputFileExtensionPanel.add(Box.createHorizontalStrut(27));
		aOutputFileExtensionPanel.add(new JLabel(MenuBundle.getValue("MICROSOFT_EXCEL")));
		
		//Row 2		
		
		JPanel aOutputOptionsExportToFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The path field and browse button sit on one left-aligned row below the file type row.
		aOutputOptionsExportToFilePanel.add(aFileChooserLabel);
		aOutputOptionsExportToFilePanel.add(Box.createHorizontalStrut(8));
		aOutputOptionsExportToFilePanel.add(itsFileChooserTextField);
		aOutputOptionsExportToFilePanel.add(Box.createHorizontalStrut(5));
		aOutputOptionsExportToFilePanel.add(itsFileChooserBttn);
		
		
		//Output Options Panel
		JPanel aOutputOptionsPanel = new JPanel();
		aOutputOptionsPanel.setLayout(new BoxLayout(aOutputOptionsPanel, BoxLayout.Y_AXIS));		
		aOutputOptionsPanel.add(aOutputFileExtensionPanel);
		aOutputOptionsPanel.add(aOutputOptionsExportToFilePanel);
		aOutputOptionsPanel.setBorder(aBorder);

		aContentPane.add(itsMainPanel);
		
		itsSelectAllbttn.addActionListener(itsBtnListener); //EIther Select All or Unselect All
		itsUnSelectAllbttn.addActionListener(itsBtnListener);
	
		// The structure section goes under the column options and above the sort options.
		itsMainPanel.add(createStructurePanel());
		
		JPanel aSortOptionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSortOptionsPanel.add(itsPrimarySortLabel);
		aSortOptionsPanel.add(Box.createHorizontalStrut(1));
		aSortOptionsPanel.add(itsPrimarySortComboBox);
		aSortOptionsPanel.add(Box.createHorizontalStrut(60));
		aSortOptionsPanel.add(itsSecondarySortLabel);
		aSortOptionsPanel.add(Box.createHorizontalStrut(1));
		aSortOptionsPanel.add(itsSecondarySortComboBox);
		aSortOptionsPanel.add(Box.createHorizontalStrut(60));
		aSortOptionsPanel.add(itsSortOrderLabel);
		aSortOptionsPanel.add(Box.createHorizontalStrut(1));
		aSortOptionsPanel.add(itsSortOrderComboBox);
		
		JPanel aSortPanel = new JPanel(new BorderLayout());
		aSortPanel.add(aSortOptionsPanel, BorderLayout.WEST);
		aSortPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SORT_OPTIONS")));
		
		JPanel aLowerPanel = new JPanel();
		aLowerPanel.setLayout(new BoxLayout(aLowerPanel, BoxLayout.Y_AXIS));
		aLowerPanel.add(aSortPanel);
		
		// Sort options come before the output file row, and the OK and Cancel row is added last.
		itsMainPanel.add(aLowerPanel);
		itsMainPanel.add(aOutputOptionsPanel);
		
		itsMainPanel.add(createButtonPanel());
	}

	/**
	 * Creates the button panel.
	 * @return the button panel
	 */
	private JPanel createButtonPanel() {
		// OK and Cancel are right-aligned, and OK is given the preferred size of Cancel so the two
		// buttons match.
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 3));
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		return aBtnPanel;
	}
	
	/**
	 * Takes actions on different action events performed.
	 * @param theEvent
	 */
	protected void actions(ActionEvent theEvent) {
		
		// The action command is compared with the browse label key, ignoring case; the OK and Help
		// branches below use an exact match.
		if (theEvent.getActionCommand().equalsIgnoreCase(MSGBundle.getValue("EXPORT_BROWSE_BTN_LABEL"))) {
			browseFile();
		}
		else if (theEvent.getActionCommand().equals(
				MenuBundle.getValue("DIALOG_BUTTON_OK")))//OK BUTTON ACTION
		{
			// The only check is that at least one galmetia column is ticked. Because file name, CID
			// and Galmetia ID cannot be unticked, this check always passes.
			if(!isAnyOptionChecked()) {
				
				JOptionPane.showMessageDialog(itsTopFrame, 
						MSGBundle.getValue("EXPORT_NO_GALMETIA_OPTION_SEL"), 
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsObservedMBYZCheckBox.grabFocus();
				
				return;
				
			}
			
			// The path in the disabled field is what gets checked; any answer other than Yes
			// returns without saving anything and leaves the dialog open.
			File aReportFile = new File(itsFileChooserTextField.getText());
			if( aReportFile.exists() ) {
				int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("FILE_EXISTS"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				// YES_OPTION and OK_OPTION are both 0 in JOptionPane, so this comparison accepts a
				// Yes answer.
				if( aOption != JOptionPane.OK_OPTION )
					return;
			}				
			
			// setValues runs before itsOption is set and the dialog is disposed, so the new
			// parameters already exist when showDlg returns OK.
			setValues();
			itsOption = JOptionPane.OK_OPTION;
			
			dispose();
		}
		else if (theEvent.getActionCommand().equalsIgnoreCase(
				MenuBundle.getValue("SELECT_ALL_LBL"))) {
			selectAll();
		}
		else if (theEvent.getActionCommand().equalsIgnoreCase(
				MenuBundle.getValue("CLEAR_ALL_LBL"))) {
			clearAll();
		} else if (theEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {
			// A new help dialog is built on each Help click, opened at the help index the
			// constructor received.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
			itsHelpDialog.showHelp();
		}
	}
	
	/**
	 * Browse location to export file and save results
	 */
	private void browseFile() {
		// An empty field starts the chooser in the working directory; otherwise the chooser starts
		// from the current path.
		String aPath = "";
		if(itsFileChooserTextField.getText().equals("")) {
			aPath = getHomeDir();
		} else {		
			aPath       = itsFileChooserTextField.getText();
		}
		
		PFileChooser aNewFileChooser = new PFileChooser();
		
		// The chooser kind follows the selected file type, falling back to the HTML chooser for
		// any entry that is neither MS_EXCEL nor CSV.
		if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("MS_EXCEL"))) {
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_XLS_EXPORT_FILECHOOSER, aPath);
		}else if(itsFileExtensionComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("CSV"))){
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_CSV_EXPORT_FILECHOOSER, aPath);
		}
		else {
			aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_HTML_FILECHOOSER, aPath);
		}

		// Cancelling the chooser leaves both the field and itsSelFile unchanged.
		if (aNewFileChooser.showSaveDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) {
			setExportFile(aNewFileChooser.getSelectedFile());
			String aFilePath = getExportFile().getAbsolutePath();		
			// The extension is appended if missing; the path is then cut at its last occurrence of
			// the DOT value and itsFileExtension is appended again before it is shown.
			if (!aFilePath.endsWith(itsFileExtension)) {
				aFilePath += itsFileExtension;
			}
			
			if (aFilePath.contains(MenuBundle.getValue("DOT"))) {
				aFilePath = aFilePath.substring(0, aFilePath.lastIndexOf(MenuBundle.getValue("DOT")));
			}
			
			itsFileChooserTextField.setText(aFilePath + itsFileExtension);
		}
	}
	
	/**
	 * Loads last saved values on open dialog
	 * @param theGenerateReportPeakListParam 
	 */
	private void setComponents(LCMSPeakListGenerateReportParam theGenerateReportPeakListParam) {
		// Every saved flag is copied into its box. setSelected raises no ActionEvent, so a saved
		// false for file name, CID or Galmetia ID leaves that box unticked until the user clicks
		// it, though setValues still stores true.
		itsFileNameCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getFileName());
		itsAvgRetentionTimeChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getAvgRetentionTime());
		itsObservedMBYZCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getObservedMZ());
		itsIntensityCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getIntensity());
		itsAreaCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getArea());
		itsCommanNameCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getCommanName());
		itsDeltaMassCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getDeltaMass());
		itsProximityScoreCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getScore());
		itsCompositionCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getComposition());
		itsCIDCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getCID());
		itsGalmetiaIDCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getGalmetiaID());
		itsGalmetiaSeqChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getGalmetiaSeq());
		itsChemicalFormChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getChemicalFrm());
		itsGalmetiaMassChckBox.setSelected(itsGenerateReportLCMSPeakListParam.getGalmetiaMass());
		itsReactionChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getReaction());
		itsPathwayChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getPathway());
		itsEnzymeChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getEnzyme());
		itsOtherDBChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getOtherDB());
		itsGlyMatchChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getGlyMatch());
		itsCrossRingMtchChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getCrossRingMtch());
		itsObsrvdRetTimeChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getObsrvdRetTime());
		itsAverageMBYZChkBox.setSelected(itsGenerateReportLCMSPeakListParam.getAverageMBYZ());
		itsClassCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getGlyClass());
		itsScanNoCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getScanNo());
		
		// Protein and glycopeptide choices are restored only in GpQC mode; the peptide layout
		// restores its three boxes in setLayout.
		if(this.isForGpQC_SearchType ) {
			itsPepMassCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getPepMass());
			itsSiteOfGlyCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getSiteOfGlycosylation());
			itsPepSeqCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getPepSeq());
			itsRankCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getRank());
			itsProteinIDCheckBox.setSelected(itsGenerateReportLCMSPeakListParam.getProteinID());
			itsOrgSourceChckBx.setSelected(itsGenerateReportLCMSPeakListParam.getOrganismSource());
			itsPepModificationChckBx.setSelected(itsGenerateReportLCMSPeakListParam.getPepModification());
			itsGlycoPepMassChckBox.setSelected(itsGenerateReportLCMSPeakListParam.getGlyPepMass());
			itsPepFragMatchChckBox.setSelected(itsGenerateReportLCMSPeakListParam.getPepFragMatch());
			itsGlyPepfragMatchChckBox.setSelected(itsGenerateReportLCMSPeakListParam.getGlyPepFragmentMatch());
		}
		
		// An empty saved path gives user.dir, OUTPUT and OUTPUT_FOLDER_NAME joined with the file
		// separator, plus the current extension.
		if (itsGenerateReportLCMSPeakListParam.getFilePath().length() == 0) {
			String path = System.getProperty("user.dir")+ System.getProperty("file.separator")+ MenuBundle.getValue("OUTPUT") + System.getProperty("file.separator");
			itsFileChooserTextField.setText(path+ MenuBundle.getValue("OUTPUT_FOLDER_NAME") + itsFileExtension);
			// The text is set before the type is selected, so if the selection change reaches the
			// file-type listener, that listener rewrites the extension of the text just set.
			itsFileExtensionComboBox.setSelectedItem(MenuBundle.getValue("MS_EXCEL"));
		}
		else {
			itsFileChooserTextField.setText(itsGenerateReportLCMSPeakListParam.getFilePath());
			itsFileExtensionComboBox.setSelectedItem(itsGenerateReportLCMSPeakListParam.getFileExtensionType());
		}
		
		// The saved anomeric choice applies only when symbolic drawing at small size is active,
		// the one case in which those buttons are enabled.
		if(this.itsSymblicRepresntaionRbt.isSelected() && this.itsSmallImageSizeRbt.isSelected()){
			itsWithAnomericLinkageInfoRbt.setSelected(theGenerateReportPeakListParam.isWithAnomericLinkageInfo());
			itsWithoutAnomericLinkageInfoRbt.setSelected(!theGenerateReportPeakListParam.isWithAnomericLinkageInfo());
		}
	}

	/**
	 * Initiates the itsSelFile
	 * @param theExportFile
	 */
	private void setExportFile(File theExportFile) {
		itsSelFile = theExportFile;
	}
	
	/**
	 * Retrieves the selected file
	 */
	private File getExportFile() {
		return itsSelFile;
	}
	
	/**
	 * Initiates all the galmetia parameters
	 */
	private void setValues() {
		
		// A fresh parameter object replaces the shared static one each time OK passes its checks;
		// any field this method does not set keeps that new object's default.
		itsGenerateReportLCMSPeakListParam = new LCMSPeakListGenerateReportParam();
		// File name, CID and Galmetia ID are stored as true whatever their boxes show.
		itsGenerateReportLCMSPeakListParam.setFileName(true);
		itsGenerateReportLCMSPeakListParam.setAvgRetentionTime(itsAvgRetentionTimeChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setObservedMZ(itsObservedMBYZCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setIntensity(itsIntensityCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setArea(itsAreaCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setCommanName(itsCommanNameCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setDeltaMass(itsDeltaMassCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setScore(itsProximityScoreCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setCID(true);
		itsGenerateReportLCMSPeakListParam.setGalmetiaID(true);
		itsGenerateReportLCMSPeakListParam.setGalmetiaSeq(itsGalmetiaSeqChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setChemicalFrm(itsChemicalFormChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setGalmetiaMass(itsGalmetiaMassChckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setReaction(itsReactionChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setPathway(itsPathwayChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setEnzyme(itsEnzymeChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setOtherDB(itsOtherDBChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setGlyMatch(itsGlyMatchChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setCrossRingMtch(itsCrossRingMtchChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setObsrvdRetTime(itsObsrvdRetTimeChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setAverageMBYZ(itsAverageMBYZChkBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setClass(itsClassCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setScanNo(itsScanNoCheckBox.isSelected());

		// GpQC mode stores the protein and glycopeptide choices; scan number is written a second
		// time here with the same value.
		if(this.isForGpQC_SearchType) {
			itsGenerateReportLCMSPeakListParam.setRank(itsRankCheckBox.isSelected());
			itsGenerateReportLCMSPeakListParam.setProteinID(itsProteinIDCheckBox.isSelected());
			itsGenerateReportLCMSPeakListParam.setOrganismSource(itsOrgSourceChckBx.isSelected());
			itsGenerateReportLCMSPeakListParam.setPepMass(itsPepMassCheckBox.isSelected());
			itsGenerateReportLCMSPeakListParam.setPepSeq(itsPepSeqCheckBox.isSelected());
			itsGenerateReportLCMSPeakListParam.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
			itsGenerateReportLCMSPeakListParam.setPepModification(itsPepModificationChckBx.isSelected());
			itsGenerateReportLCMSPeakListParam.setGlyPepMass(itsGlycoPepMassChckBox.isSelected());		
			itsGenerateReportLCMSPeakListParam.setPepFragMatch(itsPepFragMatchChckBox.isSelected());
			itsGenerateReportLCMSPeakListParam.setGlyPepFragmentMatch(itsGlyPepfragMatchChckBox.isSelected());
			itsGenerateReportLCMSPeakListParam.setScanNo(itsScanNoCheckBox.isSelected());
		}
		else if(!this.isForGpQC_SearchType && (this.itsTopFrame.getGalmetiaManager().isGlycoPepSearch()
				|| this.isPeptideAvailableInPeakListResults()) ) {
				// The peptide layout stores only mass, sequence and site; the other protein fields
				// keep the new object's defaults.
				itsGenerateReportLCMSPeakListParam.setPepMass(itsPepMassCheckBox.isSelected());
				itsGenerateReportLCMSPeakListParam.setPepSeq(itsPepSeqCheckBox.isSelected());
				itsGenerateReportLCMSPeakListParam.setSiteOfGlycosylation(itsSiteOfGlyCheckBox.isSelected());
		}
		
		
		itsGenerateReportLCMSPeakListParam.setComposition(itsCompositionCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setFilePath(itsFileChooserTextField.getText());
		// The selected item is cast to String because the file-type combo is filled from a String
		// array.
		itsGenerateReportLCMSPeakListParam.setFileExtensionType((String) itsFileExtensionComboBox.getSelectedItem());
		itsGenerateReportLCMSPeakListParam.setIsRTAlignmentNode(this.aIsRTAlignmentNode);
		
		// When the anomeric choice is disabled (carbohydrate form, medium or large size, or
		// structure unticked), with-linkage is stored.
		if(itsWithAnomericLinkageInfoRbt.isEnabled()) {
			itsGenerateReportLCMSPeakListParam.setWithAnomericLinkageInfo(itsWithAnomericLinkageInfoRbt.isSelected());
		}
		else {
			itsGenerateReportLCMSPeakListParam.setWithAnomericLinkageInfo(true);
		}
		
		itsGenerateReportLCMSPeakListParam.setGalmetiaStructure(itsGalmetiaStructureCheckBox.isSelected());
		itsGenerateReportLCMSPeakListParam.setCartoonView(this.itsSymblicRepresntaionRbt.isSelected());
		
		// The image size is an offset around medium: with itsDisplacementFactor at 4, small stores
		// -4, medium 0 and large 4.
		if(this.itsSmallImageSizeRbt.isSelected())
			itsGenerateReportLCMSPeakListParam.setImageSize(-this.itsDisplacementFactor);
		else if(this.itsMediumImageSizeRbt.isSelected())
			itsGenerateReportLCMSPeakListParam.setImageSize(0);
		else
			itsGenerateReportLCMSPeakListParam.setImageSize(this.itsDisplacementFactor);
		
		// Both boxes hold strings, so the casts hold; the selected labels are compared below,
		// ignoring case, with the same bundle keys that filled the boxes.
		String aSortByOption = (String)this.itsPrimarySortComboBox.getSelectedItem();
		String aThenByOption = (String)this.itsSecondarySortComboBox.getSelectedItem();
		
		// The columns used for sorting are always included in the report
		if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("AREA"))) {
			itsGenerateReportLCMSPeakListParam.setArea(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("AVERAGE_MZ_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setAverageMBYZ(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setAvgRetentionTime(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("CID_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setCID(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("DELTA_MASS"))) {
			itsGenerateReportLCMSPeakListParam.setDeltaMass(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_MASS"))) {
			itsGenerateReportLCMSPeakListParam.setGalmetiaMass(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("INTENSITY"))) {
			itsGenerateReportLCMSPeakListParam.setIntensity(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("CLASS_FOR_COMBOBOX"))) {
			itsGenerateReportLCMSPeakListParam.setClass(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_ID"))) {
			itsGenerateReportLCMSPeakListParam.setGalmetiaID(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX"))) {
			itsGenerateReportLCMSPeakListParam.setGalmetiaSeq(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("PROXIMITY_SCORE"))) {
			itsGenerateReportLCMSPeakListParam.setScore(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
			itsGenerateReportLCMSPeakListParam.setScanNo(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
			itsGenerateReportLCMSPeakListParam.setReaction(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("OBSERVED_MZ_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setObservedMZ(true);
		}
		else if(aSortByOption.equalsIgnoreCase(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setObsrvdRetTime(true);
		}

		// NONE_LBL matches none of these branches, so choosing no secondary sort forces no extra
		// column.
		if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("AREA"))) {
			itsGenerateReportLCMSPeakListParam.setArea(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("AVERAGE_MZ_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setAverageMBYZ(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setAvgRetentionTime(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("CID_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setCID(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("DELTA_MASS"))) {
			itsGenerateReportLCMSPeakListParam.setDeltaMass(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_MASS"))) {
			itsGenerateReportLCMSPeakListParam.setGalmetiaMass(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("INTENSITY"))) {
			itsGenerateReportLCMSPeakListParam.setIntensity(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("CLASS_FOR_COMBOBOX"))) {
			itsGenerateReportLCMSPeakListParam.setClass(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_ID"))) {
			itsGenerateReportLCMSPeakListParam.setGalmetiaID(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("GALMETIA_SEQUENCE_FOR_COMBOBOX"))) {
			itsGenerateReportLCMSPeakListParam.setGalmetiaSeq(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("PROXIMITY_SCORE"))) {
			itsGenerateReportLCMSPeakListParam.setScore(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"))) {
			this.itsGenerateReportLCMSPeakListParam.setScanNo(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("RETENTION_TIME"))) {
			itsGenerateReportLCMSPeakListParam.setReaction(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("OBSERVED_MZ_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setObservedMZ(true);
		}
		else if(aThenByOption.equalsIgnoreCase(MenuBundle.getValue("OBSERVED_RETENTION_TIME_LBL"))) {
			itsGenerateReportLCMSPeakListParam.setObsrvdRetTime(true);
		}
	}
		
	/**
	 * 
	 * @return itsGenerateReportLCMSPeakListParam  
	 */
	public LCMSPeakListGenerateReportParam getGenerateReportLCMSPeakListParam() {
		// Before OK is accepted this returns the object passed to the constructor; after that, the
		// one setValues built. Being static, it is replaced by whichever dialog last accepted OK.
		return itsGenerateReportLCMSPeakListParam;
	}
	
	/**
	 * @return itsFileChooserTextField
	 */
	public String getExportFilePath() {
		// Reads the field live, so this can differ from the stored file path if the type changes
		// after OK.
		return itsFileChooserTextField.getText();
	}
	
	// Getting Home directory of the Project
	private String getHomeDir() {
		// The working directory of the running JVM, used as the start point for the chooser and
		// the initial itsSelFile.
		return System.getProperty("user.dir");
	}
	
	/**
	 * Shows the dialog and returns the selected option
	 */
	@Override
	public int showDlg() {
		// Returns itsOption as it stands once setVisible returns; only an accepted OK in actions
		// sets it to OK_OPTION.
		setVisible(true);
		return itsOption;
	}
		
	// These are the methods related to select all operation for Generate report
	private void selectAll() {
		// Covers only the column panel, including the RT alignment boxes even when they are not
		// shown.
		itsFileNameCheckBox.setSelected(true);
		itsAvgRetentionTimeChkBox.setSelected(true);
		itsObservedMBYZCheckBox.setSelected(true);
		itsIntensityCheckBox.setSelected(true);
		itsAreaCheckBox.setSelected(true);
		itsCommanNameCheckBox.setSelected(true);
		itsDeltaMassCheckBox.setSelected(true);
		itsProximityScoreCheckBox.setSelected(true);
		itsCompositionCheckBox.setSelected(true);
		itsCIDCheckBox.setSelected(true);
		itsGalmetiaIDCheckBox.setSelected(true);
		itsGalmetiaSeqChkBox.setSelected(true);
		itsChemicalFormChkBox.setSelected(true);
		itsGalmetiaMassChckBox.setSelected(true);
		itsReactionChkBox.setSelected(true);
		itsPathwayChkBox.setSelected(true);
		itsEnzymeChkBox.setSelected(true);
		itsOtherDBChkBox.setSelected(true);
		itsGlyMatchChkBox.setSelected(true);
		itsCrossRingMtchChkBox.setSelected(true);
		itsObsrvdRetTimeChkBox.setSelected(true);
		itsAverageMBYZChkBox.setSelected(true);
		itsClassCheckBox.setSelected(true);
		itsScanNoCheckBox.setSelected(true);
	}
	
	/**
	 * File name, CID and Galmetia ID are left ticked, matching their locked state.
	 */
	private void clearAll() {
		// The hidden RT alignment boxes are cleared too, so they are stored as false when not
		// shown.
		itsAvgRetentionTimeChkBox.setSelected(false);
		itsObservedMBYZCheckBox.setSelected(false);
		itsIntensityCheckBox.setSelected(false);
		itsAreaCheckBox.setSelected(false);
		itsCommanNameCheckBox.setSelected(false);
		itsDeltaMassCheckBox.setSelected(false);
		itsProximityScoreCheckBox.setSelected(false);
		itsCompositionCheckBox.setSelected(false);
		itsGalmetiaSeqChkBox.setSelected(false);
		itsChemicalFormChkBox.setSelected(false);
		itsGalmetiaMassChckBox.setSelected(false);
		itsReactionChkBox.setSelected(false);
		itsPathwayChkBox.setSelected(false);
		itsEnzymeChkBox.setSelected(false);
		itsOtherDBChkBox.setSelected(false);
		itsGlyMatchChkBox.setSelected(false);
		itsCrossRingMtchChkBox.setSelected(false);
		itsObsrvdRetTimeChkBox.setSelected(false);
		itsAverageMBYZChkBox.setSelected(false);
		itsClassCheckBox.setSelected(false);
		itsScanNoCheckBox.setSelected(false);
	}
	
	/**
	 * ORs 23 of the column boxes; the scan number box is not part of the check.
	 */
	private boolean isAnyOptionChecked() {
		boolean aIsAnyOptionChecked = false;
		
		if(itsFileNameCheckBox.isSelected() || itsAvgRetentionTimeChkBox.isSelected() || itsObservedMBYZCheckBox.isSelected()
				|| itsIntensityCheckBox.isSelected() || itsAreaCheckBox.isSelected() || itsCommanNameCheckBox.isSelected()
				|| itsDeltaMassCheckBox.isSelected() || itsProximityScoreCheckBox.isSelected() || itsCompositionCheckBox.isSelected()
				|| itsCIDCheckBox.isSelected() || itsGalmetiaIDCheckBox.isSelected() || itsGalmetiaSeqChkBox.isSelected()
				|| itsChemicalFormChkBox.isSelected() || itsGalmetiaMassChckBox.isSelected() || itsReactionChkBox.isSelected()
				|| itsPathwayChkBox.isSelected() || itsEnzymeChkBox.isSelected() || itsOtherDBChkBox.isSelected()
				|| itsGlyMatchChkBox.isSelected() || itsCrossRingMtchChkBox.isSelected() || itsObsrvdRetTimeChkBox.isSelected()
				|| itsAverageMBYZChkBox.isSelected() || itsClassCheckBox.isSelected()) {
			aIsAnyOptionChecked = true;
		}
		
		return aIsAnyOptionChecked;
	}
	
	private boolean isAnyProteinOptionChecked() {
		boolean aIsAnyProteinOptionChecked = false;
		
		if(itsRankCheckBox.isSelected() || itsPepMassCheckBox.isSelected() ||  itsProteinIDCheckBox.isSelected()
				|| itsOrgSourceChckBx.isSelected() || itsPepSeqCheckBox.isSelected() ||  itsPepModificationChckBx.isSelected()
				|| itsGlycoPepMassChckBox.isSelected() ||  itsPepFragMatchChckBox.isSelected() || itsGlyPepfragMatchChckBox.isSelected()
				|| itsSiteOfGlyCheckBox.isSelected()) {
			aIsAnyProteinOptionChecked = true;
		}
		
		return aIsAnyProteinOptionChecked;
	}
	
	
	/**
	 * Returns the live label of the selected primary sort option.
	 */
	public String getPrimarySortComboBox() {
		return this.itsPrimarySortComboBox.getSelectedItem().toString();
	}
	
	/**
	 * May be the NONE_LBL entry, meaning no secondary sort.
	 */
	public String getSecondarySortComboBox() {
		return this.itsSecondarySortComboBox.getSelectedItem().toString();
	}
	
	/**
	 * Either the ascending or the descending label; sorting by it is left to the caller.
	 */
	public String getSortOrderComboBox() {
		return this.itsSortOrderComboBox.getSelectedItem().toString();
	}
	
	public boolean getIsPepMassCheckBoxSelected() {
		return itsPepMassCheckBox.isSelected();
	}
	public boolean getIsPepSeqCheckBoxSelected() {
		return itsPepSeqCheckBox.isSelected();
	}
	
	/**
	 * Ticks the three peptide tab boxes plus the percent match box.
	 */
	public void selectAllPep() {
		itsPepMassCheckBox.setSelected(true);
		itsPepSeqCheckBox.setSelected(true);
		itsSiteOfGlyCheckBox.setSelected(true);
		itsPeptidePercentMatch.setSelected(true);		
	}
	
	public void clearAllPep() {
		itsPepMassCheckBox.setSelected(false);
		itsPepSeqCheckBox.setSelected(false);
		itsSiteOfGlyCheckBox.setSelected(false);
		itsPeptidePercentMatch.setSelected(false);
	}
	
	public boolean getIsRTAlignmentNode() {
		return this.aIsRTAlignmentNode;
	}
	
	public boolean isPeptideAvailableInPeakListResults() {
		return this.isPeptideAvailableInPeakListResults; 
	}
	
	/**
	 * Ticks all nine boxes placed on the glycopeptide tab.
	 */
	public void selectAllGlycoPeptideOptions() {
		itsRankCheckBox.setSelected(true);
		itsSiteOfGlyCheckBox.setSelected(true);
		itsPepMassCheckBox.setSelected(true);
		itsProteinIDCheckBox.setSelected(true);
		itsOrgSourceChckBx.setSelected(true);
		itsPepSeqCheckBox.setSelected(true);
		itsPepModificationChckBx.setSelected(false);
		itsGlyPepfragMatchChckBox.setSelected(true);
		itsPepFragMatchChckBox.setSelected(true);
		itsGlycoPepMassChckBox.setSelected(true);
	}
	
	/**
	 * Clears the same boxes, including the peptide modification box.
	 */
	public void clearAllGlycoPeptideOptions() {
		itsRankCheckBox.setSelected(false);
		itsSiteOfGlyCheckBox.setSelected(false);
		itsPepMassCheckBox.setSelected(false);
		itsProteinIDCheckBox.setSelected(false);
		itsOrgSourceChckBx.setSelected(false);
		itsPepSeqCheckBox.setSelected(false);
		itsPepModificationChckBx.setSelected(false);
		itsGlyPepfragMatchChckBox.setSelected(false);
		itsPepFragMatchChckBox.setSelected(false);
		itsGlycoPepMassChckBox.setSelected(false);
	}
	
	/**
	 * Three rows (representation form, image size, anomeric info), the last two each under a
	 * horizontal separator, inside a border whose title component is the structure checkbox.
	 */
	private JPanel createStructurePanel(){
		
		JPanel aGalmetiaStructurePanel = new JPanel();
		aGalmetiaStructurePanel.setLayout(new BorderLayout());
		JPanel aImageFormPanel = new JPanel(new GridLayout(1, 1, 0,0));

		// Each row is a one-by-four grid; an empty label pads the two-button rows to four cells so
		// their columns line up with the three-button size row.
		JPanel aReprenstationPanel = new JPanel(new GridLayout(1, 4, 0,0));
		JPanel aReprenstationPanel2 = new JPanel(new GridLayout(1, 4, 0,0));
		JPanel aReprenstationPanel3 = new JPanel(new GridLayout(1, 4, 0,0));
		
		aReprenstationPanel.add(new JLabel(MenuBundle.getValue("REPRESENTATION_FORM")));
		aReprenstationPanel.add(itsSymblicRepresntaionRbt);
		aReprenstationPanel.add(itsCarbohydrateFormRbt);
		aReprenstationPanel.add(new JLabel(""));
		
		aReprenstationPanel2.add(new JLabel(MenuBundle.getValue("IMAGE_SIZE")));
		aReprenstationPanel2.add(itsSmallImageSizeRbt);
		aReprenstationPanel2.add(itsMediumImageSizeRbt);
		aReprenstationPanel2.add(itsEnlargeImageSizeRbt);
		
		aReprenstationPanel3.add(new JLabel(MenuBundle.getValue("STRUCTURE_LBL_GENERATE_REPORT")));
		aReprenstationPanel3.add(itsWithAnomericLinkageInfoRbt);
		aReprenstationPanel3.add(itsWithoutAnomericLinkageInfoRbt);
		aReprenstationPanel3.add(new JLabel(""));
		
	    JPanel aSeparatorPanel = new JPanel(new BorderLayout());
	    aSeparatorPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
	    aSeparatorPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.NORTH);
	    aSeparatorPanel.add(aReprenstationPanel2, BorderLayout.CENTER);
	    
	    JPanel aSeparatorPanel2 = new JPanel(new BorderLayout());
	    aSeparatorPanel2.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
	    aSeparatorPanel2.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.NORTH);
	    aSeparatorPanel2.add(aReprenstationPanel3, BorderLayout.CENTER);
	    
	    JPanel aGalmetiaStructureCheckPanel = new JPanel();
	    aGalmetiaStructureCheckPanel.setLayout(new BoxLayout(aGalmetiaStructureCheckPanel, BoxLayout.PAGE_AXIS));
	    // The checkbox becomes the border's title, so the box that enables and disables the
	    // structure options sits on the frame around them.
	    ComponentTitledBorder aCompTitleBrdr = new ComponentTitledBorder(itsGalmetiaStructureCheckBox, aGalmetiaStructureCheckPanel, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		aGalmetiaStructureCheckPanel.setBorder(aCompTitleBrdr);		

		aGalmetiaStructureCheckPanel.add(aReprenstationPanel);
		aGalmetiaStructureCheckPanel.add(aSeparatorPanel);
		aGalmetiaStructureCheckPanel.add(aSeparatorPanel2);
		aImageFormPanel.add(aGalmetiaStructureCheckPanel);
		
		aGalmetiaStructurePanel.add(aImageFormPanel,BorderLayout.CENTER);
	    return aGalmetiaStructurePanel;
	}
}
