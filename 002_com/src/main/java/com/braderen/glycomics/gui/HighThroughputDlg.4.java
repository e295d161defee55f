package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HighThroughputDlg extends PAbstractDlg {

	private JButton itsAdvanceBtn;

	private AdvSearchDlg itsAdvanceDlg;

	private JComboBox itsReducingEndComboBox;

	private JButton itsResetBtn;
	
	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;

	private JButton itsFragPatternBtn;

	private int MAX_PROFILE_ALLOWED = 10000;
	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";

	public StandardSearchParameters itsStandardSearchParameters;
	private XMLParameter itsXMLParameter;
	private FloatField itsUsrRedTerminal;

	private JComboBox itsProductChargeState;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	private Vector itsChildProfileMSLevelVector;
	private JCheckBox itsIncludeSubCheckBox = null;
	private DoubleField itsPrecursorIonMZ;

	private JRadioButton itsModificationRbt;
	private JRadioButton itsPeptideMassRbt;
	private JRadioButton itsPeptideSeqRbt;

	private PComboBox itsMSLevelCombo;
	private FloatField itsPeptideMassTxf;
	private StringField itsPeptideSeqTxf;
	private JTable itsDataTable;
	private PDefaultTableModel itsTableModel;
	PComboBox itsTemplateCmb;
	private JButton itsPepModificationBttn;
	private JButton itsEditBttn;
	private JCheckBox itsTemplateChkBox;
	private JButton itsCustomizeReportBtn;

	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	private boolean isForLCMSHTPSearch ;
	private JButton itsDefaultBtn;
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	private JButton itsIButton;
	private boolean isAgilentCEFFileType;

	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
	private static int HIDDEN_COL_PROFILE_NO = 7;
	private boolean isToDisplayLastSearch = false;

	class MSLevelItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent theEvent) {
			Object aSelectedMSLevelItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
			if (theEvent.getStateChange() == ItemEvent.SELECTED) {
				repopulateChildComboForMsLevel(aSelectedMSLevelItem);
			}
		}

	}

	class MyDefaultTableModel extends PDefaultTableModel {

		public MyDefaultTableModel(Vector theRowData, Vector theColVector) {
			super(theRowData, theColVector);
		}

		@Override
		public Class getColumnClass(int c) {
			// The column class is taken from the first row, so an empty table or a null cell in
			// row 0 yields null. This is why this model can only use the class of the data when at
			// least one row is present.
			if (getValueAt(0, c) != null) {
				return getValueAt(0, c).getClass();
			}
			return null;
		}

		// the first column (profile name) is not sortable
		public int sortColumn(int theCol) {
			// Column 0 holds the profile names and is never sorted. Other columns are sorted with
			// the HTP row comparison.
			if (theCol != 0) {
				setHeaderProperties(theCol);
				getRowComparator().setIsHTP(true);
				sort(theCol, theCol);
			}
			return theCol;
		}
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		try {
			// the hidden column indexes depend on which optional columns are shown
			String aDisplayScanTable = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");

			if (aDisplayScanTable == null) {
				aDisplayScanTable = "1";
			}
			// A value of 0 drops the "last search" column, which moves the two hidden columns one
			// place to the left. With the default of 1, the hidden columns are at 6 and 7; with 0
			// they are at 5 and 6.
			if (Utility.getIntFromString(aDisplayScanTable) == 0) {
				// These fields are static, so every new dialog resets them from scratch here
				// rather than adding to values left by an earlier dialog.
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 5;
				HIDDEN_COL_PROFILE_NO = 6;
				isToDisplayLastSearch = false;

			} else {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
				HIDDEN_COL_PROFILE_NO = 7;
				isToDisplayLastSearch = true;
			}
			// The LC-MS search adds an ion species column before the hidden ones, shifting both
			// indexes right by one. For example, with the last search shown they become 7 and 8.
			if (isForLCMSHTPSearch) {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = HIDDEN_COL_MIN_MZ_OF_PROFILE + 1;
				HIDDEN_COL_PROFILE_NO = HIDDEN_COL_PROFILE_NO + 1;
			}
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

			itsParentIonError = new FloatField(
					itsXMLParameter.getDefaultParentIonError(),
					itsStandardSearchParameters.getParent_Ion_Error_Min(),
					itsStandardSearchParameters.getParent_Ion_Error_Max(),
					itsStandardSearchParameters.getParent_Ion_Error_default(), 12);
			itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(),
					itsStandardSearchParameters.getPeak_tolerence_Min(),
					itsStandardSearchParameters.getPeak_tolerence_Max(),
					itsStandardSearchParameters.getPeak_tolerence_default(), 12);
			itsUsrRedTerminal = new FloatField(itsStandardSearchParameters.getReducingEndTerminalMass_UI(),
					itsStandardSearchParameters.getUsrRedTerminal_Min(),
					itsStandardSearchParameters.getUsrRedTerminal_Max(),
					itsStandardSearchParameters.getUsrRedTerminal_Default(), 12);
			itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(),
					itsStandardSearchParameters.getMYZ_Min(),
					itsStandardSearchParameters.getMYZ_Max(),
					itsStandardSearchParameters.getMYZ_default(), 12);

			itsPeptideMassTxf = new FloatField(itsStandardSearchParameters.getPeptideParameter().getPeptideMass(),
					itsStandardSearchParameters.getPeptideParameter().getMinPeptideMass(), 
					itsStandardSearchParameters.getPeptideParameter().getMaxPeptideMass(),
					itsStandardSearchParameters.getPeptideParameter().getDefaultPeptideMass(), 12);

			itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
			itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
			
			if (isAgilentCEFFileType) {
				itsSearchSpecifiedIonCheckBx = new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH") + ".");
				itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);
				ClassLoader aClassLoader = getClass().getClassLoader();
				itsIButton = new JButton(new ImageIcon(aClassLoader.getResource("images/Info.png")));
			
				itsIButton.setFocusPainted(false);
				itsIButton.setRolloverIcon(new ImageIcon(aClassLoader.getResource("images/Info_Rollover.png")));
				itsIButton.setPressedIcon(new ImageIcon(aClassLoader.getResource("images/Info_Pressed.png")));
				itsIButton.setBorderPainted(false);
				itsIButton.setPreferredSize(new Dimension(21,21));
				
				itsIButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent theActionEvent) {
						AgilentCEFSpecifiedIonMSGDlg anAgilentCEFSpecifiedIonMSGDlg 
							= new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
						anAgilentCEFSpecifiedIonMSGDlg.showDlg();
					}
				});
			}

			char[] anAminoAcidArray = { 'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S',
					'T', 'W', 'Y', 'V', };
			itsPeptideSeqTxf = new StringField(anAminoAcidArray, 1, 40);
			itsPepModificationBttn = new JButton(MenuBundle.getValue("PEP_MODIFICATION"));
			itsPepModificationBttn.setMnemonic(KeyEvent.VK_D);
			itsPepModificationBttn.addActionListener(itsBtnListener);
			itsPepModificationBttn.setEnabled(false);// by default

			ButtonGroup aButtonGroup = new ButtonGroup();
			itsModificationRbt = new JRadioButton(MenuBundle.getValue("MODIFICATION") + ":", true);
			itsPeptideMassRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_MASS_REPORT") + ":");
			itsPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("PEPTIDE_SEQUENCE"));
			// Two listeners are attached to the peptide sequence button. This one toggles the
			// modification button, and the one added further down calls enableDisableComp.
			itsPeptideSeqRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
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

			itsModificationRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theE) {

					itsReducingEndComboBox.setEnabled(true);

					// The last reducing-end entry is the user-defined one, and only that choice
					// lets the user type a terminal mass.
					if (itsReducingEndComboBox.getSelectedIndex() == itsReducingEndComboBox.getItemCount() - 1) {
						itsUsrRedTerminal.setEnabled(true);
						itsUsrRedTerminal.setEditable(true);
					} else {
						itsUsrRedTerminal.setEnabled(false);
						itsUsrRedTerminal.setEditable(false);
					}

					itsPeptideMassTxf.setEnabled(false);
					itsPeptideMassTxf.setEditable(false);
					itsPeptideSeqTxf.setEnabled(false);
					itsPeptideSeqTxf.setEditable(false);
					// This always evaluates to false, since this handler runs when the
					// modification button is selected. The peptide modification button is
					// therefore disabled.
					itsPepModificationBttn.setEnabled(!itsModificationRbt.isSelected());
				}

			});
			itsPeptideSeqRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theE) {
					enableDisableComp(true);

				}
			});
			itsPeptideMassRbt.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theE) {
					itsReducingEndComboBox.setEnabled(false);
					itsUsrRedTerminal.setEnabled(false);
					itsUsrRedTerminal.setEditable(false);
					itsPeptideMassTxf.setEnabled(true);
					itsPeptideMassTxf.setEditable(true);
					itsPeptideSeqTxf.setEnabled(false);
					itsPeptideSeqTxf.setEditable(false);
					// This always evaluates to false, since this handler runs when the peptide
					// mass button is selected.
					itsPepModificationBttn.setEnabled(!itsPeptideMassRbt.isSelected());

				}
			});

			itsModificationRbt.setSelected(true);// by default
			itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
			// The first entry means "use the precursor charge state". The numbers 1 to 8 force a
			// specific product charge.
			String[] anItems = { MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2", "3", "4", "5", "6", "7",
					"8" };
			itsProductChargeState = new JComboBox(anItems);
			itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));

			itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
			// The dropdown shows every profile without scrolling when there are five or more.
			// Otherwise it keeps the height of five rows.
			itsSelectProfileCmb
					.setMaximumRowCount(itsSelectProfileCmb.getItemCount() >= 5 ? itsSelectProfileCmb.getItemCount() : 5);

			itsChildProfileCmb = new PComboBox();
			itsChildProfileCmb.setEnabled(false);
			itsSelectProfileCmb.addItemListener(new myItemListener());
			itsChildProfileCmb.addItemListener(new myItemListener());

			itsChildProfileMSLevelVector = new Vector();

			Vector msLvlNoVector = new Vector();

			// CEF files only offer MS level 2. Other files offer "All", levels 1 to 7, and "N/A".
			if (isAgilentCEFFileType) {
				msLvlNoVector.add("2");
			} else {
				msLvlNoVector.add("All"); 
				
				msLvlNoVector.add("1"); 
				msLvlNoVector.add("2"); 
				msLvlNoVector.add("3");
				msLvlNoVector.add("4"); 
				msLvlNoVector.add("5"); 
				msLvlNoVector.add("6"); 
				msLvlNoVector.add("7");
				msLvlNoVector.add("N/A");
			}
			itsMSLevelCombo = new PComboBox(msLvlNoVector.toArray());
			// Index 2 is level "2" in the non-CEF list. The CEF list has one entry, so index 2
			// would be out of range if both flags were set.
			if(isForLCMSHTPSearch) {
				int aSelectIndex =  2;
				itsMSLevelCombo.setSelectedIndex(aSelectIndex);
			}else {
				itsMSLevelCombo.setSelectedIndex(0);
			}
			itsMSLevelCombo.setEnabled(false); 
			itsMSLevelCombo.setPreferredSize(new Dimension(45, 22));
			itsMSLevelCombo.setMaximumSize(new Dimension(45, 22));
			itsMSLevelCombo.addItemListener(new MSLevelItemListener());

			Vector colNmVector = new Vector();
			Vector rowDataVector = new Vector();
			colNmVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
			colNmVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));

			// The order of optional columns must match the index arithmetic above: ion species
			// first, then last search, then the two hidden columns.
			if (isForLCMSHTPSearch) {
				colNmVector.add(MenuBundle.getValue("ION_SPECIES"));
			}

			if (isToDisplayLastSearch) {
				colNmVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
			}

			colNmVector.add("Min MZ of profile");
			colNmVector.add("Profile No");
			
			itsTableModel = new MyDefaultTableModel(rowDataVector, colNmVector);
			// The 4x8 size is replaced immediately when setModel installs the real model.
			itsDataTable = new JTable(4, 8);
			// Reordering is disabled so that view indexes, which are used for hiding columns and
			// setting widths, keep matching model indexes.
			itsDataTable.getTableHeader().setReorderingAllowed(false);
			itsDataTable.setModel(itsTableModel);
			itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
			// Header renderers are installed before the hidden columns are removed, so they cover
			// every model column.
			setHeaderImages();
			// hides the min m/z and profile number columns, which are adjacent
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
			// Removing a column shifts later view indexes down by one, so the same index is
			// removed twice: first the min m/z column, then the profile number column that has
			// slid into its place. This relies on the two hidden columns being adjacent and last
			// in the model.
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE)); 
			
			TableCellRenderer anIconRender = new CustomTableCellRenderer();
			itsDataTable.setDefaultRenderer(Object.class, anIconRender);
			itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
			itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);

			itsEditBttn = new JButton(MenuBundle.getValue("EDIT_HTP"));
			itsEditBttn.setMnemonic(KeyEvent.VK_E);

			itsTemplateCmb = new PComboBox(itsParentFrame.getGalmetiaModule().getTemplateNames());
			// The placeholder at index 0 means "no template". If it is the only item, no templates
			// exist and the box is disabled.
			itsTemplateCmb.insertItemAt("Select any", 0);
			itsTemplateCmb.setSelectedIndex(0);
			if (itsTemplateCmb.getItemCount() == 1) {
				itsTemplateCmb.setEnabled(false);
			}

			itsTemplateCmb.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theEvent) {
					updateTemplateParam(((PComboBox) theEvent.getSource()).getSelectedItem().toString());
					// Reset is enabled only when a real template is both chosen and in use.
					// Default is enabled in all other cases.
					boolean flag = itsTemplateChkBox.isSelected() && itsTemplateCmb.getSelectedIndex() > 0;
					itsResetBtn.setEnabled(flag);
					itsDefaultBtn.setEnabled(!flag);
					
				}

			});

			itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));

			itsCustomizeReportBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					itsParentFrame.launchHTPExportReportDlg(3,false, getExportImageParam());
				}

			});
			itsCustomizeReportBtn.setMnemonic(KeyEvent.VK_R);
			String aShowProfiles = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
					.get("USE_HTP_PROFILE_LIMITS");

			if (aShowProfiles == null) {
				aShowProfiles = "1";
			}

			// The default value of 1 sets a fixed limit of 10000. Any other value uses the limit
			// from ProfileManager.
			if (Utility.getIntFromString(aShowProfiles) == 1) {
				MAX_PROFILE_ALLOWED = 10000;
			} else {
				MAX_PROFILE_ALLOWED = ProfileManager.MAX_PROFILE_ALLOWED;
			}
			
			itsOtherAdductPanel=  
				new UserDefAdductCombinationPanel(itsParentFrame,itsXMLParameter,
						itsStandardSearchParameters.getUserDefAdductCombinationData());
		} catch (Exception aEx) {
			aEx.printStackTrace();
		}
		// This is created outside the try block, so it exists even if building the components
		// failed.
		itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex, itsHelpAdvIndex, itsXMLParameter,
				itsStandardSearchParameters.getAdvSrchParam());
		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
		itsFragPatternBtn.addActionListener(itsBtnListener);
	}

	private void setColumnWidth() {
		// These widths assume the first five view columns are name, serial number, MS level,
		// parent m/z and charge.
		itsDataTable.getColumnModel().getColumn(0).setMinWidth(250);
		itsDataTable.getColumnModel().getColumn(0).setMaxWidth(400);
		itsDataTable.getColumnModel().getColumn(1).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(1).setMaxWidth(100);
		itsDataTable.getColumnModel().getColumn(2).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(2).setMaxWidth(100);
		itsDataTable.getColumnModel().getColumn(3).setMinWidth(150);
		itsDataTable.getColumnModel().getColumn(3).setMaxWidth(200);
		itsDataTable.getColumnModel().getColumn(4).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(4).setMaxWidth(100);
	}

	private void setHeaderImages() {
		SortButtonRenderer aSortButtonRenderer = ((PDefaultTableModel) itsDataTable.getModel()).getHeaderRenderer();

		// This loops over the model's column count while reading the view's column model. It must
		// run before any column is removed, or the index would go out of range.
		for (int i = 0; i < itsDataTable.getModel().getColumnCount(); i++) {
			itsDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aSortButtonRenderer);
			aSortButtonRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}
}
