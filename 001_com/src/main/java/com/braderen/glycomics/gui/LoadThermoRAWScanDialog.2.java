package com.braderen.glycomics.gui;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

// Dialog to choose the scans of Thermo RAW files to load. The action handling covers select and
// clear, loading the chosen scans, the show-all and show-only filters, MS level and profile mode
// changes, and the LC-MS and range buttons.
public class LoadThermoRAWScanDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;
	/**
	 * Button to select or clear all entries 
	 */
	private JButton itsSelectAllButton;

	private JRadioButton itsShowOnlyRadioButton;

	private JRadioButton itsShowAllRadioButton;

	/**
	 * Table to show the names and masses of spectra in the selected table
	 */
	private JTable itsScanTable;
	
	private String itsScanFilePath;        
    
	public boolean isLoadScan = false;

	/**
	 * Vector of selected scans with respective indexes to show in graph
	 */
	private ArrayList itsSelectedScanDataObjList;

	private boolean isStructNodeSel = false;
	
	private boolean itsIsMultipleFileUpload = false;
	
	private List itsTablesList;
	
	private List itsSelFileNameList;
	/**
	 * Multiple Scan selection Panel
	 */
	private JTabbedPane itsTabbedPane;
	/**
	 * To check weather it is called for GlycoPeptide case or not
	 */
	private boolean  isGlycoPeptideCase;
	
	private String itsActualFidFileName;
	/**
	 *Array to store select all button status, initially all set to false
	 */
	private boolean[] itsIsSelectAll;
	
	/**
	 * MS Profile info module
	 */
	private MSProfileInfoModule itsProfileModule;
	/**
	 * Text field to store the charge state
	 */
	private IntegerField itsChargedStateTextFld;
	
	private FloatField itsPrecursorIonTxtFld;
	
	private boolean isProfilePrecIon_ChargeState_Validated = true;
	
	private boolean isProfile_ChargeState_Validated = true;
	/**
	 * Value stored to call the specified MS type scans
	 */
	private int itsMSType = 2;
	
	private JComboBox[] itsMsTypeComboList;
	
	/**
	 * ComboBox to show all the MS-Type
	 */
	private JComboBox itsMSTypeCombo;
	
	private JRadioButton itsShowOnlyRBTActual;
	/** Combo-Box to show the profile type options  **/
	
	private JComboBox 							itsProfileModeCombo;
	
	private JCheckBox						itsLoadPeakTopsCheckBox;
	
	private Map itsFileNameOtherMassAnalyzerScanNoMap;
	
	private JButton itsSelectAllScansProfileButton;
	private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap();
	private List itsLCMSCheckBoxList = new ArrayList();	
	private List itsLCMSButtonList = new ArrayList();
	private Map itsMSLevelMapForLCMS = new HashMap();
	private List itsShowOnlyRadioButtonList = new ArrayList();
	private List itsTemplateNamesList;
	
	private JButton itsSpecifyRangeForAllProfileButton;
	
	private PrecursorMzCorrectionPanel precursorMzCorrectionPanel;
	
	/**
	 * To handle all events like selection of Show All and Show Only button,
	 * upload button, Reset Button etc.
	 * 
	 * @param theArgEvent Event to be handled
	 */
	protected void actions(ActionEvent theArgEvent)
	{
		if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL")))
		{
			selectAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
		}
		else if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CLEAR_ALL")))
		{
			clearAll();
			itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
			itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			// Clearing also drops the collected selection, so a later load starts from an empty
			// list.
			itsSelectedScanDataObjList = new ArrayList();
		}
		else if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_BTTN")))
		{
			// The m/z tolerance parameters must be accepted before anything else. Otherwise
			// loading stops with the dialog still open.
			if(!this.precursorMzCorrectionPanel.getMzToleranceParameters()){
				return;
			}
			// Ask for the LC-MS parameters of each profile marked for LC-MS that has none yet
			
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0) // If not structure
			{
				for(int i=0;i<itsTabbedPane.getTabCount();i++)
				{
					if( ((AbstractButton)itsShowOnlyRadioButtonList.get(itsTabbedPane.getSelectedIndex())).isSelected() && Integer.parseInt(itsMsTypeComboList[itsTabbedPane.getSelectedIndex()].getSelectedItem().toString()) != 1)
					{
						if(!(itsLCMSBeforeFileLoadingObjectMap == null || itsLCMSBeforeFileLoadingObjectMap.isEmpty()))
						{
							itsLCMSBeforeFileLoadingObjectMap.remove(itsTabbedPane.getTitleAt(i));
						}
					}
					if(((AbstractButton)itsLCMSCheckBoxList.get(i)).isSelected()) // If LC-MS selected for the file
					{
						
						// The LC-MS dialog opens only for profiles that have no parameters stored
						// yet, so parameters already entered are kept across load attempts. Its
						// tab is selected first so the user can see which profile is being set up.
						if(!itsLCMSBeforeFileLoadingObjectMap.containsKey(itsTabbedPane.getTitleAt(i)))
						{	
						itsTabbedPane.setSelectedIndex(i);
						String aFileName = itsSelFileNameList.get(i).toString();
						
						 LCMSPeakDetectionAndPickingDialog itsLCMSDataAnalysisDlg = new LCMSPeakDetectionAndPickingDialog(
									itsTopFrame, 
									aFileName,
									itsTemplateNamesList ,
									FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"),
									true,
									false);
						

					// A result of 0 stores the parameters under the file name. Any other result
					// unchecks LC-MS for that profile, so it is loaded without LC-MS.
					int optionLocal =itsLCMSDataAnalysisDlg.showDlg(); 
					if(optionLocal== 0) {
						itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter().getPeakDetectionAndPickingParameters().setProfileName(aFileName);
						itsLCMSBeforeFileLoadingObjectMap.put(aFileName, itsLCMSDataAnalysisDlg.getLCMSDataAnalysisParameter());
					}
					else{
						((JCheckBox)itsLCMSCheckBoxList.get(i)).setSelected(false);
					}

						}
					}
				}
			}
			
			int aLoadedScans = 0;					
			int aPreLoadedScans = 0;
			
			// To Validate the Profile Charge and precursor ion
			isProfilePrecIon_ChargeState_Validated = true;
			isProfile_ChargeState_Validated = true;
			if(itsIsMultipleFileUpload)
			{
				if(itsIsMultipleFileUpload)
				{
					getMultiFileSelScanNumberList();	
				}
				
				// This map is filled by getMultiFileSelScanNumberList, called just above, which
				// must run first so the map reflects the current selection. A non-empty map lists
				// scans with no data available for each file.
				if(itsFileNameOtherMassAnalyzerScanNoMap.size()>0)
				{
					String aMsg = MSGBundle.getValue("LABEL_DATA_NOT_AVAILABLE");
					
					Iterator aFileNamesSetIterator = itsFileNameOtherMassAnalyzerScanNoMap.keySet().iterator();
					
					while(aFileNamesSetIterator.hasNext())
					{
						String aFileName = aFileNamesSetIterator.next().toString();
						aMsg += "\n"; 
						aMsg += (MenuBundle.getValue("FILE") + aFileName +"\n");
						// This strips the first and last characters of the collection's string
						// form, so a list printed as "[3, 5]" shows as "3, 5".
						aMsg += (MenuBundle.getValue("SCANS") + itsFileNameOtherMassAnalyzerScanNoMap.get(aFileName).toString().substring(1, (itsFileNameOtherMassAnalyzerScanNoMap.get(aFileName).toString().length()-1))) + "\n\n"; 
					}
					ViewLog aVLObj = new ViewLog(itsTopFrame);
					PApplication.itsMessageDoc.clear();
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
					// With nothing left to load, the log is only shown and loading stops.
					// Otherwise the user chooses whether to continue without those scans.
					if(itsSelectedScanDataObjList.isEmpty())
					{
						aVLObj.showLog(false);
						return;
					}else
					{
						aVLObj.setMessageOptions(MenuBundle.getValue("DO_YOU_WANT_TO_CONTINUE"));
						aVLObj.setOkCancelBtnTxt(MenuBundle.getValue("YES_LABEL"), MenuBundle.getValue("NO_LABEL"));
						int aOption = aVLObj.showLog(true);
						if(aOption != JOptionPane.OK_OPTION)
						{
							return;
						}
					}
				}
				if(!isProfilePrecIon_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}else if(!isProfile_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				 
				// Each entry is a map with one key, the file path, mapped to its list of scan
				// numbers. Only the first key is read.
				for(int i=0;i<itsSelectedScanDataObjList.size(); i++)
				{
					Map aMap = (Map)itsSelectedScanDataObjList.get(i);
					itsScanFilePath = (String) aMap.keySet().iterator().next();
				ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
				aLoadedScans += aScanNoList.size();
				}
				
			}else
			{
				getSelectedScanNumberList();
				if(!isProfilePrecIon_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_MZ_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}else if(!isProfile_ChargeState_Validated)
				{
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("INVALID_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				// In the single-file case the first element of the selection list is itself the
				// list of scan numbers.
				aLoadedScans =  ((ArrayList)itsSelectedScanDataObjList.get(0)).size();
			}
			
			
			try {
				// If reading the current profile count fails, the exception is only printed and
				// the count stays 0, so the limit check then counts only the new scans.
				aPreLoadedScans = itsProfileModule.getMaxProfileNumber();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The project limit covers profiles already in the project plus the scans chosen now.
			// If the user agrees, the selection is cut down so the total fits, and only the first
			// scans in list order are kept.
			if(aLoadedScans + aPreLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED) {
				
				int aOption = JOptionPane.showConfirmDialog(this, 
						"In a project, you can load up to "+ProfileManager.MAX_PROFILE_ALLOWED+" profiles.\n"+
						aPreLoadedScans+" profiles are already loaded. You "+
						"can load "+(ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)+" more.\n"+
						"Continue with the first "+(ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans)+" scans?", 
						"Load Scan", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				if(aOption != JOptionPane.YES_OPTION) {
					return;
				} else {
					if(itsIsMultipleFileUpload) {
						// In the multi-file trim the count restarts from the profiles already
						// loaded and then adds each file's kept scans in turn.
						aLoadedScans = aPreLoadedScans;
						for(int i=0;i<itsSelectedScanDataObjList.size(); i++)
						{
							Map aMap = (Map)itsSelectedScanDataObjList.get(i);
							itsScanFilePath = (String) aMap.keySet().iterator().next();
							// At exactly the limit this branch still runs. The cut starts at index
							// 0, so this file's scan list is emptied.
							if(aLoadedScans <= ProfileManager.MAX_PROFILE_ALLOWED ) {
								ArrayList aScanNoList = (ArrayList)aMap.get(itsScanFilePath);
								if((aLoadedScans + aScanNoList.size()) > ProfileManager.MAX_PROFILE_ALLOWED) {
									// Partial fit: the scans from the remaining free slots onward
									// are removed. For example, with a limit of 500, 495 already
									// counted and 10 scans in this file, indices 5 to 9 are
									// dropped and 5 are kept. removeAll removes by value, so any
									// duplicate of a dropped scan number is removed as well.
									ArrayList aTempList = new ArrayList(aScanNoList.subList(ProfileManager.MAX_PROFILE_ALLOWED - aLoadedScans, aScanNoList.size()));
									aScanNoList.removeAll(aTempList);
									// After this increment and the following addition, the count
									// is above the limit, so every later file in the list falls
									// into the branch that removes its entry.
									aLoadedScans++;
								}
								aLoadedScans += aScanNoList.size();
							} else if (aLoadedScans > ProfileManager.MAX_PROFILE_ALLOWED){
								// The file path key is removed, but the emptied map stays in the
								// list.
								aMap.remove(itsScanFilePath);
							}
						}
					}else {
						// Keep only the scans that still fit into the project
						ArrayList aScanNoList = (ArrayList)itsSelectedScanDataObjList.get(0);
						// Single-file case: the list is truncated in place to the free slot count.
						// For example, with a limit of 500 and 480 already loaded, only the first
						// 20 scans are kept.
						aScanNoList.subList((ProfileManager.MAX_PROFILE_ALLOWED-aPreLoadedScans), aScanNoList.size()).clear();
					}
				}
			}
			
			// Normal profiles need at least one checked checkbox. The structure and glycopeptide
			// cases use radio buttons instead, so exactly one selection path applies.
			if(!isGlycoPeptideCase && !isStructNodeSel)
			{	
				if(isCheckboxesSelcted() && !itsSelectedScanDataObjList.isEmpty())
				{
					// isLoadScan is read by the caller after dispose to decide whether to load.
					isLoadScan = true;
					dispose();
				}
				else
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
			}
			else
			{	
				if( isRadioBttnSel() && !itsSelectedScanDataObjList.isEmpty())
				{
					isLoadScan = true;
					dispose();
				}
				else
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("WIFF_NO_SPECTRUM_SEL"), "Load Scan", JOptionPane.ERROR_MESSAGE);
			}
		} 
		else if (theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_CANCEL_BTN")))
		{
			// On cancel the caller sees no load, and the intermediate mzXML output is deleted
			// before the dialog closes.
			isLoadScan = false;
			itsActualFidFileName="";
			deletemzXMLFileinOutput();
			
			dispose();
		} 
		else if(theArgEvent .getSource().equals(itsShowAllRadioButton))
		{
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}else{
				
				// The table model is rebuilt from fresh rows, so any previous checkbox state in
				// the table is lost. That is why the select button is reset to its "select all"
				// state.
				ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else
					createTableForGlycoPeptideCase(itsScanTable);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0 && itsLCMSButtonList.size()>0)
			{
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
			}	
		} 
		else if(theArgEvent .getSource().equals(itsShowOnlyRadioButton)) 
		{
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}else{
				
				ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else
					createTableForGlycoPeptideCase(itsScanTable);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0 && itsLCMSButtonList.size()>0 && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
			}	
		}
		else if (theArgEvent.getActionCommand().equals(
				MenuBundle.getValue("APPLY_BTN_LABEL"))) {
			// Apply reruns the multi-file filtering without the full reset that Reset performs.
			if (itsIsMultipleFileUpload) {
				resetTableModel(false);
			}
		}
		else if(theArgEvent .getActionCommand().equals(MenuBundle.getValue("RESET")))
		{
			if(itsIsMultipleFileUpload)
			{
				itsPrecursorIonTxtFld.setText("");
				itsChargedStateTextFld.setText("");
				itsShowAllRadioButton.setSelected(true);
				
				resetTableModel(true);
				itsPrecursorIonTxtFld.requestFocus();
				
			}
		}
		else if(theArgEvent .getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_ALL_SCANS")))
		{
			itsShowAllRadioButton.setSelected(true);
			itsShowOnlyRadioButton.setSelected(false);
			itsMSTypeCombo.setEnabled(false);
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
			}else{
				
				ThermoScansInfoTableModel aTableModel = new ThermoScansInfoTableModel(new Vector(), createColumnNameVector());
				aTableModel.setModel(createRowVector());
				itsScanTable.setModel(aTableModel);
				if(!isGlycoPeptideCase && !isStructNodeSel)
				{
					clearAll();
					itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
					itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
				}
				else
					createTableForGlycoPeptideCase(itsScanTable);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0  && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				// LCMS Data-Analysis button 
				if(!((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).isSelected())
				{
					((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				}
			}
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("LOAD_SCAN_SHOW_SEL_MS_LEVEL_ONLY")))
		{
			if(!isStructNodeSel && !isGlycoPeptideCase)
			{
			   // For levels other than 1, LC-MS is unchecked and disabled before the filter is
			   // applied.
			   if(itsMSType != 1)  // If MStype not Equal to 1 then disable it
			    {
			 	 ((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);	
			    }
			}
			
			itsShowAllRadioButton.setSelected(false);
			itsShowOnlyRadioButton.setSelected(true);
			
			itsMSTypeCombo.setEnabled(true);
			// The combo items are numeric text. parseInt throws if an item is not a number.
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
				
			if(itsIsMultipleFileUpload)
			{
				resetTableModel();
				
			}else{
				clearAll();
				itsSelectAllButton.setText(MenuBundle.getValue("LOAD_SCAN_SELECT_ALL"));
				itsSelectAllButton.setMnemonic(KeyEvent.VK_A);
			}
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0  && itsLCMSButtonList.size()>0 && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
			}	
		}
		else if(theArgEvent .getActionCommand().equals(MenuBundle.getValue("HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, "ThermoDataFiles.html");
		    	itsHelpDialog.showHelp();
			}
			catch (Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
		else if(theArgEvent.getSource().equals(itsMSTypeCombo))
		{
			itsMSType = Integer.parseInt(itsMSTypeCombo.getSelectedItem().toString());
			// The click on the underlying show-only button refilters the table with the MS level
			// just read from the combo.
			itsShowOnlyRBTActual.doClick();
			// LC-MS controls
			if(!isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount()>0 && itsLCMSButtonList.size()>0 && itsLCMSCheckBoxList.size()>0)
			{
				((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				// LC-MS is only offered when MS level 1 is shown. Any other level disables and
				// unchecks it.
				if(Integer.parseInt(itsMsTypeComboList[itsTabbedPane.getSelectedIndex()].getSelectedItem().toString())==1)
				{	
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				}
				else
				{
					((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				}
			}	
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("PROFILE_MODE")) )
		{
		     if(((JRadioButton)theArgEvent.getSource()).isSelected())
		     {
		           
			      // Choosing profile mode resets the combo to its first option and enables it.
			      itsProfileModeCombo.setSelectedIndex(0);
			       
			       itsProfileModeCombo.setEnabled(true);
		     }
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("CENTROID_MODE_WITH_PEAK_WIDTH")) )
		{
		    
			if(((JRadioButton)theArgEvent.getSource()).isSelected())
			{  
				 
			 itsProfileModeCombo.setEnabled(false);
			 // Centroid mode does not use the profile options, so peak tops are cleared and
			 // disabled.
			 itsLoadPeakTopsCheckBox.setSelected(false);
		     itsLoadPeakTopsCheckBox.setEnabled(false);
			}
		}
		else if(theArgEvent.getSource().equals(itsProfileModeCombo))
		{
			 // Peak tops can only be loaded for the data option of the combo. For every other
			 // option the box is cleared and locked.
			 if(itsProfileModeCombo.getSelectedItem().toString().equals(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM")) )
		     {
		      itsLoadPeakTopsCheckBox.setSelected(true);
		      itsLoadPeakTopsCheckBox.setEnabled(true);
		     }
			 else
			 {
			      itsLoadPeakTopsCheckBox.setSelected(false);
			      itsLoadPeakTopsCheckBox.setEnabled(false);
			 }
		}
		// Specify range button
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("SPECIFY_RANGE"))){
			
			Thread aThread = new Thread()
			{
			   public void run()
			   {
			       LoadThermoRAWScanSpecifyRangeDlg aSpecifyRangeDlg = new LoadThermoRAWScanSpecifyRangeDlg(false);
				   aSpecifyRangeDlg.showDlg();
			   }
			};
			// The range dialog is queued on the event thread instead of being shown inside this
			// handler. The Thread object is only used as a Runnable and is never started.
			SwingUtilities.invokeLater(aThread);
		}
		// Select all scans of all profiles
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES")))
		{
			// Column 9 holds the per-row select checkbox in each scan table.
			int aSelectScanColumn = 9;
			for(int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++)
			{
						// The per-table select-all flags are kept in step with the bulk change, so
						// each table's own button state matches.
						itsIsSelectAll[aTableIndex]=true;
				JTable aScanTable = (JTable)itsTablesList.get(aTableIndex);
				PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
				Vector aRowVector = aModel.getDataVector();
					for(int i=0; i< aRowVector.size();i++)
					{
						aModel.setValueAt(new Boolean(true), i, aSelectScanColumn);
						
					}
					}
						// The button switches its own action command as well as its text. The next
						// click then reaches the "clear all" branch, and the branch below switches
						// it back.
						itsSelectAllScansProfileButton.setText(MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
						itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES"));
						return;
		}
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("LC-MS_PEAK_DETECTION")))
			{  
				if( !isStructNodeSel && !isGlycoPeptideCase && itsTabbedPane.getTabCount() > 0 && itsLCMSButtonList.size() > 0 && itsLCMSCheckBoxList.size() > 0)
				{
				if(!((AbstractButton)itsShowOnlyRadioButtonList.get(itsTabbedPane.getSelectedIndex())).isSelected() ) // If not show only selected check for mslevel
				{
				// The map stores whether the profile contains MS level 1 scans. The value is
				// compared as the text "true".
				if(itsMSLevelMapForLCMS.get(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex())).toString().equals("true")) // If MSLevel One present
				{
					if(((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).isSelected())
					{
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
					}
					else
					{	
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					}	
				}
				else
				{
					// LC-MS needs MS level 1 scans, so a profile without them has its LC-MS box
					// unchecked.
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
				}
					return;
				}	
				else if(Integer.parseInt(itsMsTypeComboList[itsTabbedPane.getSelectedIndex()].getSelectedItem().toString())==1) // If MS type equal to one
				{
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
				    if(itsMSLevelMapForLCMS.get(itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex())).toString().equals("true")) // If MSLevel One present
					{
						if(((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).isSelected())
					{
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(true);
					}
					else
					{	
					    ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					}	
					}
				else    // If Mslevel not pressent
				 {
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("PROFILE_WITHOUT_MSLEVEL_ONE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);
		     	}
				}	
				else  // If MS type is not one, disable LC-MS
				{
					 ((AbstractButton)itsLCMSButtonList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
					 ((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setSelected(false);	
					 ((AbstractButton)itsLCMSCheckBoxList.get(itsTabbedPane.getSelectedIndex())).setEnabled(false);
				}
			    }
		    }
		else if(theArgEvent.getActionCommand().equals(MenuBundle.getValue("CLEAR_ALL_SCANS_OF_ALL_PROFILES")))
		{
			int aSelectScanColumn = 9;
			for(int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++)
			{
						itsIsSelectAll[aTableIndex]=false;
				JTable aScanTable = (JTable)itsTablesList.get(aTableIndex);
				PDefaultTableModel aModel = (PDefaultTableModel)aScanTable.getModel();
				Vector aRowVector = aModel.getDataVector();
					for(int i=0; i< aRowVector.size();i++)
					{
						aModel.setValueAt(new Boolean(false), i, aSelectScanColumn);
						
					}
					}
						itsSelectAllScansProfileButton.setText(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
						itsSelectAllScansProfileButton.setActionCommand(MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES"));
						return;
		}
		else if(theArgEvent.getSource().equals(itsSpecifyRangeForAllProfileButton))
		{  

	     // Unlike the single-profile range button, this dialog for all profiles is shown directly
	     // inside the handler.
	     LoadThermoRAWScanSpecifyRangeDlg aLoadScanSpecifyRangeDlg = new LoadThermoRAWScanSpecifyRangeDlg(true);
		 aLoadScanSpecifyRangeDlg.showDlg();
		}
	}
}
