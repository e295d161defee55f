package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.awt.GradientPaint;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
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
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;

public class FragmentChartDialog extends PAbstractDlg {

   private TopFrame itsTopFrame;

   /**
    * Whether the column plot type is selected.
    */
   private boolean itsIsColumnPlotSelected = false;

   private ChartPanel itsChartPanel;
   private ClassLoader itsImageLoader;
   private DecimalFormat itsDecimalFormat;
   DecimalFormat itsFormat;

   /**
    * Button for exporting the chart data.
    */
   private PButton itsExportBtn;

   /**
    * Button for the zooming in the chart
    */
   private PButton itsZoomInButton;

   /**
    * Button for restoring the chart zoom
    */
   private PButton itsRestoreButton;

   /**
    * Button for the zooming out the chart
    */
   private PButton itsZoomOutButton;

   /**
    * Button for showing the Galmetia Structure drawing for the given composition
    */
   private JButton itsGalmetiaStrucButton;

   /**
	    * Button for showing the chart in full screen.
	    */
   private PButton itsShowFullScreen;

   /**
    * Panel Containing the Export button,Zoom In, Zoom Out Buttons and the Previous Next labels
    */
   private JPanel itsFinalBtnPnl;

   /**
    * Panel Containing the Previous and Next labels
    */
   private JPanel itsPrevNextPanel;

   /**
    * Panel Containing the checkBox,textField related information
    */
   private JPanel itsChartDlgFilterPanel;

   /**
    * Filter Update Button
    */
   private JButton itsUpdateBttn	= null;

   /**
    * Plot button.
    */
   private PButton itsPlotBtn;

   /**
    * ArrayList to store the m/z values for the given MS or MS n type ,irrespective of the value of the
    * intensity.
    */
   private ArrayList itsMZList			= null;

   /**
    * ArrayList to store the intensity values for the given MS or MS n type.
    */
   private ArrayList itsIntensityList	= null;

   /**
    * Panel holding the MS annotation data.
    */
   private MSAnnotationPanel				itsMSAnnotationPanel			= null;

   private ArrayList							itsMSProfileMZList			= null;
   private ArrayList							itsMSProfileIntensityList	= null;
   private Map									itsMbyZFragMap					= null;

   /**
    * Declaring the checkboxes
    */
   private JCheckBox							itsMZRangeChkBox;
   private boolean							itsIsMZRangeChkBoxSel;

   /**
    * Text field for the upper end of the m/z range
    */
   private DoubleField						itsRangeToTxtField;

   /**
    * Text field for the lower end of the m/z range
    */
   private DoubleField						itsRangeFromTxtField;

   private boolean							itsIsIntensityChkBoxSel;
   private IntegerField						itsIntensityRangeTxtField;
   private JCheckBox							itsIntensityChkBox;
   private JCheckBox							itsReferencePeakChkBox;
   private JComboBox							itsReferencePeakCmbBox;
   private boolean							itsIsRefPeakChkBoxSel;
   private JComboBox							itsChargeStateCmbBox;

   /**
    * data structure to store the data in pbutton with their dialog (frame)
    */
   private Map									itsBttnNoJFreeChartMap			= new LinkedHashMap();

   private boolean										itsIsUpdateBttnClicked		= false;

   /**
    * ChartDlgFilterData to store the ChartDlgFilter related data.
    */
   private ChartDlgFilterData					itsChartDlgFilterData			= null;

   /**
    * The lower bound of m/z allowed in the chart.
    */
   final private int		MIN_MZ_ALLOWED_IN_CHART	= 10;

   /**
    * A fixed upper bound on m/z; the field below starts from it and is reset to it again in the
    * constructor.
    */
   private int		MAX_MZ_ALLOWED_IN_CHART	= 30000;

   /*Maximum m/z value allowed*/
   private int				MAX_MZ_ALLOWED					=	MAX_MZ_ALLOWED_IN_CHART;

   /**
    * denoting mininum number of buttons to be displayed in the panel.
    */
   private int itsBttnNo	= 1;

   /**
    * Panel for inclusion of two more panels(ie filterpanel and final buttonpanel) for proper<br>
    * positioning of these panel.
    */
   private JPanel					itsMainFilterPanel;

   /**
    * Label for acting as a link to the Previous button
    */
   private JLabel					itsPreviousLbl;

   /**
    * Label for acting as a link to the Next Button
    */
   private JLabel					itsNextLbl;

   /**
    * Vector list of the PButtons.
    */
   private List	itsPButtonList;

   /**
    * Text String(Html format) for the Previous Label.
    */
   private String				itsPrevText	=	"<body>"	+
														   "<a href = \"\">&lt;&lt;Previous</a>"	+
														   "</body>"	+
														   "</html>";

   /**
    * Text String(Html format) for the Next Label.
    */
   private String				itsNextText	=	"<body>"	+
														   "<a href = \"\">Next&gt;&gt;</a>"	+
														   "</body>"	+
														   "</html>";

   /**
    * Variable to store the total chart panel
    */
   private int itsTotalPButton	= 0;

   /**
    * PButton to display the page no for each chart panel
    */
   private PButton itsMSChartPageInfoBttn;

   /**
    * Variable to store the number of button to be added in the main panel
    */
   private int itsMaxPartNo	= 0;

   /**
    * constant for the maximum number of buttons allowed
    */
   private int MAX_BUTTON_ALLOWED	= 8;

   /*	Color of the m/z value which is matching		*/
   private Color					itsMatchColor;
   /*	Color of the m/z value which is not matching	*/
   private Color					itsUnMatchColor;

   /**
    * Color of Water Loss Fragments.
    */
   private Color itsWaterLossColor;

   /**
    * Color of Ammonia Loss Fragments
    */
   private Color itsAmmnoiaLossColor;

   /**
    * String which reperesents the help file name
    */
   private String itsHelpFileName;

   /**
    * Variable to store the name of the FragName representing the FragType
    * e.g B,C, AA, AB etc
    */
   private List itsIonTypeList;

   /**
    * Variable to store the M/Z values of the m/z list supplied from the Search Result.
    */
   private List itsMatchedMbyZList;

   /**
    * Variable to store the Orginal M/Z values of the m/z list supplied from the Search Result.
    */
   private List itsOrgMatchedMbyZList;

   /*
    * Original values of the matched M/Z, used as the items of the reference peak combo box
    */
   private Vector itsOrgValMatchedMbyZVector	= new Vector();

   /*
    * Declaring List for to store the charge state values for fragment
    */
   private List itsChargeStateList;

   /*
    * Fragment markers added to the plot.
    */
   FragmentMarker itsMarkerArray[]	= new FragmentMarker[0];

   private FragmentAnnotationData itsAnnoData	= new FragmentAnnotationData();

   /**
    * Flag to validate the FragmentAnnotationData
    */
   private boolean isErrorFragmentAnnotation = false;

   /*
    * minimum value of the difference between the two m/zValues to display the values in the chart
    */
   private double MIN_MZ_DIFF	= 0;

   /**
    * Maximum MZ for reducing the font size
    */
   final double MAX_MZ_MIN_FONT	= 3000;

   /**
    * Minimum Font for Chart
    */
   final int MIN_FONT_SIZE	= 8;

   /**
    * Core Branch text in the upper case
    */
   private final String CORE_BRANCH	= MenuBundle.getValue("CORE_BRANCH_TITLE");

   /**
    * Index of the core branch
    */
   private final int CORE_BRANCH_INDEX	= 1;

   /**
    * Whether the core has been added
    */
   private boolean isCoreAdded = false;
   
   private int itsMaxImgHeight	= 0;

   /**
    *Stores the m/z values of the selected fragments.
    */
   private List itsSelMbyZList	= null;

   /**
    *Stores the Original m/z values of the selected fragments.
    */
   private List itsOrgValSelMbyZList	= null;

   /**
    *Stores the Fragment Names of the selected fragments.
    */
   private List itsSelFragNameList	= null;

   /**
    *Stores the charge state of the selected fragments.
    */
   private List itsSelChargeStateList	= null;

   /**
    *OK button of the fragment information panel.
    */
   private JButton itsOkBtnforFragmentnformationPanel;

   /**
    * Panel for Displaying the Fragmentnformation.
    */
   private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView(this);

   /**
    * PeptideParameter object to get the Peptide Sequence.
    */
   private PeptideParameter itsPeptideParameter	= null;

   /**
    * if true ,then panel is showing the Galmetia fragment information <br>
    * if false ,then panel is showing the Peptide fragment information
    */
   private boolean itsIsGalmetiaFragRBtnSel	= true;

   /**
    * charArray to store Peptide Sequence.
    */
   private char itsAminoAcidsArray[];

   /**
    * position of glycosylation in the peptide sequence.
    */
   private int itsSiteOfGlycosylation	= -1;

   /**
    * if true, N terminal is selected for Peptide FragmentInformation, otherwise C terminal.
    */
   private boolean itsIsNTerminalSel	= true;

   /**
    * Collection which stores the FragName & its Cartoon .
    */
   private Map									itsFragNameCartoonMap	= new LinkedHashMap();

   /**
    * Collection which stores the FragName & its FragType.
    */
   private Map									itsFragNameTypeMap		= new LinkedHashMap();

   /**
    * Peak Mass for which the graph is drawn.
    */
   private Double itsPeakMbyZValue	= new Double(0.0);

   private Map		itsMbyZChargeStateFragNameMap	= null;
   private Map		itsTempMbyZChargeStateListMap	= null;
   private Vector	itsTempChargeStateVector		= new Vector();
   private Map		itsMZChargeListMap				= new HashMap();

   private int itsSearchParamChargeState	= 1;

   /**
    * Variable which denotes whether lossofAmmonia checkbox is selected or not.
    */
   private boolean itsIsLossOfAmmoniaChkBoxSel;

   /**
    * Variable which denotes whether lossofWater checkbox is selected or not.
    */
   private boolean itsIsLossOfWaterChkBoxSel;

   /**
    * Data-Structure which holds the MZ values forcefully imposed for display in the ChartPanel.
    */
   private List itsToBeCompulsarilyAddedMZList;

   /**
    * Data-Structure which holds the Intensity values forcefully imposed for display in the ChartPanel.
    */

   private List itsToBeCompulsarilyAddedMZIntensityList;

   /**
    * Stores the NTermLevel fragment names added due to Loss modifications taking place in the FragName;
    */
   private Map itsAddedNTermLvlFragNameMap;

   /**
    * Stores the CTermLevel fragment names added due to Loss modifications taking place in the FragName;
    */

   private Map itsAddedCTermLvlFragNameMap;

   /**
    * Stores the Fragment Level Selected from Fragment Combo Box
    */

   private List itsFragLevelSelList	= new ArrayList();

   /**
    * Data which contains the mapping for Mass of the ZMTable Peak to its corresponding FragLevel List
    */
   private Map itsMZFragListMap;

   /**
    * screen factor for reducing the font and height of chart panel
    */
   private final int SCREEN_FACTOR	= 20;

   /**
    * ComboBox of galmetia fragment.
    */
   private JComboBox itsGalmetiaFragTypeCmbBox;

   /**
    * ComboBox of Peptide fragment.
    */
   private JComboBox itsPeptideFragTypeCmbBox;

   /**
    * RadioButton for Galmetia Fragment type.
    */
   private JRadioButton itsGalmetiaFragTypeRBttn;

   /**
    * RadioButton for Peptide Fragment type.
    */
   private JRadioButton itsPeptideFragTypeRBttn;

   /**
    * RadioButton to switch the chart representation on the basis of fragment level
    */
   private JRadioButton itsFilteringOptionRBttn;

   /**
    * Button for selecting the fragment type for filtering
    */
   private JButton itsSelectFragTypeBttn;

   /**
    * Displacement level added to the X axis values
    */
   private int itsDisplacementLevel	= 0;

   /*
    * Default displacement level
    */
   private int itsDefaultDisplacementLevel	= 5;

   /*
    * Stores the Galmetia fragType.
    */
   private String itsGlyFragArr[]		=	{	MenuBundle.getValue("B_FRAG_TYPE"),
															   MenuBundle.getValue("C_FRAG_TYPE"),
															   MenuBundle.getValue("Y_FRAG_TYPE"),
															   MenuBundle.getValue("Z_FRAG_TYPE")};

   /*
    *  Stores the GlyGlyFragmentTye
    */
   private String itsGlyGlyFragArr[]	= {MenuBundle.getValue("ZZ_FRAG_TYPE"),
													 MenuBundle.getValue("YY_FRAG_TYPE"),
													 MenuBundle.getValue("YB_FRAG_TYPE"),
													 MenuBundle.getValue("CZ_FRAG_TYPE"),
													 MenuBundle.getValue("YZ_FRAG_TYPE"),
													 MenuBundle.getValue("BZ_FRAG_TYPE"),
													 MenuBundle.getValue("CY_FRAG_TYPE")};

   /*
    * Stores the N Terminal Fragment Level.
    */
   private String itsNTerFragArr[]		= {MenuBundle.getValue("PA_FRAG_TYPE"),
														 MenuBundle.getValue("PB_FRAG_TYPE"),
														 MenuBundle.getValue("PC_FRAG_TYPE")};

   /*
    *Stores the C Terminal Fragment Level.
    */
   private String itsCTerFragArr[]		= {MenuBundle.getValue("PX_FRAG_TYPE"),
														 MenuBundle.getValue("PY_FRAG_TYPE"),
														 MenuBundle.getValue("PZ_FRAG_TYPE")};

   /*
    * Stores the N Terminal Loss Of Water Fragment Level.
    */
   private String itsNTerLossofWaterFragArr[]	= {	MenuBundle.getValue("PHA_FRAG_TYPE"),
																 MenuBundle.getValue("PHB_FRAG_TYPE")};
   /*
    * Stores the N Terminal Loss Of Ammonia Fragment Level.
    */
   private String itsNTerLossofAmmoniaFragArr[]	= {MenuBundle.getValue("PAA_FRAG_TYPE"),
																	 MenuBundle.getValue("PAB_FRAG_TYPE")};
   /*
    *  Stores the C Terminal Loss Of Water Fragment Level.
    */
   private String itsCTerLossofWaterFragArr[]	= {MenuBundle.getValue("PHY_FRAG_TYPE")};

   /*
    *  Stores the C Terminal Loss Of Ammonia Fragment Level.
    */
   private String itsCTerLossofAmmoniaFragArr[]	= {MenuBundle.getValue("PAY_FRAG_TYPE")};

   /*
    *Stores the ZoomInOptions Array
    */
   private String itsZoomInOptionArr[]	= {MenuBundle.getValue("ZOOM_GALMETIA_FRAG"),	MenuBundle.getValue("ZOOM_SPECTRA"),
														   MenuBundle.getValue("ZOOM_BOTH")};

   /**
    *Stores the TempSelFragList, used for storing the list of fragments of particular MZ tag cell.
    */
   private List												itsTempSelMbyZList				= null;
   private boolean											itsIsToUpdateFragType			= false;

   private int													itsProfileNo						= -1;

   /**
    * true - the component is of GlyGly type otherwise false (Galmetia);
    */

   private boolean itsIsGlyGly	= false;

   /**
    * Total width of the fragment cartoons
    */

   private int itsTotalCartoonWidth	= 0;
   private int CARTOON_GAP				= 10;

   /**
    * Splitting the dialog frame in to two halves for getting the chart panel and fragment annotation<br>
    * panel
    */
   private JSplitPane itsSplitPane;

   /**
    * Splitting the total panel of galmetia fragment info in to two halves for getting the fragment
    * colorination and size change.
    */
   private JSplitPane itsFragmentnformationPanelSplitPane;
   /**
    * Zoom type,selected when user clicks on zoom In Button.
    */
   private int itsZoomType = 1;

   /**
    * scaling factor
    */
   private double itsScalingFactor	= .05;
   private JComboBox itsGalmetiaZoomTypeCmbBox;

   private Vector itsGalmetiaZoomTypeVector;

   /**
    *Width of the Chart Panel
    */
   private int itsWidth	= 500;

   /**
    *Height of the Chart Panel
    */
   private int itsHeight	= 500;

   private boolean itsIsToRemoveCompulsarily	= false;

   /**
    *  itsBChkBox for B Frag Type.
    */
   private JCheckBox itsBChkBox;

   /**
    *  itsCChkBox for C Frag Type.
    */
   private JCheckBox itsCChkBox;

   /**
    *  itsYChkBox for Y Frag Type.
    */
   private JCheckBox itsYChkBox;

   /**
    *  itsZChkBox for Z Frag Type.
    */
   private JCheckBox itsZChkBox;

   /**
    *  itsGlyAllChkBox for All Frag Type.
    */
   private JCheckBox itsGlyAllChkBox;

   /**
    *  RadioButtons for B Frag Type
    */
   private JRadioButton itsBRBttn;

   /**
    *  RadioButton for CFrag Type.
    */
   private JRadioButton itsCRBttn;

   /**
    *  RadioButton for Y Frag Type.
    */
   private JRadioButton itsYRBttn;

   /**
    *  RadioButton for Z Frag Type.
    */
   private JRadioButton itsZRBttn;

   /**
    *  RadioButton for Z-Z Frag Type.
    */
   private JRadioButton itsZZRBttn;

   /**
    * RadioButton for Y-Y Frag Type
    */
   private JRadioButton itsYYRBttn;

   /**
    * RadioButton for B-Y Frag Type.
    */
   private JRadioButton itsBYRBttn;

   /**
    * RadioButton for C-Z Frag Type.
    */
   private JRadioButton itsCZRBttn;

   /**
    * RadioButton for Z-Y Frag Type.
    */
   private JRadioButton itsZYRBttn;

   /**
    * RadioButton for B-Z Frag Type.
    */
   private JRadioButton itsBZRBttn;

   /**
    * RadioButton for C-Y Frag Type.
    */
   private JRadioButton itsCYRBttn;

   /**
	 *  RadioButton for Galmetia Fragment Type.
	 */
   private JRadioButton itsGlyRBttn;

   private JRadioButton							itsGlyGlyRBttn;

   /**
	 * 	Variable to store the M/Z value, which are checked according to <br>
	 * the fragment radio button getting selected
	 */
   private List<String> itsImageFragNameList	= null;

   /**
	 * 	Button to update the Fragment Panel to observe the changes in the<br>
	 * Fragment Name selction
	 */
   private JButton itsFilterUpdateBttn	= null;

   /**
	 * Variable to decide to update the Fragment Name button <br>
	 * on the basis of the <b>itsSelMbyZList</b>. <br>
	 */
   private boolean itsIsFragbuttonUpdate =	true;
  
   /**
    * Selected Adduct List
    **/
   private List itsSelAdductList = null;

   private List itsAdductList = null;
   
   private boolean itsFromSGProgress = false;

   private String itsSearchParamAdduct = "";

   /**
    * Viewing option for Fragment Navigation on the basis the fragment type
    * 
    */
   private boolean aIsSuccesiveRepresentation = true;
   
   /**
    * Render RowMap to Store Rendered Row
    */
   private Map itsSelRowMap = new LinkedHashMap();
   
   /**
    * Original Peak Mass, added as the reference mass to the reference peak combo box
    */
   private Double itsOrgPeakMbyZValue	= new Double(0.0);
   
   /*
    * cartoon chart panel
    */
   CartoonChartPanel itsCartoonChartPanel;

	/**
	 * Constructor for displaying the MS Graph
	 * @param theTopFrame top frame.
	 * @param theTitle FragmentChartDialog title.
	 * @param theAnnoData FragmentAnnotationData.
	 * @param theMatchColor match color.
	 * @param theUnMatchColor unmatch color.
	 * @param theHelpFileName help file name.
	 * @param thePeptideParameter <code>PeptideParameter</code>.
	 * @param theIsGalmetiaFragRBtnSel boolean to check galmetia fragment .
	 * @param theIsNTerminalSel boolean to check N terminal Selected or not.
	 * @param theWaterLossColor water loss color
	 * @param theAmmoniaLossColor Ammonia Loss Color.
	 * @param theIsLossOfAmmoniaSel boolean to check Loss of Ammonia Selected or not.
	 * @param theIsLossOfWaterSel boolean to check Loss of water Selected or not.
	 */
	public FragmentChartDialog(TopFrame theTopFrame,
										String theTitle,
										FragmentAnnotationData theAnnoData ,
										Color theMatchColor,
										Color theUnMatchColor,
										String theHelpFileName,
										PeptideParameter thePeptideParameter,
										boolean theIsGalmetiaFragRBtnSel,
										boolean theIsNTerminalSel,
										Color theWaterLossColor,
										Color theAmmoniaLossColor,
										boolean theIsLossOfAmmoniaSel,
										boolean theIsLossOfWaterSel)
	{
		super(theTopFrame,theTitle);

		// This is the same value the field initialiser already assigned.
		MAX_MZ_ALLOWED = MAX_MZ_ALLOWED_IN_CHART;

		this.itsTopFrame = theTopFrame;
		this.itsMatchColor = theMatchColor;
		this.itsUnMatchColor = theUnMatchColor;
		this.itsWaterLossColor = theWaterLossColor;
		this.itsAmmnoiaLossColor = theAmmoniaLossColor;

		this.itsHelpFileName = theHelpFileName;
		this.itsAnnoData = theAnnoData;
		// The column plot flag is decided once, here, from the plot type in the annotation data;
		// later changes to that data do not update it.
		if(itsAnnoData.getPlotTypeIndex() == FragmentAnnotationData.PLOT_TYPE_COLUMN)
		{
			itsIsColumnPlotSelected = true;
		}

		itsImageLoader = this.getClass().getClassLoader();

		// The pattern prints up to nine decimal places and drops trailing zeros; for example
		// 1234.5000 formats as 1234.5 and 1234.0 as 1234.
		itsDecimalFormat = new DecimalFormat("0.#########");

		itsFormat = new DecimalFormat("0.#########");

		itsMatchedMbyZList = new ArrayList();
		itsChargeStateList = new ArrayList();

      itsTempSelMbyZList = new ArrayList();
		itsSelMbyZList = new ArrayList();
		itsOrgValSelMbyZList = new ArrayList();
		itsSelFragNameList = new ArrayList();
		itsSelChargeStateList = new ArrayList();

		itsPeptideParameter = thePeptideParameter;
		// Without a peptide parameter the amino acid array stays null and the glycosylation site
		// stays at -1.
		if(itsPeptideParameter != null)
		{
			itsAminoAcidsArray = itsPeptideParameter.getPeptideSeq().toCharArray();
			itsSiteOfGlycosylation = itsPeptideParameter.getSiteOfGlycosylation();
		}

		itsIsGalmetiaFragRBtnSel = theIsGalmetiaFragRBtnSel;

		itsIsNTerminalSel = theIsNTerminalSel;

		itsIsLossOfAmmoniaChkBoxSel = theIsLossOfAmmoniaSel;

		itsIsLossOfWaterChkBoxSel = theIsLossOfWaterSel;

		// The search charge state and adduct are read once at construction and are appended later
		// as the entries for the peak itself.
		itsSearchParamChargeState = itsTopFrame.getGalmetiaManager().getSearchChargeState();

		itsSearchParamAdduct = itsTopFrame.getGalmetiaManager().getStandardSearchParameters().getSelectedAdduct();
		itsToBeCompulsarilyAddedMZList = new ArrayList();
		itsToBeCompulsarilyAddedMZIntensityList = new ArrayList();

		itsMbyZChargeStateFragNameMap = new LinkedHashMap();
		itsTempMbyZChargeStateListMap = new LinkedHashMap();

		itsAddedNTermLvlFragNameMap = new HashMap();
		itsAddedCTermLvlFragNameMap = new HashMap();

		itsSelAdductList = new ArrayList();
		itsAdductList = new ArrayList();

	} //end of constructor

   

    /**
	 *	Method for creating the Dataset to be plotted in the JFreeChart
	 * @param theMatchedList set of Matched Fragment.
	 * @param theUnmatchedList set of Unmatched Fragment.
	 *@return dataset created for creating chart.
	 */
	private IntervalXYDataset createXYDataset(List theMatchedList,List theUnmatchedList)
	{
		XYSeriesCollection aCollection = new XYSeriesCollection();


		//for displaying the matched list of data.
		if(theMatchedList.size() > 0)
		{
            // Each series is sorted by x and rejects duplicate x values, so the same m/z appearing
            // twice in one list makes add throw an exception.
            XYSeries aSeries1 = new XYSeries(MenuBundle.getValue("MATCHED_TITLE"), true, false);

			for(int i = 0; i < theMatchedList.size(); i++)
			{
				List aList = (List)theMatchedList.get(i);
				// Each entry must be a list whose first element is the m/z and whose second is the
				// intensity; both are parsed from their string form, so a non-numeric element
				// makes parsing throw.
				double aXValue = Double.parseDouble(aList.get(0).toString());
				double aYValue = Double.parseDouble(aList.get(1).toString());
				aSeries1.add(aXValue, aYValue); //start point
			}
			aCollection.addSeries(aSeries1);
		}

		if(theUnmatchedList.size() > 0)
		{
            XYSeries aSeries2 = new XYSeries(MenuBundle.getValue("UNMATCHED_TITLE"), true, false);
			for(int i = 0; i < theUnmatchedList.size(); i++)
			{
				List aList = (List)theUnmatchedList.get(i);
				double aXValue = Double.parseDouble(aList.get(0).toString());
				double aYValue = Double.parseDouble(aList.get(1).toString());
				aSeries2.add(aXValue, aYValue); //start point
			}
			aCollection.addSeries(aSeries2);
		}

		return aCollection;
	}

	/**
	 *	Method for creating chart.
	 *@param theChartData Data set used for plotting the chart.
	 * @return JFreeChart.
	 */
	private JFreeChart createChart(ChartData theChartData)
	{

		//create the chart . . .
		JFreeChart jfreechart = ChartFactory.createXYBarChart(
               "", //	 Title
               "m/z", // X axis label
			   false , // check for the Sub Title
               MenuBundle.getValue("EDITORDLG_INTENSITY"), // Y axis Label
               theChartData,			// dataset
               PlotOrientation.VERTICAL,
               true,					// legend
               true,					// tool tips
               false 					// urls
               );

		jfreechart.setBackgroundPaint(Color.white);

		//get a reference to the plot . . .
		XYPlot aXYPlot = (XYPlot) jfreechart.getPlot();
		aXYPlot.setBackgroundPaint(Color.white);

		aXYPlot.setDomainGridlinePaint(Color.lightGray);
		aXYPlot.setDomainGridlinesVisible(true);
		aXYPlot.setRangeGridlinePaint(Color.lightGray);

		aXYPlot.setNoDataMessagePaint(Color.red);
		aXYPlot.setNoDataMessage("NO MATCH FOUND");

		// The fragment markers are added before the renderer is set up; an empty marker array adds
		// none.
		for(int i = 0 ; i < itsMarkerArray.length ; i++)
		{
			aXYPlot.addFragmentMarker(itsMarkerArray[i] );
		}


		NumberAxis numberaxis = (NumberAxis) aXYPlot.getRangeAxis();
		// Integer tick units keep the intensity axis from showing fractional ticks.
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		// The upper margin of 0.5 adds half the data range above the tallest bar, leaving room for
		// the rotated labels and fragment markers.
		numberaxis.setUpperMargin(0.5);


		XYBarRenderer aXYBarRenderer = (XYBarRenderer)aXYPlot.getRenderer();

		// The legend is fixed, so it shows the items from createLegendItems rather than one item
		// per dataset series.
		aXYPlot.setFixedLegendItems(createLegendItems());

		aXYBarRenderer.setDrawBarOutline(true);
		// Both gradient endpoints are the same colour at the same point, so each gradient paints
		// one flat colour.
		GradientPaint gradientpaint1 =
                    new GradientPaint(0.0F,
					 0.0F,
					 itsUnMatchColor,
					 0.0F,
					 0.0F,
					 itsUnMatchColor);

		GradientPaint gradientpaint = new GradientPaint(0.0F,
					 0.0F,
					 itsMatchColor,
					 0.0F,
					 0.0F,
					 itsMatchColor);

		// The series index depends on which series createXYDataset actually added: an empty list
		// adds no series, so when only unmatched data exists it sits at index 0 and takes the
		// unmatched colour there.
		if(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
		{
				// Both series are present only when the matched list and the m/z list are
				// non-empty; matched data is then series 0 and unmatched data is series 1.
				if(itsMatchedMbyZList.size() >0 && itsMZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0,gradientpaint);
					aXYBarRenderer.setSeriesPaint(1,gradientpaint1);
				}
				else if(itsMatchedMbyZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0,gradientpaint);
				}
				else if(itsMZList.size() > 0)
				{
					aXYBarRenderer.setSeriesPaint(0,gradientpaint1);
				}
			}
		else
		{
				// When unmatched fragments are not plotted, only series 0 is coloured, always with
				// the match colour.
				aXYBarRenderer.setSeriesPaint(0,gradientpaint);
		}
		// The bar outline is switched on and then off again before any drawing takes place, so
		// bars are drawn without an outline.
		aXYBarRenderer.setDrawBarOutline(false);

		ValueAxis aValueAxis = aXYPlot.getDomainAxis();
		aValueAxis.setLowerMargin(0.02);
		aValueAxis.setUpperMargin(0.1);

		//for setting the labels's to be displayed or not . . .
		aXYBarRenderer.setItemLabelsVisible(true);
    	// A rotation of minus pi over 2 turns each item label a quarter turn so it reads
    	// vertically above the top of its bar.
    	final ItemLabelPosition aItemLabelPosition = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12
                , TextAnchor.CENTER_RIGHT
                , TextAnchor.CENTER_LEFT
                , (-Math.PI/2)); //setting the angle for the display

    	aXYBarRenderer.setPositiveItemLabelPosition(aItemLabelPosition);

		//To set the MZ Value for the newly supplied list
		if(itsSelMbyZList.isEmpty())
	    {
	    	itsSelMbyZList.addAll(itsTempSelMbyZList);
	    }
		//To set the ChargeState Value for the newly supplied list
	    if(itsSelChargeStateList.isEmpty())
	    {
	    	itsSelChargeStateList.addAll(itsChargeStateList);
	    }
	    //To set the MbyZ ChargeState List Map value for the newly supplied data
	    if(itsMZChargeListMap.isEmpty())
	    {
	    	itsMZChargeListMap.putAll(itsTempMbyZChargeStateListMap);
	    }

		//To set the MbyZ ChargeState Adduct value for the newly supplied data
		if(itsSelAdductList.isEmpty())
	    {
	    	itsSelAdductList.addAll(itsAdductList);
	    }
	    // The keys of the m/z to charge-state map only seed the original-value list when it is
	    // empty, so a selection the user already made is never overwritten on a redraw.
	    if(itsOrgValSelMbyZList.isEmpty())
	    	itsOrgValSelMbyZList.addAll(itsMZChargeListMap.keySet());


	    if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
	    	//Updating the ReferencePeak Combo with the 
	    	//ZMPanel Peaks i.e. MZChargeMap keys
	    	//i.e. when m/z List Dialog is shown in Sequential Manner
	    	if(itsOrgValMatchedMbyZVector.isEmpty() && itsReferencePeakCmbBox != null )
	    	{
	    		itsOrgValMatchedMbyZVector.addAll(itsMZChargeListMap.keySet());
	    		itsOrgValMatchedMbyZVector.add(itsOrgPeakMbyZValue);//add the refreshed Reference Mass
	    		Collections.sort(itsOrgValMatchedMbyZVector);
	    		// The combo is refreshed and moved to its last item only when the fragment button
	    		// update flag is set; after the sort that last item is the largest m/z in the
	    		// vector.
	    		if (itsIsFragbuttonUpdate)
	    		{
	    			itsReferencePeakCmbBox.updateUI();
	    			itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount() - 1);
		    	}
	        }
	    		// In the sequence view the renderer gets copies of the selected m/z and
	    		// charge-state lists with the peak itself appended, so the stored selection lists
	    		// are never grown by the peak entry; the peak m/z and the search charge state
	    		// share the same last index in both copies.
	    		List aManipulatedList = new ArrayList(itsSelMbyZList);
	    		aManipulatedList.add(itsPeakMbyZValue);
		    	aXYBarRenderer.setTableSelFragMbyZList((aManipulatedList));
		    	
		    	aManipulatedList = new ArrayList(itsSelChargeStateList);
		    	aManipulatedList.add(new Integer(itsSearchParamChargeState));
		    	aXYBarRenderer.setSelChargeStateList((aManipulatedList));

		    	// Adducts are passed to the renderer only when a user-defined adduct is selected
		    	// on the active frame's annotation panel, so in every other case the renderer
		    	// keeps whatever adduct list it had.
		    	if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
		    	{
		    		aManipulatedList = new ArrayList(itsSelAdductList);
			    	aManipulatedList.add(itsSearchParamAdduct);
			    	aXYBarRenderer.setSelAdductList((aManipulatedList));
		    	}
	    }
	    else
	    {
	    	// Outside the sequence view the renderer receives the stored lists themselves rather
	    	// than copies, and no peak entry is appended.
	    	aXYBarRenderer.setTableSelFragMbyZList(itsOrgValSelMbyZList);
	    	aXYBarRenderer.setSelChargeStateList(itsSelChargeStateList);
	    	if (TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getIsUserDefinedAdductSelected())
	    	{
	    		aXYBarRenderer.setSelAdductList(itsSelAdductList);
	    	}
	    }
		aXYBarRenderer.setSelFragNameList(itsSelFragNameList);


	    aXYBarRenderer.setAmmnoiaLossColor(itsAmmnoiaLossColor);
	    aXYBarRenderer.setWaterLossColor(itsWaterLossColor);
	    // The charge-state map is read from the annotation panel on each call, so that panel must
	    // be set before the chart is created.
	    aXYBarRenderer.setChargeStateMap(itsMSAnnotationPanel.getFragChargeState());
	    // Sequence view mode is set on every call, so the renderer always matches the current plot
	    // view.
	    if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
	    	//fragment annotation chart drawn in sequential manner
	    	aXYBarRenderer.setSeqView(true);
		}
        else
        {
        	aXYBarRenderer.setSeqView(false);
        }
		return jfreechart;
	}//end of createChart method.	    
}
