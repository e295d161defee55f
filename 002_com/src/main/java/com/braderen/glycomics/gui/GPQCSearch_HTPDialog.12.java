package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.control.PeptideGenerator;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings({ "unchecked", "rawtypes", "serial" })
public class GPQCSearch_HTPDialog extends PAbstractDlg
{
    private XMLParameter          itsXMLParameter;

    private GPQCManager           itsGPQCManager;

    private PComboBox             itsEnzymeUsedCmb;

    private JRadioButton          itsLoadProtienInfoRadioBtn;

    private PComboBox             itsN_TerminalCmb;

    private PComboBox             itsC_TerminalCmb;

    private PComboBox             itsCysteineCmb;

    private PComboBox             itsMethionineCmb;

    private PDefaultTableModel itsPeptideTableModel;

    private JTable             itsPepDataTable;

    private List               itsSelectedPeptideInfoList;

    private String             itsEnzymeUsedValue;

    private String             itsMiscleavageValue;

    private String             itsNterminalValue;

    private String             itsCterinalValue;

    private String             itsCysteineValue;

    private String             itsMithionineValue;

    // Builds a new modification list for one sequence from the current combo selections. Index 0
    // of each combo box means that no modification is chosen. Each delta mass comes from the
    // matching XMLParameter map, keyed by the selected item's text.
    private List getListOfModificationSelected(String thePeptideSequence)
    {
        List aListOfModificationSelected = new ArrayList();

        // With every combo box at index 0, the result is an empty list rather than null.
        if (itsN_TerminalCmb.getSelectedIndex() == 0 && itsC_TerminalCmb.getSelectedIndex() == 0
          && itsCysteineCmb.getSelectedIndex() == 0 && itsMethionineCmb.getSelectedIndex() == 0)
        {
            return aListOfModificationSelected;
        }

        if (itsN_TerminalCmb.getSelectedIndex() > 0)
        {
            PeptideModification aPepMod = new PeptideModification();
            aPepMod.setModType("N_Terminal");

            double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().
              get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();

            aPepMod.setModMass(aModMass);
            // Positions are one-based. The N terminus is 1 and the C terminus is the sequence
            // length, so for "PEPTIDE" the C-terminal position is 7.
            aPepMod.setModPos(1);
            aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsC_TerminalCmb.getSelectedIndex() > 0)
        {
            PeptideModification aPepMod = new PeptideModification();

            aPepMod.setModType("C_Terminal");

            double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().
              get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();

            aPepMod.setModMass(aModMass);
            aPepMod.setModPos(thePeptideSequence.length());
            aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());

            aListOfModificationSelected.add(aPepMod);
        }

        if (itsCysteineCmb.getSelectedIndex() > 0)
        {
            // Adds one Cysteine entry for each uppercase 'C', using the residue's one-based
            // position. Lowercase letters do not match.
            for (int i = 0; i < thePeptideSequence.length(); i++)
            {
                char aChar = thePeptideSequence.charAt(i);
                if (aChar == 'C')
                {
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Cysteine");
                    double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().
                      get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
                    aPepMod.setModMass(aModMass);
                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
                    aListOfModificationSelected.add(aPepMod);
                }
            }
        }

        if (itsMethionineCmb.getSelectedIndex() > 0)
        {
            for (int i = 0; i < thePeptideSequence.length(); i++)
            {
                char aChar = thePeptideSequence.charAt(i);
                if (aChar == 'M')
                {
                    PeptideModification aPepMod = new PeptideModification();
                    aPepMod.setModType("Methionine");

                    double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().
                      get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();

                    aPepMod.setModMass(aModMass);
                    aPepMod.setModPos(i + 1);
                    aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());

                    aListOfModificationSelected.add(aPepMod);
                }
            }
            return aListOfModificationSelected;
        }
        return aListOfModificationSelected;
    }

    // Updates the modification list and mass of every peptide to match the current combo
    // selections, then refreshes the table.
    private void updatePeptideSelectedModificationList(List thePeptideList)
    {
        Iterator aIt = thePeptideList.iterator();
        while (aIt.hasNext())
        {
            boolean aNTermExist = false;
            boolean aCTermExist = false;
            boolean aCysExist = false;
            boolean aMetExist = false;
            PeptideInfo aPeptideInfo = (PeptideInfo) aIt.next();

            // Peptides that already have modifications are edited in place, so existing entries
            // keep their positions. Peptides with none get a fresh list built from the current
            // combo selections.
            if (aPeptideInfo.hasModifications())
            {
            	Iterator aIterator = aPeptideInfo.getSelectedModificationsList().iterator();
            	while (aIterator.hasNext())
            	{
            		PeptideModification aPeptideModification = (PeptideModification) aIterator.next();
            		if (aPeptideModification.getModType().equals("N_Terminal"))
            		{
            			aNTermExist = true;
            			if (itsN_TerminalCmb.getSelectedIndex() > 0)
            			{
            				double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().
                                        get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            				aPeptideModification.setModMass(aModMass);
            				aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
            			} 
            			else
            			{
            				// Index 0 means no modification is chosen. The entry stays in the list
            				// with a zero delta mass, and its description is set to the index-0
            				// item.
            				aPeptideModification.setModMass(0.0);
            				aPeptideModification.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
            			}
            		}

        			if (aPeptideModification.getModType().equals("C_Terminal"))
        			{
        				aCTermExist = true;
        				if (itsC_TerminalCmb.getSelectedIndex() > 0)
        				{
        					double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().
        							get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
        					aPeptideModification.setModMass(aModMass);
        					aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
        				}
        				else
        				{
        					aPeptideModification.setModMass(0.0);
        					aPeptideModification.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
        				}
        			}

        			if (aPeptideModification.getModType().equals("Cysteine"))
        			{
        				aCysExist = true;
        				// A Cysteine entry with a position of 0 or less has its mass cleared to
        				// 0.0 even when a modification is selected. Only entries that point at a
        				// residue take the delta mass.
        				if (itsCysteineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0)
        				{
        					double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().
        							get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
        					aPeptideModification.setModMass(aModMass);
        					aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
        				}
        				else
        				{
        					aPeptideModification.setModMass(0.0);
        					aPeptideModification.setModDesc(itsCysteineCmb.getSelectedItem().toString());
        				}
        			}

        			if (aPeptideModification.getModType().equals("Methionine"))
        			{
        				aMetExist = true;
        				if (itsMethionineCmb.getSelectedIndex() > 0 && aPeptideModification.getModPos() > 0)
        				{
        					double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().
        							get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
        					aPeptideModification.setModMass(aModMass);
        					aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
        				}
        				else
        				{
        					aPeptideModification.setModMass(0.0);
        					aPeptideModification.setModDesc(itsMethionineCmb.getSelectedItem().toString());
        				}
        			}
            	}

            	// Terminal and residue entries are added only when none of that type exists yet.
            	// This stops repeated updates from adding duplicates for the same site.
            	if (!aNTermExist)
            	{
            		if (itsN_TerminalCmb.getSelectedIndex() > 0)
            		{
            			PeptideModification aPepMod = new PeptideModification();
            			aPepMod.setModType("N_Terminal");
            			double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().
            					get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            			aPepMod.setModMass(aModMass);
            			aPepMod.setModPos(1);
            			aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
            			aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            		}
            	}

            	if (!aCTermExist)
            	{
            		if (itsC_TerminalCmb.getSelectedIndex() > 0)
            		{
            			PeptideModification aPepMod = new PeptideModification();
            			aPepMod.setModType("C_Terminal");
            			double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().
            					get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
            			aPepMod.setModMass(aModMass);
            			aPepMod.setModPos(aPeptideInfo.getPeptideSeq().length());
            			aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
            			aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            		}
            	}

            	if (!aCysExist)
            	{
            		if (itsCysteineCmb.getSelectedIndex() > 0)
            		{
            			// One entry is added for each 'C' in the sequence, with a one-based
            			// position. For example, in "ACDC" the positions are 2 and 4.
            			for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++)
            			{
            				char aChar = aPeptideInfo.getPeptideSeq().charAt(i);
            				if (aChar == 'C')
            				{
            					PeptideModification aPepMod = new PeptideModification();
            					aPepMod.setModType("Cysteine");
            					double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().
            							get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
            					aPepMod.setModMass(aModMass);
            					aPepMod.setModPos(i + 1);
            					aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
            					aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            				}
            			}
            		}
            	}

            	if (!aMetExist)
            	{
            		if (itsMethionineCmb.getSelectedIndex() > 0)
            		{
            			for (int i = 0; i < aPeptideInfo.getPeptideSeq().length(); i++)
            			{
            				char aChar = aPeptideInfo.getPeptideSeq().charAt(i);
            				if (aChar == 'M')
            				{
            					PeptideModification aPepMod = new PeptideModification();
            					aPepMod.setModType("Methionine");
            					double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().
            							get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
            					aPepMod.setModMass(aModMass);
            					aPepMod.setModPos(i + 1);
            					aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
            					aPeptideInfo.getSelectedModificationsList().add(aPepMod);
            				}
            			}
            		}
            	}
            } else
            {
            	aPeptideInfo.setSelectedModificationsList(getListOfModificationSelected(aPeptideInfo.getPeptideSeq()));
            }

            // The mass is recalculated after the modification list changes, so the stored mass
            // always includes the current modifications.
            aPeptideInfo.setPeptideMass(
              PeptideGenerator.calcPeptideSeqMass(aPeptideInfo.getPeptideSeq(), 
              aPeptideInfo.getSelectedModificationsList()));
        }
        
        // The table is refreshed after every peptide has a new mass, because it reads the masses
        // back in row order.
        updatePeptideDataTable(thePeptideList);
    }

     /*
      * Updates the values in the peptide data table.
      */
    private void updatePeptideDataTable(List thePeptidesList)
    {
        // When the list is null, the table is left alone, but the stored selections and component
        // states are still refreshed.
        if (thePeptidesList != null) 
        {
            new Vector();
            int aRowCount = 0;

            for (Iterator aIterator = thePeptidesList.iterator(); aIterator.hasNext();) 
            {
                // Column 7 holds the mass as text. This assumes list index i matches table row i,
                // so the list must be in table row order and have no more entries than the table
                // has rows.
                double aMass = Utility.getDoubleFromString((String) itsPeptideTableModel.getValueAt(aRowCount, 7));
                PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();

                // Exact double comparison. Rows whose mass has not changed are not rewritten, but
                // fireTableDataChanged below still repaints the whole table.
                if (aPeptideInfo.getPeptideMass() != aMass)
                    itsPeptideTableModel.setValueAt(aPeptideInfo.getPeptideMass() + "", aRowCount, 7);

                aRowCount++;
            }
            itsPeptideTableModel.fireTableDataChanged();
        }

        updateProtienModificationValues();
        setEnableDisableComponent();
    }

     /*
      * If the currently selected cell in column 4 or 6 has been edited but not committed,
	  * this method commits the changed value.
      */
    private void updateCellEditedValue_IfAny(JTable theTable)
    {
        int aCol = theTable.getSelectedColumn();
        // Only columns 4 and 6 are checked. An edit that is still in progress elsewhere is not
        // committed here.
        if (aCol == 4 || aCol == 6)
            theTable.getColumnModel().getColumn(aCol).getCellEditor().stopCellEditing();
    }

     /*
      * Updates the protein modification data.
     */
    public void updateProtienModificationValues()
    {
        // Records the current selections so that later comparisons can find changes. The
        // missed-cleavage value is stored as the Arrays.toString form, so later comparisons must
        // use the same format.
        itsNterminalValue = itsN_TerminalCmb.getSelectedItem().toString();
        itsCterinalValue = itsC_TerminalCmb.getSelectedItem().toString();
        itsCysteineValue = itsCysteineCmb.getSelectedItem().toString();
        itsMithionineValue = itsMethionineCmb.getSelectedItem().toString();

        itsEnzymeUsedValue = itsEnzymeUsedCmb.getSelectedItem().toString();
        String[] aMissClv = updateNo_MisedcleavageArray();
        String aMissClvStr = Arrays.toString(aMissClv);
        itsMiscleavageValue = aMissClvStr.toString();
    }

     /*
      * Set the values for the modification combo boxes
      */
    private void setProteinModificationComboBoxes()
    {
        // The combo boxes are set from the first selected peptide only. With no selection, every
        // box is reset to index 0, meaning no modification.
        if (itsSelectedPeptideInfoList != null && !itsSelectedPeptideInfoList.isEmpty())
        {
        	PeptideInfo aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(0);

        	PeptideModificationsCompositeData aPeptideModificationsCompositeData 
        		= itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);

        	// setSelectedItem matches the trimmed stored text. If no item matches, the previous
        	// selection stays.
        	itsN_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedNTerminal().toString().trim());
        	itsC_TerminalCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCTerminal().toString().trim());
        	itsCysteineCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedCysteine().toString().trim());
        	itsMethionineCmb.setSelectedItem(aPeptideModificationsCompositeData.getSelectedMethionine().toString().trim());
        }
        else
        {
        	itsN_TerminalCmb.setSelectedIndex(0);
        	itsC_TerminalCmb.setSelectedIndex(0);
        	itsCysteineCmb.setSelectedIndex(0);
        	itsMethionineCmb.setSelectedIndex(0);        	
        }
        updateProtienModificationValues();
    }

    private PeptideModificationsCompositeData getPeptideModificationsCompositeDataObject()
    {
        PeptideModificationsCompositeData aPeptideModificationsCompositeData = new PeptideModificationsCompositeData();
        aPeptideModificationsCompositeData.setSelectedNTerminal(itsN_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData.setSelectedCTerminal(itsC_TerminalCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData.setSelectedCysteine(itsCysteineCmb.getSelectedItem().toString());
        aPeptideModificationsCompositeData.setSelectedMethionine(itsMethionineCmb.getSelectedItem().toString());
        // The user-defined modification list is always empty here, never null.
        List aUserDefinedModList = new ArrayList();
        aPeptideModificationsCompositeData.setUserDefinedModificationList(aUserDefinedModList);
        return aPeptideModificationsCompositeData;
    }

    /*
     * Updates the first column to contain the numbers from 1 to the table's row count
     */
    public void updateFirstColumnOfPepDataTable()
    {
    	for (int i = 0; i < itsPepDataTable.getRowCount(); i++)
    	{
    		// The row number is one-based and written through the view. This assumes column 0 of
    		// the view is editable or accepts the value.
    		itsPepDataTable.setValueAt(Integer.valueOf((i + 1)), i, 0);
    	}
    }

     /*
      * Renders peptide table rows with alternating background colours.
      */
    class CustomPeptideTableCellRenderer extends DefaultTableCellRenderer 
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {
            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (isSelected)
            {
                cell.setBackground(table.getSelectionBackground());
                cell.setForeground(table.getSelectionForeground());
            }
            else
            {
                // Alternating rows are shaded by view row index. Selected rows use the table's
                // selection colours instead.
                if (row % 2 == 0)
                    cell.setBackground(new Color(255,255,234));
                else
                    cell.setBackground(new Color(237,248,255));
                cell.setForeground(Color.black);
            }
            return cell;
        }
    }

    /*
     * Validates changes in peptide modifications, enzyme used and missed cleavage.
     */
    private boolean validatePeptideModificationChanges()
    {
    	PeptideInfo aPeptideInfo;
    	PeptideModificationsCompositeData aPepModStndrd;
    	int i;
    	String aMissClvStr = null;
    	// Checking if any change in any peptide modification
    	for (i = 0; i < itsSelectedPeptideInfoList.size(); i++)
    	{
    		// Each pass overwrites the four modification fields with the stored values for this
    		// peptide. After the loop they hold the values for the first peptide that differs, or
    		// for the last peptide if none differs. The messages below depend on this.
    		aPeptideInfo = (PeptideInfo) itsSelectedPeptideInfoList.get(i);

    		aPepModStndrd = itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);
    		itsNterminalValue = aPepModStndrd.getSelectedNTerminal();
    		itsCterinalValue = aPepModStndrd.getSelectedCTerminal();
    		itsCysteineValue = aPepModStndrd.getSelectedCysteine();
    		itsMithionineValue = aPepModStndrd.getSelectedMethionine();

    		String[] aMissClv = updateNo_MisedcleavageArray();
    		aMissClvStr = Arrays.toString(aMissClv);

    		// equalsIgnoreCase treats selections that differ only by letter case as unchanged.
    		if (!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue)
                    || !itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue) 
                    || !itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue)
                    || !itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue) 
                    || (itsLoadProtienInfoRadioBtn.isSelected() 
                      && (!itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) 
                      || !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue)))) 
    		{
    			break;
    		}
    	}

    	// No peptide has any change
    	if (i >= itsSelectedPeptideInfoList.size())
    	{
    		return true;
    	}

    	// The index is shown one-based. For example, a break at i = 2 reports peptide (3).
    	String aMsg = "     For peptide (" + (i + 1) + ")" + "\n";

    	int aMsgCount = 0;
    	if (!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("NTERMINAL_CHANGE") + "\"" + itsNterminalValue + "\"" + " to " + "\"" + itsN_TerminalCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (!itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue)) 
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("CTERMINAL_CHANGE") + "\"" + itsCterinalValue + "\"" + " to " + "\"" + itsC_TerminalCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (!itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("CYSTEINE_CHANGE") + "\"" + itsCysteineValue + "\"" + " to " + "\"" + itsCysteineCmb.getSelectedItem().toString() + "\"" + "\n";
    	}


    	if (!itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("METHIONINE_CHANGE") + "\"" + itsMithionineValue + "\"" + " to " + "\"" + itsMethionineCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("ENZYME_CHANGE") + "\"" + itsEnzymeUsedValue + "\"" + " to "  + "\"" + itsEnzymeUsedCmb.getSelectedItem().toString() + "\"" + "\n";
    	}

    	if (itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue))
    	{
    		aMsg += (++aMsgCount) + ". " + MSGBundle.getValue("MISS_CLEAVAGE_CHANGE") + "\"" + itsMiscleavageValue + "\"" + " to " + "\"" + aMissClvStr.toString() + "\"" + "\n";
    	}

    	aMsg += "\n" + "Do you want to continue by updating the changes to all peptides?" ;

    	ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
    	PApplication.itsMessageDoc.clear();
    	PApplication.itsMessageDoc.insertNormalMsg(aMsg.toString());
    	aLog.setMessageOptions("Continue?");
    	aLog.setOkCancelBtnTxt("Yes", "No");
    	int aOption = aLog.showLog(true);
    	PApplication.itsMessageDoc.clear();
    	// Option 0 is the "Yes" button. Any other result, including closing the log, returns
    	// false.
    	if (aOption == 0)
    	{
    		if (itsSelectedPeptideInfoList != null)
    		{
    			// A change of enzyme or missed cleavage counts only when the load-protein radio
    			// button is selected. It regenerates peptides from the protein sequence instead of
    			// editing the existing modification lists, and the result of that call decides the
    			// return value.
    			if ((itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue))
    					|| (itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue)))
    			{
    				boolean aTempFlag = regeneratePetidesFromProtienSequence();
    				return aTempFlag;
    			} 
    			else
    			{
    				// Only the modification combo boxes differ, so the existing peptides keep
    				// their sequences and just get their modification lists and masses updated.
    				updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
    			}
    		}
    		return true;
    	} else
    		return false;
    }// end of validatePeptideModificationChanges()
}
