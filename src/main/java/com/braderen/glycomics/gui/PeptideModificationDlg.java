/*
 * Edits a peptide sequence, an optional glycosylation site and the peptide's modifications, which
 * live in a PeptideModificationPanel. On OK it validates the input, builds a new PeptideParameter
 * and closes; callers read the result with getPeptideParameter. Search option 4 is a view-only
 * mode: the panel gets the composite data passed in directly, the site row and Cancel are left
 * out, the panel is disabled, and OK just closes. Both constructors call initializeComponents,
 * setLayout and setInitialValues in that order, because each step uses fields the previous one
 * created. The sequence row appears only in structure mode. Its focus-lost handler and the OK path
 * both refresh the panel and cap the site value at the sequence length.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PeptideModificationDlg extends PAbstractDlg {
	/**
	 * Enables entry of the site of glycosylation
	 */
	private JCheckBox itsSiteofGlycoCkb = null;
	
	/**
	 * For site of glycosyl modification
	 */
	private IntegerField itsSiteofGlycoTxf = null;
	
	/**
	 * Peptide sequence 
	 */
	private  JLabel itsPeptideSeqLbl;
	
	/**
	 * For Peptide sequence 
	 */
	private  StringField itsPeptideSeqTxf = null;
		
	/**
	 * Holds the current sequence. It is refreshed when the sequence field loses focus and on OK.
	 * Its length sets the site field's maximum and appears in the range error message.
	 */
	private String itsPeptideSequencs = "";
	
	private String itsHelpIndex = "";
	
	/** The help index **/
	private String itsHelpAdvIndex = "";
	
	/**
	 * PeptideModification pannel
	 */
	private PeptideModificationPanel itsPeptideModificationPanel;
	
	/** XMLParameter object **/
	private  XMLParameter itsXMLParameter; 
	
	/** PeptideParameter object  **/
	private  PeptideParameter  itsPeptideParameter;
	
	/**
	 * The value 4 switches every branch in this class to view-only behaviour.
	 */
	private int itsSearchOption;

	List itsUserDefinedModificationList;
	
	/**
	 * Only the second constructor sets this, and only option 4 passes it to the panel.
	 */
	PeptideModificationsCompositeData itsPeptideModificationsCompositeData;
	
	/**
	 * To find the dailog box is goes for structuring data
	 */
	private boolean itsIsForStructute	=	false;
	
	
	/**
	 * Set once the focus-lost handler has run. When it is still false, OK repeats the same update,
	 * so a sequence typed without leaving the field still reaches the panel.
	 */
	private boolean itsIsPeptideModPanelUpdated = false;
	/**
	 * Constructor.
	 * @param theFrame
	 */
	public PeptideModificationDlg(TopFrame theFrame, String theHelpFileName, String theHelpAdvIndex,XMLParameter theXMLParameter,String thePepSeq ,  PeptideParameter thePeptideParam, int theSearchOption, boolean isForStructure) {
		super(theFrame, MenuBundle.getValue("PEPTIDE_MODIFI_TITL"));
		itsParentFrame	=	theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = 	theHelpAdvIndex;
		itsXMLParameter	=	theXMLParameter;			
		itsPeptideSequencs	=	thePepSeq;
		itsPeptideParameter	=	thePeptideParam;
		itsSearchOption = theSearchOption;
		itsIsForStructute = isForStructure;
		initializeComponents();
		setLayout();
		setInitialValues();
		// Disabling comes after layout and initial values, so the panel is fully built first.
		if(itsSearchOption == 4) {
			setDisableAll();
		}
		pack();
	}	
	/**
	 * Constructor.
	 * @param theFrame
	 */
	public PeptideModificationDlg(TopFrame theFrame, String theHelpFileName, String theHelpAdvIndex,XMLParameter theXMLParameter,String thePepSeq , PeptideModificationsCompositeData thePeptideModificationsCompositeData, int theSearchOption) {
		super(theFrame, MenuBundle.getValue("PEPTIDE_MODIFI_TITL"));
		itsParentFrame	=	theFrame;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = 	theHelpAdvIndex;
		itsXMLParameter	=	theXMLParameter;			
		itsPeptideSequencs	=	thePepSeq;
		itsPeptideModificationsCompositeData	=	thePeptideModificationsCompositeData;
		itsSearchOption = theSearchOption;
		// This constructor never shows the sequence row. itsPeptideParameter stays null, so
		// setInitialValues skips setValues.
		itsIsForStructute = false;
		initializeComponents();
		setLayout();
		setInitialValues();
		if(itsSearchOption == 4) {
			setDisableAll();
		}
		pack();
	}
	/**
	 *  Inittiallize all component .
	 *
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		try {	
			PeptideModificationsCompositeData aPeptideModificationsCompositeData	=	null;
			// Prefills the panel from an existing parameter. This happens only with the first
			// constructor, since the second leaves itsPeptideParameter null.
			if(itsPeptideParameter != null) {
				aPeptideModificationsCompositeData	=	new PeptideModificationsCompositeData(itsPeptideParameter);
			}
			if(itsSearchOption == 4) {
				// Option 4 uses the field set by the second constructor. If the first constructor
				// is used with option 4, this field is null.
				itsPeptideModificationPanel	=	new PeptideModificationPanel(itsParentFrame, itsXMLParameter, itsPeptideSequencs, itsPeptideModificationsCompositeData, 4);
			}
			else {
				itsPeptideModificationPanel = new PeptideModificationPanel(itsParentFrame, itsXMLParameter, itsPeptideSequencs, aPeptideModificationsCompositeData, itsSearchOption);
			}
			itsSiteofGlycoCkb = new JCheckBox(MenuBundle.getValue("SITE_GLYCO"));
			itsSiteofGlycoCkb.setMnemonic('G');
			itsSiteofGlycoCkb.addActionListener(new ActionListener() { 
				public void actionPerformed(final ActionEvent theE) {
					enableDisableComp(itsSiteofGlycoCkb.isSelected());
				}
			});
			
			Dimension aDimension = new Dimension(150,24);
			itsSiteofGlycoTxf = new IntegerField(1,1,100,1,false);
			itsSiteofGlycoTxf.setPreferredSize(new Dimension(50,24));
			// A new checkbox starts unselected, so the site field starts disabled. setValues
			// enables it when a stored site is above 0.
			itsSiteofGlycoTxf.setEnabled(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
			itsSiteofGlycoTxf.setEditable(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
			
			if(itsSiteofGlycoCkb.isEnabled() && itsSiteofGlycoCkb.isSelected()) {
				setEnableDisable();
			}
	
			// The twenty standard one-letter amino acid codes; the sequence field accepts only
			// these characters.
			char[] aAllowedChar = { 'A', 'R', 'N', 'D', 'C', 'E', 
									  'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F',
									  'P', 'S', 'T', 'W' , 'Y', 'V'};
			itsPeptideSeqLbl	=	new JLabel(MenuBundle.getValue("PEPTIDE_SEQUENCE"));
			// View-only mode passes 400 instead of 40 as the last StringField argument.
			if(itsSearchOption == 4) {
				itsPeptideSeqTxf	=	new StringField(aAllowedChar,1,400);
			}
			else {
				itsPeptideSeqTxf	=	new StringField(aAllowedChar,1,40);
			}
			itsPeptideSeqTxf.setShowCaps(true);			
			itsPeptideSeqTxf.setPreferredSize(aDimension);
			itsPeptideSeqTxf.addFocusListener(new FocusAdapter() {
				public void focusLost(final FocusEvent e) {
					 // On focus loss the sequence is synced. The panel is enabled only for a
					 // non-empty sequence, but it is told about the new sequence even when the
					 // field is empty.
					 itsPeptideSequencs = itsPeptideSeqTxf.getText();
					 if(!itsPeptideSequencs.equals("")) {
						itsPeptideModificationPanel.enableDisableComp(true);
					 }
						itsPeptideModificationPanel.updatePanelOnFocusLost(itsPeptideSequencs);
						setEnableDisable();
						itsIsPeptideModPanelUpdated	=	true;
						try {
							if(!itsPeptideSequencs.equals("")) {
								// A sequence such as "NGTS" caps the site at 4. An empty sequence
								// leaves the previous maximum in place.
								itsSiteofGlycoTxf.setMaximumValue(itsPeptideSequencs.length());
							}
						}
						catch(TKBadRangeException br ) {
							br.printStackTrace();
						}
						
				}
			});
			
		} catch (Exception e) {
			// Any failure while building components is only printed, so later layout code may meet
			// fields that are still null.
			e.printStackTrace();
		}

	}
	/**
	 * To enable/disable components
	 * @param theFlag
	 */
	public void enableDisableComp(final boolean theFlag) {
		itsSiteofGlycoTxf.setEnabled(theFlag);
		itsSiteofGlycoTxf.setEditable(theFlag);
	}
	/**
	 *  Set Layout for the components.
	 */
	protected void setLayout() {
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane,BoxLayout.Y_AXIS));
		
		JPanel aPeptideSeqPanel	=	new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPeptideSeqPanel.add(itsPeptideSeqLbl);
		aPeptideSeqPanel.add(itsPeptideSeqTxf);
		
		JPanel aSiteOfGlyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSiteOfGlyPanel.add(itsSiteofGlycoCkb);
		aSiteOfGlyPanel.add(itsSiteofGlycoTxf);
		JPanel aMainPanel	=	new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.Y_AXIS));
		
		Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder,MenuBundle.getValue("SITE_PEPTIDE_MODIFI_TITL"));
		aTitle.setTitleJustification(TitledBorder.LEFT);	
		aSiteOfGlyPanel.setBorder(aTitle);
		// The sequence row is shown only in structure mode, and the site row is hidden in
		// view-only mode.
		if(itsIsForStructute) {
			aMainPanel.add(aPeptideSeqPanel);
		}
		if(itsSearchOption != 4) {
			aMainPanel.add(aSiteOfGlyPanel);
		}
		aMainPanel.add(itsPeptideModificationPanel);
		aContentPane.add(aMainPanel);
		aContentPane.add(createButtonPanel());
	}
	/**
	 * Create Button's Panel.
	 *
	 */
	protected JPanel createButtonPanel() {
		JPanel aButtonPanel = new JPanel(new GridLayout(1,3,5,5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		aButtonPanel.add(itsOkBtn);
		if(itsSearchOption != 4) {
			// Cancel is left out in view-only mode, where OK already closes without saving.
			aButtonPanel.add(itsCancelBtn);
		}
		char[] aIgnoreChar={KeyEvent.VK_H};
		int[]  aIgnoreKey ={KeyEvent.VK_ESCAPE};
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);		
		
		TKFldMouseListener aMouseListener=new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		JPanel aBtnPanel=new JPanel(new BorderLayout());
		aBtnPanel.add(aButtonPanel,BorderLayout.EAST);
		return aBtnPanel;
	}
	
	/**
	 * Acts only when the checkbox is selected. It parses the site text, and a non-numeric value is
	 * caught and its stack trace printed.
	 */
	private void setEnableDisable() {
		try {
			if(!itsSiteofGlycoCkb.isSelected()) {
				return;
			}
			if(!itsSiteofGlycoTxf.getText().equals("")) {
				int aSiteOfGly	=	0;
				if(!itsSiteofGlycoTxf.getText().trim().equals("")) {
					aSiteOfGly	=	Integer.parseInt(itsSiteofGlycoTxf.getText());
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}	
	}
	/**
	 * Action performed while button is clicked.
	 * @param theEvent  ActionEvent.
	 */
	protected void actions(ActionEvent theEvent) {
		if(theEvent.getSource().equals(itsOkBtn)) {
			
			if(itsSearchOption == 4) {
				// The view-only OK skips all validation and builds no new parameter.
				itsOption =	0;
				this.dispose();
				return;
			}
			if(itsIsForStructute && itsPeptideSeqTxf.getText().equals("")) {
				// Structure mode refuses an empty sequence and keeps the dialog open.
				JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MIN_SEQ"), Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if(itsIsForStructute && !itsIsPeptideModPanelUpdated) {
				 // Covers OK being pressed while the sequence field still has focus, so its
				 // focus-lost handler has not run yet.
				 itsPeptideSequencs = itsPeptideSeqTxf.getText();
				 if(!itsPeptideSequencs.equals("")) {
						itsPeptideModificationPanel.enableDisableComp(true);
				 }
				itsPeptideModificationPanel.updatePanelOnFocusLost(itsPeptideSequencs);
				setEnableDisable();
				try {
					if(!itsPeptideSequencs.equals("")) {
						itsSiteofGlycoTxf.setMaximumValue(itsPeptideSequencs.length());
					}
				}
				catch(TKBadRangeException br ) {
					br.printStackTrace();
				}
			}
			// An empty site field yields -1. A non-numeric entry makes parseInt throw here, and
			// that is not caught.
			int aVal=-1;
			if(!itsSiteofGlycoTxf.getText().equals("")){
				aVal = Integer.parseInt(itsSiteofGlycoTxf.getText());
			}
			
			// Only checked when the checkbox is selected. For example, with "NGTS" the maximum is
			// 4, so entering 6 shows a message built from length 4, returns focus to the field and
			// keeps the dialog open.
			if(itsSiteofGlycoCkb.isSelected() && (aVal < itsSiteofGlycoTxf.getMinimumValue() || aVal > itsSiteofGlycoTxf.getMaximumValue())) {
				String aMsg = MSGBundle.getValue("GLYCOPEPTIDE_RANGE_1") + itsPeptideSequencs.length() + MSGBundle.getValue("GLYCOPEPTIDE_RANGE_2");
				JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
				itsSiteofGlycoTxf.requestFocus();
				return;
			}			
			// The panel's own bounds check can veto OK; a false result leaves the dialog open.
			boolean aPeptideStandValue = itsPeptideModificationPanel.checkBounds(itsPeptideSequencs);
			if (aPeptideStandValue==false) {
			return;
			}
		//create new object
		itsPeptideParameter	=	new PeptideParameter();
		//Set into Object
		itsPeptideParameter.setPeptideSeq(itsPeptideSequencs);
		// The mass is set to zero first and replaced with the calculated value below.
		itsPeptideParameter.setPeptideMass(0.0f);
		itsPeptideParameter.setIsSiteOfGlycosylation(itsSiteofGlycoCkb.isSelected());
		if(itsSiteofGlycoCkb.isSelected()) {
			// Re-parsing is safe here because the range test above has already passed for a
			// selected checkbox.
			itsPeptideParameter.setSiteOfGlycosylation(Integer.parseInt(itsSiteofGlycoTxf.getText()));
		}
		else {
			// 0 means no site, matching setValues, which ticks the checkbox only for values above
			// 0.
			itsPeptideParameter.setSiteOfGlycosylation(0);
		}		
		// Modification selections are copied only when the panel's setValues returns true;
		// otherwise the new parameter keeps its defaults.
		if(itsPeptideModificationPanel.setValues()) {
			PeptideModificationsCompositeData aPeptideStandardParam	=	itsPeptideModificationPanel.getPeptideModificationsCompositeData();
			itsPeptideParameter.setSelectedNTerminal(aPeptideStandardParam.getSelectedNTerminal());
			itsPeptideParameter.setSelectedCTerminal(aPeptideStandardParam.getSelectedCTerminal());
			itsPeptideParameter.setSelectedCysteine(aPeptideStandardParam.getSelectedCysteine());
			itsPeptideParameter.setSelectedMethionine(aPeptideStandardParam.getSelectedMethionine());
			itsPeptideParameter.setPosOfModifiedCysteine(aPeptideStandardParam.getPosOfModifiedCysteine());
			itsPeptideParameter.setPosOfModifiedMethionine(aPeptideStandardParam.getPosOfModifiedMethionine());
		}
		// The mass comes from the panel's calculation and is narrowed to float.
		itsPeptideParameter.setPeptideMass((float)itsPeptideModificationPanel.calculatePeptideMass());
		// itsOption is set to 0 only on this method's two OK exits.
		itsOption =	0;
		this.dispose();
		}
	}

	/**
	 * To set initial values
	 */
	private void setInitialValues() {
		// The site maximum is set before setValues writes the stored site into the field.
		try {
			if(!itsPeptideSequencs.equals("")) {
				itsSiteofGlycoTxf.setMaximumValue(itsPeptideSequencs.length());
			}
			if(itsPeptideParameter != null) {
				setValues();
			}
		}
		catch(TKBadRangeException br) {
			br.printStackTrace();
		}
	}
	private void setValues(){
		// Copies the stored sequence and site. A site of 0 is shown as "0" with the checkbox left
		// unticked.
		itsPeptideSeqTxf.setText(itsPeptideParameter.getPeptideSeq());
		itsSiteofGlycoTxf.setText(String.valueOf(itsPeptideParameter.getSiteOfGlycosylation()));
		if(itsPeptideParameter.getSiteOfGlycosylation() > 0) {
			itsSiteofGlycoCkb.setSelected(true);
			itsSiteofGlycoTxf.setEnabled(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
			itsSiteofGlycoTxf.setEditable(itsSiteofGlycoCkb.isSelected() && itsSiteofGlycoCkb.isEnabled());
		}
	}
	
	public PeptideParameter getPeptideParameter() {
		// Before a successful OK this returns the constructor's parameter, which is null with the
		// second constructor; after OK it returns the newly built one.
		return itsPeptideParameter;
	}
	public void setPeptideParameter(PeptideParameter thePeptideParameter) {
		itsPeptideParameter = thePeptideParameter;
	}
	public PeptideModificationPanel getPeptideModificationPanel() {
		return itsPeptideModificationPanel;
	}
	/**
	 * @return Returns the itsUserDefinedModificationList.
	 */
	public List getUserDefinedModificationList() {
		return itsUserDefinedModificationList;
	}
	/**
	 * @param theUserDefinedModificationList The itsUserDefinedModificationList to set.
	 */
	public void setUserDefinedModificationList(List theUserDefinedModificationList) {
		itsUserDefinedModificationList = theUserDefinedModificationList;
	}
	
	public void setDisableAll() {
		// Only the panel is disabled; the sequence and site fields are left as they are.
		itsPeptideModificationPanel.setDisableAllComponent();
	}
}
