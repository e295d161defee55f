package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog for the high throughput search.
 * 
 */
public class HighThroughputDlg extends PAbstractDlg 
{
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
	private static int HIDDEN_COL_PROFILE_NO = 8;
	private boolean isToDisplayLastSearch = false;
	private FloatField itsParentIonError;	
	private FloatField itsPeaksErrorTol;
	private JButton itsAdvanceBtn;
	private JButton itsResetBtn;
	private JButton itsFragPatternBtn;
	private int MAX_PROFILE_ALLOWED = 10000;
	private String itsHelpIndex = "" ;
	private String itsHelpAdvIndex = "" ;
        private AdvSearchDlg itsAdvanceDlg;
	private JComboBox itsIonModeComboBox;
	private JComboBox itsReducingEndComboBox;
	private JComboBox itsAdductComboBox;	
        public com.braderen.glycomics.data.StandardSearchParameters itsStandardSearchParameters;
	private com.braderen.glycomics.data.XMLParameter itsXMLParameter;
	private FloatField itsUsrRedTerminal;
        private JComboBox itsProductChargeState;         
        private PComboBox itsSelectProfileCmb;         
        private PComboBox itsChildProfileCmb;
        private Vector itsChildProfileMSLevelVector;
        private DoubleField itsPrecursorIonMZ;
        private JRadioButton itsModificationRbt;
	private JRadioButton itsPeptideMassRbt;
	private JRadioButton itsPeptideSeqRbt;
	private FloatField itsPeptideMassTxf;
	private StringField itsPeptideSeqTxf;
        private JTable itsDataTable;
        private PDefaultTableModel itsTableModel;
         PComboBox itsTemplateCmb;
         private JCheckBox itsIncludeSubCheckBox=null;
         private JButton itsPepModificationBttn ;
         private JButton itsEditBttn;
	 private JCheckBox itsTemplateChkBox;
	 private JButton itsCustomizeReportBtn;
         private PComboBox itsMSLevelCombo ;
         private UserDefAdductCombinationPanel itsOtherAdductPanel; 
         private boolean isForLCMSHTPSearch;
	private JButton itsDefaultBtn;
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	private JButton itsIButton;   
	private boolean isAgilentCEFFileType;
	/** itsTableModel column for last search performed  */
	public static  int HTP_LAST_SEARCH_COL = 6;

	//////////////////////////////////////////////////////////////
 	
	private JCheckBox additionalReducingEndTerminalCheckBox; // Additional check box component
	private JComboBox additionalReducingEndTerminalComboBox; // Additional Combo box for selecting any item from drop down box
	private FloatField additionalReducingEndTerminalValue;   // Mass value for the additional user defined reducing end terminal

	/////////////////////////////////////////////////////////////

	private JButton isotopicModificationButton;//button that triggers Isotopic modification dialog
	private JCheckBox modifiedCarbohydrateResiduesCheckBox;//check box to select modified carbohydrate residues

	private JButton modificationDetailsButton;//button that triggers modification details dialog
	private JComboBox modificationTypeComboBox;//combo box for  modification type
	private IntegerField minimnumPercentOfCarbohydrateResidues;//min % of modified carbohydrate residues

	/////////////////////////////////////////////////////////////

	private IsotopicModificationDetailsDialog isotopicModificationDetailsDialog = null;//Isotopic modification dialog
	private ModificationDetailsDialog modificationDetailsDialog = null;//modification details dialog

	/**
	 * <code>MSLevelItemListener</code> ItemListener class which Controls the Child ProfileName combo
	 * box selection  on the basis of MS Level Box.
	 *  
	 */
	class MSLevelItemListener implements ItemListener
	{
		/**
         * Invoked when the MS Level selection changes.
         *
         * @param theEvent ItemEvent ItemEvent containing this Action event.
         */
        @Override
        public void itemStateChanged(ItemEvent theEvent)
        {
            /*
             * Following statement is used to get the selected MS level item from the
             * ComboBox.
             */
            Object aItem = ((PComboBox)theEvent.getSource()).getSelectedItem();

            // A selection change fires both a DESELECTED and a SELECTED event. Acting only on
            // SELECTED repopulates the child combo once per change.
            if (theEvent.getStateChange() == ItemEvent.SELECTED)
            {
				repopulateChildComboForMsLevel(aItem) ;              
            }
        }
	
	}
	
	class MyDefaultTableModel extends PDefaultTableModel {

        public MyDefaultTableModel(Vector theRowData,Vector theColVector) {
        	super(theRowData,theColVector);
        }
        
        @Override
        public Class getColumnClass(int c) {
            // The column class is taken from the first row. A null cell in row 0 makes the column
            // report null as its class.
            if (this.getValueAt(0, c) != null) {
                return this.getValueAt(0, c).getClass();
            } else {
                return null;
            }
        }

      /**
       * Sort the table column
       * @param theCol column to be sorted
       * @return col index of the column sorted
       */
      public int sortColumn(int theCol)
      {
          // Column 0 (profile name) is never sorted by this method. The index is returned
          // unchanged either way.
          if(theCol != 0)
          {
              setHeaderProperties(theCol);
              // The comparator is switched to HTP mode before sorting so rows compare with high
              // throughput rules.
              getRowComparator().setIsHTP(true);
              this.sort(theCol, theCol);
          }

          return theCol;
      }        
    }
	//////////////////////////////////////////////////////////////

        @Override
	protected void initializeComponents()
	{
            super.initializeComponents();
            try
            {                
		String aDISPLAY_PREVIOUS_SEARCH=(String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");
		// A missing config entry is treated as "1", which shows the last-search column.
		if(aDISPLAY_PREVIOUS_SEARCH==null){
			aDISPLAY_PREVIOUS_SEARCH="1";
		}		
		// Hidden-column indexes follow the column order built below. The six fixed columns take
		// 0-5, then ION_SPECIES if present, then LAST_SEARCH if present. For example, with the
		// last search shown and no LC-MS, min MZ is 7 and profile no is 8. With LC-MS added they
		// become 8 and 9. These fields are static, so each dialog instance overwrites the values
		// seen by every other instance.
		if(Utility.getIntFromString(aDISPLAY_PREVIOUS_SEARCH)==0 ){
			HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
			HIDDEN_COL_PROFILE_NO = 7;
			isToDisplayLastSearch =false;
		}
		else{
			HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
			HIDDEN_COL_PROFILE_NO = 8;
			isToDisplayLastSearch =true;
		}
		//increment by one for additional ION_SPECIES column		
		if(isForLCMSHTPSearch){
			HIDDEN_COL_MIN_MZ_OF_PROFILE++;
			HIDDEN_COL_PROFILE_NO++;
			HTP_LAST_SEARCH_COL = 7;
		}else{
			HTP_LAST_SEARCH_COL = 6;
		}
                /////////////////////////////////////////////
                itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
                itsAdvanceBtn.setMnemonic(KeyEvent.VK_F);
		itsAdvanceBtn.setDefaultCapable(false);
		itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
                itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
                itsResetBtn = new JButton(MenuBundle.getValue("RESET"));
                itsResetBtn.setMnemonic(KeyEvent.VK_R);
		itsResetBtn.setDefaultCapable(false);
		itsResetBtn.setEnabled(false);
		
                itsParentIonError = new FloatField(itsXMLParameter.getDefaultParentIonError(),
                                                itsStandardSearchParameters.getParent_Ion_Error_Min(),
                                                itsStandardSearchParameters.getParent_Ion_Error_Max(),
                                                itsStandardSearchParameters.getParent_Ion_Error_default(),12);
		itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(), 
                            itsStandardSearchParameters.getPeak_tolerence_Min(),
                            itsStandardSearchParameters.getPeak_tolerence_Max(),
                            itsStandardSearchParameters.getPeak_tolerence_default(),12);

                itsUsrRedTerminal = new FloatField(itsStandardSearchParameters.getReducingEndTerminalMass_UI(),
                                                  itsStandardSearchParameters.getUsrRedTerminal_Min(),
                                                  itsStandardSearchParameters.getUsrRedTerminal_Max(),
                                                  itsStandardSearchParameters.getUsrRedTerminal_Default(),12);
		
                itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(),
                                            itsStandardSearchParameters.getMYZ_Min(),
                                            itsStandardSearchParameters.getMYZ_Max(),
                                            itsStandardSearchParameters.getMYZ_default(),12);
                
                itsPeptideMassTxf = new FloatField(itsStandardSearchParameters.getPeptideParameter().getPeptideMass(),
                                itsStandardSearchParameters.getPeptideParameter().getMinPeptideMass(),
                                itsStandardSearchParameters.getPeptideParameter().getMaxPeptideMass(),
                                itsStandardSearchParameters.getPeptideParameter().getDefaultPeptideMass(),12);
                
                itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"),false);
		itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
				
		if(isAgilentCEFFileType){
			itsSearchSpecifiedIonCheckBx= new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+".");
			itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);							
			ClassLoader  aImageLoader = this.getClass().getClassLoader();
			itsIButton = new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
												
			itsIButton.setFocusPainted( false );
			itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
			itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));
			itsIButton.setBorderPainted(false);
			itsIButton.setPreferredSize(new Dimension(21, 21));
			itsIButton.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent theActionEvent)
				{					
					AgilentCEFSpecifiedIonMSGDlg aDlg = new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
					aDlg.showDlg();
					
				}
			});
		}
               // Only these twenty letters are accepted, and the sequence length must be 1 to 40
               // characters.
               char aAllowedChar[] ={'A','R','N','D','C','E','Q','G','H','I','L','K','M','F','P','S','T','W','Y','V'};
		itsPeptideSeqTxf = new StringField(aAllowedChar,1,40);
		itsPepModificationBttn = new JButton(MenuBundle.getValue("PEP_MODIFICATION"));
		itsPepModificationBttn.setMnemonic(KeyEvent.VK_D);
		itsPepModificationBttn.addActionListener(itsBtnListener);
		itsPepModificationBttn.setEnabled(false);
		
		ButtonGroup aButtonGroup = new ButtonGroup();
		itsModificationRbt = new JRadioButton(MenuBundle.getValue("MODIFICATION")+":",true);
		itsPeptideMassRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_MASS_REPORT")+":");
		itsPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_SEQUENCE"));
		itsPeptideSeqRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				itsPepModificationBttn.setEnabled(itsPeptideSeqRbt.isSelected());
			}
		
		});
		itsPeptideSeqTxf.setShowCaps(true);
		itsModificationRbt.setMnemonic(KeyEvent.VK_D);
		itsPeptideMassRbt.setMnemonic(KeyEvent.VK_P);
		itsPeptideSeqRbt.setMnemonic(KeyEvent.VK_Q);
		aButtonGroup.add(itsModificationRbt);
		aButtonGroup.add(itsPeptideMassRbt);
		aButtonGroup.add(itsPeptideSeqRbt);
		itsUsrRedTerminal.validateOnFocusLost(true);
		itsParentIonError.validateOnFocusLost(true);
		itsPeaksErrorTol.validateOnFocusLost(true);
		itsPrecursorIonMZ.validateOnFocusLost(true);
		itsPeptideMassTxf.validateOnFocusLost(true);
		itsPeptideSeqTxf.setEnabled(false);
		itsPeptideMassTxf.setEnabled(false);
                itsModificationRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent theE)
			{
				itsReducingEndComboBox.setEnabled(true);
				// The last entry of the reducing end combo is the one that unlocks the
				// user-defined terminal mass field. Any other entry keeps the field read-only.
				if(itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount()-1)
				{
					itsUsrRedTerminal.setEnabled(true);
					itsUsrRedTerminal.setEditable(true);
				} 
				else
				{
					itsUsrRedTerminal.setEnabled(false);
					itsUsrRedTerminal.setEditable(false);
				}
				itsPeptideMassTxf.setEnabled(false);
				itsPeptideMassTxf.setEditable(false);
				itsPeptideSeqTxf.setEnabled(false);
				itsPeptideSeqTxf.setEditable(false);	
				// Selecting this button turns the peptide modification button off, because
				// isSelected() is true here.
				itsPepModificationBttn.setEnabled(!itsModificationRbt.isSelected());
                                                                
			}
		});
		itsPeptideSeqRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent theE)
			{
				enableDisableComp(true);	
			}
		});
		itsPeptideMassRbt.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent theE)
			{
				itsReducingEndComboBox.setEnabled(false);
				itsUsrRedTerminal.setEnabled(false);
				itsUsrRedTerminal.setEditable(false);
				itsPeptideMassTxf.setEnabled(true);
				itsPeptideMassTxf.setEditable(true);
				itsPeptideSeqTxf.setEnabled(false);
				itsPeptideSeqTxf.setEditable(false);
				itsPepModificationBttn.setEnabled(!itsPeptideMassRbt.isSelected());
			}
		});
		itsModificationRbt.setSelected(true);
                itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
                // Entry 0 means the charge is taken from the precursor m/z. Entries 1-8 force a
                // fixed product charge.
                String [] aChargeArr = {MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"),"1","2","3","4","5","6","7","8"};
                itsProductChargeState = new JComboBox(aChargeArr);
                itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));
                itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
		// The popup shows at least 5 rows, and with more profiles it shows all of them without
		// scrolling.
		itsSelectProfileCmb.setMaximumRowCount((itsSelectProfileCmb.getItemCount() >= 5)?itsSelectProfileCmb.getItemCount():5);
                itsChildProfileCmb = new PComboBox();
                itsChildProfileCmb.setEnabled(false);
		itsSelectProfileCmb.addItemListener(new myItemListener());
		itsChildProfileCmb.addItemListener(new myItemListener());

                itsChildProfileMSLevelVector = new Vector();
                Vector aMsLevelVector = new Vector();
                // An Agilent CEF file offers only MS level "2". Other files offer "All", 1-7 and
                // "N/A".
                if(isAgilentCEFFileType)
                {
                    aMsLevelVector.add("2");  
                }
                else
                {
                    aMsLevelVector.add("All");
                    aMsLevelVector.add("1");
                    aMsLevelVector.add("2");
                    aMsLevelVector.add("3");
                    aMsLevelVector.add("4");
                    aMsLevelVector.add("5");
                    aMsLevelVector.add("6");
                    aMsLevelVector.add("7");
                    aMsLevelVector.add("N/A");
                }
                itsMSLevelCombo = new PComboBox(aMsLevelVector.toArray());
				if(isForLCMSHTPSearch){
					// In the full list, index 2 is "2". Index 2 exists only in the multi-entry
					// list.
					itsMSLevelCombo.setSelectedIndex(2);
				}else{
					itsMSLevelCombo.setSelectedIndex(0);
				}
				//Keep the MS level combo box narrow
				itsMSLevelCombo.setEnabled(false);
				// Preferred and maximum size are both fixed, so layout managers cannot widen the
				// combo.
				itsMSLevelCombo.setPreferredSize(new Dimension(45,22));
				itsMSLevelCombo.setMaximumSize(new Dimension(45,22));
				itsMSLevelCombo.addItemListener( new MSLevelItemListener() );
                
                /** Columns of the profile table */
		Vector aColVector = new Vector();
		Vector aDataVector = new Vector();
		aColVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
		aColVector.add(MenuBundle.getValue("RETENTION_TIME_COLUMN_LBL"));
		aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
		aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
                aColVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
                aColVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));
			    if(isForLCMSHTPSearch){
									aColVector.add(MenuBundle.getValue("ION_SPECIES"));
								}
					//column only meant for LAST SEARCH PERFORMED					   
				if(isToDisplayLastSearch){
									aColVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
								}					   
                aColVector.add("Min MZ of profile");
		aColVector.add("Profile No");
		itsTableModel = new MyDefaultTableModel(aDataVector, aColVector);
		// The 4x9 default model is replaced right away by setModel. Only the header reordering
		// flag set here carries over.
		itsDataTable = new JTable(4,9);
		//disable the reordering for all columns of high throughput table
		itsDataTable.getTableHeader().setReorderingAllowed(false);
		itsDataTable.setModel(itsTableModel);
		// The header listener must be attached after the model is set, so header clicks reach this
		// table's model.
		itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
		setHeaderImages();
                // Hiding the two trailing columns works only because they are adjacent and last.
                // After the min-MZ column is removed from the view, the "Profile No" column shifts
                // into the same view index, so the same index is removed twice. The columns stay
                // in the model, so their values can still be read through
                // HIDDEN_COL_MIN_MZ_OF_PROFILE and HIDDEN_COL_PROFILE_NO.
                itsDataTable.removeColumn(itsDataTable.getColumnModel().
                        getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
                itsDataTable.removeColumn(itsDataTable.getColumnModel().
                        getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
                TableCellRenderer aRenderer = new CustomTableCellRenderer();
                itsDataTable.setDefaultRenderer(Object.class, aRenderer);
                itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
                itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);
                itsEditBttn = new JButton(MenuBundle.getValue("EDIT_HTP"));
                itsEditBttn.setMnemonic(KeyEvent.VK_E);
                itsTemplateCmb = new PComboBox(ManagerFactory.getGlycopeptideManager().getTemplateNames());
                // The placeholder at index 0 stands for "no template". A count of 1 therefore
                // means only the placeholder exists.
                itsTemplateCmb.insertItemAt("Select any",0);
                itsTemplateCmb.setSelectedIndex(0);
				if(itsTemplateCmb.getItemCount() == 1){//no templates available
					itsTemplateCmb.setEnabled(false);
				}
                itsTemplateCmb.addItemListener(new ItemListener()
				{
					@Override
					public void itemStateChanged(ItemEvent e) {
						updateTemplateParam(((PComboBox)e.getSource()).getSelectedItem().toString());
						// Reset is offered only when the template check box is on and a real
						// template (index above 0) is chosen. Default is offered in every other
						// case.
						final boolean aIsEnabled = itsTemplateChkBox.isSelected() && itsTemplateCmb.getSelectedIndex() > 0; 
						itsResetBtn.setEnabled(aIsEnabled);
						itsDefaultBtn.setEnabled(!aIsEnabled);
					}
				});
				itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));
				itsCustomizeReportBtn.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent ae)
					{
						itsParentFrame.launchHTPExportReportDlg(3, false, getExportImageParam());
					}
				});
				itsCustomizeReportBtn.setMnemonic(KeyEvent.VK_R);	
				//Limit of profiles shown in the HTP data table
				String aSHOW_HTP_PROFILE_LIMITS=(String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_HTP_PROFILE_LIMITS");
				if(aSHOW_HTP_PROFILE_LIMITS==null){
					aSHOW_HTP_PROFILE_LIMITS="1";
				}
				// A missing entry counts as "1", which caps the table at 10000 profiles. Any other
				// value uses the ProfileManager limit.
				if(Utility.getIntFromString(aSHOW_HTP_PROFILE_LIMITS)==1 ){
					MAX_PROFILE_ALLOWED =10000;	
				}else{
					MAX_PROFILE_ALLOWED =ProfileManager.MAX_PROFILE_ALLOWED;
				}
				final String[] ar = new String[]{MenuBundle.getValue("NEGATIVE"),
						MenuBundle.getValue("POSITIVE")};
				itsIonModeComboBox = new PComboBox(ar);
				List aTempAdductList = new ArrayList(itsXMLParameter.getAdductList());
				// The adduct list must contain "Formate". If it does not, indexOf returns -1 and
				// set throws, which jumps to the catch below and leaves the remaining components
				// of this block unbuilt.
				aTempAdductList.set(aTempAdductList.indexOf("Formate"),"Formate (HCOO\u207b )");
				itsAdductComboBox = new PComboBox(aTempAdductList.toArray());			
				itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame,itsXMLParameter,
				itsStandardSearchParameters.getUserDefAdductCombinationData(),
				itsIonModeComboBox,itsAdductComboBox,itsStandardSearchParameters.isWithHydrogenAdduct(),
				itsStandardSearchParameters.getSelectedAdduct());
						
            }
        	catch(Exception e)
            {            
            	// Any failure above is only printed. Every field not yet assigned at that point
            	// stays null, and the code below still runs.
            	e.printStackTrace();
            }
            // The advanced dialog is built outside the try, so it exists even if building the main
            // fields failed.
            itsAdvanceDlg = new AdvSearchDlg(this.itsParentFrame, itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,
			                    	itsStandardSearchParameters.getAdvSrchParam(),
            						ManagerFactory.getGalmetiaManager().getDatabaseNames());
	
	itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
	itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
	itsFragPatternBtn.addActionListener(itsBtnListener);

	//////////////////////////////////////////////////////////////

	try {
		// The user-defined additional mass serves as both the initial and the default value of the
		// field.
		additionalReducingEndTerminalValue = new FloatField(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefined(),
				itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefinedMin(),
				itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefinedMax(),
				itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefined(),12);
		
		additionalReducingEndTerminalValue.setCustomErrorMessageInformation(true,MSGBundle.getValue("ENTER_VALID_DELTA_MASS_MESSAGE"));
        }
        catch(TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }
        // The shown text is replaced by the delta mass, so the field starts with the delta rather
        // than the user-defined value.
        additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalDeltaMass()));//set the default delta mass

		additionalReducingEndTerminalCheckBox = new JCheckBox(MenuBundle.getValue("ADDITIONAL") + ":");
		additionalReducingEndTerminalCheckBox.setSelected(false);//By default is not checked
		additionalReducingEndTerminalCheckBox.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
                // The value is refreshed before the enable state changes, so toggling the check
                // box always starts from the value tied to the current selection.
                setAdditionalReducingValue();
				if(additionalReducingEndTerminalCheckBox.isSelected()){
					setEnabledAndDisableAdditionalReducingEndComponents(true);
				}
				else{
					setEnabledAndDisableAdditionalReducingEndComponents(false);
				}
			}

		});
		
		additionalReducingEndTerminalComboBox = new PComboBox(itsXMLParameter.getGalmetiaReducingEndAdditionalList().toArray());
		additionalReducingEndTerminalComboBox.setEnabled(false);// By default it's disabled because the additional terminal check box is not selected.
		additionalReducingEndTerminalComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {				
                additionalReducingEndTerminalComboBox.setToolTipText((String)additionalReducingEndTerminalComboBox.getSelectedItem());
				// Every item except the methylamidation item loads the user-defined mass, unlocks
				// the field and moves focus there for editing. The methylamidation item takes its
				// value from setAdditionalReducingValue instead.
				if((additionalReducingEndTerminalComboBox.getSelectedItem() != null) 
						&& !additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())){
					additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalUserDefined()));
					setEnabledAndDisableAdditionalReducingEndComponents(true);
					additionalReducingEndTerminalValue.requestFocus();	
				}
				else{
                    setAdditionalReducingValue();
				}
				// Changing the additional reducing end always clears the glycopeptide search flag.
				itsStandardSearchParameters.setIsGlycoPepSearch(false);
			}
		});

		//////////////////////////////////////////////////////

		modifiedCarbohydrateResiduesCheckBox = new JCheckBox(MenuBundle.getValue("MODIFIED_CARBOHYDRATE_RESIDUE"));
		modifiedCarbohydrateResiduesCheckBox.setSelected(false);// By default is not checked
		modifiedCarbohydrateResiduesCheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				if(modifiedCarbohydrateResiduesCheckBox.isSelected()){
					setEnabledAndDisableCarbohydrateResiduesComponents(true);
				}
				else{
					setEnabledAndDisableCarbohydrateResiduesComponents(false);
				}
			}
		});
		
		isotopicModificationButton = new JButton(MenuBundle.getValue("ISOTOPIC_MODIFICATION"));
		isotopicModificationButton.addActionListener(itsBtnListener);

		///////////////////////////////////////////////////////////////

		modificationDetailsButton = new JButton(MenuBundle.getValue("MODIFICATION_DETAILS"));
		modificationDetailsButton.addActionListener(itsBtnListener);
		
		modificationTypeComboBox = new PComboBox(itsXMLParameter.getModificationTypeList().toArray());
		// This listener reads minimnumPercentOfCarbohydrateResidues, which is created further
		// down. It only runs on a later user action, after that field exists.
		modificationTypeComboBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				
				// The fixed modification type locks the percentage and resets it to the stored
				// minimum. Other types let the user edit it.
				if(modificationTypeComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters.getCarbohydateModifiedResiduesFixedItem())){
					minimnumPercentOfCarbohydrateResidues.setEnabled(false);
					try {
						minimnumPercentOfCarbohydrateResidues.setValue(itsStandardSearchParameters.getMinModifiedCarbPercentage());
					} catch (TKOutOfRangeException tkOutOfRangeException) {
						tkOutOfRangeException.printStackTrace();
					}
				}
				else{
					minimnumPercentOfCarbohydrateResidues.setEnabled(true);
				}

			}
			
		});

		try {
			// The stored percentage is both the initial and the default value. The final false is
			// passed through to IntegerField.
			minimnumPercentOfCarbohydrateResidues = new IntegerField(itsStandardSearchParameters.getMinModifiedCarbPercentage(),
					itsStandardSearchParameters.getMinModifiedCarbPercentageMin(),
					itsStandardSearchParameters.getMinModifiedCarbPercentageMax(),
					itsStandardSearchParameters.getMinModifiedCarbPercentage(),false);
			
			// Example message: the bundle text, then "<min> and <max> for", then the field label,
			// built from the same bounds given to the field.
			String customErrorMessageL = MSGBundle.getValue("ENTER_NUMBER_BETWEEN_MESSAGE");
            customErrorMessageL += itsStandardSearchParameters.getMinModifiedCarbPercentageMin();
			customErrorMessageL += " and ";
            customErrorMessageL += itsStandardSearchParameters.getMinModifiedCarbPercentageMax();
			customErrorMessageL += " for ";
			customErrorMessageL += MSGBundle.getValue("MINIMUM_PERCENTAGE_OF_MODIFIED_RESIDUES");
			minimnumPercentOfCarbohydrateResidues.setCustomErrorMessageInformation(true, customErrorMessageL);
        }
        catch(TKOutOfRangeException tkOutOfRangeException) {
            tkOutOfRangeException.printStackTrace();
        }
		// The field starts disabled. The call below may enable it again from the saved check box
		// state.
		minimnumPercentOfCarbohydrateResidues.setEnabled(false);// By default it's disabled 

		//////////////////////////////////////////////////////////////

		setEnabledAndDisableAdditionalReducingEndComponents(itsStandardSearchParameters.getGalmetiaReducingEndAdditionalChecked());
		setEnabledAndDisableCarbohydrateResiduesComponents(itsStandardSearchParameters.getModifiedCarbResidueChecked());

		// Both detail dialogs are created once here with the parameter objects from the current
		// search parameters, and are shown later through itsBtnListener.
		isotopicModificationDetailsDialog = new IsotopicModificationDetailsDialog(itsParentFrame,itsStandardSearchParameters.getIsotopicModificationParameters());
		
		modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,itsXMLParameter,itsStandardSearchParameters.getModificationDetailsParameters());
		//////////////////////////////////////////////////////////////
	
	}
}
