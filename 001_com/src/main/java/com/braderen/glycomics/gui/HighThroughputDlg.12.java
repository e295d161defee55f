package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class HighThroughputDlg extends PAbstractDlg
{
	
	/**
	 * Column index of the hidden profile-number cell in each table row.
	 */
	private static int HIDDEN_COL_PROFILE_NO = 8;
	/**
	 * Upper limit on table rows for one high-throughput search.
	 */
	private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 10000;
	
	private JComboBox itsDerivatizedComboBox;
	private JComboBox itsAdductComboBox;
	
	
	
	
	public StandardSearchParameters itsStandardSearchParameters;
	
	private HashMap itsProfileDataMap;
	
	
	private JButton itsRemoveToBtn;
	
	private List itsProfileDetailsList = null;
		
	private PDefaultTableModel itsTableModel;
	
	private JButton itsEditBttn;
    
    private JLabel itsProfileCountLbl = new JLabel(" ");
	
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();
	
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();
	
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	
	
	/**
	 * Static, so the choice to validate a common reducing end is shared by all instances of this
	 * dialog.
	 */
	private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;
	
	private boolean isForLCMSHTPSearch;
	
	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	
	/**
	 * Each element is a table row vector. Index 0 is the displayed name and HIDDEN_COL_PROFILE_NO
	 * is the profile number.
	 */
	private Vector itsNoRTProfilesVector = new Vector();
	
	/**
	 * Undecorated modal notice. The close icon label is the only way to dismiss it, since there is
	 * no title bar.
	 */
	private class AgilentCEFSpecifiedIonMSGDlg extends PAbstractDlg
	{
        public AgilentCEFSpecifiedIonMSGDlg(ProductTopFrame theTopFrame)
        {
            super(theTopFrame);
            
            setUndecorated(true);
            
            initializeComponents();
            
            setLayout();
            
            setModal(true);
            pack();
	    }
        
        protected void setLayout()
        {
            JPanel aMSGPanel = new JPanel(new BorderLayout());
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG1")), BorderLayout.CENTER);
            aMSGPanel.add(new JLabel(MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG2")+"\""+MenuBundle.getValue("SPECIFIED_ION_BASED_SEARCH")+"\""
                    +MSGBundle.getValue("AGILENT_CEF_ION_SPECIES_MSG3")), BorderLayout.SOUTH);
            
            aMSGPanel.setBorder(BorderFactory.createEmptyBorder());
            
            
           
            
            JLabel aCloseBtn = new JLabel(new ImageIcon(this.getClass().getClassLoader().getResource("images/icon-close.gif")));
			aCloseBtn.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent theE)
				{	
					dispose();
				}
			});
            
            JPanel aClosePanel = new JPanel(new BorderLayout());
            aClosePanel.add(aCloseBtn, BorderLayout.NORTH);
            aClosePanel.add(new JLabel(" "), BorderLayout.SOUTH);
            
            Color aClr = new Color(250, 250, 210);
            
            JPanel aMainPanel = new JPanel(new BorderLayout());
            aMainPanel.setBackground(aClr);
            aMSGPanel.setBackground(aClr);
            aClosePanel.setBackground(aClr);
            
            // The zero-sized button takes no visible space in the layout.
            JButton aHiddenButton = new JButton();
        	aHiddenButton.setPreferredSize(new Dimension(0, 0));
            
            aMainPanel.add(aClosePanel, BorderLayout.EAST);
            aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
            aMainPanel.add(aMSGPanel, BorderLayout.WEST);
            aMainPanel.setBorder(BorderFactory.createLineBorder(java.awt.Color.black));
            
            aMainPanel.add(aHiddenButton, BorderLayout.SOUTH);
            
            getContentPane().add(aMainPanel);
            
        }
        protected void actions(ActionEvent theEvent)
        {
            
        }
    }
	
	 
	public List getProfileDetailsList() {
		return itsProfileDetailsList;
	}
	
    public boolean isForLCMSHTPSearch() {
		// Recomputed on every call from the current tree selection. It is true when the selected
		// node is an LC-MS analysis node or its label matches the LC-MS data-analysis menu text,
		// ignoring case.
		if (itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode 
				|| itsParentFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getSelectionPath()
						.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
			isForLCMSHTPSearch = true;
		else
			isForLCMSHTPSearch = false;
		
		return isForLCMSHTPSearch;
	}

	/**
	 * Loads the profile names on a worker thread while a progress dialog is shown. The worker
	 * disposes the dialog when it finishes, and the vector is read only after showSGProgressBarDlg
	 * returns.
	 */
	private Vector getProfileNamesByThread()
    {
        final SGProgressBarDlg aProgBar = new SGProgressBarDlg(itsParentFrame, PApplication.APP_TITLE, MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
        aProgBar.disableStopOrCloseButton();
        
        final Vector aVector = new Vector();
        Thread aThread = new Thread()
        {
            public void run()
            {
                // The list is filled from the worker thread, so callers should read it only after
                // the progress dialog has closed.
                aVector.addAll(getProfileNames());
				
                Utility.getGC();
                
				//After the operation is over, closing the dialog
                aProgBar.dispose();
            }
        };
        
        aThread.start();
        
        //Show the progress dialog.
        aProgBar.showSGProgressBarDlg();
        
        return aVector;
    }
    
	/**
	 * Checks run in a fixed order and each one can end the search. Most exits dispose theProgBar
	 * before showing their message so that it does not sit on top of it. The search continues only
	 * when every check passes and setValues() succeeds.
	 */
	private void executeSearch(SGProgressBarDlg theProgBar)
	{
		if(itsTableModel.getRowCount() == 0)
		{
			theProgBar.dispose();
			
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("NO_PROFILE_SELECTED"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;
		}
        
		if(itsDerivatizedComboBox.getSelectedIndex() == 0)
		{
			theProgBar.dispose();
			
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;
		}
		
		if(itsAdductComboBox.getSelectedIndex() == 0)
		{
			theProgBar.dispose();
			
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;
		}
		
		if(!isAllOK()) 
		{
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
			return;	
		}
		
		// Matched ignoring case against the combo item text. Both multiplicative factors must be
		// non-zero before the search goes on.
		if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts")) 
		{
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0
					|| itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0)
			{
				theProgBar.dispose();
				
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE,
						JOptionPane.OK_OPTION);
				return;
			}
			
			if (isToUpdateChargeState()) 
			{
				int aUserDefChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
				
				theProgBar.dispose();
                
				// Declining stops the search and leaves the charge states unchanged.
				int aOption = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("UPDATE_CHARGE_STATE_MSG")+ " (Charge State= " + aUserDefChargeState + ") " + "\nApply to all?",
						PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if (aOption != JOptionPane.YES_OPTION)
					return;
				
				// Profiles with an ion species keep their own charge state
				for (Iterator aIterator = itsProfileDataMap.keySet().iterator(); aIterator.hasNext();) 
				{
					// Map keys are profile numbers held as strings. The key is parsed to an int
					// and turned back into a string, so a key that is not numeric throws
					// NumberFormatException.
					int aKey = Integer.parseInt(aIterator.next() + "");
					
					StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)itsProfileDataMap.get(aKey+"");
					
					// Only profiles with no ion species, either null or empty, get the
					// user-defined charge state. The others keep their own.
					if (aStandardSearchParameters_temp.getIonSpecies() == null || aStandardSearchParameters_temp.getIonSpecies().isEmpty())
						aStandardSearchParameters_temp.setSelectedChargedItem(aUserDefChargeState+"");
				}
				updateChargeStateInDataTable(aUserDefChargeState);
			}
		}
		
		//validate the common reducing end of the added profiles when the flag is set
		if(itsIsToUseCommonRedEndModForHTPProfiles)
		{
			if(!validateCommonReducingEndForAllAddedProfiles() )
			{
				theProgBar.dispose();
				return;
			}
		}
		
		// A null result means the search is abandoned without a message here. A non-empty map
		// lists profiles already in use, keyed by Integer profile number.
		Map aAlreadyInvolvedProfiles = ManagerFactory.getProfileManager().getErrorLogForGPQCAndHTPSearch(itsProfileDataMap);
		
		if(aAlreadyInvolvedProfiles == null)
		{
			theProgBar.dispose();
			return;
		}
		
		// Returns after pruning even when rows remain, so the user must start the search again on
		// the reduced list.
		if(!aAlreadyInvolvedProfiles.isEmpty())
		{
			Vector aDataVector = new Vector();
			
			for(int aI = 0; aI < itsTableModel.getDataVector().size(); aI++)
			{
				Vector aRowVector = (Vector)itsTableModel.getDataVector().get(aI);
				
				// The hidden column holds the profile number as a String. That string is the key
				// into itsProfileDataMap, so the map entry and the table row are dropped together.
				String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
				
				// The error-log keys are Integers, so the string profile number is boxed before
				// the lookup. A non-numeric value throws NumberFormatException.
				if(aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo)))
				{
					itsProfileDataMap.remove(aProfileNo);
				}
				
				else
				{
					aDataVector.add(aRowVector);
				}
			}
			
			//All the rows are removed
			if(itsProfileDataMap.size() == 0)
			{
				itsTableModel.getDataVector().removeAllElements();
				itsTableModel.fireTableDataChanged();
				
				repopulateParentComboBox();
				
				itsProfileCountLbl.setText(" ");
				itsEditBttn.setEnabled(false);
				itsRemoveToBtn.setEnabled(false);
				
				theProgBar.dispose();
				return;
			}
			
			repopulateParentComboBox();
			
			
			itsTableModel.getDataVector().removeAllElements();
			itsTableModel.setDataVector(aDataVector);
			itsTableModel.fireTableDataChanged();
		
			//Update profile count
			if(itsTableModel.getRowCount() > 0)
			{
				itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
				itsEditBttn.setEnabled(true);
				itsRemoveToBtn.setEnabled(true);
				
				if(!itsParentFrame.getApp().isActivated())
					itsEditBttn.setEnabled(false);
			}
			
			theProgBar.dispose();
			return;
		}
		
		if(itsInvalidPIMZProfileNameSet.size() > 0)
		{
			StringBuffer aProfileStr = new StringBuffer(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1")+"\n\n");
			
			ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
			
			boolean isYesNoButtonForContinue = false;
			// If every added profile has an out-of-range precursor m/z, the user can only
			// acknowledge the message. When only some do, Yes/No lets the user continue without
			// them.
			if(itsProfileDataMap.keySet().size() != itsInvalidPIMZProfileNoSet.size())
			{
				aProfileStr.append(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2")+" ");
				
				aLog.setMessageOptions("Continue?");
				isYesNoButtonForContinue = true;
				aLog.setOkCancelBtnTxt("Yes", "No");
			}
			else
				aLog.setOkCancelBtnTxt(" OK ", "");
			
			aProfileStr.append(MSGBundle.getValue("NO_OF_PROFILES/SCANS") +" " + itsInvalidPIMZProfileNameSet.size());
			
			aProfileStr.append("\n\n");
			
			for (Iterator aIterator = itsInvalidPIMZProfileNameSet.iterator(); aIterator.hasNext();) 
			{
				String aProfileName = (String) aIterator.next();
				
				aProfileStr.append(aProfileName.trim());
				aProfileStr.append("\n");
			}
			
			PApplication.itsMessageDoc.clear();
			
			PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());

			int aOption = aLog.showLog(isYesNoButtonForContinue);
			
			PApplication.itsMessageDoc.clear();
			
			// Returns on the OK-only path, since nothing would be left to search, and on No.
			if(!isYesNoButtonForContinue || aOption == JOptionPane.NO_OPTION)
			{
				theProgBar.dispose();
				return;
			}
			
			if(aOption == JOptionPane.YES_OPTION)
			{
				// Removing through keySet() also drops the map entries. The table rows are left as
				// they are, so the row count checked below still includes these profiles.
				itsProfileDataMap.keySet().removeAll(itsInvalidPIMZProfileNoSet);
			}
		}
		
		
		
		//Limit the number of profiles in one search batch
		if(itsTableModel.getRowCount() > MAX_PROFILE_ALLOWED_FOR_SEARCH)
		{
			String aMsg = MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT1");
			aMsg += MAX_PROFILE_ALLOWED_FOR_SEARCH;
			aMsg += MSGBundle.getValue("HIGH_THROUGHPUT_LIMIT2");
			
			aMsg += "\n" + MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG");
			aMsg += "\n\n" + MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG");
			
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, aMsg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
			
		}
		//Warn about profiles whose charge state does not suit the divalent Mg ion
		
		if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg")) 
		{

			String aOddChargeProfiles = getOddChargeStateProfileNames();
			
			if (aOddChargeProfiles.trim().length() > 0) 
			{
				ViewLog aMatchLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);

				String aMsg = MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG") + "\n";

				aMsg += "\n" + "For the following profile/scan:\n" + aOddChargeProfiles;

				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMsg);

				theProgBar.dispose();
				aMatchLog.showLog(false);
				PApplication.itsMessageDoc.clear();
				return;
			}
		}
		
		// The retention-time check applies only to the EE server with custom-database search
		// selected and at least one profile without an RT value.
		if (ServerInfo.isEE && itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected() && !itsNoRTProfilesVector.isEmpty()) 
		{
						
			ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
			PApplication.itsMessageDoc.clear();
			
			String aMsg = "";
			
			if (itsNoRTProfilesVector.size() == 1)
				aMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1") + "\n\n";
			else
				aMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS") + "\n\n";

			for (Iterator aIt = itsNoRTProfilesVector.iterator(); aIt.hasNext();)
			{
				Vector aVector = (Vector) aIt.next();

				aMsg = aMsg + aVector.get(0).toString() + "\n";
			}

			aMsg = aMsg + "\n\n" + MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG2") + "\n\n";
			
			PApplication.itsMessageDoc.insertNormalMsg(aMsg);
			aLog.setOkCancelBtnTxt("Yes", "No");
			
			
			// When no profile has an RT value, nothing could be searched, so only an information
			// message is shown and the search stops.
			if (itsNoRTProfilesVector.size() == itsTableModel.getDataVector().size())
			{
				ViewLog aVLObj = new ViewLog(itsParentFrame);
				PApplication.itsMessageDoc.clear();
				
				String aRTMsg = "";
				
				if (itsNoRTProfilesVector.size() == 1)
					aRTMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1") + "\n\n";
				else
					aRTMsg = MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS") + "\n\n";

				for (int aI = 0; aI < itsNoRTProfilesVector.size(); aI++)
				{
					Vector aVector = (Vector) itsNoRTProfilesVector.get(aI);

					aRTMsg = aRTMsg + aVector.get(0).toString() + "\n";
				}

				aRTMsg = aRTMsg + "\n" + MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG") + "\n\n";
				
				PApplication.itsMessageDoc.insertNormalMsg(aRTMsg);
				
				aVLObj.showLog(false);
				return;
			}
			else
			{
				// Yes drops the profiles without RT from both the map and the table, then goes on.
				// Any other answer stops the search.
				int aOption = aLog.showLog(true);
				
				if (aOption != JOptionPane.YES_OPTION) 
				{
					return;
				}
				
				Vector aProfileNoVector = new Vector();
				
				for (int aI = 0; aI < itsNoRTProfilesVector.size(); aI++) 
				{
					Vector aRowVector = (Vector) itsNoRTProfilesVector.get(aI);

					// Profile numbers are collected as strings so that contains() matches the
					// hidden-column values read from the table below.
					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);

					aProfileNoVector.add(aProfileNo);
				}

				Vector aDataVector = new Vector();

				for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++)
				{
					Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);

					String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);

					if (aProfileNoVector.contains(aProfileNo))
					{
						itsProfileDataMap.remove(aProfileNo);
					}
					else
					{
						aDataVector.add(aRowVector);
					}
				}

				if (itsProfileDataMap.size() == 0)
				{
					itsTableModel.getDataVector().removeAllElements();
					itsTableModel.fireTableDataChanged();

					repopulateParentComboBox();

					itsProfileCountLbl.setText(" ");
					itsEditBttn.setEnabled(false);
					
					itsRemoveToBtn.setEnabled(false);

					theProgBar.dispose();
					return;
				}

				repopulateParentComboBox();

				itsTableModel.getDataVector().removeAllElements();
				itsTableModel.setDataVector(aDataVector);
				itsTableModel.fireTableDataChanged();

				// Update profile count
				if (itsTableModel.getRowCount() > 0)
				{
					itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
					itsEditBttn.setEnabled(true);
					itsRemoveToBtn.setEnabled(true);

					if (!itsParentFrame.getApp().isActivated())
						itsEditBttn.setEnabled(false);
				}	

			}
			
			// Cleared so that the same profiles are not reported again on a later run.
			itsNoRTProfilesVector.clear();
		}


			

			
		
		// setValues() fills itsStandardSearchParameters. Its advanced parameters are then given
		// defaults wherever they are still null, so the search always receives a complete set.
		if(setValues())
		{
			/**
			 * Before closing the dialog, setting the option to ok so that 
			 * it can be known whether the option is ok/cancel.
			 */
			itsOption = JOptionPane.OK_OPTION;
			
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedClass() == null)
			{
				// Index 0 with "Unknown" or "All" is the fallback selection for each unset list
				// parameter.
				itsStandardSearchParameters.getAdvSrchParam().setSelectedClass(0, "Unknown");
			}
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedPathway() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedPathway(0, "Unknown");
			}
			if(itsStandardSearchParameters.getAdvSrchParam().getBiologicalSourceList() == null)
			{
				List sourceListL = new ArrayList();
				sourceListL.add("Unknown");
				itsStandardSearchParameters.getAdvSrchParam().setBiologicalSourceList(sourceListL);
			}
			
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedSearchStructure() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedSearchStructure(0, "All");
			}
			
			String[] strArrayL = null;
			strArrayL = new String[0];
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedExcludeMonosaccharides() == null)
			{
				// Unset exclusion lists are replaced with empty collections instead of staying
				// null.
				itsStandardSearchParameters.getAdvSrchParam().setSelectedExcludeMonosaccharides(new ArrayList(), strArrayL);
			}
			
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedGalmetiaType() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedGalmetiaType(0, "All");
			}
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedReducingSugar() == null)
			{
				// -1 with an empty name stands for no reducing sugar selected.
				itsStandardSearchParameters.getAdvSrchParam().setSelectedReducingSugar(-1, "");
			}
			
			String[] aStrArray = null;
			aStrArray = new String[0];
			if(itsStandardSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar() == null)
			{
				itsStandardSearchParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), aStrArray);
			}
			
			dispose();
			return;
		}
	}
}
