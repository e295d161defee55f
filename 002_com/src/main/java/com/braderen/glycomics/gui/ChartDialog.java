package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import org.jfree.chart.ChartPanel;

/**
 * Dialog that shows spectrum charts with matched fragment annotation. Each constructor copies the
 * fragment-type choices and display colours from its launching dialog, then settles the show-all
 * and manual-selection flags before the chart is built.
 */
@SuppressWarnings("serial")
public class ChartDialog extends PAbstractDlg {

	/** Holds reference to the main application window */
	private TopFrame itsTopFrame;

	/** Holds reference to UI Panel which holds a graph */
	private MSAnnotationPanel itsMSAnnotationPanel;

	/**Boolean value, and it is true, YandB chkbox is selected for ion fragment.*/
	private boolean itsIsYandBChkBoxSelected;
	
	/** Boolena value, and it is true CandZ chkbox is selected for ion fragment.*/
	private boolean itsIsCandZChkBoxSelected;
	
	/** Boolean value, and it is true cross ring check box is selected for ion fragment.*/
	private boolean itsIsCrossRingChkBoxSelected;
	
	/** Boolean value, and it is true, Show All matched fragment types check box is selected for ion fragment */
	private boolean itsIsShowAllMatchedChkBoxSelected = false;
	
	/** <CODE>itsIsUserDefinedChkBoxSelected<CODE> is <CODE>true</CODE>, if user manually select the Fragment types from
	 * 	Fragment window */
	private boolean itsIsUserDefinedChkBoxSelected = false;

	/** <CODE>itsIsShowAllChkBoxSelected<CODE> is <CODE>true</CODE>, if user selected show all radio button */
	private boolean itsIsShowAllChkBoxSelected = false;
	
	/** <CODE>itsIsColumnPlotSelected<CODE> having boolean value. If value is TRUE then column plot is displyed 
	 *  and if FALSE then line plot is displyed */
	private boolean itsIsColumnPlotSelected = false;
	
	 /** Boolean value, true if Matched radio btn sel. */ 
	private boolean itsIsMatchedRadioBttnSel;
	
	/** Boolean value, true if Matched/Unmatched radio btn sel. */ 
	private boolean itsIsMatched_UnmatchedRadioBttnSel;

	/**The itsChartPanel holds the graphical representation of the given XYDataset. */
	private ChartPanel itsChartPanel;
	
	/** Holds status that all selected M/Z have fragment */
	private boolean isHaveFrag = false;

	/** Decimal format for M/Z value */
	private DecimalFormat itsDecimalFormat;
	
	/** Decimal format for M/Z value */
	private DecimalFormat itsFormat;
	
	/** User clicks it, displays the selected charts and close the dialog */
	private PButton itsOkBtn;
	
	/** User clicks it, zoom in the current chart section */
	private PButton itsZoomInButton;
	
	/** User clicks it, restore the current chart to its previous view */
	private PButton itsRestoreButton;
	
	/** Galmetia structure button */
	private PButton itsGalmetiaStrucButton;

	/** User clicks it, opens a new window displaying chart in full screen */
	private JButton itsShowFullScreen;
	
	/** On clicking it, displays chart */
	private PButton itsPlotBtn;
	
	/** A class loader which loads classes and resources */
	private ClassLoader itsImageLoader;
	
	/** Represents previous */
	private JLabel itsPreviousLbl;
	
	/** Represents next */
	private JLabel itsNextLbl;
	
	/** Represents a collection of PButton */
	private List itsPButtonList;
	
	/** Contain the no. of max part for the Vector */
	private int itsMaxPartNo = 0;
	
	/** Represents previous */
	private String itsPrevText = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
	
	/** Represents next */
	private String itsNextText = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";
	
	/** Total pButton added in a panel */
	private int itsTotalPButton = 0;
	
	/** It hold the maximim MZ to be allowed in a Chart section */
	private int MAX_MZ_ALLOWED_IN_CHART = 30000;
	
	/** It hold the minimum MZ to be allowed in a Chart section */
	private final int MIN_MZ_ALLOWED_IN_CHART = 10;
	
	/** Hold the starting no. of M/Z value shown in a Chart section */
	private int itsStartVal = 0;
	
	/** Hold the ending no. of M/Z value shown in a Chart section */  
	private int itsEndVal = MAX_MZ_ALLOWED_IN_CHART;
	
	/** Map having -- Key -- PButton No. , Value -- JFreeChart called from MSAnnotation Panel */
	private Map itsBttnNoJFreeChartMap = new LinkedHashMap();
	
	/**
	 * Map from button number to whether that chart section has fragments.
	 */
	private Map itsIsHasFragMap = new LinkedHashMap();
	
	/** Represents the Button No from which we will plot the MS chart again after clicking on tab. Default value is 1 */
	private int itsBttnNo = 1;
	
	/** Contains -- MZ-Name Value for matched fragments*/
	private List itsMatchedMbyZList = new ArrayList();
	
	/** temp Vector object */
	private Vector itsDataVector;

	/** Filter Panel that holds all the displaying controls */
	private JPanel itsChartDlgFilterPanel;

	/** Boolean value, and it is true Intensity check box is selecetd, for filter criteria. */
	private boolean itsIsIntensityChkBoxSel;

	/** True, if MZ range checkbox is selected, false otherwise*/
	private boolean itsIsMZRangeChkBoxSel;

	/** Contains Previous and Next lables */
	private JPanel itsPrevNextPanel;

	/** PButton on which page info is displayed */
	private PButton itsMSChartPageInfoBttn;

	/** It contains the break up value specified by user */
	private IntegerField itsUsrDefChartBreakUpField;

	/** Contains Main Filter panel having MZ range, Intensity filter options */
	private JPanel itsMainFilterPanel;

	/** It contains the intensity value specified by the user */
	private IntegerField itsIntensityRangeTxtField;

	/** It is selected by user, for displying only those peaks which have intesity
	 *  >= the value specified in textfield itsIntensityRangeTxtField */
	private JCheckBox itsIntensityChkBox;


	/** It holds the value specified by the user. */
	private DoubleField itsRangeToTxtField;

	/** It holds the value specified by the user. */
	private DoubleField itsRangeFromTxtField;


	/** Check box for the MZ range filter (available under general filter options). */
	private JCheckBox itsMZRangeChkBox;

	/** Contains button panel */
	private JPanel itsFinalBtnPnl;

	/** List of M/Z values */
	private ArrayList itsMZList = new ArrayList();

	/** It holds the max number of buttons allowed in a panel. */
	private int MAX_BUTTON_ALLOWED = 5;

	/** Boolean value, and it is true, if user update the chart section based on the updated
	 * data available in results, else False */
	private boolean itsIsUpdateBttnClicked = false;

	/** Booloean value, and it is true if user manually select some M/Z for displying chart */
	private boolean itsIsManualSelection = false;

	/** On which user clicks it to update the chart section */
	private JButton itsUpdateBttn = null;

	/** It refers the object which represent filter data for FragmentTableView */
	private ChartDlgFilterData itsChartDlgFilterData = null;

	/** It contains the information related to MZ in dataVetor (0M_0B,1M_0B...)*/
	private Map itsMbyZFragMap = null;

	/** It contains the information related to Row No. in dataVector  (Row 3->0M_0B)*/
	private Map itsRowNoFragTypeMap = null;

	/** color use for highlighting matched bar */
	private Color itsMatchColor;
	
	/** color use for highlighting Unmatched bar */
	private Color itsUnMatchColor;
	
	/** Color for water loss fragments */
	private Color itsWaterLossColor;
	
	/** Color for ammonia loss fragments */
	private Color itsAmmnoiaLossColor;


	/** Array list holding all m/z ratio. */
	private ArrayList aMZList = null;

	/** It includes, the list of intensities. */
	private ArrayList aIntensityList = null;

	/** selected rows list, if user manually selects the row for displying chart */
	private List aSelRowList = null;

	/** Map, contains, MZ -> List (F,R,TS) */
	private Map itsRowDataVectorMZList = null;

	/** Holds list of MZs in the data vector */
	private ArrayList itsMZinDataVectorList = null;

	/** Map containing, key -- Unique MZ, list of all M/Z which are matched
	for that particular MZ -- list((1M_0B,R(2,3),S(8,5)... (2M_0B)(2B..)...) */
	private Map itsMZFragListMap = null;

	/** boolean value, true if user specify *Max int. in the textfield */
	private boolean itsIsUserDefForMaxIntensity = false;
	
	/** Contains the name of the help file */
	private String itsHelpFileName;
	
	/** If true then peptide fragment check box is selected */
	private boolean itsIsPepFragChkBoxSel = false;
	
	/** If true then galmetia fragment check box is selected */
	private boolean itsIsGalmetiaFragChkBoxSel = false;
	
	/** If true then only Select NTerminal CheckBox is selected */
	private boolean itsIsNTerminalFragChkBoxSel = false;
	
	/** If true then only Select CTerminal CheckBox is selected */
	private boolean itsIsCTerminalFragChkBoxSel = false;
	
	/** If true then only Select SingleGlySelCheckBox is selected() */
	private boolean itsIsSingleGlyFragChkBoxSel = false;
	
	/** If true then only Select SingleCrossSelCheckBox is selected() */
	private boolean itsIsSingleCrossFragChkBoxSel = false;
	
	/** If true then only Select GlyGlySelCheckBox is selected() */
	private boolean itsIsGlyGlyFragChkBoxSel = false;
	
	/** If true then only Select CrossGlySelCheckBox is selected() */
	private boolean itsIsCrossGlyFragChkBoxSel = false;
	
	/** Contains the list of fragment types selected on the Plot Specturm window
	 * format of data in the List is FRAGTYPE;NO;RGBCOLOR   example: P , No , 255,0,0
	 */
	private List itsSelFragTypeList;
	
	/** Contains the m/z values of the fragments selected in the table */
	private List itsTableSelFragMbyZList = null;
	
	/** Contains the names of the selected fragments */
	private List itsSelFragNameList = null;

	/** OK button of the fragment information panel */
	private JButton itsOkBtnforFragmentnformationPanel;
	
	/** Represents table for fragment information */
	private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView();
	
	/** Represents fragment information table data vector */
	private Set itsInformationTableDataVector = new LinkedHashSet();
	

	/** Map containing, key -- M/Z, list of all fragment ion
	 For that particular MZ -- list(1M_0B(ngp) 2M_0B(ngp)..) */
	private Map itsMZToolTipsMap = new LinkedHashMap();

	/** Map containing, key -- M/Z, list of all fragment ion
	 For that particular MZ -- list(1M_0B(ngp)(BCD) 2M_0B(ngp)(BCD)..) */
	private Map itsMZFragTypesMap = new LinkedHashMap();
	
	/**Map containing <MZ> - <List of All Rows> */
	private Map itsSelRowMap = new LinkedHashMap();

	/** Represents -1 for not to show any fragment type. */
	private int itsToBeShownFragType = -1;

	/**
	 * Charge states picked for the selected fragments. It starts as an empty list in both
	 * constructors.
	 */
	private List itsSelChargeStateList = null;
	
	/**
	 * Working list of matched entries used to colour bars with the match colour.
	 */
	private List itsTempMatchListForBarColor = new ArrayList();

	/**
	 * Working list of unmatched entries used to colour bars with the unmatch colour.
	 */
	private List itsTempUnMatchListForBarColor = new ArrayList();


	/** M/Z values of the MS profile */
	private List itsMSProfileMZList = null;

	/**
	 * Intensities of the MS profile, kept alongside the M/Z values above.
	 */
	private List itsMSProfileIntList = null;
	
	/** Contains data for show all fragment type matched chkbox. */ 
	private Vector itsShowAllDataVector = null;

	/** Represents show all fragment type data chk box selected fragment type */
	private List itsShowAllFragTypeList = null;

	/** true, iff only user matched m/z (ARRAY) */
	private boolean itsIsUserMatched = false;
	
	/** true, iff only user Unmatched m/z (ARRAY) */
	private boolean itsIsUserUnMatched = false;

	/** Represents split between the default slider and the matched m/z table. */
	private JSplitPane itsSplitPane;

	/** Represents fragment information panels split pane */
	private JSplitPane itsFragmentnformationPanelSplitPane;

	/** Represents the split divider size */
	private int itsSplitPaneDividerSize;
	
	/** Represents the split pane divider size */
	private int itsFragInfoPanelSplitPaneDividerSize;

	/**
	 * True only when the GPQC constructor finds a selected profile or LC-MS node with GPQC search
	 * results.
	 */
	private boolean isGPQCSearch = false;
	
	/**
	 * Galmetia-peptide fragment flag. It is set only by the GPQC constructor.
	 */
	private boolean itsIsGalmetiaPepFragChkBoxSel = false;
	
	/**
	 * Glycosidic galmetia-peptide sub-flag. It is set only when the galmetia-peptide flag is set.
	 */
	private boolean itsIsGlycosidicPepFragChkBoxSel = false;
	
	/**
	 * Cross-ring galmetia-peptide sub-flag. It is set only when the galmetia-peptide flag is set.
	 */
	private boolean itsIsCrossringPepFragChkBoxSel = false;
	
	/**
	 * Galmetia ids selected in the GPQC spectrum dialog. The other constructor leaves this null.
	 */
	private String itsSelectedGalmetiaIdArr[];
	
	/**
	 * Galmetia ids selected for galmetia-peptide fragments. The other constructor leaves this null.
	 */
	private String itsSelectedGalmetiaIdArrForGPFrag[];

	/** When using adducts, it contains the list of selected adducts. **/ 
	private List itsSelAdductList = null;

	/** Holds the index of mbyz */
	public final static int MBYZ_INDEX = 0;

	/** Holds the index of intensity */
	public final static int INTENSITY_INDEX = 0;


	/**
	 * Constructs chart dialog
	 * @param theTopFrame reference to the application window
	 * @param theTitle title of the dialog
	 * @param thePlotSpectrumDialog
	 * reference to plot spectrum dialog
	 * @param theHelpFileName name of the help file
	 */
	public ChartDialog(TopFrame theTopFrame, String theTitle,
			PlotSpectrumDialog thePlotSpectrumDialog, String theHelpFileName) {
		super( theTopFrame, theTitle );

		itsTopFrame = theTopFrame;
		itsHelpFileName = theHelpFileName;

		itsIsPepFragChkBoxSel = thePlotSpectrumDialog.isPepFragChkBoxSelected();
		itsIsGalmetiaFragChkBoxSel = thePlotSpectrumDialog.isGalmetiaFragChkBoxSelected();

		// The terminal sub-flags are read only when peptide fragments are selected. Otherwise they
		// stay false.
		if( itsIsPepFragChkBoxSel ){
			itsIsNTerminalFragChkBoxSel = thePlotSpectrumDialog.isNTerminalFragChkBoxSelected();
			itsIsCTerminalFragChkBoxSel = thePlotSpectrumDialog.isCTerminalFragChkBoxSelected();
		}

		// The galmetia sub-types are read only under the galmetia fragment flag. Otherwise they stay
		// false.
		if( itsIsGalmetiaFragChkBoxSel ){
			itsIsSingleGlyFragChkBoxSel = thePlotSpectrumDialog.isSingleGlyFragChkBoxSelected();
			itsIsSingleCrossFragChkBoxSel = thePlotSpectrumDialog.isSingleCrossFragChkBoxSelected();
			itsIsGlyGlyFragChkBoxSel = thePlotSpectrumDialog.isGlyGlyFragChkBoxSelected();
			itsIsCrossGlyFragChkBoxSel =  thePlotSpectrumDialog.isCrossGlyFragChkBoxSelected();
		}

		itsIsShowAllMatchedChkBoxSelected  = thePlotSpectrumDialog.isShowAllFragTypeChkBoxSelected();
		itsIsUserDefinedChkBoxSelected = thePlotSpectrumDialog.isUserDefinedRadioBttnSelected();
		itsIsShowAllChkBoxSelected = thePlotSpectrumDialog.isShowAllRadioBttnSelected();
		// Both constructors always start with the column plot, not the line plot.
		itsIsColumnPlotSelected = true;

		itsIsMatchedRadioBttnSel = thePlotSpectrumDialog.isMatchedRadioBttnSel();
		itsIsMatched_UnmatchedRadioBttnSel = thePlotSpectrumDialog.isMatched_UnmatchedRadioBttnSel();
		// Choosing matched/unmatched implies show all.
		if( itsIsMatched_UnmatchedRadioBttnSel ) {
			itsIsShowAllChkBoxSelected = true;
		}

		itsMatchColor = thePlotSpectrumDialog.getMatchColor();
		itsUnMatchColor = thePlotSpectrumDialog.getUnMatchColor();

		itsWaterLossColor = thePlotSpectrumDialog.getWaterLossColor();
		itsAmmnoiaLossColor = thePlotSpectrumDialog.getAmmoniaLossColor();

		itsSelFragTypeList = thePlotSpectrumDialog.getSelFragTypeList();

		// Class loader used to load image resources for the dialog's buttons.
		itsImageLoader = this.getClass().getClassLoader();

		// The user-defined max intensity flag simply follows the user-defined radio button from
		// the spectrum dialog.
		itsIsUserDefForMaxIntensity = itsIsUserDefinedChkBoxSelected;

		// Only when a fragment family and at least one of its sub-types are both selected does the
		// user's specific choice take effect. A user-defined selection then becomes a manual M/Z
		// selection, and show all is dropped unless matched/unmatched is selected.
		if(( itsIsGalmetiaFragChkBoxSel || itsIsPepFragChkBoxSel ) &&
				(itsIsNTerminalFragChkBoxSel ||
						itsIsCTerminalFragChkBoxSel ||
						itsIsSingleGlyFragChkBoxSel ||
						itsIsSingleCrossFragChkBoxSel ||
						itsIsGlyGlyFragChkBoxSel ||
						itsIsCrossGlyFragChkBoxSel )){

								if( itsIsUserDefinedChkBoxSelected ){
									itsIsManualSelection = true;
								}

								// Matched/unmatched forced show all on above; this check keeps
								// that forced value.
								if(! itsIsMatched_UnmatchedRadioBttnSel ){
									itsIsShowAllChkBoxSelected = false;
								}
							}

		// Show all, whether chosen directly or forced by matched/unmatched, switches on every
		// fragment family and sub-type. This overrides the values read above, including the ones
		// skipped because their parent box was unchecked.
		if( itsIsShowAllChkBoxSelected ) {
			itsIsNTerminalFragChkBoxSel = true;
			itsIsCTerminalFragChkBoxSel = true;
			itsIsSingleGlyFragChkBoxSel = true;
			itsIsSingleCrossFragChkBoxSel = true;
			itsIsGlyGlyFragChkBoxSel = true;
			itsIsCrossGlyFragChkBoxSel = true;

			itsIsPepFragChkBoxSel = true;
			itsIsGalmetiaFragChkBoxSel = true;
		}

		// The selection lists start empty, so later code can add to them without null checks.
		itsTableSelFragMbyZList = new ArrayList();
		itsSelFragNameList = new ArrayList();
		itsSelChargeStateList = new ArrayList();

		itsSelAdductList = new ArrayList();	

	}


	/**
	 * Constructs chart dialog
	 * @param theTopFrame reference to the application window
	 * @param theTitle title of the dialog
	 * @param theGPQCPlotSpectrumDialog
	 * reference to GPQC plot spectrum dialog
	 * @param theHelpFileName name of the help file
	 */
	public ChartDialog(TopFrame theTopFrame, String theTitle,
			GPQCPlotSpectrumDialog theGPQCPlotSpectrumDialog, String theHelpFileName) {
		super( theTopFrame, theTitle );

		itsTopFrame= theTopFrame;
		itsHelpFileName = theHelpFileName;

		// The profile number is read once and used for both tree-node checks. GPQC search mode is
		// set only when the selected node is a profile or an LC-MS analysis node and GPQC results
		// exist for that profile. Otherwise it keeps its false default.
		int aProfileNo = itsTopFrame.getSelectedProfileNo();

		if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode &&
				itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC( aProfileNo )) {

					isGPQCSearch = true;
				}
		else if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode &&
				itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC( aProfileNo )) {

					isGPQCSearch = true;
				}


		itsIsPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isPepFragChkBoxSelected();
		itsIsGalmetiaFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaFragChkBoxSelected();

		// The terminal sub-flags are read only when peptide fragments are selected. If not, they
		// stay false, so a stale sub-box selection in the spectrum dialog has no effect.
		if( itsIsPepFragChkBoxSel ){
			itsIsNTerminalFragChkBoxSel = theGPQCPlotSpectrumDialog.isNTerminalFragChkBoxSelected();
			itsIsCTerminalFragChkBoxSel = theGPQCPlotSpectrumDialog.isCTerminalFragChkBoxSelected();
		}

		// Same rule for the galmetia sub-types: they are read only under the galmetia fragment flag.
		if( itsIsGalmetiaFragChkBoxSel ){
			itsIsSingleGlyFragChkBoxSel = theGPQCPlotSpectrumDialog.isSingleGlyFragChkBoxSelected();
			itsIsSingleCrossFragChkBoxSel = theGPQCPlotSpectrumDialog.isSingleCrossFragChkBoxSelected();
			itsIsGlyGlyFragChkBoxSel = theGPQCPlotSpectrumDialog.isGlyGlyFragChkBoxSelected();
			itsIsCrossGlyFragChkBoxSel =  theGPQCPlotSpectrumDialog.isCrossGlyFragChkBoxSelected();
		}

		itsIsShowAllMatchedChkBoxSelected  = theGPQCPlotSpectrumDialog.isShowAllFragTypeChkBoxSelected();
		itsIsShowAllChkBoxSelected = theGPQCPlotSpectrumDialog.isShowAllRadioBttnSelected();
		itsIsColumnPlotSelected = true;

		itsIsMatchedRadioBttnSel = theGPQCPlotSpectrumDialog.isMatchedRadioBttnSel();
		itsIsMatched_UnmatchedRadioBttnSel = theGPQCPlotSpectrumDialog.isMatched_UnmatchedRadioBttnSel();
		// Choosing matched/unmatched implies show all. The block at the next step keeps it set
		// even when specific fragment types were chosen.
		if( itsIsMatched_UnmatchedRadioBttnSel ) {
			itsIsShowAllChkBoxSelected = true;
		}

		itsMatchColor = theGPQCPlotSpectrumDialog.getMatchColor();
		itsUnMatchColor = theGPQCPlotSpectrumDialog.getUnMatchColor();

		itsWaterLossColor = theGPQCPlotSpectrumDialog.getWaterLossColor();
		itsAmmnoiaLossColor = theGPQCPlotSpectrumDialog.getAmmoniaLossColor();

		itsSelFragTypeList = theGPQCPlotSpectrumDialog.getSelFragTypeList();

		itsImageLoader = this.getClass().getClassLoader();


		// At this point the three galmetia-peptide flags still hold their false defaults, because
		// they are only read further down. This test therefore depends on the peptide and galmetia
		// choices only. When any fragment type is chosen, show all is cleared unless
		// matched/unmatched is selected.
		if(( itsIsGalmetiaFragChkBoxSel || itsIsPepFragChkBoxSel || itsIsGalmetiaPepFragChkBoxSel) &&
				(itsIsNTerminalFragChkBoxSel ||
						itsIsCTerminalFragChkBoxSel ||
						itsIsSingleGlyFragChkBoxSel ||
						itsIsSingleCrossFragChkBoxSel ||
						itsIsGlyGlyFragChkBoxSel ||
						itsIsCrossGlyFragChkBoxSel || itsIsGlycosidicPepFragChkBoxSel
						|| itsIsCrossringPepFragChkBoxSel )){

								if(! itsIsMatched_UnmatchedRadioBttnSel ){
									itsIsShowAllChkBoxSelected = false;
								}
							}

		// Show all, whether chosen directly or forced by matched/unmatched, switches on every
		// fragment family and sub-type. This overrides the values read above, including the ones
		// skipped because their parent box was unchecked.
		if( itsIsShowAllChkBoxSelected ) {
			itsIsNTerminalFragChkBoxSel = true;
			itsIsCTerminalFragChkBoxSel = true;
			itsIsSingleGlyFragChkBoxSel = true;
			itsIsSingleCrossFragChkBoxSel = true;
			itsIsGlyGlyFragChkBoxSel = true;
			itsIsCrossGlyFragChkBoxSel = true;

			itsIsPepFragChkBoxSel = true;
			itsIsGalmetiaFragChkBoxSel = true;
			itsIsGalmetiaPepFragChkBoxSel = true;
			itsIsGlycosidicPepFragChkBoxSel = true;
			itsIsCrossringPepFragChkBoxSel = true;

		}

		// This is read after the show-all block, so these three flags come from the spectrum
		// dialog even when show all is selected. Both sub-flags copy the same galmetia-peptide
		// getter, so they are either both true or both untouched false.
		itsIsGalmetiaPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();
		if( itsIsGalmetiaPepFragChkBoxSel ){
			itsIsGlycosidicPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();
			itsIsCrossringPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();
		}

		// The selection lists start empty, so later code can add to them without null checks.
		itsTableSelFragMbyZList = new ArrayList();
		itsSelFragNameList = new ArrayList();
		itsSelChargeStateList = new ArrayList();

		itsSelAdductList = new ArrayList();
		
		// The selected galmetia id arrays are set only by this constructor. After the other
		// constructor they stay null.
		itsSelectedGalmetiaIdArr = theGPQCPlotSpectrumDialog.getSelectedGalmetiaIdArr(); 
		itsSelectedGalmetiaIdArrForGPFrag = theGPQCPlotSpectrumDialog.getSelectedGalmetiaIdArrForGPFrag(); 

	}
}
