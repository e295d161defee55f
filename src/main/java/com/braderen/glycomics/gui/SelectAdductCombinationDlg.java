/*
 * Lets the user choose which adduct ion and charge-state entries to use for a two-adduct
 * combination held in a UserDefAdductCombinationData object, and writes the choice back into that
 * object. Construction first builds the labelled entries with getSelectedAdductCombinationsArray,
 * which also records where the second-adduct and combined groups start, then pre-checks entries,
 * then lays out the window. The entry order is shared state: first adduct alone, second adduct
 * alone, combinations, and the user defined combination last. Both the pre-checking and the OK
 * handler rely on those recorded start indexes and on that last position. On OK the checked
 * entries are parsed back from their label text into a charge-state map keyed by adduct name plus
 * sign, and their list indexes are saved so a later dialog on the same data can restore the
 * checks.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog built on PAbstractDlg, whose itsOkBtn, itsCancelBtn and itsHelpBtn fields are placed by
 * createButtonPanel and checked in actions.
 */
public class SelectAdductCombinationDlg extends PAbstractDlg {

	
	/**
	 * Check-box list whose model holds one JCheckBox per entry; its selection only serves to reach
	 * individual boxes, and the boxes' checked state is the user's choice.
	 */
	private JCheckBoxList itsSelectedAdductCheckBoxList;
	private TopFrame itsTopFrame;
	/**
	 * Supplies the adduct names, group sizes and charge limit, and receives the result written on
	 * OK; the dialog reads and modifies this object directly.
	 */
	private UserDefAdductCombinationData itsUserDefAdductCombinationData = null;
	/**
	 * Entries shown in the list, in the order built by getSelectedAdductCombinationsArray; its
	 * last element is the user defined combination.
	 */
	public Object[] itsSelectedAdductCombinationsArray = null;
	/**
	 * Index of the first second-adduct entry and of the first combined entry; both are set while
	 * the list is built. The second-adduct index is where that group begins even when it is empty;
	 * the combined index stays 0 if that group produced no entries.
	 */
	private int itsStartIndexForSecondAdduct = 0;
	private int itsStartIndexForCombinationsAdduct = 0;
	/**
	 * Order matters: initializeComponents must run before setLayout, because the layout wraps the
	 * list it creates, and pack sizes the window only after both.
	 */
	public SelectAdductCombinationDlg(TopFrame theFrame, UserDefAdductCombinationData theUserDefAdductCombinationData) {

		super(theFrame, "Select Ions...");
		itsTopFrame = theFrame;
		itsUserDefAdductCombinationData  = theUserDefAdductCombinationData;
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * initializeComponents() method creates the components
	 */
	public void initializeComponents() {
		super.initializeComponents();
		itsSelectedAdductCheckBoxList = new JCheckBoxList();
		final JScrollPane aReducingCheckBoxListSclPane = new JScrollPane(itsSelectedAdductCheckBoxList);
		// Building the array also sets itsStartIndexForSecondAdduct and
		// itsStartIndexForCombinationsAdduct, which the default pre-checking below reads.
		itsSelectedAdductCombinationsArray = getSelectedAdductCombinationsArray();
		itsSelectedAdductCheckBoxList.setListData(itsSelectedAdductCombinationsArray);
		// Selection is used only to reach the box through getSelectedValue; the same
		// select-then-get pattern is used for every box checked below.
		itsSelectedAdductCheckBoxList.setSelectedIndex(itsSelectedAdductCombinationsArray.length-1);
		// The last entry (the user defined combination) is always checked and cannot be unchecked
		final JCheckBox aReducingCmb = (JCheckBox) itsSelectedAdductCheckBoxList.getSelectedValue();
		if(aReducingCmb != null){
			aReducingCmb.setSelected(true);
			aReducingCmb.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					final int state = ie.getStateChange();
					if (state != ItemEvent.SELECTED) {
						final JCheckBox aBox = (JCheckBox) ie.getSource();
						aBox.setSelected(true);
					}
				}
			});
		}
		// Indexes saved by an earlier OK on the same data are restored; each element is turned
		// into an int through its string form, e.g. a stored Integer 3 becomes "3" and then 3,
		// checking the fourth entry.
		final List aTotalSelectedAdductList = itsUserDefAdductCombinationData.getTotalSelectedAdductList();
		if(!aTotalSelectedAdductList.isEmpty()){
			for(int i=0; i< aTotalSelectedAdductList.size(); i++){
				itsSelectedAdductCheckBoxList.setSelectedIndex(Integer.parseInt(aTotalSelectedAdductList.get(i)+""));
				final JCheckBox aSelectedAdductCmb = (JCheckBox) itsSelectedAdductCheckBoxList.getSelectedValue();
				if(aSelectedAdductCmb != null)aSelectedAdductCmb.setSelected(true);
			}
		}
		// Default choice, used only when no indexes were saved and the data still reports its
		// default flag (OK clears that flag): check the first getMultiplicativeFactor1() entries
		// by position, then walk from the second-adduct start checking entries whose text contains
		// the second adduct name.
		if(itsUserDefAdductCombinationData.getTotalSelectedAdductList().isEmpty()  && itsUserDefAdductCombinationData.getIsDefaultIndividualAdductChargeStateCombinationmMap()){
			JCheckBox aSelectedAdductCmb = null;
			int aFirstAdductCombinationSize = itsUserDefAdductCombinationData.getMultiplicativeFactor1();
			for(int i=0; i<aFirstAdductCombinationSize; i++){
				itsSelectedAdductCheckBoxList.setSelectedIndex(i);
				aSelectedAdductCmb = (JCheckBox) itsSelectedAdductCheckBoxList.getSelectedValue();
				if(aSelectedAdductCmb != null)aSelectedAdductCmb.setSelected(true);
			}
			int aSecondAdductCombinationSize = itsUserDefAdductCombinationData.getMultiplicativeFactor2();
			// The loop runs until getMultiplicativeFactor2() boxes containing the second adduct
			// name have been checked; each match lowers the remaining count by one.
			for(int i=itsStartIndexForSecondAdduct; aSecondAdductCombinationSize != 0; i++){
				itsSelectedAdductCheckBoxList.setSelectedIndex(i);
				aSelectedAdductCmb = (JCheckBox) itsSelectedAdductCheckBoxList.getSelectedValue();
				if(aSelectedAdductCmb != null){
					if(aSelectedAdductCmb.getText().indexOf(itsUserDefAdductCombinationData.getAdduct2())!= -1){
						aSelectedAdductCmb.setSelected(true);
						aSecondAdductCombinationSize--;
					}
				}
				if(i + 1 == (itsUserDefAdductCombinationData.getTotalSelectedAdductList().size()-2)) break;
			}
		}
	}

	/**
	 * setLayout() method used for setting the layout
	 */
	protected void setLayout() {

		// Content is stacked top to bottom: prompt label, bevel-bordered column heading, the
		// scrolling check-box list, and the button row.
		final Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));	

		final JPanel aAdductCombinationPanel = new JPanel( );
		aAdductCombinationPanel.setLayout(new BoxLayout(aAdductCombinationPanel, BoxLayout.PAGE_AXIS));   
		// The list is placed in its own scroll pane here, and this is the pane that is added to
		// the window.
		final JScrollPane aReducingCheckBoxListSclPane = new JScrollPane(itsSelectedAdductCheckBoxList);

		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aLabel = new JLabel(MenuBundle.getValue("PLEASE_SELECT_ADDUCTS"));
		aPanel.add(aLabel);

		//Layout for the LabelPanel
		JPanel aLblPanel = new JPanel(new BorderLayout());
		aLabel  = new JLabel (MenuBundle.getValue("Ion_Type_Charge_Label"));
		aLabel.setBorder(BorderFactory.createRaisedBevelBorder() );
		aLblPanel.add(aLabel, BorderLayout.CENTER);

		aContentPane.add(aPanel);
		aContentPane.add(aLblPanel);
		aAdductCombinationPanel.add(aReducingCheckBoxListSclPane);
		aContentPane.add(aAdductCombinationPanel);
		aContentPane.add(createButtonPanel());
	}

	/**
	 * actions() handles the OK button, which stores the checked adduct
	 * charge states, and the Help button.
	 * @param theEvent ActionEvent
	 */
	protected void actions(ActionEvent theEvent) {

		// OK rebuilds the whole choice from the boxes' checked state and label text, so an earlier
		// choice survives only where its box is still checked.
		if (theEvent.getSource().equals(itsOkBtn)) {

			final Map aMap = new HashMap();
			// The last entry is left out: the user defined combination is always checked and is
			// written neither into the map nor into the saved indexes.
			int aSize =  itsSelectedAdductCheckBoxList.getModel().getSize()-1;
			List aFirstAdductList = new ArrayList();
			List aSecondAdductList = new ArrayList();
			List aChargeList = null;
			final List aTotalSelectedAdductList = new ArrayList();
			JCheckBox aChk = null;
			String aAdductCombinationName = "";
			String aAdductChargeStr = "";
			for (int i = 0; i < aSize; i++) {
				aChk = (JCheckBox) itsSelectedAdductCheckBoxList.getModel().getElementAt(i);
				if (aChk.isSelected()) {
					// Indexes are added by autoboxing, so initializeComponents can later restore
					// them through Integer.parseInt on their string form.
					aTotalSelectedAdductList.add(i);
					aAdductChargeStr = aChk.getText();
					// Name is the text from two characters after the first "+" to two characters
					// before '['; for "M + 2Na  [2]" that is indexes 4 to 7, giving "2Na", and for
					// "M + Na + K  [2]" it gives "Na + K".
					aAdductCombinationName = aAdductChargeStr.substring(aAdductChargeStr.indexOf("+")+2, aAdductChargeStr.indexOf('[')-2);
					// Entries are classified in this order: a combination (at or after the
					// combined start, both adduct names present, a sign inside the name) gets its
					// own map key name*+ holding its single charge; otherwise position and adduct
					// name decide between the second and first adduct lists. The charge is the
					// text between '[' and ']', e.g. 2.
					if(i >= itsStartIndexForCombinationsAdduct && aAdductChargeStr.indexOf(itsUserDefAdductCombinationData.getAdduct1())!= -1 && aAdductChargeStr.indexOf(itsUserDefAdductCombinationData.getAdduct2())!= -1
							&& (aAdductCombinationName.indexOf('+')!= -1 || aAdductCombinationName.indexOf('-')!= -1)){
						aChargeList = new ArrayList();
						aChargeList.add(new Integer(Utility.getIntFromString(aAdductChargeStr.substring(aAdductChargeStr.indexOf('[')+1, aAdductChargeStr.indexOf(']')))));
						aMap.put(aAdductCombinationName+"*"+"+", aChargeList);
					}else if(i >= itsStartIndexForSecondAdduct && aAdductChargeStr.indexOf(itsUserDefAdductCombinationData.getAdduct2())!= -1){
						aSecondAdductList.add(Utility.getIntFromString(aAdductChargeStr.substring(aAdductChargeStr.indexOf('[')+1, aAdductChargeStr.indexOf(']'))));
					}else if(i < itsStartIndexForSecondAdduct && aAdductChargeStr.indexOf(itsUserDefAdductCombinationData.getAdduct1())!= -1){
						aFirstAdductList.add(Utility.getIntFromString(aAdductChargeStr.substring(aAdductChargeStr.indexOf('[')+1, aAdductChargeStr.indexOf(']'))));
					}
				}
			}
			// Single-adduct lists are added only when non-empty; the first adduct key always ends
			// in "*+", while the second ends in the joining ion mode, e.g. "Na*+" and "K*+".
			if(!aFirstAdductList.isEmpty())aMap.put(itsUserDefAdductCombinationData.getAdduct1()+"*"+"+", aFirstAdductList);
			if(!aSecondAdductList.isEmpty())aMap.put(itsUserDefAdductCombinationData.getAdduct2()+"*"+itsUserDefAdductCombinationData.getJoiningIonMode(), aSecondAdductList);
			// Writing the map, clearing the default flag and saving the indexes together means the
			// next dialog on this data skips the default pre-checking and restores these indexes
			// instead.
			itsUserDefAdductCombinationData.setIndividualAdductChargeStateCombinationmMap(aMap);
			itsUserDefAdductCombinationData.setIsDefaultIndividualAdductChargeStateCombinationmMap(false);
			itsUserDefAdductCombinationData.setTotalSelectedAdductList(aTotalSelectedAdductList);
			dispose();
		}

		if (theEvent.getSource().equals(itsHelpBtn)) {
			try {
				// Exceptions from opening help are printed and the dialog stays open.
				itsHelpDialog = new HelpDialog(itsParentFrame, FileBundle.getValue("SUPPORT_OF_MULTIPLE_ADDUCTS"));
				itsHelpDialog.showHelp();
			} catch (final Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
	}
	/**
	 * Builds one check box per adduct / charge state entry: first adduct alone,
	 * second adduct alone, their combinations, and the user defined combination last.
	 */	
	public Object[] getSelectedAdductCombinationsArray(){
		// Group sizes start from the multiplicative factors; aJoiningMode is the sign applied to
		// the second adduct's count when combined charges are computed.
		int aSize_1 = itsUserDefAdductCombinationData.getMultiplicativeFactor1();
		int aSize_2 = itsUserDefAdductCombinationData.getMultiplicativeFactor2();
		int aJoiningMode = 0;
		int aChargeState = 0;
		String aJoiningIonModeStr = "";
		String aUserComnibationAdductStr = "";
		boolean aIndexFlag = true;
		// With joining mode "+" and no Formate, or with another mode and Formate as first adduct,
		// the sign becomes 1 and both sizes become the user defined charge state, so every count
		// up to that limit is tried; otherwise the sign is -1 and the factor sizes stand.
		if(itsUserDefAdductCombinationData.getJoiningIonMode().equals("+")){
			if( itsUserDefAdductCombinationData.getAdduct2().equals("Formate") || itsUserDefAdductCombinationData.getAdduct1().equals("Formate")){
				aJoiningMode = -1;
			}else{
				aJoiningMode = 1;	
				aSize_1 = itsUserDefAdductCombinationData.getUserDefAdductCombinationChargeState();
				aSize_2  = aSize_1;
			}
			aJoiningIonModeStr = "+";
		}else{
			aJoiningMode = -1;
			aJoiningIonModeStr = itsUserDefAdductCombinationData.getJoiningIonMode();
			if( itsUserDefAdductCombinationData.getAdduct1().equals("Formate")){
				aJoiningMode = 1;
				aSize_1 = itsUserDefAdductCombinationData.getUserDefAdductCombinationChargeState();
				aSize_2  = aSize_1;
			}
		}

		final List aAdductCombinations =  new ArrayList();
		for(int i=1; i<=aSize_1; i++){
			// A Mg count adds two charges per unit, so i=2 gives charge 4; other adducts give
			// charge i.
			if(itsUserDefAdductCombinationData.getAdduct1().equals("Mg")){
				aChargeState = i*2;
			}else{
				aChargeState = i;
			}
			// Only in "+" mode without Formate are single entries above the user defined charge
			// state dropped; e.g. with limit 3 and Mg as first adduct, only "M + Mg  [2]" remains.
			if(aJoiningIonModeStr.equals("+") && !itsUserDefAdductCombinationData.getAdduct2().equals("Formate") && !itsUserDefAdductCombinationData.getAdduct1().equals("Formate")){
				if(aChargeState > itsUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())continue;
			}
			if(itsUserDefAdductCombinationData.getAdduct1().equals("Mg"))
			{
				// A count of 1 is left out of the label, so labels read "M + Na  [1]", "M + 2Na
				// [2]"; the two spaces before '[' are what actions strips with its -2 offset.
				if(i == 1) aAdductCombinations.add("M + "+itsUserDefAdductCombinationData.getAdduct1()+"  ["+i*2+"]");
				else aAdductCombinations.add("M + "+i+itsUserDefAdductCombinationData.getAdduct1()+"  ["+i*2+"]");
				
			}else
			{
				if(i == 1) aAdductCombinations.add("M + "+itsUserDefAdductCombinationData.getAdduct1()+"  ["+i+"]");
				else aAdductCombinations.add("M + "+i+itsUserDefAdductCombinationData.getAdduct1()+"  ["+i+"]");
			}
		}

		// Set before the second group is built so the index is right even when that group adds
		// nothing; the flagged update below writes the same value, since size()-1 after one
		// addition equals this size.
		itsStartIndexForSecondAdduct = aAdductCombinations.size();
		for(int i=1; i<=aSize_2; i++){
			if(itsUserDefAdductCombinationData.getAdduct2().equals("Mg")){
				aChargeState = i*2;
			}else{
				aChargeState = i;
			}
			if(aJoiningIonModeStr.equals("+") && !itsUserDefAdductCombinationData.getAdduct2().equals("Formate") && !itsUserDefAdductCombinationData.getAdduct1().equals("Formate")){
				if(aChargeState > itsUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())continue;
			}
			if(itsUserDefAdductCombinationData.getAdduct2().equals("Mg")){
				if(i == 1) aAdductCombinations.add("M "+aJoiningIonModeStr+" "+itsUserDefAdductCombinationData.getAdduct2()+"  ["+i*2+"]");
				else aAdductCombinations.add("M "+aJoiningIonModeStr+" "+i+itsUserDefAdductCombinationData.getAdduct2()+"  ["+i*2+"]");
			}else{
				if(i == 1) aAdductCombinations.add("M "+aJoiningIonModeStr+" "+itsUserDefAdductCombinationData.getAdduct2()+"  ["+i+"]");
				else aAdductCombinations.add("M "+aJoiningIonModeStr+" "+i+itsUserDefAdductCombinationData.getAdduct2()+"  ["+i+"]");
			}
			if(aIndexFlag){
				itsStartIndexForSecondAdduct = aAdductCombinations.size()-1;
				aIndexFlag = false;	
			}

		}
		aIndexFlag = true;

		// Every pair of counts is tried; the charge is the absolute value of the first adduct's
		// charge plus the signed second adduct's charge. E.g. Na and K with sign 1 and limit 3
		// give [2] for counts 1,1, [3] for 1,2 and 2,1, and drop 2,2 at 4; with sign -1, counts
		// 1,1 give 0, which is raised to 1.
		for(int i=1; i<=aSize_1; i++){
			for(int j=1; j<=aSize_2; j++){
				if(itsUserDefAdductCombinationData.getAdduct1().equals("Mg")){
					aChargeState = Math.abs(i* 2 + aJoiningMode* j);
				}else if(itsUserDefAdductCombinationData.getAdduct2().equals("Mg")){
					aChargeState = Math.abs(i + aJoiningMode* j *2);
				}else{
					aChargeState = Math.abs(i + aJoiningMode* j);
				}
				if(aChargeState == 0) aChargeState = 1;
				if(aChargeState > itsUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()) continue;
				if(itsUserDefAdductCombinationData.getAdduct1().equals("Mg") || itsUserDefAdductCombinationData.getAdduct2().equals("Mg")){
					if(i == 1){
						if(j == 1) aAdductCombinations.add("M + "+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
						else aAdductCombinations.add("M + "+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+j+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
					}else{
						if(j == 1) aAdductCombinations.add("M + "+i+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
						else aAdductCombinations.add("M + "+i+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+j+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
					}
					
				}else{
					if(aChargeState > itsUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())continue;
					if(i == 1){
						if(j == 1) aAdductCombinations.add("M + "+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
						else aAdductCombinations.add("M + "+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+j+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
					}else{
						if(j == 1) aAdductCombinations.add("M + "+i+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
						else aAdductCombinations.add("M + "+i+itsUserDefAdductCombinationData.getAdduct1()+" "+aJoiningIonModeStr+" "+j+itsUserDefAdductCombinationData.getAdduct2()+"  ["+aChargeState+"]");
					}
				}
				// Records the index of the first combined entry that passes the charge limit.
				if(aIndexFlag){
					itsStartIndexForCombinationsAdduct = aAdductCombinations.size()-1;
					aIndexFlag = false;	
				}
			}
		}
		// The user defined combination uses the same label format, built from the data's toString
		// and charge state.
		aUserComnibationAdductStr = "M + "+itsUserDefAdductCombinationData.toString()+"  ["+itsUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"]";

		// Removing an equal entry first and then appending places it at the end exactly once, even
		// if a combined entry produced the same text; initializeComponents and actions both depend
		// on it being last.
		aAdductCombinations.remove(aUserComnibationAdductStr);
		aAdductCombinations.add(aUserComnibationAdductStr);
		final Object[] aArray = new Object[aAdductCombinations.size()];
		for (int i = 0; i < aAdductCombinations.size(); i++) {
			// Each label is wrapped in its own JCheckBox, and these box objects are what the list
			// shows and what actions later reads.
			aArray[i] = new JCheckBox(aAdductCombinations.get(i).toString());
		}
		return aArray;
	}


	/**
	 * createButtonPanel() lays out the OK, Cancel and Help buttons
	 */
	protected JPanel createButtonPanel() { 

		// OK, Cancel and Help sit in a single row with 5-pixel gaps, pinned to the right edge by
		// the EAST position.
		final JPanel aAllBtnPanel = new JPanel(new BorderLayout ());
		final JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		aButtonPanel.add(itsOkBtn); 
		aButtonPanel.add(itsCancelBtn);
		aButtonPanel.add(itsHelpBtn); 
		aAllBtnPanel.add(aButtonPanel, BorderLayout.EAST); 

		return aAllBtnPanel;

	}
}
