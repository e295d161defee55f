/*
 * Swing dialog that gathers fragment-matching settings (ion mode, adduct, derivatisation, reducing
 * end, peak tolerance with its unit, product charge state) and picks the MS data to compare
 * against: the loaded profile, a stored profile chosen through parent and child combos, or a new
 * file. The constructor stores its inputs, then initializeComponents builds the controls,
 * setLayout assembles the panels and pack sizes the window. OK runs a chain of checks in actions,
 * then setValues writes the choices into the shared StandardSearchParameters object; setParameters
 * does the reverse. The profile combos share one profile list and index lists kept parallel to the
 * combo items.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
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
 * Relies on fields from PAbstractDlg (itsOkBtn, itsCancelBtn, itsHelpBtn, itsBtnListener,
 * itsParentFrame, itsHelpDialog, itsOption); actions tells the events apart by source or by action
 * command.
 */
public class CompExpMsDataDlg extends PAbstractDlg
{

    /**
     * The parent combo lists top-level profile names with a placeholder at index 0; the child
     * combo starts empty and disabled and is filled only after a parent with a usable parent name
     * is chosen.
     */
    private PComboBox       itsParentProfileNameCombo = null;
    private PComboBox       itsChildProfileNameCombo  = null;

    /**
     * Three mutually exclusive data sources, grouped in one ButtonGroup in initializeComponents;
     * the loaded-profile source is the field declared further down.
     */
    private JRadioButton    itsCompWtExistingMsDataRbtn;
    private JRadioButton    itsCompWtNewMsDataRbtn;
    private JButton         itsLoadMsDataBtn;

    /**
     * Holds the strings "1" to "12", so a charge state c sits at index c - 1.
     */
    private PComboBox       itsMatchIonChargeStateCombo;

    private TopFrame        itsTopFrame               = null;

    /**
     * Profile records fetched once in getProfileNames and reused by repopulateChildComboBoxNew for
     * each parent selection.
     */
    private List            itsProfileDetailsList     = null;
    /**
     * Start folder for the file chooser; replaced by the folder of each chosen file and created if
     * missing before the chooser opens.
     */
    private String          itsLastVisitedDir         = System.getProperty("user.dir");
    /**
     * File picked for the new-data comparison; stays null until a file is chosen, which OK checks.
     */
    private File            itsDefaultPath            = null;

    /**
     * Strings kept parallel to the parent combo items: index 0 is the placeholder, then a profile
     * number or a parent name for each further item, so getSelectedProfileNo can index it by the
     * combo's selected index.
     */
    private List            itsParentProfileNoIndex;
    /**
     * Maps each parent combo name to its parent name as text; a null parent name is stored as the
     * text "null" because of the string concatenation in getProfileNames.
     */
    private Map             itsParentProfileList;
    /**
     * Parallel to the child combo items in the same way, and rebuilt together with that combo.
     */
    private List            itsChildProfileNoIndex;

    private JRadioButton    itsCompWtLoadedMsDataRbtn;

    private JTextField      itsLoadMsDataFilePath;

    private JRadioButton    itsPeakTolTxt;

    /**
     * Whether the loaded-profile source is offered; when true it is also preselected.
     */
    private boolean         isMSProfileLoaded         = false;
    /**
     * True when the project tree's profile root has at least one child; gates the existing-profile
     * source.
     */
    private boolean         isAnyPRofileLoaded        = false;

    /**
     * Peak tolerance in the unit chosen by the Da, mDa and ppm radios; its range is reset by
     * setMinMaxFor_DifferentUNIT.
     */
    private FloatField      itsPeaksErrorTol;
    /**
     * Passed in by the caller; only its default peak tolerance is read, as the initial field
     * value.
     */
    private XMLParameter    itsXMLParams;

    private JComboBox       itsIonModeComboBox;
    private JComboBox       itsAdductComboBox;
    private JComboBox       itsDerivatizedComboBox;
    private JComboBox       itsReducingEndComboBox;
 
    /**
     * Help topic keys handed to HelpDialog when Help is pressed.
     */
    private String          itsHelpIndex           = "";
    private String          itsHelpAdvIndex        = "";
    /**
     * Taken from the top frame's manager; supplies the adduct, derivatisation and
     * reducing-terminal lists.
     */
    private XMLParameter    itsXMLParameter;

    private JLabel          itsNameLabel;
    /**
     * Peptide mode flag from the constructor's isCond: it adds the peptide rows, locks the
     * reducing end to "Peptide", drops the third derivatisation item and makes the peptide getters
     * return values instead of empty text.
     */
    private boolean         itsCon;
    private String          itsPeptideSequence;
    private int             itsSiteOfGlycosvlation;
    private float           itsPeptideMass;
    private String          itsNTerminalModification;
    private String          itsCTerminalModification;
    /**
     * Reducing-end mass shown beside the reducing-end combo; read-only except while "UserDefined"
     * is selected.
     */
    private FloatField      itsUsrRedTerminal;
    private FloatField      itsPepRedTerminal;
    /**
     * Shared parameter object; setValues writes into it and getParameters returns the same
     * instance.
     */
    private StandardSearchParameters  itsStructureFragmentParameter;
    /**
     * Used as the column count of the path and mass fields; the tolerance field is built with a
     * width of 8 and then widened to this.
     */
    private final int       MAX_DIGITES = 12;

    /**
     * 0 selects the reducing-end branch of setValues; any other value takes the peptide branch.
     * Cancel sets it to 1.
     */
    private int             itsSearchOption;
    private PeptideParameter  itsPeptideParameter;
    /**
     * Preferred size copied from the tolerance field so the compare-panel combos and the load
     * button line up; getFristRow narrows it for the first-row combos.
     */
    private Dimension       itsAllComboPreferredSize = null;
    /**
     * Panel for the multiple-adduct combination; enabled only while "Multiple Adducts" is the
     * selected adduct.
     */
    private UserDefAdductCombinationPanel itsOtherAdductPanel;
    private JLabel itsDeltaMassLbl;
    /**
     * Name of the file filter that was active when the user chose a file.
     */
    private String    itsFileFilterName = null;
    
    public String getFileFilterName()
    {
        return itsFileFilterName;
    }

    public void setFileFilterName(String theFileFilterName)
    {
        itsFileFilterName = theFileFilterName;
    }

    /**
     * Unit radios for the peak tolerance; setValues maps them to unit codes 1, 2 and 3.
     */
    JRadioButton itsPeakErrorDaRbt = null;
    JRadioButton itsPeakErrormDaRbt = null;
    JRadioButton itsPeakErrorPpmRbt = null;
    private JButton itsDefaultBtn;

    /**
     * Order matters: the flags and parameter objects must be stored before initializeComponents,
     * because control enabling, the peptide rows and the combo lists all read them; setLayout then
     * needs the combos that initializeComponents creates.
     */
    public CompExpMsDataDlg(TopFrame theFrame, String theHelpFileName, String theHelpAdvIndex, 
    		StandardSearchParameters theStructureFragmentParameter, 
    		XMLParameter theXMLParameter, int theSearchOption, boolean theMSProfileLoaded ,boolean isCond)
    {
        super(theFrame, MenuBundle.getValue("COMPARE_MS_DATA_DLG_TITLE"));
        itsTopFrame = theFrame;
        itsStructureFragmentParameter = theStructureFragmentParameter;
        itsXMLParams = theXMLParameter;
        isMSProfileLoaded = theMSProfileLoaded;
        // The existing-profile source counts as available when the project tree shows any profile
        // node.
        isAnyPRofileLoaded = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()
                .getChildCount() != 0;
        itsHelpIndex = theHelpFileName;
        itsHelpAdvIndex = theHelpAdvIndex;
        itsCon = isCond;
        // Peptide settings come from the structure parameter; setValues hands them back to it in
        // the peptide branch.
        itsPeptideParameter   = theStructureFragmentParameter.getPeptideParameter();
        itsXMLParameter = itsTopFrame.getGalmetiaManager().getXMLParameter();
        itsSearchOption = theSearchOption;
        initializeComponents();
        setLayout();
        pack();
    }

    @Override
    protected void initializeComponents()
    {
        // The OK, Cancel and Help buttons come from the superclass and are placed later by
        // getOKBtnPanel.
        super.initializeComponents();
        itsCompWtExistingMsDataRbtn = new JRadioButton(MenuBundle.getValue("COMP_WT_EXSISTING_MS_DATA"));
        // getProfileNames also fills the parent index list and the name map used by the profile
        // combos.
        itsParentProfileNameCombo = new PComboBox(this.getProfileNames().toArray());
        itsChildProfileNameCombo = new PComboBox();
        itsChildProfileNameCombo.setEnabled(false);

        itsCompWtExistingMsDataRbtn.addActionListener(itsBtnListener);
        itsParentProfileNameCombo.addActionListener(itsBtnListener);
        itsChildProfileNameCombo.addActionListener(itsBtnListener);
        itsCompWtLoadedMsDataRbtn = new JRadioButton(MenuBundle.getValue("COMP_WT_LOADED_MS_PROFILE"));
        itsCompWtLoadedMsDataRbtn.addActionListener(itsBtnListener);
        itsCompWtNewMsDataRbtn = new JRadioButton(MenuBundle.getValue("COMP_WT_NEW_MS_DATA"));

        // Grouping makes the three sources mutually exclusive; which ones are enabled is decided
        // further down.
        ButtonGroup aGroup = new ButtonGroup();
        aGroup.add(itsCompWtExistingMsDataRbtn);
        aGroup.add(itsCompWtLoadedMsDataRbtn);
        aGroup.add(itsCompWtNewMsDataRbtn);

        itsLoadMsDataFilePath = new JTextField(MAX_DIGITES);
        // The path is display only; it changes solely through the file chooser.
        itsLoadMsDataFilePath.setEditable(false);

        itsLoadMsDataBtn = new JButton(MenuBundle.getValue("LOAD_MS_DATA_BTN_TITLE"));
        // The load button cannot become the dialog's default button.
        itsLoadMsDataBtn.setDefaultCapable(false);
        itsLoadMsDataBtn.setMnemonic('R');
        itsLoadMsDataBtn.setEnabled(false);
        itsLoadMsDataBtn.addActionListener(this.itsBtnListener);
        itsCompWtNewMsDataRbtn.addActionListener(this.itsBtnListener);

        itsCompWtLoadedMsDataRbtn.setMnemonic('L');
        itsCompWtExistingMsDataRbtn.setMnemonic('E');
        itsCompWtNewMsDataRbtn.setMnemonic('N');
        itsLoadMsDataBtn.setMnemonic('B');

        try
        {
            // Starts at the XML default tolerance with the Da range and default; any exception
            // from the FloatField constructor is only printed.
            itsPeaksErrorTol = new FloatField(itsXMLParams.getDefaultPeakTolerance(),
                    itsStructureFragmentParameter.getPeak_tolerence_Min(), itsStructureFragmentParameter.getPeak_tolerence_Max(),
                    itsStructureFragmentParameter.getPeak_tolerence_default(), 8);
            itsPeaksErrorTol.setColumns(MAX_DIGITES);
            itsPeaksErrorTol.validateOnFocusLost(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Builds items "1" through "12": i runs from 1 to 12 and fills slot i - 1, so slot 0 holds
        // "1".
        Object[] aChargeStateItem = new Object[12];
        for (int i = 1; i <= aChargeStateItem.length; i++)
        {
            aChargeStateItem[i - 1] = i + "";
        }
        itsMatchIonChargeStateCombo = new PComboBox(aChargeStateItem);
        
        // The compare-panel combos and the load button copy the tolerance field's size, so
        // itsPeaksErrorTol must have been built above.
        itsAllComboPreferredSize = itsPeaksErrorTol.getPreferredSize();
        itsParentProfileNameCombo.setPreferredSize(itsAllComboPreferredSize);
        itsMatchIonChargeStateCombo.setPreferredSize(itsAllComboPreferredSize);
        itsChildProfileNameCombo.setPreferredSize(itsAllComboPreferredSize);
        itsLoadMsDataBtn.setPreferredSize(itsAllComboPreferredSize);
       
        // Default source priority: loaded profile, then existing profile, then new data.
        itsCompWtExistingMsDataRbtn.setEnabled(isAnyPRofileLoaded);
        itsCompWtLoadedMsDataRbtn.setEnabled(isMSProfileLoaded);
        if (isMSProfileLoaded)
        {
            itsCompWtLoadedMsDataRbtn.setSelected(true);
        }
        else if (isAnyPRofileLoaded)
        {
            itsCompWtExistingMsDataRbtn.setSelected(true);
        }
        else
        {
            itsCompWtNewMsDataRbtn.setSelected(true);
        }
        // The parent combo is usable only when the existing source is both offered and selected.
        itsParentProfileNameCombo
                .setEnabled((itsCompWtExistingMsDataRbtn.isEnabled() && itsCompWtExistingMsDataRbtn.isSelected() ? true : false));
        // The child combo is still empty here, so its selected item is null and it starts
        // disabled; createandUpdateCombobox below may change that.
        itsChildProfileNameCombo
                .setEnabled((itsCompWtExistingMsDataRbtn.isEnabled() && itsCompWtExistingMsDataRbtn.isSelected() && (itsChildProfileNameCombo
                        .getSelectedItem() != null) ? true : false));
        itsLoadMsDataBtn.setEnabled((itsCompWtNewMsDataRbtn.isSelected() ? true : false));
        // With the placeholder selected the name map has no entry for it, so the lookup inside
        // returns early and the child combo stays disabled.
        createandUpdateCombobox();

        try
        {
            // The mass field starts from the stored reducing-end mass and stays read-only until
            // "UserDefined" is chosen; in peptide mode it shows the peptide mass instead.
            itsUsrRedTerminal = new FloatField(itsStructureFragmentParameter.getReducingEndTerminalMass_UI(),
                    itsStructureFragmentParameter.getUsrRedTerminal_Min(), itsStructureFragmentParameter.getUsrRedTerminal_Max(),
                    itsStructureFragmentParameter.getUsrRedTerminal_Default(), MAX_DIGITES);            
            itsUsrRedTerminal.setEditable(false);
            itsUsrRedTerminal.validateOnFocusLost(true);  
            itsUsrRedTerminal.setPreferredSize(new Dimension(75,10));
            if(itsCon)
            {
            	itsUsrRedTerminal.setValue(Float.parseFloat(this.getPeptideMass()));
            }
        }
        catch (TKOutOfRangeException anExcep)
        {
            anExcep.printStackTrace();
        }
        
        // Must exist before populateAllCombo, whose adduct listener enables or disables it; it is
        // also handed the charge combo.
        itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter,
                itsStructureFragmentParameter.getUserDefAdductCombinationData(),itsMatchIonChargeStateCombo);
        itsDefaultBtn = new JButton(MenuBundle.getValue("DEFAULT"));   
        itsDefaultBtn.setMnemonic('D');
        // Runs last because it needs itsUsrRedTerminal and itsOtherAdductPanel, and it creates the
        // four combos that setLayout places.
        populateAllCombo();
        
    }

    protected void setLayout()
    {
        // Reaction settings go at the top, and the comparison settings with the button row at the
        // bottom.
        Container aContentPane = getContentPane();
        aContentPane.add(getCompExpMsDataPanel(), BorderLayout.SOUTH);
        aContentPane.add(getReactionConditionDlg(), BorderLayout.NORTH);
        
        // Syncs the adduct panel with the initial adduct, since the item listener reacts only to
        // later changes.
        if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")){
            itsOtherAdductPanel.setEnableOrDisable(true);
        }else{
            itsOtherAdductPanel.setEnableOrDisable(false);
        }
        
	    // Comparison options are unavailable while the application is not activated.
	    if(!itsTopFrame.getApp().isActivated())
	    {
	    	itsCompWtExistingMsDataRbtn.setEnabled(false);
	    	itsCompWtNewMsDataRbtn.setEnabled(false);
	    	itsParentProfileNameCombo.setEnabled(false);
	    	itsChildProfileNameCombo.setEnabled(false);
	    	itsLoadMsDataFilePath.setEnabled(false);
	    }
    }

    private JPanel getCompExpMsDataPanel()
    {
        // Three side-by-side five-row grids keep each row aligned: the loaded radio with blanks,
        // the existing radio with the parent and child combos, the new radio with the path and
        // load button, the tolerance label with its field and unit radios, and the charge label
        // with its combo.
        JPanel aContentPaneForCompExpMsDataPanel = new JPanel();
        aContentPaneForCompExpMsDataPanel.setLayout(new BorderLayout());

        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.X_AXIS));
        aMainPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("COMPARE_MS_DATA_DLG_TITLE")));

        JPanel aLblPanel = new JPanel(new GridLayout(5, 0));
        aLblPanel.add(itsCompWtLoadedMsDataRbtn);
        aLblPanel.add(itsCompWtExistingMsDataRbtn);
        aLblPanel.add(itsCompWtNewMsDataRbtn);

        // Each label mnemonic moves focus to the field it is set for.
        JLabel aTol = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE") + ":+/-");
        aTol.setDisplayedMnemonic(KeyEvent.VK_P);
        aTol.setLabelFor(itsPeaksErrorTol);
        
        JLabel aChargeStateLbl = new JLabel(MenuBundle.getValue("MATCH_PROD_TITLE"));
        aChargeStateLbl.setDisplayedMnemonic(KeyEvent.VK_F);
        aChargeStateLbl.setLabelFor(itsMatchIonChargeStateCombo);
        aLblPanel.add(aTol);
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
        
        JPanel aThirdPnl = new JPanel(new GridLayout(5,0));
        aThirdPnl.add(new JLabel(""));
        JPanel aFive = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aFive.add(itsChildProfileNameCombo);
        aThirdPnl.add(aFive);
        JPanel aSix = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSix.add(itsLoadMsDataBtn);
        aThirdPnl.add(aSix);
        
        // Unit of the peak error tolerance
        JPanel aTolPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        itsPeakErrorDaRbt = new JRadioButton("Da");
        itsPeakErrormDaRbt = new JRadioButton("mDa");
        itsPeakErrorPpmRbt = new JRadioButton("ppm");
        // Da is the initial unit, matching the Da range the tolerance field was created with.
        itsPeakErrorDaRbt.setSelected(true);

        final ButtonGroup aPeakErrorButtonGroup = new ButtonGroup();
        aPeakErrorButtonGroup.add(itsPeakErrorDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrormDaRbt);
        aPeakErrorButtonGroup.add(itsPeakErrorPpmRbt);

        itsPeakErrorDaRbt.addActionListener(this.itsBtnListener);
        itsPeakErrormDaRbt.addActionListener(this.itsBtnListener);
        itsPeakErrorPpmRbt.addActionListener(this.itsBtnListener);

        // actions recognises the unit radios by these commands and resets the tolerance range and
        // value for the new unit.
        itsPeakErrorDaRbt.setActionCommand("PeakDa");
        itsPeakErrormDaRbt.setActionCommand("PeakmDa");
        itsPeakErrorPpmRbt.setActionCommand("Peakppm");
        
        aTolPanel.add(itsPeakErrorDaRbt);
        aTolPanel.add(itsPeakErrormDaRbt);
        aTolPanel.add(itsPeakErrorPpmRbt);
        
        aThirdPnl.add(aTolPanel);
        // The empty fifth cell keeps this column at five rows like the others.
        aThirdPnl.add(new JLabel(""));
        
        aMainPanel.add(aThirdPnl);

        aContentPaneForCompExpMsDataPanel.add(aMainPanel, BorderLayout.CENTER);
        aContentPaneForCompExpMsDataPanel.add(getOKBtnPanel(), BorderLayout.SOUTH);
        return aContentPaneForCompExpMsDataPanel;
    }

    /**
     * Default button on the left; OK, Cancel and Help on the right.
     */
    private JPanel getOKBtnPanel(){
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aPanel.add(itsOkBtn);
        aPanel.add(itsCancelBtn);
        aPanel.add(itsHelpBtn);

        JPanel aDefaultPanel = new JPanel();
        
        itsDefaultBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	// Resets the reaction selections and the tolerance unit through
            	// setDefaultParameterForSearch.
            	setDefaultParameterForSearch();               
            }
			
        });
            aDefaultPanel.add(itsDefaultBtn);
            JPanel aBtnPanel = new JPanel(new BorderLayout());
            aBtnPanel.add(aDefaultPanel , BorderLayout.WEST);
            aBtnPanel.add(aPanel , BorderLayout.EAST);
        return aBtnPanel;
    }
    
    /**
     * Builds the parent combo items and, in step, itsParentProfileNoIndex and
     * itsParentProfileList, each starting with the placeholder so combo index and list index
     * match.
     */
    private Vector getProfileNames()
    {
        // The fetched list is kept for the child combo as well.
        itsProfileDetailsList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileNamesByThread();
        ProfileData aProfileData = null;
        Vector aProfileNameVector = new Vector();
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));

        itsParentProfileList = new HashMap();
        itsParentProfileNoIndex = new ArrayList();

        itsParentProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY"));
        // Example: a type-0 record A numbered 5 with parent name P, then two records with parent
        // number 0, nonzero file numbers and parent name B, give items [placeholder, A, B], index
        // list [placeholder, "5", "B"] and map A to "P", B to "B".
        for (int i = 0; i < itsProfileDetailsList.size(); i++)
        {
            aProfileData = (ProfileData)itsProfileDetailsList.get(i);            
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            // Profile type 0 adds its own name and number; a record with parent profile number 0
            // and a nonzero file number adds its parent name once, with that name in place of a
            // number.
            if (aProfileType == 0)
            {
                aProfileNameVector.add(aProfileName);
                // Concatenation turns a null parent name into the text "null", which
                // createandUpdateCombobox treats as having no children.
                itsParentProfileList.put(aProfileName, aParentName + "");
                itsParentProfileNoIndex.add(aProfileNo + ""); 
            }
            else if (aParent_profileno == 0 && aFile_no != 0)
            {
                // Checking the name vector keeps one item per parent name even when several
                // records share it, and the index list stays parallel because both are added to
                // together.
                if (!aProfileNameVector.contains(aParentName))
                {
                    aProfileNameVector.add(aParentName);
                    itsParentProfileList.put(aParentName, aParentName);
                    itsParentProfileNoIndex.add(aParentName + ""); 
                }
            }
        }
        return aProfileNameVector;
    }
    
    
    /**
     * Dispatches on the event source first and then on the action command, so the radios, combos
     * and buttons are handled before any command string is compared.
     */
    protected void actions(ActionEvent theEvent)
    {
        if (theEvent.getSource().equals(itsCompWtNewMsDataRbtn) || theEvent.getSource().equals(itsCompWtExistingMsDataRbtn)
                || theEvent.getSource().equals(itsCompWtLoadedMsDataRbtn))
        {
            // Any source radio recomputes which profile and file controls are enabled.
            doEnableDisableForCompare();
        }
        
        else if (theEvent.getSource().equals(itsParentProfileNameCombo))
        {
            // A new parent rebuilds the child list; outside "Multiple Adducts" the charge combo
            // then takes the profile's stored charge state.
            createandUpdateCombobox();
            if(!(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))){
            	setProductChargeComboItem();          		
            }
        }
        else if (theEvent.getSource().equals(itsChildProfileNameCombo))
        {
            if(!(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts"))){
            	setProductChargeComboItem();
            }
        }
        else if (theEvent.getSource().equals(itsLoadMsDataBtn))
        {
            // The Thread object is never started; invokeLater runs it as a Runnable on the event
            // dispatch thread after the current event is handled.
            Thread aThread = new Thread()
            {
                public void run()
                {
                    // Both float fields must hold valid data before the chooser opens; otherwise
                    // the click does nothing.
                    if(itsUsrRedTerminal.isValidData() && itsPeaksErrorTol.isValidData()){
	                    File aDefaultPath = new File(itsLastVisitedDir);
	                    if (!aDefaultPath.exists())
	                    {
	                        // Recreates the remembered folder if it was removed, so the chooser
	                        // opens on an existing directory.
	                        aDefaultPath.mkdirs();
	                    }
	                    itsTopFrame.setSelectedOpenFileAction(14);
	                    PFileChooser fileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_PROFILE_FILECHOOSER, itsLastVisitedDir);
	                    
	                    if (fileChooser.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION)
	                    {
	                        // Only an approved choice changes state: the chooser's relative
	                        // intensity goes to the profile manager, and the file, its folder, the
	                        // shown path and the filter name are stored.
	                        itsTopFrame.getProfileManager().setRelIntensity(fileChooser.getRelIntensityFieldValue());                        
	                        itsDefaultPath = aDefaultPath = fileChooser.getSelectedFile();
	                        itsLastVisitedDir = aDefaultPath.getParent();
	                      
	                        itsLoadMsDataFilePath.setText(itsDefaultPath.getPath());
	                        itsFileFilterName = ((PCustomFileFilter)fileChooser.getFileFilter()).getFilterName();
	                    }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }
        else if (theEvent.getSource().equals(itsCancelBtn))
        {
            // Cancel leaves itsOption untouched; only a successful OK sets it to 0 below.
            itsSearchOption = 1;
            dispose();
        }
        else if(theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa") || theEvent.getActionCommand().equals("Peakppm")){
        	// Switching unit resets the tolerance field to that unit's range and default, dropping
        	// the typed value.
        	setMinMaxFor_DifferentUNIT();
        }
        else if (theEvent.getActionCommand().equals("Help"))
        {
            try
            {
            	// A failure to open help is only printed.
            	itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex , itsHelpAdvIndex);	            
	            itsHelpDialog.showHelp();	        		
            }
            catch(Exception theExcep)
            {
            	theExcep.printStackTrace();
            }
            
        }
        else if (theEvent.getSource().equals(itsOkBtn))
        { 
        	// The OK checks run in a fixed order and stop at the first failure with the dialog
        	// left open; index 0 of the adduct, derivatisation and reducing-end combos counts as
        	// no choice.
        	if(itsAdductComboBox.getSelectedIndex()==0)
        	{
        		JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;        		
        	}
        	
        	if(itsDerivatizedComboBox.getSelectedIndex()==0)
        	{
        		JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;        		
        	}
        	if(itsReducingEndComboBox.getSelectedIndex()==0)
        	{
        		JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_TERMINAL"),
                        PApplication.APP_TITLE,  JOptionPane.ERROR_MESSAGE);
                return;        		
        	}
        	// Reached only with a reducing end chosen, so this fires on an empty mass field.
        	if(itsReducingEndComboBox.getSelectedIndex()!=0 && itsUsrRedTerminal.getText().equals(""))
        	{
        		JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_REDUCING_TERMINAL"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                itsUsrRedTerminal.requestFocus();
                
                return;        		
        	}
        	
        	// A user-defined reducing end needs a nonzero mass while the field is editable; the
        	// "0.0" set on choosing "UserDefined" is rejected until changed.
        	if(itsReducingEndComboBox.getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined")
        		&& itsUsrRedTerminal.isEditable() && Float.parseFloat(itsUsrRedTerminal.getText()) == 0.0f)
        	{
        		JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_REDUCING_MASS"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        		itsUsrRedTerminal.requestFocus();
                return; 
        	}
        	
        	// A profile must be picked only while the parent combo is enabled, that is with the
        	// existing source active; the child combo is checked only while enabled, and index 0
        	// is its placeholder.
        	if (itsParentProfileNameCombo.isEnabled())
        	{
        		try
        		{
	        		if(itsParentProfileNameCombo.getSelectedIndex()<1)
	        		{
	        			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"),
	                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	        			itsParentProfileNameCombo.requestFocus();
	                    return;
	        		}
	        		else if(itsChildProfileNameCombo.isEnabled() && itsChildProfileNameCombo.getSelectedIndex() < 1)
	        		{
	        			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"),
	                            PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	        			itsChildProfileNameCombo.requestFocus();
	                    return;
	        		}	
        		}
        		catch(Exception e )
        		{
        			e.printStackTrace();
        		}
        	}
        	
        	// Multiple adducts need both multiplicative factors nonzero.
        	if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts") &&
        			(itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() ==0
        			|| itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() ==0)){
        					  JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"),
			                  PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			                  return;
        	}
        	
        	
        	if(itsMatchIonChargeStateCombo != null)
        	{
        		if(itsMatchIonChargeStateCombo.getSelectedItem() == null ||itsMatchIonChargeStateCombo.getSelectedItem().toString().equals("")){
        			
		            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGED_STATE"),
		                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		            itsMatchIonChargeStateCombo.requestFocus();
		            return;
				}
        		
        		// The item text is parsed as an integer; the combo holds "1" to "12".
        		if(itsMatchIonChargeStateCombo.getSelectedItem() != null && !itsMatchIonChargeStateCombo.getSelectedItem().toString().trim().equals(""))
        		{
        		    int aValue = Integer.parseInt(itsMatchIonChargeStateCombo.getSelectedItem().toString().trim());
        		    // Divalent Mg ion needs an even charge state
        		    if(itsAdductComboBox.getSelectedItem().toString().trim().equals("Mg"))
        		    {
        			    // Example: with Mg, charge 3 gives 3 % 2 = 1 and is rejected, while charge
        			    // 2 passes.
        			    if((aValue%2) != 0)
        			    {
    		                JOptionPane.showMessageDialog(itsParentFrame,  MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),
    		                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    		                itsMatchIonChargeStateCombo.requestFocus();
    		                return;        			    	
        			    }
        		    }
        		    
        		    if(aValue == 0)
        		    {
		            JOptionPane.showMessageDialog(itsParentFrame,  MSGBundle.getValue("CHARGE_STATE_CANNOT_BE_ZERO"),
		                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		            itsMatchIonChargeStateCombo.requestFocus();
		            return;        			    	
        		    }
        		}
        	}
			// setValues writes into the shared parameter object before the file checks below, so a
			// rejected file still leaves the new values stored there.
			if (setValues())
			{
				// Only the new-data source needs a file; it must have been chosen and must still
				// exist on disk.
				if (itsCompWtNewMsDataRbtn.isSelected() && itsCompWtNewMsDataRbtn.isEnabled())
				{
					if (itsDefaultPath == null)
					{
						JOptionPane.showMessageDialog(itsParentFrame, MenuBundle.getValue("SELECT_FILE_ERROR"),
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;
					}
					else if (!itsDefaultPath.exists())
					{
						String aMessage = itsDefaultPath + MSGBundle.getValue("PROFILE_FILE_NOT_FOUND");
						JOptionPane.showMessageDialog(itsParentFrame, aMessage, PApplication.APP_TITLE,
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				itsOption = 0;
				dispose();
			}
        }
    }

    /**
     * Reads the profile number at the selected index of the index list belonging to the enabled
     * combo. Example: child items [placeholder, X, Y] with index list [placeholder, "17", "23"]
     * and Y selected give 23. The placeholder, or a parent stored by a non-numeric name, makes
     * parseInt throw NumberFormatException.
     */
    public int getSelectedProfileNo(){
        if (itsChildProfileNameCombo.isEnabled())
        {
            return Integer.parseInt((String)itsChildProfileNoIndex.get(itsChildProfileNameCombo.getSelectedIndex()));
        }
        else
        {
            return Integer.parseInt((String)itsParentProfileNoIndex.get(itsParentProfileNameCombo.getSelectedIndex()));
        }
    }
     
    /**
     * Looks up the selected parent's mapped parent name and rebuilds the child combo for it, or
     * empties and disables the child combo for the placeholder or the text "null".
     */
    private void createandUpdateCombobox()
    {
        int aProfileIndex = 0;
        String aSelProfileNo = null;
        try
        {
            // The placeholder has no map entry, so this yields null and the equals call below
            // throws; the catch turns that into an early return with the child combo unchanged.
            aSelProfileNo = (String)itsParentProfileList.get(itsParentProfileNameCombo.getSelectedItem());
            if (aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY")))
            {
                itsChildProfileNameCombo.removeAllItems();
                itsChildProfileNameCombo.setEnabled(false);
                return;
            }
        }
        catch (RuntimeException anExcep)
        {
            return;
        }

        try
        {
            // Parents stored as the text "null" have no children to list.
            if (!aSelProfileNo.equals("null") && aSelProfileNo != null)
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
     * Selects the charge state saved in the chosen profile's default parameters; any runtime
     * failure, such as the placeholder index making getSelectedProfileNo throw, falls back to
     * index 0, charge 1.
     */
    private void setProductChargeComboItem()
    {
        int aSelProfileNo = -1;
        try
        {
        	aSelProfileNo = getSelectedProfileNo();
            DefaultParameter aDefaultParam = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelProfileNo);
            // The combo holds text, so the stored number is converted, e.g. 2 becomes "2".
            itsMatchIonChargeStateCombo.setSelectedItem(aDefaultParam.getSelChargeState() + "");
        }
        catch (RuntimeException anExcep)
        {
            itsMatchIonChargeStateCombo.setSelectedIndex(0);
        }
    }
    
    /**
     * Collects each record with a nonzero profile type whose parent name equals the given name
     * (trimmed), placeholder first, and refills the child combo and itsChildProfileNoIndex in
     * step.
     */
    private void repopulateChildComboBoxNew(String theSelProfileNo)
    {       
        String aSelProfileNo = theSelProfileNo;

        Vector aChildProfileNameVector = new Vector();
        itsChildProfileNoIndex = new ArrayList();
        aChildProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
        itsChildProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY")); 
        for (int i = 0; i < itsProfileDetailsList.size(); i++)
        {
            ProfileData aProfileData  = (ProfileData)itsProfileDetailsList.get(i);
            
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            int aParent_profileno = aProfileData.getParent_profileno();
            int aFile_no = aProfileData.getFile_no();
            int aProfileType = aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
            if (aProfileType != 0)
            {
                if (aParentName.equals(aSelProfileNo.trim()))
                {
                    aChildProfileNameVector.add(aProfileName);
                    itsChildProfileNoIndex.add(aProfileNo + ""); 
                }       
            }
        }        
        // The combo is enabled even when only the placeholder was found; OK then rejects it until
        // a child is picked.
        itsChildProfileNameCombo.removeAllItems();
        for (int i = 0; i < aChildProfileNameVector.size(); i++)
        {            
            itsChildProfileNameCombo.addItem(aChildProfileNameVector.get(i));
        }
        itsChildProfileNameCombo.setEnabled(true);
        itsChildProfileNameCombo.repaint();       
    }
    
    /**
     * Enables controls for the chosen comparison source. "New" enables only the file button and
     * path field. "Existing" enables the profile combos. "Loaded" disables both profile combos.
     */
    private void doEnableDisableForCompare()
    {
        boolean aCond = (itsCompWtExistingMsDataRbtn.isSelected() && itsCompWtExistingMsDataRbtn.isEnabled()) ? true : false;
        boolean aNewMSCond = (itsCompWtNewMsDataRbtn.isSelected() && itsCompWtNewMsDataRbtn.isEnabled()) ? true : false;

        itsLoadMsDataBtn.setEnabled((itsCompWtNewMsDataRbtn.isSelected() && itsCompWtNewMsDataRbtn.isEnabled()) ? true : false);
        itsLoadMsDataFilePath.setEnabled(itsLoadMsDataBtn.isEnabled());

        // Leaving the existing source disables both profile combos; entering it enables only the
        // parent, and createandUpdateCombobox decides about the child.
        if (!aCond)
        {
            itsParentProfileNameCombo.setEnabled(aCond);
            itsChildProfileNameCombo.setEnabled(aCond);
        }
        if (aCond)
        {
            itsParentProfileNameCombo.setEnabled(aCond);
        }

        if (itsParentProfileNameCombo.isEnabled())
        {
            createandUpdateCombobox();
        } 
    }

    
    /**
     * The reaction settings, plus the peptide summary only in peptide mode.
     */
    private JPanel getReactionConditionDlg()
    {

        JPanel aContentPaneForReactionConditionDlg = new JPanel();
        aContentPaneForReactionConditionDlg.setLayout(new BorderLayout(20, 10));
        aContentPaneForReactionConditionDlg.add(getFristRow(), BorderLayout.NORTH);
        if(itsCon)
        aContentPaneForReactionConditionDlg.add(getSecondRow(), BorderLayout.CENTER);
        return aContentPaneForReactionConditionDlg;
    }
    
    /**
     * One labelled row per reaction setting with 14-pixel spacers: ion mode, adduct, the
     * other-adducts panel, its select button, derivatisation, and reducing end with its mass
     * field. Labels share a 110-pixel width so the controls start in one column.
     */
    private JPanel getFristRow()
    {
        JPanel aMainPanel = new JPanel();
        aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
        Dimension aBlankPanelDimension = new Dimension(14,14);
        JPanel aBlankPanel = new JPanel();
        
        JPanel aBlankPnlKeepDistFromRightSide = null;
        // Takes 221 pixels off the tolerance-field width for the first-row combos.
        itsAllComboPreferredSize = new Dimension(itsAllComboPreferredSize.getSize().width-221, itsAllComboPreferredSize.getSize().height);
        JPanel aRowPanel1 = new JPanel();
        aRowPanel1.setLayout(new BoxLayout(aRowPanel1, BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("MODE"));
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_M);
        itsNameLabel.setPreferredSize(new Dimension(110,14));
        // setLabelFor needs the combos from populateAllCombo, so this must run after
        // initializeComponents.
        itsNameLabel.setLabelFor(itsIonModeComboBox);
        aRowPanel1.add(itsNameLabel);
        aRowPanel1.add(itsIonModeComboBox);
        aBlankPnlKeepDistFromRightSide = new JPanel(); 
        itsIonModeComboBox.setPreferredSize(itsAllComboPreferredSize);         
        aRowPanel1.add(aBlankPnlKeepDistFromRightSide);
        aMainPanel.add(aRowPanel1);
        //Blank Space Section
        aBlankPanel.setPreferredSize(aBlankPanelDimension);
        aMainPanel.add(aBlankPanel);
        
        JPanel aRowPanel2 = new JPanel();
        aRowPanel2.setLayout(new BoxLayout(aRowPanel2, BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("ADDUCT_REAC"));
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_A);
        itsNameLabel.setPreferredSize(new Dimension(110,14));
        itsNameLabel.setLabelFor(itsAdductComboBox);
        aRowPanel2.add(itsNameLabel);
        aRowPanel2.add(itsAdductComboBox);
        aBlankPnlKeepDistFromRightSide = new JPanel();
        itsAdductComboBox.setPreferredSize(itsAllComboPreferredSize);
        aRowPanel2.add(aBlankPnlKeepDistFromRightSide);
        aMainPanel.add(aRowPanel2);
      //Blank Space Section
        aBlankPanel = new JPanel();
        aBlankPanel.setPreferredSize(aBlankPanelDimension);
        aMainPanel.add(aBlankPanel);
       
        
        JPanel aRowPanel2_2 = new JPanel();
        aRowPanel2_2.setLayout(new BoxLayout(aRowPanel2_2, BoxLayout.X_AXIS));      
        JPanel aPanel_1 = new JPanel();
        aPanel_1.setLayout( new BoxLayout( aPanel_1, BoxLayout.LINE_AXIS ) );

        JLabel aNameLabel = new JLabel(MenuBundle.getValue("OTHER_ADDUCTS"));
        aPanel_1.add(aNameLabel);
        // A 68-pixel strut sets the gap between the label and the adduct panel.
        aPanel_1.add(Box.createHorizontalStrut(68));
        itsOtherAdductPanel.getOtherAdductsCombobox().setPreferredSize(new Dimension(115,20));
        itsOtherAdductPanel.getOtherAdductsCombobox_2().setPreferredSize(new Dimension(115,20));

        aPanel_1.add(itsOtherAdductPanel);
        aRowPanel2_2.add(aPanel_1);

        aBlankPnlKeepDistFromRightSide = new JPanel();
        aRowPanel2_2.add(aBlankPnlKeepDistFromRightSide);
        aMainPanel.add(aRowPanel2_2);
      //Blank Space Section
        aBlankPanel = new JPanel();
        aBlankPanel.setPreferredSize(aBlankPanelDimension);
        aMainPanel.add(aBlankPanel);
        
        JPanel aPanel_2 = new JPanel();
        aPanel_2.setLayout( new BoxLayout( aPanel_2, BoxLayout.LINE_AXIS ) );
        JLabel aEmptyLabel = new JLabel("");
        // An empty label of the shared label width indents the select button under the controls
        // above.
        aEmptyLabel.setPreferredSize(new Dimension(110,14));
        aPanel_2.add(aEmptyLabel);       
        aBlankPnlKeepDistFromRightSide = new JPanel();
        aPanel_2.add(itsOtherAdductPanel.getSelectAdductBtn());     
        aPanel_2.add(aBlankPnlKeepDistFromRightSide);
        aMainPanel.add(aPanel_2);    
      //Blank Space Section
        aBlankPanel = new JPanel();
        aBlankPanel.setPreferredSize(aBlankPanelDimension);
        aMainPanel.add(aBlankPanel);
      
        
        JPanel aRowPanel3 = new JPanel();
        aRowPanel3.setLayout(new BoxLayout(aRowPanel3, BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("GALMETIA_DERIVITISATION"));
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_G);
        itsNameLabel.setPreferredSize(new Dimension(110,14));
        itsNameLabel.setLabelFor(itsDerivatizedComboBox);
        aRowPanel3.add(itsNameLabel);
        aRowPanel3.add(itsDerivatizedComboBox);
        aBlankPnlKeepDistFromRightSide = new JPanel();
        itsDerivatizedComboBox.setPreferredSize(itsAllComboPreferredSize);
        aRowPanel3.add(aBlankPnlKeepDistFromRightSide);
        aMainPanel.add(aRowPanel3);
        //Blank Space Section
        aBlankPanel = new JPanel();
        aBlankPanel.setPreferredSize(aBlankPanelDimension);
        aMainPanel.add(aBlankPanel);
        
        JPanel aRowPanel4 = new JPanel();
        aRowPanel4.setLayout(new BoxLayout(aRowPanel4, BoxLayout.X_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("REDUCING_TERMINAL_REAC"));
        itsNameLabel.setDisplayedMnemonic(KeyEvent.VK_R);
        itsNameLabel.setPreferredSize(new Dimension(110,21));
        itsNameLabel.setLabelFor(itsReducingEndComboBox);
        aRowPanel4.add(itsNameLabel);
        itsReducingEndComboBox.setPreferredSize(new Dimension(120,10));
        
        aRowPanel4.add(itsReducingEndComboBox);
        JPanel aUserDefPanel = new JPanel();
        aUserDefPanel.setLayout(new BoxLayout(aUserDefPanel,BoxLayout.X_AXIS));
        itsDeltaMassLbl = new JLabel("  Delta Mass:  ");
        // In peptide mode the field shows the peptide mass, and the label reads "Mass".
        if(itsCon)
        itsDeltaMassLbl.setText("  Mass:  ");
        aUserDefPanel.add(itsDeltaMassLbl);
        aUserDefPanel.add(itsUsrRedTerminal);
        itsNameLabel = new JLabel(" Da ");
        itsNameLabel.setPreferredSize(new Dimension(100,10));
        aUserDefPanel.add(itsNameLabel);
            
        aRowPanel4.add(aUserDefPanel);
        aMainPanel.add(aRowPanel4);
      //Blank Space Section
        aBlankPanel = new JPanel();
        aBlankPanel.setPreferredSize(aBlankPanelDimension);
        aMainPanel.add(aBlankPanel);
        JPanel aPanel = new JPanel(new BorderLayout(20, 10));
        aPanel.add(aMainPanel);

        aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FRAGMENT_PARAMETER")));
        // Fixed preferred size for the titled reaction panel.
        aPanel.setPreferredSize(new Dimension(300,210));
        return aPanel;
    }
    
    /**
     * Read-only summary of the peptide, built only in peptide mode: sequence, glycosylation site
     * and mass from the peptide getters.
     */
    private JPanel getSecondRow()
    {

        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
        itsNameLabel = new JLabel(MenuBundle.getValue("PEPTIDE_SEQUENCE") + getPeptideSequence());
        aPanel.add(itsNameLabel);
        itsNameLabel = new JLabel(MenuBundle.getValue("SITE_GLYCO") + " " + getSiteOfGlycosvlation());
        aPanel.add(itsNameLabel);
        itsNameLabel = new JLabel(MenuBundle.getValue("PEPTIDE_MASS_REPORT") + ": " + getPeptideMass());
        aPanel.add(itsNameLabel);
        aPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return aPanel;
    }
    
    /**
     * Creates the ion mode, adduct, derivatisation and reducing-end combos and wires their
     * listeners, which keep the ion mode, the adduct panel, the reducing-end items and the mass
     * field consistent with each other.
     */
    private void populateAllCombo()
    {
    	// Index 0 is negative and index 1 positive; setValues stores this index as the ion mode.
    	String ionModes[] = {MenuBundle.getValue("NEGATIVE"), MenuBundle.getValue("POSITIVE")};
        itsIonModeComboBox = new PComboBox(ionModes);
        itsIonModeComboBox.addActionListener(new ActionListener( ){
            public void actionPerformed(ActionEvent ae) {
                    itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
            }
    });
        
        List aList  = new ArrayList(itsXMLParameter.getAdductList());
        // The plain "Formate" entry is shown with its ion formula; setValues and setParameters
        // translate between this label and "Formate".
        int aIndex = aList.indexOf("Formate");
        aList.set( aIndex, new String("Formate (HCOO\u207b )"));
        itsAdductComboBox = new PComboBox(aList.toArray());
        itsAdductComboBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent ie)
            {

                // Cation adducts and "Multiple Adducts" force and lock positive mode, the formate
                // label forces and locks negative mode, and anything else unlocks the combo. The
                // selection is made by the literal texts "Positive" and "Negative".
                if (((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")
						|| ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")
						|| ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")
                        || ((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4"))
                {

                    itsIonModeComboBox.setSelectedItem("Positive");
                    itsIonModeComboBox.setEnabled(false);
                }
                else if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )")){
                	itsIonModeComboBox.setSelectedItem("Negative");
                	itsIonModeComboBox.setEnabled(false);
                }	
                else {
                	itsIonModeComboBox.setEnabled(true);
                }
                
                
                // The multiple-adduct panel is usable only for that choice, matching the check in
                // setLayout.
                if(((String) itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
				{
					itsOtherAdductPanel.setEnableOrDisable(true);
				}
				else{
					itsOtherAdductPanel.setEnableOrDisable(false);
				}
                
            }
        });
        itsDerivatizedComboBox = new PComboBox(itsXMLParameter.getDerivatisationList().toArray());
        // The tooltip shows the current item and is refreshed by the listener below.
        itsDerivatizedComboBox.setToolTipText((String)itsDerivatizedComboBox.getSelectedItem());
        if(itsCon)
        {
        	// Peptide mode drops the item at index 2; setParameters skips stored values of 3 or
        	// more in that mode.
        	itsDerivatizedComboBox.removeItemAt(2);
        }
        // This appends to a copy of the list returned by getReducingTerminalList in peptide
        // mode. Because "Peptide" is appended last, it is the item selected below.
        List aRedTerminalList = new ArrayList(itsXMLParameter.getReducingTerminalList());
        if(itsCon)
        	aRedTerminalList.add("Peptide");
        // Cleared until a reducing end is chosen, which fills it through the listener below; OK
        // rejects an empty field.
        itsUsrRedTerminal.setText("");
        itsReducingEndComboBox = new PComboBox(aRedTerminalList.toArray());
        // The item named by OXYTMT_6 is offered only when ServerInfo.isEE or ServerInfo.isTMT is
        // set.
        if(!ServerInfo.isEE && !ServerInfo.isTMT)
        {
          itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
        }
        itsReducingEndComboBox.addActionListener(new ActionListener()
        {				
			@Override
			public void actionPerformed(ActionEvent e) {
				itsReducingEndComboBox.setToolTipText((String)itsReducingEndComboBox.getSelectedItem());
	            // "UserDefined" unlocks the mass field with "0.0", which OK rejects until a
	            // nonzero mass is typed; any other item, or none, recomputes the mass and locks
	            // the field.
	            if (itsReducingEndComboBox.getSelectedItem()!=null && itsReducingEndComboBox.getSelectedItem().toString().equals("UserDefined"))
	            {
	            	itsUsrRedTerminal.setEditable(true);
	            	itsUsrRedTerminal.setText("0.0");
	            	itsUsrRedTerminal.requestFocus();
	            }
	            else 
	                setReducingVal();
			}
		});
        if(itsCon)
        {
        	// Selecting the appended "Peptide" item fires the listener above, which puts the
        	// peptide mass in the field; the combo is then locked.
        	itsReducingEndComboBox.setSelectedIndex(itsReducingEndComboBox.getItemCount()-1);
        	itsReducingEndComboBox.setEnabled(false);
        }
        
        itsDerivatizedComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	itsDerivatizedComboBox.setToolTipText((String)itsDerivatizedComboBox.getSelectedItem());
            	// Outside peptide mode the derivatisation choice rebuilds the reducing-end items.
            	if(!itsCon)
            	{
					// Index 2 keeps the first three terminals plus those fifth, third and last
					// from the end. Example: with 10 terminals it adds positions 0, 1, 2, 5, 7 and
					// 9.
					if (itsDerivatizedComboBox.getSelectedIndex() == 2) {
						itsReducingEndComboBox.removeAllItems();
						for (int i = 0; i <= 2; i++) {
							itsReducingEndComboBox.addItem(itsXMLParameter
									.getReducingTerminalList().get(i).toString());
						}
						itsReducingEndComboBox.addItem(itsXMLParameter
								.getReducingTerminalList()
								.get(itsXMLParameter.getReducingTerminalList()
										.size() - 5).toString());
						itsReducingEndComboBox.addItem(itsXMLParameter
								.getReducingTerminalList()
								.get(itsXMLParameter.getReducingTerminalList()
										.size() - 3).toString());
						itsReducingEndComboBox.addItem(itsXMLParameter
								.getReducingTerminalList()
								.get(itsXMLParameter.getReducingTerminalList()
										.size() - 1).toString());
					}
					// Index 1 restores the full list, again without the OXYTMT_6 item unless a
					// flag allows it; other indices leave the items as they are.
					if (itsDerivatizedComboBox.getSelectedIndex() == 1) {
						itsReducingEndComboBox.removeAllItems();
						for (int i = 0; i < itsXMLParameter
								.getReducingTerminalList().size(); i++) {
							itsReducingEndComboBox.addItem(itsXMLParameter
									.getReducingTerminalList().get(i));
						}
						
						if(!ServerInfo.isEE && !ServerInfo.isTMT)
				        {
				          itsReducingEndComboBox.removeItem(MenuBundle.getValue("OXYTMT_6"));
				        }
					}
					
            	}
            }
        });
    }
    
    /**
     * Fills the mass field for the current reducing end: the peptide mass in peptide mode, else a
     * value looked up from the item and the derivatisation index.
     */
    private void setReducingVal()
    {    	    	    	   	
        if(itsCon)
        {
        	itsUsrRedTerminal.setText(this.getPeptideMass());	
        }
        else if ( itsReducingEndComboBox.getSelectedItem() != null )
        {
        	// A lookup result of -1 means the item has no entry for this derivatisation index.
        	if(Utility.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox.getSelectedItem().toString(), itsDerivatizedComboBox.getSelectedIndex()) != -1)
        	  itsUsrRedTerminal.setText( Utility.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox.getSelectedItem().toString(), itsDerivatizedComboBox.getSelectedIndex()) + "" );
            else
            {
            	// Then only "Peptide", with a structure tree node in the active frame, gets a
            	// value, the manager's peptide mass; other items keep the field's current text.
            	if(  TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null && itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("Peptide"))            		
                	itsUsrRedTerminal.setText( itsTopFrame.getGalmetiaManager().getPeptideMass() + "");
            }            	
        }
        else
        {
            // No selection, as while the combo is being emptied, gives 0.0.
            itsUsrRedTerminal.setText( "0.0" );
        }
        // Every path here ends read-only; only the "UserDefined" branch of the listener leaves the
        // field editable.
        itsUsrRedTerminal.setEditable(false);
    }


    /**
     * Returns empty text unless in peptide mode; the field is rewritten before it is returned, so
     * a value from an earlier setter call is replaced.
     */
    public String getNTerminalModification()
    {
        itsNTerminalModification = "";
        if (itsCon)
            if (!itsPeptideParameter.getPeptideSeq().equals(null))
                itsNTerminalModification = itsPeptideParameter.getSelectedNTerminal();
        return itsNTerminalModification;
    }

    public String getCTerminalModification()
    {
        itsCTerminalModification = "";
        if (itsCon)
            if (!itsPeptideParameter.getPeptideSeq().equals(null))
                itsCTerminalModification = itsPeptideParameter.getSelectedCTerminal();
        return itsCTerminalModification;
    }

    /**
     * Empty text unless in peptide mode, where the peptide parameter's sequence is stored and
     * returned.
     */
    public String getPeptideSequence()
    {
        itsPeptideSequence = "";
        if (itsCon)
        {
            if (!itsPeptideParameter.getPeptideSeq().equals(null))
                ;
            itsPeptideSequence = itsPeptideParameter.getPeptideSeq();
        }
        return itsPeptideSequence;
    }

    /**
     * Peptide mass as text, e.g. 1234.5f gives "1234.5"; outside peptide mode the empty text,
     * which setValues checks before parsing.
     */
    public String getPeptideMass()
    {
        if (itsCon)
        {
            if (!itsPeptideParameter.getPeptideSeq().equals(null))
             ;
            itsPeptideMass = itsPeptideParameter.getPeptideMass();
            return itsPeptideMass + "";
        }
        return "";
    }

    /**
     * Site as text in peptide mode; otherwise the field is reset to -1 and empty text is returned.
     */
    public String getSiteOfGlycosvlation()
    {
        itsSiteOfGlycosvlation = -1;
        if (itsCon)
        {
            if (!itsPeptideParameter.getPeptideSeq().equals(null))
             ;
            itsSiteOfGlycosvlation = itsPeptideParameter.getSiteOfGlycosylation();
            return itsSiteOfGlycosvlation + "";
        }
        return "";
    }

    /**
     * Values set through these setters are replaced by the matching getters, which recompute the
     * fields.
     */
    public void setNTerminalModification(String theTerminalModification)
    {
        this.itsNTerminalModification = theTerminalModification;
    }

    public void setPeptideSequence(String thePeptideSequence)
    {
        this.itsPeptideSequence = thePeptideSequence;
    }

    public void setSiteOfGlycosvlation(int theSiteOfGlycosvlation)
    {
        this.itsSiteOfGlycosvlation = theSiteOfGlycosvlation;
    }
    
    /**
     * Copies the dialog's selections into the shared parameter object and returns whether the
     * dialog may close: true when the product charge state is at least the adduct combination's
     * charge or the user confirms, false on a No answer or on any exception, which is printed.
     */
    public boolean setValues()
    {
        try
        {
        	
        	// Multiple adducts store the combination's text and data; single adducts store the
        	// name, with the formate label mapped back to "Formate", and an empty combination.
        	if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts")){
        		itsStructureFragmentParameter.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
        		itsStructureFragmentParameter.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
        	}else{
        		if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")){
        			itsStructureFragmentParameter.setSelectedAdduct("Formate");
        		}else{
        			itsStructureFragmentParameter.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
        		}
        		itsStructureFragmentParameter.setUserDefAdductCombination(new UserDefAdductCombinationData());
        	}
        	
            // Formate forces ion mode 1 whatever the ion-mode combo shows, as the search dialogs
            // do: calculateMZ adds the adduct mass only in that mode. The adduct listener also
            // locks that combo on "Negative" for this adduct.
            if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )")){
            	itsStructureFragmentParameter.setIonMode(1);
            }else{
            	itsStructureFragmentParameter.setIonMode(itsIonModeComboBox.getSelectedIndex());
            }
            
            itsStructureFragmentParameter.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
            // Search option 0 stores the chosen reducing end and its mass; other options store the
            // peptide as the reducing end.
            if (itsSearchOption == 0)
            {
                itsStructureFragmentParameter.setSelectedReducingTerString((String) itsReducingEndComboBox.getSelectedItem());
                if(itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("UserDefined"))
                {
                	// For "UserDefined" the typed mass is converted with the derivatisation index;
                	// otherwise the looked-up mass for item and index is used.
                	float aValue = Utility.getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.getValue(), itsDerivatizedComboBox.getSelectedIndex());
                	itsStructureFragmentParameter.setUsrTerminal(aValue);
                }
                else
                {	
                	float aValue = (float)Utility.getMassForRedEndChmclDeriv(itsReducingEndComboBox.getSelectedItem().toString(), itsDerivatizedComboBox.getSelectedIndex());
                	itsStructureFragmentParameter.setUsrTerminal(aValue);
                }
                // The mass as displayed is kept separately so setParameters can show it again.
                itsStructureFragmentParameter.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
            }
            else
            {
            	itsStructureFragmentParameter.setPeptideParameter(itsPeptideParameter);
            	itsStructureFragmentParameter.setIsGlycoPepSearch(true);
            	itsStructureFragmentParameter.setSelectedReducingTerString("Peptide");
            	// Passes the peptide mass as text; the displayed mass is set only when that text
            	// is not empty.
            	itsStructureFragmentParameter.setUsrTerminal(getPeptideMass());	
            	
            	String aPepRedEndMass = getPeptideMass();
				if (aPepRedEndMass != null && !aPepRedEndMass.equals("")) {
					float aPepMass = Float.parseFloat(aPepRedEndMass);
					itsStructureFragmentParameter.setReducingEndTerminalMass_UI(aPepMass);
				}
            }

            // The user terminal counts as off only when the field is read-only and the option is
            // not 1; option 1 always sets it on.
            if (!itsUsrRedTerminal.isEditable() && itsSearchOption != 1)
            {
                itsStructureFragmentParameter.setUserTerminalStatus(false);
            }
            else
            {
                itsStructureFragmentParameter.setUserTerminalStatus(true);
            }

            // The typed value is kept for redisplay; the stored tolerance is derived from it
            // below.
            itsStructureFragmentParameter.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());
            System.out.println("itsStructureFragmentParameter=== " + itsStructureFragmentParameter.getPeakTolerance_GUI());
            // Peak error unit: 1 = Da, 2 = mDa, 3 = ppm
            if(itsPeakErrorDaRbt.isSelected())
            	itsStructureFragmentParameter.setPeak_Error_Tol_Unit(1);
            else if(itsPeakErrormDaRbt.isSelected())
            	itsStructureFragmentParameter.setPeak_Error_Tol_Unit(2);
            else if(itsPeakErrorPpmRbt.isSelected())
            	itsStructureFragmentParameter.setPeak_Error_Tol_Unit(3);
                    
            // ppm values are stored as typed; Da and mDa values go through the unit conversion
            // with 0.0 as the parent mass.
            if(itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 3)
            {
            	itsStructureFragmentParameter.setPeakTolerance(itsPeaksErrorTol.getValue());
            }
            else
            {
            	itsStructureFragmentParameter.setPeakTolerance(Utility.getCalculated_ParentIonErrorForUnit(0.0f, itsPeaksErrorTol.getValue(), itsStructureFragmentParameter.getPeak_Error_Tol_Unit()));
            }
            
            // Parses the selected item, e.g. "3" gives 3, and stores it both as number and as
            // text.
            itsStructureFragmentParameter.setProductChargeState(Integer.parseInt(itsMatchIonChargeStateCombo.getSelectedItem() + ""));
            itsStructureFragmentParameter.setSelectedChargedItem(itsStructureFragmentParameter.getProductChargeState() + "");
            
            
            // A product charge below the combination's charge state needs the user's confirmation
            // to proceed.
            if(itsStructureFragmentParameter.getProductChargeState() >= itsStructureFragmentParameter.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState()){
            	return true;
            }
            else{
                int option = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("CHARGE_STATE_MATCHED"), PApplication.APP_TITLE,
                        JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.YES_OPTION)
                {
	                return true;
                }
                else
                {
                	return false;
                }
            } 
    }
    catch(Exception theExp){
    	theExp.printStackTrace();
    	return false;
    }
}
    /**
     * Returns the same instance passed to the constructor, as updated by setValues.
     */
    public StandardSearchParameters getParameters()
    {
        return itsStructureFragmentParameter;
    }

    /**
     * Loads the dialog from the parameter object, mirroring setValues: a combination adduct
     * selects "Multiple Adducts", "Formate" selects its display label, and a null adduct selects
     * index 0.
     */
    public void setParameters()
    {
    	if(itsStructureFragmentParameter.getSelectedAdduct()!=null)
    	{
    		if(itsStructureFragmentParameter.isUserDefAdductCombinationForSearch()){
    			getAdductComboBox().setSelectedItem("Multiple Adducts");
    			itsOtherAdductPanel.setParameters(itsStructureFragmentParameter.getUserDefAdductCombinationData());
    		}
    		else{
    			if(itsStructureFragmentParameter.getSelectedAdduct().equalsIgnoreCase("Formate")){
    				getAdductComboBox().setSelectedItem("Formate (HCOO\u207b )");
    			}else{
    				getAdductComboBox().setSelectedItem(itsStructureFragmentParameter.getSelectedAdduct());
    			}
    		}
    	}
    	else
    	{
    		getAdductComboBox().setSelectedIndex(0);
    	}
    	// Stored derivatisation d selects index d - 1, e.g. 2 selects index 1; in peptide mode
    	// only d below 3, since that mode lacks one item.
    	if(!itsCon || (itsCon && itsStructureFragmentParameter.getSelectedDerivitisation()< 3))
    	{
        getDerivatizedComboBox().setSelectedIndex(itsStructureFragmentParameter.getSelectedDerivitisation() - 1);
    	}
        try
        {
            // Peptide mode shows the peptide mass; otherwise the stored displayed mass.
            if(itsCon)
            	itsUsrRedTerminal.setText(this.getPeptideMass());
            else
            	itsUsrRedTerminal.setValue(itsStructureFragmentParameter.getReducingEndTerminalMass_UI());
            if (itsSearchOption == 0)
            {
                // Selecting the stored reducing end fires its listener, which recomputes the mass
                // or sets "0.0" for "UserDefined", so a user-defined mass is written again
                // afterwards.
                getReducingEndComboBox().setSelectedItem(itsStructureFragmentParameter.getSelectedReducingTerString());
                if(getReducingEndComboBox().getSelectedItem().toString().trim().equalsIgnoreCase("UserDefined"))
                {
                	itsUsrRedTerminal.setValue(itsStructureFragmentParameter.getReducingEndTerminalMass_UI());
                }
            }    
            // Ion mode m selects index m - 1; the formate case then forces "Negative".
            getIonModeComboBox().setSelectedIndex(itsStructureFragmentParameter.getSelectedIonMode()-1);
			if (itsStructureFragmentParameter.getSelectedAdduct() != null
					&& itsStructureFragmentParameter.getSelectedAdduct()
							.equalsIgnoreCase("Formate")) {
				getIonModeComboBox().setSelectedItem("Negative");
			}            
            
            if( itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 1)
            {
            	itsPeakErrorDaRbt.setSelected(true);
            }
            else if( itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 2)
            {
            	itsPeakErrormDaRbt.setSelected(true);
            }else if( itsStructureFragmentParameter.getPeak_Error_Tol_Unit() == 3)
            {
            	itsPeakErrorPpmRbt.setSelected(true);
            }           
            // Resetting the unit range also resets the field to the unit default, so the stored
            // tolerance is written after it, and only when nonzero.
            setMinMaxFor_DifferentUNIT();
            
            if (itsStructureFragmentParameter.getPeakTolerance() != 0.0)
            {
            	itsPeaksErrorTol.setText(Utility.getBigDecimalNineDigitDecimalFormattedValue(itsStructureFragmentParameter.getPeakTolerance_GUI()));
            }
        }
        catch (TKOutOfRangeException anExcep)
        {
            anExcep.printStackTrace();
        }
        // Charge c selects index c - 1, e.g. 4 selects "4".
        itsMatchIonChargeStateCombo.setSelectedIndex(itsStructureFragmentParameter.getProductChargeState() - 1);
    }
    
    public JComboBox getAdductComboBox() 
    {
        return itsAdductComboBox;
    }

    public JComboBox getIonModeComboBox() 
    {
        return itsIonModeComboBox;
    }
    public JComboBox getDerivatizedComboBox() 
    {
        return itsDerivatizedComboBox;
    }
    public JComboBox getReducingEndComboBox() 
    {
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
     * Sets the tolerance field's bounds and default to the selected unit's values from the
     * parameter object, and replaces the field's content with that default.
     */
    public void setMinMaxFor_DifferentUNIT()
    {
	    try
	    {
		    if(itsPeakErrorDaRbt.isSelected())
		    {
			     itsPeaksErrorTol.setMaximumValue(itsStructureFragmentParameter.getPeak_tolerence_Max());
			     itsPeaksErrorTol.setMinimumValue(itsStructureFragmentParameter.getPeak_tolerence_Min());
			     itsPeaksErrorTol.setDefaultValue(itsStructureFragmentParameter.getPeak_tolerence_default());
			     itsPeaksErrorTol.setText(Float.toString(itsStructureFragmentParameter.getPeak_tolerence_default()));
			     itsPeaksErrorTol.setValue(itsStructureFragmentParameter.getPeak_tolerence_default());
		    }
		    else if(itsPeakErrormDaRbt.isSelected())
		    {
		    		itsPeaksErrorTol.setMaximumValue(itsStructureFragmentParameter.getPeak_tolerence_max_mDa());
			    	itsPeaksErrorTol.setMinimumValue(itsStructureFragmentParameter.getPeak_tolerence_min_mDa());
			    	itsPeaksErrorTol.setDefaultValue(itsStructureFragmentParameter.getPeak_tolerence_default_mDa());
			    	itsPeaksErrorTol.setText(Float.toString(itsStructureFragmentParameter.getPeak_tolerence_default_mDa()));
			    	itsPeaksErrorTol.setValue(itsStructureFragmentParameter.getPeak_tolerence_default_mDa());
		    }
		    else if(itsPeakErrorPpmRbt.isSelected())
		    {
		    		itsPeaksErrorTol.setMaximumValue(itsStructureFragmentParameter.getPeak_tolerence_max_ppm());
		    		itsPeaksErrorTol.setMinimumValue(itsStructureFragmentParameter.getPeak_tolerence_min_ppm());
		    		itsPeaksErrorTol.setDefaultValue(itsStructureFragmentParameter.getPeak_tolerence_default_ppm());
		    		itsPeaksErrorTol.setText(Float.toString(itsStructureFragmentParameter.getPeak_tolerence_default_ppm()));
		    		itsPeaksErrorTol.setValue(itsStructureFragmentParameter.getPeak_tolerence_default_ppm());
		    }
	    }catch(Exception e)
	    {
	    	//if exception arises unable to set mininmum value
	    }
    }
    
    // Restores the default selections of the search parameters.
    public void setDefaultParameterForSearch()
    {
    	// Each combo goes to index 1, which for the ion mode is positive; the tolerance unit
    	// returns to Da with its default value.
    	itsDerivatizedComboBox.setSelectedIndex(1);
    	itsIonModeComboBox.setSelectedIndex(1);
    	itsAdductComboBox.setSelectedIndex(1);
    	itsPeakErrorDaRbt.setSelected(true);
    	setMinMaxFor_DifferentUNIT();
    	// In peptide mode the reducing end stays on the locked "Peptide" item.
    	if(!itsCon)
    		itsReducingEndComboBox.setSelectedIndex(1);
    }
}
