package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import org.jfree.chart.ChartPanel;

public class GPQCFragmentChartDialog extends PAbstractDlg 
{
	//*************************************************************************************************
	private TopFrame itsTopFrame;// Saves the TopFrame.
	private boolean itsIsColumnPlotSelected = false;
	private ChartPanel itsChartPanel;
	
	private ClassLoader itsImageLoader;// Used for loading images.

	private DecimalFormat itsDecimalFormat;

	DecimalFormat itsFormat;

	private PButton itsExportBtn;
	private PButton itsZoomInButton;
	private PButton itsRestoreButton;
	private PButton itsZoomOutButton;
	private JButton itsGalmetiaStrucButton;
	private PButton itsShowFullScreen;
	private JPanel itsFinalBtnPnl;
	private JPanel itsPrevNextPanel;
	private JPanel itsChartDlgFilterPanel;
	private JButton itsUpdateBttn = null;
	private PButton itsPlotBtn;
	private ArrayList itsMZList = null;
	private ArrayList itsIntensityList = null;
	private MSAnnotationPanel itsMSAnnotationPanel = null;
	private ArrayList itsMSProfileMZList = null;
	private ArrayList itsMSProfileIntensityList = null;
	private Map itsMbyZFragMap = null;
	private JCheckBox itsMZRangeChkBox;
	private boolean itsIsMZRangeChkBoxSel;
	private DoubleField itsRangeToTxtField;
	private DoubleField itsRangeFromTxtField;
	private boolean itsIsIntensityChkBoxSel;
	private IntegerField itsIntensityRangeTxtField;
	private JCheckBox itsIntensityChkBox;
	private JCheckBox itsReferencePeakChkBox;
	private JComboBox itsReferencePeakCmbBox;
	private boolean itsIsRefPeakChkBoxSel;
	private JComboBox itsChargeStateCmbBox;
	
	private Map itsBttnNoJFreeChartMap = new LinkedHashMap();
	
	private boolean itsIsUpdateBttnClicked = false;// This boolean indicates
	// whether the update
	// button is clicked or not.
	private ChartDlgFilterData itsChartDlgFilterData = null;
	// Used to store minimum mzisnity value allowed in Chart Dialog
	private final int MIN_MZ_ALLOWED_IN_CHART = 10;
	/**
	 * Not final, so MAX_MZ_ALLOWED can be reset from it, as the constructor does.
	 */
	private int MAX_MZ_ALLOWED_IN_CHART = 30000;
	// Used to store maximum mzisnity value allowed in Chart Dialog
	private int MAX_MZ_ALLOWED = MAX_MZ_ALLOWED_IN_CHART;
	// Keeps track of button no. This bttn no is used as a key in
	// itsBttnNoJFreeChartMap.
	// Sets its value to 1 as if the chart is just opened then 1 is assigned to
	// that chart.
	private int itsBttnNo = 1;
	private JPanel itsMainFilterPanel;
	private JLabel itsPreviousLbl;
	private JLabel itsNextLbl;
	private List itsPButtonList;

	/**
	 * Link text for the previous and next labels; the markup has no opening html tag.
	 */
	private String itsPrevText = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
	private String itsNextText = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";

	// Total number of buttons created on Spectra Panel.
	private int itsTotalPButton = 0;
	private PButton itsMSChartPageInfoBttn;
	
	private int itsMaxPartNo = 0;// Used to store maximum part no.
	/**
	 * Upper limit on the number of chart buttons kept in the dialog.
	 */
	private int MAX_BUTTON_ALLOWED = 8;// Used to store maximum bttn allowed in Chart Dialog

	private Color itsMatchColor;
	private Color itsUnMatchColor;
	private Color itsWaterLossColor;
	private Color itsAmmnoiaLossColor;
	private String itsHelpFileName;
	private List itsIonTypeList;// The ionType of the next and previous button
								// is stored here
	private List itsMatchedMbyZList;// The matched mass(mz) of the next and
									// previous button is stored here
	private List itsOrgMatchedMbyZList;// The matched mass(mz) of the next and
										// previous button is stored here
	private Vector itsOrgValMatchedMbyZVector = new Vector();

	
	private List itsChargeStateList;// The charge state of the next and previous
									// button is stored here
	FragmentMarker[] itsMarkerArray = new FragmentMarker[0];
	
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	private boolean isErrorFragmentAnnotation = false;
	/**
	 * Starts at zero, so no minimum m/z spacing applies until it is set.
	 */
	private double MIN_MZ_DIFF = 0.0;
	final double MAX_MZ_MIN_FONT = 3000.0;
	final int MIN_FONT_SIZE = 8;

	//*************************************************************************************************

	private final String CORE_BRANCH = MenuBundle.getValue("CORE_BRANCH_TITLE");
	private final String PEPTIDE_BRANCH = MenuBundle
			.getValue("PEPTIDE_BRANCH_TITLE");
	final private int CORE_BRANCH_INDEX = 1;
	private final int PEPTIDE_BRANCH_INDEX = 0;
	private boolean isCoreAdded = false;
	private int itsMaxImgHeight = 0;
	private List itsSelMbyZList = null;
	private List itsOrgValSelMbyZList = null;

	private List itsSelFragNameList = null;
	// Holds the charge state values of selected checkboxes.
	private List itsSelChargeStateList = null;

	private JButton itsOkBtnforFragmentnformationPanel;

	private GPQCFragmentInformationTableView itsFragmentInformationTableView = new GPQCFragmentInformationTableView(
			this);
	private PeptideParameter itsPeptideParameter = null;// This variable holds
														// the information
														// about sequence and
														// sequon position.
	private boolean itsIsGalmetiaFragSel = true;// It holds the status of Galmetia
												// Fragmant
	// Checkbox of the PeptideParameterPanel.
	private boolean itsIsGalmetiaPepFragSel = true;// It holds the status of
													// Galmetia-Peptide Fragmant
													// Checkbox of the
													// PeptideParameterPanel.

	private char[] itsAminoAcidsArray;
	/**
	 * -1 means no glycosylation site is known yet.
	 */
	private int itsSiteOfGlycosylation = -1;

	private boolean itsIsNTerminalSel = true;// It holds the status of the
												// N-Terminal selection
	private boolean itsIsCTerminalSel = true;// It holds the status of the
												// C-Terminal selection

	private Map itsFragNameCartoonMap = new LinkedHashMap();
	private Map itsFragNameTypeMap = new LinkedHashMap();

	private Map itsFragNamePepFragMap = new LinkedHashMap();
	private Map itsFragNameGsiteMap = new LinkedHashMap();

	private Double itsPeakMbyZValue = new Double(0.00);

	private Map itsMbyZChargeStateFragNameMap = null;
	private Map itsTempMbyZChargeStateListMap = null;
	private Vector itsTempChargeStateVector = new Vector();
	// This map holds the proper MbyZTable row with the corresponding list of
	// selected charge state check boxes.
	private Map itsMZChargeListMap = new HashMap();

	private int itsSearchParamChargeState = 1;

	private boolean itsIsLossOfAmmoniaChkBoxSel;
	private boolean itsIsLossOfWaterChkBoxSel;

	private List itsToBeCompulsarilyAddedMZList;// The mz values to be
												// compulsarily added
	private List itsToBeCompulsarilyAddedMZIntensityList;
	private Map itsAddedNTermLvlFragNameMap;
	private Map itsAddedCTermLvlFragNameMap;
	private List itsFragLevelSelList = new ArrayList();
	private Map itsMZFragListMap;

	private final int SCREEN_FACTOR = 20;// this factor is used to non height
											// part of panel

	private JComboBox itsGalmetiaFragTypeCmbBox;
	private JComboBox itsPeptideFragTypeCmbBox;
	private JComboBox itsGlycosidicPeptideFragCmb;// Combo containing
													// Glycosidic
													// Peptide Fragment
													// types.
	private JCheckBox itsGalmetiaFragChkBox;
	private JCheckBox itsPeptideFragChkBox;
	private JCheckBox itsGlycosidicPeptideFragChkBox;
	private JButton itsSelectFragTypeBttn;

	/**
	 * Starts at zero; the first update uses the default level of 5 instead.
	 */
	private int itsDisplacementLevel = 0;// this variable is used with each
											// update button
	private int itsDefaultDisplacementLevel = 5;// used with first update button

	private boolean itsIsGalmetiaPepFragChkBoxSel = false;
	private boolean itsIsGlycosidicPepFragChkBoxSel = false;
	private boolean itsIsCrossringPepFragChkBoxSel = false;

	private boolean itsIsGlycoPepLossOfAmmoniaChkBoxSel;
	private boolean itsIsGlycoPepLossOfWaterChkBoxSel;

	private boolean itsIsCrossPepLossOfAmmoniaChkBoxSel;
	private boolean itsIsCrossPepLossOfWaterChkBoxSel;
	private String itsPeptideSequence; // main peptide sequence
	private String itsSelectedGalmetiaId = "";// selected galmetia Id
	private String[] itsSelectedGalmetiaIdArr;
	private String[] itsSelectedGalmetiaIdArrForGPFrag;
	private String[] itsGlyFragArr = { MenuBundle.getValue("B_FRAG_TYPE"),
			MenuBundle.getValue("C_FRAG_TYPE"),
			MenuBundle.getValue("Y_FRAG_TYPE"),
			MenuBundle.getValue("Z_FRAG_TYPE") };
	private String[] itsGlyGlyFragArr = { MenuBundle.getValue("ZZ_FRAG_TYPE"),
			MenuBundle.getValue("YY_FRAG_TYPE"),
			MenuBundle.getValue("YB_FRAG_TYPE"),
			MenuBundle.getValue("CZ_FRAG_TYPE"),
			MenuBundle.getValue("YZ_FRAG_TYPE"),
			MenuBundle.getValue("BZ_FRAG_TYPE"),
			MenuBundle.getValue("CY_FRAG_TYPE") };
	private String[] itsNTerFragArr = { MenuBundle.getValue("PA_FRAG_TYPE"),
			MenuBundle.getValue("PB_FRAG_TYPE"),
			MenuBundle.getValue("PC_FRAG_TYPE") };
	private String[] itsCTerFragArr = { MenuBundle.getValue("PX_FRAG_TYPE"),
			MenuBundle.getValue("PY_FRAG_TYPE"),
			MenuBundle.getValue("PZ_FRAG_TYPE") };
	private String[] itsNTerLossofWaterFragArr = {
			MenuBundle.getValue("PHA_FRAG_TYPE"),
			MenuBundle.getValue("PHB_FRAG_TYPE") };
	private String[] itsNTerLossofAmmoniaFragArr = {
			MenuBundle.getValue("PAA_FRAG_TYPE"),
			MenuBundle.getValue("PAB_FRAG_TYPE") };
	private String[] itsCTerLossofWaterFragArr = { MenuBundle
			.getValue("PHY_FRAG_TYPE") };
	private String[] itsCTerLossofAmmoniaFragArr = { MenuBundle
			.getValue("PAY_FRAG_TYPE") };
	private String[] itsZoomInOptionArr = {
			MenuBundle.getValue("ZOOM_GALMETIA_FRAG"),
			MenuBundle.getValue("ZOOM_SPECTRA"),
			MenuBundle.getValue("ZOOM_BOTH") };
	private String[] itsGlycosidicPepFragArr = {
			MenuBundle.getValue("YA_PEP_FRAG_TYPE"),
			MenuBundle.getValue("YB_PEP_FRAG_TYPE"),
			MenuBundle.getValue("YC_PEP_FRAG_TYPE"),
			MenuBundle.getValue("YX_PEP_FRAG_TYPE"),
			MenuBundle.getValue("YY_PEP_FRAG_TYPE"),
			MenuBundle.getValue("YZ_PEP_FRAG_TYPE"),
			MenuBundle.getValue("ZA_PEP_FRAG_TYPE"),
			MenuBundle.getValue("ZB_PEP_FRAG_TYPE"),
			MenuBundle.getValue("ZC_PEP_FRAG_TYPE"),
			MenuBundle.getValue("ZX_PEP_FRAG_TYPE"),
			MenuBundle.getValue("ZY_PEP_FRAG_TYPE"),
			MenuBundle.getValue("ZZ_PEP_FRAG_TYPE") };

	private List itsTempSelMbyZList = null;
	// When true checkboxes and combo box checkboxes
	// will not behave their code
	private boolean itsIsToUpdateFragType = false;

	/**
	 * -1 means no profile is assigned yet.
	 */
	private int itsProfileNo = -1;// stores the current Profile No for which you
									// are creating this chart
	private boolean itsIsGlyGly = false;
	private int itsTotalCartoonWidth = 0;
	private int CARTOON_GAP = 10;
	private JSplitPane itsSplitPane;
	private JSplitPane itsFragmentnformationPanelSplitPane;
	/**
	 * Only 0, 1 and 2 are meaningful; the default 1 zooms the plotted spectrum.
	 */
	private int itsZoomType = 1;// 0=Galmetia Fragment, 1=Plot Spectra,
								// 2=Galmetia Fragment & Plot Spectra
	private double itsScalingFactor = 0.05;
	private JComboBox itsGalmetiaZoomTypeCmbBox;
	private Vector itsGalmetiaZoomTypeVector;
	private int itsWidth = 500;
	private int itsHeight = 500;

	private boolean itsIsToRemoveCompulsarily = false;// The new fragment panel
														// values are not be
														// added in a list to be
														// compulsarily added in
														// the original plot
														// spectrum.
	private JCheckBox itsBChkBox;
	private JCheckBox itsCChkBox;
	private JCheckBox itsYChkBox;
	private JCheckBox itsZChkBox;
	private JCheckBox itsGlyAllChkBox;
	private JRadioButton itsBRBttn;
	private JRadioButton itsCRBttn;
	private JRadioButton itsYRBttn;
	private JRadioButton itsZRBttn;

	private JRadioButton itsZZRBttn;
	private JRadioButton itsYYRBttn;
	private JRadioButton itsBYRBttn;
	private JRadioButton itsCZRBttn;
	private JRadioButton itsZYRBttn;
	private JRadioButton itsBZRBttn;
	private JRadioButton itsCYRBttn;
	private JRadioButton itsGlyRBttn;
	private JRadioButton itsGlyGlyRBttn;

	private List<String> itsImageFragNameList = null;
	private boolean isGPQCSearch = false;
	
	private int[] itsSiteofGlycosylationArr;
	private JCheckBox itsFirstGalmetiaChkBox;
	private JCheckBox itsSecondGalmetiaChkBox;
	private JTextField itsFirstGalmetiaTextField;
	private JTextField itsSecondGalmetiaTextField;
	private JComboBox itsGalmetiaIDsCmb;
	private JCheckBox itsFirstGalmetiaPepChkBox;
	private JCheckBox itsSecondGalmetiaPepChkBox;
	private JTextField itsFirstGalmetiaPepTextField;
	private JTextField itsSecondGalmetiaPepTextField;

	/**
	 * Codes for galmetia, peptide and galmetia-peptide fragment kinds; they are distinct so they can
	 * be told apart.
	 */
	private int GLY_FRAG = 1;
	private int PEP_FRAG = 2;
	private int GLY_PEP_FRAG = 3;

	private boolean itsIsFrompanelCreation = true;// This is to check whether
													// the list of next button
													// created at galmetia panel
													// creation was updated by
													// combobox action listener
	private boolean itsIsPepFrompanelCreation = true;// This is to check whether
														// the list of next
														// button created at
														// Peptide panel
														// was updated by
														// combobox action
														// listener
	private JButton itsFilterUpdateBttn = null;

	private boolean itsIsFragbuttonUpdate = true;// This is to check whether the
													// fragment button is
													// updated or not

	private int SCREEN_RESOLUTION_HEIGHT = 600;
	private boolean itsFromSGProgress = false;
	
	private List itsSelAdductList = null;
	private String itsSearchParamAdduct = "";
	private boolean aIsSuccesiveRepresentation = true;

	
	private Map itsSelRowMap = new LinkedHashMap();
	private Double itsOrgPeakMbyZValue = new Double(0.00);

	CartoonChartPanel itsCartoonChartPanel;
	//*************************************************************************************************

	/**
	 * Constructs a new GPQCFragmentChartDialog.
	 * 
	 * @param theTopFrame
	 *            the application's top frame.
	 */
	public GPQCFragmentChartDialog(TopFrame theTopFrame, String theTitle, FragmentAnnotationData theAnnoData, Color theMatchColor, 
			Color theUnMatchColor, String theHelpFileName, PeptideParameter thePeptideParameter,
			boolean theIsGalmetiaFragSel, boolean theIsNTerminalSel, boolean theIsCTerminalSel,
			Color theWaterLossColor, Color theAmmoniaLossColor, boolean theIsLossOfAmmoniaSel
			, boolean theIsLossOfWaterSel, boolean theIsGlycoPepLossOfAmmoniaSel, boolean theIsGlycoPepLossOfWaterSel
			, GPQCPlotSpectrumDialog theGPQCPlotSpectrumDialog) 
	{
		// Invokes the constructor of the super class and initializes the title
		// of the dialog.
		super(theTopFrame, theTitle);
		// Initializes the MAX_MZ_ALLOWED, Maximum mzisnity value allowed
		// in Chart Dialog
		MAX_MZ_ALLOWED = MAX_MZ_ALLOWED_IN_CHART;

		// Saves the TopFrame.
		itsTopFrame = theTopFrame;

		itsMatchColor = theMatchColor;
		itsUnMatchColor = theUnMatchColor;
		itsWaterLossColor = theWaterLossColor;
		itsAmmnoiaLossColor = theAmmoniaLossColor;
		itsHelpFileName = theHelpFileName;
		
		itsAnnoData = theAnnoData;
		
		// A column plot is flagged only for the column plot type; every other type keeps the
		// default of false.
		if (itsAnnoData.getPlotTypeIndex() == FragmentAnnotationData.PLOT_TYPE_COLUMN) 
			itsIsColumnPlotSelected = true;
		
		// The single selected galmetia ID is read only in sequence view; in other views it stays the
		// empty string, while the ID arrays below are read for every view.
		if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
			itsSelectedGalmetiaId = theGPQCPlotSpectrumDialog.getSelectedGalmetiaId();
		
		itsSelectedGalmetiaIdArr = theGPQCPlotSpectrumDialog.getSelectedGalmetiaIdArr();
		itsSelectedGalmetiaIdArrForGPFrag = theGPQCPlotSpectrumDialog.getSelectedGalmetiaIdArrForGPFrag();


		// Creates the class loader for the peaks plot info dialog, which will
		// be used
		// for loading images and text area items.
		itsImageLoader = getClass().getClassLoader();

		// Up to nine decimals with trailing zeros dropped, e.g. 1234.5 prints as "1234.5".
		itsDecimalFormat = new DecimalFormat("0.#########");
		// Always nine decimals and no forced leading zero, e.g. 0.5 prints as ".500000000".
		itsFormat = new DecimalFormat("#.000000000");


		// These lists are created before any peptide data is read, so later code can add to them
		// even when no sequence is found.
		itsMatchedMbyZList = new ArrayList();
		itsChargeStateList = new ArrayList();
		itsTempSelMbyZList = new ArrayList();
		itsSelMbyZList = new ArrayList();
		itsOrgValSelMbyZList = new ArrayList();
		itsSelFragNameList = new ArrayList();
		itsSelChargeStateList = new ArrayList();

		itsPeptideParameter = thePeptideParameter;
		int aProfileNo = itsTopFrame.getSelectedProfileNo();

		// Either a profile node or an LCMS data analysis node counts as a GPQC search, but only
		// when GPQC search results exist for the selected profile.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode && itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfileNo)) 
		{
			isGPQCSearch = true;
		} 
		else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode && itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(aProfileNo)) 
		{
			isGPQCSearch = true;
		}

		if (isGPQCSearch) 
		{
			int aSelRow = -1;
			int aProfilePepID = -1;
			
			if (TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null) 
			{
				aSelRow = TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
				// The selected row is passed straight to getValueAt, so a score table with no
				// selected row (-1) is not guarded here; the hidden column holds the profile
				// peptide ID used below.
				aProfilePepID = (Integer) TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
			} 
			else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null) 
			{
				aSelRow = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
				// Column 15 of the LCMS search results table is read as the profile peptide ID,
				// the same role the hidden column plays in the score panel table; if neither panel
				// exists the ID stays -1 when looked up.
				aProfilePepID = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 15);
			}

			// The peptide info found here supplies the sequence, the amino acid array and the
			// first glycosylation site, so all three always describe the same peptide in a GPQC
			// search.
			GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
			itsAminoAcidsArray = aGPQCPeptideInfo.getSequence().toCharArray();
			itsPeptideSequence = aGPQCPeptideInfo.getSequence();
			itsSiteOfGlycosylation = aGPQCPeptideInfo.getGSite1();
			
			// Parameter type 4 is passed as is to fetch the search parameters for this profile.
			int aParamType = 4;
			StandardSearchParameters aStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aParamType);

			// An empty charge item leaves the charge state at its default of 1; any other text
			// must parse as an integer or the constructor throws NumberFormatException.
			if (!aStandardSearchParameters.getSelectedChargedItem().equals("")) 
				itsSearchParamChargeState = Integer.parseInt(aStandardSearchParameters.getSelectedChargedItem());
		} 
		else if (itsPeptideParameter != null) 
		{
			itsAminoAcidsArray = itsPeptideParameter.getPeptideSeq().toCharArray();
			itsSiteOfGlycosylation = itsPeptideParameter.getSiteOfGlycosylation();
		}

		itsIsGalmetiaFragSel = theIsGalmetiaFragSel;
		itsIsNTerminalSel = theIsNTerminalSel;
		itsIsCTerminalSel = theIsCTerminalSel;

		itsIsLossOfAmmoniaChkBoxSel = theIsLossOfAmmoniaSel;
		itsIsLossOfWaterChkBoxSel = theIsLossOfWaterSel;

		itsIsGlycoPepLossOfAmmoniaChkBoxSel = theIsGlycoPepLossOfAmmoniaSel;
		itsIsGlycoPepLossOfWaterChkBoxSel = theIsGlycoPepLossOfWaterSel;

		// Peptide fragments count as selected when either terminal is selected; this may be
		// overridden just below when the galmetia-peptide checkbox is on.
		itsIsGalmetiaPepFragSel = itsIsNTerminalSel || itsIsCTerminalSel;

		itsIsGalmetiaPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();

		// As if itsIsGalmetiaPepFragChkBoxSel is not selected then
		// itsIsGlycosidicPepFragChkBoxSel and
		// itsIsCrossringPepFragChkBoxSel can not be selected.
		if (itsIsGalmetiaPepFragChkBoxSel) 
		{
			// Both the glycosidic and cross-ring flags are taken from the galmetia-peptide checkbox
			// state, so inside this branch they are always true.
			itsIsGlycosidicPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();
			itsIsCrossringPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();
			// Initializes the 'itsIsGalmetiaPepFragSel' according to
			// IsGlycosidicPepFrag or IsGalmetiaPepFrag.
			itsIsGalmetiaPepFragSel = itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel;
		}

		// The m/z values and intensities to be added are kept in two parallel lists, so both must
		// be created together and stay the same length.
		itsToBeCompulsarilyAddedMZList = new ArrayList();
		itsToBeCompulsarilyAddedMZIntensityList = new ArrayList();
		
		itsMbyZChargeStateFragNameMap = new LinkedHashMap();
		itsTempMbyZChargeStateListMap = new LinkedHashMap();

		itsAddedNTermLvlFragNameMap = new HashMap();
		itsAddedCTermLvlFragNameMap = new HashMap();

		itsSelAdductList = new ArrayList();
		// The adduct comes from the global standard search parameters, not from the per-profile
		// parameters read above.
		itsSearchParamAdduct = itsTopFrame.getGalmetiaManager().getStandardSearchParameters().getSelectedAdduct();
	}
}
