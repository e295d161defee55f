package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class HighThroughputDlg extends PAbstractDlg {

	private XMLParameter itsXMLParameter;

	private HashMap itsProfileDataMap;

	// ---------------------------------------------------------
	// ----- Select Profile combo-box for the parent profile----------
	private PComboBox itsSelectProfileCmb;

	private PComboBox itsChildProfileCmb;

	private Vector itsChildProfileMSLevelVector;

	private Map itsChildProfileNo_IndexMap;

	private Map itsProfileNameDataMap;

	private boolean itsIsDerivatizedComboBoxChecked = true;

	// -------------------------------------------------------

	private DoubleField itsPrecursorIonMZ;

	private PComboBox itsChargedStateCmb;

	private JRadioButton itsPeptideSeqRbt;

	private JRadioButton itsPeptideMassRbt;

	private FloatField itsPeptideMassTxf;

	private StringField itsPeptideSeqTxf;

	private String itsPeptideSequencs = "";

	private Map itsParentProfileNoIndex = null;

	private List itsProfileDetailsList = null;

	private PDefaultTableModel itsTableModel;

	private PComboBox itsMSLevelCombo;

	private boolean isForLCMSHTPSearch;

	private boolean isAgilentCEFFileType;

	private Map itsSelectedCEFProfilesMap;

	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;

	private Map itsSelectedOtherProfilesMap;

	private boolean isOtherTypeHTP;

	private Vector getProfileNames() {
		// The two counters are passed to the profile module for the other-type and LC-MS queries,
		// which use them as an MS-level counter list. The result is not read back here.
		List aMSLevelCounterList = new ArrayList();
		aMSLevelCounterList.add(new Integer(0));
		aMSLevelCounterList.add(new Integer(0));

		if (isAgilentCEFFileType) {
			itsProfileDetailsList = ((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule())
					.getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap,
							itsHTPSelectProfilesSpecifyRangeParams);
		} else if (isOtherTypeHTP) {
			itsProfileDetailsList = ((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule())
					.getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap,
							itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		} else if (isForLCMSHTPSearch()) {
			itsProfileDetailsList = ((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule())
					.getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap,
							itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		}

		ProfileData aProfileData = null;
		Vector aProfileNameVector = new Vector();
		itsParentProfileNoIndex = new HashMap();

		// SELECT_ANY and SELECT_ALL always take index 0 and 1, which is why the listeners check
		// for index <= 1.
		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"),
				MenuBundle.getValue("SELECT_ANY"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));

		itsProfileNameDataMap = new HashMap();

		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"),
				MenuBundle.getValue("SELECT_ALL"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));

		int aProfileType = 0;
		int aParent_profileno = 0;
		int aFile_no = 0;
		String aParentName ="";

		// itsProfileDetailsList stays null if none of the three search modes is set, and then this
		// loop throws.
		for (int i = 0; i < itsProfileDetailsList.size(); i++) {
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			String aProfileName = aProfileData.getProfileName();
			aParent_profileno = aProfileData.getParent_profileno();
			aFile_no = aProfileData.getFile_no();
			aProfileType = aProfileData.getProfile_Type();
			aParentName = aProfileData.getParentName();

			// Type 0 rows are listed by their own name and map to their parent name as text, which
			// reads "null" when there is no parent. Other rows add their parent name only once,
			// and only when they have no parent number and do have a file number.
			if(aProfileType == 0)  // profile type 0 is listed under its own name
			{
				aProfileNameVector.add(aProfileName);
				itsParentProfileNoIndex.put(aProfileName, aParentName + "");	
			}
			else if (aParent_profileno == 0 && aFile_no != 0 && !aProfileNameVector.contains(aParentName))
			{
				aProfileNameVector.add(aParentName);
				itsParentProfileNoIndex.put(aParentName, aParentName);
			}

			// Every row, including type 0, is grouped under its parent name. A null parent name
			// becomes a key of its own.
			if (itsProfileNameDataMap.containsKey(aParentName)) {
				List aTempList = (List) itsProfileNameDataMap.get(aParentName);
				aTempList.add(aProfileData);
			} else {
				List aTempList = new ArrayList();
				aTempList.add(aProfileData);
				itsProfileNameDataMap.put(aParentName, aTempList);
			}
		}

		return aProfileNameVector;
	}// end of method getProfileNames

	private void createandUpdateCombobox() {

		int aProfileIndex = 0;

		String aSelProfileNo = null;

		try {
			// Any runtime failure here, for example no mapping for the selected item, leaves the
			// child combo untouched and returns.
			aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
			if(aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY"))){
				return;
			}
		} catch (RuntimeException anExcep) {
			return;
		}

		try {
			// aSelProfileNo can hold the text "null", because the profile type 0 entries in
			// getProfileNames store aParentName + "". A profile with no parent therefore falls
			// into the else branch and clears the child list.
			if (!aSelProfileNo.equals("null") && aSelProfileNo != null)
			{
					repopulateChildComboBoxNew(aSelProfileNo);

			} else {
				itsChildProfileCmb.removeAllItems();
				itsChildProfileCmb.setEnabled(false);
				itsChildProfileMSLevelVector.clear();
				itsMSLevelCombo.setEnabled(false);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	class MSLevelItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent theEvent) {
			Object aItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
			// Acts only on SELECTED, so the DESELECTED event for the previous item does not
			// repopulate a second time.
			if (theEvent.getStateChange() == ItemEvent.SELECTED) {
				repopulateChildComboForMsLevel(aItem);
			}
		}
	}

	private void repopulateParentComboBox() {
		Vector aProfileNameVector = new Vector();
		itsParentProfileNoIndex = new HashMap(); //open new parent names list
		ProfileData aProfileData = null;

		for (int i = 0; i < itsProfileDetailsList.size(); i++) {

			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();

			// Profiles already keyed in itsProfileDataMap by their number are not offered again as
			// parents.
			if (!itsProfileDataMap.containsKey(""+aProfileNo)) {
				if (aParentName !=  null) {
					if (!aProfileNameVector.contains(aParentName)) {
						aProfileNameVector.add(aParentName);
					}
					itsParentProfileNoIndex.put(aParentName, aParentName); 
				}
				else {
					aProfileNameVector.add(aProfileName);
					itsParentProfileNoIndex.put(aProfileName, aParentName + "");	
				}
			}

		}

		itsSelectProfileCmb.removeAllItems();
		itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));

		for (int i = 0; i < aProfileNameVector.size(); i++) {
			itsSelectProfileCmb.addItem(aProfileNameVector.get(i));
		}
		// The parent combo can be used only when the application is activated.
		if (!(itsParentFrame.getApp().isActivated()))
			itsSelectProfileCmb.setEnabled(false);
		else
			itsSelectProfileCmb.setEnabled(true);
		itsSelectProfileCmb.repaint();
	}// end of method

	private void repopulateChildComboBox(String theSelProfileNo,
			String theSelProfileName, boolean theIsToAdd) {
		int aProfileNo = 0;
		String aSelProfileName = theSelProfileName; 
		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();

		ProfileData aProfileData = null;
		int aProfileType = 0;
		String aParentNoName = "";
		for (int i = 0; i < itsProfileDetailsList.size(); i++) {
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			aProfileType = aProfileData.getProfile_Type();
			aParentNoName = aProfileData.getParentName();

			// Only non-type-0 rows whose parent name equals the trimmed selection are children.
			// aParentNoName must not be null, or equals() throws.
			if(aProfileType != 0 && aParentNoName.equals(aSelProfileName.trim()))  //show child profile names for selected parent profile
			{
				boolean aIsToAdd = true;
			
				// When theIsToAdd is false, the profile whose number equals theSelProfileNo is
				// skipped.
				if (!theIsToAdd
						&& ("" + aProfileNo).equals(theSelProfileNo)) {
					aIsToAdd = false;
				}
				
				if (aIsToAdd) {
					if (!itsProfileDataMap.containsKey("" + aProfileNo)) {
							if (!aChildProfileNameVector.contains(aProfileName)) {
								// A repeated name is added to the combo only once, but its MS
								// level is still appended every time. When names repeat, the level
								// vector can run longer than the name vector, and get(i) below
								// pairs a name with another row's level.
								aChildProfileNameVector.add(aProfileName);
							}
							aChildProfileMSLevelVector.add(new Integer(aMSLevel));
							// The value is the row index in itsProfileDetailsList, keyed by the
							// profile number as a string.
							itsChildProfileNo_IndexMap.put("" + aProfileNo, new Integer(i));
					}						
				}
			}
		}

		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		// The two -1 entries line up with the SELECT_ANY and SELECT_ALL items, so index k in
		// itsChildProfileMSLevelVector matches index k in itsChildProfileCmb. Any item added to
		// the combo must add its MS level here in the same order.
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);

		for (int i = 0; i < aChildProfileNameVector.size(); i++) {
			itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
			itsChildProfileMSLevelVector
					.add(aChildProfileMSLevelVector.get(i));
		}

		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}// end of repopulateChildComboBox

	private void repopulateChildComboBoxNew(String theSelProfileNo) {
		int aProfileNo = 0;
		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();

		ProfileData aProfileData = null;
		int aProfileType = 0;
		String aParentNoName = "";
		boolean isAdded = false;
		for (int i = 0; i < itsProfileDetailsList.size(); i++) {
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			aProfileType = aProfileData.getProfile_Type();
			aParentNoName = aProfileData.getParentName();

			if(aProfileType != 0 && aParentNoName.equals(aSelProfileNo.trim()))  //show child profile names for selected parent profile
			{
					// Profiles whose number is a key in itsProfileDataMap are left out. A null map
					// lets every child through here, unlike repopulateChildComboBox, which needs a
					// non-null map.
					if (itsProfileDataMap == null || (itsProfileDataMap != null && !itsProfileDataMap.containsKey("" + aProfileNo))) {
						
						if (!aChildProfileNameVector.contains(aProfileName)) {
							aChildProfileNameVector.add(aProfileName);
						}
						aChildProfileMSLevelVector.add(new Integer(aMSLevel));
						itsChildProfileNo_IndexMap.put("" + aProfileNo, new Integer(i));
					}						
			}
		}

		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);

		for (int i = 0; i < aChildProfileNameVector.size(); i++) {
			// Names already in column 0 of the profile table are left out of the combo, and so is
			// their MS level, which keeps the combo and the level vector at the same index.
			if(itsTableModel.getRowCount() > 0) // should not be duplicates in the combo box, compare with the contents of the profile table
			{
				isAdded = true; // by default allowing to add into combo, unless checked equality with the profile name in the table
				for(int j=0; j< itsTableModel.getRowCount(); j++)
				{		
					if ( itsTableModel.getValueAt(j,0).toString().equals(aChildProfileNameVector.get(i).toString())){
						isAdded = false;
						break;
					}
				}

				if(isAdded)
				{
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector
					.add(aChildProfileMSLevelVector.get(i));
				}	
			}
			else
			{
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector
				.add(aChildProfileMSLevelVector.get(i));
			}				

		}

		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}// end of repopulateChildComboBoxNew

	/**
	 * Returns false and resets the matching combo when the selected profile's number equals column
	 * 6 of any table row. Any exception, such as a column value that does not parse as a number,
	 * is printed and also gives false.
	 */
	private boolean checkAdded(boolean isParent) {
		try {
		for (int i = 0; i < itsTableModel.getRowCount(); i++) {
			
				if (isParent
						&& itsParentFrame.getProfileManager().getProfileModule()
								.getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null) == Integer
								.parseInt(itsTableModel.getValueAt(i, 6).toString())) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
							.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsSelectProfileCmb.setSelectedIndex(0);
					return false;
				} else if (!isParent
						&& itsChildProfileCmb.getSelectedItem() != null 
						&& itsParentFrame.getProfileManager().getProfileModule()
								.getProfileNo(itsChildProfileCmb
										.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString()) == Integer
								.parseInt(itsTableModel.getValueAt(i, 6).toString())) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
							.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
					itsChildProfileCmb.setSelectedIndex(0);
					// Index 2 is the LC-MS default MS level; other searches reset to index 0. The
					// listeners use the same rule.
					if (isForLCMSHTPSearch)
						itsMSLevelCombo.setSelectedIndex(2);
					else
						itsMSLevelCombo.setSelectedIndex(0);
					return false;
				}

		}
		return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private double calculatePeptideMass() {
		double aAminoAcidMass = 0.0;
		int n = itsPeptideSequencs.length();
		Map aAminoAcidMassMap = itsXMLParameter.getAminoAcidMap();
		int aCistinePosCount = 0;
		int aMethoninePosCount = 0;
		double aDNi = 0.0;
		double aDCj = 0.0;

		for (int i = 0; i < itsPeptideSequencs.length(); i++) {
			char aChar = itsPeptideSequencs.charAt(i);
			// Each character is looked up as a one-letter string key. A character with no entry in
			// the amino acid map makes the lookup null, and the cast then throws, so the sequence
			// must hold only known letters.
			aAminoAcidMass += ((AminoAcidData) aAminoAcidMassMap.get("" + aChar)).getAminoAcidMass();
		}

		// one water mass is lost for each peptide bond
		double aPeptideMass = aAminoAcidMass - (n - 1) * 18.0106F + (aDNi + aDCj);
		return aPeptideMass;
	}

	class myItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent theEvent) {
			// A real profile selection enables the precursor and peptide inputs. SELECT_ANY and
			// SELECT_ALL clear and disable them instead.
			if (theEvent.getStateChange() == ItemEvent.SELECTED
					&& (!(theEvent.getItem().toString()
							.equals(MenuBundle.getValue("SELECT_ANY"))))
					&& (!(theEvent.getItem().toString()
							.equals(MenuBundle.getValue("SELECT_ALL"))))) {

				itsPrecursorIonMZ.setEnabled(true);
				itsPrecursorIonMZ.setEditable(true);
				itsChargedStateCmb.setEnabled(true);
				itsChargedStateCmb.setEditable(true);
				itsPeptideSeqRbt.setEnabled(true);
				itsPeptideMassRbt.setEnabled(true);
				itsPeptideMassTxf.setEnabled(true);
				itsPeptideSeqTxf.setEnabled(true);

				itsChildProfileCmb.setEnabled(true);
				itsMSLevelCombo.setEnabled(true);
				
				updateHTPPeptide(itsIsDerivatizedComboBoxChecked);
				
				// Only the parent combo rebuilds the child list; a change in the child combo
				// reaches this branch but does not rebuild.
				if(theEvent.getSource().equals(itsSelectProfileCmb)) {
					if(isForLCMSHTPSearch) {
						itsMSLevelCombo.setSelectedIndex(2);
						repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
					} else {
					itsMSLevelCombo.setSelectedIndex(0);
					createandUpdateCombobox();
					}
				}
				
				updateDefaultParam();
				disableItemsOfDemoMode();

			} else if (theEvent.getStateChange() == ItemEvent.SELECTED
					&& ((theEvent.getItem().toString()
							.equals(MenuBundle.getValue("SELECT_ANY"))) || (theEvent
							.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL"))))) {

				itsPrecursorIonMZ.setText("");
				itsChargedStateCmb.removeAllItems();

				itsPrecursorIonMZ.setEnabled(false);
				itsPrecursorIonMZ.setEditable(false);
				itsChargedStateCmb.setEnabled(false);
				itsChargedStateCmb.setEditable(false);

				// The child and MS level combos are reset and disabled only when the parent combo
				// itself is on SELECT_ANY or SELECT_ALL.
				if (itsSelectProfileCmb.getSelectedIndex() <= 1) {
					if (itsChildProfileCmb.getItemCount() > 0) {
						// The guard avoids setSelectedIndex on an empty combo, which would throw.
						itsChildProfileCmb.setSelectedIndex(0);
					}
					itsChildProfileCmb.setEnabled(false);
					if (isForLCMSHTPSearch)
						itsMSLevelCombo.setSelectedIndex(2);
					else
						itsMSLevelCombo.setSelectedIndex(0);
					itsMSLevelCombo.setEnabled(false);
				}
			}

		}// method end

	}
}
