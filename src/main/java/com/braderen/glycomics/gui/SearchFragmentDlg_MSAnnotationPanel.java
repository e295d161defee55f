/*
 * Searches the rows of a fragment table model handed in by the caller, by fragment name or by m/z,
 * then moves the matching rows to the top of that table and selects them. The constructor builds
 * the dialog through setLayout and createButtonPanel; the radio buttons swap the visible input
 * field through callOnSelect, and the Search button goes through actions into searchFragment.
 * searchFragment collects each matching row with populateFinalGlyVectors into shared lists, and
 * updateGlyTable then removes those rows, puts them ahead of the rest and resets the lists with
 * emptyDataItems. Exact name searches first turn the typed text into the table's HTML name markup
 * with getFormattedString, whose Greek letters come from the map filled in the constructor.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CTerminalModel;
import com.braderen.glycomics.data.CrossRingGlyPepFragModel;
import com.braderen.glycomics.data.GlycosidicGlyPepFragModel;
import com.braderen.glycomics.data.NTerminalModel;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SearchFragmentDlg_MSAnnotationPanel extends PAbstractDlg {
	
	private TopFrame itsTopFrame;

	private  StringField itsSrchStrTxt;

	private  FloatField itsSrchMassFld;

	private  FloatField itsSrchMbyZFld;

	private JCheckBox itsSearchExactlyCheckBox;

	private  JRadioButton itsByName;

	private  JRadioButton itsByMbyZ;

	private int itsPosition = 0;
	
	/**
	 * Table model that is searched and, on a match, reordered in place; the caller's table shows
	 * it.
	 */
	private PDefaultTableModel itsGlycosidicModel;
	
	/**
	 * Matched rows in the order found; they become the head of the model's new data vector.
	 */
	private Vector itsFinalDataVector = new Vector();
	
	private Vector itsFinalDrawingVector = new Vector();
	
	/**
	 * Model indices of the matched rows, ascending within one search, used to remove those rows
	 * before the reorder.
	 */
	private ArrayList itsIndexList = new ArrayList();
	
	/**
	 * Set by populateFinalGlyVectors and tested at the end of a search to decide whether to show
	 * the no-match message.
	 */
	private boolean isMatchFound  = false;
	
	/**
	 * Filled once in the constructor and read by getFormattedString and searchFragmentOLD.
	 */
	private HashMap itsGreekMap = new HashMap();
	
	private String itsHelpFile;
	
	private NTerminalModel itsNTerminalModel = null;
	
	private CTerminalModel itsCTerminalModel = null;
	
	private boolean itsIsGalmetiaFragTab = true;
	
	private Vector itsNTerminalDataVector = null;
	
	private Vector itsCTerminalDataVector = null;

	private double itsMaxMZVal;
	
	private double itsMinMZVal;

	private double itsMaxMassVal;
	
	private double itsMinMassVal;
	
	private GlycosidicGlyPepFragModel itsGlycosidicGlyPepFragModel;
	
	private CrossRingGlyPepFragModel itsCrossRingGlyPepFragModel;
	
	private Vector itsGlycosidicGlyPepFragDataVtr;
	
	private Vector itsCrossRingGlyPepFragDataVtr;

	private boolean itsIsPeptideFragTab = true;

	private int itsSelectedTabIndex;
	
	JTable itsGlycosidicGlyPepTable = null;
	
	JTable itsCrossRingGlyPepTable = null;
	
	PButton itsInfoBtn;
	
	/**
	 * Table that shows itsGlycosidicModel; its selection and first column are adjusted after a
	 * reorder.
	 */
	JTable itsTable;
	
	/**
	 * Model column read and parsed as the fragment m/z.
	 */
	private static int M_BY_Z_COLUMN_INDEX = 1;
	
	/**
	 * Model column holding the fragment name, which may carry HTML markup.
	 */
	private static int NAME_COLUMN_INDEX = 4;


	/**
	 * Builds the whole dialog before it is shown; the info button is made ahead of setLayout
	 * because setLayout adds it only when it is non-null, and the inherited setup runs first
	 * because setLayout and createButtonPanel use the inherited OK, Cancel and Help buttons.
	 */
	public SearchFragmentDlg_MSAnnotationPanel(TopFrame theTopFrame, PDefaultTableModel theGlycosidicModel, String theHelpFile,JTable theTable) {
		super(theTopFrame, "Search Fragments");
		super.initializeComponents();
		itsIsPeptideFragTab = false;
		itsHelpFile = theHelpFile;
		itsGlycosidicModel = theGlycosidicModel;
		itsTable = theTable;
		itsTopFrame = theTopFrame;
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		itsInfoBtn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_3.png")),
			 				   new ImageIcon(aImageLoader.getResource("images/info_5.png")), 
			 				   new ImageIcon(aImageLoader.getResource("images/info_4.png")));
		itsInfoBtn.setPreferredSize(new Dimension(25, itsInfoBtn.getHeight()));
		itsInfoBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				showInfoDlg();
			}
		});
		// The map must be filled before any search, since getFormattedString looks up lowercase
		// letters in it.
		populateGreekLetterMap();
		setLayout();
		itsSrchStrTxt.grabFocus();
	}


	/**
	 * Handles the Search button and the Help command; the two checks are independent, so an event
	 * matching neither does nothing.
	 */
	protected void actions(ActionEvent actionEvent) {
		if (actionEvent.getSource().equals(itsOkBtn)) {
			// && binds tighter than ||, so this reads as (by name and no text) or (by m/z and no
			// text); an empty field stops here and leaves the dialog open.
			if (itsByName.isSelected() && itsSrchStrTxt.getText().equalsIgnoreCase("")|| (itsByMbyZ.isSelected() && itsSrchMbyZFld.getText().equalsIgnoreCase(""))) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_VALUE_TO_SEARCH_FOR_FRAGMENT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The dialog closes before the search runs, so the no-match and error messages appear
			// over the top frame.
			dispose();
			try {
				// itsIsGalmetiaFragTab is set to true and never changed, so the search always runs.
				if(itsIsGalmetiaFragTab){
					searchFragment();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("OTHER_ERROR"),
						                      MSGBundle.getValue("NO_FRAGMENT"), 
						                      JOptionPane.ERROR_MESSAGE);
			}
		}
		// Matched on the action command rather than the source, so any component whose command is
		// "Help" opens the help file with the key "VFrag".
		if (actionEvent.getActionCommand().equals("Help")) {
			try {
						itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, "VFrag");
						itsHelpDialog.showHelp();
			} catch (Exception theExcep) {
				theExcep.printStackTrace();
			}

		}
	}
	
	

	/**
	 * Builds a radio row with By Name preselected, a middle row holding the label, the current
	 * input field and the info button, and the button panel below; callOnSelect depends on this
	 * exact nesting.
	 */
	protected void setLayout() {
		Container aContentPane = getContentPane();
		JPanel aMainPanel = new JPanel(new BorderLayout());
		Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, "Search");
		aMainPanel.setBorder(aTitle);
		JPanel aTopPanel = new JPanel(new GridLayout(1, 3, 10, 10));
		itsByName = new JRadioButton("By Name");
		itsByMbyZ = new JRadioButton("By m/z ");

		// One listener serves both radio buttons; the action command is the button text, which
		// callOnSelect compares against these labels, including the trailing space in "By m/z ".
		MyActionListener aChangeListener = new MyActionListener();

		itsByName.addActionListener(aChangeListener);
		itsByMbyZ.addActionListener(aChangeListener);

		ButtonGroup abuttonGroup;
		// Grouping makes the two modes exclusive, which actions and searchFragment rely on when
		// they test isSelected on each.
		abuttonGroup = new ButtonGroup();
		abuttonGroup.add(itsByMbyZ);
		abuttonGroup.add(itsByName);
		itsByName.setMnemonic('N');
		
		itsByMbyZ.setMnemonic('Z');
		aTopPanel.add(itsByName);
		aTopPanel.add(itsByMbyZ);
		itsByName.setSelected(true);
		aMainPanel.add(aTopPanel, BorderLayout.NORTH);
		JPanel aMiddlePanel = new JPanel();
		aMiddlePanel.setLayout(new BoxLayout(aMiddlePanel, BoxLayout.X_AXIS));
		JLabel aSearchLabel = new JLabel(" Search :   ");
		
		aSearchLabel.setDisplayedMnemonic('S');
		
		// This runs while itsIsGalmetiaFragTab is still true, so the galmetia character set is the one
		// that applies. A search field limited to these characters and 2 to 20 in length is
		// assumed.
		if(itsIsGalmetiaFragTab){
			itsSrchStrTxt = new StringField("ABCXYZabcdeghiklmnoprstuwxz1234567890/,'-*", 2, 20);
		}else{
			itsSrchStrTxt = new StringField("abcoxyz1234567890/,*",2,20);
			itsSrchStrTxt.setShowCaps(false);
		}
		 try {
	     	// Both numeric fields are created up front so callOnSelect can swap them in later
	     	// without rebuilding anything.
	     	itsSrchMbyZFld= new FloatField(0.0f, Float.MAX_VALUE, 10);
	        itsSrchMassFld = new FloatField();
	     } catch (TKOutOfRangeException e) {
	      		e.printStackTrace();
	     }
		aSearchLabel.setLabelFor(itsSrchStrTxt);
		itsSearchExactlyCheckBox = new JCheckBox("Exactly");
		
		itsSearchExactlyCheckBox.setMnemonic('E');
		aMiddlePanel.add(aSearchLabel);
		aMiddlePanel.add(itsSrchStrTxt);
		if(itsInfoBtn != null){
			aMiddlePanel.add(itsInfoBtn);
		}	
		
		itsOkBtn.setText("Search");
		
		// The order of these adds matters: callOnSelect reaches the search row as component 1 of
		// the content pane and then component 1 of that panel, which is aMiddlePanel after
		// aTopPanel.
		aContentPane.add(createButtonPanel(),BorderLayout.SOUTH);
		aMainPanel.add(aMiddlePanel, BorderLayout.CENTER);
		aContentPane.add(aMainPanel, BorderLayout.NORTH);
		itsSrchStrTxt.grabFocus();
		pack();
		setResizable(false);
	}

	
	/**
	 * Lays out Search, Cancel and Help in one row on the east side, with an empty panel on the
	 * west as filler.
	 */
	protected JPanel createButtonPanel(){
		JPanel aAllBtnPanel = new JPanel(new BorderLayout());
		JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5,5));
		aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		
		aButtonPanel.add(itsHelpBtn);
		// 'H' and key code 27, the Escape key, are put on the inherited focus manager's ignore
		// lists.
		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { 27 };
		itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
		TKFldMouseListener aMouseListener = new TKFldMouseListener();

		itsHelpBtn.addMouseListener(aMouseListener);
		JPanel aDefaultPanel = new JPanel();
		aDefaultPanel.add(new JLabel(""));
		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aButtonPanel, BorderLayout.EAST);
		aAllBtnPanel.add(aBtnPanel, BorderLayout.EAST);
		// The panel returned is aBtnPanel itself, which setLayout places at the south of the
		// content pane.
		return aBtnPanel;
	}

	
	private void setPosition() {
		itsPosition = 0;
	}
	
	/**
	 * Same flow as searchFragment, except that a non-exact name search first converts the typed
	 * text into a piece of the table's HTML name markup and looks for it in the raw, tag-bearing
	 * names.
	 */
	private void searchFragmentOLD() {
		boolean aFlag = false;
		int aPos = -1;
		String aFragName = "";
		double aFragMass = 0.0d;
		double aFragMbyZ = 0.0d;
		boolean isGly = true;
		boolean isMatchExactly = false;
		String aFirstString = "";
		String aSecondString = "";

		if (!itsSearchExactlyCheckBox.isSelected()) {
			if (itsByName.isSelected()) {
				String aTxt = itsSrchStrTxt.getText();
				String aDerStr = "";
				// Text from the first hyphen on is held back as a suffix and appended after the
				// markup is built.
				if(aTxt.indexOf("-") != -1){
					aDerStr = aTxt.substring(aTxt.indexOf("-"));
					aTxt = aTxt.substring(0,aTxt.indexOf("-")); 
				}	
				StringBuffer aBuf = new StringBuffer();
				char[] aCharArr = aTxt.toCharArray();
				boolean isAfter = false;
				boolean aGeneralpattern = false;
				for (int i = 0; i < aCharArr.length; i++) {
					String aTemp = new String(aCharArr[i] + "");
					// A capital letter closes an earlier subscript unless the buffer character
					// before it is '/', and switches to the after-letter mode.
					if(aTemp.equals("A") || aTemp.equals("B") || aTemp.equals("C") || aTemp.equals("X") || aTemp.equals("Y") || aTemp.equals("Z")) {
						if(i!=0 && aBuf.charAt(i-1)!='/'){
							aBuf.append("</sup>");
						}
						aBuf.append(aTemp);
						isAfter = true;
					} else if(aCharArr[i]>96 && aCharArr[i]<122){
						if(i+1 < aCharArr.length && aCharArr[i+1]>96 && aCharArr[i+1]<122 ){
							aBuf.append(itsGreekMap.get(new String(aCharArr[i]+aCharArr[++i]+"")) + ";</sub>");
						}else{
							aBuf.append(itsGreekMap.get(new String(aCharArr[i]+"")) + ";</sub>");
						}
					} else if(aTemp.equals(",") || aTemp.equals("/")){
							if(i < aCharArr.length-1){
								aBuf.append(aTemp+aCharArr[++i]+"");
							}else if(i == aCharArr.length-1 && aTemp.equals("/")){
								aGeneralpattern = true;
								aFirstString = aBuf.toString();
								aSecondString = "</sub>/";
							}else if(i == aCharArr.length-1 && aTemp.equals(",")){
								aBuf = new StringBuffer();
								aBuf.append (aTemp);
							}
							String aBuffString = aBuf.toString();
							// A three-character buffer with '/' in the middle becomes a two-part
							// pattern; input "1/2" gives the buffer "1/2", so a name must contain
							// "1<sub>" and, later on, "/2<sub>".
							if(aBuffString.length()==3 && aBuffString.indexOf("/")==1){
								aFirstString = aBuffString.charAt(0) + "<sub>";
								aSecondString = "/"+aBuffString.charAt(2) + "<sub>";
								aGeneralpattern = true;
							}
					}else {
						// Before any capital, a digit stays plain, a trailing digit is wrapped as
						// a subscript, and a digit followed by ',' opens a superscript.
						if (!isAfter) {
							if (i == aCharArr.length - 1) {
								aBuf.append("<sub>" + aTemp + "</sub>");
							} else if (aCharArr[i + 1] != ',') {
								aBuf.append(aTemp);
							}else{
								aBuf.append("<sup>" + aTemp);
							}
	
							isGly = false;
						}else if (isAfter) {
							String aNextChar = "";
							if(i<aCharArr.length-1){
							 aNextChar = new String(aCharArr[i + 1] + "");
							}
							if(!aNextChar.equals("/")){
								aBuf.append("<sub>" + aTemp);
							}else{
								aBuf.append("<sub>" + aTemp + "</sub>");
							}
						}else {
							if(i < aCharArr.length-1 && aCharArr[i+1]==','){
								aTemp = aTemp + aCharArr[++i] + aCharArr[++i];
							}else if(aBuf.charAt(0)=='/'){
								aBuf.append("<sub>" + aTemp + "</sub>");
							}
							if(aBuf.length()==0){
							  aBuf.append("<sup>" + aTemp + "</sup>");
							}
						}
					} 
				}
				// For "Y2-x" the loop yields "Y<sub>2", which does not end in "</sub>", so the
				// result becomes "Y<sub>2</sub>-x".
				if(!aDerStr.equals("")){
					if(aBuf.length()!=0 && !aBuf.toString().endsWith("</sub>")){
					 aBuf.append("</sub>" + aDerStr);
					}else{
					 aBuf.append(aDerStr);	
					}
					
				}
				// Without a split pattern any row whose raw name contains the built markup
				// matches; with one, both pieces must occur and the first must come before the
				// second.
				if(!aGeneralpattern){
					if(aBuf.length()==0){
						isMatchFound = false;
					}else{
						for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
							aFragName = itsGlycosidicModel.getValueAt(i, NAME_COLUMN_INDEX).toString();
							if (aFragName.indexOf(aBuf.toString()) > -1) {
								populateFinalGlyVectors(i);
							}
						}
						updateGlyTable();
					}
				}else{
					for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
						aFragName = itsGlycosidicModel.getValueAt(i, NAME_COLUMN_INDEX).toString();
						if (aFragName.indexOf(aFirstString) > -1 && aFragName.indexOf(aSecondString) > -1 && aFragName.indexOf(aFirstString) < aFragName.indexOf(aSecondString)) {
							populateFinalGlyVectors(i);
						}
					}
					updateGlyTable();
				}
				
			}

			if (itsByMbyZ.isSelected()) {
				double aUserMbyZ = (new Double(itsSrchMbyZFld.getText()));
				for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
					aFragMbyZ = Double.parseDouble(itsGlycosidicModel.getValueAt(i, M_BY_Z_COLUMN_INDEX).toString());
					if ((aUserMbyZ - 0.5 <= aFragMbyZ) && (aFragMbyZ <= aUserMbyZ + 0.5)) {
						populateFinalGlyVectors(i);
					}
				}
				updateGlyTable();
			}
		}

		else {

			if (itsByName.isSelected()) {
				String aTxt = itsSrchStrTxt.getText();
				aTxt = getFormattedString(aTxt);
				for (int i = 0; i < itsGlycosidicModel.getDataVector().size();i++) {
					aFragName = itsGlycosidicModel.getValueAt(i, NAME_COLUMN_INDEX).toString();
					if (aFragName.equals(aTxt)) {
						populateFinalGlyVectors(i);
					}
				}

				updateGlyTable();
			}
			
			if (itsByMbyZ.isSelected()) {
				double aUserMbyZ = (new Double(itsSrchMbyZFld.getText()));
				for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
					aFragMbyZ = Double.parseDouble(itsGlycosidicModel.getValueAt(i, M_BY_Z_COLUMN_INDEX).toString());
					if (aUserMbyZ == aFragMbyZ) {
						populateFinalGlyVectors(i);
					}
				}

				updateGlyTable();
			}

		}
		if (!isMatchFound) {
			    JOptionPane.showMessageDialog(this.itsTopFrame, MSGBundle.getValue("NO_SEARCH_FRAGMENTS"),
			    		                      MSGBundle.getValue("NO_FRAGMENT"), 
			    		                      JOptionPane.ERROR_MESSAGE);
		}

	}
	
	/**
	 * Runs one search against itsGlycosidicModel using the selected mode and the Exactly box, then
	 * reports if nothing matched; the four branches differ only in how a row is tested.
	 */
	private void searchFragment() {
		boolean aFlag = false;
		int aPos = -1;
		String aFragName = "";
		double aFragMass = 0.0d;
		double aFragMbyZ = 0.0d;
		boolean isGly = true;
		boolean isMatchExactly = false;
		String aFirstString = "";
		String aSecondString = "";

		if (!itsSearchExactlyCheckBox.isSelected()) {
			if (itsByName.isSelected()) {
				String aTxt = itsSrchStrTxt.getText();
				String aDerStr = "";
				// Only the text before the first hyphen is searched; for "Y2-x" the rows are
				// tested against "Y2".
				if(aTxt.indexOf("-") != -1){
					aDerStr = aTxt.substring(aTxt.indexOf("-"));
					aTxt = aTxt.substring(0,aTxt.indexOf("-")); 
				}	
				StringBuffer aBuf = new StringBuffer();
				char[] aCharArr = aTxt.toCharArray();
				boolean isAfter = false;
				for (int i = 0; i < aCharArr.length; i++) {
					String aTemp = new String(aCharArr[i] + "");
					aBuf.append(aTemp);
				}
				// Reached when the text starts with a hyphen, such as "-x", leaving nothing to
				// search; the table is untouched and the no-match message follows.
				if(aBuf.length()==0){
					isMatchFound = false;
				}else{
					for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
						aFragName = itsGlycosidicModel.getValueAt(i, NAME_COLUMN_INDEX).toString();
						// Plain typed text is compared against the name after it passes through
						// Utility.getHTMLTagsFreeStr, and any containing row matches.
						aFragName = Utility.getHTMLTagsFreeStr(aFragName);
						if (aFragName.indexOf(aBuf.toString()) > -1) {
							populateFinalGlyVectors(i);
						}
					}
					updateGlyTable();
				}
				
			}
			
			if (itsByMbyZ.isSelected()) {
				// new Double parses the field text; text that is not a number throws, and the
				// catch in actions reports it.
				double aUserMbyZ = (new Double(itsSrchMbyZFld.getText()));
				for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
					aFragMbyZ = Double.parseDouble(itsGlycosidicModel.getValueAt(i, M_BY_Z_COLUMN_INDEX).toString());
					// Inclusive window of 0.5 either side: searching 500.0 matches every row whose
					// m/z parses to between 499.5 and 500.5.
					if ((aUserMbyZ - 0.5 <= aFragMbyZ) && (aFragMbyZ <= aUserMbyZ + 0.5)) {
						populateFinalGlyVectors(i);
					}
				}
				updateGlyTable();
			}
		}

		else {

			// Exact name search converts the input with getFormattedString and needs the raw name,
			// tags included, to equal it, so "1,3A" must be stored as "<sup>1,3</sup>A".
			if (itsByName.isSelected()) {
				String aTxt = itsSrchStrTxt.getText();
				aTxt = getFormattedString(aTxt);
				for (int i = 0; i < itsGlycosidicModel.getDataVector().size();i++) {
					aFragName = itsGlycosidicModel.getValueAt(i, NAME_COLUMN_INDEX).toString();
					if (aFragName.equals(aTxt)) {
						populateFinalGlyVectors(i);
					}
				}

				updateGlyTable();
			}
			
			if (itsByMbyZ.isSelected()) {
				double aUserMbyZ = (new Double(itsSrchMbyZFld.getText()));
				for (int i = 0; i < itsGlycosidicModel.getDataVector().size(); i++) {
					aFragMbyZ = Double.parseDouble(itsGlycosidicModel.getValueAt(i, M_BY_Z_COLUMN_INDEX).toString());
					// Exact m/z uses double equality, so the table text must parse to the same
					// double as the typed value; 500 matches "500.0" but not "500.00001".
					if (aUserMbyZ == aFragMbyZ) {
						populateFinalGlyVectors(i);
					}
				}

				updateGlyTable();
			}

		}
		// isMatchFound is set only by populateFinalGlyVectors, so this fires when no branch added
		// a row.
		if (!isMatchFound) {
			    JOptionPane.showMessageDialog(this.itsTopFrame, MSGBundle.getValue("NO_SEARCH_FRAGMENTS"),
			    		                      MSGBundle.getValue("NO_FRAGMENT"), 
			    		                      JOptionPane.ERROR_MESSAGE);
		}

	}
	
	

	/**
	 * Replaces the working lists with new ones rather than clearing them, so the vector just
	 * handed to the model by updateGlyTable is left alone.
	 */
	private void emptyDataItems(){
		itsFinalDataVector = new Vector();
		itsFinalDrawingVector = new Vector();
		itsIndexList = new ArrayList();
		
	}
	
	/**
	 * Moves the collected rows to the top of the model, refreshes the table and selects them.
	 */
	private void updateGlyTable() {
		int j = 0;
		for (int i = 0; i < itsIndexList.size(); i++) {
			// Rows are removed in the ascending order they were recorded and each removal shifts
			// later rows up by one, so j earlier removals are subtracted; matches at 2 and 5
			// remove index 2, then index 4, the old row 5.
			int aIndex = Integer.parseInt(itsIndexList.get(i) + "") - j;
			if(aIndex <= itsGlycosidicModel.getDataVector().size()){
				itsGlycosidicModel.getDataVector().removeElementAt(aIndex);
				j++;
			}	
		}

		// With no matches the index list was empty, nothing was removed and the model stays as it
		// was.
		int aSelectionSize = itsFinalDataVector.size();
		if(aSelectionSize <=0){
			return;
		}
		// Matched rows are moved to the top of the table and selected
		itsFinalDataVector.addAll(itsGlycosidicModel.getDataVector());
		// The remaining rows were already appended to itsFinalDataVector, so clearing the old
		// vector before installing the combined one loses nothing.
		itsGlycosidicModel.getDataVector().clear();
		itsGlycosidicModel.setDataVector(itsFinalDataVector);
		itsGlycosidicModel.fireTableDataChanged();
		// The net width is unchanged; the two setPreferredWidth calls pass through the column
		// model, which makes the table lay out its columns again.
		itsTable.getColumnModel().getColumn(0).setPreferredWidth(itsTable.getColumnModel().getColumn(0).getPreferredWidth() + 1);
		itsTable.getColumnModel().getColumn(0).setPreferredWidth(itsTable.getColumnModel().getColumn(0).getPreferredWidth() - 1);
		itsTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// After the reorder the k matched rows sit at rows 0 to k-1, so this selects exactly them;
		// 3 matches select rows 0 to 2.
		itsTable.setRowSelectionInterval(0, aSelectionSize - 1);
		emptyDataItems();
	}

	/**
	 * Records row i and its index for updateGlyTable and flags a match; the row is not removed
	 * yet, so later indices stay valid while the search loop continues.
	 */
	private void populateFinalGlyVectors(int i) {
		itsFinalDataVector.addElement(itsGlycosidicModel.getDataVector().elementAt(i));
		itsIndexList.add(new Integer(i));
		isMatchFound = true;
	}
	
	// Maps typed Latin abbreviations to HTML entity prefixes of Greek letters
	private void populateGreekLetterMap(){
		itsGreekMap.put("a", "&#945");
		itsGreekMap.put("b", "&#946");
		itsGreekMap.put("g", "&#947");
		itsGreekMap.put("d", "&#948");
		itsGreekMap.put("e", "&#949");
		itsGreekMap.put("z", "&#950");
		itsGreekMap.put("et", "&#951");
		itsGreekMap.put("th", "&#952");
		itsGreekMap.put("i", "&#953");
		itsGreekMap.put("k", "&#954");
		itsGreekMap.put("l", "&#955");
		itsGreekMap.put("m", "&#956");				
		itsGreekMap.put("n", "&#957");
		itsGreekMap.put("x", "&#958");
		itsGreekMap.put("o", "&#959");
		itsGreekMap.put("p", "&#960");
		itsGreekMap.put("r", "&#961");
		itsGreekMap.put("s", "&#963");
		itsGreekMap.put("t", "&#964");
		itsGreekMap.put("u", "&#965");
		itsGreekMap.put("ph", "&#966");
		itsGreekMap.put("ch", "&#967");
		itsGreekMap.put("ps", "&#968");
		itsGreekMap.put("w", "&#969");
		
	}
	
	/**
	 * Characters before the first A, B, C, X, Y or Z form a superscript prefix, those capitals
	 * stay as they are, later characters form a subscript, and lowercase letters become entities
	 * from itsGreekMap. "1,3A" gives "<sup>1,3</sup>A"; "Ya" gives "Y<sub>" plus the map value for
	 * "a", then ";" and "</sub>".
	 */
	public String getFormattedString(String theString){
		
		String aMainString = theString;
		StringBuffer aMainStringBuffer = new StringBuffer();
		StringBuffer aRightBuffer = new StringBuffer();
		StringBuffer aLeftBuffer = new StringBuffer();
		char aCharArray[] = aMainString.toCharArray();
    	boolean isAfterFlag = false;
    	for(int i =0; i< aCharArray.length; i++)
    	{	    	
    		if(aCharArray[i] == 'A' || aCharArray[i] == 'B' || aCharArray[i] == 'C'||
    				aCharArray[i] == 'X' || aCharArray[i] == 'Y'|| aCharArray[i] == 'Z' )
    		{
    			aMainStringBuffer.append(aCharArray[i]);
    			isAfterFlag = true;
    		}
    		else if (aCharArray[i] >96 && aCharArray[i]<122) 
    		{
    			String aKey = aCharArray[i]+"";
    			// A two-letter key wins when the pair is in the map, so "th" becomes one entity
    			// while "ta" gives two.
    			if(i+1 < aCharArray.length && itsGreekMap.containsKey(aKey+aCharArray[i+1]))
    			{
    				aKey = aKey+aCharArray[++i];
    			}
    			// isAfterFlag stays set after the first capital, so every later non-capital
    			// character goes to the subscript.
    			if(isAfterFlag)
    			    {
    				aRightBuffer.append(itsGreekMap.get(aKey)+";");
    				}
    			else 
    			{
    				aLeftBuffer.append(itsGreekMap.get(aKey)+";");
    			}
    		}
    		else
    		{
    			if(isAfterFlag)
    			{
    				aRightBuffer.append(aCharArray[i]+"");
    			}
    			else
    			{
    				aLeftBuffer.append(aCharArray[i]+"");
    			}
    		}
    		
    		
    	}
    	// Empty buffers add no tags, so "Y" alone stays "Y".
    	if(aRightBuffer.length()>0)
    	{
    		aMainStringBuffer = aMainStringBuffer.append("<sub>"+aRightBuffer.toString()+"</sub>");
    	}
    	String aTemp = "";
    	if(aLeftBuffer.length()>0)
    	{    		
    		aTemp = "<sup>"+aLeftBuffer+"</sup>";    		
    	}
     aTemp = aTemp+aMainStringBuffer.toString();
	return aTemp;
		
		
	}
	
     
    /**
     * Forwards a radio button's action command, which is its text, to callOnSelect.
     */
    private class MyActionListener implements ActionListener {

		public void actionPerformed(ActionEvent ae) {
			callOnSelect(ae.getActionCommand());
		}
	}
	
    /**
     * Swaps the input field in the search row to match the chosen mode, making a new label each
     * time because removeAll drops the old one.
     */
    private void callOnSelect(String theActionCommand){
   
			try {
				
				
			JLabel aSearchLabel = new JLabel(" Search :   ");
				
			aSearchLabel.setDisplayedMnemonic('S');
			// Given the add order in setLayout, component 1 of the content pane is aMainPanel and
			// its component 1 is aMiddlePanel; a change to that order must be mirrored here.
			JPanel aPanel = (JPanel)((JPanel) (getContentPane().getComponent(1))).getComponent(1);
			
			aPanel.removeAll();
			aPanel.add(aSearchLabel);
				
			if (theActionCommand.equals("By Name")) {
				
				aPanel.add(itsSrchStrTxt);
				if(itsInfoBtn != null){
					aPanel.add(itsInfoBtn);
				}
				aSearchLabel.setLabelFor(itsSrchStrTxt);			
			
			} else if (theActionCommand.equals("By Mass")) {
				
				aPanel.add(itsSrchMassFld, BorderLayout.CENTER);
				aSearchLabel.setLabelFor(itsSrchMassFld);
			} else if (theActionCommand.equals("By m/z ")) {
				
				aPanel.add(itsSrchMbyZFld, BorderLayout.CENTER);
				aSearchLabel.setLabelFor(itsSrchMbyZFld);
			}
			
			// updateUI resets the panel's UI, which also revalidates and repaints it so the new
			// children show.
			aPanel.updateUI();
			
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
    
    /**
     * Drops the references to the help file, the table model and the top frame.
     */
    private void makeAllObjNull(){
    	itsHelpFile = null;
    	itsGlycosidicModel = null;
		
    	itsTopFrame = null;
	
    }
    
    /**
     * Called from the info button next to the name field; shows a GreekLetterDialog owned by the
     * top frame.
     */
    private void showInfoDlg(){
    	GreekLetterDialog aGreekLetterDialog = new GreekLetterDialog(itsTopFrame);
    	aGreekLetterDialog.showDialog();
    }
}
