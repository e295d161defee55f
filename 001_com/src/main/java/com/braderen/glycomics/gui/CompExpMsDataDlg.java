/*
 * Collects the settings for comparing a structure's fragments with MS data and writes them into a
 * StandardSearchParameters object: the fragment conditions (ion mode, adduct, derivatization,
 * reducing end and its mass), the peak tolerance with its unit, the product-ion charge state, and
 * the data source to compare with (the loaded profile, a stored parent or child profile, or a new
 * file). The constructor stores its inputs, initializeComponents builds the widgets, setLayout
 * assembles them and pack sizes the window; setParameters can afterwards push a saved parameter
 * set back into the widgets. User events reach actions, where OK runs a chain of checks, then
 * setValues, then the file checks, and only then sets itsOption to 0 and disposes. Callers read
 * the outcome through getParameters, getSelectedProfileNo, getPath, getRelativeIntensity and
 * getFileFilterName. The parent and child profile combos are kept in step with parallel lists that
 * map each combo position to a profile number.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ProductServerInfo;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Relies on inherited members of PAbstractDlg: itsBtnListener, itsOkBtn, itsCancelBtn, itsHelpBtn,
 * itsParentFrame, itsHelpDialog and itsOption. Widgets that register itsBtnListener are told apart
 * in actions by event source or action command.
 */
public class CompExpMsDataDlg extends PAbstractDlg
{

	/**
	 * The parent combo is filled once from getProfileNames; the child combo is rebuilt by
	 * repopulateChildComboBoxNew whenever the parent selection changes. Whether the child combo is
	 * enabled decides which index list getSelectedProfileNo reads.
	 */
	private PComboBox itsParentProfileNameCombo = null;
	private PComboBox itsChildProfileNameCombo = null;

	/**
	 * The loaded, existing and new radio buttons share one ButtonGroup, so exactly one source can
	 * be selected at a time.
	 */
	private JRadioButton itsCompWtExistingMsDataRbtn = null;
	private JRadioButton itsCompWtNewMsDataRbtn = null;
	private JButton itsLoadMsDataBtn = null;
	private PComboBox itsMatchIonChargeStateCombo = null;
	private ProductTopFrame itsTopFrame = null;
	/**
	 * List of ProfileData from the caller; getProfileNames and repopulateChildComboBoxNew both
	 * scan it in full, so its order sets the order of the combo items.
	 */
	private List itsProfileDetailsList = null;
	/**
	 * Starts at the working directory and moves to the parent folder of each approved file, so the
	 * next chooser opens where the last file was found.
	 */
	private String itsLastVisitedDir = System.getProperty("user.dir");
	/**
	 * Stays null until a file is approved in the chooser; OK with the new-data option refuses to
	 * close while it is null or names a missing file.
	 */
	private File itsDefaultPath = null;
	/**
	 * Parallel to the parent combo: entry i belongs to combo item i. Entry 0 is the SELECT_ANY
	 * placeholder text, parent profiles contribute their profile number as text, and names taken
	 * from first-child records contribute the parent name itself.
	 */
	private List itsParentProfileNoIndex = null;
	/**
	 * Maps each displayed parent name to the parent name that child records carry;
	 * createandUpdateCombobox looks the selection up here to find which children to list.
	 */
	private Map itsParentProfileList = null;
	/**
	 * Parallel to the child combo in the same way: entry 0 is the placeholder text, each later
	 * entry is a child's profile number as text.
	 */
	private List itsChildProfileNoIndex = null;
	private JRadioButton itsCompWtLoadedMsDataRbtn = null;
	/**
	 * Read-only; shows the path of the approved file and follows the enabled state of the load
	 * button.
	 */
	private JTextField itsLoadMsDataFilePath = null;
	private JRadioButton itsPeakTolTxt = null;
	private boolean isMSProfileLoaded = false;
	private boolean isAnyPRofileLoaded = false;
	/**
	 * Its bounds, default and value are replaced by setMinMaxFor_DifferentUNIT whenever the Da,
	 * mDa or ppm unit changes.
	 */
	private FloatField itsPeaksErrorTol = null;
	/**
	 * Holds the same XMLParameter passed to the constructor as itsXMLParameter; the peak tolerance
	 * default is read through this field, the combo lists through the other.
	 */
	private XMLParameter itsXMLParams;

	/**
	 * Created in populateAllCombo, so they are null until initializeComponents reaches that call;
	 * anything that reads them must run after it.
	 */
	private javax.swing.JComboBox itsIonModeComboBox,itsAdductComboBox,itsDerivatizedComboBox, itsReducingEndComboBox;

	private String itsHelpIndex="",itsHelpAdvIndex = "";

	private XMLParameter itsXMLParameter;

	private JLabel itsNameLabel;

	/**
	 * Peptide mode: when true the peptide summary row is shown, the reducing end is locked to the
	 * appended "Peptide" item, and the mass field shows the peptide mass.
	 */
	private boolean itsCon;
	private String itsPeptideSequence;
	private int itsSiteOfGlycosvlation;
	/**
	 * structurePeptideMass is set only through its setter and is read by setReducingVal when
	 * "Peptide" is chosen and has no predefined mass.
	 */
	private float itsPeptideMass, structurePeptideMass;
	private String itsNTerminalModification,itsCTerminalModification;
	private FloatField itsUsrRedTerminal, itsPepRedTerminal;
	private StandardSearchParameters itsStructureFragmentParameter;

	/**
	 * Used both as the column count of the tolerance field and as the last constructor argument of
	 * the reducing-end mass field.
	 */
	private final int MAX_DIGITES = 12;
	/**
	 * setValues and setParameters take the reducing-end path only when this is 0; Cancel sets it
	 * to 1, and a value of 1 also marks the user terminal status in setValues.
	 */
	private int itsSearchOption;
	private PeptideParameter itsPeptideParameter;
	/**
	 * Taken from the tolerance field's preferred size and applied to the profile, charge and load
	 * widgets; getFristRow later replaces it with a narrower copy for the fragment combos.
	 */
	private Dimension itsAllComboPreferredSize = null;
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	private JLabel itsDeltaMassLbl;
	/**
	 * Filter name of the chooser filter that was active when the last file was approved; stays
	 * null if no file was approved.
	 */
	private String itsFileFilterName = null;
	public String getFileFilterName() {
	    return itsFileFilterName;
	}
	public void setFileFilterName(String theFileFilterName) {
	    itsFileFilterName = theFileFilterName;
	}

	/**
	 * Created in getCompExpMsDataPanel, with Da selected there; their action commands route unit
	 * changes in actions.
	 */
	JRadioButton itsPeakErrorDaRbt = null;
	JRadioButton itsPeakErrormDaRbt = null;
	JRadioButton itsPeakErrorPpmRbt = null;

	private JButton itsDefaultBtn;
	private DefaultParameter itsDefaultParam;

	private boolean isTMT, isEE;
	/**
	 * Value read from the file chooser's relative-intensity field on approval; 0.0 until a file is
	 * chosen.
	 */
	private float relativeIntensity;

	/**
	 * Fields used by initializeComponents, such as itsProfileDetailsList, itsXMLParams, itsCon and
	 * itsDefaultParam, must be assigned before it runs, which is why it is called only after all
	 * assignments.
	 */
	public CompExpMsDataDlg (ProductTopFrame theFrame ,String theHelpFileName ,String theHelpAdvIndex
			,StandardSearchParameters theStructureFragmentParameter,XMLParameter theXMLParameter
			,int theSearchOption,boolean theMSProfileLoaded,boolean isCond, List theProfileDetailList, DefaultParameter theDefaultParam )
	{
		super(theFrame , MenuBundle.getValue("COMPARE_MS_DATA_DLG_TITLE"));
		relativeIntensity = 0.0f;
		itsTopFrame = theFrame;
		itsStructureFragmentParameter = theStructureFragmentParameter;
		itsXMLParams = theXMLParameter;
		isMSProfileLoaded = theMSProfileLoaded;
		// True when the project tree's profile root has at least one child; it enables the
		// existing-profile option.
		isAnyPRofileLoaded = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
				getProfileRootNode().getChildCount() != 0 ;
		itsHelpIndex = theHelpFileName;
		itsHelpAdvIndex = theHelpAdvIndex;
		itsCon = isCond;
		// theStructureFragmentParameter is dereferenced here, so it must not be null.
		itsPeptideParameter = theStructureFragmentParameter.getPeptideParameter();
		itsXMLParameter = theXMLParameter;
		itsSearchOption = theSearchOption;
		itsProfileDetailsList = theProfileDetailList;
		itsDefaultParam = theDefaultParam;
		initializeComponents();
		setLayout();
		
		pack();
	}

	/**
	 * Order matters: the tolerance field must exist before its size is copied; itsUsrRedTerminal
	 * must exist before populateAllCombo clears its text; and the four fragment combos must exist
	 * before UserDefAdductCombinationPanel receives the ion-mode and adduct combos.
	 */
	@Override
	protected void initializeComponents()
	{
		super.initializeComponents();
		itsCompWtExistingMsDataRbtn = new JRadioButton(MenuBundle.getValue("COMP_WT_EXSISTING_MS_DATA"));
		// getProfileNames also rebuilds itsParentProfileList and itsParentProfileNoIndex as a side
		// effect, keeping them aligned with these items.
		itsParentProfileNameCombo =  new PComboBox( getProfileNames().toArray() );
		itsChildProfileNameCombo = new PComboBox();
		// Starts empty and disabled; createandUpdateCombobox fills and enables it once a real
		// parent is selected.
		itsChildProfileNameCombo.setEnabled(false);

		itsCompWtExistingMsDataRbtn.addActionListener(itsBtnListener);
		itsParentProfileNameCombo.addActionListener(itsBtnListener);
		itsChildProfileNameCombo.addActionListener(itsBtnListener);

		itsCompWtLoadedMsDataRbtn = new JRadioButton(MenuBundle.getValue("COMP_WT_LOADED_MS_PROFILE"));
		itsCompWtLoadedMsDataRbtn.addActionListener(itsBtnListener);

		itsCompWtNewMsDataRbtn = new JRadioButton(MenuBundle.getValue("COMP_WT_NEW_MS_DATA"));

		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsCompWtExistingMsDataRbtn);
		aGroup.add(itsCompWtLoadedMsDataRbtn);
		aGroup.add(itsCompWtNewMsDataRbtn);

		itsLoadMsDataFilePath = new JTextField(12);
		itsLoadMsDataFilePath.setEditable(false);

		itsLoadMsDataBtn = new JButton(MenuBundle.getValue("LOAD_MS_DATA_BTN_TITLE"));
		itsLoadMsDataBtn.setDefaultCapable(false);
		itsLoadMsDataBtn.setMnemonic('R');
		itsLoadMsDataBtn.setEnabled(false);
		itsLoadMsDataBtn.addActionListener(itsBtnListener);
		itsCompWtNewMsDataRbtn.addActionListener(itsBtnListener);

		itsCompWtLoadedMsDataRbtn.setMnemonic('L');
		itsCompWtExistingMsDataRbtn.setMnemonic('E');
		itsCompWtNewMsDataRbtn.setMnemonic('N');
		itsLoadMsDataBtn.setMnemonic('B');
		

		try{
			// Initial value is the XML default tolerance, bounded by the parameter object's Da
			// minimum and maximum with its Da default; on an exception the stack trace is printed
			// and construction goes on.
			itsPeaksErrorTol = new FloatField(itsXMLParams.getDefaultPeakTolerance(),itsStructureFragmentParameter.getPeak_tolerence_Min(),itsStructureFragmentParameter.getPeak_tolerence_Max(),itsStructureFragmentParameter.getPeak_tolerence_default(),8);
			itsPeaksErrorTol.setColumns(MAX_DIGITES);
			itsPeaksErrorTol.validateOnFocusLost(true);

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// The loop writes "1" at index 0 up to "12" at index 11, so a charge state c sits at index
		// c-1; setParameters relies on this when it selects index getProductChargeState()-1.
		Object[] aChargeStateItem = new Object[12];

		for(int i=1;i<=aChargeStateItem.length;i++)
		{
			aChargeStateItem[i-1] = Integer.toString(i);
		}

		itsMatchIonChargeStateCombo = new PComboBox(aChargeStateItem);

		itsAllComboPreferredSize = itsPeaksErrorTol.getPreferredSize();

		itsParentProfileNameCombo.setPreferredSize(itsAllComboPreferredSize);
		itsMatchIonChargeStateCombo.setPreferredSize(itsAllComboPreferredSize);
		itsChildProfileNameCombo.setPreferredSize(itsAllComboPreferredSize);
		itsLoadMsDataBtn.setPreferredSize(itsAllComboPreferredSize);

		// The loaded and existing options are usable only when the matching data is present; the
		// new-data option has no such condition here.
		itsCompWtExistingMsDataRbtn.setEnabled(isAnyPRofileLoaded);
		itsCompWtLoadedMsDataRbtn.setEnabled(isMSProfileLoaded);

		// Preferred initial source: the loaded profile if present, otherwise stored profiles,
		// otherwise a new file.
		if(isMSProfileLoaded)
		{
			itsCompWtLoadedMsDataRbtn.setSelected(true);
		}
		else
			if(isAnyPRofileLoaded)
			{
				itsCompWtExistingMsDataRbtn.setSelected(true);
			}
			else
			{
				itsCompWtNewMsDataRbtn.setSelected(true);
			}

		// The parent combo is usable only when the existing-profile option is both enabled and
		// selected.
		itsParentProfileNameCombo.setEnabled((itsCompWtExistingMsDataRbtn.isEnabled()) &&
				(itsCompWtExistingMsDataRbtn.isSelected())? true:false);

		// Adds the condition that the child combo already has a selected item;
		// createandUpdateCombobox below may then fill and enable it.
		itsChildProfileNameCombo.setEnabled(
				(itsCompWtExistingMsDataRbtn.isEnabled()) &&
				(itsCompWtExistingMsDataRbtn.isSelected()) &&
				itsChildProfileNameCombo.getSelectedItem() != null ?
				true:false);

		// The load button is active only for the new-data option; the same rule is reapplied by
		// doEnableDisableForCompare on later radio changes.
		itsLoadMsDataBtn.setEnabled(itsCompWtNewMsDataRbtn.isSelected()? true:false);

		// Builds the child list for whatever parent is currently selected; with the placeholder
		// selected nothing is listed.
		createandUpdateCombobox();

		try
		{
			// Starts from the saved UI mass with its user-defined range and default, and stays
			// read-only until the reducing-end listener makes it editable for "User Defined".
			itsUsrRedTerminal = new FloatField(itsStructureFragmentParameter.getReducingEndTerminalMass_UI(),itsStructureFragmentParameter.getUsrRedTerminal_Min(),itsStructureFragmentParameter.getUsrRedTerminal_Max(),itsStructureFragmentParameter.getUsrRedTerminal_Default(),MAX_DIGITES);
			itsUsrRedTerminal.setEditable(false);
			itsUsrRedTerminal.validateOnFocusLost(true);
			itsUsrRedTerminal.setPreferredSize(new Dimension(75,10));
			// getPeptideMass returns Float.toString of the peptide mass, so parsing it back gives
			// the same float.
			if(itsCon)  itsUsrRedTerminal.setValue((float)Float.parseFloat(getPeptideMass()));
		}
		catch (TKOutOfRangeException anExcep) {
			anExcep.printStackTrace();
		}
		// Creates the ion-mode, adduct, derivatization and reducing-end combos with their
		// listeners; it clears itsUsrRedTerminal, which is why that field is created first.
		populateAllCombo();

		// Receives the charge, ion-mode and adduct combos together with the saved user-defined
		// adduct combination, H-adduct flag and selected adduct.
		itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter,itsStructureFragmentParameter.getUserDefAdductCombinationData(), itsMatchIonChargeStateCombo,
				itsIonModeComboBox,itsAdductComboBox, itsStructureFragmentParameter.isWithHydrogenAdduct(), itsStructureFragmentParameter.getSelectedAdduct());

		// Its listener is attached in getOKBtnPanel and calls setDefaultParameterForSearch
		// directly rather than going through actions.
		itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);


	}


	/**
	 * The comparison panel goes south and the fragment-parameter panel north;
	 * getCompExpMsDataPanel runs first, so the unit radio buttons exist before anything later
	 * reads them.
	 */
	protected void setLayout()
	{

		Container aContentPane = getContentPane();
		aContentPane.add(getCompExpMsDataPanel(),BorderLayout.SOUTH);
		aContentPane.add(getReactionConditionDlg(), BorderLayout.NORTH);
		// The user-defined adduct panel is active only while "Multiple Adducts" is the chosen
		// adduct; the adduct listener keeps this in step afterwards.
		if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") ) {
			itsOtherAdductPanel.setEnableOrDisable(true);
		} else {
			itsOtherAdductPanel.setEnableOrDisable(false);
		}
		// When the application is not activated, the existing and new sources, both profile combos
		// and the path field are disabled; the loaded option and the load button are not touched
		// here.
		if(!itsTopFrame.getApp().isActivated()){
			itsCompWtExistingMsDataRbtn.setEnabled(false);
			itsCompWtNewMsDataRbtn.setEnabled(false);
			itsParentProfileNameCombo.setEnabled(false);
			itsChildProfileNameCombo.setEnabled(false);
			itsLoadMsDataFilePath.setEnabled(false);
		}
	}

	/**
	 * Three five-row grid columns side by side. Row by row: loaded radio / blank / blank; existing
	 * radio / parent combo / child combo; new radio / path field / load button; tolerance label /
	 * tolerance field / unit radios; charge label / charge combo / blank.
	 */
	private JPanel getCompExpMsDataPanel()
	{
		JPanel aContentPaneForCompExpMsDataPanel = new JPanel();
		aContentPaneForCompExpMsDataPanel.setLayout(new BorderLayout());

		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel,BoxLayout.X_AXIS));
		aMainPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("COMPARE_MS_DATA_DLG_TITLE")));

		// Five rows with the column count left to the layout; the blank labels in the other
		// columns keep the rows aligned.
		JPanel aLblPanel = new JPanel(new GridLayout(5,0 ));
		aLblPanel.add(itsCompWtLoadedMsDataRbtn);
		aLblPanel.add(itsCompWtExistingMsDataRbtn);
		aLblPanel.add(itsCompWtNewMsDataRbtn);

		JLabel aTol = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE")+":"+"+/-");
		aTol.setDisplayedMnemonic(KeyEvent.VK_P);
		aTol.setLabelFor(itsPeaksErrorTol);

		aLblPanel.add(aTol);

		JLabel aChargeStateLbl = new JLabel(MenuBundle.getValue("MATCH_PROD_TITLE"));
		aChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_F);
		aChargeStateLbl.setLabelFor(itsMatchIonChargeStateCombo);

		aLblPanel.add(aChargeStateLbl);

		aMainPanel.add(aLblPanel);

		JPanel aSecondPnl = new JPanel(new GridLayout(5, 0));
		aSecondPnl.add(new JLabel(""));

		JPanel aOne = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aOne.add(itsParentProfileNameCombo);

		aSecondPnl.add(aOne);

		JPanel aTwo = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTwo.add(itsLoadMsDataFilePath);

		aSecondPnl.add(aTwo);

		JPanel aThree = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aThree.add(itsPeaksErrorTol);

		aSecondPnl.add(aThree);

		JPanel aFour = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFour.add(itsMatchIonChargeStateCombo);

		aSecondPnl.add(aFour);

		aMainPanel.add(aSecondPnl);

		JPanel aThirdPnl = new JPanel(new GridLayout(5, 0));
		aThirdPnl.add(new JLabel(""));

		JPanel aFive = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aFive.add(itsChildProfileNameCombo);

		aThirdPnl.add(aFive);

		JPanel aSix = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSix.add(itsLoadMsDataBtn);

		aThirdPnl.add(aSix);

		JPanel aTolPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Da is selected at build time; setParameters and setDefaultParameterForSearch may change
		// the unit later.
		itsPeakErrorDaRbt = new JRadioButton("Da");
		itsPeakErrormDaRbt = new JRadioButton("mDa");
		itsPeakErrorPpmRbt = new JRadioButton("ppm");

		itsPeakErrorDaRbt.setSelected(true);

		ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();

		aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
		aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
		aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

		itsPeakErrorDaRbt.addActionListener(itsBtnListener);
		itsPeakErrormDaRbt.addActionListener(itsBtnListener);
		itsPeakErrorPpmRbt.addActionListener(itsBtnListener);

		// actions matches these commands, not the sources, to send every unit change to
		// setMinMaxFor_DifferentUNIT.
		itsPeakErrorDaRbt.setActionCommand("PeakDa");
		itsPeakErrormDaRbt.setActionCommand("PeakmDa");
		itsPeakErrorPpmRbt.setActionCommand("Peakppm");

		aTolPanel.add(itsPeakErrorDaRbt);
		aTolPanel.add(itsPeakErrormDaRbt);
		aTolPanel.add(itsPeakErrorPpmRbt);

		aThirdPnl.add(aTolPanel);

		aThirdPnl.add(new JLabel(""));

		aMainPanel.add(aThirdPnl);

		aContentPaneForCompExpMsDataPanel.add(aMainPanel,BorderLayout.CENTER);

		aContentPaneForCompExpMsDataPanel.add(getOKBtnPanel(),BorderLayout.SOUTH);

		return aContentPaneForCompExpMsDataPanel;
	}

	/**
	 * Default sits on the left, and OK, Cancel and Help on the right.
	 */
	private JPanel getOKBtnPanel()
	{
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		aPanel.add(itsOkBtn);
		aPanel.add(itsCancelBtn);
		aPanel.add(itsHelpBtn);

		JPanel aDefaultPanel = new JPanel();
		itsDefaultBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setDefaultParameterForSearch();
			}
		});

		aDefaultPanel.add(itsDefaultBtn);

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		aBtnPanel.add(aPanel, BorderLayout.EAST);
		return aBtnPanel;


	}

	/**
	 * Returns the parent combo items with the placeholder first, and rebuilds the two parent
	 * lookup structures so that item i pairs with itsParentProfileNoIndex entry i. Type 0 records
	 * add their own name, map it to their parent name and store their number. Other records with
	 * parent number 0 and a non-zero file number add their parent name once. Example: records
	 * {type 0, "P1", no 7} and {type 1, parent no 0, file 3, parent "G"} give items [placeholder,
	 * "P1", "G"] and index [placeholder, "7", "G"].
	 */
	private Vector getProfileNames()
	{
		ProfileData aProfileData = null;
		Vector aProfileNameVector = new Vector();

		aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));

		itsParentProfileList = new HashMap();
		itsParentProfileNoIndex = new ArrayList();
		itsParentProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY"));

		for(int i=0;i<itsProfileDetailsList.size();i++)
		{
			aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();


			if(aProfileType == 0)		// Parent Node
			{
				aProfileNameVector.add(aProfileName);
				itsParentProfileList.put(aProfileName, aParentName);
				itsParentProfileNoIndex.add(Integer.toString(aProfileNo));
			}
			else		// Child Node
				if((aParent_profileno == 0) && (aFile_no != 0))		//First Child Node
				{
					// Only names coming from child records are checked against the vector; type 0
					// names are added without that check.
					if(!aProfileNameVector.contains(aParentName))
					{
						aProfileNameVector.add(aParentName);
						itsParentProfileList.put(aParentName,aParentName);
						itsParentProfileNoIndex.add(aParentName);

					}
				}

		}

		return aProfileNameVector;
	}

	/**
	 * Source checks come first, then action-command checks, so a button that matches by source is
	 * never tested by command. Each OK check that fails shows a message and returns with the
	 * dialog left open.
	 */
	protected void actions(ActionEvent theEvent)
	{

		if(theEvent.getSource().equals(itsCompWtNewMsDataRbtn) ||
				theEvent.getSource().equals(itsCompWtExistingMsDataRbtn)||
				theEvent.getSource().equals(itsCompWtLoadedMsDataRbtn))
		{
			doEnableDisableForCompare();
		}
		else if(theEvent.getSource().equals(itsParentProfileNameCombo))
		{
			// After a parent change the child list is rebuilt, and unless "Multiple Adducts" is
			// active the charge combo is reset from the default parameters.
			createandUpdateCombobox();
			if(!itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
				setProductChargeComboItem();
		}
		else if(theEvent.getSource().equals(itsChildProfileNameCombo))
		{
			if(!itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))
				setProductChargeComboItem();
		}
		else if(theEvent.getSource().equals(itsLoadMsDataBtn))
		{
			// The Thread is never started; invokeLater runs its run method as a Runnable on the
			// event dispatch thread, after the current event has finished.
			Thread aThread = new Thread()
					{
						@Override
						public void run()
						{
							// The chooser opens only when both float fields hold valid data.
							if(itsUsrRedTerminal.isValidData() && itsPeaksErrorTol.isValidData()){
								// Creates the remembered folder if it no longer exists, so the
								// chooser can open there.
								File aDefaultPath = new File (itsLastVisitedDir);
								if(!aDefaultPath.exists())
								{
									aDefaultPath.mkdirs();
								}

								itsTopFrame.setSelectedOpenFileAction(14);
								PFileChooser fileChooser = itsTopFrame.createFileChooser(1003,itsLastVisitedDir);
								// On approval the relative intensity, the file, its folder, the
								// path text and the filter name are all recorded; cancelling
								// leaves them unchanged.
								if(fileChooser.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION)
								{
									setRelativeIntensity(fileChooser.getRelIntensityFieldValue());
									itsDefaultPath =  fileChooser.getSelectedFile();
									itsLastVisitedDir = itsDefaultPath.getParent();
									itsLoadMsDataFilePath.setText(itsDefaultPath.getPath());
									// The chooser's current filter must be a PCustomFileFilter for
									// this cast to succeed.
									itsFileFilterName = ((PCustomFileFilter) fileChooser.getFileFilter()).getFilterName();
								}
							}
						}
					};

					SwingUtilities.invokeLater(aThread);
		}
		else if(theEvent.getSource().equals(itsCancelBtn))
		{
			// Cancel sets the search option to 1 and closes without setting itsOption.
			itsSearchOption = 1;
			dispose();
		}
		else if (theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa")
				|| theEvent.getActionCommand().equals("Peakppm")){
			// Changing the unit resets the tolerance bounds and replaces any typed value with the
			// unit's default.
			setMinMaxFor_DifferentUNIT();
		} else if(theEvent.getActionCommand().equals("Help"))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpIndex,itsHelpAdvIndex);
				itsHelpDialog.showHelp();
			}
			catch (Exception theExcep)
			{
				theExcep.printStackTrace();
			}
		}
		else if(theEvent.getSource().equals(itsOkBtn))
		{
			// In the adduct, derivatization and reducing-end combos the item at index 0 counts as
			// "nothing chosen".
			if (itsAdductComboBox.getSelectedIndex() == 0) 
			{
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SELECT_ADDUCT"),
						ProductPApplication.APP_TITLE,JOptionPane.OK_OPTION);

				return;
			}
			if (itsDerivatizedComboBox.getSelectedIndex() == 0) 
			{
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SELECT_DERIVATIZATION"),
						ProductPApplication.APP_TITLE,JOptionPane.OK_OPTION);

				return;
			}
			if ((itsReducingEndComboBox.getSelectedIndex() == 0)) 
			{
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
						ProductPApplication.APP_TITLE,JOptionPane.OK_OPTION);

				return;
			}

			// After the check above the index test always holds, so this rejects an empty mass
			// field.
			if ((itsReducingEndComboBox.getSelectedIndex() != 0) && itsUsrRedTerminal.getText().equals("")) 
			{
				JOptionPane
				.showMessageDialog(
						itsParentFrame,
						MSGBundle
						.getValue("ENTER_REDUCING_TERMINAL"),
						ProductPApplication.APP_TITLE,
						JOptionPane.OK_OPTION);
				itsUsrRedTerminal.requestFocus();
				return;
			}

			// A user-defined reducing end with an editable mass of exactly 0.0 is rejected.
			if ((itsReducingEndComboBox.getSelectedItem().toString().trim()
					.equalsIgnoreCase("User Defined")) && itsUsrRedTerminal.isEditable() ) {
				if ((Float.parseFloat(itsUsrRedTerminal.getText())) == 0.0f) {
					JOptionPane
					.showMessageDialog(
							itsParentFrame,
							MSGBundle
							.getValue("SELECT_REDUCING_MASS"),
							ProductPApplication.APP_TITLE,
							JOptionPane.OK_OPTION);
					itsUsrRedTerminal.requestFocus();
					return;
				}
			}

			// Profile choices are checked only while the parent combo is enabled, that is for the
			// existing-profile source; index 0 is the placeholder, hence the test for less than 1.
			if (itsParentProfileNameCombo.isEnabled())
			{
				try 
				{
					if (itsParentProfileNameCombo.getSelectedIndex() < 1) 
					{
						JOptionPane
						.showMessageDialog(
								itsParentFrame,
								MSGBundle
								.getValue("SELECT_PROFILE"),
								ProductPApplication.APP_TITLE,
								JOptionPane.OK_OPTION);
						itsParentProfileNameCombo.requestFocus();
						return;
					}
					if (itsChildProfileNameCombo.isEnabled())
					{
						if (itsChildProfileNameCombo.getSelectedIndex() < 1) 
						{
							JOptionPane
							.showMessageDialog(
									itsParentFrame,
									MSGBundle
									.getValue("SELECT_PROFILE"),
									ProductPApplication.APP_TITLE,
									JOptionPane.OK_OPTION);
							itsChildProfileNameCombo.requestFocus();
							return;
						}
					}
				}
				catch (Exception exe) 
				{
					exe.printStackTrace();
				}
			}

			// A multiple-adduct combination needs both multiplicative factors to be non-zero.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts") ){
				if(itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0 || itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0) {
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle
							.getValue("USER_DEF_ADDUCT_VALIDATION"),
							ProductPApplication.APP_TITLE,
							JOptionPane.OK_OPTION);
					return;
				}

			}



			// Checks run in order: an empty selection, then Mg requiring an even charge (3 fails,
			// 2 passes), then zero.
			if (itsMatchIonChargeStateCombo != null)
			{
				if(itsMatchIonChargeStateCombo.getSelectedItem() == null ||
						itsMatchIonChargeStateCombo.getSelectedItem().toString().equals("")){
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle
							.getValue("SELECT_CHARGED_STATE"),
							ProductPApplication.APP_TITLE,
							JOptionPane.OK_OPTION);
					itsMatchIonChargeStateCombo.requestFocus();
					return;
				}

				if((itsMatchIonChargeStateCombo.getSelectedItem() != null) && !itsMatchIonChargeStateCombo.getSelectedItem().toString().trim().equals(""))
				{

					int valueL = Integer.parseInt(itsMatchIonChargeStateCombo.getSelectedItem().toString().trim());

					if (itsAdductComboBox.getSelectedItem().toString().trim().equals("Mg")) 
					{
						if (valueL % 2 != 0) 
						{
							JOptionPane
							.showMessageDialog(
									itsParentFrame,
									MSGBundle
									.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),
									ProductPApplication.APP_TITLE,
									JOptionPane.OK_OPTION);
							itsMatchIonChargeStateCombo.requestFocus();
							return;
						}
					}
					if (valueL == 0) {
						JOptionPane.showMessageDialog(
								itsParentFrame,
								MSGBundle
								.getValue("CHARGE_STATE_CANNOT_BE_ZERO"),
								ProductPApplication.APP_TITLE,
								JOptionPane.OK_OPTION);
						itsMatchIonChargeStateCombo.requestFocus();
						return;
					}
				}

			}
			
			// An invalid tolerance stops OK without a message from this method.
			if (!itsPeaksErrorTol.isValidData()) {
				return;
			}
			
			// setValues writes into the shared parameter object before the file checks below, so a
			// later refusal still leaves those values in it.
			if(setValues())
			{
				// The new-data source needs an approved file that still exists on disk.
				if (itsCompWtNewMsDataRbtn.isSelected()&&itsCompWtNewMsDataRbtn.isEnabled()) 
				{
					if (itsDefaultPath == null) 
					{
						JOptionPane.showMessageDialog(itsParentFrame,MenuBundle
								.getValue("SELECT_FILE_ERROR"),
								ProductPApplication.APP_TITLE,JOptionPane.OK_OPTION);
						return;
					} else if (!itsDefaultPath.exists()) {
						String messageL = itsDefaultPath
								+ MSGBundle
								.getValue("PROFILE_FILE_NOT_FOUND");
						JOptionPane.showMessageDialog(itsParentFrame,
								messageL, ProductPApplication.APP_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}

				// itsOption 0 marks acceptance for the caller; it is set only after every check
				// has passed.
				itsOption = 0;
				dispose();
			}

		}
	}

	/**
	 * Returns the profile number for the selected item. Example: child items [placeholder, "c1",
	 * "c2"] with index [placeholder, "12", "15"]; selecting "c2" (index 2) returns 15. With the
	 * placeholder selected, parseInt gets non-numeric text and throws NumberFormatException, which
	 * setProductChargeComboItem catches.
	 */
	public int getSelectedProfileNo()
	{
		if(itsChildProfileNameCombo.isEnabled())
		{
			return Integer.parseInt((String)itsChildProfileNoIndex.get(itsChildProfileNameCombo.getSelectedIndex()));
		}
		else
		{
			return Integer.parseInt((String)itsParentProfileNoIndex.get(itsParentProfileNameCombo.getSelectedIndex()));
		}
	}

	/**
	 * Looks the parent selection up in itsParentProfileList; a name that is not in the map, such
	 * as the placeholder, yields null, and the resulting RuntimeException is caught to return
	 * early. A found name lists its children, and the text "null" clears and disables the child
	 * combo.
	 */
	private void createandUpdateCombobox()
	{
		int aProfileIndex = 0;
		String aSelProfileNo = null;

		try
		{
			aSelProfileNo = (String)itsParentProfileList.get(itsParentProfileNameCombo.getSelectedItem());
			if(aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY")))
			{
				itsChildProfileNameCombo.removeAllItems();
				itsChildProfileNameCombo.setEnabled(false);
				return;
			}
		}
		catch(RuntimeException anExcep){
		 return;
		}

		try
		{
			if(!aSelProfileNo.equals("null") && (aSelProfileNo != null))
			{
				repopulateChildComboBoxNew(aSelProfileNo);				
			}

			else
			{
				itsChildProfileNameCombo.removeAllItems();
				itsChildProfileNameCombo.setEnabled(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Selects the default charge state from itsDefaultParam, for example 2 selects "2". If
	 * resolving the selected profile number or the selection throws a RuntimeException, index 0,
	 * which is "1", is selected instead.
	 */
	private void setProductChargeComboItem(){
		int aSelProfileNo = -1;

		try
		{
			aSelProfileNo = getSelectedProfileNo();
			itsMatchIonChargeStateCombo.setSelectedItem(Integer.toString(itsDefaultParam.getSelChargeState()));
		}
		catch(RuntimeException anExcep){
			itsMatchIonChargeStateCombo.setSelectedIndex(0);
			return;
		}
	}

	/**
	 * Rebuilds the child combo and itsChildProfileNoIndex together: the placeholder first, then
	 * every non-type-0 record whose parent name equals the trimmed key, in list order. The combo
	 * is enabled even when only the placeholder is left.
	 */
	private void repopulateChildComboBoxNew(String theSelProfileNo)
	{
		String aSelProfileNo = theSelProfileNo;
		Vector aChildProfileNameVector = new Vector();
		itsChildProfileNoIndex = new ArrayList();

		aChildProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY"));

		for(int i=0;i<itsProfileDetailsList.size();i++)
		{
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();

			if(aProfileType != 0 && aParentName.equals(aSelProfileNo.trim()))
			{
				aChildProfileNameVector.add(aProfileName);
				itsChildProfileNoIndex.add(Integer.toString(aProfileNo));
			}
		}

		itsChildProfileNameCombo.removeAllItems();

		for(int i=0;i<aChildProfileNameVector.size();i++)
		{
			itsChildProfileNameCombo.addItem(aChildProfileNameVector.get(i));
		}

		itsChildProfileNameCombo.setEnabled(true);
		itsChildProfileNameCombo.repaint();

	}

	/**
	 * Syncs enablement after a change of comparison source. The new-data choice disables both
	 * profile combos and enables the load button and path field. The existing-profile choice
	 * re-enables the parent combo and rebuilds the children. The loaded-profile choice disables
	 * both profile combos.
	 */
	private void doEnableDisableForCompare()
	{
		// aCond is true only for the existing-profile source; the child combo is enabled again
		// only through createandUpdateCombobox further down.
		boolean aCond = ((itsCompWtExistingMsDataRbtn.isSelected()) &&
				(itsCompWtExistingMsDataRbtn.isEnabled()));

		boolean aNewMSCond = ((itsCompWtNewMsDataRbtn.isSelected()) &&
				(itsCompWtNewMsDataRbtn.isEnabled()));

		itsLoadMsDataBtn.setEnabled((itsCompWtNewMsDataRbtn.isSelected()) &&
				(itsCompWtNewMsDataRbtn.isEnabled()));

		// The path field simply mirrors the load button's enabled state.
		itsLoadMsDataFilePath.setEnabled(itsLoadMsDataBtn.isEnabled());


		if (!aCond)
		{
			itsParentProfileNameCombo.setEnabled(aCond);
			itsChildProfileNameCombo.setEnabled(aCond);
		}
		if(aCond)
		{
			itsParentProfileNameCombo.setEnabled(aCond);
		}
		// Rebuilding here also resets the child selection whenever the existing-profile source is
		// chosen.
		if(itsParentProfileNameCombo.isEnabled())
		{
			createandUpdateCombobox();
		}
	}

	/**
	 * The peptide summary row is added only in peptide mode.
	 */
	private JPanel getReactionConditionDlg(){
		JPanel aContentPaneForReactionConditionDlg = new JPanel();
		aContentPaneForReactionConditionDlg.setLayout( 
				new BorderLayout( 20, 10 ) );

		aContentPaneForReactionConditionDlg.add(getFristRow(), BorderLayout.NORTH);

		if(itsCon) aContentPaneForReactionConditionDlg.add(getSecondRow(), BorderLayout.CENTER);

		return aContentPaneForReactionConditionDlg;
	}

	/**
	 * Stacks rows vertically with 14x14 spacer panels between them; a fixed 110-pixel label width
	 * lines the combos up. itsNameLabel is reused for each row, so afterwards it refers only to
	 * the last label built.
	 */
	private JPanel getFristRow(){
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		Dimension aBlankPanelDimension = new Dimension(14,14);
		JPanel aBlankPanel = new JPanel();
		JPanel aBlankPnlKeepDistFromRightSide = null;

		// Replaces the shared size with a copy that is 221 pixels narrower and equally tall, e.g.
		// 320x20 becomes 99x20; widgets sized earlier keep their old Dimension object.
		itsAllComboPreferredSize = new Dimension((int)itsAllComboPreferredSize.getSize().width-221,(int)itsAllComboPreferredSize.getSize().height);

		/*
		 *  ionization mode
		 */
		JPanel aRowPanel1 = new JPanel();
		aRowPanel1.setLayout(new BoxLayout(aRowPanel1, BoxLayout.X_AXIS));

		itsNameLabel = new JLabel(MenuBundle.getValue("MODE"));
		itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_M);
		itsNameLabel.setPreferredSize(new Dimension(110, 14));
		itsNameLabel.setLabelFor(itsIonModeComboBox);
		aRowPanel1.add(itsNameLabel);
		aRowPanel1.add(itsIonModeComboBox);
		aBlankPnlKeepDistFromRightSide = new JPanel();
		itsIonModeComboBox.setPreferredSize(itsAllComboPreferredSize);
		aRowPanel1.add(aBlankPnlKeepDistFromRightSide);

		aMainPanel.add(aRowPanel1);

		aBlankPanel.setPreferredSize(aBlankPanelDimension);
		aMainPanel.add(aBlankPanel);

		/*
		 * adduct
		 */
		JPanel aRowPanel2 = new JPanel();
		aRowPanel2.setLayout(new BoxLayout(aRowPanel2, BoxLayout.X_AXIS));

		itsNameLabel = new JLabel(MenuBundle.getValue("ADDUCT_REAC"));
		itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_A);
		itsNameLabel.setPreferredSize(new Dimension(110, 14));
		itsNameLabel.setLabelFor(itsAdductComboBox);
		aRowPanel2.add(itsNameLabel);
		aRowPanel2.add(itsAdductComboBox);
		aBlankPnlKeepDistFromRightSide = new JPanel();
		itsAdductComboBox.setPreferredSize(itsAllComboPreferredSize);
		aRowPanel2.add(aBlankPnlKeepDistFromRightSide);

		aMainPanel.add(aRowPanel2);

		aBlankPanel = new JPanel();
		aBlankPanel.setPreferredSize(aBlankPanelDimension);
		aMainPanel.add(aBlankPanel);

		JPanel aRowPanel2_2 = new JPanel();
		aRowPanel2_2.setLayout(new BoxLayout(aRowPanel2_2, BoxLayout.X_AXIS));
		JPanel aPanel_1 = new JPanel();
		aPanel_1.setLayout(new BoxLayout(aPanel_1, BoxLayout.LINE_AXIS));
		JLabel aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));
		aPanel_1.add(aNameLabel);
		aPanel_1.add(Box.createHorizontalStrut(68));
		// Both combos of the user-defined adduct panel get a fixed 115x20 size.
		itsOtherAdductPanel.getOtherAdductsCombobox().setPreferredSize(new Dimension(115, 20));
		itsOtherAdductPanel.getOtherAdductsCombobox_2().setPreferredSize(new Dimension(115, 20));
		aPanel_1.add(itsOtherAdductPanel);
		aRowPanel2_2.add(aPanel_1);
		aBlankPnlKeepDistFromRightSide = new JPanel();
		aRowPanel2_2.add(aBlankPnlKeepDistFromRightSide);

		aMainPanel.add(aRowPanel2_2);

		aBlankPanel = new JPanel();
		aBlankPanel.setPreferredSize(aBlankPanelDimension);
		aMainPanel.add(aBlankPanel);


		JPanel aPanel_2 = new JPanel();
		aPanel_2.setLayout(new BoxLayout(aPanel_2, BoxLayout.LINE_AXIS));
		JLabel aEmptyLabel = new JLabel("");
		aEmptyLabel.setPreferredSize(new Dimension(110, 14));
		aPanel_2.add(aEmptyLabel);
		aBlankPnlKeepDistFromRightSide = new JPanel();
		aPanel_2.add(itsOtherAdductPanel.getSelectAdductBtn());
		aPanel_2.add(aBlankPnlKeepDistFromRightSide);

		aMainPanel.add(aPanel_2);

		aBlankPanel = new JPanel();
		aBlankPanel.setPreferredSize(aBlankPanelDimension);
		aMainPanel.add(aBlankPanel);

		/*
		 * galmetia derivitisation
		 */
		JPanel aRowPanel3 = new JPanel();
		aRowPanel3.setLayout(new BoxLayout(aRowPanel3, BoxLayout.X_AXIS));

		itsNameLabel = new JLabel(MenuBundle.getValue("GALMETIA_DERIVITISATION"));
		itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_G);
		itsNameLabel.setPreferredSize(new Dimension(110, 14));
		itsNameLabel.setLabelFor(itsDerivatizedComboBox);
		aRowPanel3.add(itsNameLabel);
		aRowPanel3.add(itsDerivatizedComboBox);
		aBlankPnlKeepDistFromRightSide = new JPanel();
		itsDerivatizedComboBox.setPreferredSize(itsAllComboPreferredSize);
		aRowPanel3.add(aBlankPnlKeepDistFromRightSide);
		aMainPanel.add(aRowPanel3);

		aBlankPanel = new JPanel();
		aBlankPanel.setPreferredSize(aBlankPanelDimension);
		aMainPanel.add(aBlankPanel);

		/*
		 * Reducing terminal
		 */
		JPanel aRowPanel4 = new JPanel();
		aRowPanel4.setLayout(new BoxLayout(aRowPanel4, BoxLayout.X_AXIS));

		itsNameLabel = new JLabel(MenuBundle.getValue("REDUCING_TERMINAL_REAC"));
		itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_R);
		itsNameLabel.setPreferredSize(new Dimension(110, 21));
		itsNameLabel.setLabelFor(itsReducingEndComboBox);
		aRowPanel4.add(itsNameLabel);
		itsReducingEndComboBox.setPreferredSize(new Dimension(120, 10));
		aRowPanel4.add(itsReducingEndComboBox);

		JPanel aUserDefPanel = new JPanel();
		aUserDefPanel.setLayout(new BoxLayout(aUserDefPanel, BoxLayout.X_AXIS));
		itsDeltaMassLbl = new JLabel("  Delta Mass:  ");
		// In peptide mode the field holds the whole peptide mass rather than a delta, hence the
		// label.
		if(itsCon) 	itsDeltaMassLbl.setText("  Mass:  ");//for peptide
		aUserDefPanel.add(itsDeltaMassLbl);
		aUserDefPanel.add(itsUsrRedTerminal);

		itsNameLabel = new JLabel(" Da ");
		itsNameLabel.setPreferredSize(new Dimension(100,10));
		aUserDefPanel.add(itsNameLabel);

		aRowPanel4.add(aUserDefPanel);

		aMainPanel.add(aRowPanel4);

		aBlankPanel = new JPanel();
		aBlankPanel.setPreferredSize(aBlankPanelDimension);
		aMainPanel.add(aBlankPanel);

		/*
		 * Fragment Parameter Panel
		 */

		JPanel aPanel = new JPanel( new BorderLayout( 20, 10 ) );
		aPanel.add(aMainPanel);

		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FRAGMENT_PARAMETER")));
		// The fragment panel has a fixed preferred size of 300x210.
		aPanel.setPreferredSize(new Dimension(300,210));
		return aPanel;
	}

	/**
	 * Built only in peptide mode; each label reads a peptide getter, and those getters refresh the
	 * cached peptide fields.
	 */
	private JPanel getSecondRow(){
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));

		itsNameLabel=new JLabel(MenuBundle.getValue("PEPTIDE_SEQUENCE")+ getPeptideSequence());
		aPanel.add(itsNameLabel);
		itsNameLabel=new JLabel(MenuBundle.getValue("SITE_GLYCO")+" "+ getSiteOfGlycosvlation());
		aPanel.add(itsNameLabel);
		itsNameLabel=new JLabel(MenuBundle.getValue("PEPTIDE_MASS_REPORT")+": "+ getPeptideMass());
		aPanel.add(itsNameLabel);
		aPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return aPanel;
	}

	/**
	 * Ion mode index 0 is the NEGATIVE text and index 1 the POSITIVE text; setValues stores this
	 * index for every adduct except Formate.
	 */
	private void populateAllCombo() {
		String[] ar={MenuBundle.getValue("NEGATIVE"),MenuBundle.getValue("POSITIVE")};
		itsIonModeComboBox=new PComboBox(ar);
		itsIonModeComboBox.addActionListener(new ActionListener() 
		{

			@Override
			public void actionPerformed(ActionEvent ae) 
			{
				itsIonModeComboBox.setToolTipText((String)itsIonModeComboBox.getSelectedItem());
			}
		});

		// Works on a copy, replacing "Formate" by its display label; the adduct list must contain
		// "Formate". setValues and setParameters translate between the two names.
		List aList=new ArrayList(itsXMLParameter.getAdductList());
		int aIndex=aList.indexOf("Formate");
		aList.set(aIndex, "Formate (HCOO\u207b )");
		itsAdductComboBox=new PComboBox(aList.toArray());
		// Each adduct change drives ion mode and the user-defined panel: Na, Li, K, Mg, Multiple
		// Adducts and NH4 select "Positive" and lock the combo; Formate selects "Negative" and
		// locks it; any other adduct unlocks it.
		itsAdductComboBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent ie) {
				if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")|| ((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li") 
						||((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")||((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
						|| ((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts") || ((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")) {
					itsIonModeComboBox.setSelectedItem("Positive");
					itsIonModeComboBox.setEnabled(false);

				}else if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )")) {
					itsIonModeComboBox.setSelectedItem("Negative");
					itsIonModeComboBox.setEnabled(false);
				}else {
					itsIonModeComboBox.setEnabled(true);
				}
				// Only "Multiple Adducts" enables the user-defined combination panel.
				if (((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
					itsOtherAdductPanel.setEnableOrDisable(true);
				} else {
					itsOtherAdductPanel.setEnableOrDisable(false);
				}
				itsOtherAdductPanel.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
				// When the new adduct differs from the one saved in the parameter object, the
				// panel's H-adduct check box is ticked.
				if (itsStructureFragmentParameter != null && itsStructureFragmentParameter.getSelectedAdduct() != null 
						&& !itsStructureFragmentParameter.getSelectedAdduct().equalsIgnoreCase((String)itsAdductComboBox.getSelectedItem())) {
					itsOtherAdductPanel.setIsHAdductChkBoxSelected(true);
				}
			}
		});
		itsDerivatizedComboBox=new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
		itsDerivatizedComboBox.setToolTipText((String)itsDerivatizedComboBox.getSelectedItem());
		// In peptide mode the derivatization item at index 2 is removed.
		if(itsCon)
			itsDerivatizedComboBox.removeItemAt(2);
		// This appends "Peptide" to a copy of the list held by itsXMLParameter, so it becomes the
		// last reducing-end item of this dialog only.
		List aRedTerminalList = new ArrayList(itsXMLParameter.getReducingTerminalList());
		if(itsCon)
			aRedTerminalList.add("Peptide");
		// Cleared here; the reducing-end listener fills it when a selection is made.
		itsUsrRedTerminal.setText("");
		itsReducingEndComboBox=new PComboBox(aRedTerminalList.toArray());
		// The OXYTMT_6 item is kept only when ProductServerInfo.isEE or isTMT is set.
		if(!ProductServerInfo.isEE && !ProductServerInfo.isTMT) {
			itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
		}
		// "User Defined" makes the mass field editable and starts it at 0.0; any other choice
		// fills a computed mass through setReducingVal and locks the field.
		itsReducingEndComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				itsReducingEndComboBox.setToolTipText((String)itsReducingEndComboBox.getSelectedItem());

				if((itsReducingEndComboBox.getSelectedItem() != null)&&
						(itsReducingEndComboBox.getSelectedItem().toString().equals(MenuBundle.getValue("USER_DEFINED"))))
				{
					itsUsrRedTerminal.setEditable(true);
					itsUsrRedTerminal.setText("0.0");
					itsUsrRedTerminal.requestFocus();
				}
				else
				{
					setReducingVal();
				}
			}
		});
		// Selects the appended "Peptide" item and locks the combo; the listener is already
		// attached, so this selection change runs setReducingVal, which writes the peptide mass.
		if(itsCon){
			itsReducingEndComboBox.setSelectedIndex(itsReducingEndComboBox.getItemCount()-1);
			itsReducingEndComboBox.setEnabled(false);
		}

		// Only outside peptide mode: derivatization index 2 narrows the reducing-end list, index 1
		// restores the full list, and any other index leaves it unchanged.
		itsDerivatizedComboBox.addActionListener
		(new ActionListener() {
			@Override
			public void actionPerformed(
					ActionEvent event) {
				itsDerivatizedComboBox.setToolTipText((String)itsDerivatizedComboBox.getSelectedItem());
				if(!itsCon){
					if(itsDerivatizedComboBox.getSelectedIndex() == 2){

						itsReducingEndComboBox.removeAllItems();
						for(int i=0;i<=2;i++){
							itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i).toString());
						}

						// Adds the items at size-6, size-4 and size-1 after the first three; with
						// a ten-item list that keeps indices 0, 1, 2, 4, 6 and 9.
						itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-6).toString());
						itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-4).toString());
						itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(itsXMLParameter.getReducingTerminalList().size()-1).toString());
					}
					// Restores every XML reducing-end item, then applies the same OXYTMT_6 rule as
					// the initial build.
					if(itsDerivatizedComboBox.getSelectedIndex() == 1){

						itsReducingEndComboBox.removeAllItems();
						for(int i=0;i<itsXMLParameter.getReducingTerminalList().size();i++){
							itsReducingEndComboBox.addItem(itsXMLParameter.getReducingTerminalList().get(i));
						}
						if(!ProductServerInfo.isEE && !ProductServerInfo.isTMT) {
							itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
						}
					}
				}

			}
		});
	}

	/**
	 * Fills the mass field for a non-user-defined reducing end and leaves it read-only. Peptide
	 * mode takes the peptide mass; otherwise the predefined mass for the (reducing end,
	 * derivatization index) pair is used.
	 */
	private void setReducingVal(){
		if(itsCon){
			itsUsrRedTerminal.setText(getPeptideMass());
		}else{
			if(itsReducingEndComboBox.getSelectedItem()!=null){
				// -1.0 means no predefined mass is available for this reducing end
				if(Utility.getMassForRedEndChmclDeriv_UI( itsReducingEndComboBox.getSelectedItem().toString(),itsDerivatizedComboBox.getSelectedIndex())!=-1.0)
					itsUsrRedTerminal.setText(Double.toString(Utility.getMassForRedEndChmclDeriv_UI( itsReducingEndComboBox.getSelectedItem().toString(),itsDerivatizedComboBox.getSelectedIndex())));
				else if(ProductTopFrame.ACTIVE_FRAME.getStructureTreeNode() != null && itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("Peptide"))
				{
					// For "Peptide" with a structure tree node present, the mass set through
					// setStructurePeptideMass is used; if neither branch applies, the field keeps
					// its text.
					itsUsrRedTerminal.setText(Float.toString(structurePeptideMass));
				}
			}else
				itsUsrRedTerminal.setText("0.0");
		}
		// Runs on every path, so only the "User Defined" listener branch leaves the field
		// editable.
		itsUsrRedTerminal.setEditable(false);
	}
	/**
	 * Outside peptide mode this returns the empty string; inside it reads the selected N-terminal
	 * modification from the peptide parameter, which must be non-null.
	 */
	public String getNTerminalModification(){
		itsNTerminalModification = "";
		if(itsCon)
		{
			if(!itsPeptideParameter.getPeptideSeq().equals(null))
			{
				itsNTerminalModification = itsPeptideParameter.getSelectedNTerminal();
			}
		}
		return itsNTerminalModification;
	}
	/**
	 * Same pattern as the N-terminal getter, for the C-terminal modification.
	 */
	public String getCTerminalModification(){
		itsCTerminalModification = "";
		if(itsCon)
		{
			if(!itsPeptideParameter.getPeptideSeq().equals(null))
			{
				itsCTerminalModification = itsPeptideParameter.getSelectedCTerminal();
			}
		}
		return itsCTerminalModification;
	}
	/**
	 * Returns the peptide sequence in peptide mode and the empty string otherwise, overwriting the
	 * cached field on each call.
	 */
	public String getPeptideSequence(){
		itsPeptideSequence = "";
		if(itsCon)
		{
			if(!itsPeptideParameter.getPeptideSeq().equals(null))
			{
			}
			itsPeptideSequence = itsPeptideParameter.getPeptideSeq();
		}
	return itsPeptideSequence;
	}
	/**
	 * Returns Float.toString of the peptide mass, e.g. 1234.5f gives "1234.5", or the empty string
	 * outside peptide mode; setValues parses it back.
	 */
	public String getPeptideMass(){
		if(itsCon){
			if(itsPeptideParameter != null && !itsPeptideParameter.getPeptideSeq().equals(null))
			{
			}
			itsPeptideMass =itsPeptideParameter.getPeptideMass();
			return Float.toString(itsPeptideMass);
		}else
		{
			return "";
		}

	}
	/**
	 * Returns the site as text in peptide mode, otherwise the empty string after resetting the
	 * cached site to -1.
	 */
	public String getSiteOfGlycosvlation(){
		itsSiteOfGlycosvlation = -1;
		if(itsCon)
		{
			if(!itsPeptideParameter.getPeptideSeq().equals(null))
			{
			}
			itsSiteOfGlycosvlation = itsPeptideParameter.getSiteOfGlycosylation();
			return Integer.toString(itsSiteOfGlycosvlation);
		}else
		{
			return "";
		}
	}
	/**
	 * The matching getters overwrite these cached fields from the peptide parameter (or reset
	 * them) on each call, so a value set here lasts only until the next getter runs.
	 */
	public void setNTerminalModification(String theTerminalModification){
		itsNTerminalModification = theTerminalModification;
	}
	public void setPeptideSequence(String thePeptideSequence){
		itsPeptideSequence = thePeptideSequence;
	}
	public void setSiteOfGlycosvlation(int theSiteOfGlycosvlation){
		itsSiteOfGlycosvlation = theSiteOfGlycosvlation;
	}
	/**
	 * Copies the widget state into itsStructureFragmentParameter: adduct and user-defined
	 * combination, ion mode, derivatization, reducing end and its masses, terminal status,
	 * tolerance and unit, charge state and H-adduct flag. Returns false if the user declines the
	 * charge confirmation or if any exception occurs.
	 */
	public boolean setValues(){
		try{
			// For multiple adducts the combination's text becomes the selected adduct; any other
			// adduct stores a fresh, empty combination.
			if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")) {
				itsStructureFragmentParameter.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
				itsStructureFragmentParameter.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}else {
				if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")) {
					itsStructureFragmentParameter.setSelectedAdduct("Formate");
				}else {
					itsStructureFragmentParameter.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
				}
				itsStructureFragmentParameter.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}
			// Formate stores a fixed ion mode of 1 regardless of the combo; other adducts store
			// the combo index.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")) {
				itsStructureFragmentParameter.setIonMode(1);
			}else {
				itsStructureFragmentParameter.setIonMode(itsIonModeComboBox.getSelectedIndex());
			}
			itsStructureFragmentParameter.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
			// Search option 0 is the plain galmetia path, which stores the chosen reducing end and
			// its mass. Any other option is the glycopeptide path and stores "Peptide" with the
			// peptide mass.
			if(itsSearchOption == 0){

				// Stores the chosen reducing end; a user-defined mass is converted by Utility for
				// the derivatization, while other ends use Utility's predefined mass.
				itsStructureFragmentParameter.setSelectedReducingTerString((String)itsReducingEndComboBox.getSelectedItem());
				if(itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("User Defined")){
					float aValue = Utility.getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.getValue(),itsDerivatizedComboBox.getSelectedIndex());
					itsStructureFragmentParameter.setUsrTerminal(aValue);
				}else{
					float aValue = (float)Utility.getMassForRedEndChmclDeriv(itsReducingEndComboBox.getSelectedItem().toString(),itsDerivatizedComboBox.getSelectedIndex());
					itsStructureFragmentParameter.setUsrTerminal(aValue);
				}
				// The mass as typed or shown is kept separately as the UI value, so setParameters
				// can restore the field.
				itsStructureFragmentParameter.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());

			}
			else
			{
				// The glycopeptide path also flags the search as glycopeptide and keeps the
				// peptide parameter.
				itsStructureFragmentParameter.setPeptideParameter(itsPeptideParameter);
				itsStructureFragmentParameter.setIsGlycoPepSearch(true);
				itsStructureFragmentParameter.setSelectedReducingTerString("Peptide");
				itsStructureFragmentParameter.setUsrTerminal(getPeptideMass());
				
				String aPepRedEndMass = getPeptideMass();
				if(aPepRedEndMass != null && !aPepRedEndMass.equals("")) {
					itsStructureFragmentParameter.setReducingEndTerminalMass_UI(Float.parseFloat(aPepRedEndMass));
				}
			}

			// Terminal status is true when the mass field is editable, which happens only for
			// "User Defined", or when the search option is 1.
			if (itsUsrRedTerminal.isEditable() || itsSearchOption == 1) {
				itsStructureFragmentParameter.setUserTerminalStatus(true);
			} else {
				itsStructureFragmentParameter.setUserTerminalStatus(false);
			}
			// The typed tolerance is kept as the GUI value in the chosen unit; the computed
			// tolerance follows below.
			itsStructureFragmentParameter.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());
			System.out.println("itsStructureFragmentParameter=== "+itsStructureFragmentParameter.getPeakTolerance_GUI());
			// tolerance units: 1 = Da, 2 = mDa, 3 = ppm
			if(itsPeakErrorDaRbt.isSelected()) {
				itsStructureFragmentParameter.setPeak_Error_Tol_Unit(1);
			}else if(itsPeakErrormDaRbt.isSelected()) {
				itsStructureFragmentParameter.setPeak_Error_Tol_Unit(2);
			}else if(itsPeakErrorPpmRbt.isSelected()) {
				itsStructureFragmentParameter.setPeak_Error_Tol_Unit(3);
			}
			// Unit codes are those written just above; ppm is stored as typed, while Da and mDa go
			// through Utility with a reference mass of 0.0 and the unit code.
			if(itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 3) {
				itsStructureFragmentParameter.setPeakTolerance(itsPeaksErrorTol.getValue());
			}else {	
				itsStructureFragmentParameter.setPeakTolerance(Utility.getCalculated_ParentIonErrorForUnit(0.0f, itsPeaksErrorTol.getValue(), itsStructureFragmentParameter.getPeak_Error_Tol_Unit()));
			}
			// The combo text, e.g. "3", is parsed to 3 and also stored again as text.
			itsStructureFragmentParameter.setProductChargeState(Integer.parseInt(itsMatchIonChargeStateCombo.getSelectedItem().toString()));		
			itsStructureFragmentParameter.setSelectedChargedItem(Integer.toString(itsStructureFragmentParameter.getProductChargeState()));

			// If the product charge is below the combination's charge state the user must confirm;
			// answering No returns false and keeps the dialog open.
			if(itsStructureFragmentParameter.getProductChargeState() < itsStructureFragmentParameter.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState()) {
				int Option = JOptionPane.showConfirmDialog(itsParentFrame,MSGBundle.getValue("CHARGE_STATE_MATCHED"), ProductPApplication.APP_TITLE,JOptionPane.YES_NO_OPTION);
				if(Option != JOptionPane.YES_OPTION) {
					return false;
				}
			}

			itsStructureFragmentParameter.setIsWithHydrogenAdduct(itsOtherAdductPanel.getIsHAdductChkBoxSelected());

		}catch (Exception theExp) {
			theExp.printStackTrace();
			return false;
		}
		return true;
	}
	public StandardSearchParameters getParameters()
	{
		return itsStructureFragmentParameter;
	}

	/**
	 * Pushes a saved parameter set into the widgets. Selecting the adduct fires its listener,
	 * which may lock ion mode, so ion mode is set afterwards. The unit radios are set, then the
	 * range is reset and the saved tolerance rewritten; the charge goes to index charge-1.
	 */
	public void setParameters()
	{
		if(itsStructureFragmentParameter.getSelectedAdduct() != null) 
		{

			if(itsStructureFragmentParameter.isUserDefAdductCombinationForSearch()) {
				getAdductComboBox().setSelectedItem("Multiple Adducts");
				itsOtherAdductPanel.setParameters(itsStructureFragmentParameter.getUserDefAdductCombinationData());
			}else {
				if(itsStructureFragmentParameter.getSelectedAdduct().equalsIgnoreCase("Formate")) {
					getAdductComboBox().setSelectedItem("Formate (HCOO\u207b )");
				}else {
					getAdductComboBox().setSelectedItem(itsStructureFragmentParameter.getSelectedAdduct());

				}
			}			
		}else{
			getAdductComboBox().setSelectedIndex(0);
		}

		// Derivatization is applied at the saved value minus one; in peptide mode only saved
		// values below 3 are applied, since one item was removed there.
		if(!itsCon || (itsCon && itsStructureFragmentParameter.getSelectedDerivitisation()<3))
			getDerivatizedComboBox().setSelectedIndex(itsStructureFragmentParameter.getSelectedDerivitisation()-1);
		try
		{
			// Peptide mode shows the peptide mass; otherwise the saved UI mass is restored.
			if(itsCon)
				itsUsrRedTerminal.setText(getPeptideMass());
			else
				itsUsrRedTerminal.setValue(itsStructureFragmentParameter.getReducingEndTerminalMass_UI());

			if(itsSearchOption == 0)
			{
				getReducingEndComboBox().setSelectedItem(itsStructureFragmentParameter.getSelectedReducingTerString());
				// Selecting "User Defined" fires the reducing-end listener, which resets the text
				// to 0.0, so the saved mass is written again afterwards.
				if(getReducingEndComboBox().getSelectedItem().toString().trim().equalsIgnoreCase("User Defined"))
					itsUsrRedTerminal.setValue(itsStructureFragmentParameter.getReducingEndTerminalMass_UI());
			}

			// The saved ion mode is applied as an index one below its stored value, and Formate
			// then forces the "Negative" item.
			getIonModeComboBox().setSelectedIndex(itsStructureFragmentParameter.getSelectedIonMode()-1);
			if(itsStructureFragmentParameter.getSelectedAdduct() != null && itsStructureFragmentParameter.getSelectedAdduct().equalsIgnoreCase("Formate")) {
				getIonModeComboBox().setSelectedItem("Negative");
			}
			// setSelected on a radio button fires no ActionEvent, so the range reset is called
			// explicitly after it.
			if(itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 1) {
				itsPeakErrorDaRbt.setSelected(true);	
			}else if(itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 2) {
				itsPeakErrormDaRbt.setSelected(true);		
			}else if(itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 3) {
				itsPeakErrorPpmRbt.setSelected(true);	
			}
			setMinMaxFor_DifferentUNIT();
			// The range reset replaced the text with the unit default, so a non-zero saved
			// tolerance is written back in its GUI form.
			if(itsStructureFragmentParameter.getPeakTolerance() != 0.0)
				itsPeaksErrorTol.setText(Utility.getBigDecimalNineDigitDecimalFormattedValue(itsStructureFragmentParameter.getPeakTolerance_GUI()));

		}
		catch (TKOutOfRangeException anExcep) {
			anExcep.printStackTrace();
		}
		// Charge c goes to index c-1 of the 1..12 list, e.g. 3 selects index 2, which shows "3".
		itsMatchIonChargeStateCombo.setSelectedIndex(itsStructureFragmentParameter.getProductChargeState()-1);

	}

	public JComboBox getAdductComboBox() {
		return itsAdductComboBox;
	}


	public JComboBox getIonModeComboBox() {
		return itsIonModeComboBox;
	}

	public JComboBox getDerivatizedComboBox() {
		return itsDerivatizedComboBox;
	}

	public JComboBox getReducingEndComboBox() {
		return itsReducingEndComboBox;
	}
	public JRadioButton getCompWithExisting()
	{
		return itsCompWtExistingMsDataRbtn;
	}

	public JRadioButton getCompWithLoaded()
	{
		return itsCompWtLoadedMsDataRbtn;
	}

	public JRadioButton getCompWithNew()
	{
		return itsCompWtNewMsDataRbtn;
	}

	public File getPath()
	{
		return itsDefaultPath;
	}

	/**
	 * Swaps the tolerance field's maximum, minimum, default, text and value to the Da, mDa or ppm
	 * set from the parameter object for whichever unit radio is selected. Any exception is
	 * swallowed, leaving the field as far as it was updated.
	 */
	public void setMinMaxFor_DifferentUNIT() {
		try {

			if (itsPeakErrorDaRbt.isSelected()) {
				itsPeaksErrorTol.setMaximumValue(	itsStructureFragmentParameter.getPeak_tolerence_Max());
				itsPeaksErrorTol.setMinimumValue(	itsStructureFragmentParameter.getPeak_tolerence_Min());
				itsPeaksErrorTol.setDefaultValue(	itsStructureFragmentParameter.getPeak_tolerence_default());
				itsPeaksErrorTol.setText(Float.toString((itsStructureFragmentParameter.getPeak_tolerence_default())));
				itsPeaksErrorTol.setValue((itsStructureFragmentParameter.getPeak_tolerence_default()));
			} else if (itsPeakErrormDaRbt.isSelected()) {
				itsPeaksErrorTol.setMaximumValue(	itsStructureFragmentParameter.getPeak_tolerence_max_mDa());
				itsPeaksErrorTol.setMinimumValue(	itsStructureFragmentParameter.getPeak_tolerence_min_mDa());
				itsPeaksErrorTol.setDefaultValue(	itsStructureFragmentParameter.getPeak_tolerence_default_mDa());
				itsPeaksErrorTol.setText(Float.toString(itsStructureFragmentParameter.getPeak_tolerence_default_mDa()));
				itsPeaksErrorTol.setValue(itsStructureFragmentParameter.getPeak_tolerence_default_mDa());

			} else if (itsPeakErrorPpmRbt.isSelected()) {
				itsPeaksErrorTol.setMaximumValue(	itsStructureFragmentParameter.getPeak_tolerence_max_ppm());
				itsPeaksErrorTol.setMinimumValue(	itsStructureFragmentParameter.getPeak_tolerence_min_ppm());
				itsPeaksErrorTol.setDefaultValue(	itsStructureFragmentParameter.getPeak_tolerence_default_ppm());
				itsPeaksErrorTol.setText(Float.toString(itsStructureFragmentParameter.getPeak_tolerence_default_ppm()));
				itsPeaksErrorTol.setValue(itsStructureFragmentParameter.getPeak_tolerence_default_ppm());
			}	
		} catch (Exception e) {
		}
	}
	
	/**
	 * Index 1 is the first real item after the placeholder in each combo. The adduct is set after
	 * ion mode, so its listener may override or lock the ion mode. The tolerance returns to Da
	 * with its default, and the reducing end is left alone in peptide mode, where it is locked.
	 */
	public void setDefaultParameterForSearch() {
				itsDerivatizedComboBox.setSelectedIndex(1);
				itsIonModeComboBox.setSelectedIndex(1);
				itsAdductComboBox.setSelectedIndex(1);

		//peak Error Tolerance
				itsPeakErrorDaRbt.setSelected(true);
				setMinMaxFor_DifferentUNIT();
				if(!itsCon)
					itsReducingEndComboBox.setSelectedIndex(1);
				
	}
	/**
	 * Relative intensity read from the chooser when a file was approved; 0.0 if none was.
	 */
	public float getRelativeIntensity() {
		return relativeIntensity;
	}

	public void setRelativeIntensity(float relativeIntensity) {
		this.relativeIntensity = relativeIntensity;
	}
	

	/**
	 * Set by the caller and used by setReducingVal for a "Peptide" reducing end that has no
	 * predefined mass.
	 */
	public float getStructurePeptideMass() {
		return structurePeptideMass;
	}

	public void setStructurePeptideMass(float structurePeptideMass) {
		this.structurePeptideMass = structurePeptideMass;
	}

}
