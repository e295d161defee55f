package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class GPQCSearch_HTPDialog extends PAbstractDlg {
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
	private static int HIDDEN_COL_PROFILE_NO = 7;

	private boolean isToDisplayLastSearch = false;

	private FloatField itsParentIonError;

	private FloatField itsPeaksErrorTol;

	private JButton itsAdvanceBtn;

	private JButton itsResetBtn;

	private JButton itsDefaultBtn;

	private JButton itsFragPatternBtn;

	public StandardSearchParameters itsStandardSearchParameters;

	private XMLParameter itsXMLParameter;

	private JComboBox itsProductChargeState;

	private GPQCManager itsGPQCManager;

	private PComboBox itsSelectProfileCmb;

	private PComboBox itsChildProfileCmb;

	private Vector itsChildProfileMSLevelVector;

	private DoubleField itsPrecursorIonMZ;

	private JTextArea itsProtienseqArea;

	private JTable itsDataTable;

	private PDefaultTableModel itsTableModel;

	private JCheckBox itsIncludeSubCheckBox = null;

	private JButton itsEditBttn;

	private JButton itsCustomizeReportBtn;

	private JRadioButton itsSwissProdProtienIDRbt;

	private JTextField itsSwissProdIDTxt;

	private PComboBox itsEnzymeUsedCmb;

	private JRadioButton itsProtienSeqRadioBtn;

	private JRadioButton itsLoadPeptideSeqRadioBtn;

	private JButton itsErrorTollerenceBtn;

	private JRadioButton itsLoadProtienInfoRadioBtn;

	private PComboBox itsN_TerminalCmb;

	private PComboBox itsC_TerminalCmb;

	private PComboBox itsCysteineCmb;

	private PComboBox itsMethionineCmb;

	private JButton itsGeneratePeptidesBtn;

	private Dimension itsAllCmbDimension;

	private Dimension itsTolCmbDimension;

	private PDefaultTableModel itsPeptideTableModel;

	private JTable itsPepDataTable;

	private List itsSelectedPeptideInfoList;

	private JButton itsNextBtn;

	private JButton itsPreviousBtn;

	private JButton itsRemovePeptideBtn;

	private JButton itsEditPeptideBtn;

	private JButton itsSaveAsTemplateBtn;

	private JButton itsUpdateModificationBtn;

	public static boolean itsIsSpecifiedPeptides = false;
	public static boolean itsIsProtienVerifiedPeptides = false;
	private List itsGSyte2ValidInfoList;

	private JButton itsCancel1Btn;

	private JButton itsHelp1Btn;

	private JRadioButton itsNewPeptideSeqRbt;

	private JRadioButton itsSavedTemplateRbt;

	private JComboBox itsSavedTempComboBox;

	private JButton itsAddPeptideBtn;

	private JButton itsRemoveTemplateBtn;

	private PComboBox itsMSLevelCombo;
	
	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	private JCheckBox itsFirstNo_MisedcleavageChkBox;

	private JCheckBox itsSecondNo_MisedcleavageChkBox;

	private JCheckBox itsThirdNo_MisedcleavageChkBox;

	private JCheckBox itsSearchSpecifiedIonCheckBx;

	private JButton itsIButton;

	private  boolean isAgilentCEFFileType;
	
	private boolean isForLCMSHTPSearch;

	class MSLevelItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent theEvent) {
			Object aItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
			if (theEvent.getStateChange() == ItemEvent.SELECTED) {
				repopulateChildComboForMsLevel(aItem);
			}
		}
	}
	class MyDefaultProfileTableModel extends PDefaultTableModel {

		public MyDefaultProfileTableModel(Vector theRowData, Vector theColVector) {
			super(theRowData, theColVector);

		}

		/**
		 * The class comes from row 0, so an empty table, or a null in the first row, gives null
		 * for that column.
		 */
		public Class getColumnClass(int c) {
			if (getValueAt(0, c) != null) {
				return getValueAt(0, c).getClass();
			}
			return null;
		}

		/**
		 * Column 0 is never sorted; every other column is sorted through the shared row comparator
		 * in HTP mode.
		 */
		public int sortColumn(int theCol) {
			if (theCol != 0) {
				setHeaderProperties(theCol);
				getRowComparator().setIsHTP(true);
				sort(theCol, theCol);
			}
			return theCol;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

	}

	protected void initializeComponents() {
		super.initializeComponents();

		try {
			// A missing setting counts as "1", so the last-search column is shown by default.
			String aDISPLAY_PREVIOUS_SEARCH = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("DISPLAY_PREVIOUS_SEARCH_PERFORMED");
			if (aDISPLAY_PREVIOUS_SEARCH == null) {
				aDISPLAY_PREVIOUS_SEARCH = "1";
			}
			if (Utility.getIntFromString(aDISPLAY_PREVIOUS_SEARCH) == 0) {
				// A setting of 0 drops the "last search" column, so both hidden columns move one
				// place left; any other value, or a missing setting, keeps them at 6 and 7.
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 5;
				HIDDEN_COL_PROFILE_NO = 6;
				isToDisplayLastSearch = false;
			} else {
				HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
				HIDDEN_COL_PROFILE_NO = 7;
				isToDisplayLastSearch = true;
			}
			// The LCMS variant adds the ion species column ahead of the hidden ones, so both
			// indexes move right by one. This relies on isForLCMSHTPSearch being set before this
			// method runs and on the statics being reset above, because they are shared by every
			// instance of the dialog.
			if(isForLCMSHTPSearch){
				HIDDEN_COL_MIN_MZ_OF_PROFILE++;
				HIDDEN_COL_PROFILE_NO++;
			}
			itsAllCmbDimension=new Dimension(100, 22);
			itsTolCmbDimension=new Dimension(50, 22);
			itsSwissProdIDTxt=new JTextField();
			itsSwissProdIDTxt.setPreferredSize(new Dimension(100, 22));
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCED"));
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_F);
			itsAdvanceBtn.setDefaultCapable(false);
			itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
			itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
			itsDefaultBtn.setDefaultCapable(false);
			
			itsNextBtn = new JButton("" + MenuBundle.getValue("NEXT") + "  >>");
			itsNextBtn.setMnemonic(KeyEvent.VK_N);
			itsNextBtn.setDefaultCapable(false);
			itsNextBtn.addActionListener(itsBtnListener);
			
			itsPreviousBtn = new JButton("<<" + "  "+ MenuBundle.getValue("PREVIOUS") + "");
			itsPreviousBtn.setMnemonic(KeyEvent.VK_P);
			itsPreviousBtn.setDefaultCapable(false);
			itsPreviousBtn.addActionListener(itsBtnListener);
			
			itsGeneratePeptidesBtn = new JButton(MenuBundle.getValue("VERIFY_PROTEIN_BTN"));
			itsGeneratePeptidesBtn.setMnemonic(KeyEvent.VK_V);
			itsGeneratePeptidesBtn.addActionListener(itsBtnListener);

			itsResetBtn = new JButton(MenuBundle.getValue("RESET"));
			itsResetBtn.setMnemonic(KeyEvent.VK_R);
			itsResetBtn.setDefaultCapable(false);
			itsResetBtn.setEnabled(false);

			// The error fields take their bounds and defaults from the standard search parameters.
			// A failure anywhere in this try block is only printed, which can leave later fields
			// null.
			itsParentIonError = new FloatField(itsXMLParameter.getDefaultParentIonError(), itsStandardSearchParameters.getParent_Ion_Error_Min(), itsStandardSearchParameters.getParent_Ion_Error_Max(), itsStandardSearchParameters.getParent_Ion_Error_default(), 12);
			itsPeaksErrorTol = new FloatField(itsXMLParameter.getDefaultPeakTolerance(), itsStandardSearchParameters.getPeak_tolerence_Min(), itsStandardSearchParameters.getPeak_tolerence_Max(), itsStandardSearchParameters.getPeak_tolerence_default(), 12);
			
			itsPrecursorIonMZ = new DoubleField(itsXMLParameter.getDefaultParentIon(), itsStandardSearchParameters.getMYZ_Min(), itsStandardSearchParameters.getMYZ_Max(), itsStandardSearchParameters.getMYZ_default(), 12);
			//Checkbox to include substituents
			itsIncludeSubCheckBox = new JCheckBox(MenuBundle.getValue("INCLUDE_SUBSTITUENT"), false);
			itsIncludeSubCheckBox.setMnemonic(KeyEvent.VK_B);
			if (isAgilentCEFFileType) {
				//Added search specified ion check box
				itsSearchSpecifiedIonCheckBx=new JCheckBox(MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+".");
				itsSearchSpecifiedIonCheckBx.setMnemonic(KeyEvent.VK_B);
				ClassLoader aImageLoader=this.getClass().getClassLoader();
				itsIButton=new JButton(new ImageIcon(aImageLoader.getResource("images/Info.png")));
				itsIButton.setFocusPainted(false);
				itsIButton.setRolloverIcon(new ImageIcon(aImageLoader.getResource("images/Info_Rollover.png")));
				itsIButton.setPressedIcon(new ImageIcon(aImageLoader.getResource("images/Info_Pressed.png")));
				itsIButton.setBorderPainted(false);
				itsIButton.setPreferredSize(new Dimension(21, 21));
				itsIButton.addActionListener((new ActionListener(){
					public void actionPerformed(ActionEvent theActionEvent) {
						AgilentCEFSpecifiedIonMSGDlg aDlg=new AgilentCEFSpecifiedIonMSGDlg(itsParentFrame);
						aDlg.showDlg();
					}
				}));
			}

			// Only the twenty standard amino acid one-letter codes are listed here.
			char[] aAllowedChar = {'A', 'R', 'N', 'D', 'C', 'E', 'Q', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T', 'W', 'Y', 'V'};

			itsErrorTollerenceBtn=new JButton(MenuBundle.getValue("ERROR_TOLLERENCE_BTN"));
			itsErrorTollerenceBtn.setMnemonic(KeyEvent.VK_T);
			itsErrorTollerenceBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					ErrorToleranceDlg aErrorTolranceDlg=new ErrorToleranceDlg(itsParentFrame, itsStandardSearchParameters, itsXMLParameter);
					aErrorTolranceDlg.showDlg();
					// The parameters object is replaced by the one the tolerance dialog returns,
					// so any object that read it earlier keeps the old values.
					itsStandardSearchParameters=aErrorTolranceDlg.getStandardParameter();
				}
			});
			itsErrorTollerenceBtn.setEnabled(true);
			
			ButtonGroup aButtonGroup = new ButtonGroup();
			ButtonGroup aButtonGroup_2 = new ButtonGroup();
			itsProtienSeqRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_SEQUENCE"));
			itsProtienSeqRadioBtn.setMnemonic(KeyEvent.VK_P);
			itsLoadPeptideSeqRadioBtn = new JRadioButton(MenuBundle.getValue("LOAD_PEPTIDE_SEQUENCE")+":");
			itsSwissProdProtienIDRbt = new JRadioButton(MenuBundle.getValue("SWISS_PROT_PROTIEN_ID")+":");
			itsSwissProdProtienIDRbt.setMnemonic(KeyEvent.VK_W);
			itsLoadProtienInfoRadioBtn = new JRadioButton(MenuBundle.getValue("PROTIEN_INFORMATION"));

			
			aButtonGroup.add(itsProtienSeqRadioBtn);
			aButtonGroup.add(itsSwissProdProtienIDRbt);
			aButtonGroup_2.add(itsLoadProtienInfoRadioBtn);
			aButtonGroup_2.add(itsLoadPeptideSeqRadioBtn);
			
			itsLoadProtienInfoRadioBtn.addActionListener(itsBtnListener);
			itsLoadPeptideSeqRadioBtn.addActionListener(itsBtnListener);
			itsLoadProtienInfoRadioBtn.setSelected(true);
			itsProtienSeqRadioBtn.addActionListener(itsBtnListener);
			itsSwissProdProtienIDRbt.addActionListener(itsBtnListener);
			

			itsParentIonError.validateOnFocusLost(true);
			itsPeaksErrorTol.validateOnFocusLost(true);
			itsPrecursorIonMZ.validateOnFocusLost(true);
			

			// This selection comes after the radio buttons are grouped, so it wins over the
			// protein sequence option.
			itsSwissProdProtienIDRbt.setSelected(true);
			itsOkBtn.setText(MenuBundle.getValue("SEARCH"));
			String[] aChargeArr = { MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"), "1", "2", "3", "4", "5", "6", "7", "8" };
			itsProductChargeState = new JComboBox(aChargeArr);
			
			itsProductChargeState.setSelectedItem(MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE"));
			itsSelectProfileCmb = new PComboBox(getProfileNamesByThread().toArray());
			// The popup shows at least five rows, or every profile when there are more.
			itsSelectProfileCmb.setMaximumRowCount(itsSelectProfileCmb.getItemCount() >= 5 ? itsSelectProfileCmb.getItemCount() : 5);
			itsChildProfileCmb = new PComboBox();
			itsChildProfileCmb.setEnabled(false);
			itsSelectProfileCmb.addItemListener(new myItemListener());
			itsChildProfileCmb.addItemListener(new myItemListener());
			 itsChildProfileMSLevelVector = new Vector();
			 Vector aMsLevelVector = new Vector();
                         // Agilent CEF files offer only MS level 2; other files offer All, levels
                         // 1 to 7 and N/A.
                         if(isAgilentCEFFileType){
                            aMsLevelVector.add("2");
                         }else{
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
			if(isForLCMSHTPSearch) {
				// Index 2 selects MS level "2" only in the full list. In the Agilent CEF list,
				// which has a single entry, the same index would be out of range.
				itsMSLevelCombo.setSelectedIndex(2);
			} else {
				itsMSLevelCombo.setSelectedIndex(0);
			}
			itsMSLevelCombo.setEnabled(false);
			itsMSLevelCombo.setPreferredSize(new Dimension(48,22));
			itsMSLevelCombo.setMaximumSize(new Dimension(48,22));
			itsMSLevelCombo.setMinimumSize(new Dimension(48,22));
			itsMSLevelCombo.addItemListener(new MSLevelItemListener());
			
			Vector aColVector = new Vector();
			Vector aDataVector = new Vector();

			aColVector.add(MenuBundle.getValue("PROFILE_NAME_DOUBLE"));
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO_DOUBLE"));
			aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_MS_LVL_DOUBLE"));
			aColVector.add(MenuBundle.getValue("PARENT_ION_MBYZ_DOUBLE"));
			aColVector.add(MenuBundle.getValue("CHARGE_HTP_DOUBLE"));
			if (isForLCMSHTPSearch) {
				aColVector.add(MenuBundle.getValue("ION_SPECIES"));
			}

			if (isToDisplayLastSearch) {
				aColVector.add(MenuBundle.getValue("LAST_SEARCH_DOUBLE"));
			}
			// These two columns must stay last and in this order, since the hidden indexes
			// computed earlier point at them. With the last-search column and the LCMS column both
			// present they fall at 7 and 8; with neither, at 5 and 6.
			aColVector.add("Min MZ of profile");
			aColVector.add("Profile No");
			itsTableModel = new MyDefaultProfileTableModel(aDataVector, aColVector);
			itsDataTable = new JTable(4, 7);
			itsDataTable.getTableHeader().setReorderingAllowed(false);
			itsDataTable.setModel(itsTableModel);
			itsTableModel.addHeaderListener(itsDataTable.getTableHeader());
			setHeaderImages();
			// hides the "Min MZ of profile" column and the "Profile No" column that follows it
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));
			itsDataTable.removeColumn(itsDataTable.getColumnModel().getColumn(HIDDEN_COL_MIN_MZ_OF_PROFILE));

			TableCellRenderer aRenderer = new CustomTableCellRenderer();
			itsDataTable.setDefaultRenderer(Object.class, aRenderer);
			itsDataTable.getColumnModel().getColumn(0).setMinWidth(200);
			itsDataTable.getColumnModel().getColumn(0).setMaxWidth(450);
		
			Vector aPepColVector = new Vector();
			Vector aPepDataVector = new Vector();

			aPepColVector.add("#");
			aPepColVector.add(MenuBundle.getValue("START_END"));
			aPepColVector.add(MenuBundle.getValue("PEPTIDE_SEQUENCE_1"));
			aPepColVector.add(MenuBundle.getValue("G_SITE_1_TBL_HEADER"));
			aPepColVector.add(MenuBundle.getValue("GALMETIA_T_1_TBL_HEADER"));
			aPepColVector.add(MenuBundle.getValue("G_SITE_2_TBL_HEADER"));
			aPepColVector.add(MenuBundle.getValue("GALMETIA_T_2_TBL_HEADER"));
			aPepColVector.add(MenuBundle.getValue("PEP_MASS"));
			aPepColVector.add(MenuBundle.getValue("PEPTIDE_MODIFICATION"));

			itsPeptideTableModel = new MyDefaultPeptideTableModel(aPepDataVector, aPepColVector);
			itsPepDataTable = new JTable(4, 7);
			itsPepDataTable.getTableHeader().setReorderingAllowed(false);
			itsPepDataTable.setModel(itsPeptideTableModel);
			
			// For the sites of glycosylation
			TableCellRenderer aDefaultRenderer = new CustomPeptideTableCellRenderer();
			try {
				itsPepDataTable.setDefaultRenderer(Object.class, aDefaultRenderer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			itsPepDataTable.setTableHeader(new GroupableTableHeader(itsPepDataTable.getColumnModel()));
			TableColumnModel aTabelColMod = itsPepDataTable.getColumnModel();
			
			// Defining the group header
			ColumnGroup aColumnGrp = new ColumnGroup(MenuBundle.getValue("GPQC_PEPTIDE_TABLE_COL_SITES_OF_GLYCOSYLATION"));
			// Columns 3 to 6 are the two site and galmetia type pairs that sit under the shared
			// group header. They must stay next to each other and in this order.
			aColumnGrp.add(aTabelColMod.getColumn(3));
			aColumnGrp.add(aTabelColMod.getColumn(4));
			aColumnGrp.add(aTabelColMod.getColumn(5));
			aColumnGrp.add(aTabelColMod.getColumn(6));
			
			GroupableTableHeader aGrpHeader = (GroupableTableHeader) itsPepDataTable.getTableHeader();
			aGrpHeader.addColumnGroup(aColumnGrp);
			aGrpHeader.setPreferredSize(new Dimension(aGrpHeader.getSize().width, 40));
			itsPepDataTable.setTableHeader(aGrpHeader);
			itsPepDataTable.updateUI();
			itsPepDataTable.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {

				public void mouseMoved(MouseEvent me) {

					itsPepDataTable.getTableHeader().setToolTipText(itsPepDataTable.getColumnName(itsPepDataTable.getTableHeader()
							.columnAtPoint(new Point(me.getX(), me.getY()))));

				}

			});
			itsPeptideTableModel.addHeaderListener(itsPepDataTable.getTableHeader());

			setHeaderImagesGPQC();
			itsPepDataTable.getColumnModel().getColumn(0).setCellRenderer(aDefaultRenderer);
			itsPepDataTable.getColumnModel().getColumn(3).setCellRenderer(aDefaultRenderer);
			itsPepDataTable.getColumnModel().getColumn(5).setCellRenderer(aDefaultRenderer);
			itsPepDataTable.getColumnModel().getColumn(4).setCellEditor(new GalmetiaTypeEditor());
			itsPepDataTable.getColumnModel().getColumn(4).setCellRenderer((new GalmetiaTypeRenderer()));
			itsPepDataTable.getColumnModel().getColumn(6).setCellEditor(new GalmetiaTypeEditor());
			itsPepDataTable.getColumnModel().getColumn(6).setCellRenderer((new GalmetiaTypeRenderer()));
			itsPepDataTable.getColumnModel().getColumn(2).setCellRenderer(new MyToolTipRenderrer());
			itsPepDataTable.getColumnModel().getColumn(8).setCellRenderer(new PeptideModificationCustomTableCellRenderer());
			try {
				itsPepDataTable.addMouseListener(new MouseAdapter() {

					@Override
					public void mouseClicked(MouseEvent theMouseEvent) {
						int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
						int aRowNo = itsPepDataTable.rowAtPoint(theMouseEvent.getPoint());
						// Column 8 is the modification column. Clicks there are ignored when the
						// pending modification changes fail validation.
						if (aColumnNo == 8) 
						{	
							if(!validatePeptideModificationChanges())
								return ;
							
							// The clicked row is used as an index into the selected peptide list,
							// so the table rows must stay in the same order as that list.
							PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(aRowNo);
							PeptideModificationsCompositeData aPeptideStandardParam =  (itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo));
							PeptideModificationDlg aDialog = new PeptideModificationDlg(itsParentFrame, "Help", "Help",itsXMLParameter, aPeptideInfo.getPeptideSeq(), aPeptideStandardParam,4);
							aDialog.showDlg();
						}
					}
				});
			
				itsPepDataTable.addMouseMotionListener(new MouseMotionAdapter() {

					@Override
					public void mouseMoved(MouseEvent theMouseEvent) {
						int aColumnNo = itsPepDataTable.columnAtPoint(theMouseEvent.getPoint());
						// The hand cursor shows that the modification column is clickable.
						if (aColumnNo == 8) {
							itsPepDataTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
						} else {
							itsPepDataTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						super.mouseMoved(theMouseEvent);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			itsEditBttn=new JButton(MenuBundle.getValue("EDIT_HTP"));
			itsEditBttn.setMnemonic(KeyEvent.VK_E);
		
			itsCustomizeReportBtn = new JButton(MenuBundle.getValue("EXPORT_PARAMETERS_BTN_TITLE"));
			itsCustomizeReportBtn.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent ae) {
					
					itsParentFrame.launchHTPExportReportDlg(4, false, null);
				}
			});
			itsCustomizeReportBtn.setMnemonic(KeyEvent.VK_R);
			
			itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame,itsXMLParameter,itsStandardSearchParameters.getUserDefAdductCombinationData());
			
			itsFragPatternBtn = new JButton(MenuBundle.getValue("FRAGMENTATION_PATTERN"));
			itsFragPatternBtn.addActionListener(itsBtnListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
		List aNewTempList = new ArrayList();
		// Each modification combo lists "None" first, then the map keys in sorted order, so index
		// 0 always means no modification.
		List aTempList = new ArrayList(itsXMLParameter.getNTerminalModificationMap().keySet());
		Collections.sort(aTempList);
		aNewTempList.add("None");
		aNewTempList.addAll(aTempList);
		itsN_TerminalCmb = new PComboBox(aNewTempList.toArray());
		itsN_TerminalCmb.setPreferredSize(new Dimension(115, 22));

		aNewTempList = new ArrayList();
		aTempList = new ArrayList(itsXMLParameter.getCTerminalModificationMap().keySet());
		Collections.sort(aTempList);
		aNewTempList.add("None");
		aNewTempList.addAll(aTempList);
		itsC_TerminalCmb = new PComboBox(aNewTempList.toArray());
		itsC_TerminalCmb.setPreferredSize(new Dimension(115, 22));

		// to add "None" in Combo Box 
		aNewTempList = new ArrayList();
		aTempList = new ArrayList(itsXMLParameter.getCysteineModificationMap().keySet());
		Collections.sort(aTempList);
		aNewTempList.add("None");
		aNewTempList.addAll(aTempList);
		itsCysteineCmb = new PComboBox(aNewTempList.toArray());
		itsCysteineCmb.setPreferredSize(new Dimension(115, 22));

		// to add "None" in Combo Box 
		aNewTempList = new ArrayList();
		aTempList = new ArrayList(itsXMLParameter.getMethionineModificationMap().keySet());
		Collections.sort(aTempList);
		aNewTempList.add("None");
		aNewTempList.addAll(aTempList);
		itsMethionineCmb = new PComboBox(aNewTempList.toArray());
		itsMethionineCmb.setPreferredSize(new Dimension(115, 22));
		itsProtienseqArea = new JTextArea(3, (itsSwissProdIDTxt.getColumns()) * 2);
		itsProtienseqArea.setLineWrap(true);
		itsProtienseqArea.setEnabled(false);
		// This reads the parent container, so the dialog must already be attached to one when this
		// runs.
		itsProtienseqArea.setBackground(this.getParent().getBackground());
		itsProtienseqArea.setDocument(new ProtienSequenceDocument());

		List aNewTempList1 = new ArrayList();
	
		List aTempList1 = ProteinDataBase.getEnzymeNameList();
        
		aNewTempList1.add("Select any");
		aNewTempList1.addAll(aTempList1);
		itsEnzymeUsedCmb = new PComboBox(aNewTempList1.toArray());
	
		Object[] aMissClvgVal = null;
		List aMissClvgList = itsXMLParameter.getMissClvgList();
		// When the config has no miss cleavage list, the array stays null.
		if (aMissClvgList != null)
			aMissClvgVal = aMissClvgList.toArray();
		
		itsRemovePeptideBtn = new JButton(MenuBundle.getValue("REMOVE_PEPTIDES_GPQC"));
		itsRemovePeptideBtn.addActionListener(new PeptideTableActionListener());
		itsRemovePeptideBtn.setEnabled(false);
		itsRemovePeptideBtn.setMnemonic(KeyEvent.VK_R);

		itsEditPeptideBtn=new JButton(MenuBundle.getValue("EDIT_PEPTIDE_GPQC"));
		itsEditPeptideBtn.addActionListener(new PeptideTableActionListener());
		itsEditPeptideBtn.setEnabled(false);
		itsEditPeptideBtn.setPreferredSize(itsRemovePeptideBtn.getPreferredSize());
		itsEditPeptideBtn.setMnemonic(KeyEvent.VK_D);

		itsSaveAsTemplateBtn = new JButton(MenuBundle.getValue("SAVE_AS_TMP"));
		itsSaveAsTemplateBtn.addActionListener(new PeptideTableActionListener());
		itsSaveAsTemplateBtn.setEnabled(false);
		itsSaveAsTemplateBtn.setMnemonic(KeyEvent.VK_S);

		
		itsUpdateModificationBtn = new JButton(MenuBundle.getValue("UPDATE_MODIFICATION_GPQC"));
		itsUpdateModificationBtn.addActionListener(new PeptideTableActionListener());
		itsUpdateModificationBtn.setMnemonic(KeyEvent.VK_U);
		itsUpdateModificationBtn.setEnabled(false);
		itsCancel1Btn = new JButton(itsCancelBtn.getActionCommand());
		itsCancel1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
		itsCancel1Btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});

		itsHelp1Btn = new JButton("Help");
		itsHelp1Btn.setMnemonic(KeyEvent.VK_H);
		itsHelp1Btn.setPreferredSize(itsNextBtn.getPreferredSize());
		itsHelp1Btn.addActionListener(itsBtnListener);
		ButtonGroup aButtonGroup = new ButtonGroup();
		itsNewPeptideSeqRbt = new JRadioButton(MenuBundle.getValue("NEW_PEPTIDE_SEQ") + ":");
		itsNewPeptideSeqRbt.setMnemonic(KeyEvent.VK_I);
		itsSavedTemplateRbt = new JRadioButton(MenuBundle.getValue("USE_SAVED_TMP") + ":");
		itsSavedTemplateRbt.setMnemonic(KeyEvent.VK_T);
		itsNewPeptideSeqRbt.addActionListener(new PeptideTableActionListener());
		itsSavedTemplateRbt.addActionListener(new PeptideTableActionListener());
	
		itsNewPeptideSeqRbt.setSelected(true);
		aButtonGroup.add(itsNewPeptideSeqRbt);
		aButtonGroup.add(itsSavedTemplateRbt);
		itsSavedTempComboBox = new PComboBox(getPeptideTemplateNames());
		itsSavedTempComboBox.setPreferredSize(new Dimension(130, 23));
		itsSavedTempComboBox.setSelectedIndex(0);
		itsSavedTempComboBox.addActionListener(new PeptideTableActionListener());
		itsSavedTempComboBox.setEnabled(false);
		// A single entry means only the placeholder is present and there are no saved templates.
		if (itsSavedTempComboBox.getItemCount() == 1) {
			itsSavedTemplateRbt.setEnabled(false);
		}
		itsSavedTempComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Pending cell edits are committed first, so they are not lost when the table is
				// cleared or replaced.
				updateCellEditedValue_IfAny(itsPepDataTable);
				if (itsSavedTempComboBox.getItemCount() == 0) return;
				if (itsSavedTempComboBox.getSelectedItem().equals("Select any")) {
					if (itsSavedTemplateRbt.isSelected()) {
						// Choosing the placeholder while templates are in use empties both the
						// table and the selected list.
						itsPeptideTableModel.getRowDataVector().removeAllElements();
						itsPeptideTableModel.fireTableDataChanged();
						if (itsSelectedPeptideInfoList != null)
							itsSelectedPeptideInfoList.clear();
						setEnableDisableComponent();
						setProteinModificationComboBoxes();
					}
				} else {
					if (itsSavedTemplateRbt.isSelected()) {
						// These static flags are shared by every instance of the dialog and mark
						// the peptides as coming from a template rather than from protein
						// verification.
						itsIsSpecifiedPeptides = true;
						itsIsProtienVerifiedPeptides = false;
						String aTemplateName = ((PComboBox) e.getSource()).getSelectedItem().toString();
						PeptideTemplateParameters aParameter = itsParentFrame.getGalmetiaModule().getPeptideTemplateParam(aTemplateName);
						try {
							itsSelectedPeptideInfoList = new ArrayList();
							// If the template lookup returns null, the exception is only printed,
							// and the list is left empty.
							itsSelectedPeptideInfoList.addAll(aParameter.getPeptideInfoObjList());
							setProteinModificationComboBoxes();
							populatePeptideDataTable(itsSelectedPeptideInfoList);
						} catch (Exception theExcep) {
							theExcep.printStackTrace();
						}
						itsGSyte2ValidInfoList = getGSite2ValidInfoList();
					}
				}
			}
		});
		itsRemoveTemplateBtn = new JButton(MenuBundle.getValue("EDIT_PEP_TEMPLATE"));
		itsRemoveTemplateBtn.setMnemonic(KeyEvent.VK_E);
		itsRemoveTemplateBtn.addActionListener(new PeptideTableActionListener());
		itsRemoveTemplateBtn.setEnabled(false);
		itsRemoveTemplateBtn.setPreferredSize(itsGeneratePeptidesBtn.getPreferredSize());

		itsAddPeptideBtn = new JButton(MenuBundle.getValue("ADD_PEPTIDE"));
		itsAddPeptideBtn.setMnemonic(KeyEvent.VK_A);
		itsAddPeptideBtn.addActionListener(new PeptideTableActionListener());

		// All template and peptide controls begin disabled regardless of the settings made above.
		itsNewPeptideSeqRbt.setEnabled(false);
		itsAddPeptideBtn.setEnabled(false);
		itsSavedTemplateRbt.setEnabled(false);
		itsSavedTempComboBox.setEnabled(false);
		itsRemoveTemplateBtn.setEnabled(false);
		itsFirstNo_MisedcleavageChkBox = new JCheckBox("0");
		itsSecondNo_MisedcleavageChkBox = new JCheckBox("1");
		itsThirdNo_MisedcleavageChkBox = new JCheckBox("2");
		updateProtienModificationValues();
		
		
		// A missing setting counts as "1", which selects the lower limit of 10000 profiles; any
		// other value allows 15000.
		String aSHOW_HTP_PROFILE_LIMITS = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_HTP_PROFILE_LIMITS");
		if (aSHOW_HTP_PROFILE_LIMITS == null) {
			aSHOW_HTP_PROFILE_LIMITS = "1";
		}
		if (Utility.getIntFromString(aSHOW_HTP_PROFILE_LIMITS) == 1) {
			MAX_PROFILE_ALLOWED = 10000;
		} else {
			MAX_PROFILE_ALLOWED = 15000;
		}
	
	}
	/**
	 * This starting value of 500 is always replaced when the components are initialized.
	 */
	private int MAX_PROFILE_ALLOWED=500;
	
}
