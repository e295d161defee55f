/*
 * Swing dialog in which the user picks a polarity and the adduct ions to search for in one LC-MS
 * sample. initializeComponents builds the positive and negative checkbox lists from the parser's
 * ion lists, wires the listeners and restores any earlier choice; setLayout then places those
 * components, so it must run second. The polarity combo box decides which list and buttons are
 * enabled and unticks the other list, and in positive mode combination entries from the
 * combination panel can be appended to the positive list. On OK, setValues turns the ticked
 * entries into AdductType objects and writes them, the ion mode and a default hydrogen adduct into
 * the analysis and peak detection parameters.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.GalmetiaLCMSParamXMLParser;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.LCMSAdductParameter;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.LCMSUserDefAdductCombinationData;
import com.braderen.ms.lcms.data.PeakDetectionAndPickingParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.braderen.ms.lcms.peakpicking.data.AdductType;

/**
 * The listeners and setValues share state through fields: the JCheckBox objects in itsTempVector
 * and in the negative list hold the ticks, the polarity combo box selects which list is read, and
 * itsMultipleAdductMap keeps its per-name records across OK presses, since it is created once and
 * only added to.
 */
public class LCMSDataAnalysisAddAdductInfoDlg extends PAbstractDlg {
	private String itsHelpIndex;/* variable containing the help index key */
	private GalmetiaLCMSParamXMLParser itsMetaboliteParamXMLParser;/* variable containing MetaboliteParamXMLParser object */
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;/* variable containing LCMSDataAnalaysisParameter object */

	private JLabel itsPolarityLabel;/* variable containing Polarity label */
	private JComboBox itsPolarityComboBox;/* variable containing polarity combo box*/
	private final int POLARITY_TXT_BOX_WIDTH = 82;/* variable containing polarity textbox with */
	private final int TXT_BOX_HEIGHT = 20;/* variable to display text box height */

	private List itsPositiveModeList;/* variable containing positive mode list */
	private List itsNegativeModeList;/* variable containing negative mode list */
	private List itsChargeStateIonList;/* variable containing charge state ion list*/
	private List itsPolarityList;/* variable containing polarity  list */

	private JLabel itsPositiveModeLabel;/* variable containing positive mode list label */
	private JLabel itsNegativeModeLabel;/* variable containing negative mode list label */

	private JCheckBoxList itsPositiveModeCheckBoxList;/* variable containing positive mode checkbox list */
	private JCheckBoxList itsNegativeModeCheckBoxList; /* variable containing negative mode checkbox list */

	private JScrollPane itsNegModCheckBoxListScrollPane;/* variable containing negative mode checkbox scroll pane */
	private JScrollPane itsPosModCheckBoxListScrollPane;/* variable containing positive mode checkbox scroll pane */

	/**
	 * Built once in initializeComponents and holding the same JCheckBox objects that are added to
	 * itsTempVector, so a tick made through the list is seen through either.
	 */
	private Object[] itsTempPosObjArray; /* variable containing positive mode checkbox list */
	private Object[] itsTempNegObjArray; /* variable containing negative mode checkbox list */

	private UserDefAdductCombinationPanel itsUserDefAdductCombinationPanel; /* variable containing User defined adduct compbination panel id */
	private JCheckBox itsMultipleAdductCheckBox; /* variable containing multiple adduct combination checkbox */
	private JPanel itsAdductPanel; 	/* variable containing adduct panel */
	private JButton itsAddExistingListButton; /* variable containing add existing list button id */
	private JButton itsSelectAllButton; /* variable containing select all button */
	private JButton itsClearAllButton;  /* variable containing clear all button */
	private Map itsIONMassMap; /* variable containing selected ion mass map */

	/**
	 * Backing data of the positive checkbox list: it starts with the same checkboxes as
	 * itsTempPosObjArray and grows when combinations are added, after which the list is reset to
	 * it. Loops over the positive list use its size as the item count.
	 */
	private Vector itsTempVector;
	/**
	 * Bare adduct name -> LCMSAdductParameter, filled by setValues for every entry of the active
	 * list, ticked or not, and handed to the analysis parameter as its adduct type map.
	 */
	private Map itsMultipleAdductMap;

	/**
	 * Decides whether the Help button is shown and whether the Help command is handled.
	 */
	private boolean itsIsLaunchedFromLCMSDataAnalysisDlg;
	/**
	 * Set once combinations have been appended to the positive list; setValues then demands a
	 * ticked entry instead of falling back to the panel's own combination.
	 */
	private boolean isMultipleAdductsAddedIntoList=false;
	private PeakDetectionAndPickingParameters itsPeakDetectionAndPickingParameters;/* peak detection parameters that receive the chosen adducts */
	private String itsSampleName;/* sample (raw data file) name the adducts are chosen for */
	private String itsPolarity;/* polarity of the sample as shown in the calling table */
	/**
	 * Passed on to the combination panel when that panel is created.
	 */
	private XMLParameter itsXMLParameter;
	private Map<String, Map<Integer, List<AdductType>>> itsAdductListMap;/* sample name -> ion mode (0 positive, 1 negative) -> adducts */
	/**
	 * Constructor for the dialog
	 * @param theTopFrame is the top most frame of the application
	 * @param theHelpFileName is the string variable of help file name
	 * @param theMetaboliteParamXMLParser is the GalmetiaLCMSParamXMLParser object
	 * @param theLCMSDataAnalysisParameter is the LCMSDataAnalysisParameter object
	 * @param theIsLaunchedFromLCMSDataAnalysisDlg is boolean value td tell dialog is launched from which another dialog
	 */
	public LCMSDataAnalysisAddAdductInfoDlg(TopFrame theTopFrame
			, String theHelpFileName
			, GalmetiaLCMSParamXMLParser theMetaboliteParamXMLParser
			, LCMSDataAnalysisParameter theLCMSDataAnalysisParameter
			, boolean theIsLaunchedFromLCMSDataAnalysisDlg
			, XMLParameter theXMLParameter){
		// Delegates with the peak detection parameters and sample name taken from the analysis
		// parameter, no polarity and no adduct list map; setAdductList then falls back to the map
		// already held by the peak detection parameters.
		this(theTopFrame, theHelpFileName, theMetaboliteParamXMLParser, theLCMSDataAnalysisParameter
				, theLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters(), theIsLaunchedFromLCMSDataAnalysisDlg
				, theLCMSDataAnalysisParameter.getSampleName(), null, theXMLParameter, null);
	}

	/**
	 * Constructor for the dialog opened for one sample of the peak detection and picking dialog
	 * @param thePeakDetectionAndPickingParameters receives the chosen adducts, default adduct and ion mode
	 * @param theSampleName is the sample whose entry of theAdductListMap is replaced
	 * @param thePolarity is the polarity shown for the sample, selected when nothing was chosen before
	 * @param theAdductListMap is the sample name -> ion mode -> adducts map of the caller
	 */
	public LCMSDataAnalysisAddAdductInfoDlg(TopFrame theTopFrame
			, String theHelpFileName
			, GalmetiaLCMSParamXMLParser theMetaboliteParamXMLParser
			, LCMSDataAnalysisParameter theLCMSDataAnalysisParameter
			, PeakDetectionAndPickingParameters thePeakDetectionAndPickingParameters
			, boolean theIsLaunchedFromLCMSDataAnalysisDlg
			, String theSampleName
			, String thePolarity
			, XMLParameter theXMLParameter
			, Map<String, Map<Integer, List<AdductType>>> theAdductListMap){
		super(theTopFrame, MenuBundle.getValue("ADDUCT_IDENTIFCATION"));
		// These fields are set before initializeComponents runs, since it reads the analysis
		// parameter, the polarity and the XML parameter to build and preset the controls.
		itsPeakDetectionAndPickingParameters = thePeakDetectionAndPickingParameters;
		itsSampleName = theSampleName;
		itsPolarity = thePolarity;
		itsXMLParameter = theXMLParameter;
		itsAdductListMap = theAdductListMap;

		itsHelpIndex="";

		itsParentFrame = theTopFrame;/* top most frame in app*/
		itsHelpIndex=theHelpFileName;/* get the help file name*/
		itsMetaboliteParamXMLParser=theMetaboliteParamXMLParser;/* get the parameter xml parser object*/
		itsLCMSDataAnalysisParameter =theLCMSDataAnalysisParameter;//get the parameter object passed as parameter
		itsIsLaunchedFromLCMSDataAnalysisDlg=theIsLaunchedFromLCMSDataAnalysisDlg;

		// initializeComponents must run before setLayout, which adds the components it creates;
		// pack then sizes the dialog to the finished layout.
		initializeComponents();/*initialize all components*/
		setLayout();/*set the layout of dialog*/
		pack();

	}

	/**
	 * This method is used to initialize all the components of the UI dialog
	 * @see com.braderen.product.gui.PAbstractDlg#initializeComponents()
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();

		// Any exception while building is printed and the dialog keeps whatever components were
		// made up to that point.
		try
		{

			// The Add, multiple-adduct, Select All and Clear All controls start disabled; the
			// polarity listener and the saved-state restore below enable them.
			itsAddExistingListButton = new JButton(MenuBundle.getValue("ADD_BUTTON"));
			itsAddExistingListButton.setEnabled(false);

			itsMultipleAdductCheckBox = new JCheckBox(MenuBundle.getValue("MULTIPLE_ADDUCT"));
			itsMultipleAdductCheckBox.setEnabled(false);

			itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL"));
			itsSelectAllButton.setEnabled(false);

			itsClearAllButton = new JButton(MenuBundle.getValue("CLEAR_ALL"));
			itsClearAllButton.setEnabled(false);

			itsTempVector = new Vector();
			itsMultipleAdductMap = new HashMap();

			// The combination panel starts from an empty UserDefAdductCombinationData and stays
			// disabled until the multiple-adduct checkbox is ticked.
			itsUserDefAdductCombinationPanel = new UserDefAdductCombinationPanel(itsParentFrame
					,itsXMLParameter
					,new UserDefAdductCombinationData());/* create user defined adduct combination panel*/

			itsUserDefAdductCombinationPanel.setEnableOrDisable(false);/* disable the panel make it non modifiable*/

			itsChargeStateIonList = itsMetaboliteParamXMLParser.getChargeList();/* get list of ion charge states */
			Object[] aIntArray = new Object[itsChargeStateIonList.size()];/* create an array of size equivalent to stated ion list size*/
			for (int i = 0; i < aIntArray.length; i++) {			
				Object aItem = itsChargeStateIonList.get(i);/* get the item from the stated ion list */
				aIntArray[i] = aItem;/* store the item into array */
			}
			itsPolarityList = itsMetaboliteParamXMLParser.getPolarityList();/* get the list from xml parser object */
			// The polarity strings become the combo box items in parser order; actions treats
			// index 0 as no polarity chosen and refuses OK on it.
			String[] aStrArray = new String[itsPolarityList.size()];/*create array and store list items into aray */
			for (int i = 0; i < aStrArray.length; i++) {			
				aStrArray[i]= (String)itsPolarityList.get(i);
			}
			
			itsPositiveModeList = populatePositiveIonList_LCMS();/* populate the positive ion list from xml parser object */
			itsNegativeModeList = itsMetaboliteParamXMLParser.getNegativeIonList_LCMS();/* populate the negative ion list from xml parser object  */
			// The positive hydrogen adduct is removed unless a saved positive-mode adduct map
			// exists; then the positive list is built from its keys.
			if ((itsLCMSDataAnalysisParameter.getAdductTypeMap()==null || itsLCMSDataAnalysisParameter.getIonMode()!=0) && itsPositiveModeList.contains(MenuBundle.getValue("POSITIVE_HYDROGEN_ADDUCT")))/* if hydrogen ion is present in the list then remove it*/
			{
				itsPositiveModeList.remove(MenuBundle.getValue("POSITIVE_HYDROGEN_ADDUCT"));
			}
			// The negative hydrogen adduct is always removed from the choices, yet setValues still
			// looks up its mass to make it the default adduct in negative mode; the positive one
			// is used the same way in positive mode.
			if(itsNegativeModeList.contains(MenuBundle.getValue("NEGATIVE_HYDROGEN_ADDUCT")))/* if hydrogen ion is present in the list then remove it*/
			{
				itsNegativeModeList.remove(MenuBundle.getValue("NEGATIVE_HYDROGEN_ADDUCT"));
			}
			// Keys are bare adduct names of the kind found between the brackets of a checkbox
			// label; values are mass strings that setValues parses with Double.parseDouble.
			itsIONMassMap = itsMetaboliteParamXMLParser.getIonMassMap_LCMS();
			itsPolarityComboBox = new JComboBox(aStrArray);
			itsPolarityComboBox.setPreferredSize(new Dimension(POLARITY_TXT_BOX_WIDTH,TXT_BOX_HEIGHT));

			// Keeps the two lists exclusive: the chosen polarity's list is enabled and the other
			// one is unticked and disabled, and any item other than the two polarities unticks and
			// disables everything, including the combination controls.
			itsPolarityComboBox.addItemListener(new ItemListener() 
			{
				public void doAction(ItemEvent theActionEvent)
				{
					if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("NEGATIVE")))
					{
						itsNegativeModeCheckBoxList.setEnabled(true);
						// The ticks are states of the JCheckBox items, so besides clearing the
						// list selection each checkbox is also unticked one by one.
						itsPositiveModeCheckBoxList.clearSelection();
						// The positive loop runs to itsTempVector.size() because the positive list
						// may hold appended combination entries beyond the parser's list.
						for( int i = 0; i < itsTempVector.size(); i++)
						{
							JCheckBox aCBox = (JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(i);
							if(aCBox.isSelected())
							{
								aCBox.setSelected(false);
							}
						}
						itsPositiveModeCheckBoxList.setEnabled(false);
						// Negative mode has no combination support, so the multiple-adduct
						// checkbox is unticked and locked; unticking fires its listener, which
						// unlocks the combo box and disables the panel and Add button.
						itsMultipleAdductCheckBox.setEnabled(false);
						itsMultipleAdductCheckBox.setSelected(false);
						itsSelectAllButton.setEnabled(true);
						itsClearAllButton.setEnabled(true);
					}
					else if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("POSITIVE")))
					{
						itsPositiveModeCheckBoxList.setEnabled(true);
						itsNegativeModeCheckBoxList.clearSelection();

						for( int i = 0; i < itsNegativeModeList.size(); i++)
						{
							JCheckBox aCBox = (JCheckBox)itsNegativeModeCheckBoxList.getModel().getElementAt(i);
							if(aCBox.isSelected())
							{
								aCBox.setSelected(false);
							}
						}
						itsNegativeModeCheckBoxList.setEnabled(false);
						// Only positive mode enables the multiple-adduct checkbox; its tick state
						// is left as it is.
						itsMultipleAdductCheckBox.setEnabled(true);
						itsSelectAllButton.setEnabled(true);
						itsClearAllButton.setEnabled(true);
					}
					else
					{
						itsPositiveModeCheckBoxList.clearSelection();
						itsNegativeModeCheckBoxList.clearSelection();

						for( int i = 0; i < itsPositiveModeList.size(); i++)
						{
							JCheckBox aCBox = (JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(i);
							if(aCBox.isSelected())
							{
								aCBox.setSelected(false);
							}
						}
						for( int i = 0; i < itsNegativeModeList.size(); i++)
						{
							JCheckBox aCBox = (JCheckBox)itsNegativeModeCheckBoxList.getModel().getElementAt(i);										

							if(aCBox.isSelected())
							{
								aCBox.setSelected(false);
							}
						}
						itsPositiveModeCheckBoxList.setEnabled(false);
						itsNegativeModeCheckBoxList.setEnabled(false);
						itsMultipleAdductCheckBox.setEnabled(false);
						itsMultipleAdductCheckBox.setSelected(false);
						itsAddExistingListButton.setEnabled(false);
						itsUserDefAdductCombinationPanel.setEnableOrDisable(false);
						itsSelectAllButton.setEnabled(false);
						itsClearAllButton.setEnabled(false);
					}
				}

				// A JComboBox reports both the deselected and the newly selected item; doAction
				// reads the current selection, so running it for both events gives the same
				// result.
				public void itemStateChanged(ItemEvent theEvent) {
					doAction(theEvent);
					repaint();
				}

			});

			itsPolarityLabel = new JLabel(new StringBuilder(MenuBundle.getValue("POLARITY").trim()).append(":").toString());
			itsPolarityLabel.setDisplayedMnemonic(KeyEvent.VK_P);
			itsPolarityLabel.setLabelFor(itsPolarityComboBox);

			// Each positive label is the ion name wrapped in the OPENING_BRKT and CLOSING_BRKT
			// texts; the same checkbox goes into the array and into itsTempVector.
			itsTempPosObjArray = new Object[itsPositiveModeList.size()];
			for (int i = 0; i < itsTempPosObjArray.length; i++)
			{
				String aCheckBoxText= new StringBuilder(MenuBundle.getValue("OPENING_BRKT")).
						append((String)itsPositiveModeList.get(i)).append(MenuBundle.getValue("CLOSING_BRKT")).toString();


				JCheckBox aTempCheckBox=new JCheckBox(aCheckBoxText);      		
				itsTempPosObjArray[i] = aTempCheckBox; 
				itsTempVector.add(aTempCheckBox);
			}
			itsPositiveModeCheckBoxList = new JCheckBoxList();
			itsPosModCheckBoxListScrollPane = new JScrollPane(itsPositiveModeCheckBoxList);
			itsPosModCheckBoxListScrollPane.setPreferredSize(new Dimension(170, 170));
			itsPositiveModeCheckBoxList.setListData(itsTempPosObjArray);

			itsPositiveModeLabel = new JLabel(new StringBuilder(MenuBundle.getValue("POSITIVE_MODE").trim()).append(":").toString());
			itsPositiveModeLabel.setLabelFor(itsPositiveModeCheckBoxList);
			// Both lists start disabled until a polarity is chosen, either by the user or by the
			// presets below.
			itsPositiveModeCheckBoxList.setEnabled(false);

			itsTempNegObjArray = new Object[itsNegativeModeList.size()];
			for (int i = 0; i < itsTempNegObjArray.length; i++)
			{
				// This first checkbox only supplies the raw name; the one stored gets the
				// bracketed label, matching the positive list format that the substring parsing
				// relies on.
				JCheckBox aTempCheckBox=new JCheckBox((String)itsNegativeModeList.get(i));

				String aCheckBoxText= new StringBuilder(MenuBundle.getValue("OPENING_BRKT")).
						append(aTempCheckBox.getText()).append(MenuBundle.getValue("CLOSING_BRKT")).toString();

				itsTempNegObjArray[i] = new JCheckBox(aCheckBoxText); 
			}
			itsNegativeModeCheckBoxList = new JCheckBoxList();
			itsNegModCheckBoxListScrollPane = new JScrollPane(itsNegativeModeCheckBoxList);
			itsNegModCheckBoxListScrollPane.setPreferredSize(new Dimension(170, 170));
			itsNegativeModeCheckBoxList.setListData(itsTempNegObjArray); 

			itsNegativeModeLabel = new JLabel(new StringBuilder(MenuBundle.getValue("NEGATIVE_MODE").trim()).append(":").toString());
			itsNegativeModeLabel.setLabelFor(itsNegativeModeCheckBoxList);
			itsNegativeModeCheckBoxList.setEnabled(false);

			// Restores an earlier choice when the analysis parameter already has an adduct map.
			// Selecting the polarity first matters: it fires the polarity listener, which unticks
			// the lists, so the saved ticks are applied only afterwards.
			if(itsLCMSDataAnalysisParameter.getAdductTypeMap()!=null)
			{
				// Ion mode 0 is positive and 1 is negative, as setValues writes them and the profiles store them.
				if(itsLCMSDataAnalysisParameter.getIonMode()==0)
				{
					itsPolarityComboBox.setSelectedItem(MenuBundle.getValue("POSITIVE"));
					itsPositiveModeCheckBoxList.setEnabled(true);
					itsNegativeModeCheckBoxList.setEnabled(false);					

					itsMultipleAdductCheckBox.setSelected(itsLCMSDataAnalysisParameter.isMultipleAdductCheckBoxSeleted());

					// The multiple-adduct listener is registered further down, so ticking the
					// checkbox here does not fire it; these lines lock the combo box, enable the
					// panel and Add button by hand and reload the saved combination.
					if(itsMultipleAdductCheckBox.isSelected())
					{
						itsPolarityComboBox.setEnabled(false);
						itsUserDefAdductCombinationPanel.setEnableOrDisable(true);
						itsAddExistingListButton.setEnabled(true);
						itsUserDefAdductCombinationPanel.setParameters(new UserDefAdductCombinationData(itsLCMSDataAnalysisParameter.getUserDefAdductCombinationData().getParseableAdductString()));
					}
				}
				else if(itsLCMSDataAnalysisParameter.getIonMode()==1)
				{
					itsPolarityComboBox.setSelectedItem(MenuBundle.getValue("NEGATIVE"));
					itsMultipleAdductCheckBox.setEnabled(false);

					itsNegativeModeCheckBoxList.setEnabled(true);
					itsPositiveModeCheckBoxList.setEnabled(false);					

				}

				// Each saved entry is matched against the active list by comparing its adduct name
				// with the text between the brackets of every label; a saved name with no matching
				// label is passed over.
				JCheckBox aCBox=null;
				Iterator aIterator=itsLCMSDataAnalysisParameter.getAdductTypeMap().entrySet().iterator();
				LCMSAdductParameter aLcmsAdductParameter=null;
				while(aIterator.hasNext())
				{                      
					Map.Entry pairs=(Map.Entry)aIterator.next();                   
					LCMSAdductParameter aLCMSAdductParameter=(LCMSAdductParameter)itsLCMSDataAnalysisParameter.getAdductTypeMap().get(pairs.getKey());

					if(itsLCMSDataAnalysisParameter.getIonMode()==0)
					{
						for(int j=0;j<itsTempVector.size();j++)
						{
							aCBox=(JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(j);

							// indexOf(OPENING_BRKT)+1 skips a single character, so this extraction
							// expects a one-character opening bracket text; for a label built as
							// opening text, X, closing text it returns X.
							String aCBoxText=aCBox.getText().substring(
									aCBox.getText().indexOf(MenuBundle.getValue("OPENING_BRKT"))+1
									,aCBox.getText().indexOf(MenuBundle.getValue("CLOSING_BRKT")));

							if(aCBoxText.equals(aLCMSAdductParameter.getAdductName()))
							{
								aCBox.setSelected(aLCMSAdductParameter.isSelected());
							}
						}
					}
					else
					{
						for(int j=0;j<itsNegativeModeList.size();j++)
						{
							aCBox=(JCheckBox)itsNegativeModeCheckBoxList.getModel().getElementAt(j);
							String aCBoxText=aCBox.getText().substring(aCBox.getText().indexOf(MenuBundle.getValue("OPENING_BRKT"))+1,aCBox.getText().indexOf(MenuBundle.getValue("CLOSING_BRKT")));
							if(aCBoxText.equals(aLCMSAdductParameter.getAdductName()))
							{
								aCBox.setSelected(aLCMSAdductParameter.isSelected());
							}
						}
					}
				}			  
			}
			else if(itsPolarity!=null)
			{
				// With no saved map, the sample's shown polarity is preselected, which fires the
				// polarity listener to enable the matching list; a string that is not a combo item
				// leaves the selection unchanged.
				itsPolarityComboBox.setSelectedItem(itsPolarity);/* the polarity the sample is shown with */
			}

			// The action command is the same bundle text that actions compares against to
			// recognise OK.
			itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_OK"));
			itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));

			// Generates combination names from the panel and appends to itsTempVector each one
			// whose bracketed label is not yet in the positive list, so pressing Add twice with
			// the same settings adds nothing new. Both spinner values must be non-zero, otherwise
			// a validation message is shown.
			itsAddExistingListButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theArg0) {					
					if((Integer.parseInt(itsUserDefAdductCombinationPanel.getOtherAdducts_JSpinner().getValue().toString())!=0)&&
							Integer.parseInt(itsUserDefAdductCombinationPanel.getOtherAdducts_JSpinner_2().getValue().toString())!=0)
					{
						isMultipleAdductsAddedIntoList=true;
						Object[] aAdductCombinationArray=getSelectedAdductCombinationsArrayForLCMSAnalysis(itsUserDefAdductCombinationPanel.getUserDefAdductCombinationData());

						JCheckBoxList aAdductList=new JCheckBoxList();
						aAdductList.setListData(aAdductCombinationArray);

						int length=itsPositiveModeCheckBoxList.getModel().getSize();

						boolean aFlag=false;
						for(int j=0;j<aAdductCombinationArray.length;j++)
						{
							JCheckBox aTempCheckBox=(JCheckBox)aAdductList.getModel().getElementAt(j);
							String aCheckBoxText=new StringBuilder(MenuBundle.getValue("OPENING_BRKT")).append(aTempCheckBox.getText())
									.append(MenuBundle.getValue("CLOSING_BRKT")).toString();

							aFlag=false;

							for(int k=0;k<length;k++)
							{
								JCheckBox aCheckBox=(JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(k);
								if(aCheckBoxText.equals(aCheckBox.getText()))
								{
									aFlag=true;
									break;
								}
							}
							if(!aFlag)
							{
								itsTempVector.add(new JCheckBox(aCheckBoxText));
							}
						}

						// The list model is replaced by itsTempVector, which still holds the
						// original checkbox objects, so earlier ticks survive and the new entries
						// start unticked.
						itsPositiveModeCheckBoxList.setListData(itsTempVector);
						itsPositiveModeCheckBoxList.repaint();
					}
					else
					{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					}					
				}				
			});

			// Ticking selects the combo box's second item and locks the combo box, which fires the
			// polarity listener if the selection changes, so the polarity cannot change while
			// combinations are in use. Unticking unlocks it and disables the panel and Add button
			// but keeps entries already appended.
			itsMultipleAdductCheckBox.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent theArg0) {
					if(itsMultipleAdductCheckBox.isSelected())
					{
						itsPolarityComboBox.setSelectedIndex(1);
						itsPolarityComboBox.setEnabled(false);	
						itsAddExistingListButton.setEnabled(true);
						itsUserDefAdductCombinationPanel.setEnableOrDisable(true);
					}
					else
					{
						itsPolarityComboBox.setEnabled(true);
						itsAddExistingListButton.setEnabled(false);
						itsUserDefAdductCombinationPanel.setEnableOrDisable(false);
					}				
				}				
			});
			// Select All acts only on the list of the selected polarity; with any other item it
			// does nothing.
			itsSelectAllButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theArg0) {				
					if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("POSITIVE")))
					{
						for(int i=0;i<itsTempVector.size();i++)
						{
							JCheckBox aCBox=(JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(i);
							if(!aCBox.isSelected())
							{
								aCBox.setSelected(true);
							}
						}
						itsPositiveModeCheckBoxList.repaint();
					}
					else if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("NEGATIVE")))
					{
						for(int i=0;i<itsNegativeModeList.size();i++)
						{
							JCheckBox aCBox=(JCheckBox)itsNegativeModeCheckBoxList.getModel().getElementAt(i);
							if (!aCBox.isSelected())
							{
								aCBox.setSelected(true);
							}
						}
						itsNegativeModeCheckBoxList.repaint();
					}
				}				
			});

			// Clear All unticks every entry of the active list, appended combinations included,
			// but keeps those entries in the list.
			itsClearAllButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent theArg0) {					
					if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("POSITIVE")))
					{
						itsPositiveModeCheckBoxList.clearSelection();
						for(int i=0;i<itsTempVector.size();i++)
						{
							JCheckBox aCBox=(JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(i);
							if(aCBox.isSelected())
							{
								aCBox.setSelected(false);
							}
						}
						itsPositiveModeCheckBoxList.repaint();
					}
					else if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("NEGATIVE")))
					{
						itsNegativeModeCheckBoxList.clearSelection();
						for(int i=0;i<itsNegativeModeList.size();i++)
						{
							JCheckBox aCBox=(JCheckBox)itsNegativeModeCheckBoxList.getModel().getElementAt(i);
							if (aCBox.isSelected())
							{
								aCBox.setSelected(false);
							}
						}
						itsNegativeModeCheckBoxList.repaint();
					}
				}				
			});
		}catch(Exception theEx){
			theEx.printStackTrace();
		}

	}

	/**
	 * This method is used to create the UI dialog using the components initialized in initializeComponents method
	 * @see com.braderen.product.gui.PAbstractDlg#setLayout()
	 */
	protected void setLayout()
	{
		// The content pane stacks the titled adduct area above the OK/Cancel/Help button row.
		Container aContentPane = getContentPane();
		aContentPane.setLayout(new BoxLayout(aContentPane,BoxLayout.Y_AXIS));

		Border aLoweredetchedBarder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder aTitle = BorderFactory.createTitledBorder(aLoweredetchedBarder, MenuBundle.getValue("ADDUCT_IDENTIFCATION"));
		aTitle.setTitleJustification(TitledBorder.LEFT);

		// The first row holds the polarity label and combo box; below it aNewPanel stacks the
		// adduct panel, the two mode lists and the Select All / Clear All row.
		JPanel aUpperPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		aUpperPanel.add(itsPolarityLabel);
		aUpperPanel.add(itsPolarityComboBox);	

		JPanel aNameLabelPane=null;
		JPanel aPosModPanel = new JPanel();
		aPosModPanel.setLayout(new BoxLayout(aPosModPanel,BoxLayout.Y_AXIS));
		JPanel aNegModPanel = new JPanel();
		aNegModPanel.setLayout(new BoxLayout(aNegModPanel,BoxLayout.Y_AXIS));

		JPanel aModPanel = null;
		JPanel aTempPanel = null;

		JPanel aPositiveModeScrollPanel = null;
		JPanel aNegativeModeScrollPanel = null;

		itsAdductPanel=new JPanel();
		itsAdductPanel.setLayout(new BoxLayout(itsAdductPanel,BoxLayout.Y_AXIS));
		itsAdductPanel.add(itsUserDefAdductCombinationPanel);

		// The multiple-adduct checkbox is handed to the adduct panel's border together with that
		// panel, instead of being added to a panel as a child.
		ComponentTitledBorder aBorder=new ComponentTitledBorder(itsMultipleAdductCheckBox
				,itsAdductPanel
				,BorderFactory.createEtchedBorder());
		itsAdductPanel.setBorder(aBorder);

		JPanel aButtonPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsAddExistingListButton);
		itsAdductPanel.add(aButtonPanel);


		// create a container of adduct panel, select and clear all buttons
		JPanel aNewPanel=new JPanel();
		aNewPanel.setLayout(new BoxLayout(aNewPanel,BoxLayout.Y_AXIS));
		aNewPanel.add(itsAdductPanel);

		//create label for positive mode list
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		aNameLabelPane.add(itsPositiveModeLabel);

		// create scroll pane panel for positive mode list
		aPositiveModeScrollPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));			
		aPositiveModeScrollPanel.add(itsPosModCheckBoxListScrollPane);	

		aPosModPanel.add(Box.createVerticalStrut(3));

		aPosModPanel.add(aNameLabelPane);
		aPosModPanel.add(aPositiveModeScrollPanel);

		// create label for negative mode list
		aNameLabelPane = new JPanel(new FlowLayout(FlowLayout.LEFT));	
		aNameLabelPane.add(itsNegativeModeLabel);	

		// create scroll pane panel for negative mode list
		aNegativeModeScrollPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aNegativeModeScrollPanel.add(itsNegModCheckBoxListScrollPane);

		aNegModPanel.add(aNameLabelPane);			
		aNegModPanel.add(aNegativeModeScrollPanel);

		aModPanel = new JPanel();
		// The positive and negative column panels sit side by side along the X axis, each with its
		// label above its scroll pane.
		aModPanel.setLayout(new BoxLayout(aModPanel,BoxLayout.X_AXIS));
		aModPanel.add(aPosModPanel);
		aModPanel.add(aNegModPanel);
		
		// create a container of positive mode and negative mode list
		aNewPanel.add(aModPanel);

		//create the panel to display select and clear all buttons
		JPanel aSelectClearButtonPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aSelectClearButtonPanel.add(itsSelectAllButton);
		aSelectClearButtonPanel.add(itsClearAllButton);
		aNewPanel.add(aSelectClearButtonPanel);

		//create the whole panel with title border
		aTempPanel = new JPanel();
		aTempPanel.setLayout(new BoxLayout(aTempPanel,BoxLayout.Y_AXIS));
		aTempPanel.add(aUpperPanel);
		aTempPanel.add(aNewPanel);
		// The outer panel carries the same bundle title as the dialog itself.
		aTempPanel.setBorder(aTitle);

		aContentPane.add(aTempPanel);
		aContentPane.add(createButtonPanel());

	}

	/**
	 *this method shows the dialog with the tick boxes enabled and disabled
	 */
	public int showDlg()
	{
		// When the application reports that it is not activated, both lists are disabled before
		// showing, whatever the presets enabled. The value returned is whatever itsOption holds
		// when setVisible returns; actions sets it to OK_OPTION after setValues succeeds.
		if (!itsParentFrame.getApp().isActivated())
		{
			itsNegativeModeCheckBoxList.setEnabled(false);
			itsPositiveModeCheckBoxList.setEnabled(false);
		}
		setVisible(true);
		return itsOption;
	}

	/**
	 * This method is used to catch the triggered by events and perform appropriate action
	 * @param theEvent is the trigering action event
	 */
	protected void actions(ActionEvent theEvent)
	{	/* if ok button is pressed*/
		if (theEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			// Index 0 of the combo box counts as no polarity chosen: an error is shown, focus
			// returns to the combo box and the dialog stays open.
			if(itsPolarityComboBox.getSelectedIndex()==0)
			{
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_POLARITY"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
				itsPolarityComboBox.grabFocus();
				return;
			}
			else if(setValues())
			{
				// The dialog closes only when setValues returns true; after a validation message
				// it stays open with the user's choices.
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		}
		// Help is handled only when the dialog came from the LC-MS data analysis dialog, the same
		// condition under which createButtonPanel shows the Help button.
		if(itsIsLaunchedFromLCMSDataAnalysisDlg)
		{
			if (theEvent.getActionCommand().equals(MenuBundle.getValue("HELP")))
			{
				itsHelpDialog=new HelpDialog(itsParentFrame,FileBundle.getValue("LCMS_DATA_ANALYSIS_HELP_FILE"),itsHelpIndex);
				itsHelpDialog.showHelp();
			}	
		}
	}

	/**
	 * This method is used to set values of the parameters in LCMSDataAnalysisParameter object
	 * @return true if parameters are set successfully else return false
	 */
	private boolean setValues()
	{
		try
		{
			//get adduct list that will be use in adduct search algorithm
			ArrayList<AdductType> aIONValueList=new ArrayList<AdductType>();

			// Positive mode walks every entry of the positive list, appended combinations
			// included, and builds an LCMSAdductParameter for each, while only ticked entries go
			// into aIONValueList for the search.
			if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("POSITIVE")))
			{
				JCheckBox aCheckBox = null;
				String aCheckBoxValue=null;

				for(int i=0;i<itsTempVector.size();i++)
				{
					// The +1 skips one character after the opening bracket text, leaving the bare
					// name, which is the key form of itsIONMassMap.
					aCheckBox= (JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(i);					
					//take the value under the braces like Na+
					aCheckBoxValue=aCheckBox.getText().substring(aCheckBox.getText().indexOf(MenuBundle.getValue("OPENING_BRKT"))+1
							,aCheckBox.getText().indexOf(MenuBundle.getValue("CLOSING_BRKT")));

					// Names found in the ion mass map are single ions with a listed mass; they are
					// stored with the last LCMSAdductParameter flag false, while the combination
					// entries below use true.
					if(((String)itsIONMassMap.get(aCheckBoxValue))!=null)
					{
						double aAdductMass=Double.parseDouble((String)itsIONMassMap.get(aCheckBoxValue));

						AdductType aAdduct=new AdductType(aCheckBox.getText(),
								Double.parseDouble((String)itsIONMassMap.get(aCheckBoxValue)));

						if(aCheckBox.isSelected() && !aIONValueList.contains(aAdduct) && aIONValueList!=null)
						{
							aIONValueList.add(aAdduct);
						}

						LCMSAdductParameter aLcmsAdductParameter=new LCMSAdductParameter(aCheckBoxValue
								,aAdductMass
								,aCheckBox.isSelected()
								,false);

						// Records are keyed by the bare name, without brackets.
						if(!itsMultipleAdductMap.containsValue(aLcmsAdductParameter) && itsMultipleAdductMap!=null)
						{
							itsMultipleAdductMap.put(aCheckBoxValue, aLcmsAdductParameter);	
						}
					}
					else
					{
						// Names not in the map come from
						// getSelectedAdductCombinationsArrayForLCMSAnalysis. Everything up to the
						// first '+' is cut off, which removes the leading 'M+': 'M+Na-K' gives
						// 'Na-K'. A name like 'M-K' has no '+', indexOf gives -1, and the whole
						// text 'M-K' is kept.
						String aStr=aCheckBoxValue.substring(aCheckBoxValue.indexOf("+")+1,aCheckBoxValue.length());
						// A '-H2O' suffix marks a water-loss entry: the suffix is removed before
						// parsing and the water mass is subtracted afterwards. Example:
						// 'M+2Na-H2O' becomes '2Na'.
						if(aStr.contains("-H2O"))
						{
							aStr=aStr.substring(0,aStr.indexOf("-H2O"));
							// The remainder is split at the first '+', or else the first '-', into
							// two spaced parts, so 'Na+K' becomes 'Na + K' and 'Na-K' becomes 'Na
							// - K', the form passed to Utility.getAdductCombinationData.
							if(aStr.contains("+"))
							{
								aStr=new StringBuilder(aStr.substring(0,aStr.indexOf("+"))).append(" + ")
										.append(aStr.substring(aStr.indexOf("+")+1,aStr.length())).toString();
							}
							else if(aStr.contains("-"))
							{
								aStr=new StringBuilder(aStr.substring(0,aStr.indexOf("-"))).append(" - ")
										.append(aStr.substring(aStr.indexOf("-")+1,aStr.length())).toString();
							}
							else
							{
								//indicates single adduct
								aStr=new StringBuilder(aStr).append(" + ").append("0").append(itsUserDefAdductCombinationPanel.getUserDefAdductCombinationData().getAdduct2()).toString();
							}
							// A single adduct such as '2Na' was given a zero count of the panel's
							// second adduct, '2Na + 0K' when that adduct is K, so it parses in the
							// same two-part form; a null result leaves the entry out of both the
							// list and the map.
							AdductData aAdductData=Utility.getAdductCombinationData(aStr);
							if(aAdductData!=null)
							{
								// The parsed combination mass minus the water mass given here; a
								// combination mass of 100.0, for example, would be stored as
								// 81.98940086364746.
								double aAdductMass=aAdductData.getAdductMass()- 18.01059913635254;//mass of water

								AdductType aAdduct=new AdductType(aCheckBox.getText(),aAdductMass);

								if(aCheckBox.isSelected() && !aIONValueList.contains(aAdduct) && aIONValueList!=null)
								{
									aIONValueList.add(aAdduct);
								}

								// The true flag marks a combination entry.
								LCMSAdductParameter aLcmsAdductParameter=new LCMSAdductParameter(aCheckBoxValue
										,aAdductMass
										,aCheckBox.isSelected()
										,true);

								if(!itsMultipleAdductMap.containsValue(aLcmsAdductParameter) && itsMultipleAdductMap!=null)
								{
									itsMultipleAdductMap.put(aCheckBoxValue, aLcmsAdductParameter);	
								}
							}							
						}
						else
						{
							// Same splitting as the water branch, without removing a suffix or
							// subtracting water: 'M+Na+K' gives 'Na + K'.
							if(aStr.contains("+"))
							{
								aStr=new StringBuilder(aStr.substring(0,aStr.indexOf("+"))).append(" + ")
										.append(aStr.substring(aStr.indexOf("+")+1,aStr.length())).toString();
							}
							else if(aStr.contains("-"))
							{
								aStr=new StringBuilder(aStr.substring(0,aStr.indexOf("-"))).append(" - ")
										.append(aStr.substring(aStr.indexOf("-")+1,aStr.length())).toString();
							}
							else
							{
								//indicates single adduct
								aStr=new StringBuilder(aStr).append(" + ").append("0").append(itsUserDefAdductCombinationPanel.getUserDefAdductCombinationData().getAdduct2()).toString();
							}

							// When parsing returns null, the entry is left out of both the list
							// and the map.
							AdductData aAdductData=Utility.getAdductCombinationData(aStr);
							if(aAdductData!=null)
							{
								double aAdductMass=aAdductData.getAdductMass();

								AdductType aAdduct=new AdductType(aCheckBox.getText(),aAdductMass);

								if(aCheckBox.isSelected() && !aIONValueList.contains(aAdduct) && aIONValueList!=null)
								{
									aIONValueList.add(aAdduct);
								}

								LCMSAdductParameter aLcmsAdductParameter=new LCMSAdductParameter(aCheckBoxValue
										,aAdductMass
										,aCheckBox.isSelected()
										,true);

								if(!itsMultipleAdductMap.containsValue(aLcmsAdductParameter) && itsMultipleAdductMap!=null)
								{
									itsMultipleAdductMap.put(aCheckBoxValue, aLcmsAdductParameter);	
								}
							}
						}
					}
				}
			}
			else if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("NEGATIVE")))
			{
				JCheckBox aCheckBox = null;
				String aCheckBoxValue=null;
				// Negative entries are all single ions, so every mass comes from itsIONMassMap and
				// the combination flag is false.
				for(int i=0;i<itsNegativeModeList.size();i++)
				{
					aCheckBox= (JCheckBox)itsNegativeModeCheckBoxList.getModel().getElementAt(i);

					aCheckBoxValue=aCheckBox.getText().substring(aCheckBox.getText().indexOf(MenuBundle.getValue("OPENING_BRKT"))+1,aCheckBox.getText().indexOf(MenuBundle.getValue("CLOSING_BRKT")));

					double aAdductMass=Double.parseDouble((String)itsIONMassMap.get(aCheckBoxValue));

					AdductType aAdduct=new AdductType(aCheckBox.getText(), Double.parseDouble((String)itsIONMassMap.get(aCheckBoxValue)));
					if(aCheckBox.isSelected() && !aIONValueList.contains(aAdduct) && aIONValueList!=null)
					{
						aIONValueList.add(aAdduct);
					}
					LCMSAdductParameter aLcmsAdductParameter=new LCMSAdductParameter(aCheckBoxValue
							,aAdductMass
							,aCheckBox.isSelected()
							,false);

					if(!itsMultipleAdductMap.containsValue(aLcmsAdductParameter) && itsMultipleAdductMap!=null)
					{
						itsMultipleAdductMap.put(aCheckBoxValue, aLcmsAdductParameter);	
					}
				}
			}

			// When no entry is ticked in either list, only one case may continue: the
			// multiple-adduct checkbox is ticked, nothing was appended with Add, and both spinners
			// are non-zero. Then the panel's combination itself becomes the single adduct.
			if(!modeListItemSelected())
			{
				if(itsMultipleAdductCheckBox.isSelected())
				{
					// Once combinations were appended, the user must tick one of them.
					if(isMultipleAdductsAddedIntoList)
					{
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_LIST_VALUE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
						return false;
					}
					else if(Integer.parseInt(itsUserDefAdductCombinationPanel.getOtherAdducts_JSpinner().getValue().toString())==0 ||
							Integer.parseInt(itsUserDefAdductCombinationPanel.getOtherAdducts_JSpinner_2().getValue().toString())==0 )
					{
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						return false;
					}
					else
					{
						// The name is 'M+' plus the combination's text with all spaces removed;
						// the mass comes from the panel data itself rather than from parsing the
						// name.
						UserDefAdductCombinationData aAdductCombinationData=itsUserDefAdductCombinationPanel.getUserDefAdductCombinationData();
						
						double aAdductMass=aAdductCombinationData.getUserDefAdductCombinationMass();
						
						String aAdductName=aAdductCombinationData.toString();
						aAdductName=aAdductName.replace(" ", "");
						aAdductName=new StringBuilder("M+").append(aAdductName).toString();

						// The AdductType name carries the brackets like the checkbox labels, while
						// the map key and the LCMSAdductParameter use the bare name.
						String aTempString=new StringBuilder(MenuBundle.getValue("OPENING_BRKT")).append(aAdductName)
								.append(MenuBundle.getValue("CLOSING_BRKT")).toString();
						AdductType aAdduct=new AdductType(aTempString,aAdductMass);

						if(!aIONValueList.contains(aAdduct) && aIONValueList!=null)
						{
							aIONValueList.add(aAdduct);
						}

						// Stored as ticked and as a combination.
						LCMSAdductParameter aLcmsAdductParameter=new LCMSAdductParameter(aAdductName
								,aAdductMass
								,true
								,true);

						if(!itsMultipleAdductMap.containsValue(aLcmsAdductParameter) && itsMultipleAdductMap!=null)
						{
							itsMultipleAdductMap.put(aAdductName, aLcmsAdductParameter);	
						}
						setAdductList(aIONValueList);
					}
				}
				else
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_LIST_VALUE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
					return false;
				}
			}

			// From here on the parameter objects are overwritten: the checkbox state, the sample's
			// adduct list, the name -> parameter map and the combination panel's data, which is
			// saved even when the checkbox is off.
			itsLCMSDataAnalysisParameter.setMultipleAdductCheckBoxSeleted(itsMultipleAdductCheckBox.isSelected());			
			setAdductList(aIONValueList);
			itsLCMSDataAnalysisParameter.setAdductTypeMap(itsMultipleAdductMap);//set multiple adduct map
			itsLCMSDataAnalysisParameter.setUserDefAdductCombinationData(new LCMSUserDefAdductCombinationData(itsUserDefAdductCombinationPanel.getUserDefAdductCombinationData().getParseableAdductString()));//set user defined adduct combination	

			// The default adduct is the hydrogen adduct of the chosen polarity, with its mass from
			// itsIONMassMap even though that adduct was removed from the checkbox lists. Ion mode
			// 1 is negative and 0 positive, the same codes setAdductList uses.
			if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("NEGATIVE")))
			{
				AdductType aAdduct=new AdductType(MenuBundle.getValue("NEGATIVE_HYDROGEN_ADDUCT_WITH_BRACKETS")
						,Double.parseDouble((String)itsIONMassMap.get(MenuBundle.getValue("NEGATIVE_HYDROGEN_ADDUCT"))));

				itsLCMSDataAnalysisParameter.setIonMode(1);
				itsPeakDetectionAndPickingParameters.setDefaultAdductType(aAdduct);				
			}
			else if(itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("POSITIVE")))
			{
				AdductType aAdduct=new AdductType(MenuBundle.getValue("POSITIVE_HYDROGEN_ADDUCT_WITH_BRACKETS")
						,Double.parseDouble((String)itsIONMassMap.get(MenuBundle.getValue("POSITIVE_HYDROGEN_ADDUCT"))));

				itsLCMSDataAnalysisParameter.setIonMode(0);
				itsPeakDetectionAndPickingParameters.setDefaultAdductType(aAdduct);
			}
		}catch(Exception theEx)
		{
			theEx.printStackTrace();
		}		
		return true;
	}

	/**
	 * This method is used to check item selected properly or not
	 * @return true if proper item selected else returns false
	 */
	protected boolean modeListItemSelected()
	{
		// Returns true as soon as any checkbox in either list is ticked, false when neither list
		// has a tick or both are empty.
		boolean isModeListItemSelected = false;

		for( int i = 0; i < itsNegativeModeList.size(); i++)
		{
			JCheckBox aCBox = (JCheckBox)itsNegativeModeCheckBoxList.getModel().getElementAt(i);

			if(aCBox.isSelected())
			{
				isModeListItemSelected = true;
				break;
			}
		}

		// The positive count is itsTempVector.size() so appended combination entries are checked
		// too.
		for( int i = 0; i < itsTempVector.size(); i++)
		{
			JCheckBox aCBox = (JCheckBox)itsPositiveModeCheckBoxList.getModel().getElementAt(i);

			if(aCBox.isSelected())
			{
				isModeListItemSelected = true;
				break;
			}
		}

		return isModeListItemSelected;
	}

	/**
	 * This method is used to create the button panel which is part the UI dialog
	 * @return object of jpanel 
	 */
	private JPanel createButtonPanel()
	{
		// OK and Cancel are always shown; Help only for dialogs launched from the LC-MS data
		// analysis dialog.
		JPanel aButtonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsOkBtn);
		aButtonPanel.add(itsCancelBtn);
		if(itsIsLaunchedFromLCMSDataAnalysisDlg)
		{
			aButtonPanel.add(itsHelpBtn);
		}
		// The mouse listener is attached to the Help button whether or not the button is added.
		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aMouseListener);
		return aButtonPanel;
	}

	/**
	 * This method is used to get the search parameter object
	 * @return LcmsDataAnalysisParameter object
	 */
	public LCMSDataAnalysisParameter getSearchParams()
	{
		// Returns the same object the constructor received, which setValues updates in place.
		return itsLCMSDataAnalysisParameter;
	}

	/**
	 * This method is used to get the peak detection and picking parameters holding the chosen adducts
	 * @return PeakDetectionAndPickingParameters object
	 */
	public PeakDetectionAndPickingParameters getPeakDetectionAndPickingSearchParams()
	{
		// Returns the same object the constructor received, which setValues and setAdductList
		// update in place.
		return itsPeakDetectionAndPickingParameters;
	}

	/**
	 * This method stores the chosen adducts of the sample in the adduct list map of the peak detection
	 * and picking parameters, under the ion mode the peak detection reads (0 positive, 1 negative)
	 * @param theAdductList is the list of chosen adducts
	 */
	private void setAdductList(ArrayList<AdductType> theAdductList)
	{
		// Any selection other than NEGATIVE maps to ion mode 0.
		int aIonMode = itsPolarityComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("NEGATIVE")) ? 1 : 0;
		// The sample's entry is replaced by a fresh map holding only this ion mode, so adducts
		// saved earlier for the other mode of the same sample are dropped.
		Map<Integer, List<AdductType>> aMap = new HashMap<Integer, List<AdductType>>();
		aMap.put(aIonMode, theAdductList);
		// The map to update is, in order of preference, the caller's map, the one already in the
		// peak detection parameters, or a new one.
		if(itsAdductListMap == null)
		{
			itsAdductListMap = itsPeakDetectionAndPickingParameters.getAdductListMap();
		}
		if(itsAdductListMap == null)
		{
			itsAdductListMap = new HashMap<String, Map<Integer, List<AdductType>>>();
		}
		itsAdductListMap.put(itsSampleName, aMap);
		// Written back even when it is the caller's map, so the peak detection parameters refer to
		// the updated map.
		itsPeakDetectionAndPickingParameters.setAdductListMap(itsAdductListMap);
		itsPeakDetectionAndPickingParameters.setIonMode(aIonMode);
	}

	/**
	 * This method is used to get adducts based on the user defined combination
	 * @param theUserDefAdductCombinationData is a UserDefAdductCombinationData object
	 * @return a object containing adduct combination
	 */
	public Object[] getSelectedAdductCombinationsArrayForLCMSAnalysis(UserDefAdductCombinationData theUserDefAdductCombinationData)
	{
		// Names are produced in this order: adduct 1 alone with counts, adduct 2 alone, pairs of
		// both within the charge limit, the panel's own combination, then all of these again with
		// '-H2O'. The two multiplicative factors bound the counts unless overwritten below.
		int aSize_1=theUserDefAdductCombinationData.getMultiplicativeFactor1();
		int aSize_2=theUserDefAdductCombinationData.getMultiplicativeFactor2();
		int aJoiningMode=0;
		int aChargeState=0;
		String aJoiningIonModeStr="";
		String aUserComnibationAdductStr="";
		boolean aIndexFlag;

		// With '+' joining and no Formate, both adducts add up: each count runs to the panel's
		// charge state and a pair's charge is i + j. Formate on either side makes pair charges
		// subtract (mode -1) and keeps the multiplicative factors as counts.
		if(theUserDefAdductCombinationData.getJoiningIonMode().equals("+"))
		{
			if(theUserDefAdductCombinationData.getAdduct2().equals("Formate")
					||theUserDefAdductCombinationData.getAdduct1().equals("Formate"))
			{
				aJoiningMode=-1;
			}
			else
			{
				aJoiningMode=1;
				aSize_1=theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState();
				aSize_2=aSize_1;
			}
			aJoiningIonModeStr="+";
		}
		else
		{
			// Any other joining text gives subtracting pairs, unless adduct 1 is Formate, where
			// the sign flips to adding and the counts become the charge state.
			aJoiningMode=-1;
			aJoiningIonModeStr=theUserDefAdductCombinationData.getJoiningIonMode();

			if(theUserDefAdductCombinationData.getAdduct1().equals("Formate"))
			{
				aJoiningMode=1;
				aSize_1=theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState();
				aSize_2=aSize_1;
			}
		}
		List aAdductCombinations=new ArrayList();

		// Single-adduct entries: Mg contributes charge 2 per count. Only with '+' joining and no
		// Formate are counts over the charge state skipped; for example Mg with charge state 2
		// keeps only 'M+Mg', since two Mg give 4.
		for(int i=1;i<=aSize_1;i++)
		{
			if(theUserDefAdductCombinationData.getAdduct1().equals("Mg"))
			{
				aChargeState=i*2;
			}
			else
			{
				aChargeState=i;
			}
			if(aJoiningIonModeStr.equals("+"))
			{
				if(theUserDefAdductCombinationData.getAdduct2().equals("Formate")
						||theUserDefAdductCombinationData.getAdduct1().equals("Formate"))
				{
				}
				else if(aChargeState>theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
				{
					continue;
				}
			}
			// Mg and other adducts give the same name pattern: count 1 is written without a
			// number, 'M+Na', higher counts with it, 'M+2Na'.
			if(theUserDefAdductCombinationData.getAdduct1().equals("Mg"))
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M+").append(theUserDefAdductCombinationData.getAdduct1()).toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M+").append(i).append(theUserDefAdductCombinationData.getAdduct1()).toString());	
				}			
			}
			else
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M+").append(theUserDefAdductCombinationData.getAdduct1()).toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M+").append(i).append(theUserDefAdductCombinationData.getAdduct1()).toString());
				}		
			}	
		}


		// Adduct 2 names start with 'M' followed by the joining text, so with '-' joining K gives
		// 'M-K' and 'M-2K'.
		for(int i=1;i<=aSize_2;i++)
		{
			if(theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
			{
				aChargeState=i*2;
			}
			else
			{
				aChargeState=i;
			}
			if(aJoiningIonModeStr.equals("+"))
			{
				if(theUserDefAdductCombinationData.getAdduct2().equals("Formate")
						||theUserDefAdductCombinationData.getAdduct1().equals("Formate"))
				{
				}
				else if(aChargeState>theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
				{
					continue;
				}
			}
			if(theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2()).toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr).append(i).append(theUserDefAdductCombinationData.getAdduct2()).toString());	
				}
			}
			else
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2()).toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr).append(i).append(theUserDefAdductCombinationData.getAdduct2()).toString());
				}					
			}
		}
		// combinations of both adducts
		aIndexFlag=true;
		// Pair entries: the charge is |i*2 + mode*j| when adduct 1 is Mg, |i + mode*j*2| when
		// adduct 2 is Mg, else |i + mode*j|; zero counts as 1, and only pairs at or under the
		// charge state are kept. Na and K with '+' and charge state 2 keep only (1,1), 'M+Na+K'.
		// Na and H with '-', factors 2 and 1, charge state 1 keep 'M+Na-H' (|1-1|=0 counts as 1)
		// and 'M+2Na-H'.
		for(int i=1;i<=aSize_1;i++)
		{			
			for(int j=1;j<=aSize_2;j++)
			{
				if(theUserDefAdductCombinationData.getAdduct1().equals("Mg"))
				{
					aChargeState=Math.abs((i*2)+(aJoiningMode*j));
				}
				else if(theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
				{
					aChargeState=Math.abs(i+(aJoiningMode*j)*2);
				}
				else
				{
					aChargeState=Math.abs(i+(aJoiningMode*j));
				}
				if(aChargeState==0)//when same values(1 and 1) are additive or subtractive i.e., 1+1-1-1=0 
				{
					aChargeState=1; //for getting 1 charge in M+Na-Na combination.
				}
				if(aChargeState>theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
				{						
				}
				else
				{
					aIndexFlag=false;

					if(!theUserDefAdductCombinationData.getAdduct1().equals("Mg") 
							&& !theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
					{
						if(aChargeState<=theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
						{
							if(i==1)
							{
								if(j==1)
								{
									aAdductCombinations.add(new StringBuilder("M+").append(theUserDefAdductCombinationData.getAdduct1()).
											append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2()).toString());
								}
								else
								{
									aAdductCombinations.add(new StringBuilder("M+").append(theUserDefAdductCombinationData.getAdduct1())
											.append(aJoiningIonModeStr).append(j).append(theUserDefAdductCombinationData.getAdduct2()).toString());
								}
							}
							else
							{
								if (j==1)
								{
									aAdductCombinations.add(new StringBuilder("M+").append(i).append(theUserDefAdductCombinationData.getAdduct1())
											.append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2()).toString());
								}
								else
								{
									aAdductCombinations.add(new StringBuilder("M+").append(i)
											.append(theUserDefAdductCombinationData.getAdduct1()).append(aJoiningIonModeStr).append(j)
											.append(theUserDefAdductCombinationData.getAdduct2()).toString());
								}
							}
						}
					}	
					else if(i==1)
					{
						if(j==1)
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2()).toString());
						}
						else
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr)
							.append(j).append(theUserDefAdductCombinationData.getAdduct2()).toString());
						}	
					}
					else
					{
						if(j==1)
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(i).append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2()).toString());
						}
						else
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(i).append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr).append(j).append(theUserDefAdductCombinationData.getAdduct2()).toString());
						}							
					}
				}
			}
		}
		//put user combination adduct at last.....
		String aString=theUserDefAdductCombinationData.toString();
		// The panel's own combination, spaces removed and prefixed with 'M+', is removed if
		// already generated and then appended, so it sits last in the part without water.
		aString=aString.replace(" ", "");		
		aUserComnibationAdductStr=new StringBuilder("M+").append(aString).toString();		
		aAdductCombinations.remove(aUserComnibationAdductStr);
		aAdductCombinations.add(aUserComnibationAdductStr);




		//for adducts with water also...

		for(int i=1;i<=aSize_1;i++)
		{
			// The water-loss pass repeats the single, pair and own-combination steps with the same
			// charge rules and appends '-H2O' to every name, e.g. 'M+Na-H2O'; setValues later
			// recognises this suffix and subtracts the water mass.
			if(theUserDefAdductCombinationData.getAdduct1().equals("Mg"))
			{
				aChargeState=i*2;
			}
			else
			{
				aChargeState=i;
			}
			if(aJoiningIonModeStr.equals("+"))
			{
				if(theUserDefAdductCombinationData.getAdduct2().equals("Formate")
						||theUserDefAdductCombinationData.getAdduct1().equals("Formate"))
				{
				}
				else if(aChargeState>theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
				{
					continue;
				}
			}
			if(theUserDefAdductCombinationData.getAdduct1().equals("Mg"))
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M+").append(theUserDefAdductCombinationData.getAdduct1()).append("-H2O").toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M+").append(i).append(theUserDefAdductCombinationData.getAdduct1()).append("-H2O").toString());	
				}			
			}
			else
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M+").append(theUserDefAdductCombinationData.getAdduct1()).append("-H2O").toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M+").append(i).append(theUserDefAdductCombinationData.getAdduct1()).append("-H2O").toString());
				}		
			}	
		}


		for(int i=1;i<=aSize_2;i++)
		{
			if(theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
			{
				aChargeState=i*2;
			}
			else
			{
				aChargeState=i;
			}
			if(aJoiningIonModeStr.equals("+"))
			{
				if(theUserDefAdductCombinationData.getAdduct2().equals("Formate")
						||theUserDefAdductCombinationData.getAdduct1().equals("Formate"))
				{
				}
				else if(aChargeState>theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
				{
					continue;
				}
			}
			if(theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr)
							.append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr).append(i)
							.append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());	
				}
			}
			else
			{
				if(i==1)
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr)
							.append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());	
				}
				else
				{
					aAdductCombinations.add(new StringBuilder("M").append(aJoiningIonModeStr).append(i)
							.append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());
				}					
			}
		}
		// combinations of both adducts
		aIndexFlag=true;
		for(int i=1;i<=aSize_1;i++)
		{			
			for(int j=1;j<=aSize_2;j++)
			{
				if(theUserDefAdductCombinationData.getAdduct1().equals("Mg"))
				{
					aChargeState=Math.abs((i*2)+(aJoiningMode*j));
				}
				else if(theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
				{
					aChargeState=Math.abs(i+(aJoiningMode*j)*2);
				}
				else
				{
					aChargeState=Math.abs(i+(aJoiningMode*j));
				}
				if(aChargeState==0)//when same values(1 and 1) are additive or subtractive i.e., 1+1-1-1=0 
				{
					aChargeState=1; //for getting 1 charge in M+Na-Na combination.
				}
				if(aChargeState>theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
				{						
				}
				else
				{
					aIndexFlag=false;
					if(!theUserDefAdductCombinationData.getAdduct1().equals("Mg") 
							&& !theUserDefAdductCombinationData.getAdduct2().equals("Mg"))
					{
						if(aChargeState<=theUserDefAdductCombinationData.getUserDefAdductCombinationChargeState())
						{
							if(i==1)
							{
								if(j==1)
								{
									aAdductCombinations.add(new StringBuilder("M+").append(theUserDefAdductCombinationData.getAdduct1())
											.append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2()).
											append("-H2O").toString());
								}
								else
								{
									aAdductCombinations.add(new StringBuilder("M+")
											.append(theUserDefAdductCombinationData.getAdduct1()).append(aJoiningIonModeStr)
											.append(j).append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());
								}
							}
							else
							{
								if (j==1)
								{
									aAdductCombinations.add(new StringBuilder("M+").append(i)
											.append(theUserDefAdductCombinationData.getAdduct1()).append(aJoiningIonModeStr).
											append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());
								}
								else
								{
									aAdductCombinations.add(new StringBuilder("M+")
									.append(i).append(theUserDefAdductCombinationData.getAdduct1())
									.append(aJoiningIonModeStr).append(j).append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());
								}
							}
						}
					}	
					else if(i==1)
					{
						if(j==1)
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2())
							.append("-H2O").toString());
						}
						else
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr)
							.append(j).append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());
						}	
					}
					else
					{
						if(j==1)
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(i).append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr).append(theUserDefAdductCombinationData.getAdduct2())
							.append("-H2O").toString());
						}
						else
						{
							aAdductCombinations.add(new StringBuilder("M+")
							.append(i).append(theUserDefAdductCombinationData.getAdduct1())
							.append(aJoiningIonModeStr).append(j).append(theUserDefAdductCombinationData.getAdduct2()).append("-H2O").toString());
						}							
					}
				}
			}
		}

		String aString2=theUserDefAdductCombinationData.toString();
		aString2=aString2.replace(" ", "");
		// The own combination with '-H2O' is likewise moved to the very end of the array.
		aUserComnibationAdductStr=new StringBuilder("M+").append(aString2).append("-H2O").toString();
		aAdductCombinations.remove(aUserComnibationAdductStr);
		aAdductCombinations.add(aUserComnibationAdductStr);
		
		Object aArray[]=new Object[aAdductCombinations.size()];
		for(int i=0;i<aAdductCombinations.size();i++)
		{
			// Each name becomes a fresh unticked JCheckBox without brackets; the Add listener
			// wraps the text in brackets for the positive list.
			aArray[i]=new JCheckBox(aAdductCombinations.get(i).toString());
		}
		return aArray;
	}

	/**
	 * This method is used to get list of positive mode ions
	 * @return list of positive mode ions
	 */
	private List populatePositiveIonList_LCMS()
	{
		List aPositiveModeList=new ArrayList();

		// When a saved positive-mode map exists, its keys alone make up the positive list, so ions that were not
		// saved are not offered again.
		if(itsLCMSDataAnalysisParameter.getAdductTypeMap()!=null && itsLCMSDataAnalysisParameter.getIonMode()==0)
		{
			Iterator aIterator=itsLCMSDataAnalysisParameter.getAdductTypeMap().entrySet().iterator();
			LCMSAdductParameter aLcmsAdductParameter=null;
			while(aIterator.hasNext())
			{                      
				Map.Entry pairs=(Map.Entry)aIterator.next();                   
				// Keys are bare names, the same form the restore code compares with the
				// bracket-stripped labels.
				aPositiveModeList.add(pairs.getKey());
			}
			return aPositiveModeList;
		}
		else
		{
			// initializeComponents then removes the positive hydrogen adduct from this list,
			// because the condition that leads here is the one that triggers that removal.
			aPositiveModeList=itsMetaboliteParamXMLParser.getPositiveIonList_LCMS();
			return aPositiveModeList;
		}
	}
}
