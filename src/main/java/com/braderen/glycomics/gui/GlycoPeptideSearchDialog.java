/*
 * Builds a Swing dialog that collects the settings for a glycopeptide search and writes them into
 * a GlycoPeptideSearchParameters object. The constructor runs initializeComponents, then
 * setParameters when saved values exist, then setLayout, so every field exists before saved values
 * are copied in and before the panels are assembled. Buttons registered with itsBtnListener are
 * handled in actions: Search checks the required choices and calls setValues, which replaces the
 * parameters object with a fresh one and carries over the organism and database settings from the
 * old one. Callers read the result through getSearchParams. Listeners on the adduct combo and the
 * tolerance unit radio buttons rewrite the ion mode choice and the tolerance field's limits, and
 * Advanced opens a filter dialog that receives the same parameters object.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GlycoPeptideSrcClassParser;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * GlycoPeptideSearchDialog class creates the dialog box for a glycopeptide search
 */



public class GlycoPeptideSearchDialog extends PAbstractDlg{

	//various variable declarations for the panel
	
	private String itsHelpIndex				= ""; 
	/**
	 * Help index passed on to the filter dialog together with itsHelpIndex; the Help button of
	 * this dialog uses only itsHelpIndex.
	 */
	private String itsHelpAdvIndex			= "";
	
	/**
	 * Source of the combo contents: missed cleavages, adducts, glycosylation site counts and the
	 * five modification maps whose values carry the delta masses read by getModificationDeltaMass.
	 */
	private XMLParameter itsXMLParameter;

	/**
	 * Holds the saved values before Search and the new result after it; setValues assigns a newly
	 * built object here, so any reference taken before Search still points to the old object.
	 */
	private GlycoPeptideSearchParameters itsGlycoPeptideSearchParams;
		
	/**
	 * Rebuilt on every Advanced click by showFilterDlg; nothing in this class reads it back.
	 */
	private GlycoPeptideFilterDialog itsFilterDialog = null;

	
	
	//label declaration
	private JLabel itsPrecsrIonLbl;
	private JLabel itsPrecsrIonErrTolrnceLbl;
	private JLabel itsSptrmPkErrTolrnceLbl;
	private JLabel itsChargeStateLbl;
	private JLabel itsEnzymeUsdeLbl;
	private JLabel itsNoOfMissClevagesLbl,itsAdductLbl,itsIonModeLbl,itsTaxonomyLbl;
	private JLabel itsDaLbl, itsDaLbel, itsCTerminalModLbl,itsCysteineModLbl,itsNterminalModLbl,itsMetheionineModLbl,itsLysineModLbl;
	private JLabel itsGlycosylationSiteLbl,itsToLbl;
	
	private JButton itsFilterButton,itsDefaultBtn;
	private ButtonGroup itsNTrmnlButtonGrp,itsCysteieneButtonGrp,itsCTrmnlButtonGrp, itsMetheionineButtonGrp,itsLysineButtonGroup;
	private JRadioButton itsNTrmnlFixdModRadioButton,itsNTrmlVarModRadioButton,itsCTrmnlFixdModRadioButton,itsCTrmlVarModRadioButton;
	private JRadioButton itsCysteieneFixdModRadioButton,itsCysteieneVarModRadioButton,itsMetheionineFixdModRadioButton,itsMetheionineVarModRadioButton;
	private JRadioButton itsLysineFixdModRadioButton,itsLysineVarModRadioButton;
	
	//text field declaration
	private DoubleField itsPrecursorIonTxtFld;
	private FloatField itsPrecursorIonErrTlrnceTxtFld;
	private IntegerField itsChargedStateTextField;
    private JComboBox itsEnzymeUsedCombo,itsNoOfMissCleavCombo,itsAdductCombo,itsIonModCombo,itsNTrmnlCombo,itsCTrmlCombo,itsCystnCombo;
    private JComboBox itsMethnCombo,itsLysnCombo,itsSiteOfGlycosylationCombo;
    
    private JCheckBox itsPeptideSearchRangeCheckBox;
	private IntegerField itsPeptideStartSearchRange;
	private IntegerField itsPeptideEndSearchRange;
	
	GlycoPeptideSrcClassParser itsGlycoPeptideSrcClassParser = null;

	private JLabel itsGalmetiaTypeLbl;
	private JComboBox itsGalmetiaTypeCombo;

	/**
	 * Digit limit passed to the m/z and tolerance field constructors.
	 */
	private final int MAX_DIGITS	= 12;

	/**
	 * Created after the galmetia combo's focus listener is registered, but it is assigned before
	 * that listener can run, so the focus chain that points to it does not see null.
	 */
	private JCheckBox itsIncludeSubCheckBox = null;
	
	/**
	 * Both lists are set from outside through the setters below and handed to the filter dialog
	 * unchanged; they stay null if the setters are never called.
	 */
	private List itsClassificationList; 
	private List itsSourceList;

	// Parent ion error tolerance unit selection
	JRadioButton itsDaRbt	= null;
	JRadioButton itsmDaRbt	= null;
	JRadioButton itsPpmRbt	= null;
	
	
	/**
	 * Example of the position rule below: when the frame is only 10 pixels taller than the packed
	 * dialog on a 1920-pixel-wide screen, the dialog moves to x = 1920 / 6 + 30 = 350 and y = -3,
	 * just above the top edge.
	 */
	public GlycoPeptideSearchDialog(TopFrame theFrame, String theHelpFileName,String theHelpAdvIndex,
									XMLParameter theXMLParameter, GlycoPeptideSearchParameters theSearchParameters,						      
									boolean theSearchParamExist){
		
		super(theFrame, MenuBundle.getValue("GLYCOPEPTIDE_SEARCH_TITLE"));

		itsParentFrame = theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;

		itsXMLParameter = theXMLParameter;
		itsGlycoPeptideSearchParams = theSearchParameters; 		
		

		// Must run before setParameters and setLayout, because both read and place the components
		// created here.
		initializeComponents();
		
		if(theSearchParamExist) {
			try {
				// Pauses the calling thread for 50 ms before the saved values are copied into the
				// fields; an interrupt is printed and the copy still follows.
				Thread.sleep(50);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// Overwrites the defaults set in initializeComponents with the values from the
			// parameters object passed in.
			setParameters();
		}
		
		// Panels are assembled only after values are set, and pack then sizes the dialog to them.
		setLayout();
		
		pack();
		// When the packed dialog is less than 20 pixels shorter than the frame, it is moved near
		// the top of the screen so that it is not hidden under the frame's lower edge.
		if (theFrame.getHeight() - getHeight() < 20) {
			setLocation( (int) Toolkit.getDefaultToolkit().getScreenSize().
						getWidth() * 1 / 6 + 30, -3);
		}
	}


	/**
	 * Creates every field, label, combo and radio button and wires their listeners; the base
	 * dialog's buttons are relabelled here after super.initializeComponents has run.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		Dimension aCmbDimension;
		aCmbDimension = new Dimension(115,20);  
		Dimension aTxtFldDimension=new Dimension(75,20);
		Dimension aSearchRangeIntField=new Dimension(42,20);
		
		Dimension aChargeStateDimension=new Dimension(45,20);
		Dimension aModificationComboSize = new Dimension(100 , 20);
		// Everything below sits in one try block: an exception at any step is printed, and every
		// component after that step stays null, which then fails in setLayout or in the listeners.
		try {

			// The m/z field's limits come from the parameters object's m/z minimum and maximum;
			// the text is then cleared so the field starts empty, even though the constructor gave
			// it a starting value.
			itsPrecursorIonTxtFld = new DoubleField(itsGlycoPeptideSearchParams.getMYZ_min(),
					itsGlycoPeptideSearchParams.getMYZ_min(),
					itsGlycoPeptideSearchParams.getMYZ_max(),
					itsGlycoPeptideSearchParams.getMYZ_min(), MAX_DIGITS); 
			
			itsPrecursorIonTxtFld.setText("");
			itsPrecursorIonTxtFld.setPreferredSize(aTxtFldDimension);
			
			// The tolerance field starts with the Da limits and Da default;
			// setMinMaxFor_DifferentUNIT swaps in the mDa or ppm limits when the unit changes.
			itsPrecursorIonErrTlrnceTxtFld = new FloatField(itsGlycoPeptideSearchParams.getParent_Ion_Error_default(),
					itsGlycoPeptideSearchParams.getParent_Ion_Error_min(),
					itsGlycoPeptideSearchParams.getParent_Ion_Error_max(),
					itsGlycoPeptideSearchParams.getParent_Ion_Error_default(), MAX_DIGITS); 
			
			itsPrecursorIonErrTlrnceTxtFld.setPreferredSize(aTxtFldDimension);
			
			// The charge field is bounded by the parameters object's charge state minimum and
			// maximum; its preferred size is set twice below, and the later width of 45 is the one
			// that applies.
			itsChargedStateTextField = new IntegerField(itsGlycoPeptideSearchParams.getChargeStateMin(),
					itsGlycoPeptideSearchParams.getChargeStateMin(),
					itsGlycoPeptideSearchParams.getChargeStateMax(),
					itsGlycoPeptideSearchParams.getChargeStateMax(),
					false);
			
			itsChargedStateTextField.setPreferredSize(aTxtFldDimension);
			itsChargedStateTextField.setPreferredSize(aChargeStateDimension);
			
			// With validation on focus loss, each numeric field checks its value when the user
			// tabs away, not only when Search is pressed.
			itsPrecursorIonTxtFld.validateOnFocusLost(true);
			itsPrecursorIonErrTlrnceTxtFld.validateOnFocusLost(true);
			itsChargedStateTextField.validateOnFocusLost(true);

			itsPrecsrIonLbl = new JLabel("<html>" + 
									MenuBundle.getValue("PARENT_ION_MBYZ_DLG") +
									":");
			itsPrecsrIonLbl.setDisplayedMnemonic('M');
			itsPrecsrIonLbl.setLabelFor(itsPrecursorIonTxtFld);
			
			

			itsPrecsrIonErrTolrnceLbl = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR") +
									":" + MenuBundle.getValue("C_RANGE_LBL"));	
			itsPrecsrIonErrTolrnceLbl.setDisplayedMnemonic('P');
			itsPrecsrIonErrTolrnceLbl.setLabelFor(itsPrecursorIonErrTlrnceTxtFld);

			itsSptrmPkErrTolrnceLbl = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE") +
									":" + MenuBundle.getValue("C_RANGE_LBL"));
			itsSptrmPkErrTolrnceLbl.setDisplayedMnemonic('S');

			itsChargeStateLbl		= new JLabel(MenuBundle.getValue("CHARGED_STATE")
									+":");
			itsChargeStateLbl.setDisplayedMnemonic('C');
			itsChargeStateLbl.setLabelFor(itsChargedStateTextField);
			
			itsEnzymeUsdeLbl		= new JLabel(MenuBundle.getValue("ENZYME_USED")
									+ ":");
			itsEnzymeUsdeLbl.setDisplayedMnemonic('E');
			
			
			itsNoOfMissClevagesLbl = new JLabel(MenuBundle.getValue("NO_OF_MISSED_CLVG") + ":");
			itsNoOfMissClevagesLbl.setDisplayedMnemonic('V');
			
			itsAdductLbl = new JLabel(MenuBundle.getValue("ADDUCT").trim() + ":");
			itsAdductLbl.setDisplayedMnemonic('A');
			
			itsIonModeLbl =  new JLabel(MenuBundle.getValue("ION_MODE").trim() + ":");
			itsIonModeLbl.setDisplayedMnemonic('I');
			
			itsTaxonomyLbl = new JLabel("Taxanomy : ");
			
			itsDaLbl = new JLabel(MenuBundle.getValue("DA"));
			itsDaLbel = new JLabel(MenuBundle.getValue("DA"));
			
			
			itsNterminalModLbl =  new JLabel(MenuBundle.getValue("N_TERMINAL_MOD"));
			itsNterminalModLbl.setDisplayedMnemonic('N');
			
			itsCTerminalModLbl =  new JLabel(MenuBundle.getValue("C_TERMINAL_MOD"));
			itsCTerminalModLbl.setDisplayedMnemonic('R');
			
			itsCysteineModLbl =  new JLabel(MenuBundle.getValue("CYSTEINE_MOD"));
			itsCysteineModLbl.setDisplayedMnemonic('Y');
			
			itsMetheionineModLbl =  new JLabel(MenuBundle.getValue("METHIONINE_MOD"));
			itsMetheionineModLbl.setDisplayedMnemonic('O');
			
			itsLysineModLbl =  new JLabel(MenuBundle.getValue("LYSINE_MOD"));
			itsLysineModLbl.setDisplayedMnemonic('L');
			
			itsGlycosylationSiteLbl = new JLabel(MenuBundle.getValue("NO_OF_GLYCOSYLATION_SITE"));
			itsGlycosylationSiteLbl.setDisplayedMnemonic('S');
			
			itsToLbl = new JLabel(MenuBundle.getValue("TO_LBL"));

			itsGalmetiaTypeLbl		= new JLabel(MenuBundle.getValue("GALMETIA_TYPE_LABEL")
										+ ":");
			itsGalmetiaTypeLbl.setDisplayedMnemonic('T');
			
			// A JButton's action command defaults to its text, so actions identifies Advanced,
			// Default, Search and Help by comparing against the same bundle values used as labels
			// here.
			itsFilterButton        =      new JButton(MenuBundle.getValue("ADVANCED"));
			itsFilterButton.setMnemonic('F');
			itsFilterButton.setDefaultCapable(false);
			itsFilterButton.addActionListener(itsBtnListener);
			
			itsDefaultBtn =      new JButton(MenuBundle.getValue("DEFAULT"));
			itsDefaultBtn.setMnemonic('D');
			itsDefaultBtn.setDefaultCapable(false);
			itsDefaultBtn.addActionListener(itsBtnListener);
			
			// The base OK button is relabelled Search; actions matches the SEARCH bundle value, so
			// this label and that comparison must stay in step.
			itsOkBtn.setText(MenuBundle.getValue("SEARCH"));

			itsHelpBtn.setText(MenuBundle.getValue("HELP"));
			TKFldMouseListener aMouseListener = new TKFldMouseListener();
			itsHelpBtn.addMouseListener(aMouseListener);


			itsCancelBtn.setText(MenuBundle.getValue("CANCEL"));

			// Index 0 is the "Select any" placeholder, and the Search check rejects it; real
			// enzyme names start at index 1, which Default selects.
			List aNewTempList1 = new ArrayList();
			List aTempList1 = ProteinDataBase.getEnzymeNameList();
			aNewTempList1.add("Select any");
			aNewTempList1.addAll(aTempList1); 
			itsEnzymeUsedCombo	= new PComboBox(aNewTempList1.toArray());
			
			itsEnzymeUsedCombo.setPreferredSize(aCmbDimension);
			itsEnzymeUsdeLbl.setLabelFor(itsEnzymeUsedCombo);
			
			Object aMissClvgVal[] = null;
			// Index 0 of this combo is treated by Search and setValues as no choice, so the first
			// entry of the XML missed cleavage list works as its placeholder.
			List aMissClvgList = itsXMLParameter.getMissClvgList();
			if(aMissClvgList != null)
				 aMissClvgVal = aMissClvgList.toArray();
			itsNoOfMissCleavCombo = new JComboBox(aMissClvgVal);
			itsNoOfMissCleavCombo.setPreferredSize(aCmbDimension);
			itsNoOfMissClevagesLbl.setLabelFor(itsNoOfMissCleavCombo);
			
			// The copy keeps the XML parameter's own adduct list unchanged when the last entry is
			// removed. An empty list makes get(-1) throw, which the outer catch prints, leaving
			// the rest of the dialog uncreated.
			List aList = new ArrayList(itsXMLParameter.getAdductList());
			if(aList.get(aList.size() - 1).toString().equalsIgnoreCase("Multiple Adducts"))
				aList.remove(aList.size() - 1); // To remove Multiple adducts from Adduct drop down
			
			
			// Formate is shown with its ion formula; setValues maps this display text back to
			// "Formate" and setParameters maps it forward again, so these three string literals
			// must stay identical.
			int aIndex = aList.indexOf("Formate");
			if(aIndex != -1)
				aList.set(aIndex, "Formate (HCOO\u207b )"); // To display Formate as Formate (HCOO-)
			
			
			itsAdductCombo = new PComboBox(aList.toArray());
			itsAdductCombo.setPreferredSize(aCmbDimension);
			itsAdductLbl.setLabelFor(itsAdductCombo);
			
			// Position matters: index 0 is the placeholder rejected by Search, index 1 is negative
			// mode (chosen by Default), and index 2 is positive mode, which the adduct listener
			// selects by index.
			String aIonModeValues[] = {"Select any",MenuBundle.getValue("NEGATIVE"),MenuBundle.getValue("POSITIVE")};
			itsIonModCombo = new PComboBox(aIonModeValues);
			itsIonModCombo.setPreferredSize(aCmbDimension);
			itsIonModeLbl.setLabelFor(itsIonModCombo);
			
			// Metal and ammonium adducts force the positive ion mode, Formate forces the negative one
			itsAdductCombo.addItemListener(new ItemListener() {
				
				// Runs on every selection change, including changes made by code, such as those
				// from setParameters and setDefaultParameterForSearch; the selected item is cast
				// to String, so every adduct entry must be a String.
				public void itemStateChanged(ItemEvent ie) {
					
					if((((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("Na")) 
							|| (((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("Li"))  
						|| (((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("K")) 
						|| (((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("Mg"))
						|| (((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("NH4"))) {
						// Index 2 is the POSITIVE bundle entry; disabling the combo keeps the user
						// from changing the mode while such an adduct is selected.
						itsIonModCombo.setSelectedIndex(2);
						itsIonModCombo.setEnabled(false);
					} else if(((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )")) {
						itsIonModCombo.setSelectedItem("Negative");
						itsIonModCombo.setEnabled(false);
					} else {
						// Any other adduct unlocks the ion mode combo but leaves its current
						// selection, which may still be the mode forced earlier.
						itsIonModCombo.setEnabled(true);
					}
						
					
				} // end of itemStateChanged method
			});
			
			// Each modification combo puts "None" at index 0 and the map keys in sorted order
			// after it. The combo index is stored with the search and restored by setParameters,
			// so a saved index only points to the same modification while the map's key set is
			// unchanged.
			List aNewTempList = new ArrayList(); 
			List aTempList = new ArrayList(itsXMLParameter.getNTerminalModificationMap().keySet());
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList); 
			itsNTrmnlCombo = new PComboBox(aNewTempList.toArray());

			itsNTrmnlCombo.setPreferredSize(aModificationComboSize);
			itsNterminalModLbl.setLabelFor(itsNTrmnlCombo);
			
			
			aNewTempList = new ArrayList(); 
			aTempList = new ArrayList(itsXMLParameter.getCTerminalModificationMap().keySet());
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList); 
			itsCTrmlCombo = new PComboBox(aNewTempList.toArray());
			itsCTrmlCombo.setPreferredSize(aModificationComboSize);
			itsCTerminalModLbl.setLabelFor(itsCTrmlCombo);
			
			aNewTempList = new ArrayList(); 
			aTempList = new ArrayList(itsXMLParameter.getCysteineModificationMap().keySet());
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList); 
			itsCystnCombo = new PComboBox(aNewTempList.toArray());
			itsCystnCombo.setPreferredSize(aModificationComboSize); 
			itsCysteineModLbl.setLabelFor(itsCystnCombo);
			
			aNewTempList = new ArrayList(); 
			aTempList = new ArrayList(itsXMLParameter.getMethionineModificationMap().keySet());
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList); 
			itsMethnCombo = new PComboBox(aNewTempList.toArray());
			itsMethnCombo.setPreferredSize(aModificationComboSize);
			itsMetheionineModLbl.setLabelFor(itsMethnCombo);
			
			aNewTempList = new ArrayList(); 
			aTempList = new ArrayList(itsXMLParameter.getLysineModificationMap().keySet()); 
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList); 
			itsLysnCombo = new PComboBox(aNewTempList.toArray());
			itsLysnCombo.setPreferredSize(aModificationComboSize);
			itsLysineModLbl.setLabelFor(itsLysnCombo);
			
			aNewTempList = new ArrayList(); 
			aNewTempList.add("1");
			aNewTempList.add("2");
			aNewTempList.add("Both");
			// The site combo is filled from the XML list; the local list of "1", "2" and "Both"
			// built above is not passed to any combo.
			Object[] aSiteOfGlycosylation = null;
			List aSiteOfGlycosylationList = itsXMLParameter.getNoGsiteList();
			if(aSiteOfGlycosylationList != null){
				aSiteOfGlycosylation = aSiteOfGlycosylationList.toArray();
			}
				itsSiteOfGlycosylationCombo = new PComboBox(aSiteOfGlycosylation);
				itsSiteOfGlycosylationCombo.setPreferredSize(aCmbDimension);
				// Index 2 is the default site count, so the XML list needs at least three entries,
				// otherwise setSelectedIndex throws and the outer catch stops the build here.
				itsSiteOfGlycosylationCombo.setSelectedIndex(2);
				itsGlycosylationSiteLbl.setLabelFor(itsSiteOfGlycosylationCombo);
				
			// The four galmetia types are fixed here; setValues stores both the chosen text and
			// its index, and setParameters restores by index.
			Object[] aGalmetiaTypeList = null;
			aTempList = new ArrayList(); 
			aTempList.add("N-Galmetia");
			aTempList.add("O-Galmetia");
			aTempList.add("C-Galmetia");
			aTempList.add("All");
			aGalmetiaTypeList = aTempList.toArray();
				itsGalmetiaTypeCombo = new PComboBox(aGalmetiaTypeList);
				itsGalmetiaTypeCombo.setPreferredSize(aCmbDimension);
				// "All" is at index 3 and is the default galmetia type.
				itsGalmetiaTypeCombo.setSelectedIndex(3);
				itsGalmetiaTypeLbl.setLabelFor(itsGalmetiaTypeCombo);
				
				
				
				//Radio button initialization
				itsNTrmnlButtonGrp		= new ButtonGroup();
				// Every residue and terminal modification has a Fixed/Variable pair in its own
				// group, and Fixed starts selected; setValues stores Fixed as 2 and Variable as 1,
				// and setParameters reads those codes back.
				itsNTrmlVarModRadioButton	= new JRadioButton(MenuBundle.getValue("VARIABLE_MOD"));
				itsNTrmnlFixdModRadioButton	= new JRadioButton(MenuBundle.getValue("FIXED_MOD"));
				itsNTrmnlFixdModRadioButton.setSelected(true);
				itsNTrmnlButtonGrp.add(itsNTrmnlFixdModRadioButton);
				itsNTrmnlButtonGrp.add(itsNTrmlVarModRadioButton);
				itsCTrmnlButtonGrp		= new ButtonGroup();
				itsCTrmlVarModRadioButton	= new JRadioButton(MenuBundle.getValue("VARIABLE_MOD"));
				itsCTrmnlFixdModRadioButton	= new JRadioButton(MenuBundle.getValue("FIXED_MOD"));
				itsCTrmnlFixdModRadioButton.setSelected(true);
				itsCTrmnlButtonGrp.add(itsCTrmnlFixdModRadioButton);
				itsCTrmnlButtonGrp.add(itsCTrmlVarModRadioButton);
				
				itsCysteieneButtonGrp		= new ButtonGroup();
				itsCysteieneFixdModRadioButton	= new JRadioButton(MenuBundle.getValue("FIXED_MOD"));
				itsCysteieneVarModRadioButton	= new JRadioButton(MenuBundle.getValue("VARIABLE_MOD"));
				itsCysteieneFixdModRadioButton.setSelected(true);
				itsCysteieneButtonGrp.add(itsCysteieneFixdModRadioButton);
				itsCysteieneButtonGrp.add(itsCysteieneVarModRadioButton);
				
				itsMetheionineButtonGrp		= new ButtonGroup();
				itsMetheionineFixdModRadioButton	= new JRadioButton(MenuBundle.getValue("FIXED_MOD"));
				itsMetheionineVarModRadioButton	= new JRadioButton(MenuBundle.getValue("VARIABLE_MOD"));
				itsMetheionineFixdModRadioButton.setSelected(true);
				itsMetheionineButtonGrp.add(itsMetheionineFixdModRadioButton);
				itsMetheionineButtonGrp.add(itsMetheionineVarModRadioButton);
				
				itsLysineButtonGroup		= new ButtonGroup();
				itsLysineFixdModRadioButton	= new JRadioButton(MenuBundle.getValue("FIXED_MOD"));
				itsLysineVarModRadioButton	= new JRadioButton(MenuBundle.getValue("VARIABLE_MOD"));
				itsLysineFixdModRadioButton.setSelected(true);
				itsLysineButtonGroup.add(itsLysineFixdModRadioButton);
				itsLysineButtonGroup.add(itsLysineVarModRadioButton);
				

				// Both range fields are constructed with the values 1 and 10000, then emptied and
				// disabled until the range box is ticked; blank text is what the Search checks
				// look for.
				itsPeptideStartSearchRange = new IntegerField(1, 1, 10000, 1);
				itsPeptideStartSearchRange.setText("");
				itsPeptideStartSearchRange.setPreferredSize(aSearchRangeIntField);
				itsPeptideStartSearchRange.setOpaque(false);
				itsPeptideStartSearchRange.setEnabled(false);
				
				
				itsPeptideEndSearchRange = new IntegerField(1, 1, 10000, 1);
				itsPeptideEndSearchRange.setText("");
				itsPeptideEndSearchRange.setPreferredSize(aSearchRangeIntField);
				itsPeptideEndSearchRange.setOpaque(false);
				itsPeptideEndSearchRange.setEnabled(false);
				
				// Its mnemonic 'D' is the same as the Default button's mnemonic.
				itsPeptideSearchRangeCheckBox = new JCheckBox(MenuBundle.getValue("PEPTIDE_SEARCH_RANGE") + ":");  
				
				itsPeptideSearchRangeCheckBox.setMnemonic('D');
				
				// The range box is kept out of the focus cycle until the galmetia type combo gains
				// focus; the chain below then switches it on.
				itsPeptideSearchRangeCheckBox.setFocusable(false);
				       	
				itsPeptideSearchRangeCheckBox.addActionListener(new ActionListener(){

					// Ticking enables both range fields and moves focus to the start field;
					// unticking disables them and clears their text.
					public void actionPerformed(ActionEvent theActionEvent) {
						enableDisablePeptideSearchRangeTF(itsPeptideSearchRangeCheckBox.isSelected()); 
                     

					}
					
				});
				
				
				// Entering the galmetia type combo builds the tab order through the range fields,
				// the substituent box and the charge field on to the N-terminal combo, and sends
				// focus from Help back to the m/z field.
				itsGalmetiaTypeCombo.addFocusListener(new FocusAdapter() {
					
					// The chain is rebuilt on each focus gain; it runs galmetia type, range box,
					// start, end, substituent box, charge field, N-terminal combo, and sends focus
					// from Help back to the m/z field.
					public void focusGained(FocusEvent theFocusEvent) {

						// Set the next focusable component

						itsGalmetiaTypeCombo.setNextFocusableComponent(itsPeptideSearchRangeCheckBox);



						itsPeptideSearchRangeCheckBox.setFocusable(true);
						itsPeptideSearchRangeCheckBox.setNextFocusableComponent(itsPeptideStartSearchRange);
						itsPeptideStartSearchRange.setFocusable(true);
						itsPeptideStartSearchRange.setNextFocusableComponent(itsPeptideEndSearchRange);
						itsPeptideEndSearchRange.setFocusable(true);
						// Refers to the substituent box created further down in
						// initializeComponents; by the time focus can reach the galmetia combo the
						// dialog is fully built, so this reference is set.
						itsPeptideEndSearchRange.setNextFocusableComponent(itsIncludeSubCheckBox);
						itsIncludeSubCheckBox.setFocusable(true);
						itsIncludeSubCheckBox.setNextFocusableComponent(itsChargedStateTextField);
						itsChargedStateTextField.setFocusable(true);
						itsChargedStateTextField.setNextFocusableComponent(itsNTrmnlCombo);
						itsNTrmnlCombo.setFocusable(true);
						itsHelpBtn.setNextFocusableComponent(itsPrecursorIonTxtFld);
						itsPrecursorIonTxtFld.setFocusable(true);


					}

				});


			// The box starts with the substituent flag from the parameters object passed in,
			// whether or not saved values exist.
			itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"));
			itsIncludeSubCheckBox.setSelected(itsGlycoPeptideSearchParams.getIsSubstituentToBeIncluded());
			  
			// The unit codes written by setValues follow these buttons: Da is 1, mDa is 2 and ppm
			// is 3; Da starts selected, to match the Da limits given to the tolerance field above.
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
			
			// Action commands handled in actions() method
			itsDaRbt.setActionCommand("Da");
			itsmDaRbt.setActionCommand("mDa");
			itsPpmRbt.setActionCommand("ppm");
			

		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Handles every button and radio action; each command is tested in turn, so one event can
	 * match only the branch whose command string it carries.
	 */
	protected void actions(ActionEvent theEvent){
		
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED"))) {

			// The Thread object is only used as a Runnable: invokeLater runs its run method on the
			// event dispatch thread after pending events, and no separate thread is started. The
			// filter dialog opens only when all three numeric fields hold valid data.
			Thread aThread = new Thread() {
				public void run() {
					
					if(itsPrecursorIonTxtFld.isValidData() && itsPrecursorIonErrTlrnceTxtFld.isValidData() && itsChargedStateTextField.isValidData()) {
						showFilterDlg();
					}
			
				}
			};

			SwingUtilities.invokeLater(aThread);

		}
		
		// Default resets only the adduct, ion mode, enzyme, missed cleavage, substituent and unit
		// choices; m/z, charge, modifications and the peptide range keep their values.
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))){

			 setDefaultParameterForSearch();

		}
		
		// Required choices are checked in the order adduct, ion mode, enzyme, missed cleavages;
		// the first one left at index 0 shows its message and stops the search, keeping the dialog
		// open.
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("SEARCH"))) {
			if (itsAdductCombo.getSelectedIndex() == 0) {

				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SELECT_ADDUCT"),
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (itsIonModCombo.getSelectedIndex() == 0) {

				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SELECT_IONMODE"),
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (itsEnzymeUsedCombo.getSelectedIndex() == 0) {

				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SELECT_ENZYMEUSED"),
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (itsNoOfMissCleavCombo.getSelectedIndex() == 0) {

				JOptionPane.showMessageDialog(itsParentFrame,  
						MSGBundle.getValue("SELECT_MISSCLVGE"),
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

		// Start and end of the range should not be blank
		if(itsPeptideSearchRangeCheckBox.isSelected() && itsPeptideStartSearchRange.getText().length() == 0) {
			// A ticked range box with an empty start field is reported before the field's own
			// validation, and focus is moved there so the user can type the value.
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("ENTER_SEARCH_RANGE"),   
					PApplication.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);

			itsPeptideStartSearchRange.setFocusable(true);

			itsPeptideStartSearchRange.grabFocus();

			return;

		}
		// validateText is expected to report its own problem, since this branch returns without a
		// message of its own.
		if(itsPeptideSearchRangeCheckBox.isSelected() && !itsPeptideStartSearchRange.validateText()) {
			return;
		}

		// The end field gets the same blank check and validation as the start field, after the
		// start field has passed.
		if(itsPeptideSearchRangeCheckBox.isSelected() && itsPeptideEndSearchRange.getText().length() == 0) {
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("ENTER_SEARCH_RANGE"),
					PApplication.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);

			itsPeptideEndSearchRange.setFocusable(true);

			itsPeptideEndSearchRange.grabFocus();

			return;

		}

		if(itsPeptideSearchRangeCheckBox.isSelected() && !itsPeptideEndSearchRange.validateText()) {
			return;
		}
		
		// The Mg adduct needs an even charge; see validateChargeForMG.
		if(!validateChargeForMG()) {
			return;
		}

			// itsOption = 0 records that Search finished; the dialog closes only when setValues
			// succeeds, and a failed setValues leaves it open with the old parameters object
			// replaced by the partly filled new one.
			if(setValues()){
				itsOption = 0;
				dispose();
			}


		}
        
            // Any unit change resets the tolerance field to that unit's default and limits, so a
            // value typed before switching units is lost.
            if(theEvent.getActionCommand().equals("Da")||theEvent.getActionCommand().equals("mDa")||theEvent.getActionCommand().equals("ppm") ||theEvent.getActionCommand().equals("PeakDa")||theEvent.getActionCommand().equals("PeakmDa")||theEvent.getActionCommand().equals("Peakppm")){ 
				setMinMaxFor_DifferentUNIT();
			}

		// Help opens a new help dialog with the standard index each time.
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("HELP"))) {

			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
			itsHelpDialog.showHelp();
		}

	}

	//--------------------end of actions method-----------------


	private boolean setValues(){
		
		// Builds a fresh parameters object from the fields. The organism source, organism
		// classification, their exact-selection flags and the database come from the filter
		// dialog's earlier settings, not from this dialog's fields, so they are read from the old
		// object before it is replaced.
		try{
			int aOrgSourceIndex = -1;
			int aOrgClassIndex = -1;
			String aOrgSource = "";
			String aOrgClass = "";
			boolean isSourceSel = false;
			boolean isClassSel = false;

			// Only indices above 0 count as a chosen source or classification; otherwise -1 and an
			// empty name are kept, and nothing is set on the new object.
			if(itsGlycoPeptideSearchParams.getOrganismSourceIndex() > 0) {
				aOrgSourceIndex = itsGlycoPeptideSearchParams.getOrganismSourceIndex();
				aOrgSource = itsGlycoPeptideSearchParams.getOrganismSource();
			}

			if(itsGlycoPeptideSearchParams.getOrganismClassificationIndex() > 0) {
				aOrgClassIndex = itsGlycoPeptideSearchParams.getOrganismClassificationIndex();
				aOrgClass = itsGlycoPeptideSearchParams.getOrganismClassification();
			}
			if(itsGlycoPeptideSearchParams.getIsOrgSrcExactlySelected()) {
				isSourceSel = true;
			}

			if(itsGlycoPeptideSearchParams.getIsOrgClaExactlySelected()) {
				isClassSel = true;
			}

			// The database index and name are copied as they are and passed on only when the index
			// is above 0.
			int aDBIndex = itsGlycoPeptideSearchParams.getDatabaseIndex();
			String aDBName = itsGlycoPeptideSearchParams.getDatabase();

			// Everything not set below keeps whatever default the parameters class gives a new
			// instance.
			itsGlycoPeptideSearchParams = new GlycoPeptideSearchParameters();

			// The value as typed is kept as the GUI tolerance; the tolerance actually used in the
			// search is derived below from the m/z, the typed value and the unit.
			itsGlycoPeptideSearchParams.setPrecursorIonMByZ(itsPrecursorIonTxtFld.getValue());
			itsGlycoPeptideSearchParams.setPrecursorIonMByZErrTlrnce_GUI(itsPrecursorIonErrTlrnceTxtFld.getValue());
			
			// Unit codes 1, 2 and 3 for Da, mDa and ppm; setParameters and
			// Utility.getCalculated_ParentIonErrorForUnit read the same codes.
			if(itsDaRbt.isSelected())  { 
				itsGlycoPeptideSearchParams.setErrorTolUnit(1);
			} else if(itsmDaRbt.isSelected()) {
				itsGlycoPeptideSearchParams.setErrorTolUnit(2);  
			} else if(itsPpmRbt.isSelected()) {
				itsGlycoPeptideSearchParams.setErrorTolUnit(3);  
			}
			
			
			// The unit code must be stored before this call because it is read back from the new
			// object; the result is narrowed to float.
			itsGlycoPeptideSearchParams.setPrecursorIonMByZErrTlrnce((float)Utility.getCalculated_ParentIonErrorForUnit(
					itsPrecursorIonTxtFld.getValue(),itsPrecursorIonErrTlrnceTxtFld.getValue(),
					itsGlycoPeptideSearchParams.getErrorTolUnit()));
			
			// Combos are stored as text plus index; a combo left at index 0 stores nothing, and
			// Search has already rejected index 0 for enzyme, missed cleavages, adduct and ion
			// mode.
			itsGlycoPeptideSearchParams.setChargeState(itsChargedStateTextField.getValue());
			if(itsEnzymeUsedCombo.getSelectedIndex() > 0) {
				itsGlycoPeptideSearchParams.setEnzymeUsed(                               
					(String)itsEnzymeUsedCombo.getSelectedItem(),itsEnzymeUsedCombo.getSelectedIndex());
			}
			
			// The missed cleavage text is parsed as an integer, so a non-numeric XML entry throws,
			// and the catch then returns false.
			if(itsNoOfMissCleavCombo.getSelectedIndex() > 0) {
				itsGlycoPeptideSearchParams.setNoOfMissClvge(                               
						Integer.parseInt(itsNoOfMissCleavCombo.getSelectedItem().toString()),itsNoOfMissCleavCombo.getSelectedIndex());	
				
			}
			
			// The Formate display text is stored as plain "Formate", the name setParameters and
			// the ion mode step below check for.
			if(itsAdductCombo.getSelectedIndex() > 0) {
				if(((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )")) {
					itsGlycoPeptideSearchParams.setSelectedAdduct("Formate");
				} else {
					itsGlycoPeptideSearchParams.setSelectedAdduct((String)itsAdductCombo.getSelectedItem());
				}
				
			}
			
			if(itsIonModCombo.getSelectedIndex() > 0) {
				if(itsGlycoPeptideSearchParams.getSelectedAdduct().equalsIgnoreCase("Formate")) {
					itsGlycoPeptideSearchParams.setSelectedIonMode("Positive", 2);
				} else {
					itsGlycoPeptideSearchParams.setSelectedIonMode((String)itsIonModCombo.getSelectedItem(),itsIonModCombo.getSelectedIndex());
				}
				
				
			}
			
			// For each modification, index 0 ("None") stores nothing; otherwise the name, its
			// combo index and its delta mass from the matching XML map are stored, followed by the
			// Fixed (2) or Variable (1) code.
			if(itsNTrmnlCombo.getSelectedIndex() > 0){
				
				String aSelectedItem = (String)itsNTrmnlCombo.getSelectedItem();
				double aDeltaMass = getModificationDeltaMass(itsXMLParameter.getNTerminalModificationMap(),aSelectedItem);
				itsGlycoPeptideSearchParams.setNTrmlModftnVal(aSelectedItem,itsNTrmnlCombo.getSelectedIndex(),aDeltaMass);
				if(itsNTrmnlFixdModRadioButton.isSelected()){
					itsGlycoPeptideSearchParams.setNTrmlSelectedModification(2);
				}else{
					itsGlycoPeptideSearchParams.setNTrmlSelectedModification(1);
				}
			}
			if(itsCTrmlCombo.getSelectedIndex() > 0){
				String aSelectedItem = (String)itsCTrmlCombo.getSelectedItem();
				double aDeltaMass = getModificationDeltaMass(itsXMLParameter.getCTerminalModificationMap(),aSelectedItem);
				itsGlycoPeptideSearchParams.setCTrmlModftnVal(aSelectedItem,itsCTrmlCombo.getSelectedIndex(),aDeltaMass);
				if(itsCTrmnlFixdModRadioButton.isSelected()){
					itsGlycoPeptideSearchParams.setCTrmlSelectedModification(2);
				}else{
					itsGlycoPeptideSearchParams.setCTrmlSelectedModification(1);
				}
			}
			if(itsCystnCombo.getSelectedIndex() > 0){  
				String aSelectedItem = (String)itsCystnCombo.getSelectedItem();
				double aDeltaMass = getModificationDeltaMass(itsXMLParameter.getCysteineModificationMap(),aSelectedItem);
				itsGlycoPeptideSearchParams.setCysteineModftnVal(aSelectedItem,itsCystnCombo.getSelectedIndex(),aDeltaMass);
				if(itsCysteieneFixdModRadioButton.isSelected()){
					itsGlycoPeptideSearchParams.setCysteineSelectedModification(2);
				}else{
					itsGlycoPeptideSearchParams.setCysteineSelectedModification(1);
				}
			}
			if(itsMethnCombo.getSelectedIndex() > 0){ 
				String aSelectedItem = (String)itsMethnCombo.getSelectedItem();
				double aDeltaMass = getModificationDeltaMass(itsXMLParameter.getMethionineModificationMap(),aSelectedItem);
				itsGlycoPeptideSearchParams.setMethionineModftnVal((String)itsMethnCombo.getSelectedItem(),itsMethnCombo.getSelectedIndex(),aDeltaMass);
				if(itsMetheionineFixdModRadioButton.isSelected()){
					itsGlycoPeptideSearchParams.setMethionineSelectedModification(2);
				}else{
					itsGlycoPeptideSearchParams.setMethionineSelectedModification(1);
				}
			}
			if(itsLysnCombo.getSelectedIndex() > 0){  
				String aSelectedItem = (String)itsLysnCombo.getSelectedItem();
				double aDeltaMass = getModificationDeltaMass(itsXMLParameter.getLysineModificationMap(),aSelectedItem);
				itsGlycoPeptideSearchParams.setLysineModftnVal(aSelectedItem,itsLysnCombo.getSelectedIndex(),aDeltaMass);
				if(itsLysineFixdModRadioButton.isSelected()){
					itsGlycoPeptideSearchParams.setLysineSelectedModification(2);
				}else{
					itsGlycoPeptideSearchParams.setLysineSelectedModification(1);
				}
			}
			
			
		
			
			// Restores the filter dialog settings read at the start of this method onto the new
			// object.
			if(aOrgSourceIndex > 0) {
				itsGlycoPeptideSearchParams.setOrganismSource(aOrgSource,aOrgSourceIndex);
			}

			if(aOrgClassIndex > 0) {
				itsGlycoPeptideSearchParams.setOrganismClassification(aOrgClass,aOrgClassIndex);
			}

			if(aDBIndex > 0) {
				itsGlycoPeptideSearchParams.setDatabase(aDBName,aDBIndex);
			}
			itsGlycoPeptideSearchParams.setIsOrgSrcExactlySelected(isSourceSel);
			itsGlycoPeptideSearchParams.setIsOrgClaExactlySelected(isClassSel);
			// getSelectedIndex is -1 only when nothing is selected, so an empty site combo stores
			// nothing.
			if(itsSiteOfGlycosylationCombo.getSelectedIndex() > -1){
				String aSelValue = (String)itsSiteOfGlycosylationCombo.getSelectedItem();
				int aSelIndex = itsSiteOfGlycosylationCombo.getSelectedIndex();
				itsGlycoPeptideSearchParams.setGlycosylationSiteValueAndIndex(aSelValue, aSelIndex);
			}
			
			// The tick state is always stored; the range strings are stored only when the box is
			// ticked, and an unticked box leaves the range at the new object's defaults.
			boolean isPeptideSearchRangeCheckBoxStatus = itsPeptideSearchRangeCheckBox.isSelected();

			itsGlycoPeptideSearchParams.setIsPepSearchRangeCheckBoxSel(isPeptideSearchRangeCheckBoxStatus);

			if(isPeptideSearchRangeCheckBoxStatus) {

				String aStartRange = itsPeptideStartSearchRange.getText();
				String aEndRange = itsPeptideEndSearchRange.getText();
				
				// A reversed range is swapped: start "50" and end "10" are stored as start "10"
				// and end "50". An empty or non-numeric value throws here and setValues returns
				// false, though actions checks for blanks first.
				if(Integer.parseInt(aEndRange) < Integer.parseInt(aStartRange)) {
					String aTempRange = aStartRange;
					aStartRange = aEndRange;
					aEndRange = aTempRange;
				}
				
			

				if(aStartRange.length() > 0) {
					itsGlycoPeptideSearchParams.setPeptideStartRange(aStartRange);
				}
				else {
					itsGlycoPeptideSearchParams.setPeptideStartRange("");
				}

				if(aEndRange.length() > 0) {
					itsGlycoPeptideSearchParams.setPeptideEndRange(aEndRange);
				}
				else {
					itsGlycoPeptideSearchParams.setPeptideEndRange("");
				}
			}
			
			// Galmetia type is stored as both text and index with no placeholder check, because
			// every entry, including "All", is a valid choice.
			int aGalmetiaTypeSelIndex = itsGalmetiaTypeCombo.getSelectedIndex();
			String aGalmetiaTypeSelValue = (String)itsGalmetiaTypeCombo.getSelectedItem();
			itsGlycoPeptideSearchParams.setGalmetiaTypeValueAndIndex(aGalmetiaTypeSelValue, aGalmetiaTypeSelIndex);
			
			if(itsIncludeSubCheckBox.isSelected()) {
				itsGlycoPeptideSearchParams.setIsSubstituentToBeIncluded(true);
			} else {
				itsGlycoPeptideSearchParams.setIsSubstituentToBeIncluded(false);
			}  
			// Reached only when every step above ran without an exception.
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * Opens the advanced filter dialog with the classification and source lists, an empty map and
	 * the current parameters object; the same object is also passed to setAdvStdSearchParameters
	 * before the dialog is shown.
	 */
	private void showFilterDlg() {
	
		itsFilterDialog = new GlycoPeptideFilterDialog(itsParentFrame,
														itsHelpIndex,
														itsHelpAdvIndex,
														getClassificationList(),
														getSourceList(),
														new HashMap(),
														itsGlycoPeptideSearchParams);
		
		
	
	
		itsFilterDialog.setAdvStdSearchParameters(itsGlycoPeptideSearchParams);
		itsFilterDialog.showDlg();
	
	
	}
	
	/**
	 * Index 1 is the first real entry after each placeholder, so this gives a complete set of
	 * required choices that passes the Search checks for those combos.
	 */
	public void setDefaultParameterForSearch(){
		
		
		
		
		// Selecting an adduct fires the adduct listener, which may lock the ion mode; the ion mode
		// selection right after it is made while the combo is locked or unlocked by that adduct.
		itsAdductCombo.setSelectedIndex(1);
		itsIonModCombo.setSelectedIndex(1);
		itsEnzymeUsedCombo.setSelectedIndex(1);
		itsNoOfMissCleavCombo.setSelectedIndex(1);
		itsEnzymeUsedCombo.setSelectedIndex(1);
		itsIncludeSubCheckBox.setSelected(false);
		// Selecting Da through setSelected fires no action event, so the tolerance limits and
		// default are reset by calling setMinMaxFor_DifferentUNIT directly.
		itsDaRbt.setSelected(true);
		setMinMaxFor_DifferentUNIT();
		 
	}


	/**
	 * Stacks the parameter panel, the modification panel and the button row from top to bottom,
	 * and sets the dialog to be disposed when its window is closed.
	 */
	protected void setLayout() {
		
		JPanel aFinalPanel = new JPanel();
		aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.Y_AXIS));

		Container aContainer = getContentPane();
		JPanel aModificationsPanel = createModificationPanel();
		JPanel aButtonPanel = createButtonsPanel();
		JPanel aPanel =createPanel();
		aFinalPanel.add(aPanel);
		aFinalPanel.add(aModificationsPanel);
		aFinalPanel.add(aButtonPanel);
		aContainer.add(aFinalPanel); 
		// DISPOSE_ON_CLOSE releases the dialog without running setValues, so closing through the
		// window frame leaves the parameters object as it was.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	}
	
	/**
	 * Builds one row per modification with label, combo and Fixed/Variable buttons. Swing
	 * components have one parent at a time, so calling this after createModificationPanel moves
	 * those shared components into the new panel.
	 */
	public JPanel getModificationsPanel(){
		
		JPanel aYPanel = new JPanel();
		

		aYPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		aYPanel.setLayout(new BoxLayout(aYPanel, BoxLayout.Y_AXIS));
		
		
		JPanel aXPanel1 = new JPanel();
		aXPanel1.setLayout(new BoxLayout(aXPanel1,BoxLayout.X_AXIS ));
		aXPanel1.add(Box.createRigidArea(new Dimension(8,0)));
		aXPanel1.add(itsNterminalModLbl);
		aXPanel1.add(Box.createRigidArea(new Dimension(10,0)));
		JPanel aPanel1=new JPanel();
		aPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		aPanel1.add(itsNTrmnlCombo);
		aXPanel1.add(aPanel1);
		aXPanel1.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel1.add(itsNTrmnlFixdModRadioButton);    
		aXPanel1.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel1.add(itsNTrmlVarModRadioButton);  
		aXPanel1.add(Box.createRigidArea(new Dimension(5,0)));
		
		
		
		JPanel aXPanel2 = new JPanel();
		aXPanel2.setLayout(new BoxLayout(aXPanel2,BoxLayout.X_AXIS ));
		aXPanel2.add(Box.createRigidArea(new Dimension(8,0)));
		aXPanel2.add(itsCysteineModLbl);
		aXPanel2.add(Box.createRigidArea(new Dimension(10,0)));
		JPanel aPanel2=new JPanel();
		aPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		aPanel2.add(itsCystnCombo);
		aXPanel2.add(aPanel2);
		aXPanel2.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel2.add(itsCysteieneFixdModRadioButton);
		aXPanel2.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel2.add(itsCysteieneVarModRadioButton);
		aXPanel2.add(Box.createRigidArea(new Dimension(5,0)));
		
		JPanel aXPanel3 = new JPanel();
		aXPanel3.setLayout(new BoxLayout(aXPanel3,BoxLayout.X_AXIS ));
		aXPanel3.add(Box.createRigidArea(new Dimension(8,0)));
		aXPanel3.add(itsCTerminalModLbl);
		aXPanel3.add(Box.createRigidArea(new Dimension(10,0)));
		JPanel aPanel3=new JPanel();
		aPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		aPanel3.add(itsCTrmlCombo);
		aXPanel3.add(aPanel3);
		aXPanel3.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel3.add(itsCTrmnlFixdModRadioButton);
		aXPanel3.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel3.add(itsCTrmlVarModRadioButton); 
		aXPanel3.add(Box.createRigidArea(new Dimension(5,0)));
		
		JPanel aXPanel4 = new JPanel();
		aXPanel4.setLayout(new BoxLayout(aXPanel4,BoxLayout.X_AXIS ));
		aXPanel4.add(Box.createRigidArea(new Dimension(8,0)));
		aXPanel4.add(itsMetheionineModLbl);
		aXPanel4.add(Box.createRigidArea(new Dimension(10,0)));
		JPanel aPanel4=new JPanel();
		aPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		aPanel4.add(itsMethnCombo);
		aXPanel4.add(aPanel4);      
		aXPanel4.add(Box.createRigidArea(new Dimension(10,0))); 
		aXPanel4.add(itsMetheionineFixdModRadioButton);  
		aXPanel4.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel4.add(itsMetheionineVarModRadioButton);  
		aXPanel4.add(Box.createRigidArea(new Dimension(5,0)));
		
		JPanel aXPanel5 = new JPanel();
		aXPanel5.setLayout(new BoxLayout(aXPanel5,BoxLayout.X_AXIS ));
		aXPanel5.add(Box.createRigidArea(new Dimension(8,0)));
		aXPanel5.add(itsLysineModLbl);
		aXPanel5.add(Box.createRigidArea(new Dimension(10,0)));
		JPanel aPanel5=new JPanel();
		aPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
		aPanel5.add(itsLysnCombo);
		aXPanel5.add(aPanel5);
		aXPanel5.add(Box.createRigidArea(new Dimension(10,0)));  
		aXPanel5.add(itsLysineFixdModRadioButton);   
		aXPanel5.add(Box.createRigidArea(new Dimension(10,0)));
		aXPanel5.add(itsLysineVarModRadioButton);   
		aXPanel5.add(Box.createRigidArea(new Dimension(5,0)));   
		
		// Rows are stacked N-terminal, cysteine, C-terminal, methionine, lysine with one-pixel
		// gaps; the titled border set at the end replaces the empty border set at the start.
		aYPanel.add(aXPanel1);    
		aYPanel.add(Box.createRigidArea(new Dimension(0,1)));
		aYPanel.add(aXPanel2);      
		aYPanel.add(Box.createRigidArea(new Dimension(0,1)));
		aYPanel.add(aXPanel3);  
		aYPanel.add(Box.createRigidArea(new Dimension(0,1)));
		aYPanel.add(aXPanel4);
		aYPanel.add(Box.createRigidArea(new Dimension(0,1)));
		aYPanel.add(aXPanel5);
		aYPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
					.getValue("PEPTIDE_MODIFI_TITL")));
		return aYPanel;
		
	}
	

	
	
	/**
	 * Lays the modifications out as four side-by-side single-column grids (labels, combos, Fixed,
	 * Variable); rows line up only because each grid adds its components in the same order:
	 * N-terminal, cysteine, C-terminal, methionine, lysine.
	 */
	public JPanel createModificationPanel(){
		
		//modification label panel grid
				JPanel aTerminalGridPanel = new JPanel(new GridLayout(0, 1, 0, 1));  
				// A new row added here must also be added to the other three grids at the same
				// position, or the rows fall out of line.
				aTerminalGridPanel.add(itsNterminalModLbl);  
				aTerminalGridPanel.add(itsCysteineModLbl);
				aTerminalGridPanel.add(itsCTerminalModLbl);
				aTerminalGridPanel.add(itsMetheionineModLbl);
				aTerminalGridPanel.add(itsLysineModLbl);
				
				//modification combo panel grid
				JPanel aComboGridPanel = new JPanel(new GridLayout(0, 1, 0, 1));  
				
				JPanel aNTComboPanel=new JPanel();
				aNTComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				aNTComboPanel.add(itsNTrmnlCombo);
				aComboGridPanel.add(aNTComboPanel);
				
				JPanel aCyTComboPanel=new JPanel();
				aCyTComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				aCyTComboPanel.add(itsCystnCombo);
				aComboGridPanel.add(aCyTComboPanel);
				
				JPanel aCTComboPanel=new JPanel();
				aCTComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				aCTComboPanel.add(itsCTrmlCombo);
				aComboGridPanel.add(aCTComboPanel);
				
				JPanel aMTComboPanel=new JPanel();
				aMTComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				aMTComboPanel.add(itsMethnCombo);
				aComboGridPanel.add(aMTComboPanel);
				
				JPanel aLTComboPanel=new JPanel();
				aLTComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				aLTComboPanel.add(itsLysnCombo);
				aComboGridPanel.add(aLTComboPanel);
				
				// Both radio columns keep the row order used by the label column, so each
				// Fixed/Variable pair sits beside its own combo.
				JPanel aFixedGridPanel = new JPanel(new GridLayout(0, 1, 0, 1));  
				aFixedGridPanel.add(itsNTrmnlFixdModRadioButton);
				aFixedGridPanel.add(itsCysteieneFixdModRadioButton);
				aFixedGridPanel.add(itsCTrmnlFixdModRadioButton);
				aFixedGridPanel.add(itsMetheionineFixdModRadioButton);
				aFixedGridPanel.add(itsLysineFixdModRadioButton);
				
				JPanel aVariableGridPanel = new JPanel(new GridLayout(0, 1, 0, 1));  
				aVariableGridPanel.add(itsNTrmlVarModRadioButton);
				aVariableGridPanel.add(itsCysteieneVarModRadioButton);
				aVariableGridPanel.add(itsCTrmlVarModRadioButton);
				aVariableGridPanel.add(itsMetheionineVarModRadioButton);
				aVariableGridPanel.add(itsLysineVarModRadioButton);
				
				JPanel aModificationPanel	= new JPanel();
				aModificationPanel.setLayout(new BoxLayout(aModificationPanel, BoxLayout.X_AXIS));
				aModificationPanel.add(aTerminalGridPanel);
				aModificationPanel.add(aComboGridPanel);
				aModificationPanel.add(aFixedGridPanel);
				aModificationPanel.add(aVariableGridPanel);
				
				
				aModificationPanel.setBorder(
								BorderFactory.createTitledBorder(
								MenuBundle.getValue("PEPTIDE_MODIFI_TITL")));
				return aModificationPanel;
				
	}
	
	/**
	 * Search, Cancel and Help sit on the right; Default and Advanced sit on the left in a
	 * three-column grid that holds only two buttons.
	 */
	public JPanel createButtonsPanel(){
		
		JPanel aPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		aPanel.add(itsOkBtn);
		aPanel.add(itsCancelBtn);
		aPanel.add(itsHelpBtn);
		
		
		
		JPanel aFilterPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aFilterPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		aFilterPanel.add(itsDefaultBtn);  
		aFilterPanel.add(itsFilterButton);
		
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		
		aBtnPanel.add(aPanel, BorderLayout.EAST); 	
		aBtnPanel.add(aFilterPanel, BorderLayout.WEST);	
		
		return aBtnPanel ;
		
		
	}
	/**
	 * Wraps the substituent box for the last row of the label column; the box takes the mnemonic
	 * 'C', which the charge state label also uses.
	 */
	private JPanel getSubstituentPanel() {
		
		JPanel aSubstituentRadioPanel = new JPanel(new BorderLayout());

		aSubstituentRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));

		aSubstituentRadioPanel.add(aDefaultPanel, BorderLayout.WEST);

		itsIncludeSubCheckBox.setMnemonic('C');
		itsIncludeSubCheckBox.setFocusable(true);  
		aDefaultPanel.add(itsIncludeSubCheckBox);

		return aSubstituentRadioPanel;

	} // end of getSubstituentPanel() method

	
	/**
	 * Builds the main parameter area as three columns: labels, fields, and a charge-state column
	 * padded with blank rows. The label and field columns are single-column grids paired by row
	 * position, so their add orders below must match.
	 */
	public JPanel createPanel()
	{
		// Each label row holds one label in a left-aligned panel so that it lines up with the
		// matching field row of the next column.
		JPanel aLblPanel = new JPanel();

		//label panel grid
		aLblPanel.setLayout(new GridLayout(0, 1));

		JPanel aTpanel1 = new JPanel();
		aTpanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel1.add(itsPrecsrIonLbl);

		JPanel aTpanel2 = new JPanel();
		aTpanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel2.add(itsPrecsrIonErrTolrnceLbl);

		JPanel aTpanel3 = new JPanel();
		aTpanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel3.add(itsSptrmPkErrTolrnceLbl);
		
		

		JPanel aTpanel5 = new JPanel();						
		aTpanel5.setLayout(new FlowLayout(FlowLayout.LEFT));  
		aTpanel5.add(itsEnzymeUsdeLbl);               
		
		JPanel aTpanel6 = new JPanel();
		aTpanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel6.add(itsNoOfMissClevagesLbl);

		
		JPanel aTpanel7 = new JPanel();
		aTpanel7.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel7.add(itsAdductLbl);
		
		JPanel aTpanel8 = new JPanel();
		aTpanel8.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel8.add(itsIonModeLbl);
		
		
		JPanel aTpanel9 = new JPanel();             
		aTpanel9.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel9.add(itsGlycosylationSiteLbl);  
		
		JPanel aTPanel11 = new JPanel();             
		aTPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTPanel11.add(itsGalmetiaTypeLbl);
		
		JPanel aTpanel10 = new JPanel();
		aTpanel10.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel10.add(itsPeptideSearchRangeCheckBox); 
		
		
		JPanel aBlankLabelPanel = new JPanel();
		aBlankLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		aBlankLabelPanel.add(new JLabel("\t"));
		
		// Label rows in order: m/z, tolerance, a blank row beside the unit radio buttons, adduct,
		// ion mode, enzyme, missed cleavages, glycosylation sites, galmetia type, range box,
		// substituent box.
		aLblPanel.add(aTpanel1);
		aLblPanel.add(aTpanel2);
		aLblPanel.add(aBlankLabelPanel);
		aLblPanel.add(aTpanel7);
		aLblPanel.add(aTpanel8);
		aLblPanel.add(aTpanel5);
		aLblPanel.add(aTpanel6);
		aLblPanel.add(aTpanel9);
		aLblPanel.add(aTPanel11);
		aLblPanel.add(aTpanel10);
		aLblPanel.add(getSubstituentPanel());
		
		// field panel grid, start
		JPanel aFldPanel = new JPanel();
		// Field rows in order: m/z, tolerance, unit radio buttons, adduct, ion mode, enzyme,
		// missed cleavages, site, galmetia type, range fields, empty row beside the substituent
		// box.
		aFldPanel.setLayout(new GridLayout(0, 1));

		JPanel aTFPanel1 = new JPanel();
		aTFPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTFPanel1.add(itsPrecursorIonTxtFld);

		JPanel aTFPanel2 = new JPanel();
		aTFPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel aPanel1=new JPanel();  
		aPanel1.setLayout(new BoxLayout(aPanel1,BoxLayout.X_AXIS));
		aPanel1.add(itsPrecursorIonErrTlrnceTxtFld);				
		aPanel1.add(Box.createRigidArea(new Dimension(2,0)));
		aTFPanel2.add(aPanel1);
		
		
		JPanel aComboPanel2 = new JPanel();
		aComboPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		aComboPanel2.add(itsEnzymeUsedCombo);  
		
		JPanel aComboPanel3 = new JPanel();
		aComboPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		aComboPanel3.add(itsNoOfMissCleavCombo);
		
		
		JPanel aComboPanel4 = new JPanel();
		aComboPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		aComboPanel4.add(itsAdductCombo);
		
		JPanel aComboPanel5 = new JPanel();
		aComboPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
		aComboPanel5.add(itsIonModCombo);
		
		JPanel aComboPanel6 = new JPanel(); 
		aComboPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
		aComboPanel6.add(itsSiteOfGlycosylationCombo);
		
		JPanel aComboPanel7 = new JPanel(); 
		aComboPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));
		aComboPanel7.add(itsGalmetiaTypeCombo);
		
		JPanel aTFPanel7 = new JPanel(); 
		aTFPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel aRangePanel1 = new JPanel(); 
		aRangePanel1.setLayout(new BoxLayout(aRangePanel1, BoxLayout.X_AXIS));
		
		JPanel aStartPanel = new JPanel();
		aStartPanel.setLayout(new FlowLayout(FlowLayout.LEFT));				
		aStartPanel.add(itsPeptideStartSearchRange);
		aRangePanel1.add(aStartPanel);
		aRangePanel1.add(itsToLbl); 
		
		JPanel aEndPanel = new JPanel();
		aEndPanel.setLayout(new FlowLayout(FlowLayout.LEFT));				
		aEndPanel.add(itsPeptideEndSearchRange);
		aRangePanel1.add(aEndPanel);
		aTFPanel7.add(aRangePanel1);
		
		JPanel aTempSubPanel = new JPanel();
		aTempSubPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel itsTempSubLbl = new JLabel("");   
		aTempSubPanel.add(itsTempSubLbl);   
		
		
		// The unit buttons fill the row that faces the blank label row, which places them directly
		// under the tolerance field.
		JPanel aParentIonRadioPanel = new JPanel();
		aParentIonRadioPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		aParentIonRadioPanel.add(itsDaRbt);
		aParentIonRadioPanel.add(itsmDaRbt);
		aParentIonRadioPanel.add(itsPpmRbt);
		
		aFldPanel.add(aTFPanel1);
		aFldPanel.add(aTFPanel2);    
		aFldPanel.add(aParentIonRadioPanel);
		aFldPanel.add(aComboPanel4);
		aFldPanel.add(aComboPanel5);
		aFldPanel.add(aComboPanel2);
		aFldPanel.add(aComboPanel3);
		aFldPanel.add(aComboPanel6);
		aFldPanel.add(aComboPanel7);
		aFldPanel.add(aRangePanel1);             
		aFldPanel.add(aTempSubPanel);             
		// field panel grid, end

		// charge state panel grid, start
		JPanel aGridPanel = new JPanel();
		// The charge label and field take the first row of this column; the blank panels added
		// after them fill the rest of the column so that the charge row stays at the top.
		aGridPanel.setLayout(new GridLayout(0, 1));

		JPanel aChargeStatePanel=new JPanel();
		aChargeStatePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel aCSLblFldPanel=new JPanel();
		aCSLblFldPanel.setLayout(new BoxLayout(aCSLblFldPanel, BoxLayout.X_AXIS));
		
		JPanel aTpanel4 = new JPanel();
		aTpanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
		aTpanel4.add(itsChargeStateLbl);  
		
		aCSLblFldPanel.add(aTpanel4);
        
		JPanel aComboPanel1 = new JPanel();
		aComboPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		aComboPanel1.add(itsChargedStateTextField);
		
		
		aCSLblFldPanel.add(aComboPanel1);
		
		aGridPanel.add(aCSLblFldPanel);
		
		
		JPanel aTolPanel=new JPanel();   
		aTolPanel.setLayout(new BoxLayout(aTolPanel, BoxLayout.X_AXIS));
		aTolPanel.add(new JLabel("   "));
		aGridPanel.add(aTolPanel);

		JPanel aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		
		
		aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		aBlankPanel = new JPanel();
		aBlankPanel.add(new JLabel("\t"));
		aGridPanel.add(aBlankPanel);
		// charge state panel grid, end

		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
		aPanel.add(aLblPanel);
		aPanel.add(aFldPanel);
		aPanel.add(aGridPanel);

		// The whole parameter area gets a lowered etched border with the GALMETIA_PARAM title
		// aligned left.
		Border aLoweredetchedBarder =	BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle	= BorderFactory.createTitledBorder(aLoweredetchedBarder, MenuBundle.getValue("GALMETIA_PARAM"));
		aTitle.setTitleJustification(TitledBorder.LEFT); 
		aPanel.setBorder(aTitle);

		return aPanel;
	}
	
	
	/**
	 * Returns the saved object until Search succeeds, and the newly built object after that;
	 * Cancel or closing the window leaves the object passed to the constructor.
	 */
	public GlycoPeptideSearchParameters getSearchParams(

	    ) {
		return itsGlycoPeptideSearchParams;
	}
	
	/**
	 * Looks up the modification entry for a combo's display name and returns its delta mass, or 0
	 * when the map has no entry for that name, as with "None".
	 */
	public double getModificationDeltaMass(Map theModificationMap,String theKey){
		double aMass = 0;
		ModificationData aModificationData = (ModificationData)theModificationMap.get(theKey);
		if(aModificationData != null){
			aMass = aModificationData.getModificationDeltaMass();
		}
		
		return aMass;
	}
	
	/**
	 * Copies a saved parameters object into the fields; any exception is printed and the fields
	 * after the failing step keep their defaults.
	 */
	private void setParameters() {
		
		try {
		
			itsPrecursorIonTxtFld.setText(itsGlycoPeptideSearchParams.getPrecursorIonMByZ()+""); 
			
			// The unit radio button must be chosen before the tolerance text is written, because
			// setMinMaxFor_DifferentUNIT resets that text to the unit's default.
			if(itsGlycoPeptideSearchParams.getErrorTolUnit() == 1) {
				itsDaRbt.setSelected(true);
			} else if(itsGlycoPeptideSearchParams.getErrorTolUnit() == 2) {
				itsmDaRbt.setSelected(true);
			} else if(itsGlycoPeptideSearchParams.getErrorTolUnit() == 3) {
				itsPpmRbt.setSelected(true);
			}
			  
			// Change the filter values according to radio button 
			setMinMaxFor_DifferentUNIT();

			// Runs after the unit reset above so that the saved tolerance, formatted to nine
			// decimal places, replaces the default value.
			itsPrecursorIonErrTlrnceTxtFld.setText(Utility.getBigDecimalNineDigitDecimalFormattedValue(itsGlycoPeptideSearchParams.getPrecursorIonMByZErrTlrnce_GUI()));
			
			itsChargedStateTextField.setValue(itsGlycoPeptideSearchParams.getChargeState()); 

			// Stored combo indices are applied directly; an index outside the combo's range makes
			// setSelectedIndex throw, which stops the copy.
			itsEnzymeUsedCombo.setSelectedIndex(itsGlycoPeptideSearchParams.getEnzymeUsedIndex());
			
			itsNoOfMissCleavCombo.setSelectedIndex(itsGlycoPeptideSearchParams.getNoOfMissClvgeIndex());
			
			// Choosing the adduct fires the adduct listener, which can lock the ion mode combo
			// before the saved mode is applied on the next step.
			if(itsGlycoPeptideSearchParams.getSelectedAdduct().equalsIgnoreCase("Formate")) {
				itsAdductCombo.setSelectedItem("Formate (HCOO\u207b )");
			} else {
				itsAdductCombo.setSelectedItem(itsGlycoPeptideSearchParams.getSelectedAdduct());
			}
			
			// Selection by text only changes the combo when the stored mode matches one of its
			// entries exactly.
			itsIonModCombo.setSelectedItem(itsGlycoPeptideSearchParams.getSelectedIonMode());
			
			// A saved Formate adduct always ends up showing "Negative", whatever mode was stored.
			if(itsGlycoPeptideSearchParams.getSelectedAdduct().equalsIgnoreCase("Formate")) {
				itsIonModCombo.setSelectedItem("Negative");
			}
			
			// Saved modification indices of 0 are skipped, so those combos stay on "None" with
			// Fixed selected; code 2 restores Fixed, any other code restores Variable.
			if(itsGlycoPeptideSearchParams.getNTrmlModftnValIndex() > 0){
				itsNTrmnlCombo.setSelectedIndex(itsGlycoPeptideSearchParams.getNTrmlModftnValIndex());
				if(itsGlycoPeptideSearchParams.getNTrmlSelectedModification() == 2){
					itsNTrmnlFixdModRadioButton.setSelected(true);
				}else{
					itsNTrmlVarModRadioButton.setSelected(true);
				}
				
			}
			
			if(itsGlycoPeptideSearchParams.getCTrmlModftnValIndex() > 0){
				itsCTrmlCombo.setSelectedIndex(itsGlycoPeptideSearchParams.getCTrmlModftnValIndex());
				if(itsGlycoPeptideSearchParams.getCTrmlSelectedModification() == 2){
					itsCTrmnlFixdModRadioButton.setSelected(true);
				}else{
					itsCTrmlVarModRadioButton.setSelected(true);
				}
			}
			if(itsGlycoPeptideSearchParams.getMethionineModftnValIndex() > 0){
				itsMethnCombo.setSelectedIndex(itsGlycoPeptideSearchParams.getMethionineModftnValIndex());
				if(itsGlycoPeptideSearchParams.getMethionineSelectedModification() == 2){
					itsMetheionineFixdModRadioButton.setSelected(true);
				}else{
					itsMetheionineVarModRadioButton.setSelected(true);
				}
				
			}
			if(itsGlycoPeptideSearchParams.getCysteineModftnValIndex() > 0){
				itsCystnCombo.setSelectedIndex(itsGlycoPeptideSearchParams.getCysteineModftnValIndex());
				if(itsGlycoPeptideSearchParams.getCysteineSelectedModification() == 2){
					itsCysteieneFixdModRadioButton.setSelected(true);
				}else{
					itsCysteieneVarModRadioButton.setSelected(true);
				}
			}
			if(itsGlycoPeptideSearchParams.getLysineSelectedModification() > 0){
				itsLysnCombo.setSelectedIndex(itsGlycoPeptideSearchParams.getLysineModftnValIndex());
				if(itsGlycoPeptideSearchParams.getLysineSelectedModification() == 2){
					itsLysineFixdModRadioButton.setSelected(true);
				}else{
					itsLysineVarModRadioButton.setSelected(true);
				}
			}
			
			// The saved site index is applied with no range check.
			int aSelIndex = itsGlycoPeptideSearchParams.getGlycosylatioSiteComboIndex();
			itsSiteOfGlycosylationCombo.setSelectedIndex(aSelIndex);
			
			

			// setSelected does not fire the box's action listener, so the range fields are enabled
			// here by a direct call when the saved state is ticked.
			boolean isPeptideSearchRangeCheckBoxStatus = itsGlycoPeptideSearchParams.getIsPepSearchRangeCheckBoxSel();

			itsPeptideSearchRangeCheckBox.setSelected(isPeptideSearchRangeCheckBoxStatus);

			if(isPeptideSearchRangeCheckBoxStatus) {

			enableDisablePeptideSearchRangeTF(isPeptideSearchRangeCheckBoxStatus);
			}

			// Range texts are written after the fields are enabled, because disabling clears them;
			// a null saved value becomes an empty field.
			String aRange = itsGlycoPeptideSearchParams.getPeptideStartRange();

			if(aRange != null) {
			itsPeptideStartSearchRange.setText(aRange);
			}
			else {
			itsPeptideStartSearchRange.setText("");
			}


			aRange = itsGlycoPeptideSearchParams.getPeptideEndRange();

			if(aRange != null) {
			itsPeptideEndSearchRange.setText(aRange);
			}
			else {
			itsPeptideEndSearchRange.setText("");
			}

			// The galmetia type is restored by index, which works because the four type names are
			// fixed in initializeComponents.
			aSelIndex = itsGlycoPeptideSearchParams.getGalmetiaTypeIndex();   
			itsGalmetiaTypeCombo.setSelectedIndex(aSelIndex);
			
			if(itsGlycoPeptideSearchParams.getIsSubstituentToBeIncluded()) {
				itsIncludeSubCheckBox.setSelected(true);
			} else {
				itsIncludeSubCheckBox.setSelected(false);
			}



		} catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Switches both range fields on or off together, opaque and enabled state included; turning
	 * them off also clears their text, so a later tick starts with empty fields that Search then
	 * requires.
	 */
	private void enableDisablePeptideSearchRangeTF(boolean theFlag) {

		itsPeptideStartSearchRange.setOpaque(theFlag);

		itsPeptideEndSearchRange.setOpaque(theFlag);

		itsPeptideStartSearchRange.setEnabled(theFlag);

		itsPeptideEndSearchRange.setEnabled(theFlag);

		
		if(!theFlag) {
			itsPeptideStartSearchRange.setText("");

			itsPeptideEndSearchRange.setText("");
		}
		else {
			// Moves focus to the start field so the user can type the range right after ticking
			// the box.
			itsPeptideStartSearchRange.requestFocus();

		}

	}

	
	
	// Disables the input fields when running in demo mode
	public void disableItemsOfDemoMode() {
		// The tolerance field, charge field, missed cleavage, site and galmetia combos,
		// substituent box, unit buttons, Advanced and Search stay enabled; only the inputs listed
		// below are switched off.
		itsPrecursorIonTxtFld.setEnabled(false);
   		itsEnzymeUsedCombo.setEnabled(false);
   		itsAdductCombo.setEnabled(false);
   		itsIonModCombo.setEnabled(false);      		
   		itsNTrmnlCombo.setEnabled(false);
   		itsCTrmlCombo.setEnabled(false);
   		itsCystnCombo.setEnabled(false);
   		itsMethnCombo.setEnabled(false);
   		itsLysnCombo.setEnabled(false);
   		
   		itsPeptideSearchRangeCheckBox.setEnabled(false);           
        itsPeptideStartSearchRange.setEnabled(false);   
        itsPeptideEndSearchRange.setEnabled(false);
        
        itsNTrmnlFixdModRadioButton.setEnabled(false);
		itsNTrmlVarModRadioButton.setEnabled(false);
		itsCTrmnlFixdModRadioButton.setEnabled(false);
		itsCTrmlVarModRadioButton.setEnabled(false); 
		itsCysteieneFixdModRadioButton.setEnabled(false);
		itsCysteieneVarModRadioButton.setEnabled(false);
		itsMetheionineFixdModRadioButton.setEnabled(false);
		itsMetheionineVarModRadioButton.setEnabled(false);
		itsLysineFixdModRadioButton.setEnabled(false);
		itsLysineVarModRadioButton.setEnabled(false);
		
		// Disabling Default keeps the locked combos from being changed through
		// setDefaultParameterForSearch.
		itsDefaultBtn.setEnabled(false);
   		
   		
   }

	/**
	 * Stored for showFilterDlg, which passes the list to the filter dialog when Advanced is
	 * clicked.
	 */
	public void setClassificationList(List theClassificationList) {
		itsClassificationList = theClassificationList;
	}

	public List getClassificationList() {
		return itsClassificationList;
	}


	/**
	 * Stored for showFilterDlg in the same way as the classification list.
	 */
	public void setSourceList(List theSourceList) {
		itsSourceList = theSourceList;
	}

	public List getSourceList() {
		return itsSourceList;
	}
	
	// Sets the range and default of the parent ion error field for the selected unit
	public void setMinMaxFor_DifferentUNIT(){
		// Each unit branch sets the limits, the default and the shown text from that unit's values
		// in the current parameters object, so any tolerance already typed is replaced; exceptions
		// are dropped without a message, and nothing changes when no unit button is selected.
		try {
			if(itsDaRbt.isSelected())   {
				
				itsPrecursorIonErrTlrnceTxtFld.setMaximumValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_max());
				itsPrecursorIonErrTlrnceTxtFld.setMinimumValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_min());
				itsPrecursorIonErrTlrnceTxtFld.setDefaultValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_default());   
				itsPrecursorIonErrTlrnceTxtFld.setText(Float.toString(itsGlycoPeptideSearchParams.getParent_Ion_Error_default()));
				itsPrecursorIonErrTlrnceTxtFld.setValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_default());
				
			} else if(itsmDaRbt.isSelected()) {
				
				// The mDa limits and default are separate getters on the parameters object, so the
				// limits apply to the number as typed in mDa.
				itsPrecursorIonErrTlrnceTxtFld.setMaximumValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_max_mDa());
				itsPrecursorIonErrTlrnceTxtFld.setMinimumValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_min_mDa());
				itsPrecursorIonErrTlrnceTxtFld.setDefaultValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_default_mDa()); 
				itsPrecursorIonErrTlrnceTxtFld.setText(Float.toString(itsGlycoPeptideSearchParams.getParent_Ion_Error_default_mDa()));
				itsPrecursorIonErrTlrnceTxtFld.setValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_default_mDa());
				
			} else if(itsPpmRbt.isSelected()) {
				
				// The ppm branch works the same way with the ppm getters; the typed ppm value is
				// converted to an absolute tolerance only later, in setValues.
				itsPrecursorIonErrTlrnceTxtFld.setMaximumValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_max_ppm());
				itsPrecursorIonErrTlrnceTxtFld.setMinimumValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_min_ppm());
				itsPrecursorIonErrTlrnceTxtFld.setDefaultValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_default_ppm());
				itsPrecursorIonErrTlrnceTxtFld.setText(Float.toString(itsGlycoPeptideSearchParams.getParent_Ion_Error_default_ppm())); 
				itsPrecursorIonErrTlrnceTxtFld.setValue(itsGlycoPeptideSearchParams.getParent_Ion_Error_default_ppm());
							
			}
		} catch(Exception e){
			
		}
	}

	
	/**
	 * Applies only when the adduct is Mg; every other adduct passes without a check of the charge.
	 */
	private boolean validateChargeForMG() {

		
		// The selected item is cast to String, as in the adduct listener.
		if(((String)itsAdductCombo.getSelectedItem()).equalsIgnoreCase("Mg")) {
			String aChargeSelected = itsChargedStateTextField.getText()+"";

			// The charge text is turned into an int by Utility.getIntFromString before the parity
			// test.
			int aCharge = Utility.getIntFromString(aChargeSelected);

			// An even charge passes: 2 gives 2 % 2 = 0 and is accepted, while 3 gives 1, so an
			// error is shown, focus returns to the charge field, and the search is stopped.
			if(aCharge % 2 == 0 || aCharge == 0) {
				return true;
			} else {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),   
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsChargedStateTextField.requestFocus();       
				return false;
			}


		}

		return true;

	}


}
