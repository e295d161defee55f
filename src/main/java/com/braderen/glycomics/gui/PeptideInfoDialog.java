/*
 * Lets the user enter or edit one peptide: its amino-acid sequence, one or two glycosylation sites
 * with a type each, and its modifications, then builds a PeptideInfo from them. Each constructor
 * fixes the mode ("Add" or "Update") before the widgets are built, because widget setup, the OK
 * button label and the action branch that runs all depend on it. When OK is pressed, actions()
 * validates the fields in a fixed order, stops at the first error with a message, and otherwise
 * fills the PeptideInfo, computes its mass and rejects duplicates of peptides the caller already
 * holds. The caller reads the outcome from itsOption and getPeptideInfoObj().
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.parser.control.PeptideGenerator;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKBadRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Dialog to add or edit a peptide with its glycosylation sites
 * and modifications.
 **/
public class PeptideInfoDialog extends PAbstractDlg{

	/**
	 * Sequence field; its text feeds site-range checks, mass calculation and the modification
	 * panel.
	 */
	private StringField itsPepSeqTxf;	
	private PComboBox itsGTypePos1Cmb; 
	private PComboBox itsGTypePos2Cmb;
	/**
	 * Site position fields; empty text means no site, and 1-based positions must fall within the
	 * trimmed sequence length.
	 */
	private IntegerField itsGSitePos1Txf;		
	private IntegerField itsGSitePos2Txf;	
	private JTextField itsMassTxf;
	/**
	 * Add mode fills this object in place; Update mode replaces it with a fresh object once
	 * validation passes.
	 */
	private PeptideInfo itsPeptideInfo;
	private PepGSiteInformation itsPepSiteOfGlyInfo;
	/**
	 * Either "Add" or "Update". It decides whether setValue() runs, which label the OK button
	 * shows and so which branch of actions() handles it.
	 */
	private String itsDialogOption;	
	private JButton itsUpdateMassBtn;
	private PeptideModificationPanel itsPeptideModificationPanel;
	private XMLParameter itsXmlParameter;
	/**
	 * Last sequence text read when the sequence or first site field lost focus.
	 */
	private String itsPeptideSequencs="";
	boolean itsNterminalEnable=true;
	boolean itsCterminalEnable=true;
	/**
	 * Start position given to peptides whose sequence the user can type freely; their end position
	 * is the sequence length.
	 */
	private final int itsStartPosValue =1;
	/**
	 * Peptides already held by the caller; the new or edited peptide is rejected if this list
	 * contains an equal one.
	 */
	private List itsAlreadyAddedPeptidesList;
	/**
	 * Start and end positions copied from the edited peptide in setValue(), reused on Update when
	 * the sequence field is not editable.
	 */
	private int itsRelativeStartPosValue;
	private int itsRelativeEndPosValue;
	/**
	 * Handed to the modification panel when it is built.
	 */
	private PeptideModificationsCompositeData itsPeptideModificationsCompositeData=null;
	
	

	/**
	 * Add-mode constructor: starts from an empty PeptideInfo and sets the mode before
	 * initializeComponents() runs, since that method reads it.
	 */
	public PeptideInfoDialog(TopFrame theFrame, XMLParameter theXmlParameter,PeptideModificationsCompositeData theModification, List theAlreadyAddedPeptidesList ) {
		super(theFrame, MenuBundle.getValue("ADD_PEPTIDE_DLG_TITLE")); //$NON-NLS-1$
		itsParentFrame = theFrame;
		itsXmlParameter=theXmlParameter;
		itsPeptideModificationsCompositeData=theModification;
		
		// Width is 90% of the screen width. The 575-pixel height is then replaced by the preferred
		// size when pack() runs.
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.9);
		setSize(aWidth, 575);
		itsPeptideInfo= new PeptideInfo();
		itsDialogOption="Add";
		itsAlreadyAddedPeptidesList=theAlreadyAddedPeptidesList;

		// Escape closes the dialog without setting itsOption.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		initializeComponents();
		// The panel only exists after initializeComponents(), so this call must follow it.
		itsPeptideModificationPanel.setDisableAllCombo();
		setLayout();
		pack();
	}

	/**
	 * Update-mode constructor: keeps the given PeptideInfo so setValue() can copy it into the
	 * fields during initializeComponents().
	 */
	public PeptideInfoDialog(TopFrame theFrame, PeptideInfo thePeptideInfo, XMLParameter theXmlParameter ,PeptideModificationsCompositeData theModification, List theAlreadyAddedPeptidesList) {
		super(theFrame, MenuBundle.getValue("EDIT_PEPTIDE_DLG_TITLE")); //$NON-NLS-1$
		itsParentFrame = theFrame;
		itsXmlParameter=theXmlParameter;
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.9);
		setSize(aWidth, 575);
		itsDialogOption="Update";
		itsPeptideInfo=thePeptideInfo;
		itsPeptideModificationsCompositeData=theModification;
		itsAlreadyAddedPeptidesList=theAlreadyAddedPeptidesList;

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

		initializeComponents();
		setLayout();
		itsPeptideModificationPanel.setDisableAllCombo();
		pack();
	}



	/**
	 * method to initialize components
	 * @see com.braderen.product.gui.PAbstractDlg#initializeComponents()
	 */
	protected void initializeComponents() {
		super.initializeComponents();

		// The twenty standard one-letter amino-acid codes, the only characters the sequence field
		// is given.
		char[] aAllowedChar= {'A','R','N','D','C','E','Q','G','H','I','L','K','M','F','P','S','T','W','Y','V'};

		itsPepSeqTxf = new StringField(aAllowedChar,1,999);
		itsPepSeqTxf.setShowCaps(true);
		itsPepSeqTxf.setPreferredSize(new Dimension(255, 22));

		// On leaving the sequence field, the modification panel is refreshed for the new sequence.
		// Both site fields then get the sequence length as their maximum, e.g. "NKTSA" sets it to
		// 5. An empty sequence leaves the maxima unchanged.
		itsPepSeqTxf.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {

				itsPeptideSequencs=itsPepSeqTxf.getText();
				itsPeptideModificationPanel.updatePanelOnFocusLost(itsPeptideSequencs);

				try {
					if(!itsPeptideSequencs.equals("")){
						itsGSitePos1Txf.setMaximumValue(itsPeptideSequencs.length());
						itsGSitePos2Txf.setMaximumValue(itsPeptideSequencs.length());
					}
				} catch (TKBadRangeException br) {
					br.printStackTrace();
				}
			}
		});

		// Both site fields start blank so that an untouched field reads as no site.
		try{
			itsGSitePos1Txf = new IntegerField(1,1,100,1,false);
			itsGSitePos1Txf.setText("");
			itsGSitePos1Txf.setPreferredSize(new Dimension(85, 22));

			itsGSitePos2Txf = new IntegerField(1,1,100,1,false);
			itsGSitePos2Txf.setText("");
			itsGSitePos2Txf.setPreferredSize(new Dimension(85, 22));
		}catch(Exception theExcep){
			theExcep.printStackTrace();
		}		

		// Only refreshes the cached sequence text; it does not validate the position.
		itsGSitePos1Txf.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				itsPeptideSequencs=itsPepSeqTxf.getText();				
			}
		});
		
		
		// The same four type labels back both site combos; setValue() selects stored types by
		// these items.
		String aStr[] = {"N-Galmetia","O-Galmetia","C-Galmetia","Unknown"};
		itsGTypePos1Cmb = new PComboBox(aStr);
		itsGTypePos1Cmb.setPreferredSize(new Dimension(95, 22));

		itsGTypePos2Cmb = new PComboBox(aStr);
		itsGTypePos2Cmb.setPreferredSize(new Dimension(95, 22));

		try {
			// Read-only; filled by the mass button, or by setValue() in Update mode.
			itsMassTxf = new JTextField("0.0");
			itsMassTxf.setEditable(false);
		}catch (Exception theExcep) {

			theExcep.printStackTrace();
		}		
		itsMassTxf.setPreferredSize(new Dimension(100, 22));

		itsUpdateMassBtn = new JButton(MenuBundle.getValue("UPDATE_PEPTIDE_MASS"));
		itsUpdateMassBtn.setMnemonic(KeyEvent.VK_M);
		// Routes to actions(), which matches this button by its localized label, not by a fixed
		// command.
		itsUpdateMassBtn.addActionListener(itsBtnListener);
		
		
		// Must run before the modification panel is built below, because the panel is created from
		// the sequence text this fills in.
		if(itsDialogOption.equals("Update")){
			setValue();
		}

		itsPeptideModificationPanel = new PeptideModificationPanel(itsParentFrame, itsXmlParameter, itsPepSeqTxf.getText().trim(), itsPeptideModificationsCompositeData,4);
		itsPeptideModificationPanel.setDisableAllCombo();
	}
	
	/**
	 * Copies the edited peptide into the fields. Only the first two glycosylation sites are shown;
	 * any further entries are ignored, and an empty list leaves both site fields blank.
	 */
	private void setValue(){

		itsPepSeqTxf.setText(itsPeptideInfo.getPeptideSeq());
		LinkedList aTempList= itsPeptideInfo.getSiteOfGlyList();

		for(int n=0;n<aTempList.size();n++){

			if(n==0){
				PepGSiteInformation aPepSiteOfGlyInfo = (PepGSiteInformation)aTempList.get(n);
				itsGSitePos1Txf.setText(new StringBuilder().append(aPepSiteOfGlyInfo.getSiteOfGlyRel()).toString());
				itsGTypePos1Cmb.setSelectedItem(aPepSiteOfGlyInfo.getGalmetiaType());
			}
			if(n==1){
				PepGSiteInformation aPepSiteOfGlyInfo = (PepGSiteInformation)aTempList.get(n);
				itsGSitePos2Txf.setText(new StringBuilder().append(aPepSiteOfGlyInfo.getSiteOfGlyRel()).toString());
				itsGTypePos2Cmb.setSelectedItem(aPepSiteOfGlyInfo.getGalmetiaType());
			}
		}
		// With a single site the second field must stay blank, so that actions() treats it as
		// absent.
		if(aTempList.size()==1){
			itsGSitePos2Txf.setText("");
		}
		itsMassTxf.setText(new StringBuilder().append(itsPeptideInfo.getPeptideMass()).toString());	
		// Saved for the Update branch, which restores these positions when the sequence field is
		// locked.
		itsRelativeStartPosValue =itsPeptideInfo.getStartPos();
		itsRelativeEndPosValue =itsPeptideInfo.getEndPos();	
	}

	/**
	 * Method to create a layout for the dialog
	 */
	protected void setLayout() {

		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane,BoxLayout.Y_AXIS));

		JPanel aUpperPanel = new JPanel();
		aUpperPanel.setLayout(new BoxLayout(aUpperPanel, BoxLayout.Y_AXIS));
		aUpperPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PEPTIDE_INFO_LBL")));

		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("PEPTIDE_SEQUENCE")); //$NON-NLS-1$
		// Each label gets its own mnemonic (S, P, G, I, T) so the keyboard can reach every field.
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aNameLabel.setLabelFor(itsPepSeqTxf);
		aPanel.add(aNameLabel);
		aPanel.add(itsPepSeqTxf);

		JPanel aPos1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPos1Panel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("G_SITE_1")));
		aNameLabel = new JLabel(MenuBundle.getValue("POSITION")); //$NON-NLS-1$
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		aNameLabel.setLabelFor(itsGSitePos1Txf);
		aPos1Panel.add(aNameLabel);
		aPos1Panel.add(itsGSitePos1Txf);
		// A blank label used only as spacing between position and type.
		aPos1Panel.add(new JLabel("             "));

		aNameLabel = new JLabel(MenuBundle.getValue("GALMETIA_TYPE")); //$NON-NLS-1$
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		aNameLabel.setLabelFor(itsGTypePos1Cmb);
		aPos1Panel.add(aNameLabel);
		aPos1Panel.add(itsGTypePos1Cmb);

		JPanel aPos2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPos2Panel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("G_SITE_2")));
		aNameLabel = new JLabel(MenuBundle.getValue("POSITION")); //$NON-NLS-1$
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		aNameLabel.setLabelFor(itsGSitePos2Txf);
		aPos2Panel.add(aNameLabel);
		aPos2Panel.add(itsGSitePos2Txf);
		aPos2Panel.add(new JLabel("             "));

		aNameLabel = new JLabel(MenuBundle.getValue("GALMETIA_TYPE")); //$NON-NLS-1$
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_T);
		aNameLabel.setLabelFor(itsGTypePos2Cmb);
		aPos2Panel.add(aNameLabel);
		aPos2Panel.add(itsGTypePos2Cmb);


		aUpperPanel.add(aPanel);
		aUpperPanel.add(aPos1Panel);
		aUpperPanel.add(aPos2Panel);

		JPanel aMassPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		 
		Border aMassPanelBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		aMassPanel.setBorder(aMassPanelBorder);
		aMassPanel.add(new JLabel(MenuBundle.getValue("PEPTIDE_MASS")));
		aMassPanel.add(itsMassTxf);
		aMassPanel.add(new JLabel("   "));
		aMassPanel.add(itsUpdateMassBtn);
		
		aContentPane.add(aUpperPanel);
		aContentPane.add(itsPeptideModificationPanel);
		aContentPane.add(aMassPanel);
		aContentPane.add(createButtonPanel());
	}

	/**
	 * method to create button panel of the dialogue
	 */
	protected JPanel createButtonPanel() {

		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		if(itsDialogOption.equals("Add")){
			itsOkBtn.setText("Add");
		}

		if(itsDialogOption.equals("Update")){
			itsOkBtn.setText("Update");
		}
		
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn);

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		return aBtnPanel;
	}

	/**
	 * method to perform action for buttons of the dialog
	 */
	protected void actions(ActionEvent theEvent) {
		
		// The mass button only needs a sequence; the mass is computed from the sequence plus every
		// modification currently chosen in the panel.
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("UPDATE_PEPTIDE_MASS"))) {
			
			// Updating the mass requires a peptide sequence
			if(itsPepSeqTxf.getText().equals("")){

				JOptionPane.showMessageDialog(
						itsParentFrame,
						MSGBundle.getValue("INVALID_MIN_SEQ"),
						PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				itsPepSeqTxf.requestFocus();
				return;
			}

			String aPepSeq=itsPepSeqTxf.getText();
			itsMassTxf.setText(new StringBuilder().append(PeptideGenerator.calcPeptideSeqMass(aPepSeq,itsPeptideModificationPanel.getAllPeptideModificationsList())).toString());			
		}
		
		if (theEvent.getActionCommand().equals("Add")) {

			try {
				// -1 stands for an empty site field. Site 1 is checked non-empty before any
				// comparison uses it.
				int aVal1 = -1;
				int aVal2 = -1;

				if (!itsGSitePos1Txf.getText().equals("")) {
					aVal1 = Integer.parseInt(itsGSitePos1Txf.getText());
				}

				if (!itsGSitePos2Txf.getText().equals("")) {
					aVal2 = Integer.parseInt(itsGSitePos2Txf.getText());
				}
				
				if(itsPepSeqTxf.getText().equals("")){

					JOptionPane.showMessageDialog(
							itsParentFrame,
							MSGBundle.getValue("INVALID_MIN_SEQ"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsPepSeqTxf.requestFocus();
					return;
				}				

				if(itsGSitePos1Txf.getText().equals("")){					
					JOptionPane.showMessageDialog(
							itsParentFrame,
							MSGBundle.getValue("SPECIFY_GSITE_1_POSITION"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsGSitePos1Txf.requestFocus();
					return;
				}
								
				// Range uses the trimmed length: for "NKTSA", site 1 must be 1 to 5, so 0 or 6 is
				// rejected.
				if (aVal1 < 1 || aVal1 > itsPepSeqTxf.getText().trim().length()) {

					String aMsg = MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1")
					+ itsPepSeqTxf.getText().trim().length()
					+ MSGBundle.getValue("GLYCOSILATION_RANGE_1");
					JOptionPane.showMessageDialog(this,
							aMsg,
							Application.RES_MSG.getString("INVALID_TITLE"),
							JOptionPane.ERROR_MESSAGE);
					itsGSitePos1Txf.requestFocus();
					return;
				}

				if (!itsGSitePos2Txf.getText().equals("")) {

					if (aVal2 < 1 || aVal2 > itsPepSeqTxf.getText().trim().length()) {

							String aMsg = MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1")
							+ itsPepSeqTxf.getText().trim().length()
							+ MSGBundle.getValue("GLYCOSILATION_RANGE_2");
							JOptionPane.showMessageDialog(this,
									aMsg,
									Application.RES_MSG.getString("INVALID_TITLE"),
									JOptionPane.ERROR_MESSAGE);
							itsGSitePos2Txf.requestFocus();
							return;
					}
				}
				
				// Site 1 is already known to be at least 1 here, so an empty site 2 (-1) never
				// matches; only two equal positions do, and site 2 is then cleared.
				if (aVal2 == aVal1){
					JOptionPane.showMessageDialog(
							itsParentFrame,
							MSGBundle.getValue("INVALID_GSyte_2_Position"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsGSitePos2Txf.setText("");
					itsGSitePos2Txf.requestFocus();
					return;
				}
				
				if (aVal2 != -1){

					// Site 2 must come after site 1: sites 3 and 2 are rejected, while 2 and 3
					// pass.
					if (aVal2 < aVal1){
						JOptionPane.showMessageDialog(
								itsParentFrame,
								MSGBundle.getValue("GSITE2_VALUE_SHOULD_BE_LESS_THAN_GSITE1_VALUE"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

				// Positions that carry a user-defined modification and also a cysteine or
				// methionine one; see validatePositionOfModifications().
				List aErrorPosList=validatePositionOfModifications();
				if(!aErrorPosList.isEmpty()){

					JOptionPane.showMessageDialog(
							itsParentFrame,
							(new StringBuilder("The amino acids ").append(aErrorPosList).append(
									MSGBundle.getValue("POSITION_HAVE_MULTIPLE_MODIFICATIONS"))).toString(),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
						return;
				}

				// Collects user-defined positions past the untrimmed sequence length. For a
				// 6-residue sequence and positions [3, 8], the message lists [8].
				List aPosList=itsPeptideModificationPanel.getUserDefinedPositionList();
				List aUnMatchedList = new ArrayList();
				Iterator aIterator = aPosList.iterator();
				while (aIterator.hasNext()) {
					int aPosition=(Integer.parseInt(aIterator.next().toString()));
					if (aPosition > (itsPepSeqTxf.getText().length())) {
						aUnMatchedList.add(aPosition);
					}
				}
				if(aUnMatchedList.size() > 0){

					JOptionPane.showMessageDialog(
							itsParentFrame,
							new StringBuilder(String.valueOf(MSGBundle.getValue("ENTER_BIG_PEP_SEQUENCE_1"))).append(
									aUnMatchedList.toString()).append(
											MSGBundle.getValue("ENTER_BIG_PEP_SEQUENCE_2")).toString(),
					PApplication.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);
					return;
				}

				itsPeptideInfo.setPeptideSeq(itsPepSeqTxf.getText());
				// Site list of one entry, or two when site 2 is filled; site 1 is always first.
				LinkedList aTempList= new LinkedList();

				itsPepSiteOfGlyInfo= new PepGSiteInformation();
				itsPepSiteOfGlyInfo.setSiteOfGlyRel(Integer.parseInt(itsGSitePos1Txf.getText()));
				itsPepSiteOfGlyInfo.setGalmetiaType((String)itsGTypePos1Cmb.getSelectedItem());
				aTempList.add(itsPepSiteOfGlyInfo);

				itsPepSiteOfGlyInfo= new PepGSiteInformation();
				if(!itsGSitePos2Txf.getText().equals("")){
					itsPepSiteOfGlyInfo.setSiteOfGlyRel(Integer.parseInt(itsGSitePos2Txf.getText()));
					itsPepSiteOfGlyInfo.setGalmetiaType((String)itsGTypePos2Cmb.getSelectedItem());
					aTempList.add(itsPepSiteOfGlyInfo);
				}

				itsPeptideInfo.setSiteOfGlyList(aTempList);
				itsPeptideInfo.setPeptideMass(PeptideGenerator.calcPeptideSeqMass(itsPepSeqTxf.getText(),itsPeptideModificationPanel.getAllPeptideModificationsList()));
			
				
				// Add mode always places the peptide from 1 to its length, e.g. 1 to 5 for
				// "NKTSA".
				itsPeptideInfo.setStartPos(itsStartPosValue);
				itsPeptideInfo.setEndPos(itsPeptideInfo.getPeptideSeq().length());	
				
				
				itsPeptideInfo.setSelectedModificationsList(itsPeptideModificationPanel.getAllPeptideModificationsList());
				itsPeptideModificationPanel.setValues();			
			
				// The list's contains() uses PeptideInfo equality; on a match the dialog stays
				// open.
				if(itsAlreadyAddedPeptidesList.isEmpty() == false){
					if(itsAlreadyAddedPeptidesList.contains(itsPeptideInfo)){
						JOptionPane.showMessageDialog(
								itsParentFrame,
			                    MSGBundle.getValue("DUPLICATE_PEPTIDE_NOT_ALLOWED"),
			                    PApplication.APP_TITLE,
			                    JOptionPane.ERROR_MESSAGE);
						return;
				   }
				}
				
				// 0 marks the dialog as accepted; Cancel sets 1.
				itsOption = 0;			

			} catch (Exception theException) {
				theException.printStackTrace();
			}
			dispose();
		}

		// Same checks as Add, then builds a new PeptideInfo so the caller's original object is not
		// modified.
		if (theEvent.getActionCommand().equals("Update")) {

			try {
				int aVal1 = -1;
				int aVal2 = -1;

				if (!itsGSitePos1Txf.getText().equals("")) {
					aVal1 = Integer.parseInt(itsGSitePos1Txf.getText());
				}

				if (!itsGSitePos2Txf.getText().equals("")) {
					aVal2 = Integer.parseInt(itsGSitePos2Txf.getText());
				}
				
				if(itsPepSeqTxf.getText().equals("")){

					JOptionPane.showMessageDialog(
							itsParentFrame,
							MSGBundle.getValue("INVALID_MIN_SEQ"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsPepSeqTxf.requestFocus();
					return;
				}				

				if(itsGSitePos1Txf.getText().equals("")){
					
					JOptionPane.showMessageDialog(
							itsParentFrame,
							MSGBundle.getValue("SPECIFY_GSITE_1_POSITION"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsGSitePos1Txf.requestFocus();
					return;
				}
								
				if (aVal1 < 1 || aVal1 > itsPepSeqTxf.getText().trim().length()) {

					String aMsg = MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1")
					+ itsPepSeqTxf.getText().trim().length()
					+ MSGBundle.getValue("GLYCOSILATION_RANGE_1");
					JOptionPane.showMessageDialog(this,
							aMsg,
							Application.RES_MSG.getString("INVALID_TITLE"),
							JOptionPane.ERROR_MESSAGE);
					itsGSitePos1Txf.requestFocus();
					return;
				}

				if (!itsGSitePos2Txf.getText().equals("")) {

					if (aVal2 < 1 || aVal2 > itsPepSeqTxf.getText().trim().length()) {

							String aMsg = MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1")
							+ itsPepSeqTxf.getText().trim().length()
							+ MSGBundle.getValue("GLYCOSILATION_RANGE_2");
							JOptionPane.showMessageDialog(this,
									aMsg,
									Application.RES_MSG.getString("INVALID_TITLE"),
									JOptionPane.ERROR_MESSAGE);
							itsGSitePos2Txf.requestFocus();
							return;
					}
				}


				if (aVal2 == aVal1){
					JOptionPane.showMessageDialog(
							itsParentFrame,
							MSGBundle.getValue("INVALID_GSyte_2_Position"),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsGSitePos2Txf.setText("");
					itsGSitePos2Txf.requestFocus();
					return;
				}
				
				if (aVal2 != -1){
					if (aVal2 < aVal1){
						JOptionPane.showMessageDialog(
								itsParentFrame,
								MSGBundle.getValue("GSITE2_VALUE_SHOULD_BE_LESS_THAN_GSITE1_VALUE"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
				
				List aErrorPosList=validatePositionOfModifications();
				if(!aErrorPosList.isEmpty()){
					JOptionPane.showMessageDialog(
							itsParentFrame,
							(new StringBuilder("The amino acids ").append(aErrorPosList).append(
									MSGBundle.getValue("POSITION_HAVE_MULTIPLE_MODIFICATIONS"))).toString(),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
						return;
				}
				
				List aPosList=itsPeptideModificationPanel.getUserDefinedPositionList();
				List aUnMatchedList = new ArrayList();
				Iterator aIterator = aPosList.iterator();
				while (aIterator.hasNext()) {
					int aPosition=(Integer.parseInt(aIterator.next().toString()));
					if (aPosition > (itsPepSeqTxf.getText().length())) {
						aUnMatchedList.add(aPosition);
					}
				}
				if(aUnMatchedList.size() > 0){
					JOptionPane.showMessageDialog(
							itsParentFrame,
							new StringBuilder(String.valueOf(MSGBundle.getValue("ENTER_BIG_PEP_SEQUENCE_1"))).append(
									aUnMatchedList.toString()).append(
											MSGBundle.getValue("ENTER_BIG_PEP_SEQUENCE_2")).toString(),
					PApplication.APP_TITLE,
					JOptionPane.ERROR_MESSAGE);
					return;
				}

				itsPeptideInfo= new PeptideInfo();
				itsPeptideInfo.setPeptideSeq(itsPepSeqTxf.getText());
				LinkedList aTempList= new LinkedList();
				  
				itsPepSiteOfGlyInfo= new PepGSiteInformation();
				itsPepSiteOfGlyInfo.setSiteOfGlyRel(Integer.parseInt(itsGSitePos1Txf.getText()));
				itsPepSiteOfGlyInfo.setGalmetiaType((String)itsGTypePos1Cmb.getSelectedItem());
				aTempList.add(itsPepSiteOfGlyInfo);

				itsPepSiteOfGlyInfo= new PepGSiteInformation();
				if(!itsGSitePos2Txf.getText().equals("")){
					itsPepSiteOfGlyInfo.setSiteOfGlyRel(Integer.parseInt(itsGSitePos2Txf.getText()));
					itsPepSiteOfGlyInfo.setGalmetiaType((String)itsGTypePos2Cmb.getSelectedItem());
					aTempList.add(itsPepSiteOfGlyInfo);
				}
				itsPeptideInfo.setSiteOfGlyList(aTempList);				
				itsPeptideInfo.setPeptideMass(PeptideGenerator.calcPeptideSeqMass(itsPepSeqTxf.getText(),itsPeptideModificationPanel.getAllPeptideModificationsList()));				

				// An editable sequence is placed from 1 to its length. A locked sequence keeps the
				// start and end read in setValue(): a peptide saved at 15–22 stays at 15–22.
				if (itsPepSeqTxf.isEnabled()&& itsPepSeqTxf.isEditable() ) {
					itsPeptideInfo.setStartPos(itsStartPosValue);
					itsPeptideInfo.setEndPos(itsPeptideInfo.getPeptideSeq().length());
				} else {
					itsPeptideInfo.setStartPos(itsRelativeStartPosValue);
					itsPeptideInfo.setEndPos(itsRelativeEndPosValue);
				}	
				itsPeptideInfo.setSelectedModificationsList(itsPeptideModificationPanel.getAllPeptideModificationsList());								
				itsPeptideModificationPanel.setValues();
				// Runs even when the list is empty, where contains() is simply false.
				if(itsAlreadyAddedPeptidesList.contains(itsPeptideInfo)){

					JOptionPane.showMessageDialog(
							itsParentFrame,
		                    MSGBundle.getValue("DUPLICATE_PEPTIDE_NOT_ALLOWED"),
		                    PApplication.APP_TITLE,
		                    JOptionPane.ERROR_MESSAGE);
					return;
				
				}					
				itsOption = 0;				

			} catch (Exception theException) {
				theException.printStackTrace();
			}
			dispose();
		}		

		if (theEvent.getActionCommand().equals("Cancel")) {
			itsOption = 1;
			dispose();
		}

		// Opens the help page configured for this dialog; a failure is only printed.
		if (theEvent.getActionCommand().equals("Help")) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,
						FileBundle.getValue("PEP_INFO_ADD_EDIT_DLG_HELP"));
				itsHelpDialog.showHelp();
				
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
	}
	
	/**
	 * Method to get peptide info object
	 * 
	 * @return peptideInfo
	 */
	public PeptideInfo getPeptideInfoObj(){		
		// In Update mode this is the caller's original object until an Update passes validation,
		// after which it is the new one.
		return itsPeptideInfo;
	}
	    
	/**
	 * Locks or unlocks sequence editing from two static flags on GPQCSearch_HTPDialog. If both are
	 * set, the second wins and the field is locked; if neither is set, nothing changes. The result
	 * decides which start and end positions Update assigns.
	 */
	public void setEditablity(){
		
		if(GPQCSearch_HTPDialog.itsIsSpecifiedPeptides){
			itsPepSeqTxf.setEditable(true);
	    }
		if(GPQCSearch_HTPDialog.itsIsProtienVerifiedPeptides){
			itsPepSeqTxf.setEditable(false);
		}     
	}
	
	/**
	 * Returns, in ascending order, each selected cysteine or methionine position that also has a
	 * user-defined modification. Matching compares the decimal text of each position with the
	 * user-defined entries, so it only finds entries stored as such strings. Example: cysteine
	 * [2], methionine [5], user-defined ["5", "7"] gives [5]. With no user-defined positions the
	 * result is empty.
	 */
	public List validatePositionOfModifications(){
		
		List aInvalidPositionsList=new ArrayList();
		List aUserDefinedModList=itsPeptideModificationPanel.getUserDefinedPositionList();
		List aSelectedCystList=itsPeptideModificationPanel.getSelectedCystList();
		List aSelectedMethList=itsPeptideModificationPanel.getSelectedMethList();
		
		List aCombinedList=new ArrayList();
		aCombinedList.addAll(aSelectedCystList);
		aCombinedList.addAll(aSelectedMethList);
		if(aUserDefinedModList.isEmpty() == false ){

			for(int i=0;i<(aCombinedList.size());i++){
				if(aUserDefinedModList.contains(""+aCombinedList.get(i))){
					aInvalidPositionsList.add(aCombinedList.get(i));
				}
			}
		}
		if(aInvalidPositionsList.isEmpty()==false){
			// Sorting needs all collected positions to be of one mutually comparable type.
			Collections.sort(aInvalidPositionsList);
		}
		
		return aInvalidPositionsList;
	}
	
	
}
