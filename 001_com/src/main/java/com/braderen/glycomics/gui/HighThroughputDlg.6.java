package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class HighThroughputDlg extends PAbstractDlg{
	
	/** Performs proper actions. */
	protected void actions(final ActionEvent theEvent)
	{
		if (theEvent.getActionCommand().equals("Add"))
		{
			// These dialogs open through invokeLater, so the field checks run on the event thread
			// after the current event has finished. The Thread object is used only as a Runnable
			// and is never started.
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					// The add is refused unless all five numeric fields hold valid data. The same
					// five-field gate guards Edit, the fragmentation pattern dialog, Advanced and
					// peptide modification.
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
						addProfilesScans();
				}
			});
		}

		if (theEvent.getActionCommand().equals("Remove"))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			final int[] aSelRow = this.itsDataTable.getSelectedRows();
			if (aSelRow.length < 1)
			{
				JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("ATLEAST_SELECT_ONE_ROW"),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			for (int i = 0; i < aSelRow.length; i++)
			{
				// Earlier iterations have already removed rows, and each removal shifts the later
				// rows up by one. getSelectedRows() is in ascending order, so subtracting i maps
				// the original selected index to its current position. For example, selections 2
				// and 5 become removals at 2 and then 4.
				String aProfileNo = (String) this.itsTableModel.getValueAt(aSelRow[i] - i, HIDDEN_COL_PROFILE_NO);
				this.itsProfileDataMap.remove(aProfileNo);
				this.itsInvalidPIMZProfileNoSet.remove(aProfileNo);
				this.itsInvalidPIMZProfileNameSet.remove((String)this.itsTableModel.getValueAt(aSelRow[i] - i, 0));

				// Removing an element while looping forward makes the next element slide into
				// index aI, and the loop then skips it. This is harmless only while each profile
				// number appears at most once in this vector.
				for(int aI=0; aI<this.itsNoRTProfilesVector.size(); aI++)
				{
					Vector aRowVector = (Vector)this.itsNoRTProfilesVector.get(aI);
					if(aProfileNo.equals((String) aRowVector.get(HIDDEN_COL_PROFILE_NO)))
					{
						this.itsNoRTProfilesVector.remove(aRowVector);
					}
				}

				this.repopulateParentComboBox();
				if (this.itsChildProfileNo_IndexMap == null || !this.itsChildProfileNo_IndexMap.containsKey(aProfileNo))
				{
					if(this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()) != null)
					{
						repopulateChildComboBox(aProfileNo,(String)this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()),true);
					}
				}

				// When the selection is one of the first three entries, it is reset to index 0.
				if (this.itsSelectProfileCmb.getSelectedIndex() < 3)
					this.itsSelectProfileCmb.setSelectedIndex(0);

				// With fewer than three entries the child list is treated as empty, so the child
				// combo and the MS level combo are cleared and disabled.
				if (this.itsChildProfileCmb.getItemCount() < 3)
				{
					this.itsChildProfileCmb.removeAllItems();
					this.itsChildProfileCmb.setEnabled(false);
					this.itsChildProfileMSLevelVector.clear();
					this.itsSelectProfileCmb.setSelectedIndex(0);
					this.itsMSLevelCombo.setEnabled(false);
				}
				// The row is removed only after its profile number and name have been read at the
				// same shifted index. Removing it earlier would make those reads return the next
				// row's values.
				this.itsTableModel.removeRow(aSelRow[i] - i);
			}
			itsTableModel.fireTableDataChanged();
			if (this.itsTableModel.getRowCount() > 0)
			{
				this.itsProfileCountLbl.setText(this.itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
				this.itsEditBttn.setEnabled(true);
				this.itsRemoveToBtn.setEnabled(true);
			}
			else
			{
				this.itsProfileCountLbl.setText(" ");
				this.itsEditBttn.setEnabled(false);
				this.itsRemoveToBtn.setEnabled(false);
			}

			// Adding is allowed again once the row count is under MAX_PROFILE_ALLOWED.
			if (this.itsTableModel.getRowCount() < this.MAX_PROFILE_ALLOWED)
			{
				this.itsAddToBtn.setEnabled(true);
			}

			this.disableItemsOfDemoMode();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		if (theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP")))
		{
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
					{
						// Start editing
						int[] aSelRows = itsDataTable.getSelectedRows();
						if (aSelRows.length < 1)
						{
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"),
									PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							return;
						}
						if (aSelRows.length > 1)
						{
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						// Retrive row data
						int aSelRow = aSelRows[0];

						Vector aDataVector = (Vector) itsTableModel.getDataVector().get(aSelRow);
						String aProfile_ScanName = (String) aDataVector.get(0);
						String aScanNo = (String) aDataVector.get(2);
						// The profile number is read from the last column, so it depends on that
						// column being the last in each row vector. Removal reads the same value
						// by index HIDDEN_COL_PROFILE_NO.
						int aProfileNo = Integer.parseInt((String) aDataVector.lastElement() + "");
						// get profile data for
						DefaultParameter aParam1 = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);

						// populate charge state values in combox
						int aSelChargeState = Integer.parseInt(aDataVector.get(5) + "");
						List aChargeStateList = new ArrayList();

						// The row's current charge state is always first in the list. The
						// profile's charges are then added only if not already present, so the
						// list has no duplicates.
						aChargeStateList.add(new Integer(aSelChargeState));
						if (null != aParam1 && null != aParam1.getChargeList())
						{
							List aChargeStateList1 = aParam1.getChargeList();
							for (int i = 0; i < aChargeStateList1.size(); i++)
							{
								String aCharge = aChargeStateList1.get(i).toString();
								Integer aInt = new Integer(aCharge);
								if (!aChargeStateList.contains(aInt))
									aChargeStateList.add(aInt);
							}
						}

						// get parent MZ value
						double aPrecursorMZ = 0.0;
						// A blank precursor m/z cell is passed to the edit dialog as 0 rather than
						// being parsed.
						if (new String(aDataVector.get(4) + "").trim().equals(""))
						{
							aPrecursorMZ = 0;
						}
						else
						{
							aPrecursorMZ = new Double(aDataVector.get(4) + "").doubleValue();
						}
						// This cast assumes every table row has an entry in itsProfileDataMap
						// under its profile number as a string.
						StandardSearchParameters aStandardSearchParameters = ((StandardSearchParameters) itsProfileDataMap
								.get(aProfileNo + ""));
						double aRetentionTime = 0.0;
						if (!new String(aDataVector.get(1) + "").trim().equals(""))
							aRetentionTime = Utility.getDoubleFromString((aDataVector.get(1).toString()));

						HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsParentFrame, aProfile_ScanName,
								aPrecursorMZ, aChargeStateList, aSelChargeState, true, aParam1,
								aStandardSearchParameters.getIsGlycoPepSearch(),
								aStandardSearchParameters.getUseTerminal(), aRetentionTime);
						int aReturnValue = aHtpEditDialog.showDlg();
						if (aReturnValue == JOptionPane.OK_OPTION)
						{
							ManagerFactory.getGalmetiaManager().setHTPEditValues(
									aHtpEditDialog.getPrecursorIonMZ().doubleValue(),
									aHtpEditDialog.getchargeStateList(), Integer.valueOf(aHtpEditDialog.getChargeState()), aHtpEditDialog.getRetentionTime().doubleValue());

							// Once a row has been edited it is taken out of the no-retention-time
							// list. The check uses equals on the row vector, so the row's contents
							// must still match when it is looked up.
							if(itsNoRTProfilesVector.contains(aDataVector))
								itsNoRTProfilesVector.remove(aDataVector);
							
							// The updated values are read back from the galmetia manager rather than
							// from the dialog. This relies on setHTPEditValues having stored them
							// just above.
							aDataVector.set(5, ManagerFactory.getGalmetiaManager()
									.getHTPEditSelChargeState() + "");
							aDataVector.set(4, ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditPrecursorIon()
									+ "");

							aStandardSearchParameters.setParentIon(ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditPrecursorIon());
							aStandardSearchParameters.setSelectedChargedItem(ManagerFactory.getGalmetiaManager()
									.getHTPEditSelChargeState()
									+ "");

							double aTempRT = ManagerFactory.getGalmetiaManager().getHTPGPQAOnlyEditRetentionTime();
							// A retention time of exactly 0 is shown as an empty cell.
							// BigDecimal.valueOf keeps the shortest decimal form, so 1.5 is shown
							// as "1.5".
							if(aTempRT != 0)
							{
								aDataVector.set(1, BigDecimal.valueOf(aTempRT) + "");
							}
							else
							{
								aDataVector.set(1, "");
							}
							aStandardSearchParameters.setRetentionTimeVal(ManagerFactory.getGalmetiaManager()
									.getHTPGPQAOnlyEditRetentionTime());

							itsTableModel.fireTableDataChanged();
							// fireTableDataChanged clears the selection, so the edited row is
							// selected again here.
							itsDataTable.setRowSelectionInterval(aSelRow, aSelRow);
						}
					}
				}
			});

		}
		if (theEvent.getActionCommand().equals("Search"))
		{
			if(!itsParentIonError.isValidData())
				return;
			if(!itsPeaksErrorTol.isValidData())
				return;

			// The extra fields are validated only when their check box is ticked.
			if ((this.additionalReducingEndTerminalCheckBox.isSelected() && !this.additionalReducingEndTerminalValue.validateText())
					|| (this.modifiedCarbohydrateResiduesCheckBox.isSelected() && !this.minimnumPercentOfCarbohydrateResidues.validateText()))
				return;

			// The custom database checks apply only when ServerInfo.isEE is set and a custom
			// database search is selected. In that case the tolerance must be valid and at least
			// one database must be chosen.
			if (ServerInfo.isEE)
			{
				if (itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
				{
					if (itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().validateText())
					{
						if (itsStandardSearchParameters.getCustomDBInfoList() == null || itsStandardSearchParameters.getCustomDBInfoList().isEmpty())
						{
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_CUSTOM_DB"), PApplication.APP_TITLE,
									JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeCustomDBSearchPanel.setFocusToSelectDBButton();
							return;
						}
					}
					else
					{
						return;
					}
				}
			}

			final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE, MenuBundle
					.getValue("VERIFY"));
			// The search runs on a separate thread while the progress dialog is shown. The worker
			// disposes the dialog when executeSearch returns.
			aProgBar.disableStopOrCloseButton();
			Thread aThread = new Thread()
			{
				public void run()
				{
					executeSearch(aProgBar);
					if (aProgBar.isVisible())
						aProgBar.dispose();
				}
			};

			// The thread is started before the dialog is shown, in case showSGProgressBarDlg
			// blocks the caller.
			aThread.start();
			aProgBar.showSGProgressBarDlg();

		}

		if (theEvent.getSource().equals(itsFragPatternBtn))
		{
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
					{
						FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame,3,itsStandardSearchParameters.getFragmentationPatternData(),itsHelpIndex);

						if(aFragPatternDlg.showDlg() == JOptionPane.OK_OPTION)
						{
							itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
						}
					}
				}
			});
		}

		if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED")))
		{
			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
						showAdvSearchDlg();
				}
			});
		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT")))
		{
			setDefaultParameterForSearch();
			repaint();
		}

		// The first three commands change the parent ion units and the Peak-prefixed ones change
		// the peak units. Each call updates the limits for only that set.
		if (theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa")
				|| theEvent.getActionCommand().equals("ppm"))
		{
			setMinMaxFor_DifferentUNIT(true, false);
		}
		else
		{
			if (theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa")
					|| theEvent.getActionCommand().equals("Peakppm"))
			{
				setMinMaxFor_DifferentUNIT(false, true);
			}
		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("RESET")))
		{
			this.updateTemplateParam(this.itsTemplateCmb.getSelectedItem().toString());
		}
		if (theEvent.getActionCommand().equals("Help"))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			}
			catch (Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("PEP_MODIFICATION")))
		{
			// For this check to trigger, the peptide sequence radio button must be selected and
			// the text must be empty.
			if (this.itsPeptideSeqTxf.getText().length() < 1 && this.itsPeptideSeqRbt.isSelected()
					&& this.itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters())
			{
				String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
				JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				this.itsPeptideSeqTxf.requestFocus();
				return;
			}

			javax.swing.SwingUtilities.invokeLater(new Thread()
			{
				public void run()
				{
					if ((itsUsrRedTerminal.isValidData()) && (itsPrecursorIonMZ.isValidData())
							&& (itsParentIonError.isValidData()) && (itsPeaksErrorTol.isValidData())
							&& itsPeptideMassTxf.isValidData())
					{
						itsPeptideSequencs = itsPeptideSeqTxf.getText();
						boolean isForStructureNode = false;
						PeptideModificationDlg aPeptideModificationDlg = new PeptideModificationDlg(itsParentFrame,
								itsHelpIndex, itsHelpPepIndex, itsXMLParameter, itsPeptideSequencs, itsPeptideParameter,
								3, isForStructureNode);
						aPeptideModificationDlg.setVisible(true);
						itsPeptideParameter = aPeptideModificationDlg.getPeptideParameter();
					}
				}
			});
		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("ISOTOPIC_MODIFICATION")))
		{
			Thread isotopicModificationDetailsDialogThreadL = new Thread()
			{
				public void run()
				{
					showIsotopicModificationDetailsDialog();
				}
			};

			SwingUtilities.invokeLater(isotopicModificationDetailsDialogThreadL);

		}
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("MODIFICATION_DETAILS")))
		{
			Thread modificationDetailsDialogThreadL = new Thread()
			{
				public void run()
				{
					showModificationDetailsDialog();
				}
			};

			SwingUtilities.invokeLater(modificationDetailsDialogThreadL);

		}

	}//End Actions(ActionEvent)

	/** Returns false if any row has a precursor m/z below 160 or an unreadable value. */
	private boolean isAllOK()
	{

		// An empty m/z cell counts as 0 and so fails the 160 limit. Any parse or cast failure also
		// returns false.
		boolean aIsAllOK = true;
		try
		{
			Vector aDataVector = itsTableModel.getDataVector();
			for(int i=0; i< aDataVector.size(); i++)
			{
				Vector aRowVector = (Vector)aDataVector.get(i);
				String aVal = new String((String) aRowVector.get(4) + "");
				if(aVal.equals(""))
					aVal = 0 + "";
				double aMZ = Double.parseDouble(aVal);
				if(aMZ< 160)
				{
					aIsAllOK = false;
					break;
				}
			}
		}
		catch (Exception e)
		{
			aIsAllOK = false;
			e.printStackTrace();
		}
		return aIsAllOK;
	}

	/** Update charge state. */
	private void updateChargeState(final List theChargeList, final boolean theFlag, final int theDefSelChargeSt)
	{
		if (theFlag)
		{ // Edit mode true
			// In edit mode, a null or empty list still leaves "1" as the only choice.
			// theDefSelChargeSt is applied only when it is positive.
			this.itsChargedStateCmb.removeAllItems();
			if(theChargeList == null || theChargeList.isEmpty())
				this.itsChargedStateCmb.addItem("1");
			else
			{
				for (int i = 0; i < theChargeList.size(); i++)
					this.itsChargedStateCmb.addItem(theChargeList.get(i));
				if (theDefSelChargeSt > 0)
					this.itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
			}
		}
		else if (false == theFlag)
		{
			this.itsChargedStateCmb.removeAllItems();
		}
	} // End updateChargeState()

	/**
	 * This is the table column that holds the profile number.
	 */
	private static int HIDDEN_COL_PROFILE_NO = 8;
	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;
	private JButton itsFragPatternBtn;
	private int MAX_PROFILE_ALLOWED = 10000;
	private String itsHelpIndex = "";
	public StandardSearchParameters itsStandardSearchParameters;
	private XMLParameter itsXMLParameter;
	private FloatField itsUsrRedTerminal;
	private String itsHelpPepIndex = "";
	private HashMap itsProfileDataMap;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	private Vector itsChildProfileMSLevelVector;
	private DoubleField itsPrecursorIonMZ;
	
	private PComboBox itsChargedStateCmb;
	private JRadioButton itsPeptideSeqRbt;
	private FloatField itsPeptideMassTxf;
	private StringField itsPeptideSeqTxf;
	private JTable itsDataTable;
	private JButton itsAddToBtn;
	private JButton itsRemoveToBtn;
	private String itsPeptideSequencs = "";
	private Map itsParentProfileNoIndex = null;
	private PDefaultTableModel itsTableModel;
	PComboBox itsTemplateCmb;
	private JButton itsEditBttn;
	private PeptideParameter itsPeptideParameter;

	private JLabel itsProfileCountLbl = new JLabel(" ");

	private Map itsChildProfileNo_IndexMap;
	
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();
	private PComboBox itsMSLevelCombo;
	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	
	private Vector itsNoRTProfilesVector = new Vector();

	private JCheckBox additionalReducingEndTerminalCheckBox;
	private FloatField additionalReducingEndTerminalValue;
	private JCheckBox modifiedCarbohydrateResiduesCheckBox;
	private IntegerField minimnumPercentOfCarbohydrateResidues;
}
