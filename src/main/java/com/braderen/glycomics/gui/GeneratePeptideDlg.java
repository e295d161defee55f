/*
 * A dialog for viewing and editing a protein's ID, source and amino-acid sequence, marking
 * glycosylation sites by hand or by automatic search, and generating peptides through the parent
 * frame's GPQC manager. The constructor snapshots the incoming ProteinDetailsInfo so it can be
 * reset, builds the widgets and then lays them out. Button clicks are handled in actions, which
 * checks the sequence and the site list before it asks the manager for peptides. The sequence area
 * keeps only listed one-letter residue codes and upper-cases them, and a caret listener keeps the
 * position label, the count label and the navigation controls in step. The shared
 * ProteinDetailsInfo is changed in place, and itsTempGSiteList mirrors the site positions shown,
 * rebuilt by updateGSitePositions. A peptide table lets galmetia types be edited per row, and
 * getUpdatedSelectedPeptideInfoList reads them back.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class shows the dialog box for Create Peptides.
 */

public class GeneratePeptideDlg extends PAbstractDlg{	
	
	/** Height used for few components */
	private static final int COMPONANT_HEIGHT = 22;
	
	/** Text field for Protein ID */ 
	private JTextField itsProteinIDTxtFld;
	/** Text field for Protein Name */
	private JTextField itsProteinNameTxtFld;
	/** Text field for Protein Source */
	private JTextField itsProteinSrcTxtFld;
	/** Text field for Protein Site of Glycosilation */
	private JTextField itsProteinGSitePosTxtFld;
	/** Text Area to enter the Protein Sequence */
	private JTextArea itsProteinSequenceTxtArea;
	/** Used to separate the label in the dialog box*/
	private String itsColon = ":";
	/** Button to save template information */
	private JButton itsSaveAsTemplateButton;
	/** Button to find the site of glycosilation */
	private JButton itsFindGSiteButton;
	/** Button to generate the Glycopeptide */
	private JButton itsGeneratePeptideButton;
	/** Size of the label panels */
	private Dimension itsLabelPanelDimention;
	/** Size of the text fields */
	private Dimension itsTextFieldsDimention;
	/** Refrence to the ProteinDetails Info Object */
	private ProteinDetailsInfo itsProteinDetailInfo;
	/** Stores the list of peptides after the generated */
	private List itsGeneratedPeptidesList;
	/** Stores the list of peptides selected from generated Peptide info list */
	private List itsSelectedPeptidesList;
	/** Table Model for generated peptide information*/
	private PDefaultTableModel itsPeptideTableModel;
	/** Table for generated peptide information*/
	private JTable itsPeptideDataTable;
	/** Stores the peptide template information */
	private PeptideTemplateParameters itsPeptideTemplateParameters;
	/** Label shows the current position of caret and amino acid */
	private JLabel itsCharacterPosLbl;
	/** Text field to enter the base number and search the base */
	private IntegerField itsBaseTxf;
	/** Button to jump to a specific base */
	private JButton itsGoToBaseBtn;
	/** Label to show the total number of amino acid in the sequence*/
	private JLabel itsTotalAminoAcidLbl;
	/** Button for adding glycosilation site */
	private JButton itsAddGlycosilationSiteBtn;
	/** Button to remove glycosilation sites */
	private JButton itsRemoveGSiteBtn;
	/** Temporary list for storing site of glycosilation positions */
	private List itsTempGSiteList;
	/** Button for resetting the protein information*/
	private JButton itsResetButton;
	
	//Variables to save the initial condition of the protein
	//These variables are used in the resetAll function
	private String its_Protein_Id;
	/**
	 * Together with its_Protein_Id, these hold the values resetAll writes back;
	 * setInitialProteinInfo fills them at construction and again after each reset.
	 */
	private String its_Source;
	private String its_Sequence;
	private List its_GSite_List;
	
	/** Reference to the list of selected modification IDs */
	private List itsSelectedModificationsList;
	
	/** Column index for Galmetia Type 1 */
	private final int GALMETIA_TYPE_1_COL_INDEX = 3;
	
	/** Column index for Galmetia Type 2 */
	private final int GALMETIA_TYPE_2_COL_INDEX = 5;
	
	/** Column index for Peptide Sequence */
	private final int GALMETIA_SEQUENCE_COL_INDEX = 1;
	
	/**
	 * Column holding the second site of glycosylation; getGSite2ValidInfoList scans it to find the
	 * rows whose Galmetia Type 2 cell may be edited.
	 */
	private final int GALMETIA_SITE_2_COL_INDEX = 4;
	
	/** 
	 * This list will contain the valid info of the second Galmetia
	 * It is based on the selected 2nd GSite
	 */
	private List itsGSite2ValidInfoList;
	
	/**
	 * Constructor for creating new Dialog
	 * @param theTopFrame Reference of type TopFrame 
	 * @param theProteinDetailInfo Reference of ProteinDetailsInfo containing the current protein info
	 * @param theListOfModification Reference of list containing the selected list of modification IDs
	 */
	public GeneratePeptideDlg(TopFrame theTopFrame, ProteinDetailsInfo theProteinDetailInfo, List theListOfModification) {
		// The protein must be stored before initializeComponents runs, because that method fills
		// the text fields from it, and setLayout must come last because it places the components
		// created there. setInitialProteinInfo dereferences the protein, so a null protein fails
		// here.
		super(theTopFrame, MenuBundle.getValue("GENERATE_PEPTIDE_DLG_TITLE"));
		this.itsProteinDetailInfo = theProteinDetailInfo;
		itsSelectedModificationsList = theListOfModification;
		setInitialProteinInfo(theProteinDetailInfo);
		initializeComponents();
		setLayout();
	}
	
	/**
	 * Creates every widget and listener and loads the protein into the fields. The sequence text
	 * is set only after the add-site button exists, because the caret listener enables and
	 * disables that button whenever the text changes the caret.
	 */
	protected void initializeComponents() {
		itsLabelPanelDimention	= new Dimension(120, COMPONANT_HEIGHT);
		itsProteinIDTxtFld 		= new JTextField();
		itsProteinNameTxtFld 	= new JTextField();
		itsProteinSrcTxtFld 	= new JTextField();
		itsProteinGSitePosTxtFld= new JTextField();
		itsProteinSequenceTxtArea = new JTextArea(4, 57);
		// The dialog has not been packed yet, so this width comes from the dialog's current size
		// less the label column width; the scroll pane set up in createProteinSequencePanel
		// decides the visible size.
		itsProteinSequenceTxtArea.setSize(new Dimension(getSize().width - itsLabelPanelDimention.width, 25));
		itsProteinSequenceTxtArea.setLineWrap(true);
		itsProteinSequenceTxtArea.setOpaque(true);
		itsTempGSiteList = new ArrayList();
		// Placeholder text; displaySelectionInfo overwrites it on the first caret event.
		itsCharacterPosLbl = new JLabel("Current Position: 1  Amino Acid:  \n");
		itsTotalAminoAcidLbl = new JLabel("0");
		
		try{
			itsBaseTxf = new IntegerField(1, 10000,false);
			itsBaseTxf.setText("");		
			itsBaseTxf.setPreferredSize(new Dimension(55, COMPONANT_HEIGHT));
			itsBaseTxf.setEnabled(false);
		}catch (Exception theExcep){
			theExcep.printStackTrace();
		}
		
		itsGoToBaseBtn = new JButton(MenuBundle.getValue("FIND_BASE"));
		itsGoToBaseBtn.setMnemonic(KeyEvent.VK_D);
		itsGoToBaseBtn.setEnabled(false);
		// Moves the caret to a 1-based residue number typed in itsBaseTxf. For example, base 5 in
		// a 12-residue sequence puts the caret at offset 4, and the caret listener then reports
		// position 5. Blank, zero or too-large entries show a range message instead.
		itsGoToBaseBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Deferred so that focus goes back to the sequence area after the button click has
				// been handled, leaving the moved caret visible.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						itsProteinSequenceTxtArea.requestFocus();
					}
				});	
				
				int aEndPos = 0; 
				
				// The count label is kept equal to the text length by the caret listener, so "0"
				// here means the sequence is empty.
				if(itsTotalAminoAcidLbl.getText().equals("") || itsTotalAminoAcidLbl.getText().equals("0")){
					JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				}else{
					if(!itsProteinSequenceTxtArea.getText().equals("")){
						aEndPos = itsProteinSequenceTxtArea.getText().length();
					}
					
					if(itsBaseTxf.getText().equals("") && aEndPos != 0){
						JOptionPane.showMessageDialog(itsParentFrame,
							"Please enter a number between 1 and " + aEndPos + ".",
							 PApplication.APP_TITLE, 
							 JOptionPane.ERROR_MESSAGE);
						return;
					}
					
					// A zero base would give caret offset -1, so it is rejected before the
					// conversion below.
					if(Integer.parseInt(itsBaseTxf.getText()) == 0 && aEndPos != 0){
						JOptionPane.showMessageDialog(itsParentFrame,
							"Please enter a number between 1 and " + aEndPos + ".",
							 PApplication.APP_TITLE, 
							 JOptionPane.ERROR_MESSAGE);
						return;
					}				
	
					int aBase = Integer.parseInt(itsBaseTxf.getText());			
					
					// Bases 1 to length map to offsets 0 to length-1, so the caret always lands on
					// a residue and never after the last one.
					if(aBase <= itsProteinSequenceTxtArea.getText().length()){
						itsProteinSequenceTxtArea.setCaretPosition(aBase - 1);
					}else{								
						JOptionPane.showMessageDialog(itsParentFrame,
							"Please enter a number between 1 and " + aEndPos + ".",
							 PApplication.APP_TITLE, 
							 JOptionPane.ERROR_MESSAGE);
						return;
					}	
				}
			}
		});
		
		// The filtering document is installed before any text is set, so the protein's stored
		// sequence is also filtered and upper-cased when setText loads it further down.
		itsProteinSequenceTxtArea.setDocument(new MyDocument());
		
		// Runs after the dialog is shown. It puts the caret on the last residue rather than after
		// it, which the add-site action would reject as an invalid position.
		SwingUtilities.invokeLater(new Runnable() {
	        public void run() {
	        	itsProteinSequenceTxtArea.requestFocus();
	        	
	        	if(itsProteinSequenceTxtArea.getText().length() != 0){
	        		itsProteinSequenceTxtArea.setCaretPosition(itsProteinSequenceTxtArea.getText().length()-1);
	        	}	        	
	        }
		});
		
		itsProteinSequenceTxtArea.addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent ce){
				// Dot is the caret and mark is the other end of any selection; equal values mean
				// nothing is selected.
				displaySelectionInfo(ce.getDot(), ce.getMark());
				
				itsTotalAminoAcidLbl.setText("" + itsProteinSequenceTxtArea.getText().length());
				
				// Base navigation and manual site entry need at least one residue, so they are
				// turned off whenever the sequence is empty.
				if(itsProteinSequenceTxtArea.getText().length() == 0){
					itsAddGlycosilationSiteBtn.setEnabled(false);
					itsGoToBaseBtn.setEnabled(false);
					itsBaseTxf.setEnabled(false);
				}else{
					itsAddGlycosilationSiteBtn.setEnabled(true);
					itsGoToBaseBtn.setEnabled(true);
					itsBaseTxf.setEnabled(true);
				}
			}
		});
		
		itsProteinSequenceTxtArea.addMouseMotionListener(new MouseMotionListener(){
			public void mouseDragged(MouseEvent e) {				
			}

			// The tooltip shows the 1-based number of the residue under the pointer; viewToModel
			// gives a 0-based offset, so offset 0 shows "1".
			public void mouseMoved(MouseEvent e) {
				int aXPos = 0;
				int aYPos = 0;
				
				aXPos = e.getX();
				aYPos = e.getY();
				
				Point aPnt = new Point(aXPos, aYPos);
				int aIndex = itsProteinSequenceTxtArea.viewToModel(aPnt);
					
				if(itsProteinSequenceTxtArea.getText().length() != 0){					
					itsProteinSequenceTxtArea.setToolTipText(aIndex + 1 + "");
				}
			}		
		});
		
		// These buttons share itsBtnListener, which the class inherits; their sources are told
		// apart in actions.
		itsAddGlycosilationSiteBtn = new JButton(MenuBundle.getValue("ADD_GLYCOSILATION_SITE"));
		itsAddGlycosilationSiteBtn.addActionListener(itsBtnListener);	
		itsAddGlycosilationSiteBtn.setEnabled(false);
		itsAddGlycosilationSiteBtn.setMnemonic(KeyEvent.VK_A);
		
		itsRemoveGSiteBtn	= new JButton(MenuBundle.getValue("REMOVE_GSITE"));		
		itsRemoveGSiteBtn.addActionListener(itsBtnListener);
		itsRemoveGSiteBtn.setMnemonic(KeyEvent.VK_E);
		
		itsResetButton = new JButton(MenuBundle.getValue("RESET_PROTEIN_INFO"));
		itsResetButton.addActionListener(itsBtnListener);
		itsResetButton.setMnemonic(KeyEvent.VK_R);
		
		itsFindGSiteButton = new JButton(MenuBundle.getValue("FIND_GLYCOSYLATION_SITES"));
		itsFindGSiteButton.addActionListener(itsBtnListener);
		itsFindGSiteButton.setMnemonic(KeyEvent.VK_F);
		
		itsGeneratePeptideButton = new JButton(MenuBundle.getValue("GENERATE_GLYCOPEPTIDES"));
		itsGeneratePeptideButton.addActionListener(itsBtnListener);
		itsGeneratePeptideButton.setMnemonic(KeyEvent.VK_G);
		
		// The name field is always blank because nothing in the protein supplies a name; the ID,
		// source and sequence come from the protein.
		if (itsProteinDetailInfo != null){			
			itsProteinIDTxtFld.setText(itsProteinDetailInfo.getProteinId());
			itsProteinNameTxtFld.setText("");
			itsProteinSrcTxtFld.setText(itsProteinDetailInfo.getSource());
			itsProteinSequenceTxtArea.setText(itsProteinDetailInfo.getSequence());
			
			List aGSiteList = itsProteinDetailInfo.getGSiteList();
			
			// Shows the protein's existing sites, if any, and fills itsTempGSiteList for the
			// duplicate check in the add-site action.
			updateGSitePositions(aGSiteList);			
		} 
		
		// Matches the state updateGSitePositions sets: pale yellow with Remove enabled when
		// positions are shown, otherwise the button's background with Remove disabled.
		if(itsProteinDetailInfo.getGSiteList() == null || 
		   itsProteinGSitePosTxtFld.getText().trim().equals("")){
			itsRemoveGSiteBtn.setEnabled(false);
			itsProteinGSitePosTxtFld.setBackground(itsRemoveGSiteBtn.getBackground());
		}else{
			itsRemoveGSiteBtn.setEnabled(true);
			itsProteinGSitePosTxtFld.setBackground(new Color(255,255,234));
		}
		
		/* Peptide Data Table */
		
		Vector aPepColVector = new Vector();
		// Starts empty; populatePeptideDataTable replaces the rows after peptides are generated
		// and selected.
		Vector aPepDataVector = new Vector();
		
		aPepColVector.add(MenuBundle.getValue("START_END"));
		aPepColVector.add(MenuBundle.getValue("PEPTIDE_SEQUENCE_1"));			
		aPepColVector.add(MenuBundle.getValue("G_SITE_1_TBL_HEADER"));
		aPepColVector.add(MenuBundle.getValue("GALMETIA_T_1_TBL_HEADER"));
		aPepColVector.add(MenuBundle.getValue("G_SITE_2_TBL_HEADER"));
		aPepColVector.add(MenuBundle.getValue("GALMETIA_T_2_TBL_HEADER"));
		
		aPepColVector.add(MenuBundle.getValue("PEP_MASS"));		
		
		// Seven headers; columns 3 and 5 get the galmetia editors and renderers below.
		itsPeptideTableModel = new PeptideGenerationTableModel(aPepDataVector, aPepColVector);
		// The 4 by 8 size is discarded when setModel installs the model, which rebuilds the
		// columns from its seven headers.
		itsPeptideDataTable = new JTable(4, 8);
		itsPeptideDataTable.getTableHeader().setReorderingAllowed(false);
		itsPeptideDataTable.setModel(itsPeptideTableModel);
		
		// Editors and renderers are attached after setModel, because rebuilding the column model
		// would drop anything set on the earlier columns.
		itsPeptideDataTable.getColumnModel().getColumn(3).setCellEditor(new GalmetiaTypeEditor());
		itsPeptideDataTable.getColumnModel().getColumn(3).setCellRenderer(new GalmetiaTypeRenderer());
		
		itsPeptideDataTable.getColumnModel().getColumn(5).setCellEditor(new GalmetiaTypeEditor());
		itsPeptideDataTable.getColumnModel().getColumn(5).setCellRenderer(new GalmetiaTypeRenderer());
		
		// Renderrer for Peptide Sequence column
		itsPeptideDataTable.getColumnModel().getColumn(1).setCellRenderer(new MyToolTipRenderrer());
		
		super.initializeComponents();		
	}
	
	/**
	 * Writes the caret or selection to the position label in 1-based numbers. With the caret at
	 * offset 4 it shows position 5 and the residue at offset 4; a selection from offset 2 to 6
	 * shows "Selection from: 3 to 7".
	 */
	private void displaySelectionInfo(final int theDot, final int theMark) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	if (theDot == theMark) {  // no selection
                    // With the caret after the last residue there is no character at theDot, both
                    // reads fail, and the label keeps its earlier text.
                    try {
                    	itsCharacterPosLbl.setText("Current Position: " + (theDot+1) +
    						"  Amino Acid: " + itsProteinSequenceTxtArea.getText(theDot, 1) + "\n");
                    } catch (BadLocationException ble) {
                        try {
							itsCharacterPosLbl.setText("Current Position: " + (theDot+1) +
								"  Amino Acid: " + itsProteinSequenceTxtArea.getText(theDot, 1) + "\n");
						} catch (Exception theExcep) {
							theExcep.printStackTrace();
						}
                    }
                } else if (theDot < theMark) {		// selection
                	itsCharacterPosLbl.setText("Selection from: " + (theDot+1) +
                        " to " + (theMark+1) + "\n");
                } else { 							// selection from top to bottom
                	itsCharacterPosLbl.setText("Selection from: " + (theMark+1) +
                        " to " + (theDot+1) + "\n");
                }
            }
        });
    }
	
	/**
	 * Document for the sequence area. It drops every character that is not an allowed residue and
	 * upper-cases the rest, so typed or pasted text such as "ac-gt 1" is stored as "ACGT" and line
	 * breaks in pasted text are removed.
	 */
	class MyDocument extends PlainDocument {       
        public void insertString(int theOffset, String theStr, AttributeSet theAttributeSet)
                throws BadLocationException {
        	
        	int aCount = theStr.length();
			StringBuffer aSourceStr = new StringBuffer();
			for (int i = 0; i < aCount; i++) {
				if (isValidChar(theStr.charAt(i))) {
					aSourceStr.append(theStr.charAt(i));
				}
			}
			
			String aString = aSourceStr.toString();

			aString = aSourceStr.toString().toUpperCase();

			// If the filter removed everything, an empty string is passed and the document does
			// not change.
			super.insertString(theOffset, aString, theAttributeSet);
        }
        
        /**
         * Membership test that ignores case against the 21 letters listed; for example 'k' passes
         * as K, while '-' and digits fail.
         */
        public boolean isValidChar(char theChar) {
			char[] aAllowedChar = { 'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F',
					'P', 'S', 'T', 'W', 'Y', 'V', 'X' };
			
			String aStr = new String(aAllowedChar);
			
			if (aStr.trim().length() != 0) {
				int aIndex = aStr.toUpperCase().indexOf(Character.toUpperCase(theChar));

				if (aIndex == -1)
					return false;
			}
			
			return true;
		}       
    }
	
	
	/**
	 * Stacks, top to bottom, the protein fields, the residue count, the sequence area, the caret
	 * label with the add-site button, the find-sites strip and the site positions row, then puts
	 * the button panel below. The dialog is fixed at 90% of screen width and 360 pixels high, and
	 * cannot be resized.
	 */
	protected void setLayout() {		
		setResizable(false);
		Container aCP = this.getContentPane();
		
		JPanel aInnerPanel = new JPanel();
		aInnerPanel.setLayout(new BoxLayout(aInnerPanel, BoxLayout.Y_AXIS));	
		aInnerPanel.add(createProteinInfoPanel());
		
		JPanel aCountLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		// Blank labels act as a left indent so the rows line up with the sequence area after the
		// label column.
		aCountLabelPanel.add(new JLabel("                  "));	
		aCountLabelPanel.add(new JLabel("                  "));	
		aCountLabelPanel.add(new JLabel(MenuBundle.getValue("TOTAL_AMINO_ACIDS")));		
		aCountLabelPanel.add(itsTotalAminoAcidLbl);
		aInnerPanel.add(aCountLabelPanel);
		
		aInnerPanel.add(createProteinSequencePanel());
		JPanel aTempPanelTop = new JPanel();
		aTempPanelTop.setLayout(new BoxLayout(aTempPanelTop, BoxLayout.X_AXIS));
		
		JPanel aLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));			
		aLabelPanel.add(new JLabel("                  "));	
		aLabelPanel.add(new JLabel("                   "));
		
		itsCharacterPosLbl.setPreferredSize(new Dimension(200, COMPONANT_HEIGHT));
		aLabelPanel.add(itsCharacterPosLbl);		
		
		JPanel aAddBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aAddBtnPanel.add(itsAddGlycosilationSiteBtn);
		
		aTempPanelTop.add(aLabelPanel);	
		
		JPanel aButtonPanel = new JPanel(new BorderLayout());		
		aButtonPanel.add(aAddBtnPanel, BorderLayout.BEFORE_LINE_BEGINS);
		
		JPanel aNewPanel = new JPanel(new FlowLayout());
		aNewPanel.setLayout(new BoxLayout(aNewPanel, BoxLayout.X_AXIS));	
		aNewPanel.add(aTempPanelTop);	
		aNewPanel.add(aButtonPanel);
		aInnerPanel.add(aNewPanel);
		
		JPanel aTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		JPanel aFindGSitePanel_1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aTitleLabel = new JLabel(MenuBundle.getValue("CLICK_FIND_TO_SEARCH_GSITES"));
		
		aFindGSitePanel_1.add(aTitleLabel);		
				
		JPanel aFindGSitePanel_2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aFindGSitePanel_2.add(itsFindGSiteButton);
		
		JPanel aComPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		 Border aOptionBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		 TitledBorder aOptionTitle = BorderFactory.createTitledBorder(aOptionBorder, "");
		 aOptionTitle.setTitleJustification(TitledBorder.LEFT);
		 aComPanel.setBorder(aOptionBorder);
		 int aWidth_1 = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.90);
		 // On a 1920-pixel-wide screen this strip is 1728 - 145 = 1583 pixels wide.
		 aComPanel.setPreferredSize(new Dimension(aWidth_1 - 145 , 47));		 
		
		 aComPanel.add(aFindGSitePanel_1);		 
		 aComPanel.add(new JLabel("                  "));
		 // The panel uses FlowLayout, which ignores the EAST constraint, so the find button just
		 // follows the label and the spacer.
		 aComPanel.add(aFindGSitePanel_2,BorderLayout.EAST);
		
		aTitlePanel.add(new JLabel("                  "));	
		aTitlePanel.add(new JLabel("                   "));
		aTitlePanel.add(aComPanel);		 
		
		aInnerPanel.add(aTitlePanel);
		aInnerPanel.add(createProteinGSiteInfoPanel());		
		aInnerPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PROTEIN_INFO_DLG_TITLE")));
		
		JPanel aMainPanel = new JPanel(new BorderLayout());
		aMainPanel.add(aInnerPanel, BorderLayout.NORTH);
		aMainPanel.add(createButtonPanel(), BorderLayout.CENTER);
		
		aCP.add(aMainPanel);
		pack();
		
		// pack must run first, because the cancel button has no height until it has been laid out;
		// the OK button, relabelled as the generate action, reuses that height.
		int aHeight = itsCancelBtn.getHeight();
		itsOkBtn.setText(MenuBundle.getValue("GENERATE_PEPTIDES"));
		itsOkBtn.setMnemonic(KeyEvent.VK_G);
		itsOkBtn.setPreferredSize(new Dimension(125, aHeight));
		
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.90);
		// setSize overrides the packed size; for example, a 1920-pixel screen gives a 1728 by 360
		// dialog.
		setSize(aWidth, 360);
	}

	/** 
	 * This method will be called, when ever any button is click on this panel.
	 */
	protected void actions(ActionEvent theEvent) {	
		// OK path: refuse sequence changes in unactivated mode, require a sequence and at least
		// one site, require the sites to belong to the current sequence, then write the fields
		// back and generate. The dialog closes only when the manager returns peptides.
		if(theEvent.getSource().equals(itsOkBtn)) {								
			// its_Sequence is the sequence captured at construction or last reset; any difference
			// while the application is not activated is undone by resetAll.
			if(itsParentFrame.getApp().isActivated()==false && (itsProteinSequenceTxtArea.getText().trim().equals(its_Sequence)==false)){
				JOptionPane.showMessageDialog(itsParentFrame, 
					MSGBundle.getValue("PROT_SEQ_CANNOT_BE_CHANGE_IN_DEMO_MODE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				resetAll();
				return;
			}else if(itsProteinSequenceTxtArea.getText().trim().length()<1){
					JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsProteinSequenceTxtArea.requestFocus();
				return;
			}
			
			if(itsProteinDetailInfo.getGSiteList() == null || itsProteinDetailInfo.getGSiteList().isEmpty()) {
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SPECIFY_FIND_GSITE"), 
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsGeneratePeptideButton.requestFocus();
				return;
			}
			
			// The protein's stored sequence is updated only when sites are found or added, so a
			// difference means the sites were placed on older text and are cleared here.
			if(isProteinSequenceEdited()) {
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("PLS_FIND_GSITE_FIRST"), 
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				
				List aList = new ArrayList();
				
				// updateGSitePositions does not clear the text field for an empty list, so the
				// field is blanked separately below.
				itsProteinDetailInfo.setGSiteList(aList);
				
				updateGSitePositions(itsProteinDetailInfo.getGSiteList());

				updateProteinDetailInfo();
				itsProteinGSitePosTxtFld.setText("");
				itsFindGSiteButton.requestFocus();
				return;
			}
			
			// The manager reads the protein object, so the current ID, source, sequence and
			// position text are copied into it first.
			updateProteinDetailInfo();
			
			// Generate Peptides
			itsGeneratedPeptidesList = itsParentFrame.getGPQCManager().
										generatePeptides(itsProteinDetailInfo,itsSelectedModificationsList);
			
			// No peptide found
			if(!isPeptideGenerated()){
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("NO_PEPTDIE_WITH_SIGNIFICANT_GSITE_FOUND"), 
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		
			itsOption = 0;
			dispose();
		}
		
		// Adds a site at the caret, but only when no text is selected, the caret is on a residue,
		// and the sequence has not been changed since existing sites were set. The new site is
		// 1-based: a caret at offset 9 adds site 10.
		if(theEvent.getSource().equals(itsAddGlycosilationSiteBtn)){
			try{
				if(itsProteinSequenceTxtArea.getSelectionStart() != itsProteinSequenceTxtArea.getSelectionEnd()){
					JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SET_POSITION_AT_SINGLE_BASE"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
				        	itsProteinSequenceTxtArea.requestFocus();
				        	
				        	if(itsProteinSequenceTxtArea.getText().length() != 0){
				        		itsProteinSequenceTxtArea.setCaretPosition(itsProteinSequenceTxtArea.getText().length()-1);
				        	}	        	
				        }
					});	
					
					return;
				}else if(itsProteinSequenceTxtArea.getCaretPosition() == itsProteinSequenceTxtArea.getText().length()){
					JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("INVALID_SITE_OF_GLYCOSILATION"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
				        	itsProteinSequenceTxtArea.requestFocus();
				        	
				        	if(itsProteinSequenceTxtArea.getText().length() != 0){
				        		itsProteinSequenceTxtArea.setCaretPosition(itsProteinSequenceTxtArea.getText().length()-1);
				        	}	        	
				        }
					});	
					
					return;
				}else if(isProteinSequenceEdited() &&
						 !itsProteinGSitePosTxtFld.getText().trim().equals("") && !itsProteinDetailInfo.getGSiteList().isEmpty()){
					
					JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("CLICK_RESET"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);			
					
					itsProteinGSitePosTxtFld.setText("");
					List aList = new ArrayList();		
					 
					itsProteinDetailInfo.setGSiteList(aList);
					
					updateGSitePositions(itsProteinDetailInfo.getGSiteList());
	
					 updateProteinDetailInfo();
					return;
				}
									
															
				int aIndex = itsProteinSequenceTxtArea.getCaretPosition() + 1;
				List aGSitePosList = itsTempGSiteList;				
				
				// itsTempGSiteList holds the displayed positions as Integers, so comparing
				// intValue finds a repeat of the same residue.
				for(int i=0; i<aGSitePosList.size(); i++){
					if(aIndex == ((Integer)aGSitePosList.get(i)).intValue()){
						JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("ALREADY_A_GLYCOSILATION_SITE"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
						
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
					        	itsProteinSequenceTxtArea.requestFocus();
					        }
						});	
						
						return;
					}
				}
				
				aGSitePosList.add(Integer.valueOf(aIndex));
				GSiteInformation aGSiteInfo = new GSiteInformation();
				aGSiteInfo.setGSite(aIndex);
				// Manually added sites get the "N-Galmetia" type, the same value the find-sites
				// path uses.
				aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
				
				itsProteinDetailInfo.getGSiteList().add(aGSiteInfo);						
				// Storing the current sequence means isProteinSequenceEdited reports no edit until
				// the text changes again.
				itsProteinDetailInfo.setSequence(itsProteinSequenceTxtArea.getText().trim());				
				// This rebuilds itsTempGSiteList from the protein's list, so the add to the
				// temporary list above is replaced by the same values in list order.
				updateGSitePositions(itsProteinDetailInfo.getGSiteList());
				
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
			        	itsProteinSequenceTxtArea.requestFocus();
			        }
				});	
			}catch(Exception theExcep){
				theExcep.printStackTrace();
			}		
		}
		
		if(theEvent.getSource().equals(itsRemoveGSiteBtn)){						
			// RemoveGSitesDialog receives the positions as strings, in the protein's list order.
			List aSiteList = new ArrayList();				
			List aGList = itsProteinDetailInfo.getGSiteList();
			
			if(aGList != null && !aGList.isEmpty()){				
					for (int i = 0; i < aGList.size(); i++) {
					GSiteInformation aInformation = (GSiteInformation) aGList.get(i);
					aSiteList.add(aInformation.getGSite()+"");
				}						
			}
			
			RemoveGSitesDialog aDialog = new RemoveGSitesDialog(itsParentFrame, 
					MenuBundle.getValue("REMOVE_GLYCOSILATIONS_SITES_DLG_TITLE"), aSiteList);
			
			aDialog.showDlg();
			
			// A null result leaves everything as it was, an empty result clears all sites, and any
			// other result rebuilds the site list by parsing each returned position string.
			if(aDialog.getStatusFlag()){
				List aGSiteList = new ArrayList();
				
				List aUpdatedList = aDialog.getGSiteList();
				
				if(aUpdatedList == null){
					
				}else if(aUpdatedList.isEmpty()){
					itsProteinGSitePosTxtFld.setText("");
					// The empty list from the dialog becomes the protein's site list, so later
					// checks for an empty list stop generation until sites are added again.
					itsProteinDetailInfo.setGSiteList(aUpdatedList);
					itsRemoveGSiteBtn.setEnabled(false);
					itsProteinGSitePosTxtFld.setBackground(itsRemoveGSiteBtn.getBackground());
					itsTempGSiteList.clear();
				}else if(aUpdatedList != null && !aUpdatedList.isEmpty()){
					for(int i = 0; i < aUpdatedList.size(); i++){
						GSiteInformation aGSiteInformation = new GSiteInformation();
						aGSiteInformation.setGSite(Integer.parseInt(aUpdatedList.get(i).toString()));
						// Rebuilt entries take "N-linked" while other paths use "N-Galmetia"; any
						// earlier galmetia type per site is not kept.
						aGSiteInformation.setGalmetiaTypeValue("N-linked");
						aGSiteList.add(aGSiteInformation);
					}
					
					itsProteinDetailInfo.setGSiteList(aGSiteList);					
					updateGSitePositions(aGSiteList);
					
					itsRemoveGSiteBtn.setEnabled(true);
					itsProteinGSitePosTxtFld.setBackground(new Color(255, 255,234));	                		                					                	                	
				}
				
				aDialog.setStatusFlag(false);
			}
		}
		
		// Saving a template needs rows in the peptide table; the selected peptides are copied into
		// a LinkedList, and the galmetia module returns false when the template name is already
		// taken.
		if(theEvent.getSource().equals(itsSaveAsTemplateButton)) {
			if (itsPeptideTableModel.getRowCount() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("GENERATE_PEPTIDE_TO_SAVE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame, MenuBundle.getValue("SAVE_PEPTIDE_TMP"));
			
			if (aSavePeptideTemplateDlg.showDlg() == 0) {
				itsPeptideTemplateParameters = new PeptideTemplateParameters();
				itsPeptideTemplateParameters.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
				
				LinkedList aList = new LinkedList();
				aList.addAll(itsSelectedPeptidesList);
				
				itsPeptideTemplateParameters.setPeptideInfoObjList(aList);
				
				if (!itsParentFrame.getGalmetiaModule().addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),
						itsPeptideTemplateParameters)) {
					JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("TEMPLATE_NAME_EXIST"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}
		
		if(theEvent.getSource().equals(itsResetButton)) {
			resetAll();
		}

		// Asks the manager for site positions in the trimmed sequence, after confirming that any
		// shown positions will be overwritten. Each position becomes an "N-Galmetia" entry, and
		// the sequence is stored with the sites so they count as current.
		if(theEvent.getSource().equals(itsFindGSiteButton)) {
			// Protein Sequence is missing
			if (itsProteinSequenceTxtArea.getText().trim().length() <= 0) {
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsProteinSequenceTxtArea.requestFocus();
				return;
			}
			
			if(!itsProteinGSitePosTxtFld.getText().equals("")){
				int aResult = JOptionPane.showConfirmDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_GSITES_OVERWRITE_DO_YOU_WANT_TO_CONTINUE"),
						PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
						
				if(aResult != JOptionPane.YES_OPTION)
					return;
			}	

			List aGSitePosList = itsParentFrame.getGPQCManager().findSiteOfGlycosylation(itsProteinSequenceTxtArea.getText().trim());
			
			// The manager's result is dereferenced without a null check, so it is expected to
			// return a list, empty when no site matches.
			if (aGSitePosList.isEmpty()) {
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("NO_GSITE_FOUND"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsFindGSiteButton.requestFocus();
				return;
			}
			
			System.out.println("aGSiteList " + aGSitePosList);
			List aGSiteList = new ArrayList();

			Iterator aIterator2 = aGSitePosList.iterator();
			
			while (aIterator2.hasNext()) {
				Integer aPos = (Integer) aIterator2.next();
				GSiteInformation aGSiteInfo = new GSiteInformation();
				aGSiteInfo.setGSite(aPos.intValue());
				aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
				aGSiteList.add(aGSiteInfo);
			}

			itsProteinDetailInfo.setGSiteList(aGSiteList);
			// Storing the searched sequence pairs it with these sites; later edits make
			// isProteinSequenceEdited true and force a new search.
			itsProteinDetailInfo.setSequence(itsProteinSequenceTxtArea.getText().trim());
			
			updateGSitePositions(aGSiteList);
		}
		
		// Same checks as the OK path, but a successful generation opens PeptideSelectionDlg
		// instead of closing. If the user accepts, the dialog's updated peptide list and selected
		// IDs fill the table.
		if(theEvent.getSource().equals(itsGeneratePeptideButton)) {
			if(itsProteinSequenceTxtArea.getText().trim().length()<1) { 
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsProteinSequenceTxtArea.requestFocus();
				return;
			}
			
			if(itsProteinDetailInfo.getGSiteList() == null || itsProteinDetailInfo.getGSiteList().isEmpty()) {
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SPECIFY_FIND_GSITE"), 
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				itsGeneratePeptideButton.requestFocus();
				return;
			}
			
			if(isProteinSequenceEdited()) {
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("PLS_FIND_GSITE_FIRST"), 
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				// Unlike the OK path, this leaves the protein's site list unchanged and only
				// blanks the displayed positions.
				itsProteinGSitePosTxtFld.setText("");
				itsFindGSiteButton.requestFocus();
				return;
			}
			
			updateProteinDetailInfo();
			
			// Generate Peptides
			itsGeneratedPeptidesList = itsParentFrame.getGPQCManager().
										generatePeptides(itsProteinDetailInfo,itsSelectedModificationsList);
			
			// No peptide found
			if(!isPeptideGenerated()){
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("NO_PEPTDIE_WITH_SIGNIFICANT_GSITE_FOUND"), 
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}else{
				PeptideSelectionDlg aPeptideSelectionDlg = new PeptideSelectionDlg(itsParentFrame, itsGeneratedPeptidesList, itsProteinDetailInfo.getGSiteList());
				
				int aAction = aPeptideSelectionDlg.showDlg();
				
				if(aAction == 0){
					List aSelectedPeptideIDList = aPeptideSelectionDlg.getSelectedPeptideIDList();
					itsGeneratedPeptidesList = aPeptideSelectionDlg.getUpdatedGeneratePeptideList();
					populatePeptideDataTable(itsGeneratedPeptidesList, aSelectedPeptideIDList);
					// Must run after the table is filled, because isCellEditable reads this list
					// for the Galmetia Type 2 column.
					itsGSite2ValidInfoList   = getGSite2ValidInfoList();
				}
			} 
		}
		
		// Matched by action command rather than source, so any component whose command is "Help"
		// opens the help file; a new HelpDialog is built for each request.
		if(theEvent.getActionCommand().equals("Help")){
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,
						FileBundle.getValue("GENERATE_PEPTIDE_HELP_FILE"));				
				itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
	}
	
	/**
	 * Create the Panel containing the information of the protein.
	 * @return JPanel containing the information of the protein
	 */
	private JPanel createProteinInfoPanel() {
		// Lays out one row: a label at the label column width, the ID field 85 pixels wide, a
		// 45-pixel gap, then the Name and Source labels and fields, all held to the left by the
		// WEST slot.
		itsTextFieldsDimention = new Dimension(165, 22);
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));

		JLabel aNameLabel = new JLabel(
				MenuBundle.getValue("PROTEIN_ID") + itsColon);
		aNameLabel.setLabelFor(itsProteinIDTxtFld);
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		aNameLabel.setPreferredSize(new Dimension(itsLabelPanelDimention.width,
				aNameLabel.getPreferredSize().height));
		aPanel.add(aNameLabel);

		JPanel aProteinTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aProteinTxtFldPanel.add(itsProteinIDTxtFld);
		itsProteinIDTxtFld.setPreferredSize(new Dimension(85, 22));
		JPanel aEastPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// A Swing component has one parent, so adding the ID field here takes it out of
		// aProteinTxtFldPanel; only this placement is shown.
		aEastPanel.add(itsProteinIDTxtFld);
		aEastPanel.add(Box.createRigidArea(new Dimension(45, 22)));

		aNameLabel = new JLabel(MenuBundle.getValue("NAME") + itsColon);
		aNameLabel.setLabelFor(itsProteinNameTxtFld);
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_N);
		aEastPanel.add(aNameLabel);

		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempPanel.add(itsProteinNameTxtFld);
		itsProteinNameTxtFld.setPreferredSize(itsTextFieldsDimention);
		aEastPanel.add(aTempPanel);

		aNameLabel = new JLabel(" " + MenuBundle.getValue("ORG_SOURCE") + itsColon);
		aNameLabel.setLabelFor(itsProteinSrcTxtFld);
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_S);
		aEastPanel.add(aNameLabel);

		aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempPanel.add(itsProteinSrcTxtFld);
		itsProteinSrcTxtFld.setPreferredSize(itsTextFieldsDimention);
		aEastPanel.add(aTempPanel);

		aTempPanel = new JPanel(new BorderLayout());
		aTempPanel.add(aEastPanel, BorderLayout.WEST);
		aPanel.add(aTempPanel);

		return aPanel;
	}

	/**
	 * This method returns Panel containing the Protein GSite information.
	 * @return JPanel containing the Protein gite information
	 */
	public JPanel createProteinGSiteInfoPanel() {
		// Builds the site positions row: a label column followed by the read-only positions field
		// and the Remove button, sized to 90% of screen width less the label column.
		itsTextFieldsDimention = new Dimension(165, 22);
		JPanel aFinalPanel = new JPanel();
		aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.X_AXIS));

		JPanel aLabelPanel = new JPanel();
		aLabelPanel.setLayout(new GridLayout(1, 1));
		JLabel aNameLabel = new JLabel(" " + MenuBundle.getValue("SITE_OF_GLYCOSYLATION")	+ itsColon);
		aNameLabel.setLabelFor(itsProteinGSitePosTxtFld);
		aLabelPanel.add(aNameLabel);
		aLabelPanel.setPreferredSize(new Dimension(itsLabelPanelDimention.width,
				aLabelPanel.getPreferredSize().height));
		aFinalPanel.add(aLabelPanel);

		JPanel aFldPanel = new JPanel();
		aFldPanel.setLayout(new GridLayout(1, 1));
		JPanel aTemp1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		aTemp1Panel.add(itsProteinGSitePosTxtFld);
		aTemp1Panel.add(itsRemoveGSiteBtn);
		itsProteinGSitePosTxtFld.setPreferredSize(itsTextFieldsDimention);
		// Not editable, so the positions change only through the find, add, remove and reset
		// actions, all of which call updateGSitePositions.
		itsProteinGSitePosTxtFld.setEditable(false);
		JPanel aTemp2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aTempPanel = new JPanel(new BorderLayout());
		aTempPanel.add(aTemp1Panel, BorderLayout.WEST);
		aTempPanel.add(Box.createRigidArea(new Dimension(25, 22)),
				BorderLayout.CENTER);
		aTempPanel.add(aTemp2Panel, BorderLayout.EAST);
		aFldPanel.add(aTempPanel);
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.90);
		aFldPanel.setPreferredSize(new Dimension(aWidth - itsLabelPanelDimention.width, 
				aFldPanel.getPreferredSize().height));
		aFinalPanel.add(aFldPanel);
		return aFinalPanel;
	}

	/**
	 * This method returns Panel containing the Protein sequence
	 * 
	 * @return JPanel containing text area for protein sequence
	 */
	public JPanel createProteinSequencePanel() {
		// Places the sequence label beside a scroll pane around the sequence area; the label sits
		// in a four-row grid so that it lines up with the top of the four-row text area.
		JPanel aFinalPanel = new JPanel();
		aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.X_AXIS));

		JPanel aLabelPanel = new JPanel();
		aLabelPanel.setLayout(new GridLayout(4, 1));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("SEQUENCE") + itsColon);
		aNameLabel.setLabelFor(itsProteinSequenceTxtArea);
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Q);
		aLabelPanel.add(aNameLabel);
		aLabelPanel.add(new JLabel(" "));
		aLabelPanel.add(new JLabel(" "));
		aLabelPanel.add(new JLabel(" "));
		aLabelPanel.setPreferredSize(new Dimension(itsLabelPanelDimention.width,
				aLabelPanel.getPreferredSize().height));
		aFinalPanel.add(aLabelPanel);

		JPanel aScrollPanePanel = new JPanel();
		aScrollPanePanel.setLayout(new GridLayout(1, 1));
		JScrollPane aScrPane = new JScrollPane(itsProteinSequenceTxtArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aScrPane.setViewportView(itsProteinSequenceTxtArea);
		aScrollPanePanel.add(aScrPane);		
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.90);
		// For example, a 1920-pixel screen gives 1728 - 120 - 27 = 1581 pixels of width for the
		// scroll pane.
		aScrPane.setPreferredSize(new Dimension(aWidth - itsLabelPanelDimention.width - 27 , 
				aScrPane.getPreferredSize().height));
		aFinalPanel.add(aScrollPanePanel);
		return aFinalPanel;
	}
	
	/**
	 * Returns the JPanel for the buttons namely
	 * Reset, OK, Cancel and Help.
	 * @return JPanel containing reset, ok, cancel and help button
	 */
	private JPanel createButtonPanel() {
		// OK, Cancel and Help are inherited buttons and sit at the right; Reset sits at the left.
		JPanel aOKCancelBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aOKCancelBtnPanel.add(itsOkBtn);
		aOKCancelBtnPanel.add(itsCancelBtn);		
		aOKCancelBtnPanel.add(itsHelpBtn);
				
		JPanel aResetBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aResetBtnPanel.add(itsResetButton);	
		
		JPanel aFinalBtnPanel = new JPanel(new BorderLayout());
		aFinalBtnPanel.add(aResetBtnPanel,BorderLayout.WEST);
		aFinalBtnPanel.add(aOKCancelBtnPanel, BorderLayout.EAST);
		
		return aFinalBtnPanel;
	}
	
	/**
	 * Update the list of Glycosylation positions
	 */
	private void updateGSitePositions(List theGSiteList) {
		// Writes the positions as comma-separated text in list order and rebuilds itsTempGSiteList
		// to match; sites 12, 45 and 88 give "12, 45, 88". A null or empty list does not clear the
		// text, so callers that remove every site blank the field themselves.
		String aGSitePos = "";
		itsTempGSiteList.clear();
		
		if (theGSiteList != null && !theGSiteList.isEmpty()) {
			Iterator aIterator = theGSiteList.iterator();
			while (aIterator.hasNext()) {				
				GSiteInformation aGSiteInfo = (GSiteInformation) aIterator.next();

				if (aGSitePos.length() > 0) {
					aGSitePos = aGSitePos + ", " + aGSiteInfo.getGSite();					
					itsTempGSiteList.add(Integer.valueOf(aGSiteInfo.getGSite()));
				} else {
					aGSitePos += aGSiteInfo.getGSite();
					itsTempGSiteList.add(Integer.valueOf(aGSiteInfo.getGSite()));
				}
			}
			itsProteinGSitePosTxtFld.setText(aGSitePos);
			itsRemoveGSiteBtn.setEnabled(true);
			itsProteinGSitePosTxtFld.setBackground(new Color(255, 255,234));
		}else { 
			itsRemoveGSiteBtn.setEnabled(false);
			itsProteinGSitePosTxtFld.setBackground(itsRemoveGSiteBtn.getBackground());
		}
	}
	
	/**
	 * True only for a non-null, non-empty result from the last generation.
	 */
	private boolean isPeptideGenerated(){
		if(itsGeneratedPeptidesList != null && !itsGeneratedPeptidesList.isEmpty()){
			return true;
		}else{
			return false;
		}	
	}
	
	/**
	 * Holds the manager's list after an OK generation, or the selection dialog's updated list
	 * after the generate button.
	 */
	public List getGeneratedPeptidesList(){
		return itsGeneratedPeptidesList;
	}
	
	/**
	 * Gives every column the model's sort header renderer, with down and up arrow images for each
	 * column index.
	 */
	private void setPepHeaderImages() {
		SortButtonRenderer aHeaderRenderer = 
			((PDefaultTableModel) itsPeptideDataTable.getModel()).getHeaderRenderer();		
		
		for (int i = 0; i < itsPeptideDataTable.getModel().getColumnCount(); i++) {			
			itsPeptideDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}
	
	/**
	 * This method creats the table with peptide information
	 */
	public JPanel createGeneratedPeptideTablePanel() {
		// Wraps the peptide table in a scroll pane 75% of screen width and 135 pixels high, with
		// Add, Edit and Remove buttons beside it. Edit and Remove start disabled, and the width
		// settings assume the seven columns created in initializeComponents.
		TitledBorder aTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GLYCOPEPTIDE_LBL"));		
		JPanel aTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JScrollPane aPane = new JScrollPane();	
		aPane.getViewport().add(itsPeptideDataTable);
		
		itsPeptideDataTable.getColumnModel().getColumn(0).setPreferredWidth(30);
		itsPeptideDataTable.getColumnModel().getColumn(1).setPreferredWidth(100);
		itsPeptideDataTable.getColumnModel().getColumn(2).setPreferredWidth(30);
		itsPeptideDataTable.getColumnModel().getColumn(3).setPreferredWidth(40);
		itsPeptideDataTable.getColumnModel().getColumn(4).setPreferredWidth(30);
		itsPeptideDataTable.getColumnModel().getColumn(5).setPreferredWidth(40);
		itsPeptideDataTable.getColumnModel().getColumn(6).setPreferredWidth(70);
		
		JPanel aBtnPnl= new JPanel(new GridLayout(3, 1, 5, 5));
		
		JButton aAddToBtn= new JButton(MenuBundle.getValue("ADD_PEPTIDE"));
		aAddToBtn.setMnemonic(KeyEvent.VK_A);
		JButton aEditBttn = new JButton(MenuBundle.getValue("EDIT_PEPTIDE"));
		aEditBttn.setMnemonic(KeyEvent.VK_E);
		JButton aRemoveToBtn=new JButton(MenuBundle.getValue("REMOVE_PEPTIDE"));
		aRemoveToBtn.setMnemonic(KeyEvent.VK_V);
		aAddToBtn.setPreferredSize(aRemoveToBtn.getPreferredSize());
		aEditBttn.setPreferredSize(aRemoveToBtn.getPreferredSize());
		aAddToBtn.addActionListener(itsBtnListener);
		aEditBttn.addActionListener(itsBtnListener);
		aRemoveToBtn.addActionListener(itsBtnListener);		
		aBtnPnl.add(aAddToBtn);
		aBtnPnl.add(aEditBttn);
		aBtnPnl.add(aRemoveToBtn);
		aEditBttn.setEnabled(false);
		aRemoveToBtn.setEnabled(false);
		aTablePanel.setBorder(aTitleBorder);
		aTablePanel.add(aPane);
		aTablePanel.add(new JPanel());
		aTablePanel.add(aBtnPnl);		
		
		int aWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize().width * 0.75);
		aPane.setPreferredSize(new Dimension(aWidth, 135));
		
		return aTablePanel;
	}
	
	/**
	 * This method populates the table with peptide information
	 */
	private void populatePeptideDataTable(List thePeptidesList, List theSelectedPeptideIDList){
		if(thePeptidesList != null){
			itsSelectedPeptidesList = new ArrayList();
			
			Vector aDataVector = new Vector();
			Iterator aIterator = thePeptidesList.iterator();
			
			while(aIterator.hasNext()){
				Vector aRowVector = new Vector();				
				
				PeptideInfo aPeptideInfo = (PeptideInfo)aIterator.next();				
				
				if(theSelectedPeptideIDList != null){
					// Matching depends on Integer equality by value, so the selection list must
					// hold Integer IDs.
					if(!theSelectedPeptideIDList.contains(new Integer(aPeptideInfo.getPeptideID()))){
						continue;
					}else{
						itsSelectedPeptidesList.add(aPeptideInfo);
					}
				}	
				
				// A peptide from 10 to 18 with one site gives the cells "10-18", the sequence, the
				// relative site, its type, two blanks for the missing second site, then the mass
				// and a trailing blank.
				aRowVector.add(aPeptideInfo.getStartPos() + "-" + aPeptideInfo.getEndPos());
				aRowVector.add(aPeptideInfo.getPeptideSeq());
				
				if(aPeptideInfo.getSiteOfGlyList() != null && !aPeptideInfo.getSiteOfGlyList().isEmpty()){
					for(int i = 0; i < aPeptideInfo.getSiteOfGlyList().size(); i++)
					{
						PepGSiteInformation aGsiteInfo = (PepGSiteInformation)aPeptideInfo.getSiteOfGlyList().get(i);
						
						aRowVector.add(aGsiteInfo.getSiteOfGlyRel());//Site of Glycosylation
						aRowVector.add(aGsiteInfo.getGalmetiaType()); //Galmetia type
						
						if(aPeptideInfo.getSiteOfGlyList().size() == 1)
						{
							aRowVector.add(""); //Site of Glycosylation
							aRowVector.add(""); //Galmetia type
						}
					}
				} else {
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
				}
				
				aRowVector.add(aPeptideInfo.getPeptideMass() + ""); //Peptide Mass	
				aRowVector.add("");
				
				aDataVector.add(aRowVector);
			}
			
			// The old rows are cleared before the new vector is installed, and the change event
			// makes the table repaint.
			itsPeptideTableModel.getRowDataVector().removeAllElements();
			itsPeptideTableModel.setDataVector(aDataVector);
			itsPeptideTableModel.fireTableDataChanged();
		}
	}
	
	public JTable getPeptideDataTable() {
		return itsPeptideDataTable;
	}
	
	/**
	 * Copies the edited fields into the shared protein; the positions go in as the raw displayed
	 * text, for example "12, 45".
	 */
	private void updateProteinDetailInfo(){		
		itsProteinDetailInfo.setSequence(itsProteinSequenceTxtArea.getText().trim());
		itsProteinDetailInfo.setProteinId(itsProteinIDTxtFld.getText().trim());
		itsProteinDetailInfo.setSource(itsProteinSrcTxtFld.getText().trim());
		itsProteinDetailInfo.setGSite(itsProteinGSitePosTxtFld.getText());
	}
	
	/**
	 * Compares trimmed text. The protein's stored sequence is updated when sites are found or
	 * added, so true means the sites no longer match what is shown.
	 */
	private boolean isProteinSequenceEdited(){
		String aInputProtein = itsProteinSequenceTxtArea.getText().trim();
		String aLastInputProtein = itsProteinDetailInfo.getSequence().trim();
		
		if(!aInputProtein.equals(aLastInputProtein)){
			return true;
		}else{
			return false;
		}
	}
	
	public List getSelectedPeptidesList() {
		return itsSelectedPeptidesList;
	}
	
	/**
	 * Pairs selected peptide i with table row i and copies the edited type cells into that
	 * peptide's site entries. Column 3 goes to the first entry and a filled column 5 to the next
	 * one. The PeptideInfo objects are changed in place and get new site lists.
	 */
	public List getUpdatedSelectedPeptideInfoList(){
		Vector aDataVector = itsPeptideTableModel.getDataVector();
		List aPepSelectedList = getSelectedPeptidesList();
		List aNewList = new ArrayList();
		
		for (int i = 0; i < aPepSelectedList.size(); i++){
			PeptideInfo aPeptideInfo = (PeptideInfo) aPepSelectedList.get(i);
			Vector aRowVector = (Vector) aDataVector.get(i);
			List aList = aPeptideInfo.getSiteOfGlyList();
			
			LinkedList aPepSiteInfo = new LinkedList();
			// Updation of List Depending upon the selection in the table
			for (int j = 0; j < aList.size(); j++) {
				PepGSiteInformation aPepInfo = (PepGSiteInformation) aList.get(j);				
				// Column 3 holds Galmetia Type 1 and column 5 Galmetia Type 2, matching
				// GALMETIA_TYPE_1_COL_INDEX and GALMETIA_TYPE_2_COL_INDEX.
				aPepInfo.setGalmetiaType(aRowVector.get(3).toString().trim());	
				aPepSiteInfo.add(aPepInfo);
				// Reference comparison: a trimmed cell string is never assumed to be the ""
				// literal, so every row may take this branch and consume a second site entry; it
				// relies on the list having a next element whenever the Galmetia Type 2 column is
				// non-empty.
				if(aRowVector.get(5).toString().trim() != "") {
					j++;
					PepGSiteInformation aPepInfo2 = (PepGSiteInformation) aList.get(j);
					aPepInfo2.setGalmetiaType(aRowVector.get(5).toString().trim());					
					aPepSiteInfo.add(aPepInfo2);
				}
				
			}			
			aPeptideInfo.setSiteOfGlyList(aPepSiteInfo);
			aNewList.add(aPeptideInfo);
		}
		
		return aNewList;
	}
	
	/**
	 * This method store the initial information of the Protein into 
	 * the local variables
	 * @param theProteinDetailInfo Reference to ProteinDetailsInfo
	 */
	private void setInitialProteinInfo(ProteinDetailsInfo theProteinDetailInfo){
		// Called from the constructor and again at the end of resetAll, so a reset becomes the new
		// baseline for the next reset.
		its_Protein_Id = theProteinDetailInfo.getProteinId();
		its_Source = theProteinDetailInfo.getSource();
		its_Sequence = theProteinDetailInfo.getSequence();
		its_GSite_List = new ArrayList();
		// Copies the list so later edits to the protein's site list do not alter the saved reset
		// state; a null site list leaves the saved copy empty.
		if (theProteinDetailInfo.getGSiteList() != null)
			its_GSite_List.addAll(theProteinDetailInfo.getGSiteList()) ;
	}
	
	/**
	 * Collects the indexes of rows whose second-site cell is not the "" literal that
	 * populatePeptideDataTable writes for a missing second site; for example, only rows 0 and 2
	 * having a second site gives [0, 2].
	 */
	public List getGSite2ValidInfoList(){
		List aList = new ArrayList();
		for(int i =0;i<itsPeptideTableModel.getRowCount();i++){
			if(itsPeptideTableModel.getValueAt(i,GALMETIA_SITE_2_COL_INDEX)!=""){
				aList.add(new Integer(i));
			}
		}
		return aList;
	}
	
	/**
	 * Returns the same protein object the dialog edited, with any fields written back by
	 * updateProteinDetailInfo.
	 */
	public ProteinDetailsInfo getProtProteinDetailsInfo() {
		return itsProteinDetailInfo;
	}
	
	/**
	 * Table model for the generated peptides, controlling which cells are editable.
	 *
	 */
	class PeptideGenerationTableModel extends PDefaultTableModel{
		
		/** 
		 * Creates a table with present data vector and col vector
		 * @param theRowData Vector of vector with data for rows
		 * @param theColVector Vector containing the column name
		 */
		public PeptideGenerationTableModel(Vector theRowData, Vector theColVector){			
			// Row and column vectors are passed straight to PDefaultTableModel; editability is
			// decided only by isCellEditable below.
			super(theRowData, theColVector);
		}

		/** 
		 * This is used to change the editable behaviour of cell
		 * A cell is editable if
		 * 1. the current column is Galmetia Type 1, or
		 * 2. the current column is Galmetia Type 2 and the row has a second site
		 * 
		 * The returned value is true if the cell is editable 
		 * else false if not editable
		 * @param row
		 * @param col
		 * @return
		 */
		public boolean isCellEditable(int row, int col) {

			// && binds tighter than ||, so Galmetia Type 1 is always editable while Galmetia Type 2 is
			// editable only for rows listed in itsGSite2ValidInfoList; that list is null until
			// peptides are generated.
			if ((col == GALMETIA_TYPE_1_COL_INDEX)
					|| col == GALMETIA_TYPE_2_COL_INDEX 
					&& itsGSite2ValidInfoList.indexOf(new Integer(row)) != -1) {
					
				return true;
			}
			return false;
		}
	}		
	
	/**
	 * Restores the protein object and the fields from the saved values. The setText call passes
	 * through the filtering document again, and the name field is blanked.
	 */
	private void resetAll() {
		try {
			itsProteinDetailInfo.setProteinId(its_Protein_Id);		
			itsProteinDetailInfo.setSource(its_Source);
			itsProteinDetailInfo.setSequence(its_Sequence);
			// The protein now holds the saved list object itself; the setInitialProteinInfo call
			// below makes a fresh copy, so later changes to the protein's list do not reach the
			// new baseline.
			itsProteinDetailInfo.setGSiteList(its_GSite_List);
			itsProteinIDTxtFld.setText(its_Protein_Id);
			itsProteinNameTxtFld.setText("");
			itsProteinSrcTxtFld.setText(its_Source);
			itsProteinSequenceTxtArea.setText(its_Sequence);	
			updateGSitePositions(its_GSite_List);			
			// updateGSitePositions leaves the text alone for an empty list, so the old positions
			// are cleared here.
			if(its_GSite_List.isEmpty()){				
				itsProteinGSitePosTxtFld.setText("");
			}							
			setInitialProteinInfo(itsProteinDetailInfo);
		} catch (NullPointerException theExcep) {			
			theExcep.printStackTrace();
		}
	}
}
