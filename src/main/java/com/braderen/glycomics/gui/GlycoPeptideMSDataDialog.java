/*
 * Lets the user choose which MS data a glycopeptide is matched against. The options are an
 * existing project profile, picked through a parent combo and a dependent child combo, a new data
 * file picked with a file chooser, or, in compare mode only, the MS profile already loaded. The
 * parent combo is filled together with itsParentProfileNoIndex and itsParentProfileList, and the
 * child combo together with itsChildProfileNoIndex, so a combo index maps to a stored profile
 * entry. Pressing OK runs the validations and, in compare mode, writes tolerance, charge, adduct
 * and ion mode into the search parameters and saves them. It then links an existing profile or
 * loads a new file, closes the dialog, and opens the sequence window with annotation values or the
 * first tab.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.tree.DefaultMutableTreeNode;

public class GlycoPeptideMSDataDialog extends PAbstractDlg
{
	/**
	 * Lists top-level profiles; choosing one refills the child combo with that parent's child
	 * profiles through createandUpdateCombobox.
	 */
	private PComboBox itsParentProfileNameCombo = null;
	private PComboBox itsChildProfileNameCombo = null;
	
	private JRadioButton itsCompWtExistingMsDataRbtn = null;
	private JRadioButton itsCompWtNewMsDataRbtn = null;
	private JButton itsLoadMsDataBtn = null;
	private PComboBox itsMatchIonChargeStateCombo = null;
	private TopFrame itsTopFrame = null;
	/**
	 * Profile records read once by getProfileNames and scanned again by repopulateChildComboBoxNew
	 * to find children of a parent.
	 */
	private List itsProfileDetailsList = null;
	/**
	 * Folder the file chooser opens in; after a file is approved it becomes that file's parent
	 * folder.
	 */
	private String itsLastVisitedDir = System.getProperty("user.dir");
	/**
	 * File approved in the chooser; stays null until one is chosen, and the new-file path on OK
	 * will not continue while it is null.
	 */
	private File itsDefaultPath = null;
	/**
	 * Parallel to the parent combo items: entry 0 is the placeholder, then the profile number as
	 * text for a type 0 profile, or the parent name itself for a parent added from a child record.
	 */
	private List itsParentProfileNoIndex = null;
	/**
	 * Maps a parent combo name to the parent name that selects its children; for a type 0 profile
	 * with a null parent name the value is the text "null", which createandUpdateCombobox treats
	 * as having no children.
	 */
	private Map itsParentProfileList = null;	
	/**
	 * Parallel to the child combo items and rebuilt with them: placeholder at 0, then child
	 * profile numbers as text.
	 */
	private List itsChildProfileNoIndex = null;	
	private JRadioButton itsCompWtLoadedMsDataRbtn = null;
	private JTextField itsLoadMsDataFilePath = null;
	private JRadioButton itsPeakTolTxt = null;
	/**
	 * True when opened for comparison; only then are the loaded-profile option, the tolerance row
	 * and the charge row built, so those fields stay null otherwise.
	 */
	private boolean isCompare = false;
	private boolean isMSProfileLoaded = false;
	/**
	 * Set when the project tree's profile root has any child; decides whether the existing-profile
	 * option starts selected or disabled.
	 */
	private boolean isAnyPRofileLoaded = false;
	private JLabel itsNameLabel = null;
	/**
	 * Tolerance input, created only in compare mode; its limits follow the selected unit through
	 * setMinMaxFor_DifferentUNIT.
	 */
	private FloatField itsPeaksErrorTol = null;
	private Dimension itsNameLabelPrefferdSize = null;
	/**
	 * Shared with the caller: it seeds the controls and, on OK in compare mode, receives the
	 * edited values.
	 */
	private GlycoPeptideSearchParameters itsGlycoPeptideSearchParameters = null;
	private Dimension itsPeakTolrenceLblPrefrdSize;
	Dimension itsCmbDimension;
	Dimension itsTxtFldDimension;
	private XMLParameter itsXMLParameter;
	/**
	 * Enabled only while the adduct is Multiple Adducts; the adduct item listener calls it, so it
	 * must exist before the adduct combo's selection first changes.
	 */
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	private Dimension itsAllComboPreferredSize = null;
	private JComboBox itsIonModeComboBox;
    private JComboBox itsAdductComboBox;
    /**
     * Passed to updateFileType: the chooser's filter name for a new file, or the selected
     * profile's type for an existing one.
     */
    private String itsFiletype = null;	
    /**
     * Unit choices map to codes 1 for Da, 2 for mDa and 3 for ppm in the search parameters; null
     * unless in compare mode.
     */
    JRadioButton itsPeakErrorDaRbt = null;
    JRadioButton itsPeakErrormDaRbt = null;
    JRadioButton itsPeakErrorPpmRbt = null;
    
	/**
	 * Call order matters: populateAllCombo must create the ion mode and adduct combos before
	 * setLayout places and selects them, and isAnyPRofileLoaded must be set before setLayout,
	 * because getFirstPanel and getSecondPanel read it.
	 */
	public GlycoPeptideMSDataDialog(TopFrame theFrame, GlycoPeptideSearchParameters theGlycoPeptideSearchParameters, boolean theCompare, boolean theMSProfileLoaded, XMLParameter theXmParameter)
	{
		super(theFrame, MenuBundle.getValue("GLY_PEP_COMPARE_MS_DATA_DLG_TITLE"));
		itsTopFrame = theFrame;
		isCompare = theCompare;
		itsGlycoPeptideSearchParameters = theGlycoPeptideSearchParameters;
		itsXMLParameter = theXmParameter; 
		isMSProfileLoaded = theMSProfileLoaded;
		
		populateAllCombo();		
		isAnyPRofileLoaded = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().getChildCount() != 0;
		initializeComponents();
		setLayout();
		pack();
	}
	
	
	/**
	 * Sets the label, combo and field sizes before building the panels, because the panel builders
	 * read those sizes.
	 */
	protected void setLayout()
	{
		Container aContentPane = getContentPane();
		JPanel aMainPanel = new JPanel();	
		itsNameLabelPrefferdSize = new Dimension(198, 14);
		itsPeakTolrenceLblPrefrdSize = new Dimension(193, 14);
		itsCmbDimension = new Dimension(105, 22);
		itsTxtFldDimension = new Dimension(110, 21);
		// Created before the setSelectedItem calls below, since a selection change runs the adduct
		// listener, which calls setEnableOrDisable on this panel.
		itsOtherAdductPanel = new UserDefAdductCombinationPanel(itsParentFrame, itsXMLParameter, itsGlycoPeptideSearchParameters.getUserDefAdductCombinationData());
		
		aMainPanel.setLayout(new BorderLayout(20, 10));
		if(isCompare)
			aMainPanel.add(getMSLoadedPanel(),BorderLayout.NORTH);
		aMainPanel.add(getMiddlePanel(),BorderLayout.CENTER);
		
		// The stored adduct "Formate" is shown under its longer combo label; OK maps the label
		// back to "Formate".
		if(itsGlycoPeptideSearchParameters.getSelectedAdduct().equalsIgnoreCase("Formate"))
		{
			itsAdductComboBox.setSelectedItem("Formate (HCOO\u207b )");
		}
		else
		{
			itsAdductComboBox.setSelectedItem(itsGlycoPeptideSearchParameters.getSelectedAdduct());
		}
		
		itsIonModeComboBox.setSelectedItem(itsGlycoPeptideSearchParameters.getSelectedIonMode());
		
		if(itsGlycoPeptideSearchParameters.getSelectedAdduct().equalsIgnoreCase("Formate"))
		{
			itsIonModeComboBox.setSelectedItem("Negative");
		}
		// Adduct and ion mode are shown from the stored parameters but cannot be changed here; OK
		// still reads them back from these combos.
		itsAdductComboBox.setEnabled(false);
		itsIonModeComboBox.setEnabled(false);
		
		aMainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(MenuBundle.getValue("GLY_PEP_COMPARE_MS_DATA_DLG_TITLE")));
		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BorderLayout());
		aBtnPanel.add(getOKBtnPanel(),BorderLayout.SOUTH);	
		
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));
		aPanel.add(getFristRow());
		aPanel.add(aMainPanel);
		aPanel.add(aBtnPanel);
		aContentPane.add(aPanel, BorderLayout.CENTER);
		
		// Without activation and with an MS profile loaded, only the loaded-data option stays
		// usable.
		if(!itsTopFrame.getApp().isActivated() && isMSProfileLoaded)
		{
			itsCompWtExistingMsDataRbtn.setEnabled(false);
			itsCompWtNewMsDataRbtn.setEnabled(false);
		}
		
		// Repeated here because the adduct listener runs only on a selection change, and selecting
		// the stored value may not change the selection.
		if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
		{
			itsOtherAdductPanel.setEnableOrDisable(true);
		}
		else
		{
			itsOtherAdductPanel.setEnableOrDisable(false);
		}
	}
	
	/**
	 * Stacks the existing-profile row, the new-file row and, in compare mode, the tolerance and
	 * charge rows, separated by 5x10 spacer panels.
	 */
	private JPanel getMiddlePanel()
	{
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(getFirstPanel());	
		
		// Runs right after getFirstPanel has filled the parent combo and its map. With the
		// placeholder selected the map has no entry, so createandUpdateCombobox returns early and
		// the child combo stays empty and disabled.
		createandUpdateCombobox();
		
		JPanel aBlankPanel = new JPanel();
    	Dimension aPreffDimension = new Dimension(5,10);
		aBlankPanel.setPreferredSize(aPreffDimension);
    	aMainPanel.add(aBlankPanel);
    	aMainPanel.add(getSecondPanel());
    	aBlankPanel = new JPanel();
    	aBlankPanel.setPreferredSize(aPreffDimension);
    	aMainPanel.add(aBlankPanel);   
    	
    	if(isCompare)
    	{
    		aMainPanel.add(getPeakTolPanel());
    		aBlankPanel = new JPanel();
    		aBlankPanel.setPreferredSize(aPreffDimension);
    		aMainPanel.add(aBlankPanel); 	
    		aMainPanel.add(getMatchProductIonPanel());
    		aBlankPanel = new JPanel();
    		aBlankPanel.setPreferredSize(aPreffDimension);
    		aMainPanel.add(aBlankPanel); 		    		    		
    	}
    	return aMainPanel;   	
	}
	
	/**
	 * Builds the existing-profile row: radio button, parent combo and child combo, all sending
	 * their actions to itsBtnListener.
	 */
	private JPanel getFirstPanel()
	{
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
		
		if(isCompare)
			itsCompWtExistingMsDataRbtn = new JRadioButton(new StringBuilder(String.valueOf(MenuBundle.getValue("GLY_PEP_COMP_WT_EXSISTING_MS_DATA"))).append(":").toString());
		else
			itsCompWtExistingMsDataRbtn = new JRadioButton(new StringBuilder(String.valueOf(MenuBundle.getValue("GLY_PEP_UPLOAD_WT_EXSISTING_MS_DATA"))).append(":").toString());
		itsCompWtExistingMsDataRbtn.setPreferredSize(itsNameLabelPrefferdSize);
		aPanel.add(itsCompWtExistingMsDataRbtn);
		
		// getProfileNames also fills itsParentProfileNoIndex and itsParentProfileList in the same
		// order as these items.
		itsParentProfileNameCombo = new PComboBox(getProfileNames().toArray());
		itsParentProfileNameCombo.setPreferredSize(itsCmbDimension);
		
		aPanel.add(itsParentProfileNameCombo);		
		// With no profile in the project, the existing-profile option cannot be picked at all.
		if(isAnyPRofileLoaded)
		{
			itsCompWtExistingMsDataRbtn.setSelected(true);
			itsParentProfileNameCombo.setEnabled(true);
		}
		else
		{
			itsCompWtExistingMsDataRbtn.setSelected(false);
			itsCompWtExistingMsDataRbtn.setEnabled(false);
			itsParentProfileNameCombo.setEnabled(false);
		}
		
		itsChildProfileNameCombo = new PComboBox();
		itsChildProfileNameCombo.setEnabled(false);
		JLabel aBlankLabel = new JLabel("   ");
		JPanel aBlankPanel = new JPanel();
		aBlankPanel.setLayout(new BorderLayout());
		aBlankPanel.add(aBlankLabel);
		aPanel.add(aBlankPanel);
		itsChildProfileNameCombo.setPreferredSize(itsCmbDimension);
		aPanel.add(itsChildProfileNameCombo);
		
		itsCompWtExistingMsDataRbtn.addActionListener(itsBtnListener);
		itsParentProfileNameCombo.addActionListener(itsBtnListener);
		itsChildProfileNameCombo.addActionListener(itsBtnListener);
		
		return aPanel;
	}
	
	/**
	 * Compare-mode row for the already loaded MS profile; it starts selected when one is loaded
	 * and disabled otherwise.
	 */
	private JPanel getMSLoadedPanel()
	{
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));	
	
		itsCompWtLoadedMsDataRbtn = new JRadioButton(MenuBundle.getValue("GLY_PEP_COMP_WT_LOADED_MS_PROFILE"));		
		itsCompWtLoadedMsDataRbtn.setPreferredSize(itsNameLabelPrefferdSize);
		aPanel.add(itsCompWtLoadedMsDataRbtn);
		
		itsCompWtLoadedMsDataRbtn.addActionListener(itsBtnListener);
				
		if(isMSProfileLoaded)
		{
			itsCompWtLoadedMsDataRbtn.setSelected(true);
			itsCompWtLoadedMsDataRbtn.setEnabled(true);
		}
		else
		{
			itsCompWtLoadedMsDataRbtn.setSelected(false);
			itsCompWtLoadedMsDataRbtn.setEnabled(false);
		}
		return aPanel;
	}
	
	/**
	 * Builds the new-file row, then groups the source radio buttons and settles which one starts
	 * selected.
	 */
	private JPanel getSecondPanel()
	{
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));	
	
		if(isCompare)
			itsCompWtNewMsDataRbtn = new JRadioButton(new StringBuilder(String.valueOf(MenuBundle.getValue("GLY_PEP_COMP_WT_NEW_MS_DATA"))).append(":").toString());
		else 
			itsCompWtNewMsDataRbtn = new JRadioButton(new StringBuilder(String.valueOf(MenuBundle.getValue("GLY_PEP_UPLOAD_WT_NEW_MS_DATA"))).append(":").toString());
		itsCompWtNewMsDataRbtn.setPreferredSize(itsNameLabelPrefferdSize);
		itsCompWtNewMsDataRbtn.setLayout(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsCompWtNewMsDataRbtn);

		// Read-only: the path is set only from an approved chooser selection in actions.
		itsLoadMsDataFilePath = new JTextField(12);
		itsLoadMsDataFilePath.setEditable(false);
		itsLoadMsDataBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		itsLoadMsDataBtn.setDefaultCapable(false);
		itsLoadMsDataBtn.setMnemonic('R');
		itsLoadMsDataBtn.setEnabled(false);
			
		itsLoadMsDataBtn.setPreferredSize(itsTxtFldDimension);
		itsLoadMsDataFilePath.setPreferredSize(itsTxtFldDimension);

		JPanel aLoadPanel = new JPanel();
		aLoadPanel.setLayout(new BorderLayout());
		aLoadPanel.add(itsLoadMsDataFilePath, BorderLayout.WEST);
		aPanel.add(aLoadPanel);
		JLabel aBlankLabel = new JLabel("   ");
		JPanel aBlankPanel = new JPanel();
		aBlankPanel.setLayout(new BorderLayout());
		aBlankPanel.add(aBlankLabel);
		aPanel.add(aBlankPanel);
		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BorderLayout());
		aBtnPanel.add(itsLoadMsDataBtn, BorderLayout.WEST);
		aPanel.add(aBtnPanel);
		
		itsLoadMsDataBtn.addActionListener(itsBtnListener);
		itsCompWtNewMsDataRbtn.addActionListener(itsBtnListener);
		
		// The loaded-data button exists only in compare mode, so it joins the group only then.
		ButtonGroup aButtonGroup = new ButtonGroup();
		if(isCompare)
			aButtonGroup.add(itsCompWtLoadedMsDataRbtn);
		aButtonGroup.add(itsCompWtExistingMsDataRbtn);
		aButtonGroup.add(itsCompWtNewMsDataRbtn);
		
		if(isCompare)
			itsCompWtLoadedMsDataRbtn.setMnemonic('L');
		itsCompWtExistingMsDataRbtn.setMnemonic('E');
		itsCompWtNewMsDataRbtn.setMnemonic('N');
		itsLoadMsDataBtn.setMnemonic('B');
		
		// Example: compare mode with an MS profile loaded and profiles present leaves only the
		// loaded option selected and both profile combos disabled, since the existing option is
		// not selected.
		if(isCompare && itsCompWtLoadedMsDataRbtn.isEnabled() && itsCompWtLoadedMsDataRbtn.isSelected())
		{
			itsCompWtExistingMsDataRbtn.setSelected(false);
			itsCompWtNewMsDataRbtn.setSelected(false);
			itsCompWtExistingMsDataRbtn.setEnabled(isAnyPRofileLoaded);
			itsParentProfileNameCombo.setEnabled(itsCompWtExistingMsDataRbtn.isSelected());
			itsChildProfileNameCombo.setEnabled(false);
		}
		else
		{
			// Otherwise, with no profile in the project the new-file option is preselected with
			// its file button enabled; with profiles present the existing option keeps the
			// selection made in getFirstPanel.
			itsLoadMsDataBtn.setEnabled(!isAnyPRofileLoaded);
			itsCompWtNewMsDataRbtn.setSelected(!isAnyPRofileLoaded);
		}
				
		return aPanel;		
	}
	
	/**
	 * Builds the tolerance row with the value field and the Da, mDa and ppm unit buttons; an
	 * exception is printed and the panel is returned as far as it was built.
	 */
	private JPanel getPeakTolPanel() 
	{
		JPanel aPanel = new JPanel();
		
		try
		{
			aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.X_AXIS));
			itsNameLabel = new JLabel((new StringBuilder(String.valueOf(MenuBundle.getValue("GLY_PEP_PEAK_TOLERANCE"))).append(":+/-").toString()));
			itsNameLabel.setPreferredSize(itsPeakTolrenceLblPrefrdSize);
			itsPeaksErrorTol = new FloatField(itsGlycoPeptideSearchParameters.getPeak_tolerence_default(), itsGlycoPeptideSearchParameters.getPeak_tolerence_min(), itsGlycoPeptideSearchParameters.getPeak_tolerence_max(), itsGlycoPeptideSearchParameters.getPeak_tolerence_default(), 8);
			itsNameLabel.setDisplayedMnemonic('P');
			itsNameLabel.setLabelFor(itsPeaksErrorTol);
			JPanel aBorderPanel = new JPanel();
			aBorderPanel.setLayout(new BorderLayout());
			
			itsPeaksErrorTol.setPreferredSize(itsTxtFldDimension);
			aBorderPanel.add(itsPeaksErrorTol,BorderLayout.WEST);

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
			
			itsPeakErrorDaRbt.setActionCommand("PeakDa");
			itsPeakErrormDaRbt.setActionCommand("PeakmDa");
			itsPeakErrorPpmRbt.setActionCommand("Peakppm");
			
			JPanel aBPanel = new JPanel();
			aBPanel.setLayout(new BorderLayout());
			JLabel aDALabel = new JLabel(MenuBundle.getValue("DA"));
			aDALabel.setPreferredSize(itsTxtFldDimension);
			
			aBPanel.add(itsPeakErrorDaRbt,BorderLayout.WEST);
			aBPanel.add(itsPeakErrormDaRbt,BorderLayout.CENTER);
			aBPanel.add(itsPeakErrorPpmRbt,BorderLayout.EAST);

			// Codes 1, 2 and 3 select Da, mDa and ppm; any other code leaves Da selected.
			if(itsGlycoPeptideSearchParameters.getPeak_Error_Tol_Unit() == 1)
				itsPeakErrorDaRbt.setSelected(true);
			else if(itsGlycoPeptideSearchParameters.getPeak_Error_Tol_Unit() == 2)
				itsPeakErrormDaRbt.setSelected(true);
			else if(itsGlycoPeptideSearchParameters.getPeak_Error_Tol_Unit() == 3)
				itsPeakErrorPpmRbt.setSelected(true);
			// Resets the limits and the value to the unit's default, so the stored tolerance is
			// written after this call or it would be overwritten.
			setMinMaxFor_DifferentUNIT();
			itsPeaksErrorTol.setText(Float.toString(itsGlycoPeptideSearchParameters.getPeakErrTolerance())); 
			
			JLabel aBlankLabel = new JLabel("  ");
			JPanel aBlankPanel = new JPanel();
			aBlankPanel.setLayout(new BorderLayout());
			aBlankPanel.add(aBlankLabel);
			aPanel.add(itsNameLabel);
			aPanel.add(Box.createRigidArea(new Dimension(5,0)));
			aPanel.add(aBorderPanel);
			aPanel.add(aBPanel);	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return aPanel;
	}
	
	/**
	 * Builds the product-ion charge row with the choices "1" to "12" as text.
	 */
	private JPanel getMatchProductIonPanel()
	{
		JPanel aPanel = new JPanel();		
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));		
		itsNameLabel = new JLabel(new StringBuilder(String.valueOf(MenuBundle.getValue("GLY_PEP_MATCH_PROD_TITLE"))).append(":").append("\u2264").toString());
		itsNameLabel.setPreferredSize(itsNameLabelPrefferdSize);
		Object[] aChargeStateItem = new Object[12];
		for(int i = 1; i <= aChargeStateItem.length; i++)
		{
			aChargeStateItem[i - 1] = new StringBuilder(String.valueOf(i)).toString();
		}
		itsMatchIonChargeStateCombo = new PComboBox(aChargeStateItem);
		itsNameLabel.setDisplayedMnemonic('M');
		itsNameLabel.setLabelFor(itsMatchIonChargeStateCombo);
		itsMatchIonChargeStateCombo.setPreferredSize(itsCmbDimension);
		// The stored index picks the item, so index 3 shows "4"; -1 means nothing was stored and
		// shows "1".
		int aSelectedChargeStateIndex =  itsGlycoPeptideSearchParameters.getProductChargeStateIndex();
		if(aSelectedChargeStateIndex != -1)
			itsMatchIonChargeStateCombo.setSelectedIndex(aSelectedChargeStateIndex);
		else
			itsMatchIonChargeStateCombo.setSelectedIndex(0);
		
		aPanel.add(itsNameLabel);
		JPanel aPanel2 = new JPanel();
		aPanel2.setLayout(new BorderLayout());
		aPanel2.add(itsMatchIonChargeStateCombo,BorderLayout.WEST);
		aPanel.add(aPanel2);
		
		return aPanel;
	}

	private JPanel getOKBtnPanel()
	{
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPanel.add(itsOkBtn);
		aPanel.add(itsCancelBtn);
		return aPanel;
	}
	
	/**
	 * Reads the profile records and returns the parent combo items, filling
	 * itsParentProfileNoIndex and itsParentProfileList at the same positions.
	 */
	private Vector getProfileNames()
	{
		itsProfileDetailsList=((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileNamesByThread();
		ProfileData aProfileData = null;
		
		Vector aProfileNameVector = new Vector();
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));		
		itsParentProfileList = new HashMap();
		itsParentProfileNoIndex = new ArrayList();
		itsParentProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY"));
		for(int i=0; i<itsProfileDetailsList.size(); i++)
		{
			aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			// Type 0 profiles are listed by their own name and indexed by profile number.
			if(aProfileType == 0)
			{
				aProfileNameVector.add(aProfileName);
				itsParentProfileList.put(aProfileName, new StringBuilder().append(aParentName).toString());
				itsParentProfileNoIndex.add(new StringBuilder().append(aProfileNo).toString());
			}
			else if((aParent_profileno == 0) && (aFile_no != 0) && (!aProfileNameVector.contains(aParentName)))
			{
				aProfileNameVector.add(aParentName);
				itsParentProfileList.put(aParentName, aParentName );
				itsParentProfileNoIndex.add(new StringBuilder().append(aParentName).toString());
			}
		}
		return aProfileNameVector;
		
	}

	/**
	 * Routes actions by their source, falling back to the unit buttons' action commands.
	 */
	protected void actions(ActionEvent theEvent){
    	if(theEvent.getSource().equals(itsCompWtNewMsDataRbtn) || theEvent.getSource().equals(itsCompWtExistingMsDataRbtn) || theEvent.getSource().equals(itsCompWtLoadedMsDataRbtn)){
    		doEnableDisableForCompare();
    	} 
    	else if(theEvent.getSource().equals(itsParentProfileNameCombo)){
    		createandUpdateCombobox();
    		setProductChargeComboItem();
    	}
    	else if(theEvent.getSource().equals(itsChildProfileNameCombo)){
    		setProductChargeComboItem();
    	}
    	else if(theEvent.getSource().equals(itsLoadMsDataBtn)){
    		// The start folder is created if missing, so the chooser opens on a folder that
    		// exists.
    		File aDefaultPath = new File(itsLastVisitedDir);
    		if(!aDefaultPath.exists()){    			
    			aDefaultPath.mkdirs();
    		}
    		itsTopFrame.setSelectedOpenFileAction(14);
    		PFileChooser fileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_PROFILE_FILECHOOSER, itsLastVisitedDir);
    		
    		int result = fileChooser.showOpenDialog(itsTopFrame);
    		if (result == JFileChooser.APPROVE_OPTION){
    			// The chooser's relative intensity value goes to the profile manager before the
    			// file is loaded on OK.
    			itsTopFrame.getProfileManager().setRelIntensity(fileChooser.getRelIntensityFieldValue());
    			aDefaultPath = fileChooser.getSelectedFile();
    			itsDefaultPath = aDefaultPath; 
				itsLastVisitedDir = aDefaultPath.getParent(); 				
				itsLoadMsDataFilePath.setText(itsDefaultPath.getPath());
				// Casts the active filter to PCustomFileFilter; its name is the file type saved on
				// OK.
				itsFiletype=((PCustomFileFilter) fileChooser.getFileFilter()).getFilterName();	
    		}    		
    	}
    	else if (theEvent.getSource().equals(itsCancelBtn)) {
			dispose();
		}
		else if (theEvent.getSource().equals(itsOkBtn)){
			// the tolerance field only exists in compare mode
			if(itsPeaksErrorTol != null && !itsPeaksErrorTol.validateText())
			{
				return;
			}
			
			// Stays -1 and empty unless the tree's selected node is a glycopeptide node; these
			// identify the glycopeptide whose parameters and profile link are saved.
			int aGlycoPeptideProfileNo = -1;
			GlycopeptideTreeNode aSelectedGlycoPeptideNode = null; 
			DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			String aGlycoPeptideNodeName = "";			
			if(aSelectedNode instanceof GlycopeptideTreeNode)
			{
				aSelectedGlycoPeptideNode = (GlycopeptideTreeNode)aSelectedNode;
				aGlycoPeptideProfileNo = aSelectedGlycoPeptideNode.getGlycopeptideNumber();
				aGlycoPeptideNodeName =aSelectedGlycoPeptideNode.getGlycopeptideName();
			}
			// Charge checks run only in compare mode, where the combo exists.
			if(itsMatchIonChargeStateCombo != null )
			{
				if((itsMatchIonChargeStateCombo.getSelectedItem() == null) || (itsMatchIonChargeStateCombo.getSelectedItem().toString().equals(""))){
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_CHARGED_STATE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					itsMatchIonChargeStateCombo.requestFocus();
					return;
				}
				else if (itsMatchIonChargeStateCombo.getSelectedItem() != null && !itsMatchIonChargeStateCombo.getSelectedItem().toString().trim().equals("")){
					int aValue = Integer.parseInt(itsMatchIonChargeStateCombo.getSelectedItem().toString().trim());
					// Mg needs an even charge: 3 is rejected and 2 passes.
					if(itsAdductComboBox.getSelectedItem().toString().equals("Mg") && aValue % 2 != 0){
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						itsMatchIonChargeStateCombo.requestFocus();
						return;
					}
					else if(aValue == 0){
						JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("CHARGE_STATE_CANNOT_BE_ZERO"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
						itsMatchIonChargeStateCombo.requestFocus();
						return;
					}
				}
			}
			// Index 0 is the placeholder, so a parent, and a child when that combo is enabled,
			// must be picked past it.
			if(itsParentProfileNameCombo.isEnabled())
			{
				try
				{
					if(itsParentProfileNameCombo.getSelectedIndex() < 1)
					{
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				    	itsParentProfileNameCombo.requestFocus();
					return;
					}
					else if(itsChildProfileNameCombo.isEnabled() && itsChildProfileNameCombo.getSelectedIndex() < 1)
					{
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				    	itsChildProfileNameCombo.requestFocus();
					return;
				    }					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}		
			}
			
			// Multiple Adducts needs both multiplicative factors of the user-defined combination
			// to be nonzero.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts") && (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0 || itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0))
			{
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			
		try
		{
			// Catches a chosen file that no longer exists on disk.
			if (itsCompWtNewMsDataRbtn.isSelected() && itsCompWtNewMsDataRbtn.isEnabled() && (itsDefaultPath != null) && !itsDefaultPath.exists())
			{
				String aMessage = itsDefaultPath + MSGBundle.getValue("PROFILE_FILE_NOT_FOUND");
				JOptionPane.showMessageDialog(itsParentFrame, aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
				return;
			}			
			
			
			// Saves the edited values before any data is linked or loaded; an exception here is
			// printed, and the data step below still runs.
			if(isCompare)
			{
				if(itsPeakErrorDaRbt.isSelected())
				{
					itsGlycoPeptideSearchParameters.setPeak_Error_Tol_Unit(1);
				}
				else if(itsPeakErrormDaRbt.isSelected())
				{
					itsGlycoPeptideSearchParameters.setPeak_Error_Tol_Unit(2);
				}
				else if(itsPeakErrorPpmRbt.isSelected())
				{
					itsGlycoPeptideSearchParameters.setPeak_Error_Tol_Unit(3);
				}
				
				// A ppm value is stored as entered.
				if(itsGlycoPeptideSearchParameters.getPeak_Error_Tol_Unit() == 3)
				{
					itsGlycoPeptideSearchParameters.setPeakErrTolerance(itsPeaksErrorTol.getValue());
				}
				else
				{
					// Da and mDa values are converted before they are stored
					itsGlycoPeptideSearchParameters.setPeakErrTolerance(Utility.getCalculated_ParentIonErrorForUnit(0.0F, itsPeaksErrorTol.getValue(), itsGlycoPeptideSearchParameters.getPeak_Error_Tol_Unit()));
				}
				
				// Stores both the charge value and its combo index, which getMatchProductIonPanel
				// uses to restore the selection.
				itsGlycoPeptideSearchParameters.setProductChargeStateAndIndex(new Integer(itsMatchIonChargeStateCombo.getSelectedItem().toString()), itsMatchIonChargeStateCombo.getSelectedIndex());
				
				// Maps the display label back to the stored name "Formate".
				if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
				{
					itsGlycoPeptideSearchParameters.setSelectedAdduct("Formate");
				}
				else
				{
					itsGlycoPeptideSearchParameters.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
				}
				
				// For Formate the ion mode is stored as "Positive" with index 2 instead of being
				// read from the combo.
				if(itsGlycoPeptideSearchParameters.getSelectedAdduct().equalsIgnoreCase("Formate"))
				{
					itsGlycoPeptideSearchParameters.setSelectedIonMode("Positive", 2);
				}
				else
				{
					itsGlycoPeptideSearchParameters.setSelectedIonMode((String)itsIonModeComboBox.getSelectedItem(), itsIonModeComboBox.getSelectedIndex());
				}
				
				// Persists the parameters for the glycopeptide number found above, which is -1
				// when no glycopeptide node is selected.
				itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().addParameters(aGlycoPeptideProfileNo,aGlycoPeptideNodeName,itsGlycoPeptideSearchParameters,false,TopFrame.GlycoPeptideProfileType);	
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
			
			// Existing profile: in compare mode the glycopeptide takes the selected profile's file
			// type and is pointed at that profile's number through updateProfileDetailsId.
			if(itsCompWtExistingMsDataRbtn.isSelected() && itsCompWtExistingMsDataRbtn.isEnabled()){
				if(isCompare)
				{
				try
				{
					int aSelectedProfileNo = getSelectedProfileNo();
					itsFiletype=itsTopFrame.getProfileManager().getProfileModule().getProfileType(aSelectedProfileNo);
					itsTopFrame.getProfileManager().getProfileModule().updateFileType(aGlycoPeptideProfileNo,itsFiletype);
					itsTopFrame.getProfileManager().getProfileModule().updateProfileDetailsId(aGlycoPeptideProfileNo,aSelectedProfileNo);
				}
				catch(Exception e)
				{
					e.printStackTrace();		
				}
				}
				// The dialog closes before the sequence window and the annotation view are
				// updated.
				itsOption = 0;
				dispose();
				itsParentFrame.getProjectGUIPanel().addToSequenceWin(aSelectedGlycoPeptideNode);		
				if(isCompare)
					callshowGlycoPeptideAnnotationVal();
				else
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);
			}
			else if(itsCompWtNewMsDataRbtn.isSelected() && itsCompWtNewMsDataRbtn.isEnabled())
			{
				if(itsDefaultPath != null){
					
					
					// The backup name is TEMP followed by the glycopeptide number; the current
					// details file is renamed to it before loading.
					String aTempFileName = new StringBuilder(String.valueOf(FileBundle.getValue("TEMP"))).append(aGlycoPeptideProfileNo).toString();	
					String aProfileDetailsFileFolderPath = Utility.renameProfileDetailsFile(new StringBuilder(String.valueOf(aGlycoPeptideProfileNo)).toString(), aTempFileName, 5);   				   				
	    			File aTobeDeletedFile  = null;
	    			boolean isProfileLoaded;
					// The load result decides whether the backup is deleted or restored.
					isProfileLoaded = itsTopFrame.getProfileManager().loadMultipleFiles(itsDefaultPath);
			        itsOption = 0;
					dispose();
					
					if(isProfileLoaded)
					{
						aTobeDeletedFile = new File(new StringBuilder(String.valueOf(aProfileDetailsFileFolderPath)).append(aTempFileName).append(FileBundle.getValue("DOT_SCAN_EXTENSION")).toString());
						
						// An empty folder path from the rename means there is no backup to delete
						// or restore.
						if(!aProfileDetailsFileFolderPath.equals("") && aTobeDeletedFile.exists())
							aTobeDeletedFile.delete();
						
						itsTopFrame.getProfileManager().getProfileModule().updateFileType(aGlycoPeptideProfileNo,itsFiletype);
						// After a successful load the glycopeptide is linked to its own number
						// with the chosen file's type.
						itsTopFrame.getProfileManager().getProfileModule().updateProfileDetailsId(aGlycoPeptideProfileNo,aGlycoPeptideProfileNo);
					}
					else if(!aProfileDetailsFileFolderPath.equals(""))
					{
						// Failed load: the backup is renamed back to the glycopeptide number.
						Utility.renameProfileDetailsFile(aTempFileName, new StringBuilder(String.valueOf(aGlycoPeptideProfileNo)).toString(), 5);
					}
					
					itsParentFrame.getProjectGUIPanel().addToSequenceWin(aSelectedGlycoPeptideNode);					
					if(isCompare)
						callshowGlycoPeptideAnnotationVal();
					else
						TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);
				}
				else{
					// Without a chosen file the dialog stays open.
					JOptionPane.showMessageDialog(itsParentFrame, MenuBundle.getValue("SELECT_FILE_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		    		return;	
				}
			}
			else if(itsCompWtLoadedMsDataRbtn.isSelected() && itsCompWtLoadedMsDataRbtn.isEnabled())
			{
				itsOption = 0;
		        dispose();
		    	itsParentFrame.getProjectGUIPanel().addToSequenceWin(aSelectedGlycoPeptideNode);
		    	if(isCompare)
					callshowGlycoPeptideAnnotationVal();
				else
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);
			}
		}
		else if(theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa") || theEvent.getActionCommand().equals("Peakppm"))
		{
			// Switching the unit resets the limits and replaces the entered value with that unit's
			// default.
			setMinMaxFor_DifferentUNIT();
		}
			
	}
	
	/**
	 * The child combo is used when it is enabled, otherwise the parent combo. Its index reads the
	 * parallel list, and the entry is parsed; a non-numeric entry, such as the placeholder or a
	 * parent name, makes parseInt throw NumberFormatException, which both callers catch.
	 */
	private int getSelectedProfileNo() {
		
		if(itsChildProfileNameCombo.isEnabled()){
			return Integer.parseInt((String)itsChildProfileNoIndex.get(itsChildProfileNameCombo.getSelectedIndex()));
		}
		else{
			return Integer.parseInt((String)itsParentProfileNoIndex.get(itsParentProfileNameCombo.getSelectedIndex()));
		}
	}

	/**
	 * Refreshes the child combo for the selected parent, using the name-to-parent map.
	 */
	private void createandUpdateCombobox() {
		int aProfileIndex = 0;		
		String aSelProfileNo = null;		
		try {
			// An item with no map entry, such as the placeholder, gives null; equals then throws
			// NullPointerException, and the catch returns with the child combo left as it was.
			aSelProfileNo = (String)itsParentProfileList.get((itsParentProfileNameCombo.getSelectedItem()));
			if(aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY"))){
				itsChildProfileNameCombo.removeAllItems();
				itsChildProfileNameCombo.setEnabled(false);
				return;
			}
		} catch (RuntimeException anExcep) {
			return;
		}
		try{
			// The text "null" marks a type 0 profile without a parent name: it has no children, so
			// the child combo is cleared and disabled.
			if(aSelProfileNo.equals("null") ||  aSelProfileNo == null)
			{
				itsChildProfileNameCombo.removeAllItems();
				itsChildProfileNameCombo.setEnabled(false);
			}
			else
				repopulateChildComboBoxNew(aSelProfileNo);
			
		}
		catch(Exception e){
			e.printStackTrace();
		}	
	}

	/**
	 * Preselects the charge stored with the chosen profile's default parameters, so charge 2
	 * selects "2"; a runtime failure, such as a non-numeric profile entry, falls back to "1".
	 * Returns at once outside compare mode, where the combo is null.
	 */
	private void setProductChargeComboItem()
	{
		int aSelProfileNo = -1;		
		if(itsMatchIonChargeStateCombo == null)
			return;
		
		try
		{
			aSelProfileNo = getSelectedProfileNo();
			DefaultParameter aDefaultParam = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aSelProfileNo);			
			itsMatchIonChargeStateCombo.setSelectedItem(new StringBuilder(String.valueOf(aDefaultParam.getSelChargeState())).toString());
		}
		catch(RuntimeException anExcep)
		{
			itsMatchIonChargeStateCombo.setSelectedIndex(0);
		}
		
	}
	
	/**
	 * Rebuilds itsChildProfileNoIndex and the child combo together: placeholder first, then each
	 * non-type-0 record whose parent name equals the trimmed argument. Example: the argument "P "
	 * matches records with parent name "P".
	 */
	private void repopulateChildComboBoxNew(String theSelProfileNo)
	{
		String aSelProfileNo = theSelProfileNo;	
		ProfileData aProfileData = null;
		Vector aChildProfileNameVector = new Vector();
		itsChildProfileNoIndex = new ArrayList();
		aChildProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileNoIndex.add(MenuBundle.getValue("SELECT_ANY"));
		for(int i=0; i<itsProfileDetailsList.size(); i++)
		{
			aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			if(aProfileType != 0)
			{
				if(aParentName.equals(aSelProfileNo.trim()))
				{
					aChildProfileNameVector.add(aProfileName);
					itsChildProfileNoIndex.add(new StringBuilder().append(aProfileNo).toString());
				}
			}
		}
		
		itsChildProfileNameCombo.removeAllItems();
		for(int i = 0 ; i < aChildProfileNameVector.size(); i++){
			itsChildProfileNameCombo.addItem(aChildProfileNameVector.get(i));
		}
		// Enabled even when only the placeholder was added, so OK then asks for a child selection.
		itsChildProfileNameCombo.setEnabled(true);
		itsChildProfileNameCombo.repaint();
	}
	
	/**
	 * Keeps the controls in step with the source radio buttons. The file button and path follow
	 * the new-file option, the new-file option disables both profile combos, and the existing
	 * option enables the parent combo. With the loaded option chosen neither branch runs, so the
	 * combos keep their current state.
	 */
	private void doEnableDisableForCompare(){
		boolean aCond = itsCompWtExistingMsDataRbtn.isSelected() && itsCompWtExistingMsDataRbtn.isEnabled();
		boolean aNewMSCond = itsCompWtNewMsDataRbtn.isSelected() && itsCompWtNewMsDataRbtn.isEnabled();		
		itsLoadMsDataBtn.setEnabled(itsCompWtNewMsDataRbtn.isSelected() && itsCompWtNewMsDataRbtn.isEnabled()); 
		itsLoadMsDataFilePath.setEnabled(itsLoadMsDataBtn.isEnabled());
		if(aNewMSCond)
		{
			itsParentProfileNameCombo.setEnabled(!aNewMSCond);
			itsChildProfileNameCombo.setEnabled(!aNewMSCond);
		}
		if(aCond)
		{
			itsParentProfileNameCombo.setEnabled(aCond);
		}     		
		// Refreshes the child list whenever the parent combo is usable after the switch.
		if(itsParentProfileNameCombo.isEnabled())
			createandUpdateCombobox();
	}
	
	/**
	 * Sets the call-status flag before asking the active frame to show annotation values;
	 * exceptions are printed.
	 */
	private void callshowGlycoPeptideAnnotationVal()
	{
		try
    	{	
    		TopFrame.ACTIVE_FRAME.setIsShowGlycoPeptideAnnValCallStatus(true);
    		TopFrame.ACTIVE_FRAME.showGlycoPeptideAnnotationVal();
	    }catch(Exception e)
	     {
	    	e.printStackTrace();
	     }
	}
	
    /**
     * Builds the titled rows for the ion mode and adduct combos; it reads itsIonModeComboBox, so
     * populateAllCombo must have run first.
     */
    private JPanel getFristRow()
	{		
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		Dimension aBlankPanelDimension = new Dimension(14,14);
		JPanel aBlankPanel = new JPanel();
		JPanel aBlankPnlKeepDistFromRightSide = null;
		itsAllComboPreferredSize = itsIonModeComboBox.getPreferredSize();
		// Both combos get the ion mode combo's preferred width minus 160, so 260 becomes 100, at
		// the same height.
		itsAllComboPreferredSize = new Dimension(itsAllComboPreferredSize.getSize().width - 160, itsAllComboPreferredSize.getSize().height);
		
		JPanel aRowPanel1 = new JPanel();
		aRowPanel1.setLayout(new BoxLayout(aRowPanel1, BoxLayout.X_AXIS));
		
		itsNameLabel = new JLabel(MenuBundle.getValue("MODE"));
		itsNameLabel.setDisplayedMnemonic('M');
		
		itsNameLabel.setPreferredSize(new Dimension(110,14));
		itsNameLabel.setLabelFor(itsIonModeComboBox);
		aRowPanel1.add(itsNameLabel);
		aRowPanel1.add(itsIonModeComboBox);
		aBlankPnlKeepDistFromRightSide = new JPanel();
		itsIonModeComboBox.setPreferredSize(itsAllComboPreferredSize);
		aRowPanel1.add(aBlankPnlKeepDistFromRightSide);
		aMainPanel.add(aRowPanel1);
		
		aBlankPanel.setPreferredSize(aBlankPanelDimension);
		aMainPanel.add(aBlankPanel);
		
		JPanel aRowPanel2 = new JPanel();
		aRowPanel2.setLayout(new BoxLayout(aRowPanel2, BoxLayout.X_AXIS));
		itsNameLabel = new JLabel(MenuBundle.getValue("ADDUCT_REAC"));
		itsNameLabel.setDisplayedMnemonic('A');
		
		itsNameLabel.setPreferredSize(new Dimension(110,14));
		itsNameLabel.setLabelFor(itsAdductComboBox);
		aRowPanel2.add(itsNameLabel);
		aRowPanel2.add(itsAdductComboBox);
		aBlankPnlKeepDistFromRightSide = new JPanel();
		itsAdductComboBox.setPreferredSize(itsAllComboPreferredSize);
		aRowPanel2.add(aBlankPnlKeepDistFromRightSide);
		aMainPanel.add(aRowPanel2);
		
		aBlankPnlKeepDistFromRightSide = new JPanel();
		aMainPanel.add(aBlankPnlKeepDistFromRightSide);
		
		JPanel aPanel = new JPanel(new BorderLayout(20, 8));
		aPanel.add(aMainPanel);
		
		aPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(MenuBundle.getValue("FRAGMENT_PARAMETER")));
		
		return aPanel;
	}
    
    /**
     * Creates the ion mode and adduct combos and wires their listeners; the adduct listener needs
     * itsOtherAdductPanel, which setLayout creates later.
     */
    private void populateAllCombo()
	{
		String [] ar = {MenuBundle.getValue("NEGATIVE"),MenuBundle.getValue("POSITIVE")};
		itsIonModeComboBox = new PComboBox(ar);
		itsIonModeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
				// The tooltip shows the current ion mode.
				itsIonModeComboBox.setToolTipText((String) itsIonModeComboBox.getSelectedItem());
			}
		});
				
		// Copied so that the removal and the relabel below leave the list held by itsXMLParameter
		// unchanged.
		List aList = new ArrayList(itsXMLParameter.getAdductList());
		
		// Drops the last adduct of the list; an empty list would make remove(-1) throw.
		aList.remove(aList.size()-1);
		
		// The list must contain "Formate": otherwise indexOf gives -1 and set throws
		// IndexOutOfBoundsException.
		int aIndex = aList.indexOf("Formate");
		aList.set(aIndex, "Formate (HCOO\u207b )");
				
		itsAdductComboBox = new PComboBox(aList.toArray());
		// Runs on selection changes, including those made by setSelectedItem in setLayout.
		itsAdductComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				// Na, Li, K, Mg and NH4 lock the ion mode to Positive; the Formate label locks it
				// to Negative; any other adduct lets the user choose.
				if((((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Na")) || (((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Li")) || (((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("K")) || (((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Mg")) || (((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("NH4")))
				{
					itsIonModeComboBox.setSelectedItem("Positive");
					itsIonModeComboBox.setEnabled(false);
				}
				else
				{
					if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Formate (HCOO\u207b )"))
					{
						itsIonModeComboBox.setSelectedItem("Negative");
						itsIonModeComboBox.setEnabled(false);
					}
					else
					{
						itsIonModeComboBox.setEnabled(true);
					}
				}
				
				// Only Multiple Adducts turns on the user-defined combination panel.
				if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
				{
					itsOtherAdductPanel.setEnableOrDisable(true);
				}
				else
				{
					itsOtherAdductPanel.setEnableOrDisable(false);
				}
			}
		});
		
	}

    /**
     * Sets the tolerance field's maximum, minimum and default for the selected unit and resets the
     * field to that default, so picking ppm loads the ppm limits and the ppm default. Exceptions
     * are swallowed, so outside compare mode, where the buttons are null, nothing changes.
     */
    public void setMinMaxFor_DifferentUNIT()
	{
		try
		{
			if(itsPeakErrorDaRbt.isSelected())
			{
				itsPeaksErrorTol.setMaximumValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_max());
				itsPeaksErrorTol.setMinimumValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_min());
				itsPeaksErrorTol.setDefaultValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_default());
				itsPeaksErrorTol.setText(Float.toString(itsGlycoPeptideSearchParameters.getPeak_tolerence_default()));
				itsPeaksErrorTol.setValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_default());
			}
			else if(itsPeakErrormDaRbt.isSelected())
			{
				itsPeaksErrorTol.setMaximumValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_max_mDa());
				itsPeaksErrorTol.setMinimumValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_min_mDa());
				itsPeaksErrorTol.setDefaultValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_default_mDa());
				itsPeaksErrorTol.setText(Float.toString(itsGlycoPeptideSearchParameters.getPeak_tolerence_default_mDa()));
				itsPeaksErrorTol.setValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_default_mDa());
			}
			else if(itsPeakErrorPpmRbt.isSelected())
			{
				itsPeaksErrorTol.setMaximumValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_max_ppm());
				itsPeaksErrorTol.setMinimumValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_min_ppm());
				itsPeaksErrorTol.setDefaultValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_default_ppm());
				itsPeaksErrorTol.setText(Float.toString(itsGlycoPeptideSearchParameters.getPeak_tolerence_default_ppm()));
				itsPeaksErrorTol.setValue(itsGlycoPeptideSearchParameters.getPeak_tolerence_default_ppm());
			}
		}
		catch(Exception e)
		{
			
		}
	}
}
