package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**  
 *  
 * Purpose of GPQCSearch_HTPDialog is search of LC/MS mass sprctra of HTPtides agianst profile data for GPQC.
 * <P>
* GPQCSearch_HTPDialog  It consists of various label, combo, buttons, panels etc 
*/
public class GPQCSearch_HTPDialog extends PAbstractDlg
{
	private FloatField itsParentIonError ;
	private FloatField itsPeaksErrorTol ;
	private JComboBox itsIonModeComboBox;
	private JComboBox itsDerivatizedComboBox;
	private JComboBox itsAdductComboBox;

	public StandardSearchParameters itsStandardSearchParameters;
	private XMLParameter itsXMLParameter;
	private JTextArea itsProtienseqArea;
	private PDefaultTableModel itsTableModel;
	
	private JCheckBox itsIncludeSubCheckBox	= null;

	private PComboBox itsEnzymeUsedCmb;
	
	private JRadioButton itsProtienSeqRadioBtn;
	
	private PComboBox itsN_TerminalCmb, itsC_TerminalCmb, itsCysteineCmb, itsMethionineCmb;
	private PDefaultTableModel itsPeptideTableModel ;
	private JTable itsPepDataTable ;
	
	
	private JLabel itsMiscleavageLbl;
	private List itsSelectedPeptideInfoList;
	
	public static boolean itsIsSpecifiedPeptides = false, itsIsProtienVerifiedPeptides = false;
	
	private List itsGSyte2ValidInfoList ;
	
	private ProteinDetailsInfo itsProteinDetailsInfo = null;
	
	
	
	
	private IntegerField itsIntenstiyFilterTextField ;
	private JCheckBox itsIntensityFilterChkBox;
	
	
	JRadioButton itsDaRbt = null;
	JRadioButton itsmDaRbt = null ;
	JRadioButton itsPpmRbt = null ;
	
	JRadioButton itsPeakErrorDaRbt = null ;
	JRadioButton itsPeakErrormDaRbt = null ;
	JRadioButton itsPeakErrorPpmRbt = null ;
	
	
	private JCheckBox itsFirstNo_MisedcleavageChkBox ;
	private JCheckBox itsSecondNo_MisedcleavageChkBox ;
	private JCheckBox itsThirdNo_MisedcleavageChkBox ;
	
	String[] itsNo_MissClv ;
	
	private boolean isForLCMSHTPSearch ;

	
	
	/**  
	 * This is used to set GUI min max for different unit(mDa, Da, ppm)
	 * 
	 * @param theIsParentError parent ion error.
	 * @param theIsPeakError peak tolerance.
	 */

	public void setMinMaxFor_DifferentUNIT(boolean theIsParentError,
			boolean theIsPeakError) {

		try {
			if (theIsParentError) {
				if (itsDaRbt.isSelected()) {
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_Max());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_Min());
					// The range is set before the value so that the default is checked against the
					// limits of the new unit.
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default());

				} else if (itsmDaRbt.isSelected()) {
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_mDa());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_mDa());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_mDa()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());

				} else if (itsPpmRbt.isSelected()) {
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_ppm());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_ppm());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_ppm()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
				}// ppm unit
			}// parent error

			if (theIsPeakError) {
				if (itsPeakErrorDaRbt.isSelected()) {

					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_Max());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_Min());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default());

				} else if (itsPeakErrormDaRbt.isSelected()) {

					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_mDa());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_mDa());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_mDa()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());

				} else if (itsPeakErrorPpmRbt.isSelected()) {

					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_ppm());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_ppm());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_ppm()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
				}// ppm unit
			}// peak error
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Default Value		
	//This function is use to set the default value of combobox of standard Run.
	public void setDefaultParameterForSearch() 
	{
		// Index 1 is used for each combo, so each one needs at least two items.
		itsDerivatizedComboBox.setSelectedIndex(1);
		itsIonModeComboBox.setSelectedIndex(1);
		itsAdductComboBox.setSelectedIndex(1);
		itsIncludeSubCheckBox.setSelected(false);
		itsDaRbt.setSelected(true);
		itsPeakErrorDaRbt.setSelected(true);
		// The Da radios are selected before this call so that it loads the Da defaults.
		setMinMaxFor_DifferentUNIT(true, true);
		itsIntensityFilterChkBox.setSelected(true);
		itsIntenstiyFilterTextField.setText("5");
		itsIntenstiyFilterTextField.setEditable(true);
		itsIntenstiyFilterTextField.setEnabled(true);
	}



	private JPanel getNo_MisedCleavagePanel() 
	{
		JPanel aNo_MisedCleavagePanel = new JPanel() ;


		itsFirstNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsSecondNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsThirdNo_MisedcleavageChkBox.addActionListener(itsBtnListener);


		aNo_MisedCleavagePanel.add(itsMiscleavageLbl);
		// Only the first two boxes get a fixed width; the third keeps its natural size.
		itsFirstNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		itsSecondNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		aNo_MisedCleavagePanel.add(itsFirstNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsSecondNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsThirdNo_MisedcleavageChkBox);

		return aNo_MisedCleavagePanel ;
	}

	/**  
	 * This use to  create Misclevage Array.
	 */
	
	public String[] updateNo_MisedcleavageArray() 
	{

		List aTempNo_MisedcleavageList = new ArrayList();
		itsNo_MissClv = new String[3] ;

		if(itsFirstNo_MisedcleavageChkBox.isSelected())	
			aTempNo_MisedcleavageList.add("0");

		if(itsSecondNo_MisedcleavageChkBox.isSelected())	
			aTempNo_MisedcleavageList.add("1");


		if(itsThirdNo_MisedcleavageChkBox.isSelected())	
			aTempNo_MisedcleavageList.add("2");


		String[] aNo_MisedcleavageArray = (String[])aTempNo_MisedcleavageList.toArray(new String[0]);



		return aNo_MisedcleavageArray ;
	}


	/** 
	 * This is for regenerating the peptides from the protein's sequence.
	 * 
	 * @return boolean value
	 */
	private boolean regeneratePetidesFromProtienSequence() 
	{
		// Regenerates the peptide table from the protein sequence. It returns false if the user
		// keeps the old table, if validation fails, or if the generator dialog is not accepted.
		// Validation covers an empty sequence, no enzyme and no miss-cleavage count.
		System.out.println("---regeneratePetidesFromProtienSequence()-----");

		if(itsPepDataTable.getRowCount()>0)
		{
			// The second option ("No") is the default button, so pressing Enter does not discard
			// the current peptides.
			Object[] aOptions = { "Yes", "No" };
			int aOption = JOptionPane.showOptionDialog(itsParentFrame, MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, aOptions, aOptions[1]);
			// Anything but Yes, including closing the option dialog, keeps the existing peptide
			// table and aborts regeneration.
			if (aOption != JOptionPane.YES_OPTION) 
			{
				return false;
			}
			else
			{
				// The rows are cleared in place and the model is notified, so the table and
				// itsSelectedPeptideInfoList stay in step before new peptides are generated.
				itsPeptideTableModel.getRowDataVector().removeAllElements() ;
				itsPeptideTableModel.fireTableDataChanged();
				if(itsSelectedPeptideInfoList != null)
				{
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent() ;
			}
		}

		if(itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText().trim().length() < 1 )
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			itsProtienseqArea.requestFocus();
			return false ;
		}

		// Index 0 is treated as "no enzyme", so a real enzyme must be at index 1 or later.
		if(itsEnzymeUsedCmb.getSelectedIndex() < 1)
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ENZYMEUSED"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			itsEnzymeUsedCmb.requestFocus();
			return false ;
		}

		String aMissClv[] = updateNo_MisedcleavageArray(); 

		// At least one miss-cleavage count from 0, 1 or 2 must be ticked.
		if(aMissClv.length < 1)
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MISSCLVGE"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			itsFirstNo_MisedcleavageChkBox.requestFocus();
			return false ;
		}



		if(itsProtienSeqRadioBtn.isSelected() )
		{
			itsProteinDetailsInfo = new ProteinDetailsInfo() ;
			itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());
			// The glycosylation site search runs on the trimmed sequence. If any sites are found,
			// the stored sequence is reset to the trimmed text so that the site positions match
			// it.
			List aGSitePosList = itsParentFrame.getGPQCManager().findSiteOfGlycosylation(itsProtienseqArea.getText().trim()) ;


			if(!aGSitePosList.isEmpty())
			{
				List aGSiteList = new ArrayList();
				Iterator aIterator2 = aGSitePosList.iterator();
				while(aIterator2.hasNext())
				{
					Integer aPos = (Integer)aIterator2.next() ;
					GSiteInformation aGSiteInfo =  new GSiteInformation() ;
					aGSiteInfo.setGSite(aPos); 
					// Every site found from a pasted sequence is recorded as an N-galmetia.
					aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
					aGSiteList.add(aGSiteInfo);
				}// while
				itsProteinDetailsInfo.setGSiteList(aGSiteList);
				itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
			}
			else
			{
				System.out.println("No GSite Found in this Sequence...");
			}
		}

		List aListOfModificationSelected = new ArrayList();
		// Each of the four modification kinds is always added to the list. Index 0 means no
		// modification, which gives a mass of 0 and keeps the combo text as its description. Any
		// other index looks up the delta mass by the selected text, so that text must be a key of
		// the matching XMLParameter map.
		if(itsN_TerminalCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("N_Terminal");
			double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
			aPepMod.setModMass(aModMass);
			aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}
		else
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("N_Terminal");
			aPepMod.setModMass(0);
			aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}

		if(itsC_TerminalCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("C_Terminal");
			double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
			aPepMod.setModMass(aModMass);
			aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}
		else
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("C_Terminal");
			aPepMod.setModMass(0);
			aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}

		if(itsCysteineCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("Cysteine");
			double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
			aPepMod.setModMass(aModMass);
			aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}
		else
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("Cysteine");
			aPepMod.setModMass(0);
			aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}

		if(itsMethionineCmb.getSelectedIndex() > 0)
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("Methionine");
			double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
			aPepMod.setModMass(aModMass);
			aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}
		else
		{
			PeptideModification aPepMod = new PeptideModification();
			aPepMod.setModType("Methionine");
			aPepMod.setModMass(0);
			aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
			aListOfModificationSelected.add(aPepMod);
		}

		// Exactly one enzyme is passed. Index 0 was already rejected above, so this is a real
		// selection.
		String[] aEnzyme = {itsEnzymeUsedCmb.getSelectedItem() + ""} ;
		// When the protein-sequence radio is not selected, itsProteinDetailsInfo must already have
		// been set elsewhere, because this block does not create it.
		itsProteinDetailsInfo.setEnzymes(aEnzyme);
		itsProteinDetailsInfo.setMissCleavage(aMissClv);

		GeneratePeptideDlg aDlg = new GeneratePeptideDlg(itsParentFrame,itsProteinDetailsInfo,aListOfModificationSelected);
		int aOption = aDlg.showDlg() ;
		// 0 is treated as acceptance from GeneratePeptideDlg; any other return value leaves the
		// table cleared and reports failure.
		if(aOption == 0)
		{
			List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());
			System.out.println("Peptides count after removing duplicate peptides(if any) : "+aFilteredList.size());
			populatePeptideDataTable(aFilteredList);
			updateProtienModificationValues() ;
			// These static flags are shared by every instance. Generating from a protein marks the
			// peptides as protein-verified and clears the specified-peptides mode.
			itsIsProtienVerifiedPeptides = true ;
			itsIsSpecifiedPeptides = false ;
			if(itsProtienSeqRadioBtn.isSelected())
			{
				// The sequence area is replaced with the sequence returned by the generator
				// dialog.
				itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
			}

			itsGSyte2ValidInfoList = getGSite2ValidInfoList() ;
		}
		else
			return false;

		return true;
	}


	/**
	 * Lists the profile names (column 0) whose charge (column 4) is odd, one per line, each
	 * followed by "\n". For example, charges 1, 2 and 3 give names from rows 0 and 2. Each charge
	 * cell must parse as an integer, otherwise NumberFormatException is thrown. If no charge is
	 * odd, an empty string is returned.
	 */
	public String getOddChargeStateProfileNames()
	{
		String aProfileNameStr = "";

		List aOddChargeStatedProfilesVector = new ArrayList();

		for (int i = 0; i < itsTableModel.getRowCount(); i++) 
		{
			int aCharge = Integer.parseInt(itsTableModel.getValueAt(i, 4) + "");
			// The % operator keeps the sign, so a negative odd charge gives -1, which is still not
			// 0 and is still counted as odd.
			if(aCharge % 2 != 0)
			{
				aProfileNameStr += itsTableModel.getValueAt(i, 0)+"\n" ;
			}
		}
		return aProfileNameStr ;
	}



	/**  
	 * This is used for showing the warning message.
	 * 
	 * 
	 */
	
	private class AgilentCEFSpecifiedIonMSGDlg extends PAbstractDlg
	{
		/**  
		 * This is constructor for warning message.
		 * 
		 * @param theTopFrame refers to TopFrame gui
		 */
		
		public AgilentCEFSpecifiedIonMSGDlg(TopFrame theTopFrame)
		{
			super(theTopFrame);
			setUndecorated(true);
			initializeComponents();
			setLayout();
			setModal(true);
			pack();
		}

		/**  
		 * This is used to set the layout.
		 * 
		 */
		
		protected void setLayout()
		{
			JPanel aMSGPanel =  new JPanel(new BorderLayout()) ;
			aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")) , BorderLayout.CENTER);
			aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")+"\""+MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+"\""+MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")) , BorderLayout.SOUTH);
			aMSGPanel.setBorder(BorderFactory.createEmptyBorder());

			// The close icon is loaded from the class path. Because the dialog is undecorated,
			// clicking this icon is the only close action shown here.
			JLabel aCloseBtn= new JLabel(new ImageIcon(this.getClass().getClassLoader().getResource("images/icon-close.gif")));
			aCloseBtn.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent theE)
				{
					dispose();
				}
			});
			JPanel aClosePanel = new JPanel(new BorderLayout());
			aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
			aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);
			Color aClr = new Color(250,250,210);

			JPanel aMainPanel = new JPanel(new BorderLayout());
			aMainPanel.setBackground(aClr);
			aMSGPanel.setBackground(aClr);
			aClosePanel.setBackground(aClr);


			// A zero-size button is added to the layout, which gives the undecorated dialog a
			// focusable component.
			JButton aHiddenButton = new JButton();
			aHiddenButton.setPreferredSize(new Dimension(0, 0));

			aMainPanel.add(aClosePanel,BorderLayout.EAST);
			aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
			aMainPanel.add(aMSGPanel,BorderLayout.WEST);
			aMainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
			aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
			getContentPane().add(aMainPanel);
		}

		/**  
		 *  
		 * This function perform various actions on the<code>theEvent</code>
		 *  <P>
		 * Method: actions(ActionEvent theEvent)
		 * <P>
		 * @see com.braderen.product.gui.PAbstractDlg#actions(java.awt.event.ActionEvent)
		 * 
		 * Purpose: perform various actions on the<code>theEvent</code>
		 * 
		 */
		 
		protected void actions(ActionEvent theEvent) 
		{

		}

	}

	/**
	 * The result is recomputed from the current tree selection on every call, and the field is
	 * updated to match. This throws if the tree has no selection path and the selected node is not
	 * an LCMS analysis node.
	 */
	public boolean isForLCMSHTPSearch() {

		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel()
				.getSelectedNode() instanceof LCMSDataAnalysisTreeNode
				|| (itsParentFrame
						.getProjectGUIPanel()
						.getProjectTreePanel().getProjectTree()
						.getSelectionPath().getLastPathComponent()
						.toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))))
			isForLCMSHTPSearch = true;
		else
			isForLCMSHTPSearch = false;

		return isForLCMSHTPSearch;
	}
	
	public PDefaultTableModel getPeptideTableModel()
	{
		return itsPeptideTableModel ;
	}
	
	private Vector getProfileNamesByThread() 
	{
		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame,PApplication.APP_TITLE, MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
		// The dialog cannot be closed by the user, so the caller waits until getProfileNames()
		// finishes.
		aProgBar.disableStopOrCloseButton();
		// The worker thread fills this vector; it is returned only after the progress dialog stops
		// blocking, which happens when the thread disposes it. This relies on showSGProgressBarDlg
		// blocking until dispose, so if that call returns early the vector may be empty or only
		// partly filled.
		final Vector aVector = new Vector();
		Thread aThread = new Thread()
		{
			@Override
			public void run()
			{
				aVector.addAll(getProfileNames());
				Utility.getGC();
				// Disposing here ends the wait in getProfileNamesByThread.
				aProgBar.dispose();
			}
		};
		aThread.start();
		// Called after start() so the thread is already running when this call blocks; dispose()
		// in run() is what lets this method return.
		aProgBar.showSGProgressBarDlg();
		return aVector;
	}
}
