/*
 * Shows a profile's mass spectrum as pages of bar or line charts that set peaks matched to
 * theoretical fragments apart from unmatched ones, beside a fragment table and a filter panel.
 * Each constructor copies fragment-type choices and colours from its spectrum dialog. showMe then
 * runs setLayout, whose createPanel builds up to five pages through createDataset and createChart
 * and caches them in itsBttnNoJFreeChartMap by page number. createDataset reloads its source data
 * only when itsStartVal is 0, so page 1 must be built before any later page. Page buttons and the
 * page-info dialog set itsBttnNo and call showChart; Update and the fragment table's select button
 * clear the cache and rebuild through updateGUI.
 */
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
import org.jfree.chart.PCA_ChartPanel;
import org.jfree.chart.FragmentChartFactory;
import org.jfree.chart.plot.FragmentXYPlot;
import org.jfree.chart.renderer.xy.FragmentXYBarRenderer;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collections;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.StructureTreeNode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.Iterator;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.GradientPaint;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;
import com.braderen.glycomics.control.CollectionComparator;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.Robot;
import java.awt.Toolkit;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import org.jfree.data.xy.XYDataset;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;

/**
 * Most state lives in fields shared by createDataset, createPanel, showChart and the listeners.
 * Button handlers hand their work to SwingUtilities.invokeLater, while updateGUI runs createPanel
 * on a separate worker thread behind a progress dialog.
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
	private PCA_ChartPanel itsChartPanel;
	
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
	 * Maps each page number to the isHaveFrag value captured when that page was built. The
	 * plot-style toggle in actions reads it back for the current page before redrawing. The Update
	 * button replaces the map; doAction does not.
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
	 * Charge states of the rows chosen in the fragment table, taken from element 3 of
	 * getSelectedMyZ by doAction and handed to the bar renderer in createChart. Both constructors
	 * start it as an empty list.
	 */
	private List itsSelChargeStateList = null;
	
	/**
	 * The matched [m/z, intensity] pairs of the most recently built page. createChart checks
	 * whether it is empty to decide which colour series 0 gets.
	 */
	private List itsTempMatchListForBarColor = new ArrayList();

	/**
	 * The unmatched [m/z, intensity] pairs of the most recently built page, kept alongside the
	 * matched list for createChart's colour choice.
	 */
	private List itsTempUnMatchListForBarColor = new ArrayList();


	/** M/Z values of the MS profile */
	private List itsMSProfileMZList = null;

	/**
	 * Profile intensities in the same index order as itsMSProfileMZList, so the intensity of an
	 * m/z is found through indexOf on that list. Both copies are taken on page 1 and survive the
	 * filter pass, which replaces aIntensityList.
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
	 * Set only by the GPQC constructor. When true, createDataset skips the MSn profile override
	 * and collects no ticked rows, terminal fragment names get a (Pep) suffix, the renderer
	 * receives galmetia ids, the loss legend is always shown, and the structure button opens GPQC
	 * structures.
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
		// Only the base dialog is created here; charts and panels are built later, when showMe
		// runs setLayout.
		super( theTopFrame, theTitle );

		itsTopFrame = theTopFrame;
		itsHelpFileName = theHelpFileName;

		// The peptide and galmetia flags gate everything below. The N- and C-terminal flags are
		// copied only under the peptide flag, so with that flag off they keep their false
		// defaults.
		itsIsPepFragChkBoxSel = thePlotSpectrumDialog.isPepFragChkBoxSelected();
		itsIsGalmetiaFragChkBoxSel = thePlotSpectrumDialog.isGalmetiaFragChkBoxSelected();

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

		// Show-all-matched, user-defined and show-all choices are copied as they are. The show-all
		// value can still be forced on by matched/unmatched and cleared by the fragment-type test
		// below.
		itsIsShowAllMatchedChkBoxSelected  = thePlotSpectrumDialog.isShowAllFragTypeChkBoxSelected();
		itsIsUserDefinedChkBoxSelected = thePlotSpectrumDialog.isUserDefinedRadioBttnSelected();
		itsIsShowAllChkBoxSelected = thePlotSpectrumDialog.isShowAllRadioBttnSelected();
		// Column plot is forced on, so the first charts are bar charts from createChart. The plot
		// button in setLayout therefore starts with the scatter icon, which offers the other
		// style.
		itsIsColumnPlotSelected = true;

		itsIsMatchedRadioBttnSel = thePlotSpectrumDialog.isMatchedRadioBttnSel();
		itsIsMatched_UnmatchedRadioBttnSel = thePlotSpectrumDialog.isMatched_UnmatchedRadioBttnSel();
		// Matched/unmatched implies show all. Example: with matched/unmatched on and no fragment
		// type ticked, show all becomes true here, and the block further down then switches every
		// type flag on.
		if( itsIsMatched_UnmatchedRadioBttnSel ) {
			itsIsShowAllChkBoxSelected = true;
		}

		// These colours feed createChart's series paints, the renderer's loss highlighting and the
		// colour key in createLegendItems.
		itsMatchColor = thePlotSpectrumDialog.getMatchColor();
		itsUnMatchColor = thePlotSpectrumDialog.getUnMatchColor();

		itsWaterLossColor = thePlotSpectrumDialog.getWaterLossColor();
		itsAmmnoiaLossColor = thePlotSpectrumDialog.getAmmoniaLossColor();

		// Integer codes of the fragment types ticked in the spectrum dialog. createDataset,
		// filterMbyZMap, addFragmentNames and createLegendItems all test membership with new
		// Integer values, which works through Integer.equals.
		itsSelFragTypeList = thePlotSpectrumDialog.getSelFragTypeList();

		// Used to look up the button images under images/ on the classpath.
		itsImageLoader = this.getClass().getClassLoader();

		// Handed to getMaxSelIntensity when the intensity filter runs. createDataset also forces
		// it true on the manual-selection path.
		itsIsUserDefForMaxIntensity = itsIsUserDefinedChkBoxSelected;

		// Runs only when at least one parent flag and one sub-type flag are both on. Only then can
		// a user-defined choice turn on manual selection, which createDataset uses to rebuild the
		// matched list from the ticked table rows.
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

								// Choosing specific types overrides show all, unless
								// matched/unmatched forced it on above. As a result,
								// matched/unmatched always ends with every type flag on.
								if(! itsIsMatched_UnmatchedRadioBttnSel ){
									itsIsShowAllChkBoxSelected = false;
								}
							}

		// Show all switches every peptide and galmetia flag on, so each fragment group passes the
		// later tests in createDataset. The three galmetia-peptide flags are not touched here, and
		// this constructor leaves them false.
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

		// The table-selection lists start empty. doAction later replaces them with the rows chosen
		// in the fragment table, and createChart hands them to the renderer.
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
		// Same flow as the other constructor, with GPQC additions: it decides isGPQCSearch, reads
		// the galmetia-peptide flags and keeps the selected galmetia ids. It never reads a
		// user-defined choice, so itsIsUserDefinedChkBoxSelected and itsIsManualSelection keep
		// their false defaults.
		super( theTopFrame, theTitle );

		itsTopFrame= theTopFrame;
		itsHelpFileName = theHelpFileName;

		// Profile number of the current selection. It is used here only to ask the GPQC module
		// whether search results exist.
		int aProfileNo = itsTopFrame.getSelectedProfileNo();

		// isGPQCSearch becomes true only when a profile node or an LC-MS analysis node is selected
		// and GPQC results exist for that profile. Any other node type leaves it false.
		if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode &&
				itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC( aProfileNo )) {

					isGPQCSearch = true;
				}
		else if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode &&
				itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC( aProfileNo )) {

					isGPQCSearch = true;
				}


		// As in the other constructor, the terminal flags are read only under the peptide flag,
		// and the galmetia sub-types only under the galmetia flag.
		itsIsPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isPepFragChkBoxSelected();
		itsIsGalmetiaFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaFragChkBoxSelected();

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

								// Example: peptide flag with C-terminal ticked and the plain
								// matched radio selected. Show all is cleared here, so only the
								// C-terminal sets feed the matched list in createDataset.
								if(! itsIsMatched_UnmatchedRadioBttnSel ){
									itsIsShowAllChkBoxSelected = false;
								}
							}

		// Unlike the other constructor, show all here also switches on the three galmetia-peptide
		// flags, so the galmetia-peptide blocks in createDataset can run.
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
		// When show all ran above, both sub-flags are already true. They stay true even if the
		// getter has just cleared the galmetia-peptide flag, because this test only ever sets
		// them.
		if( itsIsGalmetiaPepFragChkBoxSel ){
			itsIsGlycosidicPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();
			itsIsCrossringPepFragChkBoxSel = theGPQCPlotSpectrumDialog.isGalmetiaPepFragChkBoxSelected();
		}

		itsTableSelFragMbyZList = new ArrayList();
		itsSelFragNameList = new ArrayList();
		itsSelChargeStateList = new ArrayList();

		itsSelAdductList = new ArrayList();
		
		// The selected galmetia id arrays are set only by this constructor. After the other
		// constructor they stay null.
		itsSelectedGalmetiaIdArr = theGPQCPlotSpectrumDialog.getSelectedGalmetiaIdArr(); 
		// The second array is used only on the vector-form galmetia-peptide fragments in
		// createDataset. The first array is applied to the glycosidic, cross-ring, double
		// glycosidic and cross-ring glycosidic classes.
		itsSelectedGalmetiaIdArrForGPFrag = theGPQCPlotSpectrumDialog.getSelectedGalmetiaIdArrForGPFrag(); 

	}



	/**
	 * Builds the filter panel: m/z range, relative intensity, m/z values per page, and the Reset,
	 * Update, Cancel and Help buttons. setLayout calls it after createPanel, so the bounds below
	 * come from lists the first page already filled. Any exception is printed, and the method
	 * still returns itsMainFilterPanel.
	 */
	private JPanel init() {
		try {			
			JPanel aButtonPanel = new JPanel(new BorderLayout());
			JPanel aOptionsPanel = new JPanel();
			aOptionsPanel.setLayout(new BoxLayout(aOptionsPanel, BoxLayout.Y_AXIS));
			aOptionsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue
					("FILTERING_OPTIONS")));
			itsMZRangeChkBox = new JCheckBox(MenuBundle.getValue("MZ_RANGE_BETWEEN"));
			itsMZRangeChkBox.setMnemonic(KeyEvent.VK_B);
			// The range box starts ticked, and its flag is set directly because setSelected does
			// not fire the action listener added below.
			itsMZRangeChkBox.setSelected(true);
			itsIsMZRangeChkBoxSel = true;
			// Toggling the box only enables or disables the two fields and records the flag. The
			// chart is not rebuilt until Update is pressed.
			itsMZRangeChkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					if (((JCheckBox) ae.getSource()).isSelected()) {
						setIsMZRangeChkBoxSel(true);
						itsRangeFromTxtField.setEnabled(true);
						itsRangeToTxtField.setEnabled(true);
					} else {
						setIsMZRangeChkBoxSel(false);
						itsRangeFromTxtField.setEnabled(false);
						itsRangeToTxtField.setEnabled(false);
					}
				}
			});
			// Both bounds default to 0.0 and stay there when the matched list is empty.
			double aMinValue = 0.0;
			double aMaxValue = 0.0;

			// itsIsMZRangeChkBoxSel was set true just above, so this test depends only on the
			// show-all and user-defined flags. With neither flag set, the bounds are the smallest
			// and largest matched m/z; otherwise they come from itsMZList. Example: matched values
			// 450.2, 812.4 and 1203.9 give 450.2 and 1203.9.
			if (((itsIsMZRangeChkBoxSel == false) && (itsIsIntensityChkBoxSel == false))
					|| ((itsIsShowAllChkBoxSelected == false) && (itsIsUserDefinedChkBoxSelected == false))) {
				if (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false) {
					if (itsMatchedMbyZList.size() > 0) {
						aMinValue = (Double) Collections.min(itsMatchedMbyZList);
						aMaxValue = (Double) Collections.max(itsMatchedMbyZList);
					}
				} else {
					List aSelRowList = itsMSAnnotationPanel.getSelRowList();
					if (aSelRowList.size() != itsDataVector.size()) {
						aMinValue = (Double) Collections.min(itsMZList);
						aMaxValue = (Double) Collections.max(itsMZList);
					} else {
						aMinValue = (Double) Collections.min(itsMSProfileMZList);
						aMaxValue = (Double) Collections.max(itsMSProfileMZList);
					}
				}
			} else {
				aMinValue = (Double) Collections.min(itsMZList);
				aMaxValue = (Double) Collections.max(itsMZList);
			}

			// Both fields get the computed bounds. Their default values are what Reset restores
			// and what Update compares against to decide whether a filter is in force.
			itsRangeFromTxtField = new DoubleField(aMinValue, aMinValue, aMaxValue, aMinValue, 20);
			itsRangeFromTxtField.setNineDecimalFormat();
			itsRangeFromTxtField.setPreferredSize(new Dimension(45, 20));
			itsRangeFromTxtField.validateOnFocusLost(true);
			itsRangeFromTxtField.setText(Double.toString(aMinValue));
			itsRangeToTxtField = new DoubleField(aMaxValue, aMinValue, aMaxValue, aMaxValue, 20);
			itsRangeToTxtField.setNineDecimalFormat();
			itsRangeToTxtField.setPreferredSize(new Dimension(45, 20));
			itsRangeToTxtField.validateOnFocusLost(true);
			itsRangeToTxtField.setText(Double.toString(aMaxValue));
			JLabel aAndLbl = new JLabel(MenuBundle.getValue("AND"));
			// Filtering Options Panel
			JPanel aTempOptPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aTempOptPanel.add(itsMZRangeChkBox);
			aTempOptPanel.add(itsRangeFromTxtField);
			aTempOptPanel.add(aAndLbl);
			aTempOptPanel.add(itsRangeToTxtField);
			// The relative-intensity box also starts ticked, with its flag set directly, for the
			// same reason as the range box.
			itsIntensityChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY"));
			itsIntensityChkBox.setMnemonic(KeyEvent.VK_I);
			itsIntensityChkBox.setSelected(true);
			itsIsIntensityChkBoxSel = true;
			itsIntensityChkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					if (((JCheckBox) ae.getSource()).isSelected()) {
						setIsIntensityRangeChkBoxSel(true);
						itsIntensityRangeTxtField.setEnabled(true);
					} else {
						setIsIntensityRangeChkBoxSel(false);
						itsIntensityRangeTxtField.setEnabled(false);
					}
				}
			});
			// Update validates the four fields, refuses a range with a 0.0 end or a From value
			// above To, and rejects fewer than 10 m/z values per page. Otherwise it clears every
			// cached page and rebuilds from page 1.
			itsUpdateBttn = new JButton(MenuBundle.getValue("FRAG_UPDATE_BTN"));
			itsUpdateBttn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// The Thread object is only used as a Runnable. invokeLater calls its run
					// method later on the event dispatch thread, so the message dialogs below are
					// shown from that thread.
					Thread aThread = new Thread() {
						public void run() {
							if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData()
									&& itsIntensityRangeTxtField.isValidData()	&& itsUsrDefChartBreakUpField.isValidData()) {
								try {
									// Nothing is rebuilt when both box states and all four values
									// equal the last snapshot taken by setChartDlgFilterData.
									if ((itsChartDlgFilterData != null 
											&& itsMZRangeChkBox.isSelected() == itsChartDlgFilterData.isMZRangeChkBoxSel()
											&& itsIntensityChkBox.isSelected() == itsChartDlgFilterData.isIntensityChkBoxSel()
											&& itsRangeFromTxtField.getValue() == itsChartDlgFilterData.getMZFromRange()
											&& itsRangeToTxtField.getValue() == itsChartDlgFilterData.getMZToRange()
											&& itsIntensityRangeTxtField.getValue() == itsChartDlgFilterData.getIntensityRange()
											&& itsUsrDefChartBreakUpField.getValue() == itsChartDlgFilterData.getMZToBeShown())){
										return;
									} else {
										// The range checks apply only while the range box is
										// ticked. Example: From 900.0 and To 450.0 shows the
										// From-greater-than-To message and returns without
										// rebuilding.
										if (itsMZRangeChkBox.isSelected()) {
											if (itsRangeFromTxtField.getValue() == 0.0 || itsRangeToTxtField.getValue() == 0.0) {
												JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MZ_RANGE_NOT_PROPER"),
														PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
												return;
											} else if (itsRangeFromTxtField.getValue() > itsRangeToTxtField.getValue()) {
												JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("FROM_FIELD_GREATER_THAN_TO_FIELD"),
														PApplication.APP_TITLE,	JOptionPane.ERROR_MESSAGE);
												return;
											}
										}
										// The literal 10 matches MIN_MZ_ALLOWED_IN_CHART and the
										// lower bound of the per-page field.
										if (itsUsrDefChartBreakUpField.getValue() >= 10) {
											// itsIsUpdateBttnClicked stays false when the range
											// and intensity values are at their defaults, even if
											// a box was unticked. createDataset applies its filter
											// pass only when this flag is true.
											if (itsRangeFromTxtField.getValue() == itsRangeFromTxtField.getDefaultValue() && 
													itsRangeToTxtField.getValue() == itsRangeToTxtField.getDefaultValue() &&
													itsIntensityRangeTxtField.getValue() == itsIntensityRangeTxtField.getDefaultValue()){
												itsIsUpdateBttnClicked = false;
											}else{
												itsIsUpdateBttnClicked = true;
											}
											// Resetting the page cache, the page number and the
											// slice bounds makes createPanel start again at page 1
											// with itsStartVal 0. That is the only case in which
											// createDataset reloads its source data.
											itsBttnNoJFreeChartMap = new LinkedHashMap();
											itsIsHasFragMap = new LinkedHashMap();
											itsBttnNo = 1;
											itsStartVal = 0;
											itsEndVal = 0;
											// The per-page count replaces the initial 30000 and is
											// used by every later page, tooltip and page-info
											// calculation.
											MAX_MZ_ALLOWED_IN_CHART = itsUsrDefChartBreakUpField.getValue();
											setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
											setIsIntensityRangeChkBoxSel(itsIntensityChkBox.isSelected());
											// The snapshot is taken before the rebuild, so a
											// second click with identical values returns early.
											setChartDlgFilterData();
											updateGUI();
										} else {
											JOptionPane.showMessageDialog(
													itsTopFrame, new StringBuilder(String.valueOf(
													MSGBundle.getValue("MIN_MZ_ALLOWED_IN_CHART"))).append(10).append(" ")
													.append(MSGBundle.getValue("ANNOTATIONS")).toString(), PApplication.APP_TITLE,
													JOptionPane.ERROR_MESSAGE);
											return;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					};
					SwingUtilities.invokeLater(aThread);
				}
			});
			// Reset puts the controls back to their starting state but does not redraw the chart;
			// the user still has to press Update.
			JButton aResetBttn = new JButton(MenuBundle.getValue("RESET"));
			aResetBttn.setMnemonic(KeyEvent.VK_R);
			aResetBttn.setDefaultCapable(false);
			aResetBttn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// setSelected does not fire the boxes' action listeners, so the fields are
					// re-enabled and the flags set explicitly below.
					itsMZRangeChkBox.setSelected(true);
					itsIntensityChkBox.setSelected(true);
					try {
						itsRangeFromTxtField.setValue(itsRangeFromTxtField.getDefaultValue());
						itsRangeToTxtField.setValue(itsRangeToTxtField.getDefaultValue());
						itsIntensityRangeTxtField.setValue(Integer.parseInt("0"));
						// Restores the 30000 shown in the per-page field. MAX_MZ_ALLOWED_IN_CHART
						// itself changes only when Update is pressed.
						itsUsrDefChartBreakUpField.setValue(30000);
						itsRangeFromTxtField.setEnabled(true);
						itsRangeToTxtField.setEnabled(true);
						itsIntensityRangeTxtField.setEnabled(true);
					} catch (TKOutOfRangeException theTKOREx) {
						theTKOREx.printStackTrace();
					}
					setIsMZRangeChkBoxSel(true);
					setIsIntensityRangeChkBoxSel(true);
				}
			});
			// Intensity threshold as a whole percentage from 0 to 100 of the maximum selected
			// intensity. createDataset converts it to an absolute value.
			itsIntensityRangeTxtField = new IntegerField(Integer.parseInt("0"), 0, 100, Integer.parseInt("0"));
			itsIntensityRangeTxtField.setPreferredSize(new Dimension(25, 20));
			itsIntensityRangeTxtField.validateOnFocusLost(true);
			itsIntensityRangeTxtField.setText("0");
			JLabel aLbl = new JLabel(MenuBundle.getValue("OF_MAX_INTENSITY"));

			JPanel aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aTempPanel.add(itsIntensityChkBox);
			aTempPanel.add(itsIntensityRangeTxtField);
			aTempPanel.add(aLbl);
			JPanel aUsrDefBreakUpPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			JLabel aUsrDefBrkUpLbl = new JLabel(MenuBundle.getValue("MAX_MZ_TO_BE_SHOWN"));
			aUsrDefBrkUpLbl.setDisplayedMnemonic(KeyEvent.VK_M);
			aUsrDefBreakUpPnl.add(aUsrDefBrkUpLbl);
			// Number of m/z values per chart page, allowed from 10 to 30000. With the default
			// 30000, a spectrum of up to 30000 values stays on one page.
			itsUsrDefChartBreakUpField = new IntegerField(30000, 10, 30000, 30000);
			aUsrDefBrkUpLbl.setLabelFor(itsUsrDefChartBreakUpField);
			itsUsrDefChartBreakUpField.setPreferredSize(new Dimension(40, 20));
			itsUsrDefChartBreakUpField.validateOnFocusLost(true);
			aUsrDefBreakUpPnl.add(itsUsrDefChartBreakUpField);
			JPanel aTopPanel = new JPanel(new BorderLayout());
			aTopPanel.add(aTempOptPanel, BorderLayout.WEST);
			aTopPanel.add(aUsrDefBreakUpPnl, BorderLayout.EAST);

			JPanel aUpdateButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aUpdateButtonPanel.add(aResetBttn);
			aUpdateButtonPanel.add(itsUpdateBttn);
			JPanel aLowerPanel = new JPanel(new BorderLayout());
			aLowerPanel.add(aTempPanel, BorderLayout.WEST);
			aLowerPanel.add(aUpdateButtonPanel, BorderLayout.EAST);
			aOptionsPanel.add(aTopPanel);
			aOptionsPanel.add(aLowerPanel);
			
			// Records the starting state, so pressing Update without changing anything returns at
			// once. It also makes createDataset filter TMT rows by the saved range on later
			// builds.
			setChartDlgFilterData();
			
			// cancel and help buttons
			itsCancelBtn.setPreferredSize(itsUpdateBttn.getPreferredSize());
			itsHelpBtn.setPreferredSize(itsUpdateBttn.getPreferredSize());
			char[] aIgnoreChar = {'H'};
			int[] aIgnoreKey = {KeyEvent.VK_ESCAPE};
			itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
			itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);
			TKFldMouseListener aMouseListener = new TKFldMouseListener();
			itsHelpBtn.addMouseListener(aMouseListener);
			
			JPanel aTempBttnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			aTempBttnPnl.add(itsCancelBtn);
			aTempBttnPnl.add(itsHelpBtn);
			aButtonPanel.add(aTempBttnPnl, BorderLayout.EAST);
			// Options go at the top and Cancel/Help at the bottom of this panel, which setLayout
			// places below the charts.
			itsMainFilterPanel = new JPanel(new BorderLayout());
			itsMainFilterPanel.add(aOptionsPanel, BorderLayout.NORTH);
			itsMainFilterPanel.add(aButtonPanel, BorderLayout.SOUTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itsMainFilterPanel;
	}

	/**
	 * This method sets the charts filter data whenever it is created or updated
	 */
	private void setChartDlgFilterData() {
		// Intensity and m/z values are parsed from the field text, while the page size comes from
		// MAX_MZ_ALLOWED_IN_CHART. Update therefore sets that field before calling this, as it
		// does. The snapshot is read by the Update shortcut and by createDataset's TMT range test.
		itsChartDlgFilterData = new ChartDlgFilterData();
		itsChartDlgFilterData.setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
		itsChartDlgFilterData.setIsIntensityChkBoxSel(itsIntensityChkBox.isSelected());
		itsChartDlgFilterData.setIntensityRange(new Integer(itsIntensityRangeTxtField.getText()));
		itsChartDlgFilterData.setMZFromRange(new Double(itsRangeFromTxtField.getText()));
		itsChartDlgFilterData.setMZToRange(new Double(itsRangeToTxtField.getText()));
		itsChartDlgFilterData.setMZToBeShown(MAX_MZ_ALLOWED_IN_CHART);
	}

	public JTextField getUsrDefChartBreakUpField() {
		return itsUsrDefChartBreakUpField;
	}

	/**
	 * Runnable that fetches fragment details for one galmetia and updates the given progress dialog;
	 * callers read the result through getFragInfo after run completes.
	 */
	class SGFetchResults implements Runnable {

		/**
		 * Starts as an empty detail object, so getFragInfo returns it until execute stores the
		 * manager's result, which may be null.
		 */
		FragmentInfoDetail aFragmentInfoDetail = new FragmentInfoDetail();
		SGProgressBarDlg aSGProgressBarDlg;
		String aSelGalmetiaID;
		int aKey;
		int aSG;
		int aSC;
		int aGG;
		int aCG;
		int aLinear;

		public SGFetchResults(String theSelGalmetiaID, int theKey, int theSG, int theSC, int theGG, int theCG, int theLinear,
				SGProgressBarDlg theSGProgressBarDlg) {
			aSelGalmetiaID = theSelGalmetiaID;
			aKey = theKey;
			aSG = theSG;
			aSC = theSC;
			aGG = theGG;
			aCG = theCG;
			aLinear = theLinear;
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			
			// The galmetia manager does the fetch from the id, the key, the four type values,
			// aLinear, a true flag and the progress dialog. The progress bar is switched to finite
			// only when a result came back.
			aFragmentInfoDetail = itsTopFrame.getGalmetiaManager().getFragmentInfoDetailofGalmetia(aSelGalmetiaID, aKey, aSG, aSC, aGG, aCG, aLinear,
					true, aSGProgressBarDlg);
			if (aFragmentInfoDetail != null) {
				aSGProgressBarDlg.setProgressBarFinite();
			}

			// The progress dialog closes itself only when its check box is ticked; otherwise it
			// stays open.
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}

		public FragmentInfoDetail getFragInfo() {
			return aFragmentInfoDetail;
		}
	}
	

	/**
	 * These flags are read by createDataset's filter pass and by the page tooltip and page-info
	 * range logic.
	 */
	public void setIsMZRangeChkBoxSel(boolean theSel) {
		itsIsMZRangeChkBoxSel = theSel;
	}

	public void setIsIntensityRangeChkBoxSel(boolean theSel) {
		itsIsIntensityChkBoxSel = theSel;
	}

	/**
	 * Builds the dataset, tooltips and fragment-table rows for the m/z slice itsStartVal to
	 * itsEndVal. With itsStartVal 0 it first reloads the profile lists and annotation table and
	 * rebuilds the matched m/z list; later pages reuse those fields. It then takes one of three
	 * paths: show all, matched only, or user-defined. It also recomputes itsMaxPartNo and may
	 * shorten itsEndVal, which createPanel uses to start the next page.
	 */
	private ChartData createDataset()
	{
		// Each entry is a two-item list of m/z and intensity. The matched and unmatched entries
		// become the two chart series.
		List aMatchedList = new ArrayList();

		List aUnmatchedList = new ArrayList();

		// Column of the annotation table whose Boolean marks TMT rows. It is read only when a
		// galmetia quantitation scan view exists.
		int IS_TMT_HIDDEN_COL_INDEX = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().IS_TMT_HIDDEN_COL_INDEX;

		// Only the first page reloads data. Later pages depend on every field set in this block.
		if (itsStartVal == 0)
		{

			// The annotation panel reference is refreshed only while the MS annotation or
			// annotated peak list tab is selected. Otherwise the reference kept from an earlier
			// call is used.
			if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
					TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(
							MenuBundle.getValue("MS_ANNOTATION"))
							|| TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(
									TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())
									.equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST")))
			{

				itsMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();	
			}

			// A profile node gives its profile number, a structure node its structure number, and
			// LC-MS or galmetia quantitation nodes the top frame's selected profile. Outside GPQC,
			// a selected MSn fragment overrides the number for profile, LC-MS and quantitation
			// nodes. Any other node leaves -1.
			int aProfileNo = -1;
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			{
				aProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelProfileTreeNode()
						.getProfileNumber();

				if (!isGPQCSearch
						&& TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					aProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj()
							.getProfileNo();

			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				aProfileNo = itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelStructureTreeNode()
						.getStructureNumber();
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
			{
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				if (!isGPQCSearch
						&& TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					aProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj()
							.getProfileNo();
			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
			{
				aProfileNo = itsTopFrame.getSelectedProfileNo();
				if (!isGPQCSearch
						&& TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj() != null)
					aProfileNo = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSelMSnFragmentDetailsObj()
							.getProfileNo();
			}

			// Element 0 is the m/z list and element 1 the intensity list, with matching index
			// positions.
			ArrayList aList = (ArrayList) itsTopFrame.getProfileManager().getMSProfileDataList(aProfileNo);

			// itsDecimalFormat writes up to nine decimals without trailing zeros, so an intensity
			// of 1520.50 formats as 1520.5. itsFormat always writes exactly nine decimals.
			itsDecimalFormat = new DecimalFormat("0.#########");
			itsFormat = new DecimalFormat("#.000000000");
			aMZList = (ArrayList) aList.get(0);

			aIntensityList = (ArrayList) aList.get(1);

			// These copies of the full profile survive the filter pass, which replaces aMZList and
			// aIntensityList. Matched intensities are looked up in the copies.
			itsMSProfileMZList = new ArrayList(aMZList);

			itsMSProfileIntList = new ArrayList(aIntensityList);
			// Map from matched m/z to fragment-object lists, and map from table row to
			// fragment-type code, both taken from the annotation panel.
			itsMbyZFragMap = itsMSAnnotationPanel.getMbyZFragMap();

			itsMZFragListMap = new LinkedHashMap();
			itsRowNoFragTypeMap = itsMSAnnotationPanel.getRowNoFragTypeMap();

			itsDataVector = new Vector();

			// The annotation table rows are used directly. Element 1 is the m/z, 2 the intensity,
			// 4 the fragment label (starting with <html> when matched), 5 the charge state, and 6
			// the adduct when user-defined adducts are on.
			itsDataVector = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getDataVector();

			itsRowDataVectorMZList = new LinkedHashMap();
			itsMZinDataVectorList = new ArrayList();
			aSelRowList = new ArrayList();
			int aFragSelectionColIndex = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;

			// Walking from the last row to the first leaves aSelRowList in descending row order
			// and lets the map keep the lowest row for a repeated m/z. Example: rows with m/z 100,
			// 200, 200 and 300 give itsMZinDataVectorList 300, 200, 200, 100 and map 200 to row 1.
			for (int i = itsDataVector.size() - 1; i >= 0; i--)
			{
				Vector aRowDataVector = (Vector) itsDataVector.get(i);

				// In a GPQC search no ticked rows are collected, so aSelRowList stays empty.
				if (!isGPQCSearch && ((Boolean) aRowDataVector.get(aFragSelectionColIndex)).booleanValue() == true)
				{
					aSelRowList.add(i);

				}

				itsRowDataVectorMZList.put(new Double(aRowDataVector.get(1).toString()), new Integer(i));
				itsMZinDataVectorList.add(new Double(aRowDataVector.get(1).toString()));
			}
		}

		// Provisional size only. It is recomputed from itsMZList or aSelRowList before the page
		// count is taken.
		int aSize = itsDataVector.size();

		if (itsStartVal == 0)
		{
			itsShowAllDataVector = new Vector();
			itsShowAllFragTypeList = new ArrayList();
			// By default, every m/z that has at least one matched fragment.
			itsMatchedMbyZList = new ArrayList(itsMbyZFragMap.keySet());

			// With a fragment type chosen, the list restarts empty. Only the annotation panel's
			// sets for the ticked codes are then added below.
			if ((itsIsGalmetiaFragChkBoxSel || itsIsPepFragChkBoxSel || itsIsGalmetiaPepFragChkBoxSel)
					&& (itsIsNTerminalFragChkBoxSel || itsIsCTerminalFragChkBoxSel || itsIsSingleGlyFragChkBoxSel
							|| itsIsSingleCrossFragChkBoxSel || itsIsGlyGlyFragChkBoxSel
							|| itsIsCrossGlyFragChkBoxSel || itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel))
				itsMatchedMbyZList = new ArrayList();

			// Each block scans the ticked codes and adds the m/z set or sets the annotation panel
			// keeps for that code; some codes pull in three related sets. A block runs only when
			// both its parent flag and its sub-type flag are on.
			if (itsIsPepFragChkBoxSel && itsIsNTerminalFragChkBoxSel)
			{

				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 41)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPAFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPHAFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPAAFragSet());
					}
					else if (aSelFragVal.intValue() == 42)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPBFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPHBFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPABFragSet());
					}
					else if (aSelFragVal.intValue() == 43)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPCFragSet());
					}
				}
			}
			if (itsIsPepFragChkBoxSel && itsIsCTerminalFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 51)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPXFragSet());
					}
					else if (aSelFragVal.intValue() == 52)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPYFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPHYFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPAYFragSet());
					}
					else if (aSelFragVal.intValue() == 53)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getPZFragSet());
					}
				}
			}
			// The galmetia-peptide blocks can run only after the GPQC constructor, the only one
			// that sets these flags.
			if (itsIsGalmetiaPepFragChkBoxSel && itsIsGlycosidicPepFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);

					if (aSelFragVal.intValue() == 60)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 61)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYBPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 62)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYCPepFragSet());
					}
					else if (aSelFragVal.intValue() == 63)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 64)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 65)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYZPepFragSet());
					}
					else if (aSelFragVal.intValue() == 66)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 67)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZBPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 68)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZCPepFragSet());
					}
					else if (aSelFragVal.intValue() == 69)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 70)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 71)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZZPepFragSet());
					}
				}
			}
			if (itsIsGalmetiaPepFragChkBoxSel && itsIsCrossringPepFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);

					if (aSelFragVal.intValue() == 72)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 73)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXBPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 74)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXCPepFragSet());
					}
					else if (aSelFragVal.intValue() == 75)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 76)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 77)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXZPepFragSet());
					}
					else if (aSelFragVal.intValue() == 78)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAAAPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAHAPepFragSet());
					}
					else if (aSelFragVal.intValue() == 79)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAABPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAHBPepFragSet());
					}
					else if (aSelFragVal.intValue() == 80)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getACPepFragSet());
					}
					else if (aSelFragVal.intValue() == 81)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAXPepFragSet());
					}
					else if (aSelFragVal.intValue() == 82)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAAYPepFragSet());
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAHYPepFragSet());
					}
					else if (aSelFragVal.intValue() == 83)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAZPepFragSet());
					}
				}
			}
			// The four galmetia blocks follow the same pattern, each under its own sub-type flag,
			// and pull single-set codes.
			if (itsIsGalmetiaFragChkBoxSel && itsIsSingleGlyFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 2)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getBFragSet());
					}
					else if (aSelFragVal.intValue() == 3)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getCFragSet());
					}
					else if (aSelFragVal.intValue() == 1)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYFragSet());
					}
					else if (aSelFragVal.intValue() == 4)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZFragSet());
					}
				}
			}

			if (itsIsGalmetiaFragChkBoxSel && itsIsSingleCrossFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 13)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAFragSet());
					}
					else if (aSelFragVal.intValue() == 14)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXFragSet());
					}
				}
			}

			if (itsIsGalmetiaFragChkBoxSel && itsIsGlyGlyFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 11)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getZZFragSet());
					}
					else if (aSelFragVal.intValue() == 12)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYYFragSet());
					}
					else if (aSelFragVal.intValue() == 5)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYBFragSet());
					}
					else if (aSelFragVal.intValue() == 6)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getCZFragSet());
					}
					else if (aSelFragVal.intValue() == 7)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getYZFragSet());
					}
					else if (aSelFragVal.intValue() == 8)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getBZFragSet());
					}
					else if (aSelFragVal.intValue() == 9)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getCYFragSet());
					}
				}
			}

			if (itsIsGalmetiaFragChkBoxSel && itsIsCrossGlyFragChkBoxSel)
			{
				for (int aCount = 0; aCount < itsSelFragTypeList.size(); aCount++)
				{
					Integer aSelFragVal = (Integer) itsSelFragTypeList.get(aCount);
					if (aSelFragVal.intValue() == 15)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAYFragSet());
					}
					else if (aSelFragVal.intValue() == 17)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getAZFragSet());
					}
					else if (aSelFragVal.intValue() == 16)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXYFragSet());
					}
					else if (aSelFragVal.intValue() == 18)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXZFragSet());
					}
					else if (aSelFragVal.intValue() == 19)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXBFragSet());
					}
					else if (aSelFragVal.intValue() == 20)
					{
						itsMatchedMbyZList.addAll(itsMSAnnotationPanel.getXCFragSet());
					}
				}
			}

			// The HashSet drops m/z values repeated across overlapping sets, but it also loses the
			// sort order. The list is therefore sorted again after the TMT values are appended.
			Collections.sort(itsMatchedMbyZList);
			// To remove duplicate mby Z value if any
			Set aTempMatchMZSet = new HashSet(itsMatchedMbyZList);
			itsMatchedMbyZList = new ArrayList(aTempMatchMZSet);
			// Manual-selection path. With a type chosen, a user-defined choice and only some rows
			// ticked, the matched list is rebuilt from the ticked rows that pass the sub-type
			// tests. Example: 40 rows with 12 ticked runs this path; all 40 ticked skips it.
			if ((itsIsGalmetiaFragChkBoxSel || itsIsPepFragChkBoxSel || itsIsGalmetiaPepFragChkBoxSel)
					&& (itsIsNTerminalFragChkBoxSel || itsIsCTerminalFragChkBoxSel || itsIsSingleGlyFragChkBoxSel
							|| itsIsSingleCrossFragChkBoxSel || itsIsGlyGlyFragChkBoxSel
							|| itsIsCrossGlyFragChkBoxSel || itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel)
					&& itsIsManualSelection && itsDataVector.size() != aSelRowList.size())
			{
				// The intensity filter passes this flag to getMaxSelIntensity.
				itsIsUserDefForMaxIntensity = true;
				ArrayList aTempList = new ArrayList();
				ArrayList aFragList = new ArrayList();
				Double aPrevMbyZVal = new Double(-1.0);
				int aFragSelectionColIndex = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;
				for (int i = 0; i < aSelRowList.size(); i++)
				{
					// aSelRowList is descending, so rows that share an m/z arrive one after
					// another and share one aFragList.
					int aRow = ((Integer) aSelRowList.get(i)).intValue();

					Vector aRowDataVector = (Vector) itsDataVector.get(aRow);
					Double aMZVal = new Double(aRowDataVector.get(1).toString());
					Double aIntensity = new Double(aRowDataVector.get(2).toString());

					int aFirstIndex = itsMZinDataVectorList.indexOf(aMZVal);
					int aLastIndex = itsMZinDataVectorList.lastIndexOf(aMZVal);

					int aLoopCount = aLastIndex - aFirstIndex + 1;

					// A new fragment list starts whenever the m/z changes. The previous list has
					// already been stored in itsMZFragListMap.
					if (aPrevMbyZVal.doubleValue() != aMZVal.doubleValue())
						aFragList = new ArrayList();

					for (int aRowCount = 0; aRowCount < 1; aRowCount++)
					{
						// Every row here comes from aSelRowList, so in effect the test only checks
						// that the row's selection box is still ticked.
						if (aSelRowList.contains(new Integer(aRow + aRowCount))
								&& ((Boolean) aRowDataVector.get(aFragSelectionColIndex)).booleanValue() == true)
						{
							int aFragType = 0;
							boolean aIsFragToBeAdded = false;
							// A row without a fragment-type entry gets type 0, and a null code is
							// never in itsSelFragTypeList, so it fails every group test below.
							Object aFragTypeInt = itsRowNoFragTypeMap.get(new Integer(aRow + aRowCount));
							if (aFragTypeInt != null)
								aFragType = ((Integer) aFragTypeInt).intValue();
							// Each group test needs its sub-type flag, the code in
							// itsSelFragTypeList, and the code inside that group's set. The tests
							// are independent, and any one passing accepts the row.
							if (itsIsSingleGlyFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 1
											|| aFragType == 2
											|| aFragType == 3 || aFragType == 4))
								aIsFragToBeAdded = true;
							if (itsIsSingleCrossFragChkBoxSel && itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 13 || aFragType == 14))
								aIsFragToBeAdded = true;
							if (itsIsGlyGlyFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 12
											|| aFragType == 11
											|| aFragType == 5
											|| aFragType == 6
											|| aFragType == 7
											|| aFragType == 8 || aFragType == 9))
								aIsFragToBeAdded = true;
							if (itsIsCrossGlyFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 15
											|| aFragType == 17
											|| aFragType == 16
											|| aFragType == 18
											|| aFragType == 19 || aFragType == 20))
								aIsFragToBeAdded = true;
							if (itsIsNTerminalFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 41
											|| aFragType == 42
											|| aFragType == 43
											|| aFragType == 44
											|| aFragType == 45
											|| aFragType == 47 || aFragType == 48))
								aIsFragToBeAdded = true;
							if (itsIsCTerminalFragChkBoxSel
									&& itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 51
											|| aFragType == 52
											|| aFragType == 53
											|| aFragType == 55 || aFragType == 58))
								aIsFragToBeAdded = true;

							if (aIsFragToBeAdded)
							{
								// Labels of matched rows go into aFragList. addFragmentNames later
								// compares each fragment's <html> name against this list.
								if (((String) aRowDataVector.get(4)).startsWith("<html>"))
									aFragList.add((String) aRowDataVector.get(4));
								// Every accepted row's m/z goes to aTempList, including rows whose
								// codes are kept out of the table below.
								aTempList.add(new Double(aRowDataVector.get(1).toString()));
								// Codes 44, 45, 47, 48, 55 and 58 reach the matched list but not
								// the fragment table. These are the same codes that add the water
								// and ammonia legend entries.
								if (!(aFragType == 55 || aFragType == 58
										|| aFragType == 44
										|| aFragType == 47
										|| aFragType == 45
										|| aFragType == 48))
								{
									// A table row holds the m/z, intensity, label with an <html>
									// prefix, charge state, the adduct when user-defined adducts
									// are on, the Select flag, and the fragment-type code.
									Vector aTempData = new Vector();
									aTempData.add(aMZVal);
									aTempData.add(aIntensity);
									if (((String) aRowDataVector.get(4)).indexOf("<html>") == -1)
										aTempData.add("<html>" + (String) aRowDataVector.get(4));
									else
										aTempData.add((String) aRowDataVector.get(4));

									aTempData.add(aRowDataVector.get(5));
									if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
										aTempData.add(aRowDataVector.get(6));

									// Select is true for the first row ever added, for rows of
									// itsToBeShownFragType at a new m/z, and for TMT rows.
									// Example: a first row of type 2 at 500.1 is selected and
									// fixes type 2; a type-2 row at 600.2 is selected; a type-3
									// row at 600.2 is not.
									Boolean aBoolVal = new Boolean(false);
									if (itsInformationTableDataVector.isEmpty())
										aBoolVal = new Boolean(true);
									else if (aFragType == itsToBeShownFragType
											&& aPrevMbyZVal.doubleValue() != aMZVal.doubleValue())
										aBoolVal = new Boolean(true);

									if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
											&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
										aBoolVal = new Boolean(true);

									aTempData.add(aBoolVal);
									aTempData.add(aFragTypeInt);

									if (itsInformationTableDataVector.isEmpty())
										itsToBeShownFragType = aFragType;

									// itsInformationTableDataVector is a LinkedHashSet and Vector
									// equality compares elements, so an identical row is never
									// stored twice on either branch.
									if (itsInformationTableDataVector.contains(aTempData)
											&& !(aFragType == 55
													|| aFragType == 58
													|| aFragType == 44
													|| aFragType == 47
													|| aFragType == 45 || aFragType == 48))
									{

									}
									else
									{
										itsInformationTableDataVector.add(aTempData);
									}

									// Maps the m/z to the position of the newest row in the set.
									// getTablePanelForFragmentnformationPanel hands this map to
									// the table view as its pre-selection.
									if (aBoolVal.booleanValue())
										itsSelRowMap.put(aMZVal, new Integer(itsInformationTableDataVector.size() - 1));
									aPrevMbyZVal = aMZVal;
								}
							}
						}
					}
					// Stored after each row, so the map ends with the complete label list for
					// every ticked m/z.
					itsMZFragListMap.put(aMZVal, aFragList);
				}
				// aTempList can hold one m/z several times, once per accepted row.
				itsMatchedMbyZList = new ArrayList();
				itsMatchedMbyZList.addAll(aTempList);
			}
			/* Add the m/z values of the TMT fragments */
			if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
					&& itsMSAnnotationPanel.getTMTFragDataVector() != null
					&& !itsMSAnnotationPanel.getTMTFragDataVector().isEmpty())
			{
				// Element 1 of each TMT row is its m/z. These values are added only when a
				// galmetia quantitation scan view exists.
				Vector aTMTFragVector = itsMSAnnotationPanel.getTMTFragDataVector();
				for (int i = 0; i < aTMTFragVector.size(); i++)
				{
					Vector aTempVector = (Vector) aTMTFragVector.get(i);
					itsMatchedMbyZList.add(aTempVector.get(1));

				}
			}

			// Sorted ascending. The page slices and page tooltips index into this order.
			Collections.sort(itsMatchedMbyZList);

			/* Code for filter panel */
			if (itsIsUpdateBttnClicked && (itsChartDlgFilterPanel != null)
					&& (itsIsMZRangeChkBoxSel || itsIsIntensityChkBoxSel))
			{

				// Filter pass. itsChartDlgFilterPanel is assigned in setLayout only after
				// createPanel returns, so the first build never filters. The pass runs after
				// Update with a non-default value and at least one box ticked.
				ArrayList aTempMatchedList = new ArrayList();
				LinkedHashSet aTempMZList = new LinkedHashSet();
				ArrayList aTempIntensityList = new ArrayList();
				ArrayList aTempSelRowList = new ArrayList();
				boolean matched;
				double aMZFromRange = 0d;
				double aIntensityRange = 0d;
				double aMZToRange = 0d;
				try
				{
					// An unticked filter leaves its bounds at 0.0, and the tests below never read
					// them.
					if (itsIsMZRangeChkBoxSel)
					{
						aMZFromRange = itsRangeFromTxtField.getValue();
						aMZToRange = itsRangeToTxtField.getValue();
					}
					if (itsIsIntensityChkBoxSel)
					{
						// The field text is parsed directly; Update has already checked it with
						// isValidData.
						aIntensityRange = Double.parseDouble(itsIntensityRangeTxtField.getText());
						double aMaxIntensity = itsMSAnnotationPanel.getMaxSelIntensity(itsIsYandBChkBoxSelected,
								itsIsCandZChkBoxSelected, itsIsCrossRingChkBoxSelected, itsIsUserDefForMaxIntensity,
								itsIsMatchedRadioBttnSel);
						// The percentage becomes an absolute threshold. Example: 20 percent of a
						// maximum selected intensity of 5000 gives 1000.
						aIntensityRange = (aIntensityRange * aMaxIntensity) / 100;
					}
				}
				catch (TKOutOfRangeException theTKOEx)
				{
					theTKOEx.printStackTrace();
				}
				double aMZ = 0d;
				double aIntensity = 0d;
				aMZList = new ArrayList();
				// Every table row is tested, in table order.
				for (int i = 0; i < itsDataVector.size(); i++)
				{
					boolean isFragExist = false;
					boolean aIsToBeAdded = false;
					Vector aRowDataVector = (Vector) itsDataVector.get(i);

					aIntensity = Double.parseDouble("" + aRowDataVector.get(2));
					aMZ = Double.parseDouble("" + aRowDataVector.get(1));

					// A label containing <html> in any letter case marks a row that carries a
					// fragment.
					if (aRowDataVector.get(4).toString().toUpperCase().indexOf("<HTML>") != -1)
						isFragExist = true;
					else
						isFragExist = false;

					// The range includes both ends, and the intensity test is >=. Example: range
					// 400 to 900 with threshold 1000: m/z 400.0 at intensity 1000 passes, while
					// m/z 901.2 fails.
					if (itsIsMZRangeChkBoxSel && itsIsIntensityChkBoxSel)
					{
						if ((aMZ < aMZFromRange) || (aMZ > aMZToRange))
							matched = false;

						else if (aIntensity >= aIntensityRange)
							matched = true;
						else
							matched = false;
					}
					else if (itsIsIntensityChkBoxSel)
					{
						if (aIntensity >= aIntensityRange)
							matched = true;
						else
							matched = false;
					}

					else if (itsIsMZRangeChkBoxSel)
					{
						if ((aMZ < aMZFromRange) || (aMZ > aMZToRange))
							matched = false;
						else
							matched = true;
					}
					else
						matched = true;
					aIsToBeAdded = matched;

					// With user-defined and only some rows ticked, a row must also be one of the
					// ticked rows.
					if (aIsToBeAdded && itsIsUserDefinedChkBoxSelected
							&& aSelRowList.size() != itsDataVector.size())
					{
						if (aSelRowList.contains(new Integer(i)))
							aIsToBeAdded = true;
						else
							aIsToBeAdded = false;
					}
					// aMZList keeps every passing m/z, repeats included, while aTempMZList keeps
					// each value once. The intensity, row and matched lists grow only on a first
					// occurrence, so they stay aligned with aTempMZList.
					if (aIsToBeAdded)
					{
						aMZList.add(new Double(aMZ));
						if (aTempMZList.add(new Double(aMZ)))
						{
							aTempIntensityList.add(new Double(aIntensity));
							aTempSelRowList.add(new Integer(i));
							// A value counts as matched only if its row has a label and it was
							// already in the matched list.
							if (isFragExist && itsMatchedMbyZList.contains(new Double(aMZ)))
								aTempMatchedList.add(new Double(aMZ));
						}
						// Show all keeps the whole row and its type code. The page loop later
						// reads these two lists by position instead of reading the table.
						if (itsIsShowAllChkBoxSelected)
						{
							itsShowAllDataVector.add(aRowDataVector);
							itsShowAllFragTypeList.add((Integer) itsRowNoFragTypeMap.get(new Integer(i)));
						}
					}

				}
				// Without show all, the unique values are appended to aMZList again. The TreeSet
				// below removes the repeats.
				if (!itsIsShowAllChkBoxSelected)
					aMZList.addAll(aTempMZList);
				aIntensityList = new ArrayList();
				aIntensityList.addAll(aTempIntensityList);
				itsMatchedMbyZList = new ArrayList();
				itsMatchedMbyZList.addAll(aTempMatchedList);
				// The filtered rows replace the ticked rows, now in ascending order.
				if (itsIsUpdateBttnClicked)
				{
					aSelRowList = new ArrayList();
					aSelRowList.addAll(aTempSelRowList);
				}
				aSize = aMZList.size();
			}
			TreeSet aTempSet = null;
			// With show all, itsMZList ends in table order. After Update, the filtered list is
			// reversed here and again below; otherwise the reverse-filled itsMZinDataVectorList is
			// reversed once.
			if (itsIsShowAllChkBoxSelected)
				Collections.reverse(aMZList);
			if (!itsIsShowAllChkBoxSelected && itsIsUpdateBttnClicked)
			{
				// Without show all, an Update leaves itsMZList as the sorted, distinct passing
				// values.
				aTempSet = new TreeSet(aMZList);
				itsMZList = new ArrayList(aTempSet);
			}
			else if (itsIsUpdateBttnClicked && itsIsShowAllChkBoxSelected)
			{
				itsMZList = new ArrayList(aMZList);
				ArrayList aTempMZList = new ArrayList(itsMZinDataVectorList);
				Collections.reverse(aTempMZList);
				Collections.reverse(itsMZList);
			}
			else
				itsMZList = new ArrayList(itsMZinDataVectorList);
			if (!itsIsUpdateBttnClicked && itsIsShowAllChkBoxSelected)
				Collections.reverse(itsMZList);

			// Matched-only mode after Update: the page list becomes the sorted, distinct matched
			// values.
			if (!itsIsUserDefinedChkBoxSelected && !itsIsShowAllChkBoxSelected)
			{
				if (itsIsUpdateBttnClicked)
				{
					Collections.sort(itsMatchedMbyZList);
					aTempSet = new TreeSet(itsMatchedMbyZList);
					itsMZList = new ArrayList(aTempSet);
				}
				aSize = itsMatchedMbyZList.size();
			}
		}

		// From here on the code runs on every page. The size is the length of itsMZList, or the
		// ticked-row count in user-defined mode.
		aSize = itsMZList.size();

		if (itsIsUserDefinedChkBoxSelected)
		{
			aSize = aSelRowList.size();
		}
		// Page count rounded up. Example: 65 values at 30 per page give 65 / 30 = 2, and 65 / 30.0
		// is above 2, so there are 3 pages.
		itsMaxPartNo = aSize / MAX_MZ_ALLOWED_IN_CHART;
		// if aSize is > Max_Mz_Allowed_In_Chart then increment itsMaxPartNo
		// by 1 for remaining part of aSize
		if (((double) aSize / MAX_MZ_ALLOWED_IN_CHART) > itsMaxPartNo)
		{
			itsMaxPartNo += 1;
		}

		Set aMatchedMbyZList = new LinkedHashSet();
		Set aUnMatchedMbyZList = new LinkedHashSet();
		// User-defined with every row ticked is handled as show all. The flags switch on the first
		// page and stay that way for the rest of this dialog.
		if (aSelRowList.size() == itsDataVector.size() && itsStartVal == 0 && itsIsUserDefinedChkBoxSelected)
		{
			itsIsShowAllChkBoxSelected = true;
			itsIsUserDefinedChkBoxSelected = false;
		}
		if (!itsIsUserDefinedChkBoxSelected)
		{

			// Show-all path: rows itsStartVal up to itsEndVal, taken from the filtered copy after
			// Update or from the live table otherwise.
			if (itsIsShowAllChkBoxSelected)
			{

				List aUserMbyZList = new ArrayList();

				itsDataVector = new Vector();

				itsDataVector = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getDataVector();

				if (itsIsUpdateBttnClicked)
				{
					// After Update, the slice ends at start plus page size or at the filtered row
					// count. Example: 70 filtered rows, start 60 and size 30 give an end of 70.
					if (itsShowAllDataVector.size() > itsStartVal + MAX_MZ_ALLOWED_IN_CHART)
					{
						itsEndVal = itsStartVal + MAX_MZ_ALLOWED_IN_CHART;
					}
					else
					{
						itsEndVal = itsShowAllDataVector.size();
					}
				}
				else
				{
					// Without Update, only the table length limits the slice.
					if (itsEndVal > itsDataVector.size())
						itsEndVal = itsDataVector.size();
				}

				// Row 0 and each row at a multiple of itsEndVal / 7 (at least 1) arm aMatch, and
				// the next matched row added gets Select true. Example: an end of 70 gives a
				// divider of 10, so rows 0, 10, 20 and so on arm it.
				int aDivider = itsEndVal / 7;
				if (aDivider == 0)
					aDivider = 1;
				boolean aMatch = false;
				int aStartVal = itsStartVal;
				int aEndVal = itsEndVal;
				// A row above the largest itsMZList value ends the slice early. itsEndVal records
				// where it stopped, and createPanel starts the next page there.
				double aMaxValue = 0;
				if (!itsMZList.isEmpty())
					aMaxValue = ((Double) Collections.max(itsMZList)).doubleValue();
				for (int i = aStartVal; i < aEndVal; i++)
				{

					Vector aRowDataVector = null;
					int aRowNo = i;
					if (i == 0 || i % aDivider == 0)
						aMatch = true;
					if (itsIsUpdateBttnClicked)
						aRowDataVector = (Vector) itsShowAllDataVector.get(aRowNo);
					else
						aRowDataVector = (Vector) itsDataVector.get(aRowNo);
					if (Double.parseDouble("" + aRowDataVector.get(1)) > aMaxValue)
					{
						itsEndVal = i + 1;
						break;
					}
					// Every row in the slice adds its m/z as a String, matched or not.
					aUserMbyZList.add(aRowDataVector.get(1).toString());

					if (((String) aRowDataVector.get(4)).startsWith("<html>"))
					{

						Vector aTempData = new Vector();

						int aFragType = 0;

						// After Update, row numbers are positions in the filtered copy. The type
						// code therefore comes from the parallel type list rather than the table
						// map.
						Object aFragTypeInt = itsRowNoFragTypeMap.get(new Integer(aRowNo));
						if (itsIsUpdateBttnClicked)
							aFragTypeInt = itsShowAllFragTypeList.get(aRowNo);
						boolean aIsToProceed = true;
						if (aFragTypeInt != null)
						{
							aFragType = ((Integer) aFragTypeInt).intValue();
							// With matched/unmatched, a labelled row whose type is not ticked is
							// left out of both series. TMT rows always proceed.
							if (!itsSelFragTypeList.contains(aFragTypeInt) && itsIsMatched_UnmatchedRadioBttnSel)
								aIsToProceed = false;
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
								aIsToProceed = true;
						}
						if (aIsToProceed)
						{
							List aTempList = new ArrayList();
							aTempList.add(new Double(aRowDataVector.get(1).toString()));
							aTempList.add(new Double(aRowDataVector.get(2).toString()));
							// Accepted labelled rows feed the matched series, the matched m/z set
							// and the fragment table.
							aMatchedList.add(aTempList);
							aMatchedMbyZList.add(new Double(aRowDataVector.get(1).toString()));
							aTempData.add(new Double(aRowDataVector.get(1).toString()));
							aTempData.add(new Double(aRowDataVector.get(2).toString()));
							if (((String) aRowDataVector.get(4)).indexOf("<html>") == -1)
								aTempData.add("<html>" + (String) aRowDataVector.get(4));
							else
								aTempData.add((String) aRowDataVector.get(4));
							aTempData.add(aRowDataVector.get(5));
							if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
								aTempData.add(aRowDataVector.get(6));

							// Select is true for the first accepted row after aMatch was armed,
							// and for TMT rows.
							Boolean aBoolVal = new Boolean(false);
							if (aMatch)
							{
								aBoolVal = new Boolean(true);
								aMatch = false;
							}
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
								aBoolVal = new Boolean(true);
							aTempData.add(aBoolVal);

							// Rows without a type code get code 0 in the table.
							if (aFragTypeInt != null)
								aTempData.add(aFragTypeInt);
							else
								aTempData.add(new Integer(0));

							// If Selected table is empty then set
							// TobefragType
							if (itsInformationTableDataVector.isEmpty() && aFragTypeInt != null)
								itsToBeShownFragType = aFragType;
							if (!itsInformationTableDataVector.contains(aTempData))
								itsInformationTableDataVector.add(aTempData);

							if (aBoolVal.booleanValue())
								itsSelRowMap.put(new Double(aRowDataVector.get(1).toString()), new Integer(
										itsInformationTableDataVector.size() - 1));
						}
					}
					else
					{
						// isHaveFrag turns true only when the slice's first row has no fragment
						// label. createPanel saves the value per page in itsIsHasFragMap.
						if (i == itsStartVal)
							isHaveFrag = true;

						List aTempList = new ArrayList();

						aTempList.add(new Double(aRowDataVector.get(1).toString()));

						aTempList.add(new Double(aRowDataVector.get(2).toString()));

						// Unlabelled rows go only to the unmatched series and are not added to the
						// table.
						aUnmatchedList.add(aTempList);

						aUnMatchedMbyZList.add(new Double(aRowDataVector.get(1).toString()));

					}
				}

				// With matched/unmatched, aMZList becomes the sorted union of both m/z sets.
				// Otherwise it is the String m/z of every row in the slice.
				if (itsIsMatched_UnmatchedRadioBttnSel)
				{
					aMZList = new ArrayList(aMatchedMbyZList);
					aMZList.addAll(aUnMatchedMbyZList);
					Collections.sort(aMZList);
				}
				else

					aMZList = (ArrayList) aUserMbyZList;
			}
			else
			{

				// Matched-only path. Except for galmetia quantitation nodes, filterMbyZMap keeps
				// one m/z per fragment name: the one with the highest intensity.
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
					itsMatchedMbyZList = itsMatchedMbyZList;
				else
					itsMatchedMbyZList = filterMbyZMap(itsMbyZFragMap, itsMatchedMbyZList);
				// itsMZList is rebuilt as the sorted distinct values of aMZList, which is the
				// profile m/z list or its filtered form.
				TreeSet aTempSet = new TreeSet(aMZList);
				itsMZList = new ArrayList(aTempSet);

				if (!itsIsUserDefinedChkBoxSelected && !itsIsShowAllChkBoxSelected)
				{
					// After Update, the page list is the matched list itself.
					if (itsIsUpdateBttnClicked)
					{
						Collections.sort(itsMatchedMbyZList);
						aTempSet = new TreeSet(itsMatchedMbyZList);
						itsMZList = new ArrayList(aTempSet);
					}

					aSize = itsMatchedMbyZList.size();
				}
				int aTotalMatchedMbyZ = itsMbyZFragMap.size();
				aTotalMatchedMbyZ = itsMatchedMbyZList.size();
				// Pages are counted from the matched list here, rounded up in the same way as
				// before.
				itsMaxPartNo = aTotalMatchedMbyZ / MAX_MZ_ALLOWED_IN_CHART;
				if (((double) aTotalMatchedMbyZ / MAX_MZ_ALLOWED_IN_CHART) > itsMaxPartNo)
				{
					itsMaxPartNo += 1;
				}

				// The slice cannot run past the end of the matched list.
				if (itsEndVal > itsMatchedMbyZList.size())
					itsEndVal = itsMatchedMbyZList.size();
				int aCounter = 0;
				int aG = 0;
				int aGG = 0;
				int aCR = 0;
				int aCRG = 0;
				List aFragObjList = new ArrayList();
				Double aPrevMbyZVal = new Double(0.0);
				// Both lists are sorted. The intensity below is looked up in the raw profile lists,
				// whose m/z and intensity positions match each other.
				Collections.sort(itsMatchedMbyZList);
				Collections.sort(itsMZList);
				// One iteration per matched m/z on this page. Each of its fragment objects is
				// tested once per adduct.
				for (int aMZCount = itsStartVal; aMZCount < itsEndVal; aMZCount++)
				{
					itsDecimalFormat = new DecimalFormat("0.#########");
					Double aListMbyZ = (Double) itsMatchedMbyZList.get(aMZCount);
					// Fragment objects matched at this m/z. The value is null when there are none,
					// and then nothing is added.
					aFragObjList = (List) itsMbyZFragMap.get(aListMbyZ);
					String aFragName = new String();
					if (aFragObjList != null)
					{
						aCounter = aCounter + aFragObjList.size();
						for (int j = 0; j < aFragObjList.size(); j++)
						{
							// The adduct name is part of the charge-state key below, so a fragment
							// yields a row only for the adducts the annotation panel recorded for
							// it.
							for (int aI = 0; aI < itsMSAnnotationPanel.getAdductDataList().size(); aI++)
							{

								AdductData aAdductData = (AdductData) itsMSAnnotationPanel.getAdductDataList().get(
										aI);

								String aAdductString = "";
								if (aAdductData.isUserDefAdductCombination())
									aAdductString = aAdductData.getAdductName();
								else
									aAdductString = aAdductData.getAdductName();
								// aFragType is the table code the fragment maps to, and
								// aIsToProceeed says whether the fragment is shown.
								int aFragType = -1;
								boolean aIsToProceeed = false;
								Object aObj = aFragObjList.get(j);
								// Glycosidic cleavage types map to codes: 11 to 2, 14 to 1, 12 to
								// 3, 13 to 4. Show all or show-all-matched accepts any of them;
								// otherwise the mapped code must be ticked.
								if (aFragObjList.get(j) instanceof GlycosidicFragmentInfo
										&& (itsIsSingleGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									aG++;
									if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 11)
									{
										if (itsSelFragTypeList.contains(new Integer(2))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 2;
									}
									else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 14)
									{
										if (itsSelFragTypeList.contains(new Integer(1))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 1;
									}
									else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 12)
									{
										if (itsSelFragTypeList.contains(new Integer(3))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 3;
									}
									else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 13)
									{
										if (itsSelFragTypeList.contains(new Integer(4))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 4;
									}
									if (aIsToProceeed)
										aFragName = ((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName();
									// With galmetia IDs selected, a fragment whose name contains
									// none of them is skipped for this adduct by the continue. If
									// the name was never set, it is empty and does not match.
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;

												break;
											}
										}
										if (!isExist)
											continue;
									}
								}

								else if (aFragObjList.get(j) instanceof CrossRingFragmentInfo
										&& (itsIsSingleCrossFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									// Cross-ring cleavage types map 21 to code 13 and 22 to code
									// 14, under the same acceptance rule as the glycosidic class.
									aCR++;
									if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 21)
									{
										if (itsSelFragTypeList.contains(new Integer(13))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 13;
									}
									else if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 22)
									{
										if (itsSelFragTypeList.contains(new Integer(14))
												|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)
											aIsToProceeed = true;
										aFragType = 14;
									}
									if (aIsToProceeed)
										aFragName = ((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName();
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;

												break;
											}
										}
										if (!isExist)
											continue;
									}

								}

								else if (aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo
										&& (itsIsGlyGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									// Double glycosidic fragments are classed by their left and
									// right cleavage types in two independent groups, and a match
									// in the second group overrides the first. Example: left 14
									// and right 14 with codes 5 and 7 ticked: the first group
									// gives 5, the second gives 7, so the fragment becomes type 7.
									aGG++;
									// First group: both sides in {14, 11} with code 5 gives 5.
									// Otherwise 13/13 with code 11 gives 11, 14/14 with 12 gives
									// 12, and both sides in {13, 12} with 6 gives 6. A show-all
									// flag stands in for the ticked code.
									if (!((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
											.get(j)).getLeftFragmentClvgeType() == 11)
											&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
													.getRightFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
													.get(j)).getRightFragmentClvgeType() == 11) && (itsSelFragTypeList
															.contains(new Integer(5))
															|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)))
									{
										if (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 13
												&& ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 13
												&& (itsSelFragTypeList.contains(new Integer(11))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										{
											aIsToProceeed = true;
											aFragType = 11;

										}

										else if (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 14
												&& ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 14
												&& (itsSelFragTypeList.contains(new Integer(12))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										{
											aIsToProceeed = true;
											aFragType = 12;
										}
										else if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
												.get(j)).getLeftFragmentClvgeType() == 12)
												&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
														.get(j)).getRightFragmentClvgeType() == 12)
												&& (itsSelFragTypeList.contains(new Integer(6))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										{
											aIsToProceeed = true;
											aFragType = 6;
										}
									}
									else
									{
										aIsToProceeed = true;
										aFragType = 5;
									}
									// Second group: both sides in {14, 13} with code 7 gives 7.
									// Otherwise both in {13, 11} with 8 gives 8, and both in {14,
									// 12} with 9 gives 9.
									if (!((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
											.getLeftFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
											.get(j)).getLeftFragmentClvgeType() == 13)
											&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
													.getRightFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
													.get(j)).getRightFragmentClvgeType() == 13)
											&& (itsSelFragTypeList.contains(new Integer(7))
													|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)))
									{
										if (!((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getLeftFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
												.get(j)).getLeftFragmentClvgeType() == 11)
												&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
														.getRightFragmentClvgeType() == 13 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
														.get(j)).getRightFragmentClvgeType() == 11)
												&& (itsSelFragTypeList.contains(new Integer(8))
														|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)))
										{
											if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
													.getLeftFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
													.get(j)).getLeftFragmentClvgeType() == 12)
													&& (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
															.getRightFragmentClvgeType() == 14 || ((GlycosidicGlycosidicFragmentInfo) aFragObjList
															.get(j)).getRightFragmentClvgeType() == 12)
													&& (itsSelFragTypeList.contains(new Integer(9))
															|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
											{
												aIsToProceeed = true;
												aFragType = 9;
											}
										}
										else
										{
											aIsToProceeed = true;
											aFragType = 8;
										}
									}
									else
									{
										aIsToProceeed = true;
										aFragType = 7;
									}
									if (aIsToProceeed)
										aFragName = ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j))
												.getFragmentName();
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									}

								}

								else if (aFragObjList.get(j) instanceof CrossRingGlycosidicFragmentInfo
										&& (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
								{
									aCRG++;
									// Cross-ring glycosidic pairs map as cross-ring/glycosidic
									// 21/14 to 15, 21/13 to 17, 22/14 to 16, 22/13 to 18, 22/11 to
									// 19 and 22/12 to 20. Here the code must be ticked even when a
									// show-all flag is on.
									if (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected
											|| itsIsShowAllChkBoxSelected)
									{
										CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aFragObjList
												.get(j);
										if (aCRGlyObj.getCRClvgeType() == 21
												&& aCRGlyObj.getGlycosidicClvgeType() == 14
												&& itsSelFragTypeList.contains(new Integer(15)))
										{
											aIsToProceeed = true;
											aFragType = 15;
										}
										else if (aCRGlyObj.getCRClvgeType() == 21
												&& aCRGlyObj.getGlycosidicClvgeType() == 13
												&& itsSelFragTypeList.contains(new Integer(17)))
										{
											aIsToProceeed = true;
											aFragType = 17;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 14
												&& itsSelFragTypeList.contains(new Integer(16)))
										{
											aIsToProceeed = true;
											aFragType = 16;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 13
												&& itsSelFragTypeList.contains(new Integer(18)))
										{
											aIsToProceeed = true;
											aFragType = 18;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 11
												&& itsSelFragTypeList.contains(new Integer(19)))
										{
											aIsToProceeed = true;
											aFragType = 19;
										}
										else if (aCRGlyObj.getCRClvgeType() == 22
												&& aCRGlyObj.getGlycosidicClvgeType() == 12
												&& itsSelFragTypeList.contains(new Integer(20)))
										{
											aIsToProceeed = true;
											aFragType = 20;
										}
									}

									if (aIsToProceeed)
										aFragName = ((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j))
												.getFragmentName();
									if (itsSelectedGalmetiaIdArr != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArr.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArr[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									}

								}

								else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo)
								{
									// N- and C-terminal fragments use their cleavage type as the
									// code. It must be ticked, and the terminal flag or a show-all
									// flag must be on.
									NTerminalFragmentInfo aNTerminalFragInfo = (NTerminalFragmentInfo) aFragObjList
											.get(j);

									aFragType = aNTerminalFragInfo.getClvgeType();
									if (itsSelFragTypeList.contains(new Integer(aFragType))
											&& (itsIsNTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										aIsToProceeed = true;

									if (aIsToProceeed)
										aFragName = ((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName();

									// In a GPQC search the name gets a (Pep) suffix. The suffix
									// becomes part of the charge-state key and of the table label.
									if (isGPQCSearch)
									{
										aFragName = aFragName + " (Pep)";
									}

								}

								else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo)
								{
									CTerminalFragmentInfo aCTerminalFragInfo = (CTerminalFragmentInfo) aFragObjList
											.get(j);

									aFragType = aCTerminalFragInfo.getClvgeType();
									if (itsSelFragTypeList.contains(new Integer(aFragType))
											&& (itsIsCTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										aIsToProceeed = true;

									if (aIsToProceeed)
										aFragName = ((CTerminalFragmentInfo) aFragObjList
												.get(j)).getFragmentName();

									if (isGPQCSearch)
									{
										aFragName = aFragName + " (Pep)";
									}
								}

								else if (aObj instanceof Vector)
								{
									// Vector-form galmetia-peptide fragments carry their code in
									// element 5 and their name in element 1.
									aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());

									if (itsSelFragTypeList.contains(new Integer(aFragType))
											&& (itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel
													|| itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected))
										aIsToProceeed = true;
									if (aIsToProceeed)
										aFragName = ((Vector) aObj).get(1).toString().trim();

									// These fragments are filtered by the second galmetia id array
									// instead of the first.
									if (itsSelectedGalmetiaIdArrForGPFrag != null)
									{
										String aSelectedGalmetia = "";
										boolean isExist = false;
										for (int i = 0; i < itsSelectedGalmetiaIdArrForGPFrag.length; i++)
										{
											aSelectedGalmetia = itsSelectedGalmetiaIdArrForGPFrag[i];
											if (aFragName.indexOf(aSelectedGalmetia) != -1)
											{
												isExist = true;
												break;
											}
										}
										if (!isExist)
											continue;
									}
								}

								if (aIsToProceeed)
								{

									// A fragment yields a row only if the annotation panel holds a
									// charge state under name + m/z + adduct, with the m/z written
									// by Double.toString. Example: name Y1, m/z 512.3 and adduct A
									// give the key Y1512.3A.
									if (itsMSAnnotationPanel.getFragChargeState().get(
											aFragName + aListMbyZ + aAdductString) != null)
									{
										// aMatchedMbyZList is a LinkedHashSet, so an m/z with
										// several fragments is listed once.
										aMatchedMbyZList.add(aListMbyZ);

										// The intensity is the profile value at the first position
										// of this m/z, passed through the nine-decimal format and
										// parsed back.
										Double aMatchedIntensity = new Double(itsDecimalFormat.format(itsMSProfileIntList
												.get(itsMSProfileMZList.indexOf(aListMbyZ))));

										List aTempList = new ArrayList();
										aTempList.add(aListMbyZ);
										aTempList.add(aMatchedIntensity);
										aMatchedList.add(aTempList);

										Vector aTempData = new Vector();
										aTempData.add(aListMbyZ);
										aTempData.add(aMatchedIntensity);
										if (aFragName.indexOf("<html>") == -1)
											aTempData.add("<html>" + aFragName);
										else
											aTempData.add(aFragName);
										aTempData.add(itsMSAnnotationPanel.getFragChargeState().get(
												aFragName + aListMbyZ + aAdductString));
										if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
											aTempData.add(aAdductString);

										// Same Select rule as the manual path: the table's first
										// row, or a row of itsToBeShownFragType at a new m/z.
										Boolean aBoolVal = new Boolean(false);
										if (itsInformationTableDataVector.isEmpty())
											aBoolVal = new Boolean(true);
										else if (aFragType == itsToBeShownFragType
												&& aPrevMbyZVal.doubleValue() != aListMbyZ.doubleValue())
											aBoolVal = new Boolean(true);
										aTempData.add(aBoolVal);
										aTempData.add(new Integer(aFragType));

										// If Selected table is empty then set
										// TobefragType
										if (itsInformationTableDataVector.isEmpty())
											itsToBeShownFragType = aFragType;
										// Added without a contains test; the set still ignores an
										// equal row.
										itsInformationTableDataVector.add(aTempData);

										if (aBoolVal.booleanValue())
											itsSelRowMap.put(aListMbyZ, new Integer(itsInformationTableDataVector
													.size() - 1));
										aPrevMbyZVal = aListMbyZ;
									}
								}

							}

						}

					}
					/* TMT fragments */
					if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
							&& itsMSAnnotationPanel.getTMTFragDataVector() != null
							&& !itsMSAnnotationPanel.getTMTFragDataVector().isEmpty())
					{
						// This block sits inside the per-m/z loop, so the TMT rows are offered
						// once for each m/z on the page. The set-backed table and the HashSet
						// applied to aMatchedList further down absorb the repeats.
						Vector aTMTFragVector = itsMSAnnotationPanel.getTMTFragDataVector();
						for (int i = 0; i < aTMTFragVector.size(); i++)
						{
							Vector aTempVector = (Vector) aTMTFragVector.get(i);
							// Without a filter snapshot, every TMT row is added.
							// setChartDlgFilterData first runs in init, which setLayout calls
							// after the first createPanel, so the first build takes this branch.
							if (itsChartDlgFilterData == null)
							{
								// A TMT table row holds the m/z, intensity, label (element 4),
								// charge, the optional adduct, Select true, and element 4 again in
								// the type slot.
								Vector aTempData = new Vector();
								aTempData.add(aTempVector.get(1));
								aTempData.add(aTempVector.get(2));
								aTempData.add(aTempVector.get(4));
								aTempData.add(aTempVector.get(5));
								if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
									aTempData.add(aTempVector.get(6));

								aTempData.add(new Boolean(true));
								aTempData.add(aTempVector.get(4));

								itsInformationTableDataVector.add(aTempData);

								List aTempList = new ArrayList();
								aMatchedMbyZList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(2));
								aMatchedList.add(aTempList);
							}
							else if ((Double) aTempVector.get(1) >= itsChartDlgFilterData.getMZFromRange()
									&& (Double) aTempVector.get(1) <= itsChartDlgFilterData.getMZToRange())
							{
								// Later builds keep only TMT rows whose m/z lies inside the saved
								// range, ends included.
								Vector aTempData = new Vector();
								aTempData.add(aTempVector.get(1));
								aTempData.add(aTempVector.get(2));
								aTempData.add(aTempVector.get(4));
								aTempData.add(aTempVector.get(5));
								if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
									aTempData.add(aTempVector.get(6));

								aTempData.add(new Boolean(true));
								aTempData.add(aTempVector.get(4));

								itsInformationTableDataVector.add(aTempData);

								List aTempList = new ArrayList();
								aMatchedMbyZList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(1));
								aTempList.add(aTempVector.get(2));
								aMatchedList.add(aTempList);

							}

						}
					}
				}
			}
		}
		else
		{
			// User-defined path. On the first page, with only some rows ticked, itsMZList becomes
			// the ticked rows' m/z in aSelRowList order.
			if ((aSelRowList.size() != itsDataVector.size()) && itsStartVal == 0)
			{
				itsMZList = new ArrayList();

				for (int i = 0; i < aSelRowList.size(); i++)
				{
					int aRowNo = ((Integer) aSelRowList.get(i)).intValue();
					Vector aRowDataVector = (Vector) itsDataVector.get(aRowNo);
					itsMZList.add(new Double("" + aRowDataVector.get(1)));
				}
			}

			int aSelAnnoCount = itsMZList.size();

			// Pages are counted before duplicates are removed. Example: 31 ticked rows at 30 per
			// page give 2 pages, even if two of the rows share an m/z.
			itsMaxPartNo = aSelAnnoCount / MAX_MZ_ALLOWED_IN_CHART;

			if (((double) aSelAnnoCount / MAX_MZ_ALLOWED_IN_CHART) > itsMaxPartNo)
				itsMaxPartNo += 1;

			List aUserMbyZList = new ArrayList();

			// Clamped against the same length, taken before duplicates are removed.
			if (itsEndVal > itsMZList.size())
				itsEndVal = itsMZList.size();
			// The values are then deduplicated and sorted ascending, which is the order the pages
			// walk.
			Set aTempSet = new HashSet(itsMZList);
			itsMZList = new ArrayList(aTempSet);
			Collections.sort(itsMZList);

			ArrayList aFragList = new ArrayList();
			Double aPrevMbyZVal = new Double(0.0);

			int i = itsStartVal;
			// j counts the rows accepted on this page starting from itsStartVal, so j ==
			// itsStartVal marks the first accepted row.
			int j = itsStartVal;

			for (; i < itsEndVal && i < itsMZList.size(); i++)
			{
				Double aMZVal = (Double) itsMZList.get(i);
				// The row index starts at the lowest row holding this m/z, and aLoopCount spans
				// its first to last position in the reversed list. Example: m/z 200 at rows 1 and
				// 2 appears twice there, so aLoopCount is 2 and rows 1 and 2 are checked from
				// aRowNo 1.
				int aRowNo = ((Integer) itsRowDataVectorMZList.get(aMZVal)).intValue();

				int aFirstIndex = itsMZinDataVectorList.indexOf(aMZVal);
				int aLastIndex = itsMZinDataVectorList.lastIndexOf(aMZVal);

				int aLoopCount = aLastIndex - aFirstIndex + 1;

				aFragList = new ArrayList();
				for (int aRowCount = 0; aRowCount < aLoopCount; aRowCount++)
				{
					int aFragType = 0;
					// Only rows still in aSelRowList are used.
					if (aSelRowList.contains(new Integer(aRowNo + aRowCount)))
					{
						Vector aRowDataVector = (Vector) itsDataVector.get(aRowNo + aRowCount);
						boolean aIsFragToBeAdded = false;
						Object aFragTypeInt = itsRowNoFragTypeMap.get(new Integer(aRowNo + aRowCount));
						if (aFragTypeInt != null)
							aFragType = ((Integer) aFragTypeInt).intValue();
						// Unless show-all-matched is on, the row's code must be ticked and belong
						// to a group whose sub-type flag is on; the else-if chain checks the
						// groups in order. TMT rows pass regardless.
						if (!itsIsShowAllMatchedChkBoxSelected)
						{
							if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 1
											|| aFragType == 2
											|| aFragType == 3 || aFragType == 4))
							{
								if (itsIsSingleGlyFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 13 || aFragType == 14))
							{
								if (itsIsSingleCrossFragChkBoxSel)
									aIsFragToBeAdded = true;
							}

							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 12
											|| aFragType == 11
											|| aFragType == 5
											|| aFragType == 6
											|| aFragType == 7
											|| aFragType == 8 || aFragType == 9))
							{
								if (itsIsGlyGlyFragChkBoxSel)
									aIsFragToBeAdded = true;
							}

							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 15
											|| aFragType == 17
											|| aFragType == 16
											|| aFragType == 18
											|| aFragType == 19 || aFragType == 20))
							{
								if (itsIsCrossGlyFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 41 || aFragType == 42
											|| aFragType == 43
											|| aFragType == 44
											|| aFragType == 45
											|| aFragType == 47 || aFragType == 48))
							{
								if (itsIsNTerminalFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							else if (itsSelFragTypeList.contains(aFragTypeInt)
									&& (aFragType == 51 || aFragType == 52
											|| aFragType == 53
											|| aFragType == 55 || aFragType == 58))
							{
								if (itsIsCTerminalFragChkBoxSel)
									aIsFragToBeAdded = true;
							}
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())
								aIsFragToBeAdded = true;
						}

						else
							aIsFragToBeAdded = true;
						if (aIsFragToBeAdded)
						{
							// Labelled rows feed aFragList and the matched series; all other rows
							// go to the unmatched series.
							if (((String) aRowDataVector.get(4)).startsWith("<html>"))
								aFragList.add((String) aRowDataVector.get(4));

							if (!aUserMbyZList.contains(aRowDataVector.get(1).toString()))
								aUserMbyZList.add(aRowDataVector.get(1).toString());

							if (((String) aRowDataVector.get(4)).startsWith("<html>"))
							{
								List aTempList = new ArrayList();
								aTempList.add(new Double(aRowDataVector.get(1).toString()));
								aTempList.add(new Double(aRowDataVector.get(2).toString()));

								aMatchedList.add(aTempList);
								aMatchedMbyZList.add(new Double(aRowDataVector.get(1).toString()));
							}
							else
							{
								// isHaveFrag turns true when the page's first accepted row is
								// unlabelled.
								if (j == itsStartVal)

									isHaveFrag = true;

								List aTempList = new ArrayList();

								aTempList.add(new Double(aRowDataVector.get(1).toString()));

								aTempList.add(new Double(aRowDataVector.get(2).toString()));
								aUnmatchedList.add(aTempList);

							}
							j++;
							// Every accepted row, labelled or not, also becomes a fragment-table
							// row. Its label gets an <html> prefix when it lacks one.
							Vector aTempData = new Vector();
							aTempData.add(new Double(aRowDataVector.get(1).toString()));
							aTempData.add(new Double(aRowDataVector.get(2).toString()));
							if (((String) aRowDataVector.get(4)).indexOf("<html>") == -1)
								aTempData.add("<html>" + (String) aRowDataVector.get(4));
							else
								aTempData.add((String) aRowDataVector.get(4));
							aTempData.add(aRowDataVector.get(5));
							if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
								aTempData.add(aRowDataVector.get(6));

							Boolean aBoolVal = new Boolean(false);
							if (itsInformationTableDataVector.isEmpty())
								aBoolVal = new Boolean(true);
							else if (aFragType == itsToBeShownFragType
									&& aPrevMbyZVal.doubleValue() != aMZVal.doubleValue())
								aBoolVal = new Boolean(true);
							if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null
									&& ((Boolean) aRowDataVector.get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue())

								aBoolVal = new Boolean(true);

							aTempData.add(aBoolVal);
							if (aFragTypeInt != null)
								aTempData.add(aFragTypeInt);
							else
								aTempData.add(new Integer(0));

							// If Selected table is empty then set
							// TobefragType
							if (itsInformationTableDataVector.isEmpty() && aFragTypeInt != null)
								itsToBeShownFragType = aFragType;

							if (!itsInformationTableDataVector.contains(aTempData))
							{
								itsInformationTableDataVector.add(aTempData);
							}
							if (aBoolVal.booleanValue())
								itsSelRowMap.put(aMZVal, new Integer(itsInformationTableDataVector.size() - 1));
							aPrevMbyZVal = aMZVal;
						}
					}
				}
				itsMZFragListMap.put(aMZVal, aFragList);
			}

			// aMZList becomes the String m/z values of the accepted rows.
			aMZList = (ArrayList) aUserMbyZList;
			// These flags make createLegendItems add the matched and unmatched entries to
			// user-defined charts.
			if (!aMatchedMbyZList.isEmpty())
				itsIsUserMatched = true;
			if (!aUnmatchedList.isEmpty())
				itsIsUserUnMatched = true;

		}
		// Once setLayout has created the page buttons, they are rebuilt here so their count
		// follows the new itsMaxPartNo.
		if (itsPButtonList != null)
		{
			removeAllPageNoBttns();
			addPageNoButtons();
		}

		// Repeated entries are dropped through HashSets. The order is lost, but the chart series
		// sort by m/z when they are built.
		Set aTempSet = new HashSet(aMatchedList);
		aMatchedList = new ArrayList(aTempSet);

		aTempSet = new HashSet(aUnmatchedList);
		aUnmatchedList = new ArrayList(aTempSet);

		aTempSet = new HashSet(aMZList);
		aMZList = new ArrayList(aTempSet);

		ChartData aData = new ChartData();
		// Kept for createChart, which checks whether this page has any matched entries when it
		// chooses the series colours.
		itsTempMatchListForBarColor = aMatchedList;
		itsTempUnMatchListForBarColor = aUnmatchedList;
		aData.setDataSet(createXYDataset(aMatchedList, aUnmatchedList));

		// aDiffList holds the page's m/z values that are not in the matched set, sorted. These
		// values get Unmatched tooltips.
		ArrayList aMatchedMbyZList1 = new ArrayList(aMatchedMbyZList);
		ArrayList aDiffList = new ArrayList(aMZList);
		aDiffList.removeAll(aMatchedMbyZList1);
		Collections.sort(aDiffList);
		Map aToolTipMap = new HashMap();
		// Show-all and user-defined tooltips carry both Unmatched and Matched groups; matched-only
		// charts carry only the Matched group. addFragmentNames also fills itsMZToolTipsMap and
		// itsMZFragTypesMap along the way.
		if (itsIsShowAllChkBoxSelected || itsIsUserDefinedChkBoxSelected)
		{
			ArrayList aUnmatchedLst = (ArrayList) addFragmentNames(aDiffList, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("UNMATCHED_TITLE"), aUnmatchedLst);
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(aMatchedMbyZList1, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}
		else
		{
			Collections.sort(aMatchedMbyZList1);
			ArrayList aMatchedLst = (ArrayList) addFragmentNames(aMatchedMbyZList1, itsMbyZFragMap);
			aToolTipMap.put(MenuBundle.getValue("MATCHED_TITLE"), aMatchedLst);
		}

		aData.setToolTipMap(aToolTipMap);
		return aData;
	}

    /**
     * The param theMbyZFragMap is a map with the key as the M/Z of the fragment mathced
     * to the theoretical fragmetn and the value as the List of theoretical fragments matched
     * with the given m/z. The function takes the filtered m/z list based on the selection of
     * fragmetns checkboxes checked by the user along with the Set of theoretical fragments matched against
     * this filtered m/z. The m/z is choosen on the grounds that this m/z has the highest intensity among
     * the intensities of the m/z matched agaisnt the fragment.
     *
     * @param theMbyZFragMap The key as the M/Z of the fragment mathced
     *                       to the theoretical fragmetn and the value as the List of theoretical fragments matched
     *                       with the given m/z
     * @param theMbyZList    List of M/Z to be filtered
     * @return The filtered list of M/Z.
     */
    private List filterMbyZMap(Map theMbyZFragMap, List theMbyZList) {
        // Maps each fragment name to the [m/z, intensity] of its best peak seen so far. A
        // LinkedHashMap keeps names in first-seen order, and a later put for the same name does
        // not change that order.
        Map aFilteredMbyZFragMap = new LinkedHashMap(); //create the filetr map
        List aMZList = (ArrayList) itsMSProfileMZList; //get the MZ list
        List aIntensityList = (ArrayList) itsMSProfileIntList; //get the intenstity list
        for (int aCount = 0; aCount < theMbyZList.size(); aCount++) { //loop through the MZ list
            Double aMbyZ = new Double(theMbyZList.get(aCount).toString()); //get the M/Z
            int aOrignalIndex = aMZList.indexOf(aMbyZ); //get the index of the M/Z from the orignal MS Profile m/z list
            Double aIntensity = new Double(aIntensityList.get(aOrignalIndex).toString()); //get the intensity from teh intensity list
            List aFragObjList = (List) theMbyZFragMap.get(aMbyZ); //get the fragment object list
            if (aFragObjList != null) {
                //Get the fragments for the theoretical fragments matched against the above m/z
                for (int j = 0; j < aFragObjList.size(); j++) {
                    Object aObj = aFragObjList.get(j); //get the fragment object
                    String aFragName = new String(); //instantiate the tring which will hold the fragment name
                    // Each class below sets aFragName only when the fragment is accepted. A name
                    // left empty means the object is skipped.
                    if (aObj instanceof GlycosidicFragmentInfo &&
                            (itsIsSingleGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        boolean aIsToProceeed = false; //declare the boolean is to proceed
                        if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 11) { //theoretical cleavage is 11, theon y
                            if (itsSelFragTypeList.contains(new Integer(2)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 2, y
                                aIsToProceeed = true;
                            }
                        } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 14) { //theoretical cleavage is 14, theon b
                            if (itsSelFragTypeList.contains(new Integer(1)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 1, b
                                aIsToProceeed = true;
                            }
                        } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 12) { //theoretical cleavage is 12, theon Y
                            if (itsSelFragTypeList.contains(new Integer(3)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) {   //theoretical cleavage type 3, Y
                                aIsToProceeed = true;
                            }
                        } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 13) { //theoretical cleavage is 13, theon B
                            if (itsSelFragTypeList.contains(new Integer(4)) ||
                                    itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) {  //theoretical cleavage type 4, B
                                aIsToProceeed = true;
                            }
                        }
                        if (aIsToProceeed) {
                            aFragName = ((GlycosidicFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof CrossRingFragmentInfo &&
                            (itsIsSingleCrossFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        boolean aIsToProceeed = false; //declare a boolean for the cross ring si sto proceeed
                        if (((CrossRingFragmentInfo) aObj).getClvgeType() == 21) { //theoretical cleavage is 21
                            if (itsSelFragTypeList.contains(new Integer(13)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 13
                                aIsToProceeed = true;
                            }
                        } else if (((CrossRingFragmentInfo) aObj).getClvgeType() == 22) { //theoretical cleavage is 22
                            if (itsSelFragTypeList.contains(new Integer(14)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) { //theoretical cleavage type 14
                                aIsToProceeed = true;
                            }
                        }
                        if (aIsToProceeed) {
                            aFragName = ((CrossRingFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof GlycosidicGlycosidicFragmentInfo &&
                            (itsIsGlyGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        boolean aIsToProceeed = false; //boolean is to proceeed
                        // Unlike createDataset, the double glycosidic tests here only decide
                        // acceptance, so a match in either group is enough.
                        if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11) &&
                                (itsSelFragTypeList.contains(new Integer(5)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) { //theoretical cleavgae type 5
                            aIsToProceeed = true;
                        } else if (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 &&
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13 &&
                                (itsSelFragTypeList.contains(new Integer(11)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {  //BB
                            aIsToProceeed = true;
                        } else if (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 &&
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 &&
                                (itsSelFragTypeList.contains(new Integer(12)) || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {  //bb
                            aIsToProceeed = true;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12) &&
                                (itsSelFragTypeList.contains(new Integer(6)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {  //theoretical cleavage type 6
                            aIsToProceeed = true;
                        }
                        if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) &&
                                (itsSelFragTypeList.contains(new Integer(7)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) { //theoretical cleavage type 7
                            aIsToProceeed = true;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11) &&
                                (itsSelFragTypeList.contains(new Integer(8)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                            aIsToProceeed = true;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 ||
                                ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12) &&
                                (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14 ||
                                        ((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12) &&
                                (itsSelFragTypeList.contains(new Integer(9)) ||
                                        itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {   //theoretical cleavage type 9
                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((GlycosidicGlycosidicFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof CrossRingGlycosidicFragmentInfo &&
                            (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        boolean aIsToProceeed = false; //declare boolean for is to proceeed
                        if (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) {
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aObj; //get the cross ring object
                            if (aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 14 &&
                                    itsSelFragTypeList.contains(new Integer(15))) { //theoretical cleavage type 15
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 13 &&
                                    itsSelFragTypeList.contains(new Integer(17))) { //theoretical cleavage type 17
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 14 &&
                                    itsSelFragTypeList.contains(new Integer(16))) { //theoretical cleavage type 16
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 13 &&
                                    itsSelFragTypeList.contains(new Integer(18))) { //theoretical cleavage type 18
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 11 &&
                                    itsSelFragTypeList.contains(new Integer(19))) { //theoretical cleavage type 19
                                aIsToProceeed = true;
                            } else if (aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 12 &&
                                    itsSelFragTypeList.contains(new Integer(20))) { //theoretical cleavage type 20
                                aIsToProceeed = true;
                            }
                        }
                        if (aIsToProceeed) {
                            aFragName = ((CrossRingGlycosidicFragmentInfo) aObj).getFragmentName();
                        }
                    } else if (aObj instanceof NTerminalFragmentInfo) {
                        boolean aIsToProceeed = false; //declare boolean for the N terminal fragment proceed
                        NTerminalFragmentInfo aNTerminalFragInfo = (NTerminalFragmentInfo) aObj; //get the fragment object
                        int aFragType = aNTerminalFragInfo.getClvgeType(); //get the cleavage type
                        if (itsSelFragTypeList.contains(new Integer(aFragType)) &&
                                (itsIsNTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((NTerminalFragmentInfo) aObj).getFragmentName(); //get the fragment name
                        }
                    } else if (aObj instanceof CTerminalFragmentInfo) { //check the cTerminal fragment info
                        boolean aIsToProceeed = false; //declare boolean for the C terminal fragment proceed
                        CTerminalFragmentInfo aCTerminalFragInfo = (CTerminalFragmentInfo) aObj; //get the fragment object
                        int aFragType = aCTerminalFragInfo.getClvgeType(); //get the cleavgae type
                        if (itsSelFragTypeList.contains(new Integer(aFragType)) &&
                                (itsIsCTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((CTerminalFragmentInfo) aObj).getFragmentName(); //get the fragment name
                        }
                    } else if (aObj instanceof Vector) { //check that the object is an instance of vector
                        boolean aIsToProceeed = false; //declare boolean for the peptide fragment vector proceed
                        //check that objet should either be a peptide fragment
                        //or cross ringpeptide fragment
                        int aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
                        if (itsSelFragTypeList.contains(new Integer(aFragType)) && (itsIsGlycosidicPepFragChkBoxSel ||
                                itsIsCrossringPepFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {

                            aIsToProceeed = true;
                        }
                        if (aIsToProceeed) {
                            aFragName = ((Vector) aObj).get(1).toString().trim(); //get the fragment name
                        }
                    }

                    //put the MbyZ and m/z to the finalized list for further processing
                    //the fragment name is the key and m/z with maax intensity is the value
                    if (aFragName.length() != 0) {
                        List aMbyZIntList = new ArrayList(2); //create the list to add MbyZ at index 0 and intensity at index 1
                        aMbyZIntList.add(aMbyZ); //add MbyZ at pos  0
                        aMbyZIntList.add(aIntensity); //add the intensity at position 1
                        // Example: Y2 at 700.1 with intensity 300, then at 700.4 with intensity
                        // 450, keeps 700.4. With equal intensities, the larger m/z wins.
                        if (aFilteredMbyZFragMap.containsKey(aFragName)) { //check that fragment name if already present the map
                            List aList = (List) aFilteredMbyZFragMap.get(aFragName); //fragment name is present get the list
                            //check the intensity of this list element check each instance of the list and replace
                            //the value if we encioutnered hgiehr intensity
                            if ((Double) aList.get(1) < aIntensity) {
                                aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                            } else if (((Double) aList.get(1)).doubleValue() == aIntensity.doubleValue()) {
                                //both intensities are equal so keep the higher m/z
                                if (((Double) aList.get(0)) < aMbyZ) {
                                    aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                                }
                            }
                        } else {
                            aFilteredMbyZFragMap.put(aFragName, aMbyZIntList);
                        }
                    }

                }
            }
        }
        // A LinkedHashSet is used because two names can share their best m/z. The result lists
        // each m/z once, in the order the names first appeared.
        Set aFilteredMbyZList = new LinkedHashSet();
        Iterator aIterator = aFilteredMbyZFragMap.entrySet().iterator(); //get iteartor for the filtered map
        while (aIterator.hasNext()) { //loop through the filtered map entrie
            Map.Entry aEntry = (Map.Entry) aIterator.next(); //get the map entry
            List aList = (List) aEntry.getValue(); //get the list
            aFilteredMbyZList.add((Double) aList.get(0)); //add M/Z at index 0 to the final list
        }
        return new ArrayList(aFilteredMbyZList); //return list from the set
    }

    /**
     * Builds, for each m/z value, the HTML labels of its matched fragments and
     * records their tooltips and fragment types per m/z value.
     */
    private List addFragmentNames(List theMbyZList,
                                  Map theMbyZFragMap) {
        // Returns one inner list of labels per input m/z, in input order. The tooltip and type
        // maps are filled along the way, keyed by m/z.
        ArrayList aTempList = new ArrayList();
        Map aMbyZFragMap = theMbyZFragMap;
        List aMatchedMbyZList = theMbyZList;
        List aFragObjList = null;
        ArrayList aInnerList;
        ArrayList aInnerToolTipList;
        ArrayList aInnerFragTypeList;
        ArrayList aFragList;
        boolean aIsToBeAdded;
        for (int i = 0; i < aMatchedMbyZList.size(); i++) {
            aInnerList = new ArrayList();
            aInnerToolTipList = new ArrayList();
            aInnerFragTypeList = new ArrayList();
            Double aListMbyZ;

            // Entries may be Doubles or Strings. Both are converted through toString so they match
            // the Double keys of the fragment map.
            aListMbyZ = new Double(aMatchedMbyZList.get(i).toString());

            aFragObjList = (List) aMbyZFragMap.get(aListMbyZ);
            if (aFragObjList != null) {
                Object aObj;
                String aOriginalFragName;
                for (int j = 0; j < aFragObjList.size(); j++) {
                    String aFragName = new String();
                    int aFragType = -1;
                    aIsToBeAdded = false;
                    aObj = aFragObjList.get(j);
                    // Each label is built as <FONT>name and closed with </FONT> when stored.
                    // Outside manual mode a fragment is kept when its mapped code is ticked; the
                    // show-all flags only decide whether its class is examined at all.
                    if ((aFragObjList.get(j) instanceof GlycosidicFragmentInfo) && (itsIsSingleGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        aOriginalFragName = new StringBuilder().append("<html>").append(((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 11) {
                            if (this.itsSelFragTypeList.contains(new Integer(2))) {
                                aIsToBeAdded = true;
                                aFragType = 2;
                            }
                        } else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 14) {
                            if (this.itsSelFragTypeList.contains(new Integer(1))) {
                                aIsToBeAdded = true;
                                aFragType = 1;
                            }
                        } else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 12) {
                            if (this.itsSelFragTypeList.contains(new Integer(3))) {
                                aIsToBeAdded = true;
                                aFragType = 3;
                            }
                        } else if (((GlycosidicFragmentInfo) aFragObjList.get(j)).getClvgeType() == 13) {
                            if (this.itsSelFragTypeList.contains(new Integer(4))) {
                                aIsToBeAdded = true;
                                aFragType = 4;
                            }
                        }
                        if (aIsToBeAdded) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").append(((GlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        }
                        // In user-defined or manual mode, the m/z's list in itsMZFragListMap
                        // decides: a fragment whose <html>name is on the list is kept. When the
                        // m/z has no list, a selected fragment is stored here directly and
                        // aIsToBeAdded is cleared, so the shared step at the end does not store it
                        // again.
                        if (this.itsIsUserDefinedChkBoxSelected || this.itsIsManualSelection) {
                            aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                            if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                aIsToBeAdded = true;
                            } else {
                                if ((aFragList == null) && (aIsToBeAdded)) {
                                    aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                    aInnerToolTipList.add(aOriginalFragName);
                                    aInnerFragTypeList.add(new Integer(aFragType));
                                }
                                aIsToBeAdded = false;
                            }
                        }
                    } else if ((aFragObjList.get(j) instanceof CrossRingFragmentInfo) && (itsIsSingleCrossFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 21) {
                            if (this.itsSelFragTypeList.contains(new Integer(13))) {
                                aIsToBeAdded = true;
                                aFragType = 13;
                            }
                        } else if (((CrossRingFragmentInfo) aFragObjList.get(j)).getClvgeType() == 22) {
                            if (this.itsSelFragTypeList.contains(new Integer(14))) {
                                aIsToBeAdded = true;
                                aFragType = 14;
                            }
                        }
                        if (aIsToBeAdded) {
                            aOriginalFragName = new StringBuilder().append("<html>").append(((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();

                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(((CrossRingFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();

                            if ((this.itsIsUserDefinedChkBoxSelected || this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else {
                                aIsToBeAdded = true;
                            }
                        }
                    } else if ((aFragObjList.get(j) instanceof GlycosidicGlycosidicFragmentInfo) && (itsIsGlyGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        aOriginalFragName = new StringBuilder().append("<html>").append(((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11)) && (this.itsSelFragTypeList.contains(new Integer(5)))) {
                            aIsToBeAdded = true;
                            aFragType = 5;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) && (this.itsSelFragTypeList.contains(new Integer(11)))) {
                            aIsToBeAdded = true;
                            aFragType = 11;
                        } else if ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) && (this.itsSelFragTypeList.contains(new Integer(12)))) {
                            aIsToBeAdded = true;
                            aFragType = 12;
                        } else if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12)) && (this.itsSelFragTypeList.contains(new Integer(6)))) {
                            aIsToBeAdded = true;
                            aFragType = 6;
                        }

                        // As in createDataset, a match in the second group overrides the code
                        // found by the first group.
                        if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13)) && (this.itsSelFragTypeList.contains(new Integer(7)))) {
                            aIsToBeAdded = true;
                            aFragType = 7;
                        } else if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 11)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 13) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 11)) && (this.itsSelFragTypeList.contains(new Integer(8)))) {
                            aIsToBeAdded = true;
                            aFragType = 8;
                        } else if (((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getLeftFragmentClvgeType() == 12)) && ((((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 14) || (((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getRightFragmentClvgeType() == 12)) && (this.itsSelFragTypeList.contains(new Integer(9)))) {
                            aIsToBeAdded = true;
                            aFragType = 9;
                        }
                        if (aIsToBeAdded) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else {
                                aIsToBeAdded = true;
                            }
                        } else if (((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection))) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(((GlycosidicGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                            aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                            if (

                                    (aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                aIsToBeAdded = true;
                            } else {
                                aIsToBeAdded = false;
                                if (aFragList == null) {
                                    aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                    aInnerToolTipList.add(aOriginalFragName);
                                    aInnerFragTypeList.add(new Integer(aFragType));
                                }
                            }
                        }
                    } else if ((aFragObjList.get(j) instanceof CrossRingGlycosidicFragmentInfo) && (itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected)) {
                        if ((itsIsCrossGlyFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected || itsIsShowAllChkBoxSelected) || itsIsUserDefinedChkBoxSelected) {
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aFragObjList.get(j);
                            if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 14) && (this.itsSelFragTypeList.contains(new Integer(15)))) {
                                aIsToBeAdded = true;
                                aFragType = 15;
                            } else if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 13) && (this.itsSelFragTypeList.contains(new Integer(17)))) {
                                aIsToBeAdded = true;
                                aFragType = 17;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 14) && (this.itsSelFragTypeList.contains(new Integer(16)))) {
                                aIsToBeAdded = true;
                                aFragType = 16;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 13) && (this.itsSelFragTypeList.contains(new Integer(18)))) {
                                aIsToBeAdded = true;
                                aFragType = 18;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 11) && (this.itsSelFragTypeList.contains(new Integer(19)))) {
                                aIsToBeAdded = true;
                                aFragType = 19;
                            } else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 12) && (this.itsSelFragTypeList.contains(new Integer(20)))) {
                                aIsToBeAdded = true;
                                aFragType = 20;
                            }
                            if (aIsToBeAdded) {
                                aOriginalFragName = new StringBuilder().append("<html>").append(((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                                aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                                aFragName = new StringBuilder().append(aFragName).append(((CrossRingGlycosidicFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                                if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                    aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                    if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                        aIsToBeAdded = true;
                                    } else {
                                        aIsToBeAdded = false;
                                        if (aFragList == null) {
                                            aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                            aInnerToolTipList.add(aOriginalFragName);
                                            aInnerFragTypeList.add(new Integer(aFragType));
                                        }
                                    }
                                } else {
                                    aIsToBeAdded = true;
                                }
                            }
                        }
                    } else if (aFragObjList.get(j) instanceof NTerminalFragmentInfo) {
                        // Terminal fragments are taken when the terminal or show-all-matched flag
                        // is on and their code is ticked, or whenever user-defined is on.
                        if (((itsIsNTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected) && this.itsSelFragTypeList.contains(new Integer(((NTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType()))) || itsIsUserDefinedChkBoxSelected) {
                            aOriginalFragName = new StringBuilder().append("<html>").append(((NTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            // aFragName here becomes <FONT><html>name, because the original name
                            // already carries the <html> prefix.
                            aFragName = new StringBuilder().append(aFragName).append(aOriginalFragName).toString();
                            aFragType = ((NTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType();
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else if (this.itsSelFragTypeList.contains(new Integer(aFragType))) {
                                aIsToBeAdded = true;
                            }
                        }
                    } else if (aFragObjList.get(j) instanceof CTerminalFragmentInfo) {
                        aOriginalFragName = new StringBuilder().append("<html>").append(((CTerminalFragmentInfo) aFragObjList.get(j)).getFragmentName()).toString();
                        if (((itsIsCTerminalFragChkBoxSel || itsIsShowAllMatchedChkBoxSelected) && this.itsSelFragTypeList.contains(new Integer(((CTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType()))) || itsIsUserDefinedChkBoxSelected) {
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(aOriginalFragName).toString();
                            aFragType = ((CTerminalFragmentInfo) aFragObjList.get(j)).getClvgeType();
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else if (this.itsSelFragTypeList.contains(new Integer(aFragType))) {
                                aIsToBeAdded = true;
                            }
                        }
                    } else if ((aObj instanceof Vector)) {
                        aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
                        if ((this.itsSelFragTypeList.contains(new Integer(aFragType))) && ((itsIsGlycosidicPepFragChkBoxSel) || (this.itsIsCrossringPepFragChkBoxSel) || (this.itsIsShowAllMatchedChkBoxSelected) || (this.itsIsShowAllChkBoxSelected))) {
                            aOriginalFragName = new StringBuilder().append("<html>").append(((Vector) aObj).get(1).toString().trim()).toString();
                            aFragName = new StringBuilder().append(aFragName).append("<FONT>").toString();
                            aFragName = new StringBuilder().append(aFragName).append(aOriginalFragName).toString();
                            aFragType = Integer.parseInt(((Vector) aObj).get(5).toString().trim());
                            if ((this.itsIsUserDefinedChkBoxSelected) || (this.itsIsManualSelection)) {
                                aFragList = (ArrayList) this.itsMZFragListMap.get(aListMbyZ);
                                if ((aFragList != null) && (aFragList.contains(aOriginalFragName))) {
                                    aIsToBeAdded = true;
                                } else {
                                    aIsToBeAdded = false;
                                    if (aFragList == null) {
                                        aInnerList.add(new StringBuilder().append(aFragName).append("</FONT>").toString());
                                        aInnerToolTipList.add(aOriginalFragName);
                                        aInnerFragTypeList.add(new Integer(aFragType));
                                    }
                                }
                            } else if (this.itsSelFragTypeList.contains(new Integer(aFragType))) {
                                aIsToBeAdded = true;
                            }
                        }
                    }
                    // The tooltip drops the six-character <FONT> prefix. Example: <FONT>Y1 gives
                    // <html>Y1, and <FONT><html>Y1 also gives <html>Y1.
                    if (aIsToBeAdded) {
                        aInnerList.add(new String(new StringBuilder().append(aFragName).append("</FONT>").toString()));
                        if (aFragName.indexOf("<html>") == -1) {
                            aInnerToolTipList.add(new StringBuilder().append("<html>").append(aFragName.substring(6, aFragName.length())).toString());
                        } else {
                            aInnerToolTipList.add(aFragName.substring(6, aFragName.length()));
                        }
                        aInnerFragTypeList.add(new Integer(aFragType));
                    }
                }
            } else {
                // An m/z without fragment objects gets a single No Match entry with type -1.
                aInnerList.add(new String("No Match"));
                aInnerToolTipList.add(new String("No Match"));
                aInnerFragTypeList.add(new Integer(-1));
            }
            aTempList.add(aInnerList);
            // Both maps are keyed by m/z, overwritten for each value, and kept across pages.
            // createPanel hands them to the chart panel.
            this.itsMZToolTipsMap.put(aListMbyZ, aInnerToolTipList);
            this.itsMZFragTypesMap.put(aListMbyZ, aInnerFragTypeList);
        }


        return aTempList;
    }

    /**
     * Method to draw the JFreechart for the fragment details as a line chart with shapes.
     */
    private JFreeChart createScatteredChart(ChartData theChartData) {

        //Creating the chart
        JFreeChart jfreechart = FragmentChartFactory.createXYLineChart(
                "Mass Spectrum: m/z versus Intensity",
                "m/z",
                MenuBundle.getValue("EDITORDLG_INTENSITY"),
                theChartData,
                PlotOrientation.VERTICAL,
                true, // include legend
                true, // tool tips
                true // URLs
        );

        // Uses the same white background, grid colours, no-data message and fixed legend as
        // createChart.
        jfreechart.setBackgroundPaint(Color.white);

        // get chart details
        FragmentXYPlot xyplot = (FragmentXYPlot) jfreechart.getPlot();
        xyplot.setBackgroundPaint(Color.white);
        xyplot.setDomainGridlinePaint(Color.lightGray);
        xyplot.setDomainGridlinesVisible(true);
        xyplot.setRangeGridlinePaint(Color.lightGray);
        xyplot.setNoDataMessagePaint(Color.red);
        xyplot.setNoDataMessage("NO MATCH FOUND");

        //Set the legend items.
        xyplot.setFixedLegendItems(createLegendItems());

        //Set the unit change of chart range axis.
        NumberAxis numberaxis = (NumberAxis) xyplot.getRangeAxis();
        // Integer tick units keep the intensity axis labels as whole numbers.
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        //Set the appearance of the line renderer.
        XYLineAndShapeRenderer aXYLineAndShapeRenderer = (XYLineAndShapeRenderer)xyplot.getRenderer();
        // All series are drawn in black with filled, outlined shapes. The matched and unmatched
        // colours are not applied in this style.
        aXYLineAndShapeRenderer.setPaint(Color.black);
        aXYLineAndShapeRenderer.setShapesVisible(true);
        aXYLineAndShapeRenderer.setDrawOutlines(true);
        aXYLineAndShapeRenderer.setUseFillPaint(true);
        aXYLineAndShapeRenderer.setDrawSeriesLineAsPath(true);

        //Set the margins of the Domain Axis.
        ValueAxis aValueAxis = xyplot.getDomainAxis();
        aValueAxis.setLowerMargin(0.02D);
        aValueAxis.setUpperMargin(0.01D);

        return jfreechart;
    }


    /**
     * Method to build a dataset with one series of matched and one of unmatched peaks.
     */
    private IntervalXYDataset createXYDataset(
            List theMatchedList, List theUnmatchedList) {
        // The matched series is added first and only when it is non-empty. With no matched peaks,
        // the unmatched series becomes series 0, and createChart allows for this when it chooses
        // paints.
        XYSeriesCollection aCollection = new XYSeriesCollection();
        if (theMatchedList.size() > 0) {
            // Series sort by m/z (autoSort true) and do not allow repeated m/z values.
            XYSeries aSeries1 = new XYSeries(MenuBundle.getValue("MATCHED_TITLE"),true, false);
            for (int i = 0; i < theMatchedList.size(); i++) {
                List aList = (List) theMatchedList.get(i);
                double aXValue = Double.parseDouble(aList.get(0).toString());
                double aYValue = Double.parseDouble(aList.get(1).toString());
                aSeries1.add(aXValue, aYValue);
            }
            aCollection.addSeries(aSeries1);
        }
        if (theUnmatchedList.size() > 0) {
            XYSeries aSeries2 = new XYSeries(MenuBundle.getValue("UNMATCHED_TITLE"),true, false);
            for (int i = 0; i < theUnmatchedList.size(); i++) {
                List aList = (List) theUnmatchedList.get(i);
                double aXValue = Double.parseDouble(aList.get(0).toString());
                double aYValue = Double.parseDouble(aList.get(1).toString());
                aSeries2.add(aXValue, aYValue);
            }
            aCollection.addSeries(aSeries2);
        }
        return aCollection;
    }


    /**
     * Method to draw the JFreechart for the fragment details.
     */
    private JFreeChart createChart(ChartData theChartData) {

        //Creating the chart
        JFreeChart jfreechart = FragmentChartFactory.createXYBarChart(
                "Mass Spectrum: m/z versus Intensity",
                "m/z",
                false,
                MenuBundle.getValue("EDITORDLG_INTENSITY"),
                theChartData,
                PlotOrientation.VERTICAL,
                true, // include legend
                true, // tool tips
                false // URLs
        );

        jfreechart.setBackgroundPaint(Color.white);

        // get chart details
        FragmentXYPlot xyplot = (FragmentXYPlot) jfreechart.getPlot();
        xyplot.setBackgroundPaint(Color.white);
        xyplot.setDomainGridlinePaint(Color.lightGray);
        xyplot.setDomainGridlinesVisible(true);
        xyplot.setRangeGridlinePaint(Color.lightGray);
        xyplot.setNoDataMessagePaint(Color.red);
        xyplot.setNoDataMessage("NO MATCH FOUND");

        //Set the unit change of chart range axis.
        NumberAxis numberaxis = (NumberAxis) xyplot.getRangeAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // Adds 30 percent headroom above the tallest bar, where the vertical item labels are
        // drawn.
        numberaxis.setUpperMargin(0.3D);

        //Get the bar renderer and set the legend items.
        FragmentXYBarRenderer xybarrenderer = (FragmentXYBarRenderer) xyplot.getRenderer();
        xyplot.setFixedLegendItems(createLegendItems());

        //Set the paints of matched and unmatched peaks.
        xybarrenderer.setDrawBarOutline(true);
        // Each gradient has the same colour and point at both ends, so bars are painted in a solid
        // match or unmatch colour.
        GradientPaint gradientpaint1 = new GradientPaint(0.0F, 0.0F,itsUnMatchColor, 0.0F, 0.0F,itsUnMatchColor);
        GradientPaint gradientpaint = new GradientPaint(0.0F, 0.0F,itsMatchColor, 0.0F, 0.0F,itsMatchColor);

        // With show all or user-defined and both lists non-empty, a page without matched entries
        // paints series 0, which is then the unmatched series, in the unmatch colour; otherwise
        // series 0 is matched and 1 unmatched. When only one list has values, series 0 takes that
        // list's colour. Matched-only charts paint series 0 as matched.
        if (itsIsUserDefinedChkBoxSelected || itsIsShowAllChkBoxSelected) {
            if(itsMatchedMbyZList.size()>0 && itsMZList.size()>0){
                if(itsTempMatchListForBarColor.size()==0 && itsTempUnMatchListForBarColor.size()>=0){
                    xybarrenderer.setSeriesPaint(0, gradientpaint1);
                }else{
                    xybarrenderer.setSeriesPaint(0, gradientpaint);
                    xybarrenderer.setSeriesPaint(1, gradientpaint1);
                }
            }else if(itsMatchedMbyZList.size()>0){
                xybarrenderer.setSeriesPaint(0, gradientpaint);
            }else if(itsMZList.size()>0){
                xybarrenderer.setSeriesPaint(0, gradientpaint1);
            }
        }else{
            xybarrenderer.setSeriesPaint(0, gradientpaint);
        }

        // The renderer receives the fragment-table selections stored by doAction, along with the
        // charge states, adducts, loss colours and charge-state map.
        xybarrenderer.setTableSelFragMbyZList(itsTableSelFragMbyZList);
        xybarrenderer.setSelFragNameList(itsSelFragNameList);
        // The galmetia ID array is passed to the renderer only for GPQC searches.
        if(isGPQCSearch)
            xybarrenderer.setGalmetiaIDArray(itsMSAnnotationPanel.getGalmetiaIDArray());
        xybarrenderer.setSelChargeStateList(itsSelChargeStateList);
        if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()){
            xybarrenderer.setSelAdductList(itsSelAdductList);
        }
        xybarrenderer.setAmmnoiaLossColor(itsAmmnoiaLossColor);
        xybarrenderer.setWaterLossColor(itsWaterLossColor);
        xybarrenderer.setIsDomonCostello(true);
        xybarrenderer.setChargeStateMap(itsMSAnnotationPanel.getFragChargeState());
        xybarrenderer.setDrawBarOutline(false);

        //Set the margins of the Domain Axis.
        ValueAxis aValueAxis = xyplot.getDomainAxis();
        aValueAxis.setLowerMargin(0.02D);
        aValueAxis.setUpperMargin(0.07D);

        xybarrenderer.setItemLabelsVisible(true);
        // Item labels sit just above each bar and are rotated by -π/2 so they run vertically.
        ItemLabelPosition aItemLabelPosition = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_LEFT, -Math.PI/2.0);
        xybarrenderer.setPositiveItemLabelPosition(aItemLabelPosition);

        return jfreechart;
    }


    /**
     * Method to display the panel of Chart.
     */
    private JPanel createPanel() {
        // Builds each page from itsBttnNo to itsBttnNo + 4 that is not cached yet, then shows page
        // itsBttnNo. Example: itsBttnNo 1 at 30 values per page gives slices starting at 0, 30,
        // 60, 90 and 120 when no slice is shortened.
        int aStartVal = itsBttnNo - 1;
        int aEndVal = aStartVal + 5;
        ChartData aChartData = null;
        // itsEndVal starts at 0. After each page it holds that page's end, possibly shortened,
        // which becomes the next page's start.
        itsEndVal = 0;

        for (int aDataSetCount = aStartVal; aDataSetCount < aEndVal; aDataSetCount++)
        {
            if(!itsBttnNoJFreeChartMap.containsKey(new Integer(aDataSetCount + 1))){

                isHaveFrag = false;
                // The first page of the run starts at its nominal offset; page 1 starts at 0,
                // which makes createDataset reload. Each later page continues from where the
                // previous slice stopped.
                if (aDataSetCount == aStartVal) {
                    itsStartVal = MAX_MZ_ALLOWED_IN_CHART*aDataSetCount;
                } else {
                    itsStartVal = itsEndVal;
                }

                //Calculate the end value from the start value
                itsEndVal = itsStartVal + MAX_MZ_ALLOWED_IN_CHART;

                //Create dataset required for creating chart
                aChartData = createDataset();
                if(aChartData==null)
                    return null;

                JFreeChart jfreechart = null;
                // Pages are always built as bar charts. showChart converts a cached page to the
                // line style when that style is selected.
                jfreechart = createChart(aChartData);

                itsBttnNoJFreeChartMap.put(new Integer(aDataSetCount + 1),
                        jfreechart);

                //Store the status of having fragments information in the current chart
                itsIsHasFragMap.put(new Integer(aDataSetCount + 1),
                        new Boolean(isHaveFrag));

                // itsMaxPartNo is known only after createDataset, so the loop bound is lowered
                // afterwards. Example: 65 values at 30 per page give 3 pages, so the loop ends
                // after page 3.
                if (aEndVal > itsMaxPartNo) {
                    aEndVal = itsMaxPartNo;
                }
            }

        }

        // The chart panel is created once and reused; later calls only swap its chart.
        if (itsChartPanel == null) {
            itsChartPanel = new PCA_ChartPanel((JFreeChart) itsBttnNoJFreeChartMap.get(
                    new Integer(itsBttnNo)),itsTopFrame,this);
        } else {
            itsChartPanel.setChart((JFreeChart) itsBttnNoJFreeChartMap.get(
                    new Integer(itsBttnNo)));
        }

        //Pass the m/z tooltips to the chart panel
        itsChartPanel.setMZToolTipsMap(itsMZToolTipsMap);

        itsChartPanel.setMZFragTypesMap(itsMZFragTypesMap);

        itsChartPanel.setRangeZoomable(true);
        // Only the intensity axis can be zoomed.
        itsChartPanel.setDomainZoomable(false);
        itsChartPanel.setIsUserDefinedAdduct(itsMSAnnotationPanel.getIsUserDefinedAdductSelected());
        return itsChartPanel;
    }

    /**
     * Entry point after construction: the inherited initializeComponents, then setLayout, which
     * builds the charts and panels, then the split positions as fractions of each split pane's
     * size.
     */
    public void showMe() {
        initializeComponents();
        setLayout();
        itsFragmentnformationPanelSplitPane.setDividerLocation(0.45);
        itsSplitPane.setDividerLocation(0.7);
    }

    @Override
    public void pack() {
        super.pack();
    }


    /**
     * Method to get the dataVector of the Frag table.
     */
    public Vector getFragTableDataVector() {
        // Reads the fragment table's rows through its PDefaultTableModel.
        return ((PDefaultTableModel)itsFragmentInformationTableView.getGlycosidicTable().getModel()).getDataVector();
    }

    public void doAction(){
        // Selected rows from the fragment table: index 0 holds the m/z values, 2 the names, 3 the
        // charge states and, with user-defined adducts, 7 the adducts.
        List aMbyZFragNameList = (ArrayList)itsFragmentInformationTableView.getSelectedMyZ();
        itsTableSelFragMbyZList =   (ArrayList)aMbyZFragNameList.get(0);
        itsSelFragNameList =  (ArrayList)aMbyZFragNameList.get(2);
        itsSelChargeStateList =  (ArrayList)aMbyZFragNameList.get(3);

        if(TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected()){
            itsSelAdductList =  (ArrayList)aMbyZFragNameList.get(7);
        }
        // Clears the cached pages and returns to page 1, so updateGUI rebuilds from itsStartVal 0
        // and the new selections reach the renderer. setLayout also calls this once, so the first
        // pages are built twice.
        itsBttnNoJFreeChartMap = new LinkedHashMap();
        itsBttnNo = 1;
        itsFragmentInformationTableView.getGlycosidicTable().repaint();
        updateGUI();
        repaint();
    }
 

	/**
	 * Dispatches button events by source. The fragment OK, export and structure actions are
	 * validated and run through invokeLater, while zoom, full screen, restore and the plot toggle
	 * act immediately.
	 */
	protected void actions(ActionEvent theE){
	 if (theE.getSource().equals(itsOkBtnforFragmentnformationPanel)) {
			final Thread aThread = new Thread() {
				public void run() {
					if(itsRangeFromTxtField.isValidData() && 
							itsRangeToTxtField.isValidData() && 
							itsIntensityRangeTxtField.isValidData() &&
							itsUsrDefChartBreakUpField.isValidData()){
						
						// At least one fragment must be selected before the chart is redrawn.
						if(itsFragmentInformationTableView.getSelectedMyZ().size()==0){
							JOptionPane.showMessageDialog(itsParentFrame,
									MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"),PApplication.APP_TITLE,JOptionPane.OK_OPTION);
							return;
						}
						doAction();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}
	 else if (theE.getSource().equals(itsOkBtn)) {
			final Thread aThread = new Thread() {
				public void run() {
					if(itsRangeFromTxtField.isValidData() && 
							itsRangeToTxtField.isValidData() && 
							itsIntensityRangeTxtField.isValidData() &&
							itsUsrDefChartBreakUpField.isValidData()){
						try {
							itsChartPanel.doSaveAs(itsTopFrame);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

		if(theE.getSource().equals(itsZoomInButton)){
			// Zoom mode is switched on, the pointer is moved by Robot to screen point 600, 210,
			// and the event thread then pauses for 50 ms.
			itsChartPanel.setZoomIn(true);
			try {
				Robot theRobot = new Robot();
				theRobot.mouseMove(600, 210);
				Thread.sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	     if(theE.getSource().equals(itsGalmetiaStrucButton)){
			final Thread aThread = new Thread() {
				public void run() {
					if(itsRangeFromTxtField.isValidData() && 
							itsRangeToTxtField.isValidData() && 
							itsIntensityRangeTxtField.isValidData() &&
							itsUsrDefChartBreakUpField.isValidData()){
						
						if(isGPQCSearch)
							itsTopFrame.showGPQCStructureAction();
						else
							itsTopFrame.doGalmetiaStrucAction();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
		}

	    
	    if(theE.getSource().equals(itsShowFullScreen)){
	    	// The button's name holds its state. The full-screen state nearly closes the fragment
	    	// table and moves the outer divider to 10000 pixels; the other state restores 0.35 and
	    	// 0.75 and swaps the icons back.
	    	if(((PButton)theE.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN"))){
	    		
	        	itsFragmentnformationPanelSplitPane.setDividerLocation(0.005);
	        	itsSplitPane.setDividerLocation(10000);
	        	
	        	itsShowFullScreen.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
	        	itsShowFullScreen.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));
	        	
	        	itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
	        	itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
	        	itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
	    		itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
	    		itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
	    	}
	    	else{
	        	itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
	    		itsSplitPane.setDividerLocation(0.75);
	    		itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
	    		
	        	itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
	        	itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
	        	itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
	        	itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
	    		itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
	    		itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
	    	}
	    }
	    
		if(theE.getSource().equals(itsRestoreButton)){
			itsChartPanel.restoreAutoBounds();
			itsChartPanel.setZoomIn(false);
		}
		
		if(theE.getSource().equals(itsPlotBtn)){
			// The icon always shows the style a click will switch to: scatter while columns are
			// shown, column while lines are shown.
			itsIsColumnPlotSelected = !itsIsColumnPlotSelected;
			if(itsIsColumnPlotSelected){
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")));
				itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
			}else{
				itsPlotBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/column.gif")));
				itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")));
				itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
				itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
			}

			// A cached page is redrawn in the new style from its dataset and tooltip map, after
			// restoring that page's isHaveFrag. An uncached page is built by updateGUI.
			if(itsBttnNoJFreeChartMap.containsKey(new Integer(itsBttnNo))){
				JFreeChart aChart = (JFreeChart) itsBttnNoJFreeChartMap.get(new Integer(itsBttnNo));
				XYDataset aDataset = aChart.getXYPlot().getDataset();
				final JFreeChart jfreechart;
				ChartData aData = new ChartData();
				aData.setDataSet(aDataset);
				aData.setToolTipMap(((FragmentXYPlot) aChart.getXYPlot()).getToolTipMap());
				
				isHaveFrag = ((Boolean)itsIsHasFragMap.get(new Integer(itsBttnNo))).booleanValue();
				
				if(itsIsColumnPlotSelected)
					jfreechart = createChart(aData);
				else
					jfreechart = createScatteredChart(aData);
				
				itsChartPanel.setChart(jfreechart);
			
				itsChartPanel.setRangeZoomable(true);
				itsChartPanel.setDomainZoomable(false);
			}else
			     updateGUI();
		}
		
	     // Help is matched by action command rather than by source.
	     if(theE.getActionCommand().equals("Help")){
	 		try{
	    		itsHelpDialog = new HelpDialog(
	    				itsParentFrame,
	    				itsHelpFileName);
		    	itsHelpDialog.showHelp();
	    	}catch(Exception theExcep){
	    		theExcep.printStackTrace();
	    	}
	    }
	
	}

	protected void setLayout(){
		// The chart panel comes from createPanel, which also fills the lists that init reads for
		// its bounds.
		itsChartPanel = (PCA_ChartPanel) createPanel();
		itsChartPanel.setBackground(Color.white);

		if(itsChartPanel == null) return;

		Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Sized to the screen minus 225 pixels across and 275 pixels down.
		itsChartPanel.setPreferredSize(new java.awt.Dimension(
				(int)aDim.getWidth() -225, (int)aDim.getHeight() - 275));

		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setBackground(Color.white);
		JPanel aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		
		// GPQC searches get a wider structure button with different images, and its click opens
		// GPQC structures.
		if(isGPQCSearch){
			itsGalmetiaStrucButton = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/ViewStructures.gif")),
					new ImageIcon(itsImageLoader.getResource("images/ViewStructuresClick.gif")),
					new ImageIcon(itsImageLoader.getResource("images/ViewStructuresRollover.gif")));
			itsGalmetiaStrucButton.setPreferredSize(new Dimension(120,45));
		}else{
			itsGalmetiaStrucButton = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/struct.gif")),
					new ImageIcon(itsImageLoader.getResource("images/struct_pressed.gif")),
					new ImageIcon(itsImageLoader.getResource("images/struct_rollover.gif")));
			itsGalmetiaStrucButton.setPreferredSize(new Dimension(100,45));
		}
		itsGalmetiaStrucButton.addActionListener(itsBtnListener);
		itsGalmetiaStrucButton.setDefaultCapable(false);
		aButtonTempPanel.add(itsGalmetiaStrucButton);
		aButtonPanel.add(aButtonTempPanel);

		
		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aButtonTempPanel.setBackground(Color.white);
		itsZoomInButton = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
		itsZoomInButton.setPreferredSize(new Dimension(25,25));
		itsZoomInButton.addActionListener(itsBtnListener);
		itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomInButton.setDefaultCapable(false);
		itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN_CHART"));
		aButtonTempPanel.add(itsZoomInButton);

		itsRestoreButton = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setPreferredSize(new Dimension(25,25));
		itsRestoreButton.addActionListener(itsBtnListener);
		itsRestoreButton.setMnemonic(KeyEvent.VK_R);
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
		
		aButtonTempPanel.add(itsRestoreButton);
		aButtonPanel.add(aButtonTempPanel);

		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		itsOkBtn = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/Export.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
		itsOkBtn.setPreferredSize(new Dimension(25,25));
		itsOkBtn.addActionListener(itsBtnListener);
		itsOkBtn.setToolTipText(MenuBundle.getValue("EXPORT"));
		itsOkBtn.setDefaultCapable(false);
		aButtonTempPanel.add(itsOkBtn);

		

		aButtonPanel.add(aButtonTempPanel);

		aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonTempPanel.setBackground(Color.white);
		itsShowFullScreen = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")),
					new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")),
					new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
		itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
		itsShowFullScreen.addActionListener(itsBtnListener);
		itsShowFullScreen.setPreferredSize(new Dimension(20, 20));
		aButtonTempPanel.add(itsShowFullScreen);
		aButtonPanel.add(aButtonTempPanel);

		
		itsFinalBtnPnl = new JPanel(new BorderLayout());
		itsFinalBtnPnl.setBackground(Color.white);

		itsFinalBtnPnl.add(aButtonPanel,BorderLayout.EAST);

		JPanel aBtnPnl = new JPanel();
		
		itsPlotBtn = new PButton(
				new ImageIcon(itsImageLoader.getResource("images/column.gif")),
				new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));

		// Column style is on at the start, so the scatter-icon button replaces the column one.
		if(itsIsColumnPlotSelected)
			itsPlotBtn = new PButton(
					new ImageIcon(itsImageLoader.getResource("images/scatter.gif")),
					new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")),
					new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
		
		itsPlotBtn.setPreferredSize(new Dimension(100,30));
		itsPlotBtn.setDefaultCapable(false);

		// Needs itsFinalBtnPnl, created above, because the page buttons are added to it.
		addPageNoButtons();
		
		aBtnPnl.setPreferredSize(new Dimension(120, 40));
		aBtnPnl.setBackground(Color.white);

		itsPlotBtn.addActionListener(itsBtnListener);

		JPanel aFinalChartPanel = new JPanel();
		aFinalChartPanel.setLayout(new BorderLayout());
		aFinalChartPanel.add(itsChartPanel,BorderLayout.CENTER);
		aFinalChartPanel.add(itsFinalBtnPnl,BorderLayout.SOUTH);
        
        // Built after createPanel, because its m/z bounds read itsMZList and itsMatchedMbyZList.
        itsChartDlgFilterPanel = init();        
		
		// SwingConstants.VERTICAL equals JSplitPane.HORIZONTAL_SPLIT, so the fragment table sits
		// to the left of the charts. HORIZONTAL below equals VERTICAL_SPLIT, which places the
		// filter panel underneath.
		itsFragmentnformationPanelSplitPane = new JSplitPane(SwingConstants.VERTICAL, getFragmentnformationPanel(), aFinalChartPanel);
		
		// When the fragment table has no rows, the charts go straight into the outer split and the
		// table split is left out of the window.
		if(itsFragmentInformationTableView.getGlycosidicTable().getModel().getRowCount() > 0)
			itsSplitPane = new JSplitPane(SwingConstants.HORIZONTAL, itsFragmentnformationPanelSplitPane, itsChartDlgFilterPanel);
		else
			itsSplitPane = new JSplitPane(SwingConstants.HORIZONTAL, aFinalChartPanel , itsChartDlgFilterPanel);
		itsSplitPane.setDividerLocation(0.75/2.25);
		itsSplitPane.setOneTouchExpandable(true);
		// Both dividers are made a quarter wider than their default size.
		itsSplitPane.setDividerSize((int)(itsSplitPane.getDividerSize()*1.25));
		itsFragmentnformationPanelSplitPane.setOneTouchExpandable(true);
		itsFragmentnformationPanelSplitPane.setDividerSize((int)(itsFragmentnformationPanelSplitPane.getDividerSize()*1.25));
		
		getContentPane().add(itsSplitPane);
		// Applies the table's initial selections and rebuilds the pages; the dialog is then packed
		// and placed at the top-left corner.
		doAction();
		
		pack();
		setLocation(0,0);
	}
	

	private JPanel getFragmentnformationPanel(){
		JPanel aPanel = new JPanel(new BorderLayout());
		JPanel aNamePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		aNamePanel.add(new JLabel(MenuBundle.getValue("FRAG_TITLE")));
		
		aPanel.add(aNamePanel,BorderLayout.NORTH);
		aPanel.add(getTablePanelForFragmentnformationPanel(),BorderLayout.CENTER);
		aPanel.add(getBtnPanelForFragmentnformationPanel(),BorderLayout.SOUTH);
		return aPanel;
	}
	
	private JPanel getTablePanelForFragmentnformationPanel(){
		JPanel aPanel = new JPanel(new BorderLayout());
		
		GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
		
		// The table shows a sorted copy of the fragment rows, made with a CollectionComparator set
		// to ascending order. itsInformationTableDataVector itself keeps insertion order.
		CollectionComparator aCollectionComparator = new CollectionComparator(0,0,MenuBundle.getValue("ASCENDING_LBL"));	
		Vector aDataVector = new Vector(itsInformationTableDataVector);
		Collections.sort(aDataVector,aCollectionComparator);
		
		aTempGlycosidicModel.setDataVector(aDataVector);
		
		Vector aColumnNameVector = new Vector();
		aColumnNameVector.add("m/z");
		aColumnNameVector.add("Intensity");
		aColumnNameVector.add("Fragments");
		aColumnNameVector.add("Charge State");
		// The adduct column appears only with user-defined adducts, which matches the extra
		// element createDataset adds to each row.
		if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected())
			aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
		
		aColumnNameVector.add("Select");
		aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);
		
		itsFragmentInformationTableView.setGlycosidicModel(aTempGlycosidicModel);
		itsFragmentInformationTableView.setTopFrame(itsTopFrame);
		// Pre-selected rows come from itsSelRowMap, which maps an m/z to a row position.
		itsFragmentInformationTableView.getMbyZSelFragMap().putAll(itsSelRowMap);
		itsFragmentInformationTableView.setIsDomonCostello(true);

		JScrollPane aPeptideScrollPane = new JScrollPane(itsFragmentInformationTableView.getGlycosidicTable());
		
		aPeptideScrollPane.setBackground(Color.white);
		aPanel.add(aPeptideScrollPane);
		aPanel.setPreferredSize(new Dimension(200,300));
		return aPanel;
	}
	
	
	private JPanel getBtnPanelForFragmentnformationPanel(){
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,5));
		itsOkBtnforFragmentnformationPanel = new JButton(MenuBundle.getValue("SELECT_UPDATE_BTN"));
		aPanel.add(itsOkBtnforFragmentnformationPanel);
		// Its click reaches actions through the inherited button listener.
		itsOkBtnforFragmentnformationPanel.addActionListener(itsBtnListener);
		return aPanel;
	}

    /**
     * Worker started by updateGUI. It builds the pages through createPanel off the event thread,
     * then marks the progress dialog complete and closes it if its check box is ticked.
     */
    class SGProgressBarClass implements Runnable
    {
        private SGProgressBarDlg aSGProgressBarDlg;

        public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg)
        {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run()
        {
            execute();
        }

        private void execute()
        {
            itsChartPanel = (PCA_ChartPanel) createPanel();
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");

            if (aSGProgressBarDlg.getIsCheckBoxSelected() == true)
            {
                aSGProgressBarDlg.dispose();
            }
        }
    }

    public void removeAllPageNoBttns()
    {
        // Removes every child, including Previous, Next and the info button; addPageNoButtons adds
        // them all back.
        itsPrevNextPanel.removeAll();
    }

    public void updateGUI()
    {
        // Shows a progress dialog while a worker thread runs createPanel. The dialog's stop/close
        // button is disabled while loading.
        SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum",
                MenuBundle.getValue("LOADING_CHART"));
        itsSGProgressBarDlg.disableStopOrCloseButton();
        SGProgressBarClass aResults = new SGProgressBarClass(itsSGProgressBarDlg);
        Thread aSearched = new Thread(aResults);
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
        aSearched.start();
        itsSGProgressBarDlg.showSGProgressBarDlg();
        // If the dialog's option is 1 or 2 once it has been shown, the worker thread is stopped.
        if(itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1)
        {
            aSearched.stop();
        }
    }

    public void addPageNoButtons()
    {
        // The panel is created once and refilled on later calls.
        if (itsPrevNextPanel == null)
        {
            itsPrevNextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        }

        itsPrevNextPanel.setBackground(Color.white);
        // Previous starts disabled as plain text. Previous and Next switch to their HTML link text
        // when they become enabled.
        itsPreviousLbl = new JLabel("<html>" + itsPrevText);
        itsPreviousLbl.setText("<<Previous");
        itsPreviousLbl.setEnabled(false);
        itsPreviousLbl.addMouseListener(new MouseAdapter()
        {
            // Previous and Next only shift the numbers on the page buttons by one; they change
            // neither itsBttnNo nor the chart. Example: buttons 3 to 7 become 2 to 6, and Previous
            // disables once the first button reads 1.
            public void mouseReleased(MouseEvent me)
            {
                PButton aPButton = null;
                int aFirstNo = 0;

                if (itsPreviousLbl.isEnabled() == false)
                {
                    return;
                }

                itsNextLbl.setText("<html>" + itsNextText);
                itsNextLbl.setEnabled(true);

                // Shift every page button one page back
                for (int i=0; i <itsPButtonList.size(); i++)
                {
                    aPButton = (PButton)itsPButtonList.get(i);
                    aPButton.setText("" + (Integer.parseInt(aPButton.getText()) - 1));

                    if (aPButton.getText().equals("" + itsBttnNo))
                    {
                        aPButton.setIcon(aPButton.getPressedIcon());
                    }
                    else
                    {
                        aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                    }
                }

                aPButton = (PButton)itsPButtonList.get(0);
                aFirstNo = Integer.parseInt(aPButton.getText());

                if (aFirstNo == 1)
                {
                    itsPreviousLbl.setText("<<Previous");
                    itsPreviousLbl.setEnabled(false);
                }
            }

            public void mouseExited(MouseEvent me)
            {
                itsPreviousLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            public void mouseEntered(MouseEvent me)
            {
                itsPreviousLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
        });

        itsPreviousLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));
        itsPrevNextPanel.add(itsPreviousLbl);
        itsNextLbl = new JLabel("<html>" + itsNextText);
        itsNextLbl.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent me)
            {
                if (itsNextLbl.isEnabled() == false)
                {
                    return;
                }

                itsPreviousLbl.setText("<html>" + itsPrevText);
                itsPreviousLbl.setEnabled(true);

                PButton aPButton = null;

                // Shift every page button one page forward
                for (int i=0; i <itsPButtonList.size(); i++)
                {
                    aPButton = (PButton)itsPButtonList.get(i);
                    aPButton.setText("" + (Integer.parseInt(aPButton.getText()) + 1));

                    if (aPButton.getText().equals("" + itsBttnNo))
                    {
                        aPButton.setIcon(aPButton.getPressedIcon());
                    }
                    else
                    {
                        aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                    }
                }

                aPButton = (PButton)itsPButtonList.get(itsPButtonList.size() - 1);
                int aLastNo = Integer.parseInt(aPButton.getText());

                // Next disables when the last button reaches the final page.
                if (aLastNo == itsMaxPartNo)
                {
                    itsNextLbl.setText("Next>>");
                    itsNextLbl.setEnabled(false);
                }

            }

            public void mouseExited(MouseEvent me)
            {
                itsNextLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            public void mouseEntered(MouseEvent me)
            {
                itsNextLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
        });

        itsNextLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));

        itsPButtonList = new ArrayList();

        // At most five buttons are created, and with a single page none are drawn.
        if (itsMaxPartNo > MAX_BUTTON_ALLOWED)
        {
            itsTotalPButton =  MAX_BUTTON_ALLOWED;
        }
        else
        {
            itsTotalPButton = itsMaxPartNo;
        }

        // With five pages or fewer every page has a button, so Next starts disabled.
        if (itsMaxPartNo < (MAX_BUTTON_ALLOWED + 1))
        {
            itsNextLbl.setText("Next>>");
            itsNextLbl.setEnabled(false);
        }

        if (itsTotalPButton > 1)
            for (int i=0; i <itsTotalPButton; i++)
            {
                PButton aPButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")),
                                               new ImageIcon(itsImageLoader.getResource("images/button_2.gif")),
                                               new ImageIcon(itsImageLoader.getResource("images/button_1.gif")));
                aPButton.setPreferredSize(new Dimension(22, 22));
                aPButton.setDefaultCapable(false);
                aPButton.setText((i + 1) + "");
                aPButton.setHorizontalTextPosition(JButton.CENTER);
                aPButton.setMargin(new Insets(0, 0, 0, 0));
                aPButton.setFont(new Font("Times New Roman", Font.PLAIN, 10));

                // The current page's button starts with the pressed icon.
                if (i == (itsBttnNo -1))
                {
                    aPButton.setIcon(aPButton.getPressedIcon());
                }

                // Tooltip shows the M/Z range covered by the page
                aPButton.addMouseListener(new MouseAdapter()
                {
                    public void mouseEntered(MouseEvent me)
                    {
                        PButton aPButton = (PButton)me.getSource();
                        int aBttnNo = Integer.parseInt(aPButton.getText());

                        // Same mode test as init: matched-only pages index itsMatchedMbyZList, the
                        // others index itsMZList. Example: at 30 per page, button 2 covers indexes
                        // 30 to 59, or up to the last entry.
                        if (((itsIsMZRangeChkBoxSel == false) && (itsIsIntensityChkBoxSel == false )) || (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false))
                        {
                            if (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false )
                            {
                                int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                String aMinVal = itsMatchedMbyZList.get(aStartVal) + "";
                                String aMaxVal = "";

                                if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size())
                                {
                                    aMaxVal = itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1) + "";
                                }
                                else
                                {
                                    aMaxVal = itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1) + "";
                                }

                                aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
                            }
                            else
                            {
                                double aMinVal = 0;
                                double aMaxVal = 0;
                                aMinVal = ((Double)itsMZList.get((aBttnNo -1) * MAX_MZ_ALLOWED_IN_CHART)).doubleValue();

                                if (aBttnNo * MAX_MZ_ALLOWED_IN_CHART < itsMZList.size())
                                {
                                    aMaxVal = ((Double)itsMZList.get(aBttnNo * MAX_MZ_ALLOWED_IN_CHART -1)).doubleValue();
                                }
                                else
                                {
                                    aMaxVal = ((Double)itsMZList.get(itsMZList.size() - 1)).doubleValue();
                                }

                                aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
                            }
                        }
                        else
                        {
                            int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                            String aMinVal = itsMZList.get(aStartVal) + "";
                            String aMaxVal = "";

                            if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) > itsMZList.size())
                            {
                                aMaxVal = itsMZList.get(itsMZList.size() - 1) + "";
                            }
                            else
                            {
                                aMaxVal = itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1) + "";
                            }

                            aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
                        }
                    }
                });

                aPButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        Thread aThread = new Thread()
                        {
                            public void run()
                            {
                                if (itsRangeFromTxtField.isValidData() == false)
                                    return;

                                if (itsRangeToTxtField.isValidData() == false)
                                    return;

                                if (itsIntensityRangeTxtField.isValidData() == false)
                                    return;

                                if(itsUsrDefChartBreakUpField.isValidData() == false)
                                    return;

                                // All button icons are reset, then the clicked button's text
                                // becomes the current page.
                                for (int i=0; i <itsPButtonList.size(); i++)
                                {
                                    PButton aPButton = (PButton)itsPButtonList.get(i);
                                    aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                                }

                                ((JButton)ae.getSource()).setIcon(((JButton)ae.getSource()).getPressedIcon());
                                itsBttnNo = Integer.parseInt(((JButton)ae.getSource()).getText());
                                // showChart redraws the page from the cache or builds the missing
                                // pages.
                                showChart();

                                PButton aPButton = null;

                                for (int i=0; i <itsPButtonList.size(); i++)
                                {
                                    aPButton = (PButton)itsPButtonList.get(i);

                                    if (aPButton.getText().equals(new String(itsBttnNo + "")))
                                    {
                                        aPButton.setIcon(aPButton.getPressedIcon());
                                    }
                                    else
                                    {
                                        aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                                    }
                                }
                            }
                        };

                        SwingUtilities.invokeLater(aThread);
                    }
                });

                itsPButtonList.add(aPButton);
                itsPrevNextPanel.add(aPButton);
            }

        itsPrevNextPanel.add(itsNextLbl);

        itsMSChartPageInfoBttn = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),
                                             new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
                                             new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
        itsMSChartPageInfoBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
        itsMSChartPageInfoBttn.setDefaultCapable(false);
        itsMSChartPageInfoBttn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                Thread aThread = new Thread()
                {
                    public void run()
                    {
                        if (itsRangeFromTxtField.isValidData() == false)
                            return;

                        if (itsRangeToTxtField.isValidData() == false)
                            return;

                        if (itsIntensityRangeTxtField.isValidData() == false)
                            return;

                        if (itsUsrDefChartBreakUpField.isValidData() == false)
                            return;

                        // Page number -> M/Z range shown by the page-info dialog
                        Map aMZRangeMap = new LinkedHashMap();

                        // Page-info dialog: each page number maps to a min - max m/z string built
                        // from the same lists as the tooltips. Choosing OK jumps to the chosen
                        // page.
                        for (int aBttnNo = 1; aBttnNo <= itsMaxPartNo; aBttnNo++)
                        {
                            String aMinVal = "";
                            String aMaxVal = "";

                            if (((itsIsMZRangeChkBoxSel == false) && (itsIsIntensityChkBoxSel == false)) || (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false))
                            {
                                if (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false)
                                {
                                    int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                    aMinVal = itsMatchedMbyZList.get(aStartVal) + "";

                                    if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size())
                                    {
                                        aMaxVal = itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1) + "";
                                    }
                                    else
                                    {
                                        aMaxVal = itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART) + "";
                                    }
                                }
                                else
                                {
                                    int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                    aMinVal = itsMZList.get(aStartVal) + "";
                                    aMaxVal = "";

                                    if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size())
                                    {
                                        aMaxVal = itsMZList.get(itsMZList.size() - 1) + "";
                                    }
                                    else
                                    {
                                        aMaxVal = itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART) + "";
                                    }
                                }
                            }
                            else
                            {
                                int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                aMinVal = itsMZList.get(aStartVal) + "";
                                aMaxVal = "";

                                if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size())
                                {
                                    aMaxVal = itsMZList.get(itsMZList.size() - 1) + "";
                                }
                                else
                                {
                                    aMaxVal = itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART) + "";
                                }
                            }

                            String aMZRangeString = aMinVal + " - " + aMaxVal;
                            aMZRangeMap.put(new Integer(aBttnNo), aMZRangeString);
                        }

                        MSChartPageInfoDialog aMSChartPageInfoDlg = new MSChartPageInfoDialog(itsTopFrame, aMZRangeMap, itsBttnNo);
                        int aOption = aMSChartPageInfoDlg.getOption();

                        if (aOption == JOptionPane.OK_OPTION)
                        {
                            itsBttnNo = aMSChartPageInfoDlg.getSelectedPageNo();
                            showChart();
                        }
                    }
                };

                SwingUtilities.invokeLater(aThread);
            }
        });

        itsPrevNextPanel.add(itsMSChartPageInfoBttn);
        // The page controls sit on the left of the chart's button bar, with the action buttons on
        // the right.
        itsFinalBtnPnl.add(itsPrevNextPanel, BorderLayout.WEST);
        itsFinalBtnPnl.validate();
        itsFinalBtnPnl.repaint();
    }
	
	private void showChart()
	{
        // A cached page whose renderer matches the current style is shown as it is. Otherwise it
        // is rebuilt in the other style from its dataset and tooltip map, and the cached chart is
        // not replaced.
        if( itsBttnNoJFreeChartMap.containsKey( Integer.valueOf( itsBttnNo ) ) )
        {
        	JFreeChart aChart = ( JFreeChart ) itsBttnNoJFreeChartMap.get( Integer.valueOf( itsBttnNo ) );
        	if( itsIsColumnPlotSelected && aChart.getXYPlot().getRenderer() instanceof XYBarRenderer )
        	    itsChartPanel.setChart( aChart );
        	else if( !itsIsColumnPlotSelected && aChart.getXYPlot().getRenderer() instanceof XYLineAndShapeRenderer )
        		itsChartPanel.setChart( aChart );
        	else
        	{
        		IntervalXYDataset aDataset = ( IntervalXYDataset ) aChart.getXYPlot().getDataset();
        		JFreeChart aNewChart = null;
        		ChartData aData = new ChartData();
        		aData.setDataSet( aDataset );
        		aData.setToolTipMap( ((FragmentXYPlot) aChart.getXYPlot()).getToolTipMap() );
        		if( itsIsColumnPlotSelected )
        		    aNewChart = createChart( aData );
        		else
        			aNewChart = createScatteredChart( aData );
        		
        		itsChartPanel.setChart( aNewChart );
        	}
        	itsChartPanel.setRangeZoomable( true );
			itsChartPanel.setDomainZoomable( false );
        }
        else
        	updateGUI();
        
        // Reassign label to PButton
        if( itsBttnNo > MAX_BUTTON_ALLOWED )
        {
             // Past page 5, the buttons show the five pages ending at the current one. Example:
             // page 7 relabels them 3, 4, 5, 6 and 7.
             for( int i = 0; i < itsPButtonList.size(); i++ )
             {
        	    PButton aPButton = ( PButton ) itsPButtonList.get( i );
        	    aPButton.setText( itsBttnNo - MAX_BUTTON_ALLOWED + ( i + 1 ) + "" );
             }
        }
        else
        {
        	for( int i = 0; i < itsPButtonList.size(); i++ )
            {
       	        PButton aPButton = ( PButton ) itsPButtonList.get( i );
       	        aPButton.setText( i + 1 + "" );
            }
        }
        
        // set icon in PButton
        PButton aPButton = null;
        for( int i = 0; i < itsPButtonList.size(); i++ )
        {
        	aPButton = ( PButton ) itsPButtonList.get( i );
        	if( aPButton.getText().equals( new String( itsBttnNo + "" ) ) )
        	   aPButton.setIcon( aPButton.getPressedIcon() );
        	else
        		aPButton.setIcon( new ImageIcon( itsImageLoader.getResource( "images/button_0.gif" ) ) );
        }
        
        // enable / disable next/previous buttons
        if( itsBttnNo == itsMaxPartNo )
        {
        	// Next is disabled on the last page. Otherwise, Previous is disabled while the current
        	// page lies within the first set of buttons.
        	itsNextLbl.setText( "Next>>" );
        	itsNextLbl.setEnabled( false );
        }
        else if( itsBttnNo <= itsPButtonList.size() )
        {
        	itsPreviousLbl.setText( "<<Previous" );
        	itsPreviousLbl.setEnabled( false );
        }
        
        if(( itsBttnNo + 1 ) <= itsMaxPartNo && itsMaxPartNo > itsPButtonList.size() )
        {
        	// Next is re-enabled when a later page exists and there are more pages than buttons.
        	// Previous is re-enabled when the current page lies beyond the first button set.
        	itsNextLbl.setText( "<html>" + itsNextText );
        	itsNextLbl.setEnabled( true );
        }
        	
        if( itsBttnNo > itsPButtonList.size() && itsPButtonList.size() != 0 )
        {
        	itsPreviousLbl.setText( "<html>" + itsPrevText );
        	itsPreviousLbl.setEnabled( true );
        }
	}
	
	private LegendItemCollection createLegendItems()
	{
        // Builds the fixed legend used by both chart styles: galmetia id entries, an optional
        // water and ammonia loss key, and the matched and unmatched colour entries.
        LegendItemCollection legendItems = new LegendItemCollection();
		
		LegendItem legendItem = null;
		LegendItem secondLegendItem = null;		
		
		if( itsMSAnnotationPanel.getGalmetiaIDArray() != null )
		{
			for( int i = 0; i < itsMSAnnotationPanel.getGalmetiaIDArray().length; i++ )
			{
			    // Entries are numbered G1, G2 and so on with a white box, so they list the ids
			    // rather than colours.
			    String aGalmetiaID = itsMSAnnotationPanel.getGalmetiaIDArray()[i];
			    legendItem = new LegendItem( "G" + ( i + 1 )+ ": " + aGalmetiaID, "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white );
			    legendItems.add( legendItem );
			}
			
			// A blank entry separates the galmetia ID list from the colour key that follows.
			legendItem = new LegendItem( "    ", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white );
			legendItems.add( legendItem );
		}
		
		// fragment types that show water / ammonia losses
		if( itsSelFragTypeList.contains( new Integer( 47 ) ) ||
				itsSelFragTypeList.contains( new Integer( 44 ) ) ||
				itsSelFragTypeList.contains( new Integer( 48 ) ) ||
				itsSelFragTypeList.contains( new Integer( 45 ) ) ||
				itsSelFragTypeList.contains( new Integer( 58 ) ) ||
				itsSelFragTypeList.contains( new Integer( 55 ) ) || isGPQCSearch )
		{
            legendItem = new LegendItem( "Loss of Water", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsWaterLossColor );
            secondLegendItem = new LegendItem( "Loss of Ammonia", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsAmmnoiaLossColor );
            legendItems.add( legendItem );
            legendItems.add( secondLegendItem );
		}
        
        
        // The matched entry appears for the matched or matched/unmatched radio choices, for show
        // all, or for user-defined charts with matched rows. The unmatched entry needs
        // matched/unmatched, show all, or user-defined unmatched rows.
        if( itsIsMatchedRadioBttnSel || itsIsMatched_UnmatchedRadioBttnSel || itsIsShowAllChkBoxSelected || itsIsUserMatched )
        {
            legendItem = new LegendItem( MenuBundle.getValue( "MATCHED_TITLE" ), "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsMatchColor );
            legendItems.add( legendItem );
        }
        if( itsIsMatched_UnmatchedRadioBttnSel || itsIsShowAllChkBoxSelected || itsIsUserUnMatched )
        {
        	secondLegendItem = new LegendItem( MenuBundle.getValue( "UNMATCHED_TITLE" ), "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsUnMatchColor );
            legendItems.add( secondLegendItem );
        }
        
        return legendItems;
	}

	/**
	 * This method returns itsTableSelFragMbyZList	
	 * 	
	 * @return java.util.List	
	 */
	public List getTableSelFragMbyZList() 
	{
		return itsTableSelFragMbyZList;
	}
	/**
	 * This method sets itsTableSelFragMbyZList
	 */
	public void setTableSelFragMbyZList( List theTableSelFragMbyZList ) 
	{
		itsTableSelFragMbyZList = theTableSelFragMbyZList;
	}

	/**
	 * This method returns itsMZToolTipsMap	
	 * 	
	 * @return java.util.Map	
	 */
	public Map getMZToolTipsMap() 
	{
		return itsMZToolTipsMap;
	}
	/**
	 * This method sets itsMZToolTipsMap
	 */
	public void setMZToolTipsMap( Map theMZToolTipsMap ) 
	{
		// A replaced map reaches the chart panel only the next time createPanel passes it on.
		itsMZToolTipsMap = theMZToolTipsMap;
	}
	
	/**
	 * This method returns itsMZFragTypesMap	
	 * 	
	 * @return java.util.Map	
	 */
	public Map getMZFragTypesMap() 
	{
		return itsMZFragTypesMap;
	}
	/**
	 * This method sets itsMZFragTypesMap
	 */
	public void setMZFragTypesMap( Map theMZFragTypesMap ) 
	{
		itsMZFragTypesMap = theMZFragTypesMap;
	}
	
	/**
	 * This method returns itsSelRowMap	
	 * 	
	 * @return java.util.Map	
	 */
	public Map getSelRowMap() 
	{
		return itsSelRowMap;
	}
	/**
	 * This method sets itsSelRowMap and copies it into the fragment table view
	 */
	public void setSelRowMap( Map theSelRowMap ) 
	{
		itsSelRowMap = theSelRowMap;
		itsFragmentInformationTableView.getMbyZSelFragMap().clear(); // removing old selected fragments from map  
		itsFragmentInformationTableView.getMbyZSelFragMap().putAll( itsSelRowMap );
	}
}
