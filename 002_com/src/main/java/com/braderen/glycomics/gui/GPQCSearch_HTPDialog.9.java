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
import java.awt.event.KeyEvent;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class gives the UI for the GP QC search in HTP.
 * 
 * It holds the error tolerance, protein sequence, cleavage information and
 * protein modification panels, and the table of the peptides used for the
 * analysis.
 */

@SuppressWarnings("serial")
public class GPQCSearch_HTPDialog extends PAbstractDlg {

	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;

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
	
	// error tolerance parameters value in Da-mDa-ppm
	JRadioButton itsDaRbt = null;  
	JRadioButton itsmDaRbt = null;  
	JRadioButton itsPpmRbt = null; 
	
	JRadioButton itsPeakErrorDaRbt = null; 
	JRadioButton itsPeakErrormDaRbt = null; 
	JRadioButton itsPeakErrorPpmRbt = null; 
	
	private JCheckBox itsFirstNo_MisedcleavageChkBox, itsSecondNo_MisedcleavageChkBox, itsThirdNo_MisedcleavageChkBox;
	

	
	/**
	 * 
	 * This method will create the Error Tolerance Panel, which holds the
	 * parent ion error and the peak tolerance parameters.
	 * 
	 * This will also provide Da ,mDa,ppm unit for the the both type of the
	 * ERROR TOLERANCE PARAMETER.
	 * 
	 * default value will be DA fot both the error tolerance parameters.
	 */
	private JPanel createErrotTolerancePanel() {
		Border aErrToleranceBorder = BorderFactory.createEtchedBorder(1);
		aErrToleranceBorder = BorderFactory.createTitledBorder(
				aErrToleranceBorder, MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
		
		// The one-by-one grid holds just that single row and stretches it across the bordered
		// panel.
		JPanel aErrTolerancePanel = new JPanel(new GridLayout(1, 1, 0, 0));		
		aErrTolerancePanel.setBorder(aErrToleranceBorder);
		JPanel aSearchLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(new StringBuilder().append(MenuBundle.getValue("PARENT_ION_ERROR_HTP")).append(":").toString());
		// VK_Z is also the mnemonic of the enzyme label in createCleavageInfoPanel, so both labels
		// share the same mnemonic key.
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Z);
		
		// setLabelFor is called before itsParentIonError is added to the panel. The label refers
		// to this field object, so the field must be created before this method runs.
		aNameLabel.setLabelFor(itsParentIonError);
		
		aSearchLabelPanel.add(aNameLabel);
		aSearchLabelPanel.add(new JLabel("   +/-"), BorderLayout.WEST);
		
		aSearchLabelPanel.add(itsParentIonError);
		
		itsDaRbt = new JRadioButton("Da");
		itsmDaRbt = new JRadioButton("mDa");
		itsPpmRbt = new JRadioButton("ppm");
		
		// Da is the starting unit for the parent-ion error. The ButtonGroup allows only one unit
		// to be selected at a time.
		itsDaRbt.setSelected(true);
		
		// creates button group for error errorTolerance unit for parent-ion-error
		ButtonGroup aTolButtonGroup = new ButtonGroup();
		
		aTolButtonGroup.add(itsDaRbt);
		aTolButtonGroup.add(itsmDaRbt);
		aTolButtonGroup.add(itsPpmRbt);

		// adds listener for radio button
		itsDaRbt.addActionListener(itsBtnListener);
		itsmDaRbt.addActionListener(itsBtnListener);
		itsPpmRbt.addActionListener(itsBtnListener);
		
		// sets action commands
		itsDaRbt.setActionCommand("Da");
		// Action commands let the shared itsBtnListener tell the buttons apart. The parent-ion
		// unit buttons use "Da", "mDa" and "ppm", while the peak buttons add a "Peak" prefix, so
		// each command string must stay unique.
		itsmDaRbt.setActionCommand("mDa");
		itsPpmRbt.setActionCommand("ppm");
		
		aSearchLabelPanel.add(itsDaRbt);
		aSearchLabelPanel.add(itsmDaRbt);
		aSearchLabelPanel.add(itsPpmRbt);
		
		aNameLabel = new JLabel(new StringBuilder().append("            ").append(
				MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim()).toString());

		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_K);
		// aTmpPnl, aTemp_2Panel and aNewLabel below are never added to the returned panel. Every
		// visible control sits in the single aSearchLabelPanel row.
		JPanel aTmpPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		aSearchLabelPanel.add(aNameLabel);
		aSearchLabelPanel.add(new JLabel("   +/-"));
		aSearchLabelPanel.add(itsPeaksErrorTol);
		
		itsPeakErrorDaRbt = new JRadioButton("Da");
		itsPeakErrormDaRbt = new JRadioButton("mDa");
		itsPeakErrorPpmRbt = new JRadioButton("ppm");
		itsPeakErrorDaRbt.setSelected(true);
		
		// creates button group for error errorTolerance unit for peak error
		ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
		
		aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
		aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
		aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

		// adds listener for radio button
		itsPeakErrorDaRbt.addActionListener(itsBtnListener);
		itsPeakErrormDaRbt.addActionListener(itsBtnListener);
		itsPeakErrorPpmRbt.addActionListener(itsBtnListener);
		
		// sets action commands
		itsPeakErrorDaRbt.setActionCommand("PeakDa");
		// The "Peak" prefix keeps these commands separate from the parent-ion unit commands, which
		// have the same labels.
		itsPeakErrormDaRbt.setActionCommand("PeakmDa");
		itsPeakErrorPpmRbt.setActionCommand("Peakppm");
		
		aSearchLabelPanel.add(itsPeakErrorDaRbt);
		aSearchLabelPanel.add(itsPeakErrormDaRbt);
		aSearchLabelPanel.add(itsPeakErrorPpmRbt);
		
		aNameLabel.setLabelFor(itsPeaksErrorTol);

		JPanel aTemp_2Panel = new JPanel(new BorderLayout());
		aTemp_2Panel.add(aTmpPnl, BorderLayout.NORTH);
		JLabel aNewLabel = new JLabel("          ");

		aErrTolerancePanel.add(aSearchLabelPanel);

		return aErrTolerancePanel;
	}

	/**
	 * this panel will provide field for include sub tree, and the default,
	 * fragmentation pattern and advance buttons.
	 */
	private JPanel createFiltringPanel() {
		JPanel aLowerPanel = new JPanel();
		aLowerPanel.setLayout(new javax.swing.BoxLayout(aLowerPanel, BoxLayout.LINE_AXIS));
		JPanel aIncludeSubCheckBoxPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		// itsIncludeSubCheckBox starts as null in its declaration, so it must be created before
		// this method runs.
		aIncludeSubCheckBoxPnl.add(itsIncludeSubCheckBox);
		aBtnPanel.add(itsDefaultBtn);
		aBtnPanel.add(itsFragPatternBtn);
		aBtnPanel.add(itsAdvanceBtn);

		aLowerPanel.add(aIncludeSubCheckBoxPnl);
		aLowerPanel.add(aBtnPanel);

		return aLowerPanel;
	}

	/**
	 * This panel will include the panel for the protien sequence and the
	 * SwissProt protien id.
	 */
	private JPanel createProtienSeqPanel() {
		/* PROTIEN SEQ panel */
		Border aProtSeqBorder = BorderFactory.createEtchedBorder(1);
		TitledBorder aProtSeqTitle = BorderFactory.createTitledBorder(aProtSeqBorder, MenuBundle.getValue("PROTIEN_SEQ"));

		aProtSeqTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aProtSeqPanel = new JPanel();
		aProtSeqPanel.setLayout(new javax.swing.BoxLayout(aProtSeqPanel, BoxLayout.PAGE_AXIS));
		aProtSeqPanel.setBorder(aProtSeqTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel();
		aTemp2Panel.setLayout(new javax.swing.BoxLayout(aTemp2Panel, BoxLayout.LINE_AXIS));
		aTempPanel.add(itsSwissProdProtienIDRbt);
		aTempPanel.add(new JLabel("      "));
		aTempPanel.add(itsSwissProdIDTxt);

		aProtSeqPanel.add(aTempPanel);
		aTemp2Panel.add(new JLabel("  "));

		/* PROTIEN SEQ AREA */
		aTemp2Panel.add(itsProtienSeqRadioBtn);
		// The scroll bars appear only when the text outgrows the 235 by 54 viewport set below.
		JScrollPane aProtienSeqScrollPane = new JScrollPane(itsProtienseqArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aProtienSeqScrollPane.setViewportView(itsProtienseqArea);
		aProtienSeqScrollPane.getViewport().setPreferredSize(new Dimension(235, 54));
		aTemp2Panel.add(aProtienSeqScrollPane);
		aProtSeqPanel.add(aTemp2Panel);
		return aProtSeqPanel;
	}

	/**
	 * This panel will include the Enzyme used and the Miscleavage.
	 */
	private JPanel createCleavageInfoPanel() {
		/* cleavage information panel */
		Border aCleavageInfoBorder = BorderFactory.createEtchedBorder(1);
		TitledBorder aCleavageInfoTitle = BorderFactory.createTitledBorder(aCleavageInfoBorder, MenuBundle.getValue("CLEAVAGE_INFORMATION"));

		aCleavageInfoTitle.setTitleJustification(TitledBorder.LEFT);
		JPanel aCleavageInfoPanel = new JPanel();
		aCleavageInfoPanel.setLayout(new javax.swing.BoxLayout(aCleavageInfoPanel, BoxLayout.Y_AXIS));
		aCleavageInfoPanel.setBorder(aCleavageInfoTitle);
		JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aTemp2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		itsEnzymeUsedLbl = new JLabel(new StringBuilder().append(MenuBundle.getValue("ENZYME_USED")).append(":").toString());
		itsEnzymeUsedLbl.setDisplayedMnemonic(KeyEvent.VK_Z);

		// itsEnzymeUsedCmb must already exist before this is called, because the method sizes it
		// and does not create it.
		itsEnzymeUsedCmb.setPreferredSize(new Dimension(130, 20));
		itsEnzymeUsedLbl.setLabelFor(itsEnzymeUsedCmb);
		aTempPanel.add(itsEnzymeUsedLbl);
		aTempPanel.add(new JLabel("                   "));
		aTempPanel.add(itsEnzymeUsedCmb);

		itsMiscleavageLbl = new JLabel(new StringBuilder().append(MenuBundle.getValue("NO_OF_MISSED_CLVG")).append(":").toString());

		itsMiscleavageLbl.setDisplayedMnemonic(KeyEvent.VK_M);

		// The label is tied to the missed-cleavage panel rather than to a single check box, so its
		// mnemonic targets the panel.
		JPanel aNo_MissedcleavagePanel = getNo_MisedCleavagePanel();
		itsMiscleavageLbl.setLabelFor(aNo_MissedcleavagePanel);

		aTemp2Panel.add(itsMiscleavageLbl);
		aTemp2Panel.add(aNo_MissedcleavagePanel);

		/* Enzyme used and Miscleavage rows */
		aCleavageInfoPanel.add(aTempPanel);
		aCleavageInfoPanel.add(aTemp2Panel);
		return aCleavageInfoPanel;
	}

	private JPanel createProtienModificationPanel() {
		Border aProt_ModBorder = BorderFactory.createEtchedBorder(1);
		TitledBorder aProt_ModTitle = BorderFactory.createTitledBorder(aProt_ModBorder, MenuBundle.getValue("PROTIEN_MODIFICATION"));

		aProt_ModTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aProtModPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));

		JLabel aNameLabel = new JLabel(MenuBundle.getValue("N_TERMINAL"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_L);
		aNameLabel.setLabelFor(itsN_TerminalCmb);
		JLabel aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsN_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("C_TERMINAL"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		aNameLabel.setLabelFor(itsC_TerminalCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsC_TerminalCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("CYSTEININE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_Y);
		aNameLabel.setLabelFor(itsCysteineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsCysteineCmb);
		aProtModPnl.add(aBlankLable);

		aNameLabel = new JLabel(MenuBundle.getValue("METHIONINE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		aNameLabel.setLabelFor(itsMethionineCmb);
		aBlankLable = new JLabel("   ");
		aProtModPnl.add(aNameLabel);
		aProtModPnl.add(itsMethionineCmb);
		aProtModPnl.add(aBlankLable);

		aProtModPnl.setBorder(aProt_ModTitle);

		return aProtModPnl;
	}

	/**
	 * method to create the peptide information panel
	 */
	private JPanel createPeptidesInfoPanel() {

		Border aPep_AnalysisBorder = BorderFactory.createEtchedBorder(1);
		TitledBorder aPep_AnalysisTitle = BorderFactory
				.createTitledBorder(aPep_AnalysisBorder, MenuBundle
						.getValue("PEPT_FR_ANALYSIS"));
		aPep_AnalysisTitle.setTitleJustification(TitledBorder.LEFT);

		JPanel aAddedPanel = new JPanel();
		aAddedPanel.setLayout(new javax.swing.BoxLayout(aAddedPanel,BoxLayout.Y_AXIS));

		JScrollPane aPane = new JScrollPane();

		aPane.getViewport().add(itsPepDataTable);
		// Widths are set for column indexes 0 to 8, so the table model must provide at least nine
		// columns. Otherwise getColumn throws an exception.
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
		// The width is read before the panel has been laid out, so in practice only the height of
		// 105 shapes the layout.
		aPanel.setPreferredSize(new Dimension(aAddedPanel.getWidth(),105));

		aAddedPanel.add(aPanel);
		JPanel aEditRemovePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aEditRemovePanel.add(itsEditPeptideBtn);
		aEditRemovePanel.add(itsRemovePeptideBtn);
		
		JPanel aSaveTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSaveTempPanel.add(itsSaveAsTemplateBtn);
		aSaveTempPanel.add(itsUpdateModificationBtn);
		
		JPanel aBottomPanel = new JPanel(new BorderLayout());
		aBottomPanel.add(aSaveTempPanel,BorderLayout.WEST);
		aBottomPanel.add(aEditRemovePanel,BorderLayout.EAST);
		
		aAddedPanel.add(aBottomPanel);

		return aAddedPanel;
	}

	/**
	 * This method will populate the peptide information panel it will add
	 * the data of peptide information as per the retrieved peptide list.
	 * @param thePeptidesList
	 */
	private void populatePeptideDataTable(List thePeptidesList) {
		// based on the peptides list populate the list and add theat as row in
		// the table
		if (thePeptidesList != null) {
			// The list is rebuilt in the same order as the table rows, so a row index can be used
			// to look up the matching PeptideInfo. A null list leaves both the table and this list
			// unchanged.
			itsSelectedPeptideInfoList = new ArrayList();
			Vector aDataVector = new Vector();
			Iterator aIterator = thePeptidesList.iterator();
			while (aIterator.hasNext()) {
				Vector aRowVector = new Vector();
				PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();

				itsSelectedPeptideInfoList.add(aPeptideInfo);
				aRowVector.add("");
				aRowVector.add(aPeptideInfo.getStartEndPos());
				aRowVector.add(aPeptideInfo.getPeptideSeq());

				// The row layout is fixed at nine columns: marker, position, sequence, two pairs
				// of glyco-site columns, mass and the modification link. A peptide with one site
				// fills the second pair with blanks; one with no sites blanks both pairs. A
				// peptide with three or more sites adds two cells per site with no padding, so its
				// row runs past the nine table columns.
				if (aPeptideInfo.getSiteOfGlyList() != null && !aPeptideInfo.getSiteOfGlyList().isEmpty()) {
					for (int i = 0; i < aPeptideInfo.getSiteOfGlyList().size(); i++) {

						PepGSiteInformation aGsiteInfo = (PepGSiteInformation) aPeptideInfo.getSiteOfGlyList().get(i);

						aRowVector.add(aGsiteInfo.getSiteOfGlyRel());
						aRowVector.add(aGsiteInfo.getGalmetiaType());

						// if the glycosite info is 1 only
						if (aPeptideInfo.getSiteOfGlyList().size() == 1) {
							aRowVector.add("");
							aRowVector.add("");
						}

					}
				}

				else {
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");
					aRowVector.add("");

				}

				aRowVector.add(new StringBuilder().append(aPeptideInfo.getPeptideMass()).toString());
				aRowVector.add(MenuBundle.getValue("VIEW_PEPTIDE_MODIFICATION"));

				aDataVector.add(aRowVector);

			}

			// Old rows are cleared before the new data vector is installed. fireTableDataChanged
			// then makes the JTable redraw before the first column is refreshed.
			itsPeptideTableModel.getRowDataVector().removeAllElements();
			itsPeptideTableModel.setDataVector(aDataVector);
			itsPeptideTableModel.fireTableDataChanged();
			updateFirstColumnOfPepDataTable();

			
		}
		// This runs even when thePeptidesList is null, so the component states always follow the
		// current table.
		setEnableDisableComponent();
	}
	
	/**
	 * This method enables or disables the protein parameter components.
	 * @param theFlag
	 */
	public void updateProtienParametersPanel(boolean theFlag) {

		// A true flag enables the enzyme, missed-cleavage, route and generate controls together,
		// and a false flag disables them together.
		itsEnzymeUsedCmb.setEnabled(theFlag);

		itsFirstNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsSecondNo_MisedcleavageChkBox.setEnabled(theFlag);
		itsThirdNo_MisedcleavageChkBox.setEnabled(theFlag);
		
		// Only the active input route, SwissProt ID or pasted sequence, is cleared and toggled;
		// the other keeps its text and enabled state. Focus goes to whichever route was cleared.
		if (itsSwissProdProtienIDRbt.isSelected()) {
			itsSwissProdIDTxt.setText("");
			itsSwissProdIDTxt.setEnabled(theFlag);
			itsSwissProdIDTxt.requestFocus();
		}

		else {
			itsProtienseqArea.setText("");
			itsProtienseqArea.setEnabled(theFlag);
			// A disabled text area takes the parent's background so it looks inactive. Re-enabling
			// it restores white, since setEnabled alone does not change the background colour.
			if(theFlag){
				itsProtienseqArea.setBackground(Color.white);
				itsProtienseqArea.requestFocus();
			}
			else
				itsProtienseqArea.setBackground(getParent().getBackground());
		}

		itsSwissProdProtienIDRbt.setEnabled(theFlag);
		itsProtienSeqRadioBtn.setEnabled(theFlag);
		itsGeneratePeptidesBtn.setEnabled(theFlag);
		itsMiscleavageLbl.setEnabled(theFlag);
		itsEnzymeUsedLbl.setEnabled(theFlag);
		
		// When the application is not activated, the SwissProt ID route is switched off no matter
		// what theFlag is, and the sequence route is forced on. This block runs last on purpose:
		// it overrides the enable states set above, so moving it earlier would let those lines
		// switch the ID controls back on.
		if (!itsParentFrame.getApp().isActivated()) { // if not activated, only a fixed sample sequence is offered
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);

			itsProtienSeqRadioBtn.setSelected(true);
			itsProtienSeqRadioBtn.setEnabled(theFlag);
			// This replaces whatever text was cleared or kept above, so an unactivated application
			// always starts from this one fixed sequence. trim() has no effect on a literal with
			// no surrounding blanks.
			itsProtienseqArea.setText("MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN".trim());
						}
	}

}
