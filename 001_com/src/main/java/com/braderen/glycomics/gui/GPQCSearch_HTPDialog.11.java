package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class GPQCSearch_HTPDialog extends PAbstractDlg
{
	private XMLParameter			itsXMLParameter;
	private GPQCManager     		itsGPQCManager;
	
	private JRadioButton        	itsSwissProdProtienIDRbt;
	private JTextField          	itsSwissProdIDTxt;
	private JRadioButton        	itsNewPeptideSeqRbt;
	private JRadioButton        	itsSavedTemplateRbt;
	private JComboBox           	itsSavedTempComboBox;
	private JRadioButton 		    itsLoadPeptideSeqRadioBtn;
	private JRadioButton 		    itsLoadProtienInfoRadioBtn;
	private PDefaultTableModel  	itsPeptideTableModel;
	private	JTable			   	    itsPepDataTable;
	private List	    			itsSelectedPeptideInfoList;
	private JButton                 itsAddPeptideBtn;
	private JButton				itsRemovePeptideBtn;
	private JButton				itsEditPeptideBtn;
	private JButton				itsSaveAsTemplateBtn;
	private JButton                 itsRemoveTemplateBtn;
	
	private JButton 		itsUpdateModificationBtn;
	public  static    boolean itsIsSpecifiedPeptides = false;
	
	public  static    boolean itsIsProtienVerifiedPeptides = false;
	
    private List itsGSyte2ValidInfoList;
	
	
	private boolean                     itsNewPeptideSeqRbtState  =true;
	private boolean				      itsSavedTemplateRbtState = false; 
	/**
	 * This class is used to check the validation of the entered sequence for the Tabular format.
	 *
	 */
	class ProtienSequenceDocument extends PlainDocument
	{
		
		/**
		 *This method inserts only the valid characters of the string, in upper case.
		 *@param theOffset is an offset in that document
		 *@param theStr is a character string to insert
		 *@param theAttributeSet is an attribute
		 */
		public void insertString(int theOffset, String theStr, AttributeSet theAttributeSet) throws BadLocationException
		{
		     // Disallowed characters are dropped rather than rejected, so pasted text keeps only
		     // its valid letters. For example, "ac-g" is inserted as "ACG".
		     int aCount = theStr.length();
		     StringBuffer aSourceStr = new StringBuffer();
		     for (int i=0; i< aCount; i++)
		     { 
		    	 if(isValidChar(theStr.charAt(i)))
		    	 {
		    	     aSourceStr.append(theStr.charAt(i));
		    	 }
		     } 
		     String aString = aSourceStr.toString();
		     aString=aSourceStr.toString().toUpperCase();
		     super.insertString(theOffset, aString, theAttributeSet);		
		 }
		
		public boolean isValidChar(char theChar)
		{
			// The allowed characters are the twenty standard amino-acid letters plus X.
			char aAllowedChar[]={'A','R','N','D','C','E','Q','G','H','I','L','K','M','F','P','S','T','W','Y','V','X'};
			String aStr=new String(aAllowedChar);
			      
		    // The allowed set is never empty, so this check always passes.
		    if(aStr.trim().length()!=0)
		     {
		    	 // Matching is case-insensitive, so lowercase input passes here and is upper-cased
		    	 // in insertString.
		    	 int aIndex=aStr.toUpperCase().indexOf(Character.toUpperCase(theChar));
                
                
                 if(aIndex ==-1)
                 {
                	 return false;
                 }
       
		     }
		    	    	
		
			return true;
		}
		
		
	}///itsProtienSequenceDocument
	
	class PeptideTableActionListener implements ActionListener{
		
	
		
		
		public void actionPerformed(ActionEvent theEvent)
		{
			
			if(theEvent.getSource().equals(itsEditPeptideBtn) )
			{   
				updateCellEditedValue_IfAny(itsPepDataTable);
				if(itsPepDataTable.getSelectedRow() == -1 )
				{
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_PEPTIDE_TO_EDIT"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}
				int[] aMultiRow = itsPepDataTable.getSelectedRows();
				if( aMultiRow.length > 1 )
				{
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_ONLY_ONE_PEPTIDE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}
				int aSelectedRowIndex = itsPepDataTable.getSelectedRow();
			    if(!validatePeptideModificationChanges())
			    {   
			    	
			 	    return;
			    }
				int   aIndex = aSelectedRowIndex;
				LinkedList aList = new LinkedList();
				// The edit dialog receives the renumbered, table-synced list, so the peptide at
				// the selected row is read after the table's galmetia types have been applied.
				aList.addAll(getUpdatedPeptideInfoList());
				PeptideInfo aPeptideInfoObj = (PeptideInfo)aList.get(aIndex);
				PeptideInfoDialog aDialog = new PeptideInfoDialog(itsParentFrame,aPeptideInfoObj,itsXMLParameter,itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfoObj),aList);
				// When both static flags are set, the protein-verified check runs second and
				// leaves the dialog read-only.
				if(itsIsSpecifiedPeptides)
				{
					aDialog.setEditablity(true);
				}
				if(itsIsProtienVerifiedPeptides)
				{
					aDialog.setEditablity(false);
				}
				int aResult = aDialog.showDlg();
				if(aResult == 0)
				{
					if(!itsSelectedPeptideInfoList.isEmpty())
					{
						// Remove and add at the same index, so the edited peptide keeps its row
						// position. If the list is empty, nothing is removed and the result is
						// inserted at the index instead.
						itsSelectedPeptideInfoList.remove(aIndex);
					}
					itsSelectedPeptideInfoList.add(aIndex,aDialog.getPeptideInfoObj());
					populatePeptideDataTable(itsSelectedPeptideInfoList);
						
					// Reselect the edited row after repopulating, because rebuilding the table
					// clears the selection.
					itsPepDataTable.setRowSelectionInterval(aIndex,aIndex);
					updateProtienModificationValues();
				}
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
			}// Edit
			if(theEvent.getSource().equals(itsRemovePeptideBtn) )
			{
				removePeptidesFromTable(theEvent);
			}
			if(theEvent.getSource().equals(itsSaveAsTemplateBtn) )
			{
				updateCellEditedValue_IfAny(itsPepDataTable);
				if(itsSelectedPeptideInfoList.isEmpty() || itsPeptideTableModel.getRowCount()==0)
				{
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ADD_PEPTIDES_TO_SAVE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}
				SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame,MenuBundle.getValue("SAVE_PEPTIDE_TMP"),ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());
				int aResult = aSavePeptideTemplateDlg.showDlg();
				if(aResult == 0)
				{
		    		PeptideTemplateParameters aPeptideTemplateParameters = new PeptideTemplateParameters();			
	    			aPeptideTemplateParameters.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
	    			
	    			LinkedList aList = new LinkedList();
	    			aList.addAll(getUpdatedPeptideInfoList());
	    			aPeptideTemplateParameters.setPeptideInfoObjList(aList);
	    			
	    			// A false return means a template of that name already exists, and the dialog
	    			// stays as it was.
	    			if(!ManagerFactory.getGlycopeptideManager().addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),aPeptideTemplateParameters))
	    		 	{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("TEMPLATE_NAME_EXIST"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						return;
	    		 	}					
	 				rePopulatePeptideTemplateNames();
					// Selection uses the trimmed name; if the stored name differs, the combo box
					// selection does not change.
					itsSavedTempComboBox.setSelectedItem(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName().toString().trim());
					if(itsLoadProtienInfoRadioBtn.isSelected())
					{
						itsSavedTemplateRbt.setEnabled(false);
					}
					if(itsLoadPeptideSeqRadioBtn.isSelected())
					{
						itsSavedTemplateRbt.setEnabled(true);
					}	
				}
			    itsGSyte2ValidInfoList=getGSite2ValidInfoList();		
			}
			if(theEvent.getSource().equals(itsUpdateModificationBtn))
			{
				int aResult = JOptionPane.showConfirmDialog(itsParentFrame,MSGBundle.getValue("UPDATE_SEL_PEPTIDE_MODIFICATIONS"),PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
				// Any answer except Yes, including closing the confirm box, cancels the update.
				if(aResult != 0 )
				{
					return;
				}
				// The wait cursor is restored only if updatePeptideSelectedModificationList
				// returns normally.
				itsParentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				if(itsSelectedPeptideInfoList != null )
				{
					updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
				}
				itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
				
			}
			// The state flags ignore repeated clicks on the radio button that is already active.
			// Without them, the template switch below would prompt and clear the table again.
			if(theEvent.getSource().equals(itsNewPeptideSeqRbt) && (itsNewPeptideSeqRbtState == false))
			{
				itsAddPeptideBtn.setEnabled(true);				
				itsSavedTemplateRbt.setSelected(false);
				itsSavedTempComboBox.setEnabled(false);
				itsRemoveTemplateBtn.setEnabled(false);

				itsNewPeptideSeqRbtState  = true;
				itsSavedTemplateRbtState  = false;
				
			}
			
			if(theEvent.getSource().equals(itsSavedTemplateRbt) && (itsSavedTemplateRbtState == false))
			{
				if(itsPepDataTable.getRowCount()>0)
				{
					Object[]options={"Yes","No"};
					int aOption=JOptionPane.showOptionDialog(itsParentFrame,MSGBundle.getValue("PREVIOUS_PEPTABBLE"),PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[1]);
					
					// Declining keeps the current peptides and selects the new-sequence button
					// again. The state flags are left unchanged.
					if(aOption!=JOptionPane.YES_OPTION)
					{
						itsNewPeptideSeqRbt.setSelected(true);
						return;
					}
					// The row vector and the selected list are both cleared so they stay the same
					// length. getUpdatedPeptideInfoList indexes one by the other.
					itsPeptideTableModel.getRowDataVector().removeAllElements();
					itsPeptideTableModel.fireTableDataChanged();
					if(itsSelectedPeptideInfoList!=null)						
						itsSelectedPeptideInfoList.clear();
					setEnableDisableComponent();
				}
			    
				itsAddPeptideBtn.setEnabled(false);
				itsSavedTempComboBox.setEnabled(true);
				// Index 0 is the "Select any" entry added by getPeptideTemplateNames.
				itsSavedTempComboBox.setSelectedIndex(0);
				itsRemoveTemplateBtn.setEnabled(true);

				itsNewPeptideSeqRbtState  = false;
				itsSavedTemplateRbtState  = true;
			}
			if(theEvent.getSource().equals(itsAddPeptideBtn))
			{
				updateCellEditedValue_IfAny(itsPepDataTable);
				if(!itsParentFrame.getApp().isActivated())
				{
					// When the application is not activated, the table is limited to one peptide.
					if(itsPepDataTable.getRowCount()>=1)
					{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PEPTIDE_CANNOT_BE_ADDED_IN_DEMO_MODE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						return;
					}
				}				
				
				// Modification changes are only validated when rows exist; an empty table always
				// lets a peptide be added.
				if(itsPepDataTable.getRowCount()!=0 && !validatePeptideModificationChanges())
			    {   	
			 	  return;
			    }
				
				List aList = new ArrayList();
				PeptideInfoDialog aPepInfoDlg;
				if(itsSelectedPeptideInfoList != null && !itsSelectedPeptideInfoList.isEmpty())
				{
					aList.addAll(getUpdatedPeptideInfoList());
				 aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,getPeptideModificationsCompositeDataObject(),aList);
				
				}
				else
				{
					aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,getPeptideModificationsCompositeDataObject(),aList);
				}
				int aResult = aPepInfoDlg.showDlg();
				if(aResult == 0)
				{
					if(itsSelectedPeptideInfoList != null )
					{
						if(!itsSelectedPeptideInfoList.isEmpty())
						{
							// The selected list is replaced by the synced copy before the new
							// peptide is appended, so galmetia types edited in the table are not
							// lost.
							itsSelectedPeptideInfoList = getUpdatedPeptideInfoList();
						}
						itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}
					else
					{
						itsSelectedPeptideInfoList = new ArrayList();
						itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}
					// Adding a peptide by hand marks the set as specified peptides. These flags
					// are static, so every instance of this dialog shares them.
					itsIsSpecifiedPeptides = true;
					itsIsProtienVerifiedPeptides = false;
					populatePeptideDataTable(itsSelectedPeptideInfoList);
					itsGSyte2ValidInfoList=getGSite2ValidInfoList();
					updateProtienModificationValues();
				}
				
				
			}
			
			if(theEvent.getSource().equals(itsRemoveTemplateBtn))
			{
				updateCellEditedValue_IfAny(itsPepDataTable);
				EditPeptideTemplateDlg aEditPeptideTemplateDlg = new EditPeptideTemplateDlg(itsParentFrame, ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());
				aEditPeptideTemplateDlg.showDlg();
				if(aEditPeptideTemplateDlg.getStatusFlag())
				{
					rePopulatePeptideTemplateNames();
					 // The combo box is refilled before the template is deleted through the
					 // manager, so the name removed here may still be listed until the next
					 // refill.
					 ManagerFactory.getGalmetiaManager().deletePeptideTemplate(aEditPeptideTemplateDlg.getTemplateNameToBeRemoved());
				}
			    itsGSyte2ValidInfoList=getGSite2ValidInfoList();	
			}
		}// actionPerformed
	}// PeptideTableActionListener
	
	
	/**
	 * This method Rrpopulates the peptide template added or removed by the user at run time.
	 */
	private void rePopulatePeptideTemplateNames()
	{
		itsSavedTempComboBox.removeAllItems();
		Object [] aItems = getPeptideTemplateNames();
		for (int i = 0; i < aItems.length; i++) 
		{
			itsSavedTempComboBox.addItem(aItems[i]);
		}
		// A count of 1 means only "Select any" is present and no templates are saved. The dialog
		// then falls back to new-sequence entry.
		if(itsSavedTempComboBox.getItemCount()==1)
		{
			itsSavedTempComboBox.setSelectedIndex(0);
			itsSavedTempComboBox.setEnabled(false);
			itsNewPeptideSeqRbt.setSelected(true);
			itsAddPeptideBtn.setEnabled(true);
			itsSavedTemplateRbt.setEnabled(false);
			itsRemoveTemplateBtn.setEnabled(false);
		}
		if(itsSavedTempComboBox.getItemCount() > 1 )
		{
			itsSavedTemplateRbt.setEnabled(true);
 			// With saved templates, the first real template is preselected, skipping the
 			// placeholder.
 			itsSavedTempComboBox.setSelectedIndex(1);
		}
	}
	
	/**
	 * This method retrieve the peptide template names from the Manager.
	 *@return an array which contains "Select any" followed by the peptide template names, for the combo box.
	 */
	private Object[] getPeptideTemplateNames()
	{
		List aPeptideTemplateNamesList = new ArrayList();
		aPeptideTemplateNamesList.add("Select any");
		aPeptideTemplateNamesList.addAll(ManagerFactory.getGlycopeptideManager().getPeptideTemplateNames());
		return aPeptideTemplateNamesList.toArray();
		
	}	
	/**
	 * Returns the selected peptides renumbered from 1, with the galmetia types of their sites
	 * taken from the corresponding table rows.
	 */
	public List getUpdatedPeptideInfoList()
	{	
		LinkedList aNewPeptideInfoList = new LinkedList();
		LinkedList aPeptideInfoList = new LinkedList();
		// The returned list shares the same PeptideInfo objects as the selected list; setPeptideID
		// and setSiteOfGlyList change those entries in place.
		aPeptideInfoList.addAll(itsSelectedPeptideInfoList);			
		Vector aDataVector = itsPeptideTableModel.getDataVector();		
		for (int i = 0; i < aPeptideInfoList.size(); i++)
		{
			PeptideInfo aPeptideInfo = (PeptideInfo)aPeptideInfoList.get(i);
			// Row i of the table model must match peptide i of the selected list; if the table has
			// fewer rows than the list, this get throws.
			Vector aRowVector = (Vector)aDataVector.get(i);	
			List aList = aPeptideInfo.getSiteOfGlyList();
			LinkedList aPep_GSiteInfoList=new LinkedList();
			for (int j = 0; j < aList.size(); j++)
			{	
				PepGSiteInformation aPepInfo=(PepGSiteInformation)aList.get(j);
			    // Column 4 holds the galmetia type of a peptide's first site and column 6 the type
			    // of its second site, if any. Every site the loop walks over takes the column 4
			    // value unless column 6 is non-blank.
			    aPepInfo.setGalmetiaType(aRowVector.get(4).toString().trim());
	            aPep_GSiteInfoList.add(aPepInfo);
	            // A non-blank column 6 consumes the next site as well, so the sites are read in
	            // pairs. The site list must then have an even count, or the get after the
	            // increment throws.
	            if(!aRowVector.get(6).toString().trim().isEmpty())
	            {
	                j++;
	                PepGSiteInformation aPepInfo2=(PepGSiteInformation)aList.get(j);
	                aPepInfo2.setGalmetiaType(aRowVector.get(6).toString().trim());
		            aPep_GSiteInfoList.add(aPepInfo2);
	            	
	            }
	        }
			// Peptide IDs are renumbered from 1 in list order every time, so IDs follow the table
			// order rather than any earlier numbering.
			aPeptideInfo.setPeptideID(i+1);
	        aPeptideInfo.setSiteOfGlyList(aPep_GSiteInfoList);
	        aNewPeptideInfoList.add(aPeptideInfo);
								
		}
		return aNewPeptideInfoList;
	}
	
	private void setEnableDisableComponent(){
		if(itsPeptideTableModel.getRowCount() == 0)
		{
			itsSaveAsTemplateBtn.setEnabled(false);
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
			itsUpdateModificationBtn.setEnabled(false);

		}
		else
		{
			itsSaveAsTemplateBtn.setEnabled(true);
			itsEditPeptideBtn.setEnabled(true);
			itsRemovePeptideBtn.setEnabled(true);
			itsUpdateModificationBtn.setEnabled(true);
		}
		// In non-activated mode, editing, removing and the protein-ID lookup stay disabled even
		// when rows exist.
		if(!itsParentFrame.getApp().isActivated())
		{
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);			
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
		}
	
	}
	
	
	
	
	
    
}//GPQCSearch_HTPDialog
