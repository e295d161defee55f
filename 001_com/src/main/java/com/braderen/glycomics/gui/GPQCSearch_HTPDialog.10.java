package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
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
import javax.swing.border.TitledBorder;

public class GPQCSearch_HTPDialog extends PAbstractDlg
{
  private JComboBox itsAdductComboBox;
  private JComboBox itsIonModeComboBox;
  private JComboBox itsProductChargeState;
  private FloatField itsParentIonError;

  private PDefaultTableModel itsTableModel;
  private PDefaultTableModel itsPeptideTableModel;
  private JButton itsNextBtn;
  private JButton itsPreviousBtn;
  private JButton itsCancel1Btn;
  private JButton itsHelp1Btn;
  private JCheckBox itsGenerateReportChkBox;
  private JButton itsCustomizeReportBtn;
  private JRadioButton itsHTMLRBttn;
  private JRadioButton itsCSVRBttn;
  private Dimension itsAllCmbDimension;
  private String itsHelpIndex = "";
  public StandardSearchParameters itsStandardSearchParameters;
  Map itsTolCriteriaSpecialPepProfileMap = new TreeMap();
  private UserDefAdductCombinationPanel itsOtherAdductPanel;
  private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;

  private JPanel createUpperPanel()
  {
    // 1 is EtchedBorder.LOWERED.
    Border aSearchBorder = BorderFactory.createEtchedBorder(1);
    JPanel aLeftLabelPanel = new JPanel();
    // Axis 2 is BoxLayout.LINE_AXIS, so the adduct and ion-mode rows sit side by side.
    aLeftLabelPanel.setLayout(new BoxLayout(aLeftLabelPanel, 2));

    // FlowLayout 3 is LEADING.
    JPanel aAdductRowPanel = new JPanel(new FlowLayout(3));
    JLabel aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ADDUCT") + ":    ");
    aNameLabel.setDisplayedMnemonic('C');

    this.itsAdductComboBox.setPreferredSize(new Dimension(120, 22));
    this.itsAdductComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ie)
      {
        // Any of these cation adducts (and "Multiple Adducts") only makes sense in positive mode,
        // so the ion mode is forced to Positive and locked; the value is set before disabling so
        // the combo shows it.
        if ((((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) || (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")))
        {
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setSelectedItem("Positive");
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setEnabled(false);
        }

        else if (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207B )"))
        {
          // Formate is a negative adduct, so the ion mode is forced to Negative and locked the
          // same way.
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setSelectedItem("Negative");
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setEnabled(false);
        }
        else
        {
          // Any other adduct leaves the ion mode as it was and lets the user change it again.
          GPQCSearch_HTPDialog.this.itsIonModeComboBox.setEnabled(true);
        }
        //---------------------------------------------------------------------------------------------
        //                              For User Defined Adducts Combinations
        //---------------------------------------------------------------------------------------------
        if (((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
        {
          // With a user-defined combination the product charge comes from the combination, so the
          // combo is reset to its first entry and locked.
          GPQCSearch_HTPDialog.this.itsOtherAdductPanel.setEnableOrDisable(true);
          GPQCSearch_HTPDialog.this.itsProductChargeState.setSelectedIndex(0);
          GPQCSearch_HTPDialog.this.itsProductChargeState.setEnabled(false);
        }
        else
        {
          GPQCSearch_HTPDialog.this.itsOtherAdductPanel.setEnableOrDisable(false);  
          GPQCSearch_HTPDialog.this.itsProductChargeState.setEnabled(true);
        }
        // Runs on every change, including deselect events, so the adduct panel always mirrors the
        // combo's current text.
        GPQCSearch_HTPDialog.this.itsOtherAdductPanel.setSelectedAdduct((String)GPQCSearch_HTPDialog.this.itsAdductComboBox.getSelectedItem());
      }
    });
    aNameLabel.setLabelFor(this.itsAdductComboBox);

    aAdductRowPanel.add(aNameLabel);
    aAdductRowPanel.add(this.itsAdductComboBox);
    aLeftLabelPanel.add(aAdductRowPanel);

    //----------------------------------------------------------------------------------------
    //                                   for other adducts
    //----------------------------------------------------------------------------------------
    JPanel aMainSearchParameterPanel = new JPanel();
    // Axis 3 is BoxLayout.PAGE_AXIS: rows stack top to bottom.
    aMainSearchParameterPanel.setLayout(new BoxLayout(aMainSearchParameterPanel, 3));
    aMainSearchParameterPanel.setBorder(aSearchBorder);

    JPanel aOtherAdductRowPanel = new JPanel();
    aOtherAdductRowPanel.setLayout(new BoxLayout(aOtherAdductRowPanel, 2));
    aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS") + "      ");
    aOtherAdductRowPanel.add(aNameLabel);
    aOtherAdductRowPanel.add(this.itsOtherAdductPanel);
    JPanel aWestPanel = aOtherAdductRowPanel;
    aWestPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));

    JPanel aLeftLabelPanel_ION = new JPanel();
    aLeftLabelPanel_ION.setLayout(new BorderLayout());
    //-------------------------------------------------------------------------------------------
    //                                    For Ion mode combo box
    aNameLabel = new JLabel(MenuBundle.getValue("HIGH_ION_MODE") + ":");
    aNameLabel.setDisplayedMnemonic('I');

    this.itsIonModeComboBox.setPreferredSize(this.itsAllCmbDimension);
    this.itsIonModeComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        // The tooltip repeats the selected mode so a truncated entry in the narrow combo can still
        // be read.
        GPQCSearch_HTPDialog.this.itsIonModeComboBox.setToolTipText((String)GPQCSearch_HTPDialog.this.itsIonModeComboBox.getSelectedItem());
      }

    });
    aNameLabel.setLabelFor(this.itsIonModeComboBox);
    JLabel aPlaceHolderLabel = new JLabel("  ");

    // FlowLayout 0 is LEFT.
    JPanel aIonModePanel = new JPanel(new FlowLayout(0));
    aIonModePanel.add(aNameLabel);
    aIonModePanel.add(this.itsIonModeComboBox);

    aLeftLabelPanel.add(aIonModePanel);
    // Fixed 90 px strut keeps the ion-mode row from stretching across the panel.
    aLeftLabelPanel.add(Box.createHorizontalStrut(90));
    aLeftLabelPanel_ION.add(aWestPanel, "West");

    JPanel aProductChargeStatePanel = new JPanel(new FlowLayout(0));
    aNameLabel = new JLabel("    " + MenuBundle.getValue("PRODUCT_CHARGE_STATE"));
    aNameLabel.setDisplayedMnemonic('O');
    aNameLabel.setLabelFor(this.itsProductChargeState);
    
    aProductChargeStatePanel.add(aNameLabel);
    this.itsProductChargeState.setPreferredSize(new Dimension(160, 22));

    aProductChargeStatePanel.add(this.itsProductChargeState);
    aLeftLabelPanel_ION.add(aProductChargeStatePanel, "East");
    aMainSearchParameterPanel.add(aLeftLabelPanel);
    aMainSearchParameterPanel.add(aLeftLabelPanel_ION);

    JPanel aButtonRowPanel = new JPanel(new FlowLayout(0));

    JLabel aLabel = new JLabel(" ");
    aLabel.setPreferredSize(new Dimension(50, 20));
    aButtonRowPanel.add(aLabel);
    // The select-adduct button belongs to the adduct panel but is placed here on its own row,
    // indented by the 50 px blank label.
    aButtonRowPanel.add(this.itsOtherAdductPanel.getSelectAdductBtn());

    aMainSearchParameterPanel.add(aButtonRowPanel);

    return aMainSearchParameterPanel;
  }

  private JPanel CreateNewSearchPanel()
  {
    JPanel aPanel = new JPanel();
    aPanel.setLayout(new BoxLayout(aPanel, 1));

    TitledBorder aSearchTitleBorder = BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_PARAM"));
    // 1 is TitledBorder.LEFT.
    aSearchTitleBorder.setTitleJustification(1);

    aPanel.setBorder(aSearchTitleBorder);
    aPanel.add(createUpperPanel());
    aPanel.add(createErrotTolerancePanel());
    
    // The retention-time / custom database panel is built only when ServerInfo.isEE is set.
    if(ServerInfo.isEE)
    {
    	try
    	{
    		// If building it or loading the custom DB list throws, the trace is printed, the panel
    		// is left out and the remaining sections are still added; the field may then hold a
    		// panel without its DB list, or stay null.
    		this.itsRetentionTimeCustomDBSearchPanel = new RetentionTimeCustomDBSearchPanel(itsStandardSearchParameters, null, true, this.itsParentFrame, itsHelpIndex);
    		this.itsRetentionTimeCustomDBSearchPanel.setCustomDBList(ManagerFactory.getGalmetiaManager().getCustomDBParamList());
    		aPanel.add(this.itsRetentionTimeCustomDBSearchPanel);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    aPanel.add(createFiltringPanel());
    aPanel.add(createProfilePanel());
    aPanel.add(createIntensityFilterPanel());
    return aPanel;
  }

  private JPanel createCustomizeButtonPanel()
  {
    this.itsGenerateReportChkBox = new JCheckBox(MenuBundle.getValue("GENERATE_REPORT_GPQA"));
    this.itsGenerateReportChkBox.setMnemonic('N');
    this.itsGenerateReportChkBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        // Unchecking clears both format choices; the enable state of the formats and the customize
        // button always follows the checkbox.
        if (!GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected())
        {
          GPQCSearch_HTPDialog.this.itsHTMLRBttn.setSelected(false);
          GPQCSearch_HTPDialog.this.itsCSVRBttn.setSelected(false);

        }
        GPQCSearch_HTPDialog.this.itsHTMLRBttn.setEnabled(GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected());
        GPQCSearch_HTPDialog.this.itsCSVRBttn.setEnabled(GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected());
        GPQCSearch_HTPDialog.this.itsCustomizeReportBtn.setEnabled(GPQCSearch_HTPDialog.this.itsGenerateReportChkBox.isSelected());
      }
    });
    this.itsHTMLRBttn = new JRadioButton(MenuBundle.getValue("HTML"));
    // HTML is the default format, but both radios start disabled until the report checkbox is
    // ticked.
    this.itsHTMLRBttn.setSelected(true);
    this.itsCSVRBttn = new JRadioButton(MenuBundle.getValue("CSV"));
    this.itsHTMLRBttn.setEnabled(this.itsGenerateReportChkBox.isSelected());
    this.itsCSVRBttn.setEnabled(this.itsGenerateReportChkBox.isSelected());

    ButtonGroup aBtnGrp = new ButtonGroup();
    aBtnGrp.add(this.itsHTMLRBttn);
    aBtnGrp.add(this.itsCSVRBttn);

    JPanel aExportPanel = new JPanel(new FlowLayout(0));
    aExportPanel.add(this.itsGenerateReportChkBox);
    aExportPanel.add(this.itsCustomizeReportBtn);

    return aExportPanel;
  }
  
  private JPanel createProtienPeptideInfoPanel()
  {
    JPanel aPanel = new JPanel();
    aPanel.setLayout(new BoxLayout(aPanel, 1));
    aPanel.add(createSearchPanel());
    aPanel.add(createNextBtnPanel());
    return aPanel;
  }

  private JPanel createGalmetiaProfilePanel()
  {
    JPanel aPanel = new JPanel();
    aPanel.setLayout(new BoxLayout(aPanel, 1));
    aPanel.add(CreateNewSearchPanel());
    aPanel.add(createPreviousBtnPanel());

    return aPanel;
  }

  private JPanel createNextBtnPanel()
  {
    // FlowLayout 4 is TRAILING, so Next, Cancel and Help sit at the right edge.
    JPanel aPanel = new JPanel(new FlowLayout(4));

    aPanel.add(this.itsNextBtn);
    aPanel.add(this.itsCancel1Btn);
    aPanel.add(this.itsHelp1Btn);
    return aPanel;
  }

  private JPanel createPreviousBtnPanel()
  {
    JPanel aPanel = new JPanel(new FlowLayout(3));
    aPanel.add(this.itsPreviousBtn);

    JPanel aFinalPanel = new JPanel();
    aFinalPanel.setLayout(new BoxLayout(aFinalPanel, 2));
    aFinalPanel.add(aPanel);
    aFinalPanel.add(createButtonPanel());
    return aFinalPanel;
  }
  
  /**
   * Peptide mass is read from column 7 of the peptide table; a cell that is null or not a number
   * throws here.
   */
  public List<Float> getPeptideMassList()
  {
	  List aList = new ArrayList<Float>();
	  for(int i = 0; i<itsPeptideTableModel.getRowCount() ; i++)
	  {
		  aList.add(Float.parseFloat(itsPeptideTableModel.getValueAt(i, 7).toString()));
	  }
	  return aList;
  }
   
  //---------------------------------------------------------------------------------
  //    This method will return the deconvoluted mass calculated for each profile row
  //---------------------------------------------------------------------------------
  public List getProfilesDeconvolutedMassList()
  {
	  // One entry per profile row, in row order; other methods index this list by profile row
	  // number.
	  List aList = new ArrayList<Object>();
	  for(int i = 0; i < itsTableModel.getRowCount(); i++)
	  {
		 // Column 4 holds the precursor m/z and column 5 the charge state, both parsed from their
		 // string form.
		 double aPrecursurIon_MZ = Double.parseDouble(itsTableModel.getValueAt(i, 4).toString());
		 int aChargeState = Integer.parseInt(itsTableModel.getValueAt(i, 5).toString());
		 double aAdductMass = 0.000;
		 if(itsAdductComboBox.getSelectedItem().toString().equals("Multiple Adducts"))
		 {
			 aAdductMass = Utility.getUserDefAdductCombinationMassNew(itsOtherAdductPanel.getUserDefAdductCombinationData());
		 }
		 else
		 {
			 aAdductMass = Utility.getAdductMassValue(itsAdductComboBox.getSelectedItem().toString());
		 }
		 // The ion mode is passed as selected index + 1, so the order of entries in the ion-mode
		 // combo matters.
		 double aCalculatedDeconvulatedMass = Utility.calculateMass_From_MZ(aPrecursurIon_MZ, 
				                                                       aAdductMass, 
				                                                       false, "",
				                                                       0.000f, 
				                                                       aChargeState, 
				                                                       (itsIonModeComboBox.getSelectedIndex() + 1), 
				                                                       1,
				                                                       itsOtherAdductPanel.getUserDefAdductCombinationData());
		 aList.add(aCalculatedDeconvulatedMass);
	  }
	  return aList;
  }
  /**
   * Holds, for one profile row, the peptide-table row indices that failed both the tolerance and
   * the mass-difference checks.
   */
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
		  return "itsProfileName = " +itsProfName  +"\n" +
		          "itsRowList = " +itsUnMatchedRows + "\n"+
		          "-----------------------------------------------------------------------------------------------------------  " ; 
	  }
  }
  //---------------------------------------------------------------
  //    This method will return the precursor ion mz list
  //---------------------------------------------------------------
  public List getPrecursorIonMzList()
  {
	  // Returns the raw column 4 cell objects, not parsed floats.
	  List aList = new ArrayList<Float>();
	  for(int i = 0; i<itsTableModel.getRowCount() ; i++)
	  {
		  aList.add(itsTableModel.getValueAt(i, 4));
	  }
	  return aList ;
  }
  public List getProfileChargeStateList()
  {
	  List aList = new ArrayList<Object>();
	  int aUserDefAdductCombination_ChargeState = 0;
	  // For a user-defined combination every profile row gets the combination's charge state
	  // instead of its own column 5 value.
	  if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
        {
        	aUserDefAdductCombination_ChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
        }	  
	  for(int i = 0 ; i < itsTableModel.getRowCount() ; i++)
	  {
		  if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
	        {
	        	aList.add(aUserDefAdductCombination_ChargeState);
	        }
	        else
	        {
	        	aList.add(itsTableModel.getValueAt(i, 5));
	        }
	  }
	  return aList;
  }
  
  /**
   * Lists size and order are tied: entry i of the deconvoluted mass list and the charge-state list
   * both refer to profile row i of the profile table.
   */
  public List getUnmatchedPeptidesAndProfilesInfoList()
  {
	  List aUnmatchedPeptideList = new ArrayList<UnmatchedPeptidesAndProfilesInfo>();
	  List aDeconvolutedMassList = getProfilesDeconvolutedMassList();
	  List aProfileChargeStateList = getProfileChargeStateList();
	  List aPeptideMassList = getPeptideMassList(); 
	  double aPower = 0.000;
	  
	  if((itsIonModeComboBox.getSelectedItem().toString().trim()).equalsIgnoreCase("Positive"))
	  {
		  aPower = 2.000;
	  }
	  else
	  {
		 aPower = 1.000;
	  }
	  double aAdductMass = 0.00;
	  if(itsAdductComboBox.getSelectedItem().toString().equals("Multiple Adducts"))
	  {
		  aAdductMass = Utility.getUserDefAdductCombinationMassNew(itsOtherAdductPanel.getUserDefAdductCombinationData());
	  }
	  else
	  {
		  aAdductMass = Utility.getAdductMassValue(itsAdductComboBox.getSelectedItem().toString());
	  }
      // Each profile is compared against every peptide row; cost is profiles × peptides.
      for(int i = 0 ; i < aProfileChargeStateList.size(); i++)
      {
    	  UnmatchedPeptidesAndProfilesInfo aUnmatchedPeptidesAndProfilesInfo = new UnmatchedPeptidesAndProfilesInfo();
    	  aUnmatchedPeptidesAndProfilesInfo.setProfName((String)itsTableModel.getValueAt(i,0));
    	  aUnmatchedPeptidesAndProfilesInfo.setProfileRowIndex(i);
    	  List aFailedPeptideRowListForErrorToleranceCheck = new ArrayList();
    	  List aPassedRowList = new ArrayList();
    	  
    	//------------------------------------------------------------------
          //    First checking for error tolerance satisfying
          //------------------------------------------------------------------
    	  for(int j = 0 ; j < aPeptideMassList.size(); j++)
          {
        	  double aPeptideMass = Double.parseDouble(aPeptideMassList.get(j).toString());
        	try
        	{
	        	  // A peptide passes when |deconvoluted mass − peptide mass| ≤ parent ion error.
	        	  // Example: 2500.0 vs 2499.7 with error 0.5 gives 0.3, so the row passes.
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
        		// A parse failure is only printed, and that peptide row then lands in neither
        		// list.
        		theException.printStackTrace();
        	}
          }
    	  //------------------------------------------------------------------
          //    If some peptides are in tolerance range, store the profile name
          //    & corresponding peptide row numbers (Satisfying the condition)
          //------------------------------------------------------------------
          if(aPassedRowList.size() > 0)
          {
        	  // Keyed by profile name, so two profile rows with the same name keep only the last
        	  // passed-row list.
        	  itsTolCriteriaSpecialPepProfileMap.put(aUnmatchedPeptidesAndProfilesInfo.getprofnamString(), aPassedRowList);
          }
          //------------------------------------------------------------------------------
          //       If some peptides do not match the tolerance factor
          //       then go for the next criteria i.e. the mass difference check. 
          //------------------------------------------------------------------------------
          if(aFailedPeptideRowListForErrorToleranceCheck.size() > 0)
          {
        	  List aFailedPeptideRowListForMassDiffCheck =new ArrayList<Integer>(); 
        	  for(int j = 0 ; j < aPeptideMassList.size(); j++)
        	  {
        		  if(aFailedPeptideRowListForErrorToleranceCheck.contains(j))
        		  {
        			  double aAllowableDifference = 0.000;
        			  //--------------------------------------------------------------------------------------------
        			  //                        Validation of individual mass difference 
        			  //--------------------------------------------------------------------------------------------
        			  if(!itsPeptideTableModel.getValueAt(j, 6).toString().trim().isEmpty())
                      {
                    	  // meaning the both type of Galmetia are present
                    	  double aAfdditinalDiff = 0.000;
                    	  
                    	  if((itsPeptideTableModel.getValueAt(j, 4).toString()).trim().equalsIgnoreCase("N-Galmetia"))
            			  {
            				  // N-Galmetia allows 162.000; any other type allows 132.0423. Example:
            				  // N-Galmetia in column 4 and another type in column 6 gives 162.000 +
            				  // 132.0423 = 294.0423.
            				  aAllowableDifference = 162.000;
            			  }
                    	  else
                    	  {
                    		  aAllowableDifference = 132.0423;
                    	  }
                    	  
                    	  if((itsPeptideTableModel.getValueAt(j, 6).toString()).trim().equalsIgnoreCase("N-Galmetia"))
				    	  {
                    		  aAfdditinalDiff = 162.000;
				    	  }
                    	  else
                    	  {
                    		  aAfdditinalDiff = 132.0423;
                    	  }
                    	  
                    	  aAllowableDifference = aAllowableDifference + aAfdditinalDiff  ;
                      }
                      else
                      {
                    	    if((itsPeptideTableModel.getValueAt(j, 4).toString()).trim().equalsIgnoreCase("N-Galmetia"))
			    			{
			    				aAllowableDifference = 162.000;
			    			}
			    			else
			    			{
			    				aAllowableDifference = 132.0423;
			    			}
                      }
        			  //--------------------------------------------------------------------------------------------          
        			  //                              To check whether peptide is satisfied
        			  //                               by the above calculated criteria or not
        			  //--------------------------------------------------------------------------------------------  
                      if(Double.parseDouble(aDeconvolutedMassList.get(i).toString()) - Double.parseDouble(aPeptideMassList.get(j).toString()) < aAllowableDifference)
						{
                    	  aFailedPeptideRowListForMassDiffCheck.add(j);
						}
                      
        		  }
             
        	  }
        	  // A profile is reported only when at least one peptide failed both checks.
        	  if(aFailedPeptideRowListForMassDiffCheck.size() > 0)
        	  {
        		  aUnmatchedPeptidesAndProfilesInfo.SetUnMatchedRows(aFailedPeptideRowListForMassDiffCheck);
        		  aUnmatchedPeptideList.add(aUnmatchedPeptidesAndProfilesInfo);
        	  }
          }
       }
      return aUnmatchedPeptideList;
  }
  
//---------------------------------------------------------------
//    This method will return the indices of the peptide rows
//    whose column 5 is not empty
//---------------------------------------------------------------
public List getGSite2ValidInfoList()
{
	  List aList = new ArrayList<Object>();
	  for(int i = 0; i<itsPeptideTableModel.getRowCount() ; i++)
	  {
		  // Only an exact empty string counts as empty; a null cell is treated as valid and its
		  // index is returned.
		  if(!"".equals(itsPeptideTableModel.getValueAt(i, 5)))
		  {
			  aList.add(i);
		  }
	  }
	  return aList ;
}
}
