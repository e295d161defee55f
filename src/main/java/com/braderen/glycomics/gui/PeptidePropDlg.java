/*
 * Swing dialog that edits one peptide: its sequence, an optional glycosylation site, and its
 * N-terminal, C-terminal, cysteine and methionine modifications. It computes the peptide's mass
 * when OK is pressed. Both constructors store the XML modification maps and the PeptideParameter
 * before building, laying out and packing the widgets, because initializeComponents reads both.
 * When the sequence field loses focus, the position checkbox lists and the residue combos are
 * refreshed, and setEnableDisable ties the terminal combos to the chosen site. On OK, actions
 * validates the input, calculatePeptideMass sums residue and modification masses, and setValues
 * writes everything back into the parameter that getPeptideParameter returns; setParameters fills
 * the widgets from that same parameter.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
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
 * Widget state lives in the component fields below; itsPeptideParameter is both the source
 * setParameters reads from and the target setValues writes to.
 */
@SuppressWarnings("unchecked")
public class PeptidePropDlg extends PAbstractDlg{

	private DecimalFormat itsDecimalFormat=Utility.getDecimalFormatInstance("#0.0###");

	private JCheckBox itsSiteofGlycoCkb=null;

	private StringField itsPeptideSeqTxf=null;

	private IntegerField itsSiteofGlycoTxf=null;

	private JComboBox itsNterminalCmb=null;

	private JComboBox itsCterminalCmb=null;

	private JComboBox itsCysteineCmb=null;

	private JComboBox itsMethionineCmb=null;

	private JCheckBoxList itsPosOfCystLst=null;

	private JCheckBoxList itsPosOfMethLst=null;

	private JScrollPane itsCysteinelistScroller=null;

	private JScrollPane itsMethlistScroller=null;

	/**
	 * Help file and topic indexes, passed unchanged to HelpDialog when the Help button fires.
	 */
	private String itsHelpIndex="";

	private String itsHelpPepIndex="";

	/**
	 * Shared parameter object, mutated in place by setValues on a successful OK.
	 */
	private PeptideParameter itsPeptideParameter=null;

	/**
	 * Last sequence copied from the text field, refreshed on focus loss and on OK;
	 * calculatePeptideMass and getMatchCount read this copy, not the field.
	 */
	private String itsPeptideSequencs="";

	/**
	 * Terminal combo enable flags as last computed by setEnableDisable, which applies them to the
	 * combos.
	 */
	boolean itsNterminalEnable=true;

	boolean itsCterminalEnable=true;

	/**
	 * Mass from the last calculatePeptideMass run; stays 0.0 until OK passes validation.
	 */
	private double itsPeptideMass=0.0;

	private XMLParameter itsXMLParameter;

	private double itsPrecursorIonMZ;

	PButton itsPeptideSeqInfoBtn=null;

	/**
	 * Built once in initializeComponents and shown again on every press of the info button.
	 */
	PeptidePropSeqInfoDlg itsPeptidePropSeqInfoDlg=null;

	private final int MAX_DIGITS = 8;

	private int itsChargeState;

	/**
	 * Set only by the constructor that takes search parameters; the other constructor leaves it
	 * null.
	 */
	StandardSearchParameters itsStructureFragmentParameter;

	/**
	 * The help indexes, XML parameter and peptide parameter must be assigned before
	 * initializeComponents, which builds the combos from the XML maps and the position lists from
	 * the peptide parameter.
	 */
	public PeptidePropDlg(TopFrame theFrame,String theHelpFileName,String theHelpPepIndex,XMLParameter theXMLParameter,PeptideParameter thePeptideParameter){
		super(theFrame, MenuBundle.getValue("PEPTIDE_PROP_DLG_TITLE"));

		itsHelpIndex=theHelpFileName;
		itsHelpPepIndex=theHelpPepIndex;
		itsXMLParameter=theXMLParameter;
		itsPeptideParameter=thePeptideParameter;
		initializeComponents();
		setLayout();
		pack();
	}

	public PeptidePropDlg(TopFrame theFrame,String theHelpFileName,String theHelpPepIndex,XMLParameter theXMLParameter,StandardSearchParameters theStructureFragmentParameter){
		super(theFrame, MenuBundle.getValue("PEPTIDE_PROP_DLG_TITLE"));

		itsHelpIndex=theHelpFileName;
		itsHelpPepIndex=theHelpPepIndex;
		itsXMLParameter=theXMLParameter;
		itsStructureFragmentParameter=theStructureFragmentParameter;
		// The peptide parameter is taken from the search parameters before initializeComponents
		// runs, since that method dereferences it.
		itsPeptideParameter=theStructureFragmentParameter.getPeptideParameter();

		initializeComponents();
		setLayout();
		pack();
	}


	/**
	 * @return returns peptide Parameter object
	 */
	public PeptideParameter getPeptideParameter() {
		return itsPeptideParameter;
	}

	/**
	 * Handles events routed from the dialog's listener: checkbox toggles, the OK button and the
	 * Help button, told apart by event source or action command.
	 */
	protected void actions(ActionEvent theEvent) {


		// Toggling the site checkbox makes the site field usable only while the box is both ticked
		// and enabled, then recomputes which terminal combos may be used.
		if(theEvent.getSource() instanceof JCheckBox){
			itsSiteofGlycoTxf.setEnabled(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
			itsSiteofGlycoTxf.setEditable(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
			setEnableDisable();
		}


		// OK passes three checks in order: minimum sequence length, site within range, and no two
		// terminal modifications on a single residue; any failure shows an error, focuses the bad
		// field and keeps the dialog open.
		if (theEvent.getActionCommand().equals("OK")) {
			try{
				if(itsPeptideSeqTxf.getText().length()< itsPeptideSeqTxf.getMinimumCharacters()){
					String aMsg=MSGBundle.getValue("INVALID_MIN_SEQ");
					JOptionPane.showMessageDialog(this, aMsg,Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
					itsPeptideSeqTxf.requestFocus();
					return;
				}

				itsPeptideSequencs = itsPeptideSeqTxf.getText();
				// a blank site of glycosylation is treated as out of range
				int aVal=-1;
				// Integer.parseInt throws on non-numeric text; the catch below prints it and
				// leaves the dialog open without saving.
				if (!itsSiteofGlycoTxf.getText().equals("")){
					aVal=Integer.parseInt(itsSiteofGlycoTxf.getText());
				}

				// The field's maximum is set to the sequence length on focus loss, so for "NKT" a
				// site of 4 is rejected and the message reports length 3.
				if(itsSiteofGlycoCkb.isSelected()&& (aVal < itsSiteofGlycoTxf.getMinimumValue() || aVal > itsSiteofGlycoTxf.getMaximumValue())){
					String aMsg=MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1")+itsPeptideSequencs.length()+MSGBundle.getValue("GLYCOPEPTIDE_RANGE_2");
					JOptionPane.showMessageDialog(this, aMsg,Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
					itsSiteofGlycoTxf.requestFocus();
					return;
				}

			
				// With one residue, index 0 ("None") on either combo passes; only a real
				// modification on both ends is refused.
				if(itsPeptideSeqTxf.getText().length()==1 && itsNterminalCmb.getSelectedIndex()>0 && itsCterminalCmb.getSelectedIndex() > 0) {
					String aMsg=MSGBundle.getValue("BOTH_MODIFICATIONS_NOT_ALLOWED");
					JOptionPane.showMessageDialog(this, aMsg, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsNterminalCmb.requestFocus();
					return;
				}

				// The mass must be computed before setValues, which stores it through
				// getPeptideMass; dispose runs only after the parameter has been written.
				calculatePeptideMass();
				itsOption=JOptionPane.OK_OPTION;
				setValues();
				dispose();

			} catch(Exception e){
				e.printStackTrace();
			}

		}// if OK button
		if (theEvent.getActionCommand().equals("Help")) {
			try{
				itsHelpDialog=new HelpDialog(itsParentFrame,itsHelpIndex,itsHelpPepIndex);
				itsHelpDialog.showHelp();
			}catch (Exception theExcep){
				theExcep.printStackTrace();
			}

		}// help button
	} // actions()

	/**
	 * Sums the residue masses from the XML amino acid map, adds the cysteine or methionine delta
	 * for each ticked position, subtracts water per bond and adds the terminal deltas.
	 */
	private void calculatePeptideMass(){
		double aAminoAcidMass=0;
		int n						  =itsPeptideSequencs.length();
		Map aAminoAcidMassMap		  =itsXMLParameter.getAminoAcidMap();
		int aCistinePosCount		  =0;
		int aMethoninePosCount		  =0;
		double aDNi					  =0;

		// A terminal delta counts only when its combo is enabled and not on "None", so a terminal
		// disabled by the glycosylation site adds nothing even if a modification is still
		// selected.
		if(itsNterminalCmb.isEnabled() && itsNterminalCmb.getSelectedIndex()!=0){

			aDNi=((ModificationData)itsXMLParameter.getNTerminalModificationMap().get((String)itsNterminalCmb.getSelectedItem())).getModificationDeltaMass();
		}

		double aDCj					  =0;
		if(itsCterminalCmb.isEnabled() && itsCterminalCmb.getSelectedIndex()!=0){
			aDCj=((ModificationData)itsXMLParameter.getCTerminalModificationMap().get((String)itsCterminalCmb.getSelectedItem())).getModificationDeltaMass();
		}

		double aCi					  =0;
		// A single cysteine delta is read here and added once per ticked cysteine position in the
		// loop below.
		if(itsCysteineCmb.isEnabled() && itsCysteineCmb.getSelectedIndex()!=0){
			aCi=((ModificationData)itsXMLParameter.getCysteineModificationMap().get((String)itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
		}

		double aMj					  =0;
		if(itsMethionineCmb.isEnabled() && itsMethionineCmb.getSelectedIndex()!=0){
			aMj=((ModificationData)itsXMLParameter.getMethionineModificationMap().get((String)itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
		}

		char aChar =' ';
		// Example: for "CM" with both positions ticked, the sum is mass(C)+aCi+mass(M)+aMj; with
		// n=2, one 18.0106 is subtracted. The n-1 product is a float, computed in float precision
		// before being widened to double.
		for(int i=0;i<itsPeptideSequencs.length();i++){
			aChar=itsPeptideSequencs.charAt(i);
			if(aChar=='C'){
				// Assumes the cysteine list holds one checkbox per 'C', in sequence order, as
				// updateList builds it; the k-th 'C' reads the k-th checkbox.
				if(((JCheckBox)itsPosOfCystLst.getModel().getElementAt(aCistinePosCount)).isSelected()){
					aAminoAcidMass+=aCi;
				}
				aCistinePosCount++;
			}else if(aChar=='M'){
				if(((JCheckBox)itsPosOfMethLst.getModel().getElementAt(aMethoninePosCount)).isSelected()){
					aAminoAcidMass+=aMj;
				}
				aMethoninePosCount++;
			}

			// Every character is looked up as a one-letter string key, so each letter in the
			// sequence needs an entry in the amino acid map.
			aAminoAcidMass+=((AminoAcidData)aAminoAcidMassMap.get(aChar+"")).getAminoAcidMass();
		}// for(int i=0;i<itsPeptideSequencs.length();i++)

		// residue sum minus one water per peptide bond, plus the terminal modifications
		itsPeptideMass=aAminoAcidMass-((n-1)*18.0106F)+(aDNi+aDCj);
	}// calculatePeptideMass()


	/**
	 * Creates every widget and wires its listeners; setLayout later places them, so all fields
	 * must be non-null when this returns.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		try{
			itsSiteofGlycoCkb=new JCheckBox(MenuBundle.getValue("SITE_GLYCO"));
			// The checkbox goes through the shared button listener, so its toggles reach actions.
			itsSiteofGlycoCkb.addActionListener(itsBtnListener);
			itsSiteofGlycoCkb.setMnemonic('G');

			// The twenty standard one-letter amino acid codes; calculatePeptideMass looks up each
			// sequence character in the amino acid map by this letter.
			char[] aAllowedChar={'A','R','N','D','C','E','Q','G','H','I','L','K','M','F','P','S','T','W','Y','V'};
			itsPeptideSeqTxf=new StringField(aAllowedChar,1,40);
			itsPeptideSeqTxf.setShowCaps(true);
			itsPeptideSeqTxf.setPreferredSize(new Dimension(150,24));
			// On focus loss the residue combos are enabled only if the sequence contains that
			// residue, and both position lists are rebuilt, dropping earlier ticks.
			itsPeptideSeqTxf.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent e) {
					itsPeptideSequencs=itsPeptideSeqTxf.getText();
					itsCysteineCmb.setEnabled(itsPeptideSequencs.indexOf('C') !=-1);
					itsMethionineCmb.setEnabled(itsPeptideSequencs.indexOf('M') !=-1);

					// For "ACMC" the cysteine list becomes checkboxes labelled 2 and 4, and the
					// methionine list one labelled 3.
					updateList(givePeptideIndex(itsPeptideSequencs,'C'),itsPosOfCystLst);
					updateList(givePeptideIndex(itsPeptideSequencs,'M'),itsPosOfMethLst);
					setEnableDisable();

					try {
						// An empty sequence leaves the site maximum as it was, so the range check
						// on OK still uses the last non-empty length.
						if(!itsPeptideSequencs.equals(""))
							itsSiteofGlycoTxf.setMaximumValue(itsPeptideSequencs.length());
					}catch (TKBadRangeException br) {
				         br.printStackTrace();
					}

				}
			});

			// This dereferences itsPeptideParameter, which the StandardSearchParameters
			// constructor takes from those search parameters.
			itsSiteofGlycoTxf=new IntegerField(1,1,itsPeptideParameter.getMaxGlycosationSite(),1,false);
			// The site field starts unusable; it becomes usable through the checkbox in actions,
			// enableDisableComp or setParameters.
			itsSiteofGlycoTxf.setEnabled(false);
			itsSiteofGlycoTxf.setEditable(false);
			itsSiteofGlycoTxf.setPreferredSize(new Dimension(110,24));
			// Losing focus in the site field recomputes the terminal combos, because a site at
			// either end blocks that terminal.
			itsSiteofGlycoTxf.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent e) {
					itsPeptideSequencs=itsPeptideSeqTxf.getText();
					setEnableDisable();
				}
			});

			// All four combos take the sequence field's preferred size so the columns line up.
			Dimension aCmbDimension=itsPeptideSeqTxf.getPreferredSize();

			//N-terminal combo box
			List aNewTempList=new ArrayList();
			List aTempList=new ArrayList(itsXMLParameter.getNTerminalModificationMap().keySet());
			Collections.sort(aTempList);
			// "None" is placed at index 0 ahead of the sorted map keys; every index-0 check in
			// this class means no modification, and any other item is looked up by name in the
			// matching map.
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList);
			itsNterminalCmb=new PComboBox(aNewTempList.toArray());
			itsNterminalCmb.setPreferredSize(aCmbDimension);


			//C-terminal combo box
			aNewTempList=new ArrayList();
			aTempList=new ArrayList(itsXMLParameter.getCTerminalModificationMap().keySet());
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList);
			itsCterminalCmb=new PComboBox(aNewTempList.toArray());
			itsCterminalCmb.setPreferredSize(aCmbDimension);

			//Cysteine combo box
			aNewTempList=new ArrayList();
			aTempList=new ArrayList(itsXMLParameter.getCysteineModificationMap().keySet());
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList);
			itsCysteineCmb=new PComboBox(aNewTempList.toArray());
			// Disabled until a sequence containing 'C' is entered; methionine below works the same
			// way with 'M'.
			itsCysteineCmb.setEnabled(false);

			itsCysteineCmb.setPreferredSize(aCmbDimension);
			// Choosing "None" unticks and disables every cysteine position so no stale tick
			// survives into setValues; any other choice enables the list.
			itsCysteineCmb.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae) {
					if(itsCysteineCmb.getSelectedIndex()==0){
						for(int i=0;i<itsPosOfCystLst.getModel().getSize();i++){
							((JCheckBox)itsPosOfCystLst.getModel().getElementAt(i)).setSelected(false);
						}
						itsPosOfCystLst.setEnabled(false);
					}else{
						itsPosOfCystLst.setEnabled(true);
					}// itsCysteineCmb.getSelectedIndex()!=0
				}//actionPerformed()
			});

			//Methinonine combo box
			aNewTempList=new ArrayList();
			aTempList=new ArrayList(itsXMLParameter.getMethionineModificationMap().keySet());
			Collections.sort(aTempList);
			aNewTempList.add("None");
			aNewTempList.addAll(aTempList);
			itsMethionineCmb=new PComboBox(aNewTempList.toArray());
			itsMethionineCmb.setEnabled(false);

			itsMethionineCmb.setPreferredSize(aCmbDimension);
			itsMethionineCmb.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae) {
					if(itsMethionineCmb.getSelectedIndex()==0){
						for(int i=0;i<itsPosOfMethLst.getModel().getSize();i++){
							((JCheckBox)itsPosOfMethLst.getModel().getElementAt(i)).setSelected(false);
						}
						itsPosOfMethLst.setEnabled(false);
					}else{
						itsPosOfMethLst.setEnabled(true);
					}// itsMethionineCmb.getSelectedIndex()!=0
				}
			});

			//Cysteine check box
			Dimension aLstDimension=new Dimension(150,80);
			itsPosOfCystLst=new JCheckBoxList();
			// updateCysList replaces itsPosOfCystLst with a new list, so it must run before the
			// scroll pane below wraps the field.
			if (itsPeptideParameter!=null && itsPeptideParameter.getPosOfModifiedCysteine()!=null ) {
				this.updateCysList(itsPeptideParameter.getPosOfModifiedCysteine());
			}
			itsCysteinelistScroller = new JScrollPane(itsPosOfCystLst);
			itsCysteinelistScroller.setVerticalScrollBarPolicy
							(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			itsCysteinelistScroller.setPreferredSize(aLstDimension);
			// The list starts disabled and transparent; the cysteine combo listener or
			// enableDisableComp enables it.
			itsPosOfCystLst.setEnabled(false);
			itsPosOfCystLst.setOpaque(false);


			//Methinonine check box
			itsPosOfMethLst=new JCheckBoxList();
			if (itsPeptideParameter!=null && itsPeptideParameter.getPosOfModifiedMethionine()!=null ) {
				this.updateMethList(itsPeptideParameter.getPosOfModifiedMethionine());
			}
			itsMethlistScroller = new JScrollPane(itsPosOfMethLst);
			itsMethlistScroller.setVerticalScrollBarPolicy
							(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			itsMethlistScroller.setPreferredSize(aLstDimension);
			itsPosOfMethLst.setEnabled(false);
			itsPosOfMethLst.setOpaque(false);
			//Button showing details of the peptide sequence
			ClassLoader aImageLoader = getClass().getClassLoader();

			// Three icons for the info button are loaded from the classpath through this class's
			// loader.
			itsPeptideSeqInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
									new ImageIcon(aImageLoader.getResource("images/info_2.png")),
									new ImageIcon(aImageLoader.getResource("images/info_1.png")));
			itsPeptideSeqInfoBtn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));

			// The detail dialog is built once with empty help indexes and reused on each press.
			itsPeptidePropSeqInfoDlg=new PeptidePropSeqInfoDlg(itsParentFrame,"","",itsXMLParameter);
			itsPeptideSeqInfoBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theActionEvent){
					itsPeptidePropSeqInfoDlg.showDlg();
				}// actionPerformed
			});// addActionListener
		} catch(TKOutOfRangeException anExcep){
			anExcep.printStackTrace();
		}
	}// initializeComponents

	//Creating Layout
	protected void setLayout() {

		// Stacks the sequence and site rows, the modification panel and the button row with 20
		// pixels of horizontal and 5 of vertical gap.
		Container aContentPane=getContentPane();
		aContentPane.setLayout(new BorderLayout(20,5));
		aContentPane.add(getTopPanel(),BorderLayout.NORTH);
		aContentPane.add(getMiddlePanel(),BorderLayout.CENTER);
		aContentPane.add(getBottamPanel(),BorderLayout.SOUTH);
	}// setLayout()

	//creating top panel
	private JPanel getTopPanel(){
		JPanel aTopPanel=new JPanel();
		aTopPanel.setLayout(new GridLayout(3,0));

		//top panel set layout for row 1
		JPanel aTopPanelRow1=new JPanel(new GridLayout(0,2));

		//top panel set layout for row 2
		JPanel aTopPanelRow2=new JPanel(new GridLayout(0,2));

		//top panel set layout for row 3
		JPanel aTopPanelRow3=new JPanel(new GridLayout(0,2));

		//Peptide Sequence
		aTopPanelRow2.add(new JLabel("Peptide Sequence:"));
		// Left-aligned flow keeps the info button beside the sequence field instead of stretching
		// it into the grid cell.
		JPanel aPepSeqPnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPepSeqPnl.add(itsPeptideSeqTxf);
		aPepSeqPnl.add(itsPeptideSeqInfoBtn);
		aTopPanelRow2.add(aPepSeqPnl);

		aTopPanel.add(aTopPanelRow2);


		//Site of Glycosulation
		aTopPanelRow3.add(itsSiteofGlycoCkb);
		JPanel aSiteGlycoPnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSiteGlycoPnl.add(itsSiteofGlycoTxf);
		aTopPanelRow3.add(aSiteGlycoPnl);
		aTopPanel.add(aTopPanelRow3);

		//setting border for top panel
		aTopPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));


		return aTopPanel;
	}// getTopPanel()

	//creating middle panel
	private JPanel getMiddlePanel(){
		JPanel aMiddlePanel=new JPanel();
		// Two side-by-side columns: N-terminus, cysteine and cysteine positions on the left, and
		// C-terminus, methionine and methionine positions on the right.
		aMiddlePanel.setLayout(new BoxLayout(aMiddlePanel,BoxLayout.LINE_AXIS));

		//Column 1
		JPanel aMiddlePanel1=new JPanel();
		aMiddlePanel1.setLayout(new BoxLayout(aMiddlePanel1,BoxLayout.PAGE_AXIS));

		JPanel aMiddlePanel1a=new JPanel();
		aMiddlePanel1a.setLayout(new FlowLayout(FlowLayout.LEFT));
        //N-Terminus
		JLabel aNLbl=new JLabel("<html>"+MenuBundle.getValue("NTERM_MODIFI_TITL"));
		aNLbl.setDisplayedMnemonic('N');
		aMiddlePanel1a.add(aNLbl);
		aMiddlePanel1a.add(itsNterminalCmb);
		// Linking the label lets its mnemonic move focus to the N-terminal combo.
		aNLbl.setLabelFor(itsNterminalCmb);

		JPanel aMiddlePanel1b=new JPanel();
		//Cysteine
		JLabel aCysLbl=new JLabel("<html>"+MenuBundle.getValue("CYSTEINE_MODIFI_TITL"));
		aCysLbl.setDisplayedMnemonic('M');
		aMiddlePanel1b.add(aCysLbl);
		aMiddlePanel1b.add(itsCysteineCmb);
		aCysLbl.setLabelFor(itsCysteineCmb);

		JPanel aMiddlePanel1c=new JPanel();
		//Position of Modified Cysteine
		aMiddlePanel1c.add(new JLabel("<html>"+MenuBundle.getValue("CYSTEINE_MODIFI_POS_TITL")));
		aMiddlePanel1c.add(itsCysteinelistScroller);

		aMiddlePanel1.add(aMiddlePanel1a);aMiddlePanel1.add(Box.createHorizontalGlue());
		aMiddlePanel1.add(aMiddlePanel1b);aMiddlePanel1.add(Box.createHorizontalGlue());
		aMiddlePanel1.add(aMiddlePanel1c);
		aMiddlePanel.add(aMiddlePanel1);

		//Column 2
		JPanel aMiddlePanel2=new JPanel();
		aMiddlePanel2.setLayout(new BoxLayout(aMiddlePanel2,BoxLayout.PAGE_AXIS));

		JPanel aMiddlePanel2a=new JPanel();
		aMiddlePanel2a.setLayout(new FlowLayout(FlowLayout.LEFT));
        //C-Terminus
		JLabel aCLbl=new JLabel("<html>"+MenuBundle.getValue("CTERM_MODIFI_TITL"));
		aCLbl.setDisplayedMnemonic('C');
		aMiddlePanel2a.add(aCLbl);
		aMiddlePanel2a.add(itsCterminalCmb);
		aCLbl.setLabelFor(itsCterminalCmb);

		JPanel aMiddlePanel2b=new JPanel();
		//Methionine
		JLabel aMetLbl=new JLabel("<html>"+MenuBundle.getValue("METHIONINE_MODIFI_TITL"));
		aMetLbl.setDisplayedMnemonic('O');
		aMiddlePanel2b.add(aMetLbl);
		aMiddlePanel2b.add(itsMethionineCmb);
		aMetLbl.setLabelFor(itsMethionineCmb);

		JPanel aMiddlePanel2c=new JPanel();
		//Position of Modified Methionine
		aMiddlePanel2c.add(new JLabel("<html>"+MenuBundle.getValue("METHIONINE_MODIFI_POS_TITL")));
		aMiddlePanel2c.add(itsMethlistScroller);

		aMiddlePanel2.add(aMiddlePanel2a);aMiddlePanel2.add(Box.createHorizontalGlue());
		aMiddlePanel2.add(aMiddlePanel2b);aMiddlePanel2.add(Box.createHorizontalGlue());
		aMiddlePanel2.add(aMiddlePanel2c);
		aMiddlePanel.add(aMiddlePanel2);

		//setting border for middle panel
		Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		// A lowered etched border with a left-justified title groups all modification controls.
		TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder,MenuBundle.getValue("PEPTIDE_MODIFI_TITL"));
		aTitle.setTitleJustification(TitledBorder.LEFT);
		aMiddlePanel.setBorder(aTitle);

		return aMiddlePanel;
	}// getMiddlePanel()

	//creating bootom panel
	private JPanel getBottamPanel(){
		JPanel aBootemPen=new JPanel();
		// OK, Cancel and Help are aligned right; the buttons come from the base dialog.
		aBootemPen.setLayout(new FlowLayout(FlowLayout.RIGHT));

		aBootemPen.add(itsOkBtn);
		aBootemPen.add(itsCancelBtn);
		aBootemPen.add(itsHelpBtn);

		//setting border for bottom panel
		aBootemPen.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		return aBootemPen;
	}// getBottamPanel()

	/**
	 * returns the index of the char's present in peptide.
	 * @param theArg Peptide sequence
	 * @param theChar The char whose index is required.
	 * @return int[]
	 */
	private int[] givePeptideIndex(String theArg , char theChar){
		// Returns the zero-based positions of theChar in order; "CAC" with 'C' gives [0,2], and a
		// string without the char gives an empty array.
		char[] aArg=theArg.toCharArray();
		ArrayList aList=new ArrayList();
		for(int i=0;i<aArg.length;i++){
			if(aArg[i]==theChar){
				aList.add(i+"");
			}
		}

		int aIndexArry[]=new int[aList.size()];
		Iterator anIt=aList.iterator();
		int anIndex=0;
		while(anIt.hasNext()){
			// The positions were stored as strings and are parsed back here into the result array.
			aIndexArry[anIndex++]=Integer.parseInt((String)anIt.next());
		}

		return aIndexArry;
	} // givePeptideIndex(String , char )

	/**
	 * Replaces the list's contents with new unticked checkboxes labelled with one-based positions;
	 * index 0 becomes "1".
	 */
	private void updateList(int[] theIndexArr,JCheckBoxList theCheckBox){

		Object[] aMObj=new Object[theIndexArr.length];

		for(int i=0;i<aMObj.length;i++){
			aMObj[i]=new JCheckBox(theIndexArr[i]+1+"");
		}
		theCheckBox.setListData(aMObj);
		// Refreshes the list's look after its data has been replaced.
		theCheckBox.updateUI();
	}// updateList()

	/**
	 * Rebuilds the cysteine checkbox list from the given map.
	 * @param theMap The map containing position as key and boolean as values.
	 */
	private void updateCysList(TreeMap theMap){
		// Keys come out of the TreeMap in ascending order, so checkboxes follow sequence order;
		// each value must be a Boolean, which sets that box's tick.
		Object[] aMObj=new Object[theMap.size()];
		// Assigns a new list to the field instead of refilling the old one, so a list already
		// wrapped in a scroll pane would not show the result.
		itsPosOfCystLst=new JCheckBoxList();
		Iterator aIte=theMap.keySet().iterator();
		Integer aKey;
		int i=0;
		while(aIte.hasNext()){
			aKey=(Integer) aIte.next();
			aMObj[i]=new JCheckBox(aKey+"");
			((JCheckBox)aMObj[i]).setSelected(((Boolean)theMap.get(aKey)).booleanValue());
			i++;
		}
		itsPosOfCystLst.setListData(aMObj);

	}// updateCysList()

	/**
	 * Rebuilds the Methionine checkbox list from the given map.
	 * @param theMap The map containing position as key and boolean as values.
	 */
	private void updateMethList(TreeMap theMap){
		// Same rebuild as updateCysList, but it replaces itsPosOfMethLst; initializeComponents
		// therefore calls it before building the methionine scroller.
		Object[] aMObj=new Object[theMap.size()];
		itsPosOfMethLst=new JCheckBoxList();
		Iterator aIte=theMap.keySet().iterator();
		Integer aKey;
		int i=0;
		while(aIte.hasNext()){
			aKey=(Integer) aIte.next();
			aMObj[i]=new JCheckBox(aKey+"");
			((JCheckBox)aMObj[i]).setSelected(((Boolean)theMap.get(aKey)).booleanValue());
			i++;
		}

		itsPosOfMethLst.setListData(aMObj);
	}// updateMethList()

	/**
	 * Works out which terminal combos may be used from the glycosylation site: a site of 1 blocks
	 * the N-terminus and a site equal to the length blocks the C-terminus.
	 */
	private void setEnableDisable(){

		try{
			if(itsSiteofGlycoCkb.isSelected()){
				// While the box is ticked but the site is blank, the combos keep their current
				// state.
				if(itsSiteofGlycoTxf.getText().equals("")){
					return;
				}
				int aSiteOfGly=0;
				if(!itsSiteofGlycoTxf.getText().trim().equals(""))
					aSiteOfGly=Integer.parseInt(itsSiteofGlycoTxf.getText());


				// Example: for "NKT", site 1 disables N only, site 3 disables C only, site 2
				// leaves both; for "N", site 1 disables both.
				if(aSiteOfGly==1 && aSiteOfGly==itsPeptideSeqTxf.getText().length()){
					itsNterminalEnable=false;
					itsCterminalEnable=false;
				}else if(aSiteOfGly==1){
					itsNterminalEnable=false;
					itsCterminalEnable=true;
				}else if(aSiteOfGly==itsPeptideSeqTxf.getText().length()){
					itsNterminalEnable=true;
					itsCterminalEnable=false;
				}else{
					itsNterminalEnable=true;
					itsCterminalEnable=true;
				}
			}else{
				itsNterminalEnable=true;
				itsCterminalEnable=true;
			}// if(itsSiteofGlycoCkb.isSelected())
		}catch(Exception e){
			e.printStackTrace();
		}// try

		itsNterminalCmb.setEnabled(itsNterminalEnable);
		itsCterminalCmb.setEnabled(itsCterminalEnable);

	} // setEnableDisable()

	/**
	 * Counts non-overlapping matches of the argument, compiled as a regular expression, in the
	 * cached sequence; a single letter such as "C" counts its occurrences.
	 */
	private int getMatchCount(String theAminoAcid){
		Pattern p = Pattern.compile(theAminoAcid);
	    Matcher m = p.matcher(itsPeptideSequencs);
	    int  aAminoAcidCount= 0;
	    	    while (m.find()) {
	    	    	aAminoAcidCount++;
	    	    }
	    	    return aAminoAcidCount;
	} // getMatchCount()




	/**
	 * Narrows the double mass to float; the value is 0 until OK has run calculatePeptideMass.
	 */
	public float getPeptideMass() {
		return (float) itsPeptideMass;
	}// getPeptideMass()

	/**
	 * Copies the widgets into the peptide parameter; any exception is printed and the later
	 * setters are skipped.
	 */
	private void setValues(){
		try{
			itsPeptideParameter.setPeptideMass(getPeptideMass());
			itsPeptideParameter.setPeptideSeq(itsPeptideSeqTxf.getText());
			itsPeptideParameter.setIsSiteOfGlycosylation(itsSiteofGlycoCkb.isSelected());
			// The site is stored only when the box is enabled and ticked, and 0 otherwise.
			if(itsSiteofGlycoCkb.isEnabled() && itsSiteofGlycoCkb.isSelected()){
				itsPeptideParameter.setSiteOfGlycosylation(Integer.parseInt(itsSiteofGlycoTxf.getText()));
			}else{
				itsPeptideParameter.setSiteOfGlycosylation(0);
			}
			// Stores each combo's selected name, including "None", whether or not that combo is
			// enabled.
			itsPeptideParameter.setSelectedNTerminal(itsNterminalCmb.getSelectedItem().toString());
			itsPeptideParameter.setSelectedCTerminal(itsCterminalCmb.getSelectedItem().toString());
			itsPeptideParameter.setSelectedCysteine(itsCysteineCmb.getSelectedItem().toString());
			itsPeptideParameter.setSelectedMethionine(itsMethionineCmb.getSelectedItem().toString());

			// Keys are parsed from the one-based checkbox labels, so a map from "ACMC" holds 2 and
			// 4; updateCysList reads these labels back later.
			TreeMap aCysMap=new TreeMap();
			for(int i=0;i<itsPosOfCystLst.getModel().getSize();i++){
				aCysMap.put(new Integer(((JCheckBox)itsPosOfCystLst.getModel().getElementAt(i)).getText()),
						new Boolean(((JCheckBox)itsPosOfCystLst.getModel().getElementAt(i)).isSelected()));
			}

			TreeMap aMethMap=new TreeMap();
			for(int i=0;i<itsPosOfMethLst.getModel().getSize();i++){
				aMethMap.put(new Integer(((JCheckBox)itsPosOfMethLst.getModel().getElementAt(i)).getText()),
						new Boolean(((JCheckBox)itsPosOfMethLst.getModel().getElementAt(i)).isSelected()));
			}

			itsPeptideParameter.setPosOfModifiedCysteine(aCysMap);
			itsPeptideParameter.setPosOfModifiedMethionine(aMethMap);
		}catch(Exception e){
			e.printStackTrace();
		}

	}// setValues()


	public JCheckBox getSiteofGlycoCkb() {
		return itsSiteofGlycoCkb;
	}

	/**
	 * Changes only the field that the listeners and setValues read; the panels built by setLayout
	 * keep the instance added at construction. The setters below work the same way.
	 */
	public void setSiteofGlycoCkb(JCheckBox theSiteofGlycoCkb) {
		itsSiteofGlycoCkb = theSiteofGlycoCkb;
	}

	public StringField getPeptideSeqTxf() {
		return itsPeptideSeqTxf;
	}

	public void setPeptideSeqTxf(StringField thePeptideSeqTxf) {
		itsPeptideSeqTxf = thePeptideSeqTxf;
	}

	public IntegerField getSiteofGlycoTxf() {
		return itsSiteofGlycoTxf;
	}

	public void setSiteofGlycoTxf(IntegerField theSiteofGlycoTxf) {
		itsSiteofGlycoTxf = theSiteofGlycoTxf;
	}

	public JComboBox getNterminalCmb() {
		return itsNterminalCmb;
	}

	public void setNterminalCmb(JComboBox theNterminalCmb) {
		itsNterminalCmb = theNterminalCmb;
	}

	public JComboBox getCterminalCmb() {
		return itsCterminalCmb;
	}

	public void setCterminalCmb(JComboBox theCterminalCmb) {
		itsCterminalCmb = theCterminalCmb;
	}

	public JComboBox getCysteineCmb() {
		return itsCysteineCmb;
	}

	public void setCysteineCmb(JComboBox theCysteineCmb) {
		itsCysteineCmb = theCysteineCmb;
	}

	public JComboBox getMethionineCmb() {
		return itsMethionineCmb;
	}

	public void setMethionineCmb(JComboBox theMethionineCmb) {
		itsMethionineCmb = theMethionineCmb;
	}

	/** Enables or disables the modification components according to the given flag. */
	public void enableDisableComp(boolean theFlag){

		// Example of the rules below: with true, a position list is enabled only when its combo is
		// not on "None"; with false, both lists are disabled.
		itsCysteineCmb.setEnabled(theFlag);
		itsMethionineCmb.setEnabled(theFlag);

		if (theFlag){
			if(itsCysteineCmb.getSelectedIndex()!=0){
				itsPosOfCystLst.setEnabled(theFlag);
			}else{
				itsPosOfCystLst.setEnabled(!theFlag);
			}
		}else{
			itsPosOfCystLst.setEnabled(theFlag);
		}//if(theFlag)

		// True makes a list opaque; false makes it transparent only when it has no entries, so a
		// filled list keeps its current opacity.
		if (theFlag){
			itsPosOfCystLst.setOpaque(theFlag);
		}else if(itsPosOfCystLst.getModel().getSize() == 0){
			itsPosOfCystLst.setOpaque(theFlag);
		}//if(theFlag)

		if (theFlag){
			if(itsMethionineCmb.getSelectedIndex()!=0){
				itsPosOfMethLst.setEnabled(theFlag);
			}else{
				itsPosOfMethLst.setEnabled(!theFlag);
			}
		}else{
			itsPosOfMethLst.setEnabled(theFlag);
		}//if(theFlag)

		if (theFlag){
			itsPosOfMethLst.setOpaque(theFlag);
		}else if(itsPosOfMethLst.getModel().getSize() == 0){
			itsPosOfMethLst.setOpaque(theFlag);
		}//if(theFlag)

		// The site field follows the checkbox, as in actions.
		itsSiteofGlycoTxf.setEnabled(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
		itsSiteofGlycoTxf.setEditable(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());

		// Terminal combos are recomputed only while a site is in use; otherwise their enabled
		// state is left as it was.
		if(itsSiteofGlycoCkb.isEnabled() && itsSiteofGlycoCkb.isSelected()){
			setEnableDisable();
		}//if(itsSiteofGlycoCkb.isEnabled() && itsSiteofGlycoCkb.isSelected())

	}// enableDisableComp(boolean theFlag)

	/**
	 * Double.parseDouble throws NumberFormatException on text that is not a number; setChargeState
	 * behaves the same with Integer.parseInt.
	 */
	public void setPrecursorIonMZ(String thePrecursorIonMZ) {
		this.itsPrecursorIonMZ = Double.parseDouble(thePrecursorIonMZ);
	}

	public void setChargeState(String theChargeState) {
		this.itsChargeState = Integer.parseInt(theChargeState);
	}


	/** Fills the dialog components from the peptide parameter. */
	public void setParameters(){
		// Fills the widgets from the peptide parameter; the position lists are not rebuilt here
		// and keep what initializeComponents loaded from that parameter.
		try{
		    String aPeptideSeq=itsPeptideParameter.getPeptideSeq();
		    
		    // The site checkbox is set from the parameter's site of glycosylation flag.
		    if(!aPeptideSeq.equals("")){
		    	// A non-empty stored sequence enables the sequence field, the site checkbox and
		    	// the site field.
		    	itsPeptideSeqTxf.setEnabled(true);
				itsSiteofGlycoCkb.setEnabled(true);
				itsSiteofGlycoTxf.setEnabled(true);
				itsSiteofGlycoTxf.setEditable(true);
				itsSiteofGlycoCkb.setSelected(itsPeptideParameter.isSiteOfGlycosylation());
			}
			// setText does not fire the focus listener, so the combo and list refresh tied to
			// focus loss does not run here.
			itsPeptideSeqTxf.setText(aPeptideSeq);

			// Before a value is restored, the site maximum is set to the stored length so the
			// stored site fits the range.
			if(itsPeptideParameter.getPeptideSeq().length()!=0){
				itsSiteofGlycoTxf.setMaximumValue(itsPeptideParameter.getPeptideSeq().length());
			}
			// Any exception from setValue is ignored and the remaining fields are still restored.
			if(itsPeptideParameter.isSiteOfGlycosylation()){
				try{
					itsSiteofGlycoTxf.setValue(itsPeptideParameter.getSiteOfGlycosylation());
				   }catch(Exception e){
				}
			} else{
				// Without a site, the field is blanked; setEnableDisable then treats the terminals
				// as free.
				itsSiteofGlycoTxf.setText("");
			}

			// Runs before the stored modifications are selected, so its list enabling is based on
			// the combo selections held at that moment.
			enableDisableComp(true);
			// A null stored name selects "None"; a stored name is passed to setSelectedItem as is.
			Object  aCon=itsPeptideParameter.getSelectedNTerminal();
			if(aCon!=null){
				itsNterminalCmb.setSelectedItem(aCon);
			}else{
				itsNterminalCmb.setSelectedIndex(0);
			}

			aCon=itsPeptideParameter.getSelectedCTerminal();
			if(aCon!=null){
				itsCterminalCmb.setSelectedItem(aCon);
			}else{
				itsCterminalCmb.setSelectedIndex(0);
			}

			aCon=itsPeptideParameter.getSelectedCysteine();
			if(aCon!=null){
				itsCysteineCmb.setSelectedItem(aCon);
			}else{
				itsCysteineCmb.setSelectedIndex(0);
			}

			aCon=itsPeptideParameter.getSelectedMethionine();
			if(aCon!=null){
				itsMethionineCmb.setSelectedItem(aCon);
			}else{
				itsMethionineCmb.setSelectedIndex(0);
			}

			// Runs last, overriding enableDisableComp: the residue combos are enabled only if the
			// restored sequence contains that residue.
			itsCysteineCmb.setEnabled(itsPeptideSeqTxf.getText().indexOf('C') != -1);
			itsMethionineCmb.setEnabled(itsPeptideSeqTxf.getText().indexOf('M') != -1);
		}catch(Exception e){
			e.printStackTrace();
		}
	}// setParameters()

}// PeptidePropDlg
