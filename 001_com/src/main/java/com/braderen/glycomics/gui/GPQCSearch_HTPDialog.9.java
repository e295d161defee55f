package com.braderen.glycomics.gui;

import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.FloatField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class GPQCSearch_HTPDialog extends PAbstractDlg {

	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;
	JRadioButton itsDaRbt = null;
	JRadioButton itsmDaRbt = null;
	JRadioButton itsPpmRbt = null;
	JRadioButton itsPeakErrorDaRbt = null;
	JRadioButton itsPeakErrormDaRbt = null;
	JRadioButton itsPeakErrorPpmRbt = null;
	private JButton itsAdvanceBtn;
	private JButton itsDefaultBtn;
	private JButton itsFragPatternBtn;
	private JTextArea itsProtienseqArea;
	private JCheckBox itsIncludeSubCheckBox = null;
	private JRadioButton itsSwissProdProtienIDRbt;
	private JTextField itsSwissProdIDTxt;
	private PComboBox itsEnzymeUsedCmb;
	private JRadioButton itsProtienSeqRadioBtn;
	private PComboBox itsN_TerminalCmb;
	private PComboBox itsC_TerminalCmb;
	private PComboBox itsCysteineCmb;
	private PComboBox itsMethionineCmb;
	private JButton itsGeneratePeptidesBtn;
	private PDefaultTableModel itsPeptideTableModel;
	private JTable itsPepDataTable;
	private JLabel itsEnzymeUsedLbl;
	private JLabel itsMiscleavageLbl;
	private List itsSelectedPeptideInfoList;
	private JButton itsRemovePeptideBtn;
	private JButton itsEditPeptideBtn;
	private JButton itsSaveAsTemplateBtn;
	private JButton itsUpdateModificationBtn;
	

	private JCheckBox itsFirstNo_MisedcleavageChkBox;
	private JCheckBox itsSecondNo_MisedcleavageChkBox;
	private JCheckBox itsThirdNo_MisedcleavageChkBox;
	


	/**
	 * Builds one row with two tolerance settings: the parent ion error and the peak error. Each
	 * has a +/- field and its own Da/mDa/ppm button group, with Da selected by default.
	 */
	private JPanel createErrotTolerancePanel(){

		Border aErrToleranceBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		aErrToleranceBorder = BorderFactory.createTitledBorder(aErrToleranceBorder,MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
		JPanel aErrTolerancePanel  = new JPanel(new GridLayout(1,1,0,0));
		aErrTolerancePanel.setBorder(aErrToleranceBorder);
		JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP")+":");
		// The mnemonic 'Z' is also used by the enzyme label in createCleavageInfoPanel.
		aNameLabel.setDisplayedMnemonic('Z');
		aNameLabel.setLabelFor(itsParentIonError);
		aSearchLabelPanel.add(aNameLabel);
		aSearchLabelPanel.add(new JLabel("   +/-"),BorderLayout.WEST);
		aSearchLabelPanel.add(itsParentIonError);
		itsDaRbt = new JRadioButton("Da");
		itsmDaRbt = new JRadioButton("mDa");
		itsPpmRbt = new JRadioButton("ppm"); 
		itsDaRbt.setSelected( true );
		ButtonGroup aTolButtonGroup = new ButtonGroup();
		aTolButtonGroup.add( itsDaRbt );
		aTolButtonGroup.add( itsmDaRbt );
		aTolButtonGroup.add( itsPpmRbt );
		// itsBtnListener must already be set before this panel is built. Otherwise no listener is
		// registered on these buttons.
		itsDaRbt.addActionListener( itsBtnListener );
		itsmDaRbt.addActionListener( itsBtnListener );
		itsPpmRbt.addActionListener( itsBtnListener );
		// The two groups use different action commands ("Da" vs "PeakDa", and so on). This lets
		// the shared itsBtnListener tell which tolerance's unit changed, so the commands must stay
		// distinct.
		itsDaRbt.setActionCommand("Da");
		itsmDaRbt.setActionCommand("mDa");
		itsPpmRbt.setActionCommand("ppm");
		aSearchLabelPanel.add( itsDaRbt );
		aSearchLabelPanel.add( itsmDaRbt );
		aSearchLabelPanel.add( itsPpmRbt );

		//now adding error tolerance for Peaks Files
		aNameLabel = new JLabel("            "+MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim());
		aNameLabel.setDisplayedMnemonic('K');
		JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		aSearchLabelPanel.add(aNameLabel);
		aSearchLabelPanel.add(new JLabel("   +/-"));
		aSearchLabelPanel.add(itsPeaksErrorTol);
		 itsPeakErrorDaRbt = new JRadioButton("Da");
		 itsPeakErrormDaRbt = new JRadioButton("mDa");
		 itsPeakErrorPpmRbt = new JRadioButton("ppm"); 
		itsPeakErrorDaRbt.setSelected( true );
		ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
		aPeakErrorButtonGroup.add( itsPeakErrorDaRbt );
		aPeakErrorButtonGroup.add( itsPeakErrormDaRbt );
		aPeakErrorButtonGroup.add( itsPeakErrorPpmRbt );
		itsPeakErrorDaRbt.addActionListener( itsBtnListener );
		itsPeakErrormDaRbt.addActionListener( itsBtnListener );
		itsPeakErrorPpmRbt.addActionListener( itsBtnListener );
		itsPeakErrorDaRbt.setActionCommand("PeakDa");
		itsPeakErrormDaRbt.setActionCommand("PeakmDa");
		itsPeakErrorPpmRbt.setActionCommand("Peakppm");
		aSearchLabelPanel.add( itsPeakErrorDaRbt );
		aSearchLabelPanel.add( itsPeakErrormDaRbt );
		aSearchLabelPanel.add( itsPeakErrorPpmRbt );
		// setLabelFor is called after the peak field is added. Either order works, because the
		// mnemonic only needs the link to exist when the key is pressed.
		aNameLabel.setLabelFor(itsPeaksErrorTol);

		JPanel aTemp_2Panel = new JPanel(new BorderLayout());
		aTemp_2Panel.add(aTmpPnl,BorderLayout.NORTH);
		JLabel aLable = new JLabel("          ");	
		aErrTolerancePanel.add(aSearchLabelPanel);
		return aErrTolerancePanel;
	}


	private JPanel createFiltringPanel(){
		JPanel aLowerPanel = new JPanel();
		aLowerPanel.setLayout(new BoxLayout(aLowerPanel,BoxLayout.LINE_AXIS));
		JPanel aIncludeSubCheckBoxPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		aIncludeSubCheckBoxPnl.add(itsIncludeSubCheckBox);	
		aBtnPanel.add(itsDefaultBtn);
		aBtnPanel.add(itsFragPatternBtn);
		aBtnPanel.add(itsAdvanceBtn);


		aLowerPanel.add(aIncludeSubCheckBoxPnl);
		aLowerPanel.add(aBtnPanel);	
		return aLowerPanel;
	}


	private JPanel createProtienSeqPanel(){
		Border aProtSeqBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aProtSeqTitle = BorderFactory.createTitledBorder(aProtSeqBorder,MenuBundle.getValue("PROTIEN_SEQ"));
		aProtSeqTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aProtSeqPanel = new JPanel();
		aProtSeqPanel.setLayout(new BoxLayout(aProtSeqPanel, BoxLayout.PAGE_AXIS));
		aProtSeqPanel.setBorder(aProtSeqTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel();	
		aTemp2Panel.setLayout(new BoxLayout(aTemp2Panel,BoxLayout.LINE_AXIS));
		aTempPanel.add(itsSwissProdProtienIDRbt);	 
		aTempPanel.add(new JLabel("      "));		
		aTempPanel.add(itsSwissProdIDTxt);
		aProtSeqPanel.add(aTempPanel);	
		aTemp2Panel.add(new JLabel("  "));
		aTemp2Panel.add(itsProtienSeqRadioBtn);

		// The preferred size is set on the viewport, not on the scroll pane. This gives the text
		// area a visible area of 235x54, and the scrollbars appear beyond it.
		JScrollPane aProtienSeqScrollPane = new JScrollPane(itsProtienseqArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aProtienSeqScrollPane.setViewportView(itsProtienseqArea);
		aProtienSeqScrollPane.getViewport().setPreferredSize( new Dimension(235,54) );
		aTemp2Panel.add(aProtienSeqScrollPane);
		aProtSeqPanel.add(aTemp2Panel);
		return aProtSeqPanel;

	}

	/**
	 * Builds the enzyme selector and the missed-cleavage choices. It creates the two labels that
	 * updateProtienParametersPanel enables and disables, so it must run before that method.
	 */
	private JPanel createCleavageInfoPanel(){
		Border aCleavageInfoBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aCleavageInfoTitle = BorderFactory.createTitledBorder(aCleavageInfoBorder,MenuBundle.getValue("CLEAVAGE_INFORMATION"));
		aCleavageInfoTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aCleavageInfoPanel = new JPanel();
		aCleavageInfoPanel.setLayout(new BoxLayout(aCleavageInfoPanel,BoxLayout.Y_AXIS));
		aCleavageInfoPanel.setBorder(aCleavageInfoTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(java.awt.FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel(new FlowLayout(java.awt.FlowLayout.LEFT));
		itsEnzymeUsedLbl = new JLabel(MenuBundle.getValue("ENZYME_USED")+":");
		itsEnzymeUsedLbl.setDisplayedMnemonic('Z');
		itsEnzymeUsedCmb.setPreferredSize(new Dimension(130,20));
		itsEnzymeUsedLbl.setLabelFor(itsEnzymeUsedCmb);
		aTempPanel.add(itsEnzymeUsedLbl);
		aTempPanel.add(new JLabel("                   "));
		aTempPanel.add(itsEnzymeUsedCmb);
		itsMiscleavageLbl = new JLabel(MenuBundle.getValue("NO_OF_MISSED_CLVG")+":");
		itsMiscleavageLbl.setDisplayedMnemonic('M');
		// The label's mnemonic points at the panel holding the three missed-cleavage check boxes,
		// not at a single check box.
		JPanel aNo_MissedcleavagePanel = getNo_MisedCleavagePanel();
		itsMiscleavageLbl.setLabelFor(aNo_MissedcleavagePanel);
		aTemp2Panel.add(itsMiscleavageLbl);
		aTemp2Panel.add(aNo_MissedcleavagePanel);
		aCleavageInfoPanel.add(aTempPanel);
		aCleavageInfoPanel.add(aTemp2Panel);
		return aCleavageInfoPanel;

	}

	/**
	 * Lays out four modification combos, each with its own label and mnemonic (L, C, Y, O). A
	 * blank label after each combo gives the spacing.
	 */
	private JPanel createProtienModificationPanel(){

		Border aProt_ModBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aProt_ModTitle = BorderFactory.createTitledBorder(aProt_ModBorder,MenuBundle.getValue("PROTIEN_MODIFICATION"));
		aProt_ModTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aProtModPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("N_TERMINAL"));
		aNameLabel.setDisplayedMnemonic('L');
		aNameLabel.setLabelFor(itsN_TerminalCmb);
		JLabel aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsN_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("C_TERMINAL"));
		aNameLabel.setDisplayedMnemonic('C');
		aNameLabel.setLabelFor(itsC_TerminalCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsC_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("CYSTEININE"));
		aNameLabel.setDisplayedMnemonic('Y');
		aNameLabel.setLabelFor(itsCysteineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsCysteineCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("METHIONINE"));
		aNameLabel.setDisplayedMnemonic('O');
		aNameLabel.setLabelFor(itsMethionineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel );
		aProtModPnl.add(itsMethionineCmb);
		aProtModPnl.add(aBlankLable);

		aProtModPnl.setBorder(aProt_ModTitle);
		return aProtModPnl;	
	}

	/**
	 * Builds the peptide table area. The table model must already have at least nine columns,
	 * because columns 0 through 8 are given widths here and getColumn throws otherwise.
	 */
	private JPanel createPeptidesInfoPanel(){


		Border aPep_AnalysisBorder =  BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aPep_AnalysisTitle = BorderFactory.createTitledBorder(aPep_AnalysisBorder,MenuBundle.getValue("PEPT_FR_ANALYSIS"));
		aPep_AnalysisTitle.setTitleJustification(TitledBorder.LEFT);	
		
		JPanel aAddedPanel = new JPanel();
		aAddedPanel.setLayout(new BoxLayout(aAddedPanel, BoxLayout.Y_AXIS));
		JScrollPane aPane = new JScrollPane();
		
		aPane.getViewport().add(itsPepDataTable);
		itsPepDataTable.getColumnModel().getColumn(0).setPreferredWidth(20);
		itsPepDataTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		itsPepDataTable.getColumnModel().getColumn(2).setPreferredWidth(180);
		itsPepDataTable.getColumnModel().getColumn(3).setPreferredWidth(40);
		itsPepDataTable.getColumnModel().getColumn(4).setPreferredWidth(70);
		itsPepDataTable.getColumnModel().getColumn(5).setPreferredWidth(40);
		itsPepDataTable.getColumnModel().getColumn(6).setPreferredWidth(70);
		itsPepDataTable.getColumnModel().getColumn(7).setPreferredWidth(60);
		itsPepDataTable.getColumnModel().getColumn(8).setPreferredWidth(135);
		
		aAddedPanel.setBorder(aPep_AnalysisTitle);
		
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aPane);		
		// getWidth() is normally 0 before layout, so only the 105-pixel height really fixes the
		// scroll area's size.
		aPanel.setPreferredSize(new Dimension(aAddedPanel.getWidth(),105) );
		aAddedPanel.add(aPanel);
		
		JPanel aEditRemovePanel = new JPanel(new FlowLayout(java.awt.FlowLayout.RIGHT));
		aEditRemovePanel.add(itsEditPeptideBtn);
		aEditRemovePanel.add(itsRemovePeptideBtn);
		
		JPanel aSaveTempPanel = new JPanel(new FlowLayout(java.awt.FlowLayout.LEFT));
		aSaveTempPanel.add(itsSaveAsTemplateBtn);
		aSaveTempPanel.add(itsUpdateModificationBtn);		
		
		JPanel aBottomPanel = new JPanel(new BorderLayout());
		aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
		aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
		aAddedPanel.add(aBottomPanel);

		return aAddedPanel;

	}

	/**
	 * Rebuilds the peptide table from thePeptidesList and resets itsSelectedPeptideInfoList to the
	 * same peptides in the same order. A null list leaves the table and the selection list
	 * unchanged, but setEnableDisableComponent still runs.
	 */
	private void  populatePeptideDataTable(List thePeptidesList){
    	if(thePeptidesList!=null){
    	itsSelectedPeptideInfoList = new ArrayList();
    	Vector aDataVector = new Vector();
    	Vector aRowVector ;
    	Iterator aIterator = thePeptidesList.iterator();
    	PeptideInfo aPeptideInfo;
    	while(aIterator.hasNext()){
    		aRowVector = new Vector();
    		aPeptideInfo = (PeptideInfo)aIterator.next();
    		itsSelectedPeptideInfoList.add(aPeptideInfo);
    		
    		// The first cell is left empty here. updateFirstColumnOfPepDataTable fills it after
    		// the model is replaced.
    		aRowVector.add("");
    		aRowVector.add(aPeptideInfo.getStartEndPos());
    		aRowVector.add(aPeptideInfo.getPeptideSeq());
    		// The glycosylation-site columns always take four cells, so every row lines up with
    		// the column widths set in createPeptidesInfoPanel. One site gives site and type plus
    		// two blanks. Two sites give two pairs. No sites give four blanks.
    		if( aPeptideInfo.getSiteOfGlyList()!=null && !aPeptideInfo.getSiteOfGlyList().isEmpty()){
    		for(int i=0; i<aPeptideInfo.getSiteOfGlyList().size(); i++){
    			PepGSiteInformation aGsiteInfo = (PepGSiteInformation)aPeptideInfo.getSiteOfGlyList().get(i);
    			aRowVector.add(Integer.valueOf(aGsiteInfo.getSiteOfGlyRel()));
    		    aRowVector.add(aGsiteInfo.getGalmetiaType());
               	// With three or more sites, each extra site adds two more cells and the row
               	// becomes longer than the column count.
               	if(aPeptideInfo.getSiteOfGlyList().size()==1){
            		aRowVector.add("");
            		aRowVector.add("");
            	}
    		}
    			
    		}else{
    			aRowVector.add("");
        		aRowVector.add("");
        		aRowVector.add("");
        		aRowVector.add("");
    		}
    		// The mass is stored as a String, built by concatenating with "". Sorting or comparing
    		// on this column is therefore textual, not numeric.
    		aRowVector.add(""+aPeptideInfo.getPeptideMass());
    		aRowVector.add(MenuBundle.getValue("VIEW_PEPTIDE_MODIFICATION"));
    		aDataVector.add(aRowVector); 		
    	}
    	
      // The old rows are cleared before the new vector is set, so no stale rows stay in the model.
      // fireTableDataChanged then makes the JTable repaint.
      itsPeptideTableModel.getRowDataVector().removeAllElements();
      itsPeptideTableModel.setDataVector(aDataVector);
      itsPeptideTableModel.fireTableDataChanged();
      updateFirstColumnOfPepDataTable();
    }
    setEnableDisableComponent();
	}
	
	/**
	 * Turns the protein input controls on or off as a group. When an input is enabled it also gets
	 * focus, so the user can type right away.
	 */
	public void updateProtienParametersPanel(boolean theFlag) {
		itsEnzymeUsedCmb.setEnabled(theFlag);
		itsFirstNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsSecondNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsThirdNo_MisedcleavageChkBox.setEnabled(theFlag);
		// Only the input that matches the selected radio button is cleared and re-enabled. The
		// other input keeps its text and enabled state.
		if( itsSwissProdProtienIDRbt.isSelected()) {
			itsSwissProdIDTxt.setText("");
			itsSwissProdIDTxt.setEnabled(theFlag);
			itsSwissProdIDTxt.requestFocus();
		}else{
			itsProtienseqArea.setText("");
			itsProtienseqArea.setEnabled( theFlag );
			if(theFlag){
				itsProtienseqArea.setBackground(Color.white);
				itsProtienseqArea.requestFocus();
			}else{
				// A disabled sequence area takes the parent's background so it looks inactive.
				// This needs getParent() to be non-null, so the dialog must already be added to a
				// container.
				itsProtienseqArea.setBackground(this.getParent().getBackground());
			}
			
		}
		itsSwissProdProtienIDRbt.setEnabled(theFlag);
		itsProtienSeqRadioBtn.setEnabled(theFlag);
		itsGeneratePeptidesBtn.setEnabled(theFlag);
		itsMiscleavageLbl.setEnabled(theFlag);
		itsEnzymeUsedLbl.setEnabled(theFlag);	
		// without activation only the built-in sample sequence can be used
		if (!itsParentFrame.getApp().isActivated()) {
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
			itsProtienSeqRadioBtn.setSelected(true);
			// The sequence button follows theFlag, but it is always selected here. Its radio group
			// therefore stays on the sequence choice even while disabled.
			itsProtienSeqRadioBtn.setEnabled(theFlag);
			// Only the embedded sample sequence can be used when the application is not activated,
			// since the Swiss-Prot controls are disabled above and the sequence radio button is
			// forced on. The literal is trimmed, so stray whitespace in it never reaches the area.
			itsProtienseqArea.setText("MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN".trim());

		}
	}
}
