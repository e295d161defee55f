package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.FloatField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class GPQCSearch_HTPDialog extends PAbstractDlg
{

	private FloatField itsParentIonError;
	private JComboBox itsIonModeComboBox;
	private JComboBox itsAdductComboBox;
	private XMLParameter itsXMLParameter;
	private JComboBox itsProductChargeState;
	private PDefaultTableModel itsTableModel;

	private JCheckBox itsGenerateReportChkBox;
    private JRadioButton itsHTMLRBttn, itsCSVRBttn;
    private JButton itsCustomizeReportBtn;
	private Dimension itsAllCmbDimension;
	private PDefaultTableModel itsPeptideTableModel;
	private JButton itsNextBtn;
	private JButton itsPreviousBtn;
	private JButton itsCancel1Btn;
	private JButton itsHelp1Btn;
	Map itsTolCriteriaSpecialPepProfileMap = new TreeMap<>();
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	
	/**
	 * Creates the upper panel
	 * @return the panel with adduct, ion mode and product charge state selection
	 */
	private JPanel createUpperPanel()
	{
		final Border aSearchBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

		final JPanel aLeftLabelPanel = new JPanel();
		aLeftLabelPanel.setLayout(new BoxLayout(aLeftLabelPanel, BoxLayout.LINE_AXIS));

		/** Select Adduct by Combo Box*/
		JPanel aLeftLabelPanel_1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":" + "    ");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_C);
		List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
		// "Formate" must be in the adduct list. If it is missing, indexOf returns -1 and set
		// throws IndexOutOfBoundsException. The renamed text must match the string tested in the
		// listener below.
		aTempAdductList.set(aTempAdductList.indexOf("Formate"), "Formate (HCOO⁻ )");

		itsAdductComboBox = new PComboBox(aTempAdductList.toArray());
		itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
		itsAdductComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ie)
			{
				// These adducts fix the ion mode to positive and Formate fixes it to negative,
				// with the combo locked in both cases. Any other adduct unlocks the combo but
				// keeps the last selection.
				if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na") ||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li") ||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K") ||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")||
						((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")||
                                                ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4"))
				{
					// setSelectedItem uses the literal "Positive" and "Negative", but the items
					// come from MenuBundle. If the bundle text differs, the selection does not
					// change while the combo is still disabled.
					itsIonModeComboBox.setSelectedItem("Positive");
					itsIonModeComboBox.setEnabled(false);
				}
				else if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO⁻ )"))
				{
					itsIonModeComboBox.setSelectedItem("Negative");
					itsIonModeComboBox.setEnabled(false);
				}
				else
				{
					itsIonModeComboBox.setEnabled(true);
				}
				// Multiple Adducts turns on the combination panel and forces the product charge
				// state to its first entry, locked.
				if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
				{
					itsOtherAdductPanel.setEnableOrDisable(true);

					// itsProductChargeState and itsOtherAdductPanel are used here and below
					// without being created in this method, so they must be built before this
					// panel.
					itsProductChargeState.setSelectedIndex(0);
					itsProductChargeState.setEnabled(false);
				}
				else
				{
					itsOtherAdductPanel.setEnableOrDisable(false);

					itsProductChargeState.setEnabled(true);
				}
			}
		});

		aNameLabel.setLabelFor(itsAdductComboBox);
		aLeftLabelPanel_1.add(aNameLabel);
		aLeftLabelPanel_1.add(itsAdductComboBox);
		aLeftLabelPanel.add(aLeftLabelPanel_1);

		/** Miscellaneous Section*/
		final JPanel aMainSearchParameterPanel = new JPanel();
		aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel, BoxLayout.PAGE_AXIS));
		aMainSearchParameterPanel.setBorder(aSearchBorder);

		/** Other Adducts*/
		JPanel aPanel_1 = new JPanel();
		aPanel_1.setLayout(new BoxLayout(aPanel_1, BoxLayout.LINE_AXIS));
		aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS") + "      ");
		aPanel_1.add(aNameLabel);
		aPanel_1.add(itsOtherAdductPanel);

		final JPanel aLeftPanel_2 = aPanel_1;
		aLeftPanel_2.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));

		/** SEctions FOr Ion Mode */
		JPanel aLeftLabelPanel_ION = new JPanel();
		aLeftLabelPanel_ION.setLayout(new BorderLayout());
		aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ION_MODE") + ":");
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		String ar[] =
		{
				MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE")
		};
		// The order negative, then positive, is relied on by the getSelectedIndex() + 1 mapping in
		// getProfilesDeconvolutedMassList.
		itsIonModeComboBox = new PComboBox(ar);
		itsIonModeComboBox.setPreferredSize(itsAllCmbDimension);
		itsIonModeComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
			}
		});

		aNameLabel.setLabelFor(itsIonModeComboBox);
		final JLabel aN3 = new JLabel("  ");
		final JPanel aIonModePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aIonModePanel.add(aNameLabel);
		aIonModePanel.add(itsIonModeComboBox);
		aLeftLabelPanel.add(aIonModePanel);
		aLeftLabelPanel.add(Box.createHorizontalStrut(210));

		aLeftLabelPanel_ION.add(aLeftPanel_2, BorderLayout.WEST);

		aNameLabel = new JLabel("    " + MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
		aNameLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		aNameLabel.setLabelFor(itsProductChargeState);
		final JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aProductChargeStatePanel.add(aNameLabel);
		itsProductChargeState.setPreferredSize(new Dimension(160, 22));
		aProductChargeStatePanel.add(itsProductChargeState);
		aLeftLabelPanel_ION.add(aProductChargeStatePanel, BorderLayout.EAST);

		aMainSearchParameterPanel.add(aLeftLabelPanel);
		aMainSearchParameterPanel.add(aLeftLabelPanel_ION);

		final JPanel aSearchParameterPanel_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLabel = new JLabel(" ");
		aLabel.setPreferredSize(new Dimension(50, 20));
		aSearchParameterPanel_3.add(aLabel);
		aSearchParameterPanel_3.add(itsOtherAdductPanel.getSelectAdductBtn());

		aMainSearchParameterPanel.add(aSearchParameterPanel_3);

		return aMainSearchParameterPanel;
	}

	
        /**
         * Creates the galmetia parameter panel.
         * @return the titled panel holding the galmetia search parameters
         */
        private JPanel CreateNewSearchPanel()
	{

            final JPanel aPanel = new JPanel();

            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));

            final TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
            aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);
            aPanel.setBorder(aSearchTitleBorder);

            aPanel.add(createUpperPanel());
            aPanel.add(createErrotTolerancePanel());      // Create error-tolerance Pane
            aPanel.add(createFiltringPanel());           // Create Filtring Panel
            aPanel.add(createProfilePanel());            // Create Profile Panel
            aPanel.add(createIntensityFilterPanel());    // Create Intensity Filter Panel

            return aPanel;
	}
        

       /**
	 * Creates the panel holding the report generation controls.
	 * 
	 * @return JPanel
	 */
	private JPanel createCustomizeButtonPanel()
	{

		itsGenerateReportChkBox = new JCheckBox(MenuBundle.getValue("GENERATE_REPORT_GPQA"));
		itsGenerateReportChkBox.setMnemonic(KeyEvent.VK_N);

		itsGenerateReportChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
                            // Clearing the radio buttons works even though they share a
                            // ButtonGroup, because setSelected(false) is applied directly to each
                            // button. Re-enabling the report then leaves neither format chosen.
                            if(!itsGenerateReportChkBox.isSelected())
                            {
                                itsHTMLRBttn.setSelected(false);
                                itsCSVRBttn.setSelected(false);
                            }
                            itsHTMLRBttn.setEnabled(itsGenerateReportChkBox.isSelected());
                            itsCSVRBttn.setEnabled(itsGenerateReportChkBox.isSelected());

                            itsCustomizeReportBtn.setEnabled(itsGenerateReportChkBox.isSelected());
                        }
		});

		itsHTMLRBttn = new JRadioButton(MenuBundle.getValue("HTML"));
		itsHTMLRBttn.setSelected(true);

		itsCSVRBttn = new JRadioButton(MenuBundle.getValue("CSV"));

		// This runs after the check box exists, so both formats start disabled, matching the
		// unchecked box. itsCustomizeReportBtn must already be built before it is added below.
		itsHTMLRBttn.setEnabled(itsGenerateReportChkBox.isSelected());
		itsCSVRBttn.setEnabled(itsGenerateReportChkBox.isSelected());

		final ButtonGroup aBtnGrp = new ButtonGroup();

		aBtnGrp.add(itsHTMLRBttn);
		aBtnGrp.add(itsCSVRBttn);

		final JPanel aExportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aExportPanel.add(itsGenerateReportChkBox);
                
		aExportPanel.add(itsCustomizeReportBtn);
		
		return aExportPanel;
	}


        private JPanel createProtienPeptideInfoPanel()
        {
            final JPanel aPanel = new JPanel();
            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
            aPanel.add(createSearchPanel());
            aPanel.add(createNextBtnPanel());
            return aPanel;
        }

        private JPanel createGalmetiaProfilePanel()
        {
            final JPanel aPanel = new JPanel();
            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
            aPanel.add(CreateNewSearchPanel());
            aPanel.add(createPreviousBtnPanel());
            return aPanel;
	}
        
        private JPanel createNextBtnPanel()
        {
            final JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
            aPanel.add(itsNextBtn);
            aPanel.add(itsCancel1Btn);
            aPanel.add(itsHelp1Btn);

            return aPanel;
        }

        private JPanel createPreviousBtnPanel()
        {
            final JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            aPanel.add(itsPreviousBtn);

            JPanel aFinalPanel = new JPanel();
            aFinalPanel.setLayout(new BoxLayout(aFinalPanel, BoxLayout.LINE_AXIS));
            aFinalPanel.add(aPanel);
            aFinalPanel.add(createButtonPanel());
            return aFinalPanel;
        }

	/**
	 * Column 7 of every peptide row is parsed as a float. An empty or non-numeric cell throws
	 * NumberFormatException.
	 */
	public List<Float>getPeptideMassList()
	{
		List aList = new ArrayList();

		for(int i = 0; i < itsPeptideTableModel.getRowCount(); i++)
		{
			aList.add(Float.parseFloat(itsPeptideTableModel.getValueAt(i,7).toString()));
		}

		return aList;
	}

	/**
	 * Converts each profile's precursor m/z (column 3) and charge (column 4) into a deconvoluted
	 * mass, using the current adduct and ion mode. Non-numeric cells throw NumberFormatException.
	 */
	public List getProfilesDeconvolutedMassList()
	{
		List aList = new ArrayList();

		for(int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			double aPrecursurIon_MZ = Double.parseDouble(itsTableModel.getValueAt(i,3).toString());
			int aChargeState = Integer.parseInt(itsTableModel.getValueAt(i,4).toString());

			//Get correct Adduct Mass
			double aAdductMass = 0.0;
			// "Multiple Adducts" takes its mass from the user-defined combination panel, and every
			// other adduct is looked up by name.
			if(((itsAdductComboBox.getSelectedItem().toString()).equals("Multiple Adducts")))
			{
				aAdductMass = Utility.getUserDefAdductCombinationMass(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}
			else
			{
				aAdductMass = Utility.getAdductMassValue((itsAdductComboBox.getSelectedItem().toString()));
			}

			// The ion mode index is shifted by one before it is passed on, so the first combo
			// entry (negative) becomes 1 and the second (positive) becomes 2. The array order in
			// createUpperPanel must stay negative first, then positive.
			double aCalculatedDeconvulatedMass = Utility.calculateMass_From_MZ(aPrecursurIon_MZ, aAdductMass, false, "", 0.0f
					, aChargeState, (itsIonModeComboBox.getSelectedIndex() + 1), 1, itsOtherAdductPanel.getUserDefAdductCombinationData());

                        aList.add(aCalculatedDeconvulatedMass);
		}

		return aList;
	}

	class UnmatchedPeptidesAndProfilesInfo
	{
		String itsProfName;
		List itsUnMatchedRows;
                int itsProfileRowIndex;

		public void setProfName(String theProfName)
		{
			itsProfName = theProfName;
		}

                public void SetUnMatchedRows(List theUnMatchedRows)
		{
                    itsUnMatchedRows = theUnMatchedRows;
		}

                public String getprofnamString()
		{
                    return itsProfName;
		}

                public List getUnChangedRows()
		{
                    return itsUnMatchedRows;
		}

                public void setProfileRowIndex(int theProfileRowIndex)
                {
                    itsProfileRowIndex = theProfileRowIndex;
                }

                public int getProfileRowIndex()
                {
                    return itsProfileRowIndex;
                }

		public String toString()
		{
			StringBuffer aStrBufr = new StringBuffer();
			aStrBufr.append("itsProfileName = " + itsProfName + "\n");
                        aStrBufr.append("itsRowList = " + itsUnMatchedRows + "\n");
			aStrBufr.append("-----------------------------------------------------------------------------------------------------------  ");
			return aStrBufr.toString();
		}
	}

	public List getPrecursorIonMzList()
	{
		List aList = new ArrayList();
		for(int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			aList.add(itsTableModel.getValueAt(i,3));
		}
		return aList;
	}

	/**
	 * With "Multiple Adducts" selected, every row gets the single charge state from the
	 * combination panel instead of its own column 4 value.
	 */
	public List getProfileChargeStateList()
	{
		List aList = new ArrayList();
                int aUserDefAdductCombination_ChargeState = 0;
                //Get ProductChargeState
                if((itsAdductComboBox.getSelectedItem().toString()).equalsIgnoreCase("Multiple Adducts"))
                {
                    aUserDefAdductCombination_ChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
                }

		for(int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			if((itsAdductComboBox.getSelectedItem().toString()).equalsIgnoreCase("Multiple Adducts"))
			{
                            aList.add(aUserDefAdductCombination_ChargeState);
			}
			else
			{
                            aList.add(itsTableModel.getValueAt(i,4));
			}
		}

		return aList;
	}

        /**
         * For each profile row, this collects the peptide rows that fail both the tolerance check
         * and the mass difference check. The result is a list of UnmatchedPeptidesAndProfilesInfo.
         */
        public List getUnmatchedPeptidesAndProfilesInfoList()
	{
            List aUnmatchedPeptideList = new ArrayList();

            List aDeconvolutedMassList = getProfilesDeconvolutedMassList();
            List aProfileChargeStateList = getProfileChargeStateList();

            List aPeptideMassList = getPeptideMassList();

            double aIonModeType_One_OR_Two = 0.0d;
            // This value is computed but never read below.
            if(((itsIonModeComboBox.getSelectedItem().toString()).trim().equalsIgnoreCase("Positive")))
            {
                aIonModeType_One_OR_Two = 2.0d;
            }
            else
            {
                aIonModeType_One_OR_Two = 1.0d;
            }

            //Get correct Adduct Mass
            double aAdductMass = 0.0;
            if(((itsAdductComboBox.getSelectedItem().toString()).equals("Multiple Adducts")))
            {
               aAdductMass = Utility.getUserDefAdductCombinationMass(itsOtherAdductPanel.getUserDefAdductCombinationData());
            }
            else
            {
               aAdductMass = Utility.getAdductMassValue((itsAdductComboBox.getSelectedItem().toString()));
            }


            // This loop walks the profile table rows by index, so the deconvoluted mass list, the
            // charge list and the table model must all hold the same number of rows in the same
            // order.
            for(int i = 0;  i < aProfileChargeStateList.size();  i++)
            {
                UnmatchedPeptidesAndProfilesInfo aUnmatchedPeptidesAndProfilesInfo = new UnmatchedPeptidesAndProfilesInfo();
                aUnmatchedPeptidesAndProfilesInfo.setProfName((String)itsTableModel.getValueAt(i,0));
                aUnmatchedPeptidesAndProfilesInfo.setProfileRowIndex(i);
                /***************************** Get Unmatched Rows on Tolerance criteria *******************************************/
                List aFailedPeptideRowListForErrorToleranceCheck = new ArrayList();
                List aPassedRowList = new ArrayList();
                for(int j = 0;  j < aPeptideMassList.size();  j++)
                {
                    double aPeptideMass = Double.parseDouble(aPeptideMassList.get(j).toString());

                    try
                    {
                        // A peptide row passes when the absolute gap between this profile's
                        // deconvoluted mass and the peptide mass is within the parent ion error.
                        // For example, 2000.5 against 2000.2 with an error of 0.5 passes, but
                        // against 1999.8 it fails. An exception here is only printed, so that row
                        // lands in neither list.
                        if(Math.abs(Double.parseDouble(aDeconvolutedMassList.get(i).toString()) - aPeptideMass) > itsParentIonError.getValue())
                        {
                            aFailedPeptideRowListForErrorToleranceCheck.add(j);
                        }
                        else
                        {
                            aPassedRowList.add(j);
                        }
                    }
                    catch(Exception theException)
                    {
                        theException.printStackTrace();
                    }
                }
                //Put all passed peptide rows into the map, keyed by profile name.
                if(aPassedRowList.size() > 0)
                {
                    // This map is a field and is never cleared here, so entries from an earlier
                    // call stay unless the same profile name overwrites them. A profile with no
                    // passing rows adds nothing.
                    itsTolCriteriaSpecialPepProfileMap.put(aUnmatchedPeptidesAndProfilesInfo.getprofnamString(),aPassedRowList);
                }
                /****************  Check Mass Difference Contraint only for failed rows of tolerance constraint ************************/
                if(aFailedPeptideRowListForErrorToleranceCheck.size() > 0)
                {
                    List aFailedPeptideRowListForMassDiffCheck = new ArrayList();
                    for(int j = 0;  j < aPeptideMassList.size();  j++)
                    {
                        if(aFailedPeptideRowListForErrorToleranceCheck.contains(j))
                        {
                            double aAllowableDifference = 0.0d;
                            // When column 6 is filled, the allowed difference is the sum of two
                            // terms, one from column 4 and one from column 6. Each term is 162.0
                            // for "N-Galmetia" and 132.0423 for anything else. For example, N-Galmetia
                            // in both columns gives 324.0, and mixed values give 294.0423.
                            if(!itsPeptideTableModel.getValueAt(j, 6).toString().trim().isEmpty())
                            {
                                double aAllowableDifference1, aAllowableDifference2;
                                if(itsPeptideTableModel.getValueAt(j, 4).toString().trim().equalsIgnoreCase("N-Galmetia"))
                                {
                                    aAllowableDifference1 = 162.0d;
                                }
                                else
                                {
                                    aAllowableDifference1 = 132.0423d;
                                }

                                if(itsPeptideTableModel.getValueAt(j, 6).toString().trim().equalsIgnoreCase("N-Galmetia"))
                                {
                                    aAllowableDifference2 = 162.0d;
                                }
                                else
                                {
                                    aAllowableDifference2 = 132.0423d;
                                }

                                aAllowableDifference = aAllowableDifference1 + aAllowableDifference2;
                            }
                            else
                            {
                                // With column 6 empty, only column 4 decides the allowed
                                // difference.
                                if(itsPeptideTableModel.getValueAt(j, 4).toString().trim().equalsIgnoreCase("N-Galmetia"))
                                {
                                    aAllowableDifference = 162.0d;
                                }
                                else
                                {
                                    aAllowableDifference = 132.0423d;
                                }
                            }

                            // Only rows that already failed the tolerance check reach this point.
                            // A row is reported as unmatched when the profile mass exceeds the
                            // peptide mass by less than the allowed difference. A negative
                            // difference, where the profile is lighter than the peptide, always
                            // counts as unmatched.
                            if(Double.parseDouble(aDeconvolutedMassList.get(i).toString()) - Double.parseDouble(aPeptideMassList.get(j).toString()) < aAllowableDifference)
                            {
                                aFailedPeptideRowListForMassDiffCheck.add(j);
                            }
                        }
                    }

                    // A profile is listed only when at least one peptide row fails both checks.
                    if(aFailedPeptideRowListForMassDiffCheck.size() > 0)
                    {
                        aUnmatchedPeptidesAndProfilesInfo.SetUnMatchedRows(aFailedPeptideRowListForMassDiffCheck);
                        aUnmatchedPeptideList.add(aUnmatchedPeptidesAndProfilesInfo);
                    }
                }
            }

            return aUnmatchedPeptideList;
	}

	/**
	 * @return The indices of the peptide rows whose column 5 is not empty.
	 */
	public List getGSite2ValidInfoList()
	{
		List aList = new ArrayList();

		for(int i = 0; i < itsPeptideTableModel.getRowCount(); i++)
		{
			if(!"".equals(itsPeptideTableModel.getValueAt(i, 5)))
                        {
                            aList.add(i);
                        }
		}

		return aList;
	}

	/**
	 * This is used as the model for the ProtienSequence.
	 */
	class ProtienSequenceDocument extends PlainDocument
	{

		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		public void insertString(int theOffset, String theStr, AttributeSet theAttributeSet) throws BadLocationException
		{
			// Characters that are not allowed are dropped and the rest are upper-cased. A paste of
			// "acx1" inserts "ACX".
			int aCount = theStr.length();
			StringBuffer aSourceStr = new StringBuffer();
			for (int i = 0; i < aCount; i++)
			{
				if (isValidChar(theStr.charAt(i)))
				{
					aSourceStr.append(theStr.charAt(i));
				}
			}

			String aString = aSourceStr.toString();
			aString = aSourceStr.toString().toUpperCase();

			super.insertString(theOffset, aString, theAttributeSet);

		}

		/**
		 * Checks for the valid character of the peptide sequence.
		 *
		 * @param theChar
		 * @return true if the character is an allowed amino acid code
		 */
		public boolean isValidChar(char theChar)
		{
			char[] aAllowedChar =
			{
					'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T', 'W', 'Y', 'V', 'X'
			};
			String aStr = new String(aAllowedChar);
			// The allowed set is never empty, so this guard always passes. The match ignores case,
			// since both sides are upper-cased.
			if (aStr.trim().length() != 0)
			{
				int aIndex = aStr.toUpperCase().indexOf(Character.toUpperCase(theChar));
				if (aIndex == -1)
				{
					return false;
				}
			}
			return true;
		}
	}
}
