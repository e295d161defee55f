package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

// Dialog for the high-throughput search: adding and removing profiles, editing a profile,
// starting a search, and the fragmentation, advanced and peptide modification buttons.
public class HighThroughputDlg extends PAbstractDlg
{
  private static int HIDDEN_COL_PROFILE_NO = 7;
  
  private FloatField itsParentIonError;
  private FloatField itsPeaksErrorTol;
  
  private JButton itsFragPatternBtn;
  private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 10000;
  private int MAX_PROFILE_ALLOWED = 10000;
  
  
 private String itsHelpIndex = "";
  
  private JComboBox itsDerivatizedComboBox;
  
  private JComboBox itsAdductComboBox;
  
  public StandardSearchParameters itsStandardSearchParameters;
  private XMLParameter itsXMLParameter;
  
  private FloatField itsUsrRedTerminal;
  
 private String itsHelpPepIndex = "";
  private HashMap itsProfileDataMap;
  
  private PComboBox itsSelectProfileCmb;
  private PComboBox itsChildProfileCmb;
  private Vector itsChildProfileMSLevelVector;
  private DoubleField itsPrecursorIonMZ;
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
  
  private UserDefAdductCombinationPanel itsOtherAdductPanel;
  
  private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;
  
  
  
  /**
   * Handles every button and menu command for the dialog by matching the action command string, or
   * for the fragmentation button by the event source. Several branches can be tested for one
   * event, but each command string matches at most one of them.
   */
  protected void actions(ActionEvent theEvent)
	  {
	    if (theEvent.getActionCommand().equals("Add"))
	    {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          // Nothing happens unless all five numeric fields hold valid data, so the Add button
	          // is a no-op while any field is invalid.
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	        	  addProfilesScans();
	          }
	        } };
	      // Passing the Thread to invokeLater runs its run() on the event dispatch thread, not as
	      // a new thread. The validation and dialogs therefore run after the current event
	      // finishes.
	      SwingUtilities.invokeLater(aThread);
	    }
	    /*
	     * if remove button is pressed.
	     */
	    if (theEvent.getActionCommand().equals("Remove"))
	    {
	      int[] aSelRow = this.itsDataTable.getSelectedRows();
	      if (aSelRow.length < 1)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("ATLEAST_SELECT_ONE_ROW"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      for (int i = 0; i < aSelRow.length; i++)
	      {
	    	// Each earlier removal shifts the later rows up by one, so the i-th selected index is
	    	// offset by i. This assumes getSelectedRows returns ascending indices, which JTable
	    	// does. With rows 2 and 5 selected, row 2 is removed first and the old row 5 is then
	    	// read at index 4.
	    	String aProfileNo = (String)this.itsTableModel.getValueAt(aSelRow[i] - i, HIDDEN_COL_PROFILE_NO);
	    	
	        // The profile number from the hidden column keys the parameter map and the
	        // invalid-precursor number set. The invalid name set is keyed by the visible first
	        // column instead.
	        this.itsProfileDataMap.remove(aProfileNo);
	        this.itsInvalidPIMZProfileNoSet.remove(aProfileNo);
	        this.itsInvalidPIMZProfileNameSet.remove((String)this.itsTableModel.getValueAt(aSelRow[i] - i, 0));
	        
	        repopulateParentComboBox();
	        // The child combo is repopulated only when the removed profile is not itself a child
	        // entry and the selected parent maps to a profile number.
	        if (this.itsChildProfileNo_IndexMap == null || !this.itsChildProfileNo_IndexMap.containsKey(aProfileNo))
	        {
	          if (this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()) != null)
	          {
	            repopulateChildComboBox(aProfileNo, (String)this.itsParentProfileNoIndex.get(this.itsSelectProfileCmb.getSelectedItem()), 
	              true);
	          }
	        }
	        // Any selection below index 3 is forced back to index 0.
	        if (this.itsSelectProfileCmb.getSelectedIndex() < 3) {
	          this.itsSelectProfileCmb.setSelectedIndex(0);
	        }
	        // With fewer than three child items left, the child combo, its MS-level list and the
	        // MS-level combo are cleared and disabled, and the parent selection goes back to index
	        // 0.
	        if (this.itsChildProfileCmb.getItemCount() < 3)
	        {
	          this.itsChildProfileCmb.removeAllItems();
	          this.itsChildProfileCmb.setEnabled(false);
	          this.itsChildProfileMSLevelVector.clear();
	          this.itsSelectProfileCmb.setSelectedIndex(0);
	          this.itsMSLevelCombo.setEnabled(false);
	        }
	        // The row is removed only after its values were read above, at the same shifted index.
	        this.itsTableModel.removeRow(aSelRow[i] - i);
	      }
	      this.itsTableModel.fireTableDataChanged();
	      if (this.itsTableModel.getRowCount() > 0)
	      {
	        this.itsProfileCountLbl.setText(new StringBuilder(String.valueOf(this.itsTableModel.getRowCount())).append(MenuBundle.getValue("ADDED")).toString());
	        
	        this.itsEditBttn.setEnabled(true);
	        this.itsRemoveToBtn.setEnabled(true);
	      }
	      else
	      {
	        this.itsProfileCountLbl.setText(" ");
	        this.itsEditBttn.setEnabled(false);
	        this.itsRemoveToBtn.setEnabled(false);
	      }
	      // Add is re-enabled only while the row count stays below MAX_PROFILE_ALLOWED.
	      if (this.itsTableModel.getRowCount() < this.MAX_PROFILE_ALLOWED) {
	        this.itsAddToBtn.setEnabled(true);
	      }
	      // Runs last so that demo-mode restrictions override the button states set above.
	      disableItemsOfDemoMode();
	    }
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP"))) {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	        	
	        	  int[] aSelRows = itsDataTable.getSelectedRows();
	            
	            if (aSelRows.length < 1)
	            {
	              JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"), PApplication.APP_TITLE, 
	                JOptionPane.ERROR_MESSAGE);
	              
	              return;
	            }
	            // Editing works on exactly one row, so zero rows and several rows are both
	            // rejected.
	            if (aSelRows.length > 1)
	            {
	              JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE, 
	                JOptionPane.ERROR_MESSAGE);
	              
	              return;
	            }
	            int aSelRow = aSelRows[0];
	            Vector aDataVector = (Vector)itsTableModel.getDataVector().get(aSelRow);
	            
	            String aProfile_ScanName = (String)aDataVector.get(0);
	            String aScanNo = (String)aDataVector.get(1);
	            // The last element of the row vector is taken as the profile number; parseInt
	            // throws if it is not numeric.
	            int aProfileNo = Integer.parseInt(new StringBuilder(String.valueOf((String)aDataVector.lastElement())).toString());
	           
	            DefaultParameter aParam = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
	            
	            int aSelChargeState = Integer.parseInt(new StringBuilder().append(aDataVector.get(4)).toString());
	            
	            List aChargeStateList = new ArrayList();
	            
	            // The row's own charge state goes first. The default parameter charges are then
	            // appended without duplicates, e.g. row 2 with defaults [1,2,3] gives [2,1,3].
	            aChargeStateList.add(new Integer(aSelChargeState));
	            if ((aParam != null) && (aParam.getChargeList() != null))
	            {
	              List aChargeStateList1 = aParam.getChargeList();
	              for (int i = 0; i < aChargeStateList1.size(); i++)
	              {
	                String aCharge = aChargeStateList1.get(i).toString();
	                Integer aInt = new Integer(aCharge);
	                if (!aChargeStateList.contains(aInt)) {
	                  aChargeStateList.add(aInt);
	                }
	              }
	            }
	            double aPrecursorMZ = 0.0D;
	            // A blank precursor column leaves the m/z at 0.0 rather than failing to parse.
	            if (!new String(new StringBuilder().append(aDataVector.get(3)).toString()).trim().equals("")) {
	              aPrecursorMZ = new Double(new StringBuilder().append(aDataVector.get(3)).toString()).doubleValue();
	            }
	            // The map key is the decimal string of the profile number, the same form as the
	            // hidden column.
	            StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters)itsProfileDataMap.get(new StringBuilder().append(aProfileNo).toString());
	            HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsParentFrame, aProfile_ScanName, aPrecursorMZ, aChargeStateList, aSelChargeState, true, aParam, aStandardSearchParameters.getIsGlycoPepSearch(), aStandardSearchParameters.getUseTerminal());
	            if (aHtpEditDialog.showDlg() == JOptionPane.YES_OPTION)
	            {
	              // On confirm, the new charge and precursor are written both into the table row
	              // (columns 4 and 3) and into the profile's search parameters so the two stay in
	              // step.
	              aDataVector.set(4, new StringBuilder(String.valueOf(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState())).toString());
	              aDataVector.set(3, new StringBuilder(String.valueOf(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon())).toString());
	              aStandardSearchParameters.setParentIon(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon());
	              aStandardSearchParameters.setSelectedChargedItem(new StringBuilder().append(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState()).toString());
	              
	              itsTableModel.fireTableDataChanged();
	              // The row is reselected because fireTableDataChanged clears the table selection.
	              itsDataTable.setRowSelectionInterval(aSelRow, aSelRow);
	            }
	          }
	        }
	      };
	      SwingUtilities.invokeLater(aThread);
	    }
	    /*
	     * Searching data.
	     */
	    if (theEvent.getActionCommand().equals("Search"))
	    {
	      // Checks run in order: rows present, derivatization chosen, adduct chosen, m/z values
	      // complete. Index 0 of each combo counts as "not selected".
	      if (this.itsTableModel.getRowCount() == 0)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("NO_PROFILE_SELECTED"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      if (this.itsDerivatizedComboBox.getSelectedIndex() == 0)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE, 
	          0);
	        
	        return;
	      }
	      if (this.itsAdductComboBox.getSelectedIndex() == 0)
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE, 
	          0);
	        
	        return;
	      }
	      if (!isAllOK())
	      {
	        JOptionPane.showMessageDialog(this.itsParentFrame, MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE, 
	          JOptionPane.ERROR_MESSAGE);
	        
	        return;
	      }
	      if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
	      {
	        // For multiple adducts, a zero in either multiplicative factor stops the search.
	        if ((itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0) || (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0))
	        {
	          JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE, 
	            JOptionPane.ERROR_MESSAGE);
	          
	          return;
	        }
	        if (isToUpdateChargeState())
	        {
	          int aUserDefChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
	          
	          
	          int aOption = JOptionPane.showConfirmDialog(itsParentFrame, 
	            new StringBuilder(String.valueOf(MSGBundle.getValue("UPDATE_CHARGE_STATE_MSG"))).append(" (Charge State= ").append(aUserDefChargeState).append(") ").append("\nApply to all?").toString(), PApplication.APP_TITLE, 
	            	      JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
	          if (aOption != JOptionPane.YES_OPTION) {
	            return;
	          }
	          // The confirmed user-defined charge is applied only to profiles with no ion species
	          // set; profiles that have species keep their charge.
	          Iterator aIterator = this.itsProfileDataMap.keySet().iterator();
	          while (aIterator.hasNext())
	          {
	            int aKey = Integer.parseInt(new StringBuilder().append(aIterator.next()).toString());
	            StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)this.itsProfileDataMap.get(new StringBuilder(String.valueOf(aKey)).toString());
	            if ((aStandardSearchParameters_temp.getIonSpecies() == null) || (aStandardSearchParameters_temp.getIonSpecies().isEmpty())) {
	              aStandardSearchParameters_temp.setSelectedChargedItem(new StringBuilder(String.valueOf(aUserDefChargeState)).toString());
	            }
	          }
	          updateChargeStateInDataTable(aUserDefChargeState);
	        }
	      }
	      // The common reducing-end check applies only while the static flag is on, and a failed
	      // check stops the search.
	      if ((itsIsToUseCommonRedEndModForHTPProfiles) && (!validateCommonReducingEndForAllAddedProfiles())) {
	        return;
	      }
	      Map aAlreadyInvolvedProfiles = this.itsParentFrame.getProfileManager().getErrorLogForGPQCAndHTPSearch(this.itsProfileDataMap);
	      // A null result from the profile manager cancels the search; an empty map means no
	      // conflicts.
	      if (aAlreadyInvolvedProfiles == null)
	      {
	        return;
	      }
	      if (!aAlreadyInvolvedProfiles.isEmpty())
	      {
	        Vector aDataVector = new Vector();
	        for (int aI = 0; aI < this.itsTableModel.getDataVector().size(); aI++)
	        {
	          Vector aRowVector = (Vector)this.itsTableModel.getDataVector().get(aI);
	          String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
	         
	          // Conflicting profiles are keyed by Integer, so the hidden string column is
	          // converted before the lookup. Those profiles are dropped from the map and the
	          // table, and the user must press Search again.
	          if (aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo)))
	          {
	            this.itsProfileDataMap.remove(aProfileNo);
	          }
	          else
	          {
	            aDataVector.add(aRowVector);
	          }
	        }
	        // If every profile conflicted, the table and controls are reset to their empty state.
	        if (this.itsProfileDataMap.size() == 0)
	        {
	          this.itsTableModel.getDataVector().removeAllElements();
	          this.itsTableModel.fireTableDataChanged();
	          repopulateParentComboBox();
	          this.itsProfileCountLbl.setText(" ");
	          this.itsEditBttn.setEnabled(false);
	          this.itsRemoveToBtn.setEnabled(false);
	          return;
	        }
	        repopulateParentComboBox();
	        this.itsTableModel.getDataVector().removeAllElements();
	        this.itsTableModel.setDataVector(aDataVector);
	        this.itsTableModel.fireTableDataChanged();
	        if (this.itsTableModel.getRowCount() > 0)
	        {
	          this.itsProfileCountLbl.setText(new StringBuilder(String.valueOf(this.itsTableModel.getRowCount())).append(MenuBundle.getValue("ADDED")).toString());
	          
	          this.itsEditBttn.setEnabled(true);
	          this.itsRemoveToBtn.setEnabled(true);
	          // Without activation, Edit stays disabled even when rows remain.
	          if (!this.itsParentFrame.getApp().isActivated()) {
	            this.itsEditBttn.setEnabled(false);
	          }
	        }
	        return;
	      }
	      if (this.itsInvalidPIMZProfileNameSet.size() > 0)
	      {
	        StringBuffer aProfileStr = new StringBuffer(new StringBuilder(String.valueOf(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1"))).append("\n\n").toString());
	        ViewLog aLog = new ViewLog(this.itsParentFrame, PApplication.APP_TITLE);
	        
	        boolean isYesNoButtonForContinue = false;
	        // Continuing is offered only when some profiles are still valid. If every profile has
	        // an out-of-range precursor, only OK is shown and the search stops.
	        if (this.itsProfileDataMap.keySet().size() != this.itsInvalidPIMZProfileNoSet.size())
	        {
	          aProfileStr.append(new StringBuilder(String.valueOf(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2"))).append(" ").toString());
	          aLog.setMessageOptions("Continue?");
	          isYesNoButtonForContinue = true;
	          aLog.setOkCancelBtnTxt("Yes", "No");
	        }
	        else
	        {
	          aLog.setOkCancelBtnTxt(" OK ", "");
	        }
	        aProfileStr.append(new StringBuilder(String.valueOf(MSGBundle.getValue("NO_OF_PROFILES/SCANS"))).append(" ").append(this.itsInvalidPIMZProfileNameSet.size()).toString());
	        
	        aProfileStr.append("\n\n");
	        Iterator aIterator = this.itsInvalidPIMZProfileNameSet.iterator();
	        while (aIterator.hasNext())
	        {
	          String aProfileName = (String)aIterator.next();
	          aProfileStr.append(aProfileName.trim());
	          aProfileStr.append("\n");
	        }
	        // The shared message document is cleared before and after showing the log so other
	        // logs do not see stale text.
	        PApplication.itsMessageDoc.clear();
	        PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
	        int aOption = aLog.showLog(isYesNoButtonForContinue);
	        
	        PApplication.itsMessageDoc.clear();
	        if ((!isYesNoButtonForContinue) || (aOption == JOptionPane.NO_OPTION)) {
	          return;
	        }
	        if (aOption == JOptionPane.YES_OPTION) {
	          // On Yes, the invalid profiles leave the parameter map only; the table rows stay.
	          this.itsProfileDataMap.keySet().removeAll(this.itsInvalidPIMZProfileNoSet);
	        }
	      }
	      // The limit is checked against table rows, not map entries, so rows removed from the map
	      // above still count.
	      if (this.itsTableModel.getRowCount() > this.MAX_PROFILE_ALLOWED_FOR_SEARCH)
	      {
	        String aMsg = MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT1");
	        
	        aMsg = new StringBuilder(String.valueOf(aMsg)).append(this.MAX_PROFILE_ALLOWED_FOR_SEARCH).append(MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT2")).toString();
	        
	        aMsg = new StringBuilder(String.valueOf(aMsg)).append("\n").append(MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG")).toString();
	        
	        aMsg = new StringBuilder(String.valueOf(aMsg)).append("\n\n").append(MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG")).toString();
	        
	        JOptionPane.showMessageDialog(this.itsParentFrame, aMsg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	        
	        return;
	      }
	      // For the Mg adduct, profiles whose charge state is odd block the search and are listed
	      // for the user to fix.
	      if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg"))
	      {
	        String aOddChargeProfiles = getOddChargeStateProfileNames();
	        if (aOddChargeProfiles.trim().length() > 0)
	        {
	          ViewLog aMatchLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
	          String aMsg = new StringBuilder(String.valueOf(MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"))).append("\n").toString();
	          aMsg = new StringBuilder(String.valueOf(aMsg)).append("\nFor the following profile/scan:\n").append(aOddChargeProfiles).toString();
	          PApplication.itsMessageDoc.clear();
	          PApplication.itsMessageDoc.insertNormalMsg(aMsg);
	          aMatchLog.showLog(false);
	          PApplication.itsMessageDoc.clear();
	          return;
	        }
	      }
	      // The dialog closes only if setValues succeeds. Before that, any unset advanced
	      // selections get defaults: "Unknown" for class, pathway and source, "All" for structure
	      // and galmetia type, -1 and an empty label for the reducing sugar, and an empty list for
	      // non-reducing sugars.
	      if (setValues())
	      {
	        // An option of 0 records that the dialog ended by starting a search.
	        this.itsOption = 0;
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedClass() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedClass(0, "Unknown");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedPathway() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedPathway(0, "Unknown");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedSource() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedSource(0, "Unknown");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedSearchStructure() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedSearchStructure(0, "All");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedGalmetiaType() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedGalmetiaType(0, "All");
	        }
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedReducingSugar() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedReducingSugar(-1, "");
	        }
	        String[] aStrArray = (String[])null;
	        aStrArray = new String[0];
	        if (this.itsStandardSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar() == null) {
	          this.itsStandardSearchParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), aStrArray);
	        }
	        dispose();
	      }
	    }
	    if (theEvent.getSource().equals(this.itsFragPatternBtn))
	    {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	            // The fragmentation result is stored only when the dialog returns YES; otherwise
	            // the old pattern data stays.
	            FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame, 3, itsStandardSearchParameters.getFragmentationPatternData(), itsHelpIndex);
	            
	            if (aFragPatternDlg.showDlg() == JOptionPane.YES_OPTION) {
	              itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
	            }
	          }
	        } };
	      SwingUtilities.invokeLater(aThread);
	    }
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED")))
	    {
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData()) {
	            showAdvSearchDlg();
	          }
	        } };
	      SwingUtilities.invokeLater(aThread);
	    }
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))) {
	      setDefaultParameterForSearch();
	    }
	    // The parent-ion unit buttons and the peak unit buttons rescale the limits of their own
	    // tolerance field only.
	    if ((theEvent.getActionCommand().equals("Da")) || (theEvent.getActionCommand().equals("mDa")) || 
	      (theEvent.getActionCommand().equals("ppm"))) {
	      setMinMaxFor_DifferentUNIT(true, false);
	    }
	    if ((theEvent.getActionCommand().equals("PeakDa")) || (theEvent.getActionCommand().equals("PeakmDa")) || 
	      (theEvent.getActionCommand().equals("Peakppm"))) {
	      setMinMaxFor_DifferentUNIT(false, true);
	    }
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("RESET"))) {
	      updateTemplateParam(this.itsTemplateCmb.getSelectedItem().toString());
	    }
	    if (theEvent.getActionCommand().equals("Help")) {
	      try
	      {
	        this.itsHelpDialog = new HelpDialog(this.itsParentFrame, this.itsHelpIndex);
	        this.itsHelpDialog.showHelp();
	      }
	      catch (Exception theExcep)
	      {
	        theExcep.printStackTrace();
	      }
	    }
	    if (theEvent.getActionCommand().equals(MenuBundle.getValue("PEP_MODIFICATION")))
	    {
	      // All three conditions must hold, so the minimum-length message shows only for an empty
	      // sequence while the sequence option is selected.
	      if ((this.itsPeptideSeqTxf.getText().length() < 1) && (this.itsPeptideSeqRbt.isSelected())
	        && (this.itsPeptideSeqTxf.getText().length() < this.itsPeptideSeqTxf.getMinimumCharacters()))
	      {
	        String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
	        JOptionPane.showMessageDialog(this, aMsg, Application.RES_MSG.getString("INVALID_TITLE"), 0);
	        this.itsPeptideSeqTxf.requestFocus();
	        return;
	      }
	      Thread aThread = new Thread()
	      {
	        public void run()
	        {
	          if (itsUsrRedTerminal.isValidData() && itsPrecursorIonMZ.isValidData() && itsParentIonError.isValidData() && itsPeaksErrorTol.isValidData() && itsPeptideMassTxf.isValidData())
	          {
	            itsPeptideSequencs = itsPeptideSeqTxf.getText();
	            boolean isForStructureNode = false;
	            PeptideModificationDlg aPeptideModificationDlg = new PeptideModificationDlg(itsParentFrame, itsHelpIndex, itsHelpPepIndex, itsXMLParameter, itsPeptideSequencs, itsPeptideParameter, 3, isForStructureNode);
	            
	            aPeptideModificationDlg.setVisible(true);
	            // The peptide parameter is read back after the dialog closes and replaces the one
	            // passed in.
	            itsPeptideParameter = aPeptideModificationDlg.getPeptideParameter();
	          }
	        } };
	      SwingUtilities.invokeLater(aThread);
	    }
	  }
}
