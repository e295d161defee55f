/*
 * Collects galmetia and glycopeptide search settings in a dialog and writes them into a
 * StandardSearchParameters object that callers read through getParameters. Each constructor first
 * reads the selected project tree node to decide whether the Agilent CEF controls and the LC-MS
 * ion species path apply. initializeComponents then builds the fields, and only after that does
 * one of two layout methods place them: setLayout for search option 1, setLayoutNew for any other
 * value. Listeners keep related controls in step: the adduct fixes the ion mode and product
 * charge, and in a galmetia search the derivatisation and reducing terminal refill the terminal
 * list and the Delta Mass field. On Search, actions runs its checks in order, then setValues
 * copies the fields into the parameters and the dialog is disposed; setParameters goes the other
 * way, filling the fields from stored parameters.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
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
 * Dialog for entering the galmetia and glycopeptide search parameters.
 */
public class SearchDlg extends PAbstractDlg {
	/**
	 * Precursor m/z field, built in initializeComponents with the ranges held in the search
	 * parameters. Besides being stored as the parent ion, its value is what setValues passes to
	 * Utility when converting a Da or mDa tolerance.
	 */
	private DoubleField itsParentMassToCharge;
	/**
	 * Parent ion tolerance field. Its limits, default and text are replaced by
	 * setMinMaxFor_DifferentUNIT whenever the Da, mDa or ppm button of this row is chosen.
	 */
	private FloatField itsParentIonError;
	/**
	 * Fragment peak tolerance field, reset in the same way as the parent ion error when a Peak
	 * unit button is chosen.
	 */
	private FloatField itsPeaksErrorTol;
	/**
	 * Advanced and Default sit in the left part of the button row; the fragmentation pattern
	 * button sits in the adduct column and actions recognises it by its source rather than by its
	 * command.
	 */
	private JButton itsAdvanceBtn, itsDefaultBtn, itsFragPatternBtn;
	/**
	 * Digit limit given to each DoubleField and FloatField built in initializeComponents.
	 */
	private final int MAX_DIGITES = 12;
	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";
	/**
	 * Last advanced dialog opened; showAdvSearchDlg replaces it on every Advanced click and it is
	 * null before the first one.
	 */
	private AdvSearchDlg itsAdvanceDlg;
	/**
	 * Ion mode choice. In both layouts index 0 holds the NEGATIVE text and index 1 the POSITIVE
	 * text, and setValues stores the selected index unless the adduct is Formate.
	 */
	private JComboBox itsIonModeComboBox;
	private JComboBox itsDerivatizedComboBox;
	/**
	 * Built only by setLayoutNew. Outside that method every use of it is guarded by a search
	 * option 0 test or a null check, because the glycopeptide layout never creates it.
	 */
	private JComboBox itsReducingEndComboBox;
	/**
	 * Editable precursor charge list. It is created empty in initializeComponents, handed to the
	 * user-defined adduct panel, and filled later by setParameters or the Default button.
	 */
	private JComboBox itsChargedStateComboBox;
	private JTextField itsAdductTxtFld;
	private JComboBox itsAdductComboBox;
	private Component itsOwnerComponent;
	private FloatField itsPeptideMassTxf;
	/**
	 * Default precursor m/z for the Default button; only a value above zero is written into the
	 * field, otherwise the field is cleared and focused.
	 */
	private float itsDefaultPrecursorMByZ;
	/**
	 * Charge states for the Default button. setValues also stores this list as the charge list of
	 * the parameters, whatever items the charge combo currently shows.
	 */
	private List itsDefaultChargedList;
	private int itsDefaultIonMode;
	private int itsDefaultAdductIndex = 0;
	/**
	 * Shared result object: created empty by the first constructor or passed in by the second. Its
	 * ranges are read while the fields are built, and it is written by setValues and by some
	 * listeners; callers fetch it with getParameters.
	 */
	public StandardSearchParameters itsStandardSearchParameters;
	private XMLParameter itsXMLParameter;
	private FloatField itsUsrRedTerminal;
	/**
	 * Peptide mass used by the galmetia mass check and stored as the terminal mass of a
	 * glycopeptide search. It starts from getUseTerminal and is replaced by the typed mass or by
	 * the mass computed from the sequence.
	 */
	double itsPeptideMass = 0;
	/**
	 * 1 selects the glycopeptide layout and checks; the galmetia-only steps test for 0.
	 */
	private int itsSearchOption;
	/**
	 * Product charge choices: index 0 is the bundle text meaning use the precursor charge,
	 * followed by the charges 1 to 8.
	 */
	private JComboBox itsProductChargeState;
	/**
	 * The two peptide radio buttons and the site checkbox are created only by setLayout when the
	 * search option is 1, so code that reads them has to run only in that mode.
	 */
	private JRadioButton itsPeptideMassRbt = null;
	private JRadioButton itsPeptideSeqRbt = null;
	private JCheckBox itsSiteofGlycoCkb = null;
	/**
	 * The sequence and site fields are built by initlizePeptidePanel in every mode but are placed
	 * on the dialog only by the glycopeptide layout.
	 */
	private StringField itsPeptideSeqTxf = null;
	private IntegerField itsSiteofGlycoTxf = null;
	private String itsHelpPepIndex = "";
	/**
	 * Peptide data taken from the stored parameters when they describe a glycopeptide search, or
	 * null otherwise; setValues replaces it before writing the peptide values.
	 */
	private PeptideParameter itsPeptideParameter = null;
	/**
	 * Last sequence read from the sequence field, refreshed on focus loss and again during the
	 * Search checks.
	 */
	private String itsPeptideSequencs = "";
	/**
	 * N- and C-terminal modification flags that setEnableDisable derives from the site of
	 * glycosylation and the peptide input mode.
	 */
	boolean itsNterminalEnable = true;
	boolean itsCterminalEnable = true;	
	private PButton itsPeptideSeqInfoBtn = null;
	private PeptidePropSeqInfoDlg itsPeptidePropSeqInfoDlg = null;
	private final int MAX_DIGITS = 8;
	private JCheckBox itsIncludeSubCheckBox = null;
	/**
	 * Peptide modification controls, created in initializeComponents only for search option 1.
	 */
	private PeptideModificationPanel itsPeptideModificationPanel;
	/**
	 * Multiple Adducts editor. It is enabled only while Multiple Adducts is the selected adduct,
	 * and its data becomes the selected adduct in setValues.
	 */
	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	/**
	 * Parent ion error unit buttons; setValues maps Da, mDa and ppm to unit codes 1, 2 and 3, and
	 * setParameters maps the codes back.
	 */
	JRadioButton itsDaRbt = null;
	JRadioButton itsmDaRbt = null;
	JRadioButton itsPpmRbt = null;
	/**
	 * Peak tolerance unit buttons, mapped to the peak unit codes 1, 2 and 3 in the same way.
	 */
	JRadioButton itsPeakErrorDaRbt = null;
	JRadioButton itsPeakErrormDaRbt = null;
	JRadioButton itsPeakErrorPpmRbt = null;
	
	/**
	 * Created only for an Agilent CEF profile node; setValues reads it only under the same flag.
	 */
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	private JButton itsIButton;
	/**
	 * Set in the constructor from the selected tree node before initializeComponents runs, because
	 * that method builds the CEF controls only when this is true.
	 */
	private boolean isAgilentCEFFileType;
	
	/**
	 * Set by isForLCMSHTPSearch. When true, setValues ends by replacing the adduct, ion species
	 * and charge item with values parsed from the node's CEF MS/MS ion type.
	 */
	private boolean isForLCMSSearch = false; 

	/**
	 * Creates the dialog with new search parameters.
	 */
	public SearchDlg(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			int theSearchOption) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM"));
		// Option 1 is the glycopeptide search and uses setLayout. Any other value uses the galmetia
		// layout.
		if(theSearchOption == 1){
			super.setTitle(MenuBundle.getValue("SEARCH_PARAM_GLYCOPEPTIDE"));
		}
		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		itsStandardSearchParameters = new StandardSearchParameters();
		itsSearchOption = theSearchOption;
		// The file type must be known before initializeComponents, since that step builds the
		// specified-ion checkbox and info button only for an Agilent CEF profile node, and
		// getSubstituentPanel places them under the same flag.
		if(theFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode){
			isAgilentCEFFileType = ((ProfileTreeNode)itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).
										getFileType().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));	
		}
		else if(theFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){
			isAgilentCEFFileType = false;
		}
		
		// Sets isForLCMSSearch from the tree selection so that setValues later knows whether to
		// take the ion species from the LC-MS node.
		isForLCMSHTPSearch();
		// Components are created before the layout call because both layout methods size, label
		// and place fields that initializeComponents builds.
		initializeComponents();
		if(theSearchOption == 1){
			setLayout();
		}else{
			setLayoutNew();
		}
		
		pack();
	}

	/**
	 * Creates the dialog with the given search parameters.
	 */
	public SearchDlg(TopFrame theFrame, String theHelpFileName,
			String theHelpAdvIndex, XMLParameter theXMLParameter,
			StandardSearchParameters theStandardSearchParameters, int theSearchOption) {
		super(theFrame, MenuBundle.getValue("SEARCH_PARAM"));
		if(theSearchOption == 1){
			super.setTitle(MenuBundle.getValue("SEARCH_PARAM_GLYCOPEPTIDE"));
		}
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsXMLParameter = theXMLParameter;
		// The passed parameters are edited in place. initializeComponents reads their ranges and
		// stored choices, and setParameters can later copy them into the fields.
		itsStandardSearchParameters = theStandardSearchParameters;
		itsSearchOption = theSearchOption;
		// Unlike the first constructor there is no LC-MS branch here; for an LC-MS analysis node
		// isAgilentCEFFileType keeps its field default of false.
		if(itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode){
			isAgilentCEFFileType = ((ProfileTreeNode)itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).
										getFileType().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"));	
		}
		
		isForLCMSHTPSearch();
		initializeComponents();
		if(theSearchOption == 1){
			setLayout();
		}else{
			setLayoutNew();
		}
		pack();
	}

	/**
	 * It is used to get parameters set by user on serach dialog
	 */
	public StandardSearchParameters getParameters() {
		// The returned object holds the field values only after a Search has passed its checks and
		// setValues has run; before that it holds what the constructor started with plus any flags
		// set by listeners.
		return itsStandardSearchParameters;
	}

	/**
	 * Builds the galmetia layout as three grid columns of nine rows: labels, input fields with
	 * unit buttons, and a column with ion mode, adducts, the adduct and fragmentation pattern
	 * buttons and the Delta Mass field. The substituent row and the button row follow below.
	 * Several combos are created here rather than in initializeComponents, so their listeners
	 * belong to this layout.
	 */
	protected void setLayoutNew() {
		String aLeadingSpaceForLable = "     ";
		// The precursor m/z field starts empty whatever initial value it was built with.
		itsParentMassToCharge.setText("");

		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
		Border aLoweredetchedBarder = BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle = BorderFactory.createTitledBorder(
				aLoweredetchedBarder, MenuBundle.getValue("GALMETIA_PARAM"));
		aTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aTextLabelPanel = new JPanel();
		aTextLabelPanel.setLayout(new BoxLayout(aTextLabelPanel,
				BoxLayout.X_AXIS));
		aTextLabelPanel.setBorder(aTitle);

		// Both columns have nine rows, so each label row added to aLablePanel must line up with
		// one row added to aSecondTextPanel; the empty labels further down fill the rows that hold
		// only unit buttons in the field column.
		JPanel aLablePanel = new JPanel(new GridLayout(9, 1, 2, 10));
		JPanel aSecondTextPanel = new JPanel(new GridLayout(9, 1, 2, 0));

		// labels of the first column
		JLabel aNameLabel = new JLabel("<html>"
				+ MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_M);
		JPanel aNameLabelPane = null;
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabel.setLabelFor(itsParentMassToCharge);
		// charge state combobox
		aNameLabel = new JLabel(MenuBundle.getValue("CHARGED_STATE") + ":  ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		itsChargedStateComboBox.setEditable(true);

		// only digits and backspace are accepted in the charge state editor
		JTextComponent aComboEditor = (JTextComponent) itsChargedStateComboBox
				.getEditor().getEditorComponent();
		aComboEditor.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent theKeyEvent) {
				// Characters outside 0 to 9, other than backspace, are replaced with the null
				// character, so typing a minus sign or a decimal point inserts nothing into the
				// charge state.
				if (theKeyEvent.getKeyChar() < '0'
						|| theKeyEvent.getKeyChar() > '9')
					if (theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE)
						theKeyEvent.setKeyChar('\0');
			}
		});

		aNameLabel.setLabelFor(itsChargedStateComboBox);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR")
				+ ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabel.setLabelFor(itsParentIonError);
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(new JLabel(""));
		aLablePanel.add(aNameLabelPane);

		aNameLabel = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE") + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabel.setLabelFor(itsPeaksErrorTol);
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(new JLabel(""));
		aLablePanel.add(aNameLabelPane);

		aNameLabel = new JLabel(MenuBundle.getValue("DERIVATISATION") + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabel.setLabelFor(itsDerivatizedComboBox);
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);
		itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
		// The glycopeptide search starts on derivatisation index 1 and removes item 2. The galmetia
		// listener's index 2 branch therefore never applies in that mode.
		if (itsSearchOption == 1) {
			itsDerivatizedComboBox.setSelectedIndex(1);
			itsDerivatizedComboBox.removeItemAt(2);
		}

		// Delta Mass starts empty and read-only; the reducing terminal listener makes it editable
		// only for UserDefined.
		itsUsrRedTerminal.setEditable(false);
		itsUsrRedTerminal.setText("");

		itsReducingEndComboBox = new PComboBox(itsXMLParameter.getReducingTerminalList().toArray());
		
		// The OXYTMT_6 terminal stays in the list only when ServerInfo.isEE or ServerInfo.isTMT is
		// true; the derivatisation listener repeats this removal after it refills the list.
		if(!ServerInfo.isEE && !ServerInfo.isTMT){
			itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
		}
		
		// Each selection updates the tooltip, then either opens Delta Mass for a user-defined mass
		// starting at 0.0 with focus on it, or lets setReducingVal show the computed terminal mass
		// for the current derivatisation.
		itsReducingEndComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox
						.getSelectedItem());
				if (itsReducingEndComboBox.getSelectedItem() != null
						&& (itsReducingEndComboBox.getSelectedItem().toString()
								.equals("UserDefined"))) {
					itsUsrRedTerminal.setEditable(true);
					itsUsrRedTerminal.setText("0.0");
					itsUsrRedTerminal.requestFocus();
				} else {
					setReducingVal();
				}
				// Picking a reducing terminal always marks the parameters as a galmetia (not
				// glycopeptide) search.
				itsStandardSearchParameters.setIsGlycoPepSearch(false);
			}
		});

		// Sets the tooltip for the initial selection, since the listener above only runs on later
		// selections.
		itsReducingEndComboBox.setToolTipText((String) itsReducingEndComboBox
				.getSelectedItem());
		aNameLabel = new JLabel(MenuBundle.getValue("REDUCING_TERMINAL")
				+ ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_R);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabel.setLabelFor(itsReducingEndComboBox);
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabel = new JLabel(MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_E);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabel.setLabelFor(itsProductChargeState);

		// Created here but placed later in the field column, beside the parent ion error row.
		JLabel aNameLabelForOtherAdduct = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));
		
		// fields of the second column
		JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
		Dimension aDimension = new Dimension(100, 25);
		Dimension aDimension_2 = new Dimension(75, 25);
		itsParentMassToCharge.setPreferredSize(aDimension);
		aTmpPnl.add(itsParentMassToCharge);
		
		// Each row of the field column pairs a left-aligned field with a right-aligned label for
		// the third column, such as Ion Mode beside the m/z field and Adduct beside the charge
		// state.
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		aNameLabel = new JLabel("Ion Mode:");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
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
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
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
		
		// parent ion error units
		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Da is selected when the dialog is built; setParameters and setDefaultParameterForSearch
		// change the selection later.
		itsDaRbt = new JRadioButton("Da");
		itsmDaRbt = new JRadioButton("mDa");
		itsPpmRbt = new JRadioButton("ppm");

		itsDaRbt.setSelected(true);

		ButtonGroup aTolButtonGroup = new ButtonGroup();
		aTolButtonGroup.add(itsDaRbt);
		aTolButtonGroup.add(itsmDaRbt);
		aTolButtonGroup.add(itsPpmRbt);
		// The action commands set just below are the strings that actions compares to choose the
		// parent error unit branch.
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
		
		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel("+/-"));
		itsPeaksErrorTol.setPreferredSize(aDimension);
		aTmpPnl.add(itsPeaksErrorTol);
		aNameLabel.setLabelFor(itsPeaksErrorTol);
		aSecondTextPanel.add(aTmpPnl);
		
		// peak error units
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

		// The Peak prefix keeps these commands apart from the parent error unit commands, so
		// actions resets only the peak tolerance range for them.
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

		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
		itsReducingEndComboBox.setPreferredSize(aDimension);
		aTmpPnl.add(itsReducingEndComboBox);
		

		aPanel = new JPanel();
		aPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JLabel aMassLbl = new JLabel("Delta Mass:");
		aMassLbl.setDisplayedMnemonic(KeyEvent.VK_A);
		aMassLbl.setBackground(Color.GREEN);
		aMassLbl.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		aMassLbl.setLabelFor(itsUsrRedTerminal);

		aPanel.add(aMassLbl);
		aLinePanel = new JPanel();
		aLinePanel.setLayout(new BoxLayout(aLinePanel, BoxLayout.LINE_AXIS));
		aLinePanel.add(aTmpPnl);
		aLinePanel.add(aPanel);
		aSecondTextPanel.add(aLinePanel);
		
		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
		aTmpPnl.add(itsProductChargeState);
		aSecondTextPanel.add(aTmpPnl);

		// In a galmetia search this listener rebuilds the reducing terminal list from the XML list
		// for derivatisation indexes 1 and 2; any other index leaves the list as it is.
		itsDerivatizedComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				itsDerivatizedComboBox
						.setToolTipText((String) itsDerivatizedComboBox
								.getSelectedItem());
				// Derivatisation index 2 in a galmetia search narrows the reducing terminals to the
				// first three entries plus the entries at size-5, size-3 and size-1. The XML list
				// therefore needs at least five entries, or get throws.
				if (itsDerivatizedComboBox.getSelectedIndex() == 2
						&& itsSearchOption == 0) {
					itsReducingEndComboBox.removeAllItems();
					for (int i = 0; i <= 2; i++) {
						itsReducingEndComboBox.addItem(itsXMLParameter
								.getReducingTerminalList().get(i).toString());
					}
					// With ten XML terminals, for example, the narrowed combo ends with entries 0,
					// 1 and 2 followed by entries 5, 7 and 9.
					itsReducingEndComboBox.addItem(itsXMLParameter
							.getReducingTerminalList()
							.get(itsXMLParameter.getReducingTerminalList()
											.size() - 5).toString());
					itsReducingEndComboBox.addItem(itsXMLParameter
							.getReducingTerminalList()
							.get(itsXMLParameter.getReducingTerminalList()
											.size() - 3).toString());
					itsReducingEndComboBox.addItem(itsXMLParameter
							.getReducingTerminalList().get(
									itsXMLParameter.getReducingTerminalList()
											.size() - 1).toString());
				}
				// Index 1 restores the full XML list, so switching back from index 2 undoes the
				// narrowing.
				if (itsDerivatizedComboBox.getSelectedIndex() == 1
						&& itsSearchOption == 0) {
					itsReducingEndComboBox.removeAllItems();
					for (int i = 0; i < itsXMLParameter
							.getReducingTerminalList().size(); i++) {
						itsReducingEndComboBox.addItem(itsXMLParameter
								.getReducingTerminalList().get(i));
					}

					if(!ServerInfo.isEE && !ServerInfo.isTMT){
						itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
					}
				}
			}
		});

		itsAdvanceBtn.addActionListener(itsBtnListener);

		// To display Formate (HCOO- ) in place of Formate
		List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
		// The XML adduct list must contain the entry Formate, since indexOf returns -1 otherwise
		// and set then throws. Only the copy gets the display text, and setValues maps that text
		// back to Formate.
		aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO\u207b )");
		itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
		
		
		// A selection change delivers a deselect and a select event; both runs give the same
		// result because the rules below depend only on the current selection.
		itsAdductComboBox.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent ie) {
				
				// Na, Li, K, Mg, NH4 and Multiple Adducts select Positive and lock the ion mode,
				// Formate selects Negative and locks it, and any other adduct unlocks it while
				// keeping the current mode. The literal Positive and Negative select an item only
				// if they equal the bundle texts the ion mode combo was built from.
				if (!((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na") && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li") 
						&& !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K") && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
						&& !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) {
					if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )")){
						itsIonModeComboBox.setSelectedItem("Negative");
						itsIonModeComboBox.setEnabled(false);
					}else{
						itsIonModeComboBox.setEnabled(true);
					}
					
				}else{
					itsIonModeComboBox.setSelectedItem("Positive");
					itsIonModeComboBox.setEnabled(false);
				}
				
				
				// Multiple Adducts puts the product charge back to index 0, the precursor charge
				// choice, and locks it there; other adducts unlock it and keep whatever it shows.
				if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase(
						"Multiple Adducts")) {
					itsOtherAdductPanel.setEnableOrDisable(true);
					itsProductChargeState.setSelectedIndex(0);
					itsProductChargeState.setEnabled(false);
				} else {
					itsOtherAdductPanel.setEnableOrDisable(false);
					itsProductChargeState.setEnabled(true);
				}

			}
		});

		itsAdductComboBox.setPreferredSize(new Dimension(120, 22));

		String[] aIonModeItems = { MenuBundle.getValue("NEGATIVE"),
				MenuBundle.getValue("POSITIVE") };
		// Created after the adduct listener that reads it; that listener runs only on later
		// selection changes, by which time this combo exists.
		itsIonModeComboBox = new PComboBox(aIonModeItems);
		itsIonModeComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				itsIonModeComboBox
						.setToolTipText((String) itsIonModeComboBox
								.getSelectedItem());
			}
		});
		itsIonModeComboBox.setPreferredSize(new Dimension(120, 22));

		// third column: ion mode, adducts, fragmentation pattern and delta mass
		JPanel aLinePanel_2 = new JPanel();
		// Nine rows to match the other two columns; the two empty labels below keep the Delta Mass
		// field in the row of the reducing terminal and its Delta Mass label.
		aLinePanel_2.setLayout(new GridLayout(9, 1, 2, 10));
		
		aPanel = new JPanel(new BorderLayout());
		aPanel.add(itsIonModeComboBox, BorderLayout.WEST);
		aPanel.add(new JLabel(""), BorderLayout.CENTER);
		aLinePanel_2.add(aPanel);
		
		aPanel = new JPanel(new BorderLayout());
		aPanel.add(itsAdductComboBox, BorderLayout.WEST);
		aPanel.add(new JLabel(""), BorderLayout.CENTER);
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

		// add Delta Mass fields
		aPanel = new JPanel(new GridLayout(1, 4, 0, 0));
		aPanel.add(itsUsrRedTerminal);
		aPanel.add(new JLabel("  Da"));
		aPanel.add(new JLabel(""));
		aPanel.add(new JLabel(""));

		aLinePanel_2.add(aPanel);
		
		aTextLabelPanel.add(aLablePanel);
		aTextLabelPanel.add(aSecondTextPanel);
		aTextLabelPanel.add(aLinePanel_2);

		aContentPane.add(aTextLabelPanel);
		// The substituent row and then the button row follow the parameter block in the vertical
		// box.
		aContentPane.add(getSubstituentPanel());
		
		aContentPane.add(createButtonPanel());
		
		// Applies the Multiple Adducts rule once for the initial selection, because the item
		// listener fires only on later changes.
		if (itsAdductComboBox.getSelectedItem() != null && ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
			itsOtherAdductPanel.setEnableOrDisable(true);
		} else {
			itsOtherAdductPanel.setEnableOrDisable(false);
		}

	}

	/**
	 * Arranges the user interface components of the glycopeptide search on
	 * the dialog.
	 */
	protected void setLayout() {
		String aLeadingSpaceForLable = "     ";
		itsParentMassToCharge.setText("");

		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));
		Border aLoweredetchedBarder = BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle = BorderFactory.createTitledBorder(
				aLoweredetchedBarder, MenuBundle.getValue("GALMETIA_PARAM"));
		aTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aTextLabelPanel = new JPanel();
		aTextLabelPanel.setLayout(new BoxLayout(aTextLabelPanel,
				BoxLayout.X_AXIS));

		// Four ten-row columns: labels, fields, right-aligned labels for ion mode and adducts, and
		// their combos and buttons. The peptide rows fill the lower part of the first two columns,
		// and the product charge row sits below the grid inside the same titled border.
		JPanel aLablePanel = new JPanel(new GridLayout(10, 1, 2, 10));
		JPanel aSecondTextPanel = new JPanel(new GridLayout(10, 1, 2, 0));
		JPanel aThirdLabelPanel = new JPanel(new GridLayout(10, 1, 2, 10));
		JPanel aFourthTextPanel = new JPanel(new GridLayout(10, 1, 2, 10));
		
		Dimension aDimension = new Dimension(100, 25);
		Dimension aDimension_2 = new Dimension(75, 25);

		JLabel aNameLabel = new JLabel("<html>"
				+ MenuBundle.getValue("PARENT_ION_MBYZ_DLG") + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_M);
		JPanel aNameLabelPane = null;
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabel.setLabelFor(itsParentMassToCharge);
		JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
		itsParentMassToCharge.setPreferredSize(aDimension);
		aTmpPnl.add(itsParentMassToCharge);
		DefaultParameter aParamObj = null;
		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			aParamObj = ((ProfileTreeNode) itsParentFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getDefaultParamObj();
		}
		else if(itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){
			aParamObj = ((LCMSDataAnalysisTreeNode) itsParentFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getDefaultParamObj();
		}

		aSecondTextPanel.add(aTmpPnl);

		// charge state combobox
		aNameLabel = new JLabel(MenuBundle.getValue("CHARGED_STATE")
				+ ":  ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		itsChargedStateComboBox.setEditable(true);

		// only digits and backspace are accepted in the charge state editor
		JTextComponent aComboEditor = (JTextComponent) itsChargedStateComboBox
				.getEditor().getEditorComponent();
		aComboEditor.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent theKeyEvent) {
				if (theKeyEvent.getKeyChar() < '0'
						|| theKeyEvent.getKeyChar() > '9')
					if (theKeyEvent.getKeyChar() != KeyEvent.VK_BACK_SPACE)
						theKeyEvent.setKeyChar('\0');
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
			aParam = ((ProfileTreeNode) itsParentFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getDefaultParamObj();
		}
		else if(itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){
			aParam = ((LCMSDataAnalysisTreeNode) itsParentFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getDefaultParamObj();
		}

		aSecondTextPanel.add(aTmpPnl);

		// ion mode combo
		JPanel aGalmetiaIon_ModePanel = new JPanel(new BorderLayout());
		aNameLabel = new JLabel(MenuBundle.getValue("ION_MODE")
				+ ":  ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);

		// In this layout the ion mode and adduct labels sit in their own third column,
		// right-aligned next to their combos in the fourth.
		aGalmetiaIon_ModePanel.add(aNameLabel, BorderLayout.EAST);
		aThirdLabelPanel.add(aGalmetiaIon_ModePanel);
		String[] aIonModeItems = { MenuBundle.getValue("NEGATIVE"),
				MenuBundle.getValue("POSITIVE") };
		itsIonModeComboBox = new PComboBox(aIonModeItems);
		itsIonModeComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				itsIonModeComboBox
						.setToolTipText((String) itsIonModeComboBox
								.getSelectedItem());
			}
		});
		aNameLabel.setLabelFor(itsIonModeComboBox);
		itsIonModeComboBox.setPreferredSize(new Dimension(120, 22));

		JPanel aTempPanel = new JPanel(new BorderLayout());
		aTempPanel.add(itsIonModeComboBox, BorderLayout.WEST);
		aTempPanel.add(new JLabel("    "), BorderLayout.CENTER);

		aFourthTextPanel.add(aTempPanel);

		aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR")
				+ ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(new JLabel(""));
		aLablePanel.add(aNameLabelPane);
		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel("+/-"));
		itsParentIonError.setPreferredSize(aDimension);
		aTmpPnl.add(itsParentIonError);
		aNameLabel.setLabelFor(itsParentIonError);
		aSecondTextPanel.add(aTmpPnl);

		// To add Dalton Unit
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

		aNameLabel = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE")
				+ ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);

		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(new JLabel(""));
		aLablePanel.add(aNameLabelPane);
		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel("+/-"));
		itsPeaksErrorTol.setPreferredSize(aDimension);
		aTmpPnl.add(itsPeaksErrorTol);
		aNameLabel.setLabelFor(itsPeaksErrorTol);
		aSecondTextPanel.add(aTmpPnl);

		// To add Peak Error Units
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

		JPanel aGalmetia_AdductPanel = new JPanel(new BorderLayout());
		aNameLabel = new JLabel(MenuBundle.getValue("ADDUCT")
				+ ":  ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_U);

		aGalmetia_AdductPanel.add(aNameLabel, BorderLayout.EAST);
		aThirdLabelPanel.add(aGalmetia_AdductPanel);

		aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));
		JPanel aLabPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aLabPanel.add(aNameLabel);
		aThirdLabelPanel.add(aLabPanel);
		aThirdLabelPanel.add(new JLabel(""));
		aThirdLabelPanel.add(new JLabel(""));
		// To display Formate (HCOO- ) in place of Formate
		List aTempAdductList = new ArrayList(
				itsXMLParameter.getAdductList());
		// As in the galmetia layout, the adduct list has to contain Formate for this replacement
		// to succeed.
		aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO\u207b )");
		itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
		itsAdductComboBox.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent ie) {
				// The same adduct rules apply as in the galmetia layout: cations and "Multiple
				// Adducts" force Positive, and Formate forces Negative.
				if (!((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na") && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li") 
						&& !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K") && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
						&& !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") && !((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) {
					
					if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )")){
						itsIonModeComboBox.setSelectedItem("Negative");
						itsIonModeComboBox.setEnabled(false);
					}else{
						itsIonModeComboBox.setEnabled(true);
					}
					
				}else{
					itsIonModeComboBox.setSelectedItem("Positive");
					itsIonModeComboBox.setEnabled(false);
				}
				
				if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase(
						"Multiple Adducts")) {
					itsOtherAdductPanel.setEnableOrDisable(true);
					itsProductChargeState.setSelectedIndex(0);
					itsProductChargeState.setEnabled(false);
				} else {
					itsOtherAdductPanel.setEnableOrDisable(false);
					itsProductChargeState.setEnabled(true);
				}
			}
		});

		itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
		aNameLabel.setLabelFor(itsAdductComboBox);

		aTempPanel = new JPanel(new BorderLayout());
		aTempPanel.add(itsAdductComboBox, BorderLayout.WEST);
		aTempPanel.add(new JLabel("          "), BorderLayout.CENTER);

		aFourthTextPanel.add(aTempPanel);
		// Fourth column rows so far: ion mode, adduct, the Multiple Adducts editor, its select
		// button and the fragmentation pattern button; blank labels added further down fill the
		// rest.
		aFourthTextPanel.add(itsOtherAdductPanel);
		
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(itsOtherAdductPanel.getSelectAdductBtn(), BorderLayout.WEST);
		aFourthTextPanel.add(aBtnPanel);
		JPanel aFragPatternBtnPanel = new JPanel(new BorderLayout());
				aFragPatternBtnPanel.add(itsFragPatternBtn, BorderLayout.WEST);
		aFourthTextPanel.add(aFragPatternBtnPanel);

		aNameLabel = new JLabel(MenuBundle.getValue("DERIVATISATION")
				+ ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNameLabelPane.add(aNameLabel);
		aLablePanel.add(aNameLabelPane);
		// No listener here rebuilds reducing terminals, since this layout has no reducing terminal
		// combo; only the tooltip is kept in step further down.
		itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
		if (itsSearchOption == 1) {
			itsDerivatizedComboBox.setSelectedIndex(1);
			itsDerivatizedComboBox.removeItemAt(2);
		}

		itsDerivatizedComboBox
				.setToolTipText((String) itsDerivatizedComboBox
						.getSelectedItem());
		aNameLabel.setLabelFor(itsDerivatizedComboBox);

		
		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(new JLabel(aLeadingSpaceForLable));
		itsDerivatizedComboBox.setPreferredSize(aDimension);
		aTmpPnl.add(itsDerivatizedComboBox);
		aSecondTextPanel.add(aTmpPnl);

		// peptide components of the glycopeptide search
		if (itsSearchOption == 1) {
			ButtonGroup aButtonGroup = new ButtonGroup();
			itsPeptideMassRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_MASS"),
					true);
			itsPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_SEQ"));
			itsPeptideMassRbt.setMnemonic('T');
			itsPeptideSeqRbt.setMnemonic('R');
			aButtonGroup.add(itsPeptideMassRbt);
			aButtonGroup.add(itsPeptideSeqRbt);
			// The radio buttons take no focus, so tabbing moves between the text fields only.
			itsPeptideMassRbt.setFocusable(false);
			itsPeptideSeqRbt.setFocusable(false);
			itsSiteofGlycoCkb = new JCheckBox(MenuBundle.getValue("SITE_GLYCO"));
			itsSiteofGlycoCkb.setMnemonic('G');
			// The site checkbox stays disabled until the sequence radio is chosen, because
			// enableDisableComp enables it only in sequence mode.
			itsSiteofGlycoCkb.setEnabled(false);
			aLablePanel.add(itsPeptideMassRbt);
			aLablePanel.add(itsPeptideSeqRbt);
			aLablePanel.add(itsSiteofGlycoCkb);
		itsPeptideSeqRbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theE) {
				enableDisableComp(true);
			}
		});
		// Choosing peptide mass enables only the mass field and turns off the sequence, site and
		// modification controls.
		itsPeptideMassRbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theE) {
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
		itsSiteofGlycoCkb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theE) {
				enableDisableComp(true);
			}
		});
		// Building this layout marks the parameters as a glycopeptide search; the galmetia
		// reducing terminal listener clears the same flag.
		itsStandardSearchParameters.setIsGlycoPepSearch(true);
		itsPeptideMassTxf.setText(""
				+ itsStandardSearchParameters.getPeptideParameter()
						.getPeptideMass());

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
		
		// product charge state row
		aNameLabel = new JLabel(MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_E);
		Dimension aDmn = new Dimension(100, 10);
		aNameLabel.setLabelFor(itsProductChargeState);

		aNameLabelPane = new JPanel(new GridLayout(1, 1));
		aNameLabelPane.add(aNameLabel);

		aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTmpPnl.add(itsProductChargeState);

		JPanel aProdChargeStatePanel = new JPanel();
		aProdChargeStatePanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		// The product charge combo was added to aTmpPnl first; a Swing component has one parent,
		// so adding it here moves it and it ends up only in aProdChargeStPanel.
		JPanel aProdChargeStPanel = new JPanel(new GridLayout(1, 1));
		aProdChargeStPanel.add(itsProductChargeState);

		// add another blank pannel for adjustment
		JPanel aTempLabelPanel = new JPanel(new GridLayout(1, 1, 2, 10));
		aTempLabelPanel.add(new JLabel("                 "));

		aProdChargeStatePanel.add(aNameLabelPane);
		aProdChargeStatePanel.add(aProdChargeStPanel);
		aProdChargeStatePanel.add(aTempLabelPanel);
		aProdChargeStatePanel.add(Box.createHorizontalStrut(185));

		itsDerivatizedComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				itsDerivatizedComboBox
						.setToolTipText((String) itsDerivatizedComboBox
								.getSelectedItem());
			}
		});

		itsAdvanceBtn.addActionListener(itsBtnListener);

		JPanel aUserDefPanel = new JPanel(new BorderLayout());
		

		aUserDefPanel.add(itsUsrRedTerminal, BorderLayout.CENTER);
		aUserDefPanel.add(new JLabel(" Da "), BorderLayout.EAST);

		// Five blank rows bring the third and fourth columns to the ten rows of the first two.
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
		aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
		// The titled border wraps both the four-column grid and the product charge row.
		aTempPanel.setBorder(aTitle);
		
		aTempPanel.add(aTextLabelPanel);
		JPanel aSmallPanel = new JPanel();
		aSmallPanel.setPreferredSize(new Dimension(1, 5));
		aTempPanel.add(aProdChargeStatePanel);
		
		aContentPane.add(aTempPanel);
		aContentPane.add(getSubstituentPanel());
		
		// The modification panel sits between the substituent row and the buttons; it exists
		// because initializeComponents built it for option 1.
		aContentPane.add(itsPeptideModificationPanel.getPeptidePanel());
		aContentPane.add(createButtonPanel());
		itsParentMassToCharge.requestFocus();

		if (itsAdductComboBox.getSelectedItem() != null && ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
			itsOtherAdductPanel.setEnableOrDisable(true);
		} else {
			itsOtherAdductPanel.setEnableOrDisable(false);
		}

	}

	
	/**
	 * Builds the bordered row holding the include-substituent checkbox and, for an Agilent CEF
	 * profile node, a second row with the specified-ion checkbox and its info button. Both layouts
	 * call it after initializeComponents, which created these controls under the same
	 * isAgilentCEFFileType flag.
	 */
	private JPanel getSubstituentPanel(){
		Border aLoweredetchedBarder = BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED);

		// to display the substituent check box
		JPanel aSubstituentRadioPanel = new JPanel(new BorderLayout());
		aSubstituentRadioPanel.setBorder(aLoweredetchedBarder);

		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));

		itsIncludeSubCheckBox.setMnemonic('C');

		
		if (isAgilentCEFFileType) {
			// The CEF case switches the box to a two-row grid so both rows get equal height.
			aDefaultPanel.setLayout(new GridLayout(2,1));
			
			JPanel aTempPanel  = new JPanel(); 
			aTempPanel.setLayout(new BoxLayout(aTempPanel, BoxLayout.X_AXIS));
			
			aTempPanel.add(itsSearchSpecifiedIonCheckBx);
			aTempPanel.add(itsIButton);
			
			aDefaultPanel.add(itsIncludeSubCheckBox);
			aDefaultPanel.add(aTempPanel);
		}
		else{
			aDefaultPanel.add(itsIncludeSubCheckBox);
		}
		
		aSubstituentRadioPanel.add(aDefaultPanel, BorderLayout.WEST);
		return aSubstituentRadioPanel;
		
	}

	/**
	 * Creates the peptide sequence and site of glycosylation components.
	 */
	public void initlizePeptidePanel() {
	
		// Called from initializeComponents after itsPeptideMassTxf exists, because the sequence
		// field copies its preferred size. Any exception is printed, and the components not yet
		// built at that point stay unset.
		try {
			Dimension aDimension = new Dimension(150, 24);
			itsSiteofGlycoTxf = new IntegerField(1, 1, 100, 1, false);
			
			// The sequence field accepts only these twenty one-letter amino acid codes.
			char[] aAllowedChar = { 'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G',
					'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T', 'W', 'Y', 'V' };
			itsPeptideSeqTxf = new StringField(aAllowedChar, 1, 40);
			itsPeptideSeqTxf.setPreferredSize(itsPeptideMassTxf.getPreferredSize());

			ClassLoader aImageLoader = getClass().getClassLoader();
			itsPeptideSeqInfoBtn = new PButton((new ImageIcon(aImageLoader
					.getResource("images/info_0.png"))), new ImageIcon(aImageLoader
							.getResource("images/info_2.png")), new ImageIcon(aImageLoader
									.getResource("images/info_1.png")));
			itsPeptideSeqInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));

			// Leaving the sequence field pushes the new sequence to the modification panel,
			// recomputes the terminal flags and caps the site field at the sequence length. For
			// example, leaving it with NGTK sets the site maximum to 4; an empty sequence leaves
			// the maximum unchanged.
			itsPeptideSeqTxf.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {

					itsPeptideSequencs = itsPeptideSeqTxf.getText();					
					itsPeptideModificationPanel.updatePanelOnFocusLost(itsPeptideSequencs);					
					setEnableDisable();		
					try {
						if(!itsPeptideSequencs.equals("")){
							itsSiteofGlycoTxf.setMaximumValue(itsPeptideSequencs.length());
						}
					} catch (TKBadRangeException br) {
						br.printStackTrace();
					}
				}

				
			});
			
			// Leaving the site field re-reads the sequence and recomputes the terminal flags,
			// since a site at either end of the sequence changes them.
			itsSiteofGlycoTxf.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					itsPeptideSequencs = itsPeptideSeqTxf.getText();
					setEnableDisable();

				}
			});
			// The info dialog is built once here and shown again on each click of the info button.
			itsPeptidePropSeqInfoDlg = new PeptidePropSeqInfoDlg(itsParentFrame,
					"", "", itsXMLParameter);
			itsPeptideSeqInfoBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					itsPeptidePropSeqInfoDlg.showDlg();
				}
			});

			// Both fields start disabled; the peptide radio listeners, enableDisableComp and
			// setParameters turn them on.
			itsPeptideSeqTxf.setEnabled(false);
			itsSiteofGlycoTxf.setEnabled(false);
	
		}
			catch (Exception anExcep) {
		anExcep.printStackTrace();

	}
		
	}

	/*************************************************************************************
	 * Returns the indexes at which the given character occurs in the argument.
	 * 
	 * @param theArg
	 *            String.
	 * @param theChar
	 *            char.
	 * @return int[].
	 **************************************************************************************/
	private int[] givePeptideIndex(String theArg, char theChar) {
		char[] aArg = theArg.toCharArray();
		ArrayList aList = new ArrayList();

		// Collects the zero-based positions of theChar in order. For example, NGSN with N gives
		// [0, 3]; a string without the character gives an empty array.
		for (int i = 0; i < aArg.length; i++) {
			if (aArg[i] == theChar) {
				aList.add(i + "");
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

	private void updateList(int[] theIndexArr, JCheckBoxList theCheckBox) {
		Object[] aMObj = new Object[theIndexArr.length];
		for (int i = 0; i < aMObj.length; i++) {
			// Labels are one-based positions, so the indexes [0, 3] become checkboxes labelled 1
			// and 4.
			aMObj[i] = new JCheckBox(((theIndexArr[i] + 1) + ""));
		}
		theCheckBox.setListData(aMObj);
		theCheckBox.updateUI();
	}

	/**
	 * Updates the terminal flags from the site of glycosylation and the
	 * selected peptide input, then enables or disables the modification panel.
	 */
	private void setEnableDisable() {
		try {
			if (itsSiteofGlycoCkb.isSelected()) {
				// With the site box checked but the site text empty, the method returns here,
				// before the modification panel is refreshed at its end.
				if(itsSiteofGlycoTxf.getText().equals("")){
					return;
				}
				
				int aSiteOfGly = 0;
				if(!itsSiteofGlycoTxf.getText().trim().equals("")){
				aSiteOfGly = new Integer(itsSiteofGlycoTxf.getText());
				}
				// Positions are one-based. With a sequence of length 3, site 1 clears the
				// N-terminal flag, site 3 clears the C-terminal flag and site 2 keeps both; a
				// one-residue sequence with site 1 clears both.
				if (aSiteOfGly == 1
						&& aSiteOfGly == itsPeptideSeqTxf.getText().length()) {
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
				// Without a site, peptide mass mode clears both flags and sequence mode sets both;
				// if neither radio is selected the flags keep their earlier values.
				if (itsPeptideMassRbt.isSelected()) {
					itsNterminalEnable = false;
					itsCterminalEnable = false;
				} else if (itsPeptideSeqRbt.isSelected()) {
					itsNterminalEnable = true;
					itsCterminalEnable = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Runs after the try block, so even when an exception above was printed the modification
		// panel still follows the sequence radio.
		itsPeptideModificationPanel.enableDisableComp(itsPeptideSeqRbt.isSelected());
	}

	/**
	 * Creates the button panel placed at the bottom of the dialog.
	 * 
	 * @return JPanel object that contains the buttons.
	 */
	protected JPanel createButtonPanel() {
		// Returns aBtnPanel, which holds the Default and Advanced buttons on the left and OK,
		// Cancel and Help on the right.
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);

		JPanel aDefaultPanel = new JPanel();
		// The Default button is added and wired only when the selected tree node is a profile or
		// LC-MS analysis node whose default parameter object is not null.
		DefaultParameter aParamObj = null;
		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof ProfileTreeNode) {
			aParamObj = ((ProfileTreeNode) itsParentFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getDefaultParamObj();
		}
		else if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
			aParamObj = ((LCMSDataAnalysisTreeNode) itsParentFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getDefaultParamObj();
		}
		if (aParamObj != null) {
			itsDefaultBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Restores the default ion mode, charge list, m/z and adduct, then
					// setDefaultParameterForSearch selects index 1 for derivatisation, ion mode
					// and adduct, so the ion mode and adduct chosen here are replaced. Its unit
					// reset also puts the Da defaults back into both tolerance fields.
					itsIonModeComboBox.setSelectedIndex(itsDefaultIonMode);

					// A non-empty default list replaces all charge items; a null or empty list
					// only selects 1, which the editable combo shows even when 1 is not among its
					// items.
					if (itsDefaultChargedList != null && !itsDefaultChargedList.isEmpty()) {
						itsChargedStateComboBox.removeAllItems();
						for (int i = 0; i < itsDefaultChargedList.size(); i++) {
							itsChargedStateComboBox.addItem(new StringBuilder()
									.append(itsDefaultChargedList.get(i))
									.toString());
						}
					} else {
						itsChargedStateComboBox.setSelectedItem("1");
					}
					// A default m/z of zero or less clears the field and moves focus to it.
					if (itsDefaultPrecursorMByZ > 0) {
						itsParentMassToCharge
								.setText(itsDefaultPrecursorMByZ
										+ "");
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
		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
		return aBtnPanel;
	}
	
	protected void initializeComponents() {
		// Builds the fields from the ranges and stored values in itsStandardSearchParameters; both
		// layout methods depend on what is created here, so it must run before them.
		super.initializeComponents();
		try {
			// A stored product charge of 0 counts as unset and is raised to 1; the flag is kept
			// because the preselection below treats an unset value differently.
			boolean aProductChargeUnset = itsStandardSearchParameters.getProductChargeState() == 0;
			if (aProductChargeUnset) {
				itsStandardSearchParameters.setProductChargeState(1);
			}
			
			// Only a glycopeptide parameter set keeps its peptide data, and a non-empty stored
			// sequence seeds itsPeptideSequencs for the modification panel.
			if(itsStandardSearchParameters.getIsGlycoPepSearch()){
				itsPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
				if(!itsPeptideParameter.getPeptideSeq().equals("")){
					itsPeptideSequencs = itsPeptideParameter.getPeptideSeq();
				}
			}else{
				itsPeptideParameter = null;
			}
			
			// The modification panel is built only for option 1, with the stored modifications
			// when peptide data exist and null otherwise.
			if (itsSearchOption == 1) {
				PeptideModificationsCompositeData aPeptideModificationsCompositeData = null;
				if(itsPeptideParameter != null){
					aPeptideModificationsCompositeData = new PeptideModificationsCompositeData(itsPeptideParameter);
				}
				itsPeptideModificationPanel = new PeptideModificationPanel(itsParentFrame, itsXMLParameter, itsPeptideSequencs, aPeptideModificationsCompositeData ,itsSearchOption);
			}
			
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_F);
			itsAdvanceBtn.setDefaultCapable(false);

			itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
			itsDefaultBtn.setMnemonic(KeyEvent.VK_D);

			// Numeric fields are built from an XML or stored value together with the Min, Max and
			// default values held in itsStandardSearchParameters and the digit limit.
			itsParentMassToCharge = new DoubleField(
					itsXMLParameter.getDefaultParentIon(),
					itsStandardSearchParameters.getMYZ_Min(), 
					itsStandardSearchParameters.getMYZ_Max(),
					itsStandardSearchParameters.getMYZ_default(),
					MAX_DIGITES);

			itsParentIonError = new FloatField(
					itsXMLParameter.getDefaultParentIonError(),
					itsStandardSearchParameters.getParent_Ion_Error_Min(),
					itsStandardSearchParameters.getParent_Ion_Error_Max(),
					itsStandardSearchParameters.getParent_Ion_Error_default(), MAX_DIGITES);

			itsPeaksErrorTol = new FloatField(itsXMLParameter
					.getDefaultPeakTolerance(), itsStandardSearchParameters.getPeak_tolerence_Min(), itsStandardSearchParameters.getPeak_tolerence_Max(), itsStandardSearchParameters.getPeak_tolerence_default(),
					MAX_DIGITES);
			itsPeptideMass = itsStandardSearchParameters.getUseTerminal();
			itsUsrRedTerminal = new FloatField(itsStandardSearchParameters
					.getReducingEndTerminalMass_UI(), itsStandardSearchParameters.getUsrRedTerminal_Min(), itsStandardSearchParameters.getUsrRedTerminal_Max(), itsStandardSearchParameters
					.getUsrRedTerminal_Default(), MAX_DIGITES);
			// Each numeric field is set to validate when it loses focus; checkBounds relies on
			// this, since it checks only the field holding focus.
			itsUsrRedTerminal.validateOnFocusLost(true);
			
			itsPeptideMassTxf = new FloatField(itsStandardSearchParameters.getPeptideParameter().getPeptideMass(),
					itsStandardSearchParameters.getPeptideParameter().getMinPeptideMass(), itsStandardSearchParameters.getPeptideParameter().getMaxPeptideMass(), itsStandardSearchParameters.getPeptideParameter().getDefaultPeptideMass(), MAX_DIGITES);
			itsPeptideMassTxf.validateOnFocusLost(true);	
			itsParentMassToCharge.validateOnFocusLost(true);
			itsParentIonError.validateOnFocusLost(true);
			itsPeaksErrorTol.validateOnFocusLost(true);
			itsOkBtn.setText(MenuBundle.getValue("SEARCH"));

			// Runs after itsPeptideMassTxf is built, because initlizePeptidePanel copies its
			// preferred size.
			initlizePeptidePanel();
			
			String[] aChargeArr = {MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"),"1","2","3","4","5","6","7","8"};
			itsProductChargeState = new JComboBox(aChargeArr);
			// A stored product charge is preselected only when it differs from the stored
			// precursor charge item, unless it was unset or is 1 with no precursor charge stored.
			// Otherwise the first entry is selected: the "use precursor charge" choice.
			if(!aProductChargeUnset && !(new StringBuilder().append(itsStandardSearchParameters.getProductChargeState()).toString().equals((itsStandardSearchParameters.getSelectedChargedItem())))
					&& (itsStandardSearchParameters.getProductChargeState() != 1 || itsStandardSearchParameters.getSelectedChargedItem() != null)){
				// Reached, for example, with stored product charge 3 and precursor item 2; product
				// charge 2 with item 2, or 1 with no item stored, takes the else branch instead.
				itsProductChargeState.setSelectedItem(new StringBuilder().append(itsStandardSearchParameters.getProductChargeState()).toString());
			}
			else{
				itsProductChargeState.setSelectedIndex(0);
			}

		
			// The initial state of the substituent checkbox comes from the stored parameters.
			itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"));
			itsIncludeSubCheckBox.setSelected(itsStandardSearchParameters.getIsSubstituentToBeIncluded());

			if (isAgilentCEFFileType) {
				itsSearchSpecifiedIonCheckBx = new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + ".");
				itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);
				
				ClassLoader aImageLoader = getClass().getClassLoader();
				// The info button is drawn as plain icons: focus painting and the border are
				// turned off, and the rollover and pressed images swap in.
				itsIButton = new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
				itsIButton.setFocusPainted(false);
				itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
				itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));

				itsIButton.setBorderPainted(false);
				itsIButton.setPreferredSize(new Dimension(21, 21));
				itsIButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent theActionEvent) {
						// Each click builds and shows a new message popup.
						AgilentCEFSpecifiedIonMSGDlg aDlg = new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
						aDlg.showDlg();
					}
				});
			}
			// Created empty here; the user-defined adduct panel gets this same combo instance.
			itsChargedStateComboBox = new JComboBox();
			itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter, itsStandardSearchParameters.getUserDefAdductCombinationData(), itsChargedStateComboBox);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Built after the try block, so the fragmentation pattern button exists even when a step
		// above throws.
		itsFragPatternBtn = new JButton(
				MenuBundle.getValue("FRAGMENTATION_PATTERN"));
		itsFragPatternBtn.addActionListener(itsBtnListener);
	}

	/**
	 * Handles the search, advanced, unit, fragmentation pattern and help
	 * actions of the dialog.
	 * 
	 * @param theEvent
	 *            ActionEvent, event that has to be handled.
	 */
	protected void actions(ActionEvent theEvent) {
		// The Search branch checks the inputs in a fixed order and, except inside the peptide
		// block, returns at the first failure with an error message, often moving focus to the
		// field concerned. After the checks and a successful setValues it sets itsOption to 0 and
		// disposes the dialog.
		if (theEvent.getActionCommand()
				.equals("Search")) {
			
			// Index 0 of the derivatisation, reducing terminal and adduct combos is refused, so a
			// search needs a choice past the first entry in each.
			if (itsDerivatizedComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("SELECT_DERIVATIZATION"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			if (itsSearchOption == 0
					&& itsReducingEndComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("SELECT_REDUCING_TERMINAL"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			if (itsAdductComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("SELECT_ADDUCT"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// The Mg check runs before the charge state checks, so an odd charge with Mg is
			// reported before the charge is checked for zero.
			if(!validateChargeForMG()){
				return;
			}

			if (itsSearchOption == 0) {
				// A user-defined terminal needs a non-zero Delta Mass. 0.0 is the text the
				// reducing terminal listener writes when UserDefined is picked, so leaving it
				// untouched stops the search here.
				if ((itsReducingEndComboBox.getSelectedItem().toString().trim()
						.equalsIgnoreCase("UserDefined"))
						&& (Float.parseFloat(itsUsrRedTerminal.getText()) == 0)) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
							.getValue("SELECT_REDUCING_MASS"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsUsrRedTerminal.requestFocus();
					return;
				}
			}
			// In peptide mass mode the mass text must be present and non-zero; the empty check
			// comes first so that parseFloat never receives an empty string.
			if (itsSearchOption == 1
					&& itsPeptideMassRbt.isSelected() && itsPeptideMassTxf.getText().trim().equalsIgnoreCase("") ) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("SELECT_PEPTIDE_MASS"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsPeptideMassTxf.requestFocus();
				return;
			}
			
			if (itsSearchOption == 1
					&& itsPeptideMassRbt.isSelected() && (Float.parseFloat(itsPeptideMassTxf.getText()) == 0) ) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("SELECT_PEPTIDE_MASS"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsPeptideMassTxf.requestFocus();
				return;
			}
			
			if (itsChargedStateComboBox != null) {
				// The charge state must be present and its trimmed text must not parse to 0; other
				// digit strings pass, for example 02 parses to 2.
				if (itsChargedStateComboBox.getSelectedItem() == null || "".equals(itsChargedStateComboBox.getSelectedItem().toString())) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
							.getValue("SELECT_CHARGED_STATE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsChargedStateComboBox.requestFocus();
					return;
				}
				
				if (itsChargedStateComboBox.getSelectedItem() != null
						&& !(itsChargedStateComboBox.getSelectedItem().toString().trim().equals(""))) {
					int aValue = Integer.parseInt(itsChargedStateComboBox
							.getSelectedItem().toString().trim());
					if (aValue == 0) {
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
								.getValue("CHARGE_STATE_CANNOT_BE_ZERO"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsChargedStateComboBox.requestFocus();
						return;
					}
				}
			}

			// In sequence mode the sequence must reach the field's minimum length, a checked site
			// must lie within the site field's range, and the modification panel must accept the
			// sequence; the peptide mass then comes from the panel, or from the mass field in mass
			// mode.
			if (itsSearchOption == 1) {
				try {
					if (itsPeptideSeqRbt.isSelected()) {
						if (itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters()) {
							String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
							JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG
									.getString("INVALID_TITLE"),
									JOptionPane.ERROR_MESSAGE);
							
							itsPeptideSeqTxf.requestFocus();
							return;
							
						}
						itsPeptideSequencs = itsPeptideSeqTxf.getText();
						// A blank site becomes -1, so with the site box checked the range check
						// refuses it whenever the field's minimum is above -1.
						int aVal = -1;
						if(!itsSiteofGlycoTxf.getText().equals("")){
							aVal = Integer.parseInt(itsSiteofGlycoTxf.getText());

						}
						if(itsSiteofGlycoCkb.isSelected() && (aVal < itsSiteofGlycoTxf.getMinimumValue() || aVal > itsSiteofGlycoTxf.getMaximumValue())){
							// The message puts the sequence length in as the upper end of the
							// allowed site range.
							String aMsg = MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1") + itsPeptideSequencs.length() + MSGBundle.getValue("GLYCOPEPTIDE_RANGE_2");
							JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG
									.getString("INVALID_TITLE"),
									JOptionPane.ERROR_MESSAGE);
							itsSiteofGlycoTxf.requestFocus();
							return;
							
						}
			
						boolean aPeptideStandValue = itsPeptideModificationPanel.checkBounds (itsPeptideSeqTxf.getText());					
						if (!aPeptideStandValue) {
							return;
						}
						
						itsPeptideSequencs = itsPeptideSeqTxf.getText();
						// The modification panel is refreshed only when the sequence differs from
						// the one in the stored peptide data, and this happens before the peptide
						// mass is computed from it.
						if(itsPeptideParameter != null && !itsPeptideParameter.getPeptideSeq().equals(itsPeptideSequencs)){
							 
							itsPeptideModificationPanel.updatePanelOnFocusLost(itsPeptideSequencs);  
						}
						itsPeptideMass = itsPeptideModificationPanel.calculatePeptideMass();
					} 
					else{
						itsPeptideMass = getPeptideMass();
					}
					
					int aChargeState = 0;

					// The charge text was already checked for presence and zero above, so it is
					// parsed here to scale the m/z to a mass.
					aChargeState = Integer.parseInt(itsChargedStateComboBox
							.getSelectedItem().toString());
					double aTempParentToCharge = itsParentMassToCharge
							.getValue()
							* (aChargeState);
					
					// The galmetia mass is the parent m/z times the charge minus the peptide mass.
					// It must be at least 132.0423 Da. For example, m/z 1000.0 at charge 2 gives
					// 2000.0; a peptide of 1800.0 leaves 200.0 and passes, while a peptide of
					// 1900.0 leaves 100.0 and the search is refused.
					if ((aTempParentToCharge - itsPeptideMass) < 132.0423) {
						String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS")
								+ MSGBundle.getValue("INVALID_PEPTIDE_MASS_1");
						JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG
							.getString("INVALID_TITLE"),
							JOptionPane.ERROR_MESSAGE);
						return;
						
					}
				} catch (Exception e) {
					// An exception inside these peptide checks is printed and the search carries
					// on to the adduct check and setValues.
					e.printStackTrace();
				}
			}
			
						
			// Multiple Adducts needs both multiplicative factors non-zero; a zero in either stops
			// the search.
			if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") && (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1()  == 0 || itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2()  == 0)) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("USER_DEF_ADDUCT_VALIDATION"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
	
			// setValues returns false when the focused field fails checkBounds or an exception
			// occurs, which leaves the dialog open.
			if (setValues()) {
				itsOption = 0;

				// Advanced choices that are still null get defaults: index 0 Unknown for class,
				// pathway and source, index 0 All for structure and galmetia type, index -1 with
				// an empty name for reducing sugar, and empty lists for non-reducing sugars.
				if (itsStandardSearchParameters.getAdvSrchParam()
						.getSelectedClass() == null) {
					itsStandardSearchParameters.getAdvSrchParam()
							.setSelectedClass(0, "Unknown");
				}
				if (itsStandardSearchParameters.getAdvSrchParam()
						.getSelectedPathway() == null) {
					itsStandardSearchParameters.getAdvSrchParam()
							.setSelectedPathway(0, "Unknown");
				}
				if (itsStandardSearchParameters.getAdvSrchParam()
						.getSelectedSource() == null) {
					itsStandardSearchParameters.getAdvSrchParam()
							.setSelectedSource(0, "Unknown");
				}

				if (itsStandardSearchParameters.getAdvSrchParam()
						.getSelectedSearchStructure() == null) {
					itsStandardSearchParameters.getAdvSrchParam()
							.setSelectedSearchStructure(0, "All");
				}

				if (itsStandardSearchParameters.getAdvSrchParam()
						.getSelectedGalmetiaType() == null) {
					itsStandardSearchParameters.getAdvSrchParam()
							.setSelectedGalmetiaType(0, "All");
				}

				if (itsStandardSearchParameters.getAdvSrchParam()
						.getSelectedReducingSugar() == null) {
					itsStandardSearchParameters.getAdvSrchParam()
							.setSelectedReducingSugar(-1, "");
				}
				String[] aStrArray = (String[]) null;
				aStrArray = new String[0];
				if (itsStandardSearchParameters.getAdvSrchParam()
						.getSelectedNonReducingSugar() == null) {
					itsStandardSearchParameters.getAdvSrchParam()
							.setSelectedNonReducingSugar(new ArrayList(),
									aStrArray);
				}
				dispose();
			}
		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED"))) {
			// Although a Thread subclass, this object is only passed to invokeLater, which runs it
			// later on the event dispatch thread; no new thread starts. The advanced dialog opens
			// only if m/z, both tolerances and, when enabled, the Delta Mass hold valid data.
			Thread aThread = new Thread() {
				public void run() {
					if (itsParentMassToCharge.isValidData()
							&& itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData()
							&& (!itsUsrRedTerminal.isEnabled() || (itsUsrRedTerminal
									.isEnabled() && itsUsrRedTerminal
									.isValidData())))
						showAdvSearchDlg();
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

		// For mass unit
		if (theEvent.getActionCommand().equals("Da")
				|| theEvent.getActionCommand().equals("mDa")
				|| theEvent.getActionCommand().equals("ppm")) {

			// Switching a unit resets that tolerance field's limits and replaces its text with the
			// unit's default, so a tolerance already entered is not converted to the new unit.
			setMinMaxFor_DifferentUNIT(true, false);
		}
		if (theEvent.getActionCommand().equals("PeakDa")
				|| theEvent.getActionCommand().equals("PeakmDa")
				|| theEvent.getActionCommand().equals("Peakppm")) {

			setMinMaxFor_DifferentUNIT(false, true);
		}
		// Like Advanced, this runs later on the event dispatch thread after the same field checks,
		// and keeps the new pattern data only when the pattern dialog returns 0.
		if (theEvent.getSource().equals(itsFragPatternBtn)) {
			
			 Thread aThread = new Thread() {
				public void run() {
					if (itsParentMassToCharge.isValidData() && itsParentIonError.isValidData()
							&& itsPeaksErrorTol.isValidData() && (!itsUsrRedTerminal.isEnabled() || (itsUsrRedTerminal.isEnabled() && itsUsrRedTerminal.isValidData()))) {
						FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame, itsSearchOption, itsStandardSearchParameters.getFragmentationPatternData(),itsHelpIndex);
						if(aFragPatternDlg.showDlg() == 0){
							itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
							
						}
					} }
			 }; SwingUtilities.invokeLater(aThread); }
		 
		

		if (theEvent.getActionCommand().equals("Help")) {
			try {
				// Each Help click builds a new help dialog on the dialog's help index.
				itsHelpDialog = new HelpDialog(itsParentFrame,
						itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
		
	}

	/**
	 * Opens the advanced search dialog.
	 */
	private void showAdvSearchDlg() {
		// Builds a new advanced dialog on every call, handing it the advanced parameters of the
		// shared search object, and keeps it in itsAdvanceDlg for getAdvSearchDlg.
		itsAdvanceDlg = new com.braderen.glycomics.gui.AdvSearchDlg(itsParentFrame,itsHelpIndex,itsHelpAdvIndex,itsXMLParameter ,itsStandardSearchParameters.getAdvSrchParam());
		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		itsAdvanceDlg.showDlg();
	}

	/**
	 * This method obtains the information from this GUI to be used by searching
	 * module
	 * 
	 * @return boolean
	 */
	private boolean setValues() {
		// Copies the fields into itsStandardSearchParameters in a fixed order in which later steps
		// can overwrite earlier ones; in an LC-MS search the adduct, ion species and charge item
		// parsed at the end replace what the combos gave.
		try {

			boolean aValue = checkBounds();
			if (!aValue) {

				return false;
			}
			itsStandardSearchParameters.setParentIon(itsParentMassToCharge
					.getValue());
			// The stored charge list is the Default button's list, not the items shown in the
			// charge combo.
			itsStandardSearchParameters.setChargeList(itsDefaultChargedList);
			if (itsChargedStateComboBox != null) {
				itsStandardSearchParameters
						.setSelectedChargedItem(itsChargedStateComboBox
								.getSelectedItem() + "");
			}

			// The combo index is stored as the derivatisation; setParameters subtracts 1 from
			// getSelectedDerivitisation when it restores the combo.
			itsStandardSearchParameters
					.setDerivitisation(itsDerivatizedComboBox
							.getSelectedIndex());
			if (itsSearchOption == 0) {
				itsStandardSearchParameters
						.setSelectedReducingTerString((String) itsReducingEndComboBox
								.getSelectedItem());

				// setting the user terminal value used by the search
				if ((itsReducingEndComboBox.getSelectedItem().toString()
						.equalsIgnoreCase("UserDefined"))) {
					// A user-defined terminal is stored as a mass that Utility computes from the
					// Delta Mass and the derivatisation index, while the Delta Mass as typed is
					// kept separately for the dialog.
					float aUserDefinedValue = Utility
							.getCalMassOfUserDefinedRedTerminal((itsUsrRedTerminal
									.getValue()), itsDerivatizedComboBox
									.getSelectedIndex());
					itsStandardSearchParameters
							.setUsrTerminal(aUserDefinedValue);
				} else {
					float aMassValue = (float) Utility
							.getMassForRedEndChmclDeriv(itsReducingEndComboBox
									.getSelectedItem().toString(),
									itsDerivatizedComboBox.getSelectedIndex());
					itsStandardSearchParameters.setUsrTerminal(aMassValue);
				}

				itsStandardSearchParameters
						.setReducingEndTerminalMass_UI(itsUsrRedTerminal
								.getValue());
			} else {
				// the peptide mass is passed as the reducing terminal for the glycopeptide search
				itsStandardSearchParameters
						.setSelectedReducingTerString("Peptide");
				itsStandardSearchParameters.setUsrTerminal((float) itsPeptideMass);
				itsStandardSearchParameters
						.setReducingEndTerminalMass_UI((float) itsPeptideMass);
			}
			// User terminal status is true when Delta Mass is editable, which the reducing
			// terminal listener makes it only for UserDefined, and for any glycopeptide search.
			if ((itsUsrRedTerminal.isEditable())
					|| (itsSearchOption == 1)) {
				itsStandardSearchParameters.setUserTerminalStatus(true);
			} else {
				itsStandardSearchParameters.setUserTerminalStatus(false);
			}

			// To map "Formate (HCOO)" with "Formate"
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")){
				itsStandardSearchParameters.setIonMode(1);
			}
			else{
				itsStandardSearchParameters
				.setIonMode(itsIonModeComboBox.getSelectedIndex());
			}
			
			// Multiple Adducts stores the text of the panel's combination data as the adduct, and
			// the Formate display text is mapped back to the XML name Formate.
			if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase(
					"Multiple Adducts")) {

				itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
			}else if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")){
				itsStandardSearchParameters.setSelectedAdduct("Formate");
			} else {
				itsStandardSearchParameters
						.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
			}

			// The first product charge entry means use the precursor charge, so the precursor
			// combo text is parsed instead; for example precursor 3 with that entry stores product
			// charge 3.
			if(!(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase(itsProductChargeState.getSelectedItem().toString()))){
				itsStandardSearchParameters.setProductChargeState(new Integer(itsProductChargeState.getSelectedItem().toString()));
			}
			else{
				itsStandardSearchParameters.setProductChargeState(new Integer(itsChargedStateComboBox.getSelectedItem().toString()));
			}

			// The stored peptide data are reused when the parameters already describe a
			// glycopeptide search, otherwise a new PeptideParameter is filled. Sequence mode
			// stores mass 0 and the sequence, while mass mode stores the typed mass and an empty
			// sequence.
			if (itsSearchOption == 1) {
				
				if(itsStandardSearchParameters.getIsGlycoPepSearch()){
					itsPeptideParameter = itsStandardSearchParameters.getPeptideParameter();
				}else{
					itsPeptideParameter = new PeptideParameter();
				}
				if(itsPeptideSeqRbt.isSelected()){
					itsPeptideParameter.setPeptideMass(0);
					itsPeptideParameter.setPeptideSeq(itsPeptideSeqTxf.getText());
				}else{
					itsPeptideParameter.setPeptideMass(getPeptideMass());
					itsPeptideParameter.setPeptideSeq("");
				}
				
				itsPeptideParameter.setIsSiteOfGlycosylation(itsSiteofGlycoCkb.isSelected());
				
				// A site is stored only in sequence mode with the site box checked; otherwise 0 is
				// stored.
				if(itsPeptideSeqRbt.isSelected() && itsSiteofGlycoCkb.isSelected()){
					itsPeptideParameter.setSiteOfGlycosylation(new Integer(itsSiteofGlycoTxf.getText()));

				}else{
					itsPeptideParameter.setSiteOfGlycosylation(0);
				}		
				// Modifications are copied only when the panel's own setValues succeeds.
				if(itsPeptideModificationPanel.setValues()){
					PeptideModificationsCompositeData aPeptideStandardParam = itsPeptideModificationPanel.getPeptideModificationsCompositeData();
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
			
			// Any adduct other than Multiple Adducts stores an empty combination object, so a
			// combination from earlier parameters does not carry over.
			if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")){
				itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}else{
				itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}

			// The typed tolerances are stored as GUI values, which setParameters shows again,
			// separately from the search values set below.
			itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());

			itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());

			// for error unit
			if (itsDaRbt.isSelected()) {
				itsStandardSearchParameters.setErrorTolUnit(1);
			} else if (itsmDaRbt.isSelected()) {
				itsStandardSearchParameters.setErrorTolUnit(2);
			} else if (itsPpmRbt.isSelected()) {
				itsStandardSearchParameters.setErrorTolUnit(3);
			}

			// Peak Error Tolerance Unit
			if (itsPeakErrorDaRbt.isSelected()) {
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
			} else if (itsPeakErrormDaRbt.isSelected()) {
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
			} else if (itsPeakErrorPpmRbt.isSelected()) {
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
			}

			// ppm values are kept, other units are converted
			if (itsStandardSearchParameters.getErrorTolUnit() == 3) {
				itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
			} else {
				itsStandardSearchParameters.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(
						itsParentMassToCharge.getValue(), itsParentIonError.getValue(), itsStandardSearchParameters.getErrorTolUnit()));
			}

			if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3) {
				itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());

			} else {
				itsStandardSearchParameters.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(
						itsParentMassToCharge.getValue(), itsPeaksErrorTol.getValue(),itsStandardSearchParameters.getPeak_Error_Tol_Unit()));
			}
			if (isAgilentCEFFileType) {
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
			}
			else{
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
			}
			
			// for the LC-MS search the ion species is taken from the CEF MS/MS ion type
			if(isForLCMSSearch){
				LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)(itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
				DefaultParameter aDefaultParameter = aLCMSDataAnalysisTreeNode.getDefaultParamObj();
				String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
				// An empty CEF ion type leaves the values set above. Otherwise the text between
				// the bundle's opening and closing brackets is taken, the part up to M+ or M- is
				// dropped, and anything from the first -H2O on is cut off and noted. For example,
				// a bracketed part M+Na-H2O becomes Na with the water flag set.
				if(!aIonSpecies.isEmpty()){
					aIonSpecies = aIonSpecies.substring(aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1, aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
					String aTempStr = aIonSpecies;
					
					if(aIonSpecies.indexOf("M+") != -1){
						aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M+")+2);
					}else if(aIonSpecies.indexOf("M-") != -1){
						aTempStr = aIonSpecies.substring(aIonSpecies.indexOf("M-")+2);
					}

					boolean isContainH2O = false;
					if(aTempStr.contains("-H2O")){
						aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
						isContainH2O = true;
					}

					// Adduct type 10 becomes a user-defined combination: spaces are put around the
					// first plus or minus sign, or + 0H is appended when there is none, so Na+K
					// becomes Na + K. The text is then formatted by Utility and parsed into
					// combination data whose charge state becomes the selected charge item.
					if(10 == Utility.getAdductType(aTempStr)){
							if(aTempStr.contains("+")){
								aTempStr = aTempStr.substring(0, aTempStr.indexOf("+"))+" + "+aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
							}
							else if(aTempStr.contains("-")){
								aTempStr = aTempStr.substring(0, aTempStr.indexOf("-"))+" - "+aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
							}else {
								aTempStr = aTempStr + " + " + "0H";
							}

							aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
							UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
							
							// The -H2O suffix is put back on the ion species text only, while the
							// combination data records the water loss through its flag.
							if(isContainH2O){
								aTempStr = aTempStr + "-H2O";
								aUserDefAdductCombinationData.setIsWithWaterLoss(true);
							}
							
							itsStandardSearchParameters.setUserDefAdductCombination(aUserDefAdductCombinationData);
							
							itsStandardSearchParameters.setIonSpecies(aTempStr);
							itsStandardSearchParameters.setSelectedAdduct(aUserDefAdductCombinationData.toString());
							itsStandardSearchParameters.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+""); 
					}
					else{
						
						// Other adduct types keep the text as both adduct and ion species; text
						// containing Mg gets charge item 2 and any other gets 1, so Na-H2O, for
						// example, is stored with charge 1.
						if(isContainH2O){
							aTempStr = aTempStr + "-H2O";
						}
						
						itsStandardSearchParameters.setIonSpecies(aTempStr);
						itsStandardSearchParameters.setSelectedAdduct(aTempStr);
						if(aTempStr.contains("Mg")){
							itsStandardSearchParameters.setSelectedChargedItem("2");
						}
						else{
							itsStandardSearchParameters.setSelectedChargedItem("1");
						}
					}
				}
			}

		} catch (Exception e) {
			// An exception can leave the parameters partly written; returning false keeps the
			// dialog open.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * @return Returns the itsParentMassToCharge.
	 */
	public DoubleField getParentIonMassToChargeField() {
		return itsParentMassToCharge;
	}

	/**
	 * @return Returns the itsParentIonError.
	 */
	public FloatField getParentIonErrorField() {
		return itsParentIonError;
	}

	/**
	 * @return Returns the itsPeaksErrorTol.
	 */
	public FloatField getPeakErrorToleranceField() {
		return itsPeaksErrorTol;
	}

	public JTextField getAdductTxtFld() {
		return itsAdductTxtFld;
	}

	public JComboBox getAdductComboBox() {
		return this.itsAdductComboBox;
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

	/**
	 * @return Returns the advance Dlg.
	 */
	public AdvSearchDlg getAdvSearchDlg() {
		return itsAdvanceDlg;
	}

	/**
	 * Fills the dialog fields from the current search parameters.
	 */
	public void setParameters() {

		System.out.println("---- "
				+ itsStandardSearchParameters.getParentIon());
		// Fills the dialog from itsStandardSearchParameters: the m/z first, then both unit
		// selections, so that setMinMaxFor_DifferentUNIT below applies the matching ranges.
		getParentIonMassToChargeField().setText(
				Double
						.toString(itsStandardSearchParameters
								.getParentIon()));

		if (itsStandardSearchParameters.getErrorTolUnit() == 1) {
			itsDaRbt.setSelected(true);
		} else if (itsStandardSearchParameters.getErrorTolUnit() == 2) {
			itsmDaRbt.setSelected(true);
		} else if (itsStandardSearchParameters.getErrorTolUnit() == 3) {
			itsPpmRbt.setSelected(true);
		}

		// Peak Tolerance Error unit
		if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 1) {
			itsPeakErrorDaRbt.setSelected(true);
		} else if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 2) {
			itsPeakErrormDaRbt.setSelected(true);
		} else if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3) {
			itsPeakErrorPpmRbt.setSelected(true);
		}

		// Stored charges are appended to whatever items the combo already holds; with no stored
		// selection, 1 is added and selected.
		if (getChargedStateComboBox() != null) {
			if (itsStandardSearchParameters.getChargeList() != null) {
				int i = 0;
				while (i < itsStandardSearchParameters.getChargeList().size())
					getChargedStateComboBox().addItem(
							itsStandardSearchParameters.getChargeList()
									.get(i++));
			}

			if (itsStandardSearchParameters.getSelectedChargedItem() != null) {
				getChargedStateComboBox().setSelectedItem(
						itsStandardSearchParameters.getSelectedChargedItem());
			} else if (itsStandardSearchParameters.getSelectedChargedItem() == null) {
				getChargedStateComboBox().addItem("1");
				getChargedStateComboBox().setSelectedItem("1");

			}
		}

		// Must run after the unit buttons are set and before the tolerance texts are written,
		// because it replaces both texts with the unit defaults.
		setMinMaxFor_DifferentUNIT(true, true);
		getParentIonErrorField().setText(
				Utility.getBigDecimalNineDigitDecimalFormattedValue(itsStandardSearchParameters
						.getParentIonError_GUI()));
		getPeakErrorToleranceField().setText(
				Utility.getBigDecimalNineDigitDecimalFormattedValue(itsStandardSearchParameters
						.getPeakTolerance_GUI()));
		
		// A user-defined combination selects Multiple Adducts and loads its data into the adduct
		// panel; the stored name Formate selects its display text.
		if (itsStandardSearchParameters.isUserDefAdductCombinationForSearch()) {
			getAdductComboBox().setSelectedItem("Multiple Adducts");
			itsOtherAdductPanel.setParameters(itsStandardSearchParameters.getUserDefAdductCombinationData());
		} else if (itsStandardSearchParameters.getSelectedAdduct().equalsIgnoreCase("Formate")) {
			getAdductComboBox().setSelectedItem("Formate (HCOO\u207b )");
		}
		else {
			getAdductComboBox().setSelectedItem(itsStandardSearchParameters.getSelectedAdduct());
		}

		// The combo index is the stored derivatisation minus 1.
		getDerivatizedComboBox().setSelectedIndex(itsStandardSearchParameters.getSelectedDerivitisation()-1);
		
		itsUsrRedTerminal.setText(itsStandardSearchParameters.getReducingEndTerminalMass_UI()+"");

		if (itsSearchOption == 0) {
			getReducingEndComboBox().setSelectedItem(itsStandardSearchParameters.getSelectedReducingTerString());
			if ((itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined"))) {
				itsUsrRedTerminal.setText(itsStandardSearchParameters
						.getReducingEndTerminalMass_UI()
						+ "");
			}
		}

		// Adduct type 5 forces ion mode index 0; otherwise the stored ion mode minus 1 is used as
		// the index.
		if(itsStandardSearchParameters.getAdductType() == 5){
			getIonModeComboBox().setSelectedIndex(0);
		}
		else{
			getIonModeComboBox().setSelectedIndex(itsStandardSearchParameters.getSelectedIonMode()-1);
		}
		
		if (itsSearchOption == 1) { // glycopeptide components
			try {
			itsPeptideMassTxf.setText(itsStandardSearchParameters.getPeptideParameter().getPeptideMass()+"");
	
			
			String aPeptideSeq = itsStandardSearchParameters.getPeptideParameter().getPeptideSeq(); 
			// A stored sequence switches the glycopeptide controls to sequence mode, and a site
			// above 0 checks the site box. The site field's maximum becomes the sequence length
			// before the stored site is set, so a site within the sequence fits the range.
			if(!aPeptideSeq.equals("")){
				itsPeptideSeqRbt.setSelected(true);
				itsPeptideMassTxf.setEnabled(false);
				itsPeptideSeqTxf.setEnabled(true);
				itsSiteofGlycoCkb.setEnabled(true);
				itsSiteofGlycoTxf.setEnabled(true);
				itsSiteofGlycoTxf.setEditable(true);
				if(itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation() > 0){
					itsSiteofGlycoCkb.setSelected(true);
				}
			}
			itsPeptideSeqTxf.setText(aPeptideSeq);
			if(itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().length() != 0){
				itsSiteofGlycoTxf.setMaximumValue(itsStandardSearchParameters.getPeptideParameter().getPeptideSeq().length());
			}
			if(itsStandardSearchParameters.getPeptideParameter().isSiteOfGlycosylation()){
				try{
					// An exception from setValue is caught and ignored here.
					itsSiteofGlycoTxf.setValue(itsStandardSearchParameters.getPeptideParameter().getSiteOfGlycosylation());
				}
				catch(Exception e){
					
				}
				
			}
			else{
			itsSiteofGlycoTxf.setText("");
			}
			// enableDisableComp then sets the enabled states from the radio and checkbox just
			// selected.
			enableDisableComp(true);
			String aNTerminal = itsStandardSearchParameters.getPeptideParameter().getSelectedNTerminal();
			if(itsStandardSearchParameters.getIsSubstituentToBeIncluded()){
				itsIncludeSubCheckBox.setSelected(true);
			}else{
				itsIncludeSubCheckBox.setSelected(false);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		}

	}// setParameters()

	/**
	 * Disables the input components while in demo mode.
	 */
	public void disableItemsOfDemoMode() {
		// Disables the main inputs and the Default button; the reducing terminal combo exists only
		// after the galmetia layout, hence its null check.
		getParentIonMassToChargeField().setEnabled(false);
		getDerivatizedComboBox().setEnabled(false);
		if (getReducingEndComboBox() != null) {
			getReducingEndComboBox().setEnabled(false);
		}
		getIonModeComboBox().setEnabled(false);
		getAdductComboBox().setEnabled(false);
		itsDefaultBtn.setEnabled(false);

	}// disableItemsOfDemoMode()

	/**
	 * @return Returns the ownerComponent.
	 */
	private Component getOwnerComponent() {
		return itsOwnerComponent;
	}// getOwnerComponent()

	/**
	 * @param theComponent
	 *            The ownerComponent to set.
	 */
	private void setOwnerComponent(Component theComponent) {
		itsOwnerComponent = theComponent;
	}// setOwnerComponent()

	/**
	 * Validates the text field that owns the focus and returns whether its
	 * input is acceptable.
	 * 
	 * @return boolean
	 */
	private boolean checkBounds() {
		boolean aCheck = true;

		// Only the component holding focus is checked; the other numeric fields were set to
		// validate on focus loss. A StringField shorter than its minimum moves focus to the OK
		// button and fails, other text fields return validateText, and on failure getValue is
		// called so that its TKOutOfRangeException is printed.
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField) {
			if (aComp instanceof StringField) {
				int aCount = ((StringField) aComp)
						.getMinimumCharacters();
				if (((StringField) aComp).getText().length() < aCount) {

					itsOkBtn.requestFocus();
					return false;
				}
			}
			aCheck = ((PJTextField) aComp).validateText();
			try {
				if (!aCheck) {
					if (aComp instanceof IntegerField)
						((IntegerField) aComp).getValue();
					if (aComp instanceof FloatField)
						((FloatField) aComp).getValue();
				}
			} catch (TKOutOfRangeException theTKExcep) {
				theTKExcep.printStackTrace();
			}
		}
		return aCheck;
	}// checkBounds()

	/**
	 * Shows the dialog and returns the option chosen by the user.
	 */
	public int showDlg() {
		// When PApplication.itsOS is 2, mnemonics are stripped before showing and the frame's
		// setAction runs once setVisible returns; itsOption is 0 after a successful Search.
		if (PApplication.itsOS == 2){
			Utility.removeAllMNemonics(this);
			setVisible(true);
			itsParentFrame.setAction();
		}
		else{
			setVisible(true);
		}
		
        return itsOption;
	}// showDlg()

	/**
	 * @return the itsDefaultPrecursorMByZ
	 */
	public float getDefaultPrecursorMByZ() {
		return itsDefaultPrecursorMByZ;
	}//getDefaultPrecursorMByZ()
	
	/**
	 * @param theDefaultPrecursorMByZ the itsDefaultPrecursorMByZ to set
	 */
	public void setDefaultPrecursorMByZ(float theDefaultPrecursorMByZ) {
		this.itsDefaultPrecursorMByZ = theDefaultPrecursorMByZ;
	}//setDefaultPrecursorMByZ()

	/**
	 * @return the itsDefaultChargedList
	 */
	public List getDefaultChargedList() {
		return itsDefaultChargedList;
	}//getDefaultChargedList()
	
	/**
	 * @param theDefaultChargedList the itsDefaultChargedList to set
	 */
	public void setDefaultChargedList(List theDefaultChargedList) {
		this.itsDefaultChargedList = theDefaultChargedList;
	}//setDefaultChargedList()


	
	/**
	 * @return the itsDefaultIonMode
	 */
	public int getDefaultIonMode() {
		return this.itsDefaultIonMode;
	}//getDefaultIonMode()
	
	/**
	 * @param theDefaultIonMode the itsDefaultIonMode to set
	 */
	public void setDefaultIonMode(int theDefaultIonMode) {
		itsDefaultIonMode = theDefaultIonMode;
	}//setDefaultIonMode()


	/**
	 * This method sets reducing mass and placed in Delta Mass TxtFld
	 */
	private void setReducingVal() {
		// Shows the mass for the selected terminal and derivatisation index as read-only Delta
		// Mass text; for UserDefined or no selection it makes the field editable and resets it to
		// 0.0.
		if (itsReducingEndComboBox.getSelectedItem() != null
				&& !(itsReducingEndComboBox.getSelectedItem().toString()
						.equalsIgnoreCase("UserDefined"))) {
			itsUsrRedTerminal
					.setText(Utility.getMassForRedEndChmclDeriv_UI(
							itsReducingEndComboBox.getSelectedItem()
									.toString(), itsDerivatizedComboBox
									.getSelectedIndex())
							+ "");

			itsUsrRedTerminal.setEditable(false);
		} else {
			itsUsrRedTerminal.setEditable(true);
			itsUsrRedTerminal.setText("0.0");
		}

	}// setReducingVal()

	/**
	 * Enables or disables the glycopeptide components.
	 */
	public void enableDisableComp(boolean theFlag) {
		// In peptide mass mode only the sequence-side controls are turned off, and the mass field
		// and modification panel are left as they are; in sequence mode each control follows its
		// radio. The site field then follows the site checkbox, enabled only when the box is both
		// checked and enabled.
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
			// On an out-of-range value the exception is printed and the previous itsPeptideMass is
			// returned, narrowed to float.
			itsPeptideMass = itsPeptideMassTxf.getValue();
		} catch (TKOutOfRangeException anExcep) {
			anExcep.printStackTrace();
		}
		return (float) itsPeptideMass;
	}

	public void setDataExists(boolean isExists) {
		// With false, disables the product charge and peak tolerance inputs; true changes nothing.
		if(!isExists){
			itsProductChargeState.setEnabled(false);
			itsPeaksErrorTol.setEnabled(false);
		}
		
	}
	public void setMinMaxFor_DifferentUNIT(boolean theIsParentError,
			boolean theIsPeakError) {
		// For each requested field, the selected unit picks the matching Min, Max and default from
		// the search parameters; the field gets the new limits, and its text and value are reset
		// to that default. Any exception is swallowed, leaving the field as far as the steps got.
		try {
			if (theIsParentError) {
				if (itsDaRbt.isSelected()) {

					itsParentIonError.setMaximumValue(itsStandardSearchParameters
							.getParent_Ion_Error_Max());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters
							.getParent_Ion_Error_Min());
					itsParentIonError
							.setDefaultValue(itsStandardSearchParameters
									.getParent_Ion_Error_default());
					itsParentIonError
							.setText(Float.toString(itsStandardSearchParameters
									.getParent_Ion_Error_default()));
					itsParentIonError
							.setValue(itsStandardSearchParameters
									.getParent_Ion_Error_default());
				} else if (itsmDaRbt.isSelected()) {

					itsParentIonError
							.setMaximumValue(itsStandardSearchParameters
									.getParent_Ion_Error_max_mDa());
					itsParentIonError
							.setMinimumValue(itsStandardSearchParameters
									.getParent_Ion_Error_min_mDa());
					itsParentIonError
							.setDefaultValue(itsStandardSearchParameters
									.getParent_Ion_Error_default_mDa());
					itsParentIonError
							.setText(Float.toString(itsStandardSearchParameters
									.getParent_Ion_Error_default_mDa()));
					itsParentIonError
							.setValue(itsStandardSearchParameters
									.getParent_Ion_Error_default_mDa());
				} else if (itsPpmRbt.isSelected()) {

					itsParentIonError
							.setMaximumValue(itsStandardSearchParameters
									.getParent_Ion_Error_max_ppm());
					itsParentIonError
							.setMinimumValue(itsStandardSearchParameters
									.getParent_Ion_Error_min_ppm());
					itsParentIonError
							.setDefaultValue(itsStandardSearchParameters
									.getParent_Ion_Error_default_ppm());
					itsParentIonError
							.setText(Float.toString(itsStandardSearchParameters
									.getParent_Ion_Error_default_ppm()));
					itsParentIonError
							.setValue(itsStandardSearchParameters
									.getParent_Ion_Error_default_ppm());
				}

			}

			if (theIsPeakError) {

				if (itsPeakErrorDaRbt.isSelected()) {

					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters
							.getPeak_tolerence_Max());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters
							.getPeak_tolerence_Min());
					itsPeaksErrorTol
							.setDefaultValue(itsStandardSearchParameters
									.getPeak_tolerence_default());
					itsPeaksErrorTol
							.setText(Float.toString(itsStandardSearchParameters
									.getPeak_tolerence_default()));
					itsPeaksErrorTol
							.setValue(itsStandardSearchParameters
									.getPeak_tolerence_default());
				} else if (itsPeakErrormDaRbt.isSelected()) {

					itsPeaksErrorTol
							.setMaximumValue(itsStandardSearchParameters
									.getPeak_tolerence_max_mDa());
					itsPeaksErrorTol
							.setMinimumValue(itsStandardSearchParameters
									.getPeak_tolerence_min_mDa());
					itsPeaksErrorTol
							.setDefaultValue(itsStandardSearchParameters
									.getPeak_tolerence_default_mDa());
					itsPeaksErrorTol
							.setText(Float.toString(itsStandardSearchParameters
									.getPeak_tolerence_default_mDa()));
					itsPeaksErrorTol
							.setValue(itsStandardSearchParameters
									.getPeak_tolerence_default_mDa());
				} else if (itsPeakErrorPpmRbt.isSelected()) {

					itsPeaksErrorTol
							.setMaximumValue(itsStandardSearchParameters
									.getPeak_tolerence_max_ppm());
					itsPeaksErrorTol
							.setMinimumValue(itsStandardSearchParameters
									.getPeak_tolerence_min_ppm());
					itsPeaksErrorTol
							.setDefaultValue(itsStandardSearchParameters
									.getPeak_tolerence_default_ppm());
					itsPeaksErrorTol
							.setText(Float.toString(itsStandardSearchParameters
									.getPeak_tolerence_default_ppm()));
					itsPeaksErrorTol
							.setValue(itsStandardSearchParameters
									.getPeak_tolerence_default_ppm());
				}

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Index 1 is used as the default for derivatisation, ion mode, adduct and, in a galmetia search,
	 * reducing terminal. Both units return to Da.
	 */
	public void setDefaultParameterForSearch(){
		// Selecting index 1 fires the derivatisation listener; in a galmetia search that refills
		// the full reducing terminal list before index 1 of it is chosen below.
		itsDerivatizedComboBox.setSelectedIndex(1);
		itsIonModeComboBox.setSelectedIndex(1);
		// The adduct is set after the ion mode, so when the selection changes the adduct listener
		// applies its ion mode rule last.
		itsAdductComboBox.setSelectedIndex(1);
		itsIncludeSubCheckBox.setSelected(false);
		itsDaRbt.setSelected(true);
		itsPeakErrorDaRbt.setSelected(true);
		// Resetting both units also replaces both tolerance texts with their Da defaults.
		setMinMaxFor_DifferentUNIT(true, true);
				if (itsSearchOption == 0) {
					// Selecting the reducing terminal fires its listener, which refreshes Delta
					// Mass and clears the glycopeptide flag.
					itsReducingEndComboBox.setSelectedIndex(1);

				} 
	}
	
	private boolean validateChargeForMG(){
		if (((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")) {
			String aChargeSelected = itsChargedStateComboBox.getSelectedItem() + "";
			// For example, Mg with charge 3 is refused and focus moves to the charge combo, while
			// charge 2 passes; a charge that reads as 0 passes here and is refused later by the
			// zero check in actions.
			int aCharge = Utility.getIntFromString(aChargeSelected);
			// Mg is divalent, so the charge state has to be even
			if(aCharge != 0 && (aCharge % 2 != 0)){
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsChargedStateComboBox.requestFocus();
				return false;
			}
		}
		return true;
	}
	
	public UserDefAdductCombinationPanel getOtherAdductPanel() {
		return itsOtherAdductPanel;
	}

	/**
	 * Undecorated modal popup explaining the specified-ion search; clicking the close icon label
	 * disposes it, and its actions method does nothing.
	 */
	private class AgilentCEFSpecifiedIonMSGDlg extends PAbstractDlg{

		public AgilentCEFSpecifiedIonMSGDlg(TopFrame theTopFrame) {
			super(theTopFrame);
			setUndecorated(true);
			initializeComponents();
			setLayout();
			setModal(true);
			pack();

		}
		protected void setLayout(){
			JPanel aMSGPanel = new JPanel(new BorderLayout());
			aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")),BorderLayout.CENTER);
			aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2") + "\"" +MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + "\"" + MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")),BorderLayout.SOUTH);
			aMSGPanel.setBorder(BorderFactory.createEmptyBorder());
			
			JLabel aCloseBtn = new JLabel(new ImageIcon(getClass().getClassLoader()
					.getResource("images/icon-close.gif")));
			
			aCloseBtn.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent theE) {
					dispose();
				}
				
			});
			
			JPanel aClosePanel = new JPanel(new BorderLayout());
			
			aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
			aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);
			
			Color aClr = new Color(250, 250, 210);
			JPanel aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.setBackground(aClr);
			aMSGPanel.setBackground(aClr);
			aClosePanel.setBackground(aClr);
			JButton aHiddenButton = new JButton();
			aHiddenButton.setPreferredSize(new Dimension(0,0));

			aMainPanel.add(aClosePanel, BorderLayout.EAST);
			aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
			aMainPanel.add(aMSGPanel, BorderLayout.WEST);
			aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
			aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
			getContentPane().add(aMainPanel);
					
		}
		
		protected void actions(ActionEvent theEvent) {
		}
		
	}
	
	public boolean isForLCMSHTPSearch(){
		// True when the selected node is an LC-MS analysis node, or when the last component of the
		// tree selection path has the LC-MS node label; the result is also kept in isForLCMSSearch
		// for setValues.
		if(itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode ||
			itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getSelectionPath().getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))){
			isForLCMSSearch = true;
		}
		else{
			isForLCMSSearch = false;
		}
		return isForLCMSSearch;
		
	}
}
